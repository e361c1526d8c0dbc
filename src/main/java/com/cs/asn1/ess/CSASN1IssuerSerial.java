/*
 * Pairs an issuer's GeneralNames with a certificate serial number as a two-field sequence.
 * makeContents and decodeContents both handle issuer first and serialnumber second, so that order
 * must stay the same in each. get and set pass each field, under its own name, to the field
 * wrapper's persistence calls. Copies share both field wrappers with their source.
 */
package com.cs.asn1.ess;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1CertificateSerialNumber;
import com.cs.asn1.pkix.CSASN1GeneralNames;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1IssuerSerial
     extends CSASN1Sequence
{
	/**
	 * Encoded and decoded before serialnumber; keep this order in makeContents, decodeContents,
	 * get and set.
	 */
	@TagName
	public CSASN1Item<CSASN1GeneralNames> issuer = new CSASN1Item<CSASN1GeneralNames> (CSASN1GeneralNames.class, 0, CSASN1Item.strNull);

	@TagName
	public CSASN1Item<CSASN1CertificateSerialNumber> serialnumber = new CSASN1Item<CSASN1CertificateSerialNumber> (CSASN1CertificateSerialNumber.class, 0, CSASN1Item.strNull);


	public CSASN1IssuerSerial ()
	{
		super ();
		this.nameOfIdentifier = "IssuerSerial";
	}


	public CSASN1IssuerSerial (final CSASN1IssuerSerial in_copy)
	{
		super (in_copy);

		try
		{
		    Logger.getLogger(getClass()).log (Level.DEBUG, "CSASN1IssuerSerial()");
			this.nameOfIdentifier = "IssuerSerial";
			
			// Both wrappers are shared by reference, so a decode into either object changes the
			// other.
			this.issuer = in_copy.issuer;
			this.serialnumber = in_copy.serialnumber;
	
			
		}
		catch (Exception ex)
		{
			Logger.getLogger(getClass()).log (Level.FATAL, "constructor()", ex);
		}
	}


	public void copy (final CSASN1IssuerSerial in_copy)
	{
	    Logger.getLogger(getClass()).log (Level.DEBUG, "copy()");
		
		super.copy (in_copy);

		this.issuer = in_copy.issuer;
		this.serialnumber = in_copy.serialnumber;
	}


    /**
	@param	in_er		the encoding options.
    */
    @Override
    public boolean makeContents (final byte in_er) throws CSASN1Exception
    {
        Logger.getLogger(getClass()).log (Level.DEBUG, "makeContents()");

        try
        {
            // Stops at the first field that reports false, so serialnumber is skipped if issuer
            // fails, and the whole result is false.
            if (!addToContents (this.issuer, in_er))
                return false;

            if (!addToContents (this.serialnumber, in_er))
                return false;

            return true;
        }
		catch (CSASN1Exception ex)
		{
			throw ex;
		}
        catch (Exception ex)
        {
            Logger.getLogger(getClass()).log (Level.FATAL, "makeContents()", ex);
			// Exceptions other than CSASN1Exception are logged and rethrown as CSASN1Exception
			// code 999.
			throw new CSASN1Exception (999, getClass().getCanonicalName (), "unknow exception", ex);
        }
    }


    /**
	@param	in_er		the encoding options.
    */
    @Override
    public boolean decodeContents (final byte in_er) throws CSASN1Exception
    {
        Logger.getLogger(getClass()).log (Level.DEBUG, "decodeContents()");

        try
        {
			// Empty contents give false with both fields untouched; other exceptions are not
			// caught here and reach the caller as they are.
			if (this.contents.size() <= 0)
				return false;

            decodeFromContents (this.issuer, in_er);

            decodeFromContents (this.serialnumber, in_er);

			return true;
		}
		catch (CSASN1Exception ex)
		{
			throw ex;
		}
    }


///// Persistency

	@Override
	public void get (EncodedFormat io_oEncoded, final POMechanism oMech)
	{
	    Logger.getLogger(getClass()).log (Level.DEBUG, "get(oMech)");

		try
		{
			// buildMap runs only when a mechanism is given; with null, each field's get is called
			// with a null mechanism.
			if (oMech != null)
				super.buildMap ();

			io_oEncoded.setTitle (this.getNameOfIdentifier());
			this.issuer.get (io_oEncoded, oMech, "issuer");

			// The title is set again so serialnumber starts from the same title, whatever the
			// issuer call left.
			io_oEncoded.setTitle (this.getNameOfIdentifier());
			this.serialnumber.get (io_oEncoded, oMech, "serialnumber");

		}
		catch (Exception ex)
		{
		    Logger.getLogger(getClass()).log (Level.FATAL, "get()", ex);
		}
	}

	@Override
	public void set (EncodedFormat io_oEncoded, final POMechanism oMech)
	{
	    Logger.getLogger(getClass()).log (Level.DEBUG, "set()");

		try
		{
			// Same field order as get; any exception is logged at FATAL and swallowed, so a failed
			// issuer set also skips serialnumber.
			io_oEncoded.setTitle (this.getNameOfIdentifier());
			this.issuer.set (io_oEncoded, oMech, "issuer");

			io_oEncoded.setTitle (this.getNameOfIdentifier());
			this.serialnumber.set (io_oEncoded, oMech, "serialnumber");

		}
		catch (Exception ex)
		{
		    Logger.getLogger(getClass()).log (Level.FATAL, "set()", ex);
		}
	}


	@Override
	public Object clone () throws CloneNotSupportedException
	{
		return super.clone ();
	}
}
