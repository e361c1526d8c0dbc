/*
 * Applet that lists certificates from a named store, makes one of them current, reads its fields
 * and signs data with it. Each privileged step runs as an action object through
 * AccessController.doPrivileged. selectCertificates loads a map keyed by thumbprint and resets the
 * iterator. hasNext, setCurrentCertificate or the chooser dialog then set currentCertificate,
 * which the no-argument getters read. The sign methods take a thumbprint plus the store name kept
 * by selectCertificates, and report failure as an empty string or false with the message left in
 * errors for getErrors.
 */
package br.com.zenrovan.cd.applet.signer.main;

import br.com.zenrovan.cd.applet.signer.certificate.ChooseCertificateDialog;
import br.com.zenrovan.cd.applet.signer.certificate.ExtractCertificateData;
import br.com.zenrovan.cd.applet.signer.certificate.ExtractCertificateData.ActionType;
import br.com.zenrovan.cd.applet.signer.certificate.RetrieveCertificatesAction;
import br.com.zenrovan.cd.applet.signer.certificate.ValueComparator;
import br.com.zenrovan.cd.applet.signer.sign.DigitalSignAction;
import br.com.zenrovan.cd.applet.signer.sign.DigitalSignDetachedFromFileAction;
import br.com.zenrovan.cd.applet.signer.sign.DigitalSignDetachedWithMDAction;
import br.com.zenrovan.cd.applet.signer.sign.DigitalSignFeedBackDialog;
import br.com.zenrovan.cd.applet.signer.sign.DigitalSignFromFileAction;
import br.com.zenrovan.cd.applet.signer.sign.DigitalSignPKCS1Action;
import br.com.zenrovan.cd.utils.sun.base64.Base64DecodeAction;
import br.com.zenrovan.cd.utils.sun.base64.Base64EncodeAction;

import com.cs.security.pki.template.dto.CertificateDto;

import java.awt.Dialog;
import java.awt.Frame;
import java.security.AccessController;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

import javax.swing.JApplet;
import javax.swing.JFrame;

import org.apache.log4j.Logger;

public class VALIDSignerApplet extends JApplet {

	private static final long serialVersionUID = -4745199877271876755L;
	
	/**
	 * Matched case-insensitively as substrings, because the issuer CN or subject DN is upper-cased
	 * before contains is called.
	 */
	private static final String CN_AC_VALID = "AC VALID";
	private static final String CN_AC_SERPRO = "SERPRO";
	private static final String OU_AC_SERPRO_AR_VALID = "AR VALID";

	
	/**
	 * Set only when the "activateDialog" applet parameter equals "true" in any case. While it is
	 * false, start builds no frame, so neither the chooser nor the signing feedback dialog is ever
	 * shown.
	 */
	protected boolean activateDialog = Boolean.FALSE;
	
	protected String appDialogTitle = "Assinador";
	
	/**
	 * Defaults that init replaces from same-named applet parameters. signTitle and signSubTitle
	 * have no parameter and no setter, so they always keep these values.
	 */
	protected String chooseCertificateTitle = "Seleção do Certificado Digital";
	protected String chooseCertificateSubTitle = "Selecione um Certificado Digital para realizar a assinatura digital";
	protected String chooseCertificateBkgImgFileName = "";
	
	protected String signTitle = "Assinatura Digital";
	protected String signSubTitle = "Aguarde, realizando a assinatura digital...";
	
	
	
	/**
	 * Hidden owner window for ChooseCertificateDialog and DigitalSignFeedBackDialog. It stays null
	 * unless start ran with activateDialog true, and every dialog branch checks for that.
	 */
	protected Frame frame = null;
	
	/**
	 * Store name passed to every signing and lookup action. It keeps this default until a
	 * selectCertificates call succeeds.
	 */
	protected String repos = "Microsoft";

