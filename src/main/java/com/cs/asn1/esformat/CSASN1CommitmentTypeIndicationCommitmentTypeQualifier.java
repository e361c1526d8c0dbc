/*
 * Holds the list of commitment type qualifiers that forms the second field of
 * CSASN1CommitmentTypeIndication, as wrapped items in the public commitmenttypequalifier field.
 * makeContents encodes the items in list order, decodeContents rebuilds the list from the
 * contents, and add, get(int), size and getCollectionsClass give generic sequence-of code typed
 * access. Unlike the other sequence-of types, encoding stops at the first item that addToContents
 * rejects. Copies share the list object.
 */
package com.cs.asn1.esformat;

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

public class CSASN1CommitmentTypeIndicationCommitmentTypeQualifier extends CSASN1SequenceOf
{
    // the items of the sequence
    @TagName
    public List<CSASN1Item <CSASN1CommitmentTypeQualifier> > commitmenttypequalifier = new ArrayList<>();

    /**
     * The identifier name set here is the title used by get and set.
     */
    public CSASN1CommitmentTypeIndicationCommitmentTypeQualifier()
    {
      nameOfIdentifier = "CommitmentTypeIndicationCommitmentTypeQualifier";
    }
    
    public CSASN1CommitmentTypeIndicationCommitmentTypeQualifier(final CSASN1CommitmentTypeIndicationCommitmentTypeQualifier in_copy)
    {
      super(in_copy);
      Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1CommitmentTypeIndicationCommitmentTypeQualifier()");

      try {                
          nameOfIdentifier    = "CommitmentTypeIndicationCommitmentTypeQualifier";
          // Assigns the same list object, so qualifiers added through either instance show up in
          // both.
          commitmenttypequalifier = in_copy.commitmenttypequalifier;
      }
      catch(Exception ex) {
          Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
      }
    }

    public void copy(final CSASN1CommitmentTypeIndicationCommitmentTypeQualifier in_copy)
    {
      Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");

      super.copy(in_copy);

      // As in the copy constructor, the list is shared rather than duplicated.
      commitmenttypequalifier = in_copy.commitmenttypequalifier;
    }

    @Override
    public boolean makeContents(byte in_er) throws CSASN1Exception
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");

        try{

            // Encodes the qualifiers in list order. A false result from addToContents stops the
            // loop and makeContents returns false.
            Iterator<CSASN1Item <CSASN1CommitmentTypeQualifier> > cit = commitmenttypequalifier.iterator();

            while( cit.hasNext() ){
                CSASN1Item <CSASN1CommitmentTypeQualifier> l_tmp = cit.next();
                if (!addToContents(l_tmp, in_er))
                    return false;

            }

            // Reached only after every item was accepted; an empty list also returns true, because
            // the loop body never runs.
            return true;
        } catch (CSASN1Exception ex) {
          // CSASN1Exception passes through unchanged; other exceptions are logged and wrapped with
          // 999L and the class name.
          throw ex;
        } catch(Exception ex) {
          Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
          throw new CSASN1Exception(999L, getClass().getCanonicalName(), "error while making the Contents", ex);
        }
    }

    @Override
    public boolean decodeContents(byte in_er) throws CSASN1Exception
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");

        try {

            // Empty contents return false before the list is cleared, so the qualifiers from an
            // earlier decode are kept.
            if (contents.size() <= 0)
                return false;

            commitmenttypequalifier.clear();
            // Each pass decodes one qualifier at the current position; the loop ends only once pos
            // reaches value.size(), so every decodeFromContents call must advance pos. For
            // example, a value holding two qualifiers leaves two items in the list, in encoded
            // order.
            while ( pos < value.size() ){
                       
                CSASN1Item <CSASN1CommitmentTypeQualifier> l_tmp = new CSASN1Item<>(CSASN1CommitmentTypeQualifier.class, 0, CSASN1Item.strNull);
                decodeFromContents(l_tmp, in_er);

                commitmenttypequalifier.add(l_tmp);
            }
            return true;
        } catch (CSASN1Exception ex) {
          throw ex;
        } catch(Exception ex) {
          Logger.getLogger(getClass()).log(Level.FATAL, "decodeContents()", ex);
          throw new CSASN1Exception(999L,getClass().getCanonicalName(),  "error while decoding the Contents", ex);
        }
    }

    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech)
    {
      Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");

      try {
          io_oEncoded.setTitle(getNameOfIdentifier());
          // Errors from the title or from save are logged and not thrown.
          save(oMech);
      } catch(Exception ex) {
          Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
      }
    }

    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech)
    {
      Logger.getLogger(getClass()).log(Level.DEBUG, "set()");

      try {
          // Only the title is written; exceptions are logged and swallowed.
          io_oEncoded.setTitle(getNameOfIdentifier());;
      } catch(Exception ex) {
          Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
      }
    }

    public boolean add(CSASN1CommitmentTypeQualifier in_item)
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "add()");

        try{
            // The qualifier becomes the item's value; the result is that of ArrayList.add.
            CSASN1Item <CSASN1CommitmentTypeQualifier> l_tmp = new CSASN1Item<>(in_item, 0, CSASN1Item.strNull);
            return commitmenttypequalifier.add(l_tmp);
        }catch(Exception ex)
        {
            Logger.getLogger(getClass()).log(Level.FATAL, "add() unknow exception", ex);
            return false;
        }
    }

    @Override
    public boolean add(Object in_item)
    {
      Logger.getLogger(getClass()).log(Level.DEBUG, "boolean add(Object)");

      try {
          // A non-qualifier argument throws ClassCastException here, which is logged and returned
          // as false with the list unchanged.
          return add((CSASN1CommitmentTypeQualifier) in_item);
      } catch(Exception ex) {
          Logger.getLogger(getClass()).log(Level.FATAL, "add(Object) unknow exception", ex);
          return false;
      }
    }

    @Override
    public Class getCollectionsClass()
    {
      Logger.getLogger(getClass()).log(Level.DEBUG, "getCollectionsClass()");
      return CSASN1CommitmentTypeQualifier.class;
    }

    @Override
    public Object get(int index)
    {
      Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");

      // An index outside 0 to size()-1 throws IndexOutOfBoundsException to the caller; the
      // qualifier is named "commitmenttypequalifier" before it is returned.
      CSASN1CommitmentTypeQualifier l_tmp = commitmenttypequalifier.get(index).getASN1Type();
      l_tmp.setName("commitmenttypequalifier");
      return l_tmp;
    }

    @Override
    public int size()
    {
      Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
      // The count comes straight from the list, with no encoding or decoding involved.
      return commitmenttypequalifier.size();
    }

    /*
     * cloneable
     */
    @Override
    public Object clone() throws CloneNotSupportedException{
        // Defers entirely to the superclass clone; this override copies no field itself.
        return super.clone();
    }
}
