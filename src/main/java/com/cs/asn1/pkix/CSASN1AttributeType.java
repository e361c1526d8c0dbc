package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 *<pre>
* <b>ASN 1:</b>
* AttributeType ::= OBJECT IDENTIFIER
*
</pre>
*
*/
public class CSASN1AttributeType extends CSASN1ObjectIdentifier
{
    
    
    /**
     * constructor
     */
    public CSASN1AttributeType()  {
        super();
        nameOfIdentifier = "AttributeType";
    }    

    
    /**
     * make copy-in constructor
     */
    public CSASN1AttributeType(CSASN1AttributeType in_copy)  {
        // Only the default constructor sets the name "AttributeType"; this one leaves the name to
        // the superclass copy.
        super((CSASN1ObjectIdentifier)in_copy);
    }


    /**
     * copy the fields of another attribute type into this one
     */
    public void copy( CSASN1AttributeType in_copy ) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()" );
        // Nothing is copied beyond the object identifier itself, since this type declares no
        // fields of its own.
        super.copy( (CSASN1ObjectIdentifier) in_copy );

    }

    /**
     * clone process with super
     */    
    @Override
    public Object clone() throws CloneNotSupportedException   {
        return super.clone();
    }

}
