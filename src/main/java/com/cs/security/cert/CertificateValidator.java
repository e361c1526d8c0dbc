/*
 * Checks X.509 certificates and certificate paths against a set of trusted roots and reports the
 * outcome as an int status code, with details added to a caller-supplied IErrorList. The
 * constructors fill a trusted key store and, optionally, a store of intermediate CAs. Anchors
 * added through addTrustAnchot replace the trusted store as the source of PKIX trust anchors. The
 * validate overloads either take a CertPath or build one from the certificate plus every
 * intermediate. Paths of two or more certificates go to the PKIX CertPathValidator, with CRLs from
 * the caller or downloaded from distribution points, plus an OCSPChecker. Single certificates are
 * checked by dates, self-signature and anchor membership.
 */
package com.cs.security.cert;

import com.cs.security.x509.CRLHandlerSun;
import com.cs.security.x509.IX509CertificateHandler;
import com.cs.security.x509.X509CertificateHandlerException;
import com.cs.security.x509.X509CertificateHandlerSun;
import com.cs.security.x509.X509CertificateUtil;
import com.cs.util.error.IErrorList;

import java.io.IOException;
import java.net.URL;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidator;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertStore;
import java.security.cert.CertStoreParameters;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Each instance holds the key stores, the anchor set, the validation date and the last failure
 * causes, so settings made through addTrustAnchot and setValidationDate apply to every later
 * validate call on it.
 */
public class CertificateValidator {

  /**
   * Error codes passed as the first argument to IErrorList.addError, numbered 1 to 9 in the order
   * declared, so callers can tell failure kinds apart.
   */
  public static final long URL_MALFORMED_ERROR = 0x0000000000001L;

  public static final long CERTIFICATE_ENCODED_ERROR = 0x0000000000002L;

  public static final long CRL_CAN_NOT_BE_REACHED = 0x0000000000003L;

  public static final long CERTIFICATE_HAS_BEEN_EXPIRED = 0x0000000000004L;

  public static final long CERTIFICATE_NOT_YET_VALID_EXPIRED = 0x0000000000005L;

  public static final long CERTIFICATE_HANDLER_EXCEPTION = 0x0000000000006L;

  public static final long CERTIFICATE_VALIDATION_ERROR_FOUND = 0x0000000000007L;

  public static final long CERTIFICATE_CHAIN_VALIDATION_ERROR = 0x0000000000008L;
  
  public static final long CERTIFICATE_HAS_BEEN_REVOKED = 0x0000000000009L;

  /**
   * Status values returned by the validate overloads: VALID is the only positive result, and the
   * negative ones distinguish a general failure from the two date failures of a single
   * certificate.
   */
  public static final int UNKNOWN = 0;

  public static final int VALID = 1;

  public static final int NOT_VALID = -1;

  public static final int EXPIRED = -2;

  public static final int NOT_YET_VALID = -3;

  /**
   * Source of PKIX trust anchors and of the anchor lookup in isTrustAnchor, used only while
   * setOfTrustAnchor is empty; every OCSPChecker built here also receives it.
   */
  protected KeyStore mostTrustedCAKeyStore = null;

  /**
   * Intermediate certificates appended after the end certificate when a path is built, and given
   * to PKIX as a CertStore by the four-argument certificate overload; null means only the end
   * certificate is used.
   */
  protected KeyStore intermediateCAsStore = null;

  /**
   * Once it holds any anchor, PKIXParameters are built from it instead of from the trusted key
   * store, and isTrustAnchor consults only it.
   */
  protected Set<TrustAnchor> setOfTrustAnchor = new HashSet<TrustAnchor>();

  /**
   * Cleared at the start of each certificate-based validate call and filled only on a
   * CertPathValidatorException, so after a successful call it is empty; getListOfCauses returns
   * this same list, not a copy.
   */
  protected List<CertificateValidationCause> listOfCauses = new ArrayList<CertificateValidationCause>();

  /**
   * The date validate(CertPath, Collection, IErrorList, boolean), and the overloads that lead to it,
   * judge the path at; null means the current time. The overloads taking a date use their own.
   */
  protected Date validationDate = null;
  
  /**
   * Only getDebugInformation uses this field; other methods fetch the logger by class name on each
   * call.
   */
  private static final Logger logger = Logger.getLogger(CertificateValidator.class);


  /**
   * Intermediates stay null here, so built paths hold just the end certificate.
   */
  public CertificateValidator(KeyStore mostTrustedCAKeyStore) {
    this.mostTrustedCAKeyStore = mostTrustedCAKeyStore;
  }

