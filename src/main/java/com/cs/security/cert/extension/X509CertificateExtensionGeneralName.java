/*
 * Holds the name forms of an X.509 GeneralName as strings, plus an otherName object, and converts
 * them to and from the CSASN1GeneralName structure. Decoding works from an already parsed
 * structure or from DER bytes. It copies each choice whose contents are non-empty into its field
 * and leaves the other fields as they were. Encoding builds a fresh structure from each field that
 * is non-empty, so an empty string stands for an absent choice. The otherName form is handed to
 * X509CertificateExtensionOtherName, which does its own DER work on the raw value bytes.
 */
package com.cs.security.cert.extension;

import com.cs.asn1.CSASN1;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1IA5String;
import com.cs.asn1.CSASN1OctetString;
import com.cs.asn1.CSDER;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.asn1.pkix.CSASN1AnotherName;
import com.cs.asn1.pkix.CSASN1GeneralName;
import com.cs.util.io.Buffer;

public class X509CertificateExtensionGeneralName
{
	/**
	 * Null until set or decoded; encode leaves it out when it is null or when its OID is empty.
	 */
	protected X509CertificateExtensionOtherName otherName = null;
	/**
	 * The string fields start empty rather than null because encode calls length() on rfc822Name,
	 * dNSName, uniformResourceIdentifier, iPAddress and registeredID; setting any of these to null
	 * makes encode throw NullPointerException.
	 */
	protected String rfc822Name = "";
	protected String dNSName = "";
	protected String x400Address = "";
	protected String directoryName = "";
	protected String ediPartyName = "";
	protected String uniformResourceIdentifier = "";
	protected String iPAddress = "";
	protected String registeredID = "";

	public X509CertificateExtensionGeneralName()
	{
	}

	/**
	 * Copies fields from a structure that was already decoded elsewhere; no DER parsing happens
	 * here.
	 */
	public X509CertificateExtensionGeneralName(CSASN1GeneralName asn1GeneralName)
			throws CSEncodeRulesException, CSASN1Exception
	{
		this.decode(asn1GeneralName);
	}

	/**
	 * Parses DER bytes first; when der.decode returns false, every field keeps its default value.
	 */
	public X509CertificateExtensionGeneralName(Buffer encoded)
			throws CSEncodeRulesException, CSASN1Exception
	{
		this.decode(encoded);
	}

	public String getdNSName()
	{
		return dNSName;
	}

	public void setdNSName(String dNSName)
	{
		this.dNSName = dNSName;
	}

	public String getDirectoryName()
	{
		return directoryName;
	}

	public void setDirectoryName(String directoryName)
	{
		this.directoryName = directoryName;
	}

	public String getEdiPartyName()
	{
		return ediPartyName;
	}

	public void setEdiPartyName(String ediPartyName)
	{
		this.ediPartyName = ediPartyName;
	}

	public String getiPAddress()
	{
		return iPAddress;
	}

	public void setiPAddress(String iPAddress)
	{
		this.iPAddress = iPAddress;
	}

	public X509CertificateExtensionOtherName getOtherName()
	{
		return otherName;
	}

	public void setOtherName(X509CertificateExtensionOtherName otherName)
	{
		this.otherName = otherName;
	}

	public String getRegisteredID()
	{
		return registeredID;
	}

	public void setRegisteredID(String registeredID)
	{
		this.registeredID = registeredID;
	}

	public String getRfc822Name()
	{
		return rfc822Name;
	}

	public void setRfc822Name(String rfc822Name)
	{
		this.rfc822Name = rfc822Name;
	}

	public String getUniformResourceIdentifier()
	{
		return uniformResourceIdentifier;
	}

	public void setUniformResourceIdentifier(String uniformResourceIdentifier)
	{
		this.uniformResourceIdentifier = uniformResourceIdentifier;
	}

	public String getX400Address()
	{
		return x400Address;
	}

	public void setX400Address(String x400Address)
	{
		this.x400Address = x400Address;
	}

	/**
	 * Each choice is tested by the size of its contents, so an empty choice counts as absent.
	 * Choices are checked one after another, and any that are non-empty are all copied.
	 */
	public void decode(CSASN1GeneralName asn1GeneralName)
			throws CSEncodeRulesException, CSASN1Exception
	{
		if (asn1GeneralName.othername.getASN1Type().getContents().size() > 0)
		{
			// The raw value bytes of the otherName are DER-decoded again by
			// X509CertificateExtensionOtherName, which also reads its OID.
			otherName = new X509CertificateExtensionOtherName(
					asn1GeneralName.othername.getASN1Type().getValue());
		}

		if (asn1GeneralName.rfc822name.getASN1Type().getContents().size() > 0)
		{
			// The rfc822 text is read through a new IA5 string loaded with the raw value, while
			// dns and uri below reuse the nested typed element.
			CSASN1IA5String rfc822 = new CSASN1IA5String();
			rfc822
					.setValue(asn1GeneralName.rfc822name.getASN1Type()
							.getValue());
			rfc822Name = rfc822.getAsString();
		}

		if (asn1GeneralName.dnsname.getASN1Type().getContents().size() > 0)
		{
			CSASN1IA5String dns = asn1GeneralName.dnsname
					.getASN1Type().getASN1Type();
			dns.setValue(asn1GeneralName.dnsname.getASN1Type().getValue());
			dNSName = dns.getAsString();
		}

		if (asn1GeneralName.directoryname.getASN1Type().getContents().size() > 0)
		{

		}

		if (asn1GeneralName.uniformresourceidentifier.getASN1Type()
				.getContents().size() > 0)
		{
			CSASN1IA5String uri = asn1GeneralName.uniformresourceidentifier
					.getASN1Type().getASN1Type();
			uri.setValue(asn1GeneralName.uniformresourceidentifier.getASN1Type()
					.getValue());
			uniformResourceIdentifier = uri.getAsString();
		}

		if (asn1GeneralName.ipaddress.getASN1Type().getContents().size() > 0)
		{
			// iPAddress holds whatever getAsString gives for the octet string; encode feeds it
			// back through setFromString, so both calls must agree on the text form.
			CSASN1OctetString ip = asn1GeneralName.ipaddress
					.getASN1Type().getASN1Type();
			ip.setValue(asn1GeneralName.ipaddress.getASN1Type().getValue());
			iPAddress = ip.getAsString();
		}

		if (asn1GeneralName.registeredid.getASN1Type().getContents().size() > 0)
		{
			registeredID = asn1GeneralName.registeredid.getASN1Type()
					.getASN1Type().decToObjId();
			registeredID = asn1GeneralName.registeredid.getASN1Type()
					.getASN1Type().getValueAsString();
		}
	}

