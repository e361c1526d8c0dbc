package com.cs.asn1.espolicies;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * This class defines an CAdES CSASN1SigningCertTrustCondition.
 *
 * The syntax is :
 * 
 *    SigningCertTrustCondition ::= SEQUENCE {
 *        signerTrustTrees    CertificateTrustTrees,
 *        signerRevReq        CertRevReq }
 */

public class CSASN1SigningCertTrustCondition extends CSASN1Sequence {

    /**
     * Both components are mandatory in the syntax and pass 0 as the second value, as the mandatory
     * notbefore does. All four methods below follow this declaration order.
     */
    @TagName
    public CSASN1Item< CSASN1CertificateTrustTrees> signertrusttrees =  new CSASN1Item< CSASN1CertificateTrustTrees>(CSASN1CertificateTrustTrees.class,0,CSASN1Item.strNull);
    @TagName
    public CSASN1Item< CSASN1CertRevReq> signerrevreq =  new CSASN1Item< CSASN1CertRevReq>(CSASN1CertRevReq.class,0,CSASN1Item.strNull);

    /**
     * Constructor.
     */
	public CSASN1SigningCertTrustCondition() {
		super();
		nameOfIdentifier = "SigningCertTrustCondition";
	}

    /**
     * Copy constructor.
     * @param in_copy   the CSASN1SigningCertTrustCondition to copy.
     */

    public CSASN1SigningCertTrustCondition(final CSASN1SigningCertTrustCondition in_copy) {
        // Items are shared with in_copy, not duplicated. An exception in the body is logged, and
        // the object keeps its declared initial items.
        super(in_copy);
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1SigningCertTrustCondition()");
        try {
            this.nameOfIdentifier = "SigningCertTrustCondition";
            this.signertrusttrees  =in_copy.signertrusttrees;
            this.signerrevreq  =in_copy.signerrevreq;

        }
        catch (final Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }
    /**
     * Copy assistant.
     * @param in_copy
     */
    public void copy(final CSASN1SigningCertTrustCondition in_copy) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        // This also shares the items with in_copy; here exceptions are not caught.
        super.copy(in_copy);
        this.signertrusttrees  =in_copy.signertrusttrees;
        this.signerrevreq  =in_copy.signerrevreq;
        

    }


    /**
     * To build ASN encoded structure to contents.
     */
    @Override
    public boolean makeContents(final byte in_er) throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
        try {
            // signertrusttrees must be written before signerrevreq, as the syntax orders them. A
            // rejected item stops the build with false, and signerrevreq is then never added.
            if (!addToContents(this.signertrusttrees,in_er)) return false;
            if (!addToContents(this.signerrevreq,in_er)) return false;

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
            // Empty contents gives false. Otherwise the result is true whatever each item's decode
            // did.
            if (this.contents.size() <= 0) {
                return false;
            }
            this.decodeFromContents(this.signertrusttrees,in_er);
            this.decodeFromContents(this.signerrevreq,in_er);
            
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
			// buildMap runs only when a mechanism is given.
			if(oMech != null)
				super.buildMap();
			// The title is restored before each item so both are listed under
			// SigningCertTrustCondition even if the first item changes it.
			io_oEncoded.setTitle(getNameOfIdentifier());
			this.signertrusttrees.get(io_oEncoded, oMech, "signertrusttrees");
			io_oEncoded.setTitle(getNameOfIdentifier());
			this.signerrevreq.get(io_oEncoded, oMech, "signerrevreq");

		}
		catch(final Exception ex){
			// Failures are logged and swallowed. If signertrusttrees fails, signerrevreq is never
			// visited.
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
			this.signertrusttrees.set(io_oEncoded, oMech, "signertrusttrees");
			io_oEncoded.setTitle(getNameOfIdentifier());
			this.signerrevreq.set(io_oEncoded, oMech, "signerrevreq");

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
