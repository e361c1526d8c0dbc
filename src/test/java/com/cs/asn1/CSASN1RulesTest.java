/*
 * Checks the ASN.1 classes against hand-written DER and BER hex, one encoding rule per test:
 * long-form lengths, indefinite lengths, CHOICE and ANY identifiers, SEQUENCE OF order, OPTIONAL
 * and DEFAULT items, explicit and implicit tagging, OID arcs, INTEGER range and BIT STRING text.
 * Each test builds or decodes an object and compares hex. The der helper encodes an object and
 * returns its whole TLV, tag and length included, as hex. The decode helper fills a given object
 * from hex and hands the same object back, so a field can be read in one expression. Both helpers
 * assert that the call returned true, so a refused value fails at that point.
 */
package com.cs.asn1;

import static org.junit.jupiter.api.Assertions.*;

import com.cs.asn1.pkix.CSASN1AlgorithmIdentifier;
import com.cs.asn1.pkix.CSASN1BasicConstraints;
import com.cs.asn1.pkix.CSASN1GeneralName;
import com.cs.asn1.pkix.CSASN1GeneralNames;
import com.cs.util.encode.Hex;
import com.cs.util.io.Buffer;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * The encoding rules that ASN.1 decoding and encoding rest on, one group per test.
 */
class CSASN1RulesTest {

    /**
     * The rule constants passed to encode and decode; only DER is used for encoding, while BER is
     * needed to accept indefinite lengths.
     */
    static final byte BER = CSERType.CSER_BER;
    static final byte DER = CSERType.CSER_DER;

    /**
     * Returns the hex of getContents after a DER encode, which the expected strings show to be the
     * complete TLV and not just the value octets.
     */
    static String der(CSASN1 in_obj) throws Exception {
        assertTrue(in_obj.encode(DER));
        return Hex.encode(in_obj.getContents().get());
    }

    /**
     * Generic so the caller gets its own type back (a Tagged, a GeneralNames, and so on) without a
     * cast.
     */
    static <T extends CSASN1> T decode(T in_obj, String in_hex, byte in_er) throws Exception {
        in_obj.setContents(new Buffer(Hex.decode(in_hex)));
        assertTrue(in_obj.decode(in_er));
        return in_obj;
    }

    @Test
    void longFormLengths() throws Exception {
        // Each size sits on a length boundary: 127 still fits the short form 7f; 128 and 255 need
        // one length octet after 81; 256 and 65535 need two after 82; 65536 needs three after 83,
        // giving 83 01 00 00.
        int[] sizes = {127, 128, 255, 256, 65535, 65536};
        String[] headers = {"047f", "048180", "0481ff", "04820100", "0482ffff", "0483010000"};
        for (int i = 0; i < sizes.length; i++) {
            byte[] content = new byte[sizes[i]];
            Arrays.fill(content, (byte) 0x5a);
            CSASN1OctetString octets = new CSASN1OctetString();
            octets.setValue(new Buffer(content));
            String tlv = der(octets);
            // The header is the tag 04 plus the length octets, and it must be followed straight
            // away by the first 5a content octet.
            assertTrue(tlv.startsWith(headers[i] + "5a"), headers[i]);
            // The encoded size is the header octets plus the content, so 128 gives 3 + 128 = 131
            // octets.
            assertEquals(headers[i].length() / 2 + sizes[i], octets.getContents().size());
            assertArrayEquals(content, decode(new CSASN1OctetString(), tlv, DER).getValue().get());
        }
    }

    @Test
    void berIndefiniteLength() throws Exception {
        // SEQUENCE { OID 1.2.3.4, SEQUENCE { INTEGER 5 } } with both lengths indefinite
        CSASN1AlgorithmIdentifier alg = decode(new CSASN1AlgorithmIdentifier(), "3080" + "06032a0304" + "3080020105" + "0000" + "0000", BER);
        // Decoded OIDs read back with their arcs separated by spaces, not dots.
        assertEquals("1 2 3 4", alg.algorithm.getASN1Type().getValueAsString());
        // Tag 16 is SEQUENCE, so the ANY parameters took the identifier of what they decoded.
        assertEquals(16, alg.parameters.getTagNumber());
        // The ANY value holds the inner INTEGER TLV as it stood inside the indefinite-length
        // SEQUENCE, with no end-of-contents octets.
        assertEquals("020105", Hex.encode(alg.parameters.getValue().get()));
        // Re-encoding in DER turns both indefinite lengths into definite ones: 0a covers the
        // 5-octet OID plus the 5-octet inner SEQUENCE, and 03 covers the INTEGER.
        assertEquals("300a06032a0304" + "3003020105", der(alg));
    }

