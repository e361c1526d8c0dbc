/*
 * Validates an X.509 attribute certificate together with the public-key certificate chain behind
 * it, using a PKIX AttribCertPathValidator and reporting problems both in the returned result and
 * in a caller-supplied IErrorList. The constructors fill the key stores that supply trust anchors
 * and intermediate CAs, and addTrustAnchot and setValidationDate adjust later runs. Each validate
 * overload builds or trims a CertPath, prepares PKIXParameters (anchors, date, revocation, CRL
 * CertStores, an OCSPChecker) and hands an AttribCertPath to the validator; the shorter overloads
 * delegate to longer ones. CRLs either come from the caller or are fetched from the distribution
 * points of the attribute certificate and each chain certificate. The instance keeps state between
 * calls: the anchors, the validation date and listOfCauses, which two overloads clear and refill.
 */
package com.cs.security.attribcert;

import com.cs.security.cert.CRLRetriever;
import com.cs.security.cert.CRLRetrieverException;
import com.cs.security.cert.OCSPChecker;
import com.cs.security.x509.IX509CertificateHandler;
import com.cs.security.x509.X500DNHandler;
import com.cs.security.x509.X509CertificateHandlerException;
import com.cs.security.x509.X509CertificateHandlerSun;
import com.cs.security.x509.X509CertificateUtil;
import com.cs.util.error.IErrorList;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertStore;
import java.security.cert.CertStoreParameters;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * The long constants are the codes the catch blocks pass to addError; status codes from the
 * validator result are added to the same list, so one list can hold both kinds.
 */
public class AttributeCertificateValidator
{
	// The URL is malformed
	public static final long URL_MALFORMED_ERROR               = 1;
	// The certificate is encoding is corrupted or malformed.
	public static final long CERTIFICATE_ENCODED_ERROR         = 2;
	// The CRL can not be reached.
	public static final long CRL_CAN_NOT_BE_REACHED            = 3;
	// The certificate has been expired
	public static final long CERTIFICATE_HAS_BEEN_EXPIRED      = 4;
	// The certificate is not yet valid.
	public static final long CERTIFICATE_NOT_YET_VALID_EXPIRED = 5;
	// PKIX encoding error
	public static final long CERTIFICATE_HANDLER_EXCEPTION     = 6;
	// The certificate is not valid.
	public static final long CERTIFICATE_VALIDATION_ERROR_FOUND                = 7;
	// The path can't be chained with the given set of TrustAnchors
	public static final long CERTIFICATE_CHAIN_VALIDATION_ERROR                = 8;
	// The certificate has been revoked
	public static final long CERTIFICATE_HAS_BEEN_REVOKED                      = 9;
	
	// The certificate is in unknown status
	public static final int UNKNOWN         = 0;
	// The certificate is valid
	public static final int VALID           = 1;
	// The certificate is NOT valid
	public static final int NOT_VALID       = -1;
	// The certificate is expired
	public static final int EXPIRED         = -2;
	// The certificate is not yet valid
	public static final int NOT_YET_VALID   = -3;
	
	/**
	 * Its trusted certificates become the PKIX trust anchors whenever setOfTrustAnchor is empty,
	 * and it is always the store handed to the OCSPChecker, even when explicit anchors are set.
	 */
	protected KeyStore                 mostTrustedCAKeyStore = null;
	/**
	 * Each of its certificates is added to every path built here, and the five-argument validate
	 * also offers them as a CertStore. It stays null after the first constructor and after the
	 * splitting constructor with splitRepos false; then the list given to buildCertPath holds only
	 * the end-entity certificate.
	 */
	protected KeyStore                 intermediateCAsStore  = null;
	/**
	 * Filled by addTrustAnchot; once it is non-empty it replaces mostTrustedCAKeyStore as the
	 * anchor source in every overload, and nothing here removes entries.
	 */
	protected Set<TrustAnchor>         setOfTrustAnchor      = new HashSet<TrustAnchor>();
	protected KeyStore                 issuerStore           = null;
	/**
	 * Holds the details of a CertPathValidatorException caught by the two overloads taking an
	 * X509AttribCert and an X509Certificate; they clear it on entry, so after one of their calls
	 * it holds at most one cause. Other overloads leave it untouched.
	 */
	protected List<AttributeCertificateValidationCause> listOfCauses = new ArrayList<AttributeCertificateValidationCause>();
	/**
	 * The date validate(AttribCertPath, Collection, IErrorList, boolean), and the overloads that
	 * lead to it, judge the attribute certificate and its path at; null means the current time. The
	 * overloads taking a date use their own.
	 */
	protected Date                     validationDate        = null;

	/**
	 * Uses the given store as the sole trust source; intermediateCAsStore stays null, so built
	 * paths carry no intermediate CAs.
	 */
	public AttributeCertificateValidator(KeyStore issuerStore,
		                                   KeyStore mostTrustedCAKeyStore)
	{
		super();
		
		this.issuerStore = issuerStore;
		this.mostTrustedCAKeyStore = mostTrustedCAKeyStore;
	}
	
