/*
 * Gives the certificate-repository interface access to one java.security.KeyStore, usually on a
 * PKCS#11 token. That store is reached either through the SunPKCS11 provider or through
 * CSBridgeToPKCS11Provider over PKCS11Wrapper. A constructor or loadProvider creates the provider
 * and an unloaded store. A loadMyCerts variant then loads it once, with a PIN from a GUI callback,
 * a caller password or a load parameter, and records this in the shared loaded flag. Every query,
 * insert and save method works on that same keyStore field, and the CA and "my" views are the same
 * object. Build and load the store before calling any query.
 */
package com.cs.security.repository;

import com.cs.authentication.AMJASSPasswordCallbackGUIHandler;
import com.cs.device.DeviceHandler;
import com.cs.device.DeviceHandlerException;
import com.cs.device.DeviceInfo;
import com.cs.device.SmartCardInfo;
import com.cs.pkcs11.wrapper.P11SlotInfo;
import com.cs.pkcs11.wrapper.PKCS11Wrapper;
import com.cs.security.provider.CSBridgeToPKCS11Provider;
import com.cs.security.x509.X509CertificateHandlerException;
import com.cs.security.x509.X509CertificateHandlerSun;
import com.cs.security.x509.X509CertificateUtil;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

import sun.security.pkcs11.wrapper.CK_C_INITIALIZE_ARGS;
import sun.security.pkcs11.wrapper.CK_TOKEN_INFO;
import sun.security.pkcs11.wrapper.PKCS11;
import sun.security.pkcs11.wrapper.PKCS11Exception;

/**
 * Each instance holds one mutable store, and most methods read or replace keyStore without
 * locking. Only findAlias and the createKeyStoreForCA family are synchronized, so concurrent use
 * of one instance needs outside coordination, above all around loadProvider and the loadMyCerts
 * variants that swap keyStore.
 */
public class CertificateReposPKCS11Handler implements ICertificateReposHandler {
     
     /**
      * Numeric reasons passed as the first argument of CertificateReposHandlerException, so
      * callers can branch on the cause instead of the message. The values run from 1 to 12 without
      * repeats. Methods that wrap an exception with the one-argument constructor pass none of
      * them.
      */
     public static final long OS_NOT_SUPPORTED_EXCEPTION = 1L;
     public static final long CERTIFICATE_CHAIN_PARSING_EXCEPTION = 2L;
     public static final long RETRIEVING_PRIVATE_KEY_EXCEPTION = 3L;
     public static final long PROVIDER_NOT_FOUND_EXCEPTION = 4L;
     public static final long FILE_NOT_FOUND_EXCEPTION = 5L;
     public static final long CERTIFICATE_EXCEPTION = 6L;
     public static final long KEY_STORE_FILENAME_NULL = 7L;
     public static final long KEY_STORE_LOADING = 8L;
     public static final long CAN_NOT_FIND_DEVICE_INFO_EXCEPTION = 9L;
     public static final long DEVICE_INFO_EXCEPTION = 10L;
     public static final long PKCS11_LOAD_LIBRARY_EXCEPTION = 11L;
     public static final long SUNPKCS11_EXCEDPTION = 12L;
     
     /**
      * Type name handed to KeyStore.getInstance. In loadProvider(SmartCardInfo), "PKCS11" in any
      * letter case selects the SunPKCS11 branch, and any other value selects the bridge-provider
      * branch. loadkeyStore, loadKeyStoreForCA, loadKeyStoreForMy and the create methods overwrite
      * it.
      */
     protected String keyStoreType = "PKCS11";
     /**
      * The single store behind getKeyStoreForCA and getKeyStoreForMy. It stays null until a
      * constructor with a configuration or loadDefault, a loadProvider variant or a create method
      * assigns it. isInitialized and getProvider report on it, and loadMyCerts builds it on demand
      * when it is null.
      */
     protected KeyStore keyStore = null;
     /**
      * Configuration file path given to SunPKCS11 by the file-based constructors. Elsewhere it
      * stays empty, and the String-argument loadMyCerts only shadows it with its own parameter.
      */
     protected String fileName = "";
     /**
      * Set to true only by the loadMyCerts variants and reset by the loadProvider variants. The
      * constructors and the createKeyStoreForCA methods never reset it, so a store they put in
      * place of an already loaded one is not loaded again by these variants.
      */
     protected boolean loaded =false;
     
     /**
      * C'tor
      */
     public CertificateReposPKCS11Handler(String keyStoreType) throws CertificateReposHandlerException{
          // Only records the type and leaves keyStore null. The first loadMyCerts call therefore
          // runs loadProvider() against the first connected card before loading.
          this.keyStoreType = keyStoreType;
     }
     
     public CertificateReposPKCS11Handler(String keyStoreType, boolean loadDefault) throws CertificateReposHandlerException{
          this.keyStoreType = keyStoreType;
          // With loadDefault the store comes from whichever installed provider first supports the
          // type, so it is not tied to a card. It is left unloaded, and because loaded is still
          // false, the next loadMyCerts call loads it.
          if (loadDefault) {
               try {
                    keyStore = java.security.KeyStore.getInstance(this.keyStoreType);
               } catch (KeyStoreException ex) {
                    throw new CertificateReposHandlerException(ex);
               }
          }
     }
     
     public CertificateReposPKCS11Handler(String keyStoreType, String configFileName) throws CertificateReposHandlerException{
          this.keyStoreType = keyStoreType;
          this.fileName = configFileName;
          try {
               // Security.getProvider returns the installed SunPKCS11 template, and configure
               // returns a new provider bound to the module described by the file. The store is
               // created from that new provider rather than from the template.
               Provider pkcs11Provider = java.security.Security.getProvider("SunPKCS11").configure(this.fileName);
               keyStore = java.security.KeyStore.getInstance(keyStoreType, pkcs11Provider);
               // Loads without a PIN and does not set loaded. A later loadMyCerts therefore calls
               // load again, this time with credentials.
               keyStore.load(null);
          } catch (IOException ex) {
               throw new CertificateReposHandlerException(ex);
               
          } catch (NoSuchAlgorithmException ex) {
               throw new CertificateReposHandlerException(ex);
          } catch (java.security.cert.CertificateException ex) {
               throw new CertificateReposHandlerException(ex);
          } catch (KeyStoreException ex) {
               throw new CertificateReposHandlerException(ex);
          }
     }
     
     /**
      * C'tor; the key store is only loaded when doLoad is true.
      * 
      */
     public CertificateReposPKCS11Handler(String keyStoreType, String configFileName, boolean doLoad) throws CertificateReposHandlerException{
          this.keyStoreType = keyStoreType;
          this.fileName = configFileName;
          try {
               Provider pkcs11Provider = java.security.Security.getProvider("SunPKCS11").configure(this.fileName);
               keyStore = java.security.KeyStore.getInstance(keyStoreType, pkcs11Provider);
               // When doLoad is false the store stays unloaded, and the first loadMyCerts variant
               // loads it with whatever credentials it gets.
               if (doLoad) {
                    keyStore.load(null);
               }
          } catch (IOException ex) {
               throw new CertificateReposHandlerException(ex);
               
          } catch (NoSuchAlgorithmException ex) {
               throw new CertificateReposHandlerException(ex);
          } catch (java.security.cert.CertificateException ex) {
               throw new CertificateReposHandlerException(ex);
          } catch (KeyStoreException ex) {
               throw new CertificateReposHandlerException(ex);
          }
     }
     
