package com.cs.asn1.x400;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * This class represent the Java Object for the ASN1 definition of UniquePostalName.<BR>
 * This is the ASN1 definition of UniquePostalName : <PRE>
 * UniquePostalName ::= PDSParameter
 * </PRE>
 **/
public class CSASN1UniquePostalName extends CSASN1PDSParameter
{
	
	/** 
	 * Constructor that initializes the data. 
	 **/
	public CSASN1UniquePostalName()
	{
		super();
		// This is assigned after super(), so it is the name the object ends up with, whatever the
		// PDSParameter base set.
		nameOfIdentifier = "UniquePostalName";
	}
	
	/** 
	 * Copy constructor. 
	 * @param in_copy <code>UniquePostalName</code> to be copied.
	 **/
	public CSASN1UniquePostalName(CSASN1UniquePostalName in_copy)
	{
		// nameOfIdentifier is not assigned here. It is left to super(in_copy).
		super(in_copy);
	}
	
	/** 
	 * Method that copies the data into another <code>UniquePostalName</code> Object. 
	 * It is similar to the clone method but uses an already created Object to store the copy.
	 * @param in_copy <code>UniquePostalName</code> to be copied.
	 **/
	public void copy(CSASN1UniquePostalName in_copy) 
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
	}
	
	/**
	 * Clone method.
	 * @return <code>Object</code> cloned from this <code>UniquePostalName</code>.
	 **/
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
