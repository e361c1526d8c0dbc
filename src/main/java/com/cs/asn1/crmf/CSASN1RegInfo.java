/*
 * Holds an ordered list of CSASN1AttributeTypeAndValue values, each wrapped in a CSASN1Item, and
 * converts between that list and the sequence's encoded contents. Items enter the list through
 * add, or through decodeContents, which clears the list and rebuilds it from the contents.
 * makeContents appends each item in list order, so the encoding follows that order. Both copy
 * paths give the instance its own list, while get and set write this object's name as the title of
 * an EncodedFormat, and get also saves through a POMechanism.
 */
package com.cs.asn1.crmf;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1SequenceOf;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1RegInfo extends CSASN1SequenceOf
{


  /**
   * The list is public, so an entry put here directly is encoded by makeContents just like one
   * added through add.
   */
  @TagName
  public List <CSASN1Item<CSASN1AttributeTypeAndValue>> attributetypeandvalue =
    new  ArrayList <CSASN1Item<CSASN1AttributeTypeAndValue>> ();


  /**
   * Constructor
   */
  public CSASN1RegInfo()
  {

    super();
    nameOfIdentifier = "RegInfo";
  }
/**
   * copy constructor
   */
  public CSASN1RegInfo(CSASN1RegInfo in_copy)
  {
    super(in_copy);
    Logger.getLogger(this.getClass()).log(Level.DEBUG,"CSASN1RegInfo()");
   
    try {

    // Only the list is new: its CSASN1Item elements are shared with in_copy, so changing an
    // element through either instance shows in both.
    nameOfIdentifier = "RegInfo";
    // The list is copied, so a later add or decode on either instance does not show in the other.
    attributetypeandvalue = new ArrayList <CSASN1Item<CSASN1AttributeTypeAndValue>> (in_copy.attributetypeandvalue);
     
    }
    catch (Exception ex)
    {
      // Exceptions are logged and swallowed, so construction always completes, possibly with only
      // part of the state copied.
      Logger.getLogger(this.getClass()).log(Level.FATAL,"constructor()",ex);
    }
  }

  /**
   * copy method
   * @param in_copy
   */
  public void copy(CSASN1RegInfo in_copy)
  {
    Logger.getLogger(this.getClass()).log(Level.DEBUG,"copy()");
    super.copy(in_copy);
    // Same as the copy constructor: this instance now uses its own copy of the source's list.
    attributetypeandvalue = new ArrayList <CSASN1Item<CSASN1AttributeTypeAndValue>> (in_copy.attributetypeandvalue);
   
  }

  public boolean makeContents(byte in_er) throws CSASN1Exception
  {
    Logger.getLogger(this.getClass()).log(Level.DEBUG,"makeContents()");

    try
    {

     // With no elements, nothing is added to the contents and the method still returns true.
     Iterator<CSASN1Item<CSASN1AttributeTypeAndValue>> cit= attributetypeandvalue.iterator();
     while (cit.hasNext())
     {
       CSASN1Item<CSASN1AttributeTypeAndValue> l_tmp = cit.next();
       // Every element is encoded with the same in_er.
       addToContents(l_tmp,in_er);
     }

      return true;
    }
    catch (CSASN1Exception ex)
    {
      // A CSASN1Exception passes through as is; any other exception is logged and rewrapped below
      // with code 999.
      throw ex;
    }
    catch (Exception ex)
    {
      Logger.getLogger(this.getClass()).log(Level.FATAL,"makeContents()",ex);
      throw new CSASN1Exception(999L, this.getClass().getCanonicalName() , "error while making the Contents",ex);
    }
  }

  public boolean decodeContents(byte in_er) throws CSASN1Exception
  {
    Logger.getLogger(this.getClass()).log(Level.DEBUG,"decodeContents()");
    // When the contents are empty, the method returns false before anything is cleared, so the old
    // entries remain.
    try
    {

     // se la sequenza è di dimensioni <= 0 ...
     if(contents.size() <= 0)
     {
       return false;
     }

     // Clearing here makes a decode replace the previous entries rather than add to them.
     attributetypeandvalue.clear();
     
     // ... fino a quando posso shiftare ...
     while (pos < value.size())
     {
       // .. aggiungo elementi alla lista
       CSASN1Item<CSASN1AttributeTypeAndValue> l_tmp = new CSASN1Item<CSASN1AttributeTypeAndValue>(CSASN1AttributeTypeAndValue.class,0,CSASN1Item.strNull);
       // The loop test compares pos with value.size(), and nothing in this method changes either,
       // so each pass relies on decodeFromContents advancing pos or throwing. Items start from the
       // class with 0 and strNull, the same arguments that add uses.
       decodeFromContents(l_tmp,in_er);
       // The item is stored only after it decodes, so an exception leaves the list holding the
       // entries decoded before it.
       attributetypeandvalue.add(l_tmp);
     }

     return true;
    }
    catch (CSASN1Exception ex)
    {
      throw ex;
    }
    catch (Exception ex)
    {
      Logger.getLogger(this.getClass()).log(Level.FATAL,"decodeContents()",ex);
      throw new CSASN1Exception(999L, this.getClass().getCanonicalName() , "error while decoding the Contents",ex);
    }
  }

  public void get(EncodedFormat io_oEncoded, POMechanism oMech)
  {
    Logger.getLogger(this.getClass()).log(Level.DEBUG,"get(oMech)");
    try
    {
      // Failures in setTitle or save are only logged; the caller cannot tell that the save did not
      // happen.
      io_oEncoded.setTitle(getNameOfIdentifier());
      // salvo l'oggetto
      save(oMech);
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
      // Only the title is written; the list is not set from io_oEncoded or oMech.
      io_oEncoded.setTitle(getNameOfIdentifier());

    }
    catch (Exception ex)
    {
      Logger.getLogger(this.getClass()).log(Level.FATAL,"set()",ex);
    }
  }

  /**
   * add method
   * @param in_item
   * @return
   */
  public boolean add(CSASN1AttributeTypeAndValue in_item)
  {
    Logger.getLogger(this.getClass()).log(Level.DEBUG,"add()");
    try
    {

        // Wraps in_item with 0 and strNull and returns what ArrayList.add returns; a caught
        // exception yields false.
        CSASN1Item<CSASN1AttributeTypeAndValue> l_tmp = new CSASN1Item<CSASN1AttributeTypeAndValue>(in_item,0,CSASN1Item.strNull);
        return attributetypeandvalue.add(l_tmp);

    }
    catch (Exception ex)
    {
      Logger.getLogger(this.getClass()).log(Level.FATAL,"add() unknow exception",ex);
      return false;
    }
  }

  @Override
  public boolean add(Object in_item)
  {
    Logger.getLogger(this.getClass()).log(Level.DEBUG,"boolean add(Object)");
    try
    {
      // An argument of any other type fails the cast; the catch below logs it and returns false
      // without touching the list.
      return add((CSASN1AttributeTypeAndValue)in_item);
    }
    catch (Exception ex)
    {
      Logger.getLogger(this.getClass()).log(Level.FATAL,"add(Object) unknow exception",ex);
      return false;
    }
  }

  /**
   * getCollectionsClass
   * @return
   */
  public Class getCollectionsClass()
  {
    Logger.getLogger(this.getClass()).log(Level.DEBUG,"getCollectionsClass()");
    // Lets generic callers learn the element type that add(Object) takes and get(int) returns.
    return CSASN1AttributeTypeAndValue.class;
  }

  public Object get(int index)
  {
    Logger.getLogger(this.getClass()).log(Level.DEBUG,"get(index)");
    // An index outside 0..size()-1 throws IndexOutOfBoundsException uncaught. For example, with
    // two entries get(1) returns the second entry named attributetypeandvalue, and get(2) throws.
    CSASN1AttributeTypeAndValue l_tmp = ((CSASN1AttributeTypeAndValue)((CSASN1Item)attributetypeandvalue.get(index)).getASN1Type());
      l_tmp.setName("attributetypeandvalue");
      return l_tmp;
  }

  public int size()
  {
    Logger.getLogger(this.getClass()).log(Level.DEBUG,"get(index)");
    return attributetypeandvalue.size();
  }
  @Override
  public Object clone()throws CloneNotSupportedException
  {
     // No new list is made here, unlike the copy constructor; the clone's list is whatever
     // super.clone gives it.
     return super.clone();
  }
}
