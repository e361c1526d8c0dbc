package com.cs.asn1.espolicies;

import com.cs.asn1.CSASN1Integer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * This class defines an CAdES SkipCerts.
 *
 * The syntax is :
 *     SkipCerts ::= INTEGER
 */

public class CSASN1SkipCerts extends CSASN1Integer {

    /**
     * Constructor.
     */
	public CSASN1SkipCerts() {
		super();
		// No-arg construction only gives the name; value, encoding and clone all come from
		// CSASN1Integer.
		nameOfIdentifier = "SkipCerts";
	}

    /**
     * Copy constructor.
     * @param in_copy   the CSASN1SkipCerts to copy.
     */

    public CSASN1SkipCerts(final CSASN1SkipCerts in_copy) {
        // nameOfIdentifier is not set here, so it holds whatever super(in_copy) leaves.
        super(in_copy);
    }
    /**
     * Copy assistant.
     * @param in_copy
     */
    public void copy(final CSASN1SkipCerts in_copy) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
    }


	/**
	 * Clones the object.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException{
		return super.clone();
	}
}
