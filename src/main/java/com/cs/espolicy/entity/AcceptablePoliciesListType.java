package com.cs.espolicy.entity;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.etsi.uri._01903.v1_3.ObjectIdentifierType;

/**
 * <p>
 * Java class for AcceptablePoliciesListType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="AcceptablePoliciesListType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="AcceptablePolicy" type="{http://uri.etsi.org/01903/v1.3.2#}ObjectIdentifierType" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AcceptablePoliciesListType", propOrder = { "acceptablePolicy" })
public class AcceptablePoliciesListType
{
	// The field stays null until the getter or the unmarshaller fills it, so code that reads the
	// field directly must expect null rather than an empty list.
	@XmlElement(name = "AcceptablePolicy", required = true)
	protected List<ObjectIdentifierType> acceptablePolicy;

	/**
	 * Gets the value of the acceptablePolicy property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the acceptablePolicy property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getAcceptablePolicy().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link ObjectIdentifierType }
	 * 
	 * 
	 */
	public List<ObjectIdentifierType> getAcceptablePolicy()
	{
		// A fresh object with no AcceptablePolicy entries still returns an empty, writable list,
		// never null. The schema needs at least one entry, but nothing here enforces that.
		if (acceptablePolicy == null)
		{
			acceptablePolicy = new ArrayList<ObjectIdentifierType>();
		}
		return this.acceptablePolicy;
	}
}
