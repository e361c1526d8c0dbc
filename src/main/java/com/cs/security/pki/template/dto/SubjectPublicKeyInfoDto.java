/*
 * Describes a subject's public key as an algorithm OID, algorithm parameters and a nested
 * PublicKeyDto, under the tag "SubjectPublicKeyInfo". When a mechanism is given, set first loads
 * the nested key through it and get first saves it. Both then move this object's own attributes
 * from or to the EncodedFormat through the base class. With a null mechanism only the attribute
 * step runs, so the nested key is neither loaded nor saved.
 */
package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;
import com.cs.persistence.pobject.PersistenceObject;
import com.cs.util.encode.EncodedFormat;

public class SubjectPublicKeyInfoDto extends PersistenceObject
{

  protected String subjectPublicKeyAlgOid = "";
  protected String subjectPublicKeyAlgParams = "";
  /**
   * Starts as an empty PublicKeyDto, so set, get and copy can call into it on a freshly built
   * object.
   */
  protected PublicKeyDto publicKey = new PublicKeyDto();

  public SubjectPublicKeyInfoDto()
  {
    setTagName("SubjectPublicKeyInfo");
    this.oVectorOfKeys.put("SUBJECTPUBLICKEYALGOID", String.class);
    this.oVectorOfKeys.put("SUBJECTPUBLICKEYALGPARAMS", String.class);
    // The nested key is registered under its own class rather than as a plain value type.
    this.oVectorOfKeys.put("PUBLICKEY", PublicKeyDto.class);
  }

  /**
   * Keeps the given PublicKeyDto object itself and leaves the algorithm parameters as the empty
   * string.
   */
  public SubjectPublicKeyInfoDto(String subjectPublicKeyAlgOid, PublicKeyDto publicKey)
  {
    this();
    this.subjectPublicKeyAlgOid = subjectPublicKeyAlgOid;
    this.publicKey = publicKey;
  }

  public PublicKeyDto getPublicKey()
  {
    return this.publicKey;
  }

  public void setPublicKey(PublicKeyDto publicKey)
  {
    this.publicKey = publicKey;
  }

  public String getSubjectPublicKeyAlgOid()
  {
    return this.subjectPublicKeyAlgOid;
  }

  public void setSubjectPublicKeyAlgOid(String subjectPublicKeyAlgOid)
  {
    this.subjectPublicKeyAlgOid = subjectPublicKeyAlgOid;
  }

  public String getSubjectPublicKeyAlgParams()
  {
    return this.subjectPublicKeyAlgParams;
  }

  public void setSubjectPublicKeyAlgParams(String subjectPublicKeyAlgParams)
  {
    this.subjectPublicKeyAlgParams = subjectPublicKeyAlgParams;
  }

  public void set(EncodedFormat io_oEncoded, POMechanism oMech)
  {
      // Loading the nested key happens before this object's own attributes are filled from
      // io_oEncoded.
      if (oMech != null) 
    	  this.publicKey.load(oMech);
      super.setDataToAttributes(io_oEncoded);
  }

  public void get(EncodedFormat io_oEncoded, POMechanism oMech)
  {
      if (oMech != null) 
    	  this.publicKey.save(oMech);
      super.getDataFromAttributes(io_oEncoded);
  }

  public void copy(Object in_copy)
  {
    this.subjectPublicKeyAlgOid = ((SubjectPublicKeyInfoDto)in_copy).subjectPublicKeyAlgOid;
    this.subjectPublicKeyAlgParams = ((SubjectPublicKeyInfoDto)in_copy).subjectPublicKeyAlgParams;
    // Copies into the existing nested key field by field, so this object keeps its own
    // PublicKeyDto instance instead of sharing the source's.
    this.publicKey.copy(((SubjectPublicKeyInfoDto)in_copy).publicKey);
  }

  public void load(POMechanism oMech)
  {
    oMech.load(getClass(), this);
  }

  public void save(POMechanism oMech)
  {
    oMech.save(getClass(), this);
  }

  /**
   * The algorithm parameters are not part of this text; the nested key's own multi-line text
   * follows "PublicKeyInfo: ".
   */
  public String toString()
  {
    StringBuffer tmp = new StringBuffer();
    tmp.append("SubjectPublicKeyInfo:\n");
    tmp.append("Alg Oid: ");
    tmp.append(this.subjectPublicKeyAlgOid);
    tmp.append(", PublicKeyInfo: ");
    tmp.append(this.publicKey.toString());

    tmp.append("\n");
    return tmp.toString();
  }
 
}