	/**
	 * With splitRepos true, every certificate of uniqueKeyStore is sorted into two new in-memory
	 * JKS stores: self-signed ones into the trust store, all others into the intermediate store.
	 * With false the store is used whole as the trust store and no intermediates are set. Each
	 * checked failure is logged and rethrown wrapped in AttributeCertificateValidatorException.
	 */
	public AttributeCertificateValidator(KeyStore issuerStore,
		                                   KeyStore uniqueKeyStore,
		                                   boolean splitRepos)
		                               throws AttributeCertificateValidatorException
	{
		super();
		
		try
		{
	    this.issuerStore = issuerStore;

			if(splitRepos)
			{
		    mostTrustedCAKeyStore = KeyStore.getInstance("JKS");
				// Loading with a null stream initialises an empty keystore; setCertificateEntry
				// throws KeyStoreException on one that was never loaded.
				mostTrustedCAKeyStore.load(null, null);
		    intermediateCAsStore = KeyStore.getInstance("JKS");
		    intermediateCAsStore.load(null, null);

		    Enumeration<String> aliases = uniqueKeyStore.aliases();

				String         alias;
				Certificate    cert;
				
				while (aliases.hasMoreElements())
				{
					alias = aliases.nextElement();
					
					cert = uniqueKeyStore.getCertificate(alias);
					
					// Example: a store holding a root for which isSelfSigned is true and a CA it
					// signed puts the root into the trust store and the CA into the intermediate
					// store, each under its original alias.
					if(X509CertificateUtil.isSelfSigned(cert))
					{
						mostTrustedCAKeyStore.setCertificateEntry(alias, cert);
					}
					else
					{
						intermediateCAsStore.setCertificateEntry(alias, cert);
					}
				}
			}
			else
			{
				mostTrustedCAKeyStore = uniqueKeyStore;
			}
		}
		catch (KeyStoreException ex)
		{
			Logger.getLogger(AttributeCertificateValidator.class.getName()).log(Level.FATAL, null, ex);
			throw new AttributeCertificateValidatorException(ex);
		}
		catch (NoSuchAlgorithmException ex)
		{
			Logger.getLogger(AttributeCertificateValidator.class.getName()).log(Level.FATAL, null, ex);
			throw new AttributeCertificateValidatorException(ex);
		}
		catch (CertificateException ex)
		{
			Logger.getLogger(AttributeCertificateValidator.class.getName()).log(Level.FATAL, null, ex);
			throw new AttributeCertificateValidatorException(ex);
		}
		catch (IOException ex)
		{
			Logger.getLogger(AttributeCertificateValidator.class.getName()).log(Level.FATAL, null, ex);
			throw new AttributeCertificateValidatorException(ex);
		}
		catch (X509CertificateHandlerException ex)
		{
			Logger.getLogger(AttributeCertificateValidator.class.getName()).log(Level.FATAL, null, ex);
			throw new AttributeCertificateValidatorException(ex);
		}
	}

	/**
	 * Takes all three stores as given; a null intermediate store behaves like the first
	 * constructor.
	 */
	public AttributeCertificateValidator(KeyStore issuerStore,
		                                   KeyStore mostTrustedCAKeyStore,
		                                   KeyStore intermediateCAsKeyStore)
	{
		super();
		
		this.issuerStore = issuerStore;
		this.mostTrustedCAKeyStore = mostTrustedCAKeyStore;
		this.intermediateCAsStore = intermediateCAsKeyStore;
	}
	
	/**
	 * Anchors added here apply from the next validate call on, and from then on the trust keystore
	 * is no longer used to choose anchors.
	 */
	public void addTrustAnchot(TrustAnchor trustAnchor)
	{
		setOfTrustAnchor.add(trustAnchor);
	}

	public void setValidationDate(Date validationDate)
	{
		this.validationDate = validationDate;
	}
  
  /**
   * Runs the three-argument form with doNotCheckAgain true, so a path validation failure is
   * reported and not retried.
   */
  public AttribCertPathValidatorResult validate(AttribCertPath attribCertPath, IErrorList errorList)
                                         throws AttributeCertificateValidatorException
  {
  	return validate(attribCertPath, errorList, true);
  }
  
  /**
   * Fetches CRLs over the network before validating, first for the attribute certificate and then
   * for each certificate in its path; for each one, the first distribution point that yields a CRL
   * is used and later points are skipped. An unreachable CRL is only reported, and validation
   * still runs with whatever was collected. doNotCheckAgain is passed on unchanged.
   */
  public AttribCertPathValidatorResult validate(AttribCertPath attribCertPath, IErrorList errorList, boolean doNotCheckAgain)
                                         throws AttributeCertificateValidatorException
  {
		try
    {
  		// One list gathers the CRLs of the attribute certificate and of every chain certificate;
  		// all of them end up in a single CertStore.
  		List<X509CRL> listOfCRLs = new ArrayList<X509CRL>();
  		
	  	// Retrieve and add the CRLs for the Attribute Certificate
	  	X509AttribCert         x509AttribCert                = attribCertPath.getX509AttribCert();
	  	
	  	if(x509AttribCert != null)
	  	{
		  	List<URL>                     listOfCRLURIs       = x509AttribCert.getCRLDistributionPointsURL();
		  	
		  	if(listOfCRLURIs != null)
		  	{
			  	CRLRetriever              crlRetriever        = null;
			  	
			  	X509CRL                   crl                 = null;
			  	
			  	boolean                   crlFound            = false;
			  
			  	// Example: with points A and B, where A fails and B answers, one CRL is kept and
			  	// no error is added; if both fail, nothing is kept and one error is added.
			  	for (URL url : listOfCRLURIs)
			  	{
			  		crlRetriever = new CRLRetriever();
			  		
			  		crl = null; 
			  		
			  		try 
			  		{
							crl = crlRetriever.retrieve(url);
						} catch (CRLRetrieverException ex) {
							Logger.getLogger(AttributeCertificateValidator.class.getName()).log(Level.FATAL, null, ex);
						}
						
						if(crl != null)
						{
							listOfCRLs.add(crl);
							crlFound = true;
							break;
						}
					}
			  	
			  	if(!crlFound)
			  	{
			  		// Without a holder name no error is recorded, so in that case an unreachable
			  		// CRL leaves no entry in the list.
			  		if(x509AttribCert.getHolderName() != null)
			  		{
			  			X500DNHandler        dnHandler    = new X500DNHandler(x509AttribCert.getHolderName());
			  		
			  			errorList.addError(CRL_CAN_NOT_BE_REACHED, 
			  					               "The CRL to validate the Attribute Certificate Holder CN:{0}, can not be reached.",
			  					               "Check the connections and Proxy settings.",
			  					               getClass().getCanonicalName(),
			  					               dnHandler.getCn());
			  		}
					}
		  	}
	  	}
	  	
	  	// Retrieve and add the CRLs for the certificate Chain
			List<X509Certificate>  certificates                  = 
					 (List<X509Certificate>) attribCertPath.getCertPath().getCertificates();
			
			if(certificates != null)
			{
				IX509CertificateHandler                    x509                          = null;
				
				List<URL>                                  listOfCRLURIs                 = null;

				CRLRetriever                               crlRetriever                  = null;
				
				X509CRL                                    crl                           = null;
				
				boolean                                    crlFound                      = false;
				
				for (X509Certificate certificate : certificates)
				{
					x509 = new X509CertificateHandlerSun(certificate);
					
					listOfCRLURIs = x509.getCRLDistributionPointsURL();
					
					if(listOfCRLURIs != null)
			  	{
				  	// Reset for each certificate so that one certificate's success cannot hide
				  	// another's failure.
				  	crlFound            = false;
				  
				  	for (URL url : listOfCRLURIs)
				  	{
				  		crlRetriever = new CRLRetriever();
				  		
				  		crl = null;
				  		
				  		try 
				  		{
								crl = crlRetriever.retrieve(url);
							} catch (CRLRetrieverException ex) {
								Logger.getLogger(AttributeCertificateValidator.class.getName()).log(Level.FATAL, null, ex);
							}
							
							if(crl != null)
							{
								listOfCRLs.add(crl);
								crlFound = true;
								break;
							}
						}
				  	
				  	if(!crlFound)
				  	{
				  		// The CN in the message comes from the attribute certificate holder;
				  		// nothing is added when the attribute certificate or its holder name is
				  		// null.
				  		if((x509AttribCert != null) && (x509AttribCert.getHolderName() != null))
				  		{
				  			X500DNHandler        dnHandler    = new X500DNHandler(x509AttribCert.getHolderName());
				  		
				  			errorList.addError(CRL_CAN_NOT_BE_REACHED, 
				  					               "The CRL to validate the Attribute Certificate Issuer CN:{0}, can not be reached.",
				  					               "Check the connections and Proxy settings.",
				  					               getClass().getCanonicalName(),
				  					               dnHandler.getCn());
				  		}
						}
			  	}
				}
			}

  		// Hands the collected CRLs to the four-argument form; an empty list there still produces a
  		// CertStore, just with no CRLs in it.
  		return validate(attribCertPath, listOfCRLs, errorList, doNotCheckAgain);
    }
		catch (MalformedURLException ex)
		{
			Logger.getLogger(AttributeCertificateValidator.class.getName()).log(Level.FATAL, null, ex);
			
  		// Either decoding failure stops the method before any path validation; the caller gets a
  		// fresh result and a CERTIFICATE_ENCODED_ERROR entry.
  		errorList.addError(CERTIFICATE_ENCODED_ERROR, 
  				               "The Certificate is corrupted or malformed",
  				               "Check the Certificate format",
  				               getClass().getCanonicalName());
		}
		catch (X509CertificateHandlerException ex)
		{
			Logger.getLogger(AttributeCertificateValidator.class.getName()).log(Level.FATAL, null, ex);
			
  		errorList.addError(CERTIFICATE_ENCODED_ERROR, 
  				               "The Certificate is corrupted or malformed",
  				               "Check the Certificate format",
  				               getClass().getCanonicalName());
		}
    
  	// Reached only after one of the two catches above.
  	return new AttribCertPathValidatorResult();
  }
  
