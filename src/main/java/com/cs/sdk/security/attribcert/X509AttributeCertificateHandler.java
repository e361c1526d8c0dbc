/*
 * Wraps an attribute-certificate handler obtained from X509AttributeHandlerFactory and keeps an
 * IX509AttributeCertificate view built over it; each constructor that takes a certificate or
 * handler type, and each load that succeeds, rebuilds that view through
 * discoverTheDigitalCertificateType. isValid finds the holder and issuer certificates among the
 * repository's end-entity certificates, builds a CA path and, when the CRL cache is ready, gathers
 * CRLs, then hands everything to AttributeCertificateValidator. The holderCertificate and
 * issuerCertificate fields are shared state: isValid overwrites them on a match and otherwise
 * keeps earlier values from setters, constructors or a previous call. Handler, repository and
 * validator exceptions are rethrown wrapped in AttributeCertificateException.
 */
package com.cs.sdk.security.attribcert;

import com.cs.sdk.mng.CRLCacheMng;
import com.cs.sdk.mng.CertificateReposMng;
import com.cs.sdk.mng.CertificateReposMngException;
import com.cs.sdk.security.certificate.DigitalCertificateException;
import com.cs.security.attribcert.AttribCertPath;
import com.cs.security.attribcert.AttribCertPathValidatorResult;
import com.cs.security.attribcert.AttributeCertificateValidator;
import com.cs.security.attribcert.AttributeCertificateValidatorException;
import com.cs.security.attribcert.IAttributeCertificate;
import com.cs.security.attribcert.X509AttribCertPath;
import com.cs.security.pki.template.dto.X509AttribCertificateDto;
import com.cs.security.repository.CertificateReposHandlerException;
import com.cs.security.repository.ICertificateReposHandler;
import com.cs.security.repository.KeyStoreUtil;
import com.cs.security.x509.IX509AttributeHandler;
import com.cs.security.x509.X500DNHandler;
import com.cs.security.x509.X509AttributeHandlerException;
import com.cs.security.x509.X509AttributeHandlerFactory;
import com.cs.security.x509.X509CertificateHandlerException;
import com.cs.security.x509.X509CertificateUtil;
import com.cs.util.error.IErrorList;

