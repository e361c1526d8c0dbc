/*
 * Holds the settings for a certificate extension that carries CRL distribution points: the base
 * extension fields plus a nested collection of distribution point entries. The constructor
 * registers three persisted keys and presets the extension identifier. When given a POMechanism,
 * set and get first move the nested collection through it, then move the base attributes through
 * the encoded form.
 */
package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

public class X509CertificateExtensionCRLDistributionPointDto extends X509CertificateExtensionDto {
	
	protected CollOfCertificateExtensionCRLDistPointDto collOfCertificateExtensionCRLDistPointDto = new CollOfCertificateExtensionCRLDistPointDto();
	
	public X509CertificateExtensionCRLDistributionPointDto() {
		super();
		// Clearing first leaves only the three keys below registered; value and valueInHex are not
		// among them.
		oVectorOfKeys.clear();
		oVectorOfKeys.put("EXTID", String.class);
		oVectorOfKeys.put("CRITICAL", boolean.class);
		oVectorOfKeys.put("collOfCertificateExtensionCRLDistPointDto",CollOfCertificateExtensionCRLDistPointDto.class);
		// OID of the CRL distribution points extension
		extId = "2 5 29 31"; 
	}
	
	public X509CertificateExtensionCRLDistributionPointDto(X509CertificateExtensionDto x509CertificateExtensionDto) {
		// Only the base fields are copied, so the source's extId replaces the preset identifier
		// and the collection stays empty as built.
		this();
		super.copy(x509CertificateExtensionDto);
	}

	public CollOfCertificateExtensionCRLDistPointDto getCollOfCertificateExtensionCRLDistPointDto() {
		return collOfCertificateExtensionCRLDistPointDto;
	}

	public void setCollOfCertificateExtensionCRLDistPointDto(CollOfCertificateExtensionCRLDistPointDto collOfCertificateExtensionCRLDistPointDto) {
		this.collOfCertificateExtensionCRLDistPointDto = collOfCertificateExtensionCRLDistPointDto;
	}

	public void copy(Object in_copy){
		super.copy(in_copy);
		// in_copy must be an instance of this class, or the cast throws ClassCastException after
		// the base fields have already been overwritten.
		collOfCertificateExtensionCRLDistPointDto.copy(((X509CertificateExtensionCRLDistributionPointDto)in_copy).collOfCertificateExtensionCRLDistPointDto);
	}
	
	public void load(POMechanism oMech){
		oMech.load(this.getClass(), this);
	}
	
	public void save(POMechanism oMech){
		oMech.save(this.getClass(), this);
	}

	public void set(EncodedFormat io_oEncoded,POMechanism oMech) {
		if(oMech != null) {
			// clear runs before load, so anything the collection held is dropped first; with a
			// null oMech the collection is left as it is.
			collOfCertificateExtensionCRLDistPointDto.clear();
			collOfCertificateExtensionCRLDistPointDto.load(oMech);
		}
		super.setDataToAttributes(io_oEncoded);
	}
	
	public void get(EncodedFormat io_oEncoded,POMechanism oMech) {
		if(oMech != null) {
			collOfCertificateExtensionCRLDistPointDto.save(oMech);
		}
		super.getDataFromAttributes(io_oEncoded);
	}

}
