/*
 * Implements IX509AttributeHandler over one decoded attribute certificate kept in
 * attributeCertificateImpl. Every loading method replaces that field with a newly decoded
 * certificate; the buffer, file and Base64 paths all pass through load(BufferedInputStream), while
 * loadFromEncoded and the copying constructor decode directly. The remaining methods read from the
 * held certificate: they navigate its info, holder and issuer structures, turn serial numbers into
 * hex text, and collect CRL and OCSP locations as URLs. The list-based loaders report failures as
 * IErrorList entries with a false result, whereas loadFromEncoded, the constructor and several
 * readers throw X509AttributeHandlerException. The field starts null, so a certificate must be
 * loaded or passed to the constructor before any reader is called.
 */
package com.cs.security.x509;

import com.cs.asn1.pkix.CSASN1id_ad_ocsp;
import com.cs.security.attribcert.AttributeCertificateCSImpl;
import com.cs.security.attribcert.AttributeCertificateException;
import com.cs.security.attribcert.IAttributeCertificate;
import com.cs.security.cert.extension.X509CertificateExtensionAccessDescription;
import com.cs.security.cert.extension.X509CertificateExtensionCRLDistPoint;
import com.cs.security.cert.extension.X509CertificateExtensionCRLDistPointName;
import com.cs.security.cert.extension.X509CertificateExtensionGeneralName;
import com.cs.security.interfaces.Attribute;
import com.cs.security.interfaces.AttributeValue;
import com.cs.security.util.AlgorithmUtil;
import com.cs.security.util.SecurityUtilException;
import com.cs.util.error.IErrorList;
import com.cs.util.string.StringUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;


public class X509AttributeHandlerCS implements IX509AttributeHandler {
	
		
	/**
	 * Small codes tag problems found while loading and codes from 100 tag exceptions; here
	 * FILE_NOT_FOUND and CERTIFICATE_PARSER_ERROR go into IErrorList entries, while
	 * CERTIFICATE_TO_IMPL_ERROR and CERTIFICATE_PARSER_EXCEPTION go into thrown exceptions.
	 */
	public static long FILE_NOT_FOUND 						= 1;
	public static long CERTIFICATE_PARSER_ERROR 			= 2;
	public static long CERTIFICATE_TO_IMPL_ERROR 			= 7;
	public static long CERTIFICATE_HAS_EXPIRED_ERROR 		= 8;
	public static long CERTIFICATE_NOT_VALID_ERROR 			= 9;
	
	
	public static long PROVIDER_NOT_FOUND_EXCEPTION         = 100;
	public static long CERTIFICATE_PARSER_EXCEPTION         = 101;
	public static long CERTIFICATE_FIELD_EXTRACT_EXCEPTION  = 102;
	public static long BASE64_ENCODING_EXCEPTION            = 103;
	public static long OS_NOT_SUPPORTED_EXCEPTION           = 104;
	public static long BUILD_PATH_EXCEPTION            = 105;
	public static long CERTIFICATE_PARSING_EXCEPTION            = 106;
	
	
	
	/**
	 * Null until a load method or the copying constructor succeeds; nearly every reader
	 * dereferences it without a null check.
	 */
	protected AttributeCertificateCSImpl attributeCertificateImpl = null;
		
	
	/**
	 * Leaves attributeCertificateImpl null, so a load method must run before any reader.
	 */
	public X509AttributeHandlerCS () {
	}
	
	
	/**
	 * The argument is cast to AttributeCertificateCSImpl, so any other IAttributeCertificate
	 * implementation raises ClassCastException; decoding failures in the copy are wrapped with
	 * code CERTIFICATE_TO_IMPL_ERROR.
	 */
	public X509AttributeHandlerCS (IAttributeCertificate attributeCertificate) throws X509AttributeHandlerException {
		try {
			attributeCertificateImpl = new AttributeCertificateCSImpl ((AttributeCertificateCSImpl)attributeCertificate);
		} catch (AttributeCertificateException ex) {
	        throw new X509AttributeHandlerException (CERTIFICATE_TO_IMPL_ERROR, 
	        		getClass ().getCanonicalName (), "Erro while decodign the Certificate to Implementation", ex);
		}
	}
	
