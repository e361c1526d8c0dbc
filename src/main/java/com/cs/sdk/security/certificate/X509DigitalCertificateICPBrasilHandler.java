package com.cs.sdk.security.certificate;

import com.cs.security.cert.CertificateValidator;
import com.cs.security.cert.CertificateValidatorException;
import com.cs.security.cert.MapOfCertificatePoliciesException;
import com.cs.security.cert.MapOfCertificatePoliciesSingleton;
import com.cs.security.cert.collections.CollOfCertificatePolicies;
import com.cs.security.cert.entity.CertificateType;
import com.cs.security.entity.icpbrasil.EnumDCType;
import com.cs.security.pki.template.dto.CertificateDto;
import com.cs.security.pki.template.dto.CertificateICPPFDto;
import com.cs.security.pki.template.dto.CertificateICPPJDto;
import com.cs.security.repository.CertificateReposHandler;
import com.cs.security.repository.CertificateReposHandlerException;
import com.cs.security.repository.ICertificateReposHandler;
import com.cs.security.x509.EnumCertificateFields;
import com.cs.security.x509.X509CertificateHandlerException;
import com.cs.security.x509.X509CertificateHandlerFactory;
import com.cs.util.error.GenericErrorList;
import com.cs.util.error.IErrorList;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Class responsible for handling a X509Certificate certificate.
 * 
 */
public class X509DigitalCertificateICPBrasilHandler extends X509DigitalCertificateHandler {
  
  
  /**
   * Set by the constructor or by the outcome of the last isICPBrasil check. When true before type
   * discovery, the chain check is skipped.
   */
  protected boolean icpBrasil = false;
  
  /**
   * True only when built by the constructor that takes repositories. It selects which
   * trust stores isICPBrasil uses.
   */
  private boolean externalStore = false;

  
  ICertificateReposHandler caCertificateReposHandler;
  
  
  ICertificateReposHandler rootCertificateReposHandler;

  
  
  
  
  /**
   * Default constructor.
   * @throws DigitalCertificateException 
   */
  public X509DigitalCertificateICPBrasilHandler() throws DigitalCertificateException {
    super();
  }
  
  
  /**
   * Constructor to be called with a Handler of the certificate.
   * @param handler instance of the digital certificate handler.
   * @throws DigitalCertificateException 
   */
  public X509DigitalCertificateICPBrasilHandler(X509DigitalCertificateHandler handler) throws DigitalCertificateException {
    super(handler);
  }
  
  
  /**
   * Constructor to be called with the type of the handler of the certificate.
   *  
   * @param certificateType type of the handler.
   * @throws DigitalCertificateException 
   */
  public X509DigitalCertificateICPBrasilHandler(String certificateType) throws DigitalCertificateException {
    super(certificateType);
  }
  
  
  /**
   * Constructor to be called with a digital certificate.
   * @param x509Certificate instance of the certificate.
   * @throws DigitalCertificateException 
   */
  public X509DigitalCertificateICPBrasilHandler(X509Certificate x509Certificate) throws DigitalCertificateException {
    super(x509Certificate);
  }
  
  
  /**
   * Constructor to be called with the type of the handler of the certificate and its digital certificate representation.
   *  
   * @param certificateType type of the handler.
   * @param x509Certificate instance of the certificate.
   * @throws DigitalCertificateException 
   */
  public X509DigitalCertificateICPBrasilHandler(String certificateType, X509Certificate x509Certificate) throws DigitalCertificateException {
    super(certificateType, x509Certificate);
  }
  
  
  /**
   * Constructor to be called with a certificate and external repositories of trusted certificates.
   * @param x509Certificate instance of the certificate.
   * @param caCertificateReposHandler repository of the intermediate CA certificates.
   * @param rootCertificateReposHandler repository of the root CA certificates.
   * @throws DigitalCertificateException 
   */
  public X509DigitalCertificateICPBrasilHandler(X509Certificate x509Certificate, 
                                                ICertificateReposHandler caCertificateReposHandler, 
                                                ICertificateReposHandler rootCertificateReposHandler) throws DigitalCertificateException {
    try {
      x509Handler = X509CertificateHandlerFactory.getInstance(x509Certificate);
    } catch(X509CertificateHandlerException ex) {
      throw new DigitalCertificateException(ex);
    }
    
    this.caCertificateReposHandler = caCertificateReposHandler;
    this.rootCertificateReposHandler = rootCertificateReposHandler;
    // Must be set before discoverTheDigitalCertificateType, so that isICPBrasil uses the given
    // repositories instead of the bundled trust stores.
    externalStore = true;
    discoverTheDigitalCertificateType();
  }
  
  
  /**
   * Constructor to be called with a certificate already known (or not) to be from ICP-Brasil.
   * @param x509Certificate instance of the certificate.
   * @param icpBrasil whether the certificate is treated as ICP-Brasil without validating its chain.
   * @throws DigitalCertificateException 
   */
  public X509DigitalCertificateICPBrasilHandler(X509Certificate x509Certificate, boolean icpBrasil) throws DigitalCertificateException {
    
    try {
      x509Handler = X509CertificateHandlerFactory.getInstance(x509Certificate);
    } catch(X509CertificateHandlerException ex) {
      throw new DigitalCertificateException(ex);
    }
    
    this.caCertificateReposHandler = null;
    this.rootCertificateReposHandler = null;
    // Must be set before discoverTheDigitalCertificateType. When true, the repositories left null
    // here are never used, because the chain check is skipped.
    this.icpBrasil = icpBrasil;
    
    externalStore = false;
    discoverTheDigitalCertificateType();
  }
  
  
  
  
  
  
  
