/*
 * Adapts RSA signing and verifying to the Java Signature API: signing goes through a PKCS#11
 * wrapper bound to a bridge private key, while verifying is done in software. The initialized flag
 * picks the mode. engineInitSign sets it, so updates go to the wrapper's signUpdate and the result
 * comes from signFinal. engineInitVerify clears it, so updates feed a MessageDigest. engineVerify
 * decrypts the signature with the public key, decodes the DigestInfo inside it, and checks both
 * its hash algorithm and its digest against the locally computed hash.
 */
package com.cs.security.provider;

import com.cs.asn1.CSASN1Any;
import com.cs.asn1.CSASN1ObjectIdentifier;
import com.cs.asn1.CSASN1OctetString;
import com.cs.asn1.CSBER;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.asn1.pkcs1.CSASN1DigestAlgorithm;
import com.cs.asn1.pkcs1.CSASN1DigestInfo;
import com.cs.crypto.RSAPrivateKeyCSBridgeToPKCS11Impl;
import com.cs.pkcs11.wrapper.PKCS11Wrapper;
import com.cs.util.encode.HexException;
import com.cs.util.io.Buffer;

import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.SignatureSpi;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class SignatureRSABridgeToPKCS11CSImpl extends SignatureSpi {
  
  /**
   * Used by the no-argument constructor. The part before "With" names the digest for verifying,
   * and the whole name is passed to signInit.
   */
  protected String algorithm = "SHA1WithRSA";
  protected PrivateKey privateKey = null;
  protected PublicKey publicKey = null;
  protected PKCS11Wrapper pkcs11Wrapper = null;
  /**
   * True only after a successful engineInitSign, and cleared by engineInitVerify. engineUpdate and
   * engineSign use it to tell signing from verifying.
   */
  protected boolean initialized = false;
  /**
   * cipherProv and md are set only by engineInitVerify and are used only on the verify path.
   */
  protected Cipher cipherProv = null;
  protected MessageDigest md = null;

  public SignatureRSABridgeToPKCS11CSImpl() {
  }
  
  public SignatureRSABridgeToPKCS11CSImpl(String algorithm) {
    this.algorithm = algorithm;
  }
  
  @Override
  protected Object engineGetParameter(String param) throws InvalidParameterException {
    // No parameters are supported, so every lookup yields null and engineSetParameter ignores its
    // input.
    return null;
  }

  @Override
  protected void engineInitSign(PrivateKey privateKey) throws InvalidKeyException {
    if (privateKey instanceof RSAPrivateKeyCSBridgeToPKCS11Impl) {
      this.privateKey = privateKey;
      RSAPrivateKeyCSBridgeToPKCS11Impl rsaPrivateKey = (RSAPrivateKeyCSBridgeToPKCS11Impl) this.privateKey;
      try {
        // Each signing init creates a fresh wrapper, so a new init discards any signing session
        // left unfinished.
        pkcs11Wrapper = new PKCS11Wrapper();
        pkcs11Wrapper.signInit(algorithm, rsaPrivateKey);
      } catch (Exception ex) {
        // Any wrapper failure is logged at FATAL and then surfaced as InvalidKeyException. The
        // flag stays unchanged in that case.
        Logger.getLogger(SignatureRSABridgeToPKCS11CSImpl.class.getName()).log(Level.FATAL, null, ex);
        throw new InvalidKeyException(ex);
      }
      this.initialized = true;  
    } else {
      throw new InvalidKeyException("Key is not an RSAPrivateKeyCSBridgeToPKCS11Impl instance");
    }    
  }

  @Override
  protected void engineInitVerify(PublicKey publicKey) throws InvalidKeyException {
    this.publicKey = publicKey;
    this.initialized = false;
    try {
      // The cipher comes from the key's own algorithm name, so an RSA key yields an RSA cipher in
      // decrypt mode to recover the signed block.
      cipherProv = Cipher.getInstance(publicKey.getAlgorithm());
      cipherProv.init(Cipher.DECRYPT_MODE, publicKey);
      // For example, "SHA256WithRSA" gives the digest name "SHA256". A name the provider does not
      // know becomes InvalidKeyException.
      md = MessageDigest.getInstance(extractHashAlgFromSigAlg(algorithm));
    } catch (NoSuchPaddingException ex) {
      throw new InvalidKeyException(ex);
    } catch (NoSuchAlgorithmException ex) {
      throw new InvalidKeyException(ex);
    }
  }
  
  @Override
  protected void engineSetParameter(String param, Object value) throws InvalidParameterException {
  }

  @Override
  protected byte[] engineSign() throws SignatureException {
    if (!isInitialized()) {
      throw new SignatureException("The Signature was not initialized");
    }
    try {
      // signFinal returns the signature over all bytes passed to signUpdate since signInit.
      return pkcs11Wrapper.signFinal();
    } catch (HexException ex) {
      // HexException is wrapped without logging. Every other failure is logged at FATAL first.
      throw new SignatureException(ex);
    } catch (Exception ex) {
      Logger.getLogger(SignatureRSABridgeToPKCS11CSImpl.class.getName()).log(Level.FATAL, null, ex);
      throw new SignatureException(ex);
    }
  }

  @Override
  protected void engineUpdate(byte b) throws SignatureException {
    byte[] buffer = new byte [1];
    buffer[0] = b;
    if (initialized) {
      try {
       pkcs11Wrapper.signUpdate(buffer);
      } catch (HexException ex) {
        throw new SignatureException(ex);
      } catch (Exception ex) {
        Logger.getLogger(SignatureRSABridgeToPKCS11CSImpl.class.getName()).log(Level.FATAL, null, ex);
        throw new SignatureException(ex);
      }
    } else {
      // In verify mode bytes only accumulate in md. With neither mode set up, the update is
      // rejected.
      if (md != null) {
        md.update(b);
      } else {
        throw new SignatureException("The Signature was not initialized");
      }
    }
  }

  @Override
  protected void engineUpdate(byte[] b, int off, int len) throws SignatureException {
    Buffer buffer = new Buffer(b);
    if (initialized) {
      try {
        // Buffer.get is given start and end positions, so the end is computed as off+len rather
        // than passing len.
        pkcs11Wrapper.signUpdate(buffer.get(off, off+len));
      } catch (HexException ex) {
        throw new SignatureException(ex);
      } catch (Exception ex) {
        Logger.getLogger(SignatureRSABridgeToPKCS11CSImpl.class.getName()).log(Level.FATAL, null, ex);
        throw new SignatureException(ex);
      }
    } else {
      if (md != null) {
         md.update(b, off, len);
      } else {
        throw new SignatureException("The Signature was not initialized");
      }
    }
  }

  @Override
  protected boolean engineVerify(byte[] sigBytes) throws SignatureException {
    try {
      byte[] clearText = cipherProv.doFinal(sigBytes);
      String oidName = "SHA-1";
      // Both the digest and the algorithm name come from the decoded DigestInfo. "SHA-1" is
      // replaced whenever decoding succeeds.
      Buffer messageDigested = new Buffer();
      CSASN1DigestInfo asn1Pkcs1DigestInfo = new CSASN1DigestInfo();
      CSBER oBER = new CSBER(asn1Pkcs1DigestInfo);
      try {
        if (! oBER.decode(new Buffer(clearText), clearText.length)) {
          throw new SignatureException("Error while decoding the signature DigestInfo");
        }
        CSASN1DigestAlgorithm asn1DigestAlgorithm = asn1Pkcs1DigestInfo.digestalgorithm.getASN1Type();
        CSASN1ObjectIdentifier asn1ObjId = asn1DigestAlgorithm.algorithm.getASN1Type();
        CSASN1Any asn1Any = asn1DigestAlgorithm.parameters.getASN1Type();
        String oid = asn1ObjId.getValueAsString();
        // An OID outside the known list yields "", which makes isSameHashAlgorithm return false.
        oidName = this.convertToJavaHashAlgorithm(oid);
        CSASN1OctetString asn1OctetString = asn1Pkcs1DigestInfo.digest.getASN1Type();
        messageDigested.add(asn1OctetString.getValue());
      } catch (CSEncodeRulesException ex) {
        throw new SignatureException("Error while decoding the signature DigestInfo", ex);
      }    
      // digest() also resets md, so the next verify starts from an empty hash even when this check
      // fails.
      byte[] hash = md.digest();
      if (!isSameHashAlgorithm(oidName, md.getAlgorithm())) {
        return false;
      }
      // Bytes are compared only after the algorithm names match. A same-length digest from another
      // hash therefore never passes.
      if (messageDigested.equals(new Buffer(hash))) {
        return true;
      } else {
        return false;
      }
    } catch (IllegalBlockSizeException ex) {
      throw new SignatureException(ex);
    } catch (BadPaddingException ex) {
      throw new SignatureException(ex);
    }
  }

  private boolean isInitialized() {
    return initialized;
  }

  private boolean isSameHashAlgorithm(String signedHashAlg, String expectedHashAlg) {
    // A null name or an empty signed name never matches.
    if (signedHashAlg == null || expectedHashAlg == null || signedHashAlg.length() == 0) {
      return false;
    }
    // Hyphens and case are ignored. For example, "SHA-256" and "SHA256" both become "SHA256" and
    // match.
    return signedHashAlg.replace("-", "").equalsIgnoreCase(expectedHashAlg.replace("-", ""));
  }

  protected String convertToJavaHashAlgorithm(String oid) {
    String javaOid = "";
    CSASN1ObjectIdentifier asn1ObjectIdentifier = new CSASN1ObjectIdentifier(oid);
    // Each known OID is compared in space-separated form through the ASN.1 object identifier
    // helper.
    if (asn1ObjectIdentifier.compare("1 3 14 3 2 26")) {
      javaOid = "SHA-1";
    } else if (asn1ObjectIdentifier.compare("2 16 840 1 101 3 4 2 1")) {
      javaOid = "SHA-256";
    } else if (asn1ObjectIdentifier.compare("2 16 840 1 101 3 4 2 2")) {
      javaOid = "SHA-384";
    } else if (asn1ObjectIdentifier.compare("2 16 840 1 101 3 4 2 3")) {
      javaOid = "SHA-512";
    } else if (asn1ObjectIdentifier.compare("1 2 840 113549 2 5")) {
      javaOid = "MD5";
    } else if (asn1ObjectIdentifier.compare("1 2 840 113549 2 2")) {
      javaOid = "MD2";
    } else if (oid.equalsIgnoreCase("1 3 14 3 2 26") || oid.equalsIgnoreCase("1.3.14.3.2.26")) {
      javaOid = "SHA-1";
    }
    return javaOid;
  }
  
  private String extractHashAlgFromSigAlg(String algorithm) {
    // The search is case-sensitive, so "SHA256withRSA" has no match and the whole string is
    // returned as the digest name.
    int pos = algorithm.indexOf("With");
    if (pos >= 0) {
      return algorithm.substring(0, pos);
    }
    return algorithm;
  }

  /**
   * SHA256withRSA implementation
   */
  public static class SHA256withRSA extends SignatureRSABridgeToPKCS11CSImpl {
    public SHA256withRSA() {
      // Passes the name used both for signInit and, cut at "With", for the verify digest.
      super("SHA256WithRSA");
    }
  }

  /**
   * SHA384withRSA implementation
   */
  public static class SHA384withRSA extends SignatureRSABridgeToPKCS11CSImpl {
    public SHA384withRSA() {
      super("SHA384WithRSA");
    }
  }

  /**
   * SHA512withRSA implementation
   */
  public static class SHA512withRSA extends SignatureRSABridgeToPKCS11CSImpl {
    public SHA512withRSA() {
      // Verifying then creates its digest as "SHA512", and engineVerify accepts only a DigestInfo
      // whose OID maps to SHA-512.
      super("SHA512WithRSA");
    }
  }

  /**
   * MD5withRSA implementation
   */
  public static class MD5withRSA extends SignatureRSABridgeToPKCS11CSImpl {
    public MD5withRSA() {
      // Its digest name is "MD5", which matches the MD5 OID mapping exactly.
      super("MD5WithRSA");
    }
  }
}
