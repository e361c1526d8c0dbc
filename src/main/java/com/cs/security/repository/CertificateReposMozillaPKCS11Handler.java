/*
 * Opens a Mozilla NSS certificate database through JSS so that certificates can be imported into
 * an internal or PKCS#11 token. The constructor finds a Firefox profile directory, initializes the
 * process-wide CryptoManager from it once, and registers the JSS provider. A caller then selects a
 * token with setCryptoManagerForInternalStore or setCryptoManagerForExternalStore. That step sets
 * a token password if none exists, logs in through the password callback, and binds the token to
 * the calling thread. The fields cm and passwordCallback are shared by every token and import
 * method, so cm must be set, as the constructor does, before any of them runs.
 */
package com.cs.security.repository;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.mozilla.jss.CertDatabaseException;
import org.mozilla.jss.CryptoManager;
import org.mozilla.jss.JSSProvider;
import org.mozilla.jss.KeyDatabaseException;
import org.mozilla.jss.crypto.AlreadyInitializedException;
import org.mozilla.jss.crypto.CryptoToken;
import org.mozilla.jss.crypto.NoSuchItemOnTokenException;
import org.mozilla.jss.crypto.TokenException;
import org.mozilla.jss.crypto.X509Certificate;
import org.mozilla.jss.pkcs11.PK11Module;
import org.mozilla.jss.pkcs11.PK11Token;
import org.mozilla.jss.util.IncorrectPasswordException;
import org.mozilla.jss.util.PasswordCallback;

/**
 * Certificate repository handler which handle Mozilla or any PKCS11 certificate repository
 * <br>
 * It is designed to provide basic functionalities on Mozilla certificate repository
 * 
 */
public final class CertificateReposMozillaPKCS11Handler extends CertificateReposHandler
{

  /**
   * User profile directory not found
   */
  public static final long PROFILE_DIR_NOT_FOUND_EXCEPTION = 101;
  /**
   * Token is not initialized
   */
  public static final long TOKEN_IS_NOT_INITIALIZED = 102;
  /**
   * The password is invalid
   * 
   */
  public static final long INVALID_TOKEN_PASSWORD = 103;
  /**
   * The token is already initialized
   */
  public static final long TOKEN_ALREADY_INITIALIZED = 104;
  /**
   * Invalid module name
   */
  public static final long INVALID_MODULE_NAME = 105;
  /**
   * There is no token from this module name
   */
  public static final long THERE_IS_NO_TOKEN_FROM_THIS_MODULE_NAME = 106;
  /**
   * Invalid token name
   */
  public static final long INVALID_TOKEN_NAME = 107;
  /**
   * Nick name conflict
   */
  public static final long NICK_NAME_CONFLICT = 108;
  /**
   * User certificate conflict
   */
  public static final long USER_CERT_CONFLICT = 109;
  /**
   * Private Key not found
   */
  public static final long PRIVATE_KEY_NOT_FOUND = 110;

  /**
   * Empty means the profile directory has not been located yet; initCryptoManager fills it with
   * the result of findUserProfileDirectory before initializing CryptoManager.
   */
  protected String userProfileDir = "";
  /**
   * Passed to initializeToken for both initPassword and login, so it answers the new-password
   * prompts as well as the login prompt.
   */
  protected PasswordCallback passwordCallback = new DefaultGUIPasswordCallbackForMozilla();
  /**
   * Stays null until initCryptoManager succeeds; most methods below dereference it without a check
   * and depend on the constructor having set it.
   */
  protected CryptoManager cm = null;

  public CertificateReposMozillaPKCS11Handler() throws CertificateReposHandlerException
  {
    super();
    // These assignments must stay ahead of initCryptoManager, because findUserProfileDirectory
    // reads osname to choose its search root.
    osname = System.getProperty("os.name");
    osversion = System.getProperty("os.version");
    osbrowser = "Mozilla";
    this.initCryptoManager();
    // The provider is registered after the crypto manager is set up (JSS 5: one made before has no
    // services). getProvider finds it by the name "Mozilla-JSS".
    Security.addProvider(new JSSProvider());
  }

  public void reinitializeP11()
  {
    org.mozilla.jss.InitializationValues initValues = new org.mozilla.jss.InitializationValues(this.userProfileDir);
    initValues.PK11Reload = true;
  }

