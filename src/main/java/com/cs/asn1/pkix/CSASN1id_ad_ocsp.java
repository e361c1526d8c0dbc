package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * The class that represents the id-ad-ocsp.
 * id-ad-ocsp OBJECT IDENTIFIER ::= { id-ad 1 }
 */
public class CSASN1id_ad_ocsp extends CSASN1ObjectIdentifier
{
	/**
	 * The arcs "1 3 6 1 5 5 7 48 1" are parsed into a temporary and copied in.
	 */
	public		CSASN1id_ad_ocsp()
	{
		Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1id_ad_ocsp()" );
		try
		{
			//Set the name.
			nameOfIdentifier = "id_ad_ocsp";
			//Create the OID.
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			//Set the value as string.
			oTmp.setValueAsString( "1 3 6 1 5 5 7 48 1" );
			//Copy this.
			copy( oTmp );
		}
		catch( CSASN1Exception ex )
		{
			Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1id_ad_ocsp()" );
		}
	}
	public		CSASN1id_ad_ocsp( CSASN1id_ad_ocsp in_copy )
	{
		// Send it to the upper classes.
		super( in_copy );
	}
	public void	copy( CSASN1id_ad_ocsp in_copy )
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
