/*
 * Models a SET OF security categories as a list of CSASN1Item wrappers around
 * CSASN1SecurityCategory. makeContents encodes each list element into the parent's contents in
 * list order. decodeContents does the reverse: it rebuilds the list by decoding items until the
 * parent's read position reaches the end of value. The add, get(int), size and getCollectionsClass
 * overrides give generic callers list-style access, and add(Object) casts its argument and
 * delegates to the typed add. The copy constructor and copy share the source's list object rather
 * than building a new one.
 */
package com.cs.asn1.attribcert;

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

public class CSASN1ClearanceSecurityCategories extends CSASN1SetOf
{
    /**
     * Element order here is the order makeContents encodes in and the order in which
     * decodeContents appends decoded items.
     */
    @TagName public List<CSASN1Item<CSASN1SecurityCategory>> securitycategory;
    
    public CSASN1ClearanceSecurityCategories()
    {
        super();
        securitycategory = new ArrayList<CSASN1Item<CSASN1SecurityCategory>>();
        nameOfIdentifier = "ClearanceSecurityCategories";
    }

    public CSASN1ClearanceSecurityCategories(CSASN1ClearanceSecurityCategories in_copy)
    {
        super(in_copy);
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1ClearanceSecurityCategories()");
        try {
            nameOfIdentifier = "ClearanceSecurityCategories";
            // Assigns the reference, so this object and in_copy hold the same list, and an add
            // through either one shows in both.
            securitycategory = in_copy.securitycategory;
        } 
        catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }
    
    public void copy(CSASN1ClearanceSecurityCategories in_copy)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
        securitycategory = in_copy.securitycategory;
    }
    
    @Override
    public boolean makeContents(byte in_er) 
        throws CSASN1Exception 
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
        try {
            // An empty list adds nothing and still returns true. The result of addToContents is
            // not checked, so true means only that no exception occurred.
            Iterator<CSASN1Item<CSASN1SecurityCategory>> cit = securitycategory.iterator();
            while (cit.hasNext()) {
                CSASN1Item<CSASN1SecurityCategory> l_tmp = cit.next();
                addToContents(l_tmp, in_er);
            }
            return true;
        } 
        catch (CSASN1Exception ex) {
            throw ex;
        } 
        catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
            throw new CSASN1Exception(999L, getClass().getCanonicalName(), "error while making the Contents", ex);
        }
    }

    @Override
    public boolean decodeContents(byte in_er) 
        throws CSASN1Exception 
    {    
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
        try {
            // Empty contents return false before the clear below runs, so the list held before the
            // call survives.
            if (contents.size() <= 0) {
                return false;
            }
            securitycategory.clear();
            // Each decodeFromContents call must move super.pos past one item, or this loop never
            // ends. For example, with three encoded categories the loop runs three times and the
            // list ends with three items.
            while (super.pos < super.value.size()) {
                // A fresh wrapper is made for each element, so list items never share a decoded
                // object.
                CSASN1Item<CSASN1SecurityCategory> l_tmp = new CSASN1Item<CSASN1SecurityCategory>(CSASN1SecurityCategory.class, 0, CSASN1Item.strNull);
                decodeFromContents(l_tmp, in_er);
                securitycategory.add(l_tmp);
            }
            return true;
        } 
        catch (CSASN1Exception ex) {
            throw ex;
        } 
        catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "decodeContents()", ex);
            throw new CSASN1Exception(999L, getClass().getCanonicalName(), "error while decoding the Contents", ex);
        }
    }

    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
        try {
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            // Unlike set, which only sets the title, this also calls save with the given
            // mechanism. Exceptions are logged and not rethrown.
            this.save(oMech);
        } 
        catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
        }
    }

    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
        try {
            io_oEncoded.setTitle(this.getNameOfIdentifier());
        } 
        catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
        }
    }

    public boolean add(CSASN1SecurityCategory in_item)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "add()");
        try {
            CSASN1Item<CSASN1SecurityCategory> l_tmp = new CSASN1Item<CSASN1SecurityCategory>(in_item, 0, CSASN1Item.strNull);
            return securitycategory.add(l_tmp);
        } 
        catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "add() unknow exception", ex);
        }
        return false;
    }
    
    @Override
    public boolean add(Object in_item)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "boolean add(Object)");
        try {
            // An object of another type raises ClassCastException, which is logged and turns into
            // a false return.
            return add((CSASN1SecurityCategory)in_item);
        } 
        catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "add(Object) unknow exception", ex);
        }
        return false;
    }

    @Override
    public Class getCollectionsClass()
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "getCollectionsClass()");
        // Reports the element type, which is the same class add(Object) casts to.
        return CSASN1SecurityCategory.class;
    }
    
    @Override
    public Object get(int index)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");
        // Renames the stored element itself, so the name stays set after the call. An index
        // outside 0..size()-1 throws from List.get and is not caught here.
        CSASN1SecurityCategory l_tmp = securitycategory.get(index).getASN1Type();
        l_tmp.setName("securitycategory");
        return l_tmp;
    }
    
    @Override
    public int size()
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");
        return securitycategory.size();
    }

    @Override
    public Object clone()
        throws CloneNotSupportedException
    {
        return super.clone();
    }
}
