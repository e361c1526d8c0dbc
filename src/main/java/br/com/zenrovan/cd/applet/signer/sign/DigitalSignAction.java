/*
 * Signs either a string or a byte array with a certificate chosen by thumbprint from a local
 * certificate store, and keeps the outcome in fields for later reading. run works in two phases.
 * It first loads the store named by repos and walks its aliases until one certificate's hex
 * thumbprint matches, remembering that certificate and its alias in aliasCert. It then fetches the
 * private key and chain for that alias and hands data, certificate, key and chain to
 * DigitalSignature.sign. run returns Boolean true on success and false on any failure, so callers
 * check that value and then read getSignedDataB64 or getErrors.
 */
package br.com.zenrovan.cd.applet.signer.sign;

import com.cs.sdk.mng.CertificateReposMng;
import com.cs.sdk.mng.CertificateReposMngException;
import com.cs.sdk.security.DigitalSignature;
import com.cs.sdk.security.DigitalSignatureException;
import com.cs.sdk.security.IDigitalSignatureCallbackHandler;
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

import java.awt.Dialog;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.KeyStoreException;
import java.security.PrivateKey;
import java.security.PrivilegedAction;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * 
 * The Class DigitalSignAction.
 *
 */
public class DigitalSignAction implements PrivilegedAction<Object>{

	/**
	 * Store chosen in run: Microsoft, Mozilla or PKCS11, compared without case; null or empty
	 * means the Microsoft store.
	 */
	protected String repos = "";
	/**
	 * Hex thumbprint to look for, matched against each store certificate ignoring case, so upper-
	 * and lower-case hex both match.
	 */
	protected String certificateThumbprint = ""; 
	protected String clearData = "";
	/**
	 * When non-null, run signs these bytes instead of clearData.
	 */
	protected byte[] clearDatainBytes = null; 
	/**
	 * Stays empty until run succeeds; then holds the signed result as encoded by PEM.
	 */
	protected String signedDataB64 = "";
	protected String messageDigestAlg = "";
	/**
	 * Message of the last failure, set on every path where run returns false.
	 */
	protected String errors = "";
        /**
         * Passed to DigitalSignature as its callback handler.
         */
        protected Dialog dialog = null;
	
        /**
         * Alias of the matched certificate, written by the search and read later when the private
         * key and chain are fetched.
         */
        protected String aliasCert = "";
	
	/**
	 * Text-data variant: clearDatainBytes is set to null so run signs clearData.
	 */
	public DigitalSignAction(String clearData, String certificateThumbprint, String messageDigestAlg, String repos, Dialog dialog){
                this.clearData = clearData;
                this.clearDatainBytes = null;
		this.certificateThumbprint = certificateThumbprint;
		this.messageDigestAlg = messageDigestAlg;
		this.repos = repos;
                this.dialog = dialog;
	}
        
	/**
	 * Byte-data variant: clearData is blanked, so if null bytes are passed run falls back to
	 * signing that empty string.
	 */
	public DigitalSignAction(byte[] clearDatainBytes, String certificateThumbprint, String messageDigestAlg, String repos, Dialog dialog){
                this.clearData = "";
                this.clearDatainBytes = clearDatainBytes;
		this.certificateThumbprint = certificateThumbprint;
		this.messageDigestAlg = messageDigestAlg;
		this.repos = repos;
                this.dialog = dialog;
	}	
	

