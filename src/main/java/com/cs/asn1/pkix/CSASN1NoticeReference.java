/*
 * Models a two-field ASN.1 structure, an organization display text followed by notice numbers, on
 * top of the generic sequence support. makeContents feeds both fields to the inherited encoder,
 * and decodeContents reads them back in that same order, so the field order here is the order used
 * for both. get and set walk the same two fields to move them between the object and an
 * EncodedFormat, with an optional persistence mechanism. Copies share the field item objects
 * rather than duplicating them.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * <p><code>
NoticeReference ::= SEQUENCE 
     {
       organization      DisplayText,
       noticenumbers     NoticeNumbers
     }         
      </code> 
 * 
 * <ul>
 * <li> the ASN.1 type is a {@link com.cs.asn1.CSASN1Sequence};.
 * </ul>
 */
public class CSASN1NoticeReference extends CSASN1Sequence
{   
    //Attributes

    // field :: organization
    @TagName
    public CSASN1Item<CSASN1DisplayText> organization = new CSASN1Item<CSASN1DisplayText>(CSASN1DisplayText.class, 0, CSASN1Item.strNull);

    // field :: noticenumbers
    @TagName
    public CSASN1Item<CSASN1NoticeNumbers> noticenumbers = new CSASN1Item<CSASN1NoticeNumbers>(CSASN1NoticeNumbers.class, 0, CSASN1Item.strNull);
   
                         
   // Methods 
   public CSASN1NoticeReference()
   {
      // The identifier string is what get and set pass to setTitle, so it labels both fields in
      // the encoded form.
      this.nameOfIdentifier = "NoticeReference";
   }
                
   public CSASN1NoticeReference(CSASN1NoticeReference in_copy)
   {
      super(in_copy);
      Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1NoticeReference()");

      try
      {
         this.nameOfIdentifier = "NoticeReference";
         // Plain reference assignment: the new object and in_copy hold the same item instances, so
         // later changes made through one are seen by the other.
         this.organization = in_copy.organization;
         this.noticenumbers = in_copy.noticenumbers;
      }
      catch (Exception ex)
      {
         Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
      }
   }

   public void copy(CSASN1NoticeReference in_copy)
   {
      Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
      super.copy(in_copy);

      this.organization = in_copy.organization;
      this.noticenumbers = in_copy.noticenumbers;
   }
   
    // method :: makeContents
   public boolean makeContents (byte in_er) throws CSASN1Exception
   {
      Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");

      try
      {
          // Stops at the first field that addToContents rejects and returns false; if organization
          // is rejected, noticenumbers is never added.
          if (!this.addToContents(this.organization, in_er)) 
          	return false;

          if (!this.addToContents(this.noticenumbers, in_er)) 
          	return false;
          
         return true;
      }
      catch (CSASN1Exception ex)
      {
         throw ex;
      }
      catch (Exception ex)
      {
         Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
         // Non-ASN.1 failures are logged and wrapped with code 999, while a CSASN1Exception passes
         // through unchanged above.
         throw new CSASN1Exception(  999, this.getClass().getCanonicalName(), "unknow exception", ex);
      }
   }
   
    // method :: decodeContents()
   public boolean decodeContents (byte in_er) throws CSASN1Exception
   {
      Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");

      try
      {
         // With nothing read yet, returns false and leaves both fields untouched.
         if ( this.contents.size() <= 0 )
            return false;

         this.decodeFromContents(this.organization, in_er);

         this.decodeFromContents(this.noticenumbers, in_er);
         
         return true;
      }
      catch (CSASN1Exception ex)
      {
         throw ex;
      }   
   }

   public void get (EncodedFormat io_oEncoded, POMechanism oMech)
   {
      Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");

      try
      {   
         // The inherited map is built only when a mechanism is supplied; with a null oMech the
         // field get calls still run, just without it.
         if ( oMech != null )
            super.buildMap ();
          
         io_oEncoded.setTitle (this.getNameOfIdentifier());
         this.organization.get(io_oEncoded, oMech, "organization");
         
         io_oEncoded.setTitle (this.getNameOfIdentifier());
         this.noticenumbers.get(io_oEncoded, oMech, "noticenumbers");
         

      }
      catch (Exception ex)
      {
         // An exception stops the remaining field and is only logged, so the caller gets no signal
         // that the result is partial.
         Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
      }
   }
   
    public void set (EncodedFormat io_oEncoded, POMechanism oMech)
   {
      Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");

      try
      { 
         io_oEncoded.setTitle (this.getNameOfIdentifier());
         this.organization.set(io_oEncoded, oMech, "organization");
         

         io_oEncoded.setTitle (this.getNameOfIdentifier());
         this.noticenumbers.set(io_oEncoded, oMech, "noticenumbers");
         
      }
      catch (Exception ex)
      {
         Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
      }
   }


    public Object clone() throws CloneNotSupportedException
   {
      return super.clone();
   }

}
