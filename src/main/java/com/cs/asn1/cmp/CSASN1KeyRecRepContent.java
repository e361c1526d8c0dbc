/*
 * Models a key-recovery response as laid out in the ASN.1 definition below: a status followed by
 * three fields under the context tags [0], [1] and [2]. makeContents appends status, newsigcert,
 * cacerts and keypairhist in that order, stopping at the first item that reports false.
 * decodeContents reads them back in the same order. get and set move each field to or from an
 * EncodedFormat under its field name. Copying assigns the four item references, so a copy shares
 * them with its source.
 */
package com.cs.asn1.cmp;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1Certificate;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/***************************************************************************** 
 * KeyRecRepContent is a CSASN1Sequence.
 *****************************************************************************/
public class CSASN1KeyRecRepContent
  extends CSASN1Sequence
{
  //ATTRIBUTES//////////////////////////////////////////////////////////////////
    /**
     * KeyRecRepContent ::= SEQUENCE {
     *      status                  PKIStatusInfo,
     *      newSigCert          [0] Certificate                   OPTIONAL,
     *      caCerts             [1] SEQUENCE SIZE (1..MAX) OF 
     *                              Certificate                   OPTIONAL,
     *      keyPairHist         [2] SEQUENCE SIZE (1..MAX) OF 
     *                              CertifiedKeyPair              OPTIONAL }
     */
    @TagName
    public CSASN1Item<CSASN1PKIStatusInfo> status = new CSASN1Item<CSASN1PKIStatusInfo>(CSASN1PKIStatusInfo.class, 0, CSASN1Item.strNull);

    /**
     * The three tagged fields differ only in the wrapped type and in one argument that runs 0, 1,
     * 2, matching the [0], [1], [2] tags of the definition.
     */
    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1Certificate>> newsigcert = new CSASN1Item<CSASN1Tagged<CSASN1Certificate>>(CSASN1Tagged.class, 128, 0, 0, false, CSASN1Certificate.class, 1, CSASN1Item.strNull);

    /**
     * Wraps CSASN1CaCerts, the sequence of certificates that the definition places under [1].
     */
    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1CaCerts>> cacerts = new CSASN1Item<CSASN1Tagged<CSASN1CaCerts>>(CSASN1Tagged.class, 128, 0, 1, false, CSASN1CaCerts.class, 1, CSASN1Item.strNull);

    /**
     * Wraps CSASN1KeyPairHist, so encoding and decoding of the list happen inside that class.
     */
    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1KeyPairHist>> keypairhist = new CSASN1Item<CSASN1Tagged<CSASN1KeyPairHist>>(CSASN1Tagged.class, 128, 0, 2, false, CSASN1KeyPairHist.class, 1, CSASN1Item.strNull);
    
  //CONSTRUCT///////////////////////////////////////////////////////////////////    
    /**
      * Constructor
      *
      */
    public CSASN1KeyRecRepContent()
    {
        super();
        nameOfIdentifier = "KeyRecRepContent";
    }
    
    public CSASN1KeyRecRepContent(CSASN1KeyRecRepContent in_copy)
    {
        super(in_copy);
        Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1KeyRecRepContent()");
        try {
            nameOfIdentifier = "KeyRecRepContent";
            // All four fields are shared with the source rather than duplicated.
            status = in_copy.status;
            newsigcert = in_copy.newsigcert;
            cacerts = in_copy.cacerts;
            keypairhist = in_copy.keypairhist;
            
        }
        catch (Exception ex) {
          Logger.getLogger(getClass()).log(Level.FATAL,"constructor()",ex);
        }
    }

    public void copy(CSASN1KeyRecRepContent in_copy)
    {
        Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
        // Inherited state is copied first, then all four fields are rebound to the source's items.
        super.copy(in_copy);
        status = in_copy.status;
        newsigcert = in_copy.newsigcert;
        cacerts = in_copy.cacerts;
        keypairhist = in_copy.keypairhist;
    }

  //METHODS/////////////////////////////////////////////////////////////////////     
    public boolean makeContents(byte er) 
      throws CSASN1Exception
    {
        Logger.getLogger(getClass()).log(Level.DEBUG,"makeContents()");
        try {
            // This order follows the definition, and decodeContents relies on it; if an earlier
            // field fails, the later ones are not added.
            if(addToContents(status, er) == false)
                 return false;
            
            if(addToContents(newsigcert, er) == false)
                 return false;
            
            if(addToContents(cacerts, er) == false)
                 return false;
            
            if(addToContents(keypairhist, er) == false)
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
          // Empty contents return false without touching any field.
          if(contents.size() > 0)  {
              
            // Read in the order makeContents wrote them; changing one order without the other
            // misreads the fields.
            decodeFromContents(status, er);
            decodeFromContents(newsigcert, er);
            decodeFromContents(cacerts, er);
            decodeFromContents(keypairhist, er);
            return true;
          }
          else {
              return false;
          }
        }
        catch (CSASN1Exception ex) {
            // Only CSASN1Exception is caught, so other exceptions propagate unlogged.
            throw ex;
        }
    }

    public void get(EncodedFormat io_oEncoded, POMechanism oMech ) 
    {
        Logger.getLogger(getClass()).log(Level.DEBUG,"get(oMech)");
        try {
            // Builds the map only when a mechanism is given.
            if(oMech != null) {
            super.buildMap();
            }
            // The title is set again before each field so every field is written under this
            // sequence's name.
            io_oEncoded.setTitle(getNameOfIdentifier());
            status.get(io_oEncoded, oMech, "status");

            io_oEncoded.setTitle(getNameOfIdentifier());
            newsigcert.get(io_oEncoded, oMech, "newsigcert");

            io_oEncoded.setTitle(getNameOfIdentifier());
            cacerts.get(io_oEncoded, oMech, "cacerts");

            io_oEncoded.setTitle(getNameOfIdentifier());
            keypairhist.get(io_oEncoded, oMech, "keypairhist");
        }
        catch (Exception ex) {
          // Errors are logged and swallowed, so a failure partway leaves the later fields
          // unwritten without notice.
          Logger.getLogger(getClass()).log(Level.FATAL,"get()",ex);
        }
    }

    public void set(EncodedFormat io_oEncoded, POMechanism oMech ) {
        Logger.getLogger(getClass()).log(Level.DEBUG,"set()");
        try {
            io_oEncoded.setTitle(getNameOfIdentifier());        
            status.set(io_oEncoded, oMech, "status");
        
            io_oEncoded.setTitle(getNameOfIdentifier());
            newsigcert.set(io_oEncoded, oMech, "newsigcert");

            io_oEncoded.setTitle(getNameOfIdentifier());
            cacerts.set(io_oEncoded, oMech, "cacerts");

            io_oEncoded.setTitle(getNameOfIdentifier());
            keypairhist.set(io_oEncoded, oMech, "keypairhist");
        }
        catch (Exception ex) {
            // As in get, a failure is only logged and the remaining fields are skipped.
            Logger.getLogger(getClass()).log(Level.FATAL,"set()",ex);
        }
    }
    
    public java.lang.Object clone() 
    throws java.lang.CloneNotSupportedException
    {
        return super.clone();
    }
    
}
