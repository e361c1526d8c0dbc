package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * The class that represents the id-ce.
 * id-ce OBJECT IDENTIFIER ::= {joint-iso-ccitt(2) ds(5) 29}
 */
public class CSASN1id_ce extends CSASN1ObjectIdentifier
{
	/**
	 * "2 5 29" is the three-arc prefix shared by the id_ce_* identifiers, such as 2 5 29 35.
	 */
	public		CSASN1id_ce()
	{
		Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1id_ce()" );
		// oTmp is typed as the base class, so the inherited copy runs here.
		try
		{
			//Set the name.
			nameOfIdentifier = "id_ce";
			//Create the OID.
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			//Set the value as string.
			oTmp.setValueAsString( "2 5 29" );
			//Copy this.
			copy( oTmp );
		}
		catch( CSASN1Exception ex )
		{
			// Not rethrown; construction completes.
			Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1id_ce()" );
		}
	}
	public		CSASN1id_ce( CSASN1id_ce in_copy )
	{
		// Send it to the upper classes.
		super( in_copy );
	}
	public void	copy( CSASN1id_ce in_copy )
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
