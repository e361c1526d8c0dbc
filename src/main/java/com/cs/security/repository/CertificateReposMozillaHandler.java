/*
 * Gives access to the certificates and keys of a Mozilla NSS profile through the
 * CertificateReposHandler API, using the JSS CryptoManager held in cm. A constructor or
 * initCryptoManager finds or receives the profile directory and initializes that manager. The load
 * methods then log into a token and make it the thread token. The token is the internal key
 * storage token, a token whose name contains "Bultin", or none when only external tokens are
 * wanted. Query methods read the profile's permanent certificates through cm and turn each JSS
 * certificate into a standard X509Certificate by re-parsing its encoding. Several lookups fall
 * back to the external PKCS#11 tokens when a key or alias is not found, and they read state set by
 * earlier calls: cm, passwordCallback, keyStorePassword and inExternalOnly.
 */
package com.cs.security.repository;

import com.cs.security.x509.X500DNHandler;
import com.cs.security.x509.X509CertificateHandlerException;
import com.cs.security.x509.X509CertificateHandlerSun;
import com.cs.security.x509.X509CertificateUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.security.auth.x500.X500Principal;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.mozilla.jss.CertDatabaseException;
import org.mozilla.jss.CryptoManager;
import org.mozilla.jss.JSSProvider;
import org.mozilla.jss.KeyDatabaseException;
import org.mozilla.jss.crypto.AlreadyInitializedException;
import org.mozilla.jss.crypto.CryptoStore;
import org.mozilla.jss.crypto.CryptoToken;
import org.mozilla.jss.crypto.KeyAlreadyImportedException;
import org.mozilla.jss.crypto.NoSuchItemOnTokenException;
import org.mozilla.jss.crypto.ObjectNotFoundException;
import org.mozilla.jss.crypto.TokenException;
import org.mozilla.jss.pkcs11.PK11Module;
import org.mozilla.jss.pkcs11.PK11Store;
import org.mozilla.jss.pkcs11.PK11Token;
import org.mozilla.jss.util.IncorrectPasswordException;
import org.mozilla.jss.util.PasswordCallback;

/**
 *
 * This class manages the certificates repository of Mozilla Firefox Browser.
 */
@Deprecated
public class CertificateReposMozillaHandler extends CertificateReposHandler {

    /**
     * Error code for the CertificateReposHandlerException that findUserProfileDirectory throws,
     * both when the walk finds no profile and when the walk itself fails. Callers can compare
     * against it to tell that case apart from wrapped JSS failures.
     */
    public final static long PROFILE_DIR_NOT_FOUND_EXCEPTION = 101;
    public final static long TOKEN_IS_NOT_INITIALIZED = 102;

    /**
     * Set by initCryptoManager and then reused. The two profile-based initializers return at once
     * when it is non-null, so a later profile directory has no effect on an instance that already
     * holds a manager. Query methods such as getMyCertificates use it without initializing it. One
     * of the constructors or a load method must therefore have succeeded first.
     */
    protected CryptoManager cm = null;
    /**
     * An empty value makes initCryptoManager() search the user's Firefox profile folders on its
     * first run and keep the result here. initCryptoManager(String, ...) and createNewUserDatabase
     * overwrite it with the directory they are given.
     */
    protected String userProfileDir = "";
    /**
     * Callback for explicit token logins in setCryptoManagerForInternalStore(),
     * setCryptoManagerForExternalStore and the external-token lookups. initCryptoManager(String,
     * PasswordCallback) stores its argument here even when null, and the profile constructor
     * passes null. After that, the paths that test for null create a new GUI prompt instead.
     */
    protected PasswordCallback passwordCallback = new DefaultGUIPasswordCallbackForMozilla();
    /**
     * Holds the array passed to loadMyCerts(char[], boolean) by reference, not a copy, and later
     * external-token listings log in with it. Null makes those listings prompt through the GUI
     * callback instead.
     */
    protected char[] keyStorePassword = null;
    /**
     * Chooses the source of getMyCertificates(): true reads only the external tokens, false the
     * profile's permanent certificates. loadMyCerts(char[], boolean) also sets it, so that call
     * overrides any earlier setter value.
     */
    protected boolean inExternalOnly = false;

    /**
     *
     * @param inExternalOnly
     */
    public void setInExternalOnly(boolean inExternalOnly) {
        // Takes effect at the next getMyCertificates() call; it neither reloads anything nor logs
        // into any token by itself.
        this.inExternalOnly = inExternalOnly;
    }

    /**
     *
     */
    public CertificateReposMozillaHandler() {
        super();
        try {
            // osname decides every Windows versus non-Windows branch in the load methods and
            // getCACertificates, and the folder that findUserProfileDirectory searches.
            osname = System.getProperty("os.name");
            osversion = System.getProperty("os.version");
            osbrowser = "Mozilla";
            // If this throws, the catch below only logs it. The provider registration is then
            // skipped and cm stays null. Every load method calls initCryptoManager() again, which
            // retries the profile search and the initialization.
            initCryptoManager();
            // Registered after the crypto manager is set up (JSS 5: one made before has no
            // services). Security.addProvider returns -1 without change when a provider of the same
            // name is already installed, so repeated construction adds it only once.
            Security.addProvider(new JSSProvider());
        } catch (CertificateReposHandlerException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
        }
    }

    /**
     * @param userProfileDir
     * @throws com.cs.security.repository.CertificateReposHandlerException
     */
    public CertificateReposMozillaHandler(String userProfileDir) throws CertificateReposHandlerException {
        super();
        osname = System.getProperty("os.name");
        osversion = System.getProperty("os.version");
        osbrowser = "Mozilla";
        // Unlike the no-argument form, this registers the provider before initialization, and
        // initialization errors reach the caller instead of being logged.
        Security.addProvider(new JSSProvider());
        // Passing null replaces the GUI default in passwordCallback with null. Token logins that
        // test for null then build a new GUI prompt each time.
        this.initCryptoManager(userProfileDir, null);
    }

    /**
     * @param passwordCallback
     */
    public CertificateReposMozillaHandler(PasswordCallback passwordCallback) {
        super();
        try {
            osname = System.getProperty("os.name");
            osversion = System.getProperty("os.version");
            osbrowser = "Mozilla";
            Security.addProvider(new JSSProvider());
            // Stored before initCryptoManager(), but that method installs a GUI callback on the
            // manager itself. The callback given here serves only the later explicit token logins.
            this.passwordCallback = passwordCallback;
            initCryptoManager();
        } catch (CertificateReposHandlerException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
        }
    }

    /**
     * @param cryptoManager
     * @param passwordCallback
     */
    public CertificateReposMozillaHandler(CryptoManager cryptoManager, PasswordCallback passwordCallback) {
        super();
        try {
            osname = System.getProperty("os.name");
            osversion = System.getProperty("os.version");
            osbrowser = "Mozilla";
            Security.addProvider(new JSSProvider());
            this.passwordCallback = passwordCallback;
            // The caller's manager replaces any existing one and receives this callback, so no
            // profile search happens on this path.
            this.initCryptoManager(cryptoManager, this.passwordCallback);
        } catch (CertificateReposHandlerException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
        }
    }

    /**
     * @param osname
     * @param osversion
     * @param repos
     */
    public CertificateReposMozillaHandler(String osname, String osversion, String repos) {
        super();
        try {
            // The given name replaces the system property, so it chooses the branches of the load
            // methods, getCACertificates and findUserProfileDirectory. For example, "Windows 10"
            // selects every Windows branch and the APPDATA profile folder.
            this.osname = osname;
            this.osversion = osversion;
            osbrowser = "Mozilla";
            Security.addProvider(new JSSProvider());
            initCryptoManager();
        } catch (CertificateReposHandlerException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
        }
    }

    /**
     * Gets the Mozilla-JSS provider.
     * @return
     */
    @Override
    public Provider getProvider() {
        // Looks the provider up by name among the installed providers. Security.getProvider
        // returns null when none of that name is registered, for example after the no-argument
        // constructor failed before registering it.
        return Security.getProvider("Mozilla-JSS");
    }

    /**
     * Loads all certificates, including own certificate certificates and CA
     * certificates, in the Mozilla root certificates into the repository. Then,
     * you can obtain them later using the methods offered in this class. This
     * method does not ask for password.
     *
     * @throws
     * com.cs.security.repository.CertificateReposHandlerException
     */
    @Override
    public void loadAllCerts() throws CertificateReposHandlerException {
        // Own certificates come first, so if loadMyCerts throws, the CA side is not touched. Each
        // step sets its own thread token, so afterwards the thread token is the one chosen by
        // loadRootCACerts.
        loadMyCerts();
        loadRootCACerts();
    }

    /**
     * Loads own certificates into the repository. Then, you can obtain them
     * later using the methods offered in this class. This method does not ask
     * for password.
     *
     * @throws
     * com.cs.security.repository.CertificateReposHandlerException
     */
    @Override
    public void loadMyCerts() throws CertificateReposHandlerException {
        // Cleared first so that a failure, or the Windows branch that returns early, leaves no
        // keystore from a previous call.
        this.keyStoreForMy = null;
        try {
            // On Windows the method stops after logging into the internal key storage token.
            // keyStoreForMy stays null, and certificates are read through cm instead. The
            // Linux/Unix branch and the branch for all other systems do identical work.
            if (osname.contains("Windows")) {
                if (osbrowser.contains("Mozilla")) {
                    this.initCryptoManager();
                    this.setCryptoManagerForInternalStore();
                    return;
                } else {
                    throw new CertificateReposHandlerException(1L, this.getClass().getCanonicalName(), "The OS is not supported!");
                }
            } else if (osname.contains("Linux") || osname.contains("Unix")) {
                if (osbrowser.contains("Mozilla")) {
                    this.initCryptoManager();
                    this.setCryptoManagerForInternalStore();
                    // A new JSSProvider instance is passed directly to getInstance, so this
                    // overload does not depend on the provider being registered. The other load
                    // methods look the type up by name and rely on the registration done in the
                    // constructors.
                    this.keyStoreForMy = KeyStore.getInstance("Mozilla-JSS", new JSSProvider());
                } else {
                    throw new CertificateReposHandlerException(1L, this.getClass().getCanonicalName(), "The OS is not supported!");
                }
            } else {
                if (osbrowser.contains("Mozilla")) {
                    this.initCryptoManager();
                    this.setCryptoManagerForInternalStore();
                    this.keyStoreForMy = KeyStore.getInstance("Mozilla-JSS", new JSSProvider());
                } else {
                    throw new CertificateReposHandlerException(1L, this.getClass().getCanonicalName(), "The OS is not supported!");
                }
            }
            // A KeyStoreException from getInstance is logged but not rethrown. The method then
            // returns normally with keyStoreForMy still null.
            this.keyStoreForMy.load(null, null);
        } catch (NoSuchAlgorithmException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        } catch (IOException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        } catch (CertificateException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        } catch (KeyStoreException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
        }
    }

