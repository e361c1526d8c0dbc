package com.cs.sdk.security;

import com.cs.asn1.CSASN1Any;
import com.cs.asn1.CSASN1ObjectIdentifier;
import com.cs.asn1.CSASN1OctetString;
import com.cs.asn1.CSBER;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.asn1.pkcs1.CSASN1DigestAlgorithm;
import com.cs.asn1.pkcs1.CSASN1DigestInfo;
import com.cs.sdk.security.entity.CMSInfo;
import com.cs.security.cms.CMSException;
import com.cs.security.cms.CMSSignerInfoSignature;
import com.cs.security.cms.entity.SignerInfo;
import com.cs.security.tsp.TSAProtocol;
import com.cs.security.tsp.TSAResponse;
import com.cs.security.tsp.TSPException;
import com.cs.security.tsp.TSPValidator;
import com.cs.util.error.IErrorList;
import com.cs.util.io.Buffer;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class DigitalSignature {

 

	/**
	 * Request the TimeStamping to the TSA.
	 * @param signerInfo - The SignerInfo structure that is created.
	 * @param data - The data to send to the TSA.
	 * @param algorithmOid - The algorithm OID sent to the TSA.
	 * @param policyOid - The policy OID sent to the TSA.
	 * @param tsaProtocol - The protocol to use to communicate with the TSA.
	 * @param errorList - The error list
	 * @return The timeStamp token, or null if the TSA response is not valid
	 * @throws CMSException 
	 */
	private Buffer requestSignatureByTSA(SignerInfo signerInfo, Buffer data,
			String algorithmOid, String policyOid, TSAProtocol tsaProtocol,IErrorList errorList) throws CMSException {
		try {
			TSAResponse tsaResponse = tsaProtocol.sendToTSA(data, algorithmOid,
					policyOid);
			TSPValidator tspValidator = new TSPValidator();
			if (!tspValidator.validate(tsaProtocol.getTSARequest(), tsaResponse,errorList)) {
				return null;
			}
			signerInfo.setTSTInfo(tsaResponse.getTstInfo());

			return tsaResponse.getTimestampToken();
		} catch (TSPException ex) {
			Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(
					Level.FATAL, null, ex);
			throw new CMSException(ex);
		}
	}

	

	public boolean verify(byte[] signature, PublicKey publicKey,IErrorList errorList) {
		return verify(signature, publicKey, "SHA1WithRSA",errorList);
	}

	public boolean verify(byte[] signature, PublicKey publicKey, String sigAlgName,IErrorList errorList) {

		try {
			Signature rsa = Signature.getInstance(sigAlgName);
			rsa.initVerify(publicKey);
			if (rsa.verify(signature)) {
				return true;
			}
			errorList.addError(3, "The Signature is not valid.", 
					"Signature invalid", getClass().getCanonicalName());

		} catch (SignatureException ex) {
			Logger.getLogger(getClass().getName()).log(Level.FATAL, null, ex);
			errorList.addError(3, "Error while validating the Signature.\nError reported: {0}", 
					"Signature invalid", getClass().getCanonicalName(), ex.getLocalizedMessage());
		} catch (InvalidKeyException ex) {
			Logger.getLogger(getClass().getName()).log(Level.FATAL, null, ex);
			errorList.addError(1, "Error while validating the Signature.\nError reported: {0}", 
					"Signature invalid", getClass().getCanonicalName(), ex.getLocalizedMessage());
		} catch (NoSuchAlgorithmException ex) {
			Logger.getLogger(getClass().getName()).log(Level.FATAL, null, ex);
			errorList.addError(2, "The algorithm {0} is not supported.\nError reported: {1}", 
					"Check the private key", getClass().getCanonicalName(),
					sigAlgName, ex.getLocalizedMessage());
		}
		return false;
	}
	
	public boolean verify(byte[] signature, byte[] hash, PublicKey publicKey, IErrorList errorList) throws DigitalSignatureException {
        
        String padding = "RSA/ECB/PKCS1PADDING";
        Buffer messageDigested = new Buffer();
        Cipher cipher =null;
        
        try {
			cipher = Cipher.getInstance(padding);
			
			cipher.init(Cipher.DECRYPT_MODE, publicKey);
			byte[] clearText = cipher.doFinal(signature);
			
			CSASN1DigestInfo asn1Pkcs1DigestInfo = new CSASN1DigestInfo();
			CSBER oBER = new CSBER(asn1Pkcs1DigestInfo);
	
			try {
				if (oBER.decode(new Buffer(clearText), clearText.length)) {
					CSASN1DigestAlgorithm asn1DigestAlgorithm = (CSASN1DigestAlgorithm) asn1Pkcs1DigestInfo.digestalgorithm
							.getASN1Type();
					CSASN1ObjectIdentifier asn1ObjId = (CSASN1ObjectIdentifier) asn1DigestAlgorithm.algorithm
							.getASN1Type();
					CSASN1Any asn1Any = (CSASN1Any) asn1DigestAlgorithm.parameters
							.getASN1Type();
					CSASN1OctetString asn1OctetString = (CSASN1OctetString) asn1Pkcs1DigestInfo.digest
							.getASN1Type();
					messageDigested.add(asn1OctetString.getValue());
				} else {
					throw new DigitalSignatureException(4, getClass()
							.getCanonicalName(),
							"Error while decoding the signature DigestInfo");
				}
			} catch (CSEncodeRulesException ex) {
				Logger.getLogger(getClass().getName()).log(Level.FATAL, null,ex);
				throw new DigitalSignatureException(4, getClass().getCanonicalName(),
					"Error while decoding the signature DigestInfo",ex);
			
			}
			if (!messageDigested.equals(new Buffer(hash))){
				errorList.addError(5, "The Signature is not valid.", "The hash is not equal.",
						getClass().getCanonicalName());
				return false;
			}
			else
				return true;		
		} catch (IllegalBlockSizeException ex) {
			Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
		} catch (BadPaddingException ex) {
			Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
		} catch (InvalidKeyException ex) {
			Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
			errorList.addError(2,"Error while validating the Signature.\nError reported: {0}",  
					"Signature invalid",getClass().getCanonicalName(), ex.getLocalizedMessage());
		} catch (NoSuchAlgorithmException ex) {
			Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
			errorList.addError(3,"The algorithm {0} is not supported.\nError reported: {1}",  
					"Check the private key", getClass().getCanonicalName(),
					"RSA", ex.getLocalizedMessage());
		} catch (NoSuchPaddingException ex) {
			Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
			errorList.addError(4,"The padding {0} is not correct.\nError reported: {1}",  
					"Signature invalid", getClass().getCanonicalName(), padding, ex.getLocalizedMessage());
		}
        return false;
    }

	
    public boolean verify(Buffer signed, CMSInfo cmsInfo, IErrorList errorList) throws DigitalSignatureException{
    	return verify(signed, cmsInfo, null, errorList);
    }

    public boolean verify(Buffer signed, CMSInfo cmsInfo, String signaturePolicyReposLocation, IErrorList errorList) throws DigitalSignatureException {
    	return verify(null, signed, cmsInfo, signaturePolicyReposLocation, false, null,errorList);
    }
    
    public boolean verify(Buffer signed, CMSInfo cmsInfo, String signaturePolicyReposLocation, boolean enforceDetachedVerify, Buffer detachedHash,  IErrorList errorList) throws DigitalSignatureException {
    	return verify(null, signed, cmsInfo, signaturePolicyReposLocation, enforceDetachedVerify, detachedHash, errorList);
    }

}
