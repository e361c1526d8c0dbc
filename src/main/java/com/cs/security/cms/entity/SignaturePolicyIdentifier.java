package com.cs.security.cms.entity;

/**
 * <p>
 * SignaturePolicyIdentifier ::= CHOICE {<br>
 * SignaturePolicyId SignaturePolicyId,<br>
 * SignaturePolicyImplied SignaturePolicyImplied -- not used in this version<br>
 * }
 * </p>
 * <p>
 * 1. signaturePolicyId - identifies the signature policy. It is a mandatory
 * field.<br> 2. signaturePolicyIdentifier is a character string that gives the
 * name of the respective policy document and where it can be found.<br>
 * </p>
 */
public class SignaturePolicyIdentifier {
  protected SignaturePolicyId sigPolicyId;
  protected String signaturePolicyId;

  /**
   * Both fields start non-null: an empty name and a default SignaturePolicyId.
   */
  public SignaturePolicyIdentifier() {
    this.signaturePolicyId = "";
    this.sigPolicyId = new SignaturePolicyId();
  }

  public SignaturePolicyId getSigPolicyId() {
    return sigPolicyId;
  }

  public void setSigPolicyId( SignaturePolicyId sigPolicyId) {
    this.sigPolicyId = sigPolicyId;
  }

  public String getSignaturePolicyId() {
    return signaturePolicyId;
  }

  /**
   * The string and sigPolicyId are independent; setting one never updates the other.
   */
  public void setSignaturePolicyId( String signaturePolicyId) {
    this.signaturePolicyId = signaturePolicyId;
  }

}
