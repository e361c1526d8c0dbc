package com.cs.util.string;

/**
 * Text helpers for fixed-width fields and simple replacements.
 */
public class StringUtils {

	/**
	 * in_value (null as "") padded with in_fill up to in_width characters: on the left for
	 * in_align 0, on the right for in_align 1. A longer value is kept whole.
	 */
	public static String getMask(String in_value, String in_fill, int in_width, short in_align) {
		StringBuilder l_out = new StringBuilder(in_value == null ? "" : in_value);
		while (l_out.length() < in_width) {
			if (in_align == 0) {
				l_out.insert(0, in_fill);
			} else {
				l_out.append(in_fill);
			}
		}
		return l_out.toString();
	}

	/**
	 * With in_variable true the field is variable-length, at most in_width characters: the value
	 * (null as "") is cut to in_width and not padded, so a reader takes what is there (the
	 * trailing ICP-Brasil fields, e.g. issuing body and UF). Otherwise as
	 * getMask(String, String, int, short).
	 */
	public static String getMask(String in_value, String in_fill, int in_width, short in_align, boolean in_variable) {
		if (!in_variable) {
			return getMask(in_value, in_fill, in_width, in_align);
		}
		String l_value = in_value == null ? "" : in_value;
		return l_value.length() > in_width ? l_value.substring(0, in_width) : l_value;
	}

	/** in_text with every in_phrase replaced by in_with. */
	public static String replacePhrase(String in_text, String in_phrase, String in_with) {
		if (in_text == null) {
			return null;
		}
		return in_text.replace(in_phrase, in_with);
	}

	/** The text between the first in_start and the next in_end after it; "" when either is missing. */
	public static String extractSubstring(String in_text, String in_start, String in_end) {
		int l_start = in_text.indexOf(in_start);
		if (l_start < 0) {
			return "";
		}
		l_start += in_start.length();
		int l_end = in_text.indexOf(in_end, l_start);
		if (l_end < 0) {
			return "";
		}
		return in_text.substring(l_start, l_end);
	}
}
