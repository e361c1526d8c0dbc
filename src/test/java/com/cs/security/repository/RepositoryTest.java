/*
 * Writes a PKCS12 file with the end-entity key, its certificate and the CA under the fixed ALIAS.
 * keytool converts it to a JKS and adds the CA there as a separate trusted entry. Both stores are
 * read through handlers from CertificateReposFactory: each must give one personal certificate, its
 * alias, a private key and a two-certificate chain. For JKS, the root list and a
 * CertificateReposHandler loaded with loadKeyStoreForCA must agree. A wrong PKCS12 password must
 * raise CertificateReposHandlerException.
 */
package com.cs.security.repository;

import static org.junit.jupiter.api.Assertions.*;

import com.cs.security.TestPKI;

import java.io.File;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Collections;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** CertificateReposJKSPKCS12Handler on a JKS and a PKCS12 made by keytool from the openssl test PKI. */
class RepositoryTest {

    @TempDir
    static File dir;
    static TestPKI pki;
    static X509Certificate ee;
    /** the alias X509CertificateUtil.buildAlias gives the certificate */
    static final String ALIAS = "FULANO DE TAL:" + TestPKI.CPF + "'s AC Raiz de Teste";

    @BeforeAll
    static void pki() throws Exception {
        pki = new TestPKI(dir, 1, 2);
        ee = TestPKI.cert(pki.file("ee.pem"));
        // -name stores ALIAS as the key entry's name, and -certfile adds the CA, which gives the
        // chain of two checked below.
        pki.openssl("pkcs12", "-export", "-in", "ee.pem", "-inkey", "ee.key", "-certfile", "ca.pem", "-name", ALIAS,
                "-out", "ee.p12", "-passout", "pass:segredo");
        // The import copies the key entry into a new JKS under the same store password.
        TestPKI.run(dir, null, "keytool", "-importkeystore", "-srckeystore", "ee.p12", "-srcstoretype", "PKCS12",
                "-srcstorepass", "segredo", "-destkeystore", "ee.jks", "-deststoretype", "JKS", "-deststorepass", "segredo");
        // Only the JKS gets the separate "raiz" trusted entry, which is why the root checks run
        // for JKS alone.
        TestPKI.run(dir, null, "keytool", "-importcert", "-noprompt", "-alias", "raiz", "-file", "ca.pem",
                "-keystore", "ee.jks", "-storepass", "segredo");
    }

    @ParameterizedTest
    @ValueSource(strings = {"JKS", "PKCS12"})
    void readsTheKeyStore(String type) throws Exception {
        ICertificateReposHandler repos = CertificateReposFactory.newInstance(type);
        repos.loadMyCerts(pki.file(type.equals("JKS") ? "ee.jks" : "ee.p12").getPath(), "segredo".toCharArray());

        Collection<? extends Certificate> mine = repos.getMyCertificates();
        assertEquals(Collections.singletonList(ee), mine);
        String alias = repos.retrieveAliasFromCertificate(ee);
        // The case is ignored because a JKS keeps its aliases in lowercase.
        assertTrue(ALIAS.equalsIgnoreCase(alias), alias);
        assertNotNull(repos.getPrivateKey(ee, "segredo".toCharArray()));
        // The chain is the end entity followed by the CA from -certfile.
        assertEquals(2, repos.getCertificateChain(alias).size());
        if (type.equals("JKS")) {
            assertEquals(TestPKI.cert(pki.file("ca.pem")), repos.getRootCACertificates().iterator().next());
            // the default repository's CA store from a key store file, as IcpBrasilTrustStoreSingleton loads it
            CertificateReposHandler handler = new CertificateReposHandler();
            handler.loadKeyStoreForCA("JKS", pki.file("ee.jks").getPath(), "segredo".toCharArray());
            assertEquals(repos.getRootCACertificates(), handler.getRootCACertificates());
            // Loading only the CA key store leaves the handler not initialized.
            assertFalse(handler.isInitialized());
        }
    }

    @Test
    void refusesAWrongPkcs12Password() throws Exception {
        ICertificateReposHandler repos = CertificateReposFactory.newInstance("PKCS12");
        assertThrows(CertificateReposHandlerException.class,
                () -> repos.loadMyCerts(pki.file("ee.p12").getPath(), "errada".toCharArray()));
    }
}
