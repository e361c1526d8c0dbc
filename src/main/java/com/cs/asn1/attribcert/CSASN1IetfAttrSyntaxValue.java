/*
 * Models IetfAttrSyntaxValue as a CHOICE among an octet string, an object identifier and a UTF8
 * string, each held in its own untagged CSASN1Item. Decoding picks the one alternative whose class
 * type and tag number match those already held by this choice. Encoding, get and set visit all
 * three items in the fixed order octets, oid, string. Copying shares the three items with the
 * source.
 */
package com.cs.asn1.attribcert;

import com.cs.asn1.CSASN1Choice;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1ObjectIdentifier;
import com.cs.asn1.CSASN1OctetString;
import com.cs.asn1.CSASN1UTF8String;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1IetfAttrSyntaxValue extends CSASN1Choice
{
    @TagName public CSASN1Item<CSASN1OctetString> octets;
    @TagName public CSASN1Item<CSASN1ObjectIdentifier> oid;
    @TagName public CSASN1Item<CSASN1UTF8String> string;
    
    public CSASN1IetfAttrSyntaxValue()
    {
        super();
        // All three alternatives are built the same way, so they are told apart only by the class
        // type and tag number of their own ASN.1 types, which decodeContents compares against.
        octets = new CSASN1Item<CSASN1OctetString>(CSASN1OctetString.class, 0, CSASN1Item.strNull );
        oid = new CSASN1Item<CSASN1ObjectIdentifier>(CSASN1ObjectIdentifier.class, 0, CSASN1Item.strNull );
        string = new CSASN1Item<CSASN1UTF8String>(CSASN1UTF8String.class, 0, CSASN1Item.strNull );
        nameOfIdentifier = "IetfAttrSyntaxValue";
    }

    public CSASN1IetfAttrSyntaxValue(CSASN1IetfAttrSyntaxValue in_copy)
    {
        super(in_copy);
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1IetfAttrSyntaxValue()");
        try {
            nameOfIdentifier = "IetfAttrSyntaxValue";
            octets = in_copy.octets;
            oid = in_copy.oid;
            string = in_copy.string;
        } 
        catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }
    
    public void copy(CSASN1IetfAttrSyntaxValue in_copy)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
        octets = in_copy.octets;
        oid = in_copy.oid;
        string = in_copy.string;
    }

    @Override
    public boolean makeContents(byte in_er) 
        throws CSASN1Exception 
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
        try {
            // All three items are passed to addToContents in order. The first that returns false
            // ends encoding with false, and the rest are not added.
            if (!addToContents(octets, in_er)) return false;
            if (!addToContents(oid, in_er)) return false;
            if (!addToContents(string, in_er)) return false;
            return true;
        } 
        catch (CSASN1Exception ex) {
            throw ex;
        } 
        catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
            throw new CSASN1Exception(999L, getClass().getCanonicalName(), "unknow exception", ex);
        }
    }
    
    @Override
    public boolean decodeContents(byte in_er) 
        throws CSASN1Exception 
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
        try {
            // Empty contents mean there is nothing to decode, so false is returned before any tag
            // comparison.
            if (contents.size() <= 0) return false;
            // classType and tagNumber are this choice's own inherited fields. The alternatives are
            // checked in the order octets, oid, string, and the first whose pair matches is
            // decoded and its result returned, so if two alternatives had the same pair the
            // earlier one would win. No match returns false without decoding anything.
            if (classType == octets.getClassType() && tagNumber == octets.getTagNumber()) {
                return super.decodeFromContents(octets, in_er);
            } 
            else
            if (classType == oid.getClassType() && tagNumber == oid.getTagNumber()) {
                return super.decodeFromContents(oid, in_er);
            } 
            else
            if (classType == string.getClassType() && tagNumber == string.getTagNumber()) {
                return super.decodeFromContents(string, in_er);
            } 
            else
              return false;
        } 
        catch (CSASN1Exception ex) {
            throw ex;
        }
    }

    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
        try {
            // Every alternative is passed to io_oEncoded, not only the one that was decoded. The
            // title is reset before each so that none inherits the previous call's title.
            if (oMech != null) super.buildMap();
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            octets.get(io_oEncoded, oMech, "octets");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            oid.get(io_oEncoded, oMech, "oid");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            string.get(io_oEncoded, oMech, "string");
        } 
        catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
        }
    }

    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
        try {
            // Like get, this sets all three alternatives in order; an exception in one is logged
            // and skips the rest.
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            octets.set(io_oEncoded, oMech, "octets");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            oid.set(io_oEncoded, oMech, "oid");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            string.set(io_oEncoded, oMech, "string");
        } 
        catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
        }
    }

    @Override
    public Object clone()
        throws CloneNotSupportedException
    {
        return super.clone();
    }
}
