/*
 * Holds one biometric record for an attribute certificate: an integer type, a hash algorithm name,
 * the hash of the biometric data and the URI of the source data. It has no encoding of its own,
 * and isOK requires only a non-empty source URI.
 */
package com.cs.security.entity.icpbrasil;

import com.cs.util.error.IErrorList;

public class ACOAForBiometricData extends AttributeCertificateOwnerAttributes {

    /**
     * Error code reported by isOK. It is private, so it cannot be referenced outside this class
     * when matching errors.
     */
    private static final long SOURCE_URI_IS_NOT_OK = 0x01;

    protected int typeOfBiometricData = 0;
    protected String hashAlgorithm = "";
    protected String biometricDataHash = "";
    protected String sourceDataUri = "";

    public ACOAForBiometricData() {
    }

    /**
     * Leaves hashAlgorithm and biometricDataHash as empty strings, and isOK does not check them.
     */
    public ACOAForBiometricData(int typeOfBiometricData, String sourceDataUri) {
        this.typeOfBiometricData = typeOfBiometricData;
        this.sourceDataUri = sourceDataUri;
    }

    public ACOAForBiometricData(int typeOfBiometricData, String hashAlgorithm, String biometricDataHash, String sourceDataUri) {
        this.typeOfBiometricData = typeOfBiometricData;
        this.hashAlgorithm = hashAlgorithm;
        this.biometricDataHash = biometricDataHash;
        this.sourceDataUri = sourceDataUri;
    }

    public boolean isOK(IErrorList errorList) {
        boolean flag = true;

        // Both null and empty fail. The type and hash fields are never checked.
        if (sourceDataUri == null || sourceDataUri.isEmpty()) {
            errorList.addError(SOURCE_URI_IS_NOT_OK, "The Source URI field is not OK", "Check the field", getClass().getCanonicalName());
            flag = false;
        }

        return flag;
    }

    public int getTypeOfBiometricData() {
        return typeOfBiometricData;
    }

    public void setTypeOfBiometricData(int typeOfBiometricData) {
        this.typeOfBiometricData = typeOfBiometricData;
    }

    public String getHashAlgorithm() {
        return hashAlgorithm;
    }

    public void setHashAlgorithm(String hashAlgorithm) {
        this.hashAlgorithm = hashAlgorithm;
    }

    public String getBiometricDataHash() {
        return biometricDataHash;
    }

    public void setBiometricDataHash(String biometricDataHash) {
        this.biometricDataHash = biometricDataHash;
    }

    public String getSourceDataUri() {
        return sourceDataUri;
    }

    public void setSourceDataUri(String sourceDataUri) {
        this.sourceDataUri = sourceDataUri;
    }

}
