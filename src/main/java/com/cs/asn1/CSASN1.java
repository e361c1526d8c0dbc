package com.cs.asn1;

import com.cs.persistence.pobject.POMechanism;
import com.cs.persistence.pobject.PersistenceObject;
import com.cs.util.encode.EncodedFormat;
import com.cs.util.io.Buffer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Root of every ASN.1 type. Holds the identifier (class, primitive/constructed form, tag), the
 * content octets (value), the whole encoded element (contents) and the end-of-contents octets.
 * Encoding and decoding are done by CSEncodeRules (CSBER or CSDER) calling back makeContents and
 * decodeContents. With class and tag both 0 (CHOICE, ANY or a bare CSASN1) the object takes the
 * identifier it decodes.
 */
public class CSASN1 extends PersistenceObject implements ICSASN1 {

    /** whole encoded element (identifier, length, value, EOC) after encode or decode; decode input */
    protected Buffer contents = new Buffer();
    /** content octets */
    protected Buffer value = new Buffer();
    /** end-of-contents octets written after the value (indefinite length form) */
    protected Buffer eoc = new Buffer();
    protected byte classType = 0;
    protected byte primitiveOrConstruct = 0;
    protected byte derPrimitiveOrConstruct = 0;
    protected int tagNumber = 0;
    /** type name, e.g. INTEGER, SEQUENCE, CHOICE */
    protected String name = "";
    /** name of the field or structure, used as title when persisting */
    protected String nameOfIdentifier = "";
    /** 0x01 data type, 0x02 generic type, 0x06 SEQUENCE/SET, 0x82 SEQUENCE OF/SET OF, 0x42 CHOICE */
    protected byte asn1Type = 0;
    protected int encSize = 0;

    public CSASN1() {
        super();
    }

    public CSASN1(CSASN1 in_copy) {
        super();
        copyState(in_copy);
        name = in_copy.name;
        nameOfIdentifier = in_copy.nameOfIdentifier;
        asn1Type = in_copy.asn1Type;
    }

    // ------------------------------------------------------------ encoding rules
    public boolean encode(byte in_er) throws CSASN1Exception {
        try {
            return getRules(in_er).encode();
        } catch (CSEncodeRulesException ex) {
            throw new CSASN1Exception(1L, getClass().getCanonicalName(), "encode exception.", ex);
        }
    }

    public boolean decode(byte in_er) throws CSASN1Exception {
        try {
            return getRules(in_er).decode(contents, contents.size());
        } catch (CSEncodeRulesException ex) {
            throw new CSASN1Exception(1000L, getClass().getCanonicalName(), "decode exception.", ex);
        }
    }

    // 2 = DER, anything else BER, as decodeType in CSASN1Choice/CSASN1Tagged
    private CSEncodeRules getRules(byte in_er) {
        if (in_er == CSERType.CSER_DER) {
            return new CSDER(this);
        }
        return new CSBER(this);
    }

    public boolean makeContents(byte in_er) throws CSASN1Exception {
        return true;
    }

    public boolean decodeContents(byte in_er) throws CSASN1Exception {
        return true;
    }

    // Clears the contents only (CSEncodeRules.encode clears SET OF/SEQUENCE OF "contents" before
    // makeContents): adding an element rebuilds value from contents, and a value given by setValue
    // to an element-less SET OF (re-encoded signed attributes) is kept and written.
    public void clear() {
        contents.clear();
    }

    // ------------------------------------------------------------ accessors
    public Buffer getContents() {
        return contents;
    }

    public void setContents(Buffer in_contents, int in_enc_size) {
        contents.putAll(in_contents);
        encSize = in_enc_size;
    }

    public void setContents(Buffer in_contents) {
        setContents(in_contents, in_contents.size());
    }

    public Buffer getValue() {
        return value;
    }

    public void setValue(Buffer in_value) {
        value.putAll(in_value);
    }

    public void setDefaultValue(Buffer in_value) {
        setValue(in_value);
    }

    public Buffer getEOC() {
        return eoc;
    }

    public void setEOC(Buffer in_eoc) throws CSASN1Exception {
        eoc.putAll(in_eoc);
    }

    public byte getClassType() {
        return classType;
    }

    public void setClassType(byte in_cl) {
        classType = in_cl;
    }

    public int getTagNumber() {
        return tagNumber;
    }

    /**
     * A bare CSASN1 also takes the type name of the universal tag it is given, so that a decoded
     * element can be told by getName() (CSASN1Dump).
     */
    public void setTagNumber(int in_tag) throws CSASN1Exception {
        tagNumber = in_tag;
        if (getClass() == CSASN1.class) {
            name = (classType == 0 && in_tag < UNIVERSAL_NAMES.length) ? UNIVERSAL_NAMES[in_tag] : "[" + in_tag + "]";
        }
    }

