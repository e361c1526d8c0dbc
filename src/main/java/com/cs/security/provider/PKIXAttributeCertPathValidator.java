package com.cs.security.provider;

import com.cs.security.attribcert.AttribCertPath;
import com.cs.security.attribcert.AttribCertPathValidatorResult;
import com.cs.security.attribcert.AttributeCertPathValidatorSpi;
import com.cs.security.attribcert.PKIXAttribCertPathChecker;
import com.cs.security.attribcert.X509AttribCert;
import com.cs.security.cert.X509CRLCSImpl;
import com.cs.util.date.DateTime;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CRL;
import java.security.cert.CRLException;
import java.security.cert.CertPathParameters;
import java.security.cert.CertPathValidator;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertStore;
import java.security.cert.PKIXCertPathChecker;
import java.security.cert.PKIXParameters;
import java.security.cert.X509CRL;
import java.security.cert.X509CRLEntry;
import java.security.cert.X509CRLSelector;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.security.auth.x500.X500Principal;

import org.apache.log4j.Logger;

public class PKIXAttributeCertPathValidator extends
		AttributeCertPathValidatorSpi {
	private static final Logger logger = Logger
			.getLogger(PKIXAttributeCertPathValidator.class);

	private List<PKIXCertPathChecker> userCheckers;

	private String sigProvider;

	private boolean ocspEnabled = false;

	private boolean onlyEECert = false;

	/**
	 * The parameters must be PKIXParameters, the path type "X.509" or "X509", and both the
	 * attribute certificate and the issuer certificate non-null. Status VALID is set only when holder,
	 * issuer, validity, signature and revocation all pass and the embedded certificate path also
	 * validates; every failure path leaves status NOT_VALID.
	 */
	@Override
	public AttribCertPathValidatorResult engineValidate(
			AttribCertPath attribCertPath, CertPathParameters param)
			throws CertPathValidatorException,
			InvalidAlgorithmParameterException {
		logger.debug("PKIXAttributeCertPathValidator.engineValidate()");

		/*
		 * Check params
		 */

		if (!(param instanceof PKIXParameters)) {
			throw new InvalidAlgorithmParameterException(
					"inappropriate parameters, must be an instance of PKIXParameters");
		}
		if (!attribCertPath.getType().equals("X.509") && !attribCertPath.getType().equals("X509")) {
			throw new InvalidAlgorithmParameterException(
					"inappropriate certification path type specified, must be X.509 or X509");
		}

		AttribCertPathValidatorResult attribCertPathValidatorResult = new AttribCertPathValidatorResult();
		PKIXParameters pkixParam = (PKIXParameters) param;
		// Every exception raised inside, including the CertPathValidatorException from the null
		// checks below, reaches the caller wrapped in a new CertPathValidatorException.
		try {

			// parameters
			boolean valid = true;
			// Both start false, so an attribute certificate carrying none of the recognised holder
			// or issuer forms fails overall.
			boolean holderValid = false;
			boolean issuerValid = false;
			/*
			 * check attribute certificate holder
			 */
			// get the Attribute Certificate
			if (attribCertPath.getX509AttribCert() == null) {
				throw new CertPathValidatorException(
						"The Attribute Certificate is null");
			}
			// get the issuer certificate
			if (attribCertPath.getIssuerCertificate() == null) {
				throw new CertPathValidatorException(
						"The Issuer Certificate is null");
			}

			X509AttribCert attribCertificate = attribCertPath
					.getX509AttribCert();

			if (attribCertificate.getHolderName() != null) {
				// there is the 'holder' GeneralName of the
				// AttributeCertificate
				holderValid = true;

				// With the holder given by name, a missing holder certificate is still accepted so
				// detached attribute certificates validate.
				if (attribCertPath.getHolderCertificate() == null) {
					// not invalide because we can have detached attribute
					// certificate
				} else {
					X500Principal subjectDN = attribCertPath
							.getHolderCertificate().getSubjectX500Principal();
					if (subjectDN.getName("RFC2253").equals(
							attribCertificate.getHolderName().getName(
									"RFC2253"))) {
						holderValid = true;
					} else {
						attribCertPathValidatorResult.setStatus(AttribCertPathValidatorResult.SUBJECT_DN_NOT_MATCH);
						attribCertPathValidatorResult.addStatus(AttribCertPathValidatorResult.SUBJECT_DN_NOT_MATCH);
						holderValid = false;
					}
				}
			} else if (attribCertificate.getHolderBaseCertificateIdIssuer() != null
					&& attribCertificate
							.getHolderBaseCertificateIdSerialNumber() != null) {
				// there is the 'holder' IssuerSerial of the x509 attribute
				// certificate;
				// we have to compare the issuer and serial number of the holder
				// certificate with those in the id of the attribute certificate

				if (attribCertPath.getHolderCertificate() == null) {
					// The IssuerSerial form needs the holder certificate, so it cannot be
					// detached.
					throw new CertPathValidatorException(
							"The Holder Certificate is null");
				}
				X500Principal issuerDN = attribCertPath.getHolderCertificate()
						.getIssuerX500Principal();
				// Serial numbers are compared as hex strings, which matches numeric equality;
				// serial 255 gives "ff" on both sides.
				if (issuerDN.getName("RFC2253").equals(
						attribCertificate.getHolderBaseCertificateIdIssuer()
								.getName("RFC2253"))
						&& attribCertPath.getHolderCertificate()
								.getSerialNumber()
								.toString(16)
								.equals(attribCertificate
										.getHolderBaseCertificateIdSerialNumber()
										.toString(16))) {
					holderValid = true;
				} else {
					attribCertPathValidatorResult.addStatus(AttribCertPathValidatorResult.SUBJECT_DN_NOT_MATCH);
					holderValid = false;
				}
			}
			/*
			 * check attribute certificate issuer
			 */
			// if the attribute certificate has the 'v2Form' filed filled
			// we have to check the issuer;
			// without a base certificate id: compare the 'issuerName' filed
			// from the 'v2Form' with the 'subject' in the issuer certificate
			if (attribCertificate.getV2FormBaseCertificateIdIssuer() != null
					&& attribCertificate
							.getV2FormBaseCertificateIdSerialNumber() != null) {
				// The base certificate ID names the issuer's own certificate by its issuer DN and
				// serial number, so the issuer certificate's issuer DN is compared here, not its
				// subject.
				X500Principal issuerDN = attribCertPath
						.getIssuerCertificate().getIssuerX500Principal();
				if (issuerDN.getName("RFC2253").equals(
						attribCertificate.getV2FormBaseCertificateIdIssuer()
								.getName("RFC2253"))
						&& attribCertPath
								.getIssuerCertificate()
								.getSerialNumber()
								.toString(16)
								.equals(attribCertificate
										.getV2FormBaseCertificateIdSerialNumber()
										.toString(16))) {
					// issuer filed matches
					issuerValid = true;
				} else {
					attribCertPathValidatorResult.addStatus(AttribCertPathValidatorResult.ISSUER_DN_NOT_MATCH);
					issuerValid = false;
				}
			}
			else if (attribCertificate.getV2FormIssuerName() != null) {

				// With only an issuer name in v2Form, that name is matched against the issuer
				// certificate's subject DN.
				X500Principal subjectDN = attribCertPath
						.getIssuerCertificate().getSubjectX500Principal();
				if (subjectDN.getName("RFC2253").equals(
						attribCertificate.getV2FormIssuerName().getName(
								"RFC2253"))) {
					issuerValid = true;
				} else {
					attribCertPathValidatorResult.addStatus(AttribCertPathValidatorResult.ISSUER_DN_NOT_MATCH);
					issuerValid = false;
				}
			}
			// date
			if (pkixParam.getDate() == null) {
				// A missing date is set on a copy of the caller's PKIXParameters, so the PKIX
				// path validation further down checks against the same instant as the validity
				// test and the caller's parameters keep no date for later validations.
				pkixParam = (PKIXParameters) pkixParam.clone();
				pkixParam.setDate(new Date());
			}
			Date utcTime = new DateTime(pkixParam.getDate())
					.getTimestamp();

			// check the validity
			if (attribCertificate.getNotBefore().after(utcTime)) {
				attribCertPathValidatorResult
						.addStatus(AttribCertPathValidatorResult.NOT_VALID_YET);
				valid = false;
			}
			// Both bounds are inclusive: a notAfter equal to the validation time still passes,
			// because before() is strict.
			if (attribCertificate.getNotAfter().before(utcTime)) {
				attribCertPathValidatorResult
						.addStatus(AttribCertPathValidatorResult.EXPIRED);
				valid = false;
			}
			// signature valid
			if (verifySignature(attribCertPath.getX509AttribCert(),
					attribCertPath.getIssuerCertificate()) == false) {
				attribCertPathValidatorResult
						.addStatus(AttribCertPathValidatorResult.ISSUER_SIGNATURE_FAILED);
				valid = false;
			}

			// check the revocation status
			boolean crlValid = false;

			if (pkixParam.isRevocationEnabled()) {
				boolean checkByOthers = false;

				// Only checkers of type PKIXAttribCertPathChecker are called. The first rejection
				// returns at once with status NOT_VALID and skips the PKIX path validation; any
				// acceptance skips the CRL scan below.
				List<PKIXCertPathChecker> listOfCertPathCheckers = pkixParam
						.getCertPathCheckers();
				if (listOfCertPathCheckers != null) {
					for (PKIXCertPathChecker pkixCertPathChecker : listOfCertPathCheckers) {
						if (pkixCertPathChecker instanceof PKIXAttribCertPathChecker) {
							try {
								((PKIXAttribCertPathChecker) pkixCertPathChecker)
										.check(
												attribCertPath
														.getX509AttribCert(),
												null);

								checkByOthers = true;
								crlValid = true;
								this.ocspEnabled = true;
							} catch (CertPathValidatorException ex) {
								logger.fatal(ex);
								
								// the attribute certificate checker rejected the certificate
								attribCertPathValidatorResult
										.addStatus(AttribCertPathValidatorResult.ISSUER_NOT_VALID);
								attribCertPathValidatorResult
										.setStatus(AttribCertPathValidatorResult.NOT_VALID);
								return attribCertPathValidatorResult;
							}
						}
					}
				}

				List<CertStore> listOfCertStores = pkixParam.getCertStores();
				if ((listOfCertStores != null) && (!checkByOthers)) {

					for (CertStore certStore : listOfCertStores) {
						// A selector without criteria returns every CRL in the store; issuer
						// filtering is done by isTheIssuer.
						X509CRLSelector crlSelector = new X509CRLSelector();
						Collection<? extends CRL> listOfCRLs = certStore
								.getCRLs(crlSelector);
						if (listOfCRLs != null) {
							Iterator<? extends CRL> it = listOfCRLs.iterator();
							while (it.hasNext()) {
								CRL crl = it.next();

								if (crl instanceof X509CRL) {
									if (isTheIssuer((X509CRL) crl,
											attribCertPath
													.getIssuerCertificate())) {
										// this crl was issued by the
										// issuer certificate,
										// check its signature
										crlValid = validateCRL(
												(X509CRL) crl,
												attribCertPath
														.getIssuerCertificate(),
												attribCertPathValidatorResult)
												&& (((X509CRL) crl).getNextUpdate() == null || !((X509CRL) crl)
														.getNextUpdate().before(pkixParam.getDate()));

										// check the serial of the attribute
										// certificate
										X509CRLEntry x509CRLEntry = ((X509CRL) crl)
												.getRevokedCertificate(attribCertPath
														.getX509AttribCert()
														.getSerialNumber());
										if (x509CRLEntry != null) {
											// certificate is revoked
											attribCertPathValidatorResult
													.addStatus(AttribCertPathValidatorResult.REVOKED);
											valid = false;
											// This leaves only the current store's CRL loop; the
											// remaining stores are still scanned.
											break;
										}
									}
								} else if (crl instanceof X509CRLCSImpl) {
									if (isTheIssuer((X509CRL) crl,
											attribCertPath
													.getIssuerCertificate())) {
										X509CRLEntry x509CRLEntry = ((X509CRLCSImpl) crl)
												.getRevokedCertificate(attribCertPath
														.getX509AttribCert()
														.getSerialNumber());
										if (x509CRLEntry != null) {
											// certificate is revoked
											attribCertPathValidatorResult
													.addStatus(AttribCertPathValidatorResult.REVOKED);
											valid = false;
											break;
										}
									}
								}

							}
						}
					}
					// CRL_DN_NOT_MATCH is also recorded when no store held a CRL from the issuer.
					if (crlValid == false) {
						attribCertPathValidatorResult
								.addStatus(AttribCertPathValidatorResult.CRL_DN_NOT_MATCH);
					}
				}
			} else {
				// revocation is not enaled
				crlValid = true;
			}

			// check if we have all elements valid
			if (valid == true && holderValid == true && issuerValid == true
					&& crlValid == true) {
				// This status is not final: the path length check and PKIX validation below can
				// still turn it to -1.
				attribCertPathValidatorResult
						.setStatus(AttribCertPathValidatorResult.VALID);
			} else {
				attribCertPathValidatorResult
						.setStatus(AttribCertPathValidatorResult.NOT_VALID);
			}
			// The embedded path must hold at least two certificates; with zero or one, the result
			// is failed with CAN_NOT_VALIDATE_ISSUER_CERTIFICATION_PATH and PKIX path validation is not run.
			if (attribCertPath.getCertPath().getCertificates().size() <= 1) {
				attribCertPathValidatorResult
						.addStatus(AttribCertPathValidatorResult.CAN_NOT_VALIDATE_ISSUER_CERTIFICATION_PATH);
				attribCertPathValidatorResult
						.setStatus(AttribCertPathValidatorResult.NOT_VALID);
				return attribCertPathValidatorResult;
			}
			try {
				// The same parameters, including the date filled in above on the copy, drive standard PKIX
				// validation. A rejection yields ISSUER_NOT_VALID and NOT_VALID; other errors, such as a missing
				// PKIX algorithm, are wrapped by the outer catch.
				if (!attribCertPath.getCertPath().getCertificates().contains(
						attribCertPath.getIssuerCertificate())) {
					throw new CertPathValidatorException(
							"The Issuer Certificate is not in the certification path");
				}
				CertPathValidator certPathValidator = CertPathValidator
						.getInstance("PKIX");
				certPathValidator.validate(attribCertPath.getCertPath(), pkixParam);
			} catch (CertPathValidatorException ex) {
				logger.fatal(ex);
				
				// the certification path is not valid
				attribCertPathValidatorResult
						.addStatus(AttribCertPathValidatorResult.ISSUER_NOT_VALID);
				attribCertPathValidatorResult
						.setStatus(AttribCertPathValidatorResult.NOT_VALID);
				return attribCertPathValidatorResult;
			}
			return attribCertPathValidatorResult;
		} catch (Exception ex) {
			throw new CertPathValidatorException(ex);
		}
	}

	/**
	 * The signature is checked over the encoded certificate info with the issuer's public key. A
	 * mismatch returns false, while algorithm, key or signature errors are thrown.
	 */
	protected boolean verifySignature(X509AttribCert attributeCertificate,
			X509Certificate issuerCertificate)
			throws CertPathValidatorException {
		try {
			Signature sigProv = Signature.getInstance(attributeCertificate
					.getSignatureAlg());

			sigProv.initVerify(issuerCertificate.getPublicKey());
			sigProv.update(attributeCertificate.getX509AttribCertInfo()
					.getEncoded());
			if (sigProv.verify(attributeCertificate.getSignature())) {

				return true;
			} else {
				return false;
			}
		} catch (NoSuchAlgorithmException e) {
			throw new CertPathValidatorException(
					"Error while checking the signature", e);
		} catch (InvalidKeyException e) {
			throw new CertPathValidatorException(
					"Error while checking the signature", e);
		} catch (SignatureException e) {
			throw new CertPathValidatorException(
					"Error while checking the signature", e);
		}
	}

	/**
	 * DNs are compared by their DER bytes, so two names that differ only in string encoding count
	 * as different issuers.
	 */
	private boolean isTheIssuer(X509CRL crl, X509Certificate issuerCertificate) {
		X500Principal certSubjectDN = issuerCertificate
				.getSubjectX500Principal();
		X500Principal crlIssuerDN = crl.getIssuerX500Principal();
		if (!Arrays.equals(certSubjectDN.getEncoded(), crlIssuerDN.getEncoded())) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Re-checks the issuer (CRL_DN_NOT_MATCH on mismatch), then verifies the CRL signature with the
	 * issuer key. Any verification error is logged, recorded as CRL_NOT_VALID and yields false.
	 */
	private boolean validateCRL(X509CRL crl, X509Certificate issuerCertificate,
			AttribCertPathValidatorResult certPathValidatorResult) {
		X500Principal certSubjectDN = issuerCertificate
				.getSubjectX500Principal();
		X500Principal crlIssuerDN = crl.getIssuerX500Principal();
		if (!Arrays.equals(certSubjectDN.getEncoded(), crlIssuerDN.getEncoded())) {
			certPathValidatorResult
					.addStatus(AttribCertPathValidatorResult.CRL_DN_NOT_MATCH);
			return false;
		}

		// verify the signature. If no exception is thrown, signature was
		// valid.

		try {
			crl.verify((issuerCertificate.getPublicKey()));
			return true;
		} catch (InvalidKeyException ex) {
			logger.fatal(ex);
			
			certPathValidatorResult
					.addStatus(AttribCertPathValidatorResult.CRL_NOT_VALID);
		} catch (CRLException ex) {
			logger.fatal(ex);
			
			certPathValidatorResult
					.addStatus(AttribCertPathValidatorResult.CRL_NOT_VALID);
		} catch (NoSuchAlgorithmException ex) {
			logger.fatal(ex);
			
			certPathValidatorResult
					.addStatus(AttribCertPathValidatorResult.CRL_NOT_VALID);
		} catch (NoSuchProviderException ex) {
			logger.fatal(ex);
			
			certPathValidatorResult
					.addStatus(AttribCertPathValidatorResult.CRL_NOT_VALID);
		} catch (SignatureException ex) {
			logger.fatal(ex);
			
			certPathValidatorResult
					.addStatus(AttribCertPathValidatorResult.CRL_NOT_VALID);
		}
		return false;
	}
}
