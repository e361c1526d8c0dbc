/*
 * Implements the certificate-factory service that the bridge provider registers under X509, X.509
 * and CRL: each single-object call drains the input stream into a byte array and passes it to the
 * matching certificate or CRL class. Both paths share readFully, and read failures are rewrapped
 * as the JCA exception type of the call.
 */
package com.cs.security.provider;

import com.cs.security.cert.X509CRLCSImpl;
import com.cs.security.cert.X509CertificateCSImpl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.CRL;
import java.security.cert.CRLException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactorySpi;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.Collection;

public class CertificateFactoryCSImpl extends CertificateFactorySpi {

	@Override
	public CRL engineGenerateCRL(InputStream inStream) throws CRLException {
		int size;
		try {
			// The whole encoding is read from the stream up to its end; available() only sizes
			// the initial buffer.
			size = inStream.available();
			byte[] buffer = readFully(inStream, size);
			return new X509CRLCSImpl(buffer);
		} catch (CertificateEncodingException ex) {
			throw new CRLException(ex);
		} catch (IOException e) {
			throw new CRLException(e);
		}
	}

	@Override
	public Collection<? extends CRL> engineGenerateCRLs(InputStream arg0) throws CRLException {
		return null;
	}

	@Override
	public Certificate engineGenerateCertificate(InputStream inStream) throws CertificateException {
		int size;
		try {
			size = inStream.available();
			byte[] buffer = readFully(inStream, size);
			return new X509CertificateCSImpl(buffer);
		} catch (IOException e) {
			throw new CertificateException(e);
		}
	}

	@Override
	public Collection<? extends Certificate> engineGenerateCertificates(InputStream arg0) throws CertificateException {
		return null;
	}

	/**
	 * Reads until end of stream, so one call consumes everything the stream holds; the hint only
	 * presizes the buffer with a floor of 32 bytes, e.g. available() returning 0 still starts at
	 * 32.
	 */
	private static byte[] readFully(InputStream in, int sizeHint) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream(Math.max(sizeHint, 32));
		byte[] chunk = new byte[4096];
		int n;
		while ((n = in.read(chunk)) != -1) {
			out.write(chunk, 0, n);
		}
		return out.toByteArray();
	}

}
