/*
 * Checked exception declared by the environment-check helpers; NSSInstallationCheck never catches
 * it, so it reaches callers.
 */
package com.cs.security.nss.util;

public class NSSPlatformNotMatchException extends Exception{

	private static final long serialVersionUID = -5841397361373435158L;

	public NSSPlatformNotMatchException() {
		super();
	}
	
	public NSSPlatformNotMatchException(Throwable e){
		super(e);
	}
		
	public NSSPlatformNotMatchException(String message){
		super(message);
	}

}
