package com.cs.espolicy.entity;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java element interface generated in the com.cs.espolicy.entity package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the Java representation for XML content. The Java representation of XML content can consist of schema derived interfaces and classes representing the binding of schema type definitions, element declarations and model groups. Factory methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory
{
	/**
	 * Every global element of the package shares this one namespace URI. It must match the
	 * namespace in each XmlElementDecl below. Otherwise the name given to a JAXBElement and the
	 * declared name differ, and these root elements cannot be mapped. A new global element needs
	 * both a QName constant here and a create method below.
	 */
	private final static QName _VerifierRules_QNAME = new QName("http://com.cs/espolicy/entity/XMLPolicy", "VerifierRules");
	private final static QName _SignaturePolicy_QNAME = new QName("http://com.cs/espolicy/entity/XMLPolicy", "SignaturePolicy");
	private final static QName _SelCommitmentTypes_QNAME = new QName("http://com.cs/espolicy/entity/XMLPolicy", "SelCommitmentTypes");
	private final static QName _SignPolInfo_QNAME = new QName("http://com.cs/espolicy/entity/XMLPolicy", "SignPolInfo");
	private final static QName _SignerRevReq_QNAME = new QName("http://com.cs/espolicy/entity/XMLPolicy", "SignerRevReq");
	private final static QName _TimeStampTrustCondition_QNAME = new QName("http://com.cs/espolicy/entity/XMLPolicy", "TimeStampTrustCondition");
	private final static QName _AlgorithmConstraintSet_QNAME = new QName("http://com.cs/espolicy/entity/XMLPolicy", "AlgorithmConstraintSet");
	private final static QName _SignerRules_QNAME = new QName("http://com.cs/espolicy/entity/XMLPolicy", "SignerRules");
	private final static QName _RoleTrustCondition_QNAME = new QName("http://com.cs/espolicy/entity/XMLPolicy", "RoleTrustCondition");
	private final static QName _SignatureValidationPolicy_QNAME = new QName("http://com.cs/espolicy/entity/XMLPolicy", "SignatureValidationPolicy");
	private final static QName _RecognizedCommitmentType_QNAME = new QName("http://com.cs/espolicy/entity/XMLPolicy", "RecognizedCommitmentType");
	private final static QName _SigningCertTrustCondition_QNAME = new QName("http://com.cs/espolicy/entity/XMLPolicy", "SigningCertTrustCondition");
	private final static QName _CommonRules_QNAME = new QName("http://com.cs/espolicy/entity/XMLPolicy", "CommonRules");
	private final static QName _CommitmentRules_QNAME = new QName("http://com.cs/espolicy/entity/XMLPolicy", "CommitmentRules");
	private final static QName _SignerTrustTrees_QNAME = new QName("http://com.cs/espolicy/entity/XMLPolicy", "SignerTrustTrees");

	/**
	 * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.cs.espolicy.entity
	 * 
	 */
	public ObjectFactory()
	{
	}

	/**
	 * Create an instance of {@link CertificateTrustTreesType }
	 * 
	 */
	public CertificateTrustTreesType createCertificateTrustTreesType()
	{
		// Each createXxxType method returns a new, empty instance with every field null. List
		// properties are filled only once their getter is first called.
		return new CertificateTrustTreesType();
	}

	/**
	 * Create an instance of {@link SignerRulesType }
	 * 
	 */
	public SignerRulesType createSignerRulesType()
	{
		return new SignerRulesType();
	}

	/**
	 * Create an instance of {@link CommonRulesType }
	 * 
	 */
	public CommonRulesType createCommonRulesType()
	{
		return new CommonRulesType();
	}

	/**
	 * Create an instance of {@link AlgAndLengthType }
	 * 
	 */
	public AlgAndLengthType createAlgAndLengthType()
	{
		return new AlgAndLengthType();
	}

	/**
	 * Create an instance of {@link GeneralSubTreeType }
	 * 
	 */
	public GeneralSubTreeType createGeneralSubTreeType()
	{
		return new GeneralSubTreeType();
	}

	/**
	 * Create an instance of {@link SignPolExtensionsListType }
	 * 
	 */
	public SignPolExtensionsListType createSignPolExtensionsListType()
	{
		// Its entries are AnyType values from the XAdES namespace rather than a type of this
		// package.
		return new SignPolExtensionsListType();
	}

	/**
	 * Create an instance of {@link VerifierRulesType }
	 * 
	 */
	public VerifierRulesType createVerifierRulesType()
	{
		return new VerifierRulesType();
	}

	/**
	 * Create an instance of {@link SignerAndVerifierRulesType }
	 * 
	 */
	public SignerAndVerifierRulesType createSignerAndVerifierRulesType()
	{
		return new SignerAndVerifierRulesType();
	}

	/**
	 * Create an instance of {@link SigningCertTrustConditionType }
	 * 
	 */
	public SigningCertTrustConditionType createSigningCertTrustConditionType()
	{
		return new SigningCertTrustConditionType();
	}

	/**
	 * Create an instance of {@link SelectedCommitmentTypeList }
	 * 
	 */
	public SelectedCommitmentTypeList createSelectedCommitmentTypeList()
	{
		return new SelectedCommitmentTypeList();
	}

	/**
	 * Create an instance of {@link SignatureValidationPolicyType }
	 * 
	 */
	public SignatureValidationPolicyType createSignatureValidationPolicyType()
	{
		// This type is wrapped as the SignatureValidationPolicy global element further down. This
		// method alone gives the bare object with no element name.
		return new SignatureValidationPolicyType();
	}

	/**
	 * Create an instance of {@link CommitmentType }
	 * 
	 */
	public CommitmentType createCommitmentType()
	{
		return new CommitmentType();
	}

	/**
	 * Create an instance of {@link GeneralSubTreesListType }
	 * 
	 */
	public GeneralSubTreesListType createGeneralSubTreesListType()
	{
		return new GeneralSubTreesListType();
	}

	/**
	 * Create an instance of {@link DeltaTimeType }
	 * 
	 */
	public DeltaTimeType createDeltaTimeType()
	{
		return new DeltaTimeType();
	}

	/**
	 * Create an instance of {@link RoleConstraintsType }
	 * 
	 */
	public RoleConstraintsType createRoleConstraintsType()
	{
		return new RoleConstraintsType();
	}

	/**
	 * Create an instance of {@link CertificateTrustPointType }
	 * 
	 */
	public CertificateTrustPointType createCertificateTrustPointType()
	{
		return new CertificateTrustPointType();
	}

	/**
	 * Create an instance of {@link NameConstraintsType }
	 * 
	 */
	public NameConstraintsType createNameConstraintsType()
	{
		return new NameConstraintsType();
	}

	/**
	 * Create an instance of {@link CommitmentRulesListType }
	 * 
	 */
	public CommitmentRulesListType createCommitmentRulesListType()
	{
		return new CommitmentRulesListType();
	}

	/**
	 * Create an instance of {@link CertificateRevReqType }
	 * 
	 */
	public CertificateRevReqType createCertificateRevReqType()
	{
		return new CertificateRevReqType();
	}

	/**
	 * Create an instance of {@link PolicyConstraintsType }
	 * 
	 */
	public PolicyConstraintsType createPolicyConstraintsType()
	{
		return new PolicyConstraintsType();
	}

	/**
	 * Create an instance of {@link AlgorithmConstraintSetType }
	 * 
	 */
	public AlgorithmConstraintSetType createAlgorithmConstraintSetType()
	{
		return new AlgorithmConstraintSetType();
	}

	/**
	 * Create an instance of {@link SelectedCommitmentType }
	 * 
	 */
	public SelectedCommitmentType createSelectedCommitmentType()
	{
		return new SelectedCommitmentType();
	}

	/**
	 * Create an instance of {@link SignaturePolicyType }
	 * 
	 */
	public SignaturePolicyType createSignaturePolicyType()
	{
		// A bare SignaturePolicyType has no element name. Wrap it with createSignaturePolicy to
		// marshal it as a root element.
		return new SignaturePolicyType();
	}

	/**
	 * Create an instance of {@link RevocationReqType }
	 * 
	 */
	public RevocationReqType createRevocationReqType()
	{
		return new RevocationReqType();
	}

	/**
	 * Create an instance of {@link TimeStampTrustConditionType }
	 * 
	 */
	public TimeStampTrustConditionType createTimeStampTrustConditionType()
	{
		return new TimeStampTrustConditionType();
	}

	/**
	 * Create an instance of {@link QPropertiesListType }
	 * 
	 */
	public QPropertiesListType createQPropertiesListType()
	{
		return new QPropertiesListType();
	}

	/**
	 * Create an instance of {@link TimePeriodType }
	 * 
	 */
	public TimePeriodType createTimePeriodType()
	{
		return new TimePeriodType();
	}

	/**
	 * Create an instance of {@link AcceptablePoliciesListType }
	 * 
	 */
	public AcceptablePoliciesListType createAcceptablePoliciesListType()
	{
		return new AcceptablePoliciesListType();
	}

	/**
	 * Create an instance of {@link AlgConstraintsListType }
	 * 
	 */
	public AlgConstraintsListType createAlgConstraintsListType()
	{
		return new AlgConstraintsListType();
	}

	/**
	 * Create an instance of {@link SignaturePolicyInfoType }
	 * 
	 */
	public SignaturePolicyInfoType createSignaturePolicyInfoType()
	{
		return new SignaturePolicyInfoType();
	}

	/**
	 * Create an instance of {@link CommitmentRuleType }
	 * 
	 */
	public CommitmentRuleType createCommitmentRuleType()
	{
		return new CommitmentRuleType();
	}

	/**
	 * Create an instance of {@link RoleTrustConditionType }
	 * 
	 */
	public RoleTrustConditionType createRoleTrustConditionType()
	{
		return new RoleTrustConditionType();
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link VerifierRulesType }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://com.cs/espolicy/entity/XMLPolicy", name = "VerifierRules")
	public JAXBElement<VerifierRulesType> createVerifierRules(VerifierRulesType value)
	{
		// A null scope makes JAXBElement treat VerifierRules as a global element, so it can stand
		// as a document root. The value is stored by reference, so later changes to it show up
		// when marshalling.
		return new JAXBElement<VerifierRulesType>(_VerifierRules_QNAME, VerifierRulesType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link SignaturePolicyType }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://com.cs/espolicy/entity/XMLPolicy", name = "SignaturePolicy")
	public JAXBElement<SignaturePolicyType> createSignaturePolicy(SignaturePolicyType value)
	{
		// The QName here must stay equal to the name in the annotation above, or the declared
		// element and the one written out drift apart.
		return new JAXBElement<SignaturePolicyType>(_SignaturePolicy_QNAME, SignaturePolicyType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link SelectedCommitmentTypeList }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://com.cs/espolicy/entity/XMLPolicy", name = "SelCommitmentTypes")
	public JAXBElement<SelectedCommitmentTypeList> createSelCommitmentTypes(SelectedCommitmentTypeList value)
	{
		// Here the element name and the Java type differ. SelCommitmentTypes wraps a
		// SelectedCommitmentTypeList, so search by element name when tracing it.
		return new JAXBElement<SelectedCommitmentTypeList>(_SelCommitmentTypes_QNAME, SelectedCommitmentTypeList.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link SignaturePolicyInfoType }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://com.cs/espolicy/entity/XMLPolicy", name = "SignPolInfo")
	public JAXBElement<SignaturePolicyInfoType> createSignPolInfo(SignaturePolicyInfoType value)
	{
		return new JAXBElement<SignaturePolicyInfoType>(_SignPolInfo_QNAME, SignaturePolicyInfoType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link CertificateRevReqType }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://com.cs/espolicy/entity/XMLPolicy", name = "SignerRevReq")
	public JAXBElement<CertificateRevReqType> createSignerRevReq(CertificateRevReqType value)
	{
		// The element is named SignerRevReq, but it carries a CertificateRevReqType. The same type
		// could serve other revocation elements without a new class.
		return new JAXBElement<CertificateRevReqType>(_SignerRevReq_QNAME, CertificateRevReqType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link TimeStampTrustConditionType }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://com.cs/espolicy/entity/XMLPolicy", name = "TimeStampTrustCondition")
	public JAXBElement<TimeStampTrustConditionType> createTimeStampTrustCondition(TimeStampTrustConditionType value)
	{
		// Built the same way as the other wrappers: a fixed QName, a declared class and a null,
		// global scope.
		return new JAXBElement<TimeStampTrustConditionType>(_TimeStampTrustCondition_QNAME, TimeStampTrustConditionType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link AlgorithmConstraintSetType }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://com.cs/espolicy/entity/XMLPolicy", name = "AlgorithmConstraintSet")
	public JAXBElement<AlgorithmConstraintSetType> createAlgorithmConstraintSet(AlgorithmConstraintSetType value)
	{
		return new JAXBElement<AlgorithmConstraintSetType>(_AlgorithmConstraintSet_QNAME, AlgorithmConstraintSetType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link SignerRulesType }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://com.cs/espolicy/entity/XMLPolicy", name = "SignerRules")
	public JAXBElement<SignerRulesType> createSignerRules(SignerRulesType value)
	{
		return new JAXBElement<SignerRulesType>(_SignerRules_QNAME, SignerRulesType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link RoleTrustConditionType }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://com.cs/espolicy/entity/XMLPolicy", name = "RoleTrustCondition")
	public JAXBElement<RoleTrustConditionType> createRoleTrustCondition(RoleTrustConditionType value)
	{
		return new JAXBElement<RoleTrustConditionType>(_RoleTrustCondition_QNAME, RoleTrustConditionType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link SignatureValidationPolicyType }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://com.cs/espolicy/entity/XMLPolicy", name = "SignatureValidationPolicy")
	public JAXBElement<SignatureValidationPolicyType> createSignatureValidationPolicy(SignatureValidationPolicyType value)
	{
		// This is the element that wraps the whole validation policy document. Its QName must
		// match the root tag of the XML being read.
		return new JAXBElement<SignatureValidationPolicyType>(_SignatureValidationPolicy_QNAME, SignatureValidationPolicyType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link CommitmentType }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://com.cs/espolicy/entity/XMLPolicy", name = "RecognizedCommitmentType")
	public JAXBElement<CommitmentType> createRecognizedCommitmentType(CommitmentType value)
	{
		// The element name RecognizedCommitmentType differs from its Java type CommitmentType.
		// Renaming either side breaks the link between this method and its annotation.
		return new JAXBElement<CommitmentType>(_RecognizedCommitmentType_QNAME, CommitmentType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link SigningCertTrustConditionType }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://com.cs/espolicy/entity/XMLPolicy", name = "SigningCertTrustCondition")
	public JAXBElement<SigningCertTrustConditionType> createSigningCertTrustCondition(SigningCertTrustConditionType value)
	{
		return new JAXBElement<SigningCertTrustConditionType>(_SigningCertTrustCondition_QNAME, SigningCertTrustConditionType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link CommonRulesType }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://com.cs/espolicy/entity/XMLPolicy", name = "CommonRules")
	public JAXBElement<CommonRulesType> createCommonRules(CommonRulesType value)
	{
		return new JAXBElement<CommonRulesType>(_CommonRules_QNAME, CommonRulesType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link CommitmentRulesListType }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://com.cs/espolicy/entity/XMLPolicy", name = "CommitmentRules")
	public JAXBElement<CommitmentRulesListType> createCommitmentRules(CommitmentRulesListType value)
	{
		// The CommitmentRules element wraps a list type, so its content is the CommitmentRule
		// sequence held in CommitmentRulesListType.
		return new JAXBElement<CommitmentRulesListType>(_CommitmentRules_QNAME, CommitmentRulesListType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link CertificateTrustTreesType }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://com.cs/espolicy/entity/XMLPolicy", name = "SignerTrustTrees")
	public JAXBElement<CertificateTrustTreesType> createSignerTrustTrees(CertificateTrustTreesType value)
	{
		// The element is named SignerTrustTrees, but its type is CertificateTrustTreesType. The
		// name a document uses differs from the class that holds it.
		return new JAXBElement<CertificateTrustTreesType>(_SignerTrustTrees_QNAME, CertificateTrustTreesType.class, null, value);
	}
}
