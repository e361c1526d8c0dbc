/*
 * Persistable DTO that wraps one CertificateExtensionPolicyQualifierDto together with a
 * policy-qualifier id. The wrapped qualifier in turn holds a user-notice DTO, giving three levels:
 * info, qualifier, user notice. When a mechanism is given, set loads and get saves the wrapped
 * qualifier before the owner's attributes; load and save pass this object with its runtime class
 * to the mechanism.
 */
package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;
import com.cs.persistence.pobject.PersistenceObject;
import com.cs.util.encode.EncodedFormat;

public class CertificateExtensionPolicyQualifierInfoDto extends PersistenceObject {
	protected String policyQualifierId = "";
	/**
	 * Created eagerly and filled in place by copy; it must not be null, since set, get and copy
	 * call into it.
	 */
	protected CertificateExtensionPolicyQualifierDto certificateExtensionPolicyQualifier = new CertificateExtensionPolicyQualifierDto();

	public CertificateExtensionPolicyQualifierInfoDto() {
		super("CertificateExtensionPolicyQualifierInfo");
		oVectorOfKeys.put("POLICYQUALIFIERID", String.class);
		// The nested qualifier is registered with its class name as the key, unlike the upper-case
		// key used for the id string.
		oVectorOfKeys.put("CertificateExtensionPolicyQualifier", CertificateExtensionPolicyQualifierDto.class);
	}

	public CertificateExtensionPolicyQualifierDto getCertificateExtensionPolicyQualifier() {
		return certificateExtensionPolicyQualifier;
	}

	public void setCertificateExtensionPolicyQualifier(
			CertificateExtensionPolicyQualifierDto certificateExtensionPolicyQualifier) {
		this.certificateExtensionPolicyQualifier = certificateExtensionPolicyQualifier;
	}

	public String getPolicyQualifierId() {
		return policyQualifierId;
	}

	public void setPolicyQualifierId(String policyQualifierId) {
		this.policyQualifierId = policyQualifierId;
	}

	public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
		// Skipped when oMech is null, so a caller that only needs the encoded attributes can pass
		// null.
		if (oMech != null) {
			this.certificateExtensionPolicyQualifier.load(oMech);
		}
		super.setDataToAttributes(io_oEncoded);
	}

	public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
		if (oMech != null) {
			this.certificateExtensionPolicyQualifier.save(oMech);
		}
		super.getDataFromAttributes(io_oEncoded);
	}

	public void copy(Object in_copy) {
		this.policyQualifierId = ((CertificateExtensionPolicyQualifierInfoDto) in_copy).policyQualifierId;
		// Copies into the existing qualifier instance rather than taking the other object's
		// reference; in_copy must be a CertificateExtensionPolicyQualifierInfoDto or the cast
		// throws ClassCastException.
		this.certificateExtensionPolicyQualifier.copy(((CertificateExtensionPolicyQualifierInfoDto) in_copy).certificateExtensionPolicyQualifier);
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
		// Only policyQualifierId is printed; for id "1.3" the result is
		// "CertificateExtensionPolicyQualifierInfo:", then "policyQualifierId: 1.3" and a newline.
		StringBuilder tmp = new StringBuilder();
		tmp.append("CertificateExtensionPolicyQualifierInfo:\n");
		tmp.append("policyQualifierId: ");   tmp.append(this.policyQualifierId);	
		tmp.append("\n");
		return tmp.toString();
	}
}
