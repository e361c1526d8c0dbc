/*
 * Models the PolicyInformation SEQUENCE: a certificate policy object identifier followed by a
 * PolicyQualifiers item, both untagged. makeContents and decodeContents handle policyidentifier
 * first and then policyqualifiers, keeping the schema order. get and set transfer the same two
 * items through an EncodedFormat under the title PolicyInformation. Copies share both item objects
 * with their source, because only references are assigned.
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
CertificatePoliciesSyntax11
CertificatePolicies

CertificatePolicies ::= SEQUENCE SIZE (1..MAX) OF PolicyInformation

PolicyInformation	::= SEQUENCE      {
     policyIdentifier   OBJECT IDENTIFIER,
     policyQualifiers   PolicyQualifiers OPTIONAL }

PolicyQualifiers    ::=	  SEQUENCE SIZE
(1..MAX) OF  PolicyQualifierInfo

PolicyQualifierInfo ::= SEQUENCE {
     policyQualifierId	  PolicyQualifierId,
     qualifier              ANY DEFINED BY policyQualifierId }
 */

public class CSASN1PolicyInformation extends CSASN1Sequence
{
  /**
   * It passes 0 where policyqualifiers passes 1, in line with policyIdentifier being required and
   * policyQualifiers OPTIONAL in the schema above.
   */
  @TagName
    public CSASN1Item<CSASN1CertPolicyId> policyidentifier      = new
      CSASN1Item<CSASN1CertPolicyId>
         (CSASN1CertPolicyId.class, 0, CSASN1Item.strNull);
  /**
   * Holds the whole PolicyQualifiers sequence as a single item, not its individual
   * PolicyQualifierInfo entries.
   */
  @TagName
    public CSASN1Item<CSASN1PolicyQualifiers> policyqualifiers  = new
      CSASN1Item<CSASN1PolicyQualifiers>
         (CSASN1PolicyQualifiers.class, 1, CSASN1Item.strNull);

public CSASN1PolicyInformation () {
	super();	
	nameOfIdentifier="PolicyInformation";
}

/**
 * Assigns both item references, so edits through either object reach the same items; exceptions
 * are logged at FATAL instead of thrown.
 */
public CSASN1PolicyInformation (CSASN1PolicyInformation in_copy) {
	super(in_copy);
	Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1PolicyInformation()");
	try {
	  nameOfIdentifier="PolicyInformation";
	  policyidentifier = in_copy.policyidentifier;
	  policyqualifiers = in_copy.policyqualifiers;
	  }
	catch (Exception e) {
	  Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", e);
	}
}

/**
 * Same reference sharing as the copy constructor, after super.copy; nameOfIdentifier stays as it
 * was.
 */
public void copy(CSASN1PolicyInformation in_copy) {
	Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
	super.copy(in_copy);
	policyidentifier = in_copy.policyidentifier;
	policyqualifiers = in_copy.policyqualifiers;
  }
	
/**
 * Adds policyidentifier before policyqualifiers to keep schema order. It returns false as soon as
 * either addToContents does, and wraps non-CSASN1Exception failures as code 999.
 */
@Override
public boolean makeContents (byte in_er) throws CSASN1Exception {
   Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
   try {
      if (addToContents (policyidentifier, in_er)) {}
      else {return false;}
      if (addToContents (policyqualifiers, in_er)) {}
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
	  // Empty contents returns false. Otherwise both items are decoded in order, their results are
	  // ignored, and the result is true.
	  if (contents.size() > 0) {
		decodeFromContents (policyidentifier, in_er);
		decodeFromContents (policyqualifiers, in_er);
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
	    // buildMap is called only when a mechanism is supplied.
	    if (oMech != null) {
		    super.buildMap();
	    	}
	    
	    // Each item is written under the title PolicyInformation, set before each call. Exceptions
	    // are logged and swallowed, skipping the later item.
	    io_oEncoded.setTitle(getNameOfIdentifier());
	    policyidentifier.get(io_oEncoded, oMech, "policyidentifier");
	    io_oEncoded.setTitle(getNameOfIdentifier());
	    policyqualifiers.get(io_oEncoded, oMech, "policyqualifiers");
	  }
	  catch (Exception e) {Logger.getLogger(getClass()).log(Level.FATAL, "get()", e);}
  }
  
	@SuppressWarnings("unchecked")
	public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
	  
	  Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
      try {
        // Reads policyidentifier then policyqualifiers by field name; a failure is logged and
        // stops the rest without telling the caller.
        io_oEncoded.setTitle(getNameOfIdentifier());
        policyidentifier.set(io_oEncoded, oMech, "policyidentifier");
	    io_oEncoded.setTitle(getNameOfIdentifier());
	    policyqualifiers.set(io_oEncoded, oMech, "policyqualifiers");
	  }
	  catch (Exception e) {Logger.getLogger(getClass()).log(Level.FATAL, "set()", e);}
	}
  
   @Override
   public Object clone() throws CloneNotSupportedException {
     // Delegates to the superclass with no handling of the item fields.
     return super.clone();
   }
}
