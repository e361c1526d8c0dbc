/*
 * Holds a distinguished name as an ordered list of CSPKIRDN objects and converts it to and from
 * ASN.1. buildDN copies the list and may sort it by rankInRFC3280. It turns each attribute into an
 * AttributeTypeAndValue whose value is the DER made by encodeValue, and may then encode the whole
 * name. Each parseDN overload clears the list and refills it through parseRDN and addDecodedATaV,
 * which choose the charset from the value's tag. Every method works on the one shared list, so a
 * parse replaces whatever was built or added before.
 */
package com.cs.pki.datatypes;

import com.cs.asn1.CSASN1;
import com.cs.asn1.CSASN1BMPString;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1IA5String;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1PrintableString;
import com.cs.asn1.CSASN1UTF8String;
import com.cs.asn1.CSBER;
import com.cs.asn1.CSDER;
import com.cs.asn1.CSEncodeRules;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.asn1.pkix.CSASN1AttributeTypeAndValue;
import com.cs.asn1.pkix.CSASN1DistinguishedName;
import com.cs.asn1.pkix.CSASN1Name;
import com.cs.asn1.pkix.CSASN1RDNSequence;
import com.cs.asn1.pkix.CSASN1RelativeDistinguishedName;
import com.cs.util.io.Buffer;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * A distinguished name as a list of RDNs, each a list of attribute type (OID string) and value
 * (text) pairs. It is built into and parsed from the ASN.1 DistinguishedName structure.
 */
public class CSPKIDN {

    /**
     * RFC 3280 order: the RDNs are written from the most general to the most specific attribute,
     * C, ST, L, O, OU, CN and the e-mail address last (equal ranks keep the order they were
     * added in).
     */
    public static final String DNORDER_RFC3280 = "DNORDER_RFC3280";

    /**
     * The index in this array is the sort rank: C is 0, CN is 5 and the e-mail address is 6. An
     * OID not listed ranks 5, and an RDN with no attributes ranks 7, the array length.
     */
    protected static final String[] rfc3280Order = {
        "2 5 4 6", "2 5 4 8", "2 5 4 7", "2 5 4 10", "2 5 4 11", "2 5 4 3", "1 2 840 113549 1 9 1"};

    /**
     * getRDNs returns this same list, so changes made through it are seen by buildDN, equals and
     * hashCode.
     */
    protected List<CSPKIRDN> listOfRDNs = new ArrayList<CSPKIRDN>();

    public CSPKIDN() {
    }

    public void clear() {
        listOfRDNs.clear();
    }

    public void addRDN(CSPKIRDN in_rdn) {
        listOfRDNs.add(in_rdn);
    }

    public List<CSPKIRDN> getRDNs() {
        return listOfRDNs;
    }

    @Override
    public boolean equals(Object in_equal) {
        return (in_equal instanceof CSPKIDN) && listOfRDNs.equals(((CSPKIDN) in_equal).listOfRDNs);
    }

    @Override
    public int hashCode() {
        return listOfRDNs.hashCode();
    }

