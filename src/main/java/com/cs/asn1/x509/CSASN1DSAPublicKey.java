package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Integer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/****************************************************************************
 *  
 * Class: com.cs.asn1.x509.CSASN1DSAPublicKey (generated code!)<br/>
 * Represents ASN.1 Simple Type: DSAPublicKey <br/> 
 * Definition as follow: <br/>
 * <pre>
DSAPublicKey ::=   INTEGER
 * </pre>
 *
 *  
 ****************************************************************************/
public class CSASN1DSAPublicKey extends CSASN1Integer
{
	
	
	/** constructor(1) - public
	 *
	 */
	public CSASN1DSAPublicKey() {
		// Type name taken from the ASN.1 definition; all INTEGER encoding and decoding is
		// inherited unchanged.
		nameOfIdentifier = "DSAPublicKey";
		
	} 

	/** constructor(2) - public
	 *
	 * @param in_copy reference CSASN1DSAPublicKey
	 */
	public CSASN1DSAPublicKey(CSASN1DSAPublicKey in_copy) {	
		// Copy construction is left wholly to the parent.
		super(in_copy);
	} 


	/** copy(1)
	 *
	 * @param in_copy reference CSASN1DSAPublicKey
	 */
	public void copy(CSASN1DSAPublicKey in_copy) {
		
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		// Delegates fully because this class holds no state beyond its parent's.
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
