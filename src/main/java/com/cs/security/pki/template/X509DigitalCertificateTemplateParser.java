/*
 * Converts an X.509 certificate, given as an X509Certificate or as raw bytes that may be
 * PEM/Base64 text or binary DER, into an X509CertificateTemplateDto. The DTO holds the version,
 * serial number, subject and issuer names, RSA public key, validity, extensions and signature.
 * decode parses the outer Certificate with the CSDER codec and reads the TBSCertificate fields in
 * a fixed order, writing each into the one DTO held in the field. It then passes the Extensions
 * sequence to decodeFromAsn1Extensions, which builds one DTO per extension, specialised by the
 * decoder type the extension factory returns. convertToGeneralNameDto and decodeASN1TimeToDate
 * serve as helpers for GeneralName values and Time CHOICE values. Every call writes into the same
 * DTO created in the constructor: scalar fields are overwritten, but extension DTOs are handed to
 * addExtension on the same collection, so a fresh parser per certificate keeps results apart.
 */
package com.cs.security.pki.template;

import com.cs.asn1.CSASN1Any;
import com.cs.asn1.CSASN1BitString;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1GeneralizedTime;
import com.cs.asn1.CSASN1Integer;
import com.cs.asn1.CSASN1ObjectIdentifier;
import com.cs.asn1.CSASN1OctetString;
import com.cs.asn1.CSASN1UTCTime;
import com.cs.asn1.CSDER;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.asn1.pkcs1.CSASN1RSAPublicKey;
import com.cs.asn1.pkix.CSASN1AlgorithmIdentifier;
import com.cs.asn1.pkix.CSASN1Certificate;
import com.cs.asn1.pkix.CSASN1CertificateSerialNumber;
import com.cs.asn1.pkix.CSASN1DistinguishedName;
import com.cs.asn1.pkix.CSASN1Extension;
import com.cs.asn1.pkix.CSASN1Extensions;
import com.cs.asn1.pkix.CSASN1Name;
import com.cs.asn1.pkix.CSASN1SubjectPublicKeyInfo;
import com.cs.asn1.pkix.CSASN1TBSCertificate;
import com.cs.asn1.pkix.CSASN1Time;
import com.cs.asn1.pkix.CSASN1Validity;
import com.cs.asn1.pkix.CSASN1Version;
import com.cs.pki.datatypes.CSPKIX509PrincipalName;
import com.cs.security.cert.extension.IX509CertificateExtension;
import com.cs.security.cert.extension.X509CertificateExtensionAccessDescription;
import com.cs.security.cert.extension.X509CertificateExtensionAuthorityInfoAccess;
import com.cs.security.cert.extension.X509CertificateExtensionAuthorityKeyIdentifier;
import com.cs.security.cert.extension.X509CertificateExtensionBasicConstraints;
import com.cs.security.cert.extension.X509CertificateExtensionCRLDistPoint;
import com.cs.security.cert.extension.X509CertificateExtensionCRLDistPointName;
import com.cs.security.cert.extension.X509CertificateExtensionCRLDistributionPoint;
import com.cs.security.cert.extension.X509CertificateExtensionCRLReasonFlags;
import com.cs.security.cert.extension.X509CertificateExtensionCertificatePolicies;
import com.cs.security.cert.extension.X509CertificateExtensionExtendedKeyUsage;
import com.cs.security.cert.extension.X509CertificateExtensionFactory;
import com.cs.security.cert.extension.X509CertificateExtensionGeneralName;
import com.cs.security.cert.extension.X509CertificateExtensionKeyUsage;
import com.cs.security.cert.extension.X509CertificateExtensionOtherName;
import com.cs.security.cert.extension.X509CertificateExtensionPolicyInformation;
import com.cs.security.cert.extension.X509CertificateExtensionPolicyMapping;
import com.cs.security.cert.extension.X509CertificateExtensionPolicyMappings;
import com.cs.security.cert.extension.X509CertificateExtensionPolicyQualifier;
import com.cs.security.cert.extension.X509CertificateExtensionPolicyQualifierInfo;
import com.cs.security.cert.extension.X509CertificateExtensionPolicyUserNotice;
import com.cs.security.cert.extension.X509CertificateExtensionPrivateKeyUsagePeriod;
import com.cs.security.cert.extension.X509CertificateExtensionSubjectAlternativeName;
import com.cs.security.cert.extension.X509CertificateExtensionSubjectInfoAccess;
import com.cs.security.cert.extension.X509CertificateExtensionSubjectKeyIdentifier;
import com.cs.security.pki.template.dto.CertificateExtensionAccessDescriptionDto;
import com.cs.security.pki.template.dto.CertificateExtensionCRLDistPointDto;
import com.cs.security.pki.template.dto.CertificateExtensionCRLDistPointNameDto;
import com.cs.security.pki.template.dto.CertificateExtensionCRLReasonFlagsDto;
import com.cs.security.pki.template.dto.CertificateExtensionExtendedKeyUsageDto;
import com.cs.security.pki.template.dto.CertificateExtensionGeneralNameDto;
import com.cs.security.pki.template.dto.CertificateExtensionOtherNameDto;
import com.cs.security.pki.template.dto.CertificateExtensionPolicyInformationDto;
import com.cs.security.pki.template.dto.CertificateExtensionPolicyMappingDto;
import com.cs.security.pki.template.dto.CertificateExtensionPolicyQualifierDto;
import com.cs.security.pki.template.dto.CertificateExtensionPolicyQualifierInfoDto;
import com.cs.security.pki.template.dto.CertificateExtensionPolicyUserNoticeDto;
import com.cs.security.pki.template.dto.CertificateExtensionSubjectAlternativeNameDto;
import com.cs.security.pki.template.dto.CollOfCertificateExtensionPolicyInformationDto;
import com.cs.security.pki.template.dto.DNDto;
import com.cs.security.pki.template.dto.PublicKeyDto;
import com.cs.security.pki.template.dto.SubjectPublicKeyInfoDto;
import com.cs.security.pki.template.dto.X509CertificateExtensionAuthorityInfoAccessDto;
import com.cs.security.pki.template.dto.X509CertificateExtensionAuthorityKeyIdentifierDto;
import com.cs.security.pki.template.dto.X509CertificateExtensionBasicConstraintsDto;
import com.cs.security.pki.template.dto.X509CertificateExtensionCRLDistributionPointDto;
import com.cs.security.pki.template.dto.X509CertificateExtensionCertificatePoliciesDto;
import com.cs.security.pki.template.dto.X509CertificateExtensionDto;
import com.cs.security.pki.template.dto.X509CertificateExtensionExtendedKeyUsageDto;
import com.cs.security.pki.template.dto.X509CertificateExtensionKeyUsageDto;
import com.cs.security.pki.template.dto.X509CertificateExtensionPolicyMappingsDto;
import com.cs.security.pki.template.dto.X509CertificateExtensionSubjectAlternativeNameDto;
import com.cs.security.pki.template.dto.X509CertificateExtensionSubjectInfoAccessDto;
import com.cs.security.pki.template.dto.X509CertificateExtensionSubjectKeyIdentifierDto;
import com.cs.security.pki.template.dto.X509CertificateTemplateDto;
import com.cs.security.util.AlgorithmUtil;
import com.cs.security.util.SecurityUtilException;
import com.cs.util.date.DateTime;
import com.cs.util.encode.Hex;
import com.cs.util.encode.HexException;
import com.cs.util.encode.PEM;
import com.cs.util.encode.PEMException;
import com.cs.util.io.Buffer;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.PublicKey;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.List;

