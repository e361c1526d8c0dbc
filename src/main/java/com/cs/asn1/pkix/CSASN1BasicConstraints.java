/*
 * Holds a two-field sequence, a boolean ca and an integer pathlenconstraint, and converts it to
 * and from the encoded contents and an EncodedFormat. Every method that touches the fields handles
 * ca before pathlenconstraint, so that order is fixed across makeContents, decodeContents, get and
 * set. Copying shares the two items with the source.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Boolean;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Integer;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1BasicConstraints extends CSASN1Sequence {

	/**
	 * The two items differ both in the second argument (2 versus 1) and in the default string
	 * passed (strFalse versus strNull).
	 */
	@TagName public CSASN1Item<CSASN1Boolean> ca = new CSASN1Item<>(CSASN1Boolean.class, 2, CSASN1Item.strFalse);
	@TagName public CSASN1Item<CSASN1Integer> pathlenconstraint = new CSASN1Item<>(CSASN1Integer.class, 1, CSASN1Item.strNull);

	public CSASN1BasicConstraints () {
		super();
		nameOfIdentifier = "BasicConstraints"; 
	} 

	public CSASN1BasicConstraints (CSASN1BasicConstraints in_copy) {
		super(in_copy); 
		Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1BasicConstraints()");
		try{
			nameOfIdentifier = "BasicConstraints"; 
			// Shares the source's items by reference instead of building new ones.
			ca = in_copy.ca;
			pathlenconstraint = in_copy.pathlenconstraint;
		} 
		catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL,"constructor()", ex);
		}
	}

	public void copy (CSASN1BasicConstraints in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
		super.copy (in_copy);
		ca = in_copy.ca;
		pathlenconstraint = in_copy.pathlenconstraint;
	}


	/**
	 * ca is always attempted before pathlenconstraint, and the first one addToContents refuses
	 * ends the method with false. Unexpected exceptions are logged and become CSASN1Exception code
	 * 999.
	 */
	@Override
	public boolean makeContents (byte in_er)
			throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG,"makeContents()");
		try
		{
			if (!addToContents (ca, in_er))
				return false;
			if (!addToContents (pathlenconstraint, in_er))
				return false;
		}
		catch (CSASN1Exception ex) {
			throw ex;
		}
		catch (Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL,"makeContents()", ex);
			throw new CSASN1Exception(999,getClass().getCanonicalName(),"unknow exception", ex);
		} 
		return true;
	}

	@Override
	public boolean decodeContents (byte in_er)
			throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG,"decodeContents()");
		try {
			// No contents means nothing to decode and is reported as false; a decoding failure
			// still surfaces as a CSASN1Exception.
			if (contents.size()<=0 )
				return false;
			decodeFromContents (ca, in_er);
			decodeFromContents(pathlenconstraint, in_er);
		}
		catch (CSASN1Exception ex) {
			throw ex;
		}
		return true;
	}


	@Override
	public void get (EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG,"get(oMech)");
		try
		{
			// The map is rebuilt only when a mechanism is supplied.
			if(oMech!=null)
				super.buildMap();
			io_oEncoded.setTitle(getNameOfIdentifier());
			ca.get(io_oEncoded, oMech, "ca");
			io_oEncoded.setTitle(getNameOfIdentifier());
			pathlenconstraint.get(io_oEncoded, oMech, "pathlenconstraint");
		} 	
		
		catch (Exception ex) {
			// Errors are only logged; get returns normally even if a field was not written.
			Logger.getLogger(getClass()).log(Level.FATAL,"get()", ex);
		}
	}

	@Override
	public void set (EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG,"set()");
		try
		{
			io_oEncoded.setTitle(getNameOfIdentifier());
			ca.set(io_oEncoded, oMech, "ca");
			io_oEncoded.setTitle(getNameOfIdentifier());
			pathlenconstraint.set(io_oEncoded, oMech, "pathlenconstraint");
		} 	
		
		catch (Exception ex) {
			// As in get, a failure is logged and set reports nothing back to the caller.
			Logger.getLogger(getClass()).log(Level.FATAL,"set()", ex);
		}
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

}
