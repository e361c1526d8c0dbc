/*
 * Models a PKIMessage as a sequence of header, body, protection and extracerts, and moves it
 * between those four fields, the encoded contents and an EncodedFormat. header and body wrap their
 * types directly, while protection and extracerts wrap CSASN1Tagged with tag numbers 0 and 1.
 * makeContents and decodeContents both run header, body, protection, extracerts in that order, and
 * get and set visit the fields in the same order under their field names.
 */
package com.cs.asn1.cmp;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1PKIMessage extends CSASN1Sequence{

    /**
    * @label PKIHeader
    */         
    @TagName
    public CSASN1Item<CSASN1PKIHeader> header;
    /**
    * @label PKIBody
    */      
    @TagName
    public CSASN1Item<CSASN1PKIBody> body;
    /**
    * @label PKIProtection
    */      
    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1PKIProtection>> protection;
    /**
    * @label ExtraCerts
    */          
    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1ExtraCerts>> extracerts;

    public CSASN1PKIMessage()
    {
        super();
        // header holds a CSASN1PKIHeader and body a CSASN1PKIBody, each a new item wrapping its
        // class with 0 and strNull.
        header = new CSASN1Item<CSASN1PKIHeader>(CSASN1PKIHeader.class,
                                                 0, CSASN1Item.strNull);

        body = new CSASN1Item<CSASN1PKIBody>(CSASN1PKIBody.class,
                                             0, CSASN1Item.strNull);

        // protection uses n = 0 and extracerts n = 1, with the same argument pattern as the tagged
        // header fields.
        protection =
                   new CSASN1Item<CSASN1Tagged<CSASN1PKIProtection>>(CSASN1Tagged.class,
                                                                              128,
                                                                              0,
                                                                              0,
                                                                              false,
                                                                              CSASN1PKIProtection.class,
                                                                              1, CSASN1Item.strNull);

        extracerts =
                   new CSASN1Item<CSASN1Tagged<CSASN1ExtraCerts>>(CSASN1Tagged.class,
                                                                           128,
                                                                           0,
                                                                           1,
                                                                           false,
                                                                           CSASN1ExtraCerts.class,
                                                                           1,
                                                                           CSASN1Item.strNull);

        nameOfIdentifier = "PKIMessage";

    }

    public CSASN1PKIMessage(CSASN1PKIMessage in_copy)
    {
        super(in_copy);
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1PKIMessage()");
        try
        {
            nameOfIdentifier = "PKIMessage";
            // The four fields are assigned by reference, so this message and in_copy share the
            // same items.
            header = in_copy.header;
            body = in_copy.body;
            protection = in_copy.protection;
            extracerts = in_copy.extracerts;
        }
        catch (Exception ex)
        {
            Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }


    public void copy(CSASN1PKIMessage in_copy)
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
        // super.copy runs first, then the fields are pointed at in_copy's items, sharing them as
        // the copy constructor does.
        header = in_copy.header;
        body = in_copy.body;
        protection = in_copy.protection;
        extracerts = in_copy.extracerts;
    }


    public boolean makeContents(byte in_er) throws CSASN1Exception
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
        try
        {
            // The first addToContents returning false ends the method with false. For example, a
            // false from body leaves header added and protection and extracerts not.
            if (!addToContents(header, in_er))
            {
                return false;
            }
            if (!addToContents(body, in_er))
            {
                return false;
            }
            if (!addToContents(protection, in_er))
            {
                return false;
            }
            if (!addToContents(extracerts, in_er))
            {
                return false;
            }
            else
            {
                return true;
            }
        }
        catch (CSASN1Exception ex)
        {
            throw ex;
        }
        catch (Exception ex)
        {
            Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
            // Non-CSASN1Exception failures are logged and wrapped with code 999.
            throw new CSASN1Exception(999L, getClass().getCanonicalName(),
                                      "unknow exception", ex);
        }
    }


    public boolean decodeContents(byte in_er) throws CSASN1Exception
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
        try
        {
            if (contents.size() <= 0)
            {
                // With no contents, this returns false and leaves every field as it was.
                return false;
            }
            // Same order as makeContents. Only CSASN1Exception is caught, so other runtime
            // exceptions propagate unwrapped.
            decodeFromContents(header, in_er);
            decodeFromContents(body, in_er);
            decodeFromContents(protection, in_er);
            decodeFromContents(extracerts, in_er);
            return true;
        }
        catch (CSASN1Exception ex)
        {
            throw ex;
        }

    }


    public void get(EncodedFormat io_oEncoded, POMechanism oMech)
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
        try
        {
            if (oMech != null)
            {
                // buildMap runs only with a non-null mechanism.
                super.buildMap();
            }
            // The title is reset before each field, so each call starts from this message's
            // identifier name.
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            header.get(io_oEncoded, oMech, "header");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            body.get(io_oEncoded, oMech, "body");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            protection.get(io_oEncoded, oMech, "protection");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            extracerts.get(io_oEncoded, oMech, "extracerts");
        }
        catch (Exception ex)
        {
            // Exceptions are logged and swallowed, leaving later fields unvisited.
            Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
        }
    }


    public void set(EncodedFormat io_oEncoded, POMechanism oMech)
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
        try
        {
            // Mirrors get without buildMap, using the same field names in the same order.
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            header.set(io_oEncoded, oMech, "header");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            body.set(io_oEncoded, oMech, "body");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            protection.set(io_oEncoded, oMech, "protection");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            extracerts.set(io_oEncoded, oMech, "extracerts");
        }
        catch (Exception ex)
        {
            Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
        }
    }


    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
}
