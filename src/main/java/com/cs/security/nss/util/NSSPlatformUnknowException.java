/*
 * Checked exception offering empty, cause, message and message-with-cause constructors, each
 * passing its arguments straight to Exception.
 */
package com.cs.security.nss.util;

public class NSSPlatformUnknowException extends Exception{
	
	public NSSPlatformUnknowException() {
		super();
	}
	
	public NSSPlatformUnknowException(Throwable e){
		super(e);
	}
		
	public NSSPlatformUnknowException(String message){
		super(message);
	}

	public NSSPlatformUnknowException(String message, Throwable e) {
		super(message, e);
	}
}
