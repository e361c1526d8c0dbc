/*
 * Describes one certificate found in a CMS structure, holding either an X.509 certificate or an
 * attribute certificate, depending on the constructor, plus a status code and free-form status
 * text. The status starts at VALID and can be overwritten by CMSInfo.setCertificateStatusForAll.
 * That method matches only on the X.509 certificate, so entries built from an attribute
 * certificate keep their status unless setStatus is called.
 */
package com.cs.sdk.security.entity;

import com.cs.security.attribcert.IAttributeCertificate;

import java.security.cert.Certificate;

/**
 * Holds General Information about a Certificate
 */
public class CertificateInformation
{
  /**
   * Value 1, which CMSInfo maps to its own DIGITAL_SIGNATURE_VALID, whose value is 0.
   */
  public static final int             VALID = 1;
  
  protected Certificate               certificate                     = null;
  protected IAttributeCertificate     attributeCertificate            = null; 
  protected int                       status                          = VALID;
  protected String                    generalStatusInfo               = "";
 
  public CertificateInformation()
  {
  }
  
  public CertificateInformation(Certificate certificate)
  {
    this.certificate = certificate;
  }
  
  public CertificateInformation( IAttributeCertificate attributeCertificate )
  {
    this.attributeCertificate = attributeCertificate;
  }
  
  public Certificate getCertificate()
  {
    return certificate;
  }

  public void setCertificate(Certificate certificate)
  {
    this.certificate = certificate;
  }

  public String getGeneralStatusInfo()
  {
    return generalStatusInfo;
  }

  public void setGeneralStatusInfo(String generalStatusInfo)
  {
    this.generalStatusInfo = generalStatusInfo;
  }

  public int getStatus()
  {
    return status;
  }

  public void setStatus(int status)
  {
    this.status = status;
  }

  public IAttributeCertificate getAttributeCertificate()
  {
    return attributeCertificate;
  }

  public void setAttributeCertificate(IAttributeCertificate attributeCertificate)
  {
    this.attributeCertificate = attributeCertificate;
  }




}
