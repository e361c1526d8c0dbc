/*
 * Tests PKCS#10 certification requests in both directions. Requests are assembled with
 * CertificateRequestImpl or from a subject and a key, signed by PKCS10Engine, and then checked by
 * openssl req -verify, by the JDK's internal PKCS10 parser or by the engine itself. Requests made
 * by openssl are loaded through Pkcs10Handler and checked for subject, signature and attributes.
 * Keys are fresh RSA pairs from the default JDK generator. openssl runs through TestPKI.run with
 * the per-test directory as its working directory.
 */
package com.cs.security.pkcs10;

import static org.junit.jupiter.api.Assertions.*;

import com.cs.security.TestPKI;
import com.cs.security.entity.AlgorithmIdentifierImpl;
import com.cs.security.entity.CertificateRequestImpl;
import com.cs.security.entity.CertificationRequestInfoImpl;
import com.cs.security.entity.SubjectPublicKeyInfoImpl;
import com.cs.security.interfaces.Attribute;
import com.cs.security.interfaces.CertificateRequest;
import com.cs.util.error.GenericErrorList;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.security.auth.x500.X500Principal;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** PKCS#10 requests made by PKCS10Engine that openssl accepts, and one made by openssl read by Pkcs10Handler. */
class Pkcs10Test {

    /**
     * An instance field, so each test gets a new empty directory.
     */
    @TempDir
    File dir;

    /**
     * Both mechanism names must yield a request that openssl verifies.
     */
    @ParameterizedTest
    @ValueSource(strings = {"PKCS10CS", "PKCS10"})
    void makesARequestOpensslVerifies(String mechanism) throws Exception {
        KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
        kpg.initialize(2048);
        KeyPair keyPair = kpg.generateKeyPair();
        CertificateRequestImpl request = new CertificateRequestImpl();
        request.setPrivateKey(keyPair.getPrivate());
        request.setCertificationRequestInfo(new CertificationRequestInfoImpl(0L,
                new X500Principal("CN=FULANO DE TAL,OU=Pessoa Fisica A3,O=ICP-Brasil,C=BR"),
                new SubjectPublicKeyInfoImpl(new AlgorithmIdentifierImpl("RSA"), keyPair.getPublic()), null));
        request.setSignatureAlgorithm(new AlgorithmIdentifierImpl("SHA256withRSA"));

        byte[] der = new PKCS10Engine(request, mechanism).encodeAndSign(keyPair.getPrivate());
        Files.write(new File(dir, "req.der").toPath(), der);
        // openssl prints the subject with spaces around '=', hence the form checked below.
        String out = TestPKI.run(dir, null, "openssl", "req", "-inform", "DER", "-in", "req.der", "-verify", "-noout", "-subject");
        assertTrue(out.contains("verify OK"), out);
        assertTrue(out.contains("CN = FULANO DE TAL"), out);
    }

    /** An engine made from a subject and a public key signs with the private key given to encodeAndSign. */
    @Test
    void signsARequestMadeFromASubjectAndAKey() throws Exception {
        KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
        kpg.initialize(2048);
        KeyPair keyPair = kpg.generateKeyPair();
        // The engine builds the request itself; its signature algorithm is set through
        // getCertificateRequest before signing.
        PKCS10Engine engine = new PKCS10Engine(new X500Principal("CN=FULANO DE TAL,C=BR"), keyPair.getPublic());
        engine.getCertificateRequest().setSignatureAlgorithm(new AlgorithmIdentifierImpl("SHA256withRSA"));
        byte[] der = engine.encodeAndSign(keyPair.getPrivate());
        // X500Name.toString separates RDNs with ", ", unlike the input.
        assertEquals("CN=FULANO DE TAL, C=BR", new sun.security.pkcs10.PKCS10(der).getSubjectName().toString()); // parses and verifies
    }

    /** The engine verifies its own requests and refuses one whose signature was altered. */
    @Test
    void verifiesItsOwnRequest() throws Exception {
        // Two key sizes give signatures of 256 and 384 octets, so verification is checked at more
        // than one length.
        for (int bits : new int[] {2048, 3072}) {
            KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
            kpg.initialize(bits);
            KeyPair keyPair = kpg.generateKeyPair();
            CertificateRequestImpl request = new CertificateRequestImpl();
            request.setCertificationRequestInfo(new CertificationRequestInfoImpl(0L, new X500Principal("CN=FULANO DE TAL,C=BR"),
                    new SubjectPublicKeyInfoImpl(new AlgorithmIdentifierImpl("RSA"), keyPair.getPublic()), null));
            request.setSignatureAlgorithm(new AlgorithmIdentifierImpl("SHA256withRSA"));
            PKCS10Engine engine = new PKCS10Engine(request, "PKCS10CS");
            byte[] der = engine.encodeAndSign(keyPair.getPrivate());
            assertTrue(engine.verify(), bits + " bits");

            // altered: the default provider says no, and the code's fall-back to CSBridgeToMSProvider throws
            // (not installed, or on the padding where it is)
            der[der.length - 1] ^= 1;
            // The engine verifies against the request's encoded form, so replacing it here is what
            // makes the second verify see the altered bytes.
            request.setEncoded(der);
            assertThrows(PKCS10CSException.class, engine::verify, bits + " bits, altered");
        }
    }

