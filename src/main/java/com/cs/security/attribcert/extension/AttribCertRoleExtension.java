/*
 * Holds a role as two X.500 names, an authority and a role name, and converts them to and from the
 * DER form of a role syntax structure. encode turns each non-null name into an ASN.1 general name
 * through its RFC 2253 string, DER-encodes the structure and stores the bytes in the inherited
 * encoded field. decode(Buffer) parses bytes and hands the tree to decode(CSASN1RoleSyntax), which
 * overwrites only the names present in the input.
 */
package com.cs.security.attribcert.extension;

import com.cs.asn1.CSASN1;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSDER;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.asn1.attribcert.CSASN1RoleSyntax;
import com.cs.asn1.pkix.CSASN1GeneralName;
import com.cs.asn1.pkix.CSASN1GeneralNames;
import com.cs.pki.datatypes.CSPKIXGeneralName;
import com.cs.security.cert.extension.AbstractX509CertificateExtension;
import com.cs.util.io.Buffer;

import javax.security.auth.x500.X500Principal;

public class AttribCertRoleExtension extends AbstractX509CertificateExtension {
	/**
	 * Both names are optional; a null name is left out of the encoding.
	 */
	protected X500Principal roleAuthority = null;
	protected X500Principal roleName = null;

	public AttribCertRoleExtension() {
		// OID for attribCertRole extension
		super(false);
		this.oid = "2 5 4 72";
	}

	public AttribCertRoleExtension(boolean critical) {
		// OID for attribCertRole extension
		super(critical);
		this.oid = "2 5 4 72";
	}

	public AttribCertRoleExtension(Buffer encoded, boolean critical) {
		// OID for attribCertRole extension
		super(encoded, critical);
		this.oid = "2 5 4 72";
	}

	/**
	 * Keeps the caller's OID instead of the fixed one the other constructors set.
	 */
	public AttribCertRoleExtension(String oid, Buffer encoded, boolean critical) {
		super(oid, encoded, critical);
	}

	public X500Principal getRoleAuthority() {
		return roleAuthority;
	}

	public void setRoleAuthority(X500Principal roleAuthority) {
		this.roleAuthority = roleAuthority;
	}

	public X500Principal getRoleName() {
		return roleName;
	}

	public void setRoleName(X500Principal roleName) {
		this.roleName = roleName;
	}

	@Override
	public CSASN1 decode(Buffer encoded) throws CSEncodeRulesException,
			CSASN1Exception {
		CSASN1RoleSyntax asn1RoleSyntax = new CSASN1RoleSyntax();
		CSDER der = new CSDER(asn1RoleSyntax);
		// If DER parsing fails, the empty structure is still returned and no field changes.
		if (der.decode(encoded, encoded.size())) {
			decode(asn1RoleSyntax);
		}
		return asn1RoleSyntax;
	}

	@Override
	public CSASN1 encode() throws CSEncodeRulesException, CSASN1Exception {
		CSASN1RoleSyntax asn1RoleSyntax = new CSASN1RoleSyntax();
		CSASN1GeneralName asn1GeneralName;
		CSASN1GeneralNames asn1GeneralNames;
		
		if (roleAuthority != null) {
			CSPKIXGeneralName pkixGeneralName = new CSPKIXGeneralName();
			// RFC 2253 form has no spaces between components, so a principal built from "CN=Admin,
			// OU=Staff" is carried as "CN=Admin,OU=Staff".
			pkixGeneralName.setDn(roleAuthority.getName(X500Principal.RFC2253));
			asn1GeneralName = (CSASN1GeneralName) pkixGeneralName.encode();
			// The authority is added to a list of general names, while the role name below is set
			// as a single general name.
			asn1GeneralNames = asn1RoleSyntax.roleauthority.getASN1Type().getASN1Type();
			asn1GeneralNames.add(asn1GeneralName);
		}
		if (roleName != null) {
			CSPKIXGeneralName pkixGeneralName = new CSPKIXGeneralName();
			pkixGeneralName.setDn(roleName.getName(X500Principal.RFC2253));
			asn1GeneralName = (CSASN1GeneralName) pkixGeneralName.encode();
			asn1RoleSyntax.rolename.getASN1Type().setASN1Type(asn1GeneralName);
		}
		
		CSDER der = new CSDER(asn1RoleSyntax);
		// On a failed DER encode the method returns null and the stored bytes keep their earlier
		// value.
		if (!der.encode()) {
			return null;
		}
		encoded = der.getEncoded();

		return asn1RoleSyntax;
	}

	public void decode(CSASN1RoleSyntax asn1RoleSyntax)
			throws CSEncodeRulesException, CSASN1Exception {

		// roleAuthority
		CSASN1GeneralNames asn1GeneralNames = asn1RoleSyntax.roleauthority.getASN1Type().getASN1Type();
		if (asn1GeneralNames.size() > 0) {
			// Each name in the list overwrites the field in turn, so when several are present the
			// last one is kept.
			for (int i = 0; i < asn1GeneralNames.size(); i++) {
				CSASN1GeneralName asn1GeneralName = (CSASN1GeneralName) asn1GeneralNames.get(i);
				CSPKIXGeneralName pkixGeneralName = new CSPKIXGeneralName();
				pkixGeneralName.decode(asn1GeneralName);
				String roleAuthorityDN = pkixGeneralName.getDn();
				this.roleAuthority = new X500Principal(roleAuthorityDN);
			}
		}
		
		// roleName
		CSASN1GeneralName asn1RoleName = asn1RoleSyntax.rolename.getASN1Type().getASN1Type();
		// An empty role name leaves roleName unchanged; a DN string that X500Principal cannot
		// parse makes its constructor throw IllegalArgumentException.
		if (asn1RoleName.getContents().size() > 0) {
			CSPKIXGeneralName pkixGeneralName = new CSPKIXGeneralName();
			pkixGeneralName.decode(asn1RoleName);
			String roleNameDN = pkixGeneralName.getDn();
			this.roleName = new X500Principal(roleNameDN);
		}
		
	}
}
