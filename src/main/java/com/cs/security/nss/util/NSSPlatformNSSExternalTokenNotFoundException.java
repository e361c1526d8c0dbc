/*
 * Checked exception declared by the install and access entry points of NSSInstallationCheck; it
 * takes nothing, a cause or a message.
 */
package com.cs.security.nss.util;

public class NSSPlatformNSSExternalTokenNotFoundException extends Exception {
	
	private static final long serialVersionUID = -4556453731699186080L;

	public NSSPlatformNSSExternalTokenNotFoundException() {
		super();
	}
	
	public NSSPlatformNSSExternalTokenNotFoundException(Throwable e){
		super(e);
	}
		
	public NSSPlatformNSSExternalTokenNotFoundException(String message){
		super(message);
	}
}
