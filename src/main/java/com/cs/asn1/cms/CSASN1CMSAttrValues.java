package com.cs.asn1.cms;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1SetOf;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1AttributeValue;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 *
 * <p>
 * Title: CSASN1CMSAttrValues
 * </p>
 * <p>
 * Description: CMSAttrValues is defined as :<br>
 * CMSAttrValues ::= SET OF AttributeValue<br>
 * </p>
 */
public class CSASN1CMSAttrValues extends CSASN1SetOf {

  @TagName
  public List<CSASN1Item<CSASN1AttributeValue>> attributevalue;

  /**
   * A new instance starts with an empty list, so makeContents on it adds nothing and still returns
   * true. nameOfIdentifier is the title that get and set write to EncodedFormat.
   */
  public CSASN1CMSAttrValues() {
    super();
    this.attributevalue = new ArrayList<CSASN1Item<CSASN1AttributeValue>>();
    this.nameOfIdentifier = "CMSAttrValues";
  }

  public CSASN1CMSAttrValues(CSASN1CMSAttrValues in_copy) {
    super(in_copy);
    Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1CMSAttrValues()");
    try {
      this.nameOfIdentifier = "CMSAttrValues";
      // The list reference is shared, not copied, so adding to or clearing either object's list
      // changes the other's as well.
      this.attributevalue = in_copy.attributevalue;
    } catch (Exception ex) {
      Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
    }
  }

  public void copy(CSASN1CMSAttrValues in_copy) {
    Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
    super.copy(in_copy);
    // As in the copy constructor, both objects share one list after this call.
    this.attributevalue = in_copy.attributevalue;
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
    // Values are added in list order. An empty list adds nothing and returns true. A
    // CSASN1Exception is rethrown unchanged; any other exception is logged and wrapped with code
    // 999.
    try {
      // Traitement de la collection
      Iterator<CSASN1Item<CSASN1AttributeValue>> cit = attributevalue.iterator();
      // pour toutes les AttributeValue : ajout dans le contenu
      while (cit.hasNext()) {
        CSASN1Item<CSASN1AttributeValue> l_tmp = cit.next();
        // Ajoute aux contenu
        addToContents(l_tmp, in_er);
      }
      return true;

    } catch (CSASN1Exception ex) {
      throw ex; // deja relancée
    } catch (Exception ex) {
      Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
      throw new CSASN1Exception(999L,
              this.getClass().getCanonicalName(),
              "error while making the Contents",
              ex);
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
      // Empty contents returns false and leaves the current list untouched.
      if (contents.size() <= 0) {
        return false;
      }
      // The list is cleared before decoding, so decoded values replace the old ones rather than
      // being appended.
      attributevalue.clear();
      // The loop ends only when pos reaches value.size(), so each decodeFromContents call must
      // move pos forward.
      while (pos < value.size()) {
        CSASN1Item<CSASN1AttributeValue> l_tmp = new CSASN1Item<CSASN1AttributeValue>(CSASN1AttributeValue.class, 0, CSASN1Item.strNull);
        decodeFromContents(l_tmp, in_er);
        this.attributevalue.add(l_tmp);
      }
      return true;
    } catch (CSASN1Exception ex) {
      throw ex; // deja relancée
    } catch (Exception ex) {
      Logger.getLogger(this.getClass()).log(Level.FATAL, "decodeContents()", ex);
      throw new CSASN1Exception(999L,
              this.getClass().getCanonicalName(),
              "error while decoding the Contents",
              ex);
    }
  }

  @Override
  public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
    Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
    try {
      // Only the title and save(oMech) are handled here. An exception is logged and not rethrown,
      // so the caller gets no sign of failure.
      io_oEncoded.setTitle(getNameOfIdentifier());
      save(oMech);
    } catch (Exception ex) {
      Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
    }
  }

  @Override
  public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
    Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
    try {
      io_oEncoded.setTitle(getNameOfIdentifier());
    } catch (Exception ex) {
      Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
    }
  }

  public boolean add(CSASN1AttributeValue in_item) {
    Logger.getLogger(this.getClass()).log(Level.DEBUG, "add()");
    try {
      CSASN1Item<CSASN1AttributeValue> l_tmp = new CSASN1Item<CSASN1AttributeValue>(in_item, 0, CSASN1Item.strNull);
      return this.attributevalue.add(l_tmp);
    } catch (Exception ex) {
      Logger.getLogger(this.getClass()).log(Level.FATAL, "add() unknow exception", ex);
    }
    return false;
  }

  @Override
  public boolean add(Object in_item) {
    Logger.getLogger(this.getClass()).log(Level.DEBUG, "boolean add(Object)");
    CSASN1AttributeValue oseq = null;
    try {
      // An item that is not a CSASN1AttributeValue makes the cast fail. This is logged and returns
      // false rather than throwing.
      oseq = (CSASN1AttributeValue) in_item;
      return this.add(oseq);
    } catch (Exception ex) {
      Logger.getLogger(this.getClass()).log(Level.FATAL, "add(Object) unknow exception", ex);
    }
    return false;
  }

  @Override
  public Class getCollectionsClass() {
    Logger.getLogger(this.getClass()).log(Level.DEBUG, "getCollectionsClass()");
    return CSASN1AttributeValue.class;
  }

  /**
   * @param index
   * @return l'objet CSASN1AttributeValue à l'index donné
   */
  @Override
  public Object get(int index) {
    Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");
    // List.get throws IndexOutOfBoundsException for an index outside 0..size()-1. The returned
    // object is given the name "attributevalue" before it is returned.
    CSASN1AttributeValue l_tmp = this.attributevalue.get(index).getASN1Type();
    l_tmp.setName("attributevalue");
    return l_tmp;
  }

  @Override
  public int size() {
    Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");
    return this.attributevalue.size();
  }

  /**
   *
   * @return la copie de l'objet
   * @throws CloneNotSupportedException
   */
  @Override
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }
}
