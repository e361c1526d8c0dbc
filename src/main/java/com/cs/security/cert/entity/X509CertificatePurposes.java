/*
 * Builds a purposes collection that is filled at construction with one CertificatePurpose per
 * EnumKeyPurpose constant, in declaration order, taking each identifier and description from the
 * enum.
 */
package com.cs.security.cert.entity;

import com.cs.security.cert.collections.CollOfCertificatePurposes;

public class X509CertificatePurposes extends CollOfCertificatePurposes
{
	public X509CertificatePurposes()
	{
        // Each entry uses the English getDescription(), so the Portuguese text is not used here.
        add(new CertificatePurpose(EnumKeyPurpose.client_authentication.getOid(),      EnumKeyPurpose.client_authentication.getDescription()));
		add(new CertificatePurpose(EnumKeyPurpose.email_protection.getOid(),           EnumKeyPurpose.email_protection.getDescription()));
        add(new CertificatePurpose(EnumKeyPurpose.server_authentication.getOid(),      EnumKeyPurpose.server_authentication.getDescription()));
		add(new CertificatePurpose(EnumKeyPurpose.vpn_endentity.getOid(),              EnumKeyPurpose.vpn_endentity.getDescription()));
		// vpn_tunnel and vpn_user get null descriptions, since getDescription() has no case for
		// them.
		add(new CertificatePurpose(EnumKeyPurpose.vpn_tunnel.getOid(),                 EnumKeyPurpose.vpn_tunnel.getDescription()));
		add(new CertificatePurpose(EnumKeyPurpose.vpn_user.getOid(),                   EnumKeyPurpose.vpn_user.getDescription()));
		add(new CertificatePurpose(EnumKeyPurpose.timestamping.getOid(),               EnumKeyPurpose.timestamping.getDescription()));
		add(new CertificatePurpose(EnumKeyPurpose.ocsp.getOid(),                       EnumKeyPurpose.ocsp.getDescription()));
        add(new CertificatePurpose(EnumKeyPurpose.code_signing.getOid(),               EnumKeyPurpose.code_signing.getDescription()));
		// win_logon is added with an empty identifier string.
		add(new CertificatePurpose(EnumKeyPurpose.win_logon.getOid(),                  EnumKeyPurpose.win_logon.getDescription()));
	}
}