    /**
     * Loads own certificates into the repository using the given load
     * parameter. Then, you can obtain them later using the methods offered in
     * this class.
     *
     * @param param
     * @throws com.cs.security.repository.CertificateReposHandlerException
     */
    @Override
    public void loadMyCerts(KeyStore.LoadStoreParameter param) throws CertificateReposHandlerException {
        // Same flow as loadMyCerts(): the internal token is logged in through passwordCallback or
        // a GUI prompt, and only the final load receives the parameter.
        this.keyStoreForMy = null;
        try {
            if (osname.contains("Windows")) {
                if (osbrowser.contains("Mozilla")) {
                    this.initCryptoManager();
                    this.setCryptoManagerForInternalStore();
                    return;
                } else {
                    throw new CertificateReposHandlerException(1L, this.getClass().getCanonicalName(), "The OS is not supported!");
                }
            } else if (osname.contains("Linux") || osname.contains("Unix")) {
                if (osbrowser.contains("Mozilla")) {
                    this.initCryptoManager();
                    this.setCryptoManagerForInternalStore();
                    this.keyStoreForMy = KeyStore.getInstance("Mozilla-JSS");
                } else {
                    throw new CertificateReposHandlerException(1L, this.getClass().getCanonicalName(), "The OS is not supported!");
                }
            } else {
                if (osbrowser.contains("Mozilla")) {
                    this.initCryptoManager();
                    this.setCryptoManagerForInternalStore();
                    this.keyStoreForMy = KeyStore.getInstance("Mozilla-JSS");
                } else {
                    throw new CertificateReposHandlerException(1L, this.getClass().getCanonicalName(), "The OS is not supported!");
                }
            }
            // The parameter goes to the JSS keystore unchanged; on Windows this line is never
            // reached.
            this.keyStoreForMy.load(param);
        } catch (NoSuchAlgorithmException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        } catch (IOException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        } catch (CertificateException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        } catch (KeyStoreException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
        }
    }

    /**
     * Loads own certificates into the repository from a password protected
     * external security device such as a smart card.
     *
     * @param password
     * @throws CertificateReposHandlerException
     */
    @Override
    public void loadMyCerts(char[] password) throws CertificateReposHandlerException {
        // Delegates with inExternalOnly false. The internal key storage token is therefore logged
        // into with this password, and getMyCertificates() afterwards reads the profile's
        // certificates.
        this.loadMyCerts(password, false);
    }

    /**
     * Loads own certificates into the repository from a password protected
     * external security device such as smart card or from Mozilla store of
     * certificates.
     *
     * @param password
     * @param inExternalOnly
     * @throws CertificateReposHandlerException
     */
    public void loadMyCerts(char[] password, boolean inExternalOnly) throws CertificateReposHandlerException {
        // Password and flag are stored before any login, so getMyCertificates() and the
        // external-token listings use them even if a later step here fails.
        this.keyStoreForMy = null;
        this.keyStorePassword = password;
        this.inExternalOnly = inExternalOnly;

        try {
            if (osname.contains("Windows")) {
                if (osbrowser.contains("Mozilla")) {
                    this.initCryptoManager();

                    // With inExternalOnly true, no token is logged into here. External tokens are
                    // logged into only when getMyCertificatesFromExternalTokens or the alias
                    // listing runs.
                    if (!inExternalOnly) {
                        this.setCryptoManagerForInternalStore(password);
                    }
                    return;
                } else {
                    throw new CertificateReposHandlerException(1L, this.getClass().getCanonicalName(), "The OS is not supported!");
                }
            } else if (osname.contains("Linux") || osname.contains("Unix")) {
                if (osbrowser.contains("Mozilla")) {
                    this.initCryptoManager();
                    if (!inExternalOnly) {
                        this.setCryptoManagerForInternalStore(password);
                    }
                    this.keyStoreForMy = KeyStore.getInstance("Mozilla-JSS");
                } else {
                    throw new CertificateReposHandlerException(1L, this.getClass().getCanonicalName(), "The OS is not supported!");
                }
            } else {
                if (osbrowser.contains("Mozilla")) {
                    this.initCryptoManager();
                    if (!inExternalOnly) {
                        this.setCryptoManagerForInternalStore(password);
                    }
                    this.keyStoreForMy = KeyStore.getInstance("Mozilla-JSS");
                } else {
                    throw new CertificateReposHandlerException(1L, this.getClass().getCanonicalName(), "The OS is not supported!");
                }
            }
            // The same password that unlocked the internal token is also handed to the keystore
            // load.
            this.keyStoreForMy.load(null, password);
        } catch (NoSuchAlgorithmException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        } catch (IOException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        } catch (CertificateException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        } catch (KeyStoreException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
        }
    }

    /**
     * Loads a keystore into the repository of own certificates.
     *
     * @param stream
     * @param password
     * @throws CertificateReposHandlerException
     */
    @Override
    public void loadMyCerts(InputStream stream, char[] password) throws CertificateReposHandlerException {
        this.keyStoreForMy = null;
        try {
            if (osname.contains("Windows")) {
                if (osbrowser.contains("Mozilla")) {
                    this.initCryptoManager();
                    // Only the Windows branch logs in with the given password. The other branches
                    // log into the internal token through passwordCallback or a GUI prompt, and
                    // hand the password to the keystore load instead.
                    this.setCryptoManagerForInternalStore(password);
                    return;
                } else {
                    throw new CertificateReposHandlerException(1L, this.getClass().getCanonicalName(), "The OS is not supported!");
                }
            } else if (osname.contains("Linux") || osname.contains("Unix")) {
                if (osbrowser.contains("Mozilla")) {
                    this.initCryptoManager();
                    this.setCryptoManagerForInternalStore();
                    this.keyStoreForMy = KeyStore.getInstance("Mozilla-JSS");
                } else {
                    throw new CertificateReposHandlerException(1L, this.getClass().getCanonicalName(), "The OS is not supported!");
                }
            } else {
                if (osbrowser.contains("Mozilla")) {
                    this.initCryptoManager();
                    this.setCryptoManagerForInternalStore();
                    this.keyStoreForMy = KeyStore.getInstance("Mozilla-JSS");
                } else {
                    throw new CertificateReposHandlerException(1L, this.getClass().getCanonicalName(), "The OS is not supported!");
                }
            }
            // The stream is read by the JSS keystore; this method does not close it.
            this.keyStoreForMy.load(stream, password);
        } catch (NoSuchAlgorithmException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        } catch (IOException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        } catch (CertificateException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        } catch (KeyStoreException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
        }
    }

    /**
     * Loads CA certificates accepted by in Mozilla into the repository. Then,
     * you can obtain them later using the methods offered in this class. This
     * method does not ask for password.
     *
     * @throws com.cs.security.repository.CertificateReposHandlerException
     */
    @Override
    public void loadRootCACerts() throws CertificateReposHandlerException {
        this.keyStoreForCA = null;
        try {
            if (osname.contains("Windows")) {
                if (osbrowser.contains("Mozilla")) {
                    this.initCryptoManager();
                    // Logs into a token whose name contains "Bultin" or, when there is none, makes
                    // the internal crypto token the thread token. On Windows the method then
                    // returns and keyStoreForCA stays null.
                    this.setCryptoManagerForBuiltinStore();
                    return;
                } else {
                    throw new CertificateReposHandlerException(1L, this.getClass().getCanonicalName(), "The OS is not supported!");
                }
            } else if (osname.contains("Linux") || osname.contains("Unix")) {
                if (osbrowser.contains("Mozilla")) {
                    this.initCryptoManager();
                    this.setCryptoManagerForBuiltinStore();
                    this.keyStoreForCA = KeyStore.getInstance("Mozilla-JSS");
                } else {
                    throw new CertificateReposHandlerException(1L, this.getClass().getCanonicalName(), "The OS is not supported!");
                }
            } else {
                if (osbrowser.contains("Mozilla")) {
                    this.initCryptoManager();
                    this.setCryptoManagerForBuiltinStore();
                    this.keyStoreForCA = KeyStore.getInstance("Mozilla-JSS");
                } else {
                    throw new CertificateReposHandlerException(1L, this.getClass().getCanonicalName(), "The OS is not supported!");
                }
            }
            // A KeyStoreException is only logged, so keyStoreForCA can be null after a normal
            // return.
            this.keyStoreForCA.load(null, null);
        } catch (NoSuchAlgorithmException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        } catch (IOException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        } catch (CertificateException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        } catch (KeyStoreException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
        }
    }

    /**
     * Loads CA certificates accepted by in Mozilla into the repository. Then,
     * you can obtain them later using the methods offered in this class. This
     * method does not ask for password.
     *
     * @param in
     * @param password
     * @throws com.cs.security.repository.CertificateReposHandlerException
     */
    @Override
    public void loadRootCACerts(InputStream in, char[] password) throws CertificateReposHandlerException {
        this.keyStoreForCA = null;
        try {
            if (osname.contains("Windows")) {
                if (osbrowser.contains("Mozilla")) {
                    this.initCryptoManager();
                    // The builtin-token login uses a new GUI callback, not passwordCallback, so a
                    // prompt can appear if that token needs a password.
                    this.setCryptoManagerForBuiltinStore();
                    return;
                } else {
                    throw new CertificateReposHandlerException(1L, this.getClass().getCanonicalName(), "The OS is not supported!");
                }
            } else if (osname.contains("Linux") || osname.contains("Unix")) {
                if (osbrowser.contains("Mozilla")) {
                    this.initCryptoManager();
                    this.setCryptoManagerForBuiltinStore();
                    this.keyStoreForCA = KeyStore.getInstance("Mozilla-JSS");
                } else {
                    throw new CertificateReposHandlerException(1L, this.getClass().getCanonicalName(), "The OS is not supported!");
                }
            } else {
                if (osbrowser.contains("Mozilla")) {
                    this.initCryptoManager();
                    this.setCryptoManagerForBuiltinStore();
                    this.keyStoreForCA = KeyStore.getInstance("Mozilla-JSS");
                } else {
                    throw new CertificateReposHandlerException(1L, this.getClass().getCanonicalName(), "The OS is not supported!");
                }
            }
            this.keyStoreForCA.load(null, null);
        } catch (NoSuchAlgorithmException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        } catch (IOException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        } catch (CertificateException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        } catch (KeyStoreException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
        }
    }

