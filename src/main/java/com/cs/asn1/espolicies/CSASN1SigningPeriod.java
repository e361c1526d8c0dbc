package com.cs.asn1.espolicies;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1GeneralizedTime;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * This class defines an CAdES CSASN1SigningPeriod.
 *
 * The syntax is :
 * 
 * SigningPeriod ::= SEQUENCE {
 *       notBefore       GeneralizedTime,
 *       notAfter        GeneralizedTime OPTIONAL }
 */

public class CSASN1SigningPeriod extends CSASN1Sequence {

    /** The notBefore.
     * 
     */
	 @TagName
	public CSASN1Item<CSASN1GeneralizedTime> notbefore =  new CSASN1Item<CSASN1GeneralizedTime>(CSASN1GeneralizedTime.class,0,CSASN1Item.strNull);
	 /**
	  * notAfter is OPTIONAL in the syntax and passes 1 where the mandatory notbefore passes 0.
	  */
	 @TagName
    public CSASN1Item<CSASN1GeneralizedTime> notafter =  new CSASN1Item<CSASN1GeneralizedTime>(CSASN1GeneralizedTime.class,1,CSASN1Item.strNull);

    /**
     * Constructor.
     */
	public CSASN1SigningPeriod() {
        super();
        nameOfIdentifier = "SigningPeriod";
    }

    /**
     * Copy constructor.
     * @param in_copy   the CSASN1SigningPeriod to copy.
     */

    public CSASN1SigningPeriod(final CSASN1SigningPeriod in_copy) {
        // Items are shared with in_copy by reference. An exception in the body is logged, and the
        // remaining fields keep their declared initial items.
        super(in_copy);
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1SigningPeriod()");
        try {
            this.nameOfIdentifier = "SigningPeriod";
            this.notbefore  =in_copy.notbefore;
            this.notafter  =in_copy.notafter;

        }
        catch (final Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }
    /**
     * Copy assistant.
     * @param in_copy
     */
    public void copy(final CSASN1SigningPeriod in_copy) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        // This shares items with in_copy like the copy constructor, but keeps the current
        // nameOfIdentifier and lets exceptions through.
        super.copy(in_copy);
        this.notbefore  =in_copy.notbefore;
        this.notafter  =in_copy.notafter;
        

    }


    /**
     * To build ASN encoded structure to contents.
     */
    @Override
    public boolean makeContents(final byte in_er) throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
        try {
            // notBefore precedes notAfter as in the syntax. If notbefore is rejected, the method
            // returns false and notafter is never added.
            if (!addToContents(this.notbefore,in_er)) return false;
            if (!addToContents(this.notafter,in_er)) return false;
            
            return true;
        }
        catch (final CSASN1Exception ex) {
            throw ex;
        }
        catch (final Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
            throw new CSASN1Exception(999, this.getClass().getCanonicalName(), "unknow exception", ex);
        }
    }
    
    /**
     * Decodes ASN.1 encoded structure.
     */
    @Override
    public boolean decodeContents(final byte in_er) throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
        
        try {
            // Empty contents gives false with both fields untouched.
            if (this.contents.size() <= 0) {
                return false;
            }
            // The decode results are not checked, so a true return does not show that either time
            // was read.
            this.decodeFromContents(this.notbefore,in_er);
            this.decodeFromContents(this.notafter,in_er);

            return true;
        }
        catch (final CSASN1Exception ex) {
            throw ex;
        }
        
        
    }
	
	/**
	 * Gets list of attributes to be decrypted of the
	 * object (and eventually underlying objects).
	 * @param io_oEncoded   list of protected attributes to be decrypted.
	 * @param oMech  a pointer to the mechanism.
	 */
	@Override
	public void get(final EncodedFormat io_oEncoded, final POMechanism oMech){
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
		try{
			// buildMap runs only for a non-null oMech.
			if(oMech != null)
				super.buildMap();
			// The title is reset before each item so both are filed under SigningPeriod.
			io_oEncoded.setTitle(getNameOfIdentifier());
			this.notbefore.get(io_oEncoded, oMech, "notbefore");
			io_oEncoded.setTitle(getNameOfIdentifier());
			this.notafter.get(io_oEncoded, oMech, "notafter");

		}
		catch(final Exception ex){
			// The exception is logged and dropped, and any item after the failing one is skipped.
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
		}
	}
	
	/**
	 * Sets list of attributes to be encrypted of the
	 * object (and eventually underlying objects).
	 * @param io_oEncoded   list of unprotected attributes to be encrypted.
	 * @param oMech  a pointer to the mechanism.
	 */
	@Override
	public void set(final EncodedFormat io_oEncoded, final POMechanism oMech){
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
		try {
			io_oEncoded.setTitle(getNameOfIdentifier());
			this.notbefore.set(io_oEncoded, oMech, "notbefore");
			io_oEncoded.setTitle(getNameOfIdentifier());
			this.notafter.set(io_oEncoded, oMech, "notafter");

		}
		catch (final Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
		}
	}
	
	/**
	 * Clones the object.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException{
		return super.clone();
	}
}
