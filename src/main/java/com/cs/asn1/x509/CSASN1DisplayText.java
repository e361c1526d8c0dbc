package com.cs.asn1.x509;

import com.cs.asn1.CSASN1BMPString;
import com.cs.asn1.CSASN1Choice;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1UTF8String;
import com.cs.asn1.CSASN1VisibleString;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/****************************************************************************
 *  
 * Class: com.cs.asn1.x509.CSASN1DisplayText (generated code!)<br/>
 * Represents ASN.1 Simple Type: DisplayText <br/> 
 * Definition as follow: <br/>
 * <pre>
DisplayText ::=   CHOICE {	visiblestring VisibleString,	bmpstring BMPString,	utf8string UTF8String}
 * </pre>
 *
 *  
 ****************************************************************************/
public class CSASN1DisplayText extends CSASN1Choice
{
	
	/** CSASN1VisibleString - public
	*/
	@TagName
    public CSASN1Item<CSASN1VisibleString> visiblestring = new CSASN1Item<CSASN1VisibleString>(CSASN1VisibleString.class, 0, CSASN1Item.strNull);

	/** CSASN1BMPString - public
	*/
	@TagName
    public CSASN1Item<CSASN1BMPString> bmpstring = new CSASN1Item<CSASN1BMPString>(CSASN1BMPString.class, 0, CSASN1Item.strNull);

	/** CSASN1UTF8String - public
	*/
	@TagName
    public CSASN1Item<CSASN1UTF8String> utf8string = new CSASN1Item<CSASN1UTF8String>(CSASN1UTF8String.class, 0, CSASN1Item.strNull);
	
	/** constructor(1) - public
	 *
	 */
	public CSASN1DisplayText() {
		nameOfIdentifier = "DisplayText";
		
	} 

	/** constructor(2) - public
	 *
	 * @param in_copy reference CSASN1DisplayText
	 */
	public CSASN1DisplayText(CSASN1DisplayText in_copy) {	
		super(in_copy);
		
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1DisplayText()");
		
		try {
		      nameOfIdentifier = "DisplayText";
		      this.visiblestring = in_copy.visiblestring;
		      this.bmpstring = in_copy.bmpstring;
		      this.utf8string = in_copy.utf8string;
					
		} catch (Exception ex) {		
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}

	} 


	/** copy(1)
	 *
	 * @param in_copy reference CSASN1DisplayText
	 */
	public void copy(CSASN1DisplayText in_copy) {
		
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		
	      this.visiblestring = in_copy.visiblestring;
	      this.bmpstring = in_copy.bmpstring;
	      this.utf8string = in_copy.utf8string;

	}
	
	
	/** 
	 * @generated
	 */ 
	@Override
	public boolean makeContents(byte in_er)throws CSASN1Exception 
	{
	    

		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()"); 
		
		try {
			    if (!super.addToContents(this.visiblestring, in_er)) return false;
			    if (!super.addToContents(this.bmpstring, in_er)) return false;
			    if (!super.addToContents(this.utf8string, in_er)) return false;
					
										
				return true; 
				 
		} catch (CSASN1Exception ex) {
			
			throw ex;
				
		} catch (Exception ex) {
			
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
				
			throw new CSASN1Exception(999L,getClass().getCanonicalName(),"unknow exception",ex);
		}
	}
	

	/** 
	 * @generated
	 */ 
	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception
	{
	     
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()"); 
		
		try {	     
		     
			 if (this.contents.size() <= 0) return false;
			     
			 
													     
		     /****************************/
		     /* CSASN1VisibleString    */
		     /****************************/

			 if ((this.classType == this.visiblestring.getClassType()) && (this.tagNumber == this.visiblestring.getTagNumber())) {		     
			     return super.decodeFromContents(this.visiblestring, in_er);
			 }

													     
		     /****************************/
		     /* CSASN1BMPString    */
		     /****************************/

			 if ((this.classType == this.bmpstring.getClassType()) && (this.tagNumber == this.bmpstring.getTagNumber())) {		     
			     return super.decodeFromContents(this.bmpstring, in_er);
			 }

													     
		     /****************************/
		     /* CSASN1UTF8String    */
		     /****************************/

			 if ((this.classType == this.utf8string.getClassType()) && (this.tagNumber == this.utf8string.getTagNumber())) {		     
			     return super.decodeFromContents(this.utf8string, in_er);
			 }

				 				
			 return false;
				    	
		} catch (CSASN1Exception ex) {

			throw ex; 
		}
	}
	

	/**
	 * @see com.cs.persistence.pobject.POItem#get(
	 * 			com.cs.util.encode.EncodedFormat, 
	 * 			com.cs.persistence.pobject.POMechanism)
	 */
	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
				
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
		
		try {
			
			if (null != oMech)
				super.buildMap();
			
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.visiblestring.get(io_oEncoded,oMech,"visiblestring");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.bmpstring.get(io_oEncoded,oMech,"bmpstring");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.utf8string.get(io_oEncoded,oMech,"utf8string");

			
		} catch (Exception ex) {
			
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
		}
	}
    
    
	/**
	 * @see com.cs.persistence.pobject.POItem#set(
	 * 			com.cs.util.encode.EncodedFormat, 
	 * 			com.cs.persistence.pobject.POMechanism)
	 */
	@Override
	public  void set(EncodedFormat io_oEncoded, POMechanism oMech) {
		
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
		
		try {
			
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.visiblestring.set(io_oEncoded,oMech,"visiblestring");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.bmpstring.set(io_oEncoded,oMech,"bmpstring");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.utf8string.set(io_oEncoded,oMech,"utf8string");
            			
		
		} catch (Exception ex) {
		
			Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
		}
	}
	
	
	/**
	 * @see com.cs.asn1.CSASN1Item#clone()
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {		
		return super.clone();
	}

	
}
