/*
 * Wraps a certificate serial number as a BigInteger that defaults to zero. getBytes returns its
 * two's-complement big-endian form, so 128 gives the two bytes 0x00 0x80.
 */
package com.cs.security.entity;

import com.cs.security.interfaces.SerialNumber;

import java.math.BigInteger;

public class SerialNumberImpl implements SerialNumber {
	
	protected BigInteger objId = BigInteger.ZERO;
	
	public SerialNumberImpl(){};
	
	public SerialNumberImpl(long pId){
		objId = BigInteger.valueOf(pId);
	}
	
	public SerialNumberImpl(BigInteger pId){
		objId = pId;
	}

	@Override
	public Number getNumber() {
		return objId;
	}

	@Override
	public byte[] getBytes() {
		return objId.toByteArray();
	}

}
