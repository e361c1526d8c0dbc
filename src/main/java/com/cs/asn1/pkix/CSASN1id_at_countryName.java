package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * The class that represents the id-at-countryName.
 * id-at-countryName AttributeType ::= { id-at 6 }
 */
public class CSASN1id_at_countryName extends CSASN1ObjectIdentifier
{
	/**
	 * The arcs "2 5 4 6" are parsed into a temporary and copied in.
	 */
	public		CSASN1id_at_countryName()
	{
		Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1id_at_countryName()" );
		try
		{
			//Set the name.
			nameOfIdentifier = "id_at_countryName";
			//Create the OID.
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			//Set the value as string.
			oTmp.setValueAsString( "2 5 4 6" );
			//Copy this.
			copy( oTmp );
		}
		catch( CSASN1Exception ex )
		{
			Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1id_at_countryName()" );
		}
	}
	public		CSASN1id_at_countryName( CSASN1id_at_countryName in_copy )
	{
		// Send it to the upper classes.
		super( in_copy );
	}
	public void	copy( CSASN1id_at_countryName in_copy )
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
