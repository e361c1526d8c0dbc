/*
 * Checked exception from the install step; NSSInstallationCheck logs it as a warning and
 * continues.
 */
package com.cs.security.nss.util;

public class NSSPlatformUnZipException extends Exception{
	
	private static final long serialVersionUID = -880237574712937538L;

	public NSSPlatformUnZipException() {
		super();
	}
	
	public NSSPlatformUnZipException(Throwable e){
		super(e);
	}
		
	public NSSPlatformUnZipException(String message){
		super(message);
	}
}
