/*
 * Models one signature-policy extension as a SEQUENCE of an object identifier followed by an
 * octet-string value. Encoding, decoding, get and set all handle extnid before extnvalue, matching
 * the element order. get and set move the two fields through an EncodedFormat under this type's
 * identifier.
 */
package com.cs.asn1.espolicies;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1ObjectIdentifier;
import com.cs.asn1.CSASN1OctetString;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1SignPolExtn extends CSASN1Sequence
{
    
    /**
     * First element; the copy constructor and copy() assign this item reference, so copies share
     * it with their source, as they do extnvalue.
     */
    @TagName
    public CSASN1Item<CSASN1ObjectIdentifier> extnid = new CSASN1Item<> (CSASN1ObjectIdentifier.class, 0, CSASN1Item.strNull);
    @TagName
    public CSASN1Item<CSASN1OctetString> extnvalue = new CSASN1Item<> (CSASN1OctetString.class, 0, CSASN1Item.strNull);
    
    
    public CSASN1SignPolExtn()
    {
        super();
        nameOfIdentifier = "SignPolExtn";
    }

    public CSASN1SignPolExtn(CSASN1SignPolExtn in_copy)
    {
        super(in_copy);
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1SignPolExtn()");
        try
        {
            nameOfIdentifier = "SignPolExtn";
            this.extnid = in_copy.extnid;
            this.extnvalue = in_copy.extnvalue;
        }
        catch(Exception ex)
        {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }

    public void copy(CSASN1SignPolExtn in_copy)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
        this.extnid = in_copy.extnid;
        this.extnvalue = in_copy.extnvalue;
    }

    /**
     * Stops with false as soon as extnid cannot be added, so extnvalue is then not encoded; true
     * needs both additions to succeed. Non-CSASN1Exception errors are logged and wrapped.
     */
    @Override
    public boolean makeContents(byte in_er) throws CSASN1Exception
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
        try
        {
            if (!addToContents(extnid, in_er))
                return false;
            if(addToContents(extnvalue, in_er))
                return true;
        }
        catch (CSASN1Exception ex)
        {
            throw ex;
        } 
        catch (Exception ex)
        {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
            throw new CSASN1Exception(999, this.getClass().getCanonicalName(), "unknow exception", ex);
        }
        return false;
    }

    /**
     * Empty contents gives false. The two calls read consecutive elements, so their order must
     * match the sequence. Their results are not checked: only a thrown CSASN1Exception stops the
     * decode, and true is the outcome otherwise.
     */
    @Override
    public boolean decodeContents(byte in_er) throws CSASN1Exception
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
        try
        {
            if (contents.size() <= 0)
                return false;
            decodeFromContents(extnid, in_er);
            decodeFromContents(extnvalue, in_er);
        }
        catch (CSASN1Exception ex)
        {
            throw ex;
        }
        return true;
    }

    /**
     * A non-null mechanism triggers the inherited buildMap before any field is written. The title
     * is reset before each field, so both are labelled with this type's identifier whatever the
     * previous call left. Errors are logged only.
     */
    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
        try
        {
            if (oMech != null)
                super.buildMap();
            io_oEncoded.setTitle(getNameOfIdentifier());
            extnid.get(io_oEncoded, oMech, "extnid");
            io_oEncoded.setTitle(getNameOfIdentifier());
            extnvalue.get(io_oEncoded, oMech, "extnvalue");
        } 
        catch (Exception ex)
        {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
        }
    }

    /**
     * Reads the fields back in the same order as get, logging and swallowing failures.
     */
    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
        try
        {
            io_oEncoded.setTitle(getNameOfIdentifier());
            extnid.set(io_oEncoded, oMech, "extnid");
            io_oEncoded.setTitle(getNameOfIdentifier());
            extnvalue.set(io_oEncoded, oMech, "extnvalue");
        } 
        catch (Exception ex)
        {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
    
}
