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

//****************************************************************************
//****************************************************************************

/**
 * This class presents an ASN1 Choice element.
 * <p>
 */

public class CSASN1KeyAgreeRecipientIdentifier extends CSASN1Choice
{
    //************************************************************************
    // Variables
    //************************************************************************
    
    //************************************************************************
    // Storage variables
    //************************************************************************
    @TagName
    public CSASN1Item<CSASN1IssuerAndSerialNumber> issuerandserialnumber =
            new CSASN1Item<CSASN1IssuerAndSerialNumber>(CSASN1IssuerAndSerialNumber.class, 0, CSASN1Item.strNull);

    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1RecipientKeyIdentifier>> rkeyid =
            new CSASN1Item<CSASN1Tagged<CSASN1RecipientKeyIdentifier>>(CSASN1Tagged.class, 128, 0x0, 0, true, CSASN1RecipientKeyIdentifier.class, 0, CSASN1Item.strNull);


    //************************************************************************
    // Constructors/Destructors
    //************************************************************************
    
    //************************************************************************
    /**
     * Default constructor for the CSASN1KeyAgreeRecipientIdentifier class. Object should be set with the set() method.
     * <p>
     * @see set
     */
    
    public CSASN1KeyAgreeRecipientIdentifier()
    {
        super();
        // The title used by get() and set() before each alternative.
        nameOfIdentifier = "KeyAgreeRecipientIdentifier";
    };

    //************************************************************************
    /**
     * Copy constructor for the CSASN1KeyAgreeRecipientIdentifier class - does memberwise copy. 
     * <p>
     * @see copy
     */    

    public CSASN1KeyAgreeRecipientIdentifier(
            CSASN1KeyAgreeRecipientIdentifier in_copy) // Object to copy
    {
        super(in_copy);

        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1KeyAgreeRecipientIdentifier()");
        
        try {
            nameOfIdentifier = "KeyAgreeRecipientIdentifier";
        
            // Both alternatives are shared with in_copy by reference, whichever one holds data.
            issuerandserialnumber = in_copy.issuerandserialnumber;
            rkeyid = in_copy.rkeyid;
        }
        catch(Exception ex){
            Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }  
    
    //************************************************************************
    // Methods
    //************************************************************************
    
    //************************************************************************
    /**
     * Copy method for the CSASN1KeyAgreeRecipientIdentifier class - does memberwise copy. 
     * <p>
     * @param in_copy Object to copy
     */    

    public void
    copy(
            CSASN1KeyAgreeRecipientIdentifier in_copy)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        
        // The parent copy runs first, then both alternative references are shared with in_copy.
        super.copy(in_copy);

        // Do the object specific copying after this
        issuerandserialnumber = in_copy.issuerandserialnumber;
        rkeyid = in_copy.rkeyid;
    }
  
    //************************************************************************
    /**
     * Makes the byte contents of the CSASN1KeyAgreeRecipientIdentifier object
     * by adding each alternative to the contents.
     * <p>
     * @param in_er Encoding rules to use.
     * @return boolean true if no error, false otherwise
     * @throws CSASN1Exception signals encoding error.
     * @see decodeContents
     */
    
    public boolean
    makeContents(byte in_er)
            throws CSASN1Exception
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
        
        // Encode the alternatives in order
        try {
            // Both alternatives go through addToContents in this order. The first that returns
            // false ends encoding, and rkeyid is then not added.
            if( !addToContents(issuerandserialnumber,in_er)) return false;
            if( !addToContents(rkeyid,in_er)) return false;
        }
        catch(CSASN1Exception ex) {
            // A CSASN1Exception is rethrown unchanged. Anything else is logged and wrapped with
            // code 999.
            throw ex;   
        }
        catch(Exception ex){
            Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
            
            throw new CSASN1Exception(
                    (long)999,
                    this.getClass().getCanonicalName(),
                    "unknow exception",
                    ex);
        }
                