import javax.security.auth.x500.X500Principal;

import org.apache.log4j.Logger;

import sun.security.rsa.RSAPublicKeyImpl;

/**
 * <code>
 * Certificate ::= SEQUENCE {
 * 			tbsCertificate				TBSCertificate,
 * 			signatureAlgorithm			AlgorithmIdentifier,
 * 			signatureValue				BIT STRING
 * }
 * 
 * TBSCertificate  ::=  SEQUENCE  {
 *      version             [0]  EXPLICIT Version DEFAULT v1,
 *      serialNumber            CertificateSerialNumber,
 *      signature               AlgorithmIdentifier,
 *      issuer                  Name,
 *      validity                Validity,
 *      subject                 Name,
 *      subjectPublicKeyInfo    SubjectPublicKeyInfo,
 *      issuerUniqueID      [1] IMPLICIT UniqueIdentifier OPTIONAL,
 *                              -- If present, version shall be v2 or v3
 *      subjectUniqueID     [2] IMPLICIT UniqueIdentifier OPTIONAL,
 *                              -- If present, version shall be v2 or v3
 *      extensions          [3] EXPLICIT Extensions OPTIONAL
 *                              -- If present, version shall be v3
 * }
 * 
 * Version ::= INTEGER {  v1(0), v2(1), v3(2)
 * }
 * 
 * CertificateSerialNumber ::= INTEGER
 * 
 * Validity ::= SEQUENCE {
 *      notBefore      		Time,
 *      notAfter       		Time
 * }
 * Time ::= CHOICE {
 * 			utcTime        UTCTime,
 * 			generalTime    GeneralizedTime
 * }
 * 
 * UniqueIdentifier ::= BIT STRING
 * 
 * SubjectPublicKeyInfo ::= SEQUENCE  {
 *      algorithm            AlgorithmIdentifier,
 *      subjectPublicKey     BIT STRING  
 * }
 * 
 * Extensions ::= SEQUENCE SIZE (1..MAX) OF Extension
 * 
 * Extension ::= SEQUENCE {
 *      extnID      OBJECT IDENTIFIER,
 *      critical    BOOLEAN DEFAULT FALSE,
 *      extnValue   OCTET STRING
 *                  -- contains a DER encoding of a value
 *                  -- of the type registered for use with
 *                  -- the extnID object identifier value
 * }
 * </code>
 */
public class X509DigitalCertificateTemplateParser {

	/**
	 * Result object that decode fills and parse returns. It is created once per parser instance
	 * and shared by every decode call, so two certificates decoded with one parser write into the
	 * same DTO.
	 */
	protected X509CertificateTemplateDto x509CertificateTemplateDto;
	
	/**
	 * Allocates the empty template DTO up front so decode can call setters and getters such as
	 * getSubjectPublicKeyInfo and getX509CertificateExtensionsDto on it without null checks of its
	 * own.
	 */
	public X509DigitalCertificateTemplateParser() {
		x509CertificateTemplateDto = new X509CertificateTemplateDto();
	}
	
	/**
	 * Takes the certificate's DER bytes from getEncoded, runs decode on them and returns the
	 * filled shared DTO. Checked failures, whether from getEncoded or wrapped by decode, surface
	 * as CertificateEncodingException and become a null return, so callers must test for null.
	 * Runtime exceptions are not caught here and propagate to the caller.
	 */
	public X509CertificateTemplateDto parse(X509Certificate x509) {
		
		try {
	        decode(x509.getEncoded());
	        return x509CertificateTemplateDto;
		} catch (CertificateEncodingException e) {
			// Null signals that the certificate could not be encoded or decoded; no partial DTO is
			// returned, although the shared field may already hold the fields written before the
			// failure.
			return null;
		}
	}
	
