/*
 * Covers enveloped XML-DSig made by DigitalSignatureXMLDSign and by the lower-level
 * XMLDSigBuilder. Documents are signed with the ee key and verified by a verifier that reuses
 * DigitalSignatureTest's CRL-free policy. They are refused once an element or the policy
 * identifier in the signed text changes, and cosigning such a changed document returns null. Other
 * tests check the method URIs the builder records, and that a verified enveloped signature reports
 * the whole signed document as attached data. They also check that a self-signed signer outside
 * the repository is named in the errors, that a detached signature carries and signs the given
 * digest, and that under a signature policy the XAdES signed properties sit inside the signature
 * and are bound to it.
 */
package com.cs.sdk.security;

import static org.junit.jupiter.api.Assertions.*;

import com.cs.espolicy.SignaturePolicyCAdESImpl;
import com.cs.espolicy.SignaturePolicyCAdESTest;
import com.cs.espolicy.entity.AlgAndLengthType;
import com.cs.espolicy.types.ValidationRulesGroupTypes;
import com.cs.espolicy.xmldsig.SignaturePolicyXMLDSigBuilder;
import com.cs.sdk.security.entity.CMSInfo;
import com.cs.security.TestPKI;
import com.cs.security.xmldsig.XMLDSigBuilder;
import com.cs.util.error.GenericErrorList;
import com.cs.util.io.Buffer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Date;
import java.util.HexFormat;

import org.apache.xml.security.algorithms.MessageDigestAlgorithm;
import org.apache.xml.security.c14n.Canonicalizer;
import org.apache.xml.security.signature.SignedInfo;
import org.apache.xml.security.signature.XMLSignature;
import org.apache.xml.security.transforms.Transforms;
import org.apache.xml.security.utils.Constants;
import org.apache.xml.security.utils.XMLUtils;
import org.etsi.uri._01903.v1_3.SignedSignaturePropertiesType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;

/** Enveloped XML-DSig: signed, verified, and refused once the document changes. */
class DigitalSignatureXMLDSignTest
{
	/** the test CA publishes no CRL */
	static DigitalSignatureXMLDSign verifier()
	{
		// Takes the authentication policy of DigitalSignatureTest's verifier, so CRL validation is
		// off here too.
		return new DigitalSignatureXMLDSign(DigitalSignatureTest.verifier().getAuthenticationPolicy(), null);
	}

	@Test
	void xmlDocumentIsSignedEnvelopedAndAChangedOneFails(@TempDir Path dir) throws Exception
	{
		TestPKI pki = new TestPKI(dir.toFile(), 1, 2);
		GenericErrorList errors = new GenericErrorList();
		Buffer doc = new Buffer("<pedido xmlns=\"urn:teste\"><item>1</item></pedido>".getBytes());
		Buffer signed = new DigitalSignatureXMLDSign().sign(doc, new Date(), TestPKI.cert(pki.file("ee.pem")), null, false, null, null, null, pki.repository("ee"), errors);
		assertNotNull(signed, errors.getErrorsAsString());
		String xml = signed.getAsString();
		// The ds:Signature must directly follow the item element inside the root, with the
		// enveloped-signature transform and the signer certificate embedded.
		assertTrue(xml.contains("<item>1</item><ds:Signature") && xml.contains("enveloped-signature") && xml.contains("X509Certificate"), xml);

		assertTrue(verifier().verify(signed, new CMSInfo(), errors), errors.getErrorsAsString());
		// Changing the item from 1 to 2 alters the referenced content, so its digest no longer
		// matches the one in SignedInfo.
		Buffer changed = new Buffer(xml.replace("<item>1</item>", "<item>2</item>").getBytes());
		assertFalse(verifier().verify(changed, new CMSInfo(), errors));
	}

	@Test
	void theBuilderSignsWithTheMethodsAskedOfSign(@TempDir Path dir) throws Exception
	{
		TestPKI pki = new TestPKI(dir.toFile(), 1, 2);
		XMLDSigBuilder builder = new XMLDSigBuilder();
		builder.setDocument(new Buffer("<pedido xmlns=\"urn:teste\"><item>1</item></pedido>".getBytes()));
		// A single reference to the document, with the enveloped-signature transform and a SHA-256
		// digest.
		builder.addSignatureReference(Transforms.TRANSFORM_ENVELOPED_SIGNATURE, MessageDigestAlgorithm.ALGO_ID_DIGEST_SHA256, null, null);
		builder.sign(TestPKI.key(pki.file("ee.key")), XMLSignature.ALGO_ID_SIGNATURE_RSA_SHA256, Canonicalizer.ALGO_ID_C14N_EXCL_OMIT_COMMENTS);
		Buffer signed = new Buffer(builder.encode(null));
		// Reads the SignedInfo back to confirm the signature and canonicalization URIs passed to
		// sign were used as given.
		SignedInfo signedInfo = builder.extractSignerInfo();
		assertEquals(XMLSignature.ALGO_ID_SIGNATURE_RSA_SHA256, signedInfo.getSignatureMethodURI());
		assertEquals(Canonicalizer.ALGO_ID_C14N_EXCL_OMIT_COMMENTS, signedInfo.getCanonicalizationMethodURI());
		// A fresh builder validates the encoded output with nothing but the signer certificate.
		assertTrue(new XMLDSigBuilder().validate(signed, null, TestPKI.cert(pki.file("ee.pem"))), signed.getAsString());
	}

