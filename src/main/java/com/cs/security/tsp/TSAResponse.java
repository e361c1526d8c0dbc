package com.cs.security.tsp;

import com.cs.util.io.Buffer;

/**
 * A timestamp response (RFC 3161 TimeStampResp): the bytes received, the PKIStatus (see
 * TSAStatus), the failure info and free text, the encoded timestamp token and, once TSPValidator
 * has accepted it, the decoded TSTInfo.
 */
public class TSAResponse
{
    protected Buffer encoded = null;
    protected long status = -1;
    protected long failureInfo = 0;
    protected String freeText = "";
    protected Buffer timestampToken = new Buffer();
    protected TSTInfo tstInfo = null;

    public TSAResponse( Buffer encoded )
    {
        this.encoded = encoded;
    }

    public long getStatus()
    {
        return status;
    }

    public void setStatus( long status )
    {
        this.status = status;
    }

    public void setFailureInfo( long failureInfo )
    {
        this.failureInfo = failureInfo;
    }

    public String getFreeText()
    {
        return freeText;
    }

    public Buffer getTimestampToken()
    {
        return timestampToken;
    }

    public void setTimestampToken( Buffer timestampToken )
    {
        this.timestampToken = timestampToken;
    }

    public TSTInfo getTstInfo()
    {
        return tstInfo;
    }

    public void setTstInfo( TSTInfo tstInfo )
    {
        this.tstInfo = tstInfo;
    }
}
