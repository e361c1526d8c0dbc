package com.cs.asn1.espolicies;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * See CSASN1SignPol.
 * <p>
 *  AlgorithmConstraintSet::=SEQUENCE {
 *  signerAlgorithmConstraints [0] IMPLICIT AlgorithmConstraints OPTIONAL, eeCertAlgorithmConstraints [1] IMPLICIT AlgorithmConstraints OPTIONAL, caCertAlgorithmConstraints [2] IMPLICIT AlgorithmConstraints OPTIONAL,
 *  aaCertAlgorithmConstraints [3] IMPLICIT AlgorithmConstraints OPTIONAL, tsaCertAlgorithmConstraints [4] IMPLICIT AlgorithmConstraints OPTIONAL }
 * <p>
 * 
 */
public class CSASN1AlgorithmConstraintSet extends CSASN1Sequence {
     
    /**
     * The Algorithm constraints for the signer.
     */
    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1AlgorithmConstraints>> signeralgorithmconstraints  = new CSASN1Item<CSASN1Tagged<CSASN1AlgorithmConstraints>>(CSASN1Tagged.class,0x80,0,0,false,CSASN1AlgorithmConstraints.class,1,CSASN1Item.strNull);

    /**
     * The Algorithm constraints for EE certificates.
     */
    @TagName
    public  CSASN1Item<CSASN1Tagged<CSASN1AlgorithmConstraints>> eecertalgorithmconstraints  = new CSASN1Item<CSASN1Tagged<CSASN1AlgorithmConstraints>>(CSASN1Tagged.class,0x80,0,1,false,CSASN1AlgorithmConstraints.class,1,CSASN1Item.strNull);

    /**
     * The Algorithm constraints for CA certificates.
     */
    @TagName
    public  CSASN1Item<CSASN1Tagged<CSASN1AlgorithmConstraints>> cacertalgorithmconstraints  = new CSASN1Item<CSASN1Tagged<CSASN1AlgorithmConstraints>>(CSASN1Tagged.class,0x80,0,2,false,CSASN1AlgorithmConstraints.class,1,CSASN1Item.strNull);

    /**
     * The Algorithm constraints for AA certificates.
     */
    @TagName
    public  CSASN1Item<CSASN1Tagged<CSASN1AlgorithmConstraints>> aacertalgorithmconstraints  = new CSASN1Item<CSASN1Tagged<CSASN1AlgorithmConstraints>>(CSASN1Tagged.class,0x80,0,3,false,CSASN1AlgorithmConstraints.class,1,CSASN1Item.strNull);

    /**
     * The Algorithm constraints for time-stamp certificates.
     */
    @TagName
    public  CSASN1Item<CSASN1Tagged<CSASN1AlgorithmConstraints>> tsacertalgorithmconstraints  = new CSASN1Item<CSASN1Tagged<CSASN1AlgorithmConstraints>>(CSASN1Tagged.class,0x80,0,4,false,CSASN1AlgorithmConstraints.class,1,CSASN1Item.strNull);

     /**
     * Constructor. 
     */
    public CSASN1AlgorithmConstraintSet() {
       super();
       nameOfIdentifier = "AlgorithmConstraintSet" ;
    }

