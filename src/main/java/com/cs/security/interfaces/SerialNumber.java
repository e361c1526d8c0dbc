package com.cs.security.interfaces;

/**
 * This class models a CertificateSerialNumber structure.
 * CertificateSerialNumber  ::=  INTEGER
 */
public interface SerialNumber {
    /**
     * Returns the serial certificate as a Number.
     * @return
     */
    public Number getNumber();
    /**
     * Returns the serial certificate encoded.
     * @return
     */
    public byte[] getBytes();
}
