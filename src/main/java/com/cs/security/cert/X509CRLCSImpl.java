/*
 * Holds one X.509 certificate revocation list and converts it in both directions between DER bytes
 * and Java fields. Decoding parses the bytes into a CSASN1CertificateList tree and keeps both the
 * tree and the input bytes. It then copies the version, algorithms, issuer, update times, revoked
 * entries and extensions into fields; the kept tree is what getTBSCertList and the lazy lookup in
 * getRevokedCertificate read later. Building runs the other way: setters fill the fields,
 * encodeToASN1TBS turns them into a TBS structure, encodeToBeSign yields the bytes to sign, and
 * encode wraps TBS, algorithm and signature into the full list, replacing the kept tree and bytes.
 * encodeAndSign chains these steps with a caller-supplied Signature, and verify checks the kept
 * TBS bytes against the stored signature.
 */
package com.cs.security.cert;

import com.cs.asn1.CSASN1Any;
import com.cs.asn1.CSASN1BitString;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1GeneralizedTime;
import com.cs.asn1.CSASN1Null;
import com.cs.asn1.CSASN1ObjectIdentifier;
import com.cs.asn1.CSASN1OctetString;
import com.cs.asn1.CSASN1UTCTime;
import com.cs.asn1.CSDER;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.asn1.pkix.CSASN1AlgorithmIdentifier;
import com.cs.asn1.pkix.CSASN1CertificateList;
import com.cs.asn1.pkix.CSASN1CertificateSerialNumber;
import com.cs.asn1.pkix.CSASN1DistinguishedName;
import com.cs.asn1.pkix.CSASN1Extension;
import com.cs.asn1.pkix.CSASN1Extensions;
import com.cs.asn1.pkix.CSASN1Name;
import com.cs.asn1.pkix.CSASN1RevokedCertificate;
import com.cs.asn1.pkix.CSASN1RevokedCertificates;
import com.cs.asn1.pkix.CSASN1TBSCertList;
import com.cs.asn1.pkix.CSASN1Time;
import com.cs.pki.datatypes.CSPKIX509PrincipalName;
import com.cs.security.cert.extension.IX509CertificateExtension;
import com.cs.security.cert.extension.X509CertificateExtensionFactory;
import com.cs.security.jce.util.AlgorithmUtil;
import com.cs.security.jce.util.SecurityUtilException;
import com.cs.util.date.DateTime;
import com.cs.util.io.Buffer;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Principal;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CRLException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509CRL;
import java.security.cert.X509CRLEntry;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Getters hand out the stored arrays and sets themselves, not copies, so a caller that changes
 * them changes this object.
 */
public class X509CRLCSImpl extends X509CRL {

	/**
	 * Set to the bytes last given to decode or produced by encode or encodeAndSign; getEncoded
	 * returns this array and it is null until one of those runs.
	 */
	protected byte[] encoded;
	
	/**
	 * The parsed or built tree of the whole list. getTBSCertList, getExtensionValue and the lazy
	 * branch of getRevokedCertificate read it, so they need decode or encode to have run first.
	 */
	protected CSASN1CertificateList asn1CertificateList = null;
	
	/**
	 * Written as-is by encodeToASN1TBS; decode and decodeTBSCertList replace it with the value
	 * read from the TBS.
	 */
	protected int version = 1;
	
	/**
	 * Outer signature algorithm. The two setters keep this and sigAlgName in step, but encode(tbs,
	 * oid, sig) sets only the OID and leaves the name as it was.
	 */
	protected String sigAlgOid = "";
	
	protected String sigAlgName = "";
	
	protected byte[] sigAlgParams = null;
	
	protected byte[] signature = null;
	
	protected X500Principal issuer = null;
	
	protected DateTime thisUpdate = null;
	
	protected DateTime nextUpdate = null;
	
	protected Set<String> criticalExtensionOIDs = new HashSet<String>();
	
	protected Set<String> nonCriticalExtensionOIDs = new HashSet<String>();
	
	/**
	 * Default TBS algorithm OID string written by encodeToASN1TBS unless decode, decodeTBSCertList
	 * or setTbsSigAlgOid replaces it.
	 */
	protected String tbsSigAlgOid = "1 2 840 113549 1 1 5";
	
	protected byte[] tbsSigAlgParams = null;
	
	protected byte[] tbsSignature = null;
	
	protected boolean hasUnsupportedCriticalExtension = false;
	
	/**
	 * A HashSet, so encodeRevokedCertificatesToASN1 emits entries in hash order rather than in the
	 * order they were added.
	 */
	protected Set<X509CRLEntryCSImpl> collOfCertificatesRevoked = new HashSet<X509CRLEntryCSImpl>();
	
	/**
	 * Extension objects from decoding or added for encoding; null until decodeFromAsn1Extensions
	 * or addExtension creates the list.
	 */
	protected List<IX509CertificateExtension> listOfExtensions = null;
	
	public X509CRLCSImpl() {
		
	}
	
