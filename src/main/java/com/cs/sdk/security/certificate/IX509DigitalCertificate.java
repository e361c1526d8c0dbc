package com.cs.sdk.security.certificate;

import com.cs.security.cert.collections.CollOfCertificatePolicies;
import com.cs.security.cert.collections.CollOfCertificatePurposes;
import com.cs.security.cert.entity.CertificatePurpose;
import com.cs.security.cert.entity.CertificateType;
import com.cs.util.error.IErrorList;
import com.cs.util.map.Pair;

import java.net.URL;
import java.security.PublicKey;
import java.security.cert.CertPath;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.List;

/**
 * Only the X509 model extends the IDigitalCertificate marker. Date-format parameters take patterns
 * in the java.text.SimpleDateFormat style. For example, "yyyyMMdd" yields eight digits with no
 * separators, which sort in date order as plain strings.
 */
public interface IX509DigitalCertificate extends IDigitalCertificate{
    
/**
 * Returns the X509Certificate Class
 * 
 * @return the X509Certificate
 */
public X509Certificate getX509Certificate();
/**
 * Returns the certificate serial number
 * 
 * @return a String containing the Certificate Serial Number
 */
public String getSerialNumber();

/**
 * Returns the RFC2253 SubjectDN
 * 
 * @return a String representing the SubjectDN
 */
public String getSubjectDN();

/**
 * Returns the RFC2253 IssuerDN
 * 
 * @return a String representing the IssuerDN
 */
public String getIssuerDN();

/**
 * With the @in_dateFormat parameter you can get the certificate NotBefore date
 * formated.
 * <p>
 * Common formats are: "dd/MM/yyyy", "dd.MM.yyyy", "ddMMyyyy", "dd-MM-yyyy",
 * "yyyyMMdd", etc
 * 
 * @param in_dateFormat
 * @return the NotBefore date formated
 */
public String getNotBefore( String in_dateFormat );


/**
 * Returns the NotBefore date
 * @return the NotBefore date
 */
public Date getNotBefore();

/**
 * 
 * With the @in_dateFormat parameter you can get the certificate NotAfter date
 * formated.
 * <p>
 * Common formats are: "dd/MM/yyyy", "dd.MM.yyyy", "ddMMyyyy", "dd-MM-yyyy",
 * "yyyyMMdd", etc
 * 
 * @param in_dateFormat
 * @return the NotAfter date formated
 */
public String getNotAfter( String in_dateFormat );

/**
 * Unformatted NotAfter; getNotAfter(String) renders this date with a pattern. NotBefore and
 * NotAfter bound the validity window that isValid checks against.
 */
public Date getNotAfter();

/**
 * Public key from the certificate; getKeySize reports the size of the key used for signature.
 */
public PublicKey getPublicKey();

/**
 * Certification path. The isValid methods document that chain building needs the CA certificates
 * in the jssecacerts repository.
 */
public CertPath getCertPath();

/**
 * The path encoded as PKCS#7 bytes. CertificateEncodingException is the checked JCA exception for
 * a failed encoding, so callers must handle it.
 */
public byte[] getCertPathInPKCS7() throws CertificateEncodingException;

/**
 * Declares DigitalCertificateException, so a failure to decide is reported apart from a plain
 * false.
 */
public boolean isSelfSigned() throws DigitalCertificateException;

/**
 * Returns the Certificate Key Size used for signature
 * 
 * @return a int with the Key Size used for signature
 */
public int getKeySize();

/**
 * Checks if the Certificate is valid. It uses three different process to
 * validate the Certificate:
 * <p>
 * - Checks if it is expired on the current date; 
 * <br>
 * - Trys to build the Certificate Chain (CACerts must be in jssecacerts
 * repository); 
 * <br>
 * - Checks, using OCSP and CRL, if it was revoked;
 * 
 * @param out_errorList
 * @return true if the Certificate is valid
 * @throws DigitalCertificateException
 */
public boolean isValid( IErrorList out_errorList ) throws DigitalCertificateException;

/**
 * Checks if the Certificate is valid at the date specified by
 * <code>in_date</code>. It uses three different process to validate the
 * Certificate:
 * <p>
 * - Checks if it is expired on the specified date; 
 * <br>
 * - Trys to build the Certificate Chain (CACerts must be in jssecacerts
 * repository); 
 * <br>
 * - Checks, using OCSP and CRL, if it was revoked;
 * 
 * @param in_date
 * @param out_errorList
 * @return true if the Certificate is valid at the date specified by
 *         <code>in_date</code>
 * @throws DigitalCertificateException
 */
public boolean isValid( Date in_date, IErrorList out_errorList ) throws DigitalCertificateException;

/**
 * Checks the Certificate validity period against the given date.
 * 
 * @param in_date
 * @param out_errorList
 * @return the result of the validity check
 */
public boolean checkValidity( Date in_date, IErrorList out_errorList );

/**
 * Returns the Certificate Type in this format
 * <code>com.cs.security.cert.entity.CertificateType</code>
 * 
 * @param in_certificatePoliciesCorrespondence
 *          the Collection containing the in_certificatePoliciesCorrespondence
 * 
 * @return the Certificate Type in this format
 *         <code>com.cs.security.cert.entity.CertificateType</code>
 * @throws DigitalCertificateException
 */
public List<CertificateType> getCertificateType( CollOfCertificatePolicies in_certificatePoliciesCorrespondence ) throws DigitalCertificateException;

/**
 * Returns the Certificate Policies Fields in this format
 * <code>com.cs.security.cert.collections.CollOfCertificatePolicies</code>
 * 
 * @param in_certificatePoliciesCorrespondence
 *          the Collection containing the in_certificatePoliciesCorrespondence
 * 
 * @return the Certificate Policies Fields in this format
 *         <code>com.cs.security.cert.collections.CollOfCertificatePolicies</code>
 * @throws DigitalCertificateException
 */
public CollOfCertificatePolicies getCertificatePolicies( CollOfCertificatePolicies in_certificatePoliciesCorrespondence ) throws DigitalCertificateException;

/**
 * Returns the Certificate Purpose in this format
 * <code>java.util<CertificatePurpose></code>
 * 
 * @param in_purposes
 *          the Collection containing the purposes
 * @return the Certificate Purpose in this format
 *         <code>java.util<CertificatePurpose></code>
 * @throws DigitalCertificateException
 */
public List<CertificatePurpose> getCertificatePurposes( CollOfCertificatePurposes in_purposes ) throws DigitalCertificateException;

/**
 * Returns the CRL Distribuition Points found in the certificate
 * 
 * @return List<URL> containing the URLs found
 * @throws DigitalCertificateException
 */
public List<URL> getCRLDistributionPointsURL() throws DigitalCertificateException;

/**
 * Returns the SubjectAlternativeNames Fields.
 * <p>
 * Each position contains a Pair<String, String> where the first String
 * represents the OID key and the second one represents the value. Using
 * <code>com.cs.util.map.Pair</code>
 * 
 * @return the SubjectAlternativeNames representation List<Pair<String,
 *         String>>
 * @throws DigitalCertificateException
 */
public List<Pair<String, String>> getSubjectAlternativeNames() throws DigitalCertificateException;

/**
 * Checks if the Certificate is a CA one or not.
 * 
 * @return true if the Certificate is a CA one
 */
public boolean isCA();

/**
 * When an X509 Certificate is a CA one, the getCaPathLength() method returns
 * the max-path-length attribute value
 * 
 * @return a int with the max-path-length attribute value or there is no CA
 *         path length set
 *         <code>org.bouncycastle.asn1.x509.X509Extension.basicConstraints<code>
 */
public int getCaPathLength();

/**
 * Returns the Signature Algorithm Name from the certificate. Example:
 * SHA1WITHRSA
 * 
 * @return String containing the Signature Algorithm Name
 */
public String getSigAlgName();

/**
 * Returns the Signature Algorithm OID from the certificate.
 * 
 * @return String containing the ASN.1 OID for the signature algorithm. For
 *         example, "1.3.14.3.2.29".
 */
public String getSigAlgOID();
}