     /**
      * C'tor
      */
     public CertificateReposPKCS11Handler(String keyStoreType, InputStream config) throws CertificateReposHandlerException{
          this.keyStoreType = keyStoreType;
          try {
               // The "--" prefix makes SunPKCS11 read the rest as inline configuration text
               // instead of a file path. The stream is read to its end with the platform charset
               // and is not closed here, so the caller still owns it.
               Provider pkcs11Provider = java.security.Security.getProvider("SunPKCS11").configure("--" + new String(config.readAllBytes()));
               keyStore = java.security.KeyStore.getInstance(keyStoreType, pkcs11Provider);
               keyStore.load(null);
          } catch (IOException ex) {
               throw new CertificateReposHandlerException(ex);
               
          } catch (NoSuchAlgorithmException ex) {
               throw new CertificateReposHandlerException(ex);
          } catch (java.security.cert.CertificateException ex) {
               throw new CertificateReposHandlerException(ex);
          } catch (KeyStoreException ex) {
               throw new CertificateReposHandlerException(ex);
          }
     }
     
     /**
      * Return the key store for CA
      */
     @Override
     public KeyStore getKeyStoreForCA() {
          // Returns the same object as getKeyStoreForMy. An entry added through one view shows up
          // in the other, and the result is null until a store exists.
          return this.keyStore;
     }
     
     /**
      * Return the key store for client
      */
     @Override
     public KeyStore getKeyStoreForMy() {
          // Same shared store as getKeyStoreForCA, with no separate client store.
          return this.keyStore;
     }
     
     /**
      *
      * @param config
      * @throws com.cs.security.repository.CertificateReposHandlerException
      */
     public void loadProvider(InputStream config) throws CertificateReposHandlerException{
          try {
               // Same inline-configuration convention as the InputStream constructor, "--"
               // followed by the stream's text. The stream is consumed but not closed.
               Provider provider = java.security.Security.getProvider("SunPKCS11").configure("--" + new String(config.readAllBytes()));
               // Replaces the store without loading it and resets loaded, so the next loadMyCerts
               // call loads it. Only a KeyStoreException is wrapped, with code KEY_STORE_LOADING.
               keyStore =  KeyStore.getInstance(keyStoreType, provider);
               loaded = false;
               
          } catch (KeyStoreException | IOException ex) {
               // An IOException from reading the configuration stream is reported with the same
               // KEY_STORE_LOADING code as a store creation failure. Callers can tell the two
               // apart only through the attached cause.
               Logger.getLogger(CertificateReposPKCS11Handler.class.getName()).log(Level.FATAL, null, ex);
               throw new CertificateReposHandlerException(KEY_STORE_LOADING,  getClass().getCanonicalName(), "Can not open the key store", ex);
          } 
     }
     
