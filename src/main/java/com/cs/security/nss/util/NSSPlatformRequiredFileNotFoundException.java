/*
 * Checked exception marking a missing required file; NSSInstallationCheck treats it as the cue to
 * install files and check again.
 */
package com.cs.security.nss.util;

public class NSSPlatformRequiredFileNotFoundException extends Exception{

	private static final long serialVersionUID = 3021887489999353701L;

	public NSSPlatformRequiredFileNotFoundException() {
		super();
	}
	
	public NSSPlatformRequiredFileNotFoundException(Throwable e){
		super(e);
	}
		
	public NSSPlatformRequiredFileNotFoundException(String message){
		super(message);
	}
}