  /**
   * With splitRepos true, each certificate of uniqueKeyStore goes to a new trusted store if
   * X509CertificateUtil.isSelfSigned accepts it and to a new intermediate store otherwise. With
   * false, the whole store becomes the trusted store and there are no intermediates.
   */
  public CertificateValidator(KeyStore uniqueKeyStore, boolean splitRepos) throws CertificateValidatorException {
    try {
      if (splitRepos == true) {
        // load(null, null) initialises an empty in-memory JKS store; setCertificateEntry would
        // throw KeyStoreException on a store that was never loaded.
        this.mostTrustedCAKeyStore = KeyStore.getInstance("JKS");
        mostTrustedCAKeyStore.load(null, null);
        this.intermediateCAsStore = KeyStore.getInstance("JKS");
        intermediateCAsStore.load(null, null);
        Enumeration<String> aliases = uniqueKeyStore.aliases();
        while (aliases.hasMoreElements()) {
          String alias = aliases.nextElement();
          Certificate cert = uniqueKeyStore.getCertificate(alias);
          if (X509CertificateUtil.isSelfSigned(cert)) {
            // The entry keeps its alias from the source store, so getCertificateAlias lookups in
            // isTrustAnchor return the same names.
            mostTrustedCAKeyStore.setCertificateEntry(alias, cert);
          }
          else {
            intermediateCAsStore.setCertificateEntry(alias, cert);
          }
        }
      }
      else {
        this.mostTrustedCAKeyStore = uniqueKeyStore;
      }
    }
    catch (KeyStoreException ex) {
      // Every checked failure while splitting is logged and rethrown wrapped, so no half-filled
      // validator is returned.
      Logger.getLogger(CertificateValidator.class.getName()).log(Level.FATAL, null, ex);
      throw new CertificateValidatorException(ex);
    }
    catch (NoSuchAlgorithmException ex) {
      Logger.getLogger(CertificateValidator.class.getName()).log(Level.FATAL, null, ex);
      throw new CertificateValidatorException(ex);
    }
    catch (CertificateException ex) {
      Logger.getLogger(CertificateValidator.class.getName()).log(Level.FATAL, null, ex);
      throw new CertificateValidatorException(ex);
    }
    catch (IOException ex) {
      Logger.getLogger(CertificateValidator.class.getName()).log(Level.FATAL, null, ex);
      throw new CertificateValidatorException(ex);
    }
    catch (X509CertificateHandlerException ex) {
      Logger.getLogger(CertificateValidator.class.getName()).log(Level.FATAL, null, ex);
      throw new CertificateValidatorException(ex);
    }

  }

  /**
   * Either store may be null: a null intermediate store only skips intermediates, while a null
   * trusted store makes PKIXParameters fail unless anchors are added first.
   */
  public CertificateValidator(KeyStore mostTrustedCAKeyStore, KeyStore intermediateCAsKeyStore) {
    this.mostTrustedCAKeyStore = mostTrustedCAKeyStore;
    this.intermediateCAsStore = intermediateCAsKeyStore;
  }

  /**
   * Anchors are only added, never removed; after the first one the trusted key store no longer
   * supplies anchors.
   */
  public void addTrustAnchot(TrustAnchor trustAnchor) {
    setOfTrustAnchor.add(trustAnchor);
  }

  /**
   * Read only by the CertPath overloads that take or download CRLs; validate(CertPath, boolean,
   * IErrorList) always uses the current time, and the certificate overloads use their own date.
   */
  public void setValidationDate(Date validationDate) {
    this.validationDate = validationDate;
  }

  /**
   * Passing true means a PKIX failure is reported directly instead of triggering a second
   * download-and-retry pass.
   */
  public int validate(CertPath certPath, IErrorList errorList) throws CertificateValidatorException {
    return validate(certPath, errorList, true);
  }

  /**
   * Downloads a CRL for every certificate in the path, then hands them to the CRL-taking overload;
   * doNotCheckAgain is passed through unchanged.
   */
  public int validate(CertPath certPath, IErrorList errorList, boolean doNotCheckAgain) throws CertificateValidatorException {

    try {
      List<X509CRL> listOfCRLs = new ArrayList<X509CRL>();
      List<X509Certificate> certificates = (List<X509Certificate>) certPath.getCertificates();
      for (X509Certificate certificate : certificates) {
        // For each certificate, the distribution point URLs are tried in order and the first one
        // yielding a CRL wins; retrieval errors are only logged so the next URL can be tried.
        IX509CertificateHandler x509 = new X509CertificateHandlerSun(certificate);
        List<URL> listOfCRLURIs = x509.getCRLDistributionPointsURL();
        boolean crlFound = false;
        for (URL url : listOfCRLURIs) {
          CRLRetriever crlRetriever = new CRLRetriever();
          X509CRL crl = null;
          try {
            crl = crlRetriever.retrieve(url);
          }
          catch (CRLRetrieverException ex) {
            Logger.getLogger(CertificateValidator.class.getName()).log(Level.FATAL, null, ex);
          }
          if (crl == null) {
            continue;
          }
          else {
            listOfCRLs.add(crl);
            crlFound = true;
            break;
          }
        }
        // A certificate with no distribution points, or none reachable, gets a
        // CRL_CAN_NOT_BE_REACHED entry, but validation still goes on with whatever CRLs were
        // found.
        if (crlFound == false) {
          errorList.addError(CRL_CAN_NOT_BE_REACHED, "The CRL to validate the Certificate CN:{0}, can not be reached.", "Check the connections and Proxy settings.", this.getClass().getCanonicalName(), x509.getSubjectDN().getCn());
        }
      }
      // For example, a three-certificate path whose root URL fails yields two CRLs and one error
      // entry before PKIX runs.
      return validate(certPath, listOfCRLs, errorList, doNotCheckAgain);

    }
    catch (X509CertificateHandlerException ex) {
      Logger.getLogger(CertificateValidator.class.getName()).log(Level.FATAL, null, ex);
      errorList.addError(CERTIFICATE_ENCODED_ERROR, "The Certificate is corrupted or malformed", "Check the Certificate format", this.getClass().getCanonicalName());
      return NOT_VALID;
    }
  }

