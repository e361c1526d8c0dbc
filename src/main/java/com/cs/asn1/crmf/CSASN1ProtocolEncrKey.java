package com.cs.asn1.crmf;

import com.cs.asn1.pkix.CSASN1SubjectPublicKeyInfo;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/** ASN1 ProtocolEncrKey class
 */
public class CSASN1ProtocolEncrKey extends CSASN1SubjectPublicKeyInfo  
{
  /**
   * Same structure as CSASN1SubjectPublicKeyInfo. Only the identifier name differs.
   */
  public CSASN1ProtocolEncrKey() 
  {
    nameOfIdentifier="ProtocolEncrKey";
  }
  
  /** Copy constructor
   * 
   * @param in_copy
   */
  public CSASN1ProtocolEncrKey(final CSASN1ProtocolEncrKey in_copy)
  {
    // nameOfIdentifier is not set here, unlike in the default constructor. It keeps whatever the
    // superclass copy leaves.
    super(in_copy);
  }
  
  /** copy all element of in_copy to instance
   * 
   * @param in_copy
   */
  public void copy(final CSASN1ProtocolEncrKey in_copy)
  {
    Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
    super.copy(in_copy);
  }
  
  @Override
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  } 
}
