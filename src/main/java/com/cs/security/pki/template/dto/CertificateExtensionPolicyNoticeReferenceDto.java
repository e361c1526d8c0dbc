/*
 * Persistable DTO for a policy notice reference: an organization name plus a nested collection of
 * notice numbers. When a mechanism is given, set and get persist the collection through it before
 * handling the owner's own attributes; otherwise they skip it. The constructor registers no
 * oVectorOfKeys entries.
 */
package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;
import com.cs.persistence.pobject.PersistenceObject;
import com.cs.util.encode.EncodedFormat;

public class CertificateExtensionPolicyNoticeReferenceDto extends PersistenceObject {
	protected String organization = "";
	/**
	 * Created with the object and filled in place by copy; it must stay non-null because set, get
	 * and copy all call into it.
	 */
	protected CollOfNoticeNumberDto noticeNumbers = new CollOfNoticeNumberDto();

	public CertificateExtensionPolicyNoticeReferenceDto() {
		super("CertificateExtensionPolicyNoticeReference");				
	}

	public CollOfNoticeNumberDto getNoticeNumbers() {
		return noticeNumbers;
	}

	public void setNoticeNumbers(CollOfNoticeNumberDto noticeNumbers) {
		this.noticeNumbers = noticeNumbers;
	}

	public String getOrganization() {
		return organization;
	}

	public void setOrganization(String organization) {
		this.organization = organization;
	}

	public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
		if (oMech != null) {
			this.noticeNumbers.load(oMech);
		}
		super.setDataToAttributes(io_oEncoded);
	}

	public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
		if (oMech != null) {
			this.noticeNumbers.save(oMech);
		}
		super.getDataFromAttributes(io_oEncoded);
	}

	public void copy(Object in_copy) {
		this.organization = ((CertificateExtensionPolicyNoticeReferenceDto) in_copy).organization;
		// Copies into the existing collection through its copy method, so this DTO keeps its own
		// collection object instead of sharing the source's.
		this.noticeNumbers.copy(((CertificateExtensionPolicyNoticeReferenceDto) in_copy).noticeNumbers);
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
		// Only the organization is printed; the notice numbers are not included.
		StringBuilder tmp = new StringBuilder();
		tmp.append("CertificateExtensionPolicyNoticeReference:\n");
		tmp.append("organization: ");   tmp.append(this.organization);	
		tmp.append("\n");
		return tmp.toString();
	}
}
