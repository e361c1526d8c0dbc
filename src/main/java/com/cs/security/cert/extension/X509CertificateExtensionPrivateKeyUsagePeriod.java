/*
 * Represents the private key usage period certificate extension as two DateTime bounds, notBefore
 * and notAfter, on top of AbstractX509CertificateExtension. decode(Buffer) parses the DER bytes
 * and reads each bound from its nested time value. encode() writes both bounds into a fresh
 * structure, DER-encodes it and stores the bytes in the inherited encoded field.
 */
package com.cs.security.cert.extension;

import com.cs.asn1.CSASN1;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSDER;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.asn1.pkix.CSASN1PrivateKeyUsagePeriod;
import com.cs.util.date.DateTime;
import com.cs.util.io.Buffer;

public class X509CertificateExtensionPrivateKeyUsagePeriod extends AbstractX509CertificateExtension
{
   protected DateTime   notBefore = null; // ASN1
   protected DateTime   notAfter = null; // ASN1

   public X509CertificateExtensionPrivateKeyUsagePeriod()
   {
      // The value is the standard private key usage period extension identifier
      // (id-ce-privateKeyUsagePeriod), in the space-separated form used across this package.
      oid = "2 5 29 16";
   }

   public X509CertificateExtensionPrivateKeyUsagePeriod( boolean critical )
   {
      super( critical );
      oid = "2 5 29 16";
   }

   public X509CertificateExtensionPrivateKeyUsagePeriod( boolean critical, DateTime notBefore, DateTime notAfter )
   {
      super( critical );
      oid = "2 5 29 16";

      setNotBefore( notBefore );
      setNotAfter( notAfter );
   }

   public X509CertificateExtensionPrivateKeyUsagePeriod( Buffer encoded, boolean critical )
   {
      super( encoded, critical );
      oid = "2 5 29 16";
   }

   /**
    * This constructor leaves the identifier to the caller instead of setting the private key usage
    * period OID.
    */
   public X509CertificateExtensionPrivateKeyUsagePeriod( String oid, Buffer encoded, boolean critical )
   {
      super( oid, encoded , critical );
   }

   public DateTime getNotAfter()
   {
      return notAfter;
   }

   public void setNotAfter( DateTime notAfter )
   {
      this.notAfter = notAfter;
   }

   public DateTime getNotBefore()
   {
      return notBefore;
   }

   public void setNotBefore( DateTime notBefore )
   {
      this.notBefore = notBefore;
   }

   @Override
   public CSASN1 decode( Buffer encoded ) throws CSEncodeRulesException, CSASN1Exception
   {
      CSASN1PrivateKeyUsagePeriod asn1PrivateKeyUsagePeriod;
      CSDER                       o_der;

      asn1PrivateKeyUsagePeriod = new CSASN1PrivateKeyUsagePeriod();
      o_der = new CSDER( asn1PrivateKeyUsagePeriod );

      if ( o_der.decode( encoded, encoded.size() ) )
      {
         asn1PrivateKeyUsagePeriod.getValue().get();

         // Each bound is reached through two getASN1Type calls, first the field and then the time
         // value wrapped inside it, and is converted with getValueAsDateTime. On a parse failure
         // both bounds keep their previous values.
         notBefore = asn1PrivateKeyUsagePeriod.notbefore.getASN1Type().getASN1Type().getValueAsDateTime();
         notAfter = asn1PrivateKeyUsagePeriod.notafter.getASN1Type().getASN1Type().getValueAsDateTime();
      }

      return asn1PrivateKeyUsagePeriod;
   }

   @Override
   public CSASN1 encode() throws CSEncodeRulesException, CSASN1Exception
   {
      CSASN1PrivateKeyUsagePeriod asn1PrivateKeyUsagePeriod;
      CSDER                       o_der;

      asn1PrivateKeyUsagePeriod = new CSASN1PrivateKeyUsagePeriod();

      // Both bounds are written unconditionally, so a null notBefore or notAfter is passed
      // straight to setValueAsDateTime.
      asn1PrivateKeyUsagePeriod.notbefore.getASN1Type().getASN1Type().setValueAsDateTime( notBefore );
      asn1PrivateKeyUsagePeriod.notafter.getASN1Type().getASN1Type().setValueAsDateTime( notAfter );

      o_der = new CSDER( asn1PrivateKeyUsagePeriod );

      if ( !o_der.encode() )
         return null;

      // The DER bytes replace the inherited encoded field only after a successful encode.
      encoded = o_der.getEncoded();
      return asn1PrivateKeyUsagePeriod;
   }
}
