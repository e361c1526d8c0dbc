/*
 * Wraps an X509 certificate handler obtained from X509CertificateHandlerFactory and keeps an
 * IX509DigitalCertificate view that is rebuilt from that handler after every successful load. The
 * load methods delegate parsing to the handler and then call discoverTheDigitalCertificateType, so
 * the handler and the view stay in step. isValid takes CA certificates and a trust-anchor KeyStore
 * from the certificate repository and builds a path to the loaded certificate. It checks that path
 * with CertificateValidator, adding CRLs from the CRL cache when there are any. marshall reads
 * only the view and copies its fields into a CertificateDto, so a certificate must be loaded
 * before it is called.
 */
package com.cs.sdk.security.certificate;

import com.cs.sdk.mng.CRLCacheMng;
import com.cs.sdk.mng.CertificateReposMng;
import com.cs.sdk.mng.CertificateReposMngException;
import com.cs.security.cert.CertificateValidationCause;
import com.cs.security.cert.CertificateValidator;
import com.cs.security.cert.CertificateValidatorException;
import com.cs.security.cert.MapOfCertificatePoliciesSingleton;
import com.cs.security.cert.collections.CollOfCertificatePolicies;
import com.cs.security.cert.collections.CollOfCertificatePolicyQualifiers;
import com.cs.security.cert.collections.CollOfCertificatePurposes;
import com.cs.security.cert.entity.CertificatePolicy;
import com.cs.security.cert.entity.CertificatePolicyQualifier;
import com.cs.security.cert.entity.CertificatePurpose;
import com.cs.security.cert.entity.EnumKeyPurpose;
import com.cs.security.pki.template.dto.CertificateDto;
import com.cs.security.pki.template.dto.CertificateExtensionPolicyInformationDto;
import com.cs.security.pki.template.dto.CertificateExtensionPolicyQualifierDto;
import com.cs.security.pki.template.dto.CertificateExtensionPolicyQualifierInfoDto;
import com.cs.security.pki.template.dto.CertificateExtensionSubjectAlternativeNameDto;
import com.cs.security.pki.template.dto.CollOfCertificateExtensionPolicyInformationDto;
import com.cs.security.pki.template.dto.CollOfCertificateExtensionPolicyQualifierInfoDto;
import com.cs.security.pki.template.dto.CollOfCertificateExtensionSubjectAlternativeNameDto;
import com.cs.security.pki.template.dto.CollOfDistributionPointOfCRLsDto;
import com.cs.security.pki.template.dto.CollOfKeyPurposeDto;
import com.cs.security.pki.template.dto.CollOfKeyUsageDto;
import com.cs.security.pki.template.dto.DNDto;
import com.cs.security.pki.template.dto.DistributionPointOfCRLDto;
import com.cs.security.pki.template.dto.KeyPurposeDto;
import com.cs.security.pki.template.dto.PublicKeyDto;
import com.cs.security.pki.template.dto.SubjectPublicKeyInfoDto;
import com.cs.security.repository.CertificateReposHandlerException;
import com.cs.security.repository.ICertificateReposHandler;
import com.cs.security.x509.IX509CertificateHandler;
import com.cs.security.x509.X509CertificateHandlerException;
import com.cs.security.x509.X509CertificateHandlerFactory;
import com.cs.security.x509.X509CertificateUtil;
import com.cs.util.encode.HexException;
import com.cs.util.error.IErrorList;
import com.cs.util.map.Pair;

import java.io.BufferedInputStream;
import java.net.URL;
import java.security.KeyStore;
import java.security.cert.CertPath;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Wraps checked exceptions from the handler, repository, validator and factory in
 * DigitalCertificateException, so callers catch a single exception type.
 */
public class X509DigitalCertificateHandler implements IX509DigitalCertificateHandler
{

    /**
     * Does the parsing and encoding. It is set by every constructor except the copy constructor,
     * which shares the source's instance, and load(X509Certificate) replaces it.
     */
    protected IX509CertificateHandler           x509Handler         = null;
    /**
     * Null until a constructor or load method builds it. After that it describes whatever
     * certificate x509Handler held at that moment.
     */
    protected IX509DigitalCertificate           digitalCertificate  = null;
    /**
     * Set only by isValid, from the validator's causes after each validation that returns a
     * status. The copy constructor does not carry it, so it stays null in a copy.
     */
    protected List<CertificateValidationCause>  listOfCauses        = null;

