/*
 * Creates an object identifier preset to the string in the public constant id. The default
 * constructor parses id into a temporary CSASN1ObjectIdentifier and copies it into this object,
 * while the copy constructor and copy delegate to the superclass, so a copy never reparses id.
 */
package com.cs.asn1.pkcs1;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_sha1 extends CSASN1ObjectIdentifier
{
	/**
	 * Constructeur par défaut.
	 */
	public CSASN1id_sha1()
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_sha1()");
		try
		{
			nameOfIdentifier = "id_sha1";
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			// id is a static constant, so callers can compare against it without an instance. If
			// setValueAsString throws, only a DEBUG line is logged and this identifier keeps its
			// name without a value.
			oTmp.setValueAsString(id);
			copy(oTmp);
		}
		catch (CSASN1Exception ex) {Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_sha1()"); }
	}

	/**
	 * Constructeur copie.
	 * 
	 * @param in_copy l'objet à copier
	 */
	public CSASN1id_sha1(CSASN1id_sha1 in_copy){super(in_copy);};
	
	public void copy(CSASN1id_sha1 in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
		super.copy(in_copy);
	};
	
	@Override
	public Object clone() throws CloneNotSupportedException{return super.clone();}
	
	/** id. */
	public static final String id = "1 3 14 3 2 26";
};
