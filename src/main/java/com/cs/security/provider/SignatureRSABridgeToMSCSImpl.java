package com.cs.security.provider;

import com.cs.asn1.CSASN1Any;
import com.cs.asn1.CSASN1ObjectIdentifier;
import com.cs.asn1.CSASN1OctetString;
import com.cs.asn1.CSBER;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.asn1.pkcs1.CSASN1DigestAlgorithm;
import com.cs.asn1.pkcs1.CSASN1DigestInfo;
import com.cs.crypto.RSAPrivateKeyCSBridgeToMSImpl;
import com.cs.mscapi.wrapper.MSCAPIWrapper;
import com.cs.util.encode.HexException;
import com.cs.util.io.Buffer;

import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.SignatureSpi;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * <p>Implementation of a RSA signature algorithm.</p>
 *
 */
public class SignatureRSABridgeToMSCSImpl
  extends SignatureSpi {


    protected String algorithm = "SHA1WithRSAEncryption";
    protected PrivateKey privateKey = null;
    protected PublicKey publicKey   = null;
    protected MSCAPIWrapper mscapiWrapper = null;
    protected boolean initialized   = false;
    protected Cipher cipherProv     = null;
    protected MessageDigest md      = null;
    public SignatureRSABridgeToMSCSImpl() {
    }

   public SignatureRSABridgeToMSCSImpl(String algorithm) {
        this.algorithm = algorithm;
   }

    /**
    * This method is deprecated, but it's default abstract inplementation must be overriden
    */
    @Override
    protected Object engineGetParameter(final String param)
    throws InvalidParameterException {
        return null;
    }

    /**
     * Initializes this object for signing. If this method is called
     * again with a different argument, it negates the effect
     * of this call.
     *
     * @param privateKey the private key of the identity whose signature
     * is going to be generated.
     */
    @Override
    protected void engineInitSign(final PrivateKey privateKey)
    throws InvalidKeyException {
        if(privateKey instanceof RSAPrivateKeyCSBridgeToMSImpl){
            this.privateKey = privateKey;
            RSAPrivateKeyCSBridgeToMSImpl bridgePK = (RSAPrivateKeyCSBridgeToMSImpl) this.privateKey;

                    if(bridgePK.isNotInitialized()){
                        throw new InvalidKeyException("The RSAPrivateKeyCSBridgeToMSImpl instance was not initialized");
                    }
                    mscapiWrapper = new MSCAPIWrapper();
                    mscapiWrapper.initSign(algorithm, bridgePK);


            initialized = true;

        }else{
            throw new InvalidKeyException("Key is not an RSAPrivateKeyCSBridgeToMSImpl instance");
        }
    }

    /**
     * Initializes this object for verification. If this method is called
     * again with a different argument, it negates the effect
     * of this call.
     *
     * @param publicKey the public key of the identity whose signature
     * is going to be verified.
     */
    @Override
    protected void engineInitVerify(final PublicKey publicKey)
    throws InvalidKeyException {
        this.publicKey = publicKey;
        initialized = false;
        try {
            cipherProv = Cipher.getInstance(publicKey.getAlgorithm());
            cipherProv.init(Cipher.DECRYPT_MODE, publicKey);
            md = MessageDigest.getInstance(extractHashAlgFromSigAlg(algorithm));
        } catch (NoSuchPaddingException ex) {
            throw new InvalidKeyException(ex);
        } catch (NoSuchAlgorithmException ex) {
            throw new InvalidKeyException(ex);
        }
    }


    /**
     * This method is deprecated, but it's default abstract implementation must be overriden
     */
    @Override
    protected void engineSetParameter(final String param, final Object value)
    throws InvalidParameterException {
        // do nothing
    }


    /**
     * Returns the signature bytes of all the data updated.
     * The format of the signature depends on the underlying
     * signature scheme.
     *
     * @return the signature bytes of the signing operation's result.
     */
    @Override
    protected byte[] engineSign()
    throws SignatureException {
        byte[] signed = null;
        if(!isInitialized()){
            throw new SignatureException("The Signature was not initialized");
        }
        try {
            signed = mscapiWrapper.sign();
        } catch (HexException ex) {
            throw new SignatureException(ex);
        }
        return signed;
    }

    /**
     * Updates the data to be signed or verified
     * using the specified byte.
     *
     * @param b the byte to use for the update.
     *
     */
    @Override
    protected void engineUpdate(final byte b)
    throws SignatureException {
        byte[] buffer = new byte[1];
        buffer[0] = b;
        if (initialized){
            try {
                mscapiWrapper.updateDataToBeSign(buffer);
            } catch (HexException ex) {
                throw new SignatureException(ex);
            }
        }else if (md!=null){
            md.update(b);
        }else {
            throw new SignatureException("The Signature was not initialized");
        }

    }

    /**
     * Updates the data to be signed or verified, using the
     * specified array of bytes, starting at the specified offset.
     *
     * @param b the array of bytes
     * @param off the offset to start from in the array of bytes
     * @param len the number of bytes to use, starting at offset
     */
    @Override
    protected void engineUpdate(final byte[] b, final int off, final int len)
    throws SignatureException {
        Buffer buffer = new Buffer(b);
        if (initialized){
            try {
                mscapiWrapper.updateDataToBeSign(buffer.get(off, off + len));
            } catch (HexException ex) {
                throw new SignatureException(ex);
            }
        }else if (md!=null){
            md.update(b,off, len);
        }else {
            throw new SignatureException("The Signature was not initialized");
        }
    }


    /**
     * Verifies the passed-in signature.
     *
     * <p>A call to this method resets this signature object to the state
     * it was in when previously initialized for verification via a
     * call to {@code engineInitVerify(PublicKey)}. That is, the object is
     * reset and available to verify another signature from the identity
     * whose public key was specified in the call to {@code engineInitVerify}.
     *
     * @param sigBytes the signature bytes to be verified.
     *
     * @return true if the signature was verified, false if not.
     */
    @Override
    protected boolean engineVerify(final byte[] sigBytes)
    throws SignatureException {


        byte[] clearText = null;
        try {
            clearText = cipherProv.doFinal(sigBytes);
        } catch (IllegalBlockSizeException ex) {
           throw new SignatureException(ex);
        } catch (BadPaddingException ex) {
            throw new SignatureException(ex);
        }

        
        String sigAlg = "SHA-1";
        Buffer messageDigested = new Buffer();
        CSASN1DigestInfo asn1Pkcs1DigestInfo = new CSASN1DigestInfo();
        CSBER oBER = new CSBER(asn1Pkcs1DigestInfo);
        try {
            if (oBER.decode(new Buffer(clearText), clearText.length)) {

                CSASN1DigestAlgorithm asn1DigestAlgorithm = asn1Pkcs1DigestInfo.digestalgorithm.getASN1Type();
                CSASN1ObjectIdentifier asn1ObjId = asn1DigestAlgorithm.algorithm.getASN1Type();
                CSASN1Any asn1Any = asn1DigestAlgorithm.parameters.getASN1Type();
                String oid = asn1ObjId.getValueAsString();

                sigAlg = convertToJavaHashAlgorithm(oid);

                CSASN1OctetString asn1OctetString = asn1Pkcs1DigestInfo.digest.getASN1Type();
                messageDigested.add(asn1OctetString.getValue());

            } else {
                throw new SignatureException("Error while decoding the signature DigestInfo");
            }
        } catch (CSEncodeRulesException ex) {
            throw new SignatureException("Error while decoding the signature DigestInfo", ex);
        } 

        byte[] hash = md.digest();
        if (!normalizeHashName(sigAlg).equals(normalizeHashName(md.getAlgorithm()))) {
            return false;
        }
        if(messageDigested.equals(new Buffer(hash))){
            return true;
        }

        return false;
    }


    private boolean isInitialized(){
        return initialized;
    }

    private static String normalizeHashName(String name) {
        return name.replace("-", "").toUpperCase(Locale.ROOT);
    }
    protected String convertToJavaHashAlgorithm(String oid) {
        String javaOid = "";
        CSASN1ObjectIdentifier asn1ObjectIdentifier = new CSASN1ObjectIdentifier(oid);
        if (asn1ObjectIdentifier.compare("1 3 14 3 2 26")) {
            javaOid = ("SHA-1");
        } else if (asn1ObjectIdentifier.compare("2 16 840 1 101 3 4 2 1")) {
            javaOid = ("SHA-256");
        } else if (asn1ObjectIdentifier.compare("2 16 840 1 101 3 4 2 2")) {
            javaOid = ("SHA-384");
        } else if (asn1ObjectIdentifier.compare("2 16 840 1 101 3 4 2 3")) {
            javaOid = ("SHA-512");
        } else if (asn1ObjectIdentifier.compare("1 2 840 113549 2 5")) {
            javaOid = ("MD5");
        } else if (asn1ObjectIdentifier.compare("1 2 840 113549 2 2")) {
            javaOid = ("MD2");
        } else {
            if (oid.equalsIgnoreCase("1 3 14 3 2 26") || oid.equalsIgnoreCase("1.3.14.3.2.26")) {
                javaOid = ("SHA-1");
            }
        }
        return javaOid;
    }
private String extractHashAlgFromSigAlg(String algorithm){
        int pos = algorithm.indexOf("With");
        if(pos>=0) {
            algorithm=algorithm.substring(0, pos);
        }
        return algorithm;
}
   /**
   *  SHA256with RSA implementation
   */
  public static class SHA256withRSA extends SignatureRSABridgeToMSCSImpl {
    public SHA256withRSA(){
        super("SHA256WithRSAEncryption");
    }
  } // class SHA256withRSA

   /**
   *  SHA384with RSA implementation
   */
  public static class SHA384withRSA extends SignatureRSABridgeToMSCSImpl {
    public SHA384withRSA(){
        super("SHA384WithRSAEncryption");
    }
  } // class SHA384withRSA

   /**
   *  SHA512with RSA implementation
   */
  public static class SHA512withRSA extends SignatureRSABridgeToMSCSImpl {
    public SHA512withRSA(){
        super("SHA512WithRSAEncryption");
  }
  } // class SHA512withRSA

}
