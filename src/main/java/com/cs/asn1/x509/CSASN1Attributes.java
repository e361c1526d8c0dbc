/*
 * Holds an ASN.1 SET OF attribute entries as a list of CSASN1Item wrappers and converts that list
 * to and from encoded contents. makeContents walks the list in order and passes each wrapper to
 * the inherited addToContents. decodeContents empties the list and rebuilds it one wrapper at a
 * time from decodeFromContents until the inherited pos reaches value.size(). add, size and
 * get(int) let callers fill and read the set through the collection methods that CSASN1SetOf
 * overrides. The attribute list is the only field this class declares.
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

public class CSASN1Attributes
         extends
            CSASN1SetOf
{
   /** Come array (senza avere un array) */
   @TagName
   public List< CSASN1Item<CSASN1Attribute> > attribute = new ArrayList< CSASN1Item<CSASN1Attribute> >();

   /** Costruttore */
   public CSASN1Attributes()
   {
      super();

      // nameOfIdentifier is the title that get and set write into the EncodedFormat.
      nameOfIdentifier = "Attributes";
   }

   /** Costruttore di copia
    * @param in_copy oggetto da copiare
    */
   public CSASN1Attributes(CSASN1Attributes in_copy)
   {
      super(in_copy);
      Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1Attributes()");

      try {
         // Assigned again after super(in_copy), so the copy always carries this class's name.
         nameOfIdentifier = "Attributes";
         // The list is copied, so adding to or clearing either object does not affect the other.
         attribute = new ArrayList< CSASN1Item<CSASN1Attribute> >(in_copy.attribute);
      }catch(Exception ex) {
         Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
      }
   }

   public void copy(CSASN1Attributes in_copy)
   {
      Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");

      super.copy(in_copy);

      // Copies in_copy's list, as the copy constructor does.
      attribute = new ArrayList< CSASN1Item<CSASN1Attribute> >(in_copy.attribute);
   }

   @Override
   public boolean makeContents(byte in_er) throws CSASN1Exception
   {
      Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
      try {
         CSASN1Item<CSASN1Attribute> l_tmp;
    	  
         // Every entry goes to addToContents in list order, and its boolean result is not checked.
         // An empty list adds nothing and still returns true.
         Iterator<CSASN1Item<CSASN1Attribute>> cit = attribute.iterator();
         while (cit.hasNext())
         {
            l_tmp = cit.next();
            addToContents(l_tmp, in_er);
         }
    	  
         return true;
      }catch(CSASN1Exception ex) {
        throw ex;
      }catch(Exception ex) {
         Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
         throw new CSASN1Exception(999L, getClass().getCanonicalName(), "error while making the Contents", ex);
      }
   }

   @Override
   public boolean decodeContents(byte in_er) throws CSASN1Exception
   {
      Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
      try {
         CSASN1Item<CSASN1Attribute> l_tmp;

          // Empty contents return false before the list is cleared, so existing entries survive a
          // call with nothing to decode.
          if (contents.size() <= 0) return false;

          // Cleared so that decoding replaces the entries instead of appending to them.
          attribute.clear();
          
          // The loop ends only when decodeFromContents has moved pos up to value.size(). For
          // example, three encoded attributes give three passes and a list of size three.
          while (pos < value.size())
          {
        	 l_tmp = new CSASN1Item<CSASN1Attribute>(CSASN1Attribute.class, 0, CSASN1Item.strNull);
             decodeFromContents(l_tmp, in_er);
             attribute.add(l_tmp);
          }

         return true;
      }catch(CSASN1Exception ex) {
        throw ex;
      }catch(Exception ex) {
         Logger.getLogger(getClass()).log(Level.FATAL, "decodeContents()", ex);
         throw new CSASN1Exception(999L, getClass().getCanonicalName(), "error while decoding the Contents", ex);
      }
   }

   @Override
   public void get(EncodedFormat io_oEncoded, POMechanism oMech)
   {
      Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
      try {
         io_oEncoded.setTitle(getNameOfIdentifier());

        save(oMech);
      }catch(Exception ex) {
         Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
      }
   }

   @Override
   public void set(EncodedFormat io_oEncoded, POMechanism oMech)
   {
      Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
      try {
         io_oEncoded.setTitle(getNameOfIdentifier());
        }catch(Exception ex) {
         Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
      }
   }

	public boolean add(CSASN1Attribute in_item)
	{
        Logger.getLogger(getClass()).log(Level.DEBUG, "add()");
        try {
        	// Wraps the attribute in a new CSASN1Item and returns ArrayList.add's result, which is
        	// true. It returns false only if building the wrapper throws.
        	CSASN1Item<CSASN1Attribute> l_tmp = new CSASN1Item<CSASN1Attribute>(in_item, 0, CSASN1Item.strNull);
            return (attribute.add(l_tmp));
              }catch(Exception ex) {
        	Logger.getLogger(getClass()).log(Level.FATAL, "add() unknow exception", ex);
    		return false;
    	}
	}
	
	@Override
	public boolean add(Object in_item)
	{
        Logger.getLogger(getClass()).log(Level.DEBUG, "boolean add(Object)");
        try {
        	// An argument that is not a CSASN1Attribute makes the cast throw ClassCastException,
        	// which is caught, so nothing is added and false is returned.
        	return(add((CSASN1Attribute)in_item));
           }catch(Exception ex) {
        	Logger.getLogger(getClass()).log(Level.FATAL, "add(Object) unknow exception", ex);
        	return false;
		}    	
	}
	
	@Override
	public Class getCollectionsClass()
	{
        Logger.getLogger(getClass()).log(Level.DEBUG, "getCollectionsClass()");
        return (CSASN1Attribute.class);
     }
	
	@Override
	public Object get(int index)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
    	// Takes the value held by the wrapper at index and sets its name to "attribute" before
    	// returning it. An index outside 0 to size()-1 throws IndexOutOfBoundsException from the
    	// list.
    	CSASN1Attribute l_tmp = attribute.get(index).getASN1Type();
    	l_tmp.setName("attribute");
    	return(l_tmp);
    }
	
	@Override
	public int size()
		{
	      Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
	      return(attribute.size());
	    }	

	/** Restituisce un clone dell'oggetto
    * @throws CloneNotSupportedException
    */
   @Override
   public Object clone() throws CloneNotSupportedException
   {
      return(super.clone());
   }
}
