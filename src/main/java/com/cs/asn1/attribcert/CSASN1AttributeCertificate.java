/*
 * Models the signed attribute certificate as a sequence of three CSASN1Item fields: the
 * certificate body, the signature algorithm and the signature bit string. makeContents encodes the
 * fields and decodeContents decodes them, both in the order acinfo, signaturealgorithm,
 * signaturevalue, which matches the sequence comment below. get and set move the same three fields
 * to and from an EncodedFormat under the title "AttributeCertificate", tagging each with its
 * lowercase field name.
 */
package com.cs.asn1.attribcert;

import com.cs.asn1.CSASN1BitString;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1AlgorithmIdentifier;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/*
   AttributeCertificate ::= SEQUENCE {  
     acinfo               AttributeCertificateInfo,
     signatureAlgorithm   AlgorithmIdentifier,
     signatureValue       BIT STRING  } 
*/
public class CSASN1AttributeCertificate extends CSASN1Sequence
{
	@TagName 
	public CSASN1Item<CSASN1AttributeCertificateInfo> acinfo = new CSASN1Item(CSASN1AttributeCertificateInfo.class, 0, CSASN1Item.strNull);	
	@TagName 
	public CSASN1Item<CSASN1AlgorithmIdentifier> signaturealgorithm = new CSASN1Item(CSASN1AlgorithmIdentifier.class, 0, CSASN1Item.strNull);	
	@TagName 
	public CSASN1Item<CSASN1BitString> signaturevalue = new CSASN1Item(CSASN1BitString.class, 0, CSASN1Item.strNull);	
	
	public CSASN1AttributeCertificate () 
	{
		super();
		nameOfIdentifier = "AttributeCertificate";// override base class
	}
	/**
	 * Field initializers run after super(in_copy) and before this body, so the fresh items they
	 * build are replaced here. The new object then shares the three item objects with in_copy.
	 */
	public CSASN1AttributeCertificate (CSASN1AttributeCertificate in_copy)  
	{
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1AttributeCertificate()");
		try
		{
			nameOfIdentifier = "AttributeCertificate";// override base class
			acinfo = in_copy.acinfo;
			signaturealgorithm = in_copy.signaturealgorithm; 
			signaturevalue = in_copy.signaturevalue;
		}
		catch (Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL,"constructor()",ex);
		}
	}

	/**
	 * Assigns item references as the copy constructor does, so afterwards both objects share the
	 * same three items.
	 */
	public void copy (CSASN1AttributeCertificate in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
		super.copy(in_copy);
		acinfo = in_copy.acinfo;
		signaturealgorithm = in_copy.signaturealgorithm;
		signaturevalue = in_copy.signaturevalue;
	}

	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"makeContents()");

		// A CSASN1Exception passes out unchanged; any other exception is logged as FATAL and
		// rethrown wrapped in a CSASN1Exception with code 999.
		try
		{
			// Returns false at the first item that addToContents rejects, so the fields after it
			// are not added.
			if (!addToContents(acinfo, in_er))
				return(false);

			if (!addToContents(signaturealgorithm, in_er))
				return(false);

			if (!addToContents(signaturevalue, in_er))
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
			// Empty contents give false before any field is touched. Otherwise the result is true
			// whenever no CSASN1Exception escapes.
			if (! (contents.size()>0))
				return(false);
			// The field order here must stay the same as in makeContents.
			decodeFromContents(acinfo, in_er);
			decodeFromContents(signaturealgorithm, in_er);
			decodeFromContents(signaturevalue, in_er);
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
			// The map is built only when a mechanism is given; with a null oMech the fields are
			// still passed on.
			if (oMech != null)
				super.buildMap();  // builds column/property matrix

			// The title is reset before every field, so each field goes out under
			// "AttributeCertificate" whatever title the previous get left.
			io_oEncoded.setTitle(getNameOfIdentifier());
			acinfo.get(io_oEncoded, oMech,"acinfo");
			io_oEncoded.setTitle(getNameOfIdentifier());
			signaturealgorithm.get(io_oEncoded, oMech,"signaturealgorithm");
			io_oEncoded.setTitle(getNameOfIdentifier());
			signaturevalue.get(io_oEncoded, oMech,"signaturevalue");
		}
		catch (Exception ex)
		{
			// Failures are logged and swallowed, so the caller gets no signal.
			Logger.getLogger(getClass()).log(Level.FATAL,"get()",ex);
		}
	}
	
	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"set()");

		try
		{
			io_oEncoded.setTitle(getNameOfIdentifier());
			acinfo.set(io_oEncoded, oMech,"acinfo");
			io_oEncoded.setTitle(getNameOfIdentifier());
			signaturealgorithm.set(io_oEncoded, oMech,"signaturealgorithm");
			io_oEncoded.setTitle(getNameOfIdentifier());
			signaturevalue.set(io_oEncoded, oMech,"signaturevalue");
		}
		catch (Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL,"set()",ex);
		}
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException 
	{
		return super.clone();
	}
	
}
