/*
 * Browser enrollment applet whose public methods are called one at a time by the hosting page's
 * JavaScript: it checks platform prerequisites, lists key providers, builds a PKCS#10 request with
 * a chosen Java or native provider, and later installs the issued PKCS#7 chain next to the private
 * key. Each native or file operation runs as a privileged action through
 * AccessController.doPrivileged, and its results are copied into fields the page then reads
 * through the getters. For CSMSCAPI, createPkcs10 writes a registry record keyed by the base64
 * public key; acceptPkcs7 reads it back to find the container and removes it once the chain is
 * accepted. Failures are logged and passed to the page's showError function, and the last error
 * type, code and message stay readable afterwards. Root CA chains, given as text or fetched from a
 * URL, can also be added to the Windows root store.
 */
package br.com.zenrovan.cd.applet.enroll.main;

import br.com.zenrovan.cd.applet.enroll.chekers.CheckMicrosoftRequiredFilesAction;
import br.com.zenrovan.cd.applet.enroll.chekers.CheckMozillaRequiredFilesAction;
import br.com.zenrovan.cd.applet.enroll.chekers.CheckSmartCardInfoAction;
import br.com.zenrovan.cd.applet.enroll.device.DeviceDetect;
import br.com.zenrovan.cd.applet.enroll.device.DeviceType;
import br.com.zenrovan.cd.applet.enroll.jss.AcceptPkcs7ForMJSSAction;
import br.com.zenrovan.cd.applet.enroll.jss.CreateP10ForJSSAction;
import br.com.zenrovan.cd.applet.enroll.jss.MozillaException;
import br.com.zenrovan.cd.applet.enroll.jss.RetrieveJSSProvidersAction;
import br.com.zenrovan.cd.applet.enroll.wrappers.mscapi.AcceptPkcs7ForMSCAPIAction;
import br.com.zenrovan.cd.applet.enroll.wrappers.mscapi.CheckCSPCapability;
import br.com.zenrovan.cd.applet.enroll.wrappers.mscapi.ContainerNameGenerator;
import br.com.zenrovan.cd.applet.enroll.wrappers.mscapi.CountContainers;
import br.com.zenrovan.cd.applet.enroll.wrappers.mscapi.CreateP10ForMSCAPIAction;
import br.com.zenrovan.cd.applet.enroll.wrappers.mscapi.GetCSPNameFromCertificate;
import br.com.zenrovan.cd.applet.enroll.wrappers.mscapi.KeyRegMSCAPI;
import br.com.zenrovan.cd.applet.enroll.wrappers.mscapi.ListCSPAlgs;
import br.com.zenrovan.cd.applet.enroll.wrappers.mscapi.RetrieveCSPsAction;
import br.com.zenrovan.cd.applet.enroll.wrappers.others.CreateP10ForCSPKCS11Action;
import br.com.zenrovan.cd.applet.enroll.wrappers.others.CreateP10ForSunMSCAPIAction;
import br.com.zenrovan.cd.applet.enroll.wrappers.others.CreateP10ForSunPKCS11Action;
import br.com.zenrovan.cd.utils.base64.Base64DecodeAction;
import br.com.zenrovan.cd.utils.base64.Base64EncodeAction;
import br.com.zenrovan.cd.utils.registry.KeyReg;
import br.com.zenrovan.cd.utils.registry.KeyRegException;
import br.com.zenrovan.cd.utils.registry.ReadKeyRegAction;
import br.com.zenrovan.cd.utils.registry.RemoveKeyRegAction;
import br.com.zenrovan.cd.utils.registry.WriteKeyRegAction;

import com.cs.device.DeviceInfo;
import com.cs.util.io.Buffer;
import com.cs.wrappers.load.MSCAPIException;

import java.awt.Frame;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.AccessController;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JFrame;

import netscape.javascript.JSException;
import netscape.javascript.JSObject;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

/**
 * One instance keeps state across separate calls from the page: the outputs of the latest request
 * generation, the smart card details, the provider list with its read cursor, and the last
 * reported error.
 */
public class VALIDEnrollApplet extends JApplet {

	private static final long serialVersionUID = 6369781170194633108L;

	/**
	 * Resolved once at class load to the user's home directory plus valid/nss, and handed to the
	 * Mozilla prerequisite check together with the download URL.
	 */
	private static String NSS_DEFAULT_LIBS_PATH = System.getProperty("user.home")
			+ File.separator
			+ "valid"
			+ File.separator + "nss";

	/**
	 * Read only in start(); protected, so a subclass must set it before start() runs for the
	 * hidden frame to be created.
	 */
	protected boolean activateDialog = false;
	protected String appDialogTitle = "VALID";

	protected String signTitle = "Geração de Chaves";
	protected String signSubTitle = "";

	/**
	 * Overwritten by each createPkcs10 branch that calls a native action; the assignment happens
	 * before the null check, so a failed action leaves pkcs10 null rather than the previous
	 * request.
	 */
	protected String pkcs10 = "";
	protected String publicKeyEncodedInBase64 = "";
	protected String publicKeyHashInHex = "";
	protected String privateKeyProviderName = "";
	protected String p7b_url = "";

	/**
	 * Filled only by checkSmartCardInfo when its action returns true; otherwise the previous
	 * values, or these defaults, stay in place.
	 */
	protected long scInfoSlotId = 0;
	protected String scInfoSerialNumber = "";
	protected String scInfoATR = "";
	protected String scInfoLabel = "";
	protected String scInfoLibFileName = "";
	protected String scInfoName = "";

	/**
	 * Names appended by retrieveProviders and retrieveMozillaProviders with no de-duplication, so
	 * calling either twice lists its providers twice; pos is the read cursor used by
	 * getNextProvider.
	 */
	protected java.util.List<String> csps = new ArrayList<String>();
	protected int pos = 0;
	protected Frame frame = null;
	/**
	 * Starts at 24 and is replaced by the type the CSMSCAPI action reports in createPkcs10, by the
	 * six-argument acceptPkcs7, and by the registry record read in the three-argument acceptPkcs7.
	 */
	protected long providerType = 24L; // PROV_RSA_AES

	protected String errorMessage;
	protected Logger log = Logger.getLogger(VALIDEnrollApplet.class);
	/**
	 * Set true only by the six-argument acceptPkcs7, telling the three-argument overload to use
	 * the CSP name, container id and provider type already in the fields instead of looking them
	 * up in the key registry.
	 */
	protected boolean containerPassedByParam = false;
	protected String privateKeyCSPName = "";
	protected String privateKeyContainerId = "";

