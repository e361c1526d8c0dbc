package com.cs.util.encode;

/**
 * The armour PEM.encodeToPEM puts around the Base64 text; none = plain Base64.
 */
public enum PEMTypes {
	none,
}
