package com.cs.net.ssl;

import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.List;

/**
 * The credentials a TLS client shows when the server asks for its certificate: the certificate,
 * the alias it is known by (may be null: X509ExtendedManagerCSImpl then builds one from the
 * certificate), its private key and its certificate chain.
 */
public class ClientAuthCredentials
{
    protected X509Certificate clientCertificate = null;
    protected String certificateAlias = null;
    protected PrivateKey clientPrivateKey = null;
    protected List<Certificate> certificateChain = null;

    public ClientAuthCredentials(X509Certificate in_client_certificate, String in_certificate_alias,
                                 PrivateKey in_client_private_key, List<Certificate> in_certificate_chain)
    {
        clientCertificate = in_client_certificate;
        certificateAlias = in_certificate_alias;
        clientPrivateKey = in_client_private_key;
        certificateChain = in_certificate_chain;
    }

    public ClientAuthCredentials(X509Certificate in_client_certificate, PrivateKey in_client_private_key,
                                 List<Certificate> in_certificate_chain)
    {
        this(in_client_certificate, null, in_client_private_key, in_certificate_chain);
    }

    public X509Certificate getClientCertificate()
    {
        return clientCertificate;
    }

    public String getCertificateAlias()
    {
        return certificateAlias;
    }

    public PrivateKey getClientPrivateKey()
    {
        return clientPrivateKey;
    }

    public List<Certificate> getCertificateChain()
    {
        return certificateChain;
    }
}
