package br.com.zenrovan.cd.host;

import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HexFormat;

/**
 * A user's Windows certificate store on the stand-ins, in a home folder: a test CA "AC VALID Teste"
 * (openssl) that issued an ICP-Brasil A3 PF certificate (policy 2.16.76.1.2.3.1, CPF otherName), whose
 * key and chain are put in the Windows-MY stand-in (stub.mscapi.dir = home/.mscapi-stub).
 */
public class TestStore {

	public static final String CN = "FULANO DE TAL:12345678900";
	public final Path home;
	public final X509Certificate ca, ee;
	public final String thumbprint;

	public TestStore(Path home) throws Exception {
		this.home = home;
		Files.writeString(home.resolve("ext.cnf"), String.join("\n", "[ ee ]", "basicConstraints = CA:false",
				"keyUsage = critical,digitalSignature,nonRepudiation,keyEncipherment", "certificatePolicies = 2.16.76.1.2.3.1",
				"subjectAltName = otherName:2.16.76.1.3.1;PRINTABLESTRING:0102198012345678900123456789010000001234567890SSP/SP", ""));
		openssl("req", "-x509", "-newkey", "rsa:2048", "-nodes", "-keyout", "ca.key", "-out", "ca.pem", "-days", "3650",
				"-subj", "/C=BR/O=ICP-Brasil/CN=AC VALID Teste", "-addext", "basicConstraints=critical,CA:true",
				"-addext", "keyUsage=critical,keyCertSign,cRLSign");
		openssl("req", "-new", "-newkey", "rsa:2048", "-nodes", "-keyout", "ee.key", "-out", "ee.csr", "-subj", "/C=BR/O=ICP-Brasil/CN=" + CN);
		openssl("x509", "-req", "-in", "ee.csr", "-CA", "ca.pem", "-CAkey", "ca.key", "-CAcreateserial", "-days", "365",
				"-extfile", "ext.cnf", "-extensions", "ee", "-out", "ee.pem");
		ca = cert("ca.pem");
		ee = cert("ee.pem");
		thumbprint = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(ee.getEncoded()));
		String key = Files.readString(home.resolve("ee.key")).replaceAll("-----[A-Z ]+-----|\\s", "");
		PrivateKey privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(key)));
		my().setKeyEntry("fulano", privateKey, null, new Certificate[] { ee, ca });
	}

	/** The Windows-MY stand-in store of this home (also points this JVM's stand-in stores at it). */
	public KeyStore my() throws Exception {
		System.setProperty("stub.mscapi.dir", home.resolve(".mscapi-stub").toString());
		KeyStore my = KeyStore.getInstance("Windows-MY");
		my.load(null, null);
		return my;
	}

	/** The test CA's answer to a PKCS#10 request: the new certificate and the CA's in a PKCS#7, Base64. */
	public String issue(String csr) throws Exception {
		Files.writeString(home.resolve("req.csr"), "-----BEGIN CERTIFICATE REQUEST-----\n" + csr.replaceAll("-----[A-Z ]+-----", "").trim()
				+ "\n-----END CERTIFICATE REQUEST-----\n");
		openssl("x509", "-req", "-in", "req.csr", "-CA", "ca.pem", "-CAkey", "ca.key", "-CAcreateserial", "-days", "365",
				"-extfile", "ext.cnf", "-extensions", "ee", "-out", "req.pem");
		openssl("crl2pkcs7", "-nocrl", "-certfile", "req.pem", "-certfile", "ca.pem", "-outform", "DER", "-out", "req.p7b");
		return Base64.getEncoder().encodeToString(Files.readAllBytes(home.resolve("req.p7b")));
	}

	public X509Certificate cert(String name) throws Exception {
		try (FileInputStream in = new FileInputStream(home.resolve(name).toFile())) {
			return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
		}
	}

	public void openssl(String... args) throws Exception {
		String[] cmd = new String[args.length + 1];
		cmd[0] = "openssl";
		System.arraycopy(args, 0, cmd, 1, args.length);
		Process p = new ProcessBuilder(cmd).directory(home.toFile()).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		if (p.waitFor() != 0) {
			throw new IllegalStateException(String.join(" ", cmd) + ":\n" + out);
		}
	}
}
