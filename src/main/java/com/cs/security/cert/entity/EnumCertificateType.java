/*
 * Four kinds of certificate: three CA roles and an end entity.
 */
package com.cs.security.cert.entity;

public enum EnumCertificateType
{
	caSelfSigned,
	caIntermediate,
	caFinal,
	endEntity,
	;
}
