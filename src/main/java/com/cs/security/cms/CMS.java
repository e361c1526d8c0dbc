/*
 * Builds and parses CMS (PKCS#7) ContentInfo messages as DER bytes for three content types: plain
 * data, signed data and enveloped data. The encode methods take the instance's fields (content
 * type, content, signer infos, certificate and revocation lists, recipient infos), translate each
 * into the ASN.1 classes, derive a version number from what is present, DER-encode the inner
 * structure and wrap it in a ContentInfo with the matching content-type OID. decode reads a
 * ContentInfo, dispatches on its content type to decodeSignedData, decodeData or
 * decodeEnvelopedData, and writes the results back into the same fields, verifying each signer as
 * it goes. Per-signer work goes to CMSSignerInfoSignature and per-recipient work to
 * CMSEncryptedRecipientInfo. The fields are mutable state shared by all calls, so they must be
 * filled before encoding, and each decode overwrites or appends to them.
 */
package com.cs.security.cms;

import com.cs.asn1.CSASN1Any;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Null;
import com.cs.asn1.CSASN1ObjectIdentifier;
import com.cs.asn1.CSASN1OctetString;
import com.cs.asn1.CSDER;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.asn1.cms.CSASN1AttributeCertificateV2;
import com.cs.asn1.cms.CSASN1CMSVersion;
import com.cs.asn1.cms.CSASN1CertificateChoices;
import com.cs.asn1.cms.CSASN1CertificateSet;
import com.cs.asn1.cms.CSASN1ContentEncryptionAlgorithmIdentifier;
import com.cs.asn1.cms.CSASN1ContentInfo;
import com.cs.asn1.cms.CSASN1ContentType;
import com.cs.asn1.cms.CSASN1DigestAlgorithmIdentifier;
import com.cs.asn1.cms.CSASN1DigestAlgorithmIdentifiers;
import com.cs.asn1.cms.CSASN1EncapsulatedContentInfo;
import com.cs.asn1.cms.CSASN1EncryptedContent;
import com.cs.asn1.cms.CSASN1EncryptedContentInfo;
import com.cs.asn1.cms.CSASN1EnvelopedData;
import com.cs.asn1.cms.CSASN1OriginatorInfo;
import com.cs.asn1.cms.CSASN1OtherCertificateFormat;
import com.cs.asn1.cms.CSASN1RecipientInfo;
import com.cs.asn1.cms.CSASN1RecipientInfos;
import com.cs.asn1.cms.CSASN1RevocationInfoChoice;
import com.cs.asn1.cms.CSASN1RevocationInfoChoices;
import com.cs.asn1.cms.CSASN1SignedData;
import com.cs.asn1.cms.CSASN1SignerInfo;
import com.cs.asn1.cms.CSASN1SignerInfos;
import com.cs.asn1.cms.CSASN1id_data;
import com.cs.asn1.cms.CSASN1id_envelopedData;
import com.cs.asn1.cms.CSASN1id_signedData;
import com.cs.asn1.pkix.CSASN1Certificate;
import com.cs.asn1.pkix.CSASN1CertificateList;
import com.cs.security.attribcert.AttributeCertificateCSImpl;
import com.cs.security.attribcert.AttributeCertificateException;
import com.cs.security.attribcert.IAttributeCertificate;
import com.cs.security.cms.entity.AlgorithmIdentifier;
import com.cs.security.cms.entity.CertificateChoice;
import com.cs.security.cms.entity.RecipientInfo;
import com.cs.security.cms.entity.RevocationChoice;
import com.cs.security.cms.entity.SignerInfo;
import com.cs.security.tsp.TSPException;
import com.cs.security.tsp.TSPHandler;
import com.cs.security.tsp.TSTInfo;
import com.cs.security.x509.X509CertificateHandlerException;
import com.cs.security.x509.X509CertificateHandlerSun;
import com.cs.util.io.Buffer;

