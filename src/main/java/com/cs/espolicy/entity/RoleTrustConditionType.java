package com.cs.espolicy.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for RoleTrustConditionType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="RoleTrustConditionType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="RoleMandated" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="HowCertRole" type="{http://com.cs/espolicy/entity/XMLPolicy}HowCertRoleType" minOccurs="0"/>
 *         &lt;element name="AttrCertTrustTrees" type="{http://com.cs/espolicy/entity/XMLPolicy}CertificateTrustTreesType"/>
 *         &lt;element name="RoleRevReq" type="{http://com.cs/espolicy/entity/XMLPolicy}CertificateRevReqType"/>
 *         &lt;element name="RoleConstraints" type="{http://com.cs/espolicy/entity/XMLPolicy}RoleConstraintsType" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RoleTrustConditionType", propOrder = { "roleMandated", "howCertRole", "attrCertTrustTrees", "roleRevReq", "roleConstraints" })
public class RoleTrustConditionType
{
	@XmlElement(name = "RoleMandated", required = true)
	protected boolean roleMandated;
	@XmlElement(name = "HowCertRole")
	protected HowCertRoleType howCertRole;
	@XmlElement(name = "AttrCertTrustTrees", required = true)
	protected CertificateTrustTreesType attrCertTrustTrees;
	@XmlElement(name = "RoleRevReq", required = true)
	protected CertificateRevReqType roleRevReq;
	@XmlElement(name = "RoleConstraints")
	protected RoleConstraintsType roleConstraints;

	/**
	 * Gets the value of the roleMandated property.
	 * 
	 * @return possible object is {@link boolean }
	 * 
	 */
	public boolean isRoleMandated()
	{
		return roleMandated;
	}

	/**
	 * Sets the value of the roleMandated property.
	 * 
	 * @param value
	 *            allowed object is {@link boolean }
	 * 
	 */
	public void setRoleMandated(boolean value)
	{
		this.roleMandated = value;
	}

	/**
	 * Gets the value of the howCertRole property.
	 * 
	 * @return possible object is {@link HowCertRoleType }
	 * 
	 */
	public HowCertRoleType getHowCertRole()
	{
		return howCertRole;
	}

	/**
	 * Sets the value of the howCertRole property.
	 * 
	 * @param value
	 *            allowed object is {@link HowCertRoleType }
	 * 
	 */
	public void setHowCertRole(HowCertRoleType value)
	{
		this.howCertRole = value;
	}

	/**
	 * Gets the value of the attrCertTrustTrees property.
	 * 
	 * @return possible object is {@link CertificateTrustTreesType }
	 * 
	 */
	public CertificateTrustTreesType getAttrCertTrustTrees()
	{
		return attrCertTrustTrees;
	}

	/**
	 * Sets the value of the attrCertTrustTrees property.
	 * 
	 * @param value
	 *            allowed object is {@link CertificateTrustTreesType }
	 * 
	 */
	public void setAttrCertTrustTrees(CertificateTrustTreesType value)
	{
		this.attrCertTrustTrees = value;
	}

	/**
	 * Gets the value of the roleRevReq property.
	 * 
	 * @return possible object is {@link CertificateRevReqType }
	 * 
	 */
	public CertificateRevReqType getRoleRevReq()
	{
		return roleRevReq;
	}

	/**
	 * Sets the value of the roleRevReq property.
	 * 
	 * @param value
	 *            allowed object is {@link CertificateRevReqType }
	 * 
	 */
	public void setRoleRevReq(CertificateRevReqType value)
	{
		this.roleRevReq = value;
	}

	/**
	 * Gets the value of the roleConstraints property.
	 * 
	 * @return possible object is {@link RoleConstraintsType }
	 * 
	 */
	public RoleConstraintsType getRoleConstraints()
	{
		return roleConstraints;
	}

	/**
	 * Sets the value of the roleConstraints property.
	 * 
	 * @param value
	 *            allowed object is {@link RoleConstraintsType }
	 * 
	 */
	public void setRoleConstraints(RoleConstraintsType value)
	{
		this.roleConstraints = value;
	}
}
