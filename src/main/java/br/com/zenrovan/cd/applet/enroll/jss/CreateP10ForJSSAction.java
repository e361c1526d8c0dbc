/*
 * Generates an RSA key pair inside a Mozilla/NSS store through the Mozilla-JSS provider and builds
 * a signed PKCS#10 certificate request for a given DN. The store is chosen by privateKeyCSPName,
 * which takes the same two forms as the provider list: the internal module, or "module - token".
 * run assembles the request info from the subject and the public key and signs it with the
 * generated private key. It returns the request as PEM text wrapped at 64 characters and keeps the
 * request and the public key in fields for the getters. Every failure becomes MozillaException
 * with type 10.
 */
package br.com.zenrovan.cd.applet.enroll.jss;

import br.com.zenrovan.cd.applet.enroll.password.callback.GUIPasswordCallbackForMozilla;

import com.cs.security.entity.AlgorithmIdentifierImpl;
import com.cs.security.entity.CertificateRequestImpl;
import com.cs.security.entity.CertificationRequestInfoImpl;
import com.cs.security.entity.SubjectPublicKeyInfoImpl;
import com.cs.security.interfaces.AlgorithmIdentifier;
import com.cs.security.interfaces.CertificationRequestInfo;
import com.cs.security.interfaces.SubjectPublicKeyInfo;
import com.cs.security.pkcs10.PKCS10CSException;
import com.cs.security.pkcs10.PKCS10Engine;
import com.cs.security.pki.template.dto.CSRDto;
import com.cs.security.repository.CertificateReposHandlerException;
import com.cs.security.repository.CertificateReposMozillaPKCS11Handler;
import com.cs.security.x509.X500DNHandler;
import com.cs.util.encode.PEM;
import com.cs.util.encode.PEMException;
import com.cs.util.encode.PEMTypes;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivilegedAction;

import javax.security.auth.x500.X500Principal;

import org.apache.log4j.Logger;

public class CreateP10ForJSSAction implements PrivilegedAction<Object> {

    private String dn = "";
    private String sigAlgorithm = "";
    private int keySize = 0;
    /**
     * Holds the wrapped request after a successful run. It is the same string that run returns.
     */
    private String pkcs10 = "";
    /**
     * Filled on success with the PEM text of the encoded public key, not line-wrapped.
     */
    private String publicKeyEncodedInBase64 = "";
    /**
     * Only logged and exposed through the getters. Key generation and signing name the provider
     * "Mozilla-JSS" directly.
     */
    private String privateKeyProviderName = "JSS";
    private String privateKeyCSPName = "";
    private Logger log = Logger.getLogger(CreateP10ForJSSAction.class);

    public CreateP10ForJSSAction(String dn, String sigAlgorithm, int keySize, String csp) {
        this.dn = dn;
        this.sigAlgorithm = sigAlgorithm;
        this.keySize = keySize;
        this.privateKeyCSPName = csp;
    }

