/*
 * Holds the fields of a decoded timestamp token together with the outcome of validating it.
 * TSPValidator fills it by copying the decoded CMS TSTInfo into it. It then records status,
 * validationStatus, the signer, the embedded certificate and CRL lists and, on failure, the error
 * list. Buffer and DateTime fields start as empty instances, so copy can write into them.
 */
package com.cs.security.tsp;

import com.cs.security.cms.entity.CertificateChoice;
import com.cs.security.cms.entity.RevocationChoice;
import com.cs.security.cms.entity.SignerInfo;
import com.cs.util.date.DateTime;
import com.cs.util.error.IErrorList;
import com.cs.util.io.Buffer;

import java.math.BigInteger;
import java.util.List;

public class TSTInfo
{

    protected long version = 0;
    protected BigInteger serialNumber = BigInteger.ZERO;
    /**
     * Compared by TSPValidator with the nonce of the request.
     */
    protected Buffer nonce = new Buffer();
    protected boolean ordering = false;
    protected String policyOid = "";
    protected DateTime genTime = new DateTime();
    /**
     * Accuracy parts summed by calcAccuracyInMilliseconds, where a zero or negative value counts
     * as zero.
     */
    protected long seconds = 0;
    protected long millis = 0;
    protected long micros = 0;
    /**
     * TSPValidator runs the TSA name check only when this string is non-empty. The comparison
     * itself uses tsaGenNamesEncoded.
     */
    protected String tsaGenNames = "";
    protected Buffer tsaGenNamesEncoded = new Buffer();
    /**
     * Names the hash that produced hashedMessage. TSPValidator recomputes the digest with the same
     * algorithm.
     */
    protected String algorithmIdentifierOid = "";
    protected Buffer hashedMessage = new Buffer();
    /**
     * Set true by TSPValidator only after a validation pass that found no errors.
     */
    protected boolean status = false;
    /**
     * Set by TSPValidator only when validation fails.
     */
    protected IErrorList errorList = null;
    protected SignerInfo signerInfo = null;
    protected List<CertificateChoice> listOfCertificateChoices = null;
    protected List<RevocationChoice> listOfRevocationChoices = null;
    protected Buffer signature = new Buffer();
    /**
     * Raw token bytes as passed to validateTimestampingToken. copy does not transfer this field.
     */
    protected Buffer encoded = new Buffer();
    /**
     * Holds one of the TST_TOKEN_ codes. TSPValidator overwrites it on each failure, so after
     * several failures it holds the last one found.
     */
    protected int validationStatus = 0;
    public static final int TST_TOKEN_VALID = 0;
    public static final int TST_TOKEN_NOT_VALID_HASH = 1;
    public static final int TST_TOKEN_SIGNER_CERTIFICATE_IS_NOT_VALID = 2;
    public static final int TST_TOKEN_SIGNER_INFO_CERTIFICATE_IS_NOT_VALID_EXPIRED = 3;
    public static final int TST_TOKEN_SIGNER_INFO_CERTIFICATE_IS_NOT_VALID_YET = 4;
    public static final int TST_TOKEN_SIGNER_INFO_CERTIFICATE_IS_NOT_VALID_SUBJECT_IS_NOT_EQUAL = 5;
    public static final int TST_TOKEN_SIGNER_INFO_IS_NOT_VALID = 6;
    public static final int TST_TOKEN_INVALID_SIGNATURE = 7;
    public static final int TST_TOKEN_SIGNER_CERTIFICATE_NOT_HAVE_TIMESTAMPING_EXT_KEY_USAGE_ERROR = 8;

    public String getAlgorithmIdentifierOid()
    {
        return algorithmIdentifierOid;
    }

    public void setAlgorithmIdentifierOid( String algorithmIdentifierOid )
    {
        this.algorithmIdentifierOid = algorithmIdentifierOid;
    }

    public DateTime getGenTime()
    {
        return genTime;
    }

    public void setGenTime( DateTime genTime )
    {
        this.genTime = genTime;
    }

    public Buffer getHashedMessage()
    {
        return hashedMessage;
    }

    public void setHashedMessage( Buffer hashedMessage )
    {
        this.hashedMessage = hashedMessage;
    }

    public long getMicros()
    {
        return micros;
    }

    public void setMicros( long micros )
    {
        this.micros = micros;
    }

    public long getMillis()
    {
        return millis;
    }

    public void setMillis( long millis )
    {
        this.millis = millis;
    }

    public Buffer getNonce()
    {
        return nonce;
    }

    public void setNonce( Buffer nonce )
    {
        this.nonce = nonce;
    }

