/*
 * Models the timestamp trust condition sequence shown in the class comment as five tagged items,
 * and converts it between those item fields and the parent CSASN1Sequence's contents. makeContents
 * and decodeContents both visit the items in declaration order, so that order is the element order
 * on both paths. get and set hand each item the same EncodedFormat and mechanism under its field
 * name, resetting the title to this structure's name before each one. Both copy paths share item
 * objects with their source.
 */
package com.cs.asn1.espolicies;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * This class defines an CAdES CSASN1TimestampTrustCondition.
 *
 * The syntax is :
 * TimeStampTrustCondition ::= SEQUENCE {
 *        ttsCertificateTrustTrees     [0] CertificateTrustTrees  OPTIONAL,
 *        ttsRevReq                    [1] CertRevReq  OPTIONAL,
 *        ttsNameConstraints           [2] NameConstraints  OPTIONAL,
 *      cautionPeriod                [3] DeltaTime   OPTIONAL,
 *      signatureTimestampDelay      [4] DeltaTime   OPTIONAL }
 *
 */

public class CSASN1TimestampTrustCondition extends CSASN1Sequence {

    /**
     * All five fields are built the same way except for the value class and the fourth constructor
     * argument. That argument runs 0 to 4 in the same order as the tags [0] to [4] in the syntax
     * above.
     */
    @TagName
    public CSASN1Item<CSASN1Tagged< CSASN1CertificateTrustTrees>> ttscertificatetrusttrees = new CSASN1Item<CSASN1Tagged< CSASN1CertificateTrustTrees>>( CSASN1Tagged.class,128,0,0,false,CSASN1CertificateTrustTrees.class,1,CSASN1Item.strNull);
    @TagName
    public CSASN1Item<CSASN1Tagged< CSASN1CertRevReq>> ttsrevreq =  new CSASN1Item<CSASN1Tagged< CSASN1CertRevReq> >(CSASN1Tagged.class,128,0,1,false,CSASN1CertRevReq.class,1,CSASN1Item.strNull);
    @TagName
    public CSASN1Item<CSASN1Tagged< CSASN1NameConstraints>> ttsnameconstraints =  new CSASN1Item<CSASN1Tagged< CSASN1NameConstraints> >(CSASN1Tagged.class,128,0,2,false,CSASN1NameConstraints.class,1,CSASN1Item.strNull);
    /**
     * cautionperiod and signaturetimestampdelay have the same value class, CSASN1DeltaTime, so
     * only the fourth argument (3 versus 4) tells them apart.
     */
    @TagName
    public CSASN1Item<CSASN1Tagged< CSASN1DeltaTime>> cautionperiod =  new CSASN1Item<CSASN1Tagged< CSASN1DeltaTime>>(CSASN1Tagged.class,128,0,3,false,CSASN1DeltaTime.class,1,CSASN1Item.strNull);
    @TagName
    public CSASN1Item<CSASN1Tagged< CSASN1DeltaTime>> signaturetimestampdelay=  new CSASN1Item<CSASN1Tagged< CSASN1DeltaTime> >(CSASN1Tagged.class,128,0,4,false,CSASN1DeltaTime.class,1,CSASN1Item.strNull);

    /**
     * Constructor.
     */
	public CSASN1TimestampTrustCondition() {
		super();
		// get and set use this name as the title they put on io_oEncoded before each item.
		nameOfIdentifier = "TimestampTrustCondition";
	}

    /**
     * Copy constructor.
     * @param in_copy   the CSASN1TimestampTrustCondition to copy.
     */

    public CSASN1TimestampTrustCondition(final CSASN1TimestampTrustCondition in_copy) {
        super(in_copy);
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1TimestampTrustCondition()");
        try {
            this.nameOfIdentifier = "TimestampTrustCondition";
            // These are reference copies, so this object and in_copy share the same five
            // CSASN1Item objects, and changes through either one are visible in both.
            this.ttscertificatetrusttrees=in_copy.ttscertificatetrusttrees;
            this.ttsrevreq=in_copy.ttsrevreq;
            this.ttsnameconstraints=in_copy.ttsnameconstraints;
            this.cautionperiod=in_copy.cautionperiod;
            this.signaturetimestampdelay=in_copy.signaturetimestampdelay;


        }
        catch (final Exception ex) {
            // An exception from the block above is logged at FATAL and swallowed, so construction
            // still completes.
            Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }
    /**
     * Copy assistant.
     * @param in_copy
     */
    public void copy(final CSASN1TimestampTrustCondition in_copy) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        // The parent's state is copied before the five item references; nameOfIdentifier is left
        // as it is.
        super.copy(in_copy);
        this.ttscertificatetrusttrees=in_copy.ttscertificatetrusttrees;
        this.ttsrevreq=in_copy.ttsrevreq;
        this.ttsnameconstraints=in_copy.ttsnameconstraints;
        this.cautionperiod=in_copy.cautionperiod;
        this.signaturetimestampdelay=in_copy.signaturetimestampdelay;
    }


