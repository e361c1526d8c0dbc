/*
 * Holds one entry of an OCSP response: the certificate serial number, hash algorithm, issuer name
 * and key hashes, update times and status, which OCSPResponseValidator reads while checking each
 * entry.
 */
package com.cs.security.ocsp;

import com.cs.util.date.DateTime;
import com.cs.util.io.Buffer;

import java.math.BigInteger;

public class OCSPSingleResponse {
   
    /**
     * Numero de serie do certificado que irá ser verificado pelo OCSP
     */
    protected BigInteger serialNumber = null;
    
    
    /**
     * Starts as an empty string rather than null.
     */
    protected String hashAlgorithm = "";
    
    
    /**
     * Compared by the validator with the request's issuer hash when both are non-null.
     */
    protected Buffer issuerDNHash = null;
    
    
   
    /**
     * Compared with the request's issuer key hash only when both are present.
     */
    protected Buffer issuerKeyHash = null;
    
    
    /**
     * Read directly by the validator; a null value makes it throw.
     */
    protected DateTime thisUpdate = null;
    
    
    protected DateTime nextUpdate = null;
    
    /**
     * An entry whose status is never set keeps this default and so fails the validator's
     * good-status check.
     */
    protected EnumOCSPSingleResponseStatus certStatus = EnumOCSPSingleResponseStatus.unkown;
    
   
    public Buffer getIssuerDNHash() 
    {
        return issuerDNHash;
    }

     
    public void setIssuerDNHash(Buffer issuerDNHash) 
    {
        this.issuerDNHash = issuerDNHash;
    }

    
    public Buffer getIssuerKeyHash() 
    {
        return issuerKeyHash;
    }

    
    public void setIssuerKeyHash(Buffer issuerKeyHash) 
    {
        this.issuerKeyHash = issuerKeyHash;
    }

    
    public DateTime getNextUpdate() 
    {
        return nextUpdate;
    }

   
    public void setNextUpdate(DateTime nextUpdate) 
    {
        this.nextUpdate = nextUpdate;
    }

    
    public BigInteger getSerialNumber() 
    {
        return serialNumber;
    }

    
    public void setSerialNumber(BigInteger serialNumber) 
    {
        this.serialNumber = serialNumber;
    }

    
    public DateTime getThisUpdate() 
    {
        return thisUpdate;
    }

    
    public void setThisUpdate(DateTime thisUpdate) 
    {
        this.thisUpdate = thisUpdate;
    }
    
    
    public void setCertStatus(EnumOCSPSingleResponseStatus enumOCSPSingleResponseStatus)
    {
        this.certStatus = enumOCSPSingleResponseStatus;
    }
    
    public EnumOCSPSingleResponseStatus getCertStatus()
    {
        return this.certStatus;
    }

    
    public void setHashAlgorithm(String hashAlgorithm) 
    {
        this.hashAlgorithm = hashAlgorithm;
    }

    
    public String getHashAlgorithm() 
    {
        return hashAlgorithm;
    }
}
