/*
 * Models the body of the attribute certificate and is the type held by the acinfo item of
 * CSASN1AttributeCertificate. It is a sequence of nine CSASN1Item fields, from version through
 * extensions, and each item is given the class of the value it holds. makeContents and
 * decodeContents walk the fields in declaration order, which matches the sequence comment below.
 * get and set move the same nine fields to and from an EncodedFormat under the title
 * "AttributeCertificateInfo".
 */
package com.cs.asn1.attribcert;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1AlgorithmIdentifier;
import com.cs.asn1.pkix.CSASN1CertificateSerialNumber;
import com.cs.asn1.pkix.CSASN1Extensions;
import com.cs.asn1.pkix.CSASN1UniqueIdentifier;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/*
   AttributeCertificateInfo ::= SEQUENCE {
     version		AttCertVersion,
     holder			Holder,
     issuer			AttCertIssuer,
     signature		AlgorithmIdentifier,
     serialNumber	CertificateSerialNumber,
     attrCertValidityPeriod   AttCertValidityPeriod,		
     attributes	SEQUENCE OF Attribute,
     issuerUniqueID UniqueIdentifier OPTIONAL,
     extensions     Extensions OPTIONAL  }
*/
public class CSASN1AttributeCertificateInfo extends CSASN1Sequence
{
	@TagName 
	public CSASN1Item<CSASN1AttCertVersion> version = new CSASN1Item(CSASN1AttCertVersion.class, 0, CSASN1Item.strNull);	
	@TagName 
	public CSASN1Item<CSASN1Holder> holder = new CSASN1Item(CSASN1Holder.class, 0, CSASN1Item.strNull);	
	@TagName 
	public CSASN1Item<CSASN1AttCertIssuer> issuer = new CSASN1Item(CSASN1AttCertIssuer.class, 0, CSASN1Item.strNull);	
	@TagName 
	public CSASN1Item<CSASN1AlgorithmIdentifier> signature = new CSASN1Item(CSASN1AlgorithmIdentifier.class, 0, CSASN1Item.strNull);	
	@TagName 
	public CSASN1Item<CSASN1CertificateSerialNumber> serialnumber = new CSASN1Item(CSASN1CertificateSerialNumber.class, 0, CSASN1Item.strNull);	
	@TagName 
	public CSASN1Item<CSASN1AttCertValidityPeriod> attrcertvalidityperiod = new CSASN1Item(CSASN1AttCertValidityPeriod.class, 0, CSASN1Item.strNull);	
	@TagName 
	public CSASN1Item<CSASN1ACInfoAttributes> attributes = new CSASN1Item(CSASN1ACInfoAttributes.class, 0, CSASN1Item.strNull);	
	/**
	 * Only this item and extensions are built with 1 as the second constructor argument; the seven
	 * items above use 0.
	 */
	@TagName 
	public CSASN1Item<CSASN1UniqueIdentifier> issueruniqueid = new CSASN1Item(CSASN1UniqueIdentifier.class, 1, CSASN1Item.strNull);	
	@TagName 
	public CSASN1Item<CSASN1Extensions> extensions = new CSASN1Item(CSASN1Extensions.class, 1, CSASN1Item.strNull);	
	
	public CSASN1AttributeCertificateInfo () 
	{
		super();
		nameOfIdentifier = "AttributeCertificateInfo";// override base class
	}
	