        return true;
    }
    
    //************************************************************************
    /**
     * Decodes the byte contents of the CSASN1KeyAgreeRecipientIdentifier object
     * into the alternative matching the current tag.
     * <p>
     * @param in_er Encoding rules to use.
     * @return boolean false if there are no contents, otherwise the result of
     *          decoding the matching alternative, or true if none matches
     * @throws CSASN1Exception signals decoding error
     * @see makeContents
     */
    
    public boolean
    decodeContents(byte in_er)
            throws CSASN1Exception
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
        
        // Empty contents return false, and no alternative is examined.
        if (contents.size() <= 0) return false;
        
        // issuerandserialnumber is tested first, and only the first alternative whose class type
        // and tag number both match is decoded. Its result becomes the return value.
        try {
            // Pick the alternative whose class type and tag number match

            if((classType    == issuerandserialnumber.getClassType()) &&
                 (tagNumber   == issuerandserialnumber.getTagNumber()))
                return super.decodeFromContents(issuerandserialnumber,in_er);  
            else if((classType    == rkeyid.getClassType()) &&
                       (tagNumber   == rkeyid.getTagNumber()))
                return super.decodeFromContents(rkeyid,in_er);            

            // We did not get either one.
        }
        catch(CSASN1Exception ex) {
            // Only CSASN1Exception is caught here, so any other exception leaves this method as
            // thrown.
            throw ex;   
        }
        
        // Reached when neither alternative matches the current tag. It returns true with neither
        // item decoded.
        return true;
    }

    //************************************************************************
    /**
     * Specialized method to place data in an EncodedFormat object.
     *
     * @param io_oEncoded output EncodedFormat object
     * @param oMech POMechanism to use for additional processing.
     *          With a non-null value, the buildMap method is called.
     * @see set
     */

    public void
    get(
            EncodedFormat io_oEncoded,       // output object
            POMechanism     oMech       // security mechanism
            )
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
        
        try {
            if (oMech != null) super.buildMap();

            // Both alternatives are written, each under this element's title, whichever one was
            // decoded. The labels match those read in set().
            io_oEncoded.setTitle(getNameOfIdentifier());
            
            issuerandserialnumber.get(io_oEncoded,oMech,"issuerandserialnumber");

            io_oEncoded.setTitle(getNameOfIdentifier());

            rkeyid.get(io_oEncoded,oMech,"rkeyid");

        }
        catch(Exception ex){
            // Exceptions are logged and swallowed, and output may stop after the first
            // alternative.
            Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
        }
    }
    
    //************************************************************************
    /**
     * Specialized method to pick up data from an EncodedFormat object.
     *
     * @param io_oEncoded input EncodedFormat object
     * @param oMech POMechanism to use for additional processing.
     * @see get
     */

    public void
    set(
            EncodedFormat io_oEncoded,       // input object
            POMechanism     oMech       // security mechanism
            )
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
        
        try {
            // Both alternatives are read in the same order and under the same labels that get()
            // writes.
            io_oEncoded.setTitle(getNameOfIdentifier());
            
            issuerandserialnumber.set(io_oEncoded,oMech,"issuerandserialnumber");

            io_oEncoded.setTitle(getNameOfIdentifier());

            rkeyid.set(io_oEncoded,oMech,"rkeyid");
        }
        catch(Exception ex){
            // Exceptions are logged and swallowed, so issuerandserialnumber may be set while
            // rkeyid is not.
            Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
        }

    }
    
    //************************************************************************
    /**
     * Clone method delegating to the parent implementation.
     * <p>
     * @return Object cloned object
     * @see clone in parent classes
     */
    
    public Object 
    clone() throws CloneNotSupportedException {
        
        // The cast throws ClassCastException if the parent clone returns any other type.
        return (CSASN1KeyAgreeRecipientIdentifier) super.clone();
    }    
}
//****************************************************************************
//****************************************************************************
