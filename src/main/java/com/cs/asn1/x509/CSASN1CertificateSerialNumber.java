package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Integer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/****************************************************************************
 *  
 * Class: com.cs.asn1.x509.CSASN1CertificateSerialNumber (generated code!)<br/>
 * Represents ASN.1 Simple Type: CertificateSerialNumber <br/> 
 * Definition as follow: <br/>
 * <pre>
CertificateSerialNumber ::=   INTEGER
 * </pre>
 *
 *  
 ****************************************************************************/
public class CSASN1CertificateSerialNumber extends CSASN1Integer
{
	
	
	/** constructor(1) - public
	 *
	 */
	public CSASN1CertificateSerialNumber() {
		// Uses the type name from the ASN.1 definition above; the value itself is handled by the
		// inherited INTEGER logic, since this class declares no fields.
		nameOfIdentifier = "CertificateSerialNumber";
		
	} 

	/** constructor(2) - public
	 *
	 * @param in_copy reference CSASN1CertificateSerialNumber
	 */
	public CSASN1CertificateSerialNumber(CSASN1CertificateSerialNumber in_copy) {	
		super(in_copy);
	} 


	/** copy(1)
	 *
	 * @param in_copy reference CSASN1CertificateSerialNumber
	 */
	public void copy(CSASN1CertificateSerialNumber in_copy) {
		
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		// No fields of its own, so the parent copy is complete.
		super.copy(in_copy);
		

	}
	
	/**
	 * @see com.cs.asn1.CSASN1Item#clone()
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {		
		return super.clone();
	}

	
}
