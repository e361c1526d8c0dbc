/*
 * Models a signer-rules sequence of six items and moves it between its item fields and the encoded
 * contents held by the CSASN1Sequence parent. makeContents appends the items in field order and
 * decodeContents reads them back in that same order, so the order in which the six fields are
 * declared and visited is the element order on both paths. get and set walk the same six items,
 * passing each one an EncodedFormat and a mechanism; get first builds the parent's map when a
 * mechanism is given. Both copy paths share the item objects with their source instead of creating
 * new ones.
 */
package com.cs.asn1.espolicies;

import com.cs.asn1.CSASN1Boolean;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;
import com.cs.util.io.Buffer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * This class defines a CAdES SignerRules.
 *
 */

public class CSASN1SignerRules extends CSASN1Sequence {

    /**
     * The first three fields hold their value type directly, while the last three wrap it in
     * CSASN1Tagged.
     */
    @TagName
    public CSASN1Item< CSASN1Boolean> externalsigneddata = new CSASN1Item<CSASN1Boolean>( CSASN1Boolean.class,1,CSASN1Item.strNull);
    @TagName
    public CSASN1Item< CSASN1CMSAttrs> mandatedsignedattr =  new CSASN1Item< CSASN1CMSAttrs>(CSASN1CMSAttrs.class,0,CSASN1Item.strNull);
    @TagName
    public CSASN1Item< CSASN1CMSAttrs> mandatedunsignedattr =  new CSASN1Item< CSASN1CMSAttrs>(CSASN1CMSAttrs.class,0,CSASN1Item.strNull);
    /**
     * Across the three tagged fields the fourth constructor argument runs 0, 1, 2. Only this field
     * and mandatedcertificateinfo pass a one-byte Buffer (1 here, 0 there) where the others pass
     * CSASN1Item.strNull.
     */
    @TagName
    public CSASN1Item< CSASN1Tagged<CSASN1CertRefReq>> mandatedcertificateref =  new CSASN1Item< CSASN1Tagged<CSASN1CertRefReq>>(CSASN1Tagged.class,128,0,0,false,CSASN1CertRefReq.class,2,new Buffer((byte)1));
    @TagName
    public CSASN1Item< CSASN1Tagged<CSASN1CertInfoReq>> mandatedcertificateinfo =  new CSASN1Item< CSASN1Tagged<CSASN1CertInfoReq>>(CSASN1Tagged.class,128,0,1,false,CSASN1CertInfoReq.class,2,new Buffer((byte)0));
    @TagName
    public CSASN1Item< CSASN1Tagged<CSASN1SignPolExtensions>> signpolextensions =  new CSASN1Item< CSASN1Tagged<CSASN1SignPolExtensions>>(CSASN1Tagged.class,128,0,2,false,CSASN1SignPolExtensions.class,1,CSASN1Item.strNull);

    /**
     * Constructor.
     */
	public CSASN1SignerRules() {
		super();
		// get and set use this name as the title they put on io_oEncoded before each item.
		nameOfIdentifier = "SignerRules";
	}

    /**
     * Copy constructor.
     * @param in_copy   the CSASN1SignerRules to copy.
     */

    public CSASN1SignerRules(final CSASN1SignerRules in_copy) {
        super(in_copy);
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1SignerRules()");
        try {
            this.nameOfIdentifier = "SignerRules";
            // Each assignment copies a reference, so this object and in_copy share the same six
            // CSASN1Item objects, and a change made through one is seen by the other.
            this.externalsigneddata=in_copy.externalsigneddata;
            this.mandatedsignedattr=in_copy.mandatedsignedattr;
            this.mandatedunsignedattr=in_copy.mandatedunsignedattr;
            this.mandatedcertificateref=in_copy.mandatedcertificateref;
            this.mandatedcertificateinfo=in_copy.mandatedcertificateinfo;
            this.signpolextensions=in_copy.signpolextensions;

        }
        catch (final Exception ex) {
            // An exception from the block above is logged at FATAL and swallowed, so the
            // constructor still returns an object.
            Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }
    /**
     * Copy assistant.
     * @param in_copy
     */
    public void copy(final CSASN1SignerRules in_copy) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        // The parent's state is copied first, then the same six item references as in the copy
        // constructor; nameOfIdentifier is not reassigned here.
        super.copy(in_copy);
        this.externalsigneddata=in_copy.externalsigneddata;
        this.mandatedsignedattr=in_copy.mandatedsignedattr;
        this.mandatedunsignedattr=in_copy.mandatedunsignedattr;
        this.mandatedcertificateref=in_copy.mandatedcertificateref;
        this.mandatedcertificateinfo=in_copy.mandatedcertificateinfo;
        this.signpolextensions=in_copy.signpolextensions;
    }


