package com.cs.security.attribcert;

import static org.junit.jupiter.api.Assertions.*;

import com.cs.security.TestPKI;
import com.cs.security.entity.AlgorithmIdentifierImpl;
import com.cs.security.entity.AttributeImpl;
import com.cs.security.entity.AttributeValueImpl;
import com.cs.security.entity.SerialNumberImpl;
import com.cs.security.interfaces.Attribute;
import com.cs.security.interfaces.AttributeValue;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 7: an attribute certificate made, signed, encoded, decoded and verified by AttributeCertificateCSImpl. */
class AttributeCertificateTest {

    @TempDir
    File dir;

    @Test
    void createsSignsDecodesAndVerifies() throws Exception {
        TestPKI pki = new TestPKI(dir, 1, 2);
        pki.issue("aa", "/C=BR/O=ICP-Brasil/CN=AA de Teste", "tsacert", 365);
        X509Certificate ee = TestPKI.cert(pki.file("ee.pem"));
        X509Certificate aa = TestPKI.cert(pki.file("aa.pem"));
        PrivateKey aaKey = TestPKI.key(pki.file("aa.key"));

        AttributeCertificateInfoImpl info = new AttributeCertificateInfoImpl();
        info.setVersion(1);
        AttributeCertificateHolderImpl holder = new AttributeCertificateHolderImpl();
        IssuerSerialImpl holderCert = new IssuerSerialImpl();
        holderCert.setIssuer(ee.getIssuerX500Principal());
        holderCert.setCertificateSerialNumber(new SerialNumberImpl(ee.getSerialNumber()));
        holder.setIssuerSerial(holderCert);
        info.setAttributeCertificateHolder(holder);
        AttributeCertificateIssuerImpl issuer = new AttributeCertificateIssuerImpl();
        issuer.setEntityName(aa.getSubjectX500Principal());
        info.setAttributeCertificateIssuer(issuer);
        info.setCertificateSerialNumber(new SerialNumberImpl(77));
        info.setSignature(new AlgorithmIdentifierImpl("SHA256withRSA"));
        info.setAttCertValidityPeriod(new AttCertValidityPeriodImpl(new Date(), 30));
        // a role attribute (id-at-role) holding a UTF8String
        info.setAttributes(new Attribute[] {new AttributeImpl("2 5 4 72",
                new AttributeValue[] {new AttributeValueImpl(new byte[] {0x0C, 0x05, 'a', 'l', 'u', 'n', 'o'})})});
        info.setListOfExtensions(new ArrayList<>());

        AttributeCertificateCSImpl ac = new AttributeCertificateCSImpl();
        ac.setAttributeCertificateInfo(info);
        ac.setSignatureAlgorithm(new AlgorithmIdentifierImpl("SHA256withRSA"));
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(aaKey);
        byte[] der = ac.encodeAndSign(signature);
        Files.write(new File(dir, "ac.der").toPath(), der);
        assertTrue(pki.openssl("asn1parse", "-inform", "DER", "-in", "ac.der").contains(":role"));

        AttributeCertificateCSImpl decoded = new AttributeCertificateCSImpl(der);
        assertTrue(decoded.verify("SHA256withRSA", aa.getPublicKey()));
        // another key: the fall-back through CSBridgeToMSProvider fails on the padding
        assertThrows(AttributeCertificateException.class, () -> decoded.verify("SHA256withRSA", ee.getPublicKey()));
        assertEquals(BigInteger.valueOf(77), decoded.getSerialNumber());
        assertEquals(ee.getSerialNumber(), decoded.getHolderBaseCertificateIdSerialNumber());
        assertTrue(decoded.getV2FormIssuerName().getName().contains("CN=AA de Teste"));
        assertTrue(decoded.isValid());
    }
}
