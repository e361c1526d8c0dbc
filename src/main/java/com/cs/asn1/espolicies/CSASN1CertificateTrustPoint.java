/*
 * Models a certificate trust point as an ASN.1 SEQUENCE: one certificate followed by four
 * optional, explicitly tagged constraint fields. makeContents encodes the fields in declaration
 * order, and decodeContents reads them back in that same order from the parsed contents. get and
 * set hand each field in turn to an EncodedFormat and a POMechanism, under this type's identifier
 * as title. The copy constructor and copy share the field items with the source object rather than
 * building new ones.
 */
package com.cs.asn1.espolicies;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1Certificate;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * The class <code>CSASN1CertificateTrustPoint</code> 
 * 
 * 
 *     CertificateTrustPoint ::= SEQUENCE {
         trustpoint  		Certificate ,
         pathLenConstraint [0] EXPLICIT PathLenConstraint OPTIONAL ,
         acceptablePolicySet [1] EXPLICIT AcceptablePolicySet OPTIONAL ,
         nameConstraints [2] EXPLICIT NameConstraints OPTIONAL ,
         policyConstraints [3] EXPLICIT PolicyConstraints OPTIONAL }

 */

public class CSASN1CertificateTrustPoint extends CSASN1Sequence
{
	/**
	 * Mandatory first element of the SEQUENCE; every other field follows it in the encoding.
	 */
	@TagName
	public CSASN1Item <CSASN1Certificate>trustpoint =
			new CSASN1Item <CSASN1Certificate> ( CSASN1Certificate.class, 0, CSASN1Item.strNull);
	
	/**
	 * Optional fields are wrapped in CSASN1Tagged; the argument that runs 0, 1, 2, 3 across these
	 * four declarations lines up with the [0] to [3] tags in the ASN.1 definition above.
	 */
	@TagName
	public CSASN1Item <CSASN1Tagged <CSASN1PathLenConstraint>> pathlenconstraint =
			new CSASN1Item <CSASN1Tagged <CSASN1PathLenConstraint>>
				 (CSASN1Tagged.class, 128, 0, 0, false, CSASN1PathLenConstraint.class, 1, CSASN1Item.strNull);
	
	@TagName
	public CSASN1Item <CSASN1Tagged <CSASN1AcceptablePolicySet>> acceptablepolicyset =
			new CSASN1Item <CSASN1Tagged <CSASN1AcceptablePolicySet>>
				 (CSASN1Tagged.class, 128, 0, 1, false, CSASN1AcceptablePolicySet.class, 1, CSASN1Item.strNull);
	
	@TagName
	public CSASN1Item <CSASN1Tagged <CSASN1NameConstraints>> nameconstraints =
			new CSASN1Item <CSASN1Tagged <CSASN1NameConstraints>>
				 (CSASN1Tagged.class, 128, 0, 2, false, CSASN1NameConstraints.class, 1, CSASN1Item.strNull);
	
	@TagName
	public CSASN1Item <CSASN1Tagged <CSASN1PolicyConstraints>> policyconstraints =
			new CSASN1Item <CSASN1Tagged <CSASN1PolicyConstraints>>
				 (CSASN1Tagged.class, 128, 0, 3, false, CSASN1PolicyConstraints.class, 1, CSASN1Item.strNull);
	
	
	/** 
	 * default constructor
	 */

	public CSASN1CertificateTrustPoint()
	{
		// The parent constructor runs first, so the identifier assigned on the next line replaces
		// anything it set.
		super ();
		
		nameOfIdentifier = "CertificateTrustPoint";
	}

	/** 
	 * copy constructor
	 */

	public CSASN1CertificateTrustPoint(CSASN1CertificateTrustPoint in_copy)
	{
		// Each assignment below copies a reference, so the new object and in_copy share the same
		// item objects, and a change made through one is seen through the other.
		super (in_copy);
		Logger.getLogger(getClass()).log (Level.DEBUG, "CSASN1CertificateTrustPoint()");
		
		try
		{

			nameOfIdentifier = "CertificateTrustPoint";
			trustpoint = in_copy.trustpoint; 
			pathlenconstraint = in_copy.pathlenconstraint; 
			acceptablepolicyset = in_copy.acceptablepolicyset; 
			nameconstraints = in_copy.nameconstraints; 
			policyconstraints = in_copy.policyconstraints; 
		}
		catch (Exception e)
		{
			// A failure is only logged; the constructor still returns, and fields not yet assigned
			// keep their freshly built default items.
			Logger.getLogger(getClass()).log(Level.FATAL,
					"constructor()", e);
		}
	}

    /**
    * Description copy a CSASN1CertificateTrustPoint object
    */
     
	public void copy(CSASN1CertificateTrustPoint in_copy)
	{
    	Logger.getLogger(getClass()).log (Level.DEBUG, "copy()");
		// Parent state is copied before the fields, and the fields are again shared by reference
		// with in_copy.
		super.copy(in_copy);
		trustpoint = in_copy.trustpoint; 
		pathlenconstraint = in_copy.pathlenconstraint; 
		acceptablepolicyset = in_copy.acceptablepolicyset; 
		nameconstraints = in_copy.nameconstraints; 
		policyconstraints = in_copy.policyconstraints; 
	}
	
    /**
     * Description: Generates the BER/DER encoding of the DObject, adding the
     * BER/DER encoding of each field of the CSASN1CertificateTrustPoint
     * to the contents
     *
     * @param	in_er encoding rules   
     * @return True if the contents has been makeContents    
     * @throws	CSASN1Exception     
     */
	 
