/*
 * Checked exception declared by the environment-check helpers; both install entry points catch and
 * log it, so it does not stop the repository check that follows.
 */
package com.cs.security.nss.util;

public class NSSPlatformUserHomeNotFoundException extends Exception{

	private static final long serialVersionUID = 4555355716772064337L;

	public NSSPlatformUserHomeNotFoundException() {
		super();
	}
	
	public NSSPlatformUserHomeNotFoundException(Throwable e){
		super(e);
	}
		
	public NSSPlatformUserHomeNotFoundException(String message){
		super(message);
	}

	public NSSPlatformUserHomeNotFoundException(String message, Throwable e) {
		super(message, e);
	}

}
