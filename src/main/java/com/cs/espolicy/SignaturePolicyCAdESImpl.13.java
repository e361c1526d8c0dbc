package com.cs.espolicy;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.espolicies.CSASN1AcceptablePolicySet;
import com.cs.asn1.espolicies.CSASN1CertPolicyId;
import com.cs.asn1.espolicies.CSASN1CertificateTrustPoint;
import com.cs.asn1.espolicies.CSASN1GeneralSubtree;
import com.cs.asn1.espolicies.CSASN1GeneralSubtrees;
import com.cs.asn1.espolicies.CSASN1NameConstraints;
import com.cs.asn1.espolicies.CSASN1PathLenConstraint;
import com.cs.asn1.espolicies.CSASN1PolicyConstraints;
import com.cs.asn1.espolicies.CSASN1SkipCerts;
import com.cs.asn1.pkix.CSASN1Certificate;
import com.cs.asn1.pkix.CSASN1DistinguishedName;
import com.cs.asn1.pkix.CSASN1GeneralName;
import com.cs.asn1.pkix.CSASN1Name;
import com.cs.espolicy.entity.AlgAndLengthType;
import com.cs.espolicy.entity.CertificateTrustPointType;
import com.cs.espolicy.entity.GeneralSubTreeType;
import com.cs.pki.datatypes.CSPKIX509PrincipalName;
import com.cs.util.error.IErrorList;

import java.math.BigInteger;
import java.util.Collection;
import java.util.Iterator;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.etsi.uri._01903.v1_3.ObjectIdentifierType;

import sun.misc.BASE64Encoder;

/**
 * CAdES signature policy support that turns ASN.1 trust point structures into the policy entity
 * types and builds text report fragments from them.
 */
public class SignaturePolicyCAdESImpl extends SignaturePolicyCAdES implements ISignaturePolicy
{
	/**
	 * Builds a trust point entry from its ASN.1 form; returns null when the trust point has no
	 * contents. ASN.1 decoding errors are logged and rethrown as SignaturePolicyException.
	 */
	protected CertificateTrustPointType decodeCertTrustPoint(CSASN1CertificateTrustPoint oCertificateTrustPoint,
			IErrorList oErrorList) throws SignaturePolicyException
	{
		try
		{
			CertificateTrustPointType certificateTrustPointType = initCertificateTrustPoint();
			// An empty trust point gives null instead of a partly filled entry.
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
			BASE64Encoder base64 = new BASE64Encoder();
			String certificateBase64 = base64.encode(oCSASN1Certificate.getContents().get());
			// The entry holds the bytes of the Base64 text, not the raw DER of the certificate.
			certificateTrustPointType.setTrustPoint(certificateBase64.getBytes());
			
			long pathLen = oCSASN1PathLenConstraints.getValueAsLong();
			// A negative value means no path length was decoded, so the constraint is cleared.
			if (pathLen >= 0)
				certificateTrustPointType.setPathLenConstraint(BigInteger.valueOf(pathLen));
			else
				certificateTrustPointType.setPathLenConstraint(null);

			// An empty set nulls the field so no empty policy list is kept.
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
			// Each permitted subtree is converted and appended in ASN.1 order; with none, the
			// permitted list is removed.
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
			// Same handling as permitted subtrees, applied to the excluded list.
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
			long skipCerts = oCSASN1SkipCertsForRequire.getValueAsLong();
			// A negative skip count leaves requireExplicitPolicy as initialized.
			if (skipCerts >= 0)
				certificateTrustPointType.getPolicyConstraints().setRequireExplicitPolicy(BigInteger.valueOf(skipCerts));

			CSASN1SkipCerts oCSASN1SkipCertsForInhibit;
			oCSASN1SkipCertsForInhibit = oCSASN1PolicyConstraints.inhibitpolicymapping.getASN1Type().getASN1Type();
			skipCerts = oCSASN1SkipCertsForInhibit.getValueAsLong();
			// A negative skip count leaves this field as initialized.
			if (skipCerts >= 0)
				certificateTrustPointType.getPolicyConstraints().setInhibitExplicitPolicy(BigInteger.valueOf(skipCerts));

			return certificateTrustPointType;
		}
		catch (CSASN1Exception ex)
		{
			Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
			throw new SignaturePolicyException(ex);
		}
	}

	/**
	 * Only the directoryName form of the base name is read and rendered as an RFC 1779 DN string.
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

		// Minimum is set only when the optional element holds a value; otherwise it keeps the
		// initialized value.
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

		// Maximum follows the same rule as minimum.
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
	 * One line per algorithm, giving its OID and minimum key length; a null or empty collection
	 * yields the single "não se aplica." line.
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
					l_tmp.append(", tamanho mínimo: ");
					// Every element must be an AlgAndLengthType with a minimum key length set.
					l_tmp.append(String.valueOf(algAndLengthType.getMinKeyLength().longValue()));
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
	 * One line with the base name and any distances present; a null subtree yields "Não se
	 * aplica.".
	 */
	private String generateReportForGeneralSubTree(GeneralSubTreeType generalSubTree)
	{
		StringBuffer l_tmp = new StringBuffer();
		if (generalSubTree != null)
		{
			l_tmp.append("Nome: ");
			l_tmp.append(generalSubTree.getBase());
			// Absent distances are left out of the line instead of printed as zero.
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
