/*
 * Models a three-certificate SEQUENCE that announces a CA key change: old key signed with new, new
 * signed with old, and new signed with new. Each certificate is held in a CSASN1Item wrapper.
 * makeContents appends the three to the sequence contents in a fixed order, and decodeContents
 * reads them back in that same order, so the two lists of calls must stay aligned. get and set
 * pass each wrapper the EncodedFormat, the mechanism and a field name, and they reset the title
 * before each field.
 */
package com.cs.asn1.cmp;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1Certificate;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/*
 *  CAKeyUpdAnnContent ::= SEQUENCE {
 *    oldWithNew   CMPCertificate, -- old pub signed with new priv
 *    newWithOld   CMPCertificate, -- new pub signed with old priv
 *    newWithNew   CMPCertificate  -- new pub signed with new priv
 *  }
 */
public class CSASN1CAKeyUpdAnnContent extends CSASN1Sequence {
    @TagName
    public CSASN1Item<CSASN1Certificate> oldwithnew;
    @TagName
    public CSASN1Item<CSASN1Certificate> newwithold;
    @TagName
    public CSASN1Item<CSASN1Certificate> newwithnew;
    
    /**
     * Each wrapper starts empty for CSASN1Certificate, with the same arguments, and these are the
     * objects that decodeContents later fills.
     */
    public CSASN1CAKeyUpdAnnContent() {
        oldwithnew=new CSASN1Item<>(CSASN1Certificate.class, 0, CSASN1Item.strNull);
        newwithold=new CSASN1Item<>(CSASN1Certificate.class, 0, CSASN1Item.strNull);
        newwithnew=new CSASN1Item<>(CSASN1Certificate.class, 0, CSASN1Item.strNull);
        nameOfIdentifier="CAKeyUpdAnnContent";
    }
    /**
     * 
     * @param in_copy
     */
    public CSASN1CAKeyUpdAnnContent(CSASN1CAKeyUpdAnnContent in_copy) {
        // The parent state is copied first. The three fields then point at the source's wrappers,
        // so both objects share them and a change made through one is visible through the other.
        super(in_copy);
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1CAKeyUpdAnnContent()");
        try {
            nameOfIdentifier="CAKeyUpdAnnContent";
            oldwithnew=in_copy.oldwithnew;
            newwithold=in_copy.newwithold;
            newwithnew=in_copy.newwithnew;
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }
    /**
     * 
     * @param in_copy
     */
    public void copy(CSASN1CAKeyUpdAnnContent in_copy) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
        // These are reference assignments, as in the copy constructor, so the wrappers end up
        // shared with in_copy.
        oldwithnew=in_copy.oldwithnew;
        newwithold=in_copy.newwithold;
        newwithnew=in_copy.newwithnew;
    }

    /**
     * makeContents()
     * @param in_er
     * @return boolean true for success,otherwise false
     * @throws CSASN1Exception
     */
    @Override
    public boolean makeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
        try {
            // Stops at the first field that addToContents refuses. For example, if newwithold
            // fails, oldwithnew has already been appended and newwithnew is never tried.
            if(!this.addToContents(oldwithnew, in_er)) return false;
            if(!this.addToContents(newwithold, in_er)) return false;
            if(!this.addToContents(newwithnew, in_er)) return false;
            return true;
        } catch (CSASN1Exception ex) {
            // A CSASN1Exception passes through unchanged. Any other exception is logged and
            // wrapped with code 999.
            throw ex;
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
            throw new CSASN1Exception(999L, this.getClass().getCanonicalName(), "unknow exception", ex);
        }
    }

    /**
     * decodeContents()
     * @param in_er
     * @return boolean true for success,otherwise false
     * @throws CSASN1Exception
     */
    @Override
    public boolean decodeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
        try {
            // Empty contents returns false before any field is touched, so the current wrappers
            // stay as they were.
            if(contents.size()<=0) return false;
            // Fields are read in the order makeContents writes them. Only an exception ends
            // decoding early.
            this.decodeFromContents(oldwithnew, in_er);
            this.decodeFromContents(newwithold, in_er);
            this.decodeFromContents(newwithnew, in_er);
            return true;
        } catch (CSASN1Exception ex) {
            throw ex;
        }
    }

    /**
     * get()
     * @param io_oEncoded
     * @param oMech
     */
    @Override
    public void get(EncodedFormat io_oEncoded,final POMechanism oMech) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
        try {
            // buildMap runs only when a mechanism is given. With null, each field's get still
            // receives that null.
            if(oMech!=null){
                super.buildMap();
            }
            // The title is set again before every field, so each nested get starts from this
            // sequence's name.
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            oldwithnew.get(io_oEncoded, oMech,"oldwithnew");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            newwithold.get(io_oEncoded, oMech,"newwithold");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            newwithnew.get(io_oEncoded, oMech,"newwithnew");
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
        }
    }
            
    /**
     * set()
     * @param io_oEncoded
     * @param oMech
     */
    @Override
    public void set(EncodedFormat io_oEncoded,final POMechanism oMech) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
        try {
            // This mirrors get in the same field order, but without the buildMap step.
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            oldwithnew.set(io_oEncoded, oMech,"oldwithnew");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            newwithold.set(io_oEncoded, oMech,"newwithold");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            newwithnew.set(io_oEncoded, oMech,"newwithnew");
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
        }
    }
    /**
     * clone()
     * @return Object
     * @throws CloneNotSupportedException
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
