/*
 * Holds one policy qualifier entry: its qualifier identifier as a string and its content as an
 * X509CertificateExtensionPolicyQualifier. Both the constructor that takes a parsed
 * CSASN1PolicyQualifierInfo and decode(Buffer) read the identifier first. Then, only for the CPS
 * pointer and user notice identifiers, they pass the raw contents of the ANY-typed qualifier to
 * X509CertificateExtensionPolicyQualifier, which parses them itself. encode() runs in reverse
 * order: it encodes the qualifier first so that its DER bytes exist, then wraps those bytes in an
 * ANY and encodes the whole entry.
 */
package com.cs.security.cert.extension;

import com.cs.asn1.CSASN1;
import com.cs.asn1.CSASN1Any;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSDER;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.asn1.pkix.CSASN1PolicyQualifierId;
import com.cs.asn1.pkix.CSASN1PolicyQualifierInfo;
import com.cs.util.io.Buffer;

public class X509CertificateExtensionPolicyQualifierInfo
{
   protected Buffer  encoded = null;
   protected String  policyQualifierId = ""; // ASN1

   /**
    * This field stays null whenever the identifier matches neither recognised qualifier id,
    * because then no branch assigns it.
    */
   protected X509CertificateExtensionPolicyQualifier certificateExtensionPolicyQualifier = null; // ASN1

   public X509CertificateExtensionPolicyQualifierInfo()
   {
      // do nothing
   }

   public X509CertificateExtensionPolicyQualifierInfo( CSASN1PolicyQualifierInfo asn1PolicyQualifierInfo ) throws CSASN1Exception, CSEncodeRulesException
   {
      CSASN1Any any;

      // decToObjId runs before the identifier is read as a string. The compare calls below test
      // against the same space-separated dotless form.
      asn1PolicyQualifierInfo.policyqualifierid.getASN1Type().decToObjId();
      policyQualifierId = asn1PolicyQualifierInfo.policyqualifierid.getASN1Type().getValueAsString();

      // Both branches below build the qualifier the same way.
      // X509CertificateExtensionPolicyQualifier decides between CPS URI and user notice from the
      // decoded content, not from the id passed to it.
      any = asn1PolicyQualifierInfo.qualifier.getASN1Type();
      // CPS pointer (id-qt-cps) or user notice (id-qt-unotice)
      if ( asn1PolicyQualifierInfo.policyqualifierid.getASN1Type().compare( "1 3 6 1 5 5 7 2 1" ) )
         certificateExtensionPolicyQualifier = new X509CertificateExtensionPolicyQualifier( policyQualifierId, any.getContents() );
      else if ( asn1PolicyQualifierInfo.policyqualifierid.getASN1Type().compare( "1 3 6 1 5 5 7 2 2" ) )
         certificateExtensionPolicyQualifier = new X509CertificateExtensionPolicyQualifier( policyQualifierId, any.getContents() );
   }

   public X509CertificateExtensionPolicyQualifier getCertificateExtensionPolicyQualifier()
   {
      return certificateExtensionPolicyQualifier;
   }

   public void setCertificateExtensionPolicyQualifier( X509CertificateExtensionPolicyQualifier certificateExtensionPolicyQualifier )
   {
      this.certificateExtensionPolicyQualifier = certificateExtensionPolicyQualifier;
   }

   public String getPolicyQualifierId()
   {
      return policyQualifierId;
   }

   public void setPolicyQualifierId( String policyQualifierId )
   {
      this.policyQualifierId = policyQualifierId;
   }

   /**
    * Follows the same steps as the structure constructor, but starts from DER bytes. If parsing
    * fails, both fields keep their previous values, and the parsed structure is returned either
    * way.
    */
   public CSASN1 decode( Buffer encoded ) throws CSEncodeRulesException, CSASN1Exception
   {
      CSASN1PolicyQualifierInfo  asn1PolicyQualifierInfo;
      CSASN1Any                  any;
      CSDER                      o_der;

      asn1PolicyQualifierInfo = new CSASN1PolicyQualifierInfo();
      o_der = new CSDER( asn1PolicyQualifierInfo );

      if ( o_der.decode( encoded, encoded.size() ) )
      {
         asn1PolicyQualifierInfo.policyqualifierid.getASN1Type().decToObjId();
         policyQualifierId = asn1PolicyQualifierInfo.policyqualifierid.getASN1Type().getValueAsString();

         any = asn1PolicyQualifierInfo.qualifier.getASN1Type();
         // CPS pointer (id-qt-cps) or user notice (id-qt-unotice)
         if ( asn1PolicyQualifierInfo.policyqualifierid.getASN1Type().compare( "1 3 6 1 5 5 7 2 1" ) )
            certificateExtensionPolicyQualifier = new X509CertificateExtensionPolicyQualifier( policyQualifierId, any.getContents() );
         else if ( asn1PolicyQualifierInfo.policyqualifierid.getASN1Type().compare( "1 3 6 1 5 5 7 2 2" ) )
            certificateExtensionPolicyQualifier = new X509CertificateExtensionPolicyQualifier( policyQualifierId, any.getContents() );
      }

      return asn1PolicyQualifierInfo;
   }

   public CSASN1 encode() throws CSEncodeRulesException, CSASN1Exception
   {
      CSASN1PolicyQualifierInfo  asn1PolicyQualifierInfo;
      CSASN1PolicyQualifierId    asn1Oid;
      CSASN1Any                  asn1Any;
      CSDER                      o_der;

      asn1PolicyQualifierInfo = new CSASN1PolicyQualifierInfo();

      asn1Oid = new CSASN1PolicyQualifierId();
      // The identifier is written back from the same string form that decoding produces with
      // getValueAsString.
      asn1Oid.setValueAsString( policyQualifierId );
      asn1PolicyQualifierInfo.policyqualifierid.setASN1Type( asn1Oid );

      // The return value is not used; the call matters for its side effect of storing the
      // qualifier's DER bytes, which getEncoded reads next. certificateExtensionPolicyQualifier
      // must not be null here. If this encode fails, getEncoded returns the qualifier's earlier
      // bytes, such as those it was constructed from.
      certificateExtensionPolicyQualifier.encode();

      asn1Any = new CSASN1Any();
      // copyFromContents places the qualifier bytes inside the ANY, the counterpart of getContents
      // on the decode side.
      asn1Any.copyFromContents( certificateExtensionPolicyQualifier.getEncoded() );
      asn1PolicyQualifierInfo.qualifier.setASN1Type( asn1Any );

      o_der = new CSDER( asn1PolicyQualifierInfo );

      if ( !o_der.encode() )
         return null;

      // The entry's own DER bytes are stored only after a successful encode.
      encoded = o_der.getEncoded();
      return asn1PolicyQualifierInfo;
   }
}
