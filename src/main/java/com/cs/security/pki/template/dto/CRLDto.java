/*
 * Holds the fields of an X.509 certificate revocation list as a persistable object, along with the
 * CRL itself and its Base64 text. Values arrive in one of three ways: from an X509CRL read through
 * CRLHandlerSun in convertFromX509CRL, from Base64 text parsed in setCrlAsBase64, or from the
 * persistence layer through set and get. In set and get, the POMechanism handles the nested
 * issuerDN before this object's own registered attributes are decoded or encoded. Parsing and
 * encoding failures are logged and swallowed rather than thrown, so earlier field values stay in
 * place.
 */
package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;
import com.cs.persistence.pobject.PersistenceObject;
import com.cs.security.x509.CRLHandlerException;
import com.cs.security.x509.CRLHandlerSun;
import com.cs.util.encode.EncodedFormat;
import com.cs.util.error.GenericErrorList;

import java.security.cert.CRLException;
import java.security.cert.X509CRL;
import java.util.Base64;
import java.util.Date;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CRLDto extends PersistenceObject
{
    protected int version              = 0;
    protected String issuerKeyIdentifier  = ""; // this identifies the issuer's key, if only one cert has been issued with this key per subject, it will also identify a cert
    /**
     * The tag name "issuerDN" is the same string as the key registered for this field in the
     * constructor.
     */
    protected DNDto issuerDN              = new DNDto ("issuerDN"); 
    protected Date thisUpdate          = new Date ();
    /**
     * Starts as the construction time, not null; it becomes null only through setNextUpdate or
     * convertFromX509CRL, and toString skips it in that case.
     */
    protected Date nextUpdate          = new Date (); // this is null if there is no next update expected
    protected long crlNumber           = 0;
    protected long issuingInterval     = 0;
    protected String crlAsBase64          = "";
    /**
     * Kept in step with crlAsBase64 only by setCrlAsBase64 and convertFromX509CRL.
     */
    protected X509CRL crl              = null; 
    
    public CRLDto ()
    {
        setTagName ("CRL");
                
        // Put values into the hashtable
        oVectorOfKeys.put ("VERSION", Integer.TYPE);
        oVectorOfKeys.put ("ISSUERKEYIDENTIFIER", String.class);
        oVectorOfKeys.put ("issuerDN", DNDto.class);
        oVectorOfKeys.put ("THISUPDATE", Date.class);
        oVectorOfKeys.put ("NEXTUPDATE", Date.class);
        oVectorOfKeys.put ("CRLNUMBER", Long.TYPE);
        // The key set has no entry for crlAsBase64 or crl.
        oVectorOfKeys.put ("ISSUINGINTERVAL", Long.TYPE);
        
    }
    
    public CRLDto (X509CRL in_crl)
    {
        // this() must run first so the tag name and keys exist before the conversion fills the
        // fields.
        this ();
        convertFromX509CRL (in_crl);
    }

    public String getCrlAsBase64 () 
    {
        return crlAsBase64;
    }

    public void setCrlAsBase64 (String crlAsBase64) 
    {
        // The text is stored before parsing, so it is kept even if parsing fails. In that case crl
        // keeps its previous value, and version, dates and issuer are never refreshed from the
        // parsed CRL here.
        this.crlAsBase64 = crlAsBase64;
        try
        {
            CRLHandlerSun crlHandler = new CRLHandlerSun ();
            // The error list is created inline and never read; a false result simply leaves crl
            // unchanged.
            if (crlHandler.loadFromBase64 (crlAsBase64, new GenericErrorList ()))
                crl = crlHandler.getCRLImpl ();
        }
        catch (CRLHandlerException ex)
        {
            // The exception is logged at FATAL and not rethrown, so callers get no signal of the
            // failure.
            Logger.getLogger(CRLDto.class.getName()).log(Level.FATAL, null, ex);
        }
    }

    public long getCrlNumber () 
    {
        return crlNumber;
    }

    public void setCrlNumber (long crlNumber) 
    {
        this.crlNumber = crlNumber;
    }

    public DNDto getIssuerDN () 
    {
        return issuerDN;
    }

    public void setIssuerDN (DNDto in_issuerDN) 
    {
        // This replaces the instance that set and get later load and save through the mechanism.
        this.issuerDN = in_issuerDN;
    }

    public X509CRL getCrl () 
    {
        return crl;
    }

    public void setCrl (X509CRL crl) 
    {
        // Only the object is replaced; crlAsBase64 and the other fields are left as they were.
        this.crl = crl;
    }

    public String getIssuerKeyIdentifier () 
    {
        return issuerKeyIdentifier;
    }

    public void setIssuerKeyIdentifier (String issuerKeyIdentifier) 
    {
        this.issuerKeyIdentifier = issuerKeyIdentifier;
    }

    public long getIssuingInterval () 
    {
        return issuingInterval;
    }

    public void setIssuingInterval (long issuingInterval) 
    {
        this.issuingInterval = issuingInterval;
    }

    public Date getNextUpdate () 
    {
        return nextUpdate;
    }

    public void setNextUpdate (Date nextUpdate) 
    {
        this.nextUpdate = nextUpdate;
    }

    public Date getThisUpdate () 
    {
        return thisUpdate;
    }

    public void setThisUpdate (Date thisUpdate) 
    {
        this.thisUpdate = thisUpdate;
    }

    public int getVersion () 
    {
        return version;
    }

    public void setVersion (int version) 
    {
        this.version = version;
    }
    
    public void set (EncodedFormat io_oEncoded, POMechanism oMech)
    {
        // With a mechanism, the issuer DN is loaded first and then this object's own attributes
        // are decoded. With null, only the own attributes are read.
        if (oMech != null)
            issuerDN.load (oMech);
        
        super.setDataToAttributes (io_oEncoded);
    }
    
    public void get (EncodedFormat io_oEncoded, POMechanism oMech)
    {
        // Mirrors set: the issuer DN is saved through the mechanism before this object's own
        // attributes are encoded.
        if (oMech != null)
            issuerDN.save (oMech);
        
        super.getDataFromAttributes (io_oEncoded);
    }
    
    public void copy (Object in_copy)
    {
        // Get the correct values
        version           = ((CRLDto) in_copy).version;
        // The issuer DN is copied into this object's existing instance, while the Dates and crl
        // below are assigned by reference, so the mutable Date objects are shared with the source.
        // A non-CRLDto argument throws ClassCastException.
        issuerDN.copy (((CRLDto) in_copy).issuerDN);
        issuerKeyIdentifier  = ((CRLDto) in_copy).issuerKeyIdentifier;
        crlNumber         = ((CRLDto) in_copy).crlNumber;
        issuingInterval   = ((CRLDto) in_copy).issuingInterval;
        nextUpdate        = ((CRLDto) in_copy).nextUpdate;
        thisUpdate        = ((CRLDto) in_copy).thisUpdate;
        crlAsBase64          = ((CRLDto) in_copy).crlAsBase64;
        crl               = ((CRLDto) in_copy).crl;
    }
    
    public void load (POMechanism oMech)
    {
        oMech.load (getClass (), this);
    }

    public void save (POMechanism oMech)
    {
        oMech.save (getClass (), this);
    }
    
    public String toString ()
    {   
        // The output leaves out crlNumber, issuingInterval and the Base64 text.
        StringBuffer tmp       = new StringBuffer ();
        
        tmp.append ("CRL:\n");
        
        // The general params
        tmp.append ("version: ");
        tmp.append (version);
        tmp.append ("\nissuerDN: [\n");
        tmp.append (issuerDN);

        tmp.append ("]\nissuerKeyIdentifier=");
        tmp.append (issuerKeyIdentifier);
        
        // Both dates may be null after a conversion or a setter call, so each is checked before
        // toString is called on it.
        if (thisUpdate != null)
        {
            tmp.append ("\nthisUpdate:\n");
            tmp.append (thisUpdate.toString ());
        }
        
        if (nextUpdate != null)
        {
            tmp.append ("\nnextUpdate=");
            tmp.append (nextUpdate.toString ());
        }
        
        tmp.append ("\n");                
        
        return tmp.toString ();
    }
    
// <editor-fold defaultstate="collapsed" desc="Conversion and Transformation Operations">
    /**
     * This operation converts an X509CRL object into this CRLDto object.
     * The CRL is also kept in this object and can still be obtained using the getCrl() operation.
     * @param in_crl the CRL to convert
     */
    public void convertFromX509CRL (X509CRL in_crl)
    {
        try
        {
            // -------------------------------------------------------------------
            // Setup CRL Information (Attributes + Extensions of the CRL)
            // -------------------------------------------------------------------
            CRLHandlerSun crlHandler = new CRLHandlerSun (in_crl);
            
            version           = crlHandler.getVersion ();
            // A new DNDto replaces the old one, so a reference obtained earlier from getIssuerDN
            // no longer reflects this object.
            issuerDN          = new DNDto ("issuerDN", crlHandler.getIssuerDN ());
            thisUpdate        = crlHandler.getThisUpdate();
            nextUpdate        = crlHandler.getNextUpdate();
            // The number is taken only when the handler returns one; otherwise crlNumber keeps its
            // previous value, which is 0 for a fresh object.
            if (crlHandler.getCRLNumber() != null)
                crlNumber         = crlHandler.getCRLNumber().longValue();
            issuingInterval   = crlHandler.getTimeIntervalUntilNextUpdate();

            // We can obtain the CRL from this object
            crl = in_crl;
            // The MIME encoder breaks the text into lines of at most 76 characters separated by
            // CRLF. If getEncoded throws, crl has already been set but crlAsBase64 still holds its
            // old text.
            crlAsBase64 = Base64.getMimeEncoder ().encodeToString (in_crl.getEncoded ());
            
            
        }
        catch (CRLHandlerException | CRLException ex)
        {
            // Fields assigned before the failing call keep their new values; the rest keep their
            // old ones.
            Logger.getLogger(CRLDto.class.getName()).log(Level.FATAL, null, ex);
        }
    }
// </editor-fold>
}