	/**
	 * Keyed by certificate thumbprint: getThumbprint returns the key, and every lookup compares
	 * keys with the thumbprint argument.
	 */
	protected Map<String, CertificateDto> mapOfCertificates = new HashMap<String, CertificateDto>();
	
	/**
	 * Last failure message. The signing methods reset it to "" before they start;
	 * selectCertificates and the getters only overwrite it on failure. It can be null, since
	 * getLocalizedMessage returns null for exceptions without a message.
	 */
	protected String errors = "";
	
	/**
	 * Created by each successful selectCertificates. It is null before that, so calling hasNext
	 * first throws NullPointerException.
	 */
	protected Iterator<?> itOfMap = null;
	/**
	 * Source of every no-argument getter. It stays null until hasNext, setCurrentCertificate or
	 * the chooser dialog assigns it.
	 */
	protected Entry<String, CertificateDto> currentCertificate = null;
	
	protected Logger log = Logger.getLogger(VALIDSignerApplet.class);
	
	
	/**
	 * Disposes any earlier frame before building a new one, so repeated starts keep only one owner
	 * window. The frame takes the applet's size but stays invisible, because it serves only as the
	 * dialogs' parent.
	 */
	public void start() {
		log.info("VALIDSignerApplet iniciado");
		if (this.activateDialog) {
			if (this.frame != null) {
				this.frame.dispose();
			}
			this.frame = new JFrame();
			this.frame.setSize(this.getSize().width, this.getSize().height);
			this.frame.setTitle(appDialogTitle);
			this.frame.setVisible(Boolean.FALSE);
		} 
	}

	/**
	 * Missing or empty parameters leave the field defaults untouched. Because the applet calls
	 * init before start, start already sees the activateDialog value set here.
	 */
	public void init() {
		// get activateDialog
		String activateDialogParam = this.getParameter("activateDialog");
		if (activateDialogParam != null && activateDialogParam.length() > 0) {
			if (activateDialogParam.equalsIgnoreCase("TRUE")) {
			  this.activateDialog = Boolean.TRUE;
			}
		}
		// get app dialog title
		String appDialogTitleParam = this.getParameter("appDialogTitle");
		if (appDialogTitleParam != null && appDialogTitleParam.length() > 0) {
			this.appDialogTitle = appDialogTitleParam;
		}
		// if necessary get choose certificate title
		String chooseCertificateTitleParam = this.getParameter("chooseCertificateTitle");
		if (chooseCertificateTitleParam != null && chooseCertificateTitleParam.length() > 0) {
			this.chooseCertificateTitle = chooseCertificateTitleParam;
		}
		// if necessary get choose certificate sub title
		String chooseCertificateSubTitleParam = this.getParameter("chooseCertificateSubTitle");
		if (chooseCertificateSubTitleParam != null && chooseCertificateSubTitleParam.length() > 0) {
			this.chooseCertificateSubTitle = chooseCertificateSubTitleParam;
		}
	}
	
	
	
