/*
 * Models a validity period as an ordered SEQUENCE of two GeneralizedTime items, notbeforetime
 * followed by notaftertime. makeContents writes them in that order and decodeContents reads them
 * back in the same order, each stopping at the first element that fails. get and set expose both
 * times by name through EncodedFormat. get first builds the parent's map when a mechanism is
 * given. Copies share the two item objects with the source.
 */
package com.cs.asn1.attribcert;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1GeneralizedTime;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

// ASN1Object class for SEQUENCE
public class CSASN1AttCertValidityPeriod extends CSASN1Sequence
{
    /**
     * Start of the period; it is the first element both when encoding and when decoding.
     */
    @TagName
    public CSASN1Item<CSASN1GeneralizedTime> notbeforetime = 
            new CSASN1Item<CSASN1GeneralizedTime>(CSASN1GeneralizedTime.class, 
                                                  0, CSASN1Item.strNull);
    /**
     * End of the period; it is always handled second, after notbeforetime.
     */
    @TagName
    public CSASN1Item<CSASN1GeneralizedTime> notaftertime = 
            new CSASN1Item<CSASN1GeneralizedTime>(CSASN1GeneralizedTime.class, 
                                                  0, CSASN1Item.strNull);
    
    // constructor
    public CSASN1AttCertValidityPeriod()
    {
        super();
        this.nameOfIdentifier = "AttCertValidityPeriod";
    }
    
    // copy constructor
    public CSASN1AttCertValidityPeriod(CSASN1AttCertValidityPeriod in_copy)
    {
        super(in_copy);
        Logger.getLogger(getClass()).log(Level.DEBUG, 
                                         "CSASN1AttCertValidityPeriod()");
        try
        {
            this.nameOfIdentifier = "AttCertValidityPeriod";
            // Both items are shared by reference, so a time changed through the copy also changes
            // in the source.
            this.notbeforetime = in_copy.notbeforetime;        
            this.notaftertime = in_copy.notaftertime;
        }
        catch(Exception ex)
        {
            Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
        }        
    }

    // copy() method
    public void copy(CSASN1AttCertValidityPeriod in_copy)
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");

        // Parent state is copied first, then the two item references are shared, as in the copy
        // constructor.
        super.copy(in_copy);
        this.notbeforetime = in_copy.notbeforetime;
        this.notaftertime = in_copy.notaftertime;
    }
    
// *************************  makeContents()  *************************    
    public boolean makeContents(byte in_er)
            throws CSASN1Exception
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
        // The order of the two adds fixes the element order in the encoding. A false for
        // notbeforetime returns false without trying notaftertime; otherwise notaftertime's result
        // becomes the method's result.
        try
        {
            // notbeforetime
            if ( !this.addToContents(this.notbeforetime, in_er) )
                return false;
            
            // notaftertime
            if ( this.addToContents(this.notaftertime, in_er) )
                return true;
            else
                return false;
        }
        catch (CSASN1Exception ex)
        {
            throw ex;
        }            
        catch(Exception ex)
        {
            Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
            // Non-ASN.1 exceptions are logged and wrapped with code 999; CSASN1Exception passes
            // through unchanged above.
            throw new CSASN1Exception(999, 
                                    this.getClass().getCanonicalName(),
                                    "unknow exception",
                                    ex);
        }         
    }

// *************************  decodeContents()  *************************    
    public boolean decodeContents(byte in_er)
            throws CSASN1Exception
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
        try
        {
            // Empty contents returns false before either time is read.
            if ( this.contents.size() <= 0 )
                return false;
            
            // The times are read in the order they were written. Decoding stops at the first
            // element that fails, and false is returned.
            if ( !this.decodeFromContents(this.notbeforetime, in_er) )
                return false;
            if ( !this.decodeFromContents(this.notaftertime, in_er) )
                return false;
            
            return true;
        }
        catch(CSASN1Exception ex)
        {
            // Only CSASN1Exception is caught, so any other exception passes out of this method
            // without being logged or wrapped.
            throw ex;
        }         
    }

// *************************  get()  *************************    
    public void get(EncodedFormat              io_oEncoded,
                    POMechanism                oMech)
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
        try
        {
            // buildMap runs only when a mechanism is supplied; with a null oMech, both times are
            // read out without it.
            if ( oMech != null )
                super.buildMap();
            
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.notbeforetime.get(io_oEncoded, oMech, "notbeforetime");

            // The title is reset so that notaftertime's get starts from this object's name,
            // whatever the previous call left.
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.notaftertime.get(io_oEncoded, oMech, "notaftertime");
        }
        catch (Exception ex)
        {
            Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
        }
    }

// *************************  set()  *************************    
    public void set(EncodedFormat              io_oEncoded,
                    POMechanism                oMech)
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
        try
        {
            // Same field order and title resets as get, but without the buildMap step.
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.notbeforetime.set(io_oEncoded, oMech, "notbeforetime");

            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.notaftertime.set(io_oEncoded, oMech, "notaftertime");
        }
        catch (Exception ex)
        {
            Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
        }
    }

// *************************  clone()  ******************************************
    public Object clone()
        throws CloneNotSupportedException
    {
        // Delegates to the parent clone; the two time items are not handled here.
        return super.clone();
    }

}