	/**
	 * When false, displayError still records the last error but does not call the page.
	 */
	protected boolean showErrorAltert = true;

	/**
	 * Written by every displayError call and never cleared on success, so a page should read them
	 * only after a method has returned false.
	 */
	protected long lastErrorType;
	protected long lastErrorCode;
	protected String lastDefaultErrorMessage;

	public String getP7b_url() {
		return p7b_url;
	}

	public void setP7b_url(String p7b_url) {
		this.p7b_url = p7b_url;
	}

	public String getPkcs10() {
		return pkcs10;
	}

	public void setPkcs10(String pkcs10) {
		this.pkcs10 = pkcs10;
	}

	public String getPrivateKeyCSPName() {
		return privateKeyCSPName;
	}

	public void setPrivateKeyCSPName(String privateKeyCSPName) {
		this.privateKeyCSPName = privateKeyCSPName;
	}

	public String getPrivateKeyContainerId() {
		return privateKeyContainerId;
	}

	public void setPrivateKeyContainerId(String privateKeyContainerId) {
		this.privateKeyContainerId = privateKeyContainerId;
	}

	public String getPrivateKeyProviderName() {
		return privateKeyProviderName;
	}

	public void setPrivateKeyProviderName(String privateKeyProviderName) {
		this.privateKeyProviderName = privateKeyProviderName;
	}

	public String getPublicKeyEncodedInBase64() {
		return publicKeyEncodedInBase64;
	}

	public void setPublicKeyEncodedInBase64(String publicKeyEncodedInBase64) {
		this.publicKeyEncodedInBase64 = publicKeyEncodedInBase64;
	}

	public String getPublicKeyHashInHex() {
		return publicKeyHashInHex;
	}

	public void setPublicKeyHashInHex(String publicKeyHashInHex) {
		this.publicKeyHashInHex = publicKeyHashInHex;
	}

	public String getScInfoATR() {
		return scInfoATR;
	}

	public void setScInfoATR(String scInfoATR) {
		this.scInfoATR = scInfoATR;
	}

	public String getScInfoLabel() {
		return scInfoLabel;
	}

	public void setScInfoLabel(String scInfoLabel) {
		this.scInfoLabel = scInfoLabel;
	}

	public String getScInfoLibFileName() {
		return scInfoLibFileName;
	}

	public void setScInfoLibFileName(String scInfoLibFileName) {
		this.scInfoLibFileName = scInfoLibFileName;
	}

	public String getScInfoName() {
		return scInfoName;
	}

	public void setScInfoName(String scInfoName) {
		this.scInfoName = scInfoName;
	}

	public String getScInfoSerialNumber() {
		return scInfoSerialNumber;
	}

	public void setScInfoSerialNumber(String scInfoSerialNumber) {
		this.scInfoSerialNumber = scInfoSerialNumber;
	}

	public long getScInfoSlotId() {
		return scInfoSlotId;
	}

	public void setScInfoSlotId(long scInfoSlotId) {
		this.scInfoSlotId = scInfoSlotId;
	}

	/**
	 * Returns the live list, so changes made through it are seen by getNextProvider and
	 * getProvidersCount.
	 */
	public List<String> getCsps() {
		return csps;
	}

	public long getProviderType() {
		return providerType;
	}

	public void setProviderType(long providerType) {
		this.providerType = providerType;
	}

	public long getLastErrorType() {
		return lastErrorType;
	}

	public long getLastErrorCode() {
		return lastErrorCode;
	}

	public String getLastDefaultErrorMessage() {
		return lastDefaultErrorMessage;
	}

	/**
	 * Inits the applet.
	 */
	@Override
	public void init() {

	}

	/**
	 * Starts the applet.
	 */
	@Override
	public void start() {

		// Configures log4j from inline properties, sending INFO and higher to the console, so no
		// external configuration file is needed on the client.
		Properties prop = new Properties();
		prop.put("log4j.rootLogger", "INFO, stdout");
		prop.put("log4j.appender.stdout", "org.apache.log4j.ConsoleAppender");
		prop.put("log4j.appender.stdout.layout", "org.apache.log4j.PatternLayout");
		prop.put("log4j.appender.stdout.layout.ConversionPattern", "%d{dd MMM yyyy HH:mm:ss,SSS} %-5p %c %x - %m%n");
		PropertyConfigurator.configure(prop);

		log.info("VALIDEnroll applet iniciado");

		// The frame is created hidden and sized from the applet's current size.
		if (activateDialog) {
			frame = new JFrame();
			frame.setSize(getSize().width, getSize().height);
			frame.setTitle(appDialogTitle);
			frame.setVisible(false);
		}
	}

	/**
	 * Check required files microsoft installed.
	 *
	 * @return true, if successful
	 */
	public boolean checkRequiredFilesMicrosoftInstalled() {

		// Only a thrown exception makes this return false; a false result from the check is sent
		// to the page through displayError with type 1 and code 200, but the method still returns
		// true, and the callers inside this class ignore the return value.
		try {

			log.info("checkRequiredFilesMicrosoftInstalled");
			CheckMicrosoftRequiredFilesAction action = new CheckMicrosoftRequiredFilesAction();
			// doPrivileged lets the action use the permissions granted to this applet's code even
			// though the call chain starts in page script.
			Boolean ret = (Boolean) AccessController.doPrivileged(action);

			if (!ret) {
				displayError(1L, 200L, "Error checking Microsoft requirements");
			}

			return true;
		} catch (MSCAPIException ex) {
			log.error(ex.getMessage(), ex);
			displayError(ex.getErrorType(), ex.getErrorCode(), ex.getMessageInfo());
			return false;
		} catch (RuntimeException ex) {
			log.error(ex.getMessage(), ex);
			displayError(1L, 200L, ex.getMessage());
			return false;
		} catch (Exception ex) {
			log.error(ex.getMessage(), ex);
			displayError(1L, 200L, ex.getMessage());
			return false;
		}
	}

	/**
	 * Check required files mozilla installed. Reloads the page when the check
	 * action reports true.
	 *
	 * @return true, if successful
	 */
	public boolean checkRequiredFilesMozillaInstalled(String urlToDownload) {

		// When the check action returns true the page is asked to reload itself; Mozilla errors
		// use type 10 instead of the type 1 used by the Microsoft paths.
		try {

			log.info("checkRequiredFilesMozillaInstalled");
			CheckMozillaRequiredFilesAction action = new CheckMozillaRequiredFilesAction(urlToDownload,
					NSS_DEFAULT_LIBS_PATH);
			Boolean ret = (Boolean) AccessController.doPrivileged(action);

			if (ret) {
				reloadPage();
			}

			return true;
		} catch (MozillaException ex) {
			log.error(ex.getMessage(), ex);
			displayError(ex.getErrorType(), ex.getErrorCode(), ex.getMessage());
			return false;
		} catch (RuntimeException ex) {
			log.error(ex.getMessage(), ex);
			displayError(10L, 200L, ex.getMessage());
			return false;
		} catch (Exception ex) {
			log.error(ex.getMessage(), ex);
			displayError(10L, 200L, ex.getMessage());
			return false;
		}
	}

