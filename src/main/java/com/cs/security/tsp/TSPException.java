/*
 * Error thrown by the timestamp protocol code, such as TSAProtocol.sendToTSA; each constructor
 * passes its arguments unchanged to BaseException.
 */
package com.cs.security.tsp;

import com.cs.exception.BaseException;

public class TSPException extends BaseException
{
  public TSPException( )
  {
    super();
  }

  public TSPException( java.lang.Throwable inException )
  {
    super( inException );
  }

  /**
   * Carries an error code, a class name and a description; the next constructor adds the
   * underlying cause.
   */
  public TSPException( long in_code, java.lang.String in_class_name, String in_description )
  {
    super( in_code, in_class_name, in_description );
  }

  public TSPException( long in_code, java.lang.String in_class_name, String in_description, java.lang.Throwable inException )
  {
    super( in_code, in_class_name, in_description, inException );
  }

}