	/**
	 * Parses at once, under whatever revoked-certificate decoding setting
	 * CSASN1RevokedCertificates currently reports.
	 */
	public X509CRLCSImpl(byte[] encoded) throws CertificateEncodingException {
		decode(encoded);
	}
	
	public List<IX509CertificateExtension> getListOfExtensions() {
		return listOfExtensions;
	}
	
	public void setListOfExtensions(List<IX509CertificateExtension> listOfExtensions) {
		this.listOfExtensions = listOfExtensions;
	}

	public Set<String> getCriticalExtensionOIDs() {
		
		return this.criticalExtensionOIDs;
	}

	public byte[] getExtensionValue(String oid) {
		
		// Read from the kept tree rather than from listOfExtensions, so it needs decode or encode
		// to have run.
		return this.asn1CertificateList.tbscertlist.getASN1Type().crlextensions.getASN1Type().getContents().get();
	}

	public Set<String> getNonCriticalExtensionOIDs() {
		
		return this.nonCriticalExtensionOIDs;
	}

	public boolean hasUnsupportedCriticalExtension() {
		
		return this.hasUnsupportedCriticalExtension;
	}


	public byte[] getEncoded() throws CRLException {
		
		return this.encoded;
	}

	@Override
	public Principal getIssuerDN() {
		
		return this.issuer;
	}

	public Date getNextUpdate() {
		
		// Expects nextUpdate to be set by decode, decodeTBSCertList or setNextUpdate;
		// decodeASN1TimeToDate leaves it null when the time field held neither form.
		return this.nextUpdate.getTimestamp();
	}

	public void setCollOfCertificatesRevoked(
			Set<X509CRLEntryCSImpl> collOfCertificatesRevoked) {
		// Stores the caller's set itself, so later addRevokedCertificate calls also add to that
		// set.
		this.collOfCertificatesRevoked = collOfCertificatesRevoked;
	}
	
	/**
	 * The lookup mode follows the setting that decode(byte[], boolean) passes to
	 * CSASN1RevokedCertificates: either search the kept ASN.1 tree or scan the decoded entry set.
	 */
	public X509CRLEntry getRevokedCertificate(BigInteger serialNumberToBeChecked) {
		
		if(CSASN1RevokedCertificates.getDoNotDecodeRevokedCerts())
		{
			try {
				// Lazy mode searches the tree and builds a new entry object on each call, so
				// repeated lookups of one serial return distinct objects.
				CSASN1RevokedCertificate asn1RevokedCertificate = this.asn1CertificateList.tbscertlist.getASN1Type().revokedcertificates.getASN1Type().findRevokedCertificate(serialNumberToBeChecked);
				
				if(asn1RevokedCertificate == null)
					return null;
					
				CSASN1CertificateSerialNumber asn1SerialNumber = asn1RevokedCertificate.usercertificate.getASN1Type();
				// BigInteger(byte[]) reads big-endian two's complement, so the bytes 0x00 0x80
				// give 128 while the single byte 0x80 gives -128.
				BigInteger serialNumber = new BigInteger(asn1SerialNumber.getValue().get());
				DateTime revocationDate = decodeASN1TimeToDate(asn1RevokedCertificate.revocationdate.getASN1Type());
				return new X509CRLEntryCSImpl(asn1RevokedCertificate.getContents().get(),serialNumber,revocationDate);
			}
			catch(CSASN1Exception ex){
				// Logs and returns null, so in this mode null means either no match or a decoding
				// failure.
				Logger.getLogger(X509CRLCSImpl.class.getName()).log(Level.FATAL, null, ex);
				return null;
			}
		}
		else{
			// Linear scan over every entry; compareTo matches serials by numeric value whatever
			// their byte form.
			Set<X509CRLEntryCSImpl> collOfEntries = (Set<X509CRLEntryCSImpl>) getRevokedCertificates();
			for (X509CRLEntryCSImpl entry : collOfEntries) {
				if(serialNumberToBeChecked.compareTo(entry.getSerialNumber()) == 0)
					return entry;
			}
			return null;
		}
		
	}

	@Override
	public Set<? extends X509CRLEntry> getRevokedCertificates() {

		return this.collOfCertificatesRevoked;
	}
	
	public void addRevokedCertificate(X509CRLEntry revokedCertificateEntry) throws CRLException {
		
		// Any X509CRLEntry is wrapped in a new X509CRLEntryCSImpl; the overload below stores an
		// X509CRLEntryCSImpl as it is, and the compile-time type of the argument picks between
		// them.
		this.collOfCertificatesRevoked.add(new X509CRLEntryCSImpl(revokedCertificateEntry));
	}

	public void addRevokedCertificate(X509CRLEntryCSImpl revokedCertificateEntry) throws CRLException {
		this.collOfCertificatesRevoked.add(revokedCertificateEntry);
	}
	
	public X500Principal getIssuer() {
		return this.issuer;
	}
	
	public void setIssuer(X500Principal issuer) {
		this.issuer = issuer;
	}

