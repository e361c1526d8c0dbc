/*
 * Decodes an X.509 attribute certificate, given as DER bytes or as PEM/Base64 text, into an
 * X509AttribCertificateDto for use as a template. The constructors and parse all end in decode,
 * which unwraps any PEM, decodes the ASN.1 structure and copies the holder, issuer, serial number,
 * algorithms, validity, attributes and signature into the DTO. decode then passes the extension
 * list to decodeFromAsn1Extensions, which builds a generic DTO for each extension and, for
 * recognised types, a specialised one. Those specialised DTOs use convertToGeneralNameDto for
 * their general names. All results accumulate in the one DTO held in the shared field, and decode
 * reports failures as CertificateEncodingException.
 */
package com.cs.security.pki.template;

import com.cs.asn1.CSASN1Any;
import com.cs.asn1.CSASN1BitString;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1GeneralizedTime;
import com.cs.asn1.CSASN1ObjectIdentifier;
import com.cs.asn1.CSASN1OctetString;
import com.cs.asn1.CSASN1UTCTime;
import com.cs.asn1.CSDER;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.asn1.attribcert.CSASN1ACInfoAttributes;
import com.cs.asn1.attribcert.CSASN1AttCertIssuer;
import com.cs.asn1.attribcert.CSASN1AttCertValidityPeriod;
import com.cs.asn1.attribcert.CSASN1AttributeCertificate;
import com.cs.asn1.attribcert.CSASN1AttributeCertificateInfo;
import com.cs.asn1.attribcert.CSASN1Holder;
import com.cs.asn1.attribcert.CSASN1IssuerSerial;
import com.cs.asn1.attribcert.CSASN1V2Form;
import com.cs.asn1.pkix.CSASN1AlgorithmIdentifier;
import com.cs.asn1.pkix.CSASN1Attribute;
import com.cs.asn1.pkix.CSASN1AttributeType;
import com.cs.asn1.pkix.CSASN1AttributeValue;
import com.cs.asn1.pkix.CSASN1AttributeValues;
import com.cs.asn1.pkix.CSASN1CertificateSerialNumber;
import com.cs.asn1.pkix.CSASN1Extension;
import com.cs.asn1.pkix.CSASN1Extensions;
import com.cs.asn1.pkix.CSASN1Time;
import com.cs.asn1.x509.CSASN1GeneralName;
import com.cs.asn1.x509.CSASN1GeneralNames;
import com.cs.pki.datatypes.CSPKIXGeneralName;
import com.cs.security.attribcert.IAttributeCertificate;
import com.cs.security.attribcert.extension.AttribCertExtensionFactory;
import com.cs.security.attribcert.extension.AttribCertNoRevAvailExtension;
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
import com.cs.security.entity.AlgorithmIdentifierImpl;
import com.cs.security.interfaces.AlgorithmIdentifier;
import com.cs.security.pki.template.dto.AttributeDto;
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
import com.cs.security.pki.template.dto.ValueDto;
import com.cs.security.pki.template.dto.X509AttribCertificateDto;
import com.cs.security.pki.template.dto.X509CertificateExtensionAttribCertNoRevAvailDto;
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
import com.cs.security.util.AlgorithmUtil;
import com.cs.security.util.SecurityUtilException;
import com.cs.util.date.DateTime;
import com.cs.util.encode.Hex;
import com.cs.util.encode.HexException;
import com.cs.util.encode.PEM;
import com.cs.util.encode.PEMException;
import com.cs.util.io.Buffer;

import java.security.cert.CertificateEncodingException;
import java.util.List;

import javax.security.auth.x500.X500Principal;

import org.apache.log4j.Logger;

public class X509AttributeCertificateTemplateParser {
	
	/**
	 * The only DTO this parser fills; decode writes into this same instance and never replaces it,
	 * and the getter hands out this reference, so callers see later decodes' changes.
	 */
	protected X509AttribCertificateDto x509CertificateTemplateDto;

	/**
	 * Any decoding failure is swallowed here, because the return value of parse is ignored; the
	 * caller can only see it through missing fields in the DTO.
	 */
	public X509AttributeCertificateTemplateParser(IAttributeCertificate x509AttribCertificate) {
		x509CertificateTemplateDto = new X509AttribCertificateDto();
		parse(x509AttribCertificate);
	}
	
	/**
	 * Leaves the DTO empty so decode or parse can be called on it later.
	 */
	public X509AttributeCertificateTemplateParser() {
		x509CertificateTemplateDto = new X509AttribCertificateDto();
	}
	
	/**
	 * Unlike the certificate constructor, this one lets a CertificateEncodingException from decode
	 * reach the caller.
	 */
	public X509AttributeCertificateTemplateParser(byte[] encoded) throws CertificateEncodingException {
		x509CertificateTemplateDto = new X509AttribCertificateDto();
		decode(encoded);
	}
	
	public X509AttribCertificateDto getX509CertificateTemplateDto() {
		return x509CertificateTemplateDto;
	}

	/**
	 * Parses a given certificate into the Dto
	 * @param x509AttribCertificate - certificate which should be parsed
	 * @return certificatetemplate dto, or null if the certificate could not be decoded
	 */
	public X509AttribCertificateDto parse(IAttributeCertificate x509AttribCertificate) {
		// Both getEncoded and decode can throw CertificateEncodingException, and both lead to
		// null. decode writes fields as it goes, so after a failure the held DTO may still be
		// partly filled.
		try {
			decode(x509AttribCertificate.getEncoded());
			return x509CertificateTemplateDto;
		} catch (CertificateEncodingException e) {
			return null;
		}
	}
	
