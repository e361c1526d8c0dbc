/*
 * Defines a fixed object identifier named id_aa_contentIdentifier, built in the no-argument
 * constructor by parsing a space-separated arc string into a temporary identifier and copying it
 * into this object.
 */
package com.cs.asn1.ess;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_aa_contentIdentifier extends com.cs.asn1.CSASN1ObjectIdentifier
{
  public CSASN1id_aa_contentIdentifier()
  {
    Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1id_aa_contentIdentifier()" );

    try
    {
      nameOfIdentifier = "id_aa_contentIdentifier";

      CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
      oTmp.setValueAsString( "1 2 840 113549 1 9 16 2 7" );

      // Because oTmp is declared as CSASN1ObjectIdentifier, overload resolution picks the
      // inherited copy, not this class's copy.
      copy( oTmp );
    }
    catch( final CSASN1Exception ex )
    {
      // If parsing or copying throws, only the name is set, and this DEBUG log does not include
      // the exception.
      Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1id_aa_contentIdentifier()" );
    }
  }


  public CSASN1id_aa_contentIdentifier( final CSASN1id_aa_contentIdentifier in_copy )
  {
    super( in_copy );
  }


  public void copy( final CSASN1id_aa_contentIdentifier in_copy )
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
