package com.cs.asn1.cms;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1GeneralizedTime;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1OctetString;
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

public class CSASN1KEKIdentifier extends CSASN1Sequence
{
    //************************************************************************
    // Variables
    //************************************************************************
    
    //************************************************************************
    // Storage variables
    //************************************************************************
    @TagName
    public CSASN1Item<CSASN1OctetString> keyidentifier =
            new CSASN1Item<CSASN1OctetString>(CSASN1OctetString.class, 0, CSASN1Item.strNull);

    @TagName
    public CSASN1Item<CSASN1GeneralizedTime> date =
            new CSASN1Item<CSASN1GeneralizedTime>(CSASN1GeneralizedTime.class, 1, CSASN1Item.strNull);

    @TagName
    public CSASN1Item<CSASN1OtherKeyAttribute> other =
            new CSASN1Item<CSASN1OtherKeyAttribute>(CSASN1OtherKeyAttribute.class, 1, CSASN1Item.strNull);

    //************************************************************************
    // Constructors/Destructors
    //************************************************************************
    
    //************************************************************************
    /**
     * Default constructor for the CSASN1KEKIdentifier class. Object should be set with the set() method.
     * <p>
     * @see set
     */
    
    public CSASN1KEKIdentifier()
    {
        super();
        // Used as the title before each component in get() and set().
        nameOfIdentifier = "KEKIdentifier";
    };

    //************************************************************************
    /**
     * Copy constructor for the CSASN1KEKIdentifier class - does memberwise copy. 
     * <p>
     * @see copy
     */    

    public CSASN1KEKIdentifier(
            CSASN1KEKIdentifier in_copy) // Object to copy
    {
        super(in_copy);

        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1KEKIdentifier()");
        
        try {
            nameOfIdentifier = "KEKIdentifier";
        
            // Reference assignment of all three items, so this object and in_copy share
            // keyidentifier, date and other from here on.
            keyidentifier = in_copy.keyidentifier;
            date = in_copy.date;
            other = in_copy.other;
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
     * Copy method for the CSASN1KEKIdentifier class - does memberwise copy. 
     * <p>
     * @param in_copy Object to copy
     */    

    public void
    copy(
            CSASN1KEKIdentifier in_copy)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        
        // The parent copy runs before the items are shared, in the same order as the copy
        // constructor.
        super.copy(in_copy);

        // Do the object specific copying after this
        keyidentifier = in_copy.keyidentifier;
        date = in_copy.date;
        other = in_copy.other;
    }
  
    //************************************************************************
    /**
     * Makes the byte contents of the CSASN1KEKIdentifier object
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
            // The order keyidentifier, date, other must match decodeContents. Encoding stops at
            // the first component returning false, and later components are not added.
            if( !addToContents(keyidentifier,in_er)) return false;
            if( !addToContents(date,in_er)) return false;
            if( !addToContents(other,in_er)) return false;
        }
        catch(CSASN1Exception ex) {
            // A CSASN1Exception is rethrown as is. Any other exception is logged at FATAL and
            // wrapped with code 999.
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
     * Decodes the byte contents of the CSASN1KEKIdentifier object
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
        
        // With empty contents nothing is decoded and false is returned.
        if (contents.size() <= 0) return false;
        
        try {
            // Decode the components in order
            
            decodeFromContents(keyidentifier,in_er);
            decodeFromContents(date,in_er);
            decodeFromContents(other,in_er);
        }
        catch(CSASN1Exception ex) {
            throw ex;   
        }
        
        // True means all three decode calls returned without an exception.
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

            // The title is reset to this element's name before every component. The label strings
            // match those in set(), so a rename must be made in both.
            io_oEncoded.setTitle(getNameOfIdentifier());
            
            keyidentifier.get(io_oEncoded,oMech,"keyidentifier");

            io_oEncoded.setTitle(getNameOfIdentifier());

            date.get(io_oEncoded,oMech,"date");

            io_oEncoded.setTitle(getNameOfIdentifier());

            other.get(io_oEncoded,oMech,"other");
        }
        catch(Exception ex){
            // Exceptions are only logged, and the caller gets no signal that io_oEncoded may be
            // incomplete.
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
            // Unlike get(), buildMap is never called here, whatever oMech is.
            io_oEncoded.setTitle(getNameOfIdentifier());
            
            keyidentifier.set(io_oEncoded,oMech,"keyidentifier");

            io_oEncoded.setTitle(getNameOfIdentifier());

            date.set(io_oEncoded,oMech,"date");

            io_oEncoded.setTitle(getNameOfIdentifier());

            other.set(io_oEncoded,oMech,"other");
        }
        catch(Exception ex){
            // Exceptions are only logged, and items set before the failure keep their new values.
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
        
        // The cast fails with ClassCastException if the parent clone returns another type.
        return (CSASN1KEKIdentifier) super.clone();
    }    

}
//****************************************************************************
//****************************************************************************
