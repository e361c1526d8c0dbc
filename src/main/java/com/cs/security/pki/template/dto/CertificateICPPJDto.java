/*
 * Adds nine holder fields, with the same names and types as in CertificateICPEquipamentoDto, plus
 * its own certificateICPPJ label, to the ICP certificate data. Keys for these ten fields are
 * registered after the parent's keys in the no-argument constructor, and a second constructor
 * builds an instance from any CertificateDto by running that setup and then copy. Set and get add
 * no behaviour of their own and defer to the parent, while load and save pass the runtime class to
 * the mechanism. Copy takes the extra fields only from another CertificateICPPJDto, because
 * identically named fields in sibling classes are separate declarations.
 */
package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import java.util.Date;

public class CertificateICPPJDto extends CertificateICPDto {

	protected Date dataDeNascimento = null;
	protected String cpf = "";
	protected String pispasep = "";
	protected String rg = "";
	protected String rgOrgaoExpedidor = "";
	protected String rgUF = "";
	/**
	 * resp and cnpj also appear in the Equipamento variant but not in the PF variant, which has
	 * titulo fields instead.
	 */
	protected String resp = "";
	protected String cnpj = "";
	protected String cei = "";
	
	/**
	 * Independent of the inherited certificateICP even though both start with the same text.
	 */
	protected String certificateICPPJ = "ICP-Brasil";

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

	public String getCertificateICPPJ() {
		return certificateICPPJ;
	}

	public void setCertificateICPPJ(String certificateICPPJ) {
		this.certificateICPPJ = certificateICPPJ;
	}

	public CertificateICPPJDto() {
		super();
		oVectorOfKeys.put("DATADENASCIMENTO", java.util.Date.class);
		oVectorOfKeys.put("CPF", String.class);
		oVectorOfKeys.put("PISPASEP", String.class);
		oVectorOfKeys.put("RG", String.class);
		oVectorOfKeys.put("RGORGAOEXPEDIDOR", String.class);
		oVectorOfKeys.put("RGUF", String.class);
		oVectorOfKeys.put("RESP", String.class);
		oVectorOfKeys.put("CNPJ", String.class);
		oVectorOfKeys.put("CEI", String.class);
		// Ten keys are added in total, one for each field declared in this class.
		oVectorOfKeys.put("CERTIFICATEICPPJ", String.class);
	}
	
	/**
	 * this() must run first so every key is registered. copy then fills whatever the source type
	 * allows, and this class's ten fields stay at their defaults for a source that is not a
	 * CertificateICPPJDto.
	 */
	public CertificateICPPJDto(CertificateDto in_copy) {
		this();
		
		copy(in_copy);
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
		// The parent chain copies the inherited fields first, independent of the type test below.
		super.copy(in_copy);
		
		// A CertificateICPEquipamentoDto source fails this test despite having the same nine field
		// names, so none of its values are carried over.
		if ( in_copy instanceof CertificateICPPJDto ) {
			// The birth date object is shared with the source, not duplicated.
			this.dataDeNascimento = ((CertificateICPPJDto)in_copy).dataDeNascimento;
			this.cpf = ((CertificateICPPJDto)in_copy).cpf;
			this.pispasep = ((CertificateICPPJDto)in_copy).pispasep;
			this.rg = ((CertificateICPPJDto)in_copy).rg;
			this.rgOrgaoExpedidor = ((CertificateICPPJDto)in_copy).rgOrgaoExpedidor;
			this.rgUF = ((CertificateICPPJDto)in_copy).rgUF;
			this.resp = ((CertificateICPPJDto)in_copy).resp;
			this.cnpj = ((CertificateICPPJDto)in_copy).cnpj;
			this.cei = ((CertificateICPPJDto)in_copy).cei;
			this.certificateICPPJ = ((CertificateICPPJDto)in_copy).certificateICPPJ;
		}
	 }
	
	/* (non-Javadoc)
	 * @see com.cs.persistence.pobject.POMechanismSupport#load(com.cs.persistence.pobject.POMechanism)
	 */
	@Override
	public void load(POMechanism oMech) {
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
