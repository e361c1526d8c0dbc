/*
 * Runs the ASN.1 classes on real structures made by the openssl command: certificate, CRL, PKCS#10
 * request, CMS SignedData, OCSP request and response, and time-stamp reply. It also checks
 * structures built field by field, the dump output, and corrupt input. makeInputs runs once before
 * any test and writes the config files and DER outputs into a temporary directory shared by the
 * whole class. The tests read those files by name and write their own asn1parse configs into the
 * same directory. The openssl helper runs each command in that directory and fails the test,
 * showing the command's output, when the exit code is not zero.
 */
package com.cs.asn1;

import static org.junit.jupiter.api.Assertions.*;

import com.cs.asn1.cms.CSASN1ContentInfo;
import com.cs.asn1.cms.CSASN1SignedData;
import com.cs.asn1.cms.CSASN1SignerInfo;
import com.cs.asn1.dump.CSASN1Dump;
import com.cs.asn1.esformat.CSASN1NoticeReference;
import com.cs.asn1.esformat.CSASN1NoticeReferenceNoticeNumbers;
import com.cs.asn1.ocsp.CSASN1AcceptableResponses;
import com.cs.asn1.ocsp.CSASN1OCSPRequest;
import com.cs.asn1.ocsp.CSASN1OCSPResponse;
import com.cs.asn1.ocsp.CSASN1Request;
import com.cs.asn1.ocsp.CSASN1RequestList;
import com.cs.asn1.pkcs10.CSASN1CertificationRequest;
import com.cs.asn1.pkix.*;
import com.cs.asn1.tsp.CSASN1TimeStampResp;
import com.cs.util.io.Buffer;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The ASN.1 classes on input made by openssl: decode and re-encode each kind of DER,
 * build structures field by field, dump a certificate, reject broken input.
 */
class CSASN1Test {

    static final byte DER = CSERType.CSER_DER;
    /**
     * Static, so JUnit creates one directory for the class and every test sees the files
     * makeInputs left there.
     */
    @TempDir static Path dir;

    static void openssl(String... args) throws Exception {
        List<String> cmd = new ArrayList<>(List.of("openssl"));
        cmd.addAll(List.of(args));
        // Errors are merged into standard output, so one readAllBytes drains everything; reading
        // before waitFor keeps a full pipe from blocking the process.
        Process p = new ProcessBuilder(cmd).directory(dir.toFile()).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        // The failure message carries the command line and its output, so a failing openssl call
        // shows why.
        assertEquals(0, p.waitFor(), String.join(" ", cmd) + "\n" + out);
    }

    static void write(String name, String text) throws Exception {
        Files.writeString(dir.resolve(name), text);
    }

    static byte[] read(String name) throws Exception {
        return Files.readAllBytes(dir.resolve(name));
    }