	public void setNextUpdate(DateTime nextUpdate) {
		
		this.nextUpdate = nextUpdate;
	}

	public void setSigAlgOID(String sigAlgOid) {
		
		this.sigAlgOid = sigAlgOid;
		
		try {
			// If the OID has no known Java name, only a WARN is logged and sigAlgName keeps its
			// previous value; for a new object that is the empty string, which makes verify fall
			// back to the key's algorithm.
			this.sigAlgName = AlgorithmUtil.convertToJavaSignatureAlgorithm(sigAlgOid);
		} catch (SecurityUtilException ex) {
			Logger.getLogger(X509CRLCSImpl.class.getName()).log(Level.WARN, null, ex);
		}
	}

	public String getTbsSigAlgOid() {
		
		return this.tbsSigAlgOid;
	}

	public void setTbsSigAlgOid(String tbsSigAlgOid) {
		
		this.tbsSigAlgOid = tbsSigAlgOid;
	}

	public byte[] getTbsSigAlgParams() {
		
		return this.tbsSigAlgParams;
	}

	public void setTbsSigAlgParams(byte[] tbsSigAlgParams) {
		
		this.tbsSigAlgParams = tbsSigAlgParams;
	}

	public void setThisUpdate(DateTime thisUpdate) {
		
		this.thisUpdate = thisUpdate;
	}

	public String getSigAlgName() {
		
		return this.sigAlgName;
	}
	
	public void setSigAlgName(String sigAlgName) {
		
		this.sigAlgName = sigAlgName;
		// Derives the OID from the Java name, the reverse of setSigAlgOID.
		this.sigAlgOid = AlgorithmUtil.convertFromJavaSignatureAlgorithm(sigAlgName);
	}

	public String getSigAlgOID() {
		
		return this.sigAlgOid;
	}

	public byte[] getSigAlgParams() {
		
		return this.sigAlgParams;
	}

	public byte[] getSignature() {
		
		return this.signature;
	}

	public byte[] getTBSCertList() throws CRLException {
		
		// Returns the TBS bytes held in the kept tree; verify feeds exactly these bytes to the
		// Signature.
		return this.asn1CertificateList.tbscertlist.getContents().get();
	}

	public Date getThisUpdate() {
		
		return this.thisUpdate.getTimestamp();
	}

	public int getVersion() {
		
		return this.version;
	}
	
	public void setVersion(int version) {
		this.version = version;
	}

	public void decode(byte[] encoded, boolean doNotDecodeRevokedCerts ) throws CertificateEncodingException{
		// The flag is set before parsing, so it governs this decode and also later
		// getRevokedCertificate calls.
		CSASN1RevokedCertificates.setDoNotDecodeRevokedCerts(doNotDecodeRevokedCerts);
		decode(encoded);
	}

