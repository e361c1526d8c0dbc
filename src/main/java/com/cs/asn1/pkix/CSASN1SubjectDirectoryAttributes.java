/*
 * Holds a list of CSASN1Attribute values as an ASN.1 SEQUENCE OF, each wrapped in a CSASN1Item.
 * makeContents encodes the list entries in list order, and decodeContents clears the list and
 * decodes attributes until the read position reaches the end of the value. add, get(int) and size
 * give list-style access for generic collection handling, and getCollectionsClass reports the
 * element type. get and set with an EncodedFormat only set the title, and get also saves through
 * the persistence mechanism.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1SequenceOf;
import com.cs.asn1.TagName;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CSASN1SubjectDirectoryAttributes extends CSASN1SequenceOf {

    // Fields (coded in TagName format)
    @TagName
    public List<CSASN1Item<CSASN1Attribute>> attribute = new ArrayList<CSASN1Item<CSASN1Attribute>>(); // Attribute

    public CSASN1SubjectDirectoryAttributes(){
        this.nameOfIdentifier = "SubjectDirectoryAttributes";
    }
    public CSASN1SubjectDirectoryAttributes(CSASN1SubjectDirectoryAttributes in_copy){
        super(in_copy);
        org.apache.log4j.Logger.getLogger(this.getClass()).log(org.apache.log4j.Level.DEBUG, "CSASN1SubjectDirectoryAttributes()");
        try{
	    this.nameOfIdentifier = "SubjectDirectoryAttributes";
            // Shares the list object with in_copy, so later additions through either object change
            // both.
            this.attribute = in_copy.attribute;
        }catch (Exception ex){
            org.apache.log4j.Logger.getLogger(this.getClass()).log(org.apache.log4j.Level.FATAL, "constructor()",ex);
        }
    }
    public void copy(CSASN1SubjectDirectoryAttributes in_copy){
        org.apache.log4j.Logger.getLogger(this.getClass()).log(org.apache.log4j.Level.DEBUG, "copy()");
        super.copy(in_copy);
        // Same sharing as the copy constructor: the list reference is taken over, not its
        // contents.
        this.attribute = in_copy.attribute;
    }
    public boolean makeContents(byte in_er) throws CSASN1Exception{
        org.apache.log4j.Logger.getLogger(this.getClass()).log(org.apache.log4j.Level.DEBUG, "makeContents()");
	try{
            CSASN1Item<CSASN1Attribute> l_tmp = null;
            Iterator<CSASN1Item<CSASN1Attribute>> cit = this.attribute.iterator();
            while (cit.hasNext()) {
                l_tmp = cit.next();
                // The result of addToContents is ignored, so one rejected attribute does not stop
                // the rest and true is still returned.
                this.addToContents(l_tmp,in_er);
            }        
            return true;
	}catch(CSASN1Exception ex){
	    throw ex;
	}catch(Exception ex){
	    org.apache.log4j.Logger.getLogger(this.getClass()).log(org.apache.log4j.Level.FATAL, "makeContents()", ex);
	    // Non-ASN.1 failures are logged and wrapped in a CSASN1Exception with code 999.
	    throw new CSASN1Exception(999L,this.getClass().getCanonicalName(),"error while making the Contents",ex);
	}
    }
    public boolean decodeContents(byte in_er) throws CSASN1Exception{
        org.apache.log4j.Logger.getLogger(this.getClass()).log(org.apache.log4j.Level.DEBUG, "decodeContents()");
        try{
	    // Empty contents returns false, and the existing list is left untouched because clear() is
	    // not reached.
	    if(this.contents.size() <= 0) return false;
            
            // Clearing before decoding means a second decode replaces the list instead of
            // appending to it.
            this.attribute.clear();
            // Decoding continues while pos is short of value.size(), so every decodeFromContents
            // call must advance pos for the loop to end.
            while(this.pos < this.value.size()){
                CSASN1Item<CSASN1Attribute> l_tmp = new CSASN1Item<CSASN1Attribute>(CSASN1Attribute.class, 0, CSASN1Item.strNull); // Attribute
                this.decodeFromContents(l_tmp,in_er);
                this.attribute.add(l_tmp);
            }
            return true;
        }catch(CSASN1Exception ex){
            throw ex;
        }catch(Exception ex){
            org.apache.log4j.Logger.getLogger(this.getClass()).log(org.apache.log4j.Level.FATAL, "decodeContents()", ex);
            throw new CSASN1Exception(999L,this.getClass().getCanonicalName(),"error while decoding the Contents",ex);
        }
    }
    public void get(EncodedFormat io_oEncoded, com.cs.persistence.pobject.POMechanism oMech) {
        org.apache.log4j.Logger.getLogger(this.getClass()).log(org.apache.log4j.Level.DEBUG, "get(oMech)");
        try {
	    io_oEncoded.setTitle(this.getNameOfIdentifier());
	    // Persistence is handed to save(oMech) rather than walking the attribute list.
	    this.save(oMech);
        }catch (Exception ex) {
            org.apache.log4j.Logger.getLogger(this.getClass()).log(org.apache.log4j.Level.FATAL, "get()",ex);
        }
    }
    public void set(EncodedFormat io_oEncoded, com.cs.persistence.pobject.POMechanism oMech) {
        org.apache.log4j.Logger.getLogger(this.getClass()).log(org.apache.log4j.Level.DEBUG, "set()");
        try {
            // Only the title is set; io_oEncoded is not read into the list.
            io_oEncoded.setTitle(this.getNameOfIdentifier());
        }catch (Exception ex) {
            org.apache.log4j.Logger.getLogger(this.getClass()).log(org.apache.log4j.Level.FATAL, "set()",ex);
        }
    }
    public boolean add(CSASN1Attribute in_item){
	org.apache.log4j.Logger.getLogger(this.getClass()).log(org.apache.log4j.Level.DEBUG, "add()");
        try{
            CSASN1Item<CSASN1Attribute>l_tmp = new CSASN1Item<CSASN1Attribute>(in_item, 0, CSASN1Item.strNull);
            return this.attribute.add(l_tmp);
        }catch(Exception ex){
            org.apache.log4j.Logger.getLogger(this.getClass()).log(org.apache.log4j.Level.FATAL, "add() unknow exception", ex);
            return false;
        }
    }
    public boolean add(java.lang.Object in_item){
	org.apache.log4j.Logger.getLogger(this.getClass()).log(org.apache.log4j.Level.DEBUG, "boolean add(Object)");
        try{
            // A wrong argument type causes a ClassCastException, which is caught and reported as
            // false.
            return this.add((CSASN1Attribute)in_item);
        }catch(Exception ex){
            org.apache.log4j.Logger.getLogger(this.getClass()).log(org.apache.log4j.Level.FATAL, "add(Object) unknow exception", ex);
            return false;
        }
    }
    public java.lang.Class getCollectionsClass(){
	org.apache.log4j.Logger.getLogger(this.getClass()).log(org.apache.log4j.Level.DEBUG, "getCollectionsClass()");
        return CSASN1Attribute.class;
    }
    public java.lang.Object get(int index){
	org.apache.log4j.Logger.getLogger(this.getClass()).log(org.apache.log4j.Level.DEBUG, "get(index)");
        // An invalid index throws from List.get, because no bounds check is made.
        CSASN1Item<CSASN1Attribute>l_tmp = this.attribute.get(index);
        CSASN1Attribute l_ret = l_tmp.getASN1Type();
        // The stored attribute is renamed in place each time it is fetched.
        l_ret.setName("attribute");
        return l_ret;
    }
    public int size(){
	org.apache.log4j.Logger.getLogger(this.getClass()).log(org.apache.log4j.Level.DEBUG, "get(index)");
        return this.attribute.size();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