	/**
	 * Check smart card info.
	 *
	 * @return true, if successful
	 */
	public boolean checkSmartCardInfo() {

		// Unlike its neighbours this method has no try block, so an exception from the action
		// reaches the JavaScript caller instead of going through displayError.
		log.info("checkSmartCardInfo");

		CheckSmartCardInfoAction action = new CheckSmartCardInfoAction();
		Boolean ret = (Boolean) AccessController.doPrivileged(action);

		// The card fields are copied from the action only after it reports success, so a failed
		// check never leaves a mix of old and new values.
		if (ret) {

			scInfoSlotId = action.getSlotId();
			scInfoSerialNumber = action.getSerialNumber();
			scInfoATR = action.getAtr();
			scInfoLabel = action.getLabel();
			scInfoLibFileName = action.getLibFileName();
			scInfoName = action.getName();
		} else {
			return false;
		}

		return true;
	}

	/**
	 * Retrieve mozilla providers and add them to the csps field.
	 *
	 * @return true, if successful
	 */
	public boolean retrieveMozillaProviders() {
		// On success the provider names are appended to csps; a false result returns false without
		// calling displayError.
		try {
			log.info("retrieveMozillaProviders");
			RetrieveJSSProvidersAction retrieveMozillaProvidersAction = new RetrieveJSSProvidersAction();
			Boolean ret = (Boolean) AccessController.doPrivileged(retrieveMozillaProvidersAction);

			if (!ret) {
				return false;
			}

			csps.addAll(retrieveMozillaProvidersAction.getProviders());
			return true;
		} catch (MSCAPIException ex) {
			log.error(ex.getMessage(), ex);
			displayError(ex.getErrorType(), ex.getErrorCode(), ex.getMessageInfo());
			return false;
		} catch (RuntimeException ex) {
			log.error(ex.getMessage(), ex);
			displayError(1L, 200L, ex.getMessage());
			return false;
		} catch (Exception ex) {
			log.error(ex.getMessage(), ex);
			displayError(1L, 200L, ex.getMessage());
			return false;
		}
	}

	/**
	 * Retrieve providers and add them to the csps field.
	 *
	 * @return true, if successful
	 */
	public boolean retrieveProviders() {

		try {

			// Appends the native CSP names to csps on success; a false result from the action
			// returns false without calling displayError.
			log.info("retrieveProviders");
			RetrieveCSPsAction retrieveCSPsAction = new RetrieveCSPsAction();
			Boolean ret = (Boolean) AccessController.doPrivileged(retrieveCSPsAction);

			if (!ret) {
				return false;
			}

			csps.addAll(retrieveCSPsAction.getCsps());
			return true;
		} catch (MSCAPIException ex) {
			log.error(ex.getMessage(), ex);
			displayError(ex.getErrorType(), ex.getErrorCode(), ex.getMessageInfo());
			return false;
		} catch (RuntimeException ex) {
			log.error(ex.getMessage(), ex);
			displayError(1L, 200L, ex.getMessage());
			return false;
		} catch (Exception ex) {
			log.error(ex.getMessage(), ex);
			displayError(1L, 200L, ex.getMessage());
			return false;
		}
	}

	/**
	 * Runs the Microsoft prerequisite check first, ignoring its result; if the action returns
	 * null, unboxing to boolean throws NullPointerException, which the RuntimeException handler
	 * reports as type 1, code 200 before returning false.
	 */
	public boolean checkCSPCapability(String certificateThumbprint, int keySize, String hashAlg) {

		try {

			log.info("checkCSPCapability: " + certificateThumbprint + ", " + keySize + ", " + hashAlg);

			this.checkRequiredFilesMicrosoftInstalled();

			CheckCSPCapability checkCSPCapability = new CheckCSPCapability(certificateThumbprint, keySize, hashAlg);
			return (Boolean) AccessController.doPrivileged(checkCSPCapability);
		} catch (MSCAPIException ex) {
			log.error(ex.getMessage(), ex);
			displayError(ex.getErrorType(), ex.getErrorCode(), ex.getMessageInfo());
			return false;
		} catch (RuntimeException ex) {
			log.error(ex.getMessage(), ex);
			displayError(1L, 200L, ex.getMessage());
			return false;
		} catch (Exception ex) {
			log.error(ex.getMessage(), ex);
			displayError(1L, 200L, ex.getMessage());
			return false;
		}
	}

	/**
	 * Counts the containers tied to the given certificate; the limit is inclusive, so with
	 * maxContainers 3 a count of 3 passes and 4 returns false.
	 */
	public boolean checkMaxContainers(String certificateThumbprint, int maxContainers, boolean ignoreMicrosoftCSP) {
		try {
			log.info("checkMaxContainers");
			log.info("certificateThumbprint: " + certificateThumbprint);
			log.info("maxContainers: " + maxContainers);
			log.info("ignoreMicrosoftCSP: " + ignoreMicrosoftCSP);

			this.checkRequiredFilesMicrosoftInstalled();

			CountContainers countContainers = new CountContainers(certificateThumbprint, ignoreMicrosoftCSP);
			Integer ret = (Integer) AccessController.doPrivileged(countContainers);
			int qtdFound = ret.intValue();

			log.info("Quantidade de containers: " + qtdFound);

			if (qtdFound > maxContainers) {
				return false;
			}

			return true;
		} catch (MSCAPIException ex) {
			log.error(ex.getMessage(), ex);
			displayError(ex.getErrorType(), ex.getErrorCode(), ex.getMessageInfo());
			return false;
		} catch (RuntimeException ex) {
			log.error(ex.getMessage(), ex);
			displayError(1L, 200L, ex.getMessage());
			return false;
		} catch (Exception ex) {
			log.error(ex.getMessage(), ex);
			displayError(1L, 200L, ex.getMessage());
			return false;
		}
	}

	/**
	 * Runs the CSP listing action only to fill its internal data and ignores its Boolean result;
	 * nothing is caught here, so errors propagate to the caller, including the five-argument
	 * acceptPkcs7, which calls this outside any try block.
	 */
	public long getCSPTypeFromName(String cspName) {
		RetrieveCSPsAction retrieveCSPsAction = new RetrieveCSPsAction();
		AccessController.doPrivileged(retrieveCSPsAction);
		return retrieveCSPsAction.getCSPTypeFromName(cspName);
	}

