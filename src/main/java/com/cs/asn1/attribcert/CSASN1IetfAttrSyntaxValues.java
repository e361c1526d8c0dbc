/*
 * Holds a SEQUENCE OF IetfAttrSyntaxValue as a list of CSASN1Item wrappers and converts it to and
 * from its encoded contents. makeContents walks the list in order and hands each item to the
 * inherited addToContents. decodeContents clears the list and rebuilds it by decoding items until
 * the inherited pos reaches the end of value. The add overloads, get(int) and size give list-style
 * access, and getCollectionsClass reports the element class. The copy constructor and copy share
 * the source's list object rather than duplicating it.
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
 *   This class represents IetfAttrSyntaxValues:
 *    IetfAttrSyntaxValues ::= SEQUENCE OF IetfAttrSyntaxValue
 */
public class CSASN1IetfAttrSyntaxValues extends CSASN1SequenceOf {
    // Class attributs
    @TagName
    // the Sequence Of
    public List<CSASN1Item<CSASN1IetfAttrSyntaxValue>> ietfattrsyntaxvalue = new ArrayList<CSASN1Item<CSASN1IetfAttrSyntaxValue>>();

    public CSASN1IetfAttrSyntaxValues() {
        // This name is what get and set place as the title on the EncodedFormat.
        nameOfIdentifier = "IetfAttrSyntaxValues";
    }

    // Copy constructor
    public CSASN1IetfAttrSyntaxValues(CSASN1IetfAttrSyntaxValues in_copy) {
        super(in_copy);
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1IetfAttrSyntaxValues()");
        try {
            nameOfIdentifier = "IetfAttrSyntaxValues";
            // Assigns the same List reference, so items added or removed through either object
            // show up in both.
            ietfattrsyntaxvalue = in_copy.ietfattrsyntaxvalue;
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }
    
	public void copy(CSASN1IetfAttrSyntaxValues in_copy) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
        // As in the copy constructor, the list object is shared with in_copy, not duplicated.
        ietfattrsyntaxvalue = in_copy.ietfattrsyntaxvalue;
	}

    public boolean makeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
        try {
            // Items go out in list order: three stored values give three addToContents calls, and
            // an empty list adds nothing yet still returns true.
            Iterator<CSASN1Item<CSASN1IetfAttrSyntaxValue>> cit = ietfattrsyntaxvalue.iterator();
            while (cit.hasNext()) {
                CSASN1Item<CSASN1IetfAttrSyntaxValue> l_tmp = cit.next();
                addToContents(l_tmp, in_er);
            }
            return true;
        } catch (CSASN1Exception ex) {
            // A CSASN1Exception passes through unchanged; any other exception is logged and
            // wrapped with code 999 below.
            throw ex;
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
            throw new CSASN1Exception(999, this.getClass().getCanonicalName(), "error while making the Contents", ex);
        }
    }

    public boolean decodeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
        try {
            // With nothing to decode this returns false and keeps the current list, because the
            // clear below is not reached.
            if (contents.size() <= 0) return false;
            ietfattrsyntaxvalue.clear();
            // Each pass builds a fresh wrapper and lets decodeFromContents fill it; the loop ends
            // only as pos is moved up to value.size(), so two encoded elements yield a two-item
            // list.
            while (pos < value.size()) {
                CSASN1Item<CSASN1IetfAttrSyntaxValue> l_tmp = new CSASN1Item<CSASN1IetfAttrSyntaxValue> (CSASN1IetfAttrSyntaxValue.class, 0, CSASN1Item.strNull);
                decodeFromContents(l_tmp, in_er);
                ietfattrsyntaxvalue.add(l_tmp);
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
            // The title is set first so that save(oMech) runs with this sequence's name on the
            // output.
            save(oMech);
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
        }
    }

    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
        try {
            // Only the title is set here; the list itself is not touched.
            io_oEncoded.setTitle(getNameOfIdentifier());
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
        }
    }
    
    public boolean add(CSASN1IetfAttrSyntaxValue in_item) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "add()");
        try {
            // Wraps the value with the same 0 and strNull arguments that decodeContents uses for
            // new items.
            CSASN1Item<CSASN1IetfAttrSyntaxValue> l_tmp = new CSASN1Item<CSASN1IetfAttrSyntaxValue> (in_item, 0, CSASN1Item.strNull);
            return ietfattrsyntaxvalue.add(l_tmp);
        } catch (Exception e) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "add() unknow exception", e);
            return false;
        }
    }

    public boolean add(Object in_item) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "boolean add(Object)");
        try {
            // A value of another type fails the cast; that ClassCastException is caught below,
            // logged, and reported as false.
            return add((CSASN1IetfAttrSyntaxValue)in_item);
        }
        catch (Exception e) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "add(Object) unknow exception", e);
            return false;
        }
    }

    public Class getCollectionsClass() {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "getCollectionsClass()");
        return CSASN1IetfAttrSyntaxValue.class;
    }

    public Object get(int index) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");
        // An index outside 0 to size()-1 makes List.get throw, and nothing here catches it; the
        // element is given the field name ietfattrsyntaxvalue before it is returned.
        CSASN1IetfAttrSyntaxValue l_tmp = ietfattrsyntaxvalue.get(index).getASN1Type();
        l_tmp.setName("ietfattrsyntaxvalue");
        return l_tmp;
    }

    public int size() {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");
        return ietfattrsyntaxvalue.size();
    }
    
	/**
	 * Delegates entirely to the superclass; the list field gets no special handling here.
	 */
	public Object clone( ) throws CloneNotSupportedException {
		return super.clone();
	}

}