  public int validate(CertPath certPath, Collection<? extends X509CRL> crl, IErrorList errorList) throws CertificateValidatorException {
    return validate(certPath, crl, errorList, true);
  }

  /**
   * Paths of two or more certificates go through PKIX with revocation forced on. A single
   * certificate is accepted only if its dates cover validationDate (or the current time), it is
   * self-signed and it is a known anchor. An empty path throws on get(0), and the final catch wraps that as a
   * CertificateValidatorException.
   */
  public int validate(CertPath certPath, Collection<? extends X509CRL> crl, IErrorList errorList, boolean doNotCheckAgain) throws CertificateValidatorException {
    CertPath certPathToValidate = null;
    CertStoreParameters certStoreParams = null;
    PKIXParameters params = null;
    try {
      if (certPath.getCertificates().size() > 1) {
        // PKIX receives the path returned by removeTrustAnchorFromChain, while the original
        // certPath is kept for the retry.
        certPathToValidate = X509CertificateUtil.removeTrustAnchorFromChain(certPath);
        // The caller's CRLs become a Collection CertStore, so PKIX finds revocation data locally
        // as well as through the OCSPChecker.
        certStoreParams = new CollectionCertStoreParameters(crl);
        CertStore crlStore = CertStore.getInstance("Collection", certStoreParams);
        CertPathValidator certPathValidator = CertPathValidator.getInstance("PKIX");

        // Same anchor choice as isTrustAnchor: the explicit set wins whenever it is non-empty.
        // PKIXParameters(KeyStore) uses the store's trusted certificate entries and throws
        // InvalidAlgorithmParameterException if there are none.
        if (setOfTrustAnchor.size() > 0)
          params = new PKIXParameters(setOfTrustAnchor);
        else
          params = new PKIXParameters(mostTrustedCAKeyStore);
        // Revocation is forced on here whatever the caller's CRLs contain, so a missing CRL for a
        // certificate can make PKIX fail.
        params.setRevocationEnabled(true);
        // A null validationDate leaves the PKIX date unset, which PKIX treats as the current time.
        params.setDate(validationDate);
        params.addCertStore(crlStore);
        params.addCertPathChecker(new OCSPChecker(mostTrustedCAKeyStore));

        // Success is signalled by this call returning; any rejection arrives as
        // CertPathValidatorException, handled below.
        certPathValidator.validate(certPathToValidate, params);
        return VALID;
      }
      else {
        X509Certificate certificate = (X509Certificate) certPath.getCertificates().get(0);
        IX509CertificateHandler x509 = new X509CertificateHandlerSun(certificate);
        try {
          Logger.getLogger(this.getClass().getCanonicalName()).log(Level.INFO, "CertPath::validate(" + certificate.getSubjectDN().toString() + ")");
          // Throws one of the two date exceptions caught below, which return EXPIRED or
          // NOT_YET_VALID before the self-signature and anchor tests run.
          certificate.checkValidity(validationDate == null ? new Date() : validationDate);
          if (x509.isSelfSigned() && isTrustAnchor(certificate)) {
            return VALID;
          }
          // Reached when the certificate is in date but is not self-signed or is not a known
          // anchor; control falls out of the try and returns NOT_VALID.
          errorList.addError(CERTIFICATE_CHAIN_VALIDATION_ERROR, "Can not validate against the Certificate Chain for Certificate: {0}",
                  "Check the Collection of Certificates", this.getClass().getCanonicalName(), x509.getSubjectDN().getCn());
        }
        catch (CertificateExpiredException ex) {
          Logger.getLogger(CertificateValidator.class.getName()).log(Level.FATAL, null, ex);
          errorList.addError(CERTIFICATE_HAS_BEEN_EXPIRED, "The Certificate CN:{0}, has been expired.", "Check the date and time.", this.getClass().getCanonicalName(), x509.getSubjectDN().getCn());
          return EXPIRED;
        }
        catch (CertificateNotYetValidException ex) {
          Logger.getLogger(CertificateValidator.class.getName()).log(Level.FATAL, null, ex);
          errorList.addError(CERTIFICATE_NOT_YET_VALID_EXPIRED, "The Certificate CN:{0}, is not yet valid.", "Check the date and time.", this.getClass().getCanonicalName(), x509.getSubjectDN().getCn());
          return NOT_YET_VALID;
        }
      }
    }
    catch (X509CertificateHandlerException ex) {
      Logger.getLogger(CertificateValidator.class.getName()).log(Level.FATAL, null, ex);
      errorList.addError(CERTIFICATE_HANDLER_EXCEPTION, "Error while decoding the certificate.", "Check the certificate.", this.getClass().getCanonicalName());
    }
    catch (CertPathValidatorException ex) {
      // Logs the path, anchors and CRLs used before deciding whether to retry.
      Logger.getLogger(CertificateValidator.class.getName()).log(Level.FATAL, null, ex);
      getDebugInformation(certPathToValidate, certStoreParams, params, crl);

      // With doNotCheckAgain false, the first failure repeats the whole check once with freshly
      // downloaded CRLs; that second call passes true, so at most one retry happens and its result
      // is returned unchanged.
      if (doNotCheckAgain == false) {
        Logger.getLogger(CertificateValidator.class.getName()).log(Level.ERROR, "Try again, downloading the CRL on demand");
        return validate(certPath, errorList, true);
      }
      else {
        errorList.addError(CERTIFICATE_VALIDATION_ERROR_FOUND, "The certificate is not valid.\n{0}", "Check the certificate and CRL.", this.getClass().getCanonicalName(), ex.getLocalizedMessage());
      }
    }
    catch (KeyStoreException ex) {
      Logger.getLogger(CertificateValidator.class.getName()).log(Level.FATAL, null, ex);
      throw new CertificateValidatorException(ex);
    }
    catch (InvalidAlgorithmParameterException ex) {
      Logger.getLogger(CertificateValidator.class.getName()).log(Level.FATAL, null, ex);
      throw new CertificateValidatorException(ex);
    }
    catch (NoSuchAlgorithmException ex) {
      Logger.getLogger(CertificateValidator.class.getName()).log(Level.FATAL, null, ex);
      throw new CertificateValidatorException(ex);
    }
    catch (Exception ex) {
      Logger.getLogger(CertificateValidator.class.getName()).log(Level.FATAL, null, ex);
      throw new CertificateValidatorException(ex);
    }

    return NOT_VALID;
  }