  /**
   * Returns at once when cm is already set, so repeated calls on one instance do nothing.
   */
  private void initCryptoManager() throws CertificateReposHandlerException
  {
    if (this.cm != null)
    {
      return;
    }

    try
    {
      // The profile is searched for only when no directory has been set yet.
      if (this.userProfileDir.length() == 0)
      {
        this.userProfileDir = this.findUserProfileDirectory();
      }

      // CryptoManager is initialized once per JVM, so a second handler gets
      // AlreadyInitializedException below and reuses the manager already opened, possibly from
      // another directory.
      CryptoManager.initialize(this.userProfileDir);
    }
    catch (KeyDatabaseException ex)
    {
      throw new CertificateReposHandlerException(ex);
    }
    catch (CertDatabaseException ex)
    {
      throw new CertificateReposHandlerException(ex);
    }
    catch (AlreadyInitializedException ex)
    {
      // nothing to do
    }
    catch (GeneralSecurityException ex)
    {
      throw new CertificateReposHandlerException(ex);
    }

    try
    {
      this.cm = CryptoManager.getInstance();
      // Installs a new default dialog callback on the manager rather than the passwordCallback
      // field; setPasswordCallback later replaces both with the same object.
      this.cm.setPasswordCallback(new DefaultGUIPasswordCallbackForMozilla());
    }
    catch (org.mozilla.jss.NotInitializedException ex)
    {
      throw new CertificateReposHandlerException(ex);
    }
  }

  /**
   * Requires cm to be set, which the constructor guarantees. If null is passed, login in
   * initializeToken falls back to a new default dialog, but initPassword still receives the null.
   */
  public void setPasswordCallback(PasswordCallback passwordCallback)
  {
    this.passwordCallback = passwordCallback;
    this.cm.setPasswordCallback(this.passwordCallback);
  }

  @Override
  public Provider getProvider()
  {
    // Looks the provider up by its registered name; Security.getProvider returns null if no
    // provider of that name is installed.
    return Security.getProvider("Mozilla-JSS");
  }

  /**
   * On Windows the search starts under APPDATA. Elsewhere ".mozilla/firefox" is resolved against
   * the user's home directory.
   */
  public String findUserProfileDirectory() throws CertificateReposHandlerException
  {
    // Returns the absolute path of the first match that findFile finds for ".default". Both a
    // failed search, which throws inside the try, and a search with no match end in
    // PROFILE_DIR_NOT_FOUND_EXCEPTION. If APPDATA is unset on Windows, System.getenv returns null,
    // and the path then begins with the text null.
    String profileDirToSearch = "";
    if (osname.contains("Windows"))
    {
      profileDirToSearch = System.getenv("APPDATA") + "\\Mozilla\\Firefox\\Profiles";
    }
    else
    {
      profileDirToSearch = System.getProperty("user.home") + "/.mozilla/firefox";
    }

    try
    {
      File file = findFile(new File(profileDirToSearch), ".default");
      if (file != null)
      {
        return file.getAbsolutePath();
      }
    }
    catch (Exception ex)
    {
      throw new CertificateReposHandlerException(PROFILE_DIR_NOT_FOUND_EXCEPTION, getClass().getCanonicalName(),
          "Can not find the Mozilla´s user directory profile", ex);
    }
    throw new CertificateReposHandlerException(PROFILE_DIR_NOT_FOUND_EXCEPTION, getClass().getCanonicalName(),
        "Can not find the Mozilla´s user directory profile");
  }

  /**
   * Searches depth first and returns the first match. A directory matches when its whole absolute
   * path contains fileName. For example, with the root /home/u/.mozilla/firefox and a child
   * directory k3.default-release, the child's path contains ".default", so it is returned without
   * being descended into. With several profiles, the result depends on the order that listFiles
   * gives.
   */
  private static File findFile(File file, String fileName)
  {
    if (file == null)
    {
      return null;
    }

    if (file.isDirectory())
    {
      // The test is on the full path, so a start directory whose path already contains fileName is
      // returned itself.
      if (file.getAbsolutePath().contains(fileName))
      {
        return file;
      }
      File[] files = file.listFiles();

      // listFiles returns null when the directory cannot be read; this branch is then treated as
      // no match.
      if (files == null)
      {
        return null;
      }

      for (int i = 0; i < files.length; ++i)
      {
        File fileSub = files[i];
        File fileFound = findFile(fileSub, fileName);
        if (fileFound != null)
        {
          return fileFound;
        }
      }
    }
    else if (file.isFile())
    {
      String fileNameFound = file.getAbsolutePath();
      if (fileNameFound.contains(fileName))
      {
        // A plain file matches only if fileName comes right after a separator. For example,
        // /x/.default matches, but /x/abc.default contains ".default" without "/.default" and
        // gives null.
        if (fileNameFound.contains(File.separator + fileName))
        {
          return file;
        }
        else
        {
          return null;
        }
      }
      else
      {
        return null;
      }
    }

    // Reached for a path that is neither a directory nor a file, such as one that does not exist,
    // and for a directory in which nothing matched.
    return null;
  }

