package com.cs.security.x509;

import com.cs.util.encode.PEM;
import com.cs.util.encode.PEMException;
import com.cs.util.encode.PEMTypes;
import com.cs.util.error.IErrorList;
import com.cs.util.io.Buffer;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CRLException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.util.Date;

import javax.security.auth.x500.X500Principal;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

import sun.security.x509.X509CRLImpl;

/**
 * Class for handling a X509 CRL using the sun class.
 * 
 * In java, X509CRL is abstract class without implementation.
 * In sun, the X509CRLImpl is the CRL implementation that implements all methods to use a X509CRL.
 * This class wraps an X509CRLImpl instance.
 */
public class CRLHandlerSun {

    /**
     * Error codes this class writes to IErrorList. Most failures add one of these codes and then a
     * second entry with code 999 that carries the detail text. FILE_NOT_FOUND is added alone.
     */
    public static long FILE_NOT_FOUND = 1001;
    public static long ERRORS_AT_CERTIFICATE = 1002;
    public static long ERRORS_AT_CRL = 1003;
    public static long GENERIC_ERROR = 1004;
    public static long ERROR_CHECKING_CRL = 1005;
    public static long ERROR_CHECKING_CRL_SIGNATURE_ALGORITHM = 1006;
    public static long ERROR_CHECKING_CRL_SIGNATURE_INVALID_SIGNATURE = 1007;
    public static long ERROR_CHECKING_CRL_SIGNATURE_INVLAID_PROVIDER = 1008;
    public static long ERROR_CHECKING_CRL_SIGNATURE = 1009;
    public static long CRL_DN_IS_NOT_EQUAL = 1010;
    public static long ERROR_IN_X509Principal = 1011;

    
    /* Class that handles the CRL using the sun implementation */
    private X509CRLImpl x509CRLImpl = null;
    
    /* The used file name to load the CRL */
    private String crlFileName = null;
    
    
    /* Flag informing if the CRL is valid */
    private boolean isValid = false;

    /** 
     * Create a empty instance of the CRL handler.
     */
    public CRLHandlerSun() {}
    
