/*
 * Runs an OpenSSLTimeStampAuthority on a free local port, answering with openssl ts replies signed
 * with the tsa certificate from the test PKI. A JKS holding only the CA serves as the trust
 * anchor. One test encodes a request with TSPHandler and answers it with openssl directly. Another
 * sends requests over HTTP through TSAProtocol and checks the replies with TSPValidator. A third
 * asks for a policy the TSA does not have. The authority starts once before all tests and stops
 * after them.
 */
package com.cs.security.tsp;

import static org.junit.jupiter.api.Assertions.*;

import com.cs.security.TestPKI;
import com.cs.util.error.GenericErrorList;
import com.cs.util.io.Buffer;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.security.KeyStore;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stub.tsa.OpenSSLTimeStampAuthority;

/** Timestamp requests of TSPHandler/TSAProtocol answered by openssl ts, checked by TSPValidator. */
class TimestampTest {

    /**
     * The SHA-256 algorithm OID in the space-separated form these calls take.
     */
    static final String SHA256 = "2 16 840 1 101 3 4 2 1";

    @TempDir
    static File dir;
    static TestPKI pki;
    static KeyStore trusted;
    static OpenSSLTimeStampAuthority tsa;
    static int port;

    @BeforeAll
    static void pki() throws Exception {
        pki = new TestPKI(dir, 1, 2);
        // The TSA certificate is issued from the same PKI, so it leads to the CA held in trusted.
        pki.issue("tsa", "/C=BR/O=ICP-Brasil/CN=Carimbo do Tempo de Teste", "tsacert", 365);
        trusted = KeyStore.getInstance("JKS");
        // Loading from null creates an empty key store, ready for entries.
        trusted.load(null);
        trusted.setCertificateEntry("raiz", TestPKI.cert(pki.file("ca.pem")));
        // A free port keeps the server from clashing with anything already listening.
        port = TestPKI.freePort();
        tsa = new OpenSSLTimeStampAuthority(port, dir, "openssl.cnf");
    }

    @AfterAll
    static void stop() {
        tsa.stop();
    }

    @Test
    void encodesARequestOpensslAnswers() throws Exception {
        TSPHandler handler = new TSPHandler();
        TSARequest request = handler.encodeTSARequest(new Buffer("dados"), SHA256, true, true);
        Files.write(pki.file("q.tsq").toPath(), request.getEncoded().get());
        pki.openssl("ts", "-reply", "-config", "openssl.cnf", "-queryfile", "q.tsq", "-out", "r.tsr");
        TSAResponse response = handler.decodeTSAResponse(new Buffer(Files.readAllBytes(pki.file("r.tsr").toPath())));
        // A granted status means openssl accepted the request encoding.
        assertEquals(TSAStatus.granted.value(), response.getStatus());
        assertTrue(response.getTimestampToken().size() > 0);
        // openssl reads the request the same way
        assertTrue(pki.openssl("ts", "-query", "-in", "q.tsq", "-text").contains("Nonce"));
    }

    @Test
    void validatesTheReplyOfTheTsaAndRefusesOneForAnotherHash() throws Exception {
        TSAProtocol protocol = new TSAProtocol(new URL("http://127.0.0.1:" + port + "/"));
        TSAResponse response = protocol.sendToTSA(new Buffer("documento"), SHA256);
        // The request is taken here, before the second send, so the second check pairs this
        // request with another document's reply.
        TSARequest request = protocol.getTSARequest();
        GenericErrorList errors = new GenericErrorList();
        assertTrue(new TSPValidator(trusted).validate(request, response, errors), errors.getErrorsAsString());
        assertEquals("1 2 3 4 1", response.getTstInfo().getPolicyOid());

        TSAResponse other = protocol.sendToTSA(new Buffer("outro documento"), SHA256);
        errors = new GenericErrorList();
        // The second reply carries the hash of "outro documento", which differs from the hash in
        // this request, so validation fails.
        assertFalse(new TSPValidator(trusted).validate(request, other, errors));
        assertTrue(errors.getErrorsAsString().contains("Hashed Message is not equal"), errors.getErrorsAsString());
    }

    @Test
    void refusesARejectedRequest() throws Exception {
        // a TSA policy the TSA does not have: openssl answers with status rejection (unacceptedPolicy)
        TSAProtocol protocol = new TSAProtocol(new URL("http://127.0.0.1:" + port + "/"));
        // The third argument asks for a TSA policy by OID.
        TSAResponse response = protocol.sendToTSA(new Buffer("documento"), SHA256, "1 2 3 4 99");
        assertEquals(TSAStatus.rejection.value(), response.getStatus());
        GenericErrorList errors = new GenericErrorList();
        assertFalse(new TSPValidator(trusted).validate(protocol.getTSARequest(), response, errors));
        // The error text must carry the rejection status's description, so a refusal is reported
        // by its cause.
        assertTrue(errors.getErrorsAsString().contains(TSAStatus.rejection.getDescription()), errors.getErrorsAsString());
    }
}
