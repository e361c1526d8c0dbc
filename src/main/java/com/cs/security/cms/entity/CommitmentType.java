/*
 * Holds a commitment type as an OID string, empty by default; the constructor stores its argument
 * as that OID.
 */
package com.cs.security.cms.entity;

public class CommitmentType {

	protected String oid = "";

	public CommitmentType() {
	}

	public CommitmentType(String commitmentTypeIndication) {
		this.oid = commitmentTypeIndication;
	}

	public String getOid() {
		return oid;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}
}
