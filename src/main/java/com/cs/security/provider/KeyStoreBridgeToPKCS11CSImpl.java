/*
 * Presents the certificates and RSA private keys on a PKCS#11 token as a KeyStore, reaching the
 * token through the wrapper of a CSBridgeToPKCS11Provider that each instance creates.
 * engineAliases reloads the certificate list from the token. For each certificate it then looks up
 * the private key whose modulus and public exponent match the certificate's public key. Most
 * lookups first call engineAliases whenever the cached list is empty and then scan it by label, so
 * with duplicate labels the first match wins. engineLoad with a PIN logs into the token of the
 * provider's slot, and the set and store operations have empty bodies.
 */
package com.cs.security.provider;

import com.cs.crypto.RSAPrivateKeyCSBridgeToPKCS11Impl;
import com.cs.crypto.RSAPublicKeyCSBridgeToPKCS11Impl;
import com.cs.pkcs11.wrapper.P11CertificateInfo;
import com.cs.pkcs11.wrapper.PKCS11Wrapper;
import com.cs.security.param.CSBridgeToPKCS11ProtectionParameter;
import com.cs.util.io.Buffer;
import com.cs.util.map.EnumerationString;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

import sun.security.rsa.RSAPublicKeyImpl;

public class KeyStoreBridgeToPKCS11CSImpl
  extends KeyStoreSpi
{
  //library name taken from the load parameter
  protected String serviceProviderName = "";
  //the provider pkcs11 wrapper to extract to information from pkcs11  
  protected CSBridgeToPKCS11Provider p11Provider = new CSBridgeToPKCS11Provider();

  //contain the list of all certificates found in the token
  protected List<P11CertificateInfo> listOfCertificates = new ArrayList<P11CertificateInfo>();
  //contain the list of the privateKeys found for those certificates
  protected  List<RSAPrivateKeyCSBridgeToPKCS11Impl> listOfPrivateKeys = new ArrayList<RSAPrivateKeyCSBridgeToPKCS11Impl>();

  public KeyStoreBridgeToPKCS11CSImpl() {
  }

  @Override
  public Enumeration<String> engineAliases() {
    // Each call queries the token again, so the aliases reflect the token at call time.
    String alias;
    EnumerationString enumString = new EnumerationString();
    PKCS11Wrapper p11Wrapper = p11Provider.getPKCS11Wrapper();

    try {
      // get the list of Certificates
      listOfCertificates = p11Wrapper.retrieveListOfCertificates();

      // retrieve all alias of the certificates
      for ( P11CertificateInfo certificateInfo : listOfCertificates) {
        alias = certificateInfo.getLabel();
        // The label is added before the certificate is parsed, so the alias is listed even when
        // conversion gives null or no private key is found.
        enumString.add( alias);
        Certificate x509 = certificateInfo.convertToX509Certificate();
        // convert a x509 certificate object to PublicKey
        if ( x509 != null ) {
          // The certificate's encoded public key is parsed again as an X.509 RSA key to obtain its
          // modulus and public exponent.
          java.security.interfaces.RSAPublicKey rsaPubKey = RSAPublicKeyImpl.newKey(sun.security.rsa.RSAUtil.KeyType.RSA, "X.509", x509.getPublicKey().getEncoded());

          RSAPublicKeyCSBridgeToPKCS11Impl publicKey =
            new RSAPublicKeyCSBridgeToPKCS11Impl( rsaPubKey.getModulus(), rsaPubKey.getPublicExponent());
            
          // get a private Key from HSM
          RSAPrivateKeyCSBridgeToPKCS11Impl privateKey = p11Wrapper.findPrivateKeyObject( publicKey.getModulusInHex(), publicKey.getPublicExponentInHex());
          // The key is matched by the hex modulus and exponent; when nothing matches, nothing is
          // added.
          if ( privateKey != null )
            listOfPrivateKeys.add( privateKey);
        }
      }
    } catch (Exception ex) {
      // Any failure ends the loop early, and the aliases gathered so far are still returned; if
      // the retrieval itself throws, the previous certificate list stays in place.
      Logger.getLogger(KeyStoreBridgeToPKCS11CSImpl.class.getName()).log(Level.FATAL, null, ex);
    }

    return enumString;
  }

  @Override
  public boolean engineContainsAlias(String alias) {
    // A null alias throws a NullPointerException at the equals call below.
    if ( this.listOfCertificates == null || this.listOfCertificates.size() == 0)
      this.engineAliases();

    for ( P11CertificateInfo p11CertificateInfo : listOfCertificates) {
      if ( alias.equals(p11CertificateInfo.getLabel())) {
        return true;
      }
    }

    return false;
  }

  @Override
  public void engineDeleteEntry(String alias)
    throws KeyStoreException {
    if ( this.listOfCertificates == null || this.listOfCertificates.size() == 0)
      this.engineAliases();

    for ( P11CertificateInfo p11CertificateInfo : listOfCertificates) {
      if ( alias.equals(p11CertificateInfo.getLabel())) {
        PKCS11Wrapper p11Wrapper = p11Provider.getPKCS11Wrapper();
      }
    }

  }

  @Override
  public Certificate engineGetCertificate(String alias) {
    try {
      if ( this.listOfCertificates == null || this.listOfCertificates.size() == 0)
        this.engineAliases();

      // find the certificate with this alias
      for ( P11CertificateInfo p11CertificateInfo : listOfCertificates) {
        if ( alias.equals(p11CertificateInfo.getLabel())) {
          // The first certificate with this label wins; conversion errors are logged and the
          // method returns null.
          return p11CertificateInfo.convertToX509Certificate();
        }
      }

    } catch (Exception ex) {
      Logger.getLogger(KeyStoreBridgeToPKCS11CSImpl.class.getName()).log(Level.FATAL, null, ex);
    }

    return null;
  }

  @Override
  public String engineGetCertificateAlias(Certificate certificate) {
    Buffer cert;
    Buffer certToCompare;
    try {
      if ( this.listOfCertificates == null || this.listOfCertificates.size() == 0)
        this.engineAliases();

      // find the certificate with the same encoding
      for ( P11CertificateInfo p11CertificateInfo : listOfCertificates) {
        cert = p11CertificateInfo.getEncoded();
        // The argument is encoded again on every iteration and compared through Buffer.equals; a
        // null or unencodable argument is logged and gives null.
        certToCompare = new Buffer( certificate.getEncoded());
        if ( cert.equals(certToCompare)) {
          return p11CertificateInfo.getLabel();
        }
      }
    } catch (Exception ex) {
      Logger.getLogger(KeyStoreBridgeToPKCS11CSImpl.class.getName()).log(Level.FATAL, null, ex);
    }

    return null;
  }

  /**
   * returns an array of one element, holding the certificate of the alias.
   */
  @Override
  public Certificate[] engineGetCertificateChain(String alias) {
    try {
      if ( this.listOfCertificates == null || this.listOfCertificates.size() == 0)
        this.engineAliases();

      // there are no certificates
      if ( listOfCertificates.size() <= 0 )
        return null;

      // The chain always has one element, so for an unknown alias on a token that holds
      // certificates the element is null while the array is not.
      Certificate[] certs = new Certificate[ 1];
      certs[0] = this.engineGetCertificate( alias);
      return certs;
    } catch (Exception ex) {
      Logger.getLogger(KeyStoreBridgeToPKCS11CSImpl.class.getName()).log(Level.FATAL, null, ex);
    }

    return null;
  }

  @Override
  public Date engineGetCreationDate(String alias) {
    // No creation date is tracked, so every alias reports null.
    return null;
  }

  @Override
  public Key engineGetKey(String alias, char[] password)
    throws NoSuchAlgorithmException, UnrecoverableKeyException {
    if ( this.listOfCertificates == null || this.listOfCertificates.size() == 0)
      this.engineAliases();

    try {
      // The password is not used; the key is found through the certificate's public key, so an
      // alias without a certificate has no key.
      Certificate x509 = this.engineGetCertificate(alias);
      if ( x509 == null )
        return null;
      PKCS11Wrapper p11Wrapper = p11Provider.getPKCS11Wrapper();
      // convert a x509 certificate object to PublicKey
      java.security.interfaces.RSAPublicKey rsaPubKey = RSAPublicKeyImpl.newKey(sun.security.rsa.RSAUtil.KeyType.RSA, "X.509", x509.getPublicKey().getEncoded());
      RSAPublicKeyCSBridgeToPKCS11Impl publicKey =
        new RSAPublicKeyCSBridgeToPKCS11Impl( rsaPubKey.getModulus(), rsaPubKey.getPublicExponent());
      // get a private Key from HSM
      RSAPrivateKeyCSBridgeToPKCS11Impl privateKey = p11Wrapper.findPrivateKeyObject( publicKey.getModulusInHex(), publicKey.getPublicExponentInHex());
        
      // Only a token key whose modulus and exponent match the certificate is returned.
      if ( privateKey == null )
        return null;
      
      return privateKey;
    } catch (InvalidKeyException ex) {
      Logger.getLogger(KeyStoreBridgeToPKCS11CSImpl.class.getName()).log(Level.FATAL, null, ex);
    } catch (CertificateEncodingException ex) {
      Logger.getLogger(KeyStoreBridgeToPKCS11CSImpl.class.getName()).log(Level.FATAL, null, ex);
    } catch (Exception ex) {
      // Every failure is logged and reported as null, never as UnrecoverableKeyException.
      Logger.getLogger(KeyStoreBridgeToPKCS11CSImpl.class.getName()).log(Level.FATAL, null, ex);
    }

    return null;
  }

  /**
   * just check if there is a Certificate with the "alias" parameter
   */
  @Override
  public boolean engineIsCertificateEntry(String alias) {
    if ( this.listOfCertificates == null || this.listOfCertificates.size() == 0)
      this.engineAliases();

    // This goes through engineGetCertificate, so any certificate with that label counts, whether
    // or not a key matches it.
    Certificate x509 = this.engineGetCertificate(alias);
    if ( x509 != null )
      return true;

    return false;
  }

  /**
   * get the PrivateKey if it can match with the PublicKey contained in the Certificate with the "alias". 
   */
  @Override
  public boolean engineIsKeyEntry(String alias) {
    if ( this.listOfCertificates == null || this.listOfCertificates.size() == 0)
      this.engineAliases();

    Key key = null;
    try {
      // A null password works because engineGetKey ignores it; the result is true only when a
      // token key matches the certificate.
      key = this.engineGetKey( alias, null);
      if ( key == null)
        return false;

      return true;
    } catch (NoSuchAlgorithmException ex) {
      Logger.getLogger(KeyStoreBridgeToPKCS11CSImpl.class.getName()).log(Level.FATAL, null, ex);
    } catch (UnrecoverableKeyException ex) {
      Logger.getLogger(KeyStoreBridgeToPKCS11CSImpl.class.getName()).log(Level.FATAL, null, ex);
    }

    return false;
  }

  @Override
  public void engineLoad(InputStream inputStream, char[] pin)
    throws IOException, NoSuchAlgorithmException, CertificateException {
      
    PKCS11Wrapper p11Wrapper = p11Provider.getPKCS11Wrapper();
    try {
      // do the login in the specific token
      p11Wrapper.login( p11Provider.getP11SlotInfo().getTokenLabel(), new String( pin), false);
    } catch (Exception ex) {
      throw new CertificateException( ex);
    }
  }

  @Override
  public void engineLoad(KeyStore.LoadStoreParameter loadStoreParam)
    throws IOException, NoSuchAlgorithmException, CertificateException {
    KeyStore.ProtectionParameter protectionParameter = loadStoreParam.getProtectionParameter();
    // Any other ProtectionParameter class throws a ClassCastException; only the library name is
    // kept and the token is not accessed here.
    CSBridgeToPKCS11ProtectionParameter bridgeToPKCS11ProtectionParameter = (CSBridgeToPKCS11ProtectionParameter)protectionParameter;
    this.serviceProviderName = bridgeToPKCS11ProtectionParameter.getLibraryName();
  }

  @Override
  public void engineSetCertificateEntry(String alias, Certificate cert)
    throws KeyStoreException {

  }

  @Override
  public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain)
    throws KeyStoreException {

  }

  @Override
  public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain)
    throws KeyStoreException {

  }

  @Override
  public int engineSize() {
    if ( this.listOfCertificates == null || this.listOfCertificates.size() == 0)
      this.engineAliases();

    // Counts certificates, not key entries, after the same lazy load.
    return listOfCertificates.size();
  }

  @Override
  public void engineStore(OutputStream out, char[] password)
    throws IOException, NoSuchAlgorithmException, CertificateException {

  }

}
