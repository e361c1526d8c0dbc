package com.cs.espolicy.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for CertificateRevReqType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CertificateRevReqType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="EndRevReq" type="{http://com.cs/espolicy/entity/XMLPolicy}RevocationReqType"/>
 *         &lt;element name="CACerts" type="{http://com.cs/espolicy/entity/XMLPolicy}RevocationReqType"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CertificateRevReqType", propOrder = { "endRevReq", "CACerts" })
public class CertificateRevReqType
{
	@XmlElement(name = "EndRevReq", required = true)
	protected RevocationReqType endRevReq;
	@XmlElement(name = "CACerts", required = true)
	protected RevocationReqType CACerts;

	/**
	 * Gets the value of the endRevReq property.
	 * 
	 * @return possible object is {@link RevocationReqType }
	 * 
	 */
	public RevocationReqType getEndRevReq()
	{
		return endRevReq;
	}

	/**
	 * Sets the value of the endRevReq property.
	 * 
	 * @param value
	 *            allowed object is {@link RevocationReqType }
	 * 
	 */
	public void setEndRevReq(RevocationReqType value)
	{
		this.endRevReq = value;
	}

	/**
	 * Gets the value of the CACerts property.
	 * 
	 * @return possible object is {@link RevocationReqType }
	 * 
	 */
	public RevocationReqType getCACerts()
	{
		return CACerts;
	}

	/**
	 * Sets the value of the CACerts property.
	 * 
	 * @param value
	 *            allowed object is {@link RevocationReqType }
	 * 
	 */
	public void setCACerts(RevocationReqType value)
	{
		this.CACerts = value;
	}
}
