/*
 * Checks CMS SignedData and S/MIME messages against the openssl command line in both directions. A
 * single TestPKI is built once into a static temporary directory, and its end-entity certificate
 * and key are reused by every test through signedBy. Tests that encode write DER or MIME into the
 * PKI directory, run openssl there and assert on its printed output. Tests that decode read
 * openssl-made or tampered DER back through CMS.decode. All tests share these files, so most use
 * their own output names; the two openssl-decoding tests both rewrite data.txt and os.der before
 * reading them.
 */
package com.cs.security.cms;

import static org.junit.jupiter.api.Assertions.*;

import com.cs.security.TestPKI;
import com.cs.security.attribcert.AttributeCertificateCSImpl;
import com.cs.security.attribcert.AttributeCertificateTest;
import com.cs.security.cms.entity.AlgorithmIdentifier;
import com.cs.security.cms.entity.CertificateChoice;
import com.cs.security.cms.entity.RevocationChoice;
import com.cs.security.cms.entity.SignerInfo;
import com.cs.security.smime.SMime;
import com.cs.security.smime.SMimeType;
import com.cs.util.io.Buffer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.security.PrivateKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.Multipart;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** CMS SignedData and S/MIME made by com.cs.security.cms/smime that openssl verifies, and one made by openssl decoded. */
class CmsTest {

    @TempDir
    static File dir;
    static TestPKI pki;
    static X509Certificate cert;
    static PrivateKey key;

    @BeforeAll
    static void pki() throws Exception {
        // Every file read below (ca.pem, ca.key, ca.crl, ee.pem, ee.key) and every openssl run
        // lives in this PKI's directory.
        pki = new TestPKI(dir, 1, 2);
        cert = TestPKI.cert(pki.file("ee.pem"));
        key = TestPKI.key(pki.file("ee.key"));
    }

    /**
     * Builds an unsigned CMS with a single signer using the shared end-entity certificate and key,
     * and that same certificate as the only certificate choice. With attached true the content is
     * embedded, so openssl can print it after verifying; the S/MIME test passes false with an
     * empty buffer because its text travels in the MIME part instead.
     */
    static CMS signedBy(Buffer data, boolean attached) {
        SignerInfo signerInfo = new SignerInfo(data, cert, key);
        // OIDs are written with spaces between arcs, the same form Pkcs10Test compares attribute
        // types against.
        signerInfo.setDigestAlgorithm(new AlgorithmIdentifier("2 16 840 1 101 3 4 2 1"));
        signerInfo.setSignatureAlgorithm(new AlgorithmIdentifier("1 2 840 113549 1 1 1"));
        // Signing over signed attributes is what places a signing time in the SignerInfo, and the
        // next test reads that time back from openssl.
        signerInfo.setSignInfoSignatureProcessType(EnumSignInfoSignatureProcessType.signedAttributes);
        List<SignerInfo> signers = new ArrayList<>();
        signers.add(signerInfo);
        List<CertificateChoice> certs = new ArrayList<>();
        certs.add(new CertificateChoice(cert));
        return new CMS(EnumCmsType.data, data, signers, certs, null, attached);
    }

    @Test
    void encodesSignedDataOpensslVerifies() throws Exception {
        Buffer signed = signedBy(new Buffer("conteudo assinado"), true).encodeAndSign();
        Files.write(pki.file("sig.der").toPath(), signed.get());
        // File names are relative because openssl runs in the PKI directory; -purpose any keeps
        // the certificate's usage extensions from failing verification, and the content is printed
        // only when verification succeeds.
        String out = pki.openssl("cms", "-verify", "-inform", "DER", "-in", "sig.der", "-CAfile", "ca.pem", "-purpose", "any");
        assertTrue(out.contains("conteudo assinado"), out);
    }

