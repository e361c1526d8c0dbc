package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * The class that represents the id-at-stateOrProvinceName.
 * id-at-stateOrProvinceName                    OBJECT IDENTIFIER  ::=  {id-at 8}
 */
public class CSASN1id_at_stateOrProvinceName extends CSASN1ObjectIdentifier
{
	/**
	 * id-at 8 becomes the arcs "2 5 4 8", parsed into a temporary and copied in.
	 */
	public		CSASN1id_at_stateOrProvinceName()
	{
		Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1id_at_stateOrProvinceName()" );
		try
		{
			//Set the name.
			nameOfIdentifier = "id_at_stateOrProvinceName";
			//Create the OID.
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			//Set the value as string.
			oTmp.setValueAsString( "2 5 4 8" );
			//Copy this.
			copy( oTmp );
		}
		catch( CSASN1Exception ex )
		{
			// Not rethrown; the constructor returns normally.
			Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1id_at_stateOrProvinceName()" );
		}
	}
	public		CSASN1id_at_stateOrProvinceName( CSASN1id_at_stateOrProvinceName in_copy )
	{
		// Send it to the upper classes.
		super( in_copy );
	}
	/**
	 * Overloads rather than overrides copy. It takes only this exact class and adds just a debug
	 * line before delegating.
	 */
	public void	copy( CSASN1id_at_stateOrProvinceName in_copy )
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
