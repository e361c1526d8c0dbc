/*
 * Applet that takes a PKCS#7 certificate bundle from its page parameters and imports it through a
 * certificate repository handler built for the current operating system. init stores the browser
 * and p7b parameters, and start, which the applet lifecycle runs after init, passes the stored p7b
 * to acceptPkcs7.
 */
package com.cs.security.enroll.applet;

import com.cs.security.repository.CertificateReposHandler;

import java.applet.Applet;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;

/**
 * EnrollApplet
 */
public class EnrollApplet extends Applet {

  protected String browser = "", p7b = "";

  public EnrollApplet() {
  }

  @Override
  public void init() {
    System.out.println( "init OK");
    // getParameter returns null for an absent parameter, replacing the empty-string default; the
    // status line appears only when a value exists.
    browser = getParameter( "browser");
    if( browser != null){
      showStatus( "browser: " + browser);
    } // if
    p7b = getParameter( "p7b");
    if( p7b != null){
      showStatus( "p7b: " + p7b);
    } // if
    System.out.println( p7b);
  }

  @Override
  public void start() {
    // Runs on every start, so a restarted applet imports the same p7b again.
    acceptPkcs7( p7b);
  }

  public void acceptPkcs7( String p7b) {
    try {
      showStatus( "accepting pkcs7 (p7b): ");
      showStatus( p7b);
      CertificateReposHandler certificateReposHandler = new CertificateReposHandler( System
          .getProperty( "os.name"),
                                                                                     System
                                                                                         .getProperty( "os.version"));
      certificateReposHandler.loadRootCACerts();
      // getBytes uses the platform default charset; any failure, including a null p7b, is
      // printed and shown in the status bar.
      certificateReposHandler
          .importCertificatesFromPkcs7( new BufferedInputStream( new ByteArrayInputStream( p7b
              .getBytes())));
    } catch( Exception ex) {
      
      showStatus( "pkcs7 (p7b) import failed: " + ex);
      ex.printStackTrace();
    }
  }
}