  public boolean isICPBrasil() {
    return icpBrasil;
  }

  
  /**
   * Same value as isICPBrasil(). Both getters read the one field.
   */
  public boolean isIcpBrasil() {
    return icpBrasil;
  }

  
  public void setIcpBrasil(boolean icpBrasil) {
    this.icpBrasil = icpBrasil;
  }
  
  
  
  
  
  
  
  
  /**
   * Uses the "x509Handler" attribute to identify if this digital certificate is from
   * ICP-Brasil or not.
   * If the certificate is from ICP-Brasil, then it instantiates a new instance of the class
   * {@link ICPBrasilX509DigitalCertificate} to the attribute digitalCertificate, and
   * then uses the certificate policies and the OtherName fields to identify its specific type.
   * @throws DigitalCertificateException 
   */
  @Override
  public void discoverTheDigitalCertificateType() throws DigitalCertificateException {

    // Every constructor that can reach this method must have set x509Handler first.
    if(x509Handler == null) {
      throw new DigitalCertificateException(
              X509HANDLER_WAS_NOT_INITIALIZED,
              getClass().getCanonicalName(),
              "The X509Handler was not initialized");
    }
    
    // Non-ICP-Brasil certificates keep this generic instance. It is replaced only when the
    // certificate is recognized as ICP-Brasil.
    digitalCertificate = new X509DigitalCertificate(x509Handler);

    // Short-circuit: when the flag is already true, the chain check never runs, so no trust store
    // or repository is touched and listOfCauses is left as it was.
    if(icpBrasil || isICPBrasil(new GenericErrorList())) {

      digitalCertificate = new ICPBrasilX509DigitalCertificate(x509Handler);

      MapOfCertificatePoliciesSingleton mapOfCertificatePoliciesSingleton = MapOfCertificatePoliciesSingleton.getInstance();
      CollOfCertificatePolicies collOfCertificatePolicies = 
              mapOfCertificatePoliciesSingleton.getCollOfCertificatePolicies();
      // The policies are loaded into a process-wide singleton. Only the first call that finds it
      // empty reads the bundled file, and later instances reuse the same map.
      if(collOfCertificatePolicies == null || collOfCertificatePolicies.isEmpty()) {
        InputStream inPolicyFile = 
                getClass().getClassLoader().getResourceAsStream(
                        "com/cs/sdk/security/certificate/IcpBrasilPolicies.xml");
        // If the bundled policy file is not on the classpath, the method returns here. The
        // certificate stays an ICPBrasilX509DigitalCertificate with no type and no PF/PJ
        // attributes.
        if(inPolicyFile == null) {
          return;
        }
        try {
          mapOfCertificatePoliciesSingleton.load(inPolicyFile, false);
          collOfCertificatePolicies = 
                  mapOfCertificatePoliciesSingleton.getCollOfCertificatePolicies();
          // A loaded but empty map is an error. Returning silently here would leave every later
          // call retrying the load.
          if(collOfCertificatePolicies == null || collOfCertificatePolicies.isEmpty()) {
            throw new DigitalCertificateException(
                    3L,
                    getClass().getCanonicalName(),
                    "Can not find the map of policies in the location: com/cs/sdk/security/certificate/IcpBrasilPolicies.xml");
          }
        } catch(MapOfCertificatePoliciesException ex) {
          Logger.getLogger(X509DigitalCertificateICPBrasilHandler.class.getName()).log(Level.FATAL, null, ex);
          throw new DigitalCertificateException(ex);
        } finally {
          try {
            inPolicyFile.close();
          } catch(IOException ex) {
            Logger.getLogger(X509DigitalCertificateICPBrasilHandler.class.getName()).log(Level.WARN, null, ex);
          }
        }
      }
      
      try {
        // Self-signed is checked before isCA, so a self-signed CA is typed caRoot, never ca. Only
        // end-entity certificates reach the policy and otherName steps.
        if(x509Handler.isSelfSigned()) {
          ((ICPBrasilX509DigitalCertificate)digitalCertificate).setType(EnumDCType.caRoot);
        } else {
          if(x509Handler.isCA()) {
            ((ICPBrasilX509DigitalCertificate)digitalCertificate).setType(EnumDCType.ca);
          } else {
            try {
              List<CertificateType> listOfCertificateTypes = x509Handler.getCertificateType(collOfCertificatePolicies);
              if(listOfCertificateTypes != null && listOfCertificateTypes.size() > 0) {
                // Every matching OID calls setType, so when several policies match, the last one
                // in the list wins. OIDs that match none of these types leave the type unset.
                for(CertificateType ct : listOfCertificateTypes) {
                  if(ct.getOid().equals(EnumDCType.a1.getOid())) {
                    ((ICPBrasilX509DigitalCertificate)digitalCertificate).setType(EnumDCType.a1);
                  } else if(ct.getOid().equals(EnumDCType.a2.getOid())) {
                    ((ICPBrasilX509DigitalCertificate)digitalCertificate).setType(EnumDCType.a2);
                  } else if(ct.getOid().equals(EnumDCType.a3.getOid())) {
                    ((ICPBrasilX509DigitalCertificate)digitalCertificate).setType(EnumDCType.a3);
                  } else if(ct.getOid().equals(EnumDCType.a4.getOid())) {
                    ((ICPBrasilX509DigitalCertificate)digitalCertificate).setType(EnumDCType.a4);
                  } else if(ct.getOid().equals(EnumDCType.s1.getOid())) {
                    ((ICPBrasilX509DigitalCertificate)digitalCertificate).setType(EnumDCType.s1);
                  } else if(ct.getOid().equals(EnumDCType.s2.getOid())) {
                    ((ICPBrasilX509DigitalCertificate)digitalCertificate).setType(EnumDCType.s2);
                  } else if(ct.getOid().equals(EnumDCType.s3.getOid())) {
                    ((ICPBrasilX509DigitalCertificate)digitalCertificate).setType(EnumDCType.s3);
                  } else if(ct.getOid().equals(EnumDCType.s4.getOid())) {
                    ((ICPBrasilX509DigitalCertificate)digitalCertificate).setType(EnumDCType.s4);
                  } else if(ct.getOid().equals(EnumDCType.t3.getOid())) {
                    ((ICPBrasilX509DigitalCertificate)digitalCertificate).setType(EnumDCType.t3);
                  } else if(ct.getOid().equals(EnumDCType.t4.getOid())) {
                    ((ICPBrasilX509DigitalCertificate)digitalCertificate).setType(EnumDCType.t4);
                  }
                }
              }
            } catch(X509CertificateHandlerException ex) {
              throw new DigitalCertificateException(ex);
            }

            /**
             * Identify if the certificate is signed by the ICP-BR and not self-signed.
             * Also identified the variations PF, PJ.
             */
            try {
              // Check if it has the otherName extension
              String otherName = x509Handler.extractValue(EnumCertificateFields.SubjectAlternativeNames_otherName.name());
              // Without an otherName the certificate keeps the generic ICP-Brasil class, with only
              // the type found from the policies.
              if(otherName != null) {
                // Is PF ?
                String otherNamePF = x509Handler.extractValue(EnumCertificateFields.SubjectAlternativeNames_otherName_pf.name());
                // PF is tested first, so a certificate carrying both PF and PJ otherName values is
                // built as PF only.
                if(otherNamePF != null)  {
                  // Creates the specific ICPBR certificate PF class with the previous information
                  digitalCertificate = new ICPBrasilPFX509DigitalCertificate((ICPBrasilX509DigitalCertificate)digitalCertificate);
                  ((ICPBrasilPFX509DigitalCertificate)digitalCertificate).setAttributesForPF(otherNamePF);

                  // The PF-specific values are optional and applied independently. Each absent one
                  // is simply skipped.
                  String otherNamePFTE = x509Handler.extractValue(EnumCertificateFields.SubjectAlternativeNames_otherName_pf_te.name());
                  if(otherNamePFTE != null) {
                    // Store the information in the certificate PF
                    ((ICPBrasilPFX509DigitalCertificate)digitalCertificate).setAttributesForPFTE(otherNamePFTE);
                  }

                  String otherNamePFCEI = x509Handler.extractValue(EnumCertificateFields.SubjectAlternativeNames_otherName_pf_cei.name());
                  if(otherNamePFCEI != null) {
                    // Store the information in the certificate PF
                    ((ICPBrasilPFX509DigitalCertificate)digitalCertificate).setAttributesForPFCEI(otherNamePFCEI);
                  }
                } else {
                  // Is PJ or Equipment ?
                  String otherNamePJ = x509Handler.extractValue(EnumCertificateFields.SubjectAlternativeNames_otherName_pj.name());
                  if(otherNamePJ != null) {
                    // The policy step above must run first, because the T3/T4 type it sets decides
                    // which subclass is built here.
                    if(((ICPBrasilX509DigitalCertificate)digitalCertificate).getType() == EnumDCType.t3 ||
                       ((ICPBrasilX509DigitalCertificate)digitalCertificate).getType() == EnumDCType.t4) {
                      // T3/T4 certificates get their own subclass even though they carry the PJ
                      // otherName. The compliance check runs with a throwaway error list.
                      digitalCertificate = new ICPBrasilT3T4X509DigitalCertificate((ICPBrasilX509DigitalCertificate)digitalCertificate);
                      ((ICPBrasilT3T4X509DigitalCertificate)digitalCertificate).setAttributesForPJ(otherNamePJ);
                      ((ICPBrasilT3T4X509DigitalCertificate)digitalCertificate).hasCompliancyWithICPBrasilRules(new GenericErrorList());
                    } else {
                      // Creates the specific ICPBR certificate PJ class with the previous information
                      digitalCertificate = new ICPBrasilPJX509DigitalCertificate((ICPBrasilX509DigitalCertificate)digitalCertificate);
                      ((ICPBrasilPJX509DigitalCertificate)digitalCertificate).setAttributesForPJ(otherNamePJ);
                    }
                    
                    String otherNamePJResp = x509Handler.extractValue(EnumCertificateFields.SubjectAlternativeNames_otherName_pj_resp.name());
                    if(otherNamePJResp != null) {
                      // Store the information in the certificate PJ
                      ((ICPBrasilPJX509DigitalCertificate)digitalCertificate).setAttributesForPJResp(otherNamePJResp);
                    }
                    
                    
                    String otherNamePJCNPJ = x509Handler.extractValue(EnumCertificateFields.SubjectAlternativeNames_otherName_pj_cnpj.name());
                    if(otherNamePJCNPJ != null) {
                      // Store the information in the certificate PJ
                      ((ICPBrasilPJX509DigitalCertificate)digitalCertificate).setAttributesForPJCNPJ(otherNamePJCNPJ);
                    }
                    
                    String otherNamePJCEI = x509Handler.extractValue(EnumCertificateFields.SubjectAlternativeNames_otherName_pj_cei.name());
                    if(otherNamePJCEI != null) {
                      // Store the information in the certificate PJ
                      ((ICPBrasilPJX509DigitalCertificate)digitalCertificate).setAttributesForPJCEI(otherNamePJCEI);
                    }
                  } else {
                    // Is Equipment?
                    String otherNameEquipament = x509Handler.extractValue(EnumCertificateFields.SubjectAlternativeNames_otherName_equip.name());
                    // Equipment certificates get no extra attributes here, only the specific
                    // class.
                    if(otherNameEquipament != null) {
                      // Creates the specific ICPBR certificate equipment class with the previous information
                      digitalCertificate = new ICPBrasilEquipamentX509DigitalCertificate((ICPBrasilX509DigitalCertificate)digitalCertificate);
                    }
                  }
                }
              }
            } catch(X509CertificateHandlerException ex) {
              Logger.getLogger(X509DigitalCertificateICPBrasilHandler.class.getName()).log(Level.WARN, "Can not get the otherName in the SubjectAlternativeName", ex);
              throw new DigitalCertificateException(ex);
            }
          }
        }
      } catch(X509CertificateHandlerException ex) {
        Logger.getLogger(X509DigitalCertificateICPBrasilHandler.class.getName()).log(Level.WARN, "Can not get the otherName in the SubjectAlternativeName", ex);
        throw new DigitalCertificateException(ex);
      }
    }
  }
  
  
  
  
  /**
   * Checks whether the certificate chains up to an ICP-Brasil root, using either the
   * bundled trust stores or the external repositories given in the constructor.
   * @param oErrorList list receiving the validation errors.
   * @return true if the certificate is from ICP-Brasil.
   * @throws DigitalCertificateException 
   */
  protected boolean isICPBrasil(IErrorList oErrorList) throws DigitalCertificateException {
    
    try {
      
      // getResource("") resolves to this class's package directory. The path stays null if that
      // cannot be resolved, and null is what the trust store singleton then receives.
      URL urlForIcpBrasilCARoot = getClass().getResource("");
      String pathForIcpBrasilCARoot = null;
      if(urlForIcpBrasilCARoot != null) {
        pathForIcpBrasilCARoot = urlForIcpBrasilCARoot.getPath();
      }

      ICertificateReposHandler certificateReposHandlerForCARoot;
      // Without external repositories, the bundled trust stores are loaded through the shared
      // singleton and reused by every instance.
      if(!externalStore) {
        IcpBrasilTrustStoreSingleton.getInstance().loadRootTrustStore(pathForIcpBrasilCARoot);
        certificateReposHandlerForCARoot = IcpBrasilTrustStoreSingleton.getInstance().getCertificateReposHandlerForCARoot();
      } else {
        // With external repositories, the ones given in the constructor are used as-is and the
        // bundled stores are not loaded.
        certificateReposHandlerForCARoot = rootCertificateReposHandler;
      }

      
      URL urlForIcpBrasilCAs = getClass().getResource("");
      String pathForIcpBrasilCAs = null;
      if(urlForIcpBrasilCAs != null) {
        pathForIcpBrasilCAs = urlForIcpBrasilCAs.getPath();
      }
      
      ICertificateReposHandler certificateReposHandlerForCA;
      if(!externalStore) {
        IcpBrasilTrustStoreSingleton.getInstance().loadCATrustStore(pathForIcpBrasilCAs);
        certificateReposHandlerForCA = IcpBrasilTrustStoreSingleton.getInstance().getCertificateReposHandlerForCA();
      } else {
        certificateReposHandlerForCA = caCertificateReposHandler;
      }
      
      /**
       * In case of an self-signed certificate. For instance, one type of self-signed
       * certificate is from ACRaiz of Brasil.
       */
      try {
        // A self-signed certificate never goes through chain validation. It counts as ICP-Brasil
        // only if it equals one of the root certificates in the repository. If that collection is
        // empty, the loop does not run and the previous value of the flag is returned unchanged.
        if(x509Handler.isSelfSigned()) {
          // Get a collection of self-signed certificates (Roots)
          Collection<X509Certificate> caRootCerts = (Collection<X509Certificate>) certificateReposHandlerForCARoot.getRootCACertificates();
          Iterator<X509Certificate> iTrustedCerts = caRootCerts.iterator();
          // Iterate and compare its whole encoded form
          while(iTrustedCerts.hasNext()) {
            X509Certificate trustedCert = iTrustedCerts.next();
            // Certificate.equals compares the encoded forms, so only a byte-identical root
            // matches.
            if(x509Handler.getX509Certificate().equals(trustedCert)) {
              icpBrasil = true;
              break;
            } else {
              icpBrasil = false;
            }
          }
          return icpBrasil;
        }
      } catch(X509CertificateHandlerException ex) {
        Logger.getLogger(X509DigitalCertificateICPBrasilHandler.class.getName()).log(Level.FATAL, null, ex);
      }

      // The root store and the intermediate CA store are passed separately. Both repositories must
      // be non-null at this point.
      CertificateValidator certificateValidator = 
              new CertificateValidator(certificateReposHandlerForCARoot.getKeyStoreForCA(), certificateReposHandlerForCA.getKeyStoreForCA());
      int val = 
              certificateValidator.validate(x509Handler.getX509Certificate(), false, false, oErrorList);

      // Overwritten on each check, so it always holds the causes from the most recent validation.
      listOfCauses = certificateValidator.getListOfCauses();
      
      // 1 means the certificate chain is valid
      if(val != CertificateValidator.VALID) {
        icpBrasil = false;
      } else {
        icpBrasil = true;
      }

      return icpBrasil;

    } catch(CertificateValidatorException ex) {
      java.util.logging.Logger.getLogger(X509DigitalCertificateICPBrasilHandler.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
      throw new DigitalCertificateException(ex);
    } catch (CertificateReposHandlerException ex) {
      Logger.getLogger(X509DigitalCertificateICPBrasilHandler.class.getName()).log(Level.FATAL, null, ex);
      throw new DigitalCertificateException(ex);
    }
  }

  
  
  
  

  /**
   * Validates the certificate against the ICP-Brasil trust stores at the current date.
   * @param oErrorList list receiving the validation errors.
   * @return true if the certificate is valid.
   * @throws DigitalCertificateException 
   */
  @Override
  public boolean isValid(IErrorList oErrorList) throws DigitalCertificateException {
    // Validates at the current time of the call.
    return isValid(new Date(), oErrorList);
  }

  
  /**
   * Validates the certificate against the ICP-Brasil trust stores at the given date.
   * @param date reference date of the validation.
   * @param oErrorList list receiving the validation errors.
   * @return true if the certificate is valid.
   * @throws DigitalCertificateException 
   */
  @Override
  public boolean isValid(Date date, IErrorList oErrorList) throws DigitalCertificateException {
    // Always validates against the bundled trust stores, even when external repositories were
    // given in the constructor.
    try {

      URL urlForIcpBrasilCARoot = getClass().getResource("");
      String pathForIcpBrasilCARoot = null;
      if(urlForIcpBrasilCARoot != null) {
        pathForIcpBrasilCARoot = urlForIcpBrasilCARoot.getPath();
      }

      IcpBrasilTrustStoreSingleton.getInstance().loadRootTrustStore(pathForIcpBrasilCARoot);
      CertificateReposHandler certificateReposHandlerForCARoot = (CertificateReposHandler)IcpBrasilTrustStoreSingleton.getInstance().getCertificateReposHandlerForCARoot();

      
      URL urlForIcpBrasilCAs = getClass().getResource("");
      String pathForIcpBrasilCAs = null;
      if(urlForIcpBrasilCAs != null) {
        pathForIcpBrasilCAs = urlForIcpBrasilCAs.getPath();
      }
      
      IcpBrasilTrustStoreSingleton.getInstance().loadCATrustStore(pathForIcpBrasilCAs);
      CertificateReposHandler certificateReposHandlerForCA = (CertificateReposHandler)IcpBrasilTrustStoreSingleton.getInstance().getCertificateReposHandlerForCA();

      CertificateValidator certificateValidator = 
              new CertificateValidator(certificateReposHandlerForCARoot.getKeyStoreForCA(), certificateReposHandlerForCA.getKeyStoreForCA());
      int val = 
              certificateValidator.validate(date, x509Handler.getX509Certificate(), true, true, oErrorList);

      listOfCauses = certificateValidator.getListOfCauses();

      // 1 means the certificate chain is valid
      if(val == CertificateValidator.VALID) {
        return true;
      } else {
        return false;
      }

    } catch(CertificateValidatorException ex) {
      java.util.logging.Logger.getLogger(X509DigitalCertificateICPBrasilHandler.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
      throw new DigitalCertificateException(ex);
    }
  }

  
  
  
  

  
  /**
   * Builds the DTO with the information about the certificate.
   * @param locale Locale used to build the information.
   * @return The DTO with the content of the certificate, including the ICP-Brasil PF or PJ fields.
   */
  @Override
  public CertificateDto marshall(Locale locale) {

    // The base DTO is built first and then wrapped, so the PF and PJ DTOs carry the common fields
    // as well.
    CertificateDto certificateDto = super.marshall(locale);

    if(digitalCertificate instanceof ICPBrasilX509DigitalCertificate) {
      // The PF and PJ checks are independent. For a certificate that is neither, the base DTO is
      // returned unchanged.
      if(digitalCertificate instanceof ICPBrasilPFX509DigitalCertificate) {
        ICPBrasilPFX509DigitalCertificate icpCert = (ICPBrasilPFX509DigitalCertificate)digitalCertificate;
        // From here certificateDto refers to the PF wrapper, and that wrapper is what is returned.
        certificateDto = new CertificateICPPFDto(certificateDto);

        CertificateICPPFDto certificateICPPFDto = (CertificateICPPFDto)certificateDto;
        certificateICPPFDto.setCpf(icpCert.getCpf());
        certificateICPPFDto.setDataDeNascimento(icpCert.getDataDeNascimento());
        certificateICPPFDto.setRg(icpCert.getRg());
        certificateICPPFDto.setRgOrgaoExpedidor(icpCert.getRgOrgaoExpedidor());
        certificateICPPFDto.setRgUF(icpCert.getRgUF());
        certificateICPPFDto.setTituloNumero(icpCert.getNumeroDoTitulo());
        certificateICPPFDto.setTituloZona(icpCert.getZona());
        certificateICPPFDto.setTituloSecao(icpCert.getSecao());
        certificateICPPFDto.setTituloMunicipio(icpCert.getMunicipio());
        certificateICPPFDto.setTituloUf(icpCert.getUf());
        certificateICPPFDto.setCei(icpCert.getCei());
        certificateICPPFDto.setPispasep(icpCert.getPispasep());
      }

      if(digitalCertificate instanceof ICPBrasilPJX509DigitalCertificate) {
        ICPBrasilPJX509DigitalCertificate icpCert = (ICPBrasilPJX509DigitalCertificate)digitalCertificate;
        // Wraps whatever certificateDto holds at this point. The PJ fields are copied from the PJ
        // certificate.
        certificateDto = new CertificateICPPJDto(certificateDto);
        
        CertificateICPPJDto certificateICPPJDto = (CertificateICPPJDto)certificateDto;
        certificateICPPJDto.setCpf(icpCert.getCpf());
        certificateICPPJDto.setDataDeNascimento(icpCert.getDataDeNascimento());
        certificateICPPJDto.setRg(icpCert.getRg());
        certificateICPPJDto.setRgOrgaoExpedidor(icpCert.getRgOrgaoExpedidor());
        certificateICPPJDto.setRgUF(icpCert.getRgUF());
        certificateICPPJDto.setCnpj(icpCert.getCnpj());
        certificateICPPJDto.setResp(icpCert.getResp());
        certificateICPPJDto.setCei(icpCert.getCei());
        certificateICPPJDto.setPispasep(icpCert.getPispasep());
      }

      if(digitalCertificate instanceof ICPBrasilEquipamentX509DigitalCertificate) {
        ICPBrasilEquipamentX509DigitalCertificate icpCert = (ICPBrasilEquipamentX509DigitalCertificate)digitalCertificate;
      }
    }

    return certificateDto;
  }
  
}
