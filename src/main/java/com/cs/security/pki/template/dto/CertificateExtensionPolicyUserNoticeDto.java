/*
 * Holds a certificate policy user notice as a persistable object: a free text string plus a nested
 * notice reference object that travels with it. Decoding and encoding first hand the nested
 * reference to the persistence mechanism, when one is given, and then let the base class move this
 * object's attributes to or from the encoded form. Copying keeps the nested reference as a
 * separate instance owned by this object.
 */
package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;
import com.cs.persistence.pobject.PersistenceObject;
import com.cs.util.encode.EncodedFormat;

public class CertificateExtensionPolicyUserNoticeDto extends PersistenceObject {

	/**
	 * Created eagerly so set, get and copy can call into it without a null check; setting it to
	 * null through the setter would make those calls throw.
	 */
	protected CertificateExtensionPolicyNoticeReferenceDto noticeReference = new CertificateExtensionPolicyNoticeReferenceDto();
	protected String explicitText = "";
	
	public CertificateExtensionPolicyUserNoticeDto() {
		super("CertificateExtensionPolicyUserNotice");
	}
	
	public String getExplicitText() {
		return explicitText;
	}

	public void setExplicitText(String explicitText) {
		this.explicitText = explicitText;
	}

	public CertificateExtensionPolicyNoticeReferenceDto getNoticeReference() {
		return noticeReference;
	}

	public void setNoticeReference(CertificateExtensionPolicyNoticeReferenceDto noticeReference) {
		this.noticeReference = noticeReference;
	}

	/**
	 * 
	 * Set the object from his encoded form using the specified IO object.
	 * @param oMech
	 * 
	 */
	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
		// The nested reference is loaded only when a mechanism is supplied; with null, only this
		// object's own attributes are decoded.
		if ( oMech != null ) 
			noticeReference.load(oMech);
		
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
		if ( oMech != null ) 
			noticeReference.save(oMech);
		
		super.getDataFromAttributes(io_oEncoded);
	}
	
	@Override
	public void copy(Object in_copy) {
		// Both casts throw ClassCastException if the source is of another type.
		this.explicitText = ((CertificateExtensionPolicyUserNoticeDto)in_copy).explicitText;
		// Copies into the existing nested reference instead of adopting the source's instance, so
		// this object keeps its own nested object.
		this.noticeReference.copy(((CertificateExtensionPolicyUserNoticeDto)in_copy).noticeReference);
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
		// Only the explicit text is printed, e.g. text "abc" gives
		// "CertificateExtensionPolicyUserNotice:\nexplicitText: abc\n"; the notice reference is
		// left out.
		StringBuilder tmp = new StringBuilder();
		tmp.append("CertificateExtensionPolicyUserNotice:\n");
		tmp.append("explicitText: ");
		tmp.append(explicitText);
		tmp.append("\n");
		return tmp.toString();
	}
}
