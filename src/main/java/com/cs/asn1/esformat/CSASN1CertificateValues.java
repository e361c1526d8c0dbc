/*
 * Holds an ASN.1 SEQUENCE OF Certificate as a list of wrapped certificate items in the public
 * certificate field. makeContents encodes the items in list order through the inherited
 * addToContents. decodeContents rebuilds the list by decoding one item at a time until the
 * inherited position reaches the end of the value. The add methods wrap a caller's certificate
 * before appending it, while get(int), size and getCollectionsClass let generic sequence-of code
 * read the list and learn its element type. Copies share the list object with their source.
 */
package com.cs.asn1.esformat;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1SequenceOf;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1Certificate;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * implementation of the CertificateValues object
CertificateValues ::= SEQUENCE OF Certificate
 */
public class CSASN1CertificateValues extends CSASN1SequenceOf
{
    // the items of the sequence
    @TagName
    public List<CSASN1Item <CSASN1Certificate> > certificate = new ArrayList<>();

    /**
     * Sets the identifier name that get and set write as the title of the encoded output.
     */
    public CSASN1CertificateValues()
    {
      nameOfIdentifier = "CertificateValues";
    }
    
    public CSASN1CertificateValues(final CSASN1CertificateValues in_copy)
    {
      super(in_copy);
      Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1CertificateValues()");

      try {                
          nameOfIdentifier    = "CertificateValues";
          // Only the list reference is assigned, so both instances hold the same list, and an add
          // or a decodeContents on either one changes what the other sees.
          certificate      = in_copy.certificate;
      }
      catch(Exception ex) {
          Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
      }
    }

    public void copy(final CSASN1CertificateValues in_copy)
    {
      Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");

      super.copy(in_copy);

      // As in the copy constructor, the list is shared with in_copy, not duplicated.
      certificate      = in_copy.certificate;
    }

    // this method makes the contents of the Sequence Field
    @Override
    public boolean makeContents(byte in_er) throws CSASN1Exception
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");

        try{

            // Items are appended in list order, so the encoded order matches the order of add
            // calls or of a previous decode; an empty list adds nothing and still returns true.
            Iterator<CSASN1Item <CSASN1Certificate> > cit = certificate.iterator();

            while( cit.hasNext() ){
                CSASN1Item <CSASN1Certificate> l_tmp = cit.next();
                addToContents(l_tmp, in_er);

            }

            return true;
        } catch (CSASN1Exception ex) {
          // A CSASN1Exception passes through unchanged; any other exception is logged and wrapped
          // in a CSASN1Exception carrying 999L and the class name, so callers only ever receive
          // CSASN1Exception.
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

            // Empty contents return false before the clear below, so the previous list is kept.
            if (contents.size() <= 0)
                return false;

            certificate.clear();
            // Each pass decodes one certificate at the current position, and the loop ends only
            // when pos reaches value.size(), so it relies on decodeFromContents moving pos forward
            // for every item.
            while ( pos < value.size() ){
                       
                CSASN1Item <CSASN1Certificate> l_tmp = new CSASN1Item<>(CSASN1Certificate.class, 0, CSASN1Item.strNull);
                decodeFromContents(l_tmp, in_er);

                certificate.add(l_tmp);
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
          // Errors from setting the title or from save are logged, not thrown, so the caller gets
          // no sign of failure.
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
          // Only the title is written here; any exception is logged and swallowed.
          io_oEncoded.setTitle(getNameOfIdentifier());;
      } catch(Exception ex) {
          Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
      }
    }

    public boolean add(CSASN1Certificate in_item)
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "add()");

        try{
            // The certificate becomes the item's value; the result is that of ArrayList.add, true
            // on a successful append.
            CSASN1Item <CSASN1Certificate> l_tmp = new CSASN1Item<>(in_item, 0, CSASN1Item.strNull);
            return certificate.add(l_tmp);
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
          // An argument that is not a CSASN1Certificate throws ClassCastException here, which is
          // logged and turned into false; add("x") returns false and leaves the list unchanged.
          return add((CSASN1Certificate) in_item);
      } catch(Exception ex) {
          Logger.getLogger(getClass()).log(Level.FATAL, "add(Object) unknow exception", ex);
          return false;
      }
    }

    @Override
    public Class getCollectionsClass()
    {
      Logger.getLogger(getClass()).log(Level.DEBUG, "getCollectionsClass()");
      return CSASN1Certificate.class;
    }

    @Override
    public Object get(int index)
    {
      Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");

      // The index goes straight to ArrayList.get, so a value outside 0 to size()-1 throws
      // IndexOutOfBoundsException to the caller; the certificate is named "certificate" before it
      // is returned.
      CSASN1Certificate l_tmp = certificate.get(index).getASN1Type();
      l_tmp.setName("certificate");
      return l_tmp;
    }

    @Override
    public int size()
    {
      Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
      return certificate.size();
    }

    /*
     * cloneable
     */
    @Override
    public Object clone() throws CloneNotSupportedException{
        return super.clone();
    }

}
