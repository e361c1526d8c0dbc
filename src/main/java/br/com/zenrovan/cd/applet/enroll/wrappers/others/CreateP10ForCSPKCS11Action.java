/*
 * Builds a PKCS#10 certificate request for an RSA key pair generated on a PKCS#11 token reached
 * through CSBridgeToPKCS11Provider. The constructor only captures the DN, signature algorithm, key
 * size, library name and password. run() registers the provider, logs in and generates the pair on
 * the token, then builds, signs and PEM-encodes the request. It keeps the PEM request, the PEM
 * public key and the key's container name in fields. Callers read those through the getters after
 * run() returns; before that they hold empty strings.
 */
package br.com.zenrovan.cd.applet.enroll.wrappers.others;

import com.cs.crypto.RSAPrivateKeyCSBridgeToPKCS11Impl;
import com.cs.security.entity.AlgorithmIdentifierImpl;
import com.cs.security.entity.CertificateRequestImpl;
import com.cs.security.entity.CertificationRequestInfoImpl;
import com.cs.security.entity.SubjectPublicKeyInfoImpl;
import com.cs.security.interfaces.AlgorithmIdentifier;
import com.cs.security.interfaces.CertificationRequestInfo;
import com.cs.security.interfaces.SubjectPublicKeyInfo;
import com.cs.security.param.CSBridgeToPKCS11AlgorithmParamSpec;
import com.cs.security.pkcs10.PKCS10CSException;
import com.cs.security.pkcs10.PKCS10Engine;
import com.cs.security.provider.CSBridgeToPKCS11Provider;
import com.cs.security.x509.X500DNHandler;
import com.cs.util.encode.PEM;
import com.cs.util.encode.PEMException;
import com.cs.util.encode.PEMTypes;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivilegedAction;
import java.security.Provider;
import java.security.Security;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.auth.x500.X500Principal;

public class CreateP10ForCSPKCS11Action implements PrivilegedAction<Object>{

    private String dn = "";
    private String sigAlgorithm = "";
    private int keySize = 0;
    /**
     * Filled by run() with the same PEM request it returns; stays empty when run() ends with null.
     */
    private String pkcs10 = "";
    private String publicKeyEncodedInBase64 = "";
    private String publicKeyHashInHex = "";
    private String privateKeyProviderName = "CSBridgeToPKCS11Provider";
    private String libraryName = "";
    /**
     * Set by run() to the container name of the generated private key; empty until a key has been
     * generated.
     */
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
    public CreateP10ForCSPKCS11Action(String dn, String sigAlgorithm, int keySize, String libraryName,
            String password) {
        // Only stores the values; the token is not touched until run().
        this.dn = dn;
        this.sigAlgorithm = sigAlgorithm;
        this.keySize = keySize;
        this.libraryName = libraryName;
        this.password = password;
    }

    /**
     * Abre a biblioteca PKCS#11 pelo CSBridgeToPKCS11Provider, faz o login com a senha, gera o par
     * de chaves RSA no token e cria a CSR PKCS#10 assinada com a nova chave privada, em PEM.
     * Retorna null se o par de chaves nao for gerado (sem slot ativo, sem senha, login recusado).
     */
    @Override
    public Object run() {
        try{
            Provider provider = new CSBridgeToPKCS11Provider(libraryName);
            // Security.addProvider does nothing if a provider with the same name is already
            // installed, but each getInstance below is given this instance directly, so this new
            // instance is the one that does the work.
            Security.addProvider(provider);

            // getInstance can fail with NoSuchAlgorithmException and initialize with
            // InvalidAlgorithmParameterException; both are caught below, logged, and turned into a
            // null result.
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA", provider);
            // A senha vai no spec: o gerador faz o login no primeiro slot ativo antes de gerar.
            keyPairGenerator.initialize(new CSBridgeToPKCS11AlgorithmParamSpec(libraryName, keySize, password.toCharArray()));

            KeyPair keyPair = keyPairGenerator.generateKeyPair();
            if(keyPair == null){
                return null;
            }

            // O container e' o nome com que a chave foi gerada no token.
            privateKeyContainerId = ((RSAPrivateKeyCSBridgeToPKCS11Impl)keyPair.getPrivate()).getContainerName();

            // The DN text passes through X500DNHandler before X500Principal parses it; a DN that
            // X500Principal rejects raises IllegalArgumentException, which is not among the caught
            // types and escapes run().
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
            certificateRequest.setSignatureAlgorithm(new AlgorithmIdentifierImpl(sigAlgorithm));

            PKCS10Engine pkcs10Engine = new PKCS10Engine(certificateRequest, provider);
            // The engine signs the request with the new private key using the same provider
            // instance, and the signed DER is stored back on the request so getEncoded() below
            // returns it.
            certificateRequest.setEncoded(pkcs10Engine.encodeAndSign(keyPair.getPrivate()));

            PEM pem = new PEM();
            // The public key's encoded form is also kept in PEM, for callers of
            // getPublicKeyEncodedInBase64().
            publicKeyEncodedInBase64 = pem.encodeToPEM(keyPair.getPublic().getEncoded(), PEMTypes.none);
            pkcs10 = pem.encodeToPEM(certificateRequest.getEncoded(), PEMTypes.none);

            return pkcs10;
        }
        catch(PEMException ex){
            Logger.getLogger(CreateP10ForCSPKCS11Action.class.getName()).log(Level.SEVERE, null, ex);
        }
        catch (PKCS10CSException ex) {
            Logger.getLogger(CreateP10ForCSPKCS11Action.class.getName()).log(Level.SEVERE, null, ex);
        }
        catch (InvalidAlgorithmParameterException ex) {
            Logger.getLogger(CreateP10ForCSPKCS11Action.class.getName()).log(Level.SEVERE, null, ex);
        }
        catch (NoSuchAlgorithmException ex) {
            Logger.getLogger(CreateP10ForCSPKCS11Action.class.getName()).log(Level.SEVERE, null, ex);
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