     /**
      *
      * @throws com.cs.security.repository.CertificateReposHandlerException
      */
     public void loadProvider(SmartCardInfo smartCardInfo) throws CertificateReposHandlerException{
          // Finds the card (the first connected one when smartCardInfo is null) and fills its
          // DeviceInfo with slot and token data. It then replaces keyStore with an unloaded store
          // from a provider bound to that card. Neither branch loads the store; both reset loaded. A
          // KeyStoreException is reported as KEY_STORE_LOADING. Every other failure inside,
          // including the CertificateReposHandlerExceptions thrown below, reaches the caller
          // wrapped again with code SUNPKCS11_EXCEDPTION.
          try {    
               // The case-insensitive test means "pkcs11" or "Pkcs11" also take the SunPKCS11
               // route. Every other type name goes through the PKCS11Wrapper bridge in the else
               // branch.
               if (keyStoreType.equalsIgnoreCase("PKCS11")){
                    // findDevice already throws when no card is found. This null check catches a
                    // card whose ATR maps to no library, where findTheLibFromATR gives null.
                    DeviceInfo deviceInfo = findDevice(smartCardInfo);
                    if (deviceInfo == null){
                         throw new CertificateReposHandlerException(DEVICE_INFO_EXCEPTION, getClass().getCanonicalName(), "Can not find the device inserted");                    
                    }
                    Provider pkcs11Provider = null;
                    long slot = -1;
                    // slot stays -1 unless the scan below finds an initialized token. pInitArgs is
                    // null for the first attempt and is filled in only after that attempt fails
                    // with PKCS11Exception.
                    CK_C_INITIALIZE_ARGS pInitArgs = null;
                    
                    // this for loop is to check if some other piece of software hasn't already open the pkcs#11 library.
                    for (int i=0; i<2; i++){
                         // A fresh module handle is asked for on each of the at most two attempts.
                         // When an attempt succeeds, its slot scan completes and the loop exits.
                         PKCS11 pkcs11 = null;
                         try {
                              // The first attempt passes null initialization arguments. If that
                              // fails with PKCS11Exception, the second attempt repeats the call
                              // with a CK_C_INITIALIZE_ARGS whose flags are 0.
                              pkcs11 = PKCS11.getInstance(deviceInfo.getLibFileName(), "C_GetFunctionList", pInitArgs, false);
                              // With true, C_GetSlotList lists only slots that currently hold a
                              // token. An empty reader set gives an empty array, so slot stays -1.
                              long[] slotIDs = pkcs11.C_GetSlotList(true);
                              
                              // The loop has no break, so every slot with an initialized token
                              // overwrites slot and the DeviceInfo fields, and the last such slot
                              // listed wins. Example: tokens in slots {0, 3} give slot 3 and the
                              // token data of slot 3.
                              for (int j = 0; j < slotIDs.length; j++) {
                                   // get information about the token in this slot
                                   CK_TOKEN_INFO tokenInfo = pkcs11.C_GetTokenInfo(slotIDs[j]);
                                   // initialized tokens only: SoftHSM2 lists an uninitialized token in its last slot
                                   if (tokenInfo!=null && (tokenInfo.flags & sun.security.pkcs11.wrapper.PKCS11Constants.CKF_TOKEN_INITIALIZED) != 0){
                                        // PKCS#11 token info fields are fixed-length and
                                        // blank-padded. Building Strings straight from the arrays
                                        // keeps the trailing spaces in the serial number,
                                        // manufacturer and label stored in DeviceInfo.
                                        String tokenSerialNumber = new String(tokenInfo.serialNumber);
                                        String manufacturer = new String(tokenInfo.manufacturerID);
                                        String tokenLabel = new String(tokenInfo.label);
                                        
                                        slot = slotIDs[j];
                                        deviceInfo.setSlotId(slot);
                                        deviceInfo.setSerialNumber(tokenSerialNumber);
                                        deviceInfo.setManufacturerAdditionalInfo(manufacturer);
                                        deviceInfo.setLabel(tokenLabel);
                                        // The caller's SmartCardInfo is updated in place, so the
                                        // caller can read the chosen slot and token data after the
                                        // call. When the card was found automatically there is no
                                        // caller object to update.
                                        if (smartCardInfo != null){
                                             smartCardInfo.setDeviceInfo(deviceInfo);
                                        }
                                   }
                              }
                              
                              // is we are here then we have used the best possible configuration, it means we can exit the loop.
                              break;
                         } catch (IOException ex) {
                              Logger.getLogger(CertificateReposPKCS11Handler.class.getName()).log(Level.FATAL, null, ex);
                              // An IOException ends the method at once without a second attempt.
                              // The message names the device but does not attach the cause. The
                              // outer catch for Exception then wraps it again as
                              // SUNPKCS11_EXCEDPTION.
                              throw new CertificateReposHandlerException(PKCS11_LOAD_LIBRARY_EXCEPTION, getClass().getCanonicalName(), "Can not load the PKCS11 library for: "+deviceInfo.getName());
                         }catch (PKCS11Exception ex) {
                              pkcs11 = null;
                              // Sets up the arguments for the second pass. On the first failure (i
                              // = 0) nothing is thrown and the loop runs again with these flags.
                              // On the second failure (i = 1) the check below throws.
                              pInitArgs = new CK_C_INITIALIZE_ARGS();
                              pInitArgs.flags = 0;
                              Logger.getLogger(CertificateReposPKCS11Handler.class.getName()).log(Level.FATAL, null, ex);
                              
                              // i > 0 means the retry with explicit initialization arguments also
                              // failed, so there is no third try. Example: both passes fail, and
                              // the PKCS11_LOAD_LIBRARY_EXCEPTION below is thrown, which the outer
                              // catch wraps again.
                              if (i>0){
                                   throw new CertificateReposHandlerException(PKCS11_LOAD_LIBRARY_EXCEPTION, getClass().getCanonicalName(), "Can not load the PKCS11 library for: "+deviceInfo.getName());                                        
                              }
                              
                         }
                    }
                    
                    // Builds the SunPKCS11 configuration text one "key=value" per line. Example:
                    // device name "Card", library file L and slot 3 give "name=Card", "library=L"
                    // and "slot=3" on three lines. The name comes straight from DeviceInfo.
                    String config = "name="+deviceInfo.getName()+"\n"+"library="+deviceInfo.getLibFileName();
                    
                    // When no initialized token was seen, slot is still -1 and no slot line is
                    // written, so the provider decides which slot to use.
                    if (slot >= 0){
                         config += "\n"+"slot="+String.valueOf(slot);
                    }
                    
                    // The text goes to bytes with the platform charset and back to a String before
                    // configure. Both steps use the same default charset.
                    byte[] configByteArray = config.getBytes();
                    // now initialize the Sun Pkcs11 object.
                    // The provider is built from the configuration above. The module instance used
                    // for the scan is not finalized: since Java 9 PKCS11.getInstance shares it with this provider.
                    pkcs11Provider = java.security.Security.getProvider("SunPKCS11").configure("--" + new String(configByteArray));
                    // The new store replaces any earlier one but stays unloaded. The credentials
                    // are supplied later by a loadMyCerts variant.
                    keyStore =  KeyStore.getInstance(keyStoreType, pkcs11Provider);
                    loaded = false;
               }else{// not a PKCS11 key store type: go through the PKCS11 wrapper
                    // Bridge path for non-PKCS11 store types. The card is found the same way, but
                    // the slot scan uses the project's PKCS11Wrapper instead of
                    // sun.security.pkcs11.
                    DeviceInfo deviceInfo = findDevice(smartCardInfo);
                    if (deviceInfo == null){
                         throw new CertificateReposHandlerException(DEVICE_INFO_EXCEPTION, getClass().getCanonicalName(), "Can not find the device inserted");
                    }
                    long slot = -1;
                    PKCS11Wrapper pkcs11Wrapper = new PKCS11Wrapper();
                    // The wrapper is initialized with the card's library before slots are listed.
                    // The wrapper is left open for the provider built below.
                    pkcs11Wrapper.initialize(deviceInfo.getLibFileName());
                    List<P11SlotInfo> listOfSlots = pkcs11Wrapper.retrieveSlotList();
                    // look for the first slot where the token is present...
                    Iterator<P11SlotInfo> it =  listOfSlots.iterator();
                    P11SlotInfo p11SlotInfo = null;
                    // Stops at the first slot that reports a token. If none does, p11SlotInfo ends
                    // up as the last slot examined, which the check below rejects.
                    while (it.hasNext()){
                         p11SlotInfo = it.next();
                         if (p11SlotInfo.isIsTokenPresent()){
                              break;
                         }
                         
                    }

                    // Covers an empty slot list (p11SlotInfo stays null) and a list where no slot
                    // holds a token. Example: slots [absent, present, present] select the second
                    // one. Slots [absent, absent] throw DEVICE_INFO_EXCEPTION, which the outer
                    // catch wraps again as SUNPKCS11_EXCEDPTION.
                    if (p11SlotInfo == null || !p11SlotInfo.isIsTokenPresent()){
                         throw new CertificateReposHandlerException(DEVICE_INFO_EXCEPTION, getClass().getCanonicalName(), "Can not find the device inserted");
                    }

                    // Unlike the SunPKCS11 branch, this branch sets both a manufacturer and, from
                    // the slot description, the additional manufacturer info.
                    deviceInfo.setSlotId(p11SlotInfo.getSlotId());
                    deviceInfo.setSerialNumber(p11SlotInfo.getTokenSerialNumber());
                    deviceInfo.setManufacturer(p11SlotInfo.getManufacturerID());
                    deviceInfo.setManufacturerAdditionalInfo(p11SlotInfo.getSlotDescription());
                    deviceInfo.setLabel(p11SlotInfo.getTokenLabel());
                    if (smartCardInfo != null){
                         smartCardInfo.setDeviceInfo(deviceInfo);
                    }

                    // create the provider..
                    pkcs11Wrapper.open(p11SlotInfo.getSlotId());
                    // The bridge provider receives the opened wrapper and the chosen slot, so the
                    // store it creates works on that session's token.
                    Provider pkcs11Provider = new CSBridgeToPKCS11Provider(pkcs11Wrapper, p11SlotInfo);
                    keyStore =    KeyStore.getInstance(keyStoreType, pkcs11Provider);
                    loaded = false;
               }
          } catch (KeyStoreException ex) {
               // This catch must stay before the catch for Exception, or a KeyStoreException would
               // be reported as SUNPKCS11_EXCEDPTION instead of KEY_STORE_LOADING.
               Logger.getLogger(CertificateReposPKCS11Handler.class.getName()).log(Level.FATAL, null, ex);
               throw new CertificateReposHandlerException(KEY_STORE_LOADING,  getClass().getCanonicalName(), "Can not open the key store", ex);
          }catch (Exception ex) {
               // Catches every other failure, including the CertificateReposHandlerExceptions
               // thrown above, and rethrows them under the single SUNPKCS11_EXCEDPTION code with
               // the original as cause.
               Logger.getLogger(CertificateReposPKCS11Handler.class.getName()).log(Level.FATAL, null, ex);
               throw new CertificateReposHandlerException(SUNPKCS11_EXCEDPTION,  getClass().getCanonicalName(), "Can not load the PKCS#11 provider", ex);
          }
     }
     
     
     /**
      * loadProvider
      * @throws com.cs.security.repository.CertificateReposHandlerException
      */
     public void loadProvider() throws CertificateReposHandlerException{
          // The cast is needed because a bare null would match both the SmartCardInfo and the
          // InputStream overloads. A null card makes findDevice pick the first connected card.
          this.loadProvider((SmartCardInfo)null);
     }
     
     /**
      *
      * @throws com.cs.security.repository.CertificateReposHandlerException
      */
     @Override
     public void loadAllCerts() throws CertificateReposHandlerException{
          // initialize the keyStore
          this.loadMyCerts();
          // Order matters. loadMyCerts loads the store and sets loaded, so the following
          // loadRootCACerts, which calls loadMyCerts again, finds loaded true and prompts no
          // second time.
          this.loadRootCACerts();
     }
     
     /**
      *
      * @throws com.cs.security.repository.CertificateReposHandlerException
      */
     public void loadAllCerts(SmartCardInfo smartCardInfo) throws CertificateReposHandlerException{
          // initialize the keyStore
          this.loadMyCerts(smartCardInfo);
          // loadMyCerts(smartCardInfo) always rebuilds and loads the store.
          // loadRootCACerts(smartCardInfo) then goes through the no-argument loadMyCerts, which
          // sees loaded set and returns without another PIN dialog.
          this.loadRootCACerts(smartCardInfo);
     }
     
     /**
      * Loads the key store once, asking the user for the PIN.
      */
     @Override
     public void loadMyCerts()  throws CertificateReposHandlerException{
          try{
               // An existing store is loaded at most once. While loaded is true, further calls
               // return without prompting, even if the store was replaced by a create method.
               if (keyStore != null){
                    if (!loaded){
                         keyStore.load(null, requestPIN());
                         loaded = true;
                    }
               } else {
                    keyStore = null;
                    // With no store yet, the provider is built for the first connected card before
                    // loading. If that fails, its exception propagates and keyStore stays null.
                    this.loadProvider();
                    // requestPIN returns null if the dialog fails, and that null is passed to load
                    // as the PIN. What the provider then does decides the outcome.
                    this.keyStore.load(null, requestPIN());
                    loaded = true;
               }
          } catch (NoSuchAlgorithmException ex) {
               Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
               throw new CertificateReposHandlerException(ex);
          } catch (IOException ex) {
               Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
               throw new CertificateReposHandlerException(ex);
          } catch (CertificateException ex) {
               Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
               throw new CertificateReposHandlerException(ex);
          }
     }
     
