/*
 * Holds a SEQUENCE OF certificate identifiers as an ordered list of item wrappers, and converts it
 * to and from the inherited contents. Encoding appends each entry in list order and stops with
 * false at the first entry that cannot be added. Decoding clears the list and reads entries until
 * the inherited read position reaches the end of the value. add, size and get(int) let generic
 * sequence-of code fill and walk the list without knowing the element type, which
 * getCollectionsClass reports. The copy constructor and copy share the list object with their
 * source.
 */
package com.cs.asn1.ess;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1SequenceOf;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1SigningCertificateCerts
extends CSASN1SequenceOf
{

    /**
     * Order matters: it is the order in which entries are encoded and the order in which
     * decodeContents restores them.
     */
    @TagName
    public List<CSASN1Item<CSASN1ESSCertID>> esscertid = new ArrayList<CSASN1Item<CSASN1ESSCertID>>();

    public CSASN1SigningCertificateCerts() {

        super();
        this.nameOfIdentifier = "SigningCertificateCerts";

    }

    public CSASN1SigningCertificateCerts(CSASN1SigningCertificateCerts in_copy) {

        super(in_copy);
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1SigningCertificateCerts()");
        try {
            this.nameOfIdentifier = "SigningCertificateCerts";
            // Shares the source's list, so adding to either object changes both.
            this.esscertid = in_copy.esscertid;
        }
        catch(Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
        }

    }

    public void	copy(CSASN1SigningCertificateCerts in_copy) {

        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
        this.esscertid = in_copy.esscertid;

    }

    public boolean	makeContents(byte in_er)
    throws CSASN1Exception {

        Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");

        try {

            CSASN1Item<CSASN1ESSCertID> l_tmp;
            Iterator<CSASN1Item<CSASN1ESSCertID>> cit = this.esscertid.iterator();
            while(cit.hasNext()) {
                l_tmp = cit.next();
                // Returns false as soon as one entry fails, with the entries before it already
                // added to contents; an empty list returns true.
                if(!this.addToContents(l_tmp, in_er)) return false;
            }
            return true;

        }
        catch(CSASN1Exception ex) {

            throw ex;

        }
        catch(Exception ex) {

            Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
            // Other exceptions are logged and rethrown as a CSASN1Exception with code 999.
            throw new CSASN1Exception(999L, this.getClass().getCanonicalName(), "error while making the Contents", ex);

        }

    }

    public boolean	decodeContents(byte in_er)
    throws CSASN1Exception {

        Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");

        try {

            // With no contents, the method returns false before clearing, so the previous list
            // survives.
            if(this.contents.size() <= 0) return false;
            this.esscertid.clear();
            // Relies on each decodeFromContents call advancing pos; two encoded identifiers
            // produce two list entries in their encoded order.
            while(this.pos < this.value.size()) {

                CSASN1Item<CSASN1ESSCertID> l_tmp = new CSASN1Item<CSASN1ESSCertID>(CSASN1ESSCertID.class, 0, CSASN1Item.strNull);
                this.decodeFromContents(l_tmp, in_er);
                this.esscertid.add(l_tmp);

            }
            return true;

        }
        catch(CSASN1Exception ex) {

            throw ex;

        }
        catch(Exception ex) {

            Logger.getLogger(this.getClass()).log(Level.FATAL, "decodeContents()", ex);
            throw new CSASN1Exception(999L, this.getClass().getCanonicalName(), "error while decoding the Contents", ex);

        }

    }

    public void		get(EncodedFormat io_oEncoded, POMechanism oMech) {

        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");

        try {

            io_oEncoded.setTitle(this.getNameOfIdentifier());
            // Hands persistence to the inherited save; errors are logged, not thrown.
            this.save(oMech);

        }
        catch(Exception ex) {

            Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);

        }

    }

    public void		set(EncodedFormat io_oEncoded, POMechanism oMech) {

        Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");

        try {

            // Only the title is set; no entries are loaded into the list.
            io_oEncoded.setTitle(this.getNameOfIdentifier());

        }
        catch(Exception ex) {

            Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);

        }

    }

    public boolean	add(CSASN1ESSCertID in_item) {

        Logger.getLogger(this.getClass()).log(Level.DEBUG, "add()");

        try {

            // Wrapped with the same arguments decodeContents uses, so added and decoded entries
            // are built alike; if wrapping throws, the error is logged and false is returned.
            CSASN1Item<CSASN1ESSCertID> l_tmp = new CSASN1Item<CSASN1ESSCertID>(in_item, 0, CSASN1Item.strNull);
            return this.esscertid.add(l_tmp);

        }
        catch(Exception ex) {

            Logger.getLogger(this.getClass()).log(Level.FATAL, "add() unknow exception", ex);
            return false;

        }

    }

    public boolean	add(Object in_item) {

        Logger.getLogger(this.getClass()).log(Level.DEBUG, "boolean add(Object)");

        try {

            // An argument of the wrong type fails the cast and is reported as false after logging.
            return this.add((CSASN1ESSCertID)in_item);

        }
        catch(Exception ex) {

            Logger.getLogger(this.getClass()).log(Level.FATAL, "add(Object) unknow exception", ex);
            return false;

        }

    }

    public Class		getCollectionsClass() {

        Logger.getLogger(this.getClass()).log(Level.DEBUG, "getCollectionsClass()");
        // Tells generic sequence-of code which element type this collection holds.
        return CSASN1ESSCertID.class;

    }

    public Object	get(int index) {

        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");
        // Sets the name of the returned identifier to "esscertid"; an index outside 0..size()-1
        // throws from List.get and is not caught.
        CSASN1ESSCertID l_tmp = this.esscertid.get(index).getASN1Type();
        l_tmp.setName("esscertid");
        return l_tmp;

    }

    public int	size() {

        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");

        // Matches the number of entries makeContents will try to encode.
        return this.esscertid.size();
    }
    /**
     * Clone
     *
     * @return A clone of this object
     * @exception CloneNotSupportedException thrown if cloning this object is not supported.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {

        return super.clone();

    }

}
