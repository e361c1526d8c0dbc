/*
 * Keeps one shared cache of certificate authorities, each with CRL distribution points, and of the
 * CRLs they issue. The CA list is persisted to CollOfCAs.dat through a stream mechanism and the
 * CRLs to CollOfCRLs.xml through an XML DOM mechanism. Certificates come from a certificate
 * repository, a key store or the caller; extractCRLToBeCached turns each into a CA entry and
 * starts a CRLCacheRetrieverMngProcess for its distribution points, tracked in threadMap by the CA
 * subject DN string. Callers needing CRLs trigger retrieval for missing or expired entries, then
 * poll the CRL collection with two-second sleeps. getInstance must run first, since the
 * constructor creates the collections, and init sets the file names and currentPath that every
 * save uses.
 */
package com.cs.sdk.mng;

import com.cs.persistence.postream.POStreamMechanism;
import com.cs.persistence.xml.POXMLDOMMechanism;
import com.cs.sdk.mng.process.CRLCacheRetrieverMngProcess;
import com.cs.sdk.mng.process.ICallbackHandlerForCRLCacheMng;
import com.cs.security.attribcert.X509AttribCert;
import com.cs.security.pki.template.dto.CADto;
import com.cs.security.pki.template.dto.CRLDto;
import com.cs.security.pki.template.dto.CollOfCADto;
import com.cs.security.pki.template.dto.CollOfCRLsDto;
import com.cs.security.pki.template.dto.CollOfDistributionPointOfCRLsDto;
import com.cs.security.pki.template.dto.DNDto;
import com.cs.security.pki.template.dto.DistributionPointOfCRLDto;
import com.cs.security.repository.CertificateReposFactory;
import com.cs.security.repository.CertificateReposFactoryException;
import com.cs.security.repository.CertificateReposHandlerException;
import com.cs.security.repository.ICertificateReposHandler;
import com.cs.security.x509.X509CertificateHandlerException;
import com.cs.security.x509.X509CertificateHandlerSun;
import com.cs.security.x509.X509CertificateUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.cert.CertPath;
import java.security.cert.Certificate;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.security.auth.x500.X500Principal;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Singleton whose cache state lives in static fields; most methods are synchronized, so the single
 * instance also serves as the lock that guards that state.
 */
public class CRLCacheMng {
    /**
     * Error codes carried by CRLCacheMngException: 1 is raised by
     * loadCertsFromReposToGetCACRLToBeCached when the repository has no alias for the given
     * certificate, and 2 by the loadCACertToGetCACRLsFromCertReposToBeCached overloads when no
     * root CA certificate comes back.
     */
    public static final long NO_ALIAS_FOUND_FOR_CERTIFICATE_ERROR                              =  1L;
    public static final long NO_CA_CERTIFICATE_FOUND_ERROR                                     =  2L;
    /**
     * Codes 3 to 5 are raised only by the key-store overload of
     * loadUserCertToGetCACRLsFromCertReposToBeCached: 3 when no alias can be built for the user
     * certificate, 4 when the root CA list or the CA chain is null, 5 when the issuing CA is not
     * found by common name or has no alias.
     */
    public static final long CAN_NOT_BUILD_CERTIFICATE_ALIAS_ERROR                             =  3L;
    public static final long CAN_NOT_GET_ROOT_CA_CERTIFICATES_ERROR                            =  4L;
    public static final long CAN_NOT_GET_FIND_THE_CA_CERTIFICATES_IN_CHAIN_ERROR               =  5L;

    private static CRLCacheMng                  instance                                             = null;
    /**
     * Static and shared by every caller; null until the first getInstance call runs the private
     * constructor, so no other method may be used before that.
     */
    private static CollOfCADto                  collOfCAs                                            = null;
    private static CollOfCRLsDto                collOfCRLs                                           = null;
    /**
     * Set only at the end of an init call and never reset, so later init calls only swap the
     * callback (and, in the path overload, currentPath).
     */
    private static boolean                      initialized                                          = false;
    /**
     * Raw map from a CA subject DN string to the CRLCacheRetrieverMngProcess started for it; most
     * callers check it before starting a retriever, and only removeCAFromTheCache removes entries.
     */
    private static HashMap                      threadMap                                            = new HashMap();
    /**
     * Directory holding CollOfCAs.dat for every later save; it stays empty until an init call sets
     * it.
     */
    private static String                       currentPath                                          = "";
    /**
     * Handed to each retriever when it is created; every init call replaces it, even one that
     * returns early.
     */
    private static ICallbackHandlerForCRLCacheMng callback                                           = null;
    private static final Logger                 logger                                               = Logger.getLogger(CRLCacheMng.class);

    /**
     * Creates fresh, empty collections; because they are static, a second construction would
     * discard the cache, which getInstance prevents by constructing only once.
     */
    private CRLCacheMng() {
        collOfCAs = new CollOfCADto();
        collOfCRLs = new CollOfCRLsDto();
    }

    /**
     * Lazily creates the single instance; being synchronized on the class, two first callers
     * cannot both construct it.
     */
    public static synchronized CRLCacheMng getInstance() {
        if (instance == null) {
            instance = new CRLCacheMng();
        }
        return instance;
    }

