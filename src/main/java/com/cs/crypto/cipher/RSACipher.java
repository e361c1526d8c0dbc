/*
 * Encrypts and decrypts a whole Buffer in one RSA operation with PKCS#1 v1.5 padding, using a
 * public or a private key in either direction. Each method builds a fresh Cipher, so an instance
 * keeps no state and calls need no order. RSA output made with one key of a pair is reversed only
 * with the other: doCipher with a PublicKey pairs with doDecipher with a PrivateKey, and doCipher
 * with a PrivateKey pairs with doDecipher with a PublicKey. Every checked JCE failure is logged at
 * FATAL and rethrown wrapped in a CipherException.
 */
package com.cs.crypto.cipher;

import com.cs.util.io.Buffer;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class RSACipher {

    public Buffer doCipher(Buffer clearText, PublicKey pub ) throws CipherException{
        try {
            Buffer ciphered = new Buffer();
            // ECB here means a single block: doFinal handles the whole input at once, so with
            // PKCS#1 v1.5 the clear text may be at most the key size in bytes minus 11, e.g. a
            // 2048-bit key gives 256 - 11 = 245 bytes; anything longer fails with
            // IllegalBlockSizeException.
            String algorithm = "RSA/ECB/PKCS1PADDING";
            // getInstance throws NoSuchAlgorithmException or NoSuchPaddingException if no
            // installed provider supports this transformation; both end as CipherException.
            Cipher cipher = Cipher.getInstance(algorithm);
            cipher.init(Cipher.ENCRYPT_MODE, pub);
            // doFinal both feeds and finishes, so the returned Buffer holds exactly one ciphertext
            // block, as long as the key modulus (256 bytes for a 2048-bit key).
            ciphered.add(cipher.doFinal(clearText.get()));
            return ciphered;
        } catch (IllegalBlockSizeException ex) {
            // The throwable is logged with no message, and the original exception stays as the
            // cause of the CipherException, so callers can still inspect it.
            Logger.getLogger(this.getClass().getName()).log(Level.FATAL, null, ex);
            throw new CipherException(ex);
        } catch (BadPaddingException ex) {
            Logger.getLogger(this.getClass().getName()).log(Level.FATAL, null, ex);
            throw new CipherException(ex);
        } catch (NoSuchPaddingException ex) {
            Logger.getLogger(this.getClass().getName()).log(Level.FATAL, null, ex);
            throw new CipherException(ex);
        } catch (InvalidKeyException ex) {
            Logger.getLogger(this.getClass().getName()).log(Level.FATAL, null, ex);
            throw new CipherException(ex);
        } catch (NoSuchAlgorithmException ex) {
            Logger.getLogger(this.getClass().getName()).log(Level.FATAL, null, ex);
            throw new CipherException(ex);
        }
    }

    public Buffer doCipher(Buffer clearText, PrivateKey pri ) throws CipherException{
        try {
            Buffer ciphered = new Buffer();
            String algorithm = "RSA/ECB/PKCS1PADDING";
            Cipher cipher = Cipher.getInstance(algorithm);
            // Encrypting with the private key gives output that only the matching public key
            // recovers, through doDecipher(Buffer, PublicKey).
            cipher.init(Cipher.ENCRYPT_MODE, pri);
            ciphered.add(cipher.doFinal(clearText.get()));
            return ciphered;
        } catch (IllegalBlockSizeException ex) {
            Logger.getLogger(this.getClass().getName()).log(Level.FATAL, null, ex);
            throw new CipherException(ex);
        } catch (BadPaddingException ex) {
            Logger.getLogger(this.getClass().getName()).log(Level.FATAL, null, ex);
            throw new CipherException(ex);
        } catch (NoSuchPaddingException ex) {
            Logger.getLogger(this.getClass().getName()).log(Level.FATAL, null, ex);
            throw new CipherException(ex);
        } catch (InvalidKeyException ex) {
            Logger.getLogger(this.getClass().getName()).log(Level.FATAL, null, ex);
            throw new CipherException(ex);
        } catch (NoSuchAlgorithmException ex) {
            Logger.getLogger(this.getClass().getName()).log(Level.FATAL, null, ex);
            throw new CipherException(ex);
        }
    }

    public Buffer doDecipher(Buffer ciphered, PrivateKey pri ) throws CipherException{
        try {
            Buffer clearText = new Buffer();
            String algorithm = "RSA/ECB/PKCS1PADDING";
            Cipher cipher = Cipher.getInstance(algorithm);
            // A wrong key or altered cipher text makes the padding check fail, which surfaces as
            // BadPaddingException and then as a CipherException.
            cipher.init(Cipher.DECRYPT_MODE, pri);
            clearText.add(cipher.doFinal(ciphered.get() ));
            return clearText;
        } catch (IllegalBlockSizeException ex) {
            Logger.getLogger(this.getClass().getName()).log(Level.FATAL, null, ex);
            throw new CipherException(ex);
        } catch (BadPaddingException ex) {
            Logger.getLogger(this.getClass().getName()).log(Level.FATAL, null, ex);
            throw new CipherException(ex);
        } catch (NoSuchPaddingException ex) {
            Logger.getLogger(this.getClass().getName()).log(Level.FATAL, null, ex);
            throw new CipherException(ex);
        } catch (InvalidKeyException ex) {
            Logger.getLogger(this.getClass().getName()).log(Level.FATAL, null, ex);
            throw new CipherException(ex);
        } catch (NoSuchAlgorithmException ex) {
            Logger.getLogger(this.getClass().getName()).log(Level.FATAL, null, ex);
            throw new CipherException(ex);
        }
    }

    public Buffer doDecipher(Buffer ciphered, PublicKey pub ) throws CipherException{
        try {
            Buffer clearText = new Buffer();
            String algorithm = "RSA/ECB/PKCS1PADDING";
            Cipher cipher = Cipher.getInstance(algorithm);
            // Reverses doCipher with a PrivateKey; the input must be exactly one block as produced
            // there, since doFinal takes it whole.
            cipher.init(Cipher.DECRYPT_MODE, pub);
            clearText.add(cipher.doFinal(ciphered.get() ));
            return clearText;
        } catch (IllegalBlockSizeException ex) {
            Logger.getLogger(this.getClass().getName()).log(Level.FATAL, null, ex);
            throw new CipherException(ex);
        } catch (BadPaddingException ex) {
            Logger.getLogger(this.getClass().getName()).log(Level.FATAL, null, ex);
            throw new CipherException(ex);
        } catch (NoSuchPaddingException ex) {
            Logger.getLogger(this.getClass().getName()).log(Level.FATAL, null, ex);
            throw new CipherException(ex);
        } catch (InvalidKeyException ex) {
            Logger.getLogger(this.getClass().getName()).log(Level.FATAL, null, ex);
            throw new CipherException(ex);
        } catch (NoSuchAlgorithmException ex) {
            Logger.getLogger(this.getClass().getName()).log(Level.FATAL, null, ex);
            throw new CipherException(ex);
        }
    }


}