	public void decode(byte[] encoded) throws CertificateEncodingException {

		try {
			// The caller's array is stored before parsing, so it stays here even if parsing then
			// throws.
			this.encoded = encoded;
			
			this.asn1CertificateList = new CSASN1CertificateList();
			
			CSDER der = new CSDER(asn1CertificateList);
			Buffer encodedBuffer = new Buffer(encoded);
			
			// A false result from the DER decoder is turned into an exception just as thrown
			// decoding errors are.
			if(!der.decode(encodedBuffer, encodedBuffer.size())) {
				throw new CertificateEncodingException("Error while decoding the CRL from DER encoded"); 
			}
			
			CSASN1TBSCertList asn1TBSCertlist = this.asn1CertificateList.tbscertlist.getASN1Type();
			
			this.version = (int)asn1TBSCertlist.version.getASN1Type().getValueAsLong();
			
			CSASN1AlgorithmIdentifier asn1TBSSignature = asn1TBSCertlist.signature.getASN1Type();
			CSASN1ObjectIdentifier asn1SigAlgOid = asn1TBSSignature.algorithm.getASN1Type();
			this.tbsSigAlgOid = asn1SigAlgOid.getValueAsString();
			CSASN1Any asn1SigAlgParams = asn1TBSSignature.parameters.getASN1Type();
			this.tbsSigAlgParams = asn1SigAlgParams.getValue().get();
				
			CSASN1Name asn1Name = asn1TBSCertlist.issuer.getASN1Type();
			CSASN1DistinguishedName asn1DistinguishedName = new CSASN1DistinguishedName();
			asn1DistinguishedName.copy(asn1Name.rdnsequence.getASN1Type());
			CSPKIX509PrincipalName dn = new CSPKIX509PrincipalName();
			dn.parseDN(asn1DistinguishedName);
			// The issuer principal is built from the encoded bytes of the parsed Name.
			this.issuer = new X500Principal(asn1Name.getValue().get());
			
			CSASN1Time asn1TimeThisUpdate = asn1TBSCertlist.thisupdate.getASN1Type();
			this.thisUpdate = decodeASN1TimeToDate(asn1TimeThisUpdate);

			CSASN1Time asn1TimeNextUpdate = asn1TBSCertlist.nextupdate.getASN1Type();
			this.nextUpdate = decodeASN1TimeToDate(asn1TimeNextUpdate);

			CSASN1RevokedCertificates asn1RevokedCertificates = asn1TBSCertlist.revokedcertificates.getASN1Type();
			// Whatever the lazy flag, the revoked sequence is converted here; how many entries
			// this yields depends on how CSASN1RevokedCertificates parsed it.
			this.collOfCertificatesRevoked = (Set<X509CRLEntryCSImpl>) decodeRevokedCertificatesFromASN1(asn1RevokedCertificates);
			
			// Fills the critical and non-critical OID sets and rebuilds listOfExtensions from the
			// TBS extensions.
			decodeFromAsn1Extensions(asn1TBSCertlist.crlextensions.getASN1Type().getASN1Type());
			
			CSASN1AlgorithmIdentifier asn1SigAlgorithmIdentifier = this.asn1CertificateList.signaturealgorithm.getASN1Type();
			CSASN1ObjectIdentifier asn1SigAlgOid1 = asn1SigAlgorithmIdentifier.algorithm.getASN1Type();
			// Going through the setter also derives sigAlgName, which verify uses to choose the
			// algorithm.
			this.setSigAlgOID(asn1SigAlgOid1.getValueAsString());
			CSASN1Any asn1SigAlgParams1 = asn1SigAlgorithmIdentifier.parameters.getASN1Type();
			this.sigAlgParams = asn1SigAlgParams1.getValue().get();
			
			CSASN1BitString asn1BitStringSig = this.asn1CertificateList.signature.getASN1Type();
			// decBS is called before getValueBS so that the signature bytes can be read from the
			// bit string.
			asn1BitStringSig.decBS();
			this.signature = asn1BitStringSig.getValueBS().get();
		}
		catch(CSEncodeRulesException e) {
			throw new CertificateEncodingException (e.getLocalizedMessage());
			
		}
		catch(CertificateEncodingException e) {
			throw new CertificateEncodingException (e.getLocalizedMessage());
		}
		catch(CSASN1Exception e) {
			throw new CertificateEncodingException (e.getLocalizedMessage());
		}
	}
	
	/**
	 * For each element, takes the serial number and revocation date and keeps the element's raw
	 * contents in the new entry.
	 */
	private Set<? extends X509CRLEntry> decodeRevokedCertificatesFromASN1(CSASN1RevokedCertificates asn1RevokedCertificates) throws CSASN1Exception
	{
		Set<X509CRLEntryCSImpl> collOfEntries = new HashSet<X509CRLEntryCSImpl>();
		for(int i=0;i<asn1RevokedCertificates.size();i++){
			CSASN1RevokedCertificate asn1RevokedCertificate = (CSASN1RevokedCertificate)asn1RevokedCertificates.get(i);
			CSASN1CertificateSerialNumber asn1SerialNumber = asn1RevokedCertificate.usercertificate.getASN1Type();
			BigInteger serialNumber = new BigInteger(asn1SerialNumber.getValue().get());
			DateTime revocationDate = decodeASN1TimeToDate(asn1RevokedCertificate.revocationdate.getASN1Type());
			X509CRLEntryCSImpl x509CRLEntryCSImpl = new X509CRLEntryCSImpl(asn1RevokedCertificate.getContents().get(),serialNumber,revocationDate);
			collOfEntries.add(x509CRLEntryCSImpl);
		}
		return collOfEntries;
	}

	/**
	 * Parses TBS-only bytes into a new structure and returns it without touching any field of this
	 * object.
	 */
	public CSASN1TBSCertList decodeDERTBSCertList(byte[] encoded) throws CertificateEncodingException
	{
		try {
			CSASN1TBSCertList asn1TBSCertlist = new CSASN1TBSCertList();
			
			Buffer encodedBuffer = new Buffer(encoded);
			CSDER der = new CSDER(asn1TBSCertlist);
			if(!der.decode(encodedBuffer, encodedBuffer.size())) 
			{
				throw new CertificateEncodingException("Error while decoding the CRL from DER encoded"); 
			}
			return asn1TBSCertlist;
		}
		catch(CSEncodeRulesException e) {
			throw new CertificateEncodingException (e.getLocalizedMessage());
			
		}
		catch(CertificateEncodingException e) {
			throw new CertificateEncodingException (e.getLocalizedMessage());
		}
	}

