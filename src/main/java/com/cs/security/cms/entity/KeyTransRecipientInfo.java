/*
 * Holds a key-transport recipient: a version number, the recipient identifier, the key-encryption
 * algorithm and the encrypted key bytes. Every field has a non-null default: version 0, a new
 * RecipientIdentifier that reports the issuer-and-serial form, an algorithm with an empty OID and
 * an empty key buffer.
 */
package com.cs.security.cms.entity;

import com.cs.util.io.Buffer;

public class KeyTransRecipientInfo {

	protected long version = 0;
	protected RecipientIdentifier recipientIdentifier = new RecipientIdentifier();
	protected AlgorithmIdentifier keyEncryptionAlgorithm = new AlgorithmIdentifier();
	protected Buffer encryptedKey = new Buffer();

	public Buffer getEncryptedKey() {
		return encryptedKey;
	}

	public void setEncryptedKey(Buffer encryptedKey) {
		this.encryptedKey = encryptedKey;
	}

	public AlgorithmIdentifier getKeyEncryptionAlgorithm() {
		return keyEncryptionAlgorithm;
	}

	public void setKeyEncryptionAlgorithm(AlgorithmIdentifier keyEncryptionAlgorithm) {
		this.keyEncryptionAlgorithm = keyEncryptionAlgorithm;
	}

	public RecipientIdentifier getRecipientIdentifier() {
		return recipientIdentifier;
	}

	public void setRecipientIdentifier(RecipientIdentifier recipientIdentifier) {
		this.recipientIdentifier = recipientIdentifier;
	}

	public long getVersion() {
		return version;
	}

	public void setVersion(long version) {
		this.version = version;
	}
    

}
