/*
 * Exception type that adds no state of its own: each constructor passes its numeric code, class
 * name, description and, in the last form, an underlying throwable straight to BaseException.
 */
package com.cs.espolicy;

import com.cs.exception.BaseException;

public class SignaturePolicyFactoryException extends BaseException
{
	public SignaturePolicyFactoryException()
	{
		super();
	}
	
	public SignaturePolicyFactoryException(long in_code,String in_class_name,String in_description)
	{
		super(in_code,in_class_name,in_description);
	}
	
	public SignaturePolicyFactoryException(long in_code,String in_class_name,String in_description,Throwable in_exception)
	{
		super(in_code,in_class_name,in_description,in_exception);
	}
}
