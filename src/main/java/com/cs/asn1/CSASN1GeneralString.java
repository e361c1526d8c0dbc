package com.cs.asn1;

/**
 * real implementation of general string type<BR>
 * creates the value of the type as «General String Type» and associates 
 * all aributes with the values corresponding to GeneralString 
 * (as the casting of CSASN1DType)<BR>
 * for GeneralString the attributes has the following values formed and 
 * associated to encoding rules<BR>
 * -- definition of tagClass <BR>
 * <DL><DD>universal</DL>
 * -- definition of tagNumberIdentifier number of GeneralString<BR>
 * <DL>27</DL>
 * -- definition to CSASN1DType of primThenConstruc values of GeneralString<BR>
 * <DL>primitive</DL>
 * -- definition of name for GeneralString<BR>
 * <DL><DD>GENERALSTRING</DL>
 * all attributes defined aboved are initialized in default constructor of create<BR>
 */

public class CSASN1GeneralString extends CSASN1DType  {
    
    
    /**
     * create a object that will be implemented as GeneralString<BR>
     */
    public CSASN1GeneralString ()
    {
	// Universal class, primitive form, tag 27: the ASN.1 identifier for GeneralString, from which
	// the identifier octet is built.
	classType = 0;
	primitiveOrConstruct =  0;
	derPrimitiveOrConstruct =  0;
	tagNumber = 27;
	name = "GENERALSTRING";
    }
    
    
    /**
     * create a object that will be implemented as GeneralString<BR>
     *
     * @param in_copy constant that contains as initial value copy of another CSASN1DType
     */
    public CSASN1GeneralString (CSASN1GeneralString in_copy)
    {
	super(in_copy);
    }



    /**
     * coppy object required to the extent of its attributes
     * @param in_copy constant generic object that holds
     */
    public void copy (CSASN1GeneralString in_copy) 
    {
	try {
	    // Exceptions from the parent copy are dropped, so a failing copy gives no sign to the
	    // caller.
	    super.copy(in_copy);
	} catch (Exception except) {
	    
	}
    }


}
