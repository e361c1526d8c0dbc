/*
 * Produces RSA signatures from a private key and a signer certificate in two forms: a DER-encoded
 * PKCS#7 SignedData, and raw PKCS#1 v1.5 signature bytes. sign either hashes the data itself or
 * accepts a hex digest computed elsewhere, then signs a set of authenticated attributes carrying
 * that digest and wraps the result with the certificate chain. signPKCS1NoPadding accepts only a
 * hex digest, builds the DigestInfo with getHashBuffer, pads it by hand with doPadding and runs a
 * raw RSA operation on it. signPKCS1 and signPKCS1AndVerify hand the whole job to
 * java.security.Signature, and the latter checks the result against the certificate's public key.
 * No state is kept between calls.
 */
package br.com.zenrovan.cd.applet.signer.main.reduced;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import sun.security.pkcs.ContentInfo;
import sun.security.pkcs.PKCS7;
import sun.security.pkcs.PKCS9Attribute;
import sun.security.pkcs.PKCS9Attributes;
import sun.security.pkcs.SignerInfo;
import sun.security.util.DerValue;
import sun.security.x509.AlgorithmId;
import sun.security.x509.X500Name;
import com.cs.util.encode.Hex;
import com.cs.util.encode.HexException;

/**
 * Silences the access warnings raised by the internal sun.security PKCS#7 and X.509 classes used
 * to assemble the SignedData.
 */
@SuppressWarnings({ "restriction" })
public class Sign {
	