    /**
     * Loads the persisted CAs and CRLs from the working directory and starts one retriever per
     * cached CA; after the first call it only replaces the callback.
     */
    public synchronized void init(ICallbackHandlerForCRLCacheMng callbackhandler) throws CRLCacheMngException {
        callback = callbackhandler;
        if (CRLCacheMng.initialized) {
            return;
        }

        try {
            // An empty File resolved to an absolute path gives the process's current working
            // directory, which becomes currentPath for all later saves.
            String path = (new File("")).getAbsolutePath();
            currentPath = path;
            
            collOfCAs.setFileName(path + File.separator + "CollOfCAs.dat");
            collOfCRLs.setFileName(path + File.separator + "CollOfCRLs.xml");
            
            // The CA list is read with the stream mechanism and the CRL list with the XML DOM
            // mechanism, matching the .dat and .xml file names set just above.
            collOfCAs.load(new POStreamMechanism(null, null));
            collOfCRLs.load(new POXMLDOMMechanism(null, null));
        } catch (Exception ex) {
            // Load failures are logged at FATAL and swallowed: the loop below runs over whatever
            // the CA collection already holds, and initialized is still set.
            Logger.getLogger(CRLCacheMng.class.getName()).log(Level.FATAL, null, ex);
        }

        // Starts a retriever for every cached CA without consulting threadMap; with no CAs loaded
        // nothing is started.
        for(int i = 0; i < getCollOfCAsSize(); i++) {
            CADto cADto = this.getCA(i);
            CollOfDistributionPointOfCRLsDto collOfDistPoint = cADto.getCollOfDistributionPointOfCRLsDto();
            startNewCacheRetriever(cADto, collOfDistPoint);
        }

        CRLCacheMng.initialized = true;
    }

    /**
     * Variant taking the data directory from the caller; currentPath is assigned before the
     * initialized check, so a repeated call redirects later CA saves to the new directory without
     * reloading anything.
     */
    public synchronized void init(ICallbackHandlerForCRLCacheMng callbackhandler, String path) throws CRLCacheMngException {
        callback = callbackhandler;
        currentPath = path;
        if (CRLCacheMng.initialized) {
            return;
        }

        try {
            collOfCAs.setFileName(path + File.separator + "CollOfCAs.dat");
            collOfCRLs.setFileName(path + File.separator + "CollOfCRLs.xml");
            
            // The CA file is opened explicitly here, so a missing CollOfCAs.dat throws
            // FileNotFoundException, caught below, and the CRL load on the next line is then
            // skipped.
            collOfCAs.load(new POStreamMechanism(new FileInputStream(path + File.separator + "CollOfCAs.dat"), null));
            collOfCRLs.load(new POXMLDOMMechanism(null, null));
        } catch (Exception ex) {
            Logger.getLogger(CRLCacheMng.class.getName()).log(Level.FATAL, null, ex);
        }

        for(int i = 0; i < getCollOfCAsSize(); i++) {
            CADto cADto = this.getCA(i);
            CollOfDistributionPointOfCRLsDto collOfDistPoint = cADto.getCollOfDistributionPointOfCRLsDto();
            startNewCacheRetriever(cADto, collOfDistPoint);
        }

        CRLCacheMng.initialized = true;
    }

    /**
     * Stops every registered retriever but leaves threadMap entries and the initialized flag in
     * place, so a later init returns early and the map still holds the stopped processes, which
     * keeps extractCRLToBeCached and addCAInCache from starting new ones for those DNs.
     */
    public synchronized void deInitialize() {
        Collection values = threadMap.values();
        for(Object obj : values) {
            // The cast holds because startNewCacheRetriever and the attribute-certificate
            // extractCRLToBeCached are the only writers to threadMap.
            CRLCacheRetrieverMngProcess theThread = (CRLCacheRetrieverMngProcess)obj;
            theThread.stop();
        }
    }

    public synchronized boolean isInitialized() {
        return CRLCacheMng.initialized;
    }

    public synchronized int getCollOfCAsSize() {
        return CRLCacheMng.collOfCAs.size();
    }

    /**
     * Indexes run from 0 to getCollOfCAsSize() - 1, as init's loop uses them; the cast assumes
     * every stored element is a CADto.
     */
    public synchronized CADto getCA(int index) {
        return (CADto)collOfCAs.get(index);
    }

    /**
     * Empties only the in-memory CA list; nothing is saved and no retriever is stopped.
     */
    public synchronized void clearCAs() {
        CRLCacheMng.collOfCAs.clear();
    }

    /**
     * Appends without the issuer lookup or the save that addCRLInCache performs.
     */
    public synchronized void addCRL(CRLDto crl) {
        CRLCacheMng.collOfCRLs.add(crl);
    }

    /**
     * Clears the in-memory CRL list only; in this class the XML file is rewritten only by the next
     * addCRLInCache.
     */
    public synchronized void clearCRL() {
        CRLCacheMng.collOfCRLs.clear();
    }

    /**
     * Returns the shared collection itself, so changes made through it bypass this object's
     * monitor.
     */
    public synchronized CollOfCRLsDto getCollOfCRLs() {
        return CRLCacheMng.collOfCRLs;
    }