  /**
   * With anchors set, matches by equals against each anchor's trusted certificate; an anchor built
   * from a name and key has a null certificate and never matches. Otherwise a non-null alias from
   * the trusted store means the certificate is stored there.
   */
  private boolean isTrustAnchor(X509Certificate certificate) throws KeyStoreException {
    if (setOfTrustAnchor.size() > 0) {
      for (TrustAnchor anchor : setOfTrustAnchor) {
        if (certificate.equals(anchor.getTrustedCert())) {
          return true;
        }
      }
      return false;
    }
    return mostTrustedCAKeyStore != null && mostTrustedCAKeyStore.getCertificateAlias(certificate) != null;
  }

  /**
   * Logs the certificates, anchors and CRLs behind a failed PKIX check; any exception is caught
   * and logged so debugging never replaces the validation result.
   */
  private void getDebugInformation(CertPath certPathToValidate, CertStoreParameters certStoreParams, PKIXParameters params, Collection<? extends X509CRL> crl) {

    try {
      logger.info("CertificateValidator - debug info");
      // All three objects are set only after the multi-certificate branch reached PKIX; otherwise
      // a single error line is logged.
      if (certPathToValidate != null && certStoreParams != null && params != null) {
        DateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

        if (certPathToValidate.getCertificates() != null) {
          for (Certificate certif : certPathToValidate.getCertificates()) {
            X509Certificate certificate = (X509Certificate) certif;
            // Serial numbers are logged in hexadecimal and dates use day/month/year with 24-hour
            // time.
            logger.info("CertificateValidator  SUBJECT = " + certificate.getSubjectDN().getName() + "ISSUER = " + certificate.getIssuerDN().getName() + " SERIAL = "
                    + certificate.getSerialNumber().toString(16) + " NOTAFTER = " + df.format(certificate.getNotAfter()) + " NOTBEFORE = " + df.format(certificate.getNotBefore()));
          }

        }
        Set<TrustAnchor> trustAnchors = params.getTrustAnchors();
        if (trustAnchors != null) {
          Iterator<TrustAnchor> it = trustAnchors.iterator();
          while (it.hasNext()) {
            TrustAnchor trust = it.next();
            X509Certificate certificateTrust = trust.getTrustedCert();
            logger.info("CertificateValidator TRUST SUBJECT = " + certificateTrust.getSubjectDN().getName() + " ISSUER = " + certificateTrust.getIssuerDN().getName() + " SERIAL = "
                    + certificateTrust.getSerialNumber().toString(16) + " NOTAFTER = " + df.format(certificateTrust.getNotAfter()) + " NOTBEFORE = " + df.format(certificateTrust.getNotBefore()));

          }
        }

        if (crl != null) {

          for (X509CRL crltemp : crl) {
            CRLHandlerSun crlHandler = new CRLHandlerSun(crltemp);
            // A CRL without a next-update date makes format throw; the outer catch logs it and the
            // remaining CRLs are not printed.
            logger.info("CertificateValidator LCR ISSUER = " + crltemp.getIssuerDN().getName() + " THISUPDATE = " + df.format(crltemp.getThisUpdate()) + " NEXTUPDATE = " + df.format(crltemp.getNextUpdate()) + " CRLNUMBER = " + crlHandler.getCRLNumber().toString(16));
          }

        }
      }
      else {
        Logger.getLogger(CertificateValidator.class.getName()).log(Level.FATAL, "Parametro nulo na validação de certificado");
      }
    }
    catch (Exception e) {
      Logger.getLogger(CertificateValidator.class.getName()).log(Level.FATAL, null, e);
    }
  }

