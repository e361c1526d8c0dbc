/*
 * Converts a CAdES signature policy in both directions between the internal entity tree kept by
 * the parent class and an ASN.1 SignaturePolicy tree, and renders the internal tree as a numbered
 * Portuguese text report. encodeAsn1 fills the ASN.1 tree from the internal values, hashes the DER
 * of the hash algorithm and SignPolicyInfo, stores that digest, and then DER-encodes the whole
 * policy into encoded. decodeAsn1 parses DER bytes and copies each field back into the internal
 * tree. Both methods set oSignaturePolicy, oSignPolicyInfo and oSignPolicyHash, which the
 * integrity checks read, so one of them must run before any check. Common rules and each
 * commitment rule are converted by a pair of helpers, one for each direction, and these share the
 * trust point, general subtree and algorithm constraint conversions.
 */
package com.cs.espolicy;

import com.cs.asn1.CSASN1Any;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1GeneralizedTime;
import com.cs.asn1.CSASN1Null;
import com.cs.asn1.CSASN1ObjectIdentifier;
import com.cs.asn1.CSDER;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.asn1.espolicies.CSASN1CommitmentRules;
import com.cs.asn1.espolicies.CSASN1CommonRules;
import com.cs.asn1.espolicies.CSASN1FieldOfApplication;
import com.cs.asn1.espolicies.CSASN1PolicyIssuerName;
import com.cs.asn1.espolicies.CSASN1SignPolExtensions;
import com.cs.asn1.espolicies.CSASN1SignPolicyHash;
import com.cs.asn1.espolicies.CSASN1SignPolicyId;
import com.cs.asn1.espolicies.CSASN1SignPolicyInfo;
import com.cs.asn1.espolicies.CSASN1SignaturePolicy;
import com.cs.asn1.espolicies.CSASN1SignatureValidationPolicy;
import com.cs.asn1.espolicies.CSASN1SigningPeriod;
import com.cs.asn1.pkix.CSASN1DistinguishedName;
import com.cs.asn1.pkix.CSASN1GeneralName;
import com.cs.asn1.pkix.CSASN1Name;
import com.cs.asn1.pkix.CSASN1RDNSequence;
import com.cs.pki.datatypes.CSPKIX509PrincipalName;
import com.cs.util.encode.Hex;
import com.cs.util.encode.HexException;
import com.cs.util.error.IErrorList;
import com.cs.util.io.Buffer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

import com.cs.asn1.esformat.CSASN1id_aa_ets_otherSigCert;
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
import com.cs.asn1.esformat.CSASN1id_aa_ets_archiveTimestamp;
import com.cs.asn1.esformat.CSASN1id_aa_ets_attrCertificateRefs;
import com.cs.asn1.esformat.CSASN1id_aa_ets_commitmentType;
import com.cs.asn1.esformat.CSASN1id_aa_ets_contentTimestamp;
import com.cs.asn1.esformat.CSASN1id_aa_ets_escTimeStamp;
import com.cs.asn1.esformat.CSASN1id_aa_ets_signerAttr;
import com.cs.asn1.esformat.CSASN1id_aa_ets_signerLocation;
import com.cs.asn1.esformat.CSASN1id_aa_signatureTimeStampToken;
import com.cs.asn1.ess.CSASN1id_aa_contentIdentifier;
import com.cs.asn1.esformat.CSASN1id_aa_ets_attrRevocationRefs;
import com.cs.asn1.esformat.CSASN1id_aa_ets_certCRLTimestamp;
import com.cs.asn1.esformat.CSASN1id_aa_ets_certValues;
import com.cs.asn1.esformat.CSASN1id_aa_ets_certificateRefs;
import com.cs.asn1.esformat.CSASN1id_aa_ets_revocationRefs;
import com.cs.asn1.esformat.CSASN1id_aa_ets_revocationValues;
import com.cs.asn1.esformat.CSASN1id_aa_ets_sigPolicyId;
import com.cs.asn1.pkcs9.CSASN1countersignature;
import com.cs.espolicy.entity.CertificateReqType;
import com.cs.espolicy.entity.CertificateTrustPointType;
import com.cs.espolicy.entity.DeltaTimeType;
import com.cs.espolicy.entity.GeneralSubTreeType;
import com.cs.espolicy.entity.HowCertRoleType;
import com.cs.espolicy.entity.NameConstraintsType;
import com.cs.espolicy.types.ValidationRulesGroupTypes;
import java.util.Collection;
import java.util.Iterator;
import org.etsi.uri._01903.v1_3.AnyType;
import org.etsi.uri._01903.v1_3.ObjectIdentifierType;
import com.cs.espolicy.entity.SelectedCommitmentType;
import com.cs.asn1.CSBER;
import com.cs.asn1.espolicies.CSASN1AcceptablePolicySet;
import com.cs.asn1.espolicies.CSASN1CertPolicyId;
import com.cs.asn1.espolicies.CSASN1CertificateTrustPoint;
import com.cs.asn1.espolicies.CSASN1GeneralSubtree;
import com.cs.asn1.espolicies.CSASN1GeneralSubtrees;
import com.cs.asn1.espolicies.CSASN1NameConstraints;
import com.cs.asn1.espolicies.CSASN1PathLenConstraint;
import com.cs.asn1.espolicies.CSASN1PolicyConstraints;
import com.cs.asn1.espolicies.CSASN1SkipCerts;
import com.cs.espolicy.entity.EnuRevReqType;
import com.cs.security.x509.X509CertificateHandlerException;
import com.cs.security.x509.X509CertificateHandlerSun;
import java.security.cert.CertificateEncodingException;
import javax.security.auth.x500.X500Principal;
import com.cs.asn1.CSASN1Boolean;
import com.cs.asn1.CSASN1Integer;
import com.cs.asn1.espolicies.CSASN1AlgAndLength;
import com.cs.asn1.espolicies.CSASN1AlgorithmConstraintSet;
import com.cs.asn1.espolicies.CSASN1AlgorithmConstraints;
import com.cs.asn1.espolicies.CSASN1CMSAttrs;
import com.cs.asn1.espolicies.CSASN1CertInfoReq;
import com.cs.asn1.espolicies.CSASN1CertRefReq;
import com.cs.asn1.espolicies.CSASN1CertRevReq;
import com.cs.asn1.espolicies.CSASN1CertificateTrustTrees;
import com.cs.asn1.espolicies.CSASN1CommitmentRule;
import com.cs.asn1.espolicies.CSASN1DeltaTime;
import com.cs.asn1.espolicies.CSASN1EnuRevReq;
import com.cs.asn1.espolicies.CSASN1MandatedUnsignedAttr;
import com.cs.asn1.espolicies.CSASN1RevReq;
import com.cs.asn1.espolicies.CSASN1SignerAndVerifierRules;
import com.cs.asn1.espolicies.CSASN1SignerRules;
import com.cs.asn1.espolicies.CSASN1SigningCertTrustCondition;
import com.cs.asn1.espolicies.CSASN1TimestampTrustCondition;
import com.cs.asn1.espolicies.CSASN1VerifierRules;
import com.cs.espolicy.entity.AlgAndLengthType;
import com.cs.asn1.esformat.CSASN1CommitmentTypeIdentifier;
import com.cs.asn1.espolicies.CSASN1CommitmentType;
import com.cs.asn1.espolicies.CSASN1SelectedCommitmentTypesChoice;
import java.math.BigInteger;
import com.cs.asn1.espolicies.CSASN1SelectedCommitmentTypes;
import com.cs.asn1.pkix.CSASN1Certificate;

/*
 * Converts a CAdES signature policy between its internal form and its
 * ASN.1/DER form, both when encoding and when decoding.
 */
public class SignaturePolicyCAdESImpl extends SignaturePolicyCAdES implements ISignaturePolicy
{
    /**
     * Codes added to the error list when a trust point section of the report cannot be built: one
     * for the signing CA, one for the time-stamp authority and one for the attribute authority
     * trust points. Their values 100 to 102 are the same numbers as ENCODING_DER_ERROR,
     * DECODING_DER_ERROR and POLICY_INTEGRITY_CHECK_ERROR further down. Those codes also go into
     * IErrorList, so a reader of the list has to use the message text to tell the two sets apart.
     */
    public static final long GENERATE_TRUST_POINT_CA_REPORT_ERROR = 100L;
    public static final long GENERATE_TRUST_POINT_TSA_REPORT_ERROR = 101L;
    public static final long GENERATE_TRUST_POINT_ACA_REPORT_ERROR = 102L;

    /**
     * Codes 103 to 112 are passed to SignaturePolicyException constructors rather than to the
     * error list. Each one names the step that failed, from the hash algorithm OID through to the
     * BER decode of a trust point certificate.
     */
    public static final long HASH_OID_INCORRECT_SYNTAX_EXCEPTION = 103;
    public static final long FIELD_OF_APPLICATION_INCORRECT_SYNTAX_EXCEPTION = 104;
    public static final long NOT_BEFORE_INCORRECT_SYNTAX_EXCEPTION = 105;
    public static final long NOT_AFTER_INCORRECT_SYNTAX_EXCEPTION = 106;
    /**
     * Raised when a hash value cannot be turned into hexadecimal text, when stored, or when a
     * caller's hex string cannot be turned back into bytes.
     */
    public static final long HEX_ENCODING_EXCEPTION = 107;
    /**
     * Raised by the list-only integrity check when SignPolicyInfo cannot be re-encoded to DER, as
     * distinct from a hash that merely does not match.
     */
    public static final long INTEGRITY_CHECK_EXCEPTION = 108;
    /**
     * Raised by the trust point and static name-constraint encoders when
     * convertInternalToASN1GeneralSubtree reports failure for one subtree.
     */
    public static final long ENCODE_GENERALSUBTREE_EXCEPTION = 109;
    /**
     * Raised by encodeCertTrustPoint when the trust point bytes can be read neither as Base64 nor
     * as a binary certificate.
     */
    public static final long DECODE_CERTIFICATE_EXCEPTION = 110;
    /**
     * Raised when the fully built trust point cannot be BER-encoded. The static name-constraint
     * encoders pass the literal 111L, which is this same value.
     */
    public static final long ENCODE_TRUST_POINT_EXCEPTION = 111;
    /**
     * Raised by encodeCertTrustPoint when the loaded certificate's DER cannot be BER-decoded into
     * the ASN.1 Certificate type.
     */
    public static final long DECODE_BER_CERTIFICATE_EXCEPTION = 112;

    /**
     * Codes for IErrorList.addError: the DER encoding failed, the DER decoding failed, or the
     * recomputed policy hash did not match. They are reported through the list and the method
     * returns false; nothing is thrown.
     */
    public static final long ENCODING_DER_ERROR = 100;
    public static final long DECODING_DER_ERROR = 101;
    public static final long POLICY_INTEGRITY_CHECK_ERROR = 102;

    /**
     * Contém tipos ASN1 para implementação da Política de Assinatura.
     */
    protected CSASN1SignaturePolicy oSignaturePolicy = null;
    /**
     * View of signpolicyinfo inside oSignaturePolicy, set by encodeAsn1 or decodeAsn1 once the
     * tree exists. The integrity checks encode or read this object, so they depend on it pointing
     * into the current tree; it is null until one of those two methods has run.
     */
    protected CSASN1SignPolicyInfo oSignPolicyInfo = null;
    /**
     * View of the stored signpolicyhash in the same tree. encodeAsn1 writes the digest into it,
     * decodeAsn1 reads it, and the integrity checks compare a recomputed digest against its value.
     */
    protected CSASN1SignPolicyHash oSignPolicyHash = null;

    /**
     * Builds the ASN.1 SignaturePolicy from the internal values in field order. It returns false
     * when a rules conversion or a DER encode reports failure, with the error already in
     * oErrorList, and throws SignaturePolicyException for malformed OIDs, dates, text or hex. Each
     * call starts from a new tree, so a failed call leaves oSignaturePolicy partly filled and
     * leaves encoded unchanged, because encoded is only assigned after the final encode succeeds.
     */
    @Override
    public boolean encodeAsn1(IErrorList oErrorList) throws SignaturePolicyException
    {
        CSASN1ObjectIdentifier algHashOid;
        CSASN1Any oParameters;
        CSASN1Null oNull;
        
        // Inicializa os atributos.
        this.oSignaturePolicy = new CSASN1SignaturePolicy();
        // A separate OID object receives the digest algorithm string so that a syntax error can be
        // reported with its own code before anything is placed in the tree.
        algHashOid = new CSASN1ObjectIdentifier();
        
        try
        {
            // The string comes from signaturePolicyType.getSignPolicyDigestAlg(). If
            // setValueAsString throws, the error is logged at FATAL and rethrown as
            // HASH_OID_INCORRECT_SYNTAX_EXCEPTION, and the rest of the tree is never filled.
            algHashOid.setValueAsString(this.signaturePolicyType.getSignPolicyDigestAlg());
        }
        catch (CSASN1Exception ex)
        {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(HASH_OID_INCORRECT_SYNTAX_EXCEPTION, this.getClass().getCanonicalName(), "O identificador do Algoritmo de Hash está incorreto.", ex);
        }

        // Campo: Hash Algorithm Identifier.

        this.oSignaturePolicy.signpolicyhashalg.getASN1Type().algorithm.setASN1Type(algHashOid);
        // The AlgorithmIdentifier parameters are set to an explicit ASN.1 NULL, copied into an
        // ANY, rather than being left out. As a result the DER of signpolicyhashalg carries the
        // NULL, and that DER is part of the digest input further down, so changing this changes
        // the policy hash.
        oParameters = new CSASN1Any();
        oNull = new CSASN1Null();
        oParameters.copy(oNull);
        this.oSignaturePolicy.signpolicyhashalg.getASN1Type().parameters.setASN1Type(oParameters);

        // Inicializa as variáveis após todos os atributos setados as instâncias
        // não podem mudar.
        this.oSignPolicyInfo = this.oSignaturePolicy.signpolicyinfo.getASN1Type();
        // Both views are taken only after signpolicyhashalg has been filled. They are sub-objects
        // of oSignaturePolicy, so writing through them fills the same tree that is encoded at the
        // end.
        this.oSignPolicyHash = this.oSignaturePolicy.signpolicyhash.getASN1Type();

        // Local handles for each SignPolicyInfo field. Filling a handle fills the tree in place,
        // because getASN1Type returns the contained object itself.
        CSASN1SignPolicyId oSignPolicyIdentifier = this.oSignPolicyInfo.signpolicyidentifier.getASN1Type();
        CSASN1GeneralizedTime oDateOfIssue = this.oSignPolicyInfo.dateofissue.getASN1Type();
        CSASN1PolicyIssuerName oPolicyIssuerName = this.oSignPolicyInfo.policyissuername.getASN1Type();
        CSASN1FieldOfApplication oFieldOfApplication = this.oSignPolicyInfo.fieldofapplication.getASN1Type();
        CSASN1SignatureValidationPolicy oSignatureValidationPolicy = this.oSignPolicyInfo.signaturevalidationpolicy.getASN1Type();
        CSASN1SignPolExtensions oSignPolExtensions = this.oSignPolicyInfo.signpolextensions.getASN1Type();

        // Campo: Identificador da Política de Assinatura (Policy OID). 
        try
        {
            // The policy OID comes from getPolicyOID(). A value the OID type rejects is reported
            // with OID_INCORRECT_EXCEPTION, a code that is not among the constants declared here
            // and so comes from the parent class or interface.
            oSignPolicyIdentifier.setValueAsString(this.getPolicyOID());
        }
        catch (CSASN1Exception ex)
        {
            Logger.getLogger(SignaturePolicyCAdES.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(OID_INCORRECT_EXCEPTION, this.getClass().getCanonicalName(), "O identificador da Política está incorreto.", ex);
        }

        // Campo: Data de Emissão (Date of Issue).
        try
        {
            // The issue date is stored as a GeneralizedTime. A value the ASN.1 type cannot accept
            // is logged and reported as INCORRECT_ISSUING_DATE_EXCEPTION.
            oDateOfIssue.setValueAsDateTime(this.getDateOfIssue());
        }
        catch (CSASN1Exception ex)
        {
            Logger.getLogger(SignaturePolicyCAdES.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(INCORRECT_ISSUING_DATE_EXCEPTION, this.getClass().getCanonicalName(), "A data de emissão está incorreta.", ex);
        }

        // Campo: Emissor da Política (Policy Issuer Name).
        CSPKIX509PrincipalName oCSPKIX509PrincipalName = new CSPKIX509PrincipalName();
        // The issuer is held as a distinguished-name string. CSPKIX509PrincipalName parses it, and
        // buildDN produces the RDN sequence that is copied into a directoryName GeneralName below.
        oCSPKIX509PrincipalName.setDn(this.getPolicyIssuer());
        CSASN1DistinguishedName oDN = oCSPKIX509PrincipalName.buildDN(); // rdnsequence.
        
        // PolicyIssuerName holds espolicies GeneralNames (its add refuses the pkix type).
        com.cs.asn1.espolicies.CSASN1GeneralName oGenName = new com.cs.asn1.espolicies.CSASN1GeneralName();
        // The two nested getASN1Type calls unwrap the directoryName tagging down to the Name. Its
        // rdnsequence choice receives a copy of the built DN, and the single GeneralName is then
        // added as the only issuer entry.
        CSASN1Name oName = oGenName.directoryname.getASN1Type().getASN1Type();
        CSASN1RDNSequence objRDNSeq = oName.rdnsequence.getASN1Type();
        objRDNSeq.copy(oDN);
        oPolicyIssuerName.add(oGenName);

        // Campo: Descrição de Aplicação (Field of Application). 
        try
        {
            // Field of application is written only as a PrintableString. setFromString throws for
            // text outside that type's character set, and the error message treats that case the
            // same as an empty value. Decoding also accepts a UTF8String here.
            oFieldOfApplication.printablestring.getASN1Type().setFromString(this.getFieldOfApplication());
        }
        catch (CSASN1Exception ex)
        {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(FIELD_OF_APPLICATION_INCORRECT_SYNTAX_EXCEPTION, this.getClass().getCanonicalName(), "Campo de aplicação da Política está vazio ou com caracteres incorretos.", ex);
        }

        // Campo: Período de Uso da Política (Validity Period). 
        CSASN1SigningPeriod oSigningPeriod = oSignatureValidationPolicy.signingperiod.getASN1Type();

        // Não Antes (Not Before Use).
        CSASN1GeneralizedTime generalizedTimeNotBefore = oSigningPeriod.notbefore.getASN1Type();
        try
        {
            // Not-before has its own exception code, NOT_BEFORE_INCORRECT_SYNTAX_EXCEPTION, so a
            // caller can tell which bound was wrong. The two bounds are not compared with each
            // other here.
            generalizedTimeNotBefore.setValueAsDateTime(this.getValidityNotBefore());
        }
        catch (CSASN1Exception ex)
        {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(NOT_BEFORE_INCORRECT_SYNTAX_EXCEPTION, this.getClass().getCanonicalName(), "A data de validade da Política (de) está incorreta.", ex);
        }

        // Não Depois (Not After Use)
        CSASN1GeneralizedTime generalizedTimeNotAfter = oSigningPeriod.notafter.getASN1Type();
        try
        {
            // Not-after fails with NOT_AFTER_INCORRECT_SYNTAX_EXCEPTION. Because the bounds are
            // set in order, a bad not-after leaves not-before already written into the discarded
            // tree.
            generalizedTimeNotAfter.setValueAsDateTime(this.getValidityNotAfter());
        }
        catch (CSASN1Exception ex)
        {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(NOT_AFTER_INCORRECT_SYNTAX_EXCEPTION, this.getClass().getCanonicalName(), "A data de validade da Política (até) está incorreta.", ex);
        }

        // Campo: Regras Comuns (Common Rules). 
        CSASN1CommonRules oCommonRules = oSignatureValidationPolicy.commonrules.getASN1Type();

        // Common rules are converted first, then commitment rules. A false from either ends
        // encoding before any DER is produced, and the helper has already logged or listed the
        // problem. Trust point problems inside the helpers are thrown instead of returned.
        if (!convertInternalToASN1CommonRules(oCommonRules, oErrorList))
        {
            return false;
        }

        // Campo: Regras de Compromisso (Commitment Rules). 
        CSASN1CommitmentRules oCommitmentRules = oSignatureValidationPolicy.commitmentrules.getASN1Type();

        // Each internal commitment rule becomes one CommitmentRule element, appended in iteration
        // order. The first rule that fails stops the whole encode.
        if (!convertInternalToASN1CommitmentRules(oCommitmentRules, oErrorList))
        {
            return false;
        }

        // inicializações para utilização na rotina de integridade.
        Buffer hashOfPolicy = null;
        // Encode de SignaturePolicyInfo para DER.
        CSDER oDERSignatureInfo = new CSDER(this.oSignPolicyInfo);
        // The digest has to be computed after every SignPolicyInfo field is set and before the
        // whole policy is encoded, because the hash value lives in signpolicyhash and must be in
        // place for the final encode.
        try
        {

            // The digest covers the DER of signpolicyhashalg and SignPolicyInfo, not the whole policy.
            // Any field of either that changes after this point would make the stored hash stale.
            if (!oDERSignatureInfo.encode())
            {
                // A false from encode means the library could not produce DER, for example because
                // a required field is empty. This is reported through the list as
                // ENCODING_DER_ERROR rather than thrown.
                oErrorList.addError(SignaturePolicyCAdESImpl.ENCODING_DER_ERROR, "Erro ao realizar a codificação do ASN1 em DER.", "Verifique se nenhum campo obrigatório está em branco.", this.getClass().getCanonicalName());
                return false;
            }

            // Calcula o hash do Encoded de SignaturePolicyInfo.
            Buffer signatureInfoEncoded = oDERSignatureInfo.getEncoded();
            // The digest uses getHashOfPolicyOID(), not the signPolicyDigestAlg written into
            // signpolicyhashalg above. It covers signpolicyhashalg and SignPolicyInfo, as the
            // integrity checks (calcMessageDigestITI) recompute it.
            CSDER oDERHashAlg = new CSDER(this.oSignaturePolicy.signpolicyhashalg.getASN1Type());
            // The boolean returned by this encode is not checked. getEncoded is read straight
            // afterwards as the second digest input.
            oDERHashAlg.encode();
            hashOfPolicy = calcMessageDigestITI(signatureInfoEncoded, oDERHashAlg.getEncoded(), this.getHashOfPolicyOID());

            // Salva o Hash da Política 
            this.hashOfPolicyASN1 = Hex.encode(hashOfPolicy.get());
            
            // The value is set before the outer encode, so the stored hash becomes part of the
            // final DER.
            this.oSignPolicyHash.setValue(hashOfPolicy);
        }
        catch (HexException ex)
        {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(HEX_ENCODING_EXCEPTION, this.getClass().getCanonicalName(), "Erro ao realizar a codificação do valor do Hash da Política em Hexadecimal.", ex);
        }
        catch (CSEncodeRulesException ex)
        {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(ENCODE_EXCEPTION, this.getClass().getCanonicalName(), "Erro ao realizar a codificação da Política de Assinatura no formato DER.", ex);
        }

        // Encode de SignaturePolicy para DER
        CSDER oDER = new CSDER(this.oSignaturePolicy);

        try
        {
            // The outer encode covers the hash algorithm, SignPolicyInfo and the hash value just
            // set. Only on success does encoded receive the bytes.
            if (!oDER.encode())
            {
                oErrorList.addError(SignaturePolicyCAdESImpl.ENCODING_DER_ERROR, "Erro ao realizar a codificação do ASN1 em DER.", "Verifique se nenhum campo obrigatório está em branco.", this.getClass().getCanonicalName());
                return false;
            }

            this.encoded = oDER.getEncoded();
        }
        catch (CSEncodeRulesException ex)
        {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(ENCODE_EXCEPTION, this.getClass().getCanonicalName(), "Erro ao realizar a codificação da Política de Assinatura no formato DER.", ex);
        }

        return true;
    }

    /**
     * Parses DER bytes into a new SignaturePolicy tree and copies each field into the internal
     * entities, in the same field order that encodeAsn1 writes them. The input is kept in decoded.
     * The policy hash is taken from the file without being recomputed, and the method returns
     * false when DER decoding or a rules conversion fails. The integrity check methods are what
     * compare the stored hash with a recomputed one.
     */
    @Override
    public boolean decodeAsn1(Buffer buffer, IErrorList oErrorList) throws SignaturePolicyException
    {
        // Inicializa os atributos.
        this.oSignaturePolicy = new CSASN1SignaturePolicy();
        // The caller's buffer is kept by reference in decoded and is also the buffer handed to the
        // decoder.
        this.decoded = buffer;

        // Decode de DER para SignaturePolicy.
        CSDER oDER = new CSDER(this.oSignaturePolicy);

        try
        {
            // The full buffer length is passed, so the decoder reads the whole input as one
            // SignaturePolicy. A false result is listed as DECODING_DER_ERROR, and an exception
            // from the decoder becomes DECODE_EXCEPTION.
            if (!oDER.decode(this.decoded, this.decoded.size()))
            {
                oErrorList.addError(SignaturePolicyCAdESImpl.DECODING_DER_ERROR, "Erro ao realizar a decodificação do ASN1 em DER.", "Arquivo está no formato incorreto.", this.getClass().getCanonicalName());
                return false;
            }
        }
        catch (CSEncodeRulesException ex)
        {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(DECODE_EXCEPTION, this.getClass().getCanonicalName(), "Erro ao realizar a decodificação da Política de Assinatura no formato DER.", ex);
        }

        // Campo: Hash Algorithm Identifier.

        // Atualiza entidade ISignaturePolicy
        String hashOid = this.oSignaturePolicy.signpolicyhashalg.getASN1Type().algorithm.getASN1Type().getValueAsString();
        this.signaturePolicyType.setSignPolicyDigestAlg(hashOid);

        // Inicializa as variáveis após todos os atributos setados as instâncias
        // não podem mudar.
        this.oSignPolicyInfo = this.oSignaturePolicy.signpolicyinfo.getASN1Type();
        this.oSignPolicyHash = this.oSignaturePolicy.signpolicyhash.getASN1Type();

        // Campo: Valor do Hash (Hash Value). 
        try
        {
            // The stored hash is hex-encoded and put into both hashOfPolicyASN1 and the public
            // hash-of-policy value. At this point neither one is a recomputed digest.
            this.hashOfPolicyASN1 = Hex.encode(this.oSignPolicyHash.getValue().get());
            this.setHashOfPolicy(Hex.encode(oSignPolicyHash.getValue().get()));
        }
        catch (HexException ex)
        {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(HEX_ENCODING_EXCEPTION, this.getClass().getCanonicalName(), "Erro ao realizar a codificação do valor do Hash da Política em Hexadecimal.", ex);
        }

        CSASN1SignPolicyId oSignPolicyIdentifier = this.oSignPolicyInfo.signpolicyidentifier.getASN1Type();
        CSASN1GeneralizedTime oDateOfIssue = this.oSignPolicyInfo.dateofissue.getASN1Type();
        CSASN1PolicyIssuerName oPolicyIssuerName = this.oSignPolicyInfo.policyissuername.getASN1Type();
        CSASN1FieldOfApplication oFieldOfApplication = this.oSignPolicyInfo.fieldofapplication.getASN1Type();
        CSASN1SignatureValidationPolicy oSignatureValidationPolicy = this.oSignPolicyInfo.signaturevalidationpolicy.getASN1Type();
        CSASN1SignPolExtensions oSignPolExtensions = this.oSignPolicyInfo.signpolextensions.getASN1Type();

        // Campo: Identificador da Política de Assinatura (Policy OID). 
        this.setPolicyOID(oSignPolicyIdentifier.getValueAsString());

        // Campo: Data de Emissão (Date of Issue).
        try
        {
            // The issue date is turned into text with the pattern dd/MM/yyyy HH:mm:ss before being
            // stored. The two validity bounds below use getTimestamp() with no pattern.
            this.setDateOfIssue(oDateOfIssue.getValueAsDateTime().getTimestamp("dd/MM/yyyy HH:mm:ss"));
        }
        catch (CSASN1Exception ex)
        {
            Logger.getLogger(SignaturePolicyCAdES.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(INCORRECT_ISSUING_DATE_EXCEPTION, this.getClass().getCanonicalName(), "A data de emissão da Política está incorreta.", ex);
        }

        // Campo: Emissor da Política (Policy Issuer Name).
        CSPKIX509PrincipalName oCSPKIX509PrincipalName = new CSPKIX509PrincipalName();
        // Each issuer GeneralName is inspected in order. Within one entry a directoryName takes
        // precedence over a URI, and every match overwrites the issuer, so with several entries
        // the last usable one is kept. An entry with neither alternative leaves the issuer
        // unchanged.
        for (int i = 0; i < oPolicyIssuerName.size(); i++)
        {
            com.cs.asn1.espolicies.CSASN1GeneralName oGenName = (com.cs.asn1.espolicies.CSASN1GeneralName) oPolicyIssuerName.get(i);
            // Non-empty directoryName content marks that choice as present. Its RDN sequence is
            // copied into a DistinguishedName so that the principal-name helper can parse it.
            if (oGenName.directoryname.getASN1Type().getASN1Type().getContents().size() > 0)
            {
                CSASN1Name oName = oGenName.directoryname.getASN1Type().getASN1Type();
                CSASN1RDNSequence objRDNSeq = oName.rdnsequence.getASN1Type();
                CSASN1DistinguishedName oDN = new CSASN1DistinguishedName();
                oDN.copy(objRDNSeq); // rdnsequence. 
                oCSPKIX509PrincipalName.parseDN(oDN);
                // The issuer is stored in RFC 1779 string form, the same DN text form used for
                // general subtree bases.
                this.setPolicyIssuer(oCSPKIX509PrincipalName.getDN("RFC1779"));
            }
            else if (oGenName.uniformresourceidentifier.getASN1Type().getASN1Type().getValue().size() > 0)
            {
                try
                {
                    this.setPolicyIssuer(oGenName.uniformresourceidentifier.getASN1Type().getASN1Type().getAsString());
                }
                catch (CSASN1Exception ex)
                {
                    Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
                }
            }
        }

        // Permite utilizar o campo PrintableString de CAdES assim
        // como o UTF8String para o string da descrição 'fieldOfApplication'.
        // Campo: Descrição de Aplicação (Field of Application). 
        try
        {
            // The PrintableString alternative is preferred. The UTF8String is read only when the
            // PrintableString is empty, and when both are empty the field of application is left
            // unchanged.
            if (oFieldOfApplication.printablestring.getASN1Type().getAsString().length() > 0)
            {
                this.setFieldOfApplication(oFieldOfApplication.printablestring.getASN1Type().getAsString());
            }
            else if (oFieldOfApplication.utf8string.getASN1Type().getAsString().length() > 0)
            {
                this.setFieldOfApplication(oFieldOfApplication.utf8string.getASN1Type().getAsString());
            }
        }
        catch (CSASN1Exception ex)
        {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(FIELD_OF_APPLICATION_INCORRECT_SYNTAX_EXCEPTION, this.getClass().getCanonicalName(), "Campo de aplicação da Política está vazio ou com caracteres incorretos.", ex);
        }

        // Campo: Período de Uso da Política (Validity Period). 
        CSASN1SigningPeriod oSigningPeriod = oSignatureValidationPolicy.signingperiod.getASN1Type();

        // Não Antes (Not Before Use).
        CSASN1GeneralizedTime generalizedTimeNotBefore = oSigningPeriod.notbefore.getASN1Type();
        try
        {
            // The validity bounds are read back from the SigningPeriod. A time the ASN.1 type
            // cannot parse is raised with that bound's own exception code, exactly as on encode.
            this.setValidityNotBefore(generalizedTimeNotBefore.getValueAsDateTime().getTimestamp());
        }
        catch (CSASN1Exception ex)
        {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(NOT_BEFORE_INCORRECT_SYNTAX_EXCEPTION, this.getClass().getCanonicalName(), "A data de validade da Política (de) está incorreta.", ex);
        }

        // Não Depois (Not After Use) 
        CSASN1GeneralizedTime generalizedTimeNotAfter = oSigningPeriod.notafter.getASN1Type();
        try
        {
            this.setValidityNotAfter(generalizedTimeNotAfter.getValueAsDateTime().getTimestamp());
        }
        catch (CSASN1Exception ex)
        {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(NOT_AFTER_INCORRECT_SYNTAX_EXCEPTION, this.getClass().getCanonicalName(), "A data de validade da Política (até) está incorreta.", ex);
        }

        // Campo: Regras Comuns (Common Rules). 
        CSASN1CommonRules oCommonRules = oSignatureValidationPolicy.commonrules.getASN1Type();

        // Common rules are converted first, then commitment rules, matching the encode order. If
        // either helper returns false, decoding stops, with the earlier fields already copied into
        // the internal entities.
        if (!convertASN1CommonRulesToInternal(oCommonRules, oErrorList))
        {
            return false;
        }

        // Campo: Regras de Compromisso (Commitment Rules). 
        CSASN1CommitmentRules oCommitmentRules = oSignatureValidationPolicy.commitmentrules.getASN1Type();

        // Each non-empty CommitmentRule element is added to the internal policy as a new rule,
        // appended after any rules already held in the internal tree.
        if (!convertASN1CommitmentRulesToInternal(oCommitmentRules, oErrorList))
        {
            return false;
        }

        return true;
    }

    /**
     * Recomputes the policy digest from the current SignPolicyInfo and compares it with the stored
     * signpolicyhash. encodeAsn1 or decodeAsn1 must have run first, since this reads
     * oSignPolicyInfo, oSignaturePolicy and oSignPolicyHash. It also overwrites hashOfPolicyASN1
     * with the recomputed hex, so after a failed check that field no longer holds the stored
     * value.
     */
    @Override
    public boolean checkSignaturePolicyASN1Integrity(IErrorList oErrorList) throws SignaturePolicyException{
        Buffer signatureInfoEncoded = null;
        Buffer hashOfPolicy = null;
        // SignPolicyInfo is encoded afresh from the ASN.1 tree. Changes made only in the internal
        // entities after decoding do not reach that tree and therefore do not affect the result.
        CSDER oDERSignatureInfo = new CSDER(oSignPolicyInfo);
        try {
            if (!oDERSignatureInfo.encode()) {
                oErrorList.addError(ENCODING_DER_ERROR, "Erro ao realizar a codificação do ASN1 em DER.", "Verifique se nenhum campo obrigatório está em branco.", this.getClass().getCanonicalName());
                return false;
            }

            // These are the DER bytes of SignPolicyInfo as just produced, which is the first
            // argument the digest helper takes.
            signatureInfoEncoded = oDERSignatureInfo.getEncoded();

            // The algorithm DER comes from getContents of signpolicyhashalg rather than from a
            // fresh encode. The digest algorithm is getHashOfPolicyOID(), the same argument
            // encodeAsn1 passes.
            hashOfPolicy = calcMessageDigestITI(signatureInfoEncoded, oSignaturePolicy.signpolicyhashalg.getContents(), this.getHashOfPolicyOID());
            hashOfPolicyASN1 = Hex.encode(hashOfPolicy.get());
        } catch (HexException ex) {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(HEX_ENCODING_EXCEPTION, this.getClass().getCanonicalName(), "Erro ao realizar a codificação do valor do Hash da Política em Hexadecimal.", ex);
        } catch (CSEncodeRulesException ex) {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(INTEGRITY_CHECK_EXCEPTION, this.getClass().getCanonicalName(), "Erro ao realizar a verificação da integridade da Política de Assinatura no formato DER.", ex);
        }

        // Buffer equality decides the result. A mismatch is listed as POLICY_INTEGRITY_CHECK_ERROR
        // and false is returned; no exception is thrown.
        if (!hashOfPolicy.equals(oSignPolicyHash.getValue())) {
            oErrorList.addError(POLICY_INTEGRITY_CHECK_ERROR, "A integridade da Política de Assinatura não confere!", "Verifique se o arquivo foi corrompido.", this.getClass().getCanonicalName());
            return false;
        }
        return true;
    }

    /**
     * Accepts the expected digest as hex text, decodes it and delegates to the byte-array check.
     * Text that is not valid hex throws HEX_ENCODING_EXCEPTION before any hashing takes place.
     */
    @Override
    public boolean checkSignaturePolicyASN1Integrity(String toCompare, IErrorList oErrorList) throws SignaturePolicyException {
        Buffer hashOfPolicyToCompare = null;
        try {
            hashOfPolicyToCompare = new Buffer(Hex.decode(toCompare));
            return this.checkSignaturePolicyASN1Integrity(hashOfPolicyToCompare.get(), oErrorList);
        } catch (HexException ex) {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(HEX_ENCODING_EXCEPTION, this.getClass().getCanonicalName(), "Erro ao realizar a codificação do valor do Hash da Política em Hexadecimal.", ex);
        }

    }

    @Override
    public boolean checkSignaturePolicyASN1Integrity(byte[] toCompare, IErrorList oErrorList) throws SignaturePolicyException {
        // This variant checks two things at once: the stored signpolicyhash must equal the
        // recomputed digest, and the recomputed digest must equal the caller's bytes. Either
        // mismatch produces the same error entry, so the caller cannot tell which of the two
        // comparisons failed.
        Buffer hashOfPolicyToCompare = new Buffer(toCompare);
        // Unlike the list-only check, SignPolicyInfo is taken from getContents instead of being
        // re-encoded. The digest algorithm is the OID decoded from signpolicyhashalg rather than
        // getHashOfPolicyOID().
        Buffer signPolicyInfoEncoded = oSignPolicyInfo.getContents();
        Buffer signPolicyInfoEncodedHash = calcMessageDigestITI(signPolicyInfoEncoded,
                oSignaturePolicy.signpolicyhashalg.getContents(),
                oSignaturePolicy.signpolicyhashalg.getASN1Type().algorithm.getASN1Type().getValueAsString());

        if (!oSignPolicyHash.getValue().equals(signPolicyInfoEncodedHash)
                || !signPolicyInfoEncodedHash.equals(hashOfPolicyToCompare)) {
            oErrorList.addError(POLICY_INTEGRITY_CHECK_ERROR, "A integridade da Política de Assinatura não confere!", "Verifique se o arquivo foi corrompido.", this.getClass().getCanonicalName());
            return false;
        }
        return true;
    }

    /**
     * Answers whether the PKCS#9 content-type attribute is mandated in the common rules. A new
     * CSASN1contentType supplies the attribute OID as a dotted string. Signed goes to the
     * signed-attribute lookup; every other MandatedAttributeType goes to the unsigned lookup, and
     * only the unsigned lookup takes signerAndVerifierType.
     */
    @Override
    public boolean isMandatedAttributePkcs9ContentTypeInCommonRules(MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException {
        try {
            CSASN1contentType oid = new CSASN1contentType();
            if (mandatedAttributeType.equals(MandatedAttributeType.Signed)) {
                return this.isMandatedAttributeAsSignedInCommonRules(oid.getValueAsString());
            } else {
                return this.isMandatedAttributeAsUnsignedInCommonRules(oid.getValueAsString(), signerAndVerifierType);
            }
        } catch (Exception e) {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, e);
            throw new SignaturePolicyException(ATTRIBUTE_OID_INCORRECT_SYNTAX, this.getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", e);
        }
    }

    /**
     * The same content-type lookup, scoped to one commitment rule that is passed through to the
     * parent's commitment-rule lookups. Every exception in the block, including a
     * NullPointerException from a null mandatedAttributeType, is logged and rethrown as
     * ATTRIBUTE_OID_INCORRECT_SYNTAX.
     */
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
            throw new SignaturePolicyException(ATTRIBUTE_OID_INCORRECT_SYNTAX, this.getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", e);
        }
    }

    /**
     * Message-digest attribute check against the common rules. The OID comes from a new
     * CSASN1messageDigest object, so the method holds no OID text of its own.
     */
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
            throw new SignaturePolicyException(ATTRIBUTE_OID_INCORRECT_SYNTAX, this.getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", e);
        }
    }

    /**
     * Message-digest check within one commitment rule. For Signed, the signerAndVerifierType
     * argument is not used; the signed lookup takes only the rule and the OID.
     */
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
            throw new SignaturePolicyException(ATTRIBUTE_OID_INCORRECT_SYNTAX, this.getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", e);
        }
    }

    /**
     * Signing-time attribute check against the common rules, dispatching on mandatedAttributeType
     * like the other attribute checks.
     */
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
            throw new SignaturePolicyException(ATTRIBUTE_OID_INCORRECT_SYNTAX, this.getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", e);
        }
    }

