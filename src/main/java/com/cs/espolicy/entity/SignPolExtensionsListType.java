package com.cs.espolicy.entity;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.etsi.uri._01903.v1_3.AnyType;

/**
 * <p>
 * Java class for SignPolExtensionsListType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="SignPolExtensionsListType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="SignPolExtension" type="{http://uri.etsi.org/01903/v1.3.2#}AnyType" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SignPolExtensionsListType", propOrder = { "signPolExtension" })
public class SignPolExtensionsListType
{

	// Entries are open-content AnyType values from the XAdES namespace. This class does not
	// interpret or check what they contain.
	@XmlElement(name = "SignPolExtension", required = true)
	protected List<AnyType> signPolExtension;

	/**
	 * Gets the value of the signPolExtension property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the signPolExtension property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getSignPolExtension().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link AnyType }
	 * 
	 * 
	 */
	public List<AnyType> getSignPolExtension()
	{
		// The list is created on first use, so callers never see null. The schema needs at least
		// one SignPolExtension, which nothing here enforces.
		if (signPolExtension == null)
		{
			signPolExtension = new ArrayList<AnyType>();
		}
		return this.signPolExtension;
	}

}
