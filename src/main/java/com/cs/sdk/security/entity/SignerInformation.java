/*
 * Holds a signer's identity and key material: alias, certificate, CRL, private and public keys,
 * and the serial number and issuer DN as text. The fields are set independently; only the
 * BigInteger serial-number overload derives one value from another.
 */
package com.cs.sdk.security.entity;

import com.cs.util.encode.Hex;
import com.cs.util.encode.HexException;

import java.math.BigInteger;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;

public class SignerInformation
{
  protected String                    alias                     = "";
  protected X509Certificate           userCertificate           = null;
  protected X509CRL                   crl                       = null;
  protected PrivateKey                userPrivateKey            = null;
  protected PublicKey                 userPublicKey             = null;
  protected String                    serialNumber              = "";
  protected String                    issuerDN                  = "";

  public String getAlias()
  {
    return alias;
  }

  public void setAlias(String alias)
  {
    this.alias = alias;
  }

  public X509CRL getCrl()
  {
    return crl;
  }

  public void setCrl(X509CRL crl)
  {
    this.crl = crl;
  }

  public X509Certificate getUserCertificate()
  {
    return userCertificate;
  }

  public void setUserCertificate(X509Certificate userCertificate)
  {
    this.userCertificate = userCertificate;
  }

  public PublicKey getUserPublicKey()
  {
    return userPublicKey;
  }

  public void setUserPublicKey(PublicKey userPublicKey)
  {
    this.userPublicKey = userPublicKey;
  }

  public PrivateKey getUserPrivateKey()
  {
    return userPrivateKey;
  }

  public void setUserPrivateKey(PrivateKey userPrivateKey)
  {
    this.userPrivateKey = userPrivateKey;
  }

  public String getIssuerDN()
  {
    return issuerDN;
  }

  public void setIssuerDN(String issuerDN)
  {
    this.issuerDN = issuerDN;
  }

  public String getSerialNumber()
  {
    return serialNumber;
  }

  public void setSerialNumber(String serialNumber)
  {
    this.serialNumber = serialNumber;
  }
  
  /**
   * Stores the hex of BigInteger.toByteArray, the minimal two's-complement big-endian form, so a
   * set high bit adds a sign byte. For example, 255 becomes the bytes 0x00 0xFF and the text gains
   * a leading 00, while 127 is the single byte 0x7F. A null value leaves the previous serial
   * number, and a bare setSerialNumber(null) does not compile.
   */
  public void setSerialNumber(BigInteger serialNumber) throws HexException
  {
    if (serialNumber != null)
    {
      this.serialNumber = Hex.encode(serialNumber.toByteArray());
    }
  }
}
