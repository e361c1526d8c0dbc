package com.cs.espolicy;

import com.cs.asn1.esformat.CSASN1id_aa_ets_archiveTimestamp;
import com.cs.asn1.esformat.CSASN1id_aa_ets_attrCertificateRefs;
import com.cs.asn1.esformat.CSASN1id_aa_ets_commitmentType;
import com.cs.asn1.esformat.CSASN1id_aa_ets_contentTimestamp;
import com.cs.asn1.esformat.CSASN1id_aa_ets_escTimeStamp;
import com.cs.asn1.esformat.CSASN1id_aa_ets_signerAttr;
import com.cs.asn1.esformat.CSASN1id_aa_ets_signerLocation;
import com.cs.asn1.esformat.CSASN1id_aa_signatureTimeStampToken;
import com.cs.asn1.ess.CSASN1id_aa_contentIdentifier;
import com.cs.asn1.ess.CSASN1id_aa_contentReference;
import com.cs.espolicy.entity.CommitmentRuleType;
import com.cs.espolicy.types.MandatedAttributeType;
import com.cs.espolicy.types.SignerAndVerifierType;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Each public method pairs one attribute object identifier with one of four inherited lookups:
 * signed or unsigned, crossed with Common Rules or a given commitment rule. The methods differ
 * only in which identifier class they instantiate. To add an attribute, copy one pair and swap
 * that class in every branch of both methods. Every failure leaves through
 * SignaturePolicyException with code 3.
 */
