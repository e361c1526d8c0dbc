/*
 * Holds an ordered list of certificate trust points and encodes it as an ASN.1 SEQUENCE OF.
 * makeContents writes each list element in turn, and decodeContents clears the list and rebuilds
 * it by decoding elements until the read position reaches the end of the value. The add, get(int),
 * size and getCollectionsClass overrides let the generic SEQUENCE OF code fill and read the list
 * without knowing the element type. Persistence differs from the fixed-field sequences: get saves
 * the object through POMechanism as a whole, and set only sets the title.
 */
package com.cs.asn1.espolicies;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1SequenceOf;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * The class <code>CSASN1CertificateTrustTrees</code> 
 * implements the SEQUENCE OF CertificateTrustPoint
 */
public class CSASN1CertificateTrustTrees extends CSASN1SequenceOf
{
	/**
	 * Element order in this list is the order used for encoding, and decodeContents refills it in
	 * the order read.
	 */
	@TagName
	public List <CSASN1Item<CSASN1CertificateTrustPoint>> certificatetrustpoint =
			new ArrayList <CSASN1Item<CSASN1CertificateTrustPoint>> ();

	/** 
	 * default constructor
	 * 
	 */

	public CSASN1CertificateTrustTrees()
	{
		super();

		nameOfIdentifier = "CertificateTrustTrees";
	}

	/** 
	 * copy constructor
	 */

	public CSASN1CertificateTrustTrees(CSASN1CertificateTrustTrees in_copy)
	{
		// The list is assigned by reference, so this object and in_copy share one list; adding
		// through either one changes both.
		super (in_copy);
		Logger.getLogger(getClass()).log (Level.DEBUG, "CSASN1CertificateTrustTrees()");

		try
		{
			nameOfIdentifier = "CertificateTrustTrees";
			certificatetrustpoint = in_copy.certificatetrustpoint; 
		}
		catch (Exception e)
		{
			Logger.getLogger(getClass()).log(Level.FATAL,
					"constructor()", e);
		}
	}


    /**
    * Description copy a CSASN1CertificateTrustTrees object
    */

	public void copy(CSASN1CertificateTrustTrees in_copy)
	{
    	Logger.getLogger(getClass()).log (Level.DEBUG, "copy()");
		super.copy(in_copy);
		// Shares the source's list rather than copying its elements.
		certificatetrustpoint = in_copy.certificatetrustpoint; 
	}
	
	
    /**
     * Description: Generates the BER/DER encoding of the DObject, iterates over
     * the list, builds the BER/DER encoding of the CertificateTrustPoint
     * element of the List
     *
     * @param	in_er encoding rules   
     * @return True if the contents has been makeContents    
     * @throws	CSASN1Exception   
     */
	 
    @Override
    public boolean makeContents(byte in_er) throws CSASN1Exception
    {
    	Logger.getLogger(getClass()).log (Level.DEBUG, "makeContents()");
    	try
    	{
       		// An empty list produces no contents and still returns true.
       		Iterator<CSASN1Item<CSASN1CertificateTrustPoint>> cit = certificatetrustpoint.iterator();
       		for (; cit.hasNext(); ) { 
       			CSASN1Item<CSASN1CertificateTrustPoint> l_tmp = cit.next();
       			// The boolean returned by addToContents is not checked, so the method reports true
       			// whenever the loop finishes without an exception.
       			this.addToContents(l_tmp, in_er);
       		}
           	return true;
       	}
   	    catch (CSASN1Exception e)
    	{
      		throw e;
    	}
      	catch (Exception e)
    	{
    		Logger.getLogger(getClass()).log (Level.FATAL, "makeContents()", e);
    		throw new CSASN1Exception
    		(999L, getClass().getCanonicalName (), "error while making the Contents", e);
    	}
   }