	/**
	 * Like decode, but for TBS-only bytes: no outer algorithm or signature is read, and
	 * asn1CertificateList and encoded stay as they were, so getTBSCertList and verify still see
	 * the previous list.
	 */
	public CSASN1TBSCertList decodeTBSCertList(byte[] encoded, boolean flagDecodeRevoked) throws CertificateEncodingException
	{
		try {
			CSASN1TBSCertList asn1TBSCertlist = new CSASN1TBSCertList();
			
			Buffer encodedBuffer = new Buffer(encoded);
			CSDER der = new CSDER(asn1TBSCertlist);
			if(!der.decode(encodedBuffer, encodedBuffer.size())) 
			{
				throw new CertificateEncodingException("Error while decoding the CRL from DER encoded"); 
			} else 
			{
				this.version = (int)asn1TBSCertlist.version.getASN1Type().getValueAsLong();
				
				CSASN1AlgorithmIdentifier asn1TBSSignature = asn1TBSCertlist.signature.getASN1Type();
				CSASN1ObjectIdentifier asn1SigAlgOid = asn1TBSSignature.algorithm.getASN1Type();
				this.tbsSigAlgOid = asn1SigAlgOid.getValueAsString();
				CSASN1Any asn1SigAlgParams = asn1TBSSignature.parameters.getASN1Type();
				this.tbsSigAlgParams = asn1SigAlgParams.getValue().get();
					
				CSASN1Name asn1Name = asn1TBSCertlist.issuer.getASN1Type();
				CSASN1DistinguishedName asn1DistinguishedName = new CSASN1DistinguishedName();
				asn1DistinguishedName.copy(asn1Name.rdnsequence.getASN1Type());
				CSPKIX509PrincipalName dn = new CSPKIX509PrincipalName();
				dn.parseDN(asn1DistinguishedName);
				this.issuer = new X500Principal(asn1Name.getValue().get());
				
				CSASN1Time asn1TimeThisUpdate = asn1TBSCertlist.thisupdate.getASN1Type();
				this.thisUpdate = decodeASN1TimeToDate(asn1TimeThisUpdate);

				CSASN1Time asn1TimeNextUpdate = asn1TBSCertlist.nextupdate.getASN1Type();
				this.nextUpdate = decodeASN1TimeToDate(asn1TimeNextUpdate);

				// When false, collOfCertificatesRevoked keeps whatever entries it already held.
				if(flagDecodeRevoked)
				{
					CSASN1RevokedCertificates asn1RevokedCertificates = asn1TBSCertlist.revokedcertificates.getASN1Type();
					this.collOfCertificatesRevoked = (Set<X509CRLEntryCSImpl>) decodeRevokedCertificatesFromASN1(asn1RevokedCertificates);
				}
				
				decodeFromAsn1Extensions(asn1TBSCertlist.crlextensions.getASN1Type().getASN1Type());
				return asn1TBSCertlist;
			}
		}
		catch(CSEncodeRulesException e) {
			throw new CertificateEncodingException (e.getLocalizedMessage());
			
		}
		catch(CertificateEncodingException e) {
			throw new CertificateEncodingException (e.getLocalizedMessage());
		}
		catch(CSASN1Exception e) {
			throw new CertificateEncodingException (e.getLocalizedMessage());
		}
		
	}
	
	public byte[] encodeToBeSign() throws CertificateEncodingException{
		// Builds the TBS from the fields and DER-encodes it; these are the bytes a signer must
		// sign.
		CSASN1TBSCertList asn1TBSCertlist = encodeToASN1TBS();
		return encodeToBeSign(asn1TBSCertlist);
	}
	
	/**
	 * Needs issuer, thisUpdate and nextUpdate to be set, because each one is dereferenced below.
	 */
	public CSASN1TBSCertList encodeToASN1TBS() throws CertificateEncodingException{
		try {
			CSASN1TBSCertList asn1TBSCertlist = new CSASN1TBSCertList();
			
			asn1TBSCertlist.version.getASN1Type().setValueAsLong(this.version);
			
			CSASN1AlgorithmIdentifier asn1TBSSignature = asn1TBSCertlist.signature.getASN1Type();
			CSASN1ObjectIdentifier asn1SigAlgOid = asn1TBSSignature.algorithm.getASN1Type();
			asn1SigAlgOid.setValueAsString(this.tbsSigAlgOid);
			CSASN1Any asn1SigAlgParams = new CSASN1Any();
			CSASN1Null asn1Null = new CSASN1Null();
			// The parameters written are an ASN.1 NULL whatever tbsSigAlgParams holds.
			asn1SigAlgParams.copy(asn1Null);
			if(this.tbsSigAlgParams != null && this.tbsSigAlgParams.length > 0 ){
			}
			asn1TBSSignature.parameters.setASN1Type(asn1SigAlgParams);
				
			if(this.issuer.getEncoded() != null){
				CSASN1Name asn1Name = new CSASN1Name();
				CSDER derDec = new CSDER(asn1Name);
				try{
					// The principal's DER bytes are parsed back into a CSASN1Name; if the decoder
					// reports failure, this method returns null instead of throwing.
					if(!derDec.decode(new Buffer(this.issuer.getEncoded()), this.issuer.getEncoded().length)){
						return null;
					}
					asn1TBSCertlist.issuer.setASN1Type(asn1Name);
				}
				catch(CSEncodeRulesException ex){
					throw new CertificateEncodingException (ex.getLocalizedMessage());
				}
			}
			else{					
				CSPKIX509PrincipalName dn = new CSPKIX509PrincipalName();
				
				dn.setDn(this.issuer);
				CSASN1DistinguishedName asn1DistinguishedName = dn.buildDN();
				CSASN1Name asn1Name = new CSASN1Name();
				asn1Name.rdnsequence.setASN1Type(asn1DistinguishedName);
				asn1TBSCertlist.issuer.setASN1Type(asn1Name);
			}
			// Each date goes through encodeDateToASN1Time, which chooses UTCTime or
			// GeneralizedTime by year.
			CSASN1Time asn1TimeThisUpdate = this.encodeDateToASN1Time(this.thisUpdate);
			
			CSASN1Time asn1TimeNextUpdate = this.encodeDateToASN1Time(this.nextUpdate);
			
			asn1TBSCertlist.thisupdate.setASN1Type(asn1TimeThisUpdate);
			asn1TBSCertlist.nextupdate.setASN1Type(asn1TimeNextUpdate);
			
			CSASN1RevokedCertificates asn1RevokedCertificates = encodeRevokedCertificatesToASN1();
			
			asn1TBSCertlist.revokedcertificates.setASN1Type(asn1RevokedCertificates);
			
			// Appends listOfExtensions to the new TBS's extensions field.
			encodeToASN1CertExtensions(asn1TBSCertlist);
			return asn1TBSCertlist;
				
		}						
		catch(CSASN1Exception ex){
			throw new CertificateEncodingException (ex.getLocalizedMessage());
		}
	}
	