    @BeforeAll
    static void makeInputs() throws Exception {
        // The v3 section adds the extensions that certificate() later expects by OID; the empty dn
        // section is enough because -subj supplies the subject.
        write("ext.cnf", "[req]\ndistinguished_name=dn\n[dn]\n[v3]\n"
                + "keyUsage=critical,digitalSignature,keyCertSign,cRLSign\n"
                + "basicConstraints=critical,CA:TRUE,pathlen:0\n"
                + "subjectAltName=otherName:2.16.76.1.3.1;OCTETSTRING:0102,email:a@b.c\n"
                + "crlDistributionPoints=URI:http://localhost/ca.crl\n"
                + "authorityInfoAccess=OCSP;URI:http://localhost/ocsp,caIssuers;URI:http://localhost/ca.crt\n");
        // A self-signed RSA certificate and its unencrypted key, which every later signing step
        // reuses as CA, CMS signer, OCSP responder and TSA key.
        openssl("req", "-x509", "-newkey", "rsa:2048", "-nodes", "-keyout", "key.pem", "-subj", "/C=BR/O=Teste/CN=Teste CA",
                "-days", "30", "-extensions", "v3", "-config", "ext.cnf", "-out", "cert.pem");
        openssl("x509", "-in", "cert.pem", "-outform", "DER", "-out", "cert.der");
        Files.createDirectories(dir.resolve("ca"));
        // An empty index makes openssl ca produce a CRL with no revoked entries; the OCSP
        // responder reads the same index.
        write("ca/index.txt", "");
        // The CRL number is kept as hex text in this file.
        write("ca/crlnumber", "1000\n");
        write("ca.cnf", "[ca]\ndefault_ca=c\n[c]\ndatabase=ca/index.txt\ncrlnumber=ca/crlnumber\ndefault_md=sha256\n"
                + "default_crl_days=7\ncertificate=cert.pem\nprivate_key=key.pem\n");
        openssl("ca", "-config", "ca.cnf", "-gencrl", "-out", "crl.pem");
        openssl("crl", "-in", "crl.pem", "-outform", "DER", "-out", "crl.der");
        openssl("req", "-new", "-key", "key.pem", "-subj", "/C=BR/O=Teste/CN=Req", "-outform", "DER", "-out", "req.der");
        write("msg.txt", "hello\n");
        openssl("cms", "-sign", "-in", "msg.txt", "-signer", "cert.pem", "-inkey", "key.pem", "-outform", "DER", "-out", "cms.der");
        // -no_nonce keeps the request to a single CertID with no extension, so
        // anOcspRequestIsNotWrittenWithoutOneOfItsRequests can rely on exactly one request.
        openssl("ocsp", "-issuer", "cert.pem", "-cert", "cert.pem", "-reqout", "ocspreq.der", "-no_nonce");
        openssl("ocsp", "-index", "ca/index.txt", "-rsigner", "cert.pem", "-rkey", "key.pem", "-CA", "cert.pem",
                "-reqin", "ocspreq.der", "-respout", "ocsp.der");
        // openssl ts needs a signer certificate with a critical timeStamping extended key usage,
        // so a second certificate is made from the same key.
        openssl("req", "-x509", "-key", "key.pem", "-subj", "/CN=TSA", "-days", "30",
                "-addext", "extendedKeyUsage=critical,timeStamping", "-out", "tsa.pem");
        write("tsaserial", "01\n");
        write("tsa.cnf", "[tsa]\ndefault_tsa=t\n[t]\nserial=tsaserial\nsigner_cert=tsa.pem\nsigner_key=key.pem\n"
                + "signer_digest=sha256\ndefault_policy=1.2.3.4\ndigests=sha256\ness_cert_id_alg=sha256\n");
        // -cert asks for the TSA certificate in the reply; the query file is then answered by the
        // reply step below.
        openssl("ts", "-query", "-data", "msg.txt", "-sha256", "-cert", "-out", "tsq.der");
        openssl("ts", "-reply", "-config", "tsa.cnf", "-queryfile", "tsq.der", "-out", "tsr.der");
    }

    /** Decodes in_der into in_obj, encodes it again and checks the octets are the same. */
    static <T extends CSASN1> T roundTrip(T in_obj, byte[] in_der) throws Exception {
        in_obj.setContents(new Buffer(in_der));
        // Each input must also survive DER encoding unchanged octet for octet, which checks that
        // nothing was dropped or reordered while decoding.
        assertTrue(in_obj.decode(DER));
        assertTrue(in_obj.encode(DER));
        assertArrayEquals(in_der, in_obj.getContents().get());
        return in_obj;
    }

    /**
     * Goes through the RDNs in order, looks only at the first attribute of each, and returns the
     * text of the first one whose type is 2 5 4 3, commonName. It returns null when none matches.
     */
    static String cn(CSASN1Name in_name) throws Exception {
        for (CSASN1Item<CSASN1RelativeDistinguishedName> rdn : in_name.rdnsequence.getASN1Type().relativedistinguishedname) {
            CSASN1AttributeTypeAndValue atv = rdn.getASN1Type().attributetypeandvalue.get(0).getASN1Type();
            if (atv.type.getASN1Type().getValueAsString().equals("2 5 4 3")) {
                return atv.tvalue.getASN1Type().getAsString();
            }
        }
        return null;
    }

