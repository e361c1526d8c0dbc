package com.cs.security.attribcert;

public interface IObjectDigestInfo {

    /*
     ObjectDigestInfo ::= SEQUENCE {
     digestedObjectType  ENUMERATED {
     publicKey            (0),
     publicKeyCert        (1),
     otherObjectTypes     (2) },
     -- otherObjectTypes MUST NOT
     -- be used in this profile
     otherObjectTypeID   OBJECT IDENTIFIER OPTIONAL,
     digestAlgorithm     AlgorithmIdentifier,
     objectDigest        BIT STRING
     }
     -- publicKey         - uses the hash of the public key
     -- publicKeyCert     - means the hash of the public key
     --                     certificate
     -- otherObjectTypes  - object types other than public keys and
     --                     public key certificates MUST NOT be used
     -- otherObjectTypeID - MUST be present if digestedObjectType
     --                     is otherObjectTypes
     -- digestAlgorithm   - identifies the hash algorithm used
     -- objectDigest      - the hash, represented as a bit string

     */
    public byte[] getEncoded();

    /**
     * Follows the ENUMERATED values: 0 publicKey, 1 publicKeyCert, 2 otherObjectTypes. The profile
     * forbids 2.
     */
    public int getObjectType();

    public void setObjectType(int objectType);

    /**
     * Meaningful only when the object type is 2, and required in that case.
     */
    public String getObjectTypeID();

    public void setObjectTypeID(String objectTypeID);

    public String getAlgorithmIdentifier();

    public void setAlgorithmIdentifier(String algorithmIdentifier);

    /**
     * The hash value carried in the objectDigest BIT STRING.
     */
    public byte[] getDigest();

    public void setDigest(byte[] digest);
}
