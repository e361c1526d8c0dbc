/*
 * Holds the five items of an EnvelopedData sequence and runs them through the CSASN1Sequence
 * machinery. makeContents and decodeContents walk the items in one fixed order: version,
 * originatorinfo, recipientinfos, encryptedcontentinfo, unprotectedattrs. The two methods must
 * keep that order in step for decoding to line up with encoding. get and set move the same items
 * to or from an EncodedFormat, each under its field name. Copies share the item objects of their
 * source.
 */
package com.cs.asn1.cms;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1EnvelopedData extends CSASN1Sequence
{
    public @TagName CSASN1Item<CSASN1CMSVersion> version =
        new CSASN1Item<CSASN1CMSVersion>(
            CSASN1CMSVersion.class, 0, CSASN1Item.strNull
        );
    /**
     * Wrapped in CSASN1Tagged, like unprotectedattrs. Its constructor arguments differ from that
     * item's only in the wrapped class and in the fourth argument, which is 0 here and 1 there.
     */
    public @TagName
        CSASN1Item<CSASN1Tagged<CSASN1OriginatorInfo>> originatorinfo =
        new CSASN1Item<CSASN1Tagged<CSASN1OriginatorInfo> >(
            CSASN1Tagged.class,
            128, 0, 0,
            true, CSASN1OriginatorInfo.class, 1, CSASN1Item.strNull
        );
    public @TagName
        CSASN1Item<CSASN1RecipientInfos> recipientinfos =
        new CSASN1Item<CSASN1RecipientInfos>(
            CSASN1RecipientInfos.class, 0, CSASN1Item.strNull
        );
    public @TagName CSASN1Item<CSASN1EncryptedContentInfo> encryptedcontentinfo
        = new CSASN1Item<CSASN1EncryptedContentInfo> (
            CSASN1EncryptedContentInfo.class, 0, CSASN1Item.strNull
        );
    public @TagName
        CSASN1Item<CSASN1Tagged<CSASN1UnprotectedAttributes>> unprotectedattrs =
        new CSASN1Item<CSASN1Tagged<CSASN1UnprotectedAttributes> >(
            CSASN1Tagged.class,
            128, 0, 1,
            true, CSASN1UnprotectedAttributes.class, 1, CSASN1Item.strNull
        );

    public CSASN1EnvelopedData ()
    {
        super();
        this.nameOfIdentifier =  new String ("EnvelopedData");
    }

    /**
     * After the superclass copy, each field is pointed at the same CSASN1Item object as in
     * in_copy, which drops the fresh items from the field initializers. A change made through
     * either object is then seen by both. An exception is logged at FATAL and swallowed, so the
     * object can be left partly copied.
     */
    public CSASN1EnvelopedData (CSASN1EnvelopedData in_copy)
    {
        super(in_copy);
        Logger.getLogger(getClass ()).
            log(Level.DEBUG,  "CSASN1EnvelopedData()");
        try
        {
            this.nameOfIdentifier =
                new String ("EnvelopedData");
            this.version
                = in_copy.version;
            this.originatorinfo
                = in_copy.originatorinfo;
            this.recipientinfos
                = in_copy.recipientinfos;
            this.encryptedcontentinfo
                = in_copy.encryptedcontentinfo;
            this.unprotectedattrs
                = in_copy.unprotectedattrs;
            return;
        }
        catch (Exception ex)
        {
            Logger.getLogger (getClass ()).log(Level.FATAL, "constructor()", ex);
        }
    }

    /**
     * Shares items the same way as the copy constructor, but has no catch, so any exception
     * reaches the caller.
     */
    public void copy (CSASN1EnvelopedData in_copy)
    {
        Logger.getLogger (getClass ()).
            log(Level.DEBUG,  "copy()");
        super.copy (in_copy);
        this.version
            = in_copy.version;
        this.originatorinfo
            = in_copy.originatorinfo;
        this.recipientinfos
            = in_copy.recipientinfos;
        this.encryptedcontentinfo
            = in_copy.encryptedcontentinfo;
        this.unprotectedattrs
            = in_copy.unprotectedattrs;
    }

    /**
     * Adds the items in declaration order using in_er and stops at the first one that
     * addToContents refuses. In that case it returns false, and the items added earlier stay in
     * the contents. A CSASN1Exception passes through unchanged; any other exception is logged and
     * wrapped with code 999.
     */
    public boolean makeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(getClass ()).
			log(Level.DEBUG, "makeContents()");
		try
		{
			if (!super.addToContents(
				 version, in_er
			))
			{
				return false;
			}
			if (!super.addToContents(
				 originatorinfo, in_er
			))
			{
				return false;
			}
			if (!super.addToContents(
				 recipientinfos, in_er
			))
			{
				return false;
			}
			if (!super.addToContents(
				 encryptedcontentinfo, in_er
			))
			{
				return false;
			}
			if (!super.addToContents(
				 unprotectedattrs, in_er
			))
			{
				return false;
			}
			return true;
		}
		catch (CSASN1Exception ex)
		{
			throw ex;
		}
        catch (Exception ex)
		{
			Logger.getLogger(getClass ()).
				log(Level.FATAL,  "makeContents()", ex);
			throw new CSASN1Exception(
				999L, getClass ().getCanonicalName(), "unknow exception", ex
			);
		}
	}

    public boolean decodeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(getClass ()).
			log(Level.DEBUG, "decodeContents()");
		// With empty contents, no item is touched.
		if (super.contents.size() <= 0)
		{
			return false;
		}
		try
		{
			// The results of decodeFromContents are ignored, so true only means that all five
			// calls finished without throwing.
			super.decodeFromContents(
				 version, in_er
			);
			super.decodeFromContents(
				 originatorinfo, in_er
			);
			super.decodeFromContents(
				 recipientinfos, in_er
			);
			super.decodeFromContents(
				 encryptedcontentinfo, in_er
			);
			super.decodeFromContents(
				 unprotectedattrs, in_er
			);
			return true;
		}
		catch (CSASN1Exception ex)
		{
			throw ex;
		}
	}

    @SuppressWarnings("unchecked")
	public void get(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger (getClass ()).
			log(Level.DEBUG,  "get(oMech)");
		try
		{
			// The map is built only when a mechanism is given.
			if (null != oMech) {
				super.buildMap();
			}
			// The title is reset to this structure's name before each item, so every item starts
			// from the same title.
			io_oEncoded.setTitle(super.getNameOfIdentifier());
			version.get(io_oEncoded, oMech, "version");
			io_oEncoded.setTitle(super.getNameOfIdentifier());
			originatorinfo.get(io_oEncoded, oMech, "originatorinfo");
			io_oEncoded.setTitle(super.getNameOfIdentifier());
			recipientinfos.get(io_oEncoded, oMech, "recipientinfos");
			io_oEncoded.setTitle(super.getNameOfIdentifier());
			encryptedcontentinfo.get(io_oEncoded, oMech, "encryptedcontentinfo");
			io_oEncoded.setTitle(super.getNameOfIdentifier());
			unprotectedattrs.get(io_oEncoded, oMech, "unprotectedattrs");
		}
        catch (Exception ex)
		{
            // The exception is logged and not rethrown, so the items after the one that failed are
            // silently skipped.
            Logger.getLogger(getClass ()).log(Level.FATAL, "get()", ex);
		}
	}

    public void set(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger (getClass ()).
			log(Level.DEBUG, "set()");
		try
		{
			// Unlike get, this method never calls buildMap, even when a mechanism is given.
			io_oEncoded.setTitle(super.getNameOfIdentifier());
			version.set(io_oEncoded, oMech, "version");
			io_oEncoded.setTitle(super.getNameOfIdentifier());
			originatorinfo.set(io_oEncoded, oMech, "originatorinfo");
			io_oEncoded.setTitle(super.getNameOfIdentifier());
			recipientinfos.set(io_oEncoded, oMech, "recipientinfos");
			io_oEncoded.setTitle(super.getNameOfIdentifier());
			encryptedcontentinfo.set(io_oEncoded, oMech, "encryptedcontentinfo");
			io_oEncoded.setTitle(super.getNameOfIdentifier());
			unprotectedattrs.set(io_oEncoded, oMech, "unprotectedattrs");
		}
		catch (Exception ex)
		{
			Logger.getLogger(getClass ()).
				log(Level.FATAL, "set()", ex);
		}
	}

    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
}
