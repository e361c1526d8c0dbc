package com.cs.asn1.attribcert;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.asn1.x509.CSASN1GeneralNames;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;

/**
 *	V2Form ::= SEQUENCE {
 *		issuerName				GeneralNames		OPTIONAL,
 *		baseCertificateID		[0] IssuerSerial	OPTIONAL,
 *		objectDigestInfo		[1] ObjectDigestInfo	OPTIONAL
 *		-- issuerName MUST be present in this profile
 *		-- baseCertificateID and objectDigestInfo MUST NOT
 *		-- be present in this profile
 *		}
 */
public class CSASN1V2Form extends CSASN1Sequence
{
	/**
	 * Fields are encoded and decoded in declaration order, issuername then basecertificateid then
	 * objectdigestinfo, matching the SEQUENCE above.
	 */
	@TagName
	public CSASN1Item<CSASN1GeneralNames> issuername = new CSASN1Item<CSASN1GeneralNames>(CSASN1GeneralNames.class, 1, CSASN1Item.strNull);

	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1IssuerSerial>> basecertificateid = new CSASN1Item<CSASN1Tagged<CSASN1IssuerSerial>>(CSASN1Tagged.class, 128, 0, 0x00, true, CSASN1IssuerSerial.class, 1, CSASN1Item.strNull);

	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1ObjectDigestInfo>> objectdigestinfo = new CSASN1Item<CSASN1Tagged<CSASN1ObjectDigestInfo>>(CSASN1Tagged.class, 128, 0, 0x01, true, CSASN1ObjectDigestInfo.class, 1, CSASN1Item.strNull);

	/**
	 * Initializes a new instance of the V2Form class.
	 */
	public CSASN1V2Form()
	{
		this.nameOfIdentifier = "V2Form";
	}

	/**
	 * Initializes a new instance of the V2Form class.
	 *
	 * @param in_copy the target copy.
	 */
	public CSASN1V2Form(CSASN1V2Form in_copy)
	{
		super(in_copy);

		org.apache.log4j.Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1V2Form()");
		try
		{
			this.nameOfIdentifier = "V2Form";
			// The three item references are assigned, so this instance and in_copy share the same
			// items.
			this.issuername = in_copy.issuername;
			this.basecertificateid = in_copy.basecertificateid;
			this.objectdigestinfo = in_copy.objectdigestinfo;
		}
		catch (Exception ex)
		{
			org.apache.log4j.Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}
	} //end_constructor

	/**
	 * Copy the source data.
	 *
	 * @param in_copy the target copy.
	 */
	public void copy(CSASN1V2Form in_copy)
	{
		org.apache.log4j.Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);

		// As in the copy constructor, the items are shared with in_copy, not rebuilt.
		this.issuername = in_copy.issuername;
		this.basecertificateid = in_copy.basecertificateid;
		this.objectdigestinfo = in_copy.objectdigestinfo;
	} //end_copy

    /**
     * Build in_contents array of bytes for ASN1 coding.
     * this member is used to make contents with a default er.
     * it is the virtual member of CAs1Primitive.makecontents_er.
     *
     * @see CSASN1Primitive
     */
    @Override
    public boolean makeContents(byte in_er)
    throws CSASN1Exception
    {
        org.apache.log4j.Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
        try
        {
            // The first addToContents that returns false ends encoding with false, and the later
            // fields are not added.
            if (!addToContents(this.issuername, in_er)) return(false);
            if (!addToContents(this.basecertificateid, in_er)) return(false);
            if (!addToContents(this.objectdigestinfo, in_er)) return(false);
        }
        catch (CSASN1Exception ex)
        {
            throw ex;
        }
        catch (Exception ex)
        {
            org.apache.log4j.Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
            throw new CSASN1Exception(999L, getClass().getCanonicalName(), "unknow exception", ex);
        }
        return true;
    } //end_makeContents

	/**
	 * Decodes in_contents array of bytes using default er.
	 * this member is used to decode contents with a default er.
	 * it is the virtual member of CAs1Primitive.decodecontents_er
	 *
	 * @see CAs1Primitive
	 */
	@Override
	public boolean decodeContents(byte in_er)
	throws CSASN1Exception
	{

		org.apache.log4j.Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
		try
		{
			// Empty contents give false and leave all three fields as they were.
			if (this.contents.size() <= 0)
			{
				return(false);
			}

			// Return values are not checked here. Only an exception stops decoding part way.
			decodeFromContents(this.issuername, in_er);
			decodeFromContents(this.basecertificateid, in_er);
			decodeFromContents(this.objectdigestinfo, in_er);
		}
		catch (CSASN1Exception ex)
		{
			// Exceptions other than CSASN1Exception are not wrapped here; they leave the method
			// unchanged.
			throw ex;
		}
		return(true);
	} //end_decodeContents

	/**
	 * Displays contents using the input buffer.
	 * implements the virtual function oPObject.get_.
	 *
	 * @param io_oEncoded buffer output used to save the bytes assembled in ASN1 coding.
	 * @param oMech object used to process buffer fields through the virtual function getMap().
	 * @see CEncodedFormat
	 */
	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		org.apache.log4j.Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
		try
		{
			// buildMap runs only when a mechanism is given. With null, the fields are still
			// written.
			if (oMech != null)
			{
				super.buildMap();
			}

			// The title is set again before each field so every field is written under this
			// sequence's name.
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.issuername.get(io_oEncoded, oMech, "issuername");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.basecertificateid.get(io_oEncoded, oMech, "basecertificateid");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.objectdigestinfo.get(io_oEncoded, oMech, "objectdigestinfo");
		}
		catch (Exception ex)
		{
			org.apache.log4j.Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
		}
	} //end_get

	/**
	 * Assigns buffer assemblies associated with values.
	 * implements the virtual function oPObject.set_.
	 *
	 * @param io_oEncoded buffer input from which values are assigned to buffer nodes.
	 * @param oMech object used to process buffer fields through the virtual function getMap().
	 * @see CEncodedFormat
	 */
	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		org.apache.log4j.Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
		try
		{
			// As in get(), the title is restored before each field is read.
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.issuername.set(io_oEncoded, oMech, "issuername");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.basecertificateid.set(io_oEncoded, oMech, "basecertificateid");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.objectdigestinfo.set(io_oEncoded, oMech, "objectdigestinfo");
		}
		catch (Exception ex)
		{
			org.apache.log4j.Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
		}
	} //end_set

	/**
	 * force the standard method clone to public.
	 *
	 * @return copy as Clone.
	 */
	@Override
	public Object clone()
	throws CloneNotSupportedException
	{
		return super.clone();
	} //end_clone
} //end_CSASN1V2Form
