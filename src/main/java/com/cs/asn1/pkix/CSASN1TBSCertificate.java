/*
 * Models the to-be-signed part of a certificate as an ASN.1 sequence of ten items, held in public
 * CSASN1Item fields whose declaration order is the order used to encode and decode. makeContents
 * appends the items one by one into the inherited contents, and decodeContents reads them back in
 * the same order. Adding, removing or reordering a field must therefore be done the same way in
 * both methods, and in get and set too. get and set move the same ten items to and from an
 * EncodedFormat under field-name keys. Copies share the item objects with their source rather than
 * duplicating them.
 */
package com.cs.asn1.pkix;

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

public class CSASN1TBSCertificate extends CSASN1Sequence {

	// The CSASN1TBSCertificate contains most of the information needed to define a Certificate.
	// The other elements are used to identify the signatureAlgorithm and the corresponding signature.
	
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1Version       > > version = new CSASN1Item<CSASN1Tagged<CSASN1Version       > >(CSASN1Tagged.class,128,0,0x00,false,CSASN1Version.class,2,new Buffer("")) ;
	/**
	 * The untagged fields wrap their type in a CSASN1Item built with 0 and CSASN1Item.strNull. The
	 * four fields version, issueruniqueid, subjectuniqueid and extensions instead use
	 * CSASN1Tagged, each with its own tag byte from 0x00 to 0x03.
	 */
	@TagName
	public CSASN1Item<CSASN1CertificateSerialNumber    > serialnumber = new CSASN1Item<CSASN1CertificateSerialNumber    >(CSASN1CertificateSerialNumber.class,0,CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1AlgorithmIdentifier        > signature = new CSASN1Item<CSASN1AlgorithmIdentifier        >(CSASN1AlgorithmIdentifier.class,0,CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1Name                       > issuer = new CSASN1Item<CSASN1Name                       >(CSASN1Name.class,0,CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1Validity                   > validity = new CSASN1Item<CSASN1Validity                   >(CSASN1Validity.class,0,CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1Name                       > subject = new CSASN1Item<CSASN1Name                       >(CSASN1Name.class,0,CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1SubjectPublicKeyInfo       > subjectpublickeyinfo = new CSASN1Item<CSASN1SubjectPublicKeyInfo       >(CSASN1SubjectPublicKeyInfo.class,0,CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1UniqueIdentifier > > issueruniqueid = new CSASN1Item<CSASN1Tagged<CSASN1UniqueIdentifier > >(CSASN1Tagged.class,128,0,0x01,true,CSASN1UniqueIdentifier.class,1,CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1UniqueIdentifier > > subjectuniqueid = new CSASN1Item<CSASN1Tagged<CSASN1UniqueIdentifier > >(CSASN1Tagged.class,128,0,0x02,true,CSASN1UniqueIdentifier.class,1,CSASN1Item.strNull);
	/**
	 * extensions is the last item in every pass, so a field added after it must also follow
	 * extensions in makeContents, decodeContents, get and set.
	 */
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1Extensions       > > extensions = new CSASN1Item<CSASN1Tagged<CSASN1Extensions       > >(CSASN1Tagged.class,128,0,0x03,false,CSASN1Extensions.class,1,CSASN1Item.strNull);

	// constructor
	public CSASN1TBSCertificate() {
		super() ;
		// Set after super() so this name replaces any the superclass constructor may have given.
		nameOfIdentifier = "TBSCertificate" ;
	}	

	// copy constructor
	public CSASN1TBSCertificate(final CSASN1TBSCertificate in_copy) {
		super(in_copy) ;
		Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1TBSCertificate()") ;
		try
		{
			nameOfIdentifier = "TBSCertificate" ;

			// The initializers have already built fresh items, and these assignments replace each
			// one with the source's reference. Both objects then share the same ten CSASN1Item
			// instances, so a change made through one is seen through the other.
			version                       = in_copy.version                       ;
			serialnumber                  = in_copy.serialnumber                  ;
			signature                     = in_copy.signature                     ;
			issuer                        = in_copy.issuer                        ;
			validity                      = in_copy.validity                      ;
			subject                       = in_copy.subject                       ;
			subjectpublickeyinfo          = in_copy.subjectpublickeyinfo          ;
			issueruniqueid                = in_copy.issueruniqueid                ;
			subjectuniqueid               = in_copy.subjectuniqueid               ;
			extensions                    = in_copy.extensions                    ;
		} catch (Exception ex) {
			// A failure during the assignments is only logged, so the constructor still returns an
			// object.
			Logger.getLogger(getClass()).log(Level.FATAL,"constructor()",ex) ;
		}
	}

	// copy()
	public void copy(final CSASN1TBSCertificate in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG,"copy()") ;
		// super.copy runs first, then each field item is shared with in_copy as in the copy
		// constructor. Nothing is caught here, so a null in_copy throws at the latest when its
		// fields are read.
		super.copy(in_copy);
		version                       = in_copy.version                       ;
		serialnumber                  = in_copy.serialnumber                  ;
		signature                     = in_copy.signature                     ;
		issuer                        = in_copy.issuer                        ;
		validity                      = in_copy.validity                      ;
		subject                       = in_copy.subject                       ;
		subjectpublickeyinfo          = in_copy.subjectpublickeyinfo          ;
		issueruniqueid                = in_copy.issueruniqueid                ;
		subjectuniqueid               = in_copy.subjectuniqueid               ;
		extensions                    = in_copy.extensions                    ;
	}	
	
	/**
	 * make the contents of the CSASN1TBSCertificate object
     */
	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"makeContents()") ;
		try
		{
   			// Items are added in declaration order, and the first addToContents returning false
   			// ends the method with false, leaving earlier items in contents. For example, if
   			// validity fails, version through issuer are already added and subject onward are not.
   			if (!addToContents(version,in_er)) return(false);
 			if (!addToContents(serialnumber,in_er)) return(false);
 			if (!addToContents(signature,in_er)) return(false);
 			if (!addToContents(issuer,in_er)) return(false);
 			if (!addToContents(validity,in_er)) return(false);
 			if (!addToContents(subject,in_er)) return(false);
 			if (!addToContents(subjectpublickeyinfo,in_er)) return(false);
 			if (!addToContents(issueruniqueid,in_er)) return(false);
 			if (!addToContents(subjectuniqueid,in_er)) return(false);
 			if (!addToContents(extensions,in_er)) return(false);
			return(true);
		} catch (CSASN1Exception ex) {
			// A CSASN1Exception passes through unchanged; any other exception is logged and
			// wrapped in a CSASN1Exception with code 999.
			throw ex ;
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL,"makeContents()",ex) ;
			throw new CSASN1Exception(999L,this.getClass().getCanonicalName(),"unknow exception",ex) ;
		}
	}

	/**
     * reverse operation of makeContents
     *
     * @param in_er encoding rules
     * @return true if everything worked right
     * @throws CSASN1Exception : error while decoding the Contents
     */
	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"decodeContents()") ;
		try
		{
			// Empty contents give false before any field is touched, so the fields keep their
			// earlier values.
			if (contents.size() <= 0) return false ;
			// Fields are read in the order makeContents writes them. The results of
			// decodeFromContents are not checked, so only a thrown exception stops decoding
			// part-way.
			decodeFromContents(version,in_er) ;
			decodeFromContents(serialnumber,in_er) ;
			decodeFromContents(signature,in_er) ;
			decodeFromContents(issuer,in_er) ;
			decodeFromContents(validity,in_er) ;
			decodeFromContents(subject,in_er) ;
			decodeFromContents(subjectpublickeyinfo,in_er) ;
			decodeFromContents(issueruniqueid,in_er) ;
			decodeFromContents(subjectuniqueid,in_er) ;
			decodeFromContents(extensions,in_er) ;
		} catch (CSASN1Exception ex) {
			throw ex ;	
		}
		return true ;
	}

    /**
     * use to transfer data from object to EncodedFormat
     *
     * @param io_oEncoded transferred data
     * @param oMech mechanism in charge
     */
    @Override
    public void get(final EncodedFormat io_oEncoded, final POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)") ;
        try {
            // buildMap runs only for a non-null mechanism; with null the items are still written.
            if (oMech != null) super.buildMap() ;
            // The title is set again before every item so each is written under this object's
            // identifier name, whatever title the previous item left.
            io_oEncoded.setTitle(getNameOfIdentifier()) ;
    		 version.get(io_oEncoded,oMech,"version");
            io_oEncoded.setTitle(getNameOfIdentifier()) ;
    		 serialnumber.get(io_oEncoded,oMech,"serialnumber");
            io_oEncoded.setTitle(getNameOfIdentifier()) ;
    		 signature.get(io_oEncoded,oMech,"signature");
            io_oEncoded.setTitle(getNameOfIdentifier()) ;
    		 issuer.get(io_oEncoded,oMech,"issuer");
            io_oEncoded.setTitle(getNameOfIdentifier()) ;
    		 validity.get(io_oEncoded,oMech,"validity");
            io_oEncoded.setTitle(getNameOfIdentifier()) ;
    		 subject.get(io_oEncoded,oMech,"subject");
            io_oEncoded.setTitle(getNameOfIdentifier()) ;
    		 subjectpublickeyinfo.get(io_oEncoded,oMech,"subjectpublickeyinfo");
            io_oEncoded.setTitle(getNameOfIdentifier()) ;
    		 issueruniqueid.get(io_oEncoded,oMech,"issueruniqueid");
            io_oEncoded.setTitle(getNameOfIdentifier()) ;
    		 subjectuniqueid.get(io_oEncoded,oMech,"subjectuniqueid");
            io_oEncoded.setTitle(getNameOfIdentifier()) ;
    		 extensions.get(io_oEncoded,oMech,"extensions");
        } catch (Exception ex) {
            // Exceptions are logged and not rethrown, so a failure part-way leaves io_oEncoded
            // holding only the items written before it.
            Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex) ;
        }
    }

    /**
     * use to transfer data from EncodedFormat to object
     *
     * @param io_oEncoded transferred data
     * @param oMech mechanism in charge
     */
    @Override
    public void set(final EncodedFormat io_oEncoded, final POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "set()") ;
        try {
            // Unlike get, set never calls buildMap; it fills the items in the same order and under
            // the same keys get uses.
            io_oEncoded.setTitle(getNameOfIdentifier()) ;
    		version.set(io_oEncoded,oMech,"version");
            io_oEncoded.setTitle(getNameOfIdentifier()) ;
    		serialnumber.set(io_oEncoded,oMech,"serialnumber");
            io_oEncoded.setTitle(getNameOfIdentifier()) ;
    		signature.set(io_oEncoded,oMech,"signature");
            io_oEncoded.setTitle(getNameOfIdentifier()) ;
    		issuer.set(io_oEncoded,oMech,"issuer");
            io_oEncoded.setTitle(getNameOfIdentifier()) ;
    		validity.set(io_oEncoded,oMech,"validity");
            io_oEncoded.setTitle(getNameOfIdentifier()) ;
    		subject.set(io_oEncoded,oMech,"subject");
            io_oEncoded.setTitle(getNameOfIdentifier()) ;
    		subjectpublickeyinfo.set(io_oEncoded,oMech,"subjectpublickeyinfo");
            io_oEncoded.setTitle(getNameOfIdentifier()) ;
    		issueruniqueid.set(io_oEncoded,oMech,"issueruniqueid");
            io_oEncoded.setTitle(getNameOfIdentifier()) ;
    		subjectuniqueid.set(io_oEncoded,oMech,"subjectuniqueid");
            io_oEncoded.setTitle(getNameOfIdentifier()) ;
    		extensions.set(io_oEncoded,oMech,"extensions");
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex) ;
        }
    }

    /**
     * clone this object
     *
     * @return a CSASN1TBSCertificate if everything works right
     * @throws CloneNotSupportedException
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Returns the superclass clone directly, since this class copies none of its own fields
        // here.
        return super.clone() ;
    }
}
