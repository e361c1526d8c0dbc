/*
 * Wraps one X.509 certificate, held as the JDK-internal X509CertImpl, and answers questions about
 * it: validity, distinguished-name fields, policies, extended key usages, CRL and OCSP locations,
 * key identifiers and chain building. A certificate arrives through a constructor,
 * loadFromEncoded, or load, which the buffer, file and Base64 loaders all feed. The instance
 * getters then read the shared x509CertImpl field, so one of these must succeed first. Expected
 * bad input is recorded in the caller's IErrorList with a false or null result, while provider and
 * decoding failures throw X509CertificateHandlerException with a numeric code. buildCertPath
 * stores the path that getCertPath and getCertPathInPKCS7 return.
 */
package com.cs.security.x509;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSDER;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.asn1.pkix.CSASN1CPSuri;
import com.cs.asn1.pkix.CSASN1id_ad_ocsp;
import com.cs.asn1.pkix.CSASN1id_qt_cps;
import com.cs.security.cert.collections.CollOfCertificatePolicies;
import com.cs.security.cert.collections.CollOfCertificatePurposes;
import com.cs.security.cert.entity.CertificatePolicy;
import com.cs.security.cert.entity.CertificatePolicyQualifier;
import com.cs.security.cert.entity.CertificatePurpose;
import com.cs.security.cert.entity.CertificateType;
import com.cs.security.cert.entity.X509CertificatePurposes;
import com.cs.util.error.IErrorList;
import com.cs.util.io.Buffer;
import com.cs.util.map.Pair;
import com.sun.org.apache.xerces.internal.impl.dv.util.HexBin;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.CertPath;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.CertificateParsingException;
import java.security.cert.PolicyQualifierInfo;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

import sun.security.provider.Sun;
import sun.security.util.ObjectIdentifier;
import sun.security.x509.AccessDescription;
import sun.security.x509.AuthorityInfoAccessExtension;
import sun.security.x509.AuthorityKeyIdentifierExtension;
import sun.security.x509.CRLDistributionPointsExtension;
import sun.security.x509.CertificatePoliciesExtension;
import sun.security.x509.CertificatePolicyId;
import sun.security.x509.DistributionPoint;
import sun.security.x509.ExtendedKeyUsageExtension;
import sun.security.x509.GeneralName;
import sun.security.x509.GeneralNameInterface;
import sun.security.x509.GeneralNames;
import sun.security.x509.KeyIdentifier;
import sun.security.x509.PolicyInformation;
import sun.security.x509.URIName;
import sun.security.x509.X509CertImpl;