  public void setCryptoManagerForInternalStore() throws CertificateReposHandlerException
  {
    // Uses the database's internal software token; initializeToken then logs in and makes it the
    // thread token.
    CryptoToken cryptoToken = this.cm.getInternalKeyStorageToken();
    initializeToken(cryptoToken);
  }

  public void setCryptoManagerForExternalStore(String moduleName, String tokenName)
      throws CertificateReposHandlerException
  {
    // An unknown module or token name throws INVALID_MODULE_NAME or INVALID_TOKEN_NAME before any
    // password prompt appears.
    PK11Token cryptoToken = getExternalTokenFromName(moduleName, tokenName);
    initializeToken(cryptoToken);
  }

  private void initializeToken(CryptoToken cryptoToken) throws CertificateReposHandlerException
  {
    try
    {
      // A token with no password yet gets one first, so the login below always runs against an
      // initialized token.
      if (!cryptoToken.passwordIsInitialized())
      {
        try
        {
          cryptoToken.initPassword(this.passwordCallback, this.passwordCallback);
        }
        catch (IncorrectPasswordException ex)
        {
          Logger.getLogger(CertificateReposMozillaPKCS11Handler.class.getName()).log(Level.FATAL, null, ex);

          throw new CertificateReposHandlerException(INVALID_TOKEN_PASSWORD, getClass().getCanonicalName(),
              "Invalid token password", ex);
        }
        catch (AlreadyInitializedException ex)
        {
          // Another party having already set the password is only logged; the flow goes on to
          // login.
          Logger.getLogger(CertificateReposMozillaPKCS11Handler.class.getName()).log(Level.INFO, null, ex);
        }
      }

      try
      {
        String tokenName = cryptoToken.getName();
        Logger.getLogger(CertificateReposMozillaPKCS11Handler.class.getName())
            .log(Level.INFO, "Loggin Token: " + tokenName);
        if (this.passwordCallback == null)
        {
          cryptoToken.login(new DefaultGUIPasswordCallbackForMozilla());
        }
        else
        {
          cryptoToken.login(this.passwordCallback);
        }
        // setThreadToken binds the token to the current thread only, so later operations that rely
        // on it must run on this same thread.
        this.cm.setThreadToken(cryptoToken);
      }
      catch (IncorrectPasswordException ex)
      {
        Logger.getLogger(CertificateReposMozillaPKCS11Handler.class.getName()).log(Level.FATAL, null, ex);

        throw new CertificateReposHandlerException(INVALID_TOKEN_PASSWORD, getClass().getCanonicalName(),
            "Invalid token password", ex);
      }
      catch (TokenException ex)
      {
        Logger.getLogger(CertificateReposMozillaPKCS11Handler.class.getName()).log(Level.FATAL, null, ex);
        throw new CertificateReposHandlerException(ex);
      }
    }
    catch (TokenException ex)
    {
      Logger.getLogger(CertificateReposMozillaPKCS11Handler.class.getName()).log(Level.FATAL, null, ex);
      throw new CertificateReposHandlerException(ex);
    }
  }

  private PK11Module getExternalModuleFromName(String moduleName) throws CertificateReposHandlerException
  {
    // Only modules with a non-null library name are considered, and their names are compared
    // exactly and case-sensitively. The first equal name wins, and a null moduleName never
    // matches, so it ends in INVALID_MODULE_NAME.
    Enumeration modules = this.cm.getModules();
    while (modules.hasMoreElements())
    {
      PK11Module module = (PK11Module) modules.nextElement();
      if (module.getLibraryName() != null)
      {
        if (module.getName().equals(moduleName))
        {
          return module;
        }
      }
    }
    throw new CertificateReposHandlerException(INVALID_MODULE_NAME, getClass().getCanonicalName(),
        "Invalid module name");
  }

