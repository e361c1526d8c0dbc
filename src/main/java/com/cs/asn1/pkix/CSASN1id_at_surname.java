package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * The class that represents the id-at-surname.
 * id-at-surname        OBJECT IDENTIFIER  ::=  {id-at 4}
 */
public class CSASN1id_at_surname extends CSASN1ObjectIdentifier
{
	/**
	 * id-at 4 becomes the arcs "2 5 4 4".
	 */
	public		CSASN1id_at_surname()
	{
		Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1id_at_surname()" );
		try
		{
			//Set the name.
			nameOfIdentifier = "id_at_surname";
			//Create the OID.
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			//Set the value as string.
			oTmp.setValueAsString( "2 5 4 4" );
			//Copy this.
			copy( oTmp );
		}
		catch( CSASN1Exception ex )
		{
			// The failure is not rethrown, so construction completes.
			Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1id_at_surname()" );
		}
	}
	public		CSASN1id_at_surname( CSASN1id_at_surname in_copy )
	{
		// Send it to the upper classes.
		super( in_copy );
	}
	public void	copy( CSASN1id_at_surname in_copy )
	{
		Logger.getLogger( getClass() ).log( Level.DEBUG, "copy()" );
		// Send the data to the upper classes.
		super.copy( in_copy );
	}
	/**
	 * This class declares no instance fields, so the superclass clone covers all of its state.
	 */
	public Object	clone() throws CloneNotSupportedException
	{
		return( super.clone() );
	}
}