  /**
   * Validates with the supplied CRLs and does not retry on failure.
   */
  public AttribCertPathValidatorResult validate(AttribCertPath attribCertPath, 
  		                                         Collection<? extends X509CRL> crl, 
  		                                         IErrorList errorList)
                                         throws AttributeCertificateValidatorException
  {
  	return validate(attribCertPath, crl, errorList, true);
  }
  
  /**
   * Builds the PKIX parameters from instance state: anchors from setOfTrustAnchor or the trust
   * keystore, revocation on, validationDate, one Collection CertStore holding the given CRLs, and
   * an OCSPChecker. If validation throws and doNotCheckAgain is false, the method runs once more
   * through validate(AttribCertPath, IErrorList, boolean), which fetches CRLs itself and passes
   * true, so there is at most one retry. Setup failures are wrapped in
   * AttributeCertificateValidatorException.
   */
  public AttribCertPathValidatorResult validate(AttribCertPath attribCertPath, 
  		                                         Collection<? extends X509CRL> crl, 
  		                                         IErrorList errorList,
  		                                         boolean doNotCheckAgain)
                                         throws AttributeCertificateValidatorException
  {
  	try 
  	{
    	// Retrieve the Attribute Certificate
    	X509AttribCert         x509AttribCert                = attribCertPath.getX509AttribCert();
    	
			// Only paths of two or more certificates are trimmed. The path returned by
			// removeTrustAnchorFromChain replaces the one inside attribCertPath, so the caller's
			// object is changed and a retry works on the changed path.
			if(attribCertPath.getCertPath().getCertificates().size() > 1)
			{
		    CertPath               certPathToValidate            = X509CertificateUtil.removeTrustAnchorFromChain(attribCertPath.getCertPath());
		    
		    attribCertPath.setCertPath(certPathToValidate);
			}

	  	// Starts from an empty collection, so a CertStore exists even when crl is null or empty.
	  	CertStoreParameters params = new CollectionCertStoreParameters();
	  	
	  	if((crl != null) && (crl.size() > 0))
	  	{
		  	params = new CollectionCertStoreParameters(crl);
	  	}
	  	
	  	CertStore           crlStore                   = CertStore.getInstance("Collection", params);
  		AttribCertPathValidator        attribCertPathValidator  = AttribCertPathValidator.getInstance("PKIX");

			PKIXParameters                     pkixParams          = null;
			
			// Explicit anchors take precedence, and the keystore is used only when none were
			// added. PKIXParameters rejects a keystore with no trusted certificate entries with
			// InvalidAlgorithmParameterException, which the catch below wraps.
			if(setOfTrustAnchor.size() > 0)
			{
				pkixParams = new PKIXParameters(setOfTrustAnchor);
				
			}
			else
			{
				pkixParams = new PKIXParameters(mostTrustedCAKeyStore);
			}

    	// Revocation checking is forced on here whatever the caller wants; only the overloads
    	// taking revocationEnable let it be switched off.
    	pkixParams.setRevocationEnabled(true);
			
			// A null validationDate makes PKIX validate at the current time.
			pkixParams.setDate(validationDate);
			
			pkixParams.addCertStore(crlStore);
			
			// The OCSP checker runs in addition to the CRL store and gets the trust keystore even
			// when explicit anchors are set.
			pkixParams.addCertPathChecker(new OCSPChecker(mostTrustedCAKeyStore));

  		// Logging the holder is best effort: any exception from reading or printing it is
  		// swallowed, so it cannot stop the validation.
  		try {
  			if(x509AttribCert.getHolderName() != null)
  			{
  				Logger.getLogger(getClass().getCanonicalName()).log(Level.INFO, "CertPath::validate(" + x509AttribCert.getHolderName().toString() + ")");
  			}
			} catch (Exception e) {
			}

  		AttribCertPathValidatorResult certPathValidatorResult = 
  				           attribCertPathValidator.validate(attribCertPath, pkixParams);
  		
  		// A status other than VALID copies each status code into the error list, with its message from
  		// AttribCertPathValidatorResult. The result is returned either way, so callers must check
  		// its status as well as the list.
  		if(certPathValidatorResult.getStatus() != AttribCertPathValidatorResult.VALID)
  		{
      	List<Integer> listOfStatus = certPathValidatorResult.getListOfStatus();
      	
      	for (Integer status : listOfStatus)
      	{
      		errorList.addError(status, 
      				               AttribCertPathValidatorResult.getError(status),
      				               null,
      				               "PKIXAttributeCertificateValidator");
				}
  		}

  		return certPathValidatorResult;
		}
		catch (CertPathValidatorException ex)
		{
			Logger.getLogger(AttributeCertificateValidator.class.getName()).log(Level.FATAL, null, ex);
			
			// With doNotCheckAgain true, the exception message goes into the list and the method
			// falls through to return a fresh result. Otherwise the caller gets the result of the
			// retry, or the exception it throws.
			if(doNotCheckAgain)
			{
  			errorList.addError(CERTIFICATE_VALIDATION_ERROR_FOUND, 
  					               "The certificate is not valid.\n{0}",
  					               "Check the certificate and CRL.",
  					               getClass().getCanonicalName(),
  					               ex.getLocalizedMessage());
			}
			else
			{
				return validate(attribCertPath, errorList, true);
			}
		}
		catch (KeyStoreException ex)
		{
			Logger.getLogger(AttributeCertificateValidator.class.getName()).log(Level.FATAL, null, ex);
			throw new AttributeCertificateValidatorException(ex);
		}
		catch (InvalidAlgorithmParameterException ex)
		{
			Logger.getLogger(AttributeCertificateValidator.class.getName()).log(Level.FATAL, null, ex);
			throw new AttributeCertificateValidatorException(ex);
		}
		catch (NoSuchAlgorithmException ex)
		{
			Logger.getLogger(AttributeCertificateValidator.class.getName()).log(Level.FATAL, null, ex);
			throw new AttributeCertificateValidatorException(ex);
		}
		catch (Exception ex)
		{
			// Any other exception, unchecked ones included, is wrapped too, so callers see either
			// a result or AttributeCertificateValidatorException.
			Logger.getLogger(AttributeCertificateValidator.class.getName()).log(Level.FATAL, null, ex);
			throw new AttributeCertificateValidatorException(ex);
		}
		
		// Reached only when a CertPathValidatorException was reported with doNotCheckAgain true.
		return new AttribCertPathValidatorResult();
  }
  
