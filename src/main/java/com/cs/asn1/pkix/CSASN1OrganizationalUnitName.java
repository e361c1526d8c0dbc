/*
 * Gives a printable-string type the identifier OrganizationalUnitName and leaves encoding, copying
 * and cloning to the printable-string base class.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1PrintableString;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * <p><code>
OrganizationalUnitName ::=
                       PrintableString (SIZE (1..ub-organizational-unit-name-length))
      </code> 
 * 
 * <ul>
 * <li> the ASN.1 type is a {@link com.cs.asn1.CSASN1PrintableString};.
 * </ul>
 */
public class CSASN1OrganizationalUnitName extends CSASN1PrintableString
{   
   // Methods 
   public CSASN1OrganizationalUnitName()
   {
      this.nameOfIdentifier = "OrganizationalUnitName";
   }
                
   public CSASN1OrganizationalUnitName(CSASN1OrganizationalUnitName in_copy)
   {
      // Only the base copy constructor runs, so nameOfIdentifier is not set here.
      super(in_copy);
   }

   public void copy(CSASN1OrganizationalUnitName in_copy)
   {
      Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
      // Adds no state of its own to the copy; the base copy does all the work.
      super.copy(in_copy);

   }
   
    public Object clone() throws CloneNotSupportedException
   {
      return super.clone();
   }

}
