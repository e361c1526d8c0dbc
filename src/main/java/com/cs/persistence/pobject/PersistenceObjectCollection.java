package com.cs.persistence.pobject;

import com.cs.util.encode.EncodedFormat;

/**
 * Base of the persistence collections. The items themselves are walked by the mechanism through
 * IPOCollection (size/get on save, getCollectionsClass/add on load); set only reads the
 * collection's own attributes.
 */
public abstract class PersistenceObjectCollection extends PersistenceObject implements IPOCollection
{
	public PersistenceObjectCollection()
	{
		super();
	}

	public PersistenceObjectCollection(String in_tag_name)
	{
		super(in_tag_name);
	}

	@Override
	public short getType()
	{
		return 2;
	}

	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism mechanism)
	{
		setDataToAttributes(io_oEncoded);
	}
}
