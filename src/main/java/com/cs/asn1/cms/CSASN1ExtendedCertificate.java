/*
 * Holds the three items extendedcertificateinfo, signaturealgorithm and signature as a
 * CSASN1Sequence. makeContents and decodeContents process them in that same order, so reordering
 * one method requires reordering the other. get and set carry the same items to or from an
 * EncodedFormat under their field names. Copies share item objects with their source rather than
 * duplicating them.
 */
package com.cs.asn1.cms;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1ExtendedCertificate extends CSASN1Sequence
{
    public @TagName CSASN1Item<CSASN1ExtendedCertificateInfo>
        extendedcertificateinfo = new CSASN1Item<CSASN1ExtendedCertificateInfo> (
            CSASN1ExtendedCertificateInfo.class, 0, CSASN1Item.strNull
        );
    public @TagName
	    CSASN1Item<CSASN1SignatureAlgorithmIdentifier>  signaturealgorithm =
	        new CSASN1Item<CSASN1SignatureAlgorithmIdentifier> (
	    		CSASN1SignatureAlgorithmIdentifier.class, 0, CSASN1Item.strNull
	    );
    public @TagName CSASN1Item<CSASN1Signature> signature =
        new CSASN1Item<CSASN1Signature> (
        	CSASN1Signature.class, 0, CSASN1Item.strNull
        );

    public CSASN1ExtendedCertificate ()
    {
        super();
        this.nameOfIdentifier =  new String ("ExtendedCertificate");
    }

    /**
     * Points each field at in_copy's own CSASN1Item objects, so both instances read and change the
     * same items afterward. Any exception is logged at FATAL and swallowed, possibly leaving only
     * some fields shared.
     */
    public CSASN1ExtendedCertificate (CSASN1ExtendedCertificate in_copy)
    {
        super(in_copy);
        Logger.getLogger(getClass ()).
            log(Level.DEBUG,  "CSASN1ExtendedCertificate()");
        try
        {
            this.nameOfIdentifier =
                new String ("ExtendedCertificate");
            this.extendedcertificateinfo
                = in_copy.extendedcertificateinfo;
            this.signaturealgorithm
                = in_copy.signaturealgorithm;
            this.signature
                = in_copy.signature;
            return;
        }
        catch (Exception ex)
        {
            Logger.getLogger (getClass ()).log(Level.FATAL, "constructor()", ex);
        }
    }

    /**
     * Unlike the copy constructor, an exception here propagates to the caller.
     */
    public void copy (CSASN1ExtendedCertificate in_copy)
    {
        Logger.getLogger (getClass ()).
            log(Level.DEBUG,  "copy()");
        super.copy (in_copy);
        this.extendedcertificateinfo
            = in_copy.extendedcertificateinfo;
        this.signaturealgorithm
            = in_copy.signaturealgorithm;
        this.signature
            = in_copy.signature;
    }

    /**
     * Stops at the first item that addToContents refuses and returns false, leaving any earlier
     * items in the contents. A CSASN1Exception is rethrown as is; any other exception becomes a
     * CSASN1Exception with code 999.
     */
    public boolean makeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(getClass ()).
			log(Level.DEBUG, "makeContents()");
		try
		{
			if (!super.addToContents(
				 extendedcertificateinfo, in_er
			))
			{
				return false;
			}
			if (!super.addToContents(
				 signaturealgorithm, in_er
			))
			{
				return false;
			}
			if (!super.addToContents(
				 signature, in_er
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
		// An empty contents list returns false before any item is read.
		if (super.contents.size() <= 0)
		{
			return false;
		}
		try
		{
			// The results of decodeFromContents are not checked; reaching return true only proves
			// that none of the three calls threw.
			super.decodeFromContents(
				 extendedcertificateinfo, in_er
			);
			super.decodeFromContents(
				 signaturealgorithm, in_er
			);
			super.decodeFromContents(
				 signature, in_er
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
			// The map is built only for a non-null mechanism.
			if (null != oMech) {
				super.buildMap();
			}
			// Each item is preceded by a title reset, so no item inherits a title left by the
			// previous one.
			io_oEncoded.setTitle(super.getNameOfIdentifier());
			extendedcertificateinfo.get(io_oEncoded, oMech, "extendedcertificateinfo");
			io_oEncoded.setTitle(super.getNameOfIdentifier());
			signaturealgorithm.get(io_oEncoded, oMech, "signaturealgorithm");
			io_oEncoded.setTitle(super.getNameOfIdentifier());
			signature.get(io_oEncoded, oMech, "signature");
		}
        catch (Exception ex)
		{
            // Logging without rethrowing means that the items after a failing one are skipped with
            // no sign to the caller.
            Logger.getLogger(getClass ()).log(Level.FATAL, "get()", ex);
		}
	}

    public void set(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger (getClass ()).
			log(Level.DEBUG, "set()");
		try
		{
			// Here buildMap is never called, unlike in get.
			io_oEncoded.setTitle(super.getNameOfIdentifier());
			extendedcertificateinfo.set(io_oEncoded, oMech, "extendedcertificateinfo");
			io_oEncoded.setTitle(super.getNameOfIdentifier());
			signaturealgorithm.set(io_oEncoded, oMech, "signaturealgorithm");
			io_oEncoded.setTitle(super.getNameOfIdentifier());
			signature.set(io_oEncoded, oMech, "signature");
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
