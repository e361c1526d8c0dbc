/*
 * Holds one policy mapping as two object identifier strings: an issuer-domain policy and the
 * subject-domain policy it is mapped to. It converts that pair to and from its ASN.1 structure.
 * The strings can come from a structure that is already parsed, through the constructor or
 * decode(CSASN1PolicyMapping), or from DER bytes through decode(Buffer). encode() goes the other
 * way and builds a fresh structure from the two strings.
 */
package com.cs.security.cert.extension;

import com.cs.asn1.CSASN1;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;
import com.cs.asn1.CSDER;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.asn1.pkix.CSASN1PolicyMapping;
import com.cs.util.io.Buffer;

public class X509CertificateExtensionPolicyMapping
{
   protected String issuerDomainPolicyId   = ""; // ASN1
   protected String subjectDomainPolicyId  = ""; // ASN1

   public X509CertificateExtensionPolicyMapping()
   {
      // do nothing
   }

   public X509CertificateExtensionPolicyMapping( Buffer encoded )
   {
      // do nothing
   }

   public X509CertificateExtensionPolicyMapping( CSASN1PolicyMapping asn1PolicyMapping )
      throws CSEncodeRulesException, CSASN1Exception
   {
      decode( asn1PolicyMapping );
   }

   public String getIssuerDomainPolicyId()
   {
      return issuerDomainPolicyId;
   }

   public void setIssuerDomainPolicyId( String issuerDomainPolicyId )
   {
      this.issuerDomainPolicyId = issuerDomainPolicyId;
   }

   public String getSubjectDomainPolicyId()
   {
      return subjectDomainPolicyId;
   }

   public void setSubjectDomainPolicyId( String subjectDomainPolicyId )
   {
      this.subjectDomainPolicyId = subjectDomainPolicyId;
   }

   /**
    * Reads both identifiers from a structure that has already been parsed and overwrites both
    * fields. Each identifier goes through decToObjId before getValueAsString reads it, so the
    * string is taken from the converted identifier value.
    */
   public void decode( CSASN1PolicyMapping asn1PolicyMapping )
      throws CSEncodeRulesException, CSASN1Exception
   {
      CSASN1ObjectIdentifier  asn1Oid;

      asn1Oid = asn1PolicyMapping.issuerdomainpolicy.getASN1Type();
      asn1Oid.decToObjId();
      issuerDomainPolicyId = asn1Oid.getValueAsString();

      asn1Oid = asn1PolicyMapping.subjectdomainpolicy.getASN1Type();
      asn1Oid.decToObjId();
      subjectDomainPolicyId = asn1Oid.getValueAsString();
   }

   /**
    * Parses DER bytes, then fills both fields in the same steps as decode(CSASN1PolicyMapping).
    * The structure is returned even when parsing fails; in that case both fields keep their
    * previous values.
    */
   public CSASN1 decode( Buffer encoded ) throws CSEncodeRulesException, CSASN1Exception
   {
      CSASN1PolicyMapping  asn1PolicyMapping;
      CSASN1ObjectIdentifier  asn1Oid;
      CSDER                o_der;

      asn1PolicyMapping = new CSASN1PolicyMapping();
      o_der = new CSDER( asn1PolicyMapping );

      if ( o_der.decode( encoded, encoded.size() ) )
      {
         asn1Oid = asn1PolicyMapping.issuerdomainpolicy.getASN1Type();
         asn1Oid.decToObjId();
         issuerDomainPolicyId = asn1Oid.getValueAsString();

         asn1Oid = asn1PolicyMapping.subjectdomainpolicy.getASN1Type();
         asn1Oid.decToObjId();
         subjectDomainPolicyId = asn1Oid.getValueAsString();
      }

      return asn1PolicyMapping;
   }

   /**
    * Builds a new structure from the two strings and runs a DER encode over it, returning null if
    * the encoder reports failure. The DER bytes are not stored here, so
    * X509CertificateExtensionPolicyMappings.encode adds the returned structure itself to its
    * sequence.
    */
   public CSASN1 encode() throws CSEncodeRulesException, CSASN1Exception
   {
      CSASN1PolicyMapping  asn1PolicyMapping;
      CSDER                o_der;

      asn1PolicyMapping = new CSASN1PolicyMapping();
      asn1PolicyMapping.issuerdomainpolicy.getASN1Type().setValueAsString( issuerDomainPolicyId );
      asn1PolicyMapping.subjectdomainpolicy.getASN1Type().setValueAsString( subjectDomainPolicyId );

      o_der = new CSDER( asn1PolicyMapping );

      if ( !o_der.encode() )
         return null;

      return asn1PolicyMapping;
   }
}
