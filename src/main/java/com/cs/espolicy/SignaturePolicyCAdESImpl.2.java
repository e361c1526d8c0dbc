package com.cs.espolicy;
import com.cs.asn1.CSDER;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.asn1.esformat.CSASN1id_aa_ets_otherSigCert;
import com.cs.asn1.espolicies.CSASN1SignPolicyHash;
import com.cs.asn1.espolicies.CSASN1SignPolicyInfo;
import com.cs.asn1.espolicies.CSASN1SignaturePolicy;
import com.cs.asn1.ess.CSASN1id_aa_contentHint;
import com.cs.asn1.ess.CSASN1id_aa_contentReference;
import com.cs.asn1.ess.CSASN1id_aa_signingCertificate;
import com.cs.asn1.ess.CSASN1id_aa_signingCertificateV2;
import com.cs.asn1.pkcs9.CSASN1contentType;
import com.cs.asn1.pkcs9.CSASN1messageDigest;
import com.cs.asn1.pkcs9.CSASN1signingTime;
import com.cs.espolicy.entity.CommitmentRuleType;
import com.cs.espolicy.types.MandatedAttributeType;
import com.cs.espolicy.types.SignerAndVerifierType;
import com.cs.util.encode.Hex;
import com.cs.util.encode.HexException;
import com.cs.util.error.IErrorList;
import com.cs.util.io.Buffer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * CAdES signature policy backed by ASN.1 objects. The attribute checks all follow one pattern:
 * build the attribute's OID object, then ask the signed or unsigned lookup of the common or
 * commitment rules whether that OID is mandated.
 */
public class SignaturePolicyCAdESImpl extends SignaturePolicyCAdES implements ISignaturePolicy {

    /**
     * Contém tipos ASN1 para implementação da Política de Assinatura.
     */
    protected CSASN1SignaturePolicy oSignaturePolicy = null;
    /**
     * Together with oSignaturePolicy, these fields must be populated before any integrity check
     * runs. The checks dereference them without testing for null.
     */
    protected CSASN1SignPolicyInfo oSignPolicyInfo = null;
    protected CSASN1SignPolicyHash oSignPolicyHash = null;

    @Override
    public boolean checkSignaturePolicyASN1Integrity(IErrorList oErrorList) throws SignaturePolicyException{
        Buffer signatureInfoEncoded = null;
        Buffer hashOfPolicy = null;
        CSDER oDERSignatureInfo = new CSDER(oSignPolicyInfo);
        try {
            // A false result from encode() is reported through the error list, not thrown. A blank
            // mandatory field produces this path rather than an exception.
            if (!oDERSignatureInfo.encode()) {
                oErrorList.addError(100L, "Erro ao realizar a codificação do ASN1 em DER.", "Verifique se nenhum campo obrigatório está em branco.", this.getClass().getCanonicalName());
                return false;
            }

            signatureInfoEncoded = oDERSignatureInfo.getEncoded();

            // The digest takes the algorithm parameters from the policy's signpolicyhashalg
            // contents, but the algorithm identifier from getHashOfPolicyOID(). Both must describe
            // the same algorithm for the comparison below to be meaningful.
            hashOfPolicy = calcMessageDigestITI(signatureInfoEncoded, oSignaturePolicy.signpolicyhashalg.getContents(), this.getHashOfPolicyOID());
            // hashOfPolicyASN1 is assigned before the comparison. It therefore holds the freshly
            // computed hash in hex even when the integrity check then fails.
            hashOfPolicyASN1 = Hex.encode(hashOfPolicy.get());
        } catch (HexException ex) {
            // Both codec failures are logged at FATAL and rethrown as SignaturePolicyException.
            // Callers handle a single exception type with a distinguishing code.
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(107L, this.getClass().getCanonicalName(), "Erro ao realizar a codificação do valor do Hash da Política em Hexadecimal.", ex);
        } catch (CSEncodeRulesException ex) {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(108L, this.getClass().getCanonicalName(), "Erro ao realizar a verificação da integridade da Política de Assinatura no formato DER.", ex);
        }

        // Equality is delegated to Buffer.equals, so the computed digest must match the stored
        // value byte for byte.
        if (!hashOfPolicy.equals(oSignPolicyHash.getValue())) {
            oErrorList.addError(102L, "A integridade da Política de Assinatura não confere!", "Verifique se o arquivo foi corrompido.", this.getClass().getCanonicalName());
            return false;
        }
        return true;
    }

