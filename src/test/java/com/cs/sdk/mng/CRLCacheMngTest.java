/*
 * Checks the CRL cache manager against a loopback HTTP server from TestPKI.serveFiles. Given CA
 * certificates from a key store, or the issuer of a certificate, the cache records the CA and
 * fetches its CRL from the distribution point in the background. It then saves CollOfCAs.dat and
 * CollOfCRLs.xml in its folder. Because fetching is asynchronous, tests wait on the Callback
 * latches or poll before asserting. newCache resets the static singleton by reflection before each
 * use and after each test. deInitialize runs in finally blocks, so a failed assertion still stops
 * the cache and the server.
 */
package com.cs.sdk.mng;

import static org.junit.jupiter.api.Assertions.*;

import com.cs.persistence.postream.POStreamMechanism;
import com.cs.persistence.xml.POXMLDOMMechanism;
import com.cs.sdk.mng.process.ICallbackHandlerForCRLCacheMng;
import com.cs.security.TestPKI;
import com.cs.security.pki.template.dto.CRLDto;
import com.cs.security.pki.template.dto.CollOfCADto;
import com.cs.security.pki.template.dto.CollOfCRLsDto;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The CRL cache fetches the CRL of the CA certificates of a key store (or of a certificate's issuer) from a loopback distribution point, persists and reloads it. */
class CRLCacheMngTest {

    /**
     * Not static, so each test gets its own folder.
     */
    @TempDir
    File dir;

    /** signals the first CRL the cache's retrievers fetch, and the first retrieval that fails */
    static class Callback implements ICallbackHandlerForCRLCacheMng {
        /**
         * A count of one: await returns as soon as the first such event arrives.
         */
        final CountDownLatch fetched = new CountDownLatch(1);
        final CountDownLatch failed = new CountDownLatch(1);
        public void setProcessStatus(long processId, String message) { }
        public void setMessage(long processId, long messageType, String message, String url) {
            // Only RETRIEVER_EXCEPTION messages count; other message types are ignored.
            if (messageType == RETRIEVER_EXCEPTION) failed.countDown();
        }
        public void setStartProcess(long processId, String url) { }
        /**
         * Only the stop overload that carries a CRLDto marks a fetch.
         */
        public void setStopProcess(long processId, Date start, Date stop, CRLDto crlDto, String url) { fetched.countDown(); }
        public void setStopProcess(long processId, Date start, Date stop, String url) { }
        public void setStopProcess(long processId, String url) { }
    }

    /** a fresh CRLCacheMng: the cache keeps its state (and its retrievers) in static fields, as one per process */
    static CRLCacheMng newCache() throws Exception {
        // Field names and reset values: no instance, not initialized, an empty thread map;
        // getInstance then builds a new cache.
        Object[][] fresh = {{"instance", null}, {"initialized", Boolean.FALSE}, {"threadMap", new java.util.HashMap<>()}};
        for (Object[] value : fresh) {
            Field field = CRLCacheMng.class.getDeclaredField((String) value[0]);
            field.setAccessible(true);
            // A null target because the fields are static.
            field.set(null, value[1]);
        }
        return CRLCacheMng.getInstance();
    }

    /** leaves no initialized cache behind for the signature tests, which take their CRLs from one */
    @AfterEach
    void forget() throws Exception {
        newCache();
    }

    @Test
    void cachesPersistsAndReloadsTheCrlOfTheCAs() throws Exception {
        // The port is fixed before the certificates exist because the distribution point URL
        // embeds it.
        int port = TestPKI.freePort();
        TestPKI pki = new TestPKI(dir, port, 1);
        // a root that names its own CRL, as the ICP-Brasil roots do, in a JKS made by keytool
        pki.openssl("req", "-x509", "-newkey", "rsa:2048", "-nodes", "-keyout", "raiz.key", "-out", "raiz.pem", "-days", "3650",
                "-subj", "/C=BR/O=ICP-Brasil/CN=AC Raiz com LCR", "-addext", "basicConstraints=critical,CA:true",
                "-addext", "crlDistributionPoints=URI:http://127.0.0.1:" + port + "/raiz.crl");
        // Generates the root's CRL in PEM; the next call converts it to the DER that is served and
        // compared.
        pki.openssl("ca", "-config", "openssl.cnf", "-name", "ca_db", "-keyfile", "raiz.key", "-cert", "raiz.pem", "-gencrl", "-out", "raiz.crl.pem");
        pki.openssl("crl", "-in", "raiz.crl.pem", "-outform", "DER", "-out", "raiz.crl");
        // The root goes into cas.jks with password senha123, which the cache opens as JKS.
        TestPKI.run(dir, null, "keytool", "-importcert", "-noprompt", "-alias", "raiz", "-file", "raiz.pem", "-keystore", "cas.jks", "-storepass", "senha123");
        X509Certificate root = TestPKI.cert(pki.file("raiz.pem"));
        byte[] crl = Files.readAllBytes(pki.file("raiz.crl").toPath());
        HttpServer server = pki.serveFiles();

        File cache = new File(dir, "cache");
        cache.mkdir();
        Callback callback = new Callback();
        CRLCacheMng mng = newCache();
        try {
            // init comes before any load; the folder given is where both persistence files land.
            mng.init(callback, cache.getPath());
            mng.loadCACertToGetCACRLsFromCertReposToBeCached("JKS", pki.file("cas.jks").getPath(), "senha123".toCharArray());
            // Waits up to 20 seconds for the first fetched CRL; false fails the test.
            assertTrue(callback.fetched.await(20, TimeUnit.SECONDS));
            assertEquals(1, mng.getCollOfCAsSize());
            // Byte equality shows the cache kept the CRL exactly as served.
            assertArrayEquals(crl, mng.getCRLByIssuerDN(root.getSubjectX500Principal()).getEncoded());
        } finally {
            mng.deInitialize();
            server.stop(0);
        }
        // Both files exist with content once deInitialize has run.
        assertTrue(new File(cache, "CollOfCAs.dat").length() > 0);
        assertTrue(new File(cache, "CollOfCRLs.xml").length() > 0);

        // a new cache reads both files back (the distribution point is gone by now)
        mng = newCache();
        try {
            // A new callback, since no fetch is expected with the server stopped.
            mng.init(new Callback(), cache.getPath());
            assertEquals(1, mng.getCollOfCAsSize());
            // The URL taken from the root's extension was saved with the CA.
            assertEquals("http://127.0.0.1:" + port + "/raiz.crl",
                    mng.getCA(0).getCollOfDistributionPointOfCRLsDto().getListOfDistributionPointOfCRLs().get(0).getUrl());
            X509CRL reloaded = mng.getCRLByIssuerDN(root.getSubjectX500Principal());
            assertNotNull(reloaded);
            assertArrayEquals(crl, reloaded.getEncoded());
        } finally {
            mng.deInitialize();
        }
    }

    @Test
    void cachesAndPersistsTheCrlOfTheIssuer() throws Exception {
        TestPKI pki = new TestPKI(dir, TestPKI.freePort(), 1);
        byte[] crlDer = Files.readAllBytes(pki.file("ca.crl").toPath());
        HttpServer server = pki.serveFiles();
        ICallbackHandlerForCRLCacheMng callback = new Callback();
        CRLCacheMng cache = newCache();
        try {
            // This cache saves directly into dir.
            cache.init(callback, dir.getPath());
            X509Certificate ee = TestPKI.cert(pki.file("ee.pem"));
            // Registers the issuer of ee and starts fetching its CRL.
            cache.extractCRLToBeCached(ee);
            // Polls every 100 ms, up to about 10 seconds, until a CRL is cached; on timeout the
            // size check below fails.
            for (int i = 0; i < 100 && cache.getCollOfCRLs().size() == 0; i++) {
                Thread.sleep(100);
            }
            // Looks up, for each certificate given, the CRL of its issuer.
            Collection<? extends X509CRL> crls = cache.retrieveListOfCRLs(Collections.singletonList(ee));
            assertEquals(1, crls.size());
            assertArrayEquals(crlDer, crls.iterator().next().getEncoded());
        } finally {
            cache.deInitialize();
            server.stop(0);
        }

        CollOfCADto cas = new CollOfCADto();
        // After deInitialize the saved files are read directly: the CAs in stream format, the CRLs
        // as XML.
        cas.load(new POStreamMechanism(new FileInputStream(new File(dir, "CollOfCAs.dat")), null));
        assertEquals(1, cas.size());
        CollOfCRLsDto crls = new CollOfCRLsDto();
        crls.load(new POXMLDOMMechanism(new FileInputStream(new File(dir, "CollOfCRLs.xml")), null));
        assertEquals(1, crls.size());
    }

    /**
     * Parses one CRL file, PEM or DER, with the standard X.509 factory.
     */
    static X509CRL crl(File der) throws Exception {
        try (FileInputStream in = new FileInputStream(der)) {
            return (X509CRL) java.security.cert.CertificateFactory.getInstance("X.509").generateCRL(in);
        }
    }

    @Test
    void skipsCAsWithoutDistributionPointReportsAnUnreachableOneAndKeepsOneCrlPerIssuer() throws Exception {
        // No serveFiles here, so nothing listens at the distribution point.
        TestPKI pki = new TestPKI(dir, TestPKI.freePort(), 1);
        X509Certificate ca = TestPKI.cert(pki.file("ca.pem"));
        Callback callback = new Callback();
        CRLCacheMng cache = newCache();
        try {
            cache.init(callback, dir.getPath());
            // the test root names no CRL: nowhere to fetch one from, so it is not cached
            cache.extractCRLToBeCached(ca);
            assertEquals(0, cache.getCollOfCAsSize());
            // the end entity's issuer is cached; nothing listens at its distribution point
            cache.extractCRLToBeCached(TestPKI.cert(pki.file("ee.pem")));
            assertEquals(1, cache.getCollOfCAsSize());
            // The fetch failure arrives as a RETRIEVER_EXCEPTION message.
            assertTrue(callback.failed.await(20, TimeUnit.SECONDS));
            // Nothing was fetched, so the lookup by issuer gives null.
            assertNull(cache.getCRLByIssuerDN(ca.getSubjectX500Principal()));

            // first and second are CRLs of the same issuer, read before and after pki.revoke.
            X509CRL first = crl(pki.file("ca.crl"));
            pki.revoke("ee");
            X509CRL second = crl(pki.file("ca.crl"));
            cache.addCRLInCache(first);
            cache.addCRLInCache(second);
            // Adding both leaves one entry for the issuer, and the lookup returns second.
            assertEquals(1, cache.getCollOfCRLs().size());
            assertEquals(second, cache.getCRLByIssuerDN(ca.getSubjectX500Principal()));
        } finally {
            cache.deInitialize();
        }
    }
}
