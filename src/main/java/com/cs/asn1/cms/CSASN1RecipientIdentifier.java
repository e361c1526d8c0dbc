package com.cs.asn1.cms;

import com.cs.asn1.CSASN1Choice;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * from Rfc3852:
 *       RecipientIdentifier ::= CHOICE {
 *         issuerAndSerialNumber IssuerAndSerialNumber,
 *         subjectKeyIdentifier [0] SubjectKeyIdentifier }
 */
public class CSASN1RecipientIdentifier extends CSASN1Choice
{
    /**
     * First alternative of the CHOICE. Unlike subjectkeyidentifier, its item is built without the
     * class and tag arguments, matching the untagged issuerAndSerialNumber in the definition
     * above.
     */
    @TagName
    public CSASN1Item<CSASN1IssuerAndSerialNumber> issuerandserialnumber = new CSASN1Item<CSASN1IssuerAndSerialNumber>(
    CSASN1IssuerAndSerialNumber.class, 0, CSASN1Item.strNull);
    /**
     * 128 is 0x80, the context-specific class bits of an X.690 identifier octet. The third
     * argument is the tag number and matches [0] in the definition. decodeContents chooses this
     * alternative by comparing exactly these two values.
     */
    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1CMSSubjectKeyIdentifier>> subjectkeyidentifier = new CSASN1Item<>(
    CSASN1Tagged.class, 128, 0, 0, false, CSASN1CMSSubjectKeyIdentifier.class, 0, CSASN1Item.strNull);

    /***************************************************************************
     * Default Constructor.
     */
    public CSASN1RecipientIdentifier()
    {
        super();
        // This name is the title that get and set write into io_oEncoded before each member.
        this.nameOfIdentifier = "RecipientIdentifier";
    }

    /***************************************************************************
     * Explicit constructor: make an identical copy of the source object
     * and assign it to the new object.
     * @param in_copy the source object.
     */
    public CSASN1RecipientIdentifier(CSASN1RecipientIdentifier in_copy)
    {
        // super(in_copy) runs first. The members are then assigned by reference, so the new object
        // and in_copy share the same item instances, and a change made through one is seen through
        // the other.
        super(in_copy);
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1RecipientIdentifier()");
        try
        {
            this.nameOfIdentifier = "RecipientIdentifier";
            this.issuerandserialnumber = in_copy.issuerandserialnumber;
            this.subjectkeyidentifier = in_copy.subjectkeyidentifier;
        }
        catch(Exception ex)
        {
            // The failure is only logged, so the constructor returns normally even when copying
            // did not complete.
            Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }

    /***************************************************************************
     * Explicit copy method: make an identical copy of the source object
     * and assigns it to the new object.
     * @param in_copy the source CSASN1RecipientIdentifier object.
     */
    public void copy(CSASN1RecipientIdentifier in_copy)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        // As in the copy constructor, both objects refer to the same item instances afterwards.
        super.copy(in_copy);
        this.issuerandserialnumber  = in_copy.issuerandserialnumber;
        this.subjectkeyidentifier   = in_copy.subjectkeyidentifier;
    }

    /***************************************************************************
     * Overridden method which builds
     * the contents from the the issuerandserialnumber then the
     * subjectkeyidentifier's to the contents list; next,
     * the encoded role is applied to them if needed.
     *
     * @param in_er Encoding Role to apply to the object.
     * @return <b>true</b>: if the contents was built successfully;
     *                       <b>false</b>: if it was not possible to build it.
     */
    @Override
    public boolean makeContents(byte in_er) throws CSASN1Exception
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
        try
        {
            // Members are appended in this order. The first one addToContents rejects ends the
            // build with false, and issuerandserialnumber may already be in contents by then.
            if(!this.addToContents(this.issuerandserialnumber, in_er)) return false;
            if(!this.addToContents(this.subjectkeyidentifier, in_er))  return false;
        }
        catch(CSASN1Exception ex)
        {
            // Encoding errors pass through unchanged. Only other exceptions are logged and wrapped
            // with code 999.
            throw ex;
        }
        catch(Exception ex)
        {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
            throw new CSASN1Exception(999L, this.getClass().getCanonicalName(), "unknow exception", ex);
        }
        return true;
    }

    /***************************************************************************
     * Overridden method that extracts from the contents list
     * the alternative (issuerandserialnumber or subjectkeyidentifier)
     * whose class type and tag number match this object's.
     *
     * @param in_er Encoding Role to remove from the contents(if present)
     * before to decode them.
     *
     * @return <b>false</b>: if the contents is empty; otherwise the result
     * of decoding the matching alternative, or <b>true</b> if none matches.
     */
    @Override
    public boolean decodeContents(byte in_er) throws CSASN1Exception
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
        try
        {
            // With nothing to decode, false is returned before any tag is compared.
            if (this.contents.size() <= 0)
            {
                return false;
            }

            // The alternative is picked by comparing this object's class type and tag number with
            // each item's. The first match wins, so the order of these checks decides between
            // alternatives reporting the same pair.
            if((this.classType == this.issuerandserialnumber.getClassType()) && (this.tagNumber == this.issuerandserialnumber.getTagNumber() ))
            {
                return super.decodeFromContents(this.issuerandserialnumber, in_er);
            }
            else if((this.classType == this.subjectkeyidentifier.getClassType()) && (this.tagNumber == this.subjectkeyidentifier.getTagNumber() ))
            {
                return super.decodeFromContents(this.subjectkeyidentifier, in_er);
            }
        }
        catch(CSASN1Exception ex)
        {
            throw ex;
        }
        // Also reached when neither alternative matches: nothing is decoded, yet the result is
        // true.
        return true;
    }

    /***************************************************************************
     * Overridden get(..) method; it inserts its encodable members in the map
     * contained by the io_oEncoded field.
     *
     * @param io_oEncoded a EncodedFormat representing this CSASN1RecipientIdentifier member name
     * and value; optionally, it may contain other map(s) of members.
     * @param oMech In memory mechanism implemented by the store file.
     */
    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
        try
        {
            if(oMech != null)
            {
                // The map is built only when a mechanism is given. With a null oMech the members
                // are still written.
                super.buildMap();
            }
            // The title is reset before each member so both are written under this object's name,
            // whatever the previous member call left in it. Exceptions are logged, not rethrown,
            // so a failure can leave io_oEncoded partly filled.
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.issuerandserialnumber.get(io_oEncoded,oMech,"issuerandserialnumber");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.subjectkeyidentifier.get(io_oEncoded,oMech,"subjectkeyidentifier");
        }
        catch(Exception ex)
        {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
        }
    }

    /***************************************************************************
     * Overridden set(..) method; it sets its encodable members with the
     * values contained in the io_oEncoded.
     *
     * @param io_oEncoded a EncodedFormat representing this CSASN1RecipientIdentifier member name
     * and value; optionally, it may contain other map(s) of members.
     * @param oMech In memory mechanism implemented by the store file.
     */
    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
        try
        {
            // Same title reset as in get. A failing member stops the remaining ones from being
            // set, and the caller is not told.
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.issuerandserialnumber.set(io_oEncoded,oMech,"issuerandserialnumber");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.subjectkeyidentifier.set(io_oEncoded,oMech,"subjectkeyidentifier");
        }
        catch(Exception ex)
        {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
        }
    }

    /***************************************************************************
     * Creates and returns a identical copy of the source object.
     *
     * @return the copy of the source object.
     */
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
}