	/**
	 * Returns false when the retrieval action reports false or anything throws; in the throw case
	 * the message is kept in errors. this.repos changes only after a successful retrieval, so
	 * later signing uses the store that actually loaded.
	 */
	public boolean selectCertificates(String repos, boolean orderByExpirationDate, int minDays) {
		try {
			RetrieveCertificatesAction action = new RetrieveCertificatesAction(repos, minDays);
			final Boolean ret = (Boolean) AccessController
					.doPrivileged(action);
			if (!ret) {
				return Boolean.FALSE;
			}
			log.info("retrieving certificates ok");
			this.repos = repos;
			// A TreeMap keeps one entry for keys its comparator reports as equal, so
			// ValueComparator decides both the order and whether ties survive the putAll.
			if (orderByExpirationDate) {
				Map<String, CertificateDto> tempMap = action.getMapOfCertificates();
				ValueComparator bvc = new ValueComparator(tempMap);
			    Map<String, CertificateDto> sorted_map = new TreeMap<String, CertificateDto>(bvc);
			    sorted_map.putAll(tempMap);
			    this.mapOfCertificates = sorted_map;
			} else {
		    	this.mapOfCertificates = action.getMapOfCertificates();
			}
	    	// A fresh iterator lets hasNext walk the new map from its start. currentCertificate is
	    	// not cleared, so an entry from an earlier selection can stay current.
	    	this.itOfMap = this.mapOfCertificates.entrySet().iterator();
	    	if (this.activateDialog && this.frame != null) {
				// The certificate chosen in the dialog becomes current at once. The cast is needed
				// because the variable is declared as Dialog.
				Dialog chooseDialog = new ChooseCertificateDialog(this.frame, appDialogTitle, chooseCertificateTitle, 
						chooseCertificateSubTitle, this.mapOfCertificates);
				this.currentCertificate = ((ChooseCertificateDialog) chooseDialog).getCertificate();
				
			} 
	    	return Boolean.TRUE; 
		} catch (Exception ex) {
			this.errors = ex.getLocalizedMessage();
			log.error("selectCertificates", ex);
			return Boolean.FALSE;
		}
	}	
	
	/**
	 * Same as the three-argument form with no ordering and minDays 0.
	 */
	public boolean selectCertificates(String repos) {
		return selectCertificates(repos, false, 0);
	}
	
	public int getSizeOfCertificates() {
		return this.mapOfCertificates.size();
	}
	
	/**
	 * Also advances the cursor: each true result makes the next entry current. A loop such as
	 * while (hasNext()) { getThumbprint(); } therefore visits each certificate once, and a false
	 * result leaves the last entry current.
	 */
	public boolean hasNext() {
		boolean ret = this.itOfMap.hasNext();
		if (ret) {
			this.currentCertificate = (Entry<String, CertificateDto>) itOfMap.next();		
		}
		return ret;
	}
	
	/**
	 * Linear scan over the keys. An unknown thumbprint leaves currentCertificate unchanged and
	 * sets no error.
	 */
	public void setCurrentCertificate(String certificateThumbPrint) {
		Iterator<?> findCertificate = this.mapOfCertificates.entrySet().iterator();
		while (findCertificate.hasNext()) {
			Entry<String, CertificateDto> certEntry = (Entry<String, CertificateDto>) findCertificate.next();
			if (certEntry.getKey().equals(certificateThumbPrint)) {
				this.currentCertificate = certEntry;
				break;
			}
		}
	}
	
	public boolean isActivateDialog() {
		return activateDialog;
	}
	
	public void setActivateDialog(boolean activateDialog) {
		this.activateDialog = activateDialog;
	}
	
	public String getAppDialogTitle() {
		return appDialogTitle;
	}
	public void setAppDialogTitle(String appDialogTitle) {
		this.appDialogTitle = appDialogTitle;
	}
	
	public String getChooseCertificateBkgImgFileName() {
		return chooseCertificateBkgImgFileName;
	}
	public void setChooseCertificateBkgImgFileName(
			String chooseCertificateBkgImgFileName) {
		this.chooseCertificateBkgImgFileName = chooseCertificateBkgImgFileName;
	}
	
    public String getChooseCertificateSubTitle() {
		return chooseCertificateSubTitle;
	}
	public void setChooseCertificateSubTitle(String chooseCertificateSubTitle) {
		this.chooseCertificateSubTitle = chooseCertificateSubTitle;
	}
	public String getChooseCertificateTitle() {
		return chooseCertificateTitle;
	}
	public void setChooseCertificateTitle(String chooseCertificateTitle) {
		this.chooseCertificateTitle = chooseCertificateTitle;
	}
	
	
	/**
	 * This and the other getters that read currentCertificate throw NullPointerException when no
	 * certificate has been made current.
	 */
	public String getThumbprint() {
		return currentCertificate.getKey();
	}
	
	
    public String getSerialNumber() {
	    return currentCertificate.getValue().getSerialNumber();
    }
    
