package com.cs.security.entity;

import com.cs.security.interfaces.AttributeValue;

/**
 * The value of an attribute as its encoded bytes.
 */
public class AttributeValueImpl implements AttributeValue {

	protected byte[] value = null;

	public AttributeValueImpl(byte[] value) {
		this.value = value;
	}

	@Override
	public byte[] getValue() {
		return value;
	}

	@Override
	public void setValue(byte[] value) {
		this.value = value;
	}
}