  private PK11Token getExternalTokenFromName(String moduleName, String tokenName) throws CertificateReposHandlerException
  {
    PK11Module module = getExternalModuleFromName(moduleName);
    // Uses the module's token list as last loaded; only getListOfTokenFromModule calls
    // reloadTokens first.
    Enumeration tokens = module.getTokens();
    while (tokens.hasMoreElements())
    {
      PK11Token token = (PK11Token) tokens.nextElement();
      if (token.getName().equals(tokenName))
      {
        return token;
      }
    }
    throw new CertificateReposHandlerException(INVALID_TOKEN_NAME, getClass().getCanonicalName(),
        "Invalid module name");
  }

  public List<String> getExternalTokenModuleLibraryNames() throws CertificateReposHandlerException
  {
    List<String> modulesStr = new ArrayList<String>();
    // Applies the same non-null library filter as getExternalTokenModuleNames. For one enumeration
    // order, entries at the same index in the two lists belong to the same module.
    Enumeration modules = this.cm.getModules();
    while (modules.hasMoreElements())
    {
      PK11Module module = (PK11Module) modules.nextElement();
      if (module.getLibraryName() != null)
      {
        modulesStr.add(module.getLibraryName());
      }
    }
    return modulesStr;
  }

  public List<String> getExternalTokenModuleNames()
  {
    List<String> modulesStr = new ArrayList<String>();
    Enumeration modules = this.cm.getModules();
    while (modules.hasMoreElements())
    {
      PK11Module module = (PK11Module) modules.nextElement();
      if (module.getLibraryName() != null)
      {
        modulesStr.add(module.getName());
      }
    }
    return modulesStr;
  }

  public String getExternalModuleLibraryFromModuleName(String moduleName) throws CertificateReposHandlerException
  {
    PK11Module module = this.getExternalModuleFromName(moduleName);
    return module.getLibraryName();
  }

  public String getFirstTokenFromModule(String moduleName) throws CertificateReposHandlerException
  {
    // Each call to getListOfTokenFromModule reloads the module's tokens. The returned name is the
    // first one in the freshly reloaded list, and an empty list gives
    // THERE_IS_NO_TOKEN_FROM_THIS_MODULE_NAME.
    if (this.getListOfTokenFromModule(moduleName).size() > 0)
    {
      return this.getListOfTokenFromModule(moduleName).get(0);
    }
    else
    {
      throw new CertificateReposHandlerException(THERE_IS_NO_TOKEN_FROM_THIS_MODULE_NAME, getClass().getCanonicalName(),
          "The is no token from module name");
    }
  }

  public boolean hasTokenPlugged(String moduleName) throws CertificateReposHandlerException
  {
    PK11Module module = this.getExternalModuleFromName(moduleName);
    // Checks for at least one token without reloading, so the answer reflects the token list as
    // last loaded.
    return module.getTokens().hasMoreElements();
  }

  public List<String> getListOfTokenFromModule(String moduleName) throws CertificateReposHandlerException
  {
    List<String> listOfTokens = new ArrayList<String>();
    PK11Module module = this.getExternalModuleFromName(moduleName);
    // Reloads the tokens before enumerating, so the names reflect the tokens present now rather
    // than those seen at an earlier load.
    module.reloadTokens();
    Enumeration tokens = module.getTokens();
    while (tokens.hasMoreElements())
    {
      listOfTokens.add(((PK11Token) tokens.nextElement()).getName());
    }
    return listOfTokens;
  }

  public X509Certificate importUserCertificate(java.security.cert.X509Certificate certificate)
      throws CertificateReposHandlerException
  {
    // The nickname defaults to the subject DN string, for example "CN=Test, O=Example". Importing
    // the same subject twice can therefore hit NICK_NAME_CONFLICT.
    return importUserCertificate(certificate, certificate.getSubjectDN().toString());
  }

