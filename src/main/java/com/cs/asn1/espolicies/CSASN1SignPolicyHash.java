/*
 * Types a signature-policy hash as a plain octet string whose only difference from
 * CSASN1OctetString is the identifier name set by the default constructor.
 */
package com.cs.asn1.espolicies;

import com.cs.asn1.CSASN1OctetString;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1SignPolicyHash extends CSASN1OctetString
{
    
    public CSASN1SignPolicyHash()
    {
        super();
        nameOfIdentifier = "SignPolicyHash";
    }

    /**
     * Assigns no nameOfIdentifier itself, so the value is whatever super(in_copy) leaves.
     */
    public CSASN1SignPolicyHash(CSASN1SignPolicyHash in_copy)
    {
        super(in_copy);
    }

    public void copy(CSASN1SignPolicyHash in_copy)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
    }

    @Override
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
    
}
