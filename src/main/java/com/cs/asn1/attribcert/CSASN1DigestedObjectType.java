/*
 * Enumerated ASN.1 value type that adds no fields. Encoding, decoding, copying and cloning all
 * come from CSASN1Enumerated, and only the identifier name set by the no-argument constructor
 * differs.
 */
package com.cs.asn1.attribcert;

import com.cs.asn1.CSASN1Enumerated;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1DigestedObjectType extends CSASN1Enumerated
{
    public CSASN1DigestedObjectType()
    {
        super();
        nameOfIdentifier = "DigestedObjectType";
    }
    
    public CSASN1DigestedObjectType(CSASN1DigestedObjectType in_copy)
    {
        super(in_copy);
    }
    
    public void copy(CSASN1DigestedObjectType in_copy)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
    }
    
    @Override
    public Object clone()
        throws CloneNotSupportedException
    {
        return super.clone();
    }
}
