/*
 * Checked exception that NSSInstallationCheck catches around token access checks to attach modules
 * and retry.
 */
package com.cs.security.nss.util;

public class NSSPlatformNSSCertReposException extends Exception {
	
	private static final long serialVersionUID = -1858786349544696843L;

	public NSSPlatformNSSCertReposException() {
		super();
	}
	
	public NSSPlatformNSSCertReposException(Throwable e){
		super(e);
	}
		
	public NSSPlatformNSSCertReposException(String message){
		super(message);
	}
}
