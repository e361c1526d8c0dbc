package com.cs.security.xmldsig;

import com.cs.util.io.Buffer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.xml.security.Init;
import org.apache.xml.security.c14n.Canonicalizer;
import org.apache.xml.security.exceptions.XMLSecurityException;
import org.apache.xml.security.keys.KeyInfo;
import org.apache.xml.security.keys.content.X509Data;
import org.apache.xml.security.signature.ObjectContainer;
import org.apache.xml.security.signature.Reference;
import org.apache.xml.security.signature.SignedInfo;
import org.apache.xml.security.signature.XMLSignature;
import org.apache.xml.security.transforms.Transforms;
import org.apache.xml.security.utils.Constants;
import org.apache.xml.security.utils.XMLUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Builds, reads and checks an enveloped XML-DSig signature with Apache Santuario: one ds:Signature
 * appended to the root element of the document given to setDocument (with no document it stands as
 * the root of a new one), its references, the signer certificate in KeyInfo/X509Data and the
 * signature value. The signature is made here (sign) or outside: extractSignerInfoNodeToBeSignedCanonicalized
 * gives the canonical SignedInfo to sign, addSignatureReference(String) and setSignatureValue put that
 * SignedInfo and its value back into the document.
 */
public class XMLDSigBuilder
{
	public static final long PARSE_DOCUMENT_EXCEPTION = 1;
	public static final long ADD_REFERENCE_EXCEPTION = 2;
	public static final long SIGN_EXCEPTION = 3;
	public static final long SIGNATURE_NOT_FOUND_EXCEPTION = 4;
	public static final long CERTIFICATE_NOT_FOUND_EXCEPTION = 5;
	public static final long CANONICALIZATION_EXCEPTION = 6;
	public static final long VALIDATION_EXCEPTION = 7;

	private String canonicalizationMethod = Canonicalizer.ALGO_ID_C14N_OMIT_COMMENTS;
	private String signatureMethodAlgorithm = XMLSignature.ALGO_ID_SIGNATURE_RSA_SHA1;
	private Document document = null;
	private Element signatureElement = null;
	private XMLSignature xmlSignature = null;
	/** true when a reference carries a digest given by the caller instead of one computed here */
	private boolean givenDigest = false;

	public XMLDSigBuilder()
	{
		Init.init();
	}

	public void setCanonicalizationMethod(String in_canonicalizationMethod)
	{
		this.canonicalizationMethod = in_canonicalizationMethod;
	}

	public void setSignatureMethodAlgorithm(String in_signatureMethodAlgorithm)
	{
		this.signatureMethodAlgorithm = in_signatureMethodAlgorithm;
	}

	/**
	 * The XML document to be signed; null or empty when only the digest of the data is known.
	 */
	public void setDocument(Buffer in_data) throws XMLDSigBuilderException
	{
		document = (in_data == null || in_data.size() == 0) ? newDocument() : parse(in_data.get());
		signatureElement = null;
		xmlSignature = null;
		givenDigest = false;
	}

	public void addSignatureReference(String in_transform, String in_digestMethod, String in_uri, String in_id) throws XMLDSigBuilderException
	{
		addSignatureReference(in_transform, in_digestMethod, null, in_uri, in_id);
	}

	/**
	 * Adds a reference to the document (URI "" when in_uri is null) with the given transform and digest
	 * method. With in_messageDigest the digest value is the one given (the data itself is not at hand) and
	 * the reference has no URI unless one is given.
	 */
	public void addSignatureReference(String in_transform, String in_digestMethod, byte[] in_messageDigest, String in_uri, String in_id) throws XMLDSigBuilderException
	{
		try
		{
			XMLSignature signature = newSignature();
			Transforms transforms = new Transforms(document);
			if (in_transform != null)
			{
				transforms.addTransform(in_transform);
			}
			signature.addDocument(in_uri == null && in_messageDigest == null ? "" : in_uri, transforms, in_digestMethod, in_id, null);
			if (in_messageDigest != null)
			{
				SignedInfo signedInfo = signature.getSignedInfo();
				Reference reference = signedInfo.item(signedInfo.getLength() - 1);
				Element digestValue = (Element) reference.getElement().getElementsByTagNameNS(Constants.SignatureSpecNS, Constants._TAG_DIGESTVALUE).item(0);
				digestValue.setTextContent(XMLUtils.encodeToString(in_messageDigest));
				givenDigest = true;
			}
		}
		catch (XMLSecurityException ex)
		{
			throw new XMLDSigBuilderException(ADD_REFERENCE_EXCEPTION, getClass().getCanonicalName(), "Error while adding the reference to the XML signature.", ex);
		}
	}

