package com.cs.security.cert.collections;

import com.cs.persistence.pobject.POMechanism;
import com.cs.persistence.pobject.PersistenceObjectCollection;
import com.cs.security.cert.entity.CertificatePurpose;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * CollOfCertificatePurposes is a collection of type CertificatePurpose.
 * CollOfCertificatePurposes is used to persist CertificatePurpose objects.
 */
public class CollOfCertificatePurposes extends PersistenceObjectCollection
        implements java.util.Collection {
    /**
     * Backing store that every Collection method delegates to. copy replaces this reference rather
     * than filling the existing list.
     */
    protected List<CertificatePurpose> listOfCertificatePurpose = null;
    /**
     * Maps each OID to a purpose and is rebuilt from the list after every mutating call in this
     * class. With duplicate OIDs the later list element wins. Hashtable refuses null keys, so a
     * purpose whose getOid() returns null makes the rebuild throw NullPointerException.
     */
    protected Hashtable hash = new java.util.Hashtable();

    /**
     * CollOfCertificatePurposes Constructor.
     */
    public CollOfCertificatePurposes() {
        // No name is passed up, so the superclass's no-argument constructor runs implicitly.
        // Single list calls are synchronized, but iteration is not.
        listOfCertificatePurpose = Collections.synchronizedList(new ArrayList());
    }

    /**
     * getCollectionsClass
     *
     * @return Class the collections class object.
     */
    public Class getCollectionsClass() {
        // Element type of this collection. add rejects anything that cannot be cast to it.
        return CertificatePurpose.class;
    }

    /**
     * get.
     * <p/>
     * fills in EncodedBytes with the encoded bytes from the collection. 
     *
     * @param io_oEncoded EncodedFormat, on return, will be filled in with the
     *                    encoded bytes. The encoded form determines the
     *                    format for some of the objects that have different
     *                    encoded forms.
     */
    public void get(EncodedFormat io_oEncoded) {
        get(io_oEncoded, null);
    }

    /**
     * set
     * <p/>
     * get object state from EncodedBytes.
     *
     * @param io_oEncoded EncodedFormat from which to retrieve byte encoding.
     */
    public void set(EncodedFormat io_oEncoded) {
        set(io_oEncoded, null);
    }

    /**
     * get
     * <p/>
     * fills in EncodedFormat with the encoded form of EO from the collection.
     * The POMechnism allows implementations that specify additional details
     * relevant to the mechanism
     * TODO, NOT done yet.
     *
     * @param io_oEncoded EncodedFormat, on return, will be filled in with the
     *                    encoded form. The encoded form determines what format
     *                    for some of the objects that have different encoded
     *                    forms.
     * @param oMech       POMechanism, on return, may be filled in with
     *                    implementation details.
     */
    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
    } 

    /**
     * copy
     *
     * @param in_copy Object, the object to get the collection from.
     */
    public void copy(Object in_copy) {
        // Shares the other collection's list instead of duplicating it, so later list changes made
        // through either object show in both. Throws ClassCastException if in_copy is another
        // type.
        listOfCertificatePurpose = ((CollOfCertificatePurposes)in_copy).listOfCertificatePurpose;
        // Until this rebuild, hash still describes the previous list.
        updateHash();
    }

    /**
     * size
     *
     * @return int number of elements in the collection.
     * TODO, add checks if this value is out of bounds
     */

    public int size() {
        return listOfCertificatePurpose.size();
    }

    /*
     * isEmpty
     * @return true if there are no elements in the collection.
     */
    public boolean isEmpty() {
        return listOfCertificatePurpose.isEmpty();
    }

    /**
     * Chosen over addAll(Collection) when the argument's static type is Set, and behaves the same.
     * The Set's iteration order decides which element wins for a duplicate OID.
     */
    public boolean addAll(Set e) {
        boolean ret = listOfCertificatePurpose.addAll(e);
        updateHash();
        return ret;
    }

    /**
     * Add an object to the collection.
     *
     * @param e Object to be added.
     *
     * @return boolean true if the object was addded to the collection.
     */
    public boolean add(Object e) {
        // The cast throws ClassCastException before the list changes, so hash stays in step.
        // Duplicates are accepted.
        boolean ret = listOfCertificatePurpose.add((CertificatePurpose)e);
        updateHash();
        return ret;
    }

    /**
     * remove an object from the collection.
     */
    public boolean remove(Object o) {
        // Removes only the first element equal to o. The index is rebuilt even when nothing was
        // removed.
        boolean ret = listOfCertificatePurpose.remove(o);
        updateHash();
        return ret;
    }

    /**
     * clear the collection of all elements.
     */
    public void clear() {
        // Both are emptied directly, since rebuilding from an empty list would give the same
        // result.
        listOfCertificatePurpose.clear();
        hash.clear();
    }

    /**
     * find an object.
     *
     * @param o Object, a copy of the object to locate.
     *
     * @return boolean true if the object is in the collection.
     */
    public boolean find(Object o) {
        // Matches by equals, like contains. findByOid matches by OID only.
        return listOfCertificatePurpose.contains(o);
    }

    public CertificatePurpose findByOid(String oid) {
        // Returns null when no indexed purpose has this OID. The index is rebuilt here as well,
        // since a list shared through copy may have been changed by another object. The list's
        // lock keeps another lookup from reading the index while it is rebuilt.
        synchronized (listOfCertificatePurpose) {
            updateHash();
            return (CertificatePurpose)hash.get(oid);
        }
    }

    /**
     * Full rebuild, linear in list size, on every change. Example: the list [P(1.5), Q(1.6),
     * R(1.5)] gives {1.5→R, 1.6→Q}.
     */
    protected void updateHash() {
        synchronized (listOfCertificatePurpose) {
            hash.clear();
            Iterator<CertificatePurpose> it = listOfCertificatePurpose.iterator();
            while(it.hasNext()) {
                CertificatePurpose certificatePurpose = it.next();
                hash.put(certificatePurpose.getOid(), certificatePurpose);
            }
        }
    }

    /**
     * get an object from the collection.
     *
     * @param in_index int, the index of the desired object.
     *
     * @return Object the object requested.
     */
    public Object get(int in_index) {
        // Throws IndexOutOfBoundsException outside 0..size()-1.
        return listOfCertificatePurpose.get(in_index);
    }


    /**
     * load the collection of object from the persistent store that contains
     * objects that meet the search criterion.
     */
    public void load(POMechanism oMech) { oMech.load(this.getClass(), this); }


    /**
     * save the collection of object ot the persistent store that contains
     * objects that meet the search criterion.
     */
    public void save(POMechanism oMech) { oMech.save(this.getClass(), this); }

    public boolean contains(Object o) {
        return listOfCertificatePurpose.contains(o);
    }


    public Iterator iterator() {
        // Hold the list's lock while iterating if other threads may modify it.
        return listOfCertificatePurpose.iterator();
    }

    public Object[] toArray() {
        return listOfCertificatePurpose.toArray();
    }

    public Object[] toArray(Object a[]) {
        // Fills a if it is large enough, otherwise returns a new array of a's runtime type. A null
        // a throws NullPointerException.
        return listOfCertificatePurpose.toArray(a);
    }

    public boolean containsAll(java.util.Collection c) {
        return listOfCertificatePurpose.containsAll(c);
    }

    public boolean addAll(java.util.Collection c) {
        boolean ret = listOfCertificatePurpose.addAll(c);
        updateHash();
        return ret;
    }

    public boolean removeAll(java.util.Collection c) {
        boolean ret = listOfCertificatePurpose.removeAll(c);
        updateHash();
        return ret;
    }

    public boolean retainAll(Collection c) {
        // Keeps only elements equal to some element of c, so an empty c empties the list.
        boolean ret = listOfCertificatePurpose.retainAll(c);
        updateHash();
        return ret;
    }
}
