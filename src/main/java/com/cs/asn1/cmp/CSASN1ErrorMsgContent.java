/*
 * Models an ASN.1 sequence of a status-info item, an integer code and a free-text item.
 * makeContents builds the encoded contents from the three fields and decodeContents fills them
 * back, both in the order pkistatusinfo, errorcode, errordetails. get and set carry the same
 * fields to and from an EncodedFormat under the title "ErrorMsgContent". The copy constructor and
 * copy leave this object sharing the source's CSASN1Item instances.
 */
package com.cs.asn1.cmp;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Integer;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1ErrorMsgContent extends CSASN1Sequence
{
	/**
	 * pkistatusinfo passes 0 as the second constructor argument, while errorcode and errordetails
	 * pass 1.
	 */
	@TagName
	public CSASN1Item<CSASN1PKIStatusInfo> pkistatusinfo = new CSASN1Item<CSASN1PKIStatusInfo>(CSASN1PKIStatusInfo.class, 0, CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1Integer> errorcode					 = new CSASN1Item<CSASN1Integer>(CSASN1Integer.class, 1, CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1PKIFreeText> errordetails		 = new CSASN1Item<CSASN1PKIFreeText>(CSASN1PKIFreeText.class, 1, CSASN1Item.strNull);

	public CSASN1ErrorMsgContent(){
		super();
		// The identifier name becomes the EncodedFormat title in get and set.
		nameOfIdentifier = "ErrorMsgContent";
	}

	public CSASN1ErrorMsgContent(CSASN1ErrorMsgContent in_copy) 
	{
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1ErrorMsgContent()");
		try {
			nameOfIdentifier = "ErrorMsgContent";

			// These copy references, not items: edits to a field through the copy also show in
			// in_copy.
			this.pkistatusinfo = in_copy.pkistatusinfo;
			this.errorcode = in_copy.errorcode;
			this.errordetails = in_copy.errordetails;

		} catch (Exception ex) {
			// A failure is logged at FATAL and not rethrown, so the constructor never reports it.
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}

	public void copy(CSASN1ErrorMsgContent in_copy) 
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy((CSASN1Sequence)in_copy);
		this.pkistatusinfo = in_copy.pkistatusinfo;
		this.errorcode = in_copy.errorcode;
		this.errordetails = in_copy.errordetails;
	}
	

	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception 
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
		try {
			// The fields are added in sequence order. A false from any addToContents call returns
			// false at once, and later fields are not added.
			if (!addToContents(pkistatusinfo, in_er)) { 
				return false; 
			}
			if (!addToContents(errorcode, in_er)) { 
				return false; 
			}
			if (!addToContents(errordetails, in_er)) { 
				return false; 
			}
			
		} catch (CSASN1Exception ex) {
			throw ex;
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
			// A non-CSASN1Exception is logged and wrapped with code 999. A CSASN1Exception passes
			// through unchanged.
			throw new CSASN1Exception(999L, getClass().getCanonicalName(), "unknow exception", ex);
		}
		return true;
	}

	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
		try {
			// An empty contents list gives false with no field decoded.
			if (this.contents.size() <= 0) { return false; }
			// Each field is decoded in the same order makeContents added it, so the order of the
			// two methods must stay in step.
			decodeFromContents(pkistatusinfo, in_er);
			decodeFromContents(errorcode, in_er);
			decodeFromContents(errordetails, in_er);
		} catch (CSASN1Exception ex) {
			throw ex;
		}
		return true;
	}
	

	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");

		try {
			if (oMech != null) {
				// buildMap is called only when oMech is non-null.
				super.buildMap();
			}
			// Setting the title before every field keeps each one under this sequence's name,
			// whatever the previous get left.
			io_oEncoded.setTitle(getNameOfIdentifier());
			pkistatusinfo.get(io_oEncoded, oMech, "pkistatusinfo");
			io_oEncoded.setTitle(getNameOfIdentifier());
			errorcode.get(io_oEncoded, oMech, "errorcode");
			io_oEncoded.setTitle(getNameOfIdentifier());
			errordetails.get(io_oEncoded, oMech, "errordetails");
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
		try {
			// set never calls buildMap. Each field gets the title reset first, as in get.
			io_oEncoded.setTitle(getNameOfIdentifier());
			pkistatusinfo.set(io_oEncoded, oMech, "pkistatusinfo");
			io_oEncoded.setTitle(getNameOfIdentifier());
			errorcode.set(io_oEncoded, oMech, "errorcode");
			io_oEncoded.setTitle(getNameOfIdentifier());
			errordetails.set(io_oEncoded, oMech, "errordetails");
		} catch (Exception ex) {
			// Errors are logged and swallowed, so fields set before the failure keep their new
			// values.
			Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
		}
	}

	@Override
	public Object clone() throws CloneNotSupportedException 
	{
		return super.clone();	// Attention : this clone maybe not correctly ! must also clone all object in the class.
	}
}