  public X509Certificate importUserCertificate(java.security.cert.X509Certificate certificate, String alias) throws CertificateReposHandlerException
  {
    try
    {
      // Passes the DER encoding to importCertPackage. Each known failure is logged with its cause
      // and rethrown under its own code; for the coded cases, the cause itself is not attached to
      // the thrown exception.
      return this.cm.importCertPackage(certificate.getEncoded(), alias);
    }
    catch (CertificateEncodingException ex)
    {
      Logger.getLogger(CertificateReposMozillaPKCS11Handler.class.getName()).log(Level.FATAL, null, ex);
      throw new CertificateReposHandlerException(6L, getClass().getCanonicalName(),
          "Error in certificate encoding");
    }
    catch (org.mozilla.jss.NicknameConflictException ex)
    {
      Logger.getLogger(CertificateReposMozillaPKCS11Handler.class.getName()).log(Level.FATAL, null, ex);
      throw new CertificateReposHandlerException(NICK_NAME_CONFLICT, getClass().getCanonicalName(),
          "Nick name conflict");
    }
    catch (org.mozilla.jss.UserCertConflictException ex)
    {
      Logger.getLogger(CertificateReposMozillaPKCS11Handler.class.getName()).log(Level.FATAL, null, ex);
      throw new CertificateReposHandlerException(USER_CERT_CONFLICT, getClass().getCanonicalName(),
          "User certificate conflict");
    }
    catch (NoSuchItemOnTokenException ex)
    {
      Logger.getLogger(CertificateReposMozillaPKCS11Handler.class.getName()).log(Level.FATAL, null, ex);
      throw new CertificateReposHandlerException(PRIVATE_KEY_NOT_FOUND, getClass().getCanonicalName(),
          "Private Key not found");
    }
    catch (TokenException ex)
    {
      Logger.getLogger(CertificateReposMozillaPKCS11Handler.class.getName()).log(Level.FATAL, null, ex);
      throw new CertificateReposHandlerException(ex);
    }
  }

  @Override
  public synchronized void createKeyStoreForCA(String providerType, String fileName, char[] password,
      Collection<? extends java.security.cert.X509Certificate> caRootCertificates)
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public synchronized void createKeyStoreForCAInJKS(String fileName, char[] password,
      Collection<? extends java.security.cert.X509Certificate> caRootCertificates)
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public synchronized void createKeyStoreForCAInPFX(String fileName, char[] password,
      Collection<? extends java.security.cert.X509Certificate> caRootCertificates)
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public synchronized String findAlias(Enumeration<String> listOfAliases, String searchAlias)
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public Certificate getCACertificate(String alias)
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public Collection<? extends Certificate> getCACertificates()
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public Collection<? extends Certificate> getCertificateChain(String alias)
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public Collection<? extends Certificate> getClientCertificates()
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public Collection<? extends Certificate> getEndEntityCertificates()
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public KeyStore getKeyStoreForCA()
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public KeyStore getKeyStoreForMy()
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public Certificate getMyCertificate(String alias)
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public Collection<? extends Certificate> getMyCertificates()
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public Enumeration<String> getMyCertificatesAlias()
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public PrivateKey getPrivateKey(String alias, char[] password)
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public PrivateKey getPrivateKey(java.security.cert.X509Certificate certificate, char[] password)
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public Collection<? extends Certificate> getRootCACertificates()
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public void importCertificatesFromPkcs7(String inputFilename)
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public void importCertificatesFromPkcs7(BufferedInputStream bis)
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public void insertEntry(Certificate certificate, PrivateKey privateKey, char[] password)
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public void insertRootCAIntoStore(Certificate rootCACertificate)
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public void insertRootCAIntoStoreAndSave(Certificate rootCACertificate, OutputStream ops, char[] password)
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public void insertRootCAIntoStoreAndSave(Certificate rootCACertificate, String ops, char[] password)
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public boolean isInitialized()
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public void loadAllCerts() throws CertificateReposHandlerException
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public void loadKeyStoreForCA(String providerType, InputStream is, char[] password)
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public void loadKeyStoreForCA(String providerType, String fileName, char[] password)
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public void loadKeyStoreForMy(String providerType, InputStream is, char[] password)
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public void loadMyCerts()
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public void loadMyCerts(KeyStore.LoadStoreParameter loadStoreParameter)
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public void loadMyCerts(char[] keyStorePassword)
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public void loadMyCerts(InputStream is, char[] keyStorePassword)
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public void loadMyCerts(String keyStoreFileName, char[] keyStorePassword)
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public void loadRootCACerts()
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public void loadRootCACerts(InputStream is, char[] keyStorePassword)
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public String retrieveAliasFromCertificate(
      java.security.cert.X509Certificate certificateToSearch)
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public void store(OutputStream os, char[] password)
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public void store(String fileName, char[] password)
  {
    throw new UnsupportedOperationException();
  }
}