    private static final String[] UNIVERSAL_NAMES = {"EOC", "BOOLEAN", "INTEGER", "BITSTRING",
        "OCTETSTRING", "NULL", "OBJECTIDENTIFIER", "OBJECTDESCRIPTOR", "EXTERNAL", "REAL", "ENUMERATED",
        "EMBEDDEDPDV", "UTF8STRING", "RELATIVEOID", "", "", "SEQUENCE", "SET", "NUMERICSTRING",
        "PRINTABLESTRING", "TELETEXSTRING", "VIDEOTEXSTRING", "IA5STRING", "UTCTIME", "GENERALIZEDTIME",
        "GRAPHICSTRING", "VISIBLESTRING", "GENERALSTRING", "UNIVERSALSTRING", "CHARACTERSTRING",
        "BMPSTRING"};

    public byte getPrimitiveOrConstruct() {
        return primitiveOrConstruct;
    }

    public void setPrimitiveOrConstruct(byte in_pr_co) {
        primitiveOrConstruct = in_pr_co;
    }

    public byte getDerPrimitiveOrConstruct() {
        return derPrimitiveOrConstruct;
    }

    public void setDerPrimitiveOrConstruct(byte in_der_pr_co) {
        derPrimitiveOrConstruct = in_der_pr_co;
    }

    public byte getAsn1Type() {
        return asn1Type;
    }

    public int getEncSize() {
        return encSize;
    }

    public String getName() {
        return name;
    }

    public void setName(String in_name) {
        name = in_name;
    }

    public String getNameOfIdentifier() {
        return nameOfIdentifier;
    }

    /** length of the content octets */
    public int getLength() {
        return value.size();
    }

    // ------------------------------------------------------------ text
    public String getAsString() throws CSASN1Exception {
        return value.getAsString();
    }

    public void setFromString(String in_value) throws CSASN1Exception {
        setValue(new Buffer(in_value));
    }

    // ------------------------------------------------------------ persistence
    @Override
    public void get(EncodedFormat io_oEncoded) {
        get(io_oEncoded, null);
    }

    @Override
    public void set(EncodedFormat io_oEncoded) {
        set(io_oEncoded, null);
    }

    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
        get(io_oEncoded, oMech, "");
    }

    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
        set(io_oEncoded, oMech, "");
    }

    /**
     * A leaf writes its text form under in_title (or its own name when no title is given).
     */
    public void get(EncodedFormat io_oEncoded, POMechanism oMech, String in_title) {
        try {
            io_oEncoded.add(getKey(in_title), getAsString());
        } catch (Exception ex) {
            Logger.getLogger(CSASN1.class).log(Level.DEBUG, "get()", ex);
        }
    }

    public void set(EncodedFormat io_oEncoded, POMechanism oMech, String in_title) {
        try {
            String l_value = io_oEncoded.get(getKey(in_title));
            if (l_value != null && l_value.length() > 0) {
                setFromString(l_value);
            }
        } catch (Exception ex) {
            Logger.getLogger(CSASN1.class).log(Level.DEBUG, "set()", ex);
        }
    }

    private String getKey(String in_title) {
        if (in_title != null && in_title.length() > 0) {
            return in_title;
        }
        return nameOfIdentifier.length() > 0 ? nameOfIdentifier : name;
    }

    /**
     * Title of a child: the current title, the separator and in_title when titles are in use,
     * otherwise in_title alone.
     */
    protected String replaceTitle(EncodedFormat io_oEncoded, String in_title) {
        String l_title = io_oEncoded.getTitle();
        if (io_oEncoded.isUsingTitle() && l_title != null && l_title.length() > 0) {
            return l_title + io_oEncoded.getTitleSeparator() + in_title;
        }
        return in_title;
    }

    @Override
    public void load(POMechanism oMech) {
        oMech.load(getClass(), this);
    }

    @Override
    public void save(POMechanism oMech) {
        oMech.save(getClass(), this);
    }

    /**
     * Copies the encoding state (buffers, identifier, encoded size); not asn1Type, name nor
     * nameOfIdentifier.
     */
    @Override
    public void copy(Object in_copy) {
        copyState((CSASN1) in_copy);
    }

    private void copyState(CSASN1 l_copy) {
        contents.putAll(l_copy.getContents());
        value.putAll(l_copy.getValue());
        eoc.putAll(l_copy.getEOC());
        classType = l_copy.getClassType();
        primitiveOrConstruct = l_copy.getPrimitiveOrConstruct();
        derPrimitiveOrConstruct = l_copy.getDerPrimitiveOrConstruct();
        tagNumber = l_copy.getTagNumber();
        encSize = l_copy.getEncSize();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        CSASN1 l_clone = (CSASN1) super.clone();
        l_clone.contents = new Buffer(contents);
        l_clone.value = new Buffer(value);
        l_clone.eoc = new Buffer(eoc);
        return l_clone;
    }
}
