package com.cs.espolicy.entity;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for CertificateReqType.
 * 
 * The constants stand in the order of the ASN.1 CertRefReq / CertInfoReq values (signerOnly 1,
 * fullPath 2): the CAdES policy encoder writes ordinal() + 1.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="CertificateReqType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="signerOnly"/>
 *     &lt;enumeration value="fullPath"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "CertificateReqType")
@XmlEnum
public enum CertificateReqType
{
	@XmlEnumValue("signerOnly")
	SIGNER_ONLY,
	@XmlEnumValue("fullPath")
	FULL_PATH;
}