  /**
   * Works like the four-argument form but adds no CRL CertStore and sets no date, so PKIX uses the
   * current time rather than validationDate. revocationEnable switches PKIX revocation checking on
   * or off, yet the OCSPChecker is added either way. A path validation failure is reported and
   * never retried.
   */
  public AttribCertPathValidatorResult validate(AttribCertPath attribCertPath,
  		                                          boolean revocationEnable,
                                              IErrorList errorList)
                                         throws AttributeCertificateValidatorException
  {
  	try 
  	{
    	// Retrieve the Attribute Certificate
    	X509AttribCert         x509AttribCert                = attribCertPath.getX509AttribCert();
    	
			// Trims the path and writes it back, exactly as the four-argument form does.
			if(attribCertPath.getCertPath().getCertificates().size() > 1)
			{
		    CertPath               certPathToValidate            = X509CertificateUtil.removeTrustAnchorFromChain(attribCertPath.getCertPath());
		    
		    attribCertPath.setCertPath(certPathToValidate);
			}
	  	
	  	AttribCertPathValidator             attribCertPathValidator  = AttribCertPathValidator.getInstance("PKIX");

			PKIXParameters                      pkixParams                  = null;
			
			if(setOfTrustAnchor.size() > 0)
			{
				pkixParams = new PKIXParameters(setOfTrustAnchor);
			}
			else
			{
				pkixParams = new PKIXParameters(mostTrustedCAKeyStore);
			}
			
			pkixParams.setRevocationEnabled(revocationEnable);
			
			// Added whatever the value of revocationEnable.
			pkixParams.addCertPathChecker(new OCSPChecker(mostTrustedCAKeyStore));

  		try {
  			if(x509AttribCert.getHolderName() != null)
  			{
  				Logger.getLogger(getClass().getCanonicalName()).log(Level.INFO, "CertPath::validate(" + x509AttribCert.getHolderName().toString() + ")");
  			}
			} catch (Exception e) {
			}

  		AttribCertPathValidatorResult certPathValidatorResult = 
  				           attribCertPathValidator.validate(attribCertPath, pkixParams);
  		
  		if(certPathValidatorResult.getStatus() != AttribCertPathValidatorResult.VALID)
  		{
      	List<Integer> listOfStatus = certPathValidatorResult.getListOfStatus();
      	
      	for (Integer status : listOfStatus)
      	{
      		errorList.addError(status, 
      				               AttribCertPathValidatorResult.getError(status),
      				               null,
      				               "PKIXAttributeCertificateValidator");
				}
  		}
		
  		return certPathValidatorResult;
		}
		catch (CertPathValidatorException ex)
		{
			Logger.getLogger(AttributeCertificateValidator.class.getName()).log(Level.FATAL, null, ex);
			
			// After this entry the caller gets the fresh result from the return below rather than
			// an exception.
			errorList.addError(CERTIFICATE_VALIDATION_ERROR_FOUND, 
					               "The certificate is not valid.\n{0}",
					               "Check the certificate and CRL.",
					               getClass().getCanonicalName(),
					               ex.getLocalizedMessage());
		}
		catch (KeyStoreException ex)
		{
			Logger.getLogger(AttributeCertificateValidator.class.getName()).log(Level.FATAL, null, ex);
			throw new AttributeCertificateValidatorException(ex);
		}
		catch (InvalidAlgorithmParameterException ex)
		{
			Logger.getLogger(AttributeCertificateValidator.class.getName()).log(Level.FATAL, null, ex);
			throw new AttributeCertificateValidatorException(ex);
		} 
		catch (NoSuchAlgorithmException ex)
		{
			Logger.getLogger(AttributeCertificateValidator.class.getName()).log(Level.FATAL, null, ex);
			throw new AttributeCertificateValidatorException(ex);
		} 
		catch (X509CertificateHandlerException ex)
		{
			Logger.getLogger(AttributeCertificateValidator.class.getName()).log(Level.FATAL, null, ex);
			throw new AttributeCertificateValidatorException(ex);
		}
		
		return new AttribCertPathValidatorResult();
  }

