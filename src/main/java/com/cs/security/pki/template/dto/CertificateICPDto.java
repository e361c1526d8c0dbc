package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

public class CertificateICPDto extends CertificateDto {

	protected String certificateICP = "ICP-Brasil";
	
	/**
	 * super() runs first, so CERTIFICATEICP joins the key table after the CertificateDto
	 * constructor has finished.
	 */
	public CertificateICPDto() {
		super();
		oVectorOfKeys.put("CERTIFICATEICP", String.class);
	}

	public String getCertificateICP() {
		return certificateICP;
	}

	public void setCertificateICP(String certificateICP) {
		this.certificateICP = certificateICP;
	}

	/**
	 * 
	 * Set the object from his encoded form using the specified IO object.
	 * @param oMech
	 * 
	 */
	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
		// Pure delegation to CertificateDto; nothing is added here.
		super.set(io_oEncoded, oMech);
	}

	
	/**
	 * 
	 * Encode this object to the specified IO object.
	 * @param oMech
	 * 
	 */
	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
		super.get(io_oEncoded, oMech);
	}
	
	@Override
	public void copy(Object in_copy) {
		super.copy(in_copy);
		if (in_copy instanceof CertificateICPDto) {
			certificateICP = ((CertificateICPDto) in_copy).certificateICP;
		}
	}
	
	/* (non-Javadoc)
	 * @see com.cs.persistence.pobject.POMechanismSupport#load(com.cs.persistence.pobject.POMechanism)
	 */
	@Override
	public void load(POMechanism oMech) {
		// getClass() passes the runtime type, so a subclass instance is loaded and saved as that
		// subclass.
		oMech.load(getClass(), this);
	}
	
	/* (non-Javadoc)
	 * @see com.cs.persistence.pobject.POMechanismSupport#save(com.cs.persistence.pobject.POMechanism)
	 */
	@Override
	public void save(POMechanism oMech) {
		oMech.save(getClass(), this);
	}
}
