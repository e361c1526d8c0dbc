/*
 * Static helpers for X.509 certificates: ordering certificates into CertPath objects, either by
 * walking issuer and subject names or through a PKIX builder with CRLs; testing self-signature, CA
 * status, key usage and extended key usage; reading validity dates, thumbprints and subject
 * alternative names; and matching keys to a certificate. Chain ordering rests on findIssuer and
 * findIssued, which compare RFC1779 DN strings built through extractSubjectDN and extractIssuerDN,
 * and removeTrustAnchorFromChain and findEndCertificateInChain feed their results back into
 * buildCertPath. otherName alternative names are decoded with the com.cs.asn1 DER classes.
 * Failures are logged and rethrown as X509CertificateHandlerException carrying one of the numeric
 * codes declared at the top.
 */
package com.cs.security.x509;

import com.cs.asn1.CSASN1;
import com.cs.asn1.CSASN1Any;
import com.cs.asn1.CSASN1ClassType;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;
import com.cs.asn1.CSASN1OctetString;
import com.cs.asn1.CSASN1PrintableString;
import com.cs.asn1.CSASN1UTF8String;
import com.cs.asn1.CSBER;
import com.cs.asn1.CSDER;
import com.cs.asn1.CSEncodeMethod;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.asn1.CSERType;
import com.cs.asn1.pkix.CSASN1AnotherName;
import com.cs.security.cert.collections.CollOfCertificatePurposes;
import com.cs.security.cert.entity.CertificatePurpose;
import com.cs.security.cert.entity.EnumKeyPurpose;
import com.cs.security.cert.entity.X509CertificatePurposes;
import com.cs.util.date.DateTime;
import com.cs.util.encode.Hex;
import com.cs.util.encode.HexException;
import com.cs.util.io.Buffer;
import com.cs.util.map.Pair;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CertPath;
import java.security.cert.CertPathBuilder;
import java.security.cert.CertPathBuilderException;
import java.security.cert.CertPathBuilderResult;
import java.security.cert.CertStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateParsingException;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CRL;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

import sun.security.rsa.SunRsaSign;
import sun.security.x509.ExtendedKeyUsageExtension;
import sun.security.x509.SubjectKeyIdentifierExtension;
import sun.security.x509.X509CertImpl;

/**
 * Holds no instance state, since every member is static. The static synchronized methods all
 * serialize on the one class lock, so concurrent callers of, say, isSelfSigned and buildCertPath
 * wait for each other. The purpose, key-usage, key-check, alternative-name, chain-search and
 * subject key identifier methods are not synchronized.
 */
@SuppressWarnings("restriction")
public class X509CertificateUtil {

  /**
   * Numeric codes passed as the first argument of X509CertificateHandlerException so callers can
   * tell failure kinds apart; several different causes share a code (every buildCertPath failure
   * uses 1L).
   */
  public static final long BUILD_PATH_EXCEPTION = 1L;
  public static final long INVALID_KEY_EXCEPTION = 2L;
  public static final long CERTIFICATE_EXCEPTION = 3L;
  public static final long NO_SUCH_PROVIDER_EXCEPTION = 4L;
  public static final long CERTIFICATE_PARSING_EXCEPTION = 5L;
  public static final long THE_BUFFER_IS_NOT_EQUALS_EXCEPTION = 6L;
  public static final long CHECK_PRIVATEKEY_EXCEPTION = 7L;

  /**
   * Joins the subject CN and the issuer CN with "'s " between them. For example, subject CN "Leaf"
   * issued by CN "Root CA" gives "Leaf's Root CA". What getCn returns when a DN has no CN is up to
   * X500DNHandler.
   */
  public static synchronized String buildAlias(X509Certificate caCert) {
    StringBuilder sb = new StringBuilder();
    sb.append(extractSubjectDN(caCert).getCn());
    sb.append("'s ");
    sb.append(extractIssuerDN(caCert).getCn());
    return sb.toString();
  }

  /**
   * When putInTheOrderASC is true, reorders the list as leaf first, then its issuer, then that
   * issuer's issuer, before building the path; otherwise the list is used in the given order.
   */
  public static synchronized CertPath buildCertPath(
      List<? extends Certificate> certificates, boolean putInTheOrderASC)
      throws X509CertificateHandlerException {
    Logger.getLogger(X509CertificateUtil.class.getName())
        .log(Level.DEBUG, "buildCertPath");
    if (putInTheOrderASC) {
      List<Certificate> newChain = new ArrayList<>();
      int pos = 0;
      for (int i = 0; i < certificates.size(); i++) {
        Certificate cert = certificates.get(i);
        // garantir que é o último cert na ordenação
        Certificate certFound = null;
        // A certificate that issued some certificate in the list cannot be the leaf, so it is
        // skipped. A self-signed certificate matches itself here as well, because its subject
        // equals its own issuer.
        certFound = findIssued(cert, certificates);
        if (certFound != null) {
          continue;
        }
        // The first certificate that issued nothing in the list becomes the start of the chain,
        // and pos records its index.
        if (!newChain.contains(cert)) {
          newChain.add(cert);
          pos = newChain.size() - 1;
          // Walks upward from the leaf: findIssuer returns the first certificate whose subject
          // equals the current issuer. Resetting f to 0 keeps the loop running for as long as new
          // issuers keep appearing. It ends once findIssuer yields null or a certificate already
          // in the chain, such as a self-signed root finding itself, and f then runs out.
          for (int f = 0; f < certificates.size(); f++) {
            certFound = findIssuer(cert, certificates);
            if (certFound != null && !newChain.contains(certFound)) {
              newChain.add(certFound);
              cert = certFound;
              f = 0;
            }
          }
        }
        // Only the first leaf found is used. If every certificate issued another one, newChain
        // stays empty and an empty path is built.
        break;
      }
      return buildCertPath(newChain);
    }
    return buildCertPath(certificates);

  }