    @Override
    public boolean makeContents(byte in_er) throws CSASN1Exception
    {
    	Logger.getLogger(getClass()). log (Level.DEBUG, "makeContents()");
    	boolean l_return = false;
    	try
    	{

    		// Fields must be added in the SEQUENCE's declared order, because a decoder reads them
    		// back by position; the first field that cannot be added ends the method with false,
    		// leaving only the earlier fields in the contents.
    		if  (this.addToContents(trustpoint, in_er) == false)
    		{
    			l_return = false;
    			return l_return;
    		}
    		if  (this.addToContents(pathlenconstraint, in_er) == false)
    		{
    			l_return = false;
    			return l_return;
    		}
    		if  (this.addToContents(acceptablepolicyset, in_er) == false)
        	{
        		l_return = false;
        		return l_return;
        	}
    		if  (this.addToContents(nameconstraints, in_er) == false)
    		{
    			l_return = false;
    			return l_return;
    		}
    		if  (this.addToContents(policyconstraints, in_er) == false)
        	{
        		l_return = false;
        		return l_return;
        	}
        	l_return = true;
           	return l_return;
    	}
  	    catch (CSASN1Exception e)
    	{
      		// ASN.1 errors pass through unchanged, while any other exception is logged and wrapped
      		// in a CSASN1Exception with code 999.
      		throw e;
    	}
      	catch (Exception e)
    	{
    		Logger.getLogger(getClass()).log (Level.FATAL, "makeContents()", e);
    		throw new CSASN1Exception
    		(999L, getClass().getCanonicalName (), "unknow exception", e);
    	}
   }
    
   /*
    * (non-Javadoc)
    * @see com.cs.asn1.CSASN1Type#decodeContents(byte)
    */
   @Override
   public boolean decodeContents(byte in_er)
            throws CSASN1Exception {
	   
	   Logger.getLogger(getClass()).log (Level.DEBUG, "decodeContents()");
		boolean l_return = false;
		try
		{
			// With no parsed contents there is nothing to decode, so the method reports false
			// instead of throwing.
			if (contents.size () <= 0)
			{
				l_return = false;
				return l_return;
			}
			// Decoding follows the same field order as makeContents; reordering either method
			// alone breaks round trips.
			decodeFromContents (trustpoint, in_er);
			decodeFromContents (pathlenconstraint, in_er);
			decodeFromContents (acceptablepolicyset, in_er);
			decodeFromContents (nameconstraints, in_er);
			decodeFromContents (policyconstraints, in_er);

			return true;
		}
		catch (CSASN1Exception e)
		{
			// Only CSASN1Exception is caught here, so other runtime exceptions reach the caller
			// unwrapped, unlike in makeContents.
			throw e;
		}
	}
   
   /**
    * This method stores each field of the object into Database using POMechanism interface
    * 
    * @param	oMech POMechanism interface Object      
   */
  @Override
  public void get(EncodedFormat io_oEncoded, POMechanism oMech)
  {
  	Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
	try
	{
		// buildMap runs only when a persistence mechanism is supplied; with a null oMech the
		// fields are still passed to io_oEncoded.
		if (oMech!=null)
			{
			super.buildMap();
			}
		// The title is reset before every field, so each field's call starts from this type's
		// identifier whatever the previous call left behind.
		io_oEncoded.setTitle (this.getNameOfIdentifier ()); 
		this.trustpoint.get(io_oEncoded, oMech, "trustpoint");
		io_oEncoded.setTitle (this.getNameOfIdentifier ()); 
		this.pathlenconstraint.get(io_oEncoded, oMech, "pathlenconstraint");
		io_oEncoded.setTitle (this.getNameOfIdentifier ()); 
		this.acceptablepolicyset.get(io_oEncoded, oMech, "acceptablepolicyset");
		io_oEncoded.setTitle (this.getNameOfIdentifier ()); 
		this.nameconstraints.get(io_oEncoded, oMech, "nameconstraints");
		io_oEncoded.setTitle (this.getNameOfIdentifier ()); 
		this.policyconstraints.get(io_oEncoded, oMech, "policyconstraints");
	}
	catch (Exception e)
	{
		// An exception is logged and swallowed, so fields already written stay written, later ones
		// are skipped, and the caller is not told.
		Logger.getLogger(getClass()).log (Level.FATAL, "get()", e);
	}
  }

  /**
   * This method sets each field of the object from a Database using POMechanism interface
   * 
   * @param	oMech POMechanism interface Object      
  */
  @Override
  public void set(EncodedFormat io_oEncoded, POMechanism oMech)
  {
	  Logger.getLogger(getClass()).log (Level.DEBUG, "set()");
      try
      {
			// Mirrors get, field for field and in the same order, but without the buildMap step.
			io_oEncoded.setTitle (this.getNameOfIdentifier ());
			this.trustpoint.set(io_oEncoded, oMech, "trustpoint");
			io_oEncoded.setTitle (this.getNameOfIdentifier ());
			this.pathlenconstraint.set(io_oEncoded, oMech, "pathlenconstraint");
			io_oEncoded.setTitle (this.getNameOfIdentifier ()); 
			this.acceptablepolicyset.set(io_oEncoded, oMech, "acceptablepolicyset");
			io_oEncoded.setTitle (this.getNameOfIdentifier ()); 
			this.nameconstraints.set(io_oEncoded, oMech, "nameconstraints");
			io_oEncoded.setTitle (this.getNameOfIdentifier ()); 
			this.policyconstraints.set(io_oEncoded, oMech, "policyconstraints");
      }
      catch (Exception e)
      {
      	Logger.getLogger(getClass()).log (Level.FATAL, "set()", e);
      }
   }

   @Override
   public Object clone ( ) throws CloneNotSupportedException
   {
      // Delegates cloning entirely to the parent; no field items are duplicated here.
      return super.clone ( );
   }

}
