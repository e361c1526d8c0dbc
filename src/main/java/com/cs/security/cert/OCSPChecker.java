package com.cs.security.cert;

import com.cs.security.ocsp.OCSP;
import com.cs.security.ocsp.OCSPException;
import com.cs.security.ocsp.OCSPResponseValidator;
import com.cs.security.x509.X509CertificateHandlerException;
import com.cs.security.x509.X509CertificateHandlerSun;
import com.cs.util.error.GenericErrorList;
import com.cs.util.error.IErrorList;
import com.cs.util.io.Buffer;

import java.security.KeyStore;
import java.security.cert.CertPathValidatorException;
import java.security.cert.Certificate;
import java.security.cert.PKIXCertPathChecker;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * An <code>OCSPChecker</code> checks the revocation status of a
 * <code>Certificate</code> using the Online Certificate Status Protocol
 * (OCSP), querying the responders listed in the certificate's
 * Authority Information Access extension.
 * <p>
 * OCSP responses are validated against the trusted certificates of the
 * <code>KeyStore</code> given at construction. Errors while building the
 * request, contacting the responder or validating its response are logged
 * and the next responder is tried; when none answers, the check ends
 * without throwing (revocation may also come from CRLs, or be off, for the
 * same path). A <code>CertPathValidatorException</code>
 * is thrown if the certificate cannot be parsed or the response is rejected
 * by validation.
 *
 */
public class OCSPChecker extends PKIXCertPathChecker
{
  private static Set supportedExtensions = Collections.singleton("1.3.6.1.5.5.7.1.1");
  private boolean fwd = false;
  protected KeyStore mostTrusted = null;

  public OCSPChecker( KeyStore in_most_trusted )
  {
    mostTrusted = in_most_trusted;
  }

  public void init( boolean forward ) throws CertPathValidatorException
  {
    fwd = forward;
  }

  public boolean isForwardCheckingSupported( )
  {
    return true;
  }

  public Set<String> getSupportedExtensions( )
  {
    return supportedExtensions;
  }

  public void check( Certificate cert, Collection<String> unresolvedCritExts ) throws CertPathValidatorException
  {
    X509Certificate x509 = (X509Certificate) cert;

    // only certificates carrying an Authority Information Access extension are checked
    byte[] ext = x509.getExtensionValue("1.3.6.1.5.5.7.1.1");
    if (ext != null)
    {
      try
      {
        X509CertificateHandlerSun x509Handler = new X509CertificateHandlerSun(x509);

        // if we are processing a CA or self-signed certificate skip the check
        if (!x509Handler.isCA() && !x509Handler.isSelfSigned())
        {
          List<java.net.URL> listOfURLs = x509Handler.getAuthorityInformationAccess();
          if (listOfURLs != null && listOfURLs.size() > 0)
          {
            // For each OCSP Responder URL do check
            for (java.net.URL url : listOfURLs)
            {
              // Make OCSP request
              OCSP ocsp = new OCSP();
              Buffer derOcspRequest = null;
              try
              {
                String mdAlgOid = "SHA1";
                derOcspRequest = ocsp.encodeRequest(x509, mdAlgOid);
              } catch (OCSPException ex)
              {
                Logger.getLogger(OCSPChecker.class.getName()).log(Level.FATAL, null, ex);
                continue;
              }

              try
              {
                // Perform the http request and get response
                OCSPRetriever ocspRetriever = new OCSPRetriever();
                ocspRetriever.retrieve(url, derOcspRequest, ocsp);
              } catch (OCSPRetrieverException ex)
              {
                Logger.getLogger(OCSPChecker.class.getName()).log(Level.FATAL, null, ex);
                continue;
              }
              // Validate OCSP response
              IErrorList errorList = new GenericErrorList();
              try
              {
                OCSPResponseValidator ocspResponseValidator = new OCSPResponseValidator(mostTrusted);
                if (!ocspResponseValidator.validate(ocsp.getOcspRequest(), ocsp.getOcspResponse(), errorList))
                {
                  Logger.getLogger(OCSPChecker.class.getName()).log(Level.ERROR, errorList.getErrorsAsString());
                  throw new CertPathValidatorException("OCSP response validation failed: " + errorList.getErrorsAsString());
                }
              } catch (OCSPException ex)
              {
                Logger.getLogger(OCSPChecker.class.getName()).log(Level.FATAL, null, ex);
                continue;
              }
            }
          }
        }
      } catch (X509CertificateHandlerException ex)
      {
        Logger.getLogger(OCSPChecker.class.getName()).log(Level.FATAL, null, ex);
        throw new CertPathValidatorException("Error while parsing the Certificate", ex);
      }
      unresolvedCritExts.remove("1.3.6.1.5.5.7.1.1");
    }
    return;
  }
}
