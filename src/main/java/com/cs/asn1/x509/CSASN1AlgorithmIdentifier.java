/*
 * Represents the AlgorithmIdentifier sequence, an object identifier followed by a parameters value
 * of any type, and moves it between the inherited contents buffer and an EncodedFormat. Encoding,
 * decoding, get and set each handle algorithm before parameters. get and set log and swallow
 * failures, so callers see no error. The copy constructor and copy share the source's field items.
 */
package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Any;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1ObjectIdentifier;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/*
             AlgorithmIdentifier  ::=       SEQUENCE  {
                     algorithm               OBJECT IDENTIFIER,
                     parameters              ANY DEFINED BY algorithm OPTIONAL  }
 */
public class CSASN1AlgorithmIdentifier extends CSASN1Sequence {

	@TagName
	public CSASN1Item <CSASN1ObjectIdentifier> algorithm = new CSASN1Item <CSASN1ObjectIdentifier> (CSASN1ObjectIdentifier.class, 0, CSASN1Item.strNull);
	/**
	 * Built with 1 as the second constructor argument, where algorithm uses 0. The schema above
	 * marks this field OPTIONAL.
	 */
	@TagName
	public CSASN1Item <CSASN1Any> parameters = new CSASN1Item <CSASN1Any> (CSASN1Any.class, 1, CSASN1Item.strNull);

	public CSASN1AlgorithmIdentifier() {
		nameOfIdentifier = "AlgorithmIdentifier";
	}

	public CSASN1AlgorithmIdentifier(CSASN1AlgorithmIdentifier in_copy) {
		super(in_copy);
		Logger.getLogger (this.getClass()).log(Level.DEBUG, "CSASN1AlgorithmIdentifier()");

		try {
			nameOfIdentifier = "AlgorithmIdentifier";
			// Reference assignment: afterward both objects hold the same algorithm and parameters
			// items.
			algorithm = in_copy.algorithm;
			parameters = in_copy.parameters;
		} catch (Exception ex) {
			Logger.getLogger (this.getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}

	public void copy(CSASN1AlgorithmIdentifier in_copy) {
		Logger.getLogger (this.getClass()).log(Level.DEBUG, "copy()");

		super.copy(in_copy);
		algorithm = in_copy.algorithm;
		parameters = in_copy.parameters;
	}

	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger (this.getClass()).log(Level.DEBUG, "makeContents()");

		try {
			// Returns false at the first failed field and leaves later fields out of the contents.
			// Exceptions other than CSASN1Exception are wrapped with code 999.
			if (! addToContents(algorithm, in_er))
				return false;
			if (!addToContents(parameters, in_er))
				return false;
			return true;
		} catch (CSASN1Exception ex) {
			throw ex;
		} catch (Exception ex) {
			Logger.getLogger (this.getClass()).log(Level.FATAL, "makeContents()", ex);
			throw new CSASN1Exception(999L, getClass().getCanonicalName(), "unknow exception", ex);
		}
	}

	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger (this.getClass()).log(Level.DEBUG, "decodeContents()");

		try {
			// No contents means nothing to decode: this returns false, and both fields keep their
			// previous values.
			if (contents.size() <= 0)
				return false;
			decodeFromContents (algorithm, in_er);
			decodeFromContents (parameters, in_er);
			return true;
		} catch (CSASN1Exception ex) {
			throw ex;
		}
	}

	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger (this.getClass()).log(Level.DEBUG, "get(oMech)");

		try {
			// The map is built only when oMech is non-null. Resetting the title before each field
			// keeps both fields written under this type's name.
			if (oMech!=null) super.buildMap();
			io_oEncoded.setTitle(getNameOfIdentifier());
			algorithm.get(io_oEncoded, oMech, "algorithm");
			io_oEncoded.setTitle(getNameOfIdentifier());
			parameters.get(io_oEncoded, oMech, "parameters");
		} catch(Exception ex) {
			Logger.getLogger (this.getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger (this.getClass()).log(Level.DEBUG, "set()");

		try {
			io_oEncoded.setTitle (getNameOfIdentifier());
			// Follows get field by field but never calls buildMap.
			algorithm.set(io_oEncoded, oMech, "algorithm");
			io_oEncoded.setTitle (getNameOfIdentifier());
			parameters.set(io_oEncoded, oMech, "parameters");
		} catch (Exception ex) {
			Logger.getLogger (this.getClass()).log(Level.FATAL, "set()", ex);
		}
	}

	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
