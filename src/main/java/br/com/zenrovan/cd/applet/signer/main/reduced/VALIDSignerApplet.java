package br.com.zenrovan.cd.applet.signer.main.reduced;

import br.com.zenrovan.cd.utils.sun.base64.Base64DecodeAction;
import br.com.zenrovan.cd.utils.sun.base64.Base64EncodeAction;

import java.awt.Dialog;
import java.awt.Frame;
import java.security.AccessController;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JApplet;
import javax.swing.JFrame;

/**
 * Classe "Applet" VALID para efetuar assinatura digital utilizando CADES e PKCS1.
 * 
 * Version Reduced Code
 */
public class VALIDSignerApplet extends JApplet {

	/**
	 * serialVersionUID - Serial Version
	 */
	private static final long serialVersionUID = -4665577201977433338L;
	
	//strings used by isValidCA and isSerproCAAndValidAR (compared with issuer CN and subject DN)
	private static final String CN_AC_VALID = "AC VALID";
	private static final String CN_AC_SERPRO = "SERPRO";
	private static final String OU_AC_SERPRO_AR_VALID = "AR VALID";

	

	/**
	 * Applet Parameters to control activation of windows dialogs.
	 */
	protected boolean activateDialog = false;
	
	protected String appDialogTitle = "VALID";

	protected String chooseCertificateTitle = "Sele\u00e7\u00e3o do Certificado Digital";
	protected String chooseCertificateSubTitle = "Selecione um Certificado Digital para realizar a assinatura digital";
	protected String chooseCertificateBkgImgFileName = "";
	
	protected String signTitle = "Assinatura Digital";
	protected String signSubTitle = "Aguarde, realizando a assinatura digital...";
	
	protected java.awt.Frame frame = null;
	
	//variables
	protected String repos = "Microsoft";
																//Default value.

	//certificates retrieved from the repository, keyed by thumbprint
	protected Map<String, CertificateDto> mapOfCertificates = new HashMap<String, CertificateDto>();
	
	//last eror messages generate from thus class...
	protected String errors = "";
	
	//control all operations
	protected Iterator<?> itOfMap = null;
	protected Map.Entry<String, CertificateDto> currentCertificate = null;
	
	
	@Override
	public void start() {
		System.out.println("VALIDSignerApplet iniciado");
		if (activateDialog){
			if (this.frame != null){
				this.frame.dispose();
			}
			this.frame = new JFrame();
			frame.setSize(this.getSize().width, this.getSize().height);
			frame.setTitle(this.appDialogTitle);
			frame.setVisible(false);
			
		}
	}
	
	@Override
	public void init() {
		
		String activateDialogParam = getParameter("activateDialog");
		if (activateDialogParam != null && activateDialogParam.length() > 0 && activateDialogParam.equalsIgnoreCase("TRUE")){
			this.activateDialog = true;
		}
		
		String appDialogTitleParam = getParameter("appDialogTitle");
		if (appDialogTitleParam != null && appDialogTitleParam.length() > 0){
			this.appDialogTitle = appDialogTitleParam;
		}
		
		String chooseCertificateTitleParam = getParameter("chooseCertificateTitle");
		if (chooseCertificateTitleParam != null && chooseCertificateTitleParam.length() > 0){
			this.chooseCertificateTitle = chooseCertificateTitleParam;
		}
		
		String chooseCertificateSubTitleParam = getParameter("chooseCertificateSubTitle");
		if (chooseCertificateSubTitleParam != null && chooseCertificateSubTitleParam.length() > 0){
			this.chooseCertificateSubTitle = chooseCertificateSubTitleParam;
		}
		
		
	}
	
	/**
	 * Method to select all certificates from selected certificates repository.
	 * @param repos - the certificate repository to be used.
	 * @param orderByExpirationDate - bool value to determine if certificates should be ordered by expiration dates.
	 * @param minDays - passed to the retrieval action to filter certificates by expiration date.
	 * @return true - if the operation succeeded | false - otherwise.
	 */
	public boolean selectCertificates(final String repos, boolean orderByExpirationDate, int minDays){
		
		try{
						
			//1 - retrieve certificates as a privileged action, with this applet security permission privileges
			RetrieveCertificatesAction action = new RetrieveCertificatesAction(repos, minDays);
	        Boolean ret = (Boolean) AccessController.doPrivileged(action);
	        if (!ret){
	        	return false;
	        }
	        this.repos = repos;
	        
	        //2 - sort by expiration date
	        System.out.println("retrieving certificates ok");
	        if (orderByExpirationDate){
	        	Map<String, CertificateDto> tempMap = action.getMapOfCertificates();
		        ValueComparator bvc =  new ValueComparator(tempMap);//TreeMap is a map sorted by its keys. 
		        Map<String,CertificateDto> sorted_map = new TreeMap<String,CertificateDto>(bvc); //To get a map sorted by its values, the values are copied into this TreeMap
		        sorted_map.putAll(tempMap);
		        this.mapOfCertificates = sorted_map;
	        }else{
	        	mapOfCertificates = action.getMapOfCertificates();
	        }
	        
	        itOfMap = mapOfCertificates.entrySet().iterator();
	        
	        //3 - allow user to select a certificate with window dialog box
			if (activateDialog && frame != null){
					Dialog chooseDialog = new ChooseCertificateDialog(this.frame, this.appDialogTitle, this.chooseCertificateTitle, this.chooseCertificateSubTitle, this.mapOfCertificates);
							
					currentCertificate = ((ChooseCertificateDialog)chooseDialog).getCertificate();
			}
			
            return true;
		}catch (Exception ex){
			ex.printStackTrace();
		}
		
		return false;
		
	}
	