	/**
	 * Gets the next provider.
	 *
	 * @return the next provider
	 */
	public String getNextProvider() {
		// Returns the name at pos and advances it; once the list is exhausted it returns the empty
		// string, which the page has to treat as the end marker.
		log.info("retrieveProviders");
		if (pos < csps.size()) {
			return csps.get(pos++);
		}
		return "";
	}

	public void clearProviders() {
		// Replaces the list but does not reset pos: with pos at 3, clearing and retrieving five
		// new names makes the next getNextProvider return the fourth one unless resetProviders is
		// called first.
		csps = new ArrayList<String>();
	}

	/**
	 * Gets the providers count.
	 *
	 * @return the providers count
	 */
	public int getProvidersCount() {
		return csps.size();
	}

	/**
	 * Reset providers.
	 */
	public void resetProviders() {
		// Only rewinds the cursor; the list itself is untouched.
		pos = 0;
	}

	/**
	 * Creates the pkcs10.
	 *
	 * @param dn               the
	 *                         {@link java.security.cert.X509Certificate
	 *                         X509Certificate} DN
	 * @param sigAlgorithm     the algorithm: RSA, DSA
	 * @param keySize          the key size: example 1024, 2048, 4096
	 * @param javaProviderName the java provider name: JKS, SunMSCAPI, SunPKCS11,
	 *                         CSMSCAPI, CSPKCS11, Mozilla
	 * @param cspOrLibraryName the csp or library path name. Example CSMSCAPI:
	 *                         Microsoft Smart Card Key Storage Provider,
	 *                         Microsoft Base Cryptographic Provider v1.0,
	 *                         Gemalto Card Space Provider, etc. You don't need
	 *                         to set a value to SunMSCAPI. Example CSPKCS11:
	 *                         SafeSignIC3000CryptoProvider, etc. Example
	 *                         SunPKCS11: C:\\Windows\\system32\\eTPKass2003.dll,
	 *                         etc.
	 * @param password         the password to access to slot or smart card
	 * @param keyExportable    key must be set exportable to allows the
	 *                         provider export data
	 * @param providerType     provider type
	 * @return true, if successful
	 */
	public boolean createPkcs10(String dn, String sigAlgorithm, int keySize, String javaProviderName,
			String cspOrLibraryName, String password, Boolean keyExportable, long providerType) {

		log.info("createPkcs10");

		try {

			// A null or JKS provider just generates an in-memory key pair with sigAlgorithm as the
			// key algorithm and returns true without setting pkcs10 or any key field.
			if (javaProviderName == null || javaProviderName.equalsIgnoreCase("JKS")) {

				KeyPairGenerator keyPairGenerator = null;
				String asymKeyAlg = sigAlgorithm;

				// An unknown algorithm name throws here and is reported by the generic Exception
				// handler as type 1, code 200.
				keyPairGenerator = KeyPairGenerator.getInstance(asymKeyAlg);
				log.info("Initializing KeyPair generator");
				keyPairGenerator.initialize(keySize);
				KeyPair keyPair = keyPairGenerator.generateKeyPair();
				log.info("Key pair generated");

				keyPair.getPublic();
				keyPair.getPrivate();
				return true;

			} else if (javaProviderName.equalsIgnoreCase("CSPKCS11")) {
				// The PKCS#11 branches set the public key, its hash and the container id;
				// privateKeyProviderName and privateKeyCSPName keep whatever earlier calls left.
				CreateP10ForCSPKCS11Action action = new CreateP10ForCSPKCS11Action(dn, sigAlgorithm, keySize,
						cspOrLibraryName, password);
				pkcs10 = (String) AccessController.doPrivileged(action);

				if (pkcs10 != null) {
					log.info("createPkcs10 with CSPKCS11 was executed successful");
					publicKeyEncodedInBase64 = action.getPublicKeyEncodedInBase64();
					publicKeyHashInHex = action.getPublicKeyHashInHex();
					privateKeyContainerId = action.getPrivateKeyContainerId();
				} else {
					return false;
				}

				return true;

			} else if (javaProviderName.equalsIgnoreCase("SunPKCS11")) {
				CreateP10ForSunPKCS11Action action = new CreateP10ForSunPKCS11Action(dn, sigAlgorithm, keySize,
						cspOrLibraryName, password);
				pkcs10 = (String) AccessController.doPrivileged(action);

				if (pkcs10 != null) {
					log.info("createPkcs10 with SunPKCS11 was executed successful");
					publicKeyEncodedInBase64 = action.getPublicKeyEncodedInBase64();
					publicKeyHashInHex = action.getPublicKeyHashInHex();
					privateKeyContainerId = action.getPrivateKeyContainerId();
				} else {
					return false;
				}

				return true;

			} else if (javaProviderName.equalsIgnoreCase("Mozilla")) {

				// A null or empty token name returns false without calling displayError.
				if (cspOrLibraryName == null || (cspOrLibraryName != null && cspOrLibraryName.isEmpty())) {
					return false;
				}

				CreateP10ForJSSAction action = new CreateP10ForJSSAction(dn, sigAlgorithm, keySize, cspOrLibraryName);
				pkcs10 = (String) AccessController.doPrivileged(action);

				if (pkcs10 != null) {
					log.info("createPkcs10 with Mozilla was executed successful");
					publicKeyEncodedInBase64 = action.getPublicKeyEncodedInBase64();
					// This branch sets the provider and CSP names but not the hash or container
					// id, which keep their previous values.
					privateKeyProviderName = action.getPrivateKeyProviderName();
					privateKeyCSPName = action.getPrivateKeyCSPName();
				} else {
					return false;
				}

				return true;

			} else if (javaProviderName.equalsIgnoreCase("SunMSCAPI")) {
				// The SunMSCAPI action is given only the DN, algorithm and key size;
				// cspOrLibraryName and password are not used on this path.
				CreateP10ForSunMSCAPIAction action = new CreateP10ForSunMSCAPIAction(dn, sigAlgorithm, keySize);
				pkcs10 = (String) AccessController.doPrivileged(action);

				if (pkcs10 != null) {
					log.info("createPkcs10 with SunMSCAPI was executed successful");
					publicKeyEncodedInBase64 = action.getPublicKeyEncodedInBase64();
					publicKeyHashInHex = action.getPublicKeyHashInHex();
					privateKeyProviderName = action.getPrivateKeyProviderName();
					privateKeyCSPName = action.getPrivateKeyCSPName();
					privateKeyContainerId = action.getPrivateKeyContainerId();
				} else {
					return false;
				}

				return true;

			} else if (javaProviderName.equalsIgnoreCase("CSMSCAPI")) {

				// The prerequisite check runs before the CSP name is validated, and its result is
				// not consulted.
				this.checkRequiredFilesMicrosoftInstalled();

				if (cspOrLibraryName == null || (cspOrLibraryName != null && cspOrLibraryName.isEmpty())) {
					return false;
				}

				log.info("createting Pkcs10 with CSMSCAPI");
				CreateP10ForMSCAPIAction action = new CreateP10ForMSCAPIAction(dn, sigAlgorithm, keySize,
						cspOrLibraryName);

				// A container name is generated by its own privileged action and given to the
				// request action before it runs, so the key is created in that named container.
				ContainerNameGenerator gen = new ContainerNameGenerator();
				action.setPrivateKeyContainerId((String) AccessController.doPrivileged(gen));
				action.setKeyExportable(keyExportable);
				action.setProviderType(providerType);

				pkcs10 = (String) AccessController.doPrivileged(action);

				if (pkcs10 == null) {
					return false;
				}

				log.info("createPkcs10 with CSMSCAPI was executed successful");
				publicKeyEncodedInBase64 = action.getPublicKeyEncodedInBase64();
				publicKeyHashInHex = action.getPublicKeyHashInHex();
				privateKeyProviderName = action.getPrivateKeyProviderName();
				privateKeyCSPName = action.getPrivateKeyCSPName();
				privateKeyContainerId = action.getPrivateKeyContainerId();

				// The field takes the type the action reports, which can differ from the argument
				// passed in.
				this.providerType = action.getProviderType();

				// Records the container, CSP and type under the base64 public key so acceptPkcs7
				// can find the key later from the issued certificate; providerType here is the
				// method parameter, which shadows the field updated just above.
				KeyReg keyReg = new KeyRegMSCAPI(privateKeyContainerId, publicKeyEncodedInBase64, privateKeyCSPName,
						providerType);
				WriteKeyRegAction reg = new WriteKeyRegAction(keyReg);
				// A KeyRegException from this write is reported and makes the method return false,
				// although pkcs10 and the key fields are already set by then.
				AccessController.doPrivileged(reg);

			} else {
				// Unrecognised provider names return false without calling displayError.
				return false;
			}

		} catch (MozillaException ex) {
			log.error(ex.getMessage(), ex);
			displayError(ex.getErrorType(), ex.getErrorCode(), ex.getMessageInfo());
			return false;
		} catch (MSCAPIException ex) {
			log.error(ex.getMessage(), ex);
			displayError(ex.getErrorType(), ex.getErrorCode(), ex.getMessageInfo());
			return false;
		} catch (KeyRegException ex) {
			log.error(ex.getMessage(), ex);
			displayError(ex.getErrorType(), ex.getErrorCode(), ex.getMessageInfo());
			return false;
		} catch (RuntimeException ex) {
			log.error(ex.getMessage(), ex);
			displayError(1L, 200L, ex.getMessage());
			return false;
		} catch (Exception ex) {
			log.error(ex.getMessage(), ex);
			displayError(1L, 200L, ex.getMessage());
			return false;
		}

		// Only the CSMSCAPI branch falls through to here; every other branch returns from inside
		// the try.
		return true;
	}