    @Override
    public IAttributeCertificate getAttributeCertificate () {
    	// Returns the held instance itself, or null if nothing has been loaded.
    	return attributeCertificateImpl;
    }
    
	/**Loads the Attribute Certificate from a byte buffer.<br>
	 * 
	 * @param in_buffer In parameter with the Certificate bytes.
	 * @param oErrorList In parameter. List of errors/warnings that might occur.
	 * @return Success or error of the operation.
	 * @throws X509AttributeHandlerException Generated Exception.
	 */
	@Override
	public boolean loadFromBuffer (byte[] in_buffer, IErrorList oErrorList) 
	      throws X509AttributeHandlerException {

		Logger.getLogger(X509AttributeHandlerCS.class.getName()).log(Level.DEBUG, "loadFromBuffer");
				
		// Wraps the bytes in a buffered stream only so the shared stream loader can be reused; no
		// close is needed for an in-memory stream.
		ByteArrayInputStream fis = new ByteArrayInputStream (in_buffer);
	    BufferedInputStream bis = new BufferedInputStream(fis);

		return load (bis, oErrorList);
	}

	/**Loads the Attribute Certificate from a file.<br>
	 * 
	 * @param in_file In parameter with the file path.
	 * @param oErrorList In parameter. List of errors/warnings that might occur.
	 * @return Success or error of the operation.
	 * @throws X509AttributeHandlerException Generated Exception.
	 */
	@Override
	public boolean loadFromFile (String in_file, IErrorList oErrorList) 
	      throws X509AttributeHandlerException {

		Logger.getLogger(X509AttributeHandlerCS.class.getName()).log(Level.DEBUG, "loadFromFile");
		Logger.getLogger(X509AttributeHandlerCS.class.getName()).log(Level.DEBUG, in_file);
				
		FileInputStream fis = null;
		BufferedInputStream bis = null;

		// A missing or unreadable file is reported as FILE_NOT_FOUND with a false result instead
		// of an exception.
		try {
			fis = new FileInputStream (in_file);
			bis = new BufferedInputStream(fis);
		} catch (FileNotFoundException ex) {
		    oErrorList.addError (FILE_NOT_FOUND, 
		    		"File not found.", "Check the file name and directory path.", getClass ().getCanonicalName ());

	        Logger.getLogger(X509AttributeHandlerCS.class.getName()).log(Level.FATAL, null, ex);
		    return false;
		}

		try {
			if (load (bis, oErrorList) == true) {
				return true;
			}
			else {				
			    // load has already added its own generic parse error by this point, so a failed
			    // file parse leaves two entries, the second naming the file through its {0}
			    // placeholder.
			    oErrorList.addError (CERTIFICATE_PARSER_ERROR, 
			    		"Error while parsing the Certificate from file: {0}", 
			    		"Check the encoding.", getClass ().getCanonicalName (), in_file);
				return false;
			}
		}
		finally {
		      // Runs only after the open succeeded, so fis is non-null here; closing it releases
		      // the file under bis as well.
		      try {
		    	  fis.close ();
		      } catch (IOException ex) {
			      Logger.getLogger(X509AttributeHandlerCS.class.getName()).log(Level.FATAL, null, ex);
			  }
		}
	}
	
	/**Loads the Attribute Certificate from a stream.<br>
	 * 
	 * @param bis In parameter with the stream to read.
	 * @param oErrorList In parameter. List of errors/warnings that might occur.
	 * @return Success or error of the operation.
	 * @throws X509AttributeHandlerException Generated Exception.
	 */
	@Override
	public boolean load (BufferedInputStream bis, IErrorList oErrorList) 
	      throws X509AttributeHandlerException {
		
		Logger.getLogger(X509AttributeHandlerCS.class.getName()).log(Level.DEBUG, "load");
		
		try {
			// The field is assigned only if the constructor returns, so on a parse failure the
			// previously loaded certificate stays in place.
			attributeCertificateImpl = new AttributeCertificateCSImpl (bis);
			return true;
		} catch (AttributeCertificateException ex) {
			// Parse failures are reported through the error list with a false result, not thrown.
			oErrorList.addError (CERTIFICATE_PARSER_ERROR, 
		    		"Error while parsing the Certificate.", 
		    		"Check the file contents. Should be Certificate encoded as BER/DER or Base64/PEM.", 
		    		getClass ().getCanonicalName ());
			return false;
		}
	}
	