  /**
   * Unlike the CRL-taking overloads, this adds no CRL store. With revocation on, revocation data
   * must come from the OCSPChecker or from the provider's own sources. A single certificate is
   * accepted only if its dates are current, it is self-signed and it is a known anchor.
   */
  public int validate(CertPath certPath, boolean revocationEnable, IErrorList errorList) throws CertificateValidatorException {
    // revocationEnable controls PKIX revocation checking, while the OCSPChecker is added in both
    // cases.
    try {
      if (certPath.getCertificates().size() > 1) {
        CertPath certPathToValidate = X509CertificateUtil.removeTrustAnchorFromChain(certPath);
        CertPathValidator certPathValidator = CertPathValidator.getInstance("PKIX");
        PKIXParameters params = null;
        if (setOfTrustAnchor.size() > 0)
          params = new PKIXParameters(setOfTrustAnchor);
        else
          params = new PKIXParameters(mostTrustedCAKeyStore);
        // The PKIX date is left unset here, so paths are always judged at the current time
        // regardless of setValidationDate.
        params.setRevocationEnabled(revocationEnable);
        params.addCertPathChecker(new OCSPChecker(mostTrustedCAKeyStore));
        certPathValidator.validate(certPathToValidate, params);
        return VALID;
      }
      else {
        X509Certificate certificate = (X509Certificate) certPath.getCertificates().get(0);
        IX509CertificateHandler x509 = new X509CertificateHandlerSun(certificate);
        try {
          // Unlike the CRL-taking overload, the date check ignores validationDate and uses the
          // current time.
          certificate.checkValidity();
          if (x509.isSelfSigned() && isTrustAnchor(certificate)) {
            return VALID;
          }
          errorList.addError(CERTIFICATE_CHAIN_VALIDATION_ERROR, "Can not validate against the Certificate Chain for Certificate: {0}",
                  "Check the Collection of Certificates", this.getClass().getCanonicalName(), x509.getSubjectDN().getCn());
        }
        catch (CertificateExpiredException ex) {
          Logger.getLogger(CertificateValidator.class.getName()).log(Level.FATAL, null, ex);
          errorList.addError(CERTIFICATE_HAS_BEEN_EXPIRED, "The Certificate CN:{0}, has been expired.", "Check the date and time.", this.getClass().getCanonicalName(), x509.getSubjectDN().getCn());
          return EXPIRED;
        }
        catch (CertificateNotYetValidException ex) {
          Logger.getLogger(CertificateValidator.class.getName()).log(Level.FATAL, null, ex);
          errorList.addError(CERTIFICATE_NOT_YET_VALID_EXPIRED, "The Certificate CN:{0}, is not yet valid.", "Check the date and time.", this.getClass().getCanonicalName(), x509.getSubjectDN().getCn());
          return NOT_YET_VALID;
        }
      }
    }
    catch (X509CertificateHandlerException ex) {
      Logger.getLogger(CertificateValidator.class.getName()).log(Level.FATAL, null, ex);
      errorList.addError(CERTIFICATE_HANDLER_EXCEPTION, "Error while decoding the certificate.", "Check the certificate.", this.getClass().getCanonicalName());
    }
    catch (CertPathValidatorException ex) {
      Logger.getLogger(CertificateValidator.class.getName()).log(Level.FATAL, null, ex);
      errorList.addError(CERTIFICATE_VALIDATION_ERROR_FOUND, "The certificate is not valid.\n{0}", "Check the certificate and CRL.", this.getClass().getCanonicalName(), ex.getLocalizedMessage());
    }
    catch (KeyStoreException ex) {
      Logger.getLogger(CertificateValidator.class.getName()).log(Level.FATAL, null, ex);
      throw new CertificateValidatorException(ex);
    }
    catch (InvalidAlgorithmParameterException ex) {
      Logger.getLogger(CertificateValidator.class.getName()).log(Level.FATAL, null, ex);
      throw new CertificateValidatorException(ex);
    }
    catch (NoSuchAlgorithmException ex) {
      Logger.getLogger(CertificateValidator.class.getName()).log(Level.FATAL, null, ex);
      throw new CertificateValidatorException(ex);
    }

    return NOT_VALID;
  }

