/*
 * Models an X.509 extension as a sequence of three items, an object identifier, a boolean and an
 * octet string, which every method here handles in that same order. makeContents writes them into
 * the inherited contents, decodeContents reads them back from contents, and get and set move each
 * item to or from an EncodedFormat under this type's name. The copy constructor and copy make this
 * instance refer to the source's item objects instead of creating new ones.
 */
package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Boolean;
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

public class CSASN1Extension extends CSASN1Sequence {

    @TagName
    public CSASN1Item<CSASN1ObjectIdentifier> extnid = new CSASN1Item<>(CSASN1ObjectIdentifier.class, 0, CSASN1Item.strNull);
    /**
     * critical is the only item built with 2 rather than 0 as its second constructor argument.
     */
    @TagName
    public CSASN1Item<CSASN1Boolean> critical = new CSASN1Item<>(CSASN1Boolean.class, 2, CSASN1Item.strNull);
    @TagName
    public CSASN1Item<CSASN1OctetString> extnvalue = new CSASN1Item<>(CSASN1OctetString.class, 0, CSASN1Item.strNull);
    
    
    
    public CSASN1Extension()
    {
        nameOfIdentifier = "Extension";
    }
    
    /**
     * Assigns the source's item references after the superclass copy, so both extensions share the
     * same item objects and a change through one shows in the other; exceptions here are logged,
     * not thrown.
     */
    public CSASN1Extension(CSASN1Extension in_copy)
    {
        super(in_copy);
        
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1Extension()");
        try
        {
            nameOfIdentifier = "Extension";
            
            extnid = in_copy.extnid;
            critical = in_copy.critical;
            extnvalue = in_copy.extnvalue;
        }
        catch (Exception ex)
        {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }

    /**
     * Same sharing assignment as the copy constructor, but an exception propagates to the caller
     * instead of being logged.
     */
    public void copy (CSASN1Extension in_copy)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
        extnid = in_copy.extnid;
        critical = in_copy.critical;
        extnvalue = in_copy.extnvalue;
    }

    @Override
    public Object clone() throws CloneNotSupportedException 
    {
        return super.clone();
    }
    
    /**
     * Stops with false at the first item addToContents rejects, leaving only the earlier items
     * added. CSASN1Exception passes through unchanged; any other exception is logged and wrapped
     * with code 999.
     */
    @Override
     public boolean makeContents(byte in_er) throws CSASN1Exception
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
        try
        {		
            if (!addToContents(extnid, in_er))
                return false;
            if (!addToContents(critical, in_er))
                return false;
            if (!addToContents(extnvalue, in_er))
                return false;
            return true;
        }
        catch (CSASN1Exception ex)
        {
           throw ex;
        }
        catch (Exception ex)
        {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
            throw new CSASN1Exception(999L, this.getClass().getCanonicalName(), "unknow exception", ex);
        }
    }

    /**
     * Empty contents return false with no item touched. The decode order must match the order
     * makeContents writes. Only CSASN1Exception is caught, so other runtime exceptions reach the
     * caller unwrapped.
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
            decodeFromContents(critical, in_er);
            decodeFromContents(extnvalue, in_er);
            return true;
        }
        catch (CSASN1Exception ex)
        {
            throw ex;
        }
    }
	
    /**
     * buildMap runs only when a mechanism is given. The title is reset before each item so every
     * item starts from this type's name; failures are logged and swallowed, so the caller gets no
     * sign that the output may be partial.
     */
    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech) 
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
       
        try
        {
            if(oMech != null)
                super.buildMap();
            
            io_oEncoded.setTitle(getNameOfIdentifier());
            extnid.get(io_oEncoded, oMech, "extnid");
            io_oEncoded.setTitle(getNameOfIdentifier());
            critical.get(io_oEncoded, oMech, "critical");
            io_oEncoded.setTitle(getNameOfIdentifier());
            extnvalue.get(io_oEncoded, oMech, "extnvalue");
            
        }
        catch (Exception ex)
        {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
        }
    }
    
    /**
     * Same item order as get but without the buildMap step; errors are likewise only logged.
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
            critical.set(io_oEncoded, oMech, "critical");
            io_oEncoded.setTitle(getNameOfIdentifier());
            extnvalue.set(io_oEncoded, oMech, "extnvalue");
        }
        catch (Exception ex)
        {
             Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
        }
    }
}
