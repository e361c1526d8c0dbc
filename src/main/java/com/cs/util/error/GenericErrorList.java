/*
 * Each addError call formats one error as a single line, "code: description action (className)",
 * and appends it. The shorter overloads forward with null action and class name and no params.
 * getErrorsAsString joins the lines with the platform line separator.
 */
package com.cs.util.error;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * An IErrorList kept in memory, in the order the errors were added.
 */
public class GenericErrorList implements IErrorList {

	/**
	 * One formatted line per error, oldest first.
	 */
	protected List<String> errors = new ArrayList<String>();

	public GenericErrorList() {
	}

	@Override
	public void addError(long in_code, String in_description) {
		addError(in_code, in_description, null, null);
	}

	@Override
	public void addError(long in_code, String in_description, String in_action) {
		addError(in_code, in_description, in_action, null);
	}

	@Override
	public void addError(long in_code, String in_description, String in_action, String in_className,
			String... in_params) {
		String l_description = in_description;
		// Without params the description is kept verbatim, so braces in it are not read as
		// placeholders. For example, "File {0} missing" with param "a.txt" becomes "File a.txt
		// missing".
		if (in_params != null && in_params.length > 0) {
			l_description = MessageFormat.format(in_description, (Object[]) in_params);
		}
		StringBuilder l_error = new StringBuilder();
		// For code 7, description "Bad", action "Retry" and class "X", the line is "7: Bad Retry
		// (X)". A null or empty action or class name adds nothing.
		l_error.append(in_code).append(": ").append(l_description);
		if (in_action != null && in_action.length() > 0) {
			l_error.append(" ").append(in_action);
		}
		if (in_className != null && in_className.length() > 0) {
			l_error.append(" (").append(in_className).append(")");
		}
		errors.add(l_error.toString());
	}

	@Override
	public String getErrorsAsString() {
		// An empty list gives "".
		return String.join(System.lineSeparator(), errors);
	}
}