    @Test
    void certificate() throws Exception {
        byte[] der = read("cert.der");
        // The JDK parser gives independent values to compare against.
        X509Certificate x = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
        CSASN1TBSCertificate tbs = roundTrip(new CSASN1Certificate(), der).tbscertificate.getASN1Type();

        // The JDK prints the serial in hex with no leading zeros, while the DER INTEGER can carry
        // a leading 00 octet for the sign, so leading zeros are stripped before comparing.
        assertEquals(x.getSerialNumber().toString(16), tbs.serialnumber.getASN1Type().getAsString().replaceFirst("^0+", ""));
        assertEquals("Teste CA", cn(tbs.issuer.getASN1Type()));
        // A two-digit-year pattern in UTC matches the UTCTime text held in the validity, since the
        // expected strings are built in that format.
        SimpleDateFormat utc = new SimpleDateFormat("yyMMddHHmmss'Z'");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        CSASN1Validity validity = tbs.validity.getASN1Type();
        assertEquals(utc.format(x.getNotBefore()), validity.notbefore.getASN1Type().getValue().getAsString());
        assertEquals(utc.format(x.getNotAfter()), validity.notafter.getASN1Type().getValue().getAsString());

        Set<String> oids = new HashSet<>();
        for (CSASN1Item<CSASN1Extension> ext : tbs.extensions.getASN1Type().getASN1Type().extension) {
            // Spaces are turned into dots so the OIDs compare with the dotted form the JDK
            // returns.
            oids.add(ext.getASN1Type().extnid.getASN1Type().getValueAsString().replace(' ', '.'));
        }
        Set<String> expected = new HashSet<>(x.getCriticalExtensionOIDs());
        expected.addAll(x.getNonCriticalExtensionOIDs());
        // The decoded set must equal the JDK's critical plus non-critical OIDs, and then the five
        // extensions from ext.cnf must be among them.
        assertEquals(expected, oids);
        assertTrue(oids.containsAll(List.of("2.5.29.15", "2.5.29.19", "2.5.29.17", "2.5.29.31", "1.3.6.1.5.5.7.1.1")));
    }

    @Test
    void crlRequestCmsOcspAndTimestampReply() throws Exception {
        CSASN1CertificateList crl = roundTrip(new CSASN1CertificateList(), read("crl.der"));
        assertEquals("Teste CA", cn(crl.tbscertlist.getASN1Type().issuer.getASN1Type()));

        CSASN1CertificationRequest req = roundTrip(new CSASN1CertificationRequest(), read("req.der"));
        assertEquals("Req", cn(req.certificationrequestinfo.getASN1Type().subject.getASN1Type()));

        CSASN1ContentInfo ci = roundTrip(new CSASN1ContentInfo(), read("cms.der"));
        // 1 2 840 113549 1 7 2 is PKCS#7 signedData, so content holds a SignedData.
        assertEquals("1 2 840 113549 1 7 2", ci.contenttype.getASN1Type().getValueAsString());
        // The content field's inner object exposes the SignedData TLV, which is round-tripped on
        // its own as a second decode.
        CSASN1SignedData sd = roundTrip(new CSASN1SignedData(), ci.content.getASN1Type().getASN1Type().getContents().get());
        CSASN1SignerInfo si = sd.signerinfos.getASN1Type().signerinfo.get(0).getASN1Type();
        // 2 16 840 1 101 3 4 2 1 is SHA-256, the digest the signer's DigestAlgorithm must report.
        assertEquals("2 16 840 1 101 3 4 2 1", si.digestalgorithm.getASN1Type().algorithm.getASN1Type().getValueAsString());

        CSASN1OCSPResponse ocsp = roundTrip(new CSASN1OCSPResponse(), read("ocsp.der"));
        // responseStatus 0 is successful, which is the case where responseBytes are present to
        // read.
        assertEquals(0, ocsp.responsestatus.getASN1Type().getValueAsLong());
        // The response type is the basic OCSP response OID.
        assertEquals("1 3 6 1 5 5 7 48 1 1",
                ocsp.responsebytes.getASN1Type().getASN1Type().responsetype.getASN1Type().getValueAsString());

        CSASN1TimeStampResp tsr = roundTrip(new CSASN1TimeStampResp(), read("tsr.der"));
        // A PKIStatus of 0 means granted.
        assertEquals(0, tsr.status.getASN1Type().status.getASN1Type().getValueAsLong());
    }

