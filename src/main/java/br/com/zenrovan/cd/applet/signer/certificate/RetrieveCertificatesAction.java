/*
 * Loads the user's certificates from a chosen store and collects them into a map of CertificateDto
 * keyed by hex thumbprint, optionally keeping only those close to expiry. The caller constructs it
 * with the store name and minDays, calls run, checks the Boolean result and then reads
 * getMapOfCertificates. run adds to the map that the getter returns, so a second run adds to the
 * same map. A thumbprint seen twice overwrites the earlier entry.
 */
package br.com.zenrovan.cd.applet.signer.certificate;

import com.cs.sdk.mng.CertificateReposMng;
import com.cs.sdk.mng.CertificateReposMngException;
import com.cs.security.pki.template.dto.CertificateDto;
import com.cs.security.pki.template.dto.DNDto;
import com.cs.security.repository.CertificateReposHandler;
import com.cs.security.repository.CertificateReposHandlerException;
import com.cs.security.repository.CertificateReposPKCS11Handler;
import com.cs.security.repository.EnumCertificateReposHandlerType;
import com.cs.security.repository.ICertificateReposHandler;
import com.cs.security.x509.X509CertificateHandlerException;
import com.cs.security.x509.X509CertificateHandlerSun;
import com.cs.security.x509.X509CertificateUtil;
import com.cs.util.encode.Hex;
import com.cs.util.encode.HexException;

import java.security.PrivilegedAction;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class RetrieveCertificatesAction implements PrivilegedAction<Object> {

	/**
	 * Matched case-insensitively against "Microsoft", "Mozilla" or "PKCS11". A null or empty value
	 * uses a default CertificateReposHandler that loads all certificates.
	 */
	protected String repos = "";

	protected Map<String, CertificateDto> mapOfCertificates = new HashMap<String, CertificateDto>();
	/**
	 * When positive, only certificates expiring within this many days are kept; zero or a negative
	 * value keeps all of them.
	 */
	private int minDays;

	public RetrieveCertificatesAction(String repos, int minDays) {
		this.repos = repos;
		this.minDays = minDays;
	}

	/**
	 * Whole days left are the millisecond difference divided down to days and truncated toward
	 * zero, so 10.9 days gives 10 and is kept when minDays is 10. An expired certificate gives
	 * zero or a negative number, so it is kept too.
	 */
	private boolean verifyDateToExpire(X509Certificate cert) {
		if (this.minDays > 0) {
			Date now = new Date();
			long daysToExpire = (cert.getNotAfter().getTime() - now.getTime()) / 1000 / 3600 / 24;

			if (daysToExpire <= this.minDays) {
				return true;
			}
			return false;
		}else {
			return true;
		}

	}

	@Override
	public Object run() {
		try {
			System.out.println("retrieving list of Certificates");
			ICertificateReposHandler certificateHandler = null;

			CertificateReposMng certificateReposMng = CertificateReposMng.getInstance();
			// Any other non-empty name matches no branch and leaves certificateHandler null.
			// getMyCertificates then throws a NullPointerException, the last catch logs it, and
			// run returns false.
			if (repos == null || repos.isEmpty()) {
				certificateHandler = new CertificateReposHandler();
				certificateHandler.loadAllCerts();
			} else {
				if (repos != null && repos.equalsIgnoreCase("Microsoft")) {// mscapi
					certificateReposMng.load(EnumCertificateReposHandlerType.mscapi);
					certificateHandler = certificateReposMng.getCertificateReposHandler();
					certificateHandler.loadAllCerts();
				} else if (repos != null && repos.equalsIgnoreCase("Mozilla")) {// mozilla
					certificateReposMng.load(EnumCertificateReposHandlerType.mozilla);
					certificateHandler = certificateReposMng.getCertificateReposHandler();
					certificateHandler.loadAllCerts();
				} else if (repos != null && repos.equalsIgnoreCase("PKCS11")) {// pkcs11
					certificateReposMng.load(EnumCertificateReposHandlerType.pkcs11);
					certificateHandler = certificateReposMng.getCertificateReposHandler();
					((CertificateReposPKCS11Handler) certificateHandler).loadAllCerts();
				}
			}
			Collection<? extends Certificate> certs = null;
			// The Microsoft store is read through the CertificateReposHandler overload that takes
			// a boolean; every other store uses the interface method.
			if (repos != null && repos.equalsIgnoreCase("Microsoft")) {// mscapi
				certs = ((CertificateReposHandler) certificateHandler).getMyCertificates(true);
			} else {
				certs = certificateHandler.getMyCertificates();
			}

			Iterator it = certs.iterator();
			while (it.hasNext()) {

				Certificate cert = (Certificate) it.next();
				// The hex thumbprint becomes the map key, so two identical certificates collapse
				// into one entry.
				byte[] certThumb = X509CertificateUtil.getThumbprint(cert);
				String certThumbInHex = Hex.encode(certThumb);

				// Each certificate is cast to X509Certificate. A failed cast leaves the loop
				// through the catch, keeps the entries already put, and still makes run report
				// false.
				X509CertificateHandlerSun x509Handler = new X509CertificateHandlerSun((X509Certificate) cert);

				CertificateDto certificateDto = new CertificateDto();
				certificateDto.setSerialNumber(x509Handler.getSerialNumber());
				DNDto subjectDN = new DNDto("Subject", x509Handler.getSubjectDN().getDN("RFC2253"));
				certificateDto.setSubjectDN(subjectDN);
				DNDto issuerDN = new DNDto("Issuer", x509Handler.getIssuerDN().getDN("RFC2253"));
				certificateDto.setIssuerDN(issuerDN);
				certificateDto.setNotBefore(x509Handler.getNotBefore());
				certificateDto.setNotAfter(x509Handler.getNotAfter());
				certificateDto.setX509Certificate((X509Certificate) cert);		
				// The expiry filter decides only whether a certificate goes into the map; the log
				// line below prints every certificate found, kept or not.
				if(verifyDateToExpire((X509Certificate) cert)) {
					this.mapOfCertificates.put(certThumbInHex, certificateDto);
				}

				System.out.println("Certificate found: CN=" + certificateDto.getSubjectDN().getCn() + " thumb= " + certThumbInHex + " - serial =  " + certificateDto.getSerialNumber());
			}

			// This is reached only after every certificate has been processed; any exception
			// instead is logged at FATAL level and falls through to the false below.
			return new Boolean(true);

		} catch (HexException ex) {
			Logger.getLogger(RetrieveCertificatesAction.class.getName()).log(Level.FATAL, null, ex);
		} catch (X509CertificateHandlerException ex) {
			Logger.getLogger(RetrieveCertificatesAction.class.getName()).log(Level.FATAL, null, ex);
		} catch (CertificateReposHandlerException ex) {
			Logger.getLogger(RetrieveCertificatesAction.class.getName()).log(Level.FATAL, null, ex);
		} catch (CertificateReposMngException ex) {
			Logger.getLogger(RetrieveCertificatesAction.class.getName()).log(Level.FATAL, null, ex);
		} catch (Exception ex) {
			Logger.getLogger(RetrieveCertificatesAction.class.getName()).log(Level.FATAL, null, ex);
		}

		return false;
	}

	public Map<String, CertificateDto> getMapOfCertificates() {
		return mapOfCertificates;
	}

	/**
	 * Setting the map before run makes run fill the given map instead of the default one.
	 */
	public void setMapOfCertificates(Map<String, CertificateDto> mapOfCertificates) {
		this.mapOfCertificates = mapOfCertificates;
	}

}
