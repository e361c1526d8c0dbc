/*
 * An object identifier whose no-argument constructor sets the value 1 3 6 1 5 5 7 5 1, which is
 * the id_pkip arcs with 1 appended, through a temporary CSASN1ObjectIdentifier copied into this
 * object.
 */
package com.cs.asn1.crmf;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_regCtrl extends CSASN1ObjectIdentifier
{
  public CSASN1id_regCtrl()
  {

    super();
    Logger.getLogger(this.getClass()).log(Level.DEBUG,"CSASN1id_regCtrl()");
    try
    {
     nameOfIdentifier = "id_regCtrl";

      CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
      oTmp.setValueAsString("1 3 6 1 5 5 7 5 1");
      // oTmp is statically a CSASN1ObjectIdentifier, so the inherited copy runs, not the
      // copy(CSASN1id_regCtrl) overload.
      copy(oTmp);
    }
    catch (CSASN1Exception ex)
    {
      // A failure here is logged at DEBUG and not rethrown, so callers get the object even if the
      // value was not set.
      Logger.getLogger(this.getClass()).log(Level.DEBUG,"CSASN1id_regCtrl()");
    }
  }
  /**
   * copy constructor
   */
  public CSASN1id_regCtrl(CSASN1id_regCtrl in_copy)
  {
    super(in_copy);
  }

  /**
   * copy method
   * @param in_copy
   */
  public void copy(CSASN1id_regCtrl in_copy)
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
