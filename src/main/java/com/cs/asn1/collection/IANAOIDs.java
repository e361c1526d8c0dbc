/*
 * Keeps IANAOID entries in a synchronized list and meets the PersistenceObjectCollection and
 * Collection contracts, mostly by passing each call straight to that list. findByOid walks the
 * list in order and copies the first entry whose getOid equals the given string into an object the
 * caller supplies. get with a mechanism sets the title and then saves the whole collection through
 * it. load and save both give the mechanism this object and its runtime class.
 */
package com.cs.asn1.collection;

import com.cs.asn1.entity.IANAOID;
import com.cs.persistence.pobject.POMechanism;
import com.cs.persistence.pobject.PersistenceObjectCollection;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class IANAOIDs extends PersistenceObjectCollection implements Collection {
	/**
	 * The constructor and copy replace this list with a synchronized wrapper, and every member
	 * below goes through that wrapper.
	 */
	protected List<IANAOID> oListOfIANAOIDs = new ArrayList<IANAOID>();

	public IANAOIDs() {
		super("IANAOIDs");
		oListOfIANAOIDs = Collections.synchronizedList(new ArrayList<IANAOID>());
	}
	
	/**
	 * Returns true once the first match has been copied into out, so out must be non-null. Returns
	 * false when nothing matches, and out is left unchanged. The match is an exact, case-sensitive
	 * String.equals.
	 */
	public boolean findByOid(String in, IANAOID out) {
		for (IANAOID oid: oListOfIANAOIDs) {
			if(oid.getOid().equals(in)) {
				out.copy(oid);
				return true;
			}
		}
		return false;
	}

	@Override
	public Class getCollectionsClass() {
		return IANAOID.class;
	}

	@Override
	public void get(EncodedFormat io_oEncoded) {get(io_oEncoded,null);}

	@Override
	public void set(EncodedFormat io_oEncoded) { set(io_oEncoded,null);}

	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
		io_oEncoded.setTitle("IANAOIDs");
		if (oMech != null)
			save(oMech);
	}

	/**
	 * The argument is cast to IANAOIDs, so any other type throws ClassCastException. The new list
	 * holds the same entry objects as the source.
	 */
	@Override
	public void copy(Object in_copy) {
		// Copies the other object's entries into a list of its own, so later adds, removes or clears
		// through either object do not show in the other.
		oListOfIANAOIDs = Collections.synchronizedList(new ArrayList<IANAOID>(((IANAOIDs)in_copy).oListOfIANAOIDs));
	}

	@Override
	public int size() {
		return oListOfIANAOIDs.size();
	}

	@Override
	public boolean isEmpty() {
		return oListOfIANAOIDs.isEmpty();
	}

	@Override
	public boolean addAll(Set e) {
		return oListOfIANAOIDs.addAll(e);
	}

	/**
	 * The cast makes a non-IANAOID argument throw ClassCastException.
	 */
	@Override
	public boolean add(Object e) {
		return oListOfIANAOIDs.add((IANAOID)e);
	}

	@Override
	public boolean remove(Object o) {
		return oListOfIANAOIDs.remove(o);
	}

	@Override
	public void clear() {
		oListOfIANAOIDs.clear();
	}

	@Override
	public boolean find(Object o) {
		return oListOfIANAOIDs.contains(o);
	}

	@Override
	public Object get(int in_index) {
		return oListOfIANAOIDs.get(in_index);
	}
	
	/**
	 * Uses this.getClass(), so a subclass is loaded and saved under its own class.
	 */
	@Override
	public void load(POMechanism oMech) { oMech.load(this.getClass(), this);}

	@Override
	public void save(POMechanism oMech) { oMech.save(this.getClass(), this);}

	@Override
	public boolean contains(Object o) {
		return oListOfIANAOIDs.contains(o);
	}

	@Override
	public Iterator iterator() {
		return oListOfIANAOIDs.iterator();
	}

	@Override
	public Object[] toArray() {
		return oListOfIANAOIDs.toArray();
	}

	@Override
	public Object[] toArray(Object[] a) {
		return oListOfIANAOIDs.toArray(a);
	}

	@Override
	public boolean containsAll(Collection c) {
		return oListOfIANAOIDs.containsAll(c);
	}

	@Override
	public boolean addAll(Collection c) {
		return oListOfIANAOIDs.addAll(c);
	}

	@Override
	public boolean removeAll(Collection c) {
		return oListOfIANAOIDs.removeAll(c);
	}

	@Override
	public boolean retainAll(Collection c) {
		return oListOfIANAOIDs.retainAll(c);
	}

}
