/*
 * Models a choice between a plain certificate and an extended certificate wrapped in CSASN1Tagged,
 * built on CSASN1Choice. decodeContents selects one alternative by matching this object's class
 * type and tag number against each item's own. makeContents, get and set instead pass over both
 * items in turn. Copies share the item objects of their source.
 */
package com.cs.asn1.cms;

import com.cs.asn1.CSASN1Choice;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1Certificate;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1ExtendedCertificateOrCertificate extends CSASN1Choice
{
    public @TagName CSASN1Item<CSASN1Certificate>
        certificate = new CSASN1Item<CSASN1Certificate>(
			CSASN1Certificate.class, 0, CSASN1Item.strNull
	);
    /**
     * The class type and tag number that decodeContents compares for this alternative come from
     * this tagged item, built with the constructor arguments here.
     */
    public @TagName	CSASN1Item<CSASN1Tagged<CSASN1ExtendedCertificate>>
        extendedcertificate = new CSASN1Item<CSASN1Tagged<CSASN1ExtendedCertificate> > (
			CSASN1Tagged.class, 128, 0, 0,
				true, CSASN1ExtendedCertificate.class, 0, CSASN1Item.strNull
    );

    public CSASN1ExtendedCertificateOrCertificate ()
    {
        super();
        this.nameOfIdentifier = new String ("ExtendedCertificateOrCertificate");
    }

    /**
     * Shares both item objects with in_copy instead of duplicating them. Exceptions are logged at
     * FATAL and swallowed.
     */
    public CSASN1ExtendedCertificateOrCertificate (
		CSASN1ExtendedCertificateOrCertificate in_copy
	)
    {
        super(in_copy);
        Logger.getLogger(getClass ()).
            log(Level.DEBUG,  "CSASN1ExtendedCertificateOrCertificate()");
        try
        {
            this.nameOfIdentifier =
                new String ("ExtendedCertificateOrCertificate");
            this.certificate = in_copy.certificate;
            this.extendedcertificate = in_copy.extendedcertificate;
        }
        catch (Exception ex)
        {
            Logger.getLogger (getClass ()).log(Level.FATAL, "constructor()", ex);
        }
    }

    /**
     * Exceptions here reach the caller, unlike in the copy constructor.
     */
    public void copy (CSASN1ExtendedCertificateOrCertificate in_copy)
    {
        Logger.getLogger (getClass ()).
            log(Level.DEBUG,  "copy()");
        super.copy (in_copy);
        this.certificate = in_copy.certificate;
        this.extendedcertificate = in_copy.extendedcertificate;
    }

    /**
     * Hands both alternatives to addToContents, certificate first, and returns false at the first
     * one refused. What ends up in the contents is decided by addToContents.
     */
    public boolean makeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(getClass ()).
			log(Level.DEBUG, "makeContents()");
		try
		{
			if (!super.addToContents(
				 certificate, in_er
			))
			{
				return false;
			}
			if (!super.addToContents(
				 extendedcertificate, in_er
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
		// Empty contents give false before any alternative is tried.
		if (super.contents.size() <= 0)
		{
			return false;
		}
		try
		{
			// certificate is tested first, so if both items reported the same class type and tag
			// number, certificate would be the one decoded. The result of decodeFromContents is
			// returned as is.
			if (	(super.classType == certificate.getClassType())
				&&	(super.tagNumber == certificate.getTagNumber())
			)
			{
				return super.decodeFromContents(
					certificate, in_er
				);
			}
			if (	(super.classType == extendedcertificate.getClassType())
				&&	(super.tagNumber == extendedcertificate.getTagNumber())
			)
			{
				return super.decodeFromContents(
					extendedcertificate, in_er
				);
			}
			// When neither alternative matches, nothing is decoded and false is returned.
			return false;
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
			// The map is built only for a non-null mechanism.
			if (null != oMech) {
				super.buildMap();
			}
			// The title is reset before each alternative so that both start from this choice's
			// name.
			io_oEncoded.setTitle(super.getNameOfIdentifier());
			certificate.get(io_oEncoded, oMech, "certificate");
			io_oEncoded.setTitle(super.getNameOfIdentifier());
			extendedcertificate.get(io_oEncoded, oMech, "extendedcertificate");
		}
        catch (Exception ex)
		{
            // Logged and not rethrown, so a failure on certificate also skips extendedcertificate.
            Logger.getLogger(getClass ()).log(Level.FATAL, "get()", ex);
		}
	}

    public void set(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger (getClass ()).
			log(Level.DEBUG, "set()");
		try
		{
			// set does not call buildMap, unlike get.
			io_oEncoded.setTitle(super.getNameOfIdentifier());
			certificate.set(io_oEncoded, oMech, "certificate");
			io_oEncoded.setTitle(super.getNameOfIdentifier());
			extendedcertificate.set(io_oEncoded, oMech, "extendedcertificate");
		}
		catch (Exception ex)
		{
			Logger.getLogger(getClass ()).
				log(Level.FATAL, "set()", ex);
		}
	}

    /**
     * Delegates to the superclass with no handling of the item fields.
     */
    public Object clone()throws CloneNotSupportedException
    {
        return super.clone();
    }
}
