package com.cs.asn1.x400;

import com.cs.asn1.CSASN1Integer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * This class represent the Java Object for the ASN1 definition of TerminalType.<BR>
 * This is the ASN1 definition of TerminalType : <PRE>
 * TerminalType ::= INTEGER {
 *         telex (3),
 *         teletex (4),
 *         g3-facsimile (5),
 *         g4-facsimile (6),
 *         ia5-terminal (7),
 *         videotex (8)} (0..ub-integer-options)
 * </PRE>
 **/
public class CSASN1TerminalType extends CSASN1Integer
{
	
	/** 
	 * Constructor that initializes the data. 
	 **/
	public CSASN1TerminalType()
	{
		// The named values telex (3) to videotex (8) and the 0..ub-integer-options range are not
		// checked in this class. Any integer the base accepts is kept.
		super();
		// This is assigned after super(), so it is the name the object ends up with.
		nameOfIdentifier = "TerminalType";
	}
	
	/** 
	 * Copy constructor. 
	 * @param in_copy <code>TerminalType</code> to be copied.
	 **/
	public CSASN1TerminalType(CSASN1TerminalType in_copy)
	{
		// nameOfIdentifier is not assigned here. It is left to super(in_copy).
		super(in_copy);
	}
	
	/** 
	 * Method that copies the data into another <code>TerminalType</code> Object. 
	 * It is similar to the clone method but uses an already created Object to store the copy.
	 * @param in_copy <code>TerminalType</code> to be copied.
	 **/
	public void copy(CSASN1TerminalType in_copy) 
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
	}
	
	/**
	 * Clone method.
	 * @return <code>Object</code> cloned from this <code>TerminalType</code>.
	 **/
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