public class X509CertificateHandlerSun 
implements IX509CertificateHandler {
    /**
     * Numeric codes passed to IErrorList.addError or to X509CertificateHandlerException. In this
     * class FILE_NOT_FOUND, CERTIFICATE_PARSER_ERROR and the two validity codes go to the error
     * list, CERTIFICATE_TO_IMPL_ERROR goes into the constructors' exception, and the 100-range
     * codes used here go into exceptions.
     */
    public static long FILE_NOT_FOUND                   = 1;
    public static long CERTIFICATE_PARSER_ERROR         = 2;
    public static long CERTIFICATE_TO_IMPL_ERROR        = 7;
    public static long CERTIFICATE_HAS_EXPIRED_ERROR    = 8;
    public static long CERTIFICATE_NOT_VALID_ERROR      = 9;
    
    public static long PROVIDER_NOT_FOUND_EXCEPTION             = 100;    
    public static long CERTIFICATE_PARSER_EXCEPTION             = 101;        
    public static long CERTIFICATE_FIELD_EXTRACT_EXCEPTION      = 102;        
    public static long BASE64_ENCODING_EXCEPTION                = 103;    
    public static long OS_NOT_SUPPORTED_EXCEPTION               = 104;    
    public static long BUILD_PATH_EXCEPTION                     = 105;    
    public static long CERTIFICATE_PARSING_EXCEPTION            = 106;    

    /**
     * The certificate every instance getter reads. It is null after the no-argument constructor
     * until a load method or loadFromEncoded sets it, and a getter called before then fails with
     * NullPointerException. Loading another certificate replaces it but leaves certPath as built
     * for the previous one.
     */
    protected X509CertImpl x509CertImpl = null;
    /**
     * Set only by buildCertPath, directly or through the two-argument constructor; null otherwise.
     */
    protected CertPath certPath = null;
    
    /**
     * Default purpose table that getCertificatePurposes falls back on when the caller passes no
     * collection.
     */
    protected X509CertificatePurposes x509CertificatePurposes = new X509CertificatePurposes();

    /**
     * Leaves both the certificate and the path null, so a load method has to run before any
     * getter.
     */
    public X509CertificateHandlerSun() {
        
    }

    public X509CertificateHandlerSun(X509Certificate certificate) 
    throws X509CertificateHandlerException {
        Logger.getLogger(X509CertificateHandlerSun.class.getName()).log(Level.DEBUG,"X509CertificateHandler constructor");
        try {
            // toImpl yields the sun.security.x509 implementation type, whose direct extension
            // accessors (policies, key usage, CRL points, authority info) the methods below rely
            // on.
            this.x509CertImpl = X509CertImpl.toImpl(certificate); 
        } catch (CertificateException ex) {
            throw new X509CertificateHandlerException(CERTIFICATE_TO_IMPL_ERROR, getClass().getCanonicalName(), "Erro while decodign the Certificate to Implementation", ex);
        }
    }

    /**
     * Does what the one-argument constructor does, then builds and stores a chain from
     * certificates around this certificate.
     */
    public X509CertificateHandlerSun(X509Certificate certificate, List<? extends Certificate> certificates) 
    throws X509CertificateHandlerException {
        Logger.getLogger(X509CertificateHandlerSun.class.getName()).log(Level.DEBUG,"X509CertificateHandler constructor");
        try {
            this.x509CertImpl = X509CertImpl.toImpl(certificate); 
            // Must follow the assignment above because buildCertPath reads x509CertImpl. Its own
            // failures surface as X509CertificateHandlerException with BUILD_PATH_EXCEPTION, so
            // the catch below only ever sees a toImpl failure.
            buildCertPath(certificates);
        } catch (CertificateException ex) {
            throw new X509CertificateHandlerException(CERTIFICATE_TO_IMPL_ERROR, getClass().getCanonicalName(), "Erro while decodign the Certificate to Implementation", ex);
        }
    }
        
    @Override
    public X509Certificate getX509Certificate() {
        return x509CertImpl;
    }

    @Override
    public CertPath getCertPath() {
        return certPath;
    }

    @Override
    public byte[] getCertPathInPKCS7() 
    throws CertificateEncodingException {
        // Needs certPath from buildCertPath and throws NullPointerException before that. PKCS7 is
        // one of the standard CertPath encoding names; it packs the path's certificates into a
        // PKCS#7 structure.
        return certPath.getEncoded("PKCS7");
    }

    @Override
    public byte[] buildCertPath(List<? extends Certificate> certificates) 
    throws X509CertificateHandlerException {
        Logger.getLogger(X509CertificateHandlerSun.class.getName()).log(Level.DEBUG,"buildCertPath");
        try {
            // Certificates are compared by thumbprint rather than object identity, so an equal
            // certificate decoded separately still counts as already present.
            Certificate certificate = this.x509CertImpl;
            List certs = new ArrayList();
            
            boolean certFound = false;
            if (certificates != null && certificates.size() > 0) {
                for (Certificate cert : certificates) {
                    // The loop does not stop at the first match; it only records whether any
                    // entry's thumbprint equals this certificate's, recomputing the latter on each
                    // pass.
                    byte[] certThumbprint = X509CertificateUtil.getThumbprint(cert);
                    byte[] certThumbprintToCompare = X509CertificateUtil.getThumbprint(certificate);
                    if (Arrays.equals(certThumbprint, certThumbprintToCompare))
                        certFound = true;                        
                }
                // The handler's own certificate is put first only when the caller's list lacks it.
                // If the list has it, it stays wherever the caller placed it. With a null or empty
                // list, the path holds only the handler's own certificate.
                if (!certFound)
                    certs.add(certificate);
                // Example: own certificate A with list [B, C] gives [A, B, C], while list [B, A,
                // C] is kept as [B, A, C].
                certs.addAll(certificates);
            } else
                certs.add(certificate);
            
            // The path is returned in the CertPath's default encoding, which need not be the PKCS7
            // form that getCertPathInPKCS7 produces.
            this.certPath = X509CertificateUtil.buildCertPath(certs);
            return this.certPath.getEncoded();
        } catch (CertificateException ex) {
            throw new X509CertificateHandlerException(BUILD_PATH_EXCEPTION, X509CertificateHandlerSun.class.getCanonicalName(), "Error while building the Certificate Path", ex);
        }
    }
        
    @Override
    public boolean loadFromBuffer(byte[] in_buffer, IErrorList oErrorList)
    throws X509CertificateHandlerException {
        Logger.getLogger(X509CertificateHandlerSun.class.getName()).log(Level.DEBUG,"loadFromBuffer");
        // Wrapping the bytes lets load read DER or PEM input the same way it reads a file. The
        // stream is in memory, so nothing needs closing.
        ByteArrayInputStream fis = new ByteArrayInputStream(in_buffer);
        BufferedInputStream bis = new BufferedInputStream(fis);
        return load(bis, oErrorList);
    }
    
    @Override
    public boolean loadFromFile(String in_file, IErrorList oErrorList) 
    throws X509CertificateHandlerException {
        Logger.getLogger(X509CertificateHandlerSun.class.getName()).log(Level.DEBUG,"loadFromFile");
        Logger.getLogger(X509CertificateHandlerSun.class.getName()).log(Level.DEBUG,in_file);
        FileInputStream fis = null;
        BufferedInputStream bis = null;

        try {
            // A missing, unreadable or directory path is reported through the error list with
            // FILE_NOT_FOUND and a false result rather than thrown.
            fis = new FileInputStream(in_file);
            bis = new BufferedInputStream(fis);
        } catch (FileNotFoundException ex) {            
            oErrorList.addError(FILE_NOT_FOUND
                    , "File not found."
                    , "Check the file name and directory path."
                    , getClass().getCanonicalName());
            Logger.getLogger(X509CertificateHandlerSun.class.getName()).log(Level.FATAL, null, ex);
            return false;
        }

        try {            
            // On a parse failure load has already added a generic CERTIFICATE_PARSER_ERROR, so the
            // list ends up with two entries for one failure, the second naming the file through
            // its {0} placeholder. A provider failure in load propagates as an exception, and the
            // finally block still closes the file.
            if (load(bis, oErrorList))
                return true;
            else {
                oErrorList.addError(CERTIFICATE_PARSER_ERROR
                        , "Error while parsing the Certificate from file: {0}"
                        , "Check the encoding."
                        , getClass().getCanonicalName()
                        , in_file);
                return false;
            }
        } finally {
            try {
                // Closing the FileInputStream releases the file handle; the BufferedInputStream
                // wrapped around it holds no further resource.
                fis.close();
            } catch (IOException ex) {
                Logger.getLogger(X509CertificateHandlerSun.class.getName()).log(Level.FATAL, null, ex);
            }
        }
    }
    
    @Override
    public boolean load(BufferedInputStream bis, IErrorList oErrorList) 
    throws X509CertificateHandlerException {
        Logger.getLogger(X509CertificateHandlerSun.class.getName()).log(Level.DEBUG,"load");
        CertificateFactory cf = null;
        try {
            // Handing a new Sun provider instance to the factory pins it to the JDK's built-in
            // X.509 implementation whatever the installed provider order, which is what makes the
            // cast to X509CertImpl below hold.
            Sun oSun = new Sun();
            cf = CertificateFactory.getInstance("X.509", oSun);
        } catch (CertificateException ex) {
            throw new X509CertificateHandlerException(PROVIDER_NOT_FOUND_EXCEPTION
                        , getClass().getCanonicalName()
                        , "Provider not found."
                        , ex);
        }
        try {
            // The factory accepts a single certificate in binary DER or Base64 with PEM header
            // lines. A parse failure is reported through the error list with false; only a missing
            // provider throws.
            this.x509CertImpl = (X509CertImpl) cf.generateCertificate(bis);            
        } catch (CertificateException ex) {
            oErrorList.addError(CERTIFICATE_PARSER_ERROR
                    , "Error while parsing the Certificate."
                    , "Check the file contents. Should be Certificate encoded as BER/DER or Base64/PEM."
                    , getClass().getCanonicalName());
            return false;
        }
        return true;
    }
    
    @Override
    public X509Certificate loadFromEncoded(byte[] in_encoded) 
    throws X509CertificateHandlerException {
        Logger.getLogger(X509CertificateHandlerSun.class.getName()).log(Level.DEBUG,"loadFromEncoded");
        try {
            // Unlike load, this parses the bytes straight into X509CertImpl without the factory
            // and reports failure by throwing CERTIFICATE_PARSER_EXCEPTION instead of using an
            // error list. The parsed certificate is both stored and returned.
            this.x509CertImpl = new X509CertImpl(in_encoded);
            return this.x509CertImpl;
        } catch (CertificateException ex) {
            throw new X509CertificateHandlerException(CERTIFICATE_PARSER_EXCEPTION
                        , getClass().getCanonicalName()
                        , "Error while parsing the Certificate."
                        , ex);
        }
    }
    
    @Override
    public boolean loadFromBase64(String in_base64, IErrorList oErrorList) 
    throws X509CertificateHandlerException {
        Logger.getLogger(X509CertificateHandlerSun.class.getName()).log(Level.DEBUG,"loadFromBase64");
        try {
            // The MIME decoder skips line breaks and other characters outside the Base64 alphabet,
            // so line-wrapped bodies decode. The input must be the Base64 body alone, because the
            // letters of PEM header lines are in the alphabet and would be decoded as data.
            java.util.Base64.Decoder b64 = java.util.Base64.getMimeDecoder();
            // getBytes uses the platform default charset, which does not change ASCII Base64 text.
            // Malformed Base64 makes readAllBytes throw IOException, which becomes
            // CERTIFICATE_PARSER_EXCEPTION; decoded bytes that are not a certificate instead give
            // false through loadFromBuffer and the error list.
            if (loadFromBuffer(b64.wrap(new java.io.ByteArrayInputStream(in_base64.getBytes())).readAllBytes(), oErrorList))
                return true;
            else 
                return false;
        } catch (IOException ex) {
            throw new X509CertificateHandlerException(CERTIFICATE_PARSER_EXCEPTION
                        , getClass().getCanonicalName()
                        , "Error while parsing the Certificate."
                        , ex);
        }
    }
    
    /**
     * Static and synchronized on the class, so concurrent calls to this method and loadP7B run one
     * at a time. It returns null, with FILE_NOT_FOUND in the list, when the file cannot be opened.
     */
    public synchronized static Collection<? extends Certificate> loadP7BFromFile(String in_file, IErrorList oErrorList) 
    throws X509CertificateHandlerException {
        Logger.getLogger(X509CertificateHandlerSun.class.getName()).log(Level.DEBUG,"loadFromFile");
        Logger.getLogger(X509CertificateHandlerSun.class.getName()).log(Level.DEBUG,in_file);
        FileInputStream fis = null;
        BufferedInputStream bis = null;

        try {
            fis = new FileInputStream(in_file);
            bis = new BufferedInputStream(fis);
        } catch (FileNotFoundException ex) {            
            oErrorList.addError(FILE_NOT_FOUND
                    , "File not found."
                    , "Check the file name and directory path."
                    , X509CertificateHandlerSun.class.getCanonicalName());
            Logger.getLogger(X509CertificateHandlerSun.class.getName()).log(Level.FATAL, null, ex);
            return null;
        }

        try {            
            // A parse failure comes back as null with an error-list entry from loadP7B; the file
            // is closed in every case.
            return loadP7B(bis, oErrorList);
        } finally {
            try {
                fis.close();
            } catch (IOException ex) {
                Logger.getLogger(X509CertificateHandlerSun.class.getName()).log(Level.FATAL, null, ex);
            }
        }
    }
    
    /**
     * Reads every certificate from the stream, which the factory accepts as a PKCS#7 bundle or as
     * a run of DER or PEM certificates, and returns them in the factory's order without touching
     * any instance state.
     */
    public synchronized static Collection<? extends Certificate> loadP7B(BufferedInputStream bis, IErrorList oErrorList) 
    throws X509CertificateHandlerException {
        Logger.getLogger(X509CertificateHandlerSun.class.getName()).log(Level.DEBUG,"load");
        CertificateFactory cf = null;
        try {
            Sun oSun = new Sun();
            cf = CertificateFactory.getInstance("X.509", oSun);
        } catch (CertificateException ex) {
            throw new X509CertificateHandlerException(PROVIDER_NOT_FOUND_EXCEPTION
                        , X509CertificateHandlerSun.class.getCanonicalName()
                        , "Provider not found."
                        , ex);
        } 
        
        try {
            return cf.generateCertificates(bis);            
        } catch (CertificateException ex) {
            oErrorList.addError(CERTIFICATE_PARSER_ERROR
                    , "Error while parsing the Certificate."
                    , "Check the file contents. Should be Certificate encoded as BER/DER or Base64/PEM."
                    , X509CertificateHandlerSun.class.getCanonicalName());
            // null rather than an empty collection is what tells callers that parsing failed.
            return null;
        }        
    }
    
    @Override
    public X500DNHandler getSubjectDN() {
        // The DN getters hand the stored certificate to X509CertificateUtil and return its parsed
        // result.
        return X509CertificateUtil.extractSubjectDN(x509CertImpl);
    }

    @Override
    public X500DNHandler getIssuerDN() {
        return X509CertificateUtil.extractIssuerDN(x509CertImpl);
    }
    
    @Override
    public String getNotBefore(String format) {        
        // The date getters read the validity bounds through X509CertificateUtil; the String forms
        // pass the caller's format string on unchanged.
        return X509CertificateUtil.getNotBefore(x509CertImpl, format);
    }
    
    @Override
    public Date getNotBefore() {        
        return X509CertificateUtil.getNotBefore(x509CertImpl);
    }
    
    @Override
    public String getNotAfter(String format) {
        return X509CertificateUtil.getNotAfter(x509CertImpl, format);        
    }

    @Override
    public Date getNotAfter() {
        return X509CertificateUtil.getNotAfter(x509CertImpl);        
    }

    @Override
    public String extractValue(String certificateField) 
    throws X509CertificateHandlerException{        
        Logger.getLogger(X509CertificateHandlerSun.class.getName()).log(Level.DEBUG,"extractValue");
        
        try {            
            // Each branch converts certificateField again. An unknown name makes valueOf throw
            // IllegalArgumentException and a null name throws NullPointerException, and the catch
            // below turns either into CERTIFICATE_FIELD_EXTRACT_EXCEPTION.
            if (EnumCertificateFields.valueOf(certificateField).equals(EnumCertificateFields.Version)) {
                return String.valueOf(x509CertImpl.getVersion());
            } else if (EnumCertificateFields.valueOf(certificateField).equals(EnumCertificateFields.SerialNumber)) {                
                // BigInteger.toByteArray is two's complement, so a serial with its top bit set
                // gains a leading zero byte: serial 128 gives bytes 00 80 and the text 0080, while
                // 127 gives 7F.
                return HexBin.encode(x509CertImpl.getSerialNumber().toByteArray());
            } else if (EnumCertificateFields.valueOf(certificateField).equals(EnumCertificateFields.SubjectDN)) {                          
                return x509CertImpl.getSubjectX500Principal().getName();
            } else if (EnumCertificateFields.valueOf(certificateField).equals(EnumCertificateFields.SubjectDNCN)) {                          
                // The subject and issuer branches below follow one pattern: take the principal's
                // name, parse it with a fresh X500DNHandler, and return one attribute of it.
                String subjectDN = x509CertImpl.getSubjectX500Principal().getName();                                
                X500DNHandler oX500DNHandler = new X500DNHandler();
                oX500DNHandler.parse(subjectDN);                
                return oX500DNHandler.getCn();
            } else if (EnumCertificateFields.valueOf(certificateField).equals(EnumCertificateFields.SubjectDNO)) {                          
                String subjectDN = x509CertImpl.getSubjectX500Principal().getName(); 
                X500DNHandler oX500DNHandler = new X500DNHandler();
                oX500DNHandler.parse(subjectDN);                
                return oX500DNHandler.getO();
            } else if (EnumCertificateFields.valueOf(certificateField).equals(EnumCertificateFields.SubjectDNOUs)) {                          
                String subjectDN = x509CertImpl.getSubjectX500Principal().getName(); 
                X500DNHandler oX500DNHandler = new X500DNHandler();
                oX500DNHandler.parse(subjectDN);                
                return oX500DNHandler.getOusAsString();
            } else if (EnumCertificateFields.valueOf(certificateField).equals(EnumCertificateFields.SubjectDNL)) {                          
                String subjectDN = x509CertImpl.getSubjectX500Principal().getName(); 
                X500DNHandler oX500DNHandler = new X500DNHandler();
                oX500DNHandler.parse(subjectDN);                
                return oX500DNHandler.getL();
            } else if (EnumCertificateFields.valueOf(certificateField).equals(EnumCertificateFields.SubjectDNST)) {                          
                String subjectDN = x509CertImpl.getSubjectX500Principal().getName(); 
                X500DNHandler oX500DNHandler = new X500DNHandler();
                oX500DNHandler.parse(subjectDN);                
                return oX500DNHandler.getSt();
            } else if (EnumCertificateFields.valueOf(certificateField).equals(EnumCertificateFields.SubjectDNC)) {                          
                String subjectDN = x509CertImpl.getSubjectX500Principal().getName(); 
                X500DNHandler oX500DNHandler = new X500DNHandler();
                oX500DNHandler.parse(subjectDN);                
                return oX500DNHandler.getC();
            } else if (EnumCertificateFields.valueOf(certificateField).equals(EnumCertificateFields.SubjectDNE)) {                          
                // getName with RFC2253 gives the same format the other branches get from the
                // no-argument getName, whose default is RFC 2253.
                String subjectDN = x509CertImpl.getSubjectX500Principal().getName("RFC2253");
                X500DNHandler oX500DNHandler = new X500DNHandler();
                oX500DNHandler.parse(subjectDN);                
                return oX500DNHandler.getEmail();
            } else if (EnumCertificateFields.valueOf(certificateField).equals(EnumCertificateFields.IssuerDNCN)) {                          
                String issuerDN = x509CertImpl.getIssuerX500Principal().getName();
                X500DNHandler oX500DNHandler = new X500DNHandler();
                oX500DNHandler.parse(issuerDN);                
                return oX500DNHandler.getCn();
            } else if (EnumCertificateFields.valueOf(certificateField).equals(EnumCertificateFields.IssuerDNO)) {                          
                String issuerDN = x509CertImpl.getIssuerX500Principal().getName(); 
                X500DNHandler oX500DNHandler = new X500DNHandler();
                oX500DNHandler.parse(issuerDN);                
                return oX500DNHandler.getO();
            } else if (EnumCertificateFields.valueOf(certificateField).equals(EnumCertificateFields.IssuerDNOUs)) {                          
                String issuerDN = x509CertImpl.getIssuerX500Principal().getName(); 
                X500DNHandler oX500DNHandler = new X500DNHandler();
                oX500DNHandler.parse(issuerDN);                
                return oX500DNHandler.getOusAsString();
            } else if (EnumCertificateFields.valueOf(certificateField).equals(EnumCertificateFields.IssuerDNL)) {                          
                String issuerDN = x509CertImpl.getIssuerX500Principal().getName(); 
                X500DNHandler oX500DNHandler = new X500DNHandler();
                oX500DNHandler.parse(issuerDN);                
                return oX500DNHandler.getL();
            } else if (EnumCertificateFields.valueOf(certificateField).equals(EnumCertificateFields.IssuerDNST)) {                          
                String issuerDN = x509CertImpl.getIssuerX500Principal().getName(); 
                X500DNHandler oX500DNHandler = new X500DNHandler();
                oX500DNHandler.parse(issuerDN);                
                return oX500DNHandler.getSt();
            } else if (EnumCertificateFields.valueOf(certificateField).equals(EnumCertificateFields.IssuerDNC)) {                          
                String issuerDN = x509CertImpl.getIssuerX500Principal().getName(); 
                X500DNHandler oX500DNHandler = new X500DNHandler();
                oX500DNHandler.parse(issuerDN);                
                return oX500DNHandler.getC();
            } else if (EnumCertificateFields.valueOf(certificateField).equals(EnumCertificateFields.IssuerDNE)) {                          
                String issuerDN = x509CertImpl.getIssuerX500Principal().getName("RFC2253"); 
                X500DNHandler oX500DNHandler = new X500DNHandler();
                oX500DNHandler.parse(issuerDN);                
                return oX500DNHandler.getEmail();
            } else if (EnumCertificateFields.valueOf(certificateField).equals(EnumCertificateFields.NotBefore)) {
                Date notBefore = x509CertImpl.getNotBefore();
                // The text uses the JVM's default time zone. A new SimpleDateFormat per call
                // avoids sharing that non-thread-safe class.
                SimpleDateFormat dateFormatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                return dateFormatter.format(notBefore);
            } else if (EnumCertificateFields.valueOf(certificateField).equals(EnumCertificateFields.NotAfter)) {
                Date notAfter = x509CertImpl.getNotAfter();
                SimpleDateFormat dateFormatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                return dateFormatter.format(notAfter);
            }
            else if (EnumCertificateFields.valueOf(certificateField).equals(EnumCertificateFields.AuthorityKeyIdentifier)) {
                // Returns the hex of the whole encoded extension value, not just the key
                // identifier that getAuthorityKeyIdentifierKeyId extracts. A certificate without
                // the extension ends in CERTIFICATE_FIELD_EXTRACT_EXCEPTION through the catch
                // below.
                AuthorityKeyIdentifierExtension authorityKeyIdentifier = x509CertImpl.getAuthorityKeyIdentifierExtension();                
                byte[] l_aki = authorityKeyIdentifier.getExtensionValue();                
                return HexBin.encode(l_aki);                
            }
            else if (EnumCertificateFields.valueOf(certificateField).equals(EnumCertificateFields.SubjectAlternativeNames_rfc822Name)) {
                return X509CertificateUtil.getRfc822Name(x509CertImpl);
            }
            else if (EnumCertificateFields.valueOf(certificateField).equals(EnumCertificateFields.SubjectAlternativeNames_otherName)) {
                // The otherName branches differ only in the constant they pass on to
                // X509CertificateUtil.getSubjectAltNamesOtherName.
                return X509CertificateUtil.getSubjectAltNamesOtherName(x509CertImpl, EnumCertificateFields.SubjectAlternativeNames_otherName);
            }
            else if (EnumCertificateFields.valueOf(certificateField).equals(EnumCertificateFields.SubjectAlternativeNames_otherName_pf)) {
                return X509CertificateUtil.getSubjectAltNamesOtherName(x509CertImpl, EnumCertificateFields.SubjectAlternativeNames_otherName_pf);
            }
            else if (EnumCertificateFields.valueOf(certificateField).equals(EnumCertificateFields.SubjectAlternativeNames_otherName_pf_te)) {
                return X509CertificateUtil.getSubjectAltNamesOtherName(x509CertImpl, EnumCertificateFields.SubjectAlternativeNames_otherName_pf_te);
            }
            else if (EnumCertificateFields.valueOf(certificateField).equals(EnumCertificateFields.SubjectAlternativeNames_otherName_pf_cei)) {
                return X509CertificateUtil.getSubjectAltNamesOtherName(x509CertImpl, EnumCertificateFields.SubjectAlternativeNames_otherName_pf_cei);
            }
            else if (EnumCertificateFields.valueOf(certificateField).equals(EnumCertificateFields.SubjectAlternativeNames_otherName_pj)) {
                return X509CertificateUtil.getSubjectAltNamesOtherName(x509CertImpl, EnumCertificateFields.SubjectAlternativeNames_otherName_pj);
            }
            else if (EnumCertificateFields.valueOf(certificateField).equals(EnumCertificateFields.SubjectAlternativeNames_otherName_pj_cei)) {
                return X509CertificateUtil.getSubjectAltNamesOtherName(x509CertImpl, EnumCertificateFields.SubjectAlternativeNames_otherName_pj_cei);
            }
            else if (EnumCertificateFields.valueOf(certificateField).equals(EnumCertificateFields.SubjectAlternativeNames_otherName_pj_cnpj)) {
                return X509CertificateUtil.getSubjectAltNamesOtherName(x509CertImpl, EnumCertificateFields.SubjectAlternativeNames_otherName_pj_cnpj);
            }
            else if (EnumCertificateFields.valueOf(certificateField).equals(EnumCertificateFields.SubjectAlternativeNames_otherName_pj_resp)) {
                return X509CertificateUtil.getSubjectAltNamesOtherName(x509CertImpl, EnumCertificateFields.SubjectAlternativeNames_otherName_pj_resp);
            }
            else if (EnumCertificateFields.valueOf(certificateField).equals(EnumCertificateFields.SubjectAlternativeNames_otherName_equip)) {
                return X509CertificateUtil.getSubjectAltNamesOtherName(x509CertImpl, EnumCertificateFields.SubjectAlternativeNames_otherName_equip);
            }
        } catch (Exception ex) {
            throw new X509CertificateHandlerException(CERTIFICATE_FIELD_EXTRACT_EXCEPTION
                        , getClass().getCanonicalName()
                        , "Error while extracting field value from the Certificate."
                        , ex);                    
        }                
        // Reached when the name is a valid constant that no branch handles; the caller then gets
        // null rather than an error.
        return null;
    }
    
    @Override
    public String convertToBase64()
    throws X509CertificateHandlerException {
        Logger.getLogger(X509CertificateHandlerSun.class.getName()).log(Level.DEBUG,"extractValue");
        try {
            // MIME encoding with 76-character lines split by a bare newline, without PEM header
            // lines or a trailing newline. A 1000-byte certificate gives 1336 characters: 17 full
            // lines and a last line of 44.
            java.util.Base64.Encoder b64Encoder = java.util.Base64.getMimeEncoder(76, new byte[] {'\n'});
            return b64Encoder.encodeToString(x509CertImpl.getEncoded());
        } catch (CertificateEncodingException ex) {
            Logger.getLogger(X509CertificateHandlerSun.class.getName()).log(Level.FATAL, null, ex);
            throw new X509CertificateHandlerException(BASE64_ENCODING_EXCEPTION
                        , getClass().getCanonicalName()
                        , "Can not encode to Base64."
                        , ex);                                        
        }
    }
    
    @Override
    public boolean isValid(IErrorList oErrorList) 
    throws X509CertificateHandlerException {
        // Checks against the current time.
        return isValid(new Date(), oErrorList);
    }
        
    @Override
    public boolean isValid(Date date, IErrorList oErrorList)
    throws X509CertificateHandlerException {
        
        // Validity is the only check made, so the result and the error-list entries are exactly
        // those of checkValidity.
        if (!checkValidity(date, oErrorList))
            return false;
        return true;
    }
    
    @Override
    public boolean checkValidity(Date date, IErrorList oErrorList) {
        boolean ret = false;
        
        try {
            // Passes only when the date lies between notBefore and notAfter inclusive; otherwise
            // the standard API throws one of the two exceptions caught below.
            x509CertImpl.checkValidity(date);            
            return true;
        } catch (CertificateExpiredException ex) {
            Logger.getLogger(X509CertificateHandlerSun.class.getName()).log(Level.FATAL, null, ex);            
            // The {0} argument is the date that was checked. Both branches log at FATAL and fall
            // through to return false.
            oErrorList.addError(CERTIFICATE_HAS_EXPIRED_ERROR
                , "The certificate has expired at: {0}"
                , "Check the date time"
                , date.toString());               
        } catch (CertificateNotYetValidException ex) {
            Logger.getLogger(X509CertificateHandlerSun.class.getName()).log(Level.FATAL, null, ex);            
            oErrorList.addError(CERTIFICATE_NOT_VALID_ERROR
                , "The certificate is not valid until: {0}"
                , "Check the date time"
                , date.toString());            
        }
        // ret is never set to true; success returns directly from inside the try.
        return ret;
    }
    
    @Override
    public List<CertificateType> getCertificateType(CollOfCertificatePolicies collOfCertificatePolicies) 
    throws X509CertificateHandlerException {
        List<CertificateType> listOfCertificateTypes = new ArrayList<CertificateType>();
        
        // Types come from the enriched policies in the certificate's policy order, one per policy
        // with duplicates kept, and a certificate without policies gives an empty list.
        CollOfCertificatePolicies collOfCertificatePoliciesFound = getCertificatePolicies(collOfCertificatePolicies);
        if (collOfCertificatePoliciesFound.size() > 0) {
            
            Iterator<CertificatePolicy> it = collOfCertificatePoliciesFound.iterator();
            while (it.hasNext()) {
                CertificatePolicy certificatePolicy = it.next();
                listOfCertificateTypes.add(certificatePolicy.getCertificateType());
            }
        }
        return listOfCertificateTypes;
    }
    
    @Override
    public CollOfCertificatePolicies getCertificatePolicies(CollOfCertificatePolicies collOfCertificatePolicies) 
    throws X509CertificateHandlerException {
        
        CollOfCertificatePolicies collOfCertificatePoliciesFound = new CollOfCertificatePolicies();
        
        // A certificate without the policies extension yields an empty collection.
        CertificatePoliciesExtension certificatePoliciesExtension = x509CertImpl.getCertificatePoliciesExtension();
        if (certificatePoliciesExtension == null)
            return collOfCertificatePoliciesFound;
        
        // The extension exposes its contents as named attributes. Only an attribute whose value is
        // an ArrayList is read, and its entries are cast to PolicyInformation.
        Enumeration<String> enumOfElements = certificatePoliciesExtension.getElements();
        while (enumOfElements.hasMoreElements()) {
            String element = enumOfElements.nextElement();
            try {
                Object obj = certificatePoliciesExtension.get(element);
                if (obj != null && obj instanceof ArrayList) {                    
                    List list = (List) obj;
                    Iterator it = list.iterator();

                    while (it.hasNext()) {
                        PolicyInformation polInfo = (PolicyInformation) it.next();

                        CertificatePolicyId certificatePolicyId = polInfo.getPolicyIdentifier();
                        ObjectIdentifier objId = certificatePolicyId.getIdentifier();

                        String oid = objId.toString();
                        
                        CertificatePolicy certificatePolicy = new CertificatePolicy();
                        certificatePolicy.setOid(oid);
                        
                        // With a lookup collection, the policy OID is matched exactly first and
                        // then with its last arc removed. A null collection leaves only the OID
                        // and qualifiers set on the policy.
                        if (collOfCertificatePolicies != null) {
                            CertificatePolicy certPolFound = collOfCertificatePolicies.findByOid(oid);
                            if (certPolFound != null) {
                                certificatePolicy.setDescription(certPolFound.getDescription());
                                certificatePolicy.setCertificateType(certPolFound.getCertificateType());
                            } else {
                                // Example: 1.2.3.4.5 without an exact match is looked up as
                                // 1.2.3.4. The space fallback runs only when no dot appears after
                                // the first character.
                                int pos = oid.lastIndexOf(".");
                                if (pos <= 0)
                                    pos = oid.lastIndexOf(" ");
                                if (pos > 0)
                                    oid = oid.substring(0,pos);                                
                                certPolFound = collOfCertificatePolicies.findByOid(oid);
                                if (certPolFound != null) {
                                    certificatePolicy.setDescription(certPolFound.getDescription());
                                    certificatePolicy.setCertificateType(certPolFound.getCertificateType());
                                } else {
                                    // With neither match, the type is built from the truncated
                                    // OID, because oid was reassigned above, while setOid earlier
                                    // kept the full OID on the policy itself.
                                    certificatePolicy.setDescription("unknown");
                                    certificatePolicy.setCertificateType(new CertificateType(oid, "unknown", "unknown"));                                    
                                }
                            }
                        }
                        
                        // Rebuilt for each policy. decToObjId runs before compare is used below,
                        // and a failure there aborts the whole call.
                        CSASN1id_qt_cps id_qt_cps = new CSASN1id_qt_cps();
                        try {
                            id_qt_cps.decToObjId();
                        } catch (CSASN1Exception ex) {
                            Logger.getLogger(X509CertificateHandlerSun.class.getName()).log(Level.FATAL, null, ex);                       
                            throw new X509CertificateHandlerException(ex);
                        }
                        
                        Set<PolicyQualifierInfo> listOfPolicyQualifiers = polInfo.getPolicyQualifiers();
                        if (listOfPolicyQualifiers != null) {
                            Iterator<PolicyQualifierInfo> itQual = listOfPolicyQualifiers.iterator();
                            while (itQual.hasNext()) {
                                PolicyQualifierInfo polQualInfo = itQual.next();
                                String polQualInfoOid = polQualInfo.getPolicyQualifierId();
                                
                                // Only CPS qualifiers are kept; other qualifier kinds in the set
                                // are skipped.
                                if (id_qt_cps.compare(polQualInfoOid)) {
                                    byte[] qualifierInfo = polQualInfo.getPolicyQualifier();
                                    CSASN1CPSuri asn1CPSuri = new CSASN1CPSuri();                            
                                    CSDER der = new CSDER(asn1CPSuri);
                                    try {
                                        // getPolicyQualifier returns the qualifier's DER bytes,
                                        // decoded here as a CPSuri whose string value becomes the
                                        // stored qualifier. A decode error aborts the whole call.
                                        der.decode(new Buffer(qualifierInfo), qualifierInfo.length);
                                    } catch (CSEncodeRulesException ex) {
                                        Logger.getLogger(X509CertificateHandlerSun.class.getName()).log(Level.FATAL, null, ex);                       
                                        throw new X509CertificateHandlerException(ex);
                                    }
                                    certificatePolicy.addQualifier(new CertificatePolicyQualifier(polQualInfoOid, der.getDecoded().getAsString()));                    
                                }
                            }
                        }
                        // Added whether or not a lookup matched and whether or not any qualifier
                        // was found.
                        collOfCertificatePoliciesFound.add(certificatePolicy);                        
                    }                    
                }
            } catch (IOException ex) {
                // An IOException while reading an attribute aborts the walk, and the policies
                // gathered so far are discarded.
                Logger.getLogger(X509CertificateHandlerSun.class.getName()).log(Level.FATAL, null, ex);                       
                throw new X509CertificateHandlerException(ex);
            }
        }
        return collOfCertificatePoliciesFound;        
    }
    
    @Override
    public List<CertificatePurpose> getCertificatePurposes(CollOfCertificatePurposes collOfCertificatePurposes)
    throws X509CertificateHandlerException {     
        List<CertificatePurpose> collOfCertificatePoliciesFound = new ArrayList<CertificatePurpose>();
        
        // A certificate without the extended key usage extension gives an empty list.
        ExtendedKeyUsageExtension extendedKeyUsageExtension = x509CertImpl.getExtendedKeyUsageExtension();
        if (extendedKeyUsageExtension == null)
            return collOfCertificatePoliciesFound;
        
        try {
            // getExtendedKeyUsage returns the OIDs as dotted strings in certificate order.
            List<String> listOfPurposes = x509CertImpl.getExtendedKeyUsage();
            for (String oid : listOfPurposes)
            {
                CertificatePurpose certificatePurpose = new CertificatePurpose(oid);
                // A null argument switches to the default table. The parameter is reassigned on
                // the first pass and reused for later OIDs.
                if (collOfCertificatePurposes == null)
                    collOfCertificatePurposes = x509CertificatePurposes;
                
                CertificatePurpose certPurposeFound = collOfCertificatePurposes.findByOid(oid);
                if (certPurposeFound != null)
                    certificatePurpose.copy(certPurposeFound);
                collOfCertificatePoliciesFound.add(certificatePurpose);
            }
            return collOfCertificatePoliciesFound;
        } catch (CertificateParsingException ex) {
            Logger.getLogger(X509CertificateHandlerSun.class.getName()).log(Level.FATAL, null, ex);                       
            throw new X509CertificateHandlerException(ex);
        }
    }
       
    @Override
    public List<URL> getCRLDistributionPointsURL() throws X509CertificateHandlerException {
        
        List<URL> listOfCRLDistPoints = new ArrayList<URL>();

        // Collects URIs from the distribution points' full names; a certificate without the
        // extension gives an empty list.
        CRLDistributionPointsExtension crlDistributionPointExtension = x509CertImpl.getCRLDistributionPointsExtension();
        if (crlDistributionPointExtension == null)
            return listOfCRLDistPoints;

        Enumeration<String> enumOfElements = crlDistributionPointExtension.getElements();
        while (enumOfElements.hasMoreElements()) {
            String element = enumOfElements.nextElement();
            try {
                Object obj = crlDistributionPointExtension.get(element);
                if (obj != null && obj instanceof ArrayList) {                    
                    List list = (List) obj;
                    Iterator it = list.iterator();

                    while (it.hasNext()) {
                        DistributionPoint distPoint = (DistributionPoint) it.next();
                        GeneralNames genNames = distPoint.getFullName();
                        Iterator<GeneralName> itGenName = genNames.iterator();

                        while (itGenName.hasNext()) {
                            GeneralName genName = itGenName.next();
                            GeneralNameInterface genNameInt = genName.getName();

                            int type = genNameInt.getType();
                            // Directory names and other GeneralName kinds are skipped, and the
                            // URLs keep the order in which they appear in the extension.
                            if (type == GeneralNameInterface.NAME_URI) {
                                URIName uriInfo = (URIName) genNameInt;
                                // toURL throws MalformedURLException, an IOException, when no URL
                                // handler exists for the scheme. The catch below converts it and
                                // drops the URLs collected so far.
                                listOfCRLDistPoints.add(uriInfo.getURI().toURL());
                            }
                        }
                    }
                }
            } catch (IOException ex) {
                Logger.getLogger(X509CertificateHandlerSun.class.getName()).log(Level.FATAL, null, ex);                       
                throw new X509CertificateHandlerException(ex);
            }
        }
        return listOfCRLDistPoints;
    }
    
    @Override
    public List<URL> getAuthorityInformationAccess() throws X509CertificateHandlerException {
        
        List<URL> listOfOCSPURIs = new ArrayList<URL>();
        AuthorityInfoAccessExtension authorityInfoAccessExtension = x509CertImpl.getAuthorityInfoAccessExtension();
        if (authorityInfoAccessExtension == null)
            return listOfOCSPURIs;
        
        // Keeps only access descriptions whose method is the OCSP OID, so CA-issuer locations are
        // skipped, as is any OCSP location that is not a URI.
        List<AccessDescription> listOfAccessDescription = authorityInfoAccessExtension.getAccessDescriptions();
        if (listOfAccessDescription != null) {
            for (AccessDescription accessDescription : listOfAccessDescription) {
                
                try {
                    String oid = accessDescription.getAccessMethod().toString();
                    CSASN1id_ad_ocsp oidOCSP = new CSASN1id_ad_ocsp();
                    if (oidOCSP.compare(oid)) {
                        GeneralName genName = accessDescription.getAccessLocation();
                        GeneralNameInterface genNameInt = genName.getName();

                        int type = genNameInt.getType();
                        if (type == GeneralNameInterface.NAME_URI) {
                            URIName uriInfo = (URIName) genNameInt;
                            listOfOCSPURIs.add(uriInfo.getURI().toURL());
                        }
                    }
                } catch (IOException ex) {
                    Logger.getLogger(X509CertificateHandlerSun.class.getName()).log(Level.FATAL, null, ex);                       
                    throw new X509CertificateHandlerException(ex);
                }
            }
        }
        return listOfOCSPURIs;
    }
    
    @Override
    public byte[] getAuthorityKeyIdentifierKeyId() throws X509CertificateHandlerException {
        
        try {
            // Unlike the AuthorityKeyIdentifier branch of extractValue, this returns only the raw
            // key identifier bytes. It returns null when the extension is absent or carries no key
            // identifier.
            AuthorityKeyIdentifierExtension authKeyIdentifier = x509CertImpl.getAuthorityKeyIdentifierExtension();
            if (authKeyIdentifier == null)
                return null;
            
            /**
             * Get the key identifier field out of this extension. 
             */            
            Object objKeyId = authKeyIdentifier.get(AuthorityKeyIdentifierExtension.KEY_ID);
            // instanceof is false for null, so a missing KEY_ID field returns null instead of
            // failing.
            if (!(objKeyId instanceof KeyIdentifier))
                return null;
            KeyIdentifier keyId = (KeyIdentifier)objKeyId;
            return keyId.getIdentifier();
            
        } catch (IOException ex) {
            Logger.getLogger(X509CertificateHandlerSun.class.getName()).log(Level.FATAL, null, ex);                       
            throw new X509CertificateHandlerException(ex);
        }
    }
    @Override
    public boolean isSelfSigned() 
    throws X509CertificateHandlerException {
        try {
            // Delegates to X509CertificateUtil; an unavailable signature algorithm surfaces as
            // X509CertificateHandlerException.
            return X509CertificateUtil.isSelfSigned(x509CertImpl);
        } catch (NoSuchAlgorithmException ex) {
            Logger.getLogger(X509CertificateHandlerSun.class.getName()).log(Level.FATAL, null, ex);                       
            throw new X509CertificateHandlerException(ex);            
        }
    }
    
    @Override
    public int getKeySize() {

        // Gets the public key from the certificate  
        PublicKey publicKey = x509CertImpl.getPublicKey();  
          
        // Gets the modulus from the key  
        // This is the cryptographic strength of the key  
        publicKey.getAlgorithm();
        // Works only for RSA keys, since another key type makes this cast throw
        // ClassCastException. A 2048-bit modulus returns 2048.
        RSAPublicKey rsaPubKey = (RSAPublicKey) publicKey;
        return rsaPubKey.getModulus().bitLength();
    }
        
    @Override
    public String getSerialNumber() {
        try {
            // Gives the same hex text as extractValue's SerialNumber branch. A failure is logged
            // and turned into an empty string instead of an exception.
            return extractValue(EnumCertificateFields.SerialNumber.name());
        } catch (X509CertificateHandlerException ex) {
            Logger.getLogger(X509CertificateHandlerSun.class.getName()).log(Level.FATAL, null, ex);                       
            return "";
        }
    }
    
    @Override
    public List<Pair<String, String>> getSubjectAlternativeNames() 
    throws X509CertificateHandlerException {
        // The name pairs come straight from X509CertificateUtil for the stored certificate.
        return X509CertificateUtil.getSubjectAlternativeNames(x509CertImpl);
    }

    @Override
    public PublicKey getPublicKey() {
        return x509CertImpl.getPublicKey();
    }

    @Override
    public boolean isCA() {
        // getBasicConstraints returns -1 for a non-CA certificate, the path length limit for a CA,
        // and Integer.MAX_VALUE for a CA with no limit. Any value from 0 up counts as a CA, so a
        // CA with limit 0 is still one.
        int pathLength = x509CertImpl.getBasicConstraints();
        if (pathLength < 0)
            return false;
        return true;
    }

    @Override
    public int getCaPathLength() {
        // Returns the raw basic-constraints value, where -1 means not a CA and Integer.MAX_VALUE
        // means no limit.
        return x509CertImpl.getBasicConstraints();
    }
    
    @Override
    public String getSigAlgName() {
        // Name and OID of the certificate's signature algorithm, read from the stored certificate.
        return x509CertImpl.getSigAlgName();
    }

    @Override
    public String getSigAlgOID() {
        return x509CertImpl.getSigAlgOID();
    }

    @Override
    public byte[] getSubjectKeyIdentifier()
    throws X509CertificateHandlerException {
        // The identifier comes from X509CertificateUtil for the stored certificate.
        return X509CertificateUtil.getSubjectKeyIdentifier(x509CertImpl);
    }

}
