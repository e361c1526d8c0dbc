/*
 * Keeps CertificateExtensionPolicyMappingDto entries in one ordered list and answers the generic
 * collection calls of PersistenceObjectCollection by passing each one to that list. Loading and
 * saving go through a POMechanism, which receives this object and its runtime class. The get
 * methods write nothing into the EncodedFormat, and set leaves the work to the superclass. The
 * list is the only state, and the getter, setter and copy pass its reference around, so more than
 * one holder can work on the same list.
 */
package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;
import com.cs.persistence.pobject.PersistenceObjectCollection;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class CollOfCertificateExtensionPolicyMappingDto extends PersistenceObjectCollection
{

    /**
     * Begins empty and non-null, keeps insertion order and accepts duplicates and nulls.
     */
    protected List<CertificateExtensionPolicyMappingDto> listOfCertificateExtensionPolicyMappings = new ArrayList<CertificateExtensionPolicyMappingDto>();

    public CollOfCertificateExtensionPolicyMappingDto()
    {
        super("CollOfCertificateExtensionPolicyMappings");
    }


    public List<CertificateExtensionPolicyMappingDto> getlistOfCertificateExtensionPolicyMappings() {
        return listOfCertificateExtensionPolicyMappings;
    }

    public void setlistOfCertificateExtensionPolicyMappings(List<CertificateExtensionPolicyMappingDto> listOfCertificateExtensionPolicyMappings) {
        // Keeps the caller's list itself, so later changes to it show here; passing null makes
        // size, isEmpty and the other delegating methods throw NullPointerException.
        this.listOfCertificateExtensionPolicyMappings = listOfCertificateExtensionPolicyMappings;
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
        return CertificateExtensionPolicyMappingDto.class;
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
        // Shares the other object's list instead of copying its elements, so later adds or removes
        // through either object affect both; an argument of another type throws
        // ClassCastException.
        listOfCertificateExtensionPolicyMappings = ((CollOfCertificateExtensionPolicyMappingDto)in_copy).listOfCertificateExtensionPolicyMappings;
    }


    @Override
    public int size()
    {
        return listOfCertificateExtensionPolicyMappings.size();
    }


    @Override
    public boolean isEmpty()
    {
        return listOfCertificateExtensionPolicyMappings.isEmpty();
    }


    @Override
    public boolean addAll(Set e)
    {
        return listOfCertificateExtensionPolicyMappings.addAll(e);
    }


    @Override
    public boolean add(Object e)
    {
        // The cast throws ClassCastException for a wrong type before anything is added; null
        // passes the cast and is appended, and ArrayList.add always returns true.
        return listOfCertificateExtensionPolicyMappings.add((CertificateExtensionPolicyMappingDto)e);
    }


    @Override
    public boolean remove(Object o)
    {
        return listOfCertificateExtensionPolicyMappings.remove(o);
    }


    @Override
    public void clear()
    {
        listOfCertificateExtensionPolicyMappings.clear();
    }


    @Override
    public boolean find(Object o)
    {
        return listOfCertificateExtensionPolicyMappings.contains(o);
    }


    //CertificateExtensionPolicyMappingDto will be returned
    @Override
    public Object get(int in_index)
    {
        return listOfCertificateExtensionPolicyMappings.get(in_index);
    }


    @Override
    public String toString()
    {
        StringBuffer tmp = new StringBuffer();
        // For two entries the result reads "CollOfCertificateExtensionPolicyMappings, size=[2]:
        // [", then lines "item#0: ..." and "item#1: ...", then "]"; a null entry makes the
        // toString call below throw NullPointerException.
        tmp.append( "CollOfCertificateExtensionPolicyMappings"+", size=["+listOfCertificateExtensionPolicyMappings.size()+"]: [\n");
        for(int i=0; i<listOfCertificateExtensionPolicyMappings.size(); i++){
            tmp.append("item#" + i + ": ");
            CertificateExtensionPolicyMappingDto policyMapping= listOfCertificateExtensionPolicyMappings.get(i);
            tmp.append(policyMapping.toString());
            tmp.append("\n");
        }
        tmp.append("]\n");
        return tmp.toString();
    }


} // End class CollOfCertificateExtensionPolicyMappingDto
