/*
 * Represents a two-element ASN.1 SEQUENCE pairing a tagged object identifier with a tagged value
 * of any type, converting it between item fields, base-class contents and an EncodedFormat.
 * makeContents adds type then value, and decodeContents reads them back in that same order. get
 * and set move each item to or from the EncodedFormat under the "SecurityCategory" title, with get
 * building the map first when a POMechanism is present. Copy operations share the item objects
 * rather than duplicating them.
 */
package com.cs.asn1.attribcert;

import com.cs.asn1.CSASN1Any;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1ObjectIdentifier;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1SecurityCategory extends CSASN1Sequence{


    /**
     * Tagged item holding the object identifier; it is processed first.
     */
    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1ObjectIdentifier>> type =
            new CSASN1Item<>(CSASN1Tagged.class, 128, 0, 0, true, CSASN1ObjectIdentifier.class, 0, CSASN1Item.strNull);
    /**
     * Tagged item wrapping a CSASN1Any, processed after type.
     */
    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1Any>> value =
            new CSASN1Item<>(CSASN1Tagged.class, 128, 0, 1, true, CSASN1Any.class, 0, CSASN1Item.strNull);

    public CSASN1SecurityCategory() {
        super();
        this.nameOfIdentifier = "SecurityCategory";
    }


    /**
     * Both items are assigned by reference, so the copy and the source share them; exceptions are
     * logged at FATAL and construction still completes.
     */
    public CSASN1SecurityCategory(CSASN1SecurityCategory copy) {
        super(copy);
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1SecurityCategory()");
        try{
            this.nameOfIdentifier = "SecurityCategory";

            this.type = copy.type;

            this.value = copy.value;
        }
        catch (Exception e) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", e);
        }
    }


    /**
     * Exceptions here reach the caller, unlike the copy constructor.
     */
    public void copy(CSASN1SecurityCategory copy) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        super.copy(copy);
        this.type = copy.type;
        this.value = copy.value;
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
            // If type cannot be added, false is returned at once and value is never attempted.
            if (!super.addToContents(this.type, op))
                return false;
            if (!super.addToContents(this.value, op))
                return false;
            return true;
        }
        catch(CSASN1Exception e){
            // CSASN1Exception is rethrown as is; anything else is logged and wrapped with code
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
        Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
        try{
            // An empty contents list gives false without decoding either item.
            if(this.contents.size() <= 0)
                return false;


            // Return values are discarded, so the method reports true for any non-empty contents
            // that decodes without an exception.
            super.decodeFromContents(this.type, op);

            super.decodeFromContents(this.value, op);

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
            // buildMap runs only for a non-null POMechanism; with null the items are read without
            // it.
            if (oMech != null)
                buildMap();

            io_oEncoded.setTitle(this.getNameOfIdentifier());
            type.get(io_oEncoded, oMech, "type");
            // Setting the title again keeps value under this type's identifier after type's call
            // may have changed it.
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            value.get(io_oEncoded, oMech, "value");
        }
        catch(Exception e){
            // Failures are logged only; the caller sees a normal return.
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
            // No buildMap call here, unlike get.
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            type.set(io_oEncoded,oMech,"type");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            value.set(io_oEncoded,oMech,"value");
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
