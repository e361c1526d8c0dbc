/*
 * Declares what a certificate repository back end offers. It can load a store of the user's own
 * certificates and keys and a store of CA certificates from streams, paths, passwords or load
 * parameters, and read certificates, chains, aliases and private keys from them. It can also add
 * root CAs or key entries, save the result, and build CA stores from certificate collections.
 * Every method except getKeyStoreForCA, getKeyStoreForMy, isInitialized and getProvider declares
 * CertificateReposHandlerException, so callers handle one checked type.
 */
package com.cs.security.repository;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Enumeration;

public interface ICertificateReposHandler {

    /**
     * The loaders without arguments take no source or password from the caller, so the
     * implementation decides where to load from.
     */
    public abstract void loadAllCerts() throws CertificateReposHandlerException;

    public abstract void loadMyCerts() throws CertificateReposHandlerException;

    /**
     * Accepts the standard KeyStore.LoadStoreParameter, so a caller can pass a protection
     * parameter instead of a plain password.
     */
    public abstract void loadMyCerts(KeyStore.LoadStoreParameter parameter) throws CertificateReposHandlerException;

    public abstract void loadMyCerts(char[] storePass) throws CertificateReposHandlerException;

    /**
     * The stream and path overloads supply the store data and its password directly.
     */
    public abstract void loadMyCerts(InputStream id, char[] pwd) throws CertificateReposHandlerException;

    public abstract void loadMyCerts(String keyStorePath, char[] pwd) throws CertificateReposHandlerException;

    public abstract void loadRootCACerts() throws CertificateReposHandlerException;

    public abstract void loadRootCACerts(InputStream ca, char[] pwd) throws CertificateReposHandlerException;

    /**
     * These loaders also take a storeName besides the data and the password.
     */
    public abstract void loadKeyStoreForMy(String storeName, InputStream id, char[] pwd) throws CertificateReposHandlerException;

    public abstract void loadKeyStoreForCA(String storeName, InputStream ca, char[] pwd) throws CertificateReposHandlerException;

    public abstract void loadKeyStoreForCA(String storeName, String keyStorePath, char[] pwd) throws CertificateReposHandlerException;

    public abstract Collection<? extends Certificate> getMyCertificates() throws CertificateReposHandlerException;

    public abstract Certificate getMyCertificate(String alias) throws CertificateReposHandlerException;

    public abstract Certificate getCACertificate(String alias) throws CertificateReposHandlerException;

    public abstract Enumeration<String> getMyCertificatesAlias() throws CertificateReposHandlerException;

    public abstract Collection<? extends Certificate> getEndEntityCertificates() throws CertificateReposHandlerException;

    public abstract Collection<? extends Certificate> getClientCertificates() throws CertificateReposHandlerException;

    public abstract Collection<? extends Certificate> getCACertificates() throws CertificateReposHandlerException;

    public abstract Collection<? extends Certificate> getRootCACertificates() throws CertificateReposHandlerException;

    /**
     * Returns the chain stored under the given alias.
     */
    public abstract Collection<? extends Certificate> getCertificateChain(String alias) throws CertificateReposHandlerException;

    /**
     * A private key can be looked up by alias or by its certificate; pwd is the password of the
     * key entry.
     */
    public abstract PrivateKey getPrivateKey(String alias, char[] pwd) throws CertificateReposHandlerException;

    public abstract PrivateKey getPrivateKey(X509Certificate cert, char[] pwd) throws CertificateReposHandlerException;

    /**
     * Maps a certificate back to its alias, the form that getMyCertificate, getCertificateChain
     * and getPrivateKey by alias take.
     */
    public abstract String retrieveAliasFromCertificate(X509Certificate cert) throws CertificateReposHandlerException;

    /**
     * This form takes no destination; the AndSave forms and store take a stream or a path plus a
     * password to write under.
     */
    public abstract void insertRootCAIntoStore(Certificate rootCert) throws CertificateReposHandlerException;

    public abstract void insertRootCAIntoStoreAndSave(Certificate rootCert, OutputStream usrCertStore, char[] pwd) throws CertificateReposHandlerException;

    public abstract void insertRootCAIntoStoreAndSave(Certificate rootCert, String usrCertStorePath, char[] pwd) throws CertificateReposHandlerException;

    public abstract void store(OutputStream usrCertStore, char[] pwd) throws CertificateReposHandlerException;

    public abstract void store(String usrCertStorePath, char[] pwd) throws CertificateReposHandlerException;

    /**
     * Imports certificates from a PKCS#7 file given by path or as a stream.
     */
    public abstract void importCertificatesFromPkcs7(String pkcs7Path) throws CertificateReposHandlerException;

    public abstract void importCertificatesFromPkcs7(BufferedInputStream rootsFile) throws CertificateReposHandlerException;

    /**
     * Exposes the underlying KeyStore objects and declares no checked exception.
     */
    public abstract KeyStore getKeyStoreForCA();

    public abstract KeyStore getKeyStoreForMy();

    /**
     * The PFX and JKS forms fix the store type, createKeyStoreForCA takes it as a string, and the
     * volatile form takes no path or password at all.
     */
    public abstract void createKeyStoreForCAInPFX(String userCAKeyStorePath, char[] password, Collection<? extends X509Certificate> certificateSet) throws CertificateReposHandlerException;

    public abstract void createKeyStoreForCAInJKS(String userCAKeyStorePath, char[] password, Collection<? extends X509Certificate> certificateSet) throws CertificateReposHandlerException;

    public abstract void createKeyStoreForCA(String type, String userCAKeyStorePath, char[] password, Collection<? extends X509Certificate> certificateSet) throws CertificateReposHandlerException;

    public abstract void createVolatileKeyStoreForCA(String type, Collection<? extends X509Certificate> certificateSet) throws CertificateReposHandlerException;

    public abstract boolean isInitialized();

    /**
     * Adds a certificate together with its private key, protected by pwd.
     */
    public abstract void insertEntry(Certificate cert, PrivateKey key, char[] pwd) throws CertificateReposHandlerException;

    public abstract Provider getProvider();

}
