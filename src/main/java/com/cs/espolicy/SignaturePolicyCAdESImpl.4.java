package com.cs.espolicy;

import com.cs.asn1.esformat.CSASN1id_aa_ets_attrRevocationRefs;
import com.cs.asn1.esformat.CSASN1id_aa_ets_certCRLTimestamp;
import com.cs.asn1.esformat.CSASN1id_aa_ets_certValues;
import com.cs.asn1.esformat.CSASN1id_aa_ets_certificateRefs;
import com.cs.asn1.esformat.CSASN1id_aa_ets_revocationRefs;
import com.cs.asn1.esformat.CSASN1id_aa_ets_revocationValues;
import com.cs.asn1.esformat.CSASN1id_aa_ets_sigPolicyId;
import com.cs.asn1.pkcs9.CSASN1countersignature;
import com.cs.espolicy.entity.CommitmentRuleType;
import com.cs.espolicy.types.MandatedAttributeType;
import com.cs.espolicy.types.SignerAndVerifierType;
import com.cs.util.error.IErrorList;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Answers, attribute by attribute, whether this signature policy mandates a given CAdES attribute,
 * and renders the policy as a text report. Every isMandatedAttribute method follows one pattern:
 * build the attribute's ASN.1 object, take its string value, and pass it to the signed or the
 * unsigned lookup. New attribute methods that keep this pattern will branch and fail the same way
 * as the rest.
 */
