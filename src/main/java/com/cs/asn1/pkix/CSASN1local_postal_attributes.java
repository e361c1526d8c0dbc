/*
 * Makes the value 21 available as a named CSASN1Integer: the default constructor labels the
 * instance and stores 21, while the copy constructor, copy and clone pass all state to the
 * superclass, since this class declares no fields.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Integer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * CSASN1local_postal_attributes is an implemenation of the INTEGER
 * local_postal_attributes ::= 21
 * From RFC-5280.
 */
public class CSASN1local_postal_attributes extends CSASN1Integer
{


//------------------------------------------------------------
public CSASN1local_postal_attributes()
{
	super();
	
	Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1local_postal_attributes()" );

	try
	{
		nameOfIdentifier = "local_postal_attributes";

		// A CSASN1Exception from storing 21 is caught below and only logged at DEBUG, so
		// construction still completes.
		setValueAsLong( 21 ); 
	}
	catch( CSASN1Exception ex )
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1local_postal_attributes()" );
	}
}
//------------------------------------------------------
public CSASN1local_postal_attributes( CSASN1local_postal_attributes in_copy )
{
	// Name and value come from the source object here; they are not reset to 21.
	super( (CSASN1Integer)in_copy );
}

//------------------------------------------------------
public void copy( CSASN1local_postal_attributes in_copy )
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
