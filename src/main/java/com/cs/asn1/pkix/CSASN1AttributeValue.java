package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Any;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 *<pre>
* <b>ASN 1:</b>
* AttributeValue ::= ANY
*
</pre>
*
*/
public class CSASN1AttributeValue extends CSASN1Any
{
    
    
    /**
     * constructor
     */
    public CSASN1AttributeValue()  {
        super();
        nameOfIdentifier = "AttributeValue";
    }    

    
    /**
     * make copy-in constructor
     */
    public CSASN1AttributeValue(CSASN1AttributeValue in_copy)  {
        // Only the default constructor sets the name "AttributeValue"; this one leaves the name to
        // the superclass copy.
        super((CSASN1Any)in_copy);
    }


    /**
     * copy the fields of another attribute value into this one
     */
    public void copy( CSASN1AttributeValue in_copy ) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()" );
        // Nothing is copied beyond what the ANY superclass holds, since this type declares no
        // fields of its own.
        super.copy( (CSASN1Any) in_copy );

    }

    /**
     * clone process with super
     */    
    @Override
    public Object clone() throws CloneNotSupportedException   {
        return super.clone();
    }

}
