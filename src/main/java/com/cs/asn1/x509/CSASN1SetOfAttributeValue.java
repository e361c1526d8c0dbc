/*
 * Keeps a list of attribute values and builds or reads the contents of the inherited SET OF from
 * it. makeContents passes each wrapped value to the inherited addToContents in list order.
 * decodeContents empties the list and appends a fresh wrapper for each value that
 * decodeFromContents reads, until the inherited pos reaches value.size(). add, get(int) and size
 * give indexed access to the same list. get with an EncodedFormat sets the title and calls save,
 * while set only sets the title. A copy shares the list with its source instead of duplicating it.
 */
package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1SetOf;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * @TypeWithGeneratedCode(attributes = "attributevalue")
 */

public class CSASN1SetOfAttributeValue
extends CSASN1SetOf
{
  /**
   * @ItemDescription(
   *     references = 0, //norefs
   *     ASN1ToBeUsed = com.cs.asn1.x509.CSASN1AttributeValue.class
   * )
   */
  @TagName
  public List<CSASN1Item<CSASN1AttributeValue>> attributevalue = new ArrayList<CSASN1Item<CSASN1AttributeValue>>();

  /**
   * Constructor.
   */
  public CSASN1SetOfAttributeValue()
  {
    nameOfIdentifier = "SetOfAttributeValue";
  }

  /**
   * Use this method to copy the item.<br>
   * Do not use <code>super.copy(CSEntity obj);</code> but use this implementation.<br>
   * For the copy constructor use <code>copy(CSASN1SetOfAttributeValue in_copy);</code>.
   * <p><b>Code Sample</b><br/>
   * @param Constructor
   * <pre><code>
    *  	public CSASN1SetOfAttributeValue(CSASN1SetOfAttributeValue in_copy)
    *  	{
    *			super(in_copy);
    *		}
    * </code></pre>
   * @param copy
   * <pre><code>
    * 		public void copy(CSASN1SetOfAttributeValue in_copy)
    * 		{
    * 			super.copy(in_copy);
    * 			// assing the items
    * 	    }
    * </code></pre>
   */
  public CSASN1SetOfAttributeValue(CSASN1SetOfAttributeValue in_copy)
  {
    // After the parent copy, the list reference is taken over, so values added to either object
    // appear in both.
    super(in_copy);
    Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1SetOfAttributeValue()");
    try{  
      nameOfIdentifier = "SetOfAttributeValue";
      // add the rest of the attributes
      attributevalue = in_copy.attributevalue;
    } catch(Exception ex) {
      Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
    }
  }

  /**
   * @param in_copy - item to be copied
   */
  public void copy(CSASN1SetOfAttributeValue in_copy)
  {
    Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
    // The parent state is copied first, and then the value list of in_copy is shared, as in the
    // copy constructor.
    super.copy(in_copy); // copy of mother class!

    // assign for self (only for new added attributes in childs) but not for the mother attributes
    attributevalue = in_copy.attributevalue;
  }

  @Override
  public boolean makeContents(byte in_er) throws CSASN1Exception 
  {
    Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
    try{
      CSASN1Item<CSASN1AttributeValue> l_tmp = null;
      // Values go to addToContents in the order they were added or decoded.
      Iterator<CSASN1Item<CSASN1AttributeValue>> cit = attributevalue.iterator();

      
      while(cit.hasNext())
      {
        l_tmp = cit.next();
        // The boolean from addToContents is not checked; only an exception prevents the final
        // true.
        this.addToContents(l_tmp, in_er);
      }
      return true;
    } catch(CSASN1Exception ex) {
      throw ex;
    } catch(Exception ex){
      Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
      // Any non-ASN.1 exception is logged and rethrown as a CSASN1Exception with code 999 and this
      // class name.
      throw new CSASN1Exception(999L, (getClass().getCanonicalName()), "error while making the Contents", ex);
    }
  }

  @Override
  public boolean decodeContents(byte in_er) throws CSASN1Exception
  {
    Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
    try{
      // With empty contents decoding is skipped, the list is not cleared, and false is returned.
      if(contents.size() <= 0)  
      {
        return false;
      }
      CSASN1Item<CSASN1AttributeValue> l_tmp = null;
      // The list is cleared before reading, so after decoding it holds only the decoded values: 1
      // old value and 2 encoded ones leave exactly 2.
      attributevalue.clear();
      // Each pass must advance pos through decodeFromContents, or the loop would not reach
      // value.size() and end.
      while(pos < value.size())
      {
        l_tmp = new CSASN1Item<CSASN1AttributeValue>(CSASN1AttributeValue.class, 0, CSASN1Item.strNull);
        this.decodeFromContents(l_tmp, in_er);
        attributevalue.add(l_tmp);
      }

      return true;
    } catch(CSASN1Exception ex) {
      throw ex;
    } catch(Exception ex){
      Logger.getLogger(getClass()).log(Level.FATAL, "decodeContents()", ex);
      throw new CSASN1Exception(999L, (getClass().getCanonicalName()), "error while decoding the Contents", ex);
    }
  }


  @Override
  public void get(EncodedFormat io_oEncoded, POMechanism oMech)
  {
    Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
    try {
      io_oEncoded.setTitle(this.getNameOfIdentifier());
      // An exception here is logged and swallowed, so the caller cannot tell whether save
      // succeeded.
      this.save(oMech);
    } catch(Exception ex) {
      Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
    }
  }

  @Override
  public void set(EncodedFormat io_oEncoded, POMechanism oMech)
  {
    Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
    try {
      // Only the title is set; the value list is not filled from io_oEncoded.
      io_oEncoded.setTitle(this.getNameOfIdentifier());
    } catch(Exception ex) {
      Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
    }
  }

  public boolean add(CSASN1AttributeValue in_item)
  {
    Logger.getLogger(getClass()).log(Level.DEBUG, "add()");
    try {
      // The value is wrapped with the same arguments that decodeContents uses for new wrappers,
      // and ArrayList.add returns true on success.
      CSASN1Item<CSASN1AttributeValue> l_tmp = new CSASN1Item<CSASN1AttributeValue>(in_item, 0, CSASN1Item.strNull);
      return attributevalue.add(l_tmp);
    }
    catch(Exception ex) {
      Logger.getLogger(getClass()).log(Level.FATAL, "add() unknow exception", ex);
    }
    return false;
  }

  @Override
  public boolean add(Object in_item)
  {
    Logger.getLogger(getClass()).log(Level.DEBUG, "boolean add(Object)");
    try {
      // An object that is not an attribute value fails the cast; the exception is logged and false
      // is returned.
      return this.add((CSASN1AttributeValue)in_item);
    }
    catch(Exception ex) {
      Logger.getLogger(getClass()).log(Level.FATAL, "add(Object) unknow exception", ex);
    }
    return false;
  }

  /**
   * Return the class of the elements inserted into this collection.
   */
  @Override
  public Class getCollectionsClass()
  {
    Logger.getLogger(getClass()).log(Level.DEBUG, "getCollectionsClass()");
    return CSASN1AttributeValue.class;
  }

  @Override
  public Object get(int in_index)
  {
    Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
    // An out-of-range index throws IndexOutOfBoundsException, which is not caught; the value is
    // renamed to the field name before it is returned.
    CSASN1AttributeValue l_tmp = attributevalue.get(in_index).getASN1Type();
    l_tmp.setName("attributevalue");
    return l_tmp;
  }

  @Override
  public int size()
  {
    Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
    // Returns the number of wrapped values, which bounds the indexes that get(int) accepts.
    return attributevalue.size();
  }

  /**
   * @throws java.lang.CloneNotSupportedException
   */
  @Override
  public Object clone() throws CloneNotSupportedException 
  {
    return super.clone();
  }

}
