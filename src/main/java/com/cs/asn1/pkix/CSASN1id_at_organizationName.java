package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * The class that represents the id-at-organizationName.
 * id-at-organizationName    OBJECT IDENTIFIER  ::=  {id-at 10}
 */
public class CSASN1id_at_organizationName extends CSASN1ObjectIdentifier
{
	/**
	 * id-at 10 expands to the arcs "2 5 4 10", with id-at being 2 5 4.
	 */
	public		CSASN1id_at_organizationName()
	{
		Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1id_at_organizationName()" );
		try
		{
			//Set the name.
			nameOfIdentifier = "id_at_organizationName";
			//Create the OID.
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			//Set the value as string.
			oTmp.setValueAsString( "2 5 4 10" );
			//Copy this.
			copy( oTmp );
		}
		catch( CSASN1Exception ex )
		{
			// A parse or copy failure is not rethrown, and the exception itself is not logged.
			Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1id_at_organizationName()" );
		}
	}
	public		CSASN1id_at_organizationName( CSASN1id_at_organizationName in_copy )
	{
		// Send it to the upper classes.
		super( in_copy );
	}
	/**
	 * Overload, not override: it accepts only this class, and other identifiers go through the
	 * inherited copy.
	 */
	public void	copy( CSASN1id_at_organizationName in_copy )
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
