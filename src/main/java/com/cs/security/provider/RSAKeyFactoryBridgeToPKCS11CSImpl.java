package com.cs.security.provider;

import com.cs.crypto.RSAPrivateKeyCSBridgeToPKCS11Impl;
import com.cs.crypto.RSAPrivateKeySpecCSBridgeToPKCS11Impl;
import com.cs.crypto.RSAPublicKeyCSBridgeToPKCS11Impl;
import com.cs.crypto.RSAPublicKeySpecCSBridgeToPKCS11Impl;
import com.cs.crypto.X509PublicKeyEncoder;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactorySpi;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAMultiPrimePrivateCrtKeySpec;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Provides an implementation of the {@link KeyFactorySpi} for RSA keys bridged to PKCS#11.
 * <p>
 * This implementation translates <code>RSAPrivateKeySpec</code> or <code>RSAPrivateKeySpecCSBridgeToPKCS11Impl</code>
 * into an {@link RSAPrivateKeyCSBridgeToPKCS11Impl} instance. CRT and multi-prime key specs are rejected.
 * </p>
 *
 */
public class RSAKeyFactoryBridgeToPKCS11CSImpl extends KeyFactorySpi{

    
    /**
     * Generates a private key object from the provided key specification. This generates
     * <code>RSAPrivateKeyCSBridgeToPKCS11Impl</code> private keys from {@link RSAPrivateKeySpec} or
     * {@link RSAPrivateKeySpecCSBridgeToPKCS11Impl} key specs.
     * <p>
     * <code>
     *   <pre>
     *   RSAPrivateKeySpec rsaPrivateKeySpec = ...;
     *   KeyFactory rsaKF = KeyFactory.getInstance("RSA");
     *   PrivateKey priKey = rsaKF.generatePrivate(rsaPrivateKeySpec);
     *     // return an RSAPrivateKeyCSBridgeToPKCS11Impl instance
     *   </pre>
     * </code>
     * </p>
     * <p>
     * <b>PLEASE NOTE:</b> {@link RSAPrivateCrtKeySpec} and {@link RSAMultiPrimePrivateCrtKeySpec}
     * are not supported and an {@link InvalidKeySpecException} is thrown for them.
     * </p>
     *
     * @param keySpec
     *            the key spec with key material to generate the private key from
     *
     * @return a {@link RSAPrivateKeyCSBridgeToPKCS11Impl} instance
     *
     * @throws InvalidKeySpecException
     *             if <code>keySpec</code> is <code>null</code> or the provided key spec is not supported
     */
    protected PrivateKey engineGeneratePrivate(KeySpec keySpec) throws InvalidKeySpecException {
        // Cannot generate from a null key specification
        if(keySpec == null) {
            throw new InvalidKeySpecException("KeySpec is null exception");
        }
        PrivateKey pk = null;
        
        if (keySpec instanceof PKCS8EncodedKeySpec){
            //TODO: need to be implemented
        }
        
        if (keySpec instanceof RSAMultiPrimePrivateCrtKeySpec){
            throw new InvalidKeySpecException("KeySpec " + keySpec.getClass().getCanonicalName() + " for PrivateKey not supported exception");
        }

        if (keySpec instanceof RSAPrivateCrtKeySpec){
            throw new InvalidKeySpecException("KeySpec " + keySpec.getClass().getCanonicalName() + " for PrivateKey not supported exception");
        }

        if (keySpec instanceof RSAPrivateKeySpec) {
            RSAPrivateKeySpec rsaKeySpec = (RSAPrivateKeySpec) keySpec;
            
            pk = new RSAPrivateKeyCSBridgeToPKCS11Impl(rsaKeySpec.getModulus(),
                    rsaKeySpec.getPrivateExponent());
            return pk;
        }

        if (keySpec instanceof RSAPrivateKeySpecCSBridgeToPKCS11Impl) {
            RSAPrivateKeySpecCSBridgeToPKCS11Impl rsaKeySpec = (RSAPrivateKeySpecCSBridgeToPKCS11Impl) keySpec;
            pk = new RSAPrivateKeyCSBridgeToPKCS11Impl(rsaKeySpec.gethSession(), rsaKeySpec.gethPrivateKey(), rsaKeySpec.getLibraryName(),rsaKeySpec.getContainerName(),rsaKeySpec.getModulus(),rsaKeySpec.getPrivateExponent());
            return pk;
        }

        throw new InvalidKeySpecException("KeySpec " + keySpec.getClass().getCanonicalName() + " for PrivateKey not supported exception");
    }

