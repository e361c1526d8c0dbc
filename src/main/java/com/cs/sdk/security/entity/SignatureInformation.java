/*
 * Gathers the results for one signer in a CMS structure: signer details, a validity flag,
 * algorithm names, signed and unsigned attribute lists, the raw signature, the encoded SignerInfo,
 * and optional timestamp, policy and counter-signature objects. addSignedAttribute and
 * addUnsignedAttribute append to whichever list is currently held. The thumbprint is either set
 * directly as text or derived from the raw signature by setSignatureThumbprint(Buffer). That
 * overload hashes the signature with calcThumbprint and also stores it.
 */
package com.cs.sdk.security.entity;

import com.cs.security.cms.entity.SignaturePolicyIdentifier;
import com.cs.security.cms.entity.SignerInfo;
import com.cs.security.tsp.TSTInfo;
import com.cs.util.encode.Hex;
import com.cs.util.encode.HexException;
import com.cs.util.io.Buffer;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class SignatureInformation
{
  /**
   * Starts as an empty SignerInformation, so getSignerInfo returns non-null unless null is set
   * explicitly.
   */
  protected SignerInformation         signerInfo                      = new SignerInformation();
  /**
   * Defaults to false, so a signature counts as not valid until a caller sets it.
   */
  protected boolean                   digitalSignatureValid           = false;
  protected String                    digestAlgorithm                 = "";
  protected List<AttributeInformation> signedAttributes                = new ArrayList<AttributeInformation>();
  protected String                    signatureAlgorithm              = "";
  protected List<AttributeInformation> unsignedAttrs                   = new ArrayList<AttributeInformation>();
  protected String                    signatureThumbprint             = "";
  protected Buffer                    signature                       = null;
  protected Buffer                    signerInfoEncoded               = null;
  protected TSTInfo                   timestampingTokenInfo           = null;
  protected SignaturePolicyIdentifier signaturePolicyIdentifier       = null;
  protected SignerInfo                counterSignInfo                 = null;
  protected SignerInfo                cmsSignerInfo                   = null;

  public SignatureInformation()
  {
  }
  
  /**
   * Stores the given references without copying them; null lists make the add methods throw
   * NullPointerException. The signature, the encoded SignerInfo and the optional objects stay
   * null.
   */
  public SignatureInformation(   SignerInformation                signerInfo,
                                 boolean                  digitalSignatureValid,
                                 String                   digestAlgorithm,
                                 List<AttributeInformation> signedAttributes,
                                 String                   signatureAlgorithm,
                                 List<AttributeInformation> unsignedAttrs,
                                 String                   signatureThumbprint
  )
  {
    this.signerInfo             = signerInfo;
    this.digitalSignatureValid  = digitalSignatureValid;
    this.digestAlgorithm        = digestAlgorithm;
    this.signedAttributes       = signedAttributes;
    this.signatureAlgorithm     = signatureAlgorithm;
    this.unsignedAttrs          = unsignedAttrs;
    this.signatureThumbprint    = signatureThumbprint;
  }
  
  public String getDigestAlgorithm()
  {
    return digestAlgorithm;
  }

  public void setDigestAlgorithm(String digestAlgorithm)
  {
    this.digestAlgorithm = digestAlgorithm;
  }

  public boolean isDigitalSignatureValid()
  {
    return digitalSignatureValid;
  }

  public void setDigitalSignatureValid(boolean digitalSignatureValid)
  {
    this.digitalSignatureValid = digitalSignatureValid;
  }

  public String getSignatureAlgorithm()
  {
    return signatureAlgorithm;
  }

  public void setSignatureAlgorithm(String signatureAlgorithm)
  {
    this.signatureAlgorithm = signatureAlgorithm;
  }

  public String getSignatureThumbprint()
  {
    return signatureThumbprint;
  }

  /**
   * Sets the text without touching signature; a bare setSignatureThumbprint(null) does not
   * compile, because both overloads accept null.
   */
  public void setSignatureThumbprint(String signatureThumbprint)
  {
    this.signatureThumbprint = signatureThumbprint;
  }

  public List<AttributeInformation> getSignedAttributes()
  {
    return signedAttributes;
  }

  public void setSignedAttributes(List<AttributeInformation> signedAttributes)
  {
    this.signedAttributes = signedAttributes;
  }

  public SignerInformation getSignerInfo()
  {
    return signerInfo;
  }

  public void setSignerInfo(SignerInformation signerInfo)
  {
    this.signerInfo = signerInfo;
  }

  public List<AttributeInformation> getUnsignedAttrs()
  {
    return unsignedAttrs;
  }

  public void setUnsignedAttrs(List<AttributeInformation> unsignedAttrs)
  {
    this.unsignedAttrs = unsignedAttrs;
  }
  
  public void addUnsignedAttribute( AttributeInformation unsignedAttr )
  {
    this.unsignedAttrs.add(unsignedAttr);
  }
  
  public void addSignedAttribute( AttributeInformation mdAttribInfo)
  {
    this.signedAttributes.add(mdAttribInfo);
  }
  
  /**
   * Stores the signature first, even when it is null, then sets the thumbprint to the hex of its
   * SHA-1 digest. A null signature leaves the previous thumbprint in place, so the thumbprint of
   * an earlier signature survives. If hashing or encoding throws, the signature has already been
   * replaced.
   */
  public void setSignatureThumbprint(Buffer signature) throws NoSuchAlgorithmException, HexException
  {
    this.setSignature(signature);
    
    if (signature != null)
    {
      signatureThumbprint = Hex.encode(calcThumbprint(signature).get());
    }
  }

  public Buffer getSignerInfoEncoded()
  {
    return signerInfoEncoded;
  }

  public void setSignerInfoEncoded(Buffer signerInfoEncoded)
  {
    this.signerInfoEncoded = signerInfoEncoded;
  }

  public Buffer getSignature()
  {
    return signature;
  }

  public void setSignature(Buffer signature)
  {
    this.signature = signature;
  }

  public TSTInfo getTimestampingTokenInfo()
  {
    return timestampingTokenInfo;
  }

  public void setTimestampingTokenInfo(TSTInfo tstInfo)
  {
    this.timestampingTokenInfo = tstInfo;
  }
  
  public SignaturePolicyIdentifier getSignaturePolicyIdentifier()
  {
    return signaturePolicyIdentifier;
  }

  public void setSignaturePolicyIdentifier(SignaturePolicyIdentifier signaturePolicyIdentifier)
  {
    this.signaturePolicyIdentifier = signaturePolicyIdentifier;
  }

  public SignerInfo getCounterSignInfo()
  {
    return counterSignInfo;
  }

  public void setCounterSignInfo(SignerInfo counterSignInfo)
  {
    this.counterSignInfo = counterSignInfo;
  }

  /**
   * @return the cmsSignerInfo
   */
  public SignerInfo getCmsSignerInfo()
  {
    return cmsSignerInfo;
  }

  /**
   * @param cmsSignerInfo the cmsSignerInfo to set
   */
  public void setCmsSignerInfo(SignerInfo cmsSignerInfo)
  {
    this.cmsSignerInfo = cmsSignerInfo;
  }
  
  /**
   * Calculates the SHA1 thumbprint of the data.
   * 
   * @param data
   *        The data from which we want to calculate a thumbprint
   * @return The thumbprint of the data
   * @throws NoSuchAlgorithmException
   */
  public static Buffer calcThumbprint(Buffer data) throws NoSuchAlgorithmException
  {
    // A new MessageDigest is created on each call, so calls share no state; a provider without the
    // standard SHA1 alias makes getInstance throw NoSuchAlgorithmException.
    String hashAlg = "SHA1";
    Buffer hash = new Buffer();

    MessageDigest md = null;
    md = MessageDigest.getInstance(hashAlg);

    // The whole buffer is hashed in one update, and the 20-byte SHA-1 result goes into the new
    // Buffer that is returned; a null data throws NullPointerException.
    md.update(data.get());
    hash.add(md.digest());

    return hash;
  }  
}
