/*
 * Gives the null value type its own name, SHA1Parameters, with no added content. The copy
 * constructor leaves every field, the name included, to the CSASN1Null copy constructor, and copy
 * and clone only delegate.
 */
package com.cs.asn1.pkcs1;

import com.cs.asn1.CSASN1Null;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1SHA1Parameters extends CSASN1Null
{
	/**
	 * Constructeur par défaut.
	 */
	public CSASN1SHA1Parameters(){ nameOfIdentifier = "SHA1Parameters";}
	
	/**
	 * Constructeur copie.
	 * 
	 * @param in_copy l'objet à copier
	 */
	public CSASN1SHA1Parameters(CSASN1SHA1Parameters in_copy){super(in_copy);};
	
	public void copy(CSASN1SHA1Parameters in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
		super.copy(in_copy);
	};

	@Override
	public Object clone() throws CloneNotSupportedException{return super.clone();}
	
};
