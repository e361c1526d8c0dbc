package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;
import com.cs.persistence.pobject.PersistenceObjectCollection;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * <p>Title: CollOfCRLsDto</p>
 * <p>Description: The data information for a collection of <code>CRLDto</code> objects</p>
 * <p>The <code>CollOfCRLsDto</code> class is a PersistenceObjectCollection class for the 
 * CRL template.</p>
 */
public class CollOfCRLsDto extends PersistenceObjectCollection {
	protected List<CRLDto> listOfCRLs = new ArrayList<CRLDto>();

	/**
	 * Construct the collection.
	 */
	public CollOfCRLsDto() {
		super("CollOfCRLs");
	}
	/**
	 * Get the <code>List</code> of <code>CRLDto</code> objects.
	 * 
	 * @return Returns the list of <code>CRLDto</code> objects.
	 */
	public List<CRLDto> getListOfCRLs() {
		return listOfCRLs;
	}

	/**
	 * Set the <code>List</code> of <code>CRLDto</code> objects.
	 * 
	 * @param listOfCRLs The list of <code>CRLDto</code> objects to set.
	 */
	public void setListOfCRLs(List<CRLDto> listOfCRLs) {
		this.listOfCRLs = listOfCRLs;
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

	@Override
	public Class getCollectionsClass()
	{
		return CRLDto.class;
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

	/**
	 * Takes over the other object's list instead of copying it, so later changes through either
	 * object show in both. The argument must be a CollOfCRLsDto or the cast throws
	 * ClassCastException.
	 */
	@Override
	public void copy(Object  in_copy)
	{
		this.listOfCRLs=  ((CollOfCRLsDto)in_copy).listOfCRLs;
	}
	@Override
	public int size()
	{
		return listOfCRLs.size();
	}

	@Override
	public boolean isEmpty()
	{
		return(this.listOfCRLs.isEmpty());
	}

	/**
	 * The raw Set is added without a per-element cast, unlike add. An element of another type
	 * shows up only when it is read as CRLDto, as in toString or findByIssuer.
	 */
	@Override
	public boolean addAll(Set e)
	{
		boolean ret;
		ret= listOfCRLs.addAll(e);
		return ret;
	}

	@Override
	public boolean add(Object e)
	{
		boolean ret;
		ret= listOfCRLs.add( (CRLDto) e);
		return ret;
	}

	@Override
	public boolean remove( Object o)
	{
		boolean ret;
		ret= listOfCRLs.remove( o) ;
		return ret;
	}

	@Override
	public void clear()
	{
		listOfCRLs.clear();
	}

	@Override
	public boolean find( Object o)
	{
		return listOfCRLs.contains(o);
	}
	@Override
	public Object get(int in_index)
	{
			return listOfCRLs.get(in_index);
	}
	/**
	 * Two items give "CRLs, size=[2]: [\nitem#0: ...\nitem#1: ...\n]\n". A null element throws
	 * NullPointerException.
	 */
	public  String toString() 
	{
		StringBuffer tmp= new StringBuffer();
		tmp.append("CRLs, size=[");
		tmp.append(listOfCRLs.size());
		tmp.append("]: [\n");
		for(int i=0; i< listOfCRLs.size() ; i++) 
		{
			tmp.append("item#");
			tmp.append(i);
			tmp.append(": ");
			CRLDto crl= listOfCRLs.get(i);
			tmp.append(crl.toString());
			tmp.append("\n");
		}
		tmp.append("]\n");
		return tmp.toString();
	}

	/**
	 * Find the <code>CRLDto</code> in the list for a specific CRLDto based on the <code>Issuer</code> name
	 * of the passed in <code>CRLDto</code> object
	 * 
	 * @param crlDto		The <code>CRLDto</code> with the <code>Issuer</code> name to search for
	 * 
	 * @return 				Returns the <code>CRLDto</code> that is found or <code>null</code> if not found
	 */
	public CRLDto findByIssuer(CRLDto crlDto) {
		// Returns the first match in list order, so a later CRL with the same issuer DN is never
		// returned. A null crlDto, or a listed CRL whose issuer DN is null, throws
		// NullPointerException.
		for (CRLDto crl : listOfCRLs) {
			if (crl.getIssuerDN().equals(crlDto.getIssuerDN()))
				return crl;
		}
		return null;
	}
}
