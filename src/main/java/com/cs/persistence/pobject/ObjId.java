package com.cs.persistence.pobject;

/**
 * Singleton access to new object ids; the numbering is the one kept by ObjIdSeqNumber.
 */
public final class ObjId
{
	protected static ObjId theInstance = null;

	protected ObjId()
	{
	}

	public synchronized static ObjId getInstance()
	{
		if (theInstance == null)
		{
			theInstance = new ObjId();
		}
		return theInstance;
	}

	public long getNewObjId()
	{
		return ObjIdSeqNumber.getInstance().getNewObjId();
	}
}
