/*
 * Wraps an ordered list of CertificateExtensionGeneralNameDto entries as a
 * PersistenceObjectCollection, and each list-style operation, from size to toString, passes
 * straight through to that field. Saving and loading are delegated to a POMechanism, which
 * receives this object together with its runtime class. The encoded-format get is empty, set
 * relies on the superclass, and the one-argument overloads supply a null mechanism. Callers can
 * swap the list through the setter or copy and reach it directly through the getter, so the list
 * is shared.
 */
package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;
import com.cs.persistence.pobject.PersistenceObjectCollection;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * <p>Title: CollOfCertificateExtensionCRLDistPointNameDto</p>
 * <p>Description: The data information for a collection of <code>CertificateExtensionGeneralNameDto</code> objects</p>
 * <p>The <code>CollOfCertificateExtensionCRLDistPointNameDto</code> class is a PersistenceObjectCollection 
 * class for the CRL Distribution Point name for the extensions on the certificate template.</p>
 */
public class CollOfCertificateExtensionCRLDistPointNameDto  extends PersistenceObjectCollection
{

	/**
	 * The element type differs from the class name: entries are general names, matching the cast
	 * in add and getCollectionsClass.
	 */
	protected List<CertificateExtensionGeneralNameDto> listOfCertificateExtensionGenNames = new ArrayList<CertificateExtensionGeneralNameDto>();

	/**
	 * Construct the collection.
	 */
	public CollOfCertificateExtensionCRLDistPointNameDto()
	{
		super( "CollOfCertificateExtensionCRLDistPointName" );
	}
	
	/**
	 * Get the <code>List</code> of <code>CertificateExtensionGeneralNameDto</code> objects.
	 * 
	 * @return	Returns the <code>List</code> of <code>CertificateExtensionGeneralNameDto</code> objects.
	 */
	public List<CertificateExtensionGeneralNameDto> getListOfCertificateExtensionGenNames() {
		// Hands out the live list; edits made through it bypass add and its type cast.
		return listOfCertificateExtensionGenNames;
	}

	/**
	 * Set the <code>List</code> of <code>CertificateExtensionGeneralNameDto</code> objects.
	 * 
	 * @param listOfCertificateExtensionGenNames	The <code>List</code> of 
	 * 		<code>CertificateExtensionGeneralNameDto</code> objects to set.
	 */
	public void setListOfCertificateExtensionGenNames(
		List<CertificateExtensionGeneralNameDto> listOfCertificateExtensionGenNames) {
		// No null check: a null list breaks every later size, add, find or toString call.
		this.listOfCertificateExtensionGenNames = listOfCertificateExtensionGenNames;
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
		// The one-argument set reaches this override with a null mechanism.
		super.set(io_oEncoded, oMech);
	}

	public Class getCollectionsClass()
	{
		return CertificateExtensionGeneralNameDto.class;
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
		// Takes the reference, not the elements, so both instances share one list; a different
		// class throws ClassCastException.
		this.listOfCertificateExtensionGenNames=  ((CollOfCertificateExtensionCRLDistPointNameDto)in_copy).listOfCertificateExtensionGenNames;
	}

	@Override
	public int size()
	{
		return listOfCertificateExtensionGenNames.size();
	}

	@Override
	public boolean isEmpty()
	{
		return(this.listOfCertificateExtensionGenNames.isEmpty());
	}

	@Override
	public boolean addAll(Set e)
	{
		boolean ret;
		// The raw Set is added without a per-element cast; ArrayList.addAll returns true exactly
		// when the set had at least one element.
		ret= listOfCertificateExtensionGenNames.addAll(e);
		return ret;
	}

	@Override
	public boolean add(Object e)
	{
		boolean ret;
		ret= listOfCertificateExtensionGenNames.add( (CertificateExtensionGeneralNameDto) e);
		return ret;
	}

	@Override
	public boolean remove( Object o)
	{
		boolean ret;
		// o has static type Object, so the equality-based List.remove(Object) overload is used,
		// never removal by index.
		ret= listOfCertificateExtensionGenNames.remove( o) ;
		return ret;
	}

	@Override
	public void clear()
	{
		listOfCertificateExtensionGenNames.clear();
	}

	@Override
	public boolean find( Object o)
	{
		// Membership uses each entry's equals, so a distinct but equal object counts as found.
		return listOfCertificateExtensionGenNames.contains(o);
	}

	@Override
	public Object get(int in_index)
	{
			return listOfCertificateExtensionGenNames.get(in_index);
	}
	
	@Override
	public  String toString() 
	{
		StringBuffer tmp= new StringBuffer();
		// For one entry the text is the header with size=[1]: [, one line starting item#0: with
		// that entry's toString(), then a closing ] line.
		tmp.append("CollOfCertificateExtensionPolicyMappings, size=[");
		tmp.append(listOfCertificateExtensionGenNames.size());
		tmp.append("]: [\n");
		for(int i=0; i< listOfCertificateExtensionGenNames.size() ; i++) 
		{
			tmp.append("item#");
			tmp.append(i);
			tmp.append(": ");
			CertificateExtensionGeneralNameDto generalName= listOfCertificateExtensionGenNames.get(i);
			tmp.append(generalName.toString());
			tmp.append("\n");
		}
		tmp.append("]\n");
		return tmp.toString();
	}}