    /**
     * Signing-time check scoped to the given commitment rule. A lookup failure surfaces as
     * SignaturePolicyException with the attribute-syntax code, whatever its real cause.
     */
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
            throw new SignaturePolicyException(ATTRIBUTE_OID_INCORRECT_SYNTAX, this.getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", e);
        }
    }

    /**
     * ESS signing-certificate attribute check in the common rules, using
     * CSASN1id_aa_signingCertificate for the OID.
     */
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
            throw new SignaturePolicyException(ATTRIBUTE_OID_INCORRECT_SYNTAX, this.getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", e);
        }
    }

    /**
     * ESS signing-certificate check in one commitment rule. The result is whatever the parent's
     * lookup returns for that rule and OID.
     */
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
            throw new SignaturePolicyException(ATTRIBUTE_OID_INCORRECT_SYNTAX, this.getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", e);
        }
    }

    /**
     * Signing-certificate version 2 attribute, looked up in the common rules by the OID of
     * CSASN1id_aa_signingCertificateV2. This lookup runs independently of the version 1 check
     * above, so a policy that mandates one answers only for that one.
     */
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
            throw new SignaturePolicyException(ATTRIBUTE_OID_INCORRECT_SYNTAX, this.getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", e);
        }
    }

    /**
     * Version 2 signing-certificate check within one commitment rule. The rule is passed unchanged
     * to the parent lookup and is not checked for null here.
     */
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
            throw new SignaturePolicyException(ATTRIBUTE_OID_INCORRECT_SYNTAX, this.getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", e);
        }
    }

    /**
     * ETSI other-signing-certificate attribute check in the common rules, using
     * CSASN1id_aa_ets_otherSigCert for the OID string.
     */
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
            throw new SignaturePolicyException(ATTRIBUTE_OID_INCORRECT_SYNTAX, this.getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", e);
        }
    }

    /**
     * ETSI other-signing-certificate check for one commitment rule. The OID object is built inside
     * the try, so a failure while building it is reported the same way as a failed lookup.
     */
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
            throw new SignaturePolicyException(ATTRIBUTE_OID_INCORRECT_SYNTAX, this.getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", e);
        }
    }

    /**
     * Content-hints attribute check in the common rules. Despite AsSigned in the name, an Unsigned
     * mandatedAttributeType still goes to the unsigned lookup.
     */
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
            throw new SignaturePolicyException(ATTRIBUTE_OID_INCORRECT_SYNTAX, this.getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", e);
        }
    }

    /**
     * Content-hints check in one commitment rule. As in the common-rules form, the name does not
     * restrict the lookup to signed attributes.
     */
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
            throw new SignaturePolicyException(ATTRIBUTE_OID_INCORRECT_SYNTAX, this.getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", e);
        }
    }

    /**
     * Content-reference attribute check in the common rules, taking its OID from
     * CSASN1id_aa_contentReference.
     */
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
            throw new SignaturePolicyException(ATTRIBUTE_OID_INCORRECT_SYNTAX, this.getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", e);
        }
    }

    /**
     * Tell if ESS Content Reference Attribute is mandated, under some particular conditions where the <i>Common Rules</i> element does not apply.
     *
     * @param commitmentRuleType type of commitment
     * @param mandatedAttributeType possible constraints of the attribute
     * @param signerAndVerifierType entity of the attribute (Signer Generator | Signer Verifier | Countersigner Generator | Verifier Generator)
     * @return true if attribute is mandated, false if not
     * @throws SignaturePolicyException logged error
     */
    @Override
    public boolean isMandatedAttributeESSContentReferenceInCommitmentRules(
            CommitmentRuleType commitmentRuleType,
            MandatedAttributeType mandatedAttributeType,
            SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException {
        try {

            // The OID object is created inside the try, so a failure while building it carries the
            // same attribute-syntax code as a failed lookup.
            CSASN1id_aa_contentReference oid = new CSASN1id_aa_contentReference();
            // Enum equality picks the signed lookup. Every other MandatedAttributeType value, not
            // only Unsigned, falls to the unsigned branch.
            if (mandatedAttributeType.equals(MandatedAttributeType.Signed)) {
                return (isMandatedAttributeAsSignedInCommitmentRules(commitmentRuleType, oid.getValueAsString()));
            } else {
                return (this.isMandatedAttributeAsUnsignedInCommitmentRules(commitmentRuleType, oid.getValueAsString(), signerAndVerifierType));
            }
        } catch (Exception ex) {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(ATTRIBUTE_OID_INCORRECT_SYNTAX, getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", ex);
        }
    }

    /**
     * Tell if ESS Content Identifier Attribute is mandated in <i>Common Rules</i> element.
     *
     * @param mandatedAttributeType possible constraints of the attribute
     * @param signerAndVerifierType entity of the attribute (Signer Generator | Signer Verifier | Countersigner Generator | Verifier Generator)
     * @return true if attribute is mandated, false if not
     * @throws SignaturePolicyException logged error
     */
    @Override
    public boolean isMandatedAttributeESSContentIdentifierInCommonRules(
            MandatedAttributeType mandatedAttributeType,
            SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException {
        try {

            // The content-identifier OID comes from CSASN1id_aa_contentIdentifier, and the
            // parent's lookup compares it as a dotted string.
            CSASN1id_aa_contentIdentifier oid = new CSASN1id_aa_contentIdentifier();
            if (mandatedAttributeType.equals(MandatedAttributeType.Signed)) {
                return (isMandatedAttributeAsSignedInCommonRules(oid.getValueAsString()));
            } else {
                // The unsigned branch uses signerAndVerifierType to choose between the
                // signer-and-verifier list and the verifier-only list.
                return (this.isMandatedAttributeAsUnsignedInCommonRules(oid.getValueAsString(), signerAndVerifierType));
            }
        } catch (Exception ex) {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(ATTRIBUTE_OID_INCORRECT_SYNTAX, getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", ex);
        }
    }

    /**
     * Tell if ESS Content Identifier Attribute is mandated, under some particular conditions where the <i>Common Rules</i> element does not apply.
     *
     * @param commitmentRuleType type of commitment
     * @param mandatedAttributeType possible constraints of the attribute
     * @param signerAndVerifierType entity of the attribute (Signer Generator | Signer Verifier | Countersigner Generator | Verifier Generator)
     * @return true if attribute is mandated, false if not
     * @throws SignaturePolicyException logged error
     */
    @Override
    public boolean isMandatedAttributeESSContentIdentifierInCommitmentRules(
            CommitmentRuleType commitmentRuleType,
            MandatedAttributeType mandatedAttributeType,
            SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException {
        try {

            // Content-identifier check for one commitment rule. The rule object is handed to the
            // parent's lookup as it is.
            CSASN1id_aa_contentIdentifier oid = new CSASN1id_aa_contentIdentifier();
            if (mandatedAttributeType.equals(MandatedAttributeType.Signed)) {
                return (isMandatedAttributeAsSignedInCommitmentRules(commitmentRuleType, oid.getValueAsString()));
            } else {
                return (this.isMandatedAttributeAsUnsignedInCommitmentRules(commitmentRuleType, oid.getValueAsString(), signerAndVerifierType));
            }
        } catch (Exception ex) {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(ATTRIBUTE_OID_INCORRECT_SYNTAX, getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", ex);
        }
    }

    /**
     * Tell if ETSI Commitment Type Indication Attribute is mandated in <i>Common Rules</i> element.
     *
     * @param mandatedAttributeType possible constraints of the attribute
     * @param signerAndVerifierType entity of the attribute (Signer Generator | Signer Verifier | Countersigner Generator | Verifier Generator)
     * @return true if attribute is mandated, false if not
     * @throws SignaturePolicyException logged error
     */
    @Override
    public boolean isMandatedAttributeETSICommitmentTypeIndicationInCommonRules(MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException {
        try {

            // The commitment-type-indication OID from CSASN1id_aa_ets_commitmentType is checked in
            // the common rules. This asks about the signed attribute, not about the commitment
            // rules themselves.
            CSASN1id_aa_ets_commitmentType oid = new CSASN1id_aa_ets_commitmentType();
            if (mandatedAttributeType.equals(MandatedAttributeType.Signed)) {
                return (isMandatedAttributeAsSignedInCommonRules(oid.getValueAsString()));
            } else {
                return (this.isMandatedAttributeAsUnsignedInCommonRules(oid.getValueAsString(), signerAndVerifierType));
            }
        } catch (Exception ex) {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(ATTRIBUTE_OID_INCORRECT_SYNTAX, getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", ex);
        }
    }

    /**
     * Tell if ETSI Commitment Type Indication Attribute is mandated, under some particular conditions where the <i>Common Rules</i> element does not apply.
     *
     * @param commitmentRuleType type of commitment
     * @param mandatedAttributeType possible constraints of the attribute
     * @param signerAndVerifierType entity of the attribute (Signer Generator | Signer Verifier | Countersigner Generator | Verifier Generator)
     * @return true if attribute is mandated, false if not
     * @throws SignaturePolicyException logged error
     */
    @Override
    public boolean isMandatedAttributeETSICommitmentTypeIndicationInCommitmentRules(
            CommitmentRuleType commitmentRuleType,
            MandatedAttributeType mandatedAttributeType,
            SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException {
        try {

            // Commitment-type-indication attribute check inside one commitment rule, with the same
            // signed or unsigned dispatch as above.
            CSASN1id_aa_ets_commitmentType oid = new CSASN1id_aa_ets_commitmentType();
            if (mandatedAttributeType.equals(MandatedAttributeType.Signed)) {
                return (isMandatedAttributeAsSignedInCommitmentRules(commitmentRuleType, oid.getValueAsString()));
            } else {
                return (this.isMandatedAttributeAsUnsignedInCommitmentRules(commitmentRuleType, oid.getValueAsString(), signerAndVerifierType));
            }
        } catch (Exception ex) {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(ATTRIBUTE_OID_INCORRECT_SYNTAX, getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", ex);
        }
    }

    /**
     * Tell if ETSI Signer Location Attribute is mandated in <i>Common Rules</i> element.
     *
     * @param mandatedAttributeType possible constraints of the attribute
     * @param signerAndVerifierType entity of the attribute (Signer Generator | Signer Verifier | Countersigner Generator | Verifier Generator)
     * @return true if attribute is mandated, false if not
     * @throws SignaturePolicyException logged error
     */
    @Override
    public boolean isMandatedAttributeETSISignerLocationInCommonRules(MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException {
        try {

            // Signer-location attribute check in the common rules, with its OID taken from
            // CSASN1id_aa_ets_signerLocation.
            CSASN1id_aa_ets_signerLocation oid = new CSASN1id_aa_ets_signerLocation();
            if (mandatedAttributeType.equals(MandatedAttributeType.Signed)) {
                return (isMandatedAttributeAsSignedInCommonRules(oid.getValueAsString()));
            } else {
                return (this.isMandatedAttributeAsUnsignedInCommonRules(oid.getValueAsString(), signerAndVerifierType));
            }
        } catch (Exception ex) {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(ATTRIBUTE_OID_INCORRECT_SYNTAX, getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", ex);
        }
    }


    /**
     * Tell if ETSI Signer Location Attribute is mandated, under some particular conditions where the <i>Common Rules</i> element does not apply.
     *
     * @param commitmentRuleType type of commitment
     * @param mandatedAttributeType possible constraints of the attribute
     * @param signerAndVerifierType entity of the attribute (Signer Generator | Signer Verifier | Countersigner Generator | Verifier Generator)
     * @return true if attribute is mandated, false if not
     * @throws SignaturePolicyException logged error
     */
    @Override
    public boolean isMandatedAttributeETSISignerLocationInCommitmentRules(
            CommitmentRuleType commitmentRuleType,
            MandatedAttributeType mandatedAttributeType,
            SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException {
        try {

            // Signer-location check scoped to the given commitment rule. A null rule or type ends
            // in the attribute-syntax exception through the catch-all.
            CSASN1id_aa_ets_signerLocation oid = new CSASN1id_aa_ets_signerLocation();
            if (mandatedAttributeType.equals(MandatedAttributeType.Signed)) {
                return (isMandatedAttributeAsSignedInCommitmentRules(commitmentRuleType, oid.getValueAsString()));
            } else {
                return (this.isMandatedAttributeAsUnsignedInCommitmentRules(commitmentRuleType, oid.getValueAsString(), signerAndVerifierType));
            }
        } catch (Exception ex) {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(ATTRIBUTE_OID_INCORRECT_SYNTAX, getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", ex);
        }
    }

    /**
     * Tell if ETSI Signer Attributes Attribute is mandated in <i>Common Rules</i> element.
     *
     * @param mandatedAttributeType possible constraints of the attribute
     * @param signerAndVerifierType entity of the attribute (Signer Generator | Signer Verifier | Countersigner Generator | Verifier Generator)
     * @return true if attribute is mandated, false if not
     * @throws SignaturePolicyException logged error
     */
    @Override
    public boolean isMandatedAttributeETSISignerAttributesInCommonRules(MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException {
        try {

            // Signer-attributes attribute check in the common rules, using
            // CSASN1id_aa_ets_signerAttr.
            CSASN1id_aa_ets_signerAttr oid = new CSASN1id_aa_ets_signerAttr();
            if (mandatedAttributeType.equals(MandatedAttributeType.Signed)) {
                return (isMandatedAttributeAsSignedInCommonRules(oid.getValueAsString()));
            } else {
                return (this.isMandatedAttributeAsUnsignedInCommonRules(oid.getValueAsString(), signerAndVerifierType));
            }
        } catch (Exception ex) {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(ATTRIBUTE_OID_INCORRECT_SYNTAX, getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", ex);
        }
    }

    /**
     * Tell if ETSI Signer Attributes Attribute is mandated, under some particular conditions where the <i>Common Rules</i> element does not apply.
     *
     * @param commitmentRuleType type of commitment
     * @param mandatedAttributeType possible constraints of the attribute
     * @param signerAndVerifierType entity of the attribute (Signer Generator | Signer Verifier | Countersigner Generator | Verifier Generator)
     * @return true if attribute is mandated, false if not
     * @throws SignaturePolicyException logged error
     */
    @Override
    public boolean isMandatedAttributeETSISignerAttributesInCommitmentRules(
            CommitmentRuleType commitmentRuleType,
            MandatedAttributeType mandatedAttributeType,
            SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException {
        try {

            // Signer-attributes check for one commitment rule.
            CSASN1id_aa_ets_signerAttr oid = new CSASN1id_aa_ets_signerAttr();
            if (mandatedAttributeType.equals(MandatedAttributeType.Signed)) {
                return (isMandatedAttributeAsSignedInCommitmentRules(commitmentRuleType, oid.getValueAsString()));
            } else {
                return (this.isMandatedAttributeAsUnsignedInCommitmentRules(commitmentRuleType, oid.getValueAsString(), signerAndVerifierType));
            }
        } catch (Exception ex) {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(ATTRIBUTE_OID_INCORRECT_SYNTAX, getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", ex);
        }
    }

    /**
     * Tell if ETSI Content TimeStamp Attribute is mandated in <i>Common Rules</i> element.
     *
     * @param mandatedAttributeType possible constraints of the attribute
     * @param signerAndVerifierType entity of the attribute (Signer Generator | Signer Verifier | Countersigner Generator | Verifier Generator)
     * @return true if attribute is mandated, false if not
     * @throws SignaturePolicyException logged error
     */
    @Override
    public boolean isMandatedAttributeETSIContentTimeStampInCommonRules(MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException {
        try {

            // Content time-stamp attribute check in the common rules, with its OID from
            // CSASN1id_aa_ets_contentTimestamp.
            CSASN1id_aa_ets_contentTimestamp oid = new CSASN1id_aa_ets_contentTimestamp();
            if (mandatedAttributeType.equals(MandatedAttributeType.Signed)) {
                return (isMandatedAttributeAsSignedInCommonRules(oid.getValueAsString()));
            } else {
                return (this.isMandatedAttributeAsUnsignedInCommonRules(oid.getValueAsString(), signerAndVerifierType));
            }
        } catch (Exception ex) {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(ATTRIBUTE_OID_INCORRECT_SYNTAX, getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", ex);
        }
    }

    /**
     * Tell if ETSI Content TimeStamp Attribute is mandated, under some particular conditions where the <i>Common Rules</i> element does not apply.
     *
     * @param commitmentRuleType type of commitment
     * @param mandatedAttributeType possible constraints of the attribute
     * @param signerAndVerifierType entity of the attribute (Signer Generator | Signer Verifier | Countersigner Generator | Verifier Generator)
     * @return true if attribute is mandated, false if not
     * @throws SignaturePolicyException logged error
     */
    @Override
    public boolean isMandatedAttributeETSIContentTimeStampInCommitmentRules(
            CommitmentRuleType commitmentRuleType,
            MandatedAttributeType mandatedAttributeType,
            SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException {
        try {

            // Content time-stamp check inside one commitment rule. For Signed, the third argument
            // is not used.
            CSASN1id_aa_ets_contentTimestamp oid = new CSASN1id_aa_ets_contentTimestamp();
            if (mandatedAttributeType.equals(MandatedAttributeType.Signed)) {
                return (isMandatedAttributeAsSignedInCommitmentRules(commitmentRuleType, oid.getValueAsString()));
            } else {
                return (this.isMandatedAttributeAsUnsignedInCommitmentRules(commitmentRuleType, oid.getValueAsString(), signerAndVerifierType));
            }
        } catch (Exception ex) {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(ATTRIBUTE_OID_INCORRECT_SYNTAX, getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", ex);
        }
    }

    /**
     * Tell if ETSI Signature TimeStamp Attribute is mandated in <i>Common Rules</i> element.
     *
     * @param mandatedAttributeType possible constraints of the attribute
     * @param signerAndVerifierType entity of the attribute (Signer Generator | Signer Verifier | Countersigner Generator | Verifier Generator)
     * @return true if attribute is mandated, false if not
     * @throws SignaturePolicyException logged error
     */
    @Override
    public boolean isMandatedAttributeETSISignatureTimeStampInCommonRules(MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException {
        try {

            // The signature time-stamp check uses CSASN1id_aa_signatureTimeStampToken for its OID.
            // The answer comes from whichever list mandatedAttributeType selects.
            CSASN1id_aa_signatureTimeStampToken oid = new CSASN1id_aa_signatureTimeStampToken();
            if (mandatedAttributeType.equals(MandatedAttributeType.Signed)) {
                return (isMandatedAttributeAsSignedInCommonRules(oid.getValueAsString()));
            } else {
                return (this.isMandatedAttributeAsUnsignedInCommonRules(oid.getValueAsString(), signerAndVerifierType));
            }
        } catch (Exception ex) {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(ATTRIBUTE_OID_INCORRECT_SYNTAX, getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", ex);
        }
    }

    /**
     * Tell if ETSI Signature Timestamp Attribute is mandated, under some particular conditions where the <i>Common Rules</i> element does not apply.
     *
     * @param commitmentRuleType type of commitment
     * @param mandatedAttributeType possible constraints of the attribute
     * @param signerAndVerifierType entity of the attribute (Signer Generator | Signer Verifier | Countersigner Generator | Verifier Generator)
     * @return true if attribute is mandated, false if not
     * @throws SignaturePolicyException logged error
     */
    @Override
    public boolean isMandatedAttributeETSISignatureTimeStampInCommitmentRules(CommitmentRuleType commitmentRuleType, MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException {
        try {

            // Signature time-stamp check within one commitment rule.
            CSASN1id_aa_signatureTimeStampToken oid = new CSASN1id_aa_signatureTimeStampToken();
            if (mandatedAttributeType.equals(MandatedAttributeType.Signed)) {
                return (isMandatedAttributeAsSignedInCommitmentRules(commitmentRuleType, oid.getValueAsString()));
            } else {
                return (this.isMandatedAttributeAsUnsignedInCommitmentRules(commitmentRuleType, oid.getValueAsString(), signerAndVerifierType));
            }
        } catch (Exception ex) {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(ATTRIBUTE_OID_INCORRECT_SYNTAX, getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", ex);
        }
    }

    /**
     * Tell if ETSI Archive TimeStamp Attribute is mandated in <i>Common Rules</i> element.
     *
     * @param mandatedAttributeType possible constraints of the attribute
     * @param signerAndVerifierType entity of the attribute (Signer Generator | Signer Verifier | Countersigner Generator | Verifier Generator)
     * @return true if attribute is mandated, false if not
     * @throws SignaturePolicyException logged error
     */
    @Override
    public boolean isMandatedAttributeETSIArchiveTimestampInCommonRules(MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException {
        try {

            // Archive time-stamp attribute check in the common rules, with its OID from
            // CSASN1id_aa_ets_archiveTimestamp.
            CSASN1id_aa_ets_archiveTimestamp oid = new CSASN1id_aa_ets_archiveTimestamp();
            if (mandatedAttributeType.equals(MandatedAttributeType.Signed)) {
                return (isMandatedAttributeAsSignedInCommonRules(oid.getValueAsString()));
            } else {
                return (this.isMandatedAttributeAsUnsignedInCommonRules(oid.getValueAsString(), signerAndVerifierType));
            }
        } catch (Exception ex) {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(ATTRIBUTE_OID_INCORRECT_SYNTAX, getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", ex);
        }
    }

    /**
     * Tell if ETSI Archive Timestamp Attribute is mandated, under some particular conditions where the <i>Common Rules</i> element does not apply.
     *
     * @param commitmentRuleType type of commitment
     * @param mandatedAttributeType possible constraints of the attribute
     * @param signerAndVerifierType entity of the attribute (Signer Generator | Signer Verifier | Countersigner Generator | Verifier Generator)
     * @return true if attribute is mandated, false if not
     * @throws SignaturePolicyException logged error
     */
    @Override
    public boolean isMandatedAttributeETSIArchiveTimestampInCommitmentRules(CommitmentRuleType commitmentRuleType, MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException {
        try {

            // Archive time-stamp check for one commitment rule.
            CSASN1id_aa_ets_archiveTimestamp oid = new CSASN1id_aa_ets_archiveTimestamp();
            if (mandatedAttributeType.equals(MandatedAttributeType.Signed)) {
                return (isMandatedAttributeAsSignedInCommitmentRules(commitmentRuleType, oid.getValueAsString()));
            } else {
                return (this.isMandatedAttributeAsUnsignedInCommitmentRules(commitmentRuleType, oid.getValueAsString(), signerAndVerifierType));
            }
        } catch (Exception ex) {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(ATTRIBUTE_OID_INCORRECT_SYNTAX, getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", ex);
        }
    }

    /**
     * Tell if ETSI Esc TimeStamp Attribute is mandated in <i>Common Rules</i> element.
     *
     * @param mandatedAttributeType possible constraints of the attribute
     * @param signerAndVerifierType entity of the attribute (Signer Generator | Signer Verifier | Countersigner Generator | Verifier Generator)
     * @return true if attribute is mandated, false if not
     * @throws SignaturePolicyException logged error
     */
    @Override
    public boolean isMandatedAttributeETSIEscTimeStampInCommonRules(MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException {
        try {

            // ESC time-stamp attribute check in the common rules, using
            // CSASN1id_aa_ets_escTimeStamp.
            CSASN1id_aa_ets_escTimeStamp oid = new CSASN1id_aa_ets_escTimeStamp();
            if (mandatedAttributeType.equals(MandatedAttributeType.Signed)) {
                return (isMandatedAttributeAsSignedInCommonRules(oid.getValueAsString()));
            } else {
                return (this.isMandatedAttributeAsUnsignedInCommonRules(oid.getValueAsString(), signerAndVerifierType));
            }
        } catch (Exception ex) {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(ATTRIBUTE_OID_INCORRECT_SYNTAX, getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", ex);
        }
    }

    /**
     * Tell if ETSI Esc Timestamp Attribute is mandated, under some particular conditions where the <i>Common Rules</i> element does not apply.
     *
     * @param commitmentRuleType type of commitment
     * @param mandatedAttributeType possible constraints of the attribute
     * @param signerAndVerifierType entity of the attribute (Signer Generator | Signer Verifier | Countersigner Generator | Verifier Generator)
     * @return true if attribute is mandated, false if not
     * @throws SignaturePolicyException logged error
     */
    @Override
    public boolean isMandatedAttributeETSIEscTimeStampInCommitmentRules(CommitmentRuleType commitmentRuleType, MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException {
        try {

            // ESC time-stamp check scoped to one commitment rule.
            CSASN1id_aa_ets_escTimeStamp oid = new CSASN1id_aa_ets_escTimeStamp();
            if (mandatedAttributeType.equals(MandatedAttributeType.Signed)) {
                return (isMandatedAttributeAsSignedInCommitmentRules(commitmentRuleType, oid.getValueAsString()));
            } else {
                return (this.isMandatedAttributeAsUnsignedInCommitmentRules(commitmentRuleType, oid.getValueAsString(), signerAndVerifierType));
            }
        } catch (Exception ex) {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(ATTRIBUTE_OID_INCORRECT_SYNTAX, getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", ex);
        }

    }

    /**
     * Tell if ETSI Attr Certificate Refs Attribute is mandated in <i>Common Rules</i> element.
     *
     * @param mandatedAttributeType possible constraints of the attribute
     * @param signerAndVerifierType entity of the attribute (Signer Generator | Signer Verifier | Countersigner Generator | Verifier Generator)
     * @return true if attribute is mandated, false if not
     * @throws SignaturePolicyException logged error
     */
    @Override
    public boolean isMandatedAttributeETSIAttrCertificateRefsInCommonRules(MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException {
        try {

            // Attribute-certificate-references check in the common rules, with its OID taken from
            // CSASN1id_aa_ets_attrCertificateRefs.
            CSASN1id_aa_ets_attrCertificateRefs oid = new CSASN1id_aa_ets_attrCertificateRefs();
            if (mandatedAttributeType.equals(MandatedAttributeType.Signed)) {
                return (isMandatedAttributeAsSignedInCommonRules(oid.getValueAsString()));
            } else {
                return (this.isMandatedAttributeAsUnsignedInCommonRules(oid.getValueAsString(), signerAndVerifierType));
            }
        } catch (Exception ex) {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(ATTRIBUTE_OID_INCORRECT_SYNTAX, getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", ex);
        }
    }

    /**
     * Tell if ETSI Attr Certificate Refs Attribute is mandated, under some particular conditions where the <i>Common Rules</i> element does not apply.
     *
     * @param commitmentRuleType type of commitment
     * @param mandatedAttributeType possible constraints of the attribute
     * @param signerAndVerifierType entity of the attribute (Signer Generator | Signer Verifier | Countersigner Generator | Verifier Generator)
     * @return true if attribute is mandated, false if not
     * @throws SignaturePolicyException logged error
     */
    @Override
    public boolean isMandatedAttributeETSIAttrCertificateRefsInCommitmentRules(CommitmentRuleType commitmentRuleType, MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException {
        try {

            // Attribute-certificate-references check for one commitment rule.
            CSASN1id_aa_ets_attrCertificateRefs oid = new CSASN1id_aa_ets_attrCertificateRefs();
            if (mandatedAttributeType.equals(MandatedAttributeType.Signed)) {
                return (isMandatedAttributeAsSignedInCommitmentRules(commitmentRuleType, oid.getValueAsString()));
            } else {
                return (this.isMandatedAttributeAsUnsignedInCommitmentRules(commitmentRuleType, oid.getValueAsString(), signerAndVerifierType));
            }
        } catch (Exception ex) {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(ATTRIBUTE_OID_INCORRECT_SYNTAX, getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", ex);
        }
    }

    /**
     * Attribute-revocation-references check in the common rules. Same dispatch as the methods
     * above, written with an unbraced if and else.
     */
    @Override
    public boolean isMandatedAttributeETSIAttrRevocationRefsInCommonRules(MandatedAttributeType oMandatedAttributeType, SignerAndVerifierType oSignerAndVerifierType)
        throws SignaturePolicyException
    {
        try
        {
            // Any exception raised by the construction or by either lookup goes to the shared
            // catch and becomes ATTRIBUTE_OID_INCORRECT_SYNTAX.
            CSASN1id_aa_ets_attrRevocationRefs oCSASN1id_aa_ets_attrRevocationRefs = new CSASN1id_aa_ets_attrRevocationRefs();
            if(oMandatedAttributeType.equals(MandatedAttributeType.Signed))
                return isMandatedAttributeAsSignedInCommonRules(oCSASN1id_aa_ets_attrRevocationRefs.getValueAsString());
            else
                return isMandatedAttributeAsUnsignedInCommonRules(oCSASN1id_aa_ets_attrRevocationRefs.getValueAsString(), oSignerAndVerifierType);
        }
        catch(Exception ex)
        {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(ATTRIBUTE_OID_INCORRECT_SYNTAX, getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", ex);
        }
    }

    /**
     * Attribute-revocation-references check for one commitment rule.
     */
    @Override
    public boolean isMandatedAttributeETSIAttrRevocationRefsInCommitmentRules(CommitmentRuleType oCommitmentRuleType, MandatedAttributeType oMandatedAttributeType, SignerAndVerifierType oSignerAndVerifierType)
        throws SignaturePolicyException
    {
        try
        {
            CSASN1id_aa_ets_attrRevocationRefs oCSASN1id_aa_ets_attrRevocationRefs = new CSASN1id_aa_ets_attrRevocationRefs();
            if(oMandatedAttributeType.equals(MandatedAttributeType.Signed))
                return isMandatedAttributeAsSignedInCommitmentRules(oCommitmentRuleType, oCSASN1id_aa_ets_attrRevocationRefs.getValueAsString());
            else
                return isMandatedAttributeAsUnsignedInCommitmentRules(oCommitmentRuleType, oCSASN1id_aa_ets_attrRevocationRefs.getValueAsString(), oSignerAndVerifierType);
        }
        catch(Exception ex)
        {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(ATTRIBUTE_OID_INCORRECT_SYNTAX, getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", ex);
        }
    }

    /**
     * Complete-certificate-references attribute check in the common rules, using
     * CSASN1id_aa_ets_certificateRefs.
     */
    @Override
    public boolean isMandatedAttributeETSICertificateRefsInCommonRules(MandatedAttributeType oMandatedAttributeType, SignerAndVerifierType oSignerAndVerifierType)
        throws SignaturePolicyException
    {
        try
        {
            CSASN1id_aa_ets_certificateRefs oCSASN1id_aa_ets_certificateRefs = new CSASN1id_aa_ets_certificateRefs();
            if(oMandatedAttributeType.equals(MandatedAttributeType.Signed))
                return isMandatedAttributeAsSignedInCommonRules(oCSASN1id_aa_ets_certificateRefs.getValueAsString());
            else
                return isMandatedAttributeAsUnsignedInCommonRules(oCSASN1id_aa_ets_certificateRefs.getValueAsString(), oSignerAndVerifierType);
        }
        catch(Exception ex)
        {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(ATTRIBUTE_OID_INCORRECT_SYNTAX, getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", ex);
        }
    }

    /**
     * Certificate-references check for one commitment rule.
     */
    @Override
    public boolean isMandatedAttributeETSICertificateRefsInCommitmentRules(CommitmentRuleType oCommitmentRuleType, MandatedAttributeType oMandatedAttributeType, SignerAndVerifierType oSignerAndVerifierType)
        throws SignaturePolicyException
    {
        try
        {
            CSASN1id_aa_ets_certificateRefs oCSASN1id_aa_ets_certificateRefs = new CSASN1id_aa_ets_certificateRefs();
            if(oMandatedAttributeType.equals(MandatedAttributeType.Signed))
                return isMandatedAttributeAsSignedInCommitmentRules(oCommitmentRuleType, oCSASN1id_aa_ets_certificateRefs.getValueAsString());
            else
                return isMandatedAttributeAsUnsignedInCommitmentRules(oCommitmentRuleType, oCSASN1id_aa_ets_certificateRefs.getValueAsString(), oSignerAndVerifierType);
        }
        catch(Exception ex)
        {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(ATTRIBUTE_OID_INCORRECT_SYNTAX, getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", ex);
        }
    }

    /**
     * CertCRL time-stamp attribute check in the common rules, with its OID from
     * CSASN1id_aa_ets_certCRLTimestamp.
     */
    @Override
    public boolean isMandatedAttributeETSICertCRLTimestampInCommonRules(MandatedAttributeType oMandatedAttributeType, SignerAndVerifierType oSignerAndVerifierType)
        throws SignaturePolicyException
    {
        try
        {
            CSASN1id_aa_ets_certCRLTimestamp oCSASN1id_aa_ets_certCRLTimestamp = new CSASN1id_aa_ets_certCRLTimestamp();
            if(oMandatedAttributeType.equals(MandatedAttributeType.Signed))
                return isMandatedAttributeAsSignedInCommonRules(oCSASN1id_aa_ets_certCRLTimestamp.getValueAsString());
            else
                return isMandatedAttributeAsUnsignedInCommonRules(oCSASN1id_aa_ets_certCRLTimestamp.getValueAsString(), oSignerAndVerifierType);
        }
        catch(Exception ex)
        {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(ATTRIBUTE_OID_INCORRECT_SYNTAX, getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", ex);
        }
    }

    /**
     * CertCRL time-stamp check within one commitment rule.
     */
    @Override
    public boolean isMandatedAttributeETSICertCRLTimestampInCommitmentRules(CommitmentRuleType oCommitmentRuleType, MandatedAttributeType oMandatedAttributeType, SignerAndVerifierType oSignerAndVerifierType)
        throws SignaturePolicyException
    {
        try
        {
            CSASN1id_aa_ets_certCRLTimestamp oCSASN1id_aa_ets_certCRLTimestamp = new CSASN1id_aa_ets_certCRLTimestamp();
            if(oMandatedAttributeType.equals(MandatedAttributeType.Signed))
                return isMandatedAttributeAsSignedInCommitmentRules(oCommitmentRuleType, oCSASN1id_aa_ets_certCRLTimestamp.getValueAsString());
            else
                return isMandatedAttributeAsUnsignedInCommitmentRules(oCommitmentRuleType, oCSASN1id_aa_ets_certCRLTimestamp.getValueAsString(), oSignerAndVerifierType);
        }
        catch(Exception ex)
        {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(ATTRIBUTE_OID_INCORRECT_SYNTAX, getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", ex);
        }
    }

    /**
     * Certificate-values attribute check in the common rules, with its OID from
     * CSASN1id_aa_ets_certValues.
     */
    @Override
    public boolean isMandatedAttributeETSICertValuesInCommonRules(MandatedAttributeType oMandatedAttributeType, SignerAndVerifierType oSignerAndVerifierType)
        throws SignaturePolicyException
    {
        try
        {
            CSASN1id_aa_ets_certValues oCSASN1id_aa_ets_certValues = new CSASN1id_aa_ets_certValues();
            if(oMandatedAttributeType.equals(MandatedAttributeType.Signed))
                return isMandatedAttributeAsSignedInCommonRules(oCSASN1id_aa_ets_certValues.getValueAsString());
            else
                return isMandatedAttributeAsUnsignedInCommonRules(oCSASN1id_aa_ets_certValues.getValueAsString(), oSignerAndVerifierType);
        }
        catch(Exception ex)
        {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(ATTRIBUTE_OID_INCORRECT_SYNTAX, getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", ex);
        }
    }

    /**
     * Certificate-values check for one commitment rule.
     */
    @Override
    public boolean isMandatedAttributeETSICertValuesInCommitmentRules(CommitmentRuleType oCommitmentRuleType, MandatedAttributeType oMandatedAttributeType, SignerAndVerifierType oSignerAndVerifierType)
        throws SignaturePolicyException
    {
        try
        {
            CSASN1id_aa_ets_certValues oCSASN1id_aa_ets_certValues = new CSASN1id_aa_ets_certValues();
            if(oMandatedAttributeType.equals(MandatedAttributeType.Signed))
                return isMandatedAttributeAsSignedInCommitmentRules(oCommitmentRuleType, oCSASN1id_aa_ets_certValues.getValueAsString());
            else
                return isMandatedAttributeAsUnsignedInCommitmentRules(oCommitmentRuleType, oCSASN1id_aa_ets_certValues.getValueAsString(), oSignerAndVerifierType);
        }
        catch(Exception ex)
        {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(ATTRIBUTE_OID_INCORRECT_SYNTAX, getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", ex);
        }
    }

    /**
     * Revocation-references attribute check in the common rules, using
     * CSASN1id_aa_ets_revocationRefs.
     */
    @Override
    public boolean isMandatedAttributeETSIRevocationRefsInCommonRules(MandatedAttributeType oMandatedAttributeType, SignerAndVerifierType oSignerAndVerifierType)
        throws SignaturePolicyException
    {
        try
        {
            CSASN1id_aa_ets_revocationRefs oCSASN1id_aa_ets_revocationRefs = new CSASN1id_aa_ets_revocationRefs();
            if(oMandatedAttributeType.equals(MandatedAttributeType.Signed))
                return isMandatedAttributeAsSignedInCommonRules(oCSASN1id_aa_ets_revocationRefs.getValueAsString());
            else
                return isMandatedAttributeAsUnsignedInCommonRules(oCSASN1id_aa_ets_revocationRefs.getValueAsString(), oSignerAndVerifierType);
        }
        catch(Exception ex)
        {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(ATTRIBUTE_OID_INCORRECT_SYNTAX, getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", ex);
        }
    }

    /**
     * Revocation-references check for one commitment rule.
     */
    @Override
    public boolean isMandatedAttributeETSIRevocationRefsInCommitmentRules(CommitmentRuleType oCommitmentRuleType, MandatedAttributeType oMandatedAttributeType, SignerAndVerifierType oSignerAndVerifierType)
        throws SignaturePolicyException
    {
        try
        {
            CSASN1id_aa_ets_revocationRefs oCSASN1id_aa_ets_revocationRefs = new CSASN1id_aa_ets_revocationRefs();
            if(oMandatedAttributeType.equals(MandatedAttributeType.Signed))
                return isMandatedAttributeAsSignedInCommitmentRules(oCommitmentRuleType, oCSASN1id_aa_ets_revocationRefs.getValueAsString());
            else
                return isMandatedAttributeAsUnsignedInCommitmentRules(oCommitmentRuleType, oCSASN1id_aa_ets_revocationRefs.getValueAsString(), oSignerAndVerifierType);
        }
        catch(Exception ex)
        {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(ATTRIBUTE_OID_INCORRECT_SYNTAX, getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", ex);
        }
    }

    /**
     * Revocation-values attribute check in the common rules, using
     * CSASN1id_aa_ets_revocationValues.
     */
    @Override
    public boolean isMandatedAttributeETSIRevocationValuesInCommonRules(MandatedAttributeType oMandatedAttributeType, SignerAndVerifierType oSignerAndVerifierType)
        throws SignaturePolicyException
    {
        try
        {
            CSASN1id_aa_ets_revocationValues oCSASN1id_aa_ets_revocationValues = new CSASN1id_aa_ets_revocationValues();
            if(oMandatedAttributeType.equals(MandatedAttributeType.Signed))
                return isMandatedAttributeAsSignedInCommonRules(oCSASN1id_aa_ets_revocationValues.getValueAsString());
            else
                return isMandatedAttributeAsUnsignedInCommonRules(oCSASN1id_aa_ets_revocationValues.getValueAsString(), oSignerAndVerifierType);
        }
        catch(Exception ex)
        {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(ATTRIBUTE_OID_INCORRECT_SYNTAX, getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", ex);
        }
    }

    /**
     * Revocation-values check for one commitment rule.
     */
    @Override
    public boolean isMandatedAttributeETSIRevocationValuesInCommitmentRules(CommitmentRuleType oCommitmentRuleType, MandatedAttributeType oMandatedAttributeType, SignerAndVerifierType oSignerAndVerifierType)
        throws SignaturePolicyException
    {
        try
        {
            CSASN1id_aa_ets_revocationValues oCSASN1id_aa_ets_revocationValues = new CSASN1id_aa_ets_revocationValues();
            if(oMandatedAttributeType.equals(MandatedAttributeType.Signed))
                return isMandatedAttributeAsSignedInCommitmentRules(oCommitmentRuleType, oCSASN1id_aa_ets_revocationValues.getValueAsString());
            else
                return isMandatedAttributeAsUnsignedInCommitmentRules(oCommitmentRuleType, oCSASN1id_aa_ets_revocationValues.getValueAsString(), oSignerAndVerifierType);
        }
        catch(Exception ex)
        {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(ATTRIBUTE_OID_INCORRECT_SYNTAX, getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", ex);
        }
    }

    /**
     * Checks whether the signature-policy-identifier attribute itself, with its OID from
     * CSASN1id_aa_ets_sigPolicyId, is listed as mandated in the common rules.
     */
    @Override
    public boolean isMandatedAttributeETSISignaturePolicyIdentifierInCommonRules(MandatedAttributeType oMandatedAttributeType, SignerAndVerifierType oSignerAndVerifierType)
        throws SignaturePolicyException
    {
        try
        {
            CSASN1id_aa_ets_sigPolicyId oCSASN1id_aa_ets_sigPolicyId = new CSASN1id_aa_ets_sigPolicyId();
            if(oMandatedAttributeType.equals(MandatedAttributeType.Signed))
                return isMandatedAttributeAsSignedInCommonRules(oCSASN1id_aa_ets_sigPolicyId.getValueAsString());
            else
                return isMandatedAttributeAsUnsignedInCommonRules(oCSASN1id_aa_ets_sigPolicyId.getValueAsString(), oSignerAndVerifierType);
        }
        catch(Exception ex)
        {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(ATTRIBUTE_OID_INCORRECT_SYNTAX, getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", ex);
        }
    }

    /**
     * Signature-policy-identifier attribute check within one commitment rule.
     */
    @Override
    public boolean isMandatedAttributeETSISignaturePolicyIdentifierInCommitmentRules(CommitmentRuleType oCommitmentRuleType, MandatedAttributeType oMandatedAttributeType, SignerAndVerifierType oSignerAndVerifierType)
        throws SignaturePolicyException
    {
        try
        {
            CSASN1id_aa_ets_sigPolicyId oCSASN1id_aa_ets_sigPolicyId = new CSASN1id_aa_ets_sigPolicyId();
            if(oMandatedAttributeType.equals(MandatedAttributeType.Signed))
                return isMandatedAttributeAsSignedInCommitmentRules(oCommitmentRuleType, oCSASN1id_aa_ets_sigPolicyId.getValueAsString());
            else
                return isMandatedAttributeAsUnsignedInCommitmentRules(oCommitmentRuleType, oCSASN1id_aa_ets_sigPolicyId.getValueAsString(), oSignerAndVerifierType);
        }
        catch(Exception ex)
        {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(ATTRIBUTE_OID_INCORRECT_SYNTAX, getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", ex);
        }
    }

    /**
     * PKCS#9 countersignature attribute check in the common rules, with its OID from
     * CSASN1countersignature.
     */
    @Override
    public boolean isMandatedAttributePkcs9CounterSignatureInCommonRules(MandatedAttributeType oMandatedAttributeType, SignerAndVerifierType oSignerAndVerifierType)
        throws SignaturePolicyException
    {
        try
        {
            CSASN1countersignature oCSASN1countersignature = new CSASN1countersignature();
            if(oMandatedAttributeType.equals(MandatedAttributeType.Signed))
                return isMandatedAttributeAsSignedInCommonRules(oCSASN1countersignature.getValueAsString());
            else
                return isMandatedAttributeAsUnsignedInCommonRules(oCSASN1countersignature.getValueAsString(), oSignerAndVerifierType);
        }
        catch(Exception ex)
        {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(ATTRIBUTE_OID_INCORRECT_SYNTAX, getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", ex);
        }
    }

    /**
     * Countersignature check for one commitment rule. This is the last of the per-attribute
     * lookups, and it follows the same dispatch and exception handling as all the others.
     */
    @Override
    public boolean isMandatedAttributePkcs9CounterSignatureInCommitmentRules(CommitmentRuleType oCommitmentRuleType, MandatedAttributeType oMandatedAttributeType, SignerAndVerifierType oSignerAndVerifierType)
        throws SignaturePolicyException
    {
        try
        {
            CSASN1countersignature oCSASN1countersignature = new CSASN1countersignature();
            if(oMandatedAttributeType.equals(MandatedAttributeType.Signed))
                return isMandatedAttributeAsSignedInCommitmentRules(oCommitmentRuleType, oCSASN1countersignature.getValueAsString());
            else
                return isMandatedAttributeAsUnsignedInCommitmentRules(oCommitmentRuleType, oCSASN1countersignature.getValueAsString(), oSignerAndVerifierType);
        }
        catch(Exception ex)
        {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(ATTRIBUTE_OID_INCORRECT_SYNTAX, getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", ex);
        }
    }

    /**
     * Assembles the full policy report from fixed Portuguese headings numbered 1 to 6, filling in
     * title, OID, hash algorithm, dates, issuer and field of application, followed by the
     * common-rule, commitment-rule and extension sections. A sub-report that fails adds its error
     * to oErrorList and returns null. StringBuffer.append writes a null String as the four
     * characters null, so the report still comes back as text.
     */
    @Override
    public String generateReport(IErrorList oErrorList)
    {
        StringBuffer report = new StringBuffer();
        report.append("Pol\u00EDtica de Assinatura, DOC-ICP 15\n");
        report.append("1. Identificador da Pol\u00EDtica de Assinatura:\n");
        report.append("Pol\u00EDtica: ");
        report.append(getPolicyTitle());
        report.append("\n");
        report.append("OID: ");
        report.append(getPolicyOID());
        report.append("\n");
        // A fixed note about how the policy's signed content is published, followed by the hash
        // algorithm OID from getHashOfPolicyOID().
        report.append("Nota: Esta PA est\341 protegida contra altera\347\365es indevidas por meio da publica\347\343o, no reposit\363rio da AC Raiz da ICP-Brasil (http://www.iti.gov.br/twiki/bin/view/Certificacao/RepositoriodaACRaiz), do seu conte\372do assinado digitalmente por chave privada associada a certificado digital do Instituto Nacional de Tecnologia da Informa\347\343o, utilizando algoritmo:\n");
        report.append(getHashOfPolicyOID());
        report.append("\n");
        report.append("\n");
        report.append("2. Data da Cria\347\343o: ");
        // getDateOfIssue must not be null here, because getTimestamp is called on it. Dates are
        // printed with the dd/MM/yyyy HH:mm:ss pattern.
        report.append(getDateOfIssue().getTimestamp("dd/MM/yyyy HH:mm:ss"));
        report.append("\n");
        report.append("\n");
        report.append("3. Entidade Criadora da Pol\u00EDtica de Assinatura:\n");
        report.append(getPolicyIssuer());
        report.append("\n");
        // A fixed sentence saying the policy may be used by anyone, printed whatever the policy
        // contains.
        report.append("Ela pode ser utilizada por qualquer pessoa f\355sica ou jur\355dica, \363rg\343o de governo ou outro tipo de entidade, sem restri\347\365es.\n");
        report.append("4. Campo de Aplica\347\343o:\n");
        report.append(getFieldOfApplication());
        report.append("\n");
        report.append("\n");
        report.append("5. Pol\u00EDtica de Valida\347\343o da Assinatura:\n");
        report.append("Os campos a seguir definem os processos para gera\347\343o e verifica\347\343o de assinaturas realizadas segundo esta PA.\n");
        report.append("5.1 Per\355odo para Assinatura:\n");
        report.append("Esta PA ter\341 validade:\n");
        report.append("de: ");
        // Both validity bounds use the same date pattern as the issue date. Neither may be null,
        // or the call throws.
        report.append(getValidityNotBefore().getTimestamp("dd/MM/yyyy HH:mm:ss"));
        report.append("\n");
        report.append("at\351: ");
        report.append(getValidityNotAfter().getTimestamp("dd/MM/yyyy HH:mm:ss"));
        report.append("\n");
        report.append("\n");
        report.append("5.2 Regras Comuns:\n");
        // Section 5.2 is the common-rules text, which is null if a trust point could not be
        // described.
        report.append(generateReportForCommonRules(oErrorList));
        report.append("\n");
        report.append("5.3 Regras para Prop\363sitos Espec\355ficos de Assinatura:\n");
        // Section 5.3 concatenates one block per commitment rule. It is empty when the policy has
        // none.
        report.append(generateReportForCommitmentRules(oErrorList));
        report.append("\n");
        report.append("5.4 Informa\347\365es Adicionais sobre a Valida\347\343o das Assinaturas\n");
        // Section 5.4 and, through generateReportForPolicyExtensions, section 6 always print fixed
        // text.
        report.append("N\343o se aplica.\n");
        report.append("\n");
        report.append("6. Informa\347\365es Adicionais sobre a Pol\355tica de Assinatura:\n");
        report.append(generateReportForPolicyExtensions(oErrorList));
        report.append("\n");
        report.append("\n");
        return report.toString();
    }

   /**
    * Renders section 5.2 from the internal common rules: signer and verifier rules,
    * signing-certificate trust, time-stamp trust, attribute-certificate trust, algorithm
    * constraints and a fixed 5.2.6. Absent parts print não se aplica. A trust point whose report
    * cannot be built adds a code to oErrorList and makes the whole method return null, discarding
    * the text built so far.
    */
   public String generateReportForCommonRules (IErrorList oErrorList)
   {
      StringBuffer l_tmp = new StringBuffer();
      
      // Without common rules the whole section is a single line. None of the getters below are
      // reached, so they never see a missing common-rules element.
      if (!this.isThereCommonRulesInThePolicy ()){
         l_tmp.append ( "não se aplica.\n" );
         return l_tmp.toString ();
      }
      
      //5.2.1 Regras para o Signatário e o Verificador
      l_tmp.append ( "5.2.1 Regras de Signatário e Verificador:\n" );
      
      //5.2.1.1 Regras para o Signatário
      if (this.signaturePolicyInfoType.getSignatureValidationPolicy ().getCommonRules().getSignerAndVerifierRules() != null)
      {
         // The signer block exists only when SignerAndVerifierRules exists. The verifier block
         // further down is nested under the same test.
         l_tmp.append ( "\n5.2.1.1 Regras do Signatário:\n" );
         if (this.signaturePolicyInfoType.getSignatureValidationPolicy ().getCommonRules().getSignerAndVerifierRules().getSignerRules () != null)
         {
            //5.2.1.1.1 Dados Externos ou Internos a Assinatura
            l_tmp.append ( "5.2.1.1.1 Dados Externos ou Internos a Assinatura:\n" );
            l_tmp.append ( "Esta PA define os dados no pacote como: " );
            // The order matters: the neither case is tested before isAttached, so a policy that
            // sets no external-data restriction is not reported as detached.
            if (this.isNeitherAttachedNorDetached()) l_tmp.append ( "Não se aplica. Esta política não restringe os dados no pacote nem como anexado nem como não anexado.\n" );
            else
            if (this.isAttached ()) l_tmp.append ( "Anexado (os dados DEVEM estar junto com o pacote)\n" ); 
            else l_tmp.append ( "Não anexado (os dados NÃO estão junto com o pacote)\n" );
            
            //5.2.1.1.2 Atributos Assinados Obrigatórios
            l_tmp.append ( "\n5.2.1.1.2 Atributos Assinados Obrigatórios:\n" );
            // The mandated signed list is printed only when its holder exists and is non-empty. An
            // absent holder and an empty one give the same nenhum line.
            if (this.signaturePolicyInfoType.getSignatureValidationPolicy ().getCommonRules().getSignerAndVerifierRules().getSignerRules().getMandatedSignedQProperties() != null)
            {
               if (this.getCollOfMandatedAttributesAsSignedInCommonRulesSignerAndVerifier().size () > 0)
               {
                  l_tmp.append ( "As assinaturas feitas segundo esta PA devem conter, obrigatoriamente, os seguintes atributos assinados:\n" );
                  for (Iterator it = this.getCollOfMandatedAttributesAsSignedInCommonRulesSignerAndVerifier ().iterator (); it.hasNext ();)
                  {
                     String oid = (String)it.next ();
                     l_tmp.append ( "OID: " ).append ( oid ).append ( "\n" );
                  }
               }
               else l_tmp.append ( "nenhum atributo assinado cadastrado.\n" );
            }
            else l_tmp.append ( "nenhum atributo assinado cadastrado.\n" );
            
            //5.2.1.1.3 Atributos Não-Assinados Obrigatórios
            l_tmp.append ( "\n5.2.1.1.3 Atributos Não-Assinados Obrigatórios\n" );
            // The unsigned attributes for signer and verifier follow the same rule: a missing
            // holder and an empty list print the same text.
            if (this.signaturePolicyInfoType.getSignatureValidationPolicy ().getCommonRules().getSignerAndVerifierRules().getSignerRules().getMandatedUnsignedQProperties() != null)
            {
               if (this.getCollOfMandatedAttributesAsUnsignedInCommonRulesSignerAndVerifier().size () > 0)
               {
                  l_tmp.append ( "As assinaturas feitas segundo esta PA devem conter, obrigatoriamente, os seguintes atributos NÃO assinados:\n" );
                  for (Iterator it = this.getCollOfMandatedAttributesAsUnsignedInCommonRulesSignerAndVerifier ().iterator (); it.hasNext ();)
                  {
                     String oid = (String)it.next ();
                     l_tmp.append ( "OID: " ).append ( oid ).append ( "\n" );
                  }
               }
               else l_tmp.append ( "nenhum atributo cadastrado.\n" );
            }
            else l_tmp.append ( "nenhum atributo cadastrado.\n" );
                        
            //5.2.1.1.4 Referências à Cadeia de Certificação
            l_tmp.append ( "\n5.2.1.1.4 Referências à Cadeia de Certificação:\n" );
            // CertificateReqType decides the wording. FULL_PATH means the whole chain; any other
            // value is reported as the signer's certificate only.
            CertificateReqType certReqType = getMandatedCertificateRefInCommonRules();
            if (certReqType != null)
            {
               l_tmp.append ( "referência ao certificado: " );
               if (certReqType.equals(CertificateReqType.FULL_PATH)) l_tmp.append ("cadeia de certificação completa.\n");
               else l_tmp.append ("somente ao certificado de quem está assinando.\n");
               l_tmp.append ( "\n" );
            }
            else l_tmp.append ( "nenhum cadastrado.\n" );
            
            //5.2.1.1.5 Valores da Cadeia de Certificação
            l_tmp.append ( "\n5.2.1.1.5 Valores da Cadeia de Certificação:\n" );
            // The same two-way wording applies to the certificates the package must contain, read
            // from the mandated certificate info.
            CertificateReqType certInfoType = getMandatedCertificateInfoInCommonRules();
            if (certInfoType != null)
            {
               l_tmp.append ( "o pacote DEVE conter o(s) seguinte(s) certificados: " );
               if (certInfoType.equals(CertificateReqType.FULL_PATH)) l_tmp.append ("cadeia de certificação completa.\n");
               else l_tmp.append ("somente o certificado de quem está assinando.\n");
               l_tmp.append ( "\n" );
            }
            else l_tmp.append ( "nenhum cadastrado.\n" );
            
            //5.2.1.1.6 Regras Adicionais do Signatário
            l_tmp.append ( "\n5.2.1.1.6 Regras Adicionais do Signatário:\n" );
            // The signer's additional rules are never read from the policy; this line is fixed.
            l_tmp.append ( "não se aplica.\n" );
         }
         else l_tmp.append ( "não se aplica.\n" );
               
         //5.2.1.2 Regras para o Verificador
         l_tmp.append ( "\n5.2.1.2 Regras do Verificador:\n" );
         // The verifier block does not depend on the signer block. It is printed whenever
         // SignerAndVerifierRules exists, even when the signer rules are missing.
         if (this.signaturePolicyInfoType.getSignatureValidationPolicy ().getCommonRules().getSignerAndVerifierRules().getVerifierRules () != null)
         {
            //5.2.1.2.1 Atributos não-assinados obrigatórios
            l_tmp.append ( "5.2.1.2.1 Atributos não-assinados obrigatórios:\n" );
            if (this.signaturePolicyInfoType.getSignatureValidationPolicy ().getCommonRules().getSignerAndVerifierRules().getVerifierRules ().getMandatedQUnsignedProperties () != null)
            {
               if (this.getCollOfMandatedAttributesAsUnsignedInCommonRulesVerifier ().size () > 0 )
               {
                  l_tmp.append ( "As assinaturas feitas segundo esta PA devem conter, obrigatoriamente, os seguintes atributos NÃO assinados:\n" );
                  for (Iterator it = this.getCollOfMandatedAttributesAsUnsignedInCommonRulesVerifier ().iterator (); it.hasNext ();)
                  {
                     String oid = (String)it.next ();
                     l_tmp.append ( "OID: " ).append ( oid ).append ( "\n" );
                  }
               }
               else l_tmp.append ( "nenhum atributo cadastrado.\n" );
            }
            else l_tmp.append ( "nenhum atributo cadastrado.\n" );
         }
         else l_tmp.append ( "não se aplica.\n" );
               
         //5.2.1.2.2 Regras Adicionais do Verificador
         l_tmp.append ( "\n5.2.1.2.2 Regras Adicionais do Verificador:\n" );
         l_tmp.append ( "não se aplica.\n" );
      }
      else l_tmp.append ( "não se aplica.\n" );
      
      //5.2.2 Ponto de Confiança para o Certificados Digitais e AC (Autoridades Certificadoras)
      l_tmp.append ( "\n5.2.2 Ponto de Confiança para o Certificados Digitais e AC:\n" );
      
      // Trust point entries are printed through generateReportFor with base 5.2.2, so their
      // subsections are numbered 5.2.2.1.x.
      if ( signaturePolicyInfoType.getSignatureValidationPolicy ().getCommonRules().getSigningCertTrustCondition() != null)
      {
         //5.2.2.1 Ponto de Confiança
         if ( signaturePolicyInfoType.getSignatureValidationPolicy ().getCommonRules().getSigningCertTrustCondition().getSignerTrustTrees() != null)
         {
            Collection collOfTrustPointCA = this.getCollOfCertTrustPointForCAInCommonRules();
            if (collOfTrustPointCA.size () > 0)
            {
               for (Iterator it = collOfTrustPointCA.iterator (); it.hasNext ();)
               {
                  CertificateTrustPointType trustPoint = (CertificateTrustPointType)it.next ();
                  String report = this.generateReportFor ("5.2.2", trustPoint, oErrorList);
                  // A null report means the trust point certificate could not be decoded. A second
                  // error entry with this method's own code is added and the whole common-rules
                  // text is abandoned.
                  if (report == null)
                  {
                     oErrorList.addError ( GENERATE_TRUST_POINT_CA_REPORT_ERROR, "Erro ao capturar as informações do Ponto de Confiança do Signatário.", "Os campos da Política estão formatados de forma incorreta." );
                     return null;
                  }
                  else l_tmp.append ( report );
               }
            }
            else l_tmp.append ( "não se aplica.\n" );
         }
         else l_tmp.append ( "não se aplica.\n" );
            
         //5.2.2.1.6 Forma de Verificação do Status da Cadeia de Certificação (Revogação)
         l_tmp.append ( "\n5.2.2.1.6 Forma de Verificação do Status da Cadeia de Certificação (Revogação):\n" );
         l_tmp.append ( "Tanto para o certificado do signatário quanto para os certificados das Autoridades Certificadoras da cadeia de certificação a verificação do status dos certificados deve ser realizada através de LCRs.\n" );
         l_tmp.append ( "Para ACs deve ser por: " );
         // getRevocationRequirementsDescription turns the enum into text such as LCR or OCSP. The
         // null check here protects it, because that method calls equals on its argument.
         if (this.getCACertRevocationRequirementsForCAInCommonRules () != null)
         {
            l_tmp.append ( this.getRevocationRequirementsDescription ( this.getCACertRevocationRequirementsForCAInCommonRules () ) + ".\n" );
         }
         else l_tmp.append ( "não se aplica.\n" );
         l_tmp.append ( "\n" );
         l_tmp.append ( "Para Certificado de Usuário Final deve ser por: " );
         if (this.getEndCertRevocationRequirementsForCAInCommonRules () != null)
         {
            l_tmp.append ( this.getRevocationRequirementsDescription ( this.getEndCertRevocationRequirementsForCAInCommonRules () ) + ".\n" );
         }
         else l_tmp.append ( "não se aplica.\n" );
         l_tmp.append ( "\n" );
      }
      else l_tmp.append ( "não se aplica.\n" );
      
      //5.2.3 Ponto de Confiança para selo cronológico e Autoridades de Carimbo de Tempo
      l_tmp.append ( "\n5.2.3 Ponto de Confiança para selo cronológico e Autoridades de Carimbo de Tempo:\n" );
      // The time-stamp section depends on isThereTimestampTrustConditionInCommonRules rather than
      // on a direct null check of the entity.
      if (this.isThereTimestampTrustConditionInCommonRules ())
      {
         Collection collOfTrustPointTSA = this.getCollOfCertTrustPointForTSAInCommonRules();
         if (collOfTrustPointTSA.size () > 0)
         {
            for (Iterator it = collOfTrustPointTSA.iterator (); it.hasNext ();)
            {
               CertificateTrustPointType trustPoint = (CertificateTrustPointType)it.next ();
               // Time-stamp trust points use base 5.2.3, so the trusted-root heading of the first
               // one reads 5.2.3.1.1.
               String report = this.generateReportFor ("5.2.3", trustPoint, oErrorList);
               if (report == null)
               {
                  oErrorList.addError ( GENERATE_TRUST_POINT_TSA_REPORT_ERROR, "Erro ao capturar as informações do Ponto de Confiança da ACT.", "Os campos da Política estão formatados de forma incorreta." );
                  return null;
               }
               else l_tmp.append ( report );
            }
         }
         else l_tmp.append ( "não se aplica.\n" );
         
         //5.2.3.2 Forma de Verificação do Status da Cadeia de Certificação (Revogação)
         l_tmp.append ( "\n5.2.3.2 Forma de Verificação do Status da Cadeia de Certificação (Revogação):\n" );
         l_tmp.append ( "Tanto para o selo cronológico emitido quanto para os certificados das Autoridades Certificadoras de Tempo da cadeia de certificação a verificação do status dos certificados deve ser realizada através de LCRs.\n" );
         l_tmp.append ( "Para ACTs deve ser por: " );
         if (this.getCACertRevocationRequirementsForTSAInCommonRules () != null)
         {
            l_tmp.append ( this.getRevocationRequirementsDescription ( this.getCACertRevocationRequirementsForTSAInCommonRules () ) + ".\n" );
         }
         else l_tmp.append ( "não se aplica.\n" );
         l_tmp.append ( "\nPara o selo cronológico emitido deve ser por: " );
         if (this.getEndCertRevocationRequirementsForTSAInCommonRules () != null)
         {
            l_tmp.append ( this.getRevocationRequirementsDescription ( this.getEndCertRevocationRequirementsForTSAInCommonRules () ) + ".\n" );
         }
         else l_tmp.append ( "não se aplica.\n" );
         l_tmp.append ( "\n" );
         
         //5.2.3.3 Restrição de Nomes
         l_tmp.append ( "\n5.2.3.3 Restrição de Nomes:\n" );
         l_tmp.append ( "Restrição de nomes para os Certificados emitidos pelas Autoridades Certificadoras de Tempo (ACT).\n" );
         NameConstraintsType nameConstraintsTypeForTSA = this.getNameConstraintsForTSAInCommonRules();
         if (nameConstraintsTypeForTSA != null)
         {
            //5.2.3.3.1 Restrição de nomes permitidos
            l_tmp.append ( "nomes permitidos:\n" );
            if (nameConstraintsTypeForTSA.getPermittedSubtrees() != null)
            {
               if (nameConstraintsTypeForTSA.getPermittedSubtrees ().getGeneralSubTree ().size () > 0 )
               {
                  for (Iterator it = nameConstraintsTypeForTSA.getPermittedSubtrees ().getGeneralSubTree ().iterator (); it.hasNext ();)
                  {
                     GeneralSubTreeType generalSubTree = (GeneralSubTreeType)it.next ();
                     // Permitted names go through generateReportForGeneralSubTree, while the
                     // excluded names below build the same Nome and distance text inline.
                     l_tmp.append ( generateReportForGeneralSubTree (generalSubTree) );
                  }
               }
               else l_tmp.append ( "não se aplica.\n" );
            }
            else l_tmp.append ( "não se aplica.\n" );
            
            //5.2.3.3.2 Restrição de nomes excluídos
            l_tmp.append ( "nomes excluídos:\n" );
            if (nameConstraintsTypeForTSA.getExcludedSubtrees() != null)
            {
               if (nameConstraintsTypeForTSA.getExcludedSubtrees ().getGeneralSubTree ().size () > 0 )
               {
                  for (Iterator it = nameConstraintsTypeForTSA.getExcludedSubtrees ().getGeneralSubTree ().iterator (); it.hasNext ();)
                  {
                     GeneralSubTreeType generalSubTree = (GeneralSubTreeType)it.next ();
                     l_tmp.append ( "Nome: " );
                     l_tmp.append ( generalSubTree.getBase () );
                     // Distances are appended only when present, so a subtree with neither
                     // distance prints just Nome: and its base.
                     if (generalSubTree.getMinimum () != null)
                     {
                        l_tmp.append ( ", Distância mínima da base: " );
                        l_tmp.append ( String.valueOf (generalSubTree.getMinimum ().longValue ()) );
                     }
                     if (generalSubTree.getMaximum () != null)
                     {
                        l_tmp.append ( ", Distância máxima da base: " );
                        l_tmp.append ( String.valueOf (generalSubTree.getMaximum ().longValue ()) );
                     }
                     l_tmp.append ( "\n" );
                  }
               }
               else l_tmp.append ( "não se aplica.\n" );
            }
            else l_tmp.append ( "não se aplica.\n" );
         }
            
         //5.2.3.4 Período de cautela
         l_tmp.append ( "\n5.2.3.4 Período de cautela:\n" );
         l_tmp.append ( "Período de cautela para a verificação do status de revogação dos certificados do assinante após a assinatura.\n" );
         // The caution period prints all four units, showing 0 for any unit left null. A null
         // period prints only the heading and its description. For example, a period with only two
         // days set prints Dias: 2, Horas: 0, Minutos: 0, Segundos: 0.
         DeltaTimeType cautionPeriod = this.getCautionPeriodInCommonRules();
         if (cautionPeriod != null)
         {
            if (cautionPeriod.getDeltaDays () != null) l_tmp.append ( "Dias: " + String.valueOf(cautionPeriod.getDeltaDays ().longValue ()) + "\n" );
            else l_tmp.append ( "Dias: 0\n" );
            
            if (cautionPeriod.getDeltaHours () != null) l_tmp.append ( "Horas: " + String.valueOf(cautionPeriod.getDeltaHours ().longValue ()) + "\n" );
            else l_tmp.append ( "Horas: 0\n" );
            
            if (cautionPeriod.getDeltaMinutes () != null) l_tmp.append ( "Minutos: " + String.valueOf(cautionPeriod.getDeltaMinutes ().longValue ()) + "\n" );
            else l_tmp.append ( "Minutos: 0\n" );
            
            if (cautionPeriod.getDeltaSeconds () != null) l_tmp.append ( "Segundos: " + String.valueOf(cautionPeriod.getDeltaSeconds ().longValue ()) + "\n" );
            else l_tmp.append ( "Segundos: 0\n" );
         }
                  
         //5.2.3.5 Tempo de atraso para a aquisição do selo cronológico
         l_tmp.append ( "\n5.2.3.5 Tempo de atraso para a aquisição do selo cronológico:\n" );
         l_tmp.append ( "Tempo de atraso para a aquisição do selo cronológico da assinatura.\n" );
         // The signature time-stamp delay is printed the same way, each unit on its own line with
         // 0 for a missing unit.
         DeltaTimeType signatureTimeStampDelay = this.getSignatureTimestampDelayInCommonRules();
         if (signatureTimeStampDelay != null)
         {
            if (signatureTimeStampDelay.getDeltaDays () != null) l_tmp.append ( "Dias: " + String.valueOf(signatureTimeStampDelay.getDeltaDays ().longValue ()) + "\n" );
            else l_tmp.append ( "Dias: 0\n" );
            
            if (signatureTimeStampDelay.getDeltaHours () != null) l_tmp.append ( "Horas: " + String.valueOf(signatureTimeStampDelay.getDeltaHours ().longValue ()) + "\n" );
            else l_tmp.append ( "Horas: 0\n" );
            
            if (signatureTimeStampDelay.getDeltaMinutes () != null) l_tmp.append ( "Minutos: " + String.valueOf(signatureTimeStampDelay.getDeltaMinutes ().longValue ()) + "\n" );
            else l_tmp.append ( "Minutos: 0\n" );
            
            if (signatureTimeStampDelay.getDeltaSeconds () != null) l_tmp.append ( "Segundos: " + String.valueOf(signatureTimeStampDelay.getDeltaSeconds ().longValue ()) + "\n" );
            else l_tmp.append ( "Segundos: 0\n" );
         }
      }
      else l_tmp.append ( "não se aplica.\n" );
      
      //5.2.4 Condições de Confiabilidade dos Certificados de Atributo
      l_tmp.append ( "\n5.2.4 Condições de Confiabilidade dos Certificados de Atributo:\n" );
      
      // Attribute-certificate trust is reported only when the common rules hold such a trust
      // condition. Its trust points use base 5.2.4.
      if ( this.isThereAttributeCertificateTrustConditionInCommonRules () )
      {
         //5.2.4.1
         Collection collOfTrustPointACA = this.getCollOfCertTrustPointForACAInCommonRules();
         if (collOfTrustPointACA.size () > 0)
         {
            for (Iterator it = collOfTrustPointACA.iterator (); it.hasNext ();)
            {
               CertificateTrustPointType trustPoint = (CertificateTrustPointType)it.next ();
               String report = this.generateReportFor ("5.2.4", trustPoint, oErrorList);
               if (report == null)
               {
                  oErrorList.addError ( GENERATE_TRUST_POINT_ACA_REPORT_ERROR, "Erro ao capturar as informações do Ponto de Confiança da Autoridade Certificadora de Atributo.", "Os campos da Política estão formatados de forma incorreta." );
                  return null;
               }
               else l_tmp.append ( report );
            }
         }
         else l_tmp.append ( "não se aplica.\n" );
         l_tmp.append ( "\n" );
         
         //5.2.4.2
         if (this.isMandatedAttributeCertificateInCommonRules ())
         {
            l_tmp.append ( "\n5.2.4.2 É mandatório a existência de Certificado de Atributo no pacote.\n" );
            //5.2.4.3
            if (this.getHowCertAttributeInCommonRules () != null )
            {
               if (this.getHowCertAttributeInCommonRules ().equals ( HowCertRoleType.CLAIMED_ROLE) ) l_tmp.append ( "\n5.2.4.3 O Certificado de Atributo no pacote é solicitado pelo Usuário.\n" );
               else
               if (this.getHowCertAttributeInCommonRules ().equals ( HowCertRoleType.CERTIFIED_ROLE) ) l_tmp.append ( "\n5.2.4.3 O Certificado de Atributo no pacote é certificado.\n" );
               else
               if (this.getHowCertAttributeInCommonRules ().equals ( HowCertRoleType.EITHER) ) l_tmp.append ( "\n5.2.4.3 O Certificado de Atributo no pacote pode ser solicitado pelo Usuário ou é certificado.\n" );
            }
                        
            //5.2.4.2 Forma de Verificação do Status da Cadeia de Certificação (Revogação)
            l_tmp.append ( "\n5.2.4.2 Forma de Verificação do Status da Cadeia de Certificação (Revogação):\n" );
            l_tmp.append ( "Tanto para o Certificado de Atributo emitido quanto para os certificados das Autoridades Certificadoras de Atributo da cadeia de certificação a verificação do status dos certificados deve ser realizada através de LCRs.\n" );
            l_tmp.append ( "Para ACAs deve ser por: " );
            // Unlike the CA and TSA sections, a missing ACA revocation requirement leaves the line
            // after the colon empty instead of printing não se aplica.
            if (this.getCACertRevocationRequirementsForACAInCommonRules () != null) l_tmp.append ( this.getRevocationRequirementsDescription ( this.getCACertRevocationRequirementsForACAInCommonRules () ) + ".\n" );
            l_tmp.append ( "\nPara o Certificado de Atributo emitido deve ser por: " );
            if (this.getEndCertRevocationRequirementsForACAInCommonRules () != null) l_tmp.append ( this.getRevocationRequirementsDescription ( this.getEndCertRevocationRequirementsForACAInCommonRules () ) + ".\n" );
            l_tmp.append ( "\n" );
            
            //5.2.4.3 Restrição de Atributos
            l_tmp.append ( "\n5.2.4.3 Restrição de Atributos:\n" );
            l_tmp.append ( "Restrição de tipos ou valores de atributos para os Certificados de Atributo emitidos pelas Autoridades Certificadoras de Atributo (ACA).\n" );
            
            //5.2.4.3.1 Restrição por Tipos de Atributo
            l_tmp.append ( "\n5.2.4.3.1 Restrição de Tipos de Atributos:\n" );
            // Attribute type constraints are printed through the ObjectIdentifierType itself, so
            // the text is whatever its toString produces, not the identifier value used in
            // generateReportFor.
            Collection collOfAttribTypeConstraints = this.getCollOfAttributeTypeConstraintsInCommonRules();
            if (collOfAttribTypeConstraints.size () > 0)
            {
               for (Iterator it = collOfAttribTypeConstraints.iterator (); it.hasNext ();)
               {
                  ObjectIdentifierType oid = (ObjectIdentifierType) it.next ();
                  l_tmp.append ( "OID: " + oid + "\n" );
               }
            }
            else l_tmp.append ( "não se aplica.\n" );
            
            //5.2.4.3.1 Restrição por Valores de Tipos de Atributo
            l_tmp.append ( "\n5.2.4.3.1 Restrição por Valores de Tipos de Atributo:\n" );
            Collection collOfAttribValueConstraints = this.getCollOfAttributeValueConstraintsInCommonRules();
            if (collOfAttribValueConstraints.size () > 0)
            {
               for (Iterator it = collOfAttribValueConstraints.iterator (); it.hasNext ();)
               {
                  // Each AnyType value constraint may hold several content items. Every item is
                  // cast to String, so an item that is not a String raises ClassCastException
                  // here.
                  AnyType any = (AnyType) it.next();
                  for (Iterator it2 = any.getContent ().iterator (); it2.hasNext ();)
                  {
                     String content = (String)it2.next ();
                     l_tmp.append ( "OID: " );
                     l_tmp.append ( content );
                     l_tmp.append ( ".\n" );
                  }
               }
            }
            else l_tmp.append ( "não se aplica.\n" );
         }
         else l_tmp.append ( "\n5.2.4.2 NAO é mandatório a existência de Certificado de Atributo no pacote.\n" );
      }
      else l_tmp.append ( "não se aplica.\n" );
      
      //5.2.5 Conjunto de Restrições de Algoritmos
      l_tmp.append ( "\n5.2.5 Conjunto de Restrições de Algoritmos:\n" );
      // When the algorithm constraint set is absent, the 5.2.5 heading is followed directly by
      // 5.2.6, with no não se aplica line.
      if (this.signaturePolicyInfoType.getSignatureValidationPolicy ().getCommonRules ().getAlgorithmConstraintSet () != null )
      {
         //5.2.5.1 Restrição de algoritmos de assinatura
         l_tmp.append ( "5.2.5.1 Para assinatura:\n" );
         l_tmp.append ( "Os processos para criação e verificação de assinaturas segundo esta PA devem utilizar os algoritmos:\n" );
         // The five groups are printed in the order Signer, EEIssuer, CA, ACA, TSA. An empty or
         // null group prints não se aplica through generateReportForAlgAndLength.
         l_tmp.append ( this.generateReportForAlgAndLength (this.getCollOfAlgAndLengthInCommonRules (ValidationRulesGroupTypes.Signer)) );
         
         //5.2.5.2 Restrição de algoritmos para certificados de AC e signatário
         l_tmp.append ( "\n5.2.5.2 Para Certificados de AC e do Signatário:\n" );
         l_tmp.append ( "Segundo esta PA os Certificados utilizados de AC e dos Signatários devem utilizar os algoritmos:\n" );
         l_tmp.append ( this.generateReportForAlgAndLength (this.getCollOfAlgAndLengthInCommonRules (ValidationRulesGroupTypes.EEIssuer)) );
         
         //5.2.5.3 Restrição de algoritmos para certificados de AC Raiz
         l_tmp.append ( "\n5.2.5.3 Para Certificados de AC e do Signatário:\n" );
         l_tmp.append ( "Segundo esta PA os Certificados utilizados de AC Raiz devem utilizar os algoritmos:\n" );
         l_tmp.append ( this.generateReportForAlgAndLength (this.getCollOfAlgAndLengthInCommonRules (ValidationRulesGroupTypes.CA)) );
         
         //5.2.5.4 Restrição de algoritmos para certificados de AC de Atributo
         l_tmp.append ( "\n5.2.5.4 Para Certificados de AC de Atributo:\n" );
         l_tmp.append ( "Segundo esta PA os Certificados utilizados de AC de Atributo devem utilizar os algoritmos:\n" );
         l_tmp.append ( this.generateReportForAlgAndLength (this.getCollOfAlgAndLengthInCommonRules (ValidationRulesGroupTypes.ACA)) );
         
         //5.2.5.5 Restrição de algoritmos para certificados de Selo Cronológico
         l_tmp.append ( "\n5.2.5.5 Para Certificados de Selo Cronológico:\n" );
         l_tmp.append ( "Segundo esta PA os Certificados utilizados de Autoridade Emissora de Selo Cronológico devem utilizar os algoritmos:\n" );
         l_tmp.append ( this.generateReportForAlgAndLength (this.getCollOfAlgAndLengthInCommonRules (ValidationRulesGroupTypes.TSA)) );
      }
      
      //5.2.6 Regras Adicionais
      l_tmp.append ( "\n5.2.6 Regras Adicionais:\n" );
      // The additional-rules section is fixed text and is printed whether or not any other part
      // exists.
      l_tmp.append ( "Não se aplica.\n" );
      
      return l_tmp.toString ();
   }
      
   /**
    * Renders one numbered subsection per commitment rule, 5.3.1, 5.3.2 and so on, in the order
    * getCollOfCommitmentRules returns them. The first rule that fails makes the whole result null.
    */
   public String generateReportForCommitmentRules (IErrorList oErrorList)
   {
      StringBuffer l_tmp = new StringBuffer();
      
      int counter = 1;
      for (Iterator it = this.getCollOfCommitmentRules ().iterator (); it.hasNext ();)
      {
         CommitmentRuleType commitmentRuleType = (CommitmentRuleType) it.next ();
         // counter++ is evaluated after use, so the first rule gets 5.3.1 and the counter then
         // holds 2.
         String report = this.generateReportForCommitmentRule (commitmentRuleType, "5.3." + String.valueOf (counter++), oErrorList);
         // A null from one rule is passed straight up. The error entries were already added by
         // generateReportForCommitmentRule.
         if (report == null) return null;
         l_tmp.append ( report );
      }
      
      return l_tmp.toString ();
   }

	/********************************************************************************************************
	 * Função: <b> generateReportForCommitmentRule </b><p>
	 *         Cria o descritivo das regras de compromisso e retorna em uma String.
	 * @param  pCommitmentRule - Objeto com as regras de compromisso. 
	 * @param  pNumeroBase     - Número referente a qual parte pertence as regras de compromisso.
	 * @param  pErrorList      - Objeto de tipo de erro retornado pelo componente
	 *                           devido a Política estar formatada de forma incorreta.
	 * @return String do descritivo CommitmentRule, ou null em caso de erro. 
	 */
	public String generateReportForCommitmentRule( CommitmentRuleType pCommitmentRule, String pNumeroBase, IErrorList pErrorList )
	{
		/*** Variaveis - Tipos ***/
		Iterator itSelCommitmentType = null;
		Iterator it = null;
		Iterator itTrustPointTSA = null;
		Iterator itTrustPointACA = null;
		Iterator itAttribTypeConstraints = null;
		Iterator itAttribValueConstraints = null;
		
		/*** Variaveis - Objetos ***/
		SelectedCommitmentType selectedCommitmentType = null;
		CertificateTrustPointType trustTmp = null;
		CommitmentRuleType commitmentRuleType = null;
		CertificateReqType certReqType = null;
		CertificateReqType certInfoType = null;
		DeltaTimeType cautionPeriod = null;
		DeltaTimeType signatureTimeStampDelay = null;
		ObjectIdentifierType oidType = null;
		AnyType anyType = null;
		NameConstraintsType nameConstraintsTypeForTSA = null;
		
		/*** Variaveis - Collections ***/
		Collection collOfTrustPointCA = null;
		Collection collOfTrustPointTSA = null;
		Collection collOfTrustPointACA = null;
		Collection collOfAttribTypeConstraints = null;
		Collection collOfAttribValueConstraints = null;
		
		/*** Variaveis - Primitivas ***/
		String oid = null;
		String fieldOfApplication = "";
		String strTmp = null;
		String commitmentTypeIndicationOid = null;
		
		/*** Variaveis - StringBuffer ***/
		StringBuffer l_tmp = new StringBuffer();
		
		// Selected commitment types come first. A recognized type without the empty marker
		// contributes its OID line, and only the first such type prints the heading with its field
		// of application.
		itSelCommitmentType = getCollOfCommitmentTypesInCommitmentRules( pCommitmentRule ).iterator();
		commitmentRuleType = pCommitmentRule;
		
		while ( itSelCommitmentType.hasNext() )
		{
			selectedCommitmentType = (SelectedCommitmentType) itSelCommitmentType.next();
			
			if ( selectedCommitmentType.getRecognizedCommitmentType() != null
			 	 && selectedCommitmentType.getEmpty() == null )
			{
				// fieldOfApplication also serves as the first-time flag: while it is the empty
				// string, the heading is printed. If the first recognized type has an empty field
				// of application, the heading is printed again for the next one.
				if ( fieldOfApplication.length() == 0 )
				{
					fieldOfApplication = getFieldOfApplicationInCommitmentType( selectedCommitmentType );
					l_tmp.append( pNumeroBase + ".1 Regras Específicas para o campo de aplicação: " + fieldOfApplication+"\n" );
					l_tmp.append( pNumeroBase + ".1.1 Válida para os seguintes Papéis definidos por esta PA:\n");
				}
				
				// The OID is fetched twice, into commitmentTypeIndicationOid and oid. Only the
				// first is printed, and oid is reassigned by the attribute loops below.
				commitmentTypeIndicationOid = getCommitmentTypeOIDInCommitmentType( selectedCommitmentType );
				oid = getCommitmentTypeOIDInCommitmentType(selectedCommitmentType);
				
				l_tmp.append("OID: " + commitmentTypeIndicationOid+"\n");
			}
			else
			{
				// An empty or unrecognized entry prints the any-role heading using whatever field
				// of application has been seen so far, which is the empty string when no
				// recognized type came earlier.
				l_tmp.append( pNumeroBase + ".1 Regras Específicas para o campo de aplicação: " + fieldOfApplication+"\n" );
				l_tmp.append( pNumeroBase + ".1.1 Válida para qualquer Papel encontrado no Pacote da Assinatura:\n");
			}
		}
		
		l_tmp.append("\n");
		// The .2 heading is printed for every rule. Its body depends on the rule having
		// SignerAndVerifierRules.
		l_tmp.append( pNumeroBase + ".2 Regras de Signatário e Verificador:\n");			
		
		/**********************************
		 * Descritivo - Regras Signatário *
		 **********************************/
		l_tmp.append("\n"+ pNumeroBase + ".2.1 Regras do Signatário:\n");
		l_tmp.append(pNumeroBase + ".2.1.1 Dados Externos ou Internos a Assinatura:\n");
		
		l_tmp.append("Esta PA define os dados no pacote como: ");

		
		// Se dados no pacote foram analisados e o tag correspondente existe, cria o descritivo.			
		
			
		if ( pCommitmentRule.getSignerAndVerifierRules() != null )
		{				
			// Everything from here to the algorithm constraints requires the rule to have
			// SignerAndVerifierRules. A rule without them prints only the headings above and the
			// fixed .7 section.
			if ( isNeitherAttachedNorDetachedInCommitmentRule( commitmentRuleType ))
			{
				l_tmp.append("Não se aplica. Esta Política não restringe o uso dos dados no pacote nem como anexado nem como não anexado\n");
			}
			else if ( isAttachedInCommitmentRule( commitmentRuleType ))
			{
				l_tmp.append("Anexado (os dados DEVEM estar junto com o pacote)\n");
			}
			else
			{
				l_tmp.append("Não anexado (os dados NÃO estão junto com o pacote)\n");
			}

			l_tmp.append("\n"+ pNumeroBase + ".2.1.2 Atributos Assinados Obrigatórios:\n");

			
			// Each getter is called once for the size test and again for the iterator, so it must
			// return the same contents both times.
			if ( ( getCollOfMandatedAttributesAsSignedInCommitmentRulesSignerAndVerifier(commitmentRuleType).size() ) > 0 )
			{
				l_tmp.append("As assinaturas feitas segundo esta PA devem conter, obrigatoriamente, os seguintes atributos assinados:\n");
				it = getCollOfMandatedAttributesAsSignedInCommitmentRulesSignerAndVerifier(commitmentRuleType).iterator();
				
				while ( it.hasNext() )
				{
					oid = (String) it.next();
					l_tmp.append("OID: ");
					l_tmp.append(oid);
					l_tmp.append("\n");					
				}
			}
			else
			{
				l_tmp.append("nenhum atributo assinado cadastrado.\n");
			}
			
			l_tmp.append("\n"+ pNumeroBase + ".2.1.3 Atributos Não-Assinados Obrigatórios\n");
			
			// The unsigned attributes for signer and verifier in this rule. Unlike the
			// common-rules section, no holder is tested first, so the getter has to cope with a
			// missing holder.
			if ( ( getCollOfMandatedAttributesAsUnsignedInCommitmentRulesSignerAndVerifier(commitmentRuleType).size() ) > 0 )
			{
				l_tmp.append("As assinaturas feitas segundo esta PA devem conter, obrigatoriamente, os seguintes atributos NÃO assinados:\n");
				it = getCollOfMandatedAttributesAsUnsignedInCommitmentRulesSignerAndVerifier(commitmentRuleType).iterator();

				while ( it.hasNext() )
				{
					oid = (String) it.next();
					l_tmp.append("OID: ");
					l_tmp.append(oid);
					l_tmp.append("\n");					
				}
			}
			else
			{
				l_tmp.append("nenhum atributo cadastrado.\n");
			}
			
			l_tmp.append("\n"+ pNumeroBase + ".2.1.4 Referências à Cadeia de Certificação:\n");
			// The certificate reference is worded the same way as in the common rules: FULL_PATH
			// gives the whole chain, anything else the signer's certificate.
			certReqType = getMandatedCertificateRefInCommitmentRules(commitmentRuleType);
			
			if ( certReqType != null )
			{
				l_tmp.append("referência ao certificado: ");
				
				if ( certReqType.equals( CertificateReqType.FULL_PATH ) )
				{
					l_tmp.append("cadeia de certificação completa.\n"); 
				}
				else
				{
					l_tmp.append("somente ao certificado de quem está assinando.\n"); 
				}
				
				l_tmp.append("\n");
			}
			else
			{
				l_tmp.append("nenhum cadastrado.\n");
			}
			
			l_tmp.append("\n"+ pNumeroBase + ".2.1.5 Valores da Cadeia de Certificação:\n");
			// The mandated certificate values for this rule, worded like the reference above.
			certInfoType = getMandatedCertificateInfoInCommitmentRules(commitmentRuleType);
			
			if ( certInfoType != null )
			{
				l_tmp.append("o pacote DEVE conter o(s) seguinte(s) certificados: ");
				
				if ( certInfoType.equals( CertificateReqType.FULL_PATH ) )
				{
					l_tmp.append("cadeia de certificação completa.\n"); 
				}
				else
				{
					l_tmp.append("somente o certificado de quem está assinando.\n"); 
				}
				
				l_tmp.append("\n");
			}
			else
			{
				l_tmp.append("nenhum cadastrado.\n");
			}
			
			l_tmp.append("\n"+ pNumeroBase + ".2.1.6 Regras Adicionais do Signatário:\n");
			l_tmp.append("não se aplica.\n");
			
			/**********************************
			 * Descritivo - Regras Verificador *
			 **********************************/
			l_tmp.append("\n"+ pNumeroBase + ".2.2 Regras do Verificador:\n");
			l_tmp.append(pNumeroBase + ".2.2.1 Atributos Não-Assinados Obrigatórios:\n");
			
			// Verifier-only unsigned attributes for this rule, printed even when the rule has
			// signer rules but no verifier rules, as long as the collection is non-empty.
			if ( ( getCollOfMandatedAttributesAsUnsignedInCommitmentRulesVerifier(commitmentRuleType).size() ) > 0 )
			{
				l_tmp.append("As assinaturas feitas segundo esta PA devem conter, obrigatoriamente, os seguintes atributos NÃO assinados:\n");
				it = getCollOfMandatedAttributesAsUnsignedInCommitmentRulesVerifier(commitmentRuleType).iterator();

				while ( it.hasNext() )
				{
					oid = (String) it.next();
					l_tmp.append("OID: ");	
					l_tmp.append(oid);
					l_tmp.append("\n");
				}
			}
			else
			{
				l_tmp.append("nenhum atributo cadastrado.\n");
			}
			
			l_tmp.append("\n"+ pNumeroBase + ".2.2.2 Regras Adicionais do Verificador:\n");
			l_tmp.append("não se aplica.\n");

			/*****************************************
			 * Descritivo campo: PONTO DE CONFIANÇAS *
			 *****************************************/
			l_tmp.append("\n"+ pNumeroBase + ".3 Ponto de Confiança para o Certificados Digitais e AC:\n");
			// CA trust points of this rule are printed one after another. An empty collection
			// prints não se aplica.
			collOfTrustPointCA = getCollOfCertTrustPointForCAInCommitmentRules(commitmentRuleType);
			
			if ( collOfTrustPointCA.size() > 0 )
			{
				it = collOfTrustPointCA.iterator();
				
				while ( it.hasNext() )
				{
					trustTmp = (CertificateTrustPointType) it.next();
					
					// Trust point subsections for commitment rules take the base 5.3.N.3, so the
					// trusted root of the second rule is headed 5.3.2.3.1.1.
					strTmp = generateReportFor( pNumeroBase + ".3", trustTmp, pErrorList );

					if ( strTmp == null )
					{
						pErrorList.addError(GENERATE_TRUST_POINT_CA_REPORT_ERROR, "Erro ao capturar as informações do Ponto de Confiança do Signatário.", "Os campos da Política estão formatados de forma incorreta.");
						return null;
					}
					
					l_tmp.append( strTmp );
				}
			}
			else
			{
				l_tmp.append("não se aplica.\n");
			}
							
			l_tmp.append("\n"+ pNumeroBase + ".3.1.6 Forma de Verificação do Status da Cadeia de Certificação (Revogação):\n");
			l_tmp.append("Tanto para o certificado do signatário quanto para os certificados das Autoridades Certificadoras da cadeia de certificação a verificação do status dos certificados deve ser realizada através de LCRs.\n");
			
			l_tmp.append("Para ACs deve ser por: " );
			
			// Revocation requirements are described only when set. A missing one prints não se
			// aplica.
			if (getCACertRevocationRequirementsForCAInCommitmentRules(commitmentRuleType) != null)
			{
				l_tmp.append( getRevocationRequirementsDescription( getCACertRevocationRequirementsForCAInCommitmentRules(commitmentRuleType)) + ".\n" );	
			}
			else
			{
				l_tmp.append("não se aplica.\n");
			}
			l_tmp.append("\n");
			
			l_tmp.append("Para Certificado de Usuário Final deve ser por: " );
			
			if ( getEndCertRevocationRequirementsForCAInCommitmentRules(commitmentRuleType) != null )
			{
				// Gerando descrição do relatório
				l_tmp.append( getRevocationRequirementsDescription( getEndCertRevocationRequirementsForCAInCommitmentRules(commitmentRuleType)) + ".\n" );
			}
			else
			{
				l_tmp.append("não se aplica.\n");
			}
			l_tmp.append("\n");
			
			/******************************************************
			 * Descritivo campo: PONTO DE CONFIANÇAS das ACTs *
			 ******************************************************/
			l_tmp.append("\n"+ pNumeroBase + ".4 Ponto de Confiança para selo cronológico e Autoridades de Carimbo de Tempo:\n");
			
			// Time-stamp authority trust points use base 5.3.N.4, and a failure returns null with
			// the TSA report code.
			collOfTrustPointTSA = getCollOfCertTrustPointForTSAInCommitmentRules(commitmentRuleType);
			
			if ( collOfTrustPointTSA.size() > 0 )
			{
				itTrustPointTSA = collOfTrustPointTSA.iterator();
				
				while ( itTrustPointTSA.hasNext() )
				{
					trustTmp = (CertificateTrustPointType) itTrustPointTSA.next();
					strTmp = generateReportFor( pNumeroBase + ".4", trustTmp, pErrorList );
					
					if ( strTmp == null )
					{
						pErrorList.addError(GENERATE_TRUST_POINT_TSA_REPORT_ERROR, "Erro ao capturar as informações do Ponto de Confiança da ACT.", "Os campos da Política estão formatados de forma incorreta.");
						return null;						
					}
					
					l_tmp.append( strTmp );
				}
			}
			else
			{
				l_tmp.append("não se aplica.\n");
			}
			
			l_tmp.append("\n"+ pNumeroBase + ".4.2 Forma de Verificação do Status da Cadeia de Certificação (Revogação):\n");
			l_tmp.append("Tanto para o selo cronológico emitido quanto para os certificados das Autoridades Certificadoras de Tempo da cadeia de certificação a verificação do status dos certificados deve ser realizada através de LCRs.\n");
			
			l_tmp.append("Para ACTs deve ser por: " );
			
			if (getCACertRevocationRequirementsForTSAInCommitmentRules(commitmentRuleType) != null)
			{
				l_tmp.append( getRevocationRequirementsDescription( getCACertRevocationRequirementsForTSAInCommitmentRules(commitmentRuleType)) + ".\n" );	
			}
			else
			{
				l_tmp.append("não se aplica.\n");
			}
					
			l_tmp.append("\nPara o selo cronológico emitido deve ser por: " );
			
			if ( getEndCertRevocationRequirementsForTSAInCommitmentRules(commitmentRuleType) != null )
			{
				// Gerando descrição do relatório
				l_tmp.append( getRevocationRequirementsDescription( getEndCertRevocationRequirementsForTSAInCommitmentRules(commitmentRuleType)) + ".\n" );
			}
			else
			{
				l_tmp.append("não se aplica.\n");	
			}
			l_tmp.append("\n");

			l_tmp.append("\n"+ pNumeroBase + ".4.3 Restrição de Nomes:\n");
			l_tmp.append("Restrição de nomes para os Certificados emitidos pelas Autoridades Certificadoras de Tempo (ACT).\n");
			
			// Absent TSA name constraints print "não se aplica." for both lists. When present,
			// both their permitted and excluded subtree holders must be non-null here.
			nameConstraintsTypeForTSA = getNameConstraintsForTSAInCommitmentRules(commitmentRuleType);
			l_tmp.append("nomes permitidos:\n");
			
			if ( nameConstraintsTypeForTSA != null && nameConstraintsTypeForTSA.getPermittedSubtrees().getGeneralSubTree().size() > 0 )
			{
				for ( GeneralSubTreeType generalSubTree : nameConstraintsTypeForTSA.getPermittedSubtrees().getGeneralSubTree() )
				{
					l_tmp.append(generateReportForGeneralSubTree( generalSubTree ));
				}
			}
			else
			{
				l_tmp.append("não se aplica.\n");
			}
			
			l_tmp.append("nomes excluídos:\n");
			
			if ( nameConstraintsTypeForTSA != null && nameConstraintsTypeForTSA.getExcludedSubtrees().getGeneralSubTree().size() > 0 )
			{
				for ( GeneralSubTreeType generalSubTree : nameConstraintsTypeForTSA.getExcludedSubtrees().getGeneralSubTree() )
				{
					l_tmp.append("Nome: ");
					l_tmp.append(generalSubTree.getBase());
					
					if ( generalSubTree.getMinimum() != null )
					{
						l_tmp.append(", Distância mínima da base: ");
						l_tmp.append(String.valueOf(generalSubTree.getMinimum().longValue()));
					}
					
					if ( generalSubTree.getMaximum() != null )
					{
						l_tmp.append(", Distância máxima da base: ");
						l_tmp.append(String.valueOf(generalSubTree.getMaximum().longValue()));
					}
					
					l_tmp.append("\n");
				}				
			}
			else
			{
				l_tmp.append("não se aplica.\n");
			}
			
			l_tmp.append("\n"+ pNumeroBase + ".4.4 Período de cautela:\n");
			l_tmp.append("Período de cautela para a verificação do status de revogação dos certificados do assinante após a assinatura.\n");
			
			// Caution-period units print as in the common rules, 0 for each missing unit, and
			// nothing when the period itself is null.
			cautionPeriod = getCautionPeriodInCommitmentRules(commitmentRuleType);

			if ( cautionPeriod != null )
			{
				if ( cautionPeriod.getDeltaDays() != null )
				{
					l_tmp.append("Dias: " + String.valueOf(cautionPeriod.getDeltaDays().longValue()) + "\n");
				}
				else
				{
					l_tmp.append("Dias: 0\n");					
				}

				if ( cautionPeriod.getDeltaHours() != null  )
				{
					l_tmp.append("Horas: " + String.valueOf(cautionPeriod.getDeltaHours().longValue()) + "\n");
				}
				else
				{
					l_tmp.append("Horas: 0\n");					
				}
				
				if ( cautionPeriod.getDeltaMinutes() != null  )
				{
					l_tmp.append("Minutos: " + String.valueOf(cautionPeriod.getDeltaMinutes().longValue()) + "\n");
				}
				else
				{
					l_tmp.append("Minutos: 0\n");					
				}

				if ( cautionPeriod.getDeltaSeconds() != null  )
				{
					l_tmp.append("Segundos: " + String.valueOf(cautionPeriod.getDeltaSeconds().longValue()) + "\n");
				}
				else
				{
					l_tmp.append("Segundos: 0\n");					
				}

			}

			l_tmp.append("\n"+ pNumeroBase + ".4.5 Tempo de atraso para a aquisição do selo cronológico:\n");
			l_tmp.append("Tempo de atraso para a aquisição do selo cronológico da assinatura.\n");
			
			// The time-stamp delay is handled the same way as the caution period.
			signatureTimeStampDelay = getSignatureTimestampDelayInCommitmentRules(commitmentRuleType);
			
			if ( signatureTimeStampDelay != null )
			{
				if ( signatureTimeStampDelay.getDeltaDays() != null )
				{
					l_tmp.append("Dias: " + String.valueOf(signatureTimeStampDelay.getDeltaDays().longValue()) + "\n");
				}
				else
				{
					l_tmp.append("Dias: 0\n");					
				}
				
				if ( signatureTimeStampDelay.getDeltaHours() != null  )
				{
					l_tmp.append("Horas: " + String.valueOf(signatureTimeStampDelay.getDeltaHours().longValue()) + "\n");
				}
				else
				{
					l_tmp.append("Horas: 0\n");					
				}
				
				if ( signatureTimeStampDelay.getDeltaMinutes() != null  )
				{
					l_tmp.append("Minutos: " + String.valueOf(signatureTimeStampDelay.getDeltaMinutes().longValue()) + "\n");
				}
				else
				{
					l_tmp.append("Minutos: 0\n");					
				}
				
				if ( signatureTimeStampDelay.getDeltaSeconds() != null  )
				{
					l_tmp.append("Segundos: " + String.valueOf(signatureTimeStampDelay.getDeltaSeconds().longValue()) + "\n");
				}
				else
				{
					l_tmp.append("Segundos: 0\n");					
				}
			}
			
			l_tmp.append("\n"+ pNumeroBase + ".5 Condições de Confiabilidade dos Certificados de Atributo:\n");
			// Attribute-authority trust points use base 5.3.N.5, and a failure adds the ACA report
			// code.
			collOfTrustPointACA = getCollOfCertTrustPointForACAInCommitmentRules(commitmentRuleType);
			
			if ( collOfTrustPointACA.size() > 0 )
			{
				itTrustPointACA = collOfTrustPointACA.iterator();
				
				while ( itTrustPointACA.hasNext() )
				{
					trustTmp = (CertificateTrustPointType) itTrustPointACA.next();
					strTmp = generateReportFor( pNumeroBase + ".5", trustTmp, pErrorList );
					
					if ( strTmp == null )
					{
						pErrorList.addError(GENERATE_TRUST_POINT_ACA_REPORT_ERROR, "Erro ao capturar as informações do Ponto de Confiança da Autoridade Certificadora de Atributo.", "Os campos da Política estão formatados de forma incorreta.");
						return null;						
					}
					
					l_tmp.append( strTmp );
				}
			}
			else
			{
				l_tmp.append("não se aplica.\n");
			}
			
			l_tmp.append("\n");
			
			// Whether an attribute certificate is mandated decides between the detailed block and
			// a single NAO line.
			if ( isMandatedAttributeCertificateInCommitmentRules(commitmentRuleType) )
			{
				l_tmp.append("\n"+ pNumeroBase + ".5.2 É mandatório a existência de Certificado de Atributo no pacote.\n");
				
				if ( getHowCertAttributeInCommitmentRules(commitmentRuleType) != null )
				{
					if ( getHowCertAttributeInCommitmentRules(commitmentRuleType).equals( HowCertRoleType.CLAIMED_ROLE ) )
					{
						l_tmp.append("\n5.2.4.3 O Certificado de Atributo no pacote é solicitado pelo Usuário.\n");
					}
					else if ( getHowCertAttributeInCommitmentRules(commitmentRuleType).equals( HowCertRoleType.CERTIFIED_ROLE ) )
					{
						l_tmp.append("\n5.2.4.3 O Certificado de Atributo no pacote é certificado.\n");
					}
					else if ( getHowCertAttributeInCommitmentRules(commitmentRuleType).equals( HowCertRoleType.EITHER ) )
					{
						l_tmp.append("\n5.2.4.3 O Certificado de Atributo no pacote pode ser solicitado pelo Usuário ou é certificado.\n");
					}
				}

				l_tmp.append("\n"+ pNumeroBase + ".5.2 Forma de Verificação do Status da Cadeia de Certificação (Revogação):\n");

				l_tmp.append("Tanto para o Certificado de Atributo emitido quanto para os certificados das Autoridades Certificadoras de Atributo da cadeia de certificação a verificação do status dos certificados deve ser realizada através de LCRs.\n");
				
				l_tmp.append("Para ACAs deve ser por: " );
				
				// As in the common-rules section, a missing ACA requirement leaves the line after
				// the colon empty.
				if ( getCACertRevocationRequirementsForACAInCommitmentRules(commitmentRuleType) != null )
				{
					l_tmp.append( getRevocationRequirementsDescription( getCACertRevocationRequirementsForACAInCommitmentRules(commitmentRuleType)) + ".\n" );
				}
				
				l_tmp.append("\nPara o Certificado de Atributo emitido deve ser por: " );
				
				if ( getEndCertRevocationRequirementsForACAInCommitmentRules(commitmentRuleType) != null )
				{
					l_tmp.append( getRevocationRequirementsDescription( getEndCertRevocationRequirementsForACAInCommitmentRules(commitmentRuleType)) + ".\n" );	
				}	
				l_tmp.append("\n");

				l_tmp.append("\n"+ pNumeroBase + ".5.3 Restrição de Atributos:\n");
				l_tmp.append("Restrição de tipos ou valores de atributos para os Certificados de Atributo emitidos pelas Autoridades Certificadoras de Atributo (ACA).\n");

				l_tmp.append("\n"+ pNumeroBase + ".5.3.1 Restrição de Tipos de Atributos:\n");
				// Obtendo a coleção de AttributeTypeConstraints.
				collOfAttribTypeConstraints = getCollOfAttributeTypeConstraintsInCommitmentRules(commitmentRuleType);
				
				if ( collOfAttribTypeConstraints.size() > 0 )
				{
					itAttribTypeConstraints = collOfAttribTypeConstraints.iterator();
					
					while ( itAttribTypeConstraints.hasNext() )
					{
						oidType = (ObjectIdentifierType) itAttribTypeConstraints.next();
						
						// The constraint is printed through its toString, like the common-rules
						// list of attribute type constraints.
						l_tmp.append( "OID: " + oidType + "\n" );
					}
				}
				else
				{
					l_tmp.append("não se aplica.\n");
				}

				l_tmp.append("\n"+ pNumeroBase + ".5.3.1 Restrição por Valores de Tipos de Atributo:\n");
				// Obtendo a coleção de AttributeValueConstraints.
				collOfAttribValueConstraints = getCollOfAttributeValueConstraintsInCommitmentRules(commitmentRuleType);
				
				if ( collOfAttribValueConstraints.size() > 0 )
				{
					itAttribValueConstraints = collOfAttribValueConstraints.iterator();
					
					while ( itAttribValueConstraints.hasNext() )
					{
						anyType = (AnyType) itAttribValueConstraints.next();
						
						// Each content item of every value constraint is cast to String, so a
						// non-text item raises ClassCastException.
						for ( Object obj : anyType.getContent() )
						{
							l_tmp.append("OID: ");
							l_tmp.append((String)obj);
							l_tmp.append(".\n");
						}
					}
				}
				else
				{
					l_tmp.append("não se aplica.\n");
				}
			}
			else
			{
				l_tmp.append("\n"+ pNumeroBase + ".5.2 NAO é mandatório a existência de Certificado de Atributo no pacote.\n");
			}

			/**************************************************
			 * Descritivo campo: Conjunto de Restrições de Algoritmos *
			 **************************************************/
			l_tmp.append("\n"+ pNumeroBase + ".6 Conjunto de Restrições de Algoritmos:\n");
			l_tmp.append(pNumeroBase + ".6.1 Para assinatura:\n");
			l_tmp.append("Os processos para criação e verificação de assinaturas segundo esta PA devem utilizar os algoritmos:\n");
			// Criando descritivo: Conjunto de Restrições de Algoritmos para Assinatura.
			l_tmp.append( generateReportForAlgAndLength( getCollOfAlgAndLengthInCommitmentRules( pCommitmentRule, ValidationRulesGroupTypes.Signer ) ) );
			
			l_tmp.append("\n"+ pNumeroBase + ".6.2 Para Certificados de AC e do Signatário:\n");
			l_tmp.append("Segundo esta PA os Certificados utilizados de AC e dos Signatários devem utilizar os algoritmos:\n");
			// Criando descritivo: Conjunto de Restrições de Algoritmos para Certificado de Assinatura.
			l_tmp.append( generateReportForAlgAndLength( getCollOfAlgAndLengthInCommitmentRules( pCommitmentRule, ValidationRulesGroupTypes.EEIssuer ) ) );
			
			l_tmp.append("\n"+ pNumeroBase + ".6.3 Para Certificados de AC e do Signatário:\n");
			l_tmp.append("Segundo esta PA os Certificados utilizados de AC Raiz devem utilizar os algoritmos:\n");
			// Criando descritivo: Conjunto de Restrições de Algoritmos para Certificado de AC Raiz.
			l_tmp.append( generateReportForAlgAndLength( getCollOfAlgAndLengthInCommitmentRules( pCommitmentRule, ValidationRulesGroupTypes.CA ) ) );
			
			l_tmp.append("\n"+ pNumeroBase + ".6.4 Para Certificados de AC de Atributo:\n");
			l_tmp.append("Segundo esta PA os Certificados utilizados de AC de Atributo devem utilizar os algoritmos:\n");
			// Criando descritivo: Conjunto de Restrições de Algoritmos para Certificado de AC de Atributo.
			l_tmp.append( generateReportForAlgAndLength( getCollOfAlgAndLengthInCommitmentRules( pCommitmentRule, ValidationRulesGroupTypes.ACA ) ) );

			l_tmp.append("\n"+ pNumeroBase + ".6.5 Para Certificados de Selo Cronológico:\n");
			l_tmp.append("Segundo esta PA os Certificados utilizados de Autoridade Emissora de Selo Cronológico devem utilizar os algoritmos:\n");
			// Criando descritivo: Conjunto de Restrições de Algoritmos para Certificado de Selo Cronológico.
			l_tmp.append( generateReportForAlgAndLength( getCollOfAlgAndLengthInCommitmentRules( pCommitmentRule, ValidationRulesGroupTypes.TSA ) ) );

		}
		
		/********************************************************************
		 * Descritivo campo:Rules - Additional Verification Rules
		 ********************************************************************/
		l_tmp.append("\n"+ pNumeroBase + ".7 Regras Adicionais:\n");
		// The .7 section is appended for every rule, including rules without signer and verifier
		// rules.
		l_tmp.append("Não se aplica.\n");
		
		return l_tmp.toString();
	}

	/**
	 * Section 6 text. The policy extensions are not read, so the result is the same single line
	 * for every policy.
	 */
	public String generateReportForPolicyExtensions(IErrorList oErrorList) {
		StringBuffer l_tmp = new StringBuffer();
		l_tmp.append("N\u00E3o se aplica.\n");
		return l_tmp.toString();
	}

	/**
	 * Maps each EnuRevReqType constant to its report wording. A constant not listed leaves the
	 * empty string. revReqType must not be null, because equals is called on it, and every caller
	 * in this class checks for null first.
	 */
	public String getRevocationRequirementsDescription(EnuRevReqType revReqType) {
		String ret = "";
		if (revReqType.equals(EnuRevReqType.CLRCHECK))
			ret = "LCR";
		else if (revReqType.equals(EnuRevReqType.OCSPCHECK))
			ret = "OCSP";
		else if (revReqType.equals(EnuRevReqType.BOTHCHECK))
			ret = "ambos, LCR e OCSP";
		else if (revReqType.equals(EnuRevReqType.EITHERCHECK))
			ret = "ou por LCR, ou por OCSP";
		else if (revReqType.equals(EnuRevReqType.NOCHECK))
			ret = "nenhum";
		else if (revReqType.equals(EnuRevReqType.OTHER))
			ret = "outro mecanismo";
		return ret;

	}



	/**
	 * Describes one certificate trust point under the given number base: trusted root, path
	 * length, acceptable policies, name constraints and policy constraints. With no trust point
	 * bytes, only the first two headings and não se aplica are printed. When the bytes cannot be
	 * loaded as a Base64 certificate, error code 6 is listed and null is returned so that the
	 * caller can add its own code.
	 */
	public String generateReportFor(String enumerationBase, CertificateTrustPointType certificateTrustPointType, IErrorList oErrorList) {
		StringBuffer l_tmp = new StringBuffer();

		l_tmp.append(enumerationBase + ".1 Valida\u00E7\u00E3o da Cadeia de Certifica\u00E7\u00E3o:\n");
		l_tmp.append(enumerationBase + ".1.1 Raiz Confi\u00E1vel:\n");

		if (certificateTrustPointType.getTrustPoint() == null || certificateTrustPointType.getTrustPoint().length == 0) {
			l_tmp.append("n\u00E3o se aplica.\n");
			return l_tmp.toString();
		}

		X509CertificateHandlerSun oX509 = new X509CertificateHandlerSun();
		try {
			// The bytes are read as Base64 text only here. encodeCertTrustPoint also accepts raw
			// DER and rewrites the field to Base64 when it does so.
			if (!oX509.loadFromBase64(new String(certificateTrustPointType.getTrustPoint()), oErrorList)) {
				oErrorList.addError(6, "Erro ao decodificar o certificado.", "Verifique se o arquivo est\u00E1 codificado corretamente.", this.getClass().getCanonicalName());
				return null;
			}
		} catch (X509CertificateHandlerException ex) {
			Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
			oErrorList.addError(6, "Erro ao decodificar o certificado.", "Verifique se o arquivo est\u00E1 codificado corretamente.", this.getClass().getCanonicalName());
			return null;
		}

		// The name printed under Raiz Confiável is the issuer of the loaded certificate, in RFC
		// 1779 form.
		String cARootDN = oX509.getX509Certificate().getIssuerX500Principal().getName(X500Principal.RFC1779);

		l_tmp.append(cARootDN);
		l_tmp.append("\n\n");

		l_tmp.append(enumerationBase + ".1.2 Restri\u00E7\u00E3o do Caminho de Certifica\u00E7\u00E3o:\n");
		l_tmp.append("O n\u00FAmero m\u00E1ximo de certificados de ACs, no caminho de certifica\u00E7\u00E3o, entre o certificado do signat\u00E1rio e a AC-Raiz \u00E9: ");
		// A path length of 0 or less leaves the space after the colon blank, the same as when none
		// is set. For example, 3 prints 3 and 0 prints nothing.
		if (certificateTrustPointType.getPathLenConstraint() != null && certificateTrustPointType.getPathLenConstraint().longValue() > 0L) {
			l_tmp.append(String.valueOf(certificateTrustPointType.getPathLenConstraint().longValue()));
		}
		l_tmp.append("\n\n");

		l_tmp.append(enumerationBase + ".1.3 Conjunto de Pol\u00EDticas de Certificado Aceit\u00E1vel:\n");
		l_tmp.append("Assinaturas digitais geradas segundo esta Pol\u00EDtica de Assinatura dever\u00E3o ser criadas com chave privada associada a certificados que possuam a seguinte Pol\u00EDtica:\n");
		if (certificateTrustPointType.getAcceptablePolicySet() != null) {
			if (certificateTrustPointType.getAcceptablePolicySet().getAcceptablePolicy().size() > 0) {
				// Each acceptable policy is printed by its identifier value, one per line.
				for (ObjectIdentifierType oid : certificateTrustPointType.getAcceptablePolicySet().getAcceptablePolicy()) {
					l_tmp.append(oid.getIdentifier().getValue() + "\n");
				}
			} else {
				l_tmp.append("N\u00E3o se aplica.\n");
			}
		} else {
			l_tmp.append("N\u00E3o se aplica.\n");
		}

		l_tmp.append(enumerationBase + ".1.4 Restri\u00E7\u00F5es de Nome:\n");
		if (certificateTrustPointType.getNameConstraints() != null) {
			l_tmp.append(enumerationBase + ".1.4.1 Nomes permitidos:\n");
			if (certificateTrustPointType.getNameConstraints().getPermittedSubtrees() != null) {
				if (certificateTrustPointType.getNameConstraints().getPermittedSubtrees().getGeneralSubTree().size() > 0) {

					for (GeneralSubTreeType generalSubTreeType : certificateTrustPointType.getNameConstraints().getPermittedSubtrees().getGeneralSubTree()) {

						// Only the base name of each subtree is printed in this section. Minimum
						// and maximum distances are left out.
						l_tmp.append(generalSubTreeType.getBase());
						l_tmp.append("\n");

					}

				} else
					l_tmp.append("Não se aplica\n");
			} else
				l_tmp.append("Não se aplica\n");

			l_tmp.append(enumerationBase + ".1.4.2 Nomes n\u00E3o permitidos:\n");
			if (certificateTrustPointType.getNameConstraints().getExcludedSubtrees() != null) {
				if (certificateTrustPointType.getNameConstraints().getExcludedSubtrees().getGeneralSubTree().size() > 0) {

					for (GeneralSubTreeType generalSubTreeType : certificateTrustPointType.getNameConstraints().getExcludedSubtrees().getGeneralSubTree()) {

						l_tmp.append(generalSubTreeType.getBase());
						l_tmp.append("\n");

					}

				} else
					l_tmp.append("Não se aplica\n");
			} else
				l_tmp.append("Não se aplica\n");

		} else {
			l_tmp.append("Não se aplica\n");
		}

		l_tmp.append(enumerationBase + ".1.5 Restri\u00E7\u00F5es de Pol\u00EDticas de Certificado\n");
		if (certificateTrustPointType.getPolicyConstraints() != null) {

			l_tmp.append(enumerationBase + ".1.5.1 Pol\u00EDticas mapeadas permitidas:\n");
			// Policy constraint values are printed only when greater than zero. A value of 0 and
			// an absent value both print Não se aplica.
			if (certificateTrustPointType.getPolicyConstraints().getRequireExplicitPolicy() != null) {
				if (certificateTrustPointType.getPolicyConstraints().getRequireExplicitPolicy().longValue() > 0L) {

					l_tmp.append(certificateTrustPointType.getPolicyConstraints().getRequireExplicitPolicy().longValue());
					l_tmp.append("\n");

				} else
					l_tmp.append("Não se aplica\n");
			} else
				l_tmp.append("Não se aplica\n");

			l_tmp.append(enumerationBase + ".1.5.2 Pol\u00EDticas mapeadas n\u00E3o permitidas:\n");
			if (certificateTrustPointType.getPolicyConstraints().getInhibitExplicitPolicy() != null) {
				if (certificateTrustPointType.getPolicyConstraints().getInhibitExplicitPolicy().longValue() > 0L) {

					// This appends the BigInteger itself, whose text is the same decimal number
					// that the long form above would give.
					l_tmp.append(certificateTrustPointType.getPolicyConstraints().getInhibitExplicitPolicy());
					l_tmp.append("\n");

				} else
					l_tmp.append("Não se aplica\n");
			} else
				l_tmp.append("Não se aplica\n");

		} else {
			l_tmp.append("Não se aplica\n");
		}

		return l_tmp.toString();

	}



	/**
	 * Builds the ASN.1 CertificateTrustPoint for one internal trust point: the certificate, then
	 * path length, acceptable policies, name constraints and policy constraints, each only when
	 * set. The certificate is read as Base64 first and as raw bytes second. Every failure ends in
	 * SignaturePolicyException, so callers never get a partial trust point back from here.
	 */
	protected CSASN1CertificateTrustPoint encodeCertTrustPoint(CertificateTrustPointType certificateTrustPointType, IErrorList oErrorList) throws SignaturePolicyException {
		try {

			CSASN1CertificateTrustPoint oCSASN1CertificateTrustPoint = new CSASN1CertificateTrustPoint();

			X509CertificateHandlerSun oX509 = new X509CertificateHandlerSun();
			try {
				// A false from the Base64 load still lists error 6 before the raw-bytes attempt,
				// so the error list can hold an entry even when the binary fallback then succeeds.
				if (!oX509.loadFromBase64(new String(certificateTrustPointType.getTrustPoint()), oErrorList)) {
					oErrorList.addError(6, "Erro ao decodificar o certificado em Base64.", "Verifique se o arquivo est\u00E1 codificado em Base64 corretamente.", this.getClass().getCanonicalName());
					if (!oX509.loadFromBuffer(certificateTrustPointType.getTrustPoint(), oErrorList))
						throw new SignaturePolicyException(DECODE_CERTIFICATE_EXCEPTION, this.getClass().getCanonicalName(), "Can not decode the Certificate either from binary or base64.");
				}
			} catch (X509CertificateHandlerException ex) {
				// If the Base64 load throws, the bytes are tried as a binary certificate. On
				// success the caller's trust point object is rewritten to Base64 text, so later
				// reads of getTrustPoint, such as the report, see Base64.
				try {
					if (!oX509.loadFromBuffer(certificateTrustPointType.getTrustPoint(), oErrorList)) {
						throw new SignaturePolicyException(DECODE_CERTIFICATE_EXCEPTION, this.getClass().getCanonicalName(), "Can not decode the Certificate either from binary or base64.");
					}
					certificateTrustPointType.setTrustPoint(oX509.convertToBase64().getBytes());

				} catch (X509CertificateHandlerException ex1) {
					Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex1);
					throw new SignaturePolicyException(DECODE_CERTIFICATE_EXCEPTION, this.getClass().getCanonicalName(), "Can not decode the Certificate.", ex1);
				}				
			}

			String cARootDN = oX509.getX509Certificate().getIssuerX500Principal().getName(X500Principal.RFC1779);

			// The DER of the loaded X.509 certificate is BER-decoded into the trustpoint field, so
			// the ASN.1 tree holds a parsed Certificate rather than the original input bytes.
			CSBER oBER = new CSBER(oCSASN1CertificateTrustPoint.trustpoint.getASN1Type());
			Buffer certificate = new Buffer(oX509.getX509Certificate().getEncoded());

			try {
				if (!oBER.decode(certificate, certificate.size())) {
					// On decode failure the raw DER is placed in the field before the exception is
					// thrown. The exception ends the method, so that tree is never returned.
					oCSASN1CertificateTrustPoint.trustpoint.getASN1Type().setContents(new Buffer(oX509.getX509Certificate().getEncoded()));
					throw new SignaturePolicyException(DECODE_BER_CERTIFICATE_EXCEPTION, this.getClass().getCanonicalName(), "Can not decode the Certificate from BER/DER.");
				}
			} catch (CSEncodeRulesException ex) {
				Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
				throw new SignaturePolicyException(ex);
			}

			if (certificateTrustPointType.getPathLenConstraint() != null) {
				CSASN1PathLenConstraint oCSASN1PathLenConstraint = oCSASN1CertificateTrustPoint.pathlenconstraint.getASN1Type().getASN1Type();
				// longValue keeps only the low 64 bits of a BigInteger, so path lengths are
				// expected to fit in a long.
				oCSASN1PathLenConstraint.setValueAsLong(certificateTrustPointType.getPathLenConstraint().longValue());
			}

			if (certificateTrustPointType.getAcceptablePolicySet() != null && certificateTrustPointType.getAcceptablePolicySet().getAcceptablePolicy().size() > 0) {
				// Acceptable policies are added only for a non-empty set. An empty set leaves the
				// field untouched, exactly like an absent one.
				CSASN1AcceptablePolicySet oCSASN1AcceptablePolicySet = oCSASN1CertificateTrustPoint.acceptablepolicyset.getASN1Type().getASN1Type();

				for (ObjectIdentifierType oid : certificateTrustPointType.getAcceptablePolicySet().getAcceptablePolicy()) {
					CSASN1CertPolicyId oCSASN1CertPolicyId = new CSASN1CertPolicyId();
					oCSASN1CertPolicyId.setValueAsString(oid.getIdentifier().getValue());
					oCSASN1AcceptablePolicySet.add(oCSASN1CertPolicyId);
				}
			}
			if (certificateTrustPointType.getNameConstraints() != null) {
				CSASN1NameConstraints oCSASN1NameConstraints = oCSASN1CertificateTrustPoint.nameconstraints.getASN1Type().getASN1Type();
				if (certificateTrustPointType.getNameConstraints().getPermittedSubtrees() != null) {
					if (certificateTrustPointType.getNameConstraints().getPermittedSubtrees().getGeneralSubTree().size() > 0) {
						CSASN1GeneralSubtrees oCSASN1GeneralSubtrees = oCSASN1NameConstraints.permittedsubtrees.getASN1Type().getASN1Type();
						for (GeneralSubTreeType generalSubTreeType : certificateTrustPointType.getNameConstraints().getPermittedSubtrees().getGeneralSubTree()) {

							CSASN1GeneralSubtree oCSASN1GeneralSubtree = new CSASN1GeneralSubtree();
							// Here a subtree that cannot be converted throws
							// ENCODE_GENERALSUBTREE_EXCEPTION. The common-rule and commitment-rule
							// TSA name constraints instead skip such a subtree and continue.
							if (convertInternalToASN1GeneralSubtree(generalSubTreeType, oCSASN1GeneralSubtree, oErrorList))
								oCSASN1GeneralSubtrees.add(oCSASN1GeneralSubtree);
							else
								throw new SignaturePolicyException(ENCODE_GENERALSUBTREE_EXCEPTION, this.getClass().getCanonicalName(), "Exception while encoding the ASN1 GeneralSubTree");

						}
					}
				}
				if (certificateTrustPointType.getNameConstraints().getExcludedSubtrees() != null) {
					if (certificateTrustPointType.getNameConstraints().getExcludedSubtrees().getGeneralSubTree().size() > 0) {
						CSASN1GeneralSubtrees oCSASN1GeneralSubtrees = oCSASN1NameConstraints.excludedsubtrees.getASN1Type().getASN1Type();
						for (GeneralSubTreeType generalSubTreeType : certificateTrustPointType.getNameConstraints().getExcludedSubtrees().getGeneralSubTree()) {

							CSASN1GeneralSubtree oCSASN1GeneralSubtree = new CSASN1GeneralSubtree();
							if (convertInternalToASN1GeneralSubtree(generalSubTreeType, oCSASN1GeneralSubtree, oErrorList))
								oCSASN1GeneralSubtrees.add(oCSASN1GeneralSubtree);
							else
								throw new SignaturePolicyException(ENCODE_GENERALSUBTREE_EXCEPTION, this.getClass().getCanonicalName(), "Exception while encoding the ASN1 GeneralSubTree");
						}
					}
				}

			}

			if (certificateTrustPointType.getPolicyConstraints() != null) {
				CSASN1PolicyConstraints oCSASN1PolicyConstraints = oCSASN1CertificateTrustPoint.policyconstraints.getASN1Type().getASN1Type();
				if (certificateTrustPointType.getPolicyConstraints().getRequireExplicitPolicy() != null) {
					// requireExplicitPolicy and inhibitExplicitPolicy are written as SkipCerts.
					// The internal inhibitExplicitPolicy value goes into the inhibitpolicymapping
					// field.
					CSASN1SkipCerts oCSASN1SkipCerts = oCSASN1PolicyConstraints.requireexplicitpolicy.getASN1Type().getASN1Type();
					oCSASN1SkipCerts.setValueAsLong(certificateTrustPointType.getPolicyConstraints().getRequireExplicitPolicy().longValue());
				}
				if (certificateTrustPointType.getPolicyConstraints().getInhibitExplicitPolicy() != null) {
					CSASN1SkipCerts oCSASN1SkipCerts = oCSASN1PolicyConstraints.inhibitpolicymapping.getASN1Type().getASN1Type();
					oCSASN1SkipCerts.setValueAsLong(certificateTrustPointType.getPolicyConstraints().getInhibitExplicitPolicy().longValue());
				}
			}

			CSBER oBERTrustPoint = new CSBER(oCSASN1CertificateTrustPoint);

			try {
				// The whole trust point is BER-encoded once so that an encoding problem is raised
				// here with ENCODE_TRUST_POINT_EXCEPTION. The encoded bytes are not read in this
				// method; the ASN.1 object is what gets returned.
				oBERTrustPoint.encode();
			} catch (CSEncodeRulesException ex) {
				Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
				throw new SignaturePolicyException(ENCODE_TRUST_POINT_EXCEPTION, this.getClass().getCanonicalName(), "Can not encode the Certificate Trust Point to DER.", ex);
			}

			return oCSASN1CertificateTrustPoint;
		} catch (CSASN1Exception ex) {
			// Any OID or number the ASN.1 types reject, and a certificate whose encoding cannot be
			// obtained, are logged and wrapped in SignaturePolicyException.
			Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
			throw new SignaturePolicyException(ex);
		}

		catch (CertificateEncodingException ex) {
			Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
			throw new SignaturePolicyException(ex);
		}
	}

    /**
         * Converts the internal name constraints for signature policies extension
         * @param nameConstraintsType the name constraints to convert
         * @param oErrorList error list to populate in case of error
         * @return DER encoded ASN1 type of name constraints
         * @throws SignaturePolicyException thrown in case of general error
         */
   public static byte[] convertInternalToASN1NameConstraints(NameConstraintsType nameConstraintsType,IErrorList oErrorList)
        throws SignaturePolicyException
    {
        // Each present subtree list is converted entry by entry with the espolicies GeneralSubtree
        // types. The first entry that fails stops the method with ENCODE_GENERALSUBTREE_EXCEPTION,
        // and its detail is already in oErrorList.
        CSASN1NameConstraints oCSASN1NameConstraints = new CSASN1NameConstraints();


        // permittedsubtrees
        if(nameConstraintsType.getPermittedSubtrees() != null)
        {
            // The permitted field is reached through getASN1Type even when the list is empty; only
            // the entries are skipped.
            CSASN1GeneralSubtrees oCSASN1GeneralSubtrees =  oCSASN1NameConstraints.permittedsubtrees.getASN1Type().getASN1Type();
            if(nameConstraintsType.getPermittedSubtrees().getGeneralSubTree().size() > 0)
            {

                for (GeneralSubTreeType generalSubTreeType : nameConstraintsType.getPermittedSubtrees().getGeneralSubTree()) {

                    CSASN1GeneralSubtree oCSASN1GeneralSubtree = new CSASN1GeneralSubtree();

                    if(!convertInternalToASN1GeneralSubtree(generalSubTreeType, oCSASN1GeneralSubtree,oErrorList))
                        throw new SignaturePolicyException(ENCODE_GENERALSUBTREE_EXCEPTION, SignaturePolicyCAdESImpl.class.getCanonicalName(), "Exception while encoding the ASN1 GeneralSubTree");
                    
                    oCSASN1GeneralSubtrees.add(oCSASN1GeneralSubtree);
                }

            }
        }

        // excludedsubtrees
        if(nameConstraintsType.getExcludedSubtrees() != null)
        {
            // Excluded subtrees follow the same rule, and they are processed after all permitted
            // ones.
            CSASN1GeneralSubtrees oCSASN1GeneralSubtrees =  oCSASN1NameConstraints.excludedsubtrees.getASN1Type().getASN1Type();
            if(nameConstraintsType.getExcludedSubtrees().getGeneralSubTree().size() > 0)
            {

                for (GeneralSubTreeType generalSubTreeType : nameConstraintsType.getExcludedSubtrees().getGeneralSubTree()) {

                    CSASN1GeneralSubtree oCSASN1GeneralSubtree = new CSASN1GeneralSubtree();

                    if(!convertInternalToASN1GeneralSubtree(generalSubTreeType, oCSASN1GeneralSubtree,oErrorList))
                        throw new SignaturePolicyException(ENCODE_GENERALSUBTREE_EXCEPTION, SignaturePolicyCAdESImpl.class.getCanonicalName(), "Exception while encoding the ASN1 GeneralSubTree");

                    oCSASN1GeneralSubtrees.add(oCSASN1GeneralSubtree);
                }

            }
        }


        CSDER oDERNameConstraints = new CSDER(oCSASN1NameConstraints);
        try {
            // Encode the name constraints to DER
            oDERNameConstraints.encode();
        } catch (CSEncodeRulesException ex) {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            // 111L is the same value as ENCODE_TRUST_POINT_EXCEPTION, so this failure carries that
            // code.
            throw  new SignaturePolicyException(111L, SignaturePolicyCAdESImpl.class.getCanonicalName(), "Can not encode the NameConstraints to DER.", ex);
        }

        // The boolean returned by encode is not checked. The caller gets the raw DER bytes from
        // whatever getEncoded holds afterwards.
        return  oDERNameConstraints.getEncoded().get();
    }

        /**
         * Converts the internal name constraints for signature policies extension to RFC 3280 implicit
         * @param nameConstraintsType the name constraints to convert
         * @param oErrorList error list to populate in case of error
         * @return DER encoded ASN1 type of name constraints implicit for RFC 3280
         * @throws SignaturePolicyException thrown in case of general error
         */
    public static byte[] convertInternalToASN1NameConstraintsRFC3280Implicit(NameConstraintsType nameConstraintsType,IErrorList oErrorList)
        throws SignaturePolicyException
    {
        // Same flow as the espolicies version, but with the pkix NameConstraints and
        // GeneralSubtree types and the RFC 3280 subtree converter.
        com.cs.asn1.pkix.CSASN1NameConstraints oCSASN1NameConstraints = new com.cs.asn1.pkix.CSASN1NameConstraints();


        // permittedsubtrees
        if(nameConstraintsType.getPermittedSubtrees() != null)
        {
            com.cs.asn1.pkix.CSASN1GeneralSubtrees oCSASN1GeneralSubtrees =  oCSASN1NameConstraints.permittedsubtrees.getASN1Type().getASN1Type();
            if(nameConstraintsType.getPermittedSubtrees().getGeneralSubTree().size() > 0)
            {

                for (GeneralSubTreeType generalSubTreeType : nameConstraintsType.getPermittedSubtrees().getGeneralSubTree()) {

                    com.cs.asn1.pkix.CSASN1GeneralSubtree oCSASN1GeneralSubtree = new com.cs.asn1.pkix.CSASN1GeneralSubtree();

                    if(!convertInternalToASN1GeneralSubtreeRFC3280Implicit(generalSubTreeType, oCSASN1GeneralSubtree,oErrorList))
                        throw new SignaturePolicyException(ENCODE_GENERALSUBTREE_EXCEPTION, SignaturePolicyCAdESImpl.class.getCanonicalName(), "Exception while encoding the ASN1 GeneralSubTree");

                    oCSASN1GeneralSubtrees.add(oCSASN1GeneralSubtree);
                }

            }
        }

        // excludedsubtrees
        if(nameConstraintsType.getExcludedSubtrees() != null)
        {
            com.cs.asn1.pkix.CSASN1GeneralSubtrees oCSASN1GeneralSubtrees =  oCSASN1NameConstraints.excludedsubtrees.getASN1Type().getASN1Type();
            if(nameConstraintsType.getExcludedSubtrees().getGeneralSubTree().size() > 0)
            {

                for (GeneralSubTreeType generalSubTreeType : nameConstraintsType.getExcludedSubtrees().getGeneralSubTree()) {

                    com.cs.asn1.pkix.CSASN1GeneralSubtree oCSASN1GeneralSubtree = new com.cs.asn1.pkix.CSASN1GeneralSubtree();

                    if(!convertInternalToASN1GeneralSubtreeRFC3280Implicit(generalSubTreeType, oCSASN1GeneralSubtree,oErrorList))
                        throw new SignaturePolicyException(ENCODE_GENERALSUBTREE_EXCEPTION, SignaturePolicyCAdESImpl.class.getCanonicalName(), "Exception while encoding the ASN1 GeneralSubTree");

                    oCSASN1GeneralSubtrees.add(oCSASN1GeneralSubtree);
                }

            }
        }


        CSDER oDERNameConstraints = new CSDER(oCSASN1NameConstraints);
        try {
            // Encode the name constraints to DER
            oDERNameConstraints.encode();
        } catch (CSEncodeRulesException ex) {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            // The same 111L code as the espolicies version, shared with
            // ENCODE_TRUST_POINT_EXCEPTION.
            throw  new SignaturePolicyException(111L, SignaturePolicyCAdESImpl.class.getCanonicalName(), "Can not encode the NameConstraints to DER.", ex);
        }

        return  oDERNameConstraints.getEncoded().get();
    }

    /**
     * Converts an internal general subtree into its ASN.1 form, the inverse of
     * convertASN1GeneralSubtreeToInternal: the base name (an RFC 1779 DN string) is written as a
     * directoryName, minimum and maximum only when they are set.
     * @param generalSubTreeType the general subtree to convert
     * @param oCSASN1GeneralSubtree the ASN.1 general subtree to fill
     * @param oErrorList error list to populate in case of error
     * @return true in case of success, false if a base distance could not be set
     */
    private static boolean convertInternalToASN1GeneralSubtree(GeneralSubTreeType generalSubTreeType, CSASN1GeneralSubtree oCSASN1GeneralSubtree, IErrorList oErrorList)
    {
        // The base string is parsed by CSPKIX509PrincipalName into an RDN sequence. Only a
        // directoryName base is ever produced.
        CSPKIX509PrincipalName oCSPKIX509PrincipalName = new CSPKIX509PrincipalName();
        oCSPKIX509PrincipalName.setDn(generalSubTreeType.getBase());
        CSASN1DistinguishedName oDN = oCSPKIX509PrincipalName.buildDN(); // rdnsequence.

        CSASN1Name oName = oCSASN1GeneralSubtree.base.getASN1Type().directoryname.getASN1Type().getASN1Type();
        CSASN1RDNSequence objRDNSeq = oName.rdnsequence.getASN1Type();
        objRDNSeq.copy(oDN);

        try
        {
            // Distances are set only when present. A value the ASN.1 integer rejects makes the
            // method list ENCODING_DER_ERROR and return false, with the base already copied.
            if (generalSubTreeType.getMinimum() != null)
                oCSASN1GeneralSubtree.minimum.getASN1Type().getASN1Type().setValueAsLong(generalSubTreeType.getMinimum().longValue());
            if (generalSubTreeType.getMaximum() != null)
                oCSASN1GeneralSubtree.maximum.getASN1Type().getASN1Type().setValueAsLong(generalSubTreeType.getMaximum().longValue());
        }
        catch (CSASN1Exception ex)
        {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Error while setting the base distance.", ex);
            oErrorList.addError(ENCODING_DER_ERROR, "Erro ao realizar a codificação da distância da base (GeneralSubtree).", "Verifique os valores mínimo e máximo da subárvore.", SignaturePolicyCAdESImpl.class.getCanonicalName());
            return false;
        }
        return true;
    }

    /**
     * Same as convertInternalToASN1GeneralSubtree, with the RFC 3280 types, whose base distances
     * are tagged implicitly.
     * @param generalSubTreeType the general subtree to convert
     * @param oCSASN1GeneralSubtree the ASN.1 general subtree to fill
     * @param oErrorList error list to populate in case of error
     * @return true in case of success, false if a base distance could not be set
     */
    private static boolean convertInternalToASN1GeneralSubtreeRFC3280Implicit(GeneralSubTreeType generalSubTreeType, com.cs.asn1.pkix.CSASN1GeneralSubtree oCSASN1GeneralSubtree, IErrorList oErrorList)
    {
        // Identical to the espolicies version apart from the pkix GeneralSubtree type that it
        // fills.
        CSPKIX509PrincipalName oCSPKIX509PrincipalName = new CSPKIX509PrincipalName();
        oCSPKIX509PrincipalName.setDn(generalSubTreeType.getBase());
        CSASN1DistinguishedName oDN = oCSPKIX509PrincipalName.buildDN(); // rdnsequence.

        CSASN1Name oName = oCSASN1GeneralSubtree.base.getASN1Type().directoryname.getASN1Type().getASN1Type();
        CSASN1RDNSequence objRDNSeq = oName.rdnsequence.getASN1Type();
        objRDNSeq.copy(oDN);

        try
        {
            if (generalSubTreeType.getMinimum() != null)
                oCSASN1GeneralSubtree.minimum.getASN1Type().getASN1Type().setValueAsLong(generalSubTreeType.getMinimum().longValue());
            if (generalSubTreeType.getMaximum() != null)
                oCSASN1GeneralSubtree.maximum.getASN1Type().getASN1Type().setValueAsLong(generalSubTreeType.getMaximum().longValue());
        }
        catch (CSASN1Exception ex)
        {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Error while setting the base distance.", ex);
            oErrorList.addError(ENCODING_DER_ERROR, "Erro ao realizar a codificação da distância da base (GeneralSubtree).", "Verifique os valores mínimo e máximo da subárvore.", SignaturePolicyCAdESImpl.class.getCanonicalName());
            return false;
        }
        return true;
    }

    /*
     * This class is responsible for the implementation of the
     * {@link ISignaturePolicy} interface.
     *
     * It implements all the rules related with CAdES Signature Policies
     */
    //================================================================================================================
    // ASN1 conversion methods
    //================================================================================================================
    
    /**
     * This method converts the information that is in the Internal Care Structures classes
     * into the ASN.1 tree.
     * 
     * @param oCommonRules The {@link CSASN1CommonRules} to be filled
     * @param oErrorList The {@link IErrorList} containing the list of found errors
     * @return <b>true</b> In case of success, <b>false</b> in case there was any unrecoverable error.
     * @throws SignaturePolicyException 
     */
     private boolean convertInternalToASN1CommonRules(CSASN1CommonRules oCommonRules, IErrorList oErrorList) throws SignaturePolicyException
     {
         
         // With no internal common rules, nothing is written and encoding continues; the ASN.1
         // common rules stay empty.
         if (signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules() == null)
             return true;
         
         if (signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSignerAndVerifierRules() != null)
         {
             // Reaching signerandveriferrules through two getASN1Type calls unwraps its tagging
             // down to the SignerAndVerifierRules object that is filled below.
             CSASN1SignerAndVerifierRules oSignerAndVerifier = oCommonRules.signerandveriferrules.getASN1Type().getASN1Type();
             
             if (signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSignerAndVerifierRules().getSignerRules() != null)
             {
                 CSASN1SignerRules oSignerRules = oSignerAndVerifier.signerrules.getASN1Type();
                 
                 // externalSignedData is written only when the policy restricts where the data is
                 // placed. Its value is isDetached(), so true means the data is outside the
                 // signature.
                 if (isNeitherAttachedNorDetached() == false)
                 {
                    CSASN1Boolean oExternalData = oSignerRules.externalsigneddata.getASN1Type();
                    try
                    {
                        oExternalData.setValueAsBoolean(isDetached());
                    }
                    catch (CSASN1Exception ex) 
                    {
                        Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
                        return false;
                    }
                 }

                
                 
                 if (getMandatedCertificateRefInCommonRules() != null)
                 {
                     CSASN1CertRefReq oCertRef = oSignerRules.mandatedcertificateref.getASN1Type().getASN1Type();
                     // The certificate reference is written as ordinal plus one, so the constant
                     // with ordinal 0 is encoded as 1. Decoding subtracts one again to get back
                     // the ordinal.
                     CSASN1Integer integer = new CSASN1Integer((long)getMandatedCertificateRefInCommonRules().ordinal() + 1);
                     oCertRef.setValue(integer.getValue());
                 }
                 
                 if (getMandatedCertificateInfoInCommonRules() != null)
                 {
                     CSASN1CertInfoReq oCertInfoReq = oSignerRules.mandatedcertificateinfo.getASN1Type().getASN1Type();
                     // Certificate info uses the same ordinal-plus-one encoding as the reference.
                     CSASN1Integer integer = new CSASN1Integer((long)getMandatedCertificateInfoInCommonRules().ordinal() + 1);
                     oCertInfoReq.setValue(integer.getValue());
                 }
                 
                 // Signed attributes are written only when the holder exists and the collection is
                 // non-empty. One bad OID string ends the conversion with false.
                 if (signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSignerAndVerifierRules().getSignerRules().getMandatedSignedQProperties() != null
                 && getCollOfMandatedAttributesAsSignedInCommonRulesSignerAndVerifier().size() > 0)
                 {
                     
                     CSASN1CMSAttrs oMandatedSignedAttribsCommonRules  = oSignerRules.mandatedsignedattr.getASN1Type();
                     Iterator it = getCollOfMandatedAttributesAsSignedInCommonRulesSignerAndVerifier().iterator();
                     
                     while(it.hasNext())
                     {
                         String oid = (String) it.next();
                         CSASN1ObjectIdentifier oMandatedAlgOid = new CSASN1ObjectIdentifier();
                         
                         try 
                         {
                             oMandatedAlgOid.setValueAsString(oid);
                         }
                         catch (CSASN1Exception ex)
                         {
                             Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
                             return false;
                         }
                          oMandatedSignedAttribsCommonRules.add(oMandatedAlgOid);
                     }
                 }
                 
                 
                 // Unsigned attributes for signer and verifier follow the same rules and fail the
                 // same way.
                 if (signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSignerAndVerifierRules().getSignerRules().getMandatedUnsignedQProperties() != null
                 && getCollOfMandatedAttributesAsUnsignedInCommonRulesSignerAndVerifier().size() > 0)
                 {
                     
                     CSASN1CMSAttrs oMandatedUnsignedAttribsCommonRules  = oSignerRules.mandatedunsignedattr.getASN1Type();
                     Iterator it = getCollOfMandatedAttributesAsUnsignedInCommonRulesSignerAndVerifier().iterator();
                     
                     while(it.hasNext())
                     {
                         String oid = (String) it.next();
                         CSASN1ObjectIdentifier oMandatedAlgOid = new CSASN1ObjectIdentifier();
                         
                         try 
                         {
                             oMandatedAlgOid.setValueAsString(oid);
                         }
                         catch (CSASN1Exception ex)
                         {
                             Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
                             return false;
                         }
                          oMandatedUnsignedAttribsCommonRules.add(oMandatedAlgOid);
                     }
                 }
             } 
             
             // Verifier rules are filled only when they carry at least one mandated unsigned
             // attribute, whether or not signer rules exist.
             if (
                     signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSignerAndVerifierRules().getVerifierRules() != null &&
                     signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSignerAndVerifierRules().getVerifierRules().getMandatedQUnsignedProperties() != null &&
                     getCollOfMandatedAttributesAsUnsignedInCommonRulesVerifier().size() > 0
                )
             {
                 CSASN1VerifierRules oVerifierRules = oSignerAndVerifier.verifierrules.getASN1Type();
                 CSASN1MandatedUnsignedAttr oMandatedUnsignedAttribsCommonRulesForVerifier = oVerifierRules.mandatedunsignedattr.getASN1Type();             
                 Iterator it = getCollOfMandatedAttributesAsUnsignedInCommonRulesVerifier().iterator();
                 
                 while(it.hasNext())
                 {
                     String oid = (String) it.next();
                     CSASN1ObjectIdentifier oMandatedAlgOid = new CSASN1ObjectIdentifier();
                     try
                     {
                         oMandatedAlgOid.setValueAsString(oid);
                     }
                     catch (CSASN1Exception ex)
                     {
                        Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
                        return false;
                     }
                     oMandatedUnsignedAttribsCommonRulesForVerifier.add(oMandatedAlgOid);
                 }
             }
         }
         
         // The signing-certificate trust condition carries trust points and revocation
         // requirements. Each trust point goes through encodeCertTrustPoint, which throws on
         // failure.
         if (signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSigningCertTrustCondition() != null)
         {
             CSASN1SigningCertTrustCondition oSigningCertTrustCondition = oCommonRules.signingcerttrustcondition.getASN1Type().getASN1Type();
             CSASN1CertificateTrustTrees oSigningCertTrustTrees = oSigningCertTrustCondition.signertrusttrees.getASN1Type();
             
             if (
                    signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSigningCertTrustCondition().getSignerTrustTrees() != null &&
                    getCollOfCertTrustPointForCAInCommonRules().size() > 0
                 )
             {
                 Iterator itCertTrustPoint = getCollOfCertTrustPointForCAInCommonRules().iterator();
                 
                 while(itCertTrustPoint.hasNext())
                 {
                     CertificateTrustPointType oCertTrustPointType = (CertificateTrustPointType) itCertTrustPoint.next();
                     CSASN1CertificateTrustPoint oCSASN1CertificateTrustPoint = encodeCertTrustPoint(oCertTrustPointType, oErrorList);
                     oSigningCertTrustTrees.add(oCSASN1CertificateTrustPoint);
                 }
             }
             
             // Revocation requirements are written whenever the trust condition exists. A missing
             // requirement is written as 0, the ordinal of the first EnuRevReqType constant, so
             // decoding returns that constant instead of no value.
             CSASN1CertRevReq oCSASN1CertRevReq = oSigningCertTrustCondition.signerrevreq.getASN1Type();
             CSASN1RevReq oEndCertRevReq = oCSASN1CertRevReq.endcertrevreq.getASN1Type();
             CSASN1EnuRevReq oEndCertEnuRevReq = oEndCertRevReq.enurevreq.getASN1Type();
             long endCertEnuRevReqValue = 0;
             if (getEndCertRevocationRequirementsForCAInCommonRules() != null)
                 endCertEnuRevReqValue = getEndCertRevocationRequirementsForCAInCommonRules().ordinal();
             try 
             {
                 oEndCertEnuRevReq.setValueAsLong(endCertEnuRevReqValue);
             }
             catch (CSASN1Exception ex)
             {
                 Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
                 return false;
             }
             
             // The CA-certificate requirement uses the same ordinal encoding and the same 0
             // default.
             CSASN1RevReq oCACertRevReq = oCSASN1CertRevReq.cacerts.getASN1Type().getASN1Type();
             CSASN1EnuRevReq oCACertEnuRevReq = oCACertRevReq.enurevreq.getASN1Type();
             long caCertEnuRevReqValue = 0;
             if (getCACertRevocationRequirementsForCAInCommonRules() != null)
                 caCertEnuRevReqValue = getCACertRevocationRequirementsForCAInCommonRules().ordinal();
             try 
             {
                 oCACertEnuRevReq.setValueAsLong(caCertEnuRevReqValue);
             }
             catch (CSASN1Exception ex)
             {
                 Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
                 return false;
             }
         }
         
         
         // The time-stamp trust condition adds caution period, time-stamp delay and name
         // constraints to the trust points and revocation requirements.
         if (signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getTimeStampTrustCondition() != null)
         {
             CSASN1TimestampTrustCondition oTimestampCertTrustCondition = oCommonRules.timestamptrustcondition.getASN1Type().getASN1Type();
             CSASN1CertificateTrustTrees oTimestampCertTrustTrees = oTimestampCertTrustCondition.ttscertificatetrusttrees.getASN1Type().getASN1Type();
             
             if (
                    signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getTimeStampTrustCondition().getTtsCertificateTrustTrees() != null &&
                    getCollOfCertTrustPointForTSAInCommonRules().size() > 0
                 )
             {
                 Iterator itCertTrustPoint = getCollOfCertTrustPointForTSAInCommonRules().iterator();                
                 while(itCertTrustPoint.hasNext())
                 {
                     CertificateTrustPointType oCertTrustPointType = (CertificateTrustPointType) itCertTrustPoint.next();
                     CSASN1CertificateTrustPoint oCSASN1CertificateTrustPoint = encodeCertTrustPoint(oCertTrustPointType, oErrorList);
                     oTimestampCertTrustTrees.add(oCSASN1CertificateTrustPoint);
                 }
             }
             
             // Like the signing condition, both revocation values are written here, with 0 when a
             // requirement is not set.
             CSASN1CertRevReq oCSASN1CertRevReq = oTimestampCertTrustCondition.ttsrevreq.getASN1Type().getASN1Type();
             CSASN1RevReq oEndCertRevReq = oCSASN1CertRevReq.endcertrevreq.getASN1Type();
             CSASN1EnuRevReq oEndCertEnuRevReq = oEndCertRevReq.enurevreq.getASN1Type();
             long endCertEnuRevReqValue = 0;
             
             if (getEndCertRevocationRequirementsForTSAInCommonRules() != null)
                 endCertEnuRevReqValue = getEndCertRevocationRequirementsForTSAInCommonRules().ordinal();
             try 
             {
                 oEndCertEnuRevReq.setValueAsLong(endCertEnuRevReqValue);
             }
             catch (CSASN1Exception ex)
             {
                 Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
                 return  false;
             }
             
             CSASN1RevReq oCACertRevReq = oCSASN1CertRevReq.cacerts.getASN1Type().getASN1Type();
             CSASN1EnuRevReq oCACertEnuRevReq = oCACertRevReq.enurevreq.getASN1Type();
             long caCertEnuRevReqValue = 0;
             if (getCACertRevocationRequirementsForTSAInCommonRules() != null)
                 caCertEnuRevReqValue = getCACertRevocationRequirementsForTSAInCommonRules().ordinal();
             
             try
             {
                 oCACertEnuRevReq.setValueAsLong(caCertEnuRevReqValue);
             }
             catch (CSASN1Exception ex)
             {
                 Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
                 return false;
             }
             
             // Each unit of the caution period is set separately, and only when non-null. A unit
             // the ASN.1 type rejects is only logged, and encoding continues without it.
             CSASN1DeltaTime oCSASN1DeltaTimeForCautionPeriod = oTimestampCertTrustCondition.cautionperiod.getASN1Type().getASN1Type();
             if (getCautionPeriodInCommonRules() != null)
             {
                 if (getCautionPeriodInCommonRules().getDeltaDays()   != null)
                 {
                     try
                     {
                         oCSASN1DeltaTimeForCautionPeriod.deltadays.getASN1Type().setValueAsLong(getCautionPeriodInCommonRules().getDeltaDays().longValue());
                     }
                     catch (CSASN1Exception ex)
                     {
                         Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Erro while setting the value cautionPeriod::deltaDays", ex);
                     }
                 }
                 if (getCautionPeriodInCommonRules().getDeltaHours()   != null)
                 {
                     try
                     {
                         oCSASN1DeltaTimeForCautionPeriod.deltahours.getASN1Type().setValueAsLong(getCautionPeriodInCommonRules().getDeltaHours().longValue());
                     }
                     catch (CSASN1Exception ex)
                     {
                         Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Erro while setting the value cautionPeriod::deltaHours", ex);
                     }
                 }
                 
                 if (getCautionPeriodInCommonRules().getDeltaMinutes() != null)
                 {
                     try
                     {
                         oCSASN1DeltaTimeForCautionPeriod.deltaminutes.getASN1Type().setValueAsLong(getCautionPeriodInCommonRules().getDeltaMinutes().longValue());
                     }
                     catch (CSASN1Exception ex)
                     {
                         Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Erro while setting the value cautionPeriod::deltaMinutes", ex);
                     }
                 }
                 
                 if (getCautionPeriodInCommonRules().getDeltaSeconds() != null)
                 {
                     try
                     {
                         oCSASN1DeltaTimeForCautionPeriod.deltaseconds.getASN1Type().setValueAsLong(getCautionPeriodInCommonRules().getDeltaSeconds().longValue());
                     }
                     catch (CSASN1Exception ex)
                     {
                         Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Erro while setting the value cautionPeriod::deltaSeconds", ex);
                     }
                 }
             }
             
            // The signature time-stamp delay is filled unit by unit under the same rules as the
            // caution period.
            CSASN1DeltaTime oCSASN1DeltaTimeForTimestampDelay = oTimestampCertTrustCondition.signaturetimestampdelay.getASN1Type().getASN1Type();
            if (getSignatureTimestampDelayInCommonRules() != null)
             {
                 if (getSignatureTimestampDelayInCommonRules().getDeltaDays()   != null)
                 {
                     try
                     {
                         oCSASN1DeltaTimeForTimestampDelay.deltadays.getASN1Type().setValueAsLong(getSignatureTimestampDelayInCommonRules().getDeltaDays().longValue());
                     }
                     catch (CSASN1Exception ex)
                     {
                         Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Erro while setting the value signatureTimestampDelay::deltaDays", ex);
                     }
                 }
                 if (getSignatureTimestampDelayInCommonRules().getDeltaHours()   != null)
                 {
                     try
                     {
                         oCSASN1DeltaTimeForTimestampDelay.deltahours.getASN1Type().setValueAsLong(getSignatureTimestampDelayInCommonRules().getDeltaHours().longValue());
                     }
                     catch (CSASN1Exception ex)
                     {
                         Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Erro while setting the value signatureTimestampDelay::deltaHours", ex);
                     }
                 }
                 
                 if (getSignatureTimestampDelayInCommonRules().getDeltaMinutes() != null)
                 {
                     try
                     {
                         oCSASN1DeltaTimeForTimestampDelay.deltaminutes.getASN1Type().setValueAsLong(getSignatureTimestampDelayInCommonRules().getDeltaMinutes().longValue());
                     }
                     catch (CSASN1Exception ex)
                     {
                         Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Erro while setting the value signatureTimestampDelay::deltaMinutes", ex);
                     }
                 }
                 
                 if (getSignatureTimestampDelayInCommonRules().getDeltaSeconds() != null)
                 {
                     try
                     {
                         oCSASN1DeltaTimeForTimestampDelay.deltaseconds.getASN1Type().setValueAsLong(getSignatureTimestampDelayInCommonRules().getDeltaSeconds().longValue());
                     }
                     catch (CSASN1Exception ex)
                     {
                         Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Erro while setting the value signatureTimestampDelay::deltaSeconds", ex);
                     }
                 }
             }
            
            // TSA name constraints reuse convertInternalToASN1GeneralSubtree. A subtree that fails
            // is left out and the loop continues, with its error recorded in oErrorList by the
            // helper.
            if (getNameConstraintsForTSAInCommonRules() != null)
            {
                CSASN1NameConstraints oCSASN1NameConstraints = oTimestampCertTrustCondition.ttsnameconstraints.getASN1Type().getASN1Type();
                if (getNameConstraintsForTSAInCommonRules().getPermittedSubtrees() != null)
                {
                    CSASN1GeneralSubtrees oCSASN1GeneralSubtrees = oCSASN1NameConstraints.permittedsubtrees.getASN1Type().getASN1Type();
                    
                    if (getNameConstraintsForTSAInCommonRules().getPermittedSubtrees().getGeneralSubTree().size() > 0)
                    {                        
                        for(GeneralSubTreeType generalSubTreeType : getNameConstraintsForTSAInCommonRules().getPermittedSubtrees().getGeneralSubTree())
                        {
                            CSASN1GeneralSubtree oCSASN1GeneralSubtree = new CSASN1GeneralSubtree();
                            if (convertInternalToASN1GeneralSubtree(generalSubTreeType, oCSASN1GeneralSubtree, oErrorList))
                                oCSASN1GeneralSubtrees.add(oCSASN1GeneralSubtree);
                        }
                    }
                }
                
                if (getNameConstraintsForTSAInCommonRules().getExcludedSubtrees() != null)
                {
                    CSASN1GeneralSubtrees oCSASN1GeneralSubtrees = oCSASN1NameConstraints.excludedsubtrees.getASN1Type().getASN1Type();
                    
                    if (getNameConstraintsForTSAInCommonRules().getExcludedSubtrees().getGeneralSubTree().size() > 0)
                    {                        
                        for(GeneralSubTreeType generalSubTreeType : getNameConstraintsForTSAInCommonRules().getExcludedSubtrees().getGeneralSubTree())
                        {
                            CSASN1GeneralSubtree oCSASN1GeneralSubtree = new CSASN1GeneralSubtree();
                            if (convertInternalToASN1GeneralSubtree(generalSubTreeType, oCSASN1GeneralSubtree, oErrorList))
                                oCSASN1GeneralSubtrees.add(oCSASN1GeneralSubtree);
                        }
                    }
                }
            }         
         }
         
         // Algorithm constraints are written per group, in the order Signer, EEIssuer, CA, TSA,
         // ACA, into the matching ASN.1 fields. Each entry needs an algorithm OID; the minimum key
         // length is optional.
         if (signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getAlgorithmConstraintSet() != null)
         {
            CSASN1AlgorithmConstraintSet oAlgConstraintsSet = oCommonRules.algorithmconstraintset.getASN1Type().getASN1Type();
            CSASN1AlgorithmConstraints  oAlgConstraintsForSigner = oAlgConstraintsSet.signeralgorithmconstraints.getASN1Type().getASN1Type();
            if (getCollOfAlgAndLengthInCommonRules(ValidationRulesGroupTypes.Signer) != null && getCollOfAlgAndLengthInCommonRules(ValidationRulesGroupTypes.Signer).size() > 0)
            {
                Iterator itAlgConstraintsForSigner = getCollOfAlgAndLengthInCommonRules(ValidationRulesGroupTypes.Signer).iterator();
                while(itAlgConstraintsForSigner.hasNext())
                {
                    AlgAndLengthType algAndLength = (AlgAndLengthType) itAlgConstraintsForSigner.next();
                    CSASN1AlgAndLength oCSASN1AlgAndLength = new CSASN1AlgAndLength();
                    try
                    {
                        // An algid that is not a valid OID string ends the whole common-rules
                        // conversion with false, leaving earlier entries in the tree.
                        oCSASN1AlgAndLength.algid.getASN1Type().setValueAsString(algAndLength.getAlgId());
                        if (algAndLength.getMinKeyLength() != null)
                            oCSASN1AlgAndLength.minkeylength.getASN1Type().setValueAsLong(algAndLength.getMinKeyLength().longValue());                        
                        oAlgConstraintsForSigner.add(oCSASN1AlgAndLength);
                    }
                    catch (CSASN1Exception ex)
                    {
                        Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
                        return false;
                    }
                }
            }
            
            CSASN1AlgorithmConstraints  oAlgConstraintsForEEIssuer = oAlgConstraintsSet.eecertalgorithmconstraints.getASN1Type().getASN1Type();
             // The EEIssuer group is filled into eecertalgorithmconstraints, and each empty
             // group's field is still reached through getASN1Type.
             if (getCollOfAlgAndLengthInCommonRules(ValidationRulesGroupTypes.EEIssuer) != null && getCollOfAlgAndLengthInCommonRules(ValidationRulesGroupTypes.EEIssuer).size() > 0)
            {
                Iterator itAlgConstraintsForSigner = getCollOfAlgAndLengthInCommonRules(ValidationRulesGroupTypes.EEIssuer).iterator();
                while(itAlgConstraintsForSigner.hasNext())
                {
                    AlgAndLengthType algAndLength = (AlgAndLengthType) itAlgConstraintsForSigner.next();
                    CSASN1AlgAndLength oCSASN1AlgAndLength = new CSASN1AlgAndLength();
                    try
                    {
                        oCSASN1AlgAndLength.algid.getASN1Type().setValueAsString(algAndLength.getAlgId());
                        if (algAndLength.getMinKeyLength() != null)
                            oCSASN1AlgAndLength.minkeylength.getASN1Type().setValueAsLong(algAndLength.getMinKeyLength().longValue());                        
                        oAlgConstraintsForEEIssuer.add(oCSASN1AlgAndLength);
                    }
                    catch (CSASN1Exception ex)
                    {
                        Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
                        return false;
                    }
                }
            }
            
            CSASN1AlgorithmConstraints  oAlgConstraintsForCA = oAlgConstraintsSet.cacertalgorithmconstraints.getASN1Type().getASN1Type();
            if (getCollOfAlgAndLengthInCommonRules(ValidationRulesGroupTypes.CA) != null && getCollOfAlgAndLengthInCommonRules(ValidationRulesGroupTypes.CA).size() > 0)
            {
                Iterator itAlgConstraintsForSigner = getCollOfAlgAndLengthInCommonRules(ValidationRulesGroupTypes.CA).iterator();
                while(itAlgConstraintsForSigner.hasNext())
                {
                    AlgAndLengthType algAndLength = (AlgAndLengthType) itAlgConstraintsForSigner.next();
                    CSASN1AlgAndLength oCSASN1AlgAndLength = new CSASN1AlgAndLength();
                    try
                    {
                        oCSASN1AlgAndLength.algid.getASN1Type().setValueAsString(algAndLength.getAlgId());
                        if (algAndLength.getMinKeyLength() != null)
                            oCSASN1AlgAndLength.minkeylength.getASN1Type().setValueAsLong(algAndLength.getMinKeyLength().longValue());                        
                        oAlgConstraintsForCA.add(oCSASN1AlgAndLength);
                    }
                    catch (CSASN1Exception ex)
                    {
                        Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
                        return false;
                    }
                }
            }
            
            CSASN1AlgorithmConstraints  oAlgConstraintsForTSA = oAlgConstraintsSet.tsacertalgorithmconstraints.getASN1Type().getASN1Type();
            if (getCollOfAlgAndLengthInCommonRules(ValidationRulesGroupTypes.TSA) != null && getCollOfAlgAndLengthInCommonRules(ValidationRulesGroupTypes.TSA).size() > 0)
            {
                Iterator itAlgConstraintsForSigner = getCollOfAlgAndLengthInCommonRules(ValidationRulesGroupTypes.TSA).iterator();
                while(itAlgConstraintsForSigner.hasNext())
                {
                    AlgAndLengthType algAndLength = (AlgAndLengthType) itAlgConstraintsForSigner.next();
                    CSASN1AlgAndLength oCSASN1AlgAndLength = new CSASN1AlgAndLength();
                    try
                    {
                        oCSASN1AlgAndLength.algid.getASN1Type().setValueAsString(algAndLength.getAlgId());
                        if (algAndLength.getMinKeyLength() != null)
                            oCSASN1AlgAndLength.minkeylength.getASN1Type().setValueAsLong(algAndLength.getMinKeyLength().longValue());                        
                        oAlgConstraintsForTSA.add(oCSASN1AlgAndLength);
                    }
                    catch (CSASN1Exception ex)
                    {
                        Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
                        return false;
                    }
                }
            }
            
            // The ACA group goes into aacertalgorithmconstraints and is the last group written.
            CSASN1AlgorithmConstraints  oAlgConstraintsForACA = oAlgConstraintsSet.aacertalgorithmconstraints.getASN1Type().getASN1Type();
            if (getCollOfAlgAndLengthInCommonRules(ValidationRulesGroupTypes.ACA) != null && getCollOfAlgAndLengthInCommonRules(ValidationRulesGroupTypes.ACA).size() > 0)
            {
                Iterator itAlgConstraintsForSigner = getCollOfAlgAndLengthInCommonRules(ValidationRulesGroupTypes.ACA).iterator();
                while(itAlgConstraintsForSigner.hasNext())
                {
                    AlgAndLengthType algAndLength = (AlgAndLengthType) itAlgConstraintsForSigner.next();
                    CSASN1AlgAndLength oCSASN1AlgAndLength = new CSASN1AlgAndLength();
                    try
                    {
                        oCSASN1AlgAndLength.algid.getASN1Type().setValueAsString(algAndLength.getAlgId());
                        if (algAndLength.getMinKeyLength() != null)
                            oCSASN1AlgAndLength.minkeylength.getASN1Type().setValueAsLong(algAndLength.getMinKeyLength().longValue());                        
                        oAlgConstraintsForACA.add(oCSASN1AlgAndLength);
                    }
                    catch (CSASN1Exception ex)
                    {
                        Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
                        return false;
                    }
                }
            }
        }
        
        return true;
     }
    
    /**
    *  This method is responsible for convertion the information
    *  with respect with the commitments rules
    * 
    * @param oCommitmentRules The {@link CSASN1CommitmentRules} to be filled
    * @param oErrorList The {@link IErrorList} containing the list of found errors
    * @return <b>true</b> In case of success, <b>false</b> in case there was any unrecoverable error.
    * @throws SignaturePolicyException 
    */
     private boolean convertInternalToASN1CommitmentRules(CSASN1CommitmentRules oCommitmentRules, IErrorList oErrorList) throws SignaturePolicyException
     {
         //Loop all commitment rules already populated
         Iterator it = getCollOfCommitmentRules().iterator();
         // Rules are converted in collection order. The first failure returns false and leaves the
         // rules converted before it already added to oCommitmentRules.
         while(it.hasNext())
         {
             //Get the Internal Data
             CommitmentRuleType commitmentRuleType = (CommitmentRuleType) it.next();
             // A new ASN.1 rule is created for each internal rule, and it is added only after a
             // successful conversion.
             CSASN1CommitmentRule oCSASN1CommitmentRule = new CSASN1CommitmentRule();
             
             //Convert the Internal Data into the ASN1Tree
            if (convertInternalToASN1CommitmentRule(commitmentRuleType, oCSASN1CommitmentRule, oErrorList) == false)
                return false;
            
            //Add the converted rule to the commitment rules
            oCommitmentRules.add(oCSASN1CommitmentRule);
         }
         
         return true;
     }

	/**
	 * Converts a commitment rule from its internal form into the ASN.1 structure,
	 * covering selected commitment types, signer and verifier rules, trust conditions,
	 * and algorithm constraints.
	 */
	private boolean convertInternalToASN1CommitmentRule(CommitmentRuleType oInternalCommitmentRule,
	CSASN1CommitmentRule oCSASN1CommitmentRule, IErrorList oErrorList) 
	throws SignaturePolicyException
	{
		Iterator itSelCommitmentType;
		Iterator itAlgConstraintsForSigner;
		Iterator itCertTrustPoint;
		String fieldOfApplication;
		String commitmentTypeIndicationOid;


		// Each selected commitment type becomes one choice element. A recognized type with no
		// empty marker becomes a CommitmentType with identifier and field of application; anything
		// else becomes the NULL alternative.
		itSelCommitmentType = this.getCollOfCommitmentTypesInCommitmentRules(
		oInternalCommitmentRule).iterator();			
		while(itSelCommitmentType.hasNext())
		{
			SelectedCommitmentType SelectedCommitmentType = (SelectedCommitmentType)itSelCommitmentType.next();


			CSASN1SelectedCommitmentTypesChoice oCSASN1SelectedCommitmentTypesChoice
			= new CSASN1SelectedCommitmentTypesChoice();


			/**
			 * We can have a PRINTABLESTRING value or empty
			 */
			if(SelectedCommitmentType.getRecognizedCommitmentType()!=null &&
			SelectedCommitmentType.getEmpty()==null)	
			{
				fieldOfApplication = this.getFieldOfApplicationInCommitmentType(
				SelectedCommitmentType);

				commitmentTypeIndicationOid = this.
				getCommitmentTypeOIDInCommitmentType(SelectedCommitmentType);
				this.getCommitmentTypeOIDInCommitmentType(
				SelectedCommitmentType);

				CSASN1CommitmentType oCSASN1CommitmentType 
				= oCSASN1SelectedCommitmentTypesChoice.
				recognizedcommitmenttype.getASN1Type();

				CSASN1CommitmentTypeIdentifier oCSASN1CommitmentTypeIdentifier
				= oCSASN1CommitmentType.
				ctidentifier.getASN1Type();

				try
				{
					// A bad commitment-type OID or field-of-application text throws. Signer-rule
					// failures in this method return false instead.
					oCSASN1CommitmentTypeIdentifier.setValueAsString(
					commitmentTypeIndicationOid);
				} 
				catch (CSASN1Exception cSASN1Exception)
				{
					Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).
					log(Level.FATAL,null,cSASN1Exception);

					throw new SignaturePolicyException(cSASN1Exception);
				}					

				CSASN1FieldOfApplication oCSASN1FieldOfApplication
				= oCSASN1CommitmentType.
				fieldofapplication.getASN1Type().getASN1Type();

				try
				{
					// The field of application is written only as a PrintableString, the same
					// restriction as at the top level.
					oCSASN1FieldOfApplication.printablestring.getASN1Type().
					setFromString(fieldOfApplication);
				} 
				catch (CSASN1Exception cSASN1Exception)
				{
					Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).
					log(Level.FATAL,null,cSASN1Exception);

					throw new SignaturePolicyException(cSASN1Exception);
				}					

			}
			else
			{
				/**
				 * Null value
				 */
				CSASN1Null oCSASN1Null = new CSASN1Null();

				try
				{
					// The NULL is placed in the choice through addToContents with the byte
					// argument 2. Decoding recognises this alternative by comparing the empty
					// field with a new NULL.
					oCSASN1SelectedCommitmentTypesChoice.addToContents(oCSASN1Null,
					(byte) 2);
				} 
				catch (CSASN1Exception cSASN1Exception)
				{
					Logger.getLogger(
					SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL,
					null,
					cSASN1Exception);
					
					throw new SignaturePolicyException(cSASN1Exception);
				}
			}

			// Choices are appended in the same order as the internal list.
			oCSASN1CommitmentRule.selcommitmenttypes.getASN1Type().add(
			oCSASN1SelectedCommitmentTypesChoice);			
		}


		if (oInternalCommitmentRule.getSignerAndVerifierRules() != null)
		{
			CSASN1SignerAndVerifierRules oSignerAndVerifier = 
			oCSASN1CommitmentRule.signerandveriferrules.
			getASN1Type().getASN1Type();


			if (oInternalCommitmentRule.getSignerAndVerifierRules().getSignerRules() != null)
			{
				CSASN1SignerRules oSignerRules = 
				oSignerAndVerifier.signerrules.getASN1Type();

				CSASN1Boolean oExternalData = oSignerRules.
				externalsigneddata.getASN1Type();

				try
				{
					// externalsigneddata is always written for a commitment rule that has signer
					// rules, using isDetachedInCommitmentRule, even when the rule places no
					// restriction. The common rules skip it in that case.
					oExternalData.setValueAsBoolean(
					this.isDetachedInCommitmentRule(oInternalCommitmentRule));
				} catch (CSASN1Exception cSASN1Exception)
				{
					Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).
					log(Level.FATAL,null,cSASN1Exception);

					return(false);
				}					
				if (this.getMandatedCertificateRefInCommitmentRules(oInternalCommitmentRule) != null)
				{
					CSASN1CertRefReq oCertRef = oSignerRules.mandatedcertificateref.getASN1Type().getASN1Type();

					// The same ordinal-plus-one encoding as the common rules; the 1l literal makes
					// the sum a long.
					CSASN1Integer i = new CSASN1Integer((this.getMandatedCertificateRefInCommitmentRules(oInternalCommitmentRule).ordinal())+1l) ;

					oCertRef.setValue(i.getValue());


				}	
				if (this.getMandatedCertificateInfoInCommitmentRules(oInternalCommitmentRule) != null)
				{
					CSASN1CertInfoReq oCertInfoReq = oSignerRules.mandatedcertificateinfo.getASN1Type().getASN1Type();

					CSASN1Integer i = new CSASN1Integer((this.getMandatedCertificateInfoInCommitmentRules(oInternalCommitmentRule).ordinal())+1l) ;

					oCertInfoReq.setValue(i.getValue());

				}
				
				// Unlike the common-rules path, only the collection size is tested here, not the
				// holder object.
				if (this.getCollOfMandatedAttributesAsSignedInCommitmentRulesSignerAndVerifier(oInternalCommitmentRule).size() > 0)				
				{
					CSASN1CMSAttrs oMandatedSignedAttribsCommitmentRules = oSignerRules.mandatedsignedattr.getASN1Type();
					Iterator it = this.getCollOfMandatedAttributesAsSignedInCommitmentRulesSignerAndVerifier(oInternalCommitmentRule).iterator();
					while (it.hasNext())
					{
						String oid = (String)it.next();
						CSASN1ObjectIdentifier oMandatedAlgOid = new CSASN1ObjectIdentifier();
						try
						{
							oMandatedAlgOid.setValueAsString(oid);
						} 					
						catch (CSASN1Exception cSASN1Exception)
						{
							Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).
							log(Level.FATAL,null,cSASN1Exception);

							return(false);
						}
						
						oMandatedSignedAttribsCommitmentRules.add(oMandatedAlgOid);
					}
				}
				
				if (this.getCollOfMandatedAttributesAsUnsignedInCommitmentRulesSignerAndVerifier(oInternalCommitmentRule).size() > 0)
				{
					CSASN1CMSAttrs oMandatedUnsignedAttribsCommitmentRules = oSignerRules.mandatedunsignedattr.getASN1Type();
					Iterator it = this.getCollOfMandatedAttributesAsUnsignedInCommitmentRulesSignerAndVerifier(oInternalCommitmentRule).iterator();
					while (it.hasNext())
					{
						String oid = (String)it.next();
						CSASN1ObjectIdentifier oMandatedAlgOid = new CSASN1ObjectIdentifier();
						try
						{
							oMandatedAlgOid.setValueAsString(oid);
						} 					
						catch (CSASN1Exception cSASN1Exception)
						{
							Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).
							log(Level.FATAL,null,cSASN1Exception);

							return(false);
						}

						oMandatedUnsignedAttribsCommitmentRules.add(oMandatedAlgOid);
					}
				}				
			}

			if (oInternalCommitmentRule.getSignerAndVerifierRules().getVerifierRules() != null)
			{
				CSASN1VerifierRules oVerifierRules = oSignerAndVerifier.verifierrules.getASN1Type();

				// Verifier unsigned attributes are written only when the rule has verifier rules
				// and the list is non-empty.
				if (this.getCollOfMandatedAttributesAsUnsignedInCommitmentRulesVerifier(oInternalCommitmentRule).size() > 0)
				{
					CSASN1MandatedUnsignedAttr oMandatedUnsignedAttribsCommitmentRulesForVerifier = oVerifierRules.mandatedunsignedattr.getASN1Type();
					Iterator it = this.getCollOfMandatedAttributesAsUnsignedInCommitmentRulesVerifier(oInternalCommitmentRule).iterator();
					while (it.hasNext())
					{
						String oid = (String)it.next();
						CSASN1ObjectIdentifier oMandatedAlgOid = new CSASN1ObjectIdentifier();
						try 							
						{
							oMandatedAlgOid.setValueAsString(oid);
						} 					
						catch (CSASN1Exception cSASN1Exception)
						{
							Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).
							log(Level.FATAL,null,cSASN1Exception);

							return(false);
						}

						oMandatedUnsignedAttribsCommitmentRulesForVerifier.add(oMandatedAlgOid);
					}
				}
			}
		}			



		// Trust points for signing go through encodeCertTrustPoint, so a certificate that cannot
		// be read throws out of this method.
		if (oInternalCommitmentRule.getSigningCertTrustCondition() != null)
		{
			CSASN1SigningCertTrustCondition oSigningCertTrustCondition = 
			oCSASN1CommitmentRule.signingcerttrustcondition.getASN1Type().getASN1Type();

			if (oInternalCommitmentRule.getSigningCertTrustCondition().getSignerTrustTrees() != null)
			{
				CSASN1CertificateTrustTrees oSigningCertTrustTrees =oSigningCertTrustCondition.signertrusttrees.getASN1Type();

				if (this.getCollOfCertTrustPointForCAInCommitmentRules(oInternalCommitmentRule).size()>  0)
				{
					itCertTrustPoint = this.getCollOfCertTrustPointForCAInCommitmentRules(oInternalCommitmentRule).iterator();
					while (itCertTrustPoint.hasNext())
					{
						CertificateTrustPointType oCerttrustPointType = (CertificateTrustPointType) itCertTrustPoint.next();

						CSASN1CertificateTrustPoint oCSASN1CertificateTrustPoint = this.encodeCertTrustPoint(oCerttrustPointType, oErrorList);

						oSigningCertTrustTrees.add(oCSASN1CertificateTrustPoint);
					}

				}

			}
			// Revocation requirements are written only when the internal condition has a
			// SignerRevReq. Missing end or CA values become 0, as in the common rules.
			if (oInternalCommitmentRule.getSigningCertTrustCondition().getSignerRevReq() != null)
			{
				CSASN1CertRevReq oCSASN1CertRevReq = oSigningCertTrustCondition.signerrevreq.getASN1Type();
				CSASN1RevReq oEndCertRevReq = oCSASN1CertRevReq.endcertrevreq.getASN1Type();

				CSASN1EnuRevReq oEndCertEnuRevReq = oEndCertRevReq.enurevreq.getASN1Type();

				long EnuRevReqValue = 0;

				if (this.getEndCertRevocationRequirementsForCAInCommitmentRules(oInternalCommitmentRule) != null)
				{
					EnuRevReqValue = this.getEndCertRevocationRequirementsForCAInCommitmentRules(oInternalCommitmentRule).ordinal();
				}

				try
				{
					oEndCertEnuRevReq.setValueAsLong(EnuRevReqValue);
				} catch (CSASN1Exception cSASN1Exception)
				{
					Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).
					log(Level.FATAL,null,cSASN1Exception);

					return(false);
				}					

				CSASN1RevReq oCACertRevReq = oCSASN1CertRevReq.cacerts.getASN1Type().getASN1Type();
				CSASN1EnuRevReq oCACertEnuRevReq = oCACertRevReq.enurevreq.getASN1Type();

				EnuRevReqValue = 0;

				if (this.getCACertRevocationRequirementsForCAInCommitmentRules(oInternalCommitmentRule) != null)
				{
					EnuRevReqValue = this.getCACertRevocationRequirementsForCAInCommitmentRules(oInternalCommitmentRule).ordinal();
				}

				try
				{
					oCACertEnuRevReq.setValueAsLong(EnuRevReqValue);
				} catch (CSASN1Exception cSASN1Exception)
				{
					Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).
					log(Level.FATAL,null,cSASN1Exception);

					return(false);
				}					

			}
		}


		// The time-stamp trust condition for this rule mirrors the common-rules one, but its
		// revocation block depends on getTtsRevReq being non-null.
		if (oInternalCommitmentRule.getTimeStampTrustCondition() != null)
		{
			CSASN1TimestampTrustCondition oTimestampCertTrustCondition = 
			oCSASN1CommitmentRule.timestamptrustcondition.
			getASN1Type().getASN1Type();

			if (oInternalCommitmentRule.getTimeStampTrustCondition().getTtsCertificateTrustTrees() != null)
			{
				CSASN1CertificateTrustTrees oTimestampCertTrustTrees =oTimestampCertTrustCondition.ttscertificatetrusttrees.getASN1Type().getASN1Type();

				if (this.getCollOfCertTrustPointForTSAInCommitmentRules(oInternalCommitmentRule).size()>  0)
				{
					itCertTrustPoint = this.getCollOfCertTrustPointForTSAInCommitmentRules(oInternalCommitmentRule).iterator();
					while (itCertTrustPoint.hasNext())
					{
						CertificateTrustPointType oCerttrustPointType = (CertificateTrustPointType) itCertTrustPoint.next();

						CSASN1CertificateTrustPoint oCSASN1CertificateTrustPoint = this.encodeCertTrustPoint(oCerttrustPointType, oErrorList);

						oTimestampCertTrustTrees.add(oCSASN1CertificateTrustPoint);
					}
				}
			}


			// With a TtsRevReq present, both end and CA values are written, each defaulting to 0.
			if (oInternalCommitmentRule.getTimeStampTrustCondition().getTtsRevReq() != null)
			{
				CSASN1CertRevReq oCSASN1CertRevReq = oTimestampCertTrustCondition.ttsrevreq.getASN1Type().getASN1Type();
				CSASN1RevReq oEndCertRevReq = oCSASN1CertRevReq.endcertrevreq.getASN1Type();

				CSASN1EnuRevReq oEndCertEnuRevReq = oEndCertRevReq.enurevreq.getASN1Type();

				long EnuRevReqValue = 0;

				if (this.getEndCertRevocationRequirementsForTSAInCommitmentRules(oInternalCommitmentRule) != null)
				{
					EnuRevReqValue = this.getEndCertRevocationRequirementsForTSAInCommitmentRules(oInternalCommitmentRule).ordinal();
				}

				try
				{
					oEndCertEnuRevReq.setValueAsLong(EnuRevReqValue);
				} catch (CSASN1Exception cSASN1Exception)
				{
					Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).
					log(Level.FATAL,null,cSASN1Exception);

					return(false);
				}					

				CSASN1RevReq oCACertRevReq = oCSASN1CertRevReq.cacerts.getASN1Type().getASN1Type();
				CSASN1EnuRevReq oCACertEnuRevReq = oCACertRevReq.enurevreq.getASN1Type();

				EnuRevReqValue = 0;

				if (this.getCACertRevocationRequirementsForTSAInCommitmentRules(oInternalCommitmentRule) != null)
				{
					EnuRevReqValue = this.getCACertRevocationRequirementsForTSAInCommitmentRules(oInternalCommitmentRule).ordinal();
				}

				try
				{
					oCACertEnuRevReq.setValueAsLong(EnuRevReqValue);
				} catch (CSASN1Exception cSASN1Exception)
				{
					Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).
					log(Level.FATAL,null,cSASN1Exception);

					return(false);
				}					

			}			

			// The caution period units are written only when set, and a rejected unit is only
			// logged.
			CSASN1DeltaTime oCSASN1DeltaTimeForCautionPeriod = oTimestampCertTrustCondition.cautionperiod.getASN1Type().getASN1Type();
			if(this.getCautionPeriodInCommitmentRules(oInternalCommitmentRule) != null)
			{
				if(this.getCautionPeriodInCommitmentRules(oInternalCommitmentRule).getDeltaDays() != null)
				{
					try 
					{
						oCSASN1DeltaTimeForCautionPeriod.deltadays.getASN1Type().setValueAsLong(this.getCautionPeriodInCommitmentRules(oInternalCommitmentRule).getDeltaDays().longValue());
					} 
					catch (CSASN1Exception cSASN1Exception)
					{
						Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Erro while setting the value cautionPeriod::deltaDays", cSASN1Exception);
					} 
				}
				if(this.getCautionPeriodInCommitmentRules(oInternalCommitmentRule).getDeltaHours() != null)
				{
					try 
					{
						oCSASN1DeltaTimeForCautionPeriod.deltahours.getASN1Type().setValueAsLong(this.getCautionPeriodInCommitmentRules(oInternalCommitmentRule).getDeltaHours().longValue());
					} 
					catch (CSASN1Exception cSASN1Exception)
					{
						Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Erro while setting the value cautionPeriod::deltaHours", cSASN1Exception);
					} 
				}


				if(this.getCautionPeriodInCommitmentRules(oInternalCommitmentRule).getDeltaMinutes() != null)
				{
					try 
					{
						oCSASN1DeltaTimeForCautionPeriod.deltaminutes.getASN1Type().setValueAsLong(this.getCautionPeriodInCommitmentRules(oInternalCommitmentRule).getDeltaMinutes().longValue());
					} 
					catch (CSASN1Exception cSASN1Exception)
					{
						Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Erro while setting the value cautionPeriod::deltaMinutes", cSASN1Exception);
					} 
				}
				if(this.getCautionPeriodInCommitmentRules(oInternalCommitmentRule).getDeltaSeconds() != null)
				{
					try 
					{
						oCSASN1DeltaTimeForCautionPeriod.deltaseconds.getASN1Type().setValueAsLong(this.getCautionPeriodInCommitmentRules(oInternalCommitmentRule).getDeltaSeconds().longValue());
					} 
					catch (CSASN1Exception cSASN1Exception)
					{
						Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Erro while setting the value cautionPeriod::deltaSeconds", cSASN1Exception);
					}
				}
			}
			
			CSASN1DeltaTime oCSASN1DeltaTimeForTimestampDelay = oTimestampCertTrustCondition.signaturetimestampdelay.getASN1Type().getASN1Type();
			// The signature time-stamp delay follows the same rules.
			if(this.getSignatureTimestampDelayInCommitmentRules(oInternalCommitmentRule) != null)
			{
				if(this.getSignatureTimestampDelayInCommitmentRules(oInternalCommitmentRule).getDeltaDays() != null)
				{
					try 
					{
						oCSASN1DeltaTimeForTimestampDelay.deltadays.getASN1Type().setValueAsLong(this.getSignatureTimestampDelayInCommitmentRules(oInternalCommitmentRule).getDeltaDays().longValue());
					} 
					catch (CSASN1Exception cSASN1Exception)
					{
						Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Erro while setting the value signatureTimestampDelayInCommitmentRules::deltaDays", cSASN1Exception);
					} 
				}
				if(this.getSignatureTimestampDelayInCommitmentRules(oInternalCommitmentRule).getDeltaHours() != null)
				{
					try 
					{
						oCSASN1DeltaTimeForTimestampDelay.deltahours.getASN1Type().setValueAsLong(this.getSignatureTimestampDelayInCommitmentRules(oInternalCommitmentRule).getDeltaHours().longValue());
					} 
					catch (CSASN1Exception cSASN1Exception)
					{
						Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Erro while setting the value signatureTimestampDelayInCommitmentRules::deltaHours", cSASN1Exception);
					} 
				}


				if(this.getSignatureTimestampDelayInCommitmentRules(oInternalCommitmentRule).getDeltaMinutes() != null)
				{
					try 
					{
						oCSASN1DeltaTimeForTimestampDelay.deltaminutes.getASN1Type().setValueAsLong(this.getSignatureTimestampDelayInCommitmentRules(oInternalCommitmentRule).getDeltaMinutes().longValue());
					} 
					catch (CSASN1Exception cSASN1Exception)
					{
						Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Erro while setting the value signatureTimestampDelayInCommitmentRules::deltaMinutes", cSASN1Exception);
					} 
				}
				if(this.getSignatureTimestampDelayInCommitmentRules(oInternalCommitmentRule).getDeltaSeconds() != null)
				{
					try 
					{
						oCSASN1DeltaTimeForTimestampDelay.deltaseconds.getASN1Type().setValueAsLong(this.getSignatureTimestampDelayInCommitmentRules(oInternalCommitmentRule).getDeltaSeconds().longValue());
					} 
					catch (CSASN1Exception cSASN1Exception)
					{
						Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Erro while setting the value signatureTimestampDelayInCommitmentRules::deltaSeconds", cSASN1Exception);
					} 
				}
			}
			
			// TSA name constraints for this rule skip any subtree the helper cannot convert.
			if (this.getNameConstraintsForTSAInCommitmentRules(oInternalCommitmentRule) != null)
			{
				CSASN1NameConstraints oCSASN1NameConstraints = oTimestampCertTrustCondition.ttsnameconstraints.getASN1Type().getASN1Type();
				
				if (this.getNameConstraintsForTSAInCommitmentRules(oInternalCommitmentRule).getPermittedSubtrees() != null)
				{
					CSASN1GeneralSubtrees oCSASN1GeneralSubtrees = oCSASN1NameConstraints.permittedsubtrees.getASN1Type().getASN1Type();
					if(this.getNameConstraintsForTSAInCommitmentRules(oInternalCommitmentRule).getPermittedSubtrees().getGeneralSubTree().size()>0)
					{
						for (GeneralSubTreeType generalSubTreeType : this.getNameConstraintsForTSAInCommitmentRules(oInternalCommitmentRule).getPermittedSubtrees().getGeneralSubTree())
						{					
							CSASN1GeneralSubtree oCSASN1GeneralSubtree = new CSASN1GeneralSubtree();
							if(convertInternalToASN1GeneralSubtree(generalSubTreeType, oCSASN1GeneralSubtree, oErrorList))
							{
								oCSASN1GeneralSubtrees.add(oCSASN1GeneralSubtree);
							}
						}
					}
				}
				if (this.getNameConstraintsForTSAInCommitmentRules(oInternalCommitmentRule).getExcludedSubtrees() != null)
				{
					CSASN1GeneralSubtrees oCSASN1GeneralSubtrees = oCSASN1NameConstraints.excludedsubtrees.getASN1Type().getASN1Type();
					if(this.getNameConstraintsForTSAInCommitmentRules(oInternalCommitmentRule).getExcludedSubtrees().getGeneralSubTree().size()>0)
					{
						for (GeneralSubTreeType generalSubTreeType : this.getNameConstraintsForTSAInCommitmentRules(oInternalCommitmentRule).getExcludedSubtrees().getGeneralSubTree())
						{					
							CSASN1GeneralSubtree oCSASN1GeneralSubtree = new CSASN1GeneralSubtree();
							if(convertInternalToASN1GeneralSubtree(generalSubTreeType, oCSASN1GeneralSubtree, oErrorList))
							{
								oCSASN1GeneralSubtrees.add(oCSASN1GeneralSubtree);
							}
						}
					}
				}				
				
			}
		}

		// Algorithm constraints for this rule are written per group, in the same order and under
		// the same rules as the common rules.
		if (oInternalCommitmentRule.getAlgorithmConstraintSet() != null)
		{
			CSASN1AlgorithmConstraintSet oAlgConstraintsSet = oCSASN1CommitmentRule.algorithmconstraintset.getASN1Type().getASN1Type();

			CSASN1AlgorithmConstraints oAlgConstraintsForSigner = oAlgConstraintsSet.signeralgorithmconstraints.getASN1Type().getASN1Type();

			if (this.getCollOfAlgAndLengthInCommitmentRules(oInternalCommitmentRule, ValidationRulesGroupTypes.Signer) != null &&
					this.getCollOfAlgAndLengthInCommitmentRules(oInternalCommitmentRule, ValidationRulesGroupTypes.Signer).size()> 0)
			{
				itAlgConstraintsForSigner = this.getCollOfAlgAndLengthInCommitmentRules(oInternalCommitmentRule, ValidationRulesGroupTypes.Signer).iterator();
				while (itAlgConstraintsForSigner.hasNext())
				{
					AlgAndLengthType oAlgAndLength = (AlgAndLengthType)itAlgConstraintsForSigner.next();
					CSASN1AlgAndLength oCSASN1AlgAndLength= new CSASN1AlgAndLength();

					try
					{
						oCSASN1AlgAndLength.algid.getASN1Type().setValueAsString(oAlgAndLength.getAlgId());
						if (oAlgAndLength.getMinKeyLength() != null)
							oCSASN1AlgAndLength.minkeylength.getASN1Type().setValueAsLong(oAlgAndLength.getMinKeyLength().longValue());

						oAlgConstraintsForSigner.add(oCSASN1AlgAndLength);
					} catch (CSASN1Exception cSASN1Exception)
					{
						Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).
						log(Level.FATAL,null,cSASN1Exception);

						return(false);
					}					
				}
			}


			CSASN1AlgorithmConstraints oAlgConstraintsForEEIssuer = oAlgConstraintsSet.eecertalgorithmconstraints.getASN1Type().getASN1Type();

			if (this.getCollOfAlgAndLengthInCommitmentRules(oInternalCommitmentRule, ValidationRulesGroupTypes.EEIssuer) != null &&
					this.getCollOfAlgAndLengthInCommitmentRules(oInternalCommitmentRule, ValidationRulesGroupTypes.EEIssuer).size()> 0)
			{
				itAlgConstraintsForSigner = this.getCollOfAlgAndLengthInCommitmentRules(oInternalCommitmentRule, ValidationRulesGroupTypes.EEIssuer).iterator();
				while (itAlgConstraintsForSigner.hasNext())
				{
					AlgAndLengthType oAlgAndLength = (AlgAndLengthType)itAlgConstraintsForSigner.next();
					CSASN1AlgAndLength oCSASN1AlgAndLength= new CSASN1AlgAndLength();

					try
					{
						oCSASN1AlgAndLength.algid.getASN1Type().setValueAsString(oAlgAndLength.getAlgId());
						if (oAlgAndLength.getMinKeyLength() != null)
							oCSASN1AlgAndLength.minkeylength.getASN1Type().setValueAsLong(oAlgAndLength.getMinKeyLength().longValue());

						oAlgConstraintsForEEIssuer.add(oCSASN1AlgAndLength);
					} catch (CSASN1Exception cSASN1Exception)
					{
						Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).
						log(Level.FATAL,null,cSASN1Exception);

						return(false);
					}					
				}
			}



			CSASN1AlgorithmConstraints oAlgConstraintsForCA = oAlgConstraintsSet.cacertalgorithmconstraints.getASN1Type().getASN1Type();

			if (this.getCollOfAlgAndLengthInCommitmentRules(oInternalCommitmentRule, ValidationRulesGroupTypes.CA) != null &&
					this.getCollOfAlgAndLengthInCommitmentRules(oInternalCommitmentRule, ValidationRulesGroupTypes.CA).size()> 0)
			{
				itAlgConstraintsForSigner = this.getCollOfAlgAndLengthInCommitmentRules(oInternalCommitmentRule, ValidationRulesGroupTypes.CA).iterator();
				while (itAlgConstraintsForSigner.hasNext())
				{
					AlgAndLengthType oAlgAndLength = (AlgAndLengthType)itAlgConstraintsForSigner.next();
					CSASN1AlgAndLength oCSASN1AlgAndLength= new CSASN1AlgAndLength();

					try
					{
						oCSASN1AlgAndLength.algid.getASN1Type().setValueAsString(oAlgAndLength.getAlgId());
						if (oAlgAndLength.getMinKeyLength() != null)
							oCSASN1AlgAndLength.minkeylength.getASN1Type().setValueAsLong(oAlgAndLength.getMinKeyLength().longValue());

						oAlgConstraintsForCA.add(oCSASN1AlgAndLength);
					} catch (CSASN1Exception cSASN1Exception)
					{
						Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).
						log(Level.FATAL,null,cSASN1Exception);

						return(false);
					}					
				}
			}

			CSASN1AlgorithmConstraints oAlgConstraintsForTSA = oAlgConstraintsSet.tsacertalgorithmconstraints.getASN1Type().getASN1Type();

			if (this.getCollOfAlgAndLengthInCommitmentRules(oInternalCommitmentRule, ValidationRulesGroupTypes.TSA) != null &&
					this.getCollOfAlgAndLengthInCommitmentRules(oInternalCommitmentRule, ValidationRulesGroupTypes.TSA).size()> 0)
			{
				itAlgConstraintsForSigner = this.getCollOfAlgAndLengthInCommitmentRules(oInternalCommitmentRule, ValidationRulesGroupTypes.TSA).iterator();
				while (itAlgConstraintsForSigner.hasNext())
				{
					AlgAndLengthType oAlgAndLength = (AlgAndLengthType)itAlgConstraintsForSigner.next();
					CSASN1AlgAndLength oCSASN1AlgAndLength= new CSASN1AlgAndLength();

					try
					{
						oCSASN1AlgAndLength.algid.getASN1Type().setValueAsString(oAlgAndLength.getAlgId());
						if (oAlgAndLength.getMinKeyLength() != null)
							oCSASN1AlgAndLength.minkeylength.getASN1Type().setValueAsLong(oAlgAndLength.getMinKeyLength().longValue());

						oAlgConstraintsForTSA.add(oCSASN1AlgAndLength);
					} catch (CSASN1Exception cSASN1Exception)
					{
						Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).
						log(Level.FATAL,null,cSASN1Exception);

						return(false);
					}					
				}
			}

			CSASN1AlgorithmConstraints oAlgConstraintsForACA = oAlgConstraintsSet.aacertalgorithmconstraints.getASN1Type().getASN1Type();

			if (this.getCollOfAlgAndLengthInCommitmentRules(oInternalCommitmentRule, ValidationRulesGroupTypes.ACA) != null &&
					this.getCollOfAlgAndLengthInCommitmentRules(oInternalCommitmentRule, ValidationRulesGroupTypes.ACA).size()> 0)
			{
				itAlgConstraintsForSigner = this.getCollOfAlgAndLengthInCommitmentRules(oInternalCommitmentRule, ValidationRulesGroupTypes.ACA).iterator();
				while (itAlgConstraintsForSigner.hasNext())
				{
					AlgAndLengthType oAlgAndLength = (AlgAndLengthType)itAlgConstraintsForSigner.next();
					CSASN1AlgAndLength oCSASN1AlgAndLength= new CSASN1AlgAndLength();

					try
					{
						oCSASN1AlgAndLength.algid.getASN1Type().setValueAsString(oAlgAndLength.getAlgId());
						if (oAlgAndLength.getMinKeyLength() != null)
							oCSASN1AlgAndLength.minkeylength.getASN1Type().setValueAsLong(oAlgAndLength.getMinKeyLength().longValue());

						oAlgConstraintsForACA.add(oCSASN1AlgAndLength);
					} catch (CSASN1Exception cSASN1Exception)
					{
						Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).
						log(Level.FATAL,null,cSASN1Exception);

						return(false);
					}					
				}
			}			
		}				
		return(true);
	}

	/**
	 * This method converts the CSASN1CommonRules to the internal common rules of the policy:
	 * signer and verifier rules, signing certificate trust condition, timestamp trust condition
	 * and algorithm constraint set.
	 * 
	 * @param oCommonRules the ASN.1 common rules
	 * @param oErrorList the error list passed on to the decoding of nested elements
	 * @return false if a value could not be read, true otherwise
	 * @throws SignaturePolicyException
	 */
	private boolean convertASN1CommonRulesToInternal(CSASN1CommonRules oCommonRules, IErrorList oErrorList) throws SignaturePolicyException {
		// An empty ASN.1 common rules element leaves the internal tree untouched. Otherwise
		// includeCommonRulesToPolicy is called first so that the internal holders exist, and each
		// absent ASN.1 part then nulls out its internal counterpart.
		if (oCommonRules.getValue().size() > 0 ) {
			includeCommonRulesToPolicy();
			
			//Signer And Verifier Rules
			CSASN1SignerAndVerifierRules oSignerAndVerifier = oCommonRules.signerandveriferrules.getASN1Type().getASN1Type();
			// Signer and verifier rules are read only when the element holds content; otherwise
			// the internal element is set to null.
			if (oSignerAndVerifier.getValue().size() > 0 ) {
				CSASN1SignerRules oSignerRules = oSignerAndVerifier.signerrules.getASN1Type();
				CSASN1VerifierRules oVerifierRules = oSignerAndVerifier.verifierrules.getASN1Type();
				
				//Signer Rules
				CSASN1Boolean oExternalData = oSignerRules.externalsigneddata.getASN1Type();
				// A present externalSignedData of true means detached, so attached is stored as
				// its negation; true gives setAttached(false). An absent value calls
				// setDetached(null), leaving the placement unset.
				if (oExternalData.getValue().size() > 0 ) {
		    		setAttached(oExternalData.getValueToBoolean() == false);
				} else {
					setDetached(null);
				}
				
				// Signer rules are read only when the element holds content; otherwise the
				// internal signer rules are set to null.
				if (oSignerRules.getValue().size() > 0 ) {
					CSASN1CertRefReq oCertRef = oSignerRules.mandatedcertificateref.getASN1Type().getASN1Type();
					try {
						// The stored value is one more than the ordinal, so subtracting one
						// recovers it; encoded 2 gives 1, which is matched against the SIGNER_ONLY
						// and FULL_PATH ordinals. A result below 0 falls back to SIGNER_ONLY, and
						// a non-negative value matching neither stores nothing.
						long certRefLong = oCertRef.getValueAsLong() - 1;
						if (certRefLong >= 0) {
							if (certRefLong == CertificateReqType.SIGNER_ONLY.ordinal()) {
								setMandatedCertificateRefForCommonRules(CertificateReqType.SIGNER_ONLY);
							} else if (certRefLong == CertificateReqType.FULL_PATH.ordinal()) {
								setMandatedCertificateRefForCommonRules(CertificateReqType.FULL_PATH);
							}
						} else {
							// Default value
							setMandatedCertificateRefForCommonRules(CertificateReqType.SIGNER_ONLY);
						}
					} catch (CSASN1Exception ex) {
						Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
						return false;
					}
					
					CSASN1CertInfoReq oCertInfoReq = oSignerRules.mandatedcertificateinfo.getASN1Type().getASN1Type();
					try {
						// The same shift as the reference, but a negative result stores null
						// instead of a default.
						long certInfoLong = oCertInfoReq.getValueAsLong() - 1;
						if (certInfoLong >= 0) {
							if (certInfoLong == CertificateReqType.SIGNER_ONLY.ordinal()) {
								setMandatedCertificateInfoForCommonRules(CertificateReqType.SIGNER_ONLY);
							} else if (certInfoLong == CertificateReqType.FULL_PATH.ordinal()) {
								setMandatedCertificateInfoForCommonRules(CertificateReqType.FULL_PATH);
							}
						} else {
							// Default value
							setMandatedCertificateInfoForCommonRules(null);
						}
					} catch (CSASN1Exception ex) {
						Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
						return false;
					}
					
					CSASN1CMSAttrs oMandatedSignedAttribsCommonRules = oSignerRules.mandatedsignedattr.getASN1Type();
					// Each signed attribute OID is registered for signer and verifier in the
					// common rules.
					if (oMandatedSignedAttribsCommonRules.size() > 0 ) {
						for (int i = 0; i < oMandatedSignedAttribsCommonRules.size(); i++ ) {
							CSASN1ObjectIdentifier oMandatedAlgOid = (CSASN1ObjectIdentifier) oMandatedSignedAttribsCommonRules.get(i);
							addMandatedAttributeForCommonRules(oMandatedAlgOid.getValueAsString(), MandatedAttributeType.Signed, SignerAndVerifierType.SignerAndVerifier);
						}
					}
					
					CSASN1CMSAttrs oMandatedUnsignedAttribsCommonRules = oSignerRules.mandatedunsignedattr.getASN1Type();
					// Unsigned attributes for signer and verifier are registered the same way,
					// marked Unsigned.
					if (oMandatedUnsignedAttribsCommonRules.size() > 0 ) {
						for (int i = 0; i < oMandatedUnsignedAttribsCommonRules.size(); i++ ) {
							CSASN1ObjectIdentifier oMandatedAlgOid = (CSASN1ObjectIdentifier) oMandatedUnsignedAttribsCommonRules.get(i);
							addMandatedAttributeForCommonRules(oMandatedAlgOid.getValueAsString(), MandatedAttributeType.Unsigned, SignerAndVerifierType.SignerAndVerifier);
						}
					}
				} else {
					signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSignerAndVerifierRules().setSignerRules(null);
				}
				
				//Verifier Rules
				if (oVerifierRules.getValue().size() > 0 ) {
					CSASN1MandatedUnsignedAttr oMandatedUnsignedAttribsCommonRulesForVerifier = oVerifierRules.mandatedunsignedattr.getASN1Type();
					if (oMandatedUnsignedAttribsCommonRulesForVerifier.size() > 0 ) {
						for (int i = 0; i < oMandatedUnsignedAttribsCommonRulesForVerifier.size(); i++ ) {
							CSASN1ObjectIdentifier oMandatedAlgOid = (CSASN1ObjectIdentifier) oMandatedUnsignedAttribsCommonRulesForVerifier.get(i);
							addMandatedAttributeForCommonRules(oMandatedAlgOid.getValueAsString(), MandatedAttributeType.Unsigned, SignerAndVerifierType.VerifierOnly);
						}
					}
				} else {
					signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSignerAndVerifierRules().setVerifierRules(null);
				}
			} else {
				signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().setSignerAndVerifierRules(null);
			}
			
			//Signing Cert Trust Condition
			CSASN1SigningCertTrustCondition oSigningCertTrustCondition = oCommonRules.signingcerttrustcondition.getASN1Type().getASN1Type();
			// An absent signing trust condition nulls the internal one; a present one fills trust
			// points and revocation requirements.
			if (oSigningCertTrustCondition.getValue().size() > 0 ) {
				CSASN1CertificateTrustTrees oSigningCertTrustTrees = oSigningCertTrustCondition.signertrusttrees.getASN1Type();
				if (oSigningCertTrustTrees.size() > 0 ) {
					for (int i = 0; i < oSigningCertTrustTrees.size(); i++ ) {
						CSASN1CertificateTrustPoint oCertificateTrustPoint = (CSASN1CertificateTrustPoint) oSigningCertTrustTrees.get(i);
						// decodeCertTrustPoint returns null for an empty trust point, and such
						// entries are skipped.
						CertificateTrustPointType certificateTrustPointType = decodeCertTrustPoint(oCertificateTrustPoint, oErrorList);
						if (certificateTrustPointType != null) {
							addCertTrustPointForSigningForCommonRules(certificateTrustPointType);
						}
					}
				} else {
					signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSigningCertTrustCondition().setSignerTrustTrees(null);
				}
				
				//Signer Revocation Req
				CSASN1CertRevReq oCSASN1CertRevReq = oSigningCertTrustCondition.signerrevreq.getASN1Type();
				
					//End-Certificate Revocation Req
				CSASN1RevReq oEndCertRevReq = oCSASN1CertRevReq.endcertrevreq.getASN1Type();
				CSASN1EnuRevReq oEndCertEnuRevReq = oEndCertRevReq.enurevreq.getASN1Type();
				long endCertEnuRevReqValue = 0;
				try {
					// The value is used directly as an index into EnuRevReqType.values(), the
					// inverse of the ordinal written by encoding; 0 gives values()[0]. Negative
					// values become NOCHECK, and a read failure is only logged, leaving the
					// requirement as it was.
					endCertEnuRevReqValue = oEndCertEnuRevReq.getValueAsLong();
					if (endCertEnuRevReqValue >= 0) {
						setEndCertRevocationRequirementsForCAForCommonRules(EnuRevReqType.values()[(int)endCertEnuRevReqValue]);
					} else {
						// Default value
						setEndCertRevocationRequirementsForCAForCommonRules(EnuRevReqType.NOCHECK);
					}
				} catch (CSASN1Exception ex) {
					Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
				}
				
					//CA-Certificate Revocation Req
				CSASN1RevReq oCACertRevReq = oCSASN1CertRevReq.cacerts.getASN1Type().getASN1Type();
				// CA-certificate requirements are read only when present; otherwise the internal
				// CACerts element is set to null.
				if (oCACertRevReq.getValue().size() > 0 ) {
					CSASN1EnuRevReq oCACertEnuRevReq = oCACertRevReq.enurevreq.getASN1Type();
					long caCertEnuRevReqValue = 0;
					try {
						caCertEnuRevReqValue = oCACertEnuRevReq.getValueAsLong();
						if (caCertEnuRevReqValue >= 0) {
							setCACertRevocationRequirementsForCAForCommonRules(EnuRevReqType.values()[(int)caCertEnuRevReqValue]);
						} else {
							// Default value
							setCACertRevocationRequirementsForCAForCommonRules(EnuRevReqType.NOCHECK);
						}
					} catch (CSASN1Exception ex) {
						Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
					}
				} else {
					signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSigningCertTrustCondition().getSignerRevReq().setCACerts(null);
				}
			} else {
				signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().setSigningCertTrustCondition(null);
			}
			
			//Timestamp Trust Condition
			CSASN1TimestampTrustCondition oTimestampCertTrustCondition = oCommonRules.timestamptrustcondition.getASN1Type().getASN1Type();
			// Trust points are added only when present. Unlike the signing condition, an empty
			// list does not null the internal trust trees.
			if (oTimestampCertTrustCondition.getValue().size() > 0 ) {
				CSASN1CertificateTrustTrees oTimestampCertTrustTrees = oTimestampCertTrustCondition.ttscertificatetrusttrees.getASN1Type().getASN1Type();
				if (oTimestampCertTrustTrees.size() > 0 ) {
					for (int i = 0; i < oTimestampCertTrustTrees.size(); i++ ) {
						CSASN1CertificateTrustPoint oCertificateTrustPoint = (CSASN1CertificateTrustPoint) oTimestampCertTrustTrees.get(i);
						CertificateTrustPointType certificateTrustPointType = decodeCertTrustPoint(oCertificateTrustPoint, oErrorList);
						if (certificateTrustPointType != null) {
							addCertTrustPointForTSAForCommonRules(certificateTrustPointType);
						}
					}
				}
				
				//Timestamp Revocation Req
				CSASN1CertRevReq oCSASN1CertRevReq = oTimestampCertTrustCondition.ttsrevreq.getASN1Type().getASN1Type();

					//End-Certificate Revocation Req
				CSASN1RevReq oEndCertRevReq = oCSASN1CertRevReq.endcertrevreq.getASN1Type();
				CSASN1EnuRevReq oEndCertEnuRevReq = oEndCertRevReq.enurevreq.getASN1Type();
				long endCertEnuRevReqValue = 0;
				try {
					// The TSA end-certificate requirement is indexed into values() in the same way
					// as the signing one.
					endCertEnuRevReqValue = oEndCertEnuRevReq.getValueAsLong();
					if (endCertEnuRevReqValue >= 0) {
						setEndCertRevocationRequirementsForTSAForCommonRules(EnuRevReqType.values()[(int)endCertEnuRevReqValue]);
					} else {
						// Default value
						setEndCertRevocationRequirementsForTSAForCommonRules(EnuRevReqType.NOCHECK);
					}
				} catch (CSASN1Exception ex) {
					Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
				}

					//CA-Certificate Revocation Req
				CSASN1RevReq oCACertRevReq = oCSASN1CertRevReq.cacerts.getASN1Type().getASN1Type();
				CSASN1EnuRevReq oCACertEnuRevReq = oCACertRevReq.enurevreq.getASN1Type();
				long caCertEnuRevReqValue = 0;
				try {
					caCertEnuRevReqValue = oCACertEnuRevReq.getValueAsLong();
					if (caCertEnuRevReqValue >= 0) {
						setCACertRevocationRequirementsForTSAForCommonRules(EnuRevReqType.values()[(int)caCertEnuRevReqValue]);
					} else {
						// Default value
						setCACertRevocationRequirementsForTSAForCommonRules(EnuRevReqType.NOCHECK);
					}
				} catch (CSASN1Exception ex) {
					Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
				}

				//cautionPeriod
				CSASN1DeltaTime oCSASN1DeltaTimeForCautionPeriod = oTimestampCertTrustCondition.cautionperiod.getASN1Type().getASN1Type();
				// Only units present in the ASN.1 DeltaTime are copied into the internal caution
				// period, which must already exist from includeCommonRulesToPolicy. A unit that
				// cannot be read is logged and skipped.
				if (oCSASN1DeltaTimeForCautionPeriod.getValue().size() > 0 ) {
					if (oCSASN1DeltaTimeForCautionPeriod.deltadays.getASN1Type().getValue().size() > 0 ) {
						try {
							getCautionPeriodInCommonRules().setDeltaDays(BigInteger.valueOf(oCSASN1DeltaTimeForCautionPeriod.deltadays.getASN1Type().getValueAsLong()));
						} catch (CSASN1Exception ex) {
							Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Erro while setting the value cautionPeriod::deltaDays", ex);
						}
					}
					if (oCSASN1DeltaTimeForCautionPeriod.deltahours.getASN1Type().getValue().size() > 0 ) {
						try {
							getCautionPeriodInCommonRules().setDeltaHours(BigInteger.valueOf(oCSASN1DeltaTimeForCautionPeriod.deltahours.getASN1Type().getValueAsLong()));
						} catch (CSASN1Exception ex) {
							Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Erro while setting the value cautionPeriod::deltaHours", ex);
						}
					}
					if (oCSASN1DeltaTimeForCautionPeriod.deltaminutes.getASN1Type().getValue().size() > 0 ) {
						try {
							getCautionPeriodInCommonRules().setDeltaMinutes(BigInteger.valueOf(oCSASN1DeltaTimeForCautionPeriod.deltaminutes.getASN1Type().getValueAsLong()));
						} catch (CSASN1Exception ex) {
							Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Erro while setting the value cautionPeriod::deltaMinutes", ex);
						}
					}
					if (oCSASN1DeltaTimeForCautionPeriod.deltaseconds.getASN1Type().getValue().size() > 0 ) {
						try {
							getCautionPeriodInCommonRules().setDeltaSeconds(BigInteger.valueOf(oCSASN1DeltaTimeForCautionPeriod.deltaseconds.getASN1Type().getValueAsLong()));
						} catch (CSASN1Exception ex) {
							Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Erro while setting the value cautionPeriod::deltaSeconds", ex);
						}
					}
				}

				//signatureTimestampDelay
				CSASN1DeltaTime oCSASN1DeltaTimeForTimestampDelay = oTimestampCertTrustCondition.signaturetimestampdelay.getASN1Type().getASN1Type();
				// The time-stamp delay is copied unit by unit under the same rules.
				if (oCSASN1DeltaTimeForTimestampDelay.getValue().size() > 0 ) {
					if (oCSASN1DeltaTimeForTimestampDelay.deltadays.getASN1Type().getValue().size() > 0 ) {
						try {
							getSignatureTimestampDelayInCommonRules().setDeltaDays(BigInteger.valueOf(oCSASN1DeltaTimeForTimestampDelay.deltadays.getASN1Type().getValueAsLong()));
						} catch (CSASN1Exception ex) {
							Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Erro while setting the value signatureTimestampDelay::deltaDays", ex);
						}
					}
					if (oCSASN1DeltaTimeForTimestampDelay.deltahours.getASN1Type().getValue().size() > 0 ) {
						try {
							getSignatureTimestampDelayInCommonRules().setDeltaHours(BigInteger.valueOf(oCSASN1DeltaTimeForTimestampDelay.deltahours.getASN1Type().getValueAsLong()));
						} catch (CSASN1Exception ex) {
							Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Erro while setting the value signatureTimestampDelay::deltaHours", ex);
						}
					}
					if (oCSASN1DeltaTimeForTimestampDelay.deltaminutes.getASN1Type().getValue().size() > 0 ) {
						try {
							getSignatureTimestampDelayInCommonRules().setDeltaMinutes(BigInteger.valueOf(oCSASN1DeltaTimeForTimestampDelay.deltaminutes.getASN1Type().getValueAsLong()));
						} catch (CSASN1Exception ex) {
							Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Erro while setting the value signatureTimestampDelay::deltaMinutes", ex);
						}
					}
					if (oCSASN1DeltaTimeForTimestampDelay.deltaseconds.getASN1Type().getValue().size() > 0 ) {
						try {
							getSignatureTimestampDelayInCommonRules().setDeltaSeconds(BigInteger.valueOf(oCSASN1DeltaTimeForTimestampDelay.deltaseconds.getASN1Type().getValueAsLong()));
						} catch (CSASN1Exception ex) {
							Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Erro while setting the value signatureTimestampDelay::deltaSeconds", ex);
						}
					}
				}

				//TTS Name Constraints
				if (oTimestampCertTrustCondition.ttsnameconstraints.getValue().size() > 0) {
					// initNameConstraintsType supplies permitted and excluded holders, which the
					// loops fill. The result replaces any TSA name constraints set earlier.
					NameConstraintsType nameConstraintsForTSA = initNameConstraintsType();
					CSASN1NameConstraints oCSASN1NameConstraints = oTimestampCertTrustCondition.ttsnameconstraints.getASN1Type().getASN1Type();
					if (oCSASN1NameConstraints.permittedsubtrees.getValue().size() > 0) {
						CSASN1GeneralSubtrees oCSASN1GeneralSubtrees = oCSASN1NameConstraints.permittedsubtrees.getASN1Type().getASN1Type();
						for (int i = 0; i < oCSASN1GeneralSubtrees.size(); i++) {
							CSASN1GeneralSubtree oCSASN1GeneralSubtree = (CSASN1GeneralSubtree) oCSASN1GeneralSubtrees.get(i);
							GeneralSubTreeType generalSubTreeType = convertASN1GeneralSubtreeToInternal(oCSASN1GeneralSubtree, oErrorList);
							nameConstraintsForTSA.getPermittedSubtrees().getGeneralSubTree().add(generalSubTreeType);
						}
					}
					if (oCSASN1NameConstraints.excludedsubtrees.getValue().size() > 0) {
						CSASN1GeneralSubtrees oCSASN1GeneralSubtrees = oCSASN1NameConstraints.excludedsubtrees.getASN1Type().getASN1Type();
						for (int i = 0; i < oCSASN1GeneralSubtrees.size(); i++) {
							CSASN1GeneralSubtree oCSASN1GeneralSubtree = (CSASN1GeneralSubtree) oCSASN1GeneralSubtrees.get(i);
							GeneralSubTreeType generalSubTreeType = convertASN1GeneralSubtreeToInternal(oCSASN1GeneralSubtree, oErrorList);
							nameConstraintsForTSA.getExcludedSubtrees().getGeneralSubTree().add(generalSubTreeType);
						}
					}
					setNameConstraintsForTSAForCommonRules(nameConstraintsForTSA);
				}
			} else {
				signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().setTimeStampTrustCondition(null);
			}
					
			//AlgorithmConstraintSet
			CSASN1AlgorithmConstraintSet oAlgConstraintsSet = oCommonRules.algorithmconstraintset.getASN1Type().getASN1Type();
			// Each of the five algorithm groups is read independently. An absent group nulls its
			// internal element.
			if (oAlgConstraintsSet.getValue().size() > 0 ) {
				//Signer Algorithm Constraints
				CSASN1AlgorithmConstraints oAlgConstraintsForSigner = oAlgConstraintsSet.signeralgorithmconstraints.getASN1Type().getASN1Type();
				if (oAlgConstraintsForSigner.getValue().size() > 0 ) {
					for (int i = 0; i < oAlgConstraintsForSigner.size(); i++) {
						CSASN1AlgAndLength oCSASN1AlgAndLength = (CSASN1AlgAndLength) oAlgConstraintsForSigner.get(i);
						AlgAndLengthType algAndLength = initAlgAndLengthType();
						algAndLength.setAlgId(oCSASN1AlgAndLength.algid.getASN1Type().getValueAsString());
						// A minimum key length that cannot be read ends the conversion with false;
						// entries before it have already been added.
						if (oCSASN1AlgAndLength.minkeylength.getASN1Type().getValue().size() > 0 ) {
							try {
								algAndLength.setMinKeyLength(BigInteger.valueOf(oCSASN1AlgAndLength.minkeylength.getASN1Type().getValueAsLong()));
							} catch (CSASN1Exception ex) {
								Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
								return false;
							}
						}
						addAlgAndLengthForCommonRules(algAndLength, ValidationRulesGroupTypes.Signer);
					}
				} else {
					signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getAlgorithmConstraintSet().setSignerAlgConstraints(null);
				}

				//EE (Issuer) Algorithm Constraints
				CSASN1AlgorithmConstraints oAlgConstraintsForEEIssuer = oAlgConstraintsSet.eecertalgorithmconstraints.getASN1Type().getASN1Type();
				if (oAlgConstraintsForEEIssuer.getValue().size() > 0 ) {
					for (int i = 0; i < oAlgConstraintsForEEIssuer.size(); i++) {
						CSASN1AlgAndLength oCSASN1AlgAndLength = (CSASN1AlgAndLength) oAlgConstraintsForEEIssuer.get(i);
						AlgAndLengthType algAndLength = initAlgAndLengthType();
						algAndLength.setAlgId(oCSASN1AlgAndLength.algid.getASN1Type().getValueAsString());
						if (oCSASN1AlgAndLength.minkeylength.getASN1Type().getValue().size() > 0 ) {
							try {
								algAndLength.setMinKeyLength(BigInteger.valueOf(oCSASN1AlgAndLength.minkeylength.getASN1Type().getValueAsLong()));
							} catch (CSASN1Exception ex) {
								Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
								return false;
							}
						}
						addAlgAndLengthForCommonRules(algAndLength, ValidationRulesGroupTypes.EEIssuer);
					}
				} else {
					signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getAlgorithmConstraintSet().setEeCertAlgConstraints(null);
				}

				//CA Algorithm Constraints
				CSASN1AlgorithmConstraints oAlgConstraintsForCA = oAlgConstraintsSet.cacertalgorithmconstraints.getASN1Type().getASN1Type();
				if (oAlgConstraintsForCA.getValue().size() > 0 ) {
					for (int i = 0; i < oAlgConstraintsForCA.size(); i++) {
						CSASN1AlgAndLength oCSASN1AlgAndLength = (CSASN1AlgAndLength) oAlgConstraintsForCA.get(i);
						AlgAndLengthType algAndLength = initAlgAndLengthType();
						algAndLength.setAlgId(oCSASN1AlgAndLength.algid.getASN1Type().getValueAsString());
						if (oCSASN1AlgAndLength.minkeylength.getASN1Type().getValue().size() > 0 ) {
							try {
								algAndLength.setMinKeyLength(BigInteger.valueOf(oCSASN1AlgAndLength.minkeylength.getASN1Type().getValueAsLong()));
							} catch (CSASN1Exception ex) {
								Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
								return false;
							}
						}
						addAlgAndLengthForCommonRules(algAndLength, ValidationRulesGroupTypes.CA);
					}
				} else {
					// An empty CA constraint list clears the CACertAlgConstraints element.
					signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getAlgorithmConstraintSet().setCACertAlgConstraints(null);
				}

				//TSA Algorithm Constraints
				CSASN1AlgorithmConstraints oAlgConstraintsForTSA = oAlgConstraintsSet.tsacertalgorithmconstraints.getASN1Type().getASN1Type();
				if (oAlgConstraintsForTSA.getValue().size() > 0 ) {
					for (int i = 0; i < oAlgConstraintsForTSA.size(); i++) {
						CSASN1AlgAndLength oCSASN1AlgAndLength = (CSASN1AlgAndLength) oAlgConstraintsForTSA.get(i);
						AlgAndLengthType algAndLength = initAlgAndLengthType();
						algAndLength.setAlgId(oCSASN1AlgAndLength.algid.getASN1Type().getValueAsString());
						if (oCSASN1AlgAndLength.minkeylength.getASN1Type().getValue().size() > 0 ) {
							try {
								algAndLength.setMinKeyLength(BigInteger.valueOf(oCSASN1AlgAndLength.minkeylength.getASN1Type().getValueAsLong()));
							} catch (CSASN1Exception ex) {
								Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
								return false;
							}
						}
						addAlgAndLengthForCommonRules(algAndLength, ValidationRulesGroupTypes.TSA);
					}
				} else {
					signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getAlgorithmConstraintSet().setTSACertAlgConstraints(null);
				}

				//ACA Algorithm Constraints
				CSASN1AlgorithmConstraints oAlgConstraintsForACA = oAlgConstraintsSet.aacertalgorithmconstraints.getASN1Type().getASN1Type();
				if (oAlgConstraintsForACA.getValue().size() > 0 ) {
					for (int i = 0; i < oAlgConstraintsForACA.size(); i++) {
						CSASN1AlgAndLength oCSASN1AlgAndLength = (CSASN1AlgAndLength) oAlgConstraintsForACA.get(i);
						AlgAndLengthType algAndLength = initAlgAndLengthType();
						algAndLength.setAlgId(oCSASN1AlgAndLength.algid.getASN1Type().getValueAsString());
						if (oCSASN1AlgAndLength.minkeylength.getASN1Type().getValue().size() > 0 ) {
							try {
								algAndLength.setMinKeyLength(BigInteger.valueOf(oCSASN1AlgAndLength.minkeylength.getASN1Type().getValueAsLong()));
							} catch (CSASN1Exception ex) {
								Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
								return false;
							}
						}
						addAlgAndLengthForCommonRules(algAndLength, ValidationRulesGroupTypes.ACA);
					}
				} else {
					signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getAlgorithmConstraintSet().setAaCertAlgConstraints(null);
				}
			}
			
			return true;
		}
		return true;
    }
	
	/**
	 * This method converts the CSASN1CommitmentRules to internal {@link CommitmentRuleType} entries.
	 * 
	 * CommitmentRules ::= SEQUENCE OF CommitmentRule
	 * 
	 * @param oCommitmentRules the ASN.1 commitment rules
	 * @param oErrorList the error list passed on to the conversion of each rule
	 * @return false if a commitment rule could not be converted, true otherwise
	 * @throws SignaturePolicyException
	 */
	private boolean convertASN1CommitmentRulesToInternal(CSASN1CommitmentRules oCommitmentRules, IErrorList oErrorList) throws SignaturePolicyException {
		// Each non-empty rule gets a fresh CommitmentRuleType, is filled and is then added. An
		// empty rule element sets the policy's commitment rules to null instead.
		for (int i = 0; i < oCommitmentRules.size(); i++ ) {
			CSASN1CommitmentRule oCSASN1CommitmentRule = (CSASN1CommitmentRule) oCommitmentRules.get(i);
			if (oCSASN1CommitmentRule.getValue().size() > 0 ) {
				CommitmentRuleType commitmentRuleType = initCommitmentRulesType();
				// A rule that fails conversion is not added, and the rules after it are not read.
				if (!convertASN1CommitmentRuleToInternal(commitmentRuleType, oCSASN1CommitmentRule, oErrorList)) {
					return false;
				}
				addCommitmentRule(commitmentRuleType);
			} else {
				signaturePolicyInfoType.getSignatureValidationPolicy().setCommitmentRules(null);
			}
	        
		}
		
		return true;
    }

    /*
     * CAdES signature policy implementation; the part shown here maps a decoded ASN.1 commitment rule
     * onto the internal entity objects.
     */
    // Fills the internal commitment rule from its ASN.1 form; returns false when a required value cannot be read.
    private boolean convertASN1CommitmentRuleToInternal(CommitmentRuleType oCommitmentRule, CSASN1CommitmentRule oCSASN1CommitmentRule, IErrorList oErrorList) throws SignaturePolicyException {
        
        // Each selected commitment type gets a fresh internal entry. A present CommitmentType
        // fills the identifier and field of application; otherwise the entry is marked empty when
        // the empty alternative equals NULL, and the entry is added either way.
        final CSASN1SelectedCommitmentTypes oCSASN1SelectedCommitmentTypes = oCSASN1CommitmentRule.selcommitmenttypes.getASN1Type();
        for (int i = 0; i < oCSASN1SelectedCommitmentTypes.size(); i++) {

            final SelectedCommitmentType oSelectedCommitmentType = initSelCommitmentTypeIndication();
            final CSASN1SelectedCommitmentTypesChoice oCSASN1SelectedCommitmentTypesChoice = (CSASN1SelectedCommitmentTypesChoice) oCSASN1SelectedCommitmentTypes.get(i);
            final CSASN1CommitmentType oCSASN1CommitmentType = oCSASN1SelectedCommitmentTypesChoice.recognizedcommitmenttype.getASN1Type();

            if (oCSASN1CommitmentType.getValue().size() > 0) { // field is present
                final CSASN1CommitmentTypeIdentifier oCSASN1CommitmentTypeIdentifier = oCSASN1CommitmentType.ctidentifier.getASN1Type();
                final CSASN1FieldOfApplication oCSASN1FieldOfApplication = oCSASN1CommitmentType.fieldofapplication.getASN1Type().getASN1Type();

                String sFieldOfApplication = "";
                
                try {
                    // Only the PrintableString form of the field of application is read here. A
                    // read failure is thrown rather than returned as false.
                    sFieldOfApplication = oCSASN1FieldOfApplication.printablestring.getASN1Type().getAsString();
                } catch (CSASN1Exception ex) {
                    Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
                    throw new SignaturePolicyException(ex);
                }
                    
                        
                oSelectedCommitmentType.getRecognizedCommitmentType().setFieldOfApplication(sFieldOfApplication);

                final String sOID = oCSASN1CommitmentTypeIdentifier.getValueAsString();
                oSelectedCommitmentType.getRecognizedCommitmentType().getCommitmentIdentifier().getIdentifier().setValue(sOID);
            } else {
                final CSASN1Null oNull = new CSASN1Null();
                if (oNull.equals(oCSASN1SelectedCommitmentTypesChoice.empty.getASN1Type())) {
                    oSelectedCommitmentType.setEmpty(Boolean.TRUE);
                }
            }

            oCommitmentRule.getSelCommitmentTypes().getSelCommitmentType().add(oSelectedCommitmentType);
        }

        final CSASN1SignerAndVerifierRules oSignerAndVerifier = oCSASN1CommitmentRule.signerandveriferrules.getASN1Type().getASN1Type();

        if (oSignerAndVerifier.getValue().size() > 0) { // field is present

            final CSASN1SignerRules oSignerRules = oSignerAndVerifier.signerrules.getASN1Type();
            final CSASN1VerifierRules oVerifierRules = oSignerAndVerifier.verifierrules.getASN1Type();

            final CSASN1Boolean oExternalData = oSignerRules.externalsigneddata.getASN1Type();
            if (oExternalData.getValue().size() > 0) {
                // The ASN.1 boolean is passed straight to setDetachedForCommitmentRules, so true
                // means detached. An absent value stores null.
                setDetachedForCommitmentRules(oCommitmentRule, oExternalData.getValueToBoolean());
            } else {
                setDetachedForCommitmentRules(oCommitmentRule, null);
            }

            if (oSignerRules.getValue().size() > 0) { // field is present
                final CSASN1CertRefReq oCertRef = oSignerRules.mandatedcertificateref.getASN1Type().getASN1Type();
                
                try {
                    // Encoded as ordinal plus one, so one is subtracted. A result below 0 falls
                    // back to SIGNER_ONLY, and a value matching neither ordinal leaves the
                    // reference unset.
                    long lCertRef = oCertRef.getValueAsLong() - 1;
                    if (lCertRef >= 0) {
                        if (lCertRef == CertificateReqType.SIGNER_ONLY.ordinal()) {
                            setMandatedCertificateRefForCommitmentRules(oCommitmentRule, CertificateReqType.SIGNER_ONLY);
                        } else if (lCertRef == CertificateReqType.FULL_PATH.ordinal()) {
                            setMandatedCertificateRefForCommitmentRules(oCommitmentRule, CertificateReqType.FULL_PATH);
                        }
                    } else {
                        setMandatedCertificateRefForCommitmentRules(oCommitmentRule, CertificateReqType.SIGNER_ONLY);
                    }
                } catch (CSASN1Exception ex) {
                    Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
                    return false;
                }
                
                final CSASN1CertInfoReq oCertInfoReq = oSignerRules.mandatedcertificateinfo.getASN1Type().getASN1Type();
                
                try {
                    // This value is shifted down by one, like the certificate reference above,
                    // before it is compared with the ordinals. A negative value stores null rather
                    // than a default.
                    long lCertInfo = oCertInfoReq.getValueAsLong() - 1;
                    if (lCertInfo >= 0) {
                        if (lCertInfo == CertificateReqType.SIGNER_ONLY.ordinal()) {
                            setMandatedCertificateInfoForCommitmentRules(oCommitmentRule, CertificateReqType.SIGNER_ONLY);
                        } else if (lCertInfo == CertificateReqType.FULL_PATH.ordinal()) {
                            setMandatedCertificateInfoForCommitmentRules(oCommitmentRule, CertificateReqType.FULL_PATH);
                        }
                    } else {
                        setMandatedCertificateInfoForCommitmentRules(oCommitmentRule, null);
                    }
                } catch (CSASN1Exception ex) {
                    Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
                    return false;
                }

                final CSASN1CMSAttrs oMandatedSignedAttribsCommitmentRules = oSignerRules.mandatedsignedattr.getASN1Type();
                if (oMandatedSignedAttribsCommitmentRules.size() > 0) {
                    for (int j = 0; j < oMandatedSignedAttribsCommitmentRules.size(); j++) {
                        final CSASN1ObjectIdentifier oMandatedAlgOid = (CSASN1ObjectIdentifier) oMandatedSignedAttribsCommitmentRules.get(j);
                        // Signed attributes of this rule are registered for signer and verifier.
                        addMandatedAttributeForCommitmentRules(oCommitmentRule, oMandatedAlgOid.getValueAsString(), MandatedAttributeType.Signed, SignerAndVerifierType.SignerAndVerifier);
                    }
                }
                
                final CSASN1CMSAttrs oMandatedUnsignedAttribsCommitmentRules = oSignerRules.mandatedunsignedattr.getASN1Type();
                if (oMandatedUnsignedAttribsCommitmentRules.size() > 0) {
                    for (int j = 0; j < oMandatedUnsignedAttribsCommitmentRules.size(); j++) {
                        final CSASN1ObjectIdentifier oMandatedAlgOid = (CSASN1ObjectIdentifier) oMandatedUnsignedAttribsCommitmentRules.get(j);
                        addMandatedAttributeForCommitmentRules(oCommitmentRule, oMandatedAlgOid.getValueAsString(), MandatedAttributeType.Unsigned, SignerAndVerifierType.SignerAndVerifier);
                    }
                }
                
            } else {
                oCommitmentRule.getSignerAndVerifierRules().setSignerRules(null);
            }

            if (oVerifierRules.getValue().size() > 0) {  // field is present
                
                final CSASN1MandatedUnsignedAttr oMandatedUnsignedAttribsCommitmentRulesForVerifier = oVerifierRules.mandatedunsignedattr.getASN1Type();
                if (oMandatedUnsignedAttribsCommitmentRulesForVerifier.size() > 0) {
                    for (int j = 0; j < oMandatedUnsignedAttribsCommitmentRulesForVerifier.size(); j++) {
                        final CSASN1ObjectIdentifier oMandatedAlgOid = (CSASN1ObjectIdentifier) oMandatedUnsignedAttribsCommitmentRulesForVerifier.get(j);
                        // Verifier-only unsigned attributes are registered for this rule.
                        addMandatedAttributeForCommitmentRules(oCommitmentRule, oMandatedAlgOid.getValueAsString(), MandatedAttributeType.Unsigned, SignerAndVerifierType.VerifierOnly);
                    }
                }
                
            } else {
                oCommitmentRule.getSignerAndVerifierRules().setVerifierRules(null);
            }

        } else {
            oCommitmentRule.setSignerAndVerifierRules(null);
        }

        final CSASN1SigningCertTrustCondition oSigningCertTrustCondition = oCSASN1CommitmentRule.signingcerttrustcondition.getASN1Type().getASN1Type();

        // When the signing trust condition is absent, nothing is nulled here; the rule keeps what
        // initCommitmentRulesType created.
        if (oSigningCertTrustCondition.getValue().size() > 0) {
            final CSASN1CertificateTrustTrees oSigningCertTrustTrees = oSigningCertTrustCondition.signertrusttrees.getASN1Type();
            
            if (oSigningCertTrustTrees.size() > 0) {
                for (int j = 0; j < oSigningCertTrustTrees.size(); j++) {
                    CSASN1CertificateTrustPoint oCertificateTrustPoint = (CSASN1CertificateTrustPoint) oSigningCertTrustTrees.get(j);
                    CertificateTrustPointType oCommitmentRuleTrustPoint = decodeCertTrustPoint(oCertificateTrustPoint, oErrorList);
                    
                    if (oCommitmentRuleTrustPoint != null) {
                        addCertTrustPointForSigningForCommitmentRules(oCommitmentRule, oCommitmentRuleTrustPoint);
                    }
                }
            } else {
                // An empty trust tree list nulls the rule's signer trust trees.
                oCommitmentRule.getSigningCertTrustCondition().setSignerTrustTrees(null);
            }

            final CSASN1CertRevReq oCSASN1CertRevReq = oSigningCertTrustCondition.signerrevreq.getASN1Type();
            final CSASN1RevReq oEndCertRevReq = oCSASN1CertRevReq.endcertrevreq.getASN1Type();
            final CSASN1EnuRevReq oEndCertEnuRevReq = oEndCertRevReq.enurevreq.getASN1Type();
            long lEnuEndRevReq=0;
            
            try {
                // The signing-certificate revocation value is used directly as an index into
                // EnuRevReqType. For example, encoded 0 selects values()[0]. An index at or past
                // values().length fails the conversion. A negative one falls back to NOCHECK.
                lEnuEndRevReq = oEndCertEnuRevReq.getValueAsLong();
                if (lEnuEndRevReq >= EnuRevReqType.values().length) {
                    Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Unknown revocation requirement value: " + lEnuEndRevReq);
                    return false;
                } else if (lEnuEndRevReq >= 0) {
                    setEndCertRevocationRequirementsForCAForCommitmentRules(oCommitmentRule, EnuRevReqType.values()[(int) lEnuEndRevReq]);
                } else {
                    setEndCertRevocationRequirementsForCAForCommitmentRules(oCommitmentRule, EnuRevReqType.NOCHECK);
                }
            } catch (CSASN1Exception ex) {
                Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            }

            final CSASN1RevReq oCACertRevReq = oCSASN1CertRevReq.cacerts.getASN1Type().getASN1Type();
            final CSASN1EnuRevReq oCACertEnuRevReq = oCACertRevReq.enurevreq.getASN1Type();
            long lEnuCACertRevReq =0;
            try {
                // Uses the same unshifted indexing and bounds rules as the end-certificate value
                // above. A read failure is likewise only logged.
                lEnuCACertRevReq = oCACertEnuRevReq.getValueAsLong();
                if (lEnuCACertRevReq >= EnuRevReqType.values().length) {
                    Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Unknown revocation requirement value: " + lEnuCACertRevReq);
                    return false;
                } else if (lEnuCACertRevReq >= 0) {
                    setCACertRevocationRequirementsForCAForCommitmentRules(oCommitmentRule, EnuRevReqType.values()[(int)lEnuCACertRevReq]);

                } else {
                    setCACertRevocationRequirementsForCAForCommitmentRules(oCommitmentRule,EnuRevReqType.NOCHECK);
                }
            } catch (CSASN1Exception ex) {
                Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            }

        } // if field is present

        final CSASN1TimestampTrustCondition oTimestampCertTrustCondition = oCSASN1CommitmentRule.timestamptrustcondition.getASN1Type().getASN1Type();

        // An absent time-stamp trust condition nulls the rule's condition. A present one fills
        // trust points, revocation, periods and name constraints.
        if (oTimestampCertTrustCondition.getValue().size() > 0) {  // field is present

            final CSASN1CertificateTrustTrees oTimestampCertTrustTrees = oTimestampCertTrustCondition.ttscertificatetrusttrees.getASN1Type().getASN1Type();
            
            if (oTimestampCertTrustTrees.size() > 0) { // field is present
                for (int j = 0; j < oTimestampCertTrustTrees.size(); j++) {
                    final CSASN1CertificateTrustPoint oCertificateTrustPoint = (CSASN1CertificateTrustPoint) oTimestampCertTrustTrees.get(j);
                    final CertificateTrustPointType oCommitmentRuleTrustPoint = decodeCertTrustPoint(oCertificateTrustPoint, oErrorList);
                    
                    if (oCommitmentRuleTrustPoint != null) {
                        addCertTrustPointForTSAForCommitmentRules(oCommitmentRule, oCommitmentRuleTrustPoint);
                    }
                }
            } else {
                oCommitmentRule.getTimeStampTrustCondition().setTtsCertificateTrustTrees(null);
            }

            final CSASN1CertRevReq oCSASN1CertRevReq = oTimestampCertTrustCondition.ttsrevreq.getASN1Type().getASN1Type();
            final CSASN1RevReq oEndCertRevReq = oCSASN1CertRevReq.endcertrevreq.getASN1Type();
            final CSASN1EnuRevReq oEndCertEnuRevReq = oEndCertRevReq.enurevreq.getASN1Type();
            long lEndEnuRevReq = 0;
            try {
                lEndEnuRevReq = oEndCertEnuRevReq.getValueAsLong();
                // The same bounds rule as the signing-certificate values: a value at or past
                // values().length ends the conversion with false.
                if (lEndEnuRevReq >= EnuRevReqType.values().length) {
                    Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Unknown revocation requirement value: " + lEndEnuRevReq);
                    return false;
                } else if (lEndEnuRevReq >= 0) {
                    setEndCertRevocationRequirementsForTSAForCommitmentRules(oCommitmentRule, EnuRevReqType.values()[(int) lEndEnuRevReq]);
                } else {
                    setEndCertRevocationRequirementsForTSAForCommitmentRules(oCommitmentRule, EnuRevReqType.NOCHECK);
                }
            } catch (CSASN1Exception ex) {
                Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            }

            final CSASN1RevReq oCACertRevReq =  oCSASN1CertRevReq.cacerts.getASN1Type().getASN1Type();
            final CSASN1EnuRevReq oCACertEnuRevReq = oCACertRevReq.enurevreq.getASN1Type();
            long lEnuCACertRevReq =0;

            try {
                lEnuCACertRevReq = oCACertEnuRevReq.getValueAsLong();
                if (lEnuCACertRevReq >= EnuRevReqType.values().length) {
                    Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Unknown revocation requirement value: " + lEnuCACertRevReq);
                    return false;
                } else if (lEnuCACertRevReq >= 0) {
                    setCACertRevocationRequirementsForTSAForCommitmentRules(oCommitmentRule, EnuRevReqType.values()[(int) lEnuCACertRevReq]);
                } else {
                    setCACertRevocationRequirementsForTSAForCommitmentRules(oCommitmentRule, EnuRevReqType.NOCHECK);
                }
            } catch (CSASN1Exception ex) {
                Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            }

            final CSASN1DeltaTime oCSASN1DeltaTimeForCautionPeriod = oTimestampCertTrustCondition.cautionperiod.getASN1Type().getASN1Type();
            // Units are copied into this rule's caution period holder, which must exist. A unit
            // that cannot be read is logged and left unset.
            if (oCSASN1DeltaTimeForCautionPeriod.getValue().size() > 0) {
                if (oCSASN1DeltaTimeForCautionPeriod.deltadays.getASN1Type().getValue().size() > 0) {
                    try {

                        getCautionPeriodInCommitmentRules(oCommitmentRule).setDeltaDays(BigInteger.valueOf(oCSASN1DeltaTimeForCautionPeriod.deltadays.getASN1Type().getValueAsLong()));

                    } catch (CSASN1Exception ex) {
                        Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Erro while setting the value cautionPeriod::deltaDays", ex);
                    }
                }
                if (oCSASN1DeltaTimeForCautionPeriod.deltahours.getASN1Type().getValue().size() > 0) {
                    try {

                        getCautionPeriodInCommitmentRules(oCommitmentRule).setDeltaHours(BigInteger.valueOf(oCSASN1DeltaTimeForCautionPeriod.deltahours.getASN1Type().getValueAsLong()));

                    } catch (CSASN1Exception ex) {
                        Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Erro while setting the value cautionPeriod::deltaHours", ex);
                    }
                }
                if (oCSASN1DeltaTimeForCautionPeriod.deltaminutes.getASN1Type().getValue().size() > 0) {
                    try {
                        getCautionPeriodInCommitmentRules(oCommitmentRule).setDeltaMinutes(BigInteger.valueOf(oCSASN1DeltaTimeForCautionPeriod.deltaminutes.getASN1Type().getValueAsLong()));

                    } catch (CSASN1Exception ex) {
                        Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Erro while setting the value cautionPeriod::deltaMinutes", ex);
                    }
                }
                if (oCSASN1DeltaTimeForCautionPeriod.deltaseconds.getASN1Type().getValue().size() > 0) {
                    try {

                        getCautionPeriodInCommitmentRules(oCommitmentRule).setDeltaSeconds(BigInteger.valueOf(oCSASN1DeltaTimeForCautionPeriod.deltaseconds.getASN1Type().getValueAsLong()));

                    } catch (CSASN1Exception ex) {
                        Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Erro while setting the value cautionPeriod::deltaSeconds", ex);
                    }
                }
            }  //if for absent filed -- > for  caution Period

            final CSASN1DeltaTime oCSASN1DeltaTimeForTimestampDelay = oTimestampCertTrustCondition.signaturetimestampdelay.getASN1Type().getASN1Type();
            // Delay units are copied into the rule's signature time-stamp delay under the same
            // rules.
            if (oCSASN1DeltaTimeForTimestampDelay.getValue().size() > 0) {  // field is present 
                if (oCSASN1DeltaTimeForTimestampDelay.deltadays.getASN1Type().getValue().size() > 0) {
                    try {

                        getSignatureTimestampDelayInCommitmentRules(oCommitmentRule).setDeltaDays(BigInteger.valueOf(oCSASN1DeltaTimeForTimestampDelay.deltadays.getASN1Type().getValueAsLong()));
                        
                    } catch (CSASN1Exception ex) {
                        Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Erro while setting the value signatureTimestampDelayInCommitmentRules::deltaDays", ex);
                    }
                }
                if (oCSASN1DeltaTimeForTimestampDelay.deltahours.getASN1Type().getValue().size() > 0) {
                    try {

                        getSignatureTimestampDelayInCommitmentRules(oCommitmentRule).setDeltaHours(BigInteger.valueOf(oCSASN1DeltaTimeForTimestampDelay.deltahours.getASN1Type().getValueAsLong()));

                    } catch (CSASN1Exception ex) {
                        Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Erro while setting the value signatureTimestampDelayInCommitmentRules::deltaHours", ex);
                    }
                }
                if (oCSASN1DeltaTimeForTimestampDelay.deltaminutes.getASN1Type().getValue().size() > 0) {
                    try {

                        getSignatureTimestampDelayInCommitmentRules(oCommitmentRule).setDeltaMinutes(BigInteger.valueOf(oCSASN1DeltaTimeForTimestampDelay.deltaminutes.getASN1Type().getValueAsLong()));

                    } catch (CSASN1Exception ex) {
                        Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Erro while setting the value signatureTimestampDelayInCommitmentRules::deltaMinutes", ex);

                    }
                }
                if (oCSASN1DeltaTimeForTimestampDelay.deltaseconds.getASN1Type().getValue().size() > 0) {
                    try {
                        getSignatureTimestampDelayInCommitmentRules(oCommitmentRule).setDeltaSeconds(BigInteger.valueOf(oCSASN1DeltaTimeForTimestampDelay.deltaseconds.getASN1Type().getValueAsLong()));

                    } catch (CSASN1Exception ex) {
                        Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Erro while setting the value signatureTimestampDelayInCommitmentRules::deltaSeconds", ex);
                    }
                }

            } // if for absent filed -- > signature Timestamp Delay

            // Present TSA name constraints are rebuilt into a new holder. Absent ones null the
            // rule's element.
            if (oTimestampCertTrustCondition.ttsnameconstraints.getValue().size() > 0) { 
                
                NameConstraintsType oNameConstraintsForTSA = initNameConstraintsType();

                CSASN1NameConstraints oCSASN1NameConstraints = oTimestampCertTrustCondition.ttsnameconstraints.getASN1Type().getASN1Type();
                if (oCSASN1NameConstraints.permittedsubtrees.getValue().size() > 0) { 

                    CSASN1GeneralSubtrees oCSASN1GeneralSubtrees = oCSASN1NameConstraints.permittedsubtrees.getASN1Type().getASN1Type();
                    for (int k = 0; k < oCSASN1GeneralSubtrees.size(); k++) {
                        CSASN1GeneralSubtree oCSASN1GeneralSubtree = (CSASN1GeneralSubtree) oCSASN1GeneralSubtrees.get(k);
                        GeneralSubTreeType oGeneralSubTreeType = convertASN1GeneralSubtreeToInternal(oCSASN1GeneralSubtree, oErrorList);
                        oNameConstraintsForTSA.getPermittedSubtrees().getGeneralSubTree().add(oGeneralSubTreeType);
                    }
                } //if ends here

                if (oCSASN1NameConstraints.excludedsubtrees.getValue().size() > 0) { 

                    CSASN1GeneralSubtrees oCSASN1GeneralSubtrees = oCSASN1NameConstraints.excludedsubtrees.getASN1Type().getASN1Type();
                    for (int k = 0; k < oCSASN1GeneralSubtrees.size(); k++) {
                        CSASN1GeneralSubtree oCSASN1GeneralSubtree = (CSASN1GeneralSubtree) oCSASN1GeneralSubtrees.get(k);
                        GeneralSubTreeType oGeneralSubTreeType = convertASN1GeneralSubtreeToInternal(oCSASN1GeneralSubtree, oErrorList);
                        oNameConstraintsForTSA.getExcludedSubtrees().getGeneralSubTree().add(oGeneralSubTreeType);
                    }
                }//if ends here

                setNameConstraintsForTSAForCommitmentRules(oCommitmentRule, oNameConstraintsForTSA);

            } else {
                oCommitmentRule.getTimeStampTrustCondition().setTtsNameConstraints(null);
            } //if for absent filed -- > name constraints
            
        } else {            
            oCommitmentRule.setTimeStampTrustCondition(null);
        } //if for absent filed -- > for timestamp cert trust condition

        final CSASN1AlgorithmConstraintSet oAlgConstraintsSet = oCSASN1CommitmentRule.algorithmconstraintset.getASN1Type().getASN1Type();
        // Algorithm groups for this rule are read as in the common rules. A bad minimum key length
        // returns false.
        if (oAlgConstraintsSet.getValue().size() > 0) { // field is present

            final CSASN1AlgorithmConstraints oAlgConstraintsForSigner = oAlgConstraintsSet.signeralgorithmconstraints.getASN1Type().getASN1Type();
            if (oAlgConstraintsForSigner.getValue().size() > 0) {
                for (int j = 0; j < oAlgConstraintsForSigner.size(); j++) {
                    final CSASN1AlgAndLength oCSASN1AlgAndLength = (CSASN1AlgAndLength) oAlgConstraintsForSigner.get(j);
                    final AlgAndLengthType oAlgAndLength = initAlgAndLengthType();
                    oAlgAndLength.setAlgId(oCSASN1AlgAndLength.algid.getASN1Type().getValueAsString());
                    if (oCSASN1AlgAndLength.minkeylength.getASN1Type().getValue().size() > 0) {
                        try {
                            oAlgAndLength.setMinKeyLength(BigInteger.valueOf(oCSASN1AlgAndLength.minkeylength.getASN1Type().getValueAsLong()));
                        } catch (CSASN1Exception ex) {
                            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
                            return false;
                        }
                    }
                    addAlgAndLengthForCommitmentRules(oCommitmentRule, oAlgAndLength, ValidationRulesGroupTypes.Signer);
                }
            } else {
                oCommitmentRule.getAlgorithmConstraintSet().setSignerAlgConstraints(null);
            }

            final CSASN1AlgorithmConstraints oAlgConstraintsForEEIssuer = oAlgConstraintsSet.eecertalgorithmconstraints.getASN1Type().getASN1Type();
            if (oAlgConstraintsForEEIssuer.getValue().size() > 0) { // field is present
                for (int j = 0; j < oAlgConstraintsForEEIssuer.size(); j++) {
                    final CSASN1AlgAndLength oCSASN1AlgAndLength = (CSASN1AlgAndLength) oAlgConstraintsForEEIssuer.get(j);
                    final AlgAndLengthType oAlgAndLength = initAlgAndLengthType();
                    oAlgAndLength.setAlgId(oCSASN1AlgAndLength.algid.getASN1Type().getValueAsString());
                    if (oCSASN1AlgAndLength.minkeylength.getASN1Type().getValue().size() > 0) {
                        try {

                            oAlgAndLength.setMinKeyLength(BigInteger.valueOf(oCSASN1AlgAndLength.minkeylength.getASN1Type().getValueAsLong()));

                        } catch (CSASN1Exception ex) {
                            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
                            return false;
                        }
                    }
                    addAlgAndLengthForCommitmentRules(oCommitmentRule, oAlgAndLength, ValidationRulesGroupTypes.EEIssuer);
                }
            } else {
                oCommitmentRule.getAlgorithmConstraintSet().setEeCertAlgConstraints(null);
            }

            final CSASN1AlgorithmConstraints oAlgConstraintsForCA = oAlgConstraintsSet.cacertalgorithmconstraints.getASN1Type().getASN1Type();
            if (oAlgConstraintsForCA.getValue().size() > 0) {
                for (int j = 0; j < oAlgConstraintsForCA.size(); j++) {
                    final CSASN1AlgAndLength oCSASN1AlgAndLength = (CSASN1AlgAndLength) oAlgConstraintsForCA.get(j);
                    final AlgAndLengthType oAlgAndLength = initAlgAndLengthType();
                    oAlgAndLength.setAlgId(oCSASN1AlgAndLength.algid.getASN1Type().getValueAsString());
                    
                    if (oCSASN1AlgAndLength.minkeylength.getASN1Type().getValue().size() > 0) {
                        try {
                            oAlgAndLength.setMinKeyLength(BigInteger.valueOf(oCSASN1AlgAndLength.minkeylength.getASN1Type().getValueAsLong()));

                        } catch (CSASN1Exception ex) {
                            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
                            return false;

                        }
                    }
                    addAlgAndLengthForCommitmentRules(oCommitmentRule, oAlgAndLength, ValidationRulesGroupTypes.CA);

                }
            } else {
                oCommitmentRule.getAlgorithmConstraintSet().setCACertAlgConstraints(null);
            }

            final CSASN1AlgorithmConstraints oAlgConstraintsForTSA = oAlgConstraintsSet.tsacertalgorithmconstraints.getASN1Type().getASN1Type();
            if (oAlgConstraintsForTSA.getValue().size() > 0) {
                for (int j = 0; j < oAlgConstraintsForTSA.size(); j++) {
                    final CSASN1AlgAndLength oCSASN1AlgAndLength = (CSASN1AlgAndLength) oAlgConstraintsForTSA.get(j);
                    final AlgAndLengthType oAlgAndLength = initAlgAndLengthType();
                    oAlgAndLength.setAlgId(oCSASN1AlgAndLength.algid.getASN1Type().getValueAsString());
                    
                    if (oCSASN1AlgAndLength.minkeylength.getASN1Type().getValue().size() > 0) {
                        try {
                            oAlgAndLength.setMinKeyLength(BigInteger.valueOf(oCSASN1AlgAndLength.minkeylength.getASN1Type().getValueAsLong()));

                        } catch (CSASN1Exception ex) {
                            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
                            return false;

                        }
                    }
                    addAlgAndLengthForCommitmentRules(oCommitmentRule, oAlgAndLength, ValidationRulesGroupTypes.TSA);

                }
            } else {
                oCommitmentRule.getAlgorithmConstraintSet().setTSACertAlgConstraints(null);
            }

            final CSASN1AlgorithmConstraints oAlgConstraintsForACA = oAlgConstraintsSet.aacertalgorithmconstraints.getASN1Type().getASN1Type();
            if (oAlgConstraintsForACA.getValue().size() > 0) {
                for (int j = 0; j < oAlgConstraintsForACA.size(); j++) {
                    final CSASN1AlgAndLength oCSASN1AlgAndLength = (CSASN1AlgAndLength) oAlgConstraintsForACA.get(j);
                    final AlgAndLengthType oAlgAndLength = initAlgAndLengthType();
                    oAlgAndLength.setAlgId(oCSASN1AlgAndLength.algid.getASN1Type().getValueAsString());
                    
                    if (oCSASN1AlgAndLength.minkeylength.getASN1Type().getValue().size() > 0) {
                        try {
                            oAlgAndLength.setMinKeyLength(BigInteger.valueOf(oCSASN1AlgAndLength.minkeylength.getASN1Type().getValueAsLong()));

                        } catch (CSASN1Exception ex) {
                            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
                            return false;

                        }
                    }
                    addAlgAndLengthForCommitmentRules(oCommitmentRule, oAlgAndLength, ValidationRulesGroupTypes.ACA);

                }
            } else {
                oCommitmentRule.getAlgorithmConstraintSet().setAaCertAlgConstraints(null);
            }
        } else {
            // An absent algorithm constraint set nulls the rule's element.
            oCommitmentRule.setAlgorithmConstraintSet(null);
        }
       
        return true;
    }

	/**
	 * Converts one ASN.1 trust point into the internal type, or returns null when the element is
	 * empty. The internal object is created before the empty test, so initCertificateTrustPoint
	 * runs even in the empty case. Absent optional parts end up as null holders or unset values.
	 */
	protected CertificateTrustPointType decodeCertTrustPoint(CSASN1CertificateTrustPoint oCertificateTrustPoint,
			IErrorList oErrorList) throws SignaturePolicyException
	{
		try
		{
			CertificateTrustPointType certificateTrustPointType = initCertificateTrustPoint();
			if (oCertificateTrustPoint.getValue().size() == 0)
				return null;
			CSASN1Certificate oCSASN1Certificate;
			CSASN1AcceptablePolicySet oCSASN1AcceptablePolicySet;
			CSASN1NameConstraints oCSASN1NameConstraints;
			CSASN1PathLenConstraint oCSASN1PathLenConstraints;
			CSASN1PolicyConstraints oCSASN1PolicyConstraints;

			oCSASN1Certificate = oCertificateTrustPoint.trustpoint.getASN1Type();
			oCSASN1AcceptablePolicySet = oCertificateTrustPoint.acceptablepolicyset.getASN1Type().getASN1Type();
			oCSASN1NameConstraints = oCertificateTrustPoint.nameconstraints.getASN1Type().getASN1Type();
			oCSASN1PathLenConstraints = oCertificateTrustPoint.pathlenconstraint.getASN1Type().getASN1Type();
			oCSASN1PolicyConstraints = oCertificateTrustPoint.policyconstraints.getASN1Type().getASN1Type();

			/* the trust point certificate is stored as Base64 text */
			String certificateBase64 = java.util.Base64.getMimeEncoder().encodeToString(oCSASN1Certificate.getContents().get());
			// getMimeEncoder wraps the Base64 text in lines of 76 characters separated by CRLF.
			// encodeCertTrustPoint reads this text back through loadFromBase64.
			certificateTrustPointType.setTrustPoint(certificateBase64.getBytes());
			
			// A negative path length is stored as null; any value of 0 or above becomes a
			// BigInteger.
			long pathLen = oCSASN1PathLenConstraints.getValueAsLong();
			if (pathLen >= 0)
				certificateTrustPointType.setPathLenConstraint(BigInteger.valueOf(pathLen));
			else
				certificateTrustPointType.setPathLenConstraint(null);

			// Acceptable policies are copied by OID value. An empty set nulls the internal holder.
			if (oCSASN1AcceptablePolicySet.size() > 0)
			{
				for (int i = 0; i < oCSASN1AcceptablePolicySet.size(); i++)
				{
					CSASN1CertPolicyId oCSASN1CertPolicyId = (CSASN1CertPolicyId) oCSASN1AcceptablePolicySet.get(i);

					ObjectIdentifierType oOid = initObjectIdentifierType();
					oOid.getIdentifier().setValue(oCSASN1CertPolicyId.getValueAsString());

					certificateTrustPointType.getAcceptablePolicySet().getAcceptablePolicy().add(oOid);
				}
			}
			else
				certificateTrustPointType.setAcceptablePolicySet(null);

			CSASN1GeneralSubtrees oCSASN1GeneralSubtreesForPermitted;
			oCSASN1GeneralSubtreesForPermitted = oCSASN1NameConstraints.permittedsubtrees.getASN1Type().getASN1Type();
			// An empty permitted list nulls only the permitted holder. The NameConstraints holder
			// itself remains, so the report prints its headings.
			if (oCSASN1GeneralSubtreesForPermitted.size() > 0)
			{
				for (int i = 0; i < oCSASN1GeneralSubtreesForPermitted.size(); i++)
				{
					CSASN1GeneralSubtree oCSASN1GeneralSubtree = (CSASN1GeneralSubtree) oCSASN1GeneralSubtreesForPermitted.get(i);
					certificateTrustPointType.getNameConstraints().getPermittedSubtrees().getGeneralSubTree().add(convertASN1GeneralSubtreeToInternal(oCSASN1GeneralSubtree, oErrorList));
				}
			}
			else
				certificateTrustPointType.getNameConstraints().setPermittedSubtrees(null);

			CSASN1GeneralSubtrees oCSASN1GeneralSubtreesForExcluded;
			oCSASN1GeneralSubtreesForExcluded = oCSASN1NameConstraints.excludedsubtrees.getASN1Type().getASN1Type();
			if (oCSASN1GeneralSubtreesForExcluded.size() > 0)
			{
				for (int i = 0; i < oCSASN1GeneralSubtreesForExcluded.size(); i++)
				{
					CSASN1GeneralSubtree oCSASN1GeneralSubtree = (CSASN1GeneralSubtree) oCSASN1GeneralSubtreesForExcluded.get(i);
					certificateTrustPointType.getNameConstraints().getExcludedSubtrees().getGeneralSubTree().add(convertASN1GeneralSubtreeToInternal(oCSASN1GeneralSubtree, oErrorList));
				}
			}
			else
				certificateTrustPointType.getNameConstraints().setExcludedSubtrees(null);

			CSASN1SkipCerts oCSASN1SkipCertsForRequire;
			oCSASN1SkipCertsForRequire = oCSASN1PolicyConstraints.requireexplicitpolicy.getASN1Type().getASN1Type();
			// Policy constraints are set only when the value read is 0 or more. A negative value
			// leaves the internal field as initCertificateTrustPoint made it, and no null is
			// written.
			long skipCerts = oCSASN1SkipCertsForRequire.getValueAsLong();
			if (skipCerts >= 0)
				certificateTrustPointType.getPolicyConstraints().setRequireExplicitPolicy(BigInteger.valueOf(skipCerts));

			CSASN1SkipCerts oCSASN1SkipCertsForInhibit;
			oCSASN1SkipCertsForInhibit = oCSASN1PolicyConstraints.inhibitpolicymapping.getASN1Type().getASN1Type();
			skipCerts = oCSASN1SkipCertsForInhibit.getValueAsLong();
			if (skipCerts >= 0)
				certificateTrustPointType.getPolicyConstraints().setInhibitExplicitPolicy(BigInteger.valueOf(skipCerts));

			return certificateTrustPointType;
		}
		catch (CSASN1Exception ex)
		{
			// Any value the ASN.1 types cannot read is logged and wrapped in
			// SignaturePolicyException.
			Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
			throw new SignaturePolicyException(ex);
		}
	}

	/**
	 * Reads the base only from the directoryName alternative, turning its RDN sequence into RFC
	 * 1779 text through CSPKIX509PrincipalName. Minimum and maximum are copied only when present,
	 * and a read failure throws.
	 */
	private GeneralSubTreeType convertASN1GeneralSubtreeToInternal(CSASN1GeneralSubtree oCSASN1GeneralSubtree, IErrorList oErrorList) throws SignaturePolicyException
	{
		CSASN1GeneralName oCSASN1GeneralName = oCSASN1GeneralSubtree.base.getASN1Type();
		CSASN1Name oCSASN1Name = oCSASN1GeneralName.directoryname.getASN1Type().getASN1Type();

		CSASN1DistinguishedName oCSASN1DistinguishedName = new CSASN1DistinguishedName();
		oCSASN1DistinguishedName.copy(oCSASN1Name.rdnsequence.getASN1Type());

		CSPKIX509PrincipalName oCSPKIX509PrincipalName = new CSPKIX509PrincipalName();
		oCSPKIX509PrincipalName.parseDN(oCSASN1DistinguishedName);

		GeneralSubTreeType generalSubTreeType = initGeneralSubTreeType();
		generalSubTreeType.setBase(oCSPKIX509PrincipalName.getDN("RFC1779"));

		if (oCSASN1GeneralSubtree.minimum.getValue().size() > 0)
		{
			try
			{
				generalSubTreeType.setMinimum(BigInteger.valueOf(oCSASN1GeneralSubtree.minimum.getASN1Type().getASN1Type().getValueAsLong()));
			}
			catch (CSASN1Exception ex)
			{
				Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Error while setting the minimum base distance.", ex);
				throw new SignaturePolicyException(ex);
			}
		}

		if (oCSASN1GeneralSubtree.maximum.getValue().size() > 0)
		{
			try
			{
				generalSubTreeType.setMaximum(BigInteger.valueOf(oCSASN1GeneralSubtree.maximum.getASN1Type().getASN1Type().getValueAsLong()));
			}
			catch (CSASN1Exception ex)
			{
				Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Error while setting the maximum base distance.", ex);
				throw new SignaturePolicyException(ex);
			}
		}
		return generalSubTreeType;
	}

	/**
	 * Prints one OID line per AlgAndLengthType, adding the minimum key length when set. A null or
	 * empty collection gives não se aplica. For example, an entry with a key length of 2048 prints
	 * OID:, then the algorithm id, then , tamanho mínimo: 2048.
	 */
	private String generateReportForAlgAndLength(Collection oCollection)
	{
		StringBuffer l_tmp = new StringBuffer();
		if (oCollection != null)
		{
			if (oCollection.size() > 0)
			{
				Iterator itAlgAndLength = oCollection.iterator();
				while (itAlgAndLength.hasNext())
				{
					AlgAndLengthType algAndLengthType = (AlgAndLengthType) itAlgAndLength.next();
					l_tmp.append("OID: ");
					l_tmp.append(algAndLengthType.getAlgId());
					// Every element must be an AlgAndLengthType; the minimum key length is optional.
					if (algAndLengthType.getMinKeyLength() != null)
					{
						l_tmp.append(", tamanho mínimo: ");
						l_tmp.append(String.valueOf(algAndLengthType.getMinKeyLength().longValue()));
					}
					l_tmp.append("\n");
				}
			}
			else
				l_tmp.append("não se aplica.\n");
		}
		else
			l_tmp.append("não se aplica.\n");
		return l_tmp.toString();
	}

	/**
	 * Formats one subtree as Nome plus any distances that are set; minimum 0 and no maximum gives
	 * Nome, the base, and Distância mínima da base: 0. A null subtree prints Não se aplica.
	 */
	private String generateReportForGeneralSubTree(GeneralSubTreeType generalSubTree)
	{
		StringBuffer l_tmp = new StringBuffer();
		if (generalSubTree != null)
		{
			l_tmp.append("Nome: ");
			l_tmp.append(generalSubTree.getBase());
			if (generalSubTree.getMinimum() != null)
			{
				l_tmp.append(", Distância mínima da base: ");
				l_tmp.append(String.valueOf(generalSubTree.getMinimum().longValue()));
			}
			if (generalSubTree.getMaximum() != null)
			{
				l_tmp.append(", Distância máxima da base: ");
				l_tmp.append(String.valueOf(generalSubTree.getMaximum().longValue()));
			}
			l_tmp.append("\n");
		}
		else
			l_tmp.append("Não se aplica.\n");
		return l_tmp.toString();
	}
}