    @Override
    public boolean checkSignaturePolicyASN1Integrity(String toCompare, IErrorList oErrorList) throws SignaturePolicyException {
        Buffer hashOfPolicyToCompare = null;
        try {
            hashOfPolicyToCompare = new Buffer(Hex.decode(toCompare));
            return this.checkSignaturePolicyASN1Integrity(hashOfPolicyToCompare.get(), oErrorList);
        } catch (HexException ex) {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(107L, this.getClass().getCanonicalName(), "Erro ao realizar a codificação do valor do Hash da Política em Hexadecimal.", ex);
        }

    }

    @Override
    public boolean checkSignaturePolicyASN1Integrity(byte[] toCompare, IErrorList oErrorList) throws SignaturePolicyException {
        Buffer hashOfPolicyToCompare = new Buffer(toCompare);
        // Unlike the parameterless overload, this path hashes oSignPolicyInfo.getContents()
        // directly, with no DER encoding step.
        Buffer signPolicyInfoEncoded = oSignPolicyInfo.getContents();
        // Here the algorithm identifier is read from signpolicyhashalg itself, as its OID string.
        // getHashOfPolicyOID() is not used on this path.
        Buffer signPolicyInfoEncodedHash = calcMessageDigestITI(signPolicyInfoEncoded,
                oSignaturePolicy.signpolicyhashalg.getContents(),
                oSignaturePolicy.signpolicyhashalg.getASN1Type().algorithm.getASN1Type().getValueAsString());

        // The check is chained. If the stored hash matches the recomputed one, the caller's value
        // must match the recomputed hash as well.
        if (!oSignPolicyHash.getValue().equals(signPolicyInfoEncodedHash)
                || !signPolicyInfoEncodedHash.equals(hashOfPolicyToCompare)) {
            oErrorList.addError(102L, "A integridade da Política de Assinatura não confere!", "Verifique se o arquivo foi corrompido.", this.getClass().getCanonicalName());
            return false;
        }
        return true;
    }

