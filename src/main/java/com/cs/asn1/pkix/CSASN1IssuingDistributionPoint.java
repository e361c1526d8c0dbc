package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Boolean;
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
 * ASN.1 IssuingDistributionPoint 
 * IssuingDistributionPoint ::= SEQUENCE { 
 *      distributionPoint           [0] 
 *                                      DistributionPointName OPTIONAL, 
 *      onlyContainsUserCerts       [1] BOOLEAN DEFAULT FALSE, 
 *      onlyContainsCACerts         [2] BOOLEAN DEFAULT FALSE, 
 *      onlySomeReasons             [3] ReasonFlags OPTIONAL, 
 *      indirectCRL                 [4] BOOLEAN DEFAULT FALSE, 
 *      onlyContainsAttributeCerts  [5] BOOLEAN DEFAULT FALSE } 
 * @see DistributionPointName 
 * @see ReasonFlags 
 * 
 */
public class CSASN1IssuingDistributionPoint extends CSASN1Sequence {
    /**
     * Fields are declared in schema order, which is also the order makeContents writes them and
     * decodeContents reads them. Fields the schema marks DEFAULT FALSE are built with strFalse;
     * the OPTIONAL ones are built with strNull.
     */
    @TagName 
    public CSASN1Item <CSASN1Tagged < CSASN1DistributionPointName > >  distributionpoint = 
        new CSASN1Item <CSASN1Tagged < CSASN1DistributionPointName > > 
            (CSASN1Tagged.class,
            128, 0, 0, true,
            CSASN1DistributionPointName.class, 1, CSASN1Item.strNull);    
    @TagName 
    public CSASN1Item <CSASN1Tagged < CSASN1Boolean > >  onlycontainsusercerts = 
        new CSASN1Item <CSASN1Tagged < CSASN1Boolean > > 
            (CSASN1Tagged.class,
            128, 0, 1, true,
            CSASN1Boolean.class, 2, CSASN1Item.strFalse);    
    @TagName 
    public CSASN1Item <CSASN1Tagged < CSASN1Boolean > >  onlycontainscacerts = 
        new CSASN1Item <CSASN1Tagged < CSASN1Boolean > > 
            (CSASN1Tagged.class,
            128, 0, 2, true,
            CSASN1Boolean.class, 2, CSASN1Item.strFalse);    
    @TagName 
    public CSASN1Item <CSASN1Tagged < CSASN1ReasonFlags > >  onlysomereasons = 
        new CSASN1Item <CSASN1Tagged < CSASN1ReasonFlags > > 
            (CSASN1Tagged.class,
            128, 0, 3, true,
            CSASN1ReasonFlags.class, 1, CSASN1Item.strNull);    
    @TagName 
    public CSASN1Item <CSASN1Tagged < CSASN1Boolean > >  indirectcrl = 
        new CSASN1Item <CSASN1Tagged < CSASN1Boolean > > 
            (CSASN1Tagged.class,
            128, 0, 4, true,
            CSASN1Boolean.class, 2, CSASN1Item.strFalse);    
    @TagName 
    public CSASN1Item <CSASN1Tagged < CSASN1Boolean > >  onlycontainsattributecerts = 
        new CSASN1Item <CSASN1Tagged < CSASN1Boolean > > 
            (CSASN1Tagged.class,
            128, 0, 5, true,
            CSASN1Boolean.class, 2, CSASN1Item.strFalse);    
    /**
     *  IssuingDistributionPoint.
     *  PUBLIC constructor.
     */
    public CSASN1IssuingDistributionPoint() {
        super();
        // Set after super() so this name replaces any name the base constructor gave.
        nameOfIdentifier = "IssuingDistributionPoint";
    }

