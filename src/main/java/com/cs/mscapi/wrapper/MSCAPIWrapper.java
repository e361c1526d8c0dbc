/*
 * Streams RSA signing and verification through native code using three handle fields: initSign or
 * initVerify stores the hash handle returned natively plus the provider and key handles of the key
 * object, the update methods feed data to that hash handle, and sign or verify finishes with all
 * three. Calls must follow that order on one instance, and a new init replaces the handles of the
 * previous operation. Native errors arrive through callbackError and become MSCAPIException after
 * each call.
 */
package com.cs.mscapi.wrapper;

import com.cs.crypto.RSAPrivateKeyCSBridgeToMSImpl;
import com.cs.crypto.RSAPublicKeyCSBridgeToMSImpl;
import com.cs.util.encode.Hex;
import com.cs.util.encode.HexException;
import com.cs.wrappers.load.MSCAPIError;
import com.cs.wrappers.load.MSCAPIException;
import com.cs.wrappers.load.MSCAPILoad;

import java.io.File;

import org.apache.log4j.Logger;

public class MSCAPIWrapper {

	/**
	 * Zero until an init call stores the handle returned by native code.
	 */
	protected long hCryptHashHandle;
	protected long hCryptProv;
	protected long hCryptKey;
	private native long initSign(String sigHashAlgName, long hCryptProv, long hCryptKey);
	private native void updateSign(String hexData, long hCryptHashHandle);
	private native String finalSign(long hCryptHashHandle, long hCryptProv, long hCryptKey);
	private native long initVerify(String sigHashAlgName, long hCryptProv, long hCryptKey);
	private native void updateVerify(byte []data, long hCryptHashHandle);
	private native boolean finalVerify(byte []signature, long hCryptHashHandle, long hCryptProv, long hCryptKey);
	protected MSCAPIError mscapiError;
	
	/**
	 * Loads the native library on every construction, then zeroes the handles so no operation has
	 * been started.
	 */
	public MSCAPIWrapper() {
		try {
			MSCAPILoad load = new MSCAPILoad();
			File pFile = new File(load.getCspWrapperPath());
			System.load(pFile.getAbsolutePath());
		} catch (MSCAPIException ex) {
			Logger log = Logger.getLogger(MSCAPIWrapper.class);
			log.error(ex.getMessage(), ex);
			throw ex;
		} catch (Exception ex) {
			Logger log = Logger.getLogger(MSCAPIWrapper.class);
			log.error(ex.getMessage(), ex);
			throw new RuntimeException(ex);
		}
		hCryptHashHandle = 0;
		hCryptProv = 0;
		hCryptKey = 0;
	}
	

	//callbacks from MSCAPI
	@SuppressWarnings("unused")
	private void callbackError(long type, long errorCode, String message) {
		mscapiError = new MSCAPIError(type, errorCode, message);
	}
	
	public void initSign(String sigHashAlgName, RSAPrivateKeyCSBridgeToMSImpl privateKey) {
		try {
			mscapiError = null;
			// The handles are stored before the error check, so after a failed init the fields
			// still hold the new values.
			this.hCryptHashHandle = initSign(sigHashAlgName, privateKey.getHcryptoProv(), privateKey.getHcryptoKey());
			this.hCryptProv = privateKey.getHcryptoProv();
			this.hCryptKey = privateKey.getHcryptoKey();
			if(mscapiError!=null&&mscapiError.getError()!=0) {
				throw new MSCAPIException(mscapiError.getMessage(),mscapiError.getError(), mscapiError.getType());
			}
		}catch(MSCAPIException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}

	}

	
	public void updateDataToBeSign(byte[] data) throws HexException {
		try {
			mscapiError = null;
			// Data is passed to native code as a hex string here, whereas updateVerify passes raw
			// bytes.
			updateSign(Hex.encode(data),this.hCryptHashHandle);

			if (mscapiError != null && mscapiError.getError() != 0) {
				throw new MSCAPIException(mscapiError.getMessage(), mscapiError.getError(), mscapiError.getType());
			}

		} catch (MSCAPIException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}

	}
	
	public byte[] sign() throws HexException {
		try {
			mscapiError = null;
			// Uses the handles stored by initSign; sign without a prior initSign passes the zero
			// handles set in the constructor.
			String retHex = finalSign(this.hCryptHashHandle, this.hCryptProv, this.hCryptKey);

			if (mscapiError != null && mscapiError.getError() != 0) {
				throw new MSCAPIException(mscapiError.getMessage(), mscapiError.getError(), mscapiError.getType());
			}
			// Native code returns the signature hex-encoded, so it is decoded into raw bytes
			// before returning.
			return Hex.decode(retHex);
		} catch (MSCAPIException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}
	
	public void initVerify(String sigHashAlgName, RSAPublicKeyCSBridgeToMSImpl publicKey)  {
		try {
			mscapiError = null;
			// As in initSign, the hash handle comes from native code while the provider and key
			// handles come from the public key object.
			this.hCryptHashHandle = initVerify(sigHashAlgName, publicKey.getHcryptoProv(), publicKey.getHcryptoKey());
			this.hCryptProv = publicKey.getHcryptoProv();
			this.hCryptKey = publicKey.getHcryptoKey();

			if (mscapiError != null && mscapiError.getError() != 0) {
				throw new MSCAPIException(mscapiError.getMessage(), mscapiError.getError(), mscapiError.getType());
			}
		} catch (MSCAPIException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}

	}	
	
	public void updateDataToBeVerified(byte[] data) {
		try {
			mscapiError = null;
			updateVerify(data, this.hCryptHashHandle);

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
	 * A false result with no reported error means the signature did not match; only a nonzero
	 * error code throws.
	 */
	public boolean verify(byte []signature) {
		try {
			mscapiError = null;
			boolean ok = finalVerify(signature, this.hCryptHashHandle, this.hCryptProv, this.hCryptKey);

			if (mscapiError != null && mscapiError.getError() != 0) {
				throw new MSCAPIException(mscapiError.getMessage(), mscapiError.getError(), mscapiError.getType());
			}
			return ok;
		} catch (MSCAPIException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}

	}


}
