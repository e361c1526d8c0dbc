/*
 * Holds an electronic-signature policy as an in-memory tree of JAXB-style entity objects and
 * offers setters, getters and checks over that tree. init builds a skeleton with empty lists and
 * sub-objects, so later setters can chain straight down to a leaf; decode instead swaps in the
 * tree parsed from XML. The same operations exist twice, once for the policy-wide common rules and
 * once for a caller-supplied commitment rule, and both sides follow identical paths below their
 * root. encode marshals the policy-info part, hashes it with the algorithm named by the
 * digest-algorithm OID, stores the Base64 digest, and then marshals the whole policy. Abstract
 * methods leave ASN.1 encoding, integrity checks and per-attribute mandated-attribute tests to
 * subclasses.
 */
package com.cs.espolicy;

import com.cs.espolicy.entity.AcceptablePoliciesListType;
import com.cs.espolicy.entity.AlgAndLengthType;
import com.cs.espolicy.entity.AlgConstraintsListType;
import com.cs.espolicy.entity.AlgorithmConstraintSetType;
import com.cs.espolicy.entity.CertificateReqType;
import com.cs.espolicy.entity.CertificateRevReqType;
import com.cs.espolicy.entity.CertificateTrustPointType;
import com.cs.espolicy.entity.CertificateTrustTreesType;
import com.cs.espolicy.entity.CommitmentRuleType;
import com.cs.espolicy.entity.CommitmentRulesListType;
import com.cs.espolicy.entity.CommitmentType;
import com.cs.espolicy.entity.CommonRulesType;
import com.cs.espolicy.entity.DeltaTimeType;
import com.cs.espolicy.entity.EnuRevReqType;
import com.cs.espolicy.entity.GeneralSubTreeType;
import com.cs.espolicy.entity.GeneralSubTreesListType;
import com.cs.espolicy.entity.HowCertRoleType;
import com.cs.espolicy.entity.NameConstraintsType;
import com.cs.espolicy.entity.ObjectFactory;
import com.cs.espolicy.entity.PolicyConstraintsType;
import com.cs.espolicy.entity.QPropertiesListType;
import com.cs.espolicy.entity.RevocationReqType;
import com.cs.espolicy.entity.RoleConstraintsType;
import com.cs.espolicy.entity.RoleTrustConditionType;
import com.cs.espolicy.entity.SelectedCommitmentType;
import com.cs.espolicy.entity.SelectedCommitmentTypeList;
import com.cs.espolicy.entity.SignPolExtensionsListType;
import com.cs.espolicy.entity.SignaturePolicyInfoType;
import com.cs.espolicy.entity.SignaturePolicyType;
import com.cs.espolicy.entity.SignatureValidationPolicyType;
import com.cs.espolicy.entity.SignerAndVerifierRulesType;
import com.cs.espolicy.entity.SignerRulesType;
import com.cs.espolicy.entity.SigningCertTrustConditionType;
import com.cs.espolicy.entity.TimePeriodType;
import com.cs.espolicy.entity.TimeStampTrustConditionType;
import com.cs.espolicy.entity.VerifierRulesType;
import com.cs.espolicy.parser.XmlPolicyInfoParser;
import com.cs.espolicy.parser.XmlPolicyParser;
import com.cs.espolicy.types.MandatedAttributeType;
import com.cs.espolicy.types.SignerAndVerifierType;
import com.cs.espolicy.types.ValidationRulesGroupTypes;
import com.cs.security.x509.X500DNHandler;
import com.cs.util.date.DateTime;
import com.cs.util.encode.Hex;
import com.cs.util.encode.HexException;
import com.cs.util.error.IErrorList;
import com.cs.util.io.Buffer;
import com.sun.org.apache.xerces.internal.jaxp.datatype.XMLGregorianCalendarImpl;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.xml.bind.JAXBException;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.etsi.uri._01903.v1_3.AnyType;
import org.etsi.uri._01903.v1_3.DocumentationReferencesType;
import org.etsi.uri._01903.v1_3.IdentifierType;
import org.etsi.uri._01903.v1_3.ObjectIdentifierType;


/**
 * Subclasses inherit the tree handling and must supply encodeAsn1, the three
 * checkSignaturePolicyASN1Integrity overloads and every
 * isMandatedAttribute...CommonRules/CommitmentRules test. isValid combines the first integrity
 * overload with the date check implemented here.
 */
public abstract class SignaturePolicy implements ISignaturePolicy {

    /**
     * Codes in this group are used in two ways. calcMessageDigest raises HASH_ALG_NOT_SUPPORTED as
     * a SignaturePolicyException, while checkSignaturePolicyValidityDate records the two
     * OUT_OF_DATE codes in the caller's IErrorList rather than throwing.
     */
    public static final long HASH_ALG_NOT_SUPPORTED = 1L;
    public static final long NOTBEFORE_IS_OUT_OF_DATE = 2L;
    public static final long NOTAFTER_IS_OUT_OF_DATE = 3L;
    public static final long INVALID_HASH_ALG = 4L;

    /**
     * Codes passed as the first argument of SignaturePolicyException. DATE_PARSE_EXCEPTION comes
     * from the three String date setters, ENCODE_EXCEPTION from encode, and DECODE_EXCEPTION from
     * decode. The numbers restart at 0, so the same value can appear in the group above.
     */
    public static final long UNKNOWN_EXCEPTION = 0L;
    public static final long OID_INCORRECT_EXCEPTION = 1L;
    public static final long INCORRECT_ISSUING_DATE_EXCEPTION = 2L;
    public static final long ATTRIBUTE_OID_INCORRECT_SYNTAX = 3L;
    public static final long DATE_PARSE_EXCEPTION = 4L;
    public static final long ENCODE_EXCEPTION = 5L;
    public static final long DECODE_EXCEPTION = 6L;


    /**
     * Factory used by init to create the two root objects. Every other sub-object in this class is
     * built with a plain constructor.
     */
    protected ObjectFactory of = null;
    /**
     * Root of the marshalled document, holding the policy info plus the digest-algorithm OID and
     * the digest string. decode replaces it, and encode writes it out after refreshing the digest.
     */
    protected SignaturePolicyType signaturePolicyType = null;
    /**
     * Kept as a separate field so that accessors skip a level of navigation. init and decode both
     * keep it pointing at the object stored inside signaturePolicyType, and
     * setSignaturePolicyInfoType changes only this field, not the root's reference.
     */
    protected SignaturePolicyInfoType signaturePolicyInfoType = null;
    /**
     * Stored only in this field. It is never copied into signaturePolicyType, so encode does not
     * write it out and decode does not restore it.
     */
    protected String policyTitle = "";
    protected String hashOfPolicyASN1 = "";  //A signature policy implementation must fill this field after decoding.
    /**
     * encoded is returned by getEncoded. This class only creates the two buffers empty and never
     * writes to either of them.
     */
    protected Buffer encoded = new Buffer();
    protected Buffer decoded = new Buffer();
    /**
     * A plain string stored and returned unchanged. No method in this class reads it to fetch or
     * write the policy.
     */
    protected String location = "";

    /**
     * Calling init from the constructor means every instance starts with a complete skeleton. That
     * is why setters such as setPolicyOID can navigate without null checks until decode replaces
     * the tree.
     */
    public SignaturePolicy() {
        init();
    }

    @Override
    public void setSignaturePolicyURL(String location) {
        this.location = location;
    }

    @Override
    public String getSignaturePolicyURL() {
        return location;
    }

    @Override
    public SignaturePolicyInfoType getSignaturePolicyInfoType() {
        return signaturePolicyInfoType;
    }

    @Override
    public void setSignaturePolicyInfoType(SignaturePolicyInfoType in_signaturePolicyInfoType) {
        this.signaturePolicyInfoType = in_signaturePolicyInfoType;
    }

    public String getPolicyTitle() {
        return policyTitle;
    }

    public void setPolicyTitle(String policyTitle) {
        this.policyTitle = policyTitle;
    }

    @Override
    public void init() {
        of = new ObjectFactory();
        signaturePolicyType = of.createSignaturePolicyType();
        signaturePolicyInfoType = of.createSignaturePolicyInfoType();
        signaturePolicyType.setSignPolicyInfo(signaturePolicyInfoType);
        // An empty digest-algorithm OID matches none of the cases in calcMessageDigest. encode
        // therefore throws HASH_ALG_NOT_SUPPORTED until setHashOfPolicyOID supplies a listed OID.
        signaturePolicyType.setSignPolicyDigestAlg("");
        signaturePolicyType.setSignPolicyDigest("");
        // Creating the identifier object here is what lets setPolicyOID and getPolicyOID chain
        // through getIdentifier() without checking for null.
        signaturePolicyInfoType.setSignPolicyIdentifier(
                initObjectIdentifierType());  //Create and include it.
        signaturePolicyInfoType.setSignatureValidationPolicy(
                initSignatureValidationPolicy()); //Create and include it.
        signaturePolicyInfoType.setSignPolExtensions(
                new SignPolExtensionsListType());

        signaturePolicyType.setSignPolicyInfo(signaturePolicyInfoType);

    }

    @Override
    public DateTime getDateOfIssue() {
        // Converts in three steps: the stored XML calendar, then a GregorianCalendar, then a Date
        // wrapped in DateTime. A date of issue must have been set, or decoded from the XML, before
        // this is called.
        return new DateTime(signaturePolicyInfoType.getDateOfIssue().toGregorianCalendar().getTime());
    }

    @Override
    public void setDateOfIssue(Date dateOfIssue) {
        // The calendar is created in the JVM's default time zone before the Date is applied. The
        // XML value therefore carries that zone's offset while the instant stays the same.
        GregorianCalendar greCalendar = new GregorianCalendar();
        greCalendar.setTime(dateOfIssue);
        signaturePolicyInfoType.setDateOfIssue(new XMLGregorianCalendarImpl(greCalendar));
    }

    @Override
    public void setDateOfIssue(DateTime dateOfIssue) {
        // Delegates through the Date overload, so both paths store the same kind of XML calendar.
        setDateOfIssue(dateOfIssue.getTimestamp());
    }

