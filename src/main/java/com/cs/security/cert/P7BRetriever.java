/*
 * Downloads the body served at a URL into a Buffer. URLs whose text starts with https, in any
 * letter case, go through a TLS connection. getSocketFactory builds that connection's socket
 * factory on each call from the key manager, client credentials and CA key store set by the
 * constructors. Any other URL uses the JDK's internal HTTP connection class. Both paths read the
 * body a byte at a time, treat an empty body as failure, and log every failure before rethrowing
 * it as P7BRetrieverException.
 */
package com.cs.security.cert;

import com.cs.net.ssl.ClientAuthCredentials;
import com.cs.net.ssl.HostnameVerifierCSImpl;
import com.cs.net.ssl.X509ExtendedManagerCSImpl;
import com.cs.net.ssl.X509TrustManagerCSImpl;
import com.cs.security.x509.X509CertificateHandlerException;
import com.cs.util.io.Buffer;

import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

import sun.net.www.protocol.http.HttpURLConnection;

public class P7BRetriever {
    
    /**
     * Error codes for P7BRetrieverException; an empty response body is reported here with code 1.
     */
    public final static long CAN_NOT_REACH_THE_URL_EXCEPTION = 1;
    public final static long URL_SYNTAX_ERROR = 11;
    public final static long WEBSITE_AT_URL_NOT_FOUND = 12;
    public final static long GENERIC_ERROR = 13;
    public final static long CAN_NOT_REACH_THE_CERTIFICATES = 14;
    public final static long HOSTNAME_CANNOT_BE_RESOLVED_BY_IP = 15;
    
    public P7BRetriever() {
    }
    
    /**
     * The key manager given here takes priority over the credentials list in getSocketFactory; the
     * CA key store still feeds the trust manager.
     */
    public P7BRetriever(KeyManager in_key_manager, List<ClientAuthCredentials> in_list_of_client_auth_credentials, KeyStore in_key_store_for_ca) {
        keyManager = in_key_manager;
        listOfClientAuthCredentials = in_list_of_client_auth_credentials;
        keyStoreForCA = in_key_store_for_ca;
    }
    
    /**
     * A key manager is built from these credentials only when the list is non-empty and the key
     * store is non-null; otherwise the default key managers are used.
     */
    public P7BRetriever(List<ClientAuthCredentials> in_list_of_client_auth_credentials, KeyStore in_key_store_for_ca) {
        listOfClientAuthCredentials = in_list_of_client_auth_credentials;
        keyStoreForCA = in_key_store_for_ca;
    }
    
    public P7BRetriever(KeyManager in_key_manager) {
        keyManager = in_key_manager;
    }
    
    /**
     * All three start null, and the no-argument constructor leaves them so, which sends
     * getSocketFactory to its default branch with a null CA key store.
     */
    protected List<ClientAuthCredentials> listOfClientAuthCredentials = null;
    protected KeyStore keyStoreForCA = null;
    protected KeyManager keyManager = null;
    
    /**
     * in_url must be non-null, as its text is logged first; http and any other scheme not starting
     * with https take the plain branch below.
     */
    public Buffer retrieve(URL in_url) throws P7BRetrieverException {
        Logger.getLogger(getClass().getCanonicalName()).log(Level.TRACE,"P7BRetriever::retrieve(" + in_url.toString() + ")");
        if (in_url.toString().toLowerCase().startsWith("https")){
            return retrieveFromHTTPS(in_url);
        }else{
            HttpURLConnection urlLocalConnection = null;
            try {
                urlLocalConnection = new HttpURLConnection(in_url, null);
                urlLocalConnection.setRequestMethod("GET");
                // Reads may wait up to 14000 ms; no connect timeout is set on this path.
                urlLocalConnection.setReadTimeout(14000);
                urlLocalConnection.connect();
                // The available() result is discarded; getInputStream sends the request, and an
                // HTTP error status there surfaces as an IOException caught below.
                urlLocalConnection.getInputStream().available();
                Buffer local_cert = new Buffer();

                // Read at most 24000000 bytes
                for(int i=0;i<24000000;i++){
                    // -1 marks the end of the body; a body longer than 24000000 bytes comes back
                    // cut at that length, with no error.
                    int local_read = urlLocalConnection.getInputStream().read();
                    if (local_read == -1){
                        break;
                    }
                    local_cert.add(local_read);
                }

                // A reply with zero bytes counts as an unreachable URL, error code 1.
                if (local_cert.size()!=0){
                    return local_cert;
                }else {
                    Logger.getLogger(P7BRetriever.class.getName()).log(Level.WARN, "Can not reach the http connection to: " + in_url.toString());
                    throw new P7BRetrieverException(P7BRetriever.CAN_NOT_REACH_THE_URL_EXCEPTION,
                                              this.getClass().getCanonicalName(),
                                              "Can not reach the http connection to: " + in_url.toString());
                }
            } catch (java.net.ProtocolException ex) {
                Logger.getLogger(OCSPRetriever.class.getName()).log(Level.FATAL, in_url.toString(), ex);
                throw new P7BRetrieverException(ex);                    
            } catch (java.io.IOException ex) {
                Logger.getLogger(OCSPRetriever.class.getName()).log(Level.FATAL, in_url.toString(), ex);
                throw new P7BRetrieverException(ex);
            }catch(Exception ex){
                Logger.getLogger(OCSPRetriever.class.getName()).log(Level.FATAL, in_url.toString(), ex);
                throw new P7BRetrieverException(ex);
            } finally {
                // Runs after the return as well, so the connection is disconnected on success and
                // failure alike.
                if (urlLocalConnection!=null){urlLocalConnection.disconnect();}
            }
        }
    }
    
