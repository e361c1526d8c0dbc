/*
 * Sends a BER-encoded time-stamp query to a TSA as an HTTP or HTTPS POST with content type
 * application/timestamp-query. It returns the raw reply bytes, which TSPHandler.decodeTSAResponse
 * can decode. retrieve picks the transport from the URL scheme. The HTTPS path builds a TLS socket
 * factory whose trust manager comes from keyStoreForCA and whose client key manager is chosen from
 * the fields the constructors set. Both paths use 14-second connect and read timeouts, read the
 * reply byte by byte and treat an empty reply as an error. Failures are logged and wrapped in
 * TSPException.
 */
package com.cs.security.tsp;

import com.cs.net.ssl.ClientAuthCredentials;
import com.cs.net.ssl.HostnameVerifierCSImpl;
import com.cs.net.ssl.X509ExtendedManagerCSImpl;
import com.cs.net.ssl.X509TrustManagerCSImpl;
import com.cs.security.x509.X509CertificateHandlerException;
import com.cs.util.io.Buffer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.ProtocolException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

import sun.net.www.protocol.http.HttpURLConnection;

public class TSPRetriever {

  /**
   * Codes carried by TSPException. An empty reply is reported with
   * CAN_NOT_REACH_THE_URL_EXCEPTION.
   */
  public static final long CAN_NOT_REACH_THE_URL_EXCEPTION                     = 1;
  public static final long URL_SYNTAX_ERROR                                    = 11;
  public static final long WEBSITE_AT_URL_NOT_FOUND                            = 12;
  public static final long GENERIC_ERROR                                       = 13;
  public static final long CAN_NOT_REACH_THE_CERTIFICATES                      = 14;
  public static final long HOSTNAME_CANNOT_BE_RESOLVED_BY_IP                   = 15;

  /**
   * Used with keyStoreForCA only when keyManager is null, the list is non-empty and the store is
   * non-null.
   */
  protected List<ClientAuthCredentials> listOfClientAuthCredentials            = null;
  /**
   * Trust source for every TLS connection, and also needed, together with the credential list, for
   * client authentication.
   */
  protected KeyStore keyStoreForCA                                             = null;

  // if is set then this is used only
  protected KeyManager keyManager                                              = null;
  

  public TSPRetriever() {
  }

  public TSPRetriever(KeyManager keyManager, List<ClientAuthCredentials> listOfClientAuthCredentials, KeyStore keyStoreForCA) {
    this.keyManager = keyManager;
    this.listOfClientAuthCredentials = listOfClientAuthCredentials;
    this.keyStoreForCA = keyStoreForCA;
  } // constructor

  public TSPRetriever(List<ClientAuthCredentials> listOfClientAuthCredentials, KeyStore keyStoreForCA) {
    this.listOfClientAuthCredentials = listOfClientAuthCredentials;
    this.keyStoreForCA = keyStoreForCA;
  } // constructor

  public TSPRetriever(KeyManager keyManager) {
    this.keyManager = keyManager;
  } // constructor
  
  /**
   * This is the production TSA call.
   * @param url
   * 
   * @param request
   * @return the timestamp response
   * @throws TSPException 
   */
  public Buffer retrieve(URL url, Buffer request) throws TSPException {
    Logger.getLogger(this.getClass().getCanonicalName()).log(Level.TRACE, "TSPRetriever::retrieve(" + url.toString() + ")");
    // The check is case-insensitive on the whole URL text, so a URL written in upper case also
    // takes the TLS path.
    if (url.toString().toLowerCase().startsWith("https")) {
      return retrieveFromHTTPS(url, request);
    }
    
    HttpURLConnection http = null;
    try {
      // The sun.net HttpURLConnection is constructed directly for plain HTTP rather than through
      // url.openConnection.
      http = new HttpURLConnection(url, null);
      http.setRequestMethod("POST");
      http.setDoOutput(true);
      // The connect and read timeouts (14000 ms) are set on this path, as on the HTTPS path.
      http.setConnectTimeout(14000);
      http.setReadTimeout(14000);
      http.setRequestProperty("Content-Type", "application/timestamp-query"); 
      http.setRequestProperty("Content-Transfer-Encoding", "binary");
      http.setRequestProperty("Content-length", Integer.toString(request.size()));

      // getOutputStream already opens the connection, so the explicit connect() below has no
      // effect. The body is written and flushed before any reply is read.
      OutputStream output = http.getOutputStream();
      output.write(request.get());
      output.flush();
      
      http.connect();

      http.getInputStream().available();
      
      Buffer tstResponse = new Buffer();
      // Reads single bytes until end of stream, capped at 24,000,000 bytes. A longer reply is cut
      // off at the cap.
      for (int i = 0; i < 24 * 1000 * 1000; i++) {
        int b = http.getInputStream().read();
        if (b == -1) {
          break;
        }
        tstResponse.add(b);
      }
      // An empty reply is treated as an unreachable service.
      if (tstResponse.size() != 0) {
        return tstResponse;
      } // if
      
      Logger.getLogger(TSPRetriever.class
         .getName()).log(Level.WARN, "Can not reach the http connection to: " + url.toString());
      throw new TSPException(
         CAN_NOT_REACH_THE_URL_EXCEPTION, 
         this.getClass().getCanonicalName(),
         "Can not reach the http connection to: " + url.toString());

    } catch (TSPException ex) {
      // Rethrows the TSPException unchanged so the generic Exception handler below does not wrap
      // it a second time.
      throw ex;
    } catch (ProtocolException ex) {
      Logger.getLogger(TSPRetriever.class
         .getName()).log(Level.FATAL, url.toString(), ex);
      throw new TSPException(ex);
    } catch (IOException ex) {
      Logger.getLogger(TSPRetriever.class
         .getName()).log(Level.FATAL, url.toString(), ex);
      throw new TSPException(ex);
    } catch (Exception ex) {
      Logger.getLogger(TSPRetriever.class
         .getName()).log(Level.FATAL, url.toString(), ex);
      throw new TSPException(ex);
    } finally {
      // disconnect runs on every exit, including successful returns.
      if (http != null) {
        http.disconnect();
      }
    } // finally
  } // retrieve

