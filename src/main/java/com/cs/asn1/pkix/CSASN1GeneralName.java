/*
 * Models the X.509 GeneralName CHOICE as nine alternative items held in public fields.
 * makeContents offers every alternative to addToContents in declaration order. decodeContents
 * reads the class and tag number already set on this object, finds the alternative with the same
 * pair and decodes into it. When none matches, it strips one more DER layer and tries again.
 * decodeFromContents adds a fallback that rebuilds a directoryname from a bare RDN list, and get
 * and set walk the same nine alternatives to move values to and from an EncodedFormat.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1;
import com.cs.asn1.CSASN1Choice;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1IA5String;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1ObjectIdentifier;
import com.cs.asn1.CSASN1OctetString;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.CSDER;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1GeneralName extends CSASN1Choice 
{
	/**
	 * The alternatives differ in content type and in the fourth constructor argument, which runs 0
	 * to 8 in declaration order. decodeContents compares this object's class and tag with each
	 * item's getClassType and getTagNumber and takes the first match, so if two items shared a
	 * pair the earlier field would always win.
	 */
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1AnotherName>> othername = new CSASN1Item<CSASN1Tagged<CSASN1AnotherName>>(CSASN1Tagged.class, 128, 0, 0, true, CSASN1AnotherName.class, 0, CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1IA5String>> rfc822name = new CSASN1Item<CSASN1Tagged<CSASN1IA5String>>(CSASN1Tagged.class, 128, 0, 1, true, CSASN1IA5String.class, 0, CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1IA5String>> dnsname = new CSASN1Item<CSASN1Tagged<CSASN1IA5String>>(CSASN1Tagged.class, 128, 0, 2, true, CSASN1IA5String.class, 0, CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1ORAddress>> x400address = new CSASN1Item<CSASN1Tagged<CSASN1ORAddress>>(CSASN1Tagged.class, 128, 0, 3, true, CSASN1ORAddress.class, 0, CSASN1Item.strNull);
	/**
	 * directoryname is the only alternative built with false as the fifth argument. It is also the
	 * only one whose decode goes through this class's decodeFromContents override, with its
	 * Sequence fallback.
	 */
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1Name>> directoryname = new CSASN1Item<CSASN1Tagged<CSASN1Name>>(CSASN1Tagged.class, 128, 0, 4, false, CSASN1Name.class, 0, CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1EDIPartyName>> edipartyname = new CSASN1Item<CSASN1Tagged<CSASN1EDIPartyName>>(CSASN1Tagged.class, 128, 0, 5, true, CSASN1EDIPartyName.class, 0, CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1IA5String>> uniformresourceidentifier = new CSASN1Item<CSASN1Tagged<CSASN1IA5String>>(CSASN1Tagged.class, 128, 0, 6, true, CSASN1IA5String.class, 0, CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1OctetString>> ipaddress = new CSASN1Item<CSASN1Tagged<CSASN1OctetString>>(CSASN1Tagged.class, 128, 0, 7, true, CSASN1OctetString.class, 0, CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1ObjectIdentifier>> registeredid = new CSASN1Item<CSASN1Tagged<CSASN1ObjectIdentifier>>(CSASN1Tagged.class, 128, 0, 8, true, CSASN1ObjectIdentifier.class, 0, CSASN1Item.strNull);

	public CSASN1GeneralName()
	{
		super();
		
		this.nameOfIdentifier = "GeneralName";
	}
	
	/**
	 * Copies the superclass state, then assigns the nine item references, so the new object and
	 * in_copy share the same CSASN1Item instances and a change to either one's items is seen by
	 * both; an exception here is only logged, so the constructor never fails.
	 */
	public CSASN1GeneralName(CSASN1GeneralName in_copy)
	{
		super(in_copy);
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1GeneralName()");

		try
		{
			this.nameOfIdentifier = "GeneralName";
			this.othername = in_copy.othername;
			this.rfc822name = in_copy.rfc822name;
			this.dnsname = in_copy.dnsname;
			this.x400address = in_copy.x400address;
			this.directoryname = in_copy.directoryname;
			this.edipartyname = in_copy.edipartyname;
			this.uniformresourceidentifier = in_copy.uniformresourceidentifier;
			this.ipaddress = in_copy.ipaddress;
			this.registeredid = in_copy.registeredid;
		}
		catch(Exception ex)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}

	/**
	 * Shares the item references exactly as the copy constructor does, but without its try block,
	 * so any exception reaches the caller.
	 */
	public void copy(CSASN1GeneralName in_copy) 
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");

		super.copy(in_copy);

		this.othername = in_copy.othername;
		this.rfc822name = in_copy.rfc822name;
		this.dnsname = in_copy.dnsname;
		this.x400address = in_copy.x400address;
		this.directoryname = in_copy.directoryname;
		this.edipartyname = in_copy.edipartyname;
		this.uniformresourceidentifier = in_copy.uniformresourceidentifier;
		this.ipaddress = in_copy.ipaddress;
		this.registeredid = in_copy.registeredid;
	}

	/**
	 * Stops at the first alternative that addToContents refuses; whether an alternative holding no
	 * value is skipped is decided inside addToContents. CSASN1Exception passes through unchanged,
	 * any other exception is logged and rethrown as a CSASN1Exception with code 999.
	 */
	@SuppressWarnings("unchecked")
	public boolean makeContents(byte in_er) throws CSASN1Exception 
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");

		try
		{
			if(this.addToContents(this.othername, in_er) == false)
			{
				return false;
			}
	
			if (this.addToContents(this.rfc822name, in_er) == false) 
			{
				return false;
			}
	
	        if (this.addToContents(this.dnsname, in_er) == false) 
	        {
	               return false;
	        }
	
	        if (this.addToContents(this.x400address, in_er) == false) 
	        {
	                return false;
	        }
	
	        if (this.addToContents(this.directoryname, in_er) == false) 
	        {
	                return false;
	        }
	
	        if (this.addToContents(this.edipartyname, in_er) == false) 
	        {
	                return false;
	        }
	
	        if (this.addToContents(this.uniformresourceidentifier, in_er) == false) 
	        {
	                return false;
	        }
	
	        if (this.addToContents(this.ipaddress, in_er) == false) 
	        {
	                return false;
	        }
	
	        if (this.addToContents(this.registeredid, in_er) == false) 
	        {
	                return false;
	        }
	
	        return true;
		}
		catch(CSASN1Exception ex)
		{
			throw ex;
		}
		catch(Exception ex)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
			throw new CSASN1Exception(999, this.getClass().getCanonicalName(), "unknow exception", ex);
		}
	}

	/**
	 * Expects classType and tagNumber to be set from the element header before the call, and
	 * returns false for empty contents. Only CSASN1Exception is caught, so other runtime
	 * exceptions reach the caller unchanged.
	 */
	public boolean decodeContents(byte in_er) throws CSASN1Exception 
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");

		try
		{
	        if (this.contents.size() <= 0) 
	        {
	               return false;
	        }
	
	        if ((this.classType == (this.othername.getClassType())) && (this.tagNumber == (this.othername.getTagNumber()))) 
	        {
	                return super.decodeFromContents(this.othername, in_er);
	        }
	        
	        if ((this.classType == (this.rfc822name.getClassType())) && (this.tagNumber == (this.rfc822name.getTagNumber()))) 
	        {
	                return super.decodeFromContents(this.rfc822name, in_er);
	        }
	        
	        if ((this.classType == (this.dnsname.getClassType())) && (this.tagNumber == (this.dnsname.getTagNumber()))) 
	        {
	                return super.decodeFromContents(this.dnsname, in_er);
	        }
	        
	        if ((this.classType == (this.x400address.getClassType())) && (this.tagNumber == (this.x400address.getTagNumber()))) 
	        {
	                return super.decodeFromContents(this.x400address, in_er);
	        }
	        
	        if ((this.classType == (this.directoryname.getClassType())) && (this.tagNumber == (this.directoryname.getTagNumber()))) 
	        {
	                // Unlike the other branches this calls the override rather than super, so a
	                // directoryname that fails the plain decode gets the Sequence fallback.
	                return decodeFromContents(this.directoryname, in_er);
	        }
	        
	        if ((this.classType == (this.edipartyname.getClassType())) && (this.tagNumber == (this.edipartyname.getTagNumber()))) 
	        {
	                return super.decodeFromContents(this.edipartyname, in_er);
	        }
	
	        if ((this.classType == (this.uniformresourceidentifier.getClassType())) && (this.tagNumber == (this.uniformresourceidentifier.getTagNumber()))) 
	        {
	                return super.decodeFromContents(this.uniformresourceidentifier, in_er);
	        }

	        if ((this.classType == (this.ipaddress.getClassType())) && (this.tagNumber == (this.ipaddress.getTagNumber()))) 
			{
			        return super.decodeFromContents(this.ipaddress, in_er);
			}

	        if ((this.classType == (this.registeredid.getClassType())) && (this.tagNumber == (this.registeredid.getTagNumber()))) 
			{
	                return super.decodeFromContents(this.registeredid, in_er);
			}

			// No alternative matched, so the contents are decoded as one more DER element, e.g. an
			// outer tag wrapped around the real choice. This object takes the inner contents,
			// value, class and tag, then decodeContents runs again. Each pass strips one layer,
			// and recursion ends when a tag matches, the inner decode returns false, or the
			// contents become empty.
			try
			{
			    CSASN1 asn1 = new CSASN1();
			    CSDER csder = new CSDER(asn1);
			    if (csder.decode(this.contents, this.contents.size())) 
			    {
			           this.setContents(csder.getDecoded(), csder.getDecoded().size());
			           this.setValue(csder.getDecoded());
			           this.setClassType(asn1.getClassType());
			           this.setTagNumber(asn1.getTagNumber());
			           return this.decodeContents(in_er);
			    }
			    return false;
			}
			catch(CSEncodeRulesException ex)
			{
				
			}        

	        // Reached only when the inner decode threw CSEncodeRulesException, which is dropped
	        // and reported as a plain false.
	        return false;
		}
		catch(CSASN1Exception ex)
		{
			throw ex;
		}
	}
	
	/**
	 * Returns true when the superclass decode succeeds. On failure with directoryname's class and
	 * tag, the raw value is taken to be the RDN entries of a Name: it is put into a new
	 * CSASN1Sequence, DER-encoded, and decoded into the Name's rdnsequence. The result is true
	 * only if both the encode and the decode succeed.
	 */
	public boolean decodeFromContents(CSASN1 in_oASN1, byte in_er) throws CSASN1Exception 
	{
		if(!super.decodeFromContents(in_oASN1, in_er))
		{
			if((this.classType == (this.directoryname.getClassType())) && (this.tagNumber == (this.directoryname.getTagNumber())))
			{
				// Il Name e' uscito una Sequence of Single;
				// allora occorre un po' di lisciatura
				try
				{
					CSASN1Sequence asn1Sequence = new CSASN1Sequence();
					asn1Sequence.setValue(value);
					CSDER csder = new CSDER(asn1Sequence);
					if(!csder.encode())
					{
						return false;
					}
												
					CSASN1Name asn1Name = this.directoryname.getASN1Type().getASN1Type();
					CSASN1RDNSequence asn1RDNSequence = asn1Name.rdnsequence.getASN1Type();
					// Cleared first so no entries from an earlier use remain in the list the
					// following decode fills.
					asn1RDNSequence.relativedistinguishedname.clear();
					
					CSDER csderDec = new CSDER(asn1RDNSequence);
					if(!csderDec.decode(csder.getEncoded(), csder.getEncoded().size()))
					{
						return false;
					}
					return true;
				}
				catch(CSEncodeRulesException ex)
				{
					
				}
				return false;
			}
		}		
		return true;
	}

	/**
	 * buildMap runs only when a mechanism is given; with a null oMech the alternatives are still
	 * visited. The title is reset before every alternative so each is written under this choice's
	 * identifier even if an earlier item's get changed it. Exceptions are logged, not rethrown, so
	 * a failure part way leaves the alternatives before it already written.
	 */
	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech) 
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
		
		try
		{
			if(oMech != null)
			{
				super.buildMap();
			}
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.othername.get(io_oEncoded, oMech, "othername");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.rfc822name.get(io_oEncoded, oMech, "rfc822name");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.dnsname.get(io_oEncoded, oMech, "dnsname");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.x400address.get(io_oEncoded, oMech, "x400address");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.directoryname.get(io_oEncoded, oMech, "directoryname");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.edipartyname.get(io_oEncoded, oMech, "edipartyname");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.uniformresourceidentifier.get(io_oEncoded, oMech, "uniformresourceidentifier");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.ipaddress.get(io_oEncoded, oMech, "ipaddress");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.registeredid.get(io_oEncoded, oMech, "registeredid");
		}
		catch(Exception ex)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	/**
	 * Reads the alternatives back in the same order and under the same title as get, but never
	 * calls buildMap; errors are likewise only logged.
	 */
	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech) 
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
		
		try
		{
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.othername.set(io_oEncoded, oMech, "othername");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.rfc822name.set(io_oEncoded, oMech, "rfc822name");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.dnsname.set(io_oEncoded, oMech, "dnsname");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.x400address.set(io_oEncoded, oMech, "x400address");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.directoryname.set(io_oEncoded, oMech, "directoryname");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.edipartyname.set(io_oEncoded, oMech, "edipartyname");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.uniformresourceidentifier.set(io_oEncoded, oMech, "uniformresourceidentifier");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.ipaddress.set(io_oEncoded, oMech, "ipaddress");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.registeredid.set(io_oEncoded, oMech, "registeredid");
		}
		catch(Exception ex)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
		}
	}

	/**
	 * Delegates to the superclass clone and adds no copying of the alternative fields.
	 */
	@Override
    public Object clone() throws CloneNotSupportedException 
	{
    	return super.clone();
    }

}
