package br.com.zenrovan.cd.applet.enroll.wrappers.others;

import java.security.PrivilegedAction;

/**
 * Holds the parameters for a certificate request on a PKCS#11 library and the values that describe
 * the result: pkcs10, public key, key hash, container and provider. Fields not passed to the
 * constructor start as "", and keySize starts at 0. Password has no getter or setter, so it can
 * only be supplied through the constructor.
 */
public class CreateP10ForCSPKCS11Action implements PrivilegedAction<Object>{

    private String dn = "";
    private String sigAlgorithm = "";
    private int keySize = 0;
    private String pkcs10 = "";
    private String publicKeyEncodedInBase64 = "";
    private String publicKeyHashInHex = "";
    private String privateKeyProviderName = "CSBridgeToPKCS11Provider";
    private String libraryName = "";
    private String privateKeyContainerId = "";
    private String password = "";

    /**
     *
     * @param dn
     *            DN solicitado. Ex: C=BR,O=ICP-Brasil,CN=XXX.
     * @param sigAlgorithm
     *            String representando o algoritmo usado para assinar.
     * @param keySize
     *            int
     */
    public CreateP10ForCSPKCS11Action(String dn, String sigAlgorithm, int keySize, String libraryName,
            String password) {
        // The dn is expected as comma-separated RDNs, in the form C=BR,O=ICP-Brasil,CN=XXX.
        this.dn = dn;
        this.sigAlgorithm = sigAlgorithm;
        this.keySize = keySize;
        this.libraryName = libraryName;
        this.password = password;
    }

    @Override
    public Object run() {
        return null;
    }

    public String getDn() {
        return dn;
    }

    public void setDn(String dn) {
        this.dn = dn;
    }

    public int getKeySize() {
        return keySize;
    }

    public void setKeySize(int keySize) {
        this.keySize = keySize;
    }

    public String getPkcs10() {
        return pkcs10;
    }

    public void setPkcs10(String pkcs10) {
        this.pkcs10 = pkcs10;
    }

    public String getPrivateKeyContainerId() {
        return privateKeyContainerId;
    }

    public void setPrivateKeyContainerId(String privateKeyContainerId) {
        this.privateKeyContainerId = privateKeyContainerId;
    }

    public String getPrivateKeyProviderName() {
        return privateKeyProviderName;
    }

    public void setPrivateKeyProviderName(String privateKeyProviderName) {
        this.privateKeyProviderName = privateKeyProviderName;
    }

    public String getPublicKeyEncodedInBase64() {
        return publicKeyEncodedInBase64;
    }

    public void setPublicKeyEncodedInBase64(String publicKeyEncodedInBase64) {
        this.publicKeyEncodedInBase64 = publicKeyEncodedInBase64;
    }

    public String getPublicKeyHashInHex() {
        return publicKeyHashInHex;
    }

    public void setPublicKeyHashInHex(String publicKeyHashInHex) {
        this.publicKeyHashInHex = publicKeyHashInHex;
    }

    public String getSigAlgorithm() {
        return sigAlgorithm;
    }

    public void setSigAlgorithm(String sigAlgorithm) {
        this.sigAlgorithm = sigAlgorithm;
    }

    public String getLibraryName() {
        return libraryName;
    }

    public void setLibraryName(String libraryName) {
        this.libraryName = libraryName;
    }
}