    /**
     * Constructs a CSASN1AlgorithmConstraintSet from another one.
     * <p>
     * @param in_copy  The instance to copy in the created object.
     */
    public CSASN1AlgorithmConstraintSet(CSASN1AlgorithmConstraintSet in_copy) {
        super(in_copy);
        Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1AlgorithmConstraintSet()");

        try {
            nameOfIdentifier = "AlgorithmConstraintSet" ;
            // Each of the five items is shared by reference with the source, not duplicated, so a
            // change through either instance shows in both.
            signeralgorithmconstraints = in_copy.signeralgorithmconstraints ;
            eecertalgorithmconstraints =  in_copy.eecertalgorithmconstraints ;
            cacertalgorithmconstraints = in_copy.cacertalgorithmconstraints ;
            aacertalgorithmconstraints = in_copy.aacertalgorithmconstraints ;
            tsacertalgorithmconstraints= in_copy.tsacertalgorithmconstraints ;
        }
        catch(Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL,"constructor()",ex);
        }
    }

    /**
     * Copies a CSASN1AlgorithmConstraintSet into another one.
     * <p>
     * @param in_copy  The instance to copy in the current instance.
     */
    public void copy(CSASN1AlgorithmConstraintSet in_copy) {
        Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
        super.copy(in_copy);
        // The items are shared as in the copy constructor, and this instance's previous items are
        // dropped.
        signeralgorithmconstraints = in_copy.signeralgorithmconstraints ;
        eecertalgorithmconstraints =  in_copy.eecertalgorithmconstraints ;
        cacertalgorithmconstraints = in_copy.cacertalgorithmconstraints ;
        aacertalgorithmconstraints = in_copy.aacertalgorithmconstraints ;
        tsacertalgorithmconstraints= in_copy.tsacertalgorithmconstraints ;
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
            // The five fields are added in the order of their context tags [0] to [4], and each
            // item carries its tag number in its declaration, with 0x80 as the context-specific
            // class bits of the tag. The first false stops encoding and leaves later fields out.
            if( !addToContents(signeralgorithmconstraints,in_er) ) {return false;}
            if( !addToContents(eecertalgorithmconstraints,in_er) ) {return false;}
            if( !addToContents(cacertalgorithmconstraints,in_er) ) {return false;}
            if( !addToContents(aacertalgorithmconstraints,in_er) ) {return false;}
            if( addToContents(tsacertalgorithmconstraints,in_er) ) {return true;}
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
           // Empty contents return false with all five fields left as they were.
           if( contents.size() <= 0 ) {return  false;}
            // Reading must follow the encoding order of tags 0 to 4, since each call continues
            // from where the previous one stopped.
            decodeFromContents(signeralgorithmconstraints,in_er);
            decodeFromContents(eecertalgorithmconstraints,in_er);
            decodeFromContents(cacertalgorithmconstraints,in_er);
            decodeFromContents(aacertalgorithmconstraints,in_er);
            decodeFromContents(tsacertalgorithmconstraints,in_er);
            return true;
        }
        catch(CSASN1Exception ex) {
            // Only codec errors are caught, so other runtime exceptions reach the caller
            // unwrapped, unlike in makeContents.
            throw ex;
        }

    }
        
    
    /**
     *  Returns a Tuple map representation of the current instance CSASN1AlgorithmConstraintSet
     * <p>
     * @param io_oEncoded a Tuple map others the corresponding string.
     * @param oMech  the mechanism used to store the CSASN1AlgorithmConstraintSet instance.
     */
    @Override
    public void get(EncodedFormat io_oEncoded,POMechanism oMech) {
        
        Logger.getLogger(getClass()).log(Level.DEBUG,"get(oMech)");    
        try {
            // The map is built only when a storage mechanism is given, but the fields are written
            // into io_oEncoded either way.
            if ( oMech != null ) {  
                super.buildMap();
            }
            // The title is reset before each field so all five entries are filed under
            // AlgorithmConstraintSet, whatever the previous call set. The key strings must match
            // those used in set.
            io_oEncoded.setTitle(getNameOfIdentifier()) ; signeralgorithmconstraints.get(io_oEncoded,oMech,"signeralgorithmconstraints");
            io_oEncoded.setTitle(getNameOfIdentifier()) ;  eecertalgorithmconstraints.get(io_oEncoded,oMech,"eecertalgorithmconstraints");
            io_oEncoded.setTitle(getNameOfIdentifier()) ;  cacertalgorithmconstraints.get(io_oEncoded,oMech,"cacertalgorithmconstraints");
            io_oEncoded.setTitle(getNameOfIdentifier()) ;  aacertalgorithmconstraints.get(io_oEncoded,oMech,"aacertalgorithmconstraints");
            io_oEncoded.setTitle(getNameOfIdentifier()) ;  tsacertalgorithmconstraints.get(io_oEncoded,oMech,"tsacertalgorithmconstraints");

         }
         catch(Exception ex) {
            // Failures are logged only, so fields before the failing one stay written and the rest
            // are skipped.
            Logger.getLogger(getClass()).log(Level.FATAL,"get()",ex);
         }
    }
    
        /**
     *  Initializes each instance variable of the Java instance
     *  while the Tuple map and the target Java instance have the same properties.
     * <p>
     * @param io_oEncoded a map containing the properties to initialize into the current instance.
     * @param oMech the mechanism used to store the Tuple map.
     */
    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
         Logger.getLogger(getClass()).log(Level.DEBUG,"set()"); 
         try {
            // Keys and order mirror get, so renaming a field key on one side only would leave that
            // field unread.
            io_oEncoded.setTitle(getNameOfIdentifier()) ; signeralgorithmconstraints.set(io_oEncoded,oMech,"signeralgorithmconstraints");
            io_oEncoded.setTitle(getNameOfIdentifier()) ; eecertalgorithmconstraints.set(io_oEncoded,oMech,"eecertalgorithmconstraints");
            io_oEncoded.setTitle(getNameOfIdentifier()) ; cacertalgorithmconstraints.set(io_oEncoded,oMech,"cacertalgorithmconstraints");
            io_oEncoded.setTitle(getNameOfIdentifier()) ; aacertalgorithmconstraints.set(io_oEncoded,oMech,"aacertalgorithmconstraints");
            io_oEncoded.setTitle(getNameOfIdentifier()) ; tsacertalgorithmconstraints.set(io_oEncoded,oMech,"tsacertalgorithmconstraints");
        }
        catch(Exception ex) {
         // Errors are logged and not rethrown, so fields before the failing one keep their new
         // values.
         Logger.getLogger(getClass()).log(Level.FATAL,"set()",ex); 
        } 
        
    }
    
    /**
     * @return a new object CSASN1AlgorithmConstraintSet as a copy of this CSASN1AlgorithmConstraintSet.
     * @throws java.lang.CloneNotSupportedException
     */
    @Override
    public Object clone() throws CloneNotSupportedException { 
        // Nothing is copied here beyond what super.clone does.
        return super.clone();
    }
    

    
}
