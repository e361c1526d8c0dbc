/*
 * Carries the constant 5 as a named CSASN1Integer subtype; the no-argument constructor gives it
 * label and value, and the copy constructor, copy and clone hand everything to CSASN1Integer as no
 * state is declared locally.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Integer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * CSASN1teletex_organizational_unit_names is an implemenation of the INTEGER
 * teletex_organizational_unit_names ::= 5
 * From RFC-5280.
 */
public class CSASN1teletex_organizational_unit_names extends CSASN1Integer
{


//------------------------------------------------------------
public CSASN1teletex_organizational_unit_names()
{
	super();
	
	Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1teletex_organizational_unit_names()" );

	try
	{
		// The label is written before the value, so it remains even when setValueAsLong throws and
		// is only logged.
		nameOfIdentifier = "teletex_organizational_unit_names";

		setValueAsLong( 5 ); 
	}
	catch( CSASN1Exception ex )
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1teletex_organizational_unit_names()" );
	}
}
//------------------------------------------------------
public CSASN1teletex_organizational_unit_names( CSASN1teletex_organizational_unit_names in_copy )
{
	// Copies the source's state as found, without setting 5 again.
	super( (CSASN1Integer)in_copy );
}

//------------------------------------------------------
public void copy( CSASN1teletex_organizational_unit_names in_copy )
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
