package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/****************************************************************************
 *  
 * Class: com.cs.asn1.x509.CSASN1DistributionPoint (generated code!)<br/>
 * Represents ASN.1 Simple Type: DistributionPoint <br/> 
 * Definition as follow: <br/>
 * <pre>
DistributionPoint ::=   SEQUENCE {	distributionpoint [0] EXPLICIT DistributionPointName OPTIONAL,	reasons [1] IMPLICIT ReasonFlags OPTIONAL,	crlissuer [2] IMPLICIT GeneralNames OPTIONAL}
 * </pre>
 *
 *  
 ****************************************************************************/
public class CSASN1DistributionPoint extends CSASN1Sequence
{
	
	/** CSASN1Tagged< CSASN1DistributionPointName> - public
	*/
	@TagName
    public CSASN1Item<CSASN1Tagged< CSASN1DistributionPointName>> distributionpoint = new CSASN1Item<CSASN1Tagged< CSASN1DistributionPointName>>(CSASN1Tagged.class, 128, 0, 0, false, CSASN1DistributionPointName.class, 1, CSASN1Item.strNull);

	/** CSASN1Tagged< CSASN1ReasonFlags> - public
	*/
	@TagName
    public CSASN1Item<CSASN1Tagged< CSASN1ReasonFlags>> reasons = new CSASN1Item<CSASN1Tagged< CSASN1ReasonFlags>>(CSASN1Tagged.class, 128, 0, 1, false, CSASN1ReasonFlags.class, 1, CSASN1Item.strNull);

	/** CSASN1Tagged< CSASN1GeneralNames> - public
	*/
	@TagName
    public CSASN1Item<CSASN1Tagged< CSASN1GeneralNames>> crlissuer = new CSASN1Item<CSASN1Tagged< CSASN1GeneralNames>>(CSASN1Tagged.class, 128, 0, 2, false, CSASN1GeneralNames.class, 1, CSASN1Item.strNull);
	
	/** constructor(1) - public
	 *
	 */
	public CSASN1DistributionPoint() {
		nameOfIdentifier = "DistributionPoint";
		
	} 

	/** constructor(2) - public
	 *
	 * @param in_copy reference CSASN1DistributionPoint
	 */
	public CSASN1DistributionPoint(CSASN1DistributionPoint in_copy) {	
		super(in_copy);
		
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1DistributionPoint()");
		
		try {
		      nameOfIdentifier = "DistributionPoint";
		      this.distributionpoint = in_copy.distributionpoint;
		      this.reasons = in_copy.reasons;
		      this.crlissuer = in_copy.crlissuer;
					
		} catch (Exception ex) {		
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}

	} 


	/** copy(1)
	 *
	 * @param in_copy reference CSASN1DistributionPoint
	 */
	public void copy(CSASN1DistributionPoint in_copy) {
		
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		
	      this.distributionpoint = in_copy.distributionpoint;
	      this.reasons = in_copy.reasons;
	      this.crlissuer = in_copy.crlissuer;

	}
	
	
	/** 
	 * @generated
	 */ 
	@Override
	public boolean makeContents(byte in_er)throws CSASN1Exception 
	{
	    

		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()"); 
		
		try {
			    if (!super.addToContents(this.distributionpoint, in_er)) return false;
			    if (!super.addToContents(this.reasons, in_er)) return false;
			    if (!super.addToContents(this.crlissuer, in_er)) return false;
					
										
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
		     /* CSASN1Tagged< CSASN1DistributionPointName>    */
		     /********************************/

			     super.decodeFromContents(this.distributionpoint, in_er);
									
													     
		     /********************************/
		     /* CSASN1Tagged< CSASN1ReasonFlags>    */
		     /********************************/

			     super.decodeFromContents(this.reasons, in_er);
									
													     
		     /********************************/
		     /* CSASN1Tagged< CSASN1GeneralNames>    */
		     /********************************/

			     super.decodeFromContents(this.crlissuer, in_er);
							 				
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
			this.distributionpoint.get(io_oEncoded,oMech,"distributionpoint");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.reasons.get(io_oEncoded,oMech,"reasons");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.crlissuer.get(io_oEncoded,oMech,"crlissuer");

			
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
			this.distributionpoint.set(io_oEncoded,oMech,"distributionpoint");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.reasons.set(io_oEncoded,oMech,"reasons");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.crlissuer.set(io_oEncoded,oMech,"crlissuer");
            			
		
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