  /**
   * Builds the path in exactly the given list order, with no reordering and no validation of
   * signatures or trust. Any CertificateException from the factory is wrapped with
   * BUILD_PATH_EXCEPTION.
   */
  public static synchronized CertPath buildCertPath(
      List<? extends Certificate> certificates)
      throws X509CertificateHandlerException {
    Logger.getLogger(X509CertificateUtil.class.getName())
        .log(Level.DEBUG, "buildCertPath");
    try {
      CertificateFactory cf = CertificateFactory.getInstance("X.509");
      return cf.generateCertPath(certificates);
    } catch (CertificateException ex) {
      throw new X509CertificateHandlerException(BUILD_PATH_EXCEPTION,
          X509CertificateUtil.class.getCanonicalName(),
          "Erro while building the Certificate Path", ex);
    }
  }

  /**
   * Copies the list, appends the end-entity certificate and first builds a path over all of them,
   * so the factory rejects unusable input early. It then replaces that path with one that starts
   * at the end-entity certificate and follows issuers upward.
   */
  @SuppressWarnings("unchecked")
  public static synchronized CertPath buildCertPath(
      List<? extends Certificate> certificates, Certificate eeCertificate)
      throws X509CertificateHandlerException {
    Logger.getLogger(X509CertificateUtil.class.getName())
        .log(Level.DEBUG, "buildCertPath");
    try {
      List<Certificate> allCertificates = new ArrayList<>(certificates);
      allCertificates.add(eeCertificate);
      certificates = allCertificates;
      CertificateFactory cf = CertificateFactory.getInstance("X.509");
      CertPath certPath = cf.generateCertPath(certificates);
      // The end-entity certificate is located by comparing DER encodings through Buffer rather
      // than by object identity, so an equal copy that was already in the input list is matched
      // before the appended one.
      Buffer endCert = new Buffer(eeCertificate.getEncoded());
      List<X509Certificate> certificateChain = new ArrayList<>();
      for (Certificate cert : certificates) {
        Buffer certToCompare = new Buffer(cert.getEncoded());
        if (endCert.equals(certToCompare)) {
          if (!certificateChain.contains(cert)) {
            certificateChain.add((X509Certificate) cert);
            Certificate certFound = null;
            // Same issuer walk as the ordered buildCertPath: each step adds the first certificate
            // whose subject DN equals the current issuer DN and restarts the count. The casts to
            // X509Certificate fail with ClassCastException for any other Certificate type.
            for (int f = 0; f < certificates.size(); f++) {
              certFound = findIssuer(cert, certificates);
              if (certFound != null && !certificateChain.contains(certFound)) {
                certificateChain.add((X509Certificate) certFound);
                cert = certFound;
                f = 0;
              }
            }
          }
          // The path is rebuilt from the ordered chain and the scan stops at the first match. If
          // no certificate matched, the unordered path from the first step is returned.
          certPath = cf.generateCertPath(certificateChain);
          break;
        }
      }
      return certPath;
    } catch (CertificateException ex) {
      throw new X509CertificateHandlerException(BUILD_PATH_EXCEPTION,
          X509CertificateUtil.class.getCanonicalName(),
          "Erro while building the Certificate Path", ex);
    }
  }

  /**
   * Delegates to the JDK PKIX CertPathBuilder: the selector targets the end-entity certificate,
   * the given CA is the single trust anchor, and intermediates, the end-entity certificate and the
   * CRLs are offered through one Collection CertStore. Under PKIX the returned path runs from the
   * end-entity certificate toward the anchor and does not include the anchor itself.
   */
  public static synchronized CertPath buildCertPath(
      List<? extends Certificate> certificates, Certificate eeCertificate,
      Certificate mostTrustedCA, List<? extends X509CRL> crls)
      throws X509CertificateHandlerException {
    Logger.getLogger(X509CertificateUtil.class.getName())
        .log(Level.DEBUG, "buildCertPath");
    try {
      CertPathBuilder certPathBuilder = CertPathBuilder.getInstance("PKIX");
      // The selector targets the end certificate.
      X509CertSelector certSelector = new X509CertSelector();
      certSelector.setCertificate((X509Certificate) eeCertificate);
      Set<TrustAnchor> mostTrustedCAs = new HashSet<>();
      // The null second argument means the trust anchor carries no name constraints.
      mostTrustedCAs.add(new TrustAnchor((X509Certificate) mostTrustedCA,
          null));
      PKIXBuilderParameters pKIXBuilderParams =
          new PKIXBuilderParameters(mostTrustedCAs, certSelector);
      // With revocation enabled, the builder checks each certificate against the CRLs in the
      // store, so a missing or unsuitable CRL makes building fail.
      pKIXBuilderParams.setRevocationEnabled(true);
      // CertStore accepts certificates and CRLs mixed in one collection, which is why the list is
      // typed as Object.
      List<Object> storeContents = new ArrayList<Object>(certificates);
      storeContents.add(eeCertificate);
      storeContents.addAll(crls);
      pKIXBuilderParams.addCertStore(CertStore.getInstance("Collection",
          new CollectionCertStoreParameters(storeContents)));
      CertPathBuilderResult certPathBuilderResult =
          certPathBuilder.build(pKIXBuilderParams);
      return certPathBuilderResult.getCertPath();
    } catch (CertPathBuilderException ex) {
      java.util.logging.Logger.getLogger(X509CertificateUtil.class.getName())
          .log(java.util.logging.Level.SEVERE, null, ex);
      throw new X509CertificateHandlerException(BUILD_PATH_EXCEPTION,
          X509CertificateUtil.class.getCanonicalName(),
          "Erro while building the Certificate Path", ex);
    } catch (InvalidAlgorithmParameterException ex) {
      java.util.logging.Logger.getLogger(X509CertificateUtil.class.getName())
          .log(java.util.logging.Level.SEVERE, null, ex);
      throw new X509CertificateHandlerException(BUILD_PATH_EXCEPTION,
          X509CertificateUtil.class.getCanonicalName(),
          "Erro while building the Certificate Path", ex);
    } catch (NoSuchAlgorithmException ex) {
      Logger
          .getLogger(X509CertificateUtil.class.getName())
          .log(Level.FATAL, null, ex);
      throw new X509CertificateHandlerException(BUILD_PATH_EXCEPTION,
          X509CertificateUtil.class.getCanonicalName(),
          "Erro while building the Certificate Path", ex);
    }
  }

