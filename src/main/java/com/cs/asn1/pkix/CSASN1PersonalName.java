/*
 * Models the PersonalName SET as four implicitly tagged PrintableString items, each held in a
 * public field. makeContents and decodeContents walk the items in a fixed order: surname,
 * given_name, initials, generation_qualifier. get and set export and import the same items by
 * field name under this type's title. The copy constructor and copy assign item references rather
 * than building new items, so a copy shares its item objects with its source.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1PrintableString;
import com.cs.asn1.CSASN1Set;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
  PersonalName SET {
    surname [0] IMPLICIT PrintableString (SIZE(1..ub--surname--)),
    given--name [1] IMPLICIT PrintableString (SIZE(1..ub--name--)) OPTIONAL,
    initials [2] IMPLICIT PrintableString (SIZE(1..ub--name--)) OPTIONAL,
    generation--qualifier [3] IMPLICIT PrintableString(SIZE(1..ub--name--)) OPTIONAL
  }
 * class [Universal, constructed, Set]
 * Owned Identifiers:
 * surname [Context-specific, primitive, 0] IMPLICIT PrintableString (SIZE(1..ub--surname--))
 * given name [Context-specific, primitive, 1] IMPLICIT PrintableString (SIZE(1..ub--name--)) OPTIONAL
 * initials [Context-specific, primitive, 2] IMPLICIT PrintableString (SIZE(1..ub--name--)) OPTIONAL
 * generation_qualifier [Context-specific, primitive, 3] IMPLICIT PrintableString (SIZE(1..ub--name--)) OPTIONAL
 */
public class CSASN1PersonalName extends CSASN1Set
{

  /**
   * Surname item, with context-specific class 0x80 and tag number 0. It passes 0 where the other
   * three items pass 1, matching surname being the only component the schema above does not mark
   * OPTIONAL.
   */
  @TagName
  public CSASN1Item<CSASN1Tagged<CSASN1PrintableString>> surname = new 
        CSASN1Item<CSASN1Tagged<CSASN1PrintableString>>
          (CSASN1Tagged.class, 0x80, 0, 0, true
                , CSASN1PrintableString.class, 0, CSASN1Item.strNull);
  /**
   * Tag numbers 0 to 3 are what tell the four implicitly tagged strings apart inside the SET; this
   * one uses 1.
   */
  @TagName
  public CSASN1Item<CSASN1Tagged<CSASN1PrintableString>> given_name= new 
        CSASN1Item<CSASN1Tagged<CSASN1PrintableString>>
          (CSASN1Tagged.class, 0x80, 0, 1, true
                , CSASN1PrintableString.class, 1, CSASN1Item.strNull);
  @TagName
  public CSASN1Item<CSASN1Tagged<CSASN1PrintableString>> initials = new 
        CSASN1Item<CSASN1Tagged<CSASN1PrintableString>>
          (CSASN1Tagged.class, 0x80, 0, 2, true
                , CSASN1PrintableString.class, 1, CSASN1Item.strNull);
  @TagName
  public CSASN1Item<CSASN1Tagged<CSASN1PrintableString>> generation_qualifier = new 
        CSASN1Item<CSASN1Tagged<CSASN1PrintableString>>
          (CSASN1Tagged.class, 0x80, 0, 3, true
                , CSASN1PrintableString.class, 1, CSASN1Item.strNull);

/**
 * Sets the identifier name that get and set later pass to setTitle.
 */
public CSASN1PersonalName () {
	super();	
	nameOfIdentifier="PersonalName";
}
  
/**
 * Assigns the four item references, not copies of the items, so changes made through either
 * object's items show in both. Any exception during the assignments is logged at FATAL and the
 * constructor still returns normally.
 */
public CSASN1PersonalName (CSASN1PersonalName in_copy) {
	super (in_copy);
	Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1PersonalName()");
	try {
	  nameOfIdentifier="PersonalName";
	  surname = in_copy.surname;
	  given_name = in_copy.given_name;
	  initials = in_copy.initials;
	  generation_qualifier = in_copy.generation_qualifier;
	}
	catch (Exception e) {
	  Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", e);
	}
}
  
/**
 * Makes the same reference assignments as the copy constructor, after super.copy. Unlike the
 * constructor, it leaves nameOfIdentifier alone and lets exceptions propagate.
 */
public void copy(CSASN1PersonalName in_copy) {
	Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
	super.copy(in_copy);
	surname = in_copy.surname;
	given_name = in_copy.given_name;
	initials = in_copy.initials;
	generation_qualifier = in_copy.generation_qualifier;
  }

/**
 * Appends the items in declaration order and returns false at the first addToContents that returns
 * false, by which point the items before it have already been passed to addToContents. A
 * CSASN1Exception is rethrown as is; any other exception is logged and wrapped in a
 * CSASN1Exception with code 999.
 */
public boolean makeContents (byte in_er) throws CSASN1Exception {
   Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
   try {
      if (addToContents (surname, in_er)) {}
      else {return false;}
      
      if (addToContents (given_name, in_er)) {}
      else {return false;}
      
      if (addToContents (initials, in_er)) {}
      else {return false;}
      
      if (addToContents (generation_qualifier, in_er)) {}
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
	  // Empty contents leaves the items untouched and yields false. Otherwise the four
	  // decodeFromContents return values are ignored and the result is always true.
	  if (contents.size() > 0) {
		decodeFromContents (surname, in_er);
		decodeFromContents (given_name, in_er);
        decodeFromContents (initials, in_er);
        decodeFromContents (generation_qualifier, in_er);

	    return true;
	  }
	  else {
		return false;
	  }
	}
	catch (CSASN1Exception e) {
	  throw e;
	}
   }
  