public class SignaturePolicyCAdESImpl extends SignaturePolicyCAdES implements ISignaturePolicy {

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
        // The try covers the identifier construction as well as the lookup, so a failure in either
        // reaches the caller the same way.
        try {

            // The identifier object is rebuilt on every call, and only its string form is used.
            // The lookups receive that string, not the object, so the match inside the policy
            // depends entirely on what getValueAsString produces.
            CSASN1id_aa_contentReference oid = new CSASN1id_aa_contentReference();
            // equals is called on the argument, so a null mandatedAttributeType throws
            // NullPointerException here. The catch below turns it into code 3 instead of returning
            // false. Any value other than Signed takes the unsigned branch, so adding a new
            // MandatedAttributeType constant silently routes it to the unsigned lookup.
            if (mandatedAttributeType.equals(MandatedAttributeType.Signed)) {
                // On the signed branch signerAndVerifierType is not passed on. For signed
                // attributes the answer is the same for every party, and this method accepts any
                // value there, even null.
                return (isMandatedAttributeAsSignedInCommitmentRules(commitmentRuleType, oid.getValueAsString()));
            } else {
                // Only this unsigned lookup receives signerAndVerifierType, so only this branch
                // can give different answers for a signer, a verifier or a countersigner.
                return (this.isMandatedAttributeAsUnsignedInCommitmentRules(commitmentRuleType, oid.getValueAsString(), signerAndVerifierType));
            }
        } catch (Exception ex) {
            // The log4j message argument is null, so the entry carries only the exception and its
            // stack trace. It is logged at FATAL even though the exception is rethrown, so a
            // caller that recovers still leaves a fatal entry behind. The logger name is fixed to
            // this class, even when a subclass is running.
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            // Every Exception raised in the try block maps to this one code and text. That covers
            // a null argument, a failing identifier constructor, getValueAsString, or the
            // inherited lookup. The real reason survives only as the cause. getCanonicalName
            // reports the runtime class, so for a subclass it differs from the logger name above,
            // and for an anonymous subclass it is null.
            throw new SignaturePolicyException(3L, getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", ex);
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
        // Same shape as the commitment rule variants, but these lookups take no commitment rule.
        // The answer comes from the Common Rules element alone.
        try {

            // This identifier class comes from the ess package, unlike the esformat ones used by
            // most methods here. Either way only its string form reaches the lookup.
            CSASN1id_aa_contentIdentifier oid = new CSASN1id_aa_contentIdentifier();
            if (mandatedAttributeType.equals(MandatedAttributeType.Signed)) {
                // The signed Common Rules lookup gets the identifier string alone; neither a party
                // nor a commitment rule takes part.
                return (isMandatedAttributeAsSignedInCommonRules(oid.getValueAsString()));
            } else {
                // signerAndVerifierType reaches only this unsigned branch; a null here is handed
                // on unchecked.
                return (this.isMandatedAttributeAsUnsignedInCommonRules(oid.getValueAsString(), signerAndVerifierType));
            }
        } catch (Exception ex) {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            // The same code 3 and text as every other method, so the exception alone does not tell
            // which attribute was being checked; only the stack trace does.
            throw new SignaturePolicyException(3L, getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", ex);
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
        // commitmentRuleType goes to both branches, so it applies whether the attribute is asked
        // for as signed or unsigned. It is not checked for null here and is handed to the lookup
        // as is.
        try {

            // Must be the same identifier class as in the Common Rules variant above, or the two
            // answers would refer to different attributes.
            CSASN1id_aa_contentIdentifier oid = new CSASN1id_aa_contentIdentifier();
            if (mandatedAttributeType.equals(MandatedAttributeType.Signed)) {
                return (isMandatedAttributeAsSignedInCommitmentRules(commitmentRuleType, oid.getValueAsString()));
            } else {
                return (this.isMandatedAttributeAsUnsignedInCommitmentRules(commitmentRuleType, oid.getValueAsString(), signerAndVerifierType));
            }
        } catch (Exception ex) {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(3L, getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", ex);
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

            // Commitment Type Indication uses the same identifier class in both its methods.
            // Changing it in one place and not the other splits the two answers.
            CSASN1id_aa_ets_commitmentType oid = new CSASN1id_aa_ets_commitmentType();
            if (mandatedAttributeType.equals(MandatedAttributeType.Signed)) {
                return (isMandatedAttributeAsSignedInCommonRules(oid.getValueAsString()));
            } else {
                return (this.isMandatedAttributeAsUnsignedInCommonRules(oid.getValueAsString(), signerAndVerifierType));
            }
        } catch (Exception ex) {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(3L, getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", ex);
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
        // Apart from the identifier class, this body matches every other commitment rule variant.
        // Any change to the branching should be applied to all of them.
        try {

            // The commitment rule chosen by the caller and the Commitment Type Indication
            // identifier are independent inputs; this method does not check one against the other.
            CSASN1id_aa_ets_commitmentType oid = new CSASN1id_aa_ets_commitmentType();
            if (mandatedAttributeType.equals(MandatedAttributeType.Signed)) {
                return (isMandatedAttributeAsSignedInCommitmentRules(commitmentRuleType, oid.getValueAsString()));
            } else {
                return (this.isMandatedAttributeAsUnsignedInCommitmentRules(commitmentRuleType, oid.getValueAsString(), signerAndVerifierType));
            }
        } catch (Exception ex) {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(3L, getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", ex);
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

            // Signer Location is looked up by identifier string only. No location content is
            // examined here.
            CSASN1id_aa_ets_signerLocation oid = new CSASN1id_aa_ets_signerLocation();
            if (mandatedAttributeType.equals(MandatedAttributeType.Signed)) {
                return (isMandatedAttributeAsSignedInCommonRules(oid.getValueAsString()));
            } else {
                return (this.isMandatedAttributeAsUnsignedInCommonRules(oid.getValueAsString(), signerAndVerifierType));
            }
        } catch (Exception ex) {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(3L, getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", ex);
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

            // commitmentRuleType comes first in both lookup calls, ahead of the identifier string.
            CSASN1id_aa_ets_signerLocation oid = new CSASN1id_aa_ets_signerLocation();
            if (mandatedAttributeType.equals(MandatedAttributeType.Signed)) {
                return (isMandatedAttributeAsSignedInCommitmentRules(commitmentRuleType, oid.getValueAsString()));
            } else {
                return (this.isMandatedAttributeAsUnsignedInCommitmentRules(commitmentRuleType, oid.getValueAsString(), signerAndVerifierType));
            }
        } catch (Exception ex) {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(3L, getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", ex);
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

            // Signer Attributes follows the same signed and unsigned split; the party matters only
            // on the unsigned branch.
            CSASN1id_aa_ets_signerAttr oid = new CSASN1id_aa_ets_signerAttr();
            if (mandatedAttributeType.equals(MandatedAttributeType.Signed)) {
                return (isMandatedAttributeAsSignedInCommonRules(oid.getValueAsString()));
            } else {
                return (this.isMandatedAttributeAsUnsignedInCommonRules(oid.getValueAsString(), signerAndVerifierType));
            }
        } catch (Exception ex) {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(3L, getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", ex);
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

            CSASN1id_aa_ets_signerAttr oid = new CSASN1id_aa_ets_signerAttr();
            if (mandatedAttributeType.equals(MandatedAttributeType.Signed)) {
                return (isMandatedAttributeAsSignedInCommitmentRules(commitmentRuleType, oid.getValueAsString()));
            } else {
                return (this.isMandatedAttributeAsUnsignedInCommitmentRules(commitmentRuleType, oid.getValueAsString(), signerAndVerifierType));
            }
        } catch (Exception ex) {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(3L, getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", ex);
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

            // Content TimeStamp uses its own identifier class, distinct from the signature time
            // stamp token below.
            CSASN1id_aa_ets_contentTimestamp oid = new CSASN1id_aa_ets_contentTimestamp();
            if (mandatedAttributeType.equals(MandatedAttributeType.Signed)) {
                return (isMandatedAttributeAsSignedInCommonRules(oid.getValueAsString()));
            } else {
                return (this.isMandatedAttributeAsUnsignedInCommonRules(oid.getValueAsString(), signerAndVerifierType));
            }
        } catch (Exception ex) {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(3L, getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", ex);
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

            CSASN1id_aa_ets_contentTimestamp oid = new CSASN1id_aa_ets_contentTimestamp();
            if (mandatedAttributeType.equals(MandatedAttributeType.Signed)) {
                return (isMandatedAttributeAsSignedInCommitmentRules(commitmentRuleType, oid.getValueAsString()));
            } else {
                return (this.isMandatedAttributeAsUnsignedInCommitmentRules(commitmentRuleType, oid.getValueAsString(), signerAndVerifierType));
            }
        } catch (Exception ex) {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(3L, getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", ex);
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

            // This identifier class is imported from the esformat package but has no ets segment
            // in its name. It is used by both signature time stamp methods.
            CSASN1id_aa_signatureTimeStampToken oid = new CSASN1id_aa_signatureTimeStampToken();
            if (mandatedAttributeType.equals(MandatedAttributeType.Signed)) {
                return (isMandatedAttributeAsSignedInCommonRules(oid.getValueAsString()));
            } else {
                return (this.isMandatedAttributeAsUnsignedInCommonRules(oid.getValueAsString(), signerAndVerifierType));
            }
        } catch (Exception ex) {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(3L, getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", ex);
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

            // Must stay the same class as in the Common Rules variant just above.
            CSASN1id_aa_signatureTimeStampToken oid = new CSASN1id_aa_signatureTimeStampToken();
            if (mandatedAttributeType.equals(MandatedAttributeType.Signed)) {
                return (isMandatedAttributeAsSignedInCommitmentRules(commitmentRuleType, oid.getValueAsString()));
            } else {
                return (this.isMandatedAttributeAsUnsignedInCommitmentRules(commitmentRuleType, oid.getValueAsString(), signerAndVerifierType));
            }
        } catch (Exception ex) {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(3L, getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", ex);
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

            // Archive Timestamp is answered the same way as the other attributes; the lookup gets
            // only the identifier string and, when unsigned, the party.
            CSASN1id_aa_ets_archiveTimestamp oid = new CSASN1id_aa_ets_archiveTimestamp();
            if (mandatedAttributeType.equals(MandatedAttributeType.Signed)) {
                return (isMandatedAttributeAsSignedInCommonRules(oid.getValueAsString()));
            } else {
                return (this.isMandatedAttributeAsUnsignedInCommonRules(oid.getValueAsString(), signerAndVerifierType));
            }
        } catch (Exception ex) {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(3L, getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", ex);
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

            CSASN1id_aa_ets_archiveTimestamp oid = new CSASN1id_aa_ets_archiveTimestamp();
            if (mandatedAttributeType.equals(MandatedAttributeType.Signed)) {
                return (isMandatedAttributeAsSignedInCommitmentRules(commitmentRuleType, oid.getValueAsString()));
            } else {
                return (this.isMandatedAttributeAsUnsignedInCommitmentRules(commitmentRuleType, oid.getValueAsString(), signerAndVerifierType));
            }
        } catch (Exception ex) {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(3L, getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", ex);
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

            // Esc TimeStamp uses the same dispatch; nothing in it depends on other time stamp
            // attributes.
            CSASN1id_aa_ets_escTimeStamp oid = new CSASN1id_aa_ets_escTimeStamp();
            if (mandatedAttributeType.equals(MandatedAttributeType.Signed)) {
                return (isMandatedAttributeAsSignedInCommonRules(oid.getValueAsString()));
            } else {
                return (this.isMandatedAttributeAsUnsignedInCommonRules(oid.getValueAsString(), signerAndVerifierType));
            }
        } catch (Exception ex) {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(3L, getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", ex);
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

            CSASN1id_aa_ets_escTimeStamp oid = new CSASN1id_aa_ets_escTimeStamp();
            if (mandatedAttributeType.equals(MandatedAttributeType.Signed)) {
                return (isMandatedAttributeAsSignedInCommitmentRules(commitmentRuleType, oid.getValueAsString()));
            } else {
                return (this.isMandatedAttributeAsUnsignedInCommitmentRules(commitmentRuleType, oid.getValueAsString(), signerAndVerifierType));
            }
        } catch (Exception ex) {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(3L, getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", ex);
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

            // Attr Certificate Refs follows the same pattern: the identifier string, plus the
            // party only on the unsigned branch.
            CSASN1id_aa_ets_attrCertificateRefs oid = new CSASN1id_aa_ets_attrCertificateRefs();
            if (mandatedAttributeType.equals(MandatedAttributeType.Signed)) {
                return (isMandatedAttributeAsSignedInCommonRules(oid.getValueAsString()));
            } else {
                return (this.isMandatedAttributeAsUnsignedInCommonRules(oid.getValueAsString(), signerAndVerifierType));
            }
        } catch (Exception ex) {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(3L, getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", ex);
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

            // Must match the class used in the Common Rules variant above so both answers concern
            // the same attribute.
            CSASN1id_aa_ets_attrCertificateRefs oid = new CSASN1id_aa_ets_attrCertificateRefs();
            if (mandatedAttributeType.equals(MandatedAttributeType.Signed)) {
                return (isMandatedAttributeAsSignedInCommitmentRules(commitmentRuleType, oid.getValueAsString()));
            } else {
                return (this.isMandatedAttributeAsUnsignedInCommitmentRules(commitmentRuleType, oid.getValueAsString(), signerAndVerifierType));
            }
        } catch (Exception ex) {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(3L, getClass().getCanonicalName(), "Attribute Object Identifier has an incorrect syntax.", ex);
        }
    }
}
