/*
 * Holds an ordered list of relative distinguished names, each a CSASN1RelativeDistinguishedName
 * wrapped in a CSASN1Item, and converts it to and from encoded contents through the
 * CSASN1SequenceOf base. makeContents writes the list front to back. decodeContents clears it and
 * appends one item per pass until pos reaches value.size(), so decoded order follows encoded
 * order. Entries come in through add or decodeContents and go out through size and get(int), which
 * unwraps and renames the stored element. copy and the copy constructor assign the list reference,
 * so the two objects then share one list.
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

public class CSASN1RDNSequence extends CSASN1SequenceOf {
    @TagName
    public List<CSASN1Item<CSASN1RelativeDistinguishedName>> relativedistinguishedname = new ArrayList<CSASN1Item<CSASN1RelativeDistinguishedName>>();

    public CSASN1RDNSequence() {
        nameOfIdentifier = "RDNSequence";
    }

    public CSASN1RDNSequence(CSASN1RDNSequence in_copy) {
        super(in_copy);
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1RDNSequence()");

        try {
            nameOfIdentifier = "RDNSequence";
            relativedistinguishedname = in_copy.relativedistinguishedname;
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }

    public void copy(CSASN1RDNSequence in_copy) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);

        relativedistinguishedname = in_copy.relativedistinguishedname;
    }

    @Override
    public boolean makeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");

        try {
            CSASN1Item l_tmp;

            // RDNs are written in list order. A false from addToContents ends encoding with false.
            Iterator cit = relativedistinguishedname.iterator();

            while (cit.hasNext()) {
                l_tmp = (CSASN1Item) cit.next();

                if (!addToContents(l_tmp, in_er)) {
                    return false;
                }
            }

            return true;
        } catch (CSASN1Exception ex) {
            throw ex;
        } catch (Exception ex) {
            // Exceptions other than CSASN1Exception are logged at FATAL and rethrown as
            // CSASN1Exception with code 999, so callers handle only that one type.
            Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
            throw new CSASN1Exception(999,this.getClass().getCanonicalName(),"error while making the Contents", ex);
        }
    }

    @Override
    public boolean decodeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");

        try {
            // Empty contents return false. Because this check comes before clear(), any previously
            // held names remain.
            if (contents.size() <= 0) {
                return false;
            }

            CSASN1Item l_tmp;
            relativedistinguishedname.clear();

            // Each pass creates a new item bound to CSASN1RelativeDistinguishedName. The loop
            // stops only when pos reaches value.size(), so each decodeFromContents call has to
            // advance pos. If each call consumes one RDN, contents holding three give three passes
            // and a list of size 3.
            while (pos < value.size()) {
                l_tmp = new CSASN1Item(CSASN1RelativeDistinguishedName.class, 0, CSASN1Item.strNull);

                // The item is appended whatever decodeFromContents returns. Only an exception
                // stops the loop.
                decodeFromContents(l_tmp, in_er);
                relativedistinguishedname.add(l_tmp);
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
            // Only the title and save(oMech) happen here. Elements are not written one by one into
            // io_oEncoded, and exceptions are logged and swallowed.
            save(oMech);
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
        }
    }

    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "set()");

        try {
            // set only updates the title and leaves the list untouched.
            io_oEncoded.setTitle(getNameOfIdentifier());

        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
        }
    }

    public boolean add(CSASN1RelativeDistinguishedName in_item) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "add()");

        CSASN1Item<CSASN1RelativeDistinguishedName> l_tmp;

        try {
            // The element is wrapped with the same 0 and strNull arguments that decodeContents
            // uses, so added and decoded names are stored alike. The return value comes from
            // ArrayList.add.
            l_tmp = new CSASN1Item<CSASN1RelativeDistinguishedName>(in_item, 0, CSASN1Item.strNull);
            return relativedistinguishedname.add(l_tmp);
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "add() unknow exception", ex);
            return false;
        }
    }

    @Override
    public boolean add(Object in_item) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "boolean add(Object)");
        try {
            // A non-RDN argument fails this cast with ClassCastException, which is caught and
            // reported as false.
            return add((CSASN1RelativeDistinguishedName)in_item);
        }catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "add(Object) unknow exception", ex);
            return false;
        }
    }

    @Override
    public Class getCollectionsClass() {
        Logger.getLogger(getClass()).log(Level.DEBUG, "getCollectionsClass()");
        return CSASN1RelativeDistinguishedName.class;
    }

    @Override
    public Object get(int index){
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
        // The name "relativedistinguishedname" is set on the stored element itself before it is
        // returned. An index outside 0..size()-1 makes List.get throw IndexOutOfBoundsException,
        // which is not caught.
        CSASN1RelativeDistinguishedName l_tmp = (CSASN1RelativeDistinguishedName)((CSASN1Item)relativedistinguishedname.get(index)).getASN1Type();
        l_tmp.setName("relativedistinguishedname");
        return l_tmp;
    }

    @Override
    public int size() {
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
        return relativedistinguishedname.size();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
