package com.cs.espolicy.entity;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for CertificateTrustTreesType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CertificateTrustTreesType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="CertificateTrustPoint" type="{http://com.cs/espolicy/entity/XMLPolicy}CertificateTrustPointType" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CertificateTrustTreesType", propOrder = { "certificateTrustPoint" })
public class CertificateTrustTreesType
{
	// The field stays null until the getter or the unmarshaller fills it. Direct reads of the
	// field must therefore handle null.
	@XmlElement(name = "CertificateTrustPoint", required = true)
	protected List<CertificateTrustPointType> certificateTrustPoint;

	/**
	 * Gets the value of the certificateTrustPoint property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the certificateTrustPoint property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getCertificateTrustPoint().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link CertificateTrustPointType }
	 * 
	 * 
	 */
	public List<CertificateTrustPointType> getCertificateTrustPoint()
	{
		// The list is created on first use, so an object with no CertificateTrustPoint entries
		// still yields an empty list. The schema asks for at least one, which is not checked here.
		if (certificateTrustPoint == null)
		{
			certificateTrustPoint = new ArrayList<CertificateTrustPointType>();
		}
		return this.certificateTrustPoint;
	}
}