  /**
   * Delegates with checkForExpired true, so an expired certificate is rejected.
   */
  public int validate(X509Certificate certificate, boolean revocationEnable, IErrorList errorList) throws CertificateValidatorException {
    return validate(certificate, revocationEnable, true, errorList);
  }

  /**
   * Passing null CRLs makes the full overload download them when revocation is on.
   */
  public int validate(Date date, X509Certificate certificate, boolean revocationEnable, boolean checkForExpired, IErrorList errorList) throws CertificateValidatorException {
    return validate(date, certificate, revocationEnable, null, checkForExpired, errorList);
  }

  /**
   * A null path makes the full overload build one from the certificate and the intermediate store.
   */
  public int validate(Date date, X509Certificate certificate, boolean revocationEnable, Collection<? extends X509CRL> listOfCRLs, boolean checkForExpired, IErrorList errorList)
          throws CertificateValidatorException {
    return validate(date, certificate, revocationEnable, null, listOfCRLs, checkForExpired, errorList);
  }

  /**
   * Builds the path unless one is given, validates it with PKIX at a chosen date and records any
   * failure in listOfCauses. The end certificate's dates are the reference when checkForExpired is
   * false.
   */
  public int validate(Date date, X509Certificate certificate, boolean revocationEnable, CertPath certPathParam, Collection<? extends X509CRL> listOfCRLs, boolean checkForExpired, IErrorList errorList)
          throws CertificateValidatorException {

    try {
      // Clearing first ensures getListOfCauses describes only this call.
      this.listOfCauses.clear();
      CertPath certPath = null;
      if (certPathParam == null) {
        List<X509Certificate> collOfCerts = new ArrayList<X509Certificate>();
        collOfCerts.add(certificate);
        if (intermediateCAsStore != null) {
          // Every intermediate is appended after the end certificate; a non-X.509 entry would make
          // the cast throw ClassCastException, which no catch here handles.
          for (Enumeration aliases = intermediateCAsStore.aliases(); aliases.hasMoreElements(); ) {
            String alias = (String) aliases.nextElement();
            Certificate cert = intermediateCAsStore.getCertificate(alias);
            collOfCerts.add((X509Certificate) cert);
          }
        }
        certPath = X509CertificateUtil.buildCertPath(collOfCerts, true);
      }
      else
        certPath = certPathParam;

      // When a path is given, certificate is still read below for its notAfter date when
      // checkForExpired is false, so it must be non-null in that case.
      CertPath certPathToValidate = X509CertificateUtil.removeTrustAnchorFromChain(certPath);
      CertPathValidator certPathValidator = CertPathValidator.getInstance("PKIX");
      PKIXParameters params = null;
      if (setOfTrustAnchor.size() > 0)
        params = new PKIXParameters(setOfTrustAnchor);
      else
        params = new PKIXParameters(mostTrustedCAKeyStore);
      params.setRevocationEnabled(revocationEnable);
      // With checkForExpired false, PKIX judges the path at the end certificate's last valid
      // moment, so expiry of that certificate is not reported; with true, the given date is used,
      // and a null date means the current time.
      if (checkForExpired == false)
        params.setDate(certificate.getNotAfter());
      else
        params.setDate(date);

      if (revocationEnable) {
        // Caller CRLs, when present, replace downloading entirely; an empty collection is treated
        // like null.
        if (listOfCRLs == null || listOfCRLs.size() == 0) {
          addCRLsToParams(params, certPath, errorList);
        }
        else {
          CertStoreParameters certStoreParams = new CollectionCertStoreParameters(listOfCRLs);
          CertStore crlStore = CertStore.getInstance("Collection", certStoreParams);
          params.addCertStore(crlStore);
        }
        // OCSP checking is added only with revocation on, unlike validate(CertPath, boolean,
        // IErrorList), which always adds it.
        params.addCertPathChecker(new OCSPChecker(mostTrustedCAKeyStore));
      }
      certPathValidator.validate(certPathToValidate, params);
      return VALID;
    }
    catch (X509CertificateHandlerException ex) {
      Logger.getLogger(CertificateValidator.class.getName()).log(Level.WARN, null, ex);
      errorList.addError(CERTIFICATE_HANDLER_EXCEPTION, "Error while decoding the certificate.", "Check the certificate.", this.getClass().getCanonicalName());
    }
    catch (CertPathValidatorException ex) {
      Logger.getLogger(CertificateValidator.class.getName()).log(Level.WARN, null, ex);
      // Records the path, the failing certificate's index (-1 when not tied to one) and the
      // underlying cause for getListOfCauses.
      this.listOfCauses.add(new CertificateValidationCause(ex.getCertPath(), ex.getIndex(), ex.getCause()));
      // The error code is chosen by text in the PKIX message: chaining failures map to
      // CERTIFICATE_CHAIN_VALIDATION_ERROR, revocation to CERTIFICATE_HAS_BEEN_REVOKED, anything
      // else to CERTIFICATE_VALIDATION_ERROR_FOUND.
      if (ex.getMessage().contains("Path does not chain with any of the trust anchors")) {
        errorList.addError(CERTIFICATE_CHAIN_VALIDATION_ERROR, "The certificate is not valid.\n{0}", "Check the certificate and CRL.", this.getClass().getCanonicalName(),
                ex.getLocalizedMessage());
      }
      else if(ex.getMessage().contains("Certificate has been revoked")){
          errorList.addError(CERTIFICATE_HAS_BEEN_REVOKED, "The certificate is not valid.\n{0}", "Check the certificate and CRL.", this.getClass().getCanonicalName(),
                  ex.getLocalizedMessage());
      }
      else {
        errorList.addError(CERTIFICATE_VALIDATION_ERROR_FOUND, "The certificate is not valid.\n{0}", "Check the certificate and CRL.", this.getClass().getCanonicalName(),
                ex.getLocalizedMessage());
      }
    }
    catch (KeyStoreException ex) {
      Logger.getLogger(CertificateValidator.class.getName()).log(Level.FATAL, null, ex);
      throw new CertificateValidatorException(ex);
    }
    catch (InvalidAlgorithmParameterException ex) {
      Logger.getLogger(CertificateValidator.class.getName()).log(Level.FATAL, null, ex);
      throw new CertificateValidatorException(ex);
    }
    catch (NoSuchAlgorithmException ex) {
      Logger.getLogger(CertificateValidator.class.getName()).log(Level.FATAL, null, ex);
      throw new CertificateValidatorException(ex);
    }

    return NOT_VALID;
  }