	/**
	 * Accept Pkcs7 directly.
	 *
	 * @param p7b                   the base64 p7b string
	 * @param javaProviderName      the java provider name: JKS, SunMSCAPI, SunPKCS11,
	 *                              CSMSCAPI, CSPKCS11, Mozilla
	 * @param password              the password. Set null to MSCAPI to input password
	 *                              via GUI
	 * @param privateKeyCSPName     the CSP name which has the crypto key
	 * @param privateKeyContainerId the container id which has the crypto key
	 * @return true, if successful
	 */
	public boolean acceptPkcs7(String p7b, String javaProviderName, String password, String privateKeyCSPName,
			String privateKeyContainerId) {

		// javaProviderName must not be null: equalsIgnoreCase is called on it before any try
		// block, so null throws NullPointerException straight to the caller.
		if (javaProviderName.equalsIgnoreCase("CSMSCAPI")) {
			if (privateKeyContainerId == null) {
				log.error("Private Container ID can not be null");
				displayError(1L, 200L, "Private Container ID can not be null");
				return false;
			}

			if (privateKeyCSPName == null) {
				log.error("CSP Name can not be null");
				// This check reports error type 20, while the missing container id above reports
				// type 1.
				displayError(20L, 200L, "Provider Name can not be null");
				return false;
			}
		}

		// The provider type is looked up from the CSP name each time, which runs the native CSP
		// listing even for providers other than CSMSCAPI.
		return acceptPkcs7(p7b, javaProviderName, password, privateKeyCSPName, privateKeyContainerId,
				this.getCSPTypeFromName(privateKeyCSPName));
	}

	/**
	 * Accept Pkcs7 directly.
	 *
	 * @param p7b                   the base64 p7b string
	 * @param javaProviderName      the java provider name: JKS, SunMSCAPI, SunPKCS11,
	 *                              CSMSCAPI, CSPKCS11, Mozilla
	 * @param password              the password. Set null to MSCAPI to input password
	 *                              via GUI
	 * @param privateKeyCSPName     the CSP name which has the crypto key
	 * @param privateKeyContainerId the container id which has the crypto key
	 * @param providerType          the provider type which has the crypto key
	 * @return true, if successful
	 */
	public boolean acceptPkcs7(String p7b, String javaProviderName, String password, String privateKeyCSPName,
			String privateKeyContainerId, long providerType) {

		if (javaProviderName.equalsIgnoreCase("CSMSCAPI")) {
			if (privateKeyContainerId == null) {
				log.error("Private Container ID can not be null");
				displayError(1L, 200L, "Private Container ID can not be null");
				return false;
			}

			if (privateKeyCSPName == null) {
				log.error("CSP Name can not be null");
				displayError(20L, 200L, "Provider Name can not be null");
				return false;
			}
		}

		// These assignments to the instance fields outlast the call, so later calls that read the
		// fields see these values.
		this.privateKeyContainerId = privateKeyContainerId;
		this.providerType = providerType;
		this.privateKeyCSPName = privateKeyCSPName;
		containerPassedByParam = true;
		// The finally block clears the flag even if the inner call throws, so a failed call cannot
		// make a later call skip the registry lookup.
		try {
			return acceptPkcs7(p7b, javaProviderName, password);
		} finally {
			containerPassedByParam = false;
		}
	}

