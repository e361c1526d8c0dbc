package com.cs.security.util;

import com.cs.exception.BaseException;

/**
 * Class to manage Security Util Exceptions
 *
 */

public class SecurityUtilException extends BaseException
{
	/**
	 * Empty Constructor
	 */
	public SecurityUtilException()
	{
	}

	/**
	 * Construct nested exception
	 * @param ex
	 */
	public SecurityUtilException(Throwable ex)
	{
		// Keeps the cause, so AlgorithmUtil can rethrow a CSASN1Exception as this type without
		// losing its details.
		super(ex);
	}

	/**
	 * Construct error based on message, error code and class name
	 * @param in_code
	 * @param in_class_name
	 * @param in_description
	 */
	public SecurityUtilException(long in_code, String in_class_name, String in_description)
	{
		super(in_code, in_class_name, in_description);
	}

	/**
	 * Construct error based on nested error and message
	 * @param in_code
	 * @param in_class_name
	 * @param in_description
	 * @param in_exception
	 */
	public SecurityUtilException(long in_code, String in_class_name, String in_description, Throwable in_exception)
	{
		// Same as the coded constructor, with the underlying failure kept as the cause.
		super(in_code, in_class_name, in_description, in_exception);
	}
}
