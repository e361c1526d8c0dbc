package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * The class that represents the id-at-title.
 * id-at-title                  OBJECT IDENTIFIER  ::=  {id-at 12}
 */
public class CSASN1id_at_title extends CSASN1ObjectIdentifier
{
	/**
	 * id-at 12 becomes the arcs "2 5 4 12".
	 */
	public		CSASN1id_at_title()
	{
		Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1id_at_title()" );
		try
		{
			//Set the name.
			nameOfIdentifier = "id_at_title";
			//Create the OID.
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			//Set the value as string.
			oTmp.setValueAsString( "2 5 4 12" );
			//Copy this.
			copy( oTmp );
		}
		catch( CSASN1Exception ex )
		{
			// Not rethrown; the exception is not included in the log.
			Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1id_at_title()" );
		}
	}
	/**
	 * Takes name and value from in_copy through the superclass, without reparsing "2 5 4 12".
	 */
	public		CSASN1id_at_title( CSASN1id_at_title in_copy )
	{
		// Send it to the upper classes.
		super( in_copy );
	}
	public void	copy( CSASN1id_at_title in_copy )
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
