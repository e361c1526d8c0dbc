/*
 * Represents an ASN.1 CHOICE among three tagged alternatives: a target name, a target group (both
 * wrapping a GeneralName) and a target certificate. Encoding hands every alternative to
 * addToContents in order, while decoding compares this object's class type and tag number with
 * each alternative's and decodes just the first match. get and set visit all three alternatives
 * under the "Target" title, get building the base-class map when a POMechanism is given. Copies
 * share their item objects with the source.
 */
package com.cs.asn1.attribcert;

import com.cs.asn1.CSASN1Choice;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1GeneralName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1Target extends CSASN1Choice{

    /**
     * Tagged alternative for a single name; matched first during decoding.
     */
    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1GeneralName>> targetname =
            new CSASN1Item<>(CSASN1Tagged.class, 128, 0, 0, false, CSASN1GeneralName.class, 0, CSASN1Item.strNull);
    /**
     * Tagged alternative for a group name; it differs from targetname only in the fourth
     * constructor argument.
     */
    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1GeneralName>> targetgroup =
            new CSASN1Item<>(CSASN1Tagged.class, 128, 0, 1, false, CSASN1GeneralName.class, 0, CSASN1Item.strNull);
    /**
     * Tagged alternative wrapping a CSASN1TargetCert; its fifth constructor argument is true,
     * where the two name alternatives pass false.
     */
    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1TargetCert>> targetcert =
            new CSASN1Item<>(CSASN1Tagged.class, 128, 0, 2, true, CSASN1TargetCert.class, 0, CSASN1Item.strNull);

    public CSASN1Target() {
        super();
        this.nameOfIdentifier = "Target";
    }


    /**
     * The three alternatives are assigned by reference, so both choices share them; exceptions are
     * logged at FATAL and not rethrown.
     */
    public CSASN1Target(CSASN1Target copy) {
        super(copy);
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1Target()");
        try{
            this.nameOfIdentifier = "Target";

            this.targetname = copy.targetname;

            this.targetgroup = copy.targetgroup;

            this.targetcert = copy.targetcert;
        }
        catch (Exception e) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", e);
        }
    }


    /**
     * Same sharing as the copy constructor, with exceptions passed to the caller.
     */
    public void copy(CSASN1Target copy) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        super.copy(copy);
        this.targetname = copy.targetname;
        this.targetgroup = copy.targetgroup;
        this.targetcert = copy.targetcert;
    }

    /**
     * function used to create the ASN.1 .DER format
     * @param op
     * @return
     * @throws CSASN1Exception
     */



    @Override
    public boolean makeContents(byte op)
            throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
        try {
            // All three alternatives are offered to addToContents in order; a false from any of
            // them returns false immediately, and later ones are skipped.
            if (!super.addToContents(this.targetname, op))
                return false;
            if (!super.addToContents(this.targetgroup, op))
                return false;
            if (!super.addToContents(this.targetcert, op))
                return false;
            return true;
        }
        catch(CSASN1Exception e){
            // CSASN1Exception is rethrown unchanged; anything else is logged and wrapped with code
            // 999.
            throw e;
        }
        catch(Exception e){
            Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()",e);
            throw new CSASN1Exception(999,getClass().getCanonicalName(),"unknow exception",e);
        }
    }



    @Override
    public boolean decodeContents(byte op) throws CSASN1Exception {
        // The alternative is chosen by comparing this object's classType and tagNumber with each
        // item's getClassType and getTagNumber, tested as targetname, targetgroup, targetcert, and
        // the first match wins; for example, a tag number equal to targetgroup's with the same
        // class type decodes only targetgroup and returns its result.
        Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
        try{
            // Empty contents return false before any alternative is compared.
            if(this.contents.size() <= 0)
                return false;

            // Detect type
            if(this.classType == targetname.getClassType() && this.tagNumber == this.targetname.getTagNumber())
                return super.decodeFromContents(this.targetname, op);
            else if(this.classType == this.targetgroup.getClassType() && this.tagNumber == this.targetgroup.getTagNumber())
                return super.decodeFromContents(this.targetgroup, op);
            else if(this.classType == this.targetcert.getClassType() && this.tagNumber == this.targetcert.getTagNumber())
                return super.decodeFromContents(this.targetcert, op);


            // Reached only when no alternative matches: true is returned although nothing was
            // decoded.
            return true;
        }
        catch(CSASN1Exception e){
            throw e;
        }
    }

    /**
     * function used to get the data belonging to a CSASN1Choice with the POMechanism functions
     * @param io_oEncoded
     * @param oMech
     */
    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech){
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
        try {
            // buildMap runs only for a non-null POMechanism.
            if (oMech != null)
                buildMap();

            // Each alternative is visited whether or not it was the one decoded; the title is
            // reset before each one.
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            targetname.get(io_oEncoded, oMech, "targetname");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            targetgroup.get(io_oEncoded, oMech, "targetgroup");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            targetcert.get(io_oEncoded, oMech, "targetcert");
        }
        catch(Exception e){
            // Exceptions are logged and swallowed, so later alternatives may not be read.
            Logger.getLogger(getClass()).log(Level.FATAL, "get()",e);
        }
    }

    /**
     *function used to set the data belonging to a CSASN1Choice with the POMechanism functions
     * @param io_oEncoded
     * @param oMech
     */
    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech){
        Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
        try {
            // Writes all three alternatives in the same order as get, without building the map.
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            targetname.set(io_oEncoded,oMech,"targetname");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            targetgroup.set(io_oEncoded,oMech,"targetgroup");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            targetcert.set(io_oEncoded,oMech,"targetcert");
        }
        catch(Exception e){
            Logger.getLogger(getClass()).log(Level.FATAL, "set()",e);
        }
    }

    /**
     * Delegates wholly to the base class.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
