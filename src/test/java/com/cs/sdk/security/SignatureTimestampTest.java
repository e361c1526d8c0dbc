/*
 * Signs data with a timestamp requested from an OpenSSL-based TSA on a loopback port. It checks
 * with openssl that the CMS carries a timestampToken attribute. It then verifies the signature
 * with a CA key store for the TSA, and checks that the first signer's information holds the
 * timestamp token's data.
 */
package com.cs.sdk.security;

import static org.junit.jupiter.api.Assertions.*;

import com.cs.sdk.mng.CertificateReposMng;
import com.cs.sdk.security.entity.CMSInfo;
import com.cs.security.TestPKI;
import com.cs.security.repository.CertificateReposJKSPKCS12Handler;
import com.cs.security.repository.ICertificateReposHandler;
import com.cs.security.tsp.TSAProtocol;
import com.cs.util.error.GenericErrorList;
import com.cs.util.io.Buffer;

import java.io.File;
import java.net.URL;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stub.tsa.OpenSSLTimeStampAuthority;

/** A CAdES signature with a signature timestamp from the loopback TSA stand-in; verify checks the timestamp. */
class SignatureTimestampTest
{
	@Test
	void signatureTimestampIsAddedAndVerified(@TempDir File dir) throws Exception
	{
		TestPKI pki = new TestPKI(dir, TestPKI.freePort(), TestPKI.freePort());
		// The key and certificate issued here under the tsacert section are tsa.key and tsa.pem,
		// the files that the config's tsa_config section names as signer_key and signer_cert.
		pki.issue("tsa", "/C=BR/O=ICP-Brasil/CN=Carimbo do Tempo de Teste", "tsacert", 365);
		ICertificateReposHandler repos = pki.repository("ee");
		int port = TestPKI.freePort();
		OpenSSLTimeStampAuthority tsa = new OpenSSLTimeStampAuthority(port, dir, "openssl.cnf");
		try
		{
			GenericErrorList errors = new GenericErrorList();
			TSAProtocol protocol = new TSAProtocol(new URL("http://127.0.0.1:" + port + "/"));
			Buffer signed = new DigitalSignature().sign(new Buffer(DigitalSignatureTest.DATA), new Date(), TestPKI.cert(new File(dir, "ee.pem")), null, true, protocol, null, null, repos, errors);
			assertNotNull(signed, errors.getErrorsAsString());
			// openssl cms -print dumps the DER structure as text, so attribute names such as the
			// timestamp token's can be searched for in it.
			String printed = pki.openssl("cms", "-cmsout", "-print", "-inform", "DER", "-in", DigitalSignatureTest.write(dir.toPath(), signed));
			assertTrue(printed.contains("id-smime-aa-timeStampToken"), printed);

			CMSInfo info = new CMSInfo();
			// the repository for the TSA: a JKS key store holding the CA as trusted certificate
			String caStore = new File(dir, "ca.jks").getPath();
			CertificateReposMng.getInstance().createKeyStoreForCAInJKS(caStore, "keystorepwd".toCharArray(), List.of(TestPKI.cert(new File(dir, "ca.pem"))));
			ICertificateReposHandler tsaRepos = new CertificateReposJKSPKCS12Handler("JKS");
			tsaRepos.loadKeyStoreForCA("JKS", caStore, "keystorepwd".toCharArray());
			// The TSA repository goes in as the constructor's third argument, while the signer's
			// own repository is passed to verify separately.
			DigitalSignature verifier = new DigitalSignature(DigitalSignatureTest.verifier().getAuthenticationPolicy(), null, tsaRepos);
			assertTrue(verifier.verify(repos, signed, info, null, false, null, errors), errors.getErrorsAsString());
			assertNotNull(info.getListOfSignatureInformation().get(0).getTimestampingTokenInfo());
		}
		finally
		{
			// Stopped in finally so the TSA's port is released even when an assertion above fails.
			tsa.stop();
		}
	}
}
