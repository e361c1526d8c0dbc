/*
 * Models IetfAttrSyntax as a sequence of two fields: a tagged policyauthority holding
 * CSASN1GeneralNames and an untagged values holding CSASN1IetfAttrSyntaxValues. Encoding and
 * decoding both handle policyauthority first and values second. get and set hand the two fields to
 * the EncodedFormat under those names. The copy constructor and copy share the field items with
 * the source.
 */
package com.cs.asn1.attribcert;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1GeneralNames;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1IetfAttrSyntax extends CSASN1Sequence
{
    @TagName public CSASN1Item<CSASN1Tagged<CSASN1GeneralNames>> policyauthority;
    @TagName public CSASN1Item<CSASN1IetfAttrSyntaxValues> values;
    
    public CSASN1IetfAttrSyntax()
    {
        super();
        // policyauthority is wrapped in CSASN1Tagged with the same arguments as the Holder's
        // basecertificateid, while values uses the plain three-argument CSASN1Item form.
        policyauthority = new CSASN1Item<CSASN1Tagged<CSASN1GeneralNames>>(CSASN1Tagged.class, 128, 0, 0, true, CSASN1GeneralNames.class, 1, CSASN1Item.strNull );
        values = new CSASN1Item<CSASN1IetfAttrSyntaxValues>(CSASN1IetfAttrSyntaxValues.class, 0, CSASN1Item.strNull );
        nameOfIdentifier = "IetfAttrSyntax";
    }

    public CSASN1IetfAttrSyntax(CSASN1IetfAttrSyntax in_copy)
    {
        super(in_copy);
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1IetfAttrSyntax()");
        try {
            nameOfIdentifier = "IetfAttrSyntax";
            policyauthority = in_copy.policyauthority;
            // Both fields are shared with in_copy, not rebuilt, so later changes through either
            // object affect both.
            values = in_copy.values;
        } 
        catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }
    
    public void copy(CSASN1IetfAttrSyntax in_copy)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
        policyauthority = in_copy.policyauthority;
        values = in_copy.values;
    }

    @Override
    public boolean makeContents(byte in_er) 
        throws CSASN1Exception 
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
        try {
            // Stops at the first field whose addToContents returns false, so if policyauthority
            // fails, values is never added.
            if (!addToContents(policyauthority, in_er)) return false;
            if (!addToContents(values, in_er)) return false;
            return true;
        } 
        catch (CSASN1Exception ex) {
            throw ex;
        } 
        catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
            throw new CSASN1Exception(999L, getClass().getCanonicalName(), "unknow exception", ex);
        }
    }
    
    @Override
    public boolean decodeContents(byte in_er) 
        throws CSASN1Exception 
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
        try {
            // Empty contents return false. Otherwise both fields are decoded in the order
            // makeContents wrote them, and true is returned without checking their results.
            if (contents.size() <= 0) return false;
            decodeFromContents(policyauthority, in_er);
            decodeFromContents(values, in_er);
            return true;
        } 
        catch (CSASN1Exception ex) {
            throw ex;
        }
    }

    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
        try {
            // buildMap runs only for a non-null mechanism. The title is then reset before each
            // field so that each one starts from this type's name.
            if (oMech != null) super.buildMap();
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            policyauthority.get(io_oEncoded, oMech, "policyauthority");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            values.get(io_oEncoded, oMech, "values");
        } 
        catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
        }
    }

    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
        try {
            // Uses the same field order as get; any exception is logged and skips the fields after
            // it.
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            policyauthority.set(io_oEncoded, oMech, "policyauthority");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            values.set(io_oEncoded, oMech, "values");
        } 
        catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
        }
    }

    @Override
    public Object clone()
        throws CloneNotSupportedException
    {
        // Returns what super.clone gives; this method does not copy policyauthority or values
        // itself.
        return super.clone();
    }
}
