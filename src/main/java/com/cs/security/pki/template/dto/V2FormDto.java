/*
 * Groups an issuer general name and a base certificate ID under the tag "V2Form", each registered
 * as a key by its class and each non-null when built. When a mechanism is given, set loads
 * issuerName and then baseCertificateID through it. get saves them in the same order. Only after
 * that does the base class move this object's own attributes, and a null mechanism skips the
 * nested step. copy copies into the existing nested objects.
 */
package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;
import com.cs.persistence.pobject.PersistenceObject;
import com.cs.util.encode.EncodedFormat;

public class V2FormDto extends PersistenceObject
{
	protected CertificateExtensionGeneralNameDto issuerName = new CertificateExtensionGeneralNameDto();
	protected IssuerAndSerialNumberDto baseCertificateID = new IssuerAndSerialNumberDto();

	public V2FormDto()
	{
		setTagName("V2Form");
		this.oVectorOfKeys.put("ISSUERNAME", CertificateExtensionGeneralNameDto.class);
		this.oVectorOfKeys.put("BASECERTIFICATEID", IssuerAndSerialNumberDto.class);
	}

	public CertificateExtensionGeneralNameDto getIssuerName()
	{
		return this.issuerName;
	}

	public void setIssuerName(CertificateExtensionGeneralNameDto issuerName)
	{
		this.issuerName = issuerName;
	}

	public IssuerAndSerialNumberDto getBaseCertificateID()
	{
		return this.baseCertificateID;
	}

	public void setBaseCertificateID(IssuerAndSerialNumberDto baseCertificateID)
	{
		this.baseCertificateID = baseCertificateID;
	}

	public void set(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		if (oMech != null)
		{
			this.issuerName.load(oMech);
			this.baseCertificateID.load(oMech);
		}
		super.setDataToAttributes(io_oEncoded);
	}

	public void get(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		if (oMech != null)
		{
			this.issuerName.save(oMech);
			this.baseCertificateID.save(oMech);
		}
		super.getDataFromAttributes(io_oEncoded);
	}

	public void copy(Object in_copy)
	{
		// Each nested object copies from its counterpart, so this form keeps its own instances
		// rather than sharing the source's.
		this.issuerName.copy(((V2FormDto) in_copy).issuerName);
		this.baseCertificateID.copy(((V2FormDto) in_copy).baseCertificateID);
	}

	public void load(POMechanism oMech)
	{
		oMech.load(getClass(), this);
	}

	public void save(POMechanism oMech)
	{
		oMech.save(getClass(), this);
	}
	public String toString()
	{
		StringBuffer tmp = new StringBuffer();
		tmp.append("V2Form:\n");
		// The setters accept any reference, so a part set to null is left out of the text by these
		// checks instead of being printed.
		if(this.issuerName != null)
		{
			tmp.append("IssuerName: [");
			tmp.append(this.issuerName.toString());
			tmp.append("]\n");
		}
		if(this.baseCertificateID != null)
		{
			tmp.append("baseCertificateID: [");
			tmp.append(this.baseCertificateID.toString());
			tmp.append("]\n");
		}
		
		return tmp.toString();
	}
}
