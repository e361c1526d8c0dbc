/*
 * Signs the contents of a file with a certificate picked by thumbprint from a local store and
 * keeps the result in fields. run first loads the store named by repos and searches its aliases
 * for a certificate whose hex thumbprint matches, storing its alias in aliasCert. It then reads
 * the whole file into memory, fetches the private key and chain for that alias and passes
 * everything to DigitalSignature.sign. run returns Boolean true or false, after which
 * getSignedDataB64 or getErrors holds the outcome.
 */
package br.com.zenrovan.cd.applet.signer.sign;

import com.cs.sdk.mng.CertificateReposMng;
import com.cs.sdk.mng.CertificateReposMngException;
import com.cs.sdk.security.DigitalSignature;
import com.cs.sdk.security.DigitalSignatureException;
import com.cs.sdk.security.entity.CMSInfo;
import com.cs.sdk.security.policy.AuthenticationPolicyDCInfo;
import com.cs.security.repository.CertificateReposHandler;
import com.cs.security.repository.CertificateReposHandlerException;
import com.cs.security.repository.CertificateReposPKCS11Handler;
import com.cs.security.repository.EnumCertificateReposHandlerType;
import com.cs.security.repository.ICertificateReposHandler;
import com.cs.security.x509.IX509CertificateHandler;
import com.cs.security.x509.X509CertificateHandlerException;
import com.cs.security.x509.X509CertificateHandlerSun;
import com.cs.security.x509.X509CertificateUtil;
import com.cs.util.encode.Hex;
import com.cs.util.encode.HexException;
import com.cs.util.encode.PEM;
import com.cs.util.encode.PEMTypes;
import com.cs.util.error.GenericErrorList;
import com.cs.util.error.IErrorList;
import com.cs.util.io.Buffer;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.KeyStoreException;
import java.security.PrivateKey;
import java.security.PrivilegedAction;
import java.security.cert.Certificate;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * 
 * The Class DigitalSignDetachedFromFileAction.
 *
 */
public class DigitalSignDetachedFromFileAction implements PrivilegedAction<Object>{

	/**
	 * Microsoft, Mozilla or PKCS11, compared without case; null or empty loads the Microsoft
	 * store.
	 */
	protected String repos = "";
	/**
	 * Compared ignoring case with each store certificate's hex-encoded thumbprint.
	 */
	protected String certificateThumbprint = ""; 
	/**
	 * Path opened with FileInputStream in run.
	 */
	protected String fileName = "";
	/**
	 * Empty until run succeeds.
	 */
	protected String signedDataB64 = "";
	protected String messageDigestAlg = "";
	/**
	 * Set on every path where run returns false.
	 */
	protected String errors = "";
	
        /**
         * Alias of the matched certificate, shared between the search and the later key and chain
         * lookup.
         */
        protected String aliasCert = "";
	
	/**
	 * No dialog is taken here; run gives DigitalSignature a null callback handler.
	 */
	public DigitalSignDetachedFromFileAction(String fileName, String certificateThumbprint, String messageDigestAlg, String repos){
		this.fileName = fileName;
		this.certificateThumbprint = certificateThumbprint;
		this.messageDigestAlg = messageDigestAlg;
		this.repos = repos;
	}
	