	/**
	 * Fills the shared DTO from an encoded certificate. The subject key must be RSA, because the
	 * key BIT STRING is decoded as an RSAPublicKey SEQUENCE. Each checked exception type raised by
	 * the ASN.1 codec, hex encoder, algorithm lookup or charset conversion is rethrown as
	 * CertificateEncodingException, so callers handle a single exception type.
	 */
	public void decode(byte[] encoded) throws CertificateEncodingException {
		try {
			Buffer buffer = null;
			
			// The bytes are turned into a String with the platform default charset only to test
			// whether they look like PEM or Base64 text. When the test fails, the bytes are taken
			// as binary BER/DER unchanged.
			if (PEM.looksLikePemOrBase64(new String(encoded))) {
				PEM pem = new PEM();
				try {
					// decodeToBin strips the PEM armour or Base64 text into binary. If it throws,
					// the catch below falls back to treating the original bytes as binary, so
					// input that merely resembles Base64 is still tried as DER.
					buffer = pem.decodeToBin(new String(encoded));
				}
				catch (PEMException e)
				{
					//not decodable as PEM, so fall back to regular
					//BER - DER decoding
					buffer = new Buffer(encoded);
				}
			}
			else
				buffer = new Buffer(encoded);
			
            // CSDER decodes into the CSASN1Certificate passed to it, filling its tbscertificate,
            // signaturealgorithm and signature components in place. Later steps read those
            // components from asn1Certificate.
            CSASN1Certificate asn1Certificate = new CSASN1Certificate();
            CSDER der = new CSDER(asn1Certificate);
            // buffer.size() as the length makes the codec consume the whole buffer. A false
            // result, meaning the bytes are not a Certificate SEQUENCE, is turned into an
            // exception, so no field of the DTO is written for undecodable input.
            if (!der.decode(buffer, buffer.size())) {
            	throw new CertificateEncodingException("Can not decode the Certificate from BER/DER encoded.");
            }
            // The TBSCertificate holds every signed field read below; only the signature algorithm
            // and signature value come from the outer Certificate.
            CSASN1TBSCertificate asn1TBSCertificate = asn1Certificate.tbscertificate.getASN1Type();
            
            //set version
            CSASN1Version asn1Version = asn1TBSCertificate.version.getASN1Type().getASN1Type();
            // Stores the raw Version INTEGER, not the human version number: per the ASN.1 in the
            // class comment v1=0, v2=1, v3=2, so a v3 certificate stores 2. The double getASN1Type
            // unwraps the [0] EXPLICIT tag and then the INTEGER.
            x509CertificateTemplateDto.setVersion(asn1Version.getValueAsLong());

            //set serial number
            CSASN1CertificateSerialNumber asn1CertificateSerialNumber = 
                asn1TBSCertificate.serialnumber.getASN1Type();
            // The serial's content bytes are read as a big-endian two's-complement BigInteger and
            // written in lowercase hex without leading zeros. For example, bytes 0x00 0xC3 give
            // 195, stored as "c3".
            x509CertificateTemplateDto.setSerialNumber(
                    new BigInteger(asn1CertificateSerialNumber.getValue().get()).toString(16));
            
            //set subject DN
           	CSASN1Name asn1Name = asn1TBSCertificate.subject.getASN1Type();
           	//asn1DistinguishedName is needed in order to build CSPKIX509PrincipalName out of.
            CSASN1DistinguishedName asn1DistinguishedName = new CSASN1DistinguishedName();
            //asn1Name is CHOICE and we need to get access to a SEQUENCE of RelativeDistinguishedName
            //which is in rdnsequence
            asn1DistinguishedName.copy(asn1Name.rdnsequence.getASN1Type());
        	// CSPKIX509PrincipalName parses the copied RDN sequence and renders it as an RFC 2253
        	// string. X500Principal parses that string again; it throws IllegalArgumentException
        	// on a malformed name, which is not among the exceptions converted below.
        	CSPKIX509PrincipalName dn = new CSPKIX509PrincipalName();
        	dn.parseDN(asn1DistinguishedName);
        	// The DNDto is labelled "subjectDN"; the issuer uses the same steps further down with
        	// the label "issuerDN".
        	x509CertificateTemplateDto.setSubjectDN(new DNDto("subjectDN", new X500Principal(dn.getDN("RFC2253"))));

        	//set public key
        	SubjectPublicKeyInfoDto subjectPublicKeyInfoDto = x509CertificateTemplateDto.getSubjectPublicKeyInfo();
           	CSASN1SubjectPublicKeyInfo asn1SubjectPublicKeyInfo = 
           		asn1TBSCertificate.subjectpublickeyinfo.getASN1Type();
        	CSASN1AlgorithmIdentifier asn1AlgorithmIdentifier = asn1SubjectPublicKeyInfo.algorithm.getASN1Type();
        	CSASN1ObjectIdentifier asn1ObjectIdentifier = asn1AlgorithmIdentifier.algorithm.getASN1Type();
            // Records the key algorithm OID in dotted string form, read from the
            // AlgorithmIdentifier inside SubjectPublicKeyInfo.
            subjectPublicKeyInfoDto.setSubjectPublicKeyAlgOid(asn1ObjectIdentifier.getValueAsString());
            CSASN1Any asn1Any = asn1AlgorithmIdentifier.parameters.getASN1Type();
            // The raw parameters bytes are converted to a String as UTF-8. An
            // UnsupportedEncodingException from that conversion is caught at the bottom of decode
            // and converted.
            subjectPublicKeyInfoDto.setSubjectPublicKeyAlgParams(asn1Any.getValue().getAsString("UTF-8"));
            CSASN1BitString asn1SubjectPublicKey = asn1SubjectPublicKeyInfo.subjectpublickey.getASN1Type();
            //asn1SubjectPublicKey contains a BIT STRING so first we need to decode
            //the bit string to access the byte string value (which in this case is 
            //a DER encoded ASN SEQUENCE of 2 INTEGERS: modulus and public exponent).
            asn1SubjectPublicKey.decBS();
            // Now that we have the DER encoded sequence of 2 INTEGERS we 
            //wrap this sequence in a RSAPublicKey Class and decode
            CSASN1RSAPublicKey asn1RSAPublicKey = new CSASN1RSAPublicKey();
            // Decodes the unwrapped key bytes as RSAPublicKey. For a key whose BIT STRING does not
            // contain such a SEQUENCE, decode returns false and the whole certificate is rejected
            // with the exception below.
            CSDER csder = new CSDER(asn1RSAPublicKey);
            if (!csder.decode(asn1SubjectPublicKey.getValueBS(), asn1SubjectPublicKey.getValueBS().size())) {
            	throw new CertificateEncodingException("Can not decode the PublicKey");
            }
            // Now we can actually access the modulus and public exponent;
            PublicKeyDto publicKeyDto = subjectPublicKeyInfoDto.getPublicKey();
            CSASN1Integer asn1Modulus = asn1RSAPublicKey.modulus.getASN1Type();
            // DER INTEGER content is big-endian two's complement; an RSA modulus with its top bit
            // set carries a leading 0x00 byte, which keeps the BigInteger positive.
            BigInteger modulus = new BigInteger(asn1Modulus.getValue().get()); 
            CSASN1Integer asn1PublicExponent = asn1RSAPublicKey.publicexponent.getASN1Type();
            BigInteger publicExponent = new BigInteger(asn1PublicExponent.getValue().get());                                
            // Generate the public key. This is a RSA public key.
            PublicKey publicKey = null;
            try {
				// Builds a JDK RSA key from the modulus and exponent through the internal
				// sun.security.rsa implementation, with null parameters for plain RSA. Its
				// getEncoded output is a full X.509 SubjectPublicKeyInfo DER. An
				// InvalidKeyException from this construction is rethrown as a
				// CertificateEncodingException.
				publicKey =	RSAPublicKeyImpl.newKey(sun.security.rsa.RSAUtil.KeyType.RSA, null, modulus, publicExponent);
			} 
            catch (InvalidKeyException ex) {
            	throw new CertificateEncodingException(ex);
			}
            // The stored hex is the complete SubjectPublicKeyInfo encoding produced by the JDK
            // key, not just the modulus bytes.
            publicKeyDto.setPublicKey(Hex.encode(publicKey.getEncoded()));
            // Stores the key's algorithm name as reported by getAlgorithm (for this key type,
            // "RSA") into the OID field of PublicKeyDto.
            publicKeyDto.setPublicKeyAlgOid(publicKey.getAlgorithm());
            // Key size is the modulus bit length, which ignores the sign byte. For example, a
            // 257-byte modulus encoding starting 0x00 0x80 gives 2048.
            int keySize = modulus.bitLength();
            publicKeyDto.setKeySize(keySize);
            
            //set issuer DN
           	CSASN1Name asn1Name1 = asn1TBSCertificate.issuer.getASN1Type();
           	//asn1DistinguishedName1 is needed in order to build the CSPKIX509PrincipalName
            CSASN1DistinguishedName asn1DistinguishedName1 = new CSASN1DistinguishedName();
            //asn1Name1 is CHOICE and we need to get access to a SEQUENCE of RelativeDistinguishedName
            //which is in rdnsequence
            asn1DistinguishedName1.copy(asn1Name1.rdnsequence.getASN1Type());
        	// Issuer name takes the same path as the subject: copy the rdnsequence alternative,
        	// parse it, render it as RFC 2253, wrap it in X500Principal.
        	CSPKIX509PrincipalName dn1 = new CSPKIX509PrincipalName();
        	dn1.parseDN(asn1DistinguishedName1);
        	x509CertificateTemplateDto.setIssuerDN(new DNDto("issuerDN", new X500Principal(dn1.getDN("RFC2253"))));

        	//set validity
           	CSASN1Validity asn1Validity = asn1TBSCertificate.validity.getASN1Type();
           	// Each bound is a Time CHOICE; decodeASN1TimeToDate picks whichever alternative holds
           	// a value. Its result is dereferenced directly by getTimestamp.
           	CSASN1Time asn1TimeNotBefore = asn1Validity.notbefore.getASN1Type();
           	DateTime notBefore = decodeASN1TimeToDate(asn1TimeNotBefore);
            x509CertificateTemplateDto.setNotBefore(notBefore.getTimestamp());
           	CSASN1Time asn1TimeNotAfter = asn1Validity.notafter.getASN1Type(); 
           	DateTime notAfter = decodeASN1TimeToDate(asn1TimeNotAfter);
            x509CertificateTemplateDto.setNotAfter(notAfter.getTimestamp());
            // calculate validity period in days: notafter - notbefore 
            int validityPeriodInDays = (int) 
            	((notAfter.getTimeInMillis() - notBefore.getTimeInMillis()) / 1000 / 60 / 60 / 24);
            x509CertificateTemplateDto.setValidityPeriodInDays(validityPeriodInDays);
			
            // extensions
            CSASN1Extensions asn1Extensions = asn1TBSCertificate.extensions.getASN1Type().getASN1Type();
            decodeFromAsn1Extensions(asn1Extensions);
            
            // The signature algorithm is read from the outer Certificate's signatureAlgorithm, not
            // from the signature field inside the TBSCertificate.
            CSASN1AlgorithmIdentifier asn1SigAlgorithmIdentifier = asn1Certificate.signaturealgorithm.getASN1Type();
            CSASN1ObjectIdentifier asn1SigAlgOid = asn1SigAlgorithmIdentifier.algorithm.getASN1Type();
            x509CertificateTemplateDto.setSigAlgOid(asn1SigAlgOid.getValueAsString());
            // Maps the dotted OID to a Java signature algorithm name. A SecurityUtilException from
            // the mapping is caught below and converted.
            x509CertificateTemplateDto.setSigAlgName(
            	AlgorithmUtil.convertToJavaSignatureAlgorithm(
            		asn1SigAlgOid.getValueAsString()));
            CSASN1Any asn1SigAlgParams = asn1SigAlgorithmIdentifier.parameters.getASN1Type();
            CSASN1BitString asn1BitStringSig = asn1Certificate.signature.getASN1Type();
            // decBS extracts the byte string from the BIT STRING encoding; getValueBS is read only
            // after this call, and its bytes are stored as hex.
            asn1BitStringSig.decBS();
            x509CertificateTemplateDto.setSignature(Hex.encode(asn1BitStringSig.getValueBS().get()));
		} catch (SecurityUtilException ex) {
			throw new CertificateEncodingException(ex);
		} catch (CSEncodeRulesException e) {
			throw new CertificateEncodingException(e);
		} catch (CSASN1Exception e) {
			throw new CertificateEncodingException(e);
		} catch (HexException e) {
			throw new CertificateEncodingException(e);
		} catch (UnsupportedEncodingException e) {
			throw new CertificateEncodingException(e);
		}
	}

