/*
 * Holds the constructor inputs (a PKCS#7 string, a PKCS#11 library name, a container id and a
 * password) plus a cert string, all as protected fields. All but the password also have getters
 * and setters. run() returns null, so values move only through the fields and accessors.
 */
package br.com.zenrovan.cd.applet.enroll.wrappers.others;

import java.security.PrivilegedAction;

public class AcceptPkcs7ForCSPKCS11Action implements PrivilegedAction<Object> {

    protected String p7b = "";
    protected String containerId = "";
    /**
     * Defaults to the CSBridgeToPKCS11Provider name; the constructor leaves this field and cert at
     * their defaults, so both change only through their setters.
     */
    protected String privateKeyProviderName = "CSBridgeToPKCS11Provider";
    protected String libraryName = "";
    protected String cert = "";
    protected String password = "";

    public AcceptPkcs7ForCSPKCS11Action(String p7b, String libraryName, String containerId, String password) {
        this.p7b = p7b;
        this.libraryName = libraryName;
        this.containerId = containerId;
        this.password = password;
    }

    @Override
    public Object run() {
        return null;
    }

    public String getCert() {
        return cert;
    }

    public void setCert(String cert) {
        this.cert = cert;
    }

    public String getContainerId() {
        return containerId;
    }

    public void setContainerId(String containerId) {
        this.containerId = containerId;
    }

    public String getLibraryName() {
        return libraryName;
    }

    public void setLibraryName(String libraryName) {
        this.libraryName = libraryName;
    }

    public String getP7b() {
        return p7b;
    }

    public void setP7b(String p7b) {
        this.p7b = p7b;
    }

    public String getPrivateKeyProviderName() {
        return privateKeyProviderName;
    }

    public void setPrivateKeyProviderName(String privateKeyProviderName) {
        this.privateKeyProviderName = privateKeyProviderName;
    }
}
