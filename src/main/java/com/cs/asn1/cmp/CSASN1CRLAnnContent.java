/*
 * Models a SEQUENCE OF certificate lists, with each element wrapped in a CSASN1Item and kept in
 * certificatelist. makeContents appends the items in list order. decodeContents clears the list
 * and rebuilds it from the parent's contents until pos reaches value.size(). The add, get(int) and
 * size overrides give the parent typed access to the elements. get(EncodedFormat) sets the title
 * and calls save with the mechanism, while set only sets the title.
 */
package com.cs.asn1.cmp;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1SequenceOf;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1CertificateList;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/*
 * CRLAnnContent ::= SEQUENCE OF CertificateList
 */
public class CSASN1CRLAnnContent extends CSASN1SequenceOf{
    @TagName
    public List< CSASN1Item<CSASN1CertificateList> > certificatelist;

    public CSASN1CRLAnnContent() {
        // With this empty list, makeContents appends nothing and returns true.
        certificatelist = new ArrayList < CSASN1Item<CSASN1CertificateList> >();
        nameOfIdentifier = "CRLAnnContent";
    }

    public CSASN1CRLAnnContent(CSASN1CRLAnnContent in_copy){
        super(in_copy);
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1CRLAnnContent()");
        try {
            nameOfIdentifier="CRLAnnContent";
            // The list itself is shared with in_copy, not duplicated, so an add or a
            // decodeContents on either object changes both.
            certificatelist=in_copy.certificatelist;
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }
    /**
     * 
     * @param in_copy
     */
    public void copy(CSASN1CRLAnnContent in_copy) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
        // This is the same sharing as in the copy constructor: after the call, both objects hold
        // one list.
        certificatelist=in_copy.certificatelist;
    }
    /**
     * makeContents()
     * @param er
     * @return boolean true for success, otherwise false
     * @throws CSASN1Exception
     */
    @Override
    public boolean makeContents(byte er) throws CSASN1Exception {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
        try {
            Iterator<CSASN1Item<CSASN1CertificateList>> cit;
            cit=certificatelist.iterator();
            while(cit.hasNext()){
                CSASN1Item<CSASN1CertificateList> l_tmp=cit.next();
                // Stops at the first item that addToContents refuses. With three items where the
                // second fails, the first has already been appended and the third is never tried.
                if(!this.addToContents(l_tmp, er)) return false;
            }
            return true;
        } catch (CSASN1Exception ex) {
            // A CSASN1Exception passes through unchanged. Any other exception is logged and
            // wrapped with code 999.
            throw ex;
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
            throw new CSASN1Exception(999L, this.getClass().getCanonicalName(), "error while making the Contents", ex);
        }
    }

    /**
     * decodeContents()
     * @param er
     * @return boolean true for success, otherwise false
     * @throws CSASN1Exception
     */
    @Override
    public boolean decodeContents(byte er) throws CSASN1Exception {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
        try {
            // Empty contents returns false before the clear below, so the existing elements are
            // kept.
            if(this.contents.size()<=0) return false;
            // The list is cleared first so that decoding replaces the earlier elements instead of
            // appending to them.
            certificatelist.clear();
            // The loop ends only when pos reaches value.size(), so each decodeFromContents call
            // must move pos forward. One wrapper is added per pass.
            while(this.pos<value.size()){
                // A fresh wrapper is made for each element, so no two list entries share one.
                CSASN1Item<CSASN1CertificateList> l_tmp=new CSASN1Item<CSASN1CertificateList>(CSASN1CertificateList.class,0,CSASN1Item.strNull);
                this.decodeFromContents(l_tmp, er);
                certificatelist.add(l_tmp);
            }
            return true;
        } catch (CSASN1Exception ex) {
            throw ex;
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "decodeContents()", ex);
            throw new CSASN1Exception(999L, this.getClass().getCanonicalName(), "error while decoding the Contents", ex);
        }
    }

    @Override
    public void get(EncodedFormat io_oEncoded,final POMechanism oMech) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
        try {
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.save(oMech);
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
        }
    }

    @Override
    public void set(EncodedFormat io_oEncoded,final POMechanism oMech) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
        try {
            // Only the title is set. No element is read from io_oEncoded here.
            io_oEncoded.setTitle(this.getNameOfIdentifier());
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
        }
    }
    /**
     * add()
     * @param in_item
     * @return boolean true for success,otherwise false
     */
    public boolean add(CSASN1CertificateList in_item) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "add()");
        try {
            // The given list is wrapped with the same arguments that decodeContents uses for its
            // elements.
            CSASN1Item<CSASN1CertificateList> l_tmp=new CSASN1Item<CSASN1CertificateList>(in_item,0,CSASN1Item.strNull);
            return certificatelist.add(l_tmp);
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "add() unknow exception", ex);
            return false;
        }
    }
    /**
     * 
     * @param in_item
     * @return boolean true for success ,otherwise false
     */
    @Override
    public boolean add(Object in_item) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "boolean add(Object)");
        try {
            // An argument that is not a CSASN1CertificateList throws ClassCastException, which is
            // caught and turned into false.
            return add((CSASN1CertificateList)in_item);
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "add(Object) unknow exception", ex);
            return false;
        }
    }
    /**
     * 
     * @return Class Class of this CSASN1SequenceOf's collections
     */
    @Override
    public Class getCollectionsClass() {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "getCollectionsClass()");
        // This matches the cast in add(Object) and the type that decodeContents creates.
        return CSASN1CertificateList.class;
    }
    /**
     * get()
     * @param index
     * @return Object
     */
    @Override
    public Object get(int index) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");
        // The element is renamed before it is returned. An index outside 0 to size()-1 makes
        // List.get throw, and that exception is not caught here.
        CSASN1CertificateList l_tmp=certificatelist.get(index).getASN1Type();
        l_tmp.setName("certificatelist");
        return l_tmp;
    }
    
    /**
     * size()
     * @return int the size of this CSASN1SequenceOf
     */
    @Override
    public int size() {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");
        // This counts the wrappers in the list. After decodeContents, that is one per decoded
        // element.
        return certificatelist.size();
    }
    /**
     * clone()
     * @return Object
     * @throws CloneNotSupportedException
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
