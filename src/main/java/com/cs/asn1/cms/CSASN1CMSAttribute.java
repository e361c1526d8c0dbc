package com.cs.asn1.cms;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1ObjectIdentifier;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 *
 * <p>
 * Title: CSASN1CMSAttribute
 * </p>
 * <p>
 * Description: CMSAttribute is defined as :<br>
 * CMSAttribute ::= SEQUENCE {
 *    attrType OBJECT IDENTIFIER,
 *    attrValues SET OF AttributeValue }<br>
 * </p>
 */
public class CSASN1CMSAttribute extends CSASN1Sequence {

  @TagName
  public CSASN1Item<CSASN1ObjectIdentifier> attrtype = new CSASN1Item<CSASN1ObjectIdentifier>(CSASN1ObjectIdentifier.class, 0, CSASN1Item.strNull);
  @TagName
  public CSASN1Item<CSASN1CMSAttrValues> attrvalues = new CSASN1Item<CSASN1CMSAttrValues>(CSASN1CMSAttrValues.class, 0, CSASN1Item.strNull);

  public CSASN1CMSAttribute() {
    super();
    this.nameOfIdentifier = "CMSAttribute";
  }

  public CSASN1CMSAttribute(CSASN1CMSAttribute in_copy) {
    super(in_copy);
    Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1CMSAttribute()");
    try {
      this.nameOfIdentifier = "CMSAttribute";
      // Both items are shared with in_copy, not duplicated, so changes through either object
      // affect the other.
      this.attrtype = in_copy.attrtype;
      this.attrvalues = in_copy.attrvalues;
    } catch (Exception ex) {
      Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
    }
  }

  public void copy(CSASN1CMSAttribute in_copy) {
    Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
    super.copy(in_copy);
    this.attrtype = in_copy.attrtype;
    this.attrvalues = in_copy.attrvalues;
  }


  /** Générateur de contenu de l'objet
   * 
   * @param in_er - type de la DER (Distinguished Encoding Rules) optionnel
   * @return true si la fonction se déroule normalement, false sinon
   * @throws CSASN1Exception en cas d'erreur de traitement
   */
  @Override
  public boolean makeContents(byte in_er) throws CSASN1Exception {
    Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
    try {
      // attrType must be added before attrValues to keep the SEQUENCE order. If attrType is
      // refused, attrValues is not added and false is returned.
      if (!this.addToContents(this.attrtype, in_er)) {
        return false;
      }
      if (this.addToContents(this.attrvalues, in_er)) {
        return true;
      } else {
        return false;
      }
    } catch (CSASN1Exception ex) {
      throw ex;
    } catch (Exception ex) {
      Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
      throw new CSASN1Exception(999L, this.getClass().getCanonicalName(), "unknow exception", ex);
    }
  }

  /** Décodeur de contenu de l'objet
   * 
   * @param in_er - type de la DER (Distinguished Encoding Rules) optionnel
   * @return true si la fonction se déroule normalement, false sinon
   * @throws CSASN1Exception en cas d'erreur de traitement
   */
  @Override
  public boolean decodeContents(byte in_er) throws CSASN1Exception {
    Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
    try {
      // Empty contents returns false before any field is touched.
      if (contents.size() <= 0) {
        return false;
      }
       // Fields are decoded in SEQUENCE order. The boolean results are ignored, so a non-empty
       // decode returns true and failures show only as exceptions. Only CSASN1Exception is caught;
       // other exceptions propagate unwrapped.
       super.decodeFromContents(this.attrtype, in_er) ;
       super.decodeFromContents(this.attrvalues, in_er);

      return true;
    } catch (CSASN1Exception ex) {
      throw ex;
    }
  }


  @Override
  public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
    Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
    try {
      // buildMap runs only when a mechanism is given.
      if (oMech != null) {
        super.buildMap();
      }
      io_oEncoded.setTitle(getNameOfIdentifier());
      this.attrtype.get(io_oEncoded, oMech, "attrtype");
      // The title is set again before each field, so each field starts from this type's name
      // whatever the previous field left.
      io_oEncoded.setTitle(getNameOfIdentifier());
      this.attrvalues.get(io_oEncoded, oMech, "attrvalues");
    } catch (Exception ex) {
      Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
    }
  }

  @Override
  public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
    Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
    try {
      io_oEncoded.setTitle(getNameOfIdentifier());
      this.attrtype.set(io_oEncoded, oMech, "attrtype");
      io_oEncoded.setTitle(getNameOfIdentifier());
      this.attrvalues.set(io_oEncoded, oMech, "attrvalues");
    } catch (Exception ex) {
      Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
    }
  }

  /**
   *
   * @return une copie de l'objet
   * @throws CloneNotSupportedException
   */
  @Override
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }
}
