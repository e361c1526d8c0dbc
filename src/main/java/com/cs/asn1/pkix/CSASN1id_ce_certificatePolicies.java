package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * The class that represents the id-ce-certificatePolicies.
 * OID     ::= 2 5 29 32
 * Syntax  ::= certificatePoliciesSyntax
 */
public class CSASN1id_ce_certificatePolicies extends CSASN1ObjectIdentifier
{
	/**
	 * This is the same string the constructor parses, so callers can match without an instance.
	 */
	public static final String	id = "2 5 29 32";

	/**
	 * id "2 5 29 32" is the id-ce prefix 2 5 29 plus arc 32.
	 */
	public		CSASN1id_ce_certificatePolicies()
	{
		Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1id_ce_certificatePolicies()" );
		try
		{
			//Set the name.
			nameOfIdentifier = "id_ce_certificatePolicies";
			//Create the OID.
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			//Set the value as string.
			oTmp.setValueAsString( id );
			//Copy this.
			copy( oTmp );
		}
		catch( CSASN1Exception ex )
		{
			Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1id_ce_certificatePolicies()" );
		}
	}
	/**
	 * Name and value come from in_copy via the superclass; id is not reparsed.
	 */
	public		CSASN1id_ce_certificatePolicies( CSASN1id_ce_certificatePolicies in_copy )
	{
		// Send it to the upper classes.
		super( in_copy );
	}
	public void	copy( CSASN1id_ce_certificatePolicies in_copy )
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
