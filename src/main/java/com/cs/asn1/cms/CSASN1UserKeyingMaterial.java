/*
 * Octet-string type whose only own behaviour is the identifier name "UserKeyingMaterial", set by
 * the no-argument constructor. Copying and cloning go straight to CSASN1OctetString.
 */
package com.cs.asn1.cms;

import com.cs.asn1.CSASN1OctetString;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1UserKeyingMaterial extends CSASN1OctetString 
{
   public CSASN1UserKeyingMaterial()
   {
      nameOfIdentifier = "UserKeyingMaterial";
   }
   
   public CSASN1UserKeyingMaterial(CSASN1UserKeyingMaterial in_copy)
   {
      super(in_copy);
   }
   
   public void copy(CSASN1UserKeyingMaterial in_copy)
   {
      Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");

      super.copy(in_copy);
   }
   
   public Object clone() throws CloneNotSupportedException
   {
      return super.clone();
   }

}
