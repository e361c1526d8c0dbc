/*
 * Expresses the integer 23 as a named CSASN1Integer; the no-argument constructor stores name and
 * value, and the copy constructor, copy and clone delegate wholly to CSASN1Integer.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Integer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * CSASN1terminal_type is an implemenation of the INTEGER
 * terminal_type ::= 23
 * From RFC-5280.
 */
public class CSASN1terminal_type extends CSASN1Integer
{


//------------------------------------------------------------
public CSASN1terminal_type()
{
	super();
	
	Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1terminal_type()" );

	try
	{
		nameOfIdentifier = "terminal_type";

		// Errors from this call are caught below as CSASN1Exception and only logged, so callers
		// see no failure.
		setValueAsLong( 23 ); 
	}
	catch( CSASN1Exception ex )
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1terminal_type()" );
	}
}
//------------------------------------------------------
public CSASN1terminal_type( CSASN1terminal_type in_copy )
{
	// Name and value come from the source, not from the constant 23.
	super( (CSASN1Integer)in_copy );
}

//------------------------------------------------------
public void copy( CSASN1terminal_type in_copy )
{
	Logger.getLogger(getClass()).log(Level.DEBUG, "copy()" );
	super.copy( (CSASN1Integer)in_copy );
}
//------------------------------------------------------
@Override
public Object clone()  throws CloneNotSupportedException
{
	return super.clone();
}
}
