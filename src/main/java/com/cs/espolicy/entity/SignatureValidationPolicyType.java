package com.cs.espolicy.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.etsi.uri._01903.v1_3.AnyType;

/**
 * <p>
 * Java class for SignatureValidationPolicyType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="SignatureValidationPolicyType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="SigningPeriod" type="{http://com.cs/espolicy/entity/XMLPolicy}TimePeriodType"/>
 *         &lt;element name="CommonRules" type="{http://com.cs/espolicy/entity/XMLPolicy}CommonRulesType" minOccurs="0"/>
 *         &lt;element name="CommitmentRules" type="{http://com.cs/espolicy/entity/XMLPolicy}CommitmentRulesListType"/>
 *         &lt;element name="SignPolicyExtensions" type="{http://uri.etsi.org/01903/v1.3.2#}AnyType" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SignatureValidationPolicyType", propOrder = { "signingPeriod", "commonRules", "commitmentRules", "signPolicyExtensions" })
public class SignatureValidationPolicyType
{
	@XmlElement(name = "SigningPeriod", required = true)
	protected TimePeriodType signingPeriod;
	@XmlElement(name = "CommonRules")
	protected CommonRulesType commonRules;
	@XmlElement(name = "CommitmentRules", required = true)
	protected CommitmentRulesListType commitmentRules;
	@XmlElement(name = "SignPolicyExtensions")
	protected AnyType signPolicyExtensions;

	/**
	 * Gets the value of the signingPeriod property.
	 * 
	 * @return possible object is {@link TimePeriodType }
	 * 
	 */
	public TimePeriodType getSigningPeriod()
	{
		return signingPeriod;
	}

	/**
	 * Sets the value of the signingPeriod property.
	 * 
	 * @param value
	 *            allowed object is {@link TimePeriodType }
	 * 
	 */
	public void setSigningPeriod(TimePeriodType value)
	{
		this.signingPeriod = value;
	}

	/**
	 * Gets the value of the commonRules property.
	 * 
	 * @return possible object is {@link CommonRulesType }
	 * 
	 */
	public CommonRulesType getCommonRules()
	{
		return commonRules;
	}

	/**
	 * Sets the value of the commonRules property.
	 * 
	 * @param value
	 *            allowed object is {@link CommonRulesType }
	 * 
	 */
	public void setCommonRules(CommonRulesType value)
	{
		this.commonRules = value;
	}

	/**
	 * Gets the value of the commitmentRules property.
	 * 
	 * @return possible object is {@link CommitmentRulesListType }
	 * 
	 */
	public CommitmentRulesListType getCommitmentRules()
	{
		return commitmentRules;
	}

	/**
	 * Sets the value of the commitmentRules property.
	 * 
	 * @param value
	 *            allowed object is {@link CommitmentRulesListType }
	 * 
	 */
	public void setCommitmentRules(CommitmentRulesListType value)
	{
		this.commitmentRules = value;
	}

	/**
	 * Gets the value of the signPolicyExtensions property.
	 * 
	 * @return possible object is {@link AnyType }
	 * 
	 */
	public AnyType getSignPolicyExtensions()
	{
		return signPolicyExtensions;
	}

	/**
	 * Sets the value of the signPolicyExtensions property.
	 * 
	 * @param value
	 *            allowed object is {@link AnyType }
	 * 
	 */
	public void setSignPolicyExtensions(AnyType value)
	{
		this.signPolicyExtensions = value;
	}
}
