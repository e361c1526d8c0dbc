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

/*
 * Converts a CAdES signature policy between its internal form and its
 * ASN.1/DER form, both when encoding and when decoding.
 */
public class SignaturePolicyCAdESImpl extends SignaturePolicyCAdES implements ISignaturePolicy
{
    /**
     * The values 100 to 102 also appear below as ENCODING_DER_ERROR, DECODING_DER_ERROR and
     * POLICY_INTEGRITY_CHECK_ERROR, so a bare number does not tell which constant it came from.
     */
    public static final long GENERATE_TRUST_POINT_CA_REPORT_ERROR = 100L;
    public static final long GENERATE_TRUST_POINT_TSA_REPORT_ERROR = 101L;
    public static final long GENERATE_TRUST_POINT_ACA_REPORT_ERROR = 102L;

    public static final long HASH_OID_INCORRECT_SYNTAX_EXCEPTION = 103;
    public static final long FIELD_OF_APPLICATION_INCORRECT_SYNTAX_EXCEPTION = 104;
    public static final long NOT_BEFORE_INCORRECT_SYNTAX_EXCEPTION = 105;
    public static final long NOT_AFTER_INCORRECT_SYNTAX_EXCEPTION = 106;
    public static final long HEX_ENCODING_EXCEPTION = 107;
    public static final long INTEGRITY_CHECK_EXCEPTION = 108;
    public static final long ENCODE_GENERALSUBTREE_EXCEPTION = 109;
    public static final long DECODE_CERTIFICATE_EXCEPTION = 110;
    public static final long ENCODE_TRUST_POINT_EXCEPTION = 111;
    public static final long DECODE_BER_CERTIFICATE_EXCEPTION = 112;

    /**
     * These codes go to IErrorList on a false return, while the codes above go into a thrown
     * SignaturePolicyException, and the two sets share 100 to 102.
     */
    public static final long ENCODING_DER_ERROR = 100;
    public static final long DECODING_DER_ERROR = 101;
    public static final long POLICY_INTEGRITY_CHECK_ERROR = 102;

    protected CSASN1SignaturePolicy oSignaturePolicy = null;
    protected CSASN1SignPolicyInfo oSignPolicyInfo = null;
    protected CSASN1SignPolicyHash oSignPolicyHash = null;

