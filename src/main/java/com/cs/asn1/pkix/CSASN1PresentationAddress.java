/*
 * Models an ASN.1 SEQUENCE of four tagged items: three OCTET STRING selectors and a
 * CSASN1NAddresses value. makeContents feeds the four items to addToContents in field order and
 * stops at the first false. decodeContents runs decodeFromContents on all four in the same order
 * and ignores their results. get and set exchange each item with an EncodedFormat under its field
 * name. Copying shares the item objects with the source.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1OctetString;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/***************************************************************************
 *                                                                         *
 *       CSASN1PresentationAddress       .                                 *
 *                                                                         *
 ***************************************************************************/

public class CSASN1PresentationAddress extends CSASN1Sequence 
{

  /**
   * First of the four items. They are encoded and decoded in the order pselector, sselector,
   * tselector, naddresses, so reordering those calls changes the encoded order.
   */
  @TagName
  public CSASN1Item<CSASN1Tagged<CSASN1OctetString>> pselector;


  @TagName
  public CSASN1Item<CSASN1Tagged<CSASN1OctetString>> sselector;


  @TagName
  public CSASN1Item<CSASN1Tagged<CSASN1OctetString>> tselector;


  /**
   * Wraps a CSASN1NAddresses rather than an octet string, and is always the last element encoded
   * and decoded.
   */
  @TagName
  public CSASN1Item<CSASN1Tagged<CSASN1NAddresses>> naddresses;


/******************************************************************************

        CSASN1PresentationAddress. 

  ******************************************************************************/

  public CSASN1PresentationAddress()
  {
    super();
    // The four items share constructor arguments except the fourth, which runs 0, 1, 2, 3 in field
    // order, and the inner type. naddresses also passes 0 where the selectors pass 1, so keep
    // these values in step with the fields when editing.
    pselector = new CSASN1Item<>(CSASN1Tagged.class, 128, 0, 0, false, CSASN1OctetString.class, 1, CSASN1Item.strNull);
    sselector = new CSASN1Item<>(CSASN1Tagged.class, 128, 0, 1, false, CSASN1OctetString.class, 1, CSASN1Item.strNull);
    tselector = new CSASN1Item<>(CSASN1Tagged.class, 128, 0, 2, false, CSASN1OctetString.class, 1, CSASN1Item.strNull);
    naddresses = new CSASN1Item<>(CSASN1Tagged.class, 128, 0, 3, false, CSASN1NAddresses.class, 0, CSASN1Item.strNull);

    // Used as the title placed on io_oEncoded before each field in get and set.
    nameOfIdentifier = "PresentationAddress";
  }



/*************************************************************************

        CSASN1PresentationAddress.

*************************************************************************/

  public CSASN1PresentationAddress(CSASN1PresentationAddress in_copy)
  {
    super(in_copy);
    Logger.getLogger(this.getClass()).log(Level.DEBUG,"CSASN1PresentationAddress()");
    try
    {
      nameOfIdentifier = "PresentationAddress";
      // All four item references are shared with in_copy, so a later decode into either object
      // changes the items both hold.
      this.pselector = in_copy.pselector;
      this.sselector = in_copy.sselector;
      this.tselector = in_copy.tselector;
      this.naddresses = in_copy.naddresses;
    }
    catch(Exception ex)
    {
      // A failure here is only logged, and the object keeps whichever fields had been assigned
      // before it.
      Logger.getLogger(this.getClass()).log(Level.FATAL,"constructor()",ex);
    }
  }


/*************************************************************************

        copy()

*************************************************************************/

  public void copy(CSASN1PresentationAddress in_copy)
  {
    Logger.getLogger(this.getClass()).log(Level.DEBUG,"copy()");
    // Superclass state is copied first; then the four item references are taken over from in_copy
    // and shared with it.
    super.copy(in_copy);
    this.pselector = in_copy.pselector;
    this.sselector = in_copy.sselector;
    this.tselector = in_copy.tselector;
    this.naddresses = in_copy.naddresses;
   }

/*************************************************************************

        makeContents()

*************************************************************************/

  public boolean makeContents(byte in_er) throws CSASN1Exception
  {
    Logger.getLogger(this.getClass()).log(Level.DEBUG,"makeContents()");
    try
    {
      // A false from any item ends the chain. For example, if sselector fails, tselector and
      // naddresses are never added and the method returns false.
      if (!addToContents(this.pselector,in_er)) return false;
      else if (!addToContents(this.sselector,in_er)) return false;
      else if (!addToContents(this.tselector,in_er)) return false;
      else if (!addToContents(this.naddresses,in_er)) return false;
      return true;
    }
    catch(CSASN1Exception ex)
    {
      throw ex;
    }
    catch(Exception ex)
    {
      Logger.getLogger(this.getClass()).log(Level.FATAL,"makeContents()",ex);
      // Unexpected exceptions are logged and wrapped in a CSASN1Exception with code 999.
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
      // Empty contents give false before any item is touched.
      if (this.contents.size() <= 0) return false;
      // Each decodeFromContents result is discarded, so the method returns true whenever all four
      // calls complete without throwing, whatever each one returned.
      decodeFromContents(this.pselector,in_er);
      decodeFromContents(this.sselector,in_er);
      decodeFromContents(this.tselector,in_er);
      decodeFromContents(this.naddresses,in_er);
      return true;
    }
    catch(CSASN1Exception ex)
    {
      // Only CSASN1Exception is caught; other runtime exceptions pass through unwrapped.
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
        // The map is built only when a persistence mechanism is given; the fields are written
        // either way.
        super.buildMap();
      }

      // The title is reset before each of the four fields, so every entry is labelled with this
      // type's identifier.
      io_oEncoded.setTitle(this.getNameOfIdentifier());
      this.pselector.get(io_oEncoded,oMech,"pselector");
      
      io_oEncoded.setTitle(this.getNameOfIdentifier());
      this.sselector.get(io_oEncoded,oMech,"sselector");
      
      io_oEncoded.setTitle(this.getNameOfIdentifier());
      this.tselector.get(io_oEncoded,oMech,"tselector");
      
      io_oEncoded.setTitle(this.getNameOfIdentifier());
      this.naddresses.get(io_oEncoded,oMech,"naddresses");
    }
    catch(Exception ex)
    {
      // Errors are logged and swallowed, so a failure partway leaves io_oEncoded with only the
      // earlier fields and no signal to the caller.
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
      // set reads the fields in the same order and under the same names that get writes them.
      io_oEncoded.setTitle(this.getNameOfIdentifier());
      this.pselector.set(io_oEncoded,oMech,"pselector");
      
      io_oEncoded.setTitle(this.getNameOfIdentifier());
      this.sselector.set(io_oEncoded,oMech,"sselector");
      
      io_oEncoded.setTitle(this.getNameOfIdentifier());
      this.tselector.set(io_oEncoded,oMech,"tselector");
      
      io_oEncoded.setTitle(this.getNameOfIdentifier());
      this.naddresses.set(io_oEncoded,oMech,"naddresses");
    }
    catch(Exception ex)
    {
      // As in get, a failure is only logged, and fields after the failing one are not read.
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
