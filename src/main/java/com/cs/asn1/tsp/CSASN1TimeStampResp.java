/*
 * Models a time-stamp response as a sequence of a status item followed by a timestamptoken item.
 * Encoding, decoding and EncodedFormat transfer all handle status first, then the token. Copying
 * shares both items with the source.
 */
package com.cs.asn1.tsp;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1TimeStampResp extends CSASN1Sequence
{
    @TagName
    public CSASN1Item<CSASN1PKIStatusInfo>                                                  status                              = new CSASN1Item<CSASN1PKIStatusInfo>                              (CSASN1PKIStatusInfo.class                  , 0, CSASN1Item.strNull);
    /**
     * timestamptoken passes 1 as the second argument while status passes 0, the same split as the
     * fields with those values in the request and token-information sequences.
     */
    @TagName
    public CSASN1Item<CSASN1TimeStampToken>                                                 timestamptoken                      = new CSASN1Item<CSASN1TimeStampToken>                             (CSASN1TimeStampToken.class                 , 1, CSASN1Item.strNull);
    
    public CSASN1TimeStampResp()
    {
        super();
        
        nameOfIdentifier = "TimeStampResp";
    }
    
    /**
     * Field initializers run after super(in_copy) and are then overwritten, so this object and
     * in_copy share the same status and timestamptoken items.
     */
    public CSASN1TimeStampResp(CSASN1TimeStampResp in_copy)
    {
        super(in_copy);
        
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1TimeStampResp()");
        
        try {
            nameOfIdentifier = "TimeStampResp";
            
            status          = in_copy.status;
            timestamptoken  = in_copy.timestamptoken;
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }
    
    /**
     * Both items are taken by reference; nameOfIdentifier is not assigned here.
     */
    public void copy(CSASN1TimeStampResp in_copy)
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        
        super.copy(in_copy);
        
        status          = in_copy.status;
        timestamptoken  = in_copy.timestamptoken;
    }
    
    /**
     * If status is rejected, the method returns false before timestamptoken is added.
     * Non-CSASN1Exception errors are logged and rethrown as CSASN1Exception code 999.
     */
    @Override
    public boolean makeContents(byte in_er)
            throws CSASN1Exception
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
        
        try {
            if( false==addToContents(status         , in_er) ) return false;
            if( false==addToContents(timestamptoken , in_er) ) return false;
            
            return true;
        } catch (CSASN1Exception ex) {
            throw ex;
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
            throw (new CSASN1Exception(999L, getClass().getCanonicalName(), "unknow exception", ex));
        }
    }
    
    /**
     * Empty contents gives false. Otherwise status and then timestamptoken are decoded, their
     * results are ignored, and the method returns true unless one of them throws.
     */
    @Override
    public boolean decodeContents(byte in_er)
            throws CSASN1Exception
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
        
        try {
            if( 0>=contents.size() ) return false;
            
		    decodeFromContents(status                   , in_er);
	        decodeFromContents(timestamptoken           , in_er);
			
            return true;            
        } catch (CSASN1Exception ex) {
            throw ex;
        }
    }
    
    /**
     * buildMap runs only with a mechanism, and each item is written under the TimeStampResp title.
     * Exceptions are logged and not reported to the caller.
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
            status.get(io_oEncoded, oMech, "status");
            
            io_oEncoded.setTitle(getNameOfIdentifier());
            timestamptoken.get(io_oEncoded, oMech, "timestamptoken");
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
        }
    }
    
    /**
     * Reads status then timestamptoken without calling buildMap. Exceptions are logged and
     * swallowed.
     */
    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech)
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
        
        try {
            io_oEncoded.setTitle(getNameOfIdentifier());
            status.set(io_oEncoded, oMech, "status");
            
            io_oEncoded.setTitle(getNameOfIdentifier());
            timestamptoken.set(io_oEncoded, oMech, "timestamptoken");
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
        }
    }
    
    @Override
    public Object clone()
            throws CloneNotSupportedException
    {
        return super.clone();
    }
}
