/*
 * Holds the nine key-usage flags of a certificate extension template on top of the base
 * X509CertificateExtensionDto fields. Each flag can be read and written as a boolean or as the
 * strings "TRUE"/"FALSE". The constructor fixes the key names registered in oVectorOfKeys,
 * setKeyUsage fills flags from a positional array, and copy duplicates every flag after the base
 * fields. No flag depends on another.
 */
package com.cs.security.pki.template.dto;

public class CertificateExtensionKeyUsageDto extends X509CertificateExtensionDto {
	/**
	 * The first five usages start enabled and the last four (keyCertSign, cRLSign, encipherOnly,
	 * decipherOnly) start disabled, so a fresh object reports five usages before any setter runs.
	 */
	protected boolean digitalSignature = true;
	protected boolean nonRepudiation = true;
	protected boolean keyEncipherment = true;
	protected boolean dataEncipherment = true;
	protected boolean keyAgreement = true;
	protected boolean keyCertSign = false;
	protected boolean cRLSign = false;
	protected boolean encipherOnly = false;
	protected boolean decipherOnly = false;

	public CertificateExtensionKeyUsageDto() {
		// Clearing first leaves exactly the eleven names below in the key set, whatever was there
		// before; EXTID and CRITICAL are put back so they stay registered after the clear.
		oVectorOfKeys.clear();
		oVectorOfKeys.put("EXTID", String.class);
		oVectorOfKeys.put("CRITICAL", boolean.class);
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
	
	public CertificateExtensionKeyUsageDto(X509CertificateExtensionDto x509CertificateExtensionDto) {
		this();
		// this() has already set up the key set. The base copy is called directly because this
		// class's copy casts its argument to CertificateExtensionKeyUsageDto and would throw
		// ClassCastException on a plain X509CertificateExtensionDto. This constructor does not
		// assign the nine flags.
		super.copy(x509CertificateExtensionDto);
	}

	public boolean isCRLSign() {
		return cRLSign;
	}

	/**
	 * The string getters answer in upper case, which the matching string setters accept back, so a
	 * get/set round trip keeps the value.
	 */
	public String getCRLSign() {
		if (cRLSign) {
			return "TRUE";
		} else
			return "FALSE";
	}

	public void setCRLSign(boolean cRLSign) {
		this.cRLSign = cRLSign;
	}

	/**
	 * Matching is case-insensitive: "true" or "True" enables the flag, while any other text such
	 * as "yes" or "1" disables it. A null flag throws NullPointerException. Every string setter
	 * below follows this rule.
	 */
	public void setCRLSign(String flag) {
		if (flag.equalsIgnoreCase("TRUE"))
			cRLSign = true;
		else
			cRLSign = false;
	}

	public boolean isDataEncipherment() {
		return dataEncipherment;
	}

	public String getDataEncipherment() {
		if (dataEncipherment) {
			return "TRUE";
		} else
			return "FALSE";
	}

	public void setDataEncipherment(boolean dataEncipherment) {
		this.dataEncipherment = dataEncipherment;
	}

	public void setDataEncipherment(String flag) {
		if (flag.equalsIgnoreCase("TRUE"))
			dataEncipherment = true;
		else
			dataEncipherment = false;
	}

	public boolean isDecipherOnly() {
		return decipherOnly;
	}

	public String getDecipherOnly() {
		if (decipherOnly) {
			return "TRUE";
		} else
			return "FALSE";
	}

	public void setDecipherOnly(boolean decipherOnly) {
		this.decipherOnly = decipherOnly;
	}

	public void setDecipherOnly(String flag) {
		if (flag.equalsIgnoreCase("TRUE"))
			decipherOnly = true;
		else
			decipherOnly = false;
	}

	public boolean isDigitalSignature() {
		return digitalSignature;
	}

	public String getDigitalSignature() {
		if (digitalSignature) {
			return "TRUE";
		} else
			return "FALSE";
	}

	public void setDigitalSignature(boolean digitalSignature) {
		this.digitalSignature = digitalSignature;
	}

	public void setDigitalSignature(String flag) {
		if (flag.equalsIgnoreCase("TRUE"))
			digitalSignature = true;
		else
			digitalSignature = false;
	}

	public boolean isEncipherOnly() {
		return encipherOnly;
	}

	public String getEncipherOnly() {
		if (encipherOnly) {
			return "TRUE";
		} else
			return "FALSE";
	}

	public void setEncipherOnly(boolean encipherOnly) {
		this.encipherOnly = encipherOnly;
	}

	public void setEncipherOnly(String flag) {
		if (flag.equalsIgnoreCase("TRUE"))
			encipherOnly = true;
		else
			encipherOnly = false;
	}

	public boolean isKeyAgreement() {
		return keyAgreement;
	}

	public String getKeyAgreement() {
		if (keyAgreement) {
			return "TRUE";
		} else
			return "FALSE";
	}

	public void setKeyAgreement(boolean keyAgreement) {
		this.keyAgreement = keyAgreement;
	}

	public void setKeyAgreement(String flag) {
		if (flag.equalsIgnoreCase("TRUE"))
			keyAgreement = true;
		else
			keyAgreement = false;
	}

	public boolean isKeyCertSign() {
		return keyCertSign;
	}

	public String getKeyCertSign() {
		if (keyCertSign) {
			return "TRUE";
		} else
			return "FALSE";
	}

	public void setKeyCertSign(boolean keyCertSign) {
		this.keyCertSign = keyCertSign;
	}

	public void setKeyCertSign(String flag) {
		if (flag.equalsIgnoreCase("TRUE"))
			keyCertSign = true;
		else
			keyCertSign = false;
	}

	public boolean isKeyEncipherment() {
		return keyEncipherment;
	}

	public String getKeyEncipherment() {
		if (keyEncipherment) {
			return "TRUE";
		} else
			return "FALSE";
	}

	public void setKeyEncipherment(boolean keyEncipherment) {
		this.keyEncipherment = keyEncipherment;
	}

	public void setKeyEncipherment(String flag) {
		if (flag.equalsIgnoreCase("TRUE"))
			keyEncipherment = true;
		else
			keyEncipherment = false;
	}

	public boolean isNonRepudiation() {
		return nonRepudiation;
	}

	public String getNonRepudiation() {
		if (nonRepudiation) {
			return "TRUE";
		} else
			return "FALSE";
	}

	public void setNonRepudiation(boolean nonRepudiation) {
		this.nonRepudiation = nonRepudiation;
	}

	public void setNonRepudiation(String flag) {
		if (flag.equalsIgnoreCase("TRUE"))
			nonRepudiation = true;
		else
			nonRepudiation = false;
	}


	/**
	 * Base fields are copied through super.copy first, then the nine flags. in_copy must be a
	 * CertificateExtensionKeyUsageDto; otherwise the first cast throws ClassCastException after
	 * the base fields are already overwritten.
	 */
	public void copy(Object in_copy) {
		super.copy(in_copy);
		digitalSignature = ((CertificateExtensionKeyUsageDto) in_copy).digitalSignature;
		nonRepudiation = ((CertificateExtensionKeyUsageDto) in_copy).nonRepudiation;
		keyEncipherment = ((CertificateExtensionKeyUsageDto) in_copy).keyEncipherment;
		dataEncipherment = ((CertificateExtensionKeyUsageDto) in_copy).dataEncipherment;
		keyAgreement = ((CertificateExtensionKeyUsageDto) in_copy).keyAgreement;
		keyCertSign = ((CertificateExtensionKeyUsageDto) in_copy).keyCertSign;
		cRLSign = ((CertificateExtensionKeyUsageDto) in_copy).cRLSign;
		encipherOnly = ((CertificateExtensionKeyUsageDto) in_copy).encipherOnly;
		decipherOnly = ((CertificateExtensionKeyUsageDto) in_copy).decipherOnly;
	}

	/**
	 * Positions 0 to 8 map in order to digitalSignature, nonRepudiation, keyEncipherment,
	 * dataEncipherment, keyAgreement, keyCertSign, cRLSign, encipherOnly and decipherOnly. Entries
	 * only switch flags on: a false entry, a missing index or a null array leaves the current
	 * value. Example: on a new object, {false, false, true, false, false, true} keeps
	 * digitalSignature true from its default and turns keyCertSign on, giving six usages.
	 */
	public void setKeyUsage(boolean [] keyUsage) {
		if (keyUsage != null && keyUsage.length > 0 && keyUsage[0]) this.digitalSignature = true;
		if (keyUsage != null && keyUsage.length > 1 && keyUsage[1]) this.nonRepudiation = true;
		if (keyUsage != null && keyUsage.length > 2 && keyUsage[2]) this.keyEncipherment = true;
		if (keyUsage != null && keyUsage.length > 3 && keyUsage[3]) this.dataEncipherment = true;
		if (keyUsage != null && keyUsage.length > 4 && keyUsage[4]) this.keyAgreement = true;
		if (keyUsage != null && keyUsage.length > 5 && keyUsage[5]) this.keyCertSign = true;
		if (keyUsage != null && keyUsage.length > 6 && keyUsage[6]) this.cRLSign = true;
		if (keyUsage != null && keyUsage.length > 7 && keyUsage[7]) this.encipherOnly = true;
		if (keyUsage != null && keyUsage.length > 8 && keyUsage[8]) this.decipherOnly = true;
	}
}
