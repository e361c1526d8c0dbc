/*
 * Carries a template code and purpose text as a persistence object whose tag name is chosen by the
 * caller. The constructor registers both keys with their types. get and set pass encoded data
 * through the base class's attribute methods without using the mechanism. load and save hand the
 * object to the mechanism by its runtime class.
 */
package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;
import com.cs.persistence.pobject.PersistenceObject;
import com.cs.util.encode.EncodedFormat;

public class PKITemplateDto extends PersistenceObject {
  protected long code = 0L;
  protected String purpose = "";

  public PKITemplateDto(String tagName) {
   super(tagName);
   // Each key name is registered with a Java type, long here and String next, the same types as
   // the code and purpose fields.
   this.oVectorOfKeys.put("CODE", long.class);
   this.oVectorOfKeys.put("PURPOSE", String.class);
  }

  @Override
  public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
   super.setDataToAttributes(io_oEncoded);
  }

  @Override
  public void copy(Object in_copy) {
   this.code = ((PKITemplateDto) in_copy).code;
   this.purpose = ((PKITemplateDto) in_copy).purpose;
  }

  @Override
  public void load(POMechanism oMech) {
   oMech.load(this.getClass(), this);
  }

  @Override
  public void save(POMechanism oMech) {
   oMech.save(this.getClass(), this);
  }

  @Override
  public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
   super.getDataFromAttributes(io_oEncoded);
  }

  @Override
  public String toString() {
   StringBuffer tmp = new StringBuffer();
   tmp.append("PKITemplate: ");
   tmp.append("code: ");
   tmp.append(this.code);
   tmp.append(", Purpose: ");
   tmp.append(this.purpose);
   
   return tmp.toString();
  }
 
}
