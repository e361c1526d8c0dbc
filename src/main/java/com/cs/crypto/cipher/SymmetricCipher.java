/*
 * Encrypts and decrypts with RC2, triple DES or AES in CBC mode with PKCS5 padding, on Buffer
 * contents or from an InputStream to an OutputStream, and keeps the algorithm OID and DER-encoded
 * CBC parameters in an AlgorithmIdentifier. One instance carries key, algorithm type, key size and
 * identifier as state shared between calls. Encryption picks the algorithm from an EnumAlgType,
 * generates a key when none is held, then writes OID and parameters into the identifier.
 * Decryption picks it by the identifier's OID, rebuilds the IV from its parameters and needs the
 * key set beforehand through createKey or setSymmetricKey.
 */
package com.cs.crypto.cipher;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Integer;
import com.cs.asn1.CSDER;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.asn1.smime.CSASN1CBCParameter;
import com.cs.asn1.smime.CSASN1IV;
import com.cs.asn1.smime.CSASN1RC2_CBC_parameter;
import com.cs.asn1.smime.CSASN1id_aes128_CBC;
import com.cs.asn1.smime.CSASN1id_aes192_CBC;
import com.cs.asn1.smime.CSASN1id_aes256_CBC;
import com.cs.asn1.smime.CSASN1id_at_dES_EDE3_CBC;
import com.cs.asn1.smime.CSASN1id_at_rC2_CBC;
import com.cs.security.cms.entity.AlgorithmIdentifier;
import com.cs.util.io.Buffer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.RC2ParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * classe per cifratura simmetrica di tipo stream e non stream.
 *
 */
public class SymmetricCipher {

    /**
     * Error code given to CipherException in three cases: the DER encoder fails to encode the RC2
     * parameters after RC2 encryption or decryption, or the provider's encoded CBC parameters fail
     * to decode after triple DES or AES encryption.
     */
    public static final long ENCODING_CMS_EXCEPTION = 1;
    /**
     * Error code given to CipherException when parameters already held in an AlgorithmIdentifier
     * cannot be DER-decoded, either before decryption or, for RC2 and AES, before encrypting with
     * a key that is already held.
     */
    public static final long DECODING_ALGORITHM_PARAMETERS_EXCEPTION = 2;
    /**
     * mi dice che algoritmo di ciefratura uso
     */
    protected EnumAlgType algType = null;
    /**
     * lunghezza in bit della chiave di cifratura
     */
    protected int keySize = 0;
    /**
     * chiave per la cifratura simmetrica
     */
    protected Key symmetricKey = null;
    /**
     * tutte le informazioni dell'algoritmo utilizzato per la cifratura
     */
    protected AlgorithmIdentifier algIdentifier = new AlgorithmIdentifier();
    /* get e set per i parametri */

    public AlgorithmIdentifier getAlgIdentifier() {
        // Returns the field itself, not a copy. After an encryption call it holds the OID and
        // encoded parameters that the matching decryption needs. After a decryption call it is the
        // very object the caller passed in.
        return algIdentifier;
    }

    /**
     * Replacing the identifier matters beyond storage: when a key is already held, RC2 and AES
     * encryption decode the IV parameters found here and pass them to the cipher instead of
     * letting the provider create new ones.
     */
    public void setAlgIdentifier(AlgorithmIdentifier algIdentifier) {
        this.algIdentifier = algIdentifier;
    }

    public EnumAlgType getAlgType() {
        return algType;
    }

    public void setAlgType(EnumAlgType algType) {
        // The field is written by the encryption and generation methods and read back only through
        // getAlgType; the branches themselves test the method argument, not this field.
        this.algType = algType;
    }

    public int getKeySize() {
        // Holds the size last passed to an encryption or generation method, or the value decoded
        // from RC2 parameters (RC2 encryption with a held key, or RC2 decryption); zero until one
        // of those runs.
        return keySize;
    }

    public void setKeySize(int keySize) {
        // Only affects what getKeySize returns: doCipher, doCipherStream and generateSymmetricKey
        // overwrite the field with their own argument before doing any work.
        this.keySize = keySize;
    }

    public Key getSymmetricKey() {
        // Null until a key is generated by an encryption method or generateSymmetricKey, or set
        // through createKey or setSymmetricKey.
        return symmetricKey;
    }

    public void setSymmetricKey(Key symmetricKey) {
        // A non-null key makes the encryption methods reuse it instead of generating a new one,
        // and it is the key every decryption method uses. Its algorithm must suit the cipher
        // chosen later; Cipher.init rejects an unsuitable key with InvalidKeyException, which is
        // then wrapped in CipherException.
        this.symmetricKey = symmetricKey;
    }

