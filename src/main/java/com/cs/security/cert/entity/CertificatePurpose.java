/*
 * Persistent certificate purpose holding an identifier and a description; X509CertificatePurposes
 * builds one for each EnumKeyPurpose constant. set and get hand the EncodedFormat to the base
 * class without using the POMechanism.
 */
package com.cs.security.cert.entity;

import com.cs.persistence.pobject.POMechanism;
import com.cs.persistence.pobject.PersistenceObject;
import com.cs.util.encode.EncodedFormat;

public class CertificatePurpose extends PersistenceObject
{
	protected  String oid             = "";
	protected  String description     = "";
	
	public CertificatePurpose()
	{
		super();
    }
    
	/**
	 * The description keeps its initial empty string.
	 */
	public CertificatePurpose(String in_oid)
	{
		super();
		setOid(in_oid);
    }
	
	public CertificatePurpose(String in_oid, String in_description)
	{
		super();
		setOid(in_oid);
		setDescription(in_description);
    }
	
	public void setDescription(String description) {
		this.description = description;
	}
	public String getDescription() {
		return description;
	}
	public String getOid() {
		return oid;
	}
	public void setOid(String id) {
		this.oid = id;
	}
	 
	public void set( EncodedFormat io_oEncoded, POMechanism oMech )
	{
		super.set(io_oEncoded);
	}
	
	public void copy(Object in_copy)
	{
		// Throws ClassCastException unless in_copy is a CertificatePurpose; only the two strings
		// are copied.
		this.oid               =      ((CertificatePurpose)in_copy).oid;
		this.description       =      ((CertificatePurpose)in_copy).description;
	}
	
	public void load(POMechanism oMech) 
	{
		// Passes the runtime class, so a subclass is loaded under its own class.
		oMech.load(this.getClass(), this);		
	}
    
    public void save(POMechanism oMech)
    {
		oMech.save(this.getClass(), this);
    }

	public void get(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		super.get(io_oEncoded);
	}
}
