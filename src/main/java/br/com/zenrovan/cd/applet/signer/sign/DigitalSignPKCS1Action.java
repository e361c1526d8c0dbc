/*
 * Picks a certificate store from repos, loads all its certificates, and walks its aliases until
 * one certificate's hex thumbprint matches certificateThumbprint, ignoring case. The matching
 * alias yields the private key, which signs either the byte array or the string input with the
 * named JCA algorithm. The same Signature object is then set up with the certificate's public key
 * to verify the result before it is kept. Call run() before the getters: signedDataB64 is set only
 * on success and errors only on failure, so a new instance reports two empty strings.
 */
package br.com.zenrovan.cd.applet.signer.sign;

import com.cs.sdk.mng.CertificateReposMng;
import com.cs.sdk.mng.CertificateReposMngException;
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
import com.cs.util.io.Buffer;

import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PrivilegedAction;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.util.Collection;
import java.util.Enumeration;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Signs data with the private key of a certificate chosen by thumbprint, then checks the signature
 * with that certificate's public key. run() returns Boolean true only if both steps succeed and
 * false otherwise. Exceptions, a failed check and a missing certificate fill getErrors().
 */
public class DigitalSignPKCS1Action implements PrivilegedAction<Object> {
   
    /**
     * Selects the store: null or empty means the mscapi store, otherwise "Microsoft", "Mozilla" or
     * "PKCS11" compared without case; any other value makes run() fail.
     */
    protected String repos = "";
    /**
     * Compared without case against the hex encoding of each certificate's thumbprint, so upper-
     * or lower-case hex both match.
     */
    protected String certificateThumbprint = "";
    protected String clearData = "";
    /**
     * When non-null this is signed instead of clearData; the String constructor sets it to null so
     * that clearData is used.
     */
    protected byte[] clearDatainBytes;
    protected String signedDataB64 = "";
    /**
     * A JCA Signature algorithm name passed to Signature.getInstance; an unknown name ends run()
     * through NoSuchAlgorithmException.
     */
    protected String signatureAlg = "";
    /**
     * Holds the last failure message; it can become null when the caught exception carries no
     * message.
     */
    protected String errors = "";
    /**
     * Alias of the matched certificate, used afterwards to fetch the private key from the same
     * handler.
     */
    protected String aliasCert = "";
    
    public DigitalSignPKCS1Action(String clearData, String certificateThumbprint, String signatureAlg, String repos) {
        this.clearData = clearData;
        this.clearDatainBytes = null;
        this.certificateThumbprint = certificateThumbprint;
        this.signatureAlg = signatureAlg;
        this.repos = repos;
    }
    
    public DigitalSignPKCS1Action(byte[] clearDatainBytes, String certificateThumbprint, String signatureAlg, String repos) {
        this.clearData = "";
        this.clearDatainBytes = clearDatainBytes;
        this.certificateThumbprint = certificateThumbprint;
        this.signatureAlg = signatureAlg;
        this.repos = repos;
    }
    
