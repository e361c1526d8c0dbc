/*
 * Models a sequence of an algorithm identifier, a certificate identifier and a hash value held as
 * a bit string. The first two are tagged wrappers; the hash value is a plain bit string.
 * makeContents appends hashalg, certid and hashval in that order, stopping at the first item that
 * reports false, and decodeContents reads them back in the same order. get and set move each field
 * to or from an EncodedFormat under its field name. Copying assigns the item references, so a copy
 * shares its fields with its source.
 */
package com.cs.asn1.cmp;

import com.cs.asn1.CSASN1BitString;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.asn1.crmf.CSASN1CertId;
import com.cs.asn1.pkix.CSASN1AlgorithmIdentifier;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/*****************************************************************************
 *
 * OOBCertHash is a CSASN1Sequence.
 *
 ****************************************************************************/
public class CSASN1OOBCertHash
  extends CSASN1Sequence
{
  //ATTRIBUTES/////////////////////////////////////////////////////////////////     
    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1AlgorithmIdentifier>> hashalg = new CSASN1Item<CSASN1Tagged<CSASN1AlgorithmIdentifier>>(CSASN1Tagged.class, 128, 0, 0, false, CSASN1AlgorithmIdentifier.class, 1, CSASN1Item.strNull);
    
    /**
     * Tagged like hashalg; the two differ only in the wrapped type and in the argument 0 or 1 that
     * sets them apart.
     */
    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1CertId>> certid = new CSASN1Item<CSASN1Tagged<CSASN1CertId>>(CSASN1Tagged.class, 128, 0, 1, false, CSASN1CertId.class, 1, CSASN1Item.strNull);
    
    /**
     * Untagged and always encoded last, after both tagged fields.
     */
    @TagName
    public CSASN1Item<CSASN1BitString> hashval = new CSASN1Item<CSASN1BitString>(CSASN1BitString.class, 0, CSASN1Item.strNull);

  //CONSTRUCT//////////////////////////////////////////////////////////////////    
    /**
      * Constructor for decoding
      *
      */
    public CSASN1OOBCertHash()
    {
        super();
        nameOfIdentifier = "OOBCertHash";
    }
    
    public CSASN1OOBCertHash(CSASN1OOBCertHash in_copy)
    {
        super(in_copy);
        Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1OOBCertHash()");
        try {
            nameOfIdentifier = "OOBCertHash";
            // The three items are shared with the source, so a change made through either object
            // shows in both.
            hashalg = in_copy.hashalg;
            certid = in_copy.certid;
            hashval = in_copy.hashval; 
        }
        catch (Exception ex) {
          Logger.getLogger(getClass()).log(Level.FATAL,"constructor()",ex);
        }
    }

    public void copy(CSASN1OOBCertHash in_copy)
    {
        Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
        super.copy(in_copy);
        // Inherited state is copied first; the fields are then rebound to the source's items.
        hashalg = in_copy.hashalg;
        certid = in_copy.certid;
        hashval = in_copy.hashval; 
    }

  //METHODS////////////////////////////////////////////////////////////////////     
    public boolean makeContents(byte er) 
      throws CSASN1Exception
    {
        Logger.getLogger(getClass()).log(Level.DEBUG,"makeContents()");
        try {
            
            // If hashalg fails, the method returns false before certid and hashval are added.
            if(addToContents(hashalg, er) == false)
                 return false;
            
            if(addToContents(certid, er) == false)
                 return false;
            
            if(addToContents(hashval, er) == false)
                 return false;

            return true;

        }
        catch (CSASN1Exception ex) {
            throw ex;
        }
        catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL,"makeContents()",ex);
            throw new CSASN1Exception(999L,
                          this.getClass().getCanonicalName(), "unknow exception",ex);
        }
    }
    
    public boolean decodeContents(byte er) 
      throws CSASN1Exception
    {
        Logger.getLogger(getClass()).log(Level.DEBUG,"decodeContents()");
        try {
          // Empty contents return false and leave all three fields as they were.
          if(contents.size() > 0)  {
              
            // Same order as makeContents; the two methods must change together.
            decodeFromContents(hashalg, er);      
            decodeFromContents(certid, er);      
            decodeFromContents(hashval, er);      
            return true;
          }
          else {
              return false;
          }
        }
        catch (CSASN1Exception ex) {
            // Only CSASN1Exception is caught, so unchecked exceptions reach the caller unwrapped
            // and unlogged.
            throw ex;
        }
    }

    public void get(EncodedFormat io_oEncoded, POMechanism oMech ) 
    {
        Logger.getLogger(getClass()).log(Level.DEBUG,"get(oMech)");
        try {
            // The map is built only when a mechanism is supplied.
            if(oMech != null) {
                super.buildMap();
            }
            // The title is set again before each field so each one is written under this
            // sequence's name.
            io_oEncoded.setTitle(getNameOfIdentifier());
            hashalg.get(io_oEncoded, oMech, "hashalg");
            
            io_oEncoded.setTitle(getNameOfIdentifier());
            certid.get(io_oEncoded, oMech, "certid");
            
            io_oEncoded.setTitle(getNameOfIdentifier());
            hashval.get(io_oEncoded, oMech, "hashval");
            
        }
        catch (Exception ex) {
          // Errors are logged and swallowed; the caller cannot tell which fields were written.
          Logger.getLogger(getClass()).log(Level.FATAL,"get()",ex);
        }
    }

    public void set(EncodedFormat io_oEncoded, POMechanism oMech ) {
        Logger.getLogger(getClass()).log(Level.DEBUG,"set()");
        try {
          io_oEncoded.setTitle(getNameOfIdentifier());          
          hashalg.set(io_oEncoded, oMech, "hashalg");
          
          io_oEncoded.setTitle(getNameOfIdentifier());          
          certid.set(io_oEncoded, oMech, "certid");
          
          io_oEncoded.setTitle(getNameOfIdentifier());          
          hashval.set(io_oEncoded, oMech, "hashval");
          
        }
        catch (Exception ex) {
            // A failure is only logged, and any field after the one that failed is left unset.
            Logger.getLogger(getClass()).log(Level.FATAL,"set()",ex);
        }
    }

    public java.lang.Object clone() 
        throws java.lang.CloneNotSupportedException
    {
        return super.clone();
    }
}
