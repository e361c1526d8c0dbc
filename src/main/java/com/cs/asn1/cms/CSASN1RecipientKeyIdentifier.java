package com.cs.asn1.cms;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1GeneralizedTime;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * from Rfc3852:
 *       RecipientKeyIdentifier ::= SEQUENCE {
 *             subjectKeyIdentifier SubjectKeyIdentifier,
 *             date GeneralizedTime OPTIONAL,
 *             other OtherKeyAttribute OPTIONAL }
 */
public class CSASN1RecipientKeyIdentifier extends CSASN1Sequence
{
    /**
     * The 0 here differs from the 1 given to date and other, which lines up with those two being
     * OPTIONAL in the definition above.
     */
    @TagName
    public CSASN1Item<CSASN1CMSSubjectKeyIdentifier> subjectkeyidentifier = new CSASN1Item<CSASN1CMSSubjectKeyIdentifier>(
    CSASN1CMSSubjectKeyIdentifier.class, 0, CSASN1Item.strNull);
    @TagName
    public CSASN1Item<CSASN1GeneralizedTime> date = new CSASN1Item<CSASN1GeneralizedTime>(
    CSASN1GeneralizedTime.class, 1, CSASN1Item.strNull);
    @TagName
    public CSASN1Item<CSASN1OtherKeyAttribute> other = new CSASN1Item<CSASN1OtherKeyAttribute>(
    CSASN1OtherKeyAttribute.class, 1, CSASN1Item.strNull);

    /***************************************************************************
     * Default Constructor.
     */
    public CSASN1RecipientKeyIdentifier()
    {
        super();
        this.nameOfIdentifier = "RecipientKeyIdentifier";
    }

    /***************************************************************************
     * Explicit constructor: make an identical copy of the source object
     * and assign it to the new object.
     * @param in_copy the source object.
     */
    public CSASN1RecipientKeyIdentifier(CSASN1RecipientKeyIdentifier in_copy)
    {
        // super(in_copy) runs first. The three members are then assigned by reference, so both
        // objects share the same item instances.
        super(in_copy);
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1RecipientKeyIdentifier()");
        try
        {
            this.nameOfIdentifier = "RecipientKeyIdentifier";
            this.subjectkeyidentifier = in_copy.subjectkeyidentifier;
            this.date = in_copy.date;
            this.other = in_copy.other;
        }
        catch(Exception ex)
        {
            // Only logged, so construction always returns normally.
            Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }

    /***************************************************************************
     * Explicit copy method: make an identical copy of the source object
     * and assigns it to the new object.
     * @param in_copy the source CSASN1RecipientKeyIdentifier object.
     */
    public void copy(CSASN1RecipientKeyIdentifier in_copy)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        // Afterwards this object and in_copy hold the same three item instances.
        super.copy(in_copy);
        this.subjectkeyidentifier = in_copy.subjectkeyidentifier;
        this.date = in_copy.date;
        this.other = in_copy.other;
    }

    /***************************************************************************
     * Overridden method which builds
     * the contents from the the subjectkeyidentifier,
     * the date and the other to the contents list; next,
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
            // This order must match the decode order and the SEQUENCE definition:
            // subjectkeyidentifier, then date, then other. A rejected member ends the build with
            // false after earlier members were added.
            if(!this.addToContents(this.subjectkeyidentifier, in_er)) return false;
            if(!this.addToContents(this.date, in_er))  return false;
            if(!this.addToContents(this.other, in_er))  return false;
        }
        catch(CSASN1Exception ex)
        {
            throw ex;
        }
        catch(Exception ex)
        {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
            // Wraps unexpected exceptions with code 999. CSASN1Exception is rethrown unchanged.
            throw new CSASN1Exception(999L, this.getClass().getCanonicalName(), "unknow exception", ex);
        }
        return true;
    }

    /***************************************************************************
     * Overridden method that extracts the
     * subjectkeyidentifier, the date and the other from the contents list
     * to initialize the instances variable contained in the object.
     *
     * @param in_er Encoding Role to remove from the contents(if present)
     * before to decode them.
     *
     * @return <b>true</b>: if the contents was decoded;
     *                       <b>false</b>: if the contents is empty.
     */
    @Override
    public boolean decodeContents(byte in_er) throws CSASN1Exception
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
        try
        {
            // Empty contents yields false and decodes nothing.
            if (this.contents.size() <= 0)
            {
                return false;
            }

            // Members are decoded in the same order makeContents writes them. Their return values
            // are ignored, so true comes back once contents is non-empty unless an exception is
            // thrown.
            this.decodeFromContents(this.subjectkeyidentifier, in_er);
            this.decodeFromContents(this.date, in_er);
            this.decodeFromContents(this.other, in_er);
        }
        catch(CSASN1Exception ex)
        {
            throw ex;
        }
        return true;
    }

    /***************************************************************************
     * Overridden get(..) method; it inserts its encodable members in the map
     * contained by the io_oEncoded field.
     *
     * @param io_oEncoded a EncodedFormat representing this CSASN1RecipientKeyIdentifier member name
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
                // The map is built only when oMech is not null. The members are written in both
                // cases.
                super.buildMap();
            }
            // The title is reset before each member so all three are written under this object's
            // name. An exception is logged and not rethrown, so later members may be missing from
            // io_oEncoded.
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.subjectkeyidentifier.get(io_oEncoded,oMech,"subjectkeyidentifier");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.date.get(io_oEncoded,oMech,"date");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.other.get(io_oEncoded,oMech,"other");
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
     * @param io_oEncoded a EncodedFormat representing this CSASN1RecipientKeyIdentifier member name
     * and value; optionally, it may contain other map(s) of members.
     * @param oMech In memory mechanism implemented by the store file.
     */
    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
        try
        {
            // Members are read in the order and under the names get uses. A failure stops the
            // remaining ones silently.
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.subjectkeyidentifier.set(io_oEncoded,oMech,"subjectkeyidentifier");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.date.set(io_oEncoded,oMech,"date");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.other.set(io_oEncoded,oMech,"other");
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
