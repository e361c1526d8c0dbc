/*
 * Models a CHOICE of nine name forms, each held as a tagged item with its own tag number from 0 to
 * 8. Encoding goes through makeContents, which offers the alternatives to addToContents in field
 * order. Decoding goes through decodeContents, which picks the single alternative whose class type
 * and tag number equal those already read for this object. get and set walk the same nine items in
 * the same order to move values to and from an EncodedFormat, resetting its title before each one.
 * The copy constructor and copy share the source's item objects rather than building new ones.
 */
package com.cs.asn1.espolicies;

import com.cs.asn1.CSASN1Choice;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1IA5String;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1ObjectIdentifier;
import com.cs.asn1.CSASN1OctetString;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1EDIPartyName;
import com.cs.asn1.pkix.CSASN1Name;
import com.cs.asn1.pkix.CSASN1ORAddress;
import com.cs.asn1.x509.CSASN1OtherName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1GeneralName extends CSASN1Choice {
    /**
     * All nine items pass 128 and a distinct number from 0 to 8 to CSASN1Item. decodeContents
     * tells the alternatives apart only by each item's class type and tag number, so if two items
     * shared both, the earlier one in decodeContents would always win.
     */
    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1OtherName>> othername = new CSASN1Item<>(CSASN1Tagged.class,
            128, 0, 0, true, CSASN1OtherName.class, 0, CSASN1Item.strNull);

    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1IA5String>> rfc822name = new CSASN1Item<>(CSASN1Tagged.class,
            128, 0, 1, true, CSASN1IA5String.class, 0, CSASN1Item.strNull);

    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1IA5String>> dnsname = new CSASN1Item<>(CSASN1Tagged.class,
            128, 0, 2, true, CSASN1IA5String.class, 0, CSASN1Item.strNull);

    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1ORAddress>> x400address = new CSASN1Item<>(CSASN1Tagged.class,
            128, 0, 3, true, CSASN1ORAddress.class, 0, CSASN1Item.strNull);

    /**
     * directoryname is the only alternative constructed with false as the fifth argument; the
     * other eight pass true.
     */
    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1Name>> directoryname = new CSASN1Item<>(CSASN1Tagged.class,
            128, 0, 4, false, CSASN1Name.class, 0, CSASN1Item.strNull);

    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1EDIPartyName>> edipartyname = new CSASN1Item<>(CSASN1Tagged.class,
            128, 0, 5, true, CSASN1EDIPartyName.class, 0, CSASN1Item.strNull);

    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1IA5String>> uniformresourceidentifier = new CSASN1Item<>(CSASN1Tagged.class,
            128, 0, 6, true, CSASN1IA5String.class, 0, CSASN1Item.strNull);

    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1OctetString>> ipaddress = new CSASN1Item<>(CSASN1Tagged.class,
            128, 0, 7, true, CSASN1OctetString.class, 0, CSASN1Item.strNull);

    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1ObjectIdentifier>> registeredid = new CSASN1Item<>(CSASN1Tagged.class,
            128, 0, 8, true, CSASN1ObjectIdentifier.class, 0, CSASN1Item.strNull);

    public CSASN1GeneralName() {
        super();

        nameOfIdentifier = "GeneralName";
    }

    public CSASN1GeneralName(CSASN1GeneralName in_copy) {
        super(in_copy);
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1GeneralName()");
        try {
            nameOfIdentifier = "GeneralName";

            // These assignments copy references, so afterwards this object and in_copy hold the
            // same item objects, and a value set on an alternative through one shows through the
            // other.
            othername = in_copy.othername;
            rfc822name = in_copy.rfc822name;
            dnsname = in_copy.dnsname;
            x400address = in_copy.x400address;
            directoryname = in_copy.directoryname;
            edipartyname = in_copy.edipartyname;
            uniformresourceidentifier = in_copy.uniformresourceidentifier;
            ipaddress = in_copy.ipaddress;
            registeredid = in_copy.registeredid;
        } catch (Exception ex) {
            // Any exception here is logged at FATAL and swallowed, so the constructor still
            // returns.
            Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }

    /**
     * Like the copy constructor, copy runs the parent copy first and then points this object at
     * the same nine items as in_copy.
     */
    public void copy(CSASN1GeneralName in_copy) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);

        othername = in_copy.othername;
        rfc822name = in_copy.rfc822name;
        dnsname = in_copy.dnsname;
        x400address = in_copy.x400address;
        directoryname = in_copy.directoryname;
        edipartyname = in_copy.edipartyname;
        uniformresourceidentifier = in_copy.uniformresourceidentifier;
        ipaddress = in_copy.ipaddress;
        registeredid = in_copy.registeredid;
    }

    /**
     * Offers the nine alternatives to addToContents in declaration order and returns false as soon
     * as one is rejected, leaving the later alternatives unadded; true means all nine were
     * accepted.
     */
    @Override
    public boolean makeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
        try {
            if (!addToContents(othername, in_er))
                return false;
            if (!addToContents(rfc822name, in_er))
                return false;
            if (!addToContents(dnsname, in_er))
                return false;
            if (!addToContents(x400address, in_er))
                return false;
            if (!addToContents(directoryname, in_er))
                return false;
            if (!addToContents(edipartyname, in_er))
                return false;
            if (!addToContents(uniformresourceidentifier, in_er))
                return false;
            if (!addToContents(ipaddress, in_er))
                return false;
            if (!addToContents(registeredid, in_er))
                return false;
            return true;
        } catch (CSASN1Exception ex) {
            throw ex;
        } catch (Exception ex) {
            // Exceptions other than CSASN1Exception are logged at FATAL and rethrown wrapped as a
            // CSASN1Exception with code 999 and this class's canonical name, so callers only ever
            // see CSASN1Exception.
            Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
            throw new CSASN1Exception(999L, this.getClass().getCanonicalName(),
                    "unknow exception", ex);
        }
    }

    /**
     * Decodes into one alternative: the first field, in declaration order, whose class type and
     * tag number equal this.classType and this.tagNumber, which are already set when this runs.
     * For example, a value read with tag number 2 and the items' class type goes to dnsname, and
     * the method returns whatever decodeFromContents returns for it.
     */
    @Override
    public boolean decodeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
        try {
            // Empty contents give false before any alternative is tried.
            if (contents.size() <= 0)
                return false;
            if ((this.classType == othername.getClassType()) && (this.tagNumber == othername.getTagNumber()))
                return super.decodeFromContents(othername, in_er);
            if ((this.classType == rfc822name.getClassType()) && (this.tagNumber == rfc822name.getTagNumber()))
                return super.decodeFromContents(rfc822name, in_er);
            if ((this.classType == dnsname.getClassType()) && (this.tagNumber == dnsname.getTagNumber()))
                return super.decodeFromContents(dnsname, in_er);
            if ((this.classType == x400address.getClassType()) && (this.tagNumber == x400address.getTagNumber()))
                return super.decodeFromContents(x400address, in_er);
            if ((this.classType == directoryname.getClassType()) && (this.tagNumber == directoryname.getTagNumber()))
                return super.decodeFromContents(directoryname, in_er);
            if ((this.classType == edipartyname.getClassType()) && (this.tagNumber == edipartyname.getTagNumber()))
                return super.decodeFromContents(edipartyname, in_er);
            if ((this.classType == uniformresourceidentifier.getClassType())
                    && (this.tagNumber == uniformresourceidentifier.getTagNumber()))
                return super.decodeFromContents(uniformresourceidentifier, in_er);
            if ((this.classType == ipaddress.getClassType()) && (this.tagNumber == ipaddress.getTagNumber()))
                return super.decodeFromContents(ipaddress, in_er);
            if ((this.classType == registeredid.getClassType()) && (this.tagNumber == registeredid.getTagNumber()))
                return super.decodeFromContents(registeredid, in_er);
            return true;
        } catch (CSASN1Exception ex) {
            throw ex;
        }
    }

    /**
     * Writes the nine alternatives to io_oEncoded under the names othername through registeredid,
     * in declaration order.
     */
    @Override
    public void get(EncodedFormat io_oEncoded, com.cs.persistence.pobject.POMechanism oMech) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
        try {
            // buildMap runs only when a persistence mechanism is given; with a null oMech the
            // items are still written but no map is built first.
            if (oMech != null)
                super.buildMap();
            // The title is set again before every item, so each item starts from this type's name
            // whatever title the previous item's get left behind.
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            othername.get(io_oEncoded, oMech, "othername");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            rfc822name.get(io_oEncoded, oMech, "rfc822name");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            dnsname.get(io_oEncoded, oMech, "dnsname");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            x400address.get(io_oEncoded, oMech, "x400address");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            directoryname.get(io_oEncoded, oMech, "directoryname");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            edipartyname.get(io_oEncoded, oMech, "edipartyname");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            uniformresourceidentifier.get(io_oEncoded, oMech, "uniformresourceidentifier");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            ipaddress.get(io_oEncoded, oMech, "ipaddress");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            registeredid.get(io_oEncoded, oMech, "registeredid");
        } catch (Exception ex) {
            // Exceptions are logged at FATAL and not rethrown, so a failure part way leaves the
            // earlier items written and skips the rest.
            Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
        }
    }

    /**
     * Reads the nine alternatives back from io_oEncoded using the same names and order as get.
     * Unlike get, it never calls buildMap, and it logs failures at FATAL and swallows them in the
     * same way.
     */
    @Override
    public void set(EncodedFormat io_oEncoded, com.cs.persistence.pobject.POMechanism oMech) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
        try {
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            othername.set(io_oEncoded, oMech, "othername");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            rfc822name.set(io_oEncoded, oMech, "rfc822name");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            dnsname.set(io_oEncoded, oMech, "dnsname");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            x400address.set(io_oEncoded, oMech, "x400address");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            directoryname.set(io_oEncoded, oMech, "directoryname");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            edipartyname.set(io_oEncoded, oMech, "edipartyname");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            uniformresourceidentifier.set(io_oEncoded, oMech, "uniformresourceidentifier");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            ipaddress.set(io_oEncoded, oMech, "ipaddress");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            registeredid.set(io_oEncoded, oMech, "registeredid");
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
        }
    }

    /**
     * Relies entirely on the parent's clone for the nine item fields.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
