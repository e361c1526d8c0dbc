/*
 * Pairs an OID string with encoded content bytes; both default to empty, and the two-argument
 * constructor stores the given Buffer itself.
 */
package com.cs.security.cms.entity;

import com.cs.util.io.Buffer;

public class ObjectIdentifier {

	protected String oid = "";
	protected Buffer contents = new Buffer();

	public ObjectIdentifier() {
	}

	public ObjectIdentifier(String oid) {
		this.oid = oid;
	}

	public ObjectIdentifier(String oid, Buffer contents) {
		this.oid = oid;
		this.contents = contents;
	}

	public String getOid() {
		return oid;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	public Buffer getContents() {
		return contents;
	}

	public void setContents(Buffer contents) {
		this.contents = contents;
	}
}
