package com.cs.asn1;

/**
 * real implementation of graphic string type<BR>
 * creates the value of the type as «Graphic String Type» and associates 
 * all aributes with the values corresponding to GraphicString 
 * (as the casting of CSASN1DType)<BR>
 * for GraphicString the attributes has the following values formed and 
 * associated to encoding rules<BR>
 * -- definition of tagClass <BR>
 * <DL><DD>universal</DL>
 * -- definition of tagNumberIdentifier number of GraphicString<BR>
 * <DL>25</DL>
 * -- definition to CSASN1DType of primThenConstruc values of GraphicString<BR>
 * <DL>primitive</DL>
 * -- definition of name for GraphicString<BR>
 * <DL><DD>GRAPHICSTRING</DL>
 * all attributes defined aboved are initialized in default constructor of create<BR>
 */

public class CSASN1GraphicString extends CSASN1DType  {
    
    
    /**
     * create a object that will be implemented as GraphicString<BR>
     */
    public CSASN1GraphicString ()
    {
	classType = 0;
	primitiveOrConstruct =  0;
	derPrimitiveOrConstruct =  0;
	tagNumber = 25;
	name = "GRAPHICSTRING";
    }
    
    
    /**
     * create a object that will be implemented as GraphicString<BR>
     *
     * @param in_copy constant that contains as initial value copy of another CSASN1DType
     */
    public CSASN1GraphicString (CSASN1GraphicString in_copy)
    {
	// Universal class, primitive form, tag 25: the ASN.1 identifier for GraphicString, from which
	// the identifier octet is built.
	super(in_copy);
    }



    /**
     * coppy object required to the extent of its attributes
     * @param in_copy constant generic object that holds
     */
    public void copy (CSASN1GraphicString in_copy) 
    {
	try {
	    // Exceptions from the parent copy are dropped, so a failing copy gives no sign to the
	    // caller.
	    super.copy(in_copy);
	} catch (Exception except) {
	    
	}
    }


}
