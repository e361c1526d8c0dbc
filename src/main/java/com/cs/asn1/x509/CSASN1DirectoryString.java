package com.cs.asn1.x509;

import com.cs.asn1.CSASN1BMPString;
import com.cs.asn1.CSASN1Choice;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1PrintableString;
import com.cs.asn1.CSASN1TeletexString;
import com.cs.asn1.CSASN1UTF8String;
import com.cs.asn1.CSASN1UniversalString;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/****************************************************************************
 *  
 * Class: com.cs.asn1.x509.CSASN1DirectoryString (generated code!)<br/>
 * Represents ASN.1 Simple Type: DirectoryString <br/> 
 * Definition as follow: <br/>
 * <pre>
DirectoryString ::=   CHOICE {	teletexstring TeletexString,	printablestring PrintableString,	universalstring UniversalString,	utf8string UTF8String,	bmpstring BMPString}
 * </pre>
 *
 *  
 ****************************************************************************/
public class CSASN1DirectoryString extends CSASN1Choice
{
	
	/** CSASN1TeletexString - public
	*/
	@TagName
    public CSASN1Item<CSASN1TeletexString> teletexstring = new CSASN1Item<CSASN1TeletexString>(CSASN1TeletexString.class, 0, CSASN1Item.strNull);

	/** CSASN1PrintableString - public
	*/
	@TagName
    public CSASN1Item<CSASN1PrintableString> printablestring = new CSASN1Item<CSASN1PrintableString>(CSASN1PrintableString.class, 0, CSASN1Item.strNull);

	/** CSASN1UniversalString - public
	*/
	@TagName
    public CSASN1Item<CSASN1UniversalString> universalstring = new CSASN1Item<CSASN1UniversalString>(CSASN1UniversalString.class, 0, CSASN1Item.strNull);

	/** CSASN1UTF8String - public
	*/
	@TagName
    public CSASN1Item<CSASN1UTF8String> utf8string = new CSASN1Item<CSASN1UTF8String>(CSASN1UTF8String.class, 0, CSASN1Item.strNull);

	/** CSASN1BMPString - public
	*/
	@TagName
    public CSASN1Item<CSASN1BMPString> bmpstring = new CSASN1Item<CSASN1BMPString>(CSASN1BMPString.class, 0, CSASN1Item.strNull);
	
	/** constructor(1) - public
	 *
	 */
	public CSASN1DirectoryString() {
		nameOfIdentifier = "DirectoryString";
		
	} 

	/** constructor(2) - public
	 *
	 * @param in_copy reference CSASN1DirectoryString
	 */
	public CSASN1DirectoryString(CSASN1DirectoryString in_copy) {	
		super(in_copy);
		
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1DirectoryString()");
		
		try {
		      nameOfIdentifier = "DirectoryString";
		      this.teletexstring = in_copy.teletexstring;
		      this.printablestring = in_copy.printablestring;
		      this.universalstring = in_copy.universalstring;
		      this.utf8string = in_copy.utf8string;
		      this.bmpstring = in_copy.bmpstring;
					
		} catch (Exception ex) {		
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}

	} 


	/** copy(1)
	 *
	 * @param in_copy reference CSASN1DirectoryString
	 */
	public void copy(CSASN1DirectoryString in_copy) {
		
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		
	      this.teletexstring = in_copy.teletexstring;
	      this.printablestring = in_copy.printablestring;
	      this.universalstring = in_copy.universalstring;
	      this.utf8string = in_copy.utf8string;
	      this.bmpstring = in_copy.bmpstring;

	}
	
	
	/** 
	 * @generated
	 */ 
	@Override
	public boolean makeContents(byte in_er)throws CSASN1Exception 
	{
	    

		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()"); 
		
		try {
			    if (!super.addToContents(this.teletexstring, in_er)) return false;
			    if (!super.addToContents(this.printablestring, in_er)) return false;
			    if (!super.addToContents(this.universalstring, in_er)) return false;
			    if (!super.addToContents(this.utf8string, in_er)) return false;
			    if (!super.addToContents(this.bmpstring, in_er)) return false;
					
										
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
		     /* CSASN1TeletexString    */
		     /****************************/

			 if ((this.classType == this.teletexstring.getClassType()) && (this.tagNumber == this.teletexstring.getTagNumber())) {		     
			     return super.decodeFromContents(this.teletexstring, in_er);
			 }

													     
		     /****************************/
		     /* CSASN1PrintableString    */
		     /****************************/

			 if ((this.classType == this.printablestring.getClassType()) && (this.tagNumber == this.printablestring.getTagNumber())) {		     
			     return super.decodeFromContents(this.printablestring, in_er);
			 }

													     
		     /****************************/
		     /* CSASN1UniversalString    */
		     /****************************/

			 if ((this.classType == this.universalstring.getClassType()) && (this.tagNumber == this.universalstring.getTagNumber())) {		     
			     return super.decodeFromContents(this.universalstring, in_er);
			 }

													     
		     /****************************/
		     /* CSASN1UTF8String    */
		     /****************************/

			 if ((this.classType == this.utf8string.getClassType()) && (this.tagNumber == this.utf8string.getTagNumber())) {		     
			     return super.decodeFromContents(this.utf8string, in_er);
			 }

													     
		     /****************************/
		     /* CSASN1BMPString    */
		     /****************************/

			 if ((this.classType == this.bmpstring.getClassType()) && (this.tagNumber == this.bmpstring.getTagNumber())) {		     
			     return super.decodeFromContents(this.bmpstring, in_er);
			 }

				 				
			 return true;
				    	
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
			this.teletexstring.get(io_oEncoded,oMech,"teletexstring");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.printablestring.get(io_oEncoded,oMech,"printablestring");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.universalstring.get(io_oEncoded,oMech,"universalstring");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.utf8string.get(io_oEncoded,oMech,"utf8string");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.bmpstring.get(io_oEncoded,oMech,"bmpstring");

			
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
			this.teletexstring.set(io_oEncoded,oMech,"teletexstring");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.printablestring.set(io_oEncoded,oMech,"printablestring");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.universalstring.set(io_oEncoded,oMech,"universalstring");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.utf8string.set(io_oEncoded,oMech,"utf8string");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.bmpstring.set(io_oEncoded,oMech,"bmpstring");
            			
		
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
