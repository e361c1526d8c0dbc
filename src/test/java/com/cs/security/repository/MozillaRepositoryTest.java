/*
 * Prepares one NSS database with LocalServices.nssDb, holding a PKCS12 user key and the SoftHSM2
 * module as an external module. The PKCS#11 handler must list that module and its token, and log
 * into the token through a supplied JSS password callback. The Mozilla handler, opened on the
 * profile path, must list the database's personal certificate while dialogs are answered with the
 * PIN. The second test checks JSSPasswordCallback alone.
 */
package com.cs.security.repository;

import static org.junit.jupiter.api.Assertions.*;

import com.cs.LocalServices;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Comparator;
import java.util.stream.Stream;
import org.junit.jupiter.api.Test;
import org.mozilla.jss.util.Password;
import org.mozilla.jss.util.PasswordCallback;
import org.mozilla.jss.util.PasswordCallbackInfo;

/**
 * The Mozilla repositories on an NSS database made by certutil/pk12util/modutil, in the
 * profile folder the code looks for (.mozilla/firefox/*.default in the user's home, here a temporary
 * folder that is not the working directory), with SoftHSM2 attached as an external module.
 */
class MozillaRepositoryTest {

    @Test
    void listsTheDatabaseCertificatesAndTheTokensOfItsModules() throws Exception {
        // The token must exist before nssDb registers SoftHSM2 in the database.
        LocalServices.softHsmToken();
        Path p12 = LocalServices.tmpDir().resolve("usuario.p12");
        LocalServices.run(null, "keytool", "-genkeypair", "-alias", "usuario", "-keyalg", "RSA", "-dname", "CN=Usuario do Navegador",
                "-keystore", p12.toString(), "-storetype", "PKCS12", "-storepass", "p12senha");
        Path home = LocalServices.tmpDir().resolve("home");
        // The previous home is kept so the finally block can restore it.
        String userHome = System.setProperty("user.home", home.toString());
        Path profile = home.resolve(".mozilla/firefox/teste.default");
        LocalServices.nssDb(profile, p12, "p12senha", "SoftHSM2");
        try {
            CertificateReposMozillaPKCS11Handler tokens = new CertificateReposMozillaPKCS11Handler();
            // The module list is the failure message, so a missing module shows what was found
            // instead.
            assertTrue(tokens.getExternalTokenModuleNames().contains("SoftHSM2"), tokens.getExternalTokenModuleNames().toString());
            assertTrue(tokens.getListOfTokenFromModule("SoftHSM2").contains(LocalServices.TOKEN_LABEL));
            StringBuilder asked = new StringBuilder();
            // The callback records the name it is asked about and answers the first attempt with
            // the PIN. Any retry throws GiveUpException, so a refused PIN ends the login instead
            // of being asked for again.
            tokens.setPasswordCallback(new PasswordCallback() {
                public Password getPasswordFirstAttempt(PasswordCallbackInfo info) {
                    asked.append(info.getName());
                    return new Password(LocalServices.PIN.toCharArray());
                }
                public Password getPasswordAgain(PasswordCallbackInfo info) throws GiveUpException {
                    throw new GiveUpException();
                }
            });
            tokens.setCryptoManagerForExternalStore("SoftHSM2", LocalServices.TOKEN_LABEL);
            // asked equals the token label exactly only if the first-attempt method ran once and
            // only for that token.
            assertEquals(LocalServices.TOKEN_LABEL, asked.toString());
            CertificateReposMozillaHandler mozilla = new CertificateReposMozillaHandler(profile.toAbsolutePath().toString());
            // Any PIN dialog raised while loading is answered with LocalServices.PIN, and
            // answering stops when the block closes.
            try (AutoCloseable user = LocalServices.answerDialogs(LocalServices.PIN)) {
                mozilla.loadMyCerts();
                List<String> subjects = new ArrayList<>();
                // getName() gives the RFC 2253 form, so the subject is compared as "CN=Usuario do
                // Navegador".
                for (Certificate c : mozilla.getMyCertificates()) subjects.add(((X509Certificate) c).getSubjectX500Principal().getName());
                assertTrue(subjects.contains("CN=Usuario do Navegador"), subjects.toString());
            }

        } finally {
            System.setProperty("user.home", userHome);
            try (Stream<Path> files = Files.walk(home.resolve(".mozilla"))) {
                // Reverse order removes files before their folders, since File.delete fails on a
                // folder that is not empty.
                files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
            }
        }
    }

    @Test
    void aPinTheTokenRefusedIsNotOfferedAgain() throws Exception {
        JSSPasswordCallback callback = new JSSPasswordCallback("4321".toCharArray());
        assertEquals("4321", new String(callback.getPasswordFirstAttempt(null).getChars()));
        // After the first answer, a second request for the same PIN gives up, so a refused PIN is
        // never offered again.
        assertThrows(PasswordCallback.GiveUpException.class, () -> callback.getPasswordAgain(null));
    }
}
