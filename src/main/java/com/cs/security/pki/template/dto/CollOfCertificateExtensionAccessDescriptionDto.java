/*
 * Keeps an ordered list of CertificateExtensionAccessDescriptionDto entries behind the
 * PersistenceObjectCollection interface, and the size, membership, element and text operations all
 * delegate to that one field. Loading and saving pass the object and its runtime class to a
 * POMechanism. The encoded-format get leaves its argument untouched while set defers to the
 * superclass, and the one-argument forms pass a null mechanism. The list is shared, not owned: the
 * getter returns it directly, and the setter and copy replace the reference.
 */
package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;
import com.cs.persistence.pobject.PersistenceObjectCollection;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * <p>Title: CollOfCertificateExtensionAccessDescriptionDto</p>
 * <p>Description: The data information for a collection of <code>CertificateExtensionAccessDescriptionDto</code> objects</p>
 * <p>The <code>CollOfCertificateExtensionAccessDescriptionDto</code> class is a PersistenceObjectCollection 
 * class for the Access Description for the extensions on the certificate template.</p>
 */
public class CollOfCertificateExtensionAccessDescriptionDto  extends PersistenceObjectCollection
{

	/**
	 * ArrayList keeps insertion order and allows duplicates and nulls; the field must stay
	 * non-null, since every list operation below dereferences it without a check.
	 */
	protected List<CertificateExtensionAccessDescriptionDto> listOfCertificateExtensionAccessDescriptions = new ArrayList<CertificateExtensionAccessDescriptionDto>();

	/**
	 * Construct the collection.
	 */
	public CollOfCertificateExtensionAccessDescriptionDto()
	{
		super( "CollOfCertificateExtensionAccessDescriptions" );
	}
	
	/**
	 * Get the <code>List</code> of <code>CertificateExtensionAccessDescriptionDto</code> objects.
	 * 
	 * @return	Returns the <code>List</code> of <code>CertificateExtensionAccessDescriptionDto</code> objects.
	 */
	public List<CertificateExtensionAccessDescriptionDto> getlistOfCertificateExtensionAccessDescriptions() {
		// Returns the live list, not a copy, so callers that modify it change this collection
		// directly.
		return listOfCertificateExtensionAccessDescriptions;
	}

	/**
	 * Set the <code>List</code> of <code>CertificateExtensionAccessDescriptionDto</code> objects.
	 * 
	 * @param listOfCertificateExtensionAccessDescriptions	The <code>List</code> of 
	 * 		<code>CertificateExtensionAccessDescriptionDto</code> objects to set.
	 */
	public void setlistOfCertificateExtensionAccessDescriptions(
		List<CertificateExtensionAccessDescriptionDto> listOfCertificateExtensionAccessDescriptions) {
		this.listOfCertificateExtensionAccessDescriptions = listOfCertificateExtensionAccessDescriptions;
	}

	@Override
	public void load(POMechanism oMech)
	{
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
		return CertificateExtensionAccessDescriptionDto.class;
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
		// Only the reference is taken, so both objects then share one list; an argument of any
		// other class throws ClassCastException.
		this.listOfCertificateExtensionAccessDescriptions=  ((CollOfCertificateExtensionAccessDescriptionDto)in_copy).listOfCertificateExtensionAccessDescriptions;
	}

	@Override
	public int size()
	{
		return listOfCertificateExtensionAccessDescriptions.size();
	}

	@Override
	public boolean isEmpty()
	{
		return(this.listOfCertificateExtensionAccessDescriptions.isEmpty());
	}

	@Override
	public boolean addAll(Set e)
	{
		boolean ret;
		// Elements are not cast here, unlike add, and are appended in the set's iteration order;
		// the result is true whenever the set is non-empty.
		ret= listOfCertificateExtensionAccessDescriptions.addAll(e);
		return ret;
	}

	@Override
	public boolean add(Object e)
	{
		boolean ret;
		ret= listOfCertificateExtensionAccessDescriptions.add( (CertificateExtensionAccessDescriptionDto) e);
		return ret;
	}

	@Override
	public boolean remove( Object o)
	{
		boolean ret;
		// Because o is typed Object, List.remove(Object) is chosen even for an Integer argument,
		// so the first equal entry is removed rather than an index; false if none matches.
		ret= listOfCertificateExtensionAccessDescriptions.remove( o) ;
		return ret;
	}

	@Override
	public void clear()
	{
		listOfCertificateExtensionAccessDescriptions.clear();
	}

	@Override
	public boolean find( Object o)
	{
		return listOfCertificateExtensionAccessDescriptions.contains(o);
	}

	@Override
	public Object get(int in_index)
	{
			return listOfCertificateExtensionAccessDescriptions.get(in_index);
	}
	
	@Override
	public  String toString() 
	{
		StringBuffer tmp= new StringBuffer();
		// With two entries the text is the label, then size=[2]: [, then lines item#0: and item#1:
		// each followed by that entry's toString(), then a closing ] line.
		tmp.append("CollOfCertificateExtensionAccessDescriptions, size=[");
		tmp.append(listOfCertificateExtensionAccessDescriptions.size());
		tmp.append("]: [\n");
		for(int i=0; i< listOfCertificateExtensionAccessDescriptions.size() ; i++) 
		{
			tmp.append("item#");
			tmp.append(i);
			tmp.append(": ");
			CertificateExtensionAccessDescriptionDto accessDescription= listOfCertificateExtensionAccessDescriptions.get(i);
			// A null entry, which add accepts, makes this call throw NullPointerException.
			tmp.append(accessDescription.toString());
			tmp.append("\n");
		}
		tmp.append("]\n");
		return tmp.toString();
	}
}
