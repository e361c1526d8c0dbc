/*
 * Builds a PKCS#10 certificate request for an RSA key pair generated on a PKCS#11 token through
 * the JDK's SunPKCS11 provider. The constructor only captures the DN, signature algorithm, key
 * size, library path and password. run() configures a provider instance for that library and logs
 * in by loading its PKCS11 key store. It then generates the pair on the token and builds, signs
 * and PEM-encodes the request, which it returns and keeps for getPkcs10(). Any failure while
 * configuring or logging in, and each of four later checked exceptions, ends in null.
 */
package br.com.zenrovan.cd.applet.enroll.wrappers.others;

import br.com.zenrovan.cd.applet.enroll.wrappers.mscapi.CreateP10ForMSCAPIAction;

import com.cs.crypto.RSAPrivateKeyCSBridgeToMSImpl;
import com.cs.security.entity.AlgorithmIdentifierImpl;
import com.cs.security.entity.CertificateRequestImpl;
import com.cs.security.entity.CertificationRequestInfoImpl;
import com.cs.security.entity.SubjectPublicKeyInfoImpl;
import com.cs.security.interfaces.AlgorithmIdentifier;
import com.cs.security.interfaces.CertificationRequestInfo;
import com.cs.security.interfaces.SubjectPublicKeyInfo;
import com.cs.security.param.CSBridgeToMSAlgorithmParamSpec;
import com.cs.security.pkcs10.PKCS10CSException;
import com.cs.security.pkcs10.PKCS10Engine;
import com.cs.security.pki.template.dto.CSRDto;
import com.cs.security.provider.CSBridgeToMSProvider;
import com.cs.security.x509.X500DNHandler;
import com.cs.util.encode.PEM;
import com.cs.util.encode.PEMException;
import com.cs.util.encode.PEMTypes;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.PrivilegedAction;
import java.security.Provider;
import java.security.Security;
import java.security.spec.RSAKeyGenParameterSpec;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.auth.x500.X500Principal;

import sun.security.pkcs11.SunPKCS11;

public class CreateP10ForSunPKCS11Action implements PrivilegedAction<Object>{

    private String dn = "";
    private String sigAlgorithm = "";
    private int keySize = 0;
    private String pkcs10 = "";
    private String publicKeyEncodedInBase64 = "";
    private String publicKeyHashInHex = "";
    private String privateKeyProviderName = "CSBridgeToPKCS11Provider";
    private String libraryName = "";
    private String privateKeyContainerId = "";
    private String password = "";

    /**
     *
     * @param dn
     *            DN solicitado. Ex: C=BR,O=ICP-Brasil,CN=XXX.
     * @param sigAlgorithm
     *            String representando o algoritmo usado para assinar.
     * @param keySize
     *            int
     */
    public CreateP10ForSunPKCS11Action(String dn, String sigAlgorithm, int keySize, String libraryName,
            String password) {
        // Only stores the values; the library is not loaded until run().
        this.dn = dn;
        this.sigAlgorithm = sigAlgorithm;
        this.keySize = keySize;
        this.libraryName = libraryName;
        this.password = password;
    }

