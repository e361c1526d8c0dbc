package com.mibemex.gbsfingerprint;

import java.io.Serializable;

public class MatchPair implements Serializable {
	
	private static final long serialVersionUID = 6861954399561514116L;
	/**
	 * Identifiers are shorts, so each lies in -32768..32767.
	 */
	private short query;
	private short reference;
	
	public MatchPair(short query, short reference) {
		this.query = query;
		this.reference = reference;
	}

	/**
	 * Gets the query identifier.
	 * 
	 * @return the query identifier
	 */
	public short getQuery() {
		return query;
	}

	/**
	 * Sets the query identifier.
	 * 
	 * @param query the new query identifier
	 */
	public void setQuery(short query) {
		this.query = query;
	}
	
	/**
	 * Gets the reference identifier.
	 * 
	 * @return the reference identifier
	 */
	public short getReference() {
		return reference;
	}

	/**
	 * Sets the reference identifier.
	 * 
	 * @param reference the new reference identifier
	 */
	public void setReference(short reference) {
		this.reference = reference;
	}

}
