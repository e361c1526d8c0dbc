/*
 * Maintains an ordered list of CertificateExtensionExtendedKeyUsageDto entries and exposes it
 * through the PersistenceObjectCollection contract, delegating size, emptiness, adding, removal,
 * lookup, indexing and printing to that list. A POMechanism performs load and save, given this
 * object and its runtime class. The two-argument get leaves the encoded form unchanged, set
 * forwards to the superclass, and each one-argument overload passes a null mechanism. Because the
 * getter returns the list and the setter and copy replace it by reference, the list may be shared
 * with other holders.
 */
package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;
import com.cs.persistence.pobject.PersistenceObjectCollection;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * <p>Title: CollOfCertificateExtensionExtendedKeyUsageDto</p>
 * <p>Description: The data information for a collection of <code>CertificateExtensionExtendedKeyUsageDto</code> objects</p>
 * <p>The <code>CollOfCertificateExtensionExtendedKeyUsageDto</code> class is a PersistenceObjectCollection 
 * class for the extended key usage for the extensions on the certificate template.</p>
 */
public class CollOfCertificateExtensionExtendedKeyUsageDto  extends PersistenceObjectCollection
{

	/**
	 * Insertion order is kept and duplicates are allowed; the field must remain non-null because
	 * all list operations use it unchecked.
	 */
	protected List<CertificateExtensionExtendedKeyUsageDto> listOfCertificateExtensionExtendedKeyUsages = new ArrayList<CertificateExtensionExtendedKeyUsageDto>();

	/**
	 * Construct the collection.
	 */
	public CollOfCertificateExtensionExtendedKeyUsageDto()
	{
		super( "CollOfCertificateExtensionExtendedKeyUsages" );
	}
	
	/**
	 * Get the <code>List</code> of <code>CertificateExtensionExtendedKeyUsageDto</code> objects.
	 * 
	 * @return	Returns the <code>List</code> of <code>CertificateExtensionExtendedKeyUsageDto</code> objects.
	 */
	public List<CertificateExtensionExtendedKeyUsageDto> getListOfCertificateExtensionExtendedKeyUsages() {
		return listOfCertificateExtensionExtendedKeyUsages;
	}

	/**
	 * Set the <code>List</code> of <code>CertificateExtensionExtendedKeyUsageDto</code> objects.
	 * 
	 * @param listOfCertificateExtensionExtendedKeyUsages	The <code>List</code> of 
	 * 		<code>CertificateExtensionExtendedKeyUsageDto</code> objects to set.
	 */
	public void setListOfCertificateExtensionExtendedKeyUsages(
		List<CertificateExtensionExtendedKeyUsageDto> listOfCertificateExtensionExtendedKeyUsages) {
		// The given list is kept by reference, not copied.
		this.listOfCertificateExtensionExtendedKeyUsages = listOfCertificateExtensionExtendedKeyUsages;
	}

	@Override
	public void load(POMechanism oMech)
	{
		// The runtime class from getClass() is passed, so a subclass instance is identified by its
		// own type.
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
		return CertificateExtensionExtendedKeyUsageDto.class;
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
		// Leaves the two collections sharing one list; passing another class throws
		// ClassCastException.
		this.listOfCertificateExtensionExtendedKeyUsages=  ((CollOfCertificateExtensionExtendedKeyUsageDto)in_copy).listOfCertificateExtensionExtendedKeyUsages;
	}

	@Override
	public int size()
	{
		return listOfCertificateExtensionExtendedKeyUsages.size();
	}

	@Override
	public boolean isEmpty()
	{
		return(this.listOfCertificateExtensionExtendedKeyUsages.isEmpty());
	}

	@Override
	public boolean addAll(Set e)
	{
		boolean ret;
		// Unlike add, nothing is cast here, and entries are appended in the set's iteration order;
		// true means the set was non-empty.
		ret= listOfCertificateExtensionExtendedKeyUsages.addAll(e);
		return ret;
	}

	@Override
	public boolean add(Object e)
	{
		boolean ret;
		// A wrong type fails the cast before the list changes, while null is accepted and stored.
		ret= listOfCertificateExtensionExtendedKeyUsages.add( (CertificateExtensionExtendedKeyUsageDto) e);
		return ret;
	}

	@Override
	public boolean remove( Object o)
	{
		boolean ret;
		// Returns false when no entry equals o; with duplicates only the first is removed.
		ret= listOfCertificateExtensionExtendedKeyUsages.remove( o) ;
		return ret;
	}

	@Override
	public void clear()
	{
		listOfCertificateExtensionExtendedKeyUsages.clear();;
	}

	@Override
	public boolean find( Object o)
	{
		return listOfCertificateExtensionExtendedKeyUsages.contains(o);
	}

	@Override
	public Object get(int in_index)
	{
			// Throws IndexOutOfBoundsException for a negative index or one at or beyond size().
			return listOfCertificateExtensionExtendedKeyUsages.get(in_index);
	}
	
	@Override
	public  String toString() 
	{
		StringBuffer tmp= new StringBuffer();
		// With two entries the text is the label, size=[2]: [, lines item#0: and item#1: with each
		// entry's toString(), then a closing ] line.
		tmp.append("CollOfCertificateExtensionSubjectAlternativeNames, size=[");
		tmp.append(listOfCertificateExtensionExtendedKeyUsages.size());
		tmp.append("]: [\n");
		for(int i=0; i< listOfCertificateExtensionExtendedKeyUsages.size() ; i++) 
		{
			tmp.append("item#");
			tmp.append(i);
			tmp.append(": ");
			CertificateExtensionExtendedKeyUsageDto extendedKeyUsage= listOfCertificateExtensionExtendedKeyUsages.get(i);
			// A stored null entry makes this call throw NullPointerException.
			tmp.append(extendedKeyUsage.toString());
			tmp.append("\n");
		}
		tmp.append("]\n");
		return tmp.toString();
	}
}
