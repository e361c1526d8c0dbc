/*
 * Holds key usage extension settings as nine boolean flags on top of the base extension fields.
 * Each flag has a boolean getter, a "TRUE"/"FALSE" string getter, and setters that take a boolean
 * or a string. All nine flags are registered as persisted keys. setKeyUsage fills the flags from a
 * boolean array, copy carries the base fields plus every flag, and set and get come from the base
 * class.
 */
package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;

public class X509CertificateExtensionKeyUsageDto extends X509CertificateExtensionDto {
	
	protected boolean digitalSignature;
	protected boolean nonRepudiation;
	protected boolean keyEncipherment;
	protected boolean dataEncipherment;
	protected boolean keyAgreement;
	protected boolean keyCertSign;
	protected boolean cRLSign;
	protected boolean encipherOnly;
	protected boolean decipherOnly;

	public X509CertificateExtensionKeyUsageDto() {
		// The String base constructor puts this empty text into valueInHex. The first five usages
		// default to true and the last four to false.
		super("");
		digitalSignature = true;
		nonRepudiation  = true;
		keyEncipherment  = true;
		dataEncipherment = true;
		keyAgreement = true;
		keyCertSign = false;
		cRLSign = false;
		encipherOnly = false;
		decipherOnly = false;
		
		// Clearing first leaves just the eleven keys below registered; value and valueInHex are
		// not among them.
		oVectorOfKeys.clear();
		oVectorOfKeys.put("EXTID", String.class);
		oVectorOfKeys.put("CRITICAL", boolean.class);
	
		// Each flag is registered under its upper-case name with type boolean.
		oVectorOfKeys.put("DIGITALSIGNATURE", boolean.class);
		oVectorOfKeys.put("NONREPUDIATION", boolean.class);
		oVectorOfKeys.put("KEYENCIPHERMENT", boolean.class);
		oVectorOfKeys.put("DATAENCIPHERMENT", boolean.class);
		oVectorOfKeys.put("KEYAGREEMENT", boolean.class);
		oVectorOfKeys.put("KEYCERTSIGN", boolean.class);
		oVectorOfKeys.put("CRLSIGN", boolean.class);
		oVectorOfKeys.put("ENCIPHERONLY", boolean.class);
		oVectorOfKeys.put("DECIPHERONLY", boolean.class);
	}
	
	public X509CertificateExtensionKeyUsageDto(X509CertificateExtensionDto x509CertificateExtensionDto) {
		// Only the base fields come from the argument, so the nine flags keep the constructor
		// defaults: the first five true, the last four false.
		this();
		super.copy(x509CertificateExtensionDto);
	}
	
	public boolean isCRLSign() {
		return cRLSign;
	}
	
	/**
	 * Like every string getter here, this returns upper-case "TRUE" or "FALSE", the text that the
	 * matching string setter reads back.
	 */
	public String getCRLSign() {
		if(cRLSign)
			return "TRUE"; 
		else
			return "FALSE";
			
	}
	
	public void setCRLSign(boolean cRLSign) {
		this.cRLSign = cRLSign;
	}
	
	public void setCRLSign(String flag) {
		// Any case of "true" sets the flag, any other text clears it, and a null flag throws
		// NullPointerException. Every string setter below behaves the same way.
		if(flag.equalsIgnoreCase("TRUE"))
			cRLSign = true;
		else
			cRLSign = false;
	}
	
	public boolean isDataEncipherment() {
		return dataEncipherment;
	}
	
	public String getDataEncipherment() {
		if(dataEncipherment)
			return "TRUE"; 
		else
			return "FALSE";
			
	}
	
	public void setDataEncipherment(boolean dataEncipherment) {
		this.dataEncipherment = dataEncipherment;
	}
	
	public void setDataEncipherment(String flag) {
		if(flag.equalsIgnoreCase("TRUE"))
			dataEncipherment = true;
		else
			dataEncipherment = false;
	}
	
	public boolean isDecipherOnly() {
		return decipherOnly;
	}
	
	public String getDecipherOnly() {
		if(decipherOnly)
			return "TRUE"; 
		else
			return "FALSE";
			
	}
	
	public void setDecipherOnly(boolean decipherOnly) {
		this.decipherOnly = decipherOnly;
	}
	
	public void setDecipherOnly(String flag) {
		if(flag.equalsIgnoreCase("TRUE"))
			decipherOnly = true;
		else
			decipherOnly = false;
	}

	public boolean isDigitalSignature() {
		return digitalSignature;
	}
	
	public String getDigitalSignature() {
		if(digitalSignature)
			return "TRUE"; 
		else
			return "FALSE";
			
	}
	
	public void setDigitalSignature(boolean digitalSignature) {
		this.digitalSignature = digitalSignature;
	}
	
	public void setDigitalSignature(String flag) {
		if(flag.equalsIgnoreCase("TRUE"))
			digitalSignature = true;
		else
			digitalSignature = false;
	}
	
	public boolean isEncipherOnly() {
		return encipherOnly;
	}
	
	public String getEncipherOnly() {
		if(encipherOnly)
			return "TRUE"; 
		else
			return "FALSE";
			
	}
	
	public void setEncipherOnly(boolean encipherOnly) {
		this.encipherOnly = encipherOnly;
	}
	
	public void setEncipherOnly(String flag) {
		if(flag.equalsIgnoreCase("TRUE"))
			encipherOnly = true;
		else
			encipherOnly = false;
	}
	
	public boolean isKeyAgreement() {
		return keyAgreement;
	}
	
