/*
 * Wraps the integer 8 in a CSASN1Integer subtype under its own label; the default constructor
 * fills both, and copying or cloning relies wholly on the superclass because no fields are added
 * here.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Integer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * CSASN1physical_delivery_country_name is an implemenation of the INTEGER
 * physical_delivery_country_name ::= 8
 * From RFC-5280.
 */
public class CSASN1physical_delivery_country_name extends CSASN1Integer
{


//------------------------------------------------------------
public CSASN1physical_delivery_country_name()
{
	super();
	
	Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1physical_delivery_country_name()" );

	try
	{
		nameOfIdentifier = "physical_delivery_country_name";

		// If this throws CSASN1Exception, the catch logs it at DEBUG and swallows it; no exception
		// reaches the caller.
		setValueAsLong( 8 ); 
	}
	catch( CSASN1Exception ex )
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1physical_delivery_country_name()" );
	}
}
//------------------------------------------------------
public CSASN1physical_delivery_country_name( CSASN1physical_delivery_country_name in_copy )
{
	// Copies whatever the source holds, without applying the value 8 again.
	super( (CSASN1Integer)in_copy );
}

//------------------------------------------------------
public void copy( CSASN1physical_delivery_country_name in_copy )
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
