/*
 * Models a two-element SEQUENCE of an algorithm identifier followed by encrypted data, each held
 * in a CSASN1Item. makeContents and decodeContents handle the two items in the same fixed order,
 * which is what lets a decode read back what an encode wrote. get and set pass each item to an
 * EncodedFormat under the field names encryptionalgorithm and encrypteddata. The copy constructor
 * and copy() take the source's item references, so both objects share the same items.
 */
package com.cs.asn1.pkcs8;

/**
 * EncryptedPrivateKeyInfo
 * 
 * <pre>
 * <b>the ASN:</b>
 * 	The following type is used to transfer a private key and the encryption algorithm used to encrypt the private key. It is 
		encrypted with a symmetric encryption algorithm and encoded with the EncryptedData type.
 * </pre>
 */
public class CSASN1EncryptedPrivateKeyInfo
	extends com.cs.asn1.CSASN1Sequence {

	@com.cs.asn1.TagName
	public com.cs.asn1.CSASN1Item<com.cs.asn1.pkcs1.CSASN1AlgorithmIdentifier> encryptionalgorithm
		= new com.cs.asn1.CSASN1Item<com.cs.asn1.pkcs1.CSASN1AlgorithmIdentifier>(com.cs.asn1.pkcs1.CSASN1AlgorithmIdentifier.class,0,com.cs.asn1.CSASN1Item.strNull);
	@com.cs.asn1.TagName
	public com.cs.asn1.CSASN1Item<CSASN1EncryptedData> encrypteddata
		= new com.cs.asn1.CSASN1Item<CSASN1EncryptedData>(CSASN1EncryptedData.class,0,com.cs.asn1.CSASN1Item.strNull);

	public CSASN1EncryptedPrivateKeyInfo() {
		super();
		nameOfIdentifier = "EncryptedPrivateKeyInfo";

	}

	public CSASN1EncryptedPrivateKeyInfo(CSASN1EncryptedPrivateKeyInfo in_copy) {
		super(in_copy);
		try {
			nameOfIdentifier = "EncryptedPrivateKeyInfo";
			encryptionalgorithm = in_copy.encryptionalgorithm;
			encrypteddata = in_copy.encrypteddata;
		}
		catch (Exception ex) {
			org.apache.log4j.Logger.getLogger(this.getClass()).log(
				org.apache.log4j.Level.FATAL, "constructor()", ex);
		}
	}

	public void copy(CSASN1EncryptedPrivateKeyInfo in_copy) {
	  super.copy(in_copy);
		encryptionalgorithm = in_copy.encryptionalgorithm;
		encrypteddata = in_copy.encrypteddata;
	}

  @Override
	public boolean makeContents(byte in_er) throws com.cs.asn1.CSASN1Exception {
		try {
			// Stops at the first item that cannot be added and returns false. The algorithm item
			// has to come first to match the decode order.
			if (!this.addToContents(encryptionalgorithm, in_er)) {
				return false;
			}
			if (!this.addToContents(encrypteddata, in_er)) {
				return false;
			}
			return true;
		}
    catch (com.cs.asn1.CSASN1Exception ex) {
      throw ex;
    }
		catch (Exception ex) {
			org.apache.log4j.Logger.getLogger(this.getClass()).log(
				org.apache.log4j.Level.FATAL, "makeContents()", ex);
      throw new com.cs.asn1.CSASN1Exception(999L,this.getClass().getCanonicalName(),"unknow exception",ex);
		}
	}

  @Override
	public boolean decodeContents(byte in_er) throws com.cs.asn1.CSASN1Exception {
		try {
			// With nothing to decode, this returns false and leaves both items untouched.
			if (contents.size()<=0) { return false; }
			// Only CSASN1Exception is caught here, so any other exception from decoding reaches
			// the caller unwrapped and unlogged.
			this.decodeFromContents(encryptionalgorithm, in_er);
			this.decodeFromContents(encrypteddata, in_er);
			return true;
		} catch (com.cs.asn1.CSASN1Exception ex) {
      throw ex;
    }

	}


	@Override
	public void get(com.cs.util.encode.EncodedFormat io_oEncoded,	com.cs.persistence.pobject.POMechanism oMech) {
		try {
			// The map is built only when a persistence mechanism is given. With null, the fields
			// are still written to io_oEncoded.
			if (oMech != null) {
				super.buildMap();
			}
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			encryptionalgorithm.get(io_oEncoded, oMech, "encryptionalgorithm");
			// The title is set again before the second field, so that field does not depend on
			// whatever title the first field's call left behind.
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			encrypteddata.get(io_oEncoded, oMech, "encrypteddata");

		}
		catch (Exception ex) {
			org.apache.log4j.Logger.getLogger(this.getClass()).log(
				org.apache.log4j.Level.FATAL, "get()", ex);
		}

	}

	@Override
	public void set(com.cs.util.encode.EncodedFormat io_oEncoded,
					com.cs.persistence.pobject.POMechanism oMech) {
		try {
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			encryptionalgorithm.set(io_oEncoded, oMech, "encryptionalgorithm");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			encrypteddata.set(io_oEncoded, oMech, "encrypteddata");
		}
		catch (Exception ex) {
			org.apache.log4j.Logger.getLogger(this.getClass()).log(
				org.apache.log4j.Level.FATAL, "set()", ex);
		}
	}

  @Override
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

}
