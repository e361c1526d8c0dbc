package com.cs.asn1.ess;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * <p>CSASN1id_aa_securityLabel by the ASN.1 syntax:</p> <br>
 * <p>
 * <pre>
 *  id-aa-securityLabel             OBJECT IDENTIFIER ::= { iso(1) member-body(2)
 *     us(840) rsadsi(113549) pkcs(1) pkcs-9(9) smime(16) id-aa(2) 2 }
 * </pre>
 * </p> <br>
 */
public class CSASN1id_aa_securityLabel extends CSASN1ObjectIdentifier {


	/**
	 *  <p>public constructor</p><br>
	 */
	public CSASN1id_aa_securityLabel()
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_aa_securityLabel()");
		try {
			this.nameOfIdentifier    = "id_aa_securityLabel";
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			// Space-separated arcs, as in the class comment; the last two are id-aa(2) 2.
			oTmp.setValueAsString("1 2 840 113549 1 9 16 2 2");
			// Because oTmp is declared as the base type, the inherited copy runs here, not the
			// overload below.
			this.copy(oTmp);
		}
		catch (CSASN1Exception ex)
		{
			// On a parse failure the copy is skipped and only a DEBUG entry is written.
			// Construction still finishes.
			Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_aa_securityLabel()");
		}

	}//public CSASN1id_aa_securityLabel()


	/**
	 *  <p>copy-constructor</p><br>
	 *  @param in_copy  the <I>CSASN1id_aa_securityLabel</I> which must be copied
	 */
	public CSASN1id_aa_securityLabel(CSASN1id_aa_securityLabel in_copy)
	{
		super(in_copy);

	}//public CSASN1id_aa_securityLabel(CSASN1id_aa_securityLabel)

	/**
	 *  <p>copy one value stored in <i>in_copy</i> to <i>this<i> object.</p><br>
	 *  @param in_copy  the <I>CSASN1id_aa_securityLabel</I> which must be copied
	 */
	public void copy(CSASN1id_aa_securityLabel in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
		super.copy(in_copy);
	}//public void copy(CSASN1id_aa_securityLabel)

	/**
	 * <p>clone this object.</p><br>
	 */
	public Object clone()
		throws CloneNotSupportedException
	{
		// This class adds no fields, so the inherited clone covers all state.
		return super.clone();
	}//public Object clone()



}//public class CSASN1id_aa_securityLabel extends CSASN1ObjectIdentifier