    public String getSubjectCN() {
	    return currentCertificate.getValue().getSubjectDN().getCn();
    }
    
    public String getIssuerCN() {
		return currentCertificate.getValue().getIssuerDN().getCn();
    }

    public String getNotAfter() {
	    return currentCertificate.getValue().getNotAfter();
    }
    
    public String getNotBefore() {
	    return currentCertificate.getValue().getNotBefore();
    }
    
    /**
     * True when the issuer CN, upper-cased, contains "AC VALID"; an issuer such as "Ac Valid
     * Teste" gives true.
     */
    public boolean isValidCA() {
    	String certIssuer = currentCertificate.getValue().getIssuerDN().getCn();
    	if (certIssuer.toUpperCase().contains(CN_AC_VALID)) {
    		return Boolean.TRUE;
		} 
		return Boolean.FALSE;    	
    }
    
    /**
     * Both checks must pass: the issuer CN contains "SERPRO", and the whole subject DN, not only
     * its OU, contains "AR VALID".
     */
    public boolean isSerproCAAndValidAR() {
    	String certIssuer = currentCertificate.getValue().getIssuerDN().getCn();
    	if (!certIssuer.toUpperCase().contains(CN_AC_SERPRO)) {
		    return Boolean.FALSE;
		} 
    	String certSubject = currentCertificate.getValue().getSubjectDN().getDN();
    	if (!certSubject.toUpperCase().contains(OU_AC_SERPRO_AR_VALID)) {
		    return Boolean.FALSE;
		}
	    return Boolean.TRUE;    	
    }
    
    /**
     * The field extraction runs inside doPrivileged. Failures return "" and leave the message in
     * errors.
     */
    public String getCPForCNPJ() {
		try {
			ExtractCertificateData extractCertificateData = new ExtractCertificateData(currentCertificate.getValue().getX509Certificate(),
					ActionType.getCPForCNPJ);
			return (String) AccessController.doPrivileged(extractCertificateData);
		} catch (Exception ex) {
			this.errors = ex.getLocalizedMessage();
			log.error("getCPForCNPJ", ex);
			return "";
		}
    }

	public String getCertificateType() {
		try {
		    ExtractCertificateData extractCertificateData = new ExtractCertificateData(currentCertificate.getValue().getX509Certificate(),
		    		ActionType.getCertType);	
			return (String) AccessController.doPrivileged(extractCertificateData);
		} catch (Exception ex) {
			this.errors = ex.getLocalizedMessage();
			log.error("getCertificateType", ex);
			return "";
		}
	}
	
    /**
     * Reloads the store with minDays 0 instead of using mapOfCertificates, so it works for
     * thumbprints outside the current selection and leaves currentCertificate alone. A failed
     * retrieval or an unknown thumbprint returns "" without setting errors.
     */
    public String getCertificateType(String certificateThumbprint) {
		try {
			RetrieveCertificatesAction action = new RetrieveCertificatesAction(repos, 0);
			final Boolean ret = (Boolean) AccessController.doPrivileged(action);
			if (ret) {
			   log.info("retrieving certificates ok");
			   Map<String, CertificateDto> map = action.getMapOfCertificates();
			   if (map != null && !map.isEmpty()) {
				   Iterator<?> it = map.entrySet().iterator();
				            
				   while (it.hasNext()) {
					  Entry<String, CertificateDto> cert = (Entry<String, CertificateDto>) it.next();
					  if (cert.getKey().equals(certificateThumbprint)) {
						  ExtractCertificateData extractCertificateData = new ExtractCertificateData(cert.getValue().getX509Certificate(), 
									   ActionType.getCertType);
						  return  (String) AccessController.doPrivileged(extractCertificateData);
					  }
				   }
			   }	    
		    } 
			return "";
		} catch (Exception ex) {
			this.errors = ex.getLocalizedMessage();
			log.error("getCertificateType", ex);
			return "";
	    }
	}
    
