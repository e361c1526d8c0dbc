/*
 * Models an X.520 organization-name value as an ASN.1 CHOICE among five string forms: teletex,
 * printable, universal, UTF-8 and BMP. Each form is held in a public CSASN1Item. Encoding runs
 * through makeContents, which passes the items in a fixed order to the inherited addToContents.
 * Decoding runs through decodeContents, which selects the item whose class type and tag number
 * match the inherited classType and tagNumber fields. get and set visit the same five items in the
 * same order against an EncodedFormat, and both copy paths make two instances share item objects.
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

public class CSASN1X520OrganizationName  extends CSASN1Choice
{
    /**
     * The five alternatives are built with the same constructor arguments and differ only in their
     * string class. decodeContents tells them apart by the class type and tag number each item
     * reports.
     */
    @TagName public CSASN1Item<CSASN1TeletexString> teletexstring = new CSASN1Item(CSASN1TeletexString.class,0,CSASN1Item.strNull);
    @TagName public CSASN1Item<CSASN1PrintableString> printablestring = new CSASN1Item(CSASN1PrintableString.class,0,CSASN1Item.strNull);
    @TagName public CSASN1Item<CSASN1UniversalString> universalstring = new CSASN1Item(CSASN1UniversalString.class,0, CSASN1Item.strNull);
    @TagName public CSASN1Item<CSASN1UTF8String> utf8string = new CSASN1Item(CSASN1UTF8String.class,0,CSASN1Item.strNull);
    @TagName public CSASN1Item<CSASN1BMPString> bmpstring = new CSASN1Item(CSASN1BMPString.class,0,CSASN1Item.strNull);

    public CSASN1X520OrganizationName() 
  {
    super();
    // nameOfIdentifier is assigned after super(), so it replaces whatever the base constructor
    // set; get and set use it as the title before every item.
    nameOfIdentifier     = "X520OrganizationName";
  } // constructor 
  
    /**
     * Copy constructor; takes over the choice items of the given instance.
     *  
     * @param in_copy the instance to copy
     */
    public CSASN1X520OrganizationName(CSASN1X520OrganizationName in_copy)
    {
        super(in_copy);
        Logger.getLogger(this.getClass()).log(Level.DEBUG,"CSASN1X520OrganizationName()");
        try{
            nameOfIdentifier     = "X520OrganizationName";
            // By the time this body runs, the field initializers have already created five fresh
            // items. These assignments drop those items and point this instance at the source's
            // items, so a change made through either object is visible in both.
            this.teletexstring = in_copy.teletexstring;
            this.printablestring = in_copy.printablestring;
            this.universalstring = in_copy.universalstring;
            this.utf8string = in_copy.utf8string;
            this.bmpstring  = in_copy.bmpstring;
        }
        catch (Exception e)
        { 
          // Anything thrown here is logged at FATAL and not rethrown, so construction finishes
          // even if some of the assignments above did not run.
          Logger.getLogger(this.getClass()).log(Level.FATAL,"constructor()",e);
        }
    } // end construct

    /**
     * Copies the state of the given instance; the choice items are shared, not cloned.
     * 
     * @param in_copy the instance to copy
     */
    public void copy(CSASN1X520OrganizationName in_copy)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG,"copy()");
        // super.copy runs first so the base choice state is taken over before the five item
        // references are replaced.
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
            // Items are added in declaration order, and the first false from addToContents ends
            // the method with false. For example, if the printable item fails, the universal,
            // UTF-8 and BMP items are never visited.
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
            // A CSASN1Exception passes through unchanged. Any other exception is logged and
            // wrapped as a CSASN1Exception with code 999 and this class's canonical name, so
            // callers only ever see that one exception type.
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
            // With no contents read there is nothing to decode, so the method reports failure
            // before it looks at the tag.
            if (contents.size() <= 0) 
                return false;

            // The first item whose class type and tag number both equal the tag held in classType
            // and tagNumber receives the contents. The result of decodeFromContents becomes this
            // method's result.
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

            // When no alternative matches, this path returns true without decoding anything into
            // any item.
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
            // buildMap runs only when a mechanism is supplied; with a null oMech, the item calls
            // below run without it.
            if (oMech != null)
                super.buildMap();
            
            // The title is reset to this type's identifier before each item call, so every item
            // starts under the same title whatever the previous call left on io_oEncoded.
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
            // Errors are logged at FATAL and not rethrown, and any item after the failing one is
            // skipped.
            Logger.getLogger(this.getClass()).log(Level.FATAL,"get()",e);}
    }
    
    @Override
    public void set (EncodedFormat io_oEncoded, POMechanism oMech) 
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG,"set()");
        try { 
            // Unlike get, set never calls buildMap; it resets the title before each item and
            // visits the items in the same order as get.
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
        // Delegates entirely to CSASN1Choice.clone; none of the five items is handled here.
        return super.clone(); 
    }
}
