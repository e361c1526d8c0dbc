/*
 * Represents the policy mappings certificate extension as a list of
 * X509CertificateExtensionPolicyMapping entries. It builds on AbstractX509CertificateExtension,
 * which holds the oid and encoded fields assigned here and receives the criticality flag.
 * decode(Buffer) parses the whole DER sequence and creates one entry per element. encode()
 * collects each entry's ASN.1 structure into a new sequence, DER-encodes it and stores the bytes
 * in encoded.
 */
package com.cs.security.cert.extension;

import com.cs.asn1.CSASN1;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSDER;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.asn1.pkix.CSASN1PolicyMapping;
import com.cs.asn1.pkix.CSASN1PolicyMappings;
import com.cs.util.io.Buffer;

import java.util.ArrayList;
import java.util.List;

public class X509CertificateExtensionPolicyMappings extends AbstractX509CertificateExtension
{
   protected List<X509CertificateExtensionPolicyMapping> listOfPolicyMappings = new ArrayList<X509CertificateExtensionPolicyMapping>(); // ASN1

   public X509CertificateExtensionPolicyMappings()
   {
      // The value is the standard policy mappings extension identifier (id-ce-policyMappings),
      // written as space-separated arcs, which is the form used across this package.
      oid = "2 5 29 33";
   }

   public X509CertificateExtensionPolicyMappings( boolean critical )
   {
      super( critical );
      oid = "2 5 29 33";
   }

   public X509CertificateExtensionPolicyMappings( Buffer encoded, boolean critical )
   {
      super( encoded, critical );
      oid = "2 5 29 33";
   }

   public X509CertificateExtensionPolicyMappings( String oid, Buffer encoded, boolean critical )
   {
      // This constructor leaves the identifier to the caller instead of setting the policy
      // mappings OID.
      super( oid, encoded, critical );
   }

   public List<X509CertificateExtensionPolicyMapping> getListOfPolicyMappings()
   {
      return listOfPolicyMappings;
   }

   public void setListOfPolicyMappings( List<X509CertificateExtensionPolicyMapping> listOfPolicyMappings )
   {
      this.listOfPolicyMappings = listOfPolicyMappings;
   }

   /**
    * Entries replace the current list, so decoding twice does not duplicate them. On a failed
    * decode the list stays as it was.
    */
   @Override
   public CSASN1 decode( Buffer encoded ) throws CSEncodeRulesException, CSASN1Exception
   {
      CSASN1PolicyMappings  asn1PolicyMappings;
      CSASN1PolicyMapping   asn1PolicyMapping;
      CSDER                 o_der;

      asn1PolicyMappings = new CSASN1PolicyMappings();
      o_der = new CSDER( asn1PolicyMappings );

      if ( o_der.decode( encoded, encoded.size() ) )
      {
         asn1PolicyMappings.getValue().get();
         listOfPolicyMappings = new ArrayList<X509CertificateExtensionPolicyMapping>();
         // Each element is cast to CSASN1PolicyMapping and converted through the
         // X509CertificateExtensionPolicyMapping constructor. If that constructor throws,
         // listOfPolicyMappings is left holding the new, partly filled list.
         for( int i=0; i<asn1PolicyMappings.size(); i++ )
         {
            asn1PolicyMapping = (CSASN1PolicyMapping)asn1PolicyMappings.get( i );
            listOfPolicyMappings.add( new X509CertificateExtensionPolicyMapping( asn1PolicyMapping ) );
         }
      }

      return asn1PolicyMappings;
   }

   @Override
   public CSASN1 encode() throws CSEncodeRulesException, CSASN1Exception
   {
      CSASN1PolicyMappings  asn1PolicyMappings;
      CSDER                 o_der;

      asn1PolicyMappings = new CSASN1PolicyMappings();
      // Whatever each entry's encode() returns is passed to add, including a null from an entry
      // whose own encoding failed.
      for( X509CertificateExtensionPolicyMapping pm : listOfPolicyMappings )
         asn1PolicyMappings.add( pm.encode() );

      o_der = new CSDER( asn1PolicyMappings );

      if ( !o_der.encode() )
         return null;

      // The DER bytes are stored in the inherited encoded field only after a successful encode; on
      // failure the earlier bytes remain.
      encoded = o_der.getEncoded();
      return asn1PolicyMappings;
   }
}