    /**
     * Same reload-and-scan as getCertificateType(String). A false result can mean a failed
     * retrieval, an unknown thumbprint or a non-matching issuer, and only an exception records a
     * message.
     */
    public boolean isValidCA(String certificateThumbprint) {
    	try {
    		RetrieveCertificatesAction action = new RetrieveCertificatesAction(repos, 0);
			final Boolean ret = (Boolean) AccessController.doPrivileged(action);
			if (ret) {
			   log.info("retrieving certificates ok");
			   Map<String, CertificateDto> map = action.getMapOfCertificates();
			   if (map != null && !map.isEmpty()) {
				   Iterator<?> it = map.entrySet().iterator();
				            
				   while (it.hasNext()) {
					  Entry<String, CertificateDto> cert = (Entry<String, CertificateDto>) it.next();
					  if (cert.getKey().equals(certificateThumbprint)) {
				    	  String certIssuer = cert.getValue().getIssuerDN().getCn();
				    	  if (certIssuer.toUpperCase().contains(CN_AC_VALID)) {
				    		  return Boolean.TRUE;
						  } 
				          return Boolean.FALSE;    	
					  }
				   }
			   }	    
		    } 
			return Boolean.FALSE;
    	} catch (Exception ex) {
    		this.errors = ex.getLocalizedMessage();
    		log.error("isValidCA", ex);
    		return Boolean.FALSE;
    	}
    }
	
	public String getCertificateEntity() {
		try {
		    ExtractCertificateData extractCertificateData = new ExtractCertificateData(currentCertificate.getValue().getX509Certificate(),
		    		ActionType.getCertEntity);	
			return (String) AccessController.doPrivileged(extractCertificateData);
		} catch (Exception ex) {
			this.errors = ex.getLocalizedMessage();
			log.error("getCertificateEntity", ex);
			return "";
		}
	}	
	
    /**
     * The String and byte[] short forms pass a null digest algorithm; DigitalSignAction decides
     * what null means.
     */
    public String sign(String clearData, String certificateThumbprint) {
		return sign(clearData, certificateThumbprint, null);
	}

	public String sign(byte[] clearDatainBytes, String certificateThumbprint) {
		return sign(clearDatainBytes, certificateThumbprint, null);
	}

	/**
	 * The progress dialog exists only when a frame does. errors is cleared first so a stale
	 * message cannot outlive a successful call. On a false result the action's own errors are
	 * copied, and both failure paths fall through to "".
	 */
	public String sign(String clearData, String certificateThumbprint, String messageDigestAlg) {
		try {
			DigitalSignFeedBackDialog dialog = null;
	    	if (this.activateDialog && this.frame != null) {
	    		dialog = new DigitalSignFeedBackDialog(this.frame, appDialogTitle, signTitle, signSubTitle);
	    	}
			this.errors = "";
			DigitalSignAction action = new DigitalSignAction(clearData, certificateThumbprint, messageDigestAlg, repos, dialog);
			final Boolean ret = (Boolean) AccessController.doPrivileged(action);
			if (ret) {
				log.info("signature ok");
				return action.getSignedDataB64();
			}
			this.errors = action.getErrors();
		} catch (Exception ex) {
			this.errors = ex.getLocalizedMessage(); 
			log.error("sign", ex);
		}
		return "";
	}
	
