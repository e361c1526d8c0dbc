/*
 * Stores DistributionPointOfCRLDto entries in an ordered list and meets the collection contract of
 * PersistenceObjectCollection by passing each call to that list. A POMechanism does the loading
 * and saving, given this object and its runtime class. get writes no data into the EncodedFormat,
 * and set relies on the superclass.
 */
package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;
import com.cs.persistence.pobject.PersistenceObjectCollection;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class CollOfDistributionPointOfCRLsDto extends PersistenceObjectCollection
{

    /**
     * Initialised empty; insertion order is the order of indices, of get(int) and of toString.
     */
    protected List<DistributionPointOfCRLDto> listOfDistributionPointOfCRLs = new ArrayList<DistributionPointOfCRLDto>();

    public CollOfDistributionPointOfCRLsDto()
    {
        super("CollOfDistributionPointOfCRLs");
    }

    public List<DistributionPointOfCRLDto> getListOfDistributionPointOfCRLs() {
        // Hands out the live list, so additions through it are counted by size() and printed by
        // toString().
        return listOfDistributionPointOfCRLs;
    }

    public void setListOfDistributionPointOfCRLs(List<DistributionPointOfCRLDto> listOfDistributionPointOfCRLs) {
        this.listOfDistributionPointOfCRLs = listOfDistributionPointOfCRLs;
    }

    @Override
    public void load(final POMechanism oMech) {
        oMech.load(getClass(), this);
    }

    @Override
    public void save(final POMechanism oMech) {
        // The mechanism receives getClass(), the runtime class, so a subclass instance is saved
        // under its own class.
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
        return DistributionPointOfCRLDto.class;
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
        // Copies the reference only: both collections then share one list and see each other's
        // changes. Any other argument type throws ClassCastException.
        listOfDistributionPointOfCRLs = ((CollOfDistributionPointOfCRLsDto)in_copy).listOfDistributionPointOfCRLs;
    }


    @Override
    public int size()
    {
        return listOfDistributionPointOfCRLs.size();
    }


    @Override
    public boolean isEmpty()
    {
        return listOfDistributionPointOfCRLs.isEmpty();
    }


    @Override
    public boolean addAll(Set e)
    {
        // Elements are appended in the set's iteration order; the result is false when the set is
        // empty.
        return listOfDistributionPointOfCRLs.addAll(e);
    }


    @Override
    public boolean add(Object e)
    {
        return listOfDistributionPointOfCRLs.add((DistributionPointOfCRLDto)e);
    }


    @Override
    public boolean remove(Object o)
    {
        // Drops the first equal entry only, so an entry added twice needs two calls; returns false
        // when nothing matched.
        return listOfDistributionPointOfCRLs.remove(o);
    }


    @Override
    public void clear()
    {
        listOfDistributionPointOfCRLs.clear();
    }


    @Override
    public boolean find(Object o)
    {
        return listOfDistributionPointOfCRLs.contains(o);
    }


    //DistributionPointOfCRLDto will be returned
    @Override
    public Object get(int in_index)
    {
        // Valid indexes run from 0 to size() - 1; others throw IndexOutOfBoundsException.
        return listOfDistributionPointOfCRLs.get(in_index);
    }


    @Override
    public String toString()
    {
        StringBuffer tmp = new StringBuffer();
        // Three entries produce the header with size=[3], then lines item#0 to item#2, then "]"; a
        // null entry throws NullPointerException below.
        tmp.append( "CollOfDistributionPointOfCRLs"+", size=["+listOfDistributionPointOfCRLs.size()+"]: [\n");
        for(int i=0; i<listOfDistributionPointOfCRLs.size(); i++){
            tmp.append("item#" + i + ": ");
            DistributionPointOfCRLDto distPoint= listOfDistributionPointOfCRLs.get(i);
            tmp.append(distPoint.toString());
            tmp.append("\n");
        }
        tmp.append("]\n");
        return tmp.toString();
    }


} // End class CollOfDistributionPointOfCRLsDto
