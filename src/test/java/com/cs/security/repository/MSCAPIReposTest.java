/*
 * Builds a Windows-style certificate store in a temporary folder once for the class, then reads it
 * back through the repository manager. Setup writes the store with a CertificateReposHandler: it
 * imports the CA from a PKCS#7 bundle and adds two end entities with their keys. The test loads
 * the same store through CertificateReposMng, lists the personal and root certificates, and signs
 * with a stored key. openssl then verifies that signature. The stub.mscapi.dir property names the
 * store folder, so it must be set before any handler is created.
 */
package com.cs.security.repository;

import static org.junit.jupiter.api.Assertions.*;

import com.cs.sdk.mng.CertificateReposMng;
import com.cs.security.TestPKI;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The "Microsoft" repository (Windows-MY / Windows-ROOT, here the stand-in provider of stubs/mscapi.security over
 * stub.mscapi.dir) as the signer applet's actions reach it: CertificateReposMng.load(mscapi), loadAllCerts,
 * getMyCertificates(true), getCertificateChain, getPrivateKey(alias, "") and a PKCS#1 signature openssl verifies.
 */
class MSCAPIReposTest {

    @TempDir
    static File dir;
    static TestPKI pki;

    @BeforeAll
    static void store() throws Exception {
        // Setting this first makes the setup handler and the manager's handler in the test read
        // and write the same "store" folder under the temporary directory.
        System.setProperty("stub.mscapi.dir", new File(dir, "store").getPath());
        // Writes the test PKI files into dir, among them ca.pem, ee.pem and ee.key, which are read
        // below.
        pki = new TestPKI(dir, 1, 2);
        // A second end entity means the personal list below must hold two distinct certificates,
        // not one.
        pki.issue("ee2", "/C=BR/O=ICP-Brasil/OU=Pessoa Fisica A1/CN=BELTRANO DA SILVA", "ee", 30);
        // Puts ca.pem alone into a certificate-only PKCS#7 with no CRL, the input
        // importCertificatesFromPkcs7 reads.
        pki.openssl("crl2pkcs7", "-nocrl", "-certfile", "ca.pem", "-out", "ca.p7b");
        CertificateReposHandler repos = new CertificateReposHandler("Windows 10", "10.0");
        repos.loadAllCerts();
        repos.importCertificatesFromPkcs7(new BufferedInputStream(new FileInputStream(pki.file("ca.p7b"))));
        for (String name : new String[] {"ee", "ee2"}) {
            // Each entry pairs a certificate with its own private key, so both ee and ee2 can
            // later be used for signing.
            repos.insertEntry(TestPKI.cert(pki.file(name + ".pem")), TestPKI.key(pki.file(name + ".key")), null);
        }
    }

    @Test
    void listsTheStoreAndSignsWithAStoreKey() throws Exception {
        // The store is opened the way the sign actions open it, and the later calls go to the
        // handler the manager now holds.
        CertificateReposMng.getInstance().load(EnumCertificateReposHandlerType.mscapi);
        CertificateReposHandler repos = (CertificateReposHandler) CertificateReposMng.getInstance().getCertificateReposHandler();
        repos.loadAllCerts();
        X509Certificate ee2 = TestPKI.cert(pki.file("ee2.pem"));
        // Both sides become sets, so the order in which the store lists its entries does not
        // matter.
        assertEquals(new HashSet<>(List.of(TestPKI.cert(pki.file("ee.pem")), ee2)), new HashSet<>(repos.getMyCertificates(true)));
        // Only the CA imported from ca.p7b is expected among the roots; the end entities must not
        // appear there.
        assertEquals(List.of(TestPKI.cert(pki.file("ca.pem"))), List.copyOf(repos.getRootCACertificates()));

        String alias = repos.retrieveAliasFromCertificate(ee2);
        Collection<?> chain = repos.getCertificateChain(alias);
        // The chain is ee2 followed by the CA that issued it, so it has 2 elements.
        assertEquals(2, chain.size());
        // The key is read with an empty password.
        PrivateKey key = repos.getPrivateKey(alias, "".toCharArray());
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(key);
        signature.update("conteudo".getBytes());
        Files.write(pki.file("data.txt").toPath(), "conteudo".getBytes());
        Files.write(pki.file("data.sig").toPath(), signature.sign());
        // openssl dgst -verify needs a public key file rather than a certificate, so the key is
        // taken out of ee2.pem first.
        pki.openssl("x509", "-in", "ee2.pem", "-pubkey", "-noout", "-out", "ee2.pub");
        assertTrue(pki.openssl("dgst", "-sha256", "-verify", "ee2.pub", "-signature", "data.sig", "data.txt").contains("Verified OK"));
    }
}
