/*
 * Runs CSBridgeToPKCS11Provider against the PKCS#11 token library at LocalServices.SOFTHSM_LIB. It
 * covers key generation, signing, certificate installation, keystore listing and refusals. Each
 * test calls LocalServices.softHsmToken() first and then builds its own provider from the library
 * path. Generation parameters travel in a CSBridgeToPKCS11AlgorithmParamSpec that holds the
 * library, the key size and the PIN. Signatures made on the token are checked with the JDK's
 * SunRsaSign, so they must be ordinary RSA signatures that provider accepts.
 */
package com.cs.security.provider;

import static org.junit.jupiter.api.Assertions.*;

import com.cs.LocalServices;
import com.cs.crypto.RSAPrivateKeyCSBridgeToPKCS11Impl;
import com.cs.crypto.RSAPublicKeyCSBridgeToPKCS11Impl;
import com.cs.pkcs11.wrapper.P11CertificateInfo;
import com.cs.security.param.CSBridgeToPKCS11AlgorithmParamSpec;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PublicKey;
import java.security.Security;
import java.security.Signature;
import java.security.cert.CertificateException;
import java.util.Collections;
import java.util.Date;
import org.junit.jupiter.api.Test;
import sun.security.x509.*;

/** Key pair, signature and certificate on the SoftHSM2 token through the PKCS#11 bridge (CSPKCS11Wrapper.dll stand-in). */
class CSBridgeToPKCS11ProviderTest {

    @Test
    void generatesSignsAndStoresOnTheToken() throws Exception {
        LocalServices.softHsmToken();
        CSBridgeToPKCS11Provider provider = new CSBridgeToPKCS11Provider(LocalServices.SOFTHSM_LIB);
        // Registration is needed because cert.sign below finds the provider by name; the other
        // tests pass the provider object directly.
        Security.addProvider(provider);
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", provider);
        // The null is the SecureRandom; the key is generated on the token after logging in with
        // the PIN.
        generator.initialize(new CSBridgeToPKCS11AlgorithmParamSpec(LocalServices.SOFTHSM_LIB, 2048, LocalServices.PIN.toCharArray()), null);
        KeyPair keyPair = generator.generateKeyPair();
        RSAPublicKeyCSBridgeToPKCS11Impl publicKey = (RSAPublicKeyCSBridgeToPKCS11Impl) keyPair.getPublic();
        assertEquals(2048, publicKey.getModulus().bitLength());

        Signature signer = Signature.getInstance("SHA1withRSA", provider);
        signer.initSign(keyPair.getPrivate());
        signer.update("conteudo assinado no token".getBytes());
        byte[] signature = signer.sign();
        // Verification uses SunRsaSign so the check does not depend on the bridge.
        Signature verifier = Signature.getInstance("SHA1withRSA", "SunRsaSign");
        verifier.initVerify(publicKey);
        verifier.update("conteudo assinado no token".getBytes());
        assertTrue(verifier.verify(signature));

        // a certificate of the token key, signed on the token, installed next to the key
        X509CertInfo info = new X509CertInfo();
        // Subject and issuer are the same, making the certificate self-signed with the token key;
        // validity is 86400000 ms, one day.
        X500Name name = new X500Name("CN=Chave do Token, O=ICP-Brasil Teste");
        info.set(X509CertInfo.VERSION, new CertificateVersion(CertificateVersion.V3));
        info.set(X509CertInfo.SERIAL_NUMBER, new CertificateSerialNumber(BigInteger.TEN));
        // The algorithm written into the TBS must match the one used to sign at cert.sign below.
        info.set(X509CertInfo.ALGORITHM_ID, new CertificateAlgorithmId(AlgorithmId.get("SHA1withRSA")));
        info.set(X509CertInfo.SUBJECT, name);
        info.set(X509CertInfo.ISSUER, name);
        info.set(X509CertInfo.VALIDITY, new CertificateValidity(new Date(), new Date(System.currentTimeMillis() + 86400000L)));
        info.set(X509CertInfo.KEY, new CertificateX509Key(publicKey));
        X509CertImpl cert = new X509CertImpl(info);
        cert.sign(keyPair.getPrivate(), "SHA1withRSA", provider.getName());
        cert.verify(publicKey, "SunRsaSign");
        // Stores the certificate on the token under the label "bridge", tied to the generated key
        // pair, which the keystore then lists as an alias.
        provider.getPKCS11Wrapper().installCertificate((RSAPrivateKeyCSBridgeToPKCS11Impl) keyPair.getPrivate(), publicKey,
                new P11CertificateInfo("bridge", cert.getEncoded()));

        KeyStore store = KeyStore.getInstance("CSPKCS11", provider);
        // Loading with the PIN logs in and reads the token's objects.
        store.load(null, LocalServices.PIN.toCharArray());
        assertTrue(Collections.list(store.aliases()).contains("bridge"), Collections.list(store.aliases()).toString());
        // X509Certificate equality compares encoded forms, so the token must return the exact
        // bytes installed.
        assertEquals(cert, store.getCertificate("bridge"));
        assertTrue(store.isKeyEntry("bridge"));
    }

