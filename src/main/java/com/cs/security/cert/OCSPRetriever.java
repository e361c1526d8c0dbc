package com.cs.security.cert;

import com.cs.security.ocsp.OCSP;
import com.cs.util.io.Buffer;

import java.io.IOException;
import java.net.ProtocolException;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Retrieves a OCSP response from a Web resource.
 *
 */
public class OCSPRetriever
{

  /**
   * Posts a DER encoded OCSP request to a specified URL and decodes the response.
   * @param in_URL The URL of the OCSP responder.
   * @param in_der_ocsp_request The DER encoded OCSP request.
   * @param in_ocsp The OCSP object the response is decoded into.
   * @throws OCSPRetrieverException if the response cannot be retrieved or decoded.
   */
  public void retrieve(java.net.URL in_URL, Buffer in_der_ocsp_request, OCSP in_ocsp) throws OCSPRetrieverException
  {
    Logger.getLogger(this.getClass().getCanonicalName()).log(Level.INFO, "OCSPRetriever::retrieve(" + in_URL.toString() + ")");

    sun.net.www.protocol.http.HttpURLConnection http = null;
    try
    {
      http = new sun.net.www.protocol.http.HttpURLConnection(in_URL, null);
      http.setRequestMethod("POST");
      http.setReadTimeout(14000);
      http.setRequestProperty("Content-Type", "application/ocsp-request");
      http.setDoOutput(true);

      // write the DER request.
      http.getOutputStream().write(in_der_ocsp_request.get());

      int cnt = http.getInputStream().available();
      // get the response
      if ( cnt > 0 )
      {
        Buffer der = new Buffer();
        for(int i = 0; i < 24000000; i++ )
        {
          int b = http.getInputStream().read();
          if ( b == -1 )
            break;
          der.add(b);
        }

        in_ocsp.decodeResponse(der);
      }
      else
      {
        Logger.getLogger(OCSPRetriever.class.getName()).log(Level.WARN, "Can not reach the http connection to: " + in_URL.toString());
        Buffer der = new Buffer();
        for(int i = 0; i < 24000000; i++ )
        {
          int b = http.getInputStream().read();
          if ( b == -1 )
            break;
          der.add(b);
        }

        in_ocsp.decodeResponse(der);
      }
    } 
    catch (ProtocolException ex)
    {
      Logger.getLogger(OCSPRetriever.class.getName()).log(Level.FATAL, in_URL.toString(), ex);
      throw new OCSPRetrieverException(ex);
    } 
    catch (IOException ex)
    {
      Logger.getLogger(OCSPRetriever.class.getName()).log(Level.FATAL, in_URL.toString(), ex);
      throw new OCSPRetrieverException(ex);
    }
    catch (Exception ex)
    {
      Logger.getLogger(OCSPRetriever.class.getName()).log(Level.FATAL, in_URL.toString(), ex);
      throw new OCSPRetrieverException(ex);
    } 
    finally
    {
      if (http != null)
      {
        http.disconnect();
      }
    }
  }
}
