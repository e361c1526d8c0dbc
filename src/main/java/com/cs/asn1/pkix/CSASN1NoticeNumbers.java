/*
 * Models an ASN.1 SEQUENCE OF INTEGER as an ordered list of CSASN1Item wrappers around
 * CSASN1Integer values. makeContents passes each wrapper to the inherited addToContents in list
 * order. decodeContents clears the list and refills it by decoding integers from the inherited
 * value buffer until the read position pos reaches its end. add wraps and appends one integer,
 * while get(int), size and getCollectionsClass give the generic SEQUENCE OF code indexed access
 * and the element type.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Integer;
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

/*
     
   NoticeNumbers ::=
   SEQUENCE OF INTEGER
   
*/

public class CSASN1NoticeNumbers extends CSASN1SequenceOf
{
	
  //first the components
  @TagName
  public List<CSASN1Item<CSASN1Integer>> integer;
  
  public CSASN1NoticeNumbers()
  {
    super();
    integer= new ArrayList<CSASN1Item<CSASN1Integer>>();
    this.nameOfIdentifier="NoticeNumbers";
  }
  
  /**
   * integer is assigned by reference, so both objects work on the same list.
   */
  public CSASN1NoticeNumbers(CSASN1NoticeNumbers in_copy)
  {
    super(in_copy);
    Logger.getLogger(getClass()).log( Level.DEBUG, "CSASN1NoticeNumbers()");
    try
      {
     this.nameOfIdentifier="NoticeNumbers";
        integer=in_copy.integer;
      }
    catch(Exception ex)
      {
        Logger.getLogger( getClass()).log( Level.FATAL, "constructor()", ex );
      }
  }

  public void copy(CSASN1NoticeNumbers in_copy)
  {
    Logger.getLogger(getClass()).log( Level.DEBUG, "copy()");
    super.copy(in_copy);
     integer=in_copy.integer;
  }

  @Override
  public boolean makeContents(byte in_er) throws CSASN1Exception
  {
     Logger.getLogger( getClass()).log( Level.DEBUG, "makeContents()"); 
     try
     {
        Iterator<CSASN1Item<CSASN1Integer>> cit = integer.iterator();
        
        while(cit.hasNext( ))
        {
          CSASN1Item<CSASN1Integer> l_tmp = cit.next( );
          // The boolean from addToContents is not checked, so the loop visits every element and
          // true is returned whenever no exception is thrown.
          addToContents(l_tmp,in_er);
        }
        
      return true;
    }
    catch(CSASN1Exception ex)
    {
       // CSASN1Exception passes through unchanged; other exceptions are logged and wrapped with
       // code 999.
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
        // Empty contents return false before the list is cleared, so earlier elements are kept.
        if( contents.size()<=0 )
        {
            return false;
        }
        integer.clear();
        // pos is not advanced in this loop, so it ends only when decodeFromContents moves pos to
        // value.size(); elements are appended in the order they occur, which keeps the SEQUENCE
        // order.
        while(pos < value.size())
        {
          CSASN1Item<CSASN1Integer> l_tmp = new CSASN1Item<CSASN1Integer>(CSASN1Integer.class,0,CSASN1Item.strNull);
          decodeFromContents(l_tmp,in_er);
        
          integer.add(l_tmp);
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
        // Only the title is set on io_oEncoded; persistence goes through save(oMech) rather than
        // per-element calls.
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
  
  public boolean add(CSASN1Integer in_item)
  {
    Logger.getLogger( getClass()).log( Level.DEBUG, "add()" );
    try
      {
        // Uses the same 0 and CSASN1Item.strNull arguments as decodeContents, so added and decoded
        // elements are wrapped alike.
        CSASN1Item<CSASN1Integer> l_tmp = new CSASN1Item<CSASN1Integer>(in_item,0,CSASN1Item.strNull);
        return integer.add(l_tmp);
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
        // A non-integer argument fails the cast; the ClassCastException is logged and false is
        // returned.
        return add((CSASN1Integer) in_item);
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
    return CSASN1Integer.class;
    
  }
  
  @Override
  public Object get(int index)
  {
    Logger.getLogger( getClass()).log( Level.DEBUG, "get(index)" );
    // Names the returned element integer before handing it out; an out-of-range index throws from
    // the list and is not caught here.
    CSASN1Integer  l_tmp = integer.get(index).getASN1Type(); 

    l_tmp.setName("integer");
    return l_tmp;
  }
  
  @Override
  public int size()
  {
    Logger.getLogger( getClass()).log( Level.DEBUG, "get(index)" );
    return integer.size();
  }
  
  @Override
  public Object clone() throws CloneNotSupportedException
  {
        return super.clone();
  }
  
}