	/**
	 * Does the same field copying as decode(CSASN1GeneralName), but only after parsing the bytes
	 * into a new structure. That structure is returned even when parsing fails, and then no field
	 * changes. Any change to the copying rules has to be made in both methods.
	 */
	public CSASN1 decode(Buffer encoded)
			throws CSEncodeRulesException, CSASN1Exception
	{
		CSASN1GeneralName asn1GeneralName = new CSASN1GeneralName();
		CSDER der = new CSDER(asn1GeneralName);
		if (der.decode(encoded, encoded.size()))
		{
			if (asn1GeneralName.othername.getASN1Type().getContents().size() > 0)
			{
				otherName = new X509CertificateExtensionOtherName(
						asn1GeneralName.othername.getASN1Type().getValue());
			}

			if (asn1GeneralName.rfc822name.getASN1Type().getContents().size() > 0)
			{
				CSASN1IA5String rfc822 = new CSASN1IA5String();
				rfc822.setValue(asn1GeneralName.rfc822name.getASN1Type()
						.getValue());
				rfc822Name = rfc822.getAsString();
			}

			if (asn1GeneralName.dnsname.getASN1Type().getContents().size() > 0)
			{
				CSASN1IA5String dns = asn1GeneralName.dnsname
						.getASN1Type().getASN1Type();
				dns.setValue(asn1GeneralName.dnsname.getASN1Type().getValue());
				dNSName = dns.getAsString();
			}

			if (asn1GeneralName.uniformresourceidentifier.getASN1Type()
					.getContents().size() > 0)
			{
				CSASN1IA5String uri = asn1GeneralName.uniformresourceidentifier
						.getASN1Type().getASN1Type();
				uri.setValue(asn1GeneralName.uniformresourceidentifier
						.getASN1Type().getValue());
				uniformResourceIdentifier = uri.getAsString();
			}

			if (asn1GeneralName.ipaddress.getASN1Type().getContents().size() > 0)
			{
				CSASN1OctetString ip = asn1GeneralName.ipaddress
						.getASN1Type().getASN1Type();
				ip.setValue(asn1GeneralName.ipaddress.getASN1Type().getValue());
				iPAddress = ip.getAsString();
			}

			if (asn1GeneralName.registeredid.getASN1Type().getContents().size() > 0)
			{
				registeredID = asn1GeneralName.registeredid.getASN1Type()
						.getASN1Type().decToObjId();
				registeredID = asn1GeneralName.registeredid.getASN1Type()
						.getASN1Type().getValueAsString();
			}
		}
		return asn1GeneralName;
	}

	/**
	 * Starts from an empty structure, so only the fields set on this object are encoded. It
	 * returns the filled structure, not bytes, or null when DER encoding fails.
	 */
	public CSASN1 encode() throws CSEncodeRulesException, CSASN1Exception
	{
		CSASN1GeneralName asn1GeneralName = new CSASN1GeneralName();

		// An otherName whose OID is empty is left out, just like a null one.
		if (otherName != null && otherName.getOid().length() > 0)
		{
			asn1GeneralName.othername.getASN1Type().setASN1Type(
					(CSASN1AnotherName) otherName.encode());
		}

		if (rfc822Name.length() > 0)
		{
			asn1GeneralName.rfc822name.getASN1Type().getASN1Type()
					.setFromString(rfc822Name);
		}

		if (dNSName.length() > 0)
		{
			asn1GeneralName.dnsname.getASN1Type().getASN1Type()
					.setFromString(dNSName);
		}

		if (uniformResourceIdentifier.length() > 0)
		{
			asn1GeneralName.uniformresourceidentifier.getASN1Type()
					.getASN1Type().setFromString(uniformResourceIdentifier);
		}

		if (iPAddress.length() > 0)
		{
			asn1GeneralName.ipaddress.getASN1Type().getASN1Type()
					.setFromString(iPAddress);
		}

		if (registeredID.length() > 0)
		{
			// registeredID goes in through setValueAsString, the counterpart of the
			// getValueAsString that decode uses to read it.
			asn1GeneralName.registeredid.getASN1Type().getASN1Type()
					.setValueAsString(registeredID);
		}

		CSDER der = new CSDER(asn1GeneralName);
		// A null result is the only sign of a failed encoding; no exception is thrown for that
		// case.
		if (!der.encode())
			return null;
		der.getEncoded();
		return asn1GeneralName;
	}
}
