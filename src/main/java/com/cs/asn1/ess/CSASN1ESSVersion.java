/*
 * Integer type whose only named value is v1 = 1. The no-argument constructor names it ESSVersion
 * and presets it to that value, while the copy constructor leaves everything to CSASN1Integer.
 */
package com.cs.asn1.ess;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Integer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * ESSVersion ::= INTEGER { v1(1) }
 */
public class CSASN1ESSVersion extends CSASN1Integer {
	//////////////////////////////////////
	// Set of local data
	//////////////////////////////////////

    /**
     * Enumerated value v1.
     *
     */
    public static final int v1 = 1;

	//////////////////////////////////////
	// Implementation of methods
	//////////////////////////////////////

    /******************************************
    *************** constructor ***************
    ******************************************/
    public CSASN1ESSVersion () {
        super();

	    Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1ESSVersion()");
        try {
            nameOfIdentifier = "ESSVersion";
			// A new instance holds 1 until it is changed.
			setValueAsLong(v1);
        }
        catch (CSASN1Exception ex) {
	        // If setting the value throws, the error is logged only at DEBUG level and
	        // construction still completes.
	        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1ESSVersion()");
        }
    }

    /******************************************
    *************** constructor ***************
    ******************************************/
    public CSASN1ESSVersion (CSASN1ESSVersion in_copy) {
        // Naming and value are left entirely to CSASN1Integer's copy constructor.
        super(in_copy);
    }

    /******************************************
    ****************** copy *******************
    ******************************************/
    public void copy (CSASN1ESSVersion in_copy) {
	    Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
	    super.copy(in_copy);
	}

	//////////////////////////////////////
	// Clone
	//////////////////////////////////////

    /**
     * This method returns the copy of current object.
     * 
     */
    public Object clone() throws CloneNotSupportedException {
        // Delegates wholly to CSASN1Integer's clone.
        return super.clone();
    }
}
