/*
 * Ordered, repeatable list of TeletexOrganizationalUnitName elements, each held in a CSASN1Item
 * wrapper. add appends new wrapped elements, decodeContents replaces the whole list with the
 * elements found in the encoded contents, and makeContents writes them out again in list order.
 * get(int), size and getCollectionsClass give generic collection code indexed access and the
 * element class. For persistence, get titles the output and calls save, while set only titles it.
 */
package com.cs.asn1.x400;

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

public class CSASN1TeletexOrganizationalUnitNames
        extends CSASN1SequenceOf {

    /**
     * Element order here is the encoding order; copies made by the copy constructor or by copy
     * point at this same list.
     */
    @TagName
    public List<CSASN1Item<CSASN1TeletexOrganizationalUnitName>> teletexorganizationalunitname =
            new ArrayList<CSASN1Item<CSASN1TeletexOrganizationalUnitName>>();
    
    public CSASN1TeletexOrganizationalUnitNames() {
        super();
        nameOfIdentifier = "TeletexOrganizationalUnitNames";
    }
    
    public CSASN1TeletexOrganizationalUnitNames(CSASN1TeletexOrganizationalUnitNames in_copy) {
        super(in_copy);
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1TeletexOrganizationalUnitNames()");
        try {
            // Assigned after super(in_copy), so this identifier name wins over anything the
            // superclass copy set.
            nameOfIdentifier = "TeletexOrganizationalUnitNames";
            // Only the list reference is copied, so both objects see every later add, clear or
            // decode made through either one.
            teletexorganizationalunitname    = in_copy.teletexorganizationalunitname;
        }
        catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }
    
    public void copy(CSASN1TeletexOrganizationalUnitNames in_copy) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
        // As in the copy constructor, the list is shared, and a decodeContents on either object
        // empties the list the other one holds.
        teletexorganizationalunitname    = in_copy.teletexorganizationalunitname;
    }
    
    @Override
    public boolean makeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
        try {
            Iterator<CSASN1Item<CSASN1TeletexOrganizationalUnitName>> cit = teletexorganizationalunitname.iterator();
            // addToContents results are ignored, so the method returns true after visiting each
            // element, including the case of an empty list, where nothing is added.
            while (cit.hasNext()) {
                CSASN1Item<CSASN1TeletexOrganizationalUnitName> l_tmp = cit.next();
                addToContents(l_tmp, in_er);
            }
            return true;
        }
        catch (CSASN1Exception ex) {
            throw ex;
        }
        catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
            // Exceptions that are not CSASN1Exception are logged and replaced by a CSASN1Exception
            // with code 999, keeping the original as the cause.
            throw new CSASN1Exception(999, getClass().getCanonicalName(),
                    "error while making the Contents", ex);
        }
    }
    
    @Override
    public boolean decodeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
        try {
            // With empty contents the method returns false before the clear, so previously held
            // names survive.
            if (contents.size() <= 0)
                return false;
            // Emptied first so that decoding yields exactly the encoded elements instead of adding
            // them after the old ones.
            teletexorganizationalunitname.clear();
            // One element is decoded per pass, and the loop stops only once pos reaches
            // value.size(), so each decodeFromContents call has to advance pos. Three encoded
            // names give three passes and a list of size 3.
            while (pos < value.size()) {
                CSASN1Item<CSASN1TeletexOrganizationalUnitName> l_tmp = 
                        new CSASN1Item<CSASN1TeletexOrganizationalUnitName>(CSASN1TeletexOrganizationalUnitName.class, 0, CSASN1Item.strNull);
                decodeFromContents(l_tmp, in_er);
                teletexorganizationalunitname.add(l_tmp);
            }
            return true;
        }
        catch (CSASN1Exception ex) {
            throw ex;
        }
        catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "decodeContents()", ex);
            throw new CSASN1Exception(999, getClass().getCanonicalName(),
                    "error while decoding the Contents", ex);
        }
    }
    
    //@formatter:off
    ///////////////////////////////////////////////////////////////////////////////
    //                                                                           //
    //  Persistence Framework Methods                                            //
    //                                                                           //
    ///////////////////////////////////////////////////////////////////////////////

    /**
     * <br>Method get         :  Create the encodedformat from the object.</br>
     * @param io_oEncoded       encodedformat to be created.
     * @param oMech             storage mechanism.
     */
    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
        try {
            io_oEncoded.setTitle(getNameOfIdentifier());
            // No element is written to io_oEncoded directly; after the title is set, the remaining
            // work is left to save(oMech).
            save(oMech);
        }
        catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
        }
    }

    /**
     * <br>Method set         :  Sets the title of the encodedformat.</br>
     * @param io_oEncoded       encodedformat to be titled.
     * @param oMech             storage mechanism.
     */
    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
        try {
            // io_oEncoded is not read, and the element list stays unchanged.
            io_oEncoded.setTitle(getNameOfIdentifier());
        }
        catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
        }
    }
    //@formatter:on
    
    public boolean add(CSASN1TeletexOrganizationalUnitName in_item) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "add()");
        try {
            // Wraps the element with 0 and strNull, the same arguments decodeContents uses, and
            // returns the list's add result.
            CSASN1Item<CSASN1TeletexOrganizationalUnitName> l_tmp = 
                new CSASN1Item<CSASN1TeletexOrganizationalUnitName>(in_item, 0, CSASN1Item.strNull);
            return teletexorganizationalunitname.add(l_tmp);
        }
        catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "add() unknow exception", ex);
            return false;
        }
    }

    @Override
    public boolean add(Object in_item) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "boolean add(Object)");
        try {
            // An argument of another type makes the cast fail, and the resulting
            // ClassCastException is logged and reported as false.
            return add((CSASN1TeletexOrganizationalUnitName) in_item);
        }
        catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "add(Object) unknow exception", ex);
            return false;
        }
    }
    
    @Override
    public Class getCollectionsClass() {
        Logger.getLogger(getClass()).log(Level.DEBUG, "getCollectionsClass()");
        return CSASN1TeletexOrganizationalUnitName.class;
    }

    @Override
    public Object get(int index) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
        // List.get throws for an index below 0 or at least size(), and that exception is not
        // caught here.
        CSASN1TeletexOrganizationalUnitName l_tmp = teletexorganizationalunitname.get(index).getASN1Type();
        // The name is set on the object that getASN1Type returns, and that same object is
        // returned.
        l_tmp.setName("teletexorganizationalunitname");
        return l_tmp;
    }

    @Override
    public int size() {
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
        // Returns the number of wrapped elements, which is the upper bound, exclusive, for
        // get(int).
        return teletexorganizationalunitname.size();
    }
    
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

}