  /**
   * Delegates with checkForExpired true, so validation runs at the current time, and the
   * intermediate store, when present, is offered as a CertStore.
   */
  public AttribCertPathValidatorResult validate(X509AttribCert x509AttribCert,
  		                                        X509Certificate certificate, 
  		                                        boolean revocationEnable,
                                              IErrorList errorList)
                                         throws AttributeCertificateValidatorException
  {
  	return validate(x509AttribCert, certificate, revocationEnable, true, errorList);
  }

  /**
   * Passes no CRLs, so with revocation on they are fetched from distribution points, and the next
   * overload passes no path, so one is built from the intermediate store.
   */
  public AttribCertPathValidatorResult validate(Date date, 
  		                                        X509AttribCert x509AttribCert,
  		                                        X509Certificate certificate, 
  		                                        boolean revocationEnable,
  		                                        boolean checkForExpired,
                                              IErrorList errorList)
                                         throws AttributeCertificateValidatorException
  {
  	return validate(date, x509AttribCert, certificate, revocationEnable, null, checkForExpired, errorList);
  }

  /**
   * Passes no CertPath, so the eight-argument form builds one from certificate and the
   * intermediate store.
   */
  public AttribCertPathValidatorResult validate(Date date, 
  		                                        X509AttribCert x509AttribCert,
  		                                        X509Certificate certificate, 
  		                                        boolean revocationEnable,
  		                                        Collection<? extends X509CRL> listOfCRLs,
  		                                        boolean checkForExpired,
                                              IErrorList errorList)
                                         throws AttributeCertificateValidatorException
  {
  	return validate(date, x509AttribCert, certificate, revocationEnable, null, listOfCRLs, checkForExpired, errorList);
  }

