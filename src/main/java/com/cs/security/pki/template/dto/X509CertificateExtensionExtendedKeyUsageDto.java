/*
 * Holds extended key usage extension settings: the base extension fields plus a collection of key
 * usage entries. When given a POMechanism, set and get reload or save that collection before the
 * base attributes move through EncodedFormat. copy carries both the base fields and the
 * collection. No extension identifier is preset.
 */
package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

public class X509CertificateExtensionExtendedKeyUsageDto extends X509CertificateExtensionDto {

	protected CollOfCertificateExtensionExtendedKeyUsageDto collOfCertificateExtensionExtendedKeyUsageDto = new CollOfCertificateExtensionExtendedKeyUsageDto();
	
	public X509CertificateExtensionExtendedKeyUsageDto() {
		super();
		// Only these three keys stay registered; value and valueInHex are left out.
		oVectorOfKeys.clear();
		oVectorOfKeys.put("EXTID", String.class);
		oVectorOfKeys.put("CRITICAL", boolean.class);
		oVectorOfKeys.put("collOfCertificateExtensionExtendedKeyUsageDto",CollOfCertificateExtensionExtendedKeyUsageDto.class);
	}
	
	public X509CertificateExtensionExtendedKeyUsageDto(X509CertificateExtensionDto x509CertificateExtensionDto) {
		// Only the base fields are copied from the argument, so the collection stays empty as
		// built.
		this();
		super.copy(x509CertificateExtensionDto);
	}

	public CollOfCertificateExtensionExtendedKeyUsageDto getCollOfCertificateExtensionExtendedKeyUsageDto() {
		return collOfCertificateExtensionExtendedKeyUsageDto;
	}

	public void setCollOfCertificateExtensionExtendedKeyUsageDto(CollOfCertificateExtensionExtendedKeyUsageDto collOfCertificateExtensionExtendedKeyUsageDto) {
		this.collOfCertificateExtensionExtendedKeyUsageDto = collOfCertificateExtensionExtendedKeyUsageDto;
	}

	public void copy(Object in_copy){
		super.copy(in_copy);
		collOfCertificateExtensionExtendedKeyUsageDto.copy(((X509CertificateExtensionExtendedKeyUsageDto)in_copy).collOfCertificateExtensionExtendedKeyUsageDto);
	}
	
	public void load(POMechanism oMech){
		oMech.load(this.getClass(), this);
	}
	
	public void save(POMechanism oMech){
		oMech.save(this.getClass(), this);
	}

	public void set(EncodedFormat io_oEncoded,POMechanism oMech) {
		if(oMech != null) {
			// Clearing before load drops any earlier entries; with a null oMech only the encoded
			// attributes are applied.
			collOfCertificateExtensionExtendedKeyUsageDto.clear();
			collOfCertificateExtensionExtendedKeyUsageDto.load(oMech);
		}
		super.setDataToAttributes(io_oEncoded);
	}
	
	public void get(EncodedFormat io_oEncoded,POMechanism oMech) {
		if(oMech != null) {
			collOfCertificateExtensionExtendedKeyUsageDto.save(oMech);
		}
		super.getDataFromAttributes(io_oEncoded);
	}

}
