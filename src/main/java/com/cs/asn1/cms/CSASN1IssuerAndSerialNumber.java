package com.cs.asn1.cms;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1CertificateSerialNumber;
import com.cs.asn1.pkix.CSASN1Name;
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

public class CSASN1IssuerAndSerialNumber extends CSASN1Sequence
{
    //************************************************************************
    // Variables
    //************************************************************************
    
    //************************************************************************
    // Storage variables
    //************************************************************************
    @TagName
    public CSASN1Item<CSASN1Name> issuer =
            new CSASN1Item<CSASN1Name>(CSASN1Name.class, 0, CSASN1Item.strNull);

    @TagName
    public CSASN1Item<CSASN1CertificateSerialNumber> serialnumber =
            new CSASN1Item<CSASN1CertificateSerialNumber>(CSASN1CertificateSerialNumber.class, 0, CSASN1Item.strNull);

    //************************************************************************
    // Constructors/Destructors
    //************************************************************************
    
    //************************************************************************
    /**
     * Default constructor for the CSASN1IssuerAndSerialNumber class. Object should be set with the set() method.
     * <p>
     * @see set
     */
    
    public CSASN1IssuerAndSerialNumber()
    {
        super();
        // This name is the title set before each component in get() and set(), so renaming it
        // changes the section both methods use.
        nameOfIdentifier = "IssuerAndSerialNumber";
    };

    //************************************************************************
    /**
     * Copy constructor for the CSASN1IssuerAndSerialNumber class - does memberwise copy. 
     * <p>
     * @see copy
     */    

    public CSASN1IssuerAndSerialNumber(
            CSASN1IssuerAndSerialNumber in_copy) // Object to copy
    {
        super(in_copy);

        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1IssuerAndSerialNumber()");
        
        try {
            nameOfIdentifier = "IssuerAndSerialNumber";
            
            // Plain reference assignment, so both objects share the same item instances and a
            // change made through one is seen through the other.
            issuer = in_copy.issuer;
            serialnumber = in_copy.serialnumber;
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
     * Copy method for the CSASN1IssuerAndSerialNumber class - does memberwise copy. 
     * <p>
     * @param in_copy Object to copy
     */    

    public void
    copy(
            CSASN1IssuerAndSerialNumber in_copy)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        
        // The parent copy runs first. The component references are then shared with in_copy, as in
        // the copy constructor.
        super.copy(in_copy);

        // Do the object specific copying after this
        issuer = in_copy.issuer;
        serialnumber = in_copy.serialnumber;
    }
  
    //************************************************************************
    /**
     * Makes the byte contents of the CSASN1IssuerAndSerialNumber object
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
            // The components are added in this order, and decodeContents reads them back in the
            // same order. The first one that returns false stops encoding, and serialnumber is
            // then not added.
            if( !addToContents(issuer,in_er)) return false;
            if( !addToContents(serialnumber,in_er)) return false;
        }
        catch(CSASN1Exception ex) {
            // Encoding errors pass through unchanged. Anything else is logged and wrapped with
            // code 999, so callers only ever see CSASN1Exception.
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
     * Decodes the byte contents of the CSASN1IssuerAndSerialNumber object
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
        
        // Empty contents return false before either item is touched.
        if (contents.size() <= 0) return false;
        
        try {
            // Decode the components in order
            
            decodeFromContents(issuer,in_er);
            decodeFromContents(serialnumber,in_er);
        }
        catch(CSASN1Exception ex) {
            throw ex;   
        }
        
        // Returns true whenever both decode calls finish without throwing.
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

            // The title is set again before each component. Each label here matches the one set()
            // reads, so the two methods must add or rename components together.
            io_oEncoded.setTitle(getNameOfIdentifier());
            
            issuer.get(io_oEncoded,oMech,"issuer");

            io_oEncoded.setTitle(getNameOfIdentifier());

            serialnumber.get(io_oEncoded,oMech,"serialnumber");
        }
        catch(Exception ex){
            // Failures are logged and swallowed, and io_oEncoded may hold only the components
            // written before the failure.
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
            
            issuer.set(io_oEncoded,oMech,"issuer");

            io_oEncoded.setTitle(getNameOfIdentifier());

            serialnumber.set(io_oEncoded,oMech,"serialnumber");
        }
        catch(Exception ex){
            // Failures are logged and swallowed, and components set before the failure keep their
            // new values.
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
        
        // The cast throws ClassCastException unless the parent clone returns an object of this
        // runtime type.
        return (CSASN1IssuerAndSerialNumber) super.clone();
    }    

}
//****************************************************************************
//****************************************************************************