  /**
   * The most general form: it builds or takes the public-key chain, trims it, pairs it with the
   * attribute certificate in an AttribCertPath and validates it with PKIX parameters chosen by the
   * flags. With revocationEnable, the CRLs come from listOfCRLs or, when that is null or empty,
   * from distribution points, and only then is the OCSPChecker added. Decoding and path validation
   * failures end up in errorList with a fresh result returned; other checked failures are wrapped
   * and thrown.
   */
  public AttribCertPathValidatorResult validate(Date date, 
  		                                        X509AttribCert x509AttribCert,
  		                                        X509Certificate certificate, 
  		                                        boolean revocationEnable,
  		                                        CertPath certPathParam,
  		                                        Collection<? extends X509CRL> listOfCRLs,
  		                                        boolean checkForExpired,
                                              IErrorList errorList)
                                         throws AttributeCertificateValidatorException
  {
  	try 
  	{
  		// Clearing first makes getListOfCauses describe only this call.
  		listOfCauses.clear();
  		
  		// Create the CertPath
  		CertPath  certPath = null;
  		
  		if(certPathParam == null)
  		{
	  		// The end-entity certificate comes first, followed by every intermediate in the
	  		// store's enumeration order; buildCertPath receives them all.
	  		List<X509Certificate> collOfCerts = new ArrayList<X509Certificate>();
	  		collOfCerts.add(certificate);

	  		if(intermediateCAsStore != null)
	  		{
	  			String         alias        = null;
	  			
	  			Certificate    cert         = null;
	  			
	  			Enumeration aliases = intermediateCAsStore.aliases();
	  			
		  		while (aliases.hasMoreElements()) 
		  		{
		  			alias = (String) aliases.nextElement();
		  			
		 	      cert = intermediateCAsStore.getCertificate(alias);
		 	      
		 	      // Every entry of the intermediate store must be an X.509 certificate, or the
		 	      // cast throws ClassCastException.
		 	      collOfCerts.add((X509Certificate) cert);
				}
	  		}
	  		
	  		certPath = X509CertificateUtil.buildCertPath(collOfCerts, true);
  		}
  		else
  		{
  			// A caller-supplied path is used as given, and the intermediate store is then not
  			// consulted.
  			certPath = certPathParam;
  		}

    	// Retrieve the Attribute Certificate
	    CertPath               certPathToValidate          = X509CertificateUtil.removeTrustAnchorFromChain(certPath);
	    // The attribute certificate is paired with the holder's certificate and the trimmed chain,
	    // while addCRLsToParams below gets the untrimmed certPath, so CRLs are fetched for every
	    // certificate in it.
	    AttribCertPath         x509AttribCertPath = new AttribCertPath(x509AttribCert,
	    		                                                           certificate,
	    		                                                           certPathToValidate);

    	AttribCertPathValidator         certPathValidator       = AttribCertPathValidator.getInstance("PKIX");

			PKIXParameters                  params                  = null;
			
			if(setOfTrustAnchor.size() > 0)
			{
				params = new PKIXParameters(setOfTrustAnchor);
			}
			else
			{
				params = new PKIXParameters(mostTrustedCAKeyStore);
			}			
			
			params.setRevocationEnabled(revocationEnable);
			
			// With checkForExpired false, the chain is judged at certificate.getNotAfter(), the
			// last instant that certificate is valid, so an already expired end-entity certificate
			// passes its own time check. With true, the date argument is used rather than
			// validationDate, and null means the current time.
			if(!checkForExpired)
			{
				params.setDate(certificate.getNotAfter());
			}
			else
			{
				params.setDate(date);
			}
			
			if(revocationEnable)
			{
				// Fetched CRLs are used only when the caller gave none; an empty collection counts
				// as none.
				if((listOfCRLs == null) || (listOfCRLs.size() == 0))
				{
	      	addCRLsToParams(params, x509AttribCert, certPath, errorList);
				}
				else
				{
    	  	CertStoreParameters             certStoreParams               = new CollectionCertStoreParameters(listOfCRLs);
    	  	CertStore                       crlStore                      = CertStore.getInstance("Collection", certStoreParams);
    	  	
    	  	params.addCertStore(crlStore);
				}

      	// Unlike the three AttribCertPath-based overloads, this one adds the OCSP checker only
      	// when revocation is enabled.
      	params.addCertPathChecker(new OCSPChecker(mostTrustedCAKeyStore));
			}

  		AttribCertPathValidatorResult certPathValidatorResult = 
  				           certPathValidator.validate(x509AttribCertPath, params);
  		
  		// A result other than VALID is copied into errorList status by status and is still
  		// returned.
  		if(certPathValidatorResult.getStatus() != AttribCertPathValidatorResult.VALID)
  		{
      	List<Integer> listOfStatus = certPathValidatorResult.getListOfStatus();
      	
      	for (Integer status : listOfStatus)
      	{
      		errorList.addError(status, 
      				               AttribCertPathValidatorResult.getError(status),
      				               null,
      				               "PKIXAttributeCertificateValidator");
				}
  		}
		
  		return certPathValidatorResult;
		}
  	catch (X509CertificateHandlerException ex)
  	{
			// Decoding problems are logged only as warnings and reported; the caller gets a fresh
			// result.
			Logger.getLogger(AttributeCertificateValidator.class.getName()).log(Level.WARN, null, ex);
			errorList.addError(CERTIFICATE_HANDLER_EXCEPTION, 
					               "Error while decoding the certificate.",
					               "Check the certificate.",
					               getClass().getCanonicalName());
  	}
		catch (CertPathValidatorException ex)
		{
			Logger.getLogger(AttributeCertificateValidator.class.getName()).log(Level.WARN, null, ex);
			// Records where validation stopped: the failing path, the index of the failing
			// certificate in it (-1 if none applies) and the underlying cause.
			listOfCauses.add(new AttributeCertificateValidationCause(ex.getCertPath(), ex.getIndex(), ex.getCause()));
			// The error code is chosen by case-sensitive substring matches on the exception
			// message: a chaining failure gives CERTIFICATE_CHAIN_VALIDATION_ERROR, a revocation
			// gives CERTIFICATE_HAS_BEEN_REVOKED, and any other wording, including different
			// wording from the provider, falls to CERTIFICATE_VALIDATION_ERROR_FOUND.
			if (ex.getMessage().contains("Path does not chain with any of the trust anchors"))
			{
				errorList.addError(CERTIFICATE_CHAIN_VALIDATION_ERROR, 
            					               "The certificate is not valid.\n{0}",
            					               "Check the certificate and CRL.",
            					               getClass().getCanonicalName(),
            					               ex.getLocalizedMessage());
			}
			else if (ex.getMessage().contains("Certificate has been revoked"))
			{
				errorList.addError(CERTIFICATE_HAS_BEEN_REVOKED, 
            					               "The certificate is not valid.\n{0}",
            					               "Check the certificate and CRL.",
            					               getClass().getCanonicalName(),
            					               ex.getLocalizedMessage());
				
			}
			else
			{
				errorList.addError(CERTIFICATE_VALIDATION_ERROR_FOUND, 
	            					       "The certificate is not valid.\n{0}",
	            					       "Check the certificate and CRL.",
	            					       getClass().getCanonicalName(),
	            					       ex.getLocalizedMessage());
			}
		}
		catch (KeyStoreException ex)
		{
			Logger.getLogger(AttributeCertificateValidator.class.getName()).log(Level.FATAL, null, ex);
			throw new AttributeCertificateValidatorException(ex);
		}
		catch (InvalidAlgorithmParameterException ex)
		{
			Logger.getLogger(AttributeCertificateValidator.class.getName()).log(Level.FATAL, null, ex);
			throw new AttributeCertificateValidatorException(ex);
		} 
		catch (NoSuchAlgorithmException ex)
		{
			Logger.getLogger(AttributeCertificateValidator.class.getName()).log(Level.FATAL, null, ex);
			throw new AttributeCertificateValidatorException(ex);
		} 
		catch (MalformedURLException ex)
		{
			Logger.getLogger(AttributeCertificateValidator.class.getName()).log(Level.FATAL, null, ex);
			throw new AttributeCertificateValidatorException(ex);
		}
		
		// Reached after a decoding or path validation failure has been reported.
		return new AttribCertPathValidatorResult();
  }

