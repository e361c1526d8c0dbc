/*
 * Defines a fixed object identifier named id_aa_contentReference, whose value comes from a
 * space-separated arc string parsed in the no-argument constructor. Copying and cloning go
 * straight to the superclass.
 */
package com.cs.asn1.ess;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_aa_contentReference extends com.cs.asn1.CSASN1ObjectIdentifier
{
  public CSASN1id_aa_contentReference()
  {
    Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1id_aa_contentReference()" );

    try
    {
      nameOfIdentifier = "id_aa_contentReference";

      CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
      oTmp.setValueAsString( "1 2 840 113549 1 9 16 2 10" );

      // The temporary's static type is CSASN1ObjectIdentifier, so the inherited copy overload runs
      // here.
      copy( oTmp );
    }
    catch( final CSASN1Exception ex )
    {
      // A parse or copy failure leaves this object named but without its value, and the exception
      // is not logged.
      Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1id_aa_contentReference()" );
    }
  }


  public CSASN1id_aa_contentReference( final CSASN1id_aa_contentReference in_copy )
  {
    super( in_copy );
  }


  public void copy( final CSASN1id_aa_contentReference in_copy )
  {
    Logger.getLogger( getClass() ).log( Level.DEBUG, "copy()" );

    super.copy( in_copy );
  }
  
  
  public Object clone()
    throws CloneNotSupportedException
  {
    return super.clone();
  }
}