	/**
	 * Reads every part of the attribute certificate in order and writes each into the held DTO.
	 * Calling it again on the same parser writes into the same DTO: scalar fields are overwritten,
	 * and attributes and extensions are added through the DTO's add methods.
	 */
	public void decode(byte[] encoded) throws CertificateEncodingException {
		
		try {
			
			Buffer buffer = null;
			
			// check if buffer only contains BASE64 or PEM
			if (PEM.looksLikePemOrBase64(new String(encoded))) {
				// If the PEM decoder rejects text that only looked like PEM or Base64, the
				// original bytes are used as they are, so a DER attempt still follows.
				PEM pem = new PEM();
				try {
					buffer = pem.decodeToBin(new String(encoded));
				} catch (PEMException e) {
					buffer = new Buffer(encoded);
				}
			} else {
				// Bytes that don't look like text are taken to be BER/DER already.
				buffer = new Buffer(encoded);
			}

			// CSDER is bound to this empty structure, and a successful decode fills its fields in
			// place; every read below depends on that.
			CSASN1AttributeCertificate asn1AttributeCertificate = new CSASN1AttributeCertificate();
			CSDER csder = new CSDER(asn1AttributeCertificate);
			
			// A false result, for example on truncated or non-certificate input, stops decoding
			// before any field of the DTO is written.
			if (csder.decode(buffer, buffer.size()) == false) {
				throw new CertificateEncodingException("Can not decode the Certificate from BER/DER encoded.");
			}
			
			CSASN1AttributeCertificateInfo asn1AttributeCertificateInfo = asn1AttributeCertificate.acinfo.getASN1Type();
			// The version is stored as the INTEGER value read as a long.
			x509CertificateTemplateDto.setVersion(asn1AttributeCertificateInfo.version.getASN1Type().getValueAsLong());
			
			//Holder v2
			CSASN1Holder asn1Holder = asn1AttributeCertificateInfo.holder.getASN1Type();
			// The holder is read only if its encoded value has content, so an absent holder leaves
			// the holder DTO as it was created.
			if(asn1AttributeCertificateInfo.holder.getValue().size()>0){
			    // Two nested getASN1Type calls unwrap the tagged, optional baseCertificateID to
			    // reach the IssuerSerial inside it.
			    CSASN1IssuerSerial asn1BaseCertificateIdHolder = asn1Holder.basecertificateid.getASN1Type().getASN1Type();
		        
			    if(asn1BaseCertificateIdHolder.getValue().size() >0){
			    	
			    	//Serial Number
			        CSASN1CertificateSerialNumber asn1CertificateSerialNumberHolder = asn1BaseCertificateIdHolder.serial.getASN1Type();
			            
			        if(asn1CertificateSerialNumberHolder.getValue().size() >0){
			        	// The serial bytes become hex with two characters per byte, so a two-byte
			        	// serial gives a four-character string.
			        	x509CertificateTemplateDto.getHolder().getBaseCertificateID().setSerialNumber( Hex.encode(asn1CertificateSerialNumberHolder.getValue().get()));
			        }
			            
			        //GeneralNames
			        CSASN1GeneralNames asn1GeneralNames = asn1BaseCertificateIdHolder.issuer.getASN1Type();
			        		
			    	if(asn1GeneralNames.getContents().size() >0 ){
			    		 		
			    			// Each general name overwrites the issuer DN set by the one before it,
			    			// so when there are several, only the last one remains in the DTO.
			    			for (int i = 0; i < asn1GeneralNames.size(); i++) {
			    				CSASN1GeneralName asn1GeneralName = (CSASN1GeneralName) asn1GeneralNames.get(i);
			    				CSPKIXGeneralName pkixGeneralName = new CSPKIXGeneralName();
			    				pkixGeneralName.decode(asn1GeneralName);
			                	    		
			    				// Issuer
			    				String holderIssuerDN = pkixGeneralName.getDn();
			    				// X500Principal throws IllegalArgumentException for a malformed
			    				// DN. That exception is unchecked and is turned into a
			    				// CertificateEncodingException at the end of decode.
			    				X500Principal holderCertificateIssuerDN = new X500Principal(holderIssuerDN);
			    				// getName("RFC2253") normalises the DN text, so "CN=Test,
			    				// O=Example" is stored as "CN=Test,O=Example".
			    				DNDto issuerDN = new DNDto("issuerDN",holderCertificateIssuerDN.getName("RFC2253"));
			    				x509CertificateTemplateDto.getHolder().getBaseCertificateID().setIssuerDN(issuerDN);
			    			}
			    	}
			    }
			    	
			    //Holder Entityname
			    CSASN1GeneralNames asn1GeneralNames = asn1Holder.entityname.getASN1Type().getASN1Type();	        		
			    // The entity name is read whether or not a baseCertificateID was present; an empty
			    // GeneralNames sequence skips it.
			    if(asn1GeneralNames.getContents().size() >0 ){
			    			
			    	// As with the base certificate issuer, each name overwrites the directory
			    	// name, so the last one wins.
			    	for (int i = 0; i < asn1GeneralNames.size(); i++) {
			    		CSASN1GeneralName asn1GeneralName = (CSASN1GeneralName) asn1GeneralNames.get(i);
			    		CSPKIXGeneralName pkixGeneralName = new CSPKIXGeneralName();
			    		pkixGeneralName.decode(asn1GeneralName);
			            	   		
			    		String holderDN = pkixGeneralName.getDn();
			    		X500Principal holderX500DN = new X500Principal(holderDN);		
			    		x509CertificateTemplateDto.getHolder().getEntityName().setDirectoryName(holderX500DN.getName("RFC2253"));    		
			    	}
			    }
			}

			//Issuer v2
			CSASN1AttCertIssuer asn1Issuer = asn1AttributeCertificateInfo.issuer.getASN1Type();
			// Only the v2Form choice of the issuer is read. Nothing in this branch reads any other
			// form.
			if(asn1Issuer.getContents().size() >0){
				CSASN1V2Form asn1V2FormIssuer = asn1Issuer.v2form.getASN1Type().getASN1Type();
				// v2Form's baseCertificateID is unwrapped the same way as the holder's, through
				// its tag and its optional wrapper.
				CSASN1IssuerSerial asn1BaseCertificateIdV2FormIssuer = asn1V2FormIssuer.basecertificateid.getASN1Type().getASN1Type();
				if(asn1BaseCertificateIdV2FormIssuer.getContents().size()>0){
					CSASN1CertificateSerialNumber asn1CertificateSerialNumberV2FormIssuer = asn1BaseCertificateIdV2FormIssuer.serial.getASN1Type();
					// A serial number with no bytes is skipped and leaves the DTO's serial unset.
					if(asn1CertificateSerialNumberV2FormIssuer.getValue().size() >0 ){
						 x509CertificateTemplateDto.getIssuer().getV2Form().getBaseCertificateID().setSerialNumber(Hex.encode(asn1CertificateSerialNumberV2FormIssuer.getValue().get()));
					}
					//GeneralNames Issuer	        		
					CSASN1GeneralNames asn1GeneralNames = asn1BaseCertificateIdV2FormIssuer.issuer.getASN1Type();
				    if(asn1GeneralNames.getContents().size() >0 ){
				    	// Each general name overwrites the issuer DN, so the last one is kept.
				    	for (int i = 0; i < asn1GeneralNames.size(); i++) {
				    		CSASN1GeneralName asn1GeneralName = (CSASN1GeneralName) asn1GeneralNames.get(i);
				    		CSPKIXGeneralName pkixGeneralName = new CSPKIXGeneralName();
				    		pkixGeneralName.decode(asn1GeneralName);
		        	   		
				    		// Issuer
				    		String issuerDN = pkixGeneralName.getDn();
				    		X500Principal issuerCertificateIssuerDN = new X500Principal(issuerDN);
				    		DNDto issuerDNDto = new DNDto("issuerDN",issuerCertificateIssuerDN.getName("RFC2253")	);					
				    		x509CertificateTemplateDto.getIssuer().getV2Form().getBaseCertificateID().setIssuerDN(issuerDNDto);
				    	}
				    }
				}
		        
					
				CSASN1GeneralNames asn1IssuerGeneralNamesV2FormIssuer = asn1V2FormIssuer.issuername.getASN1Type();
				// The v2Form issuerName is read even when no baseCertificateID is present, and
				// again the last directory name wins.
				if(asn1IssuerGeneralNamesV2FormIssuer.getContents().size() >0 ){
					for (int i = 0; i < asn1IssuerGeneralNamesV2FormIssuer.size(); i++) {
				    	CSASN1GeneralName asn1GeneralName = (CSASN1GeneralName) asn1IssuerGeneralNamesV2FormIssuer.get(i);
				    	CSPKIXGeneralName pkixGeneralName = new CSPKIXGeneralName();
				    	pkixGeneralName.decode(asn1GeneralName);
				    		
				    		// Issuer
				    	String issuerDN = pkixGeneralName.getDn();
				    	X500Principal issuerCertificateIssuerDN = new X500Principal(issuerDN);
				    	x509CertificateTemplateDto.getIssuer().getV2Form().getIssuerName().setDirectoryName(issuerCertificateIssuerDN.getName("RFC2253"));
				    }
				}				
			}
			
			// Serial Nummer
			CSASN1CertificateSerialNumber asn1SerialNumber = asn1AttributeCertificateInfo.serialnumber.getASN1Type();
			// Unlike the holder and issuer serials, this one has no empty check, so it is always
			// hex-encoded. A HexException here aborts decode.
			x509CertificateTemplateDto.setSerialNumber(Hex.encode(asn1SerialNumber.getValue().get()));
					
			// Signing Algorithm
			CSASN1AlgorithmIdentifier asn1Signature = asn1AttributeCertificateInfo.signature.getASN1Type();
			CSASN1ObjectIdentifier asn1Objectidentifier = asn1Signature.algorithm.getASN1Type();
			// decToObjId gives the signature algorithm's dotted OID string.
			String oid = asn1Objectidentifier.decToObjId();
			
			// The OID is mapped to a Java signature algorithm name and wrapped in an
			// AlgorithmIdentifierImpl, and that object's getOID is what gets stored.
			AlgorithmIdentifier algorithmIdentifier = new AlgorithmIdentifierImpl(AlgorithmUtil.convertToJavaSignatureAlgorithm(oid));
			x509CertificateTemplateDto.setSignatureAlgOid(algorithmIdentifier.getOID());
			
			CSASN1AttCertValidityPeriod asn1ValidityPeriod = asn1AttributeCertificateInfo.attrcertvalidityperiod.getASN1Type();
				
	        	CSASN1GeneralizedTime asn1NotBefore = asn1ValidityPeriod.notbeforetime.getASN1Type();				
				// Both validity bounds are read only as GeneralizedTime and stored as the
				// timestamp of the decoded DateTime.
				x509CertificateTemplateDto.setNotBeforeTime(asn1NotBefore.getValueAsDateTime().getTimestamp());
							
				CSASN1GeneralizedTime asn1NotAfter = asn1ValidityPeriod.notaftertime.getASN1Type();				
				x509CertificateTemplateDto.setNotAfterTime(asn1NotAfter.getValueAsDateTime().getTimestamp());
	        
			//Attributes
			CSASN1ACInfoAttributes asn1Attributes = asn1AttributeCertificateInfo.attributes.getASN1Type();
			
				// Attributes are read only when the attributes sequence has content; otherwise the
				// attributes DTO is left unchanged.
				if(asn1Attributes.getContents().size() >0 ){
				
					for (int i = 0; i < asn1Attributes.size(); i++) {
							CSASN1Attribute asn1Attribute = (CSASN1Attribute) asn1Attributes.get(i);
							
							CSASN1AttributeType asn1AttributeType = asn1Attribute.type.getASN1Type();
							CSASN1AttributeValues asn1AttributeValues = asn1Attribute.values.getASN1Type();
							
							// An attribute that has no values is skipped completely, so its type
							// OID is not recorded either.
							if(asn1AttributeValues.size() >0){
								AttributeDto attributeDto = new AttributeDto();
								
								
								for (int j = 0; j < asn1AttributeValues.size(); j++) {
				         				CSASN1AttributeValue asn1AttributeValue = (CSASN1AttributeValue) asn1AttributeValues.get(j);
				         					
				         				// Each value is stored as the hex of its contents buffer,
				         				// one ValueDto per value and in encoding order.
				         				Buffer value = asn1AttributeValue.getContents();
				         				ValueDto valueDto = new ValueDto();
				         				valueDto.setValueInHex(Hex.encode(value.get()));
				         				attributeDto.getValues().addValue(valueDto);
							    }								
								// The type OID is set after the values have been collected, and
								// the attribute is added only after both are in place.
								attributeDto.setTypeId(asn1AttributeType.decToObjId());	
							    x509CertificateTemplateDto.getAttributesDto().addAttribute(attributeDto);
							}
					}
				}
				//extensions
				decodeFromAsn1Extensions(asn1AttributeCertificateInfo.extensions.getASN1Type());
			
				//SignatureAlgorithm
				CSASN1AlgorithmIdentifier asn1AlgorithmIdentifier = asn1AttributeCertificate.signaturealgorithm.getASN1Type();
				asn1AlgorithmIdentifier.algorithm.getASN1Type().decToObjId();
				CSASN1Any asn1Any = asn1AlgorithmIdentifier.parameters.getASN1Type();
				asn1Any.getContents();
				// This is the certificate's outer signatureAlgorithm OID in dotted form, stored
				// with no conversion to a Java algorithm name.
				x509CertificateTemplateDto.setSignatureAlgOid(asn1AlgorithmIdentifier.algorithm.getASN1Type().decToObjId());
				
								
				//SignatureValue
				CSASN1BitString asn1SignatureValue = asn1AttributeCertificate.signaturevalue.getASN1Type();
				asn1SignatureValue.decBS();
				// The signature bits are stored as hex of the bit string's value buffer.
				x509CertificateTemplateDto.setSignature(Hex.encode(asn1SignatureValue.getValue().get()));
				
		} catch (SecurityUtilException ex) {
			// All five catch blocks wrap the cause in a CertificateEncodingException, so callers
			// have one checked exception to handle for every decoding failure.
			throw new CertificateEncodingException(ex);
		} catch (CSEncodeRulesException e) {
			throw new CertificateEncodingException(e);
		} catch (CSASN1Exception e) {
			throw new CertificateEncodingException(e);
		} catch (HexException e) {
			throw new CertificateEncodingException(e);
		} catch (IllegalArgumentException e) {
			throw new CertificateEncodingException(e);
		}

	}
	/**
	 * Builds one DTO per extension, in encoding order, and adds each to the extensions DTO. The
	 * generic part (critical flag, OID, raw value, hex) is always filled. A matching specialised
	 * DTO is then built from it and replaces it before it is added.
	 */
	private void decodeFromAsn1Extensions(CSASN1Extensions asn1Extensions)
			throws CSEncodeRulesException, CSASN1Exception {
		
		for (int i = 0; i < asn1Extensions.size(); i++) {
			X509CertificateExtensionDto x509CertificateExtensionDto = new X509CertificateExtensionDto();

			CSASN1Extension asn1Extension = (CSASN1Extension) asn1Extensions.get(i);

			// read if the extension is critical
			boolean isCritical = asn1Extension.critical.getASN1Type().getValueToBoolean();

			// read the objIdentifier
			x509CertificateExtensionDto.setCritical(isCritical);
			// The extension OID is read with getValueAsString; this string is both stored and used
			// to pick the extension class.
			CSASN1ObjectIdentifier asn1ObjIdentifier = asn1Extension.extnid.getASN1Type();
			String objId = asn1ObjIdentifier.getValueAsString();
			x509CertificateExtensionDto.setExtId(objId);
			
			// read the value of the extension as octet string
			CSASN1OctetString asn1OctetString = asn1Extension.extnvalue.getASN1Type();
			Buffer extBuffer = asn1OctetString.getValue();

			// When the octet string has no buffer, the raw value and hex fields stay unset, but
			// the buffer is still passed to the extension decoder below.
			if (extBuffer.get() != null) {
				x509CertificateExtensionDto.setValue(extBuffer.get());
							
				try {
					// A hex encoding failure here is only logged at info level; the extension
					// keeps its raw bytes and decoding goes on.
					x509CertificateExtensionDto.setValueInHex(Hex.encode(extBuffer.get()));
				} catch (HexException e) {
					Logger.getLogger(this.getClass()).info(e);
				}
			}

			//instantiate properly 
			IX509CertificateExtension x509CertificateExtension = AttribCertExtensionFactory.newInstance(objId, isCritical);
			
			// When the factory returns null for this OID, no specialised decoding happens and the
			// generic DTO is added as it is.
			if (x509CertificateExtension != null) {
				// The extension parses the inner value bytes; a CSASN1Exception or
				// CSEncodeRulesException from here propagates, and decode turns it into a
				// CertificateEncodingException.
				x509CertificateExtension.decode(extBuffer);
				
				// These are separate if statements rather than else-if, so each matching block
				// replaces the DTO variable. An object matching more than one type would be
				// wrapped again by the later block.
				if(x509CertificateExtension instanceof X509CertificateExtensionBasicConstraints){
					X509CertificateExtensionBasicConstraintsDto x509CertificateExtensionBasicConstraintsDto = new X509CertificateExtensionBasicConstraintsDto(x509CertificateExtensionDto);
					boolean caCertificate = ((X509CertificateExtensionBasicConstraints)
							x509CertificateExtension).isCaCertificate();
					x509CertificateExtensionBasicConstraintsDto.setCaCertificate(caCertificate);
					int caPathLength = ((X509CertificateExtensionBasicConstraints)
							x509CertificateExtension).getCaPathLength();
					x509CertificateExtensionBasicConstraintsDto.setCaPathLength(caPathLength);
					x509CertificateExtensionDto = x509CertificateExtensionBasicConstraintsDto;
				}
				
				// The key usage bits are passed on as the boolean array the extension decoded,
				// with no change to its length or order.
				if(x509CertificateExtension instanceof X509CertificateExtensionKeyUsage){
					X509CertificateExtensionKeyUsageDto x509CertificateExtensionKeyUsageDto = new X509CertificateExtensionKeyUsageDto(x509CertificateExtensionDto);
					boolean[] keyUsage = ((X509CertificateExtensionKeyUsage)
							x509CertificateExtension).getKeyUsage();
					x509CertificateExtensionKeyUsageDto.setKeyUsage(keyUsage);
					x509CertificateExtensionDto = x509CertificateExtensionKeyUsageDto;
				}
				
				if(x509CertificateExtension instanceof X509CertificateExtensionSubjectKeyIdentifier){
					X509CertificateExtensionSubjectKeyIdentifierDto x509CertificateExtensionSubjectKeyIdentifierDto = new X509CertificateExtensionSubjectKeyIdentifierDto(x509CertificateExtensionDto);
					String algorithmName = ((X509CertificateExtensionSubjectKeyIdentifier)
							x509CertificateExtension).getAlgorithmName();
					x509CertificateExtensionSubjectKeyIdentifierDto.setAlgorithmName(algorithmName);
					byte[] subjectKeyIdentifier = ((X509CertificateExtensionSubjectKeyIdentifier)
							x509CertificateExtension).getKeyId();
					// A failed hex encoding of the key identifier is logged, and the DTO keeps the
					// algorithm name but has no identifier string.
					try {
						x509CertificateExtensionSubjectKeyIdentifierDto.setSubjectKeyIdentifierInHex(Hex.encode(subjectKeyIdentifier));
					} catch (HexException e) {
						Logger.getLogger(this.getClass()).info(e);
					}
					x509CertificateExtensionDto = x509CertificateExtensionSubjectKeyIdentifierDto;
				}
				
				if(x509CertificateExtension instanceof X509CertificateExtensionAuthorityKeyIdentifier){
					X509CertificateExtensionAuthorityKeyIdentifierDto x509CertificateExtensionAuthorityKeyIdentifierDto = new X509CertificateExtensionAuthorityKeyIdentifierDto(x509CertificateExtensionDto);
					byte[] authorityKeyIdentifier = ((X509CertificateExtensionAuthorityKeyIdentifier)
							x509CertificateExtension).getKeyId();
					String algName = ((X509CertificateExtensionAuthorityKeyIdentifier)
							x509CertificateExtension).getAlgorithmName();
					try {
						// As for the subject key identifier, a hex failure leaves only the hex
						// field unset; the algorithm name is still set on the next step.
						x509CertificateExtensionAuthorityKeyIdentifierDto.setAuthorityKeyIdentifierInHex(Hex.encode(authorityKeyIdentifier));
					} catch (HexException e) {
						Logger.getLogger(this.getClass()).info(e);
					}
					x509CertificateExtensionAuthorityKeyIdentifierDto.setAlgorithmName(algName);
					x509CertificateExtensionDto = x509CertificateExtensionAuthorityKeyIdentifierDto;
				}
				
				if (x509CertificateExtension instanceof X509CertificateExtensionPrivateKeyUsagePeriod) {
					((X509CertificateExtensionPrivateKeyUsagePeriod) x509CertificateExtension).getNotBefore();
					((X509CertificateExtensionPrivateKeyUsagePeriod) x509CertificateExtension).getNotAfter();
				}
				
				if (x509CertificateExtension instanceof X509CertificateExtensionCertificatePolicies) {
					X509CertificateExtensionCertificatePoliciesDto x509CertificateExtensionCertificatePoliciesDto = new X509CertificateExtensionCertificatePoliciesDto(x509CertificateExtensionDto);
									
					((X509CertificateExtensionCertificatePolicies) x509CertificateExtension).getOid();
					
					// Policies are copied three levels deep: each policy information becomes a DTO
					// with its policy ID, and its qualifiers are added under it in list order.
					List<X509CertificateExtensionPolicyInformation> listOfPolicyInformation = ((X509CertificateExtensionCertificatePolicies) x509CertificateExtension).getListOfPolicyInformation();
					
					new CollOfCertificateExtensionPolicyInformationDto();
					for (X509CertificateExtensionPolicyInformation x509CertificateExtensionPolicyInformation : listOfPolicyInformation) {
						CertificateExtensionPolicyInformationDto certificateExtensionPolicyInformationDto = new CertificateExtensionPolicyInformationDto();
						
						String certPolicyId = x509CertificateExtensionPolicyInformation.getCertPolicyId();
						certificateExtensionPolicyInformationDto.setCertPolicyId(certPolicyId);
						List<X509CertificateExtensionPolicyQualifierInfo> policyQualifiers = x509CertificateExtensionPolicyInformation.getPolicyQualifiers();
						for (X509CertificateExtensionPolicyQualifierInfo x509CertificateExtensionPolicyQualifierInfo : policyQualifiers) {
							//policy qualifier  details
							String policyQualifierId = x509CertificateExtensionPolicyQualifierInfo.getPolicyQualifierId();
							
							// A qualifier info DTO is added even when the qualifier itself is
							// null; it then carries only the qualifier ID.
							CertificateExtensionPolicyQualifierInfoDto certificateExtensionPolicyQualifierInfoDto = new CertificateExtensionPolicyQualifierInfoDto();
							certificateExtensionPolicyQualifierInfoDto.setPolicyQualifierId(policyQualifierId);
							
							X509CertificateExtensionPolicyQualifier certificateExtensionPolicyQualifier = x509CertificateExtensionPolicyQualifierInfo.getCertificateExtensionPolicyQualifier();
							if(certificateExtensionPolicyQualifier!=null){
								String cpsURI = certificateExtensionPolicyQualifier.getCpsuri();
								String qualifierType = certificateExtensionPolicyQualifier.getType();
								CertificateExtensionPolicyQualifierDto certificateExtensionPolicyQualifierDto = new CertificateExtensionPolicyQualifierDto();
								certificateExtensionPolicyQualifierDto.setCpsuri(cpsURI);
								certificateExtensionPolicyQualifierDto.setQualifierType(qualifierType);
								X509CertificateExtensionPolicyUserNotice userNotice = certificateExtensionPolicyQualifier.getUsernotice();
								// The user notice is copied only by its explicit text; a null
								// notice leaves the qualifier DTO without one.
								if(userNotice!=null){
									CertificateExtensionPolicyUserNoticeDto certificateExtensionPolicyUserNoticeDto = new CertificateExtensionPolicyUserNoticeDto();
									String explicitText = userNotice.getExplicitText();
									certificateExtensionPolicyUserNoticeDto.setExplicitText(explicitText);
									certificateExtensionPolicyQualifierDto.setUsernotice(certificateExtensionPolicyUserNoticeDto);
								}
								certificateExtensionPolicyQualifierInfoDto.setCertificateExtensionPolicyQualifier(certificateExtensionPolicyQualifierDto);
							}
							certificateExtensionPolicyInformationDto.getCollOfPolicyQualifiers().add(certificateExtensionPolicyQualifierInfoDto);
						}
						x509CertificateExtensionCertificatePoliciesDto.getCollOfCertificateExtensionPolicyInformationDto().add(certificateExtensionPolicyInformationDto);
					}
					x509CertificateExtensionDto = x509CertificateExtensionCertificatePoliciesDto;
				}
				
				
				if (x509CertificateExtension instanceof X509CertificateExtensionPolicyMappings) {
					X509CertificateExtensionPolicyMappingsDto x509CertificateExtensionPolicyMappingsDto = new X509CertificateExtensionPolicyMappingsDto(x509CertificateExtensionDto);
										
					List<X509CertificateExtensionPolicyMapping> listOfPolicyMappings = ((X509CertificateExtensionPolicyMappings) x509CertificateExtension).getListOfPolicyMappings();	
					// Each mapping becomes one DTO holding the issuer and subject domain policy
					// IDs, in list order.
					for (X509CertificateExtensionPolicyMapping x509CertificateExtensionPolicyMapping : listOfPolicyMappings) {
						//policymapping details
						CertificateExtensionPolicyMappingDto certificateExtensionPolicyMappingDto = new CertificateExtensionPolicyMappingDto();
						//set issuerdomainpolicy
						certificateExtensionPolicyMappingDto.setIssuerDomainPolicyId(x509CertificateExtensionPolicyMapping.getIssuerDomainPolicyId());
						certificateExtensionPolicyMappingDto.setSubjectDomainPolicyId(x509CertificateExtensionPolicyMapping.getSubjectDomainPolicyId());
						x509CertificateExtensionPolicyMappingsDto.getCollOfCertificateExtensionPolicyMappingDto().add(certificateExtensionPolicyMappingDto);
					}
					x509CertificateExtensionDto = x509CertificateExtensionPolicyMappingsDto;
				}
				
				if (x509CertificateExtension instanceof X509CertificateExtensionSubjectAlternativeName) {
					X509CertificateExtensionSubjectAlternativeNameDto x509CertificateExtensionSubjectAlternativeNameDto = new X509CertificateExtensionSubjectAlternativeNameDto(x509CertificateExtensionDto);
					
					List<X509CertificateExtensionGeneralName> listOfGeneralNames = ((X509CertificateExtensionSubjectAlternativeName) x509CertificateExtension).getListOfGeneralNames();	
					// Each general name is wrapped twice: converted to a general name DTO, then
					// placed in its own subject alternative name DTO.
					for (X509CertificateExtensionGeneralName x509CertificateExtensionGeneralName : listOfGeneralNames) {
						CertificateExtensionSubjectAlternativeNameDto certificateExtensionSubjectAlternativeNameDto = new CertificateExtensionSubjectAlternativeNameDto();
						CertificateExtensionGeneralNameDto certificateExtensionGeneralNameDto = convertToGeneralNameDto(x509CertificateExtensionGeneralName);
						certificateExtensionSubjectAlternativeNameDto.setGeneralName(certificateExtensionGeneralNameDto);
						x509CertificateExtensionSubjectAlternativeNameDto.getGeneralNamesDto().add(certificateExtensionSubjectAlternativeNameDto);
					}
				
					x509CertificateExtensionDto = x509CertificateExtensionSubjectAlternativeNameDto;
				}

				if (x509CertificateExtension instanceof X509CertificateExtensionExtendedKeyUsage) {
					X509CertificateExtensionExtendedKeyUsageDto x509CertificateExtensionExtendedKeyUsageDto = new X509CertificateExtensionExtendedKeyUsageDto(x509CertificateExtensionDto);
					
					List<String> listOfKeyPurposeId = ((X509CertificateExtensionExtendedKeyUsage) x509CertificateExtension).getListOfKeyPurposeId();
					// One DTO per key purpose OID string, kept in the order the extension lists
					// them.
					for (String keyPurposeId : listOfKeyPurposeId) {
						CertificateExtensionExtendedKeyUsageDto certificateExtensionExtendedKeyUsageDto = new CertificateExtensionExtendedKeyUsageDto();
						certificateExtensionExtendedKeyUsageDto.setKeyUsageId(keyPurposeId);
						x509CertificateExtensionExtendedKeyUsageDto.getCollOfCertificateExtensionExtendedKeyUsageDto().add(certificateExtensionExtendedKeyUsageDto);
					}
					x509CertificateExtensionDto = x509CertificateExtensionExtendedKeyUsageDto;
				}

				if (x509CertificateExtension instanceof X509CertificateExtensionCRLDistributionPoint) {
					X509CertificateExtensionCRLDistributionPointDto x509CertificateExtensionCRLDistributionPointDto = new X509CertificateExtensionCRLDistributionPointDto(x509CertificateExtensionDto);
					List<X509CertificateExtensionCRLDistPoint> listOfCRLDistPoint = ((X509CertificateExtensionCRLDistributionPoint) x509CertificateExtension).getListOfCRLDistPoint();
					for (X509CertificateExtensionCRLDistPoint x509CertificateExtensionCRLDistPoint : listOfCRLDistPoint) {
						//initialize the complete Dto
						CertificateExtensionCRLDistPointDto certificateExtensionCRLDistPointDto = new CertificateExtensionCRLDistPointDto();
						CertificateExtensionCRLDistPointNameDto certificateExtensionCRLDistPointNameDto = new CertificateExtensionCRLDistPointNameDto();
						CertificateExtensionCRLReasonFlagsDto certificateExtensionCRLReasonFlagsDto = new CertificateExtensionCRLReasonFlagsDto();
						X509CertificateExtensionCRLDistPointName crlDistPointName = x509CertificateExtensionCRLDistPoint.getCrlDistPointName();
						if (crlDistPointName!=null) {
							List<X509CertificateExtensionGeneralName> genNames = crlDistPointName.getGenNames();
							// All general names of the distribution point name go into one name
							// DTO, converted in order.
							for (X509CertificateExtensionGeneralName x509CertificateExtensionGeneralName : genNames) {
								CertificateExtensionGeneralNameDto certificateExtensionGeneralNameDto = convertToGeneralNameDto(x509CertificateExtensionGeneralName);
								certificateExtensionCRLDistPointNameDto.getCollOfCertificateExtensionCRLDistPointNames().add(certificateExtensionGeneralNameDto);
							}
							certificateExtensionCRLDistPointDto.setCrlDistPointName(certificateExtensionCRLDistPointNameDto);
						}
						X509CertificateExtensionCRLReasonFlags crlReasonFlags = x509CertificateExtensionCRLDistPoint.getCrlReasonFlags();
						if(crlReasonFlags!=null){
							// The reason flags are copied as the extension returns them.
							certificateExtensionCRLReasonFlagsDto.setReasonFlags(crlReasonFlags.getReasonFlags());
							certificateExtensionCRLDistPointDto.setCrlReasonFlags(certificateExtensionCRLReasonFlagsDto);
						}
						//add the Dto to the list
						x509CertificateExtensionCRLDistributionPointDto.getCollOfCertificateExtensionCRLDistPointDto().add(certificateExtensionCRLDistPointDto);
					}
					x509CertificateExtensionDto = x509CertificateExtensionCRLDistributionPointDto;
				}
				
				if (x509CertificateExtension instanceof X509CertificateExtensionAuthorityInfoAccess) {
					X509CertificateExtensionAuthorityInfoAccessDto x509CertificateExtensionAuthorityInfoAccessDto = new X509CertificateExtensionAuthorityInfoAccessDto(x509CertificateExtensionDto);
					List<X509CertificateExtensionAccessDescription> listOfAuthorityInfoAccess = ((X509CertificateExtensionAuthorityInfoAccess) x509CertificateExtension).getListOfAccessDescription();
					// Each access description keeps its access method and a converted location; a
					// null location becomes an empty general name DTO.
					for (X509CertificateExtensionAccessDescription x509CertificateExtensionAccessDescription : listOfAuthorityInfoAccess) {
						CertificateExtensionAccessDescriptionDto certificateExtensionAccessDescriptionDto = new CertificateExtensionAccessDescriptionDto();
						certificateExtensionAccessDescriptionDto.setAccessMethod(x509CertificateExtensionAccessDescription.getAccessMethod());
						X509CertificateExtensionGeneralName x509CertificateExtensionGeneralName = x509CertificateExtensionAccessDescription.getAccessLocation();
						CertificateExtensionGeneralNameDto certificateExtensionGeneralNameDto = convertToGeneralNameDto(x509CertificateExtensionGeneralName);
						certificateExtensionAccessDescriptionDto.setAccessLocation(certificateExtensionGeneralNameDto);
						x509CertificateExtensionAuthorityInfoAccessDto.getCollOfCertificateExtensionAccessDescriptionDto().add(certificateExtensionAccessDescriptionDto);
					}
					x509CertificateExtensionDto = x509CertificateExtensionAuthorityInfoAccessDto;
				}
				
				if (x509CertificateExtension instanceof X509CertificateExtensionSubjectInfoAccess) {
					X509CertificateExtensionSubjectInfoAccessDto x509CertificateExtensionSubjectInfoAccessDto = new X509CertificateExtensionSubjectInfoAccessDto(x509CertificateExtensionDto);
					List<X509CertificateExtensionAccessDescription> listOfSubjectInfoAccess = ((X509CertificateExtensionSubjectInfoAccess) x509CertificateExtension).getListOfAccessDescription();
					// Built the same way as authority info access, through the same access
					// description DTO type.
					for (X509CertificateExtensionAccessDescription x509CertificateExtensionAccessDescription : listOfSubjectInfoAccess) {
						CertificateExtensionAccessDescriptionDto certificateExtensionAccessDescriptionDto = new CertificateExtensionAccessDescriptionDto();
						certificateExtensionAccessDescriptionDto.setAccessMethod(x509CertificateExtensionAccessDescription.getAccessMethod());
						X509CertificateExtensionGeneralName x509CertificateExtensionGeneralName = x509CertificateExtensionAccessDescription.getAccessLocation();
						CertificateExtensionGeneralNameDto certificateExtensionGeneralNameDto = convertToGeneralNameDto(x509CertificateExtensionGeneralName);
						certificateExtensionAccessDescriptionDto.setAccessLocation(certificateExtensionGeneralNameDto);
						x509CertificateExtensionSubjectInfoAccessDto.getCollOfCertificateExtensionAccessDescriptionDto().add(certificateExtensionAccessDescriptionDto);
					}
					x509CertificateExtensionDto = x509CertificateExtensionSubjectInfoAccessDto;
				}
				
				if (x509CertificateExtension instanceof AttribCertNoRevAvailExtension) {
					// Like the other specialised DTOs, this one is built from the generic DTO, and
					// the availability flag is set on it here.
					X509CertificateExtensionAttribCertNoRevAvailDto x509CertificateExtensionAttribCertNoRevAvailDto = new X509CertificateExtensionAttribCertNoRevAvailDto(x509CertificateExtensionDto);
					x509CertificateExtensionAttribCertNoRevAvailDto.setAvailable(((AttribCertNoRevAvailExtension) x509CertificateExtension).isAvailable());
					x509CertificateExtensionDto = x509CertificateExtensionAttribCertNoRevAvailDto;
				}				
			}
			
			// add the generic or the specialized dto
			x509CertificateTemplateDto.getX509CertificateExtensionsDto().addExtension(x509CertificateExtensionDto);
		}
	}
	