        /**
         * PrivilegedAction entry point. Returns Boolean true or false boxed as Object; the
         * signature and the error text are left in fields rather than returned.
         */
        @Override
        public Object run() {
		IErrorList errorList = new GenericErrorList();
                Certificate certificate = null;
                ICertificateReposHandler certificateHandler = null;
                
		try {
                        System.out.println("searching the certificate in the repos...");
		    	CertificateReposMng certificateReposMng = CertificateReposMng.getInstance();
		        // Null or empty repos skips the named branches and loads the Microsoft store in
		        // the else below; any other unknown name stops with an error.
		        if (repos != null && !repos.isEmpty()) {
			        if (repos != null && repos.equalsIgnoreCase("Microsoft")) {
	    				certificateReposMng.load(EnumCertificateReposHandlerType.mscapi);
	    				certificateHandler = certificateReposMng.getCertificateReposHandler();
	    				certificateHandler.loadAllCerts();
		        	} else if (repos != null && repos.equalsIgnoreCase("Mozilla")) {
	    				certificateReposMng.load(EnumCertificateReposHandlerType.mozilla);
	    				certificateHandler = certificateReposMng.getCertificateReposHandler();
	    				certificateHandler.loadAllCerts();
		        	}  else if (repos != null && repos.equalsIgnoreCase("PKCS11")) {			        		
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
		    	Collection<? extends Certificate> certs = null;
		        Enumeration<String> alias = null;
		    	// The Microsoft branch uses the CertificateReposHandler overload taking true;
		    	// other stores use the interface methods.
		    	if (repos != null && repos.equalsIgnoreCase("Microsoft")) {
		    		certs = ((CertificateReposHandler)certificateHandler).getMyCertificates(true);
		 	        alias = ((CertificateReposHandler)certificateHandler).getMyCertificatesAlias();
		        } else {
	    	        certs = certificateHandler.getMyCertificates();
	                alias = certificateHandler.getMyCertificatesAlias();	    		
		        }
		    	// Reset so an alias from an earlier run on this object cannot carry into this
		    	// search.
		    	aliasCert = "";
			    while (alias.hasMoreElements()) {
	        		String aliasTemp = alias.nextElement();
			    	// Certificates are read through the handler's keystore by alias, so the alias
			    	// found here is the one that later keys the private key and chain.
			    	Certificate cert = ((CertificateReposHandler)certificateHandler).getKeyStoreForMy().getCertificate(aliasTemp);	            		
			    	byte[] certThumb = X509CertificateUtil.getThumbprint(cert);
			    	String certThumbInHex = Hex.encode(certThumb);
			    	
			    	// First match wins and the loop breaks, so later aliases with the same
			    	// thumbprint are ignored.
			    	if (certificateThumbprint.equalsIgnoreCase(certThumbInHex)) {
			    		System.out.println("certificate found: "+certThumbInHex +" - alias = "+aliasTemp);
			    		found = true;
		                certificate = cert;
		                aliasCert = aliasTemp;
			    		break;
		    		}
		        }
		        // Reached with found still false when the enumeration ends without a match,
		        // including when the store has no aliases.
		        if (!found) {
		        	errors = "Certificate not found: " + certificateThumbprint;
		        	return false;
		        }
		    } catch (KeyStoreException ex) {
	            Logger.getLogger(DigitalSignAction.class.getName()).log(Level.FATAL, null, ex);
	            errors = ex.getLocalizedMessage();
	            return false;
	        } catch (HexException ex) {
	            Logger.getLogger(DigitalSignAction.class.getName()).log(Level.FATAL, null, ex);
	            errors = ex.getLocalizedMessage();
	            return false;
	        } catch (X509CertificateHandlerException ex) {
	            Logger.getLogger(DigitalSignAction.class.getName()).log(Level.FATAL, null, ex);
	            errors = ex.getLocalizedMessage();
	        	return false;
	        } catch (CertificateReposHandlerException ex) {
	            Logger.getLogger(DigitalSignAction.class.getName()).log(Level.FATAL, null, ex);
	            errors = ex.getLocalizedMessage();
	        	return false;
	        } catch (CertificateReposMngException ex) {
	            Logger.getLogger(DigitalSignAction.class.getName()).log(Level.FATAL, null, ex);
	            errors = ex.getLocalizedMessage();
	        	return false;
	        }
		
	        try {
                        Buffer data = null;
                        // Example: built with a byte array, those bytes are wrapped; built with a
                        // string, clearDatainBytes is null and the string is wrapped instead.
                        if (this.clearDatainBytes == null) {
				data = new Buffer(clearData);
                        } else {
				data = new Buffer(this.clearDatainBytes);
                        }

				AuthenticationPolicyDCInfo authenticationPolicyDCInfo = new AuthenticationPolicyDCInfo();
				// CRL checking is switched off in the policy given to DigitalSignature.
				authenticationPolicyDCInfo.setValidateAgainstCRL(false);

				// The cast requires the dialog to implement IDigitalSignatureCallbackHandler; a
				// null dialog passes through as null.
				DigitalSignature ds = new DigitalSignature(authenticationPolicyDCInfo, (IDigitalSignatureCallbackHandler)dialog);
				// Null or empty leaves the library's own default digest algorithm in place.
				if (messageDigestAlg != null && !messageDigestAlg.isEmpty()) ds.setMessageDigestAlg(messageDigestAlg);
			
				IX509CertificateHandler x509Handler = new X509CertificateHandlerSun();
				// Re-wraps the found certificate in the library's X.509 handler, whose
				// X509Certificate form is what sign receives.
				x509Handler.loadFromEncoded(certificate.getEncoded());
				System.out.println("certificate used: "+x509Handler.getSubjectDN().getCn()+ " - Serial = "+x509Handler.getSerialNumber());

	        	CMSInfo cmsInfo = new CMSInfo();

	        	PrivateKey privateKey = null;
	        	Collection certificateChain = null;
				try {
				    System.out.println("applet certificate chain alias = "+aliasCert);
				    // The key is requested with an empty password for the alias found during the
				    // search.
				    privateKey = certificateHandler.getPrivateKey(aliasCert, "".toCharArray());
				    certificateChain = certificateHandler.getCertificateChain(aliasCert);
	                            
                                    // logs each certificate of the chain for debugging
                                    if(certificateChain != null){
                                    Iterator iterator = certificateChain.iterator();
                                    while(iterator.hasNext()){
                                        try{
                                    	Certificate cert = (Certificate) iterator.next();
                                        CertificateFactory cf = CertificateFactory.getInstance("X.509");
                                        InputStream in = new ByteArrayInputStream(cert.getEncoded());
                                        X509Certificate x509cert = (X509Certificate) cf.generateCertificate(in);
                                        
                                        System.out.println("applet certificate chain Serial = "+x509cert.getSerialNumber().toString(16) + "  - DN="+x509cert.getSubjectDN().getName());
                                        }catch(Exception e){
                                            System.out.println("Erro debug do certificate chain - "+e.getMessage());
                                        }
                                    }
                                    }
				} catch (Exception ex) {
	                Logger.getLogger(DigitalSignAction.class.getName()).log(Level.FATAL, null, ex);
		        	errors = ex.getLocalizedMessage();
		        	return false;
				}
				// Data, current time, signing certificate, key, chain and the error list go to the
				// library; the eleventh argument is true here, where
				// DigitalSignDetachedFromFileAction passes false. A null result means the library
				// recorded its reasons in errorList.
				Buffer results = ds.sign(data, new Date(), x509Handler.getX509Certificate(),
						null, false, null, "", null, null, null, true,certificateHandler,privateKey,null,certificateChain,errorList);
				if (results == null) {
					errors = errorList.getErrorsAsString();
					System.out.println(errors);
					return false;
				}
			
				PEM pem = new PEM();
				// This is the only path that returns true.
				signedDataB64 = pem.encodeToPEM(results, PEMTypes.none);
				return true;
        	} catch(java.security.cert.CertificateEncodingException ex) {
                    Logger.getLogger(DigitalSignAction.class.getName()).log(Level.FATAL, null, ex);
                    errors = ex.getLocalizedMessage();
        	} catch(com.cs.util.encode.PEMException ex) {
                    Logger.getLogger(DigitalSignAction.class.getName()).log(Level.FATAL, null, ex);
                    errors = ex.getLocalizedMessage();
        	} catch(DigitalSignatureException ex) {
                    Logger.getLogger(DigitalSignAction.class.getName()).log(Level.FATAL, null, ex);
                    errors = ex.getLocalizedMessage();
        	} catch(X509CertificateHandlerException ex) {
                    Logger.getLogger(DigitalSignAction.class.getName()).log(Level.FATAL, null, ex);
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
