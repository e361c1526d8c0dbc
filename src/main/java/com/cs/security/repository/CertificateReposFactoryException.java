/*
 * Error raised by the certificate repository factory. It either carries one of that factory's
 * numeric codes with the raising class name and a description, or wraps a failed handler
 * construction. Every constructor forwards its arguments to BaseException.
 */
package com.cs.security.repository;

import com.cs.exception.BaseException;

public class CertificateReposFactoryException extends BaseException {

  public CertificateReposFactoryException() {
  }
  
  public CertificateReposFactoryException(Throwable ex) {
    super(ex);
  }

  public CertificateReposFactoryException(long in_code, String in_class_name, String in_description) {
    super(in_code, in_class_name, in_description);
  }

  public CertificateReposFactoryException(long in_code, String in_class_name, String in_description, Throwable in_exception) {
    super(in_code, in_class_name, in_description, in_exception);
  }

}
