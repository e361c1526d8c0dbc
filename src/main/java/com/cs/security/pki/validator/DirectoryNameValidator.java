/*
 * Parses the value as an X.500 name, keeps the parser in dnHandler for subclasses, and accepts
 * only a non-empty RFC 2253 form; any exception rejects.
 */
package com.cs.security.pki.validator;

import com.cs.context.inp.FieldValidator;
import com.cs.security.x509.X500DNHandler;

public class DirectoryNameValidator implements FieldValidator {

	protected X500DNHandler dnHandler = null;

	@Override
	public boolean validate(String value) {
		try {
			dnHandler = new X500DNHandler(value);
			String dn = dnHandler.getDN("RFC2253");
			if ((dn != null) && (!dn.isEmpty()))
				return true;
			else
				return false;
		} catch (Exception ex) {
			return false;
		}

	}
}
