package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * The class that represents the id-ce-deltaCRLIndicator.
 * OID     ::= 2 5 29 27
 * Class   ::= CRL extension.
 * Syntax  ::= BaseCRLNumber
 */
public class CSASN1id_ce_deltaCRLIndicator extends CSASN1ObjectIdentifier
{
	/**
	 * This class has no id constant; the string "2 5 29 27" appears only here.
	 */
	public		CSASN1id_ce_deltaCRLIndicator()
	{
		Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1id_ce_deltaCRLIndicator()" );
		try
		{
			//Set the name.
			nameOfIdentifier = "id_ce_deltaCRLIndicator";
			//Create the OID.
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			//Set the value as string.
			oTmp.setValueAsString( "2 5 29 27" );
			//Copy this.
			copy( oTmp );
		}
		catch( CSASN1Exception ex )
		{
			// The exception is not rethrown, and it is not logged.
			Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1id_ce_deltaCRLIndicator()" );
		}
	}
	/**
	 * Copies name and value from in_copy through the superclass; the inline string is not
	 * reparsed.
	 */
	public		CSASN1id_ce_deltaCRLIndicator( CSASN1id_ce_deltaCRLIndicator in_copy )
	{
		// Send it to the upper classes.
		super( in_copy );
	}
	public void	copy( CSASN1id_ce_deltaCRLIndicator in_copy )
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
