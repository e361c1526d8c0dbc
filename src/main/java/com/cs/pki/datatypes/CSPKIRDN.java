package com.cs.pki.datatypes;

import java.util.ArrayList;
import java.util.List;

/**
 * One RelativeDistinguishedName: a set of attribute type and value pairs (usually one).
 */
public class CSPKIRDN {

    protected List<CSPKIATaV> listOfATaVs = new ArrayList<CSPKIATaV>();

    public CSPKIRDN() {
    }

    /**
     * Adds a value written as PrintableString (UTF8String when the text holds characters a
     * PrintableString cannot, IA5String for an e-mail address).
     */
    public void addATaV(String in_oid, String in_value) {
        addATaV(in_oid, in_value, "PRINTABLESTRING");
    }

    public void addATaV(String in_oid, String in_value, String in_encoding_type) {
        listOfATaVs.add(new CSPKIATaV(in_oid, in_value, in_encoding_type));
    }

    public List<CSPKIATaV> getATaVs() {
        return listOfATaVs;
    }

    @Override
    public boolean equals(Object in_equal) {
        return (in_equal instanceof CSPKIRDN) && listOfATaVs.equals(((CSPKIRDN) in_equal).listOfATaVs);
    }

    @Override
    public int hashCode() {
        return listOfATaVs.hashCode();
    }
}
