/*
 * Models a CHOICE of four tagged alternatives: a null, a CSASN1POPOSigningKey, and two
 * CSASN1POPOPrivKey items. decodeContents compares the class and tag number held by this object
 * with each item's in field order, and decodes only the first match. It returns false when
 * contents are empty or nothing matches. makeContents offers all four items to addToContents in
 * the same order. get and set visit them against an EncodedFormat, and copying shares the item
 * objects with the source.
 */
package com.cs.asn1.crmf;

import com.cs.asn1.CSASN1Choice;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Null;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/** ASN1 ProofOfPossession class
 */
public class CSASN1ProofOfPossession extends CSASN1Choice  
{
  
  /**
   * The four items differ only in the fourth constructor argument (0 to 3). keyencipherment and
   * keyagreement carry the same inner type, so only class and tag number tell them apart when
   * decoding.
   */
  @TagName
  public CSASN1Item<CSASN1Tagged<CSASN1Null> > raverified=
      new CSASN1Item<CSASN1Tagged<CSASN1Null> >( CSASN1Tagged.class, 128,0,0,false, CSASN1Null.class ,0 , CSASN1Item.strNull );
  @TagName
  public CSASN1Item<CSASN1Tagged<CSASN1POPOSigningKey> > signature=
      new CSASN1Item<CSASN1Tagged<CSASN1POPOSigningKey> >( CSASN1Tagged.class, 128,0,1,false, CSASN1POPOSigningKey.class ,0 , CSASN1Item.strNull );
  @TagName
  public CSASN1Item<CSASN1Tagged<CSASN1POPOPrivKey> > keyencipherment=
      new CSASN1Item<CSASN1Tagged<CSASN1POPOPrivKey> >( CSASN1Tagged.class, 128,0,2,false, CSASN1POPOPrivKey.class ,0 , CSASN1Item.strNull );
  @TagName
  public CSASN1Item<CSASN1Tagged<CSASN1POPOPrivKey> > keyagreement=
      new CSASN1Item<CSASN1Tagged<CSASN1POPOPrivKey> >( CSASN1Tagged.class, 128,0,3,false, CSASN1POPOPrivKey.class ,0 , CSASN1Item.strNull );
  
  public CSASN1ProofOfPossession() 
  {
    nameOfIdentifier="ProofOfPossession";
  }
  
  /** Copy constructor
   * 
   * @param in_copy
   */
  public CSASN1ProofOfPossession(final CSASN1ProofOfPossession in_copy)
  {
    // After the parent copy, all four fields refer to in_copy's item objects, so both instances
    // see the same item state.
    super(in_copy);
    Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1ProofOfPossession()");
    try
    {
      nameOfIdentifier="ProofOfPossession";
      raverified=in_copy.raverified;
      signature=in_copy.signature;
      keyencipherment=in_copy.keyencipherment;
      keyagreement=in_copy.keyagreement;
    } catch(Exception ex) {
      Logger.getLogger(getClass()).log(Level.FATAL,"constructor()",ex);
    }
  }
  
  /** copy all element of in_copy to instance
   * 
   * @param in_copy
   */
  public void copy(final CSASN1ProofOfPossession in_copy)
  {
    Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
    // copy sets up the same sharing as the copy constructor.
    super.copy(in_copy);
    raverified=in_copy.raverified;
    signature=in_copy.signature;
    keyencipherment=in_copy.keyencipherment;
    keyagreement=in_copy.keyagreement;
  }
  
  @Override
  public boolean makeContents(byte in_er) throws CSASN1Exception 
  {
    Logger.getLogger(getClass()).log(Level.DEBUG,"makeContents()");
    try 
    {
      // Items are added as raverified, signature, keyencipherment, keyagreement; the first false
      // return stops the build and later items are not added.
      if ( addToContents( raverified ,in_er) != true )
      {
        return false;
      }
      if ( addToContents( signature ,in_er) != true  )
      {
        return false;
      }
      if ( addToContents( keyencipherment ,in_er) != true  )
      {
        return false;
      }
      if ( addToContents( keyagreement ,in_er) != true  )
      {
        return false;
      }    
      return true;
    } catch ( CSASN1Exception ex) {
      throw ex;
    } catch (Exception ex )  {
      Logger.getLogger(getClass()).log(Level.FATAL,"makeContents()",ex);
      // Anything other than a CSASN1Exception is logged and rethrown as CSASN1Exception code 999.
      throw new CSASN1Exception( 999 , getClass().getCanonicalName() , "unknow exception" ,ex);
    }
  }
  
