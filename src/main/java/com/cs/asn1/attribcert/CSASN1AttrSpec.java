/*
 * Holds a SEQUENCE OF object identifiers as an ArrayList of CSASN1Item wrappers. add appends
 * identifiers, and makeContents writes them in list order through addToContents, stopping with
 * false at the first one it rejects. decodeContents clears the list and refills it from the
 * contents until pos reaches value.size(). getCollectionsClass, get(index) and size let generic
 * SEQUENCE OF code create, read and count elements without knowing their type. The copy
 * constructor and copy share the list object with the source.
 */
package com.cs.asn1.attribcert;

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

// ASN1Object Class for Sequence of
public class CSASN1AttrSpec extends CSASN1SequenceOf
{
    /**
     * Identifier list in encoding order; add appends to its end, and decodeContents clears and
     * refills it.
     */
    @TagName
    public List<CSASN1Item<CSASN1ObjectIdentifier>> objectidentifier = 
            new ArrayList<CSASN1Item<CSASN1ObjectIdentifier>>();
  
    // constructor
    public CSASN1AttrSpec()
    {
        super();
        this.nameOfIdentifier = "AttrSpec";
    }
    
    // copy Constructor
    public CSASN1AttrSpec(CSASN1AttrSpec in_copy)
    {
        super(in_copy);
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1AttrSpec()");
        try
        {
            this.nameOfIdentifier = "AttrSpec";
            // Assigns the same list reference, so identifiers added or decoded through either
            // object appear in both.
            this.objectidentifier = in_copy.objectidentifier;        
        }
        catch(Exception ex)
        {
            Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
        }        
    }

    // copy() method
    public void copy(CSASN1AttrSpec in_copy)
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
        // Parent state is copied first by super.copy, then the list is shared by reference, as in
        // the copy constructor.
        this.objectidentifier = in_copy.objectidentifier;
    }
    

// *************************  makeContents()  *************************    
    public boolean makeContents(byte in_er) 
            throws CSASN1Exception
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
        try
        {
            // Items go out in list order. An empty list adds nothing and returns true.
            Iterator<CSASN1Item<CSASN1ObjectIdentifier>> cit =
                          this.objectidentifier.iterator();
            while ( cit.hasNext() )
            {
                CSASN1Item<CSASN1ObjectIdentifier> l_tmp = cit.next();
                // A rejected item ends encoding at once with false, and later items are not
                // attempted.
                if ( !this.addToContents(l_tmp, in_er) )
                    return false;
            }
            
            return true;
        }
        catch (CSASN1Exception ex)
        {
            // CSASN1Exception passes through unchanged; any other exception is logged and
            // rewrapped with code 999 below.
            throw ex;
        }            
        catch(Exception ex)
        {
            Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
            throw new CSASN1Exception(999, 
                                    this.getClass().getCanonicalName(),
                                    "error while making the Contents",
                                    ex);
        }        
    }

    
// *************************  decodeContents()  *************************    
    public boolean decodeContents(byte in_er)
            throws CSASN1Exception
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
        try
        {
            // Empty contents returns false before the clear, so the existing list is left
            // untouched.
            if ( this.contents.size() <= 0 )
                return false;

            // Clearing first makes a repeated decode replace the list rather than extend it.
            this.objectidentifier.clear();
            // One element is read per pass until pos reaches value.size(). Each item is created
            // for the CSASN1ObjectIdentifier class, so the list keeps the order in which elements
            // were read.
            while ( this.pos < this.value.size() )
            {
                CSASN1Item<CSASN1ObjectIdentifier> l_tmp = 
                        new CSASN1Item(CSASN1ObjectIdentifier.class, 0, 
                                       CSASN1Item.strNull);
                // The item is appended whatever decodeFromContents returns; only an exception ends
                // the loop early.
                this.decodeFromContents(l_tmp, in_er);
                this.objectidentifier.add(l_tmp);
            }
            
            return true;
        }
        catch(CSASN1Exception ex)
        {
            throw ex;
        }
        catch(Exception ex)
        {
            Logger.getLogger(getClass()).log(Level.FATAL, 
                                             "decodeContents()", ex);
            throw new CSASN1Exception(999, 
                                      this.getClass().getCanonicalName(),
                                      "error while decoding the Contents",
                                      ex);
        }        
    }          

// *************************  get()  *************************    
    public void get(EncodedFormat              io_oEncoded,
                    POMechanism                oMech)
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
        try
        {
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            // Only the title is set directly; the list itself goes out through save(oMech) rather
            // than item by item.
            this.save(oMech);
        }
        catch (Exception ex)
        {
            Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
        }
    }

// *************************  set()  *************************    
    public void set(EncodedFormat              io_oEncoded,
                    POMechanism                oMech)
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
        try
        {
            // set only updates the title; nothing is read into the list here.
            io_oEncoded.setTitle(this.getNameOfIdentifier());
        }
        catch (Exception ex)
        {
            Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
        }
    }

// *************************  add()   **************************************      
    public boolean add(CSASN1ObjectIdentifier in_item)
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "add()");
        try
        {        
            // Wraps the identifier with the same 0 and strNull arguments the decoder uses.
            // ArrayList.add returns true, so false comes only from the catch below.
            CSASN1Item<CSASN1ObjectIdentifier> l_tmp = 
                            new CSASN1Item<CSASN1ObjectIdentifier>(in_item, 0,
                                                      CSASN1Item.strNull);
            return this.objectidentifier.add(l_tmp);
        }
        catch (Exception ex)
        {
            Logger.getLogger(getClass()).log(Level.FATAL, "add() unknow exception", ex);
            return false;
        }
    }       

// *************************  add()   **************************************      
    public boolean add(Object in_item)
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "boolean add(Object)");
        try
        {        
            // A value that is not a CSASN1ObjectIdentifier raises ClassCastException, which is
            // logged and turned into false, leaving the list unchanged.
            return this.add((CSASN1ObjectIdentifier)in_item);
        }
        catch (Exception ex)
        {
            Logger.getLogger(getClass()).log(Level.FATAL, "add(Object) unknow exception", ex);
            return false;
        }
    }         
    
// *************************  getCollectionsClass()   **************************    
    public Class getCollectionsClass()
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "getCollectionsClass()");
        // Tells generic SEQUENCE OF code which element class to create for this list.
        return CSASN1ObjectIdentifier.class;        
    }      
  
// *************************  get(index)   **************************************      
    public Object get(int index)
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");

        // Throws IndexOutOfBoundsException for an index outside 0 to size()-1. The unwrapped
        // identifier is given the name "objectidentifier" before it is returned.
        CSASN1ObjectIdentifier l_tmp = 
                this.objectidentifier.get(index).getASN1Type();
        l_tmp.setName("objectidentifier");
        return (Object)l_tmp;
    }         
   
// *************************  size()   ******************************************      
    public int size()
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
        return this.objectidentifier.size();
    }                
    
// *************************  clone()  ******************************************
    public Object clone()
            throws CloneNotSupportedException
    {
        // Delegates to the parent clone; the identifier list is not handled here.
        return super.clone();       
    } 


}
