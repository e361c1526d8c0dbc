package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;
import com.cs.persistence.pobject.PersistenceObject;
import com.cs.security.interfaces.CertificateRequest;
import com.cs.util.encode.EncodedFormat;

/**
 * This DTO object contains a CSR's params. It also optionally contains
 * the Certificate Request's value that this DTO was constructed from originally.
 * 
 */
public class CSRDto extends PersistenceObject 
{
    protected long   version                   = 0;    // CSR version
    protected DNDto  dn                        = new DNDto ();
    protected int    keySize                   = 0;    // The key size
    protected String subjectPublicKeyAlgorithmId = "";
    protected AttributesDto attributes         = new AttributesDto ();
    protected String certificateType           = "";
    
    protected CertificateRequest certificateRequest = null;
    
    public CSRDto ()
    {
        // Only the tag name is set here, and no keys are added to oVectorOfKeys in this class.
        super ("CertificateRequest");        
    }

    public CertificateRequest getCertificateRequest() 
    {
        return certificateRequest;
    }

    public void setCertificateRequest (CertificateRequest in_certificateRequest) 
    {
        this.certificateRequest = in_certificateRequest;
    }

    public AttributesDto getAttributes() 
    {
        return attributes;
    }

    public void setAttributes (AttributesDto in_attributes) 
    {
        this.attributes = in_attributes;
    }
    
    public void addAttribute (AttributeDto attribute) 
    {
        // The attribute goes into the current attributes object.
        attributes.add (attribute);       
    }
    
    public int getKeySize() 
    {
        return keySize;
    }

    public void setKeySize (int keySize) 
    {
        this.keySize = keySize;
    }

    public String getSubjectPublicKeyAlgorithmId() 
    {
        return subjectPublicKeyAlgorithmId;
    }

    public void setSubjectPublicKeyAlgorithmId (String in_subjectPublicKeyAlgorithmId) 
    {
        this.subjectPublicKeyAlgorithmId = in_subjectPublicKeyAlgorithmId;
    }
   
    public long getVersion() 
    {
        return version;
    }

    public void setVersion (long version) 
    {
        this.version = version;
    }

    public DNDto getDn() 
    {
        return this.dn;
    }

    public void setDn (DNDto dn) 
    {
        this.dn = dn;
    }

    public String getCertificateType() 
    {
        return this.certificateType;
    }

    public void setCertificateType (String in_certificateType) 
    {
        this.certificateType = in_certificateType;
    }
        
    public void set (EncodedFormat io_oEncoded, POMechanism oMech)
    {
        // dn and attributes are loaded only when a mechanism is given. Otherwise only this object's
        // own attributes are read.
        if (oMech != null)
        {
                dn.load (oMech);
                attributes.load (oMech);
        }
        
        super.setDataToAttributes (io_oEncoded);
    }
    
    public void copy (Object in_copy)
    {
        // Get the correct values
        version                  = ((CSRDto) in_copy).version;
        // dn and attributes are copied into this object's own instances. The certificateRequest is
        // assigned by reference, so it is shared with the source.
        dn.copy (((CSRDto) in_copy).dn);
        keySize                  = ((CSRDto) in_copy).keySize;
        subjectPublicKeyAlgorithmId = ((CSRDto) in_copy).subjectPublicKeyAlgorithmId;
        attributes.copy (((CSRDto) in_copy).attributes);
        certificateType          = ((CSRDto) in_copy).certificateType;
        certificateRequest       = ((CSRDto) in_copy).certificateRequest;
        
    }
    
    public void load (POMechanism oMech)
    {
        oMech.load (getClass (), this);
    }

    public void save (POMechanism oMech)
    {
        oMech.save (getClass (), this);
    }
    
    public void get (EncodedFormat io_oEncoded, POMechanism oMech)
    {
        // Get the dn and the attributes
        if (oMech != null)
        {
            dn.save (oMech);
            attributes.save (oMech);
        }
        
        // Get the rest
        super.getDataFromAttributes (io_oEncoded);
    }
    
    public String toString ()
    {        
        StringBuffer tmp = new StringBuffer();
        
        // Description of the top
        tmp.append ("CertificateRequest:\n");
                
        // The general params
        tmp.append ("version: ");
        tmp.append (version);
        tmp.append ("\n");
        // dn and attributes must be non-null here, because toString() is called on each of them
        // directly.
        tmp.append (dn.toString());
        tmp.append("\n");
        tmp.append ("keySize=");
        tmp.append (keySize);
        tmp.append ("\nSubjectPublicKeyAlgorithmId=");
        tmp.append (subjectPublicKeyAlgorithmId);
 
        // The Attributes
        tmp.append ("\nAttributes: [");
        tmp.append (attributes.toString());
        tmp.append ("\n]\n");
                    
        return tmp.toString ();
    }    
}
