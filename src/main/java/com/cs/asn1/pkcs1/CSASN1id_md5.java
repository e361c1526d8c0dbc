/*
 * Creates an object identifier preset to the string in the public constant id. The default
 * constructor parses that string into a plain CSASN1ObjectIdentifier and copies it across, while
 * the copy constructor, copy and clone all delegate to the superclass.
 */
package com.cs.asn1.pkcs1;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_md5 extends CSASN1ObjectIdentifier
{
	/**
	 * Constructeur par défaut.
	 */
	public CSASN1id_md5()
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_md5()");
		try
		{
			nameOfIdentifier = "id_md5";
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			// Because oTmp is a plain CSASN1ObjectIdentifier, the following copy is the inherited
			// one, not copy(CSASN1id_md5). A parse failure only reaches a DEBUG log and leaves the
			// value unset.
			oTmp.setValueAsString(id);
			copy(oTmp);
		}
		catch (CSASN1Exception ex) {Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_md5()"); }
	}
	
	/**
	 * Constructeur copie.
	 */
	public CSASN1id_md5(CSASN1id_md5 in_copy){super(in_copy);};
	
	public void copy(CSASN1id_md5 in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
		super.copy(in_copy);
	};
	
	@Override
	public Object clone() throws CloneNotSupportedException{return super.clone();}
	
	/** id. */
	public static final String id = "1 2 840 113549 2 5";
};