  /**
   * Builds the path from certificate and the intermediate store with buildCertPath(List,
   * X509Certificate), validates at the current time unless checkForExpired is false, and offers
   * the intermediates as a CertStore. With revocation on, CRLs are always fetched from
   * distribution points and the OCSPChecker is added. Neither validationDate nor any date argument
   * plays a part here.
   */
  public AttribCertPathValidatorResult validate(X509AttribCert x509AttribCert,
                                              X509Certificate certificate, 
                                              boolean revocationEnable,
                                              boolean checkForExpired,
                                              IErrorList errorList)
                                         throws AttributeCertificateValidatorException
  {
  	try 
  	{
  		listOfCauses.clear();
  		
  		// Create the CertPath
  		List<X509Certificate> collOfCerts = new ArrayList<X509Certificate>();
  		
  		collOfCerts.add(certificate);

  		if(intermediateCAsStore != null)
  		{
  			String alias = null;
  			
  			Certificate cert = null;
  			
  			Enumeration aliases = intermediateCAsStore.aliases();
  			
	  		while (aliases.hasMoreElements()) 
	  		{
	  			alias = (String) aliases.nextElement();
	  			
	 	      cert = intermediateCAsStore.getCertificate(alias);
	 	      
	 	      collOfCerts.add((X509Certificate) cert);
			}
  		}
  		
  		// Create the CertPath
  		CertPath  certPath = X509CertificateUtil.buildCertPath(collOfCerts, certificate);

    	// Retrieve the Attribute Certificate
	    CertPath               certPathToValidate  = X509CertificateUtil.removeTrustAnchorFromChain(certPath);
	    
	    // The holder's certificate and the trimmed chain go into the AttribCertPath, while the CRL
	    // lookup below uses the untrimmed certPath.
	    AttribCertPath         x509AttribCertPath = new AttribCertPath(x509AttribCert,
	    		                                                           certificate,
	    		                                                           certPathToValidate);

    	AttribCertPathValidator             certPathValidator   = AttribCertPathValidator.getInstance("PKIX");

			PKIXParameters                      params              = null;
			
			if(setOfTrustAnchor.size() > 0)
			{
				params = new PKIXParameters(setOfTrustAnchor);
			}
			else
			{
				params = new PKIXParameters(mostTrustedCAKeyStore);
			}			

			params.setRevocationEnabled(revocationEnable);
			
			// When checkForExpired is true no date is set, so PKIX uses the current time; the
			// instance's validationDate is not applied.
			if(!checkForExpired)
			{
				params.setDate(certificate.getNotAfter());
			}
			
			// The intermediates, already in the path list, are offered again as a CertStore for
			// the PKIX validator to draw on.
			if(intermediateCAsStore != null)
			{
    	  params.addCertStore(convertToCertStore());
			}
			
			if(revocationEnable)
			{
      	// This overload takes no CRLs from the caller, so they are always fetched here.
      	addCRLsToParams(params, x509AttribCert, certPath, errorList);

      	params.addCertPathChecker(new OCSPChecker(mostTrustedCAKeyStore));
			}

  		AttribCertPathValidatorResult certPathValidatorResult = 
  				           certPathValidator.validate(x509AttribCertPath, params);
  		
  		if(certPathValidatorResult.getStatus() != AttribCertPathValidatorResult.VALID)
  		{
      	List<Integer> listOfStatus = certPathValidatorResult.getListOfStatus();
      	
      	for (Integer status : listOfStatus)
      	{
      		errorList.addError(status, 
      				               AttribCertPathValidatorResult.getError(status),
      				               null,
      				               "PKIXAttributeCertificateValidator");
				}
  		}
		
  		return certPathValidatorResult;
		}
  	catch (X509CertificateHandlerException ex)
  	{
			Logger.getLogger(AttributeCertificateValidator.class.getName()).log(Level.WARN, null, ex);
			errorList.addError(CERTIFICATE_HANDLER_EXCEPTION, 
					               "Error while decoding the certificate.",
					               "Check the certificate.",
					               getClass().getCanonicalName());
  	}
		catch (CertPathValidatorException ex)
		{
			Logger.getLogger(AttributeCertificateValidator.class.getName()).log(Level.WARN, null, ex);
			
			// Only this catch fills listOfCauses; after a decoding failure it stays empty.
			listOfCauses.add(new AttributeCertificateValidationCause(ex.getCertPath(), ex.getIndex(), ex.getCause()));

			// Two entries with the same code are added for each failure, one using the raw
			// exception message as its text and one using the standard template, so anything
			// counting the list by code sees two.
			errorList.addError(CERTIFICATE_VALIDATION_ERROR_FOUND, 
					               ex.getMessage(),
					               "Check the certificate and CRL.",
					               getClass().getCanonicalName(),
					               ex.getLocalizedMessage());

			errorList.addError(CERTIFICATE_VALIDATION_ERROR_FOUND, 
					               "The certificate is not valid.\n{0}",
					               "Check the certificate and CRL.",
					               getClass().getCanonicalName(),
					               ex.getLocalizedMessage());
		}
		catch (KeyStoreException ex)
		{
			Logger.getLogger(AttributeCertificateValidator.class.getName()).log(Level.FATAL, null, ex);
			throw new AttributeCertificateValidatorException(ex);
		}
		catch (InvalidAlgorithmParameterException ex)
		{
			Logger.getLogger(AttributeCertificateValidator.class.getName()).log(Level.FATAL, null, ex);
			throw new AttributeCertificateValidatorException(ex);
		} 
		catch (NoSuchAlgorithmException ex)
		{
			Logger.getLogger(AttributeCertificateValidator.class.getName()).log(Level.FATAL, null, ex);
			throw new AttributeCertificateValidatorException(ex);
		} 
		catch (MalformedURLException ex)
		{
			Logger.getLogger(AttributeCertificateValidator.class.getName()).log(Level.FATAL, null, ex);
			throw new AttributeCertificateValidatorException(ex);
		}
		
		return new AttribCertPathValidatorResult();
  }

	/**
	 * Copies every certificate of intermediateCAsStore into a Collection CertStore; the caller
	 * must first check that the store is non-null, and every entry is cast to X509Certificate.
	 */
	private CertStore convertToCertStore() 
			                           throws KeyStoreException,
			                                  InvalidAlgorithmParameterException,
			                                  NoSuchAlgorithmException
	{
		// Creates the Cert Store parameters
		List<X509Certificate>  listOfCerts = new ArrayList<X509Certificate>();

		X509Certificate                cert = null;
		
		String                realm = null;

  	Enumeration<String> aliases = intermediateCAsStore.aliases();
  	
		while (aliases.hasMoreElements()) 
		{
			realm = aliases.nextElement();

   	  cert = (X509Certificate) intermediateCAsStore.getCertificate(realm);
   	  
   	  listOfCerts.add(cert);
		}

    CertStoreParameters certStoreParams = 
    		       new CollectionCertStoreParameters(listOfCerts);

		return CertStore.getInstance("Collection", certStoreParams);
  }
    
	/**
	 * Returns the field itself, so the next call to either overload that clears it also empties
	 * the list the caller holds.
	 */
	public List<AttributeCertificateValidationCause> getListOfCauses()
	{
  	return listOfCauses;
	}

