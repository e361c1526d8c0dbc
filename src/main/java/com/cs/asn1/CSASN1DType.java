package com.cs.asn1;

/**
 * Generic asn1 data type defined as a concrete class to
 * handle the DOM property of all data type which are
 * initialy derived from the CSASN1 class
 *
 *
 */
public abstract class CSASN1DType
extends CSASN1 {

	// -----------------------------------
	/**
	 * Defaul Constructor
	 *
	 */
	public CSASN1DType() {
		super();

		// Marks every subclass as a data type (0x01) rather than a generic type.
		asn1Type = CSASN1DataTypes.ASN1DATATYPE;

	}
    // ----------------------------------

    /**
     * Copy contructor
     *
     * @param in_copy
     *
     */
    public CSASN1DType(CSASN1DType in_copy) {
        super(in_copy);
    }
	// -----------------------------------
	/**
	 * To get type the asn1 object
	 *
	 * @return type of this object.
	 *
	 * @see
	 com.cs.asn1.CSASN1#getType()
	 */
	@Override
	public short getType() {
		// Every subclass that does not override this reports 3.
		return 3;
	}
	// ----------------------------------
	/**
	 * This function handle the contents of the object contents, so for a leaf
	 * obejct it returns the its position in the structure this procedure is
	 * wrote to accomplish the need of recursive handling the objects
	 *
	 * @param in_er
	 * @return
	 * @throws CSASN1Exception
	 * @see
	 com.cs.asn1.CSASN1#makeContents(byte)
	 */
	@Override
	public boolean makeContents(byte in_er)
	throws CSASN1Exception {
		// makeContents does not do anything, but being a concrete class
		// is mandatory to define it.
		return true;

	}
	// -----------------------------------
	/**
	 * Decode procedure to transform the content in a recursive procedure wrote
	 * to acomplish the need of all kind of ASN1 type decode procedure
	 *
	 * @param in_er
	 * @return
	 * @throws CSASN1Exception
	 * @see
	 com.cs.asn1.CSASN1#decodeContents(byte)
	 */
	@Override
	public boolean decodeContents(byte in_er)
	throws CSASN1Exception {
		// A leaf has no children to decode, so this always succeeds.
		return true;
	}

    // ----------------------------------
    /**
     * Copies the given object into this one.
     *
     * @param in_copy
     *
     */
    @Override
    public void copy(Object in_copy) {
        try {
            // Exceptions from the parent copy are discarded.
            super.copy(in_copy);
        } catch (Exception ex) {
        }
    }

}
