/*
 * Stores an ordered list of CertificateExtensionPolicyInformationDto entries for the
 * PersistenceObjectCollection interface, and the size, membership, element and text operations are
 * thin pass-throughs to that list. load and save give a POMechanism this object and its runtime
 * class and let it do the work. The encoded-format get writes nothing and set delegates to the
 * superclass; the one-argument versions call them with a null mechanism. The list is exposed by
 * the getter and replaced by reference through the setter and copy, so it can be shared.
 */
package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;
import com.cs.persistence.pobject.PersistenceObjectCollection;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * <p>Title: CollOfCertificateExtensionPolicyInformationDto</p>
 * <p>Description: The data information for a collection of <code>CertificateExtensionPolicyInformationDto</code> objects</p>
 * <p>The <code>CollOfCertificateExtensionPolicyInformationDto</code> class is a PersistenceObjectCollection 
 * class for the policy information for the extensions on the certificate template.</p>
 */
public class CollOfCertificateExtensionPolicyInformationDto  extends PersistenceObjectCollection
{

	/**
	 * Starts as an empty ArrayList that keeps insertion order and allows duplicates and nulls; a
	 * null field breaks every list operation below.
	 */
	protected List<CertificateExtensionPolicyInformationDto> listOfCertificateExtensionPolicyInformations = new ArrayList<CertificateExtensionPolicyInformationDto>();

	/**
	 * Construct the collection.
	 */
	public CollOfCertificateExtensionPolicyInformationDto()
	{
		super( "CollOfCertificateExtensionPolicyInformations" );
	}
	
	/**
	 * Get the <code>List</code> of <code>CertificateExtensionPolicyInformationDto</code> objects.
	 * 
	 * @return	Returns the <code>List</code> of <code>CertificateExtensionPolicyInformationDto</code> objects.
	 */
	public List<CertificateExtensionPolicyInformationDto> getlistOfCertificateExtensionPolicyInformations() {
		// Returns the live list; changes through it alter this collection and skip add's type
		// cast.
		return listOfCertificateExtensionPolicyInformations;
	}

	/**
	 * Set the <code>List</code> of <code>CertificateExtensionPolicyInformationDto</code> objects.
	 * 
	 * @param listOfCertificateExtensionPolicyInformations	The <code>List</code> of 
	 * 		<code>CertificateExtensionPolicyInformationDto</code> objects to set.
	 */
	public void setlistOfCertificateExtensionPolicyInformations(
		List<CertificateExtensionPolicyInformationDto> listOfCertificateExtensionPolicyInformations) {
		// Stores the reference itself, so the caller and this collection then share one list.
		this.listOfCertificateExtensionPolicyInformations = listOfCertificateExtensionPolicyInformations;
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
		// Reached with a null mechanism when the one-argument set is used.
		super.set(io_oEncoded, oMech);
	}

	public Class getCollectionsClass()
	{
		return CertificateExtensionPolicyInformationDto.class;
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
		// Copies only the reference, so afterwards both instances share one list; a different
		// argument class throws ClassCastException.
		this.listOfCertificateExtensionPolicyInformations=  ((CollOfCertificateExtensionPolicyInformationDto)in_copy).listOfCertificateExtensionPolicyInformations;
	}

	@Override
	public int size()
	{
		return listOfCertificateExtensionPolicyInformations.size();
	}

	@Override
	public boolean isEmpty()
	{
		return(this.listOfCertificateExtensionPolicyInformations.isEmpty());
	}

	@Override
	public boolean addAll(Set e)
	{
		boolean ret;
		// The raw set's elements go in without a cast, in its iteration order; ArrayList.addAll
		// reports true when at least one was added.
		ret= listOfCertificateExtensionPolicyInformations.addAll(e);
		return ret;
	}

	@Override
	public boolean add(Object e)
	{
		boolean ret;
		ret= listOfCertificateExtensionPolicyInformations.add( (CertificateExtensionPolicyInformationDto) e);
		return ret;
	}

	@Override
	public boolean remove( Object o)
	{
		boolean ret;
		// Since o is typed Object, List.remove(Object) is selected, removing the first equal entry
		// rather than the entry at an index.
		ret= listOfCertificateExtensionPolicyInformations.remove( o) ;
		return ret;
	}

	@Override
	public void clear()
	{
		listOfCertificateExtensionPolicyInformations.clear();
	}

	@Override
	public boolean find( Object o)
	{
		// Uses equals, so an equal but distinct object is found.
		return listOfCertificateExtensionPolicyInformations.contains(o);
	}

	@Override
	public Object get(int in_index)
	{
			return listOfCertificateExtensionPolicyInformations.get(in_index);
	}
	
	@Override
	public  String toString() 
	{
		StringBuffer tmp= new StringBuffer();
		// An empty list gives only the header with size=[0]: [ and a closing ] line; each entry
		// adds one item# line with its index.
		tmp.append("CollOfCertificateExtensionPolicyInformations, size=[");
		tmp.append(listOfCertificateExtensionPolicyInformations.size());
		tmp.append("]: [\n");
		for(int i=0; i< listOfCertificateExtensionPolicyInformations.size() ; i++) 
		{
			tmp.append("item#");
			tmp.append(i);
			tmp.append(": ");
			CertificateExtensionPolicyInformationDto policyInformation= listOfCertificateExtensionPolicyInformations.get(i);
			tmp.append(policyInformation.toString());
			tmp.append("\n");
		}
		tmp.append("]\n");
		return tmp.toString();
	}
}
