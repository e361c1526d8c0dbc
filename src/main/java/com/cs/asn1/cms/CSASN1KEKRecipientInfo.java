package com.cs.asn1.cms;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

//****************************************************************************
//****************************************************************************

/**
 * This class presents an ASN1 Sequence element.
 * <p>
 */

public class CSASN1KEKRecipientInfo extends CSASN1Sequence
{
    //************************************************************************
    // Variables
    //************************************************************************
    
    //************************************************************************
    // Storage variables
    //************************************************************************
    @TagName
    public CSASN1Item<CSASN1CMSVersion> version =
            new CSASN1Item<CSASN1CMSVersion>(CSASN1CMSVersion.class, 0, CSASN1Item.strNull);

    @TagName
    public CSASN1Item<CSASN1KEKIdentifier> kekid =
            new CSASN1Item<CSASN1KEKIdentifier>(CSASN1KEKIdentifier.class, 0, CSASN1Item.strNull);

    @TagName
    public CSASN1Item<CSASN1KeyEncryptionAlgorithmIdentifier> keyencryptionalgorithm =
            new CSASN1Item<CSASN1KeyEncryptionAlgorithmIdentifier>(CSASN1KeyEncryptionAlgorithmIdentifier.class, 0, CSASN1Item.strNull);

    @TagName
    public CSASN1Item<CSASN1CMSEncryptedKey> encryptedkey =
            new CSASN1Item<CSASN1CMSEncryptedKey>(CSASN1CMSEncryptedKey.class, 0, CSASN1Item.strNull);

    //************************************************************************
    // Constructors/Destructors
    //************************************************************************
    
    //************************************************************************
    /**
     * Default constructor for the CSASN1KEKRecipientInfo class. Object should be set with the set() method.
     * <p>
     * @see set
     */
    
    public CSASN1KEKRecipientInfo()
    {
        super();
        // This name is written as the title before each of the four components in get() and set().
        nameOfIdentifier = "KEKRecipientInfo";
    };

    //************************************************************************
    /**
     * Copy constructor for the CSASN1KEKRecipientInfo class - does memberwise copy. 
     * <p>
     * @see copy
     */    

    public CSASN1KEKRecipientInfo(
            CSASN1KEKRecipientInfo in_copy) // Object to copy
    {
        super(in_copy);

        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1KEKRecipientInfo()");
        
        try {
            nameOfIdentifier = "KEKRecipientInfo";
            
            // Reference assignment, so the four items are shared with in_copy rather than
            // duplicated.
            version = in_copy.version;
            kekid = in_copy.kekid;
            keyencryptionalgorithm = in_copy.keyencryptionalgorithm;
            encryptedkey = in_copy.encryptedkey;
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
     * Copy method for the CSASN1KEKRecipientInfo class - does memberwise copy. 
     * <p>
     * @param in_copy Object to copy
     */    

    public void
    copy(
            CSASN1KEKRecipientInfo in_copy)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        
        // The parent state is copied first, then the four item references are shared with in_copy.
        super.copy(in_copy);

        // Do the object specific copying after this
        version = in_copy.version;
        kekid = in_copy.kekid;
        keyencryptionalgorithm = in_copy.keyencryptionalgorithm;
        encryptedkey = in_copy.encryptedkey;
    }
  
    //************************************************************************
    /**
     * Makes the byte contents of the CSASN1KEKRecipientInfo object
     * by adding each component to the contents.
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
        
        // Encode the components in order
        try {
            // The order version, kekid, keyencryptionalgorithm, encryptedkey must stay the same as
            // in decodeContents. Encoding stops at the first component returning false, leaving
            // the rest unadded.
            if( !addToContents(version,in_er)) return false;
            if( !addToContents(kekid,in_er)) return false;
            if( !addToContents(keyencryptionalgorithm,in_er)) return false;
            if( !addToContents(encryptedkey,in_er)) return false;
        }
        catch(CSASN1Exception ex) {
            // Encoding errors keep their own code. Other exceptions are logged and rethrown as
            // CSASN1Exception with code 999.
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
     * Decodes the byte contents of the CSASN1KEKRecipientInfo object
     * into its components.
     * <p>
     * @param in_er Encoding rules to use.
     * @return boolean true if decoded, false if there are no contents
     * @throws CSASN1Exception signals decoding error
     * @see makeContents
     */
    
    public boolean
    decodeContents(byte in_er)
            throws CSASN1Exception
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
        
        // Empty contents give false, and none of the four items is decoded.
        if (contents.size() <= 0) return false;
        
        try {
            // Decode the components in order
            
            decodeFromContents(version,in_er);
            decodeFromContents(kekid,in_er);
            decodeFromContents(keyencryptionalgorithm,in_er);
            decodeFromContents(encryptedkey,in_er);
        }
        catch(CSASN1Exception ex) {
            throw ex;   
        }
        
        // True only says that all four decode calls completed without throwing.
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
            // buildMap runs only when a mechanism is given. set() never calls it.
            if (oMech != null) super.buildMap();

            // The title is reset before each component, and each label must match the one used in
            // set() for the values to round-trip.
            io_oEncoded.setTitle(getNameOfIdentifier());
            
            version.get(io_oEncoded,oMech,"version");

            io_oEncoded.setTitle(getNameOfIdentifier());

            kekid.get(io_oEncoded,oMech,"kekid");

            io_oEncoded.setTitle(getNameOfIdentifier());

            keyencryptionalgorithm.get(io_oEncoded,oMech,"keyencryptionalgorithm");

            io_oEncoded.setTitle(getNameOfIdentifier());

            encryptedkey.get(io_oEncoded,oMech,"encryptedkey");
        }
        catch(Exception ex){
            // Any exception is logged and swallowed, so io_oEncoded may be partly filled.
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
            io_oEncoded.setTitle(getNameOfIdentifier());
            
            version.set(io_oEncoded,oMech,"version");

            io_oEncoded.setTitle(getNameOfIdentifier());

            kekid.set(io_oEncoded,oMech,"kekid");

            io_oEncoded.setTitle(getNameOfIdentifier());

            keyencryptionalgorithm.set(io_oEncoded,oMech,"keyencryptionalgorithm");

            io_oEncoded.setTitle(getNameOfIdentifier());

            encryptedkey.set(io_oEncoded,oMech,"encryptedkey");
        }
        catch(Exception ex){
            // Any exception is logged and swallowed, so the items already set keep their new
            // values.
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
        
        // Throws ClassCastException unless the parent clone returns this runtime type.
        return (CSASN1KEKRecipientInfo) super.clone();
    }    
}
//****************************************************************************
//****************************************************************************