  @Override
  public boolean decodeContents(byte in_er) throws CSASN1Exception
  {
	  Logger.getLogger(getClass()).log (Level.DEBUG, "decodeContents()");
	  boolean l_return = false;
	  try
	  {
		  // With no parsed contents the list is left untouched and false is returned.
		  if (contents.size () <= 0)
		  {
			  l_return = false;
			  return l_return;
		  }
		  	// Clearing first keeps repeated decodes from appending to elements left by an earlier
		  	// decode.
		  	certificatetrustpoint.clear();
		  
		  	// Nothing else in the loop body changes pos, so the loop only ends if each
		  	// decodeFromContents call moves pos forward toward value.size().
		  	while (pos< value.size())
		  	{
		  		// A fresh item is built on each pass so that each list entry holds its own decoded
		  		// trust point.
		  		CSASN1Item<CSASN1CertificateTrustPoint> l_tmp =
		  			new CSASN1Item <CSASN1CertificateTrustPoint> (CSASN1CertificateTrustPoint.class, 0, CSASN1Item.strNull);
		  		this.decodeFromContents(l_tmp, in_er);
		  		certificatetrustpoint.add(l_tmp);
		  	}

		  	return true;
	  }
	  catch (CSASN1Exception e)
	  {
		  throw e;
	  }
	  catch (Exception e)
	  {
		  Logger.getLogger(getClass()).log (Level.FATAL, "decodeContents()", e);
		  throw new CSASN1Exception
		  (999L, getClass().getCanonicalName (), "error while decoding the Contents", e);
	  }
  }

  
  
  
  /**
   * This method stores the object into Database using POMechanism interface
   * 
   * @param	oMech POMechanism interface Object      
  */
  @Override
  public void get(EncodedFormat io_oEncoded, POMechanism oMech)
  {
  	Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
	try
	{
		
		io_oEncoded.setTitle (this.getNameOfIdentifier ()); 
		// Elements are not passed one by one here; the whole object goes to save with the given
		// mechanism.
		this.save(oMech);

	}
	catch (Exception e)
	{
		Logger.getLogger(getClass()).log (Level.FATAL, "get()", e);
	}
  }

  /**
   * This method only sets the title of the encoded format; the items are not loaded
   * 
   * @param	oMech POMechanism interface Object      
  */
  @Override
  public void set(EncodedFormat io_oEncoded, POMechanism oMech)
  {
	  Logger.getLogger(getClass()).log (Level.DEBUG, "set()");
      try
      {
			io_oEncoded.setTitle (this.getNameOfIdentifier ()); 
      }
      catch (Exception e)
      {
      	Logger.getLogger(getClass()).log (Level.FATAL, "set()", e);
      }
   }

  public boolean add(CSASN1CertificateTrustPoint in_item)
  {
	  Logger.getLogger(getClass()).log (Level.DEBUG, "add()");
	  try
	  {
		  // Wraps the trust point in an item; ArrayList.add returns true, so false comes back only
		  // when an exception is caught.
		  CSASN1Item<CSASN1CertificateTrustPoint> l_tmp =
              new CSASN1Item<CSASN1CertificateTrustPoint> (in_item, 0, CSASN1Item.strNull);
		  return certificatetrustpoint.add(l_tmp);

	  }
	  catch (Exception e)
	  {
		  Logger.getLogger(getClass()).log (Level.FATAL, "add() unknow exception", e);
		  return false;
	  }
  }


  @Override
      public boolean add(Object in_item) 
      {
	  	Logger.getLogger(getClass()).log (Level.DEBUG, "boolean add(Object)");
		try
		{
		  	// An argument that is not a CSASN1CertificateTrustPoint raises ClassCastException,
		  	// which the catch below turns into false.
		  	return add((CSASN1CertificateTrustPoint) in_item); 
		}
		catch (Exception e)
		{
			Logger.getLogger(getClass()).log (Level.FATAL, "add(Object) unknow exception", e);
			return false;
		}
      }

  @Override
  public Class getCollectionsClass()
  {
	  Logger.getLogger(getClass()).log (Level.DEBUG, "getCollectionsClass()");
	  // Tells generic collection code which element type to create for this SEQUENCE OF.
	  return CSASN1CertificateTrustPoint.class;
  }

  @Override
  public Object get(int index)
  {
	  Logger.getLogger(getClass()).log (Level.DEBUG, "get(index)");
	  // Returns the unwrapped trust point, not its item; an index outside 0 to size()-1 makes
	  // ArrayList throw IndexOutOfBoundsException, which is not caught here.
	  CSASN1CertificateTrustPoint l_tmp = certificatetrustpoint.get(index).getASN1Type();
	  // Renames the returned element itself, so the name stays on the object stored in the list.
	  l_tmp.setName("certificatetrustpoint");
	  return l_tmp;
  }

  @Override
  public int size()
  {
	  Logger.getLogger(getClass()).log (Level.DEBUG, "get(index)");
	  return certificatetrustpoint.size();
  }

   @Override
   public Object clone ( ) throws CloneNotSupportedException
   {
      return super.clone ( );
   }
  
}
