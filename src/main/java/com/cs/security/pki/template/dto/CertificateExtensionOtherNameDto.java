/*
 * Persistable DTO pairing an other-name OID with an info string under the persistence name
 * "CertificateExtensionOtherName"; load and save hand the object and its runtime class to the
 * given POMechanism.
 */
package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;
import com.cs.persistence.pobject.PersistenceObject;
import com.cs.util.encode.EncodedFormat;

public class CertificateExtensionOtherNameDto extends PersistenceObject {
	protected String oid = "";
	protected String info = "";

	/**
	 * Unlike the policy information and qualifier DTOs, this constructor registers no
	 * oVectorOfKeys entries.
	 */
	public CertificateExtensionOtherNameDto() {
		super("CertificateExtensionOtherName");
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getOid() {
		return oid;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	/**
	 * The mechanism argument is unused; set passes the encoded form to setDataToAttributes, and
	 * get passes it to getDataFromAttributes.
	 */
	public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
		super.setDataToAttributes(io_oEncoded);
	}

	public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
		super.getDataFromAttributes(io_oEncoded);
	}

	/**
	 * in_copy must be a CertificateExtensionOtherNameDto or the cast throws ClassCastException.
	 */
	public void copy(Object in_copy) {
		this.oid = ((CertificateExtensionOtherNameDto) in_copy).oid;
		this.info = ((CertificateExtensionOtherNameDto) in_copy).info;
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
		StringBuilder tmp = new StringBuilder();
		tmp.append("CertificateExtensionOtherName:\n");
		tmp.append("oid: ");   tmp.append(this.oid);	
		tmp.append(", info: ");   tmp.append(this.info);	

		tmp.append("\n");
		return tmp.toString();
	}

}