	public byte[] encodeToBeSign(CSASN1TBSCertList asn1TBSCertlist) throws CertificateEncodingException{
		
		CSDER der = new CSDER(asn1TBSCertlist);
		try {
			if(!der.encode()){
				// An unsuccessful encode returns null, while an encoding exception is wrapped with
				// its cause.
				return null;
			}
		}
		catch(CSEncodeRulesException e){
			throw new CertificateEncodingException(e);
		}
		return der.getEncoded().get();
	}
	
	public byte[] encode(CSASN1TBSCertList asn1TBSCertlist, byte[] signature) throws CertificateEncodingException{
		// Uses the sigAlgOid already stored, so setSigAlgOID or setSigAlgName must come first.
		this.signature = signature;		
		return encode(asn1TBSCertlist);
	}
	
	public byte[] encode(CSASN1TBSCertList asn1TBSCertlist, String sigAlgOID, byte[] signature) throws CertificateEncodingException{
		this.signature = signature;
		this.sigAlgOid = sigAlgOID;
		return encode(asn1TBSCertlist);
	}
	
	/**
	 * Needs sigAlgOid and signature to be set. On success it replaces the kept tree and encoded,
	 * after which getTBSCertList and verify work on the new bytes.
	 */
	public byte[] encode(CSASN1TBSCertList asn1TBSCertlist) throws CertificateEncodingException{
		
		try {
			this.asn1CertificateList = new CSASN1CertificateList();
			this.asn1CertificateList.tbscertlist.setASN1Type(asn1TBSCertlist);
			
			CSASN1AlgorithmIdentifier asn1SigAlgorithmIdentifier = new CSASN1AlgorithmIdentifier();
			CSASN1ObjectIdentifier asn1SigAlgOid = new CSASN1ObjectIdentifier();
			asn1SigAlgOid.setValueAsString(this.sigAlgOid);
			asn1SigAlgorithmIdentifier.algorithm.setASN1Type(asn1SigAlgOid);
			
			CSASN1Any asn1SigAlgParams = new CSASN1Any();
			CSASN1Null asn1Null = new CSASN1Null();
			// As in the TBS, the outer algorithm parameters are always written as an ASN.1 NULL.
			asn1SigAlgParams.copy(asn1Null);
			if(this.sigAlgParams != null && this.sigAlgParams.length > 0 ){
			}
			asn1SigAlgorithmIdentifier.parameters.setASN1Type(asn1SigAlgParams);
			this.asn1CertificateList.signaturealgorithm.setASN1Type(asn1SigAlgorithmIdentifier);
			
			CSASN1BitString asn1BitStringSig = new CSASN1BitString();
			asn1BitStringSig.setValue(new Buffer(this.signature));
			this.asn1CertificateList.signature.setASN1Type(asn1BitStringSig);
			
			CSDER der = new CSDER(this.asn1CertificateList);
		
			if(!der.encode())
				throw new CertificateEncodingException("Error while encoding to DER. Check if all fields are ok");
			
			// Stored so that getEncoded returns the same bytes that were built here.
			this.encoded = der.getEncoded().get();
			return this.encoded;
		}
		catch(CSEncodeRulesException e) {
			throw new CertificateEncodingException (e.getLocalizedMessage());
		}
		catch(CertificateEncodingException e){
			throw new CertificateEncodingException (e.getLocalizedMessage());
		}
		catch(CSASN1Exception e){
			throw new CertificateEncodingException (e.getLocalizedMessage());
		}
	}
	
	
	/**
	 * The Signature must already be initialised for signing, or update throws a SignatureException
	 * that becomes CertificateEncodingException. Its algorithm should match sigAlgOid, because the
	 * outer algorithm identifier is written from sigAlgOid and not from the Signature.
	 */
	public byte[] encodeAndSign(Signature signature) throws CertificateEncodingException{
		try{
			CSASN1TBSCertList asn1TBSCertlist = encodeToASN1TBS();
			byte[] encodeTBSCertList = encodeToBeSign(asn1TBSCertlist);
			signature.update(encodeTBSCertList);
			// The signature covers exactly the bytes from encodeToBeSign, and the same TBS object
			// is then wrapped by encode, so the signed and embedded TBS match.
			this.signature = signature.sign();
					
			this.encoded = this.encode(asn1TBSCertlist,this.signature);
			return this.encoded;
		}
		catch(SignatureException ex){
			throw new CertificateEncodingException(ex);
		}
	}
	
