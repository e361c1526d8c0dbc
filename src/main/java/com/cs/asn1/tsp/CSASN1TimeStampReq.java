/*
 * Models a time-stamp request as a sequence of six CSASN1Item fields: version, messageimprint,
 * reqpolicy, nonce, certreq and extensions. makeContents and decodeContents encode and decode
 * those fields in declaration order, and get and set pass them through an EncodedFormat under the
 * identifier TimeStampReq. Copying shares the item objects with the source.
 */
package com.cs.asn1.tsp;

import com.cs.asn1.CSASN1Boolean;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Integer;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1Extensions;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;
import com.cs.util.io.Buffer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1TimeStampReq extends CSASN1Sequence
{
    /**
     * The field order is the encoding order used by makeContents and decodeContents. version
     * defaults to an empty Buffer, and certreq defaults to strFalse; both pass 2 as the second
     * argument.
     */
    @TagName
    public CSASN1Item<CSASN1Integer>                                                        version        = new CSASN1Item<CSASN1Integer>                                  (CSASN1Integer.class                                              , 2, new Buffer(""));
    @TagName
    public CSASN1Item<CSASN1MessageImprint>                                                 messageimprint = new CSASN1Item<CSASN1MessageImprint>                           (CSASN1MessageImprint.class                                       , 0, CSASN1Item.strNull);
    @TagName
    public CSASN1Item<CSASN1TSAPolicyId>                                                    reqpolicy      = new CSASN1Item<CSASN1TSAPolicyId>                              (CSASN1TSAPolicyId.class                                          , 1, CSASN1Item.strNull);
    @TagName
    public CSASN1Item<CSASN1Integer>                                                        nonce          = new CSASN1Item<CSASN1Integer>                                  (CSASN1Integer.class                                              , 1, CSASN1Item.strNull);
    @TagName
    public CSASN1Item<CSASN1Boolean>                                                        certreq        = new CSASN1Item<CSASN1Boolean>                                  (CSASN1Boolean.class                                              , 2, CSASN1Item.strFalse);
    /**
     * extensions is the only tagged field. Its fourth argument is 0 here, whereas the extensions
     * field of TSTInfo passes 1.
     */
    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1Extensions>>                                       extensions     = new CSASN1Item<CSASN1Tagged<CSASN1Extensions>>                 (CSASN1Tagged.class                                               , 128, 0, 0, true, CSASN1Extensions.class               , 1, CSASN1Item.strNull);
    
    public CSASN1TimeStampReq()
    {
        super();
        
        nameOfIdentifier = "TimeStampReq";
    }
    
    /**
     * Field initializers run after super(in_copy), so their default items are discarded. The new
     * object and in_copy then share all six items, and a change through either one is visible in
     * both.
     */
    public CSASN1TimeStampReq(CSASN1TimeStampReq in_copy)
    {
        super(in_copy);
        
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1TimeStampReq()");
        
        try {
            nameOfIdentifier = "TimeStampReq";

            version        = in_copy.version;
            messageimprint = in_copy.messageimprint;
            reqpolicy      = in_copy.reqpolicy;
            nonce          = in_copy.nonce;
            certreq        = in_copy.certreq;
            extensions     = in_copy.extensions;
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }
    
    /**
     * Items are shared by reference, as in the copy constructor. nameOfIdentifier is not assigned
     * here.
     */
    public void copy(CSASN1TimeStampReq in_copy)
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        
        super.copy(in_copy);
        
        version        = in_copy.version;
        messageimprint = in_copy.messageimprint;
        reqpolicy      = in_copy.reqpolicy;
        nonce          = in_copy.nonce;
        certreq        = in_copy.certreq;
        extensions     = in_copy.extensions;
    }
    
    /**
     * Appends the six items in order and returns false at the first rejection, leaving the items
     * before it in contents. For example, a failure on reqpolicy leaves version and messageimprint
     * added and nonce onward absent. Any non-CSASN1Exception is logged and rethrown as
     * CSASN1Exception code 999.
     */
    @Override
    public boolean makeContents(byte in_er)
            throws CSASN1Exception
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
        
        try {
            if( false==addToContents(version        , in_er) ) return false;
            if( false==addToContents(messageimprint , in_er) ) return false;
            if( false==addToContents(reqpolicy      , in_er) ) return false;
            if( false==addToContents(nonce          , in_er) ) return false;
            if( false==addToContents(certreq        , in_er) ) return false;
            if( false==addToContents(extensions     , in_er) ) return false;
            
            return true;
        } catch (CSASN1Exception ex) {
            throw ex;
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
            throw (new CSASN1Exception(999L, getClass().getCanonicalName(), "unknow exception", ex));
        }
    }
    
    /**
     * Returns false when contents is empty. Otherwise it decodes all six items in makeContents
     * order, ignores each call's result, and returns true unless a call throws.
     */
    @Override
    public boolean decodeContents(byte in_er)
            throws CSASN1Exception
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
        
        try {
            if( 0>=contents.size() ) return false;
            
		    decodeFromContents(version        , in_er);
            decodeFromContents(messageimprint , in_er);
            decodeFromContents(reqpolicy      , in_er);
            decodeFromContents(nonce          , in_er);
            decodeFromContents(certreq        , in_er);
            decodeFromContents(extensions     , in_er);
			
            return true;            
        } catch (CSASN1Exception ex) {
            throw ex;
        }
    }
    
    /**
     * buildMap runs only when oMech is not null. The title is reset to TimeStampReq before each
     * field, so every field is written under it regardless of what the previous get left.
     */
    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech)
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
        
        try {
            if( null!=oMech ) {
                super.buildMap();
            }
            
            io_oEncoded.setTitle(getNameOfIdentifier());
            version.get(io_oEncoded, oMech, "version");

            io_oEncoded.setTitle(getNameOfIdentifier());
            messageimprint.get(io_oEncoded, oMech, "messageimprint");
            
            io_oEncoded.setTitle(getNameOfIdentifier());
            reqpolicy.get(io_oEncoded, oMech, "reqpolicy");
            
            io_oEncoded.setTitle(getNameOfIdentifier());
            nonce.get(io_oEncoded, oMech, "nonce");
            
            io_oEncoded.setTitle(getNameOfIdentifier());
            certreq.get(io_oEncoded, oMech, "certreq");
            
            io_oEncoded.setTitle(getNameOfIdentifier());
            extensions.get(io_oEncoded, oMech, "extensions");
        } catch (Exception ex) {
            // Failures are logged only, so output may stop partway with no signal to the caller.
            Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
        }
    }
    
    /**
     * Mirrors get in order and names but skips buildMap. An exception is swallowed after logging,
     * with the fields before the failing one already set.
     */
    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech)
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
        
        try {
            io_oEncoded.setTitle(getNameOfIdentifier());
            version.set(io_oEncoded, oMech, "version");
            
            io_oEncoded.setTitle(getNameOfIdentifier());
            messageimprint.set(io_oEncoded, oMech, "messageimprint");
            
            io_oEncoded.setTitle(getNameOfIdentifier());
            reqpolicy.set(io_oEncoded, oMech, "reqpolicy");
            
            io_oEncoded.setTitle(getNameOfIdentifier());
            nonce.set(io_oEncoded, oMech, "nonce");
            
            io_oEncoded.setTitle(getNameOfIdentifier());
            certreq.set(io_oEncoded, oMech, "certreq");
            
            io_oEncoded.setTitle(getNameOfIdentifier());
            extensions.set(io_oEncoded, oMech, "extensions");
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
        }
    }
    
    /**
     * Adds nothing to the superclass clone; the items are not replaced here.
     */
    @Override
    public Object clone()
            throws CloneNotSupportedException
    {
        return super.clone();
    }
}