	/**
	 * Method to select all certificates from the given certificate repository. 
	 * @param repos - the certificate repository to be used.
	 * @return true - if the operation succeeded | false - otherwise.
	 */
	public boolean selectCertificates(final String repos){
		return selectCertificates(repos, false, 0);
	}
	
	
	/**
	 * Method to return the number of certificates maped
	 * @return 0 - if you have not executed selectCertificated method | int > 0 - if the operation has been executed.
	 */
	public int getSizeOfCertificates(){
		return mapOfCertificates.size();
	}
	
	/**
 	 * Method to control de selection iterator movements. 
	 * @return hasnext value on iterator variable.
	 */
	public boolean hasNext(){
		boolean ret = itOfMap.hasNext();
		if (ret){
			currentCertificate = (Map.Entry)itOfMap.next();
		}
		return ret; 
	}
	
	/**
 	 * This methods will help to select the current certificate to be used for the next operations (currentCertificate)
 	 */
	public void setCurrentCertificate(String certificateThumbPrint){
		Iterator<?> findCertificate = mapOfCertificates.entrySet().iterator();
		while (findCertificate.hasNext()){
			Map.Entry<String, CertificateDto> certEntry = (Map.Entry)findCertificate.next();
			if (certEntry.getKey().equals(certificateThumbPrint)){
				currentCertificate = certEntry;
				break;
			}
		}
	}
	
	//getters and setters methods
	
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
 	* Method to get the current Thumbprint
 	*/
	public String getThumbprint(){
		return currentCertificate.getKey();
	}

	/**
	  * Method to get certificate Serial Number
 	 * @return certificate serial number
 	 */
	public String getSerialNumber(){
		return currentCertificate.getValue().getSerialNumber();
	}
	
	/**
	 * Method to get certificate subject CN
	 * @return certificate subject cn
	 */
	public String getSubjectCN(){
		return currentCertificate.getValue().getSubjectCn();
	}
	
	/**
	 * Method get certificate issuer CN
	 * @return certificate issuer cn
	 */
	public String getIssuerCN(){
		return currentCertificate.getValue().getIssuerCn();
	}
	
	/**
	 * Method to get certificate expiration date (formatted)
	 * @return certificate expiration date
	 */
	public String getNotAfter(){
		return currentCertificate.getValue().getNotAfterFormated();
	}
	
	/**
	 * Method to get certificate start validity date (formatted)
	 * @return certificate start validity date
	 */
	public String getNotBefore(){
		return currentCertificate.getValue().getNotBeforeFormated();
	}
	

	/**
	 * Method to detect if the current certificate was issued by AC VALID.
	 * @return true if the issuer CN contains AC VALID, false otherwise
	 */
	public boolean isValidCA(){
		
		String certIssuer = currentCertificate.getValue().getIssuerCn();

		if (certIssuer.toUpperCase().contains(CN_AC_VALID)){
			return true;
		}
		
		
		return false;
	}
	
	/**
 	* Method to detect if the certificate was issued by SERPRO through the AR VALID.
 	* @return true if the issuer CN contains SERPRO and the subject DN contains AR VALID, false otherwise
 	*/
	public boolean isSerproCAAndValidAR(){
		
		//test if is a Serpro certificate
		String certIssuer = currentCertificate.getValue().getIssuerCn();
		if (!(certIssuer.toUpperCase().contains(CN_AC_SERPRO))){
			return false;
		}
		
		//test if is a AR certificate
		String certSubject = currentCertificate.getValue().getSubjectDn();
		if (!(certSubject.toUpperCase().contains(OU_AC_SERPRO_AR_VALID))){
			return false;
		}
		
		return true;
	}
	
	
	/**
 	* Method to sign Data... -- CADES SIGN  - ATTACHED
	 * @param clearData - String - data to be signed
	 * @param certificateThumbprint - String - certificate thumbprint to be used to perform the signature
 	*/
	public String sign(String clearData, String certificateThumbprint){
		return sign(clearData, certificateThumbprint, null);
	}
	
