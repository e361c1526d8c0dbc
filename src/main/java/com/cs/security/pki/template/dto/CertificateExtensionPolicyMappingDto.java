/*
 * Persistable DTO for one policy mapping, pairing an issuer-domain policy id with a subject-domain
 * policy id, both starting as empty strings; load and save pass the object with its runtime class
 * to the POMechanism.
 */
package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;
import com.cs.persistence.pobject.PersistenceObject;
import com.cs.util.encode.EncodedFormat;

public class CertificateExtensionPolicyMappingDto  extends PersistenceObject {
	protected String issuerDomainPolicyId = "";
	protected String subjectDomainPolicyId = "";

	public CertificateExtensionPolicyMappingDto() {
		super("CertificateExtensionPolicyMapping");
	}

	public String getIssuerDomainPolicyId() {
		return issuerDomainPolicyId;
	}

	public void setIssuerDomainPolicyId(String issuerDomainPolicyId) {
		this.issuerDomainPolicyId = issuerDomainPolicyId;
	}

	public String getSubjectDomainPolicyId() {
		return subjectDomainPolicyId;
	}

	public void setSubjectDomainPolicyId(String subjectDomainPolicyId) {
		this.subjectDomainPolicyId = subjectDomainPolicyId;
	}

	/**
	 * The mechanism is ignored because there is no nested object to persist. Only the owner's
	 * attributes move, through setDataToAttributes here and through getDataFromAttributes in get.
	 */
	public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
		super.setDataToAttributes(io_oEncoded);
	}

	public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
		super.getDataFromAttributes(io_oEncoded);
	}

	/**
	 * This is a plain field copy. in_copy must be a CertificateExtensionPolicyMappingDto or the
	 * cast throws ClassCastException.
	 */
	public void copy(Object in_copy) {
		this.issuerDomainPolicyId = ((CertificateExtensionPolicyMappingDto) in_copy).issuerDomainPolicyId;
		this.subjectDomainPolicyId = ((CertificateExtensionPolicyMappingDto) in_copy).subjectDomainPolicyId;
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
		// For ids "1.2" and "3.4" the result is the header "CertificateExtensionPolicyMapping:",
		// then "issuerDomainPolicyId: 1.2, subjectDomainPolicyId: 3.4" and a newline.
		StringBuilder tmp = new StringBuilder();
		tmp.append("CertificateExtensionPolicyMapping:\n");
		tmp.append("issuerDomainPolicyId: ");   tmp.append(this.issuerDomainPolicyId);	
		tmp.append(", subjectDomainPolicyId: ");   tmp.append(this.subjectDomainPolicyId);	

		tmp.append("\n");
		return tmp.toString();
	}
}
