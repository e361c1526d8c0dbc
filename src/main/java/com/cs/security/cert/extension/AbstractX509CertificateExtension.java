package com.cs.security.cert.extension;

import com.cs.util.io.Buffer;

/**
 * <p>
 * Title: AbstractX509CertificateExtension
 * </p>
 * 
 * <p>
 * Description: This is a Abstract base class for the X509Certificate
 * Extension.
 * </p>
 * 
 * It is to be derived to create others
 */
public abstract class AbstractX509CertificateExtension implements
		IX509CertificateExtension {
	/**
	 * Empty until a constructor or setOid supplies it. Subclasses whose constructors take no oid
	 * argument set their own fixed value after super().
	 */
	protected String oid = "";
	/**
	 * Null until it is supplied or until a subclass's encode() stores its DER output here.
	 */
	protected Buffer encoded = null;
	protected boolean critical = false;

	public AbstractX509CertificateExtension() {
		super();
	}

	public AbstractX509CertificateExtension(boolean critical) {
		super();
		this.critical = critical;
	}

	public AbstractX509CertificateExtension(Buffer encoded, boolean critical) {
		super();
		this.encoded = encoded;
		this.critical = critical;
	}

	public AbstractX509CertificateExtension(String oid, Buffer encoded,
			boolean critical) {
		super();
		this.oid = oid;
		this.encoded = encoded;
		this.critical = critical;
	}

	public Buffer getEncoded() {
		return encoded;
	}

	public void setEncoded(Buffer encoded) {
		this.encoded = encoded;
	}

	public boolean isCritical() {
		return critical;
	}

	public void setCritical(boolean critical) {
		this.critical = critical;
	}

	public String getOid() {
		return oid;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}
}