    /**
     * Builds a new list holding each cached DTO's X509CRL in collection order; a DTO without a CRL
     * contributes a null entry, which findCRLInTheCollection skips.
     */
    public synchronized Collection<? extends X509CRL> getListOfCRLs() {
        List<X509CRL> listOfCRLs = new ArrayList<X509CRL>();
        for(CRLDto crlDto : CRLCacheMng.collOfCRLs.getListOfCRLs()) {
            listOfCRLs.add(crlDto.getCrl());
        }

        return listOfCRLs;
    }
    /**
     * Replaces any cached CRL that findByIssuer matches to the new one's issuer, then saves the
     * whole CRL list; save failures are silently ignored and the new DTO is returned in both
     * branches.
     */
    public synchronized CRLDto addCRLInCache(X509CRL crl) {
        CRLDto crlDto = new CRLDto(crl);
        CRLDto crlDtoFound = CRLCacheMng.collOfCRLs.findByIssuer(crlDto);
        if (crlDtoFound == null) {
            CRLCacheMng.collOfCRLs.add(crlDto);
            try {
                collOfCRLs.save(new POXMLDOMMechanism(null, null));
            } catch (Exception ex) {
            }
        } else {
            CRLCacheMng.collOfCRLs.remove(crlDtoFound);
            CRLCacheMng.collOfCRLs.add(crlDto);
            try {
                collOfCRLs.save(new POXMLDOMMechanism(null, null));
            } catch (Exception ex) {
            }
        }
        return crlDto;
    }
    public synchronized CRLDto findCRLInCacheByIssuerDN(String issuerDN) {
        return this.findCRLInCacheByIssuerDN(new DNDto("issuerDN", issuerDN));
    }
    /**
     * Builds a probe CRLDto carrying only the issuer DN and asks the collection for a match;
     * returns the cached DTO or null.
     */
    public synchronized CRLDto findCRLInCacheByIssuerDN(DNDto issuerDN) {
        CRLDto crlDto = new CRLDto();
        crlDto.setIssuerDN(issuerDN);
        CRLDto crlDtoFound = CRLCacheMng.collOfCRLs.findByIssuer(crlDto);
        if (crlDtoFound != null) {
            return crlDtoFound;
        }

        return null;
    }
    public synchronized CADto findCAInCacheByDistributionPoint(String distPoint) {
   
        CADto caDtoFound = CRLCacheMng.collOfCAs.findByDistributionPoint(distPoint);
        if (caDtoFound != null) {
            return caDtoFound;
        }

        return null;
    }

    /**
     * Registers the CA data carried by one certificate and makes sure a retriever runs for its
     * issuer's CRL. First, a cached CA with this certificate's own subject is replaced by a DTO
     * built from the certificate. Then a DTO filled from the certificate's issuer and CRL
     * distribution points is added and saved when no CA with its subject exists, and its cached
     * CRL decides the rest: expired means drop and restart, missing or without next-update means
     * start unless one is registered, current means nothing.
     */
    public synchronized void extractCRLToBeCached(X509Certificate certificate) {
        CADto cADto = new CADto(certificate);
        CADto caDtoFound = findCAInCacheBySubject(cADto);
        
        if (caDtoFound != null) {
            // The replacement keeps the cached distribution points, so refreshing a CA's
            // certificate data does not lose where its CRLs are fetched; this first step does not
            // save the file.
            cADto.setCollOfDistributionPointOfCRLsDto(caDtoFound.getCollOfDistributionPointOfCRLsDto());
            CRLCacheMng.collOfCAs.remove(caDtoFound);
            CRLCacheMng.collOfCAs.add(cADto);
        }

        cADto = new CADto();
        cADto.extractIssuerAndCRLDistributionPoints(certificate);
        caDtoFound = findCAInCacheBySubject(cADto);
        if (caDtoFound == null) {
            // An unknown issuer with no CRL distribution points leaves nothing to fetch, so the
            // method ends before any save or retriever start.
            if (cADto.getCollOfDistributionPointOfCRLsDto().size() == 0) {
                return;
            }

            CRLCacheMng.collOfCAs.add(cADto);
            try {
                // Save failures are swallowed; the in-memory list still holds the new CA.
                collOfCAs.save(new POStreamMechanism(null, new FileOutputStream(currentPath + File.separator + "CollOfCAs.dat")));
            } catch (Exception ex) {
            }
        }
        
        CollOfDistributionPointOfCRLsDto collOfDistPoint = cADto.getCollOfDistributionPointOfCRLsDto();
        
        CRLDto crlDto = findCRLInCacheByIssuerDN(cADto.getSubjectDN());
        // A CRL with a null nextUpdate falls through to the else branch and is treated like a
        // missing one.
        if ((crlDto != null)&&(crlDto.getNextUpdate()!= null)){
            // Expired means nextUpdate lies before now: a CRL whose nextUpdate was yesterday
            // triggers removal and a fresh retriever, one due tomorrow is left alone.
            if (crlDto.getNextUpdate().before(new Date())) {
               logger.info("CRLCacheMng - extractCRLToBeCached - LCR vencida - deve ser atualizada. cADto.getSubjectDN() = " + cADto.getSubjectDN().getDN());
               // removeCAFromTheCache stops and unregisters the old retriever under this same DN
               // key and drops the CA from the list and the saved file, clearing the threadMap
               // entry checked next.
               removeCAFromTheCache(cADto);
               if (threadMap.get(cADto.getSubjectDN().getDN()) == null){
                   startNewCacheRetriever(cADto, collOfDistPoint);
               }else {
                   logger.error("CRLCacheMng - extractCRLToBeCached - LCR vencida - deve ser atualizada. LCR anterior encontrada no cache");
               }
            }
        } else {
            // With no CRL cached, or one without a next-update date, a retriever starts only if
            // none is registered for this DN, so repeated calls for one issuer do not pile up
            // processes.
            if (threadMap.get(cADto.getSubjectDN().getDN()) == null){
                startNewCacheRetriever(cADto, collOfDistPoint);
            }
        }
    }

    /**
     * Creates a retriever for the given distribution points and the current callback, runs
     * execute(), and registers it under the CA's subject DN string. Every caller of this private
     * method is synchronized, so it runs under the monitor; an existing map entry with the same
     * key is overwritten without being stopped.
     */
    private void startNewCacheRetriever(CADto cADto, CollOfDistributionPointOfCRLsDto collOfDistPoint) {
        CRLCacheRetrieverMngProcess cRLCacheRetrieverMngProcess = new CRLCacheRetrieverMngProcess(collOfDistPoint, callback);
        cRLCacheRetrieverMngProcess.execute();
        threadMap.put(cADto.getSubjectDN().getDN(), cRLCacheRetrieverMngProcess);
    }

    public synchronized CADto findCAInCacheBySubject(CADto caDto) {
        return CRLCacheMng.collOfCAs.findBySubject(caDto);
    }

