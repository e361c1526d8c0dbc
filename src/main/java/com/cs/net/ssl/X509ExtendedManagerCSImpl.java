/*
 * Key manager that serves client authentication from an in-memory list of ClientAuthCredentials
 * and server-side alias lookups from a CA keystore. A credential's alias is its own certificate
 * alias when non-empty, otherwise one built by X509CertificateUtil.buildAlias from its
 * certificate. The chooser methods hand out such aliases, and getCertificateChain and
 * getPrivateKey find the credential again by recomputing the same alias and comparing exactly.
 * Issuer matching runs both DNs through X500DNHandler.getDN("RFC2253") and compares the results
 * ignoring case.
 */
package com.cs.net.ssl;

import com.cs.security.x509.X500DNHandler;
import com.cs.security.x509.X509CertificateHandlerException;
import com.cs.security.x509.X509CertificateUtil;

import java.net.Socket;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.CertPath;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.net.ssl.X509ExtendedKeyManager;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class X509ExtendedManagerCSImpl extends X509ExtendedKeyManager{
    
    /**
     * May be null or empty; getClientAliases and chooseClientAlias then return null.
     */
    protected List<ClientAuthCredentials> listOfClientAuthCredentials = null;
    /**
     * Used only by the server-side alias methods, which return null when it is null.
     */
    protected KeyStore keyStoreForCA = null;
    
    public X509ExtendedManagerCSImpl(List<ClientAuthCredentials> listOfCerts, KeyStore keyStore){
        listOfClientAuthCredentials = listOfCerts;
        keyStoreForCA = keyStore;
    }

    @Override
    public String[] getClientAliases(String keyAlgTypeName, Principal[] issuers) {
        if(listOfClientAuthCredentials == null || listOfClientAuthCredentials.isEmpty()) return null;
            
        List<String> listOfAliases = new ArrayList<String>();
        
        for(ClientAuthCredentials clientAuthCredentials: listOfClientAuthCredentials){
            // Matching compares the algorithm of the certificate's public key with the key type,
            // ignoring case. For example, an RSA key matches key type "RSA", and an EC key
            // matches "EC".
            if(clientAuthCredentials.getClientCertificate().getPublicKey().getAlgorithm().equalsIgnoreCase(keyAlgTypeName)){
                
                // A null issuers array accepts every credential whose key algorithm matches, while
                // a non-null but empty array accepts none.
                if(issuers != null){
                    for(int i=0;i<issuers.length;i++){
                        X500DNHandler dnIssuerPrincipal = new X500DNHandler(
                                issuers[i].getName());
                        X500DNHandler dnIssuerCertificate = new X500DNHandler(
                                clientAuthCredentials.getClientCertificate()
                                .getIssuerDN().getName());
                        
                        // The issuer of the client certificate, not its subject, is compared with
                        // each acceptable issuer.
                        if(dnIssuerPrincipal.getDN("RFC2253").equalsIgnoreCase(
                                dnIssuerCertificate.getDN("RFC2253"))){
                            if(clientAuthCredentials.getCertificateAlias() != null && !clientAuthCredentials.getCertificateAlias().isEmpty()){
                                listOfAliases.add(clientAuthCredentials.getCertificateAlias());
                            }
                            else{
                                listOfAliases.add(X509CertificateUtil.buildAlias(clientAuthCredentials.getClientCertificate()));
                            }
                            
                            // Stops at the first matching issuer so one credential adds its alias
                            // at most once; two credentials yielding the same alias still both add
                            // it.
                            break;
                        }
                    }
                }
                else{
                    if(clientAuthCredentials.getCertificateAlias() != null && !clientAuthCredentials.getCertificateAlias().isEmpty()){
                        listOfAliases.add(clientAuthCredentials.getCertificateAlias());
                    }
                    else{
                        listOfAliases.add(X509CertificateUtil.buildAlias(clientAuthCredentials.getClientCertificate()));
                    }
                    
                }
            }
        }
        
        // No match yields null, not an empty array.
        if(listOfAliases.isEmpty()){
            return null;
        }
        else{
            return listOfAliases.toArray(new String[listOfAliases.size()]);            
        }
        
    }

    @Override
    public String chooseClientAlias(String[] keyAlgTypeName, Principal[] issuers, Socket socket) {
        
        if(listOfClientAuthCredentials == null || listOfClientAuthCredentials.isEmpty()) return null;
            
        // The credential loop is outermost, so list order wins over key-type order: with key types
        // ["EC","RSA"] and credentials [RSA certificate, EC certificate], the RSA credential's
        // alias is returned.
        for(ClientAuthCredentials clientAuthCredentials: listOfClientAuthCredentials){
            for(int f=0;f<keyAlgTypeName.length;f++){
                if(clientAuthCredentials.getClientCertificate().getPublicKey().getAlgorithm().equalsIgnoreCase(keyAlgTypeName[f])){

                    if(issuers == null){
                        if(clientAuthCredentials.getCertificateAlias() != null && !clientAuthCredentials.getCertificateAlias().isEmpty()){
                            return clientAuthCredentials.getCertificateAlias();
                        }
                        else{
                            return X509CertificateUtil.buildAlias(clientAuthCredentials.getClientCertificate());
                        }
                    }
                    else{
                        // When no issuer matches, the search moves on to the next key type and
                        // then the next credential, so an empty issuers array leads to null.
                        for(int i=0;i<issuers.length;i++){
                            X500DNHandler dnIssuerPrincipal = new X500DNHandler(
                                    issuers[i].getName());
                            X500DNHandler dnIssuerCertificate = new X500DNHandler(
                                    clientAuthCredentials.getClientCertificate()
                                    .getIssuerDN().getName());
                                                
                            if(dnIssuerPrincipal.getDN("RFC2253").equalsIgnoreCase(
                                    dnIssuerCertificate.getDN("RFC2253"))){

                                if(clientAuthCredentials.getCertificateAlias() != null && !clientAuthCredentials.getCertificateAlias().isEmpty()){
                                    return clientAuthCredentials.getCertificateAlias();
                                }
                                else{
                                    return X509CertificateUtil.buildAlias(clientAuthCredentials.getClientCertificate());
                                }

                            }
                        }
                    }
                }
            }
        }
                
        return null;
        
    }

    @Override
    public String[] getServerAliases(String keyAlgTypeName, Principal[] issuers) {
        // Draws only on the CA keystore and, unlike the client side, matches each issuer against
        // the certificate's subject DN.
        if(keyStoreForCA == null) return null;
        
        List<String> listOfAliases = new ArrayList<String>();
        try {            
            //load available public certificates of CA
            Enumeration<String> aliases = keyStoreForCA.aliases();
            while(aliases.hasMoreElements()){
                String alias = aliases.nextElement();
                X509Certificate x509 = (X509Certificate) keyStoreForCA.getCertificate(alias);                    
                if(issuers != null){
                    for(int i=0;i<issuers.length;i++){
                        X500DNHandler dnSubjectPrincipal = new X500DNHandler(
                                issuers[i].getName());
                        X500DNHandler dnSubjectCertificate = new X500DNHandler(
                                x509.getSubjectDN().getName());

                        if(dnSubjectCertificate.getDN("RFC2253").equalsIgnoreCase(
                                dnSubjectPrincipal.getDN("RFC2253"))){
                            listOfAliases.add(alias);
                            // break keeps an alias from being added once per matching issuer.
                            break;
                        }
                    }
                }
                else{
                    listOfAliases.add(alias);
                }
            }
            
            // When nothing matches this is an empty array, whereas getClientAliases returns null;
            // null comes back only for a missing keystore or a KeyStoreException.
            return listOfAliases.toArray(new String[listOfAliases.size()]);            
        } catch (KeyStoreException ex) {
            Logger.getLogger(X509ExtendedManagerCSImpl.class.getName()).log(Level.FATAL, null, ex);
        } 
        return null;
    }

    @Override
    public String chooseServerAlias(String keyTypeAlgName, Principal[] issuers, Socket socket) {
        if(keyStoreForCA == null) return null;
        try {
            //load available public certificates of CA
            Enumeration<String> aliases = keyStoreForCA.aliases();
            while(aliases.hasMoreElements()){
                String alias = aliases.nextElement();
                X509Certificate x509 = (X509Certificate) keyStoreForCA.getCertificate(alias);                    
                // With issuers null the first alias the keystore enumerates is returned; the key
                // type is not consulted.
                if(issuers == null) return alias;
                

                for(int i=0;i<issuers.length;i++){
                    X500DNHandler dnSubjectPrincipal = new X500DNHandler(
                            issuers[i].getName());
                    X500DNHandler dnSubjectCertificate = new X500DNHandler(
                            x509.getSubjectDN().getName());

                    if(dnSubjectCertificate.getDN("RFC2253").equalsIgnoreCase(
                            dnSubjectPrincipal.getDN("RFC2253"))){
                        return alias;
                    }
                }                
                
            }
            
        } catch (KeyStoreException ex) {
            Logger.getLogger(X509ExtendedManagerCSImpl.class.getName()).log(Level.FATAL, null, ex);
        }
        return null;
    }

    @Override
    public X509Certificate[] getCertificateChain(String alias) {
        
        List<Certificate> listOfCerts = new ArrayList<Certificate>();
        
        for(ClientAuthCredentials clientAuthCredentials: listOfClientAuthCredentials){
            listOfCerts.add(clientAuthCredentials.getClientCertificate());
        }
        
        // Rebuilds each credential's alias with the same rule as the chooser methods and matches
        // it case-sensitively; if two credentials give the same alias, the first in list order
        // wins.
        for(ClientAuthCredentials clientAuthCredentials: listOfClientAuthCredentials){
            
            String certAlias = "";
            if(clientAuthCredentials.getCertificateAlias() != null && !clientAuthCredentials.getCertificateAlias().isEmpty()){
                certAlias = clientAuthCredentials.getCertificateAlias();
            }
            else{
                certAlias = X509CertificateUtil.buildAlias(clientAuthCredentials.getClientCertificate());
            }
            
            if(certAlias.equals(alias)){
                CertPath certPath;
                try {
                    // The chain is built from the credential's stored chain by
                    // X509CertificateUtil.buildCertPath, and its certificates are copied in path
                    // order. A build failure is logged and yields null instead of moving on to
                    // another credential.
                    certPath = X509CertificateUtil.buildCertPath(clientAuthCredentials.getCertificateChain(), true);
                    X509Certificate[] x509certs = new X509Certificate[certPath.getCertificates().size()];
                    for(int i=0;i<certPath.getCertificates().size();i++){
                        x509certs[i] = (X509Certificate) certPath.getCertificates().get(i);
                    }
                    return x509certs;
                } catch (X509CertificateHandlerException ex) {
                    Logger.getLogger(X509ExtendedManagerCSImpl.class.getName()).log(Level.FATAL, null, ex);
                    return null;
                }
            }
        }
        
        // An alias no credential produces yields null.
        return null;
    }

    @Override
    public PrivateKey getPrivateKey(String alias) {
                
        // Same lookup as getCertificateChain, so the key and chain returned for one alias come
        // from the same credential.
        for(ClientAuthCredentials clientAuthCredentials: listOfClientAuthCredentials){
            
            String certAlias = "";
            if(clientAuthCredentials.getCertificateAlias() != null && !clientAuthCredentials.getCertificateAlias().isEmpty()){
                certAlias = clientAuthCredentials.getCertificateAlias();
            }
            else{
                certAlias = X509CertificateUtil.buildAlias(clientAuthCredentials.getClientCertificate());
            }
            
            if(certAlias.equals(alias)){
                return clientAuthCredentials.getClientPrivateKey();
            }
        }
        
        return null;
    }
    
}
