/*
 * Wraps an ordered list of CertificateExtensionSubjectAlternativeNameDto entries so that the
 * collection operations declared by PersistenceObjectCollection run against it. Load and save
 * calls go to the POMechanism with this object and its runtime class. The get methods contribute
 * nothing to the EncodedFormat, and decoding goes to the superclass. Because the accessors and
 * copy hand over list references, the list a caller holds may be the very one this object uses.
 */
package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;
import com.cs.persistence.pobject.PersistenceObjectCollection;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class CollOfCertificateExtensionSubjectAlternativeNameDto extends PersistenceObjectCollection
{

    /**
     * Created empty, so a new instance reports size 0 and isEmpty true.
     */
    protected List<CertificateExtensionSubjectAlternativeNameDto> listOfCertificateExtensionSubjectAlternativeNames = new ArrayList<CertificateExtensionSubjectAlternativeNameDto>();

    public CollOfCertificateExtensionSubjectAlternativeNameDto()
    {
        super("CollOfCertificateExtensionSubjectAlternativeNames");
    }


    public List<CertificateExtensionSubjectAlternativeNameDto> getlistOfCertificateExtensionSubjectAlternativeNames() {
        return listOfCertificateExtensionSubjectAlternativeNames;
    }

    public void setlistOfCertificateExtensionSubjectAlternativeNames(List<CertificateExtensionSubjectAlternativeNameDto> listOfCertificateExtensionSubjectAlternativeNames) {
        // Replaces the list by reference; a null argument leaves the delegating methods throwing
        // NullPointerException.
        this.listOfCertificateExtensionSubjectAlternativeNames = listOfCertificateExtensionSubjectAlternativeNames;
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


    /**
     * Decoding is done entirely by the superclass; the one-argument set below calls this with a
     * null mechanism.
     */
    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech)
    {
        super.set(io_oEncoded, oMech);
    }


    @Override
    public Class getCollectionsClass()
    {
        // Reports the element type, the same one the field is declared with and add casts to.
        return CertificateExtensionSubjectAlternativeNameDto.class;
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
        // Afterwards this object and in_copy hold one shared list, so a clear or add through
        // either shows in both; in_copy of another type throws ClassCastException.
        listOfCertificateExtensionSubjectAlternativeNames = ((CollOfCertificateExtensionSubjectAlternativeNameDto)in_copy).listOfCertificateExtensionSubjectAlternativeNames;
    }


    @Override
    public int size()
    {
        return listOfCertificateExtensionSubjectAlternativeNames.size();
    }


    @Override
    public boolean isEmpty()
    {
        return listOfCertificateExtensionSubjectAlternativeNames.isEmpty();
    }


    @Override
    public boolean addAll(Set e)
    {
        return listOfCertificateExtensionSubjectAlternativeNames.addAll(e);
    }


    @Override
    public boolean add(Object e)
    {
        // A non-matching type fails the cast and nothing is added; a null element is accepted and
        // stored.
        return listOfCertificateExtensionSubjectAlternativeNames.add((CertificateExtensionSubjectAlternativeNameDto)e);
    }


    @Override
    public boolean remove(Object o)
    {
        return listOfCertificateExtensionSubjectAlternativeNames.remove(o);
    }


    @Override
    public void clear()
    {
        listOfCertificateExtensionSubjectAlternativeNames.clear();
    }


    @Override
    public boolean find(Object o)
    {
        // Matches by equals, so a distinct but equal entry counts as found; null is found only if
        // a null entry is stored.
        return listOfCertificateExtensionSubjectAlternativeNames.contains(o);
    }


    //CertificateExtensionSubjectAlternativeNameDto will be returned
    @Override
    public Object get(int in_index)
    {
        return listOfCertificateExtensionSubjectAlternativeNames.get(in_index);
    }


    @Override
    public String toString()
    {
        StringBuffer tmp = new StringBuffer();
        // For an empty list this yields "CollOfCertificateExtensionSubjectAlternativeNames,
        // size=[0]: [", a newline and "]", since the loop body never runs; a null entry would
        // throw at the toString call.
        tmp.append( "CollOfCertificateExtensionSubjectAlternativeNames"+", size=["+listOfCertificateExtensionSubjectAlternativeNames.size()+"]: [\n");
        for(int i=0; i<listOfCertificateExtensionSubjectAlternativeNames.size(); i++){
            tmp.append("item#" + i + ": ");
            CertificateExtensionSubjectAlternativeNameDto subjectAlternativeName= listOfCertificateExtensionSubjectAlternativeNames.get(i);
            tmp.append(subjectAlternativeName.toString());
            tmp.append("\n");
        }
        tmp.append("]\n");
        return tmp.toString();
    }


} // End class CollOfCertificateExtensionSubjectAlternativeNameDto