	public String getKeyAgreement() {
		if(keyAgreement)
			return "TRUE"; 
		else
			return "FALSE";
			
	}
	
	public void setKeyAgreement(boolean keyAgreement) {
		this.keyAgreement = keyAgreement;
	}
	
	public void setKeyAgreement(String flag) {
		if(flag.equalsIgnoreCase("TRUE"))
			keyAgreement = true;
		else
			keyAgreement = false;
	}
	
	public boolean isKeyCertSign() {
		return keyCertSign;
	}
	
	public String getKeyCertSign() {
		if(keyCertSign)
			return "TRUE"; 
		else
			return "FALSE";
			
	}
	
	public void setKeyCertSign(boolean keyCertSign) {
		this.keyCertSign = keyCertSign;
	}
	
	public void setKeyCertSign(String flag) {
		if(flag.equalsIgnoreCase("TRUE"))
			keyCertSign = true;
		else
			keyCertSign = false;
	}
	
	public boolean isKeyEncipherment() {
		return keyEncipherment;
	}
	
	public String getKeyEncipherment() {
		if(keyEncipherment)
			return "TRUE"; 
		else
			return "FALSE";
			
	}
	
	public void setKeyEncipherment(boolean keyEncipherment) {
		this.keyEncipherment = keyEncipherment;
	}
	
	public void setKeyEncipherment(String flag) {
		if(flag.equalsIgnoreCase("TRUE"))
			keyEncipherment = true;
		else
			keyEncipherment = false;
	}
	
	public boolean isNonRepudiation() {
		return nonRepudiation;
	}
	
	public String getNonRepudiation() {
		if(nonRepudiation)
			return "TRUE"; 
		else
			return "FALSE";
			
	}
	
	public void setNonRepudiation(boolean nonRepudiation) {
		this.nonRepudiation = nonRepudiation;
	}
	
	public void setNonRepudiation(String flag) {
		if(flag.equalsIgnoreCase("TRUE"))
			nonRepudiation = true;
		else
			nonRepudiation = false;
	}
	
	public void copy(Object in_copy){
		super.copy(in_copy);
		// A wrong type fails at this cast, after super.copy has already overwritten the base
		// fields.
		digitalSignature = ((X509CertificateExtensionKeyUsageDto)in_copy).digitalSignature;
		nonRepudiation   = ((X509CertificateExtensionKeyUsageDto)in_copy).nonRepudiation;
		keyEncipherment  = ((X509CertificateExtensionKeyUsageDto)in_copy).keyEncipherment;
		dataEncipherment = ((X509CertificateExtensionKeyUsageDto)in_copy).dataEncipherment;
		keyAgreement = ((X509CertificateExtensionKeyUsageDto)in_copy).keyAgreement;
		keyCertSign = ((X509CertificateExtensionKeyUsageDto)in_copy).keyCertSign;
		cRLSign = ((X509CertificateExtensionKeyUsageDto)in_copy).cRLSign;
		encipherOnly = ((X509CertificateExtensionKeyUsageDto)in_copy).encipherOnly;
		decipherOnly = ((X509CertificateExtensionKeyUsageDto)in_copy).decipherOnly;
	}
	
	public void load(POMechanism oMech){
		oMech.load(this.getClass(), this);
	}
	
	public void save(POMechanism oMech){
		oMech.save(this.getClass(), this);
	}
	
	/**
	 * Index i sets one flag in X.509 KeyUsage bit order: 0 digitalSignature, 1 nonRepudiation, 2
	 * keyEncipherment, 3 dataEncipherment, 4 keyAgreement, 5 keyCertSign, 6 cRLSign, 7
	 * encipherOnly, 8 decipherOnly. A null array changes nothing, a shorter array leaves later
	 * flags as they were, and entries past index 8 are ignored. Example: {false, true} clears
	 * digitalSignature, sets nonRepudiation and leaves the other seven flags untouched.
	 */
	public void setKeyUsage(boolean[] keyUsage) {
		if(keyUsage != null && keyUsage.length > 0) {
			if(keyUsage[0])
				digitalSignature = true;
			else
				digitalSignature = false;
		}

		// Each block checks the length again, so a short array simply stops being read instead of
		// raising an index error.
		if(keyUsage != null && keyUsage.length > 1) {
			if(keyUsage[1])
				nonRepudiation = true;
			else
				nonRepudiation = false;
		}
		
		if(keyUsage != null && keyUsage.length > 2) {
			if(keyUsage[2])
				keyEncipherment = true;
			else
				keyEncipherment = false;
		}
		
		if(keyUsage != null && keyUsage.length > 3) {
			if(keyUsage[3])
				dataEncipherment = true;
			else
				dataEncipherment = false;
		}
		
		if(keyUsage != null && keyUsage.length > 4) {
			if(keyUsage[4])
				keyAgreement = true;
			else
				keyAgreement = false;
		}
		
		if(keyUsage != null && keyUsage.length > 5) {
			if(keyUsage[5])
				keyCertSign = true;
			else
				keyCertSign = false;
		}
		
		if(keyUsage != null && keyUsage.length > 6) {
			if(keyUsage[6])
				cRLSign = true;
			else
				cRLSign = false;
		}
		
		if(keyUsage != null && keyUsage.length > 7) {
			if(keyUsage[7])
				encipherOnly = true;
			else
				encipherOnly = false;
		}
		
		if(keyUsage != null && keyUsage.length > 8) {
			if(keyUsage[8])
				decipherOnly = true;
			else
				decipherOnly = false;
		}
		
	}
}
