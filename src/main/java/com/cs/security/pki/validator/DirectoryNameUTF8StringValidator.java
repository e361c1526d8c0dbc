/*
 * Runs exactly the same check as the printable-string validator: the inherited parse must succeed
 * and the first attribute value of the RFC 2253 form must be non-empty and limited to a fixed
 * character list. super.validate must come first because it is what assigns dnHandler.
 */
package com.cs.security.pki.validator;

import com.cs.context.inp.FieldValidator;
import com.cs.util.encode.TAVFormat;
import com.cs.util.encode.TAVPair;
import com.cs.util.string.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Validates a directory name and checks the value of its first attribute
 * against the ICP charset.
 */
public class DirectoryNameUTF8StringValidator extends DirectoryNameValidator implements FieldValidator {

	@Override
	public boolean validate(String value) {
		if (!super.validate(value)) {
			return false;
		}
		// Reads the handler that the parent stored during the super call, not one built from this
		// method's value directly.
		String dn = dnHandler.getDN("RFC2253");
		dn = StringUtils.replacePhrase(dn, ", ", ",");
		TAVFormat tavFormat = new TAVFormat(dn, ",");
		List<TAVPair> tokens = new ArrayList<TAVPair>();
		tavFormat.getTokens(tokens);
		if ((tokens != null)) {
			// only the first attribute is checked
			for (Iterator<TAVPair> it = tokens.iterator(); it.hasNext();) {
				TAVPair labelAndValue = it.next();
				String key = labelAndValue.getKey();
				String val = labelAndValue.getValue();
				if (val != null) {
					if (!val.isEmpty()) {
						try {
							String charset = "ABCDEFGHIJKLMNOPQRSTUVXYWZabcdefghijklmnopqrstuvxywz 0123456789!#$%()*./:;+-?@\\&=";
							char[] charset_expected = null;
							charset_expected = charset.toCharArray();
							// Non-ASCII characters give bytes that are negative in Java and match
							// nothing, so any such character rejects the value, as does a comma or
							// underscore.
							byte[] l_chars = val.getBytes();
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
					} else
						return false;
				} else
					return false;
			}
		}
		// Reached only when the token list is empty.
		return false;

	}

}
