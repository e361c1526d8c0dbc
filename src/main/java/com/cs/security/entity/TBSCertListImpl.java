/*
 * Holds the to-be-signed part of a certificate revocation list: version, signature algorithm,
 * issuer, this and next update times, and the revoked entries, plus an optional raw encoding. The
 * six-argument constructor assigns the fields directly and leaves encoded null, while the byte
 * constructor fills only encoded. Nothing here links the two forms, so a caller who changes a
 * field through a setter must also update the encoding with setEncoded if other code reads it.
 */
package com.cs.security.entity;

import com.cs.security.interfaces.AlgorithmIdentifier;
import com.cs.security.interfaces.RevokedCertificate;
import com.cs.security.interfaces.TBSCertList;
import com.cs.util.date.DateTime;

import javax.security.auth.x500.X500Principal;

public class TBSCertListImpl implements TBSCertList {

	/* ASN.1 Data Type Definition
	   ---------------------------
			TBSCertList  ::=  SEQUENCE{
				version                 Version OPTIONAL,
					     			-- if present, MUST be v2(1)
	
				signature               AlgorithmIdentifier,
				issuer                  Name,
				thisUpdate              Time,
				nextUpdate              Time OPTIONAL,
				revokedCertificates     SEQUENCE OF SEQUENCE  {
					userCertificate         CertificateSerialNumber,
					revocationDate          Time,
					crlEntryExtensions      Extensions OPTIONAL
								              -- if present, MUST be v2
				}  OPTIONAL,
				crlExtensions       [0]  EXPLICIT Extensions OPTIONAL 
		                             -- if present, MUST be v2  }
  */

	protected byte[] encoded = null;
	/**
	 * Defaults to 0; the ASN.1 above allows only v2 (value 1) when the version is present.
	 */
	protected long version = 0L;
	/**
	 * Per the ASN.1 above this is the signature algorithm identifier, not the signature bytes.
	 */
	protected AlgorithmIdentifier signature = null;
	protected X500Principal issuer = null;
	protected DateTime thisUpdate;
	/**
	 * Optional in the ASN.1, so it may be null.
	 */
	protected DateTime nextUpdate;
	/**
	 * Optional in the ASN.1, so it may be null when there are no revoked entries.
	 */
	protected RevokedCertificate[] revokedCertificates;
	
	public TBSCertListImpl(){};
	
	public TBSCertListImpl(byte[] data){
		encoded = data;
	}
	
	/**
	 * Assigns the fields directly instead of through the setters; encoded stays null.
	 */
	public TBSCertListImpl(long lVersion,
			AlgorithmIdentifier lSignature,
			X500Principal lIssuer,
			DateTime lthisUpdate,
			DateTime lNextUpdate,
			RevokedCertificate[] lRevokedCertificates
			){
		
		version = lVersion;
		signature = lSignature;
		issuer = lIssuer;
		thisUpdate = lthisUpdate;
		nextUpdate = lNextUpdate;
		revokedCertificates = lRevokedCertificates;
			
	}
	
	/**
	 * Returns null unless the object was built from bytes or setEncoded was called.
	 */
	public byte[] getEncoded() {
		return this.encoded;
	}

	public long getVersion() {
		return this.version;
	}

	public void setVersion(long pVersion) {
		this.version = pVersion;
		
	}

	public AlgorithmIdentifier getSignature() {
		return this.signature;
	}

	public void setSignature(AlgorithmIdentifier pSignature) {
		this.signature = pSignature;
		
	}

	public X500Principal getIssuer() {
		return this.issuer;
	}

	public void setIssuer(X500Principal pIssuer) {
		this.issuer = pIssuer;
		
	}

	public DateTime getThisUpdate() {
		return this.thisUpdate;
	}

	public void setThisUpdate(DateTime pThisUpdate) {
		this.thisUpdate = pThisUpdate;
		
	}

	public DateTime getNextUpdate() {
		return this.nextUpdate;
	}

	public void setNextUpdate(DateTime pNextUpdate) {
		this.nextUpdate = pNextUpdate;
		
	}

	public RevokedCertificate[] getRevokedCertificates() {
		return this.revokedCertificates;
	}

	public void setRevokedCertificates(
			RevokedCertificate[] pRevokedCertificates) {
		this.revokedCertificates = pRevokedCertificates;
		
	}

	/**
	 * Replaces only the bytes; the parsed fields are left as they are.
	 */
	public void setEncoded(byte[] encodedData) {
		this.encoded = encodedData;
		
	}

}
