package com.cs.asn1.x400;

import com.cs.asn1.CSASN1NumericString;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * This class represent the Java Object for the ASN1 definition of X121Address.<BR>
 * This is the ASN1 definition of X121Address : <PRE>
 * -- Open Systems Environment
 * X121Address ::= NumericString
 * </PRE>
 **/
public class CSASN1X121Address extends CSASN1NumericString
{
	
	/** 
	 * Constructor that initializes the data. 
	 **/
	public CSASN1X121Address()
	{
		// This class adds no check on the NumericString content. Any such rule is left to the base
		// class.
		super();
		// This is assigned after super(), so it is the name the object ends up with.
		nameOfIdentifier = "X121Address";
	}
	
	/** 
	 * Copy constructor. 
	 * @param in_copy <code>X121Address</code> to be copied.
	 **/
	public CSASN1X121Address(CSASN1X121Address in_copy)
	{
		// nameOfIdentifier is not assigned here. It is left to super(in_copy).
		super(in_copy);
	}
	
	/** 
	 * Method that copies the data into another <code>X121Address</code> Object. 
	 * It is similar to the clone method but uses an already created Object to store the copy.
	 * @param in_copy <code>X121Address</code> to be copied.
	 **/
	public void copy(CSASN1X121Address in_copy) 
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
	}
	
	/**
	 * Clone method.
	 * @return <code>Object</code> cloned from this <code>X121Address</code>.
	 **/
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
