/*
 * Builds certificate handler objects from a certificate, raw bytes, a file path or a stream,
 * either choosing the handler class from a type string or detecting it. The detecting overloads
 * load into a generic handler first. They then build an ICP-Brasil handler over it, run
 * discoverTheDigitalCertificateType, and return the ICP-Brasil handler only when isICPBrasil
 * reports true, otherwise the generic one. The typed overloads pick the class first, flag an
 * ICP-Brasil handler with setIcpBrasil(true), then load and run discovery. Loading overloads that
 * take an IErrorList return null when loading reports false.
 */
package com.cs.sdk.security.certificate;

import com.cs.util.error.IErrorList;

import java.io.BufferedInputStream;
import java.security.cert.X509Certificate;

/**
 * Holds no fields, so each call creates fresh handler objects and calls share nothing.
 */
public class X509DigitalCertificateHandlerFactory {

	/**
	 * Returns an unloaded handler chosen by name, so the caller must load a certificate itself.
	 * Only the exact, case-sensitive strings "Generic" and "ICPBrasil" are matched. Any other
	 * value, such as "generic", falls back to the generic handler, and a null type throws
	 * NullPointerException from equals.
	 */
	public static IX509DigitalCertificateHandler newInstance(String x509DigitalCertificateHandlerType)
			throws DigitalCertificateException {

		if (x509DigitalCertificateHandlerType.equals("Generic")) {

			return (new X509DigitalCertificateHandler());
		} else if (x509DigitalCertificateHandlerType.equals("ICPBrasil")) {

			return (new X509DigitalCertificateICPBrasilHandler());
		} else {
			return (new X509DigitalCertificateHandler());
		}
	}

	/**
	 * Returns an ICP-Brasil handler when the certificate is recognised as ICP-Brasil, otherwise a generic one.
	 */
	public static IX509DigitalCertificateHandler newInstance(X509Certificate x509Certificate)
			throws DigitalCertificateException {

		// Both handlers are built from the same certificate, and only one is returned, depending
		// on the detection result below.
		IX509DigitalCertificateHandler userX509DigitalCertificateHandler = new X509DigitalCertificateHandler(
				x509Certificate);

		IX509DigitalCertificateHandler userX509DigitalCertificateICPBrasilHandler = new X509DigitalCertificateICPBrasilHandler(
				x509Certificate);

		// Discovery has to run before isICPBrasil is read, because the flag is tested immediately
		// afterwards.
		userX509DigitalCertificateICPBrasilHandler.discoverTheDigitalCertificateType();

		// The cast is needed because isICPBrasil is reached through the concrete ICP-Brasil class,
		// not the interface.
		if (((X509DigitalCertificateICPBrasilHandler) userX509DigitalCertificateICPBrasilHandler).isICPBrasil()) {

			return (userX509DigitalCertificateICPBrasilHandler);
		} else {
			return (userX509DigitalCertificateHandler);
		}
	}

	/**
	 * Forces the handler type instead of detecting it. "ICPBrasil" yields an ICP-Brasil handler
	 * flagged true before loading, while "Generic" or any unmatched string yields the generic
	 * handler.
	 */
	public static IX509DigitalCertificateHandler newInstance(X509Certificate x509Certificate,
			String x509DigitalCertificateHandlerType) throws DigitalCertificateException {

		IX509DigitalCertificateHandler x509DigitalCertificateHandler = new X509DigitalCertificateHandler();

		if (x509DigitalCertificateHandlerType.equals("Generic")) {

			x509DigitalCertificateHandler = new X509DigitalCertificateHandler();
		} else if (x509DigitalCertificateHandlerType.equals("ICPBrasil")) {

			// The flag is set before load and discovery, so both later calls act on a handler
			// already marked ICP-Brasil.
			x509DigitalCertificateHandler = new X509DigitalCertificateICPBrasilHandler();

			((X509DigitalCertificateICPBrasilHandler) x509DigitalCertificateHandler).setIcpBrasil(true);
		} else {
			x509DigitalCertificateHandler = new X509DigitalCertificateHandler();
		}

		// Loading precedes discovery so that discovery works on the supplied certificate.
		x509DigitalCertificateHandler.load(x509Certificate);

		x509DigitalCertificateHandler.discoverTheDigitalCertificateType();

		return (x509DigitalCertificateHandler);
	}

	/**
	 * Detecting variant for a byte buffer. When loadFromBuffer returns false, no ICP-Brasil
	 * handler is built and null is returned; the error list is handed straight to the loader.
	 */
	public static IX509DigitalCertificateHandler newInstance(byte[] in_buffer, IErrorList oErrorList)
			throws DigitalCertificateException {

		IX509DigitalCertificateHandler userX509DigitalCertificateHandler = new X509DigitalCertificateHandler();

		if (!userX509DigitalCertificateHandler.loadFromBuffer(in_buffer, oErrorList)) {

			return (null);
		}

		// The ICP-Brasil handler is constructed from the loaded generic handler rather than from
		// the bytes. The cast relies on the handler created above being that concrete class.
		IX509DigitalCertificateHandler userX509DigitalCertificateICPBrasilHandler = new X509DigitalCertificateICPBrasilHandler(
				(X509DigitalCertificateHandler) userX509DigitalCertificateHandler);

		userX509DigitalCertificateICPBrasilHandler.discoverTheDigitalCertificateType();

		if (((X509DigitalCertificateICPBrasilHandler) userX509DigitalCertificateICPBrasilHandler).isICPBrasil()) {

			return (userX509DigitalCertificateICPBrasilHandler);
		} else {
			return (userX509DigitalCertificateHandler);
		}
	}

