package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1PrintableString;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * <p><code>
OrganizationName ::=
                       PrintableString (SIZE (1..ub-organization-name-length))
      </code> 
 * 
 * <ul>
 * <li> the ASN.1 type is a {@link com.cs.asn1.CSASN1PrintableString};.
 * </ul>
 */
public class CSASN1OrganizationName extends CSASN1PrintableString
{   
   // Methods 
   public CSASN1OrganizationName()
   {
      // Only the identifier name is set here. This class makes no length check against the SIZE
      // range in the definition.
      this.nameOfIdentifier = "OrganizationName";
   }
                
   /**
    * nameOfIdentifier is not assigned here, so the copy carries whatever super(in_copy) sets.
    */
   public CSASN1OrganizationName(CSASN1OrganizationName in_copy)
   {
      super(in_copy);
   }

   public void copy(CSASN1OrganizationName in_copy)
   {
      Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
      super.copy(in_copy);

   }
   
    public Object clone() throws CloneNotSupportedException
   {
      return super.clone();
   }

}