	/**
	 * Method to sign Data... -- CADES SIGN  - ATTACHED
	 * @param clearDatainBytes = bytes to be signed
	 * @param certificateThumbprint - String - certificate thumbprint to be used to perform the signature
	 */
	public String sign(byte[] clearDatainBytes, String certificateThumbprint){
		return sign(clearDatainBytes, certificateThumbprint, null);
	}
	
	/**
 	* Method to sign Data... -- CADES SIGN - ATTACHED
	 * @param clearData - String - data to be signed
	 * @param certificateThumbprint - String - certificate thumbprint to be used to perform the signature
 	* @param messageDigestAlg - String - Algorithm to be used on the digital signature process.
 	*/
	public String sign(String clearData, String certificateThumbprint, String messageDigestAlg){
		try{
		
			DigitalSignFeedBackDialog dialog = null;
			if (activateDialog && frame != null){
				dialog = new DigitalSignFeedBackDialog(this.frame, this.appDialogTitle, this.signTitle, this.signSubTitle);
			}
			
			this.errors = "";
			DigitalSignAction action = new DigitalSignAction(clearData, certificateThumbprint, messageDigestAlg, repos, dialog);
	        Boolean ret = (Boolean) AccessController.doPrivileged(action);
	        if (ret){
	        	System.out.println("signature ok");
	        	return action.getSignedDataB64();
	        }else{
	        	this.errors = action.getErrors();
	        }
		}catch (Exception ex){
			this.errors = ex.getLocalizedMessage();
			ex.printStackTrace();
		}
        
		return "";
	}
	
	/**
	 * Method to PKCS1 Sign the Data.
	 * @param clearDatainBytes - Data to be signed in byte array format.
	 * @param certificateThumbprint - Certificate thumbprint to be used to peform the sign
	 * @param messageDigestAlg - MessageDigest to be used in the signature process
	 * @return generated signature data on success, or an empty string on failure (see getErrors)
	 */
	public String signPKCS1(byte[] clearDatainBytes, String certificateThumbprint, String messageDigestAlg){
		try{
		
			DigitalSignFeedBackDialog dialog = null;
			if (activateDialog && frame != null){
				dialog = new DigitalSignFeedBackDialog(this.frame, this.appDialogTitle, this.signTitle, this.signSubTitle);
			}
			
			this.errors = "";
			DigitalSignAction action = new DigitalSignAction(clearDatainBytes, certificateThumbprint, messageDigestAlg, repos, dialog, false);
	        Boolean ret = (Boolean) AccessController.doPrivileged(action);
	        if (ret){
	        	System.out.println("signature ok");
	        	return action.getSignedDataB64();
	        }else{
	        	this.errors = action.getErrors();
	        }
		}catch (Exception ex){
			this.errors = ex.getLocalizedMessage();
			ex.printStackTrace();
		}
        
		return "";
	}
	
	/**
	 * Method to sign Data... -- CADES SIGN  - ATTACHED
	 * @param clearDatainBytes = bytes to be signed
	 * @param certificateThumbprint - String - certificate thumbprint to be used to perform the signature
	 * @param messageDigestAlg - MessageDigest Algorithm Name to be used on signature generation.
	 */
	public String sign(byte[] clearDatainBytes, String certificateThumbprint, String messageDigestAlg){
		try{
		
			DigitalSignFeedBackDialog dialog = null;
			if (activateDialog && frame != null){
				dialog = new DigitalSignFeedBackDialog(this.frame, this.appDialogTitle, this.signTitle, this.signSubTitle);
			}
			
			this.errors = "";
			DigitalSignAction action = new DigitalSignAction(clearDatainBytes, certificateThumbprint, messageDigestAlg, repos, dialog);
	        Boolean ret = (Boolean) AccessController.doPrivileged(action);
	        if (ret){
	        	System.out.println("signature ok");
	        	return action.getSignedDataB64();
	        }else{
	        	this.errors = action.getErrors();
	        }
		}catch (Exception ex){
			this.errors = ex.getLocalizedMessage();
			ex.printStackTrace();
		}
        
		return "";
	}
	
	/**
	 * CADES SIGN - DETACHED from a hash. Not implemented in the reduced version.
	 * @param hashInHex - Hash of the data to be signed
	 */
	public void signDetached(String hashInHex){
	}
	
	
	/**
	 * Method to sign MD of Data... -- CADES SIGN  - DETACHED
	 * @param messageDigestInHex - message digest of the data to be signed, in hex
	 * @param certificateThumbprint - String - certificate thumbprint to be used to perform the signature
	 */
	public String signDetachedWithMessageDigest(String messageDigestInHex, String certificateThumbprint){
		return signDetachedWithMessageDigest(messageDigestInHex, certificateThumbprint, null);
	}
	
