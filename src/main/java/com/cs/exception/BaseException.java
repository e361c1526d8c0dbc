/*
 * Abstract checked exception that carries a numeric error code, a class-name string and its own
 * localizedMessage field, which getLocalizedMessage returns instead of the Throwable default, so
 * each constructor decides what that method reports.
 */
package com.cs.exception;

public abstract class BaseException extends Exception {

	private static final long serialVersionUID = -1341628951863195574L;

	protected long errorCode = 0;
	protected String className = "";
	protected String localizedMessage = "";

	public BaseException() {
	}

	/**
	 * Only the message goes to Throwable here; localizedMessage keeps its initial value, so
	 * getLocalizedMessage does not return this message.
	 */
	public BaseException(String message) {
		super(message);
	}

	public BaseException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * The cause must be non-null, because its localized message is read directly.
	 */
	public BaseException(Throwable cause) {
		super(cause);
		this.localizedMessage = cause.getLocalizedMessage();
	}

	public BaseException(Throwable cause, long in_code) {
		super(cause);
		this.localizedMessage = cause.getLocalizedMessage();
		errorCode = in_code;
	}

	public BaseException(long in_code, String in_class_name, String in_description) {
		super(in_description);
		this.errorCode = in_code;
		this.className = in_class_name;
		this.localizedMessage = in_description;
	}

	public BaseException(long in_code, String in_class_name, String in_description, Throwable in_exception) {
		super(in_description, in_exception);
		this.errorCode = in_code;
		this.className = in_class_name;
		// super.getLocalizedMessage runs Throwable's version, which returns in_description;
		// calling the override here would return the field not yet set.
		this.localizedMessage = super.getLocalizedMessage();
	}

	@Override
	public String getLocalizedMessage() {
		return localizedMessage;
	}

	public long getErrorCode() {
		return errorCode;
	}

}
