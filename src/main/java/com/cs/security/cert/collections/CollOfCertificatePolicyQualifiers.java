package com.cs.security.cert.collections;

import com.cs.persistence.pobject.POMechanism;
import com.cs.persistence.pobject.PersistenceObjectCollection;
import com.cs.security.cert.entity.CertificatePolicyQualifier;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * CollOfCertificatePolicyQualifiers is a collection of type CertificatePolicyQualifier.
 * CollOfCertificatePolicyQualifiers is used to persist CertificatePolicyQualifier objects.
 */
public class CollOfCertificatePolicyQualifiers extends PersistenceObjectCollection
        implements java.util.Collection {
    /**
     * Backing store that every Collection method delegates to. No OID index is kept, so lookups go
     * through contains or a scan.
     */
    protected List<CertificatePolicyQualifier> listOfCertificatePolicyQualifier = null;

    /**
     * CollOfCertificatePolicyQualifiers Constructor.
     */
    public CollOfCertificatePolicyQualifiers() {
        super("CollOfCertificatePolicyQualifiers");
        // Each single call on this list is synchronized, but iteration is not. Anyone iterating
        // while others modify the list must hold the list's lock.
        listOfCertificatePolicyQualifier = Collections.synchronizedList(new ArrayList());
    }

    /**
     * getCollectionsClass
     *
     * @return Class the collections class object.
     */
    public Class getCollectionsClass() {
        // Element type of this collection. add rejects anything that cannot be cast to it.
        return CertificatePolicyQualifier.class;
    }

    /**
     * get.
     * <p/>
     * fills in EncodedBytes with the encoded bytes from the collection.
     *
     * @param io_oEncoded EncodedFormat, on return, will be filled in with the
     *                    encoded bytes.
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
     *
     * @param io_oEncoded EncodedFormat, on return, will be filled in with the
     *                    encoded form.
     * @param oMech       POMechanism, on return, may be filled in with
     *                    implementation details.
     */
    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
    } // TODO, NOT done.

    /**
     * copy
     *
     * @param in_copy the collection to copy.
     */
    public void copy(Object in_copy) {
        // Shares the other collection's list instead of duplicating it, so later changes made
        // through either object show in both. Throws ClassCastException if in_copy is another
        // type.
        listOfCertificatePolicyQualifier = ((CollOfCertificatePolicyQualifiers)in_copy).listOfCertificatePolicyQualifier;
    }

    /**
     * size
     *
     * @return int number of elements in the collection.
     * <p/>
     * TODO, add checks if this value is out of bounds
     */
    public int size() {
        return listOfCertificatePolicyQualifier.size();
    }

    /**
     * isEmpty
     *
     * @return true if there are no elements in the collection.
     */
    public boolean isEmpty() {
        return listOfCertificatePolicyQualifier.isEmpty();
    }

    /**
     * Chosen over addAll(Collection) when the argument's static type is Set, and behaves the same.
     * Elements are appended in the Set's iteration order.
     */
    public boolean addAll(Set e) {
        return listOfCertificatePolicyQualifier.addAll(e);
    }

    /**
     * Add an object to the collection.
     *
     * @param e Object to be added.
     *
     * @return boolean true if the object was addded to the collection.
     */
    public boolean add(Object e) {
        // The cast throws ClassCastException for other types before the list changes. A null
        // passes the cast and is stored, and duplicates are accepted.
        return listOfCertificatePolicyQualifier.add((CertificatePolicyQualifier)e);
    }

    /**
     * remove an object from the collection.
     */
    public boolean remove(Object o) {
        // Removes only the first element equal to o and returns false when none matches.
        return listOfCertificatePolicyQualifier.remove(o);
    }

    /**
     * clear the collection of all elements.
     */
    public void clear() {
        listOfCertificatePolicyQualifier.clear();
    }

    /**
     * find an object.
     *
     * @param o Object, a copy of the object to locate.
     *
     * @return boolean true if the object is in the collection.
     */
    public boolean find(Object o) {
        // Matches by equals, the same as contains.
        return listOfCertificatePolicyQualifier.contains(o);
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
        return listOfCertificatePolicyQualifier.get(in_index);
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
        return listOfCertificatePolicyQualifier.contains(o);
    }

    public Iterator iterator() {
        // Hold the list's lock while iterating if other threads may modify it.
        return listOfCertificatePolicyQualifier.iterator();
    }

    public Object[] toArray() {
        return listOfCertificatePolicyQualifier.toArray();
    }

    public Object[] toArray(Object a[]) {
        // Fills a if it is large enough, otherwise returns a new array of a's runtime type. A null
        // a throws NullPointerException.
        return listOfCertificatePolicyQualifier.toArray(a);
    }

    public boolean containsAll(java.util.Collection c) {
        return listOfCertificatePolicyQualifier.containsAll(c);
    }

    public boolean addAll(java.util.Collection c) {
        return listOfCertificatePolicyQualifier.addAll(c);
    }

    public boolean removeAll(java.util.Collection c) {
        return listOfCertificatePolicyQualifier.removeAll(c);
    }

    public boolean retainAll(Collection c) {
        // Keeps only elements equal to some element of c, so an empty c empties the list.
        return listOfCertificatePolicyQualifier.retainAll(c);
    }
}
