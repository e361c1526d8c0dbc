/*
 * Signs a message digest supplied by the caller with a certificate chosen by thumbprint, producing
 * an encoded CMS signature without the content itself. The constructor stores the inputs. run
 * loads the certificate repository named by repos and walks its aliases to find the certificate
 * whose hex thumbprint matches. It then fetches that alias's private key and chain and hands
 * everything to DigitalSignature.sign. Callers construct the action and call run, directly or
 * through AccessController.doPrivileged since it is a PrivilegedAction, then read getSignedDataB64
 * after a true result or getErrors after false.
 */
package br.com.zenrovan.cd.applet.signer.sign;

import com.cs.sdk.mng.CertificateReposMng;
import com.cs.sdk.mng.CertificateReposMngException;
import com.cs.sdk.security.DigitalSignature;
import com.cs.sdk.security.DigitalSignatureException;
import com.cs.sdk.security.entity.CMSInfo;
import com.cs.sdk.security.policy.AuthenticationPolicyDCInfo;
import com.cs.security.repository.CertificateReposHandler;
import com.cs.security.repository.CertificateReposHandlerException;
import com.cs.security.repository.CertificateReposPKCS11Handler;
import com.cs.security.repository.EnumCertificateReposHandlerType;
import com.cs.security.repository.ICertificateReposHandler;
import com.cs.security.x509.IX509CertificateHandler;
import com.cs.security.x509.X509CertificateHandlerException;
import com.cs.security.x509.X509CertificateHandlerSun;
import com.cs.security.x509.X509CertificateUtil;
import com.cs.util.encode.Hex;
import com.cs.util.encode.HexException;
import com.cs.util.encode.PEM;
import com.cs.util.encode.PEMException;
import com.cs.util.encode.PEMTypes;
import com.cs.util.error.GenericErrorList;
import com.cs.util.error.IErrorList;
import com.cs.util.io.Buffer;

