/*
 * Builds a PKCS#10 certificate request for an RSA key pair generated through CSBridgeToMSProvider.
 * The constructor only captures the DN, signature algorithm and key size. run() creates and
 * registers the provider and generates the pair with the provider's CSP. It reads the container
 * and CSP names back from the private key, then builds, signs and PEM-encodes the request. Results
 * stay in fields for the getters; apart from a null key pair, every exception is thrown out of
 * run() rather than turned into null.
 */
package br.com.zenrovan.cd.applet.enroll.wrappers.others;

import com.cs.crypto.RSAPrivateKeyCSBridgeToMSImpl;
import com.cs.security.entity.AlgorithmIdentifierImpl;
import com.cs.security.entity.CertificateRequestImpl;
import com.cs.security.entity.CertificationRequestInfoImpl;
import com.cs.security.entity.SubjectPublicKeyInfoImpl;
import com.cs.security.interfaces.AlgorithmIdentifier;
import com.cs.security.interfaces.CertificationRequestInfo;
import com.cs.security.interfaces.SubjectPublicKeyInfo;
import com.cs.security.param.CSBridgeToMSAlgorithmParamSpec;
import com.cs.security.pkcs10.PKCS10Engine;
import com.cs.security.provider.CSBridgeToMSProvider;
import com.cs.security.x509.X500DNHandler;
import com.cs.util.encode.PEM;
import com.cs.util.encode.PEMTypes;
import com.cs.wrappers.load.MSCAPIException;

import java.awt.Frame;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivilegedAction;
import java.security.Provider;
import java.security.Security;

import javax.security.auth.x500.X500Principal;

public class CreateP10ForSunMSCAPIAction implements PrivilegedAction<Object>{

    private Frame frame = null;
    private String dn = "";
    private String sigAlgorithm = "";
    private int keySize = 0;
    private String pkcs10 = "";
    private String publicKeyEncodedInBase64 = "";
    private String publicKeyHashInHex = "";
    /**
     * Fixed default that run() does not change, while the CSP name and container id below are
     * filled from the generated key.
     */
    private String privateKeyProviderName = "CSBridgeToMSProvider";
    private String privateKeyCSPName = "";
    private String privateKeyContainerId = "";

    /**
     *
     * @param dn
     *            DN solicitado. Ex: C=BR,O=ICP-Brasil,CN=XXX.
     * @param sigAlgorithm
     *            String representando o algoritmo usado para assinar.
     * @param keySize
     *            int
     */
    public CreateP10ForSunMSCAPIAction(String dn, String sigAlgorithm, int keySize) {
        // Only stores the values; the provider is not created until run().
        this.dn = dn;
        this.sigAlgorithm = sigAlgorithm;
        this.keySize = keySize;
    }

    public void setFrame(Frame frame) {
        this.frame = frame;
    }

    /**
     * Gera o par de chaves no CSP padrao do Windows (este caminho nao indica CSP nem container) e
     * cria a CSR PKCS#10 assinada com a nova chave privada, em PEM. O CSP e o container onde a
     * chave ficou sao lidos da propria chave privada.
     */
    @Override
    public Object run() {
        try {
            // Sem nome de CSP: o provider usa o CSP padrao.
            Provider provider = new CSBridgeToMSProvider();
            Security.addProvider(provider);

            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA", provider);
            // The key size and the CSP reported by the newly created provider go into the spec, so
            // the pair is generated in that CSP.
            CSBridgeToMSAlgorithmParamSpec algParamSpec = new CSBridgeToMSAlgorithmParamSpec(((CSBridgeToMSProvider)provider).getCSP(), keySize);
            // The signature algorithm name is also handed to the generator spec, besides being
            // used for the request signature below.
            algParamSpec.setAlgorithmName(sigAlgorithm);
            keyPairGenerator.initialize(algParamSpec);

            KeyPair keyPair = keyPairGenerator.generateKeyPair();
            // A null pair ends run() with null before any field changes; this is the only way out
            // that neither throws nor returns a request.
            if (keyPair == null) {
                return null;
            }

            // Casting to the provider's RSA private key type exposes where the key was stored; any
            // other key type raises ClassCastException, which the final catch wraps.
            privateKeyContainerId = ((RSAPrivateKeyCSBridgeToMSImpl)keyPair.getPrivate()).getContainerName();
            privateKeyCSPName = ((RSAPrivateKeyCSBridgeToMSImpl)keyPair.getPrivate()).getProviderName();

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
            certificateRequest.setSignatureAlgorithm(new AlgorithmIdentifierImpl(sigAlgorithm));

            PKCS10Engine pkcs10Engine = new PKCS10Engine(certificateRequest, provider);
            // Signing runs through the same provider instance, and the signed DER is stored on the
            // request for the PEM step.
            certificateRequest.setEncoded(pkcs10Engine.encodeAndSign(keyPair.getPrivate()));

            PEM pem = new PEM();
            publicKeyEncodedInBase64 = pem.encodeToPEM(keyPair.getPublic().getEncoded(), PEMTypes.none);
            pkcs10 = pem.encodeToPEM(certificateRequest.getEncoded(), PEMTypes.none);

            return pkcs10;
        } catch (MSCAPIException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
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
}
