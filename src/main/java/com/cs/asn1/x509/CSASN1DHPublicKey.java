package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Integer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/****************************************************************************
 *  
 * Class: com.cs.asn1.x509.CSASN1DHPublicKey (generated code!)<br/>
 * Represents ASN.1 Simple Type: DHPublicKey <br/> 
 * Definition as follow: <br/>
 * <pre>
DHPublicKey ::=   INTEGER
 * </pre>
 *
 *  
 ****************************************************************************/
public class CSASN1DHPublicKey extends CSASN1Integer
{
	
	
	/** constructor(1) - public
	 *
	 */
	public CSASN1DHPublicKey() {
		// Type name as written in the ASN.1 definition; encoding is that of the parent INTEGER.
		nameOfIdentifier = "DHPublicKey";
		
	} 

	/** constructor(2) - public
	 *
	 * @param in_copy reference CSASN1DHPublicKey
	 */
	public CSASN1DHPublicKey(CSASN1DHPublicKey in_copy) {	
		super(in_copy);
	} 


	/** copy(1)
	 *
	 * @param in_copy reference CSASN1DHPublicKey
	 */
	public void copy(CSASN1DHPublicKey in_copy) {
		
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		

	}
	
	/**
	 * @see com.cs.asn1.CSASN1Item#clone()
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {		
		// Nothing is declared here, so the parent clone already carries the whole state.
		return super.clone();
	}

	
}
