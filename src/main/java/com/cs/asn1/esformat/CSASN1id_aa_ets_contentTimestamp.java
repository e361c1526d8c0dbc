/*
 * Represents the fixed object identifier 1.2.840.113549.1.9.16.2.20 from the Javadoc. The
 * no-argument constructor parses the arcs into a temporary CSASN1ObjectIdentifier and copies that
 * value here. The copy constructor, copy and clone add nothing beyond the base class.
 */
package com.cs.asn1.esformat;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * 	id-aa-ets-contentTimestamp OBJECT IDENTIFIER ::= { iso(1) member-body(2) us(840) rsadsi(113549)
 * 		pkcs(1) pkcs9(9) smime(16) id-aa(2) 20 }
 */
public class CSASN1id_aa_ets_contentTimestamp
	extends 
		CSASN1ObjectIdentifier
{
	public CSASN1id_aa_ets_contentTimestamp() 
	{
		super();
		Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1id_aa_ets_contentTimestamp()" );
		try
		{
			nameOfIdentifier = "id_aa_ets_contentTimestamp";
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			// The space-separated arcs are written inline; no public constant exposes them.
			oTmp.setValueAsString( "1 2 840 113549 1 9 16 2 20" );
			// oTmp's static type is the base class, so the inherited copy overload runs rather
			// than copy(CSASN1id_aa_ets_contentTimestamp).
			copy( oTmp );
		}
		catch( CSASN1Exception ex )
		{
			// A parse failure is logged at DEBUG only, leaving the state from super().
			Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1id_aa_ets_contentTimestamp()" );
		}
	}
	
	public CSASN1id_aa_ets_contentTimestamp( CSASN1id_aa_ets_contentTimestamp in_copy ) 
	{
		super( in_copy );
	}
	
	public void copy( CSASN1id_aa_ets_contentTimestamp in_copy )
	{
		Logger.getLogger( getClass() ).log( Level.DEBUG, "copy()" );
		super.copy( in_copy );
	}

	@Override
	public Object clone()
		throws CloneNotSupportedException
	{
		return super.clone();
	}
}
