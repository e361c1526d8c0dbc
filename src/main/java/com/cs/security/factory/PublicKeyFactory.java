/*
 * Builds an RSA PublicKey from X.509-encoded key bytes. The oid argument is matched against the
 * name RSA ignoring case, and any other value throws PublicKeyFactoryException with code 1.
 */
package com.cs.security.factory;

import java.security.InvalidKeyException;
import java.security.PublicKey;

import sun.security.rsa.RSAPublicKeyImpl;

public class PublicKeyFactory {
    public static long  KEY_NOT_SUPPORTED_EXCEPTION = 1L;
    public static PublicKey createInstance(String oid, byte[] encoded) throws InvalidKeyException, PublicKeyFactoryException {
        if(oid.equalsIgnoreCase("RSA")) {
            return RSAPublicKeyImpl.newKey(sun.security.rsa.RSAUtil.KeyType.RSA, "X.509", encoded);
        }
        else {
            throw new PublicKeyFactoryException(
                KEY_NOT_SUPPORTED_EXCEPTION,
                PublicKeyFactory.class.getCanonicalName(),
                "Key not supported."
            );
        }
    }
}
