package com.cs.context.inp;

/**
 * One field of a context tree: its id (the upper-cased field name, or the upper-cased tag name of
 * a collection item), the index of the collection item it belongs to (0 outside collections) and,
 * for an object or collection field, the handler of its own fields (null for a plain value).
 */
public class CtxDatatype
{
	protected String id = "";
	protected int index = 0;
	protected CtxObjectHandler nested = null;

	public CtxDatatype(String in_id, int in_index, CtxObjectHandler in_nested)
	{
		id = in_id;
		index = in_index;
		nested = in_nested;
	}

	public String getId()
	{
		return id;
	}

	public int getIndex()
	{
		return index;
	}

	public CtxObjectHandler getNested()
	{
		return nested;
	}
}
