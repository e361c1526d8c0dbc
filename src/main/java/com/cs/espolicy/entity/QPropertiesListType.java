package com.cs.espolicy.entity;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for QPropertiesListType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="QPropertiesListType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="QPropertyID" type="{http://www.w3.org/2001/XMLSchema}anyURI" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QPropertiesListType", propOrder = { "qPropertyID" })
public class QPropertiesListType
{
	// XmlSchemaType marks the entries as anyURI only for schema purposes. The list holds plain
	// strings, and no URI syntax check is done here.
	@XmlElement(name = "QPropertyID", required = true)
	@XmlSchemaType(name = "anyURI")
	protected List<String> qPropertyID;

	/**
	 * Gets the value of the qPropertyID property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the qPropertyID property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getQPropertyID().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link String }
	 * 
	 * 
	 */
	public List<String> getQPropertyID()
	{
		// The list is created on first use, so callers never see null. A list with no QPropertyID
		// entries is returned empty, although the schema asks for at least one.
		if (qPropertyID == null)
		{
			qPropertyID = new ArrayList<String>();
		}
		return this.qPropertyID;
	}

}
