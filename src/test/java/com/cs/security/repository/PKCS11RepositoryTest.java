package com.cs.security.repository;

import static org.junit.jupiter.api.Assertions.*;

import com.cs.LocalServices;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.util.Collections;
import org.junit.jupiter.api.Test;

/**
 * Job 2: CertificateReposPKCS11Handler("PKCS11") finds the library from the card's ATR (vicc in
 * pcscd's vpcd reader), opens the SoftHSM2 token through SunPKCS11 and asks the PIN through
 * AMJASSPasswordCallbackGUIHandler's dialog (answered under Xvfb).
 */
class PKCS11RepositoryTest {

    @Test
    void loadsTheTokenWithThePinFromTheDialogAndRefusesAWrongOne() throws Exception {
        LocalServices.softHsmToken();
        LocalServices.insertCard();
        // the wrong PIN first: SoftHSM2 keeps a login for the whole process
        CertificateReposPKCS11Handler refused = new CertificateReposPKCS11Handler("PKCS11");
        Throwable refusal;
        try (AutoCloseable user = LocalServices.answerDialogs("9999")) {
            refusal = assertThrows(CertificateReposHandlerException.class, refused::loadAllCerts);
        }
        while (refusal.getCause() != null) refusal = refusal.getCause();
        assertEquals("CKR_PIN_INCORRECT", refusal.getMessage());

        CertificateReposPKCS11Handler repos = new CertificateReposPKCS11Handler("PKCS11");
        try (AutoCloseable user = LocalServices.answerDialogs(LocalServices.PIN)) {
            repos.loadAllCerts();
        }
        assertEquals(Collections.singletonList(LocalServices.SIGNER_ALIAS), Collections.list(repos.getMyCertificatesAlias()));
        X509Certificate cert = (X509Certificate) repos.getMyCertificate(LocalServices.SIGNER_ALIAS);
        assertEquals("CN=Titular do Token, O=ICP-Brasil Teste", cert.getSubjectX500Principal().getName("RFC1779"));
        PrivateKey key = repos.getPrivateKey(cert, null);
        Signature signer = Signature.getInstance("SHA256withRSA", repos.getProvider());
        signer.initSign(key);
        signer.update("documento".getBytes());
        Signature verifier = Signature.getInstance("SHA256withRSA");
        verifier.initVerify(cert);
        verifier.update("documento".getBytes());
        assertTrue(verifier.verify(signer.sign()));
    }
}