    /**
     * Builds a fresh CSASN1SignaturePolicy, fills every field from the internal state, hashes the
     * DER of SignPolicyInfo, stores that hash, then encodes the whole policy into encoded. A false
     * return leaves encoded as it was before the call.
     */
    @Override
    public boolean encodeAsn1(IErrorList oErrorList) throws SignaturePolicyException
    {
        CSASN1ObjectIdentifier algHashOid;
        CSASN1Any oParameters;
        CSASN1Null oNull;
        
        // Inicializa os atributos.
        this.oSignaturePolicy = new CSASN1SignaturePolicy();
        algHashOid = new CSASN1ObjectIdentifier();
        
        try
        {
            algHashOid.setValueAsString(this.signaturePolicyType.getSignPolicyDigestAlg());
        }
        catch (CSASN1Exception ex)
        {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(HASH_OID_INCORRECT_SYNTAX_EXCEPTION, this.getClass().getCanonicalName(), "O identificador do Algoritmo de Hash está incorreto.", ex);
        }

        // Campo: Hash Algorithm Identifier.

        this.oSignaturePolicy.signpolicyhashalg.getASN1Type().algorithm.setASN1Type(algHashOid);
        // The digest algorithm parameters are written as an explicit ASN.1 NULL rather than left
        // absent.
        oParameters = new CSASN1Any();
        oNull = new CSASN1Null();
        oParameters.copy(oNull);
        this.oSignaturePolicy.signpolicyhashalg.getASN1Type().parameters.setASN1Type(oParameters);

        // Inicializa as variáveis após todos os atributos setados as instâncias
        // não podem mudar.
        this.oSignPolicyInfo = this.oSignaturePolicy.signpolicyinfo.getASN1Type();
        this.oSignPolicyHash = this.oSignaturePolicy.signpolicyhash.getASN1Type();

        CSASN1SignPolicyId oSignPolicyIdentifier = this.oSignPolicyInfo.signpolicyidentifier.getASN1Type();
        CSASN1GeneralizedTime oDateOfIssue = this.oSignPolicyInfo.dateofissue.getASN1Type();
        CSASN1PolicyIssuerName oPolicyIssuerName = this.oSignPolicyInfo.policyissuername.getASN1Type();
        CSASN1FieldOfApplication oFieldOfApplication = this.oSignPolicyInfo.fieldofapplication.getASN1Type();
        CSASN1SignatureValidationPolicy oSignatureValidationPolicy = this.oSignPolicyInfo.signaturevalidationpolicy.getASN1Type();
        CSASN1SignPolExtensions oSignPolExtensions = this.oSignPolicyInfo.signpolextensions.getASN1Type();

        // Campo: Identificador da Política de Assinatura (Policy OID). 
        try
        {
            oSignPolicyIdentifier.setValueAsString(this.getPolicyOID());
        }
        catch (CSASN1Exception ex)
        {
            Logger.getLogger(SignaturePolicyCAdES.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(1, this.getClass().getCanonicalName(), "O identificador da Política está incorreto.", ex);
        }

        // Campo: Data de Emissão (Date of Issue).
        try
        {
            oDateOfIssue.setValueAsDateTime(this.getDateOfIssue());
        }
        catch (CSASN1Exception ex)
        {
            Logger.getLogger(SignaturePolicyCAdES.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(2, this.getClass().getCanonicalName(), "A data de emissão está incorreta.", ex);
        }

        // Campo: Emissor da Política (Policy Issuer Name).
        CSPKIX509PrincipalName oCSPKIX509PrincipalName = new CSPKIX509PrincipalName();
        oCSPKIX509PrincipalName.setDn(this.getPolicyIssuer());
        // The issuer string becomes a single directoryName GeneralName. Since oSignaturePolicy is
        // new on each call, repeated encodes do not pile up issuer names.
        CSASN1DistinguishedName oDN = oCSPKIX509PrincipalName.buildDN(); // rdnsequence.
        
        CSASN1GeneralName oGenName = new CSASN1GeneralName();
        CSASN1Name oName = oGenName.directoryname.getASN1Type().getASN1Type();
        CSASN1RDNSequence objRDNSeq = oName.rdnsequence.getASN1Type();
        objRDNSeq.copy(oDN);
        oPolicyIssuerName.add(oGenName);

        // Campo: Descrição de Aplicação (Field of Application). 
        try
        {
            // Encoding writes only the PrintableString alternative. Text it cannot hold is
            // reported as FIELD_OF_APPLICATION_INCORRECT_SYNTAX_EXCEPTION.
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
            generalizedTimeNotAfter.setValueAsDateTime(this.getValidityNotAfter());
        }
        catch (CSASN1Exception ex)
        {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(NOT_AFTER_INCORRECT_SYNTAX_EXCEPTION, this.getClass().getCanonicalName(), "A data de validade da Política (até) está incorreta.", ex);
        }

        // Campo: Regras Comuns (Common Rules). 
        CSASN1CommonRules oCommonRules = oSignatureValidationPolicy.commonrules.getASN1Type();

        // An early false return leaves oSignaturePolicy partly filled and encoded unchanged.
        if (!convertInternalToASN1CommonRules(oCommonRules, oErrorList))
        {
            return false;
        }

        // Campo: Regras de Compromisso (Commitment Rules). 
        CSASN1CommitmentRules oCommitmentRules = oSignatureValidationPolicy.commitmentrules.getASN1Type();

        if (!convertInternalToASN1CommitmentRules(oCommitmentRules, oErrorList))
        {
            return false;
        }

        // inicializações para utilização na rotina de integridade.
        Buffer hashOfPolicy = null;
        // Encode de SignaturePolicyInfo para DER.
        CSDER oDERSignatureInfo = new CSDER(this.oSignPolicyInfo);
        try
        {

            // The digest covers only the DER of SignPolicyInfo, not the whole policy. Any field of
            // SignPolicyInfo that changes after this point would make the stored hash stale.
            if (!oDERSignatureInfo.encode())
            {
                oErrorList.addError(SignaturePolicyCAdESImpl.ENCODING_DER_ERROR, "Erro ao realizar a codificação do ASN1 em DER.", "Verifique se nenhum campo obrigatório está em branco.", this.getClass().getCanonicalName());
                return false;
            }

            // Calcula o hash do Encoded de SignaturePolicyInfo.
            Buffer signatureInfoEncoded = oDERSignatureInfo.getEncoded();
            // The digest uses getHashOfPolicyOID(), not the signPolicyDigestAlg written into
            // signpolicyhashalg above.
            hashOfPolicy = calcMessageDigest(signatureInfoEncoded, this.getHashOfPolicyOID());

            // Salva o Hash da Política 
            this.hashOfPolicyASN1 = Hex.encode(hashOfPolicy.get());
            
            // The hash must be set before the outer encode below, or signpolicyhash would be
            // encoded without it.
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
            throw new SignaturePolicyException(5, this.getClass().getCanonicalName(), "Erro ao realizar a codificação da Política de Assinatura no formato DER.", ex);
        }

        // Encode de SignaturePolicy para DER
        CSDER oDER = new CSDER(this.oSignaturePolicy);

        try
        {
            if (!oDER.encode())
            {
                oErrorList.addError(SignaturePolicyCAdESImpl.ENCODING_DER_ERROR, "Erro ao realizar a codificação do ASN1 em DER.", "Verifique se nenhum campo obrigatório está em branco.", this.getClass().getCanonicalName());
                return false;
            }

            // encoded holds the complete SignaturePolicy DER, hash included, and is only assigned
            // once both encodes succeed.
            this.encoded = oDER.getEncoded();
        }
        catch (CSEncodeRulesException ex)
        {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(5, this.getClass().getCanonicalName(), "Erro ao realizar a codificação da Política de Assinatura no formato DER.", ex);
        }

        return true;
    }

    /**
     * Fills the internal fields from a DER SignaturePolicy, field by field. On a false return or
     * an exception, the fields set before that point keep their new values.
     */
    @Override
    public boolean decodeAsn1(Buffer buffer, IErrorList oErrorList) throws SignaturePolicyException
    {
        // Inicializa os atributos.
        this.oSignaturePolicy = new CSASN1SignaturePolicy();
        // decoded keeps the caller's buffer as passed, and the whole of it is handed to the
        // decoder.
        this.decoded = buffer;

        // Decode de DER para SignaturePolicy.
        CSDER oDER = new CSDER(this.oSignaturePolicy);

        try
        {
            if (!oDER.decode(this.decoded, this.decoded.size()))
            {
                oErrorList.addError(SignaturePolicyCAdESImpl.DECODING_DER_ERROR, "Erro ao realizar a decodificação do ASN1 em DER.", "Arquivo está no formato incorreto.", this.getClass().getCanonicalName());
                return false;
            }
        }
        catch (CSEncodeRulesException ex)
        {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(6, this.getClass().getCanonicalName(), "Erro ao realizar a decodificação da Política de Assinatura no formato DER.", ex);
        }

        // Campo: Hash Algorithm Identifier.

        // Atualiza entidade ISignaturePolicy
        String hashOid = this.oSignaturePolicy.signpolicyhashalg.getASN1Type().algorithm.getASN1Type().getValueAsString();
        // Overwrites the digest algorithm on signaturePolicyType with the one read from the file.
        this.signaturePolicyType.setSignPolicyDigestAlg(hashOid);

        // Inicializa as variáveis após todos os atributos setados as instâncias
        // não podem mudar.
        this.oSignPolicyInfo = this.oSignaturePolicy.signpolicyinfo.getASN1Type();
        // As in encodeAsn1, these must be taken after the decode so they point into the new
        // structure.
        this.oSignPolicyHash = this.oSignaturePolicy.signpolicyhash.getASN1Type();

        // Campo: Valor do Hash (Hash Value). 
        try
        {
            // Both fields receive the hash exactly as stored in the file. No digest is computed
            // here.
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
            // The date of issue is passed on as text in the pattern "dd/MM/yyyy HH:mm:ss". The
            // validity dates below use getTimestamp() without a pattern.
            this.setDateOfIssue(oDateOfIssue.getValueAsDateTime().getTimestamp("dd/MM/yyyy HH:mm:ss"));
        }
        catch (CSASN1Exception ex)
        {
            Logger.getLogger(SignaturePolicyCAdES.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(2, this.getClass().getCanonicalName(), "A data de emissão da Política está incorreta.", ex);
        }

        // Campo: Emissor da Política (Policy Issuer Name).
        CSPKIX509PrincipalName oCSPKIX509PrincipalName = new CSPKIX509PrincipalName();
        // Every GeneralName is visited and each usable one overwrites the issuer, so the last one
        // wins. A directoryName takes precedence over a URI within the same entry. Entries with
        // neither leave the issuer unchanged.
        for (int i = 0; i < oPolicyIssuerName.size(); i++)
        {
            // This cast uses the espolicies GeneralName type, not the pkix one used when encoding.
            com.cs.asn1.espolicies.CSASN1GeneralName oGenName = (com.cs.asn1.espolicies.CSASN1GeneralName) oPolicyIssuerName.get(i);
            if (oGenName.directoryname.getASN1Type().getASN1Type().getContents().size() > 0)
            {
                CSASN1Name oName = oGenName.directoryname.getASN1Type().getASN1Type();
                CSASN1RDNSequence objRDNSeq = oName.rdnsequence.getASN1Type();
                CSASN1DistinguishedName oDN = new CSASN1DistinguishedName();
                oDN.copy(objRDNSeq); // rdnsequence. 
                oCSPKIX509PrincipalName.parseDN(oDN);
                // The issuer is stored in RFC1779 string form.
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
                    // A URI that cannot be read is only logged. The loop goes on, unlike the other
                    // fields, which throw.
                    Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
                }
            }
        }

        // Permite utilizar o campo PrintableString de CAdES assim
        // como o UTF8String para o string da descrição 'fieldOfApplication'.
        // Campo: Descrição de Aplicação (Field of Application). 
        try
        {
            // PrintableString wins when non-empty. UTF8String is read only when PrintableString is
            // empty. If both are empty, the field of application keeps its previous value.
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

        // Returning false here leaves the policy OID, dates, issuer and field of application
        // already updated.
        if (!convertASN1CommonRulesToInternal(oCommonRules, oErrorList))
        {
            return false;
        }

        // Campo: Regras de Compromisso (Commitment Rules). 
        CSASN1CommitmentRules oCommitmentRules = oSignatureValidationPolicy.commitmentrules.getASN1Type();

        if (!convertASN1CommitmentRulesToInternal(oCommitmentRules, oErrorList))
        {
            return false;
        }

        return true;
    }
}
