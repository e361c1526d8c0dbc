/*
 * Gives a numeric-string type the identifier NumericUserIdentifier and otherwise leaves encoding,
 * copying and cloning to the numeric-string base class.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1NumericString;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * <p><code>
NumericUserIdentifier ::=
                       NumericString (SIZE (1..ub-numeric-user-id-length))
      </code> 
 * 
 * <ul>
 * <li> the ASN.1 type is a {@link com.cs.asn1.CSASN1NumericString};.
 * </ul>
 */
public class CSASN1NumericUserIdentifier extends CSASN1NumericString
{   
   // Methods 
   public CSASN1NumericUserIdentifier()
   {
      this.nameOfIdentifier = "NumericUserIdentifier";
   }
                
   public CSASN1NumericUserIdentifier(CSASN1NumericUserIdentifier in_copy)
   {
      // Does not assign nameOfIdentifier here, so the copy carries whatever name the base copy
      // constructor sets.
      super(in_copy);
   }

   public void copy(CSASN1NumericUserIdentifier in_copy)
   {
      Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
      super.copy(in_copy);

   }
   
    public Object clone() throws CloneNotSupportedException
   {
      return super.clone();
   }

}
