/*
 * Signature-policy-identifier attribute built by copying values out of a
 * SignaturePolicyIdentifier: the policy OID, its hash as raw bytes and as hex text, and a URI from
 * the policy qualifiers. Only the copying constructor keeps the raw hash and the hex text in step.
 * Each setter changes one of them without the other.
 */
package com.cs.sdk.security.entity;

import com.cs.security.cms.entity.SigPolicyQualifier;
import com.cs.security.cms.entity.SignaturePolicyIdentifier;
import com.cs.util.encode.Hex;
import com.cs.util.encode.HexException;
import com.cs.util.io.Buffer;

import java.util.Iterator;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class ETSISignaturePolicyOidAttributeInformation extends AttributeInformation
{
  protected String        sigPolicyOid     = "";
  protected String        sigPolicyUrl     = "";
  protected Buffer        sigPolicyHash    = new Buffer();
  protected String        sigPolicyHashHex = "";

  public ETSISignaturePolicyOidAttributeInformation()
  {
    super("1 2 840 113549 1 9 16 2 15", "ETSI::SignaturePolicyIdentifier");
  }

  public ETSISignaturePolicyOidAttributeInformation(SignaturePolicyIdentifier signaturePolicyIdentifier)
  {
    super("1 2 840 113549 1 9 16 2 15", "ETSI::SignaturePolicyIdentifier");

    sigPolicyOid = signaturePolicyIdentifier.getSigPolicyId().getSigPolicyId();
    sigPolicyHash = signaturePolicyIdentifier.getSigPolicyId().getSigPolicyHash();
    // If hex encoding fails, the error is only logged and construction still succeeds, leaving
    // sigPolicyHash set while sigPolicyHashHex stays empty.
    try
    {
      sigPolicyHashHex = Hex.encode(sigPolicyHash.get());
    }
    catch (HexException ex)
    {
      Logger.getLogger(ETSISignaturePolicyOidAttributeInformation.class.getName()).log(Level.FATAL, null, ex);
    }

    // Each qualifier overwrites sigPolicyUrl, so the last qualifier's URI wins; with no qualifiers
    // the URL stays empty.
    for (Iterator<SigPolicyQualifier> it = signaturePolicyIdentifier.getSigPolicyId().getListOfSigPolicyQualifiers().iterator(); it.hasNext();)
    {
      SigPolicyQualifier sigPolicyQualifier = it.next();
      this.sigPolicyUrl = sigPolicyQualifier.getSigQualifierSPUri();
    }
  }
  
  public Buffer getSigPolicyHash()
  {
    return sigPolicyHash;
  }

  public void setSigPolicyHash(Buffer sigPolicyHash)
  {
    this.sigPolicyHash = sigPolicyHash;
  }

  public String getSigPolicyHashHex()
  {
    return sigPolicyHashHex;
  }

  public void setSigPolicyHashHex(String sigPolicyHashHex)
  {
    this.sigPolicyHashHex = sigPolicyHashHex;
  }

  public String getSigPolicyOid()
  {
    return sigPolicyOid;
  }

  public void setSigPolicyOid(String sigPolicyOid)
  {
    this.sigPolicyOid = sigPolicyOid;
  }

  public String getSigPolicyUrl()
  {
    return sigPolicyUrl;
  }

  public void setSigPolicyUrl(String sigPolicyUrl)
  {
    this.sigPolicyUrl = sigPolicyUrl;
  }
}
