package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * The class that represents the id-ce-cRLReasons.
 * OID     ::= 2 5 29 21
 * Class   ::= CRL entry extension.
 * Syntax  ::= CRLReason
 */
public class CSASN1id_ce_cRLReasons extends CSASN1ObjectIdentifier
{
	/**
	 * This is the same string the constructor parses, so it is available for matching without an
	 * instance.
	 */
	public static final String	id = "2 5 29 21";

	/**
	 * id "2 5 29 21" is the id-ce prefix 2 5 29 plus arc 21.
	 */
	public		CSASN1id_ce_cRLReasons()
	{
		Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1id_ce_cRLReasons()" );
		try
		{
			//Set the name.
			nameOfIdentifier = "id_ce_cRLReasons";
			//Create the OID.
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			//Set the value as string.
			oTmp.setValueAsString( id );
			//Copy this.
			copy( oTmp );
		}
		catch( CSASN1Exception ex )
		{
			Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1id_ce_cRLReasons()" );
		}
	}
	public		CSASN1id_ce_cRLReasons( CSASN1id_ce_cRLReasons in_copy )
	{
		// Send it to the upper classes.
		super( in_copy );
	}
	/**
	 * Overload for this exact class only. It logs, then delegates to the superclass copy.
	 */
	public void	copy( CSASN1id_ce_cRLReasons in_copy )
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