    /**
     * Codes passed to DigitalCertificateException. Within this class only
     * X509HANDLER_WAS_NOT_INITIALIZED and CERTIFICATE_REPOS_NOT_INITIALIZED_EXCEPTION are thrown.
     */
    public static final long NOT_SUPPORTED_YET_EXCEPTION                    = 1;
    public static final long X509HANDLER_WAS_NOT_INITIALIZED                = 2;
    public static final long CAN_NOT_FIND_MAP_OF_POLICIES_EXCEPTION         = 3;
    public static final long CERTIFICATE_REPOS_NOT_INITIALIZED_EXCEPTION    = 4;


    /**
     * Gets the factory's default handler but loads no certificate, so digitalCertificate stays
     * null until one of the load methods succeeds.
     */
    public X509DigitalCertificateHandler() throws DigitalCertificateException
    {
        try
        {
            x509Handler = X509CertificateHandlerFactory.getInstance();            
        }
        catch ( X509CertificateHandlerException ex )
        {
            throw new DigitalCertificateException(ex);
        }
    }

    /**
     * Assigns the same handler and view references. Loading through the copy's shared handler
     * changes the certificate seen by the original's handler too, although the original's view is
     * not rebuilt.
     */
    public X509DigitalCertificateHandler( X509DigitalCertificateHandler copy ) throws DigitalCertificateException
    {
        this.x509Handler = copy.x509Handler;
        this.digitalCertificate = copy.digitalCertificate;
    }

    /**
     * Picks the handler implementation by the given type name. As with the default constructor, no
     * view exists yet.
     */
    public X509DigitalCertificateHandler( String x509HandlerType ) throws DigitalCertificateException
    {
        try
        {
            x509Handler = X509CertificateHandlerFactory.getInstance(x509HandlerType);
        }
        catch ( X509CertificateHandlerException ex )
        {
            throw new DigitalCertificateException(ex);
        }
    }

    /**
     * The factory builds a handler around the given certificate, and the view is built at once, so
     * marshall can be used right away.
     */
    public X509DigitalCertificateHandler( X509Certificate certificate ) throws DigitalCertificateException
    {
        try
        {
            x509Handler = X509CertificateHandlerFactory.getInstance(certificate);
            discoverTheDigitalCertificateType();
        }
        catch ( X509CertificateHandlerException ex )
        {
            throw new DigitalCertificateException(ex);
        }
    }

    /**
     * Combines a named handler type with an initial certificate, and builds the view immediately.
     */
    public X509DigitalCertificateHandler( String x509HandlerType, X509Certificate certificate ) throws DigitalCertificateException
    {
        try
        {
            x509Handler = X509CertificateHandlerFactory.getInstance(x509HandlerType, certificate);
            discoverTheDigitalCertificateType();
        }
        catch ( X509CertificateHandlerException ex )
        {
            throw new DigitalCertificateException(ex);
        }
    }

    public IX509DigitalCertificate getDigitalCertificate()
    {
        return digitalCertificate;
    }

    public IX509CertificateHandler getCertificateHandler()
    {
        return x509Handler;
    }

    /**
     * A false result from the handler is returned as is, and the view is not rebuilt, so it still
     * describes the previous certificate, or is null.
     */
    public boolean loadFromBuffer( byte[] in_buffer, IErrorList oErrorList ) throws DigitalCertificateException
    {
        try
        {
            if ( !x509Handler.loadFromBuffer(in_buffer, oErrorList) )
                return false;
            discoverTheDigitalCertificateType();
            return true;
        }
        catch ( X509CertificateHandlerException ex )
        {
            throw new DigitalCertificateException(ex);
        }
    }

    /**
     * Same pattern as loadFromBuffer: the view is rebuilt only when the handler reports success.
     */
    public boolean loadFromFile( String in_file, IErrorList oErrorList ) throws DigitalCertificateException
    {
        try
        {
            if ( !x509Handler.loadFromFile(in_file, oErrorList) )
                return false;
            discoverTheDigitalCertificateType();
            return true;
        }
        catch ( X509CertificateHandlerException ex )
        {
            throw new DigitalCertificateException(ex);
        }
    }

    /**
     * Reads from the stream through the handler, and rebuilds the view only on success.
     */
    public boolean load( BufferedInputStream bis, IErrorList oErrorList ) throws DigitalCertificateException
    {
        try
        {
            if ( !x509Handler.load(bis, oErrorList) )
                return false;
            discoverTheDigitalCertificateType();
            return true;
        }
        catch ( X509CertificateHandlerException ex )
        {
            throw new DigitalCertificateException(ex);
        }
    }

