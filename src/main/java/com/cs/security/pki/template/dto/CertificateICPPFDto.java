/*
 * Adds twelve holder fields, a birth date and eleven strings, to the ICP certificate data, plus
 * its own certificateICPPF label that starts with the same text as the inherited certificateICP.
 * The no-argument constructor registers a typed upper-case key for each of these thirteen fields
 * after the parent's keys. A second constructor builds an instance from any CertificateDto by
 * running that setup and then copy. Set and get only defer to the parent, and copy takes the extra
 * fields only from another CertificateICPPFDto.
 */
package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import java.util.Date;

public class CertificateICPPFDto extends CertificateICPDto {

	/**
	 * Stays null until set or copied, unlike the string fields, which start empty.
	 */
	protected Date dataDeNascimento = null;
	protected String cpf = "";
	protected String pispasep = "";
	protected String rg = "";
	protected String rgOrgaoExpedidor = "";
	protected String rgUF = "";
	/**
	 * The five titulo fields are registered and copied together, each under its upper-case name.
	 */
	protected String tituloNumero = "";
	protected String tituloZona = "";
	protected String tituloSecao = "";
	protected String tituloMunicipio = "";
	protected String tituloUf = "";
	protected String cei = "";
	
	/**
	 * A label separate from the inherited certificateICP; both start with the same text but are
	 * set, registered and copied independently.
	 */
	protected String certificateICPPF = "ICP-Brasil";

	public String getCei() {
		return cei;
	}

	public void setCei(String cei) {
		this.cei = cei;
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

	public String getTituloMunicipio() {
		return tituloMunicipio;
	}

	public void setTituloMunicipio(String tituloMunicipio) {
		this.tituloMunicipio = tituloMunicipio;
	}

	public String getTituloNumero() {
		return tituloNumero;
	}

	public void setTituloNumero(String tituloNumero) {
		this.tituloNumero = tituloNumero;
	}

	public String getTituloSecao() {
		return tituloSecao;
	}

	public void setTituloSecao(String tituloSecao) {
		this.tituloSecao = tituloSecao;
	}

	public String getTituloUf() {
		return tituloUf;
	}

	public void setTituloUf(String tituloUf) {
		this.tituloUf = tituloUf;
	}

	public String getTituloZona() {
		return tituloZona;
	}

	public void setTituloZona(String tituloZona) {
		this.tituloZona = tituloZona;
	}
	
	public String getCertificateICPPF() {
		return certificateICPPF;
	}

	public void setCertificateICPPF(String certificateICPPF) {
		this.certificateICPPF = certificateICPPF;
	}

	public CertificateICPPFDto() {
		super();
		oVectorOfKeys.put("DATADENASCIMENTO", java.util.Date.class);
		oVectorOfKeys.put("CPF", String.class);
		oVectorOfKeys.put("PISPASEP", String.class);
		oVectorOfKeys.put("RG", String.class);
		oVectorOfKeys.put("RGORGAOEXPEDIDOR", String.class);
		oVectorOfKeys.put("RGUF", String.class);
		oVectorOfKeys.put("TITULONUMERO", String.class);
		oVectorOfKeys.put("TITULOZONA", String.class);
		oVectorOfKeys.put("TITULOSECAO", String.class);
		oVectorOfKeys.put("TITULOMUNICIPIO", String.class);
		oVectorOfKeys.put("TITULOUF", String.class);
		oVectorOfKeys.put("CEI", String.class);
		oVectorOfKeys.put("CERTIFICATEICPPF", String.class);
	}
	
	/**
	 * this() registers every key before copy runs. From a CertificateDto that is not a
	 * CertificateICPPFDto, only what the parent copy takes over is filled, and the thirteen fields
	 * declared here keep their defaults.
	 */
	public CertificateICPPFDto(CertificateDto in_copy) {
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
		// Runs first so that the inherited fields, including certificateICP when the source is a
		// CertificateICPDto, are copied before the type test below.
		super.copy(in_copy);
		
		// Skipped for a source of another class, e.g. a CertificateICPPJDto: its cpf and rg values
		// are not carried over even though the fields share names, because each class declares its
		// own fields.
		if ( in_copy instanceof CertificateICPPFDto ) {
			// The Date instance is shared with the source, not duplicated.
			this.dataDeNascimento = ((CertificateICPPFDto)in_copy).dataDeNascimento;
			this.cpf = ((CertificateICPPFDto)in_copy).cpf;
			this.pispasep = ((CertificateICPPFDto)in_copy).pispasep;
			this.rg = ((CertificateICPPFDto)in_copy).rg;
			this.rgOrgaoExpedidor = ((CertificateICPPFDto)in_copy).rgOrgaoExpedidor;
			this.rgUF = ((CertificateICPPFDto)in_copy).rgUF;
			this.tituloNumero = ((CertificateICPPFDto)in_copy).tituloNumero;
			this.tituloZona = ((CertificateICPPFDto)in_copy).tituloZona;
			this.tituloSecao = ((CertificateICPPFDto)in_copy).tituloSecao;
			this.tituloMunicipio = ((CertificateICPPFDto)in_copy).tituloMunicipio;
			this.tituloUf = ((CertificateICPPFDto)in_copy).tituloUf;
			this.cei = ((CertificateICPPFDto)in_copy).cei;
			this.certificateICPPF = ((CertificateICPPFDto)in_copy).certificateICPPF;
		}
	 }
	
	/* (non-Javadoc)
	 * @see com.cs.persistence.pobject.POMechanismSupport#load(com.cs.persistence.pobject.POMechanism)
	 */
	@Override
	public void load(POMechanism oMech) {
		// getClass() yields the runtime class, so a subclass instance is handled under its own
		// class.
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
