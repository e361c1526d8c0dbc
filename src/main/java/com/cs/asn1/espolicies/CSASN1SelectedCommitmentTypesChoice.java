/*
 * Represents one choice between an empty null alternative and a recognized commitment type, each
 * held in its own wrapped field. decodeContents picks the alternative whose class and tag match
 * the tag just read and decodes only that field. makeContents, get and set work through both
 * fields in the fixed order empty then recognizedcommitmenttype, and get builds the inherited map
 * first when a mechanism is given.
 */
package com.cs.asn1.espolicies;

import com.cs.asn1.CSASN1Choice;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Null;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1SelectedCommitmentTypesChoice extends CSASN1Choice
{
    
    /**
     * The two alternatives; copying assigns these item references, so a copy shares them with its
     * source.
     */
    @TagName
    public CSASN1Item<CSASN1Null> empty = new CSASN1Item<> (CSASN1Null.class, 0, CSASN1Item.strNull);
    @TagName
    public CSASN1Item<CSASN1CommitmentType> recognizedcommitmenttype = new CSASN1Item<> (CSASN1CommitmentType.class, 0, CSASN1Item.strNull);
    
    public CSASN1SelectedCommitmentTypesChoice()
    {
        super();
        nameOfIdentifier = "SelectedCommitmentTypesChoice";
    }

    public CSASN1SelectedCommitmentTypesChoice(CSASN1SelectedCommitmentTypesChoice in_copy)
    {
        super(in_copy);
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1SelectedCommitmentTypesChoice()");
        try
        {
            nameOfIdentifier = "SelectedCommitmentTypesChoice";
            empty = in_copy.empty;
            recognizedcommitmenttype = in_copy.recognizedcommitmenttype;
        }
        catch(Exception ex)
        {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }

    public void copy(CSASN1SelectedCommitmentTypesChoice in_copy)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
        empty = in_copy.empty;
        recognizedcommitmenttype = in_copy.recognizedcommitmenttype;
    }

    @Override
    public boolean makeContents(byte in_er) throws CSASN1Exception
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
        try
        {
            if (!addToContents(empty, in_er))
                return false;
            if (addToContents (recognizedcommitmenttype, in_er))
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
     * Empty contents yields false. Otherwise the choice's classType and tagNumber, compared as a
     * pair, select the field to decode into, with empty tested first. For example, a tag equal to
     * recognizedcommitmenttype's class and number skips empty, decodes into
     * recognizedcommitmenttype and returns that call's result. If neither pair matches, nothing is
     * decoded and true is returned. Only CSASN1Exception is caught, so other exceptions propagate.
     */
    @Override
    public boolean decodeContents(byte in_er) throws CSASN1Exception
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
        try
        {
            if (contents.size() <= 0)
                return false;
            if ((classType == empty.getClassType()) && (tagNumber == empty.getTagNumber()))
                return super.decodeFromContents(empty, in_er);
            if ((classType == recognizedcommitmenttype.getClassType()) && (tagNumber == recognizedcommitmenttype.getTagNumber()))
                return super.decodeFromContents(recognizedcommitmenttype, in_er);
        }
        catch (CSASN1Exception ex)
        {
            throw ex;
        }
        return true;
    }

    /**
     * With a non-null mechanism the inherited map is built before any field is written; with null
     * the fields are written without it. Errors are logged, not thrown.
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
            empty.get(io_oEncoded, oMech, "empty");
            // The title is reset before the second field, so it is again labelled with this type's
            // identifier whatever the first field's get left behind.
            io_oEncoded.setTitle(getNameOfIdentifier());
            recognizedcommitmenttype.get(io_oEncoded, oMech, "recognizedcommitmenttype");
        } 
        catch (Exception ex)
        {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
        }
    }

    /**
     * Reads both fields from io_oEncoded under this type's title, empty first, logging and
     * swallowing any failure.
     */
    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
        try
        {
            io_oEncoded.setTitle(getNameOfIdentifier());
            empty.set(io_oEncoded, oMech, "empty");
            io_oEncoded.setTitle(getNameOfIdentifier());
            recognizedcommitmenttype.set(io_oEncoded, oMech, "recognizedcommitmenttype");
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
