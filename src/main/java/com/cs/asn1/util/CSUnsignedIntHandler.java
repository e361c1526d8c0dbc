package com.cs.asn1.util;

import com.cs.util.io.Buffer;

/**
 * <p>Unsigned int to/from big-endian byte string.
		Integer
		  8.19  Unsigned integer values are encoded using the generic
		  identifier, in either of the long or short forms of length field,
		  and with the most-significant-first order.
		  
		  8.19.2 If the length field of the unsigned integer value is zero,
		  there is no value field; this represents the value zero.
		  
		  8.19.3 If the length field of the unsigned integer value is
		  non-zero, the first octet of the value field contains the
		  most-significant eight bits of the value. The second octet (if the
		  length field is greater than 1) contains the next eight significant
		  bits of the value, and so on until the final octet of the value
		  field contains the least-significant eight bits of the value.
		  
		  8.19.4 The encoding shall not contain unnecessary leading octets of
		  value zero; that is, the first octet of the value field shall not be
		  zero unless the length of the value field is one octet.
 *
 */
public class CSUnsignedIntHandler {
	/**
	 * Unknown unsigned int handler exception
	 */
	public static final long UNKNOW_EXCEPTION=1;
	
	
	/**
	 * <p>
	 * Encodes the value in groups of 7 bits, most-significant group first;
	 * every octet except the last one has its high bit set.<br>
	 * 
	 * @param in_value
	 * @return
	 * @throws CSUnsignedIntHandlerException
	 */
	public static final Buffer encUInt7to1(int in_value) throws CSUnsignedIntHandlerException 
	{
		Buffer cuint7to1 = new Buffer();
	    try
	    {	    	
			int l_bytes=0;
			double i,p;
			i=p=0;
			// The byte count n is the smallest with |in_value| <= 128^n - 1, or 128^n/2 when
			// negative, and 0 gives n = 1. For 200: 200/127 > 1 but 200/16383 < 1, so n = 2.
			do
			{
				l_bytes++;
				p=java.lang.Math.pow(128, l_bytes);			
				i=java.lang.Math.abs((double)in_value)/p;
				
				if (in_value < 0)
				{
					i=java.lang.Math.abs((double)in_value)/(p/2);
				} else {
					i=java.lang.Math.abs((double)in_value)/(p-1);
				} // else
				
			} while (i > 1);
	    
			if (l_bytes>0) 
			{
				byte[] l_buffer = new byte[l_bytes];
				
				for (int j=0;j<l_bytes;j++)
				{
					// Low 7 bits fill the buffer from the last byte backwards. For 200 the last
					// byte is 0x48, then 200>>7 = 1 gives 0x01 | 0x80 = 0x81, so the result is 81
					// 48.
					l_buffer[l_bytes-1-j] = (byte)((byte)in_value & 0x7f);
					
					// Only the final byte (j == 0) keeps bit 7 clear, and decUInt7to1 stops on
					// that byte.
					if (j>0) 
					{
						l_buffer[l_bytes-1-j]|=0x80;
					}	
					in_value>>=7;
				} // for

				cuint7to1.putAll(l_buffer);
			} // if
	    } catch (Exception ex) {
	    	throw new CSUnsignedIntHandlerException(
	    			UNKNOW_EXCEPTION,CSUnsignedIntHandler.class.getCanonicalName(),
	    			"encUInt7to1 exception.",ex);
	    }
		return cuint7to1;
	}

