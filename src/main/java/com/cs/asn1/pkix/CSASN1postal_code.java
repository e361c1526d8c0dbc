/*
 * Represents the integer 9 as a named CSASN1Integer subtype; the default constructor sets both
 * label and value, and the remaining members delegate to the superclass.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Integer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * CSASN1postal_code is an implemenation of the INTEGER
 * postal_code ::= 9
 * From RFC-5280.
 */
public class CSASN1postal_code extends CSASN1Integer
{


//------------------------------------------------------------
public CSASN1postal_code()
{
	super();
	
	Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1postal_code()" );

	try
	{
		// Set before the value, so the label survives a failing setValueAsLong.
		nameOfIdentifier = "postal_code";

		setValueAsLong( 9 ); 
	}
	catch( CSASN1Exception ex )
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1postal_code()" );
	}
}
//------------------------------------------------------
public CSASN1postal_code( CSASN1postal_code in_copy )
{
	// Takes the source's state as it is; 9 is not reapplied.
	super( (CSASN1Integer)in_copy );
}

//------------------------------------------------------
public void copy( CSASN1postal_code in_copy )
{
	Logger.getLogger(getClass()).log(Level.DEBUG, "copy()" );
	// Accepts only this type, while the actual work is the CSASN1Integer copy.
	super.copy( (CSASN1Integer)in_copy );
}
//------------------------------------------------------
@Override
public Object clone()  throws CloneNotSupportedException
{
	return super.clone();
}
}