    @Test
    void theSigningTimeIsTheInstantOfSigningOutsideUTC() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // A zone behind UTC makes a signing time encoded in local rather than UTC time land hours
        // away from now; the default is JVM-wide, so the finally block restores it for the other
        // tests.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Sao_Paulo"));
        try {
            Files.write(pki.file("time.der").toPath(), signedBy(new Buffer("conteudo assinado"), true).encodeAndSign().get());
        } finally {
            TimeZone.setDefault(zone);
        }
        String out = pki.openssl("cms", "-cmsout", "-print", "-inform", "DER", "-in", "time.der");
        // openssl pads a one-digit day with an extra space, so the pattern accepts runs of spaces
        // and the capture is collapsed to single spaces before being parsed with the one-space
        // format.
        Matcher time = Pattern.compile("UTCTIME:(\\w+ +\\d+ [\\d:]+ \\d+) GMT").matcher(out);
        assertTrue(time.find(), out);
        SimpleDateFormat printed = new SimpleDateFormat("MMM d HH:mm:ss yyyy", Locale.ENGLISH);
        printed.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The printed time is read as UTC and must lie within 600000 ms (ten minutes) of now; a
        // time shifted by the zone offset would miss by hours.
        assertTrue(Math.abs(printed.parse(time.group(1).replaceAll(" +", " ")).getTime() - System.currentTimeMillis()) < 600000, out);
    }

    @Test
    void theGivenCrlGoesIntoTheSignedDataForOpensslsCrlCheck() throws Exception {
        CMS cms = signedBy(new Buffer("conteudo assinado"), true);
        try (InputStream in = new FileInputStream(pki.file("ca.crl"))) {
            // The CRL is parsed by the JDK X.509 factory and set as the message's only revocation
            // choice.
            cms.setListOfRevocationChoices(List.of(new RevocationChoice((X509CRL) CertificateFactory.getInstance("X.509").generateCRL(in))));
        }
        Files.write(pki.file("crl.der").toPath(), cms.encodeAndSign().get());
        // No CRL file is given on the command line, so -crl_check can only pass with the CRL
        // carried inside the SignedData.
        String out = pki.openssl("cms", "-verify", "-crl_check", "-inform", "DER", "-in", "crl.der", "-CAfile", "ca.pem", "-purpose", "any");
        assertTrue(out.contains("conteudo assinado"), out);
    }

    @Test
    void anAttributeCertificateAmongTheCertificatesIsEncodedAndDecodedBack() throws Exception {
        // the attribute certificate of AttributeCertificateTest, for the holder of ee, issued by the CA
        byte[] ac = AttributeCertificateTest.makeAc(cert, TestPKI.cert(pki.file("ca.pem")), TestPKI.key(pki.file("ca.key")), new ArrayList<>());
        CMS cms = signedBy(new Buffer("conteudo assinado"), true);
        // The list returned by the getter is the one that gets encoded; adding to it puts the
        // attribute certificate after the end-entity certificate, hence index 1 after decoding.
        cms.getListOfCertificateChoices().add(new CertificateChoice(new AttributeCertificateCSImpl(ac)));
        CMS decoded = new CMS();
        decoded.decode(cms.encodeAndSign());
        assertEquals(2, decoded.getListOfCertificateChoices().size());
        // The attribute certificate must survive the round trip byte for byte, not just parse.
        assertArrayEquals(ac, decoded.getListOfCertificateChoices().get(1).getAttributeCertificateV2().getEncoded());
    }

    @Test
    void decodesSignedDataMadeByOpenssl() throws Exception {
        Files.write(pki.file("data.txt").toPath(), "dados do openssl".getBytes());
        // -nodetach embeds the content, and -binary stops openssl from translating line endings,
        // so the decoded data equals the file text exactly.
        pki.openssl("cms", "-sign", "-nodetach", "-binary", "-in", "data.txt", "-signer", "ee.pem", "-inkey", "ee.key",
                "-outform", "DER", "-out", "os.der");
        CMS cms = new CMS();
        cms.decode(new Buffer(Files.readAllBytes(pki.file("os.der").toPath())));
        assertEquals(EnumCmsType.signedData, cms.getCmsType());
        assertEquals("dados do openssl", cms.getData().getAsString());
        assertEquals(1, cms.getListOfSignerInfos().size());
        SignerInfo signerInfo = cms.getListOfSignerInfos().get(0);
        assertEquals(cert.getSerialNumber(), signerInfo.getSignerIdentifier().getSerialNumber());
        // Throws if the signature does not check; the certificates and revocations come from the
        // message itself.
        new CMSSignerInfoSignature(signerInfo).verify(cms.getListOfCertificateChoices(), cms.getListOfRevocationChoices());
    }

    @Test
    void refusesSignedDataWithAlteredContent() throws Exception {
        Files.write(pki.file("data.txt").toPath(), "dados do openssl".getBytes());
        pki.openssl("cms", "-sign", "-nodetach", "-binary", "-in", "data.txt", "-signer", "ee.pem", "-inkey", "ee.key",
                "-outform", "DER", "-out", "os.der");
        byte[] der = Files.readAllBytes(pki.file("os.der").toPath());
        // ISO-8859-1 maps each byte to one char, so the string index of the content is also its
        // byte index in der.
        String text = new String(der, java.nio.charset.StandardCharsets.ISO_8859_1);
        // Only the content changes while the signature stays intact, so decode must reject it on
        // the message digest.
        der[text.indexOf("dados do openssl")] = 'D';
        CMSException refused = assertThrows(CMSException.class, () -> new CMS().decode(new Buffer(der)));
        // The error code shows the refusal comes from the digest check and not from a parse
        // failure.
        assertEquals(CMSSignerInfoSignature.INVALID_MESSAGE_DIGEST_AGAINST_THE_HASH_OF_DATA_EXCEPTION, refused.getErrorCode());
    }

    @Test
    void makesASignedMessageOpensslVerifies() throws Exception {
        // Detached signing: the signer gets an empty buffer, and the text is handed to
        // encodeSignedData to become the signed MIME part.
        Multipart multipart = new SMime(signedBy(new Buffer(), false)).encodeSignedData(SMimeType.P7S_signed_AsDetached, "mensagem assinada", "UTF-8");
        try (OutputStream out = new FileOutputStream(pki.file("msg.eml"))) {
            // writeTo emits only the multipart body, so the top-level headers, including the
            // content type that carries the boundary, plus a blank line are written first to make
            // a message openssl smime can parse.
            out.write(("MIME-Version: 1.0\r\nContent-Type: " + multipart.getContentType() + "\r\n\r\n").getBytes());
            multipart.writeTo(out);
        }
        String out = pki.openssl("smime", "-verify", "-in", "msg.eml", "-CAfile", "ca.pem", "-purpose", "any");
        assertTrue(out.contains("mensagem assinada"), out);
    }
}
