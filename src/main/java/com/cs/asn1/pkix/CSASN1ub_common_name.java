/*
 * Holds the integer 64 as a named CSASN1Integer constant; the default constructor labels it and
 * stores 64, while copying and cloning defer to the superclass, since this class keeps no fields.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Integer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * CSASN1ub_common_name is an implemenation of the INTEGER
 * ub_common_name ::= 64
 * From RFC-5280.
 */
public class CSASN1ub_common_name extends CSASN1Integer
{


//------------------------------------------------------------
public CSASN1ub_common_name()
{
	super();
	
	Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1ub_common_name()" );

	try
	{
		nameOfIdentifier = "ub_common_name";

		// A CSASN1Exception raised here is logged at DEBUG and dropped; construction completes
		// either way.
		setValueAsLong( 64 ); 
	}
	catch( CSASN1Exception ex )
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1ub_common_name()" );
	}
}
//------------------------------------------------------
public CSASN1ub_common_name( CSASN1ub_common_name in_copy )
{
	super( (CSASN1Integer)in_copy );
}

//------------------------------------------------------
public void copy( CSASN1ub_common_name in_copy )
{
	Logger.getLogger(getClass()).log(Level.DEBUG, "copy()" );
	super.copy( (CSASN1Integer)in_copy );
}
//------------------------------------------------------
@Override
public Object clone()  throws CloneNotSupportedException
{
	// With no fields of its own, the class needs nothing beyond the superclass clone.
	return super.clone();
}
}
