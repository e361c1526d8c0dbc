/*
 * Models a two-field sequence, an object identifier followed by a value of any type, each held in
 * an item wrapper. makeContents and decodeContents process the identifier first and the value
 * second. get and set hand each field to the EncodedFormat under its own field name, with this
 * sequence's name as the title.
 */
package com.cs.asn1.esformat;

import com.cs.asn1.CSASN1Any;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * CSASN1SigPolicyQualifierInfo<br>SigPolicyQualifierInfo ::= SEQUENCE {sigpolicyqualifierid CSASN1SigPolicyQualifierId, sigqualifier CSASN1Any }
 */
public class CSASN1SigPolicyQualifierInfo
	extends CSASN1Sequence {
	@TagName
	public CSASN1Item<CSASN1SigPolicyQualifierId> sigpolicyqualifierid;
	@TagName
	public CSASN1Item<CSASN1Any> sigqualifier;

	public CSASN1SigPolicyQualifierInfo(){
		super();
		sigpolicyqualifierid= new CSASN1Item<CSASN1SigPolicyQualifierId>(CSASN1SigPolicyQualifierId.class,0,CSASN1Item.strNull);
		sigqualifier= new CSASN1Item<CSASN1Any>(CSASN1Any.class,0,CSASN1Item.strNull);
		nameOfIdentifier="SigPolicyQualifierInfo";
	}

	/**
	 * Field wrappers are taken by reference from in_copy, not duplicated, so both objects share
	 * them; copy does the same after super.copy.
	 */
	public CSASN1SigPolicyQualifierInfo(CSASN1SigPolicyQualifierInfo in_copy) {
		super(in_copy);
		Logger.getLogger( getClass() ).log(Level.DEBUG, "CSASN1SigPolicyQualifierInfo()" );

		try {
			nameOfIdentifier="SigPolicyQualifierInfo";
			this.sigpolicyqualifierid = in_copy.sigpolicyqualifierid;
			this.sigqualifier = in_copy.sigqualifier;
		}
		catch(Exception ex) {
			Logger.getLogger( getClass() ).log(Level.FATAL, "constructor()", ex);
		}
	}

	public void copy(CSASN1SigPolicyQualifierInfo in_copy) {
		Logger.getLogger( getClass() ).log(Level.DEBUG, "copy()" );

		super.copy(in_copy);
		this.sigpolicyqualifierid = in_copy.sigpolicyqualifierid;
		this.sigqualifier = in_copy.sigqualifier;
	}

	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger( getClass() ).log(Level.DEBUG, "makeContents()" );

		try {
			// A false from the identifier returns before sigqualifier is added; true needs both
			// additions to succeed, and other exceptions become code 999.
			if(!addToContents(this.sigpolicyqualifierid, in_er)) return false;
			if(addToContents(this.sigqualifier, in_er)) return true; 
		}
		catch(CSASN1Exception ex) {
			throw ex;
		}
		catch(Exception ex) {
			Logger.getLogger( getClass() ).log(Level.FATAL, "makeContents()" ,ex );
			throw new CSASN1Exception(999L, this.getClass().getCanonicalName(), "unknow exception", ex);
		}
		return false;
	}

	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger( getClass() ).log(Level.DEBUG, "decodeContents()" );

		try {
			// Empty contents returns false; the identifier is decoded before sigqualifier to
			// follow the encoded order. Exceptions other than CSASN1Exception are not caught and
			// propagate unwrapped.
			if(this.contents.size()<= 0) return false;
			decodeFromContents(this.sigpolicyqualifierid, in_er);
			decodeFromContents(this.sigqualifier, in_er);
			return true;
		}
		catch(CSASN1Exception ex) {
			throw ex;
		}
	}

	@Override
	public void get(EncodedFormat io_oEncoded,POMechanism oMech) {
		Logger.getLogger( getClass() ).log(Level.DEBUG, "get(oMech)" );

		try {
			// buildMap runs only when oMech is non-null; the fields are passed on either way.
			if(oMech != null) super.buildMap();
			io_oEncoded.setTitle(getNameOfIdentifier());
			this.sigpolicyqualifierid.get(io_oEncoded, oMech, "sigpolicyqualifierid");
			// The title is reset so that sigqualifier is handled under this sequence's name,
			// whatever the previous field call left there.
			io_oEncoded.setTitle(getNameOfIdentifier());
			this.sigqualifier.get(io_oEncoded, oMech, "sigqualifier");
		}
		catch(Exception ex) {
			Logger.getLogger( getClass() ).log(Level.FATAL, "get()", ex );
		}
	}

	@Override
	public void set(EncodedFormat io_oEncoded,POMechanism oMech) {
		Logger.getLogger( getClass() ).log(Level.DEBUG, "set()" );

		try {
			io_oEncoded.setTitle(getNameOfIdentifier());
			this.sigpolicyqualifierid.set(io_oEncoded, oMech, "sigpolicyqualifierid");
			io_oEncoded.setTitle(getNameOfIdentifier());
			this.sigqualifier.set(io_oEncoded, oMech, "sigqualifier");
		}
		catch(Exception ex) {
			// Any exception is only logged; if sigpolicyqualifierid fails, sigqualifier is never
			// set.
			Logger.getLogger( getClass() ).log(Level.FATAL, "set()", ex );
		}
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
