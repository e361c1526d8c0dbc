/*
 * Models a certificate list as a sequence of three items: the to-be-signed list, the signature
 * algorithm and the signature, each wrapped in a CSASN1Item. makeContents encodes the three into
 * the contents in that fixed order, and decodeContents reads them back in the same order, so the
 * two methods must stay in step. get and set walk the same three fields against an EncodedFormat
 * under this type's name. The copy paths share the source's item objects rather than building new
 * ones.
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

public class CSASN1CertificateList extends CSASN1Sequence
{
    @TagName
    public CSASN1Item<CSASN1TBSCertList> tbscertlist = new CSASN1Item(CSASN1TBSCertList.class, 0, CSASN1Item.strNull);
    @TagName
    public CSASN1Item<CSASN1AlgorithmIdentifier> signaturealgorithm = new CSASN1Item(CSASN1AlgorithmIdentifier.class, 0, CSASN1Item.strNull);
    @TagName
    public CSASN1Item<CSASN1BitString> signature = new CSASN1Item(CSASN1BitString.class, 0, CSASN1Item.strNull);

    public CSASN1CertificateList()
    {
        super();
        super.nameOfIdentifier = "CertificateList";
    }

    /**
     * The source's item references are assigned directly, so both objects then hold the same three
     * CSASN1Item instances and a change made through one is seen by the other. An exception here
     * is logged and swallowed, which can leave the object only partly set.
     */
    public CSASN1CertificateList(CSASN1CertificateList in_copy)
    {
        super(in_copy);
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1CertificateList()");
        try
        {
            super.nameOfIdentifier = "CertificateList";
            this.tbscertlist = in_copy.tbscertlist;
            this.signaturealgorithm = in_copy.signaturealgorithm;
            this.signature = in_copy.signature;
        }
        catch (Exception ex)
        {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }

    /**
     * Shares the item objects just as the copy constructor does, but nothing is caught here, so a
     * failure in super.copy or a null in_copy reaches the caller.
     */
    public void copy(CSASN1CertificateList in_copy)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
        this.tbscertlist = in_copy.tbscertlist;
        this.signaturealgorithm = in_copy.signaturealgorithm;
        this.signature = in_copy.signature;
    }

    /**
     * Fields are appended in encoding order, and false is returned at the first one addToContents
     * rejects, so later fields are never added. CSASN1Exception passes through unchanged, while
     * any other exception is logged and wrapped in a CSASN1Exception with code 999.
     */
    public boolean makeContents(byte in_er) throws CSASN1Exception
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
        try
        {
            if (!addToContents(this.tbscertlist, in_er))
            {
                return false;
            }
            if (!addToContents(this.signaturealgorithm, in_er))
            {
                return false;
            }
            if (addToContents(this.signature, in_er))
            {
                return true;
            }
            return false;
        }
        catch (CSASN1Exception ex)
        {
            throw ex;
        }
        catch (Exception ex)
        {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
            throw new CSASN1Exception(999L, getClass().getCanonicalName(), "unknow exception", ex);
        }
    }

    public boolean decodeContents(byte in_er) throws CSASN1Exception
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
        try
        {
            // Empty contents means there is nothing to decode, so false is returned and the fields
            // keep their previous values.
            if (contents.size() > 0)
            {
                // Fields are decoded in the same order makeContents wrote them. Only
                // CSASN1Exception is caught, so other runtime exceptions reach the caller
                // unwrapped.
                this.decodeFromContents(this.tbscertlist, in_er);
                this.decodeFromContents(this.signaturealgorithm, in_er);
                this.decodeFromContents(this.signature, in_er);
                return true;
            }
            return false;
        }
        catch (CSASN1Exception ex)
        {
            throw ex;
        }
    }

    public void get(EncodedFormat io_oEncoded, POMechanism oMech)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
        try
        {
            // buildMap runs only when a mechanism is given; with a null oMech the three fields are
            // still written.
            if (null != oMech)
            {
                super.buildMap();
            }
            // The title is reset before each field, so any title a field's get leaves behind is
            // replaced before the next field is written.
            io_oEncoded.setTitle(getNameOfIdentifier());
            this.tbscertlist.get(io_oEncoded, oMech, "tbscertlist");
            io_oEncoded.setTitle(getNameOfIdentifier());
            this.signaturealgorithm.get(io_oEncoded, oMech, "signaturealgorithm");
            io_oEncoded.setTitle(getNameOfIdentifier());
            this.signature.get(io_oEncoded, oMech, "signature");
        }
        catch (Exception ex)
        {
            // Failures are logged at FATAL and not rethrown, so the caller is not told that the
            // output may be incomplete.
            Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
        }
    }

    /**
     * Mirrors get field for field but never calls buildMap, whatever oMech is.
     */
    public void set(EncodedFormat io_oEncoded, POMechanism oMech)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
        try
        {
            io_oEncoded.setTitle(getNameOfIdentifier());
            this.tbscertlist.set(io_oEncoded, oMech, "tbscertlist");
            io_oEncoded.setTitle(getNameOfIdentifier());
            this.signaturealgorithm.set(io_oEncoded, oMech, "signaturealgorithm");
            io_oEncoded.setTitle(getNameOfIdentifier());
            this.signature.set(io_oEncoded, oMech, "signature");
        }
        catch (Exception ex)
        {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
        }
    }

    /**
     * Delegates entirely to the superclass clone; this class adds no per-field copying.
     */
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }


}
