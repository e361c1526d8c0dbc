/*
 * Represents the constant 7 as a labelled CSASN1Integer; only the no-argument constructor sets
 * name and value, and the other members delegate to CSASN1Integer.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Integer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * CSASN1pds_name is an implemenation of the INTEGER
 * pds_name ::= 7
 * From RFC-5280.
 */
public class CSASN1pds_name extends CSASN1Integer
{


//------------------------------------------------------------
public CSASN1pds_name()
{
	super();
	
	Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1pds_name()" );

	try
	{
		// The label is assigned before the value, so it stays set even when setValueAsLong fails
		// and the catch below only logs.
		nameOfIdentifier = "pds_name";

		setValueAsLong( 7 ); 
	}
	catch( CSASN1Exception ex )
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1pds_name()" );
	}
}
//------------------------------------------------------
public CSASN1pds_name( CSASN1pds_name in_copy )
{
	super( (CSASN1Integer)in_copy );
}

//------------------------------------------------------
public void copy( CSASN1pds_name in_copy )
{
	Logger.getLogger(getClass()).log(Level.DEBUG, "copy()" );
	// The cast hands this typed overload to the superclass copy that takes any CSASN1Integer.
	super.copy( (CSASN1Integer)in_copy );
}
//------------------------------------------------------
@Override
public Object clone()  throws CloneNotSupportedException
{
	return super.clone();
}
}
