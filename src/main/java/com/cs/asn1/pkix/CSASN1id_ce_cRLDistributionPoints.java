package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * The class that represents the id-ce-cRLDistributionPoints.
 * OID     ::= 2 5 29 31
 * Syntax  ::= CRLDistPointsSyntax
 */
public class CSASN1id_ce_cRLDistributionPoints extends CSASN1ObjectIdentifier
{
	/**
	 * This is the same string the constructor parses, so it can be compared without creating an
	 * instance.
	 */
	public static final String	id = "2 5 29 31";

	/**
	 * id "2 5 29 31" is the id-ce prefix 2 5 29 plus arc 31.
	 */
	public		CSASN1id_ce_cRLDistributionPoints()
	{
		Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1id_ce_cRLDistributionPoints()" );
		try
		{
			//Set the name.
			nameOfIdentifier = "id_ce_cRLDistributionPoints";
			//Create the OID.
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			//Set the value as string.
			oTmp.setValueAsString( id );
			//Copy this.
			copy( oTmp );
		}
		catch( CSASN1Exception ex )
		{
			Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1id_ce_cRLDistributionPoints()" );
		}
	}
	public		CSASN1id_ce_cRLDistributionPoints( CSASN1id_ce_cRLDistributionPoints in_copy )
	{
		// Send it to the upper classes.
		super( in_copy );
	}
	/**
	 * Accepts only this class. Copying from any other identifier binds to the inherited copy.
	 */
	public void	copy( CSASN1id_ce_cRLDistributionPoints in_copy )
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