    /** Each RSA signature the provider lists, by name or by OID, signs on the token with its own hash. */
    @Test
    void signsWithEachListedHash() throws Exception {
        LocalServices.softHsmToken();
        CSBridgeToPKCS11Provider provider = new CSBridgeToPKCS11Provider(LocalServices.SOFTHSM_LIB);
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", provider);
        generator.initialize(new CSBridgeToPKCS11AlgorithmParamSpec(LocalServices.SOFTHSM_LIB, 1024, LocalServices.PIN.toCharArray()), null);
        KeyPair keyPair = generator.generateKeyPair();
        // Each pair is the name asked of the bridge and the name SunRsaSign verifies with; the
        // last entry asks by OID and checks that it maps to SHA-1.
        String[][] names = {{"SHA256withRSA", "SHA256withRSA"}, {"SHA384withRSA", "SHA384withRSA"}, {"SHA512withRSA", "SHA512withRSA"},
                {"MD5withRSA", "MD5withRSA"}, {"1.2.840.113549.1.1.5", "SHA1withRSA"}};
        for (String[] name : names) {
            Signature signer = Signature.getInstance(name[0], provider);
            signer.initSign(keyPair.getPrivate());
            signer.update("conteudo assinado no token".getBytes());
            Signature verifier = Signature.getInstance(name[1], "SunRsaSign");
            verifier.initVerify(keyPair.getPublic());
            verifier.update("conteudo assinado no token".getBytes());
            assertTrue(verifier.verify(signer.sign()), name[0]);
        }
    }

    @Test
    void refusesAWrongPinAndKeysItCannotMake() throws Exception {
        LocalServices.softHsmToken();
        CSBridgeToPKCS11Provider provider = new CSBridgeToPKCS11Provider(LocalServices.SOFTHSM_LIB);
        provider.getPKCS11Wrapper().logout(); // the token keeps one login per process
        KeyStore store = KeyStore.getInstance("CSPKCS11", provider);
        // The keystore reports a wrong PIN as a CertificateException whose cause carries the
        // PKCS#11 return code.
        CertificateException refused = assertThrows(CertificateException.class, () -> store.load(null, "0000".toCharArray()));
        assertTrue(refused.getCause().getMessage().contains("CKR_PIN_INCORRECT"), refused.getCause().getMessage());

        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", provider);
        // A bit count that is not a multiple of 8 (1020 / 8 = 127.5) makes generation return null
        // rather than throw.
        generator.initialize(new CSBridgeToPKCS11AlgorithmParamSpec(LocalServices.SOFTHSM_LIB, 1020, LocalServices.PIN.toCharArray()), null);
        assertNull(generator.generateKeyPair()); // not whole bytes
        generator.initialize(new CSBridgeToPKCS11AlgorithmParamSpec(LocalServices.SOFTHSM_LIB, 1024, null), null);
        assertNull(generator.generateKeyPair()); // no PIN, no login
    }
}