	/**
	 * Puts into the document a signature whose SignedInfo is the given one (the canonical SignedInfo
	 * signed outside, see extractSignerInfoNodeToBeSignedCanonicalized); its value comes from
	 * setSignatureValue.
	 */
	public void addSignatureReference(String in_signedInfo) throws XMLDSigBuilderException
	{
		Element signedInfo = parse(in_signedInfo.getBytes(StandardCharsets.UTF_8)).getDocumentElement();
		if (document == null)
		{
			document = newDocument();
		}
		signatureElement = XMLUtils.createElementInSignatureSpace(document, Constants._TAG_SIGNATURE);
		String prefix = signatureElement.getPrefix();
		signatureElement.setAttributeNS(Constants.NamespaceSpecNS, prefix == null ? "xmlns" : "xmlns:" + prefix, Constants.SignatureSpecNS);
		signatureElement.appendChild(document.importNode(signedInfo, true));
		signatureElement.appendChild(XMLUtils.createElementInSignatureSpace(document, Constants._TAG_SIGNATUREVALUE));
		appendToDocument(signatureElement);
		xmlSignature = null;
	}

	/**
	 * Puts the XML element in_object (e.g. XAdES QualifyingProperties) into the signature as a ds:Object,
	 * the signature taking the Id in_signatureId, and references from SignedInfo the element of the object
	 * whose Id is in_referencedId (reference type in_type), so that the element is signed.
	 */
	public void addObject(byte[] in_object, String in_signatureId, String in_referencedId, String in_type, String in_digestMethod) throws XMLDSigBuilderException
	{
		try
		{
			XMLSignature signature = newSignature();
			signature.setId(in_signatureId);
			ObjectContainer object = new ObjectContainer(document);
			object.appendChild(document.importNode(parse(in_object).getDocumentElement(), true));
			signature.appendObject(object);
			registerIds(object.getElement());
			signature.addDocument("#" + in_referencedId, null, in_digestMethod, null, in_type);
		}
		catch (XMLSecurityException ex)
		{
			throw new XMLDSigBuilderException(ADD_REFERENCE_EXCEPTION, getClass().getCanonicalName(), "Error while adding the object to the XML signature.", ex);
		}
	}

	public void sign(PrivateKey in_privateKey, String in_signatureMethodAlgorithm, String in_canonicalizationMethod) throws XMLDSigBuilderException
	{
		if (xmlSignature == null)
		{
			throw new XMLDSigBuilderException(SIGNATURE_NOT_FOUND_EXCEPTION, getClass().getCanonicalName(), "No reference was added to the XML signature.");
		}
		try
		{
			// the SignedInfo was made with the builder's methods at the first reference: it takes the requested ones
			SignedInfo signedInfo = xmlSignature.getSignedInfo();
			if (!signedInfo.getSignatureMethodURI().equals(in_signatureMethodAlgorithm) || !signedInfo.getCanonicalizationMethodURI().equals(in_canonicalizationMethod))
			{
				XMLUtils.selectDsNode(signedInfo.getElement().getFirstChild(), Constants._TAG_SIGNATUREMETHOD, 0).setAttributeNS(null, Constants._ATT_ALGORITHM, in_signatureMethodAlgorithm);
				XMLUtils.selectDsNode(signedInfo.getElement().getFirstChild(), Constants._TAG_CANONICALIZATIONMETHOD, 0).setAttributeNS(null, Constants._ATT_ALGORITHM, in_canonicalizationMethod);
				xmlSignature = new XMLSignature(signatureElement, "");
				// a signature read again makes its references when asked for them, and signing asks for none
				for (int i = 0; i < xmlSignature.getSignedInfo().getLength(); i++)
				{
					xmlSignature.getSignedInfo().item(i);
				}
			}
			xmlSignature.sign(in_privateKey);
		}
		catch (XMLSecurityException ex)
		{
			throw new XMLDSigBuilderException(SIGN_EXCEPTION, getClass().getCanonicalName(), "Error while signing the XML document.", ex);
		}
	}

