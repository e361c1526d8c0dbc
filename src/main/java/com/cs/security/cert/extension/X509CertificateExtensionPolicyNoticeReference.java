/*
 * Holds a notice reference, made of an organization string and a list of integer notice numbers,
 * and converts it to and from its ASN.1 structure. decode(Buffer) parses DER bytes into these two
 * fields. encode() builds a fresh structure from them, DER-encodes it and keeps the bytes in
 * encoded. It also returns the structure, which X509CertificateExtensionPolicyUserNotice.encode
 * casts and nests inside a user notice.
 */
package com.cs.security.cert.extension;

import com.cs.asn1.CSASN1;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Integer;
import com.cs.asn1.CSDER;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.asn1.pkix.CSASN1NoticeReference;
import com.cs.util.io.Buffer;

import java.util.ArrayList;
import java.util.List;

public class X509CertificateExtensionPolicyNoticeReference
{
   protected Buffer        encoded = null;
   protected String        organization = "";   // ASN1
   protected List<Integer> noticeNumbers = new ArrayList<Integer>();   // ASN1

   public X509CertificateExtensionPolicyNoticeReference()
   {
      // do nothing
   }

   public X509CertificateExtensionPolicyNoticeReference( CSASN1NoticeReference displayText )
   {
      // do nothing
   }

   public List<Integer> getNoticeNumbers()
   {
      return noticeNumbers;
   }

   public void setNoticeNumbers( List<Integer> noticeNumbers )
   {
      this.noticeNumbers = noticeNumbers;
   }

   public String getOrganization()
   {
      return organization;
   }

   public void setOrganization( String organization )
   {
      this.organization = organization;
   }

   public CSASN1 decode( Buffer encoded ) throws CSEncodeRulesException, CSASN1Exception
   {
      CSASN1NoticeReference  asn1NoticeReference;
      CSASN1Integer          integer;
      CSDER                  o_der;
      long                   longValue;

      asn1NoticeReference = new CSASN1NoticeReference();
      o_der = new CSDER( asn1NoticeReference );

      if ( o_der.decode( encoded, encoded.size() ) )
      {
         organization = asn1NoticeReference.organization.getASN1Type().getAsString();

         // Numbers are appended to the current noticeNumbers list rather than replacing it, so
         // anything already in the list stays in front of the decoded values.
         for( int i=0; i<asn1NoticeReference.noticenumbers.getASN1Type().size(); i++ )
         {
            integer   = (CSASN1Integer)asn1NoticeReference.noticenumbers.getASN1Type().get( i );
            // Each value is read as a long and then narrowed to int, which keeps only the low 32
            // bits; for example 4294967301 (2^32 + 5) becomes 5.
            longValue = integer.getValueAsLong();
            noticeNumbers.add( new Integer( (int)longValue ) );
         }
      }

      return asn1NoticeReference;
   }

   public CSASN1 encode() throws CSEncodeRulesException, CSASN1Exception
   {
      CSASN1NoticeReference  asn1NoticeReference;
      CSDER                  o_der;

      asn1NoticeReference = new CSASN1NoticeReference();
      asn1NoticeReference.organization.setFromString( organization );

      // Each Integer is widened back to long for CSASN1Integer; a null element in the list would
      // fail on unboxing here.
      for( Integer noticeNumber : noticeNumbers )
         asn1NoticeReference.noticenumbers.getASN1Type().add( new CSASN1Integer( noticeNumber.longValue() ) );

      o_der = new CSDER( asn1NoticeReference );

      if ( !o_der.encode() )
         return null;

      // The bytes are kept only when encoding succeeds; a null return leaves the earlier value of
      // encoded in place.
      encoded = o_der.getEncoded();
      return asn1NoticeReference;
   }
}
