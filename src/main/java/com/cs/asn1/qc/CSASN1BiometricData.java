/*
 * Models the BiometricData SEQUENCE as four CSASN1Item fields in schema order. makeContents
 * encodes them in that order and decodeContents reads them back in the same order, passing the
 * in_er byte through to the base-class helpers. get and set move each component to or from an
 * EncodedFormat under the component's own name, with the sequence identifier as the title. The
 * copy constructor and copy assign the item references, so the copy and its source share the same
 * component objects.
 */
package com.cs.asn1.qc;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1IA5String;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1OctetString;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1AlgorithmIdentifier;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * BiometricData ::= SEQUENCE {
 *   typeOfBiometricData TypeOfBiometricData,
 *   hashAlgorithm        AlgorithmIdentifier,
 *   biometricDataHash    OCTETSTRING,
 *   sourceDataUri        IA5String OPTIONAL }
 */
public class CSASN1BiometricData
        extends CSASN1Sequence
{
    /**
     * The four items are declared in the same order that makeContents and decodeContents process
     * them, and that order must follow the ASN.1 definition.
     */
    @TagName
    public CSASN1Item<CSASN1TypeOfBiometricData> typeOfBiometricData 
            = new CSASN1Item(CSASN1TypeOfBiometricData.class,0, CSASN1Item.strNull);
    @TagName
    public CSASN1Item<CSASN1AlgorithmIdentifier> hashAlgorithm 
            = new CSASN1Item(CSASN1AlgorithmIdentifier.class,0, CSASN1Item.strNull);
    @TagName 
    /*  TODO: - specify the length of the biometricDataHas.*/
    public CSASN1Item<CSASN1OctetString> biometricDataHash 
            = new CSASN1Item(CSASN1OctetString.class,0, CSASN1Item.strNull);
    /**
     * Optional in the schema, yet this item is passed to addToContents and decodeFromContents like
     * the others, so how an absent value is handled depends on those helpers and on CSASN1Item.
     */
    @TagName
    public CSASN1Item<CSASN1IA5String> sourceDataUri 
            = new CSASN1Item(CSASN1IA5String.class,0, CSASN1Item.strNull);
    
/* Constructors ***************************************************************/        
    public CSASN1BiometricData()
    {    
        nameOfIdentifier = "BiometricData";
    }
    /** Creates a new instance of CSASN1BiometricData */
    public CSASN1BiometricData(CSASN1BiometricData in_copy)
    {
        // Items are shared rather than duplicated, so changing a component through either object
        // changes it for both.
        super(in_copy);
        Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1BiometricData()");
        try
        {
            nameOfIdentifier = "BiometricData";
            typeOfBiometricData 	= in_copy.typeOfBiometricData;
            hashAlgorithm 		= in_copy.hashAlgorithm;
            biometricDataHash 		= in_copy.biometricDataHash;
            sourceDataUri 		= in_copy.sourceDataUri;
        } 
        catch(Exception ex)
        {
            Logger.getLogger(getClass()).log(Level.FATAL,"constructor()",ex);
        }        
    }
/* end - Constructors *********************************************************/    
/******************** public Methods ******************************************/
    public void copy(CSASN1BiometricData in_copy)
    {
        Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
        super.copy(in_copy);
        typeOfBiometricData 	= in_copy.typeOfBiometricData;
        hashAlgorithm 		= in_copy.hashAlgorithm;
        biometricDataHash 	= in_copy.biometricDataHash;
        sourceDataUri 		= in_copy.sourceDataUri;
    }

    @Override
    public boolean makeContents(byte in_er)
            throws CSASN1Exception
    {
        Logger.getLogger(getClass()).log(Level.DEBUG,"makeContents()");
        try
        {
            // Returns false at the first component that addToContents rejects, and does not try
            // the components after it.
            if(!addToContents(typeOfBiometricData, in_er))
                return false;
            if(!addToContents(hashAlgorithm, in_er))
                return false;
            if(!addToContents(biometricDataHash, in_er))
                return false;
            if(!addToContents(sourceDataUri, in_er))
                return false;
        }
        catch(CSASN1Exception ex) {
            // CSASN1Exception is rethrown unchanged so that only unexpected exceptions are logged
            // and wrapped with code 999.
            throw ex;
        }
        catch(Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL,"makeContents()",ex);
            throw new CSASN1Exception(999L,
                    getClass().getCanonicalName(), 
                    "unknow exception", 
                    ex);
        }
        return true;
    }

    @Override
    public boolean decodeContents(byte in_er)
            throws CSASN1Exception
    {
        Logger.getLogger(getClass()).log(Level.DEBUG,"decodeContents()");
        try
        {
            // Empty contents give false before any component is touched, so the fields keep their
            // previous values.
            if(contents.size() <= 0) {
                return false;
            }
            // The results of decodeFromContents are ignored, so only an exception reports a failed
            // component and the method otherwise returns true.
            decodeFromContents(typeOfBiometricData, in_er);
            decodeFromContents(hashAlgorithm, in_er);
            decodeFromContents(biometricDataHash, in_er);
            decodeFromContents(sourceDataUri, in_er);
        }
        catch(CSASN1Exception ex) {
            throw ex;
        }
        return true;
    }    

    @Override
    public void get(EncodedFormat io_oEncoded,
              POMechanism oMech) 
    {
    	String lName;
    	
    	Logger.getLogger(getClass()).log(Level.DEBUG,"get(oMech)");
    	try
    	{
    	    // The map is built only when a mechanism is supplied; with a null mechanism the
    	    // components are written without it.
    	    if (oMech != null)
    	        super.buildMap(); // TODO: deveria ser feito na factory
    	    
            // The title is set again before every component, so each one is written under the
            // sequence identifier no matter what the previous call left in io_oEncoded.
            lName = "typeOfBiometricData";
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            typeOfBiometricData.get(io_oEncoded, oMech, lName);
            
            lName = "hashAlgorithm";
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            hashAlgorithm.get(io_oEncoded, oMech, lName);
            
            lName = "biometricDataHash";
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            biometricDataHash.get(io_oEncoded, oMech, lName);
            
            lName = "sourceDataUri";
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            sourceDataUri.get(io_oEncoded, oMech, lName);
    	}
    	catch(Exception ex)     
    	{    
    		// Exceptions are logged and swallowed, so a caller gets no signal that only some
    		// components were written.
    		Logger.getLogger(getClass()).log(Level.FATAL,"get()",ex); 
    	}
    }

    @Override
    public void set(EncodedFormat io_oEncoded,
              POMechanism oMech)
    {
    	String lName;
    	
    	Logger.getLogger(getClass()).log(Level.DEBUG,"set()");
    	
    	try 
    	{
            // Unlike get, set never calls buildMap, even when a mechanism is supplied.
            lName = "typeOfBiometricData";
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            typeOfBiometricData.set(io_oEncoded, oMech, lName);
            
            lName = "hashAlgorithm";
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            hashAlgorithm.set(io_oEncoded, oMech, lName);
            
            lName = "biometricDataHash";
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            biometricDataHash.set(io_oEncoded, oMech, lName);
            
            lName = "sourceDataUri";
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            sourceDataUri.set(io_oEncoded, oMech, lName);
    	} 
    	catch(Exception ex) 
    	{ 
    		Logger.getLogger(getClass()).log(Level.FATAL,"set()",ex); 
    	}
    }

    @Override
    public Object clone() 
            throws CloneNotSupportedException 
    {
        // Only the superclass clone runs here, so any sharing of the item fields follows from
        // Object.clone behaviour in the base class.
        return super.clone();
    }
}
