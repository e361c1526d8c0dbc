/*
 * Persistable DTO for one certificate policy entry: a policy id, a policy describer string and a
 * nested collection of policy qualifier infos. The constructor registers the two strings under
 * upper-case keys and the collection under its field name with its class. When a mechanism is
 * given, set and get first persist the nested collection through it and only then move this
 * object's own attributes.
 */
package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;
import com.cs.persistence.pobject.PersistenceObject;
import com.cs.util.encode.EncodedFormat;

public class CertificateExtensionPolicyInformationDto extends PersistenceObject {
	protected String certPolicyId = "";
	/**
	 * Created once with the object and later filled in place by copy. Replacing it with null
	 * through the setter would make set, get and copy throw NullPointerException.
	 */
	protected CollOfCertificateExtensionPolicyQualifierInfoDto collOfPolicyQualifiers = new CollOfCertificateExtensionPolicyQualifierInfoDto();
	protected String policyDescriber = "";

	public CertificateExtensionPolicyInformationDto() {
		super("CertificateExtensionPolicyInformation");
		oVectorOfKeys.put("CERTPOLICYID", String.class);
		oVectorOfKeys.put("collOfPolicyQualifiers", CollOfCertificateExtensionPolicyQualifierInfoDto.class);
		oVectorOfKeys.put("POLICYDESCRIBER", String.class);
	}

	public String getCertPolicyId() {
		return certPolicyId;
	}

	public void setCertPolicyId(String certPolicyId) {
		this.certPolicyId = certPolicyId;
	}

	public CollOfCertificateExtensionPolicyQualifierInfoDto getCollOfPolicyQualifiers() {
		return collOfPolicyQualifiers;
	}

	public void setCollOfPolicyQualifiers(CollOfCertificateExtensionPolicyQualifierInfoDto collOfPolicyQualifiers) {
		this.collOfPolicyQualifiers = collOfPolicyQualifiers;
	}

	public String getPolicyDescriber() {
		return policyDescriber;
	}

	public void setPolicyDescriber(String policyDescriber) {
		this.policyDescriber = policyDescriber;
	}

	public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
		// With a null mechanism the nested collection is not loaded and keeps whatever it held;
		// only the owner's attributes are set.
		if (oMech != null)
			this.collOfPolicyQualifiers.load(oMech);
		super.setDataToAttributes(io_oEncoded);
	}

	public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
		if (oMech != null)
			this.collOfPolicyQualifiers.save(oMech);
		super.getDataFromAttributes(io_oEncoded);
	}

	public void copy(Object in_copy) {
		this.certPolicyId = ((CertificateExtensionPolicyInformationDto) in_copy).certPolicyId;
		// Delegates to the collection's own copy rather than taking the other object's reference,
		// so each DTO keeps its own collection object.
		this.collOfPolicyQualifiers.copy(((CertificateExtensionPolicyInformationDto) in_copy).collOfPolicyQualifiers);
		this.policyDescriber = ((CertificateExtensionPolicyInformationDto) in_copy).policyDescriber;
	}

	@Override
	public void load(POMechanism oMech) {
		oMech.load(this.getClass(), this);
	}
	
	@Override
	public void save(POMechanism oMech) {
		oMech.save(this.getClass(), this);
	}
	
	@Override
	public String toString() {
		// The text lists only the two strings and leaves out the qualifier collection.
		StringBuilder tmp = new StringBuilder();
		tmp.append("CertificateExtensionPolicyInformationDto:\n");
		tmp.append("certPolicyId: ");   tmp.append(this.certPolicyId);	
		tmp.append(", policyDescriber: ");   tmp.append(this.policyDescriber);	
		tmp.append("\n");
		return tmp.toString();
	}
}
