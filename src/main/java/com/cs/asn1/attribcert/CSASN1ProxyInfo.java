/*
 * Holds a SEQUENCE OF Targets as a list of CSASN1Item wrappers and converts it to and from its
 * encoded contents. makeContents appends every wrapped Targets to the contents in list order.
 * decodeContents clears the list and refills it by decoding one Targets per pass until the
 * inherited pos reaches the end of value. add, get(int) and size offer list access,
 * getCollectionsClass reports CSASN1Targets as the element class, and copies share the source's
 * list.
 */
package com.cs.asn1.attribcert;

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
 *   This class represents ProxyInfo:
 *    ProxyInfo ::= SEQUENCE OF Targets
 */
public class CSASN1ProxyInfo extends CSASN1SequenceOf {
    // Class attributs
    @TagName
    // the Sequence Of
    public List<CSASN1Item<CSASN1Targets>> targets = new ArrayList<CSASN1Item<CSASN1Targets>>();

    public CSASN1ProxyInfo() {
        // get and set use this name as the EncodedFormat title.
        nameOfIdentifier = "ProxyInfo";
    }

    // Copy constructor
    public CSASN1ProxyInfo(CSASN1ProxyInfo in_copy) {
        super(in_copy);
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1ProxyInfo()");
        try {
            nameOfIdentifier = "ProxyInfo";
            // Shares the list object with in_copy, so changes made through either object are
            // visible in both.
            targets = in_copy.targets;
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }
    
	public void copy(CSASN1ProxyInfo in_copy) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
        targets = in_copy.targets;
	}

    public boolean makeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
        try {
            // Return values of addToContents are not checked; an empty list adds nothing and still
            // returns true.
            Iterator<CSASN1Item<CSASN1Targets>> cit = targets.iterator();
            while (cit.hasNext()) {
                CSASN1Item<CSASN1Targets> l_tmp = cit.next();
                addToContents(l_tmp, in_er);
            }
            return true;
        } catch (CSASN1Exception ex) {
            throw ex;
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
            throw new CSASN1Exception(999, this.getClass().getCanonicalName(), "error while making the Contents", ex);
        }
    }

    public boolean decodeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
        try {
            // With empty contents this returns false before the clear, so the existing targets
            // stay.
            if (contents.size() <= 0) return false;
            targets.clear();
            // The loop ends only as decodeFromContents moves pos forward; for example, value
            // holding three encoded Targets gives three passes and a three-item list.
            while (pos < value.size()) {
                CSASN1Item<CSASN1Targets> l_tmp = new CSASN1Item<CSASN1Targets> (CSASN1Targets.class, 0, CSASN1Item.strNull);
                decodeFromContents(l_tmp, in_er);
                targets.add(l_tmp);
            }
            return true;
        } catch (CSASN1Exception ex) {
            throw ex;
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "decodeContents()", ex);
            throw new CSASN1Exception(999, this.getClass().getCanonicalName(), "error while decoding the Contents", ex);
        }
    }

    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
        try {
            io_oEncoded.setTitle(getNameOfIdentifier());
            // Sets the title, then hands the work to the inherited save with the given mechanism.
            save(oMech);
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
        }
    }

    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
        try {
            // Only the title is set; targets is left as it is.
            io_oEncoded.setTitle(getNameOfIdentifier());
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
        }
    }
    
    public boolean add(CSASN1Targets in_item) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "add()");
        try {
            // Wrapped with the same 0 and strNull arguments that decodeContents uses for decoded
            // items.
            CSASN1Item<CSASN1Targets> l_tmp = new CSASN1Item<CSASN1Targets> (in_item, 0, CSASN1Item.strNull);
            return targets.add(l_tmp);
        } catch (Exception e) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "add() unknow exception", e);
            return false;
        }
    }

    public boolean add(Object in_item) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "boolean add(Object)");
        try {
            // An argument that is not a CSASN1Targets fails the cast, which is caught, logged and
            // returned as false.
            return add((CSASN1Targets)in_item);
        }
        catch (Exception e) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "add(Object) unknow exception", e);
            return false;
        }
    }

    public Class getCollectionsClass() {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "getCollectionsClass()");
        return CSASN1Targets.class;
    }

    public Object get(int index) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");
        // An out-of-range index makes List.get throw, and nothing here catches it; the element is
        // given the name targets before it is returned.
        CSASN1Targets l_tmp = targets.get(index).getASN1Type();
        l_tmp.setName("targets");
        return l_tmp;
    }

    public int size() {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");
        return targets.size();
    }
    
	/**
	 * Delegates entirely to the superclass without handling targets.
	 */
	public Object clone( ) throws CloneNotSupportedException {
		return super.clone();
	}

}
