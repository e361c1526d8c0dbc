package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * The class that represents the id-at-pseudonym.
 * id-at-pseudonym              OBJECT IDENTIFIER  ::=  {id-at 65}
 */
public class CSASN1id_at_pseudonym extends CSASN1ObjectIdentifier
{
	/**
	 * id-at 65 becomes "2 5 4 65"; the string is parsed again for every new instance.
	 */
	public		CSASN1id_at_pseudonym()
	{
		// getClass() names the logger after the runtime class, so a subclass logs under its own
		// name.
		Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1id_at_pseudonym()" );
		try
		{
			//Set the name.
			nameOfIdentifier = "id_at_pseudonym";
			//Create the OID.
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			//Set the value as string.
			oTmp.setValueAsString( "2 5 4 65" );
			//Copy this.
			copy( oTmp );
		}
		catch( CSASN1Exception ex )
		{
			// Not rethrown; construction always completes.
			Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1id_at_pseudonym()" );
		}
	}
	public		CSASN1id_at_pseudonym( CSASN1id_at_pseudonym in_copy )
	{
		// Send it to the upper classes.
		super( in_copy );
	}
	public void	copy( CSASN1id_at_pseudonym in_copy )
	{
		Logger.getLogger( getClass() ).log( Level.DEBUG, "copy()" );
		// Send the data to the upper classes.
		super.copy( in_copy );
	}
	public Object	clone() throws CloneNotSupportedException
	{
		return( super.clone() );
	}
}
