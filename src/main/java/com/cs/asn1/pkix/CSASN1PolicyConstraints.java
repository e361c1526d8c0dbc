/*
 * Models the PolicyConstraints SEQUENCE of two SkipCerts values, each wrapped in a
 * context-specific tagged item numbered 0 and 1. makeContents and decodeContents process
 * requireexplicitpolicy and then inhibitpolicymapping, matching the schema order. get and set move
 * the same two items to and from an EncodedFormat by field name under the title PolicyConstraints.
 * The copy constructor and copy assign item references, so a copy shares items with its source.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 NonCriticalExtensionSyntax11
PolicyConstraints

PolicyConstraints ::= SEQUENCE {  
	  requireExplicitPolicy[0] SkipCerts OPTIONAL,
	  inhibitPolicyMapping[1]  SkipCerts OPTIONAL 	}

SkipCerts ::= INTEGER
 */

public class CSASN1PolicyConstraints extends CSASN1Sequence
{
  /**
   * Context-specific class 0x80 with tag number 0. Both items here pass 1 in the position where
   * the mandatory surname in CSASN1PersonalName passes 0, and both are OPTIONAL in the schema.
   */
  @TagName
  public CSASN1Item<CSASN1Tagged<CSASN1SkipCerts>> requireexplicitpolicy       = new
        CSASN1Item<CSASN1Tagged<CSASN1SkipCerts>>
          (CSASN1Tagged.class, 0x80, 0, 0, true
                  , CSASN1SkipCerts.class, 1, CSASN1Item.strNull);
    /**
     * Tag number 1 is the only thing distinguishing this item from requireexplicitpolicy, since
     * both wrap the same SkipCerts type.
     */
    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1SkipCerts>> inhibitpolicymapping          = new
          CSASN1Item<CSASN1Tagged<CSASN1SkipCerts>>
            (CSASN1Tagged.class, 0x80, 0, 1, true
                    , CSASN1SkipCerts.class, 1, CSASN1Item.strNull);

	public CSASN1PolicyConstraints () {
	super();	
	nameOfIdentifier="PolicyConstraints";
  }
  
/**
 * Shares the two item objects with in_copy by reference assignment. Any exception is logged at
 * FATAL and not rethrown.
 */
public CSASN1PolicyConstraints (CSASN1PolicyConstraints in_copy) {
	super(in_copy);
	Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1PolicyConstraints()");
	try {
	  nameOfIdentifier="PolicyConstraints";
	  requireexplicitpolicy = in_copy.requireexplicitpolicy;
	  inhibitpolicymapping = in_copy.inhibitpolicymapping;
	}
	catch (Exception e) {
	  Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", e);
	}
}
  
/**
 * Reference assignments after super.copy; unlike the constructor, it does not reset
 * nameOfIdentifier.
 */
public void copy(CSASN1PolicyConstraints in_copy) {
	Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
	super.copy(in_copy);
	requireexplicitpolicy = in_copy.requireexplicitpolicy;
	inhibitpolicymapping = in_copy.inhibitpolicymapping;
  }

/**
 * A SEQUENCE carries its components in schema order, so requireexplicitpolicy is added before
 * inhibitpolicymapping. A false from either addToContents ends the method with false, and any
 * non-CSASN1Exception failure becomes a CSASN1Exception with code 999.
 */
@Override
public boolean makeContents (byte in_er) throws CSASN1Exception {
   Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
   try {
      if (addToContents (requireexplicitpolicy, in_er)) {}
      else {return false;}
      if (addToContents (inhibitpolicymapping, in_er)) {}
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
	  // Empty contents gives false with both items untouched. Otherwise both items are decoded in
	  // schema order, their results are ignored, and the method returns true.
	  if (contents.size() > 0) {
		decodeFromContents (requireexplicitpolicy, in_er);
		decodeFromContents (inhibitpolicymapping, in_er);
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
	    // buildMap runs only for a non-null mechanism; the item exports run in both cases.
	    if (oMech != null) {
		    super.buildMap();
	    	}
	    
	    // The title is set to PolicyConstraints before each item. An exception is logged and
	    // swallowed, so a failing first item also skips the second.
	    io_oEncoded.setTitle(getNameOfIdentifier());
	    requireexplicitpolicy.get(io_oEncoded, oMech, "requireexplicitpolicy");
	    io_oEncoded.setTitle(getNameOfIdentifier());
	    inhibitpolicymapping.get(io_oEncoded, oMech, "inhibitpolicymapping");
	  }
	  catch (Exception e) {Logger.getLogger(getClass()).log(Level.FATAL, "get()", e);}
  }
  
  @SuppressWarnings("unchecked")
  public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
	  
	  Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
      try {
        // Same item order and titles as get, with no buildMap; errors are logged and not reported
        // to the caller.
        io_oEncoded.setTitle(getNameOfIdentifier());
        requireexplicitpolicy.set(io_oEncoded, oMech, "requireexplicitpolicy");
	    io_oEncoded.setTitle(getNameOfIdentifier());
	    inhibitpolicymapping.set(io_oEncoded, oMech, "inhibitpolicymapping");
	  }
	  catch (Exception e) {Logger.getLogger(getClass()).log(Level.FATAL, "set()", e);}
	}
  
   @Override
   public Object clone() throws CloneNotSupportedException {
     // Delegates to the superclass; the item fields get no handling here.
     return super.clone();
   }

}
