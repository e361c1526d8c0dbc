/*
 * Models a CHOICE between two issuer alternatives: v1form, a CSASN1GeneralNames item, and v2form,
 * a tagged wrapper around CSASN1V2Form. When encoding, both items are passed to addToContents in
 * that order. When decoding, only the alternative whose class type and tag number match this
 * object's own is decoded. get and set walk the two alternatives in the same order, resetting the
 * title to this object's name before each one.
 */
package com.cs.asn1.attribcert;

import com.cs.asn1.CSASN1Choice;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.asn1.x509.CSASN1GeneralNames;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

// ASN1Object Class for CHOICE
public class CSASN1AttCertIssuer extends CSASN1Choice
{
    @TagName
    public CSASN1Item<CSASN1GeneralNames> v1form =
        new CSASN1Item<CSASN1GeneralNames>(CSASN1GeneralNames.class,
                                           0, CSASN1Item.strNull);
    /**
     * The class type and tag number this item reports are what decodeContents compares with this
     * object's own to pick v2form over v1form.
     */
    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1V2Form>> v2form =
        new CSASN1Item<CSASN1Tagged<CSASN1V2Form>>(CSASN1Tagged.class,
                                                   128,
                                                   0, 0, true,
                                                   CSASN1V2Form.class, 0,
                                                   CSASN1Item.strNull);  

    // constructor
    public CSASN1AttCertIssuer()
    {
        super();
        this.nameOfIdentifier = "AttCertIssuer";
    }

    // copy Constructor
    public CSASN1AttCertIssuer(CSASN1AttCertIssuer in_copy)
    {
        super(in_copy);
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1AttCertIssuer()");
        try
        {
            this.nameOfIdentifier = "AttCertIssuer";
            // Both alternatives are shared by reference with the source, so changing an item
            // through one object changes it in the other.
            this.v1form = in_copy.v1form;        
            this.v2form = in_copy.v2form;        
        }
        catch(Exception ex)
        {
            Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
        }        
    }

    // copy() method
    public void copy(CSASN1AttCertIssuer in_copy)
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");

        // Parent state is copied first, then the two item references are shared, as in the copy
        // constructor.
        super.copy(in_copy);
        this.v1form = in_copy.v1form;
        this.v2form = in_copy.v2form;
    }

// *************************  makeContents()  *************************    
    public boolean makeContents(byte in_er)
            throws CSASN1Exception
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
        try
        {
            // v1form is written first. If addToContents rejects it, false is returned and v2form
            // is never attempted.
            if ( !this.addToContents(this.v1form, in_er) )
                return false;

            // Once v1form has been accepted, the result for v2form decides the method's result.
            if ( this.addToContents(this.v2form, in_er) )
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
            // Exceptions other than CSASN1Exception are logged and wrapped with code 999;
            // CSASN1Exception itself passes through unchanged above.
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
            // Empty contents returns false before either alternative is tried.
            if ( this.contents.size() <= 0 )
                return false;

            // The alternative is chosen by this object's own class and tag number. When neither
            // matches, nothing is decoded and false is returned.
            if ( (this.classType == this.v1form.getClassType()) &&
                 (this.tagNumber == this.v1form.getTagNumber()))
                return super.decodeFromContents(this.v1form, in_er);
            else if ( (this.classType == this.v2form.getClassType()) &&
                      (this.tagNumber == this.v2form.getTagNumber()) )
                return super.decodeFromContents(this.v2form, in_er);
            else
                return false;

        }
        catch(CSASN1Exception ex)
        {
            // Only CSASN1Exception is caught here, so any other exception leaves this method
            // without being logged or wrapped, unlike makeContents.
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
            // buildMap runs only when a mechanism is supplied; with a null oMech, the alternatives
            // are read out without it.
            if ( oMech != null )
                super.buildMap();
            
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.v1form.get(io_oEncoded, oMech, "v1form");

            // The title is set again so that v2form's get starts from this object's name, whatever
            // v1form's call left in it.
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.v2form.get(io_oEncoded, oMech, "v2form");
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
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            // Mirrors get in the same alternative order, but without the buildMap step.
            this.v1form.set(io_oEncoded, oMech, "v1form");

            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.v2form.set(io_oEncoded, oMech, "v2form");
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
        // Delegates to the parent clone; neither alternative is handled here.
        return super.clone();
    }
}
