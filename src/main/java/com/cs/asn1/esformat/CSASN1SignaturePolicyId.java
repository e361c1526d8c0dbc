/*
 * Models an ASN.1 SEQUENCE of three components, a policy identifier, a policy hash and the policy
 * qualifiers, and converts it between encoded bytes and an EncodedFormat view. makeContents adds
 * the three items in declared order and stops at the first one that fails. decodeContents reads
 * them back in the same order from the decoded contents. get and set walk the same three fields,
 * resetting the title to this type's name before each one. Copying by constructor or by copy
 * shares the three item objects with the source.
 */
package com.cs.asn1.esformat;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * CSASN1SignaturePolicyId<br>
 */
public class CSASN1SignaturePolicyId extends CSASN1Sequence {
	/** sigpolicyid ::= SigPolicyId */
	@TagName
	public CSASN1Item<CSASN1SigPolicyId> sigpolicyid = new CSASN1Item<CSASN1SigPolicyId>(CSASN1SigPolicyId.class, 0, CSASN1Item.strNull);

	/** sigpolicyhash ::= SigPolicyHash */
	@TagName
	public CSASN1Item<CSASN1SigPolicyHash> sigpolicyhash = new CSASN1Item<CSASN1SigPolicyHash>(CSASN1SigPolicyHash.class, 0, CSASN1Item.strNull);

	/** sigpolicyqualifiers ::= SignaturePolicyIdPolicyQualifiers */
	@TagName
	public CSASN1Item<CSASN1SignaturePolicyIdPolicyQualifiers> sigpolicyqualifiers = new CSASN1Item<CSASN1SignaturePolicyIdPolicyQualifiers>(CSASN1SignaturePolicyIdPolicyQualifiers.class, 1, CSASN1Item.strNull);

	public CSASN1SignaturePolicyId() {
		super();
		nameOfIdentifier = "SignaturePolicyId";
	}

	/**
	 * Copy Constructor
	 * 
	 * @param in_copy - source
	 */
	public CSASN1SignaturePolicyId(CSASN1SignaturePolicyId in_copy) {
		super(in_copy);

		Logger.getLogger(getClass()).log(Level.DEBUG,
				"CSASN1SignaturePolicyId()");
		try {

			nameOfIdentifier = "SignaturePolicyId";

			// These assignments share item objects with in_copy rather than duplicating them, so
			// later edits to either object's components affect both.
			sigpolicyid = in_copy.sigpolicyid;
			sigpolicyhash = in_copy.sigpolicyhash;
			sigpolicyqualifiers = in_copy.sigpolicyqualifiers;

		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}

	/**
	 * copy Method
	 * 
	 * @param in_copy - source
	 */
	public void copy(CSASN1SignaturePolicyId in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");

		super.copy(in_copy);

		sigpolicyid = in_copy.sigpolicyid;
		sigpolicyhash = in_copy.sigpolicyhash;
		sigpolicyqualifiers = in_copy.sigpolicyqualifiers;
	}

	/* (non-Javadoc)
	 * @see com.cs.asn1.CSASN1Sequence#makeContents(byte)
	 */
	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
		try {

			// The order of these calls fixes the order of components in the encoding; a false from
			// any of them returns false at once, and the later components are not added.
			if (!addToContents(sigpolicyid, in_er)) { return false; }
			if (!addToContents(sigpolicyhash, in_er)) { return false; }
			if (!addToContents(sigpolicyqualifiers, in_er)) { return false; }

			return true;

		} catch (CSASN1Exception ex) {
			throw ex;
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
			throw new CSASN1Exception(999L, getClass().getCanonicalName(),
					"unknow exception", ex);
		}
	}

	/* (non-Javadoc)
	 * @see com.cs.asn1.CSASN1Sequence#decodeContents(byte)
	 */
	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
		try {

			// Without contents there is nothing to read, so false is returned and no field is
			// touched.
			if (contents.size() <= 0) { return false; }

			// The boolean results of these calls are not used, so once contents is non-empty this
			// method returns true; a failure surfaces only as a thrown CSASN1Exception.
			decodeFromContents(sigpolicyid, in_er);
			decodeFromContents(sigpolicyhash, in_er);
			decodeFromContents(sigpolicyqualifiers, in_er);

			return true;

		} catch (CSASN1Exception ex) {
			throw ex;
		}
	}

	/* (non-Javadoc)
	 * @see com.cs.asn1.CSASN1Sequence#get(com.cs.util.encode.EncodedFormat, com.cs.persistence.pobject.POMechanism)
	 */
	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
		try {

			// buildMap runs only when a mechanism is supplied; with a null oMech the fields are
			// still written to io_oEncoded.
			if (oMech != null) {
				super.buildMap();
			}

			io_oEncoded.setTitle(getNameOfIdentifier());

			sigpolicyid.get(io_oEncoded, oMech, "sigpolicyid");

			// The title is set again before each field, so every field call starts under this
			// type's name, whatever the previous field call left in io_oEncoded.
			io_oEncoded.setTitle(getNameOfIdentifier());

			sigpolicyhash.get(io_oEncoded, oMech, "sigpolicyhash");

			io_oEncoded.setTitle(getNameOfIdentifier());

			sigpolicyqualifiers.get(io_oEncoded, oMech, "sigpolicyqualifiers");

		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	/* (non-Javadoc)
	 * @see com.cs.asn1.CSASN1Sequence#set(com.cs.util.encode.EncodedFormat, com.cs.persistence.pobject.POMechanism)
	 */
	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
		try {

			io_oEncoded.setTitle(getNameOfIdentifier());

			sigpolicyid.set(io_oEncoded, oMech, "sigpolicyid");

			io_oEncoded.setTitle(getNameOfIdentifier());

			sigpolicyhash.set(io_oEncoded, oMech, "sigpolicyhash");

			io_oEncoded.setTitle(getNameOfIdentifier());

			sigpolicyqualifiers.set(io_oEncoded, oMech, "sigpolicyqualifiers");

		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
		}
	}

	/**
	 * clone Method
	 * @see com.cs.asn1.CSASN1Sequence#clone()
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
/** EOF : CSASN1SignaturePolicyId.java */
