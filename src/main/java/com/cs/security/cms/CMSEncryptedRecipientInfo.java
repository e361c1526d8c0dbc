/*
 * Converts a CMS RecipientInfo entity to and from its ASN.1 CSASN1RecipientInfo form, handling
 * only the key transport (ktri) alternative. Both directions hand the inner work to
 * CMSKeyTransRecipientInfo. decodeFromASN1 replaces the held entity, so getRecipientInfo
 * afterwards returns the decoded result.
 */
package com.cs.security.cms;

import com.cs.asn1.cms.CSASN1KeyTransRecipientInfo;
import com.cs.asn1.cms.CSASN1RecipientInfo;
import com.cs.security.cms.entity.RecipientInfo;

public class CMSEncryptedRecipientInfo
{
    /**
     * Starts as an empty entity so that encodeToASN1RecipientInfo can run on an object built with
     * the no-argument constructor.
     */
    protected RecipientInfo recipientInfo = new RecipientInfo();
    
    public CMSEncryptedRecipientInfo()
    {
    }
    
    public CMSEncryptedRecipientInfo(RecipientInfo p_recipient_info)
    {
        this.recipientInfo = p_recipient_info;
    }

    public RecipientInfo getRecipientInfo()
    {
        return this.recipientInfo;
    }
    
    public void setRecipientInfo(RecipientInfo p_recipient_info)
    {
        this.recipientInfo = p_recipient_info;
    }

    public CSASN1RecipientInfo encodeToASN1RecipientInfo() throws CMSException
    {
        CSASN1RecipientInfo asn1RecipientInfo = new CSASN1RecipientInfo();
        // When the entity does not use key transport, the returned element has no alternative
        // filled in.
        if (this.recipientInfo.isUsingKeyTransport())
        {
            CMSKeyTransRecipientInfo cmsKeyTransRecipientInfo = new CMSKeyTransRecipientInfo(this.recipientInfo.getKeyTransRecipientInfo());
            asn1RecipientInfo.ktri.setASN1Type(cmsKeyTransRecipientInfo.encodeToASN1KeyTransRecipientInfo());
        }
    
        return asn1RecipientInfo;
    }
    
    public RecipientInfo decodeFromASN1(CSASN1RecipientInfo p_asn1_recipient_info) throws CMSException
    {
        // A fresh entity replaces the held one so nothing from an earlier decode survives.
        this.recipientInfo = new RecipientInfo();
        CSASN1KeyTransRecipientInfo  asn1KeyTransRecipientInfo  = p_asn1_recipient_info.ktri.getASN1Type();

        // An empty ktri value means no key transport data was present; the fresh entity's key
        // transport part is then left unset.
        if (asn1KeyTransRecipientInfo.getValue().size() > 0)
        {
            CMSKeyTransRecipientInfo cmsKeyTransRecipientInfo = new CMSKeyTransRecipientInfo();
            this.recipientInfo.setKeyTransRecipientInfo(cmsKeyTransRecipientInfo.decodeFromASN1(asn1KeyTransRecipientInfo));
        }
        
        return this.recipientInfo;
    }
}
