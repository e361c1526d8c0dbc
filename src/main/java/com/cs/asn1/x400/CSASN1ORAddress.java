/*
 * Models an ASN.1 sequence of three attribute items, always handled in the same order: standard
 * attributes, then domain-defined attributes, then extension attributes. makeContents writes the
 * three items in that order and decodeContents reads them back in the same order, so the two
 * methods must stay in step. get and set move each item to or from an EncodedFormat under the
 * item's field name, resetting the title to this object's identifier before each item. The copy
 * constructor and copy() assign the source's item references, so the copy and the source share the
 * same three item objects.
 */
package com.cs.asn1.x400;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1ORAddress extends CSASN1Sequence {
    @TagName public CSASN1Item<CSASN1BuiltInStandardAttributes> built_in_standard_attributes = new CSASN1Item<CSASN1BuiltInStandardAttributes>(CSASN1BuiltInStandardAttributes.class, 0, CSASN1Item.strNull);
    @TagName public CSASN1Item<CSASN1BuiltInDomainDefinedAttributes> built_in_domain_defined_attributes = new CSASN1Item<CSASN1BuiltInDomainDefinedAttributes>(CSASN1BuiltInDomainDefinedAttributes.class, 1, CSASN1Item.strNull);
    @TagName public CSASN1Item<CSASN1ExtensionAttributes> extension_attributes = new CSASN1Item<CSASN1ExtensionAttributes>(CSASN1ExtensionAttributes.class, 1, CSASN1Item.strNull);

    public CSASN1ORAddress() {
        nameOfIdentifier = "ORAddress";
    }
    
    public CSASN1ORAddress(CSASN1ORAddress in_copy) {
        super(in_copy);
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1ORAddress()");
        try {
            nameOfIdentifier = "ORAddress";
            // These are reference assignments, so this object and in_copy now hold the same item
            // instances, and a change made through either shows in both.
            built_in_standard_attributes = in_copy.built_in_standard_attributes;
            built_in_domain_defined_attributes = in_copy.built_in_domain_defined_attributes;
            extension_attributes = in_copy.extension_attributes;
        } catch(Exception ex) {
            // Any exception is logged and swallowed, so construction still completes, possibly
            // with only some fields copied.
            Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }
    
    public void copy(CSASN1ORAddress in_copy) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        
        super.copy(in_copy);
        // As in the copy constructor, the fields end up pointing at in_copy's items rather than at
        // new ones.
        built_in_standard_attributes = in_copy.built_in_standard_attributes;
        built_in_domain_defined_attributes = in_copy.built_in_domain_defined_attributes;
        extension_attributes = in_copy.extension_attributes;
    }
    
    public boolean makeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
        
        try {
            // The first item that addToContents rejects stops encoding and returns false, so the
            // later items are never added; this order must match decodeContents.
            if(!addToContents(built_in_standard_attributes, in_er)) return false;
            if(!addToContents(built_in_domain_defined_attributes, in_er)) return false;
            if(!addToContents(extension_attributes, in_er)) return false;
            return true;
        } catch(CSASN1Exception ex) {
            // CSASN1Exception is rethrown unchanged so that the generic handler below does not
            // wrap it a second time.
            throw ex;
        } catch(Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
            // Any other exception is logged and wrapped in a CSASN1Exception with code 999,
            // keeping the method's single declared failure type.
            throw new CSASN1Exception(999, getClass().getCanonicalName(), "unknow exception", ex);
        }
    }
    
    public boolean decodeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
        try {
            // An empty contents list returns false before any item is decoded, leaving all three
            // fields as they were.
            if(contents.size() <= 0) return false;
            // Items are read in the same order makeContents wrote them; a failure here surfaces
            // only as a thrown CSASN1Exception.
            decodeFromContents(built_in_standard_attributes, in_er);
            decodeFromContents(built_in_domain_defined_attributes, in_er);
            decodeFromContents(extension_attributes, in_er);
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
            built_in_standard_attributes.get(io_oEncoded,oMech,"built_in_standard_attributes");
            // The title is set again before each item, so every item starts under this object's
            // identifier whatever the previous item's get left behind.
            io_oEncoded.setTitle(getNameOfIdentifier());
            built_in_domain_defined_attributes.get(io_oEncoded,oMech,"built_in_domain_defined_attributes");
            io_oEncoded.setTitle(getNameOfIdentifier());
            extension_attributes.get(io_oEncoded,oMech,"extension_attributes");
        } catch(Exception ex) {
            // Exceptions are logged and not rethrown, so a caller cannot tell a partial export
            // from a complete one.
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
    // Mirrors get in the same field order and with the same title resets, but without the buildMap
    // step that get performs when oMech is non-null.
    Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
    try {
        // ----- set the object Name from the Encoded Object name
        io_oEncoded.setTitle(getNameOfIdentifier());
        // ----- set the attribute
        built_in_standard_attributes.set(io_oEncoded, oMech, "built_in_standard_attributes");
        io_oEncoded.setTitle(getNameOfIdentifier());
        built_in_domain_defined_attributes.set(io_oEncoded, oMech, "built_in_domain_defined_attributes");
        io_oEncoded.setTitle(getNameOfIdentifier());
        extension_attributes.set(io_oEncoded, oMech, "extension_attributes");
    } catch(Exception ex) {
        // As in get, a failure partway through is only logged, and the items set before it keep
        // their new values.
        Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
    }
  }
  
  /**
   * Cloning is left entirely to the superclass.
   */
  public Object clone() throws CloneNotSupportedException {
      return super.clone();
  }
}
