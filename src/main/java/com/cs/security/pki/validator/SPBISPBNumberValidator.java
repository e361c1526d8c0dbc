/*
 * Applies the same rule as the Bacen number validator: listed characters only, then a "SISBACEN"
 * or "ISPB" prefix followed by non-empty text extracted up to ")".
 */
package com.cs.security.pki.validator;

import com.cs.context.inp.FieldValidator;
import com.cs.util.string.StringUtils;

public class SPBISPBNumberValidator implements FieldValidator {

	@Override
	public boolean validate(String value) {
		try {
			ICPCharsetValidator charsetValidator = new ICPCharsetValidator();
			if (!charsetValidator.validate(value)) {
				return false;
			}
			// Any exception from extraction, as from null results, is caught below and rejects.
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
