/*
 * Models a two-member ASN.1 SEQUENCE whose members each wrap a CSASN1GeneralSubtrees in a
 * CSASN1Tagged item, and converts it between encoded contents and an EncodedFormat. makeContents
 * and decodeContents always visit permittedsubtrees first and excludedsubtrees second. They rely
 * on the contents state and the addToContents and decodeFromContents helpers inherited from
 * CSASN1Sequence. get and set move the same two members, in the same order, to or from an
 * EncodedFormat under the "NameConstraints" title.
 */
package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1NameConstraints extends CSASN1Sequence
{

	/**
	 * The two tagged members are built from identical arguments except the fourth, which is 0 here
	 * and 1 for excludedsubtrees.
	 */
	@SuppressWarnings("unchecked")
	@TagName
    public CSASN1Item<CSASN1Tagged<CSASN1GeneralSubtrees>>	permittedsubtrees	= new CSASN1Item(CSASN1Tagged.class, 0x80, 0, 0, false, CSASN1GeneralSubtrees.class, 1, CSASN1Item.strNull);
	@SuppressWarnings("unchecked")
	@TagName
    public CSASN1Item<CSASN1Tagged<CSASN1GeneralSubtrees>>	excludedsubtrees	= new CSASN1Item(CSASN1Tagged.class, 0x80, 0, 1, false, CSASN1GeneralSubtrees.class, 1, CSASN1Item.strNull);

	public CSASN1NameConstraints()
	{
		nameOfIdentifier = "NameConstraints";
	}

	public CSASN1NameConstraints(CSASN1NameConstraints in_copy)
	{
        // Field assignment copies references, so the new object and in_copy share the same two
        // CSASN1Item instances, and a change made through one item is seen by both.
        super(in_copy);
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1NameConstraints()");
		
		try
		{
			nameOfIdentifier = "NameConstraints";
			permittedsubtrees = in_copy.permittedsubtrees;
			excludedsubtrees = in_copy.excludedsubtrees;
		}
		catch (Exception ex)
		{
            Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}
	
	public void copy(CSASN1NameConstraints in_copy)
	{
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		
		permittedsubtrees = in_copy.permittedsubtrees;
		excludedsubtrees = in_copy.excludedsubtrees;
	}

	/**
	 * If the first addToContents returns false, the method returns false at once and
	 * excludedsubtrees is never added. A CSASN1Exception passes through unchanged; any other
	 * exception is logged at FATAL and rethrown wrapped in a CSASN1Exception with code 999.
	 */
	public boolean makeContents(byte in_er) throws CSASN1Exception
	{
        Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");

		try
		{
			if(!addToContents(permittedsubtrees, in_er)) return false;
			if(!addToContents(excludedsubtrees, in_er)) return false;
			
			return true;
		}
		catch (CSASN1Exception ex)
		{
			throw ex;
		}
		catch (Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
			throw new CSASN1Exception(999, getClass().getCanonicalName(), "unknow exception", ex);
		}
	}

	/**
	 * Only CSASN1Exception is caught here, so any other exception raised while decoding leaves the
	 * method unwrapped, unlike in makeContents.
	 */
	public boolean decodeContents(byte in_er) throws CSASN1Exception
	{
        Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");

		try
		{
			// Empty contents return false before either member is touched; otherwise members are
			// read in the same order makeContents writes them.
			if(contents.size() <= 0) return false;
			
			decodeFromContents(permittedsubtrees, in_er);
			decodeFromContents(excludedsubtrees, in_er);

			return true;
		}
		catch (CSASN1Exception ex)
		{
			throw ex;
		}
	}



    public void get(com.cs.util.encode.EncodedFormat io_oEncoded, com.cs.persistence.pobject.POMechanism oMech)
    {
        Logger.getLogger(getClass()).log(Level.DEBUG,"get(oMech)");

    	 try
    	 {
    		 // buildMap runs only when a persistence mechanism is given; set never calls it.
    		 if(oMech != null) super.buildMap();
    		 
    		 // The title is reset before each member so both are handled under this type's
    		 // identifier. Any exception is logged and swallowed, so the caller gets no signal,
    		 // and a failure on permittedsubtrees means excludedsubtrees is skipped.
    		 io_oEncoded.setTitle(getNameOfIdentifier());
    		 permittedsubtrees.get(io_oEncoded, oMech, "permittedsubtrees");
    		 io_oEncoded.setTitle(getNameOfIdentifier());
    		 excludedsubtrees.get(io_oEncoded, oMech, "excludedsubtrees");
    	 }
         catch (Exception ex )
         {
        	 Logger.getLogger(getClass()).log(Level.FATAL,"get()", ex);
         }
    }

    public void set(com.cs.util.encode.EncodedFormat io_oEncoded, com.cs.persistence.pobject.POMechanism oMech)
    {
        Logger.getLogger(getClass()).log(Level.DEBUG,"set()");

	   	try
		{
			io_oEncoded.setTitle(getNameOfIdentifier());
			permittedsubtrees.set(io_oEncoded, oMech, "permittedsubtrees");
			io_oEncoded.setTitle(getNameOfIdentifier());
			excludedsubtrees.set(io_oEncoded, oMech, "excludedsubtrees");
		}
		catch (Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL,"set()", ex);
		}
    }

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