    /**
     * toImpl turns any X509CRL into an X509CRLImpl. A CRLException is logged and rethrown wrapped
     * in CRLHandlerException, so no half-built handler is returned.
     */
    public CRLHandlerSun( X509CRL x509Crl ) throws CRLHandlerException{
        try {
            this.x509CRLImpl = X509CRLImpl.toImpl(x509Crl);
        } catch (CRLException ex) {
            Logger.getLogger(CRLHandlerSun.class.getName()).log(Level.FATAL, null, ex);
            throw new CRLHandlerException(ex);
        }
        
    }
    
    
    /** 
     * Get the reference for the internal CRL implementation.
     * @return X509CRLImpl The reference for the CRL implementation.
     */
    public X509CRLImpl getCRLImpl() {
        return (x509CRLImpl);
    }

    
    /**
     * Returns true only when now is strictly after nextUpdate, so the exact nextUpdate instant
     * still counts as not expired. Needs a loaded CRL that carries a nextUpdate.
     */
    public boolean isCrlExpired(Date now) {
        Date nextUpdate = x509CRLImpl.getNextUpdate();
        if( now.after(nextUpdate)) {
            return true;
        }
        return false;
    }
    
    
    /**
     * Returns the interval in milliseconds between the This Update and the Next Update of this CRL.
     * @return long interval in milliseconds.
     */
    public long getTimeIntervalUntilNextUpdate() {
        // Needs both dates to be present, and nextUpdate is optional in a CRL. Example: thisUpdate
        // at 00:00 and nextUpdate 24 hours later give 86400000.
        Date thisUpdate = x509CRLImpl.getThisUpdate();
        Date nextUpdate = x509CRLImpl.getNextUpdate();
        return nextUpdate.getTime() - thisUpdate.getTime();
    }
    /**
     * Verifies that the CRL was issued by the expected issuer and that its signature
     * is correct.
     * @param cADN The expected issuer (certification authority) name.
     * @param cAPubKey The issuer's (certification authority) public key. This key must be
     *   correspondent to the CRL issuer.
     * @param errorList List with all the errors found when checking the CRL.
     * @return True if the CRL is valid.
     */
    public boolean isValid( X500Principal cADN, PublicKey cAPubKey, IErrorList errorList) {
        
        // The issuer is checked before the signature, so a CRL from another issuer is rejected
        // without using the key. The test is exact string equality of the two RFC 2253 forms.
        try {
            String dn = cADN.getName(X500Principal.RFC2253);
            String issuerDN = this.x509CRLImpl.getIssuerX500Principal().getName(X500Principal.RFC2253);

            if (!issuerDN.equals(dn)) {
                errorList.addError(CRL_DN_IS_NOT_EQUAL, "DN of CRL issuer is not equal than expected.");
                StringBuilder l_tmp = new StringBuilder();
                l_tmp.append("CRL Issuer DN:[");
                l_tmp.append(cADN);
                l_tmp.append("], Issuer DN:[");
                l_tmp.append(issuerDN);
                // Second entry with code 999 holds the detail text, the same pattern this class
                // uses after every coded error.
                errorList.addError(999, l_tmp.toString());
                return false;
            }
        } catch (Exception ex) {
            // Any failure here, including a null cADN or no loaded CRL, returns false and adds
            // nothing to errorList.
            Logger.getLogger(CRLHandlerSun.class.getName()).log(Level.FATAL, null, ex);
            return false;
        }
        
        try {
            // verify checks the signature with cAPubKey. Each exception type maps to its own code
            // plus a 999 detail entry, and returns false.
            this.x509CRLImpl.verify(cAPubKey);
        } catch (CRLException e) {
            errorList.addError(ERROR_CHECKING_CRL, "Error while checking the CRL signature.");
            errorList.addError(999, e.getMessage());
            return false;
        } catch (NoSuchAlgorithmException e) {
            errorList.addError(ERROR_CHECKING_CRL_SIGNATURE_ALGORITHM, "Error at CRL signature algorithm");
            errorList.addError(999, e.getMessage());
            return false;
        } catch (InvalidKeyException e) {
            errorList.addError(ERROR_CHECKING_CRL_SIGNATURE_INVALID_SIGNATURE, "Error at CRL signature, invalid key");
            errorList.addError(999, e.getMessage());
            return false;
        } catch (NoSuchProviderException e) {
            errorList.addError(ERROR_CHECKING_CRL_SIGNATURE_INVLAID_PROVIDER, "Error at CRL signature, invalid provider");
            errorList.addError(999, e.getMessage());
            return false;
        } catch (SignatureException e) {
            errorList.addError(ERROR_CHECKING_CRL_SIGNATURE, "Error at CRL signature");
            errorList.addError(999, e.getMessage());
            return false;
        }
        // Set only after both checks pass. Loading another CRL sets it back to false.
        this.isValid = true;
        return true;
    }
    
    
    /**
     * Returns the flag informing if the CRL was successfully validated.
     * @return  boolean True if the CRL is valid, false if not.
     */
    public boolean isValid() {
        return (isValid);
    }

    /** 
     * Returns the CRL number of this instance.
     * @return BigInteger CRL number.
     */
    public BigInteger getCRLNumber() {
        try {
            // An IOException is logged and turned into null, so callers must handle a null result.
            return (x509CRLImpl.getCRLNumber());
        } catch (IOException ex) {
            Logger.getLogger(CRLHandlerSun.class.getName()).log(Level.FATAL, null, ex);
            return (null);
        }
    }

    /**
     * Returns the This Update DateTime for this CRL
     * @return  Date This Update DateTime for this CRL
     */
    public Date getThisUpdate() {
        return (x509CRLImpl.getThisUpdate());
    }

    /**
     * Returns the Next Update DateTime for this CRL
     * @return  Date Next Update DateTime for this CRL
     */
    public Date getNextUpdate() {
        return (x509CRLImpl.getNextUpdate());
    }

    /** 
     * Returns the Issuer Distinguished Name.
     * @return String Issuer Distinguished Name.
     */
    public String getIssuerDN() {
        return (x509CRLImpl.getIssuerX500Principal().getName(X500Principal.RFC2253));
    }

    /** 
     * Returns the version number from the CRL
     * @return int version of the CRL
     */
    public int getVersion() {
        return (x509CRLImpl.getVersion());
    }

    /**
     * Returns the signature algorithm name of the CRL's signature algorithm.
     * @return  String signature algorithm name.
     */
    public String getSigAlgName() {
        return (x509CRLImpl.getSigAlgName());
    }

