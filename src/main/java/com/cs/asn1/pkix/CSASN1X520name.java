/*
 * Represents an ASN.1 CHOICE, identified as X520name, whose value is carried by one of five string
 * items: TeletexString, PrintableString, UniversalString, UTF8String or BMPString. makeContents
 * passes the items to the inherited addToContents one after another and stops at the first that
 * returns false. decodeContents checks the decoded element's inherited classType and tagNumber
 * against each item's tag and decodes into the first match. get and set apply the items in
 * declaration order to an EncodedFormat, titled with this type's identifier and labelled with each
 * field name. Copying shares the item objects between source and target.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1BMPString;
import com.cs.asn1.CSASN1Choice;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1PrintableString;
import com.cs.asn1.CSASN1TeletexString;
import com.cs.asn1.CSASN1UTF8String;
import com.cs.asn1.CSASN1UniversalString;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1X520name extends CSASN1Choice
{
    /**
     * All five items get the same constructor arguments, so their string class is the only
     * difference between them. Their declaration order fixes the order used for encoding,
     * decoding, get and set.
     */
    @TagName
    public CSASN1Item<CSASN1TeletexString> teletexstring = new CSASN1Item<>(CSASN1TeletexString.class, 0, CSASN1Item.strNull);
    
    @TagName
    public CSASN1Item<CSASN1PrintableString> printablestring = new CSASN1Item<>(CSASN1PrintableString.class, 0, CSASN1Item.strNull);
    
    @TagName
    public CSASN1Item<CSASN1UniversalString> universalstring = new CSASN1Item<>(CSASN1UniversalString.class, 0, CSASN1Item.strNull);
    
    @TagName
    public CSASN1Item<CSASN1UTF8String> utf8string = new CSASN1Item<>(CSASN1UTF8String.class, 0, CSASN1Item.strNull);
    
    @TagName
    public CSASN1Item<CSASN1BMPString> bmpstring = new CSASN1Item<>(CSASN1BMPString.class, 0, CSASN1Item.strNull);
    
    /**
     * The identifier is the only state set here; items stay as their initializers built them.
     */
    public CSASN1X520name() {
        
        nameOfIdentifier = "X520name";
    }
    
    /**
     * After super(in_copy) and the field initializers run, the items are replaced by the source's
     * references, so both instances operate on the same five objects.
     */
    public CSASN1X520name(CSASN1X520name in_copy) {
        
        super(in_copy);
        
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1X520name()");

        try {

            nameOfIdentifier    = "X520name";

            teletexstring       = in_copy.teletexstring;
            printablestring     = in_copy.printablestring;
            universalstring     = in_copy.universalstring;
            utf8string          = in_copy.utf8string;
            bmpstring           = in_copy.bmpstring;
        } 
        catch (Exception ex) {
            // Exceptions here are logged at FATAL and not rethrown, so construction still
            // finishes.
            Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
        }             
    }
    
    /**
     * Copies inherited state through super.copy before sharing the source's items. With no try
     * block, a null in_copy surfaces as an exception.
     */
    public void copy(CSASN1X520name in_copy) {

        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        
        super.copy(in_copy);
        
        teletexstring   = in_copy.teletexstring;
        printablestring = in_copy.printablestring;
        universalstring = in_copy.universalstring;
        utf8string      = in_copy.utf8string;
        bmpstring       = in_copy.bmpstring;
    }

    @Override
    public boolean makeContents(byte in_er) throws CSASN1Exception {
        
        Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");

        try {
            if(!addToContents(teletexstring, in_er)) {
                return false;
            } 

            if(!addToContents(printablestring, in_er)) {
                return false;
            }

            if(!addToContents(universalstring, in_er)) {
                return false;
            }

            if(!addToContents(utf8string, in_er)) {
                return false;
            }

            if(!addToContents(bmpstring, in_er)) {
                return false;
            }
        }
        catch (CSASN1Exception ex) {
            // ASN.1 exceptions pass through; any other exception is logged and wrapped as a
            // CSASN1Exception with code 999.
            throw ex;
        }
        catch (Exception ex) {
            
            Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
            
            throw new CSASN1Exception(999L, getClass().getCanonicalName(), "unknow exception",ex);
        }        

        return true;
    }    

    @Override
    public boolean decodeContents(byte in_er) throws CSASN1Exception {
        
        Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");        
     
        try {
            // With empty contents there is nothing to route, so false is returned before any tag
            // is examined.
            if(contents.size() <= 0) {
                return false;
            }

            // classType and tagNumber come from the element being decoded. The first item whose
            // class and tag both match decodes the contents, and its result becomes the result.
            // For example, a printablestring tag fails the teletexstring test and is decoded on
            // the second check.
            if(classType == teletexstring.getClassType() && tagNumber == teletexstring.getTagNumber()) {
                return super.decodeFromContents(teletexstring, in_er);
            }

            if(classType == printablestring.getClassType() && tagNumber == printablestring.getTagNumber()) {
                return super.decodeFromContents(printablestring, in_er);
            }

            if(classType == universalstring.getClassType() && tagNumber == universalstring.getTagNumber()) {
                return super.decodeFromContents(universalstring, in_er);
            }

            if(classType == utf8string.getClassType() && tagNumber == utf8string.getTagNumber()) {
                return super.decodeFromContents(utf8string, in_er);
            }

            if(classType == bmpstring.getClassType() && tagNumber == bmpstring.getTagNumber()) {
                return super.decodeFromContents(bmpstring, in_er);
            }
            
        }
        catch (CSASN1Exception ex) {
            // Only ASN.1 exceptions are handled, so others leave the method unwrapped.
            throw ex;
        }

        // Returns false when no alternative matches the element's tag.
        return false;
    }
    
    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
        
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
        
        try {     
          
            // The map is rebuilt only for a non-null mechanism; a null oMech skips this step.
            if(oMech != null) {
                super.buildMap();
            }
            
            // Each item's get is preceded by resetting the title to this type's identifier, so no
            // item inherits a title changed by the one before it. Each item is passed its field
            // name as its label.
            io_oEncoded.setTitle(getNameOfIdentifier()); teletexstring.get(io_oEncoded, oMech, "teletexstring");
            io_oEncoded.setTitle(getNameOfIdentifier()); printablestring.get(io_oEncoded, oMech, "printablestring");
            io_oEncoded.setTitle(getNameOfIdentifier()); universalstring.get(io_oEncoded, oMech, "universalstring");
            io_oEncoded.setTitle(getNameOfIdentifier()); utf8string.get(io_oEncoded, oMech, "utf8string");                                    
            io_oEncoded.setTitle(getNameOfIdentifier()); bmpstring.get(io_oEncoded, oMech, "bmpstring");
        }
        catch (Exception ex) {
            // Errors are logged only, so io_oEncoded may be left with just the items processed
            // before the failure.
            Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
        }
    }

    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
        
        Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
        
        try {                    

            // Walks the items in get's order with the same labels, without calling buildMap.
            io_oEncoded.setTitle(getNameOfIdentifier()); teletexstring.set(io_oEncoded, oMech, "teletexstring");
            io_oEncoded.setTitle(getNameOfIdentifier()); printablestring.set(io_oEncoded, oMech, "printablestring");
            io_oEncoded.setTitle(getNameOfIdentifier()); universalstring.set(io_oEncoded, oMech, "universalstring");
            io_oEncoded.setTitle(getNameOfIdentifier()); utf8string.set(io_oEncoded, oMech, "utf8string");                                    
            io_oEncoded.setTitle(getNameOfIdentifier()); bmpstring.set(io_oEncoded, oMech, "bmpstring");
        }
        catch (Exception ex) {
            // An error stops the remaining items and is logged rather than thrown.
            Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
        }            
    }

    /**
     * The superclass clone does all the work; the items are not copied one by one here.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {

        return super.clone();
    }    
}
