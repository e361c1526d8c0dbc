package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * The class that represents the id-ce-certificateIssuer.
 * OID     ::= 2 5 29 29
 * Syntax  ::= GeneralNames
 * */
public class CSASN1id_ce_certificateIssuer extends CSASN1ObjectIdentifier
{
	/**
	 * This class has no id constant; the string "2 5 29 29" exists only inline below.
	 */
	public		CSASN1id_ce_certificateIssuer()
	{
		Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1id_ce_certificateIssuer()" );
		// oTmp is the base type, so the inherited copy runs, not the overload below.
		try
		{
			//Set the name.
			nameOfIdentifier = "id_ce_certificateIssuer";
			//Create the OID.
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			//Set the value as string.
			oTmp.setValueAsString( "2 5 29 29" );
			//Copy this.
			copy( oTmp );
		}
		catch( CSASN1Exception ex )
		{
			// The exception is not rethrown, so construction still completes.
			Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1id_ce_certificateIssuer()" );
		}
	}
	public		CSASN1id_ce_certificateIssuer( CSASN1id_ce_certificateIssuer in_copy )
	{
		// Send it to the upper classes.
		super( in_copy );
	}
	public void	copy( CSASN1id_ce_certificateIssuer in_copy )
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
