package com.cs.espolicy.entity;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for HowCertRoleType.
 * 
 * The constants stand in the order of the ASN.1 HowCertAttribute values (claimedAttribute 0,
 * certifiedAttribtes 1, either 2).
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="HowCertRoleType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="claimedRole"/>
 *     &lt;enumeration value="certifiedRole"/>
 *     &lt;enumeration value="either"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "HowCertRoleType")
@XmlEnum
public enum HowCertRoleType
{
	@XmlEnumValue("claimedRole")
	CLAIMED_ROLE,
	@XmlEnumValue("certifiedRole")
	CERTIFIED_ROLE,
	@XmlEnumValue("either")
	EITHER;
}
