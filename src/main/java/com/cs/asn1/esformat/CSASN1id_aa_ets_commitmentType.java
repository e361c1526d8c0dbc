/*
 * Represents the fixed object identifier 1.2.840.113549.1.9.16.2.16 from the Javadoc. The
 * no-argument constructor parses id into a temporary CSASN1ObjectIdentifier and copies that value
 * into this instance. The copy constructor, copy and clone add no state of their own.
 */
package com.cs.asn1.esformat;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * 	id-aa-ets-commitmentType OBJECT IDENTIFIER ::= { iso(1) member-body(2) us(840) rsadsi(113549)
 * 		pkcs(1) pkcs9(9) smime(16) id-aa(2) 16 }
 */
public class CSASN1id_aa_ets_commitmentType
	extends 
		CSASN1ObjectIdentifier
{
	/**
	 * The arcs are separated by spaces, the form the constructor gives setValueAsString; being
	 * static, the value is readable without an instance.
	 */
	public static final String id = "1 2 840 113549 1 9 16 2 16";

	public CSASN1id_aa_ets_commitmentType() 
	{
		super();
		Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1id_aa_ets_commitmentType()" );
		try
		{
			nameOfIdentifier = "id_aa_ets_commitmentType";
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			oTmp.setValueAsString( id );
			// oTmp is declared as CSASN1ObjectIdentifier, so this binds to the inherited copy
			// overload, not copy(CSASN1id_aa_ets_commitmentType).
			copy( oTmp );
		}
		catch( CSASN1Exception ex )
		{
			// Parse errors are logged at DEBUG and swallowed; the object keeps what super() set.
			Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1id_aa_ets_commitmentType()" );
		}
	}
	
	public CSASN1id_aa_ets_commitmentType( CSASN1id_aa_ets_commitmentType in_copy ) 
	{
		super( in_copy );
	}
	
	public void copy( CSASN1id_aa_ets_commitmentType in_copy )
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