	/**
	 * Accept Pkcs7 directly.
	 *
	 * @param p7b              the base64 p7b string
	 * @param javaProviderName the java provider name: JKS, SunMSCAPI, SunPKCS11,
	 *                         CSMSCAPI, CSPKCS11, Mozilla
	 * @param password         the password. Set null to MSCAPI to input password
	 *                         via GUI
	 * @return true, if successful
	 */
	public boolean acceptPkcs7(String p7b, String javaProviderName, String password) {

		log.info("AcceptPkcs7");

		try {

			// The argument is base64 text, decoded first; CertificateFactory.generateCertificates
			// accepts a PKCS#7 structure as well as a sequence of single certificates.
			Base64DecodeAction decode = new Base64DecodeAction(p7b);
			ByteArrayInputStream fis = new ByteArrayInputStream((byte[]) AccessController.doPrivileged(decode));

			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			Collection<?> c = cf.generateCertificates(fis);
			Iterator<?> i = c.iterator();

			String publicKeyEncodedInBase64 = null;
			while (i.hasNext()) {
				// Each certificate is parsed again from its encoding so it can be handled as an
				// X509Certificate.
				CertificateFactory cfs = CertificateFactory.getInstance("X.509");
				Certificate cert = (Certificate) i.next();
				X509Certificate cer = (X509Certificate) cfs
						.generateCertificate(new ByteArrayInputStream(cert.getEncoded()));
				// non CA certificate
				if (cer.getKeyUsage() != null && !cer.getKeyUsage()[5]) {
					Base64EncodeAction encode = new Base64EncodeAction(cer.getPublicKey().getEncoded());
					publicKeyEncodedInBase64 = (String) AccessController.doPrivileged(encode);
				}
			}

			// JKS, CSPKCS11, SunMSCAPI and unknown provider names return false without calling
			// displayError.
			if (javaProviderName == null || javaProviderName.equalsIgnoreCase("JKS")
					|| javaProviderName.equalsIgnoreCase("CSPKCS11")) {
				return false;
			} else if (javaProviderName.equalsIgnoreCase("Mozilla")) {

				log.info("CSP to accept: " + privateKeyCSPName);

				// Uses the CSP name held in the field, set either by the Mozilla branch of
				// createPkcs10 or by the six-argument overload.
				AcceptPkcs7ForMJSSAction action = new AcceptPkcs7ForMJSSAction(p7b, privateKeyCSPName);
				String cert = (String) AccessController.doPrivileged(action);

				if (cert != null) {
					log.info("acceptPkcs7 Mozilla was executed successful");
					return true;
				} else {
					return false;
				}
			} else if (javaProviderName.equalsIgnoreCase("SunMSCAPI")) {
				return false;
			} else if (javaProviderName.equalsIgnoreCase("CSMSCAPI")) {

				this.checkRequiredFilesMicrosoftInstalled();

				// Without explicit values, container, CSP and type are read from the record
				// createPkcs10 wrote under the leaf certificate's public key; the flag is cleared
				// here as well as in the six-argument caller's finally block.
				if (!containerPassedByParam) {

					KeyReg keyReg = new KeyRegMSCAPI(publicKeyEncodedInBase64);
					ReadKeyRegAction mscapiRegAction = new ReadKeyRegAction(keyReg);
					KeyRegMSCAPI mscapiReg = (KeyRegMSCAPI) AccessController.doPrivileged(mscapiRegAction);
					privateKeyCSPName = mscapiReg.getCspName();
					privateKeyContainerId = mscapiReg.getContainerID();
					providerType = mscapiReg.getProviderType();
				} else {
					containerPassedByParam = false;
				}

				log.info("Container ID to accept: " + privateKeyContainerId);
				log.info("CSP to accept: " + privateKeyCSPName);
				log.info("Provider Type to accept: " + providerType);

				// A missing container id returns false without calling displayError.
				if (privateKeyContainerId == null) {
					log.error("Container nulo.");
					return false;
				}

				AcceptPkcs7ForMSCAPIAction action = new AcceptPkcs7ForMSCAPIAction(p7b, privateKeyCSPName,
						privateKeyContainerId, providerType);
				String cert = (String) AccessController.doPrivileged(action);

				if (cert == null) {
					return false;
				}

				// The registry record is removed only after the certificate was accepted, so a
				// failed attempt keeps it for a retry with the same chain.
				KeyReg keyReg = new KeyRegMSCAPI(publicKeyEncodedInBase64);
				RemoveKeyRegAction mscapiRemoveRegAction = new RemoveKeyRegAction(keyReg);
				AccessController.doPrivileged(mscapiRemoveRegAction);

				log.info("acceptPkcs7 MSCAPI was executed successful");
				return true;

			} else {
				return false;
			}

		} catch (MSCAPIException ex) {
			log.error(ex.getMessage(), ex);
			displayError(ex.getErrorType(), ex.getErrorCode(), ex.getMessageInfo());
			return false;
		} catch (KeyRegException ex) {
			log.error(ex.getMessage(), ex);
			displayError(ex.getErrorType(), ex.getErrorCode(), ex.getMessageInfo());
			return false;
		} catch (RuntimeException ex) {
			log.error(ex.getMessage(), ex);
			displayError(1L, 200L, ex.getMessage());
			return false;
		} catch (Exception ex) {
			log.error(ex.getMessage(), ex);
			displayError(1L, 200L, ex.getMessage());
			return false;
		}
	}

	public void downloadAndInstallP11(String p7b_url) {
	}

	public void downloadAndInstallMS(String p7b_url) {
	}

