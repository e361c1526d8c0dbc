/*
 * Specialises CSASN1ObjectIdentifier only by the identifier name set in the default constructor.
 */
package com.cs.asn1.cms;

import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1ContentType extends CSASN1ObjectIdentifier
{
	public CSASN1ContentType()
	{	
		super();
		nameOfIdentifier = "ContentType";
	}

	/**
	 * nameOfIdentifier is not set here; it stays as super(in_copy) leaves it.
	 */
	public CSASN1ContentType( CSASN1ContentType in_copy )
	{
		super( in_copy );
	};

	public void copy( CSASN1ContentType in_copy )
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy( in_copy );
	};

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