	/**
	 * Byte-array twin of the String version, reached directly or through signDataB64.
	 */
	public String sign(byte[] clearDatainBytes, String certificateThumbprint, String messageDigestAlg) {
		try {
			DigitalSignFeedBackDialog dialog = null;
	    	if (this.activateDialog && this.frame != null) {
	    		dialog = new DigitalSignFeedBackDialog(this.frame, appDialogTitle, signTitle, signSubTitle);
	    	}
			this.errors = "";
			DigitalSignAction action = new DigitalSignAction(clearDatainBytes, certificateThumbprint, messageDigestAlg, repos, dialog);
			final Boolean ret = (Boolean) AccessController.doPrivileged(action);
			if (ret) {
				log.info("signature ok");
				return action.getSignedDataB64();
			}
			this.errors = action.getErrors();
		} catch (Exception ex) {
			this.errors = ex.getLocalizedMessage();
			log.error("sign", ex);
		}
		return "";
	}
	
	public void signDetached(String hashInHex) {
		
	}

	public String signFromFile(String fileName, String certificateThumbprint) {
	   return signFromFile(fileName, certificateThumbprint, null);
	}
	
	/**
	 * Unlike sign, the file variants pass no feedback dialog, so no progress is shown even when
	 * activateDialog is true.
	 */
	public String signFromFile(String fileName, String certificateThumbprint, String messageDigestAlg) {
		try {
			this.errors = "";
			DigitalSignFromFileAction action = new DigitalSignFromFileAction(fileName, certificateThumbprint, messageDigestAlg, repos);
			final Boolean ret = (Boolean) AccessController.doPrivileged(action);
			if (ret) {
				log.info("signature ok");
				return action.getSignedDataB64();
			}
			this.errors = action.getErrors();
		} catch (Exception ex) {
			this.errors = ex.getLocalizedMessage();
			log.error("sign", ex);
		}
		return "";
	}
	
	public String signDetachedFromFile(String fileName, String certificateThumbprint) {
		return signDetachedFromFile(fileName, certificateThumbprint, null);	
	}

	public String signDetachedFromFile(String fileName, String certificateThumbprint, String messageDigestAlg) {
		try {
			this.errors = "";
			DigitalSignDetachedFromFileAction action = new DigitalSignDetachedFromFileAction(fileName, certificateThumbprint, messageDigestAlg, repos);
			final Boolean ret = (Boolean) AccessController.doPrivileged(action);
			if (ret) {
				log.info("signature ok");
				return action.getSignedDataB64();
			}
			this.errors = action.getErrors();
		} catch (Exception ex) {
			this.errors = ex.getLocalizedMessage();
			log.error("sign", ex);
		}
		return "";
	}
	
	public String signDetachedWithMessageDigest(String messageDigestInHex, String certificateThumbprint) {
		return signDetachedWithMessageDigest(messageDigestInHex, certificateThumbprint, null);
	}
	
	/**
	 * Takes a digest already computed and hex-encoded, so the caller must hash with the algorithm
	 * that messageDigestAlg names.
	 */
	public String signDetachedWithMessageDigest(String messageDigestInHex, String certificateThumbprint, String messageDigestAlg) {
		try {
			this.errors = "";
			DigitalSignDetachedWithMDAction action = new DigitalSignDetachedWithMDAction(messageDigestInHex, certificateThumbprint, messageDigestAlg, repos);
			final Boolean ret = (Boolean) AccessController.doPrivileged(action);
			if (ret) {
				log.info("signature detached ok");
				return action.getSignedDataB64();
			}
			this.errors = action.getErrors();
		} catch (Exception ex) {
			this.errors = ex.getLocalizedMessage();
			log.error("sign", ex);
		}
		return "";		
	}

	
	public String signDataB64(String dataB64, String certificateThumbprint) {
		return signDataB64(dataB64, certificateThumbprint, null);
	}
	
