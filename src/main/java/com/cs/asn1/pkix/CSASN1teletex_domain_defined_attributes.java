/*
 * Presents the integer 6 as its own labelled CSASN1Integer type. Only the default constructor
 * fixes label and value; the copy constructor and copy take them from another instance, and clone
 * returns the superclass result, since there are no fields here.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Integer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * CSASN1teletex_domain_defined_attributes is an implemenation of the INTEGER
 * teletex_domain_defined_attributes ::= 6
 * From RFC-5280.
 */
public class CSASN1teletex_domain_defined_attributes extends CSASN1Integer
{


//------------------------------------------------------------
public CSASN1teletex_domain_defined_attributes()
{
	super();
	
	Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1teletex_domain_defined_attributes()" );

	try
	{
		nameOfIdentifier = "teletex_domain_defined_attributes";

		// A CSASN1Exception here is swallowed by the catch below after a DEBUG log line.
		setValueAsLong( 6 ); 
	}
	catch( CSASN1Exception ex )
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1teletex_domain_defined_attributes()" );
	}
}
//------------------------------------------------------
public CSASN1teletex_domain_defined_attributes( CSASN1teletex_domain_defined_attributes in_copy )
{
	super( (CSASN1Integer)in_copy );
}

//------------------------------------------------------
public void copy( CSASN1teletex_domain_defined_attributes in_copy )
{
	Logger.getLogger(getClass()).log(Level.DEBUG, "copy()" );
	// Restricted to this type, but performed by the CSASN1Integer copy.
	super.copy( (CSASN1Integer)in_copy );
}
//------------------------------------------------------
@Override
public Object clone()  throws CloneNotSupportedException
{
	return super.clone();
}
}
