/*
 * Represents a common name as a printable string that differs from its parent only in the
 * identifier name its no-argument constructor sets.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1PrintableString;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1CommonName extends CSASN1PrintableString
{

    public CSASN1CommonName()
    {
        super();
        super.nameOfIdentifier = "CommonName";
    }

    /**
     * This constructor does not set nameOfIdentifier itself and relies on super(in_copy) for it.
     */
    public CSASN1CommonName(CSASN1CommonName in_copy)
    {
        super(in_copy);
    }

    public void copy(CSASN1CommonName in_copy)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
    }

    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

}
