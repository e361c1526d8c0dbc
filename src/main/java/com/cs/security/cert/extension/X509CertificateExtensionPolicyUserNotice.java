/*
 * Holds a user notice, made of an optional notice reference and an explicit text string, and
 * converts it to and from its ASN.1 structure. X509CertificateExtensionPolicyQualifier builds it
 * from a parsed structure when a qualifier has no CPS URI, and calls encode() when writing that
 * qualifier back. encode() nests the notice reference by encoding it first and using the structure
 * it returns.
 */
package com.cs.security.cert.extension;

import com.cs.asn1.CSASN1;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSDER;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.asn1.pkix.CSASN1NoticeReference;
import com.cs.asn1.pkix.CSASN1UserNotice;
import com.cs.util.io.Buffer;

public class X509CertificateExtensionPolicyUserNotice
{
   protected Buffer        encoded = null;
   protected X509CertificateExtensionPolicyNoticeReference noticeReference = null; // ASN1
   protected String        explicitText = "";   // ASN1

   public X509CertificateExtensionPolicyUserNotice()
   {
      // do nothing
   }

   /**
    * Takes a structure that is already parsed, as X509CertificateExtensionPolicyQualifier.decode
    * supplies; unlike decode(Buffer), this constructor does no DER parsing itself.
    */
   public X509CertificateExtensionPolicyUserNotice( CSASN1UserNotice asn1UserNotice ) throws CSASN1Exception
   {
      noticeReference = new X509CertificateExtensionPolicyNoticeReference( asn1UserNotice.noticeref.getASN1Type() );
      explicitText = asn1UserNotice.explicittext.getASN1Type().getAsString();
   }

   public String getExplicitText()
   {
      return explicitText;
   }

   public void setExplicitText( String explicitText )
   {
      this.explicitText = explicitText;
   }

   public X509CertificateExtensionPolicyNoticeReference getNoticeReference()
   {
      return noticeReference;
   }

   public void setNoticeReference( X509CertificateExtensionPolicyNoticeReference noticeReference )
   {
      this.noticeReference = noticeReference;
   }

   public CSASN1 decode( Buffer encoded ) throws CSEncodeRulesException, CSASN1Exception
   {
      CSASN1UserNotice      asn1UserNotice;
      CSDER                 o_der;

      asn1UserNotice = new CSASN1UserNotice();
      o_der = new CSDER( asn1UserNotice );

      // On a parse failure both fields keep their previous values, and the structure is still
      // returned.
      if ( o_der.decode( encoded, encoded.size() ) )
      {
         noticeReference = new X509CertificateExtensionPolicyNoticeReference( asn1UserNotice.noticeref.getASN1Type() );
         explicitText = asn1UserNotice.explicittext.getASN1Type().getAsString();
      }

      return asn1UserNotice;
   }

   public CSASN1 encode() throws CSEncodeRulesException, CSASN1Exception
   {
      CSASN1UserNotice      asn1UserNotice;
      CSDER                 o_der;

      asn1UserNotice = new CSASN1UserNotice();
      // Both parts are optional. A null noticeReference, or a null or empty explicitText, leaves
      // the matching field of the structure unset. The cast relies on
      // X509CertificateExtensionPolicyNoticeReference.encode returning a CSASN1NoticeReference.
      if ( noticeReference != null )
         asn1UserNotice.noticeref.setASN1Type( (CSASN1NoticeReference)noticeReference.encode() );

      if ( explicitText != null && explicitText.length() > 0 )
         asn1UserNotice.explicittext.setFromString( explicitText );

      o_der = new CSDER( asn1UserNotice );

      if ( !o_der.encode() )
         return null;

      // The bytes are kept only after a successful encode, so a failure leaves the earlier value
      // of encoded in place.
      encoded = o_der.getEncoded();
      return asn1UserNotice;
   }
}
