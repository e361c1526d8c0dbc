/*
 * Models an X.520 pseudonym value as an ASN.1 CHOICE of five string forms, teletex, printable,
 * universal, UTF-8 and BMP, each in a public CSASN1Item. makeContents builds the encoding by
 * passing the items in a fixed order to the inherited addToContents. decodeContents routes the
 * contents to the item whose class type and tag number match the inherited classType and
 * tagNumber. get and set carry the same five items to and from an EncodedFormat, and both copying
 * paths make instances share item objects.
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

public class CSASN1X520Pseudonym  extends CSASN1Choice
{
    /**
     * The alternatives differ only in string class; decoding tells them apart by the class type
     * and tag number that each item reports.
     */
    @TagName public CSASN1Item<CSASN1TeletexString> teletexstring = new CSASN1Item(CSASN1TeletexString.class,0,CSASN1Item.strNull);
    @TagName public CSASN1Item<CSASN1PrintableString> printablestring = new CSASN1Item(CSASN1PrintableString.class,0,CSASN1Item.strNull);
    @TagName public CSASN1Item<CSASN1UniversalString> universalstring = new CSASN1Item(CSASN1UniversalString.class,0, CSASN1Item.strNull);
    @TagName public CSASN1Item<CSASN1UTF8String> utf8string = new CSASN1Item(CSASN1UTF8String.class,0,CSASN1Item.strNull);
    @TagName public CSASN1Item<CSASN1BMPString> bmpstring = new CSASN1Item(CSASN1BMPString.class,0,CSASN1Item.strNull);

    public CSASN1X520Pseudonym() 
  {
    super();
    // Assigned after super() so it wins over any base value; get and set use it as the title
    // before each item.
    nameOfIdentifier     = "X520Pseudonym";
  } // constructor 
  
    /**
     * Copy constructor; takes over the choice items of the given instance.
     *  
     * @param in_copy the instance to copy
     */
    public CSASN1X520Pseudonym(CSASN1X520Pseudonym in_copy)
    {
        super(in_copy);
        Logger.getLogger(this.getClass()).log(Level.DEBUG,"CSASN1X520Pseudonym()");
        try{
            nameOfIdentifier     = "X520Pseudonym";
            // The five items made by the field initializers are replaced by the source's items, so
            // after construction both instances hold the very same item objects.
            this.teletexstring = in_copy.teletexstring;
            this.printablestring = in_copy.printablestring;
            this.universalstring = in_copy.universalstring;
            this.utf8string = in_copy.utf8string;
            this.bmpstring  = in_copy.bmpstring;
        }
        catch (Exception e)
        { 
          // Failures are logged at FATAL and not rethrown, so the constructor returns normally
          // even if an assignment was skipped.
          Logger.getLogger(this.getClass()).log(Level.FATAL,"constructor()",e);
        }
    } // end construct

    /**
     * Copies the state of the given instance; the choice items are shared, not cloned.
     * 
     * @param in_copy the instance to copy
     */
    public void copy(CSASN1X520Pseudonym in_copy)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG,"copy()");
        // Base choice state is copied before the five item references are taken from in_copy.
        super.copy(in_copy);
        this.teletexstring = in_copy.teletexstring;
        this.printablestring = in_copy.printablestring;
        this.universalstring = in_copy.universalstring;
        this.utf8string = in_copy.utf8string;
        this.bmpstring = in_copy.bmpstring;
    }    
  
    @Override
    public boolean makeContents (byte in_er) 
    throws CSASN1Exception
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG,"makeContents()");
        try
        {
            // Items are encoded in declaration order, and the first false return ends the method.
            // For example, if teletexstring fails, none of the other four items are added.
            if (!addToContents(teletexstring,in_er))  return false;             
            if (!addToContents(printablestring,in_er) )  return false;             
            if (!addToContents(universalstring,in_er) )  return false;             
            if (!addToContents(utf8string,in_er)    )  return false;             
            if (!addToContents(bmpstring,in_er))        return false;             
            
            return true;
        }
        catch (CSASN1Exception e)
        { throw e; }
        catch (Exception e)
        {
            // Unexpected exceptions are logged and wrapped in a CSASN1Exception with code 999 and
            // this class's canonical name; a CSASN1Exception is passed through unchanged.
            Logger.getLogger(this.getClass()).log(Level.FATAL,"makeContents()",e);
            throw new CSASN1Exception(999L,this.getClass().getCanonicalName(),"unknow exception",e);
        }        
    } // end  makeContents      

    @Override
    public boolean decodeContents (byte in_er)
    throws CSASN1Exception
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG,"decodeContents()");
        try
        {
            // Decoding fails straight away when no contents have been read.
            if (contents.size() <= 0) 
                return false;

            // The item whose class type and tag number both match the tag in classType and
            // tagNumber is decoded from the contents, and its result is returned; earlier
            // declarations are checked first.
            if (classType == teletexstring.getClassType() && tagNumber == teletexstring.getTagNumber())       
                return super.decodeFromContents(teletexstring,in_er);
            else if (classType == printablestring.getClassType() && tagNumber == printablestring.getTagNumber())  
                return super.decodeFromContents(printablestring,in_er); 
            else if (classType == universalstring.getClassType() && tagNumber == universalstring.getTagNumber())
                return super.decodeFromContents(universalstring,in_er); 
            else if (classType == utf8string.getClassType() && tagNumber == utf8string.getTagNumber())
                return super.decodeFromContents(utf8string,in_er); 
            else if (classType == bmpstring.getClassType() && tagNumber == bmpstring.getTagNumber())
                return super.decodeFromContents(bmpstring,in_er);

            // An unmatched tag still yields true here, although no item has been decoded.
            return true;
        }
        catch (CSASN1Exception e)
        { throw e; }
    } // end decodeContents()

    @Override
    public void get (EncodedFormat io_oEncoded, POMechanism oMech) 
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG,"get(oMech)");
        try { 
            // buildMap runs only when a mechanism is given; for a null oMech the item calls run
            // without it.
            if (oMech != null)
                super.buildMap();
            
            // Resetting the title before every item call keeps each item under this type's
            // identifier, whatever the preceding call set.
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.teletexstring.get(io_oEncoded, oMech, "teletexstring");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.printablestring.get(io_oEncoded, oMech, "printablestring");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.universalstring.get(io_oEncoded, oMech, "universalstring");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.utf8string.get(io_oEncoded, oMech, "utf8string");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.bmpstring.get(io_oEncoded, oMech, "bmpstring");
        }
        catch (Exception e) { 
            // Exceptions are logged at FATAL and swallowed, and items after the failing one are
            // skipped.
            Logger.getLogger(this.getClass()).log(Level.FATAL,"get()",e);}
    }
    
    @Override
    public void set (EncodedFormat io_oEncoded, POMechanism oMech) 
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG,"set()");
        try { 
            // set follows the same item order and title resets as get, but never calls buildMap.
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.teletexstring.set(io_oEncoded, oMech, "teletexstring");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.printablestring.set(io_oEncoded, oMech, "printablestring");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.universalstring.set(io_oEncoded, oMech, "universalstring");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.utf8string.set(io_oEncoded, oMech, "utf8string");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.bmpstring.set(io_oEncoded, oMech, "bmpstring");
        }
        catch (Exception e) { 
            Logger.getLogger(this.getClass()).log(Level.FATAL,"set()",e);}
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Delegates wholly to CSASN1Choice.clone; nothing item-specific is done here.
        return super.clone(); 
    }
}
