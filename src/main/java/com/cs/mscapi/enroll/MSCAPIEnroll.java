/*
 * Java side of a native certificate-enrollment library: a constructor loads the library from the
 * path MSCAPILoad gives, and each public method clears mscapiError, calls one native method, then
 * throws MSCAPIException if native code reported a nonzero error through callbackError. Native
 * code returns some results directly and others through private callbacks that fill
 * listOfProviders, listOfAlgs and cspInfo, which the public methods then return. These maps are
 * the instance's own fields, so each returned map reflects the latest native calls on that
 * instance.
 */
package com.cs.mscapi.enroll;

import com.cs.wrappers.load.MSCAPIError;
import com.cs.wrappers.load.MSCAPIException;
import com.cs.wrappers.load.MSCAPILoad;

import java.io.File;
import java.security.KeyPair;
import java.util.HashMap;

import org.apache.log4j.Logger;

public class MSCAPIEnroll {
	
	protected Logger log = Logger.getLogger(MSCAPIEnroll.class);

	/**
	 * System.load needs an absolute path, hence getAbsolutePath; MSCAPIException is rethrown
	 * without a throws clause, so it is unchecked, and any other failure is wrapped in
	 * RuntimeException.
	 */
	private void loadDLL() {
		try {
			MSCAPILoad load = new MSCAPILoad();
			File pFile = new File(load.getCspWrapperPath());
			System.load(pFile.getAbsolutePath());
		} catch (MSCAPIException ex) {
			Logger log = Logger.getLogger(MSCAPIEnroll.class);
			log.error(ex.getMessage(), ex);
			throw ex;
		} catch (Exception ex) {
			Logger log = Logger.getLogger(MSCAPIEnroll.class);
			log.error(ex.getMessage(), ex);
			throw new RuntimeException(ex);
		}
	}

	public MSCAPIEnroll() {
		loadDLL();
	}

	/**
	 * With false, nothing is loaded; the native methods then link only if the library is already
	 * loaded, otherwise they throw UnsatisfiedLinkError, which the catch (Exception) blocks below
	 * do not wrap.
	 */
	public MSCAPIEnroll(boolean loadDLL) {
		if (loadDLL) {
			loadDLL();
		}
	}

	// CALLS to MSCAPI
	private native void listCSPs();

	private native void listAlgs(String cspName, long providerType);

	private native KeyPair createKeyPair(String providerName, int keySize, String containerName, boolean useExistingKeySet, boolean keyExportable, long providerType);

	private native void removeKeyPair(String providerName, String containerName, long providerType);

	/**
	 * Takes raw provider and key handles rather than names.
	 */
	private native void releaseContext(long hCryptProv, long hCryptKey);

	private native void getCSPFromCertificate(String certificateThumbprint);

	private native void acceptPKCS7(String pkcs7, String providerName, String containerName, long providerType);

	private native void installChain(String certificatePEM, String providerName, boolean isRoot, boolean isSilent);

	private native byte[] exportCertificateToPKCS12(String certificateThumbprint, String password);

	private native void importCertificateFromPKCS12(byte[] pfxFileBuffer, String password, boolean setExportableFlag);

	private native boolean keyIsExportable(String providerName, String containerName, long providerType);
	
	private native int countContainers(String providerName, long providerType);
	

	// Callbacks from MSCAPI
	protected HashMap<String, Long> listOfProviders = new HashMap<String, Long>();
	/**
	 * Holds at most one entry, because callbackSetProviderInfo clears it before adding.
	 */
	protected HashMap<String, Long> cspInfo = new HashMap<String, Long>();
	/**
	 * Maps an algorithm id to its maximum size; retrieveListOfAlgs clears it before each listing.
	 */
	protected HashMap<Long, Long> listOfAlgs = new HashMap<Long, Long>();
	/**
	 * Reset to null before every native call, so an error left by an earlier call is never
	 * reported again.
	 */
	protected MSCAPIError mscapiError;

	/**
	 * Called by native code once per provider during listCSPs; a repeated name overwrites its
	 * earlier type.
	 */
	@SuppressWarnings("unused")
	private void callbackAddProvider(String providerName, long providerType) {
		listOfProviders.put(providerName, providerType);
	}

	@SuppressWarnings("unused")
	private void callbackAddAlg(long algId, long maxSize) {
		listOfAlgs.put(algId, maxSize);
	}

	@SuppressWarnings("unused")
	private void callbackSetProviderInfo(String providerName, long providerType) {
		// Clearing first makes the map describe only the most recent certificate looked up.
		this.cspInfo.clear();
		this.cspInfo.put(providerName, providerType);
	}

	@SuppressWarnings("unused")
	private void callbackError(long type, long errorCode, String message) {
		// Only the last reported error is kept; one with error code 0 is recorded but does not
		// cause a throw.
		mscapiError = new MSCAPIError(type, errorCode, message);
	}

