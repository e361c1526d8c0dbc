/*
 * Represents a three-element ASN.1 SEQUENCE of two GeneralName items and an octet string, built
 * from and decoded into the untagged item fields. makeContents and decodeContents both handle
 * service, then ident, then authinfo, so reordering the calls in one without the other changes the
 * element layout. get and set map each item to the EncodedFormat under the "SvceAuthInfo" title,
 * get building the base-class map first when given a POMechanism. The copy constructor and copy()
 * make the new object share the source's items.
 */
package com.cs.asn1.attribcert;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1OctetString;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.asn1.x509.CSASN1GeneralName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1SvceAuthInfo extends CSASN1Sequence{

    /**
     * Untagged GeneralName item; service and ident are built with identical constructor arguments.
     */
    @TagName
    public CSASN1Item<CSASN1GeneralName> service = new CSASN1Item<>(CSASN1GeneralName.class, 0, CSASN1Item.strNull);
    @TagName
    public CSASN1Item<CSASN1GeneralName> ident = new CSASN1Item<>(CSASN1GeneralName.class, 0, CSASN1Item.strNull);
    /**
     * Octet-string item; its middle constructor argument is 1, where the two name items use 0.
     */
    @TagName
    public CSASN1Item<CSASN1OctetString> authinfo = new CSASN1Item<>(CSASN1OctetString.class, 1, CSASN1Item.strNull);


    public CSASN1SvceAuthInfo() {
        super();
        this.nameOfIdentifier = "SvceAuthInfo";
    }


    /**
     * All three items are shared with copy rather than duplicated; any exception in this block is
     * logged at FATAL and not rethrown.
     */
    public CSASN1SvceAuthInfo(CSASN1SvceAuthInfo copy) {
        super(copy);
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1SvceAuthInfo()");
        try{
            this.nameOfIdentifier = "SvceAuthInfo";

            this.service = copy.service;

            this.ident = copy.ident;

            this.authinfo = copy.authinfo;
        }
        catch (Exception e) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", e);
        }
    }


    /**
     * Same sharing as the copy constructor, but exceptions propagate.
     */
    public void copy(CSASN1SvceAuthInfo copy) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        super.copy(copy);
        this.service = copy.service;
        this.ident = copy.ident;
        this.authinfo = copy.authinfo;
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
            // Items are added in order and the first false return ends the method, so a failure on
            // ident means authinfo is not attempted.
            if (!super.addToContents(this.service, op))
                return false;
            if (!super.addToContents(this.ident, op))
                return false;
            if (!super.addToContents(this.authinfo, op))
                return false;
            return true;
        }
        catch(CSASN1Exception e){
            // Codec errors pass through; other exceptions are logged and wrapped with code 999.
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
            // Empty contents return false before any item is decoded.
            if(this.contents.size() <= 0)
                return false;


            // The boolean results of these three decodes are not checked; true is returned
            // whenever none throws.
            super.decodeFromContents(this.service, op);

            super.decodeFromContents(this.ident, op);

            super.decodeFromContents(this.authinfo, op);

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
            // buildMap runs only when oMech is non-null.
            if (oMech != null)
                buildMap();

            io_oEncoded.setTitle(this.getNameOfIdentifier());
            service.get(io_oEncoded, oMech, "service");
            // The title is reset before each of the three items so each starts under this type's
            // identifier.
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            ident.get(io_oEncoded, oMech, "ident");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            authinfo.get(io_oEncoded, oMech, "authinfo");
        }
        catch(Exception e){
            // Exceptions stop the remaining items and are only logged.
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
            // Follows the same order as get but without building the map.
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            service.set(io_oEncoded,oMech,"service");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            ident.set(io_oEncoded,oMech,"ident");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            authinfo.set(io_oEncoded,oMech,"authinfo");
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
