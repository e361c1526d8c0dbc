/*
 * Represents an ASN.1 OCTET STRING as a primitive universal value with tag 4, whose text form is
 * hexadecimal: getAsString hex-encodes the held buffer and setFromString hex-decodes text into a
 * new buffer.
 */
package com.cs.asn1;

import com.cs.util.encode.Hex;
import com.cs.util.io.Buffer;

public class CSASN1OctetString extends CSASN1DType
{
	public CSASN1OctetString()
	{
		super();
		classType = 0;

		primitiveOrConstruct = 0;
		derPrimitiveOrConstruct = 0;
		
		// Universal tag 4 with class and constructed bits both 0 gives the identifier octet 0x04.
		tagNumber = 4;
		name = "OCTETSTRING";
	}
	
	public CSASN1OctetString(CSASN1OctetString in_copy)
	{
		super(in_copy);
	}
	
	@Override
	public void copy (Object in_copy)
	{
		try
		{
			super.copy(in_copy);
		}
		catch (Exception ex)
		{
		}
	}
	
	@Override
	public String getAsString () throws CSASN1Exception
	{
		try
		{
			return Hex.encode(getValue().get());
		}
		catch (Exception ex)
		{
			throw new CSASN1Exception (1L, this.getClass().getCanonicalName(), "getAsString exception.", ex);
		}
	}

	@Override
	public void setFromString(String in_value) throws CSASN1Exception
	{
		try
		{
			setValue(new Buffer(Hex.decode(in_value)));
		}
		catch (Exception ex)
		{
			throw new CSASN1Exception (1L, this.getClass().getCanonicalName(), "setFromString exception.", ex);
		}
	}
	
}
