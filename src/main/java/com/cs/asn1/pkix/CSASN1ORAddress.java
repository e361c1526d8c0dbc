/*
 * Models a three-field ASN.1 structure of standard attributes followed by two optional attribute
 * groups, built on the generic sequence support. makeContents and decodeContents hand the fields
 * to the inherited encoder and decoder in declaration order, which matches the order of the ASN.1
 * definition. get and set move the same three fields between the object and an EncodedFormat. Each
 * item's second constructor argument is 0 for the mandatory field and 1 for the two fields the
 * definition marks OPTIONAL. Copies share item objects with their source.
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
ORAddress ::=
 SEQUENCE {
    built-in-standard-attributes BuiltInStandardAttributes,
    built-in-domain-defined-attributes BuiltInDomainDefinedAttributes OPTIONAL,
 
-- see also teletex-domain-defined-attributes
    extension-attributes ExtensionAttributes OPTIONAL
  }
      </code> 
 * 
 * <ul>
 * <li> the ASN.1 type is a {@link com.cs.asn1.CSASN1Sequence};.
 * </ul>
 */
public class CSASN1ORAddress extends CSASN1Sequence
{   
    //Attributes

    // field :: built_in_standard_attributes
    @TagName
    public CSASN1Item<CSASN1BuiltInStandardAttributes> built_in_standard_attributes = new CSASN1Item<CSASN1BuiltInStandardAttributes>(CSASN1BuiltInStandardAttributes.class, 0, CSASN1Item.strNull);


    // field :: built_in_domain_defined_attributes
    @TagName
    public CSASN1Item<CSASN1BuiltInDomainDefinedAttributes> built_in_domain_defined_attributes = new CSASN1Item<CSASN1BuiltInDomainDefinedAttributes>(CSASN1BuiltInDomainDefinedAttributes.class, 1, CSASN1Item.strNull);

   // field :: extension_attributes
    @TagName
    public CSASN1Item<CSASN1ExtensionAttributes> extension_attributes = new CSASN1Item<CSASN1ExtensionAttributes>(CSASN1ExtensionAttributes.class, 1, CSASN1Item.strNull);
                         
   // Methods 
   public CSASN1ORAddress()
   {
      // This identifier becomes the title that get and set apply to every field.
      this.nameOfIdentifier = "ORAddress";
   }
                
   public CSASN1ORAddress(CSASN1ORAddress in_copy)
   {
      super(in_copy);
      Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1ORAddress()");

      try
      {
         this.nameOfIdentifier = "ORAddress";
         // Reference assignment: both objects share the three item instances afterwards.
         this.built_in_standard_attributes = in_copy.built_in_standard_attributes;
         this.built_in_domain_defined_attributes = in_copy.built_in_domain_defined_attributes;
         this.extension_attributes = in_copy.extension_attributes;
      }
      catch (Exception ex)
      {
         Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
      }
   }

   public void copy(CSASN1ORAddress in_copy)
   {
      Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
      super.copy(in_copy);

      this.built_in_standard_attributes = in_copy.built_in_standard_attributes;
      this.built_in_domain_defined_attributes = in_copy.built_in_domain_defined_attributes;
      this.extension_attributes = in_copy.extension_attributes;
   }
   
    // method :: makeContents
   public boolean makeContents (byte in_er) throws CSASN1Exception
   {
      Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");

      try
      {
          // Fields are added in definition order; the first one that addToContents rejects makes
          // the method return false and skips the rest, so a rejected standard-attributes item
          // means neither optional group is added.
          if (!this.addToContents(this.built_in_standard_attributes, in_er)) 
          	return false;

          if (!this.addToContents(this.built_in_domain_defined_attributes, in_er)) 
          	return false;

          if (!this.addToContents(this.extension_attributes, in_er)) 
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
         // Anything other than CSASN1Exception is logged and rethrown as a CSASN1Exception with
         // code 999 and this class's canonical name.
         throw new CSASN1Exception(  999, this.getClass().getCanonicalName(), "unknow exception", ex);
      }
   }
   
    // method :: decodeContents()
   public boolean decodeContents (byte in_er) throws CSASN1Exception
   {
      Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");

      try
      {
         // Empty contents yield false before any field is decoded.
         if ( this.contents.size() <= 0 )
            return false;

         // Kept in the same order as makeContents, so each field is read at the position where it
         // was written.
         this.decodeFromContents(this.built_in_standard_attributes, in_er);

         this.decodeFromContents(this.built_in_domain_defined_attributes, in_er);

         this.decodeFromContents(this.extension_attributes, in_er);
         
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
         // buildMap runs only with a non-null mechanism; without one, the field get calls still
         // run.
         if ( oMech != null )
            super.buildMap ();
          
         // The title is reset before each field, so each field is labelled with this type's
         // identifier even if the previous field's get changed the title.
         io_oEncoded.setTitle (this.getNameOfIdentifier());
         this.built_in_standard_attributes.get(io_oEncoded, oMech, "built_in_standard_attributes");
         
         io_oEncoded.setTitle (this.getNameOfIdentifier());
         this.built_in_domain_defined_attributes.get(io_oEncoded, oMech, "built_in_domain_defined_attributes");
         
         io_oEncoded.setTitle (this.getNameOfIdentifier());
         this.extension_attributes.get(io_oEncoded, oMech, "extension_attributes");

      }
      catch (Exception ex)
      {
         // Any exception is logged and swallowed, leaving the later fields unprocessed.
         Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
      }
   }
   
    public void set (EncodedFormat io_oEncoded, POMechanism oMech)
   {
      Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");

      try
      { 
         io_oEncoded.setTitle (this.getNameOfIdentifier());
         this.built_in_standard_attributes.set(io_oEncoded, oMech, "built_in_standard_attributes");
         

         io_oEncoded.setTitle (this.getNameOfIdentifier());
         this.built_in_domain_defined_attributes.set(io_oEncoded, oMech, "built_in_domain_defined_attributes");
         

         io_oEncoded.setTitle (this.getNameOfIdentifier());
         this.extension_attributes.set(io_oEncoded, oMech, "extension_attributes");
         
      }
      catch (Exception ex)
      {
         // As in get, a failure is only logged; fields after the failing one are not set.
         Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
      }
   }


    public Object clone() throws CloneNotSupportedException
   {
      return super.clone();
   }

}
