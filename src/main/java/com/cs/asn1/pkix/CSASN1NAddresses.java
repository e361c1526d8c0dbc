/*
 * Models an ASN.1 SET OF OCTET STRING as a list of CSASN1Item wrappers, one per element.
 * makeContents walks the list in order and hands each wrapper to the inherited addToContents.
 * decodeContents rebuilds the list by decoding elements from the inherited value buffer until the
 * read position pos reaches its end. add wraps a CSASN1OctetString and appends it, while get(int),
 * size and getCollectionsClass give the generic SET OF code indexed access and the element type.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1OctetString;
import com.cs.asn1.CSASN1SetOf;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/*
     
   NAddresses ::=
   SET OF OCTET STRING
   
*/

public class CSASN1NAddresses extends CSASN1SetOf
{
	
  //first the components
  @TagName
  public List<CSASN1Item<CSASN1OctetString>> octetstring;
  
  public CSASN1NAddresses()
  {
    super();
    octetstring= new ArrayList<CSASN1Item<CSASN1OctetString>>();
    this.nameOfIdentifier="NAddresses";
  }
  
  /**
   * The list reference is assigned, not copied, so this object and in_copy share one list and an
   * add on either shows in both.
   */
  public CSASN1NAddresses(CSASN1NAddresses in_copy)
  {
    super(in_copy);
    Logger.getLogger(getClass()).log( Level.DEBUG, "CSASN1NAddresses()");
    try
      {
     this.nameOfIdentifier="NAddresses";
        octetstring=in_copy.octetstring;
      }
    catch(Exception ex)
      {
        Logger.getLogger( getClass()).log( Level.FATAL, "constructor()", ex );
      }
  }

  /**
   * Shares in_copy's list reference after super.copy has copied the inherited state.
   */
  public void copy(CSASN1NAddresses in_copy)
  {
    Logger.getLogger(getClass()).log( Level.DEBUG, "copy()");
    super.copy(in_copy);
     octetstring=in_copy.octetstring;
  }

  /**
   * Encodes each element into the contents in list order. Returns false as soon as addToContents
   * fails for an element.
   */
  @Override
  public boolean makeContents(byte in_er) throws CSASN1Exception
  {
     Logger.getLogger( getClass()).log( Level.DEBUG, "makeContents()"); 
     try
     {
        Iterator<CSASN1Item<CSASN1OctetString>> cit = octetstring.iterator();
        
        while(cit.hasNext( ))
        {
          CSASN1Item<CSASN1OctetString> l_tmp = cit.next( );
          if(!addToContents(l_tmp,in_er))
          {
            return false;
          }
        }
        
      return true;
    }
    catch(CSASN1Exception ex)
    {
       // Rethrown unchanged so the caller sees the encoder's own error; only other exceptions are
       // wrapped below with code 999.
       throw ex;
    }
    catch(Exception ex)
    {
        Logger.getLogger( getClass()).log( Level.FATAL, "makeContents()", ex );
        throw new CSASN1Exception(999,getClass().getCanonicalName(),"error while making the Contents",ex);
    }

   }
  
  @Override
  public boolean decodeContents(byte in_er) throws CSASN1Exception
  {
    Logger.getLogger( getClass()).log( Level.DEBUG, "decodeContents()");
    try
      {
        // Empty contents return false before the list is cleared, so a failed decode leaves the
        // previous elements in place.
        if( contents.size()<=0 )
        {
            return false;
        }
        // Clearing first makes a repeat decode replace the elements instead of appending to them.
        octetstring.clear();
        // pos is not changed in this loop, so it ends only when decodeFromContents moves pos up to
        // value.size(); each pass appends one element in the order found.
        while(pos < value.size())
        {
          CSASN1Item<CSASN1OctetString> l_tmp = new CSASN1Item<CSASN1OctetString>(CSASN1OctetString.class,0,CSASN1Item.strNull);
          decodeFromContents(l_tmp,in_er);
        
          octetstring.add(l_tmp);
        }
        
        return true;
      }
      catch(CSASN1Exception ex)
      {
       throw ex;
      }
      catch( Exception ex )
      {
         Logger.getLogger( getClass()).log( Level.FATAL, "decodeContents()", ex );
         throw new CSASN1Exception(999,getClass().getCanonicalName(),"error while decoding the Contents",ex);
      }
  }
  
  @Override
  public void get( EncodedFormat io_oEncoded, POMechanism oMech )
  {
    Logger.getLogger( getClass()).log( Level.DEBUG, "get(oMech)");
    try
    {
        io_oEncoded.setTitle(getNameOfIdentifier());
        // Only the title is set on io_oEncoded here; persistence goes through save(oMech) rather
        // than per-element calls.
        save(oMech);
   }
   catch( Exception ex )
   {
     Logger.getLogger( getClass()).log( Level.FATAL, "get()", ex );
   }
  }
  
  @Override
  public void set( EncodedFormat io_oEncoded, POMechanism oMech )
  {
    Logger.getLogger( getClass()).log( Level.DEBUG, "set()");
    try
    {
        io_oEncoded.setTitle(getNameOfIdentifier());

    }
    catch( Exception ex )
    {
     Logger.getLogger( getClass()).log( Level.FATAL, "set()", ex );
    }
  }
  
  public boolean add(CSASN1OctetString in_item)
  {
    Logger.getLogger( getClass()).log( Level.DEBUG, "add()" );
    try
      {
        // Uses the same 0 and CSASN1Item.strNull arguments as decodeContents, so added and decoded
        // elements are wrapped alike.
        CSASN1Item<CSASN1OctetString> l_tmp = new CSASN1Item<CSASN1OctetString>(in_item,0,CSASN1Item.strNull);
        return octetstring.add(l_tmp);
      }
      catch(Exception ex)
      {
        Logger.getLogger( getClass()).log( Level.FATAL, "add() unknow exception", ex );
        return false;
      }
   }
  
  @Override
  public boolean add(Object in_item)
  {
    Logger.getLogger( getClass()).log( Level.DEBUG, "boolean add(Object)" );
    try
      {
        // An argument of another type makes the cast throw ClassCastException, which is logged and
        // turned into false rather than thrown.
        return add((CSASN1OctetString) in_item);
      }
      catch(Exception ex)
      {
        Logger.getLogger( getClass()).log( Level.FATAL, "add(Object) unknow exception", ex );
        return false;
      }
   }
   
  @Override
  public Class getCollectionsClass()
  {

    Logger.getLogger( getClass()).log( Level.DEBUG, "getCollectionsClass()" );
    return CSASN1OctetString.class;
    
  }
  
  @Override
  public Object get(int index)
  {
    Logger.getLogger( getClass()).log( Level.DEBUG, "get(index)" );
    // Names the returned element octetstring; an index outside 0 to size()-1 makes the list throw,
    // and that exception is not caught here.
    CSASN1OctetString  l_tmp = octetstring.get(index).getASN1Type(); 

    l_tmp.setName("octetstring");
    return l_tmp;
  }
  
  @Override
  public int size()
  {
    Logger.getLogger( getClass()).log( Level.DEBUG, "get(index)" );
    return octetstring.size();
  }
  
  @Override
  public Object clone() throws CloneNotSupportedException
  {
        return super.clone();
  }
  
}
