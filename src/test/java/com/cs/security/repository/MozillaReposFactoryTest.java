/*
 * Creates a throwaway browser profile under a temporary home and fills its NSS database with two
 * RSA key pairs from one PKCS12 file. The profile is then read two ways. First the signer applet's
 * scripted calls must list exactly those two certificates by SHA-1 thumbprint and subject CN. Then
 * the handler that CertificateReposMng loads signs with each stored key, and the original
 * certificate verifies that signature. user.home is switched for the duration, and the finally
 * block restores it and deletes the profile.
 */
package com.cs.security.repository;

import static org.junit.jupiter.api.Assertions.*;

import com.cs.LocalServices;
import com.cs.sdk.mng.CertificateReposMng;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;
import org.junit.jupiter.api.Test;
import stub.plugin.AppletRunner;

/**
 * The Mozilla repository as the program reaches it: the signer applet's selectCertificates("Mozilla")
 * in the plug-in's stand-in, then CertificateReposMng.load(mozilla) as its sign actions do, on a
 * Firefox profile without a primary password (.mozilla/firefox/*.default in the user's home, here a
 * temporary folder that is not the working folder) holding two keys with their certificates (pk12util).
 */
class MozillaReposFactoryTest {

    @Test
    void signerListsTheProfileCertificatesAndTheirKeysSign() throws Exception {
        Path p12 = LocalServices.tmpDir().resolve("perfil.p12");
        // keytool adds both aliases to the same PKCS12 file, so one pk12util import brings both
        // keys into the profile.
        for (String cn : List.of("Alice", "Bruno"))
            LocalServices.run(null, "keytool", "-genkeypair", "-alias", cn, "-keyalg", "RSA", "-dname", "CN=" + cn + " Teste",
                    "-keystore", p12.toString(), "-storetype", "PKCS12", "-storepass", "p12senha");
        // The same file is also loaded in Java, to supply the expected certificates and
        // thumbprints.
        KeyStore p12Store = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(p12)) {
            p12Store.load(in, "p12senha".toCharArray());
        }
        Path home = LocalServices.tmpDir().resolve("home");
        // setProperty returns the previous value, which is kept so the finally block can restore
        // it.
        String userHome = System.setProperty("user.home", home.toString());
        Path profile = Files.createDirectories(home.resolve(".mozilla/firefox/teste.default"));
        try {
            // certutil -N creates a new database; --empty-password leaves it without a password,
            // so later reads need none.
            LocalServices.run(null, "certutil", "-N", "-d", "sql:" + profile, "--empty-password");
            LocalServices.run(null, "pk12util", "-i", p12.toString(), "-d", "sql:" + profile, "-W", "p12senha");
            // Each call between "--" separators adds one result to page, in order:
            // selectCertificates(0), hasNext(1), getThumbprint(2), getSubjectCN(3), hasNext(4),
            // getThumbprint(5), getSubjectCN(6), hasNext(7).
            List<Object> page = AppletRunner.run(new String[] {"br.com.zenrovan.cd.applet.signer.main.VALIDSignerApplet",
                "--", "selectCertificates", "Mozilla", "--", "hasNext", "--", "getThumbprint", "--", "getSubjectCN",
                "--", "hasNext", "--", "getThumbprint", "--", "getSubjectCN", "--", "hasNext"}, System.out);
            // Indexes 0, 1, 4 and 7 hold the selectCertificates and hasNext results: true, true,
            // true, false means exactly two entries and no third.
            assertEquals(List.of(true, true, true, false), List.of(page.get(0), page.get(1), page.get(4), page.get(7)), page.toString());
            // Each expected string joins a thumbprint and a CN with a space, such as "<hex> Alice
            // Teste". Sets are compared because the order of the two entries is not fixed.
            assertEquals(Set.of(thumbprint(p12Store, "Alice") + " Alice Teste", thumbprint(p12Store, "Bruno") + " Bruno Teste"),
                    Set.of(page.get(2) + " " + page.get(3), page.get(5) + " " + page.get(6)));

            ICertificateReposHandler mozilla = CertificateReposMng.getInstance().load(EnumCertificateReposHandlerType.mozilla);
            mozilla.loadAllCerts();
            for (String cn : List.of("Alice", "Bruno")) {
                X509Certificate cert = (X509Certificate) p12Store.getCertificate(cn);
                Signature signer = Signature.getInstance("SHA256withRSA");
                // The password is null because the profile database was created without one.
                signer.initSign(mozilla.getPrivateKey(mozilla.retrieveAliasFromCertificate(cert), null));
                signer.update("dados".getBytes());
                Signature verifier = Signature.getInstance("SHA256withRSA");
                verifier.initVerify(cert);
                verifier.update("dados".getBytes());
                // The CN is the failure message, so a failing assertion shows which key failed.
                assertTrue(verifier.verify(signer.sign()), cn);
            }
        } finally {
            System.setProperty("user.home", userHome);
            try (Stream<Path> files = Files.walk(home.resolve(".mozilla"))) {
                // Reverse order deletes files before their folders, because File.delete cannot
                // remove a folder that is not empty.
                files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
            }
        }
    }

    private static String thumbprint(KeyStore store, String alias) throws Exception {
        // Lowercase hex of the SHA-1 of the DER encoding, with no separators; the applet's
        // getThumbprint must give the same form for the sets to match.
        return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(store.getCertificate(alias).getEncoded()));
    }
}
