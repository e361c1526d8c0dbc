/*
 * Models the PhysicalDeliveryCountryName CHOICE between a NumericString code and a PrintableString
 * code, each held as an untagged item in a public field. decodeContents picks the alternative
 * whose class and tag match this object's own classType and tagNumber. makeContents, get and set
 * go through both items in the same order. Copies share item objects with their source, because
 * only references are assigned.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Choice;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1NumericString;
import com.cs.asn1.CSASN1PrintableString;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * PhysicalDeliveryCountryName ::= CHOICE {
    x121-dcc-code NumericString
      (SIZE (ub-country-name-numeric-length)),
    iso-3166-alpha2-code PrintableString
      (SIZE (ub-country-name-alpha-length)) }
 * class [Universal, constructed, Choice]
 * Owned Identifiers:
* x121-dcc-code [Universal, primitive, NumericString]
* iso-3166-alpha2_code [Universal, primitive, PrintableString]
 */
public class CSASN1PhysicalDeliveryCountryName extends CSASN1Choice
{
	
	/**
	 * Universal NumericString alternative; its class and tag number are what decodeContents
	 * compares against this object's own values.
	 */
	@TagName
	public CSASN1Item<CSASN1NumericString> x121_dcc_code      = new CSASN1Item<CSASN1NumericString>(CSASN1NumericString.class, 0, CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1PrintableString> iso_3166_alpha2_code   = new CSASN1Item<CSASN1PrintableString>(CSASN1PrintableString.class, 0, CSASN1Item.strNull);

  

public CSASN1PhysicalDeliveryCountryName () {
	super();	
	nameOfIdentifier="PhysicalDeliveryCountryName";
}

/**
 * Assigns both item references, so the copy and its source share the alternative objects. Any
 * exception is logged at FATAL rather than thrown.
 */
public CSASN1PhysicalDeliveryCountryName (CSASN1PhysicalDeliveryCountryName in_copy) {
	super (in_copy);
	Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1PhysicalDeliveryCountryName()");
	try {
	  nameOfIdentifier="PhysicalDeliveryCountryName";
      x121_dcc_code = in_copy.x121_dcc_code;        
	  iso_3166_alpha2_code = in_copy.iso_3166_alpha2_code;
	  }
	catch (Exception e) {
		Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", e);
	}
}

/**
 * Same reference assignments as the copy constructor, after super.copy; nameOfIdentifier is not
 * reset here.
 */
public void copy(CSASN1PhysicalDeliveryCountryName in_copy) {
	Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
	super.copy(in_copy);
	
   x121_dcc_code = in_copy.x121_dcc_code;
   iso_3166_alpha2_code = in_copy.iso_3166_alpha2_code;
  }

 /**
  * Passes both alternatives to addToContents, x121_dcc_code first, and returns false at the first
  * one that reports false. A CSASN1Exception passes through; any other exception is logged and
  * wrapped with code 999.
  */
 @Override
  public boolean makeContents (byte in_er) throws CSASN1Exception {
   Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
   try {
      if (addToContents (x121_dcc_code, in_er)) {}
      else {return false;}
      if (addToContents (iso_3166_alpha2_code, in_er)) {}
      else {return false;}
		}
	catch (CSASN1Exception e) {
	throw e;
   }    
	catch (Exception e) {
	Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", e);
	throw new CSASN1Exception((long)999,
		                 getClass().getCanonicalName(),
		                 "unknow exception",
		                 e);
	 }
  return true;
  }
  
  @Override
  public boolean decodeContents (byte in_er) throws CSASN1Exception {
	Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
	try {
	  // With contents present, each alternative is tested by comparing both classType and
	  // tagNumber with this object's. For example, when both equal iso_3166_alpha2_code's values,
	  // that item is decoded and decodeFromContents's result is returned. When neither alternative
	  // matches, control falls out of the if to the final return.
	  if (contents.size() > 0) {
          if (classType == x121_dcc_code.getClassType()
                 && tagNumber == x121_dcc_code.getTagNumber())      {
            return super.decodeFromContents(x121_dcc_code, in_er);
          }
          else if (classType == iso_3166_alpha2_code.getClassType()
                 && tagNumber == iso_3166_alpha2_code.getTagNumber())    {
            return super.decodeFromContents(iso_3166_alpha2_code, in_er);
          }
        }
      else {
	    return false;
	  }
	}
	catch (CSASN1Exception e) {
	  throw e;
	}
  // Reached only when contents exist but neither alternative's class and tag match.
  return false;
   }  
	
@SuppressWarnings("unchecked")
public void get (EncodedFormat io_oEncoded, POMechanism oMech) {
 	  
 	Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
 	try {
 	  // buildMap is skipped for a null mechanism; the item get calls run either way.
 	  if (oMech != null) {
 		    super.buildMap();
 	    	}
 	    // Each alternative is written under this type's title, set anew before each one. An
 	    // exception is logged at FATAL and swallowed, skipping any later item.
 	    io_oEncoded.setTitle(getNameOfIdentifier());
 	    x121_dcc_code.get(io_oEncoded, oMech, "x121_dcc_code");
 	    io_oEncoded.setTitle(getNameOfIdentifier());
 	    iso_3166_alpha2_code.get(io_oEncoded, oMech, "iso_3166_alpha2_code");
 	  }
 	  catch (Exception e) {Logger.getLogger(getClass()).log(Level.FATAL, "get()", e);}
 }
 
 	@SuppressWarnings("unchecked")
 	public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
 	  
 	  Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
       try {
         // Reads both alternatives by field name under this type's title; failures are logged and
         // stop the rest silently.
         io_oEncoded.setTitle(getNameOfIdentifier());
         x121_dcc_code.set(io_oEncoded, oMech, "x121_dcc_code");
         io_oEncoded.setTitle(getNameOfIdentifier());
 	    iso_3166_alpha2_code.set(io_oEncoded, oMech, "iso_3166_alpha2_code");
      }	   
 	  catch (Exception e) {Logger.getLogger(getClass()).log(Level.FATAL, "set()", e);}
 	}
  
  @Override
  public Object clone() throws CloneNotSupportedException {
    // Delegates to the superclass with no handling of the item fields.
    return super.clone();
  }
}