	/**
	 * Fetches CRLs for the attribute certificate and for every certificate in certPath, taking the
	 * first reachable distribution point of each, and adds them to params as one Collection
	 * CertStore. An unreachable CRL becomes a CRL_CAN_NOT_BE_REACHED entry. Example: a
	 * three-certificate path in which one certificate has no reachable CRL gives two chain CRLs
	 * plus one error naming that certificate's subject CN.
	 */
	private void addCRLsToParams(PKIXParameters params, 
                               X509AttribCert x509AttribCert, 
                               CertPath certPath,
                               IErrorList errorList)
                        throws X509CertificateHandlerException,
                               InvalidAlgorithmParameterException, 
                               NoSuchAlgorithmException, 
                               MalformedURLException
	{
  	// Retrieve and add the CRLs
  	List<X509CRL>             listOfCRLs                  = new ArrayList<X509CRL>();
  	
  	// Retrieve the CRLs for the Attribute Certificate
		
  	if(x509AttribCert != null)
  	{
	  	List<URL>                     listOfCRLURIs       = x509AttribCert.getCRLDistributionPointsURL();
	  	
	  	if(listOfCRLURIs != null)
	  	{
		  	CRLRetriever              crlRetriever        = null;
		  	
		  	X509CRL                   crl                 = null;
		  	
		  	boolean                   crlFound            = false;
		  	
		  	for (URL url : listOfCRLURIs)
		  	{
		  		crlRetriever = new CRLRetriever();
		  		
		  		crl = null;

		  		try 
		  		{
						crl = crlRetriever.retrieve(url);
					} catch (CRLRetrieverException ex) {
						Logger.getLogger(AttributeCertificateValidator.class.getName()).log(Level.FATAL, null, ex);
					}
		  		
					if(crl != null)
					{
						listOfCRLs.add(crl);
						crlFound = true;
						break;
					}
				}
		  	
		  	if(!crlFound)
		  	{
		  		if(x509AttribCert.getHolderName() != null)
		  		{
		  			X500DNHandler        dnHandler    = new X500DNHandler(x509AttribCert.getHolderName());
		  		
		  			errorList.addError(CRL_CAN_NOT_BE_REACHED, 
		  					               "The CRL to validate the Attribute Certificate Holder CN:{0}, can not be reached.",
		  					               "Check the connections and Proxy settings.",
		  					               getClass().getCanonicalName(),
		  					               dnHandler.getCn());
		  		}
					
				}
	  	}
  	}

  	// Retrieve and add the CRLs for the certificate Chain
		List<X509Certificate>  certificates                  = 
				 (List<X509Certificate>) certPath.getCertificates();
		
		if(certificates != null)
		{
			IX509CertificateHandler                    x509                          = null;
			
			List<URL>                                  listOfCRLURIs                 = null;

			CRLRetriever                               crlRetriever                  = null;
			
			X509CRL                                    crl                           = null;
			
			boolean                                    crlFound                      = false;
			
			for (X509Certificate cert : certificates)
			{
				// Each chain certificate is wrapped in a handler that reads its distribution
				// points and, on failure, its subject CN.
				x509 = new X509CertificateHandlerSun(cert);
				
				listOfCRLURIs = x509.getCRLDistributionPointsURL();
				
			  // Reset for each certificate, so the check below reflects only the current one.
			  crlFound            = false;
			  
			  for (URL url : listOfCRLURIs)
			  {
			  	crlRetriever = new CRLRetriever();
			  	
			  	crl = null;
			  	
			  	try 
			  	{
						crl = crlRetriever.retrieve(url);
					} catch (CRLRetrieverException ex) {
						Logger.getLogger(AttributeCertificateValidator.class.getName()).log(Level.FATAL, null, ex);
					}

					if(crl != null)
					{
						listOfCRLs.add(crl);
						crlFound = true;
						break;
					}
				}
			  
			  if(!crlFound)
			  {
		  		// Unlike the attribute certificate branch, this error does not depend on a holder
		  		// name; it names the chain certificate by its own subject CN.
		  		errorList.addError(CRL_CAN_NOT_BE_REACHED, 
  					               "The CRL to validate the Certificate CN:{0}, can not be reached.",
  					               "Check the connections and Proxy settings.",
  					               getClass().getCanonicalName(),
  					               x509.getSubjectDN().getCn());
			  }
			}
		}
	  
  	// Creates the Cert Store parameters
    CertStoreParameters certStoreParams = 
    		       new CollectionCertStoreParameters(listOfCRLs);
    
    CertStore                       crlStore                      = CertStore.getInstance("Collection", certStoreParams);
    
    // Added even when it holds no CRLs, alongside any CertStores already in params.
    params.addCertStore(crlStore);
	}

	/**
	 * Builds the chain for certificate from it and every certificate in the intermediate store,
	 * the same way as the five-argument validate, but returns it untrimmed and unvalidated;
	 * failures are wrapped in AttributeCertificateValidatorException.
	 */
	public CertPath getCertPath(X509Certificate certificate)
			                 throws AttributeCertificateValidatorException
  {
  	try 
  	{
  		// Create the CertPath
  		List<X509Certificate> collOfCerts = new ArrayList<X509Certificate>();
  		
  		collOfCerts.add(certificate);

  		if(intermediateCAsStore != null)
  		{
  			String alias = null;
  			
  			Certificate cert = null;
  			
  			Enumeration aliases = intermediateCAsStore.aliases();
  			
	  		while (aliases.hasMoreElements()) 
	  		{
	  			alias = (String) aliases.nextElement();
	  			
	 	      cert = intermediateCAsStore.getCertificate(alias);
	 	      
	 	      collOfCerts.add((X509Certificate) cert);
			}
  		}
  		
  		// Create the CertPath
  		return X509CertificateUtil.buildCertPath(collOfCerts, certificate);
		}
		catch (KeyStoreException ex)
		{
			Logger.getLogger(AttributeCertificateValidator.class.getName()).log(Level.FATAL, null, ex);
			throw new AttributeCertificateValidatorException(ex);
		}
		catch (X509CertificateHandlerException ex)
		{
			Logger.getLogger(AttributeCertificateValidator.class.getName()).log(Level.FATAL, null, ex);
			throw new AttributeCertificateValidatorException(ex);
		}
  }
}
