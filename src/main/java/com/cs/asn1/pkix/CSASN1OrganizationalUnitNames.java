/*
 * Holds a variable-length list of organizational unit names and encodes or decodes it as a
 * sequence-of. makeContents adds every list item in list order. decodeContents rebuilds the list
 * from scratch, decoding items until the read position reaches the end of the value. add, get(int)
 * and size give list-style access to the wrapped items. The copy constructor and copy share the
 * list object itself rather than duplicating it.
 */
package com.cs.asn1.pkix;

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

/**
 * <p><code>
OrganizationalUnitNames ::= SEQUENCE SIZE(1..ub-organizational-units)
                       OF OrganizationalUnitName
      </code> 
 * 
 * <ul>
 * <li> the ASN.1 type is a {@link com.cs.asn1.CSASN1SequenceOf};.
 * </ul>
 */
public class CSASN1OrganizationalUnitNames extends CSASN1SequenceOf
{   
    //Attributes
    @TagName
	public List<CSASN1Item<CSASN1OrganizationalUnitName>> organizationalunitname = new ArrayList<CSASN1Item<CSASN1OrganizationalUnitName>>();

   // Methods 
   public CSASN1OrganizationalUnitNames()
   {
      this.nameOfIdentifier = "OrganizationalUnitNames";
   }
                
   public CSASN1OrganizationalUnitNames(CSASN1OrganizationalUnitNames in_copy)
   {
      super(in_copy);
      Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1OrganizationalUnitNames()");

      try
      {
         this.nameOfIdentifier = "OrganizationalUnitNames";
         // The list reference itself is assigned, so adding to or clearing either object's list
         // affects both.
         this.organizationalunitname = in_copy.organizationalunitname;         
      }
      catch (Exception ex)
      {
         Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
      }
   }

   public void copy(CSASN1OrganizationalUnitNames in_copy)
   {
      Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
      super.copy(in_copy);
      this.organizationalunitname = in_copy.organizationalunitname;
   }
   
    // method :: makeContents
   public boolean makeContents (byte in_er) throws CSASN1Exception
   {
      Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");

      try
      {
    	  // Items are added in list order; an empty list adds nothing and still returns true.
    	  Iterator<CSASN1Item<CSASN1OrganizationalUnitName>> cit = this.organizationalunitname.iterator();
    	  while ( cit.hasNext() )
    	  {  CSASN1Item<CSASN1OrganizationalUnitName> l_tmp = cit.next();
    	     // The boolean from addToContents is not checked, so the method returns true whenever
    	     // no exception is thrown.
    	     this.addToContents(l_tmp, in_er);
    	  }
         
         return true;
      }
      catch (CSASN1Exception ex)
      {
         throw ex;
      }
      catch (Exception ex)
      {
         Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
         throw new CSASN1Exception(  999, this.getClass().getCanonicalName(), "error while making the Contents", ex);
      }
   }
   
    // method :: decodeContents()
   public boolean decodeContents (byte in_er) throws CSASN1Exception
   {
      Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");

      try
      {
    	 
         // Returns false with the list untouched when no contents were read.
         if ( this.contents.size() <= 0 )
            return false;
         // Cleared first, so decoding twice does not append the second pass's items after those
         // from the first.
         this.organizationalunitname.clear();
         // The loop ends only if decodeFromContents advances this.pos; each pass decodes one
         // element, so three encoded names give a list of three items in encoded order.
         while ( this.pos < this.value.size() )
         {
      	   // A new item is created for each element, so each list entry is a distinct object.
      	   CSASN1Item<CSASN1OrganizationalUnitName> l_tmp = new CSASN1Item<CSASN1OrganizationalUnitName>(CSASN1OrganizationalUnitName.class, 0, CSASN1Item.strNull);
           this.decodeFromContents(l_tmp, in_er);
           this.organizationalunitname.add(l_tmp);
         }
         return true;
      }
      catch (CSASN1Exception ex)
      {
         throw ex;
      } 
      catch (Exception ex)
      {
         Logger.getLogger(this.getClass()).log(Level.FATAL, "decodeContents()", ex);
         throw new CSASN1Exception(  999, this.getClass().getCanonicalName(), "error while decoding the Contents", ex);
      }  
   }

   public void get (EncodedFormat io_oEncoded, POMechanism oMech)
   {
      Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");

      try
      {   
         io_oEncoded.setTitle (this.getNameOfIdentifier());
         // Unlike the single-field types, the whole object goes through save(oMech) rather than
         // through per-item get calls.
         this.save(oMech);

      }
      catch (Exception ex)
      {
         Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
      }
   }
   
    public void set (EncodedFormat io_oEncoded, POMechanism oMech)
   {
      Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");

      try
      { 
         io_oEncoded.setTitle (this.getNameOfIdentifier());
      }
      catch (Exception ex)
      {
         Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
      }
   }

	/** method :: add.
	 * 
	 * @param in_item -> the ASN1 type to add
	 * @return boolean -> false if error
	 */
	public boolean add ( CSASN1OrganizationalUnitName in_item )
	{  
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "add()");

		try
        {
		    // Wraps the name in a new item with the same constructor arguments used for decoded
		    // items, except that it takes an instance instead of a class.
		    CSASN1Item<CSASN1OrganizationalUnitName> l_tmp = new CSASN1Item<CSASN1OrganizationalUnitName>(in_item, 0, CSASN1Item.strNull);
		    return this.organizationalunitname.add(l_tmp);
        }
        catch (Exception ex)
        {
		   Logger.getLogger(this.getClass()).log(Level.FATAL, "add() unknow exception", ex);
           return false;
        }
	}
	
	/** method :: boolean add(Object) 
		inherited from the Collection Interface.
       @return boolean -> false if error
	 */
	public boolean add( Object in_item )
	{  
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "boolean add(Object)");

		try
        {
	       // Anything that is not a CSASN1OrganizationalUnitName fails the cast with a
	       // ClassCastException, which is logged and turned into false.
	       return this.add((CSASN1OrganizationalUnitName)in_item);
        }
        catch (Exception ex)
        {
		   Logger.getLogger(this.getClass()).log(Level.FATAL, "add(Object) unknow exception", ex);
           return false;
        }
	}
	
	/** method :: getCollectionsClass
	 *  get the internal class of the collections
	 * @return Class
	 */
	public Class getCollectionsClass()
	{  Logger.getLogger(this.getClass()).log(Level.DEBUG, "getCollectionsClass()");
	   // Tells the base type which element class this collection holds, independent of the list
	   // contents.
	   return CSASN1OrganizationalUnitName.class;
	}
	
	/** method :: Object get(int)
	 * inherited from the Collection Interface.
	 * * get an element from the list 
	 * @param index number of the element
	 * @return Object -> the element at the given index
	 */
	public Object get(int index)
	{  Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");
	   // An index outside 0..size()-1 makes the list throw IndexOutOfBoundsException, which is not
	   // caught here.
	   CSASN1OrganizationalUnitName l_tmp = this.organizationalunitname.get(index).getASN1Type();
	   // Sets the name on the object that getASN1Type returns, labelling it with the list field's
	   // name.
	   l_tmp.setName("organizationalunitname");
	   return l_tmp; 
	}
	
	/** method :: size()
	 * inherited from the Collection Interface.
	 * @return int -> size of the list
	 */
	public int size()
	{ Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");
	  return this.organizationalunitname.size();
	}
	
    public Object clone() throws CloneNotSupportedException
   {
      return super.clone();
   }

}