	/**
	 * Adds the DER certificate to KeyInfo/X509Data (KeyInfo is created after SignatureValue, before any ds:Object, when absent).
	 */
	public void addX509CertificateInX509Data(byte[] in_certificate) throws XMLDSigBuilderException
	{
		Element keyInfo = signatureChild(Constants._TAG_KEYINFO);
		if (keyInfo == null)
		{
			keyInfo = XMLUtils.createElementInSignatureSpace(document, Constants._TAG_KEYINFO);
			signatureElement.insertBefore(keyInfo, signatureChild(Constants._TAG_OBJECT));
		}
		X509Data x509Data = new X509Data(document);
		x509Data.addCertificate(in_certificate);
		keyInfo.appendChild(x509Data.getElement());
	}

	public void setSignatureValue(byte[] in_signatureValue) throws XMLDSigBuilderException
	{
		signatureChild(Constants._TAG_SIGNATUREVALUE).setTextContent(XMLUtils.encodeToString(in_signatureValue));
	}

	/**
	 * The signed document. in_data is the document the signature was built over, already held since
	 * setDocument.
	 */
	public byte[] encode(byte[] in_data) throws XMLDSigBuilderException
	{
		if (document == null)
		{
			throw new XMLDSigBuilderException(SIGNATURE_NOT_FOUND_EXCEPTION, getClass().getCanonicalName(), "There is no XML document to encode.");
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		XMLUtils.outputDOM(document, out);
		return out.toByteArray();
	}

	/**
	 * Reads a signed XML document and its first ds:Signature.
	 */
	public void decode(Buffer in_signed) throws XMLDSigBuilderException
	{
		document = parse(in_signed.get());
		NodeList signatures = document.getElementsByTagNameNS(Constants.SignatureSpecNS, Constants._TAG_SIGNATURE);
		if (signatures.getLength() == 0)
		{
			throw new XMLDSigBuilderException(SIGNATURE_NOT_FOUND_EXCEPTION, getClass().getCanonicalName(), "The XML document has no signature.");
		}
		signatureElement = (Element) signatures.item(0);
		registerIds(signatureElement);
		try
		{
			xmlSignature = new XMLSignature(signatureElement, "");
		}
		catch (XMLSecurityException ex)
		{
			throw new XMLDSigBuilderException(SIGNATURE_NOT_FOUND_EXCEPTION, getClass().getCanonicalName(), "The XML signature is malformed.", ex);
		}
	}

	public Certificate extractSignerCertificate() throws XMLDSigBuilderException
	{
		try
		{
			KeyInfo keyInfo = signature().getKeyInfo();
			X509Certificate certificate = keyInfo == null ? null : keyInfo.getX509Certificate();
			if (certificate == null)
			{
				throw new XMLDSigBuilderException(CERTIFICATE_NOT_FOUND_EXCEPTION, getClass().getCanonicalName(), "The XML signature has no signer certificate.");
			}
			return certificate;
		}
		catch (XMLSecurityException ex)
		{
			throw new XMLDSigBuilderException(CERTIFICATE_NOT_FOUND_EXCEPTION, getClass().getCanonicalName(), "The signer certificate of the XML signature can not be read.", ex);
		}
	}

	public SignedInfo extractSignerInfo() throws XMLDSigBuilderException
	{
		return signature().getSignedInfo();
	}

	/**
	 * The SignedInfo (with the digests of its references) canonicalized: the octets the signature value
	 * is computed over.
	 */
	public byte[] extractSignerInfoNodeToBeSignedCanonicalized(String in_canonicalizationMethod) throws XMLDSigBuilderException
	{
		try
		{
			SignedInfo signedInfo = signature().getSignedInfo();
			if (!givenDigest)
			{
				signedInfo.generateDigestValues();
			}
			else
			{
				for (int i = 0; i < signedInfo.getLength(); i++)
				{
					Reference reference = signedInfo.item(i);
					Element digestValue = (Element) reference.getElement().getElementsByTagNameNS(Constants.SignatureSpecNS, Constants._TAG_DIGESTVALUE).item(0);
					if (digestValue.getTextContent().isEmpty())
					{
						reference.generateDigestValue();
					}
				}
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			Canonicalizer.getInstance(in_canonicalizationMethod).canonicalizeSubtree(signedInfo.getElement(), out);
			return out.toByteArray();
		}
		catch (XMLSecurityException ex)
		{
			throw new XMLDSigBuilderException(CANONICALIZATION_EXCEPTION, getClass().getCanonicalName(), "Error while canonicalizing the SignedInfo.", ex);
		}
	}

	/**
	 * Checks the signature value and the digests of the references of the signed document, with the
	 * given public key or, when it is null, the certificate's.
	 */
	public boolean validate(Buffer in_signed, PublicKey in_publicKey, Certificate in_certificate) throws XMLDSigBuilderException
	{
		decode(in_signed);
		Key key = in_publicKey != null ? in_publicKey : in_certificate.getPublicKey();
		try
		{
			return xmlSignature.checkSignatureValue(key);
		}
		catch (XMLSecurityException ex)
		{
			throw new XMLDSigBuilderException(VALIDATION_EXCEPTION, getClass().getCanonicalName(), "Error while validating the XML signature.", ex);
		}
	}

	private XMLSignature newSignature() throws XMLSecurityException, XMLDSigBuilderException
	{
		if (xmlSignature == null)
		{
			if (document == null)
			{
				document = newDocument();
			}
			xmlSignature = new XMLSignature(document, "", signatureMethodAlgorithm, canonicalizationMethod);
			signatureElement = xmlSignature.getElement();
			appendToDocument(signatureElement);
		}
		return xmlSignature;
	}

	private XMLSignature signature() throws XMLDSigBuilderException
	{
		if (xmlSignature == null)
		{
			throw new XMLDSigBuilderException(SIGNATURE_NOT_FOUND_EXCEPTION, getClass().getCanonicalName(), "There is no XML signature.");
		}
		return xmlSignature;
	}

	private Element signatureChild(String in_localName) throws XMLDSigBuilderException
	{
		if (signatureElement == null)
		{
			throw new XMLDSigBuilderException(SIGNATURE_NOT_FOUND_EXCEPTION, getClass().getCanonicalName(), "There is no XML signature.");
		}
		return XMLUtils.selectDsNode(signatureElement.getFirstChild(), in_localName, 0);
	}

	/** marks the Id attributes under in_element as IDs, so that "#Id" references to them resolve */
	private void registerIds(Element in_element)
	{
		NodeList elements = in_element.getElementsByTagNameNS("*", "*");
		for (int i = 0; i < elements.getLength(); i++)
		{
			if (((Element) elements.item(i)).hasAttributeNS(null, "Id"))
			{
				((Element) elements.item(i)).setIdAttributeNS(null, "Id", true);
			}
		}
	}

	private void appendToDocument(Element in_element)
	{
		if (document.getDocumentElement() == null)
		{
			document.appendChild(in_element);
		}
		else
		{
			document.getDocumentElement().appendChild(in_element);
		}
	}

	private Document parse(byte[] in_xml) throws XMLDSigBuilderException
	{
		try
		{
			// read without DTDs, as the policy parsers do
			return XMLUtils.read(new ByteArrayInputStream(in_xml), true);
		}
		catch (XMLSecurityException ex)
		{
			throw new XMLDSigBuilderException(PARSE_DOCUMENT_EXCEPTION, getClass().getCanonicalName(), "The XML document can not be read.", ex);
		}
	}

	private Document newDocument() throws XMLDSigBuilderException
	{
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			return factory.newDocumentBuilder().newDocument();
		}
		catch (ParserConfigurationException ex)
		{
			throw new XMLDSigBuilderException(PARSE_DOCUMENT_EXCEPTION, getClass().getCanonicalName(), "Can not create an XML document.", ex);
		}
	}
}