    /**
     * Returns the signature algorithm object identifier of the CRL's signature algorithm.
     * @return  String signature algorithm OID.
     */
    public String getSigAlgOID() {
        return (x509CRLImpl.getSigAlgOID());
    }

    /** 
     * Returns the number of revoked certificates in this CRL.
     * @return long number of revoked certificates.
     */
    public long getRevokedCertificatesQty() {
        // Covers both a handler with no CRL loaded and a CRL with no revoked entries, for which
        // getRevokedCertificates returns null. Both give 0.
        if (this.x509CRLImpl != null && this.x509CRLImpl.getRevokedCertificates() != null) {
            return (this.x509CRLImpl.getRevokedCertificates().size());
        } else {
            return (0);
        }
    }

    /**
     * Copies the file the CRL was loaded from to a file with the given name.
     * @param in_file_name Target file name.
     * @return boolean True if the operation was successful, false if not.
     */
    public boolean saveToFile(String in_file_name) {
        // Copies the bytes of the file last passed to loadFromFile, not the parsed CRL. A CRL
        // loaded from a buffer, stream or encoded bytes has no source file to copy. The return
        // inside finally discards any exception from the try, and false is returned.
        FileInputStream l_oFileIn = null;
        FileOutputStream l_oFileOut = null;
        boolean l_saved = false;
        try {
            l_oFileIn = new FileInputStream(this.crlFileName);
            // Sizes the array by available(), which for a FileInputStream is the remaining file
            // length.
            byte[] l_bytes = new byte[l_oFileIn.available()];
            l_oFileIn.read(l_bytes);
            l_oFileOut = new FileOutputStream(in_file_name);
            l_oFileOut.write(l_bytes);
            l_oFileOut.flush();
            l_saved = true;
        } catch (FileNotFoundException ex) {
            Logger.getLogger(CRLHandlerSun.class.getName()).log(Level.FATAL, null, ex);
        } finally {
            try {
                if (l_oFileIn != null) {
                    l_oFileIn.close();
                }
                if (l_oFileOut != null) {
                    l_oFileOut.close();
                }
                return (l_saved);
            } catch (IOException ex) {
                Logger.getLogger(CRLHandlerSun.class.getName()).log(Level.FATAL, null, ex);
                return (false);
            }
        }
    }

