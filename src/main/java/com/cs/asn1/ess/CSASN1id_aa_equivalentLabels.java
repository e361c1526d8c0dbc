/*
 * Defines a fixed object identifier named id_aa_equivalentLabels, set in the no-argument
 * constructor by parsing space-separated arcs into a temporary and copying that into this
 * instance.
 */
package com.cs.asn1.ess;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_aa_equivalentLabels extends com.cs.asn1.CSASN1ObjectIdentifier
{
  public CSASN1id_aa_equivalentLabels()
  {
    Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1id_aa_equivalentLabels()" );

    try
    {
      nameOfIdentifier = "id_aa_equivalentLabels";

      CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
      oTmp.setValueAsString( "1 2 840 113549 1 9 16 2 9" );

      // Since oTmp is typed as CSASN1ObjectIdentifier, the compiler selects the inherited copy
      // overload here.
      copy( oTmp );
    }
    catch( final CSASN1Exception ex )
    {
      // On a CSASN1Exception the name is kept but the value is not, and the log call receives no
      // exception object.
      Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1id_aa_equivalentLabels()" );
    }
  }


  public CSASN1id_aa_equivalentLabels( final CSASN1id_aa_equivalentLabels in_copy )
  {
    super( in_copy );
  }


  public void copy( final CSASN1id_aa_equivalentLabels in_copy )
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
