/*
 * Gives an object identifier fixed arcs and its own label: the default constructor parses the
 * space-separated arc string into a temporary CSASN1ObjectIdentifier and copies it into itself,
 * while copying and cloning defer to the superclass.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * CSASN1pkcs_9 is an implemenation of the object identifier 
 * 1 2 840 113549 1 9
 * (pkcs_9).
 */
public class CSASN1pkcs_9 extends CSASN1ObjectIdentifier
{

//------------------------------------------------------------
public CSASN1pkcs_9()
{
	super();
	
	Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1pkcs_9()" );

	try
	{
		nameOfIdentifier = "pkcs_9";

		CSASN1ObjectIdentifier  oTmp = new CSASN1ObjectIdentifier();
	
		oTmp.setValueAsString( "1 2 840 113549 1 9" );
	
		// oTmp has static type CSASN1ObjectIdentifier, so this calls the inherited copy, not the
		// narrower overload declared below.
		copy( oTmp );
	}
	catch( CSASN1Exception ex )
	{
		// Reached if parsing or copying throws CSASN1Exception; the error is only logged.
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1pkcs_9()" );
	}
}
//------------------------------------------------------
public CSASN1pkcs_9( CSASN1pkcs_9 in_copy )
{
	super( (CSASN1ObjectIdentifier)in_copy );
}

//------------------------------------------------------
public void copy( CSASN1pkcs_9 in_copy )
{
	Logger.getLogger(getClass()).log(Level.DEBUG, "copy()" );
	super.copy( (CSASN1ObjectIdentifier)in_copy );
}
//------------------------------------------------------
@Override
public Object clone()  throws CloneNotSupportedException
{
	return super.clone();
}


}