    @Override
    public boolean isMandatedAttributePkcs9ContentTypeInCommonRules(MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException {
        try {
            CSASN1contentType oid = new CSASN1contentType();
            // Any value other than MandatedAttributeType.Signed takes the unsigned branch.
            if (mandatedAttributeType.equals(MandatedAttributeType.Signed)) {
                return this.isMandatedAttributeAsSignedInCommonRules(oid.getValueAsString());
            } else {
                return this.isMandatedAttributeAsUnsignedInCommonRules(oid.getValueAsString(), signerAndVerifierType);
            }
        } catch (Exception e) {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, e);
            throw new SignaturePolicyException(3L, this.getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", e);
        }
    }

    @Override
    public boolean isMandatedAttributePkcs9ContentTypeInCommitmentRules(CommitmentRuleType commitmentRuleType, MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException {
        try {
            CSASN1contentType oid = new CSASN1contentType();
            if (mandatedAttributeType.equals(MandatedAttributeType.Signed)) {
                return this.isMandatedAttributeAsSignedInCommitmentRules(commitmentRuleType, oid.getValueAsString());
            } else {
                return this.isMandatedAttributeAsUnsignedInCommitmentRules(commitmentRuleType, oid.getValueAsString(), signerAndVerifierType);
            }
        } catch (Exception e) {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, e);
            throw new SignaturePolicyException(3L, this.getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", e);
        }
    }

    @Override
    public boolean isMandatedAttributePkcs9MessageDigestInCommonRules(MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException {
        try {
            CSASN1messageDigest oid = new CSASN1messageDigest();
            if (mandatedAttributeType.equals(MandatedAttributeType.Signed)) {
                return this.isMandatedAttributeAsSignedInCommonRules(oid.getValueAsString());
            } else {
                return this.isMandatedAttributeAsUnsignedInCommonRules(oid.getValueAsString(), signerAndVerifierType);
            }
        } catch (Exception e) {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, e);
            throw new SignaturePolicyException(3L, this.getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", e);
        }
    }

    @Override
    public boolean isMandatedAttributePkcs9MessageDigestInCommitmentRules(CommitmentRuleType commitmentRuleType, MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException {
        try {
            CSASN1messageDigest oid = new CSASN1messageDigest();
            if (mandatedAttributeType.equals(MandatedAttributeType.Signed)) {
                return this.isMandatedAttributeAsSignedInCommitmentRules(commitmentRuleType, oid.getValueAsString());
            } else {
                return this.isMandatedAttributeAsUnsignedInCommitmentRules(commitmentRuleType, oid.getValueAsString(), signerAndVerifierType);
            }
        } catch (Exception e) {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, e);
            throw new SignaturePolicyException(3L, this.getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", e);
        }
    }

    @Override
    public boolean isMandatedAttributePkcs9SigningTimeInCommonRules(MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException {
        try {
            CSASN1signingTime oid = new CSASN1signingTime();
            if (mandatedAttributeType.equals(MandatedAttributeType.Signed)) {
                return this.isMandatedAttributeAsSignedInCommonRules(oid.getValueAsString());
            } else {
                return this.isMandatedAttributeAsUnsignedInCommonRules(oid.getValueAsString(), signerAndVerifierType);
            }
        } catch (Exception e) {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, e);
            throw new SignaturePolicyException(3L, this.getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", e);
        }
    }

    @Override
    public boolean isMandatedAttributePkcs9SigningTimeInCommitmentRules(CommitmentRuleType commitmentRuleType, MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException {
        try {
            CSASN1signingTime oid = new CSASN1signingTime();
            if (mandatedAttributeType.equals(MandatedAttributeType.Signed)) {
                return this.isMandatedAttributeAsSignedInCommitmentRules(commitmentRuleType, oid.getValueAsString());
            } else {
                return this.isMandatedAttributeAsUnsignedInCommitmentRules(commitmentRuleType, oid.getValueAsString(), signerAndVerifierType);
            }
        } catch (Exception e) {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, e);
            throw new SignaturePolicyException(3L, this.getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", e);
        }
    }

    @Override
    public boolean isMandatedAttributeESSSigningCertificateInCommonRules(MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException {
        try {
            CSASN1id_aa_signingCertificate oid = new CSASN1id_aa_signingCertificate();
            if (mandatedAttributeType.equals(MandatedAttributeType.Signed)) {
                return this.isMandatedAttributeAsSignedInCommonRules(oid.getValueAsString());
            } else {
                return this.isMandatedAttributeAsUnsignedInCommonRules(oid.getValueAsString(), signerAndVerifierType);
            }
        } catch (Exception e) {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, e);
            throw new SignaturePolicyException(3L, this.getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", e);
        }
    }

    @Override
    public boolean isMandatedAttributeESSSigningCertificateInCommitmentRules(CommitmentRuleType commitmentRuleType, MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException {
        try {
            CSASN1id_aa_signingCertificate oid = new CSASN1id_aa_signingCertificate();
            if (mandatedAttributeType.equals(MandatedAttributeType.Signed)) {
                return this.isMandatedAttributeAsSignedInCommitmentRules(commitmentRuleType, oid.getValueAsString());
            } else {
                return this.isMandatedAttributeAsUnsignedInCommitmentRules(commitmentRuleType, oid.getValueAsString(), signerAndVerifierType);
            }
        } catch (Exception e) {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, e);
            throw new SignaturePolicyException(3L, this.getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", e);
        }
    }

    @Override
    public boolean isMandatedAttributeESSSigningCertificateV2InCommonRules(MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException {
        try {
            CSASN1id_aa_signingCertificateV2 oid = new CSASN1id_aa_signingCertificateV2();
            if (mandatedAttributeType.equals(MandatedAttributeType.Signed)) {
                return this.isMandatedAttributeAsSignedInCommonRules(oid.getValueAsString());
            } else {
                return this.isMandatedAttributeAsUnsignedInCommonRules(oid.getValueAsString(), signerAndVerifierType);
            }
        } catch (Exception e) {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, e);
            throw new SignaturePolicyException(3L, this.getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", e);
        }
    }

    @Override
    public boolean isMandatedAttributeESSSigningCertificateV2InCommitmentRules(CommitmentRuleType commitmentRuleType, MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException {
        try {
            CSASN1id_aa_signingCertificateV2 oid = new CSASN1id_aa_signingCertificateV2();
            if (mandatedAttributeType.equals(MandatedAttributeType.Signed)) {
                return this.isMandatedAttributeAsSignedInCommitmentRules(commitmentRuleType, oid.getValueAsString());
            } else {
                return this.isMandatedAttributeAsUnsignedInCommitmentRules(commitmentRuleType, oid.getValueAsString(), signerAndVerifierType);
            }
        } catch (Exception e) {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, e);
            throw new SignaturePolicyException(3L, this.getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", e);
        }
    }

    @Override
    public boolean isMandatedAttributeETSIOtherSigningCertificateInCommonRules(MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException {
        try {
            CSASN1id_aa_ets_otherSigCert oid = new CSASN1id_aa_ets_otherSigCert();
            if (mandatedAttributeType.equals(MandatedAttributeType.Signed)) {
                return this.isMandatedAttributeAsSignedInCommonRules(oid.getValueAsString());
            } else {
                return this.isMandatedAttributeAsUnsignedInCommonRules(oid.getValueAsString(), signerAndVerifierType);
            }
        } catch (Exception e) {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, e);
            throw new SignaturePolicyException(3L, this.getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", e);
        }
    }

    @Override
    public boolean isMandatedAttributeETSIOtherSigningCertificateInCommitmentRules(CommitmentRuleType commitmentRuleType, MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException {
        try {
            CSASN1id_aa_ets_otherSigCert oid = new CSASN1id_aa_ets_otherSigCert();
            if (mandatedAttributeType.equals(MandatedAttributeType.Signed)) {
                return this.isMandatedAttributeAsSignedInCommitmentRules(commitmentRuleType, oid.getValueAsString());
            } else {
                return this.isMandatedAttributeAsUnsignedInCommitmentRules(commitmentRuleType, oid.getValueAsString(), signerAndVerifierType);
            }
        } catch (Exception e) {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, e);
            throw new SignaturePolicyException(3L, this.getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", e);
        }
    }

    @Override
    public boolean isMandatedAttributeAsSignedESSContentHintsInCommonRules(MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException {
        try {
            CSASN1id_aa_contentHint oid = new CSASN1id_aa_contentHint();
            if (mandatedAttributeType.equals(MandatedAttributeType.Signed)) {
                return this.isMandatedAttributeAsSignedInCommonRules(oid.getValueAsString());
            } else {
                return this.isMandatedAttributeAsUnsignedInCommonRules(oid.getValueAsString(), signerAndVerifierType);
            }
        } catch (Exception e) {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, e);
            throw new SignaturePolicyException(3L, this.getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", e);
        }
    }

    @Override
    public boolean isMandatedAttributeAsSignedESSContentHintsInCommitmentRules(CommitmentRuleType commitmentRuleType, MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException {
        try {
            CSASN1id_aa_contentHint oid = new CSASN1id_aa_contentHint();
            if (mandatedAttributeType.equals(MandatedAttributeType.Signed)) {
                return this.isMandatedAttributeAsSignedInCommitmentRules(commitmentRuleType, oid.getValueAsString());
            } else {
                return this.isMandatedAttributeAsUnsignedInCommitmentRules(commitmentRuleType, oid.getValueAsString(), signerAndVerifierType);
            }
        } catch (Exception e) {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, e);
            throw new SignaturePolicyException(3L, this.getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", e);
        }
    }

    @Override
    public boolean isMandatedAttributeESSContentReferenceInCommonRules(MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException {
        try {
            CSASN1id_aa_contentReference oid = new CSASN1id_aa_contentReference();
            if (mandatedAttributeType.equals(MandatedAttributeType.Signed)) {
                return this.isMandatedAttributeAsSignedInCommonRules(oid.getValueAsString());
            } else {
                return this.isMandatedAttributeAsUnsignedInCommonRules(oid.getValueAsString(), signerAndVerifierType);
            }
        } catch (Exception e) {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, e);
            throw new SignaturePolicyException(3L, this.getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", e);
        }
    }

}