	/**
	 * listOfProviders is never cleared, so repeated calls add to the entries of earlier ones; the
	 * live field is returned, so later calls change a map the caller already holds.
	 */
	public HashMap<String, Long> retrieveListOfCSPs() {
		try {
			mscapiError = null;
			listCSPs();
			// Native code signals failure only through the callback, so the return path alone
			// cannot show an error.
			if (mscapiError != null && mscapiError.getError() != 0) {
				throw new MSCAPIException(mscapiError.getMessage(), mscapiError.getError(), mscapiError.getType());
			}
			return this.listOfProviders;
		} catch (MSCAPIException ex) {
			// This separate catch keeps MSCAPIException, itself an Exception, from being wrapped
			// by the generic catch below.
			throw ex;
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	public HashMap<Long, Long> retrieveListOfAlgs(String cspName, long providerType) {
		try {
			mscapiError = null;
			// Without this clear, algorithms from a previously queried provider would stay in the
			// result.
			this.listOfAlgs.clear();
			listAlgs(cspName, providerType);
			if (mscapiError != null && mscapiError.getError() != 0) {
				throw new MSCAPIException(mscapiError.getMessage(), mscapiError.getError(), mscapiError.getType());
			}
			return this.listOfAlgs;
		} catch (MSCAPIException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * The returned KeyPair is built by native code; if an error was reported it is discarded and
	 * the exception thrown instead.
	 */
	public KeyPair createRSAKeyPair(String providerName, int keySize, String containerName, boolean useExistingKeySet, boolean keyExportable, long providerType) {
		try {
			mscapiError = null;
			KeyPair keyPair = this.createKeyPair(providerName, keySize, containerName, useExistingKeySet, keyExportable, providerType);
			if (mscapiError != null && mscapiError.getError() != 0) {
				throw new MSCAPIException(mscapiError.getMessage(), mscapiError.getError(), mscapiError.getType());
			}
			return keyPair;
		} catch (MSCAPIException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Releases the given handles; the caller must pass handles obtained from this native layer.
	 */
	public void releaseProviderContext(long hCryptProv, long hCryptKey) {
		try {
			mscapiError = null;
			this.releaseContext(hCryptProv, hCryptKey);
			if (mscapiError != null && mscapiError.getError() != 0) {
				throw new MSCAPIException(mscapiError.getMessage(), mscapiError.getError(), mscapiError.getType());
			}
		} catch (MSCAPIException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	public void removeRSAKeyPair(String providerName, String containerName, long providerType) {
		try {
			mscapiError = null;
			this.removeKeyPair(providerName, containerName, providerType);
			if (mscapiError != null && mscapiError.getError() != 0) {
				throw new MSCAPIException(mscapiError.getMessage(), mscapiError.getError(), mscapiError.getType());
			}
		} catch (MSCAPIException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	public void installCertificate(String pkcs7, String providerName, String containerName, long providerType) {
		try {
			mscapiError = null;
			this.acceptPKCS7(pkcs7, providerName, containerName, providerType);
			if (mscapiError != null && mscapiError.getError() != 0) {
				throw new MSCAPIException(mscapiError.getMessage(), mscapiError.getError(), mscapiError.getType());
			}
		} catch (MSCAPIException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	public void installCertificateChain(String certificatePEM, String providerName, boolean isRoot, boolean isSilent) {
		try {
			mscapiError = null;
			this.installChain(certificatePEM, providerName, isRoot, isSilent);
			if (mscapiError != null && mscapiError.getError() != 0) {
				throw new MSCAPIException(mscapiError.getMessage(), mscapiError.getError(), mscapiError.getType());
			}
		} catch (MSCAPIException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * If native code reports no provider, cspInfo keeps the entry from the previous lookup and
	 * that entry is returned.
	 */
	public HashMap<String, Long> getCSPInfoFromCertificate(String certificateThumbprint) {
		try {
			mscapiError = null;
			getCSPFromCertificate(certificateThumbprint);
			if (mscapiError != null && mscapiError.getError() != 0) {
				throw new MSCAPIException(mscapiError.getMessage(), mscapiError.getError(), mscapiError.getType());
			}
			return this.cspInfo;
		} catch (MSCAPIException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Returns the PKCS#12 bytes built natively for the certificate with this thumbprint, protected
	 * by the password.
	 */
	public byte[] exportMyCertificateToPKCS12(String certificateThumbprint, String password) {
		try {
			mscapiError = null;
			byte[] pkcs12 = this.exportCertificateToPKCS12(certificateThumbprint, password);
			if (mscapiError != null && mscapiError.getError() != 0) {
				throw new MSCAPIException(mscapiError.getMessage(), mscapiError.getError(), mscapiError.getType());
			}
			return pkcs12;
		} catch (MSCAPIException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * The boolean comes from native code; it is returned only when no nonzero error was reported
	 * during the call.
	 */
	public boolean checkKeyExportable(String providerName, String containerName, long providerType) {
		try {
			mscapiError = null;
			boolean exportable = this.keyIsExportable(providerName, containerName, providerType);
			if (mscapiError != null && mscapiError.getError() != 0) {
				throw new MSCAPIException(mscapiError.getMessage(), mscapiError.getError(), mscapiError.getType());
			}
			return exportable;
		} catch (MSCAPIException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * The whole PFX file content is passed in memory; setExportableFlag is forwarded unchanged to
	 * native code.
	 */
	public void importCertificateFromPKCS12ToMy(byte[] pfxFileBuffer, String password, boolean setExportableFlag) {
		try {
			mscapiError = null;
			importCertificateFromPKCS12(pfxFileBuffer, password, setExportableFlag);
			if (mscapiError != null && mscapiError.getError() != 0) {
				throw new MSCAPIException(mscapiError.getMessage(), mscapiError.getError(), mscapiError.getType());
			}
		} catch (MSCAPIException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * The count is whatever native code returns; an error reported through the callback overrides
	 * it with an exception.
	 */
	public int countContainersInCSP(String providerName, long providerType) {
		try {
			mscapiError = null;
			int count = this.countContainers(providerName, providerType);
			if (mscapiError != null && mscapiError.getError() != 0) {
				throw new MSCAPIException(mscapiError.getMessage(), mscapiError.getError(), mscapiError.getType());
			}
			return count;
		} catch (MSCAPIException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}
}