    @Test
    void choiceAndAnyAdoptTheIdentifierTheyDecode() throws Exception {
        // 82 is context-specific primitive tag 2, which is dNSName. 86 is tag 6, which is
        // uniformResourceIdentifier. Each CHOICE element must pick its alternative from that tag.
        CSASN1GeneralNames names = decode(new CSASN1GeneralNames(), "300d" + "8203616263" + "860668743a2f2f78", DER);
        assertEquals(2, names.size());
        CSASN1GeneralName dns = (CSASN1GeneralName) names.get(0);
        CSASN1GeneralName uri = (CSASN1GeneralName) names.get(1);
        assertEquals(CSASN1ClassType.CONTEXT_SPECIFIC, dns.getClassType());
        assertEquals(2, dns.getTagNumber());
        // The dNSName text sits behind two wrapper levels, so getASN1Type is called twice before
        // the string is read.
        assertEquals("abc", dns.dnsname.getASN1Type().getASN1Type().getAsString());
        assertEquals(6, uri.getTagNumber());
        assertEquals("ht://x", uri.uniformresourceidentifier.getASN1Type().getAsString());
        // Encoding back gives the input unchanged, so each decoded CHOICE writes out the tag it
        // adopted.
        assertEquals("300d8203616263860668743a2f2f78", der(names));

        CSASN1Any any = decode(new CSASN1Any(), "13024252", DER);
        assertEquals(19, any.getTagNumber());
        assertEquals("BR", any.getAsString());
        assertEquals("13024252", der(any));
        // Replacing the contents with a NULL TLV makes the same ANY take tag 5, and DER encoding
        // then writes that NULL.
        any.copyFromContents(new Buffer(Hex.decode("0500")));
        assertEquals(5, any.getTagNumber());
        assertEquals("0500", der(any));

        // a bare CSASN1 takes the name of the universal type it decodes (CSASN1Dump prints it)
        assertEquals("INTEGER", decode(new CSASN1(), "020105", DER).getName());
        assertEquals("UTF8STRING", decode(new CSASN1(), "0c0141", DER).getName());
    }

    @Test
    void sequenceOfKeepsItsElementsInOrder() throws Exception {
        CSASN1GeneralNames names = new CSASN1GeneralNames();
        for (String dns : new String[] {"abc", "de", "f"}) {
            CSASN1GeneralName name = new CSASN1GeneralName();
            // Only the dNSName alternative is set, and that alone decides the CHOICE's tag 82 in
            // the encoding.
            name.dnsname.getASN1Type().getASN1Type().setFromString(dns);
            assertTrue(names.add(name));
        }
        String tlv = der(names);
        // The elements come out in insertion order, each as 82 plus its own length; 0c is the 5 +
        // 4 + 3 octets of the three.
        assertEquals("300c" + "8203616263" + "82026465" + "820166", tlv);
        CSASN1GeneralNames back = decode(new CSASN1GeneralNames(), tlv, DER);
        assertEquals(3, back.size());
        assertEquals("f", ((CSASN1GeneralName) back.get(2)).dnsname.getASN1Type().getAsString());
        // An empty SEQUENCE OF still encodes as a SEQUENCE of length zero.
        assertEquals("3000", der(new CSASN1GeneralNames()));
    }

    @Test
    void optionalAndDefaultItems() throws Exception {
        CSASN1BasicConstraints bc = new CSASN1BasicConstraints();
        bc.ca.getASN1Type().setValueAsBoolean(true);
        bc.pathlenconstraint.getASN1Type().setValueAsLong(0);
        // Both items are present: BOOLEAN TRUE as 0101ff and pathLenConstraint 0 as 020100.
        assertEquals("30060101ff020100", der(bc));

        // DEFAULT FALSE is left out in DER, an absent OPTIONAL writes nothing
        bc = new CSASN1BasicConstraints();
        bc.ca.getASN1Type().setValueAsBoolean(false);
        assertEquals("3000", der(bc));

        // An empty SEQUENCE decodes with ca at its default false and pathLenConstraint absent,
        // which leaves its value buffer empty.
        bc = decode(new CSASN1BasicConstraints(), "3000", DER);
        assertFalse(bc.ca.getASN1Type().getValueToBoolean());
        assertEquals(0, bc.pathlenconstraint.getValue().size());

        // With only the INTEGER present, the decoder must pass over the missing BOOLEAN and match
        // 02 to pathLenConstraint, and DER gives the same octets back.
        bc = decode(new CSASN1BasicConstraints(), "3003020105", DER);
        assertFalse(bc.ca.getASN1Type().getValueToBoolean());
        assertEquals(5, bc.pathlenconstraint.getASN1Type().getValueAsLong());
        assertEquals("3003020105", der(bc));
    }

