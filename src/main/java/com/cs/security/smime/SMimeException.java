/*
 * Carries failures from building S/MIME messages as a BaseException subtype; each constructor
 * passes its arguments unchanged to BaseException: a cause, or a code, class name and description.
 */
package com.cs.security.smime;

import com.cs.exception.BaseException;

public class SMimeException extends BaseException{
    
  public SMimeException() {
    super();
 } 
  
  
  public SMimeException(Throwable ex) {
    super(ex);
  }

  public SMimeException(long in_code, String in_class_name, String in_description) {
    super(in_code, in_class_name, in_description);
  }


  public SMimeException(long in_code, String in_class_name, String in_description, Throwable in_exception) {
    super(in_code, in_class_name, in_description, in_exception);
  }
    
}