    /**
     * Generates a public key object from the provided key specification. This generates
     * <code>RSAPublicKey</code> public keys from {@link X509EncodedKeySpec}, {@link RSAPublicKeySpec}
     * or {@link RSAPublicKeySpecCSBridgeToPKCS11Impl} key specs.
     * <p>
     * <code>
     *   <pre>
     *   RSAPublicKeySpec rsaPublicKeySpec = ...;
     *   KeyFactory rsaKF = KeyFactory.getInstance("RSA");
     *   PublicKey pubKey = rsaKF.generatePublic(rsaPublicKeySpec);
     *     // return an RSAPublicKeyCSBridgeToPKCS11Impl instance
     *   </pre>
     * </code>
     * </p>
     *
     * @param keySpec
     *            the key spec with key material to generate the public key from
     *
     * @return a {@link PublicKey} instance
     *
     * @throws InvalidKeySpecException
     *             if <code>keySpec</code> is <code>null</code>, the provided key spec is not supported
     *             or the encoded key cannot be decoded
     */
    protected PublicKey engineGeneratePublic(KeySpec keySpec) throws InvalidKeySpecException {
        // Cannot generate from a null key specification
        if(keySpec == null) {
            throw new InvalidKeySpecException("KeySpec is null exception");
        }
        PublicKey pk = null;

        if (keySpec instanceof PKCS8EncodedKeySpec){
            //TODO: need to be implemented
            throw new InvalidKeySpecException("KeySpec " + keySpec.getClass().getCanonicalName() + " for PublicKey not supported exception");
        }



        if (keySpec instanceof X509EncodedKeySpec){
             try {
                 return X509PublicKeyEncoder.decodeFromSubjectPublicKeyInfo(((X509EncodedKeySpec) keySpec).getEncoded());
             } catch (Exception ex) {
                 Logger.getLogger(RSAKeyFactoryBridgeToPKCS11CSImpl.class.getName()).log(Level.FATAL, null, ex);
                throw new InvalidKeySpecException(ex);
             }
        }

        if (keySpec instanceof RSAPublicKeySpec) {
            RSAPublicKeySpec rsaKeySpec = (RSAPublicKeySpec) keySpec;
            pk = new RSAPublicKeyCSBridgeToPKCS11Impl(rsaKeySpec.getModulus(),rsaKeySpec.getPublicExponent());
            return pk;
        }

        if (keySpec instanceof RSAPublicKeySpecCSBridgeToPKCS11Impl) {
            RSAPublicKeySpecCSBridgeToPKCS11Impl rsaKeySpec = (RSAPublicKeySpecCSBridgeToPKCS11Impl) keySpec;
            pk = new RSAPublicKeyCSBridgeToPKCS11Impl(rsaKeySpec.gethSession(),rsaKeySpec.gethPublicKey(), rsaKeySpec.getLibraryName(),rsaKeySpec.getModulus(),rsaKeySpec.getPublicExponent());
            return pk;
        }

        throw new InvalidKeySpecException("KeySpec " + keySpec.getClass().getCanonicalName() + " for PublicKey not supported exception");
    }

    /**
     * Key translation is not supported.
     *
     * @param key
     *            the key to translate
     *
     * @return always <code>null</code>
     */
    protected Key engineTranslateKey(Key key) throws InvalidKeyException {
        return null;
    }

    /**
     * Gets the specification (key material) of the given key object.
     * @param <T>
     * @param key             the key
     * @param keySpec         the specification class to return the key material in
     *
     * @return the key spec with the key material
     *
     * @throws InvalidKeySpecException
     *             if the requested key spec class is not supported or the key cannot be encoded
     * @throws NullPointerException
     *             if <code>keySpec (T)</code> is <code>null</code>
     */
    protected <T extends KeySpec> T engineGetKeySpec(Key key, Class<T> keySpec) throws InvalidKeySpecException {
        if (keySpec.equals(RSAPrivateKeySpecCSBridgeToPKCS11Impl.class)) {
            if (!(key instanceof RSAPrivateKeyCSBridgeToPKCS11Impl)) {
                throw new InvalidKeySpecException("KeySpec " + keySpec.getCanonicalName() + " not supported for this key exception");
            }
            RSAPrivateKeyCSBridgeToPKCS11Impl bridgeKey = (RSAPrivateKeyCSBridgeToPKCS11Impl)key;
            return (T) new RSAPrivateKeySpecCSBridgeToPKCS11Impl(bridgeKey.getHSession(),bridgeKey.getHPrivateKey(),bridgeKey.getProviderName(),bridgeKey.getContainerName(),bridgeKey.getModulus(),bridgeKey.getPrivateExponent());
        }

        if (keySpec.equals(RSAPublicKeySpec.class)) {
            if (key instanceof RSAPublicKeyCSBridgeToPKCS11Impl){
                RSAPublicKeyCSBridgeToPKCS11Impl bridgeKey = (RSAPublicKeyCSBridgeToPKCS11Impl)key;
                return (T) new RSAPublicKeySpec(bridgeKey.getModulus(),bridgeKey.getPublicExponent());
            }

           RSAPublicKey  bridgeKey = (RSAPublicKey)key;
           return (T) new RSAPublicKeySpec(bridgeKey.getModulus(),bridgeKey.getPublicExponent());
           
        }
        if (keySpec.equals(RSAPublicKeySpecCSBridgeToPKCS11Impl.class)) {
            if (key instanceof RSAPublicKeyCSBridgeToPKCS11Impl){
                RSAPublicKeyCSBridgeToPKCS11Impl bridgeKey = (RSAPublicKeyCSBridgeToPKCS11Impl)key;
                return (T) new RSAPublicKeySpecCSBridgeToPKCS11Impl(bridgeKey.getHSession(), bridgeKey.getHPublicKey(), bridgeKey.getModulus(),bridgeKey.getPublicExponent());
            }

           RSAPublicKey  bridgeKey = (RSAPublicKey)key;
           return (T) new RSAPublicKeySpecCSBridgeToPKCS11Impl(bridgeKey.getModulus(),bridgeKey.getPublicExponent());

        }
        if (keySpec.equals(X509EncodedKeySpec.class)) {
            return (T) encodeToX509Encoded((PublicKey)key);
        }

        throw new InvalidKeySpecException("KeySpec " + keySpec.getCanonicalName() + " not supported yet exception");

    }

    private X509EncodedKeySpec encodeToX509Encoded(PublicKey publicKey) throws InvalidKeySpecException {
        try {
            return new X509EncodedKeySpec(X509PublicKeyEncoder.encodeToSubjectPublicKeyInfo(publicKey));
        } catch (Exception ex) {
                Logger.getLogger(RSAKeyFactoryBridgeToPKCS11CSImpl.class.getName()).log(Level.FATAL, null, ex);
                throw new InvalidKeySpecException(ex);
        }
    }
}
