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

/**
 * ASN.1 GeneralSubtrees 
 * GeneralSubtrees ::= SEQUENCE SIZE (1..MAX) OF GeneralSubtree 
 * @see GeneralSubtree 
 * 
 */
public class CSASN1GeneralSubtrees extends CSASN1SequenceOf {
    /**
     * One entry per GeneralSubtree, kept in encoding order. makeContents writes the entries in
     * this order, and decodeContents refills the list in the order they are read.
     */
    @TagName 
    public List < CSASN1Item < CSASN1GeneralSubtree > >  generalsubtree = new ArrayList < CSASN1Item < CSASN1GeneralSubtree > > ();    
    /**
     *  GeneralSubtrees.
     *  PUBLIC constructor.
     */
    public CSASN1GeneralSubtrees() {
        super();
        // Set after super() so this name replaces any name the base constructor gave.
        nameOfIdentifier = "GeneralSubtrees";
    }

    /**
     * GeneralSubtrees.
     *  PUBLIC constructor.
     *  @param in_copy a CSASN1GeneralSubtrees containing data.
     */
    public CSASN1GeneralSubtrees(CSASN1GeneralSubtrees in_copy) {
        super(in_copy);
        Logger.getLogger(this.getClass()).log(Level.DEBUG, 
                "CSASN1GeneralSubtrees()");
        try {
            nameOfIdentifier = "GeneralSubtrees";
            // The list object is duplicated, not shared with in_copy. Adding to or clearing either
            // object's list leaves the other's as it was; the elements themselves are shared.
            this.generalsubtree = new ArrayList < CSASN1Item < CSASN1GeneralSubtree > > (in_copy.generalsubtree);
        }  catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, 
                    "constructor()", ex);
        }
    }

    /**
     * copy.
     * PUBLIC copy method.
     *  @param in_copy a CSASN1GeneralSubtrees containing data.
     */
    public void copy(CSASN1GeneralSubtrees in_copy) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
        // As in the copy constructor, this object gets its own list of in_copy's elements.
        this.generalsubtree = new ArrayList < CSASN1Item < CSASN1GeneralSubtree > > (in_copy.generalsubtree);
    }

    /**
     * makeContents.
     *  PUBLIC makeContents method.
     *  @param in_er is the encoding rule(BER,CER or CER).
     *  @return boolean true if the makeContents has successed
     *      else false.
     * @throws CSASN1Exception when an error made by user.
     */
    public boolean makeContents(final byte in_er) 
    throws CSASN1Exception {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
        try {
            // Items are written in list order. An empty list adds nothing and still returns true.
            // Any exception other than CSASN1Exception is logged and rethrown wrapped with code
            // 999.
            for (Iterator < CSASN1Item< CSASN1GeneralSubtree> >  cit 
                    = this.generalsubtree.iterator() ; cit.hasNext(); ) {
                CSASN1Item< CSASN1GeneralSubtree> l_tmp = cit.next();
                this.addToContents(l_tmp, in_er);
            }
            return true;
        } catch (CSASN1Exception ex) {
            throw ex;
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, 
                    "makeContents()", ex);
            throw new CSASN1Exception(999L, this.getClass().
                    getCanonicalName(), "error while making the Contents", ex);
        }
    }
    
    /**
     * decodeContents.
     *  PUBLIC decodeContents method.
     *  @param in_er is the encoding rule(BER,CER or CER).
     *  @return boolean true if the decodeContents has successed
     *      else false.
     * @throws CSASN1Exception when an error made by user.
     */
    public boolean decodeContents(final byte in_er) 
    throws CSASN1Exception {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
        try {
            // With no contents the method returns false before clearing, so items from an earlier
            // decode stay in the list.
            if (this.contents.size() <= 0) {
                return false;
            }
            // Cleared so a second decode replaces the earlier entries rather than appending to
            // them.
            this.generalsubtree.clear();
            // The loop ends only when pos reaches the end of value. Each decodeFromContents call
            // must move pos forward, or the loop never ends.
            while (this.pos < this.value.size()) {
                // A fresh item is made for each element, so every list entry is a distinct object.
                CSASN1Item <CSASN1GeneralSubtree> l_tmp = 
                    new CSASN1Item<CSASN1GeneralSubtree>(
                        CSASN1GeneralSubtree.class, 0, CSASN1Item.strNull);
                this.decodeFromContents(l_tmp, in_er);
                this.generalsubtree.add(l_tmp);
            }
            return true;
        } catch (CSASN1Exception ex) {
            throw ex;
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, 
                    "decodeContents()", ex);
            throw new CSASN1Exception(999L, this.getClass().
                    getCanonicalName(), "error while decoding the Contents", ex);
        }
    }
    
    /**
     * get.
     *  PUBLIC get method.
     *  @param io_oEncoded is the encoded structure no way to know the 'type'
     *      of the structure we must set its 'title'.
     *  @param oMech is the persistence mechanism 
     */
    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
        try {
            // Only the title is set and the object saved through oMech. Failures are logged and
            // swallowed, so the caller gets no sign of them.
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.save(oMech);
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
        }
    }
    
    /**
     * set.
     *  PUBLIC set method.
     *  @param io_oEncoded is the encoded structure no way to know the 'type'
     *      of the structure we must set its 'title'.
     *  @param oMech is the persistence mechanism 
     */
    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
        try {
            // Only the title is set here; the item list is not touched.
            io_oEncoded.setTitle(this.getNameOfIdentifier());
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
        }
    }

    /**
     * add.
     *  Add a CSASN1GeneralSubtree object to the CSASN1GeneralSubtrees object.
     *  @param in_item is the object to add
     *  @return boolean is True if the item has added eles False.
     */
    public boolean add(CSASN1GeneralSubtree in_item) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, 
                "add()");
        try {
            // Wrapped the same way decodeContents builds its items, so added and decoded entries
            // look alike to makeContents.
            CSASN1Item<CSASN1GeneralSubtree> l_tmp = 
                new CSASN1Item<CSASN1GeneralSubtree>(in_item, 0, 
                        CSASN1Item.strNull);
            return this.generalsubtree.add(l_tmp);
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, 
                    "add() unknow exception", ex);
            return false;
        }
    }
    /**
     * add.
     *  Add a Object object to the CSASN1GeneralSubtrees object.
     *  @param in_item is the object to add
     *  @return boolean is True if the item has added eles False.
     */
    public boolean add(Object in_item) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, 
                "boolean add(Object)");
        try {
            // An argument that is not a CSASN1GeneralSubtree fails the cast. The
            // ClassCastException is logged and false is returned.
            return this.add((CSASN1GeneralSubtree)in_item);
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, 
                    "add(Object) unknow exception", ex);
            return false;
        }
    }
    /**
     * getCollectionsClass.
     *  @return the CSASN1GeneralSubtree class object.
     */
    public Class getCollectionsClass() {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, 
                "getCollectionsClass()");
        // This is the element type that add(Object) accepts.
        return CSASN1GeneralSubtree.class;
    }
    
    /**
     * get.
     *  @param index is the index to treatment.
     *  @return the value of the required object.
     */
    public Object get(int index) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, 
               "get(index)");
        // An index outside 0..size()-1 throws from List.get. setName is applied to the returned
        // object on every call.
        CSASN1GeneralSubtree l_tmp = 
            this.generalsubtree.get(index).getASN1Type();
        l_tmp.setName("generalsubtree");
        return l_tmp;
    }
    
    /**
     * size.
     *  @return the of generalsubtree.
     */
    public int size() {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, 
                "get(index)");
        return this.generalsubtree.size();
    }
    
    /**
     * clone.
     *  PUBLIC clone method.
     *  @return an Object cloned.
     *  @throws CloneNotSupportedException if the 'copy' method is not
     *      is not fill.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone(); 
    }

}
