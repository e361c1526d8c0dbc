/*
 * Models a CHOICE of three tagged alternatives: two wrap a bit string and one wraps a
 * CSASN1SubsequentMessage. makeContents offers every item to addToContents in field order.
 * decodeContents compares the class and tag number held by this object with each item's, and
 * decodes only the first match. get and set walk the same three items against an EncodedFormat.
 * The copy constructor and copy make this instance share the source's item objects.
 */
package com.cs.asn1.crmf;

import com.cs.asn1.CSASN1BitString;
import com.cs.asn1.CSASN1Choice;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/** ASN1 POPOPrivKey class
 */
public class CSASN1POPOPrivKey extends CSASN1Choice  
{
  
  /**
   * The three items differ only in the fourth constructor argument (0, 1, 2). decodeContents tells
   * them apart solely by class and tag number, so equal values there would make a later item
   * unreachable.
   */
  @TagName
  public CSASN1Item<CSASN1Tagged<CSASN1BitString> > thismessage=
      new CSASN1Item<CSASN1Tagged<CSASN1BitString> >( CSASN1Tagged.class, 128,0,0,false, CSASN1BitString.class ,0 , CSASN1Item.strNull );
  @TagName
  public CSASN1Item<CSASN1Tagged<CSASN1SubsequentMessage> > subsequentmessage=
      new CSASN1Item<CSASN1Tagged<CSASN1SubsequentMessage> >( CSASN1Tagged.class, 128,0,1,false, CSASN1SubsequentMessage.class ,0 , CSASN1Item.strNull );
  @TagName
  public CSASN1Item<CSASN1Tagged<CSASN1BitString> > dhmac=
      new CSASN1Item<CSASN1Tagged<CSASN1BitString> >( CSASN1Tagged.class, 128,0,2,false, CSASN1BitString.class ,0 , CSASN1Item.strNull );
  
  public CSASN1POPOPrivKey() 
  {
    nameOfIdentifier="POPOPrivKey";
  }
  
  /** Copy constructor
   * 
   * @param in_copy
   */
  public CSASN1POPOPrivKey(final CSASN1POPOPrivKey in_copy)
  {
    // After the parent copies its state, the fields below point at the same item objects as
    // in_copy, so a change made through either instance shows in both.
    super(in_copy);
    Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1POPOPrivKey()");
    try
    {
      nameOfIdentifier="POPOPrivKey";
      thismessage=in_copy.thismessage;
      subsequentmessage=in_copy.subsequentmessage;
      dhmac=in_copy.dhmac;
    } catch(Exception ex) {
      Logger.getLogger(getClass()).log(Level.FATAL,"constructor()",ex);
    }
  }
  
  /** copy all element of in_copy to instance
   * 
   * @param in_copy
   */
  public void copy(final CSASN1POPOPrivKey in_copy)
  {
    Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
    super.copy(in_copy);
    thismessage=in_copy.thismessage;
    subsequentmessage=in_copy.subsequentmessage;
    dhmac=in_copy.dhmac;
  }
  
  @Override
  public boolean makeContents(byte in_er) throws CSASN1Exception 
  {
    Logger.getLogger(getClass()).log(Level.DEBUG,"makeContents()");
    try 
    {
      // The first false from addToContents stops the build: later items are not added and the
      // caller gets false.
      if ( addToContents( thismessage ,in_er) != true )
      {
        return false;
      }
      if ( addToContents( subsequentmessage ,in_er) != true  )
      {
        return false;
      }
      if ( addToContents( dhmac ,in_er) != true  )
      {
        return false;
      }    
      return true;
    } catch ( CSASN1Exception ex) {
      // CSASN1Exception passes through as is; any other exception is logged and rewrapped with
      // code 999.
      throw ex;
    } catch (Exception ex )  {
      Logger.getLogger(getClass()).log(Level.FATAL,"makeContents()",ex);
      throw new CSASN1Exception( 999 , getClass().getCanonicalName() , "unknow exception" ,ex);
    }
  }
  
  @Override
  public boolean decodeContents( byte in_er ) throws CSASN1Exception
  {
    Logger.getLogger(getClass()).log(Level.DEBUG,"decodeContents()");
    try
    {
      // Empty contents fail at once with false, before any tag is checked.
      if ( contents.size() <= 0 )
      {
        return false;
      }
      /* This is a CHOICE class : we only decode the first element that has the expected class and tag
       */
      if ( 
          ( classType == thismessage.getClassType() ) &&
          ( tagNumber == thismessage.getTagNumber() )
      )
      {
        // The matched item's decode result is returned as is; later alternatives are not tried.
        return super.decodeFromContents( thismessage , in_er );
      }
      if ( 
          ( classType == subsequentmessage.getClassType() ) &&
          ( tagNumber == subsequentmessage.getTagNumber() )
      )
      {
        return super.decodeFromContents( subsequentmessage , in_er );
      }
      if ( 
          ( classType ==  dhmac.getClassType()) &&
          ( tagNumber ==  dhmac.getTagNumber() )
      )
      {
        return super.decodeFromContents( dhmac , in_er );
      }     
    } catch ( CSASN1Exception ex) {
      throw ex;
    }
    
    // Reached when no item matches both class and tag number: nothing is decoded, yet true is
    // returned.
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
      // buildMap runs only when a mechanism is given; with null it is skipped and null is passed
      // on to each item.
      if ( oMech != null )
      {
        super.buildMap();
      }
      // The title is reset to this type's name before each item, so every item starts from it
      // whatever the previous get left.
      io_oEncoded.setTitle(this.getNameOfIdentifier());
      thismessage.get(io_oEncoded, oMech, "thismessage");
      io_oEncoded.setTitle(this.getNameOfIdentifier());
      subsequentmessage.get(io_oEncoded, oMech, "subsequentmessage");
      io_oEncoded.setTitle(this.getNameOfIdentifier());
      dhmac.get(io_oEncoded, oMech, "dhmac");
      
    } catch ( Exception ex ) {
      // Failures are logged and swallowed: remaining items are skipped and the caller cannot tell.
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
      // Unlike get, set never calls buildMap.
      io_oEncoded.setTitle(getNameOfIdentifier());
      thismessage.set(io_oEncoded, oMech, "thismessage");
      io_oEncoded.setTitle(getNameOfIdentifier());
      subsequentmessage.set(io_oEncoded, oMech, "subsequentmessage");
      io_oEncoded.setTitle(getNameOfIdentifier());
      dhmac.set(io_oEncoded, oMech, "dhmac");      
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
