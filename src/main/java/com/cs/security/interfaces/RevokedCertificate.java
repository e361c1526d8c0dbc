/*
 * Empty interface: it declares no methods, so implementing it requires nothing.
 */
package com.cs.security.interfaces;

public interface RevokedCertificate {
}
