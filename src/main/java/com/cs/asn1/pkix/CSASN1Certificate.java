/*
 * Represents a certificate as a three-part sequence: the to-be-signed body, the signature
 * algorithm and the signature bit string. makeContents writes and decodeContents reads these parts
 * in that fixed order. get and set exchange each part with an EncodedFormat under its field name
 * and the title "Certificate". The copy constructor and copy() share the three item objects with
 * the source instead of creating new ones.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1BitString;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * representation of the Certificate type which can be
 * described like this (NAME TYPE STATUS TAG IMP_TAG COMMENT)
 * NAME = Certificate
 *      CSASN1Sequence
 *      ---
 *      CSASN1TBSCertificate tbscertificate
 *      CSASN1AlgorithmIdentifier signaturealgorithm
 *      CSASN1BitString signature
 */
public class CSASN1Certificate extends CSASN1Sequence
{
    
    
    /**
     * the 'tbscertificate' part
     */
    @TagName()
    public CSASN1Item<CSASN1TBSCertificate> tbscertificate = new CSASN1Item<>(CSASN1TBSCertificate.class, 0, CSASN1Item.strNull);
    /**
     * the 'signaturealgorithm' part
     */
    @TagName()
    public CSASN1Item<CSASN1AlgorithmIdentifier> signaturealgorithm = new CSASN1Item<>(CSASN1AlgorithmIdentifier.class, 0, CSASN1Item.strNull);
    /**
     * the 'signature' part
     */
    @TagName()
    public CSASN1Item<CSASN1BitString> signature = new CSASN1Item<>(CSASN1BitString.class, 0, CSASN1Item.strNull);
    
    
    
    
    
    
    
    
    /**
     * see CSASN1Sequence#CSASN1Sequence()
     */
    public CSASN1Certificate()
    {
        super();
        // Set after super() so "Certificate" is the name used as the title in get and set.
        this.nameOfIdentifier = "Certificate";
    }
    
    /**
     * see CSASN1Sequence#CSASN1Sequence(com.cs.asn1.CSASN1Sequence)
     */
    public CSASN1Certificate(CSASN1Certificate in_copy)
    {
        super(in_copy);
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1Certificate()");
        try
        {
            // Repeated here because the copy constructor does not pass through the no-argument
            // one.
            this.nameOfIdentifier = "Certificate";
            // Reference assignment: both objects now hold the same three CSASN1Item instances, so
            // a change inside one item shows in both.
            this.tbscertificate = in_copy.tbscertificate;
            this.signaturealgorithm = in_copy.signaturealgorithm;
            this.signature = in_copy.signature;
        }
        catch (Exception ex)
        {
            // Logged and swallowed. Any part not yet assigned keeps its freshly initialized item.
            Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }
    
    /**
     * same as the copy constructor
     * @param in_copy data to copy
     */
    public void copy(CSASN1Certificate in_copy)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        // Base state is copied before the three parts; nameOfIdentifier is left unchanged.
        super.copy(in_copy);
        this.tbscertificate = in_copy.tbscertificate;
        this.signaturealgorithm = in_copy.signaturealgorithm;
        this.signature = in_copy.signature;
    }
    
    /**
     * see CSASN1Sequence#makeContents()
     */
    @Override
    public boolean makeContents(byte in_er) throws CSASN1Exception
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
        try
        {
            // tbscertificate must come first, then signaturealgorithm, then signature. A false
            // result from any part stops the method, and the later parts are not added.
            if (!this.addToContents(this.tbscertificate, in_er))
            {
                return false;
            }
            if (!this.addToContents(this.signaturealgorithm, in_er))
            {
                return false;
            }
            if (!this.addToContents(this.signature, in_er))
            {
                return false;
            }
            // Reached only after all three parts were added successfully.
            return true;
        }
        catch (CSASN1Exception ex)
        {
            // Item-level CSASN1Exception passes through as is; other exceptions are logged and
            // wrapped with code 999.
            throw ex;
        }
        catch (Exception ex)
        {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
            throw new CSASN1Exception(999L, this.getClass().getCanonicalName(), "unknow exception", ex);
        }
    }
    
    /**
     * see CSASN1Sequence#decodeContents()
     */
    @Override
    public boolean decodeContents(byte in_er) throws CSASN1Exception
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
        try
        {
            // Empty contents return false without touching the three parts, which keep their
            // earlier values.
            if (this.contents.size() <= 0)
            {
                return false;
            }
            // Decoded in the same order makeContents writes. The per-item results are not checked,
            // so true means only that no exception occurred.
            this.decodeFromContents(this.tbscertificate, in_er);
            this.decodeFromContents(this.signaturealgorithm, in_er);
            this.decodeFromContents(this.signature, in_er);
            return true;
        }
        catch (CSASN1Exception ex)
        {
            // Only CSASN1Exception is handled; other exceptions propagate unwrapped.
            throw ex;
        }
    }
    
    
    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
        try
        {
            // A non-null mechanism triggers buildMap before the parts are written; a null one
            // skips it.
            if(oMech != null)
            {
                super.buildMap();
            }
            
            // The title is reset before each part so each one is written under "Certificate",
            // whatever the previous part's get left in io_oEncoded.
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            tbscertificate.get(io_oEncoded, oMech, "tbscertificate");
            
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            signaturealgorithm.get(io_oEncoded, oMech, "signaturealgorithm");
            
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            signature.get(io_oEncoded, oMech, "signature");
        }
        catch (Exception ex)
        {
            // Logged only: the parts after a failing one are not written, and the caller is not
            // told.
            Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
        }
    }
    
    /**
     * Mirrors get for reading: same order and same field-name keys, but no buildMap step.
     */
    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
        try
        {
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            tbscertificate.set(io_oEncoded, oMech, "tbscertificate");
            
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            signaturealgorithm.set(io_oEncoded, oMech, "signaturealgorithm");
            
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            signature.set(io_oEncoded, oMech, "signature");
        }
        catch (Exception ex)
        {
            // Any exception is logged and swallowed, leaving the later parts with their earlier
            // values.
            Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
        }
    }
    
    
    /**
     * see CSASN1Sequence#clone()
     * @return a clone
     * @throws java.lang.CloneNotSupportedException
     */
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        // Adds nothing of its own; the result is whatever CSASN1Sequence.clone makes of the three
        // item fields.
        return super.clone();
    }
}