    /**
     * The file name is stored before the file is opened, so crlFileName is set even when the file
     * is missing or does not parse. The cast expects the X.509 factory to return X509CRLImpl.
     */
    public boolean loadFromFile( String crlFileName, IErrorList errorList) {
    
        FileInputStream oFile = null;
        try {
            this.crlFileName = new String(crlFileName);
            oFile = new FileInputStream(crlFileName);
            CertificateFactory certFactory = CertificateFactory.getInstance("X.509"); // factory creation
            x509CRLImpl = (X509CRLImpl)certFactory.generateCRL(oFile);                
            isValid = false;
        } catch (FileNotFoundException e) {
            errorList.addError(FILE_NOT_FOUND, "File Not Found");
            return false;
        } catch (CertificateException e) {
            errorList.addError(ERRORS_AT_CERTIFICATE, "Errors found in Certificate");
            errorList.addError(999, e.getMessage());
            return false;
        } catch (CRLException e) {
            errorList.addError(ERRORS_AT_CRL, "Errors found in CRL");
            errorList.addError(999, e.getMessage());
            return false;
        } finally {
            // A failure to close returns false even when parsing succeeded, and x509CRLImpl still
            // holds the new CRL.
            try {
                if (oFile != null) {
                    oFile.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(CRLHandlerSun.class.getName()).log(Level.FATAL, null, ex);
                return false;
            }
        }
        return true;
    }
    

    
    /**
     * Converts the CRL to the PEM (Base64 encoded) format.
     * @return String The encoded CRL, or null on error.
     */
    public String convertToBase64() {
        // Returns null instead of throwing, so callers must check the result.
        PEM pem = new PEM();
        try {
            return pem.encodeToPEM(this.x509CRLImpl.getEncoded(), PEMTypes.none);
        } catch (CRLException ex) {
            Logger.getLogger(CRLHandlerSun.class.getName()).log(Level.FATAL, null, ex);
        } catch (PEMException ex) {
            Logger.getLogger(CRLHandlerSun.class.getName()).log(Level.FATAL, null, ex);
        }
        return (null);
    }
    
    
    /**
     * Loads the CRL from the given buffer.
     * @param in_buffer Buffer with the CRL.
     * @param oErrorList List with all the errors found when reading the CRL.
     * @return True if the CRL was loaded correctly.
     * @throws X509CertificateHandlerException
     */
    public boolean loadFromBuffer(byte[] in_buffer, IErrorList oErrorList) throws X509CertificateHandlerException {
    
        Logger.getLogger(CRLHandlerSun.class.getName()).log(Level.INFO, "loadFromBuffer");
        // A null buffer fails in ByteArrayInputStream. Parse errors go to oErrorList through load,
        // which also closes the stream.
        ByteArrayInputStream fis = new ByteArrayInputStream(in_buffer);
        BufferedInputStream bis = new BufferedInputStream(fis);
        
        return(this.load(bis, oErrorList));
    
    }
    
    
    /**
     * Loads the CRL from its encoded (DER) form.
     * @param in_buffer Binary CRL.
     * @return X509CRL The loaded CRL.
     * @throws X509CertificateHandlerException
     */
    public X509CRL loadFromEncoded(byte[] in_buffer) throws X509CertificateHandlerException {
    
        Logger.getLogger(CRLHandlerSun.class.getName()).log(Level.INFO, "loadFromEncoded");
        try {
            // Parses the DER bytes directly, without a CertificateFactory. A parse failure leaves
            // the previous CRL in place and is wrapped in X509CertificateHandlerException, not
            // CRLHandlerException.
            this.x509CRLImpl = new X509CRLImpl( in_buffer);
            this.isValid = false;
        } catch (CRLException ex) {
            Logger.getLogger(CRLHandlerSun.class.getName()).log(Level.FATAL, null, ex);
            throw new X509CertificateHandlerException(ex);
        }
        return(x509CRLImpl);
    
    }
    
    /**
     * Loads the CRL from the given stream and closes the stream.
     * @param stream Stream with the CRL.
     * @param errorList List with all the errors found when reading the CRL.
     * @return True if the CRL was loaded correctly.
     */
    public boolean load(InputStream stream, IErrorList errorList) {
    
        // The stream is closed in every case, including success, so callers must not reuse it. A
        // close failure makes the result false. A parse failure leaves the previous CRL unchanged.
        try {
            CertificateFactory certFactory = CertificateFactory.getInstance("X.509"); // factory creation
            x509CRLImpl = (X509CRLImpl)certFactory.generateCRL(stream);                
            isValid = false;
        } catch (CertificateException e) {
            errorList.addError(ERRORS_AT_CERTIFICATE, "Errors found in Certificate");
            errorList.addError(999, e.getMessage());
            return false;
        } catch (CRLException e) {
            errorList.addError(ERRORS_AT_CRL, "Errors found in CRL");
            errorList.addError(999, e.getMessage());
            return false;
        } finally {
            try {
                stream.close();
            } catch (IOException ex) {
                Logger.getLogger(CRLHandlerSun.class.getName()).log(Level.FATAL, null, ex);
                return false;
            }
        }
        return true;
    }
    
    
    /**
     * Load the given CRL from the PEM (Base64 encoded) format.
     * @param crlAsBase64 The Base64 encoded CRL.
     * @param errorList List with all the errors found when reading the CRL.
     * @return True if the CRL was loaded correctly.
     * @throws CRLHandlerException
     */
    public boolean loadFromBase64(String crlAsBase64, IErrorList errorList) throws CRLHandlerException {
        
        PEM pem = new PEM();
        try {
            // Decoding failures and X509CertificateHandlerException are both wrapped in
            // CRLHandlerException. CRL parse errors instead come back as false, with entries in
            // errorList.
            Buffer buffer = pem.decodeToBin(crlAsBase64);
            return(this.loadFromBuffer(buffer.get(), errorList));
        } catch (X509CertificateHandlerException ex) {
            Logger.getLogger(CRLHandlerSun.class.getName()).log(Level.FATAL, null, ex);
            throw new CRLHandlerException(ex);
        } catch (PEMException ex) {
            Logger.getLogger(CRLHandlerSun.class.getName()).log(Level.FATAL, null, ex);
            throw new CRLHandlerException(ex);
        }
    }
}
