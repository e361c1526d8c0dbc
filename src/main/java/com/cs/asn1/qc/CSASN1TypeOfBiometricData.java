/*
 * Models the TypeOfBiometricData CHOICE, holding both alternatives, the predefined integer and an
 * object identifier, as CSASN1Item fields. decodeContents picks the alternative whose class type
 * and tag number match this node's tag and decodes only that one. makeContents passes both
 * alternatives to addToContents in turn. get and set handle both alternatives by name under the
 * choice's title, and copies share the item objects.
 */
package com.cs.asn1.qc;

import com.cs.asn1.CSASN1Choice;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1ObjectIdentifier;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/*******************************************************************************
 * TypeOfBiometricData ::= CHOICE {  
 *    predefinedBiometricType PredefinedBiometricType,  
 *    biometricDataOid        OBJECT IDENTIFIER  
 * }  
 */
public class CSASN1TypeOfBiometricData
        extends CSASN1Choice
{
    /**
     * Both alternatives always exist as items; which one holds data after decoding depends on the
     * tag matched in decodeContents.
     */
    @TagName
    public CSASN1Item<CSASN1PredefinedBiometricType> predefinedBiometricType 
            = new CSASN1Item(CSASN1PredefinedBiometricType.class,0, CSASN1Item.strNull);
    @TagName
    public CSASN1Item<CSASN1ObjectIdentifier> biometricDataOid 
            = new CSASN1Item(CSASN1ObjectIdentifier.class,0, CSASN1Item.strNull);
            
    
/* Constructors ***************************************************************/        
    public CSASN1TypeOfBiometricData()
    {    
        nameOfIdentifier = "TypeOfBiometricData";
    }
    /** Creates a new instance of CSASN1TypeOfBiometricData */
    public CSASN1TypeOfBiometricData(CSASN1TypeOfBiometricData in_copy)
    {
        super(in_copy);
        Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1TypeOfBiometricData()");
        try
        {
            nameOfIdentifier = "TypeOfBiometricData";
            // Items are shared with in_copy rather than duplicated.
            predefinedBiometricType     = in_copy.predefinedBiometricType;
            biometricDataOid            = in_copy.biometricDataOid;
        } 
        catch(Exception ex) 
        {
            Logger.getLogger(getClass()).log(Level.FATAL,"constructor()", ex);
        }        
    }
/* end - Constructors *********************************************************/    
/******************** public Methods ******************************************/
    public void copy(CSASN1TypeOfBiometricData in_copy)
    {
        Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
        super.copy(in_copy);
        
        predefinedBiometricType = in_copy.predefinedBiometricType;
        biometricDataOid = in_copy.biometricDataOid;
    }

    @Override
    public boolean makeContents(byte in_er)
            throws CSASN1Exception
    {
        Logger.getLogger(getClass()).log(Level.DEBUG,"makeContents()");
        
        try
        {
            // Both alternatives go to addToContents, predefined first; if that call returns false,
            // biometricDataOid is never tried.
            if(!addToContents(predefinedBiometricType, in_er))
                return false;
            if(!addToContents(biometricDataOid, in_er))
                return false;
        }
        catch(CSASN1Exception ex) {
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
            if(contents.size() <= 0) {
                // Empty contents give false and leave both alternatives unchanged.
                return false;
            }
            // The alternative is chosen by comparing this node's decoded class type and tag number
            // with each item's; for example, if they match biometricDataOid, only that item is
            // decoded and predefinedBiometricType keeps whatever value it held before.
            if(classType == predefinedBiometricType.getClassType() &&
               tagNumber == predefinedBiometricType.getTagNumber()) {
                return super.decodeFromContents(predefinedBiometricType, in_er);
            } else if(classType == biometricDataOid.getClassType() &&
               tagNumber == biometricDataOid.getTagNumber()) {
                return super.decodeFromContents(biometricDataOid, in_er);
            } else {
                // A tag matching neither alternative still returns true, and nothing is decoded.
                return true;
            }
        }
        catch(CSASN1Exception ex) {
            // Only CSASN1Exception is caught here; any other exception passes to the caller
            // unwrapped.
            throw ex;
        }
    }    

    @Override
    public void get(EncodedFormat io_oEncoded,
              POMechanism oMech) 
    {
    	String lName;
    	
    	Logger.getLogger(getClass()).log(Level.DEBUG,"get(oMech)");
    	try
    	{
    	    // The map is built only when a mechanism is given; set never builds it.
    	    if (oMech != null)
    	        super.buildMap(); // TODO: deveria ser feito na factory
            
            lName = "predefinedBiometricType";
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            predefinedBiometricType.get(io_oEncoded, oMech, lName);
            
            lName = "biometricDataOid";
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            biometricDataOid.get(io_oEncoded, oMech, lName);
            // The title is set once more after the last alternative, so io_oEncoded ends with the
            // choice's identifier as its title.
            io_oEncoded.setTitle(this.getNameOfIdentifier());
    	}
    	catch(Exception ex) { Logger.getLogger(getClass()).log(Level.FATAL,"get()",ex); }
    }

    @Override
    public void set(EncodedFormat io_oEncoded,
              POMechanism oMech) 
    {
    	String lName;
    	
    	Logger.getLogger(getClass()).log(Level.DEBUG,"set()");
    	
    	try 
    	{
            lName = "predefinedBiometricType";
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            predefinedBiometricType.set(io_oEncoded, oMech, lName);
            
            lName = "biometricDataOid";
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            biometricDataOid.set(io_oEncoded, oMech, lName);
            io_oEncoded.setTitle(this.getNameOfIdentifier());
    	} 
    	catch(Exception ex) { Logger.getLogger(getClass()).log(Level.FATAL,"set()",ex); }
    }

    @Override
    public Object clone() 
            throws CloneNotSupportedException 
    {
        return super.clone();
    }
}
