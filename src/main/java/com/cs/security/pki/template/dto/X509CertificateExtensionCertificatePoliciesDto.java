/*
 * Holds certificate policies extension settings as a collection of policy information DTOs and
 * turns them into the certificate-layer X509CertificateExtensionCertificatePolicies object. Data
 * comes in through copy, load or set. When a POMechanism is given, set reloads the collection from
 * it before applying the encoded attributes. convertToX509CertificateExtensionCertificatePolicies
 * then walks each policy entry, its qualifier infos and each qualifier's CPS URI, and builds
 * matching certificate-layer objects. No extension identifier is preset here.
 */
package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;
import com.cs.security.cert.extension.X509CertificateExtensionCertificatePolicies;
import com.cs.security.cert.extension.X509CertificateExtensionPolicyInformation;
import com.cs.security.cert.extension.X509CertificateExtensionPolicyQualifier;
import com.cs.security.cert.extension.X509CertificateExtensionPolicyQualifierInfo;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.List;

public class X509CertificateExtensionCertificatePoliciesDto extends X509CertificateExtensionDto {

	protected CollOfCertificateExtensionPolicyInformationDto collOfCertificateExtensionPolicyInformationDto;
	
	public X509CertificateExtensionCertificatePoliciesDto() {
		// The String base constructor stores this empty text in valueInHex. extId stays empty, since no
		// OID is set here, until a copy or load fills it.
		super("");
		// Clearing first leaves only the three keys below registered; value and valueInHex are not
		// among them.
		oVectorOfKeys.clear();
		oVectorOfKeys.put("EXTID", String.class);
		oVectorOfKeys.put("CRITICAL", boolean.class);
		oVectorOfKeys.put("collOfCertificateExtensionPolicyInformationDto",CollOfCertificateExtensionPolicyInformationDto.class);
		collOfCertificateExtensionPolicyInformationDto = new CollOfCertificateExtensionPolicyInformationDto();
	}
	
	public X509CertificateExtensionCertificatePoliciesDto(X509CertificateExtensionDto x509CertificateExtensionDto) {
		// Uses the base copy only, because the argument may be a plain extension DTO: extId,
		// critical, value and valueInHex come from it, while the policy collection stays empty.
		this();
		super.copy(x509CertificateExtensionDto);
	}

	public CollOfCertificateExtensionPolicyInformationDto getCollOfCertificateExtensionPolicyInformationDto() {
		return collOfCertificateExtensionPolicyInformationDto;
	}

	public void setCollOfCertificateExtensionPolicyInformationDto(CollOfCertificateExtensionPolicyInformationDto collOfCertificateExtensionPolicyInformationDto) {
		this.collOfCertificateExtensionPolicyInformationDto = collOfCertificateExtensionPolicyInformationDto;
	}

	public void copy(Object in_copy){
		super.copy(in_copy);
		// in_copy must be an instance of this class, or the cast throws ClassCastException. The
		// source collection is handed to this object's own collection's copy method, so this
		// object keeps its own collection instance.
		collOfCertificateExtensionPolicyInformationDto.copy(((X509CertificateExtensionCertificatePoliciesDto)in_copy).collOfCertificateExtensionPolicyInformationDto);
	}
	
