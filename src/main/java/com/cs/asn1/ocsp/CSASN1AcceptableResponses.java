/*
 * Models a SEQUENCE OF object identifiers, kept as a list with one item per identifier. Callers
 * fill the list through add, or decodeContents refills it from the inherited contents, and
 * makeContents writes the list back out in list order. get and set only exchange the title, and
 * get also saves through the mechanism. get(int) and size give indexed access to the list. During
 * encoding and decoding, exceptions other than CSASN1Exception are logged and rethrown as
 * CSASN1Exception with code 999.
 */
package com.cs.asn1.ocsp;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1ObjectIdentifier;
import com.cs.asn1.CSASN1SequenceOf;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1AcceptableResponses extends CSASN1SequenceOf
{
  /**
   * Holds the elements in the order they were added or decoded, which is also the order
   * makeContents writes them.
   */
  @TagName
  public List<CSASN1Item<CSASN1ObjectIdentifier>> objectidentifier;

  public CSASN1AcceptableResponses()
  {
    super();
    objectidentifier = new ArrayList<CSASN1Item<CSASN1ObjectIdentifier>>();
    nameOfIdentifier = "AcceptableResponses";
  }

  public CSASN1AcceptableResponses(CSASN1AcceptableResponses in_copy)
  {
    super(in_copy);
      
    Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1AcceptableResponses()");
      
    try
    {
      nameOfIdentifier = "AcceptableResponses";

      // The copy gets its own list of the same elements, so adding or clearing through either
      // instance leaves the other's list as it was.
      objectidentifier = new ArrayList<CSASN1Item<CSASN1ObjectIdentifier>>(in_copy.objectidentifier);

    }
    catch (Exception ex)
    {
      Logger.getLogger(getClass()).log(Level.FATAL,"constructor()", ex);
    }
  }

  public void copy(CSASN1AcceptableResponses in_copy)
  {
      
    Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
      
    super.copy(in_copy);
    // This copies the list of in_copy, as the copy constructor does. A later decodeContents on
    // either instance clears only its own list.
    objectidentifier = new ArrayList<CSASN1Item<CSASN1ObjectIdentifier>>(in_copy.objectidentifier);
    return;
  }

  @Override
  public boolean makeContents(byte in_er)
  throws CSASN1Exception
  {
      
    Logger.getLogger(getClass()).log(Level.DEBUG,"makeContents()");
      
    try
    {

      Iterator<CSASN1Item<CSASN1ObjectIdentifier>> cit;
      CSASN1Item<CSASN1ObjectIdentifier> l_tmp;
      
      // Every element goes through addToContents, but its boolean result is not checked. So the
      // method returns true unless an exception is thrown, and an empty list adds nothing and
      // still returns true.
      cit = objectidentifier.iterator();
      while (cit.hasNext())
      {
        l_tmp = cit.next();
        addToContents(l_tmp, in_er);
      }
      
      return true;

    }
    catch (CSASN1Exception ex)
    {
        throw ex;
    }
    catch (Exception ex)
    {
      Logger.getLogger(getClass()).log(Level.FATAL,"makeContents()", ex);
      throw new CSASN1Exception(999, getClass().getCanonicalName(), "error while making the Contents", ex);
    }

  }

  @Override
  public boolean decodeContents(byte in_er)
  throws CSASN1Exception
  {
      
    Logger.getLogger(getClass()).log(Level.DEBUG,"decodeContents()");
      
    try
    {

      // With no contents the method returns false before the clear below, so a list filled earlier
      // keeps its elements.
      if (contents.size() <= 0)
      {
        return false;
      }

      CSASN1Item<CSASN1ObjectIdentifier> l_tmp;
      
      // Clearing first keeps a second decode from appending to the elements of the first.
      objectidentifier.clear();
      // Each pass decodes one identifier into a fresh item, and the loop stops only when pos is no
      // longer below value.size().
      while (pos < value.size())
      {
        l_tmp = new CSASN1Item<CSASN1ObjectIdentifier>(
                  CSASN1ObjectIdentifier.class, 0, CSASN1Item.strNull);
        decodeFromContents(l_tmp, in_er);
        objectidentifier.add(l_tmp);
      }

      return true;

    }
    catch (CSASN1Exception ex)
    {
        throw ex;
    }
    catch (Exception ex)
    {
      Logger.getLogger(getClass()).log(Level.FATAL,"decodeContents()", ex);
      throw new CSASN1Exception(999, getClass().getCanonicalName(), "error while decoding the Contents", ex);
    }

  }

  @Override
  public void get(EncodedFormat io_oEncoded, POMechanism oMech)
  {
      
    Logger.getLogger(getClass()).log(Level.DEBUG,"get(oMech)");
    try
    {
      io_oEncoded.setTitle(getNameOfIdentifier());
      save(oMech);
    }
    catch (Exception ex)
    {
        Logger.getLogger(getClass()).log(Level.FATAL,"get()", ex);
    }

    return;
  }

  @Override
  public void set(EncodedFormat io_oEncoded, POMechanism oMech)
  {
      
    Logger.getLogger(getClass()).log(Level.DEBUG,"set()");
      
    try
    {

      io_oEncoded.setTitle(getNameOfIdentifier());
    }
    catch (Exception ex)
    {
      Logger.getLogger(getClass()).log(Level.FATAL,"set()", ex);
    }

    return;
  }
  
  public boolean add(CSASN1ObjectIdentifier in_item)
  {
      
    Logger.getLogger(getClass()).log(Level.DEBUG,"add()");
      
    try
    {

      CSASN1Item<CSASN1ObjectIdentifier> l_tmp;
      // The identifier is wrapped in a new item with the same 0 and strNull arguments that
      // decodeContents uses, so added and decoded elements are built alike.
      l_tmp = new CSASN1Item<CSASN1ObjectIdentifier>(in_item, 0, CSASN1Item.strNull);
      return objectidentifier.add(l_tmp);

    }
    catch (Exception ex)
    {
      Logger.getLogger(getClass()).log(Level.FATAL,"add() unknow exception", ex);
      return false;
    }
  }
  
  @Override
  public boolean add(Object in_item)
  {
      
    Logger.getLogger(getClass()).log(Level.DEBUG,"boolean add(Object)");
      
    try
    {

      // An argument of another type fails the cast, and the ClassCastException is caught below so
      // the method returns false instead of throwing.
      return add((CSASN1ObjectIdentifier)in_item);

    }
    catch (Exception ex)
    {
      Logger.getLogger(getClass()).log(Level.FATAL,"add(Object) unknow exception", ex);
      return false;
    }
  }
  
  @Override
  public Class getCollectionsClass()
  {
      
    Logger.getLogger(getClass()).log(Level.DEBUG,"getCollectionsClass()");
      
    return CSASN1ObjectIdentifier.class;
  }
  
  @Override
  public Object get(int index)
  {
      
    Logger.getLogger(getClass()).log(Level.DEBUG,"get(index)");
      
    CSASN1ObjectIdentifier l_tmp;
    // An index outside 0 to size()-1 makes ArrayList.get throw IndexOutOfBoundsException, which is
    // not caught here. The name is set on the object getASN1Type returns before that object goes
    // back to the caller.
    l_tmp = objectidentifier.get(index).getASN1Type();
    l_tmp.setName("objectidentifier");
    
    return l_tmp;
  }
  
  @Override
  public int size()
  {
      
    Logger.getLogger(getClass()).log(Level.DEBUG,"get(index)");
      
    return objectidentifier.size();
  }

  @Override
  public Object clone()
  throws CloneNotSupportedException
  {
    return super.clone();
  }

} // class CSASN1AcceptableResponses
