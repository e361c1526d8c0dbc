/*
 * Signs the whole content of a named file with the certificate whose thumbprint the caller gives,
 * returning the CMS result in encoded form. run works in three stages, each in its own try block.
 * It loads the repository named by repos and finds the matching certificate, reads the file into a
 * Buffer, then calls DigitalSignature.sign with that content and certificate. Callers construct
 * the action and call run, which AccessController.doPrivileged can invoke since it is a
 * PrivilegedAction. They then read getSignedDataB64 after true or getErrors after false.
 */
package br.com.zenrovan.cd.applet.signer.sign;

import com.cs.sdk.mng.CertificateReposMng;
import com.cs.sdk.mng.CertificateReposMngException;
import com.cs.sdk.security.DigitalSignature;
import com.cs.sdk.security.DigitalSignatureException;
import com.cs.sdk.security.entity.CMSInfo;
import com.cs.sdk.security.policy.AuthenticationPolicyDCInfo;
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

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.PrivilegedAction;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class DigitalSignFromFileAction implements PrivilegedAction<Object> {


    /**
     * Repository name, matched ignoring case; null or empty selects the mscapi handler, and
     * unrecognised names end run with an error.
     */
    protected String repos = "";
    /**
     * Hex thumbprint compared, ignoring case, against each loaded certificate's encoded
     * thumbprint.
     */
    protected String certificateThumbprint = "";
    /**
     * Path opened with FileInputStream, so a relative path is resolved against the working
     * directory.
     */
    protected String fileName = "";
    protected String signedDataB64 = "";
    protected String messageDigestAlg = "";
    /**
     * Last failure message; run never clears it.
     */
    protected String errors = "";




    public DigitalSignFromFileAction (final String fileName, final String certificateThumbprint, final String messageDigestAlg, final String repos) {

        this.fileName = fileName;
        this.certificateThumbprint = certificateThumbprint;
        this.messageDigestAlg = messageDigestAlg;
        this.repos = repos;

    }




    /**
     * Returns Boolean true only after a signature is stored; every handled failure sets errors and
     * returns false.
     */
    public Object run () {

        IErrorList errorList = new GenericErrorList ();
        Certificate certificate = null;

        try {

            System.out.println ("searching the certificate in the repos...");
            // The handler is local to this block, so only the found certificate, not the handler,
            // reaches the signing stage.
            ICertificateReposHandler certificateHandler = null;
            CertificateReposMng certificateReposMng = CertificateReposMng.getInstance ();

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
                return false;
            }

            boolean found = false;
            // Unlike the detached-digest action, certificates are scanned directly rather than by
            // alias, since only the certificate itself is needed later.
            Collection<? extends Certificate> certs = certificateHandler.getMyCertificates ();
            Iterator iter = certs.iterator ();
            while (iter.hasNext ()) {

                Certificate cert = (Certificate) iter.next ();
                byte[] certThumb = X509CertificateUtil.getThumbprint (cert);
                String certThumbInHex = Hex.encode (certThumb);

                // The first certificate whose thumbprint matches wins; a caller value "0a1b"
                // matches an encoded "0A1B".
                if (certificateThumbprint.equalsIgnoreCase (certThumbInHex)) {
                    System.out.println ("certificate found: " + certThumbInHex);
                    found = true;
                    certificate = cert;
                    break;
                }
            }
            if (!found) {
                // certificate is not found (error)
                errors = "Certificate not found: " + certificateThumbprint;
                return false;
            }


        } catch (HexException ex) {
            Logger.getLogger (DigitalSignFromFileAction.class.getName ()).log (Level.FATAL, null, ex);
            errors = ex.getLocalizedMessage ();
            return false;
        } catch (X509CertificateHandlerException ex) {
            Logger.getLogger (DigitalSignFromFileAction.class.getName ()).log (Level.FATAL, null, ex);
            errors = ex.getLocalizedMessage ();
            return false;
        } catch (CertificateReposHandlerException ex) {
            Logger.getLogger (DigitalSignFromFileAction.class.getName ()).log (Level.FATAL, null, ex);
            errors = ex.getLocalizedMessage ();
            return false;
        } catch (CertificateReposMngException ex) {
            Logger.getLogger (DigitalSignFromFileAction.class.getName ()).log (Level.FATAL, null, ex);
            errors = ex.getLocalizedMessage ();
            return false;
        }

        // reading all file content to be signed
        Buffer data = null;
        FileInputStream fileIn = null;
        try {

            // reading file content
            fileIn = new java.io.FileInputStream (fileName);
            // available gives the number of bytes to allocate; a size of 0 is treated as an empty
            // file and ends run before any read.
            int size = fileIn.available ();

            if (size == 0) {
                System.out.println ("File not found");
                errors = "File is empty";
                return false;
            }

            System.out.println ("reading contents from file");

            byte[] buffer = new byte[size];
            int offset = 0;
            // read may return fewer bytes than asked, so the loop advances offset until size is
            // reached; for 1000 bytes read as 600 then 400, offset goes 0, 600, 1000. If the
            // stream ends early, the loop stops and the rest of the array stays zero.
            while (offset < size) {
                int read = fileIn.read (buffer, offset, size - offset);
                if (read < 0) {
                    break;
                }
                offset += read;
            }
            data = new Buffer (buffer);

        } catch (FileNotFoundException ex) {

            Logger.getLogger (DigitalSignFromFileAction.class.getName ()).log (Level.FATAL, null, ex);
            errors = ex.getLocalizedMessage ();
            return false;

        } catch (IOException ex) {

            Logger.getLogger (DigitalSignFromFileAction.class.getName ()).log (Level.FATAL, null, ex);
            errors = ex.getLocalizedMessage ();
            return false;

        } finally {

            // Closing happens on every exit from the read stage, including the early returns; a
            // failure to close is only logged as a warning.
            if (fileIn != null) {
                try {
                    fileIn.close ();
                } catch (IOException ex) {
                    Logger.getLogger (DigitalSignFromFileAction.class.getName ()).log (Level.WARN, null, ex);
                }
            }

        }

        try {

            System.out.println ("sign");

            AuthenticationPolicyDCInfo authenticationPolicyDCInfo = new AuthenticationPolicyDCInfo ();
            // CRL checking is switched off in this signature's policy.
            authenticationPolicyDCInfo.setValidateAgainstCRL (false);

            //create a digital signature
            DigitalSignature ds = new DigitalSignature (authenticationPolicyDCInfo, null);

            // Without an algorithm name the DigitalSignature default applies.
            if(messageDigestAlg != null && !messageDigestAlg.isEmpty ()){
                ds.setMessageDigestAlg (messageDigestAlg);
            }

            IX509CertificateHandler x509Handler = new X509CertificateHandlerSun ();
            // The certificate is re-parsed from its encoding so the signer gets the handler's X509
            // form and its subject CN can be printed.
            x509Handler.loadFromEncoded (certificate.getEncoded ());
            System.out.println ("certificate used: " + x509Handler.getSubjectDN ().getCn ());

            CMSInfo cmsInfo = new CMSInfo ();

            // This overload receives the file content, signing time, certificate and error list;
            // no private key or repository handler is passed here.
            Buffer results = ds.sign (data, new Date (), x509Handler.getX509Certificate (), errorList);

            // A null result means the signer put its problems in errorList, and those become the
            // errors text.
            if (results == null) {
                // obtaining the errors
                errors = errorList.getErrorsAsString ();
                System.out.println (errors);
                return false;
            }

            PEM pem = new PEM ();
            // Only this path writes signedDataB64, so after a failure the field keeps its earlier
            // value, initially empty.
            this.signedDataB64 = pem.encodeToPEM (results, PEMTypes.none);

            System.out.println ("signed ok");

            return true;

        } catch (CertificateEncodingException ex) {

            Logger.getLogger (DigitalSignFromFileAction.class.getName ()).log (Level.FATAL, null, ex);
            errors = ex.getLocalizedMessage ();

        } catch (PEMException ex) {

            Logger.getLogger (DigitalSignFromFileAction.class.getName ()).log (Level.FATAL, null, ex);
            errors = ex.getLocalizedMessage ();

        } catch (DigitalSignatureException ex) {

            Logger.getLogger (DigitalSignFromFileAction.class.getName ()).log (Level.FATAL, null, ex);
            errors = ex.getLocalizedMessage ();

        } catch (X509CertificateHandlerException ex) {

            Logger.getLogger (DigitalSignFromFileAction.class.getName ()).log (Level.FATAL, null, ex);
            errors = ex.getLocalizedMessage ();

        }
        // Reached only after one of the catches above has set errors.
        return false;
    }




    public String getErrors () {
        return errors;
    }



    public String getSignedDataB64 () {
        return signedDataB64;
    }

}
