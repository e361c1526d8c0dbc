package com.cs.asn1.x400;

import com.cs.asn1.CSASN1PrintableString;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * This class represent the Java Object for the ASN1 definition of TerminalIdentifier.<BR>
 * This is the ASN1 definition of TerminalIdentifier : <PRE>
 * -- Identification of terminal and user
 * TerminalIdentifier ::= PrintableString
 * </PRE>
 **/
public class CSASN1TerminalIdentifier extends CSASN1PrintableString
{
	
	/** 
	 * Constructor that initializes the data. 
	 **/
	public CSASN1TerminalIdentifier()
	{
		super();
		// This is assigned after super(), so it is the name the object ends up with, whatever the
		// base constructor set.
		nameOfIdentifier = "TerminalIdentifier";
	}
	
	/** 
	 * Copy constructor. 
	 * @param in_copy <code>TerminalIdentifier</code> to be copied.
	 **/
	public CSASN1TerminalIdentifier(CSASN1TerminalIdentifier in_copy)
	{
		// Unlike the no-argument constructor, this does not assign nameOfIdentifier. It is left to
		// super(in_copy).
		super(in_copy);
	}
	
	/** 
	 * Method that copies the data into another <code>TerminalIdentifier</code> Object. 
	 * It is similar to the clone method but uses an already created Object to store the copy.
	 * @param in_copy <code>TerminalIdentifier</code> to be copied.
	 **/
	public void copy(CSASN1TerminalIdentifier in_copy) 
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
	}
	
	/**
	 * Clone method.
	 * @return <code>Object</code> cloned from this <code>TerminalIdentifier</code>.
	 **/
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