    /**
     * To build ASN encoded structure to contents.
     */
    @Override
    public boolean makeContents(final byte in_er) throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
        try {
            // Items are appended in field order. If addToContents rejects one, the method returns
            // false immediately and the items after it are never added.
            if (!addToContents(this.ttscertificatetrusttrees,in_er)) return false;
            if (!addToContents(this.ttsrevreq,in_er)) return false;
            if (!addToContents(this.ttsnameconstraints,in_er)) return false;
            if (!addToContents(this.cautionperiod,in_er)) return false;
            if (!addToContents(this.signaturetimestampdelay,in_er)) return false;
            return true;
        }
        catch (final CSASN1Exception ex) {
            // A CSASN1Exception is rethrown as is. Other exceptions are logged and wrapped with
            // code 999, so callers only have to handle CSASN1Exception.
            throw ex;
        }
        catch (final Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
            throw new CSASN1Exception(999, this.getClass().getCanonicalName(), "unknow exception", ex);
        }
    }
    
    /**
     * Decodes ASN.1 encoded structure.
     */
    @Override
    public boolean decodeContents(final byte in_er) throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
        
        try {
            // Empty contents mean there is nothing to decode, so the method returns false and the
            // fields keep their current values.
            if (this.contents.size() <= 0) {
                return false;
            }

            // This must stay in step with the order in makeContents. Only an exception from
            // decodeFromContents stops decoding before the method returns true.
            this.decodeFromContents(this.ttscertificatetrusttrees,in_er);
            this.decodeFromContents(this.ttsrevreq,in_er);
            this.decodeFromContents(this.ttsnameconstraints,in_er);
            this.decodeFromContents(this.cautionperiod,in_er);
            this.decodeFromContents(this.signaturetimestampdelay,in_er);

            return true;
        }
        catch (final CSASN1Exception ex) {
            throw ex;
        }
    }
	
	/**
	 * Gets list of attributes to be decrypted of the
	 * object (and eventually underlying objects).
	 * @param io_oEncoded   list of protected attributes to be decrypted.
	 * @param oMech  a pointer to the mechanism.
	 */
	@Override
	public void get(final EncodedFormat io_oEncoded, final POMechanism oMech){
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
		try{
			// The parent's map is built only for a non-null mechanism; the set path never builds
			// it.
			if(oMech != null)
				super.buildMap();
			// The title is reset before every item, so each item's call begins from this
			// structure's name regardless of what the previous call left.
			io_oEncoded.setTitle(getNameOfIdentifier());
			this.ttscertificatetrusttrees.get(io_oEncoded, oMech, "ttscertificatetrusttrees");
			io_oEncoded.setTitle(getNameOfIdentifier());
			this.ttsrevreq.get(io_oEncoded, oMech, "ttsrevreq");
			io_oEncoded.setTitle(getNameOfIdentifier());
			this.ttsnameconstraints.get(io_oEncoded, oMech, "ttsnameconstraints");
			io_oEncoded.setTitle(getNameOfIdentifier());
			this.cautionperiod.get(io_oEncoded, oMech, "cautionperiod");
			io_oEncoded.setTitle(getNameOfIdentifier());
			this.signaturetimestampdelay.get(io_oEncoded, oMech, "signaturetimestampdelay");
		}
		catch(final Exception ex){
			// An exception from any item is logged and swallowed, so the remaining items are
			// skipped and the caller is not told.
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
		}
	}
	
	/**
	 * Sets list of attributes to be encrypted of the
	 * object (and eventually underlying objects).
	 * @param io_oEncoded   list of unprotected attributes to be encrypted.
	 * @param oMech  a pointer to the mechanism.
	 */
	@Override
	public void set(final EncodedFormat io_oEncoded, final POMechanism oMech){
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
		try {
			// This walks the items in the same order and with the same title resets as get,
			// without the map step.
			io_oEncoded.setTitle(getNameOfIdentifier());
			this.ttscertificatetrusttrees.set(io_oEncoded, oMech, "ttscertificatetrusttrees");
			io_oEncoded.setTitle(getNameOfIdentifier());
			this.ttsrevreq.set(io_oEncoded, oMech, "ttsrevreq");
			io_oEncoded.setTitle(getNameOfIdentifier());
			this.ttsnameconstraints.set(io_oEncoded, oMech, "ttsnameconstraints");
			io_oEncoded.setTitle(getNameOfIdentifier());
			this.cautionperiod.set(io_oEncoded, oMech, "cautionperiod");
			io_oEncoded.setTitle(getNameOfIdentifier());
			this.signaturetimestampdelay.set(io_oEncoded, oMech, "signaturetimestampdelay");
		}
		catch (final Exception ex) {
			// A failing item is logged here, and the items after it are not set.
			Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
		}
	}
	
	/**
	 * Clones the object.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException{
		// Cloning is left wholly to the parent; the five item fields get no handling of their own.
		return super.clone();
	}
}
