package com.cs.asn1.cms;

import com.cs.asn1.attribcert.CSASN1AttributeCertificate;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Encodes and decodes exactly as CSASN1AttributeCertificate does. This class only gives the
 * structure the identifier name AttributeCertificateV2.
 */
public class CSASN1AttributeCertificateV2
extends CSASN1AttributeCertificate
{
	
	public CSASN1AttributeCertificateV2()
	{
		super();
		nameOfIdentifier = "AttributeCertificateV2"; 
	} // public CSASN1AttributeCertificateV2()
	
	
	/**
	 * nameOfIdentifier is not assigned here, so it keeps whatever value super(in_copy) leaves.
	 */
	public CSASN1AttributeCertificateV2(CSASN1AttributeCertificateV2 in_copy)
	{
		super(in_copy);
	} // public CSASN1AttributeCertificateV2(CSASN1AttributeCertificateV2 in_copy)
	
	
	public void copy(CSASN1AttributeCertificateV2 in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
	} // public void copy(CSASN1AttributeCertificateV2 in_copy)
	
	
	/**
	 * Creates and returns a new object of this class that is the clone of this instance.
	 * 
	 * @return the new object.
	 * 
	 */
	@Override
	public Object clone()
	throws CloneNotSupportedException
	{
		return super.clone();
	} // public Object clone()
	

} // public class CSASN1AttributeCertificateV2
