/*
 * Mutable holder pairing a certification path, an integer index and a Throwable cause, filled
 * either all at once by the three-argument constructor or one field at a time through the setters.
 */
package com.cs.security.cert;

public class CertificateValidationCause
{

  protected java.security.cert.CertPath certPath;
  protected int index;
  protected java.lang.Throwable cause;

  public CertificateValidationCause( java.security.cert.CertPath in_cert_path, int in_index, java.lang.Throwable in_cause )
  {
    certPath = in_cert_path;
    // The index is stored as given, with no check against the length of the path.
    index = in_index;
    cause = in_cause;
  }

  /**
   * The empty form leaves index at 0, so it cannot be told apart from a real index 0 without
   * checking certPath for null.
   */
  public CertificateValidationCause( )
  {
    certPath = null;
    index = 0;
    cause = null;
  }

  public java.lang.Throwable getCause( )
  {
    return cause;
  }

  public void setCause( java.lang.Throwable in_cause )
  {
    cause = in_cause;
  }

  public java.security.cert.CertPath getCertPath( )
  {
    return certPath;
  }

  public void setCertPath( java.security.cert.CertPath in_cert_path )
  {
    certPath = in_cert_path;
  }

  public int getIndex( )
  {
    return index;
  }

  public void setIndex( int in_index )
  {
    index = in_index;
  }
}
