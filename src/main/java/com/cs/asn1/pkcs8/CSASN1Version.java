package com.cs.asn1.pkcs8;

/**
 * Version
 * 
 * <pre>
 * <b>the ASN:</b>
 * Version ::= INTEGER {v1(0)} (v1,...) 
 * </pre>
 */
public class CSASN1Version extends com.cs.asn1.CSASN1Integer {

	/**
	 * The ASN names only v1, value 0. No range check is made here.
	 */
	public CSASN1Version() 	{super();nameOfIdentifier="Version";}
  public CSASN1Version(CSASN1Version in_copy)	{super(in_copy);}
  public void copy(CSASN1Version in_copy) {super.copy(in_copy);}

  @Override
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

}
