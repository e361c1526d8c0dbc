/*
 * Collects the outcome of examining one CMS structure: its type, optional content, the signatures,
 * certificates and CRLs found, and two status codes plus an overall flag. The add methods append
 * to the same live lists that the getters return. The boolean statusValid starts false and only
 * setStatusValid turns it on, while setCertificateStatusValid and setDigitalSignatureValid can
 * only turn it off. A caller should therefore set it true first and record the two codes
 * afterwards, because a later setStatusValid(true) overrides an earlier failure code.
 * setCertificateStatusForAll links the CMS-level certificate code to the status of each matching
 * CertificateInformation.
 */
package com.cs.sdk.security.entity;

import com.cs.util.io.Buffer;

import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CMSInfo
{
  // Certificate Status Code
  public static final int             DIGITAL_SIGNATURE_VALID         = 0;
  public static final int             DIGITAL_SIGNATURE_NOT_VALID     = 1;

  // Overall CMS validity status
  protected boolean                   statusValid                     = false;
  
  protected String                    cmsType                         = "";
  protected Buffer                    data                            = null;
  protected List<SignatureInformation> listOfSignatureInformation      = new ArrayList<SignatureInformation>();
  protected List<CertificateInformation> listOfCertificates              = new ArrayList<CertificateInformation>();
  protected List<RevocationInformation> listOfRevocations               = new ArrayList<RevocationInformation>();
  
  protected boolean                   documentAttached                = true;
  /**
   * Both codes start at DIGITAL_SIGNATURE_VALID, so a fresh instance shows no failure code even
   * though statusValid is false.
   */
  protected int                       certificateStatusValid          = DIGITAL_SIGNATURE_VALID;
  protected int                       digitalSignatureValid           = DIGITAL_SIGNATURE_VALID;

  
  public String getCmsType()
  {
    return cmsType;
  }

  public void setCmsType(String cmsType)
  {
    this.cmsType = cmsType;
  }

  public Buffer getData()
  {
    return data;
  }

  public void setData(Buffer data)
  {
    this.data = data;
  }  

  /**
   * @return the documentAttached
   */
  public boolean isDocumentAttached()
  {
    return documentAttached;
  }

  /**
   * @param documentAttached the documentAttached to set
   */
  public void setDocumentAttached(boolean documentAttached)
  {
    this.documentAttached = documentAttached;
  }

  public List<CertificateInformation> getListOfCertificates()
  {
    return listOfCertificates;
  }

  /**
   * Replaces the list reference, and later addCertificateInformation calls append to the given
   * list; passing null makes them throw NullPointerException.
   */
  public void setListOfCertificates(List<CertificateInformation> listOfCertificates)
  {
    this.listOfCertificates = listOfCertificates;
  }

  public List<RevocationInformation> getListOfRevocations()
  {
    return listOfRevocations;
  }

  public void setListOfRevocations(List<RevocationInformation> listOfRevocations)
  {
    this.listOfRevocations = listOfRevocations;
  }

  public List<SignatureInformation> getListOfSignatureInformation()
  {
    return listOfSignatureInformation;
  }

  public void setListOfSignatureInformation(List<SignatureInformation> listOfSignatureInformation)
  {
    this.listOfSignatureInformation = listOfSignatureInformation;
  }

  public boolean isStatusValid()
  {
    return statusValid;
  }

  public void setStatusValid(boolean statusValid)
  {
    this.statusValid = statusValid;
  }
  
  public void addCertificateInformation(CertificateInformation certificateInformation)
  {
    this.listOfCertificates.add(certificateInformation);
  }
  
  public void addRevocationInformation(RevocationInformation revocationInformation)
  {
    this.listOfRevocations.add(revocationInformation);
  }
  
  public void addSignatureInformation(SignatureInformation signatureInformation)
  {
    this.listOfSignatureInformation.add(signatureInformation);
  }
  
  /**
   * Sets the CMS-level code, then copies the raw status onto every entry whose X.509 certificate
   * has the same DER encoding as one in collOfCertificates. Example: status 1 stores
   * certificateStatusValid 0 and leaves statusValid alone, while status 2 stores 2 and clears
   * statusValid. In both cases the matched entries get the unmapped value. Entries holding only an
   * attribute certificate are skipped.
   */
  public void setCertificateStatusForAll(List<Certificate> collOfCertificates, int status) throws CertificateEncodingException
  {
    // A status of 1 (CertificateInformation.VALID) maps to DIGITAL_SIGNATURE_VALID
    if (status == CertificateInformation.VALID)
    {
      this.setCertificateStatusValid(DIGITAL_SIGNATURE_VALID);
    }
    else
    {
      this.setCertificateStatusValid(status);
    }

    for (Certificate certificate: collOfCertificates)
    {
      for (CertificateInformation certInfo : listOfCertificates)
      {
        Certificate cert = certInfo.getCertificate();
        // If getEncoded throws CertificateEncodingException, the CMS-level code and any earlier
        // matches have already been updated.
        if (cert != null && Arrays.equals(cert.getEncoded(), certificate.getEncoded()) )
        {
          certInfo.setStatus(status);      
        }
      }
    }
  }

  /**
   * The certificate status code
   * 
   * @return The certificate status code
   */
  public int getCertificateStatusValid()
  {
    return certificateStatusValid;
  }

  public void setCertificateStatusValid(int certificateStatusValid)
  {
    this.certificateStatusValid = certificateStatusValid;

    // Only lowers statusValid; setting DIGITAL_SIGNATURE_VALID later does not restore it.
    if (this.certificateStatusValid != DIGITAL_SIGNATURE_VALID)
    {
      this.statusValid = false;
    }
  }

  /**
   * The digital signature status code
   * 
   * @return The digital signature status code
   */
  public int getDigitalSignatureValid()
  {
    return digitalSignatureValid;
  }

  public void setDigitalSignatureValid(int digitalSignatureValid)
  {
    this.digitalSignatureValid = digitalSignatureValid;

    if (this.digitalSignatureValid != DIGITAL_SIGNATURE_VALID)
    {
      this.statusValid = false;      
    }
  }
}