	/**Loads the Attribute Certificate from an encoded (BER/DER) byte array.<br>
	 * 
	 * @param in_encoded In parameter with the Certificate encoded as BER/DER.
	 * @return The loaded Attribute Certificate.
	 * @throws X509AttributeHandlerException Generated Exception.
	 */
	@Override
	public IAttributeCertificate loadFromEncoded (byte[] in_encoded) 
	      throws X509AttributeHandlerException {

		Logger.getLogger(X509AttributeHandlerCS.class.getName()).log(Level.DEBUG, "loadFromEncoded");
		
		try {
			// Unlike load, a decoding failure here is thrown as an exception with code
			// CERTIFICATE_PARSER_EXCEPTION.
			attributeCertificateImpl = new AttributeCertificateCSImpl (in_encoded);
			return attributeCertificateImpl;
		} catch (AttributeCertificateException ex) {
		    throw new X509AttributeHandlerException (CERTIFICATE_PARSER_EXCEPTION, 
		    		getClass ().getCanonicalName (), "Error while parsing the Certificate.", ex);
		}

	}

	/**Loads the Attribute Certificate from a Base64 encoded string.<br>
	 * 
	 * @param in_base64 In parameter with the Certificate encoded in Base64.
	 * @param oErrorList In parameter. List of errors/warnings that might occur.
	 * @return Success or error of the operation.
	 * @throws X509AttributeHandlerException Generated Exception.
	 */
	@Override
	public boolean loadFromBase64 (String in_base64, IErrorList oErrorList) 
	      throws X509AttributeHandlerException {

		Logger.getLogger(X509AttributeHandlerCS.class.getName()).log(Level.DEBUG, "loadFromBase64");

		try {
			// The MIME decoder skips line separators and other characters outside the Base64
			// alphabet, so line-wrapped text such as convertToBase64 produces decodes without
			// pre-cleaning. getBytes uses the platform default charset.
			java.util.Base64.Decoder b64 = java.util.Base64.getMimeDecoder();
			// Malformed Base64, such as bad padding, surfaces as an IOException from the wrapping
			// stream and is rethrown as CERTIFICATE_PARSER_EXCEPTION; a decode that succeeds but
			// does not parse returns false.
			if (loadFromBuffer (b64.wrap(new java.io.ByteArrayInputStream(in_base64.getBytes())).readAllBytes(), oErrorList) == true) {
				return true;
			}
			else {
				return false;
			}
		} catch (IOException ex) {
		    throw new X509AttributeHandlerException (CERTIFICATE_PARSER_EXCEPTION, 
		    		getClass ().getCanonicalName (), "Error while parsing the Certificate.", ex);
		}
	}
	
	
	/**Returns the directory name of the holder's entity name.<br>
	 * @return The holder DN, or null if not present.
	 */
	@Override
	public X500DNHandler getHolderEntityNameDirectoryName () {
				
		// Each level is checked in turn, and the method returns null as soon as the info, the
		// holder or its entity name is absent.
		if (attributeCertificateImpl.getAttributeCertificeInfo () != null) {
			if (attributeCertificateImpl.getAttributeCertificeInfo ().getAttributeCertificateHolder () != null) {
				if (attributeCertificateImpl.getAttributeCertificeInfo ().getAttributeCertificateHolder ().getEntityName () != null) {
					return new X500DNHandler (attributeCertificateImpl.getAttributeCertificeInfo ().getAttributeCertificateHolder ().getEntityName ());
				}
			}
		}
		
		return null;
		
	}
	
	@Override
	public X500DNHandler getHolderBaseCertificateIdIssuerAndSerialDN () {
		
		// Reads the issuer name from the holder's baseCertificateID issuer-and-serial part; it
		// returns null if any level is missing.
		if (attributeCertificateImpl.getAttributeCertificeInfo () != null) {
			if (attributeCertificateImpl.getAttributeCertificeInfo ().getAttributeCertificateHolder () != null) {
				if (attributeCertificateImpl.getAttributeCertificeInfo ().getAttributeCertificateHolder ().getIssuerSerial () != null) {
					if (attributeCertificateImpl.getAttributeCertificeInfo ().getAttributeCertificateHolder ().getIssuerSerial ().getIssuer () != null) {
						return new X500DNHandler (attributeCertificateImpl.getAttributeCertificeInfo ().getAttributeCertificateHolder ().getIssuerSerial ().getIssuer ());
					}
				}
			}
		}
		
		return null;
	}
	
