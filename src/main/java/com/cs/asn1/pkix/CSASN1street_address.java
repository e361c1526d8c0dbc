/*
 * Wraps the integer 17 in a labelled CSASN1Integer subtype; the no-argument constructor sets label
 * and value, and copy and clone are thin pass-throughs because the class declares no fields.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Integer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * CSASN1street_address is an implemenation of the INTEGER
 * street_address ::= 17
 * From RFC-5280.
 */
public class CSASN1street_address extends CSASN1Integer
{


//------------------------------------------------------------
public CSASN1street_address()
{
	super();
	
	Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1street_address()" );

	try
	{
		nameOfIdentifier = "street_address";

		// Failure surfaces as CSASN1Exception, which the catch logs at DEBUG without rethrowing.
		setValueAsLong( 17 ); 
	}
	catch( CSASN1Exception ex )
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1street_address()" );
	}
}
//------------------------------------------------------
public CSASN1street_address( CSASN1street_address in_copy )
{
	super( (CSASN1Integer)in_copy );
}

//------------------------------------------------------
public void copy( CSASN1street_address in_copy )
{
	Logger.getLogger(getClass()).log(Level.DEBUG, "copy()" );
	// The cast routes this narrow overload to the general CSASN1Integer copy.
	super.copy( (CSASN1Integer)in_copy );
}
//------------------------------------------------------
@Override
public Object clone()  throws CloneNotSupportedException
{
	return super.clone();
}
}
