/*
 * Holds a repeated list of policy qualifier entries, each a CSASN1PolicyQualifierInfo wrapped in a
 * CSASN1Item, and converts it to and from encoded contents through the CSASN1SequenceOf base.
 * Encoding walks the list in order through makeContents. Decoding in decodeContents clears the
 * list and rebuilds it one entry per pass until pos reaches value.size(). Callers fill the list
 * with add, or read it through size and get(int), which unwraps the stored item. The copy
 * constructor and copy assign the source's list reference, so afterwards both objects work on one
 * and the same list.
 */
package com.cs.asn1.x509;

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

public class CSASN1PolicyQualifiersInfo extends CSASN1SequenceOf {
    @TagName
    public List<CSASN1Item<CSASN1PolicyQualifierInfo>> policyqualifierinfo = new ArrayList<CSASN1Item<CSASN1PolicyQualifierInfo>>();

    public CSASN1PolicyQualifiersInfo() {
        nameOfIdentifier = "PolicyQualifiersInfo";
    }

    public CSASN1PolicyQualifiersInfo(CSASN1PolicyQualifiersInfo in_copy) {
        super(in_copy);
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1PolicyQualifiersInfo()");

        try {
            nameOfIdentifier = "PolicyQualifiersInfo";
            policyqualifierinfo = in_copy.policyqualifierinfo;
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }

    public void copy(CSASN1PolicyQualifiersInfo in_copy) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);

        policyqualifierinfo = in_copy.policyqualifierinfo;
    }

    @Override
    public boolean makeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");

        try {
            CSASN1Item l_tmp;

            // Entries go to addToContents in list order. An empty list adds nothing and still
            // yields true. Only an exception ends the walk early.
            Iterator cit = policyqualifierinfo.iterator();

            while (cit.hasNext()) {
                l_tmp = (CSASN1Item) cit.next();

                addToContents(l_tmp, in_er);
            }

            return true;
        } catch (CSASN1Exception ex) {
            throw ex;
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
            throw new CSASN1Exception(999,this.getClass().getCanonicalName(),"error while making the Contents", ex);
        }
    }

    @Override
    public boolean decodeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");

        try {
            // Empty contents return false before the list is cleared, so entries held from before
            // stay in place.
            if (contents.size() <= 0) {
                return false;
            }

            CSASN1Item l_tmp;
            policyqualifierinfo.clear();

            // Each pass builds a fresh item bound to CSASN1PolicyQualifierInfo. The loop ends only
            // when pos reaches value.size(), so every decodeFromContents call must move pos
            // forward for decoding to finish. If each call consumes one encoded qualifier,
            // contents holding two give two passes and a list of size 2.
            while (pos < value.size()) {
                l_tmp = new CSASN1Item(CSASN1PolicyQualifierInfo.class, 0, CSASN1Item.strNull);

                decodeFromContents(l_tmp, in_er);
                policyqualifierinfo.add(l_tmp);
            }

            return true;
        } catch (CSASN1Exception ex) {
            throw ex;
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "decodeContents()", ex);
            throw new CSASN1Exception(999,this.getClass().getCanonicalName(),"error while decoding the Contents", ex);
        }
    }

    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");

        try {
            io_oEncoded.setTitle(getNameOfIdentifier());
            // Only the title and save(oMech) are done here. The list entries are not written one
            // by one into io_oEncoded, and exceptions are logged and swallowed.
            save(oMech);
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
        }
    }

    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "set()");

        try {
            // Only the title is set. policyqualifierinfo is not filled from io_oEncoded, so
            // entries come from add or decodeContents.
            io_oEncoded.setTitle(getNameOfIdentifier());

        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
        }
    }

    public boolean add(CSASN1PolicyQualifierInfo in_item) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "add()");

        CSASN1Item<CSASN1PolicyQualifierInfo> l_tmp;

        try {
            // The given object is wrapped in a new CSASN1Item with the same 0 and strNull
            // arguments that decodeContents uses, so added and decoded entries are stored alike.
            // The result is that of ArrayList.add.
            l_tmp = new CSASN1Item<CSASN1PolicyQualifierInfo>(in_item, 0, CSASN1Item.strNull);
            return policyqualifierinfo.add(l_tmp);
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "add() unknow exception", ex);
            return false;
        }
    }

    @Override
    public boolean add(Object in_item) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "boolean add(Object)");
        try {
            // An argument of another type raises ClassCastException here. It is caught, logged and
            // reported as false instead of propagating.
            return add((CSASN1PolicyQualifierInfo)in_item);
        }catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "add(Object) unknow exception", ex);
            return false;
        }
    }

    @Override
    public Class getCollectionsClass() {
        Logger.getLogger(getClass()).log(Level.DEBUG, "getCollectionsClass()");
        return CSASN1PolicyQualifierInfo.class;
    }

    @Override
    public Object get(int index){
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
        // The stored item is unwrapped with getASN1Type, and its name is set to
        // "policyqualifierinfo" on the element held in the list itself. An index outside
        // 0..size()-1 makes List.get throw IndexOutOfBoundsException, which is not caught.
        CSASN1PolicyQualifierInfo l_tmp = (CSASN1PolicyQualifierInfo)((CSASN1Item)policyqualifierinfo.get(index)).getASN1Type();
        l_tmp.setName("policyqualifierinfo");
        return l_tmp;
    }

    @Override
    public int size() {
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
        return policyqualifierinfo.size();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
