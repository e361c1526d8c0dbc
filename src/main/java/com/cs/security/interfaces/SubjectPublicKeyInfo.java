package com.cs.security.interfaces;

import java.security.PublicKey;

/**
 * This class models a SubjectPublicKeyInfo structure: 
 * SubjectPublicKeyInfo  ::=  SEQUENCE  {
 * algorithm               AlgorithmIdentifier,
 * subjectPublicKey        BIT STRING
 * }
 */
public interface SubjectPublicKeyInfo {
    /**
     * Returns the full encoded SubjectPublicKeyInfo structure.
     * @return 
     */
    public byte[] getEncoded();
    /**
     * Returns the AlgorithmIdentifier structure.
     * @return 
     */
    public AlgorithmIdentifier getAlgorithmIdentifier();
    /**
     * Sets the AlgorithmIdentifier structure.
     * @param algorithmIdentifier 
     */
    public void setAlgorithmIdentifier(AlgorithmIdentifier algorithmIdentifier);
    /**
     * Returns the public key structure.
     * @return 
     */
    public PublicKey getSubjectPublicKey();
    /**
     * Sets the public key structure. 
     * @param subjectPublicKey 
     */
    public void setSubjectPublicKey(PublicKey subjectPublicKey);
}
