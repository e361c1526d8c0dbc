/*
 * Models the ObjectDigestInfo SEQUENCE as four CSASN1Item fields, digestedobjecttype,
 * otherobjecttypeid, digestalgorithm and objectdigest, and every operation visits them in that
 * order. makeContents appends them to the contents and returns false at the first one
 * addToContents rejects. decodeContents reads them back in the same order from non-empty contents.
 * get and set hand each item to the EncodedFormat under its own field name, and get first builds
 * the inherited map when a mechanism is present. Copies share the item objects with their source.
 */
package com.cs.asn1.attribcert;

import com.cs.asn1.CSASN1BitString;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1ObjectIdentifier;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1AlgorithmIdentifier;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 *   This class represents ObjectDigestInfo:
 *
	ObjectDigestInfo  ::=  SEQUENCE {
	 digestedObjectType    ENUMERATED {
	 publicKey                (0),
	 publicKeyCert            (1),
	 otherObjectTypes         (2) },
	  -- otherObjectTypes MUST NOT
	  -- be used in this profile
	 otherObjectTypeID     OBJECT IDENTIFIER OPTIONAL,
	 digestAlgorithm       AlgorithmIdentifier,
	 objectDigest          BIT STRING
	}
 */
public class CSASN1ObjectDigestInfo extends CSASN1Sequence {

    // Class attributs
	@TagName
	public CSASN1Item<CSASN1DigestedObjectType> digestedobjecttype = new CSASN1Item<CSASN1DigestedObjectType> (CSASN1DigestedObjectType.class, 0, CSASN1Item.strNull);

	/**
	 * Sits between digestedobjecttype and digestalgorithm, matching its place in the ASN.1
	 * SEQUENCE; every method below visits it second.
	 */
	@TagName
	public CSASN1Item<CSASN1ObjectIdentifier> otherobjecttypeid = new CSASN1Item<CSASN1ObjectIdentifier> (CSASN1ObjectIdentifier.class, 1, CSASN1Item.strNull);
	
	/**
	 * Every method below visits this item third.
	 */
	@TagName
	public CSASN1Item<CSASN1AlgorithmIdentifier> digestalgorithm = new CSASN1Item<CSASN1AlgorithmIdentifier> (CSASN1AlgorithmIdentifier.class, 0, CSASN1Item.strNull);
	
	/**
	 * Visited last; the digest bits themselves are held in a CSASN1BitString.
	 */
	@TagName
	public CSASN1Item<CSASN1BitString> objectdigest = new CSASN1Item<CSASN1BitString> (CSASN1BitString.class, 0, CSASN1Item.strNull);

    public CSASN1ObjectDigestInfo() {
        nameOfIdentifier = "ObjectDigestInfo";
    }

    public CSASN1ObjectDigestInfo(CSASN1ObjectDigestInfo in_copy) {
        super(in_copy);
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1ObjectDigestInfo()");
        try {
            nameOfIdentifier = "ObjectDigestInfo";
            // Each field takes the source's reference, so the two objects share item instances and
            // a change to one item shows in both.
            digestedobjecttype = in_copy.digestedobjecttype;
            otherobjecttypeid = in_copy.otherobjecttypeid;
            digestalgorithm = in_copy.digestalgorithm;
            objectdigest = in_copy.objectdigest;
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }

	public void copy(CSASN1ObjectDigestInfo in_copy) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
        // The same sharing as in the copy constructor, applied to an existing object after
        // super.copy.
        digestedobjecttype = in_copy.digestedobjecttype;
        otherobjecttypeid = in_copy.otherobjecttypeid;
        digestalgorithm = in_copy.digestalgorithm;
        objectdigest = in_copy.objectdigest;
	}

    public boolean makeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
        try {
            // Stops at the first element whose addToContents returns false; for example, a false
            // on digestalgorithm returns false after the first two elements have already been
            // added.
            if (!addToContents(digestedobjecttype, in_er)) return false;                
            if (!addToContents(otherobjecttypeid, in_er)) return false;                
            if (!addToContents(digestalgorithm, in_er)) return false;                
            if (!addToContents(objectdigest, in_er)) return false;                
            return true;
        } catch (CSASN1Exception ex) {
            // A CSASN1Exception is rethrown as it is; anything else is logged and wrapped with
            // code 999.
            throw ex;
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
            throw new CSASN1Exception(999, this.getClass().getCanonicalName(), "unknow exception", ex);
        }
    }

    public boolean decodeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
        try {
            // An empty contents list returns false without touching the fields.
            if (contents.size() <= 0)
                return false;
            // Fields are decoded in declaration order and the return values of decodeFromContents
            // are ignored; only CSASN1Exception is caught, and only to rethrow it.
            decodeFromContents(digestedobjecttype, in_er);
            decodeFromContents(otherobjecttypeid, in_er);
            decodeFromContents(digestalgorithm, in_er);
            decodeFromContents(objectdigest, in_er);
            return true;
        } catch (CSASN1Exception ex) {
            throw ex;
        }
    }

    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
        try {
            // buildMap runs only for a non-null mechanism; the four elements are written either
            // way.
            if (oMech != null) super.buildMap();

            // The title is reset to this sequence's name before every element call.
            io_oEncoded.setTitle(getNameOfIdentifier());
            digestedobjecttype.get(io_oEncoded, oMech, "digestedobjecttype");
            
            io_oEncoded.setTitle(getNameOfIdentifier());
            otherobjecttypeid.get(io_oEncoded, oMech, "otherobjecttypeid");
            
            io_oEncoded.setTitle(getNameOfIdentifier());
            digestalgorithm.get(io_oEncoded, oMech, "digestalgorithm");
            
            io_oEncoded.setTitle(getNameOfIdentifier());
            objectdigest.get(io_oEncoded, oMech, "objectdigest");            
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
        }
    }

    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
        try {
            // Reads the elements in the same order and with the same field-name keys that get
            // uses.
            io_oEncoded.setTitle(getNameOfIdentifier());
            digestedobjecttype.set(io_oEncoded, oMech, "digestedobjecttype");
            
            io_oEncoded.setTitle(getNameOfIdentifier());
            otherobjecttypeid.set(io_oEncoded, oMech, "otherobjecttypeid");
            
            io_oEncoded.setTitle(getNameOfIdentifier());
            digestalgorithm.set(io_oEncoded, oMech, "digestalgorithm");
            
            io_oEncoded.setTitle(getNameOfIdentifier());
            objectdigest.set(io_oEncoded, oMech, "objectdigest");
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
        }
    }

	/**
	 * Delegates entirely to the superclass; the four item fields get no special handling here.
	 */
	public Object clone( ) throws CloneNotSupportedException {
		return super.clone();
	}

}
