package com.cs.espolicy.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for VerifierRulesType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="VerifierRulesType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="MandatedQUnsignedProperties" type="{http://com.cs/espolicy/entity/XMLPolicy}QPropertiesListType"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VerifierRulesType", propOrder = { "mandatedQUnsignedProperties" })
public class VerifierRulesType
{
	@XmlElement(name = "MandatedQUnsignedProperties", required = true)
	protected QPropertiesListType mandatedQUnsignedProperties;

	/**
	 * Gets the value of the mandatedQUnsignedProperties property.
	 * 
	 * @return possible object is {@link QPropertiesListType }
	 * 
	 */
	public QPropertiesListType getMandatedQUnsignedProperties()
	{
		return mandatedQUnsignedProperties;
	}

	/**
	 * Sets the value of the mandatedQUnsignedProperties property.
	 * 
	 * @param value
	 *            allowed object is {@link QPropertiesListType }
	 * 
	 */
	public void setMandatedQUnsignedProperties(QPropertiesListType value)
	{
		this.mandatedQUnsignedProperties = value;
	}
}