	public String signDetachedWithMessageDigest(String messageDigestInHex, String certificateThumbprint, String messageDigestAlg){
		try{
		
			this.errors = "";
			DigitalSignDetachedWithMDAction action = new DigitalSignDetachedWithMDAction(messageDigestInHex, certificateThumbprint, messageDigestAlg, repos);
	        Boolean ret = (Boolean) AccessController.doPrivileged(action);
	        if (ret){
	        	System.out.println("signature detached ok");
	        	return action.getSignedDataB64();
	        }else{
	        	this.errors = action.getErrors();
	        }
		}catch (Exception ex){
			this.errors = ex.getLocalizedMessage();
			ex.printStackTrace();
		}
        
		return "";
	}
	
	
	/**
 	* Method to sign B64 Data... -- CADES SIGN  - ATTACHED
	 * @param dataB64 - String - base 64 data to be decoded and signed
	 * @param certificateThumbprint - String - certificate thumbprint to be used to perform the signature
 	*/
	public String signDataB64(String dataB64, String certificateThumbprint){
		return signDataB64(dataB64, certificateThumbprint, null);
	}
	
	/**
 	* Method to sign Data... -- CADES SIGN  - ATTACHED
	 * @param dataB64 - String - base 64 data to be decoded and signed
	 * @param certificateThumbprint - String - certificate thumbprint to be used to perform the signature
 	* @param messageDigestAlg - String - Algorithm to be used on the digital signature process.
 	*/
	
	public String signDataB64(String dataB64, String certificateThumbprint, String messageDigestAlg){
		try{
		
			System.out.println("reduced signDataB64");
			
			//1 - try to decode base 64 string
			Base64DecodeAction decode = new Base64DecodeAction(dataB64);
			final byte[] datatoSign = (byte[]) AccessController.doPrivileged(decode);
			
			//2 - sign clear text data
			String signedData = sign(datatoSign, certificateThumbprint, messageDigestAlg);
			
			return signedData;
			
		}catch (Exception ex){
			this.errors = ex.getLocalizedMessage();
			ex.printStackTrace();
			return "";
		}
		
	}
	
	
	/**
 	* Method to get the digital certificate in a Base 64 format.
 	*/
	public String getCertificate(){
		
		try{
			//1 - get current certificate in bytes
			byte[] certEncoded = currentCertificate.getValue().getX509Certificate().getEncoded();
			
			//2 - encode the X509 Certificate bytes in Base64 format
			Base64EncodeAction encode = new Base64EncodeAction(certEncoded);
			String certBase64 = (String) AccessController.doPrivileged(encode);
			
			//3 - append certificate headers and footers
			certBase64 = "-----BEGIN CERTIFICATE-----\n" + certBase64 + "\n";
			certBase64 = certBase64 + "-----END CERTIFICATE-----";

			return certBase64;
			
		}catch (Exception ex){
			this.errors = ex.getLocalizedMessage();
			ex.printStackTrace();
			
			return "";
		}
	}
	
	/**
 	* Method to get base64 data and apply the basic PKCS1 signature.
 	*/
	public String signPkcs1Base64(String dataToSign, String certificateThumbprint, String signatureAlg){
		
		try{
		
			System.out.println("signPkcs1Base64");
			
			//1 - try to decode base 64 string
			Base64DecodeAction decode = new Base64DecodeAction(dataToSign);
			final byte[] datatoSign = (byte[]) AccessController.doPrivileged(decode);
						
			this.errors = "";
			DigitalSignAction action = new DigitalSignAction(datatoSign, certificateThumbprint, signatureAlg, repos, null, false);
			
	        Boolean ret = (Boolean) AccessController.doPrivileged(action);
	        if (ret){
	        	System.out.println("signature ok");
	        	return action.getSignedDataB64();
	        }else{
	        	this.errors = action.getErrors();
	        }
		}catch (Exception ex){
			this.errors = ex.getLocalizedMessage();
			ex.printStackTrace();
		}
        
		return "";
	}
	
	/**
	 * Method to get last error messages.
	 * @return empty string if none error oocur and the string with the message otherwise.
	 */
	public String getErrors(){
		return this.errors;
	}
	
	

	/**
 	* Verification of signed data. Not implemented in the reduced version.
 	*/
	
	public void verify(String signedData){
	}
	
	/**
 	* Download and verification of signed data. Not implemented in the reduced version.
 	*/
	public void downloadAndVerify(String location){
		
		
	}
	

}
