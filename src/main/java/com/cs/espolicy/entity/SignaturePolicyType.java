package com.cs.espolicy.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for SignaturePolicyType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="SignaturePolicyType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="SignPolicyDigestAlg" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="SignPolicyInfo" type="{http://com.cs/espolicy/entity/XMLPolicy}SignaturePolicyInfoType"/>
 *         &lt;element name="SignPolicyDigest" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SignaturePolicyType", propOrder = { "signPolicyDigestAlg", "signPolicyInfo", "signPolicyDigest" })
public class SignaturePolicyType
{
	// propOrder in XmlType, not the order of these fields, fixes the element order: digest
	// algorithm, then policy info, then digest. Editing propOrder changes the XML that is written.
	@XmlElement(name = "SignPolicyDigestAlg", required = true)
	protected String signPolicyDigestAlg;
	@XmlElement(name = "SignPolicyInfo", required = true)
	protected SignaturePolicyInfoType signPolicyInfo;
	// Both the algorithm and the digest are kept as plain strings. This class does not check that
	// the digest fits the algorithm or the policy info.
	@XmlElement(name = "SignPolicyDigest", required = true)
	protected String signPolicyDigest;

	/**
	 * Gets the value of the signPolicyDigestAlg property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSignPolicyDigestAlg()
	{
		return signPolicyDigestAlg;
	}

	/**
	 * Sets the value of the signPolicyDigestAlg property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setSignPolicyDigestAlg(String value)
	{
		// The setters store whatever they are given, null included. The required flags on the
		// fields are not enforced when a value is set.
		this.signPolicyDigestAlg = value;
	}

	/**
	 * Gets the value of the signPolicyInfo property.
	 * 
	 * @return possible object is {@link SignaturePolicyInfoType }
	 * 
	 */
	public SignaturePolicyInfoType getSignPolicyInfo()
	{
		return signPolicyInfo;
	}

	/**
	 * Sets the value of the signPolicyInfo property.
	 * 
	 * @param value
	 *            allowed object is {@link SignaturePolicyInfoType }
	 * 
	 */
	public void setSignPolicyInfo(SignaturePolicyInfoType value)
	{
		this.signPolicyInfo = value;
	}

	/**
	 * Gets the value of the signPolicyDigest property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSignPolicyDigest()
	{
		return signPolicyDigest;
	}

	/**
	 * Sets the value of the signPolicyDigest property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setSignPolicyDigest(String value)
	{
		this.signPolicyDigest = value;
	}
}
