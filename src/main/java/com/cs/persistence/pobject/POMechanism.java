package com.cs.persistence.pobject;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * A way to persist IPO objects. Objects call load/save(getClass(), this) from their own
 * load/save(POMechanism); a mechanism fills the given object on load. Either stream may be null,
 * in which case a mechanism uses the object's file name. Mechanisms throw no checked exceptions:
 * failures are logged.
 */
public abstract class POMechanism
{
	protected InputStream inpStream = null;
	protected OutputStream outStream = null;

	public POMechanism(InputStream in_oInpStream, OutputStream in_oOutStream)
	{
		inpStream = in_oInpStream;
		outStream = in_oOutStream;
	}

	public abstract void load(Class cl, Object obj);

	public abstract void save(Class cl, Object obj);

	/**
	 * No caller gives fl a meaning; this default ignores it and saves as save(cl, obj).
	 */
	public void save(Class cl, Object obj, boolean fl)
	{
		save(cl, obj);
	}
}