	/**
	 * Decodes under doPrivileged and then delegates to the byte[] sign. That call catches its own
	 * failures and returns "", so this catch only sees decoding or cast errors.
	 */
	public String signDataB64(String dataB64, String certificateThumbprint, String messageDigestAlg) {
		try {
			System.out.println("not reduced signDataB64");
			Base64DecodeAction decode = new Base64DecodeAction(dataB64);
	        byte[] datatoSign =
	                (byte[]) AccessController.doPrivileged(decode);
			return sign(datatoSign, certificateThumbprint, messageDigestAlg);
		} catch (Exception ex) {
			this.errors = ex.getLocalizedMessage();
			log.error("signDataB64", ex);
		}
		return "";
	}
	
	
	/**
	 * signatureAlg goes to the PKCS1 action where the other variants pass a digest algorithm. A
	 * decoding failure skips the errors reset but is recorded by the catch.
	 */
	public String signPkcs1Base64(String dataToSign, String certificateThumbprint, String signatureAlg) {
		try {
			System.out.println("signPkcs1Base64");
			Base64DecodeAction decode = new Base64DecodeAction(dataToSign);
	        byte[] dataBytes =
	                (byte[]) AccessController.doPrivileged(decode);
			this.errors = "";
			DigitalSignPKCS1Action action = new DigitalSignPKCS1Action(dataBytes, certificateThumbprint, signatureAlg, repos);
			final Boolean ret = (Boolean) AccessController.doPrivileged(action);
			if (ret) {
				log.info("signature ok");
				return action.getSignedDataB64();
			}
			this.errors = action.getErrors();
		} catch (Exception ex) {
			this.errors = ex.getLocalizedMessage();
			log.error("signDataB64", ex);
		}
		return "";
	}
	
	public void verify(String signedData) {
		
	}
	
	public void downloadAndVerify(String location) {
		 
	}
	
	/**
	 * Wraps the DER encoding as PEM: header line, CRLF, base64 text, CRLF, footer, with no newline
	 * after the footer.
	 */
	public String getCertificate() {
		try {
			final byte[] certEncoded = currentCertificate.getValue().getX509Certificate().getEncoded();
			Base64EncodeAction encode = new Base64EncodeAction(certEncoded);
			String certBase64 = (String) AccessController.doPrivileged(encode);
			certBase64 = "-----BEGIN CERTIFICATE-----\r\n" + certBase64 + "\r\n";
			certBase64 = certBase64 + "-----END CERTIFICATE-----";
			return certBase64;
		} catch (Exception ex) {
			this.errors = ex.getLocalizedMessage();
			log.error("getCertificate", ex);
		}
		return "";
	}
	
	/**
	 * Reloads the store and scans by thumbprint like isValidCA(String), building the same PEM
	 * text. A miss or a failed retrieval returns "" without setting errors.
	 */
	public String getCertificate(String certificateThumbprint) {
		try { 
	       RetrieveCertificatesAction action = new RetrieveCertificatesAction(repos, 0);
	       final Boolean ret = (Boolean) AccessController.doPrivileged(action);
	       if (ret) {
		      log.info("retrieving certificates ok");
		      Map<String, CertificateDto> map = action.getMapOfCertificates();
		      if (map != null && !map.isEmpty()) {
			     Iterator<?> it = map.entrySet().iterator();
		            
		         while (it.hasNext()) {
			        Entry<String, CertificateDto> cert = (Entry<String, CertificateDto>) it.next();
			        if (cert.getKey().equals(certificateThumbprint)) {
			        	Base64EncodeAction encode = new Base64EncodeAction(cert.getValue().getX509Certificate()
			    				.getEncoded()); 
			    		String certBase64 = (String) AccessController.doPrivileged(encode);
			    		certBase64 = "-----BEGIN CERTIFICATE-----\r\n" + certBase64 + "\r\n";
			    		certBase64 = certBase64 + "-----END CERTIFICATE-----";
			    		return certBase64;
			        }
		         }
		      }	    
	       } 
		   return "";
		} catch (Exception ex) {
			this.errors = ex.getLocalizedMessage();
			log.error("getCertificate", ex);
	    }
		return "";
	}
    
	/**
	 * Reports only the most recent failure, so callers should read it right after a call returns
	 * "" or false.
	 */
	public String getErrors() {
		return this.errors;
	}
	
	
}
