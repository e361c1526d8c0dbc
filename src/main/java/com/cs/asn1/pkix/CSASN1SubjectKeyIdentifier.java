/*
 * Subject key identifier type that reuses all of CSASN1KeyIdentifier's behaviour and only sets its
 * own identifier name in the no-argument constructor.
 */
package com.cs.asn1.pkix;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1SubjectKeyIdentifier extends CSASN1KeyIdentifier{
	
	// CONSTRUCTORS
	public CSASN1SubjectKeyIdentifier(){
		super();
		nameOfIdentifier  = "SubjectKeyIdentifier";
	}
	
    /**
     * Unlike the no-argument constructor, this does not set nameOfIdentifier itself and leaves it
     * to the parent constructor.
     */
    public CSASN1SubjectKeyIdentifier(CSASN1SubjectKeyIdentifier in_copy){
		super(in_copy);
	}

	// COPY
	public void copy(CSASN1SubjectKeyIdentifier in_copy){
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
	}
	
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}	
}
