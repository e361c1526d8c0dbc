/*
 * Holds the content of one policy qualifier, which is either a CPS URI string or an
 * X509CertificateExtensionPolicyUserNotice, and converts it to and from its ASN.1 structure.
 * X509CertificateExtensionPolicyQualifierInfo creates it from a qualifier id and the raw qualifier
 * bytes, and the constructor decodes those bytes straight away. encode() writes the chosen variant
 * back and stores the DER bytes in encoded. The owning info object reads those bytes through
 * getEncoded.
 */
package com.cs.security.cert.extension;

import com.cs.asn1.CSASN1;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSDER;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.asn1.pkix.CSASN1PolicyQualifierInfo;
import com.cs.asn1.pkix.CSASN1Qualifier;
import com.cs.asn1.pkix.CSASN1UserNotice;
import com.cs.util.io.Buffer;

public class X509CertificateExtensionPolicyQualifier
{
   protected Buffer        encoded = null;
   protected String        type    = ""; // ASN1

   /**
    * Only one of these two fields is meant to be used at a time. decode fills cpsuri when the
    * decoded URI is non-empty and usernotice otherwise. encode picks cpsuri when it is non-null
    * and non-empty, and the user notice otherwise.
    */
   protected String        cpsuri  = null; // ASN1
   protected X509CertificateExtensionPolicyUserNotice usernotice = null; // ASN1

   public X509CertificateExtensionPolicyQualifier()
   {
      // do nothing
   }

   public X509CertificateExtensionPolicyQualifier( CSASN1PolicyQualifierInfo asn1PolicyQualifierInfo )
   {
      // do nothing
   }

   /**
    * Any decoding exception propagates out of construction, because decode runs inside the
    * constructor. type is stored as given and does not influence which variant decode fills.
    */
   public X509CertificateExtensionPolicyQualifier( String type, Buffer encoded ) throws CSEncodeRulesException, CSASN1Exception
   {
      this.type = type;
      this.encoded = encoded;

      decode( this.encoded );
   }

   public String getCpsuri()
   {
      return cpsuri;
   }

   public void setCpsuri( String cpsuri )
   {
      this.cpsuri = cpsuri;
   }

   public Buffer getEncoded()
   {
      return encoded;
   }

   public void setEncoded( Buffer encoded )
   {
      this.encoded = encoded;
   }

   public String getType()
   {
      return type;
   }

   public void setType( String type )
   {
      this.type = type;
   }

   public X509CertificateExtensionPolicyUserNotice getUsernotice()
   {
      return usernotice;
   }

   public void setUsernotice( X509CertificateExtensionPolicyUserNotice usernotice )
   {
      this.usernotice = usernotice;
   }

   public CSASN1 decode( Buffer encoded ) throws CSEncodeRulesException, CSASN1Exception
   {
      CSASN1Qualifier       asn1PolicyQualifier;
      CSDER                  o_der;

      asn1PolicyQualifier = new CSASN1Qualifier();
      o_der = new CSDER( asn1PolicyQualifier );

      if ( o_der.decode( encoded, encoded.size() ) )
      {
         // The variant is chosen by whether the decoded CPS URI value has any bytes, not by type.
         // A missing or empty URI sends control to the user-notice branch.
         if ( asn1PolicyQualifier.cpsuri.getASN1Type().getValue().size() > 0 )
         {
            cpsuri = asn1PolicyQualifier.cpsuri.getASN1Type().getAsString();
         }
         else
         {
            usernotice = new X509CertificateExtensionPolicyUserNotice( asn1PolicyQualifier.usernotice.getASN1Type() );
         }
      }

      return asn1PolicyQualifier;
   }

   public CSASN1 encode() throws CSEncodeRulesException, CSASN1Exception
   {
      CSASN1Qualifier       asn1PolicyQualifier;
      CSDER                  o_der;

      asn1PolicyQualifier = new CSASN1Qualifier();

      // A null or empty cpsuri selects the user-notice branch, which calls usernotice.encode(), so
      // usernotice has to be set in that case.
      if ( cpsuri != null && cpsuri.length() > 0 )
      {
         asn1PolicyQualifier.cpsuri.setFromString( cpsuri );
      }
      else
      {
         // The cast relies on X509CertificateExtensionPolicyUserNotice.encode returning a
         // CSASN1UserNotice. A null return from a failed encode passes the cast and reaches
         // setASN1Type as null.
         asn1PolicyQualifier.usernotice.setASN1Type( (CSASN1UserNotice)usernotice.encode() );
      }

      o_der = new CSDER( asn1PolicyQualifier );

      if ( !o_der.encode() )
         return null;

      // X509CertificateExtensionPolicyQualifierInfo.encode reads these bytes through getEncoded to
      // fill its ANY field.
      encoded = o_der.getEncoded();
      return asn1PolicyQualifier;
   }
}
