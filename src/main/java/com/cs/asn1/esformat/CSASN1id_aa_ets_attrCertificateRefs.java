/*
 * Represents the fixed object identifier 1.2.840.113549.1.9.16.2.28 from the Javadoc. The
 * no-argument constructor parses the space-separated arcs into a temporary CSASN1ObjectIdentifier
 * and copies its value here. The copy constructor, copy and clone add nothing beyond the base
 * class.
 */
package com.cs.asn1.esformat;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * 	id-aa-ets-attrCertificateRefs OBJECT IDENTIFIER ::= { iso(1) member-body(2) us(840) rsadsi(113549)
 * 		pkcs(1) pkcs9(9) smime(16) id-aa(2) 28 }
 */
public class CSASN1id_aa_ets_attrCertificateRefs
	extends 
		CSASN1ObjectIdentifier
{
	public CSASN1id_aa_ets_attrCertificateRefs() 
	{
		super();
		Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1id_aa_ets_attrCertificateRefs()" );
		try
		{
			nameOfIdentifier = "id_aa_ets_attrCertificateRefs";
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			// The arcs are given inline here; no public constant holds them.
			oTmp.setValueAsString( "1 2 840 113549 1 9 16 2 28" );
			// Because oTmp is declared as the base type, overload resolution picks the inherited
			// copy, not copy(CSASN1id_aa_ets_attrCertificateRefs).
			copy( oTmp );
		}
		catch( CSASN1Exception ex )
		{
			// A parse failure is logged at DEBUG and swallowed, leaving the object as super()
			// built it.
			Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1id_aa_ets_attrCertificateRefs()" );
		}
	}
	
	public CSASN1id_aa_ets_attrCertificateRefs( CSASN1id_aa_ets_attrCertificateRefs in_copy ) 
	{
		super( in_copy );
	}
	
	public void copy( CSASN1id_aa_ets_attrCertificateRefs in_copy )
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
