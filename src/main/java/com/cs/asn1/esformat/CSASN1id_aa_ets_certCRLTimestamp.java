/*
 * Represents the fixed object identifier 1.2.840.113549.1.9.16.2.26 from the Javadoc. The
 * no-argument constructor parses the arcs from id into a temporary CSASN1ObjectIdentifier and
 * copies that value here. The copy constructor, copy and clone add no state.
 */
package com.cs.asn1.esformat;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * 	id-aa-ets-certCRLTimestamp OBJECT IDENTIFIER ::= { iso(1) member-body(2) us(840) rsadsi(113549)
 * 		pkcs(1) pkcs9(9) smime(16) id-aa(2) 26 }
 */
public class CSASN1id_aa_ets_certCRLTimestamp
	extends 
		CSASN1ObjectIdentifier
{
	/**
	 * Space-separated arcs, the format setValueAsString receives in the constructor; static, so it
	 * can be read without building an instance.
	 */
	public static final String id = "1 2 840 113549 1 9 16 2 26";

	public CSASN1id_aa_ets_certCRLTimestamp() 
	{
		super();
		Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1id_aa_ets_certCRLTimestamp()" );
		try
		{
			nameOfIdentifier = "id_aa_ets_certCRLTimestamp";
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			oTmp.setValueAsString( id );
			// With oTmp declared as the base type, this call binds to the inherited copy overload
			// rather than copy(CSASN1id_aa_ets_certCRLTimestamp).
			copy( oTmp );
		}
		catch( CSASN1Exception ex )
		{
			// A parse failure is logged at DEBUG only and leaves the state from super().
			Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1id_aa_ets_certCRLTimestamp()" );
		}
	}
	
	public CSASN1id_aa_ets_certCRLTimestamp( CSASN1id_aa_ets_certCRLTimestamp in_copy ) 
	{
		super( in_copy );
	}
	
	public void copy( CSASN1id_aa_ets_certCRLTimestamp in_copy )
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
