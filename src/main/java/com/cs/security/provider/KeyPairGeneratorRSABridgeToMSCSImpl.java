/*
 * Generates RSA key pairs through MS CAPI enrollment, driven by a CSBridgeToMSAlgorithmParamSpec
 * that supplies provider name, container, key size, provider type and exportability. One of the
 * initialize methods must run first with a positive key size divisible by 8; until then
 * generateKeyPair returns null. Either initialize method can change the spec later.
 */
package com.cs.security.provider;

import com.cs.crypto.RSAPrivateKeyCSBridgeToMSImpl;
import com.cs.crypto.RSAPublicKeyCSBridgeToMSImpl;
import com.cs.mscapi.enroll.MSCAPIEnroll;
import com.cs.security.param.CSBridgeToMSAlgorithmParamSpec;
import com.cs.wrappers.load.MSCAPIException;

import java.security.KeyPair;
import java.security.KeyPairGeneratorSpi;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

public class KeyPairGeneratorRSABridgeToMSCSImpl extends KeyPairGeneratorSpi {

	protected SecureRandom secRandom = null;
	/**
	 * Once true it is never reset, so a later rejected initialize leaves an earlier accepted setup
	 * in force.
	 */
	protected boolean initialized = false;
	protected AlgorithmParameterSpec algorithmParameterSpec = null;

	public KeyPairGeneratorRSABridgeToMSCSImpl() {
		this.algorithmParameterSpec = new CSBridgeToMSAlgorithmParamSpec(null, "RSA", 1024, null);
	}

	public KeyPairGeneratorRSABridgeToMSCSImpl(String algTypeAndVersion) {
		this.algorithmParameterSpec = new CSBridgeToMSAlgorithmParamSpec(null, algTypeAndVersion, 1024, null);
	}

	@Override
	public KeyPair generateKeyPair() {
		if (!initialized) {
			return null;
		} else {

			MSCAPIEnroll mscapiEnroll = new MSCAPIEnroll();
			String providerName = ((CSBridgeToMSAlgorithmParamSpec) this.algorithmParameterSpec)
					.getServiceProviderName();
			String containerName = ((CSBridgeToMSAlgorithmParamSpec) this.algorithmParameterSpec).getContainerId();
			int keySize = ((CSBridgeToMSAlgorithmParamSpec) this.algorithmParameterSpec).getKeySize();
			long providerType = ((CSBridgeToMSAlgorithmParamSpec) this.algorithmParameterSpec).getProviderType();
			boolean keyExportable = ((CSBridgeToMSAlgorithmParamSpec) this.algorithmParameterSpec).isKeyExportable();
			boolean usingExistingKeySet = false; // always create or erase
													// existing key
			boolean newKeySet = true;

			try {
				KeyPair keyPair = mscapiEnroll.createRSAKeyPair(providerName, keySize, containerName,
						usingExistingKeySet, keyExportable, providerType);
				// These casts throw ClassCastException when enrollment returns other key types,
				// and the generic catch turns that into a RuntimeException.
				RSAPublicKeyCSBridgeToMSImpl publicKey = (RSAPublicKeyCSBridgeToMSImpl) keyPair.getPublic();
				RSAPrivateKeyCSBridgeToMSImpl privateKey = (RSAPrivateKeyCSBridgeToMSImpl) keyPair.getPrivate();
				return keyPair;
			} catch (MSCAPIException ex) {
				// MSCAPIException is rethrown unwrapped; it must be unchecked, since this method
				// declares no exceptions.
				throw ex;
			} catch (Exception ex) {
				throw new RuntimeException(ex);
			}
		}
	}

	@Override
	public void initialize(int keySize, SecureRandom secRandom) {
		((CSBridgeToMSAlgorithmParamSpec) this.algorithmParameterSpec).setKeySize(keySize);
		this.secRandom = secRandom;
		// Rejected sizes still stay in the spec: e.g. 1020 is stored by the line above but fails
		// here because 1020 % 8 is 4, while 2048 passes.
		if ((keySize > 0) && (keySize % 8 == 0)) {
			this.initialized = true;
		}
	}

	@Override
	public void initialize(AlgorithmParameterSpec params, SecureRandom random) {
		// The spec is replaced before the cast below, so a spec of another type is stored and then
		// throws ClassCastException.
		this.algorithmParameterSpec = params;
		this.secRandom = random;
		if ((((CSBridgeToMSAlgorithmParamSpec) this.algorithmParameterSpec).getKeySize() > 0)
				&& (((CSBridgeToMSAlgorithmParamSpec) this.algorithmParameterSpec).getKeySize() % 8 == 0)) {
			this.initialized = true;
		}
	}

}
