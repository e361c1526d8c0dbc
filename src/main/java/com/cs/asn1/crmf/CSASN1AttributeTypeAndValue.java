/*
 * Models a SEQUENCE of an object identifier ("type") followed by an ANY value ("value").
 * makeContents adds type and then value to the contents, and decodeContents reads them back in
 * that same order. get and set exchange both fields with an EncodedFormat under the keys "type"
 * and "value". The copy constructor and copy assign the source's item objects, so both instances
 * share them.
 */
package com.cs.asn1.crmf;

import com.cs.asn1.CSASN1Any;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1ObjectIdentifier;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1AttributeTypeAndValue extends CSASN1Sequence {
    // A type identifier paired with a single value.
    @TagName
    public CSASN1Item<CSASN1ObjectIdentifier> type = new CSASN1Item<>(CSASN1ObjectIdentifier.class, 0, CSASN1Item.strNull);
    @TagName
    public CSASN1Item<CSASN1Any> value = new CSASN1Item<>(CSASN1Any.class, 0, CSASN1Item.strNull);

    public CSASN1AttributeTypeAndValue() {
        super();
        this.nameOfIdentifier = "AttributeTypeAndValue";
    }

    public CSASN1AttributeTypeAndValue(CSASN1AttributeTypeAndValue in_copy) {
        super(in_copy);
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1AttributeTypeAndValue()");
        
        try {
            this.nameOfIdentifier = "AttributeTypeAndValue";
            
            // These are reference assignments: the new object and in_copy share one type item and
            // one value item, so a change through either shows in both.
            this.type = in_copy.type;
            this.value = in_copy.value;
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
        }    
    }

    public void copy(CSASN1AttributeTypeAndValue in_copy) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        
        super.copy(in_copy);

        this.type = in_copy.type;
        this.value = in_copy.value;
    }

    /**
     * Stops at the first item that addToContents rejects and returns false, so value is never
     * added after a failed type. A CSASN1Exception is rethrown unchanged; any other exception is
     * logged and wrapped with code 999.
     */
    @Override
    public boolean makeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");

        try {
            if (!addToContents(this.type, in_er)) {
                return false;
            }

            if (!addToContents(this.value, in_er)) {
                return false;
            }

        } catch (CSASN1Exception ex) {
            throw ex;
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
            throw new CSASN1Exception(999L, this.getClass().getCanonicalName(), "unknow exception", ex);
        }
        return true;
    }

    /**
     * Decodes the type and the value from the contents.
     *
     * @param in_er
     * @return false if there are no contents
     * @throws com.cs.asn1.CSASN1Exception
     */
    @Override
    public boolean decodeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");


        try {
            // Empty contents return false before either field is touched. Otherwise type is
            // decoded before value, the same order makeContents writes them.
            if (this.contents.size() <= 0)
                return false;

            decodeFromContents(this.type, in_er);
            decodeFromContents(this.value, in_er);

        } catch (CSASN1Exception ex) {
            throw ex;
        }
        return true;
    }
    
    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
        
        try {

            // The superclass map is built only when a persistence mechanism is given; a plain
            // encode skips it.
            if (oMech != null){
                super.buildMap();
            }
            io_oEncoded.setTitle(this.getNameOfIdentifier());

            type.get(io_oEncoded, oMech, "type");
            // The title is set again so that value is written under this sequence's title even if
            // type.get changed it.
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            value.get(io_oEncoded, oMech, "value");
          
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
        }
    }
    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
        // Mirrors get, without building the map, and reads the fields back by the same keys.
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
        
        try {
            io_oEncoded.setTitle(this.getNameOfIdentifier());

            type.set(io_oEncoded, oMech, "type");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            value.set(io_oEncoded, oMech, "value");

        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
        }

    }
    
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
