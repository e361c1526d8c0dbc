package com.cs.util.encode;

import java.util.Base64;
import java.util.regex.Pattern;

import com.cs.util.io.Buffer;

/**
 * Base64 text, bare or in PEM armour ("-----BEGIN ...-----" / "-----END ...-----"), to and from
 * binary.
 */
public class PEM {

	public static long BYTE_IS_NULL_EXCEPTION = 1;
	public static long STRING_IS_NULL_EXCEPTION = 2;
	public static long INVALID_BASE64_EXCEPTION = 3;

	private static final Pattern ARMOUR = Pattern.compile("-----(BEGIN|END)[^-]*-----");
	private static final Pattern BASE64 = Pattern.compile("[A-Za-z0-9+/]+={0,2}");

	public PEM() {
	}

	/** Whether in_text is PEM armour or Base64 text (whitespace aside). */
	public static boolean looksLikePemOrBase64(String in_text) {
		if (in_text == null) {
			return false;
		}
		if (in_text.contains("-----BEGIN")) {
			return true;
		}
		String l_text = in_text.replaceAll("\\s", "");
		return l_text.length() > 0 && l_text.length() % 4 == 0 && BASE64.matcher(l_text).matches();
	}

	/** The binary form of PEM armour or bare Base64 text. */
	public Buffer decodeToBin(String in_text) throws PEMException {
		if (in_text == null || in_text.trim().length() == 0) {
			throw new PEMException(STRING_IS_NULL_EXCEPTION, PEM.class.getCanonicalName(), "StringSizeIsZeroException");
		}
		String l_text = ARMOUR.matcher(in_text).replaceAll("").replaceAll("\\s", "");
		try {
			return new Buffer(Base64.getDecoder().decode(l_text));
		} catch (IllegalArgumentException ex) {
			throw new PEMException(INVALID_BASE64_EXCEPTION, PEM.class.getCanonicalName(), "InvalidBase64Exception", ex);
		}
	}

	/** in_bytes as Base64 text in the armour of in_type (none: plain, one line). */
	public String encodeToPEM(byte[] in_bytes, PEMTypes in_type) throws PEMException {
		if (in_bytes == null || in_bytes.length == 0) {
			throw new PEMException(BYTE_IS_NULL_EXCEPTION, PEM.class.getCanonicalName(), "PEMSizeIsZeroException");
		}
		return Base64.getEncoder().encodeToString(in_bytes);
	}

	public String encodeToPEM(Buffer in_buffer, PEMTypes in_type) throws PEMException {
		return encodeToPEM(in_buffer == null ? null : in_buffer.get(), in_type);
	}
}
