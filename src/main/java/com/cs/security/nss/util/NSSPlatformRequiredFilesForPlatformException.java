/*
 * Checked exception with an added message-and-cause constructor; NSSInstallationCheck logs it at
 * warning level and continues to the certificate repository check.
 */
package com.cs.security.nss.util;

public class NSSPlatformRequiredFilesForPlatformException extends Exception{

	private static final long serialVersionUID = 1944006637667030118L;

	public NSSPlatformRequiredFilesForPlatformException() {
		super();
	}
	
	public NSSPlatformRequiredFilesForPlatformException(Throwable e){
		super(e);
	}
		
	public NSSPlatformRequiredFilesForPlatformException(String message){
		super(message);
	}

	public NSSPlatformRequiredFilesForPlatformException(String message, Throwable e){
		super(message, e);
	}
}
