/*
 * Integer type for a security classification level, defaulting to 0 (unmarked), with named
 * constants for the levels from unmarked (0) to top_secret (5).
 */
package com.cs.asn1.ess;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Integer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1SecurityClassification
extends CSASN1Integer
{

    /**
     * Levels rise by one from unmarked (0) to top_secret (5); nothing here checks that a stored
     * value falls within this range.
     */
    public final static int unmarked = 0;
    public final static int unclassified = 1;
    public final static int restricted = 2;
    public final static int confidential = 3;
    public final static int secret = 4;
    public final static int top_secret = 5;

    public CSASN1SecurityClassification() {

        super();
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1SecurityClassification()");
        try {
            this.nameOfIdentifier = "SecurityClassification";
            // A new object starts as unmarked; if setting the value throws, the error is logged at
            // debug level and construction still completes.
            this.setValueAsLong(0L);
        }
        catch(CSASN1Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1SecurityClassification()");
        }


    }

    public CSASN1SecurityClassification(CSASN1SecurityClassification in_copy) {

        super(in_copy);

    }

    public void	copy(CSASN1SecurityClassification in_copy) {

        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);

    }

    /**
     * Clone
     *
     * @return A clone of this object
     * @exception CloneNotSupportedException thrown if cloning this object is not supported.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {

        return super.clone();

    }

}