	private CSASN1Time encodeDateToASN1Time(DateTime dateTime) throws CSASN1Exception{
		CSASN1Time asn1Time = new CSASN1Time();
		
		// RFC 5280: UTCTime for the years 1950 to 2049, GeneralizedTime for the others (and for no
		// date, which fails there as before)
		int year = dateTime == null ? 0 : Integer.parseInt(dateTime.getTimestampGMT("yyyy"));
		// For example, a year of 2049 passes this test and is written as UTCTime, while 2050 or
		// 1949 falls through to GeneralizedTime.
		if(year >= 1950 && year < 2050){
			CSASN1UTCTime asn1UTCTime = new CSASN1UTCTime();
			asn1UTCTime.setValueAsDateTime(dateTime);
			asn1Time.utctime.setASN1Type(asn1UTCTime);
			return asn1Time;
		}
		CSASN1GeneralizedTime asn1GeneralizedTime = new CSASN1GeneralizedTime();
		asn1GeneralizedTime.setValueAsDateTime(dateTime);
		asn1Time.generaltime.setASN1Type(asn1GeneralizedTime);
		
		return asn1Time;
	}
	
	/**
	 * Each entry encodes itself; entry order follows the HashSet's iteration order.
	 */
	private CSASN1RevokedCertificates encodeRevokedCertificatesToASN1() throws CSASN1Exception, CertificateEncodingException {
		CSASN1RevokedCertificates asn1RevokedCertificates = new CSASN1RevokedCertificates();
		
		for (X509CRLEntryCSImpl entry : this.collOfCertificatesRevoked) {
			asn1RevokedCertificates.add(entry.encodeToASN1RevokedCertificate());
		}
		return asn1RevokedCertificates;
	}
	
	public void verify(PublicKey publicKey) throws CRLException,NoSuchAlgorithmException, InvalidKeyException, NoSuchProviderException, SignatureException {
		
		this.verify(publicKey,(String)null);
	}
	
	
	public void verify(PublicKey publicKey, String sigProvider) throws CRLException, NoSuchAlgorithmException, InvalidKeyException, NoSuchProviderException, SignatureException {
		
		// An empty or null sigAlgName, for example after an unknown OID in setSigAlgOID, makes
		// this use publicKey.getAlgorithm() as the Signature name.
		String algorithm = (this.sigAlgName != null && this.sigAlgName.length() > 0) ? this.sigAlgName : publicKey.getAlgorithm();
		Signature sig;
		if(sigProvider == null){
			sig = Signature.getInstance(algorithm);
		}
		else{
			sig = Signature.getInstance(algorithm, sigProvider);
		}
		
		sig.initVerify(publicKey);
		
		// getTBSCertList reads asn1CertificateList, so decode or encode must have run before
		// verify.
		byte[] tbsCertList = getTBSCertList();
		if(tbsCertList == null || this.signature == null)
			throw new CRLException("The CRL has not been encoded");
		sig.update(tbsCertList);
		
		// A mismatch is reported by throwing, so a normal return means the signature verified.
		if(!sig.verify(this.signature))
			throw new SignatureException("The signature is not valid");
		
	}
	
	/**
	 * Matches only on serial number, not on issuer. A certificate that is not an X509Certificate
	 * is re-parsed for each entry, and if it cannot be encoded it counts as revoked; with no
	 * entries the method returns false without inspecting the certificate.
	 */
	public boolean isRevoked(Certificate certificate) {
		
		Set<X509CRLEntryCSImpl> collOfEntries = (Set<X509CRLEntryCSImpl>) getRevokedCertificates();
		for (X509CRLEntryCSImpl entry : collOfEntries) {
			X509Certificate x509 = null;
			if(certificate instanceof X509Certificate)
				x509 = (X509Certificate)certificate;
			else{
				try {
					x509 = new X509CertificateCSImpl(certificate.getEncoded());
				} catch (CertificateEncodingException e) {
					return true;
				}
			}
			if(x509.getSerialNumber().compareTo(entry.getSerialNumber()) ==0)
				return true;
		}
		return false;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		
		sb.append("CRL:\nissuer: ");
		
		// Needs issuer, thisUpdate and nextUpdate to be non-null; the issuer is printed in RFC
		// 2253 form.
		sb.append(this.issuer.getName("RFC2253"));
		sb.append("\nthisUpdate="); sb.append(this.thisUpdate.getTimestamp().toString());
		sb.append("\nnextUpdate="); sb.append(this.nextUpdate.getTimestamp().toString()); sb.append("\n");
		return sb.toString();
	}
	
