/*
 * Models an ASN.1 CHOICE between a NumericString and a PrintableString for a private domain name,
 * each in its own CSASN1Item. makeContents offers both items to addToContents and stops at the
 * first false. decodeContents fills only the item whose class type and tag number equal the ones
 * held by this object. get and set exchange both items with an EncodedFormat under their field
 * names, and copying shares the items with the source.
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

        CSASN1PrivateDomainName. 

*************************************************************************/

public class CSASN1PrivateDomainName extends CSASN1Choice 
{

  /**
   * Checked first when decoding, so it is chosen whenever its class type and tag number match.
   */
  @TagName
  public CSASN1Item<CSASN1NumericString>		numeric;


  /**
   * Filled only when numeric does not match the decoded class and tag and this item does.
   */
  @TagName
  public CSASN1Item<CSASN1PrintableString>		printable;

  
/*************************************************************************

        CSASN1PrivateDomainName.

*************************************************************************/

  public CSASN1PrivateDomainName()
  {
    super();
    // Both alternatives exist from construction onward, so the encode, decode and transfer methods
    // can use them directly.
    numeric = new CSASN1Item<CSASN1NumericString>(CSASN1NumericString.class,0, CSASN1Item.strNull);
    printable = new CSASN1Item<CSASN1PrintableString>(CSASN1PrintableString.class,0, CSASN1Item.strNull);

    // Title placed on io_oEncoded before each field in get and set.
    nameOfIdentifier = "PrivateDomainName";
  }

/*************************************************************************

        CSASN1PrivateDomainName.

*************************************************************************/

  public CSASN1PrivateDomainName(CSASN1PrivateDomainName in_copy)
  {
    super(in_copy);
    Logger.getLogger(this.getClass()).log(Level.DEBUG,"CSASN1PrivateDomainName()");
    try
    {
      nameOfIdentifier = "PrivateDomainName";
      // The item references are shared, so decoding into this object also changes in_copy's items,
      // and the reverse.
      this.numeric = in_copy.numeric;
      this.printable = in_copy.printable;
   }
    catch(Exception ex)
    {
      Logger.getLogger(this.getClass()).log(Level.FATAL,"constructor()",ex);
    }
  }

/*************************************************************************

        copy()

*************************************************************************/

  public void copy(CSASN1PrivateDomainName in_copy)
  {
    Logger.getLogger(this.getClass()).log(Level.DEBUG,"copy()");
    // After the superclass copy, both item references are taken from in_copy and shared with it.
    super.copy(in_copy);
    this.numeric = in_copy.numeric;
    this.printable = in_copy.printable;
  }

/*************************************************************************

        makeContents()

*************************************************************************/

  public boolean makeContents(byte in_er) throws CSASN1Exception
  {
    Logger.getLogger(this.getClass()).log(Level.DEBUG,"makeContents()");
    try
    {
      // If numeric cannot be added, the method returns false at once and printable is never
      // offered to addToContents.
      if (!addToContents(this.numeric,in_er)) return false;
      else if (!addToContents(this.printable,in_er)) return false;
      return true;
    }
    catch(CSASN1Exception ex)
    {
      throw ex;
    }
    catch(Exception ex)
    {
      Logger.getLogger(this.getClass()).log(Level.FATAL,"makeContents()",ex);
      // Non-ASN.1 exceptions are logged and rethrown as a CSASN1Exception with code 999.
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
      // No contents means nothing to decode, so false is returned.
      if (this.contents.size() <= 0) return false;
      // If this object's classType and tagNumber equal numeric's, the value decodes into numeric
      // and printable is not examined.
      if (this.classType == this.numeric.getClassType() && this.tagNumber == this.numeric.getTagNumber()) return super.decodeFromContents(this.numeric,in_er);

      // A class or tag that matches neither alternative yields false, not an exception.
      if (this.classType != this.printable.getClassType() || this.tagNumber != this.printable.getTagNumber()) return false;
      else return super.decodeFromContents(this.printable,in_er);
    }
    catch(CSASN1Exception ex)
    {
      // Only CSASN1Exception is caught; any other runtime exception passes through unchanged.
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
        // buildMap runs only for a non-null mechanism; both fields are written either way.
        super.buildMap();
      }

      // Resetting the title before each field keeps both entries labelled with this type's
      // identifier.
      io_oEncoded.setTitle(this.getNameOfIdentifier());
      this.numeric.get(io_oEncoded,oMech,"numeric");

      io_oEncoded.setTitle(this.getNameOfIdentifier());
      this.printable.get(io_oEncoded,oMech,"printable");
    }
    catch(Exception ex)
    {
      // Errors are logged and swallowed, so the caller cannot tell whether both fields were
      // written.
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
      // Fields are read in the same order and under the same names that get writes them.
      io_oEncoded.setTitle(this.getNameOfIdentifier());
      this.numeric.set(io_oEncoded,oMech,"numeric");
      
      io_oEncoded.setTitle(this.getNameOfIdentifier());
      this.printable.set(io_oEncoded,oMech,"printable");
    }
    catch(Exception ex)
    {
      // A failure is logged only; a field after the failing one is not read.
      Logger.getLogger(this.getClass()).log(Level.FATAL,"set()",ex);
    }
  }  

/*************************************************************************************************************

        clone()

 *************************************************************************************************************/

  public Object clone() throws CloneNotSupportedException
  {
    // Cloning is delegated wholly to the superclass.
    return super.clone();
  }
}
