/*
 * Types a signature-policy identifier as a plain object identifier whose only difference from
 * CSASN1ObjectIdentifier is the identifier name set by the default constructor.
 */
package com.cs.asn1.espolicies;

import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1SignPolicyId extends CSASN1ObjectIdentifier
{
    
    public CSASN1SignPolicyId()
    {
        super();
        nameOfIdentifier = "SignPolicyId";
    }

    /**
     * Assigns no nameOfIdentifier itself, so the value is whatever super(in_copy) leaves.
     */
    public CSASN1SignPolicyId(CSASN1SignPolicyId in_copy)
    {
        super(in_copy);
    }

    public void copy(CSASN1SignPolicyId in_copy)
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
