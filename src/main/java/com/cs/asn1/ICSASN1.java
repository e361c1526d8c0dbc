/*
 * Declares an empty interface that serves only as a type marker.
 */
package com.cs.asn1;

public interface ICSASN1
{
}