    /**
     * Gets a collection with all the own certificates, either from the external
     * tokens only or from the Mozilla database.
     *
     * @return
     * @throws
     * com.cs.security.repository.CertificateReposHandlerException
     */
    @Override
    public Collection<? extends Certificate> getMyCertificates() throws CertificateReposHandlerException {
        // The flag reflects the last setInExternalOnly or loadMyCerts(char[], boolean) call. It
        // starts false, so without either call the profile's permanent certificates are used.
        if (this.inExternalOnly) {
            return getMyCertificatesFromExternalTokens();
        } else {
            return getMyCertificatesFromInternalTokens();
        }
    }

    /**
     * Finds all certificates with a private key from Mozilla store of certificates.
     *
     * @return
     * @throws CertificateReposHandlerException
     */
    public Collection<? extends Certificate> getMyCertificatesFromInternalTokens() throws CertificateReposHandlerException {
        List<X509Certificate> certificates = new ArrayList<>();

        // We get the own certificates from Firefox´s database.
        try {
            // Every permanent certificate in the profile is tested, and only those for which the
            // manager finds a private key are kept. A missing key raises ObjectNotFoundException,
            // which is logged at debug level and skips that certificate.
            org.mozilla.jss.crypto.X509Certificate[] certs = cm.getPermCerts();
            for (int i = 0; i < certs.length; i++) {
                PrivateKey prvKey = null;
                try {
                    prvKey = cm.findPrivKeyByCert(certs[i]);
                } catch (ObjectNotFoundException ex) {
                    Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.DEBUG, null, ex);
                }
                if (prvKey != null) {
                    X509CertificateHandlerSun x509Handler = new X509CertificateHandlerSun();
                    // The JSS certificate is converted by re-parsing its DER encoding with
                    // X509CertificateHandlerSun, so callers get standard X509Certificate objects.
                    // A parse or encoding failure on any one certificate aborts the whole call
                    // with a wrapped exception.
                    x509Handler.loadFromEncoded(certs[i].getEncoded());
                    X509Certificate x509 = x509Handler.getX509Certificate();
                    certificates.add(x509);
                }
            }
        } catch (X509CertificateHandlerException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        } catch (TokenException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        } catch (CertificateEncodingException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        }
        return certificates;
    }

    /**
     * Gets a collection with all the own certificates store into the Mozilla
     * database.
     *
     * @param withoutPrivateKeyToo
     * @return
     * @throws
     * com.cs.security.repository.CertificateReposHandlerException
     */
    @Override
    public Collection<? extends Certificate> getMyCertificates(boolean withoutPrivateKeyToo) throws CertificateReposHandlerException {
        // With false, the result depends on inExternalOnly through getMyCertificates(). With true,
        // every permanent certificate is returned and no private-key lookup is made.
        if (!withoutPrivateKeyToo) {
            return this.getMyCertificates();
        } else {
            List<X509Certificate> certificates = new ArrayList<>();

            // We get the own certificates from Firefox´s database.
            try {
                org.mozilla.jss.crypto.X509Certificate[] certs = cm.getPermCerts();
                for (int i = 0; i < certs.length; i++) {
                    X509CertificateHandlerSun x509Handler = new X509CertificateHandlerSun();
                    x509Handler.loadFromEncoded(certs[i].getEncoded());
                    X509Certificate x509 = x509Handler.getX509Certificate();
                    certificates.add(x509);
                }
            } catch (X509CertificateHandlerException ex) {
                Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
                throw new CertificateReposHandlerException(ex);
            } catch (CertificateEncodingException ex) {
                Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
                throw new CertificateReposHandlerException(ex);
            }
            return certificates;
        }
    }

    /**
     * Gets a collection with all end entity certificates store into the Mozilla
     * database.
     *
     * @return all end entity certificates store.
     * @throws
     * com.cs.security.repository.CertificateReposHandlerException
     */
    @Override
    public Collection<? extends Certificate> getEndEntityCertificates() throws CertificateReposHandlerException {
        List<X509Certificate> certificates = new ArrayList<>();

        // We get the own certificates from Firefox´s database.
        try {
            org.mozilla.jss.crypto.X509Certificate[] certs = cm.getPermCerts();
            for (int i = 0; i < certs.length; i++) {
                X509CertificateHandlerSun x509Handler = new X509CertificateHandlerSun();

                x509Handler.loadFromEncoded(certs[i].getEncoded());
                X509Certificate x509 = x509Handler.getX509Certificate();
                // Keeps the permanent certificates that X509CertificateUtil.isCA reports as not
                // being a CA. Certificates without a private key are therefore included, in the
                // order getPermCerts returns them.
                if (!isCACertificate(x509)) {
                    certificates.add(x509);
                }
            }
        } catch (X509CertificateHandlerException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        } catch (CertificateEncodingException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        }
        return certificates;
    }

    /**
     * Gets a collection with all End-entities certificates store into the
     * Mozilla database.
     *
     * @return all Client certificates store into Mozilla database.
     * @throws
     * com.cs.security.repository.CertificateReposHandlerException
     */
    @Override
    public Collection<? extends Certificate> getClientCertificates() throws CertificateReposHandlerException {
        List<X509Certificate> certificates = new ArrayList<>();

        // We get the own certificates from Firefox´s database.
        try {
            org.mozilla.jss.crypto.X509Certificate[] certs = cm.getPermCerts();
            for (int i = 0; i < certs.length; i++) {
                X509CertificateHandlerSun x509Handler = new X509CertificateHandlerSun();
                x509Handler.loadFromEncoded(certs[i].getEncoded());
                // Same filter as getEndEntityCertificates; a CertificateException from the CA test
                // also ends the call.
                if (!X509CertificateUtil.isCA(x509Handler.getX509Certificate())) {
                    certificates.add(x509Handler.getX509Certificate());
                }
            }
        } catch (X509CertificateHandlerException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        } catch (CertificateException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        }
        return certificates;
    }

    /**
     * Gets own certificate based on the input String which is the alias of a
     * certificate. If it is not found in the Mozilla database, the external
     * tokens are searched.
     *
     * @param aliasToMatch
     * @return
     * @throws CertificateReposHandlerException
     */
    @Override
    public Certificate getMyCertificate(String aliasToMatch) throws CertificateReposHandlerException {
        X509Certificate x509 = null;
        try {
            // A miss reported as ObjectNotFoundException is caught below and switches to a search
            // of the external tokens. The result is null when the lookup returns null or neither
            // source has the alias.
            org.mozilla.jss.crypto.X509Certificate cert = cm.findCertByNickname(aliasToMatch);
            if (cert != null) {
                X509CertificateHandlerSun x509Handler = new X509CertificateHandlerSun();
                x509Handler.loadFromEncoded(cert.getEncoded());
                x509 = x509Handler.getX509Certificate();
            }
        } catch (X509CertificateHandlerException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        } catch (ObjectNotFoundException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.DEBUG, null, ex);
            // The external search filters tokens by the text before the first colon: an alias like
            // "Card:Sign" searches tokens whose names contain "Card".
            x509 = this.findCertificateInExternalToken(aliasToMatch);
        } catch (TokenException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        } catch (CertificateEncodingException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        }
        return x509;
    }

    /**
     * Gets a enumeration of the aliases of all certificates having a private
     * key. Falls back to the external tokens when none is found.
     *
     * @return a enumeration of all certificates alias.
     * @throws
     * com.cs.security.repository.CertificateReposHandlerException
     */
    @Override
    public Enumeration<String> getMyCertificatesAlias() throws CertificateReposHandlerException {
        List<String> aliases = new ArrayList<>();

        try {
            // An empty profile goes straight to the external tokens. There, every token is logged
            // into and its certificates with keys are listed.
            org.mozilla.jss.crypto.X509Certificate[] certs = cm.getPermCerts();
            if (certs == null || certs.length == 0) {
                return getMyCertificatesAliasFromExternalToken();
            }
            for (int i = 0; i < certs.length; i++) {
                PrivateKey prvKey = null;
                String alias = certs[i].getNickname();
                // Certificates without a nickname are skipped, since they have no alias to return.
                if (alias != null) {
                    int pos = alias.indexOf(":");
                    // A colon marks a token-qualified nickname such as "Card:Sign", whose key is
                    // looked up only on the external token named in it. Other nicknames are tried
                    // with the manager first and then on the external tokens. Failures of these
                    // external lookups count as "no key" and do not stop the listing.
                    if (pos >= 0) {
                        try {
                            prvKey = this.findPrivateKeyInTheExternalToken(certs[i]);
                        } catch (CertificateReposHandlerException ex1) {
                            prvKey = null;
                        }
                    } else {
                        try {
                            prvKey = cm.findPrivKeyByCert(certs[i]);
                        } catch (ObjectNotFoundException ex) {
                            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.DEBUG, null, ex);
                            try {
                                prvKey = this.findPrivateKeyInTheExternalToken(certs[i]);
                            } catch (CertificateReposHandlerException ex1) {
                                prvKey = null;
                            }
                        }
                    }
                    if (prvKey != null) {
                        aliases.add(certs[i].getNickname());
                    }
                }
            }
            // When no certificate with a key was found, the external tokens are listed instead. An
            // empty enumeration therefore comes back only when that listing is empty too.
            if (aliases.size() == 0) {
                return this.getMyCertificatesAliasFromExternalToken();
            }
        } catch (TokenException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        }
        return Collections.enumeration(aliases);
    }

    /**
     * Gets a collection with all the root CA certificates accepted by in Mozilla
     * browser.
     *
     * @return all the CA certificates accepted by in Mozilla browser
     * @throws
     * com.cs.security.repository.CertificateReposHandlerException
     */
    @Override
    public Collection<? extends Certificate> getRootCACertificates() throws CertificateReposHandlerException {
        // Delegates with onlySelfSigned true. On Windows the self-signed certificates come from
        // the CA list; elsewhere they come from tokens whose names contain "Builtin".
        return this.getCACertificates(true);
    }

    /**
     * Gets a collection with the trusted CA certificates in Mozilla browser store.
     * Hence, you can find certificates without private key in this repository.
     *
     * @param onlySelfSigned true value to get a collection with only self
     * signed certificates, otherwise on Windows It will get only the
     * certificates with CA certificates extension.
     * @return
     * @throws
     * com.cs.security.repository.CertificateReposHandlerException
     */
    public Collection<? extends Certificate> getCACertificates(boolean onlySelfSigned) throws CertificateReposHandlerException {
        List<X509Certificate> certificates = new ArrayList<>();

        // We get the certificates from Firefox´s database.
        if (osname.contains("Windows")) {
            org.mozilla.jss.crypto.X509Certificate[] certs = cm.getCACerts();
            if (certs == null || certs.length == 0) {
                certs = cm.getPermCerts();
            }
            if (certs != null) {
                for (int i = 0; i < certs.length; i++) {
                    try {
                        X509CertificateHandlerSun x509Handler = new X509CertificateHandlerSun();
                        x509Handler.loadFromEncoded(certs[i].getEncoded());
                        X509Certificate x509 = x509Handler.getX509Certificate();
                        if (onlySelfSigned) {
                            if (isSelfSigned(x509)) {
                                certificates.add(x509);
                            }
                        } else {
                            if (this.isCACertificate(x509)) {
                                certificates.add(x509);
                            }
                        }
                    } catch (X509CertificateHandlerException ex) {
                        Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
                        throw new CertificateReposHandlerException(ex);
                    } catch (CertificateEncodingException ex) {
                        throw new CertificateReposHandlerException(ex);
                    }
                }
            }
        } else {
            // Other systems walk every PKCS#11 module and token and read certificates only from
            // PK11Token instances whose name contains "Builtin". On this path only the
            // onlySelfSigned test adds entries, so a false flag yields an empty list.
            Enumeration modules = cm.getModules();
            while (modules.hasMoreElements()) {
                PK11Module p11Module = (PK11Module) modules.nextElement();
                p11Module.getName();
                p11Module.getLibraryName();
                Enumeration tokens = p11Module.getTokens();
                while (tokens.hasMoreElements()) {
                    CryptoToken ct = (CryptoToken) tokens.nextElement();
                    String ctName = "";
                    try {
                        // A token whose name cannot be read aborts the whole call instead of being
                        // skipped.
                        ctName = ct.getName();
                    } catch (TokenException ex) {
                        Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
                        throw new CertificateReposHandlerException(ex);
                    }
                    if (ctName.contains("Builtin")) {
                        if (ct instanceof PK11Token) {
                            PK11Token p11Token = (PK11Token) ct;
                            CryptoStore p11Store = p11Token.getCryptoStore();
                            org.mozilla.jss.crypto.X509Certificate[] certs = null;
                            try {
                                certs = p11Store.getCertificates();
                                for (int i = 0; i < certs.length; i++) {
                                    X509CertificateHandlerSun x509Handler = new X509CertificateHandlerSun();
                                    x509Handler.loadFromEncoded(certs[i].getEncoded());
                                    X509Certificate x509 = x509Handler.getX509Certificate();

                                    if (onlySelfSigned) {
                                        if (isSelfSigned(x509)) {
                                            certificates.add(x509);
                                        }
                                    }
                                }
                            } catch (X509CertificateHandlerException ex) {
                                Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
                                throw new CertificateReposHandlerException(ex);
                            } catch (CertificateEncodingException ex) {
                                Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
                                throw new CertificateReposHandlerException(ex);
                            } catch (TokenException ex) {
                                Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
                                throw new CertificateReposHandlerException(ex);
                            }
                        }
                    }
                }
            }
        }
        return certificates;
    }

    /**
     * Gets the certificate chain of the certificate with the given alias, as
     * built by the Mozilla CryptoManager. Returns null if no certificate has
     * that alias.
     *
     * @param alias
     * @return
     * @throws
     * com.cs.security.repository.CertificateReposHandlerException
     */
    @Override
    public Collection<? extends Certificate> getCertificateChain(String alias) throws CertificateReposHandlerException {
        List<X509Certificate> certificates = new ArrayList<>();

        try {
            // Three result shapes are possible. Null comes back when the lookup throws
            // ObjectNotFoundException. An empty list comes back when the lookup returns null or no
            // chain is built. Otherwise the chain comes back in the order buildCertificateChain
            // gives, each element re-parsed as a standard certificate.
            org.mozilla.jss.crypto.X509Certificate cert = cm.findCertByNickname(alias);
            if (cert != null) {
                org.mozilla.jss.crypto.X509Certificate[] chain = cm.buildCertificateChain(cert);
                if (chain != null) {
                    for (int i = 0; i < chain.length; i++) {
                        X509CertificateHandlerSun x509Handler = new X509CertificateHandlerSun();
                        x509Handler.loadFromEncoded(chain[i].getEncoded());
                        X509Certificate x509 = x509Handler.getX509Certificate();
                        certificates.add(x509);
                    }
                }
            }
        } catch (X509CertificateHandlerException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        } catch (CertificateException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        } catch (ObjectNotFoundException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.DEBUG, null, ex);
            return null;
        } catch (TokenException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        }
        return certificates;
    }

    /**
     * Gets a private key from Mozilla browser, by providing the alias of
     * certificate. The password argument is not used; the token login uses
     * the password callback instead.
     *
     * @param alias
     * @param password
     * @return
     * @throws
     * com.cs.security.repository.CertificateReposHandlerException
     */
    @Override
    public PrivateKey getPrivateKey(String alias, char[] password) throws CertificateReposHandlerException {
        PrivateKey prvKey = null;

        // First we search for a matching own certificate in the Mozilla database:
        try {
            // A null certificate gives a null key. An ObjectNotFoundException from this lookup is
            // wrapped and thrown, unlike in getMyCertificate, which searches the external tokens
            // instead.
            org.mozilla.jss.crypto.X509Certificate cert = cm.findCertByNickname(alias);
            if (cert == null) {
                return prvKey;
            }
            // A colon in the alias, as in "Card:Sign", sends the search straight to the first
            // external token whose name occurs in the nickname. Otherwise the manager's own key
            // lookup comes first, and its miss falls back to the external tokens. Out there, a
            // missing key is thrown, and null results only when no token name occurs in the
            // nickname.
            int pos = alias.indexOf(":");
            if (pos >= 0) {
                prvKey = this.findPrivateKeyInTheExternalToken(cert);
            } else {
                try {
                    prvKey = cm.findPrivKeyByCert(cert);
                } catch (ObjectNotFoundException ex) {
                    Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.DEBUG, null, ex);
                    prvKey = this.findPrivateKeyInTheExternalToken(cert);
                }
            }
        } catch (ObjectNotFoundException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        } catch (TokenException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        }
        return prvKey;
    }

    /**
     * Gets a private key from Mozilla repository, by providing the alias of
     * the certificate.
     *
     * @param alias
     * @return
     * @throws
     * com.cs.security.repository.CertificateReposHandlerException
     */
    public PrivateKey getPrivateKey(String alias) throws CertificateReposHandlerException {
        PrivateKey prvKey;

        prvKey = this.getPrivateKey(alias, null);

        return prvKey;
    }

    /**
     * Gets a private key from Mozilla repository, by providing the certificate
     * having a public key related. It does not ask for password, instead, the
     * Mozilla browser will ask to the user through a window to show the store
     * of keys.
     *
     * @param cert
     * @return
     * @throws
     * com.cs.security.repository.CertificateReposHandlerException
     */
    public PrivateKey getPrivateKey(X509Certificate cert) throws CertificateReposHandlerException {
        try {
            PrivateKey prvKey = null;
            // A permanent certificate matches when its subject DN string equals the given one
            // ignoring case and its serial number is equal. The first match decides the result,
            // even when no key is found for it.
            org.mozilla.jss.crypto.X509Certificate[] certs = cm.getPermCerts();
            for (int i = 0; i < certs.length; i++) {
                if (certs[i].getSubjectDN().getName().equalsIgnoreCase(cert.getSubjectDN().getName())) {
                    if (certs[i].getSerialNumber().equals(cert.getSerialNumber())) {
                        try {
                            String alias = certs[i].getNickname();
                            // A null nickname counts as one without a colon, so only the manager's
                            // lookup and its external fallback apply.
                            int pos = alias == null ? -1 : alias.indexOf(":");
                            if (pos >= 0) {
                                prvKey = this.findPrivateKeyInTheExternalToken(certs[i]);
                            } else {
                                prvKey = cm.findPrivKeyByCert(certs[i]);
                            }
                        } catch (ObjectNotFoundException ex) {
                            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.DEBUG, null, ex);
                            prvKey = this.findPrivateKeyInTheExternalToken(certs[i]);
                        }
                        return prvKey;
                    }
                }
            }
            // No profile certificate matched, so the external tokens are searched through the
            // alias that retrieveAliasFromCertificate derives. That helper matches by common name
            // and serial number, a looser test than the one above, and throws when nothing
            // matches. With no external tokens the result is null.
            return this.findPrivateKeyInTheExternalToken(cert);
        } catch (TokenException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        }
    }

    /**
     * Gets a public key from Mozilla repository, by providing the certificate
     * alias.
     *
     * @param alias
     * @return
     * @throws
     * com.cs.security.repository.CertificateReposHandlerException
     */
    public PublicKey getPublicKey(String alias) throws CertificateReposHandlerException {
        PublicKey pubKey = null;

        // First we search for a matching own certificate in the Mozilla database:
        try {
            // The key comes from the JSS certificate itself, so no token login is needed. A miss
            // reported by exception is thrown, while a null lookup gives null.
            org.mozilla.jss.crypto.X509Certificate cert = cm.findCertByNickname(alias);
            if (cert == null) {
                return pubKey;
            }
            return cert.getPublicKey();
        } catch (ObjectNotFoundException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        } catch (TokenException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        }

    }

    /**
     * Finds the alias from a certificate in the store of certificates of Mozilla
     * browser.
     *
     * @param cert
     * @return
     * @throws
     * com.cs.security.repository.CertificateReposHandlerException
     */
    @Override
    public String retrieveAliasFromCertificate(X509Certificate cert) throws CertificateReposHandlerException {
        // The permanent certificates are scanned in order, and the first entry passing both tests
        // below wins.
        org.mozilla.jss.crypto.X509Certificate[] certs = cm.getPermCerts();
        for (int i = 0; i < certs.length; i++) {
            String mozillaSubjectDN = certs[i].getSubjectDN().getName();
            // The common name comes from the RFC 2253 form of the given subject and is tested as a
            // substring of each profile DN. So CN=Test also matches a profile entry whose DN
            // contains "CN=Test Server". The serial numbers must then be equal for the nickname to
            // be returned.
            String subjectDN = cert.getSubjectX500Principal().getName(X500Principal.RFC2253);
            X500DNHandler x509DNHandler = new X500DNHandler(subjectDN);
            String subjectCN = x509DNHandler.getCn();
            
            // Retrieve the serial number in the way it appears on mozilla's repository.
            BigInteger mozillaSerialNumber = certs[i].getSerialNumber();
            
            // Retrieve the serial number in the way it appears in certificate's repository.
            BigInteger serialNumber = cert.getSerialNumber();
            
            // Then, compare the subject CN and the two serial numbers.
            if (mozillaSubjectDN.contains(subjectCN)) {
                if (mozillaSerialNumber.equals(serialNumber)) {
                    return certs[i].getNickname();
                }
            }
        }
        // Reached when no profile certificate passes both tests, including when the profile has
        // none; code 7 identifies this case.
        throw new CertificateReposHandlerException(7L, this.getClass().getCanonicalName(), "Can not find the certificate");
    }

    /**
     * Finds the default Mozilla´s user directory to store profiles.
     *
     * @return
     * @throws
     * com.cs.security.repository.CertificateReposHandlerException
     */
    public String findUserProfileDirectory() throws CertificateReposHandlerException {
        String profileDirToSearch = "";
        // Windows profiles are searched under the APPDATA folder, other systems under
        // .mozilla/firefox in the home directory. The first path that findFile reports for
        // ".default" is returned as an absolute path.
        if (this.osname.contains("Windows")) {
            profileDirToSearch = System.getenv("APPDATA") + "\\Mozilla\\Firefox\\Profiles";
        } else {
            // This path is resolved against the user's home directory.
            profileDirToSearch = new File(System.getProperty("user.home"), ".mozilla/firefox").getPath();
        }
        try {
            // Any exception during the walk, such as a SecurityException from file access, is
            // wrapped with PROFILE_DIR_NOT_FOUND_EXCEPTION. A walk that finds nothing throws with
            // the same code below.
            File file = findFile(new File(profileDirToSearch), ".default");
            if (file != null) {
                return file.getAbsolutePath();
            }
        } catch (Exception ex) {
            throw new CertificateReposHandlerException(PROFILE_DIR_NOT_FOUND_EXCEPTION, this.getClass().getCanonicalName(), "Can not find the Mozilla\u00c2\u00b4s user directory profile", ex);
        }
        throw new CertificateReposHandlerException(PROFILE_DIR_NOT_FOUND_EXCEPTION, this.getClass().getCanonicalName(), "Can not find the Mozilla\u00c2\u00b4s user directory profile");
    }

    /**
     * Depth-first search. It returns the first directory whose absolute path contains fileName, or
     * the first file whose path contains a separator followed by fileName. A directory is tested
     * before its children, so the start directory itself is returned if its path already contains
     * the text. With ".default", both Profiles/ab12.default and Profiles/ab12.default-release
     * match. Which one is found first depends on the listFiles order, which the File API leaves
     * unspecified.
     */
    private static File findFile(File file, String fileName) {
        if (file != null) {
            if (file.isDirectory()) {
                if (file.getAbsolutePath().contains(fileName)) {
                    return file;
                }

                // listFiles returns null when the directory cannot be read; that directory is
                // skipped and the search goes on.
                File[] files = file.listFiles();

                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        File fileSub = files[i];
                        File fileFound = findFile(fileSub, fileName);

                        if (fileFound != null) {
                            return fileFound;
                        }
                    }
                }
            } else if (file.isFile()) {
                String fileNameFound = file.getAbsolutePath();

                if (fileNameFound.contains(fileName)) {
                    // A file matches only when the text directly follows a separator:
                    // .../firefox/.default matches, .../firefox/x.default does not.
                    if (fileNameFound.contains(File.separator + fileName)) {
                        return file;
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            }
        }

        return null;
    }

    /**
     * Initializes the CryptoManager using the user directory profile by default.
     *
     * @throws
     * com.cs.security.repository.CertificateReposHandlerException
     */
    public void initCryptoManager() throws CertificateReposHandlerException {
        // Once a manager is held, this returns without looking at userProfileDir, so changing the
        // profile afterwards has no effect on this instance.
        if (this.cm != null) {
            return;
        }

        try {
            // The search runs only while no directory is set. Its result is kept, so a retry after
            // a failed initialization skips the search.
            if (this.userProfileDir.length() == 0) {
                this.userProfileDir = findUserProfileDirectory();
            }

            CryptoManager.initialize(this.userProfileDir);
        } catch (KeyDatabaseException ex) {
            throw new CertificateReposHandlerException(ex);
        } catch (CertDatabaseException ex) {
            throw new CertificateReposHandlerException(ex);
        } catch (AlreadyInitializedException ex) {
            // A manager that was already initialized in this JVM, for example by another instance
            // of this class, is logged and accepted. getInstance below then returns that manager,
            // with whatever profile directory it was opened on.
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
        } catch (GeneralSecurityException ex) {
            throw new CertificateReposHandlerException(ex);
        }
        try {
            // CryptoManager.getInstance returns the single JVM-wide manager, so all instances
            // initialized through this method share it and its password callback.
            this.cm = CryptoManager.getInstance();
            // The manager's own callback is set to a new GUI callback regardless of
            // passwordCallback, which serves only the explicit token logins.
            this.cm.setPasswordCallback(new DefaultGUIPasswordCallbackForMozilla());
        } catch (org.mozilla.jss.NotInitializedException ex) {
            throw new CertificateReposHandlerException(ex);
        }
    }

    /**
     * Initializes the CryptoManager using the input user directory profile.
     *
     * @param dbDir
     * @param passwordCallback
     * @throws
     * com.cs.security.repository.CertificateReposHandlerException
     */
    public void initCryptoManager(String dbDir, PasswordCallback passwordCallback) throws CertificateReposHandlerException {
        // Stored before the early return, so even on an initialized instance this call replaces
        // passwordCallback, null included.
        this.passwordCallback = passwordCallback;

        if (this.cm != null) {
            return;
        }

        try {
            this.userProfileDir = dbDir;
            // Passes the directory through InitializationValues rather than the String form used
            // by initCryptoManager(). Errors map to the same exceptions, and an existing manager
            // is again accepted.
            org.mozilla.jss.InitializationValues vals = new org.mozilla.jss.InitializationValues(userProfileDir);
            CryptoManager.initialize(vals);
        } catch (KeyDatabaseException ex) {
            throw new CertificateReposHandlerException(ex);
        } catch (CertDatabaseException ex) {
            throw new CertificateReposHandlerException(ex);
        } catch (AlreadyInitializedException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
        } catch (GeneralSecurityException ex) {
            throw new CertificateReposHandlerException(ex);
        }
        try {
            this.cm = CryptoManager.getInstance();
            this.cm.setPasswordCallback(new DefaultGUIPasswordCallbackForMozilla());
        } catch (org.mozilla.jss.NotInitializedException ex) {
            throw new CertificateReposHandlerException(ex);
        }
    }

    /**
     * Sets the given CryptoManager and its password callback.
     *
     * @param cryptoManager
     * @param passwordCallback
     * @throws
     * com.cs.security.repository.CertificateReposHandlerException
     */
    public void initCryptoManager(CryptoManager cryptoManager, PasswordCallback passwordCallback) throws CertificateReposHandlerException {
        // Unlike the other initializers, this replaces any existing manager and installs the given
        // callback on it. A null cryptoManager fails with NullPointerException on the next line.
        this.cm = cryptoManager;
        this.cm.setPasswordCallback(passwordCallback);
    }

    /**
     * Creates a new user profile directory. If success, then, you can invoke initCryptoManager
     * to get the new cryptoManager.
     *
     * @param dbDir
     * @throws
     * com.cs.security.repository.CertificateReposHandlerException
     */
    public void createNewUserDatabase(String dbDir) throws CertificateReposHandlerException {
        // The directory is stored even if initialization then fails. An already initialized
        // manager is thrown here instead of accepted, so this succeeds only for the first
        // initialization in the JVM. cm is not updated, and initCryptoManager() returns early
        // while cm is set.
        this.userProfileDir = dbDir;
        try {
            CryptoManager cm = this.cm;
            CryptoManager.initialize(userProfileDir);
        } catch (KeyDatabaseException ex) {
            throw new CertificateReposHandlerException(ex);
        } catch (CertDatabaseException ex) {
            throw new CertificateReposHandlerException(ex);
        } catch (AlreadyInitializedException ex) {
            throw new CertificateReposHandlerException(ex);
        } catch (GeneralSecurityException ex) {
            throw new CertificateReposHandlerException(ex);
        }
    }

    /**
     * Gets an internal crypto token from Mozilla repository to set up the
     * CryptoManager.
     *
     * @throws
     * com.cs.security.repository.CertificateReposHandlerException
     */
    public void setCryptoManagerForInternalStore() throws CertificateReposHandlerException {
        // Prepares the internal key storage token in three steps. If it has no password yet, one
        // is set through two GUI prompts. It is then logged into with passwordCallback or a GUI
        // prompt. Finally it becomes the thread token, which later thread-token calls such as
        // listMyCertificateNickNames read.
        CryptoToken token = this.cm.getInternalKeyStorageToken();
        try {
            if (!token.passwordIsInitialized()) {
                try {
                    token.initPassword(new DefaultGUIPasswordCallbackForMozilla(),
                            new DefaultGUIPasswordCallbackForMozilla());
                } catch (IncorrectPasswordException ex) {
                    Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
                    throw new CertificateReposHandlerException(ex);
                } catch (AlreadyInitializedException ex) {
                    // A token whose password was set in the meantime is only logged, and the login
                    // below goes ahead.
                    Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
                }
            }

            try {
                String tokenName = token.getName();
                Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.INFO, "Loggin Token: " + tokenName);
                if (passwordCallback == null) {
                    token.login(new DefaultGUIPasswordCallbackForMozilla());
                } else {
                    token.login(passwordCallback);
                }
                this.cm.setThreadToken(token);
            } catch (IncorrectPasswordException ex) {
                Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
                throw new CertificateReposHandlerException(ex);
            } catch (TokenException ex) {
                Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
                throw new CertificateReposHandlerException(ex);
            }
        } catch (TokenException ex) {
            // The inner handler covers getName and login, the outer one passwordIsInitialized and
            // initPassword, so every token failure leaves as a CertificateReposHandlerException.
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        }
    }

    /**
     * Gets an internal crypto token from a User store of Mozilla repository to set up
     * the CryptoManager.
     *
     * @param password
     * @throws
     * com.cs.security.repository.CertificateReposHandlerException
     */
    private void setCryptoManagerForInternalStore(char[] password) throws CertificateReposHandlerException {
        // Same steps as the no-argument form, but the given password answers both the new-password
        // prompts and the login through JSSPasswordCallback, so no GUI appears. An uninitialized
        // token receives this password as its first password.
        CryptoToken token = this.cm.getInternalKeyStorageToken();
        try {

            if (!token.passwordIsInitialized()) {
                try {
                    PasswordCallback passwordCallbackTmp = new JSSPasswordCallback(password);
                    token.initPassword(passwordCallbackTmp, passwordCallbackTmp);
                } catch (IncorrectPasswordException ex) {
                    Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
                    throw new CertificateReposHandlerException(ex);
                } catch (AlreadyInitializedException ex) {
                    Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
                }
            }

            try {
                String tokenName = token.getName();
                Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.INFO, "Loggin Token: " + tokenName);
                PasswordCallback passwordCallbackTmp = new JSSPasswordCallback(password);
                token.login(passwordCallbackTmp);
                this.cm.setThreadToken(token);
            } catch (IncorrectPasswordException ex) {
                Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
                throw new CertificateReposHandlerException(ex);
            } catch (TokenException ex) {
                Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
                throw new CertificateReposHandlerException(ex);
            }
        } catch (TokenException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        }
        if (token instanceof PK11Token) {
            PK11Token p11Token = (PK11Token) token;
            CryptoStore p11Store = p11Token.getCryptoStore();
        }
    }

    /**
     * Gets a built in crypto token and their certificates from Mozilla repository to
     * set up the CryptoManager.
     *
     * @throws
     * com.cs.security.repository.CertificateReposHandlerException
     */
    private void setCryptoManagerForBuiltinStore() throws CertificateReposHandlerException {
        // Walks every token of every module and handles each one whose name contains "Bultin". If
        // it has no password, one is set through GUI prompts. It is then logged into through a GUI
        // prompt and made the thread token. With several matches, the last one stays as the thread
        // token.
        try {
            boolean foundBuiltin = false;
            Enumeration modules = this.cm.getModules();
            while (modules.hasMoreElements()) {
                PK11Module p11Module = (PK11Module) modules.nextElement();
                p11Module.getName();
                p11Module.getLibraryName();
                Enumeration tokens = p11Module.getTokens();
                while (tokens.hasMoreElements()) {
                    CryptoToken ct = (CryptoToken) tokens.nextElement();
                    String ctName = "";
                    try {
                        ctName = ct.getName();
                    } catch (TokenException ex) {
                        Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
                        throw new CertificateReposHandlerException(ex);
                    }
                    if (ctName.contains("Bultin")) {
                        foundBuiltin = true;
                        if (!ct.passwordIsInitialized()) {
                            try {
                                ct.initPassword(new DefaultGUIPasswordCallbackForMozilla(),
                                        new DefaultGUIPasswordCallbackForMozilla());
                            } catch (IncorrectPasswordException ex) {
                                Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
                                throw new CertificateReposHandlerException(ex);
                            } catch (AlreadyInitializedException ex) {
                                Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
                            }
                        }
                        try {
                            ct.login(new DefaultGUIPasswordCallbackForMozilla());
                            this.cm.setThreadToken(ct);
                        } catch (IncorrectPasswordException ex) {
                            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
                            throw new CertificateReposHandlerException(ex);
                        } catch (TokenException ex) {
                            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
                            throw new CertificateReposHandlerException(ex);
                        }
                    }
                }
            }
            // Without a matching token, the internal crypto token becomes the thread token, and no
            // login is made.
            if (!foundBuiltin) {
                // We use the default internal crypto token:
                CryptoToken ct = this.cm.getInternalCryptoToken();
                String ctName = "";
                try {
                    ctName = ct.getName();
                } catch (TokenException ex) {
                    Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
                    throw new CertificateReposHandlerException(ex);
                }
                this.cm.setThreadToken(ct);
            }
        } catch (TokenException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        } catch (CertificateReposHandlerException ex) {
            throw ex;
        }
    }

    /**
     * Lists all certificates stored in all tokens, including external tokens
     * and Mozilla´s repository.
     *
     * @return
     * @throws
     * com.cs.security.repository.CertificateReposHandlerException
     */
    public Collection<? extends Certificate> listCertificates() throws CertificateReposHandlerException {
        List<X509Certificate> certificates = new ArrayList<>();

        // Covers every token the manager knows, without logging in. A certificate stored on two
        // tokens is added once for each.
        Enumeration tokens = this.cm.getAllTokens();
        while (tokens.hasMoreElements()) {
            CryptoToken token = (CryptoToken) tokens.nextElement();

            String ctName = "";
            try {
                // An unreadable token name is ignored, since the name plays no part in choosing
                // tokens here.
                ctName = token.getName();
            } catch (TokenException ex) {
            }
            // Only PK11Token instances expose a store here; other token types are passed over
            // without error.
            if (token instanceof PK11Token) {
                PK11Token p11Token = (PK11Token) token;
                CryptoStore p11Store = p11Token.getCryptoStore();
                org.mozilla.jss.crypto.X509Certificate[] certs = null;
                try {
                    certs = p11Store.getCertificates();
                    for (int i = 0; i < certs.length; i++) {
                        X509CertificateHandlerSun x509Handler = new X509CertificateHandlerSun();
                        x509Handler.loadFromEncoded(certs[i].getEncoded());
                        X509Certificate x509 = x509Handler.getX509Certificate();
                        certificates.add(x509);
                    }
                } catch (X509CertificateHandlerException ex) {
                    Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
                    throw new CertificateReposHandlerException(ex);
                } catch (CertificateEncodingException ex) {
                    Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
                    throw new CertificateReposHandlerException(ex);
                } catch (TokenException ex) {
                    Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
                    throw new CertificateReposHandlerException(ex);
                }
            }
        }
        return certificates;
    }

    private boolean isCACertificate(X509Certificate cert) {
        return X509CertificateUtil.isCA(cert);
    }

    /**
     * Maps the JCA algorithm name to the JSS key type that importPrivateKey needs. "EC" and "DSA"
     * match ignoring case, so "ec" gives EC. Any other name, including "RSA" or a null algorithm,
     * gives RSA.
     */
    private static org.mozilla.jss.crypto.PrivateKey.Type privateKeyType(PrivateKey privateKey) {
        String algorithm = privateKey.getAlgorithm();
        if ("EC".equalsIgnoreCase(algorithm)) {
            return org.mozilla.jss.crypto.PrivateKey.Type.EC;
        } else if ("DSA".equalsIgnoreCase(algorithm)) {
            return org.mozilla.jss.crypto.PrivateKey.Type.DSA;
        }
        return org.mozilla.jss.crypto.PrivateKey.Type.RSA;
    }

    /**
     * Wraps the utility's two checked exceptions, so callers deal with
     * CertificateReposHandlerException alone.
     */
    private boolean isSelfSigned(X509Certificate cert) throws CertificateReposHandlerException {
        try {
            return X509CertificateUtil.isSelfSigned(cert);
        } catch (NoSuchAlgorithmException ex) {
            throw new CertificateReposHandlerException(ex);
        } catch (X509CertificateHandlerException ex) {
            throw new CertificateReposHandlerException(ex);
        }
    }

    private X509Certificate findCertificateInExternalToken(String aliasToMatch) throws CertificateReposHandlerException {
        // The part before the first colon selects tokens by a substring of their names:
        // "Card:Sign" searches tokens containing "Card". An alias without a colon leaves the
        // filter empty, which every token name contains, so every external token is searched. On a
        // selected token, the full alias is compared with each nickname ignoring case, and the
        // first hit is returned.
        String module = "";
        int pos = aliasToMatch.indexOf(":");
        if (pos >= 0) {
            module = aliasToMatch.substring(0, pos);
        }
        Enumeration externalTokens = this.cm.getExternalTokens();
        while (externalTokens.hasMoreElements()) {
            CryptoToken cryptoToken = (CryptoToken) externalTokens.nextElement();
            String cryptoTokenName;
            try {
                cryptoTokenName = cryptoToken.getName();
            } catch (TokenException ex) {
                Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
                throw new CertificateReposHandlerException(ex);
            }
            // Each matching token is logged into with passwordCallback, or the GUI prompt when it
            // is null, before its certificates are read, so one search can prompt once per token.
            if (cryptoTokenName.contains(module)) {
                try {
                    cryptoToken.login(this.passwordCallback == null ? new DefaultGUIPasswordCallbackForMozilla() : this.passwordCallback);
                } catch (IncorrectPasswordException ex) {
                    Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
                    throw new CertificateReposHandlerException(ex);
                } catch (TokenException ex) {
                    Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
                    throw new CertificateReposHandlerException(ex);
                }
                CryptoStore cryptoStore = cryptoToken.getCryptoStore();
                org.mozilla.jss.crypto.X509Certificate[] certs = null;
                try {
                    certs = cryptoStore.getCertificates();
                } catch (TokenException ex) {
                    Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
                    throw new CertificateReposHandlerException(ex);
                }
                for (int i = 0; i < certs.length; i++) {
                    if (aliasToMatch.equalsIgnoreCase(certs[i].getNickname())) {
                        return (X509Certificate) certs[i];
                    }
                }
            }
        }
        // Null when no searched token holds a certificate with that nickname.
        return null;
    }

    /**
     * Logs into every external token and makes each in turn the thread token, which is left as the
     * last external token. From each it collects the nicknames of certificates for which the
     * manager finds a private key. A login failure on any token ends the call.
     */
    private Enumeration<String> getMyCertificatesAliasFromExternalToken() throws CertificateReposHandlerException {
        List<String> aliases = new ArrayList<>();
        try {
            Enumeration externalTokens = this.cm.getExternalTokens();
            while (externalTokens.hasMoreElements()) {
                CryptoToken cryptoToken = (CryptoToken) externalTokens.nextElement();
                String cryptoTokenName;
                try {
                    cryptoTokenName = cryptoToken.getName();
                } catch (TokenException ex) {
                    Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
                    throw new CertificateReposHandlerException(ex);
                }

                try {
                    // Every external token is logged into with keyStorePassword, the value left by
                    // loadMyCerts(char[], boolean), or through a GUI prompt when it is null.
                    if (this.keyStorePassword == null) {
                        cryptoToken.login(new DefaultGUIPasswordCallbackForMozilla());
                    } else {
                        cryptoToken.login(new JSSPasswordCallback(this.keyStorePassword));
                    }
                } catch (IncorrectPasswordException ex) {
                    Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
                    throw new CertificateReposHandlerException(ex);
                } catch (TokenException ex) {
                    Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
                    throw new CertificateReposHandlerException(ex);
                }

                this.cm.setThreadToken(cryptoToken);
                CryptoStore cryptoStore = cryptoToken.getCryptoStore();
                org.mozilla.jss.crypto.X509Certificate[] certsInCryptoStore = cryptoStore.getCertificates();

                for (int i = 0; i < certsInCryptoStore.length; i++) {
                    PrivateKey prvKey = null;
                    try {
                        prvKey = cm.findPrivKeyByCert(certsInCryptoStore[i]);
                    } catch (ObjectNotFoundException ex) {
                        Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.DEBUG, null, ex);
                    }
                    if (prvKey != null) {
                        aliases.add(certsInCryptoStore[i].getNickname());
                    }
                }
            }
        } catch (CertificateReposHandlerException ex) {
            throw ex;
        } catch (TokenException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        }

        return Collections.enumeration(aliases);
    }

    /**
     * Gets a collection with all the own certificates store into the external
     * tokens.
     *
     * @return all own certificates store into the external tokens.
     * @throws
     * com.cs.security.repository.CertificateReposHandlerException
     */
    public Collection<? extends Certificate> getMyCertificatesFromExternalTokens() throws CertificateReposHandlerException {
        List<X509Certificate> certificates = new ArrayList<>();
        try {
            Enumeration externalTokens = this.cm.getExternalTokens();
            while (externalTokens.hasMoreElements()) {
                CryptoToken cryptoToken = (CryptoToken) externalTokens.nextElement();
                String cryptoTokenName;
                try {
                    cryptoTokenName = cryptoToken.getName();
                } catch (TokenException ex) {
                    Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
                    throw new CertificateReposHandlerException(ex);
                }
                // Tokens whose name contains "Builtin" are not logged into, but they are still
                // made the thread token and scanned. Every other external token is logged into
                // with keyStorePassword or a GUI prompt.
                if (!cryptoTokenName.contains("Builtin")) {
                    try {
                        if (this.keyStorePassword == null) {
                            cryptoToken.login(new DefaultGUIPasswordCallbackForMozilla());
                        } else {
                            cryptoToken.login(new JSSPasswordCallback(this.keyStorePassword));
                        }
                    } catch (IncorrectPasswordException ex) {
                        Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
                        throw new CertificateReposHandlerException(ex);
                    } catch (TokenException ex) {
                        Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
                        throw new CertificateReposHandlerException(ex);
                    }
                }
                this.cm.setThreadToken(cryptoToken);
                CryptoStore cryptoStore = cryptoToken.getCryptoStore();
                org.mozilla.jss.crypto.X509Certificate[] certsInCryptoStore = cryptoStore.getCertificates();
                for (int i = 0; i < certsInCryptoStore.length; i++) {
                    PrivateKey prvKey = null;
                    try {
                        // A certificate is listed only when a private key is found for it; a
                        // missing key is logged at debug level and skipped.
                        prvKey = cm.findPrivKeyByCert(certsInCryptoStore[i]);
                    } catch (ObjectNotFoundException ex) {
                        Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.DEBUG, null, ex);
                    }
                    if (prvKey != null) {
                        X509CertificateHandlerSun x509Handler = new X509CertificateHandlerSun();
                        try {
                            x509Handler.loadFromEncoded(certsInCryptoStore[i].getEncoded());
                            X509Certificate x509 = x509Handler.getX509Certificate();
                            certificates.add(x509);
                        } catch (X509CertificateHandlerException ex) {
                            // A certificate that fails to parse is logged as a warning and left
                            // out, so the listing goes on. An encoding failure from getEncoded
                            // ends the whole call instead.
                            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.WARN, null, ex);
                        }
                    }
                }
            }
        } catch (CertificateReposHandlerException ex) {
            throw ex;
        } catch (TokenException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        } catch (CertificateEncodingException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        }
        return certificates;
    }

    /**
     * Picks the first external token whose name occurs in the certificate's nickname, as token
     * "Card" for nickname "Card:Sign". It logs in with passwordCallback as stored and makes that
     * token the thread token. On that token a missing key is thrown, not returned as null; null
     * results only when no token name occurs in the nickname.
     */
    private PrivateKey findPrivateKeyInTheExternalToken(org.mozilla.jss.crypto.X509Certificate x509Certificate) throws CertificateReposHandlerException {
        try {
            Enumeration externalTokens = this.cm.getExternalTokens();

            while (externalTokens.hasMoreElements()) {
                CryptoToken cryptoToken = (CryptoToken) externalTokens.nextElement();
                String cryptoTokenName = "";
                try {
                    cryptoTokenName = cryptoToken.getName();
                    if (!x509Certificate.getNickname().contains(cryptoTokenName)) {
                        continue;
                    }
                } catch (TokenException ex) {
                    Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
                    throw new CertificateReposHandlerException(ex);
                }
                try {
                    cryptoToken.login(this.passwordCallback);
                } catch (IncorrectPasswordException ex) {
                    Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
                    throw new CertificateReposHandlerException(ex);
                } catch (TokenException ex) {
                    Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
                    throw new CertificateReposHandlerException(ex);
                }

                this.cm.setThreadToken(cryptoToken);
                CryptoStore cryptoStore = cryptoToken.getCryptoStore();
                try {
                    return this.cm.findPrivKeyByCert(x509Certificate);
                } catch (ObjectNotFoundException ex) {
                    Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
                    throw new CertificateReposHandlerException(ex);
                }

            }
        } catch (CertificateReposHandlerException ex) {
            throw ex;
        } catch (TokenException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        }
        return null;
    }

    /**
     * Derives the nickname through retrieveAliasFromCertificate, whose exception, raised when the
     * profile lacks the certificate, ends the search. For each external token whose name occurs in
     * that nickname, it logs in, sets the thread token and scans for the nickname ignoring case. A
     * match returns its key, and a match without a key throws. A token without a match moves the
     * search on. Null means no token held the nickname.
     */
    private PrivateKey findPrivateKeyInTheExternalToken(X509Certificate x509Certificate) throws CertificateReposHandlerException {
        try {
            Enumeration externalTokens = this.cm.getExternalTokens();

            while (externalTokens.hasMoreElements()) {
                CryptoToken cryptoToken = (CryptoToken) externalTokens.nextElement();
                String alias = "";
                try {
                    String cryptoTokenName = cryptoToken.getName();
                    alias = this.retrieveAliasFromCertificate(x509Certificate);
                    if (alias == null || !alias.contains(cryptoTokenName)) {
                        continue;
                    }
                } catch (TokenException ex) {
                    Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
                    throw new CertificateReposHandlerException(ex);
                }
                try {
                    cryptoToken.login(this.passwordCallback);
                } catch (IncorrectPasswordException ex) {
                    Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
                    throw new CertificateReposHandlerException(ex);
                } catch (TokenException ex) {
                    Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
                    throw new CertificateReposHandlerException(ex);
                }

                this.cm.setThreadToken(cryptoToken);
                CryptoStore cryptoStore = cryptoToken.getCryptoStore();
                org.mozilla.jss.crypto.X509Certificate[] certs = null;
                try {
                    certs = cryptoStore.getCertificates();
                } catch (TokenException ex) {
                    Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
                    throw new CertificateReposHandlerException(ex);
                }
                
                for (int i = 0; i < certs.length; i++) {
                    if (alias.equalsIgnoreCase(certs[i].getNickname())) {
                        try {
                            return this.cm.findPrivKeyByCert(certs[i]);
                        } catch (ObjectNotFoundException ex) {
                            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
                            throw new CertificateReposHandlerException(ex);
                        }
                    }
                }
                

            }
        } catch (CertificateReposHandlerException ex) {
            throw ex;
        } catch (TokenException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        }
        return null;
    }

    /**
     * Inserts a certificate entry and their related private key into the
     * internal key storage token.
     *
     * @param certificate
     * @param privateKey
     * @param privateKeyPassword
     * @throws
     * com.cs.security.repository.CertificateReposHandlerException
     */
    @Override
    public void insertEntry(Certificate certificate, PrivateKey privateKey, char[] privateKeyPassword) throws CertificateReposHandlerException {
        Certificate[] certificateChain = new X509Certificate[1];
        // The certificate must be an X509Certificate, since it is cast here before any store
        // access.
        X509Certificate x509 = (X509Certificate) certificate;
        certificateChain[0] = x509;

        // The key and the certificate both go to the internal key storage token. No login is made
        // here, so any login the token needs must come from an earlier call such as
        // setCryptoManagerForInternalStore.
        CryptoToken ct = this.cm.getInternalKeyStorageToken();
        CryptoStore cryptoStore = ct.getCryptoStore();

        try {
            // The private key is imported before the certificate and is typed from
            // privateKey.getAlgorithm(). Nothing removes the key again if the
            // certificate import below fails.
            cryptoStore.importPrivateKey(privateKey.getEncoded(), privateKeyType(privateKey));
            // The nickname comes from the base class's retrieveAliasFromCertificate, not from this
            // class's override. The override searches the stored certificates and throws when none
            // matches, which a certificate being inserted need not satisfy.
            this.cm.importCertPackage(certificate.getEncoded(), super.retrieveAliasFromCertificate(x509));
        } catch (CertificateEncodingException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        } catch (org.mozilla.jss.NicknameConflictException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        } catch (org.mozilla.jss.UserCertConflictException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        } catch (NoSuchItemOnTokenException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        } catch (TokenException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        } catch (KeyAlreadyImportedException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        }
    }

    /**
     * Gets the library names of the loaded PKCS#11 modules.
     *
     * @return
     * @throws
     * com.cs.security.repository.CertificateReposHandlerException
     */
    public List<String> getPKCS11ExternalTokenModules() throws CertificateReposHandlerException {
        // initCryptoManager runs first, so this works before any load call. Modules without a
        // library name are left out, and two modules loading the same library give two equal
        // entries.
        List<String> modulesStr = new ArrayList<>();
        this.initCryptoManager();
        Enumeration modules = this.cm.getModules();
        while (modules.hasMoreElements()) {
            PK11Module module = (PK11Module) modules.nextElement();
            if (module.getLibraryName() != null) {
                modulesStr.add(module.getLibraryName());
            }
        }
        return modulesStr;
    }

    /**
     * Gets the first PKCS#11 external token from the module library
     * specified.
     *
     * @param libraryName
     * @return first PKCS#11 external token found, otherwise, return null value.
     */
    public CryptoToken getFirstPKCS11TokenFromLibrary(String libraryName) throws CertificateReposHandlerException {
        this.initCryptoManager();
        Enumeration modules = this.cm.getModules();
        while (modules.hasMoreElements()) {
            PK11Module module = (PK11Module) modules.nextElement();
            // The library name is compared exactly, case included. Only the first module with that
            // name is examined: if it has no tokens the result is null, even when a later module
            // with the same library has some. The token returned is the first element of a second
            // getTokens call.
            if (module.getLibraryName() != null && module.getLibraryName().equals(libraryName)) {
                Enumeration tks = module.getTokens();
                if (tks.hasMoreElements()) {
                    return module.getTokens().nextElement();
                } else {
                    return null;
                }
            }
        }
        return null;
    }
    
    /**
     * Gets all PKCS#11 tokens from the module library specified.
     *
     * @param libraryName
     * @return the tokens found, possibly an empty list.
     */
    public List<CryptoToken> getListOfPKCS11TokenFromLibrary(String libraryName) throws CertificateReposHandlerException {
        // Unlike getFirstPKCS11TokenFromLibrary, this gathers the tokens of every module with that
        // exact library name, in module order. An unknown name gives an empty list.
        List<CryptoToken> listOfTokens = new ArrayList<>();
        this.initCryptoManager();
        Enumeration modules = this.cm.getModules();
        while (modules.hasMoreElements()) {
            PK11Module module = (PK11Module) modules.nextElement();
            if (module.getLibraryName() != null && module.getLibraryName().equals(libraryName)) {
                Enumeration tokens = module.getTokens();
                while (tokens.hasMoreElements()) {
                    listOfTokens.add((CryptoToken) tokens.nextElement());
                }
            }
        }
        return listOfTokens;
    }

    /**
     * Sets CryptoManager with the specified external crypto token. If the token
     * password has not been initialized yet, it is initialized through the GUI
     * password callback.
     *
     * @param cryptoToken
     * @throws
     * com.cs.security.repository.CertificateReposHandlerException
     */
    public void setCryptoManagerForExternalStore(CryptoToken cryptoToken) throws CertificateReposHandlerException {
        // The manager is initialized first, since the thread token is set on it. Unlike the
        // internal-store setup, a token whose password was set in the meantime is thrown here as
        // an error. Otherwise the token receives its first password through GUI prompts, is logged
        // into with passwordCallback or a GUI prompt, and becomes the thread token.
        this.initCryptoManager();

        try {
            if (!cryptoToken.passwordIsInitialized()) {
                try {
                    cryptoToken.initPassword(new DefaultGUIPasswordCallbackForMozilla(),
                            new DefaultGUIPasswordCallbackForMozilla());
                } catch (IncorrectPasswordException ex) {
                    Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
                    throw new CertificateReposHandlerException(ex);
                } catch (AlreadyInitializedException ex) {
                    Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
                    throw new CertificateReposHandlerException(ex);
                }
            }
            try {
                String tokenName = cryptoToken.getName();
                Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.INFO, "Loggin Token: " + tokenName);
                if (this.passwordCallback == null) {
                    cryptoToken.login(new DefaultGUIPasswordCallbackForMozilla());
                } else {
                    cryptoToken.login(this.passwordCallback);
                }
                this.cm.setThreadToken(cryptoToken);
            } catch (IncorrectPasswordException ex) {
                Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
                throw new CertificateReposHandlerException(ex);
            } catch (TokenException ex) {
                Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
                throw new CertificateReposHandlerException(ex);
            }
        } catch (TokenException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        }
    }

    /**
     * Gets the related private key from specified certificate.
     *
     * @param x509Certificate
     * @return
     * @throws
     * com.cs.security.repository.CertificateReposHandlerException
     */
    public org.mozilla.jss.crypto.PrivateKey getPrivateKeyFromCert(org.mozilla.jss.crypto.X509Certificate x509Certificate) throws CertificateReposHandlerException {
        this.initCryptoManager();
        try {
            // A certificate without a key is reported by ObjectNotFoundException, which is wrapped
            // here with no external-token fallback.
            return this.cm.findPrivKeyByCert(x509Certificate);
        } catch (TokenException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        } catch (ObjectNotFoundException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        }
    }

    /**
     * Imports a certificate into the PKCS#11 token with a provided alias. The
     * alias or nick name can have the pattern: "{MODULE_NAME}:{ALIAS}".
     *
     * @param x509Certificate
     * @param nickName
     * @throws
     * com.cs.security.repository.CertificateReposHandlerException
     */
    public void importCertificate(byte[] x509Certificate, String nickName) throws CertificateReposHandlerException {
        this.initCryptoManager();
        try {
            // No token is selected or logged into here. A clash with an existing nickname or user
            // certificate comes back as a wrapped exception.
            this.cm.importCertPackage(x509Certificate, nickName);
        } catch (TokenException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        } catch (CertificateEncodingException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        } catch (org.mozilla.jss.NicknameConflictException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        } catch (org.mozilla.jss.UserCertConflictException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        } catch (NoSuchItemOnTokenException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        }
    }

    /**
     * Lists the nick names of all certificates stored in the current thread token.
     *
     * @return
     * @throws
     * com.cs.security.repository.CertificateReposHandlerException
     */
    public List<String> listMyCertificateNickNames() throws CertificateReposHandlerException {
        this.initCryptoManager();
        try {
            List<String> nickNames = new ArrayList<>();
            // Reads the thread token set by the latest setThreadToken on this thread, for example
            // by a load method or an external-token lookup. Its store is cast to PK11Store, so a
            // store of another kind fails with ClassCastException.
            PK11Store store = (PK11Store) this.cm.getThreadToken().getCryptoStore();
            org.mozilla.jss.crypto.X509Certificate[] certs = store.getCertificates();
            for (int i = 0; i < certs.length; i++) {
                nickNames.add(certs[i].getNickname());
            }
            return nickNames;
        } catch (TokenException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        }
    }
    
    /**
     * Obtains a x509 certificate from a nick name.
     *
     * @param nickName
     * @return
     * @throws
     * com.cs.security.repository.CertificateReposHandlerException
     */
    public org.mozilla.jss.crypto.X509Certificate getCertificateFromNickName(String nickName) throws CertificateReposHandlerException {
        this.initCryptoManager();
        try {
            // Unlike getMyCertificate, a miss reported by exception is thrown, and no external
            // token is searched.
            return this.cm.findCertByNickname(nickName);
        } catch (ObjectNotFoundException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        } catch (TokenException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        }
    }

    /**
     * Deletes the specified certificate from the current thread token.
     *
     * @param x509Certificate
     * @throws
     * com.cs.security.repository.CertificateReposHandlerException
     */
    public void deleteCert(org.mozilla.jss.crypto.X509Certificate x509Certificate) throws CertificateReposHandlerException {
        this.initCryptoManager();
        try {
            // Deletes from whichever token is currently the thread token, so the matching set-up
            // or lookup must run first on this thread. A certificate not held by that token raises
            // NoSuchItemOnTokenException, which is wrapped.
            CryptoToken crypt = this.cm.getThreadToken();
            crypt.getCryptoStore().deleteCert(x509Certificate);            
        } catch (NoSuchItemOnTokenException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        } catch (TokenException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        }
    }

    /**
     * Reads the private keys of the current thread token. The returned list of
     * nick names is always empty.
     *
     * @return
     * @throws
     * com.cs.security.repository.CertificateReposHandlerException
     */
    public List<String> listMyPrivateKeyNickNames() throws CertificateReposHandlerException {
        this.initCryptoManager();
        try {
            List<String> nickNames = new ArrayList<>();
            PK11Store store = (PK11Store) this.cm.getThreadToken().getCryptoStore();
            // The call still reaches the token, so a TokenException from it comes back as a
            // CertificateReposHandlerException.
            store.getPrivateKeys();
            return nickNames;
        } catch (TokenException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        }
    }
}
