package com.cs.asn1.espolicies;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1SequenceOf;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * See CSASN1SignPol.
 * <p>
 *    AcceptablePolicySet ::= SEQUENCE OF CertPolicyId
 * <p> 
 * This class implements the Java representation of the sequence of policies.
 * It is a collection of CSASN1CertPolicyId.
 * 
 */
public class CSASN1AcceptablePolicySet extends CSASN1SequenceOf {
    
    /**
     * the collection of policies.
     */    
    @TagName
    public List<CSASN1Item<CSASN1CertPolicyId>> certpolicyid = new ArrayList<CSASN1Item<CSASN1CertPolicyId>> ();
    
    /**
     * Constructor
     */
    public CSASN1AcceptablePolicySet() {
       super();
       nameOfIdentifier = "AcceptablePolicySet" ;
    }

    /**
     * Constructs a CSASN1AcceptablePolicySet from another one.
     * <p>
     * @param in_copy  The instance to copy in the created object.
     */    
    public CSASN1AcceptablePolicySet(CSASN1AcceptablePolicySet in_copy) {
        super(in_copy);
        Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1AcceptablePolicySet()");
        try {
            nameOfIdentifier = "AcceptablePolicySet" ;
            // The list reference is shared, not duplicated, so adding to or clearing either
            // instance changes both.
            certpolicyid = in_copy.certpolicyid;
        }
        catch(Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL,"constructor()",ex);
        }
    }
    
    /**
     * Copies a CSASN1AcceptablePolicySet into another one.
     * <p>
     * @param in_copy  The instance to copy in the current instance.
     */    
    public void copy(CSASN1AcceptablePolicySet in_copy) {
        Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
        super.copy(in_copy);
        // This shares the list the same way the copy constructor does, and the previous list of
        // this instance is dropped, not merged.
        certpolicyid = in_copy.certpolicyid;
    }       
    
    /**
     * Encodes the value of this instance into the collection of bytes used to contain ASN1 data.
     * <p>
     * @param in_er  The encoding rules used to perform the conversion.     
     * @return true on success.     
     * @throws com.cs.asn1.CSASN1Exception 
     */
        public boolean makeContents(byte in_er) throws CSASN1Exception {
        
        Logger.getLogger(getClass()).log(Level.DEBUG,"makeContents()"); 
        try {
            // Elements are encoded in list order, which is the SEQUENCE OF order; an empty list
            // adds nothing and still returns true.
            Iterator<CSASN1Item<CSASN1CertPolicyId>> cit = certpolicyid.iterator();
            while( cit.hasNext() ) {
               //  add all element of the collection in the contents
               CSASN1Item<CSASN1CertPolicyId> l_tmp = cit.next() ;
               addToContents(l_tmp,in_er);
            } 
            return true;
        }
        catch(CSASN1Exception ex) {
            // Codec errors pass through unchanged, while any other exception is logged and wrapped
            // with code 999.
            throw ex;
        }
        catch(Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL,"makeContents()",ex);
            throw new CSASN1Exception(999L, getClass().getCanonicalName(), "error while making the Contents", ex);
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
            // Empty contents return false before the list is cleared, so any items already held
            // are kept.
            if( contents.size() <= 0 ) {return false;}
            // Clearing first makes a decode replace the collection rather than append to it.
            certpolicyid.clear();
            // Elements are read until pos reaches the end of value, and the loop ends only if each
            // decodeFromContents call moves pos forward.
            while(pos < value.size()) {
                // Each element gets a fresh item built with the same arguments add uses, so
                // decoded entries and added entries match.
                CSASN1Item<CSASN1CertPolicyId> l_tmp = new CSASN1Item<CSASN1CertPolicyId> (CSASN1CertPolicyId.class,0,CSASN1Item.strNull);
                decodeFromContents(l_tmp,in_er);
                certpolicyid.add(l_tmp) ;
            }
            return true;
        }
        catch(CSASN1Exception ex) {
            throw ex;
        }
        catch(Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL,"decodeContents()",ex);
            throw new CSASN1Exception(999L, getClass().getCanonicalName(), "error while decoding the Contents", ex);
        }
    }  
    
    /**
     *  Returns a representation of the Java instance CSASN1AcceptablePolicySet
     * <p>
     * @param io_oEncoded a Tuple map others the corresponding string.
     * @param oMech  The mechanism used to store the Tuple map.
     *  
     */
        @Override
        public void get(EncodedFormat io_oEncoded,POMechanism oMech) {
        
        Logger.getLogger(getClass()).log(Level.DEBUG,"get(oMech)");  
        try {
            io_oEncoded.setTitle(getNameOfIdentifier()) ;
            // Storage goes through the superclass save, and errors are logged and never reach the
            // caller.
            super.save(oMech);
        } catch(Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL,"get()",ex);
        }
    }
    
    /**
     *  Initializes each instance variable of the Java instance
     *  while the Tuple map and the target Java instance have the same properties.
     * <p>
     * @param io_oEncoded a map containing the properties to initialize into the current instance.
     * @param oMech  The mechanism used to store the Tuple map.
     */
        @Override
        public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG,"set()"); 
        try {
            io_oEncoded.setTitle(getNameOfIdentifier()) ;
        }
        catch(Exception ex) {
         Logger.getLogger(getClass()).log(Level.FATAL,"set()",ex); 
        } 
        
    }
    
    /**
     * Adds a CSASN1CertPolicyId in the collection.
     * <p> 
     * @param in_item  The CSASN1CertPolicyId to add in the collection.
     * @return true when the insertion has been done successfully.
     */
    public boolean add(CSASN1CertPolicyId in_item){
        Logger.getLogger(getClass()).log(Level.DEBUG,"add()");
        try {
             CSASN1Item<CSASN1CertPolicyId> l_tmp = new CSASN1Item<CSASN1CertPolicyId> (in_item,0,CSASN1Item.strNull);
             return certpolicyid.add(l_tmp);
        }
        catch(Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL,"add() unknow exception",ex);
            return  false;
        }      
    }     
           
    /**
     * Adds a CSASN1CertPolicyId in the collection (cast).
     * <p> 
     * @param in_item  The CSASN1CertPolicyId to add in the collection.     
     * @return true when the insertion has been done successfully. 
     */
    @Override
    public boolean add(Object in_item){
        Logger.getLogger(getClass()).log(Level.DEBUG,"boolean add(Object)");
        try {
            // An argument of another type makes the cast fail, which is caught and reported as
            // false instead of thrown.
            return add((CSASN1CertPolicyId)in_item);
        }
        catch(Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL,"add(Object) unknow exception",ex);
            return false;
        }      
    }    
    
    /**
     * @return the class pertaining to this sequence of.
     */
    @Override
    public Class getCollectionsClass() {
        Logger.getLogger(getClass()).log(Level.DEBUG,"getCollectionsClass()");
        // Reports the element type of this SEQUENCE OF, the same class every item here wraps.
        return CSASN1CertPolicyId.class;
    }
    
    /**
     * Gets the item at the i-th position in the collection.
     * <p> 
     * @param index  The integer you want to reference.
     * @return the item at the i-th position.
     * @exception java.lang.IndexOutOfBoundsException.
     */        
    @Override
    public Object get(int index) {
        Logger.getLogger(getClass()).log(Level.DEBUG,"get(index)");     
        // A bad index throws IndexOutOfBoundsException from the list, and the element's name is
        // set to certpolicyid on every call.
        CSASN1CertPolicyId l_tmp = certpolicyid.get(index).getASN1Type();
        l_tmp.setName("certpolicyid");
        return l_tmp;
    }
    
     /**
     * @return the size of the collection.
     */   
    @Override
    public int size(){
        Logger.getLogger(getClass()).log(Level.DEBUG,"get(index)");  
        return certpolicyid.size();
    }
    
    /**
     * @return a new object as a copy of this CSASN1AcceptablePolicySet.
     * @throws java.lang.CloneNotSupportedException
     */ 
    @Override
    public Object clone() throws CloneNotSupportedException { 
        return super.clone();
    }
    
}
