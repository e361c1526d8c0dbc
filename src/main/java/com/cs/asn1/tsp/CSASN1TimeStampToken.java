/*
 * Gives a content-info structure the identifier name TimeStampToken and adds no fields, so its
 * encoding, decoding and transfer are entirely those of CSASN1ContentInfo.
 */
package com.cs.asn1.tsp;

import com.cs.asn1.cms.CSASN1ContentInfo;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1TimeStampToken extends CSASN1ContentInfo
{
    public CSASN1TimeStampToken()
    {
        super();
        
        nameOfIdentifier = "TimeStampToken";
    }
    
    /**
     * Sets no name itself; the result carries whatever the superclass copy constructor sets.
     */
    public CSASN1TimeStampToken(CSASN1TimeStampToken in_copy)
    {
        super(in_copy);
    }
    
    public void copy(CSASN1TimeStampToken in_copy)
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        
        super.copy(in_copy);
    }
    
    @Override
    public Object clone()
            throws CloneNotSupportedException
    {
        return super.clone();
    }
}