    /**
     * Failure is signalled only by exception here, not by a boolean. The method returns the
     * certificate the handler holds after the load.
     */
    public X509Certificate loadFromEncoded( byte[] in_encoded ) throws DigitalCertificateException
    {
        try
        {
            x509Handler.loadFromEncoded(in_encoded);
            discoverTheDigitalCertificateType();
            return x509Handler.getX509Certificate();
        }
        catch ( X509CertificateHandlerException ex )
        {
            throw new DigitalCertificateException(ex);
        }
    }

    /**
     * Replaces x509Handler with a new factory instance instead of loading into the existing one. A
     * handler fetched earlier through getCertificateHandler, or shared with a copy, keeps the old
     * certificate.
     */
    public X509Certificate load( X509Certificate x509 ) throws DigitalCertificateException
    {
        try
        {
            x509Handler = X509CertificateHandlerFactory.getInstance(x509);
            discoverTheDigitalCertificateType();
            return x509Handler.getX509Certificate();
        }
        catch ( X509CertificateHandlerException ex )
        {
            throw new DigitalCertificateException(ex);
        }
    }

    /**
     * Base64 input follows the same rule: rebuild the view only when the handler accepts it.
     */
    public boolean loadFromBase64( String in_base64, IErrorList oErrorList ) throws DigitalCertificateException
    {
        try
        {
            if ( !x509Handler.loadFromBase64(in_base64, oErrorList) )
                return false;
            discoverTheDigitalCertificateType();
            return true;
        }
        catch ( X509CertificateHandlerException ex )
        {
            throw new DigitalCertificateException(ex);
        }
    }

    /**
     * Encodes the handler's current certificate. Handler failures come back as
     * DigitalCertificateException.
     */
    public String convertToBase64() throws DigitalCertificateException
    {
        try
        {
            return x509Handler.convertToBase64();
        }
        catch ( X509CertificateHandlerException ex )
        {
            throw new DigitalCertificateException(ex);
        }
    }

    /**
     * Validates at the current time.
     */
    public boolean isValid( IErrorList oErrorList ) throws DigitalCertificateException
    {
        return isValid(new Date(), oErrorList);
    }

    /**
     * Checks the full chain at the given date, not just the validity period. The repository is
     * loaded lazily, the path is built from the repository's CA certificates, and CRLs are added
     * only when the cache has some.
     */
    public boolean isValid( Date date, IErrorList oErrorList ) throws DigitalCertificateException
    {
        try
        {
            ICertificateReposHandler certReposHandler = null;
            // The repository manager may not have a handler yet. In that case load() creates one.
            certReposHandler = CertificateReposMng.getInstance().getCertificateReposHandler();
            if ( certReposHandler == null )
                certReposHandler = CertificateReposMng.getInstance().load();
            // A handler that exists but is not initialized gets all its certificates loaded before
            // the trust store is read.
            if ( !certReposHandler.isInitialized() )
                certReposHandler.loadAllCerts();
            KeyStore mostTrusted = certReposHandler.getKeyStoreForCA();
            // Without a CA KeyStore there are no trust anchors, so the method throws with code
            // CERTIFICATE_REPOS_NOT_INITIALIZED_EXCEPTION instead of validating.
            if ( mostTrusted == null )
                throw new DigitalCertificateException(CERTIFICATE_REPOS_NOT_INITIALIZED_EXCEPTION, this.getClass().getCanonicalName(), "The Certificate Repos Manager was not initialized");
            CertificateValidator certificateValidator = new CertificateValidator(mostTrusted);
            // The validator checks the chain at this date, so passing a past date tests whether
            // the chain was valid then.
            certificateValidator.setValidationDate(date);
            int status = 0;
            // Unchecked cast of the repository's CA certificates, used as candidates for building
            // the path.
            List<X509Certificate> listOfCerts = (List) certReposHandler.getCACertificates();
            // The path runs from the loaded certificate toward the CA certificates. It uses the
            // handler's certificate, not the view.
            CertPath certPath = X509CertificateUtil.buildCertPath(listOfCerts, x509Handler.getX509Certificate());
            // CRLs are used only when the cache is initialized and returns a non-null, non-empty
            // collection. A cache with zero CRLs for this path falls back to validating without
            // revocation data.
            if ( CRLCacheMng.getInstance().isInitialized() )
            {
                Collection<X509CRL> listOfCRLs = (Collection<X509CRL>) CRLCacheMng.getInstance().retrieveListOfCRLs(certPath);
                if ( listOfCRLs != null && listOfCRLs.size() > 0 )
                    status = certificateValidator.validate(certPath, listOfCRLs, oErrorList);
                else
                    status = certificateValidator.validate(certPath, oErrorList);
            }
            else
                status = certificateValidator.validate(certPath, oErrorList);
            // Stored before the result is mapped, so the causes of a failed validation stay in the
            // field after the method returns false.
            listOfCauses = certificateValidator.getListOfCauses();
            // Any status other than CertificateValidator.VALID, including the initial 0 if it
            // differs from VALID, gives false.
            if ( status == CertificateValidator.VALID )
                return true;
            return false;
        }
        catch ( CertificateReposHandlerException ex )
        {
            // Each failure is logged at FATAL under the runtime class's name, so a subclass logs
            // under its own name, and is then rethrown wrapped. Callers get the exception as well
            // as the log entry.
            Logger.getLogger(this.getClass().getCanonicalName()).log(Level.FATAL, null, ex);
            throw new DigitalCertificateException(ex);
        }
        catch ( CertificateReposMngException ex )
        {
            Logger.getLogger(this.getClass().getCanonicalName()).log(Level.FATAL, null, ex);
            throw new DigitalCertificateException(ex);
        }
        catch ( CertificateValidatorException ex )
        {
            Logger.getLogger(this.getClass().getCanonicalName()).log(Level.FATAL, null, ex);
            throw new DigitalCertificateException(ex);
        }
        catch ( X509CertificateHandlerException ex )
        {
            Logger.getLogger(this.getClass().getCanonicalName()).log(Level.FATAL, null, ex);
            throw new DigitalCertificateException(ex);
        }
    }

