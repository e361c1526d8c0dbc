/*
 * Key manager that takes its own certificates and private keys from one keystore and CA
 * certificates from another, and lets the user pick the client certificate. chooseClientAlias
 * gathers matching aliases for every offered key type through getClientAliases and opens the
 * selection window through the callback handler. It then blocks in getSelectedCertificate until a
 * choice or cancel, and maps the chosen certificate back to its alias. getCertificateChain and
 * getPrivateKey then read that alias straight from the same keystore, with a null key password.
 */
package com.cs.net.ssl;

import com.cs.security.x509.X500DNHandler;
import com.cs.util.string.StringUtils;

import java.net.Socket;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

import javax.net.ssl.X509ExtendedKeyManager;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public  class X509ExtendedManagerWindowCSImpl extends X509ExtendedKeyManager{
    
    /**
     * Holds the entries with private keys; every key read here passes a null password.
     */
    protected KeyStore keyStoreForMyCerts = null;
    protected KeyStore keyStoreForCA = null;
    
    /**
     * May be null, in which case chooseClientAlias returns null without showing a window.
     */
    protected ICertSelectCallbackHandler certSelectCallbackHandler = null;
    

    public X509ExtendedManagerWindowCSImpl(KeyStore keyStoreForMyCerts,KeyStore keyStoreForCA,ICertSelectCallbackHandler certSelectCallbackHandler){
        this.keyStoreForMyCerts = keyStoreForMyCerts;
        this.keyStoreForCA = keyStoreForCA;
        this.certSelectCallbackHandler = certSelectCallbackHandler;
    }

    public KeyStore getKeyStoreForMyCerts(){
        return keyStoreForMyCerts;
    }

    @Override
    public String[] getClientAliases(String keyAlgTypeName, Principal[] issuers) {
        try {
            List<X509Certificate> listOfCerts = new ArrayList<X509Certificate>();
            List<String> listOfAliases = new ArrayList<String>();
            
            //load own certificates that have a private key
            Enumeration<String> aliases = keyStoreForMyCerts.aliases();
            while(aliases.hasMoreElements()){
                String alias = aliases.nextElement();
                X509Certificate x509 = (X509Certificate) keyStoreForMyCerts.getCertificate(alias); 
                
                // Compares the algorithm of the certificate's public key with the key type, ignoring case.
                if(x509.getPublicKey().getAlgorithm().equalsIgnoreCase(keyAlgTypeName)){
                    try {                        
                        // An entry counts only if its key can be read with a null password;
                        // NoSuchAlgorithmException and UnrecoverableKeyException are logged and
                        // only that alias is skipped.
                        if(keyStoreForMyCerts.getKey(alias, null) != null){

                            if(issuers != null){
                                for(int i=0;i<issuers.length;i++){
                                    String issuer = issuers[i].getName();
                                    String issuerFromCert = x509.getIssuerDN().getName();
                                    
                                    // The certificate's issuer name goes through
                                    // StringUtils.replacePhrase with ", " and "," before both
                                    // names reach X500DNHandler; the requested issuer name does
                                    // not.
                                    issuerFromCert = StringUtils.replacePhrase(issuerFromCert, ", ", ",");
                                    
                                    // Logged at INFO once for each issuer compared.
                                    Logger.getLogger(X509ExtendedManagerWindowCSImpl.class.getName()).log(Level.INFO, issuer+" "+issuerFromCert);
                                    
                                    X500DNHandler dnHandler = new X500DNHandler(issuer);
                                    X500DNHandler dnHandlerForCert = new X500DNHandler(issuerFromCert);
                                    
                                    if(dnHandler.getDN("RFC2253").equalsIgnoreCase(dnHandlerForCert.getDN("RFC2253"))){
                                        listOfCerts.add(x509);
                                        listOfAliases.add(alias);
                                        // One matching issuer is enough, and break keeps the alias
                                        // from being added twice.
                                        break;
                                    }                             
                                }
                            }
                            else{
                                listOfCerts.add(x509);
                                listOfAliases.add(alias);
                            }
                        }
                    } catch (NoSuchAlgorithmException ex) {
                        Logger.getLogger(X509ExtendedManagerWindowCSImpl.class.getName()).log(Level.FATAL, null, ex);
                    } catch (UnrecoverableKeyException ex) {
                        Logger.getLogger(X509ExtendedManagerWindowCSImpl.class.getName()).log(Level.FATAL, null, ex);
                    }
                }
                
            }
            
            // No match yields null, not an empty array.
            if(listOfAliases.isEmpty()){
                return null;
            }

            String[] retAlias = new String[listOfAliases.size()];
            for(int i=0;i<retAlias.length;i++){
                retAlias[i] = listOfAliases.get(i);
            }

            return retAlias;
            
        } catch (KeyStoreException ex) {
            Logger.getLogger(X509ExtendedManagerWindowCSImpl.class.getName()).log(Level.FATAL, null, ex);
        } 
        
        return null;
    }

    @Override
    public String chooseClientAlias(String[] keyAlgTypeName, Principal[] issuers, Socket socket) {
        List<String> listOfAliases = new ArrayList<String>();
        // Aliases are appended per key type in the offered order, so a key type listed twice adds
        // its aliases twice and the window shows those certificates twice.
        for(int i=0;i<keyAlgTypeName.length;i++){
            String[] aliases = getClientAliases(keyAlgTypeName[i], issuers);            
            if(aliases!=null){
                listOfAliases.addAll(Arrays.asList(aliases));
            }
        }
        
        try {            
            List<X509Certificate> listOfCerts = new ArrayList<X509Certificate>();
            for(String alias: listOfAliases){
                X509Certificate x509 = (X509Certificate) keyStoreForMyCerts.getCertificate(alias);
                listOfCerts.add(x509);
            }            

            // With no handler nothing is shown and no client alias is offered.
            if(certSelectCallbackHandler == null) return null;
            
            // open must come first, because getSelectedCertificate blocks, polling once a second,
            // until the window calls setSelectedCertificate or cancel on the handler. The window
            // opens even when the list is empty.
            certSelectCallbackHandler.open(listOfCerts);
            
            X509Certificate selectedCertificate = certSelectCallbackHandler.getSelectedCertificate();
            try {
                return keyStoreForMyCerts.getCertificateAlias(selectedCertificate);
            } catch (KeyStoreException ex) {
                Logger.getLogger(X509ExtendedManagerWindowCSImpl.class.getName()).log(Level.FATAL, null, ex);
                return null;
            }
            
        } catch (KeyStoreException ex) {
            Logger.getLogger(X509ExtendedManagerWindowCSImpl.class.getName()).log(Level.FATAL, null, ex);
            return null;
        }
    }

    @Override
    public String[] getServerAliases(String keyAlgTypeName, Principal[] issuers) {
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
                        // Names are compared as raw strings ignoring case, with no DN
                        // normalisation, so "CN=A, O=B" does not match "CN=A,O=B".
                        if(x509.getSubjectDN().getName().equalsIgnoreCase(issuers[i].getName())){
                            listOfAliases.add(alias);
                            break;
                        }
                    }
                }
                else{
                    listOfAliases.add(alias);
                }
            }
            
            // An empty array, not null, when nothing matches.
            return listOfAliases.toArray(new String[listOfAliases.size()]);            
        } catch (KeyStoreException ex) {
            Logger.getLogger(X509ExtendedManagerWindowCSImpl.class.getName()).log(Level.FATAL, null, ex);
        } 
        return null;
    }

    @Override
    public String chooseServerAlias(String keyTypeAlgName, Principal[] issuers, Socket socket) {
        // The server alias comes from the own-certificate keystore, skipping entries without a
        // key, and a non-null issuers array is matched against each certificate's issuer DN; the
        // key type is not consulted.
        if(keyStoreForMyCerts == null) return null;
        try {
            //load own certificates that have a private key
            Enumeration<String> aliases = keyStoreForMyCerts.aliases();
            while(aliases.hasMoreElements()){
                String alias = aliases.nextElement();
                if(!keyStoreForMyCerts.isKeyEntry(alias)) continue;
                X509Certificate x509 = (X509Certificate) keyStoreForMyCerts.getCertificate(alias);                    
                // With issuers null the first key entry enumerated is returned.
                if(issuers == null) return alias;
                for(int i=0;i<issuers.length;i++){
                    if(x509.getIssuerDN().getName().equalsIgnoreCase(issuers[i].getName())){
                        return alias;
                    }
                }
            }
            
        } catch (KeyStoreException ex) {
            Logger.getLogger(X509ExtendedManagerWindowCSImpl.class.getName()).log(Level.FATAL, null, ex);
        }
        return null;
    }

    @Override
    public X509Certificate[] getCertificateChain(String alias) {
        try {
            // The chain is returned as stored in the keystore, with no path building as in
            // X509ExtendedManagerCSImpl.
            return (X509Certificate[])keyStoreForMyCerts.getCertificateChain(alias);
        } catch (KeyStoreException ex) {
            Logger.getLogger(X509ExtendedManagerWindowCSImpl.class.getName()).log(Level.FATAL, null, ex);
        }
        return null;
    }

    @Override
    public PrivateKey getPrivateKey(String alias) {
        try {
            // Every lookup failure is logged at FATAL and gives null, which the caller sees the
            // same as an alias with no key.
            return (PrivateKey) keyStoreForMyCerts.getKey(alias,null);
        } catch (KeyStoreException ex) {
            Logger.getLogger(X509ExtendedManagerWindowCSImpl.class.getName()).log(Level.FATAL, null, ex);
        } catch (NoSuchAlgorithmException ex) {
            Logger.getLogger(X509ExtendedManagerWindowCSImpl.class.getName()).log(Level.FATAL, null, ex);
        } catch (UnrecoverableKeyException ex) {
            Logger.getLogger(X509ExtendedManagerWindowCSImpl.class.getName()).log(Level.FATAL, null, ex);
        }
        return null;
    }
    
}
