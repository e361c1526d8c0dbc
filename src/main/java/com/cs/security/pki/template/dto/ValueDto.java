/*
 * Holds a single value as text under the tag "ValueDto", registered with the key "valueInHex". get
 * and set move that attribute through the base class and ignore the mechanism. load and save pass
 * the object to the mechanism by its runtime class.
 */
package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;
import com.cs.persistence.pobject.PersistenceObject;
import com.cs.util.encode.EncodedFormat;

public class ValueDto extends PersistenceObject {
  protected String valueInHex = ""; 
  
  public ValueDto() {
	  setTagName("ValueDto");
	  this.oVectorOfKeys.put("valueInHex", String.class);
  }
  
  public String getValueInHex() {
	return valueInHex;
  }

  public void setValueInHex(String valueInHex) {
	this.valueInHex = valueInHex;
  }

  public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
	super.setDataToAttributes(io_oEncoded);
  }

  /**
   * A non-ValueDto argument throws ClassCastException.
   */
  public void copy(Object in_copy) {
	this.valueInHex = ((ValueDto) in_copy).valueInHex;
  }

  public void load(POMechanism oMech) {
	oMech.load(this.getClass(), this);
  }

  public void save(POMechanism oMech) {
	oMech.save(this.getClass(), this);
  }

  public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
    super.getDataFromAttributes(io_oEncoded);
  }
  /**
   * A freshly built object, whose value is the empty string, prints "value: ".
   */
  public String toString() {
	    return "value: " + this.valueInHex;
  }

  }
