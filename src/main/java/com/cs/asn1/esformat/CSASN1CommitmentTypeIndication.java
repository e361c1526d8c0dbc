/*
 * Holds the two-field CommitmentTypeIndication sequence, a commitment type identifier followed by
 * a list of qualifiers, with each field kept in a CSASN1Item. Encoding and decoding walk the two
 * items in that fixed order through the inherited addToContents and decodeFromContents. get and
 * set pass each item to the encoded format together with its field name. The qualifier item's
 * value type is CSASN1CommitmentTypeIndicationCommitmentTypeQualifier.
 */
package com.cs.asn1.esformat;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * implementation of the CommitmentTypeIndication object
CommitmentTypeIndication ::= SEQUENCE {
              commitmentTypeId           CommitmentTypeIdentifier,
              commitmentTypeQualifier    SEQUENCE SIZE (1..MAX) OF
                                         CommitmentTypeQualifier OPTIONAL}
 */
public class CSASN1CommitmentTypeIndication extends CSASN1Sequence
{
    /**
     * First field, always handled before the qualifier when encoding, decoding, getting and
     * setting.
     */
    @TagName
    public CSASN1Item <CSASN1CommitmentTypeIdentifier> commitmenttypeid = new CSASN1Item<>(CSASN1CommitmentTypeIdentifier.class, 0, CSASN1Item.strNull);
    /**
     * Second field; its value is the sequence-of qualifier type, so the whole qualifier list is
     * encoded or decoded as one item.
     */
    @TagName
    public CSASN1Item <CSASN1CommitmentTypeIndicationCommitmentTypeQualifier >  commitmenttypequalifier = new CSASN1Item<>(CSASN1CommitmentTypeIndicationCommitmentTypeQualifier .class, 1, CSASN1Item.strNull);

    public CSASN1CommitmentTypeIndication()
    {
      nameOfIdentifier = "CommitmentTypeIndication";
    }
    
    public CSASN1CommitmentTypeIndication(final CSASN1CommitmentTypeIndication in_copy)
    {
      super(in_copy);
      Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1CommitmentTypeIndication()");

      try {                
          nameOfIdentifier     = "CommitmentTypeIndication";
          // Both items are shared with in_copy, not duplicated, so decoding into one object's
          // items changes the other's.
          commitmenttypeid          = in_copy.commitmenttypeid;
          commitmenttypequalifier = in_copy.commitmenttypequalifier;
      }
      catch(Exception ex) {
          Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
      }
    }

    public void copy(final CSASN1CommitmentTypeIndication in_copy)
    {
      Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");      
      super.copy(in_copy);

      // Shares the same two item references as the copy constructor does.
      commitmenttypeid          = in_copy.commitmenttypeid;
      commitmenttypequalifier = in_copy.commitmenttypequalifier;
    }

    // this method makes the contents of the Sequence Field
    @Override
    public boolean makeContents(byte in_er) throws CSASN1Exception
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");

        try {
            
            // The identifier must be added first; if that fails, false is returned and the
            // qualifier is never added. Otherwise the result is whatever adding the qualifier
            // returns.
            if (!addToContents(this.commitmenttypeid, in_er))
                return false;
            
            if (addToContents(this.commitmenttypequalifier, in_er))
                    return true;
            
            return false;
        } catch (CSASN1Exception ex) {
          throw ex;
        } catch(Exception ex) {
          Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
          throw new CSASN1Exception(999L, getClass().getCanonicalName(), "unknow exception", ex);
        }
    }

    @Override
    public boolean decodeContents(byte in_er) throws CSASN1Exception
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");

        try {
            
            // Empty contents give false without touching either item.
            if (contents.size() <= 0)
                return false;
            
            // Decoding follows the field order of the sequence, identifier before qualifier.
            decodeFromContents(this.commitmenttypeid, in_er);
            decodeFromContents(this.commitmenttypequalifier, in_er);

            return true;
        } catch (CSASN1Exception ex) {
            // Only CSASN1Exception is caught, so any other exception leaves this method unlogged
            // and unwrapped, unlike in the sequence-of types.
            throw ex;
        }
    }

    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech)
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");

        try {
            // buildMap runs only when a mechanism is supplied; with a null mechanism the fields
            // are written without it.
            if (oMech != null)
                super.buildMap();

            // The title is set before each field, so both fields are written under this sequence's
            // name with their own field names.
            io_oEncoded.setTitle(getNameOfIdentifier());
            commitmenttypeid.get(io_oEncoded, oMech, "commitmenttypeid");
            io_oEncoded.setTitle(getNameOfIdentifier());

            commitmenttypequalifier.get(io_oEncoded, oMech, "commitmenttypequalifier");
        }
        catch(Exception ex)
        {
            Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
        }

    }

    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech)
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "set()");

        try {
            // Follows the same order as get but never calls buildMap; exceptions are logged and
            // swallowed.
            io_oEncoded.setTitle(getNameOfIdentifier());
            commitmenttypeid.set(io_oEncoded, oMech, "commitmenttypeid");
            io_oEncoded.setTitle(getNameOfIdentifier());

            commitmenttypequalifier.set(io_oEncoded, oMech, "commitmenttypequalifier");
        }
        catch(Exception ex)
        {
            Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
        }
    }

    /*
     * cloneable
     */
    @Override
    public Object clone() throws CloneNotSupportedException{
        return super.clone();
    }

}
