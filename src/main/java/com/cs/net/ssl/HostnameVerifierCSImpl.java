/*
 * Hostname check that logs the subject DN of the first peer certificate at INFO, then returns
 * whatever the JVM's default HttpsURLConnection verifier decides for the same host and session.
 */
package com.cs.net.ssl;

import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

import sun.security.x509.X509CertImpl;

public class HostnameVerifierCSImpl implements HostnameVerifier{

    @Override
    public boolean verify(String hostName, SSLSession sslSession) {
        // Fetched on every call, so a later change of the JVM-wide default also changes this
        // verifier's answer.
        HostnameVerifier defaultVerifier = javax.net.ssl.HttpsURLConnection.getDefaultHostnameVerifier();
        
        try{
            Logger.getLogger(HostnameVerifierCSImpl.class).log(Level.INFO, "The hostName is not equal with Certificate CN.", null);
            Certificate[] certs = sslSession.getPeerCertificates();
            // only the first peer certificate is logged
            if(certs.length > 0){
                // X509CertImpl.toImpl may throw CertificateException, which is caught below.
                X509CertImpl x509Cert = X509CertImpl.toImpl((X509Certificate) certs[0]);             
                String name = x509Cert.getSubjectX500Principal().getName();
                Logger.getLogger(HostnameVerifierCSImpl.class).log(Level.INFO, "Certificate Subject DN="+name, null);
            }
            
        } catch (CertificateException ex) {
            // Failures to read or convert the peer certificates are logged only at DEBUG, and
            // verification still goes on to the default verifier.
            Logger.getLogger(HostnameVerifierCSImpl.class).log(Level.DEBUG, null, ex);
        } catch (SSLPeerUnverifiedException ex) {
            Logger.getLogger(HostnameVerifierCSImpl.class).log(Level.DEBUG, null, ex);
        } 
        sslSession.getPeerHost();
        sslSession.getValueNames();
        
        
        return defaultVerifier.verify(hostName, sslSession);
    }
    
}
