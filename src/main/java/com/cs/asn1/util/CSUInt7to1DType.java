/*
 * Mutable in/out holder for CSUnsignedIntHandler.decUInt7to1: the caller supplies the buffer and
 * start offset, and the decoder writes back the value, the count of bytes it read and the offset
 * just past them.
 */
package com.cs.asn1.util;

import com.cs.util.io.Buffer;

public class CSUInt7to1DType 
{
	protected Buffer value = new Buffer();
	protected long uint7to1 = 0; 
	protected int sizeofBytesUsed = 0;
	/**
	 * Decoding moves this past the bytes it read, so one holder can read consecutive values.
	 */
	protected int pos = 0;	
	
	public CSUInt7to1DType()
	{
		
	}
	
	public CSUInt7to1DType(Buffer in_value)
	{
		value = in_value;
	}
	
	public CSUInt7to1DType(Buffer in_value,int in_pos) {
		value = in_value;
		pos = in_pos;
	}
	
	public Buffer getValue() {
		return value;
	}
	public void setValue(Buffer value) {
		this.value = value;
	}
	public int getSizeofBytesUsed() {
		return sizeofBytesUsed;
	}
	public void setSizeofBytesUsed(int sizeofBytesUsed) {
		this.sizeofBytesUsed = sizeofBytesUsed;
	}
	public long getUint7to1() {
		return uint7to1;
	}
	public void setUint7to1(long uint7to1) {
		this.uint7to1 = uint7to1;
	}
	public int getPos() {
		return pos;
	}
	public void setPos(int pos) {
		this.pos = pos;
	}
	
	
}
