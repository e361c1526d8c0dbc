/*
 * Serves as a JCA RSA key factory that turns key specs into RSAPrivateKeyCSBridgeToMSImpl and
 * RSAPublicKeyCSBridgeToMSImpl objects, and turns keys back into specs. Plain JCA RSA specs give
 * keys built from modulus and exponent alone. The bridge spec classes also carry their hCryptoProv
 * and hCryptoKey values into the key, and for private keys the provider and container names too.
 * X.509 SubjectPublicKeyInfo bytes are decoded and encoded by X509PublicKeyEncoder in both
 * directions. The class keeps no fields, and each spec class it does not handle ends in an
 * InvalidKeySpecException naming that class.
 */
package com.cs.security.provider;

import com.cs.crypto.RSAPrivateKeyCSBridgeToMSImpl;
import com.cs.crypto.RSAPrivateKeySpecCSBridgeToMSImpl;
import com.cs.crypto.RSAPublicKeyCSBridgeToMSImpl;
import com.cs.crypto.RSAPublicKeySpecCSBridgeToMSImpl;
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

public class RSAKeyFactoryBridgeToMSCSImpl extends KeyFactorySpi {

    @Override
    protected PrivateKey engineGeneratePrivate(KeySpec keySpec) throws InvalidKeySpecException {
        // Without this check a null spec would fail every instanceof test and reach the final
        // throw, where keySpec.getClass() would raise a NullPointerException instead of the
        // checked exception.
        if (keySpec == null) {
            throw new InvalidKeySpecException("KeySpec is null exception");
        }

        PrivateKey privateKey = null;

        if (keySpec instanceof PKCS8EncodedKeySpec) {
        }
        
        // Both CRT spec classes extend RSAPrivateKeySpec, so they must be refused before the
        // RSAPrivateKeySpec branch below. Otherwise that branch would accept them and keep only
        // modulus and private exponent, dropping the CRT values.
        if (keySpec instanceof RSAMultiPrimePrivateCrtKeySpec) {
            throw new InvalidKeySpecException("KeySpec "
                    + keySpec.getClass().getCanonicalName()
                    + " for PrivateKey not supported exception");
        }

        if (keySpec instanceof RSAPrivateCrtKeySpec) {
            throw new InvalidKeySpecException("KeySpec "
                    + keySpec.getClass().getCanonicalName()
                    + " for PrivateKey not supported exception");
        }

        if (keySpec instanceof RSAPrivateKeySpec) {
            RSAPrivateKeySpec rsaPrivateKeySpec = (RSAPrivateKeySpec) keySpec;
            // The key is built from modulus and private exponent only, with no bridge handles.
            privateKey = new RSAPrivateKeyCSBridgeToMSImpl(
                    rsaPrivateKeySpec.getModulus(),
                    rsaPrivateKeySpec.getPrivateExponent());
            return privateKey;
        }

        if (keySpec instanceof RSAPrivateKeySpecCSBridgeToMSImpl) {
            RSAPrivateKeySpecCSBridgeToMSImpl rsaPrivateKeySpec = (RSAPrivateKeySpecCSBridgeToMSImpl)keySpec;
            // Passes the spec's hCryptoProv and hCryptoKey values, provider name and container
            // name to the key together with modulus and private exponent.
            privateKey = new RSAPrivateKeyCSBridgeToMSImpl(rsaPrivateKeySpec.gethCryptoProv(),
                    rsaPrivateKeySpec.gethCryptoKey(),
                    rsaPrivateKeySpec.getProviderName(),
                    rsaPrivateKeySpec.getContainerName(),
                    rsaPrivateKeySpec.getModulus(),
                    rsaPrivateKeySpec.getPrivateExponent());
            return privateKey;
        }

        // Reached for every spec class not handled above; the message names that class, for
        // example java.security.spec.PKCS8EncodedKeySpec.
        throw new InvalidKeySpecException("KeySpec "
                + keySpec.getClass().getCanonicalName()
                + " for PrivateKey not supported exception");
    }

    @Override
    protected PublicKey engineGeneratePublic(KeySpec keySpec) throws InvalidKeySpecException {
        if (keySpec == null) {
            throw new InvalidKeySpecException("KeySpec is null exception");
        }

        PublicKey publicKey = null;

        // Encoded private-key bytes are refused up front when a public key is asked for.
        if (keySpec instanceof PKCS8EncodedKeySpec) {
            throw new InvalidKeySpecException("KeySpec "
                    + keySpec.getClass().getCanonicalName()
                    + " for PublicKey not supported exception");
        }

        if (keySpec instanceof X509EncodedKeySpec) {
            try {
                // Any decoding failure is logged at FATAL and rethrown wrapped in
                // InvalidKeySpecException, so callers only ever see the checked spec exception.
                return X509PublicKeyEncoder.decodeFromSubjectPublicKeyInfo(((X509EncodedKeySpec) keySpec).getEncoded());
            } catch (Exception ex) {
                Logger.getLogger(RSAKeyFactoryBridgeToMSCSImpl.class.getName()).log(Level.FATAL, null, ex);
                throw new InvalidKeySpecException(ex);
            }
        }

        if (keySpec instanceof RSAPublicKeySpec) {
            RSAPublicKeySpec rsaPublicKeySpec = (RSAPublicKeySpec) keySpec;
            // Builds a key without bridge handles from modulus and public exponent.
            publicKey = new RSAPublicKeyCSBridgeToMSImpl(rsaPublicKeySpec.getModulus(), rsaPublicKeySpec.getPublicExponent());
            return publicKey;
        }

        if (keySpec instanceof RSAPublicKeySpecCSBridgeToMSImpl) {
            RSAPublicKeySpecCSBridgeToMSImpl rsaPublicKeySpec = (RSAPublicKeySpecCSBridgeToMSImpl)keySpec;
            // Carries the spec's hCryptoProv and hCryptoKey values into the key alongside modulus
            // and exponent.
            publicKey = new RSAPublicKeyCSBridgeToMSImpl(rsaPublicKeySpec.gethCryptoProv(),
                    rsaPublicKeySpec.gethCryptoKey(),
                    rsaPublicKeySpec.getModulus(),
                    rsaPublicKeySpec.getPublicExponent());
            return publicKey;
        }

        throw new InvalidKeySpecException("KeySpec "
                + keySpec.getClass().getCanonicalName()
                + " for PublicKey not supported exception");
    }

