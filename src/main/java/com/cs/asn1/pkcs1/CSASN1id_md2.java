/*
 * Builds an object identifier preset to the arc string held in the public constant id. The default
 * constructor parses id into a temporary CSASN1ObjectIdentifier and copies it into this object,
 * while the copy constructor and copy hand all their work to the superclass.
 */
package com.cs.asn1.pkcs1;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_md2 extends CSASN1ObjectIdentifier
{
	/**
	 * Constructeur par défaut.
	 */
	public CSASN1id_md2()
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_md2()");
		try
		{
			nameOfIdentifier = "id_md2";
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			// id is static, so other code can read the same string without creating an instance. A
			// CSASN1Exception from parsing is caught and logged only at DEBUG, leaving the value
			// unset.
			oTmp.setValueAsString(id);
			copy(oTmp);
		}
		catch (CSASN1Exception ex) {Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_md2()"); }
	}

	/**
	 * Constructeur copie.
	 */
	public CSASN1id_md2(CSASN1id_md2 in_copy){super(in_copy);};
	
	public void copy(CSASN1id_md2 in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
		super.copy(in_copy);
	};
	
	@Override
	public Object clone() throws CloneNotSupportedException{return super.clone();}
	
	/** id. */
	public static final String id= "1 2 840 113549 2 2";	
};
