/*
 * Keeps CSASN1 elements in a synchronized list and exposes them through the collection interface
 * inherited from PersistenceObjectCollection, so a POMechanism can load and save the whole
 * collection. The constructor sets the tag name that every get/set writes as the title, and
 * registers the "item" key with List.class in oVectorOfKeys. Element operations go straight to the
 * list, and get(EncodedFormat, POMechanism) finishes by saving through the mechanism.
 */
package com.cs.asn1;

import com.cs.persistence.pobject.POMechanism;
import com.cs.persistence.pobject.PersistenceObjectCollection;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class CollectionOfItens<T extends CSASN1Item> extends PersistenceObjectCollection {
    
    
    protected List<CSASN1> itens = null  ;
    
    protected T type;
    
    public CollectionOfItens() {
        
        // Collections.synchronizedList guards single calls only, so a caller walking the list
        // through iterator() must hold the list's lock itself.
        itens = Collections.synchronizedList(new ArrayList());
        
        tag_name = "CollectionOfItens";
        oVectorOfKeys.put("item",List.class );
    }
   
    public Iterator iterator(){
        return itens.iterator();
    }
    public void add(CSASN1 in_account){
        itens.add(in_account);
    }

    public List<CSASN1> getItens() {
        return itens;
    }
 
    public void load(POMechanism oMech) {
        oMech.load(getClass(), this);
    }
    public void save(POMechanism oMech) {
        oMech.save(getClass(), this);
    }    
    
    
    @Override
    public void get(EncodedFormat io_oEncoded) {
        io_oEncoded.setTitle(tag_name);
    }
    @Override
    public void set(EncodedFormat io_oEncoded) {
        io_oEncoded.setTitle(tag_name);
    }
    @Override
    public void copy(Object in_copy) {
        CollectionOfItens<?> source = (CollectionOfItens<?>) in_copy;
        // Self-copy must return early: with source == this, clear() would empty the very list
        // addAll then reads, leaving nothing. Elements are shared with the source, not cloned.
        if (source == this) {
            return;
        }
        itens.clear();
        itens.addAll(source.getItens());
    }

    @Override
    public Class getCollectionsClass() {
        // An empty list reports CSASN1Item.class; otherwise the first element's ASN.1 type stands
        // for the whole list.
        if (itens.size()>0){
            return ((CSASN1Item) itens.get(0)).getASN1Type().getClass();
        }else{
            return CSASN1Item.class;
        }
    }

   @Override
    public int size() {
        return itens.size();
    }

    @Override
    public boolean isEmpty() {
        return itens.isEmpty();
    }

    @Override
    public boolean addAll(Set e) {
        // Clearing first makes addAll replace the current elements rather than append to them.
        itens.clear();
        return itens.addAll(e);
    }

    @Override
    public boolean add(Object e) {
        return itens.add((CSASN1)e);
    }

    @Override
    public boolean remove(Object o) {
        return itens.remove(o);
    }

    @Override
    public void clear() {
        itens.clear();
    }

    @Override
    public boolean find(Object o) {
       return itens.contains(o);
    }

    @Override
    public Object get(int in_index) {
        return itens.get(in_index);
    }

    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
        io_oEncoded.setTitle(tag_name);
        save(oMech);
    }
}
