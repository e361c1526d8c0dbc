/*
 * Models an ASN.1 SEQUENCE OF PrintableString as a list of CSASN1Item wrappers. makeContents walks
 * the list and adds each element to the contents. decodeContents empties the list, then rebuilds
 * it by decoding one element at a time until the read position reaches the end of value. add,
 * get(int), size and getCollectionsClass give generic collection-style access to the elements. The
 * copy paths share one list object with the source.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1PrintableString;
import com.cs.asn1.CSASN1SequenceOf;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/************************************************************************

       CSASN1PrintableAddress. 

*************************************************************************/

public class CSASN1PrintableAddress extends CSASN1SequenceOf 
{
  /**
   * List order is encoding order. decodeContents replaces the whole list, so anything added before
   * a decode is lost.
   */
  @TagName
  public List<CSASN1Item<CSASN1PrintableString>> printablestring;

/*************************************************************************

        CSASN1PrintableAddress.

*************************************************************************/

  public CSASN1PrintableAddress()
  {
    super();
    // Starts empty, so a fresh instance encodes no elements and size() returns 0.
    this.printablestring = new ArrayList<CSASN1Item<CSASN1PrintableString>>();

    nameOfIdentifier = "PrintableAddress";
  }

/*************************************************************************

        CSASN1PrintableAddress.

*************************************************************************/

  public CSASN1PrintableAddress(CSASN1PrintableAddress in_copy)
  {
    super(in_copy);
    Logger.getLogger(this.getClass()).log(Level.DEBUG,"CSASN1PrintableAddress()");
    try
    {
      nameOfIdentifier = "PrintableAddress";
      // The list itself is shared, not copied. After construction, an add on either object, or a
      // decode into either one, changes the list both see.
      this.printablestring = in_copy.printablestring;
   }
    catch(Exception ex)
    {
      Logger.getLogger(this.getClass()).log(Level.FATAL,"constructor()",ex);
    }
  }

/*************************************************************************

        copy()

*************************************************************************/

  public void copy(CSASN1PrintableAddress in_copy)
  {
    Logger.getLogger(this.getClass()).log(Level.DEBUG,"copy()");
    super.copy(in_copy);
    // As in the copy constructor, the list reference is shared with in_copy once the superclass
    // state has been copied.
    this.printablestring = in_copy.printablestring;
  }

/*************************************************************************

        makeContents()

*************************************************************************/

