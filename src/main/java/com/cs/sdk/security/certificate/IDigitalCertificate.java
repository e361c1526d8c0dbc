package com.cs.sdk.security.certificate;

/**
 * The aim of this interface is to differentiate D(igital) C(ertificate) Models.
 * This library supports one: X509 Certificate Model.
 */
public interface IDigitalCertificate {

}