    /** A signature whose first octet is 0 (one in 256) keeps its zero unused-bits octet in front of it. */
    @Test
    void aSignatureStartingWithZeroKeepsAllItsOctets() throws Exception {
        KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
        // With a 1024-bit key the signature is 128 octets, so it fills the last 128 octets of the
        // DER and the unused-bits octet sits just before it.
        kpg.initialize(1024);
        KeyPair keyPair = kpg.generateKeyPair();
        // The CN changes with i so that each request's TBS part differs; the same data and key
        // would give the same signature every time. A zero first octet has a one-in-256 chance, so
        // missing it in 5000 tries has a probability near (255/256)^5000, about e^-19.5.
        for (int i = 0; i < 5000; i++) {
            CertificateRequestImpl request = new CertificateRequestImpl();
            request.setCertificationRequestInfo(new CertificationRequestInfoImpl(0L, new X500Principal("CN=" + i),
                    new SubjectPublicKeyInfoImpl(new AlgorithmIdentifierImpl("RSA"), keyPair.getPublic()), null));
            request.setSignatureAlgorithm(new AlgorithmIdentifierImpl("SHA256withRSA"));
            byte[] der = new PKCS10Engine(request, "PKCS10CS").encodeAndSign(keyPair.getPrivate());
            new sun.security.pkcs10.PKCS10(der); // parses and verifies the signature
            // der[length-129] is the unused-bits octet and der[length-128] is the first signature
            // octet; if the leading zero had been dropped, the parse and verify on the line above
            // would already have failed.
            if (der[der.length - 129] == 0 && der[der.length - 128] == 0) {
                return;
            }
        }
        fail("no signature starting with 0 in 5000 requests");
    }

    @Test
    void readsARequestMadeByOpenssl() throws Exception {
        // -nodes leaves the key unencrypted so openssl needs no passphrase; the request is written
        // as PEM.
        TestPKI.run(dir, null, "openssl", "req", "-new", "-newkey", "rsa:2048", "-nodes", "-keyout", "k.pem", "-out", "req.pem",
                "-subj", "/C=BR/O=ICP-Brasil/CN=CICLANO");
        Pkcs10Handler handler = new Pkcs10Handler();
        try (FileInputStream in = new FileInputStream(new File(dir, "req.pem"))) {
            // load reports success as a boolean and collects problems in the error list.
            assertTrue(handler.load(in, new GenericErrorList()));
        }
        // openssl encodes C first, and getName lists RDNs last-first in RFC 2253 style, so CN
        // comes out first.
        assertEquals("CN=CICLANO,O=ICP-Brasil,C=BR", handler.getCertificateRequest().getCertificationRequestInfo().getSubject().getName());
        assertTrue(handler.verify());
    }

    /** A request held by CertificateRequestImpl is verified by its signature: the real one passes, one with an octet altered does not. */
    @Test
    void aRequestVerifiesOnlyWithItsOwnSignature() throws Exception {
        TestPKI.run(dir, null, "openssl", "req", "-new", "-newkey", "rsa:2048", "-nodes", "-keyout", "k.pem", "-out", "req.pem",
                "-subj", "/C=BR/O=ICP-Brasil/CN=CICLANO");
        Pkcs10Handler handler = new Pkcs10Handler();
        try (FileInputStream in = new FileInputStream(new File(dir, "req.pem"))) {
            assertTrue(handler.load(in, new GenericErrorList()));
        }
        CertificateRequest read = handler.getCertificateRequest();
        // Each request gets its own array, so flipping a bit below changes neither the one already
        // verified nor the one held by read.
        byte[] signature = read.getSignature().clone();
        assertTrue(new CertificateRequestImpl(read.getCertificationRequestInfo(), read.getSignatureAlgorithm(), signature.clone()).verify());
        signature[signature.length - 1] ^= 1;
        assertFalse(new CertificateRequestImpl(read.getCertificationRequestInfo(), read.getSignatureAlgorithm(), signature).verify());
    }

    /** The extension request of a request made by openssl is kept among the request's attributes. */
    @Test
    void keepsTheAttributesOfARequest() throws Exception {
        TestPKI.run(dir, null, "openssl", "req", "-new", "-newkey", "rsa:2048", "-nodes", "-keyout", "k.pem", "-out", "req.pem",
                "-subj", "/C=BR/O=ICP-Brasil/CN=CICLANO", "-addext", "subjectAltName=email:ciclano@teste.br");
        Pkcs10Handler handler = new Pkcs10Handler();
        try (FileInputStream in = new FileInputStream(new File(dir, "req.pem"))) {
            assertTrue(handler.load(in, new GenericErrorList()));
        }
        Attribute[] attributes = handler.getCertificateRequest().getCertificationRequestInfo().getAttributes();
        assertEquals(1, attributes.length);
        assertEquals("1 2 840 113549 1 9 14", attributes[0].getType()); // extensionRequest
    }
}
