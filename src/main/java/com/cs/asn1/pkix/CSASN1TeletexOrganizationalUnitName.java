/*
 * A Teletex string type whose only addition is the identifier name TeletexOrganizationalUnitName,
 * set by the no-argument constructor. Copying and cloning go straight to the superclass.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1TeletexString;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1TeletexOrganizationalUnitName extends CSASN1TeletexString  {

	public CSASN1TeletexOrganizationalUnitName() {
		super() ;
		nameOfIdentifier = "TeletexOrganizationalUnitName" ;
	}	

	public CSASN1TeletexOrganizationalUnitName(final CSASN1TeletexOrganizationalUnitName in_copy) {
		// No name is set here, so the copy's identifier name is whatever the superclass copy
		// constructor gives it.
		super(in_copy) ;
	}	
	
	public void copy(final CSASN1TeletexOrganizationalUnitName in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG,"copy()") ;
		super.copy(in_copy) ;
	}	
	
    /**
     * clone this object
     *
     * @return a CSASN1TeletexOrganizationalUnitName if everything works right
     * @throws CloneNotSupportedException
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone() ;
    }	
}
