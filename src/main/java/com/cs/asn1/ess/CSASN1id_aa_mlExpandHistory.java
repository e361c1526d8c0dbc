/*
 * Defines a fixed object identifier named id_aa_mlExpandHistory, whose value is parsed from
 * space-separated arcs in the no-argument constructor. All other behaviour comes from
 * CSASN1ObjectIdentifier.
 */
package com.cs.asn1.ess;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_aa_mlExpandHistory extends com.cs.asn1.CSASN1ObjectIdentifier
{
  public CSASN1id_aa_mlExpandHistory()
  {
    Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1id_aa_mlExpandHistory()" );

    try
    {
      nameOfIdentifier = "id_aa_mlExpandHistory";

      CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
      oTmp.setValueAsString( "1 2 840 113549 1 9 16 2 3" );

      // oTmp is declared as CSASN1ObjectIdentifier, so the inherited copy overload is chosen
      // instead of the one below.
      copy( oTmp );
    }
    catch( final CSASN1Exception ex )
    {
      // Failure leaves the name set without the identifier value, and the exception itself is not
      // logged.
      Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1id_aa_mlExpandHistory()" );
    }
  }


  public CSASN1id_aa_mlExpandHistory( final CSASN1id_aa_mlExpandHistory in_copy )
  {
    super( in_copy );
  }


  public void copy( final CSASN1id_aa_mlExpandHistory in_copy )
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
