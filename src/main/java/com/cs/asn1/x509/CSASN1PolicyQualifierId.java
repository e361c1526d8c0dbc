/*
 * An object-identifier type named PolicyQualifierId, used for the policyqualifierid field of
 * CSASN1PolicyQualifierInfo; construction, copying and cloning defer to CSASN1ObjectIdentifier,
 * and only the no-argument constructor sets the name.
 */
package com.cs.asn1.x509;

import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1PolicyQualifierId extends CSASN1ObjectIdentifier {

      public CSASN1PolicyQualifierId() {
        super();
        nameOfIdentifier = "PolicyQualifierId";
      }

      public CSASN1PolicyQualifierId (CSASN1PolicyQualifierId in_copy) {
          super(in_copy);
      }

      public void copy(CSASN1PolicyQualifierId in_copy) {
          Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
          super.copy(in_copy);
      }

      public Object clone() throws CloneNotSupportedException {
          return super.clone();
      }
}
