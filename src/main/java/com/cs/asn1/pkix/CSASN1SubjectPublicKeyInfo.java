/*
 * Models the two-part public key structure: an algorithm identifier followed by a bit string
 * holding the key. makeContents and decodeContents walk the two fields in that fixed order, so
 * they must stay in step with each other. get and set hand each field to io_oEncoded under a label
 * equal to its field name. Copies share both field objects with the source.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1BitString;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1SubjectPublicKeyInfo extends CSASN1Sequence {
	@TagName
	public CSASN1Item<CSASN1AlgorithmIdentifier>		algorithm;
	@TagName
	public CSASN1Item<CSASN1BitString>					subjectpublickey;
	
	// CONSTRUCTORS
	public  CSASN1SubjectPublicKeyInfo(){
		super();
		algorithm			= new CSASN1Item<CSASN1AlgorithmIdentifier>(CSASN1AlgorithmIdentifier.class, 0, CSASN1Item.strNull);
		subjectpublickey	= new CSASN1Item<CSASN1BitString>			(CSASN1BitString.class, 0, CSASN1Item.strNull);
		nameOfIdentifier  = "SubjectPublicKeyInfo";
		
	}
	
	public CSASN1SubjectPublicKeyInfo(CSASN1SubjectPublicKeyInfo in_copy){
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1SubjectPublicKeyInfo()");
		try{
			nameOfIdentifier = "SubjectPublicKeyInfo";
			// The copy refers to the same item objects, so a change made to a field through either
			// instance is seen by the other.
			algorithm 			= in_copy.algorithm;
			subjectpublickey 	= in_copy.subjectpublickey;
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}

	// COPY
	public void copy(CSASN1SubjectPublicKeyInfo in_copy){
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		algorithm 			= in_copy.algorithm;
		subjectpublickey 	= in_copy.subjectpublickey;
	}
	
	// ENCODE METHODS
	public boolean makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
		try{
			// algorithm must come before subjectpublickey. If algorithm fails, the key is never
			// added and false is returned.
			if( !addToContents(algorithm, in_er) ) return false;
			if( !addToContents(subjectpublickey, in_er) ) return false;
			return true;
		} catch (CSASN1Exception ex) {
			throw ex;
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
			throw new CSASN1Exception(999,
					getClass().getCanonicalName(),
					"unknow exception",
					ex);
		}
	}

	public boolean decodeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
		try{
			// Empty contents gives false with nothing decoded. Only CSASN1Exception is caught
			// here, so other exceptions leave the method without the wrapping that makeContents
			// applies.
			if( contents.size()<=0 ) return false;
			decodeFromContents(algorithm, in_er);
			decodeFromContents(subjectpublickey,in_er);
			return true;
		} catch(CSASN1Exception	ex){
			throw ex;
		}	
	}

	public void get(EncodedFormat io_oEncoded, POMechanism oMech){
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
		try{
			// buildMap runs only when a mechanism is given, and it runs before any field is read
			// out.
			if( oMech != null ) super.buildMap();
			// The title is set back to this type's name before each field call, so each field
			// starts from the same title.
			io_oEncoded.setTitle(getNameOfIdentifier()); algorithm.get(io_oEncoded,oMech,"algorithm");
			io_oEncoded.setTitle(getNameOfIdentifier()); subjectpublickey.get(io_oEncoded,oMech,"subjectpublickey");
		} catch (Exception ex) {
			// Exceptions are logged, not rethrown. A failure in algorithm therefore skips
			// subjectpublickey without telling the caller.
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
		}				
	}

	public void set(EncodedFormat io_oEncoded, POMechanism oMech){
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
		try{				
			// set uses the same labels as get, so a field written by get as algorithm is read back
			// under algorithm.
			io_oEncoded.setTitle(getNameOfIdentifier()); algorithm.set(io_oEncoded, oMech, "algorithm");
			io_oEncoded.setTitle(getNameOfIdentifier()); subjectpublickey.set(io_oEncoded, oMech, "subjectpublickey");
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
		}	
	}

	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
