/*
 * Holds the integer 13 as a distinct named CSASN1Integer type; the default constructor writes the
 * label and the value, and the rest of the class forwards to CSASN1Integer, which carries all
 * inherited state.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Integer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * CSASN1physical_delivery_personal_name is an implemenation of the INTEGER
 * physical_delivery_personal_name ::= 13
 * From RFC-5280.
 */
public class CSASN1physical_delivery_personal_name extends CSASN1Integer
{
	
	
	//------------------------------------------------------------
	public CSASN1physical_delivery_personal_name()
	{
		super();
		
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1physical_delivery_personal_name()" );

		try
		{
			nameOfIdentifier = "physical_delivery_personal_name";
	
			// Wrapped in try because setting the value can end in CSASN1Exception; in that case
			// the catch only logs.
			setValueAsLong( 13 ); 
		}
        catch( CSASN1Exception ex )
        {
			Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1physical_delivery_personal_name()" );
        }
	}
	//------------------------------------------------------
	public CSASN1physical_delivery_personal_name( CSASN1physical_delivery_personal_name in_copy )
	{
		// Copying from a source means its name and value are used; 13 is not set here.
		super( (CSASN1Integer)in_copy );
	}
	
	//------------------------------------------------------
	public void copy( CSASN1physical_delivery_personal_name in_copy )
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()" );
		super.copy( (CSASN1Integer)in_copy );
	}
	//------------------------------------------------------
	@Override
	public Object clone()  throws CloneNotSupportedException
	{
		return super.clone();
	}
}
