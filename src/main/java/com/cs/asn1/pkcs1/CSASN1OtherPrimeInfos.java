/*
 * Holds a list of OtherPrimeInfo elements as an ASN.1 SEQUENCE OF and converts between that list
 * and the inherited contents. makeContents passes each wrapped element to addToContents in list
 * order. decodeContents rebuilds the list by decoding new elements until the inherited pos reaches
 * the size of value. add wraps a plain element before appending it, and get(int) and size read the
 * list back for generic collection callers. The copy constructor and copy share the list object
 * with the source instead of duplicating its elements.
 */
package com.cs.asn1.pkcs1;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1SequenceOf;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1OtherPrimeInfos extends CSASN1SequenceOf{

    @TagName
    public List<CSASN1Item<CSASN1OtherPrimeInfo>> otherprimeinfo = new ArrayList();

    public CSASN1OtherPrimeInfos() {
        super();
        // get and set pass this name to setTitle.
        nameOfIdentifier="OtherPrimeInfos";
    }
    public CSASN1OtherPrimeInfos(CSASN1OtherPrimeInfos in_copy) {
        super(in_copy);
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1OtherPrimeInfos()");
        try{
            this.nameOfIdentifier="OtherPrimeInfos";
            // Assigns the same list object, so adding an element through either instance
            // afterwards shows up in both.
            this.otherprimeinfo=in_copy.otherprimeinfo;
        }catch(Exception ex){
            Logger.getLogger(getClass()).log(Level.FATAL, "constructor()",ex);
        }
    }

    public void copy(CSASN1OtherPrimeInfos in_copy) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
        // Like the copy constructor, this takes over the source's list itself rather than a copy
        // of it.
        this.otherprimeinfo=in_copy.otherprimeinfo;
    }

    @Override
    public boolean makeContents(byte in_er) throws CSASN1Exception{
        Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
        try{
            // Returns false at the first element addToContents rejects and does not try the rest;
            // an empty list adds nothing and returns true.
            Iterator<CSASN1Item<CSASN1OtherPrimeInfo>> cit=otherprimeinfo.iterator();
            while (cit.hasNext()){
                
                CSASN1Item<CSASN1OtherPrimeInfo> l_tmp=cit.next();
                if (!addToContents(l_tmp,in_er)){
                    return false;
                }
            }
        }catch(CSASN1Exception ex){
            // A CSASN1Exception from the superclass helpers is rethrown unchanged; only other
            // exceptions are logged and wrapped with code 999.
            throw ex;
        }catch(Exception ex){
            Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()",ex);
            throw new CSASN1Exception(999L,this.getClass().getCanonicalName(),"error while making the Contents",ex);
        }
        
        return true;
    }
    @Override
    public boolean decodeContents(byte in_er) throws CSASN1Exception{
        Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
        try{
            // With empty contents this returns false and leaves the current list untouched,
            // because the clear below has not run yet.
            if (contents.size()<=0){
                return false;
            }
            
            // Clearing first stops a repeated decode from appending to the elements of an earlier
            // one.
            otherprimeinfo.clear();
            // This method never changes pos or value, so the loop ends only if decodeFromContents
            // moves pos forward; each pass creates a fresh element, decodes into it and appends
            // it.
            while (pos<value.size()){
                CSASN1Item<CSASN1OtherPrimeInfo> l_tmp=new CSASN1Item<CSASN1OtherPrimeInfo>(com.cs.asn1.pkcs1.CSASN1OtherPrimeInfo.class,0,CSASN1Item.strNull);
                decodeFromContents(l_tmp,in_er);
                otherprimeinfo.add(l_tmp);
            }
            
            return true;
            
        }catch(CSASN1Exception ex){
            throw ex;
        }catch(Exception ex){
            Logger.getLogger(getClass()).log(Level.FATAL, "decodeContents()",ex);
            throw new CSASN1Exception(999L,this.getClass().getCanonicalName(),"error while decoding the Contents",ex);
        }
    }

    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
        try{
            io_oEncoded.setTitle(getNameOfIdentifier());
            // Unlike set, this also calls save with the mechanism; any exception is only logged,
            // not thrown to the caller.
            save(oMech);
        }catch(Exception ex){
            Logger.getLogger(getClass()).log(Level.FATAL, "get()",ex);
        }
    }

    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
        try{
            // Only sets the title; the element list is not read or changed here.
            io_oEncoded.setTitle(getNameOfIdentifier());
        }catch(Exception ex){
            Logger.getLogger(getClass()).log(Level.FATAL, "set()",ex);
        }
    }

    public boolean add(CSASN1OtherPrimeInfo in_item){
        Logger.getLogger(getClass()).log(Level.DEBUG, "add()");
        try{
            // Wraps the element with the same 0 and strNull arguments that decodeContents uses, so
            // added and decoded entries are built alike.
            CSASN1Item<CSASN1OtherPrimeInfo> l_tmp=new CSASN1Item<CSASN1OtherPrimeInfo>(in_item,0,CSASN1Item.strNull);
            return otherprimeinfo.add(l_tmp);
        }catch(Exception ex){
            Logger.getLogger(getClass()).log(Level.FATAL, "add() unknow exception",ex);
            return false;
        }
    }
    @Override
    public boolean add(Object in_item){
        Logger.getLogger(getClass()).log(Level.DEBUG, "boolean add(Object)");
        try{
            // An argument that is not a CSASN1OtherPrimeInfo fails the cast; the exception is
            // logged and false is returned.
            return add((CSASN1OtherPrimeInfo)in_item);
        }catch(Exception ex){
            Logger.getLogger(getClass()).log(Level.FATAL, "add(Object) unknow exception",ex);
            return false;
        }
    }
    @Override
    public Class getCollectionsClass() {
        Logger.getLogger(getClass()).log(Level.DEBUG, "getCollectionsClass()");
        // The same class decodeContents instantiates for each new entry.
        return com.cs.asn1.pkcs1.CSASN1OtherPrimeInfo.class;
    }
    /**
     * Accesso diretto al i-esimo elemento
     * @return Object
     */
    @Override
    public Object get(int index) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
        // Names the element "otherprimeinfo" before returning it; an index outside 0 to size()-1
        // makes List.get throw, and nothing here catches it.
        CSASN1OtherPrimeInfo l_tmp=otherprimeinfo.get(index).getASN1Type();
        l_tmp.setName("otherprimeinfo");
        return (Object)l_tmp;
    }
    @Override
    public int size(){
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
        // Counts wrapped entries, which is the range of indexes get(int) accepts.
        return otherprimeinfo.size();
    }
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

}
