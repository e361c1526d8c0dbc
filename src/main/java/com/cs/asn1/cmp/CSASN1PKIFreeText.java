/*
 * Holds a PKIFreeText value as an ordered list of UTF8String items and moves it between that list
 * and the inherited encoded contents. makeContents walks the list in order and hands each item to
 * addToContents. decodeContents clears the list and rebuilds it, decoding items until the read
 * position reaches the end of the value. add, get(int) and size give collection-style access to
 * the same list, and getCollectionsClass reports its element type. The EncodedFormat get and set
 * only set the title, and get also calls save.
 */
package com.cs.asn1.cmp;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1SequenceOf;
import com.cs.asn1.CSASN1UTF8String;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1PKIFreeText extends CSASN1SequenceOf
{

    /**
     * Elements in encoding order. Each entry wraps one CSASN1UTF8String with 0 and strNull, the
     * same arguments that add and decodeContents use.
     */
    @TagName
    public List<CSASN1Item<CSASN1UTF8String>> utf8string;

    public CSASN1PKIFreeText()
    {
        super();
        utf8string = new ArrayList<CSASN1Item<CSASN1UTF8String>>();
        nameOfIdentifier = "PKIFreeText";
    }

    public CSASN1PKIFreeText(CSASN1PKIFreeText in_copy)
    {
        super(in_copy);
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1PKIFreeText()");
        try
        {
            nameOfIdentifier = "PKIFreeText";
            // The list reference is assigned, not duplicated, so this object and in_copy share one
            // list, and an add or decode on either shows in both.
            utf8string = in_copy.utf8string;
        }
        catch (Exception ex)
        {
            Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }

    public void copy(CSASN1PKIFreeText in_copy)
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
        // As in the copy constructor, the list itself is shared with in_copy after super.copy has
        // run.
        utf8string = in_copy.utf8string;
    }

    public boolean makeContents(byte in_er) throws CSASN1Exception
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
        try
        {
            Iterator<CSASN1Item<CSASN1UTF8String>> cit = utf8string.iterator();
            CSASN1Item<CSASN1UTF8String> l_tmp;
            // The result of addToContents is not checked, so this returns true once every element
            // has been passed on; an empty list returns true having added nothing.
            while (cit.hasNext())
            {
                l_tmp = cit.next();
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
            Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
            // Any exception other than CSASN1Exception is logged and wrapped with code 999, so
            // callers see a single exception type.
            throw new CSASN1Exception(999L, getClass().getCanonicalName(),
                                      "error while making the Contents", ex);
        }
    }


    public boolean decodeContents(byte in_er) throws CSASN1Exception
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
        try
        {
            // With empty contents this returns false before the clear below, so the list from an
            // earlier decode or add is kept.
            if (contents.size() <= 0)
            {
                return false;
            }
            // Clearing first makes a repeated decode replace the elements instead of appending to
            // them.
            utf8string.clear();
            CSASN1Item<CSASN1UTF8String> l_tmp;
            // decode one UTF8String after another until the value is consumed
            while (pos < value.size())
            {
                // The loop ends only once pos reaches value.size(), so each decodeFromContents
                // call has to move pos forward. A fresh item each pass keeps list entries distinct
                // objects.
                l_tmp = new CSASN1Item<CSASN1UTF8String>(CSASN1UTF8String.class, 0, CSASN1Item.strNull);
                decodeFromContents(l_tmp, in_er);
                utf8string.add(l_tmp);
            }
            return true;
        }
        catch (CSASN1Exception ex)
        {
            throw ex;
        }
        catch (Exception ex)
        {
            Logger.getLogger(getClass()).log(Level.FATAL, "decodeContents()", ex);
            throw new CSASN1Exception(999L, getClass().getCanonicalName(),
                                      "error while decoding the Contents", ex);
        }
    }


    public void get(EncodedFormat io_oEncoded, POMechanism oMech)
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
        try
        {
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            // The elements are not passed to io_oEncoded one by one here; save receives oMech as
            // given, and any exception is logged and swallowed.
            save(oMech);
        }
        catch (Exception ex)
        {
            Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
        }

    }


    public void set(EncodedFormat io_oEncoded, POMechanism oMech)
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
        try
        {
            // Only the title is written; the list is neither read from io_oEncoded nor changed.
            io_oEncoded.setTitle(this.getNameOfIdentifier());
        }
        catch (Exception ex)
        {
            Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
        }
    }


    public boolean add(CSASN1UTF8String in_item)
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "add()");
        try
        {
            CSASN1Item<CSASN1UTF8String> l_tmp;
            l_tmp = new CSASN1Item<CSASN1UTF8String>(in_item, 0,
                                                     CSASN1Item.strNull);
            return utf8string.add(l_tmp);
        }
        catch (Exception ex)
        {
            Logger.getLogger(getClass()).log(Level.FATAL, "add() unknow exception", ex);
        }
        return false;
    }


    public boolean add(Object in_item)
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "boolean add(Object)");
        try
        {
            // An argument that is not a CSASN1UTF8String makes the cast throw, which is logged and
            // turned into false.
            return this.add((CSASN1UTF8String)in_item);
        }
        catch (Exception ex)
        {
            Logger.getLogger(getClass()).log(Level.FATAL, "add(Object) unknow exception", ex);
        }
        return false;
    }


    public Class getCollectionsClass()
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "getCollectionsClass()");
        // Matches the only element type add(Object) accepts.
        return CSASN1UTF8String.class;

    }


    public Object get(int index)
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
        // There is no range check, so a bad index fails in the list's get and is not caught. The
        // element is renamed "utf8string" before it is returned.
        CSASN1UTF8String l_tmp = this.utf8string.get(index).getASN1Type();
        l_tmp.setName("utf8string");
        return l_tmp;

    }


    public int size()
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
        return this.utf8string.size();

    }


    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
}
