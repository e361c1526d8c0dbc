package com.cs.asn1.ess;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * <p>CSASN1id_ct_receipt by the ASN.1 syntax:</p> <br>
 * <p>
 * <pre>
 *  id-ct-receipt                    OBJECT IDENTIFIER ::= { iso(1) member-body(2)
 *     us(840) rsadsi(113549) pkcs(1) pkcs-9(9) smime(16) id-ct(1) 1}
 * </pre>
 * </p> <br>
 */
public class CSASN1id_ct_receipt extends CSASN1ObjectIdentifier {


	/**
	 *  <p>public constructor</p><br>
	 */
	public CSASN1id_ct_receipt()
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_ct_receipt()");
		try {
			this.nameOfIdentifier    = "id_ct_receipt";
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			// These arcs fall under id-ct(1), not id-aa(2), so the eighth arc is 1 and the last is
			// 1.
			oTmp.setValueAsString("1 2 840 113549 1 9 16 1 1");
			// oTmp is typed as the base class, so this picks the inherited copy rather than the
			// overload below.
			this.copy(oTmp);
		}
		catch (CSASN1Exception ex)
		{
			// If parsing throws, the copy is skipped and only a DEBUG entry records it.
			Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_ct_receipt()");
		}

	}//public CSASN1id_ct_receipt()


	/**
	 *  <p>copy-constructor</p><br>
	 *  @param in_copy  the <I>CSASN1id_ct_receipt</I> which must be copied
	 */
	public CSASN1id_ct_receipt(CSASN1id_ct_receipt in_copy)
	{
		super(in_copy);

	}//public CSASN1id_ct_receipt(CSASN1id_ct_receipt)

	/**
	 *  <p>copy one value stored in <i>in_copy</i> to <i>this<i> object.</p><br>
	 *  @param in_copy  the <I>CSASN1id_ct_receipt</I> which must be copied
	 */
	public void copy(CSASN1id_ct_receipt in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
		super.copy(in_copy);
	}//public void copy(CSASN1id_ct_receipt)

	/**
	 * <p>clone this object.</p><br>
	 */
	public Object clone()
		throws CloneNotSupportedException
	{
		// No fields are added here, so the inherited clone copies everything.
		return super.clone();
	}//public Object clone()



}//public class CSASN1id_ct_receipt extends CSASN1ObjectIdentifier