	@Override
	public String getHolderBaseCertificateIdIssuerAndSerialSerialNumber () {

		if (attributeCertificateImpl.getAttributeCertificeInfo () != null) {
			if (attributeCertificateImpl.getAttributeCertificeInfo ().getAttributeCertificateHolder () != null) {
				if (attributeCertificateImpl.getAttributeCertificeInfo ().getAttributeCertificateHolder ().getIssuerSerial () != null) {
					if (attributeCertificateImpl.getAttributeCertificeInfo ().getAttributeCertificateHolder ().getIssuerSerial ().getCertificateSerialNumber () != null) {
						// BigInteger(byte[]) reads the bytes as a big-endian two's-complement
						// number, and toString(16) gives lowercase hex without leading zeros. For
						// example, bytes 01 0A give "10a" and a single byte 80 gives "-80". The
						// method returns "" rather than null when the serial is absent.
						BigInteger bigInteger = new BigInteger (attributeCertificateImpl.getAttributeCertificeInfo ().getAttributeCertificateHolder ().getIssuerSerial ().getCertificateSerialNumber ().getBytes ());
						return bigInteger.toString (16);
					}
				}
			}
		}
		
		return "";
	}

	@Override
	public String getIssuerV2FormBaseCertificateIdSerialNumber () {

		// Same hex conversion as the holder serial, applied to the issuer's V2 form
		// baseCertificateID; it returns "" when any level is missing.
		if (attributeCertificateImpl.getAttributeCertificeInfo () != null) {
			if (attributeCertificateImpl.getAttributeCertificeInfo ().getAttributeCertificateIssuer () != null) {
				if (attributeCertificateImpl.getAttributeCertificeInfo ().getAttributeCertificateIssuer ().getIssuerSerial () != null) {
					if (attributeCertificateImpl.getAttributeCertificeInfo ().getAttributeCertificateIssuer ().getIssuerSerial ().getCertificateSerialNumber () != null) {
						BigInteger bigInteger = new BigInteger (attributeCertificateImpl.getAttributeCertificeInfo ().getAttributeCertificateIssuer ().getIssuerSerial ().getCertificateSerialNumber ().getBytes ());
						return bigInteger.toString (16);
					}
				}
			}
		}
		
		return "";
	}

	@Override
	public X500DNHandler getIssuerV2FormBaseCertificateIdDN () {
		
		// Reads the DN from the issuer's V2 form baseCertificateID, returning null if any level is
		// absent.
		if (attributeCertificateImpl.getAttributeCertificeInfo () != null) {
			if (attributeCertificateImpl.getAttributeCertificeInfo ().getAttributeCertificateIssuer () != null) {
				if (attributeCertificateImpl.getAttributeCertificeInfo ().getAttributeCertificateIssuer ().getIssuerSerial () != null) {
					if (attributeCertificateImpl.getAttributeCertificeInfo ().getAttributeCertificateIssuer ().getIssuerSerial ().getIssuer () != null) {
						return new X500DNHandler (attributeCertificateImpl.getAttributeCertificeInfo ().getAttributeCertificateIssuer ().getIssuerSerial ().getIssuer ());
					}
				}
			}
		}
		
		return null;
	}

	@Override
	public X500DNHandler getIssuerV2FormIssuerDN () {

		// Reads the issuer's entity name directly, not the baseCertificateID; returns null when
		// absent.
		if (attributeCertificateImpl.getAttributeCertificeInfo () != null) {
			if (attributeCertificateImpl.getAttributeCertificeInfo ().getAttributeCertificateIssuer () != null) {
				if (attributeCertificateImpl.getAttributeCertificeInfo ().getAttributeCertificateIssuer ().getEntityName () != null) {
					return new X500DNHandler (attributeCertificateImpl.getAttributeCertificeInfo ().getAttributeCertificateIssuer ().getEntityName ());
				}
			}
		}
		
		return null;
	}