    /**
     * Checks whether the certificate's validity period covers the given date.
     *
     * @param date the date to check against the validity period
     * @param oErrorList
     * @return true if the certificate is valid at the given date.
     */
    public boolean checkValidity( Date date, IErrorList oErrorList )
    {
        // Only the validity period is checked here, with no chain, trust or revocation check. Use
        // isValid for those.
        return x509Handler.checkValidity(date, oErrorList);
    }

    /**
     * Throws code X509HANDLER_WAS_NOT_INITIALIZED when there is no handler. Otherwise it builds a
     * new view each time, so views handed out earlier by getDigitalCertificate are left unchanged.
     */
    public void discoverTheDigitalCertificateType() throws DigitalCertificateException
    {
        if ( x509Handler == null )
            throw new DigitalCertificateException(X509HANDLER_WAS_NOT_INITIALIZED, this.getClass().getCanonicalName(), "The X509Handler was not initialized");
        digitalCertificate = new X509DigitalCertificate(x509Handler);
    }

    public CertificateDto marshall()
    {
        // Descriptions are localized with the JVM default locale.
        return this.marshall(Locale.getDefault());
    }

    /**
     * A DigitalCertificateException at any step stops the filling. It is logged and the DTO is
     * returned with only the fields set so far, so callers get no error signal.
     */
    public CertificateDto marshall( Locale locale )
    {
        CertificateDto certificateDto = new CertificateDto();
        try
        {
            certificateDto.setSerialNumber(digitalCertificate.getSerialNumber());
            // The first DNDto argument labels which DN the value belongs to.
            certificateDto.setSubjectDN(new DNDto("subjectDN",digitalCertificate.getSubjectDN()));
            certificateDto.setIssuerDN(new DNDto("issuerDN",digitalCertificate.getIssuerDN()));
            certificateDto.setNotBefore(digitalCertificate.getNotBefore());
            certificateDto.setNotAfter(digitalCertificate.getNotAfter());
            certificateDto.setCaCertificate(digitalCertificate.isCA());
            certificateDto.setCaPathLength(digitalCertificate.getCaPathLength());
            certificateDto.setSigAlgName(digitalCertificate.getSigAlgName());
            certificateDto.setSigAlgOid(digitalCertificate.getSigAlgOID());
            // Ten known key purposes, each with its OID and a description localized for the given
            // locale, are given to the view as candidates to match against the certificate.
            CollOfCertificatePurposes collOfCertificatePurposes = new CollOfCertificatePurposes();
            collOfCertificatePurposes.add(new CertificatePurpose(EnumKeyPurpose.client_authentication.getOid(),EnumKeyPurpose.client_authentication.getDescription(locale)));
            collOfCertificatePurposes.add(new CertificatePurpose(EnumKeyPurpose.code_signing.getOid(),EnumKeyPurpose.code_signing.getDescription(locale)));
            collOfCertificatePurposes.add(new CertificatePurpose(EnumKeyPurpose.email_protection.getOid(),EnumKeyPurpose.email_protection.getDescription(locale)));
            collOfCertificatePurposes.add(new CertificatePurpose(EnumKeyPurpose.ocsp.getOid(),EnumKeyPurpose.ocsp.getDescription(locale)));
            collOfCertificatePurposes.add(new CertificatePurpose(EnumKeyPurpose.server_authentication.getOid(),EnumKeyPurpose.server_authentication.getDescription(locale)));
            collOfCertificatePurposes.add(new CertificatePurpose(EnumKeyPurpose.timestamping.getOid(),EnumKeyPurpose.timestamping.getDescription(locale)));
            collOfCertificatePurposes.add(new CertificatePurpose(EnumKeyPurpose.vpn_endentity.getOid(),EnumKeyPurpose.vpn_endentity.getDescription(locale)));
            collOfCertificatePurposes.add(new CertificatePurpose(EnumKeyPurpose.vpn_tunnel.getOid(),EnumKeyPurpose.vpn_tunnel.getDescription(locale)));
            collOfCertificatePurposes.add(new CertificatePurpose(EnumKeyPurpose.vpn_user.getOid(),EnumKeyPurpose.vpn_user.getDescription(locale)));
            collOfCertificatePurposes.add(new CertificatePurpose(EnumKeyPurpose.win_logon.getOid(),EnumKeyPurpose.win_logon.getDescription(locale)));
            List<CertificatePurpose> listOfCertificatePurposes = digitalCertificate.getCertificatePurposes(collOfCertificatePurposes);
            // The key-purpose collection is set only when at least one candidate matched.
            // Otherwise the DTO keeps its default value for that field.
            if ( listOfCertificatePurposes.size() > 0 )
            {
                CollOfKeyPurposeDto collOfKeyPurposes = new CollOfKeyPurposeDto();
                for ( CertificatePurpose certificatePurpose : listOfCertificatePurposes )
                {
                    collOfKeyPurposes.add(new KeyPurposeDto(certificatePurpose.getOid(),certificatePurpose.getDescription()));
                }
                certificateDto.setCollOfKeyPurposes(collOfKeyPurposes);
            }
            // An empty key-usage collection is always attached. No usages from the certificate are
            // copied into it.
            CollOfKeyUsageDto collOfKeyUsages = new CollOfKeyUsageDto();
            certificateDto.setCollOfKeyUsages(collOfKeyUsages);

            // The singleton's policy map supplies the known policies that the certificate's policy
            // OIDs are looked up in.
            CollOfCertificatePolicies collOfCertificatePoliciesMapped = MapOfCertificatePoliciesSingleton.getInstance().getCollOfCertificatePolicies();

            CollOfCertificatePolicies collOfCertificatePolicies = digitalCertificate.getCertificatePolicies(collOfCertificatePoliciesMapped);

            if ( collOfCertificatePolicies.size() > 0 )
            {
                CollOfCertificateExtensionPolicyInformationDto collOfCertificateExtensionPolicyInformations = new CollOfCertificateExtensionPolicyInformationDto();
                // Each matched policy becomes a PolicyInformation DTO with its OID and
                // description. Qualifiers are attached only when the policy has some.
                for ( int i = 0; i < collOfCertificatePolicies.size(); i++ )
                {
                    CertificatePolicy certificatePolicy = (CertificatePolicy) collOfCertificatePolicies.get(i);
                    CertificateExtensionPolicyInformationDto certificateExtensionPolicyInformationDto = new CertificateExtensionPolicyInformationDto();
                    certificateExtensionPolicyInformationDto.setCertPolicyId(certificatePolicy.getOid());
                    certificateExtensionPolicyInformationDto.setPolicyDescriber(certificatePolicy.getDescription());
                    CollOfCertificatePolicyQualifiers collOfCertificatePolicyQualifiers = certificatePolicy.getCollOfCertificatePolicyQualifiers();
                    if ( collOfCertificatePolicyQualifiers.size() > 0 )
                    {
                        CollOfCertificateExtensionPolicyQualifierInfoDto collOfCertificateExtensionPolicyQualifierInfo = new CollOfCertificateExtensionPolicyQualifierInfoDto();
                        for ( int j = 0; j < collOfCertificatePolicyQualifiers.size(); j++ )
                        {
                            CertificatePolicyQualifier certificatePolicyQualifier = (CertificatePolicyQualifier) collOfCertificatePolicyQualifiers.get(j);
                            CertificateExtensionPolicyQualifierInfoDto certificateExtensionPolicyQualifierInfoDto = new CertificateExtensionPolicyQualifierInfoDto();
                            certificateExtensionPolicyQualifierInfoDto.setPolicyQualifierId(certificatePolicyQualifier.getOid());
                            CertificateExtensionPolicyQualifierDto certificateExtensionPolicyQualifierDto = new CertificateExtensionPolicyQualifierDto();
                            // The qualifier's description goes into the CPS URI field. The
                            // qualifier OID was set above as the policy qualifier ID.
                            certificateExtensionPolicyQualifierDto.setCpsuri(certificatePolicyQualifier.getDescription());

                            certificateExtensionPolicyQualifierInfoDto.setCertificateExtensionPolicyQualifier(certificateExtensionPolicyQualifierDto);

                            collOfCertificateExtensionPolicyQualifierInfo.add(certificateExtensionPolicyQualifierInfoDto);
                        }
                        certificateExtensionPolicyInformationDto.setCollOfPolicyQualifiers(collOfCertificateExtensionPolicyQualifierInfo);
                    }
                    collOfCertificateExtensionPolicyInformations.add(certificateExtensionPolicyInformationDto);
                }
                certificateDto.setCollOfCertificateExtensionPolicyInformation(collOfCertificateExtensionPolicyInformations);
            }
            try
            {
                // Algorithm name and encoded key both come from the view's public key. A
                // HexException is caught locally, so a failure here skips only the key info and
                // filling continues.
                certificateDto.setSubjectPublicKeyInfo(new SubjectPublicKeyInfoDto(digitalCertificate.getPublicKey().getAlgorithm(),new PublicKeyDto(digitalCertificate.getPublicKey().getAlgorithm(), digitalCertificate.getPublicKey().getEncoded(), 0)));
            }
            catch ( HexException ex )
            {
                Logger.getLogger(X509DigitalCertificateHandler.class.getName()).log(Level.FATAL, null, ex);
            }
            // Distribution points are numbered from 0 in list order. For example, two URLs become
            // entries 0 and 1. A null or empty list leaves the field unset.
            List<URL> listOfURLs = digitalCertificate.getCRLDistributionPointsURL();
            if ( listOfURLs != null && listOfURLs.size() > 0 )
            {
                CollOfDistributionPointOfCRLsDto collOfDistributionPointOfCRLsDto = new CollOfDistributionPointOfCRLsDto();
                for (int i = 0; i < listOfURLs.size(); i++)
                {
                    collOfDistributionPointOfCRLsDto.add(new DistributionPointOfCRLDto( i, listOfURLs.get(i).toString() ) );
                }
                certificateDto.setCollOfDistributionPointOfCRLs(collOfDistributionPointOfCRLsDto);
            }
            List<Pair<String, String>> listOfSubjectAlternativeNames = digitalCertificate.getSubjectAlternativeNames();
            // Unlike the CRL points, only null is tested here, so an empty list still attaches an
            // empty collection to the DTO.
            if ( listOfSubjectAlternativeNames != null )
            {
                CollOfCertificateExtensionSubjectAlternativeNameDto collOfCertificateExtensionSubjectAlternativeNameDto = new CollOfCertificateExtensionSubjectAlternativeNameDto();
                for ( Pair<String, String> san : listOfSubjectAlternativeNames )
                {
                    // Each pair keeps its key and value in the same order, as key and value of the
                    // DTO entry.
                    collOfCertificateExtensionSubjectAlternativeNameDto.add(new CertificateExtensionSubjectAlternativeNameDto(san.getKey(), san.getValue()));
                }
                certificateDto.setCollOfCertificateExtensionSubjectAlternativeNames(collOfCertificateExtensionSubjectAlternativeNameDto);
            }
        }
        catch ( DigitalCertificateException ex )
        {
           Logger.getLogger(X509DigitalCertificateHandler.class.getName()).log(Level.FATAL, null, ex);
        }
        return certificateDto;
    }

}
