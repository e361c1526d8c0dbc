package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * The class that represents the id-ce-basicConstraints.
 * OID     ::= 2 5 29 19
 * Syntax  ::= BasicConstraints
 */
public class CSASN1id_ce_basicConstraints extends CSASN1ObjectIdentifier
{
	/**
	 * This is the same string the constructor parses, so callers can compare against it without
	 * creating an instance.
	 */
	public static final String	id = "2 5 29 19";

	/**
	 * id "2 5 29 19" is the id-ce prefix 2 5 29 plus arc 19.
	 */
	public		CSASN1id_ce_basicConstraints()
	{
		Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1id_ce_basicConstraints()" );
		try
		{
			//Set the name.
			nameOfIdentifier = "id_ce_basicConstraints";
			//Create the OID.
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			//Set the value as string.
			oTmp.setValueAsString( id );
			//Copy this.
			copy( oTmp );
		}
		catch( CSASN1Exception ex )
		{
			Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1id_ce_basicConstraints()" );
		}
	}
	/**
	 * Copies name and value from in_copy through the superclass; id is not reparsed.
	 */
	public		CSASN1id_ce_basicConstraints( CSASN1id_ce_basicConstraints in_copy )
	{
		// Send it to the upper classes.
		super( in_copy );
	}
	public void	copy( CSASN1id_ce_basicConstraints in_copy )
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
