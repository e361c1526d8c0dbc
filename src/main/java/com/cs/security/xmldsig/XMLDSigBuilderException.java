/*
 * Exception type for the xmldsig package. Each of its four constructors hands its arguments
 * unchanged to the matching BaseException constructor, so BaseException keeps the code, class
 * name, description and cause.
 */
package com.cs.security.xmldsig;

import com.cs.exception.BaseException;

public class XMLDSigBuilderException extends BaseException
{
  public XMLDSigBuilderException( )
  {
    super();
  }

  public XMLDSigBuilderException( java.lang.Throwable inException )
  {
    super( inException );
  }

  public XMLDSigBuilderException( long in_code, java.lang.String in_class_name, String in_description )
  {
    super( in_code, in_class_name, in_description );
  }

  /**
   * The cause is passed along with the code, so callers can wrap a lower-level failure without
   * losing its stack trace.
   */
  public XMLDSigBuilderException( long in_code, java.lang.String in_class_name, String in_description, java.lang.Throwable inException )
  {
    super( in_code, in_class_name, in_description, inException );
  }

}
