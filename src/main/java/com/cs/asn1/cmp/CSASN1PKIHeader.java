/*
 * Models a PKIHeader as a sequence of twelve fields and converts it between those fields, the
 * encoded contents and an EncodedFormat. The constructor builds one CSASN1Item per field. pvno,
 * sender and recipient wrap their types directly, while the other nine wrap CSASN1Tagged around an
 * inner type with a distinct number from 0 to 8. makeContents and decodeContents walk the fields
 * in the same fixed order, pvno first and generalinfo last, so that order links encoding to
 * decoding. get and set visit the fields in that order as well, passing each its field name and
 * resetting the title before each one.
 */
package com.cs.asn1.cmp;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1GeneralizedTime;
import com.cs.asn1.CSASN1Integer;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1OctetString;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1AlgorithmIdentifier;
import com.cs.asn1.pkix.CSASN1GeneralName;
import com.cs.asn1.pkix.CSASN1KeyIdentifier;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1PKIHeader extends CSASN1Sequence{

    /**
    * @label Integer
    */      
    @TagName
    public CSASN1Item<CSASN1Integer> pvno;
    /**
    * @label GeneralName
    */      
    @TagName
    public CSASN1Item<CSASN1GeneralName> sender;
    /**
    * @label GeneralName
    */      
    @TagName
    public CSASN1Item<CSASN1GeneralName> recipient;
    /**
    * @label GeneralizedTime
    */     
    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1GeneralizedTime>> messagetime;
    /**
    * @label AlgorithmIdentifier
    */
    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1AlgorithmIdentifier>> protectionalg;
    /**
    * @label KeyIdentifier
    */     
    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1KeyIdentifier>> senderkid;
    /**
    * @label KeyIdentifier
    */      
    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1KeyIdentifier>> recipkid;
    /**
    * @label OctetString
    */     
    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1OctetString>> transactionid;
    /**
    * @label OctetString
    */      
    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1OctetString>> sendernonce;
    /**
    * @label OctetString
    */         
    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1OctetString>> recipnonce;
    /**
    * @label PKIFreeText
    */
    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1PKIFreeText>> freetext;
    /**
    * @label GeneralInfo
    */     
    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1GeneralInfo>> generalinfo;

    public CSASN1PKIHeader()
    {
        super();
        // Each field starts as a new item, so makeContents, get and set can call every field of a
        // freshly built header without a null check.
        pvno = new CSASN1Item<CSASN1Integer>(CSASN1Integer.class,
                                             0, CSASN1Item.strNull);

        sender = new CSASN1Item<CSASN1GeneralName>(CSASN1GeneralName.class,
                                                   0, CSASN1Item.strNull);

        recipient = new CSASN1Item<CSASN1GeneralName>(CSASN1GeneralName.class,
                                                      0, CSASN1Item.strNull);

        // The nine tagged fields share the pattern 128, 0, n, false, inner class, 1, strNull, and
        // differ only in n and the inner class. Here n is 0, and it rises by one per field up to 8
        // for generalinfo.
        messagetime =
                    new CSASN1Item<CSASN1Tagged<CSASN1GeneralizedTime>>(CSASN1Tagged.class,
                                                                                128,
                                                                                0,
                                                                                0,
                                                                                false,
                                                                                CSASN1GeneralizedTime.class,
                                                                                1, CSASN1Item.strNull);

        // protectionalg takes n = 1, directly after messagetime's 0.
        protectionalg =
                      new CSASN1Item<CSASN1Tagged<CSASN1AlgorithmIdentifier>>(CSASN1Tagged.class,
                                                                                       128,
                                                                                       0,
                                                                                       1,
                                                                                       false,
                                                                                       CSASN1AlgorithmIdentifier.class,
                                                                                       1, CSASN1Item.strNull);

        senderkid =
                  new CSASN1Item<CSASN1Tagged<CSASN1KeyIdentifier>>(CSASN1Tagged.class,
                                                                             128,
                                                                             0,
                                                                             2,
                                                                             false,
                                                                             CSASN1KeyIdentifier.class,
                                                                             1, CSASN1Item.strNull);

        recipkid =
                 new CSASN1Item<CSASN1Tagged<CSASN1KeyIdentifier>>(CSASN1Tagged.class,
                                                                            128,
                                                                            0,
                                                                            3,
                                                                            false,
                                                                            CSASN1KeyIdentifier.class,
                                                                            1, CSASN1Item.strNull);

        // transactionid, sendernonce and recipnonce all wrap CSASN1OctetString and are told apart
        // only by n: 4, 5 and 6.
        transactionid =
                      new CSASN1Item<CSASN1Tagged<CSASN1OctetString>>(CSASN1Tagged.class,
                                                                               128,
                                                                               0,
                                                                               4,
                                                                               false,
                                                                               CSASN1OctetString.class,
                                                                               1, CSASN1Item.strNull);

        sendernonce =
                    new CSASN1Item<CSASN1Tagged<CSASN1OctetString>>(CSASN1Tagged.class,
                                                                             128,
                                                                             0,
                                                                             5,
                                                                             false,
                                                                             CSASN1OctetString.class,
                                                                             1, CSASN1Item.strNull);

        recipnonce =
                   new CSASN1Item<CSASN1Tagged<CSASN1OctetString>>(CSASN1Tagged.class,
                                                                            128,
                                                                            0,
                                                                            6,
                                                                            false,
                                                                            CSASN1OctetString.class,
                                                                            1, CSASN1Item.strNull);

        // freetext wraps CSASN1PKIFreeText with n = 7, so its inner value is the list of
        // UTF8String items that class keeps.
        freetext = new CSASN1Item<CSASN1Tagged<CSASN1PKIFreeText>>(CSASN1Tagged.class,
                                                                           128,
                                                                           0,
                                                                           7,
                                                                           false,
                                                                           CSASN1PKIFreeText.class,
                                                                           1, CSASN1Item.strNull);

        generalinfo =
                    new CSASN1Item<CSASN1Tagged<CSASN1GeneralInfo>>(CSASN1Tagged.class,
                                                                             128,
                                                                             0,
                                                                             8,
                                                                             false,
                                                                             CSASN1GeneralInfo.class,
                                                                             1, CSASN1Item.strNull);

        // This is the name that get and set write as the title before each field.
        nameOfIdentifier = "PKIHeader";

    }

    public CSASN1PKIHeader(CSASN1PKIHeader in_copy)
    {
        super(in_copy);
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1PKIHeader()");
        try
        {
            nameOfIdentifier = "PKIHeader";
            // All twelve fields are assigned by reference, so this header and in_copy share the
            // same items, and decoding into one changes the other.
            pvno = in_copy.pvno;
            sender = in_copy.sender;
            recipient = in_copy.recipient;
            messagetime = in_copy.messagetime;
            protectionalg = in_copy.protectionalg;
            senderkid = in_copy.senderkid;
            recipkid = in_copy.recipkid;
            transactionid = in_copy.transactionid;
            sendernonce = in_copy.sendernonce;
            recipnonce = in_copy.recipnonce;
            freetext = in_copy.freetext;
            generalinfo = in_copy.generalinfo;
        }
        catch (Exception ex)
        {
            Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }

    public void copy(CSASN1PKIHeader in_copy)
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
        // As in the copy constructor, super.copy runs first and then every field is made to point
        // at in_copy's item.
        pvno = in_copy.pvno;
        sender = in_copy.sender;
        recipient = in_copy.recipient;
        messagetime = in_copy.messagetime;
        protectionalg = in_copy.protectionalg;
        senderkid = in_copy.senderkid;
        recipkid = in_copy.recipkid;
        transactionid = in_copy.transactionid;
        sendernonce = in_copy.sendernonce;
        recipnonce = in_copy.recipnonce;
        freetext = in_copy.freetext;
        generalinfo = in_copy.generalinfo;
    }

    public boolean makeContents(byte in_er) throws CSASN1Exception
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
        try
        {
            // Fields are added in declaration order, and the first addToContents that returns
            // false ends the method with false, with earlier fields already added. For example, a
            // false from recipient means pvno and sender were added and messagetime onward were
            // not.
            if (!addToContents(pvno, in_er))
            {
                return false;
            }
            if (!addToContents(sender, in_er))
            {
                return false;
            }
            if (!addToContents(recipient, in_er))
            {
                return false;
            }
            if (!addToContents(messagetime, in_er))
            {
                return false;
            }
            if (!addToContents(protectionalg, in_er))
            {
                return false;
            }
            if (!addToContents(senderkid, in_er))
            {
                return false;
            }
            if (!addToContents(recipkid, in_er))
            {
                return false;
            }
            if (!addToContents(transactionid, in_er))
            {
                return false;
            }
            if (!addToContents(sendernonce, in_er))
            {
                return false;
            }
            if (!addToContents(recipnonce, in_er))
            {
                return false;
            }
            if (!addToContents(freetext, in_er))
            {
                return false;
            }
            if (!addToContents(generalinfo, in_er))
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
            // Only failures that are not already CSASN1Exception are logged and wrapped, with code
            // 999.
            throw new CSASN1Exception(999L, getClass().getCanonicalName(),
                                      "unknow exception", ex);
        }
    }

    public boolean decodeContents(byte in_er) throws CSASN1Exception
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
        try
        {
            // With no contents, this returns false without touching any field.
            if (contents.size() <= 0)
            {
                return false;
            }
            // Fields are decoded in the same order makeContents adds them. No result of these
            // calls is looked at, and only CSASN1Exception is caught, so other runtime exceptions
            // reach the caller unwrapped.
            decodeFromContents(pvno, in_er);
            decodeFromContents(sender, in_er);
            decodeFromContents(recipient, in_er);
            decodeFromContents(messagetime, in_er);
            decodeFromContents(protectionalg, in_er);
            decodeFromContents(senderkid, in_er);
            decodeFromContents(recipkid, in_er);
            decodeFromContents(transactionid, in_er);
            decodeFromContents(sendernonce, in_er);
            decodeFromContents(recipnonce, in_er);
            decodeFromContents(freetext, in_er);
            decodeFromContents(generalinfo, in_er);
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
            // buildMap runs only when a mechanism is given; with a null oMech the fields are still
            // visited.
            if (oMech != null)
            {
                super.buildMap();
            }
            // The title is reset before every field, so each field's get starts with this header's
            // identifier name, whatever the previous field's call left.
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            // Each field is passed its own name; set uses the same names in the same order.
            pvno.get(io_oEncoded, oMech, "pvno");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            sender.get(io_oEncoded, oMech, "sender");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            recipient.get(io_oEncoded, oMech, "recipient");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            messagetime.get(io_oEncoded, oMech, "messagetime");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            protectionalg.get(io_oEncoded, oMech, "protectionalg");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            senderkid.get(io_oEncoded, oMech, "senderkid");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            recipkid.get(io_oEncoded, oMech, "recipkid");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            transactionid.get(io_oEncoded, oMech, "transactionid");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            sendernonce.get(io_oEncoded, oMech, "sendernonce");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            recipnonce.get(io_oEncoded, oMech, "recipnonce");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            freetext.get(io_oEncoded, oMech, "freetext");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            generalinfo.get(io_oEncoded, oMech, "generalinfo");
        }
        catch (Exception ex)
        {
            // Any exception is logged and swallowed, so a failure at one field leaves later fields
            // unvisited and the caller is not told.
            Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
        }

    }

    public void set(EncodedFormat io_oEncoded, POMechanism oMech)
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
        try
        {
            // Mirrors get field for field but never calls buildMap, even when oMech is non-null.
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            pvno.set(io_oEncoded, oMech, "pvno");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            sender.set(io_oEncoded, oMech, "sender");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            recipient.set(io_oEncoded, oMech, "recipient");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            messagetime.set(io_oEncoded, oMech, "messagetime");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            protectionalg.set(io_oEncoded, oMech, "protectionalg");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            senderkid.set(io_oEncoded, oMech, "senderkid");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            recipkid.set(io_oEncoded, oMech, "recipkid");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            transactionid.set(io_oEncoded, oMech, "transactionid");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            sendernonce.set(io_oEncoded, oMech, "sendernonce");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            recipnonce.set(io_oEncoded, oMech, "recipnonce");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            freetext.set(io_oEncoded, oMech, "freetext");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            generalinfo.set(io_oEncoded, oMech, "generalinfo");
        }
        catch (Exception ex)
        {
            // As in get, an exception stops the remaining fields and is only logged.
            Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
        }
    }


    public Object clone() throws CloneNotSupportedException
    {
        // Defers to the superclass; no field is rebuilt here.
        return super.clone();
    }
}
