/*
 * Models an X.520 organizational-unit-name value as an ASN.1 CHOICE over five string forms
 * (teletex, printable, universal, UTF-8 and BMP), each kept in its own public CSASN1Item.
 * makeContents encodes by handing the items in a fixed order to the inherited addToContents.
 * decodeContents decodes into whichever item matches the class type and tag number already held in
 * the inherited classType and tagNumber fields. get and set walk the same five items against an
 * EncodedFormat, and both copy paths leave instances sharing item objects.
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

public class CSASN1X520OrganizationalUnitName  extends CSASN1Choice
{
    /**
     * The items share constructor arguments and differ only in string class. decodeContents
     * distinguishes them purely by the class type and tag number each reports.
     */
    @TagName public CSASN1Item<CSASN1TeletexString> teletexstring = new CSASN1Item(CSASN1TeletexString.class,0,CSASN1Item.strNull);
    @TagName public CSASN1Item<CSASN1PrintableString> printablestring = new CSASN1Item(CSASN1PrintableString.class,0,CSASN1Item.strNull);
    @TagName public CSASN1Item<CSASN1UniversalString> universalstring = new CSASN1Item(CSASN1UniversalString.class,0, CSASN1Item.strNull);
    @TagName public CSASN1Item<CSASN1UTF8String> utf8string = new CSASN1Item(CSASN1UTF8String.class,0,CSASN1Item.strNull);
    @TagName public CSASN1Item<CSASN1BMPString> bmpstring = new CSASN1Item(CSASN1BMPString.class,0,CSASN1Item.strNull);

    public CSASN1X520OrganizationalUnitName() 
  {
    super();
    // Set after super() so this name overrides the base constructor's value; get and set write it
    // as the title ahead of every item.
    nameOfIdentifier     = "X520OrganizationalUnitName";
  } // constructor 
  
    /**
     * Copy constructor; takes over the choice items of the given instance.
     *  
     * @param in_copy the instance to copy
     */
    public CSASN1X520OrganizationalUnitName(CSASN1X520OrganizationalUnitName in_copy)
    {
        super(in_copy);
        Logger.getLogger(this.getClass()).log(Level.DEBUG,"CSASN1X520OrganizationalUnitName()");
        try{
            nameOfIdentifier     = "X520OrganizationalUnitName";
            // Field initializers have already built five new items before this body runs. These
            // lines replace them with the source's own item objects, so both instances refer to
            // the same items afterwards.
            this.teletexstring = in_copy.teletexstring;
            this.printablestring = in_copy.printablestring;
            this.universalstring = in_copy.universalstring;
            this.utf8string = in_copy.utf8string;
            this.bmpstring  = in_copy.bmpstring;
        }
        catch (Exception e)
        { 
          // Exceptions here are logged at FATAL and swallowed, so the instance is still returned
          // even if not every assignment completed.
          Logger.getLogger(this.getClass()).log(Level.FATAL,"constructor()",e);
        }
    } // end construct

    /**
     * Copies the state of the given instance; the choice items are shared, not cloned.
     * 
     * @param in_copy the instance to copy
     */
    public void copy(CSASN1X520OrganizationalUnitName in_copy)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG,"copy()");
        // The base choice state is copied first, and only then are the five item references taken
        // from in_copy.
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
            // Encoding stops at the first item whose addToContents returns false. For example, a
            // failure on universalstring returns false before the UTF-8 and BMP items are tried.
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
            // Exceptions other than CSASN1Exception are logged and rethrown wrapped with code 999
            // and this class's canonical name; a CSASN1Exception is rethrown as it is.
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
            // Empty contents make decoding fail at once, before the tag is compared.
            if (contents.size() <= 0) 
                return false;

            // The tag already read into classType and tagNumber is checked against each item in
            // declaration order. The first item where both values match receives the contents, and
            // its decodeFromContents result is returned.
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

            // A tag that matches none of the five alternatives makes decoding report failure, and
            // no item is filled.
            return false;
        }
        catch (CSASN1Exception e)
        { throw e; }
    } // end decodeContents()

    @Override
    public void get (EncodedFormat io_oEncoded, POMechanism oMech) 
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG,"get(oMech)");
        try { 
            // The inherited map is rebuilt only for a non-null mechanism; a null oMech skips that
            // step and goes straight to the item calls.
            if (oMech != null)
                super.buildMap();
            
            // Each item call is preceded by setting the title to this type's identifier, so every
            // item begins under that title regardless of the previous call.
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
            // Any exception is logged at FATAL and not propagated, and the items after the failing
            // one are not read.
            Logger.getLogger(this.getClass()).log(Level.FATAL,"get()",e);}
    }
    
    @Override
    public void set (EncodedFormat io_oEncoded, POMechanism oMech) 
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG,"set()");
        try { 
            // set has no buildMap step. Otherwise it mirrors get: the title is reset before each
            // item, in the same item order.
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
        // Cloning is left entirely to CSASN1Choice.clone; the items get no handling of their own
        // here.
        return super.clone(); 
    }

}