    /**
     * Walks every certificate the repository reports as the user's own and feeds each certificate
     * of its chain to extractCRLToBeCached, so CA entries and retrievers cover every issuer in
     * those chains; repository and certificate-handler failures are logged at FATAL and rethrown
     * wrapped in CRLCacheMngException.
     */
    public synchronized void loadUserCertToGetCACRLsFromCertReposToBeCached() throws CRLCacheMngException {
        try {
            ICertificateReposHandler reposHandler = CertificateReposFactory.newInstance();
            reposHandler.loadAllCerts();
            Collection certificates = reposHandler.getMyCertificates();
            Iterator it = certificates.iterator();
            while (it.hasNext()) {
                X509Certificate cert = (X509Certificate)it.next();
                String alias = reposHandler.retrieveAliasFromCertificate(cert);
                // A certificate the repository cannot map to an alias is skipped, since its chain
                // can only be looked up by alias.
                if (alias.length() == 0) {
                    continue;
                }

                Collection certificateChain = reposHandler.getCertificateChain(alias);
                Iterator itCertChain = certificateChain.iterator();
                while (itCertChain.hasNext()) {
                    X509Certificate certificate = (X509Certificate) itCertChain.next();
                    // Each chain certificate is passed through X509CertificateHandlerSun, and its
                    // getX509Certificate result is what gets cached.
                    X509CertificateHandlerSun x509CertHandler = new X509CertificateHandlerSun(certificate);
                    extractCRLToBeCached(x509CertHandler.getX509Certificate());
                }
            }
        } catch (CertificateReposFactoryException ex) {
            Logger.getLogger(this.getClass().getCanonicalName()).log(Level.FATAL, null, ex);
            throw new CRLCacheMngException(ex);
        } catch (X509CertificateHandlerException ex) {
            Logger.getLogger(this.getClass().getCanonicalName()).log(Level.FATAL, null, ex);
            throw new CRLCacheMngException(ex);
        } catch (CertificateReposHandlerException ex) {
            Logger.getLogger(this.getClass().getCanonicalName()).log(Level.FATAL, null, ex);
            throw new CRLCacheMngException(ex);
        }
    }

    /**
     * Loads a CA key store, finds the certificate that issued userCert by matching the issuer's
     * common name among the root CA certificates, and caches CA data for every certificate in that
     * CA's chain; each failed step throws CRLCacheMngException with its own code, and the key
     * store stream is closed in finally.
     */
    public synchronized void loadUserCertToGetCACRLsFromCertReposToBeCached(X509Certificate userCert, String keyStoreProviderType, String keyStoreFileName, char[] keyStorePassword) throws CRLCacheMngException {
        FileInputStream fileIn = null;
        try {
            ICertificateReposHandler reposHandler = CertificateReposFactory.newInstance();
            
            // A null or empty file name passes a null stream to loadKeyStoreForCA instead of
            // opening a file.
            if ((keyStoreFileName != null)&&(keyStoreFileName.length() > 0)) {
                fileIn = new FileInputStream(keyStoreFileName);
            }
            reposHandler.loadKeyStoreForCA(keyStoreProviderType, fileIn, keyStorePassword);
            
            // Only the CN of userCert's issuer is used to find the CA; the full DN is not
            // compared.
            String aliasCA = X509CertificateUtil.extractIssuerDN(userCert).getCn();
            String aliasUserCert = X509CertificateUtil.buildAlias(userCert);
            if ((aliasUserCert == null) || (aliasUserCert.length() == 0)) {
                throw new CRLCacheMngException(CAN_NOT_BUILD_CERTIFICATE_ALIAS_ERROR, CRLCacheMng.class.getCanonicalName(), "Can not build the user certificate´s alias");
            }            
            X509Certificate certFound = null;
            
            Collection collOfCACerts = reposHandler.getRootCACertificates();
            if (collOfCACerts == null) {
                throw new CRLCacheMngException(CAN_NOT_GET_ROOT_CA_CERTIFICATES_ERROR, CRLCacheMng.class.getCanonicalName(), "Can not get the CA certificates");
            } 

            // The CN is the search key in the root CA collection; null means no CA matched and the
            // method stops with code 5.
            certFound = X509CertificateUtil.findCertificateInChain(collOfCACerts, aliasCA);
            if (certFound == null) {
                throw new CRLCacheMngException(CAN_NOT_GET_FIND_THE_CA_CERTIFICATES_IN_CHAIN_ERROR, CRLCacheMng.class.getCanonicalName(), "Can not find the CA certificates in the Certificate Chain");
            }
            
            // Obtain the alias of the CA certificate found
            aliasCA = reposHandler.retrieveAliasFromCertificate(certFound);
            if (aliasCA == null) {
                throw new CRLCacheMngException(CAN_NOT_GET_FIND_THE_CA_CERTIFICATES_IN_CHAIN_ERROR, CRLCacheMng.class.getCanonicalName(), "Can not find the CA certificates in the Certificate Chain");
            }            
            
            // The chain is fetched with the repository alias of the CA certificate found, which
            // replaced the CN held in aliasCA before.
            Collection certificateChain = reposHandler.getCertificateChain(aliasCA);
            if (certificateChain == null) {
                throw new CRLCacheMngException(CAN_NOT_GET_ROOT_CA_CERTIFICATES_ERROR, CRLCacheMng.class.getCanonicalName(), "Can not get the CA certificates");
            }

            Iterator itCertChain = certificateChain.iterator();
            while (itCertChain.hasNext()) {
                X509Certificate certificate = (X509Certificate)itCertChain.next();
                X509CertificateHandlerSun x509CertHandler = new X509CertificateHandlerSun(certificate);
                extractCRLToBeCached(x509CertHandler.getX509Certificate());
            }
        } catch (CertificateReposFactoryException ex) {
            Logger.getLogger(this.getClass().getCanonicalName()).log(Level.FATAL, null, ex);
            throw new CRLCacheMngException(ex);
        } catch (java.io.FileNotFoundException ex) {
            Logger.getLogger(CRLCacheMng.class.getName()).log(Level.FATAL, null, ex);
            throw new CRLCacheMngException(ex);
        } catch (X509CertificateHandlerException ex) {
            Logger.getLogger(this.getClass().getCanonicalName()).log(Level.FATAL, null, ex);
            throw new CRLCacheMngException(ex);
        } catch (CertificateReposHandlerException ex) {
            Logger.getLogger(this.getClass().getCanonicalName()).log(Level.FATAL, null, ex);
            throw new CRLCacheMngException(ex);
        } finally {
            // The stream is closed whether the method succeeds or throws; a close failure is only
            // logged, so it never hides the original exception.
            if (fileIn != null) {
                try {
                    fileIn.close();
                } catch (IOException ex) {
                    Logger.getLogger(this.getClass().getCanonicalName()).log(Level.FATAL, null, ex);
                }
            }            
        }
    }
    
