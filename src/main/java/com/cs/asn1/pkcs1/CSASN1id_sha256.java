/*
 * Supplies an object identifier preset to the string in the public constant id. The default
 * constructor parses id into a temporary CSASN1ObjectIdentifier and copies the result into this
 * object, while the copy constructor, copy and clone rely entirely on the superclass and never
 * parse id again.
 */
package com.cs.asn1.pkcs1;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Identifiant de l'algorithme SHA256.
 *
 */
public class CSASN1id_sha256 extends CSASN1ObjectIdentifier
{
	/**
	 * Constructeur par défaut.
	 */
	public CSASN1id_sha256()
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_sha256()");
		try
		{
			nameOfIdentifier = "id_sha256";
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			oTmp.setValueAsString(id);
			// With oTmp typed as CSASN1ObjectIdentifier, this resolves to the inherited copy, not
			// copy(CSASN1id_sha256). A CSASN1Exception from parsing is swallowed after a DEBUG
			// log, so the value may stay unset while the name is already assigned.
			copy(oTmp);
		}
		catch (CSASN1Exception ex) {Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_sha256()"); }
	}

	/**
	 * Constructeur copie.
	 * 
	 * @param in_copy l'objet a copier
	 */
	public CSASN1id_sha256(CSASN1id_sha256 in_copy) {super(in_copy);};
	
	public void copy(CSASN1id_sha256 in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
		super.copy(in_copy);
	};
	
	@Override
	public Object clone() throws CloneNotSupportedException{return super.clone();}

	/** id */
	public static final String id = "2 16 840 1 101 3 4 2 1";
	
};
