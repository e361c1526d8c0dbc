package com.cs.security.provider;

import com.cs.pkcs11.wrapper.P11SlotInfo;
import com.cs.pkcs11.wrapper.PKCS11Wrapper;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.Provider;
import java.security.ProviderException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
* 
* Provider that bridges JCA services to a PKCS#11 token through a shared
* PKCS11Wrapper. It can be added by Security.addProvider(p).
*
*/
public class CSBridgeToPKCS11Provider extends Provider {

	private static final String INFO = "Bridge To PKCS#11 (RSA key/parameter generation; RSA signing; X.509 certificates; PKCS11 keystore)";
	private String libraryName = "";
	/**
	 * Both fields are static, so every instance shares one wrapper and one slot, and whichever
	 * constructor runs last decides what all instances see.
	 */
	private static PKCS11Wrapper pkcs11Wrapper = null;
	protected static P11SlotInfo slotInfo = null;
	private static final Lock LOCK_CTL = new ReentrantLock();
	private static int instanceCount = 0;

	/*
	 * Constructor
	 */

	public CSBridgeToPKCS11Provider() {
		// This name is what Security.getProvider and getInstance calls use to select the provider.
		super("CSBridgeToPKCS11Provider", 1.0, INFO);
		Logger.getLogger(this.getClass()).trace("creating CSBridgeToPKCS11Provider()");
		LOCK_CTL.lock();
		try {
			instanceCount++;
			if (pkcs11Wrapper == null) {
				// instantiate the pkcs11Wrapper
				pkcs11Wrapper = new PKCS11Wrapper();
			}
		} finally {
			LOCK_CTL.unlock();
		}
		/*
		 * registers the provider services in a privileged block
		 */
		AccessController.doPrivileged(new PrivilegedAction() {
			// Keys follow the Provider format: "Type.Algorithm" names an implementation class,
			// "Alg.Alias.Type.Name" maps an alias to a standard name, and "Type.Algorithm
			// Attribute" sets an attribute.
			public Object run() {

				/* Algorithms */
				put("Signature.SHA1withRSA", "com.cs.security.provider.SignatureRSABridgeToPKCS11CSImpl");
				put("Alg.Alias.Signature." + "SHAwithRSA", "SHA1withRSA");
				// OID aliases are put both with and without the "OID." prefix, so a lookup by
				// either form resolves.
				put("Alg.Alias.Signature.OID.1.2.840.113549.1.1.5", "SHA1withRSA");
				put("Alg.Alias.Signature.1.2.840.113549.1.1.5", "SHA1withRSA");
				put("Signature.SHA256withRSA", "com.cs.security.provider.SignatureRSABridgeToPKCS11CSImpl$SHA256withRSA");
				put("Alg.Alias.Signature.OID.1.2.840.113549.1.1.11", "SHA256withRSA");
				put("Alg.Alias.Signature.1.2.840.113549.1.1.11", "SHA256withRSA");
				put("Signature.SHA384withRSA", "com.cs.security.provider.SignatureRSABridgeToPKCS11CSImpl$SHA384withRSA");
				put("Alg.Alias.Signature.OID.1.2.840.113549.1.1.12", "SHA384withRSA");
				put("Alg.Alias.Signature.1.2.840.113549.1.1.12", "SHA384withRSA");
				put("Signature.SHA512withRSA", "com.cs.security.provider.SignatureRSABridgeToPKCS11CSImpl$SHA512withRSA");
				put("Alg.Alias.Signature.OID.1.2.840.113549.1.1.13", "SHA512withRSA");
				put("Alg.Alias.Signature.1.2.840.113549.1.1.13", "SHA512withRSA");
				put("Signature.MD5withRSA", "com.cs.security.provider.SignatureRSABridgeToPKCS11CSImpl$MD5withRSA");
				put("Alg.Alias.Signature." + "MD5withRSA", "MD5withRSA");
				put("Alg.Alias.Signature.OID.1.2.840.113549.1.1.4", "MD5withRSA");
				put("Alg.Alias.Signature.1.2.840.113549.1.1.4", "MD5withRSA");
				put("KeyPairGenerator.RSA", "com.cs.security.provider.KeyPairGeneratorRSABridgeToPKCS11CSImpl");
				put("Alg.Alias.KeyPairGenerator." + "OID.1.2.840.113549.1.1.1", "RSA");
				put("Alg.Alias.KeyPairGenerator." + "1.2.840.113549.1.1.1", "RSA");
				put("KeyFactory.RSA", "com.cs.security.provider.RSAKeyFactoryBridgeToPKCS11CSImpl");
				put("Alg.Alias.KeyFactory.OID.1.2.840.113549.1.1.1", "RSA");
				put("Alg.Alias.KeyFactory.1.2.840.113549.1.1.1", "RSA");
				put("CertificateFactory.X509", "com.cs.security.provider.CertificateFactoryCSImpl");
				put("CertificateFactory.X.509", "com.cs.security.provider.CertificateFactoryCSImpl");
				put("CertificateFactory.CRL", "com.cs.security.provider.CertificateFactoryCSImpl");
				put("KeyStore.CSPKCS11", "com.cs.security.provider.KeyStoreBridgeToPKCS11CSImpl");

				/* Key sizes */
				put("Signature.SHA1withRSA KeySize", "1024");
				// KeySize gives the largest key size advertised for the service.
				put("KeyPairGenerator.RSA KeySize", "1024");

				/* Implementation type: software or hardware */
				put("Signature.SHA1withRSA ImplementedIn", "Hardware");
				put("KeyPairGenerator.RSA ImplementedIn", "Hardware");
				put("KeyFactory.RSA ImplementedIn", "Hardware");
				put("CertificateFactory.X509 ImplementedIn", "Software");
				put("KeyStore.CSPKCS11 ImplementedIn", "Hardware");

				// PrivilegedAction requires a return value, and none is needed here.
				return null;
			}
		});

	}

