/*
 * Represents a two-element ASN.1 SEQUENCE of a role authority (tagged CSASN1GeneralNames) and a
 * role name (tagged CSASN1GeneralName), and moves it between its item fields, the base class's
 * contents and an EncodedFormat. makeContents and decodeContents visit the items in the same
 * order, so that call order fixes the element order. get and set read and write each item under
 * this type's identifier, and get builds the base-class map first when a POMechanism is given.
 * Copies share their item objects with the source.
 */
package com.cs.asn1.attribcert;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1GeneralName;
import com.cs.asn1.pkix.CSASN1GeneralNames;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1RoleSyntax extends CSASN1Sequence {

    /**
     * Tagged item wrapping a CSASN1GeneralNames; it is the first element built and decoded.
     */
    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1GeneralNames>> roleauthority =
            new CSASN1Item<>(CSASN1Tagged.class, 128, 0, 0, true, CSASN1GeneralNames.class, 1, CSASN1Item.strNull);
    /**
     * Tagged item wrapping one CSASN1GeneralName, handled after roleauthority.
     */
    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1GeneralName>> rolename =
            new CSASN1Item<>(CSASN1Tagged.class, 128, 0, 1, true, CSASN1GeneralName.class, 0, CSASN1Item.strNull);



    public CSASN1RoleSyntax() {
        super();
        // This identifier is the title set before each item in get and set.
        this.nameOfIdentifier = "RoleSyntax";
    }


    /**
     * Fields are copied by reference, so both objects hold the same CSASN1Item instances and a
     * change through either shows in the other; failures here are logged at FATAL, not thrown.
     */
    public CSASN1RoleSyntax(CSASN1RoleSyntax copy) {
        super(copy);
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1RoleSyntax()");
        try{
            this.nameOfIdentifier = "RoleSyntax";

            this.roleauthority = copy.roleauthority;
            this.rolename = copy.rolename;
        }
        catch (Exception e) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", e);
        }
    }


    /**
     * Unlike the copy constructor, exceptions propagate to the caller; items are again shared, not
     * duplicated.
     */
    public void copy(CSASN1RoleSyntax copy) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        super.copy(copy);
        this.roleauthority = copy.roleauthority;
        this.rolename = copy.rolename;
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
            // Returns false as soon as an item cannot be added, so rolename is not tried after a
            // roleauthority failure.
            if (!super.addToContents(this.roleauthority, op))
                return false;
            if (!super.addToContents(this.rolename, op))
                return false;
            return true;
        }
        catch(CSASN1Exception e){
            // Codec errors pass through; any other exception is logged and wrapped with code 999,
            // so callers handle only CSASN1Exception.
            throw e;
        }
        catch(Exception e){
            Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()",e);
            throw new CSASN1Exception(999,getClass().getCanonicalName(),"unknow exception",e);
        }
    }



    @Override
    public boolean decodeContents(byte op) throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
        try{
            // With empty contents there is nothing to read, so false is returned and neither item
            // is touched.
            if(this.contents.size() <= 0)
                return false;


            // The results of decodeFromContents are not checked: with non-empty contents this
            // returns true unless an exception is thrown.
            super.decodeFromContents(this.roleauthority, op);

            super.decodeFromContents(this.rolename, op);

            return true;
        }
        catch(CSASN1Exception e){
            throw e;
        }
    }

    /**
     * function used to get the data belonging to a CSASN1Sequence with the POMechanism functions
     * @param io_oEncoded
     * @param oMech
     */
    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech){
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
        try {
            // The map is built only when a POMechanism is supplied.
            if (oMech != null)
                buildMap();

            io_oEncoded.setTitle(this.getNameOfIdentifier());
            roleauthority.get(io_oEncoded, oMech, "roleauthority");
            // The title is reset before each item so it starts under this type's identifier
            // whatever the previous call left.
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            rolename.get(io_oEncoded, oMech, "rolename");
        }
        catch(Exception e){
            // Exceptions are logged and swallowed, so the caller gets no sign that a read stopped
            // part way.
            Logger.getLogger(getClass()).log(Level.FATAL, "get()",e);
        }
    }

    /**
     *function used to set the data belonging to a CSASN1Sequence with the POMechanism functions
     * @param io_oEncoded
     * @param oMech
     */
    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech){
        Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
        try {
            // Mirrors get but never calls buildMap, even with a non-null oMech.
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            roleauthority.set(io_oEncoded,oMech,"roleauthority");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            rolename.set(io_oEncoded,oMech,"rolename");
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