	/**
	 * Uses the same name rule as the typed certificate overload, but loads from a buffer. It
	 * returns null, skipping discovery, when loadFromBuffer reports failure.
	 */
	public static IX509DigitalCertificateHandler newInstance(byte[] in_buffer, String x509DigitalCertificateHandlerType,
			IErrorList oErrorList) throws DigitalCertificateException {

		IX509DigitalCertificateHandler x509DigitalCertificateHandler = new X509DigitalCertificateHandler();

		if (x509DigitalCertificateHandlerType.equals("Generic")) {

			x509DigitalCertificateHandler = new X509DigitalCertificateHandler();
		} else if (x509DigitalCertificateHandlerType.equals("ICPBrasil")) {

			x509DigitalCertificateHandler = new X509DigitalCertificateICPBrasilHandler();

			((X509DigitalCertificateICPBrasilHandler) x509DigitalCertificateHandler).setIcpBrasil(true);
		} else {
			x509DigitalCertificateHandler = new X509DigitalCertificateHandler();
		}

		if (!x509DigitalCertificateHandler.loadFromBuffer(in_buffer, oErrorList)) {

			return (null);
		}

		x509DigitalCertificateHandler.discoverTheDigitalCertificateType();

		return (x509DigitalCertificateHandler);
	}

	/**
	 * File-path counterpart of the buffer detector: a false result from loadFromFile yields null
	 * before any detection runs.
	 */
	public static IX509DigitalCertificateHandler newInstance(String in_file, IErrorList oErrorList)
			throws DigitalCertificateException {

		IX509DigitalCertificateHandler userX509DigitalCertificateHandler = new X509DigitalCertificateHandler();

		if (!userX509DigitalCertificateHandler.loadFromFile(in_file, oErrorList)) {

			return (null);
		}

		IX509DigitalCertificateHandler userX509DigitalCertificateICPBrasilHandler = new X509DigitalCertificateICPBrasilHandler(
				(X509DigitalCertificateHandler) userX509DigitalCertificateHandler);

		userX509DigitalCertificateICPBrasilHandler.discoverTheDigitalCertificateType();

		if (((X509DigitalCertificateICPBrasilHandler) userX509DigitalCertificateICPBrasilHandler).isICPBrasil()) {

			return (userX509DigitalCertificateICPBrasilHandler);
		} else {
			return (userX509DigitalCertificateHandler);
		}
	}

	/**
	 * Typed file variant. The handler class and ICP-Brasil flag are fixed before loadFromFile, and
	 * discovery runs only after a successful load.
	 */
	public static IX509DigitalCertificateHandler newInstance(String in_file, String x509DigitalCertificateHandlerType,
			IErrorList oErrorList) throws DigitalCertificateException {

		IX509DigitalCertificateHandler x509DigitalCertificateHandler = new X509DigitalCertificateHandler();

		if (x509DigitalCertificateHandlerType.equals("Generic")) {

			x509DigitalCertificateHandler = new X509DigitalCertificateHandler();
		} else if (x509DigitalCertificateHandlerType.equals("ICPBrasil")) {

			x509DigitalCertificateHandler = new X509DigitalCertificateICPBrasilHandler();

			((X509DigitalCertificateICPBrasilHandler) x509DigitalCertificateHandler).setIcpBrasil(true);
		} else {
			x509DigitalCertificateHandler = new X509DigitalCertificateHandler();
		}

		if (!x509DigitalCertificateHandler.loadFromFile(in_file, oErrorList)) {

			return (null);
		}

		x509DigitalCertificateHandler.discoverTheDigitalCertificateType();

		return (x509DigitalCertificateHandler);
	}

	/**
	 * Stream variant of detection. The stream is passed to load as given, and a false result
	 * yields null.
	 */
	public static IX509DigitalCertificateHandler newInstance(BufferedInputStream bis, IErrorList oErrorList)
			throws DigitalCertificateException {

		IX509DigitalCertificateHandler userX509DigitalCertificateHandler = new X509DigitalCertificateHandler();

		if (!userX509DigitalCertificateHandler.load(bis, oErrorList)) {

			return (null);
		}

		IX509DigitalCertificateHandler userX509DigitalCertificateICPBrasilHandler = new X509DigitalCertificateICPBrasilHandler(
				(X509DigitalCertificateHandler) userX509DigitalCertificateHandler);

		userX509DigitalCertificateICPBrasilHandler.discoverTheDigitalCertificateType();

		if (((X509DigitalCertificateICPBrasilHandler) userX509DigitalCertificateICPBrasilHandler).isICPBrasil()) {

			return (userX509DigitalCertificateICPBrasilHandler);
		} else {
			return (userX509DigitalCertificateHandler);
		}
	}

	/**
	 * Unlike the other byte-array overload, this one takes no error list and never returns null
	 * itself. It goes straight from loadFromEncoded to detection, so any failure can only surface
	 * as a thrown exception.
	 */
	public static IX509DigitalCertificateHandler newInstance(byte[] in_encoded) throws DigitalCertificateException {

		IX509DigitalCertificateHandler userX509DigitalCertificateHandler = new X509DigitalCertificateHandler();

		userX509DigitalCertificateHandler.loadFromEncoded(in_encoded);

		IX509DigitalCertificateHandler userX509DigitalCertificateICPBrasilHandler = new X509DigitalCertificateICPBrasilHandler(
				(X509DigitalCertificateHandler) userX509DigitalCertificateHandler);

		userX509DigitalCertificateICPBrasilHandler.discoverTheDigitalCertificateType();

		if (((X509DigitalCertificateICPBrasilHandler) userX509DigitalCertificateICPBrasilHandler).isICPBrasil()) {

			return (userX509DigitalCertificateICPBrasilHandler);
		} else {
			return (userX509DigitalCertificateHandler);
		}
	}

}
