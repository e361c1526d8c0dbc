/*
 * Two-field sequence holding a type and a value, both teletex strings, for encoding, decoding and
 * persistence. makeContents encodes type and then value into the contents, and decodeContents
 * reads them back in that same order, so the field order is part of the encoded form. get and set
 * move both fields to and from an EncodedFormat under this object's title, each field under its
 * own label.
 */
package com.cs.asn1.x400;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1TeletexString;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1TeletexDomainDefinedAttribute 
        extends CSASN1Sequence {

    @TagName
    public CSASN1Item<CSASN1TeletexString> type = new CSASN1Item<CSASN1TeletexString>(CSASN1TeletexString.class, 0, CSASN1Item.strNull);
    
    @TagName
    public CSASN1Item<CSASN1TeletexString> value = new CSASN1Item<CSASN1TeletexString>(CSASN1TeletexString.class, 0, CSASN1Item.strNull);
    
    public CSASN1TeletexDomainDefinedAttribute() {
        super();
        nameOfIdentifier = "TeletexDomainDefinedAttribute";
    }
    
    public CSASN1TeletexDomainDefinedAttribute(CSASN1TeletexDomainDefinedAttribute in_copy) {
        super(in_copy);
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1TeletexDomainDefinedAttribute()");
        try {
            // Set after super(in_copy), so this name holds whatever the superclass copy assigned.
            nameOfIdentifier = "TeletexDomainDefinedAttribute";
            // These are reference assignments, so the copy and the source share the same item
            // objects, and a change made through one shows in the other.
            type    = in_copy.type;
            value   = in_copy.value;
        }
        catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }
    
    public void copy(CSASN1TeletexDomainDefinedAttribute in_copy) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
        type    = in_copy.type;
        value   = in_copy.value;
    }
    
    @Override
    public boolean makeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
        try {
            // Stops at the first item that addToContents rejects and reports false; value is never
            // added when type fails.
            if (!addToContents(type, in_er))
                return false;
            if (!addToContents(value, in_er))
                return false;
            return true;
        }
        catch (CSASN1Exception ex) {
            throw ex;
        }
        catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
            throw new CSASN1Exception(999, getClass().getCanonicalName(), "unknow exception", ex);
        }
    }
    
    @Override
    public boolean decodeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
        try {
            // Empty contents gives false without touching type or value.
            if (contents.size() <= 0)
                return false;
            this.decodeFromContents(type, in_er);
            this.decodeFromContents(value, in_er);
            return true;
        }
        catch (CSASN1Exception ex) {
            throw ex;
        }
    }
    
    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
        try {
            // buildMap runs only when a storage mechanism is given; with a null mechanism the
            // fields are still written.
            if (oMech != null)
                super.buildMap();
            io_oEncoded.setTitle(getNameOfIdentifier());
            
            this.type.get(io_oEncoded, oMech, "type");
            // The title is set again so that value is written under this object's title, whatever
            // type.get left set.
            io_oEncoded.setTitle(getNameOfIdentifier());
            this.value.get(io_oEncoded, oMech, "value");
        }
        catch (Exception ex) {
            // Failures are logged and swallowed, so the caller gets no error signal.
            Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
        }
    }
    
    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
        try {
            io_oEncoded.setTitle(getNameOfIdentifier());
            
            this.type.set(io_oEncoded, oMech, "type");
            io_oEncoded.setTitle(getNameOfIdentifier());
            this.value.set(io_oEncoded, oMech, "value");
        }
        catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
        }
    }
    
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
