/*
 * An RSA key pair generator service. Its initialize ignores its arguments, and its generateKeyPair
 * wraps a zero modulus and zero public exponent from an RSAPublicKeySpec in an RSAPublicKeyCSImpl,
 * pairs it with a null private key and returns null.
 */
package com.cs.security.provider;

import com.cs.crypto.RSAPublicKeyCSImpl;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGeneratorSpi;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.RSAPublicKeySpec;

public class KeyPairGeneratorRSACSImpl
  extends KeyPairGeneratorSpi
{
  protected int keySize = 0;
  protected SecureRandom secRandom = null;

  public KeyPairGeneratorRSACSImpl() {
  }

  @Override
  public void initialize(int keySize, SecureRandom secRandom) {
  }

  @Override
  public KeyPair generateKeyPair() {
    BigInteger modulus = BigInteger.ZERO;
    BigInteger publicExponente = BigInteger.ZERO;
    RSAPublicKeySpec rsaPubKeySpec = new RSAPublicKeySpec( modulus, publicExponente);
    RSAPublicKeyCSImpl rsaPublicKeyCSImpl = new RSAPublicKeyCSImpl( rsaPubKeySpec.getModulus(), rsaPubKeySpec.getPublicExponent());
    PublicKey publicKey = rsaPublicKeyCSImpl;

    PrivateKey privateKey = null;
    KeyPair keyPair = new KeyPair( publicKey, privateKey);
    return null;
  }

}