	/**
	 * Turns each Extension in the sequence into a DTO and adds it to the template's extension
	 * collection in sequence order. A base DTO first receives the critical flag, OID and raw
	 * value. The factory then returns a typed decoder for the OID, or null. For recognised types,
	 * a specialised DTO is constructed from the base DTO and replaces the local variable, so the
	 * object added at the end is the most specific one built.
	 */
	private void decodeFromAsn1Extensions(CSASN1Extensions asn1Extensions) 
        throws CSEncodeRulesException, CSASN1Exception 
    {
		// Index-based walk over the decoded sequence; an empty sequence adds nothing.
		for (int i = 0; i < asn1Extensions.size(); i++) {

			X509CertificateExtensionDto x509CertificateExtensionDto =
                new X509CertificateExtensionDto();
				
			CSASN1Extension asn1Extension = (CSASN1Extension) asn1Extensions.get(i);

			// first we must decode if critical
			boolean isCritical = asn1Extension.critical.getASN1Type().getValueToBoolean();
			x509CertificateExtensionDto.setCritical(isCritical);
			
			// decode the ExtId (ASN1ObjectIdentifier)
			CSASN1ObjectIdentifier asn1ObjIdentifier = 
				asn1Extension.extnid.getASN1Type();
			String objId = asn1ObjIdentifier.getValueAsString();
			x509CertificateExtensionDto.setExtId(objId);
			
			// decode the value
			CSASN1OctetString asn1OctetString = 
				asn1Extension.extnvalue.getASN1Type();
			// extBuffer holds the contents of extnValue, which is the DER encoding of the
			// extension-specific structure. It is used both for the raw copy and for the typed
			// decode below.
			Buffer extBuffer = asn1OctetString.getValue();
            // Raw bytes and hex are stored only when the buffer has content. A HexException is
            // logged at info level, leaving the hex field unset while the extension is still
            // processed and added.
            if (extBuffer.get() != null) {
                x509CertificateExtensionDto.setValue(extBuffer.get());
                try {
                    x509CertificateExtensionDto.setValueInHex(Hex.encode(extBuffer.get()));
                } catch (HexException e) {
                	Logger.getLogger(this.getClass()).info(e);
                }
            }
            
            IX509CertificateExtension x509CertificateExtension =
    			X509CertificateExtensionFactory.newInstance(objId, isCritical);
    		if (x509CertificateExtension != null) {
    			// Decodes the extension's inner DER into the typed object; the getters used in the
    			// branches below read the values filled here.
    			x509CertificateExtension.decode(extBuffer);

    			// Each check below is a separate if rather than an else-if, and each branch reads
    			// the typed decoder and wraps the current DTO in its specialised form.
    			if (x509CertificateExtension 
                        instanceof X509CertificateExtensionBasicConstraints) 
                {

    			    X509CertificateExtensionBasicConstraintsDto 
                    x509CertificateExtensionBasicConstraintsDto = 
                        new X509CertificateExtensionBasicConstraintsDto(x509CertificateExtensionDto);
    	                
    			    // Copies the cA flag and path length as the decoder reports them.
    			    boolean caCertificate =
                        ((X509CertificateExtensionBasicConstraints) x509CertificateExtension).isCaCertificate();
                    x509CertificateExtensionBasicConstraintsDto.setCaCertificate(caCertificate);
                    int caPathLength =
                        ((X509CertificateExtensionBasicConstraints) x509CertificateExtension).getCaPathLength();
                    x509CertificateExtensionBasicConstraintsDto.setCaPathLength(caPathLength);
                    
    			    x509CertificateExtensionDto = x509CertificateExtensionBasicConstraintsDto;

    			}

                if (x509CertificateExtension 
                        instanceof X509CertificateExtensionKeyUsage) 
                {

                    X509CertificateExtensionKeyUsageDto
                    x509CertificateExtensionKeyUsageDto = 
                        new X509CertificateExtensionKeyUsageDto(x509CertificateExtensionDto);

                    // The key-usage bits are passed through as the boolean array returned by the
                    // decoder, without reordering or trimming.
                    boolean[] keyUsage =
                        ((X509CertificateExtensionKeyUsage) x509CertificateExtension).getKeyUsage();
                    x509CertificateExtensionKeyUsageDto.setKeyUsage(keyUsage);

                    x509CertificateExtensionDto = x509CertificateExtensionKeyUsageDto;

                }

                if (x509CertificateExtension 
                        instanceof X509CertificateExtensionSubjectKeyIdentifier) 
                {
                    
                    X509CertificateExtensionSubjectKeyIdentifierDto
                    x509CertificateExtensionSubjectKeyIdentifierDto = 
                        new X509CertificateExtensionSubjectKeyIdentifierDto(x509CertificateExtensionDto);

                    // Copies the algorithm name reported by the decoder, then hex-encodes the key
                    // identifier. A HexException is logged and leaves only the hex field unset.
                    String algorithmName =
                        ((X509CertificateExtensionSubjectKeyIdentifier) x509CertificateExtension).getAlgorithmName();
                    x509CertificateExtensionSubjectKeyIdentifierDto.setAlgorithmName(algorithmName);

                    byte[] subjectKeyIdentifier =
                        ((X509CertificateExtensionSubjectKeyIdentifier) x509CertificateExtension).getKeyId();
                    try {
                    	x509CertificateExtensionSubjectKeyIdentifierDto.setSubjectKeyIdentifierInHex(Hex.encode(subjectKeyIdentifier));
                    } catch (HexException e) {
                    	Logger.getLogger(this.getClass()).info(e);
                    }

                    x509CertificateExtensionDto = x509CertificateExtensionSubjectKeyIdentifierDto;

                }

                if (x509CertificateExtension 
                        instanceof X509CertificateExtensionAuthorityKeyIdentifier) 
                {

                    X509CertificateExtensionAuthorityKeyIdentifierDto
                    x509CertificateExtensionAuthorityKeyIdentifierDto = 
                        new X509CertificateExtensionAuthorityKeyIdentifierDto(x509CertificateExtensionDto);

                    // Reads the key identifier and algorithm name; the hex form is set inside a
                    // try, so the algorithm name is stored even when hex encoding fails.
                    byte[] authorityKeyIdentifier =
                        ((X509CertificateExtensionAuthorityKeyIdentifier) x509CertificateExtension).getKeyId();
                    String algName =
                        ((X509CertificateExtensionAuthorityKeyIdentifier) x509CertificateExtension).getAlgorithmName();
                    try {
                    	x509CertificateExtensionAuthorityKeyIdentifierDto.setAuthorityKeyIdentifierInHex(Hex.encode(authorityKeyIdentifier));
                    } catch (HexException e) {
                    	Logger.getLogger(this.getClass()).info(e);
                    }
                    x509CertificateExtensionAuthorityKeyIdentifierDto.setAlgorithmName(algName);

                    x509CertificateExtensionDto = x509CertificateExtensionAuthorityKeyIdentifierDto;

                }

                if (x509CertificateExtension 
                        instanceof X509CertificateExtensionPrivateKeyUsagePeriod) 
                {

                    ((X509CertificateExtensionPrivateKeyUsagePeriod) x509CertificateExtension).getNotBefore();
                    ((X509CertificateExtensionPrivateKeyUsagePeriod) x509CertificateExtension).getNotAfter();

                }
                
                if (x509CertificateExtension 
                        instanceof X509CertificateExtensionCertificatePolicies)
                {
                
                    // Builds a tree of DTOs mirroring the policy structure: one PolicyInformation
                    // DTO per policy, each holding one qualifier-info DTO per qualifier, which may
                    // in turn hold a qualifier DTO and a user-notice DTO.
                    X509CertificateExtensionCertificatePoliciesDto 
                    x509CertificateExtensionCertificatePoliciesDto = 
                        new X509CertificateExtensionCertificatePoliciesDto(x509CertificateExtensionDto);
                    
                    ((X509CertificateExtensionCertificatePolicies) x509CertificateExtension).getOid();
                    
                    List<X509CertificateExtensionPolicyInformation> listOfPolicyInformation =
                        ((X509CertificateExtensionCertificatePolicies) x509CertificateExtension).getListOfPolicyInformation();
                    new CollOfCertificateExtensionPolicyInformationDto();

                    Iterator<X509CertificateExtensionPolicyInformation> itPolicyInformation;
                    // Iterates the decoded policies in list order; each yields exactly one
                    // PolicyInformation DTO added to the certificate-policies DTO.
                    for (itPolicyInformation = listOfPolicyInformation.iterator();
                         itPolicyInformation.hasNext();) 
                    {

                        X509CertificateExtensionPolicyInformation
                        x509CertificateExtensionPolicyInformation = itPolicyInformation.next();
                        
                        CertificateExtensionPolicyInformationDto certificateExtensionPolicyInformationDto = 
                            new CertificateExtensionPolicyInformationDto();

                        // The policy identifier is copied as the decoder returns it.
                        String certPolicyId = x509CertificateExtensionPolicyInformation.getCertPolicyId();
                        certificateExtensionPolicyInformationDto.setCertPolicyId(certPolicyId);
                        
                        List<X509CertificateExtensionPolicyQualifierInfo>
                        listCertificateExtensionPolicyQualifierInfo =
                            x509CertificateExtensionPolicyInformation.getPolicyQualifiers();
                        
                        Iterator<X509CertificateExtensionPolicyQualifierInfo> itPolicyQualifierInfo;
                        // Each qualifier-info entry produces one DTO carrying its qualifier id,
                        // whether or not a qualifier body is present.
                        for (itPolicyQualifierInfo = listCertificateExtensionPolicyQualifierInfo.iterator();
                             itPolicyQualifierInfo.hasNext();) 
                        {
                            
                            X509CertificateExtensionPolicyQualifierInfo
                            x509CertificateExtensionPolicyQualifierInfo = itPolicyQualifierInfo.next();
                            
                            String policyQualifierId =
                                x509CertificateExtensionPolicyQualifierInfo.getPolicyQualifierId();
                            
                            CertificateExtensionPolicyQualifierInfoDto certificateExtensionPolicyQualifierInfoDto = 
                                new CertificateExtensionPolicyQualifierInfoDto();
                            
                            certificateExtensionPolicyQualifierInfoDto.setPolicyQualifierId(policyQualifierId);
                            
                            X509CertificateExtensionPolicyQualifier
                            certificateExtensionPolicyQualifier = 
                                x509CertificateExtensionPolicyQualifierInfo.getCertificateExtensionPolicyQualifier();
                            
                            // A qualifier body is optional. When it is null, the qualifier-info
                            // DTO is still added below with only its id set.
                            if (certificateExtensionPolicyQualifier != null) {
                                
                                // The CPS URI and the qualifier type are both copied whatever the
                                // kind; the field that does not apply to that kind carries
                                // whatever the decoder returns for it.
                                String cpsURI = certificateExtensionPolicyQualifier.getCpsuri();
                                String qualifierType = certificateExtensionPolicyQualifier.getType(); 
                                
                                CertificateExtensionPolicyQualifierDto certificateExtensionPolicyQualifierDto = 
                                    new CertificateExtensionPolicyQualifierDto();
                                
                                certificateExtensionPolicyQualifierDto.setCpsuri(cpsURI);
                                certificateExtensionPolicyQualifierDto.setQualifierType(qualifierType);
                                
                                X509CertificateExtensionPolicyUserNotice
                                userNotice = certificateExtensionPolicyQualifier.getUsernotice();
                                
                                // A user notice is attached only when present, and only its
                                // explicit text is carried over.
                                if (userNotice != null) {
                                    
                                    CertificateExtensionPolicyUserNoticeDto 
                                    certificateExtensionPolicyUserNoticeDto = 
                                        new CertificateExtensionPolicyUserNoticeDto();
                                    
                                    String explicitText = userNotice.getExplicitText();
                                    
                                    certificateExtensionPolicyUserNoticeDto.setExplicitText(explicitText);
                                    certificateExtensionPolicyQualifierDto.setUsernotice(certificateExtensionPolicyUserNoticeDto);
                                }
                                
                                // set the qualifiers
                                certificateExtensionPolicyQualifierInfoDto.setCertificateExtensionPolicyQualifier(certificateExtensionPolicyQualifierDto);
                                
                            }
                            
                            // Added after the optional qualifier handling, so every qualifier-info
                            // entry from the source list appears in the policy DTO in the same
                            // order.
                            certificateExtensionPolicyInformationDto.getCollOfPolicyQualifiers().add(certificateExtensionPolicyQualifierInfoDto);

                        }

                        x509CertificateExtensionCertificatePoliciesDto.getCollOfCertificateExtensionPolicyInformationDto().
                            add(certificateExtensionPolicyInformationDto);

                    }
            
                    x509CertificateExtensionDto = x509CertificateExtensionCertificatePoliciesDto;
                }
                
                if (x509CertificateExtension 
                        instanceof X509CertificateExtensionPolicyMappings) 
                {
                    
                    // Each issuer-to-subject domain policy pair becomes one mapping DTO holding
                    // both OIDs, preserving list order.
                    X509CertificateExtensionPolicyMappingsDto 
                    x509CertificateExtensionPolicyMappingsDto =
                        new X509CertificateExtensionPolicyMappingsDto(x509CertificateExtensionDto);
                    
                    List<X509CertificateExtensionPolicyMapping> listOfPolicyMappings = 
                        ((X509CertificateExtensionPolicyMappings) x509CertificateExtension).getListOfPolicyMappings();
                    Iterator<X509CertificateExtensionPolicyMapping> itPolicyMappings;
                    for (itPolicyMappings = listOfPolicyMappings.iterator(); 
                         itPolicyMappings.hasNext();)
                    {
                     
                        X509CertificateExtensionPolicyMapping 
                        x509CertificateExtensionPolicyMapping = itPolicyMappings.next();
                        
                        CertificateExtensionPolicyMappingDto certificateExtensionPolicyMappingDto =
                            new CertificateExtensionPolicyMappingDto();

                        String issuerDomainPolicyId = 
                            x509CertificateExtensionPolicyMapping.getIssuerDomainPolicyId();
                        certificateExtensionPolicyMappingDto.setIssuerDomainPolicyId(issuerDomainPolicyId);
                        
                        String subjectDomainPolicyId = 
                            x509CertificateExtensionPolicyMapping.getSubjectDomainPolicyId();
                        certificateExtensionPolicyMappingDto.setSubjectDomainPolicyId(subjectDomainPolicyId);
                        
                        x509CertificateExtensionPolicyMappingsDto.getCollOfCertificateExtensionPolicyMappingDto().
                            add(certificateExtensionPolicyMappingDto);

                    }

                    x509CertificateExtensionDto = x509CertificateExtensionPolicyMappingsDto;
                }
                
                if (x509CertificateExtension 
                        instanceof X509CertificateExtensionSubjectAlternativeName)
                {

                    // Every GeneralName gets its own SubjectAlternativeName DTO wrapping one
                    // GeneralName DTO, so the collection size equals the number of names decoded.
                    X509CertificateExtensionSubjectAlternativeNameDto 
                    x509CertificateExtensionSubjectAlternativeNameDto = 
                        new X509CertificateExtensionSubjectAlternativeNameDto(x509CertificateExtensionDto);
                    
                    List<X509CertificateExtensionGeneralName> listOfGeneralNames = 
                        ((X509CertificateExtensionSubjectAlternativeName) x509CertificateExtension).getListOfGeneralNames();

                    Iterator<X509CertificateExtensionGeneralName> itGeneralNames;
                    for (itGeneralNames = listOfGeneralNames.iterator(); 
                         itGeneralNames.hasNext();)
                    {
                        
                        CertificateExtensionSubjectAlternativeNameDto
                        certificateExtensionSubjectAlternativeNameDto =
                            new CertificateExtensionSubjectAlternativeNameDto();
                        
                        X509CertificateExtensionGeneralName x509CertificateExtensionGeneralName =
                            itGeneralNames.next();
                        
                        // Delegates to convertToGeneralNameDto, which copies every GeneralName
                        // form and returns an empty DTO for a null name.
                        CertificateExtensionGeneralNameDto certificateExtensionGeneralNameDto =
                            convertToGeneralNameDto(x509CertificateExtensionGeneralName);
                        
                        certificateExtensionSubjectAlternativeNameDto.setGeneralName(certificateExtensionGeneralNameDto);
                        
                        x509CertificateExtensionSubjectAlternativeNameDto.getGeneralNamesDto().
                            add(certificateExtensionSubjectAlternativeNameDto);
                    }

                    x509CertificateExtensionDto =
                        x509CertificateExtensionSubjectAlternativeNameDto;

                }
                    
                if (x509CertificateExtension 
                        instanceof X509CertificateExtensionExtendedKeyUsage) 
                {

                    // Each key-purpose OID string becomes its own extended-key-usage DTO, in list
                    // order.
                    X509CertificateExtensionExtendedKeyUsageDto 
                    x509CertificateExtensionExtendedKeyUsageDto = 
                        new X509CertificateExtensionExtendedKeyUsageDto(x509CertificateExtensionDto);
                    
                    List<String> listOfKeyPurposeId =
                        ((X509CertificateExtensionExtendedKeyUsage) x509CertificateExtension).getListOfKeyPurposeId();

                    Iterator<String> itKeyurposeId;
                    for (itKeyurposeId = listOfKeyPurposeId.iterator(); 
                         itKeyurposeId.hasNext();)
                    {

                        String keyPurposeId = itKeyurposeId.next();
                        
                        CertificateExtensionExtendedKeyUsageDto 
                        certificateExtensionExtendedKeyUsageDto =
                            new CertificateExtensionExtendedKeyUsageDto();
                        certificateExtensionExtendedKeyUsageDto.setKeyUsageId(keyPurposeId);
                        
                        x509CertificateExtensionExtendedKeyUsageDto.getCollOfCertificateExtensionExtendedKeyUsageDto().
                            add(certificateExtensionExtendedKeyUsageDto);

                    }

                    x509CertificateExtensionDto = x509CertificateExtensionExtendedKeyUsageDto;
                }
                
                if (x509CertificateExtension 
                        instanceof X509CertificateExtensionCRLDistributionPoint)
                {
                    // One distribution-point DTO is built per decoded point. The name and
                    // reason-flag DTOs are allocated up front but attached only when the source
                    // holds them, so absent parts stay unset on the point DTO.
                    X509CertificateExtensionCRLDistributionPointDto
                    x509CertificateExtensionCRLDistributionPointDto =
                        new X509CertificateExtensionCRLDistributionPointDto(x509CertificateExtensionDto);
                    
                    List<X509CertificateExtensionCRLDistPoint> listOfCRLDistPoint =
                        ((X509CertificateExtensionCRLDistributionPoint) x509CertificateExtension).getListOfCRLDistPoint();

                    for (X509CertificateExtensionCRLDistPoint x509CertificateExtensionCRLDistPoint: listOfCRLDistPoint) {
                        
                        CertificateExtensionCRLDistPointDto certificateExtensionCRLDistPointDto = 
                            new CertificateExtensionCRLDistPointDto();
                        
                        CertificateExtensionCRLDistPointNameDto certificateExtensionCRLDistPointNameDto =
                            new CertificateExtensionCRLDistPointNameDto();
                        
                        CertificateExtensionCRLReasonFlagsDto certificateExtensionCRLReasonFlagsDto =
                            new CertificateExtensionCRLReasonFlagsDto();

                        X509CertificateExtensionCRLDistPointName crlDistPointName =
                            x509CertificateExtensionCRLDistPoint.getCrlDistPointName();
                        // The distribution point name is optional. Its general names are converted
                        // one by one into the name DTO's collection before that DTO is attached.
                        if (crlDistPointName != null) {

                            List<X509CertificateExtensionGeneralName>
                            genNames = crlDistPointName.getGenNames();
                            for (X509CertificateExtensionGeneralName x509CertificateExtensionGeneralName : genNames) {
                                
                                CertificateExtensionGeneralNameDto certificateExtensionGeneralNameDto =
                                    convertToGeneralNameDto(x509CertificateExtensionGeneralName);
                                certificateExtensionCRLDistPointNameDto.getCollOfCertificateExtensionCRLDistPointNames().add(certificateExtensionGeneralNameDto);
                            }
                            
                            certificateExtensionCRLDistPointDto.setCrlDistPointName(certificateExtensionCRLDistPointNameDto);

                        }
                        
                        X509CertificateExtensionCRLReasonFlags crlReasonFlags =
                            x509CertificateExtensionCRLDistPoint.getCrlReasonFlags();
                        // Reason flags are optional; when present, the decoder's flags are passed
                        // through unchanged.
                        if (crlReasonFlags != null) {
                            certificateExtensionCRLReasonFlagsDto.setReasonFlags(crlReasonFlags.getReasonFlags());
                            certificateExtensionCRLDistPointDto.setCrlReasonFlags(certificateExtensionCRLReasonFlagsDto);
                        }
                        
                        // Every distribution point is added, including one with neither a name nor
                        // reason flags.
                        x509CertificateExtensionCRLDistributionPointDto.
                            getCollOfCertificateExtensionCRLDistPointDto().add(certificateExtensionCRLDistPointDto);

                    }

                    x509CertificateExtensionDto = x509CertificateExtensionCRLDistributionPointDto;

                }
                
                // Authority information access: each access description yields a DTO with the
                // access method OID and the location converted by convertToGeneralNameDto, so a
                // null location becomes an empty GeneralName DTO.
                if (x509CertificateExtension instanceof X509CertificateExtensionAuthorityInfoAccess) {
                    
                    X509CertificateExtensionAuthorityInfoAccessDto x509CertificateExtensionAuthorityInfoAccessDto =
                        new X509CertificateExtensionAuthorityInfoAccessDto(x509CertificateExtensionDto);
                    
                    List<X509CertificateExtensionAccessDescription> listOfAuthorityInfoAccess =
                        ((X509CertificateExtensionAuthorityInfoAccess) x509CertificateExtension).getListOfAccessDescription();
                    for (X509CertificateExtensionAccessDescription x509CertificateExtensionAccessDescription : listOfAuthorityInfoAccess) {
                        
                        CertificateExtensionAccessDescriptionDto certificateExtensionAccessDescriptionDto = new CertificateExtensionAccessDescriptionDto();
                        
                        certificateExtensionAccessDescriptionDto.setAccessMethod(x509CertificateExtensionAccessDescription.getAccessMethod());
                        X509CertificateExtensionGeneralName x509CertificateExtensionGeneralName = x509CertificateExtensionAccessDescription.getAccessLocation();
                        CertificateExtensionGeneralNameDto certificateExtensionGeneralNameDto = convertToGeneralNameDto(x509CertificateExtensionGeneralName);
                        certificateExtensionAccessDescriptionDto.setAccessLocation(certificateExtensionGeneralNameDto);
                        
                        x509CertificateExtensionAuthorityInfoAccessDto.getCollOfCertificateExtensionAccessDescriptionDto().
                            add(certificateExtensionAccessDescriptionDto);
                    }
                    x509CertificateExtensionDto = x509CertificateExtensionAuthorityInfoAccessDto;
                }
                
                // Subject information access follows the same steps as authority information
                // access, writing into the subject-info-access DTO instead.
                if (x509CertificateExtension instanceof X509CertificateExtensionSubjectInfoAccess) {
                    
                    X509CertificateExtensionSubjectInfoAccessDto x509CertificateExtensionSubjectInfoAccessDto =
                        new X509CertificateExtensionSubjectInfoAccessDto(x509CertificateExtensionDto);
                    List<X509CertificateExtensionAccessDescription> listOfSubjectInfoAccess =
                        ((X509CertificateExtensionSubjectInfoAccess) x509CertificateExtension).getListOfAccessDescription();
                    for (X509CertificateExtensionAccessDescription x509CertificateExtensionAccessDescription : listOfSubjectInfoAccess) {
                        
                        CertificateExtensionAccessDescriptionDto certificateExtensionAccessDescriptionDto = new CertificateExtensionAccessDescriptionDto();
                        certificateExtensionAccessDescriptionDto.setAccessMethod(x509CertificateExtensionAccessDescription.getAccessMethod());
                        X509CertificateExtensionGeneralName x509CertificateExtensionGeneralName = x509CertificateExtensionAccessDescription.getAccessLocation();
                        CertificateExtensionGeneralNameDto certificateExtensionGeneralNameDto = convertToGeneralNameDto(x509CertificateExtensionGeneralName);
                        certificateExtensionAccessDescriptionDto.setAccessLocation(certificateExtensionGeneralNameDto);
                        x509CertificateExtensionSubjectInfoAccessDto.getCollOfCertificateExtensionAccessDescriptionDto().
                            add(certificateExtensionAccessDescriptionDto);
                    }
                    x509CertificateExtensionDto = x509CertificateExtensionSubjectInfoAccessDto;
                }
                
    		}
    			
    		// Runs for every entry, recognised or not, so each extension in the sequence adds
    		// exactly one DTO to the template's collection.
    		x509CertificateTemplateDto.getX509CertificateExtensionsDto().addExtension(x509CertificateExtensionDto);
    	}

    }

