package com.cs.espolicy.entity;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for EnuRevReqType.
 * 
 * The constants stand in the order of the ASN.1 EnuRevReq values (clrCheck 0 to other 5):
 * the CAdES policy encoder writes ordinal() and the decoder indexes values().
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="EnuRevReqType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="clrCheck"/>
 *     &lt;enumeration value="ocspCheck"/>
 *     &lt;enumeration value="bothCheck"/>
 *     &lt;enumeration value="eitherCheck"/>
 *     &lt;enumeration value="noCheck"/>
 *     &lt;enumeration value="other"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "EnuRevReqType")
@XmlEnum
public enum EnuRevReqType
{
	@XmlEnumValue("clrCheck")
	CLRCHECK,
	@XmlEnumValue("ocspCheck")
	OCSPCHECK,
	@XmlEnumValue("bothCheck")
	BOTHCHECK,
	@XmlEnumValue("eitherCheck")
	EITHERCHECK,
	@XmlEnumValue("noCheck")
	NOCHECK,
	@XmlEnumValue("other")
	OTHER;
}
