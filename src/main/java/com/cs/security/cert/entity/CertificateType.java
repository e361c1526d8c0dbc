/*
 * Persistent certificate type with an identifier, a name and a description; CertificatePolicy
 * keeps one instance and fills it through copy, load and save rather than replacing it.
 */
package com.cs.security.cert.entity;

import com.cs.persistence.pobject.POMechanism;
import com.cs.persistence.pobject.PersistenceObject;
import com.cs.util.encode.EncodedFormat;

public class CertificateType extends PersistenceObject
{
	protected  String oid             = "";
	protected  String name            = "";
	protected  String description     = "";
	
	public CertificateType()
	{
		// Both constructors pass the same tag name to the base class.
		super("CertificateType");
    }
    
	public CertificateType(String in_oid, String in_name, String in_description)
	{
		super("CertificateType");
		setOid(in_oid);
		setName(in_name);
		setDescription(in_description);
    }
    
    public String getName() 
    {
		return name;
	}
	public void setName(String name) 
	{
		this.name = name;
	}
	
    
    public String getDescription() 
    {
		return description;
	}
	public void setDescription(String description) 
	{
		this.description = description;
	}
	public String getOid() 
	{
		return oid;
	}
	public void setOid(String id) 
	{
		this.oid = id;
	}
	 
	public void set( EncodedFormat io_oEncoded, POMechanism oMech )
	{
		// The POMechanism is ignored here; when CertificatePolicy needs this object stored, it
		// calls load or save instead.
		super.set(io_oEncoded);
	}
	
	public void copy(Object in_copy)
	{
		// setCertificateType and CertificatePolicy.copy both rely on this method, so a field added
		// to the class keeps its value through those calls only if it is copied here too.
		this.oid               =      ((CertificateType)in_copy).oid;
		this.name              =      ((CertificateType)in_copy).name;
		this.description       =      ((CertificateType)in_copy).description;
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
