/*
 * Accepts a value that passes the character-list check and either starts with "SISBACEN" with
 * non-empty text extracted between "SISBACEN-" and ")", or starts with "ISPB" with non-empty text
 * between "ISPB-" and ")".
 */
package com.cs.security.pki.validator;

import com.cs.context.inp.FieldValidator;
import com.cs.util.string.StringUtils;

public class SPBBacenNumberValidator implements FieldValidator {

	@Override
	public boolean validate(String value) {
		try {
			ICPCharsetValidator charsetValidator = new ICPCharsetValidator();
			if (!charsetValidator.validate(value)) {
				return false;
			}
			// "SISBACEN" is tested first, and a value with neither prefix is rejected.
			if (!value.startsWith("SISBACEN")) {
				if (!value.startsWith("ISPB")) {
					return false;
				}
				String number = StringUtils.extractSubstring(value, "ISPB-", ")");
				if (number.length() == 0) {
					return false;
				}
				return true;
			}
			String number = StringUtils.extractSubstring(value, "SISBACEN-", ")");
			if (number.length() != 0) {
				return true;
			} else {
				return false;
			}
		} catch (Exception ex) {
			return false;
		}
	}

}
