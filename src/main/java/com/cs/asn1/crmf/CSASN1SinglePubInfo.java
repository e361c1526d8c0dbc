/*
 * Holds a CSASN1PubMethod item and a CSASN1GeneralName item and encodes and decodes them as one
 * sequence, pubmethod first and publocation second. makeContents and decodeContents must keep that
 * same order, because decoding reads the fields back from the contents one after the other. get
 * and set hand each item to an EncodedFormat and POMechanism under its own field name.
 */
package com.cs.asn1.crmf;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1GeneralName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1SinglePubInfo extends CSASN1Sequence
{

  @TagName
  public CSASN1Item<CSASN1PubMethod> pubmethod =
    new CSASN1Item<CSASN1PubMethod>(CSASN1PubMethod.class,0,CSASN1Item.strNull);
  /**
   * Built like pubmethod, but with 1 instead of 0 as the second argument.
   */
  @TagName
  public CSASN1Item<CSASN1GeneralName> publocation =
    new CSASN1Item<CSASN1GeneralName>(CSASN1GeneralName.class,1,CSASN1Item.strNull);

  /**
   * Constructor
   */
  public CSASN1SinglePubInfo()
  {

    super();

    nameOfIdentifier = "SinglePubInfo";
  }
  /**
   * copy constructor
   */
  public CSASN1SinglePubInfo(CSASN1SinglePubInfo in_copy)
  {
    super(in_copy);
    Logger.getLogger(this.getClass()).log(Level.DEBUG,"CSASN1SinglePubInfo()");
   
    try {

    nameOfIdentifier = "SinglePubInfo";
    // These lines share the source's CSASN1Item objects rather than making new ones, so a value
    // set through one instance shows in the other; copy below does the same.
    pubmethod = in_copy.pubmethod;
    publocation = in_copy.publocation;
     
    }
    catch (Exception ex)
    {
      Logger.getLogger(this.getClass()).log(Level.FATAL,"constructor()",ex);
    }
  }

  /**
   * copy method
   * @param in_copy
   */
  public void copy(CSASN1SinglePubInfo in_copy)
  {
    Logger.getLogger(this.getClass()).log(Level.DEBUG,"copy()");
    super.copy(in_copy);
    pubmethod = in_copy.pubmethod;
    publocation = in_copy.publocation;
   
  }

  public boolean makeContents(byte in_er) throws CSASN1Exception
  {
    Logger.getLogger(this.getClass()).log(Level.DEBUG,"makeContents()");

    try
    {

      // Stops at the first failure: if pubmethod is not added, publocation is never tried, and the
      // method returns true only when both are added.
      if(!addToContents(pubmethod,in_er)) return false;
      if(addToContents(publocation,in_er)) return true;
      return false;
    }
    catch (CSASN1Exception ex)
    {
      throw ex;
    }
    catch (Exception ex)
    {
      Logger.getLogger(this.getClass()).log(Level.FATAL,"makeContents()",ex);
      throw new CSASN1Exception(999L, this.getClass().getCanonicalName() , "unknow exception",ex);
    }
  }

  public boolean decodeContents(byte in_er) throws CSASN1Exception
  {
    Logger.getLogger(this.getClass()).log(Level.DEBUG,"decodeContents()");
    // Empty contents return false with neither field decoded.
    try
    {
      // se la sequenza è di dimensioni <= 0 ...
      if(contents.size() <= 0)
      {
        return false;
      }

      // The results of decodeFromContents are not checked, so the method returns true whenever
      // both calls finish. Only CSASN1Exception is caught here, so any other exception leaves the
      // method unwrapped, unlike in makeContents.
      decodeFromContents(pubmethod,in_er);

      decodeFromContents(publocation,in_er);
      return true;
    }
    catch (CSASN1Exception ex)
    {
      throw ex;
    }
  }

  public void get(EncodedFormat io_oEncoded, POMechanism oMech)
  {
    Logger.getLogger(this.getClass()).log(Level.DEBUG,"get(oMech)");
    try
    {
      // buildMap runs only when a mechanism is given; with a null oMech the fields are still
      // written to io_oEncoded.
      if(oMech !=null) super.buildMap();
      io_oEncoded.setTitle(getNameOfIdentifier());

      pubmethod.get(io_oEncoded,oMech,"pubmethod");

      // Setting the title again makes publocation.get start from this sequence's name, whatever
      // title pubmethod.get left.
      io_oEncoded.setTitle(getNameOfIdentifier());

      publocation.get(io_oEncoded,oMech,"publocation");

    }
    catch ( Exception ex)
    {
      Logger.getLogger(this.getClass()).log(Level.FATAL,"get()",ex);
    }

  }

  public void set( EncodedFormat io_oEncoded,  POMechanism oMech)
  {
    Logger.getLogger(this.getClass()).log(Level.DEBUG,"set()");
    try
    {
      io_oEncoded.setTitle(getNameOfIdentifier());

      pubmethod.set(io_oEncoded,oMech,"pubmethod");

      io_oEncoded.setTitle(getNameOfIdentifier());

      publocation.set(io_oEncoded,oMech,"publocation");

    }
    catch (Exception ex)
    {
      // Failures are only logged; if pubmethod.set throws, publocation.set is never reached.
      Logger.getLogger(this.getClass()).log(Level.FATAL,"set()",ex);
    }
  }
  @Override
  public Object clone()throws CloneNotSupportedException
  {
     return super.clone();
  }
 }
