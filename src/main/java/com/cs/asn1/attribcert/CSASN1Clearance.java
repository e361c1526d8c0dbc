/*
 * Models a clearance as a sequence of a policy identifier, a class list bit string and a set of
 * security categories, each wrapped in a CSASN1Tagged value inside a CSASN1Item. makeContents and
 * decodeContents process the fields in the order policyid, classlist, securitycategories. get and
 * set exchange the same fields with an EncodedFormat under the title "Clearance". The copy
 * constructor and copy leave the new object sharing the three item objects with the source.
 */
package com.cs.asn1.attribcert;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1ObjectIdentifier;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/* 
   Clearance ::= SEQUENCE  {
     policyId	CLEARANCE-POLICY-ID,
     classList	ClassList DEFAULT{unmarked},
     securityCategories	SET OF SecurityCategory OPTIONAL  }
*/
public class CSASN1Clearance extends CSASN1Sequence 
{
	/**
	 * The three items differ in three arguments: the wrapped class, the fourth argument (0, 1, 2
	 * in field order) and the argument after the wrapped class (0 for policyid, 2 for classlist, 1
	 * for securitycategories). Their other arguments are the same.
	 */
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1ObjectIdentifier>> policyid = new CSASN1Item(CSASN1Tagged.class, 128, 0, 0, true, CSASN1ObjectIdentifier.class, 0, CSASN1Item.strNull);	
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1ClassList>> classlist = new CSASN1Item(CSASN1Tagged.class, 128, 0, 1, true, CSASN1ClassList.class, 2, CSASN1Item.strNull);	
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1ClearanceSecurityCategories>> securitycategories = new CSASN1Item(CSASN1Tagged.class, 128, 0, 2, true, CSASN1ClearanceSecurityCategories.class, 1, CSASN1Item.strNull);	
	
	public CSASN1Clearance () 
	{
		super();
		nameOfIdentifier = "Clearance";// override base class
	}
	/**
	 * Field initializers run after super(in_copy), and this body then replaces their items with
	 * in_copy's, so the items are shared rather than copied.
	 */
	public CSASN1Clearance (CSASN1Clearance in_copy)  
	{
		// always call base class copy constructor first
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1Clearance()");
		try
		{
			nameOfIdentifier = "Clearance";// override base class
			policyid = in_copy.policyid;
			classlist = in_copy.classlist;
			securitycategories = in_copy.securitycategories;
		}
		catch (Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL,"constructor()",ex);
		}
	}

	public void copy (CSASN1Clearance in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
		// always call base class copy method first
		super.copy(in_copy);
		policyid = in_copy.policyid;
		classlist = in_copy.classlist;
		securitycategories = in_copy.securitycategories;
	}

	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"makeContents()");

		// A CSASN1Exception passes through unchanged; other exceptions are logged as FATAL and
		// rethrown wrapped with code 999.
		try
		{
			// Returns false at the first item that addToContents rejects. For example, a rejected
			// policyid means neither classlist nor securitycategories is added.
			if (!addToContents(policyid, in_er))
				return(false);

			if (!addToContents(classlist, in_er))
				return(false);

			if (!addToContents(securitycategories, in_er))
				return(false);

			return true;
		} 
		catch (CSASN1Exception ex) {throw ex;} 
		catch (Exception ex) {Logger.getLogger(getClass()).log(Level.FATAL,"makeContents()",ex);throw new CSASN1Exception(999, getClass().getCanonicalName(), "unknow exception", ex);}
	}

	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"decodeContents()");

		try
		{
			// Empty contents give false. Otherwise the fields are decoded in the same order as
			// makeContents, and the method returns true whenever no CSASN1Exception escapes.
			if (! (contents.size()>0))
				return(false);
			decodeFromContents(policyid, in_er);
			decodeFromContents(classlist, in_er);
			decodeFromContents(securitycategories, in_er);
		} 
		catch (CSASN1Exception ex) {throw ex;} 

		return	(true);
	}

	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"get(oMech)");

		try
		{
			// The map is built only when a mechanism is given.
			if (oMech != null)
				super.buildMap();  // builds column/property matrix

			// Resetting the title before each field keeps every field under "Clearance" whatever
			// title the previous get left.
			io_oEncoded.setTitle(getNameOfIdentifier());
			policyid.get(io_oEncoded, oMech,"policyid");
			io_oEncoded.setTitle(getNameOfIdentifier());
			classlist.get(io_oEncoded, oMech,"classlist");
			io_oEncoded.setTitle(getNameOfIdentifier());
			securitycategories.get(io_oEncoded, oMech,"securitycategories");
		}
		catch (Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL,"get()",ex);
		}
	}
	
	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"set()");

		try
		{
			// Mirrors get but builds no map; here too, exceptions are logged and dropped without
			// telling the caller.
			io_oEncoded.setTitle(getNameOfIdentifier());
			policyid.set(io_oEncoded, oMech,"policyid");
			io_oEncoded.setTitle(getNameOfIdentifier());
			classlist.set(io_oEncoded, oMech,"classlist");
			io_oEncoded.setTitle(getNameOfIdentifier());
			securitycategories.set(io_oEncoded, oMech,"securitycategories");
		}
		catch (Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL,"set()",ex);
		}
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException 
	{
		return super.clone();
	}
}
