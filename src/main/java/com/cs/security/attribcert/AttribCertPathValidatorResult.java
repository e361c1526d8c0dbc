/*
 * Carries the outcome of validating an attribute certificate path: one main status code plus a
 * list of further codes, all taken from the integer constants declared here. The static getError
 * turns a code into an English message. A new result starts as NOT_VALID with an empty list, so a
 * validator has to set VALID explicitly.
 */
package com.cs.security.attribcert;

import java.util.ArrayList;
import java.util.List;

public class AttribCertPathValidatorResult {

	/**
	 * Codes run from -1 to 15 with no gaps or repeats; a new code needs its own case in getError,
	 * or its message is "".
	 */
	public static final int NOT_VALID = -1;
	public static final int VALID = 0;
	public static final int NOT_VALID_YET = 1;
	public static final int EXPIRED = 2;
	public static final int REVOKED = 3;
	
	public static final int ISSUER_EXPIRED = 4;
	public static final int ISSUER_REVOKED = 5;	
	
	public static final int ISSUER_SIGNATURE_FAILED = 6;
	public static final int ISSUER_DN_NOT_MATCH = 7;
	
	public static final int SUBJECT_DN_NOT_MATCH = 8;
	
	public static final int CRL_NOT_AVAILABLE = 9;
	public static final int OCSP_NOT_AVAILABLE = 10;
	public static final int CRL_DN_NOT_MATCH = 11;
	public static final int CRL_PERIOD_NOT_VALID = 12;
	public static final int CRL_NOT_VALID = 13;
    
	public static final int ISSUER_NOT_VALID = 14;
	public static final int CAN_NOT_VALIDATE_ISSUER_CERTIFICATION_PATH = 15;
	
	
	/**
	 * Starts as NOT_VALID, not VALID, so a result nobody updated reads as a failure.
	 */
	protected int status = NOT_VALID; 
	/**
	 * Holds extra codes in the order addStatus adds them; duplicates are kept.
	 */
	protected List<Integer> listOfStatus = new ArrayList<>();
	
	
	public AttribCertPathValidatorResult(){
		
	}
	

	public AttribCertPathValidatorResult(int status){
		this.status = status;
	}
	
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}


	public List<Integer> getListOfStatus() {
		return listOfStatus;
	}


	/**
	 * Replaces the list outright; passing null makes any later addStatus throw
	 * NullPointerException.
	 */
	public void setListOfStatus(List<Integer> listOfStatus) {
		this.listOfStatus = listOfStatus;
	}
	
	public void addStatus(Integer status){
		listOfStatus.add(status);
	}
	

	
	/**
	 * Returns "" both for VALID and for any code without a case, including NOT_VALID (-1), so an
	 * empty message alone does not mean success; for example getError(4) gives the issuer-expired
	 * text, while getError(-1) and getError(99) both give "".
	 */
	public static String getError(int errorCode){
	
		switch (errorCode){
		
			case AttribCertPathValidatorResult.VALID:
				return "";
		
			case AttribCertPathValidatorResult.NOT_VALID_YET:
				return "Not valid yet";
			
			case AttribCertPathValidatorResult.EXPIRED:
				return "The Attribute Certificate has been expired";
					
			case AttribCertPathValidatorResult.REVOKED:
				return "The Attribute Certificate was revoked";
			
			case AttribCertPathValidatorResult.ISSUER_EXPIRED:
				return "The Attribute Issuer\u00b4s Certificate has been expired";
					
			case AttribCertPathValidatorResult.ISSUER_REVOKED:
				return "The Attribute Issuer\u00b4s Certificate was revoked";		
			
			case AttribCertPathValidatorResult.ISSUER_SIGNATURE_FAILED:
				return "The Attribute Certificate was tampered and the signature is not valid";
			
			case AttribCertPathValidatorResult.ISSUER_DN_NOT_MATCH:
				return "The Attribute Issuer\u00b4s Certificate DN does not match";

			case AttribCertPathValidatorResult.SUBJECT_DN_NOT_MATCH:
				return "The Attribute Certificate DN does not match";		
			
			case AttribCertPathValidatorResult.CRL_NOT_AVAILABLE:
				return "The CRL is not available";

			case AttribCertPathValidatorResult.OCSP_NOT_AVAILABLE:
				return "The OCSP is not available";
			
			case AttribCertPathValidatorResult.CRL_DN_NOT_MATCH:
				return "The Attribute Issuer\u00b4s CRL DN does not match with the Certificate";
				
			case AttribCertPathValidatorResult.CRL_PERIOD_NOT_VALID:
				return "The CRL period is not valid";
				
			case AttribCertPathValidatorResult.CRL_NOT_VALID:
				return "The CRL is not valid";
				
			case AttribCertPathValidatorResult.ISSUER_NOT_VALID:
				return "The Issuer is not valid";
			
			case AttribCertPathValidatorResult.CAN_NOT_VALIDATE_ISSUER_CERTIFICATION_PATH:
				return "Can not validate the Issuer Certification path";
				
			default:
				return "";
		
		}
		
	}
	
}