    // Returns the encoded SignedData. hashAlgorithm picks the digest, the JCA signature name and
    // the expected digest length. Null, or any name other than SHA-1, SHA-256 or SHA-512 (compared
    // case-insensitively), falls back to SHA-1 with 20 bytes.
    protected byte[] sign(byte[] dataToSign, X509Certificate certificate, PrivateKey pk, boolean detached, String messageDigest, Certificate[] certificateChain, String hashAlgorithm) throws NoSuchAlgorithmException, InvalidKeyException, SignatureException, IOException {
        String signatureAlgorithm = null;
        AlgorithmId digestAlgorithmId = null;
        int sizeDigestedContentExpected = 0;
        if (hashAlgorithm != null) {
            if (hashAlgorithm.equalsIgnoreCase("SHA-1")) {
                System.out.println("sign - getinstance Sha1WithRSA");
                // Upper-casing gives MessageDigest.getInstance below the canonical name, so
                // "sha-256" becomes "SHA-256".
                hashAlgorithm = hashAlgorithm.toUpperCase();
                signatureAlgorithm = "Sha1WithRSA";
                digestAlgorithmId = new AlgorithmId(AlgorithmId.SHA_oid);
                sizeDigestedContentExpected = 20;
            } else if (hashAlgorithm.equalsIgnoreCase("SHA-256")) {
                System.out.println("sign - getinstance Sha256WithRSA");
                hashAlgorithm = hashAlgorithm.toUpperCase();
                signatureAlgorithm = "Sha256WithRSA";
                digestAlgorithmId = new AlgorithmId(AlgorithmId.SHA256_oid);
                sizeDigestedContentExpected = 32;
            } else if (hashAlgorithm.equalsIgnoreCase("SHA-512")) {
                System.out.println("sign - getinstance Sha512WithRSA");
                hashAlgorithm = hashAlgorithm.toUpperCase();
                signatureAlgorithm = "Sha512WithRSA";
                digestAlgorithmId = new AlgorithmId(AlgorithmId.SHA512_oid);
                sizeDigestedContentExpected = 64;
            } else {
                System.out.println("sign - getinstance Sha1WithRSA - default");
                System.out.println("sign - hashAlgorithm passado = " + hashAlgorithm);
                hashAlgorithm = "SHA-1";
                signatureAlgorithm = "Sha1WithRSA";
                digestAlgorithmId = new AlgorithmId(AlgorithmId.SHA_oid);
                sizeDigestedContentExpected = 20;
            }
        } else {
            System.out.println("sign - getinstance Sha1WithRSA - default(null)");
            hashAlgorithm = "SHA-1";
            signatureAlgorithm = "Sha1WithRSA";
            digestAlgorithmId = new AlgorithmId(AlgorithmId.SHA_oid);
            sizeDigestedContentExpected = 20;
        }
        byte[] digestedContent = null;
        // A non-empty hex messageDigest replaces hashing. It must decode to exactly the expected
        // length, or a SignatureException is thrown. For example, SHA-256 needs 64 hex characters,
        // which decode to 32 bytes.
        if ((messageDigest != null) && (messageDigest.length() > 0)) {
            try {
                System.out.println("sign - messageDigest = " + messageDigest + " - messageDigest.length() = " + String.valueOf(messageDigest.length()));
                digestedContent = Hex.decode(messageDigest);
                System.out.println("sign - digestedContent.length = " + String.valueOf(digestedContent.length));
                if (digestedContent.length != sizeDigestedContentExpected) {
                    System.out.println("sign - ERRO messageDigest com tamanho invalido- digestedContent.length = " + String.valueOf(digestedContent.length) + " sizeDigestedContentExpected = " + String.valueOf(sizeDigestedContentExpected));
                    throw new SignatureException("ERRO messageDigest com tamanho invalido");
                }
            } catch (SignatureException e) {
                throw e;
            } catch (Exception e) {
                System.out.println("sign - ERRO ao decodificar hexa do messagedigest");
                e.printStackTrace();
                throw new SignatureException("ERRO ao decodificar hexa do messagedigest");
            }
            // Output is forced to detached whatever the caller asked, because only the digest is
            // known here, so dataToSign is never embedded on this path.
            detached = true;
        } else {
            // On this path dataToSign must be non-null. It is hashed with the normalized algorithm
            // name chosen above.
            System.out.println("sign - dataToSign.length = " + String.valueOf(dataToSign.length));
            MessageDigest md = MessageDigest.getInstance(hashAlgorithm);
            md.update(dataToSign);
            digestedContent = md.digest();
            System.out.println("sign - digestedContent.length = " + String.valueOf(digestedContent.length));
        }
        // These attributes, rather than the data itself, are what gets signed: the content type,
        // the current time and the digest. Because the signing time is taken on each call, two
        // calls on the same input give different output.
        PKCS9Attribute[] authenticatedAttributeList = {
            new PKCS9Attribute(PKCS9Attribute.CONTENT_TYPE_OID, ContentInfo.DATA_OID),
            new PKCS9Attribute(PKCS9Attribute.SIGNING_TIME_OID, new Date()),
            new PKCS9Attribute(PKCS9Attribute.MESSAGE_DIGEST_OID, digestedContent),};
        PKCS9Attributes authenticatedAttributes = new PKCS9Attributes(authenticatedAttributeList);
        Signature signature = Signature.getInstance(signatureAlgorithm);
        signature.initSign(pk);
        // The signature covers the DER encoding of the attribute set. A verifier therefore
        // recomputes the content digest, matches it against the message-digest attribute, and then
        // checks the signature over the attributes.
        signature.update(authenticatedAttributes.getDerEncoding());
        System.out.println("sign - before sign");
        byte[] signedData = signature.sign();
        System.out.println("sign - after sign");
        // The signer is identified by the certificate's issuer name and serial number, so the
        // certificate must belong to the private key pk.
        X500Name xName = X500Name.asX500Name(certificate.getIssuerX500Principal());
        BigInteger serial = certificate.getSerialNumber();
        // The signature algorithm is recorded as plain RSA whichever digest was used. The digest
        // algorithm is carried separately in the SignerInfo.
        AlgorithmId signAlgorithmId = new AlgorithmId(AlgorithmId.RSAEncryption_oid);
        System.out.println("sign - gerar SignerInfo");
        SignerInfo sInfo = new SignerInfo(xName, serial, digestAlgorithmId, authenticatedAttributes, signAlgorithmId, signedData, null);
        System.out.println("sign - gerar ContentInfo");
        ContentInfo cInfo = null;
        // A detached result carries only the data content type. Otherwise dataToSign is embedded
        // as an octet string.
        if (detached) {
            cInfo = new ContentInfo(ContentInfo.DATA_OID, null);
        } else {
            cInfo = new ContentInfo(ContentInfo.DATA_OID, new DerValue(DerValue.tag_OctetString, dataToSign));
        }
        X509Certificate[] x509certificateChain = null;
        // Each chain element is cast, so a non-X.509 certificate throws ClassCastException. A null
        // or empty chain is replaced by the signer certificate alone.
        if ((certificateChain != null) && (certificateChain.length > 0)) {
            x509certificateChain = new X509Certificate[certificateChain.length];
            for (int i = 0; i < certificateChain.length; i++) {
                x509certificateChain[i] = (X509Certificate) certificateChain[i];
            }
        } else {
            x509certificateChain = new X509Certificate[] { certificate };
        }
        // The SignedData holds exactly one digest algorithm and one SignerInfo.
        PKCS7 p7 = new PKCS7(new AlgorithmId[] { digestAlgorithmId }, cInfo, x509certificateChain, new SignerInfo[] { sInfo });
        System.out.println("sign - escrever buffer");
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        p7.encodeSignedData(bOut);
        byte[] encodedPKCS7 = bOut.toByteArray();
        System.out.println("sign - encodedPKCS7.length = " + String.valueOf(encodedPKCS7.length));
        return encodedPKCS7;
    }

