/*
 * Holds an algorithm identifier as a plain value object: an OID string, the OID's encoded bytes,
 * optional parameter bytes and an optional whole encoding. Nothing here converts one form into
 * another; each constructor or setter only stores what it is given, so callers must keep the
 * fields consistent.
 */
package com.cs.security.entity;

import com.cs.security.interfaces.AlgorithmIdentifier;

public class AlgorithmIdentifierImpl implements AlgorithmIdentifier {
	
	protected byte[] encoded = null;
	protected String OID = "";
	protected byte[] encodedOID = null;
	protected byte[] params = null;

	public AlgorithmIdentifierImpl(){}
	
	/**
	 * Stores only the raw encoding, and nothing here parses it, so the OID, its encoded form and
	 * the parameters stay at their defaults.
	 */
	public AlgorithmIdentifierImpl(byte[] encoded){this.encoded = encoded;}
	
	public AlgorithmIdentifierImpl(String OID, byte[] params){
		setOID(OID);
		setParams(params);
	}

	public AlgorithmIdentifierImpl(String OID){
		setOID(OID);
	}
	
	@Override
	public byte[] getEncoded() {
		return encoded;
	}

	@Override
	public String getOID() {
		return OID;
	}

	@Override
	public byte[] getEncodedOID() {
		return encodedOID;
	}

	@Override
	public byte[] getParams() {
		return params;
	}

	@Override
	public void setOID(String OID) {
		this.OID = OID;
	}

	@Override
	public void setEncodedOID(byte[] encodedOID) {
		this.encodedOID = encodedOID;
	}

	@Override
	public void setParams(byte[] params) {
		this.params = params;
	}
	
}