	@Test
	void aChangedDocumentIsNotCosigned(@TempDir Path dir) throws Exception
	{
		TestPKI pki = new TestPKI(dir.toFile(), 1, 2);
		pki.issue("cosigner", "/CN=Cosigner", "ee", 2);
		GenericErrorList errors = new GenericErrorList();
		Buffer signed = new DigitalSignatureXMLDSign().sign(new Buffer("<pedido xmlns=\"urn:teste\"><item>1</item></pedido>".getBytes()), new Date(), TestPKI.cert(pki.file("ee.pem")), null, false, null, null, null, pki.repository("ee"), errors);
		// The change is made after signing, so the existing signature no longer verifies and no
		// cosignature is produced.
		Buffer changed = new Buffer(signed.getAsString().replace("<item>1</item>", "<item>2</item>").getBytes());
		assertNull(verifier().cosign(changed, new CMSInfo(), new Date(), TestPKI.cert(pki.file("cosigner.pem")), null, null, false, null, null, null, null, null, true, pki.repository("cosigner"), null, errors));
	}

	@Test
	void theDocumentOfAVerifiedEnvelopedSignatureIsTheAttachedDataOfTheInformation(@TempDir Path dir) throws Exception
	{
		TestPKI pki = new TestPKI(dir.toFile(), 1, 2);
		GenericErrorList errors = new GenericErrorList();
		Buffer signed = new DigitalSignatureXMLDSign().sign(new Buffer("<pedido xmlns=\"urn:teste\"><item>1</item></pedido>".getBytes()), new Date(), TestPKI.cert(pki.file("ee.pem")), null, false, null, null, null, pki.repository("ee"), errors);
		CMSInfo info = new CMSInfo();
		assertTrue(verifier().verify(signed, info, errors), errors.getErrorsAsString());
		assertTrue(info.isDocumentAttached());
		assertNotNull(info.getData());
		// The attached data is the whole signed XML, signature included, byte for byte.
		assertArrayEquals(signed.get(), info.getData().get());
	}

	@Test
	void withoutTheCRLCheckASelfSignedSignerNotInTheRepositoryIsRefused(@TempDir Path dir) throws Exception
	{
		TestPKI pki = new TestPKI(dir.toFile(), 1, 2);
		pki.openssl("req", "-x509", "-newkey", "rsa:2048", "-nodes", "-keyout", "self.key", "-out", "self.pem", "-days", "30",
				"-subj", "/CN=Autoassinado", "-config", "openssl.cnf", "-extensions", "ee");
		GenericErrorList errors = new GenericErrorList();
		Buffer signed = new DigitalSignatureXMLDSign().sign(new Buffer("<pedido xmlns=\"urn:teste\"><item>1</item></pedido>".getBytes()), new Date(), TestPKI.cert(pki.file("self.pem")), null, false, null, null, null, pki.repository("self"), errors);
		assertNotNull(signed, errors.getErrorsAsString());

		GenericErrorList verifyErrors = new GenericErrorList();
		// This overload takes the repository explicitly, and the ee repository does not hold the
		// self-signed certificate.
		assertFalse(verifier().verify(pki.repository("ee"), signed, new CMSInfo(), null, false, null, verifyErrors));
		assertTrue(verifyErrors.getErrorsAsString().contains("Autoassinado"), verifyErrors.getErrorsAsString());
	}

	@Test
	void aDetachedSignatureSignsTheGivenDigest(@TempDir Path dir) throws Exception
	{
		TestPKI pki = new TestPKI(dir.toFile(), 1, 2);
		X509Certificate user = TestPKI.cert(pki.file("ee.pem"));
		// A SHA-1 digest of content the signer never sees; only its hex form is passed below.
		byte[] digest = MessageDigest.getInstance("SHA-1").digest("documento externo".getBytes());
		GenericErrorList errors = new GenericErrorList();
		Buffer signed = new DigitalSignatureXMLDSign().signAsDetached(HexFormat.of().formatHex(digest), new Date(), user, null, false, null, null, null, null, pki.repository("ee"), errors);
		assertNotNull(signed, errors.getErrorsAsString());
		Document xml = XMLUtils.read(new ByteArrayInputStream(signed.get()), true);
		// DigestValue is the Base64 of those same 20 bytes, so the given digest is embedded as it
		// is and not recomputed.
		assertEquals(Base64.getEncoder().encodeToString(digest), xml.getElementsByTagNameNS(Constants.SignatureSpecNS, "DigestValue").item(0).getTextContent());
		// the signature value is over the canonical SignedInfo, which carries that digest
		ByteArrayOutputStream signedInfo = new ByteArrayOutputStream();
		// The signature is checked independently of the library: inclusive canonicalization
		// without comments, then SHA1withRSA over the result with the user's public key; the MIME
		// decoder tolerates line breaks in the Base64 value.
		Canonicalizer.getInstance(Canonicalizer.ALGO_ID_C14N_OMIT_COMMENTS).canonicalizeSubtree(xml.getElementsByTagNameNS(Constants.SignatureSpecNS, "SignedInfo").item(0), signedInfo);
		Signature rsa = Signature.getInstance("SHA1withRSA");
		rsa.initVerify(user);
		rsa.update(signedInfo.toByteArray());
		assertTrue(rsa.verify(Base64.getMimeDecoder().decode(xml.getElementsByTagNameNS(Constants.SignatureSpecNS, "SignatureValue").item(0).getTextContent())));
	}

