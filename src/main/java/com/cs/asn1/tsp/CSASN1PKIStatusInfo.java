/*
 * Models the PKI status information sequence: a status integer, an optional free-text status
 * string and an optional failure-info bit string. makeContents appends the three items in that
 * order, and decodeContents reads them back in the same order. get and set transfer each item to
 * and from an EncodedFormat under the PKIStatusInfo identifier, and they log any exception without
 * passing it on.
 */
package com.cs.asn1.tsp;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.asn1.cmp.CSASN1PKIFreeText;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * This class implements TST PKIStatusInfo structure specified by following ASN.1
 * definition,
 * <p>
 * 
 * <pre>
 * &lt;code&gt;
 * PKIStatusInfo ::= SEQUENCE {
 *          status        PKIStatus,
 *          statusString  PKIFreeText     OPTIONAL,
 *          failInfo      PKIFailureInfo  OPTIONAL  
 * }
 * &lt;/code&gt;
 * </pre>
 * 
 */
public class CSASN1PKIStatusInfo extends CSASN1Sequence {
	
	/**
	 * Status value, typed as the PKIStatus subclass so that it carries its own identifier name.
	 */
	@TagName
	public CSASN1Item<CSASN1PKIStatus> status = new CSASN1Item<CSASN1PKIStatus>(CSASN1PKIStatus.class, 0,
			CSASN1Item.strNull);
	/**
	 * Free-text item, typed from the cmp package's PKIFreeText.
	 */
	@TagName
	public CSASN1Item<CSASN1PKIFreeText> statusstring = new CSASN1Item<CSASN1PKIFreeText>(CSASN1PKIFreeText.class,
			1, CSASN1Item.strNull);
	/**
	 * Failure bits. It shares its constructor arguments with statusstring but holds a bit string.
	 */
	@TagName
	public CSASN1Item<CSASN1PKIFailureInfo> failinfo = new CSASN1Item<CSASN1PKIFailureInfo>(
			CSASN1PKIFailureInfo.class, 1, CSASN1Item.strNull);
	
	public CSASN1PKIStatusInfo() {
		nameOfIdentifier = "PKIStatusInfo";
	}
	/**
	 * copy constructor
	 */
	public CSASN1PKIStatusInfo(CSASN1PKIStatusInfo in_copy) {
		// After super, the three item fields are shared with in_copy by reference, not duplicated.
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1PKIStatusInfo()");
		try {
			nameOfIdentifier = "PKIStatusInfo";
			status = in_copy.status;
			statusstring = in_copy.statusstring;
			failinfo = in_copy.failinfo;
		} catch (Exception ex) {
			// A failure is only logged, so construction always completes.
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cs.asn1.CSASN1Object#copy()
	 */
	public void copy(CSASN1PKIStatusInfo in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		// The fields are shared with in_copy just as in the copy constructor.
		status = in_copy.status;
		statusstring = in_copy.statusstring;
		failinfo = in_copy.failinfo;
	}
	
	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
		try {
			// The order status, statusstring, failinfo follows the definition; the build stops
			// with false at the first item that addToContents refuses.
			if (!addToContents(status, in_er)) {
				return false;
			}
			if (!addToContents(statusstring, in_er)) {
				return false;
			}
			if (!addToContents(failinfo, in_er)) {
				return false;
			}
			return true;
		} catch (CSASN1Exception ex) {
			throw ex;
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
			// Unexpected exceptions are logged and turned into a CSASN1Exception with code 999.
			throw new CSASN1Exception(999L, getClass()
					.getCanonicalName(), "unknow exception", ex);
		}
	}
	
	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
		try {
			// An empty contents list yields false without touching any item.
			if (contents.size() <= 0) {
				return false;
			}
			// Items are decoded in the same order that makeContents wrote them.
			decodeFromContents(status, in_er);
			decodeFromContents(statusstring, in_er);
			decodeFromContents(failinfo, in_er);
			return true;
		} catch (CSASN1Exception ex) {
			throw ex;
		}
	}
	
	@Override
	public void get(EncodedFormat io_oEncoded,  POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
		try {
			// The map is built only for a non-null mechanism.
			if (oMech != null) {
				super.buildMap();
			}
			// The title is restored before each item so all three are listed under the
			// PKIStatusInfo identifier.
			io_oEncoded.setTitle(getNameOfIdentifier());
			status.get(io_oEncoded,  oMech, "status");
			io_oEncoded.setTitle(getNameOfIdentifier());
			statusstring.get(io_oEncoded,  oMech, "statusstring");
			io_oEncoded.setTitle(getNameOfIdentifier());
			failinfo.get(io_oEncoded,  oMech, "failinfo");
		} catch (Exception ex) {
			// Any exception is logged and dropped, so the caller cannot tell whether every item
			// was written.
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
		}
	}
	
	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
		try {
			// Fills the items from io_oEncoded in the same order as get, resetting the title each
			// time.
			io_oEncoded.setTitle(getNameOfIdentifier());
			status.set(io_oEncoded,  oMech, "status");
			io_oEncoded.setTitle(getNameOfIdentifier());
			statusstring.set(io_oEncoded,  oMech, "statusstring");
			io_oEncoded.setTitle(getNameOfIdentifier());
			failinfo.set(io_oEncoded,  oMech, "failinfo");
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
		}
	}
	
	@Override
	 public Object clone() throws CloneNotSupportedException {
		 // Relies wholly on the inherited clone.
		 return super.clone();
	}
}