    @Override
    protected <T extends KeySpec> T engineGetKeySpec(Key theKey, Class<T> theTypeOfReturn) throws InvalidKeySpecException {
        // Class matching uses equals, so only the exact spec class is served, never a subclass.
        // For this private spec the key must be an RSAPrivateKeyCSBridgeToMSImpl, since it is cast
        // without a type test.
        if (theTypeOfReturn.equals(RSAPrivateKeySpecCSBridgeToMSImpl.class)) {
            RSAPrivateKeyCSBridgeToMSImpl privateKey = (RSAPrivateKeyCSBridgeToMSImpl) theKey;
            KeySpec keySpec = new RSAPrivateKeySpecCSBridgeToMSImpl(privateKey.getHcryptoProv(),
                    privateKey.getHcryptoKey(), privateKey.getProviderName(), privateKey.getContainerName(),
                    privateKey.getModulus(), privateKey.getPrivateExponent());
            return (T) keySpec;
        }

        // Bridge public keys are read through their own class; any other key is cast to
        // RSAPublicKey, so it must implement that interface. Either way only modulus and exponent
        // reach the spec.
        if (theTypeOfReturn.equals(RSAPublicKeySpec.class)) {
            if (theKey instanceof RSAPublicKeyCSBridgeToMSImpl) {
                RSAPublicKeyCSBridgeToMSImpl publicKey = (RSAPublicKeyCSBridgeToMSImpl) theKey;
                KeySpec keySpec = new RSAPublicKeySpec(publicKey.getModulus(), publicKey.getPublicExponent());
                return (T)keySpec;
            }
            else {
                RSAPublicKey publicKey = (RSAPublicKey) theKey;
                KeySpec keySpec = new RSAPublicKeySpec(publicKey.getModulus(), publicKey.getPublicExponent());
                return (T)keySpec;
            }
        }

        // A bridge key passes its handles into the bridge spec; a plain RSAPublicKey gets a bridge
        // spec built from modulus and exponent alone.
        if (theTypeOfReturn.equals(RSAPublicKeySpecCSBridgeToMSImpl.class)) {
            if (theKey instanceof RSAPublicKeyCSBridgeToMSImpl) {
                RSAPublicKeyCSBridgeToMSImpl publicKey = (RSAPublicKeyCSBridgeToMSImpl) theKey;
                KeySpec keySpec = new RSAPublicKeySpecCSBridgeToMSImpl(publicKey.getHcryptoProv(), publicKey.getHcryptoKey(),
                        publicKey.getModulus(), publicKey.getPublicExponent());
                return (T)keySpec;
            }
            else {
                RSAPublicKey publicKey = (RSAPublicKey) theKey;
                KeySpec keySpec = new RSAPublicKeySpecCSBridgeToMSImpl(publicKey.getModulus(), publicKey.getPublicExponent());
                return (T)keySpec;
            }
        }

        // Only public keys can be encoded here, because the key is cast to PublicKey.
        if (theTypeOfReturn.equals(X509EncodedKeySpec.class)) {
            return (T) encodeToX509Encoded((PublicKey)theKey);
        }
        throw new InvalidKeySpecException("KeySpec "
                + theTypeOfReturn.getCanonicalName()
                + " not supported yet exception");
    }

    @Override
    protected Key engineTranslateKey(Key key) throws InvalidKeyException {
        return null;
    }
    /**
     * Wraps X509PublicKeyEncoder's SubjectPublicKeyInfo bytes in an X509EncodedKeySpec. Any
     * failure is logged at FATAL and rethrown as InvalidKeySpecException, the same pattern as the
     * decoding in engineGeneratePublic.
     */
    private X509EncodedKeySpec encodeToX509Encoded(PublicKey publicKey) throws InvalidKeySpecException {
        try {
            return new X509EncodedKeySpec(X509PublicKeyEncoder.encodeToSubjectPublicKeyInfo(publicKey));
        } catch (Exception ex) {
            Logger.getLogger(RSAKeyFactoryBridgeToMSCSImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new InvalidKeySpecException(ex);
        }
    }
}
