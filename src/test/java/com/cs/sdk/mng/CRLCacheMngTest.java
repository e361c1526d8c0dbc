package com.cs.sdk.mng;

import static org.junit.jupiter.api.Assertions.*;

import com.cs.persistence.postream.POStreamMechanism;
import com.cs.persistence.xml.POXMLDOMMechanism;
import com.cs.sdk.mng.process.ICallbackHandlerForCRLCacheMng;
import com.cs.security.TestPKI;
import com.cs.security.pki.template.dto.CRLDto;
import com.cs.security.pki.template.dto.CollOfCADto;
import com.cs.security.pki.template.dto.CollOfCRLsDto;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

/** Job 3: the CRL cache fetches the CRL of a CA from its loopback distribution point, persists CollOfCAs.dat and CollOfCRLs.xml, which load again. */
class CRLCacheMngTest {

    @TempDir
    File dir;

    @Test
    void cachesAndPersistsTheCrlOfTheIssuer() throws Exception {
        TestPKI pki = new TestPKI(dir, TestPKI.freePort(), 1);
        byte[] crlDer = Files.readAllBytes(pki.file("ca.crl").toPath());
        HttpServer server = pki.serveFiles();
        ICallbackHandlerForCRLCacheMng callback = new ICallbackHandlerForCRLCacheMng() {
            public void setProcessStatus(long processId, String message) {}
            public void setMessage(long processId, long messageType, String message, String url) {}
            public void setStartProcess(long processId, String url) {}
            public void setStopProcess(long processId, Date start, Date stop, CRLDto crlDto, String url) {}
            public void setStopProcess(long processId, Date start, Date stop, String url) {}
            public void setStopProcess(long processId, String url) {}
        };
        CRLCacheMng cache = CRLCacheMng.getInstance();
        try {
            cache.init(callback, dir.getPath());
            X509Certificate ee = TestPKI.cert(pki.file("ee.pem"));
            cache.extractCRLToBeCached(ee);
            for (int i = 0; i < 100 && cache.getCollOfCRLs().size() == 0; i++) {
                Thread.sleep(100);
            }
            Collection<? extends X509CRL> crls = cache.retrieveListOfCRLs(Collections.singletonList(ee));
            assertEquals(1, crls.size());
            assertArrayEquals(crlDer, crls.iterator().next().getEncoded());
        } finally {
            cache.deInitialize();
            server.stop(0);
        }

        CollOfCADto cas = new CollOfCADto();
        cas.load(new POStreamMechanism(new FileInputStream(new File(dir, "CollOfCAs.dat")), null));
        assertEquals(1, cas.size());
        CollOfCRLsDto crls = new CollOfCRLsDto();
        crls.load(new POXMLDOMMechanism(new FileInputStream(new File(dir, "CollOfCRLs.xml")), null));
        assertEquals(1, crls.size());
    }
}