	@Override
	public String getNotBefore (String format) {
		// Validity dates are read without null checks, so a certificate lacking info or a validity
		// period throws NullPointerException here and in the three methods below.
		return attributeCertificateImpl.getAttributeCertificeInfo ().getAttCertValidityPeriod ().getNotBefore ().getTimestamp (format);
	}
	
	@Override
	public Date getNotBefore () {
		return attributeCertificateImpl.getAttributeCertificeInfo ().getAttCertValidityPeriod ().getNotBefore ().getTimestamp ();
	}

	@Override
	public String getNotAfter (String format) {
		return attributeCertificateImpl.getAttributeCertificeInfo ().getAttCertValidityPeriod ().getNotAfter ().getTimestamp (format);
	}
		
	@Override
	public Date getNotAfter () {
		return attributeCertificateImpl.getAttributeCertificeInfo ().getAttCertValidityPeriod ().getNotAfter ().getTimestamp ();
	}


	
	/**Converts the Certificate to Base64.<br>
	 * 
	 * @return The encoded Certificate in Base64.
	 */
	@Override
	public String convertToBase64 () throws X509AttributeHandlerException {

		Logger.getLogger(X509AttributeHandlerCS.class.getName()).log(Level.DEBUG, "extractValue");
	
		// Produces lines of at most 76 characters separated by a single '\n', with no separator
		// after the last line and no PEM header or footer; loadFromBase64 accepts this output
		// because its decoder skips the breaks.
		java.util.Base64.Encoder b64Encoder = java.util.Base64.getMimeEncoder(76, new byte[] {'\n'});
		return b64Encoder.encodeToString(attributeCertificateImpl.getEncoded ());
	}
		
	/**Check is the Certificate is Valid at the current date.<br>
	 * @param oErrorList In parameter. Error list to add exceptions or warnings.
	 * @return Success or error.
	 * @throws X509AttributeHandlerException 
	 */
	@Override
	public boolean isValid (IErrorList oErrorList) throws X509AttributeHandlerException {
		// Checks against the current time.
		return isValid (new Date (), oErrorList);
	}

	/**Check is the Certificate is Valid at the given date.<br>
	 * @param date In parameter. Date to check against.
	 * @param oErrorList In parameter. Error list to add exceptions or warnings.
	 * @throws X509AttributeHandlerException
	 */
	@Override
	public boolean isValid (Date date, IErrorList oErrorList) 
	      throws X509AttributeHandlerException {
		
		// checkValidity adds nothing to oErrorList, so a false result leaves the list as it was.
		if (checkValidity (date, oErrorList) == false) {
			return false;
		}

		return true;
	}
	
	@Override
	public boolean checkValidity (Date date, IErrorList oErrorList) {

		// Only the date is passed on; the error list is not used.
		return attributeCertificateImpl.isValid (date);
	}

	@Override
	public boolean verify (String signatureAlg, PublicKey publicKey) throws X509AttributeHandlerException {
		try {
			// Any verification failure inside the certificate is rethrown wrapped, keeping the
			// original as its cause.
			return attributeCertificateImpl.verify (signatureAlg, publicKey);
		} catch (AttributeCertificateException e) {
			throw new X509AttributeHandlerException (e);
		}
	}
	
