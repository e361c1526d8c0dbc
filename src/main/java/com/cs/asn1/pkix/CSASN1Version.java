/*
 * Gives the inherited integer type the identifier name Version. It adds no fields, so its encoding
 * and decoding come from the integer base class.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Integer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class  CSASN1Version extends CSASN1Integer
{
	public  CSASN1Version()
	{
		super();
	
		nameOfIdentifier = "Version"; 
	}
	public  CSASN1Version(  CSASN1Version in_copy )
	{
		super( in_copy );
	}
	/**
	 * After a debug log, delegates straight to the base copy. There are no fields of its own to
	 * copy.
	 */
	public void	copy( CSASN1Version in_copy )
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
