/*
 * Gives the algorithm identifier structure of CSASN1AlgorithmIdentifier its own type named
 * RSASSA_AlgorithmIdentifier, without adding fields or encoding logic. Both constructors set that
 * name, and copy and clone hand all their work to the superclass.
 */
package com.cs.asn1.pkcs1;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1RSASSA_AlgorithmIdentifier extends CSASN1AlgorithmIdentifier
{

	/**
	 * Constructeur par défaut.
	 */
	public CSASN1RSASSA_AlgorithmIdentifier(){nameOfIdentifier = "RSASSA_AlgorithmIdentifier";}

	/**
	 * Constructeur copie.
	 * 
	 * @param in_copy l'objet à copier
	 */	
	public CSASN1RSASSA_AlgorithmIdentifier(CSASN1RSASSA_AlgorithmIdentifier in_copy){super(in_copy); nameOfIdentifier = "RSASSA_AlgorithmIdentifier";}
	
	public void copy(CSASN1RSASSA_AlgorithmIdentifier in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
		super.copy(in_copy);	
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException{return super.clone();}
	
}
