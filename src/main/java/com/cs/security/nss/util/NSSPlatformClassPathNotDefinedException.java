/*
 * Exception built on BaseException whose constructors forward nothing, a cause, a message, or a
 * numeric code with a class name and description, optionally plus a cause, to the matching
 * BaseException constructor.
 */
package com.cs.security.nss.util;

import com.cs.exception.BaseException;

public class NSSPlatformClassPathNotDefinedException extends BaseException {

	private static final long serialVersionUID = -19817743315795095L;

	public NSSPlatformClassPathNotDefinedException() {
		super();
	}
	
	public NSSPlatformClassPathNotDefinedException(Throwable e){
		super(e);
	}
		
	public NSSPlatformClassPathNotDefinedException(long in_code, String in_class_name, String in_description) {
		super(in_code, in_class_name, in_description);
	}
	
	public NSSPlatformClassPathNotDefinedException(long in_code, String in_class_name, String in_description, Throwable in_exception) {
		super(in_code, in_class_name, in_description, in_exception);
	}
	
	public NSSPlatformClassPathNotDefinedException(String message){
		super(message);
	}
}