    /**
     * Looks up the repository alias of one given certificate and caches CA data for every
     * certificate in its chain; an empty alias fails with NO_ALIAS_FOUND_FOR_CERTIFICATE_ERROR
     * instead of being skipped as in the no-argument user loader.
     */
    public synchronized void loadCertsFromReposToGetCACRLToBeCached(X509Certificate x509Certificate) throws CRLCacheMngException {
        try {
            ICertificateReposHandler reposHandler = CertificateReposFactory.newInstance();
            reposHandler.loadAllCerts();
            X509Certificate cert = x509Certificate;
            String alias = reposHandler.retrieveAliasFromCertificate(cert);
            if (alias.length() == 0) {
                throw new CRLCacheMngException(NO_ALIAS_FOUND_FOR_CERTIFICATE_ERROR, CRLCacheMng.class.getCanonicalName(), "No alias could be found in the repos for this Certificate");
            }

            Collection certificateChain = reposHandler.getCertificateChain(alias);
            Iterator itCertChain = certificateChain.iterator();
            while (itCertChain.hasNext()) {
                X509Certificate certificate = (X509Certificate) itCertChain.next();
                X509CertificateHandlerSun x509CertHandler = new X509CertificateHandlerSun(certificate);
                extractCRLToBeCached(x509CertHandler.getX509Certificate());
            }
        } catch (CertificateReposFactoryException ex) {
            Logger.getLogger(this.getClass().getCanonicalName()).log(Level.FATAL, null, ex);
            throw new CRLCacheMngException(ex);
        } catch (X509CertificateHandlerException ex) {
            Logger.getLogger(this.getClass().getCanonicalName()).log(Level.FATAL, null, ex);
            throw new CRLCacheMngException(ex);
        } catch (CertificateReposHandlerException ex) {
            Logger.getLogger(this.getClass().getCanonicalName()).log(Level.FATAL, null, ex);
            throw new CRLCacheMngException(ex);
        }
    }

    /**
     * Loads only the root CA certificates from the repository and passes each straight to
     * extractCRLToBeCached; a null or empty result fails with NO_CA_CERTIFICATE_FOUND_ERROR, and
     * unlike the key-store overload no updateCAInfo pass follows.
     */
    public synchronized void loadCACertToGetCACRLsFromCertReposToBeCached() throws CRLCacheMngException {
        try {
            ICertificateReposHandler reposHandler = CertificateReposFactory.newInstance();
            reposHandler.loadRootCACerts();
            Collection colOfCA = reposHandler.getRootCACertificates();
            if ((colOfCA == null) || (colOfCA.size() == 0)) {
                throw new CRLCacheMngException(NO_CA_CERTIFICATE_FOUND_ERROR, CRLCacheMng.class.getCanonicalName(), "No CA certificate could be found in the repos");
            }

            Iterator itCert = colOfCA.iterator();
            while (itCert.hasNext()) {
                X509Certificate certificate = (X509Certificate)itCert.next();
                extractCRLToBeCached(certificate);
            }
        } catch (CertificateReposFactoryException ex) {
            Logger.getLogger(this.getClass().getCanonicalName()).log(Level.FATAL, null, ex);
            throw new CRLCacheMngException(ex);
        } catch (CertificateReposHandlerException ex) {
            Logger.getLogger(this.getClass().getCanonicalName()).log(Level.FATAL, null, ex);
            throw new CRLCacheMngException(ex);
        }
    }

