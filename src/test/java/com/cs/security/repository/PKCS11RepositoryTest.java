package com.cs.security.repository;

import static org.junit.jupiter.api.Assertions.*;

import com.cs.LocalServices;
import com.cs.sdk.security.DigitalSignature;
import com.cs.sdk.security.entity.CMSInfo;
import com.cs.sdk.security.policy.AuthenticationPolicyDCInfo;
import com.cs.util.error.GenericErrorList;
import com.cs.util.io.Buffer;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.Date;
import org.junit.jupiter.api.Test;

/**
 * CertificateReposPKCS11Handler("PKCS11") finds the library from the card's ATR (vicc in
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
        // a CAdES signature made with the token key (through the repository's provider) verifies
        GenericErrorList errors = new GenericErrorList();
        Buffer signed = new DigitalSignature().sign(new Buffer("documento".getBytes()), new Date(), cert, null, false, null, null,
                null, null, null, true, repos, null, repos.getProvider(), null, errors);
        assertNotNull(signed, errors.getErrorsAsString());
        AuthenticationPolicyDCInfo policy = new AuthenticationPolicyDCInfo();
        policy.setValidateAgainstCRL(false);
        CMSInfo info = new CMSInfo();
        assertTrue(new DigitalSignature(policy, null).verify(repos, signed, info, null, false, null, errors), errors.getErrorsAsString());
    }
}