    @Test
    void anOcspRequestIsNotWrittenWithoutOneOfItsRequests() throws Exception {
        CSASN1OCSPRequest req = new CSASN1OCSPRequest();
        req.setContents(new Buffer(read("ocspreq.der")));
        assertTrue(req.decode(DER));
        CSASN1RequestList list = req.tbsrequest.getASN1Type().requestlist.getASN1Type();
        assertEquals(1, list.request.size());
        // a second request whose CertID was never filled in cannot be encoded
        list.add(new CSASN1Request());
        assertFalse(req.encode(DER));
    }

    @Test
    void buildNameAndAlgorithmIdentifierAsOpenssl() throws Exception {
        // asn1parse -genconf builds DER straight from this config, so name.der is the Name openssl
        // writes for these three RDNs, one attribute per SET.
        write("name.cnf", "asn1=SEQUENCE:rdns\n[rdns]\nc=SET:c\no=SET:o\ncn=SET:cn\n"
                + "[c]\na=SEQUENCE:ca\n[ca]\nt=OID:countryName\nv=PRINTABLESTRING:BR\n"
                + "[o]\na=SEQUENCE:oa\n[oa]\nt=OID:organizationName\nv=UTF8String:ICP-Brasil\n"
                + "[cn]\na=SEQUENCE:cna\n[cna]\nt=OID:commonName\nv=UTF8String:Fulano de Tal\n");
        write("alg.cnf", "asn1=SEQUENCE:alg\n[alg]\nalgorithm=OID:sha256WithRSAEncryption\nparameters=NULL\n");
        openssl("asn1parse", "-genconf", "name.cnf", "-out", "name.der", "-noout");
        openssl("asn1parse", "-genconf", "alg.cnf", "-out", "alg.der", "-noout");

        CSASN1Name name = new CSASN1Name();
        CSASN1RDNSequence rdns = name.rdnsequence.getASN1Type();
        // Each id_at class supplies the OID text that is copied into the attribute's type.
        CSASN1ObjectIdentifier[] types = {new CSASN1id_at_countryName(), new CSASN1id_at_organizationName(), new CSASN1id_at_commonName()};
        CSASN1DType[] values = {new CSASN1PrintableString(), new CSASN1UTF8String(), new CSASN1UTF8String()};
        String[] texts = {"BR", "ICP-Brasil", "Fulano de Tal"};
        for (int i = 0; i < 3; i++) {
            CSASN1AttributeTypeAndValue atv = new CSASN1AttributeTypeAndValue();
            atv.type.getASN1Type().setValueAsString(types[i].getValueAsString());
            values[i].setFromString(texts[i]);
            // Each value is encoded on its own first, so that its full TLV, PrintableString or
            // UTF8String, can be copied into the ANY value.
            assertTrue(values[i].encode(DER));
            atv.tvalue.getASN1Type().copyFromContents(values[i].getContents());
            CSASN1RelativeDistinguishedName rdn = new CSASN1RelativeDistinguishedName();
            assertTrue(rdn.add(atv));
            assertTrue(rdns.add(rdn));
        }
        assertTrue(name.encode(DER));
        // The built Name must match openssl's octets exactly, including the string type chosen for
        // each value.
        assertArrayEquals(read("name.der"), name.getContents().get());

        CSASN1AlgorithmIdentifier alg = new CSASN1AlgorithmIdentifier();
        alg.algorithm.getASN1Type().setValueAsString("1.2.840.113549.1.1.11");
        // CSDER encodes the NULL separately, and its octets become the parameters of the
        // AlgorithmIdentifier.
        CSDER nullDer = new CSDER(new CSASN1Null());
        assertTrue(nullDer.encode());
        alg.parameters.getASN1Type().copyFromContents(nullDer.getEncoded());
        assertTrue(alg.encode(DER));
        // 1.2.840.113549.1.1.11 is sha256WithRSAEncryption, the same OID that alg.cnf names.
        assertArrayEquals(read("alg.der"), alg.getContents().get());
    }

