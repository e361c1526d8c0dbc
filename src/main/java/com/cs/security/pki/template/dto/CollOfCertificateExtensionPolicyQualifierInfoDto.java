/*
 * Gathers CertificateExtensionPolicyQualifierInfoDto entries in a single ordered list and serves
 * the generic collection methods of PersistenceObjectCollection from it, so callers typed to the
 * base class can work with the entries. Loading and saving hand this object and its runtime class
 * to a POMechanism. The one-argument get and set forward to their two-argument forms with no
 * mechanism; the get side writes nothing, and set leaves decoding to the superclass.
 */
package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;
import com.cs.persistence.pobject.PersistenceObjectCollection;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class CollOfCertificateExtensionPolicyQualifierInfoDto extends PersistenceObjectCollection
{

    /**
     * Non-null and empty after construction, so every delegating method works on a new instance.
     */
    protected List<CertificateExtensionPolicyQualifierInfoDto> listOfCertificateExtensionPolicyQualifierInfo = new ArrayList<CertificateExtensionPolicyQualifierInfoDto>();

    public CollOfCertificateExtensionPolicyQualifierInfoDto()
    {
        super("CollOfCertificateExtensionPolicyQualifierInfos");
    }


    public List<CertificateExtensionPolicyQualifierInfoDto> getlistOfCertificateExtensionPolicyQualifierInfo() {
        // Returns the live list, not a copy; edits made through it change this collection
        // directly.
        return listOfCertificateExtensionPolicyQualifierInfo;
    }

    public void setlistOfCertificateExtensionPolicyQualifierInfo(List<CertificateExtensionPolicyQualifierInfoDto> listOfCertificateExtensionPolicyQualifierInfo) {
        this.listOfCertificateExtensionPolicyQualifierInfo = listOfCertificateExtensionPolicyQualifierInfo;
    }

    @Override
    public void load(final POMechanism oMech) {
        oMech.load(getClass(), this);
    }

    @Override
    public void save(final POMechanism oMech) {
        oMech.save(getClass(), this);
    }


    /**
     * io_oEncoded is left untouched and oMech unused, so the one-argument get also adds no data
     * from this object.
     */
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
        return CertificateExtensionPolicyQualifierInfoDto.class;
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
        // Points this object at the same list as in_copy; no elements are duplicated, so both
        // objects see each other's later changes, and another argument type throws
        // ClassCastException.
        listOfCertificateExtensionPolicyQualifierInfo = ((CollOfCertificateExtensionPolicyQualifierInfoDto)in_copy).listOfCertificateExtensionPolicyQualifierInfo;
    }


    @Override
    public int size()
    {
        return listOfCertificateExtensionPolicyQualifierInfo.size();
    }


    @Override
    public boolean isEmpty()
    {
        return listOfCertificateExtensionPolicyQualifierInfo.isEmpty();
    }


    @Override
    public boolean addAll(Set e)
    {
        // Appends the set's elements in its iteration order; returns true only if the list grew,
        // so an empty set gives false.
        return listOfCertificateExtensionPolicyQualifierInfo.addAll(e);
    }


    @Override
    public boolean add(Object e)
    {
        return listOfCertificateExtensionPolicyQualifierInfo.add((CertificateExtensionPolicyQualifierInfoDto)e);
    }


    @Override
    public boolean remove(Object o)
    {
        // Removes only the first entry equal to o by equals and returns false if none matches; the
        // Object parameter selects remove(Object), not removal by index.
        return listOfCertificateExtensionPolicyQualifierInfo.remove(o);
    }


    @Override
    public void clear()
    {
        listOfCertificateExtensionPolicyQualifierInfo.clear();
    }


    @Override
    public boolean find(Object o)
    {
        return listOfCertificateExtensionPolicyQualifierInfo.contains(o);
    }


    //CertificateExtensionPolicyQualifierInfoDto will be returned
    @Override
    public Object get(int in_index)
    {
        return listOfCertificateExtensionPolicyQualifierInfo.get(in_index);
    }


    @Override
    public String toString()
    {
        StringBuffer tmp = new StringBuffer();
        // With one entry this gives "CollOfCertificateExtensionPolicyQualifierInfos, size=[1]: [",
        // a line "item#0: ...", and "]"; an empty list gives just the header and the closing
        // bracket.
        tmp.append( "CollOfCertificateExtensionPolicyQualifierInfos"+", size=["+listOfCertificateExtensionPolicyQualifierInfo.size()+"]: [\n");
        for(int i=0; i<listOfCertificateExtensionPolicyQualifierInfo.size(); i++){
            tmp.append("item#" + i + ": ");
            CertificateExtensionPolicyQualifierInfoDto policyQualifierInfo= listOfCertificateExtensionPolicyQualifierInfo.get(i);
            tmp.append(policyQualifierInfo.toString());
            tmp.append("\n");
        }
        tmp.append("]\n");
        return tmp.toString();
    }


} // End class CollOfCertificateExtensionPolicyQualifierInfoDto
