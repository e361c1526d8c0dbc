/*
 * Sets the identifier name X121Address on the inherited numeric string type. It adds no fields or
 * encoding logic of its own.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1NumericString;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class  CSASN1X121Address extends CSASN1NumericString
{
	public  CSASN1X121Address()
	{
		super();
	
		nameOfIdentifier = "X121Address"; 
	}
	/**
	 * Relies only on the base copy constructor and does not set nameOfIdentifier itself.
	 */
	public  CSASN1X121Address(  CSASN1X121Address in_copy )
	{
		super( in_copy );
	}
	public void	copy( CSASN1X121Address in_copy )
	{
		Logger.getLogger( getClass() ).log( Level.DEBUG, "copy()" ); 
		// For Root class
		super.copy (in_copy );
	}
	
	public Object clone() throws CloneNotSupportedException
	{
		return ( super.clone() );
	}
}