    /**
     * Builds the ASN.1 DistinguishedName of the RDNs, in the order asked for (DNORDER_RFC3280, or
     * the order they were added in), and puts its encoding (DER for in_encodingtype 1, else BER)
     * into io_ber_der.
     */
    public CSASN1DistinguishedName buildDN(Buffer io_ber_der, String in_dnorder, byte in_encodingtype) {
        // Sorting a copy leaves listOfRDNs in the order it was added in. List.sort is stable, so
        // two OU RDNs, both rank 4, keep their relative order.
        List<CSPKIRDN> listOfOrderedRDNs = new ArrayList<CSPKIRDN>(listOfRDNs);
        if (DNORDER_RFC3280.equals(in_dnorder)) {
            // rankInRFC3280 looks only at the first attribute of each RDN, so any other attributes
            // of a multi-valued RDN do not affect its place.
            listOfOrderedRDNs.sort(Comparator.comparingInt(CSPKIDN::rankInRFC3280));
        }

        CSASN1DistinguishedName asn1DN = new CSASN1DistinguishedName();
        try {
            for (CSPKIRDN rdn : listOfOrderedRDNs) {
                CSASN1RelativeDistinguishedName asn1RDN = new CSASN1RelativeDistinguishedName();
                for (CSPKIATaV atav : rdn.getATaVs()) {
                    CSASN1AttributeTypeAndValue asn1ATaV = new CSASN1AttributeTypeAndValue();
                    String oid = atav.getTypeAndValue().getKey();
                    String value = atav.getTypeAndValue().getValue();
                    asn1ATaV.type.getASN1Type().setValueAsString(oid);
                    // encodeValue returns a complete DER string (tag, length and content), which
                    // becomes the contents of the value field.
                    asn1ATaV.tvalue.getASN1Type().copyFromContents(encodeValue(oid, value, atav.getEncodingType()));
                    asn1RDN.add(asn1ATaV);
                }
                asn1DN.add(asn1RDN);
            }

            // With a null buffer only the ASN.1 object is built and returned, and nothing is
            // encoded.
            if (io_ber_der != null) {
                CSEncodeRules er = (in_encodingtype == 1) ? new CSDER(asn1DN) : new CSBER(asn1DN);
                // When encode returns false, nothing is appended to io_ber_der and nothing is
                // logged.
                if (er.encode()) {
                    io_ber_der.putAll(er.getEncoded());
                }
            }
        } catch (CSASN1Exception ex) {
            // After an exception is logged, the partly built DN is still returned and holds the
            // RDNs added before the failure.
            Logger.getLogger(CSPKIDN.class).log(Level.FATAL, "buildDN()", ex);
        } catch (CSEncodeRulesException ex) {
            Logger.getLogger(CSPKIDN.class).log(Level.FATAL, "buildDN()", ex);
        }
        return asn1DN;
    }

    public void parseDN(CSASN1DistinguishedName in_dn) {
        parseRDNSequence(in_dn);
    }

    public void parseDN(CSASN1Name in_dn) {
        parseRDNSequence(in_dn.rdnsequence.getASN1Type());
    }

    /**
     * This overload replaces the whole list with a single RDN.
     */
    public void parseDN(com.cs.asn1.x509.CSASN1RelativeDistinguishedName in_rdn) {
        listOfRDNs.clear();
        listOfRDNs.add(parseRDN(in_rdn));
    }

    public void parseDN(com.cs.asn1.x509.CSASN1Name in_dn) {
        listOfRDNs.clear();
        // Same walk as parseRDNSequence, but over the x509 types, whose value field is named value
        // rather than tvalue.
        for (CSASN1Item<com.cs.asn1.x509.CSASN1RelativeDistinguishedName> item : in_dn.rdnsequence.getASN1Type().relativedistinguishedname) {
            listOfRDNs.add(parseRDN(item.getASN1Type()));
        }
    }

    protected void parseRDNSequence(CSASN1RDNSequence in_dn) {
        listOfRDNs.clear();
        for (CSASN1Item<CSASN1RelativeDistinguishedName> item : in_dn.relativedistinguishedname) {
            listOfRDNs.add(parseRDN(item.getASN1Type()));
        }
    }

    protected CSPKIRDN parseRDN(com.cs.asn1.x509.CSASN1RelativeDistinguishedName in_rdn) {
        CSPKIRDN rdn = new CSPKIRDN();
        for (CSASN1Item<com.cs.asn1.x509.CSASN1AttributeTypeAndValue> atav : in_rdn.attributetypeandvalue) {
            addDecodedATaV(rdn, atav.getASN1Type().type.getASN1Type().getValueAsString(), atav.getASN1Type().value.getASN1Type());
        }
        return rdn;
    }