import java.io.InputStream;
import java.math.BigInteger;
import java.security.cert.CRLException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CMS {

    //Exception codes
    public static final long UNKNOWN_SIGNED_DATA_PURPOSE_EXCEPTION = 1L;
    /**
     * Error codes passed as the first argument of CMSException, together with the class's
     * canonical name and a message. A code is reused wherever the cause is the same, and callers
     * can tell, for example, a failure encoding the inner SignedData (ENCODING_CONTENT_EXCEPTION)
     * from one encoding the outer ContentInfo (ENCODING_CMS_EXCEPTION).
     */
    public static final long ENCODING_CONTENT_EXCEPTION = 2L;
    public static final long ENCODING_CMS_EXCEPTION = 3L;
    public static final long CMS_TYPE_NOT_SUPPORTED_EXCEPTION = 4L;
    public static final long SIGNER_IDENTIFIER_WAS_NOT_DEFINED_EXCEPTION = 5L;
    public static final long DECODING_SUBJECT_NAME_FROM_SIGNER_CERTIFICATE_EXCEPTION = 6L;
    public static final long SIGNATURE_IS_NULL_FOR_SIGNER_IN_CMS_EXCEPTION = 7L;
    public static final long INVALID_ALGORITHM_ID_EXCEPTION = 8L;
    public static final long THERE_IS_NO_SIGNER_INFOS_EXCEPTION = 9L;
    public static final long DECODING_CONTENT_EXCEPTION = 10L;
    public static final long DECODING_CMS_EXCEPTION = 11L;
    public static final long RECIPIENT_INFOS_IS_NULL_EXCEPTION = 12L;
    public static final long ENCODING_ENVELOPED_DATA_EXCEPTION = 13L;
    public static final long DECODING_ENVELOPED_DATA_EXCEPTION = 14L;
    public static final long RECIPIENT_INFOS_IS_EMPTY_EXCEPTION = 15L;
    public static final long UNSUPPORTED_CMS_TYPE_EXCEPTION = 16L;
    public static final long DECODING_DATA_EXCEPTION = 17L;

    //Configuration
    protected boolean pkcs7CompatibleMode = true;

    //CMS Fields
    protected EnumCmsType cmsType = null;
    /**
     * Encapsulated content. It is set before encoding signed data and is embedded only when
     * isAttached is true. decode replaces it with the econtent of a SignedData or with the octets
     * of a plain data message.
     */
    protected Buffer data = null;
    protected List<SignerInfo> signerInfos = null;
    protected List<CertificateChoice> listOfCertificateChoices = null;
    protected List<RevocationChoice> listOfRevocationChoices = null;
    /**
     * Whether the content is embedded in the SignedData. encodeSignedData reads it, and
     * decodeSignedData recomputes it from whether the decoded content is non-empty.
     */
    protected boolean isAttached = true;

    //Enveloped Data Fields
    protected List<RecipientInfo> recInfos = null;
    /**
     * Filled by decodeEnvelopedData. encodeEnvelopedData takes the algorithm and ciphertext as
     * parameters and does not store them here, so these fields change only through the setters or
     * a decode.
     */
    protected AlgorithmIdentifier contentEncryptionAlgorithmIdentifier = null;
    protected Buffer encryptedData = null;
    protected long envelopedVersion = 0;
    /**
     * Content type of the encrypted content, stored as the string returned by decToObjId during
     * decodeEnvelopedData. It stays empty until an enveloped message is decoded.
     */
    protected String encContentInfoContentType = "";
    
    //Timestamp response
    protected TSTInfo tstInfo = null;


    /**
     * Starts with empty signer, certificate and revocation lists, so addSignerInfo, decode and
     * decodeSignedData can append to them at once. cmsType and recInfos stay null until they are
     * set or decoded.
     */
    public CMS() {
        signerInfos = new ArrayList<SignerInfo>();
        listOfCertificateChoices = new ArrayList<CertificateChoice>();
        listOfRevocationChoices = new ArrayList<RevocationChoice>();
    }

    /**
     * Stores the given lists themselves, not copies, so later changes made by the caller are seen
     * by the encoders and decoders. A list passed as null must be replaced before any method that
     * iterates or appends to it, such as decode and addSignerInfo for signerInfos, or
     * decodeSignedData for the certificate and revocation lists.
     */
    public CMS(EnumCmsType cmsType, Buffer data, List<SignerInfo> signerInfos, List<CertificateChoice> listOfCertificateChoices, List<RevocationChoice> listOfRevocationChoices, boolean isAttached) {
        this.cmsType = cmsType;
        this.data = data;
        this.signerInfos = signerInfos;
        this.listOfCertificateChoices = listOfCertificateChoices;
        this.listOfRevocationChoices = listOfRevocationChoices;
        this.isAttached = isAttached;
    }

    /**
     * Reads the same field as getSignerInfos. The two accessor pairs read and replace one list.
     */
    public List<SignerInfo> getListOfSignerInfos() {
        return signerInfos;
    }

    public void setListOfSignerInfos(List<SignerInfo> listOfSignerInfos) {
        this.signerInfos = listOfSignerInfos;
    }

    /**
     * Appends to the current list. If the list was set to null through a setter or the full
     * constructor, this throws NullPointerException.
     */
    public void addSignerInfo(SignerInfo signerInfo) {
        signerInfos.add(signerInfo);
    }

    public EnumCmsType getCmsType() {
        return cmsType;
    }

    public void setCmsType(EnumCmsType cmsType) {
        this.cmsType = cmsType;
    }

    public Buffer getData() {
        return data;
    }

    /**
     * Besides storing the buffer, passes the same reference to every signer info already in the
     * list. Signers added afterwards do not receive it.
     */
    public void setData(Buffer data) {//FIXME: verify reference for signerInfo.data
        this.data = data;
        if (this.signerInfos != null) {
            for (SignerInfo signerInfo : signerInfos) {
                signerInfo.setData(data);
            }
        }
    }

    public boolean isIsAttached() {
        return isAttached;
    }

    /**
     * Takes effect at the next encodeSignedData. A later decodeSignedData overwrites it with its
     * own judgement.
     */
    public void setIsAttached(boolean isAttached) {
        this.isAttached = isAttached;
    }

    public List<CertificateChoice> getListOfCertificateChoices() {
        return listOfCertificateChoices;
    }

    public void setListOfCertificateChoices(List<CertificateChoice> listOfCertificateChoices) {
        this.listOfCertificateChoices = listOfCertificateChoices;
    }

    public List<RevocationChoice> getListOfRevocationChoices() {
        return listOfRevocationChoices;
    }

    public void setListOfRevocationChoices(List<RevocationChoice> listOfRevocationChoices) {
        this.listOfRevocationChoices = listOfRevocationChoices;
    }

    public boolean isPkcs7CompatibleMode() {
        return pkcs7CompatibleMode;
    }

    public void setPkcs7CompatibleMode(boolean pkcs7CompatibleMode) {
        this.pkcs7CompatibleMode = pkcs7CompatibleMode;
    }

    public List<SignerInfo> getSignerInfos() {
        return signerInfos;
    }

    public void setSignerInfos(List<SignerInfo> signerInfos) {
        this.signerInfos = signerInfos;
    }

    public List<RecipientInfo> getRecInfos() {
        return recInfos;
    }

    /**
     * encodeEnvelopedData replaces this list. decodeEnvelopedData clears and refills it in place,
     * so a list passed here is emptied by the next enveloped decode.
     */
    public void setRecInfos(List<RecipientInfo> recInfos) {
        this.recInfos = recInfos;
    }

    public AlgorithmIdentifier getContentEncryptionAlgorithmIdentifier() {
        return contentEncryptionAlgorithmIdentifier;
    }

    public void setContentEncryptionAlgorithmIdentifier(AlgorithmIdentifier contentEncryptionAlgorithmIdentifier) {
        this.contentEncryptionAlgorithmIdentifier = contentEncryptionAlgorithmIdentifier;
    }

    public String getEncContentInfoContentType() {
        return encContentInfoContentType;
    }

    public void setEncContentInfoContentType(String encContentInfoContentType) {
        this.encContentInfoContentType = encContentInfoContentType;
    }

    public Buffer getEncryptedData() {
        return encryptedData;
    }

    public void setEncryptedData(Buffer encryptedData) {
        this.encryptedData = encryptedData;
    }

    public long getEnvelopedVersion() {
        return envelopedVersion;
    }

    public void setEnvelopedVersion(long envelopedVersion) {
        this.envelopedVersion = envelopedVersion;
    }

    /**
     * Filled only by decodeSignedData, and only when the encapsulated content type is the
     * timestamp token type. Otherwise it keeps its previous value.
     */
    public TSTInfo getTSTInfo() {
        return tstInfo;
    }

    public void setTSTInfo(TSTInfo tstInfo) {
        this.tstInfo = tstInfo;
    }




    /**
     * Wraps the given bytes as a DER ContentInfo of type data. The bytes become an OCTET STRING,
     * which is copied into the ContentInfo content next to the id-data OID. No instance field is
     * read or changed, so this works on any CMS object regardless of its state.
     */
    public Buffer encodeData(Buffer data) throws CMSException {
        try {
            CSASN1OctetString asn1Data = new CSASN1OctetString();
            CSASN1id_data oidData = new CSASN1id_data();
            asn1Data.setValue(data);
            CSDER oCSDER = new CSDER(asn1Data);
            oCSDER.encode();

            CSASN1ContentInfo asn1ContentInfo = new CSASN1ContentInfo();
            CSASN1ContentType asn1ContentType = asn1ContentInfo.contenttype.getASN1Type();
            asn1ContentType.setValue(oidData.getValue());

            CSASN1Any asn1Any = asn1ContentInfo.content.getASN1Type().getASN1Type();
            asn1Any.copy(asn1Data);

            CSDER oDERContentInfo = new CSDER(asn1ContentInfo);
            oDERContentInfo.encode();
            return oDERContentInfo.getEncoded();
        } catch (CSEncodeRulesException ex) {
            throw new CMSException(ex);
        }
    }

    /**
     * Builds a SignedData with version 1, eContentType data, no signer infos and no econtent, so
     * the message carries only certificates or CRLs. Only one list is written: the certificates
     * when that list is non-null, otherwise the CRLs. If both are null, it throws
     * UNKNOWN_SIGNED_DATA_PURPOSE_EXCEPTION before anything is encoded.
     */
    public Buffer encodeSignedDataDeprecated(Buffer data, List<Certificate> listOfCertificates, List<X509CRL> listOfCrls) throws CMSException {
        try {
            this.data = data;
            CSASN1SignedData asn1SignedData = new CSASN1SignedData();
            CSASN1id_signedData oidSignedData = new CSASN1id_signedData();

            CSASN1CMSVersion asn1CMSVersion = asn1SignedData.version.getASN1Type();
            try {
                asn1CMSVersion.setValueAsLong(1);
            } catch (CSASN1Exception ex) {
                Logger.getLogger(CMS.class.getName()).log(Level.FATAL, null, ex);
                throw new CMSException(ex);
            }

            CSASN1EncapsulatedContentInfo asn1EncapsulatedContentInfo = asn1SignedData.encapcontentinfo.getASN1Type();
            CSASN1ContentType asn1ContentTypeData = asn1EncapsulatedContentInfo.econtenttype.getASN1Type();
            CSASN1id_data oidData = new CSASN1id_data();
            asn1ContentTypeData.setValue(oidData.getValue());

            if (listOfCertificates != null) {
                CSASN1CertificateSet asn1CertificateSet = asn1SignedData.certificates.getASN1Type().getASN1Type();
                for (Certificate certificate : listOfCertificates) {
                    CSASN1CertificateChoices asn1CertificateChoices = new CSASN1CertificateChoices();
                    CSASN1Certificate asn1Certificate = asn1CertificateChoices.certificate.getASN1Type();
                    try {
                        // Each certificate is copied by DER-decoding its getEncoded bytes into the
                        // ASN.1 certificate slot of a fresh CertificateChoices entry. The output
                        // therefore carries the certificate as parsed from those bytes.
                        CSDER oDER = new CSDER(asn1Certificate);
                        oDER.decode(new Buffer(certificate.getEncoded()), certificate.getEncoded().length);
                    } catch (CertificateEncodingException ex) {
                        Logger.getLogger(CMS.class.getName()).log(Level.FATAL, null, ex);
                        throw new CMSException(ex);
                    }
                    asn1CertificateSet.add(asn1CertificateChoices);
                }
            } else if (listOfCrls != null) {
                // Each CRL goes through encodeToASN1RevocationInfoChoice, which parses the CRL's
                // encoded bytes the same way.
                CSASN1RevocationInfoChoices asn1RevocationInfoChoices = asn1SignedData.crls.getASN1Type().getASN1Type();
                for (X509CRL crl : listOfCrls) {
                    asn1RevocationInfoChoices.add(encodeToASN1RevocationInfoChoice(crl));
                }
            } else {
                throw new CMSException(UNKNOWN_SIGNED_DATA_PURPOSE_EXCEPTION, this.getClass().getCanonicalName(), "Unknown use of the signedData. Should be to Certificate or CRL distribution.");
            }

            CSASN1ContentInfo asn1ContentInfo = new CSASN1ContentInfo();
            CSASN1ContentType asn1ContentType = asn1ContentInfo.contenttype.getASN1Type();
            asn1ContentType.setValue(oidSignedData.getValue());

            CSASN1Any asn1Any = asn1ContentInfo.content.getASN1Type().getASN1Type();

            CSDER oDER = new CSDER(asn1SignedData);
            // The inner SignedData is encoded first, so a failure there is reported as
            // ENCODING_CONTENT_EXCEPTION before the outer ContentInfo is built. A failure encoding
            // the outer structure reports ENCODING_CMS_EXCEPTION.
            if (!oDER.encode()) {
                throw new CMSException(ENCODING_CONTENT_EXCEPTION, this.getClass().getCanonicalName(), "Error while encoding the contents");
            }

            pkcs7CompatibleMode = true;
            if (pkcs7CompatibleMode) {
                asn1Any.copy(asn1SignedData);
            } else {
                CSASN1OctetString asn1Contents = new CSASN1OctetString();
                asn1Contents.setValue(oDER.getEncoded());
                asn1Any.copy(asn1Contents);
            }

            CSDER oDERContentInfo = new CSDER(asn1ContentInfo);
            if (!oDERContentInfo.encode()) {
                throw new CMSException(ENCODING_CMS_EXCEPTION, this.getClass().getCanonicalName(), "Error while encoding the CMS");
            }
            return oDERContentInfo.getEncoded();
        } catch (CSEncodeRulesException ex) {
            throw new CMSException(ex);
        }
    }

    /**
     * Stores all six arguments in the instance fields, overwriting earlier state, and then encodes
     * from those fields. The stored values stay available to the getters and to later encode
     * calls.
     */
    public Buffer encodeSignedData(EnumCmsType cmsType, Buffer data, List<SignerInfo> signerInfos, List<CertificateChoice> listOfCertificateChoices,
            List<RevocationChoice> listOfRevocationChoices, boolean isAttached) throws CMSException {

        this.cmsType = cmsType;
        this.data = data;
        this.signerInfos = signerInfos;
        this.listOfCertificateChoices = listOfCertificateChoices;
        this.listOfRevocationChoices = listOfRevocationChoices;
        this.isAttached = isAttached;
        return encodeSignedData();
    }

    /**
     * Encodes the current fields as a DER ContentInfo holding SignedData. Signer infos are
     * required: each contributes its digest algorithm, deduplicated by OID, and its encoded
     * SignerInfo. The version starts at 1 and is raised by a signer of version 3, by any
     * encapsulated type other than data, and by certain mixes of certificate and revocation kinds.
     * cmsType must be non-null, because equals is called on it.
     */
    public Buffer encodeSignedData() throws CMSException {
        try {
            CSASN1SignedData asn1SignedData = new CSASN1SignedData();
            CSASN1id_signedData oidSignedData = new CSASN1id_signedData();

            // Example: one version-1 signer, cmsType data, an X.509 certificate and a v2 attribute
            // certificate. The version starts at 1 and the certificate mix sets it to 4, so the
            // output carries version 4.
            long version = 1;
            
            CSASN1DigestAlgorithmIdentifiers asn1DigestAlgorithms = asn1SignedData.digestalgorithms.getASN1Type();
            
            // A null or empty signer list fails here, before any content or certificates are
            // written.
            if (signerInfos != null && signerInfos.size() > 0) {
                
                CSASN1SignerInfos asn1SignerInfos = asn1SignedData.signerinfos.getASN1Type();
                for (SignerInfo signerInfo : signerInfos) {
                    // The digest identifier is built for every signer, even when its OID is
                    // already listed. It is added to the set only when no earlier entry matches.
                    CSASN1DigestAlgorithmIdentifier asn1DigestAlgorithmIdentifier
                            = encodeToASN1DigestAlgorithmIdentifier(signerInfo.getDigestAlgorithm().getOid(), signerInfo.getDigestAlgorithm().getParameters());

                    // Only OIDs are compared, not parameters. If two signers use the same digest
                    // OID with different parameters, the set keeps only the first signer's entry.
                    boolean found = false;
                    for (int i = 0; i < asn1DigestAlgorithms.size(); i++) {
                        CSASN1DigestAlgorithmIdentifier asn1DigestAlgorithm
                                = (CSASN1DigestAlgorithmIdentifier) asn1DigestAlgorithms.get(i);
                        CSASN1ObjectIdentifier oid
                                = asn1DigestAlgorithm.algorithm.getASN1Type();
                        if (oid.compare(asn1DigestAlgorithmIdentifier.algorithm.getASN1Type().getValueAsString())) {
                            found = true;
                        }
                    }
                    if (!found) {
                        asn1DigestAlgorithms.add(asn1DigestAlgorithmIdentifier);
                    }

                    // Signer infos keep the order of the list. A signer whose version equals 3
                    // sets the SignedData version to 3. The comparison goes through
                    // BigInteger.compareTo, so getVersion must not return null.
                    asn1SignerInfos.add(encodeToASN1SignerInfo(signerInfo));
                    if (signerInfo.getVersion().compareTo(BigInteger.valueOf(3)) == 0) {
                        version = 3;
                    }
                }
            } else {
                throw new CMSException(THERE_IS_NO_SIGNER_INFOS_EXCEPTION, this.getClass().getCanonicalName(), "The listOfSignerInfos is null or empty");
            }
           
            CSASN1EncapsulatedContentInfo asn1EncapsulatedContentInfo = asn1SignedData.encapcontentinfo.getASN1Type();
            CSASN1ContentType asn1ContentTypeData = asn1EncapsulatedContentInfo.econtenttype.getASN1Type();

            CSASN1ObjectIdentifier encapsulatedOid = null;

            // data leaves the version unchanged. signedData raises the version to at least 3 and
            // uses the signed-data OID as eContentType. envelopedData and every other value throw
            // CMS_TYPE_NOT_SUPPORTED_EXCEPTION.
            if (cmsType.equals(EnumCmsType.data)) {
                encapsulatedOid = new CSASN1id_data();
            } else {
                if(version<3){
                    version=3;
                }
                if (cmsType.equals(EnumCmsType.signedData)) {
                    encapsulatedOid = new CSASN1id_signedData();
                }else if(cmsType.equals(EnumCmsType.envelopedData)){
                    //TODO: Developed
                    throw new CMSException(CMS_TYPE_NOT_SUPPORTED_EXCEPTION, this.getClass().getCanonicalName(), "The type is not supported in the CMS version");
                }else{
                    throw new CMSException(CMS_TYPE_NOT_SUPPORTED_EXCEPTION, this.getClass().getCanonicalName(), "The type is not supported in the CMS version");
                }
            }

            // encapsulatedOid is null only on paths that have already thrown, so an OID is always
            // set here.
            asn1ContentTypeData.setValue(encapsulatedOid.getValue());

            // Content is embedded only when it is non-null, non-empty and isAttached is true.
            // Otherwise econtent is left unset and the message is detached.
            if (data != null && data.size() > 0 && isAttached) {
                CSASN1OctetString asn1Data = asn1EncapsulatedContentInfo.econtent.getASN1Type().getASN1Type();
                asn1Data.setValue(data);
            }

            // Flags recording which certificate kinds appear, so the version can be derived after
            // the loop.
            boolean certificateIsPresent = false;
            boolean attributeCertificateV1IsPresent = false;
            boolean attributeCertificateV2IsPresent = false;
            boolean otherCertificateIsPresent = false;
            if (listOfCertificateChoices != null) {
                CSASN1CertificateSet asn1CertificateSet = asn1SignedData.certificates.getASN1Type().getASN1Type();
                // Each choice is tested in the order X.509 certificate, v1 attribute certificate,
                // v2 attribute certificate, other format. Only the first non-null kind is written.
                // A choice with none of the four set adds nothing to the set.
                for (CertificateChoice certificateChoice : this.listOfCertificateChoices) {
                    
                    CSASN1CertificateChoices asn1CertificateChoices = new CSASN1CertificateChoices();
                    if (certificateChoice.getCertificate()!=null) {
                        certificateIsPresent = true;
                        // The cast requires the stored certificate to be an X509Certificate. Any
                        // other Certificate subtype raises ClassCastException.
                        X509Certificate certificate = (X509Certificate)certificateChoice.getCertificate();
                        CSASN1Certificate asn1Certificate = asn1CertificateChoices.certificate.getASN1Type();
                        try {
                            CSDER oDER = new CSDER(asn1Certificate);
                            oDER.decode(new Buffer(certificate.getEncoded()), certificate.getEncoded().length);
                        } catch (CertificateEncodingException ex) {
                            Logger.getLogger(CMS.class.getName()).log(Level.FATAL, null, ex);
                            throw new CMSException(ex);
                        }
                        asn1CertificateSet.add(asn1CertificateChoices);
                    }else if (certificateChoice.getAttributeCertificateV1()!=null) {
                        attributeCertificateV1IsPresent = true;
                        Buffer encoded = certificateChoice.getAttributeCertificateV1();
                        // The v1 attribute certificate is supplied as DER bytes and parsed
                        // directly into the choice. The v2 certificate is parsed from the bytes
                        // returned by its getEncoded.
                        new CSDER(asn1CertificateChoices.v1attrcert.getASN1Type().getASN1Type()).decode(encoded, encoded.size());
                        asn1CertificateSet.add(asn1CertificateChoices);
                    }else if (certificateChoice.getAttributeCertificateV2()!=null) {
                        attributeCertificateV2IsPresent = true;
                        byte[] encoded = certificateChoice.getAttributeCertificateV2().getEncoded();
                        new CSDER(asn1CertificateChoices.v2attrcert.getASN1Type().getASN1Type()).decode(new Buffer(encoded), encoded.length);
                        asn1CertificateSet.add(asn1CertificateChoices);
                    }else if (certificateChoice.getOtherCertificate()!=null) {
                        otherCertificateIsPresent = true;
                        CSASN1OtherCertificateFormat asn1OtherCertificate = asn1CertificateChoices.other.getASN1Type().getASN1Type();
                        try {
                            // An other-format certificate is written as its format OID string,
                            // with its contents copied in as the encoded value.
                            asn1OtherCertificate.othercertformat.getASN1Type().setValueAsString(certificateChoice.getOtherCertificate().getOid());
                            asn1OtherCertificate.othercert.getASN1Type().copyFromContents(certificateChoice.getOtherCertificate().getContents());
                        } catch (CSASN1Exception ex) {
                            Logger.getLogger(CMS.class.getName()).log(Level.FATAL, null, ex);
                            throw new CMSException(ex);
                        }
                        asn1CertificateSet.add(asn1CertificateChoices);
                    }
                }
            }
            
            // These assignments run in order and the last match wins. With an X.509 certificate
            // present, a v1 attribute certificate gives 3, a v2 one gives 4 and an other-format
            // one gives 5. Attribute or other-format certificates without any X.509 certificate
            // leave the version unchanged.
            if (certificateIsPresent && attributeCertificateV1IsPresent) {
                version = 3;
            }
            if (certificateIsPresent && attributeCertificateV2IsPresent) {
                version = 4;
            }
            if (certificateIsPresent && otherCertificateIsPresent) {
                version = 5;
            }
            boolean crlIsPresent = false;
            boolean otherRevocationIsPresent = false;
            // Each CRL is converted through encodeToASN1RevocationInfoChoice. The other-revocation
            // flag feeds only the version rule that follows.
            if (listOfRevocationChoices != null) {
                CSASN1RevocationInfoChoices asn1RevocationInfoChoices = asn1SignedData.crls.getASN1Type().getASN1Type();
                for (RevocationChoice revocationChoice : this.listOfRevocationChoices) {
                    if (revocationChoice.getCrl()!=null) {
                        crlIsPresent = true;
                        asn1RevocationInfoChoices.add(encodeToASN1RevocationInfoChoice(revocationChoice.getCrl()));
                    }
                    if (revocationChoice.getOtherRevocation()!=null) {
                        otherRevocationIsPresent = true;
                    }
                }
            }
            // A CRL together with an other revocation entry forces version 5, overriding any value
            // set by the certificate rules.
            if (crlIsPresent && otherRevocationIsPresent) {
                version = 5;
            }

            CSASN1CMSVersion asn1CMSVersion = asn1SignedData.version.getASN1Type();
            try {
                asn1CMSVersion.setValueAsLong(version);
            } catch (CSASN1Exception ex) {
                Logger.getLogger(CMS.class.getName()).log(Level.FATAL, null, ex);
                throw new CMSException(ex);
            }

            // The outer ContentInfo always carries the signed-data OID, whatever cmsType was used
            // for the encapsulated content.
            CSASN1ContentInfo asn1ContentInfo = new CSASN1ContentInfo();
            CSASN1ContentType asn1ContentType = asn1ContentInfo.contenttype.getASN1Type();
            asn1ContentType.setValue(oidSignedData.getValue());
            CSASN1Any asn1Any = asn1ContentInfo.content.getASN1Type().getASN1Type();

            CSDER oDER = new CSDER(asn1SignedData);
            if (!oDER.encode()) {
                throw new CMSException(ENCODING_CONTENT_EXCEPTION, this.getClass().getCanonicalName(), "Error while encoding the contents");
            }

            pkcs7CompatibleMode = true;
            if (pkcs7CompatibleMode) {
                asn1Any.copy(asn1SignedData);
            } else {
                CSASN1OctetString asn1Contents = new CSASN1OctetString();
                asn1Contents.setValue(oDER.getEncoded());
                asn1Any.copy(asn1Contents);
            }

            CSDER oDERContentInfo = new CSDER(asn1ContentInfo);
            if (!oDERContentInfo.encode()) {
                throw new CMSException(ENCODING_CMS_EXCEPTION, this.getClass().getCanonicalName(), "Error while encoding the CMS");
            }
            return oDERContentInfo.getEncoded();
        } catch (CSEncodeRulesException ex) {
            throw new CMSException(ex);
        }
    }

    /**
     * Overload with no originator certificates or revocation lists. The two nulls make the full
     * method skip both loops.
     */
    public Buffer encodeEnvelopedData(EnumCmsType contentTypeToBeEnveloped,
            Buffer encryptedData,
            AlgorithmIdentifier contentEncryptionAlgorithmIdentifier,
            List<RecipientInfo> listOfRecipientInfos) throws CMSException {
        return encodeEnvelopedData(contentTypeToBeEnveloped, encryptedData, contentEncryptionAlgorithmIdentifier, listOfRecipientInfos, null, null);
    }

    /**
     * Builds a DER ContentInfo holding EnvelopedData from ciphertext produced elsewhere; no
     * encryption happens here. It places encryptedData, the content encryption algorithm and one
     * RecipientInfo per entry, each encoded by CMSEncryptedRecipientInfo. Certificates and CRLs go
     * into the originator info. The recipient list and both originator lists are stored in the
     * fields, replacing earlier values.
     */
    public Buffer encodeEnvelopedData(EnumCmsType contentTypeToBeEnveloped, Buffer encryptedData,
            AlgorithmIdentifier contentEncryptionAlgorithmIdentifier,
            List<RecipientInfo> listOfRecipientInfos,
            List<CertificateChoice> listOfCertificateChoices,
            List<RevocationChoice> listOfRevocationChoices) throws CMSException {
        try {
            this.recInfos = listOfRecipientInfos;
            this.listOfCertificateChoices = listOfCertificateChoices;
            this.listOfRevocationChoices = listOfRevocationChoices;

            CSASN1EnvelopedData asn1EnvelopedData = new CSASN1EnvelopedData();
            CSASN1id_envelopedData oidEnvelopedData = new CSASN1id_envelopedData();

            // The version starts at 0 and is changed by the certificate and revocation mixes. A
            // version-0 key transport recipient then forces it back to 0.
            long version = 0;
            
            boolean certificateIsPresent = false;
            boolean attributeCertificateV1IsPresent = false;
            boolean attributeCertificateV2IsPresent = false;
            boolean otherCertificateIsPresent = false;
            CSASN1OriginatorInfo asn1OriginatorInfo = asn1EnvelopedData.originatorinfo.getASN1Type().getASN1Type();

            // Certificate choices are converted exactly as in encodeSignedData, but into the
            // originator info's certificate set.
            if (listOfCertificateChoices != null) {
                CSASN1CertificateSet asn1CertificateSet = asn1OriginatorInfo.certs.getASN1Type().getASN1Type();
                for (CertificateChoice certificateChoice : this.listOfCertificateChoices) {
                    CSASN1CertificateChoices asn1CertificateChoices = new CSASN1CertificateChoices();
                    if (certificateChoice.getCertificate()!=null) {
                        certificateIsPresent = true;
                        X509Certificate certificate = (X509Certificate)certificateChoice.getCertificate();
                        CSASN1Certificate asn1Certificate = asn1CertificateChoices.certificate.getASN1Type();
                        try {
                            CSDER oDER = new CSDER(asn1Certificate);
                            oDER.decode(new Buffer(certificate.getEncoded()), certificate.getEncoded().length);
                        } catch (CertificateEncodingException ex) {
                            Logger.getLogger(CMS.class.getName()).log(Level.FATAL, null, ex);
                            throw new CMSException(ex);
                        }
                        asn1CertificateSet.add(asn1CertificateChoices);
                    }else if (certificateChoice.getAttributeCertificateV1()!=null) {
                        attributeCertificateV1IsPresent = true;
                        Buffer encoded = certificateChoice.getAttributeCertificateV1();
                        new CSDER(asn1CertificateChoices.v1attrcert.getASN1Type().getASN1Type()).decode(encoded, encoded.size());
                        asn1CertificateSet.add(asn1CertificateChoices);
                    }else if (certificateChoice.getAttributeCertificateV2()!=null) {
                        attributeCertificateV2IsPresent = true;
                        byte[] encoded = certificateChoice.getAttributeCertificateV2().getEncoded();
                        new CSDER(asn1CertificateChoices.v2attrcert.getASN1Type().getASN1Type()).decode(new Buffer(encoded), encoded.length);
                        asn1CertificateSet.add(asn1CertificateChoices);
                    }else if (certificateChoice.getOtherCertificate()!=null) {
                        otherCertificateIsPresent = true;
                        CSASN1OtherCertificateFormat asn1OtherCertificate = asn1CertificateChoices.other.getASN1Type().getASN1Type();
                        try {
                            asn1OtherCertificate.othercertformat.getASN1Type().setValueAsString(certificateChoice.getOtherCertificate().getOid());
                            asn1OtherCertificate.othercert.getASN1Type().copyFromContents(certificateChoice.getOtherCertificate().getContents());
                        } catch (CSASN1Exception ex) {
                            Logger.getLogger(CMS.class.getName()).log(Level.FATAL, null, ex);
                            throw new CMSException(ex);
                        }
                        asn1CertificateSet.add(asn1CertificateChoices);
                    }
                }
            }
            // Here an X.509 certificate plus an other-format one gives 4, and an X.509 certificate
            // plus a v2 attribute certificate gives 3. Because the v2 check runs second, a set
            // holding all three kinds ends at 3. A CRL together with an other revocation entry
            // then sets 4.
            if (certificateIsPresent && otherCertificateIsPresent) {
                version = 4;
            }
            if (certificateIsPresent && attributeCertificateV2IsPresent) {
                version = 3;
            }

            boolean crlIsPresent = false;
            boolean otherRevocationIsPresent = false;
            if (listOfRevocationChoices != null) {
                CSASN1RevocationInfoChoices asn1RevocationInfoChoices
                        = asn1OriginatorInfo.crls.getASN1Type().getASN1Type();
                for (RevocationChoice revocationChoice : this.listOfRevocationChoices) {
                    if (revocationChoice.getCrl()!=null) {
                        crlIsPresent = true;
                        asn1RevocationInfoChoices.add(encodeToASN1RevocationInfoChoice(revocationChoice.getCrl()));
                    }
                    if (revocationChoice.getOtherRevocation()!=null) {
                        otherRevocationIsPresent = true;
                    }                    
                }
            }
            if (crlIsPresent && otherRevocationIsPresent) {
                version = 4;
            }
            
            CSASN1RecipientInfos asn1RecInfos = asn1EnvelopedData.recipientinfos.getASN1Type();
            // A null recipient list throws RECIPIENT_INFOS_IS_NULL_EXCEPTION after the originator
            // info has been built. An empty list is accepted and yields an empty RecipientInfos
            // set.
            if (recInfos != null) {
                for (RecipientInfo recipientInfo : recInfos) {
                    CMSEncryptedRecipientInfo cmsEncryptedRecipientInfo = new CMSEncryptedRecipientInfo(recipientInfo);
                    CSASN1RecipientInfo asn1RecInfo = cmsEncryptedRecipientInfo.encodeToASN1RecipientInfo();
                    asn1RecInfos.add(asn1RecInfo);
                }
            } else {
                throw new CMSException(RECIPIENT_INFOS_IS_NULL_EXCEPTION, this.getClass().getCanonicalName(), "The recipient infos is null");
            }
            
            // A key transport recipient with version 0 forces the enveloped data version to 0
            for(RecipientInfo recipientInfo: recInfos){
                // Only key transport recipients are checked, and the first one with version 0 ends
                // the scan. If there is none, the version from the rules above stays.
                if(recipientInfo.isUsingKeyTransport() && recipientInfo.getKeyTransRecipientInfo().getVersion()==0){
                    version = 0;
                    break;
                }
            }
            
            CSASN1CMSVersion asn1Version = asn1EnvelopedData.version.getASN1Type();
            // A CSASN1Exception from setValueAsLong is caught by the outer handler, logged and
            // wrapped in CMSException.
            asn1Version.setValueAsLong(version);

            CSASN1EncryptedContentInfo asn1EncryptedContentInfo = asn1EnvelopedData.encryptedcontentinfo.getASN1Type();
            CSASN1ContentType asn1ContentType = asn1EncryptedContentInfo.contenttype.getASN1Type();

            CSASN1EncryptedContent asn1EncContent = asn1EncryptedContentInfo.encryptedcontent.getASN1Type().getASN1Type();

            CSASN1OctetString asn1Data = new CSASN1OctetString();

            // The inner content type is signed data only for EnumCmsType.signedData. Every other
            // value, including envelopedData, is labelled as data.
            if (contentTypeToBeEnveloped.equals(EnumCmsType.signedData)) {
                CSASN1id_signedData oidSignedData = new CSASN1id_signedData();
                oidSignedData.decToObjId();
                asn1ContentType.setValue(oidSignedData.getValue());
                Buffer signedData = null;
                asn1Data.setValue(signedData);
            } else {
                CSASN1id_data oidData = new CSASN1id_data();
                oidData.decToObjId();
                asn1ContentType.setValue(oidData.getValue());
                asn1Data.setValue(data);
            }

            // The ciphertext goes in unchanged. With null or empty parameters, the algorithm
            // identifier gets a DER-encoded NULL, as built by
            // encodeToASN1ContentEncryptionAlgorithmIdentifier.
            asn1EncContent.setValue(encryptedData);
            asn1EncryptedContentInfo.contentencryptionalgorithm.setASN1Type(encodeToASN1ContentEncryptionAlgorithmIdentifier(contentEncryptionAlgorithmIdentifier));

            // The EnvelopedData is encoded on its own first, so an encoding failure surfaces as
            // ENCODING_ENVELOPED_DATA_EXCEPTION. The structure is then copied into the ContentInfo
            // content next to the enveloped-data OID.
            CSDER derEnvelopedData = new CSDER(asn1EnvelopedData);
            if (!derEnvelopedData.encode()) {
                throw new CMSException(ENCODING_ENVELOPED_DATA_EXCEPTION, this.getClass().getCanonicalName(), "Error while encoding the enveloped data");
            }

            CSASN1ContentInfo asn1ContentInfo = new CSASN1ContentInfo();
            CSASN1ContentType asn1CMSContentType = asn1ContentInfo.contenttype.getASN1Type();
            asn1CMSContentType.setValue(oidEnvelopedData.getValue());

            CSASN1Any asn1Any = asn1ContentInfo.content.getASN1Type().getASN1Type();
            asn1Any.copy(asn1EnvelopedData);

            CSDER oDERContentInfo = new CSDER(asn1ContentInfo);
            if (!oDERContentInfo.encode()) {
                throw new CMSException(ENCODING_CMS_EXCEPTION, this.getClass().getCanonicalName(), "Error while encoding the CMS");
            }
            return oDERContentInfo.getEncoded();
        } catch (CMSException ex) {
            throw ex;
        } catch (CSASN1Exception ex) {
            Logger.getLogger(CMS.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ex);
        } catch (CSEncodeRulesException ex) {
            Logger.getLogger(CMS.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ex);
        }
    }

    /**
     * Parses a bare EnvelopedData, not a ContentInfo, and loads its parts into the instance:
     * content encryption algorithm, ciphertext, inner content type, version, originator X.509
     * certificates and recipient infos. It returns the ciphertext itself; nothing is decrypted
     * here. decode calls it with the content of an enveloped ContentInfo.
     */
    public Buffer decodeEnvelopedData(Buffer envelopedData) throws CMSException {
        try {
            // The recipient list is reused and emptied, so a list supplied through setRecInfos or
            // encodeEnvelopedData is cleared by this call.
            if (recInfos == null) {
                recInfos = new ArrayList<RecipientInfo>();
            }
            recInfos.clear();

            CSASN1EnvelopedData asn1EnvelopedData = new CSASN1EnvelopedData();
            CSDER derEnvelopedData = new CSDER(asn1EnvelopedData);
            if (!derEnvelopedData.decode(envelopedData, envelopedData.size())) {
                throw new CMSException(DECODING_ENVELOPED_DATA_EXCEPTION, this.getClass().getCanonicalName(), "Error while decoding the enveloped data");
            }

            CSASN1CMSVersion asn1Version = asn1EnvelopedData.version.getASN1Type();
            CSASN1EncryptedContentInfo asn1EncryptedContentInfo = asn1EnvelopedData.encryptedcontentinfo.getASN1Type();
            CSASN1ContentType asn1ContentType = asn1EncryptedContentInfo.contenttype.getASN1Type();
            CSASN1EncryptedContent asn1EncContent = asn1EncryptedContentInfo.encryptedcontent.getASN1Type().getASN1Type();
            CSASN1OctetString asn1Data = new CSASN1OctetString();

            CSASN1ContentEncryptionAlgorithmIdentifier asn1ContentEncryptionAlgorithmIdentifier
                    = asn1EncryptedContentInfo.contentencryptionalgorithm.getASN1Type();
            this.contentEncryptionAlgorithmIdentifier = decodeFromASN1ContentEncryptionAlgorithmIdentifier(asn1ContentEncryptionAlgorithmIdentifier);

            this.encryptedData = asn1EncContent.getValue();
            this.encContentInfoContentType = asn1ContentType.decToObjId();
            this.envelopedVersion = asn1Version.getValueAsLong();

            CSASN1OriginatorInfo asn1OriginatorInfo = asn1EnvelopedData.originatorinfo.getASN1Type().getASN1Type();
            boolean certificateIsPresent = false;
            boolean attributeCertificateV1IsPresent = false;
            boolean attributeCertificateV2IsPresent = false;
            boolean otherCertificateIsPresent = false;
            // The certificate list is replaced by a new one. Only X.509 certificates become
            // CertificateChoice entries; attribute and other-format certificates are detected but
            // not added.
            this.listOfCertificateChoices = new ArrayList<CertificateChoice>();
            CSASN1CertificateSet asn1CertificateSet = asn1OriginatorInfo.certs.getASN1Type().getASN1Type();
            for (int i = 0; i < asn1CertificateSet.size(); i++) {
                CSASN1CertificateChoices asn1CertificateChoices = (CSASN1CertificateChoices) asn1CertificateSet.get(i);                                       
                CSASN1Certificate asn1Certificate = asn1CertificateChoices.certificate.getASN1Type();
                // Which alternative is present is judged by whether its value buffer is non-empty,
                // tested in the same order as when encoding.
                if (asn1Certificate.getValue().size()>0) {
                    certificateIsPresent = true;
                    // The certificate is rebuilt from its DER contents through
                    // X509CertificateHandlerSun. A parse failure is logged and aborts the decode
                    // with CMSException.
                    X509CertificateHandlerSun x509 = new X509CertificateHandlerSun();
                    try {
                        x509.loadFromEncoded(asn1Certificate.getContents().get());
                    } catch (X509CertificateHandlerException ex) {
                        Logger.getLogger(CMS.class.getName()).log(Level.FATAL, null, ex);
                        throw new CMSException(ex);
                    }
                    X509Certificate certificate = x509.getX509Certificate();
                    listOfCertificateChoices.add(new CertificateChoice(certificate));
                }else if (asn1CertificateChoices.v1attrcert.getValue().size()>0) {
                    attributeCertificateV1IsPresent = true;
                }else if (asn1CertificateChoices.v2attrcert.getValue().size()>0) {
                    attributeCertificateV2IsPresent = true;
                }else if (asn1CertificateChoices.other.getValue().size()>0) {
                    otherCertificateIsPresent = true;
                }
            }
            if (certificateIsPresent && otherCertificateIsPresent && this.envelopedVersion != 4) {
                //TODO: Message Error
            }
            if (certificateIsPresent && attributeCertificateV2IsPresent && this.envelopedVersion != 3) {
                //TODO: Message Error
            }

            boolean crlIsPresent = false;
            boolean otherRevocationIsPresent = false;
            // The revocation list is also replaced by a new list for this message, unlike
            // decodeSignedData, which appends.
            this.listOfRevocationChoices = new ArrayList<RevocationChoice>();
            CSASN1RevocationInfoChoices asn1RevocationInfoChoices = asn1OriginatorInfo.crls.getASN1Type().getASN1Type();
            for (int i = 0; i < asn1RevocationInfoChoices.size(); i++) {
                CSASN1RevocationInfoChoice asn1RevocationInfoChoice = (CSASN1RevocationInfoChoice) asn1RevocationInfoChoices.get(i);
                if (asn1RevocationInfoChoice.crl.getValue().size()>0) {
                    crlIsPresent = true;
                    CSASN1CertificateList asn1CertificateList = asn1RevocationInfoChoice.crl.getASN1Type();
                    Buffer crlBuffer = asn1CertificateList.getContents();
                    X509CRL crl = null;//TODO: Developed
                    listOfRevocationChoices.add(new RevocationChoice(crl));
                }
                if (asn1RevocationInfoChoice.other.getValue().size()>0) {
                    otherRevocationIsPresent = true;
                }
            }
            if (crlIsPresent && otherRevocationIsPresent && this.envelopedVersion != 4) {
                //TODO: Message Error
            }

            CSASN1RecipientInfos asn1RecInfos = asn1EnvelopedData.recipientinfos.getASN1Type();
            // Each recipient is decoded by a new CMSEncryptedRecipientInfo, and null results are
            // dropped. If none remain, the call throws RECIPIENT_INFOS_IS_EMPTY_EXCEPTION,
            // although the algorithm, ciphertext, version and certificate fields are already
            // overwritten.
            for (int i = 0; i < asn1RecInfos.size(); i++) {
                CSASN1RecipientInfo asn1RecipientInfo = (CSASN1RecipientInfo) asn1RecInfos.get(i);
                CMSEncryptedRecipientInfo cmsEncryptedRecipientInfo = new CMSEncryptedRecipientInfo();
                RecipientInfo recipientInfo = cmsEncryptedRecipientInfo.decodeFromASN1(asn1RecipientInfo);
                if (recipientInfo != null) {
                    recInfos.add(recipientInfo);
                }
            }
            if (recInfos.isEmpty()) {
                throw new CMSException(RECIPIENT_INFOS_IS_EMPTY_EXCEPTION, this.getClass().getCanonicalName(), "The recipient infos is empty");
            }

            // cmsType reports the inner content type: the signed-data OID maps to signedData, and
            // every other OID, including data, maps to data. After decode of an enveloped message,
            // cmsType therefore holds the inner type, not envelopedData.
            if (asn1ContentType.compare("1 2 840 113549 1 7 2")) {
                cmsType = EnumCmsType.signedData;
            } else if (asn1ContentType.compare("1 2 840 113549 1 7 1")) {
                cmsType = EnumCmsType.data;
            } else {
                cmsType = EnumCmsType.data;
                //TODO: Message Exception
            }

            return this.encryptedData;

        } catch (CMSException ex) {
            throw ex;
        } catch (CSASN1Exception ex) {
            Logger.getLogger(CMS.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ex);
        } catch (CSEncodeRulesException ex) {
            Logger.getLogger(CMS.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ex);
        }
    }

    public Buffer sign(InputStream data) {
        //TODO: Develop. This method will sign the data with only one SignerInfo...
        //TODO: Design 'sign' signature
        return null;
    }

    /**
     * Runs every signer through a fresh CMSSignerInfoSignature.sign first and only then encodes.
     * The encoding is therefore built after all signers have been processed; a signing failure
     * stops the call before anything is encoded.
     */
    public Buffer encodeAndSign() throws CMSException {
        for (SignerInfo signerInfo : signerInfos) {
            CMSSignerInfoSignature cmsSignerInfoSignature = new CMSSignerInfoSignature(signerInfo);
            cmsSignerInfoSignature.sign();
        }
        return this.encodeSignedData();
    }

    /**
     * Always produces SignedData from the current fields, whatever cmsType says. Enveloped
     * messages are built with encodeEnvelopedData instead.
     */
    public Buffer encode() throws CMSException {
        return this.encodeSignedData();
    }

    /**
     * Parses a DER ContentInfo and dispatches on its content-type OID, passing the inner content
     * bytes along. Signed data goes to decodeSignedData, data to decodeData and enveloped data to
     * decodeEnvelopedData. Any other OID throws UNSUPPORTED_CMS_TYPE_EXCEPTION. The signer list is
     * cleared first, so it must be non-null.
     */
    public void decode(Buffer buffer) throws CMSException {
        try{
            CSASN1SignedData asn1SignedData = new CSASN1SignedData();
            CSASN1id_signedData oidSignedData = new CSASN1id_signedData();
            CSASN1id_envelopedData oidEnvelopedData = new CSASN1id_envelopedData();
            signerInfos.clear();

            CSASN1ContentInfo asn1ContentInfo = new CSASN1ContentInfo();
            CSDER oDERContentInfo = new CSDER(asn1ContentInfo);
            if (!oDERContentInfo.decode(buffer, buffer.size())) {
                throw new CMSException(DECODING_CMS_EXCEPTION, this.getClass().getCanonicalName(), "Error while decoding the CMS");
            }

            CSASN1ContentType asn1ContentType = asn1ContentInfo.contenttype.getASN1Type();
            // The content type is copied into a plain ObjectIdentifier and converted with
            // decToObjId, so compare can be used against the OID strings below.
            CSASN1ObjectIdentifier contentTypeOid = new CSASN1ObjectIdentifier();
            contentTypeOid.setValue(asn1ContentType.getValue());
            contentTypeOid.decToObjId();

            CSASN1Any asn1Any = asn1ContentInfo.content.getASN1Type().getASN1Type();
            if (contentTypeOid.compare("1 2 840 113549 1 7 2")) {
                cmsType = EnumCmsType.signedData;
                decodeSignedData(asn1Any.getContents());
            } else if (contentTypeOid.compare("1 2 840 113549 1 7 1")) {
                cmsType = EnumCmsType.data;
                decodeData(asn1Any.getContents());
            } else if (contentTypeOid.compare("1 2 840 113549 1 7 3")) {
                // cmsType is set to envelopedData here, but decodeEnvelopedData then replaces it
                // with the inner content type.
                cmsType = EnumCmsType.envelopedData;
                decodeEnvelopedData(asn1Any.getContents());
            }else{
                throw new CMSException(UNSUPPORTED_CMS_TYPE_EXCEPTION, this.getClass().getCanonicalName(), "Unsupported CMS contentType");
            }
        } catch (CSASN1Exception ex) {
            throw new CMSException(ex);
        } catch (CSEncodeRulesException ex) {
            throw new CMSException(ex);
        }
    }

    /**
     * Converts a java.security CRL by DER-decoding its encoded bytes into the crl alternative of a
     * new RevocationInfoChoice. A CRLException from getEncoded is logged and wrapped in
     * CMSException.
     */
    private CSASN1RevocationInfoChoice encodeToASN1RevocationInfoChoice(X509CRL crl) throws CMSException, CSEncodeRulesException {
        CSASN1RevocationInfoChoice asn1RevocationInfoChoice = new CSASN1RevocationInfoChoice();
        CSASN1CertificateList asn1CertificateList = asn1RevocationInfoChoice.crl.getASN1Type();
        try {
            CSDER oDER = new CSDER(asn1CertificateList);
            oDER.decode(new Buffer(crl.getEncoded()), crl.getEncoded().length);
        } catch (CRLException ex) {
            Logger.getLogger(CMS.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ex);
        }
        return asn1RevocationInfoChoice;
    }

    /**
     * Encoding of a single signer is done by CMSSignerInfoSignature; this method only wraps the
     * signer in one.
     */
    protected CSASN1SignerInfo encodeToASN1SignerInfo(SignerInfo signerInfo) throws CMSException {
        CMSSignerInfoSignature cmsSignerInfoSignature = new CMSSignerInfoSignature(signerInfo);
        return cmsSignerInfoSignature.encodeToASN1();
    }

    /**
     * Builds a digest AlgorithmIdentifier from an OID string. When params is null or empty, the
     * parameters field receives a DER-encoded NULL rather than being left absent. Otherwise the
     * given bytes are copied in as the parameters' contents.
     */
    protected CSASN1DigestAlgorithmIdentifier encodeToASN1DigestAlgorithmIdentifier(String oid, Buffer params) throws CMSException {
        CSASN1DigestAlgorithmIdentifier asn1DigestAlgorithmIdentifier = new CSASN1DigestAlgorithmIdentifier();
        CSASN1ObjectIdentifier asn1Oid = asn1DigestAlgorithmIdentifier.algorithm.getASN1Type();
        CSASN1Any asn1DigestAlgParams = asn1DigestAlgorithmIdentifier.parameters.getASN1Type();
        try {
            asn1Oid.setValueAsString(oid);
            if (params != null && params.size() > 0) {
                asn1DigestAlgParams.copyFromContents(params);
            } else {
                CSASN1Null asn1Null = new CSASN1Null();
                CSDER oDER = new CSDER(asn1Null);
                try {
                    oDER.encode();
                } catch (CSEncodeRulesException ex) {
                    Logger.getLogger(CMS.class.getName()).log(Level.FATAL, null, ex);
                }
                asn1DigestAlgParams.copyFromContents(oDER.getEncoded());
            }
            return asn1DigestAlgorithmIdentifier;
        } catch (CSASN1Exception ex) {
            Logger.getLogger(CMS.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ex);
        }
    }

    /**
     * Same construction as the digest identifier, but for the content encryption algorithm, with
     * parameters taken from algIdentifier and wrapped in a new Buffer. algIdentifier must be
     * non-null, because its getOid is called first.
     */
    public CSASN1ContentEncryptionAlgorithmIdentifier encodeToASN1ContentEncryptionAlgorithmIdentifier(AlgorithmIdentifier algIdentifier) throws CMSException {
        CSASN1ContentEncryptionAlgorithmIdentifier asn1AlgorithmIdentifier = new CSASN1ContentEncryptionAlgorithmIdentifier();
        CSASN1ObjectIdentifier asn1Oid = asn1AlgorithmIdentifier.algorithm.getASN1Type();
        CSASN1Any asn1DigestAlgParams = asn1AlgorithmIdentifier.parameters.getASN1Type();
        try {
            asn1Oid.setValueAsString(algIdentifier.getOid());
            if (algIdentifier.getParameters() != null && algIdentifier.getParameters().size() > 0) {
                asn1DigestAlgParams.copyFromContents(new Buffer(algIdentifier.getParameters()));
            } else {
                CSASN1Null asn1Null = new CSASN1Null();
                CSDER oDER = new CSDER(asn1Null);
                try {

                    oDER.encode();
                } catch (CSEncodeRulesException ex) {
                    Logger.getLogger(CMS.class.getName()).log(Level.FATAL, null, ex);
                }
                asn1DigestAlgParams.copyFromContents(oDER.getEncoded());
            }
            return asn1AlgorithmIdentifier;

        } catch (CSASN1Exception ex) {
            Logger.getLogger(CMS.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ex);
        }
    }

    /**
     * The returned object is the one produced by decodeFromASN1, which replaces the empty
     * SignerInfo given to the constructor.
     */
    protected SignerInfo decodeFromASN1SignerInfo(CSASN1SignerInfo asn1SignerInfo) throws CMSException {
        SignerInfo signerInfo = new SignerInfo();
        CMSSignerInfoSignature cmsSignerInfoSignature = new CMSSignerInfoSignature(signerInfo);
        signerInfo = cmsSignerInfoSignature.decodeFromASN1(asn1SignerInfo);
        return signerInfo;
    }

    /**
     * Parses a SignedData and appends its X.509 and v2 attribute certificates to the instance's
     * certificate list. It then sets data, isAttached and, for timestamp content, tstInfo, and
     * decodes and verifies each signer against the collected certificates and revocation entries.
     * The lists are appended to, not reset, so they must be non-null and keep entries from earlier
     * decodes on this instance.
     */
    private Buffer decodeSignedData(Buffer contents) throws CMSException {
        try {
            CSASN1SignedData asn1SignedData = new CSASN1SignedData();
            CSDER oDER = new CSDER(asn1SignedData);
            if (!oDER.decode(contents, contents.size())) {
                throw new CMSException(DECODING_CONTENT_EXCEPTION, this.getClass().getCanonicalName(), "Error while decoding the contents");
            }

            long version = 0;

            CSASN1CMSVersion asn1CMSVersion = asn1SignedData.version.getASN1Type();
            try {
                version = asn1CMSVersion.getValueAsLong();
            } catch (CSASN1Exception ex) {
                Logger.getLogger(CMS.class.getName()).log(Level.FATAL, null, ex);
                throw new CMSException(ex);
            }

            CSASN1DigestAlgorithmIdentifiers asn1DigestAlgorithms = asn1SignedData.digestalgorithms.getASN1Type();
            for (int i = 0; i < asn1DigestAlgorithms.size(); i++) {
                CSASN1DigestAlgorithmIdentifier asn1DigestAlgorithmIdentifier = (CSASN1DigestAlgorithmIdentifier) asn1DigestAlgorithms.get(i);
                CSASN1ObjectIdentifier messageDigestAlgorithmOid = asn1DigestAlgorithmIdentifier.algorithm.getASN1Type();
                messageDigestAlgorithmOid.decToObjId();
                if (messageDigestAlgorithmOid.compare("1 3 14 3 2 26")) {
                    //TODO: Use SHA1
                }
            }

            boolean certificateIsPresent = false;
            boolean attributeCertificateV1IsPresent = false;
            boolean attributeCertificateV2IsPresent = false;
            boolean otherCertificateIsPresent = false;
            // Certificates are collected before any signer is decoded, because verifySignature
            // receives the complete list.
            CSASN1CertificateSet asn1CertificateSet = asn1SignedData.certificates.getASN1Type().getASN1Type();
            for (int i = 0; i < asn1CertificateSet.size(); i++) {
                
                CSASN1CertificateChoices asn1CertificateChoices = (CSASN1CertificateChoices) asn1CertificateSet.get(i);                
                
                CSASN1Certificate asn1Certificate = asn1CertificateChoices.certificate.getASN1Type();
                if (asn1Certificate.getValue().size()>0) {
                    certificateIsPresent = true;
                    X509CertificateHandlerSun x509 = new X509CertificateHandlerSun();
                    try {
                        x509.loadFromEncoded(asn1Certificate.getContents().get());
                    } catch (X509CertificateHandlerException ex) {
                        Logger.getLogger(CMS.class.getName()).log(Level.FATAL, null, ex);
                        throw new CMSException(ex);
                    }
                    X509Certificate certificate = x509.getX509Certificate();
                    listOfCertificateChoices.add(new CertificateChoice(certificate));
                }else if (asn1CertificateChoices.v1attrcert.getValue().size()>0) {
                    attributeCertificateV1IsPresent = true;
                }else if (asn1CertificateChoices.v2attrcert.getValue().size()>0) {
                    attributeCertificateV2IsPresent = true;
                    CSASN1AttributeCertificateV2 asn1AttributeCertificateV2 = 
                            asn1CertificateChoices.v2attrcert.getASN1Type().getASN1Type();
                    // A v2 attribute certificate is decoded into AttributeCertificateCSImpl from
                    // the already parsed ASN.1 structure. An AttributeCertificateException is
                    // logged and wrapped in CMSException.
                    IAttributeCertificate attributeCertificate = new AttributeCertificateCSImpl();
                    try {
                        ((AttributeCertificateCSImpl)attributeCertificate).decode(asn1AttributeCertificateV2);
                        // the attribute certificate keeps its DER, as one decoded from bytes does
                        CSDER oDERAttributeCertificate = new CSDER(asn1AttributeCertificateV2);
                        oDERAttributeCertificate.encode();
                        attributeCertificate.setEncoded(oDERAttributeCertificate.getEncoded().get());
                        listOfCertificateChoices.add(new CertificateChoice(attributeCertificate));
                    } catch (AttributeCertificateException ex) {
                        Logger.getLogger(CMS.class.getName()).log(Level.FATAL, null, ex);
                        throw new CMSException(ex);
                    }
                }else if (asn1CertificateChoices.other.getValue().size()>0) {
                    otherCertificateIsPresent = true;
                }
            }
            if (certificateIsPresent && attributeCertificateV1IsPresent) {
                version = 3;
            }
            if (certificateIsPresent && attributeCertificateV2IsPresent) {
                version = 4;
            }
            if (certificateIsPresent && otherCertificateIsPresent) {
                version = 5;
            }

            boolean crlIsPresent = false;
            boolean otherRevocationIsPresent = false;            
            CSASN1RevocationInfoChoices asn1RevocationInfoChoices
                    = asn1SignedData.crls.getASN1Type().getASN1Type();
                for (int i = 0; i < asn1RevocationInfoChoices.size(); i++) {
                    CSASN1RevocationInfoChoice asn1RevocationInfoChoice = (CSASN1RevocationInfoChoice) asn1RevocationInfoChoices.get(i);
                    if (asn1RevocationInfoChoice.crl.getValue().size()>0) {
                        crlIsPresent = true;
                        CSASN1CertificateList asn1CertificateList = asn1RevocationInfoChoice.crl.getASN1Type();
                        Buffer crlBuffer = asn1CertificateList.getContents();
                        X509CRL crl = null;//TODO: Developed
                        listOfRevocationChoices.add(new RevocationChoice(crl));
                    }
                    if (asn1RevocationInfoChoice.other.getValue().size()>0) {
                        otherRevocationIsPresent = true;
                    }
                }       
            
            if (crlIsPresent && otherRevocationIsPresent) {
                version = 5;
            }

            CSASN1EncapsulatedContentInfo asn1EncapsulatedContentInfo = asn1SignedData.encapcontentinfo.getASN1Type();
            CSASN1ContentType asn1ContentTypeData = asn1EncapsulatedContentInfo.econtenttype.getASN1Type();

            // data takes whatever value econtent holds. The size test below then decides whether
            // the message counts as attached.
            CSASN1OctetString asn1Data = asn1EncapsulatedContentInfo.econtent.getASN1Type().getASN1Type();
            data = asn1Data.getValue();

            CSASN1ObjectIdentifier encapsulatedOid = new CSASN1ObjectIdentifier();
            encapsulatedOid.setValue(asn1ContentTypeData.getValue());
            encapsulatedOid.decToObjId();
            encapsulatedOid.getValueAsString();

            // Data content needs nothing further and signed data is accepted. The timestamp token
            // type is also parsed into tstInfo from the content bytes. Any other type throws
            // CMS_TYPE_NOT_SUPPORTED_EXCEPTION before any signer is decoded, leaving signerInfos
            // as cleared by decode.
            if (!encapsulatedOid.compare("1 2 840 113549 1 7 1")) {
                if (version < 3) {
                    version = 3;
                }
                if (!encapsulatedOid.compare("1 2 840 113549 1 7 2")) {
                    //Only a timestamp token info is accepted as other encapsulated content
                    if (encapsulatedOid.compare("1 2 840 113549 1 9 16 1 4")) {
                        tstInfo = decodeTSTInfo(data);
                    }else{
                        throw new CMSException(CMS_TYPE_NOT_SUPPORTED_EXCEPTION, this.getClass().getCanonicalName(), "The type is not supported in the CMS version");
                    }
                }
            }

            // Empty or absent content counts as detached. Signers are then verified with
            // null data instead of the decoded content.
            if (data != null && data.size() > 0) {
                isAttached = true;
            } else {
                isAttached = false;
            }
            
            // Cleared again so that signers from a previous message never mix with this one, even
            // though certificates do.
            signerInfos.clear();

            CSASN1SignerInfos asn1SignerInfos = asn1SignedData.signerinfos.getASN1Type();
            for (int i = 0; i < asn1SignerInfos.size(); i++) {
                CSASN1SignerInfo asn1SignerInfo = (CSASN1SignerInfo) asn1SignerInfos.get(i);
                // A signer is added only after verification returns. If verifySignature throws,
                // the decode stops with only the signers verified so far in the list.
                SignerInfo signerInfo = decodeFromASN1SignerInfo(asn1SignerInfo);

                if (isAttached) {
                    verifySignature(signerInfo, data, listOfCertificateChoices, listOfRevocationChoices);
                } else {
                    verifySignature(signerInfo, null, listOfCertificateChoices, listOfRevocationChoices);
                }
                signerInfos.add(signerInfo);
            }                                               
            
            return data;
        } catch (CSASN1Exception ex) {
            throw new CMSException(ex);
        } catch (CSEncodeRulesException ex) {
            throw new CMSException(ex);
        }
    }

    /**
     * Stores the content on the signer, null for detached messages, and then passes the
     * certificate and revocation lists to CMSSignerInfoSignature.verify. Any CMSException it
     * throws propagates to the decode.
     */
    private void verifySignature(SignerInfo signerInfo, Buffer data, List<CertificateChoice> listOfCertificateChoices, List<RevocationChoice> listOfRevocationChoices) throws CMSException {
        signerInfo.setData(data);
        CMSSignerInfoSignature cmsSignerInfoSignature = new CMSSignerInfoSignature(signerInfo);
        cmsSignerInfoSignature.verify(listOfCertificateChoices, listOfRevocationChoices);
    }

    /**
     * Converts the algorithm OID with decToObjId and copies the parameter contents only when they
     * are present and non-empty. An absent or empty parameters field leaves the
     * AlgorithmIdentifier's parameters at their default.
     */
    private AlgorithmIdentifier decodeFromASN1ContentEncryptionAlgorithmIdentifier(CSASN1ContentEncryptionAlgorithmIdentifier asn1ContentEncryptionAlgorithmIdentifier) throws CMSException {
        CSASN1ObjectIdentifier asn1Oid = asn1ContentEncryptionAlgorithmIdentifier.algorithm.getASN1Type();
        CSASN1Any asn1AlgParams = asn1ContentEncryptionAlgorithmIdentifier.parameters.getASN1Type();

        try {
            AlgorithmIdentifier algIdentifier = new AlgorithmIdentifier();
            algIdentifier.setOid(asn1Oid.decToObjId());
            Buffer algParams = null;
            algParams = asn1AlgParams.getContents();
            if (algParams != null && algParams.size() > 0) {
                algIdentifier.setParameters(algParams);
            }

            return algIdentifier;
        } catch (CSASN1Exception ex) {
            Logger.getLogger(CMS.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ex);
        }
    }

    /**
     * Parses a data content as a single OCTET STRING and stores a new Buffer built from its value
     * as data. A failed decode throws DECODING_DATA_EXCEPTION.
     */
    private void decodeData(Buffer contents) throws CMSException {
        CSASN1OctetString asn1Data = new CSASN1OctetString();
        CSDER der = new CSDER(asn1Data);
        try {
            if (!der.decode(contents, contents.size())) {
                throw new CMSException(DECODING_DATA_EXCEPTION, this.getClass().getCanonicalName(), "Error while decoding the data");
            }
            this.data = new Buffer(asn1Data.getValue());
        } catch (CSEncodeRulesException ex) {
            Logger.getLogger(CMS.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ex);
        }
    }

    /**
     * Replaces data, appends one signer to the current list and re-encodes with the stored
     * cmsType, certificate and revocation lists and isAttached. Those fields must therefore
     * already describe the message being extended, and the signer list must be non-null.
     */
    public Buffer encodeCounterSignature(Buffer data, SignerInfo signerInfo) throws CMSException {
        this.data = data;
        this.signerInfos.add(signerInfo);
        return this.encodeSignedData();
    }
    
    /**
     * Delegates to TSPHandler.decodeTSTInfo, and a TSPException is logged and wrapped in
     * CMSException. No instance field is touched; decodeSignedData assigns the result to tstInfo.
     */
    public TSTInfo decodeTSTInfo(Buffer data) throws CMSException{
        try {
            TSPHandler tspHandler = new TSPHandler();            
            return tspHandler.decodeTSTInfo(data);
        } catch (TSPException ex) {
            Logger.getLogger(CMS.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ex);
        }
    }
}
