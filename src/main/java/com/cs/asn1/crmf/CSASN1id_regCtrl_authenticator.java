/*
 * An object identifier whose no-argument constructor sets 1 3 6 1 5 5 7 5 1 2, the id_regCtrl arcs
 * with 2 appended, by building a temporary CSASN1ObjectIdentifier and copying it in.
 */
package com.cs.asn1.crmf;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_regCtrl_authenticator extends CSASN1ObjectIdentifier
{
    public CSASN1id_regCtrl_authenticator()
  {

    super();
    Logger.getLogger(this.getClass()).log(Level.DEBUG,"CSASN1id_regCtrl_authenticator()");
    try
    {
     nameOfIdentifier = "id_regCtrl_authenticator";

      CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
      oTmp.setValueAsString("1 3 6 1 5 5 7 5 1 2");
      // The argument's static type is CSASN1ObjectIdentifier, so overload resolution picks the
      // inherited copy rather than copy(CSASN1id_regCtrl_authenticator).
      copy(oTmp);
    }
    catch (CSASN1Exception ex)
    {
      // A CSASN1Exception is logged at DEBUG only; construction still finishes, whether or not the
      // value was set.
      Logger.getLogger(this.getClass()).log(Level.DEBUG,"CSASN1id_regCtrl_authenticator()");
    }
  }
  /**
   * copy constructor
   */
  public CSASN1id_regCtrl_authenticator(CSASN1id_regCtrl_authenticator in_copy)
  {
    super(in_copy);
  }

  /**
   * copy method
   * @param in_copy
   */
  public void copy(CSASN1id_regCtrl_authenticator in_copy)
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
