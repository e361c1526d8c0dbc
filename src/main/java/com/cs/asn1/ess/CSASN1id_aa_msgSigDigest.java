/*
 * Defines a fixed object identifier named id_aa_msgSigDigest, filled in by the no-argument
 * constructor from a space-separated arc string. Copying and cloning defer to
 * CSASN1ObjectIdentifier.
 */
package com.cs.asn1.ess;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_aa_msgSigDigest extends com.cs.asn1.CSASN1ObjectIdentifier
{
  public CSASN1id_aa_msgSigDigest()
  {
    Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1id_aa_msgSigDigest()" );

    try
    {
      nameOfIdentifier = "id_aa_msgSigDigest";

      CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
      oTmp.setValueAsString( "1 2 840 113549 1 9 16 2 5" );

      // The static type of oTmp makes this call the inherited copy overload, not the subclass one.
      copy( oTmp );
    }
    catch( final CSASN1Exception ex )
    {
      // If this path is taken, the object has its name but no identifier value, and the log omits
      // the exception.
      Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1id_aa_msgSigDigest()" );
    }
  }


  public CSASN1id_aa_msgSigDigest( final CSASN1id_aa_msgSigDigest in_copy )
  {
    super( in_copy );
  }


  public void copy( final CSASN1id_aa_msgSigDigest in_copy )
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
