/*
 * Models an ASN.1 sequence-of whose elements are items wrapping unit-name strings, kept in a list
 * in insertion or decode order. makeContents encodes every list element in list order, and
 * decodeContents clears the list and rebuilds it with one new item per element until the read
 * position reaches the end of the value. add wraps a given name in a new item and appends it,
 * while get(int) and size expose the list to generic callers. The copy constructor and copy()
 * assign the source's list reference, so both objects then share one list.
 */
package com.cs.asn1.x400;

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

public class CSASN1OrganizationalUnitNames extends CSASN1SequenceOf {
    /**
     * List order is the encoding order, and decodeContents replaces the whole content of this list
     * each time it runs.
     */
    @TagName public List<CSASN1Item<CSASN1OrganizationalUnitName>> organizationalunitname = new ArrayList<CSASN1Item<CSASN1OrganizationalUnitName>>();

    public CSASN1OrganizationalUnitNames() {
        nameOfIdentifier = "OrganizationalUnitNames";
    }
    
    public CSASN1OrganizationalUnitNames(CSASN1OrganizationalUnitNames in_copy) {
        super(in_copy);
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1OrganizationalUnitNames()");
        try {
            nameOfIdentifier = "OrganizationalUnitNames";
            // The list is shared rather than duplicated, so adding to either object afterwards
            // also changes the other.
            organizationalunitname = in_copy.organizationalunitname;
        } catch(Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }
    
    public void copy(CSASN1OrganizationalUnitNames in_copy) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        
        super.copy(in_copy);
        // As in the copy constructor, the list reference itself is taken over from in_copy.
        organizationalunitname = in_copy.organizationalunitname;
    }
    
    public boolean makeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
        
        try {
            // ----- encode all elements of organizationalunitname
            Iterator<CSASN1Item<CSASN1OrganizationalUnitName>> cit = organizationalunitname.iterator();
            while(cit.hasNext()) {
                CSASN1Item<CSASN1OrganizationalUnitName> l_tmp = cit.next();
                // The boolean from addToContents is not checked, so the loop goes on through all
                // elements even if one of them is not added.
                addToContents(l_tmp, in_er);
            }
            
            // Returns true whenever no exception occurs, including for an empty list, which
            // encodes no elements.
            return true;
        } catch(CSASN1Exception ex) {
            throw ex;
        } catch(Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
            throw new CSASN1Exception(999, getClass().getCanonicalName(), "error while making the Contents", ex);
        }
    }
    
    public boolean decodeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
        
        try {
            // Empty contents returns false before the clear below, so the existing list is kept in
            // that case.
            if(contents.size() <= 0) return false;
            // ----- decode all elements of organizationalunitname
            organizationalunitname.clear();
            // The loop ends only once pos is no longer below value.size(), so each
            // decodeFromContents call is what moves pos forward; for example, a value holding
            // three elements yields three list entries.
            while(pos < value.size()) {
                // A fresh item is built for each element so that the list entries are distinct
                // objects.
                CSASN1Item<CSASN1OrganizationalUnitName> l_tmp = new CSASN1Item<CSASN1OrganizationalUnitName>(CSASN1OrganizationalUnitName.class, 0, CSASN1Item.strNull);
                decodeFromContents(l_tmp, in_er);
                organizationalunitname.add(l_tmp);
            }
            return true;
        } catch(CSASN1Exception ex) {
            throw ex;
        } catch(Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "decodeContents()", ex);
            throw new CSASN1Exception(999, getClass().getCanonicalName(), "error while decoding the Contents", ex);
        }
    }
    
    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
        try {
            // ----- Set the Name.
            io_oEncoded.setTitle(getNameOfIdentifier());
            // ----- set the attribute from the SequenceOf class
            save(oMech);           
        } catch(Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
        }
    }
    
  /**
   * Met les valeurs des donnees presentes de
   * l'objet depuis la liste d'attributs en entree.
   * 
   * @param io_oEncoded
   */
  public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
    Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
    try {
        // ----- set the object Name from the Encoded Object name
        io_oEncoded.setTitle(getNameOfIdentifier());
    } catch(Exception ex) {
        Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
    }
  }
  
  public boolean add(CSASN1OrganizationalUnitName in_item) {
      Logger.getLogger(this.getClass()).log(Level.DEBUG, "add()");
      try {
          // The given name is wrapped with the same 0 and strNull arguments that decodeContents
          // uses for decoded elements.
          CSASN1Item<CSASN1OrganizationalUnitName> l_tmp = new CSASN1Item<CSASN1OrganizationalUnitName>(in_item, 0, CSASN1Item.strNull);
          // The result is that of List.add, which an ArrayList always reports as true.
          return this.organizationalunitname.add(l_tmp);
      } catch(Exception ex) {
          Logger.getLogger(this.getClass()).log(Level.FATAL, "add() unknow exception", ex);
          return false;
      }
  }
  
  public boolean add(Object in_item) {
      Logger.getLogger(this.getClass()).log(Level.DEBUG, "boolean add(Object)");
      try {
          // An argument of another type fails the cast with ClassCastException, which is caught
          // below so that the method returns false.
          return this.add((CSASN1OrganizationalUnitName)in_item);
      } catch(Exception ex) {
          Logger.getLogger(this.getClass()).log(Level.FATAL, "add(Object) unknow exception", ex);
          return false;
      }
  }
  
  /**
   * Reports the element type to generic callers that build new elements for this collection.
   */
  public Class getCollectionsClass() {
      Logger.getLogger(this.getClass()).log(Level.DEBUG, "getCollectionsClass()");
      return CSASN1OrganizationalUnitName.class;
  }
  
  public Object get(int index) {
      Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");
      // An index outside 0 to size()-1 throws IndexOutOfBoundsException, which is not caught here;
      // the name is set on the object returned by getASN1Type before that object is returned.
      CSASN1OrganizationalUnitName l_tmp = this.organizationalunitname.get(index).getASN1Type();
      l_tmp.setName("organizationalunitname");
      return l_tmp;
  }
  
  /**
   * Longueur des donnees.
   * 
   * @return int
   */
  public int size() {
      Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");
      // Counts list entries, which is the number of elements makeContents will encode.
      return this.organizationalunitname.size();
  } 
  
  public Object clone() throws CloneNotSupportedException {
      return super.clone();
  }
}
