package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Choice;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/****************************************************************************
 *  
 * Class: com.cs.asn1.x509.CSASN1DistributionPointName (generated code!)<br/>
 * Represents ASN.1 Simple Type: DistributionPointName <br/> 
 * Definition as follow: <br/>
 * <pre>
DistributionPointName ::=   CHOICE {	fullname [0] IMPLICIT GeneralNames,	namerelativetocrlissuer [1] IMPLICIT RelativeDistinguishedName}
 * </pre>
 *
 *  
 ****************************************************************************/
public class CSASN1DistributionPointName extends CSASN1Choice
{
	
	/** CSASN1Tagged< CSASN1GeneralNames> - public
	*/
	@TagName
    public CSASN1Item<CSASN1Tagged< CSASN1GeneralNames>> fullname = new CSASN1Item<CSASN1Tagged< CSASN1GeneralNames>>(CSASN1Tagged.class, 128, 0, 0, false, CSASN1GeneralNames.class, 0, CSASN1Item.strNull);

	/** CSASN1Tagged< CSASN1RelativeDistinguishedName> - public
	*/
	@TagName
    public CSASN1Item<CSASN1Tagged< CSASN1RelativeDistinguishedName>> namerelativetocrlissuer = new CSASN1Item<CSASN1Tagged< CSASN1RelativeDistinguishedName>>(CSASN1Tagged.class, 128, 0, 1, false, CSASN1RelativeDistinguishedName.class, 0, CSASN1Item.strNull);
	
	/** constructor(1) - public
	 *
	 */
	public CSASN1DistributionPointName() {
		nameOfIdentifier = "DistributionPointName";
		
	} 

	/** constructor(2) - public
	 *
	 * @param in_copy reference CSASN1DistributionPointName
	 */
	public CSASN1DistributionPointName(CSASN1DistributionPointName in_copy) {	
		super(in_copy);
		
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1DistributionPointName()");
		
		try {
		      nameOfIdentifier = "DistributionPointName";
		      this.fullname = in_copy.fullname;
		      this.namerelativetocrlissuer = in_copy.namerelativetocrlissuer;
					
		} catch (Exception ex) {		
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}

	} 


	/** copy(1)
	 *
	 * @param in_copy reference CSASN1DistributionPointName
	 */
	public void copy(CSASN1DistributionPointName in_copy) {
		
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		
	      this.fullname = in_copy.fullname;
	      this.namerelativetocrlissuer = in_copy.namerelativetocrlissuer;

	}
	
	
	/** 
	 * @generated
	 */ 
	@Override
	public boolean makeContents(byte in_er)throws CSASN1Exception 
	{
	    

		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()"); 
		
		try {
			    if (!super.addToContents(this.fullname, in_er)) return false;
			    if (!super.addToContents(this.namerelativetocrlissuer, in_er)) return false;
					
										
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
			     
			 
													     
		     /********************************/
		     /* CSASN1Tagged< CSASN1GeneralNames>    */
		     /********************************/

			 if ((this.classType == this.fullname.getClassType()) && (this.tagNumber == this.fullname.getTagNumber())) {		     
			     return super.decodeFromContents(this.fullname, in_er);
			 }

													     
		     /********************************/
		     /* CSASN1Tagged< CSASN1RelativeDistinguishedName>    */
		     /********************************/

			 if ((this.classType == this.namerelativetocrlissuer.getClassType()) && (this.tagNumber == this.namerelativetocrlissuer.getTagNumber())) {		     
			     return super.decodeFromContents(this.namerelativetocrlissuer, in_er);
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
			this.fullname.get(io_oEncoded,oMech,"fullname");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.namerelativetocrlissuer.get(io_oEncoded,oMech,"namerelativetocrlissuer");

			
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
			this.fullname.set(io_oEncoded,oMech,"fullname");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.namerelativetocrlissuer.set(io_oEncoded,oMech,"namerelativetocrlissuer");
            			
		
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
