package com.cs.asn1;

import com.cs.exception.BaseException;

/**
 * This class defines the CSEncodeRulesException that is thrown
 * whenever an exception is raised by an object of the com.cs.asn1 package.<BR>
 * This class is a specific exception class that extends from BaseException which
 * defines the commond implementation.
 */
public class CSEncodeRulesException extends BaseException{
  public CSEncodeRulesException() {
  }
  /**
   * in_code is one of the CSEncodeRules exception codes, and in_class_name is the reporting
   * class's canonical name, as the callers pass them.
   */
  public CSEncodeRulesException(long in_code,String in_class_name,
			String in_description){
		super(in_code,in_class_name,in_description);
	}
	public CSEncodeRulesException(long in_code,String in_class_name,
			String in_description,Throwable in_exception){
		super(in_code,in_class_name,in_description,in_exception);
	}
}
