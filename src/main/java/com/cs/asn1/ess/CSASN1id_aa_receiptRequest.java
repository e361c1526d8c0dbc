package com.cs.asn1.ess;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * <p>CSASN1id_aa_receiptRequest by the ASN.1 syntax:</p> <br>
 * <p>
 * <pre>
 *  id-aa-receiptRequest             OBJECT IDENTIFIER ::= { iso(1) member-body(2)
 *     us(840) rsadsi(113549) pkcs(1) pkcs-9(9) smime(16) id-aa(2) 1 }
 * </pre>
 * </p> <br>
 */
public class CSASN1id_aa_receiptRequest extends CSASN1ObjectIdentifier {


	/**
	 *  <p>public constructor</p><br>
	 */
	public CSASN1id_aa_receiptRequest()
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_aa_receiptRequest()");
		try {
			this.nameOfIdentifier    = "id_aa_receiptRequest";
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			// Arcs are space-separated, as in the class comment: nine arcs ending in id-aa(2) 1.
			oTmp.setValueAsString("1 2 840 113549 1 9 16 2 1");
			// oTmp has the base type, so this calls the inherited copy, not the typed overload
			// below.
			this.copy(oTmp);
		}
		catch (CSASN1Exception ex)
		{
			// A parse failure skips the copy and is logged only at DEBUG level. Construction still
			// completes.
			Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_aa_receiptRequest()");
		}

	}//public CSASN1id_aa_receiptRequest()


	/**
	 *  <p>copy-constructor</p><br>
	 *  @param in_copy  the <I>CSASN1id_aa_receiptRequest</I> which must be copied
	 */
	public CSASN1id_aa_receiptRequest(CSASN1id_aa_receiptRequest in_copy)
	{
		// The class declares no fields, so the superclass copy covers all state.
		super(in_copy);

	}//public CSASN1id_aa_receiptRequest(CSASN1id_aa_receiptRequest)

	/**
	 *  <p>copy one value stored in <i>in_copy</i> to <i>this<i> object.</p><br>
	 *  @param in_copy  the <I>CSASN1id_aa_receiptRequest</I> which must be copied
	 */
	public void copy(CSASN1id_aa_receiptRequest in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
		super.copy(in_copy);
	}//public void copy(CSASN1id_aa_receiptRequest)

	/**
	 * <p>clone this object.</p><br>
	 */
	public Object clone()
		throws CloneNotSupportedException
	{
		return super.clone();
	}//public Object clone()



}//public class CSASN1id_aa_receiptRequest extends CSASN1ObjectIdentifier
