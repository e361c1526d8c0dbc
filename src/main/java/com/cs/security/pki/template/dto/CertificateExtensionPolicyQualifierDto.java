/*
 * Persistable DTO for one policy qualifier, holding a qualifier type, a CPS URI string and a
 * nested user-notice DTO. The constructor registers the two strings under upper-case keys and the
 * nested DTO under "usernotice" with its class. When a mechanism is given, set loads and get saves
 * the user notice before the owner's attributes are moved.
 */
package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;
import com.cs.persistence.pobject.PersistenceObject;
import com.cs.util.encode.EncodedFormat;

public class CertificateExtensionPolicyQualifierDto extends PersistenceObject
{
	protected String qualifierType = "";
	protected String cpsuri = "";
	/**
	 * Built eagerly and written into by copy, so replacing it with null through setUsernotice
	 * makes set, get and copy fail with NullPointerException.
	 */
	protected CertificateExtensionPolicyUserNoticeDto usernotice = new CertificateExtensionPolicyUserNoticeDto();

	public CertificateExtensionPolicyQualifierDto() 
	{
		super("CertificateExtensionPolicyQualifier");
		oVectorOfKeys.put("QUALIFIERTYPE", String.class);
		oVectorOfKeys.put("CPSURI", String.class);
		oVectorOfKeys.put("usernotice", CertificateExtensionPolicyUserNoticeDto.class);			
	}

	public String getCpsuri() {
		return cpsuri;
	}

	public void setCpsuri(String cpsuri) {
		this.cpsuri = cpsuri;
	}

	public String getQualifierType() {
		return qualifierType;
	}

	public void setQualifierType(String qualifierType) {
		this.qualifierType = qualifierType;
	}

	public CertificateExtensionPolicyUserNoticeDto getUsernotice() {
		return usernotice;
	}

	public void setUsernotice(CertificateExtensionPolicyUserNoticeDto usernotice) {
		this.usernotice = usernotice;
	}

	public void set(EncodedFormat io_oEncoded, POMechanism oMech) 
	{
		// With a null mechanism the user notice is neither loaded nor saved; only this object's
		// encoded attributes are processed.
		if (oMech != null)
			this.usernotice.load(oMech);

		super.setDataToAttributes(io_oEncoded);
	}

	public void get(EncodedFormat io_oEncoded, POMechanism oMech) 
	{
		if (oMech != null)
			this.usernotice.save(oMech);

		super.getDataFromAttributes(io_oEncoded);
	}


	/**
	 * Strings are assigned directly, while the user notice goes through the notice's own copy and
	 * this object keeps its notice instance.
	 */
	public void copy(Object in_copy) 
	{
		this.qualifierType = ((CertificateExtensionPolicyQualifierDto) in_copy).qualifierType;
		this.cpsuri = ((CertificateExtensionPolicyQualifierDto) in_copy).cpsuri;
		this.usernotice.copy(((CertificateExtensionPolicyQualifierDto) in_copy).usernotice);
	}

	@Override
	public void load(POMechanism oMech) {
		oMech.load(this.getClass(), this);
	}
	
	@Override
	public void save(POMechanism oMech) {
		oMech.save(this.getClass(), this);
	}

	@Override
	public String toString() {
		// Only qualifierType and cpsuri are printed; the user notice does not appear.
		StringBuilder tmp = new StringBuilder();
		tmp.append("CertificateExtensionPolicyQualifier:\n");
		tmp.append("qualifierType: ");   tmp.append(this.qualifierType);	
		tmp.append(", cpsuri: ");   tmp.append(this.cpsuri);	
		tmp.append("\n");
		return tmp.toString();
	}
}
