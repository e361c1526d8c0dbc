/*
 * Holds an attribute OID with a list of encoded values; the OID starts null while the list starts
 * empty.
 */
package com.cs.security.cms.entity;

import com.cs.util.io.Buffer;

import java.util.ArrayList;
import java.util.List;

public class Attribute {

	protected String oid;
	protected List<Buffer> values = new ArrayList<Buffer>();

	public Attribute() {
	}

	public Attribute(String oid) {
		this.oid = oid;
	}
	
	public Attribute(String oid, Buffer value){
		this.oid = oid;
		this.values.add(value);
	}
	
	/**
	 * Stores the caller's list itself, so addValue later appends to that same list and throws if
	 * it cannot be modified.
	 */
	public Attribute(String oid, List<Buffer> values){
		this.oid = oid;
		this.values = values;
	}
				
	public String getOid() {
		return oid;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	public List<Buffer> getValues() {
		return values;
	}

	public void setValues(List<Buffer> values) {
		this.values = values;
	}

	public void addValue(Buffer value) {
		this.values.add(value);
	}
}
