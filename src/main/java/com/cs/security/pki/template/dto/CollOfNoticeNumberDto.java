/*
 * Holds an ordered list of NoticeNumberDto items as a persistence collection under the tag
 * "CollOfNoticeNumbers". The collection operations (size, add, remove, find, index access, clear)
 * go straight to that list. load and save hand the whole object and its class to the given
 * POMechanism. The single-argument get and set pass a null mechanism to their two-argument forms,
 * and getCollectionsClass names NoticeNumberDto as the element type.
 */
package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;
import com.cs.persistence.pobject.PersistenceObjectCollection;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class CollOfNoticeNumberDto extends PersistenceObjectCollection
{
    /**
     * Starts empty rather than null, so size, isEmpty and toString work before anything is added
     * or loaded.
     */
    protected List<NoticeNumberDto> listOfNoticeNumbers = new ArrayList<>();

    public CollOfNoticeNumberDto() {
        super("CollOfNoticeNumbers");
    }

    public List<NoticeNumberDto> getlistOfNoticeNumbers() {
        return listOfNoticeNumbers;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up in this collection.
     */
    public void setlistOfNoticeNumbers(List<NoticeNumberDto> listOfNoticeNumbers) {
        this.listOfNoticeNumbers = listOfNoticeNumbers;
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
       return NoticeNumberDto.class;
    }

    @Override
    public void get(EncodedFormat io_oEncoded) {
      get(io_oEncoded, null);
    }

    @Override
    public void set(EncodedFormat io_oEncoded) {
        set(io_oEncoded, null);
    }

    @Override
    public void copy(Object in_copy) {
        // Takes the other object's list reference rather than its items, so afterwards both
        // objects share one list and a change through either is seen by both.
        this.listOfNoticeNumbers = ((CollOfNoticeNumberDto)in_copy).listOfNoticeNumbers;
    }
    
    @Override
    public int size() {
        return listOfNoticeNumbers.size();
    }

    @Override
    public boolean isEmpty() {
        return listOfNoticeNumbers.isEmpty();            
    }

    @Override
    public boolean addAll(Set e) {
        return this.listOfNoticeNumbers.addAll(e);
    }

    @Override
    public boolean add(Object e) {
        // The cast means anything other than a NoticeNumberDto fails with ClassCastException
        // before it reaches the list.
        return listOfNoticeNumbers.add((NoticeNumberDto)e);
    }

    @Override
    public boolean remove(Object o) {
        // List.remove(Object) drops only the first equal item and returns false when none matches.
        return listOfNoticeNumbers.remove(o);
    }

    @Override
    public void clear() {
        listOfNoticeNumbers.clear();
    }

    @Override
    public boolean find(Object o) {
        return listOfNoticeNumbers.contains(o);
    }

    @Override
    public Object get(int in_index) {
        return listOfNoticeNumbers.get(in_index);
    }

    @Override
    public String toString() {
        StringBuffer tmp = new StringBuffer();
        tmp.append("CollOfNoticeNumber, size=[");
        tmp.append(listOfNoticeNumbers.size());
        tmp.append("]: [\n");        
        // For two items the text is the "size=[2]" header, one "item#0: ..." and one "item#1: ..."
        // entry, then the closing "]".
        for(int i=0; i<listOfNoticeNumbers.size(); i++) {
            tmp.append("item#");
            tmp.append(i);
            tmp.append(": ");
            NoticeNumberDto noticeNumber=listOfNoticeNumbers.get(i);
            tmp.append(noticeNumber.toString());
            tmp.append("\n");
        }
        tmp.append("]\n");
        return tmp.toString();        
    }
}
