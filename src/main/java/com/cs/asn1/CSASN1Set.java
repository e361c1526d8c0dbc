/*
 * Represents an ASN.1 SET, a constructed universal type with tag 17, adding to CSASN1GType a count
 * of successful add, remove and decode steps. Unlike SET OF it imposes no class type on its
 * elements, and exceptions other than CSASN1Exception are wrapped in one with code 1L.
 */
package com.cs.asn1;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1Set extends CSASN1GType
{
	int count = 0;
	
	public CSASN1Set()
	{
		super();
		
		classType = 0;

		primitiveOrConstruct = 32;
		derPrimitiveOrConstruct = 32;
		
		// Tag 17 with the constructed bit 32 gives the identifier octet 0x31.
		tagNumber = 17;
		asn1Type = 6;
		name = "SET";
	}
	
	
	public CSASN1Set(CSASN1Set in_copy)
	{
		super(in_copy);
		
		count = in_copy.getCount();
	}
	
	public int getCount()
	{
		return count;
	}
	
	@Override
	public boolean addToContents(CSASN1 in_oASN1, byte in_er) throws CSASN1Exception
	{
		try
		{
			boolean l_ret = super.addToContents(in_oASN1, in_er);
			// count changes only when the superclass call returns true; a false return leaves it
			// as it was.
			if (l_ret)
			{
				++count;
			}
			
			return l_ret;
		}
		catch (CSASN1Exception ex)
		{
			Logger.getLogger(CSASN1Set.class).log(Level.DEBUG, "caught exception");
			throw ex;
		}
		catch (Exception ex)
		{
			throw new CSASN1Exception (1L, this.getClass().getCanonicalName(), "addToContents exception.", ex);
		}
	}
	
	
	@Override
	public boolean removeFromContents(CSASN1 in_oASN1, byte in_er) throws CSASN1Exception
	{
		try
		{
			boolean l_ret = super.removeFromContents(in_oASN1, in_er);
			if (l_ret)
			{
				count++;
			}
			return l_ret;
		}
		catch (CSASN1Exception ex)
		{
			throw ex;
		}
		catch (Exception ex)
		{
			throw new CSASN1Exception (1L, this.getClass().getCanonicalName(), "removeFromContents exception.", ex);
		}
	}
	
	
	@Override
	public boolean decodeFromContents(CSASN1 in_oASN1, byte in_er) throws CSASN1Exception
	{
		try
		{
			boolean l_ret = super.decodeFromContents(in_oASN1, in_er);
							
			if(l_ret)
			{
				++count;
			}
			
			return l_ret;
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
	public void copy (Object in_copy)
	{
		try
		{
			super.copy(in_copy);
			
			// count is taken only from another CSASN1Set; other sources leave it unchanged, and
			// any exception from the copy is discarded.
			if (in_copy instanceof CSASN1Set)
			{
				count = ((CSASN1Set)in_copy).getCount();
				
			}
		}
		catch (Exception ex)
		{
		}
	}

}
