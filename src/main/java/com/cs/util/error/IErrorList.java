package com.cs.util.error;

/**
 * Collects the errors found by a check, for the caller to report.
 */
public interface IErrorList {

	public void addError(long in_code, String in_description);

	public void addError(long in_code, String in_description, String in_action);

	/**
	 * in_description may hold MessageFormat placeholders {0}, {1}, ... filled from in_params;
	 * in_action may be null.
	 */
	public void addError(long in_code, String in_description, String in_action, String in_className,
			String... in_params);

	/** Every error, one a line. */
	public String getErrorsAsString();
}
