package com.cs.security.cms.entity;

import com.cs.util.io.Buffer;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * SignaturePolicyId ::= SEQUENCE {<br>
 * sigPolicyId SigPolicyId,<br>
 * sigPolicyHash SigPolicyHash,<br>
 * sigPolicyQualifiers SEQUENCE SIZE (1..MAX) OF SigPolicyQualifierInfo OPTIONAL }
 * </p>
 * The policy OID, the OID of the hash algorithm of the policy hash, the hash itself and the
 * list of qualifiers (never null).
 */
public class SignaturePolicyId {

	protected String sigPolicyId = "";

	protected String signPolicyHashAlgorithm = "";

	protected Buffer sigPolicyHash = new Buffer();

	protected List<SigPolicyQualifier> listOfSigPolicyQualifiers = new ArrayList<SigPolicyQualifier>();

	public SignaturePolicyId() {
	}

	public String getSigPolicyId() {
		return sigPolicyId;
	}

	public void setSigPolicyId(String sigPolicyId) {
		this.sigPolicyId = sigPolicyId;
	}

	public String getSignPolicyHashAlgorithm() {
		return signPolicyHashAlgorithm;
	}

	public void setSignPolicyHashAlgorithm(String signPolicyHashAlgorithm) {
		this.signPolicyHashAlgorithm = signPolicyHashAlgorithm;
	}

	public Buffer getSigPolicyHash() {
		return sigPolicyHash;
	}

	public void setSigPolicyHash(Buffer sigPolicyHash) {
		this.sigPolicyHash = sigPolicyHash;
	}

	public List<SigPolicyQualifier> getListOfSigPolicyQualifiers() {
		return listOfSigPolicyQualifiers;
	}

	public void setListOfSigPolicyQualifiers(List<SigPolicyQualifier> listOfSigPolicyQualifiers) {
		this.listOfSigPolicyQualifiers = listOfSigPolicyQualifiers;
	}
}
