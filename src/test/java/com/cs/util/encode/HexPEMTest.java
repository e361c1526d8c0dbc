/*
 * Checks Hex and PEM on one fixed byte array. It covers lower- and upper-case hex, the inverse
 * digit direction, and base64 with and without certificate armour. It also checks the error code
 * each class puts in its exception for empty, null or malformed input.
 */
package com.cs.util.encode;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.cs.util.io.Buffer;

class HexPEMTest {

    private static final byte[] DATA = {(byte) 0xAB, 0x01, (byte) 0xFF, 0x7E};

    @Test
    void hexOfGivenBytes() throws Exception {
        assertEquals("ab01ff7e", Hex.encode(DATA));
        // The expected string shows that inverse swaps the two digits within each byte. Decoding
        // with inverse undoes the swap.
        assertEquals("BA10FFE7", Hex.encode(DATA, Hex.EnumHexType.hexupper, Hex.EnumHexDirection.inverse));
        assertArrayEquals(DATA, Hex.decode("AB01ff7e"));
        assertArrayEquals(DATA, Hex.decode("ba10ffe7", Hex.EnumHexDirection.inverse));
    }

    @Test
    void pemOfGivenBytes() throws Exception {
        PEM pem = new PEM();
        assertEquals("qwH/fg==", pem.encodeToPEM(DATA, PEMTypes.none));
        // A Buffer wrapping the same bytes must encode to the same text as the plain array.
        assertEquals("qwH/fg==", pem.encodeToPEM(new Buffer(DATA), PEMTypes.none));
        assertArrayEquals(DATA, pem.decodeToBin("qwH/fg==").get());
        String armoured = "-----BEGIN CERTIFICATE-----\r\nqwH/\r\nfg==\r\n-----END CERTIFICATE-----\r\n";
        assertTrue(PEM.looksLikePemOrBase64(armoured));
        // The armour lines and CRLF breaks must not change the decoded bytes.
        assertArrayEquals(DATA, pem.decodeToBin(armoured).get());
        // Raw binary turned into a String must fail the check, so callers can tell text input from
        // binary input.
        assertFalse(PEM.looksLikePemOrBase64(new String(new byte[] {0x30, (byte) 0x82, 0x01, 0x0a})));
    }

    @Test
    void errorCodesOnEmptyOrBadInput() {
        assertEquals(Hex.BYTE_IS_NULL_EXCEPTION, assertThrows(HexException.class, () -> Hex.encode(new byte[0])).getErrorCode());
        assertEquals(Hex.STRING_IS_NULL_EXCEPTION, assertThrows(HexException.class, () -> Hex.decode("")).getErrorCode());
        // Empty and null input give different codes: "" yields STRING_IS_NULL_EXCEPTION, while
        // null falls through to UNKNOW_EXCEPTION.
        assertEquals(Hex.UNKNOW_EXCEPTION, assertThrows(HexException.class, () -> Hex.decode(null)).getErrorCode());
        PEM pem = new PEM();
        assertEquals(PEM.BYTE_IS_NULL_EXCEPTION, assertThrows(PEMException.class, () -> pem.encodeToPEM(new byte[0], PEMTypes.none)).getErrorCode());
        assertEquals(PEM.STRING_IS_NULL_EXCEPTION, assertThrows(PEMException.class, () -> pem.decodeToBin("")).getErrorCode());
        // "*" is outside the base64 alphabet, so decoding ends in INVALID_BASE64_EXCEPTION instead
        // of returning data.
        assertEquals(PEM.INVALID_BASE64_EXCEPTION, assertThrows(PEMException.class, () -> pem.decodeToBin("q*H/")).getErrorCode());
    }
}
