/*
 * Holds a three-field ASN.1 sequence of status, status string and failure info, and moves it
 * between encoded contents and an EncodedFormat view. makeContents adds the fields in declared
 * order and decodeContents reads them back in that same order, so the field order must stay in
 * step with the schema in the class comment. get and set walk the same three items, resetting the
 * encoder title before each one. The copy constructor and copy() assign the source's item
 * references, so both objects then share the same items.
 */
package com.cs.asn1.cmp;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * 
PKIStatusInfo ::= SEQUENCE {
   status        PKIStatus,
   statusString  PKIFreeText     OPTIONAL,
   failInfo      PKIFailureInfo  OPTIONAL }

 *
 */
public class CSASN1PKIStatusInfo  extends CSASN1Sequence {

	@TagName
	public CSASN1Item<CSASN1PKIStatus> status =new CSASN1Item<CSASN1PKIStatus>(CSASN1PKIStatus.class, 0, CSASN1Item.strNull);

	@TagName
	public CSASN1Item<CSASN1PKIFreeText> statusstring =new CSASN1Item<CSASN1PKIFreeText>(CSASN1PKIFreeText.class, 1, CSASN1Item.strNull);

	@TagName
	public CSASN1Item<CSASN1PKIFailureInfo> failinfo =new CSASN1Item<CSASN1PKIFailureInfo>(CSASN1PKIFailureInfo.class, 1, CSASN1Item.strNull);	

	public CSASN1PKIStatusInfo() {
		super();
		

		super.nameOfIdentifier = "PKIStatusInfo";
		
	}
	
	/**
	 * copy constructor
	 * @param in_copy
	 */
	public CSASN1PKIStatusInfo(CSASN1PKIStatusInfo in_copy) {
		super(in_copy);
		Logger.getLogger(this.getClass()).log(Level.DEBUG,"CSASN1PKIStatusInfo()");
		try {
			this.nameOfIdentifier = "PKIStatusInfo";
			this.status = in_copy.status;
			this.statusstring = in_copy.statusstring;
			this.failinfo = in_copy.failinfo;
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()",ex);
		}

	}
	
	/**
	 * copy method
	 * @param in_copy
	 */
	public void copy(CSASN1PKIStatusInfo in_copy) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG,"copy()");
		super.copy(in_copy);
		this.status = in_copy.status;
		this.statusstring = in_copy.statusstring;
		this.failinfo = in_copy.failinfo;

	}



	/**
	 * makes the ASN.1 Contents
	 * @param in_er
	 * @return
	 */
	public boolean makeContents(byte in_er) throws com.cs.asn1.CSASN1Exception {
		Logger.getLogger(this.getClass()).log(Level.DEBUG,"makeContents()");
		try {
			// Each addToContents result is checked, and a false return stops encoding at once, so
			// later fields are not added and the caller gets false.
			if (!addToContents(this.status, in_er)) return false;

			if (!addToContents(this.statusstring, in_er)) return false;
			
			if (!addToContents(this.failinfo, in_er)) return false;
			
			return true;
		} catch (CSASN1Exception ex) {
			throw ex;
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()",ex);
            throw new CSASN1Exception(999, this.getClass().getCanonicalName(),"unknow exception", ex);
        }

	}
	
	/**
	 * Only CSASN1Exception is caught here, so any other runtime exception from decoding reaches
	 * the caller unwrapped, unlike in makeContents.
	 */
	public boolean decodeContents(byte in_er)
			throws com.cs.asn1.CSASN1Exception {
		Logger.getLogger(this.getClass()).log(Level.DEBUG,"decodeContents()");
		try {
			// An empty contents list is reported as false rather than as an exception, and no
			// field is touched.
			if (this.contents.size() <= 0)
				return false;

			// The decode order (status, statusstring, failinfo) must match the order makeContents
			// uses.
			this.decodeFromContents(this.status, in_er);

			this.decodeFromContents(this.statusstring, in_er);
			
			this.decodeFromContents(this.failinfo, in_er);

			return true;
		} catch (CSASN1Exception ex) {
			throw ex;
		} 		

	}

	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG,"get(oMech)");

		try {
			// buildMap runs only when a mechanism is given; with a null oMech the items are read
			// without it.
			if (oMech != null) buildMap();
			
			// The title is reset before each field, so every field is written under this
			// sequence's identifier even if an item's get changed the title.
			io_oEncoded.setTitle(this.getNameOfIdentifier());

			this.status.get(io_oEncoded, oMech, "status");
			
			io_oEncoded.setTitle(this.getNameOfIdentifier());

			this.statusstring.get(io_oEncoded, oMech, "statusstring");
			
			io_oEncoded.setTitle(this.getNameOfIdentifier());

			this.failinfo.get(io_oEncoded, oMech, "failinfo");
			
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "get()",ex);
		}
		
	}

	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech ) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG,"set()");
		
		try {
			
			io_oEncoded.setTitle(this.getNameOfIdentifier());

			this.status.set(io_oEncoded, oMech, "status");
			
			io_oEncoded.setTitle(this.getNameOfIdentifier());

			this.statusstring.set(io_oEncoded, oMech, "statusstring");

			io_oEncoded.setTitle(this.getNameOfIdentifier());

			this.failinfo.set(io_oEncoded, oMech, "failinfo");


		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "set()",ex);
		}
		
	}
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

}
