/*
 * Models BiometricSyntax, a SEQUENCE OF BiometricData, with each element kept as a CSASN1Item
 * wrapper in a list. makeContents encodes the elements in list order. decodeContents clears the
 * list and decodes one element per pass until the read position reaches the end of the value. add
 * wraps typed objects, and get(int), size and getCollectionsClass expose the list through the
 * CSASN1SequenceOf interface. get(EncodedFormat) hands the work to super.save, and copies share
 * the same list object.
 */
package com.cs.asn1.qc;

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
 * BiometricSyntax ::= SEQUENCE SIZE (1..MAX) OF BiometricData
 */
public class CSASN1BiometricSyntax
        extends CSASN1SequenceOf
{
    /**
     * List order is encoding order; the schema requires at least one element, but the code here
     * accepts an empty list.
     */
    @TagName
    public List<CSASN1Item<CSASN1BiometricData>> biometricdata 
            = new ArrayList<CSASN1Item<CSASN1BiometricData>>();
    
/* Constructors ***************************************************************/        
    public CSASN1BiometricSyntax()
    {    
        nameOfIdentifier = "BiometricSyntax";
    }
    
    public CSASN1BiometricSyntax(CSASN1BiometricSyntax in_copy)
    {
        super(in_copy);
        
        Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1BiometricSyntax()");
        try
        {
            nameOfIdentifier = "BiometricSyntax";
            // The list itself is shared, so an element added through one object also appears in
            // the other.
            biometricdata = in_copy.biometricdata;
        } 
        catch(Exception ex)
        {
            Logger.getLogger(getClass()).log(Level.FATAL,"constructor()",ex);
        }        
    }
/* end - Constructors *********************************************************/    
/******************** public Methods ******************************************/
    public void copy(CSASN1BiometricSyntax in_copy)
    {
        Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
        super.copy(in_copy);

        biometricdata = in_copy.biometricdata;
    }

    @Override
    public boolean makeContents(byte in_er)
            throws CSASN1Exception
    {
        Logger.getLogger(getClass()).log(Level.DEBUG,"makeContents()");
        
        try
        {
            Iterator<CSASN1Item<CSASN1BiometricData>> cit = biometricdata.iterator();
            while(cit.hasNext())
            {
                CSASN1Item<CSASN1BiometricData> l_tmp = cit.next();
                // The result of addToContents is ignored, so a rejected element does not stop the
                // loop and the method still returns true.
                addToContents(l_tmp, in_er);
            }            
        }
        catch(CSASN1Exception ex) {
            throw ex;
        }
        catch(Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL,"makeContents()",ex);
            throw new CSASN1Exception(999L, 
                    getClass().getCanonicalName(), "error while making the Contents", 
                    ex);
        }
        return true;
    }

    @Override
    public boolean decodeContents(byte in_er) 
            throws CSASN1Exception 
    {
        Logger.getLogger(getClass()).log(Level.DEBUG,"decodeContents()");
        try
        {
            if(contents.size() <= 0) {
                return false;
            }
            // Clearing first stops a second decode from appending to elements left over from an
            // earlier one.
            biometricdata.clear();
            // Each pass relies on decodeFromContents moving pos past one element; for example, a
            // value holding two encoded BiometricData gives two list entries.
            while(pos < value.size())
            {
                CSASN1Item<CSASN1BiometricData> l_tmp = new CSASN1Item(CSASN1BiometricData.class,
                                0, CSASN1Item.strNull);
                decodeFromContents(l_tmp, in_er);
                biometricdata.add(l_tmp);
            }
        }
        catch(CSASN1Exception ex) {
            throw ex;
        }
        catch(Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL,"decodeContents()",ex);
            throw new CSASN1Exception(999L,
                getClass().getCanonicalName(), "error while decoding the Contents", 
                ex);
        }
        return true;
    }    

    @Override
    public void get(EncodedFormat io_oEncoded,
              POMechanism oMech) 
    {
    	
    	Logger.getLogger(getClass()).log(Level.DEBUG,"get(oMech)");
    	try
    	{
            // Only the title is set here; the elements are written by super.save using the
            // mechanism.
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            super.save(oMech);
    	}
    	catch(Exception ex)     
    	{    
    		Logger.getLogger(getClass()).log(Level.FATAL,"get()",ex); 
    	}
    }

    @Override
    public void set(EncodedFormat io_oEncoded,
              POMechanism oMech) 
    {
    	
    	Logger.getLogger(getClass()).log(Level.DEBUG,"set()");
    	
    	try 
    	{
            // Only the title is set; the list is not filled from io_oEncoded.
            io_oEncoded.setTitle(this.getNameOfIdentifier());
    	} 
    	catch(Exception ex) 
    	{ 
    		Logger.getLogger(getClass()).log(Level.FATAL,"set()",ex); 
    	}
    }
    /** Wraps the given BiometricData in a CSASN1Item and adds it to the list. */
    public boolean add(CSASN1BiometricData in_item)
    {
        Logger.getLogger(getClass()).log(Level.DEBUG,"add()");
        try {
            // The given object is wrapped as the item's value, and no new BiometricData is built.
            CSASN1Item<CSASN1BiometricData> l_tmp = new CSASN1Item(in_item,
                    0, CSASN1Item.strNull);
            return biometricdata.add(l_tmp);
        } catch(Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL,"add() unknow exception",ex);
            return false;
        }
    }

    @Override
    public boolean add(Object in_item)
    {
        Logger.getLogger(getClass()).log(Level.DEBUG,"boolean add(Object)");
        try {
            // A non-BiometricData argument makes the cast throw, which is caught and logged, and
            // false is returned.
            return add((CSASN1BiometricData)in_item);
        } catch(Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL,"add(Object) unknow exception",ex);
            return false;
        }
    }

    @Override
    public Class getCollectionsClass()
    {
        Logger.getLogger(getClass()).log(Level.DEBUG,"getCollectionsClass()");
        return CSASN1BiometricData.class;
    }
    /**
     * TODO: I need to remake all the others ASN1Type to work as this.*/
    @Override
    public Object get(int index)
    {
        
        Logger.getLogger(getClass()).log(Level.DEBUG,"get(index)");
        // The stored element's name is changed before it is returned, so the list entry is
        // modified too; an index outside 0..size()-1 makes ArrayList.get throw
        // IndexOutOfBoundsException.
        CSASN1BiometricData l_tmp = biometricdata.get(index).getASN1Type();
        l_tmp.setName("biometricdata");
        return l_tmp;
    }

    @Override
    public int size() 
    {
        Logger.getLogger(getClass()).log(Level.DEBUG,"get(index)");
        return biometricdata.size();
    }

    @Override
    public Object clone() 
            throws CloneNotSupportedException 
    {
        return super.clone();
    }
}