    @Override
    public Object run() {

        Certificate certificate = null;
        ICertificateReposHandler certificateHandler = null;
        try {

            System.out.println("searching the certificate in the repos...");
           
            /**
             * registra o repositório de certificado a ser usado (mscapi do
             * windows por padrão)
             */
            CertificateReposMng certificateReposMng = CertificateReposMng.getInstance();
            // Null or empty repos goes to the else branch below, which loads the same mscapi store
            // as "Microsoft".
            if ((repos != null) && !repos.isEmpty()) {
                if (repos != null && repos.equalsIgnoreCase("Microsoft")) {
                    certificateReposMng.load(EnumCertificateReposHandlerType.mscapi);
                    certificateHandler = certificateReposMng.getCertificateReposHandler();
                    certificateHandler.loadAllCerts();
                } else if (repos != null && repos.equalsIgnoreCase("Mozilla")) {
                    certificateReposMng.load(EnumCertificateReposHandlerType.mozilla);
                    certificateHandler = certificateReposMng.getCertificateReposHandler();
                    certificateHandler.loadAllCerts();
                } else if (repos != null && repos.equalsIgnoreCase("PKCS11")) {
                    certificateReposMng.load(EnumCertificateReposHandlerType.pkcs11);
                    certificateHandler = certificateReposMng.getCertificateReposHandler();
                    ((CertificateReposPKCS11Handler) certificateHandler).loadAllCerts();
                } else {
                    // Unknown repository names stop here before any store is searched; false is
                    // returned boxed as a Boolean.
                    errors = "Repositorio de certificados nao suportado: " + repos;
                    return false;
                }

            } else {
                certificateReposMng.load(EnumCertificateReposHandlerType.mscapi);
                certificateHandler = certificateReposMng.getCertificateReposHandler();
                certificateHandler.loadAllCerts();
             }


            /**
             * Procura no repositório o certificado para assinar
             */
            boolean found = false;
            Collection<? extends Certificate> certs = null;

            Enumeration<String> alias = null;

            
            // For "Microsoft" the certificates and aliases are read through the concrete
            // CertificateReposHandler type; other stores use the interface methods.
            if ((repos != null) && repos.equalsIgnoreCase("Microsoft")) {
                certs = ((CertificateReposHandler)certificateHandler).getMyCertificates(true);
                alias = ((CertificateReposHandler)certificateHandler).getMyCertificatesAlias();
            } else {
                certs = certificateHandler.getMyCertificates();
                alias = certificateHandler.getMyCertificatesAlias();
            }
           
            
            // Cleared before the search so a repeated run() does not keep an alias from an earlier
            // match.
            aliasCert = "";
            while (alias.hasMoreElements()) {
                String aliasTemp = alias.nextElement();
                // Each alias is resolved through the handler's key store, thumbprinted and
                // hex-encoded; the first match ends the loop, so if two aliases share a thumbprint
                // the earlier one wins.
                Certificate cert = ((CertificateReposHandler)certificateHandler).getKeyStoreForMy().getCertificate(aliasTemp);
                
                byte[] certThumb = X509CertificateUtil.getThumbprint(cert);
                String certThumbInHex = Hex.encode(certThumb);

                if (!certificateThumbprint.equalsIgnoreCase(certThumbInHex)) {
                    continue;
                }

                System.out.println("certificate found: " + certThumbInHex + " - alias = " + aliasTemp);

                found = true;
                certificate = cert;
                aliasCert = aliasTemp;
                break;
            }

            // An empty alias list and a search with no matching thumbprint both end here with
            // false.
            if (!found) {
                errors = "Certificado nao encontrado: " + certificateThumbprint;
                return false;
            }

            Buffer data = null;

            // Each constructor fills only one of the two inputs, and the byte array is checked
            // first.
            if (clearDatainBytes != null) {
                data = new Buffer(clearDatainBytes);
            } else {
                data = new Buffer(clearData);
            }

            IX509CertificateHandler x509Handler = new X509CertificateHandlerSun();
            // Reloads the certificate from its encoded form only to read the subject common name
            // for the log line below.
            x509Handler.loadFromEncoded(certificate.getEncoded());

            System.out.println("certificate used: " + x509Handler.getSubjectDN().getCn());
            System.out.println("applet certificate chain alias = " + aliasCert);

            // Gera a assinatura RAW e confere com a chave pública
            PrivateKey privateKey = certificateHandler.getPrivateKey(aliasCert, "".toCharArray());
            PublicKey publicKey = certificate.getPublicKey();

            Signature signature = Signature.getInstance(signatureAlg);
            signature.initSign(privateKey);
            signature.update(data.get());
            byte[] result = signature.sign();

            // initVerify resets the same Signature object, so the data must be fed again before
            // verify; checking with the certificate's public key confirms the private key belongs
            // to that certificate.
            signature.initVerify(publicKey);
            signature.update(data.get());
            if (!signature.verify(result)) {
                System.out.println("Erro na verificacao da assinatura realziada");
                errors="Erro na verificacao da assinatura realziada";
                return false;
            }

            PEM pem = new PEM();
            // The raw signature bytes pass through the PEM encoder with PEMTypes.none, and that
            // result is what getSignedDataB64 later returns.
            signedDataB64 = pem.encodeToPEM(result, PEMTypes.none);

            // The only path that returns true; every early return and every catch below leaves
            // signedDataB64 unchanged.
            return true;
        } catch (HexException ex) {
            Logger.getLogger(DigitalSignAction.class.getName()).log(Level.FATAL, null, ex);
            errors = ex.getLocalizedMessage();
        } catch (X509CertificateHandlerException ex) {
            Logger.getLogger(DigitalSignAction.class.getName()).log(Level.FATAL, null, ex);
            errors = ex.getLocalizedMessage();
        } catch (CertificateReposHandlerException ex) {
            Logger.getLogger(DigitalSignAction.class.getName()).log(Level.FATAL, null, ex);
            errors = ex.getLocalizedMessage();
        } catch (CertificateReposMngException ex) {
            Logger.getLogger(DigitalSignAction.class.getName()).log(Level.FATAL, null, ex);
            errors = ex.getLocalizedMessage();
        } catch (NoSuchAlgorithmException ex) {
            Logger.getLogger(DigitalSignAction.class.getName()).log(Level.FATAL, null, ex);
            errors = ex.getLocalizedMessage();
        } catch (SignatureException ex) {
            Logger.getLogger(DigitalSignAction.class.getName()).log(Level.FATAL, null, ex);
            errors = ex.getLocalizedMessage();
        } catch (PEMException ex) {
            Logger.getLogger(DigitalSignAction.class.getName()).log(Level.FATAL, null, ex);
            errors = ex.getLocalizedMessage();
        } catch (CertificateEncodingException ex) {
            Logger.getLogger(DigitalSignAction.class.getName()).log(Level.FATAL, null, ex);
            errors = ex.getLocalizedMessage();
        } catch (KeyStoreException ex) {
            Logger.getLogger(DigitalSignAction.class.getName()).log(Level.FATAL, null, ex);
            errors = ex.getLocalizedMessage();
        } catch (InvalidKeyException ex) {
            Logger.getLogger(DigitalSignAction.class.getName()).log(Level.FATAL, null, ex);
            errors = ex.getLocalizedMessage();
        } catch (Exception ex) {
            Logger.getLogger(DigitalSignAction.class.getName()).log(Level.FATAL, null, ex);
            errors = ex.getLocalizedMessage();
        }
        
        // Reached only after a caught exception.
        return false;
    }

    /**
     * Empty string until a failing run() sets a message.
     */
    public String getErrors() {
        return errors;
    }
    
    /**
     * Empty string unless run() returned true.
     */
    public String getSignedDataB64() {
        return signedDataB64;
    }
}
