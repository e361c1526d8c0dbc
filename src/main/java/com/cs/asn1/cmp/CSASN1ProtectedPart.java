/*
 * Holds a two-field ASN.1 sequence, a header followed by a body, and moves it between encoded
 * contents and an EncodedFormat view. makeContents, decodeContents, get and set each handle header
 * before body, and that order must match the schema in the class comment. The copy constructor and
 * copy() assign the source's item references, so the two objects share items.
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
ProtectedPart ::= SEQUENCE {
   header    PKIHeader,
   body      PKIBody
}

 *
 */
public class CSASN1ProtectedPart  extends CSASN1Sequence {

	@TagName
	public CSASN1Item<CSASN1PKIHeader> header = new CSASN1Item<CSASN1PKIHeader>(CSASN1PKIHeader.class, 0, CSASN1Item.strNull);
	
	@TagName
	public CSASN1Item<CSASN1PKIBody> body =new CSASN1Item<CSASN1PKIBody>(CSASN1PKIBody.class, 0, CSASN1Item.strNull);
	

	public CSASN1ProtectedPart() {
		super();
		
		super.nameOfIdentifier = "ProtectedPart";
		
	}
	
	/**
	 * copy constructor
	 * @param in_copy
	 */
	public CSASN1ProtectedPart(CSASN1ProtectedPart in_copy) {
		super(in_copy);
		Logger.getLogger(this.getClass()).log(Level.DEBUG,"CSASN1ProtectedPart()");
		try {
			this.nameOfIdentifier = "ProtectedPart";
			this.header = in_copy.header;
			this.body = in_copy.body;
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()",ex);
		}

	}
	
	/**
	 * copy method
	 * @param in_copy
	 */
	public void copy(CSASN1ProtectedPart in_copy) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG,"copy()");
		super.copy(in_copy);
		this.header = in_copy.header;
		this.body = in_copy.body;

	}



	/**
	 * makes the ASN.1 Contents
	 * @param in_er
	 * @return
	 */
	public boolean makeContents(byte in_er) throws com.cs.asn1.CSASN1Exception {
		Logger.getLogger(this.getClass()).log(Level.DEBUG,"makeContents()");
		try {
			// If the header cannot be added, the body is never added and the method returns false.
			if (!addToContents(this.header, in_er)) return false;

			if (!addToContents(this.body, in_er)) return false;

			return true;
		} catch (CSASN1Exception ex) {
			throw ex;
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()",ex);
            throw new CSASN1Exception(999, this.getClass().getCanonicalName(),"unknow exception", ex);
        }

	}
	
	/**
	 * Only CSASN1Exception is handled, so other runtime exceptions propagate unwrapped.
	 */
	public boolean decodeContents(byte in_er)
			throws com.cs.asn1.CSASN1Exception {
		Logger.getLogger(this.getClass()).log(Level.DEBUG,"decodeContents()");
		try {
			// Empty contents give false with no field decoded.
			if (this.contents.size() <= 0)
				return false;

			// The header must be decoded before the body so the items are read in the order they
			// were encoded.
			this.decodeFromContents(this.header, in_er);

			this.decodeFromContents(this.body, in_er);

			return true;
		} catch (CSASN1Exception ex) {
			throw ex;
		} 		

	}

	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG,"get(oMech)");

		try {
			// buildMap is skipped when oMech is null.
			if (oMech != null) buildMap();
			
			io_oEncoded.setTitle(this.getNameOfIdentifier());

			this.header.get(io_oEncoded, oMech, "header");

			io_oEncoded.setTitle(this.getNameOfIdentifier());

			this.body.get(io_oEncoded, oMech, "body");
			
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "get()",ex);
		}
		
	}

	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech ) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG,"set()");
		
		try {
			
			io_oEncoded.setTitle(this.getNameOfIdentifier());

			this.header.set(io_oEncoded, oMech, "header");

			io_oEncoded.setTitle(this.getNameOfIdentifier());

			this.body.set(io_oEncoded, oMech, "body");


		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "set()",ex);
		}
		
	}
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

}