  /**
   * Differs from the dated overload: the path is built around the given certificate, intermediates
   * are also offered to PKIX as a CertStore, and CRLs are always downloaded when revocation is on.
   */
  public int validate(X509Certificate certificate, boolean revocationEnable, boolean checkForExpired, IErrorList errorList) throws CertificateValidatorException {

    try {
      this.listOfCauses.clear();
      List<X509Certificate> collOfCerts = new ArrayList<X509Certificate>();
      collOfCerts.add(certificate);
      if (intermediateCAsStore != null) {
        for (Enumeration aliases = intermediateCAsStore.aliases(); aliases.hasMoreElements(); ) {
          String alias = (String) aliases.nextElement();
          Certificate cert = intermediateCAsStore.getCertificate(alias);
          collOfCerts.add((X509Certificate) cert);
        }
      }

      // Uses the certificate-taking buildCertPath variant, the same one getCertPath uses, so both
      // produce the same path for a given certificate.
      CertPath certPath = X509CertificateUtil.buildCertPath(collOfCerts, certificate);
      CertPath certPathToValidate = X509CertificateUtil.removeTrustAnchorFromChain(certPath);
      CertPathValidator certPathValidator = CertPathValidator.getInstance("PKIX");
      PKIXParameters params = null;
      if (setOfTrustAnchor.size() > 0)
        params = new PKIXParameters(setOfTrustAnchor);
      else
        params = new PKIXParameters(mostTrustedCAKeyStore);
      params.setRevocationEnabled(revocationEnable);
      // When checkForExpired is true no date is set, so PKIX uses the current time.
      if (checkForExpired == false)
        params.setDate(certificate.getNotAfter());
      if (intermediateCAsStore != null) {
        // Gives PKIX the intermediates as a store as well as inside the path.
        params.addCertStore(convertToCertStore());
      }
      if (revocationEnable) {
        addCRLsToParams(params, certPath, errorList);
        params.addCertPathChecker(new OCSPChecker(mostTrustedCAKeyStore));
      }
      certPathValidator.validate(certPathToValidate, params);
      return VALID;
    }
    catch (X509CertificateHandlerException ex) {
      Logger.getLogger(CertificateValidator.class.getName()).log(Level.WARN, null, ex);
      errorList.addError(CERTIFICATE_HANDLER_EXCEPTION, "Error while decoding the certificate.", "Check the certificate.", this.getClass().getCanonicalName());
    }
    catch (CertPathValidatorException ex) {
      Logger.getLogger(CertificateValidator.class.getName()).log(Level.WARN, null, ex);
      this.listOfCauses.add(new CertificateValidationCause(ex.getCertPath(), ex.getIndex(), ex.getCause()));
      // Two entries are added for one failure: the first uses the raw PKIX message as its text,
      // the second the standard template.
      errorList.addError(CERTIFICATE_VALIDATION_ERROR_FOUND, ex.getMessage(), "Check the certificate and CRL.", this.getClass().getCanonicalName(), ex.getLocalizedMessage());
      errorList.addError(CERTIFICATE_VALIDATION_ERROR_FOUND, "The certificate is not valid.\n{0}", "Check the certificate and CRL.", this.getClass().getCanonicalName(), ex.getLocalizedMessage());
    }
    catch (KeyStoreException ex) {
      Logger.getLogger(CertificateValidator.class.getName()).log(Level.FATAL, null, ex);
      throw new CertificateValidatorException(ex);
    }
    catch (InvalidAlgorithmParameterException ex) {
      Logger.getLogger(CertificateValidator.class.getName()).log(Level.FATAL, null, ex);
      throw new CertificateValidatorException(ex);
    }
    catch (NoSuchAlgorithmException ex) {
      Logger.getLogger(CertificateValidator.class.getName()).log(Level.FATAL, null, ex);
      throw new CertificateValidatorException(ex);
    }

    return NOT_VALID;
  }

