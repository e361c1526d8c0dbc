/*
 * Holds the parts of an X.509 subject or issuer name as separate strings (C, L, ST, a list of OUs,
 * O, CN, email and DC) and converts them between comma-separated text, javax X500Principal and the
 * ASN.1 distinguished-name classes. Text comes in through parse and goes out through getDN. ASN.1
 * comes in through parseDN, which fills the shared dn object and then copies its values into the
 * fields with extractRDNs. It goes out through buildDN, which clears dn, adds one RDN per filled
 * field and encodes it. The ous list is kept in the order buildDN writes OUs, and both text
 * methods reverse that order.
 */
package com.cs.pki.datatypes;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;
import com.cs.asn1.pkix.CSASN1DistinguishedName;
import com.cs.asn1.pkix.CSASN1Name;
import com.cs.asn1.pkix.CSASN1id_at_commonName;
import com.cs.asn1.pkix.CSASN1id_at_countryName;
import com.cs.asn1.pkix.CSASN1id_at_localityName;
import com.cs.asn1.pkix.CSASN1id_at_organizationName;
import com.cs.asn1.pkix.CSASN1id_at_organizationalUnitName;
import com.cs.asn1.pkix.CSASN1id_at_stateOrProvinceName;
import com.cs.asn1.pkix.CSASN1id_emailAddress;
import com.cs.asn1.x509.CSASN1RelativeDistinguishedName;
import com.cs.util.encode.TAVFormat;
import com.cs.util.encode.TAVPair;
import com.cs.util.io.Buffer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.security.auth.x500.X500Principal;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSPKIX509PrincipalName {

    /**
     * Attribute type identifiers written as space-separated arcs: the 2 5 4 n entries are X.520
     * attribute types, and the last is the PKCS #9 email address attribute.
     */
    protected static final String rdnOID_COMMON_NAME = "2 5 4 3";
    protected static final String rdnOID_SUR_NAME = "2 5 4 4";
    protected static final String rdnOID_DEVICE_SERIAL_NUMBER = "2 5 4 5";
    protected static final String rdnOID_COUNTRY_NAME = "2 5 4 6";
    protected static final String rdnOID_LOCALITY_NAME = "2 5 4 7";
    protected static final String rdnOID_STATE_OR_PROVINCE_NAME = "2 5 4 8";
    protected static final String rdnOID_STREET_ADDRESS = "2 5 4 9";
    protected static final String rdnOID_ORGANIZATION_NAME = "2 5 4 10";
    protected static final String rdnOID_ORGANIZATIONAL_UNIT_NAME = "2 5 4 11";
    protected static final String rdnOID_TITLE = "2 5 4 12";
    protected static final String rdnOID_DESCRIPTION = "2 5 4 13";
    protected static final String rdnOID_SEARCH_GUIDE = "2 5 4 14";
    protected static final String rdnOID_BUSINESS_CATEGORY = "2 5 4 15";
    protected static final String rdnOID_POSTAL_ADDRESS = "2 5 4 16";
    protected static final String rdnOID_POSTAL_CODE = "2 5 4 17";
    protected static final String rdnOID_POST_OFFICE_BOX = "2 5 4 18";
    protected static final String rdnOID_PHYSICAL_DELIVERY_OFFICE_NAME = "2 5 4 19";
    protected static final String rdnOID_TELEPHONE_NUMBER = "2 5 4 20";
    protected static final String rdnOID_TELEX_NUMBER = "2 5 4 21";
    protected static final String rdnOID_TELETEXT_TERMINAL_IDENTIFIER = "2 5 4 22";
    protected static final String rdnOID_FACSIMILE_TELEPHONE_NUMBER = "2 5 4 23";
    protected static final String rdnOID_X21_ADDRESS = "2 5 4 24";
    protected static final String rdnOID_INTERNATIONAL_ISDN_NUMBER = "2 5 4 25";
    protected static final String rdnOID_REGISTERED_ADDRESS = "2 5 4 26";
    protected static final String rdnOID_DESTINATION_INDICATOR = "2 5 4 27";
    protected static final String rdnOID_PREFERRED_DELIVERY_METHOD = "2 5 4 28";
    protected static final String rdnOID_PRESENTATION_ADDRESS = "2 5 4 29";
    protected static final String rdnOID_SUPPORTED_APPLICATION_CONTEXT = "2 5 4 30";
    protected static final String rdnOID_MEMBER = "2 5 4 31";
    protected static final String rdnOID_OWNER = "2 5 4 32";
    protected static final String rdnOID_ROLE_OCCUPANT = "2 5 4 33";
    protected static final String rdnOID_SEE_ALSO = "2 5 4 34";
    protected static final String rdnOID_USER_PASSWORD = "2 5 4 35";
    protected static final String rdnOID_USER_CERTIFICATE = "2 5 4 36";
    protected static final String rdnOID_CA_CERTIFICATE = "2 5 4 37";
    protected static final String rdnOID_AUTHORITY_REVOCATION_LIST = "2 5 4 38";
    protected static final String rdnOID_CERTIFICATE_REVOCATION_LIST = "2 5 4 39";
    protected static final String rdnOID_CROSS_CERTIFICATE_PAIR = "2 5 4 40";
    protected static final String rdnOID_GIVEN_NAME = "2 5 4 42";
    protected static final String rdnOID_INITIALS = "2 5 4 43";
    protected static final String rdnOID_DN_QUALIFIER = "2 5 4 46";
    protected static final String rdnOID_RFC822_emailAddr = "1 2 840 113549 1 9 1";
    //-- DN --
    protected String c = "";
    protected String l = "";
    protected String st = "";
    /**
     * OUs in ASN.1 encoding order, so the first entry becomes the first OU RDN written by buildDN;
     * parse inserts at index 0 and getDN walks backwards to turn this into text order.
     */
    protected List<String> ous = new ArrayList<String>();
    protected String o = "";
    protected String cn = "";
    protected String email = "";
    /**
     * Set only from a DC key in parse and written out by getDN; neither buildDN nor extractRDNs
     * reads or writes it.
     */
    protected String domain = "";
    /**
     * Working RDN set shared by the build and parse paths: each buildDN clears and refills it, and
     * each parseDN replaces its content, so it reflects the last of these calls.
     */
    protected CSPKIDN dn = new CSPKIDN();
    protected String encodingtype_of_value = "PRINTABLESTRING";

    public CSPKIX509PrincipalName() {
    }

    public CSPKIX509PrincipalName(CSPKIX509PrincipalName in_copy) {
        copy(in_copy);
    }

    /**
     * Assigns the source's references field by field, so afterwards both instances share the same
     * ous list and dn object, and a later change through either one is seen by the other. The
     * argument is cast, so a null argument throws NullPointerException and an argument of another
     * class throws ClassCastException.
     */
    public void copy(Object in_copy) {
        this.dn = ((CSPKIX509PrincipalName) in_copy).dn;
        this.c = ((CSPKIX509PrincipalName) in_copy).c;
        this.l = ((CSPKIX509PrincipalName) in_copy).l;
        this.st = ((CSPKIX509PrincipalName) in_copy).st;
        this.ous = ((CSPKIX509PrincipalName) in_copy).ous;
        this.o = ((CSPKIX509PrincipalName) in_copy).o;
        this.cn = ((CSPKIX509PrincipalName) in_copy).cn;
        this.email = ((CSPKIX509PrincipalName) in_copy).email;
        this.domain = ((CSPKIX509PrincipalName) in_copy).domain;
    }

    @Override
    public boolean equals(Object in_equal) {
        if ((in_equal instanceof CSPKIX509PrincipalName) && (in_equal.hashCode() == this.hashCode())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Each field is folded in as hash = 89 * hash + fieldHash, with a null field contributing
        // 0, so the result depends on the order of the steps below.
        int hash = 3;
        hash = 89 * hash + (this.c != null ? this.c.hashCode() : 0);
        hash = 89 * hash + (this.l != null ? this.l.hashCode() : 0);
        hash = 89 * hash + (this.ous != null ? this.ous.hashCode() : 0);
        hash = 89 * hash + (this.o != null ? this.o.hashCode() : 0);
        hash = 89 * hash + (this.cn != null ? this.cn.hashCode() : 0);
        hash = 89 * hash + (this.email != null ? this.email.hashCode() : 0);
        hash = 89 * hash + (this.domain != null ? this.domain.hashCode() : 0);
        hash = 89 * hash + (this.dn != null ? this.dn.hashCode() : 0);
        return hash;
    }

    /**	Return true if none of the subject values has been filled
     */
    public boolean isEmpty() {
        if ((this.c.length() == 0) &&
                (this.l.length() == 0) &&
                (this.st.length() == 0) &&
                (this.ous.size() == 0) &&
                (this.o.length() == 0) &&
                (this.cn.length() == 0) &&
                (this.email.length() == 0)) {
            return true;
        } else {
            return false;
        }
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public String getCn() {
        return cn;
    }

    public void setCn(String cn) {
        this.cn = cn;
    }

    public CSPKIDN getDn() {
        return dn;
    }

    public void setDn(CSPKIDN dn) {
        this.dn = dn;
    }

    public String getEmail() {
        return email;
    }

    public void setDn(String in_dn) {
        this.parse(in_dn);
    }

    public void setDn(javax.security.auth.x500.X500Principal in_dn) {
        this.parse(in_dn);
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getL() {
        return l;
    }

    public void setL(String l) {
        this.l = l;
    }

    public String getO() {
        return o;
    }

    public void setO(String o) {
        this.o = o;
    }

    public List<String> getOus() {
        return ous;
    }

    public void setOus(List<String> ous) {
        this.ous = ous;
    }

    public String getSt() {
        return st;
    }

    public void setSt(String st) {
        this.st = st;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    /**
     * Rebuilds dn from the fields, then asks it to encode. The RDN order is C, L, ST, every OU in
     * list order, O, CN, E. Each one is a single-valued RDN whose type comes from the matching
     * ASN.1 identifier class. For example, c="US", ous=["A","B"] and cn="x" with everything else
     * empty yield four RDNs: C=US, OU=A, OU=B and CN=x.
     */
    public CSASN1DistinguishedName buildDN(Buffer pberder, byte in_encodingtype) {

        // Clearing first matters: without it, repeated calls would append a second copy of every
        // RDN to the ones left by earlier calls or by parseDN.
        this.dn.clear();

        ////////// SET THE COUNTRY C //////////////////////
        if (this.c.length() > 0) {

            //COUNTRY IS SINGLE DN TAV
            CSPKIRDN l_rdn = new CSPKIRDN();
            CSASN1id_at_countryName oOidC = new CSASN1id_at_countryName();
            l_rdn.addATaV(oOidC.getValueAsString(),
                    this.c);
            this.dn.addRDN(l_rdn);
        }

        ////////// SET THE LOCALITY L //////////////////////

        if (this.l.length() > 0) {
            //LOCALITY IS SINGLE DN TAV
            CSPKIRDN l_rdn = new CSPKIRDN();
            CSASN1id_at_localityName oOidL = new CSASN1id_at_localityName();
            l_rdn.addATaV(oOidL.getValueAsString(),
                    this.l);
            this.dn.addRDN(l_rdn);
        }

        ////////// SET THE STATE OR PROVINCE ST ///////////////////

        if (this.st.length() > 0) {
            //STATE OR PROVINCE IS SINGLE DN TAV
            CSPKIRDN l_rdn = new CSPKIRDN();
            CSASN1id_at_stateOrProvinceName oOidSt = new CSASN1id_at_stateOrProvinceName();
            l_rdn.addATaV(oOidSt.getValueAsString(),
                    this.st);
            this.dn.addRDN(l_rdn);
        }

        ////////// SET THE ORGANIZATIONAL UNIT OU(s) ///////////////////

        Iterator<String> l_it;
        // Unlike the single-valued fields, list entries are not checked for length, so an empty
        // string in ous still produces an OU RDN.
        String cit = "";
        //ORGANIZATIONAL UNIT IS MULTIVALUE DN TAV
        l_it = this.ous.iterator();
        while (l_it.hasNext()) {
            cit = l_it.next();
            CSPKIRDN l_rdn = new CSPKIRDN();
            CSASN1id_at_organizationalUnitName oOidOu = new CSASN1id_at_organizationalUnitName();
            l_rdn.addATaV(oOidOu.getValueAsString(),
                    cit);
            this.dn.addRDN(l_rdn);
        }

        ////////// SET THE ORGANIZATION O ///////////////////

        if (this.o.length() > 0) {
            //ORGANIZATION IS SINGLE DN TAV
            CSPKIRDN l_rdn = new CSPKIRDN();
            CSASN1id_at_organizationName oOidO = new CSASN1id_at_organizationName();
            l_rdn.addATaV(oOidO.getValueAsString(),
                    this.o);
            this.dn.addRDN(l_rdn);
        }

        ////////// SET THE CN ////////////////////////////

        if (this.cn.length() > 0) {
            //COMMON NAME IS SINGLE DN TAV
            CSPKIRDN l_rdn = new CSPKIRDN();
            CSASN1id_at_commonName oOidCN = new CSASN1id_at_commonName();
            l_rdn.addATaV(oOidCN.getValueAsString(),
                    this.cn);
            this.dn.addRDN(l_rdn);
        }

        ////////// SET THE E /////////////////////////////

        if (this.email.length() > 0) {
            //EMAIL ADDRESS IS SINGLE DN TAV
            CSPKIRDN l_rdn = new CSPKIRDN();
            CSASN1id_emailAddress oOidE = new CSASN1id_emailAddress();
            l_rdn.addATaV(oOidE.getValueAsString(),
                    this.email);
            this.dn.addRDN(l_rdn);
        }

        // The RDNs were added in a fixed order above, and this encodes them with the
        // "DNORDER_RFC3280" ordering key; pberder and in_encodingtype are passed through
        // unchanged.
        return this.dn.buildDN(
                pberder,
                "DNORDER_RFC3280",
                in_encodingtype);
    }

    /**
     * Same steps and order as the two-argument buildDN, except that each attribute value is added
     * with in_dnencodingtype, which lets the caller choose the string type for every value.
     */
    public CSASN1DistinguishedName buildDN(Buffer pberder, byte in_encodingtype, String in_dnencodingtype) {

        this.dn.clear();

        ////////// SET THE COUNTRY C //////////////////////
        if (this.c.length() > 0) {

            //COUNTRY IS SINGLE DN TAV
            CSPKIRDN l_rdn = new CSPKIRDN();
            CSASN1id_at_countryName oOidC = new CSASN1id_at_countryName();
            l_rdn.addATaV(oOidC.getValueAsString(),
                    this.c,
                    in_dnencodingtype);
            this.dn.addRDN(l_rdn);
        }

        ////////// SET THE LOCALITY L //////////////////////

        if (this.l.length() > 0) {
            //LOCALITY IS SINGLE DN TAV
            CSPKIRDN l_rdn = new CSPKIRDN();
            CSASN1id_at_localityName oOidL = new CSASN1id_at_localityName();
            l_rdn.addATaV(oOidL.getValueAsString(),
                    this.l,
                    in_dnencodingtype);
            this.dn.addRDN(l_rdn);
        }

        ////////// SET THE STATE OR PROVINCE ST ///////////////////

        if (this.st.length() > 0) {
            //STATE OR PROVINCE IS SINGLE DN TAV
            CSPKIRDN l_rdn = new CSPKIRDN();
            CSASN1id_at_stateOrProvinceName oOidSt = new CSASN1id_at_stateOrProvinceName();
            l_rdn.addATaV(oOidSt.getValueAsString(),
                    this.st,
                    in_dnencodingtype);
            this.dn.addRDN(l_rdn);
        }

        ////////// SET THE ORGANIZATIONAL UNIT OU(s) ///////////////////

        Iterator<String> l_it;
        String cit = "";
        //ORGANIZATIONAL UNIT IS MULTIVALUE DN TAV
        l_it = this.ous.iterator();
        while (l_it.hasNext()) {
            cit = l_it.next();
            CSPKIRDN l_rdn = new CSPKIRDN();
            CSASN1id_at_organizationalUnitName oOidOu = new CSASN1id_at_organizationalUnitName();
            l_rdn.addATaV(oOidOu.getValueAsString(),
                    cit,
                    in_dnencodingtype);
            this.dn.addRDN(l_rdn);
        }

        ////////// SET THE ORGANIZATION O ///////////////////

        if (this.o.length() > 0) {
            //ORGANIZATION IS SINGLE DN TAV
            CSPKIRDN l_rdn = new CSPKIRDN();
            CSASN1id_at_organizationName oOidO = new CSASN1id_at_organizationName();
            l_rdn.addATaV(oOidO.getValueAsString(),
                    this.o,
                    in_dnencodingtype);
            this.dn.addRDN(l_rdn);
        }

        ////////// SET THE CN ////////////////////////////

        if (this.cn.length() > 0) {
            //COMMON NAME IS SINGLE DN TAV
            CSPKIRDN l_rdn = new CSPKIRDN();
            CSASN1id_at_commonName oOidCN = new CSASN1id_at_commonName();
            l_rdn.addATaV(oOidCN.getValueAsString(),
                    this.cn,
                    in_dnencodingtype);
            this.dn.addRDN(l_rdn);
        }

        ////////// SET THE E /////////////////////////////

        if (this.email.length() > 0) {
            //EMAIL ADDRESS IS SINGLE DN TAV
            CSPKIRDN l_rdn = new CSPKIRDN();
            CSASN1id_emailAddress oOidE = new CSASN1id_emailAddress();
            l_rdn.addATaV(oOidE.getValueAsString(),
                    this.email,
                    in_dnencodingtype);
            this.dn.addRDN(l_rdn);
        }

        return this.dn.buildDN(
                pberder,
                "DNORDER_RFC3280",
                in_encodingtype);
    }

    /**
     * Joins the OUs in list order, not reversed. With exactly one OU only the bare value is
     * returned: ["A"] gives "A". With several OUs each is prefixed: ["A","B"] gives "OU=A,OU=B".
     * An empty list gives "".
     */
    public String getOusAsString() {
        String ousAsString = new String();
        StringBuffer sb = new StringBuffer();
        String ou = "";
        Iterator<String> l_it = this.ous.iterator();
        while (l_it.hasNext()) {
            // The size check is made on each pass, so either every element gets the "OU=" prefix
            // or none does.
            if (this.ous.size() > 1) {
                ou = "OU=" + l_it.next() + ",";
            } else {
                ou = l_it.next() + ",";
            }
            sb.append(ou);
        }
        if (sb.length() > 0) {
            // Removes the trailing comma that each element appends.
            ousAsString = sb.substring(0, sb.length() - 1);
        }
        return ousAsString;
    }

    /**
     * Convenience form that encodes into a new Buffer with the encoding byte 1, so the caller gets
     * only the returned DN object.
     */
    public CSASN1DistinguishedName buildDN() {
        Buffer buffer = new Buffer();
        return buildDN(buffer, (byte) 1);
    }

    /**
     * Like the no-argument form, but it routes through the overload that applies in_dnencodingtype
     * to every value.
     */
    public CSASN1DistinguishedName buildDN(String in_dnencodingtype) {
        Buffer buffer = new Buffer();
        return buildDN(buffer, (byte) 1, in_dnencodingtype);
    }

    /**
     * Splits the text on commas into key/value pairs. Keys are trimmed and matched without regard
     * to case, and values are stored as the tokenizer returns them. Later pairs overwrite earlier
     * ones for every single-valued field, and keys not listed below are ignored. Fields that do
     * not appear keep their previous values, because nothing is reset first.
     */
    public void parse(String x500) {
        TAVPair pair;
        TAVFormat tavFormat = new TAVFormat(x500, ",");
        List<TAVPair> tokens = new ArrayList<TAVPair>();
        tavFormat.getTokens(tokens);

        Iterator<TAVPair> it = tokens.iterator();
        while (it.hasNext()) {
            pair = it.next();
            String key = pair.getKey();
            key = key.trim();
            String value = pair.getValue();
            // The checks are independent ifs rather than an else chain, so each pair is tested
            // against every key; at most one can match because the keys differ.
            if (key.equalsIgnoreCase("CN")) {
                this.cn = value;
            }
            if (key.equalsIgnoreCase("O")) {
                this.o = value;
            }
            String ou = null;
            if (key.equalsIgnoreCase("OU")) {
                ou = value;
                // Empty OU values are skipped. Non-empty ones are inserted at the front of whatever
                // ous already holds, since the string lists OUs in reverse of encoding order, so
                // parsing twice accumulates OUs.
                if (ou.length() > 0) {
                    this.ous.add(0, ou);
                }
            }

            if (key.equalsIgnoreCase("L")) {
                this.l = value;
            }

            if (key.equalsIgnoreCase("ST")) {
                this.st = value;
            }

            if (key.equalsIgnoreCase("C")) {
                this.c = value;
            }

            // Both E and EMAILADDRESS fill the same field, so whichever appears last in the string
            // wins.
            if (key.equalsIgnoreCase("E")) {
                this.email = value;
            }

            if (key.equalsIgnoreCase("EMAILADDRESS")) {
                this.email = value;
            }

            // Only one domain value is kept: for "DC=a,DC=b" the field ends up as "b".
            if (key.equalsIgnoreCase("DC")) {
                this.domain = value;
            }

        }
    }

    /**
     * Renders the principal in RFC 1779 form and reuses the text parser. The empty map passed to
     * getName adds no custom keyword mappings, so attribute types are named only as that format
     * does by default.
     */
    public void parse(javax.security.auth.x500.X500Principal x500) {
        Map<String, String> oidMap = new HashMap<String, String>();
        String x500dn = x500.getName("RFC1779", oidMap);
        this.parse(x500dn);
    }

    /**
     * Writes the fields in text order CN, O, OUs from the last list entry to the first, L, ST, C,
     * email, DC. For example, ous=["A","B"] gives OU=B before OU=A, which is the reverse of the
     * buildDN order. Calling this with a null format throws NullPointerException.
     */
    public String getDN(String format) {
        TAVFormat tavFormat = new TAVFormat();
        // The two branches are identical except for the key used for the email value: "E" for
        // "RFC1779" and "EMAILADDRESS" for any other format string.
        if (format.equals("RFC1779")) {

            tavFormat.setDelimiter(",");
            tavFormat.add("CN", this.cn);
            tavFormat.add("O", this.o);
            for (int i = this.ous.size() - 1; i >= 0; i--) {
                tavFormat.add("OU", this.ous.get(i));
            }
            tavFormat.add("L", this.l);
            tavFormat.add("ST", this.st);
            tavFormat.add("C", this.c);
            tavFormat.add("E", this.email);
            tavFormat.add("DC", this.domain);

        } else {


            tavFormat.setDelimiter(",");
            tavFormat.add("CN", this.cn);
            tavFormat.add("O", this.o);
            for (int i = this.ous.size() - 1; i >= 0; i--) {
                tavFormat.add("OU", this.ous.get(i));
            }
            tavFormat.add("L", this.l);
            tavFormat.add("ST", this.st);
            tavFormat.add("C", this.c);
            tavFormat.add("EMAILADDRESS", this.email);
            tavFormat.add("DC", this.domain);
        }
        // Whether empty fields are omitted from the result depends on how TAVFormat handles empty
        // values, since every field is added here.
        return tavFormat.get();
    }

    /**
     * Each parseDN overload hands its ASN.1 form to dn and then copies the RDN values into the
     * string fields. extractRDNs must run after dn.parseDN, or the fields would reflect the
     * earlier content of dn.
     */
    public void parseDN(CSASN1DistinguishedName in_dn) {
        this.dn.parseDN(in_dn);
        this.extractRDNs();
    }

    public void parseDN(CSASN1RelativeDistinguishedName in_dn) {
        this.dn.parseDN(in_dn);
        this.extractRDNs();
    }

    public void parseDN(CSASN1Name in_dn) {
        this.dn.parseDN(in_dn);
        this.extractRDNs();
    }

    public void parseDN(com.cs.asn1.x509.CSASN1Name in_dn) {
        this.dn.parseDN(in_dn);
        this.extractRDNs();
    }

    /**
     * Copies the values of dn into the fields. Only the OU list is reset; C, L, ST, O, CN and
     * email keep their previous values when dn has no attribute of that type. DC is never matched
     * here, so domain is left unchanged.
     */
    private void extractRDNs() {

        ////////// GET THE RDNs //////////////////////////

        //RESET THE OU LIST
        this.ous.clear();

        CSASN1id_at_countryName oOidC = new CSASN1id_at_countryName();
        CSASN1id_at_localityName oOidL = new CSASN1id_at_localityName();
        CSASN1id_at_stateOrProvinceName oOidSt = new CSASN1id_at_stateOrProvinceName();
        CSASN1id_at_organizationalUnitName oOidOu = new CSASN1id_at_organizationalUnitName();
        CSASN1id_at_organizationName oOidO = new CSASN1id_at_organizationName();
        CSASN1id_at_commonName oOidCN = new CSASN1id_at_commonName();
        CSASN1id_emailAddress oOidE = new CSASN1id_emailAddress();

        List<CSPKIRDN> listOfRDNs = this.dn.getRDNs();
        Iterator<CSPKIRDN> it = listOfRDNs.iterator();
        // Walks every attribute of every RDN, including multi-valued RDNs, in the stored order.
        // Repeated single-valued types end with the last value seen.
        while (it.hasNext()) {
            CSPKIRDN rdn = it.next();
            List<CSPKIATaV> listOfATaVs = rdn.getATaVs();
            Iterator<CSPKIATaV> itATaVs = listOfATaVs.iterator();
            while (itATaVs.hasNext()) {
                CSPKIATaV atav = itATaVs.next();
                String key = atav.getTypeAndValue().getKey();
                String value = atav.getTypeAndValue().getValue();
                CSASN1ObjectIdentifier oOid = new CSASN1ObjectIdentifier();
                try {
                    // The key is the textual identifier stored in the ATaV. If it cannot be
                    // parsed, the exception is logged at FATAL level and the comparisons below
                    // still run for that attribute.
                    oOid.setValueAsString(key);
                } catch (CSASN1Exception ex) {
                    Logger.getLogger(CSPKIX509PrincipalName.class.getName()).log(Level.FATAL, null, ex);
                }
                // Each match ends with continue, so the first matching type handles the value and
                // attribute types not listed here are skipped without effect.
                if (oOid.compare(oOidC.getValueAsString())) {
                    this.c = value;
                    continue;
                }
                if (oOid.compare(oOidL.getValueAsString())) {
                    this.l = value;
                    continue;
                }
                if (oOid.compare(oOidSt.getValueAsString())) {
                    this.st = value;
                    continue;
                }
                if (oOid.compare(oOidOu.getValueAsString())) {
                    // OUs are appended in RDN order, which is the same order buildDN writes them,
                    // so a parseDN followed by buildDN keeps the OU sequence unchanged.
                    this.ous.add(value);
                    continue;
                }
                if (oOid.compare(oOidO.getValueAsString())) {
                    this.o = value;
                    continue;
                }
                if (oOid.compare(oOidCN.getValueAsString())) {
                    this.cn = value;
                    continue;
                }
                if (oOid.compare(oOidE.getValueAsString())) {
                    this.email = value;
                    continue;
                }
            }
        }

    }
}
