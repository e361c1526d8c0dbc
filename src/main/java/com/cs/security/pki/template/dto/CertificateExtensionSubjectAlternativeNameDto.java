/*
 * Represents one subject alternative name entry as a persistable object, holding a key string, a
 * value string and a nested general name object. The constructor registers the three attribute
 * names KEY, VALUE and GENERALNAME with their types in the inherited key map. Decoding and
 * encoding first pass the nested general name to the persistence mechanism when one is given, then
 * let the base class handle this object's own attributes.
 */
package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;
import com.cs.persistence.pobject.PersistenceObject;
import com.cs.util.encode.EncodedFormat;

public class CertificateExtensionSubjectAlternativeNameDto extends PersistenceObject {

	protected String key = "";
	protected String value = "";
	protected CertificateExtensionGeneralNameDto generalName = new CertificateExtensionGeneralNameDto();
	
	public CertificateExtensionSubjectAlternativeNameDto() {
		super("CertificateExtensionSubjectAlternativeName");
		oVectorOfKeys.put("KEY", String.class);
		oVectorOfKeys.put("VALUE", String.class);
		oVectorOfKeys.put("GENERALNAME", CertificateExtensionGeneralNameDto.class);
}

	/**
	 * Calls the no-argument constructor first so the keys are registered before key and value are
	 * assigned; the general name keeps its fresh default instance.
	 */
	public CertificateExtensionSubjectAlternativeNameDto(String key, String value) {
		this();
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public CertificateExtensionGeneralNameDto getGeneralName() {
		return generalName;
	}

	public void setGeneralName(CertificateExtensionGeneralNameDto generalName) {
		this.generalName = generalName;
	}

	/**
	 * 
	 * Set the object from his encoded form using the specified IO object.
	 * @param oMech
	 * 
	 */
	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
		// Without a mechanism the nested general name is skipped and only the encoded attributes
		// are applied to this object.
		if ( oMech != null ) 
			generalName.load(oMech);
		
		super.setDataToAttributes(io_oEncoded);
	}

	
	/**
	 * 
	 * Encode this object to the specified IO object.
	 * @param oMech
	 * 
	 */
	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
		// The nested general name is saved before this object's attributes are written, and only
		// if a mechanism was passed.
		if ( oMech != null ) 
			generalName.save(oMech);
		
		super.getDataFromAttributes(io_oEncoded);
	}
	
	@Override
	public void copy(Object in_copy) {
		this.key = ((CertificateExtensionSubjectAlternativeNameDto)in_copy).key;
		this.value = ((CertificateExtensionSubjectAlternativeNameDto)in_copy).value;
		// The general name is copied into this object's own instance, while the key and value
		// strings are shared, which has no side effect because strings are immutable.
		this.generalName.copy(((CertificateExtensionSubjectAlternativeNameDto)in_copy).generalName);
	}
	
    /* (non-Javadoc)
     * @see com.cs.persistence.pobject.PersistenceObject#load(com.cs.persistence.pobject.POMechanism)
     */
    @Override
	public void load(POMechanism oMech) {
    	oMech.load(getClass(), this);
    }

    /* (non-Javadoc)
     * @see com.cs.persistence.pobject.PersistenceObject#save(com.cs.persistence.pobject.POMechanism)
     */
    @Override
	public void save(POMechanism oMech) {
    	oMech.save(getClass(), this);
    }

	@Override
	public String toString() {
		// Prints key and value only, e.g. key "k" and value "v" give
		// "CertificateExtensionSubjectAlternativeNameDto:\nkey: k, value: v\n"; the general name
		// is not shown.
		StringBuilder tmp = new StringBuilder();
		tmp.append("CertificateExtensionSubjectAlternativeNameDto:\n");
		tmp.append("key: ");
		tmp.append(key);
		tmp.append(", value: ");
		tmp.append(value);
		tmp.append("\n");
		return tmp.toString();
	}
}
