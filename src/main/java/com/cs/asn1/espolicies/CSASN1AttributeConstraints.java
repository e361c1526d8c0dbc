/*
 * Models an ASN.1 SEQUENCE of two CSASN1Tagged components: one wraps
 * CSASN1AttributeTypeConstraints and the other wraps CSASN1AttributeValueConstraints. makeContents
 * and decodeContents handle both fields in one fixed order, type constraints first, through the
 * inherited addToContents and decodeFromContents. get and set hand each field to an EncodedFormat
 * under the field's own name, resetting this type's title before each one.
 */
package com.cs.asn1.espolicies;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * this is a general purpose ASN1 class
 *
 */
public class CSASN1AttributeConstraints extends CSASN1Sequence {


    /**
     * Built with the same arguments as attributevalueconstraints except the fourth, which is 0
     * here and 1 there.
     */
    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1AttributeTypeConstraints>> attributetypeconstraints =
            new CSASN1Item<CSASN1Tagged<CSASN1AttributeTypeConstraints>>
                    (CSASN1Tagged.class, 128,
                            0, 0, false,
                            CSASN1AttributeTypeConstraints.class, 1, CSASN1Item.strNull);

    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1AttributeValueConstraints>> attributevalueconstraints =
            new CSASN1Item<CSASN1Tagged<CSASN1AttributeValueConstraints>>
                    (CSASN1Tagged.class, 128,
                            0, 1, false,
                            CSASN1AttributeValueConstraints.class, 1, CSASN1Item.strNull);

    /**
     * default constructor
     */
    public CSASN1AttributeConstraints() {
        super();
        // get and set use this name as the title.
        nameOfIdentifier = "AttributeConstraints";

    }


    /**
     * copy constructor *
     */
    public CSASN1AttributeConstraints(CSASN1AttributeConstraints in_copy) {
        super(in_copy);
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1AttributeConstraints()");
        try {
            nameOfIdentifier = "AttributeConstraints";

            // Both fields are assigned by reference, so the copy and the source share the same
            // item objects.
            this.attributetypeconstraints = in_copy.attributetypeconstraints;
            this.attributevalueconstraints = in_copy.attributevalueconstraints;
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }


    /**
     * copy the values from a given value in
     */
    public void copy(CSASN1AttributeConstraints in_copy) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        // The superclass state is copied before the two fields, which are shared by reference as
        // in the copy constructor.
        super.copy(in_copy);
        this.attributetypeconstraints = in_copy.attributetypeconstraints;
        this.attributevalueconstraints = in_copy.attributevalueconstraints;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public boolean makeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
        try {
            // This check short-circuits: if the type constraints cannot be added, the value
            // constraints are never tried and the method returns false.
            if (!addToContents(attributetypeconstraints, in_er)) {
                return false;
            }
            // Returns true only when both items were added.
            if (addToContents(attributevalueconstraints, in_er)) {
                return true;
            }
            return false;
        } catch (CSASN1Exception ex) {
            // we catch this from addToContents()
            throw ex;
        } catch (Exception ex) {
            // Exceptions other than CSASN1Exception are logged and wrapped with code 999, while a
            // CSASN1Exception passes through unchanged.
            Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
            // a different exception
            throw new CSASN1Exception(999L, this.getClass().getCanonicalName(), "unknow exception", ex);
        }
    }


    @Override
    public boolean decodeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
        try {
            // Empty contents returns false and leaves both fields as they were.
            if (contents.size() <= 0) {
                // no contents yet, will not go further
                return false;
            }
            // The decode order matches makeContents, with type constraints first and value
            // constraints second.
            decodeFromContents(attributetypeconstraints, in_er);

            decodeFromContents(attributevalueconstraints, in_er);
            // Only CSASN1Exception is caught here. Unlike in makeContents, any other runtime
            // exception reaches the caller without being wrapped.
            return true;
        } catch (CSASN1Exception ex) {
            throw ex;
        }
    }


    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
        try {
            // buildMap runs only when a mechanism is supplied. With a null oMech both fields are
            // still written.
            if (oMech != null) {
                super.buildMap();
            }
            // put the name of the type
            io_oEncoded.setTitle(getNameOfIdentifier());
            // Each field is written under its own name. The title is set again before the next
            // field, so that field's title does not depend on what this call left in io_oEncoded.
            attributetypeconstraints.get(io_oEncoded, oMech, "attributetypeconstraints");
            // put the name of the type
            io_oEncoded.setTitle(getNameOfIdentifier());
            attributevalueconstraints.get(io_oEncoded, oMech, "attributevalueconstraints");

        } catch (Exception ex) {
            // The exception is logged and swallowed, so a failure on the first field skips the
            // second one with no sign to the caller.
            Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
        }
    }


    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");

        try {
            // put the name of the type
            io_oEncoded.setTitle(getNameOfIdentifier());
            // Uses the same field names and order as get but does not call buildMap.
            attributetypeconstraints.set(io_oEncoded, oMech, "attributetypeconstraints");
            // put the name of the type
            io_oEncoded.setTitle(getNameOfIdentifier());
            attributevalueconstraints.set(io_oEncoded, oMech, "attributevalueconstraints");

        } catch (Exception ex) {
            // Errors are logged and swallowed in the same way as in get.
            Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
        }
    }
}