	/**
	 * Instala a cadeia p7b na store de Autoridades de certificação raiz do windows.
	 *
	 * @param p7b O conteúdo do p7b
	 */
	public void installRootCAIntoMSStore(String p7b, InputStream inputStream) {
		// Puts every certificate from a PEM or DER chain into the Windows root store; all failures
		// are shown through displayMsg, so nothing is thrown to the caller.
		KeyStore keyStoreForCA = null;
		try {
			log.info("accepting pkcs7 via " + ((p7b != null) ? "(p7b from file)" : "download") + ": ");

			if (p7b != null) {
				log.info(p7b);
			} else {
				log.info(p7b_url);
			}

			String osname = "Windows";
			if (osname.contains("Windows")) {
				keyStoreForCA = KeyStore.getInstance("Windows-ROOT");
			}
			// A KeyStore must be loaded before use; the Windows stores take null for both stream
			// and password.
			keyStoreForCA.load(null, null);

			// Text input is turned into bytes with the platform default charset and replaces the
			// stream argument.
			if (p7b != null) {
				inputStream = new BufferedInputStream(new ByteArrayInputStream(p7b.getBytes()));
			}

			java.security.cert.CertificateFactory cf = null;
			try {

				cf = java.security.cert.CertificateFactory.getInstance("X.509");
				List<Certificate> certs = (List<Certificate>) cf.generateCertificates(inputStream);
				for (Certificate cert : certs) {
					try {
						insertRootCAIntoStore(keyStoreForCA, cert);
					} catch (Exception ex2) {
						throw ex2;
					}
				}
			} catch (CertificateException ex) {
				throw ex;
			} finally {
				try {
					// The stream is closed after parsing whether or not it succeeded, including a
					// stream supplied by the caller, and a failure to close is ignored.
					inputStream.close();
				} catch (IOException ex) {
					//pass
				}
			}

			displayMsg("Operacao realizada com sucesso");
		} catch (Exception ex) {
			displayMsg("Erro ao instalar a cadeia de certificacao");
			ex.printStackTrace();
		}
	}

	/**
	 * Faz download da cadeia e insere na store
	 *
	 * @param p7b_url A URL da cadeia p7b
	 */
	public void downloadAndInstallCertRootP7b(String p7b_url) {
		URI uri = null;
		HttpURLConnection http = null;

		try {

			// The URL is kept in the field so installRootCAIntoMSStore can log where the chain
			// came from.
			this.p7b_url = p7b_url;
			uri = new URI(p7b_url);

			URL url = uri.toURL();
			http = (HttpURLConnection) url.openConnection();
			http.connect();

			http.getInputStream().available();
			InputStream inputStream = http.getInputStream();

			byte[] buffer = new byte[1024];
			Vector<Byte> fileBuffer = new Vector<Byte>();
			new BufferedOutputStream(new ByteArrayOutputStream());
			int bytesRead = 0;
			// The whole body is collected in memory before parsing; the loop stops when read
			// returns -1 at end of stream.
			while ((bytesRead = inputStream.read(buffer, 0, 1024)) > 0) {
				for (int i = 0; i < bytesRead; i++) {
					fileBuffer.add(Byte.valueOf(buffer[i]));
				}
			}
			buffer = new byte[fileBuffer.size()];
			for (int i = 0; i < fileBuffer.size(); i++) {
				buffer[i] = fileBuffer.get(i);
			}
			inputStream = new BufferedInputStream(new ByteArrayInputStream(buffer));

			// Passing null as the text makes the install read the buffered stream and log the URL.
			this.installRootCAIntoMSStore(null, inputStream);

		} catch (URISyntaxException ex) {
			displayMsg("Erro ao instalar a cadeia de certificacao");
			ex.printStackTrace();
		} catch (IOException ex) {
			displayMsg("Erro ao instalar a cadeia de certificacao");
			ex.printStackTrace();
		} finally {
			// The connection is released on every exit path that passes through this finally
			// block.
			if (http != null) {
				http.disconnect();
			}
		}
	}

	/**
	 * Insert root ca into store, using the subject CN as alias.
	 *
	 * @param keyStoreForCA the key store for ca
	 * @param cert          the ca certificate
	 * @throws KeyStoreException the key store exception
	 */
	private void insertRootCAIntoStore(KeyStore keyStoreForCA, java.security.cert.Certificate cert)
			throws KeyStoreException {

		// getName returns the RFC 2253 form, and the alias is the text after the first CN= up to
		// the next comma, so CN=Root CA,O=Org,C=BR gives Root CA; a DN without CN= keeps the whole
		// string, and an escaped comma inside the CN ends the alias early.
		String cn = ((java.security.cert.X509Certificate) cert).getSubjectX500Principal().getName();
		int pos = 0;

		pos = cn.indexOf("CN=");
		if (pos >= 0) {
			cn = cn.substring(pos + 3, cn.length());
			pos = cn.indexOf(",");
			if (pos >= 0) {
				cn = cn.substring(0, pos);
			}
		}

		log.info("alias: " + cn);
		// Under the KeyStore contract an existing trusted certificate entry with the same alias is
		// overwritten, so two roots sharing a CN leave only the one added last.
		keyStoreForCA.setCertificateEntry(cn, cert);
	}

	/**
	 * A null result from detection, or a device name that matches no DeviceType constant after
	 * upper-casing, produces UNKNOWN; the mismatch throws IllegalArgumentException, which the
	 * handler below turns into UNKNOWN.
	 */
	public String getDeviceType() {
		try {
			final DeviceInfo deviceInfo = (DeviceInfo) AccessController.doPrivileged(new DeviceDetect());

			if (deviceInfo == null) {
				return DeviceType.UNKNOWN.toString();
			}

			DeviceType deviceType = DeviceType.valueOf(deviceInfo.getDeviceType().toUpperCase());
			return deviceType.toString();

		} catch (Exception ex) {
			ex.printStackTrace();
			log.error("Erro ao tentar recuperar informacoes do dispositivo");
			return DeviceType.UNKNOWN.toString();
		}
	}

	public boolean checkICPAlg(String certificateThumbprint, boolean ignoreMicrosoftCSP) {
		try {

			log.info("checkICPAlg");
			log.info("ignoreMicrosoftCSP: " + ignoreMicrosoftCSP);
			log.info("ignoreMicrosoftCSP: certificateThumbprint" + certificateThumbprint);

			// The action returns a map from CSP name to CSP type; only the first key is used, and
			// since HashMap order is not defined, which one that is cannot be predicted when
			// several entries exist.
			GetCSPNameFromCertificate getCSPNameFromCertificate = new GetCSPNameFromCertificate(certificateThumbprint);
			HashMap<String, Long> csp = (HashMap<String, Long>) AccessController.doPrivileged(getCSPNameFromCertificate);

			// An empty map throws IndexOutOfBoundsException here, which the handler turns into
			// false.
			String cspName = new ArrayList<String>(csp.keySet()).get(0);
			long cspType = csp.get(cspName).longValue();

			log.info("csp name: " + cspName);
			log.info("csp type: " + cspType);

			// The name match ignores case, so any CSP whose name contains microsoft passes without
			// its algorithms being checked.
			if (ignoreMicrosoftCSP && cspName.toLowerCase().contains("microsoft")) {
				return true;
			}

			return this.checkICPAlg(cspName, cspType);

		} catch (Exception ex) {
			ex.printStackTrace();
			log.error("Nao foi possivel listar os algoritmos do CSP associado ao certificado: "
					+ certificateThumbprint);
		}

		return false;
	}

