package com.cs.sdk.security;

import com.cs.sdk.mng.CertificateReposMng;
import com.cs.security.repository.EnumCertificateReposHandlerType;
import com.cs.security.repository.ICertificateReposHandler;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/** A CA and a signer made with openssl in a temporary folder; the signer's PKCS#12 (empty password) is the repository. */
class TestPKI
{
	final Path dir;
	final X509Certificate ca, user;

	TestPKI(Path in_dir, String in_cn, String... in_extraExt) throws Exception
	{
		dir = in_dir;
		if (!Files.exists(dir.resolve("ca.pem")))
		{
			openssl("req", "-x509", "-newkey", "rsa:2048", "-nodes", "-keyout", "ca.key", "-out", "ca.pem", "-days", "2", "-subj", "/CN=Test CA",
					"-addext", "basicConstraints=critical,CA:true", "-addext", "keyUsage=critical,keyCertSign,cRLSign");
		}
		openssl("req", "-newkey", "rsa:2048", "-nodes", "-keyout", in_cn + ".key", "-out", in_cn + ".csr", "-subj", "/CN=" + in_cn);
		StringBuilder ext = new StringBuilder("keyUsage=critical,digitalSignature,nonRepudiation,keyEncipherment\n");
		for (String e : in_extraExt) ext.append(e).append('\n');
		Files.writeString(dir.resolve(in_cn + ".ext"), ext);
		openssl("x509", "-req", "-in", in_cn + ".csr", "-CA", "ca.pem", "-CAkey", "ca.key", "-CAcreateserial", "-out", in_cn + ".pem", "-days", "2", "-extfile", in_cn + ".ext");
		openssl("pkcs12", "-export", "-inkey", in_cn + ".key", "-in", in_cn + ".pem", "-certfile", "ca.pem", "-name", in_cn, "-out", in_cn + ".p12", "-passout", "pass:");
		ca = cert("ca.pem");
		user = cert(in_cn + ".pem");
	}

	X509Certificate cert(String in_name) throws Exception
	{
		try (FileInputStream in = new FileInputStream(dir.resolve(in_name).toFile()))
		{
			return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
		}
	}

	/** the signer's PKCS#12 loaded as the current repository of CertificateReposMng */
	ICertificateReposHandler repository(String in_cn) throws Exception
	{
		ICertificateReposHandler repos = CertificateReposMng.getInstance().load(EnumCertificateReposHandlerType.pkcs12);
		repos.loadMyCerts(dir.resolve(in_cn + ".p12").toString(), new char[0]);
		return repos;
	}

	String openssl(String... in_args) throws Exception
	{
		String[] cmd = new String[in_args.length + 1];
		cmd[0] = "openssl";
		System.arraycopy(in_args, 0, cmd, 1, in_args.length);
		Process p = new ProcessBuilder(cmd).directory(dir.toFile()).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes());
		if (p.waitFor() != 0) throw new IllegalStateException(String.join(" ", cmd) + ": " + out);
		return out;
	}

	/** openssl cms -verify of a DER signature against the test CA (detached content in in_content) */
	String opensslVerify(byte[] in_der, byte[] in_content) throws Exception
	{
		Files.write(dir.resolve("sig.der"), in_der);
		if (in_content == null)
			return openssl("cms", "-verify", "-inform", "DER", "-in", "sig.der", "-CAfile", "ca.pem", "-purpose", "any");
		Files.write(dir.resolve("content.bin"), in_content);
		return openssl("cms", "-verify", "-inform", "DER", "-in", "sig.der", "-content", "content.bin", "-binary", "-CAfile", "ca.pem", "-purpose", "any");
	}
}
