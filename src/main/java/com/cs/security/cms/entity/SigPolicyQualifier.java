package com.cs.security.cms.entity;

/**
 * One qualifier of a signature policy: its identifier (e.g. id-spq-ets-uri) and, for the URI
 * qualifier, the place where the policy document can be found.
 */
public class SigPolicyQualifier {

	protected String sigPolicyQualifierId = "";

	protected String sigQualifierSPUri = "";

	public SigPolicyQualifier() {
	}

	public String getSigPolicyQualifierId() {
		return sigPolicyQualifierId;
	}

	public void setSigPolicyQualifierId(String sigPolicyQualifierId) {
		this.sigPolicyQualifierId = sigPolicyQualifierId;
	}

	public String getSigQualifierSPUri() {
		return sigQualifierSPUri;
	}

	public void setSigQualifierSPUri(String sigQualifierSPUri) {
		this.sigQualifierSPUri = sigQualifierSPUri;
	}
}
