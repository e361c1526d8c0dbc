package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * The class that represents the id-at-name.
 * OBJECT                       IDENTIFIER   ::=  { joint-iso-ccitt(2) ds(5) 4 41 }
 */
public class CSASN1id_at_name extends CSASN1ObjectIdentifier
{
	/**
	 * Parses the space-separated arcs "2 5 4 41" into a temporary identifier and copies it into
	 * this one.
	 */
	public		CSASN1id_at_name()
	{
		Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1id_at_name()" );
		// oTmp is a plain CSASN1ObjectIdentifier, so copy( oTmp ) binds to the inherited copy, not
		// the typed overload below.
		try
		{
			//Set the name.
			nameOfIdentifier = "id_at_name";
			//Create the OID.
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			//Set the value as string.
			oTmp.setValueAsString( "2 5 4 41" );
			//Copy this.
			copy( oTmp );
		}
		catch( CSASN1Exception ex )
		{
			// The exception is not rethrown, so construction still completes.
			Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1id_at_name()" );
		}
	}
	public		CSASN1id_at_name( CSASN1id_at_name in_copy )
	{
		// Send it to the upper classes.
		super( in_copy );
	}
	public void	copy( CSASN1id_at_name in_copy )
	{
		Logger.getLogger( getClass() ).log( Level.DEBUG, "copy()" );
		// Send the data to the upper classes.
		super.copy( in_copy );
	}
	public Object	clone() throws CloneNotSupportedException
	{
		return( super.clone() );
	}
}
