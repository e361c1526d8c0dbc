/*
 * Keeps DeviceInfo entries in a synchronized list and mirrors them in a Hashtable keyed by each
 * entry's ATR, so findByATR finds one without a scan. Every mutating method of this class rebuilds
 * the table afterwards through updateHash, and clear empties both. load and save pass this object
 * and its class to a POMechanism.
 */
package com.cs.device;

import com.cs.persistence.pobject.POMechanism;
import com.cs.persistence.pobject.PersistenceObjectCollection;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class CollOfDevices
        extends PersistenceObjectCollection
        implements Collection {


    /**
     * Wrapped with Collections.synchronizedList, so single calls are atomic but iterating over it
     * needs a lock on the list itself.
     */
    protected List<DeviceInfo> listOfDeviceInfo = null;

    // DeviceInfo entries keyed by their ATR
    protected Hashtable hash = new Hashtable();

    public CollOfDevices(){
        super(  "CollOfDevices" );
        listOfDeviceInfo = Collections.synchronizedList ( new ArrayList<DeviceInfo>()) ;
    }

    public Class getCollectionsClass(){
        return DeviceInfo.class;
    }


    public void get(EncodedFormat io_oEncoded) {
        get(io_oEncoded, null);

    }

    public void set(EncodedFormat io_oEncoded) {
        set(io_oEncoded, null);
    }

    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {

    }

    public void copy(Object in_copy) {

        // The source's entries are copied into a new list, so later changes made through either
        // object do not reach the other.
        listOfDeviceInfo = Collections.synchronizedList(
                new ArrayList<DeviceInfo>(((CollOfDevices) in_copy).listOfDeviceInfo));
        // The table is rebuilt from the copied entries; in_copy must be a CollOfDevices or the
        // cast throws ClassCastException.
        updateHash();
    }

    public int size() {
        return  listOfDeviceInfo.size();
    }

    public boolean isEmpty() {
        return  listOfDeviceInfo.isEmpty();
    }

    /**
     * A Set argument picks this overload over addAll(Collection); both add in the set's iteration
     * order and rebuild the table.
     */
    public boolean addAll(Set e) {
        boolean ret = listOfDeviceInfo.addAll(e);
        updateHash();
        return ret;
    }

    public boolean add(Object e) {
        boolean ret = listOfDeviceInfo.add((DeviceInfo) e);
        updateHash();
        return ret;
    }

    public boolean remove(Object o) {
        boolean ret = listOfDeviceInfo.remove(o);
        updateHash();
        return ret;
    }

    public void clear() {
        listOfDeviceInfo.clear();
        hash.clear();
    }

    public boolean find(Object o) {
        return listOfDeviceInfo.contains(o);
    }

    /**
     * Looks up the same ATR-keyed table as findByATR; a null argument throws NullPointerException
     * from Hashtable.
     */
    public DeviceInfo findByOid(String in_oid) {

        return (DeviceInfo) hash.get(in_oid);
    }

    protected void updateHash() {
        Iterator it;
        DeviceInfo r;

        List<DeviceInfo> list = listOfDeviceInfo;
        // Holding the list's lock keeps other threads from changing it during iteration, as
        // synchronizedList requires.
        synchronized (list) {
            hash.clear();

            it = list.iterator();

            while (it.hasNext()) {
                r = (DeviceInfo) it.next();
                // Later entries overwrite earlier ones with an equal ATR, so with duplicates the
                // last in list order is found; a null ATR makes Hashtable throw
                // NullPointerException.
                hash.put(r.getAtr(), r );
            }
        }

    }

    @Override
    public Object get(int in_index) {
        return listOfDeviceInfo.get(in_index);
    }

    public void load(POMechanism oMech) {
        oMech.load(this.getClass(), this);

    }

    public void save(POMechanism oMech) {
        oMech.save(this.getClass(), this);
    }

    public boolean contains(Object o) {
        return listOfDeviceInfo.contains(o);
    }

    /**
     * Callers must synchronize on getListOfDeviceInfo() while using this iterator, and removing
     * through it does not update the table.
     */
    public Iterator iterator() {
        return listOfDeviceInfo.iterator();
    }

    public Object[] toArray() {
        return listOfDeviceInfo.toArray();
    }

    public Object[] toArray(Object[] a) {
        return listOfDeviceInfo.toArray(a);
    }

    public boolean containsAll(Collection c) {
        return listOfDeviceInfo.containsAll(c);
    }

    public boolean addAll(Collection c) {
        boolean ret = listOfDeviceInfo.addAll(c);
        updateHash();
        return ret;
    }

    public boolean removeAll(Collection c) {
        boolean ret = listOfDeviceInfo.removeAll(c);
        updateHash();
        return ret;
    }

    public boolean retainAll(Collection c) {
        boolean ret = listOfDeviceInfo.retainAll(c);
        updateHash();
        return ret;
    }

    /**
     * @return the listOfDeviceInfo
     */
    public List<DeviceInfo> getListOfDeviceInfo() {
        // Returns the live list; changes made through it skip updateHash, so findByATR can miss
        // new entries or still find removed ones.
        return listOfDeviceInfo;
    }

    public DeviceInfo findByATR(String in_atr) {
        return (DeviceInfo) hash.get(in_atr);
    }


}
