/*
 * Gives the object identifier type the name CommitmentTypeIdentifier and otherwise inherits all
 * behaviour from CSASN1ObjectIdentifier; it is the type of the first field of
 * CSASN1CommitmentTypeIndication. Its copy constructor and copy defer to the superclass without
 * setting the name.
 */
package com.cs.asn1.esformat;

import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * implementation of the CommitmentTypeIdentifier object
CommitmentTypeIdentifier ::= OBJECT IDENTIFIER
 */
public class CSASN1CommitmentTypeIdentifier extends CSASN1ObjectIdentifier
{

    public CSASN1CommitmentTypeIdentifier()
    {
      nameOfIdentifier = "CommitmentTypeIdentifier";
    }
    
    public CSASN1CommitmentTypeIdentifier(final CSASN1CommitmentTypeIdentifier in_copy)
    {
      super(in_copy);      
    }

    public void copy(final CSASN1CommitmentTypeIdentifier in_copy)
    {
      Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");      
      super.copy(in_copy);      
    }

    /*
     * cloneable
     */
    @Override
    public Object clone() throws CloneNotSupportedException{
        return super.clone();
    }
}
