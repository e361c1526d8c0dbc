/*
 * An object identifier whose no-argument constructor fixes its value by setting the arcs 1 3 6 1 5
 * 5 7 5, as a space-separated string, on a temporary CSASN1ObjectIdentifier and copying that into
 * this object. The other id_ classes in this package build on these arcs.
 */
package com.cs.asn1.crmf;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_pkip extends CSASN1ObjectIdentifier
{
  public CSASN1id_pkip()
  {

    super();
    Logger.getLogger(this.getClass()).log(Level.DEBUG,"CSASN1id_pkip()");
    try
    {
     nameOfIdentifier = "id_pkip";

      CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
      oTmp.setValueAsString("1 3 6 1 5 5 7 5");
      // oTmp's static type is CSASN1ObjectIdentifier, so this calls the inherited copy, not
      // copy(CSASN1id_pkip) below.
      copy(oTmp);
    }
    catch (CSASN1Exception ex)
    {
      // A CSASN1Exception from setting or copying the value is logged at DEBUG only, and the
      // constructor still completes.
      Logger.getLogger(this.getClass()).log(Level.DEBUG,"CSASN1id_pkip()");
    }
  }
  /**
   * copy constructor
   */
  public CSASN1id_pkip(CSASN1id_pkip in_copy)
  {
    super(in_copy);
  }

  /**
   * copy method
   * @param in_copy
   */
  public void copy(CSASN1id_pkip in_copy)
  {
    Logger.getLogger(this.getClass()).log(Level.DEBUG,"copy()");
    super.copy(in_copy);
  }
  @Override
  public Object clone()throws CloneNotSupportedException
  {
     return super.clone();
  }
}
