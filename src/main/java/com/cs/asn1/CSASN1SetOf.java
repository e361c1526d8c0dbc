/*
 * Represents an ASN.1 SET OF, a constructed universal type with tag 17 whose elements must share
 * one class type, fixed by the first element added. It keeps the same seqof_classtype and count
 * bookkeeping as the sequence-of type, moving pos past removed elements and past the contents on a
 * failed decode. buildMap keys each TagName-annotated field to this object's class, and the
 * collection-style methods answer as an always-empty collection that accepts nothing.
 */
package com.cs.asn1;

import java.lang.reflect.Field;
import java.util.Set;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1SetOf extends CSASN1GType
{
	/**
	 * Class type every added element must match once it is non-zero.
	 */
	protected byte seqof_classtype = 0;
	
	int count = 0;
	
	public CSASN1SetOf()
	{
		super();
		
		classType = 0;

		primitiveOrConstruct = 32;
		derPrimitiveOrConstruct = 32;
		
		tagNumber = 17;
		asn1Type = -126;
		name = "SET OF";
		
		seqof_classtype = 0;
	}
	
	
	public CSASN1SetOf(CSASN1SetOf in_copy)
	{
		super(in_copy);
		
		seqof_classtype = in_copy.getSeqOfClassType();
		count = in_copy.getCount();
	}
	
	public byte getSeqOfClassType()
	{
		return seqof_classtype;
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
			// Once a first element of class type 2 is recorded, adding one of class type 1 returns
			// false and leaves contents and count unchanged.
			if (seqof_classtype != 0)
			{
				if (seqof_classtype != in_oASN1.getClassType())
				{
					return false;
				}
			}
			else
			{
				Logger.getLogger(CSASN1SetOf.class).log(Level.DEBUG, "First type");
				seqof_classtype = in_oASN1.getClassType();
			}
			boolean l_ret = super.addToContents(in_oASN1, in_er);
			if (l_ret)
			{
				++count;
			}
			
			return l_ret;
		}
		catch (CSASN1Exception ex)
		{
			// Unlike the other collection types, a CSASN1Exception here is logged at FATAL before
			// being rethrown.
			Logger.getLogger(CSASN1SetOf.class).log(Level.FATAL, "caught exception");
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
			if ( !super.removeFromContents(in_oASN1, in_er)) return false;
			
			// pos moves forward by the removed element's encoded size; a false result from the
			// superclass leaves pos and count as they were.
			pos += in_oASN1.getEncSize();
			count++;
			
			return true;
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
							
			if (l_ret)
			{
				++count;
			}
			else
			{
				// as in CSASN1SequenceOf: a failed decode moves pos past the whole contents, so
				// the decoding loops of the SET OF types end
				pos += getContents().size();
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
			
			// Class type and count come only from another CSASN1SetOf; exceptions during the copy
			// are discarded.
			if (in_copy instanceof CSASN1SetOf)
			{
				seqof_classtype = ((CSASN1SetOf)in_copy).getSeqOfClassType();
				count = ((CSASN1SetOf)in_copy).getCount();
				
			}
		}
		catch (Exception ex)
		{
		}
	}
	
	
	@Override
	protected void buildMap()
	{
		try
		{
			oVectorOfKeys.clear();

			// getDeclaredFields returns only fields declared by the runtime class itself, so
			// annotated fields inherited from superclasses are not registered.
			Field[] l_oFields = this.getClass().getDeclaredFields();
			for (Field field : l_oFields)
			{
				String l_name = field.getName();
				boolean isPresent = field.isAnnotationPresent(TagName.class);

				if (isPresent)
				{
					Class subClass = getCollectionsClass();
					oVectorOfKeys.put(l_name, subClass);
				}
			}
		}
		catch (Exception ex)
		{
			Logger.getLogger(CSASN1SetOf.class.getName()).log(Level.FATAL, "buildMap exception", ex);
		}
	}
	

	@Override
	public short getType()
	{
		return 2;
	}

	public Class getCollectionsClass()
	{
		return this.getClass();
	}

	public int size()
	{
		return 0;
	}

	public boolean isEmpty()
	{
		return true;
	}

	public boolean addAll(Set e)
	{
		return false;
	}

	public boolean add(Object e)
	{
		
		return false;
	}

	public boolean remove(Object o)
	{
		return false;
	}

	public boolean find(Object o)
	{
		return false;
	}

	public Object get(int in_index)
	{
		return null;
	}
}