    @Override
    public Object run() {
        try{
            Provider provider = null;
            // Every failure while loading the library or logging in is caught as one Exception,
            // including a NullPointerException when no SunPKCS11 provider is installed or the
            // password is null; each is printed, logged and turned into a null result.
            try{
                // A configure argument that starts with -- is read as inline configuration rather
                // than a file path, and a new provider instance is returned instead of changing
                // the installed one. The attributes entry sets CKA_TOKEN = true on every key this
                // instance generates, making the pair a persistent token object rather than a
                // session object that disappears at logout.
                provider = Security.getProvider("SunPKCS11").configure("--name=SunPKCS11\nlibrary=" + libraryName
                        + "\nattributes(generate, *, *) = {\n  CKA_TOKEN = true\n}");
                KeyStore.getInstance("PKCS11", provider).load(null, password.toCharArray()); // login no token
            }catch(Exception ex){
                System.out.println("Erro ao carregar o Provider SunPKCS11 com "+libraryName);
                Logger.getLogger(CreateP10ForSunPKCS11Action.class.getName()).log(Level.SEVERE, null, ex);
                return null;
            }

            if(provider == null){
                return null;
            }

            // Registering makes the instance visible through Security, but every lookup below
            // passes the instance directly.
            Security.addProvider(provider);

            KeyPairGenerator keyPairGenerator = null;
            keyPairGenerator = KeyPairGenerator.getInstance("RSA", provider);

            // The key size travels inside the parameter spec (public exponent F4), rather than
            // through initialize(int).
            RSAKeyGenParameterSpec algParamSpec = new RSAKeyGenParameterSpec(keySize, RSAKeyGenParameterSpec.F4);

            keyPairGenerator.initialize(algParamSpec);

            KeyPair keyPair = keyPairGenerator.generateKeyPair();

            // A null pair ends run() with null before any result field changes.
            if(keyPair == null){
                return null;
            }

            keyPair.getPublic();
            keyPair.getPrivate();

            // SunPKCS11 names a configured instance SunPKCS11- followed by the name= value, so
            // getName() gives SunPKCS11-SunPKCS11 here, and that replaces the
            // CSBridgeToPKCS11Provider default for callers of getPrivateKeyProviderName().
            privateKeyProviderName = provider.getName();

            X500DNHandler dnHandler = new X500DNHandler(dn);
            X500Principal certReqDN = new X500Principal(dnHandler.get());
            CertificateRequestImpl certificateRequest = new CertificateRequestImpl();
            certificateRequest.setPrivateKey(keyPair.getPrivate());
            AlgorithmIdentifier algIdentifierSubjectPublicKey = new AlgorithmIdentifierImpl(keyPair.getPublic()
                    .getAlgorithm());
            SubjectPublicKeyInfo subjectPublicKeyInfo = new SubjectPublicKeyInfoImpl(algIdentifierSubjectPublicKey,
                    keyPair.getPublic());
            // PKCS#10 defines only version 0; the attribute argument is passed as null.
            CertificationRequestInfo certificationRequestInfo = new CertificationRequestInfoImpl(0L, certReqDN, subjectPublicKeyInfo, null);
            certificateRequest.setCertificationRequestInfo(certificationRequestInfo);

            // The caller's algorithm string is used as given, with no check against the RSA key
            // generated above.
            AlgorithmIdentifier algIdentifierSig = new AlgorithmIdentifierImpl(sigAlgorithm);
            certificateRequest.setSignatureAlgorithm(algIdentifierSig);

            PKCS10Engine pkcs10Engine = new PKCS10Engine(certificateRequest, provider);
            
            // The engine signs with the token's private key through the configured instance; the
            // signed DER is stored back so getEncoded() below returns it.
            byte[] pkcs10encoded = pkcs10Engine.encodeAndSign(keyPair.getPrivate());
            certificateRequest.setEncoded(pkcs10encoded);

            CSRDto templateInfo = new CSRDto();
            templateInfo.setCertificateRequest(certificateRequest);

            System.out.println("===== CSR created with successful");

            PEM pem = new PEM();
            pkcs10 = pem.encodeToPEM(certificateRequest.getEncoded(), PEMTypes.none);

            return pkcs10;
        }
        catch(PEMException ex){
            Logger.getLogger(CreateP10ForMSCAPIAction.class.getName()).log(Level.SEVERE, null, ex);
            ex.printStackTrace();
        }
        catch (PKCS10CSException ex) {
            Logger.getLogger(CreateP10ForMSCAPIAction.class.getName()).log(Level.SEVERE, null, ex);
            ex.printStackTrace();
        }
        catch (InvalidAlgorithmParameterException ex) {
            Logger.getLogger(CreateP10ForMSCAPIAction.class.getName()).log(Level.SEVERE, null, ex);
            ex.printStackTrace();
        }
        catch (NoSuchAlgorithmException ex) {
            Logger.getLogger(CreateP10ForMSCAPIAction.class.getName()).log(Level.SEVERE, null, ex);
            ex.printStackTrace();
        }
        return null;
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

    public String getPrivateKeyContainerId() {
        return privateKeyContainerId;
    }

    public void setPrivateKeyContainerId(String privateKeyContainerId) {
        this.privateKeyContainerId = privateKeyContainerId;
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

    public String getPublicKeyHashInHex() {
        return publicKeyHashInHex;
    }

    public void setPublicKeyHashInHex(String publicKeyHashInHex) {
        this.publicKeyHashInHex = publicKeyHashInHex;
    }

    public String getSigAlgorithm() {
        return sigAlgorithm;
    }

    public void setSigAlgorithm(String sigAlgorithm) {
        this.sigAlgorithm = sigAlgorithm;
    }

    public String getLibraryName() {
        return libraryName;
    }

    public void setLibraryName(String libraryName) {
        this.libraryName = libraryName;
    }

}