    @Test
    void explicitAndImplicitTagging() throws Exception {
        // The last argument selects implicit tagging: false wraps the whole INTEGER TLV in a0, the
        // constructed context tag 0 given as the fourth argument.
        CSASN1Tagged<CSASN1Integer> explicit = new CSASN1Tagged<>(CSASN1Integer.class, CSASN1ClassType.CONTEXT_SPECIFIC, 0, 0, false);
        explicit.getASN1Type().setValueAsLong(2);
        assertEquals("a003020102", der(explicit));
        assertEquals(2, decode(new CSASN1Tagged<CSASN1Integer>(CSASN1Integer.class, CSASN1ClassType.CONTEXT_SPECIFIC, 0, 0, false),
                "a003020102", DER).getASN1Type().getValueAsLong());

        // With true the context tag 82 replaces the IA5String tag 16, so only the string octets
        // follow the length.
        CSASN1Tagged<CSASN1IA5String> implicit = new CSASN1Tagged<>(CSASN1IA5String.class, CSASN1ClassType.CONTEXT_SPECIFIC, 0, 2, true);
        implicit.getASN1Type().setFromString("abc");
        assertEquals("8203616263", der(implicit));
        assertEquals("abc", decode(new CSASN1Tagged<CSASN1IA5String>(CSASN1IA5String.class, CSASN1ClassType.CONTEXT_SPECIFIC, 0, 2, true),
                "8203616263", DER).getASN1Type().getAsString());

        // implicit over a SEQUENCE: the tag replaces 30 and stays constructed
        CSASN1Tagged<CSASN1AlgorithmIdentifier> seq = new CSASN1Tagged<>(CSASN1AlgorithmIdentifier.class, CSASN1ClassType.CONTEXT_SPECIFIC, 0, 1, true);
        seq.getASN1Type().algorithm.getASN1Type().setValueAsString("1 2 3 4");
        // a1 is context tag 1 with the constructed bit kept from the SEQUENCE; its 5 octets are
        // the OID 1.2.3.4.
        assertEquals("a10506032a0304", der(seq));
        CSASN1Tagged<CSASN1AlgorithmIdentifier> back = decode(new CSASN1Tagged<CSASN1AlgorithmIdentifier>(CSASN1AlgorithmIdentifier.class,
                CSASN1ClassType.CONTEXT_SPECIFIC, 0, 1, true), "a10506032a0304", DER);
        assertEquals("1 2 3 4", back.getASN1Type().algorithm.getASN1Type().getValueAsString());
    }

    @Test
    void objectIdentifierArcs() throws Exception {
        // an arc from 16384 up takes three base-128 octets; a first arc 0 is kept when decoding
        CSASN1ObjectIdentifier oid = new CSASN1ObjectIdentifier();
        oid.setValueAsString("1.3.6.1.4.1.20000");
        // 2b is the first two arcs, 40 × 1 + 3. 20000 is 1 × 16384 + 28 × 128 + 32, so it takes 81
        // 9c 20, with the high bit set on every octet except the last.
        assertEquals("06082b06010401819c20", der(oid));
        // The first octet 09 is below 40, so it splits into arcs 0 and 9. The next two octets, 92
        // 26, are 18 × 128 + 38 = 2342.
        assertEquals("0 9 2342 19200300 100 1 25",
                decode(new CSASN1ObjectIdentifier(), "060a0992268993f22c640119", DER).getValueAsString());
    }

    @Test
    void objectIdentifierGivenAsTextReadsBackItsNewContents() throws Exception {
        CSASN1ObjectIdentifier oid = new CSASN1ObjectIdentifier();
        oid.setValueAsString("1.2.3.4");
        // The OID was given as text, yet decoding new contents must replace that text: 2a0305
        // reads as 1 2 3 5, not 1 2 3 4.
        assertEquals("1 2 3 5", decode(oid, "06032a0305", DER).getValueAsString());
        oid.setValueAsString("1.2.3.4");
        // setValue with raw arc octets likewise wins over the text set just before it.
        oid.setValue(new Buffer(Hex.decode("2a0306")));
        assertEquals("1 2 3 6", oid.getValueAsString());
    }

    @Test
    void integerOutsideIntRangeIsRefused() throws Exception {
        CSASN1Integer integer = new CSASN1Integer();
        // 3000000000 is above the int maximum 2147483647, so setValueAsLong throws instead of
        // encoding it.
        assertThrows(CSASN1Exception.class, () -> integer.setValueAsLong(3000000000L));
        integer.setValueAsLong(-129);
        // -129 needs two octets in two's complement, ff 7f; one octet only reaches -128.
        assertEquals("0202ff7f", der(integer));
    }

    @Test
    void bitStringReadsBackTheBitsItWasGiven() throws Exception {
        CSASN1BitString bits = new CSASN1BitString();
        // The binary string must read back unchanged, both for one full octet and for two octets
        // with bits set at both ends.
        bits.setValueAsBinaryString("10000000");
        assertEquals("10000000", bits.getValueAsBinaryString());
        bits.setValueAsBinaryString("1000000000000001");
        assertEquals("1000000000000001", bits.getValueAsBinaryString());
    }
}
