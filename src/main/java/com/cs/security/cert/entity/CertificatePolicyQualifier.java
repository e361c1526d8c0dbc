/*
 * Persistent policy qualifier holding an identifier and a description; set and get pass the
 * EncodedFormat to the base class and ignore the POMechanism, and copy duplicates both strings.
 */
package com.cs.security.cert.entity;

import com.cs.persistence.pobject.POMechanism;
import com.cs.persistence.pobject.PersistenceObject;
import com.cs.util.encode.EncodedFormat;

public class CertificatePolicyQualifier extends PersistenceObject
{
	protected  String oid             = "";
	protected  String description     = "";
	
	public CertificatePolicyQualifier()
	{
		// Only this constructor passes a tag name to the base class; the other two call super()
		// with none.
		super("CertificatePolicyQualifier");
    }
    
	public CertificatePolicyQualifier(String in_oid, String in_description)
	{
		super();
		setOid(in_oid);
		setDescription(in_description);
    }
    
    public CertificatePolicyQualifier(String in_oid, byte[] in_description)
	{
		super();
		setOid(in_oid);
		setDescription(in_description);
    }
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public void setDescription(byte[] description) {
		// Decodes the bytes with the platform default charset, so non-ASCII text can decode
		// differently across machines; a null array throws NullPointerException.
		this.description = new String(description);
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
		this.oid               =      ((CertificatePolicyQualifier)in_copy).oid;
		this.description       =      ((CertificatePolicyQualifier)in_copy).description;
	}
	
	public void load(POMechanism oMech) 
	{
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
