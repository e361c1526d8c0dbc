/*
 * Models an ASN.1 set of four tagged printable-string items: surname, given name, initials and
 * generation qualifier, always handled in that order. makeContents encodes them in order and stops
 * at the first item that addToContents rejects, and decodeContents reads them back in the same
 * order. get and set move each item to or from an EncodedFormat under its field name, resetting
 * the title to this object's identifier before each one. The copy constructor and copy() assign
 * the source's item references, so copies share the four item objects.
 */
package com.cs.asn1.x400;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1PrintableString;
import com.cs.asn1.CSASN1Set;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1PersonalName extends CSASN1Set {
    /**
     * Across the four fields, the fourth constructor argument runs 0, 1, 2, 3, giving each field a
     * distinct value, while the surname alone passes 0 as the seventh argument where the other
     * three pass 1.
     */
    @TagName public CSASN1Item<CSASN1Tagged<CSASN1PrintableString>> surname = new CSASN1Item<CSASN1Tagged<CSASN1PrintableString>>(CSASN1Tagged.class, 128, 0, 0, false, CSASN1PrintableString.class, 0, CSASN1Item.strNull);
    @TagName public CSASN1Item<CSASN1Tagged<CSASN1PrintableString>> given_name = new CSASN1Item<CSASN1Tagged<CSASN1PrintableString>>(CSASN1Tagged.class, 128, 0, 1, false, CSASN1PrintableString.class, 1, CSASN1Item.strNull);
    @TagName public CSASN1Item<CSASN1Tagged<CSASN1PrintableString>> initials = new CSASN1Item<CSASN1Tagged<CSASN1PrintableString>>(CSASN1Tagged.class, 128, 0, 2, false, CSASN1PrintableString.class, 1, CSASN1Item.strNull);
    @TagName public CSASN1Item<CSASN1Tagged<CSASN1PrintableString>> generation_qualifier = new CSASN1Item<CSASN1Tagged<CSASN1PrintableString>>(CSASN1Tagged.class, 128, 0, 3, false, CSASN1PrintableString.class, 1, CSASN1Item.strNull);

    public CSASN1PersonalName() {
        nameOfIdentifier = "PersonalName";
    }
    
    public CSASN1PersonalName(CSASN1PersonalName in_copy) {
        super(in_copy);
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1PersonalName()");
        try {
            nameOfIdentifier = "PersonalName";
            // The four items are shared with in_copy by reference, not duplicated.
            surname = in_copy.surname;
            given_name = in_copy.given_name;
            initials = in_copy.initials;
            generation_qualifier = in_copy.generation_qualifier;
        } catch(Exception ex) {
            // A failure here is only logged, and the constructor still returns an object that may
            // be only partly filled.
            Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }
    
    public void copy(CSASN1PersonalName in_copy) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        
        super.copy(in_copy);
        // Like the copy constructor, this replaces the four fields with references to in_copy's
        // items.
        surname = in_copy.surname;
        given_name = in_copy.given_name;
        initials = in_copy.initials;
        generation_qualifier = in_copy.generation_qualifier;
    }
    
    public boolean makeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
        
        try {
            // Returns false at the first item that addToContents rejects, so no later field is
            // encoded; for example, a rejected given_name leaves initials and generation_qualifier
            // out.
            if(!addToContents(surname, in_er)) return false;
            if(!addToContents(given_name, in_er)) return false;
            if(!addToContents(initials, in_er)) return false;
            if(!addToContents(generation_qualifier, in_er)) return false;
            return true;
        } catch(CSASN1Exception ex) {
            throw ex;
        } catch(Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
            // Unexpected exceptions are logged and rethrown as a CSASN1Exception with code 999.
            throw new CSASN1Exception(999, getClass().getCanonicalName(), "unknow exception", ex);
        }
    }
    
    public boolean decodeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
        try {
            // Empty contents returns false before any field is decoded, leaving all four items
            // unchanged.
            if(contents.size() <= 0) return false;
            // Fields are decoded in the same order makeContents encoded them, so reordering one
            // method requires reordering the other.
            decodeFromContents(surname, in_er);
            decodeFromContents(given_name, in_er);
            decodeFromContents(initials, in_er);
            decodeFromContents(generation_qualifier, in_er);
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
            surname.get(io_oEncoded,oMech,"surname");
            // Each reset puts the title back to this object's identifier so that every field is
            // written under it.
            io_oEncoded.setTitle(getNameOfIdentifier());
            given_name.get(io_oEncoded,oMech,"given_name");
            io_oEncoded.setTitle(getNameOfIdentifier());
            initials.get(io_oEncoded,oMech,"initials");
            io_oEncoded.setTitle(getNameOfIdentifier());
            generation_qualifier.get(io_oEncoded,oMech,"generation_qualifier");
        } catch(Exception ex) {
            // Logged only; a failure partway through leaves the earlier fields exported and the
            // later ones not.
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
      // Transfers the same four fields in the same order as get, but without get's buildMap step.
      Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
      try {
          // ----- set the object Name from the Encoded Object name
          io_oEncoded.setTitle(getNameOfIdentifier());
          // ----- set the attribute
          surname.set(io_oEncoded, oMech, "surname");
          io_oEncoded.setTitle(getNameOfIdentifier());
          given_name.set(io_oEncoded, oMech, "given_name");
          io_oEncoded.setTitle(getNameOfIdentifier());
          initials.set(io_oEncoded, oMech, "initials");
          io_oEncoded.setTitle(getNameOfIdentifier());
          generation_qualifier.set(io_oEncoded, oMech, "generation_qualifier");
      } catch(Exception ex) {
          // Errors are swallowed after logging, so any fields set before the failure keep their
          // new values.
          Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
      }
  }
  
  /**
   * Cloning is delegated wholly to the superclass, with no handling of the item fields here.
   */
  public Object clone() throws CloneNotSupportedException {
      return super.clone();
  }
}
