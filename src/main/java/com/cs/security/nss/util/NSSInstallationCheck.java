/*
 * Performs a one-time NSS setup: it checks the platform environment, installing required files
 * from an archive or a supplied stream when a file is missing, then ensures a certificate
 * repository exists for the current user. A static flag, set only after the repository step
 * succeeds, makes later install calls return at once. Environment-step failures are logged and do
 * not stop the repository step.
 */
package com.cs.security.nss.util;

import com.cs.security.repository.CertificateReposHandlerException;

import java.io.File;
import java.io.InputStream;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class NSSInstallationCheck {
	
	/**
	 * Created on the first getInstance call and returned by every later one.
	 */
	protected static NSSInstallationCheck theInstance = null;
	
	/**
	 * Static and set only after the repository step succeeds; while it is false, each install call
	 * repeats the whole sequence.
	 */
	protected static boolean isInstallationCompleted = false;
	
	protected NSSInstallationCheck() {

	}
	
	public static NSSInstallationCheck getInstance() {
		if (theInstance == null) {
			theInstance = new NSSInstallationCheck();
		}
		
		return theInstance;
	}
	
	public synchronized void checkAndInstall () throws
			NSSPlatformRequiredFileNotFoundException,
			NSSPlatformUnZipException, NSSPlatformNSSCertReposException,
			CertificateReposHandlerException, NSSPlatformNSSExternalTokenNotFoundException,
			NSSPlatformNotMatchException {

		try {
			//Checks 1 time only
			if (isInstallationCompleted) {
				return;
			}

			//Check environment setting and if it's missing,
			//export zip files and install the required files
			checkEnvironmentSettingsAndInstallRequiredFiles();

		} catch (NSSPlatformUserHomeNotFoundException ex) {
			// Logging instead of rethrowing lets execution fall through to the repository check,
			// so an environment failure alone does not end the call.
			Logger.getLogger(NSSInstallationCheck.class.getName()).log(Level.WARN, null, ex);
		} catch (NSSPlatformRequiredFilesForPlatformException ex) {
			Logger.getLogger(NSSInstallationCheck.class.getName()).log(Level.WARN, null, ex);
		} catch (NSSPlatformUnZipException ex) {
			Logger.getLogger(NSSInstallationCheck.class.getName()).log(Level.WARN, null, ex);
		} catch (NSSPlatformRequiredFileNotFoundException ex) {
			Logger.getLogger(NSSInstallationCheck.class.getName()).log(Level.WARN, null, ex);
		}

		try {
			//Checks existing NSS Cert Repos for the current user profile
			checkExistingNSSCertReposForTheCurrentUserProfile();
			isInstallationCompleted = true;
			return;
		} catch (CertificateReposHandlerException ex) {
			Logger.getLogger(NSSInstallationCheck.class.getName()).log(Level.WARN, null, ex);
		}
	}

	/**
	 * Same sequence as checkAndInstall, but missing files are installed from the given stream
	 * instead of the archive in the working directory.
	 */
	public synchronized void checkAndInstallFromDownload (InputStream in) throws
			NSSPlatformRequiredFileNotFoundException,
			NSSPlatformUnZipException, NSSPlatformNSSCertReposException,
			CertificateReposHandlerException, NSSPlatformNSSExternalTokenNotFoundException,
			NSSPlatformNotMatchException {

		try {
			//Checks 1 time only
			if (isInstallationCompleted) {
				return;
			}

			//Check environment setting and if it's missing,
			//export zip files and install the required files
			checkEnvironmentSettingsAndInstallRequiredFilesFromDownload(in);

		} catch (NSSPlatformUserHomeNotFoundException ex) {
			Logger.getLogger(NSSInstallationCheck.class.getName()).log(Level.WARN, null, ex);
		} catch (NSSPlatformRequiredFilesForPlatformException ex) {
			Logger.getLogger(NSSInstallationCheck.class.getName()).log(Level.WARN, null, ex);
		} catch (NSSPlatformUnZipException ex) {
			Logger.getLogger(NSSInstallationCheck.class.getName()).log(Level.WARN, null, ex);
		} catch (NSSPlatformRequiredFileNotFoundException ex) {
			Logger.getLogger(NSSInstallationCheck.class.getName()).log(Level.WARN, null, ex);
		}

		try {
			//Checks existing NSS Cert Repos for the current user profile
			checkExistingNSSCertReposForTheCurrentUserProfile();
			isInstallationCompleted = true;
			return;
		} catch (CertificateReposHandlerException ex) {
			Logger.getLogger(NSSInstallationCheck.class.getName()).log(Level.WARN, null, ex);
		}
	}
	
	public synchronized void checkAccessToPKCS11AndInstall() throws
			NSSPlatformRequiredFileNotFoundException,
			NSSPlatformUnZipException, NSSPlatformNSSCertReposException,
			CertificateReposHandlerException, NSSPlatformNSSExternalTokenNotFoundException,
			NSSPlatformNotMatchException {
		checkAccessToNSSExternalModules();
	}
	
	/**
	 * At most three checks run. For example, the first check throws, files are installed, the
	 * second check passes and breaks, giving two checks and one install. If all three checks fail,
	 * three installs run and the method returns without a further check.
	 */
	private void checkEnvironmentSettingsAndInstallRequiredFiles() throws
			NSSPlatformNotMatchException, NSSPlatformUserHomeNotFoundException,
			NSSPlatformRequiredFilesForPlatformException, NSSPlatformUnZipException, NSSPlatformRequiredFileNotFoundException{
		
		//Up to 3 attempts, installing the required files after each failed check
		for(int i = 0; i < 3; i++){
			// The archive path .\NSS_LIB.zip is resolved against the process working directory.
			try {
				//Checks environment setting
				NSSPlatform.checkEnvironmentSettings(NSSPlatform.getCurrentPlatform());
				break;
			} catch (NSSPlatformRequiredFileNotFoundException e) {
				//Installs required files
				NSSPlatform.installRequiredFiles(NSSPlatform.getCurrentPlatform(), ".\\NSS_LIB.zip");
			}
		}
	}

	/**
	 * The same stream object is passed to every install attempt.
	 */
	private void checkEnvironmentSettingsAndInstallRequiredFilesFromDownload(InputStream in) throws
			NSSPlatformNotMatchException, NSSPlatformUserHomeNotFoundException,
			NSSPlatformRequiredFilesForPlatformException, NSSPlatformUnZipException, NSSPlatformRequiredFileNotFoundException{

		//Up to 3 attempts, installing the required files after each failed check
		for(int i = 0; i < 3; i++){
			try {
				//Checks environment setting
				NSSPlatform.checkEnvironmentSettings(NSSPlatform.getCurrentPlatform());
				break;
			} catch (NSSPlatformRequiredFileNotFoundException e) {
				//Installs required files
				NSSPlatform.installRequiredFiles(NSSPlatform.getCurrentPlatform(), in);
			}
		}
	}
	
	private void checkExistingNSSCertReposForTheCurrentUserProfile() throws CertificateReposHandlerException{
		try {
			//Checks existing NSS Cert Repos for the current user profile
			NSSPlatform.checkExistingNSSCertRepos();
		} catch (CertificateReposHandlerException e) {
			//Creates new NSS Cert Repos
			NSSPlatform.createANewNSSCertRepos();
			// If the existing repository fails its check, a new one is created and verified here;
			// this exception is not caught, so the install methods log it and leave the completion
			// flag false.
			NSSPlatform.checkNSSCertRepos();
		}
	}
	
	private void checkAccessToNSSModules() throws CertificateReposHandlerException,
			NSSPlatformNSSCertReposException{
		NSSPlatform.checkNSSModules();
	}
	
	/**
	 * The catch covers both the utility install and the first access check, so a repository
	 * exception from either attaches the listed PKCS#11 libraries to the existing repository and
	 * retries once; a second failure propagates.
	 */
	private void checkAccessToNSSExternalModules() throws
			NSSPlatformRequiredFileNotFoundException,
			NSSPlatformUnZipException, NSSPlatformNSSCertReposException,
			CertificateReposHandlerException, NSSPlatformNSSExternalTokenNotFoundException
			{

		String dbDir = null;

		//Installs NSS utils and checks access to NSS Cert Repos from external tokens
		try {
			NSSPlatform.installNSSUtils(NSSPlatform.getCurrentPlatform(), ".\\NSS.zip");
			dbDir = NSSPlatform.checkAccessToNSSCertReposFromExternalTokens(true, null);
		} catch (NSSPlatformNSSCertReposException e) {
			// One module is attached per row, two in all, each named by prefixing the row's label,
			// for example "Test of PKCS#11 " followed by the first label.
			String[][] libFileNames = { { "eToken",
					"C:\\Windows\\System32\\eTPKCS11.dll" }, { "SafeSign",
					"C:\\Windows\\System32\\aetpkss1.dll" } };
			for (int i = 0; i < libFileNames.length; i++) {
				String moduleName = "Test of PKCS#11 " + libFileNames[i][0];
				String libFileName = libFileNames[i][1];

				// A null directory is passed here, whereas checkAccessToNSSCertRepos names one
				// under the user's home.
				NSSPlatform.attachExternalModuleToNSSForExistingNSSCertRepos(
						moduleName, libFileName, null);

			}

			dbDir = NSSPlatform.checkAccessToNSSCertReposFromExternalTokens(
					true, null);
		}

	}

	/**
	 * Not synchronized; it tries access first and installs the NSS utilities only after that
	 * fails, then attaches the same libraries and checks again, letting a second failure
	 * propagate.
	 */
	public void checkAccessToNSSCertRepos() throws CertificateReposHandlerException,
			NSSPlatformRequiredFileNotFoundException,
			NSSPlatformUnZipException, NSSPlatformNSSCertReposException {
		
		String dbDir = null;

		try{
			//Checks access to NSS Cert Repos from external tokens
			dbDir = NSSPlatform.checkAccessToNSSCertReposFromExternalTokens(true, dbDir);
		}catch (NSSPlatformNSSCertReposException e){
			NSSPlatform.installNSSUtils(NSSPlatform.getCurrentPlatform(), ".\\NSS.zip");
			
			String[][] libFileNames = { { "eToken",
					"C:\\Windows\\System32\\eTPKCS11.dll" }, { "SafeSign",
					"C:\\Windows\\System32\\aetpkss1.dll" } };
			for (int i = 0; i < libFileNames.length; i++) {
				String moduleName = "Test of PKCS#11 " + libFileNames[i][0];
				String libFileName = libFileNames[i][1];
				
				// The directory is user.home/nss/jss-nss; with user.home /home/u and separator /
				// it becomes /home/u/nss/jss-nss.
				NSSPlatform.attachExternalModuleToNSS(
						moduleName, libFileName, System.getProperty("user.home") + File.separator + "nss" + File.separator + "jss-nss");
				
			}
			// dbDir is still null here because the first call threw before assigning it.
			dbDir = NSSPlatform.checkAccessToNSSCertReposFromExternalTokens(true, dbDir);
		}
	}
	
}