    @Test
    void signaturePolicyNoticeReferenceKeepsItsNoticeNumbers() throws Exception {
        // 300 needs two content octets while 1 needs one, so the two notice numbers have INTEGERs
        // of different lengths.
        write("notice.cnf", "asn1=SEQUENCE:ref\n[ref]\norg=UTF8String:ICP-Brasil\nnumbers=SEQUENCE:nums\n"
                + "[nums]\na=INTEGER:1\nb=INTEGER:300\n");
        openssl("asn1parse", "-genconf", "notice.cnf", "-out", "notice.der", "-noout");

        CSASN1NoticeReference ref = roundTrip(new CSASN1NoticeReference(), read("notice.der"));
        assertEquals("ICP-Brasil", ref.organization.getASN1Type().utf8string.getASN1Type().getAsString());
        CSASN1NoticeReferenceNoticeNumbers numbers = ref.noticenumbers.getASN1Type();
        // size counts the INTEGERs in the noticeNumbers SEQUENCE; both must survive the round
        // trip.
        assertEquals(2, numbers.size());
        assertEquals(300, numbers.integer.get(1).getASN1Type().getValueAsLong());
    }

    @Test
    void timesAreWrittenAndReadInUTCWhateverTheDefaultZone() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is global to the JVM, so it is changed to a zone that is not UTC and
        // restored in finally; any conversion through the default zone would shift the expected
        // strings.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Sao_Paulo"));
        try {
            Date instant = new Date(1797606245000L); // 2026-12-18 15:04:05 UTC
            CSASN1GeneralizedTime generalized = new CSASN1GeneralizedTime();
            generalized.setValueAsDateTime(new com.cs.util.date.DateTime(instant));
            // GeneralizedTime writes a four-digit year and UTCTime a two-digit one, both ending in
            // Z; each must also read back to the same instant.
            assertEquals("20261218150405Z", generalized.getValueAsString());
            assertEquals(instant, generalized.getValueAsDateTime().getTimestamp());
            CSASN1UTCTime utc = new CSASN1UTCTime();
            utc.setValueAsDateTime(new com.cs.util.date.DateTime(instant));
            assertEquals("261218150405Z", utc.getValueAsString());
            assertEquals(instant, utc.getValueAsDateTime().getTimestamp());
            // a two-digit year below 50 is in this century
            utc.setValueAsString("491231235959Z");
            // The expected milliseconds put year 49 in the 2000s, not in the 1900s.
            assertEquals(2524607999000L, utc.getValueAsDateTime().getTimestamp().getTime());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    void aCopiedSequenceOfKeepsItsOwnElements() throws Exception {
        // two.der and one.der are the openssl encodings of the two OID lists used below.
        write("two.cnf", "asn1=SEQUENCE:oids\n[oids]\na=OID:1.3.6.1.5.5.7.48.1.1\nb=OID:1.3.6.1.5.5.7.48.1.2\n");
        write("one.cnf", "asn1=SEQUENCE:oids\n[oids]\na=OID:1.2.3.4\n");
        openssl("asn1parse", "-genconf", "two.cnf", "-out", "two.der", "-noout");
        openssl("asn1parse", "-genconf", "one.cnf", "-out", "one.der", "-noout");
        CSASN1AcceptableResponses source = new CSASN1AcceptableResponses();
        for (String text : new String[] {"1.3.6.1.5.5.7.48.1.1", "1.3.6.1.5.5.7.48.1.2"}) {
            CSASN1ObjectIdentifier oid = new CSASN1ObjectIdentifier();
            oid.setValueAsString(text);
            assertTrue(source.add(oid));
        }

        // decoding other input into a copy leaves the source's elements
        CSASN1AcceptableResponses copy = roundTrip(new CSASN1AcceptableResponses(source), read("one.der"));
        assertEquals(1, copy.size());
        // adding to a copy made by copy() leaves them too
        CSASN1AcceptableResponses other = new CSASN1AcceptableResponses();
        // copy() must likewise give other its own list, so the element added below goes to other
        // alone: two copied plus one gives 3.
        other.copy(source);
        CSASN1ObjectIdentifier oid = new CSASN1ObjectIdentifier();
        oid.setValueAsString("1.2.3.5");
        assertTrue(other.add(oid));
        assertEquals(3, other.size());

        // The source keeps both OIDs in order and still encodes to openssl's two.der octets.
        assertEquals(2, source.size());
        assertEquals("1.3.6.1.5.5.7.48.1.2", ((CSASN1ObjectIdentifier) source.get(1)).getValueAsString());
        assertTrue(source.encode(DER));
        assertArrayEquals(read("two.der"), source.getContents().get());
    }

    @Test
    void dumpPrintsCertificateTreeWithOidNames() throws Exception {
        // IANAOIDs.txt is read from the working directory (the repository root).
        CSASN1Dump.init();
        // The expected lines show each tag with its offset and name, OID names, quoted string
        // values, and a BIT STRING whose contents are shown as encapsulated.
        String dump = CSASN1Dump.dump(new Buffer(read("cert.der")), false, true).toString();
        // The dump starts at offset 00000 with the certificate's outer SEQUENCE tag 30.
        assertTrue(dump.startsWith("00000 30 "), dump);
        for (String line : List.of("OBJECTIDENTIFIER commonName", "PRINTABLESTRING 'BR'", "UTF8STRING 'Teste CA'",
                "OBJECTIDENTIFIER sha256WithRSAEncryption", "OBJECTIDENTIFIER X509v3 Basic Constraints", "BOOLEAN TRUE",
                "UTCTIME '", "BITSTRING, encapsulates", "a0 00003\t\t[0] {")) {
            assertTrue(dump.contains(line), line + " in\n" + dump);
        }
    }

    @Test
    void truncatedOrCorruptDerEndsInExceptionOrFalse() throws Exception {
        byte[] der = read("cert.der");
        // Lengths run from empty input to one octet short of the full certificate; each cut must
        // make decoding or encoding fail.
        for (int len : new int[] {0, 1, 2, 3, 4, 10, 100, der.length / 2, der.length - 1}) {
            assertFalse(decodes(Arrays.copyOf(der, len)), "truncated to " + len);
        }
        // the SEQUENCE inside the SET of the issuer's C=BR made a BIT STRING: the SET OF loop must end
        byte[] b = der.clone();
        // The searched octets are the issuer's SET for the country attribute, then its SEQUENCE,
        // then the OID 2.5.4.6. Offset + 2 is the SEQUENCE tag 30, which becomes 23, a constructed
        // BIT STRING.
        b[Collections.indexOfSubList(bytes(der), bytes(new byte[] {0x31, 0x0b, 0x30, 0x09, 0x06, 0x03, 0x55, 0x04, 0x06})) + 2] = 0x23;
        // The result is ignored: the call only has to finish within the timeout, returning a value
        // or throwing CSASN1Exception.
        decodes(b);
        // A fixed seed makes the 300 single-octet corruptions the same on every run, so a failure
        // can be repeated.
        Random random = new Random(3);
        for (int i = 0; i < 300; i++) {
            b = der.clone();
            b[random.nextInt(der.length)] = (byte) random.nextInt(256);
            decodes(b);
        }
    }

    /**
     * Buffer is used as a List of Byte here so that Collections.indexOfSubList can search the
     * certificate octets.
     */
    static List<Byte> bytes(byte[] in) {
        return new Buffer(in);
    }

    /** Decodes (and then encodes) broken input: only false or a CSASN1Exception may come out. */
    static boolean decodes(byte[] in_der) {
        CSASN1Certificate cert = new CSASN1Certificate();
        cert.setContents(new Buffer(in_der));
        // The preemptive timeout runs the call in another thread and fails the test after 10
        // seconds, which catches a decoder that never ends. Any exception other than
        // CSASN1Exception passes through and fails the test too.
        return assertTimeoutPreemptively(java.time.Duration.ofSeconds(10), () -> {
            try {
                return cert.decode(DER) && cert.encode(DER);
            } catch (CSASN1Exception expected) {
                return false;
            }
        });
    }
}
