/*
 * Represents the fixed object identifier 1.2.840.113549.1.9.16.2.23 from the Javadoc. The
 * no-argument constructor parses id into a temporary CSASN1ObjectIdentifier and copies that value
 * into this instance. The copy constructor, copy and clone add no state of their own.
 */
package com.cs.asn1.esformat;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * 	id-aa-ets-certValues OBJECT IDENTIFIER ::= { iso(1) member-body(2) us(840) rsadsi(113549)
 * 		pkcs(1) pkcs9(9) smime(16) id-aa(2) 23 }
 */
public class CSASN1id_aa_ets_certValues
	extends 
		CSASN1ObjectIdentifier
{
	/**
	 * Arcs separated by spaces, as the constructor passes them to setValueAsString; static, so it
	 * is usable without an instance.
	 */
	public static final String id = "1 2 840 113549 1 9 16 2 23";

	public CSASN1id_aa_ets_certValues() 
	{
		super();
		Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1id_aa_ets_certValues()" );
		try
		{
			nameOfIdentifier = "id_aa_ets_certValues";
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			oTmp.setValueAsString( id );
			// oTmp is typed as the base class, so the inherited copy overload is chosen, not
			// copy(CSASN1id_aa_ets_certValues).
			copy( oTmp );
		}
		catch( CSASN1Exception ex )
		{
			// Parse errors are logged at DEBUG and swallowed, leaving the object as super() made
			// it.
			Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1id_aa_ets_certValues()" );
		}
	}
	
	public CSASN1id_aa_ets_certValues( CSASN1id_aa_ets_certValues in_copy ) 
	{
		super( in_copy );
	}
	
	public void copy( CSASN1id_aa_ets_certValues in_copy )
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
