package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * The class that represents the id-ce-authorityKeyIdentifier.
 * OID     ::= 2 5 29 35
 * Class   ::= CRL extension.
 * Syntax  ::= AuthorityKeyIdentifier
 */
public class CSASN1id_ce_authorityKeyIdentifier extends CSASN1ObjectIdentifier
{
	/**
	 * Public so that callers can match this OID string without constructing an instance. It is the
	 * same string the constructor parses.
	 */
	public static final String	id = "2 5 29 35";

	/**
	 * The arcs come from id, so editing the constant changes both the constant and every new
	 * instance.
	 */
	public		CSASN1id_ce_authorityKeyIdentifier()
	{
		Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1id_ce_authorityKeyIdentifier()" );
		try
		{
			//Set the name.
			nameOfIdentifier = "id_ce_authorityKeyIdentifier";
			//Create the OID.
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			//Set the value as string.
			oTmp.setValueAsString( id );
			//Copy this.
			copy( oTmp );
		}
		catch( CSASN1Exception ex )
		{
			// A parse failure is not rethrown and leaves no exception in the log.
			Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1id_ce_authorityKeyIdentifier()" );
		}
	}
	public		CSASN1id_ce_authorityKeyIdentifier( CSASN1id_ce_authorityKeyIdentifier in_copy )
	{
		// Send it to the upper classes.
		super( in_copy );
	}
	public void	copy( CSASN1id_ce_authorityKeyIdentifier in_copy )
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