    /**
     * To build ASN encoded structure to contents.
     */
    @Override
    public boolean makeContents(final byte in_er) throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
        try {
            // Items are appended in field order. The first item that addToContents rejects makes
            // the method return false at once, and no later item is attempted.
            if (!addToContents(this.externalsigneddata,in_er)) return false;
            if (!addToContents(this.mandatedsignedattr,in_er)) return false;
            if (!addToContents(this.mandatedunsignedattr,in_er)) return false;
            if (!addToContents(this.mandatedcertificateref,in_er)) return false;
            if (!addToContents(this.mandatedcertificateinfo,in_er)) return false;
            if (!addToContents(this.signpolextensions,in_er)) return false;
            return true;
        }
        catch (final CSASN1Exception ex) {
            // A CSASN1Exception passes through unchanged. Any other exception is logged and
            // wrapped with code 999 below, so callers only ever see CSASN1Exception.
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
            // With empty contents nothing is decoded, and every field keeps its current value.
            if (this.contents.size() <= 0) {
                return false;
            }

            // This must follow the same order as makeContents. Only an exception thrown by
            // decodeFromContents ends decoding before the method returns true.
            this.decodeFromContents(this.externalsigneddata,in_er);
            this.decodeFromContents(this.mandatedsignedattr,in_er);
            this.decodeFromContents(this.mandatedunsignedattr,in_er);
            this.decodeFromContents(this.mandatedcertificateref,in_er);
            this.decodeFromContents(this.mandatedcertificateinfo,in_er);
            this.decodeFromContents(this.signpolextensions,in_er);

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
			// The parent's map is built only when a mechanism is supplied; set never builds it.
			if(oMech != null)
				super.buildMap();
			// The title is set again before every item, so each item's call starts from this
			// structure's name whatever the previous call left in io_oEncoded.
			io_oEncoded.setTitle(getNameOfIdentifier());
			this.externalsigneddata.get(io_oEncoded, oMech, "externalsigneddata");
			io_oEncoded.setTitle(getNameOfIdentifier());
			this.mandatedsignedattr.get(io_oEncoded, oMech, "mandatedsignedattr");
			io_oEncoded.setTitle(getNameOfIdentifier());
			this.mandatedunsignedattr.get(io_oEncoded, oMech, "mandatedunsignedattr");
			io_oEncoded.setTitle(getNameOfIdentifier());
			this.mandatedcertificateref.get(io_oEncoded, oMech, "mandatedcertificateref");
			io_oEncoded.setTitle(getNameOfIdentifier());
			this.mandatedcertificateinfo.get(io_oEncoded, oMech, "mandatedcertificateinfo");
			io_oEncoded.setTitle(getNameOfIdentifier());
			this.signpolextensions.get(io_oEncoded, oMech, "signpolextensions");
		}
		catch(final Exception ex){
			// An exception from any item is logged and swallowed, so the items after it are
			// skipped and the caller gets no signal.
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
			// This walks the items in the same order and with the same title resets as get, but
			// without building the map.
			io_oEncoded.setTitle(getNameOfIdentifier());
			this.externalsigneddata.set(io_oEncoded, oMech, "externalsigneddata");
			io_oEncoded.setTitle(getNameOfIdentifier());
			this.mandatedsignedattr.set(io_oEncoded, oMech, "mandatedsignedattr");
			io_oEncoded.setTitle(getNameOfIdentifier());
			this.mandatedunsignedattr.set(io_oEncoded, oMech, "mandatedunsignedattr");
			io_oEncoded.setTitle(getNameOfIdentifier());
			this.mandatedcertificateref.set(io_oEncoded, oMech, "mandatedcertificateref");
			io_oEncoded.setTitle(getNameOfIdentifier());
			this.mandatedcertificateinfo.set(io_oEncoded, oMech, "mandatedcertificateinfo");
			io_oEncoded.setTitle(getNameOfIdentifier());
			this.signpolextensions.set(io_oEncoded, oMech, "signpolextensions");
		}
		catch (final Exception ex) {
			// As in get, a failing item ends the walk silently after it is logged.
			Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
		}
	}
	
	/**
	 * Clones the object.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException{
		// This hands off entirely to the parent's clone; the six item fields get no separate
		// handling here.
		return super.clone();
	}
}
