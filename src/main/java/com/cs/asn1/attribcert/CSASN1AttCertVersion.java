/*
 * Represents a version number as an INTEGER whose default constructor sets the value to 1;
 * encoding and decoding are inherited from CSASN1Integer.
 */
package com.cs.asn1.attribcert;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Integer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

// ASN1Object Class for AttCertVersion : INTEGER, defaults to 1
public class CSASN1AttCertVersion extends CSASN1Integer
{

    // constructor
    public CSASN1AttCertVersion()
    {
        super();
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1AttCertVersion()");
        try
        {
            this.nameOfIdentifier = "AttCertVersion";
            // If setValueAsLong raises CSASN1Exception, the exception is only logged at DEBUG
            // level. The name set just above is kept.
            this.setValueAsLong(1L);
        }
        catch(CSASN1Exception ex)
        {
            Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1AttCertVersion()");
        }
    }
    
    // copy constructor
    public CSASN1AttCertVersion(CSASN1AttCertVersion in_copy)
    {
        // Unlike the default constructor, this sets neither the name nor the value itself; both
        // come from super(in_copy).
        super(in_copy);

    }

    // copy() method
    public void copy(CSASN1AttCertVersion in_copy)
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");

        super.copy(in_copy);
    }
    
// *************************  clone()  ******************************************
    public Object clone()
        throws CloneNotSupportedException
    {
        return super.clone();      
    } 
    
}