import java.io.BufferedInputStream;
import java.security.KeyStore;
import java.security.cert.CertPath;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class X509AttributeCertificateHandler implements IX509AttributeCertificateHandler {

    /**
     * Parses and exposes the certificate's fields; every load, validity check and base64
     * conversion delegates to it, so most methods assume it is non-null.
     */
    protected IX509AttributeHandler x509AttributeHandler = null;
    /**
     * View built over x509AttributeHandler by discoverTheDigitalCertificateType; isValid passes
     * its inner certificate to the path and the CRL cache.
     */
    protected IX509AttributeCertificate attributeCertificate = null;
    /**
     * Public-key certificate of the holder; isValid sets it only when an end-entity certificate
     * matches, otherwise the value set earlier stays in use.
     */
    protected X509Certificate holderCertificate = null;
    /**
     * Public-key certificate of the issuer; may come from a constructor or setter, and isValid
     * replaces it when a repository certificate matches.
     */
    protected X509Certificate issuerCertificate = null;

    /**
     * Numeric codes passed to exception constructors; discoverTheDigitalCertificateType raises
     * X509HANDLER_WAS_NOT_INITIALIZED and isValid raises
     * CERTIFICATE_REPOS_NOT_INITIALIZED_EXCEPTION.
     */
    public static final long NOT_SUPPORTED_YET_EXCEPTION = 1L;
    public static final long X509HANDLER_WAS_NOT_INITIALIZED = 2L;
    public static final long CAN_NOT_FIND_MAP_OF_POLICIES_EXCEPTION = 3L;
    public static final long CERTIFICATE_REPOS_NOT_INITIALIZED_EXCEPTION = 4L;
    public static final long CAN_NOT_REACH_CRL_ERROR = 5L;
    public static final long CRL_IS_NOT_VALID_ERROR = 6L;
    public static final long ISSUER_SIGNATURE_IS_NOT_VALID_ERROR = 7L;
    public static final long CERTIFICATE_IS_REVOKED_ERROR = 8L;

    /**
     * Leaves attributeCertificate null until a load method or discoverTheDigitalCertificateType
     * builds the view.
     */
    public X509AttributeCertificateHandler() throws AttributeCertificateException {
        try {
            x509AttributeHandler = X509AttributeHandlerFactory.getInstance();
        } catch (X509AttributeHandlerException ex) {
            throw new AttributeCertificateException(ex);
        }
    }    

    /**
     * Copies references, so both instances share one handler and one view; holder and issuer
     * certificates are not copied and start null.
     */
    public X509AttributeCertificateHandler(X509AttributeCertificateHandler copy) throws AttributeCertificateException {
        this.x509AttributeHandler = copy.x509AttributeHandler;
        this.attributeCertificate = copy.attributeCertificate;
    }

    /**
     * Shares the handler and view of copy; the given issuer is used by isValid unless a repository
     * certificate matches the attribute certificate's issuer fields.
     */
    public X509AttributeCertificateHandler(X509AttributeCertificateHandler copy, X509Certificate issuerCertificate) throws AttributeCertificateException {
        this.x509AttributeHandler = copy.x509AttributeHandler;
        this.attributeCertificate = copy.attributeCertificate;
        this.issuerCertificate = issuerCertificate;
    }
    
    /**
     * Constructor
     */
    public X509AttributeCertificateHandler(IAttributeCertificate certificate) throws AttributeCertificateException {
        try {
            // The factory builds a handler around the given certificate, after which the view is
            // rebuilt over that handler.
            x509AttributeHandler = X509AttributeHandlerFactory.getInstance(certificate);
            discoverTheDigitalCertificateType();
        } catch (X509AttributeHandlerException ex) {
            throw new AttributeCertificateException(ex);
        }
    }

    /**
     * Constructor
     */
    public X509AttributeCertificateHandler(IAttributeCertificate certificate, X509Certificate issuerCertificate) throws AttributeCertificateException {
        try {
            x509AttributeHandler = X509AttributeHandlerFactory.getInstance(certificate);
            // Set before building the view; discoverTheDigitalCertificateType does not touch
            // issuerCertificate, so the order only matters if the view build throws.
            this.issuerCertificate = issuerCertificate;
            discoverTheDigitalCertificateType();
        } catch (X509AttributeHandlerException ex) {
            throw new AttributeCertificateException(ex);
        }
    }

    /**
     * Constructor
     *
     * @param x509AttributeHandlerType
     * @throws AttributeCertificateException
     */
    public X509AttributeCertificateHandler(String x509AttributeHandlerType) throws AttributeCertificateException {
        try {
            // The type string selects which handler implementation the factory returns; no
            // certificate is loaded yet, but a view is still built over the empty handler.
            x509AttributeHandler = X509AttributeHandlerFactory.getInstance(x509AttributeHandlerType);
            discoverTheDigitalCertificateType();
        } catch (X509AttributeHandlerException ex) {
            throw new AttributeCertificateException(ex);
        }
    }

    /**
     * Constructor
     *
     * @param x509AttributeHandlerType
     * @param certificate
     * @throws AttributeCertificateException
     */
    public X509AttributeCertificateHandler(String x509AttributeHandlerType, IAttributeCertificate certificate) throws AttributeCertificateException {
        try {
            // Same as the type-only constructor, but the handler is created already holding the
            // certificate.
            x509AttributeHandler = X509AttributeHandlerFactory.getInstance(x509AttributeHandlerType, certificate);
            discoverTheDigitalCertificateType();
        } catch (X509AttributeHandlerException ex) {
            throw new AttributeCertificateException(ex);
        }
    }

    @Override
    public IX509AttributeCertificate getAttributeCertificate() {
        return this.attributeCertificate;
    }
    
    @Override
    public IX509AttributeHandler getX509AttributeHandler() {
        return this.x509AttributeHandler;
    }

    public X509Certificate getIssuerCertificate() {
        return issuerCertificate;
    }

    public void setIssuerCertificate(X509Certificate issuerCertificate) {
        this.issuerCertificate = issuerCertificate;
    }

    public X509Certificate getHolderCertificate() {
        return holderCertificate;
    }

    /**
     * Lets callers supply the holder when the repository search in isValid finds no match, since
     * that search never clears the field.
     */
    public void setHolderCertificate(X509Certificate holderCertificate) {
        this.holderCertificate = holderCertificate;
    }

    public void setAttributeCertificate(IX509AttributeCertificate attributeCertificate) {
        this.attributeCertificate = attributeCertificate;
    }

    @Override
    public boolean loadFromBuffer(byte[] in_buffer, IErrorList oErrorList) throws AttributeCertificateException {
        try {
            // On a false result the view is not rebuilt, so attributeCertificate still reflects
            // whatever the handler held before.
            if (!x509AttributeHandler.loadFromBuffer(in_buffer, oErrorList)) {
                return false;
            }
            discoverTheDigitalCertificateType();
            return true;
        } catch (X509AttributeHandlerException ex) {
            throw new AttributeCertificateException(ex);
        }
    }

    @Override
    public boolean loadFromFile(String in_file, IErrorList oErrorList) throws AttributeCertificateException {
        try {
            if (!x509AttributeHandler.loadFromFile(in_file, oErrorList)) {
                return false;
            }
            discoverTheDigitalCertificateType();
            return true;
        } catch (X509AttributeHandlerException ex) {
            throw new AttributeCertificateException(ex);
        }
    }

    @Override
    public boolean load(BufferedInputStream bis, IErrorList oErrorList) throws AttributeCertificateException {
        try {
            if (!x509AttributeHandler.load(bis, oErrorList)) {
                return false;
            }
            discoverTheDigitalCertificateType();
            return true;
        } catch (X509AttributeHandlerException ex) {
            throw new AttributeCertificateException(ex);
        }
    }

    @Override
    public IAttributeCertificate loadFromEncoded(byte[] in_encoded) throws AttributeCertificateException {
        try {
            // The handler's own result is not checked here; failure is signalled only by an
            // X509AttributeHandlerException, and the returned certificate is whatever the handler
            // then holds.
            x509AttributeHandler.loadFromEncoded(in_encoded);
            discoverTheDigitalCertificateType();
            return x509AttributeHandler.getAttributeCertificate();
        } catch (X509AttributeHandlerException ex) {
            throw new AttributeCertificateException(ex);
        }
    }

    @Override
    public IAttributeCertificate load(IAttributeCertificate x509) throws AttributeCertificateException {
        try {
            // Unlike the other load methods, this replaces the handler with a new factory instance
            // instead of reloading the existing one.
            x509AttributeHandler = X509AttributeHandlerFactory.getInstance(x509);
            discoverTheDigitalCertificateType();
            return x509AttributeHandler.getAttributeCertificate();
        } catch (X509AttributeHandlerException ex) {
            throw new AttributeCertificateException(ex);
        }
    }

    @Override
    public boolean loadFromBase64(String in_base64, IErrorList oErrorList) throws AttributeCertificateException {
        try {
            if (!x509AttributeHandler.loadFromBase64(in_base64, oErrorList)) {
                return false;
            }
            discoverTheDigitalCertificateType();
            return true;
        } catch (X509AttributeHandlerException ex) {
            throw new AttributeCertificateException(ex);
        }
    }

    @Override
    public String convertToBase64() throws AttributeCertificateException {
        try {
            // Encodes the certificate currently held by the handler; no view rebuild is needed
            // because nothing changes.
            return x509AttributeHandler.convertToBase64();
        } catch (X509AttributeHandlerException ex) {
            throw new AttributeCertificateException(ex);
        }
    }

    /**
     * This is the main method of the class. It validates all the cases which needs to attest that this certificate is valid.
     *
     * @return it returns true if all the validations are passed and false in
     * all the others cases.
     * @param oErrorList
     * @throws AttributeCertificateException
     */
    @Override
    public boolean isValid(IErrorList oErrorList) throws AttributeCertificateException {
        // Validates at the current instant; use the Date overload to check a past or future point.
        return isValid(new Date(), oErrorList);
    }

    /**
     * This is the main method of the class. It validates all the cases which needs to attest that this certificate is valid.
     *
     * @return it returns true if all the validations are passed and false in
     * all the others cases.
     * @param date
     * @param oErrorList
     * @throws AttributeCertificateException
     */
    @Override
    public boolean isValid(Date date, IErrorList oErrorList) throws AttributeCertificateException {

        try {

            AttributeCertificateValidator attributeCertificateValidator = null;

            List<X509Certificate> endEntities = new ArrayList<X509Certificate>();

            ICertificateReposHandler certReposHandler = null;

            // The repository handler is created lazily: if the manager has none, load() builds it,
            // and if its certificates are not in memory, loadAllCerts fills it before any lookup.
            certReposHandler = CertificateReposMng.getInstance().getCertificateReposHandler();
            if (certReposHandler == null) {
                certReposHandler = CertificateReposMng.getInstance().load();
            }
            if (!certReposHandler.isInitialized()) {
                certReposHandler.loadAllCerts();
            }

            // Raw cast from the repository's collection; the loops below treat every element as an
            // X509Certificate.
            endEntities = (List) certReposHandler.getEndEntityCertificates();
            // With no end-entity certificates both searches are skipped, so holderCertificate and
            // issuerCertificate keep any values set before this call.
            if (endEntities == null) {
                endEntities = new ArrayList<X509Certificate>();
            } else {

                /**
                 * Search for the holder...
                 */
                if (x509AttributeHandler.getHolderBaseCertificateIdIssuerAndSerialDN() != null) {
                    for (X509Certificate x509Certificate : endEntities) {
                        X500DNHandler subjectDN = X509CertificateUtil.extractIssuerDN(x509Certificate);
                        String subject = subjectDN.getDN("RFC2253");
                        if (subject.equals(x509AttributeHandler.getHolderBaseCertificateIdIssuerAndSerialDN().getDN("RFC2253"))) {
                            if (x509AttributeHandler.getHolderBaseCertificateIdIssuerAndSerialSerialNumber().equals(x509Certificate.getSerialNumber().toString(16))) {
                                this.holderCertificate = x509Certificate;
                                // First matching certificate wins; later duplicates in the list
                                // are ignored.
                                break;
                            }
                        }
                    }
                }

                /**
                 * Search for the issuer...
                 */
                if (x509AttributeHandler.getIssuerV2FormBaseCertificateIdDN() != null) {
                    for (X509Certificate x509Certificate : endEntities) {
                        X500DNHandler issuerDN = X509CertificateUtil.extractIssuerDN(x509Certificate);
                        String issuer = issuerDN.getDN("RFC2253");
                        if (issuer.equals(x509AttributeHandler.getIssuerV2FormBaseCertificateIdDN().getDN("RFC2253"))) {
                            if (x509AttributeHandler.getIssuerV2FormBaseCertificateIdSerialNumber().equals(x509Certificate.getSerialNumber().toString(16))) {
                                this.issuerCertificate = x509Certificate;
                                break;
                            }
                        }
                    }
                } else {
                    // Without a baseCertificateID the issuer is matched only by its subject DN
                    // against the issuerName, taking the first certificate with that subject.
                    if (x509AttributeHandler.getIssuerV2FormIssuerDN() != null) {
                        for (X509Certificate x509Certificate : endEntities) {
                            X500DNHandler subjectDN = X509CertificateUtil.extractSubjectDN(x509Certificate);
                            String subject = subjectDN.getDN("RFC2253");
                            if (subject.equals(x509AttributeHandler.getIssuerV2FormIssuerDN().getDN("RFC2253"))) {
                                this.issuerCertificate = x509Certificate;
                                break;
                            }
                        }
                    }
                }

            }

            // Adds the issuer, whether found above or supplied beforehand, so the validator's
            // end-entity keystore holds it.
            if (issuerCertificate != null) {
                endEntities.add(this.issuerCertificate);
            }

            // CA keystore used as the trust anchors; a null keystore means the repository is not
            // ready and ends validation with an exception.
            KeyStore mostTrusted = certReposHandler.getKeyStoreForCA();

            /* check if the Repos is initialized */
            if (mostTrusted == null) {
                // Raised inside the try, so it is caught below, logged and rethrown as
                // AttributeCertificateException.
                throw new DigitalCertificateException(CERTIFICATE_REPOS_NOT_INITIALIZED_EXCEPTION, getClass().getCanonicalName(), "The Certificate Repos Manager was not initialized");
            }

            /* Convert 'endEntities' to KeyStore */
            KeyStore my = KeyStoreUtil.convertToKeyStore(endEntities);
            /* Instanciate the validator */
            attributeCertificateValidator = new AttributeCertificateValidator(my, mostTrusted);
            // All date checks in the validator use this instant rather than the current time.
            attributeCertificateValidator.setValidationDate(date);

            AttribCertPathValidatorResult status = null;

            // Raw cast of the repository's CA certificates used to build the public-key path.
            List<X509Certificate> listOfCerts = (List) certReposHandler.getCACertificates();
            CertPath certPath = null;
            // With a known issuer the path is built up to that issuer; otherwise it is built from
            // the CA list alone.
            if (issuerCertificate != null) {
                certPath = X509CertificateUtil.buildCertPath(listOfCerts, this.issuerCertificate);
            } else {
                certPath = X509CertificateUtil.buildCertPath(listOfCerts);
            }

            // Holder and issuer may be null here if neither the search nor a caller supplied them;
            // the validator receives them as they are.
            AttribCertPath attribCertPath = new X509AttribCertPath(attributeCertificate.getAttributeCertificate(), holderCertificate, issuerCertificate, certPath);

            if (CRLCacheMng.getInstance().isInitialized()) {

                /** Get the list of CRL's managed by the CRLCacheMng */
                Collection<X509CRL> listOfCRLs = (Collection<X509CRL>) CRLCacheMng.getInstance().retrieveListOfCRLs(certPath);
                // The collection from the cache gets an element added, so it must be modifiable.
                // The attribute certificate's own CRL is added only when the path has CRLs; with an
                // empty list, the validator fetches the CRLs of the attribute certificate and of
                // the path from their distribution points.
                if (listOfCRLs != null && listOfCRLs.size() > 0) {

                    /** Updating the list of CRL's with the AttributeCertificate's CRL */
                    X509CRL attributeCRL = CRLCacheMng.getInstance().retrieveCRL(attributeCertificate.getAttributeCertificate());
                    // A null CRL for the attribute certificate is skipped, and validation proceeds
                    // with the path CRLs alone.
                    if (attributeCRL != null) {
                        listOfCRLs.add(attributeCRL);
                    }

                    status = attributeCertificateValidator.validate(attribCertPath, listOfCRLs, oErrorList);

                } else {
                    status = attributeCertificateValidator.validate(attribCertPath, oErrorList);
                }
            } else {
                // Without an initialized CRL cache, revocation data is left entirely to the
                // validator.
                status = attributeCertificateValidator.validate(attribCertPath, oErrorList);
            }

            // A status of 0 is the only success; any other status returns false, with details left
            // in oErrorList by the validator.
            if (status.getStatus() == 0) {
                return true;
            }

            return false;
        } catch (CertificateReposHandlerException ex) {
            // Each failure type is logged at FATAL with no message text and then wrapped, so
            // callers see one exception type.
            Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, ex);
            throw new AttributeCertificateException(ex);
        } catch (CertificateReposMngException ex) {
            Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, ex);
            throw new AttributeCertificateException(ex);
        } catch (DigitalCertificateException ex) {
            Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, ex);
            throw new AttributeCertificateException(ex);
        } catch (X509CertificateHandlerException ex) {
            Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, ex);
            throw new AttributeCertificateException(ex);
        } catch (AttributeCertificateValidatorException ex) {
            Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, ex);
            throw new AttributeCertificateException(ex);
        }

    }

    /**
     * This method evaluates if the attribute certificate is valid in a point of time.
     *
     * @return it returns true if the attribute certificate is valid and false in the
     * others cases.
     * @param date the date to compare dates
     * @param oErrorList
     */
    @Override
    public boolean checkValidity(Date date, IErrorList oErrorList) {
        // Checks only the validity period through the handler; unlike isValid it builds no path
        // and checks no revocation.
        return x509AttributeHandler.checkValidity(date, oErrorList);
    }

    @Override
    public void discoverTheDigitalCertificateType() throws AttributeCertificateException {
        // Guards the view build, since a null handler would give a view with nothing to read.
        if (x509AttributeHandler == null) {
            throw new AttributeCertificateException(X509HANDLER_WAS_NOT_INITIALIZED, this.getClass().getCanonicalName(), "The X509Handler was not initialized");
        }
        // Creates a new view on each call, replacing the previous reference; holders of the old
        // view keep the old object.
        attributeCertificate = new X509AttributeCertificate(x509AttributeHandler);
    }

    /**
     * Uses the JVM default locale and returns whatever marshall(Locale) returns.
     */
    public X509AttribCertificateDto marshall() {
        return marshall(Locale.getDefault());
    }
    
    /**
     * Marshalling is not supported; always returns null.
     */
    public X509AttribCertificateDto marshall(Locale oLocale) {
        return null;
    }

}