    /**
     * IssuingDistributionPoint.
     *  PUBLIC constructor.
     *  @param in_copy a CSASN1IssuingDistributionPoint containing data.
     */
    public CSASN1IssuingDistributionPoint(CSASN1IssuingDistributionPoint in_copy) {
        super(in_copy);
        Logger.getLogger(this.getClass()).log(Level.DEBUG, 
                "CSASN1IssuingDistributionPoint()");
        try {
            nameOfIdentifier = "IssuingDistributionPoint";
            // Each item is shared with in_copy, not duplicated, so changing a field through either
            // object changes both.
            this.distributionpoint = in_copy.distributionpoint;
            this.onlycontainsusercerts = in_copy.onlycontainsusercerts;
            this.onlycontainscacerts = in_copy.onlycontainscacerts;
            this.onlysomereasons = in_copy.onlysomereasons;
            this.indirectcrl = in_copy.indirectcrl;
            this.onlycontainsattributecerts = in_copy.onlycontainsattributecerts;
        }  catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, 
                    "constructor()", ex);
        }
    }

    /**
     * copy.
     * PUBLIC copy method.
     *  @param in_copy a CSASN1IssuingDistributionPoint containing data.
     */
    public void copy(CSASN1IssuingDistributionPoint in_copy) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
        // This shares items the same way as the copy constructor: both objects hold the same six
        // items afterwards.
        this.distributionpoint = in_copy.distributionpoint;
        this.onlycontainsusercerts = in_copy.onlycontainsusercerts;
        this.onlycontainscacerts = in_copy.onlycontainscacerts;
        this.onlysomereasons = in_copy.onlysomereasons;
        this.indirectcrl = in_copy.indirectcrl;
        this.onlycontainsattributecerts = in_copy.onlycontainsattributecerts;
    }

    /**
     * makeContents.
     *  PUBLIC makeContents method.
     *  @param in_er is the encoding rule(BER,CER or CER).
     *  @return boolean true if the makeContents has successed
     *      else false.
     * @throws CSASN1Exception when an error made by user.
     */
    public boolean makeContents(final byte in_er) 
    throws CSASN1Exception {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
        try {
            // The order must match the schema and decodeContents. The first item that
            // addToContents rejects stops the method with false, and later items are not added.
            if (!this.addToContents(this.distributionpoint, in_er))
                return false;
            if (!this.addToContents(this.onlycontainsusercerts, in_er))
                return false;
            if (!this.addToContents(this.onlycontainscacerts, in_er))
                return false;
            if (!this.addToContents(this.onlysomereasons, in_er))
                return false;
            if (!this.addToContents(this.indirectcrl, in_er))
                return false;
            // The method's result is the result for this last field.
            if (this.addToContents(this.onlycontainsattributecerts, in_er))
                return true;
            return false;
        }  catch (CSASN1Exception ex) {
            throw ex;
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, 
                    "makeContents()", ex);
            // Only errors other than CSASN1Exception are wrapped, with code 999. A CSASN1Exception
            // passes through as thrown.
            throw new CSASN1Exception(999L, this.getClass().
                    getCanonicalName(), "unknow exception", ex);
        }
    }
    
    /**
     * decodeContents.
     *  PUBLIC decodeContents method.
     *  @param in_er is the encoding rule(BER,CER or CER).
     *  @return boolean true if the decodeContents has successed
     *      else false.
     * @throws CSASN1Exception when an error made by user.
     */
    public boolean decodeContents(final byte in_er) 
    throws CSASN1Exception {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
        try {
            // Empty contents returns false and leaves every field as it was.
            if (this.contents.size() <= 0)
                return false;
            // Fields are read in the same order makeContents wrote them. Reordering these lines
            // would give each value to the wrong field.
            this.decodeFromContents(this.distributionpoint, in_er);
            this.decodeFromContents(this.onlycontainsusercerts, in_er);
            this.decodeFromContents(this.onlycontainscacerts, in_er);
            this.decodeFromContents(this.onlysomereasons, in_er);
            this.decodeFromContents(this.indirectcrl, in_er);
            this.decodeFromContents(this.onlycontainsattributecerts, in_er);
            // Unlike makeContents, exceptions other than CSASN1Exception are not caught here and
            // reach the caller unwrapped.
            return true;
        }  catch (CSASN1Exception ex) {
            throw ex;
        }
    }
    
    /**
     * get.
     *  PUBLIC get method.
     *  @param io_oEncoded is the encoded structure no way to know the 'type'
     *      of the structure we must set its 'title'.
     *  @param oMech is the persistence mechanism 
     */
    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
        try {
            // buildMap runs only when a persistence mechanism is given; set never calls it.
            if (oMech != null) super.buildMap();
            // The title is set again before each field so every call starts from this sequence's
            // name, whatever the previous field call did to it.
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.distributionpoint.get(io_oEncoded, oMech, "distributionpoint");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.onlycontainsusercerts.get(io_oEncoded, oMech, 
                    "onlycontainsusercerts");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.onlycontainscacerts.get(io_oEncoded, oMech, 
                    "onlycontainscacerts");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.onlysomereasons.get(io_oEncoded, oMech, "onlysomereasons");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.indirectcrl.get(io_oEncoded, oMech, "indirectcrl");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.onlycontainsattributecerts.get(io_oEncoded, oMech, 
                    "onlycontainsattributecerts");
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
        }
    }
    
    /**
     * set.
     *  PUBLIC set method.
     *  @param io_oEncoded is the encoded structure no way to know the 'type'
     *      of the structure we must set its 'title'.
     *  @param oMech is the persistence mechanism 
     */
    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
        try {
            // Errors are logged and swallowed. Fields after the one that failed keep their old
            // values, and the caller is not told.
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.distributionpoint.set(io_oEncoded, oMech, "distributionpoint");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.onlycontainsusercerts.set(io_oEncoded, oMech, 
                    "onlycontainsusercerts");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.onlycontainscacerts.set(io_oEncoded, oMech, 
                    "onlycontainscacerts");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.onlysomereasons.set(io_oEncoded, oMech, "onlysomereasons");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.indirectcrl.set(io_oEncoded, oMech, "indirectcrl");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.onlycontainsattributecerts.set(io_oEncoded, oMech, 
                    "onlycontainsattributecerts");
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
        }
    }    

    /**
     * clone.
     *  PUBLIC clone method.
     *  @return an Object cloned.
     *  @throws CloneNotSupportedException if the 'copy' method is not
     *      is not fill.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone(); 
    }

}
