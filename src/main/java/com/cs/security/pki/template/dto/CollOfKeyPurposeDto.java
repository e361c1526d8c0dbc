/*
 * Holds KeyPurposeDto entries in an ordered list and meets the PersistenceObjectCollection
 * contract by delegating every collection call to it. Persistence is delegated to a POMechanism,
 * get writes nothing into the EncodedFormat, and decoding is the superclass's job.
 */
package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;
import com.cs.persistence.pobject.PersistenceObjectCollection;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class CollOfKeyPurposeDto extends PersistenceObjectCollection
{
    /**
     * Empty on construction; keeps insertion order and allows the same entry twice.
     */
    protected List<KeyPurposeDto> listOfKeyPurposes = new ArrayList<KeyPurposeDto>();

    public CollOfKeyPurposeDto()
    {
        super("CollOfKeyPurposes");
    }

    public List<KeyPurposeDto> getlistOfKeyPurposes() {
        return listOfKeyPurposes;
    }

    public void setlistOfKeyPurposes(List<KeyPurposeDto> listOfKeyPurposes) {
        // Adopts the given list itself rather than its contents; null here breaks every delegating
        // method with NullPointerException.
        this.listOfKeyPurposes = listOfKeyPurposes;
    }

    @Override
    public void load(final POMechanism oMech) {
        oMech.load(getClass(), this);
    }

    @Override
    public void save(final POMechanism oMech) {
        oMech.save(getClass(), this);
    }

    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech)
    {
        // nothing is encoded here
    }

    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech)
    {
        super.set(io_oEncoded, oMech);
    }

    @Override
    public Class getCollectionsClass()
    {
        // Names the element type, matching the cast in add.
        return KeyPurposeDto.class;
    }


    //the two public methods in the API
    @Override
    public void get(EncodedFormat io_oEncoded)
    {
         get(io_oEncoded, null);
    }

    @Override
    public void set(EncodedFormat io_oEncoded)
    {
         set(io_oEncoded, null);
    }

    @Override
    public void copy(Object in_copy)
    {
        // Shares in_copy's list, so both objects change together afterwards; a wrong argument type
        // throws ClassCastException.
        listOfKeyPurposes = ((CollOfKeyPurposeDto)in_copy).listOfKeyPurposes;
    }

    @Override
    public int size()
    {
        return listOfKeyPurposes.size();
    }

    @Override
    public boolean isEmpty()
    {
        return listOfKeyPurposes.isEmpty();
    }

    @Override
    public boolean addAll(Set e)
    {
        return listOfKeyPurposes.addAll(e);
    }

    @Override
    public boolean add(Object e)
    {
        // A wrong type fails the cast before insertion; otherwise the entry, null included, is
        // appended and true is returned.
        return listOfKeyPurposes.add((KeyPurposeDto)e);
    }

    @Override
    public boolean remove(Object o)
    {
        return listOfKeyPurposes.remove(o);
    }

    @Override
    public void clear()
    {
        listOfKeyPurposes.clear();
    }

    @Override
    public boolean find(Object o)
    {
        // Uses equals, so an equal but separate KeyPurposeDto is found.
        return listOfKeyPurposes.contains(o);
    }

    //KeyPurposeDto will be returned
    @Override
    public Object get(int in_index)
    {
        return listOfKeyPurposes.get(in_index);
    }


    @Override
    public String toString() {
        StringBuilder tmp = new StringBuilder();
        // For two entries the lines are "CollOfKeyPurposes, size=[2]: [", "item#0: ...", "item#1:
        // ..." and "]"; a null entry throws below.
        tmp.append("CollOfKeyPurposes, size=["+listOfKeyPurposes.size()+"]: [\n");
        for(int i=0; i<listOfKeyPurposes.size(); i++){
            tmp.append("item#" + i + ": ");
            KeyPurposeDto keyPurpose = listOfKeyPurposes.get(i);
            tmp.append(keyPurpose.toString());
            tmp.append("\n");
        }
        tmp.append("]\n");
        return tmp.toString();
    }


} // End class CollOfKeyPurposeDto
