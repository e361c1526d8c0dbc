/*
 * Represents an ASN.1 SEQUENCE, a constructed universal type with tag 16, whose content handling
 * comes from CSASN1GType. The add, remove and decode overrides pass through to the superclass,
 * rethrowing a CSASN1Exception unchanged and wrapping any other exception in one with code 1L. The
 * titled get and set first set the encoded title from the identifier name, then run the untitled
 * overload, logging a failure instead of throwing it.
 */
package com.cs.asn1;

import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1Sequence extends CSASN1GType
{
	public CSASN1Sequence()
	{
		super();
		
		classType = 0;

		// 32 is the constructed bit 0x20 of the identifier octet, so with tag 16 the octet is
		// 0x30.
		primitiveOrConstruct = 32;
		derPrimitiveOrConstruct = 32;
		
		tagNumber = 16;
		asn1Type = 6;
		name = "SEQUENCE";
	}
	
	public CSASN1Sequence(CSASN1Sequence in_copy)
	{
		super(in_copy);
		// asn1Type is set again after the superclass copy, so the copy carries the SEQUENCE value.
		asn1Type = 6;
	}
	
	
	@Override
	public boolean addToContents(CSASN1 in_oASN1, byte in_er) throws CSASN1Exception
	{
		try
		{
			return super.addToContents(in_oASN1, in_er);
		}
		catch (CSASN1Exception ex)
		{
			throw ex;
		}
		catch (Exception ex) 
		{
			throw new CSASN1Exception (1L, this.getClass().getCanonicalName(), "addToContents exception", ex);
		}
	}
	
	@Override
	public boolean removeFromContents(CSASN1 in_oASN1, byte in_er) throws CSASN1Exception
	{
		try
		{
			return super.removeFromContents(in_oASN1, in_er);
		}
		catch (CSASN1Exception ex)
		{
			throw ex;
		}
		catch (Exception ex)
		{
			throw new CSASN1Exception (1L, this.getClass().getCanonicalName(), "removeFromContents exception", ex);
		}
	}

	@Override
	public boolean decodeFromContents(CSASN1 in_oASN1, byte in_er) throws CSASN1Exception
	{
		try
		{
			return super.decodeFromContents(in_oASN1, in_er);
		}
		catch (CSASN1Exception ex)
		{
			throw ex;
		}
		catch (Exception ex)
		{
			throw new CSASN1Exception (1L, this.getClass().getCanonicalName(), "decodeFromContents exception.", ex);
		}
	}
	
	@Override
	public void get(EncodedFormat io_oEncoded,POMechanism oMech,String in_title)
	{
		try
		{
			setTitleToNameOfIdentifier(io_oEncoded,in_title);
			get(io_oEncoded,oMech);
		}
		catch (Exception ex)
		{
			Logger.getLogger(CSASN1.class.getName()).log(Level.FATAL, null, ex);
		}
		
	}
	
	@Override
	public void set(EncodedFormat io_oEncoded,POMechanism oMech,String in_title)
	{
		try
		{
			setTitleToNameOfIdentifier(io_oEncoded,in_title);
			set(io_oEncoded,oMech);
		}
		catch (Exception ex)
		{
			Logger.getLogger(CSASN1.class.getName()).log(Level.FATAL, null, ex);
		}
		
	}

	@Override
	public void copy (Object in_copy)
	{
		try
		{
			// Any exception from the superclass copy is discarded and the caller gets no signal.
			super.copy(in_copy);
		}
		catch (Exception ex)
		{
		}
	}

}