	/**
	 * <p>Unsigned integer values are encoded using the generic
	  identifier, in either of the long or short forms of length field,
	  and with the most-significant-first order.<br>
	  
	  8.19.2 If the length field of the unsigned integer value is zero,
	  there is no value field; this represents the value zero.<br>
	  
	  8.19.3 If the length field of the unsigned integer value is
	  non-zero, the first octet of the value field contains the
	  most-significant eight bits of the value. The second octet (if the
	  length field is greater than 1) contains the next eight significant
	  bits of the value, and so on until the final octet of the value
	  field contains the least-significant eight bits of the value.
	  
	  8.19.4 The encoding shall not contain unnecessary leading octets of
	  value zero; that is, the first octet of the value field shall not be
	  zero unless the length of the value field is one octet.<br>
	 *
	 * 
	 * @param in_value
	 * @return
	 * @throws CSUnsignedIntHandlerException  
	 */
	public static final Buffer encUInt(int in_value) throws CSUnsignedIntHandlerException
	{
		Buffer cuint = new Buffer();
		try
		{
			int l_bytes=0;
			double i,p;
			i=p=0;
			// The byte count bound keeps bit 7 of the first byte clear for non-negative values, so
			// 127 gives 7F but 128 gives 00 80.
			do
			{
				l_bytes++;
				p=java.lang.Math.pow(256, l_bytes);
				i=java.lang.Math.abs((double)in_value)/p;
				
				
				if (in_value<0)
				{
					i=java.lang.Math.abs((double)in_value)/(p/2);
				} else {
					i=java.lang.Math.abs((double)in_value)/((p/2)-1);
				} // else
			} while (i>1);
		    
			if (l_bytes>0) 
			{
				byte[] l_buffer = new byte[l_bytes];			
					
				// f walks from the last index down while j counts 8-bit shifts, which gives
				// most-significant-first order. For 200 the bytes are 00 C8.
				for (int j=0,f=l_bytes-1;f>=0;f--)				
				{
					l_buffer[f] = (byte)(in_value>>(8*j));
					
					j++;    
							    			
				} // for
				
				cuint.putAll(l_buffer);
				
			} // if			
		} catch (Exception ex) {
			throw new CSUnsignedIntHandlerException(
	    			UNKNOW_EXCEPTION,CSUnsignedIntHandler.class.getCanonicalName(),
	    			"encUInt exception.",ex);
		}
	    return cuint;
	}
	
	/**
	 * <p>Unsigned integer values are encoded using the generic
	  identifier, in either of the long or short forms of length field,
	  and with the most-significant-first order.<br>
	  
	  8.19.2 If the length field of the unsigned integer value is zero,
	  there is no value field; this represents the value zero.<br>
	  
	  8.19.3 If the length field of the unsigned integer value is
	  non-zero, the first octet of the value field contains the
	  most-significant eight bits of the value. The second octet (if the
	  length field is greater than 1) contains the next eight significant
	  bits of the value, and so on until the final octet of the value
	  field contains the least-significant eight bits of the value.
	  
	  8.19.4 The encoding shall not contain unnecessary leading octets of
	  value zero; that is, the first octet of the value field shall not be
	  zero unless the length of the value field is one octet.<br>
	 * 
	 * 
	 * @param in_value
	 * @param size - size in the bytes for a given in_value
	 * @return
	 * @throws CSUnsignedIntHandlerException
	 */
	public static final Buffer encUInt(int in_value,int size) throws CSUnsignedIntHandlerException
	{
		Buffer cuint = new Buffer();
		try
		{
			// The caller fixes the length. A size too small drops the high bytes (0x1234 with size
			// 1 gives 34), and size <= 0 gives an empty buffer.
			int l_bytes = size;
		    
			if (l_bytes>0) 
			{
				byte[] l_buffer = new byte[l_bytes];			
					
				for (int j=0,f=l_bytes-1;f>=0;f--)				
				{
					l_buffer[f] = (byte)(in_value>>(8*j));
					
					j++;    
							    			
				} // for
				
				cuint.putAll(l_buffer);
				
			} // if			
		} catch (Exception ex) {
			throw new CSUnsignedIntHandlerException(
	    			UNKNOW_EXCEPTION,CSUnsignedIntHandler.class.getCanonicalName(),
	    			"encUInt exception.",ex);
		}
	    return cuint;
	}	
	
