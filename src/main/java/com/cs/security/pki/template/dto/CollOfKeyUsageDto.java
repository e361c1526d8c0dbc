/*
 * Keeps KeyUsageDto entries in one ordered list and answers the collection calls of
 * PersistenceObjectCollection from it, while loading and saving are handed to a POMechanism. get
 * contributes nothing to the EncodedFormat and decoding is left to the superclass. The list is the
 * only state, and its reference is shared by the getter, setter and copy.
 */
package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;
import com.cs.persistence.pobject.PersistenceObjectCollection;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class CollOfKeyUsageDto extends PersistenceObjectCollection
{
    /**
     * Non-null and empty at construction; duplicates and nulls are allowed.
     */
    protected List<KeyUsageDto> listOfKeyUsages = new ArrayList<KeyUsageDto>();

    public CollOfKeyUsageDto()
    {
        super("CollOfKeyUsages");
    }

    public List<KeyUsageDto> getListOfKeyUsages() {
        // Returns the list this object uses, so changes made through it affect this collection.
        return listOfKeyUsages;
    }

    public void setListOfKeyUsages(List<KeyUsageDto> listOfKeyUsages) {
        this.listOfKeyUsages = listOfKeyUsages;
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
        // Only the superclass decodes; the one-argument set forwards here with a null mechanism.
        super.set(io_oEncoded, oMech);
    }

    @Override
    public Class getCollectionsClass()
    {
        return KeyUsageDto.class;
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
        // Both objects share one list after this; an argument of another class throws
        // ClassCastException.
        listOfKeyUsages = ((CollOfKeyUsageDto)in_copy).listOfKeyUsages;
    }


    @Override
    public int size()
    {
        return listOfKeyUsages.size();
    }


    @Override
    public boolean isEmpty()
    {
        return listOfKeyUsages.isEmpty();
    }


    @Override
    public boolean addAll(Set e)
    {
        return listOfKeyUsages.addAll(e);
    }


    @Override
    public boolean add(Object e)
    {
        // The cast rejects a non-KeyUsageDto with ClassCastException before any change;
        // ArrayList.add then returns true.
        return listOfKeyUsages.add((KeyUsageDto)e);
    }


    @Override
    public boolean remove(Object o)
    {
        // Removes the first equal entry only, returning false if there is none.
        return listOfKeyUsages.remove(o);
    }


    @Override
    public void clear()
    {
        listOfKeyUsages.clear();
    }


    @Override
    public boolean find(Object o)
    {
        return listOfKeyUsages.contains(o);
    }


    //KeyUsageDto will be returned
    @Override
    public Object get(int in_index)
    {
        // The index must be 0 to size() - 1, else IndexOutOfBoundsException.
        return listOfKeyUsages.get(in_index);
    }


    @Override
    public String toString() {
        StringBuilder tmp = new StringBuilder();
        // One entry yields "CollOfKeyUsages, size=[1]: [", "item#0: ..." and "]" on separate
        // lines; a null entry throws below.
        tmp.append("CollOfKeyUsages, size=["+listOfKeyUsages.size()+"]: [\n");
        for(int i=0; i<listOfKeyUsages.size(); i++){
            tmp.append("item#" + i + ": ");
            KeyUsageDto keyUsage = listOfKeyUsages.get(i);
            tmp.append(keyUsage.toString());
            tmp.append("\n");
        }
        tmp.append("]\n");
        return tmp.toString();
    }


} // End class CollOfKeyUsageDto
