/*
 * Models the CMS RevocationInfoChoice CHOICE as two candidate items, crl and other, held side by
 * side. Encoding appends the contents of both items in that order. Decoding picks the single item
 * whose class and tag equal the ones already read for this element. get and set pass both items to
 * and from an EncodedFormat under the labels "crl" and "other", and copying shares the item
 * objects instead of duplicating them.
 */
package com.cs.asn1.cms;

import com.cs.asn1.CSASN1Choice;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1CertificateList;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 *<pre>
 *       RevocationInfoChoice ::= CHOICE 
 *       {
 *         crl CertificateList,
 *         other [1] IMPLICIT OtherRevocationInfoFormat 
 *     }
 *</pre>
 *
 */
public class CSASN1RevocationInfoChoice extends CSASN1Choice
{
	@TagName 
	public CSASN1Item<CSASN1CertificateList> crl
			= new CSASN1Item<CSASN1CertificateList>(CSASN1CertificateList.class, 0, CSASN1Item.strNull);
	/**
	 * 0x80 is the ASN.1 context-specific class bits and 1 is the tag number from the [1] IMPLICIT
	 * line of the definition above, which is what lets decodeContents tell this alternative apart
	 * from crl.
	 */
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1OtherRevocationInfoFormat>> other
			= new CSASN1Item<CSASN1Tagged<CSASN1OtherRevocationInfoFormat>>(CSASN1Tagged.class, 0x80, 0, 1, true, CSASN1OtherRevocationInfoFormat.class, 0, CSASN1Item.strNull);
	
	public CSASN1RevocationInfoChoice()
	{
		nameOfIdentifier = "RevocationInfoChoice";
	}
	public CSASN1RevocationInfoChoice(CSASN1RevocationInfoChoice in_copy)
	{   
		// The fields are assigned by reference, so the new object and in_copy share the same crl
		// and other items, and a change made through one shows in the other; any exception here is
		// only logged, and construction still completes.
		super(in_copy); 
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1RevocationInfoChoice()");
		try
		{
			nameOfIdentifier    = "RevocationInfoChoice";
			crl                 = in_copy.crl;
			other               = in_copy.other;
		}
		catch(Exception ex)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}
	@SuppressWarnings("exports")
	public void copy(CSASN1RevocationInfoChoice in_copy)
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		crl                 = in_copy.crl;
		other               = in_copy.other;
	}
	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception
	{       
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
		try
		{
			// Stops at the first item that addToContents refuses and returns false; a
			// CSASN1Exception passes through unchanged, and any other exception is logged and
			// rethrown as a CSASN1Exception with code 999.
			if(!addToContents(crl, in_er))
				return false;
			if(!addToContents(other, in_er))
				return false;
			return true;
		}
		catch(CSASN1Exception ex)
		{
			throw ex;
		}
		catch(Exception ex)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
			throw new CSASN1Exception(999, this.getClass().getCanonicalName(), "unknow exception", ex);
		}
	}
	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
        try
        {
            if(contents.size() > 0)
            {
                // classType and tagNumber hold what was read for this element, and crl is tried
                // first; if neither alternative matches, nothing is decoded yet true is still
                // returned. Empty contents give false, and only CSASN1Exception is caught, so
                // other runtime exceptions reach the caller.
                if(classType == crl.getClassType() && tagNumber == crl.getTagNumber())
                    return super.decodeFromContents(crl, in_er);
                else if(classType == other.getClassType() && tagNumber == other.getTagNumber())
                    return super.decodeFromContents(other, in_er);
                return true;
            }
        }
        catch(CSASN1Exception ex)
        {
            throw ex;
        }
        return false;
	}
	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
        try
        {
        	// The map is rebuilt only when a mechanism is supplied; errors from either item are
        	// logged and swallowed, so the caller gets no signal of failure.
        	if(oMech != null)
        		super.buildMap();
        	io_oEncoded.setTitle(this.getNameOfIdentifier());
        	crl.get(io_oEncoded, oMech, "crl");
        	io_oEncoded.setTitle(this.getNameOfIdentifier());
            other.get(io_oEncoded, oMech, "other");
        }
        catch(Exception ex)
        {
        	Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
        }
	}
	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
        try
        {
        	io_oEncoded.setTitle(this.getNameOfIdentifier());
        	crl.set(io_oEncoded, oMech, "crl");
        	io_oEncoded.setTitle(this.getNameOfIdentifier());
            other.set(io_oEncoded, oMech, "other");
        }
        catch(Exception ex)
        {
        	Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
        }
	}
    @SuppressWarnings("exports")
	@Override
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
}
