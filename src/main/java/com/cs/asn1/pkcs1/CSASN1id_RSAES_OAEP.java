/*
 * Fixes an object identifier value at construction time. The default constructor loads a set,
 * space-separated arc string into a plain CSASN1ObjectIdentifier and copies it into this object,
 * while the copy constructor and copy delegate to the superclass.
 */
package com.cs.asn1.pkcs1;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_RSAES_OAEP extends CSASN1ObjectIdentifier
{
	/**
	 * Constructeur par défaut.
	 */
	public CSASN1id_RSAES_OAEP()
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_RSAES_OAEP()");
		try
		{
			nameOfIdentifier = "id_RSAES_OAEP";
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			oTmp.setValueAsString("1 2 840 113549 1 1 7");
			// Because oTmp's static type is CSASN1ObjectIdentifier, this calls the inherited copy
			// and not copy(CSASN1id_RSAES_OAEP). If the arc string is rejected, the catch logs
			// only at DEBUG, and the object keeps its name without the value.
			copy(oTmp);
		}
		catch (CSASN1Exception ex) {Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_RSAES_OAEP()"); }
	}

	/**
	 * Constructeur copie.
	 */
	public CSASN1id_RSAES_OAEP(CSASN1id_RSAES_OAEP in_copy){super(in_copy);};
	
	public void copy(CSASN1id_RSAES_OAEP in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
		super.copy(in_copy);
	};
	
	@Override
	public Object clone() throws CloneNotSupportedException{return super.clone();}
	
};