	/**
	 * After super(in_copy), the field initializers build nine fresh items, and this body then
	 * replaces each one with in_copy's item. The two objects therefore share all nine item
	 * objects, and a change to an item's state through one shows through the other.
	 */
	public CSASN1AttributeCertificateInfo (CSASN1AttributeCertificateInfo in_copy)  
	{
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1AttributeCertificateInfo()");
		try
		{
			nameOfIdentifier = "AttributeCertificateInfo";// override base class
			version = in_copy.version;
			holder = in_copy.holder;
			issuer = in_copy.issuer;
			signature = in_copy.signature;
			serialnumber = in_copy.serialnumber;
			attrcertvalidityperiod = in_copy.attrcertvalidityperiod;
			attributes = in_copy.attributes;
			issueruniqueid = in_copy.issueruniqueid;
			extensions = in_copy.extensions;
		}
		catch (Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL,"constructor()",ex);
		}
	}

	/**
	 * Uses the same reference assignment as the copy constructor, run after super.copy. The nine
	 * items become shared with in_copy rather than duplicated.
	 */
	public void copy (CSASN1AttributeCertificateInfo in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
		super.copy(in_copy);
		version = in_copy.version;
		holder = in_copy.holder;
		issuer = in_copy.issuer;
		signature = in_copy.signature;
		serialnumber = in_copy.serialnumber;
		attrcertvalidityperiod = in_copy.attrcertvalidityperiod;
		attributes = in_copy.attributes;
		issueruniqueid = in_copy.issueruniqueid;
		extensions = in_copy.extensions;
	}

	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"makeContents()");

		// A CSASN1Exception passes out unchanged. Any other exception is logged as FATAL and
		// rethrown wrapped in a CSASN1Exception with code 999 and this class's canonical name.
		try
		{
			// Fields are added in declaration order, and the method returns false at the first
			// item that addToContents rejects. For example, a rejected issuer leaves signature
			// through extensions unadded.
			if (!addToContents(version, in_er))
				return(false);

			if (!addToContents(holder, in_er))
				return(false);

			if (!addToContents(issuer, in_er))
				return(false);

			if (!addToContents(signature, in_er))
				return(false);

			if (!addToContents(serialnumber, in_er))
				return(false);
			
			if (!addToContents(attrcertvalidityperiod, in_er))
				return(false);

			if (!addToContents(attributes, in_er))
				return(false);

			if (!addToContents(issueruniqueid, in_er))
				return(false);

			if (!addToContents(extensions, in_er))
				return(false);

			return true;
		} 
		catch (CSASN1Exception ex) {throw ex;} 
		catch (Exception ex) {Logger.getLogger(getClass()).log(Level.FATAL,"makeContents()",ex);throw new CSASN1Exception(999, getClass().getCanonicalName(), "unknow exception", ex);}
	}

	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"decodeContents()");

		try
		{
			// Empty contents give false before any field is decoded.
			if (! (contents.size()>0))
				return(false);
			// Decoding runs in the same nine-field order as makeContents, so the two lists must
			// change together. The method returns true whenever contents is non-empty and no
			// CSASN1Exception escapes, whatever each decodeFromContents call reports. Unlike
			// makeContents, it does not catch other exceptions, so they leave the method as they
			// are.
			decodeFromContents(version, in_er);
			decodeFromContents(holder, in_er);
			decodeFromContents(issuer, in_er);
			decodeFromContents(signature, in_er);
			decodeFromContents(serialnumber, in_er);
			decodeFromContents(attrcertvalidityperiod, in_er);
			decodeFromContents(attributes, in_er);
			decodeFromContents(issueruniqueid, in_er);
			decodeFromContents(extensions, in_er);
		} 
		catch (CSASN1Exception ex) {throw ex;} 

		return	(true);
	}

	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"get(oMech)");

		try
		{
			// buildMap runs only when a mechanism is given; with a null oMech the fields are still
			// passed to their items' get.
			if (oMech != null)
				super.buildMap();  // builds column/property matrix

			// The title is reset to "AttributeCertificateInfo" before each field, so every field
			// is handed over under this sequence's name whatever title the previous get left. The
			// third argument is the lowercase field name.
			io_oEncoded.setTitle(getNameOfIdentifier());
			version.get(io_oEncoded, oMech,"version");
			io_oEncoded.setTitle(getNameOfIdentifier());
			holder.get(io_oEncoded, oMech,"holder");
			io_oEncoded.setTitle(getNameOfIdentifier());
			issuer.get(io_oEncoded, oMech,"issuer");
			io_oEncoded.setTitle(getNameOfIdentifier());
			signature.get(io_oEncoded, oMech,"signature");
			io_oEncoded.setTitle(getNameOfIdentifier());
			serialnumber.get(io_oEncoded, oMech,"serialnumber");
			io_oEncoded.setTitle(getNameOfIdentifier());
			attrcertvalidityperiod.get(io_oEncoded, oMech,"attrcertvalidityperiod");
			io_oEncoded.setTitle(getNameOfIdentifier());
			attributes.get(io_oEncoded, oMech,"attributes");
			io_oEncoded.setTitle(getNameOfIdentifier());
			issueruniqueid.get(io_oEncoded, oMech,"issueruniqueid");
			io_oEncoded.setTitle(getNameOfIdentifier());
			extensions.get(io_oEncoded, oMech,"extensions");
		}
		catch (Exception ex)
		{
			// Any exception is logged and swallowed, so the caller cannot tell how many of the
			// nine fields were handled before the failure.
			Logger.getLogger(getClass()).log(Level.FATAL,"get()",ex);
		}
	}
	
	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"set()");

		try
		{
			// Uses the same order, titles and names as get, but builds no map here even when oMech
			// is non-null.
			io_oEncoded.setTitle(getNameOfIdentifier());
			version.set(io_oEncoded, oMech,"version");
			io_oEncoded.setTitle(getNameOfIdentifier());
			holder.set(io_oEncoded, oMech,"holder");
			io_oEncoded.setTitle(getNameOfIdentifier());
			issuer.set(io_oEncoded, oMech,"issuer");
			io_oEncoded.setTitle(getNameOfIdentifier());
			signature.set(io_oEncoded, oMech,"signature");
			io_oEncoded.setTitle(getNameOfIdentifier());
			serialnumber.set(io_oEncoded, oMech,"serialnumber");
			io_oEncoded.setTitle(getNameOfIdentifier());
			attrcertvalidityperiod.set(io_oEncoded, oMech,"attrcertvalidityperiod");
			io_oEncoded.setTitle(getNameOfIdentifier());
			attributes.set(io_oEncoded, oMech,"attributes");
			io_oEncoded.setTitle(getNameOfIdentifier());
			issueruniqueid.set(io_oEncoded, oMech,"issueruniqueid");
			io_oEncoded.setTitle(getNameOfIdentifier());
			extensions.set(io_oEncoded, oMech,"extensions");
		}
		catch (Exception ex)
		{
			// As in get, a failure is logged but not reported, and the fields before the failing
			// one stay as their set calls left them.
			Logger.getLogger(getClass()).log(Level.FATAL,"set()",ex);
		}
	}
	
	/**
	 * Defers entirely to the base class clone; none of the nine item fields is handled here.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException 
	{
		return super.clone();
	}
	
}
