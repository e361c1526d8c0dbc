/*
 * Defines a fixed object identifier named id_aa_contentHint, whose value is set once in the
 * no-argument constructor and which otherwise behaves as a plain CSASN1ObjectIdentifier.
 */
package com.cs.asn1.ess;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_aa_contentHint extends com.cs.asn1.CSASN1ObjectIdentifier
{
  public CSASN1id_aa_contentHint()
  {
    Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1id_aa_contentHint()" );

    try
    {
      nameOfIdentifier = "id_aa_contentHint";

      CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
      oTmp.setValueAsString( "1 2 840 113549 1 9 16 2 4" );

      // oTmp's static type is CSASN1ObjectIdentifier, so this calls the inherited copy overload
      // and not the one declared below.
      copy( oTmp );
    }
    catch( final CSASN1Exception ex )
    {
      // On failure the name stays set without the identifier value, and the log line omits the
      // exception.
      Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1id_aa_contentHint()" );
    }
  }


  public CSASN1id_aa_contentHint( final CSASN1id_aa_contentHint in_copy )
  {
    super( in_copy );
  }


  public void copy( final CSASN1id_aa_contentHint in_copy )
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