  /**
   * Returns the first certificate in the list whose subject DN, rendered as an RFC1779 string,
   * equals cert's issuer DN, or null if none does. Matching is by name only, with no signature
   * check, and a self-signed cert can return itself.
   */
  public static synchronized Certificate findIssuer(Certificate cert,
      List<? extends Certificate> certificates) {
    X500DNHandler issuerDN = extractIssuerDN((X509Certificate) cert);
    for (Certificate certificate : certificates) {
      X500DNHandler subjectDN = extractSubjectDN((X509Certificate) certificate);
      if (subjectDN.getDN("RFC1779").equals(issuerDN.getDN("RFC1779"))) {
        return certificate;
      }
    }
    return null;
  }

  /**
   * Mirror of findIssuer: returns the first certificate whose issuer DN equals cert's subject DN,
   * or null. Every element must be an X509Certificate or the cast throws.
   */
  public static synchronized Certificate findIssued(Certificate cert,
      List<? extends Certificate> certificates) {
    X500DNHandler subjectDN = extractSubjectDN((X509Certificate) cert);
    for (Certificate certificate : certificates) {
      X500DNHandler issuerDN = extractIssuerDN((X509Certificate) certificate);
      if (subjectDN.getDN("RFC1779").equals(issuerDN.getDN("RFC1779"))) {
        return certificate;
      }
    }
    return null;
  }

  /**
   * Rebuilds the path through the plain buildCertPath, so the kept certificates stay in their
   * original order and no validation is added.
   */
  public static synchronized CertPath removeTrustAnchorFromChain(
      CertPath certPath) throws NoSuchAlgorithmException,
      X509CertificateHandlerException {
    List<? extends Certificate> chain = certPath.getCertificates();
    Iterator<? extends Certificate> it = chain.iterator();
    List<Certificate> newChain = new ArrayList<>();
    while (it.hasNext()) {
      X509Certificate x509 = (X509Certificate) it.next();
      // Every self-signed certificate is dropped wherever it sits, and the others keep their
      // order. isSelfSigned's exceptions propagate.
      if (!isSelfSigned(x509)) {
        newChain.add(x509);
      }
    }
    return buildCertPath(newChain);
  }

  /**
   * getBasicConstraints returns -1 for a certificate that is not a CA, and otherwise the
   * path-length limit (Integer.MAX_VALUE when unlimited). So 0 or more means CA, and a CA
   * certificate with pathLen 0 still returns true.
   */
  public static synchronized boolean isCA(Certificate cert) {
    X509Certificate x509 = (X509Certificate) cert;
    int pathLength = x509.getBasicConstraints();
    if (pathLength < 0) {
      return false;
    }
    return true;
  }

  /**
   * Returns false at once when the subject and issuer principals differ. Otherwise it verifies the
   * signature with the certificate's own public key, and for RSA keys verifies it a second time
   * through SunRsaSign. A failed signature check yields false; other verification problems become
   * exceptions.
   */
  public static synchronized boolean isSelfSigned(Certificate cert)
      throws NoSuchAlgorithmException, X509CertificateHandlerException {
    X509Certificate x509 = (X509Certificate) cert;
    if (x509.getSubjectX500Principal().equals(x509.getIssuerX500Principal())) {
      try {
        PublicKey pubKey = x509.getPublicKey();
        // The raw signature bytes are fetched before verification so the RSA recheck below can
        // verify them against the TBS bytes directly.
        byte[] signature = x509.getSignature();
        // verify throws instead of returning false: a bad signature arrives as SignatureException
        // and returns false at the outer catch, while its NoSuchAlgorithmException is not caught
        // here and propagates to the caller.
        x509.verify(pubKey);
        // A self-signed EC or DSA certificate is already verified above.
        if (!"RSA".equals(pubKey.getAlgorithm())) {
          return true;
        }
        String sigAlgName = x509.getSigAlgName();
        try {
          // This second check pins the SunRsaSign provider for RSA signatures.
          SunRsaSign rsaProv = new SunRsaSign();
          Signature rsa = Signature.getInstance(sigAlgName, rsaProv);
          rsa.initVerify(pubKey);
          rsa.update(x509.getTBSCertificate());
          rsa.verify(signature);
          return true;
        } catch (SignatureException ex) {
          Logger.getLogger(X509CertificateHandlerSun.class.getName()).log(
              Level.FATAL, null, ex);
          return false;
        } catch (InvalidKeyException ex) {
          Logger.getLogger(X509CertificateHandlerSun.class.getName()).log(
              Level.FATAL, null, ex);
          throw new X509CertificateHandlerException(INVALID_KEY_EXCEPTION,
              X509CertificateUtil.class.getCanonicalName(),
              "Invalid key exception", ex);
        } catch (NoSuchAlgorithmException ex) {
          Logger.getLogger(X509CertificateHandlerSun.class.getName()).log(
              Level.FATAL, null, ex);
          // Rethrown unchanged, so the caller sees the declared NoSuchAlgorithmException rather
          // than a wrapped one.
          throw ex;
        }
      } catch (CertificateException ex) {
        Logger.getLogger(X509CertificateUtil.class.getName()).log(Level.FATAL,
            null, ex);
        throw new X509CertificateHandlerException(CERTIFICATE_EXCEPTION,
            X509CertificateUtil.class.getCanonicalName(),
            "Error while checking the Certificate signature", ex);
      } catch (InvalidKeyException ex) {
        Logger.getLogger(X509CertificateUtil.class.getName()).log(Level.FATAL,
            null, ex);
        throw new X509CertificateHandlerException(INVALID_KEY_EXCEPTION,
            X509CertificateUtil.class.getCanonicalName(),
            "Invalid key exception", ex);
      } catch (NoSuchProviderException ex) {
        Logger.getLogger(X509CertificateUtil.class.getName()).log(Level.FATAL,
            null, ex);
        throw new X509CertificateHandlerException(NO_SUCH_PROVIDER_EXCEPTION,
            X509CertificateUtil.class.getCanonicalName(),
            "There is no Provider exception", ex);
      } catch (SignatureException ex) {
        Logger.getLogger(X509CertificateUtil.class.getName()).log(Level.FATAL,
            null, ex);
        return false;
      }
    }
    return false;
  }