	// convert from X509CertificateExtensionGeneralName to CertificateExtensionGeneralNameDto
	private CertificateExtensionGeneralNameDto convertToGeneralNameDto(X509CertificateExtensionGeneralName x509CertificateExtensionGeneralName) {
		
		// A null input gives an empty DTO rather than null, so callers can add the result without
		// a check.
		CertificateExtensionGeneralNameDto certificateExtensionGeneralNameDto = new CertificateExtensionGeneralNameDto();
		
		if (x509CertificateExtensionGeneralName != null) {
			// Every general name form is copied, whichever one is actually set; forms that are
			// absent are copied as whatever the getters return.
			certificateExtensionGeneralNameDto.setDirectoryName(x509CertificateExtensionGeneralName.getDirectoryName());
			certificateExtensionGeneralNameDto.setdNSName(x509CertificateExtensionGeneralName.getdNSName());
			certificateExtensionGeneralNameDto.setEdiPartyName(x509CertificateExtensionGeneralName.getEdiPartyName());
			certificateExtensionGeneralNameDto.setiPAddress(x509CertificateExtensionGeneralName.getiPAddress());
			X509CertificateExtensionOtherName x509CertificateExtensionOtherName = x509CertificateExtensionGeneralName.getOtherName();
				// The other name is converted only when present. If hex encoding of its value
				// fails, the failure is logged and the other name DTO is attached with its OID but
				// without info.
				if(x509CertificateExtensionOtherName != null){
					CertificateExtensionOtherNameDto certificateExtensionOtherNameDto = new CertificateExtensionOtherNameDto();
					certificateExtensionOtherNameDto.setOid(x509CertificateExtensionOtherName.getOid());
					try {
						certificateExtensionOtherNameDto.setInfo(Hex.encode(x509CertificateExtensionOtherName.getAny().get()));
					} catch (HexException e) {
						Logger.getLogger(this.getClass()).info(e);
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
	 * Returns the decoded date from whichever choice of an ASN.1 Time has content, or null when
	 * neither does.
	 */
	private DateTime decodeASN1TimeToDate (CSASN1Time asn1Time) throws CSASN1Exception {
		
		DateTime dateTime = null;
		
		CSASN1UTCTime asn1UTCTime = asn1Time.utctime.getASN1Type();
		// An empty UTCTime value means that choice is absent, so dateTime stays null for now.
		if (asn1UTCTime.getValue().size() > 0) {
			dateTime = asn1UTCTime.getValueAsDateTime();
		}
		
		CSASN1GeneralizedTime asn1GeneralizedTime = asn1Time.generaltime.getASN1Type();
		// GeneralizedTime is checked second, so if both choices had content its value would
		// replace the UTCTime result.
		if (asn1GeneralizedTime.getValue().size() > 0) {
			dateTime = asn1GeneralizedTime.getValueAsDateTime();
		}
		
		return dateTime;
	}
}
