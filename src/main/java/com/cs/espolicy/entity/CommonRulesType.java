package com.cs.espolicy.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for CommonRulesType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CommonRulesType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="SignerAndVerifierRules" type="{http://com.cs/espolicy/entity/XMLPolicy}SignerAndVerifierRulesType" minOccurs="0"/>
 *         &lt;element name="SigningCertTrustCondition" type="{http://com.cs/espolicy/entity/XMLPolicy}SigningCertTrustConditionType" minOccurs="0"/>
 *         &lt;element name="TimeStampTrustCondition" type="{http://com.cs/espolicy/entity/XMLPolicy}TimeStampTrustConditionType" minOccurs="0"/>
 *         &lt;element name="RoleTrustCondition" type="{http://com.cs/espolicy/entity/XMLPolicy}RoleTrustConditionType" minOccurs="0"/>
 *         &lt;element name="AlgorithmConstraintSet" type="{http://com.cs/espolicy/entity/XMLPolicy}AlgorithmConstraintSetType" minOccurs="0"/>
 *         &lt;element name="SIgnPolExtensions" type="{http://com.cs/espolicy/entity/XMLPolicy}SignPolExtensionsListType" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CommonRulesType", propOrder = { "signerAndVerifierRules", "signingCertTrustCondition", "timeStampTrustCondition", "roleTrustCondition", "algorithmConstraintSet", "SIgnPolExtensions" })
public class CommonRulesType
{
	@XmlElement(name = "SignerAndVerifierRules")
	protected SignerAndVerifierRulesType signerAndVerifierRules;
	@XmlElement(name = "SigningCertTrustCondition")
	protected SigningCertTrustConditionType signingCertTrustCondition;
	@XmlElement(name = "TimeStampTrustCondition")
	protected TimeStampTrustConditionType timeStampTrustCondition;
	@XmlElement(name = "RoleTrustCondition")
	protected RoleTrustConditionType roleTrustCondition;
	@XmlElement(name = "AlgorithmConstraintSet")
	protected AlgorithmConstraintSetType algorithmConstraintSet;
	@XmlElement(name = "SIgnPolExtensions")
	protected SignPolExtensionsListType SIgnPolExtensions;

	/**
	 * Gets the value of the signerAndVerifierRules property.
	 * 
	 * @return possible object is {@link SignerAndVerifierRulesType }
	 * 
	 */
	public SignerAndVerifierRulesType getSignerAndVerifierRules()
	{
		return signerAndVerifierRules;
	}

	/**
	 * Sets the value of the signerAndVerifierRules property.
	 * 
	 * @param value
	 *            allowed object is {@link SignerAndVerifierRulesType }
	 * 
	 */
	public void setSignerAndVerifierRules(SignerAndVerifierRulesType value)
	{
		this.signerAndVerifierRules = value;
	}

	/**
	 * Gets the value of the signingCertTrustCondition property.
	 * 
	 * @return possible object is {@link SigningCertTrustConditionType }
	 * 
	 */
	public SigningCertTrustConditionType getSigningCertTrustCondition()
	{
		return signingCertTrustCondition;
	}

	/**
	 * Sets the value of the signingCertTrustCondition property.
	 * 
	 * @param value
	 *            allowed object is {@link SigningCertTrustConditionType }
	 * 
	 */
	public void setSigningCertTrustCondition(SigningCertTrustConditionType value)
	{
		this.signingCertTrustCondition = value;
	}

	/**
	 * Gets the value of the timeStampTrustCondition property.
	 * 
	 * @return possible object is {@link TimeStampTrustConditionType }
	 * 
	 */
	public TimeStampTrustConditionType getTimeStampTrustCondition()
	{
		return timeStampTrustCondition;
	}

	/**
	 * Sets the value of the timeStampTrustCondition property.
	 * 
	 * @param value
	 *            allowed object is {@link TimeStampTrustConditionType }
	 * 
	 */
	public void setTimeStampTrustCondition(TimeStampTrustConditionType value)
	{
		this.timeStampTrustCondition = value;
	}

	/**
	 * Gets the value of the roleTrustCondition property.
	 * 
	 * @return possible object is {@link RoleTrustConditionType }
	 * 
	 */
	public RoleTrustConditionType getRoleTrustCondition()
	{
		return roleTrustCondition;
	}

	/**
	 * Sets the value of the roleTrustCondition property.
	 * 
	 * @param value
	 *            allowed object is {@link RoleTrustConditionType }
	 * 
	 */
	public void setRoleTrustCondition(RoleTrustConditionType value)
	{
		this.roleTrustCondition = value;
	}

	/**
	 * Gets the value of the algorithmConstraintSet property.
	 * 
	 * @return possible object is {@link AlgorithmConstraintSetType }
	 * 
	 */
	public AlgorithmConstraintSetType getAlgorithmConstraintSet()
	{
		return algorithmConstraintSet;
	}

	/**
	 * Sets the value of the algorithmConstraintSet property.
	 * 
	 * @param value
	 *            allowed object is {@link AlgorithmConstraintSetType }
	 * 
	 */
	public void setAlgorithmConstraintSet(AlgorithmConstraintSetType value)
	{
		this.algorithmConstraintSet = value;
	}

	/**
	 * Gets the value of the SIgnPolExtensions property.
	 * 
	 * @return possible object is {@link SignPolExtensionsListType }
	 * 
	 */
	public SignPolExtensionsListType getSIgnPolExtensions()
	{
		return SIgnPolExtensions;
	}

	/**
	 * Sets the value of the SIgnPolExtensions property.
	 * 
	 * @param value
	 *            allowed object is {@link SignPolExtensionsListType }
	 * 
	 */
	public void setSIgnPolExtensions(SignPolExtensionsListType value)
	{
		this.SIgnPolExtensions = value;
	}
}
