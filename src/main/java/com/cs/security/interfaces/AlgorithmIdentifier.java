package com.cs.security.interfaces;

/**
 * This class models an AlgorithmIdentifier structure:
 *    AlgorithmIdentifier  ::=  SEQUENCE  {
 *       algorithm               OBJECT IDENTIFIER,
 *       parameters              ANY DEFINED BY algorithm OPTIONAL
 *    }
 */
public interface AlgorithmIdentifier {
    /**
     * Returns the full encoded AlgorithmIdentifier structure.
     * @return
     */
    public byte[] getEncoded();
    /**
     * Returns the algorithm OID as a String
     * @return
     */
    public String getOID();
    /**
     * Sets the algorithm OID
     * @param oid
     */
    public void setOID(String oid);
    /**
     * Returns the full encodad OID.
     * @return
     */
    public byte[] getEncodedOID();
    /**
     * Sets the OID encoded.
     * @param encodedOID
     */
    public void setEncodedOID(byte[] encodedOID);
    /**
     * Returns the parameter.
     * @return
     */
    public byte[] getParams();
    /**
     * Sets the parameters.
     * @param params
     */
    public void setParams(byte[] params);
}
