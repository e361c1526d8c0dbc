/*
 * Models Holder as a sequence of three tagged fields, each a CSASN1Item built over CSASN1Tagged
 * with its own inner type. makeContents and decodeContents walk the fields in the same fixed
 * order: basecertificateid, entityname, objectdigestinfo. get and set pass the same three fields
 * to the EncodedFormat under their lowercase names. Copying shares the field objects with the
 * source rather than duplicating them.
 */
package com.cs.asn1.attribcert;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.asn1.x509.CSASN1GeneralNames;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1Holder extends CSASN1Sequence
{
    @TagName public CSASN1Item<CSASN1Tagged<CSASN1IssuerSerial>> basecertificateid;
    @TagName public CSASN1Item<CSASN1Tagged<CSASN1GeneralNames>> entityname;
    @TagName public CSASN1Item<CSASN1Tagged<CSASN1ObjectDigestInfo>> objectdigestinfo;
    
    public CSASN1Holder()
    {
        super();
        // The three wrappers differ only in the third numeric argument (0, 1, 2) and the inner
        // class; every other argument is identical across them.
        basecertificateid = new CSASN1Item<CSASN1Tagged<CSASN1IssuerSerial>>(CSASN1Tagged.class, 128, 0, 0, true, CSASN1IssuerSerial.class, 1, CSASN1Item.strNull );
        entityname = new CSASN1Item<CSASN1Tagged<CSASN1GeneralNames>>(CSASN1Tagged.class, 128, 0, 1, true, CSASN1GeneralNames.class, 1, CSASN1Item.strNull );
        objectdigestinfo = new CSASN1Item<CSASN1Tagged<CSASN1ObjectDigestInfo>>(CSASN1Tagged.class, 128, 0, 2, true, CSASN1ObjectDigestInfo.class, 1, CSASN1Item.strNull );
        nameOfIdentifier = "Holder";
    }

    public CSASN1Holder(CSASN1Holder in_copy)
    {
        super(in_copy);
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1Holder()");
        try {
            nameOfIdentifier = "Holder";
            // These are reference assignments, so both holders then read and change the same field
            // items.
            basecertificateid = in_copy.basecertificateid;
            entityname = in_copy.entityname;
            objectdigestinfo = in_copy.objectdigestinfo;
        } 
        catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }
    
    public void copy(CSASN1Holder in_copy)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
        basecertificateid = in_copy.basecertificateid;
        entityname = in_copy.entityname;
        objectdigestinfo = in_copy.objectdigestinfo;
    }

    @Override
    public boolean makeContents(byte in_er) 
        throws CSASN1Exception 
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
        try {
            // Field order here fixes the encoded order, and decodeContents reads in the same
            // order, so the two must be kept in step. The first field whose addToContents returns
            // false stops encoding with false, and the later fields are not added.
            if (!addToContents(basecertificateid, in_er)) return false;
            if (!addToContents(entityname, in_er)) return false;
            if (!addToContents(objectdigestinfo, in_er)) return false;
            return true;
        } 
        catch (CSASN1Exception ex) {
            throw ex;
        } 
        catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
            throw new CSASN1Exception(999L, getClass().getCanonicalName(), "unknow exception", ex);
        }
    }
    
    @Override
    public boolean decodeContents(byte in_er) 
        throws CSASN1Exception 
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
        try {
            // Returns false for empty contents without touching the fields. The results of the
            // three decodeFromContents calls are not checked, so true means only that no
            // CSASN1Exception was thrown. Other runtime exceptions propagate unwrapped, unlike in
            // makeContents.
            if (contents.size() <= 0) return false;
            decodeFromContents(basecertificateid, in_er);
            decodeFromContents(entityname, in_er);
            decodeFromContents(objectdigestinfo, in_er);
            return true;
        } 
        catch (CSASN1Exception ex) {
            throw ex;
        }
    }

    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
        try {
            // The map is rebuilt only when a mechanism is given; with a null oMech this step is
            // skipped and the field calls still receive null.
            if (oMech != null) super.buildMap();
            // The title is reset before each field so that every field call starts from this
            // type's name, whatever the previous call left set. Any exception stops the remaining
            // fields and is only logged.
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            basecertificateid.get(io_oEncoded, oMech, "basecertificateid");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            entityname.get(io_oEncoded, oMech, "entityname");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            objectdigestinfo.get(io_oEncoded, oMech, "objectdigestinfo");
        } 
        catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
        }
    }

    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
        try {
            // Mirrors get field for field but never calls buildMap.
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            basecertificateid.set(io_oEncoded, oMech, "basecertificateid");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            entityname.set(io_oEncoded, oMech, "entityname");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            objectdigestinfo.set(io_oEncoded, oMech, "objectdigestinfo");
        } 
        catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
        }
    }

    @Override
    public Object clone()
        throws CloneNotSupportedException
    {
        return super.clone();
    }
}
