/*
 * Represents one fixed object identifier, the pkcs_9 arc extended by 7, under the name
 * "challengePassword". The default constructor sets both, and the other members only delegate to
 * the inherited identifier code.
 */
package com.cs.asn1.pkcs9;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1challengePassword extends CSASN1ObjectIdentifier
{
    public CSASN1challengePassword()
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1challengePassword()");
      
        try
        {
            this.nameOfIdentifier = "challengePassword";
        
            CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
            // The arcs are space-separated. If this parse or the copy below throws
            // CSASN1Exception, it is logged at DEBUG and not rethrown, so construction still
            // completes.
            oTmp.setValueAsString("1 2 840 113549 1 9 7");
      
            // oTmp is declared as the base type, so this call resolves to the inherited copy, not
            // the overload declared below.
            this.copy(oTmp);
        }
        catch (CSASN1Exception ex)
        {
            Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1challengePassword()");
        }
    }
    
    public CSASN1challengePassword(CSASN1challengePassword in_copy)
    {
        super(in_copy);
    }
    
    public void copy(CSASN1challengePassword in_copy)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");

        super.copy(in_copy);
    }
    
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
}