import java.security.KeyStoreException;
import java.security.PrivateKey;
import java.security.PrivilegedAction;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class DigitalSignDetachedWithMDAction implements PrivilegedAction<Object> {


    /**
     * Repository selector, matched ignoring case; null or empty falls back to the mscapi handler,
     * and any other unrecognised value makes run fail with an error message.
     */
    protected String repos = "";
    /**
     * Hex thumbprint to look for, compared ignoring case, so a caller value "0a1b" matches an
     * encoded "0A1B".
     */
    protected String certificateThumbprint = "";
    /**
     * Digest string passed straight to the signer in place of content; it is not checked or
     * decoded here.
     */
    protected String messageDigest = "";
    protected String signedDataB64 = "";
    /**
     * Optional digest algorithm name; when null or empty the DigitalSignature default is left in
     * place.
     */
    protected String messageDigestAlg = "";
    /**
     * Message from the last failure path; run never clears it, so a successful run leaves any
     * earlier text in place.
     */
    protected String errors = "";
    /**
     * Alias of the matched certificate, filled during the lookup and reused afterwards to fetch
     * the private key and chain from the same handler.
     */
    protected String aliasCert = "";

    public DigitalSignDetachedWithMDAction (String messageDigest, String certificateThumbprint, String messageDigestAlg, String repos) {
        this.messageDigest = messageDigest;
        this.certificateThumbprint = certificateThumbprint;
        this.messageDigestAlg = messageDigestAlg;
        this.repos = repos;
    }


    /**
     * Returns Boolean true only when a signature was produced and stored in signedDataB64; each
     * failure sets errors and returns false instead of throwing the checked exceptions it catches.
     */
    public Object run () {

        IErrorList errorList = new GenericErrorList ();
        Certificate certificate = null;
        ICertificateReposHandler certificateHandler = null;

        try {

            System.out.println ("searching the certificate in the repos...");
            CertificateReposMng certificateReposMng = CertificateReposMng.getInstance ();

            // Each branch loads the manager with a handler type and then loads all certificates,
            // so the handler is ready before the alias search below.
            if (repos == null || repos.isEmpty ()) {

                // by default use mscapi
                certificateReposMng.load (EnumCertificateReposHandlerType.mscapi);
                certificateHandler = certificateReposMng.getCertificateReposHandler ();
                certificateHandler.loadAllCerts ();

            } else if (repos != null && repos.equalsIgnoreCase ("Microsoft")) {

                certificateReposMng.load (EnumCertificateReposHandlerType.mscapi);
                certificateHandler = certificateReposMng.getCertificateReposHandler ();
                certificateHandler.loadAllCerts ();

            } else if (repos != null && repos.equalsIgnoreCase ("Mozilla")) {

                certificateReposMng.load (EnumCertificateReposHandlerType.mozilla);
                certificateHandler = certificateReposMng.getCertificateReposHandler ();
                certificateHandler.loadAllCerts ();

            } else if (repos != null && repos.equalsIgnoreCase ("PKCS11")) {

                certificateReposMng.load (EnumCertificateReposHandlerType.pkcs11);
                certificateHandler = certificateReposMng.getCertificateReposHandler ();
                ((CertificateReposPKCS11Handler) certificateHandler).loadAllCerts ();

            } else {
                // unknown certificate repository
                errors = "Unknown certificate repository: " + repos;
                // Returns before any handler is used, so the lookup below always works on a loaded
                // handler.
                return false;
            }

            boolean found = false;
            Collection certs = null;
            Enumeration<String> alias = null;

            // The mscapi handler opened by an explicit repos name is queried through the concrete
            // class with the true flag; the null or empty default path uses the interface calls,
            // like the other repositories.
            if (repos != null && repos.equalsIgnoreCase ("Microsoft")) {
                certs = ((CertificateReposHandler) certificateHandler).getMyCertificates (true);
                alias = ((CertificateReposHandler) certificateHandler).getMyCertificatesAlias ();
            } else {
                certs = certificateHandler.getMyCertificates ();
                alias = certificateHandler.getMyCertificatesAlias ();
            }

            aliasCert = "";
            while (alias.hasMoreElements ()) {
                String aliasTemp = alias.nextElement ();
                // Each alias is resolved through the handler's key store, cast to the concrete
                // handler class for every repository type, and its thumbprint is hex-encoded for
                // comparison.
                Certificate cert = ((CertificateReposHandler) certificateHandler).getKeyStoreForMy ().getCertificate (aliasTemp);
                byte[] certThumb = X509CertificateUtil.getThumbprint (cert);
                String certThumbInHex = Hex.encode (certThumb);

                if (certificateThumbprint.equalsIgnoreCase (certThumbInHex)) {
                    System.out.println ("certificate found: " + certThumbInHex + " - alias = " + aliasTemp);
                    found = true;
                    certificate = cert;
                    aliasCert = aliasTemp;
                    // First match wins; later aliases with the same thumbprint are never examined.
                    break;
                }
            }
            if (!found) {
                // certificate is not found (error)
                errors = "Certificate not found: " + certificateThumbprint;
                return false;
            }


        } catch (KeyStoreException ex) {
            Logger.getLogger (DigitalSignAction.class.getName ()).log (Level.FATAL, null, ex);
            errors = ex.getLocalizedMessage ();
            return false;
        } catch (HexException ex) {
            Logger.getLogger (DigitalSignDetachedWithMDAction.class.getName ()).log (Level.FATAL, null, ex);
            errors = ex.getLocalizedMessage ();
            return false;
        } catch (X509CertificateHandlerException ex) {
            Logger.getLogger (DigitalSignDetachedWithMDAction.class.getName ()).log (Level.FATAL, null, ex);
            errors = ex.getLocalizedMessage ();
            return false;
        } catch (CertificateReposHandlerException ex) {
            Logger.getLogger (DigitalSignDetachedWithMDAction.class.getName ()).log (Level.FATAL, null, ex);
            errors = ex.getLocalizedMessage ();
            return false;
        } catch (CertificateReposMngException ex) {
            Logger.getLogger (DigitalSignDetachedWithMDAction.class.getName ()).log (Level.FATAL, null, ex);
            errors = ex.getLocalizedMessage ();
            return false;
        }

        try {


            AuthenticationPolicyDCInfo authenticationPolicyDCInfo = new AuthenticationPolicyDCInfo ();
            // CRL checking is switched off in the policy handed to the signer.
            authenticationPolicyDCInfo.setValidateAgainstCRL (false);

            //create a digital signature
            DigitalSignature ds = new DigitalSignature (authenticationPolicyDCInfo, null);
            
            if(messageDigestAlg != null && !messageDigestAlg.isEmpty ()){
                ds.setMessageDigestAlg (messageDigestAlg);
            }

            IX509CertificateHandler x509Handler = new X509CertificateHandlerSun ();
            // The certificate is re-parsed from its encoding so the signer receives the handler's
            // X509 form and its subject CN can be printed.
            x509Handler.loadFromEncoded (certificate.getEncoded ());

            System.out.println ("certificate used: " + x509Handler.getSubjectDN ().getCn ());

            CMSInfo cmsInfo = new CMSInfo ();

            PrivateKey privateKey = null;
            Collection certificateChain = null;

            try {

                System.out.println ("applet certificate chain alias = " + aliasCert);
                // Key and chain are taken by the alias found above, with an empty password; any
                // exception here, checked or not, ends run with false.
                privateKey = certificateHandler.getPrivateKey (aliasCert, "".toCharArray ());
                certificateChain = certificateHandler.getCertificateChain (aliasCert);

            } catch (Exception ex) {

                Logger.getLogger (DigitalSignAction.class.getName ()).log (Level.FATAL, null, ex);
                errors = ex.getLocalizedMessage ();
                return false;

            }

             // Unlike the file-based action, the first argument, which carries file content there,
             // is null; the digest string, the repository handler, the private key and the chain
             // are supplied instead.
             Buffer results = ds.sign (null, new Date (), x509Handler.getX509Certificate (), null, false, null,
             "", null, null, messageDigest, false, certificateHandler, privateKey, null, certificateChain, errorList);

            // A null result means the signer recorded its problems in errorList, and those become
            // the errors text.
            if (results == null) {
                // obtaining the errors
                errors = errorList.getErrorsAsString ();

                System.out.println (errors);

                return false;
            }

            PEM pem = new PEM ();
            // Only this success path writes signedDataB64, so after a failure the field keeps its
            // previous value, initially empty.
            this.signedDataB64 = pem.encodeToPEM (results, PEMTypes.none);

            return true;

        } catch (CertificateEncodingException ex) {

            Logger.getLogger (DigitalSignDetachedWithMDAction.class.getName ()).log (Level.FATAL, null, ex);
            errors = ex.getLocalizedMessage ();

        } catch (PEMException ex) {

            Logger.getLogger (DigitalSignDetachedWithMDAction.class.getName ()).log (Level.FATAL, null, ex);
            errors = ex.getLocalizedMessage ();

        } catch (DigitalSignatureException ex) {

            Logger.getLogger (DigitalSignDetachedWithMDAction.class.getName ()).log (Level.FATAL, null, ex);
            errors = ex.getLocalizedMessage ();

        } catch (X509CertificateHandlerException ex) {

            Logger.getLogger (DigitalSignDetachedWithMDAction.class.getName ()).log (Level.FATAL, null, ex);
            errors = ex.getLocalizedMessage ();

        }
        
        // Reached only after one of the catches above, each of which has already set errors.
        return false;

    }



    public String getErrors () {
        return errors;
    }



    public String getSignedDataB64 () {
        return signedDataB64;
    }

}
