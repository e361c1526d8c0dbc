/*
 * Represents the fixed object identifier 1.2.840.113549.1.9.16.2.21 from the Javadoc. The
 * no-argument constructor parses the arcs in id into a temporary CSASN1ObjectIdentifier and copies
 * that value here. The copy constructor, copy and clone add nothing beyond the base class.
 */
package com.cs.asn1.esformat;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * 	id-aa-ets-certificateRefs OBJECT IDENTIFIER ::= { iso(1) member-body(2) us(840) rsadsi(113549)
 * 		pkcs(1) pkcs9(9) smime(16) id-aa(2) 21 }
 */
public class CSASN1id_aa_ets_certificateRefs
	extends 
		CSASN1ObjectIdentifier
{
	/**
	 * Space-separated arcs, the format the constructor feeds to setValueAsString; static, so it is
	 * readable without an instance.
	 */
	public static final String id = "1 2 840 113549 1 9 16 2 21";

	public CSASN1id_aa_ets_certificateRefs() 
	{
		super();
		Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1id_aa_ets_certificateRefs()" );
		try
		{
			nameOfIdentifier = "id_aa_ets_certificateRefs";
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			oTmp.setValueAsString( id );
			// Since oTmp's static type is CSASN1ObjectIdentifier, overload resolution takes the
			// inherited copy, not copy(CSASN1id_aa_ets_certificateRefs).
			copy( oTmp );
		}
		catch( CSASN1Exception ex )
		{
			// A parse failure is only logged at DEBUG, and the object keeps its state from
			// super().
			Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1id_aa_ets_certificateRefs()" );
		}
	}
	
	public CSASN1id_aa_ets_certificateRefs( CSASN1id_aa_ets_certificateRefs in_copy ) 
	{
		super( in_copy );
	}
	
	public void copy( CSASN1id_aa_ets_certificateRefs in_copy )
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