    /**
     * Key-store counterpart of the no-argument loader that also refreshes the cached CA fields
     * from each root certificate.
     */
    public synchronized void loadCACertToGetCACRLsFromCertReposToBeCached(String keyStoreProviderType, String keyStoreFileName, char[] keyStorePassword) throws CRLCacheMngException {
        FileInputStream fileIn = null;
        try {
            ICertificateReposHandler reposHandler = CertificateReposFactory.newInstance();
            
            if ((keyStoreFileName != null)&&(keyStoreFileName.length() > 0)) {
                fileIn = new FileInputStream(keyStoreFileName);
            }
            reposHandler.loadKeyStoreForCA(keyStoreProviderType, fileIn, keyStorePassword);
            Collection colOfCA = reposHandler.getRootCACertificates();
            if ((colOfCA == null) || (colOfCA.size() == 0)) {
                throw new CRLCacheMngException(NO_CA_CERTIFICATE_FOUND_ERROR, CRLCacheMng.class.getCanonicalName(), "No CA certificate could be found in the repos");
            }

            // Update the CA list coll
            Iterator itCert = colOfCA.iterator();
            while (itCert.hasNext()) {
                X509Certificate certificate = (X509Certificate)itCert.next();
                extractCRLToBeCached(certificate);
            }

            // Update the CA info
            Iterator itCertToUpdate = colOfCA.iterator();
            // This pass runs only after every certificate has gone through extractCRLToBeCached,
            // so the CA entries that pass created are present here; updateCAInfo ignores
            // certificates whose subject has no cached CA.
            while (itCertToUpdate.hasNext()) {
                X509Certificate certificate = (X509Certificate)itCertToUpdate.next();
                updateCAInfo(certificate);
            }

        } catch (CertificateReposFactoryException ex) {
            Logger.getLogger(this.getClass().getCanonicalName()).log(Level.FATAL, null, ex);
            throw new CRLCacheMngException(ex);
        } catch (java.io.FileNotFoundException ex) {
            Logger.getLogger(CRLCacheMng.class.getName()).log(Level.FATAL, null, ex);
            throw new CRLCacheMngException(ex);
        } catch (CertificateReposHandlerException ex) {
            Logger.getLogger(this.getClass().getCanonicalName()).log(Level.FATAL, null, ex);
            throw new CRLCacheMngException(ex);
        } finally {
            if (fileIn != null) {
                try {
                    fileIn.close();
                } catch (IOException ex) {
                    Logger.getLogger(this.getClass().getCanonicalName()).log(Level.FATAL, null, ex);
                }
            }
        }
    }

    /**
     * Same two passes as the key-store overload, on a handler the caller has already loaded; only
     * CertificateReposHandlerException is wrapped, and no stream is opened or closed here.
     */
    public synchronized void loadCACertToGetCACRLsFromCertReposToBeCached(ICertificateReposHandler reposHandler) throws CRLCacheMngException {
        FileInputStream fileIn = null;
        try {
            Collection colOfCA = reposHandler.getRootCACertificates();
            if ((colOfCA == null) || (colOfCA.size() == 0)) {
                throw new CRLCacheMngException(NO_CA_CERTIFICATE_FOUND_ERROR, CRLCacheMng.class.getCanonicalName(), "No CA certificate could be found in the repos");
            }

            // Update the CA list coll
            Iterator itCert = colOfCA.iterator();
            while (itCert.hasNext()) {
                X509Certificate certificate = (X509Certificate)itCert.next();
                extractCRLToBeCached(certificate);
            }

            // Update the CA info
            Iterator itCertToUpdate = colOfCA.iterator();
            while (itCertToUpdate.hasNext()) {
                X509Certificate certificate = (X509Certificate)itCertToUpdate.next();
                updateCAInfo(certificate);
            }

        } catch (CertificateReposHandlerException ex) {
            Logger.getLogger(this.getClass().getCanonicalName()).log(Level.FATAL, null, ex);
            throw new CRLCacheMngException(ex);
        } 
    }
        
    /**
     * Adds a CA unless one with the same subject is cached, saves the list, and starts a retriever
     * when no CRL for that subject is cached and none is registered; a duplicate subject returns
     * at once, so its distribution points are not merged.
     */
    public synchronized void addCAInCache(CADto caDto) {
        CADto caDtoFound = findCAInCacheBySubject(caDto);
        if (caDtoFound != null) {
            return;
        }

        CRLCacheMng.collOfCAs.add(caDto);
        try {
            collOfCAs.save(new POStreamMechanism(null, new FileOutputStream(currentPath + File.separator + "CollOfCAs.dat")));
        } catch (Exception ex) {
        }

        CollOfDistributionPointOfCRLsDto collOfDistPoint = caDto.getCollOfDistributionPointOfCRLsDto();
        CRLDto crlDto = findCRLInCacheByIssuerDN(caDto.getSubjectDN());
        if ((crlDto == null) && (threadMap.get(caDto.getSubjectDN().getDN()) == null)) {
            startNewCacheRetriever(caDto, collOfDistPoint);
        }
    }
    
    /**
     * Like addCAInCache but only adds and saves; no retriever starts, so the CA's CRL is fetched
     * only when a later call such as extractCRLToBeCached or a fresh init reaches it.
     */
    public synchronized void addCA(CADto caDto) {
        CADto caDtoFound = findCAInCacheBySubject(caDto);
        if (caDtoFound != null) {
            return;
        }

        CRLCacheMng.collOfCAs.add(caDto);
        try {
            collOfCAs.save(new POStreamMechanism(null, new FileOutputStream(currentPath + File.separator + "CollOfCAs.dat")));
        } catch (Exception ex) {
        }
    }

    /**
     * Removes the CA and rewrites the CA file only when something was removed; any retriever
     * registered for it stays in threadMap.
     */
    public synchronized boolean removeCA(CADto caDto) {
        boolean ret = CRLCacheMng.collOfCAs.remove(caDto);
        if (ret) {
            try {
                collOfCAs.save(new POStreamMechanism(null, new FileOutputStream(currentPath + File.separator + "CollOfCAs.dat")));
            } catch (FileNotFoundException ex) {
                Logger.getLogger(CRLCacheMng.class.getName()).log(Level.FATAL, null, ex);
            }
        }
        
        return ret;
    }

