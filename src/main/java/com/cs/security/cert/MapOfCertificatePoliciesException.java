/*
 * Exception on top of BaseException that MapOfCertificatePolicies throws, always through the
 * four-argument constructor with code FILE_NOT_FOUND_EXCEPTION, its class name, a description and
 * the caught cause; every constructor forwards unchanged to BaseException.
 */
package com.cs.security.cert;

import com.cs.exception.BaseException;

public class MapOfCertificatePoliciesException extends BaseException
{
  public MapOfCertificatePoliciesException( )
  {
    super();
  }

  public MapOfCertificatePoliciesException( java.lang.Throwable inException )
  {
    super( inException );
  }

  public MapOfCertificatePoliciesException( long in_code, java.lang.String in_class_name, String in_description )
  {
    super( in_code, in_class_name, in_description );
  }

  public MapOfCertificatePoliciesException( long in_code, java.lang.String in_class_name, String in_description, java.lang.Throwable inException )
  {
    super( in_code, in_class_name, in_description, inException );
  }

}