        /**
         * PrivilegedAction entry point; the Boolean result is boxed as Object.
         */
        @Override
        public Object run() {
		IErrorList errorList = new GenericErrorList();
                Certificate certificate = null;
                ICertificateReposHandler certificateHandler = null;
                
		try {
                        System.out.println("searching the certificate in the repos...");
		    	CertificateReposMng certificateReposMng = CertificateReposMng.getInstance();
		        // Unknown names end run with an error; null or empty falls to the Microsoft
		        // default below.
		        if (repos != null && !repos.isEmpty()) {
			        if (repos != null && repos.equalsIgnoreCase("Microsoft")) {
	    				certificateReposMng.load(EnumCertificateReposHandlerType.mscapi);
	    				certificateHandler = certificateReposMng.getCertificateReposHandler();
	    				certificateHandler.loadAllCerts();
		        	} else if (repos != null && repos.equalsIgnoreCase("Mozilla")) {
	    				certificateReposMng.load(EnumCertificateReposHandlerType.mozilla);
	    				certificateHandler = certificateReposMng.getCertificateReposHandler();
	    				certificateHandler.loadAllCerts();
		        	} else if (repos != null && repos.equalsIgnoreCase("PKCS11")) {
	    				certificateReposMng.load(EnumCertificateReposHandlerType.pkcs11);
	    				certificateHandler = certificateReposMng.getCertificateReposHandler();
	    				((CertificateReposPKCS11Handler)certificateHandler).loadAllCerts();
		        	} else {
		            	errors = "Unknown certificate repository: " + repos;
		            	return false;		            		
		         	}
			    } else {
			    	certificateReposMng.load(EnumCertificateReposHandlerType.mscapi);
		            certificateHandler = certificateReposMng.getCertificateReposHandler();
		            certificateHandler.loadAllCerts();
			    }
		        
			    boolean found = false;
		    	Collection certs = null;
		        Enumeration<String> alias = null;
		    	// Microsoft stores use the CertificateReposHandler overload that takes true.
		    	if (repos != null && repos.equalsIgnoreCase("Microsoft")) {
		    		certs = ((CertificateReposHandler)certificateHandler).getMyCertificates(true);
		 	        alias = ((CertificateReposHandler)certificateHandler).getMyCertificatesAlias();
		        } else {
	    	        certs = certificateHandler.getMyCertificates();
	                alias = certificateHandler.getMyCertificatesAlias();	    		
		        }
		    	// Cleared so no alias from an earlier run on this object survives a failed search.
		    	aliasCert = "";
			    // Each alias is resolved through the handler's keystore, then its certificate's
			    // thumbprint is hex-encoded and compared; the first match stops the loop.
			    while (alias.hasMoreElements()) {
	        		String aliasTemp = alias.nextElement();
			    	Certificate cert = ((CertificateReposHandler)certificateHandler).getKeyStoreForMy().getCertificate(aliasTemp);	            		
			    	byte[] certThumb = X509CertificateUtil.getThumbprint(cert);
			    	String certThumbInHex = Hex.encode(certThumb);
			    	
			    	if (certificateThumbprint.equalsIgnoreCase(certThumbInHex)) {
			    		System.out.println("certificate found: "+certThumbInHex +" - alias = "+aliasTemp);
			    		found = true;
		                certificate = cert;
		                aliasCert = aliasTemp;
			    		break;
		    		}
		        }
		        // Reached with found still false when no alias matched or the store had none.
		        if (!found) {
		        	errors = "Certificate not found: " + certificateThumbprint;
		        	return false;
		        }
		    } catch (KeyStoreException ex) {
	            Logger.getLogger(DigitalSignAction.class.getName()).log(Level.FATAL, null, ex);
	            errors = ex.getLocalizedMessage();
	            return false;
	        } catch (HexException ex) {
	            Logger.getLogger(DigitalSignDetachedFromFileAction.class.getName()).log(Level.FATAL, null, ex);
	            errors = ex.getLocalizedMessage();
	            return false;
	        } catch (X509CertificateHandlerException ex) {
	            Logger.getLogger(DigitalSignDetachedFromFileAction.class.getName()).log(Level.FATAL, null, ex);
	            errors = ex.getLocalizedMessage();
	        	return false;
	        } catch (CertificateReposHandlerException ex) {
	            Logger.getLogger(DigitalSignDetachedFromFileAction.class.getName()).log(Level.FATAL, null, ex);
	            errors = ex.getLocalizedMessage();
	        	return false;
	        } catch (CertificateReposMngException ex) {
	            Logger.getLogger(DigitalSignDetachedFromFileAction.class.getName()).log(Level.FATAL, null, ex);
	            errors = ex.getLocalizedMessage();
	        	return false;
	        }
			
		Buffer data = null;
                FileInputStream fileIn = null;
                try {
                    fileIn = new FileInputStream(this.fileName);
                    // The buffer is sized from available(), so a zero result is treated as an
                    // empty file and run stops with an error.
                    int size = fileIn.available();
		    if (size == 0) {
			System.out.println("File not found");
			errors = "File is empty";
                        return false;
		    } 
			System.out.println("reading contents from file");
		    byte[] buffer = new byte[size];
		    int offset = 0;
		    // read may return fewer bytes than asked, so the loop keeps reading at offset until
		    // size bytes are in or end of stream (-1) arrives. Example: size 10 with reads of 6
		    // then 4 fills offsets 0 to 9 in two passes.
		    while (offset < size) {
			int read = fileIn.read(buffer, offset, size - offset);
			if (read < 0) break;
			offset += read;
		    }
		    // If the stream ends early, the bytes past offset remain zero and are still part of
		    // the data.
		    data = new Buffer(buffer);
		} catch (FileNotFoundException ex) {
                    Logger.getLogger(DigitalSignFromFileAction.class.getName()).log(Level.FATAL, null, ex);
		    errors = ex.getLocalizedMessage();
                    return false;
                } catch (IOException ex) {
                    Logger.getLogger(DigitalSignFromFileAction.class.getName()).log(Level.FATAL, null, ex);
                    errors = ex.getLocalizedMessage();
                    return false;                
		} finally {
		    if (fileIn != null) {
			try {
				fileIn.close();
			} catch (IOException ex) {
                            Logger.getLogger(DigitalSignFromFileAction.class.getName()).log(Level.WARN, null, ex);
			}
		    }
                }
	
	        try {
				AuthenticationPolicyDCInfo authenticationPolicyDCInfo = new AuthenticationPolicyDCInfo();
				// CRL validation is disabled for this signature.
				authenticationPolicyDCInfo.setValidateAgainstCRL(false);

				// No callback handler is supplied.
				DigitalSignature ds = new DigitalSignature(authenticationPolicyDCInfo, null);
				// Null or empty keeps the library's default digest algorithm.
				if (messageDigestAlg != null && !messageDigestAlg.isEmpty()) ds.setMessageDigestAlg(messageDigestAlg);
			
				IX509CertificateHandler x509Handler = new X509CertificateHandlerSun();
				// The found certificate is re-loaded into the library's X.509 handler so sign can
				// take its X509Certificate form.
				x509Handler.loadFromEncoded(certificate.getEncoded());
				System.out.println("certificate used: "+x509Handler.getSubjectDN().getCn());

	        	CMSInfo cmsInfo = new CMSInfo();

	        	PrivateKey privateKey = null;
	        	Collection certificateChain = null;
				try {
				    System.out.println("applet certificate chain alias = "+aliasCert);
				    // The key is requested with an empty password for the alias found by the
				    // search; any failure here or in the chain lookup ends run with false.
				    privateKey = certificateHandler.getPrivateKey(aliasCert, "".toCharArray());
				    certificateChain = certificateHandler.getCertificateChain(aliasCert);
				} catch (Exception ex) {
	                Logger.getLogger(DigitalSignAction.class.getName()).log(Level.FATAL, null, ex);
		        	errors = ex.getLocalizedMessage();
		        	return false;
				}
				// Same arguments as in DigitalSignAction except the eleventh, false here. A null
				// result means errorList holds the reasons, which are copied into errors.
				Buffer results = ds.sign(data, new Date(), x509Handler.getX509Certificate(),
						null, false, null, "", null, null, null, false,certificateHandler,privateKey,null,certificateChain,errorList);
				if (results == null) {
					errors = errorList.getErrorsAsString();
					System.out.println(errors);
					return false;
				}
			
				PEM pem = new PEM();
				// The only path that returns true.
				signedDataB64 = pem.encodeToPEM(results, PEMTypes.none);
				return true;
        	} catch(java.security.cert.CertificateEncodingException ex) {
                    Logger.getLogger(DigitalSignDetachedFromFileAction.class.getName()).log(Level.FATAL, null, ex);
                    errors = ex.getLocalizedMessage();
        	} catch(com.cs.util.encode.PEMException ex) {
                    Logger.getLogger(DigitalSignDetachedFromFileAction.class.getName()).log(Level.FATAL, null, ex);
                    errors = ex.getLocalizedMessage();
        	} catch(DigitalSignatureException ex) {
                    Logger.getLogger(DigitalSignDetachedFromFileAction.class.getName()).log(Level.FATAL, null, ex);
                    errors = ex.getLocalizedMessage();
        	} catch(X509CertificateHandlerException ex) {
                    Logger.getLogger(DigitalSignDetachedFromFileAction.class.getName()).log(Level.FATAL, null, ex);
                    errors = ex.getLocalizedMessage();
        	}
        	return false;
        }
	
	/**
	 * Meaningful after run returns false.
	 */
	public String getErrors() {
		return errors;
	}
	
	/**
	 * Empty unless run returned true.
	 */
	public String getSignedDataB64() {
		return signedDataB64;
	}
	
}
//fim classe
