/*
 * Creates RSA key pairs inside a PKCS#11 token through PKCS11Wrapper, with the key size, library
 * name and password carried by a CSBridgeToPKCS11AlgorithmParamSpec. Each initialize overload
 * stores its arguments, checks the key size and sets initialized. It then loads the token library
 * and opens the first active slot, clearing the flag if either step throws. generateKeyPair needs
 * that flag. It logs into the first active slot with the spec's password and asks the token for a
 * pair stored under a container name derived from a new object id.
 */
package com.cs.security.provider;

import com.cs.crypto.RSAPrivateKeyCSBridgeToPKCS11Impl;
import com.cs.crypto.RSAPublicKeyCSBridgeToPKCS11Impl;
import com.cs.persistence.pobject.ObjId;
import com.cs.pkcs11.wrapper.P11SlotInfo;
import com.cs.pkcs11.wrapper.PKCS11Wrapper;
import com.cs.security.param.CSBridgeToPKCS11AlgorithmParamSpec;
import com.cs.util.encode.Hex;
import com.cs.util.encode.HexException;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGeneratorSpi;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.ProviderException;
import java.security.SecureRandom;
import java.security.Security;
import java.security.spec.AlgorithmParameterSpec;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class KeyPairGeneratorRSABridgeToPKCS11CSImpl
  extends KeyPairGeneratorSpi
{
  /**
   * Stored by both initialize overloads; generateKeyPair does not read it.
   */
  protected SecureRandom secRandom = null;
  /**
   * True only after a key size passed its check and the library load and slot open did not throw;
   * generateKeyPair returns null while it is false.
   */
  protected boolean initialized = false;
  /**
   * Cast to CSBridgeToPKCS11AlgorithmParamSpec by every method that reads it, so a spec of any
   * other class, such as one given to the last constructor, fails there with a ClassCastException.
   */
  protected AlgorithmParameterSpec algorithmParameterSpec =  null;

  public KeyPairGeneratorRSABridgeToPKCS11CSImpl() {
    // Defaults to algorithm "RSA" and 1024 bits; the two null arguments stay null unless
    // initialize(AlgorithmParameterSpec, SecureRandom) replaces the spec.
    algorithmParameterSpec = new CSBridgeToPKCS11AlgorithmParamSpec(null, "RSA", 1024, null);
  }

  public KeyPairGeneratorRSABridgeToPKCS11CSImpl(String algTypeAndVersion, int keySize) {
    algorithmParameterSpec = new CSBridgeToPKCS11AlgorithmParamSpec(null, algTypeAndVersion, keySize, null);
  }

  public KeyPairGeneratorRSABridgeToPKCS11CSImpl(String algTypeAndVersion) {
    algorithmParameterSpec = new CSBridgeToPKCS11AlgorithmParamSpec(null, algTypeAndVersion, 1024, null);
  }

  public KeyPairGeneratorRSABridgeToPKCS11CSImpl(AlgorithmParameterSpec algorithmParameterSpec) {
    this.algorithmParameterSpec = algorithmParameterSpec;
  }

  @Override
  public KeyPair generateKeyPair() {
    // Without a successful initialize the caller gets null rather than an exception.
    if ( ! initialized )
      return null;

    Logger.getLogger(getClass()).trace("generate a new RSA KeyPair in the PKCS11");

    // This is a new wrapper, separate from the one initialize opened, and only login and
    // generateKeyPair are called on it.
    PKCS11Wrapper pkcs11Wrapper = new PKCS11Wrapper();
    // Built before the try, so a runtime failure while building the name is not wrapped in a
    // ProviderException.
    String containerName = this.buildTheContainerName();
    int keySize = ((CSBridgeToPKCS11AlgorithmParamSpec)this.algorithmParameterSpec).getKeySize();

    Logger.getLogger( getClass()).trace("generate the keys");

    try {
      Logger.getLogger( getClass()).trace("does the login in the HSM");

      // Login goes to the first active slot; when there is none, the method logs and returns null
      // instead of throwing.
      P11SlotInfo slotInfo = pkcs11Wrapper.findFirstSlotActive();

      if ( slotInfo == null ) {
        Logger.getLogger(KeyPairGeneratorRSABridgeToPKCS11CSImpl.class.getName()).log(Level.FATAL, "The slotInfo is null");
        return null;
      }

      char[] password = ((CSBridgeToPKCS11AlgorithmParamSpec)this.algorithmParameterSpec).getPassword();
      // A spec without a password yields null before any login is tried.
      if ( password == null )
        return null;

      Logger.getLogger( getClass()).trace("calling login");
      // The char[] password is copied into a String for the wrapper's login call.
      pkcs11Wrapper.login(slotInfo.getSlotId(), new String( password), false);

      Logger.getLogger( getClass()).trace("calling generateKeyPair");
      // The key size is the one held by the spec after the last initialize call, and the container
      // name labels the new pair in the token.
      KeyPair keyPair = pkcs11Wrapper.generateKeyPair(keySize, containerName);

      Logger.getLogger( getClass()).trace("get the PublicKey");
      // If the token hands back other key classes, these casts throw, and the catch reports that
      // as a ProviderException.
      RSAPublicKeyCSBridgeToPKCS11Impl publicKey = (RSAPublicKeyCSBridgeToPKCS11Impl)keyPair.getPublic();

      Logger.getLogger( getClass()).trace("get the PrivateKey");
      RSAPrivateKeyCSBridgeToPKCS11Impl privateKey = (RSAPrivateKeyCSBridgeToPKCS11Impl)keyPair.getPrivate();

      Logger.getLogger( getClass()).trace("return keyPair");
      return keyPair;
    } catch (Exception ex) {
      Logger.getLogger(KeyPairGeneratorRSABridgeToPKCS11CSImpl.class.getName()).log(Level.FATAL, null, ex);
      // Exceptions from the slot lookup, login, generation or the casts above all end here, logged
      // and rethrown as an unchecked ProviderException carrying the cause.
      throw new ProviderException("Key pair generation in the PKCS11 token failed", ex);
    }
  }

  @Override
  public void initialize(int keySize, SecureRandom secRandom) {
    Logger.getLogger( getClass()).trace("initialize");
    ((CSBridgeToPKCS11AlgorithmParamSpec)algorithmParameterSpec).setKeySize( keySize);
    this.secRandom = secRandom;

    // Any positive multiple of 8 passes: 1024 and 1000 pass, while 1020 (remainder 4), 0 and
    // negative sizes return early without touching initialized, so a generator that was already
    // initialized stays initialized.
    if ( keySize <= 0 || (keySize % 8) != 0 )
      return;    // the keysize are out of the range
    // Set before the library is loaded; the catch below resets it if loading or opening throws.
    initialized = true;

    String libraryName =  ((CSBridgeToPKCS11AlgorithmParamSpec)algorithmParameterSpec).getLibraryName();
    
    // fall back to the library name of the registered provider
    if ( libraryName == null || libraryName.length() == 0) {
      // Looked up by the name "CSBridgeToPKCS11Provider"; if that provider is not registered, the
      // null or empty name goes to the wrapper unchanged.
      CSBridgeToPKCS11Provider provider = (CSBridgeToPKCS11Provider)Security.getProvider("CSBridgeToPKCS11Provider");
      if ( provider != null )
        libraryName = provider.getLibraryName();
    }
    
    Logger.getLogger( getClass()).trace("creating pkcs11wrapper");
    PKCS11Wrapper pkcs11Wrapper = new PKCS11Wrapper();
    try {
      // The library must be loaded before the slot search and open, which both run on this same
      // wrapper.
      pkcs11Wrapper.initialize(libraryName);

      P11SlotInfo slotInfo = pkcs11Wrapper.findFirstSlotActive();

      Logger.getLogger( getClass()).trace("openning");
      // If findFirstSlotActive returned null, getSlotId throws a NullPointerException, which the
      // catch turns into initialized = false.
      pkcs11Wrapper.open(slotInfo.getSlotId());
    } catch (Exception ex) {
      Logger.getLogger(KeyPairGeneratorRSABridgeToPKCS11CSImpl.class.getName()).log(Level.FATAL, null, ex);
      initialized = false;
    }
  }


  @Override
  public void initialize(AlgorithmParameterSpec params, SecureRandom random) {
    Logger.getLogger( getClass()).trace("initialize");

    // The spec is replaced before validation, so a rejected spec still becomes the one
    // generateKeyPair would read.
    this.algorithmParameterSpec = params;
    this.secRandom = random;

    // Same multiple-of-8 rule as the other overload, read from the new spec.
    if ( ((CSBridgeToPKCS11AlgorithmParamSpec)this.algorithmParameterSpec).getKeySize() <= 0 || (((CSBridgeToPKCS11AlgorithmParamSpec)this.algorithmParameterSpec).getKeySize() % 8) != 0 )
      return;    // the keysize are out of the range
    initialized = true;

    String libraryName =  ((CSBridgeToPKCS11AlgorithmParamSpec)this.algorithmParameterSpec).getLibraryName();

    // fall back to the library name of the registered provider
    if ( libraryName == null || libraryName.length() == 0) {
      CSBridgeToPKCS11Provider provider = (CSBridgeToPKCS11Provider)Security.getProvider("CSBridgeToPKCS11Provider");
      if ( provider != null )
        libraryName = provider.getLibraryName();
    }

    Logger.getLogger( getClass()).trace("creating pkcs11wrapper");
    PKCS11Wrapper pkcs11Wrapper = new PKCS11Wrapper();
    try {
      pkcs11Wrapper.initialize(libraryName);

      P11SlotInfo slotInfo = pkcs11Wrapper.findFirstSlotActive();
      // A null slot fails here the same way as in the other overload, through the catch.
      pkcs11Wrapper.open(slotInfo.getSlotId());
    } catch (Exception ex) {
      Logger.getLogger(KeyPairGeneratorRSABridgeToPKCS11CSImpl.class.getName()).log(Level.FATAL, null, ex);
      initialized = false;
    }
  }

  // builds the container name as the hex SHA1 of a new object id
  private String buildTheContainerName() {
    Logger.getLogger( getClass()).trace("buildTheContainerName");
    // Example: an object id of 255 gives toByteArray {0x00, 0xFF}, where the leading zero keeps
    // the value positive, and the 20-byte SHA-1 digest of those bytes is hex-encoded.
    BigInteger rand = BigInteger.valueOf( ObjId.getInstance().getNewObjId());
    try {
      MessageDigest md = MessageDigest.getInstance("SHA1");
      byte[] id = md.digest( rand.toByteArray());
      return Hex.encode(id);
    } catch (HexException ex) {
      Logger.getLogger(KeyPairGeneratorRSABridgeToPKCS11CSImpl.class.getName()).log(Level.FATAL, null, ex);
      // Both fallbacks return the id itself in base 16, for example "ff" for 255, so distinct ids
      // still give distinct names.
      return rand.toString(16);
    }
    catch (NoSuchAlgorithmException ex) {
      Logger.getLogger(KeyPairGeneratorRSABridgeToPKCS11CSImpl.class.getName()).log(Level.FATAL, null, ex);
      return rand.toString(16);
    }
  }

}