     /**
      * Reloads the provider for the given smart card and loads the key store, asking the user for the PIN.
      * @throws com.cs.security.repository.CertificateReposHandlerException
      */
     public void loadMyCerts(SmartCardInfo smartCardInfo)  throws CertificateReposHandlerException{
          try{
               // Cleared first so that if loadProvider throws, keyStore is null and isInitialized
               // reports false, instead of keeping the store of an earlier card.
               keyStore = null;
               this.loadProvider(smartCardInfo);
               // Unlike the other variants, this one reloads and prompts on every call, because
               // loadProvider has just put a fresh store in place.
               this.keyStore.load(null, requestPIN());
               loaded = true;
          } catch (NoSuchAlgorithmException ex) {
               Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
               throw new CertificateReposHandlerException(ex);
          } catch (IOException ex) {
               Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
               throw new CertificateReposHandlerException(ex);
          } catch (CertificateException ex) {
               Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
               throw new CertificateReposHandlerException(ex);
          }
     }
     
     /**
      * Loads the key store once with the given parameter.
      * @param param
      * @throws com.cs.security.repository.CertificateReposHandlerException
      */
     @Override
     public void loadMyCerts(java.security.KeyStore.LoadStoreParameter param)  throws CertificateReposHandlerException{
          try{
               if (keyStore != null){
                    if (!loaded){
                         // The parameter is passed as is. For a PKCS#11 store it carries whatever
                         // protection the caller chose, in place of the GUI PIN prompt.
                         keyStore.load(param);
                         loaded = true;
                    }
               } else {
                    keyStore = null;
                    this.loadProvider();
                    this.keyStore.load(param);
                    loaded = true;
               }
          } catch (NoSuchAlgorithmException ex) {
               Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
               throw new CertificateReposHandlerException(ex);
          } catch (IOException ex) {
               Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
               throw new CertificateReposHandlerException(ex);
          } catch (CertificateException ex) {
               Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
               throw new CertificateReposHandlerException(ex);
          }
     }
     
     /**
      * Loads the key store once with the given password.
      * @param password
      * @throws com.cs.security.repository.CertificateReposHandlerException
      */
     @Override
     public void loadMyCerts(char[] password)  throws CertificateReposHandlerException{
          FileInputStream fileIn = null;
          try{
               if (keyStore != null){
                    if (!loaded){
                         // The caller's password is used as the PIN and no dialog appears. If the
                         // store was loaded already, the password is not used at all.
                         keyStore.load(null, password);
                         loaded = true;
                    }
               } else {
                    keyStore = null;
                    this.loadProvider();
                    this.keyStore.load(null, password);
                    loaded = true;
               }
          } catch (NoSuchAlgorithmException ex) {
               Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
               throw new CertificateReposHandlerException(ex);
          } catch (IOException ex) {
               Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
               throw new CertificateReposHandlerException(ex);
          } catch (CertificateException ex) {
               Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
               throw new CertificateReposHandlerException(ex);
          } finally{
               if (fileIn != null){
                    try {
                         fileIn.close();
                    } catch (IOException ex) {
                         Logger.getLogger(CertificateReposPKCS11Handler.class.getName()).log(Level.WARN, null, ex);
                    }
               }
          }
     }
     
     /**
      * loadMyCerts
      * @param inputStream
      * @param password
      * @throws com.cs.security.repository.CertificateReposHandlerException
      */
     @Override
     public void loadMyCerts(InputStream inputStream, char[] password)  throws CertificateReposHandlerException{
          try{
               if (keyStore != null){
                    if (!loaded){
                         // For PKCS#11 stores the stream is normally null, but a file-based store
                         // type reads its content from it. As with the other variants, an already
                         // loaded store ignores both arguments.
                         keyStore.load(inputStream, password);
                         loaded = true;
                    }
               } else {
                    keyStore = null;
                    this.loadProvider();
                    this.keyStore.load(inputStream, password);
                    loaded = true;
               }
          } catch (NoSuchAlgorithmException ex) {
               Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
               throw new CertificateReposHandlerException(ex);
          } catch (IOException ex) {
               Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
               throw new CertificateReposHandlerException(ex);
          } catch (CertificateException ex) {
               Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
               throw new CertificateReposHandlerException(ex);
          }
     }
     