    /**
     * esegue la cifratura il buffer di dati in chiaro con l'algoritmo
     * specificato.
     *
     * @param clearText
     * @param algType
     * @param keySize
     * @return crittografato in base a parametri forniti
     * @throws com.cs.crypto.cipher.CipherException
     */
    public Buffer doCipher(Buffer clearText, EnumAlgType algType, int keySize)
            throws CipherException {
        // Encrypts the whole buffer in memory and returns the ciphertext as a new Buffer. As side
        // effects it stores keySize and algType, may create symmetricKey, and rewrites
        // algIdentifier's OID and parameters so that doDecipher with the same key can reverse the
        // result. RC2 and triple DES feed the cipher slice by slice through update, while AES
        // encrypts in a single doFinal call.
        try {
            // Stored before the dispatch, so the fields reflect this call even if encryption then
            // fails. The RC2 branch may later overwrite keySize with the value decoded from
            // existing parameters.
            this.keySize = keySize;
            this.algType = algType;
            // memorizzo i dati cifrati
            Buffer encrypted = null;
            // A null algType throws NullPointerException here. A type matching none of the three
            // branches leaves encrypted null, and that null is what the method returns.
            if (algType.equals(EnumAlgType.RC2)) {
                // With no key, a key of keySize bits is generated and the spec stays null, so
                // Cipher.init lets the provider create the IV. With a held key and non-empty
                // parameters in algIdentifier, those are decoded into an RC2ParameterSpec. That
                // spec uses the method's keySize argument, while the decoded value goes to
                // this.keySize. With 8-byte blocks and 20 input bytes the slices are 0-8, 8-16 and
                // 16-20, and doFinal pads to 24 bytes of ciphertext.
                try {
                    // RC2
                    CSASN1id_at_rC2_CBC idRC2 = new CSASN1id_at_rC2_CBC();
                    // The identifier object is prepared with decToObjId before its string form is
                    // read. The OID is written into algIdentifier before any key work, so it
                    // changes even when encryption later fails.
                    idRC2.decToObjId();
                    algIdentifier.setOid(idRC2.getValueAsString());
                    // i campi salvati nell'algoritmo
                    AlgorithmParameterSpec algParamSpec = null;
                    // devo generare la chiave?
                    if (symmetricKey == null) {
                        // RC2
                        KeyGenerator keygen = KeyGenerator.getInstance("RC2");
                        // genero la chiave simmetrica con lunghezza specificata
                        keygen.init(keySize);
                        // generate key
                        symmetricKey = keygen.generateKey();
                        // non ho ancora i parametri quindi li ricaviamo in
                        // seguito
                    } else {
                        // ho gia' la chiave quindi la uso
                        if (algIdentifier.getParameters() != null && !algIdentifier.getParameters().isEmpty()) {
                            // recupero la struttura dal buffer
                            CSASN1RC2_CBC_parameter asn1RC2CBCParameter = new CSASN1RC2_CBC_parameter();
                            // decodifica
                            CSDER oCSDER = new CSDER(asn1RC2CBCParameter);
                            // decodifico la struttura
                            if (!oCSDER.decode(algIdentifier.getParameters(), algIdentifier.getParameters().size())) {
                                // errore
                                throw new CipherException(
                                        DECODING_ALGORITHM_PARAMETERS_EXCEPTION,
                                        getClass().getCanonicalName(), "Error while decoding with DER"
                                        + " the AlgorithmIdentifier parameters");
                            }
                            // iv
                            CSASN1IV asn1IV = asn1RC2CBCParameter.iv.getASN1Type();
                            // versione rc2
                            CSASN1Integer asn1Integer = asn1RC2CBCParameter.rc2parameterversion.getASN1Type();
                            // lunghezza in bit della chiave
                            this.keySize = (int) asn1Integer.getValueAsLong();
                            // parametri dell'algoritmo
                            algParamSpec = new RC2ParameterSpec(keySize, asn1IV.getValue().get());
                        }
                    }
                    // memorizzo i dati cifrati
                    encrypted = new Buffer();
                    // preparo il cipher
                    Cipher cipher = Cipher.getInstance("RC2/CBC/PKCS5Padding");
                    // inizializzo
                    cipher.init(Cipher.ENCRYPT_MODE, symmetricKey, algParamSpec);
                    // ricavo la lunghezza di blocco
                    cipher.getBlockSize();
                    // cifro il contenuto a blocchi
                    for (int i = 0; i < clearText.size(); i += cipher.getBlockSize()) {
                        // ricavo il blocco
                        byte[] bytes = clearText.get(i, (i + cipher.getBlockSize()) > clearText.size()
                                ? clearText.size() : (i + cipher.getBlockSize()));
                        // cifro il blocco
                        encrypted.add(cipher.update(bytes));
                    }
                    // finalizzo
                    encrypted.add(cipher.doFinal());
                    // se ho creato la chiave o ho gli algoritmi devo reimpostare i parametri
                    // creo la struttura di dati relativa ai parametri
                    CSASN1RC2_CBC_parameter asn1RC2CBCParameter = new CSASN1RC2_CBC_parameter();
                    // iv
                    CSASN1IV asn1IV = asn1RC2CBCParameter.iv.getASN1Type();
                    // The IV is read back from the initialised cipher. It is therefore the one the
                    // provider generated when the spec was null, or the one decoded from the
                    // parameters already held in algIdentifier.
                    asn1IV.setValue(new Buffer(cipher.getIV()));
                    // versione rc2
                    CSASN1Integer asn1Integer = asn1RC2CBCParameter.rc2parameterversion.getASN1Type();
                    // The version field receives the method's keySize argument, e.g. 128 when a
                    // 128-bit key was requested, not the value that may have been decoded into
                    // this.keySize above.
                    asn1Integer.setValueAsLong(keySize);
                    // codifico
                    CSDER oCSDER = new CSDER(asn1RC2CBCParameter);
                    // encode reports failure by returning false rather than by throwing. That case
                    // becomes a CipherException with ENCODING_CMS_EXCEPTION, and algIdentifier
                    // then keeps the new OID but whatever parameters it held before.
                    if (!oCSDER.encode()) {
                        // errore durante la cifratura con DER
                        throw new CipherException(
                                ENCODING_CMS_EXCEPTION,
                                getClass().getCanonicalName(), "Error while encoding with DER");
                    }
                    // pongo i parametri codificati
                    algIdentifier.setParameters(oCSDER.getEncoded());
                } catch (CipherException ex) {
                    // Rethrown unchanged so that its error code and message reach the caller
                    // without being logged or wrapped again.
                    throw ex;
                } catch (CSEncodeRulesException ex) {
                    // Each library exception is logged at FATAL level with no message and then
                    // wrapped, so callers only have to handle CipherException.
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                } catch (IllegalBlockSizeException ex) {
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                } catch (BadPaddingException ex) {
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                } catch (InvalidKeyException ex) {
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                } catch (NoSuchAlgorithmException ex) {
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                } catch (NoSuchPaddingException ex) {
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                } catch (InvalidAlgorithmParameterException ex) {
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                }
            } else if (algType.equals(EnumAlgType.TDES)) {
                // A key of keySize bits is generated only when none is held. Parameters already in
                // algIdentifier are never read, because Cipher.init gets no spec, so the provider
                // chooses the IV on every call. Slicing works as in the RC2 branch with 8-byte
                // blocks: 16 input bytes fill two blocks, and PKCS5 padding adds a whole extra
                // block, giving 24 bytes.
                try {
                    // TDES
                    CSASN1id_at_dES_EDE3_CBC idTDES = new CSASN1id_at_dES_EDE3_CBC();
                    idTDES.decToObjId();
                    algIdentifier.setOid(idTDES.getValueAsString());
                    // devo generare la chiave?
                    if (symmetricKey == null) {
                        // TDES
                        KeyGenerator keygen = KeyGenerator.getInstance("DESede");
                        // genero la chiave simmetrica con lunghezza specificata
                        keygen.init(keySize);
                        // generate key
                        symmetricKey = keygen.generateKey();
                    }
                    // memorizzo i dati cifrati
                    encrypted = new Buffer();
                    // preparo il cipher
                    Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
                    // inizializzo
                    cipher.init(Cipher.ENCRYPT_MODE, symmetricKey);
                    // ricavo la lunghezza di blocco
                    cipher.getBlockSize();
                    // cifro il contenuto a blocchi di DES
                    for (int i = 0; i < clearText.size(); i += cipher.getBlockSize()) {
                        // ricavo il blocco
                        byte[] bytes = clearText.get(i, (i + cipher.getBlockSize()) > clearText.size()
                                ? clearText.size() : (i + cipher.getBlockSize()));
                        // cifro il blocco
                        encrypted.add(cipher.update(bytes));
                    }
                    // finalizzo
                    encrypted.add(cipher.doFinal());
                    // se ho creato la chiave o ho gli algoritmi devo reimpostare i parametri
                    // creo la struttura di dati relativa ai parametri
                    CSASN1CBCParameter asn1CBCParameter = new CSASN1CBCParameter();
                    // prendo l'encode
                    AlgorithmParameters algParameters = cipher.getParameters();
                    // decodifico
                    CSDER oCSDER = new CSDER(asn1CBCParameter);
                    // The provider's DER encoding of the IV parameters is decoded into a
                    // CSASN1CBCParameter only to check that it parses. The raw encoded bytes, not
                    // the decoded structure, are what get stored in algIdentifier. A failed parse
                    // reports ENCODING_CMS_EXCEPTION and leaves the stored parameters untouched.
                    if (!oCSDER.decode(new Buffer(algParameters.getEncoded()), algParameters.getEncoded().length)) {
                        // errore durante la decodifica
                        throw new CipherException(
                                ENCODING_CMS_EXCEPTION,
                                getClass().getCanonicalName(), "Error while decoding with DER");
                    }
                    // memorizzo i parametri
                    algIdentifier.setParameters(algParameters.getEncoded());
                } catch (CipherException ex) {
                    throw ex;
                } catch (IOException ex) {
                    // The IOException comes from AlgorithmParameters.getEncoded; like the other
                    // library exceptions it is logged and wrapped.
                    Logger.getLogger(SymmetricCipher.class.getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                } catch (CSEncodeRulesException ex) {
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                } catch (IllegalBlockSizeException ex) {
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                } catch (BadPaddingException ex) {
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                } catch (InvalidKeyException ex) {
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                } catch (NoSuchAlgorithmException ex) {
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                } catch (NoSuchPaddingException ex) {
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                }
            } else if (algType.equals(EnumAlgType.AES)) {
                // The OID is chosen from keySize. The key and IV then follow the RC2 pattern:
                // generate the key with a null spec, or decode existing parameters into an
                // IvParameterSpec when a key is held. Unlike the other two branches, the whole
                // buffer goes through one doFinal, which with 16-byte blocks turns 20 bytes into
                // 32 and 32 bytes into 48.
                try {
                    // Recupero l'OID dell'algoritmo
                    if (keySize == 128) {
                        // Only 128, 192 and 256 map to an OID. For any other size no OID is
                        // written, algIdentifier keeps whatever it held, and KeyGenerator.init
                        // decides whether the size is accepted when a key has to be generated.
                        CSASN1id_aes128_CBC idAES = new CSASN1id_aes128_CBC();
                        idAES.decToObjId();
                        algIdentifier.setOid(idAES.getValueAsString());
                    } else if (keySize == 192) {
                        CSASN1id_aes192_CBC idAES = new CSASN1id_aes192_CBC();
                        idAES.decToObjId();
                        algIdentifier.setOid(idAES.getValueAsString());
                    } else if (keySize == 256) {
                        CSASN1id_aes256_CBC idAES = new CSASN1id_aes256_CBC();
                        idAES.decToObjId();
                        algIdentifier.setOid(idAES.getValueAsString());
                    }
                    // i campi salvati nell'algoritmo
                    AlgorithmParameterSpec algParamSpec = null;
                    // devo generare la chiave?
                    if (symmetricKey == null) {
                        // AES
                        KeyGenerator keygen = KeyGenerator.getInstance("AES");
                        // genero la chiave simmetrica con lunghezza specificata
                        keygen.init(keySize);
                        // generate key
                        symmetricKey = keygen.generateKey();
                        // non ho ancora i parametri quindi li ricaviamo in
                        // seguito
                    } else {
                        // ho gia' la chiave quindi la uso
                        if (algIdentifier.getParameters() != null && !algIdentifier.getParameters().isEmpty()) {
                            // recupero la struttura dal buffer
                            CSASN1CBCParameter asn1CBCParameter = new CSASN1CBCParameter();
                            // decodifica
                            CSDER oCSDER = new CSDER(asn1CBCParameter);
                            // decodifico la struttura
                            if (!oCSDER.decode(algIdentifier.getParameters(), algIdentifier.getParameters().size())) {
                                // errore
                                throw new CipherException(
                                        DECODING_ALGORITHM_PARAMETERS_EXCEPTION,
                                        getClass().getCanonicalName(), "Error while decoding with DER"
                                        + " the AlgorithmIdentifier parameters");
                            }
                            // iv
                            CSASN1IV asn1IV = new CSASN1IV();
                            // The decoded CBC parameter value is taken as the IV, copied into a
                            // CSASN1IV only to obtain its bytes for the IvParameterSpec.
                            asn1IV.setValue(asn1CBCParameter.getValue());
                            // parametri dell'algoritmo
                            algParamSpec = new IvParameterSpec(asn1IV.getValue().get());
                        }
                    }
                    // memorizzo i dati cifrati
                    encrypted = new Buffer();
                    // preparo il cipher
                    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                    // inizializzo
                    cipher.init(Cipher.ENCRYPT_MODE, symmetricKey, algParamSpec);
                    // cifro in blocco
                    encrypted.add(cipher.doFinal(clearText.get()));
                    // se ho creato la chiave o ho gli algoritmi devo reimpostare i parametri
                    // creo la struttura di dati relativa ai parametri
                    CSASN1CBCParameter asn1CBCParameter = new CSASN1CBCParameter();
                    // prendo l'encode
                    AlgorithmParameters algParameters = cipher.getParameters();
                    // decodifico
                    CSDER oCSDER = new CSDER(asn1CBCParameter);
                    // Same check-then-store step as the triple DES branch. Because the stored
                    // bytes are the provider's own encoding, a later doDecipher decodes the same
                    // structure back into the IV.
                    if (!oCSDER.decode(new Buffer(algParameters.getEncoded()), algParameters.getEncoded().length)) {
                        // errore durante la decodifica
                        throw new CipherException(
                                ENCODING_CMS_EXCEPTION,
                                getClass().getCanonicalName(), "Error while decoding with DER");
                    }
                    // memorizzo i parametri
                    algIdentifier.setParameters(algParameters.getEncoded());
                } catch (CipherException ex) {
                    throw ex;
                } catch (IOException ex) {
                    Logger.getLogger(SymmetricCipher.class.getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                } catch (CSEncodeRulesException ex) {
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                } catch (IllegalBlockSizeException ex) {
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                } catch (BadPaddingException ex) {
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                } catch (InvalidKeyException ex) {
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                } catch (NoSuchAlgorithmException ex) {
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                } catch (NoSuchPaddingException ex) {
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                } catch (InvalidAlgorithmParameterException ex) {
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                }
            }
            // Null when algType matched no branch; otherwise the full ciphertext, including the
            // final padded block produced by doFinal.
            return encrypted;
        } catch (CipherException ex) {
            // Rethrown as is, so CipherExceptions already built inside a branch keep their error
            // code.
            throw ex;
        } catch (CSASN1Exception ex) {
            // CSASN1Exception can arise while preparing the OID objects in any branch, so it is
            // wrapped here, at method level, rather than inside each branch.
            Logger.getLogger(getClass().getName()).log(
                    Level.FATAL, null, ex);
            throw new CipherException(ex);
        }
    }

    /**
     * cifra il buffer di dati con l'algoritmo specificato.
     *
     * @param clearText
     * @param ciphered
     * @param algType
     * @param keySize
     * @throws com.cs.crypto.cipher.CipherException
     */
    public void doCipherStream(InputStream clearText, OutputStream ciphered,
            EnumAlgType algType, int keySize) throws CipherException {
        // Stream counterpart of doCipher. It reads clearText to its end, writes ciphertext to
        // ciphered through a CipherOutputStream, then records the OID and parameters in
        // algIdentifier. The output stream is closed on return, so callers cannot append to it
        // afterwards, while clearText is left open.
        try {
            this.keySize = keySize;
            this.algType = algType;
            // Same dispatch as doCipher: a null algType throws NullPointerException, and an
            // unmatched type writes nothing and returns without error.
            if (algType.equals(EnumAlgType.RC2)) {
                // Unlike doCipher's RC2 branch, this one never reads existing parameters from
                // algIdentifier. Cipher.init gets no spec, so the provider picks the IV and its
                // own RC2 settings even when a key is already held.
                try {
                    // RC2
                    CSASN1id_at_rC2_CBC idRC2 = new CSASN1id_at_rC2_CBC();
                    idRC2.decToObjId();
                    algIdentifier.setOid(idRC2.getValueAsString());
                    // devo generare la chiave?
                    if (symmetricKey == null) {
                        // RC2
                        KeyGenerator keygen = KeyGenerator.getInstance("RC2");
                        // genero la chiave simmetrica con lunghezza specificata
                        keygen.init(keySize);
                        // generate key
                        symmetricKey = keygen.generateKey();
                        // non ho ancora i parametri quindi li ricaviamo in
                        // seguito
                    }
                    // preparo il cipher
                    Cipher cipher = Cipher.getInstance("RC2/CBC/PKCS5Padding");
                    // inizializzo
                    cipher.init(Cipher.ENCRYPT_MODE, symmetricKey);
                    // stream di cifratura
                    CipherOutputStream cipherOutputStream = new CipherOutputStream(ciphered, cipher);
                    // il Writer serve solo a chiudere lo stream di cifratura
                    OutputStreamWriter ow = null;
                    // The OutputStreamWriter is never written to. Closing it closes the
                    // CipherOutputStream, which runs doFinal, emits the last padded block and
                    // closes ciphered; without that close the final block would never reach the
                    // output. The close sits in finally, so it runs even when reading fails.
                    try {
                        // inizializzo lo stream
                        ow = new OutputStreamWriter(cipherOutputStream);
                        // voglio leggere l'input stream
                        int k;
                        // Bytes are copied one at a time until read returns -1. Even an empty
                        // input produces one full block of padding once the stream is closed.
                        while ((k = clearText.read()) >= 0) {
                            // scrivo sull'output stream
                            cipherOutputStream.write(k);
                        }
                    } catch (IOException ex) {
                        Logger.getLogger(SymmetricCipher.class.getName()).log(
                                Level.FATAL, null, ex);
                        throw new CipherException(ex);
                    } finally {
                        // se ho lo stream di output
                        if (ow != null) {
                            try {
                                // A failure here means the final block may not have been written,
                                // so it is rethrown as a CipherException rather than only logged.
                                ow.close();
                            } catch (IOException ex) {
                                Logger.getLogger(SymmetricCipher.class.getName()).log(
                                        Level.FATAL, null, ex);
                                throw new CipherException(ex);
                            }
                        }
                    }
                    // voglio impostare i parametri
                    // creo la struttura di dati relativa ai parametri
                    CSASN1RC2_CBC_parameter asn1RC2CBCParameter = new CSASN1RC2_CBC_parameter();
                    // iv
                    CSASN1IV asn1IV = asn1RC2CBCParameter.iv.getASN1Type();
                    // cipher.getIV returns the IV the provider generated at init, since this
                    // branch passed no spec.
                    asn1IV.setValue(new Buffer(cipher.getIV()));
                    // versione rc2
                    CSASN1Integer asn1Integer = asn1RC2CBCParameter.rc2parameterversion.getASN1Type();
                    // As in doCipher, the method's keySize argument becomes the version field,
                    // whatever settings the provider actually used.
                    asn1Integer.setValueAsLong(keySize);
                    // codifico
                    CSDER oCSDER = new CSDER(asn1RC2CBCParameter);
                    if (!oCSDER.encode()) {
                        // errore durante la cifratura con DER
                        throw new CipherException(
                                ENCODING_CMS_EXCEPTION,
                                getClass().getCanonicalName(), "Error while encoding with DER");
                    }
                    // pongo i parametri codificati
                    algIdentifier.setParameters(oCSDER.getEncoded());
                } catch (CipherException ex) {
                    throw ex;
                } catch (CSEncodeRulesException ex) {
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                } catch (InvalidKeyException ex) {
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                } catch (NoSuchAlgorithmException ex) {
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                } catch (NoSuchPaddingException ex) {
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                }
            } else if (algType.equals(EnumAlgType.TDES)) {
                // Triple DES stream path. Key generation, IV choice and the closing rules match
                // doCipher's triple DES branch and the RC2 stream branch above. The parameters are
                // taken from cipher.getParameters once the stream is closed.
                try {
                    // TDES
                    CSASN1id_at_dES_EDE3_CBC idTDES = new CSASN1id_at_dES_EDE3_CBC();
                    idTDES.decToObjId();
                    algIdentifier.setOid(idTDES.getValueAsString());
                    // devo generare la chiave?
                    if (symmetricKey == null) {
                        // TDES
                        KeyGenerator keygen = KeyGenerator.getInstance("DESede");
                        // genero la chiave simmetrica con lunghezza specificata
                        keygen.init(keySize);
                        // generate key
                        symmetricKey = keygen.generateKey();
                    }
                    // preparo il cipher
                    Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
                    // inizializzo
                    cipher.init(Cipher.ENCRYPT_MODE, symmetricKey);
                    // stream di cifratura
                    CipherOutputStream cipherOutputStream = new CipherOutputStream(ciphered, cipher);
                    // il Writer serve solo a chiudere lo stream di cifratura
                    OutputStreamWriter ow = null;
                    try {
                        // inizializzo lo stream
                        ow = new OutputStreamWriter(cipherOutputStream);
                        // voglio leggere l'input stream
                        int k;
                        while ((k = clearText.read()) >= 0) {
                            // scrivo sull'output stream
                            cipherOutputStream.write(k);
                        }
                    } catch (IOException ex) {
                        Logger.getLogger(SymmetricCipher.class.getName()).log(
                                Level.FATAL, null, ex);
                        throw new CipherException(ex);
                    } finally {
                        // se ho lo stream di output
                        if (ow != null) {
                            try {
                                ow.close();
                            } catch (IOException ex) {
                                Logger.getLogger(SymmetricCipher.class.getName()).log(
                                        Level.FATAL, null, ex);
                                throw new CipherException(ex);
                            }
                        }
                    }
                    // voglio impostare i parametri
                    // creo la struttura di dati relativa ai parametri
                    CSASN1CBCParameter asn1CBCParameter = new CSASN1CBCParameter();
                    // prendo l'encode
                    AlgorithmParameters algParameters = cipher.getParameters();
                    // decodifico
                    CSDER oCSDER = new CSDER(asn1CBCParameter);
                    // The encoded parameters are parsed only as a check; they are then stored
                    // unchanged.
                    if (!oCSDER.decode(new Buffer(algParameters.getEncoded()), algParameters.getEncoded().length)) {
                        // errore durante la decodifica
                        throw new CipherException(
                                ENCODING_CMS_EXCEPTION,
                                getClass().getCanonicalName(), "Error while decoding with DER");
                    }
                    // memorizzo i parametri
                    algIdentifier.setParameters(algParameters.getEncoded());
                } catch (CipherException ex) {
                    throw ex;
                } catch (IOException ex) {
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                } catch (CSEncodeRulesException ex) {
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                } catch (InvalidKeyException ex) {
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                } catch (NoSuchAlgorithmException ex) {
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                } catch (NoSuchPaddingException ex) {
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                }
            } else if (algType.equals(EnumAlgType.AES)) {
                // OID selection and key or parameter handling mirror doCipher's AES branch,
                // including decoding an IV from algIdentifier when a key is already held. Only the
                // data path differs: it goes through a CipherOutputStream instead of one doFinal.
                try {
                    // Recupero l'OID dell'algoritmo
                    if (keySize == 128) {
                        CSASN1id_aes128_CBC idAES = new CSASN1id_aes128_CBC();
                        idAES.decToObjId();
                        algIdentifier.setOid(idAES.getValueAsString());
                    } else if (keySize == 192) {
                        CSASN1id_aes192_CBC idAES = new CSASN1id_aes192_CBC();
                        idAES.decToObjId();
                        algIdentifier.setOid(idAES.getValueAsString());
                    } else if (keySize == 256) {
                        CSASN1id_aes256_CBC idAES = new CSASN1id_aes256_CBC();
                        idAES.decToObjId();
                        algIdentifier.setOid(idAES.getValueAsString());
                    }
                    // i campi salvati nell'algoritmo
                    AlgorithmParameterSpec algParamSpec = null;
                    // devo generare la chiave?
                    if (symmetricKey == null) {
                        // AES
                        KeyGenerator keygen = KeyGenerator.getInstance("AES");
                        // genero la chiave simmetrica con lunghezza specificata
                        keygen.init(keySize);
                        // generate key
                        symmetricKey = keygen.generateKey();
                        // non ho ancora i parametri quindi li ricaviamo in
                        // seguito
                    } else {
                        // ho gia' la chiave quindi la uso
                        if (algIdentifier.getParameters() != null && !algIdentifier.getParameters().isEmpty()) {
                            // recupero la struttura dal buffer
                            CSASN1CBCParameter asn1CBCParameter = new CSASN1CBCParameter();
                            // decodifica
                            CSDER oCSDER = new CSDER(asn1CBCParameter);
                            // decodifico la struttura
                            if (!oCSDER.decode(algIdentifier.getParameters(), algIdentifier.getParameters().size())) {
                                // errore
                                throw new CipherException(
                                        DECODING_ALGORITHM_PARAMETERS_EXCEPTION,
                                        getClass().getCanonicalName(), "Error while decoding with DER"
                                        + " the AlgorithmIdentifier parameters");
                            }
                            // iv
                            CSASN1IV asn1IV = new CSASN1IV();
                            asn1IV.setValue(asn1CBCParameter.getValue());
                            // parametri dell'algoritmo
                            algParamSpec = new IvParameterSpec(asn1IV.getValue().get());
                        }
                    }
                    // preparo il cipher
                    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                    // inizializzo
                    cipher.init(Cipher.ENCRYPT_MODE, symmetricKey, algParamSpec);
                    // preparo lo stream di cifratura
                    CipherOutputStream cipherOutputStream = new CipherOutputStream(ciphered, cipher);
                    // il Writer serve solo a chiudere lo stream di cifratura
                    OutputStreamWriter ow = null;
                    try {
                        // inizializzo lo stream
                        ow = new OutputStreamWriter(cipherOutputStream);
                        // voglio leggere l'input stream
                        int k;
                        while ((k = clearText.read()) >= 0) {
                            // scrivo sull'output stream
                            cipherOutputStream.write(k);
                        }
                    } catch (IOException ex) {
                        Logger.getLogger(SymmetricCipher.class.getName()).log(
                                Level.FATAL, null, ex);
                        throw new CipherException(ex);
                    } finally {
                        // se ho lo stream di output
                        if (ow != null) {
                            try {
                                // Closing here triggers the AES doFinal, so ciphered is complete
                                // only after it; for example, 20 input bytes leave 32 bytes of
                                // ciphertext.
                                ow.close();
                            } catch (IOException ex) {
                                Logger.getLogger(SymmetricCipher.class.getName()).log(
                                        Level.FATAL, null, ex);
                                throw new CipherException(ex);
                            }
                        }
                    }
                    // se ho creato la chiave o ho gli algoritmi devo reimpostare i parametri
                    // creo la struttura di dati relativa ai parametri
                    CSASN1CBCParameter asn1CBCParameter = new CSASN1CBCParameter();
                    // prendo l'encode
                    AlgorithmParameters algParameters = cipher.getParameters();
                    // decodifico
                    CSDER oCSDER = new CSDER(asn1CBCParameter);
                    if (!oCSDER.decode(new Buffer(algParameters.getEncoded()), algParameters.getEncoded().length)) {
                        // errore durante la decodifica
                        throw new CipherException(
                                ENCODING_CMS_EXCEPTION,
                                getClass().getCanonicalName(), "Error while decoding with DER");
                    }
                    // memorizzo i parametri
                    algIdentifier.setParameters(algParameters.getEncoded());
                } catch (CipherException ex) {
                    throw ex;
                } catch (IOException ex) {
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                } catch (CSEncodeRulesException ex) {
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                } catch (InvalidKeyException ex) {
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                } catch (NoSuchAlgorithmException ex) {
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                } catch (NoSuchPaddingException ex) {
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                } catch (InvalidAlgorithmParameterException ex) {
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                }
            }
        } catch (CipherException ex) {
            throw ex;
        } catch (CSASN1Exception ex) {
            Logger.getLogger(getClass().getName()).log(
                    Level.FATAL, null, ex);
            throw new CipherException(ex);
        }
    }

    /**
     * decifra il buffer di dati con l'algoritmo specificato
     *
     * @param ciphered
     * @param algIdentifier
     * @return Buffer in chiaro
     * @throws com.cs.crypto.cipher.CipherException
     */
    public Buffer doDecipher(Buffer ciphered, AlgorithmIdentifier algIdentifier)
            throws CipherException {
        // Decrypts a whole buffer with the key already held. The algorithm is chosen by comparing
        // the given identifier's OID with the RC2, triple DES and three AES OIDs. The IV comes
        // from the identifier's parameters, which must be non-null and decodable. The method
        // returns a new Buffer of plaintext with padding removed, or null when no OID matches.
        try {
            // The caller's identifier becomes the instance field itself. getAlgIdentifier then
            // returns that same object, and the RC2 branch below writes re-encoded parameters into
            // it.
            this.algIdentifier = algIdentifier;
            // decodifico i dati e li memorizzo nel buffer
            Buffer clearText = null;
            // RC2
            CSASN1id_at_rC2_CBC idRC2 = new CSASN1id_at_rC2_CBC();
            // All five identifiers are prepared up front because the OID is matched against each
            // in turn. A failure while preparing any of them surfaces as CSASN1Exception and is
            // wrapped at the end of the method.
            idRC2.decToObjId();
            // TDES
            CSASN1id_at_dES_EDE3_CBC idTDES = new CSASN1id_at_dES_EDE3_CBC();
            idTDES.decToObjId();
            // AES128
            CSASN1id_aes128_CBC idAES128 = new CSASN1id_aes128_CBC();
            idAES128.decToObjId();
            // AES192
            CSASN1id_aes192_CBC idAES192 = new CSASN1id_aes192_CBC();
            idAES192.decToObjId();
            // AES256
            CSASN1id_aes256_CBC idAES256 = new CSASN1id_aes256_CBC();
            idAES256.decToObjId();
            // verifico che questo algoritmo sia RC2
            if (idRC2.compare(algIdentifier.getOid())) {
                // KeyGenerator.getInstance is called only so that a missing RC2 provider fails
                // early with NoSuchAlgorithmException. The parameters yield the IV and the
                // key-size field. Here keySize is the instance field, so the decoded value is what
                // the RC2ParameterSpec receives. Decryption runs in block-size slices: 24 bytes
                // become three 8-byte slices, and doFinal strips the padding, returning for
                // instance 20 plaintext bytes.
                try {
                    // verifico che l'algoritmo sia disponibile
                    KeyGenerator.getInstance("RC2");
                    // creo la struttura di dati relativa ai parametri
                    CSASN1RC2_CBC_parameter asn1RC2CBCParameter = new CSASN1RC2_CBC_parameter();
                    // decodifico
                    CSDER oCSDER = new CSDER(asn1RC2CBCParameter);
                    // decodifico la struttura
                    if (!oCSDER.decode(this.algIdentifier.getParameters(), this.algIdentifier.getParameters().size())) {
                        // errore durante la decodifica
                        throw new CipherException(
                                DECODING_ALGORITHM_PARAMETERS_EXCEPTION,
                                getClass().getCanonicalName(), "Error while decoding with DER"
                                + " the AlgorithmIdentifier parameters");
                    }
                    // iv
                    CSASN1IV asn1IV = asn1RC2CBCParameter.iv.getASN1Type();
                    // versione rc2
                    CSASN1Integer asn1Integer = asn1RC2CBCParameter.rc2parameterversion.getASN1Type();
                    // lunghezza in bit della chiave
                    keySize = (int) asn1Integer.getValueAsLong();
                    // parametri dell'algoritmo
                    AlgorithmParameterSpec algParamSpec = new RC2ParameterSpec(keySize, asn1IV.getValue().get());
                    // creo il buffer in chiaro
                    clearText = new Buffer();
                    // preparo il cipher
                    Cipher cipher = Cipher.getInstance("RC2/CBC/PKCS5Padding");
                    // inizializzo
                    cipher.init(Cipher.DECRYPT_MODE, symmetricKey, algParamSpec);
                    // decifro il contenuto a blocchi di RC2
                    for (int i = 0; i < ciphered.size(); i += cipher.getBlockSize()) {
                        // ricavo il blocco
                        byte[] bytes = ciphered.get(i, (i + cipher.getBlockSize()) > ciphered.size()
                                ? ciphered.size() : (i + cipher.getBlockSize()));
                        // decifro il blocco
                        clearText.add(cipher.update(bytes));
                    }
                    // finalizzo
                    clearText.add(cipher.doFinal());
                    // creo la struttura di dati relativa ai parametri
                    asn1RC2CBCParameter = new CSASN1RC2_CBC_parameter();
                    // iv
                    asn1IV = asn1RC2CBCParameter.iv.getASN1Type();
                    // After decryption the parameters are encoded again from the cipher's IV and
                    // the decoded keySize, then stored into algIdentifier, which is the caller's
                    // object. In decrypt mode getIV returns the IV that was passed in at init.
                    asn1IV.setValue(new Buffer(cipher.getIV()));
                    // versione rc2
                    asn1Integer = asn1RC2CBCParameter.rc2parameterversion.getASN1Type();
                    asn1Integer.setValueAsLong(keySize);
                    // codifico
                    oCSDER = new CSDER(asn1RC2CBCParameter);
                    if (!oCSDER.encode()) {
                        // errore durante la cifratura con DER
                        throw new CipherException(
                                ENCODING_CMS_EXCEPTION,
                                getClass().getCanonicalName(), "Error while encoding with DER");
                    }
                    // pongo i parametri codificati
                    algIdentifier.setParameters(oCSDER.getEncoded());
                } catch (CipherException ex) {
                    throw ex;
                } catch (InvalidAlgorithmParameterException ex) {
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                } catch (CSEncodeRulesException ex) {
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                } catch (IllegalBlockSizeException ex) {
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                } catch (BadPaddingException ex) {
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                } catch (InvalidKeyException ex) {
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                } catch (NoSuchAlgorithmException ex) {
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                } catch (NoSuchPaddingException ex) {
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                }
            } // verifico che questo algoritmo sia TDES
            else if (idTDES.compare(algIdentifier.getOid())) {
                // Unlike triple DES encryption, this branch requires the IV and takes it from the
                // identifier's parameters, as stored by doCipher or doCipherStream. The slice loop
                // and padding removal match the RC2 branch, and this branch does not write
                // anything back to algIdentifier.
                try {
                    // verifico che l'algoritmo sia disponibile
                    KeyGenerator.getInstance("DESede");
                    // creo la struttura di dati relativa ai parametri
                    CSASN1CBCParameter asn1CBCParameter = new CSASN1CBCParameter();
                    // decodifico
                    CSDER oCSDER = new CSDER(asn1CBCParameter);
                    // decodifico la struttura
                    if (!oCSDER.decode(this.algIdentifier.getParameters(), this.algIdentifier.getParameters().size())) {
                        // errore durante la decodifica
                        throw new CipherException(
                                DECODING_ALGORITHM_PARAMETERS_EXCEPTION,
                                getClass().getCanonicalName(), "Error while decoding with DER"
                                + " the AlgorithmIdentifier parameters");
                    }
                    // iv
                    CSASN1IV asn1IV = new CSASN1IV();
                    // The decoded CBC parameter value supplies the IV bytes for the
                    // IvParameterSpec.
                    asn1IV.setValue(asn1CBCParameter.getValue());
                    // parametri dell'algoritmo
                    AlgorithmParameterSpec algParamSpec = new IvParameterSpec(asn1IV.getValue().get());
                    // creo il buffer in chiaro
                    clearText = new Buffer();
                    // preparo il cipher
                    Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
                    // inizializzo
                    cipher.init(Cipher.DECRYPT_MODE, symmetricKey, algParamSpec);
                    // decifro il contenuto a blocchi di TDES
                    for (int i = 0; i < ciphered.size(); i += cipher.getBlockSize()) {
                        // ricavo il blocco
                        byte[] bytes = ciphered.get(i, (i + cipher.getBlockSize()) > ciphered.size()
                                ? ciphered.size() : (i + cipher.getBlockSize()));
                        // decifro il blocco
                        clearText.add(cipher.update(bytes));
                    }
                    // finalizzo
                    clearText.add(cipher.doFinal());
                } catch (CipherException ex) {
                    throw ex;
                } catch (InvalidAlgorithmParameterException ex) {
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                } catch (CSEncodeRulesException ex) {
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                } catch (IllegalBlockSizeException ex) {
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                } catch (BadPaddingException ex) {
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                } catch (InvalidKeyException ex) {
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                } catch (NoSuchAlgorithmException ex) {
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                } catch (NoSuchPaddingException ex) {
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                }
            } // verifico che questo algoritmo sia AES
            else if (idAES128.compare(algIdentifier.getOid()) || idAES192.compare(algIdentifier.getOid()) || idAES256.compare(algIdentifier.getOid())) {
                // One branch serves all three AES OIDs; the key length comes from the held key
                // itself. The whole buffer is decrypted by a single doFinal. Ciphertext whose
                // length is not a multiple of 16 raises IllegalBlockSizeException, and a wrong key
                // or IV typically shows up as BadPaddingException; both are wrapped.
                try {
                    // verifico che l'algoritmo sia disponibile
                    KeyGenerator.getInstance("AES");
                    // creo la struttura di dati relativa ai parametri
                    CSASN1CBCParameter asn1CBCParameter = new CSASN1CBCParameter();
                    // decodifico
                    CSDER oCSDER = new CSDER(asn1CBCParameter);
                    // decodifico la struttura
                    if (!oCSDER.decode(this.algIdentifier.getParameters(), this.algIdentifier.getParameters().size())) {
                        // errore durante la decodifica
                        throw new CipherException(
                                DECODING_ALGORITHM_PARAMETERS_EXCEPTION,
                                getClass().getCanonicalName(), "Error while decoding with DER"
                                + " the AlgorithmIdentifier parameters");
                    }
                    // iv
                    CSASN1IV asn1IV = new CSASN1IV();
                    asn1IV.setValue(asn1CBCParameter.getValue());
                    // parametri dell'algoritmo
                    AlgorithmParameterSpec algParamSpec = new IvParameterSpec(asn1IV.getValue().get());
                    // creo il buffer in chiaro
                    clearText = new Buffer();
                    // preparo il cipher
                    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                    // inizializzo
                    cipher.init(Cipher.DECRYPT_MODE, symmetricKey, algParamSpec);
                    // decifro il contenuto in blocco
                    clearText.add(cipher.doFinal(ciphered.get()));
                } catch (CipherException ex) {
                    throw ex;
                } catch (InvalidAlgorithmParameterException ex) {
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                } catch (CSEncodeRulesException ex) {
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                } catch (IllegalBlockSizeException ex) {
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                } catch (BadPaddingException ex) {
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                } catch (InvalidKeyException ex) {
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                } catch (NoSuchAlgorithmException ex) {
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                } catch (NoSuchPaddingException ex) {
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                }
            }
            // Null only when the OID matched none of the five identifiers.
            return clearText;
        } catch (CipherException ex) {
            throw ex;
        } catch (CSASN1Exception ex) {
            Logger.getLogger(getClass().getName()).log(
                    Level.FATAL, null, ex);
            throw new CipherException(ex);
        }
    }

    /**
     * decifra il buffer di dati con l'algoritmo specificato.
     *
     * @param ciphered
     * @param clearText
     * @param algIdentifier
     * @throws com.cs.crypto.cipher.CipherException
     */
    public void doDecipherStream(InputStream ciphered, OutputStream clearText,
            AlgorithmIdentifier algIdentifier) throws CipherException {
        // Stream counterpart of doDecipher. It chooses the algorithm by OID, rebuilds the IV from
        // the identifier's parameters, and copies plaintext byte by byte from a CipherInputStream
        // over ciphered into clearText. Unlike doDecipher it never rewrites the identifier's
        // parameters. ciphered is closed at the end, while clearText is left open.
        try {
            this.algIdentifier = algIdentifier;
            // RC2
            CSASN1id_at_rC2_CBC idRC2 = new CSASN1id_at_rC2_CBC();
            idRC2.decToObjId();
            // TDES
            CSASN1id_at_dES_EDE3_CBC idTDES = new CSASN1id_at_dES_EDE3_CBC();
            idTDES.decToObjId();
            // AES128
            CSASN1id_aes128_CBC idAES128 = new CSASN1id_aes128_CBC();
            idAES128.decToObjId();
            // AES192
            CSASN1id_aes192_CBC idAES192 = new CSASN1id_aes192_CBC();
            idAES192.decToObjId();
            // AES256
            CSASN1id_aes256_CBC idAES256 = new CSASN1id_aes256_CBC();
            idAES256.decToObjId();
            // verifico che questo algoritmo sia RC2
            if (idRC2.compare(algIdentifier.getOid())) {
                try {
                    // verifico che l'algoritmo sia disponibile
                    KeyGenerator.getInstance("RC2");
                    // creo la struttura di dati relativa ai parametri
                    CSASN1RC2_CBC_parameter asn1RC2CBCParameter = new CSASN1RC2_CBC_parameter();
                    // decodifico
                    CSDER oCSDER = new CSDER(asn1RC2CBCParameter);
                    // decodifico la struttura
                    if (!oCSDER.decode(this.algIdentifier.getParameters(), this.algIdentifier.getParameters().size())) {
                        // errore durante la decodifica
                        throw new CipherException(
                                DECODING_ALGORITHM_PARAMETERS_EXCEPTION,
                                getClass().getCanonicalName(), "Error while decoding with DER"
                                + " the AlgorithmIdentifier parameters");
                    }
                    // iv
                    CSASN1IV asn1IV = asn1RC2CBCParameter.iv.getASN1Type();
                    // versione rc2
                    CSASN1Integer asn1Integer = asn1RC2CBCParameter.rc2parameterversion.getASN1Type();
                    // lunghezza in bit della chiave
                    keySize = (int) asn1Integer.getValueAsLong();
                    // parametri dell'algoritmo
                    AlgorithmParameterSpec algParamSpec = new RC2ParameterSpec(keySize, asn1IV.getValue().get());
                    // preparo il cipher
                    Cipher cipher = Cipher.getInstance("RC2/CBC/PKCS5Padding");
                    // inizializzo
                    cipher.init(Cipher.DECRYPT_MODE, symmetricKey, algParamSpec);
                    // stream per la decifratura
                    CipherInputStream cipherInputStream = new CipherInputStream(ciphered, cipher);
                    // il Reader serve solo a chiudere lo stream di decifratura
                    InputStreamReader inpStreamReader = null;
                    // The InputStreamReader is never read; closing it closes the CipherInputStream
                    // and with it ciphered. Plaintext is written as each byte arrives, so
                    // clearText may already hold data when a later read fails.
                    try {
                        // inizializzo lo stream
                        inpStreamReader = new InputStreamReader(cipherInputStream);
                        // voglio leggere l'input stream
                        int k = -1;
                        while ((k = cipherInputStream.read()) >= 0) {
                            // scrivo sull'output stream
                            clearText.write(k);
                        }
                    } catch (IOException ex) {
                        Logger.getLogger(SymmetricCipher.class.getName()).log(
                                Level.FATAL, null, ex);
                        throw new CipherException(ex);
                    } finally {
                        // se ho lo stream di input
                        if (inpStreamReader != null) {
                            try {
                                // A failure while closing is only logged, not rethrown. The
                                // plaintext has already been written by then, so the call still
                                // completes normally.
                                inpStreamReader.close();
                            } catch (IOException ex) {
                                Logger.getLogger(SymmetricCipher.class.getName()).log(
                                        Level.FATAL, null, ex);
                            }
                        }
                    }
                } catch (CipherException ex) {
                    throw ex;
                } catch (InvalidAlgorithmParameterException ex) {
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                } catch (CSEncodeRulesException ex) {
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                } catch (InvalidKeyException ex) {
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                } catch (NoSuchAlgorithmException ex) {
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                } catch (NoSuchPaddingException ex) {
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                }
            } // verifico che questo algoritmo sia TDES
            else if (idTDES.compare(algIdentifier.getOid())) {
                // Follows the RC2 stream branch, but builds an IvParameterSpec from the CBC
                // parameters instead of an RC2ParameterSpec.
                try {
                    // verifico che l'algoritmo sia disponibile
                    KeyGenerator.getInstance("DESede");
                    // creo la struttura di dati relativa ai parametri
                    CSASN1CBCParameter asn1CBCParameter = new CSASN1CBCParameter();
                    // decodifico
                    CSDER oCSDER = new CSDER(asn1CBCParameter);
                    // decodifico la struttura
                    if (!oCSDER.decode(this.algIdentifier.getParameters(), this.algIdentifier.getParameters().size())) {
                        // errore durante la decodifica
                        throw new CipherException(
                                DECODING_ALGORITHM_PARAMETERS_EXCEPTION,
                                getClass().getCanonicalName(), "Error while decoding with DER"
                                + " the AlgorithmIdentifier parameters");
                    }
                    // iv
                    CSASN1IV asn1IV = new CSASN1IV();
                    asn1IV.setValue(asn1CBCParameter.getValue());
                    // parametri dell'algoritmo
                    AlgorithmParameterSpec algParamSpec = new IvParameterSpec(asn1IV.getValue().get());
                    // preparo il cipher
                    Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
                    // inizializzo
                    cipher.init(Cipher.DECRYPT_MODE, symmetricKey, algParamSpec);
                    // stream per la decifratura
                    CipherInputStream cipherInputStream = new CipherInputStream(ciphered, cipher);
                    // il Reader serve solo a chiudere lo stream di decifratura
                    InputStreamReader inpStreamReader = null;
                    try {
                        // inizializzo lo stream
                        inpStreamReader = new InputStreamReader(cipherInputStream);
                        // voglio leggere l'input stream
                        int k = -1;
                        while ((k = cipherInputStream.read()) >= 0) {
                            // scrivo sull'output stream
                            clearText.write(k);
                        }
                    } catch (IOException ex) {
                        Logger.getLogger(SymmetricCipher.class.getName()).log(
                                Level.FATAL, null, ex);
                        throw new CipherException(ex);
                    } finally {
                        // se ho lo stream di input
                        if (inpStreamReader != null) {
                            try {
                                inpStreamReader.close();
                            } catch (IOException ex) {
                                Logger.getLogger(SymmetricCipher.class.getName()).log(
                                        Level.FATAL, null, ex);
                            }
                        }
                    }
                } catch (CipherException ex) {
                    throw ex;
                } catch (InvalidAlgorithmParameterException ex) {
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                } catch (CSEncodeRulesException ex) {
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                } catch (InvalidKeyException ex) {
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                } catch (NoSuchAlgorithmException ex) {
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                } catch (NoSuchPaddingException ex) {
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                }
            } // verifico che questo algoritmo sia AES
            else if (idAES128.compare(algIdentifier.getOid()) || idAES192.compare(algIdentifier.getOid()) || idAES256.compare(algIdentifier.getOid())) {
                // One branch serves the 128, 192 and 256-bit OIDs; the held key determines the
                // actual key length used.
                try {
                    // verifico che l'algoritmo sia disponibile
                    KeyGenerator.getInstance("AES");
                    // creo la struttura di dati relativa ai parametri
                    CSASN1CBCParameter asn1CBCParameter = new CSASN1CBCParameter();
                    // decodifico
                    CSDER oCSDER = new CSDER(asn1CBCParameter);
                    // decodifico la struttura
                    if (!oCSDER.decode(this.algIdentifier.getParameters(), this.algIdentifier.getParameters().size())) {
                        // errore durante la decodifica
                        throw new CipherException(
                                DECODING_ALGORITHM_PARAMETERS_EXCEPTION,
                                getClass().getCanonicalName(), "Error while decoding with DER"
                                + " the AlgorithmIdentifier parameters");
                    }
                    // iv
                    CSASN1IV asn1IV = new CSASN1IV();
                    asn1IV.setValue(asn1CBCParameter.getValue());
                    // parametri dell'algoritmo
                    AlgorithmParameterSpec algParamSpec = new IvParameterSpec(asn1IV.getValue().get());
                    // preparo il cipher
                    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                    // inizializzo
                    cipher.init(Cipher.DECRYPT_MODE, symmetricKey, algParamSpec);
                    // stream per la decifratura
                    CipherInputStream cipherInputStream = new CipherInputStream(ciphered, cipher);
                    // il Reader serve solo a chiudere lo stream di decifratura
                    InputStreamReader inpStreamReader = null;
                    try {
                        // inizializzo lo stream
                        inpStreamReader = new InputStreamReader(cipherInputStream);
                        // voglio leggere l'input stream
                        int k = -1;
                        while ((k = cipherInputStream.read()) >= 0) {
                            // scrivo sull'output stream
                            clearText.write(k);
                        }
                    } catch (IOException ex) {
                        Logger.getLogger(SymmetricCipher.class.getName()).log(
                                Level.FATAL, null, ex);
                        throw new CipherException(ex);
                    } finally {
                        // se ho lo stream di input
                        if (inpStreamReader != null) {
                            try {
                                inpStreamReader.close();
                            } catch (IOException ex) {
                                Logger.getLogger(SymmetricCipher.class.getName()).log(
                                        Level.FATAL, null, ex);
                            }
                        }
                    }
                } catch (CipherException ex) {
                    throw ex;
                } catch (InvalidAlgorithmParameterException ex) {
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                } catch (CSEncodeRulesException ex) {
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                } catch (InvalidKeyException ex) {
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                } catch (NoSuchAlgorithmException ex) {
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                } catch (NoSuchPaddingException ex) {
                    Logger.getLogger(getClass().getName()).log(
                            Level.FATAL, null, ex);
                    throw new CipherException(ex);
                }
            }
        } catch (CipherException ex) {
            throw ex;
        } catch (CSASN1Exception ex) {
            Logger.getLogger(getClass().getName()).log(
                    Level.FATAL, null, ex);
            throw new CipherException(ex);
        }
    }

    /**
     * crea una chiave generica di tipo specificato a.
     *
     * @param keyMaterial
     * @param algType
     */
    public void createKey(byte[] keyMaterial, EnumAlgType algType) {
        // creo la chiave per la decifratura
        symmetricKey = new SecretKeySpec(keyMaterial, algType.getDescription());
    }

    /**
     * crea una chiave generica di tipo specificato a.
     *
     * @param keyMaterial
     * @param algType
     */
    public void createKey(Buffer keyMaterial, EnumAlgType algType) {
        // creo la chiave
        createKey(keyMaterial.get(), algType);
    }

    /**
     * crea una chiave specifica e in base all'oid dell'algoritmo.
     *
     * @param keyMaterial
     * @param algIdentifier
     * @throws com.cs.crypto.cipher.CipherException
     */
    public void createKey(byte[] keyMaterial, AlgorithmIdentifier algIdentifier)
            throws CipherException {
        // Maps the OID to an EnumAlgType and delegates to the byte-array overload. All three AES
        // OIDs give the same AES key type, and the key length comes from keyMaterial, e.g. 24
        // bytes for AES-192. An OID matching none of the five leaves symmetricKey unchanged and
        // raises no error.
        try {
            // RC2
            CSASN1id_at_rC2_CBC idRC2 = new CSASN1id_at_rC2_CBC();
            idRC2.decToObjId();
            // TDES
            CSASN1id_at_dES_EDE3_CBC idTDES = new CSASN1id_at_dES_EDE3_CBC();
            idTDES.decToObjId();
            // AES128
            CSASN1id_aes128_CBC idAES128 = new CSASN1id_aes128_CBC();
            idAES128.decToObjId();
            // AES192
            CSASN1id_aes192_CBC idAES192 = new CSASN1id_aes192_CBC();
            idAES192.decToObjId();
            // AES256
            CSASN1id_aes256_CBC idAES256 = new CSASN1id_aes256_CBC();
            idAES256.decToObjId();
            // controllo l'OID
            if (idRC2.compare(algIdentifier.getOid())) {
                // creo la chiave
                createKey(keyMaterial, EnumAlgType.RC2);
            } else if (idTDES.compare(algIdentifier.getOid())) {
                // creo la chiave
                createKey(keyMaterial, EnumAlgType.TDES);
            } else if (idAES128.compare(algIdentifier.getOid())) {
                // creo la chiave
                createKey(keyMaterial, EnumAlgType.AES);
            } else if (idAES192.compare(algIdentifier.getOid())) {
                // creo la chiave
                createKey(keyMaterial, EnumAlgType.AES);
            } else if (idAES256.compare(algIdentifier.getOid())) {
                // creo la chiave
                createKey(keyMaterial, EnumAlgType.AES);
            }
        } catch (CSASN1Exception ex) {
            Logger.getLogger(SymmetricCipher.class.getName()).log(
                    Level.FATAL, null, ex);
            throw new CipherException(ex);
        }
    }

    /**
     * crea una chiave specifica e in base all'oid dell'algoritmo.
     *
     * @param symmetricKey
     * @param algIdentifier
     * @throws com.cs.crypto.cipher.CipherException
     */
    public void createKey(Buffer symmetricKey, AlgorithmIdentifier algIdentifier)
            throws CipherException {
        // Unwraps the Buffer and uses the OID-based overload. The parameter shares its name with
        // the field but only supplies key bytes.
        createKey(symmetricKey.get(), algIdentifier);
    }

    /**
     * Restituisce il materiale che compone la chiave.
     *
     * @return il materiale codificato della chiave
     */
    public byte[] getKeyMaterial() {
        // Returns the encoded bytes of the held key, which createKey can take back to rebuild it.
        // This throws NullPointerException when no key has been generated or set yet.
        return symmetricKey.getEncoded();
    }

    /**
     * genera la chiave simmetrica.
     *
     * @param algType
     * @param keySize
     * @throws com.cs.crypto.cipher.CipherException
     */
    public void generateSymmetricKey(EnumAlgType algType, int keySize)
            throws CipherException {
        // keySize and algType are stored before generating, so they change even if generation
        // fails. KeyGenerator.init throws InvalidParameterException, a runtime exception not
        // caught here, for sizes the provider rejects, such as an AES size other than 128, 192 or
        // 256.
        this.keySize = keySize;
        this.algType = algType;
        // An algType matching none of the three leaves the current key in place; a null algType
        // throws NullPointerException.
        try {
            // devo generare la chiave
            if (algType.equals(EnumAlgType.RC2)) {
                // RC2
                KeyGenerator keygen = KeyGenerator.getInstance("RC2");
                // genero la chiave simmetrica con lunghezza specificata
                keygen.init(keySize);
                // generate key
                symmetricKey = keygen.generateKey();
                // non ho ancora i parametri quindi li ricaviamo in seguito
            } else if (algType.equals(EnumAlgType.TDES)) {
                // TDES
                KeyGenerator keygen = KeyGenerator.getInstance("DESede");
                // genero la chiave simmetrica con lunghezza specificata
                keygen.init(keySize);
                // generate key
                symmetricKey = keygen.generateKey();
            } else if (algType.equals(EnumAlgType.AES)) {
                // AES
                KeyGenerator keygen = KeyGenerator.getInstance("AES");
                // genero la chiave simmetrica con lunghezza specificata
                keygen.init(keySize);
                // generate key
                symmetricKey = keygen.generateKey();
            }
        } catch (NoSuchAlgorithmException ex) {
            // NoSuchAlgorithmException is the only checked exception in this method; it is logged
            // and wrapped as elsewhere.
            Logger.getLogger(SymmetricCipher.class.getName()).log(
                    Level.FATAL, null, ex);
            throw new CipherException(ex);
        }
    }
}
