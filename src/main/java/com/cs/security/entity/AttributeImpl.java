/*
 * Holds one attribute either as a type string with its values or as raw encoded bytes. The byte
 * constructor leaves type and values null, and nothing else sets encoded, so the two forms never
 * fill each other in.
 */
package com.cs.security.entity;

import com.cs.security.interfaces.Attribute;
import com.cs.security.interfaces.AttributeValue;

public class AttributeImpl implements Attribute {

	protected byte[] encoded = null;
	protected String type = null;
	protected AttributeValue[] values = null;
	
	public AttributeImpl(){};
	
	public AttributeImpl(byte[] data){
		encoded = data;
	}
	
	public AttributeImpl(String type, AttributeValue[] values){
		setType(type);
		setValues(values);
	}

	@Override
	public byte[] getEncoded() {
		return encoded;
	}

	@Override
	public String getType() {
		return type;
	}

	@Override
	public void setType(String type) {
		this.type = type;
	}

	@Override
	public AttributeValue[] getValues() {
		// Returns the stored array itself, so changes the caller makes to it show up in this
		// attribute.
		return values;
	}

	@Override
	public void setValues(AttributeValue[] values) {
		this.values = values;
	}

}
