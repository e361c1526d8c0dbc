/*
 * Models an ASN.1 sequence of two elements: an object identifier in infotype, then a value of any
 * type in infovalue. makeContents appends the two items to the inherited contents in that order,
 * and decodeContents reads them back in the same order, so the two orders must stay the same. get
 * and set move each item to or from an EncodedFormat under its field name. The copy constructor
 * and copy assign references, so a copy shares its two item objects with its source.
 */
package com.cs.asn1.cmp;

import com.cs.asn1.CSASN1Any;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1ObjectIdentifier;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/*****************************************************************************
 *
 * InfoTypeAndValue is a CSASN1Sequence of an info type and its value.
 *
 ****************************************************************************/
public class CSASN1InfoTypeAndValue
  extends CSASN1Sequence
{
  //ATTRIBUTES//////////////////////////////////////////////////////////////////     
    @TagName
    public CSASN1Item<CSASN1ObjectIdentifier> infotype = new CSASN1Item<CSASN1ObjectIdentifier>(CSASN1ObjectIdentifier.class, 0, CSASN1Item.strNull);

    /**
     * Always encoded and decoded right after infotype; CSASN1Any lets this item hold whatever
     * element follows the identifier.
     */
    @TagName
    public CSASN1Item<CSASN1Any> infovalue = new CSASN1Item<CSASN1Any>(CSASN1Any.class, 1, CSASN1Item.strNull);

  //CONSTRUCT///////////////////////////////////////////////////////////////////    
    /**
      * Constructor
      *
      */
    public CSASN1InfoTypeAndValue()
    {
        super();
        // get and set pass this name to setTitle before each field.
        nameOfIdentifier = "InfoTypeAndValue";
    }
    
    public CSASN1InfoTypeAndValue(CSASN1InfoTypeAndValue in_copy)
    {
        super(in_copy);
        // The superclass copy runs first; this constructor then sets the name and the two field
        // references.
        Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1InfoTypeAndValue()");
        try {
            nameOfIdentifier = "InfoTypeAndValue";
            
            // Both objects now point at the same item objects, so a change made through one shows
            // in the other.
            infotype = in_copy.infotype;
            infovalue = in_copy.infovalue;
                        
        }
        catch (Exception ex) {
          // The failure is only logged, so a caller gets an object without any signal that the
          // copy went wrong.
          Logger.getLogger(getClass()).log(Level.FATAL,"constructor()",ex);
        }
    }

    public void copy(CSASN1InfoTypeAndValue in_copy)
    {
        Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
        // Inherited state is copied first; the two fields are then rebound to the source's items,
        // which are shared rather than duplicated.
        super.copy(in_copy);
        infotype = in_copy.infotype;
        infovalue = in_copy.infovalue;
    }

  //METHODS/////////////////////////////////////////////////////////////////////     
    /**
     * @param er
     * @return boolean true if everything went OK
     */
    public boolean makeContents(byte er) 
      throws CSASN1Exception
    {
        Logger.getLogger(getClass()).log(Level.DEBUG,"makeContents()");
        try {
            
            // Stops at the first item that reports false, so infovalue is never added when
            // infotype fails.
            if(addToContents(infotype, er) == false)
                 return false;
            
            if(addToContents(infovalue, er) == false)
                 return false;

            return true;

        }
        catch (CSASN1Exception ex) {
            // Encoding errors pass through unchanged; any other exception is logged and wrapped
            // with code 999.
            throw ex;
        }
        catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL,"makeContents()",ex);
            throw new CSASN1Exception(999L,
                          this.getClass().getCanonicalName(), "unknow exception",ex);
        }
    }
    
    public boolean decodeContents(byte er) 
      throws CSASN1Exception
    {
        Logger.getLogger(getClass()).log(Level.DEBUG,"decodeContents()");
        try {
          // Empty contents return false and leave both fields as they were.
          if(contents.size() > 0)  {
            // Same order as makeContents: the identifier must be read before the value that
            // follows it.
            decodeFromContents(infotype, er);
            decodeFromContents(infovalue, er);
            return true;
          }
          else {
              return false;
          }
        }
        catch (CSASN1Exception ex) {
            // Only CSASN1Exception is caught here, so unchecked exceptions reach the caller
            // unwrapped and unlogged.
            throw ex;
        }
    }
    
    public void get(EncodedFormat io_oEncoded, POMechanism oMech ) 
    {
        Logger.getLogger(getClass()).log(Level.DEBUG,"get(oMech)");
        try {
            // The map is built only when a mechanism is supplied; a null mechanism skips it.
            if(oMech != null) {
                super.buildMap();
            }

            // The title is set again before each field, so each item is written under this
            // sequence's name.
            io_oEncoded.setTitle(getNameOfIdentifier());
            infotype.get(io_oEncoded, oMech, "infotype");

            io_oEncoded.setTitle(getNameOfIdentifier());
            infovalue.get(io_oEncoded, oMech, "infovalue");
        }
        catch (Exception ex) {
            // Errors are logged and swallowed; the caller cannot tell whether both fields were
            // written.
            Logger.getLogger(getClass()).log(Level.FATAL,"get()",ex);
        }
    }

    public void set(EncodedFormat io_oEncoded, POMechanism oMech ) {
        Logger.getLogger(getClass()).log(Level.DEBUG,"set()");
        try {
            io_oEncoded.setTitle(getNameOfIdentifier());
            infotype.set(io_oEncoded, oMech, "infotype");
        
            io_oEncoded.setTitle(getNameOfIdentifier());
            infovalue.set(io_oEncoded, oMech, "infovalue");
        }
        catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL,"set()",ex);
        }
    }
    
    public java.lang.Object clone() 
        throws java.lang.CloneNotSupportedException
    {
        return super.clone();
    }
}
