/*
 * Base DTO for one certificate extension, holding an identifier, a criticality flag, raw value
 * bytes and their hex text, and persisted through the inherited PersistenceObject machinery.
 * Subclasses add fields specific to their extension and reuse copy, load, save, set and get. Those
 * methods pass the runtime class to POMechanism and move attributes through EncodedFormat.
 */
package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;
import com.cs.persistence.pobject.PersistenceObject;
import com.cs.util.encode.EncodedFormat;

public class X509CertificateExtensionDto extends PersistenceObject {
	
	protected String extId;
	protected boolean critical;
	protected byte[] value;
	protected String valueInHex;
	
	public X509CertificateExtensionDto() {
		super("X509CertificateExtension");
		extId = "";
		critical = false;
		value = null;
    	valueInHex = "";
	}
	
	/**
	 * Here critical keeps Java's default of false and value stays null.
	 */
	public X509CertificateExtensionDto(String valueInHex) {
		super("X509CertificateExtension");
		extId = "";
		this.valueInHex = valueInHex;
	}
	
	public String getValueInHex() {
		return valueInHex;
	}
	
	public void setValueInHex(String valueInHex) {
		this.valueInHex = valueInHex;
	}
	
	public boolean isCritical() {
		return critical;
	}
	
	/**
	 * Returns the upper-case text that setCritical(String) reads back.
	 */
	public String getCritical() {
		if(critical)
			return "TRUE"; 
		else
			return "FALSE";
			
	}
	
	public void setCritical(boolean critical) {
		this.critical = critical;
	}
	
	/**
	 * Any case of "true" sets the flag, and every other text, such as "yes", clears it; a null
	 * flag throws NullPointerException.
	 */
	public void setCritical(String flag) {
		if(flag.equalsIgnoreCase("TRUE"))
			critical = true;
		else
			critical = false;
	}
	
	public String getExtId() {
		return extId;
	}
	
	public void setExtId(String extId) {
		this.extId = extId;
	}
	
	public byte[] getValue() {
		return value;
	}
	
	public void setValue(byte[] value) {
		this.value = value;
	}
	
	public void set(EncodedFormat io_oEncoded,POMechanism oMech) {
		super.setDataToAttributes(io_oEncoded);
	}
	
	public void copy(Object in_copy) {
		extId    = ((X509CertificateExtensionDto)in_copy).extId;
		critical = ((X509CertificateExtensionDto)in_copy).critical;
		// The byte array is assigned rather than cloned, so both objects share the same array.
		value    = ((X509CertificateExtensionDto)in_copy).value;
		valueInHex = ((X509CertificateExtensionDto)in_copy).valueInHex;
    }
	
	public void load(POMechanism oMech) {
		oMech.load(this.getClass(), this);
	}
	
	public void save(POMechanism oMech) {
		oMech.save(this.getClass(), this);
	}

	public void get(EncodedFormat io_oEncoded,POMechanism oMech) {
		super.getDataFromAttributes(io_oEncoded);
	}
	
	public String toString(){
		return "value: " + valueInHex;
	}
	
}