    public boolean isOrdering()
    {
        return ordering;
    }

    public void setOrdering( boolean ordering )
    {
        this.ordering = ordering;
    }

    public long getSeconds()
    {
        return seconds;
    }

    public void setSeconds( long seconds )
    {
        this.seconds = seconds;
    }

    public BigInteger getSerialNumber()
    {
        return serialNumber;
    }

    public void setSerialNumber( BigInteger serialNumber )
    {
        this.serialNumber = serialNumber;
    }

    public String getTsaGenNames()
    {
        return tsaGenNames;
    }

    public void setTsaGenNames( String tsaGenNames )
    {
        this.tsaGenNames = tsaGenNames;
    }

    public long getVersion()
    {
        return version;
    }

    public void setVersion( long version )
    {
        this.version = version;
    }

    public String getPolicyOid()
    {
        return policyOid;
    }

    public void setPolicyOid( String policyOid )
    {
        this.policyOid = policyOid;
    }

    public IErrorList getErrorList()
    {
        return errorList;
    }

    public void setErrorList( IErrorList errorList )
    {
        this.errorList = errorList;
    }

    public boolean isStatus()
    {
        return status;
    }

    public void setStatus( boolean status )
    {
        this.status = status;
    }

    public SignerInfo getSignerInfo()
    {
        return signerInfo;
    }

    public void setSignerInfo( SignerInfo signerInfo )
    {
        this.signerInfo = signerInfo;
    }

    public List<CertificateChoice> getListOfCertificateChoices()
    {
        return listOfCertificateChoices;
    }

    public void setListOfCertificateChoices( List<CertificateChoice>
                                             listOfCertificateChoices )
    {
        this.listOfCertificateChoices = listOfCertificateChoices;
    }

    public List<RevocationChoice> getListOfRevocationChoices()
    {
        return listOfRevocationChoices;
    }

    public void setListOfRevocationChoices( List<RevocationChoice>
                                            listOfRevocationChoices )
    {
        this.listOfRevocationChoices = listOfRevocationChoices;
    }

    /**
     * Scalars, Strings, serialNumber, signerInfo and the two lists are taken over as values or
     * shared references. Buffer and DateTime fields are copied through their own copy methods into
     * this object's existing instances. errorList and encoded are left unchanged.
     */
    public void copy( TSTInfo copy )
    {
        this.version = copy.version;
        this.serialNumber = copy.serialNumber;
        this.nonce.copy(copy.nonce);
        this.ordering = copy.ordering;
        this.policyOid = copy.policyOid;
        this.genTime.copy(copy.genTime);
        this.seconds = copy.seconds;
        this.millis = copy.millis;
        this.micros = copy.micros;
        this.tsaGenNames = copy.tsaGenNames;
        this.tsaGenNamesEncoded.copy(copy.tsaGenNamesEncoded);
        this.algorithmIdentifierOid = copy.algorithmIdentifierOid;
        this.hashedMessage.copy(copy.hashedMessage);
        this.signerInfo = copy.signerInfo;
        this.status = copy.status;
        this.listOfCertificateChoices = copy.listOfCertificateChoices;
        this.listOfRevocationChoices = copy.listOfRevocationChoices;
        this.signature.copy(copy.signature);
        this.validationStatus = copy.validationStatus;
    }

    public Buffer getTsaGenNamesEncoded()
    {
        return tsaGenNamesEncoded;
    }

    public void setTsaGenNamesEncoded( Buffer tsaGenNamesEncoded )
    {
        this.tsaGenNamesEncoded = tsaGenNamesEncoded;
    }

    public Buffer getEncoded()
    {
        return encoded;
    }

    public void setEncoded( Buffer encoded )
    {
        this.encoded = encoded;
    }

    public int getValidationStatus()
    {
        return validationStatus;
    }

    public void setValidationStatus( int validationStatus )
    {
        this.validationStatus = validationStatus;
    }

    /**
     * Combines the three accuracy parts into one millisecond value, treating zero or negative
     * parts as absent.
     */
    public long calcAccuracyInMilliseconds()
    {
        long sec = 0;
        long mil = 0;
        long mic = 0;

        if (seconds > 0) {
            sec = seconds;
        }

        if (millis > 0) {
            mil = millis;
        }

        if (micros > 0) {
            mic = micros;
        }

        // micros is integer-divided, so sub-millisecond parts are dropped. For example, seconds 2,
        // millis 15 and micros 1500 give 2000 + 15 + 1 = 2016.
        return sec * 1000 + mil + mic / 1000;
    }
}