	@Override
	public List<URL> getCRLDistributionPointsURL () throws X509AttributeHandlerException {
		
		// Distribution points without a name are skipped, and so is every general name without a
		// URI. A missing extension list yields an empty result, while a single malformed URI
		// aborts the whole call with an exception and the URLs collected so far are discarded.
		List<URL> listOfCRLDistPoints = new ArrayList<URL> ();

		try {
			List<X509CertificateExtensionCRLDistPoint> listOfCRLDistPointExts = attributeCertificateImpl.getListOfCRLDistPoint ();
			if (listOfCRLDistPointExts != null) {
				Iterator<X509CertificateExtensionCRLDistPoint> x509CertExtIt = listOfCRLDistPointExts.iterator ();
				while (x509CertExtIt.hasNext ()) {
					X509CertificateExtensionCRLDistPoint x509CertificateExtensionCRLDistPoint = x509CertExtIt.next ();
					X509CertificateExtensionCRLDistPointName crlDistPointName = x509CertificateExtensionCRLDistPoint.getCrlDistPointName ();
					if (crlDistPointName == null) {
						continue;
					}
					List<X509CertificateExtensionGeneralName> genNames = crlDistPointName.getGenNames ();
					Iterator<X509CertificateExtensionGeneralName> genNamesIt = genNames.iterator ();
					while (genNamesIt.hasNext ()) {
						X509CertificateExtensionGeneralName x509CertificateExtensionGeneralName = genNamesIt.next ();
						String uri = x509CertificateExtensionGeneralName.getUniformResourceIdentifier ();
						if (uri == null || uri.length () == 0) {
							continue;
						}
						URL url = new URL (uri);
						listOfCRLDistPoints.add (url);
					}
					
				}
			}
			
			return listOfCRLDistPoints;
		} catch (MalformedURLException e) {
			throw new X509AttributeHandlerException (e);
		}
		
	}

	
	@Override
	public List<URL> getAuthorityInformationAccess () throws X509AttributeHandlerException {
		
		List<URL> listOfOCSPURIs = new ArrayList<URL> ();

		try {
			List<X509CertificateExtensionAccessDescription> listOfAuthInfoAccessExts = attributeCertificateImpl.getListOfAuthorityInfoAccess ();
			if (listOfAuthInfoAccessExts != null) {
				Iterator<X509CertificateExtensionAccessDescription> x509CertExtIt = listOfAuthInfoAccessExts.iterator ();
				while (x509CertExtIt.hasNext ()) {
					X509CertificateExtensionAccessDescription x509CertificateExtensionAccessDescription = x509CertExtIt.next ();
					String accessMethod = x509CertificateExtensionAccessDescription.getAccessMethod ();
					String oid = accessMethod;
					// Only access descriptions whose method matches the OCSP access-method OID
					// contribute a URL; descriptions with any other method are passed over.
					CSASN1id_ad_ocsp oidOCSP = new CSASN1id_ad_ocsp ();
					if (oidOCSP.compare (oid) == true) {
						X509CertificateExtensionGeneralName accessLocation = x509CertificateExtensionAccessDescription.getAccessLocation ();
		    			// A malformed OCSP location aborts the call and is rethrown, discarding
		    			// the URLs already gathered.
		    			URL url = new URL (accessLocation.getUniformResourceIdentifier ());
		    			listOfOCSPURIs.add (url);
					}
					
				}
			}
			
			return listOfOCSPURIs;
		} catch (MalformedURLException e) {
			throw new X509AttributeHandlerException (e);
		}
		
	}
	
	@Override
	public byte[] getAuthorityKeyIdentifierKeyId () throws X509AttributeHandlerException {
		return attributeCertificateImpl.getAuthorityKeyIdentifier ();
	}
	
	@Override
	public String getSerialNumber () {
		if (attributeCertificateImpl.getAttributeCertificeInfo () != null) {
			if (attributeCertificateImpl.getAttributeCertificeInfo ().getCertificateSerialNumber () != null) {
				// Uses the same two's-complement hex conversion as the holder serial and returns
				// "" when the info or its serial is missing.
				BigInteger bigInteger = new BigInteger (attributeCertificateImpl.getAttributeCertificeInfo ().getCertificateSerialNumber ().getBytes ());
		    	return bigInteger.toString (16);
		    }
		}
		
		return "";
	}
	
	@Override
	public String getSigAlgName () {
		try {
			// Maps the outer signature algorithm OID to a Java algorithm name and returns null for
			// an OID that has no mapping; the in-info variant below returns "" instead.
			return AlgorithmUtil.convertToJavaSignatureAlgorithm (attributeCertificateImpl.getSignatureAlgorithm ().getOID ());
		} catch (SecurityUtilException e) {
			return null;
		}
	}
	
	@Override
	public String getSigAlgOID () {
		// Returns the raw OID with no null check on the signature algorithm.
		return attributeCertificateImpl.getSignatureAlgorithm ().getOID ();
	}
	
	@Override
	public byte[] getSignature () {
		return attributeCertificateImpl.getSignature ();
	}
	