  /**
   * Reparses the certificate's encoding as an X509CertImpl to read the Extended Key Usage
   * extension. Returns false when the extension is absent, and true as soon as one listed OID is
   * known to X509CertificatePurposes and equals client authentication or email protection.
   */
  public static boolean isClientOrEmail(X509Certificate x509)
      throws NoSuchAlgorithmException, X509CertificateHandlerException,
      CertificateException {
    CollOfCertificatePurposes collOfCertificatePurposes =
        new X509CertificatePurposes();
    X509CertImpl x509CertImpl = new X509CertImpl(x509.getEncoded());
    ExtendedKeyUsageExtension extendedKeyUsageExtension =
        x509CertImpl.getExtendedKeyUsageExtension();
    if (extendedKeyUsageExtension == null) {
      return false;
    }
    List<String> listOfPurposes = extendedKeyUsageExtension.getExtendedKeyUsage();
    for (String oid : listOfPurposes) {
      CertificatePurpose certPurpose = new CertificatePurpose(oid);
      // OIDs that the purposes collection does not know are ignored, even if they would otherwise
      // match.
      CertificatePurpose certPurposeFound =
          collOfCertificatePurposes.findByOid(oid);
      if (certPurposeFound != null) {
        if (certPurposeFound.getOid().equals(
            EnumKeyPurpose.client_authentication.getOid())) {
          return true;
        }
        if (certPurposeFound.getOid().equals(
            EnumKeyPurpose.email_protection.getOid())) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Same lookup as isClientOrEmail, but true only when a known purpose has the timestamping OID.
   * Returns false when there is no Extended Key Usage extension.
   */
  public static boolean isTimestamping(X509Certificate x509)
      throws NoSuchAlgorithmException, X509CertificateHandlerException,
      CertificateException {
    CollOfCertificatePurposes collOfCertificatePurposes =
        new X509CertificatePurposes();
    X509CertImpl x509CertImpl = new X509CertImpl(x509.getEncoded());
    ExtendedKeyUsageExtension extendedKeyUsageExtension =
        x509CertImpl.getExtendedKeyUsageExtension();
    if (extendedKeyUsageExtension == null) {
      return false;
    }
    List<String> listOfPurposes = extendedKeyUsageExtension.getExtendedKeyUsage();
    for (String oid : listOfPurposes) {
      CertificatePurpose certPurposeFound =
          collOfCertificatePurposes.findByOid(oid);
      if (certPurposeFound != null) {
        if (certPurposeFound.getOid().equals(
            EnumKeyPurpose.timestamping.getOid())) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * True only when the Extended Key Usage lists at least one of client authentication or email
   * protection and nothing else. For example, [clientAuth, emailProtection] gives true,
   * [clientAuth, serverAuth] gives false, and an empty list gives false.
   */
  public static boolean isClientOrEmailOnly(X509Certificate x509)
      throws NoSuchAlgorithmException, X509CertificateHandlerException,
      CertificateException {
    CollOfCertificatePurposes collOfCertificatePurposes =
        new X509CertificatePurposes();
    X509CertImpl x509CertImpl = new X509CertImpl(x509.getEncoded());
    ExtendedKeyUsageExtension extendedKeyUsageExtension =
        x509CertImpl.getExtendedKeyUsageExtension();
    if (extendedKeyUsageExtension == null) {
      return false;
    }
    List<String> listOfPurposes = extendedKeyUsageExtension.getExtendedKeyUsage();
    boolean isClientOrEmail = false;
    boolean isClientOrEmailOnly = true;
    for (String oid : listOfPurposes) {
      CertificatePurpose certPurposeFound =
          collOfCertificatePurposes.findByOid(oid);
      if (certPurposeFound != null) {
        if (certPurposeFound.getOid().equals(
            EnumKeyPurpose.client_authentication.getOid())) {
          isClientOrEmail = true;
          continue;
        }
        if (certPurposeFound.getOid().equals(
            EnumKeyPurpose.email_protection.getOid())) {
          isClientOrEmail = true;
          continue;
        }
        // Any other known purpose disqualifies the certificate.
        isClientOrEmailOnly = false;
        continue;
      } else {
        // An OID unknown to the purposes collection disqualifies it too, unlike in
        // isClientOrEmail, where unknown OIDs are simply skipped.
        isClientOrEmailOnly = false;
      }
    }
    if (isClientOrEmailOnly && isClientOrEmail) {
      return true;

    }
    return false;
  }

  /**
   * Wraps the subject principal in a new X500DNHandler on each call, so callers can render it in a
   * chosen DN format such as RFC1779 or RFC2253.
   */
  public static synchronized X500DNHandler extractSubjectDN(
      X509Certificate certificate) {
    return new X500DNHandler(certificate.getSubjectX500Principal());
  }

  public static synchronized X500DNHandler extractIssuerDN(
      X509Certificate certificate) {
    return new X500DNHandler(certificate.getIssuerX500Principal());
  }

  /**
   * Formats the start of validity through DateTime.getTimestamp; the accepted format strings are
   * whatever DateTime supports.
   */
  public static synchronized String getNotBefore(X509Certificate certificate,
      String format) {
    return new DateTime(certificate.getNotBefore()).getTimestamp(format);
  }

  public static synchronized Date getNotBefore(X509Certificate certificate) {
    return certificate.getNotBefore();
  }

  /**
   * Formats the end of validity in the same way as getNotBefore.
   */
  public static synchronized String getNotAfter(X509Certificate certificate,
      String format) {
    return new DateTime(certificate.getNotAfter()).getTimestamp(format);
  }

  public static synchronized Date getNotAfter(X509Certificate certificate) {
    return certificate.getNotAfter();
  }

  /**
   * Returns the first rfc822Name (GeneralName type 1) in the subject alternative names, or null
   * when the extension is absent or holds no email entry.
   */
  public static synchronized String getRfc822Name(Certificate cert)
      throws X509CertificateHandlerException {
    String rfc822 = "";
    X509Certificate x509 = (X509Certificate) cert;
    String value;
    try {
      Collection<List<?>> generalNames = x509.getSubjectAlternativeNames();
      if (generalNames == null) {
        return null;
      }
      // Each JDK entry is a two-element list [Integer type, value]. The value is a String for text
      // types and a byte[] for otherName and others, and byte arrays are ignored here.
      for (List<?> list : generalNames) {
        Integer i = 0;
        value = "";
        for (Iterator<?> itList = list.iterator(); itList.hasNext();) {
          Object obj = itList.next();
          if (obj != null) {
            if (obj instanceof Integer) {
              i = (Integer) obj;
            }
            if (obj instanceof String) {
              value = (String) obj;
            }
          }
        }
        // Type 0 (otherName) never matches, because only 1 is accepted. The name returned is the
        // string value collected from that same entry.
        if (i > 0) {
          if (i.equals(1)) {// rfc822Name
            rfc822 = value;
            return rfc822;
          }
        }
      }
    } catch (CertificateParsingException ex) {
      Logger.getLogger(X509CertificateUtil.class.getName()).log(Level.FATAL,
          null, ex);
      throw new X509CertificateHandlerException(CERTIFICATE_PARSING_EXCEPTION,
          X509CertificateUtil.class.getCanonicalName(),
          "Error while parsing the Certificate", ex);
    }
    return null;
  }

  /**
   * Defaults the digest to SHA-1 over the certificate's DER encoding.
   */
  public static synchronized byte[] getThumbprint(Certificate cert)
      throws X509CertificateHandlerException {
    return getThumbprint(cert, "SHA-1");
  }

  /**
   * Hashes the full encoded certificate with any MessageDigest algorithm name, for example
   * "SHA-256". An unknown name or an encoding failure is logged and wrapped without a numeric
   * code.
   */
  public static synchronized byte[] getThumbprint(Certificate cert,
      String algorithm) throws X509CertificateHandlerException {
    byte[] hash = null;
    MessageDigest md = null;
    try {
      md = MessageDigest.getInstance(algorithm);
      md.update(cert.getEncoded());
      hash = md.digest();
      return hash;
    } catch (CertificateEncodingException ex) {
      Logger.getLogger(X509CertificateUtil.class.getName()).log(Level.FATAL,
          null, ex);
      throw new X509CertificateHandlerException(ex);
    } catch (NoSuchAlgorithmException ex) {
      Logger.getLogger(X509CertificateUtil.class.getName()).log(Level.FATAL,
          null, ex);
      throw new X509CertificateHandlerException(ex);
    }
  }

  /**
   * Compares the encoded forms byte for byte, so the same key held in two different encodings
   * would compare as unequal.
   */
  public static boolean checkPublicKey(X509Certificate certificate,
      PublicKey publicKey) {
    PublicKey certificatePublicKey = certificate.getPublicKey();
    return Arrays.equals(certificatePublicKey.getEncoded(),
        publicKey.getEncoded());
  }

  /**
   * Proves that the private key matches the certificate by encrypting the bytes of "test" with the
   * certificate's public key and decrypting them with the private key. It never returns false: a
   * mismatch throws THE_BUFFER_IS_NOT_EQUALS_EXCEPTION, and every cipher failure throws
   * CHECK_PRIVATEKEY_EXCEPTION.
   */
  public static boolean checkPrivateKey(X509Certificate x509Certificate,
      PrivateKey privateKey) throws X509CertificateHandlerException {
    PublicKey publicKey = x509Certificate.getPublicKey();
    try {
      // The transformation is just the key algorithm name, so mode and padding are the provider
      // defaults. A key algorithm with no matching Cipher ends as NoSuchAlgorithmException.
      Cipher cipher = Cipher.getInstance(publicKey.getAlgorithm());
      cipher.init(Cipher.ENCRYPT_MODE, publicKey);
      Buffer buffer = new Buffer("test");
      byte[] ciphered = cipher.doFinal(buffer.get());
      // The same Cipher object is re-initialised for decryption, which resets it, so the two
      // doFinal calls stay independent.
      cipher.init(Cipher.DECRYPT_MODE, privateKey);
      Buffer bufferDeciphered = new Buffer(cipher.doFinal(ciphered));
      if (bufferDeciphered.equals(buffer)) {
        return true;
      } else {
        throw new X509CertificateHandlerException(
            THE_BUFFER_IS_NOT_EQUALS_EXCEPTION,
            X509CertificateUtil.class.getCanonicalName(),
            "The buffer deciphered is not equal with cleartext");
      }
    } catch (IllegalBlockSizeException ex) {
      Logger.getLogger(X509CertificateUtil.class.getName()).log(Level.FATAL,
          null, ex);
      throw new X509CertificateHandlerException(
          CHECK_PRIVATEKEY_EXCEPTION,
          X509CertificateUtil.class.getCanonicalName(),
          "The buffer deciphered is not equal with cleartext", ex);
    } catch (BadPaddingException ex) {
      Logger.getLogger(X509CertificateUtil.class.getName()).log(Level.FATAL,
          null, ex);
      throw new X509CertificateHandlerException(
          CHECK_PRIVATEKEY_EXCEPTION,
          X509CertificateUtil.class.getCanonicalName(),
          "The buffer deciphered is not equal with cleartext", ex);
    } catch (InvalidKeyException ex) {
      Logger.getLogger(X509CertificateUtil.class.getName()).log(Level.FATAL,
          null, ex);
      throw new X509CertificateHandlerException(
          CHECK_PRIVATEKEY_EXCEPTION,
          X509CertificateUtil.class.getCanonicalName(),
          "The buffer deciphered is not equal with cleartext", ex);
    } catch (NoSuchAlgorithmException ex) {
      Logger.getLogger(X509CertificateUtil.class.getName()).log(Level.FATAL,
          null, ex);
      throw new X509CertificateHandlerException(
          CHECK_PRIVATEKEY_EXCEPTION,
          X509CertificateUtil.class.getCanonicalName(),
          "The buffer deciphered is not equal with cleartext", ex);
    } catch (NoSuchPaddingException ex) {
      Logger.getLogger(X509CertificateUtil.class.getName()).log(Level.FATAL,
          null, ex);
      throw new X509CertificateHandlerException(
          CHECK_PRIVATEKEY_EXCEPTION,
          X509CertificateUtil.class.getCanonicalName(),
          "The buffer deciphered is not equal with cleartext", ex);
    }
  }

  /**
   * Scans the subject alternative names for an otherName entry whose type OID matches the
   * requested field, and returns its decoded string value. For the generic otherName field it
   * instead returns the hex of what the DER decoder reports as decoded for the first otherName.
   * Returns null when nothing matches or there is no extension.
   */
  public static String getSubjectAltNamesOtherName(Certificate cert,
      EnumCertificateFields enumCert) throws X509CertificateHandlerException {
    String otherName = "";
    X509Certificate x509 = (X509Certificate) cert;
    Collection<List<?>> generalNames = null;
    try {
      generalNames = x509.getSubjectAlternativeNames();
      if (generalNames != null) {
        for (List<?> list : generalNames) {
          Integer i = 0;
          String value = "";
          // A fresh buffer per entry keeps byte values from different alternative names from
          // mixing.
          Buffer buffer = new Buffer();
          for (Iterator<?> itList = list.iterator(); itList.hasNext();) {
            Object obj = itList.next();
            if (obj != null) {
              if (obj instanceof Integer) {
                i = (Integer) obj;
              }
              if (obj instanceof String) {
                value = (String) obj;
              }
              if (obj instanceof byte[]) {
                buffer.add((byte[]) obj);

              }
            }
          }
          switch (i) {
            case 0: {
              try {
                CSASN1AnotherName csASN1AnotherName = new CSASN1AnotherName();
                // For otherName entries the JDK supplies the DER encoding of the whole OtherName
                // as a byte array, which is decoded into the type OID and the value.
                CSDER der = new CSDER(csASN1AnotherName);
                der.decode(buffer, buffer.size());
                CSASN1ObjectIdentifier csASN1OID = null;
                csASN1OID = csASN1AnotherName.type_id.getASN1Type();
                // The OID is converted so getValueAsString produces the space-separated form that
                // the fixed strings below are compared with.
                csASN1OID.decToObjId();
                CSASN1OctetString csASN1OctetString = new CSASN1OctetString();
                CSASN1PrintableString csASN1PrintableString =
                    new CSASN1PrintableString();
                CSASN1UTF8String csASN1UTF8String = new CSASN1UTF8String();
                CSASN1Any csASN1Any =
                    csASN1AnotherName.value.getASN1Type().getASN1Type();
                // non-universal constructed value: decode the wrapped string
                if (csASN1Any.getClassType() != CSASN1ClassType.UNIVERSAL
                    && csASN1Any.getPrimitiveOrConstruct() == CSEncodeMethod.CONSTRUCTED) {
                  CSASN1 csASN1 = new CSASN1();
                  csASN1.setContents(csASN1Any.getValue());
                  csASN1.decode(CSERType.CSER_DER);
                  // Only the inner tag number is compared, not its class. If it is none of OCTET
                  // STRING, PrintableString or UTF8String, otherName stays empty.
                  if (csASN1.getTagNumber() == csASN1OctetString
                      .getTagNumber()) {
                    CSDER csASN1DerOctet = new CSDER(csASN1OctetString);
                    csASN1DerOctet.decode(csASN1.getContents(), csASN1
                        .getContents().size());
                    Buffer icp = csASN1OctetString.getValue();
                    otherName = icp.getAsString();
                  }
                  if (csASN1.getTagNumber() == csASN1PrintableString
                      .getTagNumber()) {
                    CSDER csASN1DerOctet = new CSDER(csASN1PrintableString);
                    csASN1DerOctet.decode(csASN1.getContents(), csASN1
                        .getContents().size());
                    Buffer icp = csASN1PrintableString.getValue();
                    otherName = icp.getAsString();
                  }
                  if (csASN1.getTagNumber() == csASN1UTF8String
                      .getTagNumber()) {
                    CSDER csASN1DerOctet = new CSDER(csASN1UTF8String);
                    csASN1DerOctet.decode(csASN1.getContents(), csASN1
                        .getContents().size());
                    Buffer icp = csASN1UTF8String.getValue();
                    otherName = icp.getAsString();
                  }
                } else {
                  otherName = csASN1Any.getAsString();

                }
                // The first entry whose OID matches the requested field wins. Entries with other
                // OIDs fall through to the break and the scan continues with the next alternative
                // name.
                if (enumCert
                    .equals(EnumCertificateFields.SubjectAlternativeNames_otherName_pf)
                    && csASN1OID.getValueAsString().equals("2 16 76 1 3 1")) {
                  return otherName;
                }
                if (enumCert
                    .equals(EnumCertificateFields.SubjectAlternativeNames_otherName_pf_te)
                    && csASN1OID.getValueAsString().equals("2 16 76 1 3 5")) {
                  return otherName;
                }
                if (enumCert
                    .equals(EnumCertificateFields.SubjectAlternativeNames_otherName_pf_cei)
                    && csASN1OID.getValueAsString().equals("2 16 76 1 3 6")) {
                  return otherName;
                }
                if (enumCert
                    .equals(EnumCertificateFields.SubjectAlternativeNames_otherName_pj_cnpj)
                    && csASN1OID.getValueAsString().equals("2 16 76 1 3 3")) {
                  return otherName;
                }
                if (enumCert
                    .equals(EnumCertificateFields.SubjectAlternativeNames_otherName_pj_resp)
                    && csASN1OID.getValueAsString().equals("2 16 76 1 3 2")) {
                  return otherName;
                }
                if (enumCert
                    .equals(EnumCertificateFields.SubjectAlternativeNames_otherName_pj)
                    && csASN1OID.getValueAsString().equals("2 16 76 1 3 4")) {
                  return otherName;
                }
                if (enumCert
                    .equals(EnumCertificateFields.SubjectAlternativeNames_otherName_pj_cei)
                    && csASN1OID.getValueAsString().equals("2 16 76 1 3 7")) {
                  return otherName;
                }
                if (enumCert
                    .equals(EnumCertificateFields.SubjectAlternativeNames_otherName_equip)) {
                  if (csASN1OID.getValueAsString().equals("2 16 76 1 3 8")) {
                    return otherName;
                  } else {
                    // This break only leaves the switch, so the loop moves on to the next
                    // alternative name.
                    break;
                  }
                }
                if (enumCert
                    .equals(EnumCertificateFields.SubjectAlternativeNames_otherName)) {
                  try {
                    // Reached for the generic field with whatever OID the first otherName has.
                    return Hex.encode(der.getDecoded().get());
                  } catch (HexException ex) {
                    Logger.getLogger(X509CertificateUtil.class.getName()).log(
                        Level.FATAL, null, ex);
                    throw new X509CertificateHandlerException(ex);
                  }
                }

              } catch (CSASN1Exception ex) {
                Logger.getLogger(X509CertificateUtil.class.getName()).log(
                    Level.FATAL, null, ex);
                throw new X509CertificateHandlerException(ex);
              } catch (CSEncodeRulesException ex) {
                Logger.getLogger(X509CertificateUtil.class.getName()).log(
                    Level.FATAL, null, ex);
                throw new X509CertificateHandlerException(ex);
              }
              break;
            }
            // Email entries are skipped here, and so is every type other than 0.
            case 1: {// rfc822Name
            break;
            }
          }
        }
      }
    } catch (X509CertificateHandlerException ex) {
      throw ex;
    } catch (CertificateParsingException ex) {
      Logger.getLogger(X509CertificateUtil.class.getName()).log(Level.FATAL,
          null, ex);
      throw new X509CertificateHandlerException(CERTIFICATE_PARSING_EXCEPTION,
          X509CertificateUtil.class.getCanonicalName(),
          "Error while parsing the Certificate", ex);
    }
    return null;
  }

  /**
   * Lists every otherName as ("otherName: " + OID in space-separated form, decoded value) and
   * every rfc822Name as ("Email", value), in the order the JDK returns them. Other name types are
   * skipped, and the list is empty when there is no extension.
   */
  public static List<Pair<String, String>> getSubjectAlternativeNames(
      Certificate cert) throws X509CertificateHandlerException {
    List<Pair<String, String>> listOfSubjectAlternativeNames = new ArrayList<>();
    X509Certificate x509 = (X509Certificate) cert;
    Collection<List<?>> generalNames = null;
    try {
      generalNames = x509.getSubjectAlternativeNames();
      if (generalNames != null) {
        for (List<?> list : generalNames) {
          Integer i = 0;
          String value = "";
          Buffer buffer = new Buffer();
          for (Iterator<?> itList = list.iterator(); itList.hasNext();) {
            Object obj = itList.next();
            if (obj != null) {
              if (obj instanceof Integer) {
                i = (Integer) obj;
              }
              if (obj instanceof String) {
                value = (String) obj;
              }
              if (obj instanceof byte[]) {
                buffer.add((byte[]) obj);

              }
            }
          }
          switch (i) {
            case 0: {
              String otherName = "";
              try {
                CSASN1AnotherName csASN1AnotherName = new CSASN1AnotherName();
                CSDER der = new CSDER(csASN1AnotherName);
                der.decode(buffer, buffer.size());
                CSASN1ObjectIdentifier csASN1OID = null;
                csASN1OID = csASN1AnotherName.type_id.getASN1Type();
                csASN1OID.decToObjId();
                CSASN1OctetString csASN1OctetString = new CSASN1OctetString();
                CSASN1PrintableString csASN1PrintableString =
                    new CSASN1PrintableString();
                CSASN1UTF8String csASN1UTF8String = new CSASN1UTF8String();
                // Same unwrapping as in getSubjectAltNamesOtherName: an explicitly tagged
                // constructed value is decoded once more, and anything else is read directly as a
                // string.
                CSASN1Any csASN1Any =
                    csASN1AnotherName.value.getASN1Type().getASN1Type();
                // non-universal constructed value: decode the wrapped string
                if (csASN1Any.getClassType() != CSASN1ClassType.UNIVERSAL
                    && csASN1Any.getPrimitiveOrConstruct() == CSEncodeMethod.CONSTRUCTED) {
                  CSASN1 csASN1 = new CSASN1();
                  csASN1.setContents(csASN1Any.getValue());
                  csASN1.decode(CSERType.CSER_DER);
                  if (csASN1.getTagNumber() == csASN1OctetString
                      .getTagNumber()) {
                    CSDER csASN1DerOctet = new CSDER(csASN1OctetString);
                    csASN1DerOctet.decode(csASN1.getContents(), csASN1
                        .getContents().size());
                    Buffer icp = csASN1OctetString.getValue();
                    otherName = icp.getAsString();
                  }
                  if (csASN1.getTagNumber() == csASN1PrintableString
                      .getTagNumber()) {
                    CSDER csASN1DerOctet = new CSDER(csASN1PrintableString);
                    csASN1DerOctet.decode(csASN1.getContents(), csASN1
                        .getContents().size());
                    Buffer icp = csASN1PrintableString.getValue();
                    otherName = icp.getAsString();
                  }
                  if (csASN1.getTagNumber() == csASN1UTF8String
                      .getTagNumber()) {
                    CSDER csASN1DerOctet = new CSDER(csASN1UTF8String);
                    csASN1DerOctet.decode(csASN1.getContents(), csASN1
                        .getContents().size());
                    Buffer icp = csASN1UTF8String.getValue();
                    otherName = icp.getAsString();
                  }
                } else {
                  otherName = csASN1Any.getAsString();

                }
                listOfSubjectAlternativeNames.add(new Pair<String, String>(
                    "otherName: " + csASN1OID.getValueAsString(), otherName));
              } catch (CSASN1Exception ex) {
                Logger.getLogger(X509CertificateUtil.class.getName()).log(
                    Level.FATAL, null, ex);
                throw new X509CertificateHandlerException(ex);
              } catch (CSEncodeRulesException ex) {
                Logger.getLogger(X509CertificateUtil.class.getName()).log(
                    Level.FATAL, null, ex);
                throw new X509CertificateHandlerException(ex);
              }
              break;
            }
            case 1: {// rfc822Name
              listOfSubjectAlternativeNames.add(new Pair<String, String>(
                  "Email", value));
              break;
            }
          }
        }
      }
    } catch (CertificateParsingException ex) {
      Logger.getLogger(X509CertificateHandlerSun.class.getName()).log(
          Level.FATAL, null, ex);
      throw new X509CertificateHandlerException(
          CERTIFICATE_PARSING_EXCEPTION,
          X509CertificateHandlerSun.class.getCanonicalName(),
          "Error while parsing the Certificate", ex);
    }
    return listOfSubjectAlternativeNames;
  }

  /**
   * Returns the first certificate whose RFC2253 subject DN contains alias as a substring, so
   * "CN=Root" also matches "CN=Root CA,O=X". Returns null when none does.
   */
  public static X509Certificate findCertificateInChain(
      Collection<? extends Certificate> certChain, String alias) {
    X509Certificate cert = null;
    for (Iterator<?> it = certChain.iterator(); it.hasNext();) {
      cert = (X509Certificate) it.next();
      String aliasDN = extractSubjectDN(cert).getDN("RFC2253");
      if (aliasDN.contains(alias)) {
        return cert;
      }
    }
    return null;
  }

  /**
   * Orders the collection leaf-first with the ordered buildCertPath and returns its first
   * certificate, or null when the path is empty. The cast requires a List: any other Collection
   * throws ClassCastException.
   */
  public static Certificate findEndCertificateInChain(
      Collection<X509Certificate> collOfCerts)
      throws X509CertificateHandlerException {
    CertPath certPath = X509CertificateUtil.buildCertPath(
        (List<X509Certificate>) collOfCerts, true);
    Certificate cert = null;
    for (Iterator<?> it = certPath.getCertificates().iterator(); it.hasNext();) {
      cert = (Certificate) it.next();
      return cert;
    }
    return null;
  }

  /**
   * Reads the Subject Key Identifier extension, whose value is a DER OCTET STRING wrapping the key
   * identifier, and BER-decodes it to return the decoded bytes. The certificate must carry the
   * extension, since the result of the getter is used without a null check.
   */
  public static byte[] getSubjectKeyIdentifier(X509CertImpl x509CertImpl)
      throws X509CertificateHandlerException {
    SubjectKeyIdentifierExtension subjectKeyIdExt =
        x509CertImpl.getSubjectKeyIdentifierExtension();
    Buffer subjectKeyId =
        new Buffer(subjectKeyIdExt.getExtensionValue());
    CSASN1OctetString asn1Octet = new CSASN1OctetString();
    CSBER ber = new CSBER(asn1Octet);
    try {
      ber.decode(subjectKeyId, subjectKeyId.size());
    } catch (CSEncodeRulesException ex) {
      java.util.logging.Logger.getLogger(X509CertificateHandlerSun.class.getName())
          .log(java.util.logging.Level.SEVERE, null, ex);
      throw new X509CertificateHandlerException(ex);
    }
    return ber.getDecoded().get();
  }

  /**
   * getKeyUsage returns null when the certificate has no Key Usage extension. Bit 0 is
   * digitalSignature, read only when the array has more than one element; for example, [true,
   * false, ...] gives true.
   */
  public static boolean isKeyForSignature(X509Certificate x509) {
    boolean[] keyUsage = x509.getKeyUsage();
    if (keyUsage != null) {
      if (keyUsage.length > 1) {
        if (keyUsage[0]) {// digitalSignature
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Bit 1 is contentCommitment, formerly nonRepudiation, read only when the array has more than
   * two elements. Returns false when the extension is absent.
   */
  public static boolean isKeyForNonRepudiation(X509Certificate x509) {
    boolean[] keyUsage = x509.getKeyUsage();
    if (keyUsage != null) {
      if (keyUsage.length > 2) {
        if (keyUsage[1]) {// contentCommitment - nonRepudiation
          return true;
        }
      }
    }
    return false;
  }

}
