/*
 * Lists three content kinds: plain data, signed data and enveloped data.
 */
package com.cs.security.cms;

public enum EnumCmsType {

	data, signedData, envelopedData
}
