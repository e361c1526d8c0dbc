/*
 * Yields an object identifier with a fixed value. The default constructor parses a set,
 * space-separated arc string into a temporary CSASN1ObjectIdentifier and copies it into this
 * object, while the copy constructor and copy pass straight to the superclass.
 */
package com.cs.asn1.pkcs1;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_mgf1 extends CSASN1ObjectIdentifier
{
	/**
	 * Constructeur par défaut.
	 */
	public CSASN1id_mgf1()
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_mgf1()");
		try
		{
			nameOfIdentifier = "id_mgf1";
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			oTmp.setValueAsString("1 2 840 113549 1 1 8");
			// oTmp's static type is CSASN1ObjectIdentifier, so the inherited copy runs here rather
			// than copy(CSASN1id_mgf1). If parsing fails, the catch writes only a DEBUG line, and
			// the identifier keeps its name but gets no value.
			copy(oTmp);
		}
		catch (CSASN1Exception ex) {Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_mgf1()"); }
	}

	/**
	 * Constructeur copie.
	 * 
	 * @param in_copy l'objet a copier
	 */
	public CSASN1id_mgf1(CSASN1id_mgf1 in_copy){super(in_copy);};
	
	public void copy(CSASN1id_mgf1 in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
		super.copy(in_copy);
	};
	
	@Override
	public Object clone() throws CloneNotSupportedException{return super.clone();}
	
};
