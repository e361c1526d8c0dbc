/*
 * Holds a SET OF CMS attributes in the unsigned-attributes position and converts it to and from
 * its encoded form. Callers fill the cmsattribute list through add. makeContents then writes each
 * item, in list order, into the inherited contents. decodeContents does the reverse, rebuilding
 * the list from the inherited value buffer starting at pos. get(index), size and
 * getCollectionsClass expose the list as a collection of CSASN1CMSAttribute. The get and set
 * overloads that take an EncodedFormat only set its title, and get also calls save.
 */
package com.cs.asn1.cms;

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

public class CSASN1UnsignedAttributes extends CSASN1SetOf
{
   /**
    * Each entry wraps one attribute in a CSASN1Item built with tag byte 0 and CSASN1Item.strNull,
    * whether it was created by add or by decodeContents.
    */
   @TagName
   public List<CSASN1Item<CSASN1CMSAttribute>> cmsattribute = new ArrayList<CSASN1Item<CSASN1CMSAttribute>>();
   
   public CSASN1UnsignedAttributes()
   {
      nameOfIdentifier = "UnsignedAttributes";
   }
   
   public CSASN1UnsignedAttributes(CSASN1UnsignedAttributes in_copy)
   {
      super(in_copy);
      Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1UnsignedAttributes()");
       
       try
       {
          nameOfIdentifier = "UnsignedAttributes";
          // Assigns the reference, so the copy and the source share one list: an add or a decode
          // on either one changes both.
          this.cmsattribute = in_copy.cmsattribute;
       }
       catch(Exception ex)
       {
          Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
       }
   }
   
   public void copy(CSASN1UnsignedAttributes in_copy)
   {
      Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
       
       super.copy(in_copy);
       // As in the copy constructor, the list reference is shared rather than filled with new
       // entries.
       this.cmsattribute = in_copy.cmsattribute;
   }
   
   /**
    * Encodes every list entry with the same in_er value; an empty list adds nothing and still
    * returns true. A CSASN1Exception passes through unchanged, while any other exception is logged
    * and wrapped in a CSASN1Exception with code 999.
    */
   public boolean makeContents(byte in_er) throws CSASN1Exception
   {
      Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");

      try
      {
         
         Iterator<CSASN1Item<CSASN1CMSAttribute>> cit = cmsattribute.iterator();
         while(cit.hasNext())
         {
            CSASN1Item<CSASN1CMSAttribute>  l_tmp = cit.next();
            addToContents(l_tmp, in_er);
         }
         
         return true;
      }
      catch(CSASN1Exception ex)
      {
         throw ex;
      }
      catch(Exception ex)
      {
         Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
         throw new CSASN1Exception(999L, getClass().getCanonicalName(), "error while making the Contents", ex);
      }
   }

   public boolean decodeContents(byte in_er) throws CSASN1Exception
   {
      Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");

      try
      {
         // Empty contents return false before the clear below, so the current list is left as it
         // was.
         if(contents.size()<=0) return false;
         
         // Clearing first makes decoding replace the earlier entries instead of appending to them.
         cmsattribute.clear();
         // The loop ends only when pos reaches value.size(), so each decodeFromContents call must
         // move pos forward; one CSASN1Item is created and appended for each decoded element.
         while(this.pos<value.size())
         {
            CSASN1Item<CSASN1CMSAttribute>  l_tmp = new CSASN1Item<CSASN1CMSAttribute>(CSASN1CMSAttribute.class, (byte)0, CSASN1Item.strNull);
            decodeFromContents(l_tmp, in_er);
            
            cmsattribute.add(l_tmp);
         }
         
         return true;
      }
      catch(CSASN1Exception ex)
      {
         throw ex;
      }
      catch(Exception ex)
      {
         Logger.getLogger(getClass()).log(Level.FATAL, "decodeContents()", ex);
         throw new CSASN1Exception(999L, getClass().getCanonicalName(), "error while decoding the Contents", ex);
      }
   }
   
   /**
    * Exceptions from setTitle or save are logged and swallowed, so the caller gets no sign of
    * failure.
    */
   public void get(EncodedFormat io_oEncoded, POMechanism oMech )
   {
      Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");

      try
      {
         io_oEncoded.setTitle(getNameOfIdentifier());
         
         
         //----------------------------------
         // Salva il valore
         //----------------------------------
         this.save(oMech);
      }
      catch(Exception ex)
      {
         Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
      }
   }       

   /**
    * Unlike get, this only sets the title and does not use oMech or the list.
    */
   public void set(EncodedFormat io_oEncoded, POMechanism oMech)
   {
      Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
      
      try
      {
          io_oEncoded.setTitle(getNameOfIdentifier());

      }
      catch(Exception ex)
      {
         Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
      }
   }
   
   /**
    * Returns the result of ArrayList.add, which is true; false comes back only when wrapping or
    * adding throws.
    */
   public boolean add(CSASN1CMSAttribute in_item)
   {
      Logger.getLogger(getClass()).log(Level.DEBUG, "add()");
      try
      {
         CSASN1Item<CSASN1CMSAttribute> l_tmp = new CSASN1Item<CSASN1CMSAttribute>(in_item, (byte)0, CSASN1Item.strNull);
         
         return cmsattribute.add(l_tmp);
      }
      catch(Exception ex)
      {
         Logger.getLogger(getClass()).log(Level.FATAL, "add() unknow exception", ex);
         return false;
      }
   }
   
   /**
    * An argument that is not a CSASN1CMSAttribute makes the cast throw ClassCastException, which
    * is logged and turned into false.
    */
   public boolean add(Object in_item)
   {
      Logger.getLogger(getClass()).log(Level.DEBUG, "boolean add(Object)");
      try
      {
         return this.add((CSASN1CMSAttribute)in_item);
      }
      catch(Exception ex)
      {
         Logger.getLogger(getClass()).log(Level.FATAL, "add(Object) unknow exception", ex);
         return  false;
      }
   }
   
   public Class getCollectionsClass()
   {
      Logger.getLogger(getClass()).log(Level.DEBUG, "getCollectionsClass()");

      return CSASN1CMSAttribute.class;
   }
   
   /**
    * Renames the stored attribute itself to "cmsattribute" before returning it, so the list
    * element keeps that name. An index outside 0 to size()-1 throws IndexOutOfBoundsException,
    * which is not caught here.
    */
   public Object get(int index)
   {
      Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
      
      CSASN1CMSAttribute l_tmp = cmsattribute.get(index).getASN1Type();
      l_tmp.setName("cmsattribute");
      return l_tmp;
   }
   
   public int size()
   {
      Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
      
      return cmsattribute.size();
   }
   
   public Object clone() throws CloneNotSupportedException
   {
      return super.clone();
   }

}