	@Override
	public String getSigAlgNameInAttributeInfo () {
		if (attributeCertificateImpl.getAttributeCertificeInfo () != null) {
			if (attributeCertificateImpl.getAttributeCertificeInfo ().getSignature () != null) {
				try {
					// Reads the signature algorithm carried inside the certificate info, which is
					// separate from the one read by getSigAlgName.
					return AlgorithmUtil.convertToJavaSignatureAlgorithm (attributeCertificateImpl.getAttributeCertificeInfo ().getSignature ().getOID ());
				} catch (SecurityUtilException e) {
					return "";
				}
			}
		}
		
		return "";
	}
	
	@Override
	public String getSigAlgOIDInAttributeInfo () {
		if (attributeCertificateImpl.getAttributeCertificeInfo () != null) {
			if (attributeCertificateImpl.getAttributeCertificeInfo ().getSignature () != null) {
				return attributeCertificateImpl.getAttributeCertificeInfo ().getSignature ().getOID ();
			}
		}
		
		return "";
	}
	
	@Override
	public byte[] getSubjectKeyIdentifier () throws X509AttributeHandlerException {
		return attributeCertificateImpl.getSubjectKeyIdentifier ();
	}

	@Override
	public boolean isNoRevAvail () throws X509AttributeHandlerException {
		return attributeCertificateImpl.isNoRevAvailAvailable ();
	}
	
	@Override
	public List<String> getListOfAttributes () {
		
		 // Collects each attribute type in array order, skipping null or empty types and keeping
		 // duplicates; an absent attributes array gives an empty list, but missing certificate
		 // info throws NullPointerException.
		 List<String> listOfOIDs = new ArrayList<String> ();
		 
		 Attribute[] attributes = attributeCertificateImpl.getAttributeCertificeInfo ().getAttributes ();
		 if (attributes != null) {
			 for (int i = 0; i < attributes.length; i++) {
				 if (attributes[i].getType () != null && attributes[i].getType ().isEmpty () == false) {
					 listOfOIDs.add (attributes[i].getType ());
				 }
			 }
		 }
		 
		 return listOfOIDs;
		
	}
	
	@Override
	public byte[] findAttribute (String oid) {
		
		Attribute[] attributes = attributeCertificateImpl.getAttributeCertificeInfo ().getAttributes ();
		if (attributes != null) {
			for (int i = 0; i < attributes.length; i++) {
				if (attributes[i].getType () != null && attributes[i].getType ().isEmpty () == false) {
					// The requested OID is passed through replacePhrase with "." and " " before
					// comparing, so it matches only types written in that transformed form.
					if (attributes[i].getType ().equals (StringUtils.replacePhrase (oid, ".", " "))) {
						AttributeValue attributeValues[] = attributes[i].getValues ();
						if (attributeValues != null) {
							for (int j = 0; j < attributeValues.length; j++) {
								// Returns on the first pass of the inner loop, so only the value
								// at index 0 of the first matching attribute that has any values
								// is returned; a matching attribute with an empty values array
								// lets the search move on to later attributes.
								return attributeValues[j].getValue ();
							}
						}
					}
				}
			}
		}
		
		return null;
	}
	
	@Override
	public byte[] findAttribute (String oid, int pos) {
		
		Attribute[] attributes = attributeCertificateImpl.getAttributeCertificeInfo ().getAttributes ();
		if (attributes != null) {
			for (int i = 0; i < attributes.length; i++) {
				if (attributes[i].getType () != null && attributes[i].getType ().isEmpty () == false) {
					// Unlike the single-argument overload, the OID is compared exactly as given,
					// with no replacement of dots.
					if (attributes[i].getType ().equals (oid)) {
						AttributeValue attributeValues[] = attributes[i].getValues ();
						if (attributeValues != null) {
							for (int j = 0; j < attributeValues.length; j++) {
								// Returns the value at index pos of the first matching attribute
								// that has enough values; e.g. pos 1 with values [a, b] returns b,
								// while a negative or too-large pos keeps searching and ends with
								// null.
								if (j == pos) {
									return attributeValues[j].getValue ();
								}
							}
						}
					}
				}
			}
		}
		
		return null;
	}
	
}
