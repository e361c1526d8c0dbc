/*
 * Gives the X.520 serial-number attribute its own type on top of CSASN1PrintableString, adding
 * only the identifier name. The copy constructor, copy and clone all delegate to the parent
 * without setting nameOfIdentifier themselves.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1PrintableString;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

// X520SerialNumber ::= PrintableString
public class CSASN1X520SerialNumber extends CSASN1PrintableString
{
  public CSASN1X520SerialNumber()
  {
    super();
    this.nameOfIdentifier     = "X520SerialNumber";
  }
  
    public CSASN1X520SerialNumber(CSASN1X520SerialNumber in_copy)
    {
        super(in_copy); 
    }
    
    public void copy(CSASN1X520SerialNumber in_copy) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG,"copy()");
        super.copy(in_copy);
    }

    @Override
    public Object clone() throws CloneNotSupportedException 
    {
        return super.clone();
    }
}
