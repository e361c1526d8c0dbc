package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * The class that represents the id-ce-cRLNumber.
 * OID     ::= 2 5 29 20
 * Class   ::= CRL extension.
 * Syntax  ::= CRLNumber
 */
public class CSASN1id_ce_cRLNumber extends CSASN1ObjectIdentifier
{
	/**
	 * This is the same string the constructor parses, so it is usable for matching without an
	 * instance.
	 */
	public static final String	id = "2 5 29 20";

	/**
	 * id "2 5 29 20" is the id-ce prefix 2 5 29 plus arc 20.
	 */
	public		CSASN1id_ce_cRLNumber()
	{
		Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1id_ce_cRLNumber()" );
		try
		{
			//Set the name.
			nameOfIdentifier = "id_ce_cRLNumber";
			//Create the OID.
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			//Set the value as string.
			oTmp.setValueAsString( id );
			//Copy this.
			copy( oTmp );
		}
		catch( CSASN1Exception ex )
		{
			Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1id_ce_cRLNumber()" );
		}
	}
	public		CSASN1id_ce_cRLNumber( CSASN1id_ce_cRLNumber in_copy )
	{
		// Send it to the upper classes.
		super( in_copy );
	}
	public void	copy( CSASN1id_ce_cRLNumber in_copy )
	{
		Logger.getLogger( getClass() ).log( Level.DEBUG, "copy()" );
		// Send the data to the upper classes.
		super.copy( in_copy );
	}
	/**
	 * This class declares no instance fields, so the superclass clone covers its state.
	 */
	public Object	clone() throws CloneNotSupportedException
	{
		return( super.clone() );
	}
}
