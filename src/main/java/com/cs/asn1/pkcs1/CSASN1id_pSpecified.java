/*
 * Yields an object identifier whose value is set once, in the default constructor. That
 * constructor parses a fixed, space-separated arc string into a temporary CSASN1ObjectIdentifier
 * and copies it in, while the copy constructor and copy leave all state handling to the
 * superclass.
 */
package com.cs.asn1.pkcs1;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_pSpecified extends CSASN1ObjectIdentifier
{
	/**
	 * Constructeur par défaut.
	 */
	public CSASN1id_pSpecified()
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_pSpecified()");
		try
		{
			nameOfIdentifier = "id_pSpecified";
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			oTmp.setValueAsString("1 2 840 113549 1 1 9");
			// The inherited copy is the one chosen, because oTmp is declared as
			// CSASN1ObjectIdentifier and so copy(CSASN1id_pSpecified) does not apply. A rejected
			// string is only logged at DEBUG, and the object then has its name but no value.
			copy(oTmp);
		}
		catch (CSASN1Exception ex) {Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_pSpecified()"); }
	}

	/**
	 * Constructeur copie.
	 * 
	 * @param in_copy l'objet a copier
	 */
	public CSASN1id_pSpecified(CSASN1id_pSpecified in_copy){super(in_copy);};
	
	public void copy(CSASN1id_pSpecified in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
		super.copy(in_copy);
	};
	
	@Override
	public Object clone() throws CloneNotSupportedException{return super.clone();}
	
};
