package com.cs.asn1.ess;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * <p>CSASN1id_sha256 by the ASN.1 syntax:</p> <br>
 * <p>
 * <pre>
 * id-sha256 OBJECT IDENTIFIER ::= {joint-iso-itu-t(2) country(16) us(840)
					organization(1) gov(101) csor(3) nistalgorithm(4) hashalgs(2) 1} 
 * </pre>
 * </p> <br>
 */
public class CSASN1id_sha256 extends CSASN1ObjectIdentifier {

/**
 * Space-separated arcs under the joint-iso-itu-t(2) root. The constructor reads this constant, so
 * changing it changes every instance.
 */
public static final String id = "2 16 840 1 101 3 4 2 1" ;
	/**
	 *  <p>public constructor</p><br>
	 */
	public CSASN1id_sha256()
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_sha256()");
		try {
			this.nameOfIdentifier    = "id_sha256";
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			// Parsing from the shared constant keeps each instance's value identical to id.
			oTmp.setValueAsString(id);
			// oTmp's static type is the base class, so the inherited copy runs, not the typed
			// overload.
			this.copy(oTmp);
		}
		catch (CSASN1Exception ex)
		{
			// A parse failure skips the copy and is only logged at DEBUG level.
			Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_sha256()");
		}

	}//public CSASN1id_sha256()


	/**
	 *  <p>copy-constructor</p><br>
	 *  @param in_copy  the <I>CSASN1id_sha256</I> which must be copied
	 */
	public CSASN1id_sha256(CSASN1id_sha256 in_copy)
	{
		super(in_copy);

	}//public CSASN1id_sha256(CSASN1id_sha256)

	/**
	 *  <p>copy one value stored in <i>in_copy</i> to <i>this<i> object.</p><br>
	 *  @param in_copy  the <I>CSASN1id_sha256</I> which must be copied
	 */
	public void copy(CSASN1id_sha256 in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
		super.copy(in_copy);
	}//public void copy(CSASN1id_sha256)

	/**
	 * <p>clone this object.</p><br>
	 */
	public Object clone()
		throws CloneNotSupportedException
	{
		return super.clone();
	}//public Object clone()



}//public class CSASN1id_sha256 extends CSASN1ObjectIdentifier
