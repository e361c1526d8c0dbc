/*
 * Models an ASN.1 set of two string items, a printable string and a teletex string, handled in
 * that fixed order. makeContents encodes them in that order and decodeContents reads them back in
 * the same order. get and set transfer each item to or from an EncodedFormat under its field name,
 * resetting the title before each one. The copy constructor and copy() share the source's two item
 * objects instead of creating new ones.
 */
package com.cs.asn1.x400;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1PrintableString;
import com.cs.asn1.CSASN1Set;
import com.cs.asn1.CSASN1TeletexString;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1PDSParameter extends CSASN1Set {
    @TagName public CSASN1Item<CSASN1PrintableString> printable_string = new CSASN1Item<CSASN1PrintableString>(CSASN1PrintableString.class, 1, CSASN1Item.strNull);
    @TagName public CSASN1Item<CSASN1TeletexString> teletex_string = new CSASN1Item<CSASN1TeletexString>(CSASN1TeletexString.class, 1, CSASN1Item.strNull);

    public CSASN1PDSParameter() {
        nameOfIdentifier = "PDSParameter";
    }
    
    public CSASN1PDSParameter(CSASN1PDSParameter in_copy) {
        super(in_copy);
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1PDSParameter()");
        try {
            nameOfIdentifier = "PDSParameter";
            // Reference assignments: this object and in_copy hold the same two item instances
            // afterwards.
            printable_string = in_copy.printable_string;
            teletex_string = in_copy.teletex_string;
        } catch(Exception ex) {
            // Any exception is only logged, so the object may come out only partly copied.
            Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }
    
    public void copy(CSASN1PDSParameter in_copy) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        
        super.copy(in_copy);
        printable_string = in_copy.printable_string;
        teletex_string = in_copy.teletex_string;
    }
    
    public boolean makeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
        
        try {
            // A false result from the first item returns at once, so the teletex item is not
            // added; this order must match decodeContents.
            if(!addToContents(printable_string, in_er)) return false;
            if(!addToContents(teletex_string, in_er)) return false;
            return true;
        } catch(CSASN1Exception ex) {
            throw ex;
        } catch(Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
            // Exceptions other than CSASN1Exception are logged and wrapped with code 999, so
            // callers only have to handle one exception type.
            throw new CSASN1Exception(999, getClass().getCanonicalName(), "unknow exception", ex);
        }
    }
    
    public boolean decodeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
        try {
            // Empty contents returns false before either item is decoded.
            if(contents.size() <= 0) return false;
            // Decoding follows the same order as makeContents: printable string first, then
            // teletex string.
            decodeFromContents(printable_string, in_er);
            decodeFromContents(teletex_string, in_er);
            return true;
        } catch(CSASN1Exception ex) {
            throw ex;
        }
    }
 
    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
        try {
            // ----- Construit la map des variables si necessaire.
            if (oMech != null)
                super.buildMap();
            
            // ----- Set the Name.
            io_oEncoded.setTitle(getNameOfIdentifier());
            // ----- set the attribute
            printable_string.get(io_oEncoded,oMech,"printable_string");
            // The title is reset so the second item is also handled under this object's
            // identifier, whatever the first item's get did to it.
            io_oEncoded.setTitle(getNameOfIdentifier());
            teletex_string.get(io_oEncoded,oMech,"teletex_string");
        } catch(Exception ex) {
            // Errors are logged and swallowed, so the first item may already be exported when the
            // second one fails.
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
      // Same field order and title resets as get, but with no buildMap step.
      Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
      try {
          // ----- set the object Name from the Encoded Object name
          io_oEncoded.setTitle(getNameOfIdentifier());
          // ----- set the attribute
          printable_string.set(io_oEncoded, oMech, "printable_string");
          io_oEncoded.setTitle(getNameOfIdentifier());
          teletex_string.set(io_oEncoded, oMech, "teletex_string");
      } catch(Exception ex) {
          Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
      }
  }
  
  public Object clone() throws CloneNotSupportedException {
      return super.clone();
  }
}
