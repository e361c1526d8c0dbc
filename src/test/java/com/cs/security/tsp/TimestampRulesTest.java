package com.cs.security.tsp;

import static org.junit.jupiter.api.Assertions.*;

import com.cs.security.TestPKI;
import com.cs.util.error.GenericErrorList;
import com.cs.util.io.Buffer;

import java.io.File;
import java.nio.file.Files;
import java.security.KeyStore;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules under timestamps: the nonce's encoding, and what TSPValidator refuses (another request's nonce, an untrusted TSA). */
class TimestampRulesTest {

    static final String SHA256 = "2 16 840 1 101 3 4 2 1";

    @TempDir
    File dir;

    @Test
    void noncesAreMinimalPositiveIntegers() throws Exception {
        // a DER INTEGER has no leading 00 before a byte < 0x80: openssl rejects such a request (1 in 512 random nonces)
        TSPHandler handler = new TSPHandler();
        for (int i = 0; i < 4096; i++) {
            byte[] nonce = handler.calcNonce().get();
            assertFalse(nonce[0] == 0 && nonce[1] >= 0, java.util.HexFormat.of().formatHex(nonce));
        }
    }

    TSAResponse answer(TestPKI pki, TSARequest request) throws Exception {
        Files.write(pki.file("q.tsq").toPath(), request.getEncoded().get());
        pki.openssl("ts", "-reply", "-config", "openssl.cnf", "-queryfile", "q.tsq", "-out", "r.tsr");
        return new TSPHandler().decodeTSAResponse(new Buffer(Files.readAllBytes(pki.file("r.tsr").toPath())));
    }

    static KeyStore trusting(java.security.cert.Certificate cert) throws Exception {
        KeyStore ks = KeyStore.getInstance("JKS");
        ks.load(null);
        ks.setCertificateEntry("raiz", cert);
        return ks;
    }

    @Test
    void validatorRefusesAnotherRequestsNonceAndAnUntrustedTsa() throws Exception {
        TestPKI pki = new TestPKI(dir, 1, 2);
        pki.issue("tsa", "/C=BR/O=ICP-Brasil/CN=Carimbo do Tempo de Teste", "tsacert", 365);
        TSPValidator validator = new TSPValidator(trusting(TestPKI.cert(pki.file("ca.pem"))));
        Buffer data = new Buffer("documento");

        // a reply to another request for the same data
        TSARequest first = new TSPHandler().encodeTSARequest(data, SHA256, true, true);
        TSARequest second = new TSPHandler().encodeTSARequest(data, SHA256, true, true);
        TSAResponse reply = answer(pki, second);
        GenericErrorList errors = new GenericErrorList();
        assertFalse(validator.validate(first, reply, errors));
        assertTrue(errors.getErrorsAsString().contains("Nonce is not equal"), errors.getErrorsAsString());
        assertTrue(validator.validate(second, reply, new GenericErrorList()));

        // a TSA whose certificate does not lead to the trusted root
        errors = new GenericErrorList();
        assertFalse(new TSPValidator(trusting(TestPKI.cert(pki.file("ee.pem")))).validate(second, answer(pki, second), errors));
        assertTrue(errors.getErrorsAsString().contains("trusted root"), errors.getErrorsAsString());
    }
}
