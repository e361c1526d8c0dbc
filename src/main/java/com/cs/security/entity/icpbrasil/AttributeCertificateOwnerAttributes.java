/*
 * Abstract base whose only member is the encoded attribute bytes that the subclasses share.
 */
package com.cs.security.entity.icpbrasil;

public abstract class AttributeCertificateOwnerAttributes {

    protected byte[] attributes = null;
}