    /**
     * The text must match "dd/MM/yyyy HH:mm:ss". Otherwise the ParseException is logged and
     * rethrown as DATE_PARSE_EXCEPTION. The two validity setters that take a String follow the
     * same rule.
     */
    @Override
    public void setDateOfIssue(String dateOfIssue) throws SignaturePolicyException {
        DateTime dateTime = new DateTime();
        try {
            // The pattern puts the day before the month, so "05/03/2024 14:00:00" means 5 March.
            // Text in any other shape, such as an ISO date, raises ParseException and nothing is
            // stored.
            dateTime.setDateTime(dateOfIssue, "dd/MM/yyyy HH:mm:ss");
        } catch (ParseException ex) {
            Logger.getLogger(SignaturePolicy.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(SignaturePolicy.DATE_PARSE_EXCEPTION, this.getClass().getCanonicalName(), "Formatis not recnoginized. Must be: dd/MM/yyyy HH:mm:ss", ex);
        }
        setDateOfIssue(dateTime);
    }

    @Override
    public void setPolicyOID(String policyOID) {
        // Writes into the identifier created by initObjectIdentifierType in init, or into the one
        // present in the decoded XML. getPolicyOID reads back the same value.
        signaturePolicyInfoType.getSignPolicyIdentifier().getIdentifier().setValue(policyOID);
    }

    @Override
    public String getPolicyOID() {
        return signaturePolicyInfoType.getSignPolicyIdentifier().getIdentifier().getValue();
    }


    @Override
    public void setHashOfPolicyOID(String in_hashId) {
        // The value chooses the hash used by encode. It must be one of the five OIDs listed in
        // calcMessageDigest, in either dotted or space-separated form, for example
        // "2.16.840.1.101.3.4.2.1" for SHA-256.
        signaturePolicyType.setSignPolicyDigestAlg(in_hashId);
    }

    @Override
    public void setHashOfPolicy(String in_hash) {
        // Whatever is set here is overwritten by encode, which stores the freshly computed Base64
        // digest just before marshalling.
        signaturePolicyType.setSignPolicyDigest(in_hash);
    }

    @Override
    public void setHashOfPolicyASN1(String in_hash) {
        // Stored only in the hashOfPolicyASN1 field, separate from the XML digest kept in
        // signaturePolicyType. getHashOfPolicyASN1InBytes expects a hex string here.
        this.hashOfPolicyASN1 = in_hash;
    }


    @Override
    public String getHashOfPolicyOID() {
        return signaturePolicyType.getSignPolicyDigestAlg();
    }

    @Override
    public String getHashOfPolicy() {
        return signaturePolicyType.getSignPolicyDigest();
    }

    @Override
    public String getHashOfPolicyASN1() {
        return hashOfPolicyASN1;
    }

    @Override
    public byte[] getHashOfPolicyASN1InBytes() throws SignaturePolicyException {
        byte[] ret = null;
        try {
            ret = Hex.decode(hashOfPolicyASN1);
            return ret;
        } catch (HexException ex) {
            Logger.getLogger(SignaturePolicy.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(ex);
        }
    }

    @Override
    public void setPolicyIssuer(X500DNHandler in_oX500) {
        // Stores the distinguished name rendered by the handler in the format named "RFC1779". The
        // String overload below stores the text as given, without any reformatting.
        signaturePolicyInfoType.setPolicyIssuerName(in_oX500.getDN("RFC1779"));
    }

    @Override
    public void setPolicyIssuer(String in_oX500) {
        signaturePolicyInfoType.setPolicyIssuerName(in_oX500);
    }

    @Override
    public String getPolicyIssuer() {
        return signaturePolicyInfoType.getPolicyIssuerName();
    }

    @Override
    public String getFieldOfApplication() {
        return signaturePolicyInfoType.getFieldOfApplication();
    }

    @Override
    public void setFieldOfApplication(String fieldOfApplication) {
        signaturePolicyInfoType.setFieldOfApplication(fieldOfApplication);
    }

    @Override
    public DateTime getValidityNotBefore() {
        // Reads the start of the signing period and converts it the same way getDateOfIssue does.
        // init creates an empty TimePeriodType, so notBefore has to be set or decoded before this
        // is read.
        return new DateTime(signaturePolicyInfoType.getSignatureValidationPolicy().getSigningPeriod().getNotBefore().toGregorianCalendar().getTime());
    }

    @Override
    public void setValidityNotBefore(Date validity) {
        GregorianCalendar gregCalendar = new GregorianCalendar();
        gregCalendar.setTime(validity);
        // Uses the same default-zone conversion as setDateOfIssue. The value lands in the signing
        // period that init or decode placed under the validation policy.
        signaturePolicyInfoType.getSignatureValidationPolicy().getSigningPeriod().setNotBefore(new XMLGregorianCalendarImpl(gregCalendar));
    }

    @Override
    public void setValidityNotBefore(String validity) throws SignaturePolicyException {
        DateTime dateTime = new DateTime();
        try {
            dateTime.setDateTime(validity, "dd/MM/yyyy HH:mm:ss");
        } catch (ParseException ex) {
            Logger.getLogger(SignaturePolicy.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(SignaturePolicy.DATE_PARSE_EXCEPTION, this.getClass().getCanonicalName(), "Formatis not recnoginized. Must be: dd/MM/yyyy HH:mm:ss", ex);
        }
        // Parses with the same fixed pattern as setDateOfIssue(String) and then passes the
        // resulting instant to the Date overload.
        setValidityNotBefore(dateTime.getTimestamp());
    }

    @Override
    public DateTime getValidityNotAfter() {
        // Same conversion as getValidityNotBefore, applied to the end of the signing period.
        // checkSignaturePolicyValidityDate reads both bounds through these two getters.
        return new DateTime(signaturePolicyInfoType.getSignatureValidationPolicy().getSigningPeriod().getNotAfter().toGregorianCalendar().getTime());
    }

    @Override
    public void setValidityNotAfter(Date validity) {
        SignatureValidationPolicyType sigValidationPolicy = signaturePolicyInfoType.getSignatureValidationPolicy();
        if (sigValidationPolicy == null) {
            sigValidationPolicy = new SignatureValidationPolicyType();
        }

        // The conversion matches the notBefore setter. The write goes through
        // signaturePolicyInfoType's own validation policy and signing period, both created by init
        // or present after decode.
        GregorianCalendar gregCalendar = new GregorianCalendar();
        gregCalendar.setTime(validity);
        signaturePolicyInfoType.getSignatureValidationPolicy().getSigningPeriod().setNotAfter(new XMLGregorianCalendarImpl(gregCalendar));
    }

    @Override
    public void setValidityNotAfter(String validity) throws SignaturePolicyException {
        DateTime dateTime = new DateTime();
        try {
            dateTime.setDateTime(validity, "dd/MM/yyyy HH:mm:ss");
        } catch (ParseException ex) {
            Logger.getLogger(SignaturePolicy.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(SignaturePolicy.DATE_PARSE_EXCEPTION, this.getClass().getCanonicalName(), "Formatis not recnoginized. Must be: dd/MM/yyyy HH:mm:ss", ex);
        }
        // Same parse and error path as the notBefore String setter, with the parsed instant passed
        // to the Date overload.
        setValidityNotAfter(dateTime.getTimestamp());
    }

    @Override
    public abstract boolean encodeAsn1(IErrorList oErrorList) throws SignaturePolicyException;

    @Override
    public boolean encode(OutputStream out, IErrorList oErrorList) throws SignaturePolicyException {
        // The info-only marshal goes to an in-memory stream that is used just as hash input and is
        // never written to out.
        OutputStream outStreamPolicyInfo = new ByteArrayOutputStream();
        XmlPolicyInfoParser oXMLPolicyInfoParser = new XmlPolicyInfoParser();
        oXMLPolicyInfoParser.setSignPolicyInfoType(signaturePolicyInfoType);
        try {
            oXMLPolicyInfoParser.marshal(outStreamPolicyInfo);
        } catch (Exception ex) {
            Logger.getLogger(SignaturePolicy.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(SignaturePolicy.ENCODE_EXCEPTION, this.getClass().getCanonicalName(), "Exception while encoding the XMLPolicyInfo.", ex);
        }

        // The digest input is the marshalled info text, converted back to bytes with the platform
        // default charset. The OID set by setHashOfPolicyOID picks the algorithm, and an unlisted
        // OID throws before the full policy is written.
        Buffer digest = calcMessageDigest(new Buffer(outStreamPolicyInfo.toString().getBytes()), getHashOfPolicyOID());
        // Stores the raw digest as standard Base64, so a 32-byte SHA-256 digest becomes a
        // 44-character string in the XML.
        setHashOfPolicy(java.util.Base64.getEncoder().encodeToString(digest.get()));

        // This second marshal covers the root object, so its output includes the policy info and
        // the digest computed just above.
        XmlPolicyParser oXMLPolicyParser = new XmlPolicyParser();
        oXMLPolicyParser.setSignPolicyType(signaturePolicyType);
        try {
            oXMLPolicyParser.marshal(out);
        } catch (Exception ex) {
            Logger.getLogger(SignaturePolicy.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(SignaturePolicy.ENCODE_EXCEPTION, this.getClass().getCanonicalName(), "Exception while encoding the XMLPolicy.", ex);
        }
        return true;

    }

    @Override
    public void includeCommonRulesToPolicy() {
        signaturePolicyInfoType.getSignatureValidationPolicy().setCommonRules(initCommonRulesType());
    }

    @Override
    public boolean isThereCommonRulesInThePolicy() {
        if (signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules() != null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setAttached(Boolean attached) {
        if (attached != null) {
            signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSignerAndVerifierRules().getSignerRules().setExternalSignedObjects(!attached);
        } else {
            signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSignerAndVerifierRules().getSignerRules().setExternalSignedObjects(null);
        }
    }

    @Override
    public void setDetached(Boolean detached) {
        signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSignerAndVerifierRules().getSignerRules().setExternalSignedObjects(detached);
    }

    @Override
    public void setAttachedForCommitmentRules(CommitmentRuleType commitmentRuleType, Boolean attached) {
        commitmentRuleType.getSignerAndVerifierRules().getSignerRules().setExternalSignedObjects(!attached);
    }

    @Override
    public void setDetachedForCommitmentRules(CommitmentRuleType commitmentRuleType, Boolean detached) {
        // Direct write of the detached flag into the given rule's signer rules; true means the
        // signed objects are external.
        commitmentRuleType.getSignerAndVerifierRules().getSignerRules().setExternalSignedObjects(detached);
    }

    @Override
    public void addMandatedAttributeForCommonRules(String oid, MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) {
        if (mandatedAttributeType.equals(MandatedAttributeType.Signed)) {
            signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSignerAndVerifierRules().getSignerRules().getMandatedSignedQProperties().getQPropertyID().add(oid);
        } else {
            if (signerAndVerifierType.equals(SignerAndVerifierType.SignerAndVerifier)) {
                signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSignerAndVerifierRules().getSignerRules().getMandatedUnsignedQProperties().getQPropertyID().add(oid);
            } else {
                signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSignerAndVerifierRules().getVerifierRules().getMandatedQUnsignedProperties().getQPropertyID().add(oid);
            }
        }
    }

    @Override
    public void addMandatedAttributeForCommitmentRules(CommitmentRuleType commitmentRuleType, String oid, MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) {
        if (mandatedAttributeType.equals(MandatedAttributeType.Signed)) {
            commitmentRuleType.getSignerAndVerifierRules().getSignerRules().getMandatedSignedQProperties().getQPropertyID().add(oid);
        } else {
            if (signerAndVerifierType.equals(SignerAndVerifierType.SignerAndVerifier)) {
                commitmentRuleType.getSignerAndVerifierRules().getSignerRules().getMandatedUnsignedQProperties().getQPropertyID().add(oid);
            } else {
                commitmentRuleType.getSignerAndVerifierRules().getVerifierRules().getMandatedQUnsignedProperties().getQPropertyID().add(oid);
            }
        }
    }

    @Override
    public void clearMandatedAttributesInCommonRules(MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) {
        if (mandatedAttributeType.equals(MandatedAttributeType.Signed)) {
            signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSignerAndVerifierRules().getSignerRules().getMandatedSignedQProperties().getQPropertyID().clear();
        } else {
            if (signerAndVerifierType.equals(SignerAndVerifierType.SignerAndVerifier)) {
                signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSignerAndVerifierRules().getSignerRules().getMandatedUnsignedQProperties().getQPropertyID().clear();
            } else {
                signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSignerAndVerifierRules().getVerifierRules().getMandatedQUnsignedProperties().getQPropertyID().clear();
            }
        }
    }

    @Override
    public void clearMandatedAttributesInCommitmentRules(CommitmentRuleType commitmentRuleType, MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) {
        if (mandatedAttributeType.equals(MandatedAttributeType.Signed)) {
            commitmentRuleType.getSignerAndVerifierRules().getSignerRules().getMandatedSignedQProperties().getQPropertyID().clear();
        } else {
            if (signerAndVerifierType.equals(SignerAndVerifierType.SignerAndVerifier)) {
                commitmentRuleType.getSignerAndVerifierRules().getSignerRules().getMandatedUnsignedQProperties().getQPropertyID().clear();
            } else {
                commitmentRuleType.getSignerAndVerifierRules().getVerifierRules().getMandatedQUnsignedProperties().getQPropertyID().clear();
            }
        }
    }

    @Override
    public void addSelectedCommitmentType(CommitmentRuleType commitmentRuleType, SelectedCommitmentType selectedCommitmentType) {
        commitmentRuleType.getSelCommitmentTypes().getSelCommitmentType().add(selectedCommitmentType);
    }

    @Override
    public void setCommitmentTypeIndicationOID(CommitmentType commitmentType, String commitmentTypeOID, String description, String fieldOfApplication) {
        commitmentType.getCommitmentIdentifier().getIdentifier().setValue(commitmentTypeOID);
        commitmentType.getCommitmentIdentifier().setDescription(description);
        commitmentType.setFieldOfApplication(fieldOfApplication);
    }

    @Override
    public void setSelCommitmentTypeIndication(SelectedCommitmentType selectedCommitmentType, CommitmentType commitmentType) {
        selectedCommitmentType.setRecognizedCommitmentType(commitmentType);
    }

    @Override
    public void setMandatedCertificateRefForCommonRules(CertificateReqType certRefForValidationType) {
        signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSignerAndVerifierRules().getSignerRules().setMandatedCertificateRef(certRefForValidationType);
    }

    @Override
    public void setMandatedCertificateRefForCommitmentRules(CommitmentRuleType commitmentRuleType, CertificateReqType certRefForValidationType) {
        commitmentRuleType.getSignerAndVerifierRules().getSignerRules().setMandatedCertificateRef(certRefForValidationType);
    }

    @Override
    public void setMandatedCertificateRefForSignerOnlyForCommonRules() {
        signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSignerAndVerifierRules().getSignerRules().setMandatedCertificateRef(CertificateReqType.SIGNER_ONLY);
    }

    @Override
    public void setMandatedCertificateRefForSignerOnlyForCommitmentRules(CommitmentRuleType commitmentRuleType) {
        commitmentRuleType.getSignerAndVerifierRules().getSignerRules().setMandatedCertificateRef(CertificateReqType.SIGNER_ONLY);
    }

    @Override
    public void setMandatedCertificateRefForFullPathForCommonRules() {
        signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSignerAndVerifierRules().getSignerRules().setMandatedCertificateRef(CertificateReqType.FULL_PATH);
    }

    @Override
    public void setMandatedCertificateRefForFullPathForCommitmentRules(CommitmentRuleType commitmentRuleType) {
        commitmentRuleType.getSignerAndVerifierRules().getSignerRules().setMandatedCertificateRef(CertificateReqType.FULL_PATH);
    }

    @Override
    public void setMandatedCertificateInfoForCommonRules(CertificateReqType certificateReqType) {
        signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSignerAndVerifierRules().getSignerRules().setMandatedCertificateInfo(certificateReqType);
    }

    @Override
    public void setMandatedCertificateInfoForCommitmentRules(CommitmentRuleType commitmentRuleType, CertificateReqType certificateReqType) {
        commitmentRuleType.getSignerAndVerifierRules().getSignerRules().setMandatedCertificateInfo(certificateReqType);
    }

    @Override
    public void setMandatedCertificateInfoInCMSForSignerOnlyForCommonRules() {
        signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSignerAndVerifierRules().getSignerRules().setMandatedCertificateInfo(CertificateReqType.SIGNER_ONLY);
    }

    @Override
    public void setMandatedCertificateInfoInCMSForSignerOnlyForCommitmentRules(CommitmentRuleType commitmentRuleType) {
        commitmentRuleType.getSignerAndVerifierRules().getSignerRules().setMandatedCertificateInfo(CertificateReqType.SIGNER_ONLY);
    }

    @Override
    public void setMandatedCertificateInfoInCMSForFullPathForCommonRules() {
        signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSignerAndVerifierRules().getSignerRules().setMandatedCertificateInfo(CertificateReqType.FULL_PATH);
    }

    @Override
    public void setMandatedCertificateInfoInCMSForFullPathForCommitmentRules(CommitmentRuleType commitmentRuleType) {
        commitmentRuleType.getSignerAndVerifierRules().getSignerRules().setMandatedCertificateInfo(CertificateReqType.FULL_PATH);
    }

    @Override
    public void addCertTrustPointForSigningForCommonRules(CertificateTrustPointType certificateTrustPointType) {
        signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSigningCertTrustCondition().getSignerTrustTrees().getCertificateTrustPoint().add(certificateTrustPointType);
    }

    @Override
    public void addCertTrustPointForSigningForCommitmentRules(CommitmentRuleType commitmentRuleType, CertificateTrustPointType certificateTrustPointType) {
        commitmentRuleType.getSigningCertTrustCondition().getSignerTrustTrees().getCertificateTrustPoint().add(certificateTrustPointType);
    }

    @Override
    public void setEndCertRevocationRequirementsForCAForCommonRules(EnuRevReqType enuRevReqType) {
        signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSigningCertTrustCondition().getSignerRevReq().getEndRevReq().setEnuRevReq(enuRevReqType);
    }

    @Override
    public void setEndCertRevocationRequirementsForCAForCommitmentRules(CommitmentRuleType commitmentRuleType, EnuRevReqType enuRevReqType) {
        commitmentRuleType.getSigningCertTrustCondition().getSignerRevReq().getEndRevReq().setEnuRevReq(enuRevReqType);
    }

    @Override
    public void setCACertRevocationRequirementsForCAForCommonRules(EnuRevReqType enuRevReqType) {
        signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSigningCertTrustCondition().getSignerRevReq().getCACerts().setEnuRevReq(enuRevReqType);
    }

    @Override
    public void setCACertRevocationRequirementsForCAForCommitmentRules(CommitmentRuleType commitmentRuleType, EnuRevReqType enuRevReqType) {
        commitmentRuleType.getSigningCertTrustCondition().getSignerRevReq().getCACerts().setEnuRevReq(enuRevReqType);
    }

    @Override
    public void addCertTrustPointForTSAForCommonRules(CertificateTrustPointType certificateTrustPointType) {
        signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getTimeStampTrustCondition().getTtsCertificateTrustTrees().getCertificateTrustPoint().add(certificateTrustPointType);
    }

    @Override
    public void addCertTrustPointForTSAForCommitmentRules(CommitmentRuleType commitmentRuleType, CertificateTrustPointType certificateTrustPointType) {
        commitmentRuleType.getTimeStampTrustCondition().getTtsCertificateTrustTrees().getCertificateTrustPoint().add(certificateTrustPointType);
    }

    @Override
    public void setEndCertRevocationRequirementsForTSAForCommonRules(EnuRevReqType enuRevReqType) {
        signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getTimeStampTrustCondition().getTtsRevReq().getEndRevReq().setEnuRevReq(enuRevReqType);
    }

    @Override
    public void setEndCertRevocationRequirementsForTSAForCommitmentRules(CommitmentRuleType commitmentRuleType, EnuRevReqType enuRevReqType) {
        commitmentRuleType.getTimeStampTrustCondition().getTtsRevReq().getEndRevReq().setEnuRevReq(enuRevReqType);
    }

    @Override
    public void setCACertRevocationRequirementsForTSAForCommonRules(EnuRevReqType enuRevReqType) {
        signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getTimeStampTrustCondition().getTtsRevReq().getCACerts().setEnuRevReq(enuRevReqType);
    }

    @Override
    public void setCACertRevocationRequirementsForTSAForCommitmentRules(CommitmentRuleType commitmentRuleType, EnuRevReqType enuRevReqType) {
        commitmentRuleType.getTimeStampTrustCondition().getTtsRevReq().getCACerts().setEnuRevReq(enuRevReqType);
    }

    @Override
    public void setNameConstraintsForTSAForCommonRules(NameConstraintsType nameConstraintsType) {
        signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getTimeStampTrustCondition().setTtsNameConstraints(nameConstraintsType);
    }

    @Override
    public void setNameConstraintsForTSAForCommitmentRules(CommitmentRuleType commitmentRuleType, NameConstraintsType nameConstraintsType) {
        commitmentRuleType.getTimeStampTrustCondition().setTtsNameConstraints(nameConstraintsType);
    }

    @Override
    public void setCautionPeriodForTSAForCommonRules(DeltaTimeType cautionPeriod) {
        signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getTimeStampTrustCondition().setCautionPeriod(cautionPeriod);
    }

    @Override
    public void setCautionPeriodForTSAForCommitmentRules(CommitmentRuleType commitmentRuleType, DeltaTimeType cautionPeriod) {
        commitmentRuleType.getTimeStampTrustCondition().setCautionPeriod(cautionPeriod);
    }

    @Override
    public void setSignatureTimestampDelayForTSAForCommonRules(DeltaTimeType signatureTimestampDelay) {
        signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getTimeStampTrustCondition().setSignatureTimeStampDelay(signatureTimestampDelay);
    }

    @Override
    public void setSignatureTimestampDelayForTSAForCommitmentRules(CommitmentRuleType commitmentRuleType, DeltaTimeType signatureTimestampDelay) {
        commitmentRuleType.getTimeStampTrustCondition().setSignatureTimeStampDelay(signatureTimestampDelay);
    }

    @Override
    public void setMandateAttributeCertificateForCommonRules(boolean mandated) {
        signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getRoleTrustCondition().setRoleMandated(mandated);
    }

    @Override
    public void setMandateAttributeCertificateForCommitmentRules(CommitmentRuleType commitmentRuleType, boolean mandated) {
        commitmentRuleType.getRoleTrustCondition().setRoleMandated(mandated);
    }

    @Override
    public void setHowCertAttributeForCommonRules(HowCertRoleType howCertificateType) {
        signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getRoleTrustCondition().setHowCertRole(howCertificateType);
    }

    @Override
    public void setHowCertAttributeForCommitmentRules(CommitmentRuleType commitmentRuleType, HowCertRoleType howCertificateType) {
        commitmentRuleType.getRoleTrustCondition().setHowCertRole(howCertificateType);
    }

    @Override
    public void addCertTrustPointForACAForCommonRules(CertificateTrustPointType certificateTrustPointType) {
        signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getRoleTrustCondition().getAttrCertTrustTrees().getCertificateTrustPoint().add(certificateTrustPointType);
    }

    @Override
    public void addCertTrustPointForACAForCommitmentRules(CommitmentRuleType commitmentRuleType, CertificateTrustPointType certificateTrustPointType) {
        commitmentRuleType.getRoleTrustCondition().getAttrCertTrustTrees().getCertificateTrustPoint().add(certificateTrustPointType);
    }

    @Override
    public void setEndCertRevocationRequirementsForACAForCommonRules(EnuRevReqType enuRevReqType) {
        signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getRoleTrustCondition().getRoleRevReq().getEndRevReq().setEnuRevReq(enuRevReqType);
    }

    @Override
    public void setEndCertRevocationRequirementsForACAForCommitmentRules(CommitmentRuleType commitmentRuleType, EnuRevReqType enuRevReqType) {
        commitmentRuleType.getRoleTrustCondition().getRoleRevReq().getEndRevReq().setEnuRevReq(enuRevReqType);
    }

    @Override
    public void setCACertRevocationRequirementsForACAForCommonRules(EnuRevReqType enuRevReqType) {
        signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getRoleTrustCondition().getRoleRevReq().getCACerts().setEnuRevReq(enuRevReqType);
    }

    @Override
    public void setCACertRevocationRequirementsForACAForCommitmentRules(CommitmentRuleType commitmentRuleType, EnuRevReqType enuRevReqType) {
        commitmentRuleType.getRoleTrustCondition().getRoleRevReq().getCACerts().setEnuRevReq(enuRevReqType);
    }

    @Override
    public void addAttributeTypeConstraintsForCommonRules(ObjectIdentifierType attributeTypeConstraint) {
        signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getRoleTrustCondition().getRoleConstraints().getRoleTypeConstraint().add(attributeTypeConstraint);
    }

    @Override
    public void addAttributeTypeConstraintsForCommitmentRules(CommitmentRuleType commitmentRuleType, ObjectIdentifierType attributeTypeConstraint) {
        commitmentRuleType.getRoleTrustCondition().getRoleConstraints().getRoleTypeConstraint().add(attributeTypeConstraint);
    }

    @Override
    public void addAttributeValueConstraintsForCommonRules(AnyType attributeValueConstraint) {
        signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getRoleTrustCondition().getRoleConstraints().getRoleValueConstraint().add(attributeValueConstraint);
    }

    @Override
    public void addAttributeValueConstraintsForCommitmentRules(CommitmentRuleType commitmentRuleType, AnyType attributeValueConstraint) {
        commitmentRuleType.getRoleTrustCondition().getRoleConstraints().getRoleValueConstraint().add(attributeValueConstraint);
    }

    @Override
    public void addAlgAndLengthForCommonRules(AlgAndLengthType algAndLength, ValidationRulesGroupTypes validationRulesGroupTypes) {
        if (validationRulesGroupTypes.equals(ValidationRulesGroupTypes.Signer)) {
            signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getAlgorithmConstraintSet().getSignerAlgConstraints().getAlgAndLength().add(algAndLength);
        } else if (validationRulesGroupTypes.equals(ValidationRulesGroupTypes.EEIssuer)) {
            signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getAlgorithmConstraintSet().getEeCertAlgConstraints().getAlgAndLength().add(algAndLength);
        } else if (validationRulesGroupTypes.equals(ValidationRulesGroupTypes.CA)) {
            signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getAlgorithmConstraintSet().getCACertAlgConstraints().getAlgAndLength().add(algAndLength);
        } else if (validationRulesGroupTypes.equals(ValidationRulesGroupTypes.TSA)) {
            signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getAlgorithmConstraintSet().getTSACertAlgConstraints().getAlgAndLength().add(algAndLength);
        } else if (validationRulesGroupTypes.equals(ValidationRulesGroupTypes.ACA)) {
            signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getAlgorithmConstraintSet().getAaCertAlgConstraints().getAlgAndLength().add(algAndLength);
        }
    }

    @Override
    public void addAlgAndLengthForCommitmentRules(CommitmentRuleType commitmentRuleType, AlgAndLengthType algAndLength, ValidationRulesGroupTypes validationRulesGroupTypes) {
        if (validationRulesGroupTypes.equals(ValidationRulesGroupTypes.Signer)) {
            commitmentRuleType.getAlgorithmConstraintSet().getSignerAlgConstraints().getAlgAndLength().add(algAndLength);
        } else if (validationRulesGroupTypes.equals(ValidationRulesGroupTypes.EEIssuer)) {
            commitmentRuleType.getAlgorithmConstraintSet().getEeCertAlgConstraints().getAlgAndLength().add(algAndLength);
        } else if (validationRulesGroupTypes.equals(ValidationRulesGroupTypes.CA)) {
            commitmentRuleType.getAlgorithmConstraintSet().getCACertAlgConstraints().getAlgAndLength().add(algAndLength);
        } else if (validationRulesGroupTypes.equals(ValidationRulesGroupTypes.TSA)) {
            commitmentRuleType.getAlgorithmConstraintSet().getTSACertAlgConstraints().getAlgAndLength().add(algAndLength);
        } else if (validationRulesGroupTypes.equals(ValidationRulesGroupTypes.ACA)) {
            commitmentRuleType.getAlgorithmConstraintSet().getAaCertAlgConstraints().getAlgAndLength().add(algAndLength);
        }
    }

    @Override
    public void clearAlgAndLengthInCommonRules(ValidationRulesGroupTypes validationRulesGroupTypes) {
        if (validationRulesGroupTypes.equals(ValidationRulesGroupTypes.Signer)) {
            signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getAlgorithmConstraintSet().getSignerAlgConstraints().getAlgAndLength().clear();
        } else if (validationRulesGroupTypes.equals(ValidationRulesGroupTypes.EEIssuer)) {
            signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getAlgorithmConstraintSet().getEeCertAlgConstraints().getAlgAndLength().clear();
        } else if (validationRulesGroupTypes.equals(ValidationRulesGroupTypes.CA)) {
            signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getAlgorithmConstraintSet().getCACertAlgConstraints().getAlgAndLength().clear();
        } else if (validationRulesGroupTypes.equals(ValidationRulesGroupTypes.TSA)) {
            signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getAlgorithmConstraintSet().getTSACertAlgConstraints().getAlgAndLength().clear();
        } else if (validationRulesGroupTypes.equals(ValidationRulesGroupTypes.ACA)) {
            signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getAlgorithmConstraintSet().getAaCertAlgConstraints().getAlgAndLength().clear();
        }
    }

    @Override
    public void clearAlgAndLengthInCommitmentRules(CommitmentRuleType commitmentRuleType, ValidationRulesGroupTypes validationRulesGroupTypes) {
        if (validationRulesGroupTypes.equals(ValidationRulesGroupTypes.Signer)) {
            commitmentRuleType.getAlgorithmConstraintSet().getSignerAlgConstraints().getAlgAndLength().clear();
        } else if (validationRulesGroupTypes.equals(ValidationRulesGroupTypes.EEIssuer)) {
            commitmentRuleType.getAlgorithmConstraintSet().getEeCertAlgConstraints().getAlgAndLength().clear();
        } else if (validationRulesGroupTypes.equals(ValidationRulesGroupTypes.CA)) {
            commitmentRuleType.getAlgorithmConstraintSet().getCACertAlgConstraints().getAlgAndLength().clear();
        } else if (validationRulesGroupTypes.equals(ValidationRulesGroupTypes.TSA)) {
            commitmentRuleType.getAlgorithmConstraintSet().getTSACertAlgConstraints().getAlgAndLength().clear();
        } else if (validationRulesGroupTypes.equals(ValidationRulesGroupTypes.ACA)) {
            commitmentRuleType.getAlgorithmConstraintSet().getAaCertAlgConstraints().getAlgAndLength().clear();
        }
    }

    @Override
    public void clearCommitmentTypes(CommitmentRuleType commitmentRuleType) {
        commitmentRuleType.getSelCommitmentTypes().getSelCommitmentType().clear();
    }

    @Override
    public void addCommitmentTypes(CommitmentRuleType commitmentRuleType, SelectedCommitmentType commitmentType) {
        commitmentRuleType.getSelCommitmentTypes().getSelCommitmentType().add(commitmentType);
    }

    @Override
    public void clearCommitmentRules() {
        signaturePolicyInfoType.getSignatureValidationPolicy().getCommitmentRules().getCommitmentRule().clear();
    }

    @Override
    public void addCommitmentRule(CommitmentRuleType commitmentRuleType) {
        signaturePolicyInfoType.getSignatureValidationPolicy().getCommitmentRules().getCommitmentRule().add(commitmentRuleType);
    }

    @Override
    public boolean isNeitherAttachedNorDetached() {

        Boolean ret = signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSignerAndVerifierRules().getSignerRules().isExternalSignedObjects();

        if (ret == null) {
            return true;
        } else {
            return false;
        }

    }

    @Override
    public boolean isAttached() {

        Boolean ret = signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSignerAndVerifierRules().getSignerRules().isExternalSignedObjects();

        if (ret != null) {
            return !ret.booleanValue();
        } else {
            return false;
        }

    }

    @Override
    public boolean isAttachedInCommitmentRule(CommitmentRuleType commitmentRuleType) {
        Boolean ret = commitmentRuleType.getSignerAndVerifierRules().getSignerRules().isExternalSignedObjects();

        if (ret != null) {
            return !ret.booleanValue();
        } else {
            return false;
        }

    }

    @Override
    public boolean isNeitherAttachedNorDetachedInCommitmentRule(CommitmentRuleType commitmentRuleType) {

        Boolean ret = commitmentRuleType.getSignerAndVerifierRules().getSignerRules().isExternalSignedObjects();

        if (ret == null) {
            return true;
        } else {
            return false;
        }

    }

    @Override
    public boolean isDetached() {
        Boolean ret = signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSignerAndVerifierRules().getSignerRules().isExternalSignedObjects();

        if (ret != null) {
            return ret.booleanValue();
        } else {
            return false;
        }
    }

    @Override
    public boolean isDetachedInCommitmentRule(CommitmentRuleType commitmentRuleType) {
        Boolean ret = commitmentRuleType.getSignerAndVerifierRules().getSignerRules().isExternalSignedObjects();

        if (ret != null) {
            return ret.booleanValue();
        } else {
            return false;
        }
    }

    @Override
    public boolean isMandatedAttributeAsSignedInCommonRules(String oid) {
        if (signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSignerAndVerifierRules().getSignerRules().getMandatedSignedQProperties().getQPropertyID() != null) {
            for (int i = 0; i < signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSignerAndVerifierRules().getSignerRules().getMandatedSignedQProperties().getQPropertyID().size(); i++) {
                String obj = signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSignerAndVerifierRules().getSignerRules().getMandatedSignedQProperties().getQPropertyID().get(i);
                if (oid.equals(obj)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean isMandatedAttributeAsSignedInCommitmentRules(String oid) {
        if (signaturePolicyInfoType.getSignatureValidationPolicy().getCommitmentRules() != null && signaturePolicyInfoType.getSignatureValidationPolicy().getCommitmentRules().getCommitmentRule() != null) {
            for (int j = 0; j < signaturePolicyInfoType.getSignatureValidationPolicy().getCommitmentRules().getCommitmentRule().size(); j++) {
                CommitmentRuleType commitmentRuleType = signaturePolicyInfoType.getSignatureValidationPolicy().getCommitmentRules().getCommitmentRule().get(j);
                if (commitmentRuleType.getSignerAndVerifierRules() != null && commitmentRuleType.getSignerAndVerifierRules().getSignerRules() != null && commitmentRuleType.getSignerAndVerifierRules().getSignerRules().getMandatedSignedQProperties() != null) {
                    for (int i = 0; i < commitmentRuleType.getSignerAndVerifierRules().getSignerRules().getMandatedSignedQProperties().getQPropertyID().size(); i++) {
                        String obj = commitmentRuleType.getSignerAndVerifierRules().getSignerRules().getMandatedSignedQProperties().getQPropertyID().get(i);
                        if (oid.equals(obj)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean isMandatedAttributeAsSignedInCommitmentRules(CommitmentRuleType commitmentRuleType, String oid) {
        if (commitmentRuleType.getSignerAndVerifierRules() != null && commitmentRuleType.getSignerAndVerifierRules().getSignerRules() != null && commitmentRuleType.getSignerAndVerifierRules().getSignerRules().getMandatedSignedQProperties() != null) {
            for (int i = 0; i < commitmentRuleType.getSignerAndVerifierRules().getSignerRules().getMandatedSignedQProperties().getQPropertyID().size(); i++) {
                String obj = commitmentRuleType.getSignerAndVerifierRules().getSignerRules().getMandatedSignedQProperties().getQPropertyID().get(i);
                if (oid.equals(obj)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean isMandatedAttributeAsUnsignedInCommonRules(String oid, SignerAndVerifierType signerAndVerifierType) {
        if (signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules() != null && signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSignerAndVerifierRules() != null) {
            if (signerAndVerifierType.equals(SignerAndVerifierType.SignerAndVerifier)) {
                if (signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSignerAndVerifierRules().getSignerRules() != null && signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSignerAndVerifierRules().getSignerRules().getMandatedUnsignedQProperties() != null) {
                    for (int i = 0; i < signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSignerAndVerifierRules().getSignerRules().getMandatedUnsignedQProperties().getQPropertyID().size(); i++) {
                        String obj = signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSignerAndVerifierRules().getSignerRules().getMandatedUnsignedQProperties().getQPropertyID().get(i);
                        if (oid.equals(obj)) {
                            return true;
                        }
                    }
                }
            } else {
                if (signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSignerAndVerifierRules().getVerifierRules() != null && signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSignerAndVerifierRules().getVerifierRules().getMandatedQUnsignedProperties() != null) {
                    for (int i = 0; i < signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSignerAndVerifierRules().getVerifierRules().getMandatedQUnsignedProperties().getQPropertyID().size(); i++) {
                        String obj = signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSignerAndVerifierRules().getVerifierRules().getMandatedQUnsignedProperties().getQPropertyID().get(i);
                        if (oid.equals(obj)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean isMandatedAttributeAsUnsignedInCommitmentRules(String oid, SignerAndVerifierType signerAndVerifierType) {
        if (signaturePolicyInfoType.getSignatureValidationPolicy().getCommitmentRules() != null) {
            for (int j = 0; j < signaturePolicyInfoType.getSignatureValidationPolicy().getCommitmentRules().getCommitmentRule().size(); j++) {
                CommitmentRuleType commitmentRuleType = signaturePolicyInfoType.getSignatureValidationPolicy().getCommitmentRules().getCommitmentRule().get(j);
                if (commitmentRuleType.getSignerAndVerifierRules() != null) {
                    if (signerAndVerifierType.equals(SignerAndVerifierType.SignerAndVerifier)) {
                        if (commitmentRuleType.getSignerAndVerifierRules().getSignerRules() != null && commitmentRuleType.getSignerAndVerifierRules().getSignerRules().getMandatedUnsignedQProperties() != null) {
                            for (int i = 0; i < commitmentRuleType.getSignerAndVerifierRules().getSignerRules().getMandatedUnsignedQProperties().getQPropertyID().size(); i++) {
                                String obj = commitmentRuleType.getSignerAndVerifierRules().getSignerRules().getMandatedUnsignedQProperties().getQPropertyID().get(i);
                                if (oid.equals(obj)) {
                                    return true;
                                }
                            }
                        }
                    } else {
                        if (commitmentRuleType.getSignerAndVerifierRules().getVerifierRules() != null && commitmentRuleType.getSignerAndVerifierRules().getVerifierRules().getMandatedQUnsignedProperties() != null) {
                            for (int i = 0; i < commitmentRuleType.getSignerAndVerifierRules().getVerifierRules().getMandatedQUnsignedProperties().getQPropertyID().size(); i++) {
                                String obj = commitmentRuleType.getSignerAndVerifierRules().getVerifierRules().getMandatedQUnsignedProperties().getQPropertyID().get(i);
                                if (oid.equals(obj)) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean isMandatedAttributeAsUnsignedInCommitmentRules(CommitmentRuleType commitmentRuleType, String oid, SignerAndVerifierType signerAndVerifierType) {

        if (commitmentRuleType.getSignerAndVerifierRules() != null) {
            if (signerAndVerifierType.equals(SignerAndVerifierType.SignerAndVerifier)) {
                if (commitmentRuleType.getSignerAndVerifierRules().getSignerRules() != null && commitmentRuleType.getSignerAndVerifierRules().getSignerRules().getMandatedUnsignedQProperties() != null) {
                    for (int i = 0; i < commitmentRuleType.getSignerAndVerifierRules().getSignerRules().getMandatedUnsignedQProperties().getQPropertyID().size(); i++) {
                        String obj = commitmentRuleType.getSignerAndVerifierRules().getSignerRules().getMandatedUnsignedQProperties().getQPropertyID().get(i);
                        if (oid.equals(obj)) {
                            return true;
                        }
                    }
                }
            } else {
                if (commitmentRuleType.getSignerAndVerifierRules().getVerifierRules() != null && commitmentRuleType.getSignerAndVerifierRules().getVerifierRules().getMandatedQUnsignedProperties() != null) {
                    for (int i = 0; i < commitmentRuleType.getSignerAndVerifierRules().getVerifierRules().getMandatedQUnsignedProperties().getQPropertyID().size(); i++) {
                        String obj = commitmentRuleType.getSignerAndVerifierRules().getVerifierRules().getMandatedQUnsignedProperties().getQPropertyID().get(i);
                        if (oid.equals(obj)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Each named attribute has a common-rules test and a commitment-rule test, both left to
     * subclasses, which may throw SignaturePolicyException.
     */
    @Override
    public abstract boolean isMandatedAttributePkcs9ContentTypeInCommonRules(MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

    @Override
    public abstract boolean isMandatedAttributePkcs9ContentTypeInCommitmentRules(CommitmentRuleType commitmentRuleType, MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

    @Override
    public abstract boolean isMandatedAttributePkcs9MessageDigestInCommonRules(MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

    @Override
    public abstract boolean isMandatedAttributePkcs9MessageDigestInCommitmentRules(CommitmentRuleType commitmentRuleType, MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

    @Override
    public abstract boolean isMandatedAttributePkcs9SigningTimeInCommonRules(MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

    @Override
    public abstract boolean isMandatedAttributePkcs9SigningTimeInCommitmentRules(CommitmentRuleType commitmentRuleType, MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

    @Override
    public abstract boolean isMandatedAttributeESSSigningCertificateInCommonRules(MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

    @Override
    public abstract boolean isMandatedAttributeESSSigningCertificateInCommitmentRules(CommitmentRuleType commitmentRuleType, MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

    public abstract boolean isMandatedAttributeESSSigningCertificateV2InCommonRules(MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

    public abstract boolean isMandatedAttributeESSSigningCertificateV2InCommitmentRules(CommitmentRuleType commitmentRuleType, MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

    @Override
    public abstract boolean isMandatedAttributeETSIOtherSigningCertificateInCommonRules(MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

    @Override
    public abstract boolean isMandatedAttributeETSIOtherSigningCertificateInCommitmentRules(CommitmentRuleType commitmentRuleType, MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

    @Override
    public abstract boolean isMandatedAttributeAsSignedESSContentHintsInCommonRules(MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

    @Override
    public abstract boolean isMandatedAttributeAsSignedESSContentHintsInCommitmentRules(CommitmentRuleType commitmentRuleType, MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

    @Override
    public abstract boolean isMandatedAttributeESSContentReferenceInCommonRules(MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

    @Override
    public abstract boolean isMandatedAttributeESSContentReferenceInCommitmentRules(CommitmentRuleType commitmentRuleType, MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

    @Override
    public abstract boolean isMandatedAttributeESSContentIdentifierInCommonRules(MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

    @Override
    public abstract boolean isMandatedAttributeESSContentIdentifierInCommitmentRules(CommitmentRuleType commitmentRuleType, MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

    @Override
    public abstract boolean isMandatedAttributeETSICommitmentTypeIndicationInCommonRules(MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

    @Override
    public abstract boolean isMandatedAttributeETSICommitmentTypeIndicationInCommitmentRules(CommitmentRuleType commitmentRuleType, MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

    @Override
    public abstract boolean isMandatedAttributeETSISignerLocationInCommonRules(MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

    @Override
    public abstract boolean isMandatedAttributeETSISignerLocationInCommitmentRules(CommitmentRuleType commitmentRuleType, MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

    @Override
    public abstract boolean isMandatedAttributeETSISignerAttributesInCommonRules(MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

    @Override
    public abstract boolean isMandatedAttributeETSISignerAttributesInCommitmentRules(CommitmentRuleType commitmentRuleType, MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

    @Override
    public abstract boolean isMandatedAttributeETSIContentTimeStampInCommonRules(MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

    @Override
    public abstract boolean isMandatedAttributeETSIContentTimeStampInCommitmentRules(CommitmentRuleType commitmentRuleType, MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

    @Override
    public abstract boolean isMandatedAttributeETSISignatureTimeStampInCommonRules(MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

    @Override
    public abstract boolean isMandatedAttributeETSISignatureTimeStampInCommitmentRules(CommitmentRuleType commitmentRuleType, MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

    @Override
    public abstract boolean isMandatedAttributeETSIArchiveTimestampInCommonRules(MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

    @Override
    public abstract boolean isMandatedAttributeETSIArchiveTimestampInCommitmentRules(CommitmentRuleType commitmentRuleType, MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

    @Override
    public abstract boolean isMandatedAttributeETSIEscTimeStampInCommonRules(MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

    @Override
    public abstract boolean isMandatedAttributeETSIEscTimeStampInCommitmentRules(CommitmentRuleType commitmentRuleType, MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

    @Override
    public abstract boolean isMandatedAttributeETSIAttrCertificateRefsInCommonRules(MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

    @Override
    public abstract boolean isMandatedAttributeETSIAttrCertificateRefsInCommitmentRules(CommitmentRuleType commitmentRuleType, MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

    @Override
    public abstract boolean isMandatedAttributeETSIAttrRevocationRefsInCommonRules(MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

    @Override
    public abstract boolean isMandatedAttributeETSIAttrRevocationRefsInCommitmentRules(CommitmentRuleType commitmentRuleType, MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

    @Override
    public abstract boolean isMandatedAttributeETSICertificateRefsInCommonRules(MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

    @Override
    public abstract boolean isMandatedAttributeETSICertificateRefsInCommitmentRules(CommitmentRuleType commitmentRuleType, MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

    @Override
    public abstract boolean isMandatedAttributeETSICertCRLTimestampInCommonRules(MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

    @Override
    public abstract boolean isMandatedAttributeETSICertCRLTimestampInCommitmentRules(CommitmentRuleType commitmentRuleType, MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

    @Override
    public abstract boolean isMandatedAttributeETSICertValuesInCommonRules(MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

    @Override
    public abstract boolean isMandatedAttributeETSICertValuesInCommitmentRules(CommitmentRuleType commitmentRuleType, MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

    @Override
    public abstract boolean isMandatedAttributeETSIRevocationRefsInCommonRules(MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

    @Override
    public abstract boolean isMandatedAttributeETSIRevocationRefsInCommitmentRules(CommitmentRuleType commitmentRuleType, MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

    @Override
    public abstract boolean isMandatedAttributeETSIRevocationValuesInCommonRules(MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

    @Override
    public abstract boolean isMandatedAttributeETSIRevocationValuesInCommitmentRules(CommitmentRuleType commitmentRuleType, MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

    @Override
    public abstract boolean isMandatedAttributeETSISignaturePolicyIdentifierInCommonRules(MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

    @Override
    public abstract boolean isMandatedAttributeETSISignaturePolicyIdentifierInCommitmentRules(CommitmentRuleType commitmentRuleType, MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

    @Override
    public abstract boolean isMandatedAttributePkcs9CounterSignatureInCommonRules(MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

    @Override
    public abstract boolean isMandatedAttributePkcs9CounterSignatureInCommitmentRules(CommitmentRuleType commitmentRuleType, MandatedAttributeType mandatedAttributeType, SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

    @Override
    public CertificateReqType getMandatedCertificateRefInCommonRules() {
        return signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSignerAndVerifierRules().getSignerRules().getMandatedCertificateRef();
    }

    @Override
    public CertificateReqType getMandatedCertificateRefInCommitmentRules(CommitmentRuleType commitmentRuleType) {
        return commitmentRuleType.getSignerAndVerifierRules().getSignerRules().getMandatedCertificateRef();
    }

    @Override
    public CertificateReqType getMandatedCertificateRefInCommitmentRulesForThisCommitmentType(String oid) {
        for (int j = 0; j < signaturePolicyInfoType.getSignatureValidationPolicy().getCommitmentRules().getCommitmentRule().size(); j++) {
            CommitmentRuleType commitmentRuleType = signaturePolicyInfoType.getSignatureValidationPolicy().getCommitmentRules().getCommitmentRule().get(j);
            for (int i = 0; i < commitmentRuleType.getSelCommitmentTypes().getSelCommitmentType().size(); i++) {
                SelectedCommitmentType selectedCommitmentType = commitmentRuleType.getSelCommitmentTypes().getSelCommitmentType().get(i);
                if (selectedCommitmentType.getRecognizedCommitmentType().getCommitmentIdentifier().getIdentifier().getValue() != null && selectedCommitmentType.getRecognizedCommitmentType().getCommitmentIdentifier().getIdentifier().getValue().length() > 0) {
                    if (oid.equals(selectedCommitmentType.getRecognizedCommitmentType().getCommitmentIdentifier().getIdentifier().getValue())) {
                        return commitmentRuleType.getSignerAndVerifierRules().getSignerRules().getMandatedCertificateRef();
                    }
                }
            }
        }
        return null;
    }

    @Override
    public boolean isMandatedCertificateRefForSignerOnlyInCommonRules() {
        return signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSignerAndVerifierRules().getSignerRules().getMandatedCertificateRef().equals(CertificateReqType.SIGNER_ONLY);
    }

    @Override
    public boolean isMandatedCertificateRefForSignerOnlyInCommitmentRules(CommitmentRuleType commitmentRuleType) {
        return commitmentRuleType.getSignerAndVerifierRules().getSignerRules().getMandatedCertificateRef().equals(CertificateReqType.SIGNER_ONLY);
    }

    @Override
    public boolean isMandatedCertificateRefForSignerOnlyInCommitmentRulesForThisCommitmentType(String oid) {
        for (int j = 0; j < signaturePolicyInfoType.getSignatureValidationPolicy().getCommitmentRules().getCommitmentRule().size(); j++) {
            CommitmentRuleType commitmentRuleType = signaturePolicyInfoType.getSignatureValidationPolicy().getCommitmentRules().getCommitmentRule().get(j);
            for (int i = 0; i < commitmentRuleType.getSelCommitmentTypes().getSelCommitmentType().size(); i++) {
                SelectedCommitmentType selectedCommitmentType = commitmentRuleType.getSelCommitmentTypes().getSelCommitmentType().get(i);
                if (selectedCommitmentType.getRecognizedCommitmentType().getCommitmentIdentifier().getIdentifier().getValue() != null && selectedCommitmentType.getRecognizedCommitmentType().getCommitmentIdentifier().getIdentifier().getValue().length() > 0) {
                    if (oid.equals(selectedCommitmentType.getRecognizedCommitmentType().getCommitmentIdentifier().getIdentifier().getValue())) {
                        return commitmentRuleType.getSignerAndVerifierRules().getSignerRules().getMandatedCertificateRef().equals(CertificateReqType.SIGNER_ONLY);
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean isMandatedCertificateRefForFullPathInCommonRules() {
        return signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSignerAndVerifierRules().getSignerRules().getMandatedCertificateRef().equals(CertificateReqType.FULL_PATH);
    }

    @Override
    public boolean isMandatedCertificateRefForFullPathInCommitmentRules(CommitmentRuleType commitmentRuleType) {
        return commitmentRuleType.getSignerAndVerifierRules().getSignerRules().getMandatedCertificateRef().equals(CertificateReqType.FULL_PATH);
    }

    @Override
    public boolean isMandatedCertificateRefForFullPathInCommitmentRulesForThisCommitmentType(String oid) {
        for (int j = 0; j < signaturePolicyInfoType.getSignatureValidationPolicy().getCommitmentRules().getCommitmentRule().size(); j++) {
            CommitmentRuleType commitmentRuleType = signaturePolicyInfoType.getSignatureValidationPolicy().getCommitmentRules().getCommitmentRule().get(j);
            for (int i = 0; i < commitmentRuleType.getSelCommitmentTypes().getSelCommitmentType().size(); i++) {
                SelectedCommitmentType selectedCommitmentType = commitmentRuleType.getSelCommitmentTypes().getSelCommitmentType().get(i);
                if (selectedCommitmentType.getRecognizedCommitmentType().getCommitmentIdentifier().getIdentifier().getValue() != null && selectedCommitmentType.getRecognizedCommitmentType().getCommitmentIdentifier().getIdentifier().getValue().length() > 0) {
                    if (oid.equals(selectedCommitmentType.getRecognizedCommitmentType().getCommitmentIdentifier().getIdentifier().getValue())) {
                        return commitmentRuleType.getSignerAndVerifierRules().getSignerRules().getMandatedCertificateRef().equals(CertificateReqType.FULL_PATH);
                    }
                }
            }
        }
        return false;
    }

    @Override
    public CertificateReqType getMandatedCertificateInfoInCommonRules() {
        return signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSignerAndVerifierRules().getSignerRules().getMandatedCertificateInfo();
    }

    @Override
    public CertificateReqType getMandatedCertificateInfoInCommitmentRules(CommitmentRuleType commitmentRuleType) {
        return commitmentRuleType.getSignerAndVerifierRules().getSignerRules().getMandatedCertificateInfo();
    }

    @Override
    public CertificateReqType getMandatedCertificateInfoInCommitmentRulesForThisCommitmentType(String oid) {
        for (int j = 0; j < signaturePolicyInfoType.getSignatureValidationPolicy().getCommitmentRules().getCommitmentRule().size(); j++) {
            CommitmentRuleType commitmentRuleType = signaturePolicyInfoType.getSignatureValidationPolicy().getCommitmentRules().getCommitmentRule().get(j);
            for (int i = 0; i < commitmentRuleType.getSelCommitmentTypes().getSelCommitmentType().size(); i++) {
                SelectedCommitmentType selectedCommitmentType = commitmentRuleType.getSelCommitmentTypes().getSelCommitmentType().get(i);
                if (selectedCommitmentType.getRecognizedCommitmentType().getCommitmentIdentifier().getIdentifier().getValue() != null && selectedCommitmentType.getRecognizedCommitmentType().getCommitmentIdentifier().getIdentifier().getValue().length() > 0) {
                    if (oid.equals(selectedCommitmentType.getRecognizedCommitmentType().getCommitmentIdentifier().getIdentifier().getValue())) {
                        return commitmentRuleType.getSignerAndVerifierRules().getSignerRules().getMandatedCertificateInfo();
                    }
                }
            }
        }
        return null;
    }

    @Override
    public boolean isMandatedCertificateInfoInCMSForSignerOnlyInCommonRules() {
        if (signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSignerAndVerifierRules().getSignerRules().getMandatedCertificateInfo() != null) {
            return signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSignerAndVerifierRules().getSignerRules().getMandatedCertificateInfo().equals(CertificateReqType.SIGNER_ONLY);
        }
        return false;
    }

    @Override
    public boolean isMandatedCertificateInfoInCMSForSignerOnlyInCommitmentRules(CommitmentRuleType commitmentRuleType) {
        if (commitmentRuleType.getSignerAndVerifierRules().getSignerRules().getMandatedCertificateInfo() != null) {
            return commitmentRuleType.getSignerAndVerifierRules().getSignerRules().getMandatedCertificateInfo().equals(CertificateReqType.SIGNER_ONLY);
        }
        return false;
    }

    @Override
    public boolean isMandatedCertificateInfoInCMSForSignerOnlyInCommitmentRulesForThisCommitmentType(String oid) {
        for (int j = 0; j < signaturePolicyInfoType.getSignatureValidationPolicy().getCommitmentRules().getCommitmentRule().size(); j++) {
            CommitmentRuleType commitmentRuleType = signaturePolicyInfoType.getSignatureValidationPolicy().getCommitmentRules().getCommitmentRule().get(j);
            for (int i = 0; i < commitmentRuleType.getSelCommitmentTypes().getSelCommitmentType().size(); i++) {
                SelectedCommitmentType selectedCommitmentType = commitmentRuleType.getSelCommitmentTypes().getSelCommitmentType().get(i);
                if (selectedCommitmentType.getRecognizedCommitmentType().getCommitmentIdentifier().getIdentifier().getValue() != null && selectedCommitmentType.getRecognizedCommitmentType().getCommitmentIdentifier().getIdentifier().getValue().length() > 0) {
                    if (oid.equals(selectedCommitmentType.getRecognizedCommitmentType().getCommitmentIdentifier().getIdentifier().getValue())) {
                        if (commitmentRuleType.getSignerAndVerifierRules().getSignerRules().getMandatedCertificateInfo() != null) {
                            return commitmentRuleType.getSignerAndVerifierRules().getSignerRules().getMandatedCertificateInfo().equals(CertificateReqType.SIGNER_ONLY);
                        } else {
                            return false;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean isMandatedCertificateInfoInCMSForFullPathInCommonRules() {
        if (signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSignerAndVerifierRules().getSignerRules().getMandatedCertificateInfo() != null) {
            return signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSignerAndVerifierRules().getSignerRules().getMandatedCertificateInfo().equals(CertificateReqType.FULL_PATH);
        }
        return false;
    }

    @Override
    public boolean isMandatedCertificateInfoInCMSForFullPathInCommitmentRules(CommitmentRuleType commitmentRuleType) {
        if (commitmentRuleType.getSignerAndVerifierRules().getSignerRules().getMandatedCertificateInfo() != null) {
            return commitmentRuleType.getSignerAndVerifierRules().getSignerRules().getMandatedCertificateInfo().equals(CertificateReqType.FULL_PATH);
        }
        return false;
    }

    @Override
    public boolean isMandatedCertificateInfoInCMSForFullPathInCommitmentRulesForThisCommitmentType(String oid) {
        for (int j = 0; j < signaturePolicyInfoType.getSignatureValidationPolicy().getCommitmentRules().getCommitmentRule().size(); j++) {
            CommitmentRuleType commitmentRuleType = signaturePolicyInfoType.getSignatureValidationPolicy().getCommitmentRules().getCommitmentRule().get(j);
            for (int i = 0; i < commitmentRuleType.getSelCommitmentTypes().getSelCommitmentType().size(); i++) {
                SelectedCommitmentType selectedCommitmentType = commitmentRuleType.getSelCommitmentTypes().getSelCommitmentType().get(i);
                if (selectedCommitmentType.getRecognizedCommitmentType().getCommitmentIdentifier().getIdentifier().getValue() != null && selectedCommitmentType.getRecognizedCommitmentType().getCommitmentIdentifier().getIdentifier().getValue().length() > 0) {
                    if (oid.equals(selectedCommitmentType.getRecognizedCommitmentType().getCommitmentIdentifier().getIdentifier().getValue())) {
                        if (commitmentRuleType.getSignerAndVerifierRules().getSignerRules().getMandatedCertificateInfo() != null) {
                            return commitmentRuleType.getSignerAndVerifierRules().getSignerRules().getMandatedCertificateInfo().equals(CertificateReqType.FULL_PATH);
                        } else {
                            return false;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public Collection<String> getCollOfMandatedAttributesAsSignedInCommonRulesSignerAndVerifier() {
        return signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSignerAndVerifierRules().getSignerRules().getMandatedSignedQProperties().getQPropertyID();
    }

    @Override
    public Collection<String> getCollOfMandatedAttributesAsSignedInCommitmentRulesSignerAndVerifier(CommitmentRuleType commitmentRuleType) {
        return commitmentRuleType.getSignerAndVerifierRules().getSignerRules().getMandatedSignedQProperties().getQPropertyID();
    }

    @Override
    public Collection<String> getCollOfMandatedAttributesAsUnsignedInCommonRulesSignerAndVerifier() {
        return signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSignerAndVerifierRules().getSignerRules().getMandatedUnsignedQProperties().getQPropertyID();
    }

    @Override
    public Collection<String> getCollOfMandatedAttributesAsUnsignedInCommitmentRulesSignerAndVerifier(CommitmentRuleType commitmentRuleType) {
        return commitmentRuleType.getSignerAndVerifierRules().getSignerRules().getMandatedUnsignedQProperties().getQPropertyID();
    }

    @Override
    public Collection<String> getCollOfMandatedAttributesAsUnsignedInCommonRulesVerifier() {
        return signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSignerAndVerifierRules().getVerifierRules().getMandatedQUnsignedProperties().getQPropertyID();
    }

    @Override
    public Collection<String> getCollOfMandatedAttributesAsUnsignedInCommitmentRulesVerifier(CommitmentRuleType commitmentRuleType) {
        return commitmentRuleType.getSignerAndVerifierRules().getVerifierRules().getMandatedQUnsignedProperties().getQPropertyID();
    }

    @Override
    public Collection<String> getCollOfMandatedAttributesAsUnsignedInCommitmentRulesSignerAnVerifierForThisCommitmentType(String oid) {
        for (int j = 0; j < signaturePolicyInfoType.getSignatureValidationPolicy().getCommitmentRules().getCommitmentRule().size(); j++) {
            CommitmentRuleType commitmentRuleType = signaturePolicyInfoType.getSignatureValidationPolicy().getCommitmentRules().getCommitmentRule().get(j);
            for (int i = 0; i < commitmentRuleType.getSelCommitmentTypes().getSelCommitmentType().size(); i++) {
                SelectedCommitmentType selectedCommitmentType = commitmentRuleType.getSelCommitmentTypes().getSelCommitmentType().get(i);
                if (selectedCommitmentType.getRecognizedCommitmentType().getCommitmentIdentifier().getIdentifier().getValue() != null && selectedCommitmentType.getRecognizedCommitmentType().getCommitmentIdentifier().getIdentifier().getValue().length() > 0) {
                    if (oid.equals(selectedCommitmentType.getRecognizedCommitmentType().getCommitmentIdentifier().getIdentifier().getValue())) {
                        return commitmentRuleType.getSignerAndVerifierRules().getSignerRules().getMandatedUnsignedQProperties().getQPropertyID();
                    }
                }
            }
        }
        return null;
    }

    @Override
    public Collection<String> getCollOfMandatedAttributesAsUnsignedInCommitmentRulesVerifierForThisCommitmentType(String oid) {
        for (int j = 0; j < signaturePolicyInfoType.getSignatureValidationPolicy().getCommitmentRules().getCommitmentRule().size(); j++) {
            CommitmentRuleType commitmentRuleType = signaturePolicyInfoType.getSignatureValidationPolicy().getCommitmentRules().getCommitmentRule().get(j);
            for (int i = 0; i < commitmentRuleType.getSelCommitmentTypes().getSelCommitmentType().size(); i++) {
                SelectedCommitmentType selectedCommitmentType = commitmentRuleType.getSelCommitmentTypes().getSelCommitmentType().get(i);
                if (selectedCommitmentType.getRecognizedCommitmentType().getCommitmentIdentifier().getIdentifier().getValue() != null && selectedCommitmentType.getRecognizedCommitmentType().getCommitmentIdentifier().getIdentifier().getValue().length() > 0) {
                    if (oid.equals(selectedCommitmentType.getRecognizedCommitmentType().getCommitmentIdentifier().getIdentifier().getValue())) {
                        return commitmentRuleType.getSignerAndVerifierRules().getVerifierRules().getMandatedQUnsignedProperties().getQPropertyID();
                    }
                }
            }
        }
        return null;
    }

    @Override
    public boolean hasMandatedAttributeAsUnsignedInCommitmentRulesVerifierForAny() {
        for (int j = 0; j < signaturePolicyInfoType.getSignatureValidationPolicy().getCommitmentRules().getCommitmentRule().size(); j++) {
            CommitmentRuleType commitmentRuleType = signaturePolicyInfoType.getSignatureValidationPolicy().getCommitmentRules().getCommitmentRule().get(j);
            if (commitmentRuleType.getSelCommitmentTypes().getSelCommitmentType().size() > 0) {
                if (commitmentRuleType.getSignerAndVerifierRules().getVerifierRules().getMandatedQUnsignedProperties().getQPropertyID().size() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean hasMandatedAttributeAsUnsignedInCommitmentRulesVerifierForThisCommitmentType(String oid) {
        for (int j = 0; j < signaturePolicyInfoType.getSignatureValidationPolicy().getCommitmentRules().getCommitmentRule().size(); j++) {
            CommitmentRuleType commitmentRuleType = signaturePolicyInfoType.getSignatureValidationPolicy().getCommitmentRules().getCommitmentRule().get(j);
            for (int i = 0; i < commitmentRuleType.getSelCommitmentTypes().getSelCommitmentType().size(); i++) {
                SelectedCommitmentType selectedCommitmentType = commitmentRuleType.getSelCommitmentTypes().getSelCommitmentType().get(i);
                if (selectedCommitmentType.getRecognizedCommitmentType().getCommitmentIdentifier().getIdentifier().getValue() != null && selectedCommitmentType.getRecognizedCommitmentType().getCommitmentIdentifier().getIdentifier().getValue().length() > 0) {
                    if (oid.equals(selectedCommitmentType.getRecognizedCommitmentType().getCommitmentIdentifier().getIdentifier().getValue())) {
                        return commitmentRuleType.getSignerAndVerifierRules().getVerifierRules().getMandatedQUnsignedProperties().getQPropertyID().size() > 0;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public Collection<CertificateTrustPointType> getCollOfCertTrustPointForCAInCommonRules() {
        return signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSigningCertTrustCondition().getSignerTrustTrees().getCertificateTrustPoint();
    }

    @Override
    public Collection<CertificateTrustPointType> getCollOfCertTrustPointForCAInCommitmentRules(CommitmentRuleType commitmentRuleType) {
        return commitmentRuleType.getSigningCertTrustCondition().getSignerTrustTrees().getCertificateTrustPoint();
    }

    @Override
    public EnuRevReqType getEndCertRevocationRequirementsForCAInCommonRules() {
        return signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSigningCertTrustCondition().getSignerRevReq().getEndRevReq().getEnuRevReq();
    }

    @Override
    public EnuRevReqType getEndCertRevocationRequirementsForCAInCommitmentRules(CommitmentRuleType commitmentRuleType) {
        return commitmentRuleType.getSigningCertTrustCondition().getSignerRevReq().getEndRevReq().getEnuRevReq();
    }

    @Override
    public EnuRevReqType getCACertRevocationRequirementsForCAInCommonRules() {
        return signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSigningCertTrustCondition().getSignerRevReq().getCACerts().getEnuRevReq();
    }

    @Override
    public EnuRevReqType getCACertRevocationRequirementsForCAInCommitmentRules(CommitmentRuleType commitmentRuleType) {
        return commitmentRuleType.getSigningCertTrustCondition().getSignerRevReq().getCACerts().getEnuRevReq();
    }

    @Override
    public boolean isThereTimestampTrustConditionInCommonRules() {
        if (signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getTimeStampTrustCondition() == null) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public boolean isThereTimestampTrustConditionInCommitmentRules(CommitmentRuleType commitmentRuleType) {
        if (commitmentRuleType.getTimeStampTrustCondition() == null) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public Collection<CertificateTrustPointType> getCollOfCertTrustPointForTSAInCommonRules() {
        return signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getTimeStampTrustCondition().getTtsCertificateTrustTrees().getCertificateTrustPoint();
    }

    @Override
    public Collection<CertificateTrustPointType> getCollOfCertTrustPointForTSAInCommitmentRules(CommitmentRuleType commitmentRuleType) {
        return commitmentRuleType.getTimeStampTrustCondition().getTtsCertificateTrustTrees().getCertificateTrustPoint();
    }

    @Override
    public EnuRevReqType getEndCertRevocationRequirementsForTSAInCommonRules() {
        return signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getTimeStampTrustCondition().getTtsRevReq().getEndRevReq().getEnuRevReq();
    }

    @Override
    public EnuRevReqType getEndCertRevocationRequirementsForTSAInCommitmentRules(CommitmentRuleType commitmentRuleType) {
        return commitmentRuleType.getTimeStampTrustCondition().getTtsRevReq().getEndRevReq().getEnuRevReq();
    }

    @Override
    public EnuRevReqType getCACertRevocationRequirementsForTSAInCommonRules() {
        return signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getTimeStampTrustCondition().getTtsRevReq().getCACerts().getEnuRevReq();
    }

    @Override
    public EnuRevReqType getCACertRevocationRequirementsForTSAInCommitmentRules(CommitmentRuleType commitmentRuleType) {
        return commitmentRuleType.getTimeStampTrustCondition().getTtsRevReq().getCACerts().getEnuRevReq();
    }

    @Override
    public NameConstraintsType getNameConstraintsForTSAInCommonRules() {
        return signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getTimeStampTrustCondition().getTtsNameConstraints();
    }

    @Override
    public NameConstraintsType getNameConstraintsForTSAInCommitmentRules(CommitmentRuleType commitmentRuleType) {
        return commitmentRuleType.getTimeStampTrustCondition().getTtsNameConstraints();
    }

    @Override
    public DeltaTimeType getCautionPeriodInCommonRules() {
        return signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getTimeStampTrustCondition().getCautionPeriod();
    }

    @Override
    public DeltaTimeType getCautionPeriodInCommitmentRules(CommitmentRuleType commitmentRuleType) {
        return commitmentRuleType.getTimeStampTrustCondition().getCautionPeriod();
    }

    @Override
    public DeltaTimeType getSignatureTimestampDelayInCommonRules() {
        return signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getTimeStampTrustCondition().getSignatureTimeStampDelay();
    }

    @Override
    public DeltaTimeType getSignatureTimestampDelayInCommitmentRules(CommitmentRuleType commitmentRuleType) {
        return commitmentRuleType.getTimeStampTrustCondition().getSignatureTimeStampDelay();
    }

    @Override
    public boolean isThereAttributeCertificateTrustConditionInCommonRules() {
        if (signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getRoleTrustCondition() == null) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public boolean isThereAttributeCertificateTrustConditionInCommitmentRules(CommitmentRuleType commitmentRuleType) {
        if (commitmentRuleType.getRoleTrustCondition() == null) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public boolean isMandatedAttributeCertificateInCommonRules() {
        return signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getRoleTrustCondition().isRoleMandated();
    }

    @Override
    public boolean isMandatedAttributeCertificateInCommitmentRules(CommitmentRuleType commitmentRuleType) {
        return commitmentRuleType.getRoleTrustCondition().isRoleMandated();
    }

    @Override
    public HowCertRoleType getHowCertAttributeInCommonRules() {
        return signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getRoleTrustCondition().getHowCertRole();
    }

    @Override
    public HowCertRoleType getHowCertAttributeInCommitmentRules(CommitmentRuleType commitmentRuleType) {
        return commitmentRuleType.getRoleTrustCondition().getHowCertRole();
    }

    @Override
    public Collection<CertificateTrustPointType> getCollOfCertTrustPointForACAInCommonRules() {
        return signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getRoleTrustCondition().getAttrCertTrustTrees().getCertificateTrustPoint();
    }

    @Override
    public Collection<CertificateTrustPointType> getCollOfCertTrustPointForACAInCommitmentRules(CommitmentRuleType commitmentRuleType) {
        return commitmentRuleType.getRoleTrustCondition().getAttrCertTrustTrees().getCertificateTrustPoint();
    }

    @Override
    public EnuRevReqType getEndCertRevocationRequirementsForACAInCommonRules() {
        return signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getRoleTrustCondition().getRoleRevReq().getEndRevReq().getEnuRevReq();
    }

    @Override
    public EnuRevReqType getEndCertRevocationRequirementsForACAInCommitmentRules(CommitmentRuleType commitmentRuleType) {
        return commitmentRuleType.getRoleTrustCondition().getRoleRevReq().getEndRevReq().getEnuRevReq();
    }

    @Override
    public EnuRevReqType getCACertRevocationRequirementsForACAInCommonRules() {
        return signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getRoleTrustCondition().getRoleRevReq().getCACerts().getEnuRevReq();
    }

    @Override
    public EnuRevReqType getCACertRevocationRequirementsForACAInCommitmentRules(CommitmentRuleType commitmentRuleType) {
        return commitmentRuleType.getRoleTrustCondition().getRoleRevReq().getCACerts().getEnuRevReq();
    }

    @Override
    public Collection<ObjectIdentifierType> getCollOfAttributeTypeConstraintsInCommonRules() {
        return signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getRoleTrustCondition().getRoleConstraints().getRoleTypeConstraint();
    }

    @Override
    public Collection<ObjectIdentifierType> getCollOfAttributeTypeConstraintsInCommitmentRules(CommitmentRuleType commitmentRuleType) {
        return commitmentRuleType.getRoleTrustCondition().getRoleConstraints().getRoleTypeConstraint();
    }

    @Override
    public Collection<AnyType> getCollOfAttributeValueConstraintsInCommonRules() {
        return signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getRoleTrustCondition().getRoleConstraints().getRoleValueConstraint();
    }

    @Override
    public Collection<AnyType> getCollOfAttributeValueConstraintsInCommitmentRules(CommitmentRuleType commitmentRuleType) {
        return commitmentRuleType.getRoleTrustCondition().getRoleConstraints().getRoleValueConstraint();
    }

    @Override
    public Collection<AlgAndLengthType> getCollOfAlgAndLengthInCommonRules(ValidationRulesGroupTypes validationRulesGroupTypes) {
        if (signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getAlgorithmConstraintSet() != null) {
            if (validationRulesGroupTypes.equals(ValidationRulesGroupTypes.Signer)) {
                if (signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getAlgorithmConstraintSet().getSignerAlgConstraints() != null) {
                    return signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getAlgorithmConstraintSet().getSignerAlgConstraints().getAlgAndLength();
                }
            } else if (validationRulesGroupTypes.equals(ValidationRulesGroupTypes.EEIssuer)) {
                if (signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getAlgorithmConstraintSet().getEeCertAlgConstraints() != null) {
                    return signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getAlgorithmConstraintSet().getEeCertAlgConstraints().getAlgAndLength();
                }
            } else if (validationRulesGroupTypes.equals(ValidationRulesGroupTypes.CA)) {
                if (signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getAlgorithmConstraintSet().getCACertAlgConstraints() != null) {
                    return signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getAlgorithmConstraintSet().getCACertAlgConstraints().getAlgAndLength();
                }
            } else if (validationRulesGroupTypes.equals(ValidationRulesGroupTypes.TSA)) {
                if (signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getAlgorithmConstraintSet().getTSACertAlgConstraints() != null) {
                    return signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getAlgorithmConstraintSet().getTSACertAlgConstraints().getAlgAndLength();
                }
            } else if (validationRulesGroupTypes.equals(ValidationRulesGroupTypes.ACA)) {
                if (signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getAlgorithmConstraintSet().getAaCertAlgConstraints() != null) {
                    return signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getAlgorithmConstraintSet().getAaCertAlgConstraints().getAlgAndLength();
                }
            }
        }
        return null;
    }

    @Override
    public Collection<AlgAndLengthType> getCollOfAlgAndLengthInCommitmentRules(CommitmentRuleType commitmentRuleType, ValidationRulesGroupTypes validationRulesGroupTypes) {
        if (commitmentRuleType.getAlgorithmConstraintSet() != null) {
            if (validationRulesGroupTypes.equals(ValidationRulesGroupTypes.Signer)) {
                if (commitmentRuleType.getAlgorithmConstraintSet().getSignerAlgConstraints() != null) {
                    return commitmentRuleType.getAlgorithmConstraintSet().getSignerAlgConstraints().getAlgAndLength();
                }
            } else if (validationRulesGroupTypes.equals(ValidationRulesGroupTypes.EEIssuer)) {
                if (commitmentRuleType.getAlgorithmConstraintSet().getEeCertAlgConstraints() != null) {
                    return commitmentRuleType.getAlgorithmConstraintSet().getEeCertAlgConstraints().getAlgAndLength();
                }
            } else if (validationRulesGroupTypes.equals(ValidationRulesGroupTypes.CA)) {
                if (commitmentRuleType.getAlgorithmConstraintSet().getCACertAlgConstraints() != null) {
                    return commitmentRuleType.getAlgorithmConstraintSet().getCACertAlgConstraints().getAlgAndLength();
                }
            } else if (validationRulesGroupTypes.equals(ValidationRulesGroupTypes.TSA)) {
                if (commitmentRuleType.getAlgorithmConstraintSet().getTSACertAlgConstraints() != null) {
                    return commitmentRuleType.getAlgorithmConstraintSet().getTSACertAlgConstraints().getAlgAndLength();
                }
            } else if (validationRulesGroupTypes.equals(ValidationRulesGroupTypes.ACA)) {
                if (commitmentRuleType.getAlgorithmConstraintSet().getAaCertAlgConstraints() != null) {
                    return commitmentRuleType.getAlgorithmConstraintSet().getAaCertAlgConstraints().getAlgAndLength();
                }
            }
        }
        return null;
    }

    @Override
    public boolean isAlgAndLengthOkInCommonRules(AlgAndLengthType algAndLength, ValidationRulesGroupTypes validationRulesGroupTypes) {
        AlgAndLengthType aldAndLengthItem = null;
        if (validationRulesGroupTypes.equals(ValidationRulesGroupTypes.Signer)) {
            // Only a null list object or zero entries counts as unconstrained. The constraint set
            // itself is not checked for null before this navigation.
            if (signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getAlgorithmConstraintSet().getSignerAlgConstraints() != null && signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getAlgorithmConstraintSet().getSignerAlgConstraints().getAlgAndLength().size() > 0) {
                aldAndLengthItem = findAlgorithm(signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getAlgorithmConstraintSet().getSignerAlgConstraints().getAlgAndLength(), algAndLength);
                if (aldAndLengthItem != null) {
                    // Compares the listed minimum against the candidate's own minKeyLength field,
                    // so the candidate's key length has to be supplied in that field. Both values
                    // must be non-null for longValue.
                    if (aldAndLengthItem.getMinKeyLength().longValue() <= algAndLength.getMinKeyLength().longValue()) {
                        return true;
                    }
                }
            } else {
                return true;
            }

        } else if (validationRulesGroupTypes.equals(ValidationRulesGroupTypes.EEIssuer)) {
            if (signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getAlgorithmConstraintSet().getEeCertAlgConstraints() != null && signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getAlgorithmConstraintSet().getEeCertAlgConstraints().getAlgAndLength().size() > 0) {
                aldAndLengthItem = findAlgorithm(signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getAlgorithmConstraintSet().getEeCertAlgConstraints().getAlgAndLength(), algAndLength);
                if (aldAndLengthItem != null) {
                    if (aldAndLengthItem.getMinKeyLength().longValue() <= algAndLength.getMinKeyLength().longValue()) {
                        return true;
                    }
                }
            } else {
                return true;
            }


        } else if (validationRulesGroupTypes.equals(ValidationRulesGroupTypes.CA)) {
            if (signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getAlgorithmConstraintSet().getCACertAlgConstraints() != null && signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getAlgorithmConstraintSet().getCACertAlgConstraints().getAlgAndLength().size() > 0) {
                aldAndLengthItem = findAlgorithm(signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getAlgorithmConstraintSet().getCACertAlgConstraints().getAlgAndLength(), algAndLength);
                if (aldAndLengthItem != null) {
                    if (aldAndLengthItem.getMinKeyLength().longValue() <= algAndLength.getMinKeyLength().longValue()) {
                        return true;
                    }
                }
            } else {
                return true;
            }

        } else if (validationRulesGroupTypes.equals(ValidationRulesGroupTypes.TSA)) {
            if (signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getAlgorithmConstraintSet().getTSACertAlgConstraints() != null && signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getAlgorithmConstraintSet().getTSACertAlgConstraints().getAlgAndLength().size() > 0) {
                aldAndLengthItem = findAlgorithm(signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getAlgorithmConstraintSet().getTSACertAlgConstraints().getAlgAndLength(), algAndLength);
                if (aldAndLengthItem != null) {
                    if (aldAndLengthItem.getMinKeyLength().longValue() <= algAndLength.getMinKeyLength().longValue()) {
                        return true;
                    }
                }
            } else {
                return true;
            }
        } else if (validationRulesGroupTypes.equals(ValidationRulesGroupTypes.ACA)) {
            if (signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getAlgorithmConstraintSet().getAaCertAlgConstraints() != null && signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getAlgorithmConstraintSet().getAaCertAlgConstraints().getAlgAndLength().size() > 0) {
                aldAndLengthItem = findAlgorithm(signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getAlgorithmConstraintSet().getAaCertAlgConstraints().getAlgAndLength(), algAndLength);
                if (aldAndLengthItem != null) {
                    if (aldAndLengthItem.getMinKeyLength().longValue() <= algAndLength.getMinKeyLength().longValue()) {
                        return true;
                    }
                }
            } else {
                return true;
            }
        }
        // Reached when the algorithm is missing from a non-empty list, when the key is too short,
        // or when the group is unknown.
        return false;
    }

    @Override
    public boolean isAlgAndLengthOkInCommitmentRules(CommitmentRuleType commitmentRuleType, AlgAndLengthType algAndLength, ValidationRulesGroupTypes validationRulesGroupTypes) {
        AlgAndLengthType aldAndLengthItem = null;
        if (validationRulesGroupTypes.equals(ValidationRulesGroupTypes.Signer)) {
            if (commitmentRuleType.getAlgorithmConstraintSet().getSignerAlgConstraints() != null && commitmentRuleType.getAlgorithmConstraintSet().getSignerAlgConstraints().getAlgAndLength().size() > 0) {
                aldAndLengthItem = findAlgorithm(commitmentRuleType.getAlgorithmConstraintSet().getSignerAlgConstraints().getAlgAndLength(), algAndLength);
                if (aldAndLengthItem != null) {
                    if (aldAndLengthItem.getMinKeyLength().longValue() <= algAndLength.getMinKeyLength().longValue()) {
                        return true;
                    }
                }
            } else {
                return true;
            }
        } else if (validationRulesGroupTypes.equals(ValidationRulesGroupTypes.EEIssuer)) {
            if (commitmentRuleType.getAlgorithmConstraintSet().getEeCertAlgConstraints() != null && commitmentRuleType.getAlgorithmConstraintSet().getEeCertAlgConstraints().getAlgAndLength().size() > 0) {
                aldAndLengthItem = findAlgorithm(commitmentRuleType.getAlgorithmConstraintSet().getEeCertAlgConstraints().getAlgAndLength(), algAndLength);
                if (aldAndLengthItem != null) {
                    if (aldAndLengthItem.getMinKeyLength().longValue() <= algAndLength.getMinKeyLength().longValue()) {
                        return true;
                    }
                }
            } else {
                return true;
            }
        } else if (validationRulesGroupTypes.equals(ValidationRulesGroupTypes.CA)) {
            if (commitmentRuleType.getAlgorithmConstraintSet().getCACertAlgConstraints() != null && commitmentRuleType.getAlgorithmConstraintSet().getCACertAlgConstraints().getAlgAndLength().size() > 0) {
                aldAndLengthItem = findAlgorithm(commitmentRuleType.getAlgorithmConstraintSet().getCACertAlgConstraints().getAlgAndLength(), algAndLength);
                if (aldAndLengthItem != null) {
                    if (aldAndLengthItem.getMinKeyLength().longValue() <= algAndLength.getMinKeyLength().longValue()) {
                        return true;
                    }
                }
            } else {
                return true;
            }
        } else if (validationRulesGroupTypes.equals(ValidationRulesGroupTypes.TSA)) {
            if (commitmentRuleType.getAlgorithmConstraintSet().getTSACertAlgConstraints() != null && commitmentRuleType.getAlgorithmConstraintSet().getTSACertAlgConstraints().getAlgAndLength().size() > 0) {
                aldAndLengthItem = findAlgorithm(commitmentRuleType.getAlgorithmConstraintSet().getTSACertAlgConstraints().getAlgAndLength(), algAndLength);
                if (aldAndLengthItem != null) {
                    if (aldAndLengthItem.getMinKeyLength().longValue() <= algAndLength.getMinKeyLength().longValue()) {
                        return true;
                    }
                }
            } else {
                return true;
            }
        } else if (validationRulesGroupTypes.equals(ValidationRulesGroupTypes.ACA)) {
            if (commitmentRuleType.getAlgorithmConstraintSet().getAaCertAlgConstraints() != null && commitmentRuleType.getAlgorithmConstraintSet().getAaCertAlgConstraints().getAlgAndLength().size() > 0) {
                aldAndLengthItem = findAlgorithm(commitmentRuleType.getAlgorithmConstraintSet().getAaCertAlgConstraints().getAlgAndLength(), algAndLength);
                if (aldAndLengthItem != null) {
                    if (aldAndLengthItem.getMinKeyLength().longValue() <= algAndLength.getMinKeyLength().longValue()) {
                        return true;
                    }
                }
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public AlgAndLengthType findAlgorithm(List<AlgAndLengthType> listOfAlgAndLength, AlgAndLengthType toFind) {
        for (AlgAndLengthType it : listOfAlgAndLength) {
            if (it.getAlgId() != null) {
                if (it.getAlgId().length() > 0) {
                    if (it.getAlgId().equals(toFind.getAlgId())) {
                        return it;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public boolean isAnyCommitmentRulesPresent() {
        return (signaturePolicyInfoType.getSignatureValidationPolicy().getCommitmentRules().getCommitmentRule().size() > 0) ? true : false;
    }

    @Override
    public boolean isCommitmentTypePresent() {
        for (int j = 0; j < signaturePolicyInfoType.getSignatureValidationPolicy().getCommitmentRules().getCommitmentRule().size(); j++) {
            CommitmentRuleType commitmentRuleType = signaturePolicyInfoType.getSignatureValidationPolicy().getCommitmentRules().getCommitmentRule().get(j);
            for (int i = 0; i < commitmentRuleType.getSelCommitmentTypes().getSelCommitmentType().size(); i++) {
                SelectedCommitmentType selectedCommitmentType = commitmentRuleType.getSelCommitmentTypes().getSelCommitmentType().get(i);
                if (selectedCommitmentType.getRecognizedCommitmentType().getCommitmentIdentifier().getIdentifier().getValue() != null && selectedCommitmentType.getRecognizedCommitmentType().getCommitmentIdentifier().getIdentifier().getValue().length() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public Collection<SelectedCommitmentType> getCollOfCommitmentTypesInCommitmentRules(CommitmentRuleType commitmentRuleType) {
        return commitmentRuleType.getSelCommitmentTypes().getSelCommitmentType();
    }

    @Override
    public CommitmentRuleType findCommitmentRuleType(List<String> commitmentTypeIndOids) {
        return null;
    }

    @Override
    public Collection<CommitmentRuleType> getCollOfCommitmentRules() {
        return signaturePolicyInfoType.getSignatureValidationPolicy().getCommitmentRules().getCommitmentRule();
    }

    @Override
    public String getFieldOfApplicationInCommitmentType(SelectedCommitmentType selectedCommitmentType) {
        return selectedCommitmentType.getRecognizedCommitmentType().getFieldOfApplication();
    }

    @Override
    public String getCommitmentTypeOIDInCommitmentType(SelectedCommitmentType selectedCommitmentType) {
        // Returns the raw identifier value, which is null on an entry built by init helpers until
        // setCommitmentTypeIndicationOID fills it.
        return selectedCommitmentType.getRecognizedCommitmentType().getCommitmentIdentifier().getIdentifier().getValue();
    }

    //Inits the Elements

    @Override
    public AlgorithmConstraintSetType initAlgorithmConstraintSetType() {
        // All five groups get empty lists. isAlgAndLengthOk... therefore accepts any algorithm for
        // every group until addAlgAndLength... puts entries in.
        AlgorithmConstraintSetType algorithmConstraintSetType = new AlgorithmConstraintSetType();
        algorithmConstraintSetType.setSignerAlgConstraints(new AlgConstraintsListType());
        algorithmConstraintSetType.setEeCertAlgConstraints(new AlgConstraintsListType());
        algorithmConstraintSetType.setCACertAlgConstraints(new AlgConstraintsListType());
        algorithmConstraintSetType.setTSACertAlgConstraints(new AlgConstraintsListType());
        algorithmConstraintSetType.setAaCertAlgConstraints(new AlgConstraintsListType());
        return algorithmConstraintSetType;
    }

    @Override
    public AlgAndLengthType initAlgAndLengthType() {
        // Only the extensions list is created; the algorithm id and minimum key length stay unset
        // for the caller to fill before the object is added to a constraint list.
        AlgAndLengthType algAndLengthType = new AlgAndLengthType();
        algAndLengthType.setOther(new SignPolExtensionsListType());
        return algAndLengthType;
    }

    @Override
    public RevocationReqType initCaCertsRevReqType() {
        // Creates the CA-side revocation requirement with an empty extension list; the requirement
        // enum itself is left for setCACertRevocationRequirements... to fill.
        RevocationReqType caCertsRevReq = new RevocationReqType();
        caCertsRevReq.setExRevReq(new SignPolExtensionsListType());
        return caCertsRevReq;
    }

    @Override
    public CertificateRevReqType initCertificateRevReqType() {
        // Both sides are created here so that the End and CA revocation setters can chain through
        // getEndRevReq() and getCACerts() without null checks.
        CertificateRevReqType certificateRevReq = new CertificateRevReqType();
        certificateRevReq.setCACerts(initCaCertsRevReqType());
        certificateRevReq.setEndRevReq(initEndCertsRevReq());
        return certificateRevReq;
    }

    @Override
    public CertificateTrustPointType initCertificateTrustPoint() {
        CertificateTrustPointType commonsRulesCertTrustTreesCertificateTrustPoint = new CertificateTrustPointType();
        commonsRulesCertTrustTreesCertificateTrustPoint.setAcceptablePolicySet(new AcceptablePoliciesListType());
        commonsRulesCertTrustTreesCertificateTrustPoint.setNameConstraints(initNameConstraintsType());
        PolicyConstraintsType policyConstraints = new PolicyConstraintsType();
        commonsRulesCertTrustTreesCertificateTrustPoint.setPolicyConstraints(policyConstraints);
        return commonsRulesCertTrustTreesCertificateTrustPoint;
    }

    @Override
    public SelectedCommitmentType initSelCommitmentTypeIndication() {
        SelectedCommitmentType selectedCommitmentType = new SelectedCommitmentType();
        selectedCommitmentType.setRecognizedCommitmentType(initCommitmentType());
        return selectedCommitmentType;
    }

    @Override
    public CommitmentType initCommitmentType() {
        CommitmentType commitmentType = new CommitmentType();
        commitmentType.setCommitmentIdentifier(initObjectIdentifierType());
        return commitmentType;
    }

    @Override
    public CommitmentRuleType initCommitmentRulesType() {
        CommitmentRuleType commitmentRules = new CommitmentRuleType();
        commitmentRules.setSelCommitmentTypes(new SelectedCommitmentTypeList());
        commitmentRules.setSignerAndVerifierRules(initSignerAndVerifierRulesType());
        commitmentRules.setSigningCertTrustCondition(initSigningCertTrustConditionType());
        commitmentRules.setTimeStampTrustCondition(initTimeStampTrustConditionType());
        commitmentRules.setRoleTrustCondition(initRoleTrustConditionType());
        commitmentRules.setAlgorithmConstraintSet(initAlgorithmConstraintSetType());
        commitmentRules.setSignPolExtensions(new SignPolExtensionsListType());
        return commitmentRules;
    }

    @Override
    public CommonRulesType initCommonRulesType() {
        CommonRulesType commonRules = new CommonRulesType();
        commonRules.setSignerAndVerifierRules(initSignerAndVerifierRulesType());
        commonRules.setSigningCertTrustCondition(initSigningCertTrustConditionType());
        commonRules.setTimeStampTrustCondition(initTimeStampTrustConditionType());
        commonRules.setRoleTrustCondition(initRoleTrustConditionType());
        commonRules.setAlgorithmConstraintSet(initAlgorithmConstraintSetType());
        commonRules.setSIgnPolExtensions(new SignPolExtensionsListType());
        return commonRules;
    }

    @Override
    public RevocationReqType initEndCertsRevReq() {
        RevocationReqType endCertsRevReq = new RevocationReqType();
        endCertsRevReq.setExRevReq(new SignPolExtensionsListType());
        return endCertsRevReq;
    }

    @Override
    public NameConstraintsType initNameConstraintsType() {
        NameConstraintsType nameConstraintsType = new NameConstraintsType();
        nameConstraintsType.setPermittedSubtrees(new GeneralSubTreesListType());
        nameConstraintsType.setExcludedSubtrees(new GeneralSubTreesListType());
        return nameConstraintsType;
    }

    @Override
    public GeneralSubTreeType initGeneralSubTreeType() {
        return new GeneralSubTreeType();
    }

    @Override
    public ObjectIdentifierType initObjectIdentifierType() {
        ObjectIdentifierType objOid = new ObjectIdentifierType();
        DocumentationReferencesType documentationReferencesType = new DocumentationReferencesType();
        objOid.setDocumentationReferences(documentationReferencesType);
        IdentifierType idType = new IdentifierType();
        objOid.setIdentifier(idType);
        return objOid;
    }

    @Override
    public RoleTrustConditionType initRoleTrustConditionType() {
        RoleTrustConditionType roleTrustConditionType = new RoleTrustConditionType();
        roleTrustConditionType.setAttrCertTrustTrees(new CertificateTrustTreesType());
        roleTrustConditionType.setRoleRevReq(initCertificateRevReqType());
        roleTrustConditionType.setRoleConstraints(new RoleConstraintsType());
        return roleTrustConditionType;
    }

    @Override
    public SignatureValidationPolicyType initSignatureValidationPolicy() {
        SignatureValidationPolicyType signatureValidationPolicy = new SignatureValidationPolicyType();
        signatureValidationPolicy.setSigningPeriod(new TimePeriodType()); //Create and include it.
        signatureValidationPolicy.setCommitmentRules(new CommitmentRulesListType());
        signatureValidationPolicy.setSignPolicyExtensions(new AnyType());
        return signatureValidationPolicy;
    }

    @Override
    public SignerAndVerifierRulesType initSignerAndVerifierRulesType() {
        SignerAndVerifierRulesType signerAndVerifierRules = new SignerAndVerifierRulesType();
        signerAndVerifierRules.setSignerRules(initSignerRulesType());
        signerAndVerifierRules.setVerifierRules(initVerifierRulesType());
        return signerAndVerifierRules;
    }

    @Override
    public SignerRulesType initSignerRulesType() {
        SignerRulesType signerRules = new SignerRulesType();
        signerRules.setExternalSignedObjects(false);
        signerRules.setMandatedSignedQProperties(new QPropertiesListType());
        signerRules.setMandatedUnsignedQProperties(new QPropertiesListType());
        signerRules.setMandatedCertificateRef(CertificateReqType.SIGNER_ONLY);
        signerRules.setMandatedCertificateInfo(CertificateReqType.SIGNER_ONLY);
        signerRules.setSignPolicyExtensions(new SignPolExtensionsListType());
        return signerRules;
    }

    @Override
    public SigningCertTrustConditionType initSigningCertTrustConditionType() {
        SigningCertTrustConditionType signingCertTrustCondition = new SigningCertTrustConditionType();
        signingCertTrustCondition.setSignerTrustTrees(new CertificateTrustTreesType());
        signingCertTrustCondition.setSignerRevReq(initCertificateRevReqType());
        return signingCertTrustCondition;
    }

    @Override
    public TimeStampTrustConditionType initTimeStampTrustConditionType() {
        TimeStampTrustConditionType timeStampTrustCondition = new TimeStampTrustConditionType();
        timeStampTrustCondition.setTtsCertificateTrustTrees(new CertificateTrustTreesType());
        timeStampTrustCondition.setTtsRevReq(initCertificateRevReqType());
        timeStampTrustCondition.setTtsNameConstraints(initNameConstraintsType());
        timeStampTrustCondition.setCautionPeriod(new DeltaTimeType());
        timeStampTrustCondition.setSignatureTimeStampDelay(new DeltaTimeType());
        return timeStampTrustCondition;
    }

    @Override
    public VerifierRulesType initVerifierRulesType() {
        VerifierRulesType verifierRulesType = new VerifierRulesType();
        verifierRulesType.setMandatedQUnsignedProperties(new QPropertiesListType());
        return verifierRulesType;
    }

    @Override
    public boolean decodeAsn1(Buffer buffer, IErrorList oErrorList) throws SignaturePolicyException {
        //XML formated signature policies are not considered to have ASN1 encoding
        return false;
    }

    @Override
    public boolean decode(InputStream buffer, IErrorList oErrorList) throws SignaturePolicyException {

        try {
            XmlPolicyParser oXMLPolicyParser = new XmlPolicyParser();
            oXMLPolicyParser.unmarshal(buffer);
            signaturePolicyType = oXMLPolicyParser.getSignPolicyType();
            // Re-derives the info field from the new root, keeping the two fields in step as init
            // does.
            signaturePolicyInfoType = signaturePolicyType.getSignPolicyInfo();

            return true;
        } catch (JAXBException ex) {
            Logger.getLogger(SignaturePolicy.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(SignaturePolicy.DECODE_EXCEPTION, this.getClass().getCanonicalName(), "Exception while decoding the XMLPolicy.", ex);
        }
    }

    @Override
    public Buffer getEncoded() {
        return encoded;
    }

    /**
     * Calculates the  Message Digest of the given buffer using the OIDAlg if it
     * is supported. If some OIDAlg exist, it must be included here.
     *
     * @param in_buffer
     * @param in_hashOfPolicyOID
     * @return
     * @throws SignaturePolicyException
     */
    public Buffer calcMessageDigest(Buffer in_buffer, String in_hashOfPolicyOID) throws SignaturePolicyException {
        Buffer hashOfPolicy = new Buffer();
        java.security.MessageDigest oMD = null;
        // Maps the OID to a JDK algorithm name. Each OID is accepted in dotted form
        // ("1.3.14.3.2.26") and in space-separated form ("1 3 14 3 2 26"), and both give SHA-1.
        // The SHA-1 default is always overwritten or bypassed by the throw below.
        String alg = "SHA-1";

        if (in_hashOfPolicyOID.equals("1 3 14 3 2 26") || in_hashOfPolicyOID.equals("1.3.14.3.2.26")) {
            alg = "SHA-1";
        } else if (in_hashOfPolicyOID.equals("2 16 840 1 101 3 4 2 1") || in_hashOfPolicyOID.equals("2.16.840.1.101.3.4.2.1")) {
            alg = "SHA-256";
        } else if (in_hashOfPolicyOID.equals("2 16 840 1 101 3 4 2 2") || in_hashOfPolicyOID.equals("2.16.840.1.101.3.4.2.2")) {
            alg = "SHA-384";
        } else if (in_hashOfPolicyOID.equals("2 16 840 1 101 3 4 2 3") || in_hashOfPolicyOID.equals("2.16.840.1.101.3.4.2.3")) {
            alg = "SHA-512";
        } else if (in_hashOfPolicyOID.equals("1 2 840 113549 2 5") || in_hashOfPolicyOID.equals("1.2.840.113549.2.5")) {
            alg = "MD5";
        } else {
            // Any other string, including an empty one or an OID with extra spaces, stops here
            // before a digest is attempted.
            throw new SignaturePolicyException(SignaturePolicy.HASH_ALG_NOT_SUPPORTED, this.getClass().getCanonicalName(), "Hash algorithm is not supoorted.");
        }

        try {
            // The input bytes go through a single update, so the result is the plain digest of the
            // buffer; SHA-256 yields 32 bytes, added into a new Buffer.
            oMD = java.security.MessageDigest.getInstance(alg);
            oMD.update(in_buffer.get());
            byte[] hash = oMD.digest();
            hashOfPolicy.add(hash);
            return hashOfPolicy;
        } catch (NoSuchAlgorithmException ex) {
            Logger.getLogger(this.getClass().getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(SignaturePolicy.HASH_ALG_NOT_SUPPORTED, this.getClass().getCanonicalName(), "Hash algorithm is not supoorted.", ex);
        }
    }

    /**
     * Uses the same OID-to-algorithm mapping as calcMessageDigest, but hashes two inputs in
     * sequence: in_signPolicyhashAlg first, then in_buffer.
     */
    public Buffer calcMessageDigestITI(Buffer in_buffer, Buffer in_signPolicyhashAlg, String in_hashOfPolicyOID) throws SignaturePolicyException {
        Buffer hashOfPolicy = new Buffer();
        java.security.MessageDigest oMD = null;
        String alg = "SHA-1";

        if (in_hashOfPolicyOID.equals("1 3 14 3 2 26") || in_hashOfPolicyOID.equals("1.3.14.3.2.26")) {
            alg = "SHA-1";
        } else if (in_hashOfPolicyOID.equals("2 16 840 1 101 3 4 2 1") || in_hashOfPolicyOID.equals("2.16.840.1.101.3.4.2.1")) {
            alg = "SHA-256";
        } else if (in_hashOfPolicyOID.equals("2 16 840 1 101 3 4 2 2") || in_hashOfPolicyOID.equals("2.16.840.1.101.3.4.2.2")) {
            alg = "SHA-384";
        } else if (in_hashOfPolicyOID.equals("2 16 840 1 101 3 4 2 3") || in_hashOfPolicyOID.equals("2.16.840.1.101.3.4.2.3")) {
            alg = "SHA-512";
        } else if (in_hashOfPolicyOID.equals("1 2 840 113549 2 5") || in_hashOfPolicyOID.equals("1.2.840.113549.2.5")) {
            alg = "MD5";
        } else {
            throw new SignaturePolicyException(SignaturePolicy.HASH_ALG_NOT_SUPPORTED, this.getClass().getCanonicalName(), "Hash algorithm is not supoorted.");
        }

        try {
            oMD = java.security.MessageDigest.getInstance(alg);
            // Update order is part of the result: hashing in_buffer first would produce a
            // different digest for the same two inputs.
            oMD.update(in_signPolicyhashAlg.get());
            oMD.update(in_buffer.get());
            byte[] hash = oMD.digest();
            hashOfPolicy.add(hash);
            return hashOfPolicy;
        } catch (NoSuchAlgorithmException ex) {
            Logger.getLogger(this.getClass().getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(SignaturePolicy.HASH_ALG_NOT_SUPPORTED, this.getClass().getCanonicalName(), "Hash algorithm is not supoorted.", ex);
        }
    }

    @Override
    public boolean checkSignaturePolicyValidityDate(Date now, IErrorList oErrorList) throws SignaturePolicyException {
        /**
         * Verifies if now date is within a period of time in which is valid the signature policy.
         */
        DateTime currentTimestamp = new DateTime(now);
        // A policy with notBefore one day ahead of now fails here, and the notAfter check is
        // skipped.
        if (getValidityNotBefore().getTimestamp().after(now)) {
            oErrorList.addError(SignaturePolicy.NOTBEFORE_IS_OUT_OF_DATE, "The Signature Policy issuing period is not valid. The current timestamp: {0} is before than the Signature Policy notBefore date {1}.", "Check the current time.",
                    this.getClass().getCanonicalName(),
                    currentTimestamp.getTimestamp("dd/MM/yyyy HH:mm:ss"),
                    getValidityNotBefore().getTimestamp("dd/MM/yyyy HH:mm:ss"));
            return false;
        }
        // Reached only when notBefore passed; a notAfter of yesterday fails with
        // NOTAFTER_IS_OUT_OF_DATE.
        if (getValidityNotAfter().getTimestamp().before(now)) {
            oErrorList.addError(SignaturePolicy.NOTAFTER_IS_OUT_OF_DATE, "The Signature Policy issuing period is not valid. The current timestamp: {0} is after than the Signature Policy notAfter date {1}.", "Check the current time.",
                    this.getClass().getCanonicalName(),
                    currentTimestamp.getTimestamp("dd/MM/yyyy HH:mm:ss"),
                    getValidityNotAfter().getTimestamp("dd/MM/yyyy HH:mm:ss"));
            return false;
        }

        return true;
    }

    public boolean isValid(Date now, IErrorList oErrorList) throws SignaturePolicyException {
        // The && short-circuits, so the integrity check runs first and, if it fails, the date
        // check never runs and adds no errors.
        if (checkSignaturePolicyASN1Integrity(oErrorList) && checkSignaturePolicyValidityDate(now, oErrorList)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public abstract boolean checkSignaturePolicyASN1Integrity(IErrorList oErrorList) throws SignaturePolicyException;

    @Override
    public abstract boolean checkSignaturePolicyASN1Integrity(String signaturePolicy, IErrorList oErrorList) throws SignaturePolicyException;

    @Override
    public abstract boolean checkSignaturePolicyASN1Integrity(byte[] signaturePolicy, IErrorList oErrorList) throws SignaturePolicyException;

    @Override
    public String generateReport(IErrorList oErrorList) {
        return null;
    }
}
