/*
 * Ordered, repeatable list of TeletexDomainDefinedAttribute elements, each wrapped in a
 * CSASN1Item. Elements enter through add or through decodeContents, which rebuilds the list from
 * the encoded contents, and makeContents encodes them back in list order. get(int), size and
 * getCollectionsClass let generic code walk the collection without knowing the element type. The
 * persistence get only titles the output and calls save, and set only titles it.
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

public class CSASN1TeletexDomainDefinedAttributes
        extends CSASN1SequenceOf {

    /**
     * Holds the elements in encoding order; the copy constructor and copy share this list object
     * rather than duplicating it.
     */
    @TagName
    public List<CSASN1Item<CSASN1TeletexDomainDefinedAttribute>> teletexdomaindefinedattribute = 
            new ArrayList<CSASN1Item<CSASN1TeletexDomainDefinedAttribute>>();
    
    public CSASN1TeletexDomainDefinedAttributes() {
        super();
        nameOfIdentifier = "TeletexDomainDefinedAttributes";
    }
    
    public CSASN1TeletexDomainDefinedAttributes(CSASN1TeletexDomainDefinedAttributes in_copy) {
        super(in_copy);
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1TeletexDomainDefinedAttributes()");
        try {
            nameOfIdentifier = "TeletexDomainDefinedAttributes";
            // Reference assignment: both objects then use one list, so adding to or decoding into
            // either one changes the other.
            this.teletexdomaindefinedattribute = in_copy.teletexdomaindefinedattribute;
        }
        catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }
    
    public void copy(CSASN1TeletexDomainDefinedAttributes in_copy) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
        // Same sharing as in the copy constructor, so a later decodeContents on either object
        // clears the list that both hold.
        this.teletexdomaindefinedattribute = in_copy.teletexdomaindefinedattribute;
    }
    
    @Override
    public boolean makeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
        try {
            Iterator<CSASN1Item<CSASN1TeletexDomainDefinedAttribute>> cit = teletexdomaindefinedattribute.iterator();
            // The result of addToContents is not checked, so true comes back once every element
            // has been visited, and an empty list yields true with nothing added.
            while (cit.hasNext()) {
                CSASN1Item<CSASN1TeletexDomainDefinedAttribute> l_tmp = cit.next();
                addToContents(l_tmp, in_er);
            }
            return true;
        }
        catch (CSASN1Exception ex) {
            throw ex;
        }
        catch (Exception ex) {
            // Exceptions that are not CSASN1Exception are logged and rethrown as a CSASN1Exception
            // with code 999.
            Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
            throw new CSASN1Exception(999, getClass().getCanonicalName(),
                    "error while making the Contents", ex);
        }
    }
    
    @Override
    public boolean decodeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
        try {
            // Empty contents returns false and leaves the existing list untouched, because the
            // clear below is skipped.
            if (contents.size() <= 0)
                return false;
            // Cleared first so that decoding replaces the elements rather than appending to them;
            // without this a second decode would duplicate every element.
            this.teletexdomaindefinedattribute.clear();
            // Each pass decodes one element. The loop ends only when pos reaches value.size(), so
            // every decodeFromContents call must move pos forward. Two encoded attributes give two
            // passes and a list of size 2.
            while (pos < value.size()) {
                CSASN1Item<CSASN1TeletexDomainDefinedAttribute> l_tmp = 
                        new CSASN1Item<CSASN1TeletexDomainDefinedAttribute>(CSASN1TeletexDomainDefinedAttribute.class, 0, CSASN1Item.strNull);
                decodeFromContents(l_tmp, in_er);
                teletexdomaindefinedattribute.add(l_tmp);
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
            // Unlike the single attribute, no element is passed to io_oEncoded here; only the
            // title is set before save(oMech) runs.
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
            // Nothing is read from io_oEncoded, and the list is left as it is.
            io_oEncoded.setTitle(getNameOfIdentifier());
        }
        catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
        }
    }
    //@formatter:on
    
    public boolean add(CSASN1TeletexDomainDefinedAttribute in_item) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "add()");
        try {
            // Each element is wrapped in its own CSASN1Item with 0 and strNull, as in
            // decodeContents; the result is the list's own add result.
            CSASN1Item<CSASN1TeletexDomainDefinedAttribute> l_tmp = 
                new CSASN1Item<CSASN1TeletexDomainDefinedAttribute>(in_item, 0, CSASN1Item.strNull);
            return teletexdomaindefinedattribute.add(l_tmp);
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
            // A value of any other type fails the cast, and the ClassCastException is logged and
            // turned into false.
            return add((CSASN1TeletexDomainDefinedAttribute) in_item);
        }
        catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "add(Object) unknow exception", ex);
            return false;
        }
    }
    
    @Override
    public Class getCollectionsClass() {
        Logger.getLogger(getClass()).log(Level.DEBUG, "getCollectionsClass()");
        return CSASN1TeletexDomainDefinedAttribute.class;
    }

    @Override
    public Object get(int index) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
        // An index outside 0 to size()-1 makes List.get throw, and nothing here catches it.
        CSASN1TeletexDomainDefinedAttribute l_tmp = teletexdomaindefinedattribute.get(index).getASN1Type();
        // setName is applied to the object that getASN1Type returns before that object is handed
        // back.
        l_tmp.setName("teletexdomaindefinedattribute");
        return l_tmp;
    }

    @Override
    public int size() {
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
        // Counts the wrapped elements, which matches the range of indexes that get(int) accepts.
        return teletexdomaindefinedattribute.size();
    }
    
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

}
