package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * The class that represents the id-at-organizationalUnitName.
 * id-at-organizationalUnitName                 OBJECT IDENTIFIER  ::=  {id-at 11}
 */
public class CSASN1id_at_organizationalUnitName extends CSASN1ObjectIdentifier
{
	/**
	 * id-at 11 becomes the four arcs "2 5 4 11", parsed on every construction.
	 */
	public		CSASN1id_at_organizationalUnitName()
	{
		Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1id_at_organizationalUnitName()" );
		try
		{
			//Set the name.
			nameOfIdentifier = "id_at_organizationalUnitName";
			//Create the OID.
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			//Set the value as string.
			oTmp.setValueAsString( "2 5 4 11" );
			//Copy this.
			copy( oTmp );
		}
		catch( CSASN1Exception ex )
		{
			// Not rethrown; the caller gets an instance with no sign of the failure.
			Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1id_at_organizationalUnitName()" );
		}
	}
	/**
	 * Name and value come from in_copy through the superclass; the "2 5 4 11" string is not
	 * applied here.
	 */
	public		CSASN1id_at_organizationalUnitName( CSASN1id_at_organizationalUnitName in_copy )
	{
		// Send it to the upper classes.
		super( in_copy );
	}
	public void	copy( CSASN1id_at_organizationalUnitName in_copy )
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
