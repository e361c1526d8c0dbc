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

/**
 * from Rfc3852:
 *   RecipientInfos ::= SET SIZE (1..MAX) OF RecipientInfo
 */
public class CSASN1RecipientInfos extends CSASN1SetOf
{
    /**
     * Each entry wraps one RecipientInfo. decodeContents rebuilds this list, and add appends to
     * it.
     */
    @TagName
    public List<CSASN1Item<CSASN1RecipientInfo>> recipientinfo = new ArrayList<CSASN1Item<CSASN1RecipientInfo>>();

    /***************************************************************************
     * Default Constructor.
     */
    public CSASN1RecipientInfos()
    {
        super();
        this.nameOfIdentifier = "RecipientInfos";
    }

    /***************************************************************************
     * Explicit constructor: make an identical copy of the source object
     * and assign it to the new object.
     * @param in_copy the source object.
     */
    public CSASN1RecipientInfos(CSASN1RecipientInfos in_copy)
    {
        // The list is assigned by reference, so this object and in_copy share one list, and an add
        // on either is seen by both.
        super(in_copy);
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1RecipientInfos()");
        try
        {
            this.nameOfIdentifier = "RecipientInfos";
            this.recipientinfo = in_copy.recipientinfo;
        }
        catch(Exception ex)
        {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }

    /***************************************************************************
     * Explicit copy method: make an identical copy of the source object
     * and assigns it to the new object.
     * @param in_copy the source CSASN1RecipientInfos object.
     */
    public void copy(CSASN1RecipientInfos in_copy)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
        // Shares the list with in_copy, as the copy constructor does.
        this.recipientinfo = in_copy.recipientinfo;
    }

    /***************************************************************************
     * Overridden method which builds
     * the contents from the the RecipientInfo's to the contents list
     * ; next, the encoded role is applied if needed.
     *
     * @param in_er Encoding Role to apply to the object.
     * @return <b>true</b>: if the contents was built successfully.
     */
    @Override
    public boolean makeContents(byte in_er) throws CSASN1Exception
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
        try
        {
            // Every entry is appended in list order. The boolean from addToContents is ignored, so
            // this method returns true unless an exception is thrown, even for an empty list.
            Iterator<CSASN1Item<CSASN1RecipientInfo>> cit = this.recipientinfo.iterator();
            while (cit.hasNext())
            {
                CSASN1Item<CSASN1RecipientInfo> l_tmp = cit.next();
                this.addToContents(l_tmp, in_er);
            }
        }
        catch(CSASN1Exception ex)
        {
            throw ex;
        }
        catch(Exception ex)
        {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
            // Non-encoding exceptions are wrapped with code 999. CSASN1Exception passes through
            // unchanged.
            throw new CSASN1Exception(999L, this.getClass().getCanonicalName(), "error while making the Contents", ex);
        }
        return true;
    }

    /***************************************************************************
     * Overridden method that extracts the
     * CSASN1RecipientInfo's from the contents list(if present)
     * to initialize the instances variable contained in the object.
     *
     * @param in_er Encoding Role to remove from the contents(if present)
     * before to decode them.
     *
     * @return <b>true</b>: if the contents was decoded;
     *                       <b>false</b>: if the contents is empty.
     */
    @Override
    public boolean decodeContents(byte in_er) throws CSASN1Exception
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
        try
        {
            // Empty contents returns false and leaves the current list as it was, since clearing
            // happens only after this check.
            if (this.contents.size() <= 0)
            {
                return false;
            }
            // Cleared so that decoding again replaces the entries instead of appending to them.
            this.recipientinfo.clear();

            // The loop ends only if decodeFromContents moves pos forward. Each pass creates a
            // fresh item, so no decoded entry shares an item with another.
            while (this.pos < this.value.size())
            {
                CSASN1Item<CSASN1RecipientInfo> l_tmp = new CSASN1Item<CSASN1RecipientInfo>(CSASN1RecipientInfo.class, 0, CSASN1Item.strNull);
                this.decodeFromContents(l_tmp, in_er);
                this.recipientinfo.add(l_tmp);
            }
        }
        catch(CSASN1Exception ex)
        {
            throw ex;
        }
        catch(Exception ex)
        {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "decodeContents()", ex);
            throw new CSASN1Exception(999L, this.getClass().getCanonicalName(), "error while decoding the Contents", ex);
        }
        return true;
    }

    /***************************************************************************
     * Overridden get(..) method; it sets the title of io_oEncoded and
     * saves this object with the given mechanism.
     *
     * @param io_oEncoded a EncodedFormat representing this CSASN1RecipientInfos member name
     * and value.
     * @param oMech In memory mechanism implemented by the store file.
     */
    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
        try
        {
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            // Only the title is set and the whole object is saved through oMech. No per-member map
            // is written, unlike the single-value types.
            this.save(oMech);
        }
        catch(Exception ex)
        {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
        }
    }

    /***************************************************************************
     * Overridden set(..) method; it only sets the title of io_oEncoded.
     *
     * @param io_oEncoded a EncodedFormat representing this CSASN1RecipientInfos member name
     * and value.
     * @param oMech In memory mechanism implemented by the store file.
     */
    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
        try
        {
            // Only the title is set. The list is not filled from io_oEncoded here.
            io_oEncoded.setTitle(this.getNameOfIdentifier());
        }
        catch(Exception ex)
        {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
        }
    }

    /**
     * Wraps in_item in a new item with the same 0 and strNull arguments the decode loop uses.
     * Returns the List.add result, or false if an exception was logged.
     */
    public boolean add(CSASN1RecipientInfo in_item)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "add()");
        try
        {
            CSASN1Item<CSASN1RecipientInfo> l_tmp = new CSASN1Item<CSASN1RecipientInfo>(in_item, 0, CSASN1Item.strNull);
            return this.recipientinfo.add(l_tmp);
        }
        catch(Exception ex)
        {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "add() unknow exception", ex);
        }
        return false;
    }

    /**
     * A value that is not a CSASN1RecipientInfo fails the cast. That failure is logged and
     * reported as false, not thrown.
     */
    @Override
    public boolean add(Object in_item)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "boolean add(Object)");
        try
        {
            return this.add((CSASN1RecipientInfo)in_item);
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
        // Element type for callers that build entries generically.
        return CSASN1RecipientInfo.class;
    }

    @Override
    public Object get(int index)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");
        // An index outside 0 to size()-1 throws from List.get, as nothing here catches it. The
        // name is set on the object getASN1Type returns before it is handed out.
        CSASN1RecipientInfo l_tmp = this.recipientinfo.get(index).getASN1Type();
        l_tmp.setName("recipientinfo");
        return l_tmp;
    }

    @Override
    public int size()
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");
        // Counts list entries, not encoded contents, so it reflects add and decodeContents but not
        // makeContents.
        return this.recipientinfo.size();
    }

    /***************************************************************************
     * Creates and returns a identical copy of the source object.
     *
     * @return the copy of the source object.
     */
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
}
