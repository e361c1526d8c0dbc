/*
 * Models an ASN.1 CHOICE between a NumericString and a PrintableString, each held in its own
 * CSASN1Item. Encoding offers both items to addToContents in order. Decoding fills only the one
 * item whose class type and tag number equal the ones already held by this object. get and set
 * move each item to or from an EncodedFormat under this type's identifier. Both copy paths share
 * the item objects with the source rather than duplicating them.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Choice;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1NumericString;
import com.cs.asn1.CSASN1PrintableString;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/************************************************************************

        CSASN1PostalCode. 

*************************************************************************/

public class CSASN1PostalCode extends CSASN1Choice 
{
  /**
   * Alternative that decodeContents tries first; when its class type and tag number match the
   * decoded ones, printable_code is left untouched.
   */
  @TagName
  public CSASN1Item<CSASN1NumericString>		numeric_code;


  /**
   * Second alternative, filled by decodeContents only when numeric_code does not match and this
   * item's class type and tag number do.
   */
  @TagName
  public CSASN1Item<CSASN1PrintableString>		printable_code;


/*************************************************************************

        CSASN1PostalCode.

*************************************************************************/

  public CSASN1PostalCode()
  {
    super();
    // Both alternatives are created up front, so after default construction makeContents,
    // decodeContents, get and set can use them without null checks.
    numeric_code = new CSASN1Item<CSASN1NumericString>(CSASN1NumericString.class,0, CSASN1Item.strNull);
    printable_code = new CSASN1Item<CSASN1PrintableString>(CSASN1PrintableString.class,0, CSASN1Item.strNull);

    // This identifier becomes the title written to io_oEncoded before each field in get and set.
    nameOfIdentifier = "PostalCode";
  }

/*************************************************************************

        CSASN1PostalCode.

*************************************************************************/

  public CSASN1PostalCode(CSASN1PostalCode in_copy)
  {
    super(in_copy);
    Logger.getLogger(this.getClass()).log(Level.DEBUG,"CSASN1PostalCode()");
    try
    {
      nameOfIdentifier = "PostalCode";
      // Plain reference assignment: the new object and in_copy hold the very same item objects, so
      // decoding into one changes what the other sees.
      this.numeric_code = in_copy.numeric_code;
      this.printable_code = in_copy.printable_code;
   }
    catch(Exception ex)
    {
      Logger.getLogger(this.getClass()).log(Level.FATAL,"constructor()",ex);
    }
  }

/*************************************************************************

        copy()

*************************************************************************/

  public void copy(CSASN1PostalCode in_copy)
  {
    Logger.getLogger(this.getClass()).log(Level.DEBUG,"copy()");
    // The superclass state is copied first; then the two item references are replaced with those
    // of in_copy, which are shared, not duplicated.
    super.copy(in_copy);
    this.numeric_code = in_copy.numeric_code;
    this.printable_code = in_copy.printable_code;
  }

/*************************************************************************

        makeContents()

*************************************************************************/

  public boolean makeContents(byte in_er) throws CSASN1Exception
  {
    Logger.getLogger(this.getClass()).log(Level.DEBUG,"makeContents()");
    try
    {
      // The alternatives are added in order. A false from the numeric item returns false at once,
      // and the printable item is never offered to addToContents.
      if (!addToContents(this.numeric_code,in_er)) return false;
      else if (!addToContents(this.printable_code,in_er)) return false;
      return true;
    }
    catch(CSASN1Exception ex)
    {
      throw ex;
    }
    catch(Exception ex)
    {
      Logger.getLogger(this.getClass()).log(Level.FATAL,"makeContents()",ex);
      // Any failure other than a CSASN1Exception is logged and rethrown as a CSASN1Exception with
      // code 999, so callers handle a single exception type.
      throw new CSASN1Exception(999L,this.getClass().getCanonicalName(),"unknow exception",ex);
    }
  }

/*************************************************************************

        decodeContents()

*************************************************************************/

  public boolean decodeContents(byte in_er) throws CSASN1Exception
  {
    Logger.getLogger(this.getClass()).log(Level.DEBUG,"decodeContents()");
    try
    {
      // With no contents there is nothing to decode, and the method reports false.
      if (this.contents.size() <= 0) return false;
      // Selection compares this object's classType and tagNumber with each item's. numeric_code is
      // checked first, so if both items carried the same pair, the numeric one would always be
      // chosen.
      if (this.classType == this.numeric_code.getClassType() && this.tagNumber == this.numeric_code.getTagNumber()) return super.decodeFromContents(this.numeric_code,in_er);

      // Neither alternative matches the decoded class and tag, so the value is rejected with false
      // rather than an exception.
      if (this.classType != this.printable_code.getClassType() || this.tagNumber != this.printable_code.getTagNumber()) return false;
      else return super.decodeFromContents(this.printable_code,in_er);
    }
    catch(CSASN1Exception ex)
    {
      // Only CSASN1Exception is caught here; any other runtime exception leaves this method
      // unwrapped.
      throw ex;
    }
  }

  
  
/*************************************************************************************************************

        get()

 *************************************************************************************************************/
  
  public void get(EncodedFormat io_oEncoded,POMechanism oMech) 
  {
  
    Logger.getLogger(this.getClass()).log(Level.DEBUG,"get(oMech)");
    try
    {    
      if (oMech !=null)
      {
        // buildMap runs only when a persistence mechanism is supplied; with a null oMech both
        // fields are still written.
        super.buildMap();
      }

      // The title is set again before each field, so each entry carries this type's identifier
      // whatever the previous field call left behind.
      io_oEncoded.setTitle(this.getNameOfIdentifier());
      this.numeric_code.get(io_oEncoded,oMech,"numeric_code");

      io_oEncoded.setTitle(this.getNameOfIdentifier());
      this.printable_code.get(io_oEncoded,oMech,"printable_code");
    }
    catch(Exception ex)
    {
      // Failures are only logged: the caller gets no exception, and io_oEncoded may hold just the
      // first field.
      Logger.getLogger(this.getClass()).log(Level.FATAL,"get()",ex);
    }
  }  

/*************************************************************************************************************

        set()

 *************************************************************************************************************/
  
  public void set(EncodedFormat io_oEncoded,POMechanism oMech)
  {
    Logger.getLogger(this.getClass()).log(Level.DEBUG,"set()");
    try
    {
      io_oEncoded.setTitle(this.getNameOfIdentifier());
      this.numeric_code.set(io_oEncoded,oMech,"numeric_code");
      
      io_oEncoded.setTitle(this.getNameOfIdentifier());
      this.printable_code.set(io_oEncoded,oMech,"printable_code");
    }
    catch(Exception ex)
    {
      // As in get, an error is logged and swallowed, so set gives the caller no sign that a field
      // was not read.
      Logger.getLogger(this.getClass()).log(Level.FATAL,"set()",ex);
    }
  }  

/*************************************************************************************************************

        clone()

 *************************************************************************************************************/

  public Object clone() throws CloneNotSupportedException
  {
    // Cloning is left entirely to the superclass; no field is reassigned here.
    return super.clone();
  }
}
