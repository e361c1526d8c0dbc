package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * The class that represents the id-at-serialNumber.
 * id-at-serialNumber                           OBJECT IDENTIFIER  ::=  {id-at 5}
 */
public class CSASN1id_at_serialNumber extends CSASN1ObjectIdentifier
{
	/**
	 * id-at 5 becomes the four arcs "2 5 4 5".
	 */
	public		CSASN1id_at_serialNumber()
	{
		Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1id_at_serialNumber()" );
		// copy( oTmp ) takes a CSASN1ObjectIdentifier, so it binds to the inherited copy and skips
		// the "copy()" debug line below.
		try
		{
			//Set the name.
			nameOfIdentifier = "id_at_serialNumber";
			//Create the OID.
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			//Set the value as string.
			oTmp.setValueAsString( "2 5 4 5" );
			//Copy this.
			copy( oTmp );
		}
		catch( CSASN1Exception ex )
		{
			// The failure is not rethrown.
			Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1id_at_serialNumber()" );
		}
	}
	public		CSASN1id_at_serialNumber( CSASN1id_at_serialNumber in_copy )
	{
		// Send it to the upper classes.
		super( in_copy );
	}
	public void	copy( CSASN1id_at_serialNumber in_copy )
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
