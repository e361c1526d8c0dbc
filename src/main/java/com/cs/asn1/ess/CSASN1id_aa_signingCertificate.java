package com.cs.asn1.ess;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * <p>CSASN1id_aa_signingCertificate by the ASN.1 syntax:</p> <br>
 * <p>
 * <pre>
 *  id-aa-signingCertificate        OBJECT IDENTIFIER ::= { iso(1) member-body(2)
 *     us(840) rsadsi(113549) pkcs(1) pkcs-9(9) smime(16) id-aa(2) 12 }
 * </pre>
 * </p> <br>
 */
public class CSASN1id_aa_signingCertificate extends CSASN1ObjectIdentifier {


	/**
	 *  <p>public constructor</p><br>
	 */
	public CSASN1id_aa_signingCertificate()
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_aa_signingCertificate()");
		try {
			this.nameOfIdentifier    = "id_aa_signingCertificate";
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			// These are the same arcs as the id constant below, written again as a literal, so
			// both must change together.
			oTmp.setValueAsString("1 2 840 113549 1 9 16 2 12");
			// oTmp has the base type, so this resolves to the inherited copy, not the typed
			// overload.
			this.copy(oTmp);
		}
		catch (CSASN1Exception ex)
		{
			// A parse failure skips the copy and is logged only at DEBUG level. Construction still
			// completes.
			Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_aa_signingCertificate()");
		}

	}//public CSASN1id_aa_signingCertificate()

	/**
	 *  <p>copy-constructor</p><br>
	 *  @param in_copy  the <I>CSASN1id_aa_signingCertificate</I> which must be copied
	 */
	public CSASN1id_aa_signingCertificate(CSASN1id_aa_signingCertificate in_copy)
	{
		super(in_copy);

	}//public CSASN1id_aa_signingCertificate(CSASN1id_aa_signingCertificate)

	/**
	 *  <p>copy one value stored in <i>in_copy</i> to <i>this<i> object.</p><br>
	 *  @param in_copy  the <I>CSASN1id_aa_signingCertificate</I> which must be copied
	 */
	public void copy(CSASN1id_aa_signingCertificate in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
		super.copy(in_copy);
	}//public void copy(CSASN1id_aa_signingCertificate)

	/**
	 * <p>clone this object.</p><br>
	 */
	public Object clone()
		throws CloneNotSupportedException
	{
		return super.clone();
	}//public Object clone()


/**
 * The arcs in string form, space-separated and ending in id-aa(2) 12. Callers can read them
 * without creating an instance.
 */
public static final String id = "1 2 840 113549 1 9 16 2 12" ;

}//public class CSASN1id_aa_signingCertificate extends CSASN1ObjectIdentifier
