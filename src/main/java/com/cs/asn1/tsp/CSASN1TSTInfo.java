/*
 * Models the time-stamp token information sequence as ten CSASN1Item fields, and the order in
 * which they are declared is the order in which they are encoded. makeContents appends the fields
 * to the sequence contents in that order. decodeContents reads them back from contents in the same
 * order, so the two lists and the declaration order must stay in step. get and set walk the same
 * ten fields, passing each through an EncodedFormat under this sequence's identifier and the
 * field's lowercase name. The copy constructor and copy share the source's item objects instead of
 * building new ones.
 */
package com.cs.asn1.tsp;

import com.cs.asn1.CSASN1Boolean;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1GeneralizedTime;
import com.cs.asn1.CSASN1Integer;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1Extensions;
import com.cs.asn1.pkix.CSASN1GeneralName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;
import com.cs.util.io.Buffer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1TSTInfo extends CSASN1Sequence
{
    /**
     * Declaration order is the order makeContents and decodeContents use. A new field must be
     * added at the matching position in both of them, and in get and set. version is the only item
     * here whose default is an empty Buffer rather than a CSASN1Item constant.
     */
    @TagName
    public CSASN1Item<CSASN1Integer>                                                 version        = new CSASN1Item<CSASN1Integer>                                          (CSASN1Integer.class                                                                     , 2, new Buffer(""));
    @TagName
    public CSASN1Item<CSASN1TSAPolicyId>                                             policy         = new CSASN1Item<CSASN1TSAPolicyId>                                      (CSASN1TSAPolicyId.class                                                                 , 0, CSASN1Item.strNull);
    @TagName
    public CSASN1Item<CSASN1MessageImprint>                                          messageimprint = new CSASN1Item<CSASN1MessageImprint>                                   (CSASN1MessageImprint.class                                                              , 0, CSASN1Item.strNull);
    @TagName
    public CSASN1Item<CSASN1Integer>                                                 serialnumber   = new CSASN1Item<CSASN1Integer>                                          (CSASN1Integer.class                                                                     , 0, CSASN1Item.strNull);
    @TagName
    public CSASN1Item<CSASN1GeneralizedTime>                                         gentime        = new CSASN1Item<CSASN1GeneralizedTime>                                  (CSASN1GeneralizedTime.class                                                             , 0, CSASN1Item.strNull);
    @TagName
    public CSASN1Item<CSASN1Accuracy>                                                accuracy       = new CSASN1Item<CSASN1Accuracy>                                         (CSASN1Accuracy.class                                                                    , 1, CSASN1Item.strNull);
    /**
     * Only ordering and version pass 2 as the second argument, and they are the only items whose
     * default is not strNull; ordering defaults to strFalse.
     */
    @TagName
    public CSASN1Item<CSASN1Boolean>                                                 ordering       = new CSASN1Item<CSASN1Boolean>                                          (CSASN1Boolean.class                                                                     , 2, CSASN1Item.strFalse);
    @TagName
    public CSASN1Item<CSASN1Integer>                                                 nonce          = new CSASN1Item<CSASN1Integer>                                          (CSASN1Integer.class                                                                     , 1, CSASN1Item.strNull);
    /**
     * tsa and extensions are wrapped in CSASN1Tagged, whose constructor takes the inner type plus
     * that inner type's own item arguments. The two fields differ only in the fourth argument (0
     * for tsa, 1 for extensions) and in the wrapped type.
     */
    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1GeneralName>>                               tsa            = new CSASN1Item<CSASN1Tagged<CSASN1GeneralName>>                        (CSASN1Tagged.class                                                                      , 128 , 0, 0, true, CSASN1GeneralName.class   , 1, CSASN1Item.strNull);
    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1Extensions>>                                extensions     = new CSASN1Item<CSASN1Tagged<CSASN1Extensions>>                         (CSASN1Tagged.class                                                                      , 128 , 0, 1, true, CSASN1Extensions.class   , 1, CSASN1Item.strNull);
    
    /**
     * nameOfIdentifier is the title that get and set write before every field.
     */
    public CSASN1TSTInfo()
    {
        super();
        
        nameOfIdentifier = "TSTInfo";
    }
    
    /**
     * Field initializers run after super(in_copy) returns, so fresh default items are built and
     * then replaced here by the source's references. After this, the new object and in_copy share
     * every item, and a change made through one item object is seen by both.
     */
    public CSASN1TSTInfo(CSASN1TSTInfo in_copy)
    {
        super(in_copy);
        
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1TSTInfo()");
        
        try {
            nameOfIdentifier = "TSTInfo";
            
            version        = in_copy.version;
            policy         = in_copy.policy;
            messageimprint = in_copy.messageimprint;
            serialnumber   = in_copy.serialnumber;
            gentime        = in_copy.gentime;
            accuracy       = in_copy.accuracy;
            ordering       = in_copy.ordering;
            nonce          = in_copy.nonce;
            tsa            = in_copy.tsa;
            extensions     = in_copy.extensions;
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }
    
    /**
     * Takes the items by reference, exactly as the copy constructor does, so both objects share
     * them. nameOfIdentifier is not assigned here.
     */
    public void copy(CSASN1TSTInfo in_copy)
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        
        super.copy(in_copy);

        version        = in_copy.version;
        policy         = in_copy.policy;
        messageimprint = in_copy.messageimprint;
        serialnumber   = in_copy.serialnumber;
        gentime        = in_copy.gentime;
        accuracy       = in_copy.accuracy;
        ordering       = in_copy.ordering;
        nonce          = in_copy.nonce;
        tsa            = in_copy.tsa;
        extensions     = in_copy.extensions;
    }
    
    /**
     * Appends the items in declaration order and stops at the first one addToContents rejects,
     * returning false with the earlier items already added. For example, if gentime fails, version
     * through serialnumber are in contents and accuracy onward never are. CSASN1Exception passes
     * through unchanged; any other Exception is logged and rethrown as CSASN1Exception with code
     * 999.
     */
    @Override
    public boolean makeContents(byte in_er)
            throws CSASN1Exception
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
        
        try {
            if( false==addToContents(version        , in_er) ) return false;
            if( false==addToContents(policy         , in_er) ) return false;
            if( false==addToContents(messageimprint , in_er) ) return false;
            if( false==addToContents(serialnumber   , in_er) ) return false;
            if( false==addToContents(gentime        , in_er) ) return false;
            if( false==addToContents(accuracy       , in_er) ) return false;
            if( false==addToContents(ordering       , in_er) ) return false;
            if( false==addToContents(nonce          , in_er) ) return false;
            if( false==addToContents(tsa            , in_er) ) return false;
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
     * Returns false without decoding anything when contents holds no elements. Otherwise it
     * decodes each item in makeContents order. The results of decodeFromContents are ignored, so
     * the method returns true once all ten calls finish without throwing.
     */
    @Override
    public boolean decodeContents(byte in_er)
            throws CSASN1Exception
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
        
        try {
            if( 0>=contents.size() ) return false;
            
		    decodeFromContents(version        , in_er);
            decodeFromContents(policy         , in_er);
            decodeFromContents(messageimprint , in_er);
            decodeFromContents(serialnumber   , in_er);
            decodeFromContents(gentime        , in_er);
            decodeFromContents(accuracy       , in_er);
            decodeFromContents(ordering       , in_er);
            decodeFromContents(nonce          , in_er);
            decodeFromContents(tsa            , in_er);
            decodeFromContents(extensions     , in_er);
			
            return true;            
        } catch (CSASN1Exception ex) {
            throw ex;
        }
    }
    
    /**
     * Writes the fields into io_oEncoded in declaration order. buildMap runs only when a mechanism
     * is given, and it runs before any field is written.
     */
    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech)
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
        
        try {
            if( null!=oMech ) {
                super.buildMap();
            }
            
            // The title is set again before every field, so each field is written under this
            // sequence's identifier whatever title the previous field's get left behind.
            io_oEncoded.setTitle(getNameOfIdentifier());
            version.get(io_oEncoded, oMech, "version");
            
            io_oEncoded.setTitle(getNameOfIdentifier());
            policy.get(io_oEncoded, oMech, "policy");
            
            io_oEncoded.setTitle(getNameOfIdentifier());
            messageimprint.get(io_oEncoded, oMech, "messageimprint");
            
            io_oEncoded.setTitle(getNameOfIdentifier());
            serialnumber.get(io_oEncoded, oMech, "serialnumber");

            io_oEncoded.setTitle(getNameOfIdentifier());
            gentime.get(io_oEncoded, oMech, "gentime");
            
            io_oEncoded.setTitle(getNameOfIdentifier());
            accuracy.get(io_oEncoded, oMech, "accuracy");
            
            io_oEncoded.setTitle(getNameOfIdentifier());
            ordering.get(io_oEncoded, oMech, "ordering");
            
            io_oEncoded.setTitle(getNameOfIdentifier());
            nonce.get(io_oEncoded, oMech, "nonce");
            
            io_oEncoded.setTitle(getNameOfIdentifier());
            tsa.get(io_oEncoded, oMech, "tsa");
            
            io_oEncoded.setTitle(getNameOfIdentifier());
            extensions.get(io_oEncoded, oMech, "extensions");
        } catch (Exception ex) {
            // Any exception stops the walk at the failing field and is only logged. io_oEncoded
            // may then hold only the earlier fields, and the caller is not told.
            Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
        }
    }
    
    /**
     * Reads the fields from io_oEncoded with the same titles, names and order as get. Unlike get,
     * it never calls buildMap, even when oMech is given.
     */
    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech)
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
        
        try {
            io_oEncoded.setTitle(getNameOfIdentifier());
            version.set(io_oEncoded, oMech, "version");
            
            io_oEncoded.setTitle(getNameOfIdentifier());
            policy.set(io_oEncoded, oMech, "policy");
            
            io_oEncoded.setTitle(getNameOfIdentifier());
            messageimprint.set(io_oEncoded, oMech, "messageimprint");
            
            io_oEncoded.setTitle(getNameOfIdentifier());
            serialnumber.set(io_oEncoded, oMech, "serialnumber");
            
            io_oEncoded.setTitle(getNameOfIdentifier());
            gentime.set(io_oEncoded, oMech, "gentime");
            
            io_oEncoded.setTitle(getNameOfIdentifier());
            accuracy.set(io_oEncoded, oMech, "accuracy");
            
            io_oEncoded.setTitle(getNameOfIdentifier());
            ordering.set(io_oEncoded, oMech, "ordering");
            
            io_oEncoded.setTitle(getNameOfIdentifier());
            nonce.set(io_oEncoded, oMech, "nonce");
            
            io_oEncoded.setTitle(getNameOfIdentifier());
            tsa.set(io_oEncoded, oMech, "tsa");
            
            io_oEncoded.setTitle(getNameOfIdentifier());
            extensions.set(io_oEncoded, oMech, "extensions");
        } catch (Exception ex) {
            // As in get, a failure is logged and swallowed; fields before it are already set and
            // those after it are left untouched.
            Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
        }
    }
    
    /**
     * No field is replaced after the superclass clone, so whether the items are duplicated depends
     * entirely on that implementation.
     */
    @Override
    public Object clone()
            throws CloneNotSupportedException
    {
        return super.clone();
    }
}
