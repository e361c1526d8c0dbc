package com.cs.security.cert;

import java.io.IOException;
import java.net.ProtocolException;
import java.net.URL;
import java.security.cert.CRLException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Retrieves a certificate CRL from a Web resource.
 *
 */
public class CRLRetriever
{

  /**
   * Retrieves a certificate CRL (X.509 Certificate Revocation List) from a specified URL.
   * @param in_URL The URL the crl will be retrieved from.
   * @return The Certificate CRL.
   * @throws CRLRetrieverException if the CRL cannot be retrieved or parsed.
   */
  public X509CRL retrieve(URL in_URL) throws CRLRetrieverException
  {
    Logger.getLogger(this.getClass().getCanonicalName()).log(Level.INFO, "CRLRetriever::retrieve(" + in_URL.toString() + ")");
    X509CRL crl = null;

    sun.net.www.protocol.http.HttpURLConnection http = null;
    try
    {
      http = new sun.net.www.protocol.http.HttpURLConnection(in_URL, null);
      http.setRequestMethod("GET");
      http.setReadTimeout(14000);
      http.connect();

      // get the response
      CertificateFactory certFactory = null;
      try
      {
        certFactory = CertificateFactory.getInstance("X.509");
        crl = (X509CRL) certFactory.generateCRL(http.getInputStream());
      } 
      catch (CertificateException ex)
      {
        Logger.getLogger(CRLRetriever.class.getName()).log(Level.FATAL, in_URL.toString(), ex);
        throw new CRLRetrieverException(ex);
      } 
      catch (CRLException ex)
      {
        Logger.getLogger(CRLRetriever.class.getName()).log(Level.FATAL, in_URL.toString(), ex);
        throw new CRLRetrieverException(ex);
      }
    } 
    catch (ProtocolException ex)
    {
      Logger.getLogger(CRLRetriever.class.getName()).log(Level.FATAL, in_URL.toString(), ex);
      throw new CRLRetrieverException(ex);
    } 
    catch (IOException ex)
    {
      Logger.getLogger(CRLRetriever.class.getName()).log(Level.FATAL, in_URL.toString(), ex);
      throw new CRLRetrieverException(ex);
    } 
    catch (Exception ex)
    {
      Logger.getLogger(CRLRetriever.class.getName()).log(Level.FATAL, in_URL.toString(), ex);
      throw new CRLRetrieverException(ex);
    } 
    finally
    {
      if (http != null)
      {
        http.disconnect();
      }
    }
    return crl;
  }
}
