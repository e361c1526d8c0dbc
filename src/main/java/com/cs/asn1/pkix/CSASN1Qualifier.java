/*
 * Represents an ASN.1 choice between a CPS URI item and a user notice item. decodeContents selects
 * the alternative by comparing the class type and tag number held by the choice with those of each
 * item descriptor, and decodes only the first one that matches. makeContents passes both items to
 * addToContents, cpsuri first. get and set handle both alternatives by field name under the
 * choice's identifier.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Choice;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1Qualifier extends CSASN1Choice {

    /**
     * The first alternative; because decodeContents tests it first, it wins if both descriptors
     * report the same class type and tag number.
     */
    @TagName
    public CSASN1Item<CSASN1CPSuri> cpsuri = 
            new CSASN1Item<>(CSASN1CPSuri.class, 0, CSASN1Item.strNull);
    
    @TagName
    public CSASN1Item<CSASN1UserNotice> usernotice = 
            new CSASN1Item<>(CSASN1UserNotice.class, 0, CSASN1Item.strNull);
    


    public CSASN1Qualifier() {
        nameOfIdentifier = "Qualifier";
    }

    /**
     * The two alternatives are shared by reference with in_copy, not duplicated.
     */
    public CSASN1Qualifier(CSASN1Qualifier in_copy) {
        super(in_copy);
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1Qualifier()");

        try {
            nameOfIdentifier = "Qualifier";
            this.cpsuri = in_copy.cpsuri;
            this.usernotice = in_copy.usernotice;
    
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }
    
    
    /**
     * Copies the parent choice state, then points both alternatives at the items held by in_copy.
     */
    public void copy(CSASN1Qualifier in_copy) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        
        super.copy(in_copy);
        this.cpsuri = in_copy.cpsuri;
        this.usernotice = in_copy.usernotice;
 
    }
    
    
    @Override
    public boolean makeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");

        try {
     
            // Both alternatives are offered to addToContents in turn; a false result for cpsuri
            // returns immediately, so usernotice is not attempted.
            if (!addToContents(cpsuri, in_er))  {
                return false;
            }
            
            if (addToContents(usernotice, in_er))   {
                return true;
            } else {
                return false;                             // fatal error
            }         
        } catch (CSASN1Exception ex)    {
            throw ex;
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
            // Anything other than a CSASN1Exception is logged and rethrown wrapped with code 999.
            throw new CSASN1Exception(999L, this.getClass().getCanonicalName(), "unknow exception", ex);
        }
    }
    
    
    @Override
    public boolean decodeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
        
        try {
    
            // Empty contents means nothing was read for this choice, so false is returned and
            // neither alternative changes.
            if (super.contents.size() <= 0) { // nothing to do
                return false;
            }
            
            // For example, if the decoded classType and tagNumber equal those reported by cpsuri,
            // only cpsuri is decoded and the result of that decode is returned.
            if ((super.classType == cpsuri.getClassType()) && (super.tagNumber == cpsuri.getTagNumber())) {
                return super.decodeFromContents(cpsuri, in_er);
            } 
            
            if ((super.classType == usernotice.getClassType()) && (super.tagNumber == usernotice.getTagNumber())) {
                return super.decodeFromContents(usernotice, in_er);
            } 
            // When neither alternative matches, nothing is decoded and false is returned.
            return false;
        } catch (CSASN1Exception ex) {
            throw ex;
        }    
    }
        
    
    @Override
    public void get(EncodedFormat in_oEncoded, POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
      
        
        try {
            
            // buildMap runs only when a mechanism is given; both alternatives are written either
            // way.
            if (oMech != null)   {
                super.buildMap();
            }
            
            in_oEncoded.setTitle(super.getNameOfIdentifier());
            cpsuri.get(in_oEncoded, oMech, "cpsuri");           

            in_oEncoded.setTitle(super.getNameOfIdentifier());
            usernotice.get(in_oEncoded, oMech, "usernotice");           
            
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
        }
    }
  
    @Override
    public void set(EncodedFormat in_oEncoded, POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
        
        try {
          
            // The title is reset before each alternative so both are read under the choice's
            // identifier.
            in_oEncoded.setTitle(super.getNameOfIdentifier());
            cpsuri.set(in_oEncoded, oMech, "cpsuri");

            in_oEncoded.setTitle(super.getNameOfIdentifier());
            usernotice.set(in_oEncoded, oMech, "usernotice");
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
        }
    }
    
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
