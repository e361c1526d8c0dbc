/*
 * Wraps CSASN1Integer under the name Version with no extra state. The copy constructor and copy
 * take everything, the name included, from the superclass, and clone returns super.clone().
 */
package com.cs.asn1.pkcs1;

import com.cs.asn1.CSASN1Integer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1Version extends CSASN1Integer
{
	/**
	 * Constructeur par défaut.
	 */
	public CSASN1Version(){ nameOfIdentifier = "Version";}
	
	/**
	 * Constructeur copie.
	 *
	 * @param in_copy l'objet à copier
	 */
	public CSASN1Version(CSASN1Version in_copy){super(in_copy);};
	
	public void copy(CSASN1Version in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
		super.copy(in_copy);
	};
	
	@Override
	public Object clone() throws CloneNotSupportedException{return super.clone();}

};