public class SignaturePolicyCAdESImpl
    extends SignaturePolicyCAdES
    implements ISignaturePolicy
{

    /**
     * Uses the common rules to decide whether attrRevocationRefs is mandated, as a signed or an
     * unsigned attribute depending on oMandatedAttributeType.
     */
    @Override
    public boolean isMandatedAttributeETSIAttrRevocationRefsInCommonRules(MandatedAttributeType oMandatedAttributeType, SignerAndVerifierType oSignerAndVerifierType)
        throws SignaturePolicyException
    {
        try
        {
            // A new object is built on every call. Only its string value is read.
            CSASN1id_aa_ets_attrRevocationRefs oCSASN1id_aa_ets_attrRevocationRefs = new CSASN1id_aa_ets_attrRevocationRefs();
            // Only Signed takes this branch. Every other MandatedAttributeType value goes to the
            // unsigned lookup, which is also the only one that takes oSignerAndVerifierType. A
            // null oMandatedAttributeType throws here and is handled by the catch below.
            if(oMandatedAttributeType.equals(MandatedAttributeType.Signed))
                return isMandatedAttributeAsSignedInCommonRules(oCSASN1id_aa_ets_attrRevocationRefs.getValueAsString());
            else
                return isMandatedAttributeAsUnsignedInCommonRules(oCSASN1id_aa_ets_attrRevocationRefs.getValueAsString(), oSignerAndVerifierType);
        }
        catch(Exception ex)
        {
            // Logged at FATAL with a null message, so the stack trace is the only detail in the
            // log. The exception is still rethrown, so the caller sees the same failure again.
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            // Every failure in the try block, whatever its cause, comes out as code 3 with this
            // one message. A null argument and a bad identifier therefore look the same to the
            // caller.
            throw new SignaturePolicyException(3L, getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", ex);
        }
    }

    /**
     * Commitment-rules entry point for attrRevocationRefs. The branching and error handling match
     * the common-rules method above.
     */
    @Override
    public boolean isMandatedAttributeETSIAttrRevocationRefsInCommitmentRules(CommitmentRuleType oCommitmentRuleType, MandatedAttributeType oMandatedAttributeType, SignerAndVerifierType oSignerAndVerifierType)
        throws SignaturePolicyException
    {
        try
        {
            CSASN1id_aa_ets_attrRevocationRefs oCSASN1id_aa_ets_attrRevocationRefs = new CSASN1id_aa_ets_attrRevocationRefs();
            if(oMandatedAttributeType.equals(MandatedAttributeType.Signed))
                return isMandatedAttributeAsSignedInCommonRules(oCSASN1id_aa_ets_attrRevocationRefs.getValueAsString());
            else
                return isMandatedAttributeAsUnsignedInCommonRules(oCSASN1id_aa_ets_attrRevocationRefs.getValueAsString(), oSignerAndVerifierType);
        }
        catch(Exception ex)
        {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(3L, getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", ex);
        }
    }

    /**
     * Common-rules check for certificateRefs. Signed goes to the signed lookup; any other type
     * goes to the unsigned lookup along with oSignerAndVerifierType.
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
            throw new SignaturePolicyException(3L, getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", ex);
        }
    }

    /**
     * Commitment-rules entry point for certificateRefs. It uses the same two lookups and the same
     * code-3 failure.
     */
    @Override
    public boolean isMandatedAttributeETSICertificateRefsInCommitmentRules(CommitmentRuleType oCommitmentRuleType, MandatedAttributeType oMandatedAttributeType, SignerAndVerifierType oSignerAndVerifierType)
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
            throw new SignaturePolicyException(3L, getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", ex);
        }
    }

    /**
     * Common-rules check for certCRLTimestamp, following the same Signed versus other split.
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
            throw new SignaturePolicyException(3L, getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", ex);
        }
    }

    /**
     * Commitment-rules entry point for certCRLTimestamp. It uses the same two lookups and the same
     * code-3 failure.
     */
    @Override
    public boolean isMandatedAttributeETSICertCRLTimestampInCommitmentRules(CommitmentRuleType oCommitmentRuleType, MandatedAttributeType oMandatedAttributeType, SignerAndVerifierType oSignerAndVerifierType)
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
            throw new SignaturePolicyException(3L, getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", ex);
        }
    }

    /**
     * Common-rules check for certValues, following the same Signed versus other split.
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
            throw new SignaturePolicyException(3L, getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", ex);
        }
    }

    /**
     * Commitment-rules entry point for certValues. It uses the same two lookups and the same
     * code-3 failure.
     */
    @Override
    public boolean isMandatedAttributeETSICertValuesInCommitmentRules(CommitmentRuleType oCommitmentRuleType, MandatedAttributeType oMandatedAttributeType, SignerAndVerifierType oSignerAndVerifierType)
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
            throw new SignaturePolicyException(3L, getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", ex);
        }
    }

    /**
     * Common-rules check for revocationRefs. This is a separate attribute from attrRevocationRefs
     * at the top of the class.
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
            throw new SignaturePolicyException(3L, getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", ex);
        }
    }

    /**
     * Commitment-rules entry point for revocationRefs. It uses the same two lookups and the same
     * code-3 failure.
     */
    @Override
    public boolean isMandatedAttributeETSIRevocationRefsInCommitmentRules(CommitmentRuleType oCommitmentRuleType, MandatedAttributeType oMandatedAttributeType, SignerAndVerifierType oSignerAndVerifierType)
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
            throw new SignaturePolicyException(3L, getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", ex);
        }
    }

    /**
     * Common-rules check for revocationValues, following the same Signed versus other split.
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
            throw new SignaturePolicyException(3L, getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", ex);
        }
    }

    /**
     * Commitment-rules entry point for revocationValues. It uses the same two lookups and the same
     * code-3 failure.
     */
    @Override
    public boolean isMandatedAttributeETSIRevocationValuesInCommitmentRules(CommitmentRuleType oCommitmentRuleType, MandatedAttributeType oMandatedAttributeType, SignerAndVerifierType oSignerAndVerifierType)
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
            throw new SignaturePolicyException(3L, getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", ex);
        }
    }

    /**
     * Common-rules check for the signature policy identifier attribute, following the same Signed
     * versus other split.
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
            throw new SignaturePolicyException(3L, getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", ex);
        }
    }

    /**
     * Commitment-rules entry point for the signature policy identifier. It uses the same two
     * lookups and the same code-3 failure.
     */
    @Override
    public boolean isMandatedAttributeETSISignaturePolicyIdentifierInCommitmentRules(CommitmentRuleType oCommitmentRuleType, MandatedAttributeType oMandatedAttributeType, SignerAndVerifierType oSignerAndVerifierType)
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
            throw new SignaturePolicyException(3L, getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", ex);
        }
    }

    /**
     * The counter-signature attribute comes from the PKCS #9 set, not the ETSI set, but it is
     * looked up the same way by its string value.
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
            throw new SignaturePolicyException(3L, getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", ex);
        }
    }

    /**
     * Commitment-rules entry point for the counter-signature. It uses the same two lookups and the
     * same code-3 failure.
     */
    @Override
    public boolean isMandatedAttributePkcs9CounterSignatureInCommitmentRules(CommitmentRuleType oCommitmentRuleType, MandatedAttributeType oMandatedAttributeType, SignerAndVerifierType oSignerAndVerifierType)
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
            throw new SignaturePolicyException(3L, getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", ex);
        }
    }

    /**
     * Builds the policy description as plain text: fixed Portuguese headings numbered 1 to 6, with
     * the policy's own values in between. This method catches nothing, so if a getter whose result
     * is then called (the dates and validity bounds) returns null, the exception leaves this
     * method.
     */
    @Override
    public String generateReport(IErrorList oErrorList)
    {
        StringBuffer report = new StringBuffer();
        report.append("Pol\u00EDtica de Assinatura, DOC-ICP 15\n");
        report.append("1. Identificador da Pol\u00EDtica de Assinatura:\n");
        report.append("Pol\u00EDtica: ");
        // StringBuffer.append writes the four letters "null" for a null String, so a missing
        // title, OID, hash or issuer shows up as that word rather than failing.
        report.append(getPolicyTitle());
        report.append("\n");
        report.append("OID: ");
        report.append(getPolicyOID());
        report.append("\n");
        // The text ends with "algoritmo:" and a newline, so the hash value appended next sits on
        // its own line.
        report.append("Nota: Esta PA est\341 protegida contra altera\347\365es indevidas por meio da publica\347\343o, no reposit\363rio da AC Raiz da ICP-Brasil (http://www.iti.gov.br/twiki/bin/view/Certificacao/RepositoriodaACRaiz), do seu conte\372do assinado digitalmente por chave privada associada a certificado digital do Instituto Nacional de Tecnologia da Informa\347\343o, utilizando algoritmo:\n");
        report.append(getHashOfPolicyOID());
        report.append("\n");
        report.append("\n");
        report.append("2. Data da Cria\347\343o: ");
        // getTimestamp is called on the returned object, so getDateOfIssue() must not return null.
        report.append(getDateOfIssue().getTimestamp("dd/MM/yyyy hh:mm:ss"));
        report.append("\n");
        report.append("\n");
        report.append("3. Entidade Criadora da Pol\u00EDtica de Assinatura:\n");
        report.append(getPolicyIssuer());
        // Only one newline follows the issuer, and the fixed sentence below ends with its own.
        // Section 4 therefore starts without the blank line that separates the other sections.
        report.append("\n");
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
        // Both validity bounds use the same pattern as each other and must be non-null for the
        // same reason as the issue date.
        report.append(getValidityNotBefore().getTimestamp("dd/MM/yyyy HH:mm:ss"));
        report.append("\n");
        report.append("at\351: ");
        report.append(getValidityNotAfter().getTimestamp("dd/MM/yyyy HH:mm:ss"));
        report.append("\n");
        report.append("\n");
        report.append("5.2 Regras Comuns:\n");
        // Common rules come first, then commitment rules, then policy extensions. All three
        // receive the same oErrorList, so whatever they record goes into one list in that call
        // order.
        report.append(generateReportForCommonRules(oErrorList));
        report.append("\n");
        report.append("5.3 Regras para Prop\363sitos Espec\355ficos de Assinatura:\n");
        report.append(generateReportForCommitmentRules(oErrorList));
        report.append("\n");
        // Section 5.4 is fixed text saying it does not apply. No policy data is read for it.
        report.append("5.4 Informa\347\365es Adicionais sobre a Valida\347\343o das Assinaturas\n");
        report.append("N\343o se aplica.\n");
        report.append("\n");
        report.append("6. Informa\347\365es Adicionais sobre a Pol\355tica de Assinatura:\n");
        report.append(generateReportForPolicyExtensions(oErrorList));
        report.append("\n");
        report.append("\n");
        // The report always ends with two newlines after the policy-extensions text.
        return report.toString();
    }
}
