/*
 * Models the four-element SEQUENCE of version, algorithm identifier, private key and attributes,
 * each held in a CSASN1Item field. makeContents, decodeContents, get and set all visit the fields
 * in that ASN order, and the encode and decode orders must stay identical for a round trip to
 * work. get and set move each field through an EncodedFormat under its lower-case field name,
 * resetting the title to PrivateKeyInfo before each one. The copy constructor and copy() take the
 * source's item references, so the two objects share their items.
 */
package com.cs.asn1.pkcs8;

/**
 * PrivateKeyInfo
 * 
 * <pre>
 * <b>the ASN:</b>
 * The following type is used to transfer an unencrypted private key and the
 *    algorithm required to process the private key.
 * 
 * 		PrivateKeyInfo ::= SEQUENCE {
 *     version CSASN1Version,
 *     privateKeyAlgorithm AlgorithmIdentifier {{ PrivateKeyAlgorithms }},
 *     privateKey CSASN1PrivateKey,
 *     attributes [0] Attributes OPTIONAL }  
 *   Version ::= INTEGER {v1(0)}(v1,...)
 * </pre>
 */
public class CSASN1PrivateKeyInfo extends com.cs.asn1.CSASN1Sequence {

	@com.cs.asn1.TagName
	public com.cs.asn1.CSASN1Item<CSASN1Version> version
		= new com.cs.asn1.CSASN1Item<CSASN1Version>(CSASN1Version.class,0,com.cs.asn1.CSASN1Item.strNull);
	@com.cs.asn1.TagName
	public com.cs.asn1.CSASN1Item<com.cs.asn1.pkcs1.CSASN1AlgorithmIdentifier> privatekeyalgorithm
		= new com.cs.asn1.CSASN1Item<com.cs.asn1.pkcs1.CSASN1AlgorithmIdentifier>(com.cs.asn1.pkcs1.CSASN1AlgorithmIdentifier.class,0,com.cs.asn1.CSASN1Item.strNull);
	@com.cs.asn1.TagName
	public com.cs.asn1.CSASN1Item<CSASN1PrivateKey> privatekey
		= new com.cs.asn1.CSASN1Item<CSASN1PrivateKey>(CSASN1PrivateKey.class,0,com.cs.asn1.CSASN1Item.strNull);
	/**
	 * Unlike the other three fields, this item wraps CSASN1Attributes in a CSASN1Tagged, matching
	 * the tagged, optional attributes element in the ASN above.
	 */
	@com.cs.asn1.TagName
	public com.cs.asn1.CSASN1Item<com.cs.asn1.CSASN1Tagged<CSASN1Attributes>> attributes
		= new com.cs.asn1.CSASN1Item<com.cs.asn1.CSASN1Tagged<CSASN1Attributes>>(
      com.cs.asn1.CSASN1Tagged.class,0x80,0x0,0x0,false,CSASN1Attributes.class,1,com.cs.asn1.CSASN1Item.strNull);

	public CSASN1PrivateKeyInfo() {
		super();
		nameOfIdentifier = "PrivateKeyInfo";
	}

	public CSASN1PrivateKeyInfo(CSASN1PrivateKeyInfo in_copy) {
		super(in_copy);
		try {
			nameOfIdentifier = "PrivateKeyInfo";
			version = in_copy.version;
			privatekeyalgorithm = in_copy.privatekeyalgorithm;
			privatekey = in_copy.privatekey;
			attributes = in_copy.attributes;
		}
		catch (Exception ex) {
			org.apache.log4j.Logger.getLogger(this.getClass()).log(
				org.apache.log4j.Level.FATAL, "constructor()", ex);
		}
	}
  public void copy(CSASN1PrivateKeyInfo in_copy) {
  super.copy(in_copy);
		version = in_copy.version;
		privatekeyalgorithm = in_copy.privatekeyalgorithm;
		privatekey = in_copy.privatekey;
		attributes = in_copy.attributes;
  }

  @Override
	public boolean makeContents(byte in_er) throws com.cs.asn1.CSASN1Exception {
		try {
			// The first field that cannot be added ends the build with false. Any fields already
			// added stay in the contents.
			if (!this.addToContents(version, in_er)) {
				return false;
			}
			if (!this.addToContents(privatekeyalgorithm, in_er)) {
				return false;
			}
			if (!this.addToContents(privatekey, in_er)) {
				return false;
			}
			if (!this.addToContents(attributes, in_er)) {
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
			// Empty contents gives false, with every field left as it was.
			if (contents.size()<=0) { return false; }
			this.decodeFromContents(version, in_er);
			this.decodeFromContents(privatekeyalgorithm, in_er);
			this.decodeFromContents(privatekey, in_er);
			// Decoded last, after the three mandatory fields, mirroring the order used in
			// makeContents.
			this.decodeFromContents(attributes, in_er);
			return true;
		} catch (com.cs.asn1.CSASN1Exception ex) {
      throw ex;
    }

	}

	@Override
	public void get(com.cs.util.encode.EncodedFormat io_oEncoded,
					com.cs.persistence.pobject.POMechanism oMech) {
		try {
			// buildMap runs only with a non-null mechanism. The fields are passed to io_oEncoded
			// either way, and any exception is logged rather than thrown.
			if (oMech != null) {
				super.buildMap();
			}
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			version.get(io_oEncoded, oMech, "version");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			privatekeyalgorithm.get(io_oEncoded, oMech, "privatekeyalgorithm");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			privatekey.get(io_oEncoded, oMech, "privatekey");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			attributes.get(io_oEncoded, oMech, "attributes");

		}
		catch (Exception ex) {
			org.apache.log4j.Logger.getLogger(this.getClass()).log(
				org.apache.log4j.Level.FATAL, "get()", ex);
		}

	}

	@Override
	public void set(com.cs.util.encode.EncodedFormat io_oEncoded, com.cs.persistence.pobject.POMechanism oMech) {
		try {
			// Visits the fields in the same order as get but never calls buildMap. Failures are
			// logged and swallowed.
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			version.set(io_oEncoded, oMech, "version");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			privatekeyalgorithm.set(io_oEncoded, oMech, "privatekeyalgorithm");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			privatekey.set(io_oEncoded, oMech, "privatekey");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			attributes.set(io_oEncoded, oMech, "attributes");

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
