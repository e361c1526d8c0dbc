/*
 * Holds a SET OF CSASN1Attribute values as a list of CSASN1Item wrappers and moves them between
 * that list and the encoded contents of its CSASN1SetOf base. makeContents walks the list in order
 * and hands each item to addToContents. decodeContents clears the list and rebuilds it one item at
 * a time from the contents. add, get(int) and size give element access to the same list. The copy
 * constructor and copy() assign the source's list reference rather than copying it, so later
 * changes made through either object show in both.
 */
package com.cs.asn1.pkcs8;

/**
 * CSASN1Attributes implements Attributes ASN class
 * <pre>
 * <b>the ASN:</b>
 * The following type is from X.501.
 * 
 * Attributes ::= SET OF Attribute
 * 
 * </pre>
 */
public class CSASN1Attributes extends com.cs.asn1.CSASN1SetOf {

  // Attribute list
  @com.cs.asn1.TagName
  public java.util.List<com.cs.asn1.CSASN1Item<com.cs.asn1.pkix.CSASN1Attribute>> attribute = new java.util.ArrayList<com.cs.asn1.CSASN1Item<com.cs.asn1.pkix.CSASN1Attribute>>();

  public CSASN1Attributes() {
    super();
    nameOfIdentifier = "Attributes";
  }

  /** Describe the copy constructor function
   * @param in_copy ASN1Object to copy into new object...
   */
  public CSASN1Attributes(CSASN1Attributes in_copy) {
    super(in_copy);
    try {
      nameOfIdentifier = "Attributes";
      attribute = in_copy.attribute;
    } catch (Exception ex) {
      org.apache.log4j.Logger.getLogger(this.getClass()).log(org.apache.log4j.Level.FATAL, "constructor()", ex);
    }
  }

  public void copy(CSASN1Attributes in_copy) {
    super.copy(in_copy);
    attribute = in_copy.attribute;
  }

  @Override
  public boolean makeContents(byte in_er) throws com.cs.asn1.CSASN1Exception {
    try {
      java.util.Iterator<com.cs.asn1.CSASN1Item<com.cs.asn1.pkix.CSASN1Attribute>> cit = attribute.iterator();
      com.cs.asn1.CSASN1Item<com.cs.asn1.pkix.CSASN1Attribute> l_tmp;
      while (cit.hasNext()) {
        l_tmp = cit.next();
        // Items go into the contents in list order. A CSASN1Exception from addToContents is
        // rethrown unchanged, while any other exception is logged and wrapped in a CSASN1Exception
        // with code 999 below.
        this.addToContents(l_tmp, in_er);
      }
      return true;
    } catch (com.cs.asn1.CSASN1Exception ex) {
      throw ex;
    } catch (Exception ex) {
      org.apache.log4j.Logger.getLogger(this.getClass()).log(org.apache.log4j.Level.FATAL, "makeContents()", ex);
      throw new com.cs.asn1.CSASN1Exception(999L, this.getClass().getCanonicalName(), "error while making the Contents", ex);
    }
  }

  @Override
  public boolean decodeContents(byte in_er) throws com.cs.asn1.CSASN1Exception {
    try {
      // Empty contents returns false before clear() runs, so this early exit leaves any previously
      // held attributes in place.
      if (contents.size() <= 0) {
        return false;
      }
      com.cs.asn1.CSASN1Item<com.cs.asn1.pkix.CSASN1Attribute> l_tmp;
      // Clearing first means that decoding the same object twice replaces the list instead of
      // appending duplicate entries.
      attribute.clear();
      // Each pass builds a fresh, empty item typed as CSASN1Attribute and fills it from the
      // contents. The loop ends once pos reaches value.size().
      while (pos < value.size()) {
        l_tmp = new com.cs.asn1.CSASN1Item<com.cs.asn1.pkix.CSASN1Attribute>(com.cs.asn1.pkix.CSASN1Attribute.class, 0, com.cs.asn1.CSASN1Item.strNull);
        decodeFromContents(l_tmp, in_er);
        attribute.add(l_tmp);
      }
      return true;
    } catch (com.cs.asn1.CSASN1Exception ex) {
      throw ex;
    } catch (Exception ex) {
      org.apache.log4j.Logger.getLogger(this.getClass()).log(org.apache.log4j.Level.FATAL, "decodeContents()", ex);
      throw new com.cs.asn1.CSASN1Exception(999L, this.getClass().getCanonicalName(), "error while decoding the Contents", ex);
    }
  }

  @Override
  public void get(com.cs.util.encode.EncodedFormat io_oEncoded, com.cs.persistence.pobject.POMechanism oMech) {
    try {
      io_oEncoded.setTitle(this.getNameOfIdentifier());
      save(oMech);
    } catch (Exception ex) {
      org.apache.log4j.Logger.getLogger(this.getClass()).log(org.apache.log4j.Level.FATAL, "get()", ex);
    }
  }

  @Override
  public void set(com.cs.util.encode.EncodedFormat io_oEncoded, com.cs.persistence.pobject.POMechanism oMech) {
    try {
      io_oEncoded.setTitle(this.getNameOfIdentifier());
    } catch (Exception ex) {
      org.apache.log4j.Logger.getLogger(this.getClass()).log(org.apache.log4j.Level.FATAL, "set()", ex);
    }
  }

   public boolean add(com.cs.asn1.pkix.CSASN1Attribute in_item) {
    try {
      com.cs.asn1.CSASN1Item<com.cs.asn1.pkix.CSASN1Attribute> l_tmp;
      // Wraps the given attribute in an item with the same tag arguments that decodeContents uses,
      // so added and decoded entries look alike.
      l_tmp = new com.cs.asn1.CSASN1Item<com.cs.asn1.pkix.CSASN1Attribute>(in_item, 0, com.cs.asn1.CSASN1Item.strNull);
      return attribute.add(l_tmp);
    } catch (Exception ex) {
      org.apache.log4j.Logger.getLogger(this.getClass()).log(org.apache.log4j.Level.FATAL, "add() unknow exception", ex);
      return false;
    }
  }
  @Override
  public boolean add(Object in_item) {
    try {
      // An argument that is not a CSASN1Attribute fails this cast. The ClassCastException is
      // logged and false is returned instead of being thrown.
      return this.add((com.cs.asn1.pkix.CSASN1Attribute) in_item);
    } catch (Exception ex) {
      org.apache.log4j.Logger.getLogger(this.getClass()).log(org.apache.log4j.Level.FATAL, "add(Object) unknow exception", ex);
    }
    return false;
  }
  @Override
  public Class getCollectionsClass() {
    return com.cs.asn1.pkix.CSASN1Attribute.class;
  }

  @Override
  public Object get(int index) {
    com.cs.asn1.pkix.CSASN1Attribute l_tmp;
    // Renames the stored attribute itself rather than a copy, so the element in the list keeps the
    // name afterwards. An index out of range throws from the list.
    l_tmp = attribute.get(index).getASN1Type();
    l_tmp.setName("attribute");
    return l_tmp;
  }

  @Override
  public int size() {
    return attribute.size();
  }


  @Override
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }
}
