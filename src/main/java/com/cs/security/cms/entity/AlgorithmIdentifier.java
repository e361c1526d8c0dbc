/*
 * Holds an algorithm OID string with its encoded parameters; the OID defaults to empty and the
 * parameters to an empty, non-null Buffer.
 */
package com.cs.security.cms.entity;

import com.cs.util.io.Buffer;

public class AlgorithmIdentifier {

	protected String oid = "";
	protected Buffer parameters = new Buffer();

	public AlgorithmIdentifier() {
	}

	public AlgorithmIdentifier(String oid) {
		this.oid = oid;
	}

	public AlgorithmIdentifier(String oid, Buffer parameters) {
		this.oid = oid;
		this.parameters = parameters;
	}

	public String getOid() {
		return oid;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	public Buffer getParameters() {
		return parameters;
	}

	public void setParameters(Buffer parameters) {
		this.parameters = parameters;
	}

	/**
	 * Wraps the raw bytes in a new Buffer rather than taking a Buffer directly.
	 */
	public void setParameters(byte[] params) {
		parameters = new Buffer(params);
	}
}
