package com.cs.espolicy.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>
 * Java class for TimePeriodType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="TimePeriodType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="NotBefore" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *         &lt;element name="NotAfter" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TimePeriodType", propOrder = { "notBefore", "notAfter" })
public class TimePeriodType
{
	@XmlElement(name = "NotBefore", required = true)
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar notBefore;
	@XmlElement(name = "NotAfter")
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar notAfter;

	/**
	 * Gets the value of the notBefore property.
	 * 
	 * @return possible object is {@link XMLGregorianCalendar }
	 * 
	 */
	public XMLGregorianCalendar getNotBefore()
	{
		return notBefore;
	}

	/**
	 * Sets the value of the notBefore property.
	 * 
	 * @param value
	 *            allowed object is {@link XMLGregorianCalendar }
	 * 
	 */
	public void setNotBefore(XMLGregorianCalendar value)
	{
		this.notBefore = value;
	}

	/**
	 * Gets the value of the notAfter property.
	 * 
	 * @return possible object is {@link XMLGregorianCalendar }
	 * 
	 */
	public XMLGregorianCalendar getNotAfter()
	{
		return notAfter;
	}

	/**
	 * Sets the value of the notAfter property.
	 * 
	 * @param value
	 *            allowed object is {@link XMLGregorianCalendar }
	 * 
	 */
	public void setNotAfter(XMLGregorianCalendar value)
	{
		this.notAfter = value;
	}
}
