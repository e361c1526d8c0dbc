package com.cs.sdk.security;

import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

/** TestPKI for tests of other com.cs.sdk packages: a certificate of the test CA and its key. */
public class TestPKIAccess
{
	public static X509Certificate user(Path in_dir, String in_cn) throws Exception
	{
		return new TestPKI(in_dir, in_cn).user;
	}

	public static PrivateKey key(Path in_dir, String in_cn) throws Exception
	{
		String b64 = Files.readString(in_dir.resolve(in_cn + ".key")).replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
		return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(b64)));
	}
}
