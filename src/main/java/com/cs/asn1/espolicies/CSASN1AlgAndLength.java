package com.cs.asn1.espolicies;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Integer;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1ObjectIdentifier;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 *  See CSASN1SignPol.
 *<p> 
 *  AlgAndLength::= SEQUENCE {
 *  algID OBJECT IDENTIFIER, minKeyLength INTEGER OPTIONAL, other SignPolExtensions
 *  OPTIONAL }
 * <p>
 * 
 */

public class CSASN1AlgAndLength extends CSASN1Sequence {
     
     /**
     * Identifier of the algorithm used to generate the signature algorithm value.
     */
    @TagName
    public CSASN1Item<CSASN1ObjectIdentifier> algid = new  CSASN1Item<CSASN1ObjectIdentifier> (CSASN1ObjectIdentifier.class,0,CSASN1Item.strNull) ;
    
    /**
     * Minimum key length of the signing certificate.
     */
    @TagName
    public CSASN1Item<CSASN1Integer> minkeylength = new CSASN1Item<CSASN1Integer>(CSASN1Integer.class,1,CSASN1Item.strNull) ;

    /**
     * Other extensions.
     */
    @TagName
    public CSASN1Item<CSASN1SignPolExtensions> other  = new CSASN1Item<CSASN1SignPolExtensions> (CSASN1SignPolExtensions.class,1,CSASN1Item.strNull) ;

     /**
     * Constructor. 
     */
    public CSASN1AlgAndLength() {
       super();
       nameOfIdentifier = "AlgAndLength" ;
    }

    /**
     * Constructs a CSASN1AlgAndLength from another one.
     * <p>
     * @param in_copy  The instance to copy in the created object.
     */
    public CSASN1AlgAndLength(CSASN1AlgAndLength in_copy) {
        super(in_copy);
        Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1AlgAndLength()");
        try {
            nameOfIdentifier = "AlgAndLength" ;
            // Items are shared by reference with the source, so a change to a field item through
            // either instance shows in both.
            algid = in_copy.algid ;
            minkeylength = in_copy.minkeylength ;
            other = in_copy.other ;
        }
        catch(Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL,"constructor()",ex);
        }
    }

    /**
     * Copies a CSASN1AlgAndLength into another one.
     * <p>
     * @param in_copy  The instance to copy in the current instance.
     */
    public void copy(CSASN1AlgAndLength in_copy) {
        Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
        super.copy(in_copy);
        // The items are shared the same way as in the copy constructor.
        algid = in_copy.algid ;
        minkeylength = in_copy.minkeylength;
        other = in_copy.other ;
    }

    
    /**
     *  Encodes the value of this instance into the collection of bytes used to contain ASN1 data.
     * <p>
     * @param in_er  The encoding rules used to perform the conversion.
     * @return true on success.
     * @throws com.cs.asn1.CSASN1Exception
     */
    public boolean makeContents(byte in_er) throws CSASN1Exception {
        
        Logger.getLogger(getClass()).log(Level.DEBUG,"makeContents()");

        try {
            // Fields are added in the order of the ASN.1 SEQUENCE, and the first false stops
            // encoding so later fields are left out of the contents.
            if( !addToContents(algid,in_er) ) {return false;}
            if( !addToContents(minkeylength,in_er) ) {return false;}
            if( addToContents(other,in_er) ) {return true;}
            return false;
        }
        catch(CSASN1Exception ex) { throw ex; }
        catch(Exception ex) {
           Logger.getLogger(getClass()).log(Level.FATAL,"makeContents()",ex);
           throw new CSASN1Exception(999L, getClass().getCanonicalName(), "unknow exception", ex);
        }
    }

    /**
     *  Decodes the content of this instance from its collection of bytes used to contain ASN1 data.
     * <p>
     * @param in_er  The encoding rules used to perform the conversion.
     * @return  true on success.
     * @throws com.cs.asn1.CSASN1Exception
     */
    public boolean decodeContents(byte in_er) throws CSASN1Exception {

       Logger.getLogger(getClass()).log(Level.DEBUG,"decodeContents()");

       try {
           // Empty contents return false with every field left as it was.
           if( contents.size() <= 0 ) {return  false;}
           // Decoding must follow the same field order as makeContents, since each call reads on
           // from where the previous one stopped.
           decodeFromContents(algid,in_er);
           decodeFromContents(minkeylength,in_er);
           decodeFromContents(other,in_er);
           return true;
        }
        catch(CSASN1Exception ex) {
            // Only codec errors are caught here, so other runtime exceptions reach the caller
            // unwrapped, unlike in makeContents.
            throw ex;
        }

    }
    
    /**
     *  Returns a Tuple map representation of the current instance CSASN1AlgAndLength.
     * <p>
     * @param io_oEncoded a Tuple map others the corresponding string.
     * @param oMech       a mechanism to use to store the instance CSASN1AlgAndLength.
     * 
     */
    @Override
    public void get(EncodedFormat io_oEncoded,POMechanism oMech) {
        
        Logger.getLogger(getClass()).log(Level.DEBUG,"get(oMech)");    
        try {
            // The map is built only when a storage mechanism is given, but the fields are still
            // written into io_oEncoded without one.
            if ( oMech != null ) {  
                super.buildMap();
            }
            // The title is reset to this sequence's name before each field, so every entry is
            // filed under it whatever the previous call set.
            io_oEncoded.setTitle(getNameOfIdentifier()) ; algid.get(io_oEncoded,oMech,"algid");
            io_oEncoded.setTitle(getNameOfIdentifier()) ; minkeylength.get(io_oEncoded,oMech,"minkeylength");
            io_oEncoded.setTitle(getNameOfIdentifier()) ; other.get(io_oEncoded,oMech,"other");
         }
         catch(Exception ex) {
            // Failures are logged only, and fields written before the failing one stay written.
            Logger.getLogger(getClass()).log(Level.FATAL,"get()",ex);
         }
    }
    
        /**
     *  Initializes each instance variable of the Java instance corresponding
     *  while the Tuple map and the target Java instance have the same properties.
     * <p>
     * @param io_oEncoded a map containing the properties to initialize into the current instance.
     * @param oMech the mechanism used to store the Tuple map.
     */
    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
         Logger.getLogger(getClass()).log(Level.DEBUG,"set()"); 
         try {
            // Fields are read back in the same order and under the same keys that get writes them.
            io_oEncoded.setTitle(getNameOfIdentifier()) ; algid.set(io_oEncoded,oMech,"algid");
           io_oEncoded.setTitle(getNameOfIdentifier()) ;  minkeylength.set(io_oEncoded,oMech,"minkeylength");
           io_oEncoded.setTitle(getNameOfIdentifier()) ;  other.set(io_oEncoded,oMech,"other");
        }
        catch(Exception ex) {
         Logger.getLogger(getClass()).log(Level.FATAL,"set()",ex); 
        } 
    }
    
     /**
     * @return a new object CSASN1AlgAndLength as a copy of this CSASN1AlgAndLength.
     * @throws java.lang.CloneNotSupportedException.
     */
    @Override
    public Object clone() throws CloneNotSupportedException { 
        return super.clone();
    }
    

    
}