  public boolean makeContents(byte in_er) throws CSASN1Exception
  {
    Logger.getLogger(this.getClass()).log(Level.DEBUG,"makeContents()");
    try
    {
      // Elements are added in list order, which fixes their order in the encoding.
      Iterator<CSASN1Item<CSASN1PrintableString>> cit = this.printablestring.iterator();
      while (cit.hasNext())
      {
        CSASN1Item<CSASN1PrintableString> l_tmp = cit.next();
        // The boolean from addToContents is not consulted. The loop visits every element, and the
        // method returns true unless an exception is thrown.
        addToContents(l_tmp,in_er);
      }
      return true;
    }
    catch(CSASN1Exception ex)
    {
      throw ex;
    }
    catch(Exception ex)
    {
      Logger.getLogger(this.getClass()).log(Level.FATAL,"makeContents()",ex);
      throw new CSASN1Exception(999L,this.getClass().getCanonicalName(),"error while making the Contents",ex);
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
      // Empty contents return false before the list is touched, so in that case the previous
      // elements survive.
      if (this.contents.size() <= 0) return false;
      // Clearing first makes the list hold only decoded elements. Because the list may be shared
      // with a copy, the copy is emptied too.
      this.printablestring.clear();
      // The loop ends only when pos reaches value.size(), so each decodeFromContents call must
      // move pos forward. With two encoded strings, the loop runs twice and the list ends with two
      // items.
      while(this.pos < this.value.size())
      {
        // A fresh wrapper for each element keeps each decoded string in its own item; reusing one
        // would make every list entry the same object.
        CSASN1Item<CSASN1PrintableString> l_tmp = new CSASN1Item<CSASN1PrintableString>(CSASN1PrintableString.class,0,CSASN1Item.strNull);
        decodeFromContents(l_tmp,in_er);
        this.printablestring.add(l_tmp);
      }
      return true;
    }
    catch(CSASN1Exception ex)
    {
      throw ex;
    }
    catch(Exception ex)
    {
      Logger.getLogger(this.getClass()).log(Level.FATAL,"decodeContents()",ex);
      // Unexpected failures are logged and wrapped in a CSASN1Exception with code 999. The list
      // may already be partly rebuilt at that point.
      throw new CSASN1Exception(999L,this.getClass().getCanonicalName(),"error while decoding the Contents",ex);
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
      io_oEncoded.setTitle(this.getNameOfIdentifier());
      // get does not walk the elements itself. It sets the title and hands the work to
      // save(oMech), and any error there is logged, not thrown.
      this.save(oMech);
    }
    catch(Exception ex)
    {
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
      // Only the title is written; the list is not read from io_oEncoded here.
      io_oEncoded.setTitle(this.getNameOfIdentifier());
    }
    catch(Exception ex)
    {
      Logger.getLogger(this.getClass()).log(Level.FATAL,"set()",ex);
    }
  }  


/*************************************************************************************************************

        public boolean add(CSASN1PrintableString in_item)

 *************************************************************************************************************/

public boolean add(CSASN1PrintableString in_item)
{
  Logger.getLogger(this.getClass()).log(Level.DEBUG,"add()");
  try
  {
    // Wraps the given instance with the same trailing arguments the decoder uses, though the
    // decoder passes a class instead of an instance.
    CSASN1Item<CSASN1PrintableString> l_tmp = new CSASN1Item<CSASN1PrintableString>(in_item,0,CSASN1Item.strNull);
    // Returns the list's own add result; any exception while wrapping is logged and reported as
    // false.
    return this.printablestring.add(l_tmp);
  }
  catch(Exception ex)
  {
    Logger.getLogger(this.getClass()).log(Level.FATAL,"add() unknow exception",ex);
    return false;
  }
}

/*************************************************************************************************************

        public boolean add(Object in_item)

 *************************************************************************************************************/

public boolean add(Object in_item)
{
  Logger.getLogger(this.getClass()).log(Level.DEBUG,"boolean add(Object)");
  try
  {
    // A value that is not a CSASN1PrintableString fails the cast, and the ClassCastException is
    // caught and turned into false.
    return add((CSASN1PrintableString)in_item);
  }
  catch(Exception ex)
  {
    Logger.getLogger(this.getClass()).log(Level.FATAL,"add(Object) unknow exception",ex);
    return false;
  }
}


  
/*************************************************************************************************************

        public Class getCollectionsClass()

 *************************************************************************************************************/

  public Class getCollectionsClass()
  {
    Logger.getLogger(this.getClass()).log(Level.DEBUG,"getCollectionsClass()");
    // Reports the element type that add(Object) accepts.
    return CSASN1PrintableString.class;
  }
  
/*************************************************************************************************************

      public Object get(int index)	


 *************************************************************************************************************/
	
  public Object get(int index)
  {
    Logger.getLogger(this.getClass()).log(Level.DEBUG,"get(index)");
    // An index outside 0 to size()-1 throws from List.get, since nothing here catches it.
    CSASN1PrintableString l_tmp =  this.printablestring.get(index).getASN1Type();
    // The name is set on the object returned by getASN1Type on every call, before that object is
    // handed back.
    l_tmp.setName("printablestring");
    return l_tmp;
  }


/*************************************************************************************************************

        public int size()

 *************************************************************************************************************/

  public int size()
  {
    Logger.getLogger(this.getClass()).log(Level.DEBUG,"get(index)");
    // Counts wrapper items, which equals the number of strings added or decoded.
    return this.printablestring.size();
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
