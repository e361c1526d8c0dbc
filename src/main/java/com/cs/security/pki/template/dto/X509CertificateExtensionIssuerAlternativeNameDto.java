/*
 * Holds issuer alternative name settings as the base extension fields plus a collection of general
 * names, typed as the subject alternative name collection. It overrides neither set nor get, so
 * the base versions apply and never load or save that collection.
 */
package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;

public class X509CertificateExtensionIssuerAlternativeNameDto extends X509CertificateExtensionDto {
	
	protected CollOfCertificateExtensionSubjectAlternativeNameDto collOfGeneralNamesDto = new CollOfCertificateExtensionSubjectAlternativeNameDto();
	
	public X509CertificateExtensionIssuerAlternativeNameDto() {
		super();
		oVectorOfKeys.clear();
		oVectorOfKeys.put("EXTID", String.class);
		oVectorOfKeys.put("CRITICAL", boolean.class);
		// The collection is registered under GENERALNAMESDTO, not under its field name.
		oVectorOfKeys.put("GENERALNAMESDTO",CollOfCertificateExtensionSubjectAlternativeNameDto.class);		
	}

	public CollOfCertificateExtensionSubjectAlternativeNameDto getCollOfGeneralNamesDto() {
		return collOfGeneralNamesDto;
	}

	public void setCollOfGeneralNamesDto(
			CollOfCertificateExtensionSubjectAlternativeNameDto collOfGeneralNamesDto) {
		this.collOfGeneralNamesDto = collOfGeneralNamesDto;
	}
	
	public void copy(Object in_copy){
		super.copy(in_copy);
		collOfGeneralNamesDto.copy(((X509CertificateExtensionIssuerAlternativeNameDto)in_copy).collOfGeneralNamesDto);
	}
	
	public void load(POMechanism oMech){
		oMech.load(this.getClass(), this);
	}
	
	public void save(POMechanism oMech){
		oMech.save(this.getClass(), this);
	}

}
