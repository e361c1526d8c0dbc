/*
 * Defines the constant 2 as a named CSASN1Integer. Its default constructor sets the name, then the
 * value 2; the other members forward to CSASN1Integer, which holds all inherited state.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Integer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * CSASN1teletex_common_name is an implemenation of the INTEGER
 * teletex_common_name ::= 2
 * From RFC-5280.
 */
public class CSASN1teletex_common_name extends CSASN1Integer
{


//------------------------------------------------------------
public CSASN1teletex_common_name()
{
	super();
	
	Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1teletex_common_name()" );

	try
	{
		nameOfIdentifier = "teletex_common_name";

		// If this throws, the catch logs at DEBUG and construction finishes with no exception
		// passed on.
		setValueAsLong( 2 ); 
	}
	catch( CSASN1Exception ex )
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1teletex_common_name()" );
	}
}
//------------------------------------------------------
public CSASN1teletex_common_name( CSASN1teletex_common_name in_copy )
{
	// The source's name and value are used; the constant 2 is not applied again.
	super( (CSASN1Integer)in_copy );
}

//------------------------------------------------------
public void copy( CSASN1teletex_common_name in_copy )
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
