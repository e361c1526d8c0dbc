/*
 * Takes a PEM-encoded PKCS#7 certificate bundle, finds its end certificate, and imports that
 * certificate into a Mozilla/NSS store chosen by provider name. The provider string uses the forms
 * built by RetrieveJSSProvidersAction: the literal internal module name, or module and token
 * joined by " - ". run returns the end certificate as PEM text and also keeps it in cert for
 * getCert. Failures from the PEM, certificate and repository code become MozillaException with
 * type 10.
 */
package br.com.zenrovan.cd.applet.enroll.jss;

import br.com.zenrovan.cd.applet.enroll.password.callback.GUIPasswordCallbackForMozilla;

import com.cs.security.repository.CertificateReposHandlerException;
import com.cs.security.repository.CertificateReposMozillaPKCS11Handler;
import com.cs.security.x509.X509CertificateHandlerException;
import com.cs.security.x509.X509CertificateHandlerSun;
import com.cs.security.x509.X509CertificateUtil;
import com.cs.util.encode.PEM;
import com.cs.util.encode.PEMException;
import com.cs.util.encode.PEMTypes;
import com.cs.util.error.GenericErrorList;
import com.cs.util.error.IErrorList;
import com.cs.util.io.Buffer;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.security.PrivilegedAction;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Collection;

import org.apache.log4j.Logger;

public class AcceptPkcs7ForMJSSAction implements PrivilegedAction<Object> {

    protected String p7b = "";
    protected String cspProviderName = "";
    protected String cert = "";
    private Logger log = Logger.getLogger(AcceptPkcs7ForMJSSAction.class);

    public AcceptPkcs7ForMJSSAction(String p7b, String cspProvderName) {
        this.p7b = p7b;
        this.cspProviderName = cspProvderName;
    }

    public Object run() {
        try {
            PEM pems = new PEM();
            // The decoded bytes must be a PKCS#7 bundle. The unchecked cast below treats every
            // certificate loaded from it as X.509.
            Buffer decoded = pems.decodeToBin(p7b);
            ByteArrayInputStream bais = new ByteArrayInputStream(decoded.get());
            IErrorList errorList = new GenericErrorList();
            BufferedInputStream bis = new BufferedInputStream(bais);
            Collection<X509Certificate> collOfCerts = (Collection<X509Certificate>) X509CertificateHandlerSun.loadP7B(bis, errorList);
            // The single end certificate is picked out of the chain. The issuing certificates in
            // the bundle are not imported.
            Certificate x509 = X509CertificateUtil.findEndCertificateInChain(collOfCerts);
            // cert is set before the import, so getCert returns this PEM text even when the import
            // later throws.
            cert = pems.encodeToPEM(x509.getEncoded(), PEMTypes.none);
            log.info("Installing certificate");
            CertificateReposMozillaPKCS11Handler crmh = new CertificateReposMozillaPKCS11Handler();
            crmh.setPasswordCallback(new GUIPasswordCallbackForMozilla());
            // A name that neither equals the internal module name nor contains " - " selects no
            // store before the import.
            if (cspProviderName.equals("Mozilla Internal Module")) {
                crmh.setCryptoManagerForInternalStore();
            } else if (cspProviderName.contains(" - ")) {
                // provider names have the form "<module> - <token>"
                String moduleName = cspProviderName.substring(0, cspProviderName.indexOf(" - "));
                // Example: "mod - tok" splits at the first " - " into "mod" and "tok". The +3
                // skips the separator itself, so a token name can still contain " - ".
                String tokenName = cspProviderName.substring(cspProviderName.indexOf(" - ") + 3);
                crmh.setCryptoManagerForExternalStore(moduleName, tokenName);
            }
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            // The certificate is parsed again through the standard X.509 CertificateFactory, so
            // the import receives a java.security X509Certificate. Its subject DN string is passed
            // as the second argument.
            X509Certificate certX509 = (X509Certificate) cf.generateCertificate(new BufferedInputStream(new ByteArrayInputStream(x509.getEncoded())));
            crmh.importUserCertificate(certX509, certX509.getSubjectDN().toString());
            log.info("Accept PKCS7 SUCCESS!");
            return cert;
        } catch (CertificateException ex) {
            throw new MozillaException(ex.getMessage(), 200, 10, ex);
        } catch (CertificateReposHandlerException ex) {
            throw new MozillaException(ex.getMessage(), ex.getErrorCode(), 10, ex);
        } catch (X509CertificateHandlerException ex) {
            throw new MozillaException(ex.getMessage(), ex.getErrorCode(), 10, ex);
        } catch (PEMException ex) {
            throw new MozillaException(ex.getMessage(), ex.getErrorCode(), 10, ex);
        }
    }

    public String getCert() {
        return cert;
    }

    public void setCert(String cert) {
        this.cert = cert;
    }

    public String getCspProvderName() {
        return cspProviderName;
    }

    public void setCspProvderName(String cspProvderName) {
        this.cspProviderName = cspProvderName;
    }

    public String getP7b() {
        return p7b;
    }

    public void setP7b(String p7b) {
        this.p7b = p7b;
    }
}
