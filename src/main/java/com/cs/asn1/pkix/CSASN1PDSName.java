package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1PrintableString;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * <p><code>
PDSName ::= PrintableString (SIZE (1..ub-pds-name-length))
      </code> 
 * 
 * <ul>
 * <li> the ASN.1 type is a {@link com.cs.asn1.CSASN1PrintableString};.
 * </ul>
 */
public class CSASN1PDSName extends CSASN1PrintableString
{   
   // Methods 
   public CSASN1PDSName()
   {
      // Only the identifier name is set. This class makes no check of the SIZE range in the
      // definition.
      this.nameOfIdentifier = "PDSName";
   }
                
   /**
    * nameOfIdentifier is left to super(in_copy).
    */
   public CSASN1PDSName(CSASN1PDSName in_copy)
   {
      super(in_copy);
   }

   public void copy(CSASN1PDSName in_copy)
   {
      Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
      super.copy(in_copy);

   }
   
    public Object clone() throws CloneNotSupportedException
   {
      return super.clone();
   }

}
