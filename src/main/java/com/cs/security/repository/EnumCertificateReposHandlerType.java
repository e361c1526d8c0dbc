/*
 * Names the kinds of certificate repository back end a handler can use.
 */
package com.cs.security.repository;

public enum EnumCertificateReposHandlerType {
    mscapi, jks, pkcs12, pkcs11, mozilla
}