	/**
	 * Initializes the wrapper with the given library and opens the first active slot.
	 * 
	 * @param libName
	 *            the PKCS#11 library name
	 */

	public CSBridgeToPKCS11Provider(String libName) {
		// this() has already registered the services and created the wrapper if none existed.
		this();
		this.libraryName = libName;
		LOCK_CTL.lock();
		try {
			if (pkcs11Wrapper == null) {
				// instantiate the pkcs11Wrapper
				pkcs11Wrapper = new PKCS11Wrapper();
			}
			// The order is required: the library is loaded first, then a slot is found, and its id
			// is passed to open.
			pkcs11Wrapper.initialize(libName);
			slotInfo = pkcs11Wrapper.findFirstSlotActive();
			pkcs11Wrapper.open(slotInfo.getSlotId());
		} catch (Exception ex) {
			// A failure is logged and rethrown, so construction fails when no slot was opened.
			Logger.getLogger(KeyPairGeneratorRSABridgeToPKCS11CSImpl.class.getName()).log(Level.FATAL, null, ex);
			throw new ProviderException("Unable to open PKCS#11 library " + libName, ex);
		} finally {
			LOCK_CTL.unlock();
		}
	}

	/**
	 * This instantiation allows sharing of PKCS11Wrapper between instances of CSBridgeToPKCS11Provider.
	 * 
	 * @param p11Wrapper
	 */
	public CSBridgeToPKCS11Provider(PKCS11Wrapper p11Wrapper) {
		this();
		LOCK_CTL.lock();
		try {
			// This replaces the static wrapper for all instances, including one just created by
			// this().
			pkcs11Wrapper = p11Wrapper;
			try {
				// Nothing here initializes or opens the wrapper; it only looks up the first active
				// slot.
				slotInfo = pkcs11Wrapper.findFirstSlotActive();
			} catch (Exception ex) {
				Logger.getLogger(CSBridgeToPKCS11Provider.class.getName()).log(Level.FATAL, null, ex);
			}
		} finally {
			LOCK_CTL.unlock();
		}
	}

	/**
	 * This instantiation allows sharing of PKCS11Wrapper between instances of CSBridgeToPKCS11Provider. Moreover, the
	 * slot actived is allowed to be set explicitely.
	 * 
	 * @param p11Wrapper
	 * @param slot
	 */
	public CSBridgeToPKCS11Provider(PKCS11Wrapper p11Wrapper, P11SlotInfo slot) {
		this();
		LOCK_CTL.lock();
		try {
			pkcs11Wrapper = p11Wrapper;
			// The slot is taken as given and is not checked against the wrapper.
			slotInfo = slot;
		} finally {
			LOCK_CTL.unlock();
		}
	}

	/**
	 * Gets the library name used to open PKCS#11
	 * 
	 * @return lib name
	 */
	public String getLibraryName() {
		return libraryName;
	}

	/**
	 * Sets the library name used to open PKCS#11
	 * 
	 * @param libName
	 *            library name
	 */
	public void setLibraryName(String libName) {
		// This only records the name; the wrapper is initialized from a library name in the String
		// constructor alone.
		this.libraryName = libName;
	}

	/**
	 * The underlying PKCS#11 wrapper
	 * 
	 * @return The PKCS#11 wrapper
	 */
	public synchronized PKCS11Wrapper getPKCS11Wrapper() {
		return pkcs11Wrapper;
	}

	/**
	 * Provides the information of the Slot that is acting
	 * 
	 * @return The information of the Slot that is acting
	 */
	public synchronized P11SlotInfo getP11SlotInfo() {
		return slotInfo;
	}

	/**
	 * closes and releases the shared PKCS#11 wrapper
	 */
	@Override
	public synchronized void finalize() throws Throwable {
		// When the last instance is finalized, this closes the static wrapper shared by every
		// instance and then clears it, so a later no-arg constructor creates a fresh one.
		Logger.getLogger(this.getClass()).trace("finalizing");
		LOCK_CTL.lock();
		try {
			instanceCount--;
			if (instanceCount == 0) {
				try {
					if (pkcs11Wrapper != null) {
						pkcs11Wrapper.close();
						pkcs11Wrapper.finalized();
					}
					pkcs11Wrapper = null;
				} catch (Exception ex) {
					Logger.getLogger(KeyPairGeneratorRSABridgeToPKCS11CSImpl.class.getName()).log(Level.FATAL, null, ex);
				}
			}
		} finally {
			LOCK_CTL.unlock();
		}
		super.finalize();
	}
}
