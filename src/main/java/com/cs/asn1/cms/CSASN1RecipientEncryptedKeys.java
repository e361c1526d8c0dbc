/*
 * Holds a variable-length list of CSASN1RecipientEncryptedKey elements as an ASN.1 sequence-of.
 * makeContents encodes every list entry in list order, and decodeContents clears the list and
 * rebuilds it by decoding elements until the inherited position reaches the end of the value. add
 * wraps an element in an item and appends it. getCollectionsClass, get(int) and size let callers
 * handle the elements generically by type and index.
 */
package com.cs.asn1.cms;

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

public class CSASN1RecipientEncryptedKeys extends CSASN1SequenceOf {

    /**
     * Element list in encoding order. decodeContents replaces its entries, and the copy
     * constructor and copy make this field refer to the source object's list, so both objects then
     * share one list.
     */
    @TagName
    public List<CSASN1Item<CSASN1RecipientEncryptedKey>> recipientencryptedkey =
    		new ArrayList<CSASN1Item<CSASN1RecipientEncryptedKey>>();

    public CSASN1RecipientEncryptedKeys() {

        super();

        nameOfIdentifier = "RecipientEncryptedKeys";
    }

    public CSASN1RecipientEncryptedKeys(CSASN1RecipientEncryptedKeys in_copy) {

        super(in_copy);

        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1RecipientEncryptedKeys()");

        try {

            nameOfIdentifier = "RecipientEncryptedKeys";

            recipientencryptedkey = in_copy.recipientencryptedkey;

        } catch (Exception ex) {

            Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }

    public void copy(CSASN1RecipientEncryptedKeys in_copy) {

        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");

        super.copy(in_copy);

        recipientencryptedkey = in_copy.recipientencryptedkey;
    }

    /**
     * Visits every item in list order and returns true once all have been visited, including when
     * the list is empty. Non-ASN.1 exceptions are wrapped with code 999.
     */
    public boolean makeContents(byte in_er) throws CSASN1Exception {

        Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");

        try {

        	Iterator<CSASN1Item<CSASN1RecipientEncryptedKey>> cit = 
        			recipientencryptedkey.iterator();
        	CSASN1Item<CSASN1RecipientEncryptedKey> l_tmp;
        	
        	while(cit.hasNext()) {

        		l_tmp = cit.next();
        		addToContents(l_tmp, in_er);
        	}

            return true;

        } catch (CSASN1Exception ex) {

            throw ex;

        } catch (Exception ex) {

            Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);

            throw new CSASN1Exception(
                    999L,
                    this.getClass().getCanonicalName(),
                    "error while making the Contents",
                    ex);
        }
    }

    /**
     * Returns false for empty contents and leaves the existing list as it was.
     */
    public boolean decodeContents(byte in_er) throws CSASN1Exception {

        Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");

        try {

            if (contents.size() <= 0) {

                return false;
            }

            CSASN1Item<CSASN1RecipientEncryptedKey> l_tmp;
            // Clearing first means decoded elements replace earlier entries instead of being
            // appended. For example, a list of 2 entries decoded from a value holding 3 elements
            // ends with 3 entries.
            recipientencryptedkey.clear();

            // The loop ends only when pos reaches value.size(), so each decodeFromContents call
            // has to move pos forward.
            while (pos < value.size()) {

                // A fresh item is built on each pass so that each list entry is a distinct object.
                l_tmp = new CSASN1Item<CSASN1RecipientEncryptedKey>(
                        CSASN1RecipientEncryptedKey.class,
                        0,
                        CSASN1Item.strNull);

                decodeFromContents(l_tmp, in_er);
                recipientencryptedkey.add(l_tmp);
            }

            return true;

        } catch (CSASN1Exception ex) {

            throw ex;

        } catch (Exception ex) {

            Logger.getLogger(this.getClass()).log(Level.FATAL, "decodeContents()", ex);

            throw new CSASN1Exception(
                    999L,
                    this.getClass().getCanonicalName(),
                    "error while decoding the Contents",
                    ex);
        }
    }

    /**
     * Sets the title and delegates to save(oMech); it does not walk the elements itself.
     */
    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {

        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");

        try {

            io_oEncoded.setTitle(getNameOfIdentifier());
            save(oMech);

        } catch (Exception ex) {

            Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
        }
    }

    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {

        Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");

        try {

            io_oEncoded.setTitle(getNameOfIdentifier());

        } catch (Exception ex) {

            Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);

        }
    }

    /**
     * Wraps the element in a new item and returns List.add's result; any exception is logged and
     * reported as false.
     */
    public boolean add(CSASN1RecipientEncryptedKey in_item) {

        Logger.getLogger(this.getClass()).log(Level.DEBUG, "add()");

        try {

            CSASN1Item<CSASN1RecipientEncryptedKey> l_tmp =
                    new CSASN1Item<CSASN1RecipientEncryptedKey>(
                            in_item,
                            0,
                            CSASN1Item.strNull);

            return recipientencryptedkey.add(l_tmp);

        } catch (Exception ex) {

            Logger.getLogger(this.getClass()).log(Level.FATAL, "add() unknow exception", ex);
            return false;
        }
    }

    /**
     * An argument that is not a CSASN1RecipientEncryptedKey fails the cast, and the resulting
     * exception is caught, so the method returns false.
     */
    public boolean add(Object in_item) {

        Logger.getLogger(this.getClass()).log(Level.DEBUG, "boolean add(Object)");

        try {

            return this.add((CSASN1RecipientEncryptedKey)in_item);

        } catch (Exception ex) {

            Logger.getLogger(this.getClass()).log(Level.FATAL, "add(Object) unknow exception", ex);
            return false;
        }
    }

    /**
     * Element type of this collection.
     */
    public Class getCollectionsClass() {

        Logger.getLogger(this.getClass()).log(Level.DEBUG, "getCollectionsClass()");

        return CSASN1RecipientEncryptedKey.class;
    }

    /**
     * Returns the unwrapped element after renaming it "recipientencryptedkey", which changes the
     * stored element itself. An index outside 0 to size()-1 throws from List.get, and that
     * exception is not caught here.
     */
    public Object get(int index) {

        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");

        CSASN1RecipientEncryptedKey l_tmp =
                recipientencryptedkey.get(index).getASN1Type();
        l_tmp.setName("recipientencryptedkey");

        return l_tmp;
    }

    /**
     * Count of entries in the element list, which is what get(int) indexes into.
     */
    public int size() {

        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");

        return recipientencryptedkey.size();
    }

    public Object clone() throws CloneNotSupportedException {

        return super.clone();
    }
}
