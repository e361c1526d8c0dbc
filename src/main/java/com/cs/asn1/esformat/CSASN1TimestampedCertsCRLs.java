/*
 * Reuses the time-stamp token structure unchanged for timestamped certificates and CRLs; the
 * no-argument constructor only renames the element.
 */
package com.cs.asn1.esformat;

import com.cs.asn1.tsp.CSASN1TimeStampToken;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1TimestampedCertsCRLs 
	extends
		CSASN1TimeStampToken
{
	public CSASN1TimestampedCertsCRLs( )
	{
		super();
		nameOfIdentifier = "TimestampedCertsCRLs";
	}
	
	public CSASN1TimestampedCertsCRLs( CSASN1TimestampedCertsCRLs in_copy ) 
	{
		// Unlike the no-argument constructor, this one does not assign nameOfIdentifier itself.
		super( in_copy );
	}
	
	public void copy( CSASN1TimestampedCertsCRLs in_copy )
	{
		Logger.getLogger( getClass() ).log( Level.DEBUG, "copy()" );
		
		super.copy(in_copy);
	}
	
	@Override
	public Object clone()
		throws CloneNotSupportedException
	{
		return super.clone();
	}
}
