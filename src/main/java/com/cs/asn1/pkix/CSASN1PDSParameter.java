/*
 * Models an ASN.1 set of two optional strings, one printable and one teletex, on top of the
 * generic set support. makeContents and decodeContents hand both fields to the inherited encoder
 * and decoder, printable first. get and set move the same two fields between the object and an
 * EncodedFormat. Both items take 1 as the second constructor argument, the value the other types
 * here use for OPTIONAL fields. Copies share item objects with their source.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1PrintableString;
import com.cs.asn1.CSASN1Set;
import com.cs.asn1.CSASN1TeletexString;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * <p><code>
PDSParameter ::= SET {
    printable-string PrintableString(SIZE(1..ub-pds-parameter-length)) OPTIONAL,
    teletex-string TeletexString(SIZE(1..ub-pds-parameter-length)) OPTIONAL }
      </code> 
 * 
 * <ul>
 * <li> the ASN.1 type is a {@link com.cs.asn1.CSASN1Set};.
 * </ul>
 */
public class CSASN1PDSParameter extends CSASN1Set
{   
    //Attributes

    // field :: printable_string
    @TagName
    public CSASN1Item<CSASN1PrintableString> printable_string = new CSASN1Item<CSASN1PrintableString>(CSASN1PrintableString.class, 1, CSASN1Item.strNull);

    // field :: teletex_string
    @TagName
    public CSASN1Item<CSASN1TeletexString> teletex_string = new CSASN1Item<CSASN1TeletexString>(CSASN1TeletexString.class, 1, CSASN1Item.strNull);
   
                         
   // Methods 
   public CSASN1PDSParameter()
   {
      // Used as the title for both fields in get and set.
      this.nameOfIdentifier = "PDSParameter";
   }
                
   public CSASN1PDSParameter(CSASN1PDSParameter in_copy)
   {
      super(in_copy);
      Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1PDSParameter()");

      try
      {
         this.nameOfIdentifier = "PDSParameter";
         // The new object shares these item instances with in_copy; nothing is duplicated.
         this.printable_string = in_copy.printable_string;
         this.teletex_string = in_copy.teletex_string;
      }
      catch (Exception ex)
      {
         Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
      }
   }

   public void copy(CSASN1PDSParameter in_copy)
   {
      Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
      super.copy(in_copy);

      this.printable_string = in_copy.printable_string;
      this.teletex_string = in_copy.teletex_string;
   }
   
    // method :: makeContents
   public boolean makeContents (byte in_er) throws CSASN1Exception
   {
      Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");

      try
      {
          // If addToContents rejects printable_string, false is returned and teletex_string is not
          // added.
          if (!this.addToContents(this.printable_string, in_er)) 
          	return false;

          if (!this.addToContents(this.teletex_string, in_er)) 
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
         // Other exceptions are logged and wrapped with code 999; a CSASN1Exception is rethrown
         // unchanged.
         throw new CSASN1Exception(  999, this.getClass().getCanonicalName(), "unknow exception", ex);
      }
   }
   
    // method :: decodeContents()
   public boolean decodeContents (byte in_er) throws CSASN1Exception
   {
      Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");

      try
      {
         // Returns false with both fields untouched when nothing was read.
         if ( this.contents.size() <= 0 )
            return false;

         // Decoded in the same order makeContents writes them, printable before teletex.
         this.decodeFromContents(this.printable_string, in_er);

         this.decodeFromContents(this.teletex_string, in_er);
         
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
         // The inherited map is built only when a mechanism is given.
         if ( oMech != null )
            super.buildMap ();
          
         // The title is reset before each field, so both fields are labelled with the PDSParameter
         // identifier.
         io_oEncoded.setTitle (this.getNameOfIdentifier());
         this.printable_string.get(io_oEncoded, oMech, "printable_string");
         
         io_oEncoded.setTitle (this.getNameOfIdentifier());
         this.teletex_string.get(io_oEncoded, oMech, "teletex_string");
         

      }
      catch (Exception ex)
      {
         // Exceptions are logged and swallowed; a failure on printable_string skips
         // teletex_string.
         Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
      }
   }
   
    public void set (EncodedFormat io_oEncoded, POMechanism oMech)
   {
      Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");

      try
      { 
         io_oEncoded.setTitle (this.getNameOfIdentifier());
         this.printable_string.set(io_oEncoded, oMech, "printable_string");
         

         io_oEncoded.setTitle (this.getNameOfIdentifier());
         this.teletex_string.set(io_oEncoded, oMech, "teletex_string");
         
      }
      catch (Exception ex)
      {
         // Same handling as in get: the failure is logged and swallowed, and the remaining field
         // is skipped.
         Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
      }
   }


    public Object clone() throws CloneNotSupportedException
   {
      return super.clone();
   }

}
