/*
 * Converts between BER-encoded time-stamp protocol messages and the TSARequest, TSAResponse and
 * TSTInfo value objects. The tsaRequest field is shared state. The encode overloads that take
 * flags replace it. The two-argument overload sets its algorithm OID and hashes the data. The
 * single-buffer overload reads the OID, nonce flag, certificate flag and policy from it to fill a
 * CSASN1TimeStampReq, then stores the hash, nonce and encoding back into that same object and
 * returns it. decodeTSARequest also replaces the field, while decodeTSTInfo and decodeTSAResponse
 * build fresh result objects. ASN.1 and encoding-rule failures are logged and rethrown wrapped in
 * TSPException.
 */
package com.cs.security.tsp;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;
import com.cs.asn1.CSBER;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.asn1.cmp.CSASN1PKIFreeText;
import com.cs.asn1.pkix.CSASN1AlgorithmIdentifier;
import com.cs.asn1.pkix.CSASN1GeneralName;
import com.cs.asn1.pkix.CSASN1Name;
import com.cs.asn1.tsp.CSASN1MessageImprint;
import com.cs.asn1.tsp.CSASN1PKIFailureInfo;
import com.cs.asn1.tsp.CSASN1PKIStatus;
import com.cs.asn1.tsp.CSASN1PKIStatusInfo;
import com.cs.asn1.tsp.CSASN1TSAPolicyId;
import com.cs.asn1.tsp.CSASN1TSTInfo;
import com.cs.asn1.tsp.CSASN1TimeStampReq;
import com.cs.asn1.tsp.CSASN1TimeStampResp;
import com.cs.asn1.tsp.CSASN1TimeStampToken;
import com.cs.asn1.util.CSUnsignedIntHandler;
import com.cs.asn1.util.CSUnsignedIntHandlerException;
import com.cs.pki.datatypes.CSPKIX509PrincipalName;
import com.cs.security.util.AlgorithmUtil;
import com.cs.util.date.DateTime;
import com.cs.util.io.Buffer;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class TSPHandler {
  
  /**
   * Error codes passed to TSPException, together with the class name and a message, when a BER
   * encode or decode call returns false instead of throwing.
   */
  public static final long CAN_NOT_ENCODE_TIMESTAMP_REQUEST_EXCEPTION         = 1;
  public static final long CAN_NOT_DECODE_TIMESTAMP_REQUEST_EXCEPTION         = 2;
  public static final long CAN_NOT_DECODE_TIMESTAMPINFOTOKEN_EXCEPTION        = 3;
  public static final long CAN_NOT_ENCODE_TIMESTAMP_RESPONSE_EXCEPTION        = 4;
  
  
  /**
   * Starts as an empty TSARequest, so encodeTSARequest(Buffer) can run before any setter. It is
   * replaced by the flag overloads and by decodeTSARequest.
   */
  protected TSARequest tsaRequest = new TSARequest();
  
  public TSPHandler() {
    
  } // constructor
  
  /**
   * The given object is stored by reference, so later encodes write the hash, nonce and encoding
   * into the caller's instance.
   */
  public TSPHandler(TSARequest tsaRequest) {
    this.tsaRequest = tsaRequest;
  } // constructor
  
  public TSARequest getTSARequest() {
    return tsaRequest;
  } // getTSARequest
  
  public void setTSARequest(TSARequest tsaRequest) {
    this.tsaRequest = tsaRequest;
  } // setTSARequest
  
  /**
   * This method will decode the TSTInfo object as byte array
   * @param data as byte array
   * @return TSTInfo
   */
  public TSTInfo decodeTSTInfo(Buffer data) throws TSPException {
    try {
      TSTInfo tstInfo = new TSTInfo();

      CSASN1TSTInfo asn1TSTInfo = new CSASN1TSTInfo();
      CSBER ber = new CSBER(asn1TSTInfo);
      try {
        // decode reads data.size() bytes into asn1TSTInfo. A false return becomes a TSPException
        // with code 3. A thrown CSEncodeRulesException is logged and wrapped instead.
        if (!ber.decode(data, data.size())) {
          throw new TSPException(
             CAN_NOT_DECODE_TIMESTAMPINFOTOKEN_EXCEPTION, 
             this.getClass().getCanonicalName(),
             "Error while decoding the timestamp info token");
        } // if
      } catch (CSEncodeRulesException ex) {
        Logger.getLogger(TSPHandler.class.getName()).log(Level.FATAL, null, ex);
        throw new TSPException(ex);
      } // catch
      
      tstInfo.setVersion(asn1TSTInfo.version.getASN1Type().getValueAsLong());
      // The raw INTEGER content bytes go straight to BigInteger's two's-complement constructor. A
      // leading 0x00 keeps a large serial positive, while a first byte of 0x80 or above reads as
      // negative.
      tstInfo.setSerialNumber(new BigInteger(asn1TSTInfo.serialnumber.getASN1Type().getValue().get()));
      // decInt has to run before getInt so that the nonce's content bytes are parsed into the
      // value getInt returns.
      asn1TSTInfo.nonce.getASN1Type().decInt();

      tstInfo.setNonce(asn1TSTInfo.nonce.getASN1Type().getInt());
      tstInfo.setOrdering(asn1TSTInfo.ordering.getASN1Type().getValueToBoolean());
      // decToObjId converts the encoded policy OID so that getValueAsString yields its string
      // form. Without this step the string would not reflect the decoded OID.
      asn1TSTInfo.policy.getASN1Type().decToObjId();
      tstInfo.setPolicyOid(asn1TSTInfo.policy.getASN1Type().getValueAsString());
      DateTime genTime = asn1TSTInfo.gentime.getASN1Type().getValueAsDateTime();
      tstInfo.setGenTime(genTime);
      // Accuracy seconds are read without a presence check. millis and micros below are read only
      // when their optional wrapper holds content bytes, otherwise their setters are not called.
      long seconds = asn1TSTInfo.accuracy.getASN1Type().seconds.getASN1Type().getValueAsLong();
      tstInfo.setSeconds(seconds);
      if (asn1TSTInfo.accuracy.getASN1Type().millis.getASN1Type().getValue().size() > 0) {
        long millis = asn1TSTInfo.accuracy.getASN1Type().millis.getASN1Type().getASN1Type().getValueAsLong();
        tstInfo.setMillis(millis);
      } // if
      if (asn1TSTInfo.accuracy.getASN1Type().micros.getASN1Type().getValue().size() > 0) {
        long micros = asn1TSTInfo.accuracy.getASN1Type().micros.getASN1Type().getASN1Type().getValueAsLong();
        tstInfo.setMicros(micros);
      } // if
      // Only the directoryName choice of the TSA GeneralName is read. The DN is kept both as an
      // RFC 2253 string and as its encoded contents.
      if (asn1TSTInfo.tsa.getASN1Type().getValue().size() > 0) {
        CSASN1GeneralName tsaGenName = asn1TSTInfo.tsa.getASN1Type().getASN1Type();
        CSASN1Name asn1Name = tsaGenName.directoryname.getASN1Type().getASN1Type();
        CSPKIX509PrincipalName pKIX509PrincipalName = new CSPKIX509PrincipalName();
        pKIX509PrincipalName.parseDN(asn1Name);
        tstInfo.setTsaGenNames(pKIX509PrincipalName.getDN("RFC2253"));
        tstInfo.setTsaGenNamesEncoded(asn1Name.getContents());
      } // if
      
      // getMessageImprint
      CSASN1MessageImprint asn1MessageImprint = asn1TSTInfo.messageimprint.getASN1Type();
      // getAlgIdentifier
      CSASN1AlgorithmIdentifier asn1AlgorithmIdentifier = asn1MessageImprint.hashalgorithm.getASN1Type();
      // getAlgId
      CSASN1ObjectIdentifier asn1AlgId = asn1AlgorithmIdentifier.algorithm.getASN1Type();
      // Same decToObjId step as for the policy. The hash algorithm is stored as the OID string,
      // not as a Java digest name.
      asn1AlgId.decToObjId();
      tstInfo.setAlgorithmIdentifierOid(asn1AlgId.getValueAsString());
      // getHashedMessage
      Buffer hashedMessage = asn1MessageImprint.hashedmessage.getASN1Type().getValue();
      
      tstInfo.setHashedMessage(hashedMessage);

      return tstInfo;
      
    } catch (CSASN1Exception ex) {
      Logger.getLogger(TSPHandler.class.getName()).log(Level.FATAL, null, ex);
      throw new TSPException(ex);
    } // catch
  } // decodeTSTInfo
  
  /**
   * Makes a nonce from 20 SHA1PRNG random bytes, read as a positive BigInteger and re-encoded
   * minimally. If the first byte is 0x80 or above, toByteArray prepends 0x00 and returns 21 bytes.
   * If the first byte is 0x00, leading zeros may be dropped and fewer than 20 bytes come back. A
   * missing SHA1PRNG provider becomes a TSPException.
   */
  public Buffer calcNonce() throws TSPException {
    try {
      SecureRandom secRnd = SecureRandom.getInstance("SHA1PRNG");
      byte buffer[] = new byte[20];
      secRnd.nextBytes(buffer);
      return new Buffer(new BigInteger(1, buffer).toByteArray());
    } catch (NoSuchAlgorithmException ex) {
      Logger.getLogger(this.getClass().getCanonicalName()).log(Level.FATAL, null, ex);
      throw new TSPException(ex);
    }
  }

  /**
   * Replaces the shared request with one built from these settings and no policy, then hashes and
   * encodes through the two-argument overload.
   */
  public TSARequest encodeTSARequest(Buffer data, String algorithmOid, boolean useNonce, boolean reqTSACert) throws TSPException {
    tsaRequest = new TSARequest(data, algorithmOid, useNonce, reqTSACert);
    return encodeTSARequest(data, algorithmOid);
  }

  /**
   * Same as above but also records a requested policy OID, which is written into the request only
   * when it is non-empty.
   */
  public TSARequest encodeTSARequest(Buffer data, String algorithmOid, String policyOid, boolean useNonce, boolean reqTSACert) throws TSPException {
    tsaRequest = new TSARequest(data, algorithmOid, policyOid, useNonce, reqTSACert);
    return encodeTSARequest(data, algorithmOid);
  }

  /**
   * will make an hash of the message data according to the given algorithm id
   * @param data
   * @param algorithmOid
   * @return TSARequest
   * @throws TSPException 
   */
  public TSARequest encodeTSARequest(Buffer data, String algorithmOid) throws TSPException {
    // The OID is turned into a Java digest name only for hashing. The OID written into the request
    // comes from tsaRequest, so it is set to algorithmOid here.
    tsaRequest.setAlgorithmOid(algorithmOid);
    // AlgorithmUtil maps the OID to a MessageDigest name. The request then carries this digest,
    // not the raw data.
    Buffer hashOfData = calcMessageDigest(data, AlgorithmUtil.convertToJavaHashAlgorithm(algorithmOid));
    return encodeTSARequest(hashOfData);
  } // encodeTSARequest

  /**
   * Encodes the timestamp request for the already hashed message data
   * @param hashOfData
   * @return TSARequest
   * @throws TSPException 
   */
  public TSARequest encodeTSARequest(Buffer hashOfData) throws TSPException {
    try {
      CSASN1TimeStampReq asn1TimeStampReq = new CSASN1TimeStampReq();
      
      // The request version is fixed at 1.
      asn1TimeStampReq.version.getASN1Type().setValueAsLong(1);
      CSASN1MessageImprint asn1MessageImprint = asn1TimeStampReq.messageimprint.getASN1Type();
      CSASN1AlgorithmIdentifier asn1AlgorithmIdentifier = asn1MessageImprint.hashalgorithm.getASN1Type();
      asn1AlgorithmIdentifier.algorithm.getASN1Type().setValueAsString(tsaRequest.getAlgorithmOid());
      
      // The hash is stored on tsaRequest before encoding, so it stays there even if encoding fails
      // later.
      tsaRequest.setHashedMessage(hashOfData);
      
      asn1MessageImprint.hashedmessage.getASN1Type().setValue(hashOfData);
      
      // calcNonce's bytes are set as the raw INTEGER content and then parsed by decInt. The nonce
      // recorded in tsaRequest therefore comes from the same bytes that are encoded.
      if (tsaRequest.isUseNonce()) {
        asn1TimeStampReq.nonce.getASN1Type().setValue(calcNonce());
        asn1TimeStampReq.nonce.getASN1Type().decInt();
        tsaRequest.setNonce(asn1TimeStampReq.nonce.getASN1Type().getInt());
      } // if
      
      // certReq is set only when true; otherwise the field is left unset.
      if (tsaRequest.isReqTSACert()) {
        asn1TimeStampReq.certreq.getASN1Type().setValueAsBoolean(true);
      } // if
      
      // A null or empty policy leaves reqPolicy unset.
      if (tsaRequest.getPolicyOid() != null && !tsaRequest.getPolicyOid().isEmpty()) {
        CSASN1TSAPolicyId asn1ReqPolicy = asn1TimeStampReq.reqpolicy.getASN1Type();
        asn1ReqPolicy.setValueAsString(tsaRequest.getPolicyOid());
      } // if
      
      CSBER ber = new CSBER(asn1TimeStampReq);
      try {
        // A false return becomes a TSPException with code 1. A CSEncodeRulesException is logged
        // and wrapped.
        if (!ber.encode()) {
          throw new TSPException(
             CAN_NOT_ENCODE_TIMESTAMP_REQUEST_EXCEPTION, 
             this.getClass().getCanonicalName(),
             "Error while encoding the timestamp request");
        } // if
      } catch (CSEncodeRulesException ex) {
        Logger.getLogger(this.getClass().getName()).log(Level.FATAL, null, ex);
        throw new TSPException(ex);
      }
      // The encoding is stored on the shared request and that same object is returned, so any
      // earlier reference to it sees the new bytes.
      tsaRequest.setEncoded(ber.getEncoded());
      return tsaRequest;
      
    } catch (CSASN1Exception ex) {
      Logger.getLogger(this.getClass().getName()).log(Level.FATAL, null, ex);
      throw new TSPException(ex);
    }
  } // encodeTSARequest

  /**
   * Decodes the timestamp response
   * @param response
   * @return TSAResponse
   * @throws TSPException 
   */
  public TSAResponse decodeTSAResponse(Buffer response) throws TSPException {
    try {
      // The raw response buffer is kept in the result alongside the decoded fields.
      TSAResponse tsaResponse = new TSAResponse(response);

      CSASN1TimeStampResp asn1TimeStampResp = new CSASN1TimeStampResp();
      CSBER ber = new CSBER(asn1TimeStampResp);
      try {
        if (!ber.decode(response, response.size())) {
          throw new TSPException(
             CAN_NOT_DECODE_TIMESTAMP_REQUEST_EXCEPTION, 
             this.getClass().getCanonicalName(),
             "Error while decoding the timestamp response");
        } // if
      } catch (CSEncodeRulesException ex) {
        Logger.getLogger(this.getClass().getName()).log(Level.FATAL, null, ex);
        throw new TSPException(ex);
      } // catch
      
      CSASN1PKIStatusInfo asn1PKIStatus = asn1TimeStampResp.status.getASN1Type();
      CSASN1PKIStatus asn1Status = asn1PKIStatus.status.getASN1Type();
      long status = asn1Status.getValueAsLong();
      tsaResponse.setStatus(status);
      
      CSASN1PKIFailureInfo asn1PKIFailureInfo = asn1PKIStatus.failinfo.getASN1Type();
      // failInfo is optional and is read only when the bit string has content. decBS decodes it,
      // then decUInt reads the value bytes as an unsigned integer. A CSUnsignedIntHandlerException
      // is caught below.
      if (asn1PKIFailureInfo.getValue().size() > 0) {
        asn1PKIFailureInfo.decBS();
        long failure = CSUnsignedIntHandler.decUInt(asn1PKIFailureInfo.getValue());
        tsaResponse.setFailureInfo(failure);
      } // if
      
      // Concatenates every UTF8String piece of the status free text in order, with no separator.
      StringBuilder sb = new StringBuilder();
      CSASN1PKIFreeText asn1FreeText = asn1PKIStatus.statusstring.getASN1Type();
      if (asn1FreeText.getValue().size() > 0) {
        if (asn1FreeText.utf8string.size() > 0) {
        for (int i = 0; i < asn1FreeText.utf8string.size(); i++) {
          String subText = asn1FreeText.utf8string.get(i).getASN1Type().getAsString();
          sb.append(subText);
        } // for
        }
      }
      
      CSASN1TimeStampToken asn1TimestampToken = asn1TimeStampResp.timestamptoken.getASN1Type();
      // The token's encoded contents are stored without further parsing here.
      tsaResponse.setTimestampToken(asn1TimestampToken.getContents());
      
      return tsaResponse;
      
    } catch (CSUnsignedIntHandlerException ex) {
      Logger.getLogger(this.getClass().getName()).log(Level.FATAL, null, ex);
      throw new TSPException(ex);
    } catch (CSASN1Exception ex) {
      Logger.getLogger(this.getClass().getName()).log(Level.FATAL, null, ex);
      throw new TSPException(ex);
    } // catch
  } // decodeTSAResponse

  /**
   * 
   * @param data
   * @param hashAlg
   * @return Buffer
   * @throws TSPException 
   */
  public Buffer calcMessageDigest(Buffer data, String hashAlg) throws TSPException {
    // Hashes the whole buffer in a single update. hashAlg must be a MessageDigest name such as
    // SHA-256, not an OID. An unknown name becomes a TSPException.
    Buffer hash = new Buffer();
    MessageDigest md = null;
    try {
      md = MessageDigest.getInstance(hashAlg);
      md.update(data.get());
      hash.add(md.digest());
    } catch (NoSuchAlgorithmException ex) {
      Logger.getLogger(this.getClass().getCanonicalName()).log(Level.FATAL, null, ex);
      throw new TSPException(ex);
    } // catch
    return hash;
  } // calcMessageDigest
  
  /**
   * Parses a BER TimeStampReq into a new TSARequest, which replaces the shared field and is
   * returned. Its stored encoding is the input buffer itself.
   */
  public TSARequest decodeTSARequest(Buffer tsaRequestBuffer) throws TSPException {
    CSASN1TimeStampReq asn1TimeStampReq = new CSASN1TimeStampReq();
    CSBER ber = new CSBER(asn1TimeStampReq);
    try {
      if (!ber.decode(tsaRequestBuffer, tsaRequestBuffer.size())) {
        throw new TSPException(
           CAN_NOT_ENCODE_TIMESTAMP_REQUEST_EXCEPTION, 
           this.getClass().getCanonicalName(),
           "Error while encoding the timestamp request");
      } // if
    } catch (CSEncodeRulesException ex) {
      Logger.getLogger(this.getClass().getName()).log(Level.FATAL, null, ex);
      throw new TSPException(ex);
    }
    tsaRequest = new TSARequest();
    tsaRequest.setEncoded(tsaRequestBuffer);
    // getMessageImprint
    CSASN1MessageImprint asn1MessageImprint = asn1TimeStampReq.messageimprint.getASN1Type();
    // getAlgIdentifier
    CSASN1AlgorithmIdentifier asn1AlgorithmIdentifier = asn1MessageImprint.hashalgorithm.getASN1Type();
    // Unlike the encode path, the algorithm field here receives the Java digest name converted
    // from the request's OID, not the OID itself.
    tsaRequest.setAlgorithmOid(AlgorithmUtil.convertToJavaHashAlgorithm(asn1AlgorithmIdentifier.algorithm.getASN1Type().getValueAsString()));
    // getHashedMessage
    tsaRequest.setHashedMessage(asn1MessageImprint.hashedmessage.getASN1Type().getValue());
    
    // Nonce presence is judged by non-null, non-empty content. When present, it is parsed with
    // decInt before getInt, and a parse failure is wrapped without logging.
    if (asn1TimeStampReq.nonce.getASN1Type().getValue() != null && asn1TimeStampReq.nonce.getASN1Type().getValue().size() > 0) {
      tsaRequest.setUseNonce(true);
      try {
        asn1TimeStampReq.nonce.getASN1Type().decInt();
      } catch (CSASN1Exception ex) {
        throw new TSPException(ex);
      } // catch
      tsaRequest.setNonce(asn1TimeStampReq.nonce.getASN1Type().getInt());
    } else {
      tsaRequest.setUseNonce(false);
    } // if
    
    // certReq and reqPolicy are read without a presence check.
    tsaRequest.setReqTSACert(asn1TimeStampReq.certreq.getASN1Type().getValueToBoolean());
    tsaRequest.setPolicyOid(asn1TimeStampReq.reqpolicy.getASN1Type().getValueAsString());
    
    // Only the presence of extensions is recorded; their contents are not parsed.
    if (asn1TimeStampReq.extensions.getASN1Type().getValue() != null && asn1TimeStampReq.extensions.getASN1Type().getValue().size() > 0) {
      tsaRequest.setHasExtensions(true);
    } else {
      tsaRequest.setHasExtensions(false);
    } // if
    
    return tsaRequest;
  } // decodeTSARequest
  
}
