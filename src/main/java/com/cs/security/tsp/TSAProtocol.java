package com.cs.security.tsp;

import com.cs.net.ssl.ClientAuthCredentials;
import com.cs.util.io.Buffer;

import java.net.URL;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * The conversation with one Time Stamping Authority (RFC 3161 over HTTP or HTTPS): it holds the
 * TSA's URL and, for HTTPS, the client credentials and the trusted CAs; sendToTSA encodes the
 * request with TSPHandler, posts it with TSPRetriever and decodes the reply. The last request sent
 * stays available through getTSARequest, for TSPValidator.
 */
public class TSAProtocol
{
    protected URL tsaURL = null;
    protected List<ClientAuthCredentials> listOfClientAuthCredentials = new ArrayList<ClientAuthCredentials>();
    protected KeyStore keyStoreForCA = null;
    protected TSARequest tsaRequest = null;

    public TSAProtocol( URL in_tsa_url )
    {
        tsaURL = in_tsa_url;
    }

    public TSARequest getTSARequest()
    {
        return tsaRequest;
    }

    public void addClientAuthCredentials( ClientAuthCredentials in_credentials )
    {
        listOfClientAuthCredentials.add(in_credentials);
    }

    public List<ClientAuthCredentials> getListOfClientAuthCredentials()
    {
        return listOfClientAuthCredentials;
    }

    public void setKeyStoreForCA( KeyStore in_key_store_for_ca )
    {
        keyStoreForCA = in_key_store_for_ca;
    }

    public TSAResponse sendToTSA( Buffer in_data, String in_hash_alg_oid ) throws TSPException
    {
        return sendToTSA(in_data, in_hash_alg_oid, null);
    }

    /**
     * Asks the TSA to stamp the data: its hash (by the algorithm of the given OID) is sent with a
     * nonce, asking for the TSA certificate, under the given TSA policy if any.
     */
    public TSAResponse sendToTSA( Buffer in_data, String in_hash_alg_oid, String in_policy_oid ) throws TSPException
    {
        Logger.getLogger(TSAProtocol.class).log(Level.DEBUG, "sendToTSA(" + tsaURL + ")");

        TSPHandler tspHandler = new TSPHandler();
        tsaRequest = tspHandler.encodeTSARequest(in_data, in_hash_alg_oid, in_policy_oid, true, true);

        TSPRetriever tspRetriever = new TSPRetriever(listOfClientAuthCredentials, keyStoreForCA);
        Buffer response = tspRetriever.retrieve(tsaURL, tsaRequest.getEncoded());

        return tspHandler.decodeTSAResponse(response);
    }
}
