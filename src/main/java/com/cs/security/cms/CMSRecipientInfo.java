/*
 * Wraps a RecipientInfo entity and fills it with a key-transport recipient, identified by issuer
 * and serial number, that CMSKeyTransRecipientInfo builds. Both builders create the entity on
 * first use and otherwise reuse it, so a second call replaces the key-transport part of the very
 * object earlier callers already hold.
 */
package com.cs.security.cms;

import com.cs.security.cms.entity.KeyTransRecipientInfo;
import com.cs.security.cms.entity.RecipientInfo;
import com.cs.util.io.Buffer;

import java.security.PublicKey;
import java.security.cert.X509Certificate;

public class CMSRecipientInfo {

	protected RecipientInfo recipientInfo = null;

	public CMSRecipientInfo() {
	}

	public CMSRecipientInfo(RecipientInfo recipientInfo) {
		this.recipientInfo = recipientInfo;
	}

	public RecipientInfo getRecipientInfo() {
		return recipientInfo;
	}

	public void setRecipientInfo(RecipientInfo recipientInfo) {
		this.recipientInfo = recipientInfo;
	}
        
    /**
     * Passes the encrypted key and the certificate to the builder unchanged; afterwards
     * isUsingKeyTransport on the result is true unless the builder returned null.
     */
    public RecipientInfo buildUsingKeyTransportWithIssuerAndSerialNumber(Buffer encryptedKeyCiphered, X509Certificate userCertificate) throws CMSException{
        if (this.recipientInfo == null){
            this.recipientInfo = new RecipientInfo();
        }
        
        CMSKeyTransRecipientInfo cmsKeyTransRecipientInfo = new CMSKeyTransRecipientInfo();
        KeyTransRecipientInfo keyTransRecInfo = cmsKeyTransRecipientInfo.buildUsingIssuerAndSerialNumber(encryptedKeyCiphered, userCertificate);
        
        this.recipientInfo.setKeyTransRecipientInfo(keyTransRecInfo);
        
        return this.recipientInfo;
    } 
    
    /**
     * Same flow, additionally handing a public key to the builder alongside the encrypted key and
     * certificate.
     */
    public RecipientInfo buildUsingKeyTransportWithIssuerAndSerialNumber(Buffer encryptedKey, PublicKey publicKey, X509Certificate userCertificate) throws CMSException{
        if (this.recipientInfo == null){
            this.recipientInfo = new RecipientInfo();
        }
        CMSKeyTransRecipientInfo cmsKeyTransRecipientInfo = new CMSKeyTransRecipientInfo();
        KeyTransRecipientInfo keyTransRecInfo = cmsKeyTransRecipientInfo.buildUsingIssuerAndSerialNumber(encryptedKey, publicKey, userCertificate);
        
        this.recipientInfo.setKeyTransRecipientInfo(keyTransRecInfo);
        
        return this.recipientInfo;
    } 
}
