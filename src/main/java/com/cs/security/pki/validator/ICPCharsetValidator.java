/*
 * Accepts a string only when every byte of its default-charset encoding equals a listed character;
 * an empty string passes with no bytes checked, and null fails through the caught exception.
 */
package com.cs.security.pki.validator;

import com.cs.context.inp.FieldValidator;

public class ICPCharsetValidator implements FieldValidator {

	@Override
	public boolean validate(String value) {
		try {
			String charset = "ABCDEFGHIJKLMNOPQRSTUVXYWZabcdefghijklmnopqrstuvxywz 0123456789!#$%()*./:;+-?@\\&=";
			char[] charset_expected = null;
			charset_expected = charset.toCharArray();
			byte[] l_chars = value.getBytes();
			for (int i = 0; i < l_chars.length; i++) {
				boolean l_found = false;
				for (int f = 0; f < charset_expected.length; f++) {
					if (l_chars[i] == charset_expected[f]) {
						l_found = true;
						break;
					}
				}
				if (!l_found) {
					return false;
				}
			}
		} catch (Exception ex) {
			return false;
		}
		return true;

	}

}