	/**
	 * Checks UTCTime first and then GeneralizedTime, so if both were filled the GeneralizedTime
	 * wins; if both are empty the result is null.
	 */
	private DateTime decodeASN1TimeToDate(CSASN1Time asn1Time) throws CSASN1Exception
	{
		DateTime dateTime = null;
		CSASN1UTCTime asn1UTCTime = asn1Time.utctime.getASN1Type();
		if(asn1UTCTime.getValue().size() > 0){
			dateTime = asn1UTCTime.getValueAsDateTime();
		}
		CSASN1GeneralizedTime asn1GeneralizedTime = asn1Time.generaltime.getASN1Type();
		if(asn1GeneralizedTime.getValue().size() > 0){
			dateTime = asn1GeneralizedTime.getValueAsDateTime();
		}
		return dateTime;
	}
	
	/**
	 * listOfExtensions is cleared before refilling, but the two OID sets are only added to, so
	 * they keep OIDs from earlier decodes.
	 */
	private void decodeFromAsn1Extensions(CSASN1Extensions asn1Extensions) throws CSEncodeRulesException, CSASN1Exception{
		if(this.listOfExtensions == null){
			this.listOfExtensions = new ArrayList<IX509CertificateExtension>();
		}
		this.listOfExtensions.clear();
		for(int i=0;i<asn1Extensions.size();i++){
			CSASN1Extension asn1Extension = (CSASN1Extension)asn1Extensions.get(i);
			boolean isCritical = asn1Extension.critical.getASN1Type().getValueToBoolean();
			CSASN1ObjectIdentifier asn1ObjIdentifier = asn1Extension.extnid.getASN1Type();
			String objId = asn1ObjIdentifier.getValueAsString();
			
			CSASN1OctetString asn1OctetString = asn1Extension.extnvalue.getASN1Type();
			Buffer extBuffer = asn1OctetString.getValue();
			
			if(isCritical){
				this.criticalExtensionOIDs.add(objId);
			}
			else{
				this.nonCriticalExtensionOIDs.add(objId);
			}
			
			// The factory may return null for an OID; such an extension is still recorded in the
			// OID sets but gets no object in listOfExtensions.
			IX509CertificateExtension x509CertificateExtension = X509CertificateExtensionFactory.newInstance(objId, isCritical);
			if(x509CertificateExtension != null){
				x509CertificateExtension.decode(extBuffer);
				this.listOfExtensions.add(x509CertificateExtension);
			}
			
		}
		
		
		
	}

	/**
	 * Adds one extension per list element to the TBS passed in, after each extension's encode call
	 * produces its value; a null list writes no extensions.
	 */
	private void encodeToASN1CertExtensions(CSASN1TBSCertList asn1TBSCertlist) throws CertificateEncodingException
	{
		try{
			CSASN1Extensions asn1Extensions = asn1TBSCertlist.crlextensions.getASN1Type().getASN1Type();
			
			if(this.listOfExtensions != null){
				for(IX509CertificateExtension x509CertificateExtension : this.listOfExtensions){
					CSASN1Extension asn1Extension = new CSASN1Extension();
					
					asn1Extension.critical.getASN1Type().setValueAsBoolean(x509CertificateExtension.isCritical());
					asn1Extension.extnid.getASN1Type().setValueAsString(x509CertificateExtension.getOid());
					
					x509CertificateExtension.encode();
					asn1Extension.extnvalue.getASN1Type().setValue(x509CertificateExtension.getEncoded());
					
					asn1Extensions.add(asn1Extension);
				}
			}
			
		}
		catch(CSEncodeRulesException ex){
			Logger.getLogger(X509CRLCSImpl.class.getName()).log(Level.FATAL, null, ex);
			throw new CertificateEncodingException (ex.getLocalizedMessage());
		}
		catch(CSASN1Exception ex){
			Logger.getLogger(X509CRLCSImpl.class.getName()).log(Level.FATAL, null, ex);
			throw new CertificateEncodingException (ex.getLocalizedMessage());
		}
	}
	
	/**
	 * Creates the list if needed; extensions are encoded in the order they were added.
	 */
	public void addExtension(IX509CertificateExtension extension){
		if(this.listOfExtensions == null)
		{
			this.listOfExtensions = new ArrayList<IX509CertificateExtension>();
		}
		this.listOfExtensions.add(extension);
	}
}
