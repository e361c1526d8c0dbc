/*
 * Drives the provider named by CSP through three entry points: MSCAPIEnroll for key containers and
 * the certificate store, MSCAPIWrapper for signing, and CSBridgeToMSProvider as a JCA provider.
 * csp() points stub.mscapi.dir at a folder in the class-wide temporary directory and runs
 * MSCAPILoad once before any test, so every test shares one provider state. Each test uses its own
 * container name ("enroll", "wrapper", "reinit"), and the enrollment test counts containers
 * relative to what it finds at its start. For enrollment, openssl run through TestPKI verifies the
 * PKCS#10 and issues the certificate that is installed back.
 */
package com.cs.mscapi;

import static org.junit.jupiter.api.Assertions.*;
import static stub.mscapi.SoftCSP.CALG_RSA_KEYX;
import static stub.mscapi.SoftCSP.CALG_SHA_256;
import static stub.mscapi.SoftCSP.NTE_BAD_KEYSET;
import static stub.mscapi.SoftCSP.PROV_RSA_AES;

import com.cs.crypto.RSAPrivateKeyCSBridgeToMSImpl;
import com.cs.crypto.RSAPublicKeyCSBridgeToMSImpl;
import com.cs.mscapi.enroll.MSCAPIEnroll;
import com.cs.mscapi.wrapper.MSCAPIWrapper;
import com.cs.security.TestPKI;
import com.cs.security.entity.AlgorithmIdentifierImpl;
import com.cs.security.entity.CertificateRequestImpl;
import com.cs.security.entity.CertificationRequestInfoImpl;
import com.cs.security.entity.SubjectPublicKeyInfoImpl;
import com.cs.security.param.CSBridgeToMSAlgorithmParamSpec;
import com.cs.security.pkcs10.PKCS10Engine;
import com.cs.security.provider.CSBridgeToMSProvider;
import com.cs.wrappers.load.MSCAPIException;
import com.cs.wrappers.load.MSCAPILoad;

import java.io.File;
import java.nio.file.Files;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.util.Base64;
import java.util.Map;

import javax.security.auth.x500.X500Principal;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The CSP through MSCAPIEnroll, MSCAPIWrapper and CSBridgeToMSProvider,
 * on the stand-in wrapper library and software CSP of stubs/ (folder stub.mscapi.dir).
 */
class MSCAPITest {

    /**
     * Provider name passed to every call below; its type must be PROV_RSA_AES.
     */
    static final String CSP = "Microsoft Enhanced RSA and AES Cryptographic Provider";
    /**
     * Bytes signed and verified, encoded with the platform default charset.
     */
    static final byte[] DATA = "conteudo assinado".getBytes();

    @TempDir
    static File dir;

    @BeforeAll
    static void csp() {
        // Set first, so the property is already in place when MSCAPILoad.run executes.
        System.setProperty("stub.mscapi.dir", new File(dir, "csp").getPath());
        new MSCAPILoad().run();
    }

    @Test
    void enrollsAContainerKeyThroughAPkcs10AndAPkcs7Reply() throws Exception {
        MSCAPIEnroll enroll = new MSCAPIEnroll();
        // retrieveListOfCSPs maps provider names to their types.
        assertEquals(PROV_RSA_AES, enroll.retrieveListOfCSPs().get(CSP));
        Map<Long, Long> algs = enroll.retrieveListOfAlgs(CSP, PROV_RSA_AES);
        // Maps algorithm ids to a length: RSA key exchange must allow at least 2048 and SHA-256 at
        // least 256, as the key and signature below use.
        assertTrue(algs.get(CALG_RSA_KEYX) >= 2048 && algs.get(CALG_SHA_256) >= 256, algs.toString());
        // Baseline count, since other tests may already have created containers in the shared
        // provider.
        int containers = enroll.countContainersInCSP(CSP, PROV_RSA_AES);

        CSBridgeToMSProvider provider = new CSBridgeToMSProvider(CSP);
        KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA", provider);
        CSBridgeToMSAlgorithmParamSpec spec = new CSBridgeToMSAlgorithmParamSpec(provider.getCSP(), "SHA256withRSA", 2048, PROV_RSA_AES);
        // Container "enroll" is the name installCertificate and removeRSAKeyPair use later.
        spec.setContainerId("enroll");
        spec.setKeyExportable(true);
        kpg.initialize(spec);
        KeyPair keyPair = kpg.generateKeyPair();
        // Generating the pair adds exactly one container.
        assertEquals(containers + 1, enroll.countContainersInCSP(CSP, PROV_RSA_AES));

        CertificateRequestImpl request = new CertificateRequestImpl();
        // Version 0, the subject, and the public key wrapped as SubjectPublicKeyInfo; no
        // attributes (null).
        request.setCertificationRequestInfo(new CertificationRequestInfoImpl(0L, new X500Principal("CN=FULANO DE TAL,O=ICP-Brasil,C=BR"),
                new SubjectPublicKeyInfoImpl(new AlgorithmIdentifierImpl("RSA"), keyPair.getPublic()), null));
        request.setSignatureAlgorithm(new AlgorithmIdentifierImpl("SHA256withRSA"));
        // The request is signed with the container's private key through the bridge provider and
        // written as DER for openssl.
        Files.write(new File(dir, "enroll.der").toPath(), new PKCS10Engine(request, provider).encodeAndSign(keyPair.getPrivate()));
        TestPKI pki = new TestPKI(dir, 0, 0);
        // openssl -verify checks the request signature against its own public key, so the bridge
        // signature must be valid outside this code.
        assertTrue(pki.openssl("req", "-inform", "DER", "-in", "enroll.der", "-verify", "-out", "enroll.csr").contains("verify OK"));

        // The CA issues a 30-day certificate with the "ee" extensions; the next call wraps it with
        // ca.pem into a certs-only PKCS#7 reply.
        pki.openssl("ca", "-batch", "-config", "openssl.cnf", "-name", "ca_db", "-keyfile", "ca.key", "-cert", "ca.pem", "-in", "enroll.csr",
                "-out", "enroll.pem", "-extfile", "openssl.cnf", "-extensions", "ee", "-notext", "-days", "30");
        pki.openssl("crl2pkcs7", "-nocrl", "-certfile", "enroll.pem", "-certfile", "ca.pem", "-out", "enroll.p7b");
        // Installs the reply against container "enroll", tying the certificate to the key.
        enroll.installCertificate(Files.readString(pki.file("enroll.p7b").toPath()), CSP, "enroll", PROV_RSA_AES);
        enroll.installCertificateChain(Files.readString(pki.file("ca.pem").toPath()), CSP, true, true);
        // The thumbprint is the Base64 of the SHA-1 over the certificate DER, the form
        // getCSPInfoFromCertificate and the export take.
        String thumb = Base64.getEncoder().encodeToString(
                MessageDigest.getInstance("SHA-1").digest(TestPKI.cert(pki.file("enroll.pem")).getEncoded()));
        assertEquals(Map.of(CSP, PROV_RSA_AES), enroll.getCSPInfoFromCertificate(thumb));

        byte[] pfx = enroll.exportMyCertificateToPKCS12(thumb, "senha");
        Files.write(pki.file("enroll.p12").toPath(), pfx);
        // -nokeys prints only certificates; finding the CA subject shows the chain went into the
        // PKCS#12.
        assertTrue(pki.openssl("pkcs12", "-in", "enroll.p12", "-passin", "pass:senha", "-nokeys").contains("CN = AC Raiz de Teste"));
        // Removing the container brings the count back to the baseline, and the import below
        // raises it by one again.
        enroll.removeRSAKeyPair(CSP, "enroll", PROV_RSA_AES);
        assertEquals(containers, enroll.countContainersInCSP(CSP, PROV_RSA_AES));
        enroll.importCertificateFromPKCS12ToMy(pfx, "senha", false);
        assertEquals(containers + 1, enroll.countContainersInCSP(CSP, PROV_RSA_AES));
        assertEquals(Map.of(CSP, PROV_RSA_AES), enroll.getCSPInfoFromCertificate(thumb));
    }

