/*
 * Holds a certificate policy as a persistent object: an identifier and description string, a
 * collection of qualifiers and one nested certificate type. The constructors register each
 * attribute name with its Java type in oVectorOfKeys, which the base class uses when set fills
 * attributes from an EncodedFormat and get writes them back. The nested type is stored separately,
 * through the POMechanism passed to set and get.
 */
package com.cs.security.cert.entity;

import com.cs.persistence.pobject.POMechanism;
import com.cs.persistence.pobject.PersistenceObject;
import com.cs.security.cert.collections.CollOfCertificatePolicyQualifiers;
import com.cs.util.encode.EncodedFormat;

public class CertificatePolicy extends PersistenceObject
{
	protected  String oid             = "";
	protected  String description     = "";
	/**
	 * Held by reference: setCollOfCertificatePolicyQualifiers replaces it, while copy and
	 * addQualifier change the instance already held.
	 */
	protected  CollOfCertificatePolicyQualifiers collOfCertificatePolicyQualifiers = new CollOfCertificatePolicyQualifiers();
	protected  CertificateType certificateType = new CertificateType();
	
	public CertificatePolicy()
	{
		super();
		setTagName("CertificatePolicy");
		
		oVectorOfKeys.put("OID",                                  String.class);
		oVectorOfKeys.put("DESCRIPTION",                          String.class);
		oVectorOfKeys.put("CollOfCertificatePolicyQualifiers",    CollOfCertificatePolicyQualifiers.class);
		oVectorOfKeys.put("CertificateType",                      CertificateType.class);
    }
    
	/**
	 * Registers the same four keys as the default constructor before setting the two strings, so
	 * the qualifiers and the type start empty.
	 */
	public CertificatePolicy(String in_oid, String in_description)
	{
		super();
		setTagName("CertificatePolicy");
		
		oVectorOfKeys.put("OID",                                  String.class);
		oVectorOfKeys.put("DESCRIPTION",                          String.class);
		oVectorOfKeys.put("CollOfCertificatePolicyQualifiers",    CollOfCertificatePolicyQualifiers.class);
		oVectorOfKeys.put("CertificateType",                      CertificateType.class);
		
		setOid(in_oid);
		setDescription(in_description);
    }
    
    public void addQualifier(CertificatePolicyQualifier in_oCertificatePolicyQualifier)
    {
    	collOfCertificatePolicyQualifiers.add(in_oCertificatePolicyQualifier);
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
	public CertificateType getCertificateType()
	{
		return certificateType;
	}

	public void setCertificateType(CertificateType in_certificateType) 
	{
		// Copies into the held CertificateType rather than swapping it, so a reference taken
		// earlier from getCertificateType sees the new values.
		this.certificateType.copy(in_certificateType);
	}
	
	public CollOfCertificatePolicyQualifiers getCollOfCertificatePolicyQualifiers()
	{
		return collOfCertificatePolicyQualifiers;
	}

	public void setCollOfCertificatePolicyQualifiers( CollOfCertificatePolicyQualifiers in_collOfCertificatePolicyQualifiers )
	{
		// Unlike setCertificateType, this stores the caller's collection itself, so later changes
		// made by either side are shared.
		this.collOfCertificatePolicyQualifiers = in_collOfCertificatePolicyQualifiers;
	}

	/**
	 * Attributes are filled through the keys registered in the constructors; the certificate type
	 * is the nested CertificateType object, read through oMech.
	 */
	public void set( EncodedFormat io_oEncoded, POMechanism oMech )
	{
		// Plain attributes are filled first, then the nested type is loaded on its own; a null
		// oMech leaves the type as it was.
		super.setDataToAttributes(io_oEncoded);
		if (oMech != null) certificateType.load(oMech);
	}
	
	public void copy(Object in_copy)
	{
		// in_copy must be a CertificatePolicy or the cast throws ClassCastException; the strings
		// are immutable, so sharing them needs no duplication.
		this.oid               =      ((CertificatePolicy)in_copy).oid;
		this.description       =      ((CertificatePolicy)in_copy).description;
		
		this.certificateType.copy(((CertificatePolicy)in_copy).certificateType);
		
		this.collOfCertificatePolicyQualifiers.copy(((CertificatePolicy)in_copy).collOfCertificatePolicyQualifiers);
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
		super.getDataFromAttributes(io_oEncoded);
		// Mirrors set: attributes go to io_oEncoded, then the nested type is saved through oMech
		// unless oMech is null.
		if (oMech != null) certificateType.save(oMech);
	}
}