    // Builds the DER DigestInfo (algorithm prefix followed by the raw digest).
    private byte[] getHashBuffer(String hashAlgorithm, String messageDigest) throws SignatureException{
    	// A fixed prefix for each supported algorithm. The prefix is written directly before the
    	// raw digest, so prefix plus digest forms the DigestInfo.
    	byte[] sha1 = {0x30, 0x21, 0x30, 0x09, 0x06, 0x05, 0x2b, 0x0e,
    			0x03, 0x02, 0x1a, 0x05, 0x00, 0x04, 0x14};
    	byte[] sha256 = {0x30, 0x31, 0x30, 0x0d, 0x06, 0x09, 0x60, (byte)0x86,
    			0x48, 0x01, 0x65, 0x03, 0x04, 0x02, 0x01, 0x05, 0x00, 0x04,
    			0x20};
    	byte[] sha512 = {0x30, 0x51, 0x30, 0x0d, 0x06, 0x09, 0x60, (byte)0x86,
    			0x48, 0x01, 0x65, 0x03, 0x04, 0x02, 0x03, 0x05, 0x00, 0x04,
    			0x40};
    	byte[] digestedContent=null;
    	try {
    		digestedContent = Hex.decode(messageDigest);
    	} catch (HexException e) {
    		System.out.println("sign - ERRO ao decodificar hexa do messagedigest");
    		e.printStackTrace();
    		throw new SignatureException("ERRO ao decodificar hexa do messagedigest");
    	}
    	System.out.println("sign - digestedContent.length = " + String.valueOf(digestedContent.length));
    	int sizeDigestedContentExpected;
    	byte[] generic;
    	// Unlike sign, an unknown name is rejected here instead of falling back to SHA-1. The
    	// caller has already refused a null or empty name.
    	if (hashAlgorithm.equalsIgnoreCase("SHA-1")) {
    		sizeDigestedContentExpected = 20;
    		generic=sha1;
    	} else if (hashAlgorithm.equalsIgnoreCase("SHA-256")) {
    		sizeDigestedContentExpected = 32;
    		generic=sha256;
    	} else if (hashAlgorithm.equalsIgnoreCase("SHA-512")) {
    		sizeDigestedContentExpected = 64;
    		generic=sha512;
    	} else {
    		throw new SignatureException ("Algoritmo de hash: " +
    				hashAlgorithm + " nao suportado");
    	}
    	// For example, SHA-256 must decode to 32 bytes, giving a 19 + 32 = 51-byte result.
    	if (digestedContent.length != sizeDigestedContentExpected) {
    		System.out.println("sign - ERRO messageDigest com tamanho invalido" +
    				" - digestedContent.length = " +
    				String.valueOf(digestedContent.length) +
    				" sizeDigestedContentExpected = " +
    				String.valueOf(sizeDigestedContentExpected));
    		throw new SignatureException("ERRO messageDigest com tamanho invalido");
    	}
        ByteBuffer hashBuffer = ByteBuffer.allocate(generic.length +
        		digestedContent.length);
        hashBuffer.put(generic);
        hashBuffer.put(digestedContent);
        return hashBuffer.array();
    }

