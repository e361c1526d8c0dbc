/*
 * Adds nine holder fields, a birth date and eight strings, to the ICP certificate data. The
 * constructor runs the parent constructor, which registers the inherited keys, and then adds one
 * upper-case key per field with its type. Decoding, encoding, loading and saving add nothing of
 * their own: set and get defer to the parent, and load and save hand the runtime class and this
 * object to the mechanism. Copying runs the parent copy first and takes the extra fields only from
 * a source of this same class or a subclass of it.
 */
package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import java.util.Date;

public class CertificateICPEquipamentoDto extends CertificateICPDto {

	/**
	 * The only field here without a non-null default; it stays null until set or copied.
	 */
	protected Date dataDeNascimento = null;
	protected String cpf = "";
	protected String pispasep = "";
	protected String rg = "";
	protected String rgOrgaoExpedidor = "";
	protected String rgUF = "";
	protected String resp = "";
	protected String cnpj = "";
	protected String cei = "";
	
	public String getCei() {
		return cei;
	}

	public void setCei(String cei) {
		this.cei = cei;
	}

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public String getCpf() {
		return cpf;
	}

	public void setCpf(String cpf) {
		this.cpf = cpf;
	}

	public Date getDataDeNascimento() {
		return dataDeNascimento;
	}

	public void setDataDeNascimento(Date dataDeNascimento) {
		this.dataDeNascimento = dataDeNascimento;
	}

	public String getPispasep() {
		return pispasep;
	}

	public void setPispasep(String pispasep) {
		this.pispasep = pispasep;
	}

	public String getResp() {
		return resp;
	}

	public void setResp(String resp) {
		this.resp = resp;
	}

	public String getRg() {
		return rg;
	}

	public void setRg(String rg) {
		this.rg = rg;
	}

	public String getRgOrgaoExpedidor() {
		return rgOrgaoExpedidor;
	}

	public void setRgOrgaoExpedidor(String rgOrgaoExpedidor) {
		this.rgOrgaoExpedidor = rgOrgaoExpedidor;
	}

	public String getRgUF() {
		return rgUF;
	}

	public void setRgUF(String rgUF) {
		this.rgUF = rgUF;
	}

	public CertificateICPEquipamentoDto() {
		super();
		// Registered as java.util.Date, while every other key added in this constructor is a
		// String.
		oVectorOfKeys.put("DATADENASCIMENTO", java.util.Date.class);
		oVectorOfKeys.put("CPF", String.class);
		oVectorOfKeys.put("PISPASEP", String.class);
		oVectorOfKeys.put("RG", String.class);
		oVectorOfKeys.put("RGORGAOEXPEDIDOR", String.class);
		oVectorOfKeys.put("RGUF", String.class);
		oVectorOfKeys.put("RESP", String.class);
		oVectorOfKeys.put("CNPJ", String.class);
		oVectorOfKeys.put("CEI", String.class);
	}

	/**
	 * 
	 * Set the object from his encoded form using the specified IO object.
	 * @param oMech
	 * 
	 */
	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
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
		// The parent copy runs first, so the inherited fields, including certificateICP when the
		// source is a CertificateICPDto, are taken before the type test below.
		super.copy(in_copy);
		
		// A source that is not a CertificateICPEquipamentoDto fails this test, so the nine fields
		// here keep their current values and only the inherited part is copied.
		if ( in_copy instanceof CertificateICPEquipamentoDto ) {
			// The Date is shared by reference, so mutating it through either object changes both.
			this.dataDeNascimento = ((CertificateICPEquipamentoDto)in_copy).dataDeNascimento;
			this.cpf = ((CertificateICPEquipamentoDto)in_copy).cpf;
			this.pispasep = ((CertificateICPEquipamentoDto)in_copy).pispasep;
			this.rg = ((CertificateICPEquipamentoDto)in_copy).rg;
			this.rgOrgaoExpedidor = ((CertificateICPEquipamentoDto)in_copy).rgOrgaoExpedidor;
			this.rgUF = ((CertificateICPEquipamentoDto)in_copy).rgUF;
			this.resp = ((CertificateICPEquipamentoDto)in_copy).resp;
			this.cnpj = ((CertificateICPEquipamentoDto)in_copy).cnpj;
			this.cei = ((CertificateICPEquipamentoDto)in_copy).cei;
		}
	 }
	
	/* (non-Javadoc)
	 * @see com.cs.persistence.pobject.POMechanismSupport#load(com.cs.persistence.pobject.POMechanism)
	 */
	@Override
	public void load(POMechanism oMech) {
		// getClass() yields the runtime class, so a subclass instance is loaded under its own
		// class rather than this one.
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
