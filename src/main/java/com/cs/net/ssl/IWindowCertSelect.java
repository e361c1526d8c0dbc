package com.cs.net.ssl;

import java.security.cert.X509Certificate;
import java.util.List;

/**
 * Window that lists certificates and reports the user's choice to the given handler.
 */
public interface IWindowCertSelect {

    /**
     * turn on or off the form
     * @param b turn on or off
     */
    void setVisible(boolean b);

    /**
     * open the certificate selection window
     * @param listOfCertificates list of certificate to choose
     * @param callBackHandler the reference to handler
     */
    void open(List<X509Certificate> listOfCertificates, ICertSelectCallbackHandler callBackHandler );

}
