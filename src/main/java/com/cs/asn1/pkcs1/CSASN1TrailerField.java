/*
 * Names an integer value TrailerField on top of CSASN1Integer without adding fields. The copy
 * constructor relies on the superclass for all state, the name included, and copy and clone just
 * delegate to it.
 */
package com.cs.asn1.pkcs1;

import com.cs.asn1.CSASN1Integer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1TrailerField extends CSASN1Integer {

	/**
	 * Constructeur par défaut.
	 */
	public CSASN1TrailerField(){nameOfIdentifier = "TrailerField";}
	
	/**
	 * Constructeur copie.
	 *
	 * @param in_copy l'objet à copier
	 */
	public CSASN1TrailerField(CSASN1TrailerField in_copy){super(in_copy);};
	
	public void copy(CSASN1TrailerField in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
		super.copy(in_copy);
	};
	
	@Override
	public Object clone() throws CloneNotSupportedException{return super.clone();}
	
}
