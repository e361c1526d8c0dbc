package br.com.zenrovan.cd.applet.enroll.wrappers.others;

import java.awt.Frame;
import java.security.PrivilegedAction;

/**
 * Holds the parameters for a certificate request through the Windows key store path. Unlike the
 * PKCS#11 variants, it takes no library name or password. The provider name defaults to
 * CSBridgeToMSProvider, and every result field starts as "" until a setter fills it.
 */
public class CreateP10ForSunMSCAPIAction implements PrivilegedAction<Object>{

    /**
     * Stays null unless setFrame is called. Nothing in this class requires it to be set.
     */
    private Frame frame = null;
    private String dn = "";
    private String sigAlgorithm = "";
    private int keySize = 0;
    private String pkcs10 = "";
    private String publicKeyEncodedInBase64 = "";
    private String publicKeyHashInHex = "";
    private String privateKeyProviderName = "CSBridgeToMSProvider";
    /**
     * The CSP name and container id together identify where the private key lives. Both stay ""
     * until set.
     */
    private String privateKeyCSPName = "";
    private String privateKeyContainerId = "";

    /**
     *
     * @param dn
     *            DN solicitado. Ex: C=BR,O=ICP-Brasil,CN=XXX.
     * @param sigAlgorithm
     *            String representando o algoritmo usado para assinar.
     * @param keySize
     *            int
     */
    public CreateP10ForSunMSCAPIAction(String dn, String sigAlgorithm, int keySize) {
        this.dn = dn;
        this.sigAlgorithm = sigAlgorithm;
        this.keySize = keySize;
    }

    public void setFrame(Frame frame) {
        this.frame = frame;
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

    public String getPrivateKeyCSPName() {
        return privateKeyCSPName;
    }

    public void setPrivateKeyCSPName(String privateKeyCSPName) {
        this.privateKeyCSPName = privateKeyCSPName;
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
}