    /**
     * Stops and unregisters the retriever for the CA's subject DN, then removes the CA and
     * rewrites the file; the result reports only the list removal, so it can be false even after a
     * retriever was stopped.
     */
    public synchronized boolean removeCAFromTheCache(CADto caDto) {
        CRLCacheRetrieverMngProcess theThread = (CRLCacheRetrieverMngProcess)threadMap.get(caDto.getSubjectDN().getDN());
        if (theThread  != null) {
           // Any exception from stop is ignored so the map entry and the CA are still removed.
           try {
                logger.info("CRLCacheMng - retrieveListOfCRLs - removeCAFromTheCache. caDto.getSubjectDN() = " + caDto.getSubjectDN().getDN() +  " - parar thread");
                theThread.stop();
           }catch (Exception e){
               
           }
            theThread = null;
            threadMap.remove(caDto.getSubjectDN().getDN());
        }
        boolean ret = CRLCacheMng.collOfCAs.remove(caDto);
        if (ret) {
            try {
                collOfCAs.save(new POStreamMechanism(null, new FileOutputStream(currentPath + File.separator + "CollOfCAs.dat")));
            } catch (FileNotFoundException ex) {
                Logger.getLogger(CRLCacheMng.class.getName()).log(Level.FATAL, null, ex);
            }
        }

        logger.info("CRLCacheMng - retrieveListOfCRLs - removeCAFromTheCache. caDto.getSubjectDN() = " + caDto.getSubjectDN().getDN());
        return ret;
    }
    
    /**
     * Resolves the CA that lists this distribution point and delegates to the CADto overload;
     * returns false when no CA lists it.
     */
    public synchronized boolean removeCAFromTheCache(String distPoint) {
        CADto caDtoFound = this.findCAInCacheByDistributionPoint(distPoint);
        logger.info("CRLCacheMng - retrieveListOfCRLs - removeCAFromTheCache. distPoint = " + distPoint);
        if (caDtoFound != null) {
            return this.removeCAFromTheCache(caDtoFound);
        } else {
            logger.info("CRLCacheMng - retrieveListOfCRLs - removeCAFromTheCache. distPoint = " + distPoint + " -  not found ");
        }
        return false;
    }
    
    /**
     * Unwraps the path's certificate list; every element must be an X509Certificate, since the
     * list overload casts each one.
     */
    public Collection<? extends X509CRL> retrieveListOfCRLs(CertPath certificatePath) {
        return this.retrieveListOfCRLs(certificatePath.getCertificates());
    }

    /**
     * Makes sure a CRL is cached or being fetched for each certificate's issuer, then polls until
     * every certificate has a CRL with a matching issuer name or the attempts run out, and returns
     * the whole CRL cache, not only matching entries; being unsynchronized, it releases the
     * monitor during each sleep so other synchronized calls can add CRLs meanwhile.
     */
    public Collection<? extends X509CRL> retrieveListOfCRLs(Collection<? extends Certificate> listOfCertificates) {
        Iterator it = listOfCertificates.iterator();
        while (it.hasNext()) {
            X509Certificate cert = (X509Certificate)it.next();
            CRLDto crlDto = this.findCRLInCacheByIssuerDN(new DNDto("SubjectDN", cert.getIssuerX500Principal()));
            // A missing DTO, a DTO without a CRL, or one without a next-update date all count as
            // absent: retrieval is triggered, the lookup is repeated at once, and the loop waits
            // 2000 ms before the next certificate.
            if ((crlDto == null)||(crlDto.getCrl() == null)||(crlDto.getNextUpdate() == null)) {
              this.extractCRLToBeCached(cert);
              crlDto = this.findCRLInCacheByIssuerDN(new DNDto("SubjectDN", cert.getIssuerX500Principal()));
              try {
                   Thread.sleep(2000);
              } catch (InterruptedException ex) {
                  Logger.getLogger(CRLCacheMng.class.getName()).log(Level.FATAL, null, ex);
              }
            }
             // Only a complete entry is checked for expiry; an expired one sends the certificate
             // through extractCRLToBeCached again, which removes the CA and restarts its
             // retriever.
             if ((crlDto != null)&&(crlDto.getCrl() != null)&&(crlDto.getNextUpdate()!= null)) {
                if (crlDto.getNextUpdate().before(new Date())){
                   logger.info("CRLCacheMng - retrieveListOfCRLs - LCR vencida - deve ser atualizada - cert.getIssuerX500Principal() = " + cert.getIssuerX500Principal().getName());
                   this.extractCRLToBeCached(cert); 
                }else {
                   logger.info("CRLCacheMng - retrieveListOfCRLs - LCR OK");   
                }
            } else {
               logger.error("CRLCacheMng - retrieveListOfCRLs - LCR NOK - nula");
            }
        }
       
        // Polls at most once per certificate: with 3 certificates it checks up to 3 times and
        // sleeps 2000 ms after each failed check, so up to 6 seconds here on top of up to 2
        // seconds per certificate in the loop above.
        for(int i = 0; i < listOfCertificates.size(); i++) {
            boolean found = true;
            it = listOfCertificates.iterator();
            while (it.hasNext()) {
               X509Certificate cert = (X509Certificate)it.next();
               // Matching is by issuer name alone, via findCRLInTheCollection over a fresh
               // snapshot of the cache on each pass.
               if (this.findCRLInTheCollection(this.getListOfCRLs(), cert) == null) {
                   found = false;
               }
            }
            if (found) {
                break;
            }
            
            try {
                Thread.sleep(2000);
            } catch (InterruptedException ex) {
                Logger.getLogger(CRLCacheMng.class.getName()).log(Level.FATAL, null, ex);
            }
        }
        
        // Returned even when the polling ran out, so the result may lack a CRL for some
        // certificates.
        return this.getListOfCRLs();
    }

    /**
     * Copies subject, issuer, serial number and validity dates from the certificate into the
     * cached CA with the same subject, in place, so its distribution points are kept; a
     * certificate with no cached CA changes and saves nothing.
     */
    public synchronized void updateCAInfo(X509Certificate certificate) {
        CADto caDto = new CADto(certificate);
        CADto caDtoFound = findCAInCacheBySubject(caDto);
        if (caDtoFound != null) {
            caDtoFound.setSubjectDN(caDto.getSubjectDN());
            caDtoFound.setIssuerDN(caDto.getIssuerDN());
            caDtoFound.setSerialNumber(caDto.getSerialNumber());
            caDtoFound.setValidityNotBefore(caDto.getValidityNotBefore());
            caDtoFound.setValidityNotAfter(caDto.getValidityNotAfter());
                        
            try {
                collOfCAs.save(new POStreamMechanism(null, new FileOutputStream(currentPath + File.separator + "CollOfCAs.dat")));
            } catch (FileNotFoundException ex) {
                Logger.getLogger(CRLCacheMng.class.getName()).log(Level.FATAL, null, ex);
            }
        }
    }

