/*
 * ASN.1 CHOICE wrapper that holds one tagged alternative whose inner type is
 * CSASN1AdministrationDomainNameItem. Encoding appends that item to the contents through the
 * CSASN1Choice helpers. Decoding fills the item only when the header already read into classType
 * and tagNumber matches the item's tag. get and set copy the item to or from an EncodedFormat
 * under the key "item", after setting the title to nameOfIdentifier. Copying shares the item
 * object rather than duplicating it.
 */
package com.cs.asn1.x400;

import com.cs.asn1.CSASN1Choice;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;

/**
* <p>AdministrationDomainName choice</p>
*/

public class CSASN1AdministrationDomainName extends CSASN1Choice {

	/**
	 * The only alternative; decodeContents compares its class type and tag number with the decoded
	 * header.
	 */
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1AdministrationDomainNameItem>> item = 
		new CSASN1Item<CSASN1Tagged<CSASN1AdministrationDomainNameItem>>(
				CSASN1Tagged.class,64,0,2,false,CSASN1AdministrationDomainNameItem.class,0,CSASN1Item.strNull);
	
	public CSASN1AdministrationDomainName() {
		super();
		
		// get and set write this name as the EncodedFormat title.
		nameOfIdentifier = "AdministrationDomainName";
	} // constructor
	
	public CSASN1AdministrationDomainName(CSASN1AdministrationDomainName in_copy) {
		super(in_copy);

		org.apache.log4j.Logger.getLogger(getClass()).log(org.apache.log4j.Level.DEBUG,"CSASN1AdministrationDomainName()");		
		
		try {
			nameOfIdentifier = "AdministrationDomainName";
			// Only the reference is assigned, so this object and in_copy share one item, and a
			// change made through either shows in both.
			item =  in_copy.item;
			
		} catch (Exception ex) {
	        org.apache.log4j.Logger.getLogger(getClass()).log(org.apache.log4j.Level.FATAL,"constructor()",ex);
		} // catch
    } // constructor
	
	public void copy(CSASN1AdministrationDomainName in_copy) {		
		org.apache.log4j.Logger.getLogger(getClass()).log(org.apache.log4j.Level.DEBUG,"copy()");		
		
		super.copy(in_copy);
						
		// The item is shared with in_copy here too, as in the copy constructor.
		item = in_copy.item;		
    } // copy
	
	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception 
	{
		org.apache.log4j.Logger.getLogger(getClass()).log(org.apache.log4j.Level.DEBUG,"makeContents()");
			
		try {
			// A false from addToContents is passed straight back to the caller. CSASN1Exception is
			// rethrown as is, while any other exception is logged and wrapped with code 999.
			if (!super.addToContents(item, in_er)) {
				return false;
			} // if
		} catch (CSASN1Exception ex) {
			throw ex;		
		} catch (Exception ex) {
	        org.apache.log4j.Logger.getLogger(getClass()).log(org.apache.log4j.Level.FATAL,"makeContents()",ex);
	        throw new CSASN1Exception(999,getClass().getCanonicalName(),"unknow exception",ex);
        } // catch		
		
		return true;
	} // makeContent
	
	@Override 
	public boolean decodeContents(byte in_er) throws CSASN1Exception 
	{
		org.apache.log4j.Logger.getLogger(getClass()).log(org.apache.log4j.Level.DEBUG,"decodeContents()");
				
		try 
		{					
			// Empty contents leave nothing to decode and are reported as false rather than thrown.
			if (contents.size() <= 0) 
			{
				return false;
			} // if
			
			// Any other tag returns true without touching item, so an unmatched alternative does
			// not count as a decode failure.
			if (classType == item.getClassType() && tagNumber == item.getTagNumber())
			{
					
				return super.decodeFromContents(item, in_er);
			} else {
				return true;
			} // else									
		} catch (CSASN1Exception ex) {
			throw ex;		 
		} // catch
		
	}
	
	@Override
	public void get(com.cs.util.encode.EncodedFormat io_oEncoded,com.cs.persistence.pobject.POMechanism oMech) 
	{
		org.apache.log4j.Logger.getLogger(getClass()).log(org.apache.log4j.Level.DEBUG,"get(oMech)");
				
		try
		{				
			if (oMech != null) {
				// buildMap runs only when a persistence mechanism is passed; with null, only the
				// EncodedFormat is filled.
				super.buildMap();
			} // if
			
			io_oEncoded.setTitle(getNameOfIdentifier());
			// Any exception here is logged at FATAL and not rethrown, so the caller gets no
			// failure signal.
			item.get(io_oEncoded,oMech, "item");
							
		} catch (Exception ex) {
			org.apache.log4j.Logger.getLogger(getClass()).log(org.apache.log4j.Level.FATAL,"get()",ex);
		} // catch
	} // get
	
	@Override
	public void set(com.cs.util.encode.EncodedFormat io_oEncoded,com.cs.persistence.pobject.POMechanism oMech) 
	{
		org.apache.log4j.Logger.getLogger(getClass()).log(org.apache.log4j.Level.DEBUG,"set()");
				
		try
		{			
			io_oEncoded.setTitle(getNameOfIdentifier());
			// This mirrors get but skips buildMap; failures are likewise only logged.
			item.set(io_oEncoded,oMech, "item");							
				
		} catch (Exception ex) {
			org.apache.log4j.Logger.getLogger(getClass()).log(org.apache.log4j.Level.FATAL,"set()",ex);
		} // catch
	} // set
		
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	} // clone
}
