/*
 * Represents an ASN.1 SEQUENCE OF, a constructed universal type with tag 16 whose elements must
 * share one class type. The first element added fixes seqof_classtype, later adds of another class
 * type are refused, and count tracks successful add, remove and decode steps on top of
 * CSASN1GType. buildMap registers each TagName-annotated field under this object's own class, and
 * the IPOCollection methods answer as an empty collection that accepts nothing.
 */
package com.cs.asn1;

import com.cs.persistence.pobject.IPOCollection;

import java.lang.reflect.Field;
import java.util.Set;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1SequenceOf extends CSASN1GType implements IPOCollection
{
	protected byte seqof_classtype = 0;
	
	int count = 0;
	
	public CSASN1SequenceOf()
	{
		super();

		classType = 0;
		
		primitiveOrConstruct = 32;
		derPrimitiveOrConstruct = 32;
		
		tagNumber = 16;
		asn1Type = -126;
		name = "SEQUENCE OF";
		
		seqof_classtype = 0;
	}

	public CSASN1SequenceOf(CSASN1SequenceOf in_copy)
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
			// While seqof_classtype is 0 any element is accepted and its class type recorded;
			// after a first element of class type 2, one of class type 0 returns false without
			// touching the contents. A first element of class type 0 keeps the field at 0, so the
			// check stays open.
			if (seqof_classtype != 0)
			{
				if (seqof_classtype != in_oASN1.getClassType())
				{
					return false;
				}
			}
			else
			{
				Logger.getLogger(CSASN1SequenceOf.class).log(Level.DEBUG, "First type");
				seqof_classtype = in_oASN1.getClassType();
			}
			boolean l_ret = super.addToContents(in_oASN1, in_er);
			// count rises only when the superclass reports the element was added.
			if (l_ret)
			{
				++count;
			}
			

			return l_ret;
		}
		catch (CSASN1Exception ex)
		{
			Logger.getLogger(CSASN1SequenceOf.class).log(Level.DEBUG, "caught exception");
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
			if (!super.removeFromContents(in_oASN1, in_er)) return false;
			
			// After a successful removal pos moves past the removed element's encoded size, and
			// count rises by one.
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
							
			if(l_ret)
			{
				++count;
			}
			else
			{
				// A failed decode advances pos by the whole contents size, past the remaining
				// data.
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
			
			if (in_copy instanceof CSASN1SequenceOf)
			{
				seqof_classtype = ((CSASN1SequenceOf)in_copy).getSeqOfClassType();
				count = ((CSASN1SequenceOf)in_copy).getCount();
				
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

			Field[] l_oFields = this.getClass().getDeclaredFields();
			for (Field field : l_oFields)
			{
				String l_name = field.getName();
				boolean isPresent = field.isAnnotationPresent(TagName.class);

				if (isPresent)
				{
					// Every annotated field maps to this object's runtime class, not to the
					// field's own type.
					Class subClass = getCollectionsClass();
					oVectorOfKeys.put(l_name, subClass);
				}
			}
		}
		catch (Exception ex)
		{
			Logger.getLogger(CSASN1SequenceOf.class.getName()).log(Level.FATAL, "buildMap exception", ex);
		}
	}

	@Override
	public short getType()
	{
		return 2;
	}

	@Override
	public Class getCollectionsClass()
	{
		return this.getClass();
	}

	@Override
	public int size()
	{
		return 0;
	}

	@Override
	public boolean isEmpty()
	{
		return true;
	}

	@Override
	public boolean addAll(Set e)
	{
		return false;
	}

	@Override
	public boolean add(Object e)
	{
		
		return false;
	}

	@Override
	public boolean remove(Object o)
	{
		return false;
	}

	@Override
	public boolean find(Object o)
	{
		return false;
	}

	@Override
	public Object get(int in_index)
	{
		return null;
	}

}
