package com.cs.persistence.pobject;

/**
 * The counter behind ObjIdSeqNumber, kept as a Number so POStreamMechanism can persist it.
 */
public class ObjIdNumber extends Number
{
	private static final long serialVersionUID = 1L;

	protected long value = 0;

	public ObjIdNumber()
	{
	}

	public ObjIdNumber(double in_value)
	{
		value = (long) in_value;
	}

	public void add(long in_value)
	{
		value += in_value;
	}

	@Override
	public int intValue()
	{
		return (int) value;
	}

	@Override
	public long longValue()
	{
		return value;
	}

	@Override
	public float floatValue()
	{
		return value;
	}

	@Override
	public double doubleValue()
	{
		return value;
	}
}
