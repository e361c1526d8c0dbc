package com.cs.security.tsp;

import com.cs.util.io.Buffer;

/**
 * A timestamp request (RFC 3161 TimeStampReq) as the caller asks for it: the data to be stamped,
 * the OID of the hash algorithm, an optional TSA policy, whether a nonce is sent and whether the
 * TSA certificate is asked for. TSPHandler fills in the hash, the nonce and the encoded form.
 */
public class TSARequest
{
    protected Buffer data = new Buffer();
    protected String algorithmOid = "";
    protected String policyOid = "";
    protected Buffer nonce = new Buffer();
    protected boolean useNonce = true;
    protected boolean reqTSACert = true;
    protected Buffer hashedMessage = new Buffer();
    protected Buffer encoded = new Buffer();
    protected boolean hasExtensions = false;

    public TSARequest()
    {
    }

    public TSARequest( Buffer data, String algorithmOid, boolean useNonce, boolean reqTSACert )
    {
        this.data = data;
        this.algorithmOid = algorithmOid;
        this.useNonce = useNonce;
        this.reqTSACert = reqTSACert;
    }

    public TSARequest( Buffer data, String algorithmOid, String policyOid, boolean useNonce,
                       boolean reqTSACert )
    {
        this(data, algorithmOid, useNonce, reqTSACert);
        this.policyOid = policyOid;
    }

    public Buffer getData()
    {
        return data;
    }

    public String getAlgorithmOid()
    {
        return algorithmOid;
    }

    public void setAlgorithmOid( String algorithmOid )
    {
        this.algorithmOid = algorithmOid;
    }

    public String getPolicyOid()
    {
        return policyOid;
    }

    public void setPolicyOid( String policyOid )
    {
        this.policyOid = policyOid;
    }

    public Buffer getNonce()
    {
        return nonce;
    }

    public void setNonce( Buffer nonce )
    {
        this.nonce = nonce;
    }

    public boolean isUseNonce()
    {
        return useNonce;
    }

    public void setUseNonce( boolean useNonce )
    {
        this.useNonce = useNonce;
    }

    public boolean isReqTSACert()
    {
        return reqTSACert;
    }

    public void setReqTSACert( boolean reqTSACert )
    {
        this.reqTSACert = reqTSACert;
    }

    public void setHashedMessage( Buffer hashedMessage )
    {
        this.hashedMessage = hashedMessage;
    }

    public Buffer getEncoded()
    {
        return encoded;
    }

    public void setEncoded( Buffer encoded )
    {
        this.encoded = encoded;
    }

    public void setHasExtensions( boolean hasExtensions )
    {
        this.hasExtensions = hasExtensions;
    }
}
