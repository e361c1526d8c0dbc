/*
 * Checked exception for OCSP request building and response decoding that hands a numeric code, the
 * raising class's name and a description, or a wrapped cause, to BaseException.
 */
package com.cs.security.ocsp;

import com.cs.exception.BaseException;

public class OCSPException extends BaseException
{
  public OCSPException( )
  {
    super();
  }

  public OCSPException( java.lang.Throwable inException )
  {
    super( inException );
  }

  public OCSPException( long in_code, java.lang.String in_class_name, String in_description )
  {
    super( in_code, in_class_name, in_description );
  }

  public OCSPException( long in_code, java.lang.String in_class_name, String in_description, java.lang.Throwable inException )
  {
    super( in_code, in_class_name, in_description, inException );
  }

}
