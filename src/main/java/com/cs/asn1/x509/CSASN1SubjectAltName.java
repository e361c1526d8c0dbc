package com.cs.asn1.x509;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/*
 * RFC 3280
 *
 *
 * SubjectAltName ::= GeneralNames
 *
 * GeneralNames ::= SEQUENCE SIZE (1..MAX) OF GeneralName
 *
 * GeneralName ::= CHOICE {
 *		otherName			[0]	OtherName,
 *		rfc822Name			[1]	IA5String,
 *		dNSName				[2]	IA5String,
 *		x400Address			[3]	ORAddress,
 *		directoryName		[4]	Name,
 *		ediPartyName		[5]	EDIPartyName,
 *		uniformResourceIdentifier	[6] IA5String,
 *		iPAddress			[7]	OCTET STRING,
 *		registeredID		[8]	OBJECT IDENTIFIER }
 *
 *
 * OtherName ::= SEQUENCE {
 *		type-id		OBJECT IDENTIFIER,
 *		value		EXPLICIT ANY DEFINED BY type-id }
 *
 * EDIPartyName ::= SEQUENCE {
 *		nameAssigner	[0]	DirectoryString OPTIONAL,
 *		partyName		[1]	DirectoryString }
 */
public class CSASN1SubjectAltName extends CSASN1GeneralNames
{

	/**
	 * Only the identifier name is set here. Encoding, decoding and the GeneralName choices listed
	 * above all come from CSASN1GeneralNames.
	 */
	public CSASN1SubjectAltName()
	{
		nameOfIdentifier = "SubjectAltName";
	}

	/**
	 * 
	 * @param in_copy	The object to copy
	 */
	public CSASN1SubjectAltName(CSASN1SubjectAltName in_copy)
	{
		super(in_copy);
	}

	/**
	 * Allow to copy the object
	 * 
	 * @param in_copy	The object to copy
	 */
	public void copy(CSASN1SubjectAltName in_copy)
	{
		// Typed overload that only logs and delegates. This class adds no fields of its own to
		// copy.
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");

		super.copy(in_copy);
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}

}