    /**
     * openConnection's result is cast to HttpsURLConnection, so a non-https URL fails that cast
     * and is rethrown as P7BRetrieverException.
     */
    public Buffer retrieveFromHTTPS(URL in_url) throws P7BRetrieverException {
        HttpsURLConnection conn;
        conn = null;
        try {
            HostnameVerifierCSImpl hc = new HostnameVerifierCSImpl();
            conn = (HttpsURLConnection) in_url.openConnection();
            // The factory and verifier must be in place before connect(), where the TLS handshake
            // runs.
            conn.setSSLSocketFactory(getSocketFactory("TLS"));
            conn.setHostnameVerifier(hc);
            conn.setReadTimeout(14000);   
            conn.setRequestMethod("GET");
            // Connecting and each read may each wait up to 14000 ms.
            conn.setConnectTimeout(14000 );
            
            conn.connect();
            
            conn.getInputStream().available();
            Buffer local_cert = new Buffer();
            
            // Same byte-at-a-time read, end-of-body test and 24000000-byte cap as the plain path;
            // an empty body again gives code 1.
            for(int i=0;i<24000000;i++){
                int local_read = conn.getInputStream().read();
                if (local_read == -1){
                    break;
                }
                local_cert.add(local_read);
            }
            
            if (local_cert.size()!=0){
                return local_cert;
            }else {
                Logger.getLogger(P7BRetriever.class.getName()).log(Level.WARN, "Can not reach the http connection to: " + in_url.toString());
                throw new P7BRetrieverException(P7BRetriever.CAN_NOT_REACH_THE_URL_EXCEPTION,
                                          this.getClass().getCanonicalName(),
                                          "Can not reach the http connection to: " + in_url.toString());
            }
            
        } catch (java.net.ProtocolException ex) {
            Logger.getLogger(P7BRetriever.class.getName()).log(Level.FATAL, in_url.toString(), ex);
            throw new P7BRetrieverException(ex);
        } catch (java.io.IOException ex) {
            Logger.getLogger(P7BRetriever.class.getName()).log(Level.FATAL, in_url.toString(), ex);
            throw new P7BRetrieverException(ex);
        }catch(Exception ex){
            Logger.getLogger(P7BRetriever.class.getName()).log(Level.FATAL, in_url.toString(), ex);
            throw new P7BRetrieverException(ex);
        } finally {
            if (conn!=null){
                conn.disconnect();
            }
        }
    }
    
    
    /**
     * Keys are chosen in priority order: the explicit key manager, then a manager built from
     * client credentials, then the SunX509 factory's defaults; trust always comes from the CA key
     * store. in_ctx_instance names the SSLContext protocol, TLS here. Checked failures are logged
     * and rethrown as P7BRetrieverException.
     */
    private javax.net.ssl.SSLSocketFactory getSocketFactory(String in_ctx_instance) throws P7BRetrieverException {
        try {
            // keyStoreForCA may be null, as with the key-manager-only constructor, and is passed
            // on as is.
            TrustManager[] myTM = {new X509TrustManagerCSImpl(keyStoreForCA)};
            SSLContext ctx = SSLContext.getInstance(in_ctx_instance);
            javax.net.ssl.KeyManager[] keyManagers = new javax.net.ssl.KeyManager[1];
            if (keyManager != null){
                keyManagers[0] = keyManager;
                ctx.init(keyManagers, myTM, new java.security.SecureRandom());
            }else
            if ((listOfClientAuthCredentials != null) && (listOfClientAuthCredentials.size() > 0) && (keyStoreForCA != null)){
                keyManagers[0] = new X509ExtendedManagerCSImpl(listOfClientAuthCredentials, keyStoreForCA);
                ctx.init(keyManagers, myTM, new java.security.SecureRandom());
            } else {
                /* Fallback to default if required credentials are not available */
                KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
                // The factory is initialised with no key store and no password before its key
                // managers go to the context.
                kmf.init(null, null);
                ctx.init(kmf.getKeyManagers(), myTM, new java.security.SecureRandom());
            }
            
            return ctx.getSocketFactory();
        } catch (KeyStoreException ex) {
            Logger.getLogger(this.getClass().getName()).log(Level.FATAL, null, ex);
            throw new P7BRetrieverException(ex);
        } catch (java.security.UnrecoverableKeyException ex) {
            Logger.getLogger(this.getClass().getName()).log(Level.FATAL, null, ex);
            throw new P7BRetrieverException(ex);
        } catch (KeyManagementException ex) {
            Logger.getLogger(this.getClass().getName()).log(Level.FATAL, null, ex);
            throw new P7BRetrieverException(ex);
        } catch (NoSuchAlgorithmException ex) {
            Logger.getLogger(this.getClass().getName()).log(Level.FATAL, null, ex);
            throw new P7BRetrieverException(ex);
        } catch (X509CertificateHandlerException ex) {
            Logger.getLogger(this.getClass().getName()).log(Level.FATAL, null, ex);
            throw new P7BRetrieverException(ex);
        }
    }
}