  @Override
  public boolean decodeContents( byte in_er ) throws CSASN1Exception
  {
    Logger.getLogger(getClass()).log(Level.DEBUG,"decodeContents()");
    try
    {
      // Empty contents fail with false before any tag comparison.
      if ( contents.size() <= 0 )
      {
        return false;
      }
      /* This is a CHOICE class : we only decode the first element that has the expected class and tag
       */
      if ( 
          ( classType == raverified.getClassType() ) &&
          ( tagNumber == raverified.getTagNumber() )
      )
      {
        // For example, a class and tag number equal to raverified's select this branch, and its
        // decode result is returned without trying the other three.
        return super.decodeFromContents( raverified , in_er );
      }
      if ( 
          ( classType == signature.getClassType() ) &&
          ( tagNumber == signature.getTagNumber() )
      )
      {
        return super.decodeFromContents( signature , in_er );
      }
      if ( 
          ( classType ==  keyencipherment.getClassType()) &&
          ( tagNumber ==  keyencipherment.getTagNumber() )
      )
      {
        // This branch is checked before keyagreement; if both items carried the same class and tag
        // number, this branch would always be taken.
        return super.decodeFromContents( keyencipherment , in_er );
      }     
      if ( 
          ( classType ==  keyagreement.getClassType()) &&
          ( tagNumber ==  keyagreement.getTagNumber() )
      )
      {
        return super.decodeFromContents( keyagreement , in_er );
      }     
    } catch ( CSASN1Exception ex) {
      // A CSASN1Exception from a branch is rethrown unchanged; unlike makeContents, other
      // exceptions are not wrapped here.
      throw ex;
    }
    
    // Reached when no tag matches: nothing is decoded, so decoding fails with false.
    return false;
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
      // The map is built only when a mechanism is supplied; a null mechanism is still passed to
      // every item.
      if ( oMech != null )
      {
        super.buildMap();
      }
      // Resetting the title before each item gives all four the same title to start from.
      io_oEncoded.setTitle(this.getNameOfIdentifier());
      raverified.get(io_oEncoded, oMech, "raverified");
      io_oEncoded.setTitle(this.getNameOfIdentifier());
      signature.get(io_oEncoded, oMech, "signature");
      io_oEncoded.setTitle(this.getNameOfIdentifier());
      keyencipherment.get(io_oEncoded, oMech, "keyencipherment");
      io_oEncoded.setTitle(this.getNameOfIdentifier());
      keyagreement.get(io_oEncoded, oMech, "keyagreement");
      
    } catch ( Exception ex ) {
      // Exceptions are logged and swallowed, so items after a failing one stay unread and the
      // caller is not told.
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
      // set follows the same order as get but never builds the map.
      io_oEncoded.setTitle(getNameOfIdentifier());
      raverified.set(io_oEncoded, oMech, "raverified");
      io_oEncoded.setTitle(getNameOfIdentifier());
      signature.set(io_oEncoded, oMech, "signature");
      io_oEncoded.setTitle(getNameOfIdentifier());
      keyencipherment.set(io_oEncoded, oMech, "keyencipherment");
      io_oEncoded.setTitle(getNameOfIdentifier());
      keyagreement.set(io_oEncoded, oMech, "keyagreement");      
    } catch ( Exception ex )
    {
      Logger.getLogger(getClass()).log(Level.FATAL,"set()",ex);
    }
  }
  
  @Override
  public Object clone() throws CloneNotSupportedException {
    // Only the parent's clone is used; the item fields get no extra handling here.
    return super.clone();
  } 
}