    @Test
    void signsWithAContainerKeyAndVerifies() throws Exception {
        // Creates container "wrapper" with a 2048-bit key pair.
        KeyPair keyPair = new MSCAPIEnroll().createRSAKeyPair(CSP, 2048, "wrapper", false, false, PROV_RSA_AES);
        MSCAPIWrapper wrapper = new MSCAPIWrapper();
        // The casts need the bridge key classes, which createRSAKeyPair returns.
        wrapper.initSign("SHA256WithRSAEncryption", (RSAPrivateKeyCSBridgeToMSImpl) keyPair.getPrivate());
        wrapper.updateDataToBeSign(DATA);
        byte[] signature = wrapper.sign();

        wrapper.initVerify("SHA256WithRSAEncryption", (RSAPublicKeyCSBridgeToMSImpl) keyPair.getPublic());
        wrapper.updateDataToBeVerified(DATA);
        assertTrue(wrapper.verify(signature));
        // the bridge provider verifies with the public key and its own DigestInfo decoding
        Signature verifier = Signature.getInstance("SHA256withRSA", new CSBridgeToMSProvider(CSP));
        verifier.initVerify(keyPair.getPublic());
        verifier.update(DATA);
        assertTrue(verifier.verify(signature));
        // After verify the JCA Signature starts a new message, so only the other text is checked,
        // and that must fail.
        verifier.update("outro conteudo".getBytes());
        assertFalse(verifier.verify(signature));
    }

    /** One Signature object of the bridge signs with the container key, then verifies with the public key. */
    @Test
    void signsThenVerifiesWithTheSameSignature() throws Exception {
        KeyPair keyPair = new MSCAPIEnroll().createRSAKeyPair(CSP, 2048, "reinit", false, false, PROV_RSA_AES);
        Signature signature = Signature.getInstance("SHA256withRSA", new CSBridgeToMSProvider(CSP));
        signature.initSign(keyPair.getPrivate());
        signature.update(DATA);
        byte[] signed = signature.sign();
        // initVerify resets the object, so the signing state does not carry into verification.
        signature.initVerify(keyPair.getPublic());
        signature.update(DATA);
        assertTrue(signature.verify(signed));
    }

    @Test
    void reportsCspErrorsAndRefusesKeysWithoutHandles() {
        MSCAPIEnroll enroll = new MSCAPIEnroll();
        // Removing an unknown container fails, with the provider's bad-keyset code carried in the
        // MSCAPIException.
        MSCAPIException ex = assertThrows(MSCAPIException.class, () -> enroll.removeRSAKeyPair(CSP, "inexistente", PROV_RSA_AES));
        assertEquals(NTE_BAD_KEYSET, ex.getErrorCode());
        // A private key built from only a provider and a container name has no handles, and
        // initSign rejects it.
        assertThrows(InvalidKeyException.class, () -> Signature.getInstance("SHA256withRSA", new CSBridgeToMSProvider(CSP))
                .initSign(new RSAPrivateKeyCSBridgeToMSImpl(CSP, "sem handles")));
    }
}
