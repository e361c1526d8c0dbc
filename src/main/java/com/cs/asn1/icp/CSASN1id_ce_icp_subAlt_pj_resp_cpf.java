package com.cs.asn1.icp;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * CSASN1id_ce_icp_subAlt_pj_resp_cpf is an
 * {@link com.cs.asn1.CSASN1ObjectIdentifier} that represents the
 * {@code Identifier} id_ce_icp_subAlt_pj_resp_cpf.
 * <p>
 * 
 * 
 */
public class CSASN1id_ce_icp_subAlt_pj_resp_cpf extends CSASN1ObjectIdentifier {

	/**
	 * Arcs are space separated, the form that setValueAsString parses in the constructor below.
	 */
	public static final String id = "2 16 76 1 3 4";

	/**
	 * The name is set before parsing. A parse failure is only logged at FATAL, so the instance may
	 * carry the name without a value.
	 */
	public CSASN1id_ce_icp_subAlt_pj_resp_cpf() {
		super();
		try {
			nameOfIdentifier = "id_ce_icp_subAlt_pj_resp_cpf";
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			oTmp.setValueAsString(id);
			// oTmp is declared as CSASN1ObjectIdentifier, so this call resolves to the inherited
			// copy, not the typed overload below.
			copy(oTmp);
		} catch (CSASN1Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "CSASN1id_ce_icp_subAlt_pj_resp_cpf()");
		}

	}

	/**
	 * "Copy" constructor of this ASN.1 element.
	 *
	 * @param in_copy
	 *            element to be copied.
	 */
	public CSASN1id_ce_icp_subAlt_pj_resp_cpf(CSASN1id_ce_icp_subAlt_pj_resp_cpf in_copy) {
		super(in_copy);
	}

	/**
	 * "Copy" of this ASN.1 element.
	 *
	 * @param in_copy
	 *            Copy to this ASN.1 element.
	 */
	public void copy(CSASN1id_ce_icp_subAlt_pj_resp_cpf in_copy) {
		super.copy(in_copy);
	}

	/**
	 * Creates an exact duplicate of this object.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

}
