/*
 * Models a SEQUENCE of a CSASN1AuthInfo item and a CSASN1SubjectPublicKeyInfo item, and serves as
 * the tagged input inside CSASN1POPOSigningKey. makeContents adds authinfo then publickey, and
 * decodeContents decodes them in that order. get and set visit them in the same order against an
 * EncodedFormat. Copying shares the item objects with the source.
 */
package com.cs.asn1.crmf;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1SubjectPublicKeyInfo;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/** ASN1 POPOSigningKeyInput class
 */
public class CSASN1POPOSigningKeyInput extends CSASN1Sequence  
{
  
  @TagName
  public CSASN1Item<CSASN1AuthInfo> authinfo=
      new CSASN1Item<CSASN1AuthInfo>(  CSASN1AuthInfo.class, 0 , CSASN1Item.strNull );
  @TagName
  public CSASN1Item<CSASN1SubjectPublicKeyInfo> publickey=
      new CSASN1Item<CSASN1SubjectPublicKeyInfo>(  CSASN1SubjectPublicKeyInfo.class, 0 , CSASN1Item.strNull );
  
  public CSASN1POPOSigningKeyInput() 
  {
    nameOfIdentifier="POPOSigningKeyInput";
  }
  
  /** Copy constructor
   * 
   * @param in_copy
   */
  public CSASN1POPOSigningKeyInput(final CSASN1POPOSigningKeyInput in_copy)
  {
    // The parent copies its state first; authinfo and publickey are then set to the very item
    // objects of in_copy, not copies.
    super(in_copy);
    Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1POPOSigningKeyInput()");
    try
    {
      nameOfIdentifier="POPOSigningKeyInput";
      authinfo=in_copy.authinfo;
      publickey=in_copy.publickey;
    } catch(Exception ex) {
      Logger.getLogger(getClass()).log(Level.FATAL,"constructor()",ex);
    }
  }
  
  /** copy all element of in_copy to instance
   * 
   * @param in_copy
   */
  public void copy(final CSASN1POPOSigningKeyInput in_copy)
  {
    Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
    // copy keeps the same sharing: after it, this object and in_copy use the same two items.
    super.copy(in_copy);
    authinfo=in_copy.authinfo;
    publickey=in_copy.publickey;
  }
  
  @Override
  public boolean makeContents(byte in_er) throws CSASN1Exception 
  {
    Logger.getLogger(getClass()).log(Level.DEBUG,"makeContents()");
    try 
    {
      // authinfo is added before publickey; if either add returns false the method returns false
      // at once.
      if ( addToContents( authinfo ,in_er) != true )
      {
        return false;
      }
      if ( addToContents( publickey ,in_er) != true  )
      {
        return false;
      }
      return true;
    } catch ( CSASN1Exception ex) {
      throw ex;
    } catch (Exception ex )  {
      Logger.getLogger(getClass()).log(Level.FATAL,"makeContents()",ex);
      // Any other exception is logged and wrapped as CSASN1Exception code 999.
      throw new CSASN1Exception( 999 , getClass().getCanonicalName() , "unknow exception" ,ex);
    }
  }
  
  @Override
  public boolean decodeContents( byte in_er ) throws CSASN1Exception
  {
    Logger.getLogger(getClass()).log(Level.DEBUG,"decodeContents()");
    try
    {
      // With no parsed contents there is nothing to decode, so false is returned.
      if ( contents.size() <= 0 )
      {
        return false;
      }
      // The return values of both calls are ignored. Only a thrown CSASN1Exception ends decoding
      // early; otherwise true is returned.
      decodeFromContents(authinfo , in_er);
      decodeFromContents(publickey ,in_er);
    } catch ( CSASN1Exception ex) {
      throw ex;
    }
    return true;
  }
  /**
   * Reads the elements from io_oEncoded, building the identifier map when a mechanism is given
   * @param io_oEncoded
   * @param oMech
   */
  @Override
  public void get(EncodedFormat io_oEncoded, com.cs.persistence.pobject.POMechanism oMech)
  {
    Logger.getLogger(getClass()).log(Level.DEBUG,"get(oMech)");
    try {
      // With a null mechanism buildMap is skipped and null is handed to each item's get.
      if ( oMech != null )
      {
        super.buildMap();
      }
      io_oEncoded.setTitle(this.getNameOfIdentifier());
      authinfo.get(io_oEncoded, oMech, "authinfo");
      io_oEncoded.setTitle(this.getNameOfIdentifier());
      publickey.get(io_oEncoded, oMech, "publickey");
      
    } catch ( Exception ex ) {
      // Failures are logged only; publickey is not read if authinfo throws.
      Logger.getLogger(getClass()).log(Level.FATAL,"get()",ex);
    }
  }
  /**
   * Writes the elements to io_oEncoded
   * @param io_oEncoded
   * @param oMech
   */
  @Override
  public void set(EncodedFormat io_oEncoded, POMechanism oMech)
  {
    Logger.getLogger(getClass()).log(Level.DEBUG,"set()");
    try {
      // Each item is written under this type's name as title, in the same order get reads them.
      io_oEncoded.setTitle(getNameOfIdentifier());
      authinfo.set(io_oEncoded, oMech, "authinfo");
      io_oEncoded.setTitle(getNameOfIdentifier());
      publickey.set(io_oEncoded, oMech, "publickey");      
    } catch ( Exception ex )
    {
      Logger.getLogger(getClass()).log(Level.FATAL,"set()",ex);
    }
  }
  
  @Override
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  } 
}
