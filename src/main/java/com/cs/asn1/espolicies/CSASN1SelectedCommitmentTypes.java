/*
 * Holds a SEQUENCE OF commitment-type choices as a list of CSASN1Item wrappers and converts
 * between that list and the encoded contents. makeContents walks the list in order and appends
 * each item through addToContents. decodeContents clears the list and rebuilds it from the data
 * until the read position reaches the end of the value. add, get(int), size and
 * getCollectionsClass give the inherited sequence-of code typed access to the elements, while get
 * and set only label the output before deferring to inherited code.
 */
package com.cs.asn1.espolicies;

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

public class CSASN1SelectedCommitmentTypes extends CSASN1SequenceOf 
{
    
    /**
     * Elements in encoding order; the copy constructor and copy() assign this reference, so a copy
     * shares one list with its source and edits through either object show in both.
     */
    @TagName
    public List<CSASN1Item<CSASN1SelectedCommitmentTypesChoice>> selectedcommitmenttypeschoice = new ArrayList<>();
    
    public CSASN1SelectedCommitmentTypes()
    {
        super();
        nameOfIdentifier = "SelectedCommitmentTypes";
    }

    public CSASN1SelectedCommitmentTypes(CSASN1SelectedCommitmentTypes in_copy)
    {
        super(in_copy);
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1SelectedCommitmentTypes()");
        try
        {
            nameOfIdentifier = "SelectedCommitmentTypes";
            this.selectedcommitmenttypeschoice = in_copy.selectedcommitmenttypeschoice;
        }
        catch(Exception ex)
        {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }

    public void copy(CSASN1SelectedCommitmentTypes in_copy)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
        this.selectedcommitmenttypeschoice = in_copy.selectedcommitmenttypeschoice;
    }

    /**
     * Items are emitted in list order, so adding A then B encodes A then B. The result of
     * addToContents is not consulted, so true comes back after the loop, also for an empty list.
     * Other exceptions are logged and wrapped in a CSASN1Exception.
     */
    @Override
    public boolean makeContents(byte in_er) throws CSASN1Exception
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
        try
        {
            Iterator<CSASN1Item<CSASN1SelectedCommitmentTypesChoice>> cit = selectedcommitmenttypeschoice.iterator();
            while (cit.hasNext())
            {
                CSASN1Item<CSASN1SelectedCommitmentTypesChoice> l_tmp = cit.next();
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
            Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
            throw new CSASN1Exception(999, this.getClass().getCanonicalName(), "error while making the Contents", ex);
        }
    }

    /**
     * Empty contents returns false and leaves the list alone. Otherwise the list is cleared first,
     * so decoding three encoded elements leaves exactly three items even after an earlier decode.
     */
    @Override
    public boolean decodeContents(byte in_er) throws CSASN1Exception
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
        try
        {
            if (contents.size() <= 0)
                return false;
            selectedcommitmenttypeschoice.clear();
            // Each pass relies on decodeFromContents moving pos past one element, so the element
            // count comes from the data rather than from any stored size.
            while (pos < value.size())
            {
                CSASN1Item<CSASN1SelectedCommitmentTypesChoice>l_tmp = new CSASN1Item(CSASN1SelectedCommitmentTypesChoice.class, 0, CSASN1Item.strNull);
                decodeFromContents(l_tmp, in_er);
                selectedcommitmenttypeschoice.add(l_tmp);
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
            throw new CSASN1Exception(999, this.getClass().getCanonicalName(), "error while decoding the Contents", ex);
        }
    }

    /**
     * Sets the title to this type's identifier, then hands the mechanism to the inherited save;
     * failures are logged and swallowed, so the caller sees no error.
     */
    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
        try
        {
            io_oEncoded.setTitle(getNameOfIdentifier());
            save(oMech);
        } 
        catch (Exception ex)
        {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
        }
    }

    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
        try
        {
            io_oEncoded.setTitle(getNameOfIdentifier());
        } 
        catch (Exception ex)
        {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
    
    public boolean add(CSASN1SelectedCommitmentTypesChoice in_item)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "add()");
        try
        {
            CSASN1Item<CSASN1SelectedCommitmentTypesChoice> l_tmp = new CSASN1Item<> (in_item, 0, CSASN1Item.strNull);
            return selectedcommitmenttypeschoice.add(l_tmp);
        } 
        catch (Exception ex)
        {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "add() unknow exception", ex);
        }
        return false;
    }

    /**
     * Generic entry point: an object of another type fails the cast, which is caught, logged and
     * reported as false instead of thrown.
     */
    @Override
    public boolean add(Object in_item)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "boolean add(Object)");
        try
        {
            return add((CSASN1SelectedCommitmentTypesChoice) in_item);
        }
        catch(Exception ex)
        {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "add(Object) unknow exception", ex);
        }
        return false;
    }

    @Override
    public Class getCollectionsClass()
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "getCollectionsClass()");
        return CSASN1SelectedCommitmentTypesChoice.class;
    }

    /**
     * Unwraps the element and names it after the list field before returning it; an index outside
     * 0..size()-1 throws from List.get, since nothing here catches it.
     */
    @Override
    public Object get(int index)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");
        CSASN1SelectedCommitmentTypesChoice l_tmp = selectedcommitmenttypeschoice.get(index).getASN1Type();
        l_tmp.setName("selectedcommitmenttypeschoice");
        return l_tmp;
    }

    @Override
    public int size()
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");
        return selectedcommitmenttypeschoice.size();
    }
    
}
