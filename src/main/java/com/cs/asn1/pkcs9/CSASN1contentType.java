package com.cs.asn1.pkcs9;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * 
  unstructuredName OBJECT IDENTIFIER ::= {pkcs-9 2}
  unstructuredAddress OBJECT IDENTIFIER ::= {pkcs-9 8}
  challengePassword OBJECT IDENTIFIER ::= {pkcs-9 7}
  extendedCertificateAttributes OBJECT IDENTIFIER ::= {pkcs-9 9}
  countersignature OBJECT IDENTIFIER ::= {pkcs-9 6}
  content-type OBJECT IDENTIFIER ::= {pkcs-9 3}
  message-digest OBJECT IDENTIFIER ::= {pkcs-9 4}
  signing-time OBJECT IDENTIFIER ::= {pkcs-9 5}

 */
public class CSASN1contentType extends CSASN1ObjectIdentifier
{
    /**
     * The constructor parses this same string, so editing it changes every new instance; other
     * code can read it without building an object.
     */
    public static final String id = "1 2 840 113549 1 9 3";
    
    public CSASN1contentType()
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1contentType()");
      
        try
        {
            this.nameOfIdentifier = "contentType";
        
            CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
            oTmp.setValueAsString(id);
      
            // oTmp is a plain CSASN1ObjectIdentifier, so this calls the base copy, not the
            // overload below.
            this.copy(oTmp);
        }
        catch (CSASN1Exception ex)
        {
            // Failure is only logged at DEBUG; the object is still returned without its value set
            // here.
            Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1contentType()");
        }
    }
    
    public CSASN1contentType(CSASN1contentType in_copy)
    {
        super(in_copy);
    }
    
    public void copy(CSASN1contentType in_copy)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");

        super.copy(in_copy);
    }
    
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
}
