package com.cs.asn1.pkcs8;

/**
 * PrivateKey
 * 
 * <pre>
 * <b>the ASN:</b>
 * The generation of a key-pair requires a source of random bits.
 *   Therefore, it must be assumed that no other information about the
 *   private key is available.  Consequently, the value of privateKey is
 *   typically an octet string containing a randomly generated value which
 *   is also the actual value of private key if the corresponding algorithm
 *   requires a random value as private key.  This supplies sufficient
 *   information to compute the rest of the components as described in
 *   such algorithm identifier documents.  For example, if privateKey
 *   is of the type RSAPrivateKey, then the value of privateKey is the
 *   OCTET STRING value encoded accordingly.  If an algorithm uses
 *   something other than a randomly generated value as the private key,
 *   then the private key component of this structure must contain the full
 *   ASN.1 encoding of the key.  This requires an explicit algorithm
 *   identifier for each supported algorithm.
 * </pre>
 */
public class CSASN1PrivateKey extends com.cs.asn1.CSASN1OctetString {

	/**
	 * Per the ASN note above, the octets may hold a full ASN.1 encoding of the key. This class
	 * does not parse them.
	 */
	public CSASN1PrivateKey() {
		super();
		nameOfIdentifier = "PrivateKey";
	}

  /**
   * nameOfIdentifier is left to the super copy constructor rather than set here.
   */
  public CSASN1PrivateKey(CSASN1PrivateKey in_copy) 	{super(in_copy);}
  public void copy(CSASN1PrivateKey in_copy) {super.copy(in_copy);}

  @Override
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

}
