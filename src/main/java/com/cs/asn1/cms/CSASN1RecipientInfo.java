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
 *   RecipientInfo ::= CHOICE {
 *           ktri KeyTransRecipientInfo,
 *           kari [1] KeyAgreeRecipientInfo,
 *           kekri [2] KEKRecipientInfo,
 *           pwri [3] PasswordRecipientinfo,
 *           ori [4] OtherRecipientInfo }
 */
public class CSASN1RecipientInfo extends CSASN1Choice
{
    /**
     * The only untagged alternative. Its item gets no class or tag arguments, matching ktri in the
     * definition above.
     */
    @TagName
    public CSASN1Item<CSASN1KeyTransRecipientInfo> ktri = new CSASN1Item<CSASN1KeyTransRecipientInfo>(
    CSASN1KeyTransRecipientInfo.class, 0, CSASN1Item.strNull);
    /**
     * 128 is 0x80, the context-specific class bits of an X.690 identifier octet. The third
     * argument, 1 here and 2, 3 and 4 below, is the tag number from the definition. These tag
     * numbers must stay distinct, because decodeContents tells the alternatives apart only by
     * class type and tag number.
     */
    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1KeyAgreeRecipientInfo>> kari = new CSASN1Item<>(
    CSASN1Tagged.class, 128, 0, 1, false,
    CSASN1KeyAgreeRecipientInfo.class, 0, CSASN1Item.strNull);
    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1KEKRecipientInfo>> kekri = new CSASN1Item<>(
    CSASN1Tagged.class, 128, 0, 2, false,
    CSASN1KEKRecipientInfo.class, 0, CSASN1Item.strNull);
    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1PasswordRecipientInfo>> pwri = new CSASN1Item<>(
    CSASN1Tagged.class, 128, 0, 3, false,
    CSASN1PasswordRecipientInfo.class, 0, CSASN1Item.strNull);
    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1OtherRecipientInfo>> ori = new CSASN1Item<>(
    CSASN1Tagged.class, 128, 0, 4, false,
    CSASN1OtherRecipientInfo.class, 0, CSASN1Item.strNull);

    /***************************************************************************
     * Default Constructor.
     */
    public CSASN1RecipientInfo()
    {
        super();
        this.nameOfIdentifier = "RecipientInfo";
    }

    /***************************************************************************
     * Explicit constructor: make an identical copy of the source object
     * and assign it to the new object.
     * @param in_copy the source object.
     */
    public CSASN1RecipientInfo(CSASN1RecipientInfo in_copy)
    {
        // super(in_copy) runs first. All five members are then assigned by reference, so this
        // object shares its item instances with in_copy rather than holding copies.
        super(in_copy);
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1RecipientInfo()");
        try
        {
            this.nameOfIdentifier = "RecipientInfo";
            this.ktri = in_copy.ktri;
            this.kari = in_copy.kari;
            this.kekri = in_copy.kekri;
            this.pwri = in_copy.pwri;
            this.ori = in_copy.ori;
        }
        catch(Exception ex)
        {
            // The failure is only logged, so the constructor returns normally even if some members
            // were not assigned.
            Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }

    /***************************************************************************
     * Explicit copy method: make an identical copy of the source object
     * and assigns it to the new object.
     * @param in_copy the source CSASN1RecipientInfo object.
     */
    public void copy(CSASN1RecipientInfo in_copy)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        // After this call both objects refer to the same five item instances.
        super.copy(in_copy);
        this.ktri = in_copy.ktri;
        this.kari = in_copy.kari;
        this.kekri = in_copy.kekri;
        this.pwri = in_copy.pwri;
        this.ori = in_copy.ori;
    }

    /***************************************************************************
     * Overridden method which builds
     * the contents from the the ktri then the
     * kari, kekri, pwri and ori if present to the contents
     * list; next, the encoded role is applied to them if needed.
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
            // Members are appended in declaration order, ktri first. The first one addToContents
            // rejects ends the build with false, leaving the members before it in contents.
            if(!this.addToContents(this.ktri, in_er))  return false;
            if(!this.addToContents(this.kari, in_er))  return false;
            if(!this.addToContents(this.kekri, in_er))  return false;
            if(!this.addToContents(this.pwri, in_er))  return false;
            if(!this.addToContents(this.ori, in_er))  return false;
        }
        catch(CSASN1Exception ex)
        {
            // Encoding errors are rethrown as they are. Anything else is logged and wrapped with
            // code 999.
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
     * the alternative (ktri, kari, kekri, pwri or ori) whose
     * class type and tag number match this object's.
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
            // An empty contents list yields false before any alternative is compared.
            if (this.contents.size() <= 0)
            {
                return false;
            }

            // The first alternative whose class type and tag number equal this object's is
            // decoded. The checks run from ktri to ori, so that order decides if two items ever
            // report the same pair.
            if((this.classType == this.ktri.getClassType()) && (this.tagNumber == this.ktri.getTagNumber() ))
            {
                return super.decodeFromContents(this.ktri, in_er);
            }
            else if((this.classType == this.kari.getClassType()) && (this.tagNumber == this.kari.getTagNumber() ))
            {
                return super.decodeFromContents(this.kari, in_er);
            }
            else if((this.classType == this.kekri.getClassType()) && (this.tagNumber == this.kekri.getTagNumber() ))
            {
                return super.decodeFromContents(this.kekri, in_er);
            }
            else if((this.classType == this.pwri.getClassType()) && (this.tagNumber == this.pwri.getTagNumber() ))
            {
                return super.decodeFromContents(this.pwri, in_er);
            }
            else if((this.classType == this.ori.getClassType()) && (this.tagNumber == this.ori.getTagNumber() ))
            {
                return super.decodeFromContents(this.ori, in_er);
            }
        }
        catch(CSASN1Exception ex)
        {
            throw ex;
        }
        // Also returned when no alternative matches, in which case nothing was decoded. Only
        // CSASN1Exception is caught, so other exceptions leave this method unwrapped.
        return true;
    }

    /***************************************************************************
     * Overridden get(..) method; it inserts its encodable members in the map
     * contained by the io_oEncoded field.
     *
     * @param io_oEncoded a EncodedFormat representing this CSASN1RecipientInfo member name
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
                // buildMap runs only for a non-null mechanism. The members are written either way.
                super.buildMap();
            }
            // The title is set again before every member so each one lands under this object's
            // name. A failure is logged and swallowed, leaving io_oEncoded holding only the
            // members written before it.
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.ktri.get(io_oEncoded,oMech,"ktri");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.kari.get(io_oEncoded,oMech,"kari");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.kekri.get(io_oEncoded,oMech,"kekri");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.pwri.get(io_oEncoded,oMech,"pwri");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.ori.get(io_oEncoded,oMech,"ori");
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
     * @param io_oEncoded a EncodedFormat representing this CSASN1RecipientInfo member name
     * and value; optionally, it may contain other map(s) of members.
     * @param oMech In memory mechanism implemented by the store file.
     */
    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
        try
        {
            // Members are read back in the same order and with the same names that get writes,
            // with the title reset each time.
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.ktri.set(io_oEncoded,oMech,"ktri");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.kari.set(io_oEncoded,oMech,"kari");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.kekri.set(io_oEncoded,oMech,"kekri");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.pwri.set(io_oEncoded,oMech,"pwri");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.ori.set(io_oEncoded,oMech,"ori");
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
