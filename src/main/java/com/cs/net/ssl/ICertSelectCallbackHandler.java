package com.cs.net.ssl;

import java.security.cert.X509Certificate;
import java.util.List;

/**
 * Contract between a key manager and a selection window. open shows the choices, and the window
 * answers through setSelectedCertificate or cancel.
 */
public interface ICertSelectCallbackHandler {

    /**
     * open of the main window
     */
    void open(List<X509Certificate> listOfCertificates);
    /**
     * load selected certificates
     * @return X509Certificate - selected certificate
     */
    X509Certificate getSelectedCertificate();
    /**
     * set the selected certificate
     * @param cert X509Certificate chosed certificate
     */
    void setSelectedCertificate(X509Certificate cert);
    /**
     * user cancel action
     */
    void cancel();
    
}