	@Test
	void underAPolicyTheSignedXAdESQualifyingPropertiesAreInTheSignature(@TempDir Path dir) throws Exception
	{
		TestPKI pki = new TestPKI(dir.toFile(), 1, 2);
		X509Certificate user = TestPKI.cert(pki.file("ee.pem"));
		// The policy comes from SignaturePolicyCAdESTest, built with the test CA certificate.
		SignaturePolicyCAdESImpl policy = SignaturePolicyCAdESTest.policy("http://127.0.0.1/politica.der", TestPKI.cert(pki.file("ca.pem")));
		GenericErrorList errors = new GenericErrorList();
		assertTrue(policy.encodeAsn1(errors), errors.getErrorsAsString());
		AlgAndLengthType sha1 = policy.initAlgAndLengthType();  // the XML digest method the signer uses
		sha1.setAlgId("http://www.w3.org/2000/09/xmldsig#sha1");
		// Adds that digest URI to the signer's common algorithm rules.
		policy.addAlgAndLengthForCommonRules(sha1, ValidationRulesGroupTypes.Signer);
		Buffer signed = new DigitalSignatureXMLDSign().sign(new Buffer("<pedido xmlns=\"urn:teste\"><item>1</item></pedido>".getBytes()), new Date(), user, policy, false, null, null, null, pki.repository("ee"), errors);
		assertNotNull(signed, errors.getErrorsAsString());

		// Looks up QualifyingProperties by the XAdES 1.3.2 namespace in the signed output.
		org.w3c.dom.Element qp = (org.w3c.dom.Element) XMLUtils.read(new ByteArrayInputStream(signed.get()), true).getElementsByTagNameNS("http://uri.etsi.org/01903/v1.3.2#", "QualifyingProperties").item(0);
		// Its parent's parent must be the Signature element, so the properties sit inside the
		// signature.
		assertEquals("Signature", qp.getParentNode().getParentNode().getLocalName());
		// Target is "#" followed by the Signature's Id, which binds the properties to this
		// particular signature.
		assertEquals("#" + ((org.w3c.dom.Element) qp.getParentNode().getParentNode()).getAttribute("Id"), qp.getAttribute("Target"));
		ByteArrayOutputStream qpXml = new ByteArrayOutputStream();
		XMLUtils.outputDOM(qp, qpXml);
		SignaturePolicyXMLDSigBuilder read = new SignaturePolicyXMLDSigBuilder();
		// The serialized element is parsed again on its own, to read the signed properties as
		// typed objects.
		assertTrue(read.decode(new ByteArrayInputStream(qpXml.toByteArray())));
		SignedSignaturePropertiesType props = read.getQualifyingPropertiesType().getSignedProperties().getSignedSignatureProperties();
		assertNotNull(props.getSigningTime());
		assertEquals(SignaturePolicyCAdESTest.POLICY_OID, props.getSignaturePolicyIdentifier().getSignaturePolicyId().getSigPolicyId().getIdentifier().getValue());
		// The signing certificate reference carries the user's serial number.
		assertEquals(user.getSerialNumber(), props.getSigningCertificate().getCert().get(0).getIssuerSerial().getX509SerialNumber());
		// A reference typed as SignedProperties points to #SignedProperties, so the signature
		// value also covers the properties.
		assertTrue(signed.getAsString().contains("Type=\"http://uri.etsi.org/01903#SignedProperties\" URI=\"#SignedProperties\""), signed.getAsString());

		assertTrue(verifier().verify(signed, new CMSInfo(), errors), errors.getErrorsAsString());
		// Swapping the policy identifier inside the signed properties breaks that reference's
		// digest, so verification fails.
		Buffer changed = new Buffer(signed.getAsString().replace(SignaturePolicyCAdESTest.POLICY_OID, "2 16 76 1 7 1 99 2").getBytes());
		assertFalse(verifier().verify(changed, new CMSInfo(), errors));
	}
}
