package com.cs.security.attribcert.extension;

import com.cs.security.cert.extension.IX509CertificateExtension;
import com.cs.security.cert.extension.X509CertificateExtensionFactory;
import com.cs.util.io.Buffer;

public class AttribCertExtensionFactory extends X509CertificateExtensionFactory
{
	/**
	 * This factory method creates a X509 extension object of the specified
	 * type, decoding if the extension contents are provided and setting the
	 * criticality of the extension.
	 * 
	 * @param oid
	 *            The ObjectIdentifer of the extension to create.
	 * @param contents
	 *            The encoded value of the extension or <code>null</code> if the
	 *            extension is not to be decoded.
	 * @param critical
	 *            true if the extension is critical or false otherwise.
	 * 
	 * @return A <code>IX509CertificateExtension</code> object decoded if
	 *         <code>contents</code> is not <code>null</code>, else not decoded.
	 */
	public static IX509CertificateExtension newInstance(String oid, Buffer contents, boolean critical)
	{
		// The base factory is tried first, so an OID it already recognises never reaches the
		// attribute certificate types below.
		IX509CertificateExtension extension = X509CertificateExtensionFactory.newInstance(oid, contents, critical);

		if (extension == null)
		{
			// OID strings use spaces between arcs and are compared exactly. A dotted or otherwise
			// formatted OID finds no match here.
			if (oid.equals("1 3 6 1 5 5 7 1 4"))
			{
				extension = new AttribCertAuditIdentityExtension(oid, contents, critical);
			}

			else if (oid.equals("2 5 29 55"))
			{
				extension = new AttribCertTargetsExtension(oid, contents, critical);
			}

			else if (oid.equals("1 3 6 1 5 5 7 10 1"))
			{
				extension = new AttribCertSvceAuthInfoExtension(oid, contents, critical);
			}

			else if (oid.equals("1 3 6 1 5 5 7 10 2"))
			{
				extension = new AttribCertAccessIdentExtension(oid, contents, critical);
			}

			else if (oid.equals("1 3 6 1 5 5 7 10 4"))
			{
				extension = new AttribCertGroupExtension(oid, contents, critical);
			}

			else if (oid.equals("2 5 4 72"))
			{
				extension = new AttribCertRoleExtension(oid, contents, critical);
			}

			else if (oid.equals("2 5 29 56"))
			{
				extension = new AttribCertNoRevAvailExtension(oid, contents, critical);
			}
		}

		// Null when neither factory recognises the OID.
		return extension;
	}

	/**
	 * This factory method creates an extension of the specified type that is
	 * not decoded.
	 * 
	 * @param oid
	 *            The ObjectIdentifer of the extension to create.
	 * @param critical
	 *            true if the extension is critical or false otherwise.
	 * 
	 * @return A <code>IX509CertificateExtension</code> object, not decoded.
	 */
	public static IX509CertificateExtension newInstance(String oid, boolean critical)
	{
		// Passing null contents creates the extension without decoding anything.
		return newInstance(oid, null, critical);
	}
}
