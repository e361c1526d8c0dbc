/*
 * Holds the three items version, certificate and attributes as a CSASN1Sequence. makeContents and
 * decodeContents walk them in that order, which must stay matched between the two methods. get and
 * set exchange the same items with an EncodedFormat under their field names. Copies share item
 * objects with their source.
 */
package com.cs.asn1.cms;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1Certificate;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1ExtendedCertificateInfo extends CSASN1Sequence
{
    public @TagName CSASN1Item<CSASN1CMSVersion> version =
		new CSASN1Item<CSASN1CMSVersion>(
				CSASN1CMSVersion.class, 0, CSASN1Item.strNull
		);
	public @TagName CSASN1Item<CSASN1Certificate>  certificate =
        new CSASN1Item<CSASN1Certificate>(
			CSASN1Certificate.class, 0, CSASN1Item.strNull
    );
	public @TagName CSASN1Item<CSASN1UnauthAttributes>  attributes =
        new CSASN1Item<CSASN1UnauthAttributes>(
			CSASN1UnauthAttributes.class, 0, CSASN1Item.strNull
    );

    public CSASN1ExtendedCertificateInfo ()
    {
        super();
        this.nameOfIdentifier =  new String ("ExtendedCertificateInfo");
    }

    /**
     * The item fields end up as the very objects held by in_copy, not new ones, so edits through
     * either instance affect both. Failures are logged at FATAL and not rethrown.
     */
    public CSASN1ExtendedCertificateInfo (CSASN1ExtendedCertificateInfo in_copy)
    {
        super(in_copy);
        Logger.getLogger(getClass ()).
            log(Level.DEBUG,  "CSASN1ExtendedCertificateInfo()");
        try
        {
            this.nameOfIdentifier =
                new String ("ExtendedCertificateInfo");
            this.version
                = in_copy.version;
            this.certificate
                = in_copy.certificate;
            this.attributes
                = in_copy.attributes;
            return;
        }
        catch (Exception ex)
        {
            Logger.getLogger (getClass ()).log(Level.FATAL, "constructor()", ex);
        }
    }

    /**
     * Does the same reference sharing as the copy constructor, but lets exceptions propagate.
     */
    public void copy (CSASN1ExtendedCertificateInfo in_copy)
    {
        Logger.getLogger (getClass ()).
            log(Level.DEBUG,  "copy()");
        super.copy (in_copy);
        this.version
            = in_copy.version;
        this.certificate
            = in_copy.certificate;
        this.attributes
            = in_copy.attributes;
    }

    /**
     * Returns false at the first item that addToContents rejects, with the preceding items already
     * added. Exceptions other than CSASN1Exception are logged and rethrown as a CSASN1Exception
     * with code 999.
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
				 certificate, in_er
			))
			{
				return false;
			}
			if (!super.addToContents(
				 attributes, in_er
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
		// Nothing is decoded from empty contents.
		if (super.contents.size() <= 0)
		{
			return false;
		}
		try
		{
			// decodeFromContents results are discarded, so true does not show that each item
			// actually decoded.
			super.decodeFromContents(
				 version, in_er
			);
			super.decodeFromContents(
				 certificate, in_er
			);
			super.decodeFromContents(
				 attributes, in_er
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
			// buildMap runs only when oMech is non-null.
			if (null != oMech) {
				super.buildMap();
			}
			// The title is set back to this structure's name before every item.
			io_oEncoded.setTitle(super.getNameOfIdentifier());
			version.get(io_oEncoded, oMech, "version");
			io_oEncoded.setTitle(super.getNameOfIdentifier());
			certificate.get(io_oEncoded, oMech, "certificate");
			io_oEncoded.setTitle(super.getNameOfIdentifier());
			attributes.get(io_oEncoded, oMech, "attributes");
		}
        catch (Exception ex)
		{
            // The exception is swallowed after logging, and the remaining items are skipped.
            Logger.getLogger(getClass ()).log(Level.FATAL, "get()", ex);
		}
	}

    public void set(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger (getClass ()).
			log(Level.DEBUG, "set()");
		try
		{
			// No buildMap call here, whatever oMech is.
			io_oEncoded.setTitle(super.getNameOfIdentifier());
			version.set(io_oEncoded, oMech, "version");
			io_oEncoded.setTitle(super.getNameOfIdentifier());
			certificate.set(io_oEncoded, oMech, "certificate");
			io_oEncoded.setTitle(super.getNameOfIdentifier());
			attributes.set(io_oEncoded, oMech, "attributes");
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
