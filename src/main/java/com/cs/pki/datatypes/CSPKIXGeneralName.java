/*
 * Converts one X.509 GeneralName between plain string fields and two ASN.1 object models, the
 * com.cs.asn1.pkix and com.cs.asn1.x509 CSASN1GeneralName classes. The decode methods take a
 * parsed GeneralName, or DER-parse a Buffer into one first, and copy each alternative whose
 * contents are non-empty into its string field; a directory name is passed through
 * CSPKIX509PrincipalName and kept as an RFC 2253 string. The encode methods go the other way: they
 * fill in each alternative whose field is non-empty, or a directory name taken from an
 * X500Principal, then DER-encode the structure. They return the populated ASN.1 object, or null
 * when encoding fails. Fields start as empty strings, and both the decoders and the encoders read
 * an empty string as an absent alternative.
 */
package com.cs.pki.datatypes;

import com.cs.asn1.CSASN1;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1IA5String;
import com.cs.asn1.CSASN1OctetString;
import com.cs.asn1.CSDER;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.asn1.pkix.CSASN1DistinguishedName;
import com.cs.asn1.pkix.CSASN1GeneralName;
import com.cs.asn1.pkix.CSASN1Name;
import com.cs.asn1.pkix.CSASN1RDNSequence;
import com.cs.util.io.Buffer;

import javax.security.auth.x500.X500Principal;

/**
 * <p>The CSPKIXGeneralName class encapsulates X.509 GeneralName from RFC 5280 - 4.2.1.6 Subject Alternative Name.
 *
 * <p>SubjectAltName ::= GeneralNames
 *
 * <p>GeneralNames ::= SEQUENCE SIZE (1..MAX) OF GeneralName
 *
 * <p>GeneralName ::= CHOICE {
 *      otherName               [0]     OtherName,
 *      rfc822Name              [1]     IA5String,
 *      dNSName                 [2]     IA5String,
 *      x400Address             [3]     ORAddress,
 *      directoryName           [4]     Name,
 *      ediPartyName            [5]     EDIPartyName,
 *      uniformResourceIdentifier   [6]     IA5String,
 *      iPAddress               [7]     OCTET STRING,
 *      registeredID            [8]     OBJECT IDENTIFIER }
 */
public class CSPKIXGeneralName
{
    //------------------------------------------ Protected Variables -----------------------------------

    protected   String                       rfc822Name;
    /**
     * Each field holds one GeneralName alternative as text, and an empty string means the
     * alternative is absent; the encoders call length() on every field except dn, so those fields
     * must not be null when encoding.
     */
    protected   String                       dNSName;
    protected   String                       uniformResourceIdentifier;
    protected   String                       iPAddress;
    protected   String                       registeredID;
    /**
     * Holds the directory name as a distinguished-name string, written in RFC 2253 form by the
     * decoders. It is the only field the encoders also test for null before using it.
     */
    protected   String                       dn;

    //------------------------------------------ Constructors ------------------------------------------

    /**
     * No-arg constructor CSPKIXGeneralName.java creates an instance of this object.
     */
    public CSPKIXGeneralName ()
    {
        // Starting every field at the empty string keeps the length() checks in encode and
        // encodeToX509 from throwing on a fresh object.
        rfc822Name = "";
        dNSName = "";
        uniformResourceIdentifier = "";
        iPAddress = "";
        registeredID = "";
        dn = "";
    }

    public String getdNSName() {
        return dNSName;
    }

    /**
     * Stores the value as given. A null here makes encode and encodeToX509 throw when they call
     * length() on it; only dn is null-checked.
     */
    public void setdNSName(String dNSName) {
        this.dNSName = dNSName;
    }

    public String getDn() {
        return dn;
    }

    /**
     * Unlike the other fields, dn may be null: the encoders skip a null or empty dn instead of
     * failing.
     */
    public void setDn(String dn) {
        this.dn = dn;
    }

    public String getiPAddress() {
        return iPAddress;
    }

