package com.cs.asn1.ess;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * <p>CSASN1id_aa_signingCertificateV2 by the ASN.1 syntax:</p> <br>
 * <p>
 * <pre>
 *  id-aa-signingCertificateV2      OBJECT IDENTIFIER ::= { iso(1) member-body(2)
 *     us(840) rsadsi(113549) pkcs(1) pkcs-9(9) smime(16) id-aa(2) 47 }
 * </pre>
 * </p> <br>
 */
public class CSASN1id_aa_signingCertificateV2 extends CSASN1ObjectIdentifier {


	/**
	 *  <p>public constructor</p><br>
	 */
	public CSASN1id_aa_signingCertificateV2()
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_aa_signingCertificateV2()");
		try {
			this.nameOfIdentifier    = "id_aa_signingCertificateV2";
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			// This repeats the id constant below as a literal, so the two must be edited together.
			// The last arc is 47 under id-aa(2).
			oTmp.setValueAsString("1 2 840 113549 1 9 16 2 47");
			// Since oTmp is declared as the base class, the inherited copy is chosen here rather
			// than the typed overload.
			this.copy(oTmp);
		}
		catch (CSASN1Exception ex)
		{
			// Parse failures end here: the copy is skipped, a DEBUG entry is written, and the
			// constructor returns normally.
			Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_aa_signingCertificateV2()");
		}

	}//public CSASN1id_aa_signingCertificateV2()

	/**
	 *  <p>copy-constructor</p><br>
	 *  @param in_copy  the <I>CSASN1id_aa_signingCertificateV2</I> which must be copied
	 */
	public CSASN1id_aa_signingCertificateV2(CSASN1id_aa_signingCertificateV2 in_copy)
	{
		super(in_copy);

	}//public CSASN1id_aa_signingCertificateV2(CSASN1id_aa_signingCertificateV2)

	/**
	 *  <p>copy one value stored in <i>in_copy</i> to <i>this<i> object.</p><br>
	 *  @param in_copy  the <I>CSASN1id_aa_signingCertificateV2</I> which must be copied
	 */
	public void copy(CSASN1id_aa_signingCertificateV2 in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
		super.copy(in_copy);
	}//public void copy(CSASN1id_aa_signingCertificateV2)

	/**
	 * <p>clone this object.</p><br>
	 */
	public Object clone()
		throws CloneNotSupportedException
	{
		return super.clone();
	}//public Object clone()


/**
 * The space-separated arcs of id-aa-signingCertificateV2, readable without an instance.
 */
public static final String id = "1 2 840 113549 1 9 16 2 47" ;

}//public class CSASN1id_aa_signingCertificateV2 extends CSASN1ObjectIdentifier
