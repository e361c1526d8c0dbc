package com.cs.security.repository;

public class CertificateReposFactory {

  public static final long OS_NOT_SUPPORTED_EXCEPTION = 1L;
  public static final long KEYSTORE_TYPE_NOT_SUPPORTED_EXCEPTION = 2L;
  public static final long KEYSTORE_OS_PLATFORM_FOR_NSS_EXCEPTION = 3L;
  public static final long KEYSTORE_USER_PROFILE_FOR_NSS_EXCEPTION = 4L;
  public static final long KEYSTORE_NSS_NOT_FOUND_EXCEPTION = 5L;
  public static final long KEYSTORE_NSS_JSS_REQUIRED_FILES_EXCEPTION = 6L;
  public static final long KEYSTORE_NSS_UNZIP_EXCEPTION = 7L;
  public static final long KEYSTORE_NSS_CERT_REPOS_EXCEPTION = 8L;
  public static final long KEYSTORE_NSS_EXTERNAL_TOKEN_EXCEPTION = 9L;
  
  /**
   * Creates a new instance of a {@link ICertificateReposHandler}
   * Uses the OS type and version from the existing system properties.
   * @return A new instance of a {@link ICertificateReposHandler}
   */
  public static ICertificateReposHandler newInstance() throws CertificateReposFactoryException {
    // Get OS name and version from System properties
    String osname = System.getProperty("os.name");
    String osversion = System.getProperty("os.version");
    // Get system architecture
    String architecture = System.getProperty("os.arch");
    // The architecture is not used
    return newInstance(osname, osversion);
  }

  /**
   * Creates a new instance of a {@link ICertificateReposHandler}
   * @param osname The name of the OS: Windows | Linux | Unix
   * @param osversion The version of the OS
   * @return A new instance of a {@link ICertificateReposHandler}
   */
  public static ICertificateReposHandler newInstance(String osname, String osversion)
        throws CertificateReposFactoryException {
    if (osname.contains("Windows")) {
      return new CertificateReposHandler(osname, osversion);
    } else if (osname.contains("Linux") || osname.contains("Unix")) {
      return new CertificateReposHandler(osname, osversion);
    } else {
      throw new CertificateReposFactoryException(OS_NOT_SUPPORTED_EXCEPTION, 
              CertificateReposFactory.class.getCanonicalName(),
            "The OS is not supported!");
    }
  }

  /**
   * Creates a new instance of a {@link ICertificateReposHandler}
   * @param osname The name of the OS: Windows | Linux | Unix
   * @param osversion The version of the OS
   * @param osbrowser The browser name of the OS
   * @return A new instance of a {@link ICertificateReposHandler}
   */
  public static ICertificateReposHandler newInstance(String osname, String osversion, String osbrowser)
          throws CertificateReposFactoryException {
    if (osname.contains("Windows")) {
      return new CertificateReposHandler(osname, osversion, osbrowser);
    } else if (osname.contains("Linux") || osname.contains("Unix")) {
      return new CertificateReposHandler(osname, osversion, osbrowser);
    } else {
      throw new CertificateReposFactoryException(OS_NOT_SUPPORTED_EXCEPTION, 
            CertificateReposFactory.class.getCanonicalName(),
          "The OS is not supported!");
    }
  }
    
  /**
   * Creates a new instance of a {@link ICertificateReposHandler}
   * @param keyStoreProviderType The type of the keystore: MSCAPI | MOZILLA | NSS |
   * JKS | PKCS12 | PKCS11
   * @return A new instance of a {@link ICertificateReposHandler}
   */
  public static ICertificateReposHandler newInstance(String keyStoreProviderType)
      throws CertificateReposFactoryException {
    if (keyStoreProviderType.equalsIgnoreCase("MSCAPI")) {
      return new CertificateReposHandler();
    } else if (keyStoreProviderType.equalsIgnoreCase("JKS")
        || keyStoreProviderType.equalsIgnoreCase("PKCS12")) {
      try {
        return new CertificateReposJKSPKCS12Handler(keyStoreProviderType);
      } catch (CertificateReposHandlerException ex) {
        throw new CertificateReposFactoryException(ex);
      }
    } else if (keyStoreProviderType.equalsIgnoreCase("PKCS11")) {
      try {
        return new CertificateReposPKCS11Handler("PKCS11");
      } catch (CertificateReposHandlerException ex) {
        throw new CertificateReposFactoryException(ex);
      }
    } else if (keyStoreProviderType.equalsIgnoreCase("NSS")
        || keyStoreProviderType.equalsIgnoreCase("MOZILLA")) {
      return new CertificateReposMozillaHandler();
    } else {
      throw new CertificateReposFactoryException(
              KEYSTORE_TYPE_NOT_SUPPORTED_EXCEPTION, 
              CertificateReposFactory.class.getCanonicalName(),
          "The type is not supported!");
    }
  }

  /**
   * Creates a new instance of a {@link ICertificateReposHandler}
   * @param certificateReposHandlerType The type of the keystore: MSCAPI | MOZILLA |
   * JKS | PKCS12 | PKCS11
   * @return A new instance of a {@link ICertificateReposHandler}
   */
  public static ICertificateReposHandler newInstance(EnumCertificateReposHandlerType certificateReposHandlerType)
          throws CertificateReposFactoryException {
    if (certificateReposHandlerType.equals(EnumCertificateReposHandlerType.mscapi)) {
      return new CertificateReposHandler();
    } else if (certificateReposHandlerType.equals(EnumCertificateReposHandlerType.jks)) {
      try {
        return new CertificateReposJKSPKCS12Handler("JKS");
      } catch (CertificateReposHandlerException ex) {
        throw new CertificateReposFactoryException(ex);
      }
    } else if (certificateReposHandlerType.equals(EnumCertificateReposHandlerType.pkcs12)) {
      try {
        return new CertificateReposJKSPKCS12Handler("PKCS12");
      } catch (CertificateReposHandlerException ex) {
        throw new CertificateReposFactoryException(ex);
      }
    } else if (certificateReposHandlerType.equals(EnumCertificateReposHandlerType.pkcs11)) {
      try {
        return new CertificateReposPKCS11Handler("PKCS11");
      } catch (CertificateReposHandlerException ex) {
        throw new CertificateReposFactoryException(ex);
      }
    } else if (certificateReposHandlerType.equals(EnumCertificateReposHandlerType.mozilla)) {
      return new CertificateReposMozillaHandler();
    } else {
      throw new CertificateReposFactoryException(KEYSTORE_TYPE_NOT_SUPPORTED_EXCEPTION, 
              CertificateReposFactory.class.getCanonicalName(),
          "The type is not supported!");
    }
  }
}