	public boolean checkICPAlg(String cspName, long cspType) {
		try {

			System.out.println("checkICPAlg");
			System.out.println("checkICPAlg - cspName = " + cspName);
			System.out.println("checkICPAlg - cspType = " + String.valueOf(cspType));
			System.out.println("checkICPAlg - listar algoritmos da CSP");

			// The action returns a map from algorithm id to the size the CSP reports for it.
			ListCSPAlgs listCSPAlgs = new ListCSPAlgs(cspName, cspType);
			HashMap<Long, Long> cspAlgs = (HashMap<Long, Long>) AccessController.doPrivileged(listCSPAlgs);

			for (Map.Entry<Long, Long> entry : cspAlgs.entrySet()) {
				Long key = entry.getKey();
				Long value = entry.getValue();

				System.out.println("checkICPAlg - key = " + key);
				System.out.println("checkICPAlg - value = " + value);
			}

			if (cspAlgs != null) {

				System.out.println("checkICPAlg - procurar por (CALG_RSA_KEYX key) = " + String.valueOf(CALG_RSA_KEYX));
				System.out.println("checkICPAlg - procurar por (CALG_SHA_256 key) = " + String.valueOf(CALG_SHA_256));

				// The long constants are boxed to Long, matching the map's key type, so
				// containsKey compares by value.
				if (!cspAlgs.containsKey(CALG_RSA_KEYX) || !cspAlgs.containsKey(CALG_SHA_256)) {
					System.out.println("checkICPAlg false tipo 1");
					return false;
				}

				System.out.println("checkICPAlg - verificar tamanho - CALG_RSA_KEYX_SIZE = " + String.valueOf(CALG_RSA_KEYX_SIZE));
				System.out.println("checkICPAlg - verificar tamanho - cspAlgs.get(CALG_RSA_KEYX) = " + String.valueOf(cspAlgs.get(CALG_RSA_KEYX)));

				// Each reported size must be at least the minimum: an RSA exchange size of 1024
				// fails, while 2048 or 4096 passes, and SHA-256 needs at least 256.
				if (CALG_RSA_KEYX_SIZE > cspAlgs.get(CALG_RSA_KEYX)) {
					log.error("(CALG_RSA_KEYX_SIZE > cspAlgs.get(CALG_RSA_KEYX)) - FALSE");
					return false;
				}

				System.out.println("checkICPAlg - verificar tamanho - CALG_SHA_256_SIZE = " + String.valueOf(CALG_SHA_256_SIZE));
				System.out.println("checkICPAlg - verificar tamanho - cspAlgs.get(CALG_SHA_256) = " + String.valueOf(cspAlgs.get(CALG_SHA_256)));
				
				if (CALG_SHA_256_SIZE > cspAlgs.get(CALG_SHA_256)) {
					log.error("(CALG_SHA_256_SIZE > cspAlgs.get(CALG_SHA_256)) - FALSE");
					return false;
				}
				
				System.out.println("checkICPAlg true");
				return true;
			}
		} catch (Exception ex) {
			log.error("ERRO checkICPAlg", ex);
			ex.printStackTrace();
		}

		// Reached when the listing throws or returns null.
		log.error("Nao foi possivel listar os algoritmos do CSP: " + cspName);
		return false;
	}

	/** The Constant CALG_RSA_KEYX. */
	private static final long CALG_RSA_KEYX = 0xA400L; // HEX 0xA400 //
													   // ALG_CLASS_KEY_EXCHANGE
													   // | 0L<<5 |
													   // ALG_TYPE_RSA)

	/** The Constant CALG_RSA_KEYX_SIZE. */
	private static final long CALG_RSA_KEYX_SIZE = 2048L;

	/** The Constant CALG_SHA_256. */
	private static final long CALG_SHA_256 = 0x800C; // HEX 800C // CALG_SHA_256 =
													 // (ALG_CLASS_HASH |
													 // ALG_TYPE_ANY | ALG_SID_SHA_256)

	/** The Constant CALG_SHA_256_SIZE. */
	private static final long CALG_SHA_256_SIZE = 256L;

	/**
	 * Calls the page's setMessage function; unlike displayError this is not gated by
	 * showErrorAltert, and JavaScript bridge errors are only printed.
	 */
	private void displayMsg(final String message) {
		try {
			JSObject window;

			if (thisApplet != null) {
				window = JSObject.getWindow(thisApplet);
			} else {
				window = JSObject.getWindow(this);
			}

			if (window != null) {
				window.call("setMessage", new Object[] { message });
			}

		} catch (JSException jse) {
			jse.printStackTrace();
		}
	}

	/**
	 * Set only by the constructor that takes an applet; when present, page calls go through that
	 * applet instead of this instance.
	 */
	private JApplet thisApplet = null;

	/**
	 * Lets an object created by another applet reach the page through that applet's JSObject
	 * window.
	 */
	public VALIDEnrollApplet(JApplet appletRef) {
		thisApplet = appletRef;
	}

	/**
	 * Passing false suppresses the page alert while displayError still records the error details.
	 */
	public VALIDEnrollApplet(boolean showErrorAltert) {
		this.showErrorAltert = showErrorAltert;
	}

	public VALIDEnrollApplet() {

	}

	/**
	 * The error is stored before the page is called, so the getters hold it even when alerts are
	 * off or the bridge fails; a null message is stored as an empty string, but the page receives
	 * the original value.
	 */
	private void displayError(final long errorType, final long errorCode, final String defaultErrorMessage) {

		try {
			lastErrorType = errorType;
			lastErrorCode = errorCode;
			lastDefaultErrorMessage = defaultErrorMessage != null ? defaultErrorMessage : "";

			if (showErrorAltert) {
				JSObject window;
				if (thisApplet != null) {
					window = JSObject.getWindow(thisApplet);
				} else {
					window = JSObject.getWindow(this);
				}

				if (window != null) {
					window.call("showError", new Object[] { errorType, errorCode, defaultErrorMessage });
				}
			}
		} catch (JSException jse) {

			jse.printStackTrace();
		}
	}

	/**
	 * Asks the page to reload through its reloadPage function with no arguments; bridge errors are
	 * printed and otherwise ignored.
	 */
	private void reloadPage() {

		try {
			JSObject window;
			if (thisApplet != null) {
				window = JSObject.getWindow(thisApplet);
			} else {
				window = JSObject.getWindow(this);
			}

			if (window != null) {
				window.call("reloadPage", new Object[] {});
			}
		} catch (JSException jse) {
			jse.printStackTrace();
		}
	}
}