    public Object run() {
        try {
            log.info("CSR using the CSP: " + privateKeyCSPName);
            CertificateReposMozillaPKCS11Handler crmh = new CertificateReposMozillaPKCS11Handler();
            crmh.setPasswordCallback(new GUIPasswordCallbackForMozilla());
            // The store must be selected before key generation so the handler is set up with its
            // password callback. Example: "mod - tok" gives module "mod" and token "tok".
            if (privateKeyCSPName.equals("Mozilla Internal Module")) {
                crmh.setCryptoManagerForInternalStore();
            } else if (privateKeyCSPName.contains(" - ")) {
                // CSP names have the form "<module> - <token>"
                String moduleName = privateKeyCSPName.substring(0, privateKeyCSPName.indexOf(" - "));
                String tokenName = privateKeyCSPName.substring(privateKeyCSPName.indexOf(" - ") + 3);
                crmh.setCryptoManagerForExternalStore(moduleName, tokenName);
            } else {
                // A CSP name that is neither the internal module nor "module - token" stops here
                // with code 201, before any key is made.
                throw new MozillaException("Invalid Mozilla Module Name.", 201, 10);
            }
            // The match is case-insensitive and takes any name that contains "rsa", for example
            // "SHA256withRSA".
            if (sigAlgorithm.toLowerCase().contains("rsa")) {
                KeyPairGenerator rsaKpg = KeyPairGenerator.getInstance("RSA", "Mozilla-JSS");
                // keySize is the modulus length in bits and is passed straight to the generator.
                rsaKpg.initialize(keySize);
                KeyPair keyPair = rsaKpg.generateKeyPair();
                // The DN string is parsed by X500DNHandler, and its output is used to build the
                // subject principal.
                X500DNHandler dnHandler = new X500DNHandler(dn);
                X500Principal certReqDN = new X500Principal(dnHandler.get());
                CertificateRequestImpl certificateRequest = new CertificateRequestImpl();
                certificateRequest.setPrivateKey(keyPair.getPrivate());
                AlgorithmIdentifier algIdentifierSubjectPublicKey = new AlgorithmIdentifierImpl(keyPair.getPublic().getAlgorithm());
                SubjectPublicKeyInfo subjectPublicKeyInfo = new SubjectPublicKeyInfoImpl(algIdentifierSubjectPublicKey, keyPair.getPublic());

                // The leading 0 matches the only version number PKCS#10 defines. The subject and
                // the public key info fill the middle arguments.
                CertificationRequestInfo certificationRequestInfo = new CertificationRequestInfoImpl(0, certReqDN, subjectPublicKeyInfo, null);
                certificateRequest.setCertificationRequestInfo(certificationRequestInfo);

                AlgorithmIdentifier algIdentifierSig = new AlgorithmIdentifierImpl(sigAlgorithm);
                certificateRequest.setSignatureAlgorithm(algIdentifierSig);
                // The engine signs with the same private key whose public half is in the request,
                // which is what lets the request be checked against its own public key.
                PKCS10Engine pkcs10Engine = new PKCS10Engine(certificateRequest, "Mozilla-JSS");
                byte[] pkcs10encoded = pkcs10Engine.encodeAndSign(keyPair.getPrivate());
                // The signed bytes are stored back on the request because the PEM step reads them
                // through getEncoded.
                certificateRequest.setEncoded(pkcs10encoded);
                CSRDto templateInfo = new CSRDto();
                templateInfo.setCertificateRequest(certificateRequest);
                PEM pem = new PEM();
                String encoded = pem.encodeToPEM(certificateRequest.getEncoded(), PEMTypes.none);
                // wrap the encoded request at 64 characters per line
                String lineWrap = "";
                // Example: 150 characters give lines of 64, 64 and 22, with a newline after the
                // first two only. At i=128, 128+64 is at least 150, so the rest is appended with
                // no trailing newline. Exactly 64 characters give one line with no newline.
                for (int i = 0; i < encoded.length(); i += 64) {
                    if ((i + 64) >= encoded.length()) {
                        lineWrap += encoded.substring(i);
                    } else {
                        lineWrap += encoded.substring(i, i + 64) + "\n";
                    }
                }

                pkcs10 = lineWrap;
                publicKeyEncodedInBase64 = pem.encodeToPEM(keyPair.getPublic().getEncoded(), PEMTypes.none);
                log.info("providerName: " + privateKeyProviderName);
                log.info("publicKey: " + publicKeyEncodedInBase64);
                return pkcs10;
            } else {
                // Any algorithm name without "rsa" is rejected with code 201 after the store was
                // already selected, and no key is generated.
                throw new MozillaException("Invalid Mozilla Module Name.", 201, 10);
            }
        } catch (PKCS10CSException ex) {
            throw new MozillaException(ex.getMessage(), ex.getErrorCode(), 10, ex);
        } catch (NoSuchAlgorithmException ex) {
            throw new MozillaException(ex.getMessage(), 200, 10, ex);
        } catch (NoSuchProviderException ex) {
            throw new MozillaException(ex.getMessage(), 200, 10, ex);
        } catch (PEMException ex) {
            throw new MozillaException(ex.getMessage(), 200, 10, ex);
        } catch (CertificateReposHandlerException ex) {
            throw new MozillaException(ex.getMessage(), ex.getErrorCode(), 10, ex);
        }
    }

    public String getDn() {
        return dn;
    }

    public void setDn(String dn) {
        this.dn = dn;
    }

    public int getKeySize() {
        return keySize;
    }

    public void setKeySize(int keySize) {
        this.keySize = keySize;
    }

    public String getPkcs10() {
        return pkcs10;
    }

    public void setPkcs10(String pkcs10) {
        this.pkcs10 = pkcs10;
    }

    public String getPrivateKeyCSPName() {
        return privateKeyCSPName;
    }

    public void setPrivateKeyCSPName(String privateKeyCSPName) {
        this.privateKeyCSPName = privateKeyCSPName;
    }

    public String getPrivateKeyProviderName() {
        return privateKeyProviderName;
    }

    public void setPrivateKeyProviderName(String privateKeyProviderName) {
        this.privateKeyProviderName = privateKeyProviderName;
    }

    public String getPublicKeyEncodedInBase64() {
        return publicKeyEncodedInBase64;
    }

    public void setPublicKeyEncodedInBase64(String publicKeyEncodedInBase64) {
        this.publicKeyEncodedInBase64 = publicKeyEncodedInBase64;
    }

    public String getSigAlgorithm() {
        return sigAlgorithm;
    }

    public void setSigAlgorithm(String sigAlgorithm) {
        this.sigAlgorithm = sigAlgorithm;
    }
}