	public static final long decUInt(Buffer in_value) throws CSUnsignedIntHandlerException
	{
		Buffer cuint = new Buffer();
		try
		{
			int l_length = in_value.size();
			
			// One leading zero octet is dropped only when more bytes follow, so 00 C8 becomes C8
			// but a lone 00 stays.
			if (in_value.get(0)==0 && in_value.size()>1)
			{
				cuint.putAll(in_value.getElementsStartingAt(1, l_length));
			} else {
				cuint.putAll(in_value.getElementsStartingAt(0, l_length));
			} // else

			// Inputs over 8 bytes, counted before the zero is dropped, decode as 0, since a long
			// holds at most 8 bytes.
			if (l_length>8) 
			{
				return 0;
			} // if
			
			long results=0;
			
			if ((cuint.get(0)>>7)==0)
			{
				results=0;
			}	else {
				results=0;
			} // else
			
			byte l_buffer[] = cuint.get();
			for (int i=0;i<l_buffer.length;i++)
			{
				// The 0xff mask stops sign extension; without it a byte such as C8 would set every
				// high bit of results.
				long r=(l_buffer[i] & 0xff);
				results|=r;
				// The shift happens only between bytes, so 01 2C gives (1<<8) | 0x2C = 300.
				if ((i+1)<l_buffer.length)
				{
					results<<=8;
				} // if
			} // for
			
			return results;			
			
		} catch (Exception ex) {
			throw new CSUnsignedIntHandlerException(
	    			UNKNOW_EXCEPTION,CSUnsignedIntHandler.class.getCanonicalName(),
	    			"decUInt exception.",ex);
		}
	}
	
	/**
	 * Applies the same leading-zero rule as decUInt, but returns the bytes themselves with no
	 * 8-byte limit.
	 */
	public static final Buffer decUIntToBuffer(Buffer in_value) throws CSUnsignedIntHandlerException
	{
		Buffer cuint = new Buffer();
		
		try
		{
			int l_length = in_value.size();
			
			if (in_value.get(0)==0 && in_value.size()>1)
			{
				cuint.putAll(in_value.getElementsStartingAt(1, l_length));
			} else {
				cuint.putAll(in_value.getElementsStartingAt(0, l_length));
			} // else
		}
		catch (Exception ex)
		{
			throw new CSUnsignedIntHandlerException(
					UNKNOW_EXCEPTION,CSUnsignedIntHandler.class.getCanonicalName(),
					"decUIntToBuffer exception.",ex);			
		}
		
		return cuint;
	}
	
	/**
	 * Decodes a 7-bit group value starting at the holder's position.
	 * The decoded value, the number of bytes used and the position after
	 * the value are stored back into the holder.
	 * 
	 * @param io_oUInt7to1Value
	 * @return the decoded value
	 */
	public static final long decUInt7to1(CSUInt7to1DType io_oUInt7to1Value) throws CSUnsignedIntHandlerException
	{
	    try
	    {
	    	Buffer in_value = io_oUInt7to1Value.getValue();
	    	int out_bskip = io_oUInt7to1Value.getPos();
	    	
	    
			long results=0;
			int bytesUsed = 0;
						
			// An empty buffer, or pos at or past the end, stores 0, 0 bytes used and an unchanged
			// pos.
			if (in_value.size() >= 1)
			{		
				
				for (int j=out_bskip;j<in_value.size();j++)
				{
					bytesUsed++;
					out_bskip++;
						
					byte l_byte = in_value.get(j);					
					results|=(l_byte & 0x7f);
					// Bit 7 set means more groups follow, so results shifts to make room for the
					// next 7 bits. For 81 48: (1<<7) | 0x48 = 200.
					if ((l_byte & 0x80)==0x80)
					{
						results<<=7;
					} else { 
						// The first byte with bit 7 clear ends the value, and pos now points at
						// the following byte, ready for the next value.
						io_oUInt7to1Value.setUint7to1(results);						
						io_oUInt7to1Value.setSizeofBytesUsed(bytesUsed);
						io_oUInt7to1Value.setPos(out_bskip);
						
						return io_oUInt7to1Value.getUint7to1();
					}	// else						
				} // for
			    
			} // if
			
			// This is reached only when the buffer ends inside a value; the stored result keeps
			// the last 7-bit shift, so a lone 81 yields 128.
			io_oUInt7to1Value.setUint7to1(results);
			io_oUInt7to1Value.setSizeofBytesUsed(bytesUsed);
			io_oUInt7to1Value.setPos(out_bskip);
			
			return io_oUInt7to1Value.getUint7to1();
		} catch (Exception ex) {
			throw new CSUnsignedIntHandlerException(
	    			UNKNOW_EXCEPTION,CSUnsignedIntHandler.class.getCanonicalName(),
	    			"decUInt7to1 exception.",ex);
		}
	}
	
}