    protected CSPKIRDN parseRDN(CSASN1RelativeDistinguishedName in_rdn) {
        CSPKIRDN rdn = new CSPKIRDN();
        for (CSASN1Item<CSASN1AttributeTypeAndValue> atav : in_rdn.attributetypeandvalue) {
            addDecodedATaV(rdn, atav.getASN1Type().type.getASN1Type().getValueAsString(), atav.getASN1Type().tvalue.getASN1Type());
        }
        return rdn;
    }

    /**
     * The value of an attribute is a string type; its text is read by the tag it carries.
     */
    protected void addDecodedATaV(CSPKIRDN io_rdn, String in_oid, CSASN1 in_value) {
        // Tags 12, 20, 22, 28 and 30 are the ASN.1 universal tags of UTF8String, TeletexString,
        // IA5String, UniversalString and BMPString. Any other tag, PrintableString (19) included,
        // is read as ISO-8859-1 and labelled PRINTABLESTRING.
        Charset charset = StandardCharsets.ISO_8859_1;
        String encodingType = "PRINTABLESTRING";
        switch (in_value.getTagNumber()) {
            case 12: charset = StandardCharsets.UTF_8; encodingType = "UTF8STRING"; break;
            case 20: encodingType = "TELETEXSTRING"; break;
            case 22: encodingType = "IA5STRING"; break;
            case 28: charset = Charset.forName("UTF-32BE"); encodingType = "UNIVERSALSTRING"; break;
            case 30: charset = StandardCharsets.UTF_16BE; encodingType = "BMPSTRING"; break;
            default: break;
        }
        // buildDN passes the stored label back to encodeValue. encodeValue has no branch for
        // TELETEXSTRING or UNIVERSALSTRING, so on the next build those values are written as
        // UTF8String.
        io_rdn.addATaV(in_oid, new String(in_value.getValue().get(), charset), encodingType);
    }

    /**
     * The DER of the value as the string type asked for. An e-mail address is always an
     * IA5String; a PrintableString that cannot hold the text becomes a UTF8String.
     */
    protected static Buffer encodeValue(String in_oid, String in_value, String in_encoding_type)
    throws CSEncodeRulesException {
        CSASN1 asn1String;
        // Replacing dots with spaces lets the dotted form 1.2.840.113549.1.9.1 match too. The
        // e-mail OID takes this branch whatever type was asked for.
        if ("1 2 840 113549 1 9 1".equals(in_oid.replace('.', ' ')) || "IA5STRING".equalsIgnoreCase(in_encoding_type)) {
            asn1String = new CSASN1IA5String();
            asn1String.setValue(new Buffer(in_value.getBytes(StandardCharsets.US_ASCII)));
        } else if ("BMPSTRING".equalsIgnoreCase(in_encoding_type)) {
            asn1String = new CSASN1BMPString();
            asn1String.setValue(new Buffer(in_value.getBytes(StandardCharsets.UTF_16BE)));
        } else if ("PRINTABLESTRING".equalsIgnoreCase(in_encoding_type) && in_value.matches("[A-Za-z0-9 '()+,\\-./:=?]*")) {
            asn1String = new CSASN1PrintableString();
            asn1String.setValue(new Buffer(in_value.getBytes(StandardCharsets.US_ASCII)));
        } else {
            asn1String = new CSASN1UTF8String();
            asn1String.setValue(new Buffer(in_value.getBytes(StandardCharsets.UTF_8)));
        }
        CSDER der = new CSDER(asn1String);
        // The result of encode is not checked; whatever getEncoded holds is returned.
        der.encode();
        return der.getEncoded();
    }

    protected static int rankInRFC3280(CSPKIRDN in_rdn) {
        if (in_rdn.getATaVs().isEmpty()) {
            return rfc3280Order.length;
        }
        String oid = in_rdn.getATaVs().get(0).getTypeAndValue().getKey().replace('.', ' ');
        for (int i = 0; i < rfc3280Order.length; i++) {
            if (rfc3280Order[i].equals(oid)) {
                return i;
            }
        }
        // other attributes go with the CN
        return 5;
    }
}
