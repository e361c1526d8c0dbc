/*
 * Models a SEQUENCE of three items: a tagged CSASN1POPOSigningKeyInput, an algorithm identifier
 * and a bit string named signature. makeContents adds them in that order, and decodeContents
 * decodes them in the same order from the parsed contents. get and set also visit them in that
 * order, each under this type's name as title. CSASN1ProofOfPossession uses this type as the inner
 * type of its signature alternative.
 */
package com.cs.asn1.crmf;

import com.cs.asn1.CSASN1BitString;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1AlgorithmIdentifier;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/** ASN1 POPOSigningKey class
 */
public class CSASN1POPOSigningKey extends CSASN1Sequence  
{
  
  /**
   * Only this item is wrapped in CSASN1Tagged, with CSASN1POPOSigningKeyInput as the inner type;
   * the other two items are built directly from their classes.
   */
  @TagName
  public CSASN1Item<CSASN1Tagged<CSASN1POPOSigningKeyInput> > poposkinput=
      new CSASN1Item<CSASN1Tagged<CSASN1POPOSigningKeyInput> >( CSASN1Tagged.class, 128,0,0,false, CSASN1POPOSigningKeyInput.class ,1 , CSASN1Item.strNull );
  @TagName
  public CSASN1Item<CSASN1AlgorithmIdentifier> algorithmidentifier=
      new CSASN1Item<CSASN1AlgorithmIdentifier>(  CSASN1AlgorithmIdentifier.class, 0 , CSASN1Item.strNull );
  @TagName
  public CSASN1Item<CSASN1BitString> signature=
      new CSASN1Item<CSASN1BitString>(  CSASN1BitString.class, 0 , CSASN1Item.strNull );
  
  public CSASN1POPOSigningKey() 
  {
    nameOfIdentifier="POPOSigningKey";
  }
  
  /** Copy constructor
   * 
   * @param in_copy
   */
  public CSASN1POPOSigningKey(final CSASN1POPOSigningKey in_copy)
  {
    // As in the other types, the three fields end up referring to in_copy's item objects rather
    // than new ones.
    super(in_copy);
    Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1POPOSigningKey()");
    try
    {
      nameOfIdentifier="POPOSigningKey";
      poposkinput=in_copy.poposkinput;
      algorithmidentifier=in_copy.algorithmidentifier;
      signature=in_copy.signature;
    } catch(Exception ex) {
      Logger.getLogger(getClass()).log(Level.FATAL,"constructor()",ex);
    }
  }
  
  /** copy all element of in_copy to instance
   * 
   * @param in_copy
   */
  public void copy(final CSASN1POPOSigningKey in_copy)
  {
    Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
    super.copy(in_copy);
    poposkinput=in_copy.poposkinput;
    algorithmidentifier=in_copy.algorithmidentifier;
    signature=in_copy.signature;
  }
  
  @Override
  public boolean makeContents(byte in_er) throws CSASN1Exception 
  {
    Logger.getLogger(getClass()).log(Level.DEBUG,"makeContents()");
    try 
    {
      // Items are added as poposkinput, algorithmidentifier, signature, and a false from any of
      // them stops the build with false.
      if ( addToContents( poposkinput ,in_er) != true )
      {
        return false;
      }
      if ( addToContents( algorithmidentifier ,in_er) != true  )
      {
        return false;
      }
      if ( addToContents( signature ,in_er) != true  )
      {
        return false;
      }
      return true;
    } catch ( CSASN1Exception ex) {
      throw ex;
    } catch (Exception ex )  {
      Logger.getLogger(getClass()).log(Level.FATAL,"makeContents()",ex);
      // Non-ASN.1 failures are logged and turned into CSASN1Exception code 999, so callers handle
      // one exception type.
      throw new CSASN1Exception( 999 , getClass().getCanonicalName() , "unknow exception" ,ex);
    }
  }
  
  @Override
  public boolean decodeContents( byte in_er ) throws CSASN1Exception
  {
    Logger.getLogger(getClass()).log(Level.DEBUG,"decodeContents()");
    try
    {
      // An empty contents list fails with false without touching any item.
      if ( contents.size() <= 0 )
      {
        return false;
      }
      // Each item is decoded in field order and the boolean each call returns is ignored. Only a
      // thrown CSASN1Exception stops decoding, so the method reports true even if a call returned
      // false.
      decodeFromContents(poposkinput , in_er);
      decodeFromContents(algorithmidentifier ,in_er);
      decodeFromContents(signature , in_er);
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
      // buildMap is called only for a non-null mechanism, before any item is read.
      if ( oMech != null )
      {
        super.buildMap();
      }
      // The title is reset before each item so all three read under this type's name.
      io_oEncoded.setTitle(this.getNameOfIdentifier());
      poposkinput.get(io_oEncoded, oMech, "poposkinput");
      io_oEncoded.setTitle(this.getNameOfIdentifier());
      algorithmidentifier.get(io_oEncoded, oMech, "algorithmidentifier");
      io_oEncoded.setTitle(this.getNameOfIdentifier());
      signature.get(io_oEncoded, oMech, "signature");
      
    } catch ( Exception ex ) {
      // Exceptions are logged and swallowed; items after the failing one are not read.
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
      // set writes in the same order get reads, without calling buildMap.
      io_oEncoded.setTitle(getNameOfIdentifier());
      poposkinput.set(io_oEncoded, oMech, "poposkinput");
      io_oEncoded.setTitle(getNameOfIdentifier());
      algorithmidentifier.set(io_oEncoded, oMech, "algorithmidentifier");
      io_oEncoded.setTitle(getNameOfIdentifier());
      signature.set(io_oEncoded, oMech, "signature");      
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
