/*
 * Specializes the attribute certificate handler for ICPBrasil: it decides whether the attribute
 * certificate's issuer is an ICPBrasil certificate and, if so, replaces the plain certificate
 * object with an ICPBrasil or student-specific one. discoverTheDigitalCertificateType drives this
 * work. It checks the icpBrasil flag first and otherwise calls isICPBrasil. That method finds the
 * issuer's public-key certificate among a repository's end-entity certificates plus an optional
 * issuer certificate, then asks X509DigitalCertificateHandlerFactory whether it is an ICPBrasil
 * certificate. The flag and the repository fields must be set before discovery runs, and the two
 * full constructors set them in that order. Validation and marshalling add nothing to the
 * superclass.
 */
package com.cs.sdk.security.attribcert;

import com.cs.sdk.mng.CertificateReposMng;
import com.cs.sdk.mng.CertificateReposMngException;
import com.cs.sdk.security.certificate.DigitalCertificateException;
import com.cs.sdk.security.certificate.ICPBrasilX509DigitalCertificate;
import com.cs.sdk.security.certificate.IX509DigitalCertificate;
import com.cs.sdk.security.certificate.IX509DigitalCertificateHandler;
import com.cs.sdk.security.certificate.X509DigitalCertificateHandlerFactory;
import com.cs.security.attribcert.IAttributeCertificate;
import com.cs.security.entity.icpbrasil.ACOAForICPStudentIE;
import com.cs.security.entity.icpbrasil.ACOAForICPStudentPf;
import com.cs.security.entity.icpbrasil.ACOAForStudent;
import com.cs.security.pki.template.dto.X509AttribCertificateDto;
import com.cs.security.repository.CertificateReposHandlerException;
import com.cs.security.repository.ICertificateReposHandler;
import com.cs.security.x509.X500DNHandler;
import com.cs.security.x509.X509AttributeHandlerException;
import com.cs.security.x509.X509AttributeHandlerFactory;
import com.cs.security.x509.X509CertificateUtil;
import com.cs.util.error.GenericErrorList;
import com.cs.util.error.IErrorList;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class X509AttributeCertificateICPBrasilHandler extends X509AttributeCertificateHandler {

    /**
     * Error code given to AttributeCertificateException when a student or StudentPf attribute set
     * fails hasCompliancyWithICPBrasilRules.
     */
    public static final long ATTRIBUTE_CERTIFICATE_FOR_ICPBRASIL_STUDENT_HAS_NO_COMPLIANCY = 0;

    /**
     * When this is true before discovery, the repository search is skipped. Discovery sets it to
     * true after a successful search and never sets it back to false.
     */
    protected boolean icpBrasil = false;
    /**
     * True only when the repositories came from the caller; isICPBrasil then reads
     * caCertificateReposHandler instead of the shared CertificateReposMng repository.
     */
    private boolean externalStore = false;
    /**
     * Repository that isICPBrasil searches when externalStore is true. It must then be non-null,
     * because isInitialized is called on it without a check.
     */
    ICertificateReposHandler caCertificateReposHandler = null;
    ICertificateReposHandler rootCertificateReposHandler = null;

    public X509AttributeCertificateICPBrasilHandler() throws AttributeCertificateException {
    }

    /**
     * Wraps a plain handler that is already loaded; the factory calls this after loading so that
     * discovery runs on the same certificate.
     */
    public X509AttributeCertificateICPBrasilHandler(X509AttributeCertificateHandler x509DigitalCertificateHandler) throws AttributeCertificateException {
        super(x509DigitalCertificateHandler);
    }

    public X509AttributeCertificateICPBrasilHandler(X509AttributeCertificateHandler x509DigitalCertificateHandler, X509Certificate issuerCertificate) throws AttributeCertificateException {
        super(x509DigitalCertificateHandler, issuerCertificate);
    }

    public X509AttributeCertificateICPBrasilHandler(String x509HandlerType) throws AttributeCertificateException {
        super(x509HandlerType);
    }

    public X509AttributeCertificateICPBrasilHandler(IAttributeCertificate certificate) throws AttributeCertificateException {
        super(certificate);
    }

    public X509AttributeCertificateICPBrasilHandler(IAttributeCertificate certificate, X509Certificate issuerCertificate) throws AttributeCertificateException {
        super(certificate, issuerCertificate);
    }

    public X509AttributeCertificateICPBrasilHandler(String x509HandlerType, IAttributeCertificate certificate) throws AttributeCertificateException {
        super(x509HandlerType, certificate);
    }

    /**
     * Uses the caller's CA repository instead of the shared one. The fields are assigned before
     * the discovery call because isICPBrasil reads externalStore and caCertificateReposHandler.
     * Construction itself can throw when the student attributes fail their checks.
     */
    public X509AttributeCertificateICPBrasilHandler(IAttributeCertificate certificate, ICertificateReposHandler caCertificateReposHandler, ICertificateReposHandler rootCertificateReposHandler) throws AttributeCertificateException {
        try {
            x509AttributeHandler = X509AttributeHandlerFactory.getInstance(certificate);
        } catch (X509AttributeHandlerException ex) {
            throw new AttributeCertificateException(ex);
        }
        this.caCertificateReposHandler = caCertificateReposHandler;
        this.rootCertificateReposHandler = rootCertificateReposHandler;
        this.externalStore = true;
        discoverTheDigitalCertificateType();
    }

    /**
     * Passing true forces the ICPBrasil path with no repository lookup. Passing false makes
     * discovery search the shared CertificateReposMng repository.
     */
    public X509AttributeCertificateICPBrasilHandler(IAttributeCertificate certificate, boolean icpBrasil) throws AttributeCertificateException {
        try {
            x509AttributeHandler = X509AttributeHandlerFactory.getInstance(certificate);
        } catch (X509AttributeHandlerException ex) {
            throw new AttributeCertificateException(ex);
        }
        this.caCertificateReposHandler = null;
        this.rootCertificateReposHandler = null;
        this.icpBrasil = icpBrasil;
        this.externalStore = false;
        discoverTheDigitalCertificateType();
    }

    /**
     * Reports the outcome of discovery, or before discovery, whatever setIcpBrasil preset.
     */
    public boolean isICPBrasil() {
        return icpBrasil;
    }

    public boolean isIcpBrasil() {
        return icpBrasil;
    }

    /**
     * Affects selection only when called before discoverTheDigitalCertificateType. Called
     * afterwards, it changes what isICPBrasil reports but leaves attributeCertificate as it is.
     */
    public void setIcpBrasil(boolean icpBrasil) {
        this.icpBrasil = icpBrasil;
    }

    @Override
    public void discoverTheDigitalCertificateType() throws AttributeCertificateException {
        if (x509AttributeHandler == null) {
            throw new AttributeCertificateException(X509HANDLER_WAS_NOT_INITIALIZED, getClass().getCanonicalName(), "The X509AttributeHandler was not initialized");
        }
        // Starts from the plain certificate so that a non-ICPBrasil result still leaves
        // attributeCertificate set; each later branch replaces it.
        attributeCertificate = new X509AttributeCertificate(x509AttributeHandler);

        // The flag short-circuits the lookup, so a preset true never touches a repository. The
        // lookup is given a fresh error list that nothing reads afterwards.
        if (icpBrasil || isICPBrasil(new GenericErrorList())) {
            icpBrasil = true;
            attributeCertificate = new ICPBrasilX509AttributeCertificate(x509AttributeHandler);
            // A null result means the student attribute is absent, and the certificate stays the
            // ICPBrasil one.
            byte[] studentAttributeEncoded = ((ICPBrasilX509AttributeCertificate) attributeCertificate).findAttribute(ACOAForStudent.getOid());
            if (studentAttributeEncoded != null) {
                ICPBrasilStudentX509AttributeCertificate icpBrasilStudentX509AttributeCertificate = new ICPBrasilStudentX509AttributeCertificate(x509AttributeHandler);
                icpBrasilStudentX509AttributeCertificate.setAttributesForStudent(studentAttributeEncoded);
                IErrorList errorList = new GenericErrorList();
                // The rule errors gathered in errorList stay local; the caller receives only the
                // exception's fixed message.
                if (icpBrasilStudentX509AttributeCertificate.hasCompliancyWithICPBrasilRules(errorList)) {
                    attributeCertificate = icpBrasilStudentX509AttributeCertificate;
                } else {
                    throw new AttributeCertificateException(ATTRIBUTE_CERTIFICATE_FOR_ICPBRASIL_STUDENT_HAS_NO_COMPLIANCY, getClass().getCanonicalName(), "The Attributes in the Attribute Certificate has no compliancy with ICP Brasil Student");
                }
            }
            // Checked after the student branch, so if this attribute is also present and passes
            // its rules, the StudentPf certificate is the one kept. The IE attribute may be null
            // and is passed on unchanged.
            byte[] studentPfAttributeEncoded = ((ICPBrasilX509AttributeCertificate) attributeCertificate).findAttribute(ACOAForICPStudentPf.getOid());
            if (studentPfAttributeEncoded != null) {
                byte[] studentIEAttributeEncoded = ((ICPBrasilX509AttributeCertificate) attributeCertificate).findAttribute(ACOAForICPStudentIE.getOid());
                ICPBrasilStudentPfX509AttributeCertificate icpBrasilStudentPfX509AttributeCertificate = new ICPBrasilStudentPfX509AttributeCertificate(x509AttributeHandler);
                icpBrasilStudentPfX509AttributeCertificate.setAttributesForStudent(studentPfAttributeEncoded, studentIEAttributeEncoded);
                IErrorList errorList = new GenericErrorList();
                if (icpBrasilStudentPfX509AttributeCertificate.hasCompliancyWithICPBrasilRules(errorList)) {
                    attributeCertificate = icpBrasilStudentPfX509AttributeCertificate;
                } else {
                    throw new AttributeCertificateException(ATTRIBUTE_CERTIFICATE_FOR_ICPBRASIL_STUDENT_HAS_NO_COMPLIANCY, getClass().getCanonicalName(), "The Attributes in the Attribute Certificate has no compliancy with ICP Brasil Student");
                }
            }

        }
    }

    /**
     * Returns true only when a candidate certificate matches the attribute certificate's V2Form
     * issuer fields and the digital certificate factory yields an ICPBrasilX509DigitalCertificate
     * for it. If baseCertificateID is present, only that form is tried; otherwise issuerName is
     * used, and if neither is set the result is false.
     */
    protected boolean isICPBrasil(IErrorList errorList) throws AttributeCertificateException {
        try {
            List<X509Certificate> endEntities = new ArrayList<X509Certificate>();
            ICertificateReposHandler certReposHandler = null;
            // Without an external store, the shared repository is used: it is loaded on first use
            // and filled with all certificates if it is not yet initialized.
            if (!externalStore) {
                certReposHandler = CertificateReposMng.getInstance().getCertificateReposHandler();
                if (certReposHandler == null) {
                    certReposHandler = CertificateReposMng.getInstance().load();
                }
                if (!certReposHandler.isInitialized()) {
                    certReposHandler.loadAllCerts();
                }
            } else {
                certReposHandler = caCertificateReposHandler;
                if (!certReposHandler.isInitialized()) {
                    certReposHandler.loadAllCerts();
                }
            }
            // The candidates are the repository's end-entity certificates. A null list becomes an
            // empty one so that a supplied issuerCertificate can still be matched on its own.
            endEntities = (List) certReposHandler.getEndEntityCertificates();
            if (endEntities == null) {
                endEntities = new ArrayList<X509Certificate>();
            }
            if (issuerCertificate != null) {
                endEntities.add(issuerCertificate);
            }
            if (endEntities != null) {
                // baseCertificateID names the issuer's public-key certificate by that
                // certificate's own issuer DN and serial number, so both are compared here.
                if (x509AttributeHandler.getIssuerV2FormBaseCertificateIdDN() != null) {
                    for (X509Certificate x509Certificate : endEntities) {
                        X500DNHandler issuerDN = X509CertificateUtil.extractIssuerDN(x509Certificate);
                        // toString(16) gives lowercase hex without leading zeros; for example,
                        // serial 255 becomes "ff". The attribute certificate's serial string must
                        // be in the same form for equals to succeed.
                        String serialNumber = x509Certificate.getSerialNumber().toString(16);
                        String issuer = issuerDN.getDN("RFC2253");
                        if (issuer.equals(x509AttributeHandler.getIssuerV2FormBaseCertificateIdDN().getDN("RFC2253"))
                                && x509AttributeHandler.getIssuerV2FormBaseCertificateIdSerialNumber().equals(serialNumber)) {
                            IX509DigitalCertificateHandler x509DigitalCertificateHandler = X509DigitalCertificateHandlerFactory.newInstance(x509Certificate);
                            IX509DigitalCertificate digitalCertificate = x509DigitalCertificateHandler.getDigitalCertificate();
                            // A matching certificate that is not ICPBrasil does not end the
                            // search, and the loop keeps looking for another match.
                            if (digitalCertificate instanceof ICPBrasilX509DigitalCertificate) {
                                return true;
                            }
                        }
                    }
                    // Once baseCertificateID is present, the issuerName form is not tried, even
                    // when no candidate matched.
                    return false;
                }
                // Used only when baseCertificateID is absent; the first candidate that matches and
                // is recognized as ICPBrasil gives true.
                if (x509AttributeHandler.getIssuerV2FormIssuerDN() != null) {
                    for (X509Certificate x509Certificate : endEntities) {
                        X500DNHandler subjectDN = X509CertificateUtil.extractSubjectDN(x509Certificate);
                        String subject = subjectDN.getDN("RFC2253");
                        // The full RFC 2253 subject must match the issuer name.
                        if (subject.equals(x509AttributeHandler.getIssuerV2FormIssuerDN().getDN("RFC2253"))) {
                            IX509DigitalCertificateHandler x509DigitalCertificateHandler = X509DigitalCertificateHandlerFactory.newInstance(x509Certificate);
                            IX509DigitalCertificate digitalCertificate = x509DigitalCertificateHandler.getDigitalCertificate();
                            if (digitalCertificate instanceof ICPBrasilX509DigitalCertificate) {
                                return true;
                            }
                        }
                    }
                    return false;
                }
            }
            return false;
        } catch (CertificateReposHandlerException ex) {
            Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, ex);
            throw new AttributeCertificateException(ex);
        } catch (CertificateReposMngException ex) {
            Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, ex);
            throw new AttributeCertificateException(ex);
        } catch (DigitalCertificateException ex) {
            Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, ex);
            throw new AttributeCertificateException(ex);
        }
    }

    /**
     * Validates against the current time.
     */
    @Override
    public boolean isValid(IErrorList oErrorList) throws AttributeCertificateException {
        return isValid(new Date(), oErrorList);
    }

    /**
     * Adds no ICPBrasil-specific check, so the result is exactly the superclass result for the
     * same date.
     */
    @Override
    public boolean isValid(Date date, IErrorList oErrorList) throws AttributeCertificateException {
        if (!super.isValid(date, oErrorList)) {
            return false;
        }
        return true;
    }

    /**
     * Marshalls exactly as the superclass does.
     */
    @Override
    public X509AttribCertificateDto marshall(Locale local) {
        return super.marshall(local);
    }
}
