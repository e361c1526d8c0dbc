/*
 * Holds an ordered list of CertificateExtensionCRLDistPointDto entries for the
 * PersistenceObjectCollection interface, with counting, adding, removing, searching, indexing and
 * printing all forwarded to that single list. Persistence is handed off whole: load and save give
 * a POMechanism this object and its runtime class. The two-argument get writes nothing to the
 * encoded form, set forwards to the superclass, and the one-argument variants call them with a
 * null mechanism. The list reference can be replaced through the setter or copy, and the getter
 * exposes it directly.
 */
package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;
import com.cs.persistence.pobject.PersistenceObjectCollection;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * <p>Title: CollOfCertificateExtensionCRLDistPointDto</p>
 * <p>Description: The data information for a collection of <code>CertificateExtensionCRLDistPointDto</code> objects</p>
 * <p>The <code>CollOfCertificateExtensionCRLDistPointDto</code> class is a PersistenceObjectCollection 
 * class for the CRL Distribution Point for the extensions on the certificate template.</p>
 */
public class CollOfCertificateExtensionCRLDistPointDto  extends PersistenceObjectCollection
{

	/**
	 * Starts empty; keeps entries in insertion order and permits duplicates. A null here would
	 * make size, add, toString and the other list calls throw NullPointerException.
	 */
	protected List<CertificateExtensionCRLDistPointDto> listOfCertificateExtensionCRLDistPoints = new ArrayList<CertificateExtensionCRLDistPointDto>();

	/**
	 * Construct the collection.
	 */
	public CollOfCertificateExtensionCRLDistPointDto()
	{
		super( "CollOfCertificateExtensionCRLDistPoints" );
	}
	
	/**
	 * Get the <code>List</code> of <code>CertificateExtensionCRLDistPointDto</code> objects.
	 * 
	 * @return	Returns the <code>List</code> of <code>CertificateExtensionCRLDistPointDto</code> objects.
	 */
	public List<CertificateExtensionCRLDistPointDto> getListOfCertificateExtensionCRLDistPoints() {
		return listOfCertificateExtensionCRLDistPoints;
	}

	/**
	 * Set the <code>List</code> of <code>CertificateExtensionCRLDistPointDto</code> objects.
	 * 
	 * @param listOfCertificateExtensionCRLDistPonits	The <code>List</code> of 
	 * 		<code>CertificateExtensionCRLDistPointDto</code> objects to set.
	 */
	public void setListOfCertificateExtensionCRLDistPoints(
		List<CertificateExtensionCRLDistPointDto> listOfCertificateExtensionCRLDistPonits) {
		// Stores the caller's list itself, so later changes the caller makes to it are seen here.
		this.listOfCertificateExtensionCRLDistPoints = listOfCertificateExtensionCRLDistPonits;
	}

	@Override
	public void load(POMechanism oMech)
	{
		// getClass() yields the runtime type, so a subclass instance is passed with its own class
		// rather than this one.
		oMech.load(this.getClass(), this);
	}

	@Override
	public void save(POMechanism oMech)
	{
		oMech.save(this.getClass(), this);
	}

	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech)  
	{
		// Intentionally does nothing.
	}

	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech) 
	{
		super.set(io_oEncoded, oMech);
	}

	public Class getCollectionsClass()
	{
		return CertificateExtensionCRLDistPointDto.class;
	}

	@Override
	public void get(EncodedFormat io_oEncoded)  
	{
		get(io_oEncoded , null);
	}

	@Override
	public void set(EncodedFormat io_oEncoded) 
	{
		set(io_oEncoded, null);
	}

	@Override
	public void copy(Object  in_copy)
	{
		// After this call both collections point at the same list, so adding to one adds to the
		// other.
		this.listOfCertificateExtensionCRLDistPoints=  ((CollOfCertificateExtensionCRLDistPointDto)in_copy).listOfCertificateExtensionCRLDistPoints;
	}

	@Override
	public int size()
	{
		return listOfCertificateExtensionCRLDistPoints.size();
	}

	@Override
	public boolean isEmpty()
	{
		return(this.listOfCertificateExtensionCRLDistPoints.isEmpty());
	}

	@Override
	public boolean addAll(Set e)
	{
		boolean ret;
		ret= listOfCertificateExtensionCRLDistPoints.addAll(e);
		return ret;
	}

	@Override
	public boolean add(Object e)
	{
		boolean ret;
		// The cast rejects any other type with ClassCastException before the list is touched; null
		// passes and is stored.
		ret= listOfCertificateExtensionCRLDistPoints.add( (CertificateExtensionCRLDistPointDto) e);
		return ret;
	}

	@Override
	public boolean remove( Object o)
	{
		boolean ret;
		// Removes only the first entry equal to o; duplicates after it stay in place.
		ret= listOfCertificateExtensionCRLDistPoints.remove( o) ;
		return ret;
	}

	@Override
	public void clear()
	{
		listOfCertificateExtensionCRLDistPoints.clear();;
	}

	@Override
	public boolean find( Object o)
	{
		return listOfCertificateExtensionCRLDistPoints.contains(o);
	}

	@Override
	public Object get(int in_index)
	{
			// Throws IndexOutOfBoundsException when the index is negative or not below size().
			return listOfCertificateExtensionCRLDistPoints.get(in_index);
	}
	
	@Override
	public  String toString() 
	{
		StringBuffer tmp= new StringBuffer();
		// An empty list yields just the header with size=[0]: [ followed by a closing ] line.
		tmp.append("CollOfCertificateExtensionPolicyMappings, size=[");
		tmp.append(listOfCertificateExtensionCRLDistPoints.size());
		tmp.append("]: [\n");
		for(int i=0; i< listOfCertificateExtensionCRLDistPoints.size() ; i++) 
		{
			tmp.append("item#");
			tmp.append(i);
			tmp.append(": ");
			CertificateExtensionCRLDistPointDto crlDistPoint= listOfCertificateExtensionCRLDistPoints.get(i);
			tmp.append(crlDistPoint.toString());
			tmp.append("\n");
		}
		tmp.append("]\n");
		return tmp.toString();
	}
}