  /**
   * Same exchange as retrieve but over TLS, using the socket factory from getSocketFactory and
   * HostnameVerifierCSImpl for host checks. Called with a plain HTTP URL, the cast throws
   * ClassCastException, which the generic handler wraps.
   */
  public Buffer retrieveFromHTTPS(URL url, Buffer request) throws TSPException {
    HttpsURLConnection https = null;
    try {
      HostnameVerifierCSImpl hostnameVerifierCSImpl = new HostnameVerifierCSImpl();
      
      https = (HttpsURLConnection) url.openConnection();
      https.setSSLSocketFactory(getSocketFactory("TLS"));
      https.setHostnameVerifier(hostnameVerifierCSImpl);
      https.setReadTimeout(14 * 1000);
      https.setRequestMethod("POST");
      https.setDoInput(true);
      https.setDoOutput(true);
      https.setConnectTimeout(14 * 1000);
      https.setRequestProperty("Content-Type", "application/timestamp-query");
      https.setRequestProperty("Content-Transfer-Encoding", "binary");
      https.setRequestProperty("Content-length", Integer.toString(request.size()));

      OutputStream output = https.getOutputStream();
      output.write(request.get());
      output.flush();
      
      https.connect();

      https.getInputStream().available();
      
      Buffer tstResponse = new Buffer();
      // Same capped byte-by-byte read as the HTTP path.
      for (int i = 0; i < 24 * 1000 * 1000; i++) {
        int b = https.getInputStream().read();
        if (b == -1) {
          break;
        }
        tstResponse.add(b);
      }
      if (tstResponse.size() != 0) {
        return tstResponse;
      } // if
      
      Logger.getLogger(TSPRetriever.class
         .getName()).log(Level.WARN, "Can not reach the http connection to: " + url.toString());
      throw new TSPException(
         CAN_NOT_REACH_THE_URL_EXCEPTION, 
         this.getClass().getCanonicalName(),
         "Can not reach the http connection to: " + url.toString());

    } catch (TSPException ex) {
      throw ex;
    } catch (ProtocolException ex) {
      Logger.getLogger(TSPRetriever.class
         .getName()).log(Level.FATAL, url.toString(), ex);
      throw new TSPException(ex);
    } catch (IOException ex) {
      Logger.getLogger(TSPRetriever.class
         .getName()).log(Level.FATAL, url.toString(), ex);
      throw new TSPException(ex);
    } catch (Exception ex) {
      Logger.getLogger(TSPRetriever.class
         .getName()).log(Level.FATAL, url.toString(), ex);
      throw new TSPException(ex);
    } finally {
      if (https != null) {
        https.disconnect();
      }
    } // finally
  } // retrieveFromHTTPS
  
  
  /**
   * Builds an SSLContext for the given protocol. The key manager is chosen in this order: the
   * explicit keyManager first. Next comes an X509ExtendedManagerCSImpl over the credentials and CA
   * store, when the list is non-empty and the store is non-null. Otherwise the SunX509 factory is
   * initialised with no key store and no password. Trust always uses X509TrustManagerCSImpl over
   * keyStoreForCA, and each call creates a fresh SecureRandom.
   */
  private SSLSocketFactory getSocketFactory(String ctxInstance) throws TSPException {
    try {
      TrustManager[] myTM = new TrustManager[] {new X509TrustManagerCSImpl(keyStoreForCA)};
      SSLContext ctx = SSLContext.getInstance(ctxInstance);
      KeyManager[] keyManagers = new KeyManager[1];
      
      if (keyManager != null) {
        keyManagers[0] = keyManager;
        ctx.init(keyManagers, myTM, new SecureRandom());
      } else if (listOfClientAuthCredentials != null && listOfClientAuthCredentials.size() > 0 && keyStoreForCA != null) {
        keyManagers[0] = new X509ExtendedManagerCSImpl(listOfClientAuthCredentials, keyStoreForCA);
        ctx.init(keyManagers, myTM, new SecureRandom());
      } else {
        KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance("SunX509");
        keyManagerFactory.init(null, null);
        ctx.init(keyManagerFactory.getKeyManagers(), myTM, new SecureRandom());
      } // else

      return ctx.getSocketFactory();
    } catch (KeyStoreException ex) {
      Logger.getLogger(this.getClass().getName()).log(Level.FATAL, null, ex);
      throw new TSPException(ex);
    } catch (UnrecoverableKeyException ex) {
      Logger.getLogger(this.getClass().getName()).log(Level.FATAL, null, ex);
      throw new TSPException(ex);
    } catch (KeyManagementException ex) {
      Logger.getLogger(this.getClass().getName()).log(Level.FATAL, null, ex);
      throw new TSPException(ex);
    } catch (NoSuchAlgorithmException ex) {
      Logger.getLogger(this.getClass().getName()).log(Level.FATAL, null, ex);
      throw new TSPException(ex);
    } catch (X509CertificateHandlerException ex) {
      Logger.getLogger(this.getClass().getName()).log(Level.FATAL, null, ex);
      throw new TSPException(ex);
    } // catch
  } // getSocketFactory

} // TSPRetriever