  /**
   * Collects every intermediate into a Collection CertStore; callers check that
   * intermediateCAsStore is non-null before calling.
   */
  private CertStore convertToCertStore() throws KeyStoreException, InvalidAlgorithmParameterException, NoSuchAlgorithmException {
    List<X509Certificate> listOfCerts = new ArrayList<X509Certificate>();
    for (Enumeration<String> aliases = intermediateCAsStore.aliases(); aliases.hasMoreElements(); ) {
      String alias = aliases.nextElement();
      X509Certificate cert = (X509Certificate) intermediateCAsStore.getCertificate(alias);
      listOfCerts.add(cert);
    }
    CertStoreParameters certStoreParams = new CollectionCertStoreParameters(listOfCerts);
    CertStore certStore = CertStore.getInstance("Collection", certStoreParams);
    return(certStore);
  }

  /**
   * Returns the live list, which the next certificate-based validate call clears.
   */
  public List<CertificateValidationCause> getListOfCauses() {
    return this.listOfCauses;
  }

  /**
   * Downloads one CRL per certificate of the unreduced path, from its first reachable distribution
   * point, and adds them as one Collection store. The store is added even when empty, so PKIX then
   * relies on OCSP or its own sources.
   */
  private void addCRLsToParams(PKIXParameters params, CertPath certPath, IErrorList errorList) throws X509CertificateHandlerException, InvalidAlgorithmParameterException, NoSuchAlgorithmException {
    List<X509CRL> listOfCRLs = new ArrayList<X509CRL>();
    List<X509Certificate> certificates = (List<X509Certificate>) certPath.getCertificates();
    for (X509Certificate cert : certificates) {
      IX509CertificateHandler x509 = new X509CertificateHandlerSun(cert);
      List<URL> listOfCRLURIs = x509.getCRLDistributionPointsURL();
      boolean crlFound = false;
      for (URL url : listOfCRLURIs) {
        CRLRetriever crlRetriever = new CRLRetriever();
        X509CRL crl = null;
        try {
          crl = crlRetriever.retrieve(url);
        }
        catch (CRLRetrieverException ex) {
          Logger.getLogger(CertificateValidator.class.getName()).log(Level.FATAL, null, ex);
        }
        if (crl == null) {
          continue;
        }
        else {
          listOfCRLs.add(crl);
          crlFound = true;
          break;
        }
      }
      // As in the CertPath overload, each certificate without a reachable CRL adds one
      // CRL_CAN_NOT_BE_REACHED entry, and processing continues.
      if (crlFound == false) {
        errorList.addError(CRL_CAN_NOT_BE_REACHED, "The CRL to validate the Certificate CN:{0}, can not be reached.", "Check the connections and Proxy settings.", this.getClass().getCanonicalName(),
                x509.getSubjectDN().getCn());
      }
    }
    CertStoreParameters certStoreParams = new CollectionCertStoreParameters(listOfCRLs);
    CertStore crlStore = CertStore.getInstance("Collection", certStoreParams);
    params.addCertStore(crlStore);
  }

  /**
   * Builds the same path the four-argument certificate overload validates, without validating it;
   * handler errors are thrown wrapped here instead of being reported to an error list.
   */
  public CertPath getCertPath(X509Certificate certificate) throws CertificateValidatorException {
    CertPath certPath;
    try {
      List<X509Certificate> collOfCerts = new ArrayList<X509Certificate>();
      collOfCerts.add(certificate);
      if (intermediateCAsStore != null) {
        for (Enumeration aliases = intermediateCAsStore.aliases(); aliases.hasMoreElements(); ) {
          String alias = (String) aliases.nextElement();
          Certificate cert = intermediateCAsStore.getCertificate(alias);
          collOfCerts.add((X509Certificate) cert);
        }
      }
      certPath = X509CertificateUtil.buildCertPath(collOfCerts, certificate);
    }
    catch (KeyStoreException ex) {
      Logger.getLogger(CertificateValidator.class.getName()).log(Level.FATAL, null, ex);
      throw new CertificateValidatorException(ex);
    }
    catch (X509CertificateHandlerException ex) {
      Logger.getLogger(CertificateValidator.class.getName()).log(Level.FATAL, null, ex);
      throw new CertificateValidatorException(ex);
    }

    return certPath;
  }
}
