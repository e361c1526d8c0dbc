package com.cs.security.cert.extension;

import com.cs.asn1.CSASN1;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSDER;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.asn1.pkix.CSASN1GeneralName;
import com.cs.asn1.pkix.CSASN1SubjectAltName;
import com.cs.util.io.Buffer;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements Subject Alternative Name Extension
 */
public class X509CertificateExtensionSubjectAlternativeName extends AbstractX509CertificateExtension
{
    /**
     * List of general names
     */
    protected List<X509CertificateExtensionGeneralName> listOfGeneralNames = new ArrayList<X509CertificateExtensionGeneralName>();
    
    /**
     * Constructor
     */
    public X509CertificateExtensionSubjectAlternativeName()
    {
        // This is the standard X.509 subjectAltName extension OID, written space-separated rather
        // than dotted.
        oid = "2 5 29 17";
    }
    
    /**
     * Constructor
     * @param p_critical indicates if the extension is critical
     */
    public X509CertificateExtensionSubjectAlternativeName(boolean p_critical)
    {
        super(p_critical);
        oid = "2 5 29 17";
    }

    /**
     * Constructor from extension content
     * @param p_extension_content contains the extension content
     * @param p_critical indicates if the extension is critical
     */
    public X509CertificateExtensionSubjectAlternativeName(Buffer p_extension_content, boolean p_critical)
    {
        super(p_extension_content, p_critical);
        oid = "2 5 29 17";
    }
    
    /**
     * Constructor
     * @param p_oid
     * @param p_encoded
     * @param p_critical indicates if the extension is critical
     */
    public X509CertificateExtensionSubjectAlternativeName(String p_oid, Buffer p_encoded, boolean p_critical)
    {
        // Unlike the other constructors, this one keeps whatever OID the caller passes and does
        // not force the subjectAltName OID.
        super(p_oid, p_encoded, p_critical);
    }
    
    /**
     * Gets list of general names
     * @return list of general names
     */
    public List<X509CertificateExtensionGeneralName> getListOfGeneralNames()
    {
        // Returns the live list, not a copy, so adding to it changes what encode() writes.
        return listOfGeneralNames;
    }

    /**
     * Sets list of general names
     * @param p_list_of_general_names 
     */
    public void setListOfGeneralNames(List<X509CertificateExtensionGeneralName> p_list_of_general_names)
    {
        // Stores the caller's list by reference. A null list makes encode() throw
        // NullPointerException when it iterates.
        this.listOfGeneralNames = p_list_of_general_names;
    }
    
    /**
     * Decodes this extension from the extension content
     * @param p_encoded contains the extension content
     * @return Decoded extension as an ASN1 element
     * @throws CSEncodeRulesException
     * @throws CSASN1Exception 
     */
    @Override
    public CSASN1 decode(Buffer p_encoded) throws CSEncodeRulesException, CSASN1Exception
    {
        CSASN1SubjectAltName asn1SubjectAltName = new CSASN1SubjectAltName();
        CSDER der = new CSDER(asn1SubjectAltName);
        // If DER decoding fails, the list is left as it was and the empty ASN.1 object is still
        // returned.
        if (der.decode(p_encoded, p_encoded.size()))
        {
            asn1SubjectAltName.getValue().get();
            listOfGeneralNames = new ArrayList<X509CertificateExtensionGeneralName>();
            for (int i=0; i<asn1SubjectAltName.size(); i++)
            {
                // Each element must be a CSASN1GeneralName; any other element type throws
                // ClassCastException here.
                listOfGeneralNames.add(new X509CertificateExtensionGeneralName((CSASN1GeneralName)asn1SubjectAltName.get(i)));
            }
        }

        return asn1SubjectAltName;
    }
    
    /**
     * Encodes this extension to the extension content
     * @return Encoded extension as an ASN1 element
     * @throws CSEncodeRulesException
     * @throws CSASN1Exception 
     */    
    @Override
    public CSASN1 encode() throws CSEncodeRulesException, CSASN1Exception
    {
        // Built fresh from the current list on every call, so the output always reflects the list
        // at this moment.
        CSASN1SubjectAltName asn1SubjectAltName = new CSASN1SubjectAltName();
        for (X509CertificateExtensionGeneralName generalName : listOfGeneralNames)
        {
            asn1SubjectAltName.add(generalName.encode());
        }
        
        CSDER der = new CSDER(asn1SubjectAltName);
        // On failure this returns null and leaves the previously stored encoding untouched.
        if (!der.encode())
            return null;
        
        encoded = der.getEncoded();

        return asn1SubjectAltName;
    }
}
