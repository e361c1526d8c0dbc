/*
 * Models one security category as a two-field sequence: a tagged object identifier naming the
 * category, and a tagged value of any type defined by that identifier. Encoding adds type and then
 * value to the inherited contents, and decoding reads them back in the same order, so the field
 * order is part of the encoding. get and set move both fields to and from an EncodedFormat under
 * this structure's title, using the names "type" and "value". Copies share the two item objects
 * with their source.
 */
package com.cs.asn1.ess;

import com.cs.asn1.CSASN1Any;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1ObjectIdentifier;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
The following subclause defines the AttributeValue structure of the security-categories attribute:

    SecurityCategories ::= SET OF SecurityCategory


    Each category included within SecurityCategory shall be assigned an object
identifier to describe the category-identifier field. In the case of the simple and tag category
types, the value field within the SecurityCategory value shall be as follows:
    SecurityCategory ::= SEQUENCE {
                                    type [0] IMPLICIT OBJECT IDENTIFIER,
                                    value [1] EXPLICIT ANY DEFINED BY type }
*/

public class CSASN1SecurityCategory
extends CSASN1Sequence
{

    /**
     * Tagged wrapper around an object identifier; this is the type field of the sequence described
     * above, and it is always written first.
     */
    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1ObjectIdentifier>> type = new CSASN1Item<CSASN1Tagged<CSASN1ObjectIdentifier>>(CSASN1Tagged.class, 128, 0, 0, true, CSASN1ObjectIdentifier.class, 0, CSASN1Item.strNull);
    /**
     * Tagged wrapper around an ASN.1 ANY value, whose meaning depends on the identifier held in
     * type.
     */
    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1Any>> value = new CSASN1Item<CSASN1Tagged<CSASN1Any>>(CSASN1Tagged.class, 128, 0, 1, true, CSASN1Any.class, 0, CSASN1Item.strNull);

    public CSASN1SecurityCategory() {

        super();
        this.nameOfIdentifier = "SecurityCategory";

    }

    public CSASN1SecurityCategory(CSASN1SecurityCategory in_copy) {

        super(in_copy);
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1SecurityCategory()");
        try {
            this.nameOfIdentifier = "SecurityCategory";
            // Field references are assigned, so this object and in_copy hold the same item
            // instances.
            this.type = in_copy.type;
            this.value = in_copy.value;
        }
        catch(Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
        }

    }

    public void	copy(CSASN1SecurityCategory in_copy) {

        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
        this.type = in_copy.type;
        this.value = in_copy.value;

    }

    public boolean	makeContents(byte in_er)
    throws CSASN1Exception {

        Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");

        try {

            // type must be added first; if adding it fails, value is never added and false is
            // returned, and false is also returned when value fails.
            if(!this.addToContents(this.type, in_er)) return false;
            if(this.addToContents(this.value, in_er)) return true;
            return false;

        }
        catch(CSASN1Exception ex) {

            throw ex;

        }
        catch(Exception ex) {

            Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
            throw new CSASN1Exception(999L, this.getClass().getCanonicalName(), "unknow exception", ex);

        }

    }

    public boolean	decodeContents(byte in_er)
    throws CSASN1Exception {

        Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");

        try {

            // Empty contents return false and leave both fields as they were.
            if(this.contents.size() <= 0) return false;
            // Decodes in sequence order; only CSASN1Exception is caught and rethrown here, so any
            // other runtime exception propagates unchanged.
            this.decodeFromContents(this.type, in_er);
            this.decodeFromContents(this.value, in_er);
            return true;

        }
        catch(CSASN1Exception ex) {

            throw ex;

        }

    }

    public void		get(EncodedFormat io_oEncoded, POMechanism oMech) {

        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");

        try {

            // The map is built only when a mechanism is given; with a null oMech the fields are
            // still written to io_oEncoded.
            if(oMech != null) super.buildMap();
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.type.get(io_oEncoded, oMech, "type");
            // The title is reset before each field, so value starts from this structure's name
            // whatever type.get left behind.
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.value.get(io_oEncoded, oMech, "value");

        }
        catch(Exception ex) {

            Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);

        }

    }

    public void		set(EncodedFormat io_oEncoded, POMechanism oMech) {

        Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");

        try {

            // Mirrors get without building the map; if either field fails, the error is logged and
            // the remaining steps are skipped.
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.type.set(io_oEncoded, oMech, "type");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.value.set(io_oEncoded, oMech, "value");

        }
        catch(Exception ex) {

            Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);

        }

    }

    /**
     * Clone
     *
     * @return A clone of this object
     * @exception CloneNotSupportedException thrown if cloning this object is not supported.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {

        return super.clone();

    }

}