	/**
	 * Copies every GeneralName alternative from the decoded name into a new DTO. A null input
	 * yields an empty DTO rather than null, so callers can add the result without checking. The
	 * otherName value is carried as its OID plus the hex of its raw ANY bytes.
	 */
	private CertificateExtensionGeneralNameDto convertToGeneralNameDto(
		X509CertificateExtensionGeneralName x509CertificateExtensionGeneralName)
	 {
		CertificateExtensionGeneralNameDto certificateExtensionGeneralNameDto =
			new CertificateExtensionGeneralNameDto();
		
		if (x509CertificateExtensionGeneralName != null) {
		    certificateExtensionGeneralNameDto.setDirectoryName(x509CertificateExtensionGeneralName.getDirectoryName());
		    certificateExtensionGeneralNameDto.setdNSName(x509CertificateExtensionGeneralName.getdNSName());
		    certificateExtensionGeneralNameDto.setEdiPartyName(x509CertificateExtensionGeneralName.getEdiPartyName());
		    certificateExtensionGeneralNameDto.setiPAddress(x509CertificateExtensionGeneralName.getiPAddress());
		    X509CertificateExtensionOtherName x509CertificateExtensionOtherName = x509CertificateExtensionGeneralName.getOtherName(); 
		    
		    // otherName is copied only when present. Its value bytes are hex-encoded, and a
		    // HexException is logged while the OID and the rest of the DTO are kept.
		    if (x509CertificateExtensionOtherName != null) {
		            
		            CertificateExtensionOtherNameDto certificateExtensionOtherNameDto = new CertificateExtensionOtherNameDto();
		            
		            certificateExtensionOtherNameDto.setOid(x509CertificateExtensionOtherName.getOid());
		            try {
						certificateExtensionOtherNameDto.setInfo(Hex.encode(x509CertificateExtensionOtherName.getAny().get()));
					} catch (HexException e) {
						Logger.getLogger(getClass()).info(e);
					}

		            certificateExtensionGeneralNameDto.setOtherName(certificateExtensionOtherNameDto);
		            
		    }

		    certificateExtensionGeneralNameDto.setRegisteredID(x509CertificateExtensionGeneralName.getRegisteredID());
		    certificateExtensionGeneralNameDto.setRfc822Name(x509CertificateExtensionGeneralName.getRfc822Name());
		    certificateExtensionGeneralNameDto.setUniformResourceIdentifier(x509CertificateExtensionGeneralName.getUniformResourceIdentifier());
		    certificateExtensionGeneralNameDto.setX400Address(x509CertificateExtensionGeneralName.getX400Address());
		   
		}
		return certificateExtensionGeneralNameDto;
	}
	
	/**
	 * Resolves a Time CHOICE by checking the value size of each alternative. The UTCTime value is
	 * taken if non-empty, then the GeneralizedTime value if non-empty, so GeneralizedTime wins
	 * when both are set. When both are empty the method returns null.
	 */
	private DateTime decodeASN1TimeToDate(CSASN1Time asn1Time) 
    	throws CSASN1Exception 
    {
		DateTime dateTime = null;
		CSASN1UTCTime asn1UTCTime;
		CSASN1GeneralizedTime asn1GeneralizedTime;
        asn1UTCTime = asn1Time.utctime.getASN1Type();
        // A size of zero marks the alternative that was not chosen during decoding.
        if (asn1UTCTime.getValue().size() > 0) {
            dateTime = asn1UTCTime.getValueAsDateTime();
        }
        asn1GeneralizedTime = asn1Time.generaltime.getASN1Type();
        if (asn1GeneralizedTime.getValue().size() > 0) {
            dateTime = asn1GeneralizedTime.getValueAsDateTime();
        }
		return dateTime;
	}
}
