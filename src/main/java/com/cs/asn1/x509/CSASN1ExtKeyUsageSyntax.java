/*
 * Holds a SEQUENCE OF KeyPurposeId as a growable list of CSASN1Item wrappers. Callers fill the
 * list through add, or decodeContents rebuilds it from encoded contents, and makeContents encodes
 * the elements in list order. The overridden getCollectionsClass, get(int) and size give the
 * CSASN1SequenceOf superclass the element type, the elements and the count. get(EncodedFormat,
 * ...) hands persistence to save instead of writing each element.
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

/**
 * display a ExtKeyUsage.
 *
 * ExtKeyUsageSyntax  ::=  SEQUENCE SIZE (1..MAX) OF KeyPurposeId
 *
 */
public class CSASN1ExtKeyUsageSyntax extends CSASN1SequenceOf{

    /**
     * List order is encoding order. Every wrapper is built with 0 as the second argument, both in
     * add and in decodeContents.
     */
    @TagName
    public List<CSASN1Item<CSASN1KeyPurposeId> > keypurposeid = new ArrayList();

    /**
     * Simple empty constructor
     */
    public CSASN1ExtKeyUsageSyntax() {
        nameOfIdentifier = "ExtKeyUsageSyntax";
    }


    /**
     * The list object of in_copy is itself assigned, so both instances add to and clear the same
     * list. An exception in the body is logged at FATAL.
     */
    public CSASN1ExtKeyUsageSyntax(CSASN1ExtKeyUsageSyntax in_copy) {
        super(in_copy);
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1ExtKeyUsageSyntax()");
        try {
            nameOfIdentifier = "ExtKeyUsageSyntax";
            keypurposeid = in_copy.keypurposeid;
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
        }

    }


    /**
     * Shares the list like the constructor, but exceptions propagate to the caller.
     */
    public void copy(CSASN1ExtKeyUsageSyntax in_copy) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
        keypurposeid =in_copy.keypurposeid;
    }

    /**
     * Adds every element in list order and returns true. The result of each addToContents call is
     * ignored, so a false from one element does not stop the rest. An empty list yields true with
     * no elements added. Exceptions other than CSASN1Exception are logged and wrapped in a
     * CSASN1Exception with code 999.
     */
    @Override
    public boolean makeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
        try {
            Iterator<CSASN1Item<CSASN1KeyPurposeId>> cit = keypurposeid.iterator();
            while (cit.hasNext()) {
                CSASN1Item<CSASN1KeyPurposeId> l_tmp = cit.next();
                addToContents(l_tmp,  in_er);
            }
            return true;
        } catch (CSASN1Exception ex) {
            throw ex;
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
            throw new CSASN1Exception(999L, this.getClass().getCanonicalName(), "error while making the Contents", ex);
        }
    }

    /**
     * Returns false on empty contents and leaves the list untouched. Otherwise it clears the list
     * first, so decoding replaces the elements rather than appending to them. It then decodes one
     * element per pass while pos is below value.size(), so the loop ends only if each
     * decodeFromContents call moves pos forward.
     */
    @Override
    public boolean decodeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
        try {
            if (contents.size() <= 0) {
                return false;
            }
            keypurposeid.clear();
            while (pos < value.size()) {
                CSASN1Item<CSASN1KeyPurposeId> l_tmp = new CSASN1Item(CSASN1KeyPurposeId.class, 0, CSASN1Item.strNull);
                decodeFromContents(l_tmp, in_er);
                keypurposeid.add(l_tmp);
            }
        } catch (CSASN1Exception ex) {
            throw ex;
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "decodeContents()", ex);
            throw new CSASN1Exception(999L, this.getClass().getCanonicalName(), "error while decoding the Contents", ex);
        }
        return true;
    }
     /**
      * Only the title is set on io_oEncoded; the elements are persisted through save(oMech). Any
      * exception is logged, not thrown.
      */
     @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
        try {
            io_oEncoded.setTitle(getNameOfIdentifier());
            this.save(oMech);
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
        }
    }
    /**
     * Sets the title and nothing else, so no element is read from io_oEncoded.
     */
    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
        try {
            io_oEncoded.setTitle(getNameOfIdentifier());
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
        }
    }

    /**
     * Wraps the given purpose in a new item and appends it. ArrayList.add returns true, so false
     * comes only from a logged exception.
     */
    public boolean add(CSASN1KeyPurposeId in_item){
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "add()");
        try{
            CSASN1Item<CSASN1KeyPurposeId> l_tmp = new CSASN1Item(in_item, 0, CSASN1Item.strNull);
            return keypurposeid.add(l_tmp);
        }catch(Exception ex){
            Logger.getLogger(this.getClass()).log(Level.FATAL, "add() unknow exception", ex);
            return false;
        }                
    }
    /**
     * Narrows to the typed add. An argument that is not a CSASN1KeyPurposeId throws
     * ClassCastException inside the try, and the method returns false.
     */
    @Override
    public boolean add( Object in_item){
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "boolean add(Object)");
        try{
            return add((CSASN1KeyPurposeId)in_item);
        }catch(Exception ex){
            Logger.getLogger(this.getClass()).log(Level.FATAL, "add(Object) unknow exception", ex);
            return false;
        }                
    }

    /**
     * return the class for each element in the setof
     * @return the corresponding class
     */
    @Override
    public Class getCollectionsClass(){
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "getCollectionsClass()");
        return CSASN1KeyPurposeId.class;
    }

    /**
     * return the object at specified index of collection
     * @param index position in the collection
     * @return the key purpose id at that position
     */
    @Override
    public Object get(int index){
        // Returns the wrapped value, not its item, after setting its name to keypurposeid. An
        // index outside 0 to size()-1 makes the list throw IndexOutOfBoundsException, which is not
        // caught here.
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");
        CSASN1KeyPurposeId l_tmp = keypurposeid.get( index).getASN1Type();
        l_tmp.setName("keypurposeid");
        return l_tmp;
    }
    /**
     * get the size of collection
     * @return the size
     */
    @Override
    public int size(){
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");
        return keypurposeid.size();
    }
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }


}
