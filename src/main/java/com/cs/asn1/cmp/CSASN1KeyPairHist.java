/*
 * Holds a variable-length list of certified key pairs and encodes it as an ASN.1 SEQUENCE OF.
 * makeContents appends every list item in list order. decodeContents clears the list and then
 * reads items until the inherited position pos reaches the size of value, wrapping each one in a
 * new item. add, get(int), size and getCollectionsClass let generic code treat the object as a
 * collection of CSASN1CertifiedKeyPair. Copying assigns the list reference, so a copy and its
 * source share one list.
 */
package com.cs.asn1.cmp;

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

/***************************************************************************** 
 * KeyPairHist is a CSASN1SequenceOf CertifiedKeyPair.
 *****************************************************************************/
public class CSASN1KeyPairHist
 extends CSASN1SequenceOf
{
  //ATTRIBUTES//////////////////////////////////////////////////////////////////
    @TagName
    public List<CSASN1Item<CSASN1CertifiedKeyPair>> certifiedkeypair = new ArrayList<CSASN1Item<CSASN1CertifiedKeyPair>>();
    
    
  //CONSTRUCT///////////////////////////////////////////////////////////////////    
    /**
      * Constructor
      *
      */
    public CSASN1KeyPairHist()
    {
        super();
        nameOfIdentifier = "KeyPairHist";
    }
    
    public CSASN1KeyPairHist(CSASN1KeyPairHist in_copy)
    {
        super(in_copy);
        Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1KeyPairHist()");
        try {
            nameOfIdentifier = "KeyPairHist";
            // The list itself is shared, so adding to or clearing one object's list changes the
            // other's too.
            certifiedkeypair = in_copy.certifiedkeypair;
        }
        catch (Exception ex) {
          Logger.getLogger(getClass()).log(Level.FATAL,"constructor()",ex);
        }
    }

    public void copy(CSASN1KeyPairHist in_copy)
    {
        Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
        super.copy(in_copy);
        // Same sharing as the copy constructor: after this call both objects hold one list.
        certifiedkeypair = in_copy.certifiedkeypair;
    }

  //METHODS/////////////////////////////////////////////////////////////////////     
    public boolean makeContents(byte er) 
      throws CSASN1Exception
    {
        Logger.getLogger(getClass()).log(Level.DEBUG,"makeContents()");
        try {
            // Each addToContents result goes unchecked, so the method returns true unless an
            // exception is thrown; an empty list adds nothing and still returns true.
            Iterator<CSASN1Item<CSASN1CertifiedKeyPair>> cit = certifiedkeypair.iterator();
            while(cit.hasNext()) {
                CSASN1Item<CSASN1CertifiedKeyPair> l_tmp = cit.next();
                this.addToContents(l_tmp, er);
            }
            return true;
        }
        catch (CSASN1Exception ex) {
            throw ex;
        }
        catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL,"makeContents()",ex);
            throw new CSASN1Exception(999L, 
                          this.getClass().getCanonicalName(), 
                          "error while making the Contents",ex);
        }
    }

    public boolean decodeContents(byte er) 
      throws CSASN1Exception
    {
        Logger.getLogger(getClass()).log(Level.DEBUG,"decodeContents()");
        try {
            if(contents.size() > 0)  {
                // Cleared first so decoding replaces earlier items instead of appending to them;
                // the shared list of any copy is cleared as well.
                certifiedkeypair.clear();
                
                // The loop ends only because each decodeFromContents call advances pos. For
                // example, a value holding three encoded key pairs gives three passes and a list
                // of three items.
                while(pos < value.size() ) {
                     // A new item is made on each pass so every list entry is a distinct object.
                     CSASN1Item<CSASN1CertifiedKeyPair> l_tmp = new CSASN1Item<CSASN1CertifiedKeyPair>(CSASN1CertifiedKeyPair.class, 0, CSASN1Item.strNull);
                     this.decodeFromContents(l_tmp, er);
                     certifiedkeypair.add(l_tmp);
                }
                return true;
            }
            else {
                // Empty contents return false; the list is not cleared on this path and keeps its
                // old items.
                return false;
            }
        }
        catch (CSASN1Exception ex) {
            throw ex;
        }
        catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL,"decodeContents()",ex);
            throw new CSASN1Exception(999L, 
                          this.getClass().getCanonicalName(), 
                          "error while decoding the Contents",ex);
        }
    }

    public void get(EncodedFormat io_oEncoded, POMechanism oMech ) 
    {
        Logger.getLogger(getClass()).log(Level.DEBUG,"get(oMech)");
        try {
            io_oEncoded.setTitle(getNameOfIdentifier());
            
            // Unlike the sequence classes, no list item is written into io_oEncoded here; after
            // the title is set, the work goes to save with the mechanism.
            this.save(oMech);
        }
        catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL,"get()",ex);
        }
    }

    public void set(EncodedFormat io_oEncoded, POMechanism oMech ) {
        Logger.getLogger(getClass()).log(Level.DEBUG,"set()");
        try {
            // Only the title is set; the list is left unchanged.
            io_oEncoded.setTitle(getNameOfIdentifier());
        }
        catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL,"set()",ex);
        }
    }
    
    public boolean add(CSASN1CertifiedKeyPair in_item)
    {
        Logger.getLogger(getClass()).log(Level.DEBUG,"add()");
        try {

            // Wrapped with the same constructor arguments that decodeContents uses, so added and
            // decoded items match.
            CSASN1Item<CSASN1CertifiedKeyPair> l_tmp = new CSASN1Item<CSASN1CertifiedKeyPair>(in_item, 0, CSASN1Item.strNull);
            return certifiedkeypair.add(l_tmp);
        }
        catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL,"add() unknow exception",ex);
            return false;
        }
    }
    
    public boolean add(Object in_item)
    {
        Logger.getLogger(getClass()).log(Level.DEBUG,"boolean add(Object)");
        try {
            // A non-null argument of any other type throws ClassCastException, which is caught and
            // gives false; null casts cleanly and goes to the typed add.
            return this.add( (CSASN1CertifiedKeyPair)in_item);
        }
        catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL,"add(Object) unknow exception",ex);
            return false;
        }
    }
    
    public Class getCollectionsClass() {
        Logger.getLogger(getClass()).log(Level.DEBUG,"getCollectionsClass()");
        // Lets generic code learn the element type without looking at the list.
        return CSASN1CertifiedKeyPair.class;
    }

    public Object get(int index)    {
        Logger.getLogger(getClass()).log(Level.DEBUG,"get(index)");
        // An out-of-range index throws IndexOutOfBoundsException, since nothing here catches it;
        // the element is renamed to the field name before it is returned.
        CSASN1CertifiedKeyPair l_tmp = certifiedkeypair.get(index).getASN1Type();
        l_tmp.setName("certifiedkeypair");
        return l_tmp;
    }
    
    public int size() {
         Logger.getLogger(getClass()).log(Level.DEBUG,"get(index)");
         // Counts list entries, not encoded bytes or items still to be decoded.
         return certifiedkeypair.size();
     }
        
    public java.lang.Object clone() 
        throws java.lang.CloneNotSupportedException
    {
        return super.clone();
    }
}