	/**
	 * Carries over only critical and the policy tree; extId, value and valueInHex are not set on
	 * the result. An empty collection yields an empty list, not null. Example: two policy entries
	 * with one and three qualifiers give a list of two policy information objects whose qualifier
	 * lists hold one and three entries.
	 */
	public X509CertificateExtensionCertificatePolicies convertToX509CertificateExtensionCertificatePolicies() {
		X509CertificateExtensionCertificatePolicies x509CertificateExtensionCertificatePolicies = new X509CertificateExtensionCertificatePolicies();
		x509CertificateExtensionCertificatePolicies.setCritical(critical);
		
		List<X509CertificateExtensionPolicyInformation> listOfPolicyInformation = new ArrayList<X509CertificateExtensionPolicyInformation>();
		for (CertificateExtensionPolicyInformationDto certificateExtensionPolicyInformationDto : collOfCertificateExtensionPolicyInformationDto.getlistOfCertificateExtensionPolicyInformations()) {
			X509CertificateExtensionPolicyInformation x509CertificateExtensionPolicyInformation = new X509CertificateExtensionPolicyInformation();
			x509CertificateExtensionPolicyInformation.setCertPolicyId(certificateExtensionPolicyInformationDto.getCertPolicyId());
			
			List<X509CertificateExtensionPolicyQualifierInfo> policyQualifiers = new ArrayList<X509CertificateExtensionPolicyQualifierInfo>();
			// Each policy entry must return a non-null qualifier collection, or the inner loop
			// throws NullPointerException.
			CollOfCertificateExtensionPolicyQualifierInfoDto collOfPolicyQualifiers = certificateExtensionPolicyInformationDto.getCollOfPolicyQualifiers();
			for (CertificateExtensionPolicyQualifierInfoDto certificateExtensionPolicyQualifierInfoDto : collOfPolicyQualifiers.getlistOfCertificateExtensionPolicyQualifierInfo()) {
				X509CertificateExtensionPolicyQualifierInfo x509CertificateExtensionPolicyQualifierInfo = new X509CertificateExtensionPolicyQualifierInfo();
				x509CertificateExtensionPolicyQualifierInfo.setPolicyQualifierId(certificateExtensionPolicyQualifierInfoDto.getPolicyQualifierId());
				
				// Only the CPS URI is moved into the qualifier. A qualifier info whose qualifier
				// DTO is null throws NullPointerException at getCpsuri.
				X509CertificateExtensionPolicyQualifier certificateExtensionPolicyQualifier = new X509CertificateExtensionPolicyQualifier();
				CertificateExtensionPolicyQualifierDto certificateExtensionPolicyQualifierDto = certificateExtensionPolicyQualifierInfoDto.getCertificateExtensionPolicyQualifier();
				certificateExtensionPolicyQualifier.setCpsuri(certificateExtensionPolicyQualifierDto.getCpsuri());
				
				x509CertificateExtensionPolicyQualifierInfo.setCertificateExtensionPolicyQualifier(certificateExtensionPolicyQualifier);
				
				policyQualifiers.add(x509CertificateExtensionPolicyQualifierInfo);
			} 
			// A fresh qualifier list is built for each policy, so qualifiers are never shared
			// between policies.
			x509CertificateExtensionPolicyInformation.setPolicyQualifiers(policyQualifiers);
			listOfPolicyInformation.add(x509CertificateExtensionPolicyInformation);
		}
		x509CertificateExtensionCertificatePolicies.setListOfPolicyInformation(listOfPolicyInformation);
		
		return x509CertificateExtensionCertificatePolicies;
	}
	
	public void load(POMechanism oMech){
		oMech.load(this.getClass(), this);
	}
	
	public void save(POMechanism oMech){
		oMech.save(this.getClass(), this);
	}

	public void set(EncodedFormat io_oEncoded,POMechanism oMech) {
		if(oMech != null) {
			// clear runs before load, so entries held from earlier are dropped first; with a null
			// oMech only the encoded attributes are applied.
			collOfCertificateExtensionPolicyInformationDto.clear();
			collOfCertificateExtensionPolicyInformationDto.load(oMech);
		}
		super.setDataToAttributes(io_oEncoded);
	}
	
	public void get(EncodedFormat io_oEncoded,POMechanism oMech) {
		// The collection is saved before the base attributes are written out; with a null oMech
		// only the encoded attributes are produced.
		if(oMech != null) {
			collOfCertificateExtensionPolicyInformationDto.save(oMech);
		}
		super.getDataFromAttributes(io_oEncoded);
	}

}