    // PKCS#1 v1.5 block type 1: 00 01 FF..FF 00 || DigestInfo, sized from the encoded key length.
    private byte[] doPadding(PublicKey publicKey, byte[] hashBuffer) {
        ByteBuffer paddingBuffer;
        // The block size comes from the length of the encoded public key: under 256 bytes gives
        // 128, under 512 gives 256, and anything larger gives 512. The returned array always has
        // exactly this block size.
        if(publicKey.getEncoded().length<256) {
        	paddingBuffer = ByteBuffer.allocate(128);
        } else if (publicKey.getEncoded().length<512){
        	paddingBuffer = ByteBuffer.allocate(256);
        } else {
        	paddingBuffer = ByteBuffer.allocate(512);
        }
        paddingBuffer.put((byte) 0x00);
        paddingBuffer.put((byte) 0x01);
        // The 3 accounts for the 00 01 header and the 00 separator. Example: a 256-byte block and
        // a 51-byte DigestInfo give 256 - 51 - 3 = 202 bytes of FF, and 2 + 202 + 1 + 51 = 256
        // fills the buffer exactly.
        int paddingSize = paddingBuffer.limit() - hashBuffer.length - 3;
        for (int i = 0; i < paddingSize; i++) {
            paddingBuffer.put((byte) 0xff);
        }
        paddingBuffer.put((byte) 0x00);
        paddingBuffer.put(hashBuffer);
        return paddingBuffer.array();
    }
    
    // Raw signing for a digest computed elsewhere. hashAlgorithm and messageDigest must both be
    // non-empty. The certificate's public key is used only to size the padded block.
    protected byte[] signPKCS1NoPadding(PrivateKey pk,
    		X509Certificate certificate, String messageDigest,
    		String hashAlgorithm) throws SignatureException,
			NoSuchAlgorithmException, InvalidKeyException,
    		NoSuchPaddingException, IllegalBlockSizeException,
    		BadPaddingException {
    	PublicKey pub = certificate.getPublicKey();
    	if (hashAlgorithm==null || hashAlgorithm.length()==0) {
    		throw new SignatureException("Algoritmo de hash nulo ou vazio");
    	}
    	System.out.println("hashAlgorithm: " + hashAlgorithm);
    	if (messageDigest==null || messageDigest.length()==0) {
    		throw new SignatureException("messageDigest nulo ou vazio");
    	}
    	System.out.println("sign - messageDigest = " + messageDigest +
    			" - messageDigest.length() = " +
    			String.valueOf(messageDigest.length()));
    	byte[] hashBuffer = getHashBuffer(hashAlgorithm, messageDigest);
    	byte[] bufferToSign = doPadding(pub, hashBuffer);
    	// NoPadding is used because the block is already padded. The result is that block put
    	// through the RSA private-key operation. An RSA Cipher buffers the update input, so
    	// doFinal returns the whole output.
    	Cipher c = Cipher.getInstance("RSA/ECB/NoPadding");
    	c.init(Cipher.ENCRYPT_MODE, pk);
    	c.update(bufferToSign);
    	return c.doFinal();
    }
    
    // Hashes, pads and signs dataToSign in one step with the named JCA algorithm, such as
    // SHA256withRSA. An empty name or empty data is rejected before any provider is looked up.
    protected byte[] signPKCS1(PrivateKey pk, byte[] dataToSign,
    		String signAlgorithm) throws SignatureException,
			NoSuchAlgorithmException, InvalidKeyException {
    	if (signAlgorithm==null || signAlgorithm.length()==0) {
    		throw new SignatureException("Algoritmo de hash nulo ou vazio");
    	}
    	System.out.println("signAlgorithm: " + signAlgorithm);
    	if (dataToSign==null || dataToSign.length==0) {
    		throw new SignatureException("dataToSign nulo ou vazio");
    	}
    	Signature s = Signature.getInstance(signAlgorithm);
    	s.initSign(pk);
    	s.update(dataToSign);
    	return(s.sign());
    }
    
    protected byte[] signPKCS1AndVerify(PrivateKey pk, byte[] dataToSign,
    		String signAlgorithm, X509Certificate certificate)
			throws SignatureException, NoSuchAlgorithmException, InvalidKeyException {
    	if (signAlgorithm==null || signAlgorithm.length()==0) {
    		throw new SignatureException("Algoritmo de hash nulo ou vazio");
    	}
    	System.out.println("signAlgorithm: " + signAlgorithm);
    	if (dataToSign==null || dataToSign.length==0) {
    		throw new SignatureException("dataToSign nulo ou vazio");
    	}
    	Signature s = Signature.getInstance(signAlgorithm);
    	s.initSign(pk);
    	s.update(dataToSign);
    	byte[] result = s.sign();
    	// The same Signature object is reinitialized for verification with the certificate's
    	// public key. A private key that does not match the certificate therefore fails with
    	// "Assinatura invalida" instead of returning a signature.
    	s.initVerify(certificate.getPublicKey());
    	s.update(dataToSign);
    	if (!s.verify(result)) {
    		throw new SignatureException("Assinatura invalida");
    	}
    	return(result);
    }

}
