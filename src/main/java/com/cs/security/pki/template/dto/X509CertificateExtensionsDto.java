/*
 * Keeps a certificate's extensions in an ordered list and exposes them through the persistence
 * layer's collection interface. Every collection operation delegates to that list. The name passed
 * at construction and getCollectionsClass give the base class the collection's label and element
 * type. The one-argument get and set forward with a null mechanism.
 */
package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;
import com.cs.persistence.pobject.PersistenceObjectCollection;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class X509CertificateExtensionsDto extends PersistenceObjectCollection {
    
    /**
     * Insertion order is kept, and the same element may appear more than once, since nothing
     * checks for duplicates.
     */
    protected List <X509CertificateExtensionDto> extensions = new ArrayList<>();

    public X509CertificateExtensionsDto() {
        super("X509CertificateExtensions");
    }

    public List<X509CertificateExtensionDto> getExtensions() {
        return extensions;
    }

    public void setExtensions(List<X509CertificateExtensionDto> extensions) {
        // Stores the caller's list itself, so later changes through either reference are shared.
        this.extensions = extensions;
    }
    
    
    public void addExtension(X509CertificateExtensionDto extension) {
        extensions.add(extension);
    }

    @Override
    public void load(POMechanism oMech) {
        oMech.load(this.getClass(), this);
    }

    @Override
    public void save(POMechanism oMech) {
        oMech.save(this.getClass(), this);
    }
    
    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
    }

    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
       super.set(io_oEncoded, oMech);
    }

    @Override
    public Class getCollectionsClass() {
        return X509CertificateExtensionDto.class;
    }

    @Override
    public void get(EncodedFormat io_oEncoded) {
        get(io_oEncoded, null);
    }

    @Override
    public void set(EncodedFormat io_oEncoded) {
        set(io_oEncoded, null);
    }

    
    /**
     * The extension objects are not duplicated: both lists refer to the same DTOs, so a change to
     * an extension's fields shows through both.
     */
    @Override
    public void copy(Object in_copy) {
        // Copies the other object's elements into a new list. Each DTO then has its own list, so an
        // add through either does not show in the other.
        this.extensions = new ArrayList<>(((X509CertificateExtensionsDto)in_copy).extensions);
    }

    @Override
    public int size() {
        return extensions.size();
    }

    @Override
    public boolean isEmpty() {
        return extensions.isEmpty();
    }

    @Override
    public boolean addAll(Set e) {
        return extensions.addAll(e);
    }

    @Override
    public boolean add(Object e) {
        // The cast comes first, so a non-extension object throws ClassCastException and leaves the
        // list unchanged.
        return extensions.add((X509CertificateExtensionDto) e);
    }

    @Override
    public boolean remove(Object o) {
        // Removes only the first element that equals o, and returns false when none matches.
        return extensions.remove(o);
    }

    @Override
    public void clear() {
        extensions.clear();
    }

    @Override
    public boolean find(Object o) {
        return extensions.contains(o);
    }

    @Override
    public Object get(int in_index) {
        // Valid indexes run from 0 to size minus 1; any other index makes the list throw
        // IndexOutOfBoundsException.
        return extensions.get(in_index);
    }
    
    @Override
    public String toString() {
        // With two extensions the text is "Extensions, size=[2]: [", then the lines "item#0: ..."
        // and "item#1: ..." filled by each element's own toString, then "]".
        StringBuffer tmp = new StringBuffer();      
        tmp.append("Extensions, size=[");
        tmp.append(extensions.size());
        tmp.append("]: [\n");
        for (int i = 0; i < extensions.size(); i++) {
            tmp.append("item#");
            tmp.append(i);
            tmp.append(": ");            
            X509CertificateExtensionDto extension = extensions.get(i); 
            tmp.append(extension.toString());
            tmp.append("\n");
        }
        tmp.append("]\n");
        return tmp.toString();
    }
    
}