    public void setiPAddress(String iPAddress) {
        this.iPAddress = iPAddress;
    }

    public String getRegisteredID() {
        return registeredID;
    }

    public void setRegisteredID(String registeredID) {
        this.registeredID = registeredID;
    }

    public String getRfc822Name() {
        return rfc822Name;
    }

    public void setRfc822Name(String rfc822Name) {
        this.rfc822Name = rfc822Name;
    }

    public String getUniformResourceIdentifier() {
        return uniformResourceIdentifier;
    }

    public void setUniformResourceIdentifier(String uniformResourceIdentifier) {
        this.uniformResourceIdentifier = uniformResourceIdentifier;
    }

    /**
     * Fills fields only for alternatives that are present, so fields of absent alternatives keep
     * their earlier values; decoding two names into one instance leaves a mix of both.
     */
    public void decode (CSASN1GeneralName general)
            throws CSEncodeRulesException, CSASN1Exception
    {
        if (general.othername.getASN1Type().getContents().size() > 0) {
            //TODO Finish
        }
        // rfc822Name reads the raw value through a fresh CSASN1IA5String, whereas the other IA5
        // alternatives reuse the inner object held by the tagged wrapper.
        if (general.rfc822name.getASN1Type().getContents().size() > 0) {
            CSASN1IA5String asn1 = new CSASN1IA5String();
            asn1.setValue(general.rfc822name.getASN1Type().getValue());
            rfc822Name = asn1.getAsString();
        }
        if (general.dnsname.getASN1Type().getContents().size() > 0) {
            CSASN1IA5String asn1 =  general.dnsname.getASN1Type().getASN1Type();
            asn1.setValue(general.dnsname.getASN1Type().getValue());
            dNSName = asn1.getAsString();
        }
        // In this model, presence of a directory name is tested on the contents of its inner RDN
        // sequence, not on the contents of the tagged wrapper.
        if (general.directoryname.getASN1Type().getASN1Type().rdnsequence.getASN1Type().getContents().size() > 0) {
            CSASN1Name asn1Name = general.directoryname.getASN1Type().getASN1Type();
            CSPKIX509PrincipalName csPKIX509PrincipalName = new CSPKIX509PrincipalName();
            csPKIX509PrincipalName.parseDN(asn1Name);
            // parseDN must run before getDN, which renders the parsed name using the RFC2253
            // format selector.
            dn = csPKIX509PrincipalName.getDN("RFC2253");
        }
        if (general.uniformresourceidentifier.getASN1Type().getContents().size() > 0) {
            CSASN1IA5String asn1 = general.uniformresourceidentifier.getASN1Type().getASN1Type();
            asn1.setValue(general.uniformresourceidentifier.getASN1Type().getValue());
            uniformResourceIdentifier = asn1.getAsString();
        }
        if (general.ipaddress.getASN1Type().getContents().size() > 0) {
            CSASN1OctetString asn1 = general.ipaddress.getASN1Type().getASN1Type();
            asn1.setValue(general.ipaddress.getASN1Type().getValue());
            // The IP address is kept as whatever text getAsString produces from the octet string;
            // this class does not convert it further.
            iPAddress = asn1.getAsString();
        }
        if (general.registeredid.getASN1Type().getContents().size() > 0) {
            // registeredID ends up holding the text from getValueAsString, because that assignment
            // comes last and replaces the decToObjId result.
            registeredID = general.registeredid.getASN1Type().getASN1Type().decToObjId();
            registeredID = general.registeredid.getASN1Type().getASN1Type().getValueAsString();
        }
    }
    /**
     * Same field mapping as the pkix overload, but for the x509 object model; here a directory
     * name counts as present when its tagged wrapper has contents.
     */
    public void decode (com.cs.asn1.x509.CSASN1GeneralName general)
            throws CSEncodeRulesException, CSASN1Exception
    {
        if (general.othername.getASN1Type().getContents().size() > 0) {
            //TODO Finish
        }
        if (general.rfc822name.getASN1Type().getContents().size() > 0) {
            CSASN1IA5String asn1 = new CSASN1IA5String();
            asn1.setValue(general.rfc822name.getASN1Type().getValue());
            rfc822Name = asn1.getAsString();
        }
        if (general.dnsname.getASN1Type().getContents().size() > 0) {
            CSASN1IA5String asn1 =  general.dnsname.getASN1Type().getASN1Type();
            asn1.setValue(general.dnsname.getASN1Type().getValue());
            dNSName = asn1.getAsString();
        }
        if (general.directoryname.getASN1Type().getContents().size() > 0) {
            com.cs.asn1.x509.CSASN1Name asn1Name = general.directoryname.getASN1Type().getASN1Type();
            CSPKIX509PrincipalName csPKIX509PrincipalName = new CSPKIX509PrincipalName();
            csPKIX509PrincipalName.parseDN(asn1Name);
            dn = csPKIX509PrincipalName.getDN("RFC2253");
        }
        if (general.uniformresourceidentifier.getASN1Type().getContents().size() > 0) {
            CSASN1IA5String asn1 = general.uniformresourceidentifier.getASN1Type().getASN1Type();
            asn1.setValue(general.uniformresourceidentifier.getASN1Type().getValue());
            uniformResourceIdentifier = asn1.getAsString();
        }
        if (general.ipaddress.getASN1Type().getContents().size() > 0) {
            CSASN1OctetString asn1 = general.ipaddress.getASN1Type().getASN1Type();
            asn1.setValue(general.ipaddress.getASN1Type().getValue());
            iPAddress = asn1.getAsString();
        }
        if (general.registeredid.getASN1Type().getContents().size() > 0) {
            registeredID = general.registeredid.getASN1Type().getASN1Type().decToObjId();
            registeredID = general.registeredid.getASN1Type().getASN1Type().getValueAsString();
        }
    }
    /**
     * Parses the whole buffer, up to buffer.size() bytes, as one DER GeneralName into a new pkix
     * structure and then maps the present alternatives onto the fields.
     */
    public CSASN1 decode (Buffer buffer)
            throws CSEncodeRulesException, CSASN1Exception
    {
        CSASN1                 asn1;
        CSDER                  der;
        CSASN1GeneralName       general;

        general = new CSASN1GeneralName();
        asn1 = general;

        der = new CSDER (asn1);
        // When DER decoding fails, the structure is returned as it stands and no field is changed,
        // so the current field values survive the failed call.
        if (!der.decode(buffer, buffer.size())) {
            return (general);
        }

        if (general.othername.getASN1Type().getContents().size() > 0) {
            //TODO Finish
        }
        if (general.rfc822name.getASN1Type().getContents().size() > 0) {
            CSASN1IA5String asn1String = new CSASN1IA5String();
            asn1String.setValue(general.rfc822name.getASN1Type().getValue());
            rfc822Name = asn1String.getAsString();
        }
        if (general.dnsname.getASN1Type().getContents().size() > 0) {
            CSASN1IA5String ia5String = general.dnsname.getASN1Type().getASN1Type();
            ia5String.setValue(general.dnsname.getASN1Type().getValue());
            dNSName = ia5String.getAsString();
        }
        // A directory name counts as present here when the Name object itself has contents.
        if (general.directoryname.getASN1Type().getASN1Type().getContents().size() > 0) {
            CSASN1Name asn1Name = general.directoryname.getASN1Type().getASN1Type();
            CSPKIX509PrincipalName csPKIX509PrincipalName = new CSPKIX509PrincipalName();
            csPKIX509PrincipalName.parseDN(asn1Name);
            dn = csPKIX509PrincipalName.getDN("RFC2253");
        }
        if (general.uniformresourceidentifier.getASN1Type().getContents().size() > 0) {
            CSASN1IA5String ia5String = general.uniformresourceidentifier.getASN1Type().getASN1Type();
            ia5String.setValue(general.uniformresourceidentifier.getASN1Type().getValue());
            uniformResourceIdentifier = ia5String.getAsString();
        }
        if (general.ipaddress.getASN1Type().getContents().size() > 0) {
            CSASN1OctetString octetString = general.ipaddress.getASN1Type().getASN1Type();
            octetString.setValue(general.ipaddress.getASN1Type().getValue());
            iPAddress = octetString.getAsString();
        }
        if (general.registeredid.getASN1Type().getContents().size() > 0) {
            registeredID = general.registeredid.getASN1Type().getASN1Type().decToObjId();
            registeredID = general.registeredid.getASN1Type().getASN1Type().getValueAsString();
        }
        return (general);
    }
    /**
     * Builds a new pkix GeneralName and sets every alternative whose field is non-empty, so a
     * single call can set several alternatives at once.
     */
    public CSASN1 encode ()
            throws CSEncodeRulesException, CSASN1Exception
    {
        CSASN1                          asn1;
        CSASN1GeneralName                general;
        CSDER                           der;

        general = new CSASN1GeneralName();

        if (rfc822Name.length() > 0) {
            general.rfc822name.getASN1Type().getASN1Type().setFromString(rfc822Name);
        }
        if (dNSName.length() > 0) {
            general.dnsname.getASN1Type().getASN1Type().setFromString(dNSName);
        }
        // The dn string is parsed by CSPKIX509PrincipalName into a DistinguishedName, whose RDNs
        // are copied into the directory name's RDN sequence in the new structure.
        if (dn != null && !dn.isEmpty() ) {
            CSPKIX509PrincipalName csPKIX509PrincipalName = new CSPKIX509PrincipalName();
            csPKIX509PrincipalName.setDn(dn);
            CSASN1DistinguishedName asn1DN =csPKIX509PrincipalName.buildDN();
            CSASN1Name dirName = general.directoryname.getASN1Type().getASN1Type();

            CSASN1RDNSequence requestedRDNSeq = dirName.rdnsequence.getASN1Type();
            requestedRDNSeq.copy(asn1DN);
        }
        if (uniformResourceIdentifier.length() > 0) {
            general.uniformresourceidentifier.getASN1Type().getASN1Type().setFromString(uniformResourceIdentifier);
        }
        if (iPAddress.length() > 0) {
            general.ipaddress.getASN1Type().getASN1Type().setFromString(iPAddress);
        }
        if (registeredID.length() > 0) {
            // The registered ID is set through setValueAsString, the counterpart of
            // getValueAsString used when decoding.
            general.registeredid.getASN1Type().getASN1Type().setValueAsString(registeredID);
        }

        asn1 = general;

        // Encode GeneralName
        der = new CSDER(asn1);
        // A failed DER encoding yields null; on success the caller gets the populated ASN.1 object
        // rather than encoded bytes.
        if (!der.encode()) {
            return (null);
        }
        asn1 = general;
        der.getEncoded();

        return (asn1);
    }
    /**
     * Mirrors encode field for field but builds the x509 model's GeneralName, for callers that
     * work with com.cs.asn1.x509 types.
     */
    public CSASN1 encodeToX509 ()
            throws CSEncodeRulesException, CSASN1Exception
    {
        CSASN1  asn1;
        com.cs.asn1.x509.CSASN1GeneralName general;
        CSDER                           der;

        general = new com.cs.asn1.x509.CSASN1GeneralName();

        if (rfc822Name.length() > 0) {
            general.rfc822name.getASN1Type().getASN1Type().setFromString(rfc822Name);
        }
        if (dNSName.length() > 0) {
            general.dnsname.getASN1Type().getASN1Type().setFromString(dNSName);
        }
        // Same dn path as encode: the distinguished name built from the string is copied into the
        // x509 directory name's RDN sequence.
        if (dn != null && !dn.isEmpty() ) {
            CSPKIX509PrincipalName csPKIX509PrincipalName = new CSPKIX509PrincipalName();
            csPKIX509PrincipalName.setDn(dn);
            CSASN1DistinguishedName asn1DN =csPKIX509PrincipalName.buildDN();
            com.cs.asn1.x509.CSASN1Name dirName = general.directoryname.getASN1Type().getASN1Type();

            com.cs.asn1.x509.CSASN1RDNSequence requestedRDNSeq = dirName.rdnsequence.getASN1Type();
            requestedRDNSeq.copy(asn1DN);
        }
        if (uniformResourceIdentifier.length() > 0) {
            general.uniformresourceidentifier.getASN1Type().getASN1Type().setFromString(uniformResourceIdentifier);
        }
        if (iPAddress.length() > 0) {
            general.ipaddress.getASN1Type().getASN1Type().setFromString(iPAddress);
        }
        if (registeredID.length() > 0) {
            general.registeredid.getASN1Type().getASN1Type().setValueAsString(registeredID);
        }

        asn1 = general;

        // Encode GeneralName
        der = new CSDER(asn1);
        if (!der.encode()) {
            return (null);
        }
        asn1 = general;
        der.getEncoded();

        return (asn1);
    }
    /**
     * Ignores every string field and sets only the directory name, DER-decoding the principal's
     * encoded form straight into the x509 Name. The name's bytes are therefore reused as they are,
     * with no round trip through a string.
     */
    public CSASN1 encodeToX509 (X500Principal x500Principal)
            throws CSEncodeRulesException, CSASN1Exception
    {
        CSASN1                          asn1;
        com.cs.asn1.x509.CSASN1GeneralName general;
        CSDER                           der;
        CSDER                           derDec;
        Buffer                          buffer;

        general = new com.cs.asn1.x509.CSASN1GeneralName();


        com.cs.asn1.x509.CSASN1Name name = general.directoryname.getASN1Type().getASN1Type();

        derDec = new CSDER(name);
        buffer = new Buffer(x500Principal.getEncoded());
        // The decode length is the full size of the principal's encoding, so the whole encoded
        // principal is parsed as one Name.
        if (!derDec.decode(buffer, x500Principal.getEncoded().length)) {
            return (null);
        }


        asn1 = general;

        // Encode GeneralName
        der = new CSDER(asn1);
        // Returns null if re-encoding the structure fails, as with the other encoders; a principal
        // whose bytes do not decode also gives null.
        if (!der.encode()) {
            return (null);
        }
        asn1 = general;
        der.getEncoded();

        return (asn1);
    }
    /**
     * Builds a pkix GeneralName holding only a directory name, also ignoring the string fields.
     * Unlike the x509 overload, the principal goes through CSPKIX509PrincipalName.parse and
     * buildDN and is rebuilt from the parsed form.
     */
    public CSASN1 encode (X500Principal x500Principal)
            throws CSEncodeRulesException, CSASN1Exception
    {
        CSASN1                          asn1;
        CSASN1GeneralName                general;
        CSDER                           der;

        general = new CSASN1GeneralName();

        CSPKIX509PrincipalName csPKIX509PrincipalName = new CSPKIX509PrincipalName();
        csPKIX509PrincipalName.parse(x500Principal);
        CSASN1DistinguishedName asn1DN =csPKIX509PrincipalName.buildDN();

        CSASN1Name name = general.directoryname.getASN1Type().getASN1Type();
        CSASN1RDNSequence requestedRDNSeq = name.rdnsequence.getASN1Type();
        // Copying the built DistinguishedName into the RDN sequence is what fills the
        // directoryName alternative; without it the encoded name would have no directory name.
        requestedRDNSeq.copy(asn1DN);
        asn1 = general;

        // Encode GeneralName
        der = new CSDER(asn1);
        if (!der.encode()) {
            return (null);
        }
        asn1 = general;
        der.getEncoded();

        return (asn1);
    }
}
