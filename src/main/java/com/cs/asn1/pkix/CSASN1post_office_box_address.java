/*
 * Turns the constant 18 into a named CSASN1Integer. The no-argument constructor assigns the name
 * and the value 18; the copy constructor, copy and clone pass straight through to CSASN1Integer,
 * as no fields are declared here.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Integer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * CSASN1post_office_box_address is an implemenation of the INTEGER
 * post_office_box_address ::= 18
 * From RFC-5280.
 */
public class CSASN1post_office_box_address extends CSASN1Integer
{


//------------------------------------------------------------
public CSASN1post_office_box_address()
{
	super();
	
	Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1post_office_box_address()" );

	try
	{
		nameOfIdentifier = "post_office_box_address";

		// Any CSASN1Exception from this call is caught, logged at DEBUG and dropped, so callers
		// cannot detect it.
		setValueAsLong( 18 ); 
	}
	catch( CSASN1Exception ex )
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1post_office_box_address()" );
	}
}
//------------------------------------------------------
public CSASN1post_office_box_address( CSASN1post_office_box_address in_copy )
{
	super( (CSASN1Integer)in_copy );
}

//------------------------------------------------------
public void copy( CSASN1post_office_box_address in_copy )
{
	Logger.getLogger(getClass()).log(Level.DEBUG, "copy()" );
	super.copy( (CSASN1Integer)in_copy );
}
//------------------------------------------------------
@Override
public Object clone()  throws CloneNotSupportedException
{
	// There is no extra state to duplicate, so the superclass clone is returned as is.
	return super.clone();
}
}
