/*
 * Represents the fixed object identifier 1.2.840.113549.1.9.16.2.29 from the Javadoc. The
 * no-argument constructor parses the arcs into a temporary CSASN1ObjectIdentifier and copies that
 * value into this instance. The copy constructor, copy and clone contribute no state of their own.
 */
package com.cs.asn1.esformat;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * 	id-aa-ets-attrRevocationRefs OBJECT IDENTIFIER ::= { iso(1) member-body(2) us(840) rsadsi(113549)
 * 		pkcs(1) pkcs9(9) smime(16) id-aa(2) 29 }
 */
public class CSASN1id_aa_ets_attrRevocationRefs
	extends 
		CSASN1ObjectIdentifier
{
	public CSASN1id_aa_ets_attrRevocationRefs() 
	{
		super();
		Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1id_aa_ets_attrRevocationRefs()" );
		try
		{
			nameOfIdentifier = "id_aa_ets_attrRevocationRefs";
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			// The space-separated arcs are inline, with no public constant to compare against.
			oTmp.setValueAsString( "1 2 840 113549 1 9 16 2 29" );
			// oTmp's declared type is CSASN1ObjectIdentifier, so the inherited copy overload runs,
			// not the one declared in this class.
			copy( oTmp );
		}
		catch( CSASN1Exception ex )
		{
			// Parse errors are only logged at DEBUG; the object then keeps what super() set.
			Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1id_aa_ets_attrRevocationRefs()" );
		}
	}
	
	public CSASN1id_aa_ets_attrRevocationRefs( CSASN1id_aa_ets_attrRevocationRefs in_copy ) 
	{
		super( in_copy );
	}
	
	public void copy( CSASN1id_aa_ets_attrRevocationRefs in_copy )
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
