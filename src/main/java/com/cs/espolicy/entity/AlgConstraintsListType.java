package com.cs.espolicy.entity;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for AlgConstraintsListType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="AlgConstraintsListType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="AlgAndLength" type="{http://com.cs/espolicy/entity/XMLPolicy}AlgAndLengthType" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AlgConstraintsListType", propOrder = { "algAndLength" })
public class AlgConstraintsListType
{
	// The field stays null until the getter or the unmarshaller fills it. Entries keep the order
	// in which they were read or added.
	@XmlElement(name = "AlgAndLength", required = true)
	protected List<AlgAndLengthType> algAndLength;

	/**
	 * Gets the value of the algAndLength property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the algAndLength property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getAlgAndLength().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link AlgAndLengthType }
	 * 
	 * 
	 */
	public List<AlgAndLengthType> getAlgAndLength()
	{
		// The list is created on first use, so callers always get a list, even when no
		// AlgAndLength entries were read. An empty list is returned rather than null.
		if (algAndLength == null)
		{
			algAndLength = new ArrayList<AlgAndLengthType>();
		}
		return this.algAndLength;
	}
}