 @SuppressWarnings("unchecked")
 public void get (EncodedFormat io_oEncoded, POMechanism oMech) {
	  
	  Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
	  try {
	    if (oMech != null) {
		    // buildMap runs only when a mechanism is given; with a null oMech the item get calls
		    // still run without it.
		    super.buildMap();
	    	}
	    
	    // The title is set to this type's name right before each item, so every item is written
	    // under it. Any exception is logged at FATAL and swallowed, which skips the remaining
	    // items and gives the caller no signal.
	    io_oEncoded.setTitle(getNameOfIdentifier());
	    surname.get(io_oEncoded, oMech, "surname");
	    io_oEncoded.setTitle(getNameOfIdentifier());
	    given_name.get(io_oEncoded, oMech, "given_name");
	    io_oEncoded.setTitle(getNameOfIdentifier());
	    initials.get(io_oEncoded, oMech, "initials");
	    io_oEncoded.setTitle(getNameOfIdentifier());
	    generation_qualifier.get(io_oEncoded, oMech, "generation_qualifier");
      }	   
	  catch (Exception e) {Logger.getLogger(getClass()).log(Level.FATAL, "get()", e);}
  }
  
	@SuppressWarnings("unchecked")
	public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
	  
	  Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
      try {
        // Mirrors get without buildMap: each item reads itself from io_oEncoded by its field name.
        // A failure likewise skips the later items silently.
        io_oEncoded.setTitle(getNameOfIdentifier());
	    surname.set(io_oEncoded, oMech, "surname");
	    io_oEncoded.setTitle(getNameOfIdentifier());
	    given_name.set(io_oEncoded, oMech, "given_name");
	    io_oEncoded.setTitle(getNameOfIdentifier());
	    initials.set(io_oEncoded, oMech, "initials");
	    io_oEncoded.setTitle(getNameOfIdentifier());
	    generation_qualifier.set(io_oEncoded, oMech, "generation_qualifier");
	  }
	  catch (Exception e) {Logger.getLogger(getClass()).log(Level.FATAL, "set()", e);}
	}
  
   @Override
   public Object clone() throws CloneNotSupportedException {
     // Only delegates to the superclass; the four item fields get no handling of their own here.
     return super.clone();
   }

}
