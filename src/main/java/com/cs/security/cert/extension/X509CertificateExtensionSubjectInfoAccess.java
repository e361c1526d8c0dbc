package com.cs.security.cert.extension;

import com.cs.asn1.CSASN1;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSDER;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.asn1.pkix.CSASN1AccessDescription;
import com.cs.asn1.pkix.CSASN1AuthorityInfoAccessSyntax;
import com.cs.util.io.Buffer;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements subject info access extension
 */
public class X509CertificateExtensionSubjectInfoAccess extends AbstractX509CertificateExtension
{
    /**
     * List of access description
     */
    protected List<X509CertificateExtensionAccessDescription> listOfAccessDescription = new ArrayList<X509CertificateExtensionAccessDescription>();
    
    /**
     * Constructor
     */
    public X509CertificateExtensionSubjectInfoAccess()
    {
        // This is the standard subjectInfoAccess extension OID, written space-separated.
        oid = "1 3 6 1 5 5 7 1 11";
    }
    
    /**
     * Constructor
     * @param p_critical indicates if the extension is critical
     */
    public X509CertificateExtensionSubjectInfoAccess(boolean p_critical)
    {
        super(p_critical);
        oid = "1 3 6 1 5 5 7 1 11";
    }

    /**
     * Constructor from extension content
     * @param p_extension_content contains the extension content
     * @param p_critical indicates if the extension is critical
     */
    public X509CertificateExtensionSubjectInfoAccess(Buffer p_extension_content, boolean p_critical)
    {
        super(p_extension_content, p_critical);
        oid = "1 3 6 1 5 5 7 1 11";
    }
    
    /**
     * Constructor
     * @param p_oid
     * @param p_encoded
     * @param p_critical indicates if the extension is critical
     */
    public X509CertificateExtensionSubjectInfoAccess(String p_oid, Buffer p_encoded, boolean p_critical)
    {
        // Keeps the caller's OID and does not force the subjectInfoAccess OID.
        super(p_oid, p_encoded, p_critical);
    }
    
    /**
     * Gets the list of access description
     * @return List of access description
     */
    public List<X509CertificateExtensionAccessDescription> getListOfAccessDescription()
    {
        // Returns the live list, so changes made by the caller affect the next encode().
        return listOfAccessDescription;
    }

    /**
     * Stores the caller's list by reference. A null list makes encode() and decode() throw
     * NullPointerException.
     */
    public void setListOfAccessDescription(List<X509CertificateExtensionAccessDescription> p_list_of_access_description)
    {
        this.listOfAccessDescription = p_list_of_access_description;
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
        // Subject info access has the same shape as authority info access, a SEQUENCE OF
        // AccessDescription, so the authority type is reused for both directions.
        CSASN1AuthorityInfoAccessSyntax asn1AuthorityInfoAccessSyntax = new CSASN1AuthorityInfoAccessSyntax();
        CSDER der = new CSDER(asn1AuthorityInfoAccessSyntax);
        
        // Cleared before decoding, so a repeated decode replaces the entries instead of appending.
        // If decoding then fails, the list stays empty.
        listOfAccessDescription.clear();
        if (der.decode(p_encoded, p_encoded.size()))
        {
            for (int i=0; i<asn1AuthorityInfoAccessSyntax.size(); i++)
            {
                // Each element must be a CSASN1AccessDescription, or the cast throws
                // ClassCastException.
                listOfAccessDescription.add(new X509CertificateExtensionAccessDescription((CSASN1AccessDescription)asn1AuthorityInfoAccessSyntax.get(i)));
            }
        }

        return asn1AuthorityInfoAccessSyntax;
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
        CSASN1AuthorityInfoAccessSyntax asn1AuthorityInfoAccessSyntax = new CSASN1AuthorityInfoAccessSyntax();
        for (X509CertificateExtensionAccessDescription accessDescription : listOfAccessDescription)
        {
            asn1AuthorityInfoAccessSyntax.add(accessDescription.encode());
        }
        
        CSDER der = new CSDER(asn1AuthorityInfoAccessSyntax);
        // On failure this returns null and keeps the previously stored encoding.
        if (!der.encode())
            return null;
        
        encoded = der.getEncoded();

        return asn1AuthorityInfoAccessSyntax;
    }
}
