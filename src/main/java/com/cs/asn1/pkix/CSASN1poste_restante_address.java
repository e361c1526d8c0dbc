/*
 * Gives the constant 19 its own named CSASN1Integer type. The default constructor stores the name
 * and then 19, logging rather than throwing on CSASN1Exception; the copy constructor, copy and
 * clone add nothing over CSASN1Integer.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Integer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * CSASN1poste_restante_address is an implemenation of the INTEGER
 * poste_restante_address ::= 19
 * From RFC-5280.
 */
public class CSASN1poste_restante_address extends CSASN1Integer
{


//------------------------------------------------------------
public CSASN1poste_restante_address()
{
	super();
	
	Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1poste_restante_address()" );

	try
	{
		nameOfIdentifier = "poste_restante_address";

		setValueAsLong( 19 ); 
	}
	catch( CSASN1Exception ex )
	{
		// Runs only when setValueAsLong threw; the object is still returned to the caller.
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1poste_restante_address()" );
	}
}
//------------------------------------------------------
public CSASN1poste_restante_address( CSASN1poste_restante_address in_copy )
{
	// The copy holds whatever the source held, which need not be 19.
	super( (CSASN1Integer)in_copy );
}

//------------------------------------------------------
public void copy( CSASN1poste_restante_address in_copy )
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