     /**
      * loadMyCerts
      * @param fileName
      * @param password
      * @throws com.cs.security.repository.CertificateReposHandlerException
      */
     @Override
     public void loadMyCerts(String fileName, char[] password)  throws CertificateReposHandlerException{
          FileInputStream fileIn = null;
          try{
               // Opens the file before delegating. If the store is already loaded the file is
               // never read, but it is still closed in the finally block.
               fileIn =new FileInputStream(fileName);
               this.loadMyCerts(fileIn, password);
               
          } catch (FileNotFoundException ex) {
               throw new CertificateReposHandlerException(ex);
          } finally{
               if (fileIn != null){
                    try {
                         fileIn.close();
                    } catch (IOException ex) {
                         Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.WARN, null, ex);
                    }
               }
          }
     }
     
     /**
      * Same key store as for the client certificates.
      * @throws com.cs.security.repository.CertificateReposHandlerException
      */
     @Override
     public void loadRootCACerts() throws CertificateReposHandlerException{
          // CA certificates live in the same store as the client ones, so loading the "my" side
          // loads them too. When loaded is already set nothing happens.
          this.loadMyCerts();
     }
     
     /**
      * Same key store as for the client certificates.
      * @throws com.cs.security.repository.CertificateReposHandlerException
      */
     public void loadRootCACerts(SmartCardInfo smartCardInfo) throws CertificateReposHandlerException{
          // Goes to the no-argument loadMyCerts, so a store loaded by loadMyCerts(smartCardInfo)
          // is not loaded again.
          this.loadMyCerts();
     }
     
     /**
      * loadRootCACerts...
      * @param in
      * @param password
      * @throws com.cs.security.repository.CertificateReposHandlerException
      */
     @Override
     public void loadRootCACerts(InputStream in, char[] password) throws CertificateReposHandlerException{
          this.loadMyCerts(in, password);
     }
     
     /**
      * loadkeyStore
      * @param keyStoreProviderType
      * @param inputStream
      * @param password
      * @throws com.cs.security.repository.CertificateReposHandlerException
      */
     public void loadkeyStore(String keyStoreProviderType, InputStream inputStream, char[] password) throws CertificateReposHandlerException{
          // The new type takes effect only if keyStore is null and loadMyCerts has to build a
          // store through loadProvider(). An existing store keeps its own type.
          this.keyStoreType = keyStoreProviderType;
          this.loadMyCerts(inputStream, password);
     }
     
     /**
      * loadKeyStoreForCA
      * @param keyStoreProviderType
      * @param inputStream
      * @param password
      * @throws com.cs.security.repository.CertificateReposHandlerException
      */
     @Override
     public void loadKeyStoreForCA(String keyStoreProviderType, InputStream inputStream, char[] password) throws CertificateReposHandlerException{
          // Same shared store as the "my" side: the type is recorded and the stream and password
          // go to loadMyCerts.
          this.keyStoreType = keyStoreProviderType;
          this.loadMyCerts(inputStream, password);
     }
     
     /**
      * loadKeyStoreForCA
      * @param keyStoreProviderType
      * @param reposFileName
      * @param password
      * @throws com.cs.security.repository.CertificateReposHandlerException
      */
     @Override
     public void loadKeyStoreForCA(String keyStoreProviderType, String reposFileName, char[] password) throws CertificateReposHandlerException{
          this.keyStoreType = keyStoreProviderType;
          
          // A null file name means a store with no backing file, such as a token. It is loaded
          // from a null stream through the InputStream overload.
          if (reposFileName == null){
               InputStream inputStream = null;
               this.loadKeyStoreForCA(keyStoreProviderType, inputStream, password);
               return;
          }
          
          FileInputStream fileIn = null;
          try {
               fileIn = new FileInputStream(reposFileName);
               // The stream is closed in the finally block after loading, so the store must not
               // keep reading from it later.
               this.loadKeyStoreForCA(keyStoreProviderType, fileIn, password);
          } catch (IOException ex) {
               Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
               throw new CertificateReposHandlerException(ex);
          } finally{
               if (fileIn != null){
                    try {
                         fileIn.close();
                    } catch (IOException ex) {
                         Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.WARN, null, ex);
                    }
               }
               
          }
     }
     
     
     /**
      * getMyCertificates
      * @return
      * @throws com.cs.security.repository.CertificateReposHandlerException
      */
     @Override
     public Collection<? extends Certificate> getMyCertificates() throws CertificateReposHandlerException{
          // Collects entries that hold a certificate that isConfirmed not to be a CA, meaning
          // X509CertificateUtil.isCA returns false. The store must exist. Entries without a
          // certificate are skipped, and a non-X.509 certificate would raise ClassCastException at
          // the cast.
          List<X509Certificate> certificates = new ArrayList<>();
          Enumeration <String> aliases = null;
          try {
               aliases = keyStore.aliases();
          } catch (KeyStoreException ex) {
               Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
               throw new CertificateReposHandlerException(ex);
          }
          while (aliases.hasMoreElements()){
               String alias = aliases.nextElement();
               try {
                    X509Certificate x509 = (X509Certificate) keyStore.getCertificate(alias);
                    if (x509 != null && ! X509CertificateUtil.isCA(x509)){
                         certificates.add((X509Certificate)keyStore.getCertificate(alias));
                    }
                    
               } catch (KeyStoreException ex) {
                    Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
                    throw new CertificateReposHandlerException(ex);
               }
          }
          return certificates;
     }
     
     /**
      *
      * @param aliasToMatch
      * @return
      * @throws CertificateReposHandlerException
      */
     @Override
     public Certificate getMyCertificate(String aliasToMatch) throws CertificateReposHandlerException {
          
          Enumeration <String> aliases = null;
          try {
               aliases = keyStore.aliases();
          } catch (KeyStoreException ex) {
               Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
               throw new CertificateReposHandlerException(ex);
          }
          
          while (aliases.hasMoreElements()){
               String alias = aliases.nextElement();
               // Substring match, returning the first alias in enumeration order. Example:
               // aliasToMatch "sign" matches both "my-sign-key" and "sign-ca", so whichever the
               // store lists first wins.
               if (alias.contains(aliasToMatch)){
                    X509Certificate certificate;
                    try {
                         certificate = (X509Certificate) keyStore.getCertificate(alias);
                         return certificate;
                    } catch (KeyStoreException ex) {
                         Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
                         throw new CertificateReposHandlerException(ex);
                    }
               }
          }
          // Null when no alias contains the text, so callers must check for it.
          return null;
     }
     
     /**
      * getCACertificate
      * @param aliasToMatch
      * @return
      * @throws com.cs.security.repository.CertificateReposHandlerException
      */
     @Override
     public Certificate getCACertificate(String aliasToMatch) throws CertificateReposHandlerException {
          Enumeration <String> aliases = null;
          try {
               aliases = keyStore.aliases();
          } catch (KeyStoreException ex) {
               Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
               throw new CertificateReposHandlerException(ex);
          }
          
          while (aliases.hasMoreElements()){
               String alias = aliases.nextElement();
               // Same substring search as getMyCertificate, with no CA test on the result, so it
               // can also return an end-entity certificate whose alias matches.
               if (alias.contains(aliasToMatch)){
                    X509Certificate certificate;
                    try {
                         certificate = (X509Certificate) keyStore.getCertificate(alias);
                         return certificate;
                    } catch (KeyStoreException ex) {
                         Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
                         throw new CertificateReposHandlerException(ex);
                    }
               }
          }
          return null;
     }
     
     /**
      * getMyCertificatesAlias
      * @return
      * @throws com.cs.security.repository.CertificateReposHandlerException
      */
     @Override
     public Enumeration<String> getMyCertificatesAlias() throws CertificateReposHandlerException{
          Enumeration <String> aliases = null;
          try {
               // Gives null instead of throwing when no store exists. retrieveAliasFromCertificate
               // relies on this to tell "no store" apart from "no match".
               if (keyStore == null){
                    return aliases;
               }
               
               aliases = keyStore.aliases();
               return aliases;
          } catch (KeyStoreException ex) {
               Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
               throw new CertificateReposHandlerException(ex);
          }
     }
     
     /**
      * getEndEntityCertificates
      * @return
      * @throws CertificateReposHandlerException
      */
     @Override
     public Collection<? extends Certificate> getEndEntityCertificates() throws CertificateReposHandlerException{
          // The cast works because getMyCertificates builds an ArrayList. Each certificate is then
          // rebuilt from its DER encoding through X509CertificateHandlerSun before the CA test.
          List<X509Certificate> certificates =  (List<X509Certificate>) this.getMyCertificates();
          List<X509Certificate> endEntityCertificates = new ArrayList<>();
          
          try {
               for (Certificate cert : certificates) {
                    X509CertificateHandlerSun x509Handler = new X509CertificateHandlerSun();
                    X509Certificate x509 = x509Handler.loadFromEncoded(cert.getEncoded());
                    // These inputs already passed a non-CA filter in getMyCertificates. This
                    // second test runs on the rebuilt object, and only certificates it also
                    // classes as non-CA are returned.
                    if (!X509CertificateUtil.isCA(x509)){
                         endEntityCertificates.add(x509);
                    }
               }
               
               return endEntityCertificates;
          } catch (X509CertificateHandlerException ex) {
               Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
               throw new CertificateReposHandlerException(ex);
          } catch (CertificateEncodingException ex) {
               Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
               throw new CertificateReposHandlerException(ex);
          }
     }
     
     /**
      * getClientCertificates
      * @return
      * @throws CertificateReposHandlerException
      */
     @Override
     public Collection<? extends Certificate> getClientCertificates() throws CertificateReposHandlerException{
          List<X509Certificate> certificates =  (List<X509Certificate>) this.getMyCertificates();
          List<X509Certificate> clientCertificates = new ArrayList<>();
          
          try {
               for (Certificate cert : certificates) {
                    X509CertificateHandlerSun x509Handler = new X509CertificateHandlerSun();
                    X509Certificate x509 = x509Handler.loadFromEncoded(cert.getEncoded());
                    // Keeps only the certificates for which isClientOrEmailOnly is false. The
                    // input list already excludes certificates that isCA flags.
                    if (!X509CertificateUtil.isClientOrEmailOnly(x509)){
                         clientCertificates.add(x509);
                    }
               }
               
               return clientCertificates;
          } catch (NoSuchAlgorithmException ex) {
               Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
               throw new CertificateReposHandlerException(ex);
          } catch (CertificateException ex) {
               Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
               throw new CertificateReposHandlerException(ex);
          } catch (X509CertificateHandlerException ex) {
               Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
               throw new CertificateReposHandlerException(ex);
          }
     }
     
     /**
      * getCACertificates
      * @return
      * @throws com.cs.security.repository.CertificateReposHandlerException
      */
     @Override
     public Collection<? extends Certificate> getCACertificates() throws CertificateReposHandlerException{
          // Mirror of getMyCertificates with the CA test inverted: only entries whose certificate
          // isCA accepts are returned.
          List<X509Certificate> certificates = new ArrayList<>();
          Enumeration <String> aliases = null;
          try {
               aliases = keyStore.aliases();
          } catch (KeyStoreException ex) {
               Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
               throw new CertificateReposHandlerException(ex);
          }
          while (aliases.hasMoreElements()){
               String alias = aliases.nextElement();
               try {
                    X509Certificate x509 = (X509Certificate) keyStore.getCertificate(alias);
                    if (x509 != null && X509CertificateUtil.isCA(x509)){
                         certificates.add((X509Certificate)keyStore.getCertificate(alias));
                    }
               } catch (KeyStoreException ex) {
                    Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
                    throw new CertificateReposHandlerException(ex);
               }
          }
          return certificates;
     }
     
     /**
      * getRootCACertificates
      * @return
      * @throws com.cs.security.repository.CertificateReposHandlerException
      */
     @Override
     public Collection<? extends Certificate> getRootCACertificates() throws CertificateReposHandlerException{
          List<X509Certificate> certificates = new ArrayList<>();
          Enumeration <String> aliases = null;
          try {
               aliases = keyStore.aliases();
          } catch (KeyStoreException ex) {
               Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
               throw new CertificateReposHandlerException(ex);
          }
          while (aliases.hasMoreElements()){
               String alias = aliases.nextElement();
               try {
                    X509Certificate x509 = (X509Certificate) keyStore.getCertificate(alias);
                    // Unlike the CA filter, there is no null check. Every alias must carry an
                    // X.509 certificate for isSelfSigned to be given a value.
                    if ( X509CertificateUtil.isSelfSigned(x509)){
                         certificates.add((X509Certificate)keyStore.getCertificate(alias));
                    }
               }  catch (NoSuchAlgorithmException ex) {
                    Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
                    throw new CertificateReposHandlerException(ex);
               } catch (X509CertificateHandlerException ex) {
                    Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
                    throw new CertificateReposHandlerException(ex);
               } catch (KeyStoreException ex) {
                    Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
                    throw new CertificateReposHandlerException(ex);
               }
          }
          return certificates;
     }
     
     /**
      * insertRootCAIntoStore
      * @param certificate
      * @throws com.cs.security.repository.CertificateReposHandlerException
      */
     @Override
     public void insertRootCAIntoStore(Certificate certificate) throws CertificateReposHandlerException{
          try {
               // The alias comes from buildAlias. By KeyStore rules, an alias that already names a
               // trusted-certificate entry is overwritten, while one naming a key entry makes
               // setCertificateEntry throw KeyStoreException.
               String cn = X509CertificateUtil.buildAlias((X509Certificate)certificate);
               keyStore.setCertificateEntry(cn, certificate);
          } catch (KeyStoreException ex) {
               throw new CertificateReposHandlerException(ex);
          }
     }
     
     /**
      * insertRootCAIntoStoreAndSave
      * @inheritDoc
      */
     @Override
     public void insertRootCAIntoStoreAndSave(Certificate certificate, OutputStream fileOutputStream,  char[] keyStorePassword)    throws CertificateReposHandlerException{
          try {
               String cn = X509CertificateUtil.buildAlias((X509Certificate)certificate);
               keyStore.setCertificateEntry(cn, certificate);
               // Insert and save happen in one step. If store fails, the entry stays in the
               // in-memory store even though the output was not written. The stream is not closed
               // here.
               keyStore.store(fileOutputStream, keyStorePassword);
          } catch (IOException ex) {
               throw new CertificateReposHandlerException(ex);
          } catch (NoSuchAlgorithmException ex) {
               throw new CertificateReposHandlerException(ex);
          } catch (java.security.cert.CertificateException ex) {
               throw new CertificateReposHandlerException(ex);
          } catch (KeyStoreException ex) {
               throw new CertificateReposHandlerException(ex);
          }
     }
     
     /**
      * insertRootCAIntoStoreAndSave
      * @param certificate
      * @param keyStoreFileName
      * @param keyStorePassword
      * @throws com.cs.security.repository.CertificateReposHandlerException
      */
     @Override
     public void insertRootCAIntoStoreAndSave(Certificate certificate, String keyStoreFileName,  char[] keyStorePassword)    throws CertificateReposHandlerException{
          FileOutputStream fileOut = null;
          try {
               // FileOutputStream creates or truncates the file before the store is written, so a
               // failed save can leave it empty. The finally block always closes it.
               fileOut = new FileOutputStream(keyStoreFileName);
               this.insertRootCAIntoStoreAndSave(certificate, fileOut, keyStorePassword);
          } catch (FileNotFoundException ex) {
               throw new CertificateReposHandlerException(ex);
          } finally{
               if (fileOut != null){
                    try {
                         fileOut.close();
                    } catch (IOException ex) {
                         Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
                    }
               }
          }
     }
     
     /**
      *
      * @param outputStream
      * @param keyStorePassword
      * @throws com.cs.security.repository.CertificateReposHandlerException
      */
     @Override
     public void store(OutputStream outputStream, char [] keyStorePassword) throws CertificateReposHandlerException{
          try {
               // Writes the whole shared store. For token stores the stream may be null, as the
               // provider expects, and the stream is not closed here.
               keyStore.store(outputStream, keyStorePassword);
          } catch (IOException ex) {
               throw new CertificateReposHandlerException(ex);
          } catch (NoSuchAlgorithmException ex) {
               throw new CertificateReposHandlerException(ex);
          } catch (java.security.cert.CertificateException ex) {
               throw new CertificateReposHandlerException(ex);
          } catch (KeyStoreException ex) {
               throw new CertificateReposHandlerException(ex);
          } 
     }
     
     /**
      *
      * @param keyStoreFileName
      * @param keyStorePassword
      * @throws com.cs.security.repository.CertificateReposHandlerException
      */
     @Override
     public void store(String keyStoreFileName,    char[] keyStorePassword) throws CertificateReposHandlerException{
          FileOutputStream fileOut = null;
          try {
               fileOut = new FileOutputStream(keyStoreFileName);
               this.store(fileOut, keyStorePassword);
          } catch (FileNotFoundException ex) {
               throw new CertificateReposHandlerException(ex);
          } finally{
               if (fileOut != null){
                    try {
                         fileOut.close();
                    } catch (IOException ex) {
                         Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
                    }
               }
          }
     }
     
     /**
      *
      * @param fileName
      * @throws com.cs.security.repository.CertificateReposHandlerException
      */
     @Override
     public void importCertificatesFromPkcs7(String fileName) throws CertificateReposHandlerException{
          CertificateFactory cf = null;
          FileInputStream file = null;
          try {
               // The standard X.509 factory parses PKCS#7 data as well as plain certificate
               // sequences. A missing factory is reported as PROVIDER_NOT_FOUND_EXCEPTION before
               // the file is opened.
               cf = CertificateFactory.getInstance("X.509");
          } catch (CertificateException ex) {
               throw new CertificateReposHandlerException(PROVIDER_NOT_FOUND_EXCEPTION,getClass().getCanonicalName(), "Provider not found.",ex);
          }
          try {
               file = new FileInputStream(fileName);
               List<Certificate> certs = (List<Certificate>) cf.generateCertificates(file);
               for (Certificate cert : certs) {
                    try{
                         // A certificate that cannot be inserted is skipped so the rest still go
                         // in. The caller is not told how many were added or which failed.
                         this.insertRootCAIntoStore(cert);
                    }catch(CertificateReposHandlerException ex){
                         // certificates that can not be inserted are skipped
                    }
               }
          } catch (FileNotFoundException ex) {
               // Only a missing file or a decoding error stops the import. Certificates inserted
               // before the decoding error stay in the store.
               throw new CertificateReposHandlerException(FILE_NOT_FOUND_EXCEPTION,getClass().getCanonicalName(), "File not found.",ex);
          } catch (CertificateException ex) {
               throw new CertificateReposHandlerException(CERTIFICATE_EXCEPTION,getClass().getCanonicalName(), "Certificate decoding exception.",ex);
          }finally{
               try {
                    if (file != null){
                         file.close();
                    }
               } catch (IOException ex) {
                    // ignored
               }
          }
     }
     
     /**
      *
      * @param bufferedInputStream
      * @throws com.cs.security.repository.CertificateReposHandlerException
      */
     @Override
     public void importCertificatesFromPkcs7(BufferedInputStream bufferedInputStream) throws CertificateReposHandlerException{
          CertificateFactory cf = null;
          try {
               cf = CertificateFactory.getInstance("X.509");
          } catch (CertificateException ex) {
               throw new CertificateReposHandlerException(PROVIDER_NOT_FOUND_EXCEPTION,getClass().getCanonicalName(), "Provider not found.",ex);
          }
          try {
               List<Certificate> certs = (List<Certificate>) cf.generateCertificates(bufferedInputStream);
               for(Certificate cert : certs){
                    try{
                         // Catches every Exception, so a ClassCastException from a non-X.509 entry
                         // also only skips that one certificate.
                         this.insertRootCAIntoStore(cert);
                    }catch(Exception ex){
                         // certificates that can not be inserted are skipped
                    }
               }
          } catch (CertificateException ex) {
               throw new CertificateReposHandlerException(CERTIFICATE_EXCEPTION,getClass().getCanonicalName(),"Certificate decoding exception.",ex);
          }finally{
               try {
                    // The caller's stream is closed here in every case, including after a decoding
                    // failure, so it cannot be reused afterwards.
                    bufferedInputStream.close();
               } catch (IOException ex) {
                    // ignored
               }
          }
     }
     
     /**
      * getCertificateChain
      * @param alias
      * @return
      * @throws com.cs.security.repository.CertificateReposHandlerException
      */
     @Override
     public Collection<? extends Certificate> getCertificateChain(String alias) throws CertificateReposHandlerException{
          Certificate[] chain;
          try {
               // KeyStore.getCertificateChain returns null when the alias is missing or names no
               // key entry. The code turns that into CERTIFICATE_CHAIN_PARSING_EXCEPTION instead
               // of returning null.
               chain = this.keyStore.getCertificateChain(alias);
               List<Certificate> certificateChain = new ArrayList<Certificate>();
               if (chain!=null){
                    // Arrays.asList gives a fixed-size list backed by the chain array, so callers
                    // can read it but not add or remove elements.
                    certificateChain = Arrays.asList(chain);
                    return certificateChain;
               }else{
                    throw new CertificateReposHandlerException(CERTIFICATE_CHAIN_PARSING_EXCEPTION, this.getClass().getCanonicalName(), "Can not get the Certificate Chain from the keyStore.");
               }
          } catch (KeyStoreException ex) {
               java.util.logging.Logger.getLogger(CertificateReposHandler.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
               throw new CertificateReposHandlerException(ex);
          }
     }
     
     /**
      * getPrivateKey
      * @param password
      * @return
      * @throws com.cs.security.repository.CertificateReposHandlerException
      */
     @Override
     public PrivateKey getPrivateKey(String alias, char[] password) throws CertificateReposHandlerException{
          Key key;
          try {
               // getKey returns null for an unknown alias. The instanceof test below also turns
               // that into null, along with secret keys.
               key = keyStore.getKey(alias, password);
               if (!(key instanceof PrivateKey)) {
                    return null;
               }
               return (PrivateKey)key;
          } catch (KeyStoreException ex) {
               Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
               throw new CertificateReposHandlerException(RETRIEVING_PRIVATE_KEY_EXCEPTION,this.getClass().getCanonicalName(),"Can not get the PrivateKey from the keyStore.",ex);
          } catch (NoSuchAlgorithmException ex) {
               Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
               throw new CertificateReposHandlerException(RETRIEVING_PRIVATE_KEY_EXCEPTION,this.getClass().getCanonicalName(),"Can not get the PrivateKey from the keyStore.",ex);
          } catch (UnrecoverableKeyException ex) {
               Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
               throw new CertificateReposHandlerException(RETRIEVING_PRIVATE_KEY_EXCEPTION,this.getClass().getCanonicalName(),"Can not get the PrivateKey from the keyStore.",ex);
          }
     }
     
     /**
      * getPrivateKey, returns null if no private key is found for the certificate.
      * @param x509
      * @param password
      * @return PrivateKey
      * @throws com.cs.security.repository.CertificateReposHandlerException
      */
     @Override
     public PrivateKey getPrivateKey(X509Certificate x509, char[] password) throws CertificateReposHandlerException {
          // When no alias matches, retrieveAliasFromCertificate gives an empty string, and the
          // lookup under that empty alias decides the result.
          String alias = retrieveAliasFromCertificate(x509);
          return getPrivateKey(alias, password);
     }
     
     /**
      * retrieveAliasFromCertificate
      * @param x509
      * @return
      * @throws com.cs.security.repository.CertificateReposHandlerException
      */
     @Override
     public String retrieveAliasFromCertificate(X509Certificate x509) throws CertificateReposHandlerException {
          // Searches in two stages: first the alias buildAlias would give this certificate, then,
          // if that finds nothing, the subject CN.
          String aliasToFind = X509CertificateUtil.buildAlias(x509);
          
          // now read the certificates and find the correct one..
          Enumeration<String> listOfCertificatesAlias = this.getMyCertificatesAlias();
          // no key store loaded: fall back to the subject CN
          if (listOfCertificatesAlias==null){
               // Without a store there are no aliases to search, so the subject CN is returned as
               // the best available name.
               return X509CertificateUtil.extractSubjectDN(x509).getCn();
          }
          String alias = findAlias(listOfCertificatesAlias, aliasToFind);
          if (alias.length()==0){
               // try to search byCN
               String subjectCn = X509CertificateUtil.extractSubjectDN(x509).getCn();
               // The first enumeration was used up by findAlias, so a fresh one is fetched for the
               // CN search.
               listOfCertificatesAlias = this.getMyCertificatesAlias();
               alias = findAlias(listOfCertificatesAlias, subjectCn);
          }
          return alias;
     }
     
     /**
      * findAlias
      * @param listOfCertificatesAlias
      * @param aliasToFind
      * @return
      */
     public synchronized String findAlias(Enumeration<String> listOfCertificatesAlias, String aliasToFind)  {
          // Returns the first alias that contains aliasToFind, or equals it ignoring case, and ""
          // when none does. Example: aliases ["ca-root", "my-key"] and "KEY" give "" (contains is
          // case-sensitive and "KEY" equals neither), while "key" gives "my-key". An empty
          // aliasToFind matches the first alias.
          String alias = "";
          while(listOfCertificatesAlias.hasMoreElements()){
               alias = listOfCertificatesAlias.nextElement();
               if (alias.contains(aliasToFind)||alias.equalsIgnoreCase(aliasToFind)){
                    return alias;
               }
          }
          return "";
     }
     
     /**
      * createKeyStoreForCAInPFX
      * @param keyStoreFileName
      * @param passwordOfTheKeyStore
      * @throws com.cs.security.repository.CertificateReposHandlerException
      */
     @Override
     synchronized public void createKeyStoreForCAInPFX (String keyStoreFileName, char[] passwordOfTheKeyStore, Collection<? extends X509Certificate> collOfCACerts) throws CertificateReposHandlerException{
          // Fixes the store type to PKCS12 and otherwise follows createKeyStoreForCA.
          this.createKeyStoreForCA("PKCS12", keyStoreFileName, passwordOfTheKeyStore, collOfCACerts);
     }
     
     /**
      * createKeyStoreForCAInJKS
      *@param  keyStoreFileName
      * @param passwordOfTheKeyStore
      * @throws com.cs.security.repository.CertificateReposHandlerException
      */
     @Override
     synchronized public void createKeyStoreForCAInJKS (String keyStoreFileName, char[] passwordOfTheKeyStore, Collection<? extends X509Certificate> collOfCACerts) throws CertificateReposHandlerException{
          // Fixes the store type to JKS and otherwise follows createKeyStoreForCA.
          this.createKeyStoreForCA("JKS", keyStoreFileName, passwordOfTheKeyStore, collOfCACerts);
     }
     
     /**
      * createKeyStoreForCA
      * @param keyStoreProviderType
      * @param passwordOfTheKeyStore
      * @param keyStoreFileName
      * @throws com.cs.security.repository.CertificateReposHandlerException
      */
     @Override
     synchronized public void createKeyStoreForCA (String keyStoreProviderType, String keyStoreFileName, char[] passwordOfTheKeyStore, Collection<? extends X509Certificate> collOfCACerts) throws CertificateReposHandlerException{
          try {
               // Replaces the shared store with an empty one of the given type from the default
               // providers, dropping any token store held before. The loaded flag is not touched.
               this.keyStoreType = keyStoreProviderType;
               this.keyStore = KeyStore.getInstance(keyStoreProviderType);
               keyStore.load(null);
               
               Iterator<X509Certificate> it = (Iterator<X509Certificate>) collOfCACerts.iterator();
               
               while(it.hasNext()){
                    X509Certificate caCert = it.next();
                    // Each certificate is stored under its buildAlias alias. Two certificates
                    // giving the same alias leave only the later one, so three certificates with
                    // two distinct aliases produce two entries.
                    String caAlias = X509CertificateUtil.buildAlias(caCert);
                    keyStore.setCertificateEntry(caAlias, caCert);
               }
               // try-with-resources closes the file even when store fails. The file is created or
               // truncated first.
               try (FileOutputStream fileOut = new FileOutputStream(keyStoreFileName)) {
                    keyStore.store(fileOut, passwordOfTheKeyStore);
               }
          } catch (IOException ex) {
               Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
               throw new CertificateReposHandlerException(ex);
          } catch (NoSuchAlgorithmException ex) {
               Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
               throw new CertificateReposHandlerException(ex);
          } catch (CertificateException ex) {
               Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
               throw new CertificateReposHandlerException(ex);
          } catch (KeyStoreException ex) {
               Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
               throw new CertificateReposHandlerException(ex);
          }
     }
     
     /**
      * createVolatileKeyStoreForCA
      * @param keyStoreProviderType
      * @param collOfCACerts
      * @throws com.cs.security.repository.CertificateReposHandlerException
      */
     @Override
     synchronized public void createVolatileKeyStoreForCA (String keyStoreProviderType, Collection<? extends X509Certificate> collOfCACerts) throws CertificateReposHandlerException{
          try {
               // Same build as createKeyStoreForCA but kept only in memory. Nothing is written,
               // and the previous store is dropped.
               this.keyStoreType = keyStoreProviderType;
               this.keyStore = KeyStore.getInstance(keyStoreProviderType);
               // load(null, null) initializes an empty store of the given type, which
               // setCertificateEntry needs before it accepts entries.
               keyStore.load(null, null);
               
               Iterator<X509Certificate> it = (Iterator<X509Certificate>) collOfCACerts.iterator();
               
               while(it.hasNext()){
                    X509Certificate caCert = it.next();
                    String caAlias = X509CertificateUtil.buildAlias(caCert);
                    keyStore.setCertificateEntry(caAlias, caCert);
               }
          } catch (IOException ex) {
               Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
               throw new CertificateReposHandlerException(ex);
          } catch (NoSuchAlgorithmException ex) {
               Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
               throw new CertificateReposHandlerException(ex);
          } catch (CertificateException ex) {
               Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
               throw new CertificateReposHandlerException(ex);
          } catch (KeyStoreException ex) {
               Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
               throw new CertificateReposHandlerException(ex);
          }
     }
     
     /**
      * isInitialized
      * @return
     */
     @Override
     public boolean isInitialized() {
          // True as soon as a store object exists, even one not yet loaded. Example: after
          // loadProvider alone it returns true while loaded is still false.
          if (this.keyStore != null){
               return true;
          }
          return false;
     }
     
     /**
      * loadKeyStoreForMy
      * @param keyStoreProviderType
      * @param inputStream
      * @param password
      * @throws com.cs.security.repository.CertificateReposHandlerException
      */
     @Override
     public void loadKeyStoreForMy(String keyStoreProviderType, InputStream inputStream, char[] password) throws CertificateReposHandlerException{
          // Same shared store as the CA side. The type only matters if loadMyCerts has to build a
          // new store.
          this.keyStoreType = keyStoreProviderType;
          this.loadMyCerts(inputStream, password);
     }
     
     /**
      *
      * @param certificate
      * @param privateKey
      * @param privateKeyPassword
      * @throws CertificateReposHandlerException
      */
     @Override
     public void    insertEntry(Certificate certificate, PrivateKey privateKey, char[] privateKeyPassword) throws CertificateReposHandlerException {
          // The chain holds only the given certificate, so no issuer certificates are stored with
          // the key. The alias is computed the same way as for CA entries.
          Certificate[] certificateChain = new Certificate[1];
          certificateChain[0] = certificate;
          String alias = X509CertificateUtil.buildAlias((X509Certificate)certificate);
          try {
               // KeyStore rules replace any existing entry under the same alias. The password
               // protects the key entry in stores that support one.
               keyStore.setKeyEntry(alias, privateKey, privateKeyPassword, certificateChain);
          } catch (KeyStoreException ex) {
               throw new CertificateReposHandlerException(ex);
          }
     }
     
     /**
      * Gives the provider of the current store, which could be a configured SunPKCS11 instance,
      * the bridge provider or a default provider, and null before any store exists.
      */
     @Override
     public Provider getProvider(){
          if (this.keyStore != null){
               return this.keyStore.getProvider();
          }
          return null;
     }
     
     /**
      * findDevice
      * @param smartCardInfo
      * @return
      * @throws com.cs.security.repository.CertificateReposHandlerException
      */
     public DeviceInfo findDevice(SmartCardInfo smartCardInfo) throws CertificateReposHandlerException{
          
          // A new DeviceHandler is created on each call, so no reader state carries over between
          // lookups.
          DeviceHandler deviceHandler = new DeviceHandler();
          DeviceInfo deviceInfo;
          try {
               if (smartCardInfo == null){
                    // The automatic card search runs only when the caller gave no card. An
                    // explicit SmartCardInfo is used as given.
                    smartCardInfo = deviceHandler.getTheFirstConnected(true, 1000L);// 1000 milliseconds to check for the timing.
               }
               // retrieve the Lib to be used.
               if (smartCardInfo == null)  {  // device not found
                    throw new CertificateReposHandlerException(CAN_NOT_FIND_DEVICE_INFO_EXCEPTION, getClass().getCanonicalName(), "Can not find the device information");
               }
               
               // Maps the card's ATR to a DeviceInfo that carries the library file name. The
               // result can be null, which both loadProvider branches check for.
               deviceInfo = deviceHandler.findTheLibFromATR(smartCardInfo.getAtr());
               
          } catch (DeviceHandlerException ex) {
               Logger.getLogger(getClass().getName()).log(Level.FATAL, null, ex);
               throw new CertificateReposHandlerException(CAN_NOT_FIND_DEVICE_INFO_EXCEPTION, getClass().getCanonicalName(), "Can not find the device information", ex);
          }
          
          return deviceInfo;
     }
     
     /**
      * requestPIN
      * @return
      */
     private char[] requestPIN(){
          // A GUI callback handler asks for one value labelled "PIN" with echo off. Both load
          // paths that prompt call this right before KeyStore.load.
          CallbackHandler handler = new AMJASSPasswordCallbackGUIHandler(new DefaultGUIPasswordCallbackForPKCS11());
          PasswordCallback[] callbacks = new PasswordCallback[1];
          callbacks[0] = new PasswordCallback("PIN", false);
          
          try {
               handler.handle(callbacks);
               // PasswordCallback.getPassword returns a copy of the entered characters, or null if
               // nothing was set.
               return callbacks[0].getPassword();
          } catch (IOException ex) {
               Logger.getLogger(CertificateReposPKCS11Handler.class.getName()).log(Level.FATAL, null, ex);
          } catch (UnsupportedCallbackException ex) {
               Logger.getLogger(CertificateReposPKCS11Handler.class.getName()).log(Level.FATAL, null, ex);
          }
          // Reached only after an IOException or UnsupportedCallbackException, which are logged
          // but not rethrown. The caller gets null instead of an exception.
          return null;
     }
     
     
}
