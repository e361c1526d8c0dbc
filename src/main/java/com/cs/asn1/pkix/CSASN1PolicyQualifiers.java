/*
 * Models an ASN.1 SEQUENCE OF policy qualifiers as a list of CSASN1Item wrappers around
 * CSASN1PolicyQualifierInfo. makeContents encodes the list in order, and decodeContents clears the
 * list and then decodes one element per pass until the inherited position reaches the end of the
 * value. add, size, get(int) and getCollectionsClass let generic collection code fill, walk and
 * type the list, and persistence to a POMechanism goes through the inherited save.
 */
package com.cs.asn1.pkix;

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

public class CSASN1PolicyQualifiers extends CSASN1SequenceOf {
// elementi
    @TagName
    public List<CSASN1Item<CSASN1PolicyQualifierInfo>> policyqualifierinfo = new ArrayList<CSASN1Item<CSASN1PolicyQualifierInfo>>();

// costruttore di default
    public CSASN1PolicyQualifiers() {
        nameOfIdentifier = "PolicyQualifiers";
    }

// costruttore di copia
    public CSASN1PolicyQualifiers(CSASN1PolicyQualifiers in_copy) {
        super(in_copy);
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1PolicyQualifiers()");
        try {
            nameOfIdentifier = "PolicyQualifiers";
            // The list reference is shared with in_copy, so adding to it or clearing it through
            // either object changes both.
            policyqualifierinfo = in_copy.policyqualifierinfo;
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }

// metodo di copia
    public void copy(CSASN1PolicyQualifiers in_copy) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
        policyqualifierinfo = in_copy.policyqualifierinfo;
    }

// creazione del campo 'contents'
    public boolean makeContents(byte in_er)
            throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
        try {
            Iterator<CSASN1Item<CSASN1PolicyQualifierInfo>> cit = policyqualifierinfo.iterator();
            while (cit.hasNext()) {
                CSASN1Item<CSASN1PolicyQualifierInfo> l_tmp = cit.next();
                // The boolean from addToContents is ignored, so an element that fails to append is
                // skipped while the method still returns true; an empty list gives empty contents
                // and true.
                addToContents(l_tmp, in_er);
            }
            return true;
        } catch (CSASN1Exception ex) {
            throw ex;
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
            throw new CSASN1Exception(999L,
                    getClass().getCanonicalName(), "error while making the Contents", ex);
        }
    }

// decodifica dell'attributo 'contents'
    public boolean decodeContents(byte in_er)
            throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
        try {
            // Empty contents return false before the clear, so the existing elements survive;
            // otherwise the list is replaced, not added to.
            if (contents.size() <= 0)
                return false;
            policyqualifierinfo.clear();
            // The loop ends only once pos reaches value.size(), so decodeFromContents has to move
            // pos forward for each element; two encoded qualifiers give two passes and two list
            // entries, in encoded order.
            while (pos < value.size()) {
                CSASN1Item<CSASN1PolicyQualifierInfo> l_tmp = new CSASN1Item<CSASN1PolicyQualifierInfo>(CSASN1PolicyQualifierInfo.class, 0,
                        CSASN1Item.strNull);
                decodeFromContents(l_tmp, in_er);
                policyqualifierinfo.add(l_tmp);
            }
            return true;
        } catch (CSASN1Exception ex) {
            throw ex;
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "decodeContents()", ex);
            throw new CSASN1Exception(999L,
                    getClass().getCanonicalName(), "error while decoding the Contents", ex);
        }
    }

// metodo get() di salvataggio su mechanism
    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
        try {
            io_oEncoded.setTitle(getNameOfIdentifier());
            // Elements are persisted through the inherited save and not one by one through each
            // item's get.
            save(oMech);
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
        }
    }

// metodo set() su mechanism
    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
        try {
            // Only the title is set; this method reads no elements back from oMech.
            io_oEncoded.setTitle(getNameOfIdentifier());
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
        }
    }

// metodo per l'aggiunta di un elemento alla lista
    public boolean add(CSASN1PolicyQualifierInfo in_item) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "add()");
        try {
            // The given qualifier info is wrapped with the same 0 and strNull arguments used in
            // decodeContents, so elements added here match decoded ones.
            CSASN1Item<CSASN1PolicyQualifierInfo> l_tmp = new CSASN1Item<CSASN1PolicyQualifierInfo>(in_item, 0, CSASN1Item.strNull);
            return policyqualifierinfo.add(l_tmp);
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "add() unknow exception", ex);
        }

        return false;
    }

// metodo per l'aggiunta di un elemento alla lista
    public boolean add(Object in_item) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "boolean add(Object)");
        try {
            // A non-null argument of another type throws ClassCastException on the cast, which is
            // logged and turns into false; a null passes the cast and goes on to the typed add.
            return add((CSASN1PolicyQualifierInfo) in_item);
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "add(Object) unknow exception", ex);
        }

        return false;
    }

// metodo per ricavare la 'Class' degli elementi della 'Collection'
    public Class getCollectionsClass() {
        Logger.getLogger(getClass()).log(Level.DEBUG, "getCollectionsClass()");
        return CSASN1PolicyQualifierInfo.class;
    }

// recupero del componente di indice 'index'
    public Object get(int index) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
        // An index outside 0 to size()-1 throws IndexOutOfBoundsException from the list, uncaught
        // here; the returned element has its name set to "policyqualifierinfo".
        CSASN1PolicyQualifierInfo l_tmp = policyqualifierinfo.get(index).getASN1Type();
        l_tmp.setName("policyqualifierinfo");
        return l_tmp;
    }

// restituisce il numero di elementi della collection
    public int size() {
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
        return policyqualifierinfo.size();
    }

    public Object clone()
            throws CloneNotSupportedException {
        return super.clone();
    }
}