    /**
     * Returns the first CRL whose issuer name equals the certificate's issuer name, compared as
     * X500Principal.getName() strings in RFC 2253 form; null entries are skipped and null comes
     * back when none match.
     */
    public synchronized X509CRL findCRLInTheCollection(Collection<? extends X509CRL> collOfCRLs, X509Certificate cert) {
        for(Iterator<X509CRL> crls = (Iterator<X509CRL>) collOfCRLs.iterator(); crls.hasNext();) {
                X509CRL crl = crls.next();
                if(crl != null) {
                        final X500Principal crlIssuer = crl.getIssuerX500Principal();
                        final X500Principal certIssuer = cert.getIssuerX500Principal();
                        if(crlIssuer.getName().equals(certIssuer.getName()))
                                return crl;
                }
        }

        return null;
    }

    /**
     * Same lookup as findCRLInCacheByIssuerDN but returns the raw X509CRL; null when no entry
     * matches or the matched entry holds no CRL.
     */
    public synchronized X509CRL getCRLByIssuerDN(X500Principal dn) {
        DNDto issuerDN = new DNDto("ISSUER", dn);
        CRLDto crlDto = new CRLDto();
        crlDto.setIssuerDN(issuerDN);
        CRLDto crlDtoFound = CRLCacheMng.collOfCRLs.findByIssuer(crlDto);
        if (crlDtoFound != null) {
            return crlDtoFound.getCrl();
        }

        return null;
    }

    /**
     * Single-CRL lookup for an attribute certificate, keyed by its V2Form issuer name in RFC 2253
     * form; at most two 2000 ms sleeps happen, about 4 seconds, and being unsynchronized the cache
     * can change between them; an interrupt during the second sleep is logged and yields null.
     */
    public X509CRL retrieveCRL(X509AttribCert attributeCertificate) {
        CRLDto crlDto = this.findCRLInCacheByIssuerDN(new DNDto("SubjectDN", attributeCertificate.getV2FormIssuerName().getName("RFC2253")));
        // Unlike the list method, a cached DTO without a next-update date counts as present here,
        // and expiry is not checked.
        if ((crlDto == null)||(crlDto.getCrl() == null)) {
          this.extractCRLToBeCached(attributeCertificate);
          try {
               Thread.sleep(2000);
          } catch (InterruptedException ex) {
              Logger.getLogger(CRLCacheMng.class.getName()).log(Level.FATAL, null, ex);
          }
        }
    
        X509CRL crl = this.findCRLInTheCollection(this.getListOfCRLs(), attributeCertificate);
        if (crl == null) {
            try {
                Thread.sleep(2000);
                return this.findCRLInTheCollection(this.getListOfCRLs(), attributeCertificate);
            } catch (InterruptedException ex) {
                Logger.getLogger(CRLCacheMng.class.getName()).log(Level.FATAL, null, ex);
            }
        } else {
            return crl;
        }
        
        return null;
    }

    /**
     * Builds distribution points from the attribute certificate's CRL URLs, indexed in order (two
     * URLs get indexes 0 and 1), and starts a retriever keyed by the issuer DN string when no CRL
     * is cached and none is registered; no CA entry is added to collOfCAs, so init does not
     * restart such retrievers.
     */
    public synchronized void extractCRLToBeCached(X509AttribCert attributeCertificate) {
        CollOfDistributionPointOfCRLsDto collOfDistPoint = new CollOfDistributionPointOfCRLsDto();
        try {
            DNDto issuerDN = new DNDto("subjectDN", attributeCertificate.getV2FormIssuerName().getName("RFC2253"));
            List<URL> listOfURLs = attributeCertificate.getCRLDistributionPointsURL();
            int index = 0;
            for(URL url : listOfURLs) {
                collOfDistPoint.add(new DistributionPointOfCRLDto(index++, url.toString()));
            }

            CRLDto crlDto = findCRLInCacheByIssuerDN(issuerDN);
            if ((crlDto == null)&&(threadMap.get(issuerDN.getDN()) == null)) {
                CRLCacheRetrieverMngProcess cRLCacheRetrieverMngProcess = new CRLCacheRetrieverMngProcess(collOfDistPoint, callback);
                cRLCacheRetrieverMngProcess.execute();
                threadMap.put(issuerDN.getDN(), cRLCacheRetrieverMngProcess);
            }
        } catch (MalformedURLException ex) {
            // A malformed URL in the certificate is logged and no retriever is started.
            Logger.getLogger(CADto.class.getName()).log(Level.FATAL, null, ex);
        }
    }

    /**
     * Same issuer-name match as the X509Certificate overload, using the attribute certificate's
     * V2Form issuer name.
     */
    public synchronized X509CRL findCRLInTheCollection(Collection<? extends X509CRL> collOfCRLs, X509AttribCert attributeCertificate) {
        for(Iterator<X509CRL> crls = (Iterator<X509CRL>) collOfCRLs.iterator(); crls.hasNext();) {
                X509CRL crl = crls.next();
                if(crl != null) {
                        final X500Principal crlIssuer = crl.getIssuerX500Principal();
                        final X500Principal certIssuer = attributeCertificate.getV2FormIssuerName();
                        if(crlIssuer.getName().equals(certIssuer.getName()))
                                return crl;
                }
        }

        return null;
    }

}
